/*
 * Exception that State.start and State.setCondition may throw; StateMachine catches and prints it,
 * ending the run. Every constructor only hands its arguments to the matching CLEException
 * constructor.
 */
package oracle.cle.util.statemachine;

import oracle.cle.exception.CLEException;

public class TransitionConditionException extends CLEException
{
  /**
   * Carries an error message, a detailed message, a suggested fix and the object that raised it.
   */
  public TransitionConditionException( String errorMessage, String detailedErrorMessage, String possibleFix, Object callingObject )
  {
    super( errorMessage, detailedErrorMessage, possibleFix, callingObject );
  }

  public TransitionConditionException()
  {
    super();
  }

  public TransitionConditionException(String errorCode, Object callingObject)
  {
    super(errorCode, callingObject);
  }


  public TransitionConditionException( String      errorCode,
                                Exception   exception )
  {
    super( errorCode, exception );
  }


  public TransitionConditionException( String   errCode,
                                String   errorMessage )
  {
    super( errCode, errorMessage );
  }


  public TransitionConditionException( String   errCode,
                                String   errorMessage,
                                Exception        e )
  {
    super( errCode, errorMessage, e );
  }
}
