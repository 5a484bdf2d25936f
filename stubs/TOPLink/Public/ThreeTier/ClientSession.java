// Stand-in for the object-relational mapping library (TOPLink): a client session of a server session;
// it commits to the server and is connected until it is released.
package TOPLink.Public.ThreeTier;

import java.util.Vector;

import TOPLink.Public.PublicInterface.BasicSession;

public class ClientSession extends BasicSession
{
	protected Server server;

	public ClientSession(Server aServer)
	{
		server = aServer;
		connected = true;
	}

	public Object executeQuery(Object query) { return server.executeQuery(query); }

	public void commitObjects(Vector registered, Vector deleted) { server.commitObjects(registered, deleted); }

	public void release() { connected = false; }
}
