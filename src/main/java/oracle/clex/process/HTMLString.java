package oracle.clex.process;

import java.io.Serializable;

/**
* Represents a string that will not be escaped
*/
public class HTMLString implements Serializable
{
    /**
     * Never null through the no-argument constructor. The String constructor may store null, and
     * toString then returns null.
     */
    private String generatedHTMLString = "";
    
    public HTMLString ()
    {
    }
    
    /**
    *constructor that initializes the string
    */
    public HTMLString (String aString)
    {
        generatedHTMLString = aString;
    }
    
    public String toString()
    {
        return generatedHTMLString;
    }
}
