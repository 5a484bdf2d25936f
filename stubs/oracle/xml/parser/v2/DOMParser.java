// Stand-in for the database vendor's XML parser (oracle.xml.parser.v2): a DOM parser, handed on
// to Apache Xerces, whose documents are XMLDocuments. A parse error is thrown as XMLParseException.
package oracle.xml.parser.v2;

public class DOMParser extends org.apache.xerces.parsers.DOMParser implements XMLParser
{
	public DOMParser()
	{
		try {
			setProperty("http://apache.org/xml/properties/dom/document-class-name", XMLDocument.class.getName());
		} catch (org.xml.sax.SAXException e) {
			throw new IllegalStateException(e);
		}
	}

	public void parse(String url) throws org.xml.sax.SAXException, java.io.IOException
	{
		try {
			super.parse(url);
		} catch (org.xml.sax.SAXParseException e) {
			throw new XMLParseException(e);
		}
	}
}
