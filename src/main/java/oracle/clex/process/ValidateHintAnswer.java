/*
 * Checks a submitted hint answer against the stored answer of the user given in the "user"
 * parameter. On a match, it publishes a new eight-character random password, the user's address as
 * recipient and a message body for later steps. The user is returned as a result either way, and
 * the outcome is signalled through the "success" or "failure" condition.
 */
package oracle.clex.process;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.process.ProcessResult;
import oracle.cle.resource.User;
import oracle.cle.util.CLEUtil;

/**
 * <b>Title:</b><br> 
 * Validate Submitted Hint Answer   <br>
 * <b>Overview: </b><br>
 * Validate user's answer given hint question  <br>
 */
public class ValidateHintAnswer extends GenericProcess {

  public ValidateHintAnswer () {
    DEBUG = false;
  }
  
  @Override
  protected void registerInfo() {
  	try { 
  		ProcessParameter parameter = new ProcessParameter("user", "The System User", "The System User", null);
      registerParameter(parameter);

			ProcessResult result = new ProcessResult("user", "The System User", "The System User",null,null);
      registerResult(result);
      

		  registerStringResult("password");
		  registerStringParameter("hintAnswer");
		  registerStringResult("to");
		  registerStringResult("body");
		  
	  } 
	  catch (ProcessInfoException pie) { 
	  	this.reportException(pie,DEBUG); 
	  }
  }
  
	@Override  
  public void start() {
  	ProcessInfo userInfo = (ProcessInfo) this.getInfo("user");
  	User user = (User) userInfo.getValue();
  	String currentAnswer = user.getHintAnswer();

  	// Generated on every run, but placed in the results only when the answer matches.
  	String newPassword = new CLEUtil().getRandomString(8);
  	
  	// The comparison ignores case, so "Blue" matches "blue"; a missing hintAnswer goes straight to
  	// failure.
  	if ( (this.getStringInfo("hintAnswer") != null) && (currentAnswer.equalsIgnoreCase(this.getStringInfo("hintAnswer")))) {
  		this.setResult("user",user);
  		this.setResult("email",user.getEmailAddress());
  		this.setResult("to",user.getEmailAddress());
  		this.setResult("body","Your user password has been changed to " + newPassword);
  		this.setResult("password",newPassword);
  		condition = getCondition("success");
  	} else {
  		this.setResult("user",user);
  		condition = getCondition("failure");
  	}
 
	}
}
