package oracle.clex.process.jsp.taglib.tags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cle.process.ProcessInfo;
import oracle.cle.process.Service;
import oracle.clex.process.jsp.taglib.CollectionHelper;
import oracle.clex.process.jsp.taglib.HTMLConstants;
import oracle.clex.process.jsp.taglib.HTMLUtil;

/**
 * <code>ShowListsAsTable</code>
 * Renders a Vector of column Vectors from the service as an HTML table.
 */

public class ShowListsAsTable extends HTMLUtil
{
  /** Test flag
     */
  static boolean test = false;

  /**
     * If true, borders are not displayed.
     */
  boolean clear = true;

  /**
     * May contain a list of objects of any type
     */
  private Vector objects;

  /**
	 * Field session
	 */
  private HttpSession session = null;

  /**
     * Parameters that are passed along with links
     */
  protected String extraParameters = null;

  /**
     * The info name.
     */
  private String infoName;

  /**
     * The display parameters that specify how certain information is to be
     * displayed.
     */
  private int[] displayParameters;

  /**
     * Column names for table headers
     */
  private String[] columnNames = null;

  /**
     * Column widths used for the table header
     */
  private int[] displayLengths = null;

  /** Constructor for ShowListsAsTable.
	 */
  public ShowListsAsTable()
  {
  }

  /** Constructor for ShowListsAsTable.
     * @param session
     * @param inputDisplayParameters
     * @param infoName
     * @param extraParameters
     * @param clear
     * @param columnNames
     * @param stringDisplayLengths
     */
  public ShowListsAsTable(
    HttpSession session,
    String inputDisplayParameters,
    String infoName,
    String extraParameters,
    boolean clear,
    String[] columnNames,
    String[] stringDisplayLengths)
  {
    this.setHttpSession(session);
    this.setInfoName(infoName);
    this.extraParameters = extraParameters;
    this.setClear(clear);
    this.columnNames = columnNames;
    if (stringDisplayLengths != null)
    {
      displayLengths = new int[stringDisplayLengths.length];
      for (int i = 0; i < stringDisplayLengths.length; i++)
      {
        displayLengths[i] = Integer.parseInt(stringDisplayLengths[i]);
      }
    }
    //  Set the local list of objects from the service call
    this.fetchData();
    //  Set the desired display parameters
    this.parseDisplayParameters(inputDisplayParameters);
  }

  /**
     * @param clear The clear to set.
     */
  public void setClear(boolean clear)
  {
    this.clear = clear;
    System.err.println(" " + clear);
  }

  /** Setter for infoName
	 * @param infoName
	 */
  protected void setInfoName(String infoName)
  {
    this.infoName = infoName;
  }

  /** getter method for infoName.
	 * @return String infoName
	 */
  protected String getInfoName()
  {
    return infoName;
  }

  /**
	 * @return Service
	 */
  public Service getService()
  {
    // Get the session
    HttpSession session = this.getHttpSession();
    // If session == null, stop further processing.
    if (session != null)
    {
      // Get the service name
      String serviceName = (String) session.getAttribute("servicename");
      // If serviceName == null, stop further processing.
      if (serviceName != null)
      {
        return (Service) session.getAttribute(serviceName + ".service");
      }
      else
      {
        System.err.println(
          "ShowListsAsTable: Unable to get the ServiceName from the session.");
        return null;
      }
    }
    else
    {
      System.err.println(
        "ShowListsAsTable: Unable to get the session.");
      return null;
    }
  }

  /** <code>getInfoObject</code> gets an object associated with a keyname.
     * @param aKey
     * @return the Object
     */
  public Object getInfoObject(String aKey)
  {
    Object infoValue = null;
    Service service = this.getService();
    if (service != null)
    {
      ProcessInfo info = (ProcessInfo) service.getInfo(aKey, false); // false means don't create
      if (info != null && info.isReady())
      {
        infoValue = info.getValue();
      }
      else
      {
        System.err.println(
          "ShowListsAsTable: Unable to get the key "
          + aKey
          + " from the service.  The parameter may not be registered.");
      }
      return infoValue;
    }
    else
    {
      System.err.println(
        "ShowListsAsTable: Unable to get the Service from the session.");
      return null;
    }
  }

  /**
	 * Gets the objects from the service and sets them to the list
	 */
  private void fetchData()
  {
    Object temp = this.getInfoObject(this.getInfoName());
    if (temp instanceof Hashtable)
    {
      this.objects = CollectionHelper.convertToVector((Hashtable) temp);
    }
    else
    {
      //  Otherwise the data is expected to be a Vector
      Vector objects = null;
      try
      {
        objects = (Vector) this.getInfoObject(this.getInfoName());
      }
      catch (ClassCastException e)
      {
        System.err.println(
          "ShowListsAsTable: fetchData - The data is not a Vector");
        objects = null;
      }
      this.objects = objects;
    }
  }

  /** Setter for httpSession
	 * @param httpSession
	 */
  public void setHttpSession(HttpSession httpSession)
  {
    this.session = httpSession;
  }

  /** getter method for httpSession.
	 * @return HttpSession
	 */
  public HttpSession getHttpSession()
  {
    return session;
  }

  /**
	 * Builds this table
	 * @return String The HTML table
	 */
  public String buildTable()
  {
    String htmlTable = "";
    if (objects != null && !objects.isEmpty())
    {
      htmlTable = buildListsTable(objects, this.displayParameters, this.getInfoName());
    }
    return htmlTable;
  }

  /**
     * Maps each display type name to its display code.
     * @param temp
     */
  private void parseDisplayParameters(String temp)
  {
    StringTokenizer tokenizer = new StringTokenizer(temp, "|,");
    int numTokens = tokenizer.countTokens();
    displayParameters = new int[numTokens];
    int i = 0;
    while (tokenizer.hasMoreElements())
    {
      String token = tokenizer.nextToken();
      if (token.equalsIgnoreCase("TEXT"))
      {
        displayParameters[i] = HTMLConstants.TEXT;
      }
      else
        if (token.equalsIgnoreCase("CHECKBOX"))
        {
          displayParameters[i] = HTMLConstants.CHECKBOX;
        }
        else
          if (token.equalsIgnoreCase("SELECT"))
          {
            displayParameters[i] = HTMLConstants.SELECT;
          }
          else
            if (token.equalsIgnoreCase("RADIO"))
            {
              displayParameters[i] = HTMLConstants.RADIO;
            }
            else
              if (token.equalsIgnoreCase("LINK"))
              {
                displayParameters[i] = HTMLConstants.LINK;
              }
              else
                if (token.equalsIgnoreCase("SUBMIT"))
                {
                  displayParameters[i] = HTMLConstants.SUBMIT;
                }
                else
                  if (token.equalsIgnoreCase("TEXTBOX"))
                  {
                    displayParameters[i] = HTMLConstants.TEXTBOX;
                  }
                  else
                    if (token.equalsIgnoreCase("ERROR"))
                    {
                      displayParameters[i] = HTMLConstants.ERROR;
                    }
                    else
                      if (token.equalsIgnoreCase("NONE"))
                      {
                        displayParameters[i] = HTMLConstants.NONE;
                      }
                      else
                      {
                        System.err.println(
                          "ShowListsAsTable: parseDisplayParameters was unable to parse element "
                          + i
                          + ".  Setting to TEXT.");
                        displayParameters[i] = HTMLConstants.TEXT;
                      }
      i++;
    }
  }

  /**
     * @param tableWidth
     * @return the opening table tag
     */
  private String buildTableTag(int tableWidth)
  {
    StringBuffer tableBuffer = new StringBuffer();
    tableBuffer.append("<table ");
    tableBuffer.append(" border=\"");
    if (clear)
    {
      tableBuffer.append("0");
    }
    else
    {
      tableBuffer.append(HTMLConstants.TABLE_BORDER);
    }
    tableBuffer.append("\"");
    tableBuffer.append(" ");
    tableBuffer.append("cellpadding=\"");
    tableBuffer.append(HTMLConstants.TABLE_CELLPADDING);
    tableBuffer.append("\"");
    tableBuffer.append(" ");
    tableBuffer.append("cellspacing=\"");
    tableBuffer.append(HTMLConstants.TABLE_CELLSPACING);
    tableBuffer.append("\"");
    tableBuffer.append(" ");
    tableBuffer.append("bordercolor=\"");
    tableBuffer.append("#669966");
    tableBuffer.append("\"");
    tableBuffer.append(">\n");
    return tableBuffer.toString();
  }

  /** <code>buildSelectList</code>
     * creates a select list from a collection of objects, the index to any selected item, and a name
     * the collection of objects may be a vector of strings, a vector of objects, or a collection.
     * Drop listboxes are very inefficient in this method but it is very generic.
     * @param collection (The collection of objects)
     * @param attribute (the attribute to call toString() on)
     * @param selectValues (list of objects to select from provided list
     * @param selectNumber (tells which option index item to select, if selectList is null)
     * @param name (The name to associate with the listbox)
     * @return String (the HTML listbox)
     */

  public String buildSelectList(
    Collection collection,
    String attribute,
    String[] selectValues,
    int selectNumber,
    String name)
  {
    // Iterator to move through the collection.
    Iterator iterator = null;
    // Counter for item placement.
    int counter = 0;
    // Holds the objects to use.
    Object resource = null;
    // Buffer for the HTML.
    StringBuffer htmlBuffer = new StringBuffer();
    htmlBuffer.append("<select name=\"");
    // Assign name if it is not already assigned
    if (name == null)
    {
      htmlBuffer.append("selectList");
    }
    else
    {
      htmlBuffer.append(name + "Select");
    }
    // close the select tag
    htmlBuffer.append("\">\n");
    // Iterate through
    iterator = collection.iterator();
    while (iterator.hasNext())
    {
      resource = iterator.next();
      String temp = null;
      Object returnObject = null;
      if (attribute != null)
      {
        // Get the object using reflection
        returnObject = HTMLUtil.getBottomObject(resource, attribute);
        // If the object is not found, default to the given Object
        if (returnObject == null)
        {
          returnObject = resource;
        }
        temp = String.valueOf(returnObject);
      }
      else
      { // if given attribute is null, assume object is a String.
        if (resource instanceof Vector) // Method is meant to deal with vectors
        {
          Vector v = (Vector) resource;
          temp = (String) v.elementAt(counter);
          returnObject = temp;
        }
        else
        {
          if (resource != null)
          { // we assume resource is a String
            temp = (String) resource;
          }
          else
          {
            temp = "";
          }
          returnObject = temp;
        }
      }
      // Found the object, so add to buffer.
      if (returnObject != null)
      {
        htmlBuffer.append(
          "<option value=\"" + counter + "\"");
        // Check to see if this is a selected item
        if ((selectValues == null) || (selectValues.length == 0))
        {
          if (counter == selectNumber)
          {
            htmlBuffer.append(" selected");
          }
        }
        else
        { // selectValues are not null compare the obj to see if this is an initially selected item
          for (int j = 0; j < selectValues.length; j++)
          {
            if (selectValues[j].equals(temp))
            {
              htmlBuffer.append(" selected");
            }
          }
        }
        htmlBuffer.append(">" + temp + "</option>\n");
      }
      counter++;
    }
    htmlBuffer.append("</select>\n");
    return htmlBuffer.toString();
  }

  /** <code>buildLinkTD</code>
     * builds the link, contains the entire returnObject including off-site url references...
     * @param ro
     * @param shading (determines the alternating row color)
     * @param name (the parameter name passed with the link)
     * @param row (the row number passed with the link)
     * @return String (the return String)
     */
  private String buildLinkTD(
    Object ro,
    boolean shading,
    String name,
    int row)
  {
    StringBuffer linkBuffer = new StringBuffer("<td");
    linkBuffer.append(determineClass(shading, "LEFT"));
    linkBuffer.append(">");
    linkBuffer.append(
      " <a href=\""
        + this.getLinkParameters()
        + "&rowNumber="
        + row
        + "&"
        + name
        + "=");
    linkBuffer.append(ro.toString());
    linkBuffer.append("\"  METHODS=\"POST\">");
    linkBuffer.append(ro.toString());
    linkBuffer.append("  </a>");
    linkBuffer.append("</td>\n");
    return linkBuffer.toString();
  }

  /**
     * @return the controller URL with the PageId, or null without a controller
     */
  public String getLinkParameters()
  {
    String controller = (String) this.getInfoObject("controller");
    String pageId = (String) this.getInfoObject("PageId");
    if (pageId == null)
    {
      System.err.println(
        "ShowListsAsTable: Unable to get the PageId from the session.");
    }
    String temp = "";
    if (controller != null)
    {
      if (pageId == null)
      {
        return (controller + temp);
      }
      else
      {
        return (
          controller
            + "?PageId="
            + pageId
            + temp);
      }
    }
    else
    {
      System.err.println(
        "ShowListsAsTable: Unable to get the controller from the session.");
      return null;
    }
  }

  /**
     * @param allColumns
     * @return number of rows
     */
  private int getNumberOfRows(Vector[] allColumns)
  {
    int num = 0;
    for (int i = 0; i < allColumns.length; i++)
    {
      if (allColumns[i].size() > num)
      {
        num = allColumns[i].size();
      }
    }
    return num;
  }

  /** <code>buildListsTable</code>
     * creates a table from any possible collection, dependent on what values of displayParameters you set
     * @param columnsCollection (is a Vector of Vectors of all columns)
     * @param displayParameters (the collection of all display parameters)
     * @param infoName (the prefix for the field names)
     * @return String (the return String)
     */
  private String buildListsTable(
    Vector columnsCollection,
    int[] displayParameters,
    String infoName)
  {
    /* The actual result of the call */
    StringBuffer htmlBuffer = new StringBuffer(1024);
    try
    {
      /* This will always be the width of the table */
      int width = 550;
      /* start table tag */
      htmlBuffer.append(buildTableTag(1024));
      // Build header column names if exists, else create default ones
      if (!clear)
      {
        if (displayLengths == null)
        {
          displayLengths = new int[columnsCollection.size()];
          for (int i = 0; i < columnsCollection.size(); i++)
          {
            displayLengths[i] = 100;
          }
        }
        htmlBuffer.append(buildHeader(columnNames, displayLengths, width));
      }
      //  Convert to array from vector
      ArrayList cols = new ArrayList(columnsCollection);
      Vector[] col = new Vector[cols.size()];
      int z = 0;
      Iterator it = cols.iterator();
      while (it.hasNext())
      {
        col[z] = (Vector) it.next();
        z++;
      }
      //  Now we know how many times to go through the whole
      //  table
      /* The actual number of rows in the table */
      int rows = this.getNumberOfRows(col);
      /* The shading that the rows will retain */
      boolean lightShading = false;
      /* Build rows of the table, going through each column */
      for (int rowCounter = 0; rowCounter < rows; rowCounter++)
      {
        /* This Buffer will contain the specific rows */
        StringBuffer trBuffer = new StringBuffer();
        /* Build the row info*/
        trBuffer.append("<tr> ");
        //  Determine if we have lightshade for this specific row.
        if (clear)
        {
          lightShading = false;
        }
        else
        {
          if (rowCounter % 2 != 0)
          {
            lightShading = true;
          }
          else
          {
            lightShading = false;
          }
        }

        /*
           * Select the columns and their respective display codes
           */
        for (int j = 0; j < col.length; j++)
        {
          // a shorter column leaves its remaining cells empty
          Object resource = rowCounter < col[j].size() ? col[j].get(rowCounter) : null;
          /* Buffer to hold the individual cell info */
          StringBuffer tdBuffer = new StringBuffer();
          // Holds the objects to use.
          Object returnObject = null;
          int displayParameter = displayParameters[j]; /* The current
              displayParam */
          try
          {
            if (displayParameter != HTMLConstants.SELECT) /* not a select list */
            {
              returnObject = HTMLUtil.getBottomObject(resource, "toString");
            }
            else
            {
              returnObject = resource;
            }
          }
          catch (Exception e1)
          {
            System.err.println(e1.toString());
            e1.printStackTrace();
          }
          /* If the value is not null */
          if (returnObject != null)
          {
            /* Select between various displays */
            if (displayParameter == HTMLConstants.CHECKBOX) /* Checkbox display */
            {
              tdBuffer.append(
                buildCheckBoxTD(
                  returnObject, lightShading, infoName + j));
            }
            else if (displayParameter == HTMLConstants.RADIO) /* Radio button */
            {
              tdBuffer.append(
                buildRadioTD(
                  returnObject, lightShading, infoName + j, "cle-seq",
                  null));
            }
            else if (displayParameter == HTMLConstants.SELECT) /* Select list */
            {
              Collection temp = (Collection) returnObject;
              Iterator iterator = temp.iterator();
              tdBuffer.append(
                buildSelectTD(
                  (Collection) iterator.next(),
                  null,
                  lightShading, infoName + j));
            }
            else if (displayParameter == HTMLConstants.TEXTBOX) /* Text box */
            {
              tdBuffer.append(
                buildTextBoxTD(
                  returnObject,
                  lightShading,
                  200,
                  infoName + j,
                  "LEFT"));
            }
            else if (displayParameter == HTMLConstants.LINK) /* Link display */
            {
              tdBuffer.append(
                buildLinkTD(returnObject,
                  lightShading,
                  infoName + j,
                  rowCounter));
            }
            else if (displayParameter == HTMLConstants.ERROR) /* Error display */
            {
              tdBuffer.append(
                buildTextTD(returnObject, lightShading, "error"));
            }
            else /* TEXT DISPLAY */
            {
              tdBuffer.append(
                buildTextTD(
                  returnObject,
                  lightShading, "LEFT"));
            }
          }
          else
          { /* In case all the values in
              the column is null -- like for checkboxes */
            //  Add an extra clause for blank display type
            if (displayParameters[j] == HTMLConstants.RADIO) /* Radio button */
            {
              tdBuffer.append(
                buildRadioTD(
                  new Boolean(false),
                  lightShading,
                  infoName + j,
                  "cle-seq",
                  null));
            }
            else
              if (displayParameters[j] == HTMLConstants.TEXTBOX) /* Text box */
              {
                tdBuffer.append(
                  buildTextBoxTD(
                    "",
                    lightShading,
                    200,
                    infoName + j,
                    "LEFT"));
              }
              else
                if (displayParameters[j] == HTMLConstants.NONE) /* No display */
                {
                  tdBuffer.append("");
                }
                else
                  if (displayParameters[j] == HTMLConstants.CHECKBOX) /* Checkbox */
                  {
                    tdBuffer.append(
                      buildCheckBoxTD(
                        new Boolean(false),
                        lightShading,
                        infoName + j));
                  }
                  else /* Text, link, error or select: an empty cell */
                  {
                    tdBuffer.append(buildTextTD("", lightShading, "LEFT"));
                  }
          }

          /* Append tdBuffer to the trBuffer */
          trBuffer.append(tdBuffer.toString());
        }
        //  Append the ending row tag
        trBuffer.append("</tr>\n");
        //  Append this particular row
        htmlBuffer.append(trBuffer.toString());
      }
      /* Append the ending table tag to the buffer */
      htmlBuffer.append("</table>\n");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return htmlBuffer.toString();
  }

}
