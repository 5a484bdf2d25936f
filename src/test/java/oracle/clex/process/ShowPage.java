package oracle.clex.process;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ResultTypes;

/** A test page: publishes its own name as "shown", and as the text that a controller writes. */
public class ShowPage extends GenericProcess
{
	protected void registerInfo()
	{
		try {
			registerStringResult("shown");
			registerStringResult("generictextresult");
			registerIntegerResult("resulttype");
		} catch (ProcessInfoException e) {
			throw new IllegalStateException(e);
		}
	}

	public void start()
	{
		setResult("shown", getName());
		setResult("generictextresult", getName());
		setResult("resulttype", ResultTypes.GENERIC_TEXT);
		condition = getCondition("success");
	}
}
