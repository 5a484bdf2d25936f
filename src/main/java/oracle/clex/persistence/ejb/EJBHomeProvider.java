package oracle.clex.persistence.ejb;

import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import oracle.cle.exception.CLEException;
import oracle.cle.util.CLEUtil;
import oracle.clex.persistence.jndi.JndiObjectProvider;

/**
 * Connection provider for EJB home interfaces looked up through JNDI.
 */
public class EJBHomeProvider extends JndiObjectProvider
{

  protected EJBHome homeInterface = null;

  public static final String CLASSNAME           = "classname";
  public static final String CONTEXTFACTORY      = "contextfactory";
  protected String           classname           = "";
  protected String           contextFactory      = "";
  protected String           NON_SSL_LOGIN       = "simple";

  /**
   * Default constructor.
   */
  public EJBHomeProvider()
  {

  }

  /**
   * The constructor used to pass in the connection properties.
   * @param properties Connection properties to load class with.
   */
  public EJBHomeProvider( Properties properties )
  {
    super( properties );
    // Properties.getProperty returns null for an absent key, so a missing entry replaces the ""
    // default with null.
    classname = properties.getProperty( CLASSNAME );
    contextFactory = properties.getProperty( CONTEXTFACTORY );
  }

  /**
   * Load all possible connection keys for the provider
   */
  protected void addPropertyKeys()
  {
    super.addPropertyKeys();
    addPropertyKey( CLASSNAME );
    addPropertyKey( CONTEXTFACTORY );
  }

  /**
   * Obtains the EJB home interface, connecting first if necessary.
   * @return The home interface, or null if no connection could be made.
   */
  public Object getConnection( Object sessionId )
  {
    // sessionId is ignored; every caller gets the same cached home interface.
    Object returnValue = null;

    // One reconnect attempt per call; if it fails, null is returned rather than an exception.
    if ( !isConnected() )
    {
      //  Attempt to re-establish connection
      this.connect();
    }

    if ( isConnected() )
    {
      //  Return home interface back, caller is responsible for
      //  performing error checking pertaining to null value.
      returnValue = homeInterface;
    }
    return returnValue;
  }
  public Object getConnection( Object sessionId, int failover )
  {
    return null;
  }

  /**
   * Does nothing; the home interface is kept.
   */
  public void releaseConnection( Object sessionId )
  {
  }

  /**
   * Looks up and narrows the EJB home interface.
   */
  public void connect()
  {
    try
    {
      // On failure homeInterface keeps its previous value, so a first failed attempt leaves
      // isConnected false.
      homeInterface = createHomeInterface();
    }
    catch ( Exception e )
    {
      new CLEException( "CLE-158" , CLEUtil.getUnqualifiedClassName( this )
        + e.getMessage() , e );
      System.err.println( CLEUtil.getUnqualifiedClassName( this ) + ": "
        + e.getMessage() );
    }
  }
  public boolean isConnected()
  {
    if ( homeInterface == null )
    {
      return false;
    }
    return true;
  }

  /**
   * @return Returns the classname.
   */
  public String getClassname()
  {
    return classname;
  }

  /**
   * @param aClassname The classname to set.
   */
  public void setClassname( String aClassname )
  {
    this.classname = aClassname;
  }

  /**
   * @return Returns the contextFactory.
   */
  public String getContextFactory()
  {
    return contextFactory;
  }

  /**
   * @param aFactoryName The contextFactory to set.
   */
  public void setContextFactory( String aFactoryName )
  {
    this.contextFactory = aFactoryName;
  }

 
  protected EJBHome createHomeInterface() throws Exception
  {
    EJBHome ejbHome = null;
    // Stores the looked-up object in the inherited jndiObject field before narrowing it.
    jndiObject = findJndiObject();
   
    // A remote lookup can return a stub, so it is narrowed to the class named by the classname
    // property; that class must be an EJBHome subtype or the cast fails.
    ejbHome = ( EJBHome ) PortableRemoteObject.narrow( jndiObject ,
      CLEUtil.forName( this.getClass() , getClassname() ) );

    return ejbHome;

  }

  
  public Context getInitialContext() throws NamingException, Exception
  {
    Context context = null;

    try
    {
      
      context = new InitialContext();
      // Probes the default context; if it cannot resolve its own name, the configured environment
      // is used instead.
      context.getNameInNamespace();

    }
    catch ( Exception ex )
    {
      //  No default context available; build one from the configured properties
      Hashtable env = new Hashtable();
      // A setting left out is left out of the environment too.
      if ( getContextFactory() != null ) env.put( Context.INITIAL_CONTEXT_FACTORY , getContextFactory() );
      if ( getConnectionString() != null ) env.put( Context.PROVIDER_URL , getConnectionString() );
      if ( getUserName() != null ) env.put( Context.SECURITY_PRINCIPAL , getUserName() );
      if ( getPassword() != null ) env.put( Context.SECURITY_CREDENTIALS , getPassword() );
      // Configured factory, URL and credentials only apply when no default context is usable.
      context = new InitialContext( env );
    }

    return context;
  }

}
