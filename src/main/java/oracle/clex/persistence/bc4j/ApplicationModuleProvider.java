package oracle.clex.persistence.bc4j;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;

import oracle.cle.exception.CLEException;
import oracle.cle.persistence.ConnectionProvider;
import oracle.cle.util.CLEUtil;
import oracle.jbo.ApplicationModule;
import oracle.jbo.JboContext;
import oracle.jbo.common.ampool.ApplicationPool;
import oracle.jbo.common.ampool.PoolMgr;

/**
 * Application Module pool
 * <p>
 * Checks out App Modules from a shared ApplicationPool and keeps
 * one per session until it is released.
 */
public class ApplicationModuleProvider  extends ConnectionProvider 
{
	/** Name of the App Module */

	public static final String MODULENAME = "modulename";

	/** Pool of connections */

	protected Hashtable pool = new Hashtable();

	/** Name of the App Module */
	protected String moduleName = "";

    protected String urlPackagePrefix = "";

	/** ApplicationPool object, shared */
	protected ApplicationPool applicationPool = null;

	/** Default Constructor */
	public ApplicationModuleProvider() {}

	/** Create from list of properties */

	public ApplicationModuleProvider(Properties properties)
	{
		super(properties);
	
		// Null when the property is absent; the no-argument constructor leaves the empty string
		// instead.
		moduleName = properties.getProperty(MODULENAME); 
	}

	/**
	 * Reset list of property keys to support this
	 */

	protected void addPropertyKeys()
	{
		super.addPropertyKeys();
		addPropertyKey(MODULENAME);
	}


	/** Get a hashcode */

	public int hashCode()
	{
    		// Built from module name, host, port and class name; the connection string that isSame
    		// also compares is not included.
    		String hashString = moduleName + host + port + getClass().getName();
    		return hashString.hashCode();
	}


  /**
	 * Is this referencing the same configuration
	 */

	public boolean isSame(ConnectionProvider provider)
	{
		if(provider instanceof ApplicationModuleProvider)
		{
			// Compares configuration values rather than identity, so two separately built
			// providers with the same settings count as the same.
			if(((ApplicationModuleProvider)provider).getConnectionString().equals(connectionString)  
				&& ((ApplicationModuleProvider)provider).getModuleName().equals(moduleName)
				&& ((ApplicationModuleProvider)provider).getHost().equals(host)
				&& ((ApplicationModuleProvider)provider).getPort() == port
				)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Get an App Module from the pool or create it
	 * for the given session
	 * @return the App Module
	 */

	public Object getConnection(Object sessionId) throws Exception {
		
		ApplicationModule module = null;
		// Session id text followed by the deployment key, e.g. session 42 with key "dep" gives
		// "42dep"; a null session gives "nulldep".
		String poolKey = getPoolKey(sessionId);

		// Holding the lock across the lookup, create and put keeps two calls for one session from
		// each checking out a module.
		synchronized(this)
		{
			try 
			{
				if(pool.containsKey(poolKey)){
					module = (ApplicationModule)pool.get(poolKey);
				} else {
					module = createModule();
					pool.put(poolKey, module);
				}
			} 
			catch (Exception e) 
			{

				CLEException cle = new CLEException("CLE-149", CLEUtil.getUnqualifiedClassName(this) 
    				+ ": " + e.getMessage(), e);

    			System.err.println(CLEUtil.getUnqualifiedClassName(this) 
    				+ ": " + e.getMessage());
				throw cle;
			}
		}
		return module;
	}

    /**
     * this method is unsupported
     * but it behooves unimplemented classes
     * to treat it interface-polymorphically.
     */
    public Object getConnection(Object sessionId, int failover) throws Exception {
		// Always null; callers get nothing from the failover variant.
		return null;
	}

	/**
	 * Does nothing; modules are created on demand
	 */

	public void connect()
	{
		return;
	}


	/**
	 * Does nothing
	 */

	public void disconnect()
	{
		return;
	}


    /**
	 * Is this provider connected
	 * @return always true
	 */
   public boolean isConnected()
   {
	return true;
   }

	/** set module name */

	protected void setModuleName(String aString)
	{
		moduleName = aString;
	}
	
	/** get module name */

	protected String getModuleName()
	{
		return moduleName;
	}

	/** Get ApplicationPool */

	protected ApplicationPool getApplicationPool ()
	{
		return applicationPool;
	}

	/** Set ApplicationPool */

	protected void setApplicationPool(ApplicationPool pool)
	{
		applicationPool = pool;
	}

	/**
	 * Create a new App Module, creating the application pool if needed
	 * @throws Exception
	 * @return an new App Mdule
	 */

	protected ApplicationModule createModule()
	throws Exception
	{

		Hashtable env;

		env = new Hashtable(2);
    	// JNDI environment handed to the pool manager for a locally deployed module.
    	env.put(Context.INITIAL_CONTEXT_FACTORY, JboContext.JBO_CONTEXT_FACTORY);
    	env.put("DeployPlatform", "LOCAL");
		ApplicationModule module = null;

		try 
		{
			// The pool is created on first demand and then reused for every later module this
			// provider checks out.
			if (applicationPool == null) 
			{
				applicationPool = PoolMgr.getInstance().createPool(getDeploymentKey(),
                                                                   getModuleName(), getConnectionString(), env);
            }
			module = applicationPool.checkout();
		} 
    	catch (Exception e) 
		{
			// A module that was already checked out is returned to the pool before the error is
			// rethrown; checkin failures are ignored.
			if (applicationPool != null && module != null)
			{
				try 
				{
					applicationPool.checkin(module);
				} 
				catch (Exception ex) 
				{
				}
			}
			System.err.println( CLEUtil.getUnqualifiedClassName(this) + e.getMessage());
			e.printStackTrace();

			CLEException cle = new CLEException("CLE-148", CLEUtil.getUnqualifiedClassName(this) 
				+ e.getMessage(), e);
			throw cle;
		}
		return module;
	}

	/** 
	 * Return a unique key to uniquely identify this pool.
	 * The key is constructed with sessionId and deploymentKey
	 */
	protected String getPoolKey(Object sessionId)
	{
		return ""+sessionId+getDeploymentKey();
	}


	/** Check the App Module of this session back into the application pool */

	public void releaseConnection(Object sessionId)
	{
		ApplicationModule module = null;
		String poolKey = getPoolKey(sessionId);

		try 
		{
			// The entry is removed only after checkin returns; with no application pool the entry
			// stays in the table.
			if (pool.containsKey(poolKey)) 
			{
    		module = (ApplicationModule) pool.get(poolKey);
    		if (applicationPool != null)
			{
     		applicationPool.checkin(module);
     		pool.remove(poolKey);
			}
		}
    	} 
    	catch (Exception e) 
		{
	  	// Release failures are not propagated to the caller; only a message is printed.
	  	new CLEException("CLE-147", e);
	  	System.err.println("Module not available to release");
    	}
	}


	 
}
