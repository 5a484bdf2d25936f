// Stand-in for the database vendor's XML parser (oracle.xml.parser.v2): a parse error with its
// line and column.
package oracle.xml.parser.v2;

public class XMLParseException extends org.xml.sax.SAXParseException
{
	public XMLParseException(org.xml.sax.SAXParseException cause)
	{
		super(cause.getMessage(), cause.getPublicId(), cause.getSystemId(), cause.getLineNumber(), cause.getColumnNumber(), cause);
	}
}
