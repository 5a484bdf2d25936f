package oracle.cle.process;

/**
 * A test process built from one constructor argument of each type the service loader knows; its
 * result "typed" lists them.
 */
public class Typed extends GenericProcess
{
	protected String typed;

	public Typed(String s, Integer i, Boolean b, Float f, Double d, Long l, Character c, Byte y)
	{
		typed = s + "," + i + "," + b + "," + f + "," + d + "," + l + "," + c + "," + y;
	}

	protected void registerInfo()
	{
		super.registerInfo();
		try {
			registerStringResult("typed");
		} catch (ProcessInfoException e) {
			throw new IllegalStateException(e);
		}
	}

	public void start()
	{
		setResult("typed", typed);
		condition = getCondition("success");
	}
}
