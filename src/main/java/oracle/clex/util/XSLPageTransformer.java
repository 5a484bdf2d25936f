package oracle.clex.util;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.resource.Offerable;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;
import oracle.xml.parser.v2.XMLParser;
import oracle.xml.parser.v2.XSLException;
import oracle.xml.parser.v2.XSLProcessor;
import oracle.xml.parser.v2.XSLStylesheet;

import org.w3c.dom.Document;

/**
 * This base class is intended to be as an interface to the shared (non req/response) based
 * functionality of applying XSL transformations to XML documents (from our other base classes).
 * You provide an xml doc and an xsl file and we'll do some magic!
 * 
 */
public class XSLPageTransformer {
    
	/*
     * Keep this information around in case we want it later
     * especially in subclasses thta build up their own stuff.
     */
    private String tagName = null;
    private Document xmlDoc = null;
    private String xslFileUrl = null;
    
    public XSLPageTransformer()
    {
    }
    
    public XSLPageTransformer( String xslfile, Document xmldoc)
    {
        this.xslFileUrl = xslfile;
        this.xmlDoc = xmldoc;
    }
    
    public XSLPageTransformer(String xslfile, Vector values, String rootTag, String childtag)
    {
    	// An XMLGeneratorBase built this way uses its default Oracle XMLDocument, which the casts
    	// in getHtml and getTransformedResult require.
    	this(xslfile,new XMLGeneratorBase(rootTag,values,childtag).generate());
    }
    
    public XSLPageTransformer(String xslfile, Hashtable values, String rootTag)
    {
    	this(xslfile,new XMLGeneratorBase(rootTag,values).generate());
    }
    
    public XSLPageTransformer(String xslfile, Offerable anOfferable, String rootTag)
    {
    	this(xslfile,new XMLGenerator(rootTag,anOfferable).generate());
    }
    
    /**
     * Get an html fragment for this XML document and XSL file.
     * @return a String chopped full of html
     * @throws CLEException when the stylesheet is missing or cannot be parsed or applied
     */
    public String getTransformedResult() throws CLEException {
        // Returns the transformed output, or throws the exception that stopped it.
        String errorMessage = null;
        CLEException error = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream(100);
            // The same string is parsed as the stylesheet and then turned into the URL passed
            // along with it, so it must be an absolute URL rather than a bare file path.
            Document xslDoc = getDocumentFromFile(xslFileUrl);
            URL url = new URL(xslFileUrl);
            // Both casts need Oracle parser documents. A JAXP-built xmlDoc throws
            // ClassCastException here, which ends in the generic catch below.
            XSLStylesheet xsl = new XSLStylesheet((XMLDocument)xslDoc, url);
            XSLProcessor processor = new XSLProcessor();
            processor.showWarnings(true);
            processor.processXSL(xsl, (XMLDocument)xmlDoc,out);
            out.flush();
            // toString() decodes the bytes with the platform default charset.
            return out.toString();
        }
        catch (MalformedURLException mue){
            
            error = new CLEException("CLE-203",mue);
            System.err.println("Malformed URL Exception: " + mue.getMessage());
        }
        catch (XSLException xe){
            
            error = new CLEException("CLE-204",xe);
            System.err.println("XSLException: " + xe.getMessage());
        }
        catch (XMLParseException xmlParseException){
            // The returned message carries the line and column where the stylesheet failed to
            // parse, so the caller can show where it broke.
            System.err.println("A parsing error occured in your xsl at line " + xmlParseException.getLineNumber());
            errorMessage = "A parsing error occured in your xsl at line " + xmlParseException.getLineNumber(); 
            errorMessage += " and column number " + xmlParseException.getColumnNumber() + ".  ";
            errorMessage += "The local message is: " + xmlParseException.getLocalizedMessage();
            errorMessage += "\nIf the line number is 0, check to see if your xsl file exists.";
            error = new CLEException("CLE-205",errorMessage,xmlParseException);
        }
        catch (Exception e) {
            // Kept last so the specific handlers above run first.
            error = new CLEException("CLE-206","Exception: " + e.getMessage() + "If this is a null pointer exception you more than" +
                    " likely have a missing xsl file",e);
            System.err.println("Exception: " + e.getMessage() + "If this is a null pointer exception you more than" +
                    " likely have a missing xsl file");
        }
        
        throw error;
    }
    
    
    
    /**
     * Get an html fragment for this XML document and XSL file.
     * @return a String chopped full of html
     * @throws CLEException when the stylesheet is missing or cannot be parsed or applied
     */
    public String getHtml() throws CLEException {
        // Same steps, same error handling and same results as getTransformedResult.
        String errorMessage = null;
        CLEException error = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream(100);
            Document xslDoc = getDocumentFromFile(xslFileUrl);
            URL url = new URL(xslFileUrl);
            XSLStylesheet xsl = new XSLStylesheet((XMLDocument)xslDoc, url);
            XSLProcessor processor = new XSLProcessor();
            processor.showWarnings(true);
            processor.processXSL(xsl, (XMLDocument)xmlDoc,out);
            out.flush();
            return out.toString();
        }
        catch (MalformedURLException mue){
            
            error = new CLEException("CLE-203",mue);
            System.err.println("Malformed URL Exception: " + mue.getMessage());
        }
        catch (XSLException xe){
            
            error = new CLEException("CLE-204",xe);
            System.err.println("XSLException: " + xe.getMessage());
        }
        catch (XMLParseException xmlParseException){
            System.err.println("A parsing error occured in your xsl at line " + xmlParseException.getLineNumber());
            errorMessage = "A parsing error occured in your xsl at line " + xmlParseException.getLineNumber(); 
            errorMessage += " and column number " + xmlParseException.getColumnNumber() + ".  ";
            errorMessage += "The local message is: " + xmlParseException.getLocalizedMessage();
            errorMessage += "\nIf the line number is 0, check to see if your xsl file exists.";
            error = new CLEException("CLE-205",errorMessage,xmlParseException);
        }
        catch (Exception e) {
            error = new CLEException("CLE-206","Exception: " + e.getMessage() + "If this is a null pointer exception you more than" +
                    " likely have a missing xsl file",e);
            System.err.println("Exception: " + e.getMessage() + "If this is a null pointer exception you more than" +
                    " likely have a missing xsl file");
        }
        
        throw error;
    }

    /**
     * Given a file name that we believe to be XML (this is standard) we will
     * do our best with the file.
     * @param fileURLString
     * @return an xml document of the file
     * @throws Exception
     */
    protected Document getDocumentFromFile(String fileURLString) throws Exception {
        Document doc = null;
        // A new parser per call. The file is parsed through the XMLParser type and the result read
        // back with getDocument().
        DOMParser domParser = new DOMParser();		
        ((XMLParser) domParser).parse(fileURLString);
        doc = domParser.getDocument();
        return doc;
    }
}
