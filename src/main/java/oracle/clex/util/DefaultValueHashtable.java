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
		Object object = null;
		try
		{
			object = super.put(key, value);
		}
		catch(java.lang.NullPointerException ex)
		{
			object = super.put(key, defaultValue);
		}

		return(object);
	}
		
}
