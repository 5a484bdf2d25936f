/*
 * Builds the HTML for a select list from a Collection kept as service info under infoName. The
 * constructor stores its arguments, splits selectValue into an array and loads the collection at
 * once, so buildSelectList works on data read at construction time. buildSelectList returns an
 * empty string when there is nothing to list, may replace the selected number with one stored as
 * info, and hands the rest to the shared HTML utility.
 */
package oracle.clex.process.jsp.taglib.tags;

import java.util.Collection;
import java.util.Vector;

import javax.servlet.http.HttpSession;

public class ShowSelectList extends ShowTag
{

  /**
   * Static, so one value is shared by every instance; when true, fetchData uses three fixed
   * strings instead of reading service info.
   */
  static boolean test = false;

  private String attribute=null;
  private String infoName;
  private String selectValue=null;
  private int selectNumber = 0;
  private String selectValues[];
  private boolean selectInfoName=false;
  private Collection objects;

  public ShowSelectList()
  {   }

  public ShowSelectList(HttpSession session,
                        String infoName,
                        String attribute,
                        String selectValue,
                        int selectNumber,
                        boolean selectInfoName)
  {
    setHttpSession(session);
    this.infoName = infoName;
    this.attribute = attribute;
    this.selectValue = selectValue;
    this.selectNumber = selectNumber;
    this.selectInfoName = selectInfoName;
    selectValues = parseParameters(selectValue);
    fetchData();
  }

  private void fetchData()
  {
    if (test)
    {
       Vector v = new Vector();
       v.addElement(new String("aaaa"));
       v.addElement(new String("bbbb"));
       v.addElement(new String("cccc"));
       objects = v;
    }
    else
    {
      try
      {
        // A value that is not a Collection is caught below and leaves objects null, so
        // buildSelectList later returns an empty string.
        objects = (Collection) getInfoObject(infoName);
      }
      catch (ClassCastException e)
      {
        System.err.println("ShowSelectList: fetchData - The data is not a Collection");
        objects = null;
      }
    }
  }

  public String buildSelectList()
  {
    if ((objects==null) || (objects.isEmpty())) return "";

    // With selectInfoName set, the info named infoName plus "Select" overrides the constructor's
    // number; for infoName "colors" holding "2", selectNumber becomes 2, and a missing entry
    // resets it to 0.
    if (selectInfoName)
    {
      Object obj = getInfoObject(infoName+"Select");
      if (obj!=null)
      {
         String temp = (String) obj;
         selectNumber = Integer.parseInt(temp);
      }
      else
      {
        System.err.println("ShowSelectList: buildSelectList could not find selectInfoName in the infoTable.");
        selectNumber = 0;
      }
    }

    // The selected values are passed as a String[]
    return getHTMLUtil().buildSelectList(objects,
                                       attribute,
                                       selectValues,
                                       selectNumber,
                                       infoName);
  }

}
