/*
 * Serves a binary page by publishing a stream supplied by the subclass rather than printed text.
 * CreatePage.start calls printPage first, which stores that stream in a field. It then calls
 * setCreatePageResult, which publishes the stream, its content type and its available() byte count
 * as results.
 */
package oracle.clex.process;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.PrintWriter;

import oracle.cle.exception.CLEException;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;
import oracle.cle.process.ResultTypes;

/**
 * CreateGenericBinaryPage extends CreatePage.
 * CreateGenericBinaryPage is the abstract root class for "pages" which are of
 * binary type.
 */
abstract public class CreateGenericBinaryPage extends CreatePage {
    /**
     * Set by printPage and read by setCreatePageResult and getLength; null until printPage
     * succeeds.
     */
    private BufferedInputStream inputStream = null;

    public CreateGenericBinaryPage() { }

	protected void registerInfo() {
		try { 
			// Always call super's implementation at some time.
			super.registerInfo();
			ProcessResult binarysize = new ProcessResult("binarysize","int","int size of binary byte[]",this,null);
			registerResult(binarysize);
			ProcessResult result = new ProcessResult("genericbinaryresult","Object","Object representing Binary Page",this,null);
			registerResult(result);
			ProcessResult contenttype = new ProcessResult("contenttype","String","String containing Generic Binary Content type",this,null);
			registerResult(contenttype);
		} catch (ProcessInfoException pie) {
			reportException(pie,DEBUG);
		}
	}

    /**
     * The result string is ignored because printPage writes nothing to out.
     */
    protected void setCreatePageResult(String result) {
		setResult("resulttype",ResultTypes.GENERIC_BINARY);
		setResult("contenttype",getContentType());
        setResult("genericbinaryresult", inputStream);
        setResult("binarysize", new Integer(getLength()));

    }

	protected abstract String getContentType();

	protected abstract InputStream getBinaryInputStream();
    
    protected void printPage(PrintWriter out) {
    	try {
			// A stream that is not a BufferedInputStream fails the cast and takes the failure
			// branch, leaving the field unchanged.
			inputStream = (BufferedInputStream)getBinaryInputStream();
		} catch (Exception  e) {
			new CLEException("CLE-166", "Exception: "+e.getMessage(), e) ; 
			condition = getCondition("failure");
			System.err.println("Exception: "+e.getMessage());
			reportException(e, DEBUG);		
    	}
    }
    
    protected int getLength() {
    	int length = 0;
    	try {
    		// A null stream throws here, is caught, and gives a length of 0.
    		length = inputStream.available();
    	} catch (Exception e) {
			new CLEException("CLE-166", "Exception: "+e.getMessage(), e) ; 
			condition = getCondition("failure");
			System.err.println("Exception: "+e.getMessage());
			reportException(e, DEBUG);		
    	}
    	return length;
    }

    protected void preStart() {}
    protected void postStart() {}

}
