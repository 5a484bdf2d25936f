// Stand-in for the object-relational mapping library (TOPLink): a unit of work.
package TOPLink.Public.Sessions;

import java.util.Vector;

public interface UnitOfWork
{
	void addReadOnlyClasses(Vector classes);
}
