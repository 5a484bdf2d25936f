/*
 * Hashtable that stores a default value, N/A unless the constructor gives another, when put is
 * called with a null value.
 */
package oracle.clex.util;

import java.util.Hashtable;

public class DefaultValueHashtable extends Hashtable
{
   private Object defaultValue = "N/A";
   public DefaultValueHashtable(Object defaultVal)
   {
   		super();
		defaultValue = defaultVal;
   }

  public DefaultValueHashtable()
  {
    super();
  }

	public Object put(Object key, Object value)
	{
		Object previousValue = null;
		try
		{
			previousValue = super.put(key, value);
		}
		catch(NullPointerException ex)
		{
			previousValue = super.put(key, defaultValue);
		}

		return(previousValue);
	}
		
}
