// Stand-in for the business-components framework (oracle.jbo): the name of its naming context
// factory, which the stand-in pool does not use.
package oracle.jbo;

public interface JboContext
{
	String JBO_CONTEXT_FACTORY = JboContext.class.getName();
}
