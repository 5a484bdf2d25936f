package oracle.cle.util.xml;

import java.io.InputStream;

import oracle.cle.exception.CLEException;
import oracle.cle.util.CLEUtil;
import oracle.xml.parser.v2.SAXParser;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Utility methods
 */
public class XMLUtil
{
	/**
	 * Generate a SAX InputSource for this DTD or XMLFiles
	 * Note that this method is NOT part of the EntityResolver interface.
	 * @param fileOrUrlString file path or URL
	 * @param aRelativeClass Class relative to which a relative path is resolved (can be null)
	 */
	public static InputSource getInputSource(String fileOrUrlString, Class aRelativeClass) 
		throws Exception
	{
		InputStream in = CLEUtil.getInputStream(fileOrUrlString, aRelativeClass);
		// Only the stream is set, with no system id, so relative references inside the source have
		// no base to resolve against.
		// need to set at uri for systemId
		return new InputSource(in);
	}

	/**
     * Parse fileOrUrlString with the Oracle SAX parser
	 * throws exceptions to consumer; logs errors
     * @param fileOrUrlString   path relative to where the sax parser exists or url
	 * @param handler Instance of DefaultHandler or similar
	 * @param validate  true or false
	 * @param relativeClass Class relative to which fileOrUrlString relative path exists (can be null)
      */
    public static void saxParse(String fileOrUrlString, DefaultHandler handler, 
		boolean validate, Class relativeClass)
        throws CLEException
    {
		SAXParser saxparser = null;
		InputStream in = null;
    	try {
        	saxparser = new SAXParser();
        	saxparser.setFeature("http://xml.org/sax/features/validation", validate);

			in = CLEUtil.getInputStream(fileOrUrlString, relativeClass);
			InputSource source = new InputSource(in);

			// One handler serves as DTD, error, entity and content handler, so it must provide all
			// four sets of callbacks; DefaultHandler does.
			saxparser.setDTDHandler(handler);
    		saxparser.setErrorHandler(handler);
    		saxparser.setEntityResolver(handler);
    		saxparser.setContentHandler(handler);
			// this is where the parser reads the file
    		saxparser.parse(source);
    	} catch (Exception e) {
			// Every failure, whether opening the stream, configuring or parsing, reaches the
			// caller as CLEException "CLE-103" with the cause kept.
			CLEException clee = new CLEException("CLE-103",  e);
    		throw clee;
    	} finally {
        	// Closed whether the parse succeeded or not; a close failure is only printed so it
        	// does not replace the parse outcome.
        	if(in != null) {
     	           try{
		               in.close();
        	       }catch (Exception ex) {
                		System.out.println("Canot close input stream " + fileOrUrlString + " in XMLUtil.saxParse()");
                	}
		}
        }

    }

}
