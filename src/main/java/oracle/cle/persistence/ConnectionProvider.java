package oracle.cle.persistence;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.cle.exception.CLEException;
import oracle.cle.util.CLEUtil;
import oracle.cle.util.SimpleDate;

import java.util.Base64;

/**
  * This class represents the parent class that must be extended
  * for specific database types.  It implements most of the properties
  * typically supplied when connecting to ..other.. databases.
**/
public abstract class ConnectionProvider implements Connectable, Serializable
{
  //-------------------------------------------------------------
  //                ...CONSTANTS/INSTANCE VARIABLES...
  //-------------------------------------------------------------
  // Constants for configuring
  // DeploymentProvider
  //-------------------------------------------------------------
  public static final String USER = "user";
  public static final String PASSWORD = "password";
  public static final String HOST = "host";
  public static final String PORT = "port";
  public static final String FAILOVER = "failover";
  public static final String SID = "sid";
  public static final String DRIVERTYPE = "drivertype";
  public static final String CONNECTIONSTRING = "connectionstring";
  public static final String PERSISTENCEBASE = "persistencebase";
  public static final String ENCRYPTIONTYPE = "encryptiontype";
  public static final String SCOPE = "scope";
  public static final String REQUEST_SCOPE = "request";
  public static final String SESSION_SCOPE = "session";
  public static final String NO_SCOPE = "none";
  //-------------------------------------------------------------
  protected Properties defaultProperties = new Properties();
  protected String userName = "";
  protected String password = "";
  protected String host = "";
  protected String port = "";
  protected String failover = "";
  protected String sid = "";
  protected String driverType = "";
  protected String connectionString = "";
  protected String persistenceBase = "";
  protected String encryptionType = "";
  private Set propertyKeys = new HashSet();
  protected String scope = NO_SCOPE;
  protected Object connection;
  protected String deploymentKey;
  //
  public final static String BASE64 = "BASE64";
  public final static String NONE = "NONE";
  // Tracking of sessionId/connectionId combinations
  //   Holds sessionId to connectionId map constructed of a Set
  //   of connectionIds (connectionId may be null) used during
  //   request
  protected Map sessionConnectionIds = new Hashtable();
  //   Holds the connectionIds marked for release
  protected Collection releasedConnectionIds =
    Collections.synchronizedSet(new HashSet());

//-------------------------------------------------------------
//                      ...CONSTRUCTORS...
//-------------------------------------------------------------
public ConnectionProvider()
{
}
//
public ConnectionProvider(Properties properties)
{
  // Internal hook to override with decentants property set.
  addPropertyKeys();
  // Defaults must be set before issueWarnings, which reports every registered key absent from
  // them. addPropertyKeys runs first, from the constructor, so a subclass override runs before
  // that subclass's own field initializers.
  setDefaultProperties(properties);
  issueWarnings();
  // A key missing from properties yields null, so these fields can end up null rather than keeping
  // their "" initial values.
  userName = properties.getProperty(USER);
  password = properties.getProperty(PASSWORD);
  host = properties.getProperty(HOST);
  port = properties.getProperty(PORT);
  failover = properties.getProperty(FAILOVER);
  sid = properties.getProperty(SID);
  driverType = properties.getProperty(DRIVERTYPE);
  connectionString = properties.getProperty(CONNECTIONSTRING);
  persistenceBase = properties.getProperty(PERSISTENCEBASE);
  encryptionType = properties.getProperty(ENCRYPTIONTYPE);

  // Scope stays NO_SCOPE unless specified
  String scopeProperty = properties.getProperty(SCOPE);
  // Only scope keeps its initial value (NO_SCOPE) when the key is absent.
  if (scopeProperty != null)
  {
    scope = scopeProperty;
  }  
}
//
protected void addPropertyKeys()
{
  addPropertyKey(USER);
  addPropertyKey(PASSWORD);
  addPropertyKey(HOST);
  addPropertyKey(PORT);
  addPropertyKey(FAILOVER);
  addPropertyKey(SID);
  addPropertyKey(DRIVERTYPE);
  addPropertyKey(CONNECTIONSTRING);
  addPropertyKey(PERSISTENCEBASE);
  addPropertyKey(ENCRYPTIONTYPE);
}
//
public Set getPropertyKeys()
{
  return propertyKeys;
}
//
protected void addPropertyKey(String key)
{
  // getPropertyKeys is public and can be overridden; a null set makes adding a no-op.
  Set keys = getPropertyKeys();
  if (keys != null)
  {
    keys.add(key);
  }
}
//
protected void removePropertyKey(String key)
{
  Set keys = getPropertyKeys();
  if (keys != null)
  {
    keys.remove(key);
  }
}
// Returns a set of unspecified keys
protected Set getUnspecifiedKeys()
{
  // Properties.containsKey checks only the table's own entries, not a nested defaults chain.
  // Example: keys {user, password, host} with defaults holding only user gives {password, host}.
  Set allKeys = getPropertyKeys();
  Set keys = new HashSet(allKeys.size());
  String currKey = null;
  for (Iterator iter = allKeys.iterator(); iter.hasNext(); )
  {
    currKey = (String)iter.next();
    if (!getDefaultProperties().containsKey(currKey))
    {
      keys.add(currKey);
    }
  }

  return keys;
}
// Issues warnings to log/standard out
protected void issueWarnings()
{
  // Unspecified keys
  Set keys = getUnspecifiedKeys();
  // No warning is printed when every registered key has a default.
  if (keys != null && keys.size() > 0)
  {
    StringBuffer sb = new StringBuffer();
    sb.append(SimpleDate.dateTimeStamp() + " " +
      CLEUtil.getUnqualifiedClassName(this) +
      " - unspecified properties:\n  ");

    for (Iterator iter = keys.iterator(); iter.hasNext();)
    {
      String warnKey = (String)iter.next();
      sb.append(warnKey + " ");
    }
    warn(sb.toString());
  }
}
//
protected void warn(String warning)
{
  System.err.println(warning);
}
// Applies "dynamic" properties.
//
public void applyDynamicProperties(Properties dynamicProperties)
{
  // Each field takes the dynamic value when that key is present, even if empty, and otherwise the
  // current default. Example: dynamic {user=a} and defaults {user=b, host=h} give userName "a" and
  // host "h". Unlike the constructor, a scope absent from both sets becomes null here.
  userName = getProperty(dynamicProperties, USER);
  password = getProperty(dynamicProperties, PASSWORD);
  host = getProperty(dynamicProperties, HOST);
  port = getProperty(dynamicProperties, PORT);
  failover = getProperty(dynamicProperties, FAILOVER);
  sid = getProperty(dynamicProperties, SID);
  driverType = getProperty(dynamicProperties, DRIVERTYPE);
  connectionString = getProperty(dynamicProperties, CONNECTIONSTRING);
  persistenceBase = getProperty(dynamicProperties, PERSISTENCEBASE);
  encryptionType = getProperty(dynamicProperties, ENCRYPTIONTYPE);
  scope = getProperty(dynamicProperties, SCOPE);
  // This must come after the field reads, because it replaces the fallback map those reads used.
  // After the example above, the defaults are {user=a} only.
  setDefaultProperties(dynamicProperties);
}
//
// Performs comparison between "dynamic" properties and defaults
public boolean compareDynamicProperties(Properties dynamicProperties)
{
  // Returns true only if every registered key is present in both sets with equal values. A key
  // missing from either side gives false. An empty key set gives true.
  Set keys = getPropertyKeys();
  Iterator iNames = keys.iterator();
  while (iNames.hasNext())
  {
    if (!compareProperty(dynamicProperties, (String)iNames.next()))
    {
      return false;
    }
  }
  return true;
}
/**
  * Compares the hash code of the two connection providers for equality.
**/
public boolean equals(Object anObject)
{
  boolean returnValue = false;
  // Compares connections, properties,  etc
  // Should be improved due to hashcode collisions.
  if (anObject instanceof ConnectionProvider)
  {
    if (isSame((ConnectionProvider)anObject))
    {
      returnValue = true;
    }
  }
  else
  {
    returnValue = super.equals(anObject);
  }
  return returnValue;
}
//
public int hashCode()
{
  // Only these nine fields count; connectionString and failover are left out. Null fields append
  // "null". Example: user "u", password "p", host "h", the other five "" and scope "none" give
  // "uphnone". isSame compares these fields one by one, and the connection string and failover.
  String hashString = new StringBuffer().append(userName).append(password)
    .append(host).append(sid).append(port).append(driverType).
    append(encryptionType).append(persistenceBase).append(scope).toString();
  return hashString.hashCode();
}
//
protected String getProperty(Properties connectionProperties, String property)
{
  String returnValue = "";
  try
  {
    // Any exception, including a null connectionProperties, yields "". A key absent from both sets
    // yields null.
    returnValue = connectionProperties.containsKey(property) ?
       connectionProperties.getProperty(property) :
       defaultProperties.getProperty(property);
  }
  catch (Exception e)
  {
    returnValue = "";
  }
  return returnValue;

}

//
protected boolean compareProperty(Properties connectionProperties, String property)
{
  boolean returnValue = false;
  try
  {
    // A null value on either side counts as a mismatch, so a key missing from both sets also
    // returns false.
    String defaultValue = getDefaultProperties().getProperty(property);
    Object compareValue = connectionProperties.getProperty(property);
    if ((defaultValue != null) && (compareValue != null))
    {
      if (defaultValue.equals(compareValue))
      {
        returnValue = true;
      }
      else
      {
        returnValue = false;
      }
    }
    else
    {
      returnValue = false;
    }
  }
  catch (Exception e)
  {
    returnValue = false;
  }
  return returnValue;
}

//
public boolean isSame(ConnectionProvider aConnectionProvider)
{
  // Each field is compared on its own, so values that join to the same text stay apart.
  ConnectionProvider p = aConnectionProvider;
  return Arrays.equals(
    new Object[]{userName, password, host, sid, port, driverType, encryptionType, persistenceBase, scope, connectionString, failover},
    new Object[]{p.userName, p.password, p.host, p.sid, p.port, p.driverType, p.encryptionType, p.persistenceBase, p.scope, p.connectionString, p.failover});
}
//
public String getDeploymentKey()
{
  return deploymentKey;
}
//
protected void setDeploymentKey(String deploymentKey)
{
  this.deploymentKey = deploymentKey;
}
//-------------------------------------------------------------
//              ...GETTERS/SETTERS...
//-------------------------------------------------------------
/**
  * Returns the username defined by the configuration file.
**/
public String getUserName()
{
  return this.userName;
}
/**
  * Returns the encryptionType defined by the configuration file.
**/
public String getEncryptionType()
{
  return this.encryptionType;
}
/**
 * Returns the password defined by the configuration file.
 */
public String getPassword()
{
  // Decoding happens only when encryptionType is exactly "BASE64" (case-sensitive) and the
  // password is non-empty; the three unbraced ifs nest. Example: "YWJj" becomes "abc". The bytes
  // are turned into text with the platform default charset. On a decode error the stored value is
  // returned.
  String returnValue = password;
  String encType = getEncryptionType();
  if (encType != null)
  if (password != null && !password.equals(""))
  if (encType.equals(BASE64))
  {
    try
    {
      Base64.Decoder dec = Base64.getMimeDecoder();
      byte[] tmp = dec.decode(password);
      returnValue = new String(tmp);
    }
    catch (IllegalArgumentException ioe)
    {
      System.err.println("Decryption exception: " + ioe.getMessage());
      returnValue = password;
    }
  }
  return returnValue;
}
/**
 * Returns the password defined by the configuration file.
 * Encrypted flag allows control for encrypted access
 */
public String getPassword(boolean encrypted)
{
  // true returns the stored, possibly encoded value; false returns the decoded one.
  String returnValue = password;
  if (!encrypted)
  {
    returnValue = getPassword();
  }
  return returnValue;
}
/**
  * Returns the host defined by the configuration file.
**/
public String getHost()
{
  return this.host;
}
/**
  * Returns the port defined by the configuration file.
**/
public String getPort()
{
  return this.port;
}
/**
  * Returns the sid defined by the configuration file.
**/
public String getSid()
{
  return this.sid;
}
/**
  * Returns the scope defined by the configuration file.
**/
public String getScope()
{
  return this.scope;
}
/**
  * Returns the driverType defined by the configuration file.
**/
public String getDriverType()
{
  return this.driverType;
}
/**
  * Returns the failOver defined by the configuration file.
**/
public String getFailOver()
{
  return this.failover;
}
/**
  * Sets the username.
**/
public void setUserName(String aString)
{
  this.userName = aString;
}
/**
  * Sets the encryptionType.
**/
public void setEncryptionType(String aString)
{
  encryptionType = aString;
}
/**
  * Returns the connectionString defined by the configuration file.
**/
public String getConnectionString()
{
  // A null password leaves the connection string as it is.
  if (password == null) return connectionString;
  String encPassword = getPassword(true).trim();
  String clearPassword = getPassword(false).trim();
  String returnValue = connectionString;
  // connectionString passes through CLEUtil.parseString only when the encoded and decoded
  // passwords differ.
  if (!encPassword.equals(clearPassword))
  {
    returnValue = CLEUtil.parseString(
      connectionString, encPassword, clearPassword);
  }
  return returnValue;
}
/**
  * Sets the connectionString, usually used for special cases.
**/
public void setConnectionString(String aString)
{
  this.connectionString = aString;
}
/**
  * Returns the persistenceBase defined by the configuration file.
**/
public String getPersistenceBase()
{
  return this.persistenceBase;
}
/**
  * Sets the persistenceBase.
**/
public void setPersistenceBase(String aString)
{
  this.persistenceBase = aString;
}
/**
 * Sets the password.
 */
public void setPassword(String aString)
{
  this.password = aString;
}
/**
  * Sets the host.
**/
public void setHost(String aString)
{
  this.host = aString;
}
/**
 * Sets the port.
**/
public void setPort(String anInt)
{
  this.port = anInt;
}
/**
 * Sets the sid.
*/
public void setSid(String aString)
{
  this.sid = aString;
}
/**
  * Sets the scope.
**/
public void setScope(String aString)
{
  this.scope = aString;
}
//-------------------------------------------------------------
//              ..CONNECTABLE INTERFACE IMPLEMENTATION..
//-------------------------------------------------------------
public Object getConnection(Object sessionId, String connectionId)
  throws Exception
{
  // connectionIds group connections within a session; without one
  // the connection is keyed by the sessionId alone.
  Object id = 
    (connectionId == null?
     sessionId:
     new StringBuffer().append(sessionId).append(connectionId).toString());
  // id is sessionId's text followed directly by connectionId, with no separator. Example: session
  // "S1" with connection "A" gives "S1A". A null connectionId uses sessionId itself.
  Object connection = getConnection(id);
  // Track connectionIds for later releasing
  if (connectionId != null)
  {
    // Only composite ids are tracked per session; the sessionId-keyed connection is released
    // directly by the release methods.
    addConnectionIdToMap(sessionId, id);
  }
  // In case connection is also in release stack
  releasedConnectionIds.remove(id);

  return connection;
}

/**
 * Same id and tracking rules as the two-argument form; i is passed unchanged to getConnection(id,
 * i).
 */
public Object getConnection(Object sessionId, String connectionId, int i)
  throws Exception
{
  Object id = 
    (connectionId == null?
     sessionId:
     new StringBuffer().append(sessionId).append(connectionId).toString());
  Object connection = getConnection(id, i);
  // Track connectionIds for later releasing
  if (connectionId != null)
  {
    addConnectionIdToMap(sessionId, id);
  }
  // In case connection is also in release stack
  releasedConnectionIds.remove(id);
  return connection;
}

/**
 * The per-session set is created on first use. A repeated id is stored once.
 */
private void addConnectionIdToMap(Object sessionId, Object id)
{
  Set connectionIds = (Set)sessionConnectionIds.get(sessionId);
  if (connectionIds == null)
  {
    connectionIds = new HashSet(2);
    sessionConnectionIds.put(sessionId, connectionIds);
  }
  connectionIds.add(id);
}

//
/**
  * Gets a connection from internal map if it exists.  If not, create
  * and add connection to current map.
**/
public abstract Object getConnection(Object id) throws Exception;
public abstract Object getConnection(Object id, int i) throws Exception;

//
/**
  * Removes connection from internal map.
**/
public abstract void releaseConnection(Object id);

/**
 * Does nothing unless scope is "request". Only ids marked by releaseConnection(sessionId,
 * connectionId) are released; unmarked tracked ids stay open for later requests.
 */
public void releaseRequestScopedConnections(Object sessionId)
{
  if (!REQUEST_SCOPE.equals(scope))
  {
    return;
  }
  //First, release connection associated with sessionId
  if (releasedConnectionIds.contains(sessionId))
  {
    releaseConnection(sessionId);
    releasedConnectionIds.remove(sessionId);
  }
  // Next, release all connections associated with releasedConnectionIds

  releaseConnections(sessionId, REQUEST_SCOPE);
}
/**
 * Runs regardless of scope. Releases the sessionId connection and every tracked id for the
 * session, marked or not.
 */
public void releaseAllConnections(Object sessionId)
{
  // First, release connection associated with sessionId
  releaseConnection(sessionId);
  releasedConnectionIds.remove(sessionId);
  releaseConnections(sessionId, SESSION_SCOPE);
}
private void releaseConnections(Object sessionId, String scope)
{
  Set connectionIds = (Set) sessionConnectionIds.get(sessionId);
  if (connectionIds != null)
  {
    // Iterates over a copy because ids are removed from the set inside the loop. Iterating the set
    // directly would throw ConcurrentModificationException.
    Object[] ids = connectionIds.toArray();
    boolean endOfSession = SESSION_SCOPE.equals(scope);
    Object id;
    for (int i = 0; i < ids.length; i++)
    {
      id = ids[i];
      if (releasedConnectionIds.contains(id) || endOfSession)
      {
        releaseConnection(id);
        releasedConnectionIds.remove(id);
        connectionIds.remove(id);
      }
    }
    // Dropping the empty set keeps finished sessions out of sessionConnectionIds.
    if (connectionIds.size() == 0)
    {
      sessionConnectionIds.remove(sessionId);
    }
  }
}
  

/**
 * Scope "none" releases at once. Scope "request" only marks the id for
 * releaseRequestScopedConnections. Any other scope, including "session", does nothing here and
 * leaves the release to releaseAllConnections.
 */
public void releaseConnection(Object sessionId, String connectionId)
{
  // Always have a connectionId when implemented, so no scoping
  // necessary
  if (NO_SCOPE.equals(scope) && connectionId == null)
  {
    releaseConnection(sessionId);
    return;
  }
  else if (NO_SCOPE.equals(scope))
  {
    // ConnectionId & scope = NO_SCOPE - flush immediately
    Object id = new StringBuffer().append(sessionId).append(connectionId)
      .toString();
    releaseConnection(id);
    Set connectionIds = (Set)sessionConnectionIds.get(sessionId);
    if (connectionIds != null)
    {
      connectionIds.remove(id);
      if (connectionIds.size() == 0)
      {
        sessionConnectionIds.remove(sessionId);
      }
    }
  }
  else if (REQUEST_SCOPE.equals(scope))
  {
    // Built the same way as in getConnection, so the mark matches the tracked id.
    Object id = 
      (connectionId == null? 
       sessionId: 
       new StringBuffer().append(sessionId).append(connectionId.toString())
         .toString());
    releasedConnectionIds.add(id);
  }
}

//
public Properties getDefaultProperties()
{
  return defaultProperties;
}
//
public void setDefaultProperties(Properties newDefaultProperties)
{
  defaultProperties = newDefaultProperties;
}
//-------------------------------------------------------------
//              ...CLONABLE IMPLEMENTATION...
//-------------------------------------------------------------
/** Allows clone throws for subclasses ***/

public ConnectionProvider clone(Properties dynamicProperties) throws CLEException
{
  // Requires the runtime subclass to have a public constructor taking Properties. The new instance
  // gets this provider's defaults, then the dynamic properties. On any reflection failure a
  // message is printed and CLE-127 is thrown.
  Class providerClass = this.getClass();
  Class[ ] parameterTypes =
    new Class[ ]{Properties.class};
  Constructor aConstructor = null;
  ConnectionProvider clone = null;
  Object properties = this.getDefaultProperties();
  Object[ ] constructorArgs =
    new Object[ ]{properties};
  try
  {
    aConstructor =
      providerClass.getConstructor(parameterTypes);
    clone = (ConnectionProvider)aConstructor.newInstance(constructorArgs);
    clone.applyDynamicProperties(dynamicProperties);
    return clone;
  }
  catch (NoSuchMethodException e)
        {
          CLEException aCLEException =
            new CLEException("CLE-127", this.deploymentKey
                             + " Could not instantiate provider", e);
          System.err.println(this.deploymentKey
                             + " Could not instantiate provider");
          throw aCLEException;
        }
        catch (InstantiationException e)
        {
          CLEException aCLEException =
            new CLEException("CLE-127", this.deploymentKey
                             + " Could not instantiate provider", e);
          System.err.println(this.deploymentKey
                             + " Could not instantiate provider");
          throw aCLEException;
        }
        catch (IllegalAccessException e)
        {
          CLEException aCLEException =
            new CLEException("CLE-127", this.deploymentKey
                             + " Could not instantiate provider", e);
          System.err.println(this.deploymentKey
                             + " Could not instantiate provider");
          throw aCLEException;
        }
        catch (IllegalArgumentException e)
        {
          CLEException aCLEException =
            new CLEException("CLE-127", this.deploymentKey
                             + " Could not instantiate provider", e);
          System.err.println(this.deploymentKey
                             + " Could not instantiate provider");
          throw aCLEException;
        }
        catch (InvocationTargetException e)
        {
          CLEException aCLEException =
            new CLEException("CLE-127", this.deploymentKey
                             + " Could not instantiate provider", e);
          System.err.println(this.deploymentKey
                             + " Could not instantiate provider");
          throw aCLEException;
        }

}
  abstract public boolean isConnected();
  abstract public void disconnect();
  abstract public void connect();
}
