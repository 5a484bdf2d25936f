package oracle.cle.util.xml;

import java.util.Hashtable;

import oracle.cle.util.SimpleDate;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Default XML Handler (SAX) subclass to handle DTD and XMLReader
 * Thrown exceptions to parser, logging errors
 */
public abstract class CLEDefaultHandler extends DefaultHandler
{
	/** Debug mode */
	boolean DEBUG=false;
    /**
     * Indexes into the two-element arrays built by makeAttributeTable: 0 holds the attribute type,
     * 1 its value.
     */
    protected final static int TYPE = 0;
    protected final static int VALUE = 1;

	/** Special config value for the element name */
	protected final static String ELEMENT_NAME = "elementname";
	
	/** DTD name or URL */
	protected String dtdName = null;
	
	/** Handle the start of a Tag and creates relevant objects */
	public abstract void startElement(String uri, String localName, String qName, Attributes attributes)
		throws SAXException;

	/** Handles the end of a Tag and creates relevant objects */
	public abstract void endElement(String uri, String localName, String qName)
		throws SAXException;

	/**
	 * Take the attributes from an element and add them to a table
	 * so they can be easily extracted.
	 * @param elementName - added to the table as a string with a long
	 * variable name.  Not worried about collisions but we should be.
	 */
	protected Hashtable makeAttributeTable(String elementName, Attributes attributes)
	{
		Hashtable amapTable = new Hashtable(attributes.getLength());
		String [] stringArray;
    // The element name shares the table with the attributes, so an attribute whose local name is
    // "elementname" overwrites it.
    amapTable.put(ELEMENT_NAME, elementName);
  	for(int i=0; i < attributes.getLength(); i++)
		{
			stringArray = new String[] {attributes.getType(i).toString(), attributes.getValue(i).toString()};
			// Keyed by local name only, so two attributes with the same local name in different
			// namespaces leave just the last one.
			amapTable.put(attributes.getLocalName(i), stringArray);
		}
		return amapTable;
	}
	
	/**
	 * Resolve DTD
	 */
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException
	{
		debug("resolveEntity('"+publicId+"', '"+systemId+"')");
		InputSource dtdSource = null;
		// When dtdName is null, null is returned, which under SAX tells the parser to open the
		// system identifier itself.
		if(dtdName != null)
		{
			try {
				debug("Resolving DTD: '"+dtdName+"'");
				dtdSource = XMLUtil.getInputSource(dtdName, null);
			} catch (Exception e) {
				// Wrapped so the failure fits the EntityResolver signature and ends the parse.
				throw new SAXException(e);
			}
		}
		if(dtdSource == null)
		{
			debug("Using system identifier for service DTD");
			dtdSource = null;
		}
		// should the return be null or repackaged dtdSource?
		return dtdSource;
	}
	/**
	 * Called when the parser encounters a parsing error, but tries to continue.
	 * May generate further exceptions.
	 * NOTE: error should be called for DTD validation errors
	 */
	public void error(SAXParseException exception) throws SAXException
	{
		// Nothing is rethrown, so validation errors are only logged and parsing goes on.
		log("Parse Error at line " +exception.getLineNumber() + " column "+exception.getColumnNumber() + ": "+exception.getMessage(), exception);
		exception.printStackTrace();
	}

	/**
	 * Called when the parser encounters a non-recoverable error.
	 * May generate further exceptions.
	 */
	public void fatalError(SAXParseException exception) throws SAXException
	{
		// Nothing is rethrown here either; whether parsing stops is left to the parser.
		log("Parse Fatal Error at line " +exception.getLineNumber() + " column "+exception.getColumnNumber() + ": "+exception.getMessage(), exception);
		exception.printStackTrace();
	}

	/**
	 * Called not for any error, but when the parser encounters stuff that isn't
	 * quite right.
	 * May generate further exceptions.
	 */
	public void warning(SAXParseException exception) throws SAXException
	{
		log("Parse Warning at line " +exception.getLineNumber() + " column "+exception.getColumnNumber() + ": "+exception.getMessage(), exception);
		exception.printStackTrace();
	}
	
	public void log(String message)
	{
		System.err.println(message);
	}
	
	public void log(String message, Throwable exception)
	{
		System.err.println(SimpleDate.dateTimeStamp()+": "+message);
		exception.printStackTrace(System.out);
	}

	/** Prints debug text; override for logging message is needed */
	public void debug(String text){
		// DEBUG is package-visible and starts false, so output needs a subclass or same-package
		// code to set it.
		if (DEBUG)
		{
			String classname = getClassname();
			System.err.println(SimpleDate.dateTimeStamp()+": "+classname+": " +text);
		}
	}

	/** Get classname for this object without package decorations.
	 *  This method won't work for inner classes in a file with different name. */
	protected final String getClassname(){
		String classname = getClass().getName();
		// Strips the package only when a dot exists and is not last, e.g. "a.b.Foo" gives "Foo"; a
		// nested class keeps its "$" part.
		if (classname.indexOf(".") != -1 && classname.lastIndexOf(".") != classname.length() -1){
			classname = classname.substring(classname.lastIndexOf(".") + 1, classname.length());
		}
		return classname;
	}

}
