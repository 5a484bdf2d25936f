// Stand-in for the SQLJ runtime (sqlj.runtime.ref): a connection context over a JDBC Connection,
// and the default one that SQLJ statements use.
package sqlj.runtime.ref;

import java.sql.Connection;

public class DefaultContext
{
	private static DefaultContext defaultContext = null;
	protected Connection connection;

	public DefaultContext(Connection aConnection)
	{
		connection = aConnection;
	}

	public static DefaultContext getDefaultContext()
	{
		return defaultContext;
	}

	public static void setDefaultContext(DefaultContext aContext)
	{
		defaultContext = aContext;
	}
}
