package oracle.clex.process.jsp.taglib.tags;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

import oracle.clex.process.jsp.taglib.CollectionHelper;

/**
 * Renders lists as a table.  Creates a ShowListsAsTable object from the tag
 * attributes and writes the resulting HTML table to the page.
 */
public class ShowListsAsTableTag extends ShowTableTag
{
    { clear = true; }

    /**
     * Builds the table with ShowListsAsTable and writes it to the page.
     * @return SKIP_BODY.
     */
    public int doStartTag()
    {
        try
        {
            JspWriter out = pageContext.getOut();
            session = pageContext.getSession();

            ShowListsAsTable showAbstractTable =
                    new ShowListsAsTable(session, displayParameters,
                                         infoName, extraParameters,
                                         clear,
                                         CollectionHelper.parseParameters(columnNames),
                                         CollectionHelper.parseParameters(columnWidths));

            out.println(showAbstractTable.buildTable());
        }
        catch (IOException ioe)
        {
            System.out.println("ShowListsAsTableTag: Error generating table: " + ioe);
        }
        return SKIP_BODY;
    }
}
