/*
 * Provides HTML snippets for a login area: the user's name and, when a user is logged in, links to
 * change the password or update the profile. The user comes from the user parameter. The links are
 * built from the controller parameter and the grandparent process's name, used as the page id.
 * Each of these values passes through escapeHtml before it enters the markup, and results are
 * wrapped in HTMLString.
 */
package oracle.clex.process;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.resource.User;

public class LoginPage extends GenericProcess
{
    public  LoginPage ()
    {
        DEBUG = false;
    }
    
    protected void registerInfo()
    {
        try
        {
            ProcessParameter parameter = new ProcessParameter("user", "The System User" , "The System User", null);
           
            registerParameter(parameter);
            // controller is the link target used by both link methods; PageId is registered, but
            // the page id used here comes from the process tree.
            registerStringParameter("controller");
            registerStringParameter("PageId");
			 
        } 
        catch (ProcessInfoException  pie)
        {
            reportException(pie, DEBUG);
        }
    }
    
    /**
     * Returns only "&nbsp" when no user is logged in; otherwise the link row follows it. The page
     * id is the grandparent's name, so the parent must be a GenericProcess.
     */
    public HTMLString getChangePassword()
    {
        StringBuffer buffer = new StringBuffer("&nbsp");
        
        String controller = getStringInfo("controller");
		String pageId = ((GenericProcess)getParent()).getParent().getName();
        if (isUserLoggedIn())
        {
            buffer.append("<TR><TD colspan=\"3\">");
            buffer.append("<A href=\"");
            buffer.append(escapeHtml(controller)+"?");
			// For controller ctl and page id Home the snippet is &nbsp followed by a table row
			// linking to ctl?PageId=Home&changePassword=changePassword with the text Change
			// Password.
			buffer.append("PageId="+escapeHtml(pageId)+"&changePassword=changePassword\">");
            buffer.append("<FONT FACE=\"arial,helvetica,veranda,sans-serif \"");
            buffer.append(">Change Password</FONT>");
            buffer.append("</A></TD></TR>");
        }
        
        return new HTMLString(buffer.toString());
        
    }

    /**
     * Built the same way as getChangePassword, but the link carries
     * maintainProfile=maintainProfile and reads Update Profile.
     */
    public HTMLString getModifyProfile()
    {
        StringBuffer buffer = new StringBuffer("&nbsp");
        
        String controller = getStringInfo("controller");
		String pageId = ((GenericProcess)getParent()).getParent().getName();
        if (isUserLoggedIn())
        {
            buffer.append("<TR><TD colspan=\"3\">");
            buffer.append("<A href=\"");
            buffer.append(escapeHtml(controller)+"?");
			buffer.append("PageId="+escapeHtml(pageId)+"&maintainProfile=maintainProfile\">");
            buffer.append("<FONT FACE=\"arial,helvetica,veranda,sans-serif \"");
            buffer.append(">Update Profile</FONT>");
            buffer.append("</A></TD></TR>");
        }
        
        return new HTMLString(buffer.toString());
        
    }    
    
    public HTMLString getUserName()
    {
        // getUser returns null when the "user" info holds no value, and this call then throws. A
        // null user id renders as "&nbsp".
        String userName = getUser().getUserId();
        if (userName == null)
        {
            userName = "&nbsp";
        }
        else
        {
            userName = escapeHtml(userName);
        }
        
        return new HTMLString(userName);
    }

    /**
     * Escapes character by character, so an '&' that is already escaped is escaped again. For
     * example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. Null input gives null.
     */
    private static String escapeHtml(String value)
    {
        if (value == null)
        {
            return null;
        }
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Throws NullPointerException when getUser finds no value, so both link methods need a user in
     * the info table.
     */
    private boolean isUserLoggedIn()
    {
        return getUser().isLoggedIn();
    }
    
    /**
     * Tests the value, not isReady, so an entry that exists but is empty yields null; the cast
     * throws if the value is not a User.
     */
    private User getUser()
    {
        User user = null;
        ProcessInfo userInfo = (ProcessInfo)getInfo("user");
        if (userInfo.getValue()!= null)
        {
            user = (User)userInfo.getValue();
        }
        
        return user;
        
    }
    
}
