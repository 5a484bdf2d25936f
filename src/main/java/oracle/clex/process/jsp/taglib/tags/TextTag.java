/*
 * Renders an HTML input element whose value follows a fixed precedence. While error messages are
 * in the session, the submitted request parameter is used; otherwise a value set on the tag;
 * otherwise the bean property named by beanName and attribute. Field settings come from BaseTag
 * fields, and doEndTag clears them so the next use of the same instance starts without them.
 */
package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;
import java.util.Hashtable;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.clex.process.jsp.taglib.TagUtil;

public class TextTag
        extends BaseTag
{

    public int doStartTag()
            throws JspException
    {

        StringBuffer results = new StringBuffer("<input type=\"");
        String errorInd = null;
        // The type "date" is written as a plain text input; any other type, such as "password", is
        // written as given. type must be set, since a null type throws NullPointerException here.
        if (super.type.equalsIgnoreCase("date"))
        {
            results.append("text");
        }
        else
        {
            results.append(super.type);
        }
        results.append("\" name=\"");
        results.append(super.name);
        results.append("\"");     // check for maxlength.  If it is not specified, don't output anything.

        if (super.maxlength != null)
        {
            results.append(" maxlength=\"");
            results.append(super.maxlength);
            results.append("\"");
        }    // check for size.  If it is not specified, don't output anything.

        if (super.size != null)
        {
            results.append(" size=\"");
            results.append(super.size);
            results.append("\"");
        }

        HttpSession session = pageContext.getSession();
        ServletRequest req = pageContext.getRequest();

        Hashtable messages = TagUtil.getErrorMessages(session);

        // After a failed submission the field shows what the user just sent, so their input is
        // redisplayed. Only fields named in the messages also get the error indicator.
        if (messages != null && !messages.isEmpty())
        {
            // A field absent from the request yields null here, which is turned into an empty
            // string further down.
            super.value = req.getParameter(super.name);
            if (messages.containsKey(super.name))
            {
                errorInd =
                TagUtil.getErrorIndicator(pageContext, super.errorChar, super.errorImage
                ,this );
            }
        }
        else if (super.value != null)
        {
            // a value set on the tag takes precedence over the bean
        }
        else
        {
            // A null bean value becomes an empty string.
            super.value = TagUtil.getValueFromBean(this.pageContext, super.beanName, super.attribute);
            if (super.value == null)
            {
                super.value = "";
            }
            else
            {
                // no type specific formatting is applied
                if (super.type.equalsIgnoreCase("date"))
                {
                }
                else if (super.type.equalsIgnoreCase("currency"))
                {
                }
                else if (super.type.equalsIgnoreCase("ssn"))
                {
                }
                else if (super.type.equalsIgnoreCase("phone"))
                {

                }
            }
        }

        results.append(" value=\"");

        // Needed for the error path, where the request parameter can be null.
        if (super.value == null)
        {
            super.value = "";
        }

        results.append(TagUtil.filter(super.value));
        results.append("\"");

        results.append(prepareFieldProperties());
        results.append(">");

        // The indicator goes after the closing bracket, so it renders beside the field rather than
        // inside it.
        if (errorInd != null)
        {
            results.append(errorInd);
        }

        JspWriter writer = pageContext.getOut();

        try
        {

            writer.print(results.toString());
            // Attributes are not cleared here but in doEndTag, so they stay available while the
            // body is processed.
            return BodyTag.EVAL_BODY_BUFFERED;
        }
        catch (IOException e)
        {
            throw new JspException(("IO Exception TextTag" + e.toString()));
        }
    }
    //---------------------------------------
    // Method name  : doEndTag
    //
    // Description  : end of tag handler, resets the attributes
    //
    // Return type  : public int
    //
    // Argument     : None
    //---------------------------------------

    public int doEndTag()
            throws JspException
    {
        // Clearing at the end rather than the start keeps values set on the tag in force for its
        // whole evaluation.
        resetAttributes();
        return TagSupport.EVAL_PAGE;
    }


    /**
     * Extends the base reset with the input-only fields type, size, maxlength and pattern.
     */
    public void resetAttributes()
    {
        super.resetAttributes();
        super.type = null;
        super.size = null;
        super.maxlength = null;
        super.pattern = null;
    }
}
