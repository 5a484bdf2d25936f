/*
 * Writes the page header: a POST form carrying the current page id, and a one-row table with a
 * logo cell and a wide cell holding the logout link, a help button and four application tabs. Each
 * tab links to that application's menu page and shows a green image when it is the current
 * application and a purple one otherwise. doStartTag lets the currentApp and help request
 * parameters replace the tag attributes, then prints the markup from getTabs, which is empty when
 * no current application is known.
 */
package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.jsp.JspWriter;

/**
 * Renders the header with logo, logout and help buttons and the
 * application tabs, highlighting the current application.
 */
public class ShowTabsTag extends ShowInfoTableObjectTag
{

    /**
     * Short application names; each one is both the prefix of the menu page, as in
     * "/mdb_menu.jsp", and part of the tab image name.
     */
    static final String MDB = "mdb";
    static final String PP = "pp";
    static final String CM = "cm";
    static final String PD = "pd";
    
    static final String TAB_WIDTH = "107";
    static final String ON_COLOR = "_green";
    static final String OFF_COLOR = "_purple";

    static final String APP =  "app";

    static final String START_TR = "<tr>\n";
    static final String END_TR = "</tr>\n";

    /**
     * A tab image is START_IMAGE, the application name, a colour suffix and END_IMAGE; the current
     * "pp" tab becomes "/images/tab_pp_green.gif" at width 107.
     */
    static final String START_IMAGE = "<img src=\"/images/tab_";
    static final String END_IMAGE =
          ".gif\" width=" + "\"" + TAB_WIDTH + "\""
          + " border=\"0\">";

    static final String END_TD = "</td>\n";
    /**
     * Ends inside the value attribute, so getTabs must append the page id and the closing quote
     * and bracket right after it.
     */
    static final String FORM_ON =
          "<form method=\"POST\">\n"
          + "<input type=\"hidden\" name=\"PageId\" "
          + "value=\"";

    static final String FORM_OFF = "</form>\n";
    static final String LOGO =
          "<img src=\"/images/logo.gif\" width=\"205\"></td>\n";

    static final String LARGE_TILE =
          "<td background=\"/images/tile.gif\" "
          + "width=\"100%\" valign=\"bottom\" class=\"bodytextrightaligned\">";
    static final String SMALL_TILE =
          "<td background=\"/images/tile.gif\" width=\"205\" valign=\"bottom\""
          + " height=\"108\">\n";
    static final String LOGOUT =
          "<a href=\"/logout.jsp\">"
          + "<img src=\"/images/logout.gif\" width=\"54\""
          + "border=\"0\"></a>";
    /**
     * START_HELP_LINK, the help page name and HELP together make an onClick that opens the named
     * page under /help/ in a new window.
     */
    static final String START_HELP_LINK =
          "<input type=\"image\" border=\"0\" "
          + "onClick=\"window.open('/help/";
    static final String HELP =
          "')\" src=\"/images/help.gif\" width=\"54\" "
          + "name=\"image\"><br>";
    static final String START_TABLE = "<table width=\"100%\" "
          + "border=\"0\" "
          + "cellspacing=\"0\" cellpadding=\"0\">\n";
    static final String END_TABLE = "</table>\n";

    static final String START_ANCHOR = "<a href=\"/";
    static final String CLOSE_ANCHOR = "\">";
    static final String END_ANCHOR = "</a>";
    static final String END_ANCHOR_TD = END_ANCHOR + END_TD;
    
    static final String MENU_PAGE = "_menu.jsp";

    String app = null;
    String help = null;

    /** Default Ctor */
    public ShowTabsTag() { }

    /**
     * Sets the current application, whose tab is highlighted.
     * @param app The name of the current application.
     */
    public void setCurrentApp (String app)
    {
        this.app = app;
    }

    /**
     * Sets the help page opened by the help button.
     * @param help The help page under /help/.
     */
    public void setHelp (String help)
    {
      this.help = help;
    }
    
    /** Accepts the links attribute; the value is ignored. */
    public void setLinks (Object links)
    {
      
    }
    
    /**
     * Gets the html String associated with the Tab.
     *
     * @return The html String associated with the Tabs.
     */
    protected String getTabs()
    {
        StringBuffer out = new StringBuffer("");
        // Without a current application nothing is written, and getColor, which dereferences app,
        // is never reached.
        if (app != null) {
          out.append(FORM_ON);
          out.append(getService().getStringInfo("CurrentPageId"));
          out.append("\">\n");
          out.append(START_TABLE);
          out.append(START_TR);
          out.append(SMALL_TILE);
          out.append(LOGO);
          // This cell is closed only by END_ANCHOR_TD after the last tab, so the logout link, help
          // button and all four tabs share it.
          out.append(LARGE_TILE);
          out.append(LOGOUT);
          out.append(START_HELP_LINK);
          out.append(help);
          out.append(HELP);
          out.append(END_ANCHOR);
          
          out.append(START_ANCHOR);
          out.append(MDB + MENU_PAGE);
          out.append(CLOSE_ANCHOR);
          out.append(START_IMAGE);
          out.append(MDB);
          out.append(getColor(MDB));
          out.append(END_IMAGE);
          out.append(END_ANCHOR);
          
          out.append(START_ANCHOR);
          out.append(PP + MENU_PAGE);
          out.append(CLOSE_ANCHOR);
          out.append(START_IMAGE);
          out.append(PP);
          out.append(getColor(PP));
          out.append(END_IMAGE);
          out.append(END_ANCHOR);
          
          out.append(START_ANCHOR);
          out.append(CM + MENU_PAGE);
          out.append(CLOSE_ANCHOR);
          out.append(START_IMAGE);
          out.append(CM);
          out.append(getColor(CM));
          out.append(END_IMAGE);
          out.append(END_ANCHOR);
          
          out.append(START_ANCHOR);
          out.append(PD + MENU_PAGE);
          out.append(CLOSE_ANCHOR);
          out.append(START_IMAGE);
          out.append(PD);
          out.append(getColor(PD));
          out.append(END_IMAGE);
          // Closes the anchor and the wide cell together.
          out.append(END_ANCHOR_TD);

          out.append(END_TR);
          out.append(END_TABLE);
          out.append(FORM_OFF);
        }
        return out.toString();
    }
    
    private String getColor(String appName)
    {
      // Case-insensitive, so a current application given as "PP" still highlights the pp tab.
      if (app.equalsIgnoreCase(appName))
        return ON_COLOR;
      else
        return OFF_COLOR;
    }
    
    /**
     * Wraps lab in an anchor whose href is lnk; both are inserted as given, without encoding.
     */
    private String buildLink(String lab, String lnk)
    {
      StringBuffer out = new StringBuffer();
      out.append("<a href=\"");
      out.append(lnk);
      out.append("\">");
      out.append(lab);
      out.append("</a>\n");
      return out.toString();
    }
    
    /**
     * Runs the HTML creation of the tab.
     *
     * @return The status of the success of the creation of this tag.
     */
    public int doStartTag()
    {
        try
        {
            JspWriter out = pageContext.getOut();
            session = pageContext.getSession();
 
            // A request parameter, when present, replaces the value set from the tag attribute;
            // otherwise the attribute value is kept.
            String temp = pageContext.getRequest().getParameter("currentApp");
            if (temp == null) {
              System.err.println("ShowTabsTag: no param infoName");
              setCurrentApp(app);
            }
            else
              setCurrentApp(temp);
            
            // The same rule applies to the help page; only a value taken from the request is
            // URL-encoded.
            String temp2 = pageContext.getRequest().getParameter("help");
            if (temp2 == null) {
              System.err.println("ShowTabsTag: no param help");
              setHelp(help);
            }
            else // a name from the request stays inside the quoted help link
              setHelp(URLEncoder.encode(temp2, StandardCharsets.UTF_8));
            
            out.println(getTabs());
        }
        catch (IOException ioe)
        {
            System.out.println("ShowInfoTableObjectTag: Error generating object: " + ioe);
        }
        // SKIP_BODY is returned even after a logged IOException, so the tag body is never
        // evaluated.
        return SKIP_BODY;
    }
}
