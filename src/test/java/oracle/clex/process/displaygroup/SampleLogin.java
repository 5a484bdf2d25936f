/*
 * Checks the two fixed users. A match becomes a logged-in UserImpl with one role, returned as the
 * "user" result with condition success; anything else gets failure.
 */
package oracle.clex.process.displaygroup;

import java.util.Vector;

import oracle.cle.persistence.UserImpl;
import oracle.clex.process.ValidateGroupLogin;

/** An application's login check: ann/pw (roles 1) and bob/pw (role 2). */
public class SampleLogin extends ValidateGroupLogin
{
	public void start()
	{
		super.start();
		// If the parent's check already ended in loggedIn, that condition stands and the user is
		// not rebuilt.
		if (condition == getCondition("loggedIn"))
			return;
		String name = getStringInfo("username");
		if (("ann".equals(name) || "bob".equals(name)) && "pw".equals(getStringInfo("password"))) {
			UserImpl user = new UserImpl(name, "pw");
			user.setLoggedIn(true);
			Vector roles = new Vector();
			// ann gets role 1 and bob gets role 2, each as the only entry.
			roles.add(Integer.valueOf(name.equals("ann") ? 1 : 2));
			user.setRoles(roles);
			setResult("user", user);
			condition = getCondition("success");
		} else {
			condition = getCondition("failure");
		}
	}
}
