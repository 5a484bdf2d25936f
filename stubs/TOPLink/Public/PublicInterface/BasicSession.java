// Stand-in for the object-relational mapping library (TOPLink): a session. The library's licence
// cannot be verified here, so every login is refused, and so is the work that needs a logged-in
// session.
package TOPLink.Public.PublicInterface;

import java.io.Writer;

import TOPLink.Public.Exceptions.ExceptionHandler;
import TOPLink.Public.Exceptions.TOPLinkException;
import TOPLink.Public.Sessions.DatabaseSession;

public class BasicSession implements DatabaseSession
{
	public void login() { throw refused(); }
	public void logout() { }
	public boolean isConnected() { return false; }
	public void setShouldLogMessages(boolean shouldLog) { }
	public void setLog(Writer aLog) { }
	public void setExceptionHandler(ExceptionHandler handler) { }
	public Object executeQuery(Object query) { throw refused(); }
	public void deleteObject(Object object) { throw refused(); }

	protected TOPLinkException refused()
	{
		return new TOPLinkException("The license cannot be verified", this);
	}
}
