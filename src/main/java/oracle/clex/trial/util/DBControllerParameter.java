/*
 * Plain data holder for a named service's parameters: an ID, the service name, a purge flag and a
 * Vector of parameter values, all set and read through accessors with no checks.
 */
package oracle.clex.trial.util;

import java.util.Vector;

public class DBControllerParameter
{
	protected Integer ID;
	protected String serviceName;
	/**
	 * Stored by reference, so changes made through getParameterValues affect this object; purge
	 * starts false and ID starts null.
	 */
	protected Vector parameterValues;
	protected boolean purge;

	public DBControllerParameter()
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

	public String getServiceName()
	{
		return serviceName;
	}
	
	public boolean getPurge()
	{
		return(purge);
	}
	
	public Vector getParameterValues()
	{
		return(parameterValues);
	}
	
	public void setServiceName( String aString )
	{
		serviceName = aString;
	}
	
	public void setPurge( boolean aFlag )
	{
		purge = aFlag;
	}
	
	public void setParameterValues( Vector aParameterValues )
	{
		parameterValues = aParameterValues;
	}
	
}
