// Stand-in for the database vendor's XSL processor (oracle.xml.parser.v2): an XSL
// transformation, handed on to JAXP.
package oracle.xml.parser.v2;

import java.io.OutputStream;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class XSLProcessor
{
	protected boolean showWarnings = false;

	public void showWarnings(boolean show)
	{
		showWarnings = show;
	}

	public void processXSL(XSLStylesheet xsl, XMLDocument xml, OutputStream out) throws XSLException
	{
		try {
			TransformerFactory.newInstance().newTransformer(xsl.getSource()).transform(new DOMSource(xml), new StreamResult(out));
		} catch (Exception e) {
			throw new XSLException(e);
		}
	}
}
