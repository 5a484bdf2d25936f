// Stand-in for the database vendor's JDBC driver (oracle.jdbc.driver): it accepts only
// jdbc:oracle: URLs and refuses to connect, as no such database is here. Other URLs are left to
// the drivers that accept them.
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver
{
	public boolean acceptsURL(String url)
	{
		return url != null && url.startsWith("jdbc:oracle:");
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		throw new SQLException("No database is reachable at " + url);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
	public int getMajorVersion() { return 0; }
	public int getMinorVersion() { return 0; }
	public boolean jdbcCompliant() { return false; }
	public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
