// Stand-in for the object-relational mapping library (TOPLink): a mapping project, which makes the
// sessions.
package TOPLink.Public.Sessions;

import TOPLink.Public.PublicInterface.BasicSession;
import TOPLink.Public.ThreeTier.Server;

public class Project
{
	protected DatabaseLogin login = new DatabaseLogin();

	public DatabaseLogin getLogin() { return login; }

	public DatabaseSession createDatabaseSession() { return new BasicSession(); }

	public Server createServerSession(int minWriteConnections, int maxWriteConnections) { return new Server(); }
}
