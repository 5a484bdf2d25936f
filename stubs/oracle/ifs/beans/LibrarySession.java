// Stand-in for the content repository server's client (oracle.ifs.beans): a session, connected
// until it is disconnected.
package oracle.ifs.beans;

public class LibrarySession
{
	protected String userName;
	protected boolean connected = true;

	public LibrarySession(String aUserName)
	{
		userName = aUserName;
	}

	public boolean isConnected() { return connected; }
	public void disconnect() { connected = false; }
}
