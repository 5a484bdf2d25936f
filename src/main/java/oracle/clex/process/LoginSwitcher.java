/*
 * Chooses the next transition of a login flow from the request parameters present and the user's
 * state. start tests the parameters in a fixed order, picks the first one found and sets the
 * matching condition. It then removes that parameter from the service so a later start does not
 * act on it again. With none present it falls back to the user: logged in and not suspended, then
 * suspended, else failure.
 */
package oracle.clex.process;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.resource.User;
import oracle.cle.util.statemachine.TransitionCondition;

public class LoginSwitcher extends GenericProcess
{
    /**
     * Registers the nine named conditions that start selects through getCondition.
     */
    public LoginSwitcher()
    {
        DEBUG = false;
        addCondition(new TransitionCondition("login",2));
        addCondition(new TransitionCondition("register",3));
        addCondition(new TransitionCondition("apply",6));
        addCondition(new TransitionCondition("forgotPassword",9));
        addCondition(new TransitionCondition("forgotPassword1",10));
        addCondition(new TransitionCondition("forgotPassword2",11));
        addCondition(new TransitionCondition("finish",15));
        addCondition(new TransitionCondition ("loggedIn", 16));
        addCondition(new TransitionCondition ("suspended", 17));
    }
    
    protected void registerInfo()
    {
        try
        {
            registerStringParameter("login.x");
            registerStringParameter("register.x");
            registerStringParameter("apply.x");
            registerStringParameter("forgotPassword");
            registerStringParameter("forgotPassword1.x");
            registerStringParameter("forgotPassword2.x");
            registerStringParameter("finish");
			
			ProcessParameter parameter = new ProcessParameter("user", "The System User" , "The System User", null);           
            registerParameter(parameter);
        }
        catch (ProcessInfoException  pie)
        {
            reportException(pie, DEBUG);
        }        
    }
    
    public void start()
    {
         ProcessInfo userInfo = (ProcessInfo)getInfo("user");
        boolean userLoggedIn = false;
		boolean suspended = false;
        // Without a ready user entry both flags stay false, so unless a parameter is present the
        // result is failure.
        if ((userInfo!=null)&&(userInfo.isReady()))
        {
            User user = (User)userInfo.getValue();
            userLoggedIn = user.isLoggedIn();			
			suspended = new Boolean(user.getSuspended());
        }
		
        // Order decides ties: if both login.x and register.x are present, only login is chosen and
        // register.x stays in the service for the next start.
        if (getStringInfo("login.x")!= null)
        {                        
            condition = getCondition ("login");
            service.removeInfo("login.x");
        }
        else if (getStringInfo("register.x")!= null)
        {                        
            condition = getCondition ("register");
            service.removeInfo("register.x");
        }
        else if (getStringInfo("apply.x")!= null)
        {                                    
            condition = getCondition ("apply");
            service.removeInfo("apply.x");
        }
        else if (getStringInfo("forgotPassword")!= null)
        {
            System.err.println("**************forgotPassword link");        
            condition = getCondition ("forgotPassword");
            service.removeInfo("forgotPassword");
        }
        else if (getStringInfo("forgotPassword1.x")!= null)
        {
            condition = getCondition ("forgotPassword1");
            service.removeInfo("forgotPassword1.x");
        }
        else if (getStringInfo("forgotPassword2.x")!= null)
        {
            condition = getCondition ("forgotPassword2");
            service.removeInfo("forgotPassword2.x");
        }
        else if (getStringInfo("finish")!= null)
        {
            condition = getCondition ("finish");
            service.removeInfo("finish");
        }
        else if (userLoggedIn&&!suspended)
        {
            condition = getCondition ("loggedIn");
        }
		else if (suspended)
        {
            condition = getCondition ("suspended");
        }
        else
        {
            condition = getCondition ("failure");
        }
    }
}
