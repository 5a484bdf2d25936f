/*
 * Stores transitions in two Hashtables: one maps a condition value plus the from state's text to
 * the destination state, the other maps a from/to state pair to the condition. addTransition
 * writes both and adds the condition to the from state; StateMachine reads next states through
 * getNextState, and the validator uses size and getTransitionStatePairs.
 */
package oracle.cle.util.statemachine;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TransitionTable
       implements Serializable
{
  // This is the table used to determine the "next state"
  // given a state and condition
  private Hashtable stateTable             = new Hashtable();
  /**
   * Keyed by TransitionKey with the condition as value, so a second condition between the same two
   * states replaces the first here while stateTable keeps both.
   */
  private Hashtable transitionTable        = new Hashtable();

  // "decorative" stuff
  protected boolean     DEBUG  = false;

  public TransitionTable()
  {
	
  }
  
  /**
   * Index i of the two vectors forms one transition under the from state's success condition;
   * pairs leading to an end state are skipped, and vectors of different sizes add nothing.
   */
  public TransitionTable( Vector fromStates, Vector toStates )
  {
    this();

    int size = fromStates.size();

    if (fromStates.size() == toStates.size())
    {
      for (int i=0; i<size; i++)
      {
        if ( ! ((State)toStates.elementAt(i)).isEndState() )
        {
          debug("Adding Transition from " + (State)fromStates.elementAt(i) 
                + ", to "                 + (State)toStates.elementAt(i));
          addTransition( (State)fromStates.elementAt(i),
                         (State)toStates.elementAt(i),
                         ((State)fromStates.elementAt(i)).generateSuccessCondition());
        }
      }
    }
  }

  /**
   * Returns null when no transition matches the state and condition value.
   */
  public State getNextState(State from, TransitionCondition condition)
  {
    debug("Next State is: " + (State)stateTable.get(generateStateKey(from, condition)));
    return (State)stateTable.get(generateStateKey(from, condition));
  }

  public void addTransition(State from, State to, TransitionCondition condition)
  {
    // A later transition with the same from state and condition value replaces the earlier
    // destination.
    stateTable.put(generateStateKey(from, condition), to);
    transitionTable.put(generateTransitionKey(from, to), condition);

    // add the condition to the state's conditions
    from.addCondition(condition);
  }

  public void removeTransition(State from, State to)
  {
    TransitionCondition condition = (TransitionCondition)transitionTable.remove(generateTransitionKey(from,to));

    if (condition != null)
    {
        stateTable.remove(generateStateKey(from, condition));
        transitionTable.remove(condition); 
    }
  }

  public TransitionCondition getTransition(State from, State to)
  {
    return (TransitionCondition)transitionTable.get(generateTransitionKey(from, to));
  }


  public boolean isEmpty()
  {
    return stateTable.isEmpty();
  }

  public int size()
  {
    // Counts distinct condition-value and from-state keys, not state pairs.
    return stateTable.size();
  }

  public Vector getTransitionStatePairs()
  {
    Vector            returnVector   = new Vector(transitionTable.size());

    Enumeration       keys           = transitionTable.keys();
    TransitionKey currentKey     = null;

    while (keys.hasMoreElements())
    {
      currentKey     = (TransitionKey)keys.nextElement();
      returnVector.addElement(currentKey.getStatePair());
    }

    return returnVector;
  }


  /**
   * Walks keys and elements side by side, relying on both enumerations following the same order.
   */
  public String toString()
  {
    Enumeration   keys           = stateTable.keys();
    Enumeration   elements       = stateTable.elements();

    String        currentKey     = null;
    State         currentElement = null;

    String        returnString   = "transition table: \n";

    while (keys.hasMoreElements())
    {
      currentKey     = (String)keys.nextElement();
      currentElement = (State)elements.nextElement();
      returnString   = returnString + "   key: " + currentKey + " ---> value: " + currentElement + "\n";

    }

    return returnString;
  }

  private Object generateStateKey(State from, TransitionCondition condition)
  {
    // The condition name plays no part: value 2 with a state printing Done gives the key "2Done".
    return new String("" + condition.getValue() + from);
  }

  private TransitionKey generateTransitionKey(State from, State to)
  {
    return new TransitionKey( from, to);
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
