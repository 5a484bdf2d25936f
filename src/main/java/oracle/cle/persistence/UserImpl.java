package oracle.cle.persistence;

import java.util.Vector;

import oracle.cle.resource.User;

/**
*
* User class is a resource that provides access to
* common user properties in order to ensure security
* in the web tier
*
*/
public class UserImpl implements User{
	/**
	 * String fields start null and flags start false. roles and ID stay null until set.
	 */
	protected String  userId      = null;
	protected String  password    = null;
	protected String  firstName   = null;
	protected String  middleInitial = null;
	protected String  lastName    = null;
	protected String  hintQuestion = null;
	protected String  hintAnswer  = null;
	protected boolean  loggedIn    = false;
	protected String  emailAddress = null;
	protected boolean accountModificationEnabled = false;
	protected boolean suspended = false;
    protected Vector roles;
    protected Integer ID;

    public UserImpl()
    {
    }


    public Integer getID() {
        return ID;
    }

    public void setID(Integer anInteger) {
        ID = anInteger;
    }

    /**
	* Constructor to pass in the userId and password
	*/
	public UserImpl(String aUserId, String aPassword){
		setUserId(aUserId);
		setPassword(aPassword);
	}

	/**
	* Constructor to pass in a reference to a ConnectionProvider
	*  it will try to connect with the provider and populate
	*  the user object.
	*/
	public UserImpl(ConnectionProvider aConnectionProvider){
		// Connects at once. userId and password are then read back from the provider, and loggedIn
		// is whatever isConnected reports.
		login(aConnectionProvider);
	}



	/**
	* Gets the UserId
	*/
	public String getUserId() {
		return userId;
	}

	/**
	* Sets the UserId
	*/
	public void setUserId(String aUserId) {
		userId = aUserId;
	}

	/**
	* Returns the password
	*/
	public String getPassword() {
		return password;
	}

	/**
	* Set user's password
	*/
	public void setPassword(String aPassword) {
		password = aPassword;
	}

		/**
	* Get's the user defined secret question
	* Used in case password is forgotten
	*/
	public String getHintQuestion() {
		return hintQuestion;
	}

	public void setHintQuestion(String aQuestion) {
		hintQuestion = aQuestion;
	}

	/**
	* Get's the User's secret hint answer
	*/
	public String getHintAnswer() {
		return hintAnswer;
	}

	public void setHintAnswer(String anAnswer) {
		hintAnswer = anAnswer;
	}

	/**
	* User's First Name
	*/
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String aName) {
		firstName = aName;
	}


	/**
	* User's Middle Initial
	*/
	public String getMiddleInitial() {
		return middleInitial;
	}

	public void setMiddleInitial(String anInitial) {
		middleInitial = anInitial;
	}

	public void setLastName(String aName) {
		lastName = aName;
	}
	/**
	*
	* User's last name
	*/
	public String getLastName() {
		return lastName;
	}

	/**
	*
	* Get a Boolean flag indicating whether or not user is
	* currently logged into the system
	*/
	public boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	* Build a full name from the firstName, middleInitial, and lastName
	*/
	public String getFullName() {
		String fullName = new String();
		// A null firstName or lastName shows up as "null". Example: "John", "Q", "Doe" gives "John
		// Q Doe", and without the initial it gives "John Doe".
		fullName = firstName;

		if ( middleInitial != null) {
			fullName = fullName + " " + middleInitial;
		}

		fullName = fullName + " " + lastName;
		return fullName;
	}


	/**
	*
	* Set the user's loginState
	*/
	
    public void setLoggedIn(boolean aBoolean) {
         loggedIn = aBoolean;
    }

    /**
     * Same value as isLoggedIn.
     */
    public boolean getLoggedIn() {
    	return loggedIn;
    }
	/**
	*
	* Try to log the user into the system.  Try to use the
	*  ConnectionProvider to log the user into the system
	*/
	private boolean login(ConnectionProvider aConnectionProvider) {
		// Connect first so that isConnected and the credentials read afterwards reflect the
		// attempt. The constructor ignores the returned flag.
		aConnectionProvider.connect();
		loggedIn =  aConnectionProvider.isConnected();
		userId = aConnectionProvider.getUserName();
		password = aConnectionProvider.getPassword();

		return loggedIn;
	}

	public String toString() {
		String formatedString = new String();

		// Only the id and names are printed. The password and hint fields are left out.
		formatedString = "CARSUser:\n" +
							"--------\n" +
							"UserId: " + userId +
							"\nFirstName:" + firstName +
							"\nLastName: " + lastName + "\n" ;
		return formatedString;
	}


	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String anEmailAddress) {
		emailAddress = anEmailAddress;
	}

	public void setAccountModificationEnabled(boolean aBoolean) {
		accountModificationEnabled = aBoolean;
	}

	public boolean getAccountModificationEnabled() {
		return accountModificationEnabled;
	}

	public void setSuspended(String aValue) {
		// Only "true", in any case, sets the flag. Any other text clears it, and null throws
		// NullPointerException.
		if (aValue.equalsIgnoreCase("true"))
			suspended = true;
		else
			suspended = false;
	}
	public void setSuspended(boolean aBoolean) {
		suspended = aBoolean;
	}

	public boolean getSuspended() {
		return suspended;
	}

    public Vector getRoles(){
        return roles;
    }

    /**
     * Keeps the caller's Vector itself, so later changes to it show through getRoles.
     */
    public void setRoles(Vector aVector){
        roles = aVector;
    }


	/**
	 * Builds a sample user and prints it to standard error.
	 */
	public static void main(String[] args) {
		UserImpl user = new UserImpl();
		user.setUserId("jdoe");
		user.setPassword("password");
		user.setFirstName("John");
		user.setLastName("Doe");
		user.setHintQuestion("What is your favorite color?");
		user.setHintAnswer("blue");

		System.err.println(user);
	}
}
