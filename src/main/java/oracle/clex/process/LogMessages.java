/*
 * Hands a Vector of messages, read from the errors parameter, to a subclass's logMessages together
 * with a MessageLogHandler created anew for each start. Any exception, including a value that is
 * not a Vector, is reported with debug output forced on and ends in the failure condition.
 * Otherwise the condition is success.
 */
package oracle.clex.process;

import java.util.Vector;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.process.Service;
import oracle.cle.util.statemachine.TransitionConditionException;
import oracle.clex.persistence.handler.MessageLogHandler;

public abstract class LogMessages extends GenericProcess
{
	public static final String ERRORS = "errors";

    public LogMessages ()
    {
        DEBUG = false;
    }

    public LogMessages (Service aService)
    {
        super(aService);
		DEBUG = false;
    }

	protected void registerInfo()
	{
		try
		{
			ProcessParameter errorsParameter = new ProcessParameter(ERRORS, "Vector" , "A Vector of "+"Messages"+" to be logged", null);
			registerParameter(errorsParameter);
		} 
		catch (ProcessInfoException  pie)
		{
            reportException(pie,DEBUG);
		}
	}


    public abstract void logMessages(Vector errors, MessageLogHandler errorLogHandler)throws Exception;

    /**
	 * Logs the messages passed in the errors parameter
	 * @todo - should raise process layer exceptions
	 */
	public void start() throws TransitionConditionException
	{
		MessageLogHandler errorLogHandler = new MessageLogHandler();
		try
		{
			ProcessInfo info = (ProcessInfo)getInfo(ERRORS);
			Vector errors = (Vector)info.getValue();
			logMessages(errors, errorLogHandler);
			
		}
		catch (Exception e)
		{
            reportException(e,true);
			setCondition("failure");
			// Returning here keeps the success condition below from replacing failure.
			return;
		}
		
		setCondition("success");

	}
}
