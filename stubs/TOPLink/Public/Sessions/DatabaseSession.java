// Stand-in for the object-relational mapping library (TOPLink): a session that logs in and out.
package TOPLink.Public.Sessions;

public interface DatabaseSession extends Session
{
	void login();
	void logout();
}
