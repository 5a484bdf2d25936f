// Stand-in for the object-relational mapping library (TOPLink): a client session of a server
// session, which a server hands out only once logged in (see Server).
package TOPLink.Public.ThreeTier;

import TOPLink.Public.PublicInterface.Session;

public interface ClientSession extends Session
{
	void release();
}
