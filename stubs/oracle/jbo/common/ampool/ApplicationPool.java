// Stand-in for the business-components framework (oracle.jbo.common.ampool): a pool of
// application modules that keeps which modules are checked out.
package oracle.jbo.common.ampool;

import java.util.Vector;

import oracle.jbo.ApplicationModule;

public class ApplicationPool
{
	protected String moduleName;
	protected String connectString;
	protected Vector available = new Vector();
	protected Vector checkedOut = new Vector();

	public ApplicationPool(String aModuleName, String aConnectString)
	{
		moduleName = aModuleName;
		connectString = aConnectString;
	}

	public synchronized ApplicationModule checkout()
	{
		ApplicationModule module = available.isEmpty() ? new ApplicationModule() {} : (ApplicationModule) available.remove(0);
		checkedOut.add(module);
		return module;
	}

	public synchronized void checkin(ApplicationModule module)
	{
		if (checkedOut.remove(module))
			available.add(module);
	}
}
