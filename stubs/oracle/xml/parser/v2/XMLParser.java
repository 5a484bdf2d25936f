// Stand-in for the database vendor's XML parser (oracle.xml.parser.v2): the parsing call that
// its parsers share.
package oracle.xml.parser.v2;

public interface XMLParser
{
	void parse(String url) throws org.xml.sax.SAXException, java.io.IOException;
}
