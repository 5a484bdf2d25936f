package oracle.cle.persistence.sample;

import javax.ejb.EJBHome;

/** The home interface of an application's enterprise bean, looked up through JNDI. */
public interface SampleHome extends EJBHome
{
}
