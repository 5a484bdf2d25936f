package oracle.cle.persistence;

import java.io.Serializable;
import java.util.Map;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.resource.Resource;

/** Handler is an abstract class which defines the basic interface
  * for handlers.  Ideally, a handler gives access to a particular
  * realm of persisted proprietary information.  For example,
  * a ProductHandler would theoretically provide access to the entire
  * range of product information from the database, the file system,
  * or other persistent realm.
  * A handler provides access to resources (persisted objects of one type) by using
  * gets, newObjects, and finds.  Access is brokered by using a ConnectionProvider
  * by using getConnection implementations.
  *
  * Conventions:
  * "first" may be assumed to mean "latest created"
  * "last" may be assumed to mean "oldest created"*/

public abstract class Handler extends DeploymentAutoConnector
  implements HandlerDefinition, Serializable
{
  //--------------------------------------------------------
  //              ...HANDLERDEFINITION INTERFACE...
  //--------------------------------------------------------
  public Object createObject(Map defaultValues, Object sessionId)
    throws Exception
  {
    // Each default throws UnsupportedOperationException, so subclasses override only the
    // operations their resource type supports. The cast to Exception is a plain upcast.
    throw (Exception) new UnsupportedOperationException
      ("createObject method not implemented");
  }
  //--------------------------------------------------------
  public Resource newObject(Object sessionId) throws Exception
  {
    throw (Exception) new UnsupportedOperationException
     ("newObject method not implemented");
  }
  //--------------------------------------------------------
  public Vector getAllObjects(Object sessionId) throws Exception
  {
    throw (Exception) new UnsupportedOperationException
      ("getAllObjects method not implemented");
  }
  //--------------------------------------------------------
  public Object findObject(Object key, Object sessionId) throws Exception
  {
    throw (Exception) new UnsupportedOperationException
      ("findObject method not implemented");
  }
  //--------------------------------------------------------
  public Resource getObject(Object key, Object sessionId) throws Exception
  {
    throw (Exception) new UnsupportedOperationException
      ("getObject method not implemented");
  }
  //--------------------------------------------------------
  public void deleteObject(Object key, Object sessionId) throws Exception
  {
    throw (Exception) new UnsupportedOperationException
      ("deleteObject method not implemented");
  }
  //--------------------------------------------------------
  public void deleteObject(Resource aResource, Object sessionId)
      throws Exception
  {
    throw (Exception) new UnsupportedOperationException
      ("deleteObject method not implemented");
  }
  //--------------------------------------------------------
  public void startTransaction(Object sessionId) throws Exception
  {
    throw (Exception) new UnsupportedOperationException
      ("startTransaction method not implemented");
  }
  //--------------------------------------------------------
  public void startTransaction(Object sessionId, Vector readOnlyClasses) throws Exception
  {
    throw (Exception) new UnsupportedOperationException
      ("startTransaction method not implemented");
  }
  //--------------------------------------------------------
  public Object registerForChanges(Resource anObject, Object sessionId) throws Exception
  {
    throw (Exception) new UnsupportedOperationException
      ("registerForChanges method not implemented");
  }
  //--------------------------------------------------------
  public Vector registerForChanges(Vector objects, Object sessionId) throws Exception
  {
    // Results keep the input order. An empty vector returns an empty result without calling the
    // single-object overload. Each element goes through registerForChanges(Resource, Object), so a
    // subclass that does not override that method fails on the first element.
    Vector returnObjects = new Vector(objects.size());
    try
    {
      for (int i = 0; i < objects.size(); i++)
      {
        returnObjects.addElement(
        this.registerForChanges((Resource)objects.elementAt(i), sessionId));
      }
    }
    catch (ClassCastException cce)
    {
      // All vector elements must be Resources
      System.err.println("All Vector elements must be Resources");
      throw new CLEException("CLE-141", (Object)cce);
    }
    catch (Exception e)
    {
      // Any other exception is rethrown unchanged.
      throw e;
    }
    return returnObjects;
  }
  //--------------------------------------------------------
  public void commitChanges(Object sessionId, boolean commitAndResume)
    throws Exception
  {
    throw (Exception) new UnsupportedOperationException
      ("commitChanges method not implemented");
  }
}
