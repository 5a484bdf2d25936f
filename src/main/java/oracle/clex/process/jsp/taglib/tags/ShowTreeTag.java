/*
 * Renders a collection of objects as an HTML table tree in a JSP page. Each node's label, id and
 * children are read through no-arg getters named by dotted paths, with one path per depth when a
 * comma list is given. doStartTag loads the roots from a process Service info object and restores
 * the selected ids and the set of open node numbers from the request. drawTree then walks every
 * node depth first, numbering each in pre-order and writing rows into the shared html buffer
 * through getTree and drawRow. Each triangle is an image button whose name carries its node number
 * and a backslash marker; after the walk, replaceExpandedList swaps each marker for the list of
 * open nodes, which parseParameters reads back on the next submit.
 */
package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import oracle.cle.process.ProcessInfo;
import oracle.cle.process.Service;

public class ShowTreeTag extends TagSupport
{
  /**
   * Depth of the node being drawn, 0 for roots; it picks the per-level getter and the number of
   * indent images.
   */
  int currentLevel = 0;
  /**
   * Taken from the "nextLevel" request parameter and echoed into selection links by drawSelection.
   */
  int nextLevelToDisplay = 1;
  /**
   * Pre-order number of the node being walked; it names the expand buttons and is the row id when
   * idAttribute yields nothing.
   */
  int dataItemNumber=0;
  /**
   * Node number from the "dataItem" parameter; parseParameters opens or closes this node, and
   * drawSelection echoes it in links.
   */
  int expandDataItem = 0;
  /**
   * Expanded rows at this depth or deeper get drawSelection controls; shallower expanded rows get
   * a plain treeId link.
   */
  int levelSelectable = 0;
  /**
   * Open state of the node getTree is at, read by drawRow to choose the down or right triangle.
   */
  boolean isExpanded=true;
  boolean isShown=true;                     // whether the node getTree is given has its row drawn
  /**
   * With multiSelect, selectable labels become checkboxes or radios instead of links.
   */
  boolean multiSelect = false;
  boolean readOnly = false;
  /**
   * When true, buildSelectedNodes reads the selected ids from an info object rather than from the
   * request.
   */
  boolean selectInfoName = false;
  boolean useRadio=false;
  boolean multipleAttributes = false;       // if the user defines attributes like attributeName1,attributeName2
  Vector attributeVector = null;            // this vector holds the atrribute names from attribute
  boolean multipleCollectionAttributes = false;        // if multiple attributes kept here
  Vector collectionAttributeVector = null;
  String idAttribute = null;                // if the selection values are not the same as the displayed values
  String requestTarget = null;
  /**
   * Root objects; each element starts its own numbered subtree.
   */
  Collection data;
  /**
   * Raw id strings submitted in the "<idAttribute>CheckBox" parameter, or null when none were
   * found.
   */
  TreeSet currentlySelected;
  /**
   * Integer numbers of open nodes, carried from one request to the next inside the expand button
   * names.
   */
  TreeSet expandedNodes;
  /**
   * Output buffer shared by drawTree, drawRow and getIndent for one render.
   */
  StringBuffer html;
  HttpSession session;
  /**
   * Appended to the request target after the PageId query.
   */
  String linkTarget= null;
  /**
   * Info key under which the root collection is stored.
   */
  String infoName;
  /**
   * Getter path(s) for each row's label; a comma list gives one per depth.
   */
  String attribute;
  /**
   * Getter path(s) for each node's children; a comma list gives one per depth.
   */
  String collectionAttribute;
  boolean debug=false;
  boolean expandAll = false;


  final String OFF_TD = "</td>\n";
  final String ON_TD = "  <td height=\"20\" valign=\"middle\" class=\"bodytext\">\n";
  final String OFF_TR = "  </tr>\n";
  final String ON_TR = "<tr>\n";

  /**
   * Built in doStartTag because the image URLs depend on the server name, port and context path of
   * the request.
   */
  String PLACEHOLDER_GIF = null;
  String DOWN  = null;
  String RIGHT = null;

  String resourceServletURL = "";

  /**
   * Top-level numbering continues from the previous root's subtree. With two roots that each have
   * two children of two leaves, the first root is 0, its children are 1 and 4, the leaves are 2,
   * 3, 5 and 6, and the second root is 7.
   */
  protected String drawTree()
  {
    html = new StringBuffer(1024);
    html.append(generateTableHeader());
    Iterator e = data.iterator();
    int startingLevel = currentLevel;
    while (e.hasNext())
    {
      expandedNodes.add(new Integer(dataItemNumber));  // top-level nodes are always shown expanded
      // Restores the depth before each root, because getTree returns with currentLevel one higher.
      currentLevel = startingLevel;
      Object currentNode = e.next();
      getTree(currentNode);
      dataItemNumber++;                    // incrment the dataItemNumber after every main node
      currentLevel--;
    }
    html.append(generateEndTable());
    return html.toString();
  }

  /**
   * Comma-joins the open node numbers in ascending order, e.g. {0, 3, 11} gives "0,3,11"; an empty
   * set gives "".
   */
  protected String getExpandedNodesAsString()
  {
    StringBuffer result = new StringBuffer("");
    Iterator i = expandedNodes.iterator();
    String temp = "";
    int count = 0;
    while (i.hasNext())
    {
      temp = i.next().toString();
      if (count != 0) result.append(",");
      result.append(temp);
      count++;
    }
    return result.toString();
  }

  /**
   * Draws a row for currentNode, then walks its children one level deeper. A child is a leaf only
   * when its collection getter yields null; an empty collection still makes it a branch. Children
   * are walked, and so numbered, whether or not they are drawn; they are drawn only below a drawn,
   * open node. getTree leaves currentLevel one higher than it found
   * it, so each caller steps it back after the call.
   */
  public void getTree(Object currentNode)
  {
    String methodToCall = getCollectionMethod(currentLevel);

    Collection nextLevel = (Collection)getBottomObject(currentNode,methodToCall);

    // expandAll forces every node open, whatever the request said.
    if ((expandAll) || (expandedNodes.contains(new Integer(dataItemNumber))))
      isExpanded=true;
    else isExpanded=false;

    // A child's walk changes isExpanded, so this node's own state is kept for its other children.
    boolean shown = isShown;
    boolean open = isExpanded;
    if (shown) drawRow(currentNode , true);

    // Children are tested and drawn at the next depth, so their getters and indent come from level
    // currentLevel + 1.
    currentLevel++;

    if (nextLevel != null)
    {
      Iterator e = nextLevel.iterator();
      while (e.hasNext())
      {
        Object emp = e.next();
        // Each child takes the next number before its own subtree is walked, which gives the
        // pre-order numbering that drawTree continues.
        dataItemNumber++;
        methodToCall = getCollectionMethod(currentLevel);
        // The child is a branch when its own level's collection getter returns non-null; only
        // branches recurse.
        if ((getBottomObject(emp,methodToCall)) != null)
        {
          // A hidden or closed ancestor hides the whole subtree, but the walk below still runs so
          // numbers stay stable.
          isShown = shown && open;
          getTree(emp);
          currentLevel--;
        }
        else if (shown && open) drawRow(emp , false);
      }
    }
    // Restores this node's visibility so the caller's next sibling is not affected by a hidden
    // descendant.
    isShown = shown;
    if (expandAll)
      isExpanded = true;
  }

  /**
   * Writes num placeholder images straight into the html buffer and returns an empty string, so
   * the caller's append adds nothing. The images land in the right place because ON_TD was
   * appended just before.
   */
  protected String getIndent(int num)
  {
    StringBuffer filler = new StringBuffer();
    for (int i = 0; i < num; i++)
      html.append(PLACEHOLDER_GIF);
    return (filler.toString());
  }

  /**
   * Same lookup as getData: test data in debug mode, otherwise the infoName info object.
   */
  protected void fetchData()
  {
    if (debug) createTestData();
    else
      data = (Collection)getInfoObject(infoName);
  }

  /**
   * Must run before parseParameters, which adds to the expandedNodes set created here.
   * currentlySelected is filled only when idAttribute is set and values are found. The values
   * are the "<idAttribute>CheckBox" boxes that buildCheckBox writes, taken from the request or,
   * with selectInfoName, from a String[] info object.
   */
  protected void buildSelectedNodes()
  {
    expandedNodes = new TreeSet();
    // nothing is selected until this request or info says so
    currentlySelected = null;
    String[] test;


    if (idAttribute != null)
    {
      // A stored value that is not a String[] is treated as no selection.
      if (selectInfoName)
      {
        Object o = getInfoObject(idAttribute+"CheckBox");
        if (o != null)
        try
        {
          test = (String[])o;
        }
        catch (ClassCastException e)
        {
          test = null;
        }
        else test = null;
      }
      else
        test = super.pageContext.getRequest().getParameterValues(idAttribute+"CheckBox");  // parse selected parameters
      if (test != null)
      {
        currentlySelected = new TreeSet();
        for (int y = 0; y < test.length; y++)
        {
          currentlySelected.add(test[y]);
        }
        return;
      }
    }
  }

  protected void getData()
  {
    if (debug) createTestData();
    else
      data = (Collection)getInfoObject(infoName);
  }

  /**
   * Requires a session holding the service, since every info lookup goes through getService.
   * Initialisation must run in this order: the image tags, then the selection and expanded-node
   * state, then the data, then the request parameters, and drawing comes last.
   */
  public int doStartTag()
  {
    session = super.pageContext.getSession();
    String serverName = super.pageContext.getRequest().getServerName();
    int port = super.pageContext.getRequest().getServerPort();
    String servContext = ((HttpServletRequest)super.pageContext.getRequest()).getContextPath();

    // Escaped once here, so every later use can drop it directly into an HTML attribute.
    resourceServletURL = escapeHtml(new StringBuffer().append("http://").append(serverName).append(":").append(port).append(servContext).append("/servlet/oracle.clex.trial.util.ResourceServlet").toString());

    PLACEHOLDER_GIF = new StringBuffer().append("    \t<img src=\"").append(resourceServletURL).append("?ref=oracle.clex.process.jsp.taglib.tags.ShowTreeTag&res=placeholder.gif&contenttype=image/gif\" ").append("width=\"20\" height=\"20\">\n").toString();

    DOWN = new StringBuffer().append("<img src=\"").append(resourceServletURL).append("?ref=oracle.clex.process.jsp.taglib.tags.ShowTreeTag&res=triangle_down.gif&contenttype=image/gif\" border=\"0\" ").append("width=\"20\" height=\"20\" alt=\"Triangle Down\">").toString();

    RIGHT = new StringBuffer().append("<img src=\"").append(resourceServletURL).append("?ref=oracle.clex.process.jsp.taglib.tags.ShowTreeTag&res=triangle_right.gif&contenttype=image/gif\" ").append("border=\"0\" width=\"20\" height=\"20\" ").append("alt=\"Triangle Right\">").toString();

    // Creates expandedNodes, so it must come before parseParameters and drawTree.
    buildSelectedNodes();
    getData();
    // Counters are reset on each start because the handler's fields otherwise keep their values
    // from the last render.
    currentLevel = 0;
    dataItemNumber = 0;

    try
    {
      JspWriter out = super.pageContext.getOut();
      String temp = super.pageContext.getRequest().getParameter("nextLevel");

      if (temp == null)
      {
        System.err.println("ShowTreeTag: no param nextlevel");
        setNextLevel(1);
      }
      else setNextLevel(Integer.parseInt(temp));

      temp = super.pageContext.getRequest().getParameter("dataItem");
      if (temp == null)
        System.err.println("ShowTreeTag: no param dataItem");
      else setDataItem(Integer.parseInt(temp));

      String temp2 = super.pageContext.getRequest().getParameter("selectInfoName");

      // A present parameter overrides the tag attribute; an absent one leaves it as set.
      // buildSelectedNodes has already run by this point.
      if (temp2 != null)
      {
        Boolean b = new Boolean(temp2);
        setSelectInfoName(b.booleanValue());
      }

      Enumeration parameterNames = super.pageContext.getRequest().getParameterNames();
      parseParameters(parameterNames);
      // The first root's getTree reads isShown, so roots are always drawn.
      isExpanded = true;
      isShown = true;
      if (data != null)
        out.println(replaceExpandedList(drawTree()));
    }
    catch (IOException ioe)
    {
      System.out.println("ShowTreeTag: Error generating tree: "+ioe);
    }
    // 0 is Tag.SKIP_BODY, so the tag's body is not evaluated.
    return 0;
  }

  protected String generateTableHeader()
  {
    return "<table width=\"700\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n";
  }

  protected String generateEndTable()
  {
    return "</table>\n";
  }

  /**
   * Reads expand button clicks. A clicked image input submits its name plus ".x", e.g.
   * "dataItem=5&expand=false&expandedList=0,5,9&dummy=.x". The "dummy=" pair exists so the ".x"
   * lands in an ignored value rather than on the last number of the list.
   */
  protected void parseParameters(Enumeration e)
  {
    String key = null;
    String value = null;
    while (e.hasMoreElements())
    {
      Object o = e.nextElement();
      String temp = o.toString();
      // Only the ".x" copy is read, so each click is handled once even though ".y" is sent too.
      if ((temp.startsWith("dataItem")) && (temp.endsWith(".x")))
      {
        boolean remove = false;
        StringTokenizer st = new StringTokenizer(temp,"&");
        while (st.hasMoreTokens())
        {
          String pair = (String)st.nextElement();
          StringTokenizer t = new StringTokenizer(pair,"=");
          key = null;
          value = null;
          while (t.hasMoreElements())
          {
            key = (String)t.nextElement();
            value = (String)t.nextElement();
          }
          // The node number comes first in the name, so expandDataItem is set before "expand" uses
          // it.
          if (key.equals("dataItem"))
          {
            setDataItem(Integer.parseInt(value));
          }
          else if (key.equals("expandedList"))
          {
            addToExpandedNodes(value);
          }
          else if (key.equals("expand"))
          {
            if (value.equals("true"))
              expandedNodes.add(new Integer(expandDataItem));
            else remove = true;
          }
        }
        // Removal is deferred because the expandedList that follows still holds the node being
        // closed and would otherwise re-add it.
        if (remove)
          expandedNodes.remove(new Integer(expandDataItem));
      }
    }
  }

  /**
   * Each comma token must be an integer; other text throws NumberFormatException.
   */
  protected void addToExpandedNodes(String input)
  {
    if (input != null)
    {
      StringTokenizer tokenizer = new StringTokenizer(input,",");
      tokenizer.countTokens();
      while (tokenizer.hasMoreElements())
      {
        String token = tokenizer.nextToken();
        expandedNodes.add(new Integer(token));
      }
    }
  }

  /**
   * Builds the label cell's ending and closes it with OFF_TD. The local html shadows the field, so
   * the result is returned rather than written.
   */
  protected String drawSelection(Object o, String id, boolean isSelectable)
  {
    StringBuffer html = new StringBuffer(1024);
    String attribute = null;
    attribute = getIdAttribute();
    String tempId;

    if (attribute != null)
      tempId = idAttribute+"Selected";
    else
      tempId = "treeSelected";


    if (multiSelect)
    {
      if (isSelectable)
      {
        if (useRadio)
          html.append(buildRadio(o,idAttribute,id));
        else
          html.append(buildCheckBox(o,idAttribute,id));
      }
      else
      {
        if (o == null) o = new String("");
        html.append(escapeHtml(o.toString()));
      }
      html.append(OFF_TD);
    }
    else
    {
      if (isSelectable)
      {
        // e.g. idAttribute "empId", id "42", nextLevel 1 and dataItem 3 give
        // "&empIdSelected=42&nextLevel=1&dataItem=3" after the request target.
        html.append(buildLink(o,new StringBuffer().append("&").append(tempId).append("=").append(id).append("&nextLevel=").append(nextLevelToDisplay).append("&dataItem=").append(expandDataItem).toString()));
      }
      else
      {
        if (o != null)
          html.append(escapeHtml(o.toString()));
        else
          html.append("");
      }
      html.append(OFF_TD);
    }
    return html.toString();
  }

  /**
   * Each backslash marker written by drawRow is replaced by "&expandedList=<list>": "A\B\C"
   * becomes "A&expandedList=L" + "B&expandedList=L" + "C". Nothing is inserted after the last
   * token.
   */
  protected String replaceExpandedList(String input)
  {
    String parameterName = "&expandedList=";
    String expandedNodeList = getExpandedNodesAsString();
    StringBuffer out = new StringBuffer(input.length());
    StringTokenizer st = new StringTokenizer(input,"\\");
    int numberSoFar = 0;
    int i = st.countTokens();
    while (st.hasMoreTokens())
    {
      out.append(st.nextToken());
      if (numberSoFar < (i-1))
      {
        out.append(parameterName);
        out.append(expandedNodeList);
        numberSoFar++;
      }
    }
    return out.toString();
  }

  /**
   * Returns true for every input, including both readOnly cases.
   */
  protected boolean isSelectable(boolean hasChildren, int theLevel)
  {
    if (readOnly)
    {
      if (levelSelectable <= theLevel)
        return true;
    }
    return true;
  }

  /**
   * Follows a dotted getter path from initial, e.g. "manager.name" calls getManager() and then
   * getName() on its result. It returns null when either argument is null or a getter is missing,
   * inaccessible or throws.
   */
  protected Object getBottomObject(Object initial, String attributeName)
  {
    String methodName = null;

    if ((initial !=null) && (attributeName != null))
    {
      // StringTokenizer never yields empty tokens, so getMethodName always receives at least one
      // character.
      StringTokenizer st = new StringTokenizer(attributeName,".");
      try
      {
        while (st.hasMoreElements())
        {
          String temp = st.nextElement().toString();
          methodName = getMethodName(temp);
          Method method = initial.getClass().getMethod(methodName,null);
          initial = method.invoke(initial,null);
        }
        return initial;
      }
      catch (InvocationTargetException i)
      {
        System.err.println("ShowTreeTag:getBottomObject "+i);
        return null;
      }
      catch (IllegalAccessException e)
      {
        System.err.println("ShowTreeTag:getBottomObject"+e);
        return null;
      }
      catch (NoSuchMethodException n)
      {
        System.err.println("ShowTreeTag:getBottomObject: Could not find method  - "+methodName);
        return null;
      }
    }
    else return null;
  }

  /**
   * Indexes the collection path list by the currentLevel field. Past the end of the list the name
   * falls back to "toString", which getMethodName then turns into "getToString".
   */
  protected String getCollectionMethod(int level)
  {
    String methodToCall = collectionAttribute;
    if (multipleCollectionAttributes)
    {
      try
      {
        methodToCall = (String)collectionAttributeVector.elementAt(currentLevel);
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
        System.err.println("ShowTreeTag: getCollectionMethod - No method found for level "+level+",defaulting to toString");
        methodToCall = "toString";
      }
    }
    else
      methodToCall = collectionAttribute;

    return methodToCall;
  }

  /**
   * Chooses the label getter in the same way as getCollectionMethod, indexed by the currentLevel
   * field.
   */
  protected String getAttributeMethod(int level)
  {
    String methodToCall = attribute;
    if (multipleAttributes)
    {
      try
      {
        methodToCall = (String)attributeVector.elementAt(currentLevel);
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
        System.err.println("ShowTreeTag: getAttributeMethod - No method found for level "+level+",defaulting to toString");
        methodToCall = "toString";
      }
    }
    else
      methodToCall = attribute;

    return methodToCall;
  }

  /*
  Here is the actual method for drawing a row.
  */
  protected void drawRow(Object o, boolean hasChildren)
  {
    // The row id defaults to the pre-order number; an idAttribute value, when present, replaces
    // it.
    String id = new Integer(dataItemNumber).toString();

    String idMethod = getIdAttribute();

    Object ro = null;

    String methodToCall = getAttributeMethod(currentLevel);

    Object objectController = null;

    objectController = getInfoObject("controller");

    if (idMethod != null)
    {
      Object temp = getBottomObject(o,idMethod);
      // a node without an id value keeps its number
      if (temp != null) id = temp.toString();
    }

    // Runtime exceptions escaping getBottomObject, such as a null part of a dotted path, are
    // logged and leave ro null.
    try
    {
      ro = getBottomObject(o,methodToCall);
    }
    catch (Exception e1)
    {
      System.err.println("ShowTreeTag:drawRow "+e1.toString());
      e1.printStackTrace();
    }

    if (debug)
    {
      System.err.println("nextLevelToDisplay="+nextLevelToDisplay+" currentLevel="+currentLevel+" isEXPANDED="+isExpanded+" haschildren="+hasChildren+" expandDataItem="+expandDataItem+" id="+id+" emp="+ro);
    }

    // Open branches get a down triangle that submits expand=false. Closed branches and leaves both
    // take the else branch and get a right triangle that submits expand=true.
    if ((hasChildren) && (isExpanded))
    {
      html.append(ON_TR);
      html.append(ON_TD);

      html.append(getIndent(currentLevel));
      if (!readOnly)
      {

        html.append(new StringBuffer().append("  \t<input type=\"image\" src=\"").append(resourceServletURL).append("?ref=oracle.clex.process.jsp.taglib.tags.ShowTreeTag&res=triangle_down.gif&contenttype=image/gif\" border=\"0\" width=\"20\" height=\"20\" ").append(" name=\"dataItem=").append(dataItemNumber).append("&expand=false").toString());

        // Marker that replaceExpandedList swaps for the open-node list, so the button name carries
        // the whole expanded state.
        html.append("\\");
        html.append("&dummy=\" alt=\"Triangle Down\">");
      }
      else html.append(DOWN);

      // e.g. with levelSelectable 1, an open root at level 0 gets a "&treeId=" link, while open
      // nodes at level 1 and deeper get drawSelection controls.
      if (currentLevel >= levelSelectable)
      {
        if (ro != null)
          html.append(drawSelection(ro,new StringBuffer().append("").append(id).toString(),true));
      }
      else if (isSelectable(hasChildren,currentLevel))
      {
        if (ro != null)
          html.append(buildLink(ro,new StringBuffer().append("&treeId=").append(id).toString()));

      }
      else
      {
        if (ro != null)
          html.append(escapeHtml(ro.toString()));
      }
      html.append(OFF_TD);
      html.append(OFF_TR);
      isExpanded = true;
    }
    else
    {
      html.append(ON_TR);
      html.append(ON_TD);

      html.append(getIndent(currentLevel));
      if (!readOnly)
      {
        html.append(new StringBuffer().append("<input type=\"image\" name=\"dataItem=").append(dataItemNumber).append("&expand=true").toString());
        html.append("\\");

        html.append(new StringBuffer().append("&dummy=\" src=\"").append(resourceServletURL).append("?ref=oracle.clex.process.jsp.taglib.tags.ShowTreeTag&res=triangle_right.gif&contenttype=image/gif\" ").append("border=\"0\" width=\"20\" height=\"20\" alt=\"Triangle Right\">").toString());
      }
      else
        html.append(RIGHT);

      // Because isSelectable is always true here, every closed or leaf row gets a link, checkbox
      // or radio, even when ro is null.
      html.append(drawSelection(ro,new StringBuffer().append("").append(id).toString(),isSelectable(hasChildren,currentLevel)));
      html.append(OFF_TR);
    }
  }

  /**
   * "empName" becomes "getEmpName"; a name already starting with "get" is used as is.
   */
  protected String getMethodName(String name)
  {
    String firstChar = name.substring(0,1);
    firstChar = firstChar.toUpperCase();
    String rest = name.substring(1,name.length());
    if (name.startsWith("get"))
       return name;
    else
       return new StringBuffer().append("get").append(firstChar).append(rest).toString();
  }

  /**
   * Builds "<controller>?PageId=<pageId>" plus linkTarget, e.g. "/app/ctl", "7" and "&x=1" give
   * "/app/ctl?PageId=7&x=1". Without a page id it returns "?missingPageId=true" and does not
   * append linkTarget. In debug mode it skips the lookup and returns requestTarget, which
   * linkTarget sets.
   */
  protected String getRequestTarget()
  {
    String controller = "";
    String pageId     = null;
    Object pageIdObject = getInfoObject("CurrentPageId");
    if (pageIdObject != null)
      pageId = pageIdObject.toString();
    else System.err.println("ShowTreeTag: could not get the PageId.");
    if (linkTarget != null)
       requestTarget = linkTarget;

    if (!debug)
    {
      Object objectController = null;
      objectController = getInfoObject("controller");

      if (objectController != null)
        controller = objectController.toString();
      else System.err.println("ShowTreeTag: could not get the controller.");

      if (pageId == null)
        System.err.println("ShowTag: Unable to get the PageId from the session.");

      String temp = "";

      if (controller != null)
      {
        if (pageId == null)  // pageId was not found on the session
        {
          requestTarget = new StringBuffer().append(controller).append("?missingPageId=true").append(temp).toString();
          return requestTarget;
        }
        else
        {
          requestTarget = new StringBuffer().append(controller).append("?PageId=").append(pageId).append(temp).toString();
        }
        if (linkTarget != null)
        {
          requestTarget = new StringBuffer().append(requestTarget).append(linkTarget).toString();
        }
        return requestTarget;
      }
      else
      {
        System.err.println("ShowTreeTag: Unable to get the controller from the session.");
        return "";
      }
    }
    return requestTarget;
  }

  protected String buildLink(Object ro, String parameter)
  {
    StringBuffer linkBuffer = new StringBuffer(400);
    linkBuffer.append(" <a href=\"");
    // The whole href is escaped, so each "&" between query pairs is written as "&amp;" inside the
    // attribute.
    linkBuffer.append(escapeHtml(new StringBuffer().append(getRequestTarget()).append(parameter).toString()));
    linkBuffer.append("\">");
    linkBuffer.append(escapeHtml(ro == null ? "" : ro.toString()));
    linkBuffer.append("</a>");
    linkBuffer.append("\n");
    return linkBuffer.toString();
  }

  /**
   * The name "<idAttribute>CheckBox" (or "treeCheckBox") is the one buildSelectedNodes reads back
   * on the next request. The box is checked when ro is Boolean true or the raw id was submitted,
   * e.g. id "7" with submitted {"7", "9"}.
   */
  protected String buildCheckBox(Object ro, String name,String id)
  {
    String checked = "";
    StringBuffer checkBoxBuffer = new StringBuffer(1024);
    checkBoxBuffer.append("<input type=\"checkbox\" name=\"");
    if (name == null) name = "tree";
      checkBoxBuffer.append(new StringBuffer().append(name).append("CheckBox").toString());
    checkBoxBuffer.append("\" value=\"");
    checkBoxBuffer.append(new StringBuffer().append(escapeHtml(id)).append("\"").toString());
    if (ro instanceof Boolean)
    {
      Boolean rob = (Boolean)ro;
      if (rob.booleanValue())
        checked = " CHECKED ";
    }
    if (currentlySelected != null)
       if (currentlySelected.contains(id))
         checked = " CHECKED ";
    checkBoxBuffer.append(checked);
    checkBoxBuffer.append(">");
    if (ro != null)
    checkBoxBuffer.append(escapeHtml(ro.toString()));
    checkBoxBuffer.append("\n");

    return checkBoxBuffer.toString();
  }

  /**
   * Uses the "Radio" suffix, while currentlySelected is filled from the "CheckBox" parameter, so a
   * prior choice matches only ids found there.
   */
  protected String buildRadio(Object ro, String name,String id)
  {
    String checked = "";
    StringBuffer radioBuffer = new StringBuffer(1024);
    radioBuffer.append("<input type=\"radio\" name=\"");
    if (name == null)
      name = "tree";

    radioBuffer.append(new StringBuffer().append(name).append("Radio").toString());
    radioBuffer.append("\" value=\"");
    radioBuffer.append(new StringBuffer().append(escapeHtml(id)).append("\"").toString());

    if (ro instanceof Boolean)
    {
      Boolean rob = (Boolean)ro;

      if (rob.booleanValue())
      {
        checked = " CHECKED ";
      }
    }

    if (currentlySelected != null)
      if (currentlySelected.contains(id))
        checked = " CHECKED ";
    radioBuffer.append(checked);
    radioBuffer.append(">");
    if (ro != null)
    radioBuffer.append(escapeHtml(ro.toString()));
    radioBuffer.append("\n");
    return radioBuffer.toString();
  }

  /**
   * Replaces the five HTML-special characters, e.g. a<b & "c" becomes a&lt;b &amp; &quot;c&quot;;
   * null stays null.
   */
  private static String escapeHtml(String s)
  {
    if (s == null)
      return null;
    StringBuffer sb = new StringBuffer(s.length() + 16);
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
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
   * Returns null when the service, the info entry or its ready state is missing, and logs each
   * case.
   */
  protected Object getInfoObject(String aKey)
  {
    Object infoValue = null;
    Service service=getService();

    if (service != null)
    {
      ProcessInfo info = (ProcessInfo) service.getInfo(aKey,false);
      if (info!=null && info.isReady())
        infoValue = info.getValue();
      else
        System.err.println("ShowTreeTag: Unable to get the key " + aKey + " from the service.  The parameter may not be registered.");
      return infoValue;
    }
    else
    {
      System.err.println("ShowTreeTag: Unable to get the Service from the session.");
      return null;
    }
  }

  /**
   * The service is stored under "<servicename>.service", e.g. a servicename "orders" is looked up
   * as "orders.service".
   */
  public Service getService()
  {
    String serviceName;
    if (session != null)
    {
      serviceName = (String)session.getAttribute("servicename");
      if (serviceName != null)
      {
        return (Service) session.getAttribute(new StringBuffer().append(serviceName).append(".service").toString());
      }
      else
      {
        System.err.println("ShowTreeTag: Unable to get the ServiceName from the session.");
        return null;
      }
    }
    else
    {
      System.err.println("ShowTreeTag: Unable to get the session.");
      return null;
    }
  }

  /**
   * Any value except "false", ignoring case, turns debug on. Debug mode swaps in createTestData,
   * logs each row and skips the controller lookup in getRequestTarget.
   */
  public void setDebug(String test)
  {
    if (test.equalsIgnoreCase("false"))
      debug = false;
    else debug = true;
  }

  public void setExpandAll(boolean expandAll)
  {
    this.expandAll = expandAll;
  }

  public void setSelectInfoName(boolean selectInfoName)
  {
    this.selectInfoName = selectInfoName;
  }

  public void setReadOnly(boolean readOnly)
  {
    this.readOnly = readOnly;
  }

  public void setUseRadio(boolean useRadio)
  {
    this.useRadio = useRadio;
  }

  public void setNextLevel(int nextLevelToDisplay)
  {
    this.nextLevelToDisplay = nextLevelToDisplay;
  }

  public void setDataItem(int expandDataItem)
  {
    this.expandDataItem = expandDataItem;
  }

  public void setLevelSelectable(int levelSelectable)
  {
    this.levelSelectable = levelSelectable;
  }

  public void setMultiSelect(boolean multiSelect)
  {
    this.multiSelect = multiSelect;
  }

  public void setIdAttribute(String idAttribute)
  {
    this.idAttribute = idAttribute;
  }

  protected String getIdAttribute()
  {
      return idAttribute;
  }

  /**
   * Empty entries are dropped, so "a,,b" yields two levels, not three.
   */
  public Vector parseAttributeString(String temp)
  {
    Vector result = null;
    if ((temp == null) || (temp.length() == 0))
      return null;
    else
    {
      StringTokenizer tokenizer= new StringTokenizer(temp,",");
      int numTokens = tokenizer.countTokens();
      result = new Vector(numTokens);
      while (tokenizer.hasMoreElements())
      {
        String token = tokenizer.nextToken();
        result.add(token);
      }
      return result;
    }
  }

  /**
   * The multiple flag is only ever set here, never cleared, while the field keeps the full comma
   * string.
   */
  public void setAttribute(String attribute)
  {
    if (attribute.indexOf(",") != -1)
    {
      multipleAttributes = true;
      attributeVector = parseAttributeString(attribute);
    }
    this.attribute = attribute;
  }

  public void setInfoName(String infoName)
  {
    this.infoName = infoName;
  }

  public void setDataAttribute(String collectionAttribute)
  {
    if (collectionAttribute.indexOf(",") != -1)
    {
      multipleCollectionAttributes = true;
      collectionAttributeVector = parseAttributeString(collectionAttribute);
    }

    this.collectionAttribute = collectionAttribute;
  }

  public void setLinkTarget(String target)
  {
    linkTarget = target;
  }

  /**
   * Two roots share one departments vector, each department holding four leaves. With
   * dataAttribute "employees", the first root is numbered 0 and the second 11.
   */
  protected void createTestData() // this method creates sample data for testing purposes
  {
    data = new Vector(15);
    Employee temp1 = new Employee("SALES","Fred","1234",2,null);
    Employee temp2 = new Employee("SALES","Bill","1234",2,null);
    Employee temp3 = new Employee("SALES","John","1234",2,null);
    Employee temp4 = new Employee("SALES","Steve","1234",2,null);

    Vector sales = new Vector(4);
    sales.add(temp1);
    sales.add(temp2);
    sales.add(temp3);
    sales.add(temp4);
    Employee temp0 = new Employee("SALES","Mr Sales Manager","1234",1,sales);


    Employee temp10 = new Employee("CONSULTING","Ryan","1234",2,null);
    Employee temp11 = new Employee("CONSULTING","David","1234",2,null);
    Employee temp12 = new Employee("CONSULTING","Roy","1234",2,null);
    Employee temp13 = new Employee("CONSULTING","Paul","1234",2,null);

    Vector consulting = new Vector(4);
    consulting.add(temp10);
    consulting.add(temp11);
    consulting.add(temp12);
    consulting.add(temp13);

    Employee temp00 = new Employee("CONSULTING","Mr CONSULTING Manager","1234",1,consulting);

    Vector departments = new Vector(2);
    departments.add(temp0);
    departments.add(temp00);
    Employee larry = new Employee("VP","Larry","1234",0,departments);
    data.add(larry);
    Employee larry2 = new Employee("VP","Alex","1234",0,departments);
    data.add(larry2);
  }

  /**
   * Sample node type whose getters serve as path names such as "empName" and "employees"; a null
   * employees vector makes a leaf.
   */
  class Employee
  {
    String empName;
    String deptNo;
    String telNo;
    Vector employees;
    int level;

    public Employee(String dept,String name,String tel,int level,Vector employees)
    {
      setDeptNo(dept);
      setEmpName(name);
      setTelNo(tel);
      setLevel(level);
      setEmployees(employees);
    }

    public Employee()
    {
    }

    public String getDeptNo()
    {
      return deptNo;
    }

    public void setDeptNo(String deptNo)
    {
      this.deptNo = deptNo;
    }

    public String getTelNo()
    {
      return telNo;
    }

    public void setTelNo(String telNo)
    {
      this.telNo = telNo;
    }

    public String getEmpName()
    {
      return empName;
    }

    public void setEmpName(String empName)
    {
      this.empName = empName;
    }

    public Vector getEmployees()
    {
      return employees;
    }

    public void setEmployees(Vector employees)
    {
      this.employees = employees;
    }

    public int getLevel()
    {
      return level;
    }

    public void setLevel(int level)
    {
      this.level = level;
    }
  }

  public static void main(String args[])
  {

  }


}
