// Stand-in for the object-relational mapping library (TOPLink): a unit of work that holds the objects
// registered and deleted in it until it commits them to its parent session.
package TOPLink.Public.PublicInterface;

import java.util.Vector;

public class UnitOfWork extends BasicSession implements TOPLink.Public.Sessions.UnitOfWork
{
	protected BasicSession parent;
	protected Vector deleted = new Vector();
	protected Vector readOnlyClasses = new Vector();

	public UnitOfWork(Session session)
	{
		parent = (BasicSession) session;
		connected = true;
	}

	public Object registerObject(Object object)
	{
		if (!objects.contains(object))
			objects.add(object);
		return object;
	}

	public Vector registerAllObjects(Vector vector)
	{
		for (int i = 0; i < vector.size(); i++)
			registerObject(vector.get(i));
		return vector;
	}

	public void deleteObject(Object object)
	{
		objects.remove(object);
		deleted.add(object);
	}

	public void addReadOnlyClasses(Vector classes)
	{
		readOnlyClasses.addAll(classes);
	}

	public void commitAndResume()
	{
		parent.commitObjects(objects, deleted);
		deleted.clear();
	}

	public void commit()
	{
		commitAndResume();
		release();
	}

	public void release()
	{
		objects.clear();
		deleted.clear();
		connected = false;
	}
}
