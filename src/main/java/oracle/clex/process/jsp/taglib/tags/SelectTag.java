package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import oracle.clex.process.jsp.taglib.TagUtil;

/**
 * <code>SelectTag</code> is a JSP tag library support class for
 * rendering HTML <code>select</code> elements.
 */
public final class SelectTag extends BaseTag
{
  /**
   * Add the value of Select tag instance to page attribute
   */
  public static final String SELECT_KEY = "SelectTag.key";
  /**
   * The request attribute to check for matches
   */
  private String match = null;

  /**
   * The error image/character to display
   */
  private String errorInd = null;

  /**
   * @return error image to display
   */
  public String getErrorInd()
  {
    return errorInd;
  }

  /**
   * Tells the container that the field is
   * a multiple select.
   */
  private String multiple = null;

  /**
   * Getter
   * @return multiple
   */
  public String getMultiple()
  {
    return multiple;
  }

  /**
   * Setter
   * @param multiple
   */
  public void setMultiple(String multiple)
  {
    this.multiple = multiple;
  }

  /**
   * Getter for match.
   * @return match
   */
  public String getMatch()
  {
    return match;
  }

  /**
   * Start the processing of this tag
   * ============================================
   * Write the opening select tag and determine
   * the value to match
   * ============================================
   * @return EVAL_BODY_BUFFERED
   * @exception JspException if a JSP exception has occurred
   */
  public int doStartTag() throws JspException
  {
    StringBuffer results = new StringBuffer("<select");
    // process the non-char properties
    results.append(" name=\"");
    results.append(super.name);
    results.append("\"");
    if (multiple != null)
    {
      results.append(" multiple");
    }
    if (super.size != null)
    {
      results.append(" size=\"");
      results.append(super.size);
      results.append("\"");
    }

    results.append(prepareFieldProperties());
    results.append(">");
    JspWriter writer = pageContext.getOut();
    try
    {
      writer.println(results.toString());
    }
    catch (IOException e)
    {
      throw new JspException("SelectTag: common.io Exception " + e.toString());
    }
    // Store ourselves as a bean for nested tags to find
    pageContext.setAttribute(SELECT_KEY, this);

    // Set the match attribute
    HttpSession session = pageContext.getSession();
    ServletRequest req = pageContext.getRequest();
    Hashtable messages = TagUtil.getErrorMessages(session);
    // check to see if there have been validation errors
    if ((messages != null) && ((messages == null) || !messages.isEmpty()))
    {
      this.match = req.getParameter(name);
      if (messages.containsKey(name))
      {
        this.errorInd = TagUtil.getErrorIndicator(pageContext, super.errorChar,
          super.errorImage, this);
      }
      if (this.match == null)
      {
        match = "";
      }
    }
    else // this is the first iteration of the page
    {
      // Get the initial value from the bean
      if ((super.value != null) && (super.value.length() > 0))
      {
        this.match = super.value;
      }
      else
      {
        super.value = TagUtil.getValueFromBean(pageContext,
          beanName, attribute);
        if (super.value == null)
        {
          super.value = "";
        }
      }
      this.match = super.value;
    }
    return BodyTagSupport.EVAL_BODY_BUFFERED;
  }


  /**
   * <code>END</code> the processing of the current tag.
   *
   * @return <code>EVAL_PAGE</code>
   * @exception JspException if a JSP exception occurs
   */
  public int doEndTag() throws JspException
  {
    // remove the bean from the page context
    SelectTag selectTag = (SelectTag) pageContext.getAttribute(SELECT_KEY);
    String errInd = selectTag.getErrorInd();
    pageContext.removeAttribute(SELECT_KEY);
    StringBuffer results = new StringBuffer();
    // put the closing select tag after the body
    if (bodyContent != null)
    {
      results.append(bodyContent.getString());
    }
    results.append("</select>");

    // Write the error indicator after the closed select
    if (errInd != null)
    {
      results.append(errInd);
    }
    // Print the output and finish this tag
    JspWriter writer = pageContext.getOut();
    try
    {
      writer.println(results.toString());
    }
    catch (IOException e)
    {
      throw new JspException("SelectTag: common.io" + e.toString());
    }
    finally
    {
      release();
    }
    return EVAL_PAGE;
  }

  /**
   * Release state information at the end of processing this tag.
   */
  public void release()
  {
    super.release();
    this.value = null;
    this.match = null;
    this.multiple = null;
    this.errorInd = null;
  }
}
