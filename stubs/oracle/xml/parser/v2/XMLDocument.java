// Stand-in for the database vendor's XML parser (oracle.xml.parser.v2): a DOM Document (Apache
// Xerces' implementation) that can print itself.
package oracle.xml.parser.v2;

import java.io.PrintStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class XMLDocument extends org.apache.xerces.dom.DocumentImpl
{
	public void print(PrintStream out) throws Exception
	{
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(this), new StreamResult(out));
		out.flush();
	}
}
