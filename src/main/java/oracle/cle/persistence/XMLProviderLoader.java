package oracle.cle.persistence;

import java.util.Hashtable;
import java.util.Properties;

import oracle.cle.process.ProcessConstants;
import oracle.cle.util.xml.CLEDefaultHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for cle-providers.xml, checked against cle-providers.dtd:
 * <pre>
 * &lt;providers&gt;
 *   &lt;provider key="db" class="oracle.clex.persistence.jdbc.JDBCConnectionProvider"&gt;
 *     &lt;property name="connectionstring" value="jdbc:..."/&gt;
 *   &lt;/provider&gt;
 * &lt;/providers&gt;
 * </pre>
 * Each provider becomes a Properties under its key, with "connectionprovider" set to its class
 * and one lowercase entry per property.
 */
public class XMLProviderLoader extends CLEDefaultHandler
{
	protected static final String PROVIDER = "provider";
	protected static final String PROPERTY = "property";

	protected Hashtable propertiesTable = new Hashtable();
	protected Properties current = null;

	public XMLProviderLoader()
	{
		dtdName = ProcessConstants.CONNECTION_PROVIDER_DTD_NAME;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
		throws SAXException
	{
		if (localName.equals(PROVIDER))
		{
			current = new Properties();
			current.setProperty("connectionprovider", attributes.getValue("class"));
			propertiesTable.put(attributes.getValue("key"), current);
		}
		else if (localName.equals(PROPERTY) && current != null)
		{
			current.setProperty(attributes.getValue("name").toLowerCase(), attributes.getValue("value"));
		}
	}

	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		if (localName.equals(PROVIDER))
			current = null;
	}

	/**
	 * @return provider key to the Properties of that provider
	 */
	public Hashtable getPropertiesTable()
	{
		return propertiesTable;
	}
}
