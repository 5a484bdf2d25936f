/*
 * Logs a user in through the connection provider registered under "login". The credentials are set
 * on that provider and it connects. The connection outcome is then copied into a new UserImpl, and
 * a subclass fills in the rest through populateUser.
 */
package oracle.cle.persistence.handler;

import oracle.cle.exception.CLEException;
import oracle.cle.persistence.ConnectionManager;
import oracle.cle.persistence.ConnectionProvider;
import oracle.cle.persistence.Handler;
import oracle.cle.persistence.UserImpl;
import oracle.cle.resource.User;
import oracle.cle.util.CLEUtil;

public abstract class UserHandler extends Handler {
    public final static String  LOGIN = "login";
    /**
     * Each login call overwrites this field, so it holds the provider used by the latest login.
     */
    protected ConnectionProvider provider = null;


    /**
     * Login and return the User resource
    */
    public User login(String userName,String password)
    throws Exception{
        // A null, empty or whitespace-only name is rejected with CLE-146 before any provider is
        // looked up.
        if (userName == null || userName.trim().equals("")){
            throw new CLEException("CLE-146");

        }
        UserImpl user = new UserImpl();
	    ConnectionManager connectionManager = ConnectionManager.getInstance();
	    provider = connectionManager.getProvider(LOGIN);
        if (provider == null)
        {
          throw new CLEException("CLE-135",CLEUtil.getUnqualifiedClassName(this) + ":" +
					" \""+LOGIN+"\" provider not specified in "+
					" \"persistence_login.properties\"");
        }
        provider.setUserName(userName);
        provider.setPassword(password);
        provider.connect();
	    // The login flag reflects isConnected after connect. Nothing here checks it, so
	    // populateUser runs and the user is returned even when it is false.
	    user.setLoggedIn(provider.isConnected());
        user.setUserId(userName);
        user.setPassword(password);
        // The value populateUser returns is ignored. The caller receives the local user object.
        populateUser(user);
        return user;
    }

    /**
     * Take a User resource and populate it from the database
    */
    protected abstract User populateUser(User aUser);

}
