package oracle.clex.process;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfoException;

/** A test page: publishes its own name as "shown". */
public class ShowPage extends GenericProcess
{
	protected void registerInfo()
	{
		try {
			registerStringResult("shown");
		} catch (ProcessInfoException e) {
			throw new IllegalStateException(e);
		}
	}

	public void start()
	{
		setResult("shown", getName());
		condition = getCondition("success");
	}
}
