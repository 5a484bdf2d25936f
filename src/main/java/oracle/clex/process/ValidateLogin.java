/*
 * Declares what login checks share: the string parameters "username" and "password" and a "user"
 * result. start is empty here, leaving the check itself and the condition to a subclass.
 */
package oracle.clex.process;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;
import oracle.cle.util.statemachine.TransitionConditionException;

/**
 * <b>Title:</b><br>
 * Generic superclass for GenericProcess implementations that validate a login.<br>
 */
abstract public class ValidateLogin extends GenericProcess {

	/**
	 * Debug output is off by default.
	 */
	public ValidateLogin () {
    DEBUG = false;
  }
  
  protected void registerInfo() {
  	try {
			this.registerStringParameter("username");
			this.registerStringParameter("password");
		  ProcessResult result = new ProcessResult("user", "The User of the System", "The User of the System", this,null);
      registerResult(result);
		
  	} catch (ProcessInfoException pie) { this.reportException(pie,DEBUG); }
  }
  
  public void start() throws TransitionConditionException {}
  
  
  public static void main (String args[]){
  	
  }  
  
}
