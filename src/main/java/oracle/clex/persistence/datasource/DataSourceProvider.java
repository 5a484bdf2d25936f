package oracle.clex.persistence.datasource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.cle.exception.CLEException;
import oracle.clex.persistence.jndi.JndiObjectProvider;

/**
 * Implement a connection provider that uses a generic data source
 * for db connection via JNDI; DataSource must be previously configured with a server.
 * Connections are cached per session.
 */
public class DataSourceProvider extends JndiObjectProvider
{
	protected Hashtable cache = new Hashtable();

	/** Default constructor */
	public DataSourceProvider()
	{
	}

	/** Constructor from property list */

	public DataSourceProvider(Properties properties)
	{
		super(properties);
	}

	/** Build a list of valid property keys */

	protected void addPropertyKeys()
	{
		super.addPropertyKeys();
		// make sure these are unused from the super
		removePropertyKey("connectionstring");
        removePropertyKey("host");
        removePropertyKey("port");
	}

	/** override superclass getConnection */
	public Object getConnection(Object sessionId)
	{

		Connection returnValue = null;

        // look up the DataSource if we don't have it yet
        if(!isConnected())
            connect();

        // make sure we've got the DataSource
        if(isConnected())
		{
			try
			{
				String cacheKey = getCacheKey(sessionId);
                String uname = getUserName();
                String pwd = getPassword();
				if(cache.containsKey(cacheKey))
				{
					returnValue = (Connection) cache.get(cacheKey);
				}
				else
				{
	                // Credentials are passed only when both are non-empty; otherwise the
	                // DataSource's own configured login is used.
	                if( (uname != null && ! uname.equals("")) &&
                            (pwd != null && ! pwd.equals("")) )
                    {
                        returnValue = ((DataSource)jndiObject).getConnection(uname, pwd);
                    }
                    else
                    {
                        returnValue = ((DataSource)jndiObject).getConnection();
                    }
					// One connection per cache key; later calls for the same session get this same
					// Connection back without any check that it is still open.
					cache.put(cacheKey, returnValue);
				}
			}
			catch (Exception e)
			{
				System.err.println( e.getMessage() );
			e.printStackTrace();
			// Any failure yields null instead of an exception, and nothing is cached for the key.
			returnValue = null;
			}
		}
		return returnValue;
	}

    /**
     * this method is unsupported by this class
     * but it behooves unimplemented classes
     * to treat it interface-polymorphically.
     */
    public Object getConnection(Object sessionId, int failover)
	{
		return null;
	}


    /** Release a connection to the pool with an incoming sessionId */
    public void releaseConnection(Object sessionId)
    {
        String cacheKey = getCacheKey(sessionId);
        Connection connection;

        // close the connection in the cache for this id
        try{
            if(cache.containsKey(cacheKey))
            {
                connection = (Connection) cache.get(cacheKey);
                // A connection already closed is not closed again, but its entry is still removed.
                if(! connection.isClosed())
                    connection.close();
                cache.remove(cacheKey);
            }
        }
        catch (SQLException e)
        {
		    // If close throws, the remove above is skipped and the entry stays; the error is not
		    // passed on.
		    new CLEException("CLE-209", e);
        }
    }

    /**
     * Is this provider connected
     * @return boolean - true when DataSource found
     */
    public boolean isConnected()
    {
        if(jndiObject==null)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    /** Get context for JNDI lookup */

    public Context getInitialContext()
    throws NamingException, Exception
    {
        Context context = new InitialContext();
        context.getNameInNamespace();
        return context;
    }

	protected String getCacheKey(Object sessionId)
	{
		// Session id text followed by the deployment key, e.g. "42" and "dep" give "42dep".
		return ""+sessionId+getDeploymentKey();
	}
}
