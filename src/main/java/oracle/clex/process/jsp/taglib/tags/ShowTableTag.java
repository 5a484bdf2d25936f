package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Used to render a Collection of elements into a tabular HTML display using
 * ShowTable.  It also serves as the superclass of ShowListsAsTableTag.
 */
public class ShowTableTag extends TagSupport
{
    String columnWidths;
    String columnNames;
    String inputNames;
    String displayParameters;
    String attributes;
    String formatParameters;
    String infoName;
    String extraParameters = null;
    String tableParameters = null;
    boolean clear = false;
    boolean selectInfoName = false;
    String selectCollectionInfoName = null;
    HttpSession session;
    String test = "false";


    /**Creates an instance of a table tag*/
    public ShowTableTag() { }

    /**
     * Sets the strings that denote the "things" to append to the end of the link.
     * @param extraParameters The extra parameter to be placed on the link.
     */
    public void setExtraParameters(String extraParameters) {
        this.extraParameters = extraParameters;
    }

    /**
     * Sets the column widths.
     * @param temp The widths of the columns.
     */
    public void setColumnWidths(String temp) {
        columnWidths = temp;
    }

    /**
     * Sets the clear flag passed on to the table.
     * @param clear The clear flag.
     */
    public void setClear(boolean clear) {
        this.clear = clear;
    }

    /**
     * Sets the string constant of what to put as the parameters of the <TABLE> tag.
     * @param Parameters The parameters to sent to the <TABLE> tag
     */
    public void setTableParameters(String Parameters) {
        this.tableParameters = Parameters;
    }


    /**
     * Sets the column names.
     * @param name The names of the columns.
     */
    public void setColumnNames(String name) {
        columnNames = name;
    }

    /**
     * Sets the input names.
     * @param name The names of the inputs.
     */
    public void setInputNames(String name) {
        inputNames = name;
    }

    /**
     * Sets the string constants for formatting.
     * @param format The string constants for formatting.
     */
    public void setFormatParameters(String format) {
        formatParameters = format;
    }

    /**
     * Sets the boolean on whether to select the info or not.
     * @param selectInfoName The boolean on whether to select the info or not.
     */
    public void setSelectInfoName(boolean selectInfoName) {
        this.selectInfoName = selectInfoName;
    }

    /**
     * Sets the name of the information to use as a Collection for use in
     * checking the check boxes.
     * @param tempName The name of the information to use as a Collection.
     */
    public void setSelectCollectionInfoName(String tempName) {
        selectCollectionInfoName = tempName;
    }

    /**
     * Sets the attributes for this table.
     * @param attributes The attributes for this table.
     */
    public void setAttributes(String attributes) {
        this.attributes = attributes;
    }

    /**
     * Sets the display parameters.
     * @param displayParameters The display parameters.
     */
    public void setDisplayParameters(String displayParameters) {
        this.displayParameters = displayParameters;
    }

    /**
     * Sets the id of the value that will be used for the collection of objects.
     * @param infoName The description of the Collection.
     */
    public void setInfoName(String infoName) {
        this.infoName = infoName;
    }


     /**
     * Sets the debug flag; any value other than "false" switches ShowTable into test mode.
     * @param test The debug flag.
     */
    public void setDebug(String test) {
        this.test = test;
    }

    /**Runs the HTML creation for the page.
     * @return The status of the success of the creation of this tag.
     */
    public int doStartTag()
    {
        try
        {
            JspWriter out = pageContext.getOut();
            session = pageContext.getSession();

            if (test.equalsIgnoreCase("false"))
            ShowTable.test = false;
            else
            ShowTable.test = true;

            String temp1 = pageContext.getRequest().getParameter("extraParameters");
            if ( temp1 != null) setExtraParameters(temp1);

            String temp = pageContext.getRequest().getParameter("infoName");
            if (temp == null)
                setInfoName(infoName);

            ShowTable showAbstractTable =
                    new ShowTable(session, columnNames, inputNames,
                                   displayParameters, columnWidths, formatParameters,
                                   attributes, infoName, clear, selectInfoName,
                                   extraParameters, selectCollectionInfoName,
                                   tableParameters);

            out.println(showAbstractTable.buildTable());
        }
        catch (IOException ioe)
        {
            System.out.println("ShowTableTag: Error generating table: " + ioe);
        }

        return SKIP_BODY;
    }
}
