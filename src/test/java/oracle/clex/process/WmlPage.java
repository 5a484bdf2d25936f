/*
 * A page process that publishes the GENERIC_TEXT result type and a WML card showing the
 * "controller" info, then ends with "success". It sets no content type itself.
 */
package oracle.clex.process;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;
import oracle.cle.process.ResultTypes;

/** An application's page that leaves the content type to the controller. */
public class WmlPage extends GenericProcess
{
	protected void registerInfo()
	{
		try {
			// "resulttype" is registered with the type name "Integer"; its value is set in
			// start().
			registerResult(new ProcessResult("resulttype", "Integer", "result type", this, null));
			registerStringResult("generictextresult");
		} catch (ProcessInfoException e) {
			throw new IllegalStateException(e);
		}
	}

	public void start()
	{
		setResult("resulttype", ResultTypes.GENERIC_TEXT);
		// If the controller info is missing, the card shows whatever getStringInfo returns for it.
		setResult("generictextresult", "<wml><card><p>" + getStringInfo("controller") + "</p></card></wml>");
		condition = getCondition("success");
	}
}
