/*
 * Runs an XSLT transform on an XML document and writes the result as a text page. The stylesheet
 * location is always resolved through lookupPageLocation from xslLocationKey. The XML comes either
 * from a location resolved from xmlLocationKey or from a DOM Document held in a process info
 * entry, a choice init makes once through useFile. printPage parses both into DOMSource objects,
 * transforms into the caller's PrintWriter and sets a success or failure condition.
 * setCreatePageResult stores finished text under generictextresult, the result that registerInfo
 * declares.
 */
package oracle.clex.process;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.cle.exception.CLEException;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.process.ProcessResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class CreateXMLPage extends CreateGenericTextPage
{
    // @todo : move this to a file specified by the config file
    protected String xslLocationKey = null;     //XSL File location key
    protected String xmlLocationKey = null;     //XML Document file location key
    /**
     * Defaults to xmlresult when init gets no tag name; only a name the caller supplies is
     * registered as a string result.
     */
    protected String tagName = null;            // optional tag name used for return of result
    protected String xmlDocInfoName = null;     // XMLDocument parameter name
    boolean useFile = false;                    // If true, use file URLs, if not, use the XMLDocInfoName
                                                // parameter to build the DOM


    public CreateXMLPage()
    {
        super();
    }

    /**
     * Builds a file-based page: with no info name, init sets useFile to true, and both arguments
     * are keys for lookupPageLocation rather than direct locations.
     */
    public CreateXMLPage(String aXSLLocationKey, String aXMLLocationKey)
    {
        super();
        init(aXSLLocationKey, aXMLLocationKey, null, null);
    }

    /**
     * Builds a page whose XML comes from the process info named aXMLDocInfoName; init registers
     * that parameter and the tag name as a result, and clears useFile.
     */
    public CreateXMLPage(String aXSLLocationKey, String aXMLDocInfoName, String aTagName)
    {
        super();
        DEBUG = false;
        init(aXSLLocationKey, null, aXMLDocInfoName, aTagName);
    }
    
    protected void init(String aXSLLocationKey, String aXMLLocationKey, String aXMLDocInfoName, String aTagName)
    {
        xslLocationKey = aXSLLocationKey;
        // A null key leaves any earlier xmlLocationKey in place instead of clearing it.
        if (aXMLLocationKey != null)
            xmlLocationKey = aXMLLocationKey;
        if (aTagName == null)
            tagName = "xmlresult";
        else //register result tag      
        {
            tagName = aTagName;
            // A registration failure is only reported; init goes on and still records the tag and
            // parameter names.
            try {registerStringResult(aTagName);}
            catch (ProcessInfoException pie) 
            {
                reportException(pie,DEBUG);
            }
        } 
        if (aXMLDocInfoName != null)
        {
            ProcessParameter xmlDocInfo = new ProcessParameter(aXMLDocInfoName, "Document"
                 ,"Document contains the XML to be transformed", null);
            try {registerParameter(xmlDocInfo);}catch (ProcessInfoException pie) 
            {
                reportException(pie,DEBUG);
            }
            xmlDocInfoName = aXMLDocInfoName;
            // Clearing useFile is what routes getXMLDocument to the info table instead of a file.
            useFile = false;
        }
        else 
            useFile = true;
          
    }
    
    protected void printPage(PrintWriter out)
    {
        try
        {            
            // Either source can be null: getXMLDocument returns null when the info entry is not
            // ready or the file lookup or parse fails, and getDocumentFromFile returns null on a
            // parse error.
            DOMSource xmlStream = getXMLDocument();
            DOMSource xslStream = getDocumentFromFile(lookupPageLocation(xslLocationKey));
            
            // create a Transformer object
            TransformerFactory factory = TransformerFactory.newInstance();
            // newTransformer compiles the stylesheet from the parsed DOM; a bad stylesheet raises
            // TransformerConfigurationException, a TransformerException subclass, which the second
            // catch below handles.
            Transformer transformer = factory.newTransformer(xslStream);
            
            //print result to output 
            StreamResult result = new StreamResult(out);
            // Output goes straight to the caller's writer, and the flush pushes it to the
            // underlying stream before the success condition is set.
            transformer.transform(xmlStream,result);
            out.flush();
            debug("Process(CreateXMLPage): td="+out.toString());
            condition = getCondition ("success");           
        }
        catch (MalformedURLException mue)
        {
            // Each catch sets the failure condition and reports the exception; the three branches
            // differ only in the message prefix printed to standard error.
            new CLEException ("CLE-176", mue.getMessage(), mue);
            condition = getCondition ("failure");
            System.err.println("Malformed URL Exception: " + mue.getMessage());
            reportException(mue, DEBUG);
        }
        catch (TransformerException te)
        {
            new CLEException ("CLE-176", te.getMessage(), te);
            condition = getCondition ("failure");
            System.err.println("TransformerException: " + te.getMessage());
            reportException(te, DEBUG);
        }
        catch (Exception e)
        {
            new CLEException ("CLE-176", e.getMessage(), e);
            condition = getCondition ("failure");
            System.err.println("Exception: " + e.getMessage());
            reportException(e, DEBUG);
        }
    }

 
    
    /**
     * Gets the XML Document from the configured file or from the info table
     */
    protected DOMSource getXMLDocument()
    {
        DOMSource source = null;
        // The file branch reports any exception and carries on, so the caller sees only a null
        // source.
        if (useFile)
        {
            try 
            {
                source = getDocumentFromFile(lookupPageLocation(xmlLocationKey));
            }
            catch (Exception e)  {reportException(e, DEBUG);}
        }
        else 
            source = getXMLDocumentFromInfoTable();
       return source;
    } 
    


    /**
     * Generates a DOM Source from the given location
     * @param fileURLString - location of the input stream, can be a file, or URL
     * @return DOMSource of XML
     */
    protected DOMSource getDocumentFromFile(String fileURLString)
    {
        // Returns null on any parser configuration or parse error; errors are never thrown to the
        // caller. The parser is non-validating and namespace-aware, as a stylesheet needs.
        DOMSource source = null;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setValidating(false);
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            Node node = (Node) builder.parse(fileURLString);
            source = new DOMSource(node);
        }
        catch(FactoryConfigurationError fce)
        {
            fce.getMessage();
            new CLEException ("CLE-177", fce.getMessage());
        }
        catch(Exception e)
        {
            new CLEException ("CLE-177", e.getMessage(), e);
            reportException(e, DEBUG);
        }
        return source;
    }


    /**
     * Returns null when the info entry has no ready value; the cast to Document throws
     * ClassCastException if the stored value is some other type.
     */
    protected DOMSource getXMLDocumentFromInfoTable()
    {
        DOMSource source = null;
       ProcessInfo xmlDocInfo = (ProcessInfo)getInfo(xmlDocInfoName);
       if(xmlDocInfo.isReady())
        {
            // need to make sure that the XMLDocument block is using the DOM parser
            // so the following will work properly
            Document doc = (Document)xmlDocInfo.getValue();
            source  = new DOMSource(doc);
        }
       return source;
    }


    /**
     * Adds the XMLDocument parameter and the generictextresult result to what the parent
     * registers; a ProcessInfoException on the parameter skips the result and is only reported.
     */
    protected void registerInfo()
    {
        try 
        {
            super.registerInfo();
            ProcessParameter xmlDocument = new ProcessParameter("XMLDocument", "XMLDocument","The XML Document to be processed", null);
            registerParameter(xmlDocument);
            ProcessResult result = new ProcessResult("generictextresult" , "Object", "Object representing Text Page", this, null); 
            registerResult(result);
        }
        catch (ProcessInfoException pie) 
        {
            reportException(pie, DEBUG);
        }  
        
    }

    protected void postStart()
    {
    }


/**
 * Builds a file-based page, renders it into an in-memory buffer and stores the text as the page
 * result.
 */
public static void main (String[] args)
  {
    CreateXMLPage page = new CreateXMLPage("file:///e:/cleveland/vobs/cle/ui/personnel/html/departmentsPage.xsl","file:///e:/cleveland/vobs/cle/ui/personnel/html/departmentsPage.xml");
    
    PrintWriter out = null;
    ByteArrayOutputStream os = null;

    try 
    {
      os = new ByteArrayOutputStream();        
      out = new PrintWriter(os);            
      page.printPage(out);
      out.flush();
      // The writer is flushed before the buffer is read so that all transformed text is already in
      // os.
      page.setCreatePageResult(os.toString());

       out.close();
    } 
    catch (Exception e) 
    {      
    }
  }
    /**
     * Stores the page text under generictextresult, the result name registerInfo declares.
     */
    protected void setCreatePageResult (String result) {
      setResult ("generictextresult", result);
    }
    /**
     * Reports text/xml as the content type of the page produced here.
     */
    protected String setContentType() {
      return new String ("text/xml"); 
    }
}
