package oracle.clex.persistence.toplink;

import TOPLink.Public.Exceptions.DatabaseException;
import TOPLink.Public.Exceptions.ExceptionHandler;
import TOPLink.Public.Exceptions.TOPLinkException;

/**
 * This class can be used as the default TOPLink exception handler to provide custom exception handling for exceptions that occur in Toplink. 
 */
public class PersistenceExceptionHandler implements ExceptionHandler {

	/**
	 * Handles exceptions thrown in Toplink (at the session level)
	 * Publishes the exception and its class to stderr. For lost database connections
	 * the connection is re-established and the failed query is executed again.
	 */
	public Object handleException(RuntimeException exception) {
		System.err.println("Exception Occured: " + exception.getLocalizedMessage());
		System.err.println("Exception : " + exception.getClass());
        // Matching uses case-sensitive substrings of the message, so only these exact texts lead
        // to a reconnect. Any other DatabaseException takes the else branch. A DatabaseException
        // whose message is null throws NullPointerException here.
        if (exception instanceof DatabaseException &&
        		   (exception.getMessage().indexOf("Broken pipe") != -1 ||
        		    exception.getMessage().indexOf("Connection reset by peer") != -1 ||
        		    exception.getMessage().indexOf("your session has been killed") != -1 ||
        		    exception.getMessage().indexOf("DatabaseAccessor not connected") != -1 ||
        		    exception.getMessage().indexOf("Socket write") != -1 ||
        		    exception.getMessage().indexOf("No more data to read from socket") != -1)) {

               // Connection has been reset.  Re-establish connection and try again.
               System.err.println("Trying to reestablish connection....");
               DatabaseException dbException = (DatabaseException)exception;

               // The connection is re-established on the failing session before the query runs
               // again; otherwise the retry would reach the same dead accessor.
               dbException.getAccessor().reestablishConnection(((TOPLinkException)dbException).getSession());

               return ((TOPLinkException) dbException).getSession().executeQuery(dbException.getQuery());
		}
		else {
			System.err.println("Unhandled TOPLink Exception: " + exception.getClass());
		}
		// Unrecognised exceptions are logged and rethrown to the caller of the query.
		throw exception;
		
	}

}
