package oracle.clex.persistence.toplink;

import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.persistence.ConnectionManager;
import oracle.cle.persistence.Handler;
import oracle.cle.resource.Resource;

/**
 * Class TOPLink3TierHandler is an extension of the basic Handler class, to accommodate 3 Tier Toplink services
 * The difference from the general Handler class is the support of TOPLink transactions
 * @see : TOPLinkHandler
 * 
 */
public abstract class TOPLink3TierHandler extends Handler {
	
	/**
	 * Extension to the basic Handler's method
	 * @param the Session Object
	 * @return the Connection Object
	 * @throws Exception
	 */
	public Object getConnection(Object sessionId) throws Exception {
		TOPLink3TierConnectionProvider provider = null;
		TOPLinkConnection connection = null;
		try {
			ConnectionManager cleConnectionManager = null;
			cleConnectionManager = ConnectionManager.getInstance();
	    	// The provider registered for this handler's reference class must be a
	    	// TOPLink3TierConnectionProvider. Any other type fails the cast and surfaces as
	    	// CLE-216.
	    	provider = (TOPLink3TierConnectionProvider)cleConnectionManager.getProvider(getDeploymentKey(this.getReferenceClass()));
	    	connection = (TOPLinkConnection)provider.getConnection(sessionId);
		}
		catch (Exception e) {
			// Only the message is kept; the original exception type and stack are not chained.
			throw new CLEException("CLE-216", e.getMessage()); 
		}
		return connection;
	}
	
	/**
	 * Start a TOPLink (client session) Transaction
	 * @param sessionId
	 * @throws CLEException
	 */
	public void startTransaction(Object sessionId) throws CLEException{
		TOPLinkConnection conn=null;
		try {
			conn = (TOPLinkConnection)this.getConnection(sessionId);
			// Delegating with null readOnlyClasses starts a plain transaction.
			this.startTransaction(sessionId,null);
		} catch (Exception e) {
			throw new CLEException("CLE-218", e.getMessage()); 
		}
	}
	
	/**
	 * Start a TOPLink (client session) Transaction with readonly objects begin specified
	 * @param sessionId
	 * @param readOnlyClasses : as Vector of Objects of the classes to be specified as readonly
	 * @throws CLEException
	 */
	public void startTransaction(Object sessionId, Vector readOnlyClasses) throws CLEException{
		TOPLinkConnection conn=null;
		try {
			conn = (TOPLinkConnection)this.getConnection(sessionId);
			if(readOnlyClasses!=null){
				conn.startTransaction(readOnlyClasses);
			} else {
				conn.startTransaction();
			}
		} catch (Exception e) {
			throw new CLEException("CLE-216", e.getMessage());
		}
	}
	
	/**
	 * 
	 * @param anObject
	 * @param sessionId
	 * @return the object that is registered by toplink
	 * @throws CLEException
	 */
	public Object registerForChanges(Resource anObject, Object sessionId) throws CLEException{
		TOPLinkConnection conn=null;
		Object clone = null;
		try {
			conn = (TOPLinkConnection)this.getConnection(sessionId);
			// getCurrentTransaction starts a transaction if none exists, so this works without a
			// prior startTransaction.
			clone = conn.getCurrentTransaction().registerForChanges(anObject);
		} catch (Exception e) {
			throw new CLEException("CLE-219", e.getMessage());
		}
		return clone;
	}
	
	public final void commitChanges(Object sessionId, boolean commitAndResume) throws CLEException{
		try{
			TOPLinkConnection connection = (TOPLinkConnection)this.getConnection(sessionId);
			// The cast holds because TOPLinkConnection only ever creates TOPLinkTransaction
			// instances.
			TOPLinkTransaction transaction = (TOPLinkTransaction)connection.getCurrentTransaction();
			transaction.commitChanges(commitAndResume);
		} catch (Exception e){
			throw new CLEException("CLE-217", e.getMessage());
		}
		
	}
	
}
