// Stand-in for the object-relational mapping library (TOPLink): a server session that hands out
// client sessions once logged in; like every session of the stand-in, it never logs in.
package TOPLink.Public.ThreeTier;

import TOPLink.Public.PublicInterface.BasicSession;

public class Server extends BasicSession
{
	public ClientSession acquireClientSession() { throw refused(); }
}
