/*
 * Supplies connections for a three-tier TOPLink setup. connect loads the TOPLink project, applies
 * the user name, password and connection string from the base provider, and logs in one server
 * session. getConnection gives each caller id its own client session, wrapped in a
 * TOPLinkConnection with a PersistenceExceptionHandler attached. The connections map keeps that
 * wrapper, so later calls with the same id reuse it until releaseConnection or the next connect.
 * isConnected and getConnection reconnect up to NUMBER_OF_TRIES times when the server session is
 * not connected, and hashCode and isSame identify a provider by user, password, host, sid, port
 * and project name.
 */
package oracle.clex.persistence.toplink;

import TOPLink.Public.Sessions.DatabaseLogin;
import TOPLink.Public.Sessions.DatabaseSession;
import TOPLink.Public.Sessions.Project;
import TOPLink.Public.Sessions.Session;
import TOPLink.Public.ThreeTier.ClientSession;
import TOPLink.Public.ThreeTier.Server;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Properties;

import oracle.cle.exception.CLEException;
import oracle.cle.persistence.ConnectionProvider;

/**
 * TOPLink3TierConnectionProvider specializes the CLE ConnectionProvider class to 
 * incorporate TOPLink-specific parameters.
 * AS the name implies this class is intended for applications using 3 Tier TOPLink
 * How to use the class to configure this contection type is explained in CLE documentation.
 * 
 * @see: TOPLinkConnectionProvider
 * 
 */
public class TOPLink3TierConnectionProvider extends ConnectionProvider {
	//connection properties
	public static final String PROJECTPACKAGE = "projectpackage";
	public static final String PROJECTNAME = "projectname";
	public static final String PROJECTDIRECTORY = "projectdirectory";
	public static final String LICENSEPATH = "licensepath";
	public static final String KEY = "key";
	public static final String ISRUNTIME = "isruntime";
	public static final String SHOULDLOGMESSAGES = "shouldlogmessages";
	
	//connection data
	protected String projectPackage;
	protected String projectName;
	protected String licensePath;
	/**
	 * Stays the empty string when no KEY property is given, because the constructor only
	 * overwrites it with a non-null value.
	 */
	protected String key = "";
	protected String projectDirectory;
	protected boolean isRuntime = false;
	protected boolean shouldLogMessages = false;
	/**
	 * Null until connect creates a server session, and set back to null by disconnect.
	 */
	protected Server server = null;
	
	/**
	 * Maps each caller's sessionId to its TOPLinkConnection, so repeated calls with the same id
	 * reuse one ClientSession until it is released or the server connects again.
	 */
	protected Hashtable connections = new Hashtable();
	
	/**
	 * Bounds the reconnect loops in isConnected and getConnection; the CLEException text in
	 * getConnection assumes the value 3.
	 */
	public static final int NUMBER_OF_TRIES = 3;
		
	/**
	* Constructs a TOPLink3TierConnectionProvider with given properties.
	*
	* @param	properties key/value pairs with information 
	* 			necessary to provide connectivity.  
	*/
	public TOPLink3TierConnectionProvider(Properties properties) {
		super(properties);
		// A property absent from the map leaves its field null; nothing here checks the required
		// ones.
		projectPackage = properties.getProperty(TOPLink3TierConnectionProvider.PROJECTPACKAGE);
		projectName = properties.getProperty(TOPLink3TierConnectionProvider.PROJECTNAME);
		projectDirectory = properties.getProperty(TOPLink3TierConnectionProvider.PROJECTDIRECTORY);
		licensePath = properties.getProperty(TOPLink3TierConnectionProvider.LICENSEPATH);
		String aKey = properties.getProperty(TOPLink3TierConnectionProvider.KEY);
		if ( aKey != null ) {
			key = aKey;
		}
		// ISRUNTIME and SHOULDLOGMESSAGES are optional; a missing one leaves its flag false. Only the
		// exact text "true" sets a flag; "TRUE" or "yes" leave it false.
		if ("true".equals(properties.getProperty(TOPLink3TierConnectionProvider.ISRUNTIME))) isRuntime = true;
		else isRuntime = false;

		if ("true".equals(properties.getProperty(TOPLink3TierConnectionProvider.SHOULDLOGMESSAGES))) shouldLogMessages = true;
		else shouldLogMessages = false;
	}
	
	/**
	 * Registers the seven property names this provider reads, after the base provider's own keys.
	 */
	protected void addPropertyKeys() {
		super.addPropertyKeys();
		/* required */ addPropertyKey(PROJECTPACKAGE);
		/* required */ addPropertyKey(PROJECTNAME);
		/* required */ addPropertyKey(PROJECTDIRECTORY);
		/* required */ addPropertyKey(LICENSEPATH);
		/* optional */ addPropertyKey(KEY);
		/* optional */ addPropertyKey(ISRUNTIME);
		/* optional */ addPropertyKey(SHOULDLOGMESSAGES);
	}
	
	public String getProjectPackage() { return projectPackage; }
	public String getProjectDirectory() { return projectDirectory; }
	public String getProjectName() { return projectName; }
	public String getLicensePath() { return licensePath; }
	public String getKey() { return key; }
	public boolean isRuntime() { return isRuntime; }
	public boolean shouldLogMessages() { return shouldLogMessages; }
	public void setProjectName(String aString) { projectName = aString; } 
	public void setProjectDirectory(String aString) { projectDirectory = aString; }  
	public void setLicensePath(String aString) { licensePath = aString; } 
	public void setKey(String aString) { key = aString; } 
	public void setIsRuntime(boolean aBoolean) { isRuntime = aBoolean; } 
	
	public int hashCode() {

		// Joins the same six fields that isSame compares, so providers isSame reports equal also
		// hash alike; user "u", password "p", host "h", sid "s", port 1521 and project "P" give
		// the string "uphs1521P".
		String hashString = 	this.userName + this.password + this.host + this.sid + 
							Integer.valueOf(this.port).toString() + this.projectName;
		return hashString.hashCode();
	}
	
	public boolean isSame(ConnectionProvider provider) {
		
		if (provider instanceof TOPLink3TierConnectionProvider)
		{
			if ((provider.getUserName().compareTo(this.userName) == 0) &&
				(provider.getPassword().compareTo(this.password) == 0) &&
				(provider.getHost().compareTo(this.host) == 0) && 
				(provider.getSid().compareTo(this.sid) == 0) && 
				(provider.getPort() == this.port) && 
				(((TOPLink3TierConnectionProvider)provider).getProjectName().compareTo(this.projectName) == 0))
				return true;
			else
				return false;
		} else return false;
	}
	
	public void connect() {
		// Connections of an earlier server wrap its client sessions, so a new server starts without them.
		connections.clear();
		// The license path and key are set on DatabaseLogin through static calls before the
		// project is loaded and its login is built.
		DatabaseLogin.setLicensePath(getLicensePath());
		DatabaseLogin.setKey(getKey());

		try {
			Project project =  TOPLinkProject.getProject(getProjectPackage(), getProjectName(), isRuntime(), getProjectDirectory());
			project.getLogin().setUserName(getUserName());
			project.getLogin().setPassword(getPassword());
			project.getLogin().setConnectionString(getJDBCConnectionString());
			int minWriteConnections = 1;
			int maxWriteConnections = 1;
			server = project.createServerSession(minWriteConnections, maxWriteConnections);
			((Session)server).setShouldLogMessages(shouldLogMessages());	
			((Session)server).setLog(new PrintWriter(System.err));
			((DatabaseSession)server).login();
		}
		catch(Exception e) {
			// Failures are only printed, so callers see them as a server that is null or not
			// connected, which the retry loops then handle.
			System.err.println("TOPLink3TierConnectionProvider: " + e.getMessage());
		}		
	}

	public void disconnect() {
		
		((DatabaseSession)server).logout();
		server = null;
	}

	public boolean isConnected() {
		// With no server this returns false at once, without trying to connect. A server that
		// exists but is disconnected gets up to three connect calls, and the loop returns true as
		// soon as one leaves it connected.
		for (int counter = 0; counter < NUMBER_OF_TRIES; counter++) {
			if (server != null) {
				if (((Session)server).isConnected()) return true;
			} else
				if (server == null) return false;
			if (((Session)server).isConnected()) return false;
			connect();

		}
		return false;
	}
	
	public Object getConnection(Object sessionId) throws CLEException {
		TOPLinkConnection cleConnection = null;
		ClientSession session = null;
		for (int count = 0; count < NUMBER_OF_TRIES; count ++) {
			// A null sessionId never returns here: each pass falls through to connect, and after
			// three passes the CLEException is thrown.
			if (server != null && ((Session)server).isConnected()){
				if (sessionId != null){
					// Example: the first call with id "A" acquires a client session and stores it,
					// and a second call with "A" returns the same TOPLinkConnection. After
					// releaseConnection("A") or a new connect, the next call acquires a fresh one.
					if (connections.containsKey(sessionId))
						cleConnection = (TOPLinkConnection)connections.get(sessionId);
					else {
						session = server.acquireClientSession();
						((TOPLink.Public.PublicInterface.Session)session).setExceptionHandler(new PersistenceExceptionHandler());
						cleConnection = new TOPLinkConnection(session);
						connections.put(sessionId, cleConnection);
					}
					return cleConnection;
				}
			}
			connect();
		}
		throw new CLEException("CLE-215", "Connection could not be established after three attempts");
	}

	public Object getConnection(Object sessionId, int failover)	 {
		return null;
	}

	private String getJDBCConnectionString() {
		return getConnectionString();
	}

	public void releaseConnection(Object sessionId) {
		// An unknown id finds nothing in the map and releases nothing.
		TOPLinkConnection cleConnection = (TOPLinkConnection)connections.remove(sessionId);
		if (cleConnection != null) cleConnection.getClientSession().release();
	}
}
