package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.cle.process.ProcessInfo;
import oracle.cle.process.Service;

/**
 * Renders a Hashtable from the service info as a list of links, each
 * followed by its value.
 */
public class ShowMultiLevelListTag extends TagSupport {
    String infoName;
    String extraParameters = null;
    HttpSession session;

    /** Default Ctor */
    public ShowMultiLevelListTag() { }

    /**
     * Sets the id of the value that will be used for the Hashtable of objects.
     * @param infoName the description of the Hashtable.
     */
    public void setInfoName(String infoName) { this.infoName = infoName; }

    /**
     * Sets the extra parameters to append to the links.
     * @param extraParameters The extra parameters for the links.
     */
    public void setExtraParameters(String extraParameters) {
        this.extraParameters = extraParameters;
    }


    /**
     * Returns the value of the ready info stored under aKey in the service.
     * @param aKey The key of the info you want the value for.
     * @return The value of the info, or null if it is missing or not ready.
     */
    private Object getInfoObject(String aKey) {
        Object infoValue = null;
        Service service = getService();
        ProcessInfo info = (ProcessInfo)service.getInfo(aKey, false);
        if (info != null && info.isReady()) {
            infoValue = info.getValue();
        }
        return infoValue;
    }

    /**
     * Gets the service for this page, looked up in the session by
     * the service name.
     *
     * @return The service associated with this page.
     */
    private Service getService() {
        String serviceName = (String)session.getAttribute("servicename");
        return (Service) session.getAttribute(serviceName+".service");
    }

    /**
     * Draws the link for one entry.
     *
     * @param key The key to this link.
     * @param row The row number to identify what level this link represents.
     * @return The Formatted Link for a table element.
     */
    private String drawLink(String key, int row) {
        StringBuffer linkBuffer = new StringBuffer(1024);
        linkBuffer.append("<a href=\"" + escapeAttribute(getLinkParameters() + "&"
                          + "rowNumber=" + row));
        linkBuffer.append("\"  METHODS=\"POST\">");
        linkBuffer.append(key);
        linkBuffer.append("  </a>");
        linkBuffer.append("\n");

        return linkBuffer.toString();
    }

    /**
     * Encodes a value for use inside a double-quoted HTML attribute.
     *
     * @param value The value to encode.
     * @return The encoded value.
     */
    private String escapeAttribute(String value) {
        StringBuffer buffer = new StringBuffer(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': buffer.append("&amp;"); break;
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '"': buffer.append("&quot;"); break;
                case '\'': buffer.append("&#39;"); break;
                default: buffer.append(c);
            }
        }
        return buffer.toString();
    }

    /**
     * Gets the parts that will make up the link parameters.
     *
     * @return The parameters for the controller tag.
     */
    public String getLinkParameters() {
        String controller, pageId;
        if (session != null) {
            controller = (String)getInfoObject("controller");
            pageId = (String)getInfoObject("PageId");
            if (pageId == null) {
                System.err.println("ShowTag: Unable to get the PageId from the session.");
            }
            String temp = "";
            if (extraParameters != null)
                temp = extraParameters;

            if (controller != null) {
                if (pageId == null)
                    return controller + "?" + temp;
                else
                    return controller + "?PageId=" + pageId + temp;
            }
            else {
                System.err.println("ShowTag: Unable to get the controller from the session.");
                return null;
            }
        }
        else {
            System.err.println("ShowTag: Unable to get the session.");
            return null;
        }
    }

    /**
     * Converts the supplied value into an HTML string to put in the Page.
     *
     * @param value The value to convert.
     * @return The String that represents the follwing value.
     */
    private String drawValue(String value) {
        StringBuffer linkBuffer = new StringBuffer(1024);
        linkBuffer.append("<BR>");
        linkBuffer.append(value);
        linkBuffer.append("<BR>\n");
        return linkBuffer.toString();
    }

    /**
     * Runs the HTML creation of the Multi-Level List
     *
     * @return The status of the success of the creation of this list.
     */
    public int doStartTag()
    {
        try
        {
            JspWriter out = pageContext.getOut();
            session = pageContext.getSession();
            
            String temp = pageContext.getRequest().getParameter("extraParameters");
            if ( temp != null) setExtraParameters(temp);
            
            Hashtable hash = (Hashtable) getInfoObject(infoName);
            if (hash != null) {
                Enumeration keys = hash.keys();
                int i = 0;
                while (keys.hasMoreElements()) {
                    String key = (String)keys.nextElement();
                    String value = (String)hash.get(key);
                    out.println(drawLink(key, i));
                    out.println(drawValue(value));
                    i++;
                }
            }
        }
        catch (IOException ioe)
        {
            System.out.println("ShowMultiLevelListTag: Error generating table: " + ioe);
        }
        return SKIP_BODY;
    }
}
