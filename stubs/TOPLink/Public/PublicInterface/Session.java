// Stand-in for the object-relational mapping library (TOPLink): what every session offers.
package TOPLink.Public.PublicInterface;

import java.io.Writer;

import TOPLink.Public.Exceptions.ExceptionHandler;

public interface Session
{
	void setShouldLogMessages(boolean shouldLog);
	void setLog(Writer log);
	boolean isConnected();
	Object executeQuery(Object query);
	void deleteObject(Object object);
	void setExceptionHandler(ExceptionHandler handler);
}
