package oracle.cle.util;

/**
 * Creates objects by class name. Factories such as HandlerFactory extend it.
 */
public abstract class ObjectFactory
{
	/**
	 * Create an instance of the named class with its no-argument constructor.
	 * @param className fully qualified class name
	 * @return the new instance
	 * @throws Exception when the class cannot be found or instantiated
	 */
	public static Object getObject(String className) throws Exception
	{
		return CLEUtil.forName(ObjectFactory.class, className).getDeclaredConstructor().newInstance();
	}
}
