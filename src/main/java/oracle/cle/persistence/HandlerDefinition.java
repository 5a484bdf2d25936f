/*
 * Declares the persistence operations a handler offers for one kind of Resource: list all objects,
 * create one from an attribute map, make a new Resource from a key, look up by key, and delete by
 * key or Resource. Each data call takes an opaque connection object.
 */
package oracle.cle.persistence;

import java.util.Map;
import java.util.Vector;

import oracle.cle.resource.Resource;

public interface HandlerDefinition  {

     public Vector getAllObjects(Object aConnection) throws Exception ;


     public Object createObject(Map attributes,Object aConnection) throws Exception ;

     public Resource newObject(Object aKeyObject) throws Exception ;

     public Object findObject(Object aKeyObject,Object aConnection) throws Exception ;


     public Resource getObject(Object aKeyObject,Object aConnection) throws Exception ;


     public void deleteObject(Object aKeyObject,Object aConnection) throws Exception ;

     public void deleteObject(Resource aResource,Object aConnection) throws Exception ;
}
