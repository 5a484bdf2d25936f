/*
 * Static helpers shared by the JSP tags: reflective getter calls, HTML escaping, session lookups
 * for the current service and the "processfeedback" messages, bean value resolution, and
 * error-marker markup. getValueFromBean ties these together by finding a bean in the page scopes
 * or through GetInfoBean, then reading one property through getAttributeValue and turning
 * reflection failures into JspException.
 */
package oracle.clex.process.jsp.taglib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import oracle.cle.process.Service;
import oracle.clex.process.jsp.GetInfoBean;

public class TagUtil {

/**
 * Builds the getter name by capitalising the first character, so "name" becomes "getName"; an
 * empty attribute makes substring(0,1) throw, and a null bean throws NullPointerException.
 */
public static Object getAttributeValue(Object bean,String attribute) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException
	{
	// Initialise the arrays to be used as arguments for invoke method
	Object[] arguments = {null};
	// Get the class name
	Class className = bean.getClass();
	// Upper case the character
	char [] initUpperChar = attribute.substring(0,1).toUpperCase().toCharArray();
	String iuc = new String(initUpperChar);
	String methodName = "get" + iuc + attribute.substring(1);
	// Null parameter types select the public no-argument method; non-public getters are not found
	// and give NoSuchMethodException.
	Method method = className.getMethod(methodName,null);
	return method.invoke(bean,null);
	}


/**
 * Replaces <, >, & and " with entities and leaves other characters, including single quotes,
 * unchanged; for example a<b&"c" becomes a&lt;b&amp;&quot;c&quot;, and null gives null.
 */
public static String filter(String value) {

    if (value == null)
        return (null);

    StringBuffer result = new StringBuffer();
    for (int i = 0; i < value.length(); i++) {
        char ch = value.charAt(i);
        if (ch == '<')
            result.append("&lt;");
        else if (ch == '>')
            result.append("&gt;");
        else if (ch == '&')
            result.append("&amp;");
        else if (ch == '"')
            result.append("&quot;");
        else
            result.append(ch);
    }

    return(result.toString());
}



	public static Service getService(HttpSession session)
	{
		if(session != null)
		{
			// The "servicename" attribute holds a name, and the service sits under that name plus
			// ".service", so "Orders" is looked up as "Orders.service".
			String serviceName = (String) session.getAttribute("servicename");
			if(serviceName != null)
			{
				return (Service) session.getAttribute(serviceName +".service");
			}
			else
			{
				System.err.println("Tag: Unable to get the ServiceName from the session.");
				return null;
			}
		}
		else
		{
			System.err.println("Tag: Unable to get the session.");
			return null;
		}
	}

	public static Hashtable getErrorMessages(HttpSession session)
	{
		Hashtable errors = null;
		GetInfoBean gib = new GetInfoBean();
		gib.setSession(session);
		// Returns null when no feedback is stored; a stored value that is not a Hashtable throws
		// ClassCastException at the cast.
		Object obj = gib.getInfo("processfeedback");
		if(obj != null)
		{

			errors = (Hashtable) obj;
		}
		return errors;
	}

	/**
		This method gets the value form the attribute from the bean.
	*/
	public static String getValueFromBean(PageContext pageContext,String beanName,String attribute) throws JspException
	{
		String attrValue  = null;
		// With a bean name, one property of that bean is read; without one, the attribute itself
		// is used as the session info name.
		if(beanName != null)
		{
			// get the bean from the pageContext
			Object bean = pageContext.findAttribute(beanName);
			// findAttribute searches the page, request, session and application scopes in that
			// order before GetInfoBean is tried.
			if(bean == null)
			{
				// if the bean was not found on the page fetch it from the session
				GetInfoBean gib = new GetInfoBean();
				gib.setSession(pageContext.getSession());
				bean = gib.getInfo(beanName);
			}

			if(bean != null)
			{
				try
				{
					Object value = getAttributeValue(bean,attribute);
					if(value != null)
					{
						// A null getter result leaves attrValue null, and so does a bean that
						// cannot be found.
						attrValue = value.toString();
					}
				}
				catch(IllegalAccessException e)
				{
					throw new JspException("Tag: Cannot access attribute:"+
											attribute+"Bean: "+bean+ e.getMessage());
				}
				catch(InvocationTargetException e)
				{
					// Reports the exception thrown inside the getter, not the reflection wrapper.
					Throwable t = e.getTargetException();
					throw new JspException(
                        "Tag: could not invoke method for"+
						"attribute: "+attribute+"Bean: "+ t.toString());
				}
				catch(NoSuchMethodException e)
				{
					throw new JspException(
                        "Tag: No getter method available for" +
				  		"attribute: "+attribute+"Bean: "+bean+ e.getMessage());
				}
			}
		}
		else if(attribute != null)
		{
			GetInfoBean gib = new GetInfoBean();
			gib.setSession(pageContext.getSession());
			Object info = gib.getInfo(attribute);
			if(info != null)
			{
				attrValue = info.toString();
			}
		}
		return attrValue;
	}

	/**
	* Get the error indicator
	*/
	public static String getErrorIndicator(
			PageContext pageContext,
			String errorChar,
			String errorImage,
			Object obj)
		throws JspException
		{
		StringBuffer buffer = new StringBuffer();
		// The runtime class name of obj goes into the ref parameter of the image URL, so obj must
		// not be null.
		String className = obj.getClass().getName();
		if (errorImage != null) {

			String serverName = pageContext.getRequest().getServerName();
			int port =  pageContext.getRequest().getServerPort();
			String servContext =
				((HttpServletRequest)pageContext.getRequest()).getContextPath();

			String resourceServletURL = "http://" + serverName + ":"+port+
										servContext +
										"/servlet/oracle.clex.trial.util.ResourceServlet";


			// An image takes precedence over errorChar; the image is always drawn at 20 by 20
			// pixels.
			buffer.append(
				"<img src=" +
				"\"" +
				resourceServletURL +
				"?ref="+className+
				"&res="+errorImage+
				"&contenttype=image/gif\" "+
				"width=\"20\" height=\"20\">\n");
		}
		else if (errorChar != null) {
			buffer.append("<font color=\"red\">");
			buffer.append(errorChar);
			buffer.append("</font>");
		} else {
			// With neither an image nor a character given, the marker is a red asterisk.
			buffer.append("<font color=\"red\">");
			buffer.append("*");
			buffer.append("</font>");
		}
		return buffer.toString();
	} //getErrorIndicator()
}
