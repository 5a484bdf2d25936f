package oracle.clex.process;

import oracle.cle.process.GenericProcess;

/** An application's value provider for page markers. */
public class SampleValues extends GenericProcess
{
	public String getGreeting()
	{
		return "Good day";
	}
}
