// Stand-in for the database vendor's XML parser (oracle.xml.parser.v2): a namespace-aware SAX
// parser, handed on to Apache Xerces. It reads both as a SAX2 XMLReader and as a SAX1 Parser.
package oracle.xml.parser.v2;

public class SAXParser extends org.apache.xerces.parsers.SAXParser
{
}
