// Stand-in for the business-components framework (oracle.jbo): the name of its naming context
// factory.
package oracle.jbo;

public interface JboContext
{
	String JBO_CONTEXT_FACTORY = "oracle.jbo.common.JboInitialContextFactory";
}
