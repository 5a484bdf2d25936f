// Stand-in for the object-relational mapping library (TOPLink): the login of a project. The
// licence path and key it is given cannot be verified here, so it keeps nothing, and every login
// is refused (see BasicSession).
package TOPLink.Public.Sessions;

public class DatabaseLogin
{
	public static void setLicensePath(String aPath) { }
	public static void setKey(String aKey) { }
	public void setUserName(String aName) { }
	public void setPassword(String aPassword) { }
	public void setConnectionString(String aString) { }
}
