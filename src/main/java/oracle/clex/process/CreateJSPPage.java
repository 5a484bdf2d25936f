package oracle.clex.process;

import java.io.PrintWriter;

import oracle.cle.exception.CLEException;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;
import oracle.cle.process.ResultTypes;

/**
 * CreateJSPPage extends CreatePage.
 * CreateJSPPage can either be used directly or extended first and then directly
 * used.  Because it encapsulates only the simplest case (return a JSP location)
 * it is a concrete class that can be used off the shelf.
 * If you need something more specific, such as an application that performs
 * tag replacement on a HTML page you must extend this class and overide its
 * printPage method.  An example is given below in the printPage description.
 */
public class CreateJSPPage extends CreatePage {
	/**
	 * The constructors set at most one of jspLocationUrl and lookupKey. The no-argument
	 * constructor leaves both null.
	 */
	private String jspLocationUrl = null;
	private String lookupKey = null;
	private String tagName = null;

    public CreateJSPPage() { }

    public CreateJSPPage(String aJSPLocationUrl) {
		jspLocationUrl = aJSPLocationUrl;
    }

    /**
     * Constructor for a CreateJSPPage for a JSPPage
	 * @param aLocationKey the key is the location key of a JSP Page.
	 * @param isLookup boolean if the aLocationKey is a key to lookup
	 *        the jspPageLocation.
     */
	public CreateJSPPage(String aLocationKey, boolean isLookup) {
		if (isLookup) {
			lookupKey = aLocationKey;
		} else {
			jspLocationUrl = aLocationKey;
		}
	}

    /**
     * Sets the jspresult to the submitted result String.
     */
    protected void setCreatePageResult(String result) {

		//Always set CurrentPageId
		String pageId = getParent().getName();
		// This is set on every call, whatever the result string is, so the page id always follows
		// this process's parent.
		setResult("CurrentPageId", pageId);
		setResult("jspresult",result);
		setResult("resulttype", ResultTypes.JSP);
    }

    /**
     * This default implementation prints the URL location of a JSP 
     * document.  It is up to a subclass of CreateJSPPage to perform document
     * manipulation like tag replacement, etc.  The CreateHTMLPage offers a 
     * possible implementation of such behavior.
     * 
     * Subclasses of this class should override the printPage(PrintWriter out) method to provide
     * the content of a given page sent to the PrintWriter out object as the result of this process.
     * Replace your printPage method with the following code:
     *
     *     String myJspPage = // jsp page that you want to print
     *     if (myJspPage != null) {
     *         // lookup jsp file
     *         BufferedInputStream jspFileStream = null;
     *         try {
     *             URL url = new URL(myJspPage);
     *             jspFileStream = (BufferedInputStream)url.getContent();
     *         } catch (Exception e) {
     *             new CLEException("CLE-166", "Exception determining JSP Page location: "+e.getMessage(), e);
     *             condition = getCondition("failure");
     *             System.err.println("Exception determining JSP Page location: "+e.getMessage());
     *             reportException(e, DEBUG);
     *         }
     *         try {
     *             // replace tags
     *             String jspDocument = getJspDocument(jspFileStream);
     *             CreateTagReplacementDocument tagReplacementDocument = new CreateTagReplacementDocument(jspDocument);
     *             String resultDocument = tagReplacementDocument.replaceTagsInDocument(jspDocument,tagName); 
     *         }  catch (Exception e) {
     *             new CLEException("CLE-168", "Exception : "+e.getMessage(), e) ; 
     *             condition = getCondition("failure");
     *             System.err.println("Exception : "+e.getMessage());  
     *             reportException(e, DEBUG);
     *         }
     *         
     *         out.println(resultDocument);
     *         out.flush();
     *         condition = getCondition("success");
     *     } 
     *     
     *  You will have to create the missing methods in order to have this example work correctly.
     *
    */ 
    protected void printPage(PrintWriter out) {
        	// Only the location is written, not the JSP contents. println appends a line
        	// separator, so jspresult becomes, for example, "/pages/home.jsp" followed by that
        	// separator. If both fields are null, the text "null" is written.
        	try {
	            String jspFile = null;
        		// determine page location (url)
	        	if (lookupKey != null) {
    	        	// A lookup key takes precedence over a direct URL. The lookup throws if the
    	        	// key is missing from the service info table or if its value is not ready.
    	        	jspFile = lookupPageLocation(lookupKey);
        		} else {
        			jspFile = jspLocationUrl;
        		}
        		
        		//	print page location
        		out.println(jspFile);
				out.flush();
				// start sets the condition again after this method returns normally.
				condition = getCondition("success");
        	} catch (Exception e) {
        		new CLEException("CLE-166", "Exception: "+e.getMessage(), e) ; 
        		condition = getCondition("failure");
        		System.err.println("Exception: "+e.getMessage());
				reportException(e, DEBUG);
        	}	
    }
    
	protected void registerInfo() {
		try {
			// Always call super's implementation at some time.
			super.registerInfo();
			ProcessResult result = new ProcessResult("jspresult", "String",
					"String containing JSP Document", this, null);
			registerResult(result);
			ProcessResult idInfo = new ProcessResult(
					"CurrentPageId", "String",
					"The Id of the page that is currently/should be showing assuming the user has not hit the back button", this,
					null);
			registerResult(idInfo);
		} catch (ProcessInfoException pie) {
			reportException(pie, DEBUG);
		}
	}
    
    protected void preStart() {}
    protected void postStart() {}
}
