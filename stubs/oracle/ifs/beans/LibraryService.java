// Stand-in for the content repository server's client (oracle.ifs.beans): the service that opens
// library sessions. No repository is here: a session is opened for any user of a named service.
package oracle.ifs.beans;

import oracle.ifs.common.CleartextCredential;
import oracle.ifs.common.ConnectOptions;

public class LibraryService
{
	public LibrarySession connect(CleartextCredential credential, ConnectOptions options) throws Exception
	{
		if (credential.getUserName() == null || options.getServiceName() == null)
			throw new Exception("A user and a service name are needed to connect");
		return new LibrarySession(credential.getUserName());
	}
}
