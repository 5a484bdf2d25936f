/*
 * Plain data holder for one key, value and data-type triple, with an ID and a link to the
 * DBControllerParameter it belongs to.
 */
package oracle.clex.trial.util;

public class DBControllerParameterValues
{
	protected Integer ID;
	protected String key;
	protected String value;
	protected String dataType;
	protected DBControllerParameter parameter;
	
	public DBControllerParameterValues()
	{
		super();
	}
  
	public Integer getID()
	{
		return(ID);
	}
	
	public void setID( Integer anInteger )
	{
		ID = anInteger;
	}
		
	public String getKey()
	{
		return key;
	}
	
	public String getDataType()
	{
		return dataType;
	}
	
	public String getValue()
	{
		return value;
	}
	
	public DBControllerParameter getParameter()
	{
		return(parameter);
	}

	/**
	 * Only this side of the link is set; the parameter's own value Vector is not updated here.
	 */
	public void setParameter( DBControllerParameter aParameter )
	{
		parameter = aParameter;
	}
	
	public void setKey( String aString )
	{
		key = aString;
	}
	
	public void setDataType( String aString )
	{
		dataType = aString;
	}
	
	public void setValue( String aValue )
	{
		value = aValue;
	}
}
