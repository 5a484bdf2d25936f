// Stand-in for the single sign-on service's partner library (oracle.security.sso.enabler): its
// error.
package oracle.security.sso.enabler;

public class SSOEnablerException extends Exception
{
	public SSOEnablerException(String message)
	{
		super(message);
	}
}
