/*
 * Contract for one step run by StateMachine: start() does the work, returnCondition() then reports
 * the outcome, and isEndState() stops the run.
 */
package oracle.cle.util.statemachine;

import java.util.Vector;

public interface State
{
  public void start() throws TransitionConditionException;

  public boolean isEndState();

  /**
   * Read after start(); StateMachine passes it to TransitionTable.getNextState to pick the
   * following state.
   */
  public TransitionCondition returnCondition();

  public void addCondition(TransitionCondition newCondition);

  public void removeCondition(TransitionCondition aCondition);

  public Vector getConditions();

  public TransitionCondition getCondition(String aConditionName);

  public void setCondition(String aConditionName)
    throws TransitionConditionException;

  public void setCondition(TransitionCondition aTransitionCondition)
    throws TransitionConditionException;

  public TransitionCondition generateSuccessCondition();

  public TransitionCondition generateFailureCondition();
}
