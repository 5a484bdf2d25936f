// Stand-in for the database vendor's SQLJ runtime (oracle.sqlj.runtime): installs a connection as
// the SQLJ default context.
package oracle.sqlj.runtime;

import java.sql.Connection;

import sqlj.runtime.ref.DefaultContext;

public class Oracle
{
	public static DefaultContext connect(Connection connection)
	{
		DefaultContext context = new DefaultContext(connection);
		DefaultContext.setDefaultContext(context);
		return context;
	}
}
