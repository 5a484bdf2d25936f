package oracle.clex.process;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

import oracle.cle.exception.CLEException;

/**
 * CreatePDFPage extends CreateGenericBinaryPage.
 * CreatePDFPage is a concrete class for "pages" which are of  PDF type 
 * and are to be rendered by the client browser as PDFs thus is responsible
 * for setting the CONTENT-TYPE of the HTTPResponse to application/pdf.
 * The location key of the PDF page should be passed to this class's constructor.
 */
public class CreatePDFPage extends CreateGenericBinaryPage {
    private String pdfLocationKey = new String("");
    private URL url = null;
    private String pdf = null;

    public CreatePDFPage() { }

    public CreatePDFPage(String aPdfLocationKey) {
        pdfLocationKey = aPdfLocationKey;
    } 
 
	/**
	 * The key is resolved through the service info table to a URL string, and the URL content must
	 * be a BufferedInputStream. Any failure sets the condition to failure and returns null.
	 */
	protected InputStream getBinaryInputStream() {
		BufferedInputStream pdfInputStream = null;
		try {
	        String pdfFile = null;
  			pdfFile = lookupPageLocation(pdfLocationKey);
  			
  			url = new URL(pdfFile);
         	pdfInputStream = (BufferedInputStream)url.getContent();
        } catch (Exception e) {
    		new CLEException("CLE-166", "Exception: "+e.getMessage(), e) ; 
    		condition = getCondition("failure");
    		System.err.println("Exception: "+e.getMessage());
			reportException(e, DEBUG);
        }
		return pdfInputStream;
	}
	
	protected String getContentType() {
		return new String("application/pdf");
	}
	
	protected void postStart() {}
}
