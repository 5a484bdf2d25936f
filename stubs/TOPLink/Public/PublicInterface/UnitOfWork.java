// Stand-in for the object-relational mapping library (TOPLink): a unit of work. It works on a
// logged-in session, which the stand-in never has (see BasicSession), so its work is refused.
package TOPLink.Public.PublicInterface;

import java.util.Vector;

public class UnitOfWork extends BasicSession implements TOPLink.Public.Sessions.UnitOfWork
{
	public UnitOfWork(Session session) { }
	public Object registerObject(Object object) { throw refused(); }
	public Vector registerAllObjects(Vector vector) { throw refused(); }
	public void addReadOnlyClasses(Vector classes) { throw refused(); }
	public void commitAndResume() { throw refused(); }
	public void commit() { throw refused(); }
	public void release() { }
}
