package oracle.cle.process;

import oracle.cle.util.statemachine.TransitionCondition;

/**
 * A test process: greets the "name" info into "greeting" (with "Hello" or the word it is built
 * with); fails without a name.
 */
public class Greet extends GenericProcess
{
	protected String word = "Hello";

	public Greet()
	{
	}

	public Greet(String aWord)
	{
		word = aWord;
	}

	protected void registerInfo()
	{
		super.registerInfo();
		try {
			registerStringParameter("name");
			registerStringResult("greeting");
		} catch (ProcessInfoException e) {
			throw new IllegalStateException(e);
		}
	}

	public void start()
	{
		String name = getStringInfo("name");
		if (name == null) {
			condition = (TransitionCondition) getCondition("failure");
			return;
		}
		setResult("greeting", word + " " + name);
		condition = (TransitionCondition) getCondition("success");
	}
}
