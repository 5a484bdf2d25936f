package oracle.clex.tools.processgenerator.process;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.util.statemachine.TransitionCondition;

/**
 * This is the router process used to determine which process constant get-set
 * methods to place into the service.  Currently, its just a class
 * or String setting.
 * 
 */
public class ParameterConstantsRouter extends GenericProcess
{
  /**
   * Constructor for the process that adds the possible conditions to the
   * state machine
   */
  public ParameterConstantsRouter()
  {
    //Add the conditions
    addCondition(new TransitionCondition(ProcessGeneratorConstants.CLASS,2));
    // The condition names reuse the type strings "class" and "String", so a CONSTANT_TYPE value
    // can be passed to setCondition unchanged.
    addCondition(new TransitionCondition(ProcessGeneratorConstants.STRING,3));
    
    //Turn debuging off
    DEBUG = false;
  }
  
  /**
   * Used to register all the info parameters for the class
   */
  protected void registerInfo()
  {
    try
    {
      //The generic info param
      registerStringParameter(ProcessGeneratorConstants.CONSTANT_TYPE);
    }
    catch(ProcessInfoException pie)
    {
      reportException(pie,DEBUG);
    }
  }

  /**
   * Determines the condition for the state machine based on the 
   * CONSTANT_TYPE value
   */
  public void start()
  {
    try
    {
      //Set the default to class
      setCondition(ProcessGeneratorConstants.CLASS);
      
      //Get the selected constant type
      String processType = getStringInfo(ProcessGeneratorConstants.CONSTANT_TYPE);
      
      
      // Only an exact, case-sensitive "String" leaves the default. Null or any other value,
      // "string" included, stays on class.
      if(processType!=null&&processType.equals(ProcessGeneratorConstants.STRING))
      {
        setCondition(ProcessGeneratorConstants.STRING);
      }
      
      
    }
    catch(Exception ex)
    {
      // Any exception moves the condition to "failure". If that setCondition also throws, it is
      // only reported.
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
