// Stand-in for the object-relational mapping library (TOPLink): a database error met by a query.
package TOPLink.Public.Exceptions;

import TOPLink.Public.PublicInterface.DatabaseAccessor;
import TOPLink.Public.PublicInterface.Session;

public class DatabaseException extends TOPLinkException
{
	protected DatabaseAccessor accessor;
	protected Object query;

	public DatabaseException(String message, Session aSession, DatabaseAccessor anAccessor, Object aQuery)
	{
		super(message, aSession);
		accessor = anAccessor;
		query = aQuery;
	}

	public DatabaseAccessor getAccessor() { return accessor; }
	public Object getQuery() { return query; }
}
