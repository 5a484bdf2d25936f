/*
 * Supplies every hook of SecureDisplayGroup for a test application. Validation goes through
 * SampleLogin, each UI step gets a new ShowPage, and mail goes through SendMail. The remaining
 * activities use the nested Done and LookUp. The constructor passes the valid roles straight to
 * the parent, which decides who may enter. LookUp declares a "user" result but never fills it, so
 * every flow that looks up a user takes its failure branch.
 */
package oracle.clex.process.displaygroup;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;
import oracle.clex.process.ModifyUser;
import oracle.clex.process.RegisterUser;
import oracle.clex.process.SendMail;
import oracle.clex.process.ShowPage;
import oracle.clex.process.ValidateHintAnswer;
import oracle.clex.process.LoginSwitcher;
import oracle.clex.process.ValidateLogin;
import oracle.clex.process.ValidateRoles;

/** An application's secure group: its pages show their names, mail goes out through SendMail. */
public class SampleSecureGroup extends SecureDisplayGroup
{
	/**
	 * validRoles goes to SecureDisplayGroup unchanged; its format is whatever that class expects.
	 */
	public SampleSecureGroup(String validRoles)
	{
		super(validRoles);
	}

	/** An activity that always succeeds. */
	public static class Done extends ModifyUser
	{
		public void start() { condition = getCondition("success"); }
	}

	/** The application's user lookup, which finds no one: it leaves "user" unset and fails. */
	public static class LookUp extends GenericProcess
	{
		protected void registerInfo()
		{
			try {
				// The result is declared so the group sees a "user" result, even though start
				// never sets it.
				registerResult(new ProcessResult("user", "User", "The user looked up", this, null));
			} catch (ProcessInfoException e) {
				// registerInfo declares no exceptions, so a failure to register is rethrown
				// unchecked.
				throw new IllegalStateException(e);
			}
		}

		public void start() { condition = getCondition("failure"); }
	}

	protected String getValueProviderClassname() { return null; }
	/**
	 * An empty anonymous subclass that adds nothing to RegisterUser.
	 */
	protected RegisterUser getRegisterProcess() { return new RegisterUser() {}; }
	protected ValidateLogin getValidateGroupLogin() { return new SampleLogin(); }
	protected ModifyUser getModifyUserActivity() { return new Done(); }
	/**
	 * Password retrieval looks users up through LookUp, which fails, so it never finds a user.
	 */
	protected GenericProcess getLoginInformationActivity() { return new LookUp(); }
	protected GenericProcess getAddressStandardizationActivity() { return new Done(); }
	/**
	 * Every UI hook returns a new ShowPage on each call, so no two steps share a page process.
	 */
	protected GenericProcess getLoginUI() { return new ShowPage(); }
	protected GenericProcess getLoginErrorUI() { return new ShowPage(); }
	protected GenericProcess getRetrievePasswordUI() { return new ShowPage(); }
	protected GenericProcess getRetrievePasswordErrorUI() { return new ShowPage(); }
	protected GenericProcess getAnswerHintUI() { return new ShowPage(); }
	protected GenericProcess getAnswerHintErrorUI() { return new ShowPage(); }
	protected GenericProcess getPasswordRetrievedUI() { return new ShowPage(); }
	protected GenericProcess getPasswordRetrievedErrorUI() { return new ShowPage(); }
	protected GenericProcess getAccessDeniedUI() { return new ShowPage(); }
	protected GenericProcess getSendMailProcess() { return new SendMail(); }
	protected GenericProcess getRegistrationSuccessUI() { return new ShowPage(); }
	protected GenericProcess getRegistrationUI() { return new ShowPage(); }
	protected GenericProcess getRegistrationErrorUI() { return new ShowPage(); }
	protected GenericProcess getValidateHintAnswerProcess() { return new ValidateHintAnswer(); }
	protected GenericProcess getLoginRouter() { return new LoginSwitcher(); }
	protected GenericProcess getValidateRolesProcess() { return new ValidateRoles(); }
}
