/*
 * Builds a DOM with a root element holding a title "Built" and one child "three", which the parent
 * page transforms. With items.xsl, the result is "Built: three".
 */
package oracle.clex.process;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** An application's page whose document it builds itself. */
public class SampleTransformationPage extends CreateXSLTransformationPage
{
	public SampleTransformationPage(String anXSLTFileURLString)
	{
		super(anXSLTFileURLString);
	}

	protected Document buildDocument()
	{
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = document.createElement("root");
			document.appendChild(root);
			// appendChild returns the node it added, so setTextContent sets the text of the new
			// element.
			root.appendChild(document.createElement("title")).setTextContent("Built");
			root.appendChild(document.createElement("child")).setTextContent("three");
			return document;
		} catch (Exception e) {
			// buildDocument declares no checked exceptions, so a parser configuration failure is
			// wrapped.
			throw new IllegalStateException(e);
		}
	}
}
