package oracle.clex.process;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;

/**
 * CreateHTMLPage extends CreateTagReplacementPage.
 * CreateHTMLPage is a concrete class for "pages" which are of plain text type 
 * and are to be rendered by the client browser as HTML thus is responsible
 * for setting the CONTENT-TYPE of the HTTPResponse to text/html.
 * HTML Pages are text based and therefore can be spelled out as stand alone
 * text strings or as Files.  Subclasses can set HTML pages directly in the
 * setCreatePageResult(String result) method.
 */
public class CreateHTMLPage extends CreateTagReplacementPage {
    public CreateHTMLPage() { }

    public CreateHTMLPage(String aFileURLString) {
        this(aFileURLString,null);
    }

    public CreateHTMLPage(String aFileURLString, String aClassName) {
        super(aFileURLString,aClassName);
    }
    
	public CreateHTMLPage(String aPageLocationKey, String aClassName, boolean lookup) {
		super(aPageLocationKey,aClassName,lookup);
	}

	public CreateHTMLPage(String aPageLocationKey, boolean lookup) {
		super(aPageLocationKey,lookup);
	}

    /**
     * Any line that contains "<FORM", in any letter case, gets the hidden PageId field on the
     * following line, so the field lands inside that form. For a parent named Login, "<form
     * action=x>" becomes "<form action=x>\n<INPUT NAME="PageId" type=HIDDEN Value="Login">".
     */
    protected String postProcessLine(String aString) {
    	String outputLine = new String("");
		if (aString.toUpperCase().indexOf("<FORM") != -1) {
			HTMLString pageIDTag = getPageIDTag();
			outputLine =  aString + "\n" + pageIDTag;
		} else {
			outputLine = aString;
		}
		return outputLine;
    }
    
	protected HTMLString getPageIDTag() {
		String pageId = getParent().getName();
		String tag = "<INPUT NAME=\"PageId\" type=HIDDEN Value=\"" + pageId + "\">";
		debug(tag);
		// This runs once per form line. CurrentPageId is therefore removed and set again each
		// time, always to the parent's name.
		service.removeInfo("CurrentPageId",this);
		setResult("CurrentPageId",pageId);
		return new HTMLString(tag);
	}

	protected void registerInfo() {
		// Always call super's implementation at some time.
		super.registerInfo();
		try { 
			ProcessResult result = new ProcessResult("generictextresult","Object","Object representing Text Page",this,null);
			registerResult(result);
		} catch (ProcessInfoException pie) {
			reportException(pie,DEBUG);
		}
	}

	/**
	 * This main method is here for testing only and requires a page URL being
	 * passed in from the command line.
	 */
	public static void main(String args[]) {
		// args[0] must be present. The rendered text stays in the in-memory buffer and is never
		// printed.
		CreateHTMLPage createHTMLPage = new CreateHTMLPage(args[0]);

		ByteArrayOutputStream os = null;
		PrintWriter out = null;

		os = new ByteArrayOutputStream();
		out = new PrintWriter(os);

		createHTMLPage.printPage(out);

	}
	
    protected void setCreatePageResult(String aString) {
        setResult("generictextresult", aString);
		debug("Setting result: " + getResultNamed("HTMLResult"));
    }
    
	protected String setContentType() {
		return new String("text/html");
	}

}
