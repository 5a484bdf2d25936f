/*
 * Builds an HTML table from a Collection stored as service info, with per-column names, input
 * names, display kinds, widths, attributes and formatting given as delimited strings. The
 * constructor sets the session and info name first so fetchData can read the collection, then
 * parses the strings; column names must be set before the display parameters, and both before the
 * widths, because each parse sizes its array from or compares against the earlier ones. buildTable
 * picks the collection of already selected items, if any, and passes everything to the shared HTML
 * utility.
 */
package oracle.clex.process.jsp.taglib.tags;

import java.util.Collection;
import java.util.StringTokenizer;

import javax.servlet.http.HttpSession;

import oracle.clex.process.jsp.taglib.HTMLConstants;

public class ShowTable extends ShowTag
{

    /**
     * Static and therefore shared by all instances; ShowTableTag sets it on every doStartTag.
     */
    static boolean test = false;

    private Collection objects;
    private String columnNames[];
    private String inputNames[];
    private String attributes[];
    private int columnWidths[];
    private String formatting[];
    private boolean clear=false;
    private boolean selectInfoName=false;
    private String selectCollectionInfoName=null;
    private String tableParameters=null;
    /**
     * One display kind per column, always sized to the number of column names; entries not given
     * in the tag keep the int default 0.
     */
    private int displayParameters[];

    public ShowTable()
    {
    }

    public ShowTable(HttpSession session,
                     String columnNames,
                     String inputNames,
                     String inputDisplayParameters,
                     String columnWidths,
                     String formatParameters,
                     String attributes,
                     String infoName,
                     boolean clear,
                     boolean selectInfoName,
                     String extraParameters,
                     String selectCollectionInfoName,
                     String tableParameters)
    {
        setHttpSession(session);
        setInfoName(infoName);
        setClear(clear);
        setTableParameters(tableParameters);
        setSelectInfoName(selectInfoName);
        setSelectCollectionInfoName(selectCollectionInfoName);
        this.extraParameters = extraParameters;
        // Must come after setHttpSession and setInfoName, since the lookup needs both.
        fetchData();
        setColumnNames(parseParameters(columnNames));
        setInputNames(parseParameters(inputNames));
        parseDisplayParameters(inputDisplayParameters);
        parseColumnWidths(columnWidths);
        setAttributes(parseParameters(attributes));
        setFormatting(parseParameters(formatParameters));
    }

    private void fetchData()
    {
        objects = (Collection) getInfoObject(getInfoName());
    }

    public String buildTable()
    {
        // Nothing is rendered for a missing or empty collection, so no selection lookup happens
        // either.
        if ((objects == null) || (objects.isEmpty()))
        {
            return "";
        }

        Collection selected = null;

        // An explicit selection collection name wins when selectInfoName is on; otherwise the name
        // is derived from the first column's kind, e.g. infoName "orders" with a first column
        // RADIO reads "ordersRadio", CHECKBOX reads "ordersCheckBox", and any other kind leaves
        // selected null.
        if ((selectCollectionInfoName != null) && (selectInfoName))
        {
            selected = getSelected(selectCollectionInfoName);
        }
        else if (selectInfoName && (displayParameters.length != 0))
        {
            // The length check above keeps this read of index 0 from running when there are no
            // column names.
            if (displayParameters[0] == HTMLConstants.RADIO)
            {
                selected = getSelected(getInfoName() + "Radio");
            }
            else if (displayParameters[0] == HTMLConstants.CHECKBOX)
            {
                selected = getSelected(getInfoName() + "CheckBox");
            }
        }

        // getLinkParameters is inherited and is built here at render time, not in the constructor.
        return getHTMLUtil().buildTable(objects,
                                        getColumnNames(),
                                        getInputNames(),
                                        getAttributes(),
                                        displayParameters,
                                        getFormatting(),
                                        columnWidths,
                                        getClear(),
                                        getInfoName(),
                                        getLinkParameters(),
                                        selected,
                                        tableParameters);
    }

    private void parseColumnWidths(String temp)
    {
        // Widths may be separated by bars or commas; for three columns and "50|abc" the result is
        // 50, 100, 100, the bad token and the missing one both falling back to 100.
        StringTokenizer tokenizer = new StringTokenizer(temp,"|,");
        String token;
        columnWidths = new int[columnNames.length];
        int i = 0;
        // These checks only log a mismatch; the array length stays the number of column names.
        if (columnWidths.length > displayParameters.length)
            System.err.println("ShowTable: parseColumnWidths - There are missing display parameters");
        else if (columnWidths.length < displayParameters.length)
            System.err.println("ShowTable: parseColumnWidths - There are missing column widths");
            
        // Tokens past the number of columns are ignored.
        while ((tokenizer.hasMoreElements()) && (i < columnWidths.length))
        {
            token = tokenizer.nextToken();
            try
            {
                columnWidths[i] = Integer.parseInt(token);
            }
            catch (NumberFormatException e)
            {
                System.err.println("ShowTable: parseColumnWidths was unable to parse element "+i+".  Setting to Default 100.");
                columnWidths[i] = 100;
            }
            i++;
        }
        if (i < columnWidths.length)
        {
            System.err.println("ShowTable: parseColumnWidths missing width.  Setting to Default 100.");
            for (; i < columnWidths.length; i++)
                columnWidths[i] = 100;
        }
    }

    private void parseDisplayParameters(String temp)
    {
        StringTokenizer tokenizer = new StringTokenizer(temp, "|,");
        String token;
        int numTokens = tokenizer.countTokens();

        // Mismatches are only logged; extra tokens are dropped by the loop bound and missing ones
        // leave 0 in the array.
        if (numTokens > columnNames.length)
        {
            System.err.println("ShowTable: parseDisplayParameters - There are more display parameters than display columns.  Truncating to display columns.");
        }
        else if (numTokens < columnNames.length)
        {
            System.err.println("ShowTable: parseDisplayParameters - There are less display parameters than display columns.  Defaulting to TEXT.");
        }

        displayParameters = new int[columnNames.length];

        int i = 0;
        while ((tokenizer.hasMoreElements()) && (i < columnNames.length))
        {
            token = tokenizer.nextToken();
            // Names match regardless of case, so "radio" and "Radio" both give RADIO; an unknown
            // name is logged and stored as TEXT.
            if (token.equalsIgnoreCase("TEXT"))
                displayParameters[i] = HTMLConstants.TEXT;
            else if (token.equalsIgnoreCase("CHECKBOX"))
                displayParameters[i] = HTMLConstants.CHECKBOX;
            else if (token.equalsIgnoreCase("SELECT"))
                displayParameters[i] = HTMLConstants.SELECT;
            else if (token.equalsIgnoreCase("RADIO"))
                displayParameters[i] = HTMLConstants.RADIO;
            else if (token.equalsIgnoreCase("LINK"))
                displayParameters[i] = HTMLConstants.LINK;
            else if (token.equalsIgnoreCase("SUBMIT"))
                displayParameters[i] = HTMLConstants.SUBMIT;
            else if (token.equalsIgnoreCase("TEXTBOX"))
                displayParameters[i] = HTMLConstants.TEXTBOX;
            else
            {
                System.err.println("ShowTable: parseDisplayParameters was unable to parse element "+i+".  Setting to TEXT.");
                displayParameters[i] = HTMLConstants.TEXT;
            }
            i++;
        }
    }

    /**
     * Except setSelectCollectionInfoName, the accessors from here on are private, so only the
     * constructor fills the parsed arrays.
     */
    private void setAttributes(String attributes[])
    {
        this.attributes = attributes;
    }

    private String[] getAttributes()
    {
        return attributes;
    }

    private void setClear(boolean clear)
    {
        this.clear = clear;
    }

    private void setTableParameters(String tableParameters)
    {
        this.tableParameters = tableParameters;
    }

    private boolean getClear()
    {
        return clear;
    }

    private String getTableParameters()
    {
        return tableParameters;
    }

    private void setSelectInfoName(boolean selectInfoName)
    {
        this.selectInfoName = selectInfoName;
    }

    public void setSelectCollectionInfoName(String selectCollectionInfoName)
    {
        this.selectCollectionInfoName = selectCollectionInfoName;
    }

    private boolean getSelectInfoName()
    {
        return selectInfoName;
    }

    private void setColumnNames(String columnNames[])
    {
        this.columnNames = columnNames;
    }

    private void setInputNames(String inputNames[])
    {
        this.inputNames = inputNames;
    }

    private String[] getColumnNames()
    {
        return columnNames;
    }

    private String[] getInputNames()
    {
        return inputNames;
    }

    private void setFormatting(String formatting[])
    {
        this.formatting = formatting;
    }

    private String[] getFormatting()
    {
        return formatting;
    }
}
