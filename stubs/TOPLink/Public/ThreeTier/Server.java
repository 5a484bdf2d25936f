// Stand-in for the object-relational mapping library (TOPLink): a server session that hands out
// client sessions.
package TOPLink.Public.ThreeTier;

import TOPLink.Public.PublicInterface.BasicSession;

public class Server extends BasicSession
{
	public ClientSession acquireClientSession()
	{
		return new ClientSession(this);
	}
}
