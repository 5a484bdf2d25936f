package oracle.cle.persistence;

import java.util.Vector;

/**
*
*    The Transaction provides a way to get a Transaction object.
*  The idea behind the transaction is that it wraps around the implementation specific
*  stuff that the ConnectionProviders need to do in order to support
*  databases
*
*  this may be used for a "Unit of Work" or to simplify a group of persistent store
*  deletions or updates.
*
*  The Transactions can be used to keep users from having to know about the
*  Resource to row mappings and (the Descriptors) but can be getting
*  Rows with which they can commit or rollback changes.
*
*/
public abstract class Transaction {

	/**
	* Connection to get Resources from
	*/
	private Object connection;

	/**
	 * Creates a Transaction for the given connection
	 */
	public Transaction(Object aConnection) {
		// The connection is kept as given, with no null check.
		connection = aConnection;
	}



	/**
	* Get the connection for this Transaction
	*/
	public Object getConnection() {
		return connection;
	}

	/**
	* Provides an in use copy of the Resource or Resources
	* registered to this Transaction will be checked for updates
	* by the persistence layer.
	* The caller should note that the object returned from this
	* method is never the same as the object passed in.
	* commitChanges will update all objects in the system
	* with "this" version of the object
	*/
	public abstract Object registerForChanges(Object aResource);

	/**
	 * Vector form of registerForChanges, for registering a group of objects at once.
	 */
	public abstract Vector registerAllObjects(Vector aVector);

	/**
	 * Marks an object to be removed when changes are committed.
	 */
	public abstract void registerForDelete(Object aResource);

	public abstract void commitChanges();

	/**
	 * Drops the registered changes instead of committing them.
	 */
	public abstract void ignoreChangesAndRelease();

}
