/*
 * Opens JDBC connections through DriverManager and caches one per pool key, which joins the
 * session id with the deployment key. The constructor loads the driver class through connect,
 * unless the connection string contains "kprb". getConnection reuses the cached connection for a
 * key while it is open and opens a new one otherwise. releaseConnection closes it and drops the
 * key, so the pool table is the state shared by these two calls.
 */
package oracle.clex.persistence.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import oracle.cle.exception.CLEException;
import oracle.cle.persistence.ConnectionProvider;

public class JDBCConnectionProvider extends ConnectionProvider {
    /**
     * Maps each pool key to the Connection opened for it; getConnection adds entries and
     * releaseConnection removes them.
     */
    protected Hashtable pool = new Hashtable();



    public JDBCConnectionProvider(Properties connectDescription) {
        super(connectDescription);
        
        connect();
    }

    /**
     * The hash string joins user name, password, host, sid, port and connection in that order, so
     * providers with equal fields get equal hashes; isSame compares only the first five.
     */
    public int hashCode() {
        String hashString =
            new StringBuffer().append(userName).append(password).append(host).append(sid).append(port).append(connection).toString();
        return hashString.hashCode();
    }

    public boolean isSame(ConnectionProvider conn) {
        if (conn instanceof JDBCConnectionProvider) {
            // Providers match only when user name, password, host and sid compare equal as strings
            // and the ports are equal; a null field on either side raises NullPointerException
            // here.
            if ((conn.getUserName().compareTo(this.userName) == 0) &&
                (conn.getPassword().compareTo(this.password) == 0) &&
                (conn.getHost().compareTo(this.host) == 0) &&
                (conn.getSid().compareTo(this.sid) == 0) &&
                (conn.getPort() == this.port)) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }


    /**
     * connect
     */
    public void connect() {
        try {
            // A connection string containing "kprb" skips Class.forName; any other string loads
            // the class named by getDriverType.
            if (connectionString.indexOf("kprb") == -1) // not in server
                Class.forName(getDriverType());

        } catch (Exception ex) {
            new CLEException("CLE-207",
                             "Could not load driver in JDBCConnectionManager: " +
                             ex.getMessage(),
                             ex);
            // A load failure is only printed to standard error, and connect returns without
            // throwing.
            System.err.println("Could not load driver in JDBCConnectionManager: " +
                               ex.getMessage());
        }
    }


    public void disconnect() {
       
    }


    public boolean isConnected() {
        // Reports true whether or not any connection has been opened.
        return true;
    }


    /**
     * getConnection
     * 
     * @return Object
     */
    public Object getConnection(Object sessionId) throws Exception {
        Connection dbConn = null;
        // The key is the session id's string form followed by the deployment key; session "42"
        // with deployment key "app" gives "42app".
        String key = getPoolKey(sessionId);
        try {
            if (pool.containsKey(key)) {
                dbConn = (Connection) pool.get(key);
                // A cached connection that is already closed is not returned; control falls
                // through to open a replacement, which overwrites the stale entry under the same
                // key.
                if (!dbConn.isClosed())
                    return dbConn;
            }

            // If opening fails, null is returned, so the manager fails over or throws.
            dbConn = DriverManager.getConnection(getJDBCConnectionString());
            pool.put(key, dbConn);
            
        } catch (Exception ex) {
            new CLEException("CLE-208",
                             "Error has occured in the getConnection(sessionId): " +
                             ex.getMessage(),
                             ex);
            System.err.println("Error has occured in the getConnection(sessionId): " +
                               ex.getMessage());
            // An exception from the isClosed check on a cached connection also ends here, giving
            // null instead of an exception.
            dbConn = null;
        }
        return dbConn;
    }
    
    public Object getConnection(Object sessionId, int failover){
        // The failover variant returns null for every argument.
        return null;
    }


    /**
     * releaseConnection
     * 
     * @param sessionId Object
     */
    public void releaseConnection(Object sessionId) {

        Connection dbConn = null;
        String key = getPoolKey(sessionId);
        try {
            if (pool.containsKey(key)) {
                dbConn = (Connection) pool.get(key);
                // The connection is closed only if it is still open, but the key is removed either
                // way; a key with no entry is ignored.
                if (!dbConn.isClosed())
                    dbConn.close();
                pool.remove(key);
            }
        } catch (SQLException sqle) {
            new CLEException("CLE-209", sqle);

        }
        // Clears the inherited connection field on every call, even when the key had no entry.
        connection = null;
    }


    protected String getPoolKey(Object sessionId) {
        // Uses the same format as the key built in getConnection, so release finds the entry that
        // getConnection stored.
        return new StringBuffer().append(sessionId).append(getDeploymentKey()).toString();
    }


    private String getJDBCConnectionString() {
       
        return getConnectionString();

    }


}
