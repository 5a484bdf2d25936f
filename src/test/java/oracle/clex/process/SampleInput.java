package oracle.clex.process;

import oracle.cle.process.ProcessInfoException;

/** An application's check that the "m" field was given. */
public class SampleInput extends ValidateHTMLInput
{
	protected void registerInfo()
	{
		try {
			registerStringParameter("m");
		} catch (ProcessInfoException e) {
			throw new IllegalStateException(e);
		}
	}

	protected void registerMandatoryFields()
	{
		registerMandatoryField(getParameterNamed("m"));
	}
}
