/*
 * Renders an HTML textarea whose content follows the same precedence as TextTag. While error
 * messages are in the session, the submitted request parameter is used; otherwise a value set on
 * the tag; otherwise the bean property. Unlike TextTag, it clears its attributes at the end of
 * doStartTag, so nothing set on the tag is left for the body or the end of the tag.
 */
package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;

import oracle.clex.process.jsp.taglib.TagUtil;

public class TextareaTag
 extends BaseTag {

  /**
   * Copied unchanged into the start tag when set, so cols "40" gives cols="40"; null omits the
   * attribute.
   */
  private String cols = null;  
  private String rows = null;
  
  public TextareaTag() {
    super();
   
  }
  
  public void setCols (String cols) {
    this.cols = cols;
  }
  
  public String getCols() {
    return this.cols;
  }
  
  public void setRows (String rows) {
    this.rows = rows;
  }
  
  public String getRows() {
    return this.rows;
  }
  
  public int doStartTag() throws JspException {
  
    StringBuffer results = new StringBuffer("<textarea");
    
    String errorInd = null;

    results.append(" name=\"");
    results.append(super.name);
    results.append("\""); 
           
    
    // check for cols.  If it is not specified, don't output anything.
    if (cols != null) {
       results.append(" cols=\"");
       results.append(cols);
       results.append("\"");
    }    
    // check for rows.  If it is not specified, don't output anything.
    if (rows != null) {
       results.append(" rows=\"");
       results.append(rows);
       results.append("\"");
    }    
   
    // Field properties go inside the start tag before the content, because the value is written
    // between the tags rather than into an attribute.
    results.append(prepareFieldProperties());
    results.append(">");
     
    
    HttpSession session = pageContext.getSession();
    ServletRequest req = pageContext.getRequest();

    Hashtable messages = TagUtil.getErrorMessages(session);

    if (messages != null && !messages.isEmpty()) {
        // Redisplays what the user submitted; a field absent from the request gives null here.
        super.value = req.getParameter(super.name);
        if (messages.containsKey(super.name)) {
            errorInd =
                    TagUtil.getErrorIndicator(pageContext, super.errorChar, super.errorImage, this);
        }
    }
    // short cirtuit bean usage if there is a value set
    else if (super.value == null) {
        super.value = TagUtil.getValueFromBean(pageContext, super.beanName, super.attribute);
    }

    // Covers both a missing request parameter on the error path and a null bean value.
    if (super.value == null) {
        super.value = "";
    }
        
    results.append(TagUtil.filter(super.value));
         
    results.append("</textarea>");  
    
    // Appended after the closing tag, so the indicator sits beside the box.
    if (errorInd != null) {
        results.append(errorInd);
    }
     
    // write the stringbuffer out. 
    JspWriter writer = pageContext.getOut();

    try {

        writer.print(results.toString());
    } 
    catch (IOException e) {
    throw new JspException("TextareaTag: common.io Exception " + e.toString());
    }

    // reset the attributes for the next use of the tag
    resetAttributes();

    return BodyTag.EVAL_BODY_BUFFERED;
  }  
  
  public void resetAttributes() {
    super.resetAttributes();
    cols = null;
    rows = null;
  }  
}
