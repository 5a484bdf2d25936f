package oracle.clex.tools.processgenerator.process;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.util.statemachine.TransitionCondition;

/**
 * InfoSelectionRouter determines the state machine state based on whether 
 * the request is for a parameter-only definition, a result-only definition
 * or both.
 * 
 * Possible conditions are parameteronly, resultonly, both and neither.
 * 
 */
public class InfoSelectionRouter extends GenericProcess
{
  /**
   * Constructor for the process.  Adds the possible states to the
   * state machine.
   */
  public InfoSelectionRouter()
  {
    //Add the possible conditions
    addCondition(new TransitionCondition(ProcessGeneratorConstants.INFO_SELECTION_PARAMETER,2));
    // Each condition name is one of the INFO_SELECTION_* values, so start() can pass the matched
    // selection straight to setCondition.
    addCondition(new TransitionCondition(ProcessGeneratorConstants.INFO_SELECTION_RESULT,3));
    addCondition(new TransitionCondition(ProcessGeneratorConstants.INFO_SELECTION_NEITHER,4));
    addCondition(new TransitionCondition(ProcessGeneratorConstants.INFO_SELECTION_BOTH,5));
    
    //Turn off debuging
    DEBUG = false;
  }

  /**
   * Specify the needed ProcessInfo
   */
  protected void registerInfo()
  {
    try
    {
      //Register the parameter info
      registerStringParameter(ProcessGeneratorConstants.INFO_SELECTION);
      registerStringParameter(ProcessGeneratorConstants.PROCESS_TYPE);
    }
    catch (ProcessInfoException pie)
    {
      reportException(pie,DEBUG);
    }
  }

  /**
   * Determines the condition of the state machine based on the value of
   * the INFO_SELECTION variable
   */
  public void start()
  {
    try
    {
      //Set the default to both
      setCondition(ProcessGeneratorConstants.INFO_SELECTION_BOTH);
      // The default is set before the read, so a missing, null or unrecognised selection routes to
      // both. Matching below is exact and case-sensitive, so "Both" also falls to the default.
      String infoSelection = getStringInfo(ProcessGeneratorConstants.INFO_SELECTION);
      
      if(infoSelection!=null&&infoSelection.equals(ProcessGeneratorConstants.INFO_SELECTION_BOTH))
      {
        setCondition(ProcessGeneratorConstants.INFO_SELECTION_BOTH);
      }
      else if(infoSelection!=null&&infoSelection.equals(ProcessGeneratorConstants.INFO_SELECTION_NEITHER))
      {
        setCondition(ProcessGeneratorConstants.INFO_SELECTION_NEITHER);
      }
      else if(infoSelection!=null&&infoSelection.equals(ProcessGeneratorConstants.INFO_SELECTION_RESULT))
      {
        setCondition(ProcessGeneratorConstants.INFO_SELECTION_RESULT);
      }
      else if(infoSelection!=null&&infoSelection.equals(ProcessGeneratorConstants.INFO_SELECTION_PARAMETER))
      {
        setCondition(ProcessGeneratorConstants.INFO_SELECTION_PARAMETER);
      }
    }
    catch(Exception ex)
    {
      // Reaching here from the read or from setting the default switches the condition to
      // "failure". If that setCondition also throws, the exception is only reported.
      reportException(ex,DEBUG);
      //Set the condition to failure
      try
      { 
        setCondition("failure");
      }
      catch(Exception cex)
      {
        reportException(cex,DEBUG);
      }
    }
  }
}
