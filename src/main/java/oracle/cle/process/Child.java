package oracle.cle.process;

import java.util.Hashtable;
import java.util.Vector;

/*
*    The Child class needs to have details about it's parents and
* thier state but other wise does not need to bloat itself with
* stuff to manage the parents
*
*
*/
public interface Child {

	/**
	 * Get an Hashtable that can be passed to the Parent
	 * Usually of the form
	 * Column="Parent Result Name"
	 * Value="Child State Parameter Name"
	*/
	public Hashtable getParameters();

	/**
	 * Get an Hashtable that should be populated by the Child
	 * Column="Child State Result Name"
	 * Value="Parent Parameter Name"
	*/
	public Hashtable getResults();

	/**
	 * Get the list of known Parent names, usefuly for verifying that the child is initialized
	*/
	public Vector getParents();

	/**
	 * Set this Parent to the Child 
	 * At runtime is this Parent actually part of our Hierarchy
	 * 
	*/
	public void setParent(Parent aParent);

	/**
	 * Get the Parent for this Child.
	 * StateMachineProcess ---> StateMachineProcess
	 *         getParent                     setParent
	 *---------------------------------------------------
	 *CLEStateMachine      Process
	 *ProductionProcess    Service
	*/
	public Parent getParent();


}
