/*
 * Runs states one after another: from the initial state, each state is pushed onto a history
 * stack, started, and its returned condition is looked up with it in the transition table to find
 * the next state. The run ends after pushing an end state or when the table yields no next state.
 * Exceptions from a state or from the lookup are printed to standard error instead of reaching the
 * caller, and a lookup failure also prints the history.
 */
package oracle.cle.util.statemachine;

import java.io.Serializable;
import java.util.Stack;
import java.util.Vector;

public class StateMachine
       implements Serializable
{

  protected Vector states;
  protected TransitionTable transitionTable;
  protected State initialState;
  protected State currentState;
  /**
   * States entered during the latest start() call, oldest first; each start() replaces it.
   */
  protected Stack stateStack;

  protected boolean DEBUG = false;

  /**
   * Leaves every field null; start() needs an initial state and a transition table set first.
   */
  public StateMachine()
  {

  } 

  public StateMachine(Vector stateList, State anInitialState)
  {
    states       = stateList;
    initialState = anInitialState;
    stateStack   = new Stack();
  } 

  public StateMachine(Vector stateList, State anInitialState, TransitionTable aTransitionTable)
  {
    this(stateList, anInitialState);
    transitionTable = aTransitionTable;
  } 

  public void start()
  {
    String validationReport = "";

    if (DEBUG)
    {
      StateMachineValidator stateMachineValidator = new StateMachineValidator(this);
      validationReport = stateMachineValidator.generateViolationReport();
    }

   // With DEBUG off the report is still empty, so this prints a blank line.
   System.err.println(validationReport);

    debug("starting: " + initialState + " as intial state");

    currentState           = initialState;
    stateStack             = new Stack();

    try
    {
      do
      {
        debug("starting: " + currentState);

        // Pushed before the end-state check so the final state also appears in the history.
        stateStack.push(currentState);

        if (currentState.isEndState())
        {
          return;
        }

        currentState.start();

        debug(  "Looking for next state: \n  "
              + "currentState = " + currentState + "\n"
              + "  condition    = " + currentState.returnCondition());

        try
        {
          // The condition is read after start() so it reflects that run; no matching entry gives
          // null and ends the loop.
          currentState = transitionTable.getNextState(currentState, currentState.returnCondition());
        }
        catch (Exception enext)
        {
          System.err.println(  "StateMachine: Error Getting Next State for: "
                             + "currentState= " + currentState + ", condition=" + currentState.returnCondition());

          System.err.println(dumpStateStack());
          // Rethrown so the outer handler reports it and the run stops.
          throw enext;
        }
      }
      while (currentState != null);
    }
    catch (Exception e)
    {
      System.err.println("Exception in StateMachine: " + e.getMessage());
      e.printStackTrace();
    }
  }

  /**
   * Replaces initialState for good, so later start() calls also begin from the new state.
   */
  public void start(State anInitialState)
  {
    debug("Starting StateMachine at: " + initialState);

    initialState = anInitialState;

    start();
  }

  public void setInitialState(State aState)
  {
    initialState = aState;
  }

  public State getInitialState()
  {
    return initialState;
  }

  public void setStates(Vector aVector)
  {
    states = aVector;
  }

  public Vector getStates()
  {
    return states;
  }

  public TransitionTable getTransitionTable()
  {
    return transitionTable;
  }

  public void setTransitionTable(TransitionTable table)
  {
    transitionTable = table;
  }

  public State getCurrentState()
  {
    return currentState;
  }

  /**
   * Entries are numbered counting down, so with three states pushed the first gets 3 and the
   * latest gets 1.
   */
  public String dumpStateStack()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("State History for StateMachine (state, condition, endstate):\n");
    sb.append("============================================================\n");
    for (int i = 0; i < stateStack.size(); i++)
    {
      State currState = (State)stateStack.elementAt(i);
      sb.append(  "" + (stateStack.size()-i) + ": "
                             + currState.toString() + ", "
                             + "condition: " + currState.returnCondition() + ", "
                             + "endstate: " + currState.isEndState() + "\n");
    }
    sb.append("End State History for StateMachine:\n");
    sb.append("============================================================\n");

    return new String(sb);
  }

  public void debug(String text)
  {
    if (DEBUG)
    {
      String classname = getClass().getName();

      if (     classname.indexOf(".")      != -1
           &&  classname.lastIndexOf(".")  != (classname.length()-1))
      {
        classname = classname.substring(classname.lastIndexOf(".")+1, classname.length());
      }

      System.err.println(classname + ": " + text);
    }
  }

}
