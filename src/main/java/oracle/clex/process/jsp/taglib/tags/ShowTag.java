/*
 * Resolves process-engine values for JSP tags from the HTTP session. getService finds the Service
 * that the session names. getInfoObject asks that Service for a ProcessInfo and returns its value
 * only once it is ready. getLinkParameters and getSelected build on getInfoObject, so
 * setHttpSession must be called before any of them; without a session each logs to standard error
 * and returns null. parseParameters and convertToVector are helpers that need no session.
 */
package oracle.clex.process.jsp.taglib.tags;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cle.process.ProcessInfo;
import oracle.cle.process.Service;
import oracle.clex.process.jsp.taglib.CollectionHelper;
import oracle.clex.process.jsp.taglib.HTMLUtil;

/**
 * Looks up values of the process engine service stored in the HTTP session.
 */
public class ShowTag
{
    /**
     * Either character splits a parameter string in parseParameters, so "a|b,c" yields the three
     * tokens "a", "b" and "c".
     */
    static final String PARAM_SEPERATORS = "|,";
    static boolean test = false;

    private HTMLUtil htmlUtil;
    private HttpSession session = null;
    /**
     * Appended unchanged after the controller link in getLinkParameters; null means nothing is
     * appended.
     */
    protected String extraParameters = null;
    private String infoName;

    public ShowTag()
    {
        // Each tag starts with its own HTMLUtil; setHTMLUtil can replace it afterwards.
        htmlUtil = new HTMLUtil();
        setHTMLUtil(htmlUtil);

    }

    protected void setInfoName(String infoName)
    {
        this.infoName = infoName;
    }

    protected String getInfoName()
    {
        return infoName;
    }

    public void setHTMLUtil(HTMLUtil htmlUtil)
    {
        this.htmlUtil = htmlUtil;
    }

    public HTMLUtil getHTMLUtil()
    {
        return htmlUtil;
    }

    public void setHttpSession(HttpSession httpSession)
    {
        this.session = httpSession;
    }

    public HttpSession getHttpSession()
    {

        return session;
    }

    /**
     * Returns a two-element Vector: index 0 holds the table's keys and index 1 its values,
     * gathered in two separate passes through keys() and values(). A null table throws
     * NullPointerException.
     */
    protected Vector convertToVector(Hashtable h)
    {
        Vector result = new Vector();
        Collection c = h.values();
        Vector values = new Vector(c);
        Vector resultKeys = new Vector();
        Enumeration keys = h.keys();
        while (keys.hasMoreElements())
        {
            resultKeys.add(keys.nextElement());
        }
        result.add(resultKeys);
        result.add(values);
        return result;
    }

    /**
     * Builds a link from the "controller" and "PageId" service values plus extraParameters. With
     * controller "WeatherApp", page "index" and extras "&x=1" the result is
     * "WeatherApp?PageId=index&x=1"; without a page id it is "WeatherApp&x=1". A missing
     * controller or session gives null.
     */
    public String getLinkParameters()
    {
        // Get the user Session and hence the service. using the servicename

        HttpSession session = getHttpSession();
        if (session != null)
        {
            // Both values are cast to String, so a service value of another type raises
            // ClassCastException.
            String controller = (String)getInfoObject("controller");
            String pageId = (String)getInfoObject("PageId");
            if (pageId == null)
            {
                System.err.println("ShowTag: Unable to get the PageId from the session.");
            }

            String temp = "";
            if (this.extraParameters != null)
            {
                temp = this.extraParameters;
            }
            // Make up the linkparameters in a strring buffer. (Something like : WheatherApp?PageId=index)
            if (controller != null)
            {
                if (pageId == null)
                {
                    return controller + temp;
                }
                else
                {
                    return controller + "?PageId=" + pageId + temp;
                }
            }
            else
            {
                System.err.println("ShowTag: Unable to get the controller from the session.");
                return null;
            }

        }
        else
        {
            System.err.println("ShowTag: Unable to get the session.");
            return null;
        }

    }

    /**
     * This method will return a collection of the selected keys. This information is gathered from the service
     */

    public Collection getSelected(String key)
    {
        HttpSession session = getHttpSession();
        String[] array = null;
        if (session != null)
        {
            Object obj = getInfoObject(key);

            // A String[] value is converted through CollectionHelper. Any other value, including
            // null when the key is not ready, is cast straight to Collection and so must already
            // be one.
            if (obj instanceof String[])
            {
                return CollectionHelper.convertToCollection((String[])obj);
            }
            else
            {
                return (Collection)obj;
            }
        }
        else
        {
            System.err.println("ShowTag: Unable to get the session.");
            return null;
        }

    }

    /**
     * Consecutive separators collapse, so "a,,b" gives {"a","b"}. An empty string gives a
     * zero-length array, while null gives null.
     */
    public String[] parseParameters(String temp)
    {
        StringTokenizer st;
        String[] result = null;
        if (temp != null)
        {
            st = new StringTokenizer(temp, PARAM_SEPERATORS);
            // allocate the array.
            int numTokens = st.countTokens();
            result = new String[numTokens];
            int i = 0;
            while (st.hasMoreElements())
            {
                String token = st.nextToken();
                result[i] = token;
                i++;
            }
            return result;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns null both when the key is unknown or not yet ready and when the stored value is
     * itself null, so callers cannot tell these cases apart.
     */
    public Object getInfoObject(String aKey)
    {
        Object infoValue = null;
        Service service = getService();
        // get the parameter out of the service
        if (service != null)
        {
            ProcessInfo info = (ProcessInfo)service.getInfo(aKey, false);
            if (info != null && info.isReady())
            {
                infoValue = info.getValue();
            }
            else
            {
                System.err.println("ShowTag: Unable to get the key " + aKey +
                                   " from the service.  The parameter may not be registered.");
            }

            return infoValue;
        }
        else
        {
            System.err.println("ShowTag: Unable to get the Service from the session.");
            return null;
        }
    }

    /**
     * Two-step lookup: the session attribute "servicename" names the service, for example
     * "weather", and the Service object is stored under "weather.service". A missing session or
     * name logs and returns null; a missing object under that key returns null without a log.
     */
    public Service getService()
    {
        HttpSession session = getHttpSession();
        if (session != null)
        {
            String serviceName = (String)session.getAttribute("servicename");
            if (serviceName != null)
            {
                return (Service) session.getAttribute(serviceName + ".service");
            }
            else
            {
                System.err.println("ShowTag: Unable to get the ServiceName from the session.");
            }
            return null;
        }
        else
        {
            System.err.println("ShowTag: Unable to get the session.");
        }
        return null;

    }

}
