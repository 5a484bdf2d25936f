package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import oracle.clex.process.jsp.taglib.TagUtil;

public final class OptionTag extends BaseTag {
	public OptionTag() {
	}

	// Process start of tag
	// Buffer the body
	public int doStartTag() throws JspException {
		return (EVAL_BODY_BUFFERED);
	}

	// Process the end of atg
	public int doEndTag() throws JspException {
		SelectTag selectTag = (SelectTag) pageContext.getAttribute("SelectTag.key");
		if (selectTag == null) {
			throw new JspException("Optiontag: optionTag must be nested in a select tag");
		}
		if (super.value == null) {
			// look up the value from the bean
			super.value = TagUtil.getValueFromBean(pageContext, super.beanName, super.attribute);
			if (super.value == null) {
				// call it empty if value is null
				super.value = "";
			}
		}
		// Build the option tag

		StringBuffer results = new StringBuffer();
		results.append("<option value=\"");
		results.append(TagUtil.filter(super.value));
		results.append("\"");
		if (super.value.equals(selectTag.getMatch())) {
			results.append(" selected");
		}
		results.append(">");
		if (bodyContent == null) {
			results.append(TagUtil.filter(super.value));
		} else {
			results.append(bodyContent.getString().trim());
		}
		results.append("</option>");
		JspWriter writer = pageContext.getOut();
		try {
			writer.println(results.toString());
		} catch (IOException e) {
			throw new JspException("Optiontag: common.io " + e.toString());
		}
		// A reused handler looks its value up afresh, as TextTag's does.
		resetAttributes();
		return (EVAL_PAGE);
	}
}
