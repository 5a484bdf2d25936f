/*
 * Supplies one TOPLink database session for a two-tier setup. connect loads the TOPLink project,
 * applies the user name, password and connection string from the base provider, then creates a
 * database session and logs it in. getConnection ignores the caller id and returns that same
 * session to every caller, reconnecting up to NUMBER_OF_TRIES times when it is missing or
 * disconnected, so releaseConnection has nothing to give back. hashCode and isSame identify a
 * provider by user, password, host, sid, port and project name.
 */
package oracle.clex.persistence.toplink;

import TOPLink.Public.Sessions.DatabaseLogin;
import TOPLink.Public.Sessions.DatabaseSession;
import TOPLink.Public.Sessions.Project;
import TOPLink.Public.Sessions.Session;

import java.util.Properties;

import oracle.cle.exception.CLEException;
import oracle.cle.persistence.ConnectionProvider;

/**
 * TOPLinkConnectionProvider specializes the CLE ConnectionProvider class to 
 * incorporate TOPLink-specific parameters.
 * How to use the class to configure this contection type is explained in CLE documentation.
 */
public class TOPLinkConnectionProvider extends ConnectionProvider {

	public static final String PROJECTPACKAGE = "projectpackage";
	public static final String PROJECTNAME = "projectname";
	public static final String PROJECTDIRECTORY = "projectdirectory";
	public static final String LICENSEPATH = "licensepath";
	public static final String KEY = "key";
	public static final String ISRUNTIME = "isruntime";
	public static final String SHOULDLOGMESSAGES = "shouldlogmessages";
	
	protected String projectPackage;
	protected String projectName;
	protected String licensePath;
	/**
	 * Stays the empty string unless a KEY property is given.
	 */
	protected String key = "";
	protected String projectDirectory;
	protected boolean isRuntime = false;
	protected boolean shouldLogMessages = false;

	/**
	 * The single session handed out by getConnection; it is null before connect and after
	 * disconnect.
	 */
	DatabaseSession session = null;
	
	/**
	 * Bounds the reconnect loops in isConnected and getConnection.
	 */
	public static final int NUMBER_OF_TRIES = 3;
	/**
	* Constructs a TOPLinkConnectionProvider with given properties.
	*
	* @param	properties key/value pairs with information 
	* 			necessary to provide connectivity.  
	*/
	public TOPLinkConnectionProvider(Properties properties) {
		super(properties);
		licensePath = properties.getProperty(TOPLinkConnectionProvider.LICENSEPATH);
		projectPackage = properties.getProperty(TOPLinkConnectionProvider.PROJECTPACKAGE);
		projectName = properties.getProperty(TOPLinkConnectionProvider.PROJECTNAME);
		projectDirectory = properties.getProperty(TOPLinkConnectionProvider.PROJECTDIRECTORY);
		String aKey = properties.getProperty(TOPLinkConnectionProvider.KEY);
		if ( aKey != null ) {
			key = aKey;
		}
		// ISRUNTIME and SHOULDLOGMESSAGES are optional; a missing one leaves its flag false. Only the
		// exact text "true" sets a flag.
		if ("true".equals(properties.getProperty(TOPLinkConnectionProvider.ISRUNTIME))) isRuntime = true;
		else isRuntime = false;

		if ("true".equals(properties.getProperty(TOPLinkConnectionProvider.SHOULDLOGMESSAGES))) shouldLogMessages = true;
		else shouldLogMessages = false;
	}
	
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
	
	/**
	 * Joins the same six fields that isSame compares, so equal providers hash alike; user "u",
	 * password "p", host "h", sid "s", port 1521 and project "P" give the string "uphs1521P".
	 */
	public int hashCode() {

		String hashString = 	this.userName + this.password + this.host + this.sid + 
							Integer.valueOf(this.port).toString() + this.projectName;
		return hashString.hashCode();
	}
	
	public boolean isSame(ConnectionProvider provider) {
		
		if (provider instanceof TOPLinkConnectionProvider)
		{
			if ((provider.getUserName().compareTo(this.userName) == 0) &&
				(provider.getPassword().compareTo(this.password) == 0) &&
				(provider.getHost().compareTo(this.host) == 0) && 
				(provider.getSid().compareTo(this.sid) == 0) && 
				(provider.getPort() == this.port) && 
				(((TOPLinkConnectionProvider)provider).getProjectName().compareTo(this.projectName) == 0))
				return true;
			else
				return false;
		} else return false;
	}
	
	public void connect() {
		DatabaseLogin.setLicensePath(getLicensePath());
		DatabaseLogin.setKey(getKey());

		try {
			Project project = TOPLinkProject.getProject(getProjectPackage(), getProjectName(), isRuntime(), getProjectDirectory());
			project.getLogin().setUserName(getUserName());
			project.getLogin().setPassword(getPassword());
			project.getLogin().setConnectionString(getJDBCConnectionString());
			session = project.createDatabaseSession();
			((Session)session).setShouldLogMessages(shouldLogMessages());	
			session.login();
		}
		catch(Exception e) {
			// Errors are printed and not thrown, so a failed connect leaves session as it was or
			// not logged in, and the retry loops decide what happens next.
			System.err.println("TOPLinkConnectionProvider: " + e.getMessage());
		}		
	}

	public void disconnect() {
		
		// Clearing the field after logout makes the next getConnection build a new session through
		// connect.
		session.logout();
		session = null;
	}

	/**
	 * A null session returns false at once. A disconnected one is reconnected up to three times,
	 * and the loop returns true as soon as it reports connected.
	 */
	public boolean isConnected() {
		for (int counter = 0; counter < NUMBER_OF_TRIES; counter++) {
			if (session != null) {
				if (((Session)session).isConnected()) return true;
			} else
				if (session == null) return false;
			if (((Session)session).isConnected()) return false;
			connect();

		}
		return false;
	}
	
	public Object getConnection(Object sessionId) throws CLEException {
		for (int count = 0; count < NUMBER_OF_TRIES; count ++) {
			// The sessionId is not used: every caller receives the same DatabaseSession object
			// until a reconnect replaces it.
			if (session != null && ((Session)session).isConnected()){
				return session;
			}
			connect();
		}
		throw new CLEException("CLE-215", "Connection could not be established after three attempts");
	}

	public Object getConnection(Object session, int failover) {
		return null;
	}

	/**
	 * Nothing to release, because callers share the one session, which stays logged in until
	 * disconnect.
	 */
	public void releaseConnection(Object sessionId) { }

	private String getJDBCConnectionString() {
		return getConnectionString();
	}
}
