/*
 * Validates a login for a group member: a user info that already holds a logged-in User selects
 * loggedIn and is passed on as the user result. Otherwise ValidateLogin's start decides, and any
 * exception it throws becomes notLoggedIn.
 */
package oracle.clex.process;

import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.resource.User;
import oracle.cle.util.statemachine.TransitionCondition;

/**
 * A convenience class for validating user data as members of a group.
 */
public abstract class ValidateGroupLogin extends ValidateLogin {

	public ValidateGroupLogin() {
		this.DEBUG = false;
		addCondition(new TransitionCondition("loggedIn", 2));
		addCondition(new TransitionCondition("notLoggedIn", 3));
	}

	/**************************************************
	 *  Override start
	 **************************************************/
	public void start() {
		Object testObject = getInfo("user");
		ProcessInfo userInfo = null;
		if (testObject != null) {
			userInfo = (ProcessInfo) testObject;
		}
		// testObject is checked first so userInfo is never used while null.
		if (testObject != null && userInfo.getValue() != null && ((User) userInfo.getValue()).isLoggedIn()) {
			condition = getCondition("loggedIn");
			setResult("user", userInfo.getValue());
		} else {
			try {
				super.start();
			} catch (Exception e) {
				condition = getCondition("notLoggedIn");
			}
		}
	}

	/**************************************************
	 *  Register Valid Conditions, Transitions, Info
	 **************************************************/
	protected void registerInfo() {
		try {
			ProcessParameter parameter = new ProcessParameter("user", "The System User", "The System User", null);
			registerParameter(parameter);
			// If registering the user parameter throws, this call is skipped and the superclass
			// infos are not registered.
			super.registerInfo();

		} catch (ProcessInfoException pie) {
			reportException(pie, DEBUG);
		}
	}
}
