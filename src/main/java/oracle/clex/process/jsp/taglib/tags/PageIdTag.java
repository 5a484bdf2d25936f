/*
 * Tag handler that writes the page id from the session, either as a hidden input named PageId or,
 * when type is STRING, as plain text in the form used by query strings.
 */
package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.clex.process.jsp.GetInfoBean;

public final class PageIdTag extends TagSupport {
    /**
    * The type of the Tag e.g. "HIDDEN"
    */
    private String type = null;

	public PageIdTag() {
	}


    public void setType(String type) {
        this.type=type;
    }

    public String getType() {
        return(this.type);
    }



    /**
     * Process the start of this tag.
     *
     * @exception JspException if a JSP exception has occurred
     */
    public int doStartTag() throws JspException {

        pageContext.getSession();
        String results = null;
        GetInfoBean gib = new GetInfoBean();
        gib.setSession( pageContext.getSession() );
        String pageId = gib.getPageId();
        // Type is compared without regard to case; a null or unrecognised type falls through to
        // the hidden-input default.
        if (type != null &&
            type.equalsIgnoreCase("HIDDEN")
           ){
            results = "<input name=\"PageId\" type=\"HIDDEN\" value=\"" +
                      pageId +
                      "\">";

        }
        else if (type != null &&
                 type.equalsIgnoreCase("STRING")
                ){
            // A page id of 42 gives the text "PageId=42", with no surrounding markup.
            results = "PageId=" + pageId;
        }
        // DEFAULT
        else { // default to hidden
            results = "<input name=\"PageId\" type=\"HIDDEN\" value=\"" +
                      pageId +
                      "\">";

        }
        JspWriter writer = this.pageContext.getOut();
        try {
            writer.print(results.toString());
        } catch (IOException e) {
            // A write failure is rethrown as a JspException carrying the original exception's
            // text.
            throw new JspException(e.toString());
        }
        // The tag's body, if any, is still written after the page id.
        return (EVAL_BODY_INCLUDE);
    }

}
