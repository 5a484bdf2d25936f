package oracle.clex.process.jsp.taglib.tags;

import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Base of the form-field tags (text, textarea, checkbox, radio, select, option): holds the
 * attributes they share. Each tag writes name, value, type, size and maxlength itself where they
 * apply; prepareFieldProperties adds what is left.
 */
public class BaseTag extends BodyTagSupport
{
	protected String name = null;
	protected String value = null;
	protected String type = null;
	protected String size = null;
	protected String maxlength = null;
	protected String pattern = null;
	protected String beanName = null;
	protected String attribute = null;
	protected String errorChar = null;
	protected String errorImage = null;

	public void setName(String aName) { name = aName; }
	public void setValue(String aValue) { value = aValue; }
	public void setType(String aType) { type = aType; }
	public void setSize(String aSize) { size = aSize; }
	public void setMaxlength(String aMaxlength) { maxlength = aMaxlength; }
	public void setPattern(String aPattern) { pattern = aPattern; }
	public void setBeanName(String aBeanName) { beanName = aBeanName; }
	public void setAttribute(String anAttribute) { attribute = anAttribute; }
	public void setErrorChar(String anErrorChar) { errorChar = anErrorChar; }
	public void setErrorImage(String anErrorImage) { errorImage = anErrorImage; }

	/**
	 * @return the HTML attributes of the set fields that the tags do not write themselves, each
	 * with a leading space, to be put before the closing '&gt;'
	 */
	protected String prepareFieldProperties()
	{
		return pattern == null ? "" : " pattern=\"" + pattern + "\"";
	}

	/** Clears the attributes so that a reused handler starts clean. */
	public void resetAttributes()
	{
		name = null;
		value = null;
		beanName = null;
		attribute = null;
		errorChar = null;
		errorImage = null;
	}

	public void release()
	{
		super.release();
		resetAttributes();
	}
}
