// Stand-in for the single sign-on service's partner library (oracle.security.sso.enabler): the
// user that the sign-in service vouched for, and the URL first asked for.
package oracle.security.sso.enabler;

public class SSOUserInfo
{
	protected String userName;
	protected String urlRequested;

	public SSOUserInfo(String aUserName, String aUrlRequested)
	{
		userName = aUserName;
		urlRequested = aUrlRequested;
	}

	public String getSSOUserName() { return userName; }
	public String getUrlRequested() { return urlRequested; }
}
