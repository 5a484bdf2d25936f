// Stand-in for the database vendor's XSL processor (oracle.xml.parser.v2): a failed
// transformation.
package oracle.xml.parser.v2;

public class XSLException extends Exception
{
	public XSLException(Throwable cause)
	{
		super(cause.getMessage(), cause);
	}
}
