// Stand-in for the database vendor's XSL processor (oracle.xml.parser.v2): a stylesheet document
// with the URL that its relative references resolve against.
package oracle.xml.parser.v2;

import java.net.URL;

import javax.xml.transform.dom.DOMSource;

public class XSLStylesheet
{
	protected DOMSource source;

	public XSLStylesheet(XMLDocument document, URL url)
	{
		source = new DOMSource(document, url.toString());
	}

	DOMSource getSource()
	{
		return source;
	}
}
