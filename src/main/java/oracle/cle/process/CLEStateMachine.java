/*
 * Drives a sequence of states. Each state must also be a Child whose parent supplies its
 * parameters before it starts and collects its results afterwards. Each visited state is pushed
 * onto stateStack. The loop stops at an end state, or when the transition table, given the state's
 * return condition, yields null. Any failure is wrapped as CLE-115 and printed rather than thrown,
 * so start returns normally either way.
 */
package oracle.cle.process;

import java.util.Stack;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.util.statemachine.State;
import oracle.cle.util.statemachine.StateMachine;
import oracle.cle.util.statemachine.TransitionTable;

public class CLEStateMachine extends StateMachine  {

    public CLEStateMachine() {}

    public CLEStateMachine(Vector aListOfState, State aInitialState) {
        super(aListOfState,aInitialState);
    }

    public CLEStateMachine(Vector aListOfState, State aInitialState, TransitionTable aTransitionTable) {

        super(aListOfState,aInitialState, aTransitionTable);
    }


  /**
   * This needs initialState to be set, and every state must implement Child with a non-null
   * parent. Otherwise the cast or the getParent call fails, and the outer catch absorbs the error.
   */
  public void start(){
    debug("starting: "+initialState+ " as intial state");
    currentState = initialState;
    // A new stack is created on each run, so dumpStateStack shows only this run's path.
    stateStack = new Stack();
    try{
        do{
            debug("current state: ");
             // Process the parameters from our parents and resolve our parents
            ((Child)currentState).getParent().processParameters((Child)currentState);
            debug("starting: "+currentState);
            stateStack.push(currentState);
            currentState.start();
             // Process the results from our parents and put them our parents hastables
            ((Child)currentState).getParent().processResults((Child)currentState);
            // The end-state check comes after processResults, so the final state's results still
            // reach its parent.
            if (currentState.isEndState()){
                break;
            }

            debug("Looking for next state: \n" +
                 "  currentState = "+currentState +"\n"+
                 "  condition    = "+currentState.returnCondition());

            try{
                // A lookup failure is wrapped as CLE-101 and rethrown. The outer catch then wraps
                // it again as CLE-115.
                currentState = transitionTable.getNextState(currentState,currentState.returnCondition());
            }
            catch(Exception enext){
                CLEException enextState = new CLEException("CLE-101","StateMachine: Error Getting Next State for: "+
                                              "currentState= "+currentState+
                                              ", condition="+currentState.returnCondition(),enext);
                System.err.println("StateMachine: Error Getting Next State for: "+
                                              "currentState= "+currentState+
                                              ", condition="+currentState.returnCondition());
                System.err.println(dumpStateStack());
                throw enextState;
            }
        }while (currentState != null);

    }
    catch(Exception e){
        // The error is only printed. currentState remains the state that was running when it
        // failed.
        CLEException cle = null;
        cle = new CLEException("CLE-115","Exception in CLEStateMachine: "+e.getMessage(),e);
        System.err.println("Exception in CLEStateMachine: "+e.getMessage());
        cle.printStackTrace();
        System.out.println("**Stack trace");
        e.printStackTrace();
    }
    if (DEBUG){
    System.err.println(dumpStateStack());
    }
  }
}
