package oracle.cle.process;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.exception.CLERuntimeException;
import oracle.cle.util.CLEUtil;
import oracle.cle.util.statemachine.State;
import oracle.cle.util.statemachine.TransitionConditionException;
import oracle.cle.util.statemachine.TransitionTable;

/**
 * The <code>ParentProcess</code> is the abstract superclass of user level
 * Processes which act as a managing entity for child Processes.  
 * <code>ParentProcess</code> provides default implementations of the 
 * processParameters and processResults methods.
 * <p>
 * A <code>ParentProcess</code> manages the dispatch and completion of child 
 * process.  In general implementers of the <code>ParentProcess</code> will not need to
 * overide the default implementations of 
 * <code>ParentProcess.processParameters()</code> and 
 * <code>ParentProcess.processResults()</code>.
 * <p>
 * In general <code>ParentProcess(es)</code> should be declared 
 * <code>final</code> if they are not intended to be extended.
 *  
 * 
 * @see oracle.cle.process.Process
 * @see oracle.cle.process.Parent
 * @see oracle.cle.process.Child
 * @see oracle.cle.process.GenericProcess
 * @see oracle.cle.process.Service
 */
public abstract class ParentProcess 
    extends GenericProcess 
    implements Serializable, Parent, Child {

	/**
	 * False by default, so doSkip() never calls skip() until setSkipable(true) is called.
	 */
	private boolean skipable = false;

	/**
	 * Creates a new ParentProcess without a service.
	 */
	public ParentProcess(){
      // Builds a process with a null service. processParameters(), processResults() and start()
      // through doSkip() all read service, so one must be set before they run.
      this(null);	    
	}
	
	/**
	 * Creates a new <code>ParentProcess</code> with the optional service,
	 * registers its processes and builds its transition table.
	 */
	public ParentProcess(Service aService){
	  super(aService);
	  // In a Service that already holds a "Skipable" entry, this replaces the entry with false.
	  setSkipable(false);
	  // Children are registered before the transition table is built, so the table can refer to
	  // them by name. Both methods run before the subclass's own field initializers.
	  registerProcesses();
	  TransitionTable table = new TransitionTable();
	  buildTransitionTable(table);
	  stateMachine = new CLEStateMachine();
	  stateMachine.setTransitionTable(table);
	  // A ParentProcess is an end state by default. registerProcess() sets the flag separately for
	  // each child.
	  endState = true;
	}
	
    /**
     * Populates the ProcessParameters of the child process with the 
     * ready values available from the <code>Service</code>.  Each 
     * parameter is reset first.
     * @param aChildProcess This is the Child Process to populate
     *
     */
	public void processParameters(Child aChildProcess) {
		debug("Calling processParameters("+
		        aChildProcess.getClass().getName() + ")");
		Hashtable childParameters = aChildProcess.getParameters();
		debug("childParameters: " + childParameters);
		ProcessInfo currentParameter = null;
		ProcessInfo testInfo = null;
		Enumeration enumeration = childParameters.elements();
		while (enumeration.hasMoreElements()) {
		   currentParameter = (ProcessInfo) enumeration.nextElement();
           debug("currentParameter: " + currentParameter);		
		   if (currentParameter != null) {
		   		// The reset runs before the lookup, so a parameter with no ready value in the
		   		// service is left reset rather than keeping the previous run's value.
		   		currentParameter.reset(); //reset this value for new iteration
		   		debug("getting info for: " + currentParameter.getName());
				String globalName = service.findGlobalName((Process)aChildProcess,currentParameter.getName());
		        if (globalName != null) {
		            testInfo = (ProcessInfo) 
		                	service.getInfo(globalName);
		        }
		        else {
		            testInfo = (ProcessInfo)service.getInfo(currentParameter.getName());
		        } 
                // Only a ready value is copied; otherwise the parameter stays reset.
                if (testInfo != null && testInfo.isReady()){
		 		  currentParameter.setValue(testInfo.getValue());
                }  		
		   }
		   currentParameter = null;
		}
	}

    /**
     * Puts the <code>ProcessResults</code> of the child process into the
     * <code>Service</code>.  Results with a global name are put under 
     * that name.
     * 
     * @param aChildProcess This is the Child Process to get results from
     *
     */
	public void processResults(Child aChildProcess) {
    	  debug("Calling: " + this.getClass().getName() + ".processResults(" +
	            aChildProcess.getClass().getName() + ")");
		  Hashtable childResults = aChildProcess.getResults();
		  ProcessResult currentResult = null;
		  Enumeration enumeration = childResults.elements();
		  while (enumeration.hasMoreElements()) {
				currentResult = (ProcessResult) enumeration.nextElement();
		        if (currentResult != null){
		            String globalName = service.findGlobalName((Process)aChildProcess,currentResult.getName());
		            if (globalName != null) {
		                // The new ProcessInfo is renamed, so the child's own result keeps its
		                // local name.
		                ProcessInfo globallyNamedResult = new ProcessInfo(currentResult);
		                globallyNamedResult.setName(globalName);
		                service.putInfo(globallyNamedResult);
		            }
		            else {
		            	// Without a global name, the child's result object itself is put under its
		            	// local name.
		            	service.putInfo(currentResult);
		            }
		        }
		   }
	}	

	/**
	 * This method should be used to register a child <code>Process</code>.
	 * Processes that are not a <code>Child</code> are ignored.
	 * <p>
	 * It has the side effect of setting the name, parent, service, and endstate
	 * parameters of the process being registered, and then adds the process
	 * with <code>addProcess()</code>.
	 * 
	 * @param aProcess the child Process being registered
	 * @param identifier This is an alias for the process, and will be used to identify 
	 * the process to the rest of the transition table. 
     * @param isEndState Flag indicating whether this process is an endstate.
     * 
     * @throws CLERuntimeException based on 
     * <code>CLEException</code>.
     * 
	 */
	 protected void registerProcess(Process aProcess,
	                                String identifier,
	                                boolean isEndState) throws CLERuntimeException {
	   // A process that is not a Child is ignored without error.
	   if (aProcess instanceof Child) {
	       // The identifier becomes the process name that addTransition() looks up.
	       aProcess.setName(identifier);
	       aProcess.setParent(this);
	       // A null service is not copied, so a child keeps any service it already had.
	       if (service != null) { 
	           aProcess.setService(service);
	       }
	       aProcess.setEndState(isEndState);  
	       try {
                addProcess(aProcess);
	       }
	       catch (CLEException cle){
	           cle.setErrorMessage("Unable to add Process" +
	                               aProcess.toString());
	           // Converted to an unchecked exception so it can propagate out of
	           // registerProcesses(), which declares no exceptions.
	           throw new CLERuntimeException(cle);
	       }
	   }
	}
	 
    /**
     * Performs the skip handling and then starts the process through
     * the superclass.
     */
    public void start() throws TransitionConditionException {
       
        // skip() does not stop the start: super.start() still runs after it.
        doSkip();
        
        super.start();
        // The group returns the condition of the state it ended in, so a transition out of it
        // can fire.
        if (stateMachine.getCurrentState() != null)
            condition = stateMachine.getCurrentState().returnCondition();
    }

	 	  
    /**
     * This method is intended to be implemented by the subclass which builds
     * the transition table.  It is invoked from the constructor.
     *  
     */
    public void buildTransitionTable(TransitionTable aTransitionTable) {
    }

	/**
	 * Adds a transition between two registered processes on the named
	 * condition of the source process.
	 * @param sourceName The name of the source <code>Process</code>.
	 * @param destinationName The name of the destination <code>Process</code>.
	 * @param conditionName The name of the condition of the source <code>Process</code>.
	 * 
	 * @throws CLEException
	 */
	public void addTransition(String sourceName,String destinationName,
	            	          String conditionName) 
	throws CLEException {
		try {
		    // An unknown source name yields null, and the NullPointerException from
		    // from.getCondition() is wrapped as CLE-118, like any other failure here.
		    Process from = getProcessNamed(sourceName);
			stateMachine.getTransitionTable().
		    		addTransition(from,
                    		      getProcessNamed(destinationName),
                    		      from.getCondition(conditionName));
		}
		catch (Exception e){
		    throw new CLEException("CLE-118","Unable to add Transition from" +
                                    sourceName +
                                    " to " +
					                destinationName +
					                " on " +
					                conditionName,e);
		}		    		 		   
	}
	

	/**
	 * This method is invoked from the constructor in order to register all 
	 * of the <code>Child</code> <code>Process</code> instances that the 
	 * subclass of the <code>ParentProcess</code> declares, typically with
	 * <code>registerProcess()</code>.  The default implementation does nothing.
     * 
	 */
	protected void registerProcesses(){
	
	}
		
		 
	/**
	 * Sets whether this <code>Process</code> may be skipped.  If this
	 * process is a <code>Service</code> whose info already holds a
	 * "Skipable" entry, that entry is replaced.
	 */
	 protected void setSkipable(boolean aBoolean){
	     skipable = aBoolean;
	     //if this process is a service
         //remove the skip boolean result
         //and replace it wtih this one
	     if (this instanceof Service && 
	         service != null &&
             service.getInfo("Skipable") != null){
	         service.removeInfo("Skipable");
             ProcessResult skipInfo = new ProcessResult("Skipable","Boolean",
	                 "The state of this Service's skipable attribute",
	                 this,new Boolean(aBoolean));           
             service.putInfo(skipInfo);
         }
	        
	 }
	 



     /**
      * This property indicates whether this <code>Process</code> may be
      * skipped.  
      */
    	 protected boolean getSkipable(){
         
         return skipable;
     }

     
     /**
      * This method is intended to be overridden by subclasses in order to
      * perform any housecleaning needed when the process is skipped.
      * <p>
      * It is invoked from <code>doSkip()</code>.
      *
      */ 
     protected void skip() {
         
         //should be empty for override by subclass implementations
     }
         
     /**
      * Invokes <code>skip()</code> if the "Skip" info of the 
      * <code>Service</code> is ready and this process is skipable.
      */
    protected void doSkip(){
        
        Object skipInfo = service.getInfo("Skip");
              
        // Only readiness of "Skip" is tested, not its value, so a ready value of false still
        // triggers skip().
        if (skipInfo != null && 
            ((ProcessInfo)skipInfo).isReady() &&
            skipable){
            skip();
        }  
    }
         
/**
 * This just sets the initial state of the state machine.
 */
protected void setInitialState(State anInitialState){
   	stateMachine.setInitialState(anInitialState);
}

/**
 * Final, so subclasses may set the initial state but cannot change how it is read.
 */
protected final State getInitialState(){
	return stateMachine.getInitialState();
}

/**
 * This method returns the current <code>Vector</code> of Children
 * for this <code>ParentProcess</code>.  If any of the Children are also 
 * instances of <code>Parent</code> then their <code>getChildren()</code>
 * method is invoked as well.
 * 
 * @return a <code>Vector</code> of <code>Child</code> processes controlled
 *  directly, or indirectly by the implementer of this method.
 */
public Vector getChildren(){
	  CLEUtil util = new CLEUtil();
      Vector children = new Vector();
      children = util.mergeVectors(children,processes);
      Vector subChildren = null;
      
      // Recurses into every child that is itself a Parent, with no cycle check. A child that
      // contains this process would recurse without bound.
      for (int i=0;i<processes.size();i++){
            subChildren = null;
            if (processes.elementAt(i) instanceof Parent){
                subChildren = 			
                    ((Parent)processes.elementAt(i)).getChildren();
                util.mergeVectors(children,subChildren);
            }
          }
      
      return children;
}
 

}
