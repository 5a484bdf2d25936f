// Stand-in for the object-relational mapping library (TOPLink): the database connection of a session.
package TOPLink.Public.PublicInterface;

public class DatabaseAccessor
{
	public void reestablishConnection(Session session)
	{
		((BasicSession) session).login();
	}
}
