package oracle.clex.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import oracle.cle.exception.CLEException;
import oracle.cle.resource.Offerable;
import oracle.cle.util.CLEUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Generates  XML document based on String child elements or whatnot.  
 * Child elements can be nested relying on Objects that are Hastables or vectors. 
 * By default we take a Hashtable and generate document based on the hashtable.  The
 * keys of the hashtable note the element and the values can be a String that represents
 * text, or an object that is a Hashtable (recursive call), or a vector that can represent
 * an array (a recursive call again).
 * 
 * Base class can deal with collections.
 * 
 */
public class XMLGeneratorBase 
{
	/**
	 * This XML format
	 */
	public static final String XML_VERSION = "1.0";
	/**
	 * Values to place in xml, could be hashtable, vector
	 */
	private Object values = null;
	/**
	 * Root name (enclosing element)
	 */
	private String rootName = "";
	/**
	 * Document to build
	 */
	protected Document doc = null;
	
	String childname;
	
	protected Element tmpchild = null;
	
	private Hashtable writtenOfferables = new Hashtable();

	/**
	 * False by default, so documents come from the reflectively loaded
	 * oracle.xml.parser.v2.XMLDocument. Only the (String, Boolean) constructor can switch to JAXP,
	 * and a null Boolean there throws NullPointerException when unboxed in createDocument.
	 */
	private Boolean useJaxp = new Boolean( false );

	public XMLGeneratorBase() { }

	public XMLGeneratorBase(String aRootName, Hashtable anValues) {
		this(aRootName, (Object) anValues);
	}
	
	/*
	 *  Added a child tag to be the tag beneath the element name.  This was because
	 *  of issues with changing the childname by a new vector so you could only create
	 *  parent1/child1 parent1/child2 kind of things.  Now you can have the parent1 and
	 *  have your own named children beneath it.
	 */
	public XMLGeneratorBase(String aRootName, Vector anValues, String childname) {
		// A Vector is not a Hashtable, so this resolves to the private Object constructor. The
		// child name is read only when generate() runs, so setting it afterwards is enough.
		this(aRootName, anValues);
		setChildname(childname);
	}

	/**
	 * A value that is not a supported collection is printed and leaves values null, so generate()
	 * then yields just the root element.
	 */
	private XMLGeneratorBase(String aRootName, Object anValues) {
		setRootName(aRootName);
		try {
			setValues(anValues);
		} catch (CollectionTypeNotSupportedException ctex) {
			System.out.println(ctex);
		}
	}
	public XMLGeneratorBase(String aRootName)
	{
		setRootName(aRootName);
	}

  public XMLGeneratorBase(String aRootName,Boolean useJaxp) {
    setRootName(aRootName);
	    this.useJaxp = useJaxp;
  }


	public void setRootName(String aRootName)
	{
		rootName = aRootName;
	}

	public String getRootName()
	{
		return rootName;
	}

	/**
	 * Each call builds a new document. If the reflective document class cannot be loaded or
	 * created, the failure is logged and the previous doc is returned, which is null on a first
	 * call.
	 */
	public Document generate()
	{
		try		
		{			
			createDocument();
			
			Element root = doc.createElement(getRootName());
			doc.appendChild(root);
			
			buildNodeForValues(root);
		} catch (ClassNotFoundException cnfe) {
			new CLEException("CLE-201",
					"XMLGeneratorBase.generate(): " + cnfe.getMessage(), cnfe);
			System.err.println("XMLGeneratorBase.generate(): " + cnfe.getMessage());
		} catch (IllegalAccessException iae) {
			new CLEException("CLE-201",
					"XMLGeneratorBase.generate(): " + iae.getMessage(), iae);
			System.err.println("XMLGeneratorBase.generate(): " + iae.getMessage());
		} catch (InstantiationException ie) {
			new CLEException("CLE-201",
					"XMLGeneratorBase.generate(): " + ie.getMessage(), ie);
			System.err.println("XMLGeneratorBase.generate(): " + ie.getMessage());
		}

		return doc;
	}

	/*
	 * See if an inanonymous collection is a hashtable or a vector.  Then pass
	 * it on to it's specific case.
	 */
	protected void buildNodeForValues(Element parent)
	{
		buildNodeForValues(parent, getValues());
	}

	protected void buildNodeForValues(Element parent, Object anValues)
	{
		// Any other type, null included, adds nothing.
		if ((anValues instanceof Hashtable) || 
				(anValues instanceof DefaultValueHashtable ))
		{
			buildNodeForValues(parent, (Hashtable) anValues);
		}
		else if (anValues instanceof Vector)
		{
			buildNodeForValues(parent, (Vector) anValues);
		}
	}
	
	/*
	 * Iterate through a hash table, create nodes and pass along to
	 * addChild to actually add it to the proverbial tree.
	 */
	protected void buildNodeForValues(Element parent, Hashtable anValues)
	{
		Enumeration keys = anValues.keys();
		while (keys.hasMoreElements())
		{
	    	// Keys must be Strings or the cast throws ClassCastException. Elements follow
	    	// Hashtable enumeration order, not insertion order.
	    	String key = (String) keys.nextElement();
	    	addChild(parent,key,anValues.get(key));
		} 
	}
	
	/*
	 * Iterate through a vector, create nodes and pass along to
	 * addChild to actually add it to the proverbial tree.
   *
   * This version inserts the name of the Vector element.
	 */
	protected void buildNodeForValues(Element parent, Vector anValues)
	{
		Enumeration vals = anValues.elements();
    	while ( vals.hasMoreElements() )
		{
			Object element = vals.nextElement();
			// Reference comparison: only items of the top-level Vector reset the record of written
			// Offerables, so an Offerable is written once per top-level item rather than once per
			// document.
			if (anValues == getValues())
			{
				writtenOfferables = new Hashtable();
			}

			// Every item of one Vector gets the same element name, the current childname.
			String key = getChildname();
	    	
	    	addChild(parent,key,element);
		}
	}
	
	/**
	 * Create a document.  Perhaps you'd use something else than 
	 * the Oracle document class!
	 * @throws InstantiationException 
	 * @throws IllegalAccessException 
	 * @throws ClassNotFoundException 
	 */
	protected void createDocument() 
	  throws ClassNotFoundException, IllegalAccessException, InstantiationException
	{

		if (useJaxp) {
		  // Create the document builder
		  try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(false);
            factory.setNamespaceAware(false);

            DocumentBuilder builder = factory.newDocumentBuilder();
            doc = builder.newDocument();
		  } catch (FactoryConfigurationError fce) {
            new CLEException("CLE-202",fce);
          } catch (ParserConfigurationException pce) {
		    new CLEException("CLE-202",pce);
		  }
		} else {
		  Class aClass = null;
		  // Loaded by name, so the Oracle parser classes are needed only at run time and only on
		  // this path.
		  aClass = new CLEUtil().forName(this.getClass(),"oracle.xml.parser.v2.XMLDocument");
		  doc = (Document) aClass.newInstance();
		}
	}

	/**
	 * Add a child element to the parent element.  The child element name
	 * is provided by childElementName.  The value of the child is either plain
	 * text in which case we just append a node that is a text node, or the 
	 * value is a Vector or Hashtable and we recurse onward and downward and
	 * hopefully we haven't hit bottom yet!
	 */
	protected void addChild(Element parent, String childElementName, Object childValue)
	{		
    	Element child = null;
    	// A null childValue, which a Vector item can be, reaches toString() below and throws
    	// NullPointerException.
    	child =  doc.createElement(childElementName);
    	
    	// Appending child to be Vector or Hashtable of data
		if ((childValue instanceof Hashtable) || 
				(childValue instanceof DefaultValueHashtable ))
			addChild(child, (Hashtable) childValue);
		else if (childValue instanceof Vector)
		{
			// This is the case where you have a vector inside a nested
			// hashtable.  The element name will not be reset so we have
			// a name clash.
			// In the case we're given something like
			// 
			//  UserData +-- ...
			//           +-- Attribute <-- this came from the nested Hashtable
			//           |      |
			//           |      + ... <-- this is the child name when doing
			//           |                this call.  If left 'raw' this will
			//           |                produce ONLY one child in the description
			//           |                children list.
			//           |
			//           + Description
			//           |      |
			//           |      + ... <-- these instances will also be an issue
			//           |                if left raw  
			//           |
			//           + ....
			//
			// we want to change the 'childname' value
			//
			// If you don't call this method (from generate()) the childname will be
			// null which is okay because we have a valid name clash (is null from the start).  
			// If that is the case we don't have a name conflict but we don't have a valid 
			// name either from the start.
			
			String oldChildname = getChildname();
			
			if ((oldChildname != null) &&
					(childElementName.compareTo(getChildname()) == 0))
			{
				setChildname(childElementName + "_child");
			}
			else
			{
				// We're using it
				setChildname(childElementName);
			}
			
			// Vector items are appended to parent, not to child. A key "Description" holding
			// ["a","b"] gives <Description>a</Description><Description>b</Description> beside its
			// siblings, followed by the empty element created above. If the current childname
			// already equals the key, the items are named "Description_child" instead.
			buildNodeForValues(parent,(Vector) childValue);
			
			// restore the child name used before this vector
			setChildname(oldChildname);
		}
		// Offerables are expanded through their offerings
		else if (childValue instanceof Offerable)
			addChild(child, (Offerable) childValue);
		else
			addChild(child, childValue.toString());
		
		parent.appendChild(child);
	}
	
	// nested hashtables become nested elements
	private void addChild(Element child, Hashtable childValue)
	{
    	buildNodeForValues(child,childValue);
	}
	
	// each Offerable is written only once
	private void addChild(Element child, Offerable childValue)
	{	
		// Keyed by the Offerable itself through equals and hashCode, and marked before recursing
		// so cycles stop. A repeat leaves its element empty, but the caller still appends it.
		Object o = writtenOfferables.get(childValue);
		if (o != null)
		{
			return;
		}
		writtenOfferables.put(childValue,"is");
		addChild(child, childValue.getOfferings());
	}
	
	private void addChild(Element child, Vector childValue)
	{
		buildNodeForValues(child,childValue);
	}
	
	private void addChild(Element child, String childValue)
	{
    	child.appendChild(doc.createTextNode(childValue));  
	}
	
	/**
	 * @return the values collection
	 */
	public Object getValues()
	{
		return values;
	}

	public void setValues(Object newValues) throws CollectionTypeNotSupportedException
	{
		// Only these collection types are accepted. A null argument fails at getClass() with
		// NullPointerException instead of the checked exception.
		if ((newValues instanceof Hashtable) || 
				(newValues instanceof Vector) ||
						(newValues instanceof DefaultValueHashtable))
			values = newValues;
		else
		{
			throw new CollectionTypeNotSupportedException(newValues.getClass().getName());
		}
	}
	/**
	 * @return Returns the childname.
	 */
	public String getChildname() {
		return childname;
	}
	/**
	 * @param pChildname The childname to set.
	 */
	public void setChildname(String pChildname) {
		childname = pChildname;
	}
}
