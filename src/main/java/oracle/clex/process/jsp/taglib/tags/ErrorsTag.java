package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.clex.process.jsp.taglib.TagUtil;

/**
 * Tag to <strong>print</strong> out error in HTML to screen
 */

public final class ErrorsTag extends TagSupport {
/**
     * The default locale on our server.
     */
    private static Locale defaultLocale = Locale.getDefault();
    /**
     * The name of the messages attribute.
     */
    private String name = "processfeedback";

	/**
	* The color of the text.
	*/
	private String textColor = null;
    /**
	* The style tag for the table element.
	*/
	private String style = null;
	/**
	* The style class for the table element.
	*/
	private String styleClass = null;

	// --------------------------------------------------------- Public Methods


    /**
     * Return the message resources name for this tag.
     */
    public String getName() {
        return (this.name);
    }


    /**
     * Set the message resources name for this tag.
     *
     * @param name The new message resources name
     */
    public void setName(String name) {
        this.name = name;
    }

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getTextColor() {
		return textColor;
	}
    /**
	 * Sets the style of the table element
	 *
	 */
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * Returns the style of the table element.
	 *
	 */
	public String getStyle() {
		return style;
	}

	/**
	 * Sets the style class of the table element
	 *
	 */
	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	/**
	 * Returns the style class of the table element.
	 *
	 */
	public String getStyleClass() {
		return styleClass;
	}

    /**
     * Process the start of this tag.
     *
     * @exception JspException if a JSP exception has occurred
     */
    public int doStartTag() throws JspException {

		//get the error messages
		HttpSession session = pageContext.getSession();
		Hashtable messages = null;
		try {
			messages = TagUtil.getErrorMessages(session);
		} catch(Exception e) {
		}
		if (messages == null)
			return (EVAL_BODY_INCLUDE);


		StringBuffer results = new StringBuffer();
		results.append("\r\n<TABLE>");
		// get the enumaration of messages
		Enumeration eList = messages.keys();
		Object key =null;
		while (eList.hasMoreElements()) {
			//for each message
			key = eList.nextElement();
			results.append("\r\n<TR><TD ");
			results.append(prepareStyles());
			results.append(" >");
            //include the color
			if(textColor == null)
				textColor="red";
            // now dump out the message
			Object list = messages.get(key);
			if (!(list instanceof String))
			{
				List msgs = (List)list;
				Iterator iter = msgs.listIterator();
				while (iter.hasNext())
				{
					results.append("<Font color=\"");
					results.append(textColor);
					results.append("\" >");
					results.append(iter.next().toString());
					results.append("</Font>");
				}
				// one row for the key, closed once whatever the number of its messages
			    	results.append("\r\n</TD></TR>");
			}

			else { // a String
				results.append("<Font color=\"");
				results.append(textColor);
				results.append("\" >");
				results.append(messages.get(key));
				results.append("</Font>");
				results.append("\r\n</TD></TR>");
			}
		}
		results.append("</TABLE>\r\n");
		JspWriter writer = this.pageContext.getOut();
		// write the errors to the screen
		try {
			writer.print(results.toString());
		} catch (IOException e) {
			throw new JspException(e.toString());
		}
		return (EVAL_BODY_INCLUDE);
	}


	//--------------------------------------------------- Private methods ---

	/**
	 * Prepares the style and styleclass tag element
	 *
	 */
	private String prepareStyles() {
		StringBuffer styles = new StringBuffer();
		if (style != null) {
			styles.append(" style=\"");
			styles.append(style);
			styles.append("\"");
		}
		if (styleClass != null) {
			styles.append(" class=\"");
			styles.append(styleClass);
			styles.append("\"");
		}
		return styles.toString();
	}
}
