/*
 * Records one problem found while checking a state machine: a code, which is one of the message
 * constants below, an optional extra message, and the states and condition involved. toString
 * prints the code and message, then only the fields that code concerns.
 */
package oracle.cle.util.statemachine;

import java.io.Serializable;

public class StateMachineViolation
       implements Serializable
{
  /**
   * Codes are the full message texts, and toString matches them with equals, so any other code
   * prints just the header, code and message.
   */
  public static final String NO_TRANSITION_FOR_CONDITION = "TransitionCondition has no destination State";
  public static final String NO_DESTINATION_FOR_STATE    = "State has no possible destination States";
  public static final String NO_ROUTE_TO_END_STATE       = "State has no possible route to an end State";
  public static final String NO_TRANSITION_TABLE         = "Transition Table is null or empty";
  public static final String UNSPECIFIED                 = "Unspecified Violation";

  protected String violationCode   = UNSPECIFIED;
  protected String specificMessage = "";
   
  protected State  fromState   = null;
  protected State        toState     = null;
  protected TransitionCondition         condition   = null;

  private StateMachineViolation()
  {
  }


  /**
   * A null code makes toString fail with a NullPointerException at its first comparison.
   */
  public StateMachineViolation(   State    aFromState,
                            State          aToState,
                            TransitionCondition         aCondition,
                            String         aViolationCode,
                            String         aSpecificMessage)
  {
    violationCode   = aViolationCode;
    specificMessage = aSpecificMessage;
    fromState       = aFromState;
    toState         = aToState;
    condition       = aCondition;
  }

  public String toString()
  {
    String returnString = "STATE MACHINE VIOLATION -- " + "\n"
                            + "    " + violationCode + "\n";


    // A null or empty message is left out.
    if (specificMessage != null && !specificMessage.equals(""))
    {
      returnString += "    " + specificMessage + "\n";
    }


    // The destination state is printed for no code; NO_TRANSITION_TABLE adds nothing, as no state
    // is involved.
    if (violationCode.equals(NO_DESTINATION_FOR_STATE))
    {
      returnString += "    State     --> " + fromState;
    }
    else if (violationCode.equals(NO_TRANSITION_FOR_CONDITION))
    {
      returnString +=   "    State     --> " + fromState     + "\n"
                           + "    Condition --> "
                           + condition;
    }
    else if (violationCode.equals(NO_ROUTE_TO_END_STATE))
    {
      returnString += "    State     --> " + fromState + "\n";
    }
    else if (violationCode.equals(NO_TRANSITION_TABLE))
    {    }

    return returnString;
  }
}
