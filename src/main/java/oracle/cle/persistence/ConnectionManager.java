package oracle.cle.persistence;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.cle.exception.CLEException;
import oracle.cle.exception.CLEExceptionConstants;
import oracle.cle.util.CLEUtil;
import oracle.cle.util.PropertyReader;
import oracle.cle.util.xml.XMLUtil;

/**
 * This class is responsible for managing the connection providers of data sources.
 *
 *
 */
public class ConnectionManager implements Serializable, CLEExceptionConstants
{
  private static ConnectionManager instance = null;
  /**
   * Set from the cle.providers.dtdvalidation system property on each XML load. new Boolean(...)
   * yields true only for "true", in any letter case.
   */
  protected boolean dtdValidation = false;
  // Allows for failover.
  public static final int FAILOVER = 1;

  public static final String LOGIN = "login";
  private static final String CONNECTION_PROVIDER = "connectionprovider";
  private static final String BASE_FILENAME = "persistence";
  private static final String KEYS_FILENAME = BASE_FILENAME + "_keys.properties";
  private static final String CLE_PROVIDERS_CONFIG = "cle-providers.xml";

  /**
   * Static, so every instance shares the same registered providers. Hashtable rejects null keys
   * and values, so a null provider or key throws NullPointerException.
   */
  private static Hashtable connectionProviders = new Hashtable();
  private static Hashtable connections = new Hashtable();

  /**
   * Maps each session id to the set of dynamic provider keys created for it, so
   * removeSessionProviders() can find and drop them.
   */
  protected Map sessionProviders = new Hashtable();

  // Static Constructor
  static
  {
    // Built and loaded once, when the class is first initialized; getInstance() never returns null
    // after that.
    instance = new ConnectionManager();
    instance.load();
  }

  /**
   * Creates a new ConnectionManager. The ConnectionManager should not be instantiated directly.
   */
  protected ConnectionManager()
  {
  }

  /**
   * Description: Loads the connection provider configurations and constructs a provider for each
   * deployment key found.
   */
  public synchronized void load()
  {
    Hashtable connPropertiesTable = null;
    // First try to load connection providers via the new entry point:
    // CLE_PROVIDERS_CONFIG
    connPropertiesTable = loadFromXML();
    // An empty table means the XML file was absent, failed to parse, or listed nothing. Only then
    // are the properties files read.
    if (connPropertiesTable.size() == 0)
    { // If nothing loaded, then attempt to load through the deprecated properties approach.
      System.err.println(CLEUtil.getUnqualifiedClassName(this) + ":");
      System.err.println("  Unable to load Connection " +
                         "Provider information from " + CLE_PROVIDERS_CONFIG + ".");
      System.err.println("  Trying deprecated approach by searching " + KEYS_FILENAME);
      connPropertiesTable = loadFromProperties();
    }
    else
    {
      // Run a check just in case someone thought he was smart and tried to
      // load CLE via persistence.properties and the new cle-providers.xml
      // file.
      runWarningsChecks();
    }
    // At this point should have a hashtable w/ one entry for each
    // connection provider.
    Enumeration keys = connPropertiesTable.keys();
    Properties connProperties = null;
    String deploymentKey = null;
    while (keys.hasMoreElements())
    {
      deploymentKey = (String) keys.nextElement();
      connProperties = (Properties) connPropertiesTable.get(deploymentKey);
      ConnectionProvider provider = null;

      // Now construct the provider itself.
      try
      {
        // A failure for one key only prints a warning, and the remaining keys still load.
        // instantiateProvider() returns null when no constructor fits; the Hashtable put then
        // throws, so that case lands here as well.
        provider = instantiateProvider(deploymentKey, connProperties);
        addProvider(provider, deploymentKey);
      }
      catch (Exception e)
      {
        new CLEException(CLE135, deploymentKey +
                         " Provider Not Available", e);
        System.err.println("WARNING: Unable to construct provider for " +
                           deploymentKey);
        System.err.println("    Original Message: " + e.getMessage());
      }
    }
  }

  private Hashtable loadFromXML()
  {
    Hashtable connPropertiesTable = null;
    try
    {

      String dtdValidationString = System.getProperty("cle.providers.dtdvalidation");
      if (dtdValidationString != null)
        dtdValidation = new Boolean(dtdValidationString).booleanValue();
      XMLProviderLoader loader = new XMLProviderLoader();
      // Any exception, including a missing file, is swallowed and reported as an empty table.
      XMLUtil.saxParse(CLE_PROVIDERS_CONFIG, loader, dtdValidation,null);
      connPropertiesTable = loader.getPropertiesTable();
    }
    catch (Exception e)
    {
      connPropertiesTable = new Hashtable(0);
    }
    return connPropertiesTable;
  }


  private Hashtable loadFromProperties ()
  {
    // Load the properties that contain the keys.
    Properties keysProperties = new Properties();
    PropertyReader propReaderKeys = new PropertyReader(this.getClass(), KEYS_FILENAME);
    keysProperties = propReaderKeys.loadProperties();
    // Once the keys have been found then we go read the associated files.
    Enumeration keys = keysProperties.elements();
    Hashtable connectionPropertiesTable = new Hashtable(keysProperties.size());
    String deploymentKey = null;
    while (keys.hasMoreElements())
    {
      deploymentKey = (String) keys.nextElement();
      Properties connProperties = new Properties();
      PropertyReader connPropsReader = new PropertyReader(this.getClass(),
                                                          BASE_FILENAME + "_" + deploymentKey + ".properties");
      connProperties = connPropsReader.loadProperties();
      connectionPropertiesTable.put(deploymentKey, connProperties);
    }
    return connectionPropertiesTable;

  }

  private ConnectionProvider instantiateProvider(String deploymentKey,
                                                 Properties properties)
      throws Exception
  {
    // A missing connectionprovider entry makes trim() throw NullPointerException. load() turns
    // that into a warning, while getConnection() lets it propagate.
    String providerName = properties.getProperty(CONNECTION_PROVIDER);
    new CLEUtil();
    Class providerClass = null;
    Constructor constructor = null;
    Object provider = null;
    ConnectionProvider connectionProvider = null;
    Object[] constructorArgs = new Object[1];
    constructorArgs[0] = properties;
    providerClass = CLEUtil.forName(getClass(), providerName.trim());
    // getConstructors() gives no guaranteed order. Each failed attempt is swallowed and leaves
    // provider null, so the loop moves on, and the method returns null if none succeeds.
    Constructor[] constructors = providerClass.getConstructors();
    // Use the first public constructor that accepts the properties as its only argument.
    for (int i = 0; i < constructors.length; i++)
    {
      try
      {
        constructor = constructors[i];
        provider = constructor.newInstance(constructorArgs);
      }
      catch (Exception e)
      {
        ;
      }
      if (provider != null)
      {
        connectionProvider = (ConnectionProvider) provider;
        connectionProvider.setDeploymentKey(deploymentKey);
        break;
      }
    }
    return connectionProvider;
  }

  private void runWarningsChecks()
  {
    Hashtable testTable = loadFromProperties();
    // XML has already won at this point, so properties entries are only reported, never loaded.
    if (testTable.size() > 0)
    {
      System.err.println("---------------------------------------");
      System.err.println(
          "WARNING: ConnectionManager loaded via xml descriptor, " +
          "but older properties files still exist.");
      System.err.println("    Please remove the following files:");
      Set keySet = testTable.keySet();
      Iterator iter = keySet.iterator();
      System.err.println("        " + KEYS_FILENAME);
      String warnKey = null;
      while (iter.hasNext())
      {
        warnKey = (String) iter.next();
        System.err.println("          " + BASE_FILENAME + "_" + warnKey +
                           ".properties");
      }
      System.err.println("---------------------------------------");
    }

  }

  public static ConnectionManager getInstance()
  {
    return instance;
  }

  /**
   * Retrieves a connection for the given deployment key, using the given dynamic connection properties.
   *
   * @param   deploymentKey  The data source key required
   */
  public Object getConnection(String deploymentKey, Properties connectionProperties,
                              Object sessionId) throws Exception
  {
    return getConnection(deploymentKey, connectionProperties, sessionId, null);
  }


  public Object getConnection(String deploymentKey, Object sessionId) throws Exception
  {
    return getConnection(deploymentKey, null, sessionId, null);
  }


  public Object getConnection(String deploymentKey, Object sessionId, String connectionId) throws Exception
  {
    return getConnection(deploymentKey, null, sessionId, connectionId);
  }


  public Object getConnection(String deploymentKey, Object sessionId, int failover) throws Exception
  {
    return getConnection(deploymentKey, null, sessionId, null, failover);
  }


  public Object getConnection(String deploymentKey, Properties connectionProperties, Object sessionId,
                              int failover) throws Exception
  {
    return getConnection(deploymentKey, connectionProperties, sessionId, null, failover);
  }

  /**
   * Description: Retrieve a connection from the failover provider of the given key.
   *
   * @param   deploymentKey  The data source key required
   *
   * @return  null  if failover is not requested or the key is unknown
   */
  public synchronized Object getConnection(String deploymentKey, Properties connectionProperties, Object sessionId,
                                           String connectionId, int failover)
  throws Exception
  {
    Object connection = null;
    // Returns null rather than throwing when failover is anything but FAILOVER or the key is
    // unregistered.
    if (failover == FAILOVER && connectionProviders.containsKey(deploymentKey))
    {
      // A "failover" entry in the dynamic properties overrides the provider's own failover key. A
      // null key makes the later Hashtable lookups throw NullPointerException.
      String fKey = getFailOverKey(deploymentKey, connectionProperties);
      connection = getConnection(fKey, connectionProperties, sessionId, connectionId);
    }
    return connection;
  }

  /**
   * Description: Retrieve a Database Connection
   *
   * @param   deploymentKey  The data source key required
   *
   * @exception CLEException if no provider or no connection is available
   */
  public synchronized Object getConnection(String deploymentKey, Properties connectionProperties, Object sessionId, String connectionId)
  throws Exception
  {
    Object connection = null;
    // A session-specific provider, stored under key_sessionId, takes precedence over the
    // registered one.
    ConnectionProvider provider = getDynamicProvider(deploymentKey, connectionProperties, sessionId);
    if (provider == null && connectionProviders.containsKey(deploymentKey))
      provider = (ConnectionProvider) connectionProviders.get(deploymentKey);

    if (provider == null)
    {
      throw new CLEException(CLE136, "Cannot find provider for key " + deploymentKey +
                             ".");
    }
    connection = provider.getConnection(sessionId, connectionId);
    // Each failover hop is a recursive call with the same properties. Failover keys must not form
    // a cycle such as A to B to A, or the recursion never ends.
    if (connection == null && (provider != null &&
                               (provider.getFailOver() != null &&
                                !provider.getFailOver().trim().equals(""))))
    {
      return getConnection(provider.getFailOver().trim(), connectionProperties,sessionId, connectionId);
    }
    else if (connection == null)
    {
      throw new CLEException(CLE136,
                             "Unable to connect to Connection for Key " + deploymentKey + ".");
    }
    else
      return connection;
  }

  private String getFailOverKey(String key, Properties connectionProperties)
  {
    ConnectionProvider provider = (ConnectionProvider) connectionProviders.get(key);
    String failoverKey = provider.getFailOver();
    if (connectionProperties != null && connectionProperties.containsKey("failover"))
      failoverKey = (String) connectionProperties.get("failover");
    return failoverKey;
  }

  private ConnectionProvider getDynamicProvider(String key, Properties connectionProperties, Object sessionId)
  throws Exception
  {
    ConnectionProvider provider = null;

    // For key "orders" and session 42 this is "orders_42"; a null sessionId gives "orders_null"
    // here.
    String dynamicKey = key + "_" + sessionId;
    // See if there is a dynamicKey before anything.
    if (connectionProviders.containsKey(dynamicKey))
    {
      provider = (ConnectionProvider) connectionProviders.get(dynamicKey);
      // Changed dynamic properties discard the old provider. Its connections for this session are
      // released, and every key mapping to it is removed before a new one is built.
      if (connectionProperties != null &&
          !provider.compareDynamicProperties(connectionProperties))
      {
        provider.releaseAllConnections(sessionId);
        removeProvider(provider);
        provider = null;
      }
    }

    // At this point check to see if need to create the dynamic property if
    // none exists.
    if (provider == null && connectionProperties != null && connectionProviders.containsKey(key))
    {
      provider = (ConnectionProvider) connectionProviders.get(key);
      provider = cloneProvider(provider, connectionProperties, key, sessionId);
    }
    // No default versions and no previous... brand new one exists.
    else if ((provider == null) && (connectionProperties != null))
    {
      provider = instantiateProvider(key, connectionProperties);
      addProvider(provider, dynamicKey, sessionId);
    }

    return provider;
  }


  /**
   * Description: Release a Database Connection
   *
   * @param   deploymentKey  The data source key required
   *
   *
   */
  public void releaseConnection(String deploymentKey, Object sessionId) throws Exception
  {
    releaseConnection(deploymentKey, sessionId, null);
  }


  /**
   * Description: Release a Database Connection
   *
   * @param   deploymentKey  The data source key required
   */
  public synchronized void releaseConnection(String deploymentKey, Object sessionId, String connectionId)
  throws Exception
  {
    try
    {
      // Only the registered key is looked up, so providers stored under key_sessionId are not
      // reached here. Failures are printed and never rethrown.
      if (connectionProviders.containsKey(deploymentKey))
      {
        ConnectionProvider provider =
            (ConnectionProvider) connectionProviders.get(deploymentKey);
        provider.releaseConnection(sessionId, connectionId);
      }
    }
    catch (Exception e)
    {
      new CLEException(CLE137, "Could not release connection for " +
                       sessionId + connectionId , e);
      System.err.println("Could not release connection for " +
                         sessionId + connectionId);
    }
  }

  /**
   * Release all connections from this user scoped resource.
   *
   * @param   sessionId
   *
   */
  public void releaseConnections(Object sessionId) throws CLEException
  {
    releaseConnections(sessionId, "session");
  }

  /**
   * Release all connections from this request scoped resource.
   *
   * @param   sessionId
   */
  public void releaseRequestScopedConnections(Object sessionId) throws
      CLEException
  {
    releaseConnections(sessionId, "request");
  }


  /**
   * Inner method that can actually release connections according to the scope.
   *
   * @param   sessionId
   * @param   scope "request" or "session"
   * @exception CLEException if releasing fails for any provider
   */
  public synchronized void releaseConnections(Object sessionId, String scope)
      throws CLEException
  {
    // Covers dynamic providers too. A failing provider does not stop the loop; only the last
    // exception is kept and thrown as CLE137 once all providers were tried.
    Iterator iProviders = connectionProviders.values().iterator();
    Exception anException = null;
    while (iProviders.hasNext())
    {
      try
      {
        ConnectionProvider provider = (ConnectionProvider) iProviders.next();
        // The scope is compared exactly, and any value other than "request" or "session" releases
        // nothing.
        if ("request".equals(scope))
        {
          provider.releaseRequestScopedConnections(sessionId);
        }
        else if ("session".equals(scope))
        {
          provider.releaseAllConnections(sessionId);
        }
      }
      catch (Exception e)
      {
        anException = e;
      }
    }
    if (anException != null)
    {
      CLEException cle =
          new CLEException(CLE137, "Could not release connection for " +
                           sessionId, anException);
      throw cle;
    }
  }

  public ConnectionProvider getProvider(String deploymentKey)
  {
    ConnectionProvider provider = null;
    if (connectionProviders.containsKey(deploymentKey))
    {
      provider = (ConnectionProvider) connectionProviders.get(deploymentKey);
    }
    else
    {
      provider = null;
    }
    return provider;
  }

  /**
   * Removes by identity, not by key, because one provider object may be registered under several
   * keys. Removal goes through the iterator so the table can be changed while walking it.
   */
  private void removeProvider(ConnectionProvider provider)
  {
    // Providers are stored by key, so remove the entries holding this provider.
    Iterator entries = connectionProviders.entrySet().iterator();
    while (entries.hasNext())
    {
      if (((Map.Entry) entries.next()).getValue() == provider)
        entries.remove();
    }
  }

  private void addProvider(ConnectionProvider provider, String key)
  {
    connectionProviders.put(key, provider);
  }

  private void addProvider(ConnectionProvider provider, String dKey,
                           Object sessionId)
  {
    connectionProviders.put(dKey, provider);
    addSessionProviderToMap(sessionId, dKey);
  }

  public ConnectionProvider cloneProvider(ConnectionProvider provider,
                                          Properties dynamicProperties,
                                          String deploymentKey, Object sessionId)
      throws CLEException
  {
    // This calls toString(), so a null sessionId throws NullPointerException here, unlike the
    // string concatenation in getDynamicProvider().
    String dynamicKey = deploymentKey + "_" + sessionId.toString();
    ConnectionProvider clonedProvider = null;
    clonedProvider = provider.clone(dynamicProperties);
    clonedProvider.setDeploymentKey(dynamicKey);
    addProvider(clonedProvider, dynamicKey, sessionId);
    return clonedProvider;
  }

  private void addSessionProviderToMap(Object sessionId, String dKey)
  {
    // Get the provider keys for a particular session.
    Set providerKeys = (Set) sessionProviders.get(sessionId);
    // Created lazily on a session's first dynamic provider. The Hashtable rejects a null
    // sessionId.
    if (providerKeys == null)
    {
      providerKeys = new HashSet(2);
      sessionProviders.put(sessionId, providerKeys);
    }
    providerKeys.add(dKey);
  }

  public synchronized void removeSessionProviders(Object sessionId)
  {
    // For each key in the list of providerkeys remove the providers.
    Set providerKeys = (Set) sessionProviders.get(sessionId);
    if (providerKeys != null)
    {
      Object[] dynamicKeys = providerKeys.toArray();
      ConnectionProvider provider = null;
      for (int i = 0; i < dynamicKeys.length; i++)
      {
        String dynamicKey = (String) dynamicKeys[i];
        provider = (ConnectionProvider) connectionProviders.get(dynamicKey);
        if (provider != null)
        {
          // Release while the provider is still in hand, then unregister every key that points to
          // it.
          provider.releaseAllConnections(sessionId);
          removeProvider(provider);
        }
      }
      // The session entry is dropped even if some of its keys no longer had a provider.
      sessionProviders.remove(sessionId);
    }
  }
}
