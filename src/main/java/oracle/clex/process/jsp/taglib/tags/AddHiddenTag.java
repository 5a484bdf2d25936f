/*
 * Tag handler that prints hidden fields for a session collection, passing its infoName, attribute
 * and hiddenName settings to AddHidden and writing the result of buildHidden.
 */
package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class AddHiddenTag extends TagSupport {
   String attribute;
   String infoName;
   String hiddenName = null;
   HttpSession session;

   public void setAttribute(String attribute) {
     this.attribute = attribute;
   }

   public void setHiddenName(String hiddenName) {
     this.hiddenName = hiddenName;
   }

   public void setInfoName(String infoName) {
     this.infoName = infoName;
   }

    /**
     * <p>Generate the appropriate html</p>
     */
  public int doStartTag() {
     try {
       JspWriter out = super.pageContext.getOut();
       session = super.pageContext.getSession();
       // A new AddHidden is made on each call, so the collection is fetched from the session every
       // time the tag runs.
       AddHidden addHidden = new AddHidden( session, infoName, attribute, hiddenName );
       out.println( addHidden.buildHidden() );
     } catch (IOException ioe) {
       // Output errors are only logged; the tag still skips its body.
       System.out.println("AddHiddenTag: Error generating table: " + ioe);
     }
     return SKIP_BODY;
  }
}
