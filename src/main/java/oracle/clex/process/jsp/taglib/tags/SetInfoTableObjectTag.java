package oracle.clex.process.jsp.taglib.tags;

import javax.servlet.jsp.tagext.TagSupport;

import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;
import oracle.cle.process.Service;

/**
 * <code>SetInfoTableObjectTag</code>
 * Sets the ProcessInfo data on the Service instance.
 */
public class SetInfoTableObjectTag extends ShowInfoTableObjectTag
{

  private Object obj;

  /**
   *
   * @param obj
   */
  public void setObject(String obj)
  {
    this.obj = obj;
  }

  /**
   * @param infoName
   * @param  o (objectToPass)
   */
  public void setInfoObject(Object o, String infoName)
  {
    Service service = getService();
    if (service != null)
    {
      ProcessResult myResult = new ProcessResult(infoName, "Object",
        "Set by SetInfoTableTag", service, o);
      try
      {
        if (service.getResultNamed(infoName) == null)
          service.registerResult(myResult);
        service.setResult(infoName, o);
      }
      catch (ProcessInfoException p)
      {
        System.err.println("SetInfoTableObjectTag: Process info exception");
      }
    }
    else
    {
      System.err.println(
        "SetInfoTableObjectTag: Unable to get the Service from the session.");
    }
  }

  /* (non-Javadoc)
   * @see javax.servlet.jsp.tagext.Tag#doStartTag()
   */
  public int doStartTag()
  {
    try
    {
      pageContext.getOut();
      this.session = pageContext.getSession();
      String temp = pageContext.getRequest().getParameter("infoName");
      // The page names the info that it sets; a request naming another one sets nothing, so a
      // client cannot overwrite other results of the service.
      if (temp != null && !temp.equals(super.infoName))
      {
        return TagSupport.SKIP_BODY;
      }
      temp = pageContext.getRequest().getParameter("object");
      if (temp != null)
      {
        setObject(temp);
      }
      setInfoObject(obj, super.infoName);
    }
    catch (Exception ioe)
    {
      System.out.println("SetInfoTableObjectTag: Error generating object: "
        + ioe);
    }

    return TagSupport.SKIP_BODY;
  }

}
