// Stand-in for the business-components framework (oracle.jbo.common.ampool): the manager of the
// application module pools.
package oracle.jbo.common.ampool;

import java.util.Hashtable;

public class PoolMgr
{
	private static final PoolMgr instance = new PoolMgr();
	protected Hashtable pools = new Hashtable();

	public static PoolMgr getInstance()
	{
		return instance;
	}

	public synchronized ApplicationPool createPool(String name, String moduleName, String connectString, Hashtable env)
	{
		ApplicationPool pool = new ApplicationPool(moduleName, connectString);
		pools.put(name, pool);
		return pool;
	}
}
