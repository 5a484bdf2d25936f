package oracle.clex.process.displaygroup;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.process.DisplayGroup;
import oracle.cle.process.GenericProcess;
import oracle.cle.process.Service;
import oracle.cle.util.statemachine.State;
import oracle.cle.util.statemachine.TransitionConditionException;
import oracle.cle.util.statemachine.TransitionTable;
import oracle.clex.process.ModifyUser;
import oracle.clex.process.RegisterUser;
import oracle.clex.process.ValidateLogin;
import oracle.clex.process.ValidateRoles;

/**
 * This class is used as the base class for a credential-based security group.
 */
public abstract class SecureDisplayGroup extends DisplayGroup
{

    // Login messages
    public static final String LOGIN_PAGE                 = "loginPage";
    public static final String LOGIN_ERROR_PAGE           = "loginErrorPage";
    public static final String ACCESS_DENIED_PAGE         = "accessDeniedPage";
    public static final String LOGIN_SWITCHER             = "loginSwitcher";
    // Registration messages
    public static final String REGISTER_1                 = "register1";
    public static final String REGISTER_2                 = "register2";
    public static final String REGISTER_INFO              = "registerInfo";
    public static final String REGISTER_INFO_ERROR        = "registerInfoError";
    // Forgot password messages
    public static final String FORGOT_PASSWORD_1          = "forgotPassword1Page";
    public static final String FORGOT_PASSWORD_1_ERROR    = "forgotPassword1ErrorPage";
    public static final String FORGOT_PASSWORD_2          = "forgotPassword2Page";
    public static final String FORGOT_PASSWORD_2_ERROR    = "forgotPassword2ErrorPage";
    public static final String FORGOT_PASSWORD_3          = "forgotPassword3Page";
    public static final String FORGOT_PASSWORD_3_ERROR    = "forgotPassword3ErrorPage";

    // Names of processes
    public static final String REGISTER_USER              = "registerUser";
    public static final String SEND_EMAIL                 = "sendEmail";
    public static final String REGISTER_SUCCESS           = "registerSuccess";

    public static final String MODIFY_USER                = "modifyUser";
    public static final String STANDARDIZE_ADDRESS        = "standardizeAddress";
    public static final String VALIDATE_ROLES             = "validateRoles";

    /**
     * Only the Vector and String constructors set this field; the other constructors leave it
     * null.
     */
    private Vector roles;

    /**
     * This constructor receives the service in which it will execute and
     * the Vector of valid roles.
     */
    public SecureDisplayGroup(Service aService, Vector roles ){
        super(aService);
        // getValidateRolesProcess may return any GenericProcess, but this cast throws
        // ClassCastException unless it is a ValidateRoles.
        ValidateRoles p = (ValidateRoles) getProcessNamed( VALIDATE_ROLES );
        p.setRoles( roles );
        // The field holds the caller's Vector itself, so later changes the caller makes to it show
        // up here.
        this.roles = roles;
        DEBUG=false;
    }

    /**
     * This constructor is only supplied so extending classes do not
     * need to implement it but instead of setting roles directly
     * an alternate mechanism will be used.
     */
    public SecureDisplayGroup( Service aService ){
        super( aService );
        // No roles are set on the validateRoles process here, so a subclass using this constructor
        // must supply them another way.
        DEBUG = true;
    }

    /**
     * This constructor takes a Service and a String.
     * The string is a comma delimited list of integers
     * used in determing the valid roles.
     */
    public SecureDisplayGroup( Service aService, String validRoles ){
        super( aService);

        // StringTokenizer drops empty fields, so "1, 2,,5" gives roles 1, 2 and 5. An empty string
        // gives no roles at all.
        StringTokenizer stk = new StringTokenizer( validRoles, "," );
        roles = new Vector();
        Integer x = null;
        while( stk.hasMoreTokens( )){
            try{
                x = new Integer( stk.nextToken( ).trim( ) );
                roles.addElement( x );
            }catch( NumberFormatException e ){
                new CLEException( "CLE-191", e );
                // A token that is not an integer, such as "x" or a blank " " that trims to "", is
                // reported and left out of roles, and parsing goes on with the next token.
                reportException( e, true );
            }
        }

        // Roles are handed to the process only after every token is parsed, so it gets the full
        // list at once.
        ValidateRoles p = (ValidateRoles)getProcessNamed( VALIDATE_ROLES );
        p.setRoles( roles );
        DEBUG=false;
    }

    /**
     * Constructor to take in the role string and creates the DisplayGroup with a
     * null service reference.
     */
    public SecureDisplayGroup( String validRoles )
    {
        // The group is built with a null service.
        this( null, validRoles );
    }

    /**
     * Default constructor.
     */
    public SecureDisplayGroup()
    {
    }

    /**
     * Registers processes used by the display group.
     */
    protected void registerProcesses()
    {
        // These names are the keys setInitialState and start look up later. A name changed here
        // has to change there too.
        registerProcess( getRegisterActivity()           , REGISTER_USER                      , false);
        registerProcess( getLoginRouter ()               , LOGIN_SWITCHER                     , false);

        // Login messages
        registerProcess( getLoginUI()                    , LOGIN_PAGE                      , true );
        registerProcess( getLoginErrorUI()               , LOGIN_ERROR_PAGE                , true );

        // Registration messages
        registerProcess( getRegistrationUI()             , REGISTER_INFO             , true );
        registerProcess( getRegistrationErrorUI()        , REGISTER_INFO_ERROR       , true );

        // Modify user info
        registerProcess( getModifyUserActivity()         , MODIFY_USER                        , false );
        // The getter is called a second time for a second name. Whether both names share one
        // instance depends on what the subclass returns.
        registerProcess( getModifyUserActivity()         , "modifyUserPassword"               , false );

        registerProcess( getRetrievePasswordUI()         , FORGOT_PASSWORD_1          , true );
        registerProcess( getRetrievePasswordErrorUI()    , FORGOT_PASSWORD_1_ERROR    , true );
        registerProcess( getAnswerHintUI()               , FORGOT_PASSWORD_2             	, true );
        registerProcess( getAnswerHintErrorUI()          , FORGOT_PASSWORD_2_ERROR    , true );
        registerProcess( getPasswordRetrievedUI()        , FORGOT_PASSWORD_3          , true );
        registerProcess( getPasswordRetrievedErrorUI()   , FORGOT_PASSWORD_3_ERROR    , true );
        // The literal "validateRoles" equals VALIDATE_ROLES, the name the constructors cast to
        // ValidateRoles.
        registerProcess( getValidateGroupLogin()         , "validateGroupLogin"        , false );
        registerProcess( getValidateRolesProcess()       , "validateRoles"         , false );
        registerProcess( getAccessDeniedUI()             , ACCESS_DENIED_PAGE, true);
        registerProcess( getSendMailProcess()            , SEND_EMAIL                       , false );
        // The second mail process is the one the forgot-password flow uses to send the new
        // password.
        registerProcess( getSendMailProcess()            , "sendPasswordEmail"                , false );
        registerProcess( getRegistrationSuccessUI()      , REGISTER_SUCCESS         , true);
        registerProcess( getLoginInformationActivity()   , "getLoginInformation"      ,false);
        registerProcess( getValidateHintAnswerProcess()  , "validateHintAnswer"       , false);
        registerProcess( getAddressStandardizationActivity(), STANDARDIZE_ADDRESS      , false);
    }

    /**
     * Sets up a temporary transition. This calls the super implementation
     * but needs to handle setPrevious when coming back through one of the
     * Access Denied or Login pages. Without the override, the mechanism that
     * saves the initial request within start( ) for the sequenceInput case, no
     * transition condition exists in the table for the case where the service is
     * restarting and the service needs to be routed to the initial intended path.
     */
    public void start()
             throws TransitionConditionException
    {
        try{
            super.start();
        }catch( TransitionConditionException x ){
            throw x;
        }
        // Only these eight pages point the service's initial state at this group, so re-entering
        // the service resumes inside the login flow. Other states, including forgotPassword2Page,
        // forgotPassword3Page and its error page, keep what super.start set. This list mirrors the
        // one in setResult.
        if( stateMachine.getCurrentState() == getProcessNamed( LOGIN_PAGE)){
            super.setResult( "serviceinitialstate" , this );
        } else if( stateMachine.getCurrentState() == getProcessNamed( LOGIN_ERROR_PAGE)) {
            super.setResult( "serviceinitialstate" , this );
        } else if( stateMachine.getCurrentState() == getProcessNamed( ACCESS_DENIED_PAGE)) {
            super.setResult( "serviceinitialstate" , this );
        } else if( stateMachine.getCurrentState() == getProcessNamed( REGISTER_INFO)){
            super.setResult( "serviceinitialstate" , this );
        } else if( stateMachine.getCurrentState() == getProcessNamed( REGISTER_INFO_ERROR)){
            super.setResult( "serviceinitialstate" , this );
        } else if( stateMachine.getCurrentState() == getProcessNamed( FORGOT_PASSWORD_1)){
            super.setResult( "serviceinitialstate" , this );
        } else if( stateMachine.getCurrentState() == getProcessNamed( FORGOT_PASSWORD_1_ERROR )){
            super.setResult( "serviceinitialstate" , this );
        } else if( stateMachine.getCurrentState() == getProcessNamed( FORGOT_PASSWORD_2_ERROR)){
            super.setResult( "serviceinitialstate" , this );
        }

    }

    /**
     * If the service needs to be re-entered through any of the Access Denied or
     * the Login page then these display processes will initialize the service to
     * 'this' so that if the service needs to be re-entered from a secure area, the
     * inputSequence can be successfully preserved.
     * @param key What the result is set to
     * @param r New result for key
     */
    public void setResult( String key, State r )
    {
        // Only the "serviceinitialstate" key is intercepted. Every other key passes through
        // unchanged.
        if( key.equals( "serviceinitialstate" )){
            // While one of the same eight pages as in start is current, the state passed in r is
            // ignored and this group is stored instead.
            if( stateMachine.getCurrentState() == getProcessNamed( LOGIN_PAGE)){
                // super.setResult is called so this override does not call itself again.
                super.setResult( "serviceinitialstate" , this );
            } else if( stateMachine.getCurrentState() == getProcessNamed( LOGIN_ERROR_PAGE)) {
                super.setResult( "serviceinitialstate" , this );
            } else if( stateMachine.getCurrentState() == getProcessNamed( ACCESS_DENIED_PAGE)) {
                super.setResult( "serviceinitialstate" , this );
            } else if( stateMachine.getCurrentState() == getProcessNamed( REGISTER_INFO)){
                super.setResult( "serviceinitialstate" , this );
            } else if( stateMachine.getCurrentState() == getProcessNamed( REGISTER_INFO_ERROR)){
                super.setResult( "serviceinitialstate" , this );
            } else if( stateMachine.getCurrentState() == getProcessNamed( FORGOT_PASSWORD_1)){
                super.setResult( "serviceinitialstate" , this );
            } else if( stateMachine.getCurrentState() == getProcessNamed( FORGOT_PASSWORD_1_ERROR )){
                super.setResult( "serviceinitialstate" , this );
            } else if( stateMachine.getCurrentState() == getProcessNamed( FORGOT_PASSWORD_2_ERROR)){
                super.setResult( "serviceinitialstate" , this );
            }
            else
                super.setResult( key, r );
        }
        else{
            super.setResult( key, r );
        }
    }

    /**
     * Handles the setting up transition conditions.
     * This method is protected because it is primarily
     * an internal method. This method needs to import certain methods to obtain
     * processes and TransitionCondition objects.
     */
    protected void setInitialState( State anInitialState )
    {
        // Each name must match one used in registerProcesses, since every transition below is
        // built from these lookups.
        GenericProcess p_validateGroupLogin         = (GenericProcess)getProcessNamed( "validateGroupLogin" );
        GenericProcess p_LoginPage                = (GenericProcess)getProcessNamed( LOGIN_PAGE);
        GenericProcess p_LoginSwitcher            = (GenericProcess)getProcessNamed( LOGIN_SWITCHER);
        GenericProcess p_LoginError               = (GenericProcess)getProcessNamed( LOGIN_ERROR_PAGE );
        GenericProcess p_AccessDenied             = (GenericProcess)getProcessNamed( ACCESS_DENIED_PAGE );
        GenericProcess p_RegisterPage             = (GenericProcess)getProcessNamed( REGISTER_INFO);
        GenericProcess p_RegisterError            = (GenericProcess)getProcessNamed( REGISTER_INFO_ERROR);
        GenericProcess p_ValidateRoles            = (GenericProcess)getProcessNamed( VALIDATE_ROLES);
        GenericProcess p_ModifyUser               = (GenericProcess)getProcessNamed( MODIFY_USER );
        // this is pretty gross - but for now just reuse the modify user activity
        // implementation and instance name for changing the loginIDs password
        GenericProcess p_ModifyUserPassword       = (GenericProcess)getProcessNamed( "modifyUserPassword");
        GenericProcess p_ForgotPassword_1         = (GenericProcess)getProcessNamed( FORGOT_PASSWORD_1);
        GenericProcess p_ForgotPassword_1_Error   = (GenericProcess)getProcessNamed( FORGOT_PASSWORD_1_ERROR );
        GenericProcess p_ForgotPassword_2         = (GenericProcess)getProcessNamed( FORGOT_PASSWORD_2);
        GenericProcess p_ForgotPassword_2_Error   = (GenericProcess)getProcessNamed( FORGOT_PASSWORD_2_ERROR );
        GenericProcess p_ForgotPassword_3         = (GenericProcess)getProcessNamed( FORGOT_PASSWORD_3);
        GenericProcess p_ForgotPassword_3_Error   = (GenericProcess)getProcessNamed( FORGOT_PASSWORD_3_ERROR );
        GenericProcess p_RegisterUser             = (GenericProcess)getProcessNamed( REGISTER_USER );
        GenericProcess p_SendMail                 = (GenericProcess)getProcessNamed( SEND_EMAIL );
        GenericProcess p_SendPasswordMail         = (GenericProcess)getProcessNamed( "sendPasswordEmail");
        GenericProcess p_RegisterSuccess          = (GenericProcess)getProcessNamed( REGISTER_SUCCESS );
        GenericProcess p_getLoginInformation      = (GenericProcess)getProcessNamed( "getLoginInformation");
        GenericProcess p_ValidateHintAnswer       = (GenericProcess)getProcessNamed( "validateHintAnswer");
        GenericProcess p_standardizeAddress       = (GenericProcess)getProcessNamed( STANDARDIZE_ADDRESS );

//-- transition table
//
// Note for transitions
//    out                    next        message
//    transition             state       reason
//
//    LoginSwitcher          loginPage   (failure)
//    validateGroupLogin     loginError  (failure)
//    validateGroupLogin     validateRoles        (success)
//    validateGroupLogin     accessDenied       (suspended)
//    LoginSwitcher          registerPage   (register)
//    validateRoles          accessDenied       (failure)
//    getLoginInformation    forgotPassword_2
//    getLoginInformation    forgotPassword_1_Error   (failure)
//    validateHintAnswer     forgotPassword_2_Error   (failure)
//    validateHintAnswer     modifyUserPwd            (success)
//    sendPasswordEmail      forgotPassword3    (success)
//    sendPasswordEmail      forgotPassword_3_Error   (failure)
//    modifyUserPwd          sendPasswordEmail      (success)
//    modifyUserPwd          forgotPassword_3_Error   (failure)

        TransitionTable tt = stateMachine.getTransitionTable( );
        // Each condition is looked up by name on its source process, so the names here must be
        // ones that process defines.
        tt.addTransition( p_LoginSwitcher, p_validateGroupLogin, p_LoginSwitcher.getCondition("login"));
        tt.addTransition( p_LoginSwitcher, p_RegisterPage,       p_LoginSwitcher.getCondition("register"));
        // A "loggedIn" outcome skips credential checks and goes straight to role validation.
        tt.addTransition( p_LoginSwitcher, p_ValidateRoles, p_LoginSwitcher.getCondition("loggedIn"));
        // Both the switcher and validateGroupLogin can route a suspended user to the access denied
        // page.
        tt.addTransition( p_LoginSwitcher, p_AccessDenied,  p_LoginSwitcher.getCondition("suspended") );
        // "forgotPassword" only shows the first forgot-password page. The "forgotPassword1" and
        // "forgotPassword2" outcomes below handle what the user then submits.
        tt.addTransition( p_LoginSwitcher, p_ForgotPassword_1, p_LoginSwitcher.getCondition("forgotPassword"));
        // "apply" sends registration data through address standardization before the user is
        // registered.
        tt.addTransition( p_LoginSwitcher, p_standardizeAddress, p_LoginSwitcher.getCondition("apply") );

        tt.addTransition( p_standardizeAddress , p_RegisterUser, p_standardizeAddress.getCondition("success"));
        tt.addTransition( p_standardizeAddress , p_RegisterError, p_standardizeAddress.getCondition("failure"));

        tt.addTransition( p_RegisterUser, p_SendMail, p_RegisterUser.getCondition("success"));
        tt.addTransition( p_SendMail, p_RegisterSuccess, p_SendMail.getCondition("success") );
        // A mail failure still leads to the registration success page, so the registration is not
        // undone when mail cannot be sent.
        tt.addTransition( p_SendMail, p_RegisterSuccess, p_SendMail.getCondition("failure") );
        tt.addTransition( p_RegisterUser, p_RegisterError, p_RegisterUser.getCondition("failure"));
        // A switcher "failure" sends the user back to the plain login page.
        tt.addTransition( p_LoginSwitcher , p_LoginPage, p_LoginSwitcher.getCondition("failure"));
        tt.addTransition( p_validateGroupLogin, p_LoginError, p_validateGroupLogin.getCondition("failure"));
        tt.addTransition( p_validateGroupLogin, p_ValidateRoles, p_validateGroupLogin.getCondition("success"));
        // The suspended transition is added only when validateGroupLogin defines that condition,
        // so a login process without it still works. The other condition lookups are not guarded
        // this way.
        if( p_validateGroupLogin.getCondition("suspended") != null)
           tt.addTransition( p_validateGroupLogin, p_AccessDenied,  p_validateGroupLogin.getCondition("suspended") );
        // A user already logged in goes straight to the role check, as from the switcher.
        if( p_validateGroupLogin.getCondition("loggedIn") != null)
           tt.addTransition( p_validateGroupLogin, p_ValidateRoles, p_validateGroupLogin.getCondition("loggedIn") );
        tt.addTransition( p_ValidateRoles, p_AccessDenied, p_ValidateRoles.getCondition("failure") );
        // After the role check passes, the machine moves to the state the caller asked for, so the
        // whole login flow sits in front of it.
        tt.addTransition( p_ValidateRoles, anInitialState, p_ValidateRoles.getCondition("success"));
        tt.addTransition( p_LoginSwitcher, p_getLoginInformation,
             p_LoginSwitcher.getCondition("forgotPassword1"));
        tt.addTransition( p_LoginSwitcher, p_ValidateHintAnswer,
             p_LoginSwitcher.getCondition("forgotPassword2"));
        tt.addTransition( p_ValidateHintAnswer, p_ForgotPassword_2_Error,
             p_ValidateHintAnswer.getCondition("failure"));
        // A correct hint answer leads to modifyUserPassword, which reuses the modify-user activity
        // to set a new password.
        tt.addTransition( p_ValidateHintAnswer, p_ModifyUserPassword,
             p_ValidateHintAnswer.getCondition("success"));
        tt.addTransition( p_SendPasswordMail, p_ForgotPassword_3,
             p_SendPasswordMail.getCondition("success"));
        tt.addTransition( p_SendPasswordMail, p_ForgotPassword_3_Error,
             p_SendPasswordMail.getCondition("failure"));
        // The password chain runs modifyUserPassword, then sendPasswordEmail, then
        // forgotPassword3Page. A failure at either step ends on forgotPassword3ErrorPage.
        tt.addTransition( p_ModifyUserPassword, p_SendPasswordMail,
             p_ModifyUserPassword.getCondition("success"));
        tt.addTransition( p_ModifyUserPassword, p_ForgotPassword_3_Error,
             p_ModifyUserPassword.getCondition("failure"));
        // Once the login information is found the hint page is shown. If the user gave nothing to
        // look up, the first error page is shown instead.
        tt.addTransition( p_getLoginInformation, p_ForgotPassword_2,
             p_getLoginInformation.getCondition("success"));
        tt.addTransition( p_getLoginInformation, p_ForgotPassword_1_Error,
             p_getLoginInformation.getCondition("failure"));

        // The machine starts at the login switcher, not at anInitialState. anInitialState is
        // reached only through a successful role check.
        super.setInitialState( p_LoginSwitcher );
    }

    /**
     * Returns the classname of the Value Provider used by the extending class.
     * @return string - the classname
     */
    protected abstract String getValueProviderClassname();

    /**
     * This method returns the RegisterUser process
     */
    protected abstract RegisterUser getRegisterProcess();
    /**
     * registerProcesses calls this wrapper, so a subclass can override either the wrapper or
     * getRegisterProcess.
     */
    protected RegisterUser getRegisterActivity(){
        return getRegisterProcess();
    }

    /**
     * This is the concrete implementation of the ValidateGroupLogin activity for this
     * particular service.
     */
    protected abstract ValidateLogin getValidateGroupLogin();

    /**
     * This method returns the ModifyUser process
     */
    protected abstract ModifyUser getModifyUserActivity();

    /**
     *  This method will return the process that retrieves a multiple
     * of the required fields based upon the user's loginID
     */
    protected abstract GenericProcess getLoginInformationActivity();

    /**
     * This is the default implementation of the address standardization
     * activity
     */
    protected abstract GenericProcess getAddressStandardizationActivity();

    /**
     * This will provide the main HTML page for logging in to the service.
     */
    protected abstract GenericProcess getLoginUI();

    /**
     * This method will provide the HTML page that will be retrieved after the presence of the
     * validateGroupLogin returns a failure to the controller
     * For the base classes, the provided default "loginError" implementation should be sufficient.
     */
    protected abstract GenericProcess getLoginErrorUI();

    /**
     * This method will provide the main HTML page for retrieving a users login page.
     * For the base classes, the provided default "forgotPassword1"
     * implementation should be sufficient
     */
    protected abstract GenericProcess getRetrievePasswordUI();

    /**
     * This method will provide the HTML page that will be retrieved along with sending an error code to the controller
     * for the particular case where a user has passed in no information on which to retrieve their login information.
     * For the base classes, the provided default "forgotPassword1Error"
     * implementation should be sufficient.
     */
    protected abstract GenericProcess getRetrievePasswordErrorUI();

    /**
     * This method will provide the UI for allowing a user to listen to their challenge question
     * and compare it with their answer.
     * For the base classes, the provided default "forgotPassword2"
     * implementation should be sufficient
     */
    protected abstract GenericProcess getAnswerHintUI();

    /**
     * This method will provide the HTML page that will be retrieved along with sending an error code to the controller
     * for the particular case where a user failed to provide a correct mapping between the issued hints and answer.
     * For the base classes, the provided default "forgotPassword2Error"
     * implementation should be sufficient
     */
    protected abstract GenericProcess getAnswerHintErrorUI();

    /**
     * This method will provide the HTML page that will be retrieved after a user has successfully changed their password.
     * In retrieving this HTML page, an e-mail with the new password should be sent off to the user.
     * For the base classes, the provided default "forgotPassword3"
     * implementation should be sufficient.
     *
     */
    protected abstract GenericProcess getPasswordRetrievedUI();

    /**
     * This is the UI associated with the case of an e-mailing password failure.
     * For the base classes, the provided default "forgotPassword3Error"
     * implementation should be sufficient.
     */
    protected abstract GenericProcess getPasswordRetrievedErrorUI();

    /**
     * This is the HTML page that will be displayed to a user once it has been determined that the
     * user does not belong to a particular role authorized for use of this application
     * For the base classes, the provided default "accessDenied" implementation
     * should be sufficient.
     */
    protected abstract GenericProcess getAccessDeniedUI();

    /**
     * This is the default SendMail process that can be reused where necessary
     */

    protected abstract GenericProcess getSendMailProcess();
    /**
     * This is a default UI for success in registration
     * For the base classes, the provided default "registerSuccess" implementation
     * should be sufficient.
     */

    protected abstract GenericProcess getRegistrationSuccessUI();

    /**
     * This is the UI associated with registration.
     * For the base classes, the provided default "registerUI" implementation
     * should be sufficient.
     */
    protected abstract GenericProcess getRegistrationUI();

    /**
     * This is the UI associated with registration errors.
     */
    protected abstract GenericProcess getRegistrationErrorUI();

    /**
     * This is the process associated with validating a hint answer.
     */
    protected abstract GenericProcess getValidateHintAnswerProcess();

    /**
     *  The concrete UI associated with the loginSwitcher
     */
    protected abstract GenericProcess getLoginRouter();

    /**
     * This method returns the process for the ValidateRoles activity
     * This is a default implementation.
     */
    protected abstract GenericProcess getValidateRolesProcess();

}
