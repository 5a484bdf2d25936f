// Stand-in for the object-relational mapping library (TOPLink): the login of a project.
package TOPLink.Public.Sessions;

public class DatabaseLogin
{
	protected static String licensePath;
	protected static String key;
	protected String userName;
	protected String password;
	protected String connectionString;

	public static void setLicensePath(String aPath) { licensePath = aPath; }
	public static void setKey(String aKey) { key = aKey; }
	public void setUserName(String aName) { userName = aName; }
	public void setPassword(String aPassword) { password = aPassword; }
	public void setConnectionString(String aString) { connectionString = aString; }
	public String getUserName() { return userName; }
	public String getConnectionString() { return connectionString; }
}
