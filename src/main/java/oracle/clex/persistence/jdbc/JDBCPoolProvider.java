/*
 * Hands out one logical JDBC connection per pool key from PooledConnection objects that a subclass
 * builds in getPoolConnection. connect creates the first PooledConnection, which the first key to
 * ask reuses; each later new key gets one of its own, kept in poolTable. The logical connection
 * currently issued for a key is kept in connectionTable. getConnection must be followed by
 * releaseConnection for the same session before that key can be served again, otherwise a CLE-209
 * exception is thrown.
 */
package oracle.clex.persistence.jdbc;

import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.sql.PooledConnection;

import oracle.cle.exception.CLEException;
import oracle.cle.persistence.ConnectionProvider;

public abstract class JDBCPoolProvider extends ConnectionProvider {

    /**
     * PooledConnection made by connect; null means not connected, as isConnected reports.
     */
    PooledConnection pool = null;
    /**
     * Pool key to the Connection handed out and not yet released.
     */
    Hashtable connectionTable = new Hashtable();
    /**
     * Pool key to the PooledConnection that serves it; the first entry added is the same object as
     * pool.
     */
    Hashtable poolTable = new Hashtable();

   
    public JDBCPoolProvider(Properties p) {
        super(p);
    }

    public int hashCode() {
        String hashString =
            new StringBuffer().append(userName).append(password).append(host).append(sid).append(port).append(connection).toString();
        return hashString.hashCode();
    }

    public boolean isSame(ConnectionProvider conn) {
        if (conn instanceof JDBCPoolProvider) {
            // Same five-field comparison as the plain JDBC provider, limited to pool providers.
            if ((conn.getUserName().compareTo(this.userName) == 0) &&
                (conn.getPassword().compareTo(this.password) == 0) &&
                (conn.getHost().compareTo(this.host) == 0) &&
                (conn.getSid().compareTo(this.sid) == 0) &&
                (conn.getPort() == this.port))
                return true;
            else
                return false;

        } else
            return false;
    }

    /**
     * connect and getConnection use whatever this returns, including null.
     */
    public abstract PooledConnection getPoolConnection();


    public void connect() {
        pool = getPoolConnection();
    }

    public void disconnect() {
        // Exceptions from closing are swallowed; once one is thrown, the remaining steps, clearing
        // poolTable and nulling pool, are skipped.
        try {
            for (Enumeration e = poolTable.elements(); e.hasMoreElements();)
                ((PooledConnection) e.nextElement()).close();
            poolTable.clear();
            pool.close();
            pool = null;
        } catch(Exception e){
        }
    }

    public boolean isConnected() {
        boolean returnValue = false;
        if (pool != null) {
            returnValue = true;
        }
        return returnValue;
    }


  
    public Object getConnection(Object sessionId) throws Exception {
        Connection dbConn = null;
        String key = getPoolKey(sessionId);

        boolean throwNewException = false;
        // The whole lookup and issue runs under this provider's lock, so two threads with the same
        // key cannot both pass the containsKey check.
        synchronized (this) {
            try {
                // Connects lazily when pool is null, for example after disconnect.
                if (!isConnected()) {

                    connect();
                }

                if (!connectionTable.containsKey(key)) {
                    // JDBC closes the previous logical handle of a PooledConnection when a new
                    // one is requested, so each key draws from a PooledConnection of its own.
                    PooledConnection keyPool = (PooledConnection) poolTable.get(key);
                    if (keyPool == null) {
                        // When "s1app" asks first, poolTable is empty and it reuses pool; a later
                        // "s2app" calls getPoolConnection for a fresh PooledConnection.
                        keyPool = poolTable.isEmpty() ? pool : getPoolConnection();
                        poolTable.put(key, keyPool);
                    }
                    dbConn = keyPool.getConnection();
                    connectionTable.put(key, dbConn);
                    throwNewException = false;
                } else {
                    throwNewException = true;
                }


            } catch (Exception ex) {
                // Errors are printed and dbConn stays null, so the caller gets null with no
                // exception.
                new CLEException("CLE-208",
                                 "Error has occured in the getConnection(sessionId)",
                                 ex.getMessage(),
                                 ex);
                System.err.println("Error has occured in the getConnection(sessionId): " +
                                   ex.getMessage());
            }

            // A key still present in connectionTable means the session's previous connection was
            // never released; this exception is thrown outside the try, so it reaches the caller.
            if (throwNewException) {
                CLEException t =
                    new CLEException("CLE-209",
                                     "releaseConnection(sessionId) was not invoked in previous call to ConnectionManager");
                throw t;
            }
        } // synchronized
        return dbConn;


    }

    protected String getPoolKey(Object sessionId) {
        StringBuffer pk = new StringBuffer().append(sessionId).append(getDeploymentKey());

        return pk.toString();
    }
    
    public Object getConnection(Object sessionId, int failover){
        return null;
    }


    /**
     * releaseConnection
     *
     * @param sessionId Object
     */
    public void releaseConnection(Object sessionId) {

        String key = getPoolKey(sessionId);

        // Closing the logical connection returns it to its PooledConnection, which stays in
        // poolTable for the key's next request; if close throws, the entry remains and the next
        // getConnection for that key throws CLE-209.
        Connection conn = (Connection) connectionTable.get(key);
        try {
            if (conn != null) {
                conn.close();
                connectionTable.remove(key);
            }
        } catch (Exception sqle) {
        }
    }

}
