package oracle.cle.process;

import oracle.cle.exception.CLEException;
import oracle.cle.util.statemachine.TransitionCondition;

/**
 * <b><code>PersistingProcess</code></b> is the abstract superclass for 
 * user created processes which extend the superclass functionality 
 * provided by the <code>GenericProcess</code> class.
 * <p>
 * Use PersistingProcess when the extended object needs to maintain a calling
 * context that must be persisted outside of the JVM.
 * <p>
 * Processes which extend PersistingProcess are responsible for implementing
 * the <code>persist</code> method that saves relevant object 
 * state outside of the current JVM.
 * <p>
 * Processes which extend <code>PersistingProcess</code> should be declared
 * final if they are not intended for extension.
 * 
 */
public abstract class PersistingProcess extends GenericProcess {

	/**
	 * 
	 * @param aParent a Parent
	 */
	public PersistingProcess(Parent aParent){
	  super(aParent);
	}
	
	/**
	 * 
	 * @param aService a Service that this process is a member of.
	 */
	public PersistingProcess(Service aService){
	  super(aService);	
	}
	
	public PersistingProcess(){
		super();
	}
	
	/**
	 * This method is invoked in order to persist the information returned.  
	 * Persisting processes should implement this method to store object 
	 * associations necessary to restore the process to the correct state 
     * 
	 * @throws Exception A generic exception. Subclasses should override this
	 * method with a more specific exception.
	 */
	public abstract void persist() throws Exception;
	
    /**
     * This method is intended to return a <code>TransitionCondition</code> that fired if and
     * when an exception occurs during the persistence operation.
     * @return the <code>TransitionCondition</code> to return on failure.
     */
     protected abstract TransitionCondition getPersistFailureCondition();
    
    /**
     * This method is intended to return a <code>TransitionCondition</code> that fired if and
     * when the information is persisted successfully.
     * @return the <code>TransitionCondition</code> to return on success.
     */
     protected abstract TransitionCondition getPersistSuccessCondition();
	/**
	 * This method is declared final as it provides default behavior
	 * for the Persisting Process.
	 * 
	 */
	public final void start() {

		// persist() is the only work done here; super.start() is never called.
		try {
			persist();
			// The success condition is set only when persist() returns normally.
			condition = getPersistSuccessCondition();
		}
    	catch (Exception e){
			    	  	
    	    // Any Exception selects the failure condition and is reported, and start() then
    	    // returns normally. Errors that are not Exceptions are not caught.
    	    condition = getPersistFailureCondition();
    	    CLEException cle = new CLEException("CLE-119",e);
    	    reportException(cle,DEBUG);
    	    System.err.println("Original Exception: " + e.getMessage());
    	    e.printStackTrace();
    		
    	}
	  
	}
}
