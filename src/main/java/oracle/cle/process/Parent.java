package oracle.cle.process;

import java.util.Vector;

import oracle.cle.util.statemachine.TransitionTable;

/**
 * Parent specifies an interface with which Parent processes use to respond to
 * the requests of its Children.  
 * <p>
 * Parent Processes are expected to extend <code>ParentProcess</code>.
 * Parent processes are responsible for both the corresponding Child's
 * parameters and results, as well as the state transitions of the managed
 * Children.
 * 
 * @see oracle.cle.process.ParentProcess
 * @see oracle.cle.process.Child
 */
public interface Parent {
	/**
	 * This method is intended to populate the ProcessParameters of the child 
	 * process with content from the Parent.
	 * @param aProcess This is the Child Process to populate
	 *
	 */
	public void processParameters(Child aProcess);

	/**
	 * This method is intended to take the ProcessResults of the child 
	 * process after it has run.
	 * 
	 * @param aProcess This is the Child Process to get results from
	 *
	 */
	public void processResults(Child aProcess);
	
	/**
	 * Returns the information stored under the given key.
	 * 
	 *
	 */
	public Object getInfo(String aKey);

	
   /**
	* Returns the children of the implementing class.
	* 
	* @return A <code>Vector</code> of children of the implementing class.
	*
	*/
   public Vector getChildren();	
	
	/**
	 * This method recurses to obtain all the lines of parents for this process.
 	 * This method does not check to see if a circular dependency exists.
	 * 
	 * @return a vector containing the parent processes.
	 */
	 public Vector getParents();	
	/**
	 * Implementers of this method should provide a human readable name for the 
	 * parent.
	 * 
	 * @return the name of this parent.
	 */
	 public String getName();
	 
	 

	 /**
	 * Classes implementing this method should fill the given transition
	 * table with the transitions between their child processes.
	 * 
	 */
	public void buildTransitionTable(TransitionTable aTransitionTable);
	 
	 
	 
}
