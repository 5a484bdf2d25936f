package oracle.clex.persistence.toplink;

import TOPLink.Public.PublicInterface.Session;
import TOPLink.Public.PublicInterface.UnitOfWork;

import java.util.Hashtable;

/**
* This class is an specialization of TOPLink UnitorWork In general it represents
* the UnitOfWork for a client session. It is an extended implementation of the
* TOPLink.Public.PublicInterface.UnitOfWork class provided by TOPLink.
* 
* Each instance of this class provides a convenient hook for delivering
* application specific data to the user, for later retrieval another place in
* the application
*/
public class CLEUnitOfWork extends UnitOfWork {
	/**
	 * Created lazily by getApplicationData(), so a unit of work that never stores data carries no
	 * table.
	 */
	private Hashtable applicationData;

	/**
	 * Constructs an instance of CLEUnitOfWork with the passed in Session as its Parent
	 * 
	 * @param session
	 *            Session to use as parent session to this UnitOfWork
	 */
	public CLEUnitOfWork(Session session) {
		super(session);
	}

	/**
	 * Utility method to retrive or construct <code>applicationData</code>
	 * 
	 * @return <code>applicationData</code>, created on first use
	 */
	protected Hashtable getApplicationData() {

		if (applicationData == null)
			applicationData = new Hashtable();
		return applicationData;
	}

	/**
	 * Store application data in the local <code>applicationData</code> dictionary
	 * 
	 * @param key
	 *            key for <code>appData</code> for retrieval in
	 *            getApplicationData
	 * @param appData
	 *            the <code>Object</code> to be stored for retrieval later
	 */
	public void putApplicationData(String key, Object appData) {
		// Hashtable accepts no null key or value, so a null key or a null appData throws
		// NullPointerException.
		getApplicationData().put(key, appData);
	}

	/**
	 * Retrieve application data in the local <code>applicationData</code>
	 * dictionary
	 * 
	 * @param key
	 *            key to be used for the lookup
	 * @return Object retrieved from the <code>applicationData</code> dictionary
	 */
	public Object getApplicationData(String key) {
		// Returns null for a key never stored; a null key throws NullPointerException.
		return getApplicationData().get(key);
	}

}
