package oracle.clex.persistence.toplink;

import TOPLink.Public.Sessions.UnitOfWork;
import TOPLink.Public.ThreeTier.ClientSession;

import java.util.Vector;

import oracle.cle.persistence.Transaction;

/**
 * This class represents a TOPLink ClientSession Connection. Each instance of
 * this class is created by agiven TOPLinkConnectionProvider using a connection
 * pool aquired by the provider. This approach is particularly usefull for TOPLink
 * 3 Tier Connections
 * Each instance allows the users to exchange a current transaction on this connection.
 */
public class TOPLinkConnection {
	
	/**
	 * Separate from the ClientSession; it stays null unless setConnection is called.
	 */
	protected Object connection = null;
	private ClientSession session;
	private Transaction currentTransaction;
	
	/**
	 * Default constructor for this class
	 * Takes a TOPLink ClientSession as a parameter as a connection connection
	 * 
	 * @param session : TOPLink ClientSession 
	 */
	public TOPLinkConnection(ClientSession session) {
		this.session = session;		
	}
	
	/**
	 * Sets the <code>connection</code> property of this object.
	 * 
	 * @param aConnection
	 */
	protected void setConnection(Object aConnection) {
		this.connection = aConnection;
		
	}
	
	/**
	 * Returns the <code>connection</code> property of this object. It is not set
	 * by the constructor and stays <code>null</code> until <code>setConnection</code>
	 * is called.
	 */
	public Object getConnection() {
		return this.connection;
	}
	
	/**
	 * Retrieves the client session representing this TOPLinkConnection
	 * @return the TOPLink ClientSession of this connection
	 */
	public ClientSession getClientSession(){
		return this.session;
	}
	
	/**
	 * Acquires a transaction from this ClientSession to do work. Transaction
	 * commitment, abortion, and/or midstream passivation and subsequent
	 * reactivation must be performed on the instance returned by this method for
	 * the work performed using this transaction to be effective.
	 * 
	 * @return CLE Transaction instance to use to perform work with In this case an
	 *         instance of TOPLinkTransaction
	 */
	public Transaction acquireTransaction(){
		// Each call replaces currentTransaction with a fresh unit of work whose parent is this
		// ClientSession. The previous transaction is neither committed nor released here.
		CLEUnitOfWork unitOfWork = new CLEUnitOfWork(this.getClientSession());
		this.currentTransaction = new TOPLinkTransaction(this,unitOfWork); 
		return this.currentTransaction;
	}

	/**
	 * Acquires a transaction from this ClientSession to do work. Transaction
	 * commitment, abortion, and/or midstream passivation and subsequent
	 * reactivation must be performed on the instance returned by this method for
	 * the work performed using this transaction to be effective.
	 * This variant accepts a Vector of classes to be set as readonly
	 * 
	 * @param readOnlyClasses: A Vector of classes to be set as readonly
	 * @return CLE Transaction instance to use to perform work with In this case an
	 *         instance of TOPLinkTransaction
	 */
	public Transaction acquireTransaction(Vector readOnlyClasses){
		UnitOfWork unitOfWork = new CLEUnitOfWork(this.getClientSession());
		// The read-only classes are added before the transaction wraps the unit of work, so they
		// apply to all work done through it.
		unitOfWork.addReadOnlyClasses(readOnlyClasses);
		this.currentTransaction = new TOPLinkTransaction(this,(CLEUnitOfWork)unitOfWork); 
		return this.currentTransaction;
	}
	
	/**
	 * Starts a global transaction by setting the current transaction of this parent 
	 * to the new Transaction instance thats is returned by the <code>acquireTransaction</code>
	 * method
	 * 
	 * @see oracle.clex.persistence.toplink.TOPLinkConnection.startTransaction()
	 */
	public void startTransaction(){
		// acquireTransaction already stores its result, so this assignment keeps the same
		// instance.
		this.currentTransaction = this.acquireTransaction();
	}
	
	/**
	 * Starts a global transaction by setting the current transaction of this parent 
	 * to the new Transaction instance thats is returned by the <code>acquireTransaction</code>
	 * method
	 * The transaction is started with a Vector of classes specified as ReadOnly
	 * 
	 * @see oracle.clex.persistence.toplink.TOPLinkConnection.startTransaction(Vector)
	 */
	public void startTransaction(Vector readOnlyClasses){
		this.currentTransaction = this.acquireTransaction(readOnlyClasses);
	}
	
	/**
	 * Returns this object's current Transaction as a generic CLE Transaction
	 * In this case the curret transaction is in fact a TOPLinkTransaction
	 * 
	 * @return CLE Transaction object
	 */
	public Transaction getCurrentTransaction() {
		// Lazily starts a plain transaction, so callers never get null here.
		if (this.currentTransaction == null)
			//we have to start a trasnaction
			this.startTransaction();
		return this.currentTransaction;
	}
	
	/**
	 * Release this instance's ClientSession and allow it to be garbage collected
	 */
	public void release() {
		this.getClientSession().release();
	}
	
	/**
	 * Releases the ClientSession when this object is garbage collected
	 */
	public void finalize() throws Throwable {
		// Because finalize calls release, the ClientSession is released when this object is
		// collected, even if release was never called.
		super.finalize();
		release();
	}
	
}
