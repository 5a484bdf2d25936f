package oracle.cle.util.statemachine;

import java.io.Serializable;
import java.util.Vector;

import oracle.cle.util.CLEUtil;
import oracle.cle.util.SimpleDate;

/**
 * Checks a StateMachine's states and TransitionTable and collects StateMachineViolation entries.
 * It reads the machine but never changes it.
 */
public class StateMachineValidator 
       implements Serializable
{
  protected StateMachine       stateMachine;
  protected Vector             violations    = new Vector();

  protected boolean            DEBUG         = false;

  public StateMachineValidator(StateMachine aStateMachine)
  {
    stateMachine = aStateMachine;
  }

  private StateMachineValidator()
  {
  }


  public void setStateMachine(StateMachine sm)
  {
    stateMachine = sm;
  }

  public StateMachine getStateMachine()
  {
    return stateMachine;
  }


  public Vector getViolations()
  {
    return violations;
  }

  /**
   * Replaces the list so each run reports only its own findings. Transitions are checked before
   * finality.
   */
  public void runAllValidations()
  {
    violations    = new Vector();

    validateTransitions();
    validateFinality();
  }

  /**
   * Calls runAllValidations on every call, so any violations found earlier are discarded.
   */
  public String generateViolationReport()
  {
   
    runAllValidations();

    StringBuffer report = new StringBuffer();

    report.append("====================StateMachine Violations===================\n");

    for (int i=0; i<violations.size(); i++)
    {
      report.append((StateMachineViolation)violations.elementAt(i));
      report.append("\n");
    }

    report.append("\nTotal Violations Found: " + violations.size());
    report.append("\n");
    report.append("==============================================================\n\n");

    return new String(report);
  }

  /**
   * For each state, every condition must map to a next state in the table, unless the state is an
   * end state. A null or empty table produces one NO_TRANSITION_TABLE entry and nothing else.
   */
  public void validateTransitions()
  {
    Vector         states      = stateMachine.getStates();
    TransitionTable  table       = stateMachine.getTransitionTable();

    State  fromState   = null;
    State  toState     = null;
    Vector conditions  = new Vector();
    TransitionCondition     condition   = null;

    boolean foundDestination   = false;
    
    if (table == null || table.size() == 0)
    {
      registerViolation(null, null, null, StateMachineViolation.NO_TRANSITION_TABLE, "");
      return;
    }

    // Every entry in states must be a State.
    for (int i=0; i<states.size(); i++)
    {
      foundDestination = false;
      fromState      = (State)states.elementAt(i);
      conditions     = fromState.getConditions();   
      condition      = null;
      toState        = null;
  
      for ( int j= 0;
            j<conditions.size() ;
            j++ )
      {
        condition     = (TransitionCondition)conditions.elementAt(j);
        toState       = table.getNextState(fromState, condition);

        // if we are not at an endstate and don't have an exit
        // then we register a violation
        // if we are at an endstate then it is OK not to have
        // an exit condition! (i.e., a way to go from state A 
        // to state B)
        if (fromState.isEndState() || toState != null)
        {
          foundDestination = true;
        }
        else
        {
          registerViolation(fromState, toState, condition, StateMachineViolation.NO_TRANSITION_FOR_CONDITION, "");
        }        
      }

      // A state with no conditions at all is reported here, even an end state, because
      // foundDestination is only set inside the condition loop.
      if (!foundDestination)
      {
        // toState and condition come from the last condition checked, or are null when the state
        // has none.
        registerViolation(fromState, toState, condition, StateMachineViolation.NO_DESTINATION_FOR_STATE, "");
      }        
    }
    
  }


  /**
   * For each state, refills distance through connect and checks whether any end state got a
   * distance other than -1.
   */
  public void validateFinality()
  {
    boolean result = false;

    Vector         states      = stateMachine.getStates();
    final int      numStates   = states.size();
    int[]          distance        = new int[numStates];
                                                                                                                            
    State currentTestState  = null;
    State   tempState           = null;
                                                                                                                            
    for (int j=0; j<states.size(); j++)
    {
      currentTestState = (State)states.elementAt(j);
      result = false;

      connect( currentTestState, distance );
    
      for (int i=0; i<numStates; i++)
      {
        tempState = (State)states.elementAt(i);
        // a reached end state means there is a route to an end state
        if (distance[i] != -1 && tempState.isEndState())
        {
          result = true;
        }
      }

      if (!result)
      {
        registerViolation( currentTestState, null, null, StateMachineViolation.NO_ROUTE_TO_END_STATE, "");
      }
    }
  }

  private void connect( State vertex, int[] distance )
  /* Fills distance with the number of transitions from vertex to each state,
   * or -1 where no route was found.
   */
  {
    Vector         states      = stateMachine.getStates();
    final int      numStates   = states.size();
                                                                                                                            
    // Each pair is {from, to}. Every pair counts as an edge, whatever its condition.
    Vector         transitions      = stateMachine.getTransitionTable().getTransitionStatePairs();
    final int      numTransitions   = transitions.size();

    boolean known[]   = new boolean[numStates];
    State    tempState             = null;

    State[] tempTransitionNode  = null;

    int startIndex = 0;


    boolean startExists = false;

    /* Initialize distance and known.
     */
    for ( int i = 0;  i < numStates;  i++ )
    {
      distance[i]          = -1;
      known[i]             = false;
      tempState            = (State)states.elementAt(i);

      // States are matched by equals(). If vertex is listed more than once, the last index wins.
      if (tempState.equals(vertex))
      {
        startExists = true;
        startIndex = i;
      }

    }

    // if the thing we claim to start from doesn't exist in the state machine, 
    // then something is wrong...
    if (!startExists)
    {
      registerViolation(tempState, null, null, StateMachineViolation.UNSPECIFIED, "State " + tempState + " not found StateMachine");
      return;
    }

    // set the the distance of the starting node from itself to zero
    distance[startIndex] = 0;
    int currentVertexIndex = startIndex;

    
    while (!emptyStates(known))
    {
      for (int i=0; i<numTransitions; i++)
      {
        tempTransitionNode = (State[])transitions.elementAt(i);

        // The source is matched by reference, while indexOf below matches by equals().
        if (   (tempTransitionNode[0] == states.elementAt(currentVertexIndex))    )
        {
          State   toStateFromNode    = tempTransitionNode[1];
          // Every destination must appear in states. Otherwise indexOf returns -1 and the array
          // access below throws.
          int     toStateIndex       = states.indexOf(toStateFromNode);

          /* Update the distance of an unprocessed destination state.
           */
          if ( ! known[toStateIndex] )
                if ( (distance[toStateIndex] == -1)    ||
                     (distance[toStateIndex] > (distance[currentVertexIndex] + 1))
                   )
                  distance[toStateIndex] = distance[currentVertexIndex] + 1;
        }
      }

      // Marks the current state as processed so its outgoing edges are not scanned again.
      known[currentVertexIndex] = true;

      /* Pick an unprocessed state that has been reached, if any.
       */

      int currentMinIndex = -1;

      for ( int i = 0; i < numStates; i++ )
      {
        if ( ! known[i] && distance[i] > -1 )
              currentMinIndex = i;
      }

      /* Was there any such state?
       */
      if (currentMinIndex > -1)
      {
        /* Prefer an unprocessed state with a smaller known distance.
         */
        for ( int i = 0; i < numStates; i++ )
        {
          if (     (! known[i])
                && ( distance[i] > -1 )
                && ( distance[i] < distance[currentMinIndex])
              )
          {
            currentMinIndex = i;
          }
        }

        currentVertexIndex = currentMinIndex;

      }
      else
      {
        // mark every state as processed so the loop ends
        for ( int i = 0; i < numStates; i++ )
        {
          known[i] = true;
        }
      }
    }

  }

  /**
   * Returns true only when every entry is true. An empty array returns true, so with no states the
   * while loop in connect never runs.
   */
  private boolean emptyStates(boolean[] known)
  {
    final int length = known.length;

    for (int i=0; i<length; i++)
    {
      if (!known[i])
      {
        return false;
      }
    }
  
    return true;
  }


  /**
   * Always appends, so the same problem found twice is listed twice.
   */
  protected void registerViolation(   State     fromState,
                                      State           toState,
                                      TransitionCondition          condition,
                                      String          violationCode,
                                      String          specificMessage)
  {
    StateMachineViolation v = new StateMachineViolation (fromState,  
                                                  toState,
                                                  condition,    
                                                  violationCode,
                                                  specificMessage);

    violations.addElement(v);
  }

  public void debug(String text)
  {
    if (DEBUG)
    {
      // Output is prefixed with a timestamp and the unqualified class name.
      System.err.println(  SimpleDate.dateTimeStamp()
                         + ": "
                         + CLEUtil.getUnqualifiedClassName(this)
                         + ": "
                         + text);
    }
  }

}
