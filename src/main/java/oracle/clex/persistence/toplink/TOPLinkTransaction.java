package oracle.clex.persistence.toplink;

import TOPLink.Public.PublicInterface.Session;
import TOPLink.Public.PublicInterface.UnitOfWork;

import java.util.Vector;

import oracle.cle.persistence.Transaction;

/**
 * This class is concrete implementation of information persistence for TOPLink.
 * It is essentially a wrapper of TOPLink UnitOfWork, which is the implementation
 * of a transaction which is actually the equivalent of Unit of Work. Since this
 * class is just a wrapper, it serves to necessitate placing calls to the UnitOfWork
 * within a method of this class, in case synchronization currently not present
 * in the UnitOfWork, at anytime is desired. This also allows basically a resource
 * manager designating to execute some addiitonal tasks associated with the 
 * aqquired resource like execute logging for instance
 */
public class TOPLinkTransaction extends Transaction {
	
	/**
	 * Key under which the parent TOPLinkConnection is stored in the unit of work's application
	 * data.
	 */
	public static final String DB_CONNECTION = "DB_CONNECTION";
	private CLEUnitOfWork uow;
	
	/**
	 * Default Constructor. This class could not be constructed without a 
	 * given connection that produced it so the constructor takes the connection 
	 * as a paramater and sets its superclass's parent. It also the wrapped TOPLink's UnitOfWork as 
	 * well as assigns the parameter connection to the <code>applicationData</code></code> so 
	 * that it can be retrivable later from whereever a handle to the UnitOfWork is obtained 
	 * 
	 * @param connection Parent connection that was used to produce this Transaction
	 * @param uow UnitOfWork produced for this transaction
	 */
	public TOPLinkTransaction(TOPLinkConnection connection, CLEUnitOfWork uow) {
		super(connection);
		this.uow = uow;
		// Stored so that code holding only the CLEUnitOfWork can reach the connection through
		// getApplicationData(DB_CONNECTION).
		this.uow.putApplicationData(DB_CONNECTION, connection);
	}
	
	/**
	 * Convenience method to give access to the wrapped UnitOfWork for other versions
	 * of this method to interract with
	 * 
	 * @return TOPLink UnitOfWork wrapped by this Transaction
	 */
	protected CLEUnitOfWork getUnitOfWork() {
		return this.uow;
	}
	
	/**
	 * Registers an object for changes within this UnitOfWork proxying the call to
	 * the UnitOfWork that has been wrapped in this transaction see: TOPLink's reference
	 * for details on this method
	 * 
	 * @param object Persistent object to register for changes
	 */
	public void registerObject(Object object) {
		((UnitOfWork)this.getUnitOfWork()).registerObject(object);
	}
	
	/**
	 * @param vector
	 * @return vector
	 */
	public Vector registerAllObjects(Vector vector) {
		// Returns the registered copies; edit those, not the originals.
		return ((UnitOfWork)this.getUnitOfWork()).registerAllObjects(vector);
	}

	/**
	 * Registers an object for changes within this UnitOfWork proxying the call to
	 * the UnitOfWork that has been wrapped in this transaction see: TOPLink's reference
	 * for details on this method
	 * 
	 * @param persistentObject Persistent object to register for changes
	 */
	public Object registerForChanges(Object persistentObject) {
		// Make changes on the returned object, which is the copy registered in the unit of work,
		// and not on the argument.
		return ((UnitOfWork)this.getUnitOfWork()).registerObject(persistentObject);
	}
	
	/**
	 * Registers an object for deletion from this session proxying the call to
	 * the UnitOfWork that has been wrapped in this transaction see: TOPLink's reference
	 * for details on this method
	 * 
	 * @param persistentObject Persistent object to delete from this session
	 */
	public void registerForDelete(Object persistentObject) {
		((Session)this.getUnitOfWork()).deleteObject(persistentObject);
	}
	
	/**
	 * Commit Changes to the parent session of this UnitOfWork and release this UnitOfWork
	 * from the database
	 * 
	 * @param commitAndResume Boolean to determine if the parent session may immediately 
	 * resume an active UnitOfWork
	 */
	public void commitChanges(boolean commitAndResume) {
		// commitAndResume writes the changes and keeps this unit of work open for more work.
		// commit ends it, so further work needs a new transaction.
		if (commitAndResume)
			((UnitOfWork)this.getUnitOfWork()).commitAndResume();			
		else
			((UnitOfWork)this.getUnitOfWork()).commit();
	}

	/**
	 * Commit Changes to the parent session of this UnitOfWork and release this UnitOfWork
	 * from the database, this version defers to passing false to the more complex version
	 * 
	 * @see commitChanges(boolean)
	 */
	public void commitChanges() {
		// Same as commitChanges(false), so this unit of work ends with the commit.
		this.commitChanges(false);
	}
	
	/**
	 * Ignores any changes that may have been performed on this UnitOfWork and releases it from
	 * the database
	 */
	public void ignoreChangesAndRelease() {
		((UnitOfWork)this.getUnitOfWork()).release();
	}
	

}
