// Stand-in for the content repository server's client (oracle.ifs.common): a user name and
// password.
package oracle.ifs.common;

public class CleartextCredential
{
	protected String userName;
	protected String password;

	public CleartextCredential(String aUserName, String aPassword)
	{
		userName = aUserName;
		password = aPassword;
	}

	public String getUserName() { return userName; }
}
