/*
 * Binds the DeploymentConnector lookups to one fixed class: each overload takes the name of the
 * class from getReferenceClass and forwards it, with the session and an optional connection id, to
 * the inherited four-argument getConnection or three-argument releaseConnection.
 */
package oracle.cle.persistence;

import java.util.Properties;

/* AutoConnector class allows retrieval of a Connection
 * from an abstract method in an object. Use this class
 * to create Connectable objects
 *
 */
abstract public class DeploymentAutoConnector extends DeploymentConnector
{
  /**
   * Must not return null, since every method below calls getName on it; that class name is what
   * gets resolved to a deployment key.
   */
  abstract public Class getReferenceClass();
  
  public Object getConnection(Object sessionId)
    throws Exception
  {
    return getConnection(getReferenceClass().getName(), null, sessionId, null);
  }
  public Object getConnection(Object sessionId, String connectionId)
    throws Exception
  {
    return getConnection(getReferenceClass().getName(), null, sessionId, connectionId);
  }
  
  public Object getConnection(Properties dynamicConnectionProperties, Object sessionId)
    throws Exception
  {
    return getConnection(getReferenceClass().getName(), dynamicConnectionProperties, sessionId, null);
  }
  
  public Object getConnection(
    Properties dynamicConnectionProperties, Object sessionId, String connectionId)
    throws Exception
  {
    return getConnection(getReferenceClass().getName(), dynamicConnectionProperties, sessionId, connectionId);
  }
  
  public void releaseConnection(Object sessionId)
    throws Exception
  {
    releaseConnection(getReferenceClass().getName(), sessionId, null);
  }
  public void releaseConnection(Object sessionId, String connectionId)
    throws Exception
  {
    releaseConnection(getReferenceClass().getName(), sessionId, connectionId);
  }
}
