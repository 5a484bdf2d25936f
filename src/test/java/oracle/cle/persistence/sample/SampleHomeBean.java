package oracle.cle.persistence.sample;

import javax.ejb.EJBMetaData;
import javax.ejb.HomeHandle;
import javax.ejb.Handle;

/** The object an application server binds for SampleHome. */
public class SampleHomeBean implements SampleHome
{
	public EJBMetaData getEJBMetaData() { return null; }
	public HomeHandle getHomeHandle() { return null; }
	public void remove(Handle handle) {}
	public void remove(Object primaryKey) {}
}
