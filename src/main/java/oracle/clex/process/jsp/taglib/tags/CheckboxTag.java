package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import oracle.clex.process.jsp.taglib.TagUtil;

public class CheckboxTag extends BaseTag {
	protected String defaultInd = "";

	public void setDefault(String ind) {
		defaultInd = ind;
	}

	public String getDefault() {
		return defaultInd;
	}

	public int doStartTag() throws JspException {
		StringBuffer results = new StringBuffer("<input type=\"checkbox\"");
		String valueSubmitted;
		String errorInd = null;
		results.append(" name=\"");
		results.append(super.name);
		results.append("\"");
		boolean check = false;
		// Find the session
		HttpSession session = pageContext.getSession();
		// Find the request
		ServletRequest req = pageContext.getRequest();
		// Get the errors from the session
		Hashtable messages = TagUtil.getErrorMessages(session);

		// If there are error messages use the submitted value, otherwise use default values
		if ((messages != null) && (messages == null || !messages.isEmpty())) {

			valueSubmitted = req.getParameter(super.name);
			if (valueSubmitted == null) {
				check = false;
			} else {
				if (super.value != null) {
					if (valueSubmitted.equalsIgnoreCase(super.value)) {
						check = true;
					} else {
						check = false;
					}
				} else {
					super.value = TagUtil.getValueFromBean(pageContext, super.beanName, super.attribute);
					if (super.value != null) {
						if (valueSubmitted.equalsIgnoreCase(super.value)) {
							check = true;
						} else {
							check = false;
						}
					}
				}
			}
			// Add an error indicator if there is an associated error
			if (messages.containsKey(super.name)) {
				errorInd = TagUtil.getErrorIndicator(pageContext, super.errorChar, super.errorImage, this);
			}
		} else {
			if (super.value == null) {
				// If no value was given use the value from the bean
				super.value = TagUtil.getValueFromBean(pageContext, super.beanName, super.attribute);
			}

			// Set the checkbox to true if DefaultInd = Y
			if (defaultInd != null && defaultInd.equalsIgnoreCase("Y")) {
				check = true;
			} else {
				check = false;
			}
		}

		if (super.value == null) {
			super.value = "";
		}

		results.append(" value=\"" + TagUtil.filter(super.value) + "\"");

		if (check) {
			results.append(" checked");
		}

		// Prepare the field properties
		results.append(this.prepareFieldProperties());

		results.append(">");

		if (errorInd != null) {
			results.append(errorInd);
		}

		JspWriter writer = pageContext.getOut();
		try {
			writer.print(results.toString());
		} catch (IOException e) {
			throw new JspException("CheckBoxTag: common.io Exception in " + e.toString());
		}
		return EVAL_BODY_BUFFERED;
	}

	public int doEndTag() throws JspException {
		// A reused handler looks its value up afresh, as TextTag's does.
		resetAttributes();
		if (bodyContent == null) {
			return EVAL_PAGE;
		}

		JspWriter writer = pageContext.getOut();
		try {
			writer.println(bodyContent.getString().trim());
		} catch (IOException e) {
			throw new JspException("CheckBoxTag: common.ioException " + e.toString());
		}
		return EVAL_PAGE;
	}
}
