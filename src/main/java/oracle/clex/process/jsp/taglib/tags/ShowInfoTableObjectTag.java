/*
 * Looks up a value in the Service kept in the HTTP session and writes its filtered text into the
 * page. doStartTag stores the session, lets an "infoName" request parameter replace the key, then
 * calls getService and getInfoObject, which subclasses reuse.
 */
package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.cle.process.ProcessInfo;
import oracle.cle.process.Service;
import oracle.clex.process.jsp.taglib.TagUtil;

/**
 * <code>ShowInfoTableObjectTag</code>
 * Displays the object, usually a String, from the ProcessInfo.
 * The object is pulled from the Service instance using the key,
 * or infoName, passed in.
 */
public class ShowInfoTableObjectTag extends TagSupport
{

  protected String infoName = null;
  /**
   * Assigned in doStartTag; getService dereferences it, so it must be set before any lookup.
   */
  protected HttpSession session;

  /**
   *
   * @param infoName
   */
  public void setInfoName(String infoName)
  {
    this.infoName = infoName;
  }

  /**
   * @return Object
   * @param aKey
   */
  public Object getInfoObject(String aKey)
  {
    Object infoValue = null;
    Service service = getService();
    if (service != null)
    {
      ProcessInfo info = (ProcessInfo) service.getInfo(aKey, false); // false means don't create
      // A missing or not-ready info yields null, the same as a missing service.
      if (info != null && info.isReady())
      {
        infoValue = info.getValue();
      }
      else
      {
        System.err.println("ShowInfoTableObjectTag: Unable to get the key " +
                           aKey +
                           " from the service.  The parameter may not be registered.");
      }
      return infoValue;
    }
    else
    {
      System.err.println(
        "ShowInfoTableObjectTag: Unable to get the Service from the session.");
      return null;
    }
  }

  /**
   * @return Service
   */
  protected Service getService()
  {
    // The service sits under the service name plus ".service", e.g. servicename "orders" gives key
    // "orders.service".
    String serviceName = (String) session.getAttribute("servicename");
    // Get the service
    return (Service) session.getAttribute(serviceName + ".service");
  }

  /* (non-Javadoc)
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag()
  {
    try
    {
      JspWriter out = pageContext.getOut();
      this.session = pageContext.getSession();
      String temp = pageContext.getRequest().getParameter("infoName");
      // The parameter overwrites the field, so the new key stays on this tag instance.
      if (temp != null)
      {
        setInfoName(temp);
      }
      Object o = getInfoObject(infoName);
      // A null value prints nothing; anything else is filtered before output.
      if (o != null)
      {
        out.println(TagUtil.filter(o.toString()));
      }
    }
    catch (IOException ioe)
    {
      System.out.println("ShowInfoTableObjectTag: Error generating object: " +
                         ioe);
    }
    return TagSupport.SKIP_BODY;
  }
}
