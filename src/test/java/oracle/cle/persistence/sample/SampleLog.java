package oracle.cle.persistence.sample;

import java.util.Vector;

import oracle.clex.persistence.handler.MessageLogHandler;
import oracle.clex.process.LogMessages;

/** An application's message log process: logs each error message of the "errors" info. */
public class SampleLog extends LogMessages
{
	public void logMessages(Vector errors, MessageLogHandler errorLogHandler) throws Exception
	{
		for (int i = 0; i < errors.size(); i++)
			errorLogHandler.logMessage(getName(), (String) errors.get(i), MessageLogHandler.NO_STACK_TRACE, "ann", null);
	}
}
