package oracle.clex.persistence.handler;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.util.Vector;

import oracle.cle.persistence.ConnectionManager;
import oracle.cle.persistence.ConnectionProvider;
import oracle.cle.persistence.Handler;
import oracle.cle.persistence.UserImpl;
import oracle.cle.resource.Resource;
import oracle.cle.resource.User;
import oracle.cle.util.CLEUtil;
import oracle.cle.util.SimpleDate;
import oracle.clex.persistence.jdbc.JDBCConnectionProvider;

/**
 * The Message Log Handler handles the single responsibility of allowing
 * messages and exceptions to be logged to the database.
 * 
 */
public class MessageLogHandler
  extends Handler
{
  /**
   * Constants equal to strings
   */
  public static final String NO_PROCESS = "NO PROCESS";
  public static final String NO_USER_ID = "NO USER ID";
  public static final String NO_STACK_TRACE = "NO STACK TRACE";

  /* Non-Javadoc:
   * Holds prepared sql for logging messages to the database.
   */
  protected static final String preparedSqlStatement =
    "INSERT INTO MESSAGE_LOG" +
    "(PROCESS_NAME, MESSAGE, STACK_TRACE, DATE_CREATED, TIME_CREATED, " +
    "USER_CREATED) VALUES(?,?,?,?,?,?)";

  /**
   * The persistence registry key for this handler
   */
  protected static final String MESSAGE_LOG_STRING = "messagelog";

  /**
   * @see oracle.cle.persistence.Handler#getReferenceClass()
   */
  public Class getReferenceClass()
  {
    return null;
  }

  /**
   * Log the message and exception stack trace to the database
   * @param processName Name of the process generating message
   * @param message Message to description of message or exception
   * @param stackTrace Stack trace for exception
   * @param userCreated User id recorded as creator of the entry
   * @param aUser User with privileges to write into database
   */
  public void logMessage( String processName,
                          String message,
                          String stackTrace,
                          String userCreated,
                          User aUser )
    throws Exception
  {
    try
    {
      // The deployment key selects the persistence properties file named in the error messages
      // below.
      String deploymentKey = getDeploymentKey( MESSAGE_LOG_STRING );
      ConnectionManager cleConnectionManager = ConnectionManager.getInstance();
      ConnectionProvider provider = cleConnectionManager
        .getProvider( deploymentKey );

      if ( provider == null )
      {
        throw new Exception( CLEUtil.getUnqualifiedClassName( this ) + ":"
          + "\"" + MESSAGE_LOG_STRING + "\"" + " provider not specified in "
          + " \"persistence_" + deploymentKey + ".properties\"" );
      }

      // Any provider that is not a JDBCConnectionProvider is skipped, and the message is dropped
      // without an error.
      if ( provider instanceof JDBCConnectionProvider )
      {
        // aUser is passed as the session id, so the connection used is the one the provider keeps
        // for that user.
        Connection aConnection = ( Connection ) provider
          .getConnection( aUser );
        if ( aConnection == null )
        {
          throw new Exception( CLEUtil.getUnqualifiedClassName( this ) + ":"
            + " Connection is null. See: \"persistence_" + deploymentKey
            + ".properties\"" );
        }
        PreparedStatement stmt = null;

        stmt = aConnection.prepareStatement( preparedSqlStatement );
        //  Current date for the DATE_CREATED column
        Date theDateCreated = SimpleDate.getCurrentSQLDate();

        //  Current time as a string for the TIME_CREATED column
        SimpleDate date = new SimpleDate();
        String theTimeCreated = date.toString( 1 );

        //  Set string data for prepared statement
        stmt.setString( 1, processName );
        stmt.setString( 2, message );
        stmt.setString( 3, stackTrace );
        stmt.setDate( 4, theDateCreated );
        stmt.setString( 5, theTimeCreated );
        stmt.setString( 6, userCreated );

        //  Update message log to log message
        try {
          stmt.executeUpdate();
        } finally {
          stmt.close();
        }
      }
    }
    catch ( Exception e )
    {
      throw e;
    }
  }

  /**
   * Public interface to log a message with an anonymous process.
   * @param anException Exception to be logged
   * @param aUser User with privileges to write into database
   */
  public void logMessage( Exception anException, User aUser )
    throws Exception
  {
    try
    {
      // Both process name and user id fall back to their placeholder constants.
      logMessage( anException, NO_PROCESS, NO_USER_ID, aUser );
    }
    catch ( Exception e )
    {
      throw e;
    }
  }

  /**
   * Public interface to log a message with a specific process and user id.
   * @param anException Exception to be logged
   * @param processName Name of the process generating exception
   * @param userId User id of user generating exception
   * @param aUser User with privileges to write into database
   */
  public void logMessage( Exception anException, String processName,
    String userId, User aUser )
    throws Exception
  {
    try
    {
      // A null or empty user id is stored as NO_USER_ID, so USER_CREATED is never blank from this
      // path.
      if ( userId == null || userId.equals( "" ) )
      {
        userId = NO_USER_ID;
      }

      String exceptionMessage = "No Message Given";

      // A null or whitespace-only message becomes "No Message Given"; otherwise it is stored
      // trimmed.
      if ( anException.getMessage() != null
        && anException.getMessage().trim().compareTo( "" ) != 0 )
      {
        exceptionMessage = anException.getMessage().trim();
      }

      // Kept if capturing the trace fails, so STACK_TRACE is never null from this path.
      String stackTrace = NO_STACK_TRACE;
      try
      {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        PrintWriter out = new PrintWriter( os );
        anException.printStackTrace( out );
        // PrintWriter buffers, so it must be flushed before the byte stream holds the trace.
        out.flush();
        stackTrace = os.toString();
        out.close();
      }
      catch ( Exception eStack )
      {
      }

      // A null or empty process name is stored as NO_PROCESS.
      if ( processName == null || processName.equals( "" ) )
      {
        processName = NO_PROCESS;
      }

      logMessage( processName, exceptionMessage, stackTrace, userId, aUser );
    }
    catch ( Exception e )
    {
      throw e;
    }
  }

  /**
   * Return an empty vector
   */
  public Vector getAllObjects( Object sessionId )
  {
    return new Vector();
  }

  /**
   * For Debugging Purposes
   */
  public static void main( String[] args )
  {
    // Needs a "messagelog" provider in the persistence configuration, or the first call throws.
    MessageLogHandler eh = new MessageLogHandler();
    User user = new UserImpl();
    user.setUserId( "test" );
    try
    {
      eh.logMessage( "AServiceName",
        "an error message... wow was that wrong!!  what a bad error!!",
        "a stack trace.... lots of stacks being traced here...", "testuser", user );
      eh.logMessage( new Exception( "test exception" ), user );
    }
    catch ( Exception e )
    {
      System.err.println( e.getMessage() );
      e.printStackTrace();
      return;
    }
    System.err.println( "Logging Successful" );
  }

  /**
   * @see oracle.cle.persistence.Handler#newObject(java.lang.Object)
   */
  public Resource newObject( Object sessionId )
  {
    return null;
  }

  /**
   * @see oracle.cle.persistence.Handler#getObject(java.lang.Object,
   * java.lang.Object)
   */
  public Resource getObject( Object key, Object sessionId )
  {
    return null;
  }

  /**
   * @see oracle.cle.persistence.Handler#deleteObject(oracle.cle.resource.Resource, java.lang.Object)
   */
  public void deleteObject( Resource aResource, Object sessionId )
  {
  }

  /**
   * @see oracle.cle.persistence.Handler#deleteObject(java.lang.Object,
   * java.lang.Object)
   */
  public void deleteObject( Object key, Object sessionId )
  {
  }

}
