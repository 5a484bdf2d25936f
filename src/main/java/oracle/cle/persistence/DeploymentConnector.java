/*
 * Maps a class, or a class name, to a deployment key through DeploymentManager, then asks the
 * ConnectionManager singleton for a connection, for its release or for the provider of that key.
 * Every getConnection and releaseConnection overload funnels into the String-based four- and
 * three-argument forms, passing null for any missing dynamic properties or connection id. Release
 * takes the same class, sessionId and connectionId as the matching get, so both calls resolve to
 * the same deployment key.
 */
package oracle.cle.persistence;

import java.util.Properties;

import oracle.cle.resource.DeploymentManager;

/** DeploymentConnector allows retrieval of a Connection by using a
 * supplied object which is translated into a deployment key. Pass it
 * classname to get a connection, then release the connection by passing
 * the classname and sessionId.
 *
*/
public class DeploymentConnector
{
  public Object getConnection(Class aClass, Object sessionId)
    throws Exception
  {
    return getConnection(aClass.getName(), null, sessionId, null);
  }
  public Object getConnection(Class aClass, Object sessionId, String connectionId)
    throws Exception
  {
    return getConnection(aClass.getName(), null, sessionId, connectionId);
  }
  public Object getConnection(Class aClass, Properties dynamicConnectionProperties, Object sessionId)
    throws Exception
  {
    return getConnection(aClass.getName(), dynamicConnectionProperties, sessionId, null);
  }
  public Object getConnection(String aClassString, Object sessionId)
    throws Exception
  {
    return getConnection(aClassString, null, sessionId, null);
  }
  public Object getConnection(String aClassString, Object sessionId, String connectionId)
    throws Exception
  {
    return getConnection(aClassString, null, sessionId, connectionId);
  }
  public Object getConnection(String aClassString, Properties dynamicConnectionProperties,
    Object sessionId)
    throws Exception
  {
    return getConnection(aClassString, dynamicConnectionProperties, sessionId, null);
  }
  public Object getConnection(String aClassString, Properties dynamicConnectionProperties,
    Object sessionId, String connectionId)
    throws Exception
  {
    //------------------------------------------------------------------------
    // Passes around input variables
    //
    try
    {
      // The deployment key is looked up before the manager call; a failed lookup is not thrown
      // here, but prints a message and yields an empty key.
      ConnectionManager connectionManager = ConnectionManager.getInstance();
      return connectionManager.getConnection(
        this.getDeploymentKey(aClassString),
        dynamicConnectionProperties,
        sessionId, connectionId);
    }
    catch (Exception e)
    {
      // Rethrown unchanged, so callers see the ConnectionManager exception with its own type and
      // message.
      throw e;
    }
  }

  public void releaseConnection(Class aClass, Object sessionId)
    throws Exception
  {
    releaseConnection(aClass.getName(), sessionId, null);
  }
  public void releaseConnection(String aClassString, Object sessionId)
    throws Exception
  {
    releaseConnection(aClassString, sessionId, null);
  }
  public void releaseConnection(Class aClass,
    Object sessionId, String connectionId)
    throws Exception
  {
    releaseConnection(aClass.getName(), sessionId, connectionId);
  }
  public void releaseConnection(String aClassString, Object sessionId,
    String connectionId)
    throws Exception
  {
    try
    {
      ConnectionManager connectionManager = ConnectionManager.getInstance();
      // connectionId is null when the caller used one of the shorter overloads.
      connectionManager.releaseConnection(this.getDeploymentKey(aClassString),
        sessionId, connectionId);
    }
    catch (Exception e)
    {
      throw e;
    }
  }
  //------------------------------------------------------------------------
  // Retrieve a Provider which allows for direct access to a deployment
  //
  public Object getProvider(Class aClass)
    throws Exception
  {
    Object provider = null;
    try
    {
      // A failure here already arrives as a DeploymentConnectorException from the String overload,
      // so it is wrapped a second time and its message ends up nested inside the new one.
      provider = this.getProvider(aClass.getName());
    }
    catch (Exception e)
    {
      throw new DeploymentConnectorException(
        "CLE-135", "A Provider could not be returned for class: " +
        aClass.getName() +
         ".  The originating exception message is: " + e.getMessage(), e);
    }
    return provider;
  }
  public Object getProvider(String aClassString)
    throws Exception
  {
    Object provider = null;
    try
    {
      ConnectionManager connectionManager = ConnectionManager.getInstance();
      // Lookup failures are caught inside getDeploymentKey, so the catch below sees only failures
      // from ConnectionManager itself.
      provider =
        connectionManager.getProvider(this.getDeploymentKey(aClassString));
    }
    catch (Exception e)
    {
      throw new DeploymentConnectorException(
        "CLE-135", "A Provider could not be returned for class: " + aClassString +
         ".  The originating exception message is: " + e.getMessage(), e);
    }
    return provider;
  }
  //------------------------------------------------------------------------
  protected String getDeploymentKey(String aString)
  {
    String returnString = "";
    try
    {
      DeploymentManager deploymentManager = DeploymentManager.getInstance();
      returnString = deploymentManager.getDeploymentKey(aString);
    }
    catch (Exception e)
    {
      // Any exception from DeploymentManager, including from getInstance, is reported on standard
      // error and replaced by an empty key rather than thrown, so callers go on with that key.
      this.deploymentKeyNotFound(aString);
      returnString = "";
    }
    return returnString;
  }
  //------------------------------------------------------------------------
  protected String getDeploymentKey(Object anObject)
  {
    // Uses the runtime class of the object, so a subclass instance resolves by its own name, not
    // its parent's.
    return (this.getDeploymentKey(anObject.getClass()));
  }
  //------------------------------------------------------------------------
  protected String getDeploymentKey(Class aClass)
  {
    // Looks up the fully qualified name that Class.getName gives, where a nested class appears as
    // Outer$Inner.
    return (this.getDeploymentKey(aClass.getName()));
  }
  //------------------------------------------------------------------------
  protected void providerNotSupported(String providerString)
  {
    // Prints to standard error only; nothing is thrown.
    System.err.println("Error performing query for " + providerString);
    System.err.println("  Check persistence properties");
  }
  //------------------------------------------------------------------------
  protected void deploymentKeyNotFound(String aString)
  {
    System.err.println("Error looking up deployment for " + aString);
    System.err.println("  Check \"deployment.properties\"");
  }
}
