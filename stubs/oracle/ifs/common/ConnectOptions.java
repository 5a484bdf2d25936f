// Stand-in for the content repository server's client (oracle.ifs.common): the options of a
// connection.
package oracle.ifs.common;

import java.util.Locale;

public class ConnectOptions
{
	protected Locale locale;
	protected String serviceName;
	protected String servicePassword;

	public void setLocale(Locale aLocale) { locale = aLocale; }
	public void setServiceName(String aName) { serviceName = aName; }
	public void setServicePassword(String aPassword) { servicePassword = aPassword; }
	public String getServiceName() { return serviceName; }
}
