// Stand-in for the database vendor's pooled data source (oracle.jdbc.pool): its pooled
// connections come from DriverManager with the URL it is given, so any JDBC driver on the
// classpath does the work.
package oracle.jdbc.pool;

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

			public Connection getConnection() { return physical; }

			public void close() throws SQLException
			{
				physical.close();
				for (int i = 0; i < listeners.size(); i++)
					((ConnectionEventListener) listeners.get(i)).connectionClosed(new ConnectionEvent(this));
			}

			public void addConnectionEventListener(ConnectionEventListener l) { listeners.add(l); }
			public void removeConnectionEventListener(ConnectionEventListener l) { listeners.remove(l); }
			public void addStatementEventListener(StatementEventListener l) {}
			public void removeStatementEventListener(StatementEventListener l) {}
		};
	}
}
