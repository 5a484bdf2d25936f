/*
 * Gives each session an SQLJ ExecutionContext on top of one shared JDBC connection, which also
 * backs the process-wide SQLJ DefaultContext. createContext opens that connection with the
 * configured URL, user and password when it is missing, closed or has no context, installs the
 * DefaultContext and returns a new ExecutionContext. getConnection caches one ExecutionContext per
 * session id while the connection is open. releaseConnection only forgets the session's entry,
 * while disconnect closes the shared connection for every session.
 */
package oracle.clex.persistence.sqlj;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import oracle.cle.exception.CLEException;
import oracle.cle.persistence.ConnectionProvider;
import oracle.cle.util.CLEUtil;
import oracle.jdbc.driver.OracleDriver;
import oracle.sqlj.runtime.Oracle;

import sqlj.runtime.ExecutionContext;
import sqlj.runtime.ref.DefaultContext;

public class DefaultContextProvider extends ConnectionProvider {
    
    /**
     * Keyed by the session id object itself, with no deployment key added as in the JDBC
     * providers.
     */
    Hashtable contextPool = new Hashtable();
	Connection jdbcConnection;
	DefaultContext defaultContext;

    
    public DefaultContextProvider(Properties p) {
        super(p);
    }


    public boolean isSame(ConnectionProvider conn) {
		if (conn instanceof DefaultContextProvider) {
			
				if ( (conn.getUserName().compareTo(this.userName) == 0) &&
						(conn.getPassword().compareTo(this.password) == 0) && 
						(conn.getHost().compareTo(this.host) == 0) &&
						(conn.getSid().compareTo(this.sid) == 0) && 
						(conn.getPort() == this.port))
				return true;
				else
				return false;
			
		}else return false;
	}

    public void connect(){
        // The connection is opened anew, so the credentials set now are the ones checked.
        disconnect();
        createContext();
    }

    
    public ExecutionContext createContext() {
        ExecutionContext ctx = null;
         
        try {
			// After disconnect the connection field is null, so the next call reconnects and
			// replaces defaultContext too.
			if(jdbcConnection == null || jdbcConnection.isClosed() || defaultContext == null){
					// A new OracleDriver instance is registered with DriverManager each time the
					// connection is reopened.
					DriverManager.registerDriver(new OracleDriver()); 
					jdbcConnection  =  
						DriverManager.getConnection(getConnectionString(),getUserName(), getPassword());
					// The context set up from this connection is read back as the default and kept
					// for later calls.
					Oracle.connect(jdbcConnection);
					defaultContext = DefaultContext.getDefaultContext();
			}
			// The kept context is reinstalled as the default on every call, also when nothing was
			// reopened.
			DefaultContext.setDefaultContext(defaultContext);
            ctx = new ExecutionContext();
           
        } catch (Exception e) {
            new CLEException("CLE-214", e);
            System.err.println(CLEUtil.getUnqualifiedClassName(this) + ": " +
                               e.getMessage());
           
        }
        return ctx;
    }

    public void disconnect(){
		  
		try {
            // With no open connection the field is null, and the exception this raises is caught
            // like any close failure; the field is nulled either way.
            jdbcConnection.close();
        } catch (Exception e) {
            
        }
		
		jdbcConnection = null;
    }

	public boolean isConnected(){
			boolean returnValue = true;
			if(jdbcConnection == null){
				returnValue = false;
			}else {
				try {
					returnValue = !jdbcConnection.isClosed();
				}catch(SQLException sqle){
					// When isClosed fails, the connection is dropped but still reported as
					// connected this once; the next call returns false.
					returnValue = true;
					jdbcConnection = null;
				}
			}
       return returnValue;
    }


    public Object getConnection(Object sessionId) throws Exception {
        
        ExecutionContext ctx = null;
        try {
            
			
			// A cached context is reused only while the shared connection is open; otherwise a new
			// one replaces the session's entry.
			if(contextPool.containsKey(sessionId) && (jdbcConnection != null && !jdbcConnection.isClosed())){
						
				ctx = (ExecutionContext) contextPool.get(sessionId);
			}else {
				 ctx = createContext();
				// Returns null without caching when createContext failed or the connection did not
				// open.
				if(ctx == null || jdbcConnection == null || jdbcConnection.isClosed()) return null;
            	contextPool.put(sessionId, ctx);
			}
        } catch (Exception e) {
            new CLEException("CLE-214", e);
            System.err.println(CLEUtil.getUnqualifiedClassName(this) + ": " +
                               e.getMessage());
        }
        return ctx;
    }
    
    public Object getConnection(Object sessionId, int failover){
        return null;
    }

    public void releaseConnection(Object sessionId){

        // Only the map entry is dropped; the shared connection stays open for other sessions.
        contextPool.remove(sessionId);
    }

}
