// Stand-in for the object-relational mapping library (TOPLink): a session that keeps whether it is
// logged in and the objects committed to it; it talks to no database.
package TOPLink.Public.PublicInterface;

import java.io.Writer;
import java.util.Vector;

import TOPLink.Public.Exceptions.ExceptionHandler;
import TOPLink.Public.Sessions.DatabaseSession;

public class BasicSession implements DatabaseSession
{
	protected boolean connected = false;
	protected boolean shouldLogMessages = false;
	protected Writer log = null;
	protected ExceptionHandler exceptionHandler = null;
	protected Vector objects = new Vector();

	public void login() { connected = true; }
	public void logout() { connected = false; }
	public boolean isConnected() { return connected; }
	public void setShouldLogMessages(boolean shouldLog) { shouldLogMessages = shouldLog; }
	public void setLog(Writer aLog) { log = aLog; }
	public void setExceptionHandler(ExceptionHandler handler) { exceptionHandler = handler; }

	/** Every query reads all the objects committed to this session. */
	public Object executeQuery(Object query) { return new Vector(objects); }

	public void deleteObject(Object object) { objects.remove(object); }

	public void commitObjects(Vector registered, Vector deleted)
	{
		for (int i = 0; i < registered.size(); i++)
			if (!objects.contains(registered.get(i)))
				objects.add(registered.get(i));
		objects.removeAll(deleted);
	}
}
