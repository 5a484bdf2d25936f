/*
 * Renders a DOM document built by a subclass through an XSLT stylesheet into a text page.
 * printPage gets the document from buildDocument through buildDOMSource and loads the stylesheet
 * from either a location looked up under pageLocationKey or the fixed xsltFileURLString. It then
 * transforms into the caller's writer and sets the success or failure condition.
 * getDocumentFromFile reads files through CLEUtil.getInputStream, and setCreatePageResult stores
 * finished text under generictextresult.
 */
package oracle.clex.process;

import java.io.InputStream;
import java.io.PrintWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.cle.exception.CLEException;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;
import oracle.cle.util.CLEUtil;
import oracle.cle.util.statemachine.TransitionConditionException;

import org.w3c.dom.Document;

/*
Subclasses build the XML Document.

This class:
1) executes the XSLT transform on the built document
2) sets the process results (text, page id)

Conditions
a) success
b) failure
*/
public abstract class CreateXSLTransformationPage extends CreateGenericTextPage
{
    protected String xsltFileURLString = ""; // @todo : move this to a file specified by the config file
    protected boolean lookupPage = false;
    protected String pageLocationKey = "";

	
    public CreateXSLTransformationPage()
	{
		super();
	}

    public CreateXSLTransformationPage(String anXSLTFileURLString)
    {
        super();
        this.xsltFileURLString = anXSLTFileURLString;
    }     

    /**
     * Unboxes lookup, so a null Boolean throws NullPointerException; unlike the constructor taking
     * only a URL, this one has the stylesheet read through pageLocationKey.
     */
    public CreateXSLTransformationPage(String aPageLocationKey, Boolean lookup)
    {
        this(""); 
        pageLocationKey = aPageLocationKey;
        lookupPage = lookup;
    }

    /**
     * Adds the generictextresult and CurrentPageId results to the parent's; a registration error
     * is reported and the rest skipped.
     */
    protected void registerInfo()
    {
        super.registerInfo();
		try
		{
            registerStringResult("generictextresult");
            ProcessResult idInfo = new ProcessResult("CurrentPageId", "String", "The Id of the page that is currently/should be showing assuming the user has not hit the back button", this, null);
            registerResult(idInfo);
		}
		catch (ProcessInfoException  pie)
		{
            reportException(pie,DEBUG);
		}
    }



    /**
     * Wraps the subclass's Document, even a null one, in a new DOMSource.
     */
    public DOMSource buildDOMSource() 
    throws XSLTransformException
    {
        DOMSource dom = new DOMSource();
        dom.setNode(buildDocument());
        
        return dom;
    }


    protected abstract Document buildDocument();

    /**
     * Returns null rather than throwing when the stream cannot be opened or parsed, after printing
     * a message to standard error; on success the parsed Document becomes the source node.
     */
    protected DOMSource getDocumentFromFile(String fileURLString)
    {
        DOMSource returnDom = new DOMSource();

        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(false);
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The name is resolved through CLEUtil with this object's runtime class, so a
            // subclass's class is what the helper receives.
            InputStream in  = getInputStream(fileURLString);
            Document doc = builder.parse(in);
            returnDom.setNode(doc);
        }
        
        catch(Exception e)
        {
            new CLEException ("CLE-179", CLEUtil.getUnqualifiedClassName(this) + ": Error getting StreamSource", e);
            System.err.println(CLEUtil.getUnqualifiedClassName(this) + ": Error getting StreamSource");
            System.err.println("Original message: " + e.getMessage());

            returnDom = null;
        }
        return returnDom;
    }
    
    protected void printPage(PrintWriter out)
    {
        try
        {            
            DOMSource xmlSource = buildDOMSource();
            DOMSource xslSource = null;

            // Unlike CreateXSLTransformPage, this does not check for an empty key, so an empty
            // pageLocationKey goes to lookupPageLocation, which throws CLE-171 unless the service
            // holds an entry under it.
            if (lookupPage)
            {
                xslSource = getDocumentFromFile(lookupPageLocation(this.pageLocationKey));
            }
            else
            {
                xslSource = getDocumentFromFile(xsltFileURLString);
            }
            TransformerFactory factory = TransformerFactory.newInstance();
            // Stylesheet compile errors arrive as TransformerConfigurationException, a
            // TransformerException, and are handled by the first catch below.
            Transformer transformer = factory.newTransformer(xslSource);
            StreamResult result = new StreamResult(out);
            transformer.transform(xmlSource,result);
            out.flush();
            // Success is set only after the whole transform has been written and flushed to out.
            setCondition("success");
        }

        catch (TransformerException te)
        {
            // setCondition can itself throw, so each failure path guards it before recording the
            // error.
            try {setCondition ("failure");}
            catch (TransitionConditionException tce) {
                        reportException(tce,DEBUG);}
            new CLEException ("CLE-178", te.getMessage(), te);
            reportException(te,DEBUG);
        }

        
        catch (Exception e)
        {
            try {setCondition ("failure");}
            catch (TransitionConditionException tce) {
                        reportException(tce,DEBUG);}
            new CLEException ("CLE-178", e.getMessage(), e);
            reportException(e, DEBUG);
        }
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
        // Checks run in order: no service gives CLE-170, a key unknown to the service or a value
        // not ready gives CLE-171, and otherwise the value is cast to String.
        if (this.service == null)
        {
            throw new CLEException("CLE-170","Service attribute not set");
        }

        else if (this.service.getInfo(key) == null)
        {
            throw new CLEException("CLE-171","Page Location key: " + key + " not found in Info Table");
        }

        else
        {
            ProcessInfo i = (ProcessInfo) service.getInfo(key);
            if (i.isReady() != true)
            {
                throw new CLEException("CLE-171","Page Location value for: " + key + " not found in Info Table");
            }
            else
                key = (String) i.getValue();
        }
        return key;
    }

    protected String getPageId()
    {
        String returnValue = "";

        // Without a parent the page id is the empty string rather than an exception.
        if (getParent() != null)
            returnValue = getParent().getName();

        return returnValue;
    }
    
    protected void setCreatePageResult (String aString)
    {
        setResult("generictextresult", aString);
    }
    
    /**
     * An empty content type is returned here; subclasses can override it.
     */
    protected String setContentType()
    {
        return "";
    }
    
    protected void postStart()
    {
    }


    /**
     * Declared final, so subclasses cannot replace how files are opened through CLEUtil.
     */
    protected final InputStream getInputStream (String aFilename) 
    throws Exception
    {
        InputStream inputStream = null;
        new CLEUtil();
        inputStream = CLEUtil.getInputStream(aFilename, this.getClass());
        
        return inputStream;
    }
}
