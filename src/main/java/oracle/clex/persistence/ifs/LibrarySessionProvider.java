package oracle.clex.persistence.ifs;

import java.util.Locale;
import java.util.Properties;

import oracle.cle.persistence.ConnectionProvider;
import oracle.cle.util.CLEUtil;
import oracle.ifs.beans.LibraryService;
import oracle.ifs.beans.LibrarySession;
import oracle.ifs.common.CleartextCredential;
import oracle.ifs.common.ConnectOptions;

/**
 * Connection provider for document library sessions.
 * @see oracle.cle.persistence.ConnectionProvider
 */
public class LibrarySessionProvider
  extends ConnectionProvider
{

  protected LibrarySession librarySession = null;

  public final static String SERVICENAME = "servicename";
  public final static String SERVICEPASSWORD = "servicepassword";

  protected String serviceName = "";
  protected String servicePassword = "";

  /**
   * Default constructor.
   */
  public LibrarySessionProvider()
  {
  }

  /**
   * The constructor used to pass in the connection properties.
   * @param properties Connection properties to load class.
   */
  public LibrarySessionProvider( Properties properties )
  {
    super( properties );
    // Absent keys yield null here, replacing the "" defaults.
    serviceName = properties.getProperty( SERVICENAME );
    servicePassword = properties.getProperty( SERVICEPASSWORD );
  }

  /**
   * Load all possible connection keys for the library service
   */
  protected void addPropertyKeys()
  {
    super.addPropertyKeys();
    addPropertyKey( SERVICENAME );
    addPropertyKey( SERVICEPASSWORD );
    // These connection-string keys are not used by connect, which goes through the service name
    // and password.
    removePropertyKey( "connectionstring" );
    removePropertyKey( "host" );
    removePropertyKey( "port" );
    removePropertyKey( "sid" );
    removePropertyKey( "drivertype" );
  }

  /**
   * Use the service name, service password and class name as the hashCode.
   */
  public int hashCode()
  {
    // Built from the service name and password compared by isSame plus the runtime class name; a
    // null field adds the text "null".
    String hashString = serviceName + servicePassword
      + this.getClass().getName();
    return hashString.hashCode();
  }

  /**
   * Check to see that both providers are the same type of class and
   * have the same service name and password, so they can be consolidated.
   */
  public boolean isSame( ConnectionProvider provider )
  {

    // Subclasses also match, since this uses instanceof rather than the exact class.
    if ( provider instanceof LibrarySessionProvider )
    {
      if ( ( (LibrarySessionProvider) provider ).getServiceName()
        .equals( serviceName )
        && ( (LibrarySessionProvider) provider ).getServicePassword()
          .equals( servicePassword ) )
      {
        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
      return false;
    }
  }
  
  public Object getConnection( Object sessionId )
  {
    Object returnValue = null;

    // A session that exists but reports itself disconnected also triggers a reconnect.
    if ( !isConnected() )
    {
      //  Attempt to re-establish connection
      this.connect();
    }

    if ( isConnected() )
    {
      //  Return library session back, caller is responsible for
      //  performing error checking pertaining to null value.
      returnValue = librarySession;
    }
    return returnValue;
  }
  public Object getConnection( Object sessionId, int failover )
  {
    return null;
  }

  /**
   * Does nothing; the library session is kept.
   */
  public void releaseConnection( Object sessionId )
  {
  }

  /**
   * Opens a library session with the configured credentials and service.
   */
  public void connect()
  {
    try
    {
      LibraryService libraryService = new LibraryService();
      CleartextCredential me = new CleartextCredential( this.getUserName(),
        this.getPassword() );
      ConnectOptions connectOpts = new ConnectOptions();
      // The session locale is the JVM default locale at connect time.
      connectOpts.setLocale( Locale.getDefault() );
      connectOpts.setServiceName( this.getServiceName() );
      connectOpts.setServicePassword( this.getServicePassword() );
      // On failure librarySession keeps its previous value and only a message is printed.
      librarySession = libraryService.connect( me, connectOpts );
    }
    catch ( Exception e )
    {
      System.err.println( CLEUtil.getUnqualifiedClassName( this ) + ": "
        + e.getMessage() );
    }
  }

  public void disconnect()
  {
    try
    {
      // librarySession is left set after disconnect; isConnected then reports false through the
      // session's own state.
      librarySession.disconnect();
    }
    catch ( NullPointerException npe )
    {
      //  The connection has never been established, so to close it would throw
      //  a null pointer exception.  If the session is null, ignore any
      //  error and silently continue.
    }
    catch ( Exception e )
    {
      System.err.println( e.getMessage() );
      e.printStackTrace();
    }
  }

  public boolean isConnected()
  {
    // Both a never-opened session and a disconnected one count as not connected.
    if ( librarySession == null || !librarySession.isConnected() )
    {
      return false;
    }
    return true;
  }

  /**
   * @return Returns the serviceName.
   */
  public String getServiceName()
  {
    return serviceName;
  }

  /**
   * @param aServiceName The serviceName to set.
   */
  public void setServiceName( String aServiceName )
  {
    serviceName = aServiceName;
  }

  /**
   * @return Returns the servicePassword.
   */
  public String getServicePassword()
  {
    return servicePassword;
  }

  /**
   * @param aServicePassword The servicePassword to set.
   */
  public void setServicePassword( String aServicePassword )
  {
    servicePassword = aServicePassword;
  }
}
