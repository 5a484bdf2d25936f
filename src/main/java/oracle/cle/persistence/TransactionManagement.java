package oracle.cle.persistence;

import java.util.Vector;

import oracle.cle.resource.Resource;

/**
 * Transaction control for a provider. Each call names the connection it acts on, and
 * startTransaction may do nothing for some providers.
 */
public interface TransactionManagement {


	/**
	* Starts a Transaction may be a NOOP depending on the provider
	*/
	public void startTransaction(Object aConnection) throws Exception;

	 /**
	* Start Transaction and specify the Resources that will need to change
	*/
	public void startTransaction(Object aConnection, Vector aDirtyRegistry) throws Exception;

	/**
	* Register a single Resource for change
	*/
	public Object registerForChanges(Resource aResource,Object aConnection) throws Exception;

	/**
	*    Register muliple objects for change
	*/
	public Vector registerForChanges(Vector registerableVector,Object aConnection) throws Exception;

	/**
	* Save changes
	*/
   public void commitChanges(Object aConnection,boolean allObjects) throws Exception;

}
