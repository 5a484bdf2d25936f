package oracle.clex.process.displaygroup;

import oracle.cle.process.DisplayGroup;
import oracle.cle.process.Service;
import oracle.cle.util.statemachine.TransitionConditionException;
import oracle.cle.util.statemachine.TransitionTable;
import oracle.clex.process.CreateHTMLPage;

/**
 * This class provides the UI for display of the login page.
 */
public class LoginGroup extends DisplayGroup
{
    /**
     * A constructor that receives the Service reference.
     * @param aService The reference to the service
     */
    public LoginGroup( Service aService )
    {
        super( aService );
        DEBUG = false;
        // The name must match the one registered for the login page in registerProcesses.
        setInitialState( getProcessNamed( "loginPage" ));
    }

    /**
     * Starts the service.
     * @exception oracle.cle.util.statemachine.TransitionConditionException Thrown
     * if a condition fails
     */
    public void start()
               throws TransitionConditionException
    {
        try
        {
            // A failed start is rethrown unchanged, so the initial state below is set only after a
            // successful start.
            super.start();
        }
        catch( TransitionConditionException x )
        {
            throw x;
        }
        // The process is looked up on the service, not on this group, so the service must register
        // a process named validateLogin.
        setResult( "serviceinitialstate" , service.getProcessNamed( "validateLogin" ) );
    }

    /**
     * Registers the login UI with the group.
     */
    protected void registerProcesses()
    {
        // The name given here is the one the constructor looks up for the initial state.
        registerProcess( new CreateHTMLPage( "loginPage", true ), "loginPage", true );
    }

    /**
     * This method is implemented to register new transitions with the service.
     * @param aTable Table to which transitions are added
     */
    public void buildTransitionTable( TransitionTable aTable ){}
}
