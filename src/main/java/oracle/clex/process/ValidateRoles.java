/*
 * Lets a user pass only if at least one of the user's roles appears in a configured list of
 * allowed roles, setting the "success" or "failure" condition to match. The list comes from the
 * Vector constructor or from setRoles. Any exception while reading the user or the roles is
 * reported and ends in failure.
 */
package oracle.clex.process;

import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.resource.User;

/**
 * <b>Title:</b><br> 
 * User Role Validation Process  <br>
 *
 */
public class ValidateRoles extends GenericProcess {
	
	private Vector roles = null;

  public ValidateRoles () {
    DEBUG = false;
  }
  
  public ValidateRoles(Vector roles) {
  	this.roles = roles;
  	this.DEBUG = true;
  }
  
  @Override
  protected void registerInfo() {
  	try { 
  		ProcessParameter parameter = new ProcessParameter("user", "The System User", "The System User", null);
      registerParameter(parameter);
      new ProcessParameter("validRoles", "Valid Roles for Group", "Valid Roles for Group", null);
	  } 
	  catch (ProcessInfoException pie) { 
	  	this.reportException(pie,DEBUG); 
	  }
  }
  
	@Override  
  public void start() {
  	try {
	  	ProcessInfo userInfo = (ProcessInfo) this.getInfo("user");
	   	User user = (User) userInfo.getValue();
	   	Vector userRoles = user.getRoles();
	   	boolean validatedRole = false;
 			
	   	// Test if valid Role
	   	if (this.roles != null) {
		  	for (int i = 0; i < this.roles.size();++i) {
		   		// Each list element is cast to Integer, so a list holding any other type throws
		   		// and ends in the catch below.
		   		Integer currentRole = (Integer) this.roles.elementAt(i);
		   		if (userRoles.contains(currentRole)) validatedRole = true;
		  	}
	  		if (validatedRole) {
		  		condition = getCondition("success");
	  		} else {
	  			condition = getCondition("failure");
	  		}
   	  } else {
   	  	// With no list set, any user passes; an empty list instead makes every user fail.
   	  	condition = getCondition("success");	
   	  }
  	} catch (Exception ex) {
  		new CLEException("CLE-191",ex);
  		condition = getCondition("failure");
  		reportException(ex,true);
  	}
	 
	}
	
	public void setRoles(Vector roles) {
		this.roles = roles;
	}
}
