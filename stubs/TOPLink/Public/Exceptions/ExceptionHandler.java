// Stand-in for the object-relational mapping library (TOPLink): a session's exception handler.
package TOPLink.Public.Exceptions;

public interface ExceptionHandler
{
	Object handleException(RuntimeException exception);
}
