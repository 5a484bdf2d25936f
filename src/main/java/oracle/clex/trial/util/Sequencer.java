/*
 * Fetches primary keys from database sequences. A subclass supplies the connection and maps an
 * entity name to a sequence name. getPrimaryKey runs that sequence's nextval query and returns the
 * first column of the first row, or null if there is none.
 */
package oracle.clex.trial.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public abstract class Sequencer 
{
    public Sequencer()
    {
        // init is called from this constructor, so a subclass's override runs before that
        // subclass's field initializers and constructor body.
        init();
    }
    
    protected void init()
    {
    }
    
    protected String createQueryString(String seq)
    {
        // Example: a sequence named ORDER_SEQ gives select ORDER_SEQ.nextval from DUAL.
        return("select " + seq + ".nextval from DUAL");
    }
    
    public Object getPrimaryKey(String anEntityName) throws Exception
    {
        Connection conn = null;
        Object key = null;

        try
        {
            conn = getConnection();
            Statement s = conn.createStatement();
            String queryString = createQueryString(getSequenceName(anEntityName));
            ResultSet r = s.executeQuery(queryString);
            key = null;
            if (r.next())
            {
                key = r.getObject(1);
            }
        } 
        catch (Exception e) 
        {
            throw e;
        }
        finally
        {
            if (conn != null)
            {
                // Each call takes a new connection and closes it here, whether or not the query
                // succeeded.
                conn.close();
            }
        }
        return(key);
    }
    
    protected abstract Connection getConnection()throws Exception;
    protected abstract String getSequenceName(String name);
}
