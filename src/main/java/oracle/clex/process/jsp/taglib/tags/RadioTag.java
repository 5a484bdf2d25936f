package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import oracle.clex.process.jsp.taglib.TagUtil;

public final class RadioTag extends BaseTag {
	protected String defaultInd = "";

	public void setDefault(String ind) {
		defaultInd = ind;
	}

	public String getDefault() {
		return defaultInd;
	}

	public int doStartTag() throws JspException {

		Object current = null;
		String errorInd = null;
		// Get the session
		HttpSession session = pageContext.getSession();
		// Get the request
		ServletRequest req = pageContext.getRequest();
		// If Session has error messages use them as current value if it exists
		Hashtable messages = TagUtil.getErrorMessages(session);
		// If there are error messages then set the default values from the request
		if ((messages != null) && (!messages.isEmpty())) {
			current = req.getParameter(super.name);
			if (messages.containsKey(super.name)) {
				errorInd = TagUtil.getErrorIndicator(pageContext, super.errorChar, super.errorImage, this);
			}
		}
		// If can't get any of the other values set the current value to the bean value
		if (current == null) {
			current = "";

			// look up the value from the bean object
			current = TagUtil.getValueFromBean(pageContext, super.beanName, super.attribute);
			if (current == null) {
				current = "";
			}
		}
		// Build the radio button
		StringBuffer results = new StringBuffer("<input type=\"radio\"");
		results.append(" name=\"");
		results.append(super.name);
		results.append("\"");
		results.append(" value=\"");
		results.append(TagUtil.filter(super.value));
		results.append("\"");
		// turn on the radio button if it is the same as the bean value
		// Or if the default ind is enabled and bean is empty
		if ((super.value.equals(current))
			|| ((current.equals("")) && (defaultInd != null && (defaultInd.equalsIgnoreCase("Y"))))) {
			results.append(" checked ");
		}
		results.append(prepareFieldProperties());
		results.append(">");

		if (errorInd != null) {
			results.append(errorInd);
		}

		JspWriter writer = pageContext.getOut();
		// Output the radio button message
		try {
			writer.print(results.toString());
		} catch (IOException e) {
			throw new JspException("common.io exception " + e.toString());
		}

		return EVAL_BODY_BUFFERED;
	}

	public int doEndTag() throws JspException {
		if (bodyContent == null)
			return (EVAL_PAGE);

		JspWriter writer = pageContext.getOut();
		try {
			writer.println(bodyContent.getString().trim());
		} catch (IOException e) {
			throw new JspException("common.io Exception RadioTag: " + e.toString());
		}
		return (EVAL_PAGE);
	}
}
