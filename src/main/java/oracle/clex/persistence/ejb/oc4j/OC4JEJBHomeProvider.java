package oracle.clex.persistence.ejb.oc4j;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.clex.persistence.ejb.EJBHomeProvider;

/**
 * EJB home provider for an OC4J environment.
 * OC4JEJBHomeProvider performs the same as EJBHomeProvider except
 * when connecting it always uses the OC4J application client
 * InitialContextFactory instead of a configured one.
 */
public class OC4JEJBHomeProvider extends EJBHomeProvider
{

  /**
   * Default constructor.
   */
  public OC4JEJBHomeProvider()
  {
  }

  /**
   * The constructor used to pass in the connection properties.
   * @param properties Connection properties to load class with.
   */
  public OC4JEJBHomeProvider( Properties properties )
  {
    super( properties );
  }

  /**
   * Load all possible connection keys for the provider
   */
  protected void addPropertyKeys()
  {
    super.addPropertyKeys();
    // The factory is fixed in getInitialContext, so the contextfactory key is not offered.
    removePropertyKey( CONTEXTFACTORY );
  }
  
  public Context getInitialContext() throws NamingException, Exception
  {
    Context context = null;
    
      // No default-context probe here: this explicit environment is always used, and Hashtable
      // rejects null URL, user or password.
      Hashtable env = new Hashtable();
      // Fixed factory class, so any configured contextFactory value is ignored.
      env.put( Context.INITIAL_CONTEXT_FACTORY , "com.evermind.server.ApplicationClientInitialContextFactory" );
      env.put( Context.PROVIDER_URL , getConnectionString() );
      env.put( Context.SECURITY_PRINCIPAL , getUserName() );
      env.put( Context.SECURITY_CREDENTIALS , getPassword() );
      context = new InitialContext( env );

    return context;
  }

}
