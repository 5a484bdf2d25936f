package oracle.clex.process.jsp.taglib;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Stores a quasi view object that can accumulate information to be displayed.</p>
 */
public class ViewWrapper {


    private Map displayAttributes = new HashMap();

/**
 * <p>Get the display attribute for a parameter name.</p>
 * @param aKey String containing the param name that the display value is stored against.
 * @return Object containing the display value (normally a String)
 */
    public Object get(String aKey) {
        if (displayAttributes.containsKey(aKey)) {
            return displayAttributes.get(aKey);
        }
        return null;
    }

/**
 * <p>Sets the display attribute for a parameter name.</p>
 * @param aKey String containing the param name that the display value is stored against.
 * @param anObject Object containing the display value (normally a String)
 */
    public void set(String aKey, Object anObject) {
        displayAttributes.put(aKey, anObject);
    }

}
