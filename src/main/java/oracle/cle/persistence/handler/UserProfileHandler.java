package oracle.cle.persistence.handler;

import oracle.cle.persistence.ConnectionProvider;
import oracle.cle.persistence.Handler;
import oracle.cle.resource.User;

/**
* UserProfileHandler is the class for enabling the mangement of  the User account.
*/

public abstract class UserProfileHandler extends Handler {
    public final static String  PROFILE = "profile";
    /**
     * Starts null and is not set in this class.
     */
    protected ConnectionProvider provider = null;

    //POPULATE

    /**
     * Take a User resource and populate it from the database
    */
    protected abstract void populateUser(User aUser);

    /**
     * commitLevel is passed through as text. Which values it accepts is up to the subclass.
     */
    public abstract void modifyUserProfile(User aUser, String commitLevel)
        throws Exception;

    public abstract void addUserProfile(User aUser)
        throws Exception;


    /**
     * The subclass decides what is removed for the given user.
     */
    public abstract void deleteUserProfile(User aUser)
        throws Exception;


}
