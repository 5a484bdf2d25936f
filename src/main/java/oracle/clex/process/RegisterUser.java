package oracle.clex.process;

import oracle.cle.process.GenericProcess;
import oracle.cle.util.statemachine.TransitionConditionException;

/**
 * A base class responsible for registering valid users.
 */
public abstract class RegisterUser extends GenericProcess {

	/**
	 * Debugging is off by default. registerInfo and start do nothing and set no condition, so
	 * subclasses must supply both.
	 */
	public RegisterUser() {
		this.DEBUG = false;
	}

	/**************************************************
	 *  Register Valid Conditions, Transitions, Info
	 **************************************************/
	protected void registerInfo() {
	}

	/**************************************************
	 *  Test overridden start
	 **************************************************/
	public void start() throws TransitionConditionException {
	}
}
