// Stand-in for the database vendor's pooled data source (oracle.jdbc.pool): its pooled
// connections come from DriverManager with the URL it is given, so any JDBC driver on the
// classpath does the work. Each getConnection of a pooled connection hands out a handle whose
// close returns it to the pool and leaves the physical connection open; a new handle closes the
// one before it.
package oracle.jdbc.pool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

public class OracleConnectionPoolDataSource
{
	protected String url;

	public void setURL(String aURL)
	{
		url = aURL;
	}

	public PooledConnection getPooledConnection() throws SQLException
	{
		final Connection physical = DriverManager.getConnection(url);
		return new PooledConnection()
		{
			private final Vector listeners = new Vector();
			private boolean[] current = {true};

			public Connection getConnection()
			{
				final PooledConnection pooled = this;
				final boolean[] closed = {false};
				// as JDBC asks, a new handle closes the one handed out before it
				current[0] = true;
				current = closed;
				return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class[] {Connection.class},
					(proxy, method, args) -> {
						if (method.getName().equals("close")) {
							if (!closed[0])
								for (int i = 0; i < listeners.size(); i++)
									((ConnectionEventListener) listeners.get(i)).connectionClosed(new ConnectionEvent(pooled));
							closed[0] = true;
							return null;
						}
						if (method.getName().equals("isClosed"))
							return closed[0] || physical.isClosed();
						if (closed[0])
							throw new SQLException("Connection handle is closed");
						try {
							return method.invoke(physical, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					});
			}

			public void close() throws SQLException { physical.close(); }
			public void addConnectionEventListener(ConnectionEventListener l) { listeners.add(l); }
			public void removeConnectionEventListener(ConnectionEventListener l) { listeners.remove(l); }
			public void addStatementEventListener(StatementEventListener l) {}
			public void removeStatementEventListener(StatementEventListener l) {}
		};
	}
}
