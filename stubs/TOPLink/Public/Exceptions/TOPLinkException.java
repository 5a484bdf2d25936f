// Stand-in for the object-relational mapping library (TOPLink): an exception raised in a session.
package TOPLink.Public.Exceptions;

import TOPLink.Public.PublicInterface.Session;

public class TOPLinkException extends RuntimeException
{
	protected Session session;

	public TOPLinkException(String message, Session aSession)
	{
		super(message);
		session = aSession;
	}

	public Session getSession() { return session; }
}
