/*
 * Turns values supplied by a subclass into a DOM document and renders it through an XSLT
 * stylesheet into text. start, which subclasses cannot override, calls transformXSLT.
 * transformXSLT can resolve the stylesheet location from the info table, asks the subclass for
 * root values through buildRoot and repeated child values through buildChildren, merges them into
 * one document and runs XSLPageTransformer. Whatever happens, start then publishes four results:
 * the text, the result type, the current page id and a content type of text/html.
 */
package oracle.clex.process;

import java.util.Hashtable;
import java.util.Vector;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;
import oracle.cle.process.ResultTypes;
import oracle.cle.process.Service;
import oracle.clex.util.XMLGeneratorBase;
import oracle.clex.util.XSLPageTransformer;
import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
Subclasses supply the root element values and the child values.

This class:
1) builds the XML document from those values
2) executes the XSLT transform on the generated document
3) sets the process results (text, page id, content type)

Conditions
a) success
b) failure
*/
public abstract class CreateXSLTransformPage extends GenericProcess
{
    protected String xsltFileURLString = ""; // @todo : move this to a file specified by the config file
    protected boolean lookupPage = false;
    protected String pageLocationKey = "";

    protected static String DEFAULT_PARSER = "oracle.xml.parser.v2.XMLDocument";

    public CreateXSLTransformPage()
	{
		super(null);
	}

    public CreateXSLTransformPage(String anXSLTFileURLString)
    {
        super(null);
        this.xsltFileURLString = anXSLTFileURLString;
    }     

    /**
     * Unboxes lookup, so a null Boolean throws NullPointerException; when lookup is true, the
     * stylesheet location is read through pageLocationKey at transform time.
     */
    public CreateXSLTransformPage(String aPageLocationKey, Boolean lookup)
    {
        this(""); 
        pageLocationKey = aPageLocationKey;
        lookupPage = lookup;
    }

	public CreateXSLTransformPage(Service aService, String anXSLTFileURLString)
	{
		super(aService);
        this.xsltFileURLString = anXSLTFileURLString;
        DEBUG = false;
	}

    public CreateXSLTransformPage(Service aService, String aPageLocationKey, Boolean lookup)
    {
        this(aService, "");
        pageLocationKey = aPageLocationKey;
        lookupPage = lookup;
    }

    /**
     * Declares the four results start always sets; a ProcessInfoException stops the remaining
     * registrations and is only reported.
     */
    protected void registerInfo()
    {
        super.registerInfo();
		try
		{
            registerStringResult("generictextresult");
            registerStringResult("contenttype");
            registerResult(new ProcessResult("resulttype", "Integer", "Integer representing ResultType", this, null));
            ProcessResult idInfo = new ProcessResult("CurrentPageId", "String", "The Id of the page that is currently/should be showing assuming the user has not hit the back button", this, null);
            registerResult(idInfo);
		}
		catch (ProcessInfoException  pie)
		{
            reportException(pie,DEBUG);
		}
    }
/**
subclass implements and handles Exceptions
*/
    protected abstract Hashtable buildRoot() throws XSLTransformException;

/**
subclass implements and handles Exceptions
*/
    protected abstract Vector buildChildren() throws XSLTransformException;


    // builds the XML document from the subclass values and transforms it with the XSLT page
    protected String transformXSLT() throws XSLTransformException
    {
        String output = "";
        try
        {
            // Lookup happens only when it is enabled and the key is non-empty; otherwise the
            // constructor's URL, possibly empty, is used. The resolved location overwrites
            // xsltFileURLString on every call.
            if ( (lookupPage == true) && (pageLocationKey != null) && (pageLocationKey.compareTo("") != 0) )
            {
                debug("getting page location for: " + pageLocationKey);
                xsltFileURLString = lookupPageLocation(this.pageLocationKey);
            }
	        Hashtable rootTable = buildRoot();
            Vector childVector = buildChildren();
			// One generator builds both documents: first the root element named root from the
			// Hashtable, then, if there are children, a second document whose top-level children
			// are copied under that root.
			XMLGeneratorBase xgb = new XMLGeneratorBase();
			xgb.setValues(rootTable);
			xgb.setRootName("root");
			Document document = xgb.generate();
			if (childVector.size() > 0)
			{
				xgb.setValues(childVector);
				xgb.setChildname("child");
                Document childDoc = xgb.generate();
				NodeList nodeList = childDoc.getDocumentElement().getChildNodes();
				Node currentChild = null;
				for(int i =0; i<nodeList.getLength(); i++)
				{
					currentChild = nodeList.item(i);
					// importNode is required because DOM refuses to append a node owned by a
					// different Document; the deep copy brings along each child's whole subtree.
					document.getDocumentElement().appendChild(document.importNode(currentChild, true));
				}

			}

            // The dump needs the Oracle parser's XMLDocument class, so other DOM implementations
            // print nothing even with DEBUG on.
            if ((DEBUG)&&(document instanceof XMLDocument))
                ((XMLDocument)document).print(System.err);

            XSLPageTransformer x = new XSLPageTransformer(xsltFileURLString, document);
            output = (x.getHtml()).trim();
            debug(output);
            return output;

        }catch (XSLTransformException xte)
        {
            output = "";
            throw xte;
        }
        catch (Exception e)
        {
            // Any other exception, including a NullPointerException from a null Vector returned by
            // buildChildren, is wrapped with code CLE-180 and keeps its cause.
            throw new XSLTransformException("CLE-180", e.getMessage(), e);
        }
    }

    public final void start()
    {
        String result = "";
	    try 
	    {
            
    		// Any failure leaves an empty text result and the failure condition; the results below
    		// are set on both paths.
    		result = transformXSLT();
    		condition = getCondition ("success");   
				
        }catch (Exception e)
        {
            result = "";
            condition = getCondition ("failure");   
        }

        setResult("resulttype", ResultTypes.GENERIC_TEXT);
        setResult("generictextresult", result);
        setResult("CurrentPageId", getPageId());
        setResult("contenttype", "text/html");

    }


     /**
     * Locates the path of an given key in the config file
     * Service must be set
     * @param key used to hash value in the info table
     * @return String representation of the Key
     */
    protected String lookupPageLocation(String key)
    throws Exception
    {
        // Three checks run in order: no service, a key unknown to the service, a value not ready;
        // each throws a plain Exception, which transformXSLT wraps as CLE-180.
        if (this.service == null)
        {
            throw new Exception("Service attribute not set");
        }

        else if (this.service.getInfo(key) == null)
        {
            throw new Exception("Page Location key: " + key + " not found in Info Table");
        }

        else
        {
            // A ready value that is not a String throws ClassCastException.
            ProcessInfo i = (ProcessInfo) service.getInfo(key);
            if (i.isReady() != true)
            {
                throw new Exception("Page Location value for: " + key + " not found in Info Table");
            }
            else
                key = (String) i.getValue();
        }
        return key;
    }

    protected String getPageId()
    {
        // String concatenation turns a null parent name into the text null.
        return "" + (getParent().getName());
    }

}
