/*
 * Tag that writes a select list for the service info named by its infoName attribute, building a
 * ShowSelectList from the tag attributes and printing its HTML. Before building, doStartTag copies
 * the debug attribute into the static test flag of ShowSelectList, which makes that class use
 * fixed sample data.
 */
package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ShowSelectListTag extends TagSupport
{

  String attribute;
  String resource;
  String infoName;
  String selectValue=null;
  int selectNumber=0;
  boolean selectInfoName=false;
  HttpSession session;
  /**
   * Any value other than "false", in any letter case, turns test mode on when the tag runs.
   */
  String test = "false";

  public ShowSelectListTag()
  {
   }

  public void setDebug(String test)
  {
    this.test = test;
  }

  public void setSelectValue(String selectValue)
  {
    this.selectValue = selectValue;
  }

  public void setSelectNumber(int selectNumber)
  {
    this.selectNumber = selectNumber;
  }

  public void setSelectInfoName(boolean selectInfoName)
  {
     this.selectInfoName = selectInfoName;
  }

  public void setAttribute(String attribute)
  {
    this.attribute = attribute;
  }

  public void setInfoName(String infoName)
  {
    this.infoName = infoName;
  }

  public int doStartTag()
  {
    try
    {
      JspWriter out = pageContext.getOut();
      session = pageContext.getSession();

      // The flag is static, so the choice also applies to every ShowSelectList built afterwards
      // until another tag sets it again.
      if (test.equalsIgnoreCase("false"))
         ShowSelectList.test = false;
      else
         ShowSelectList.test  = true;

      String temp = pageContext.getRequest().getParameter("infoName");
      if (temp == null)
      {
        System.err.println("ShowSelectListTag: no param infoName");
        setInfoName(infoName);
      }

      ShowSelectList showSelectList = new ShowSelectList(session,
                                                         infoName,
                                                         attribute,
                                                         selectValue,
                                                         selectNumber,
                                                         selectInfoName);
      out.println(showSelectList.buildSelectList());
    }
    catch (IOException ioe)
    {
      System.out.println("ShowSelectListTag: Error generating table: " + ioe);
    }
    // An IOException is only logged, and the tag still skips its body.
    return SKIP_BODY;
  }

}
