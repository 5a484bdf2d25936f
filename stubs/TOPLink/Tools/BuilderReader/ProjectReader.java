// Stand-in for the object-relational mapping library (TOPLink): reads a project file written by the
// mapping workbench. The stand-in only checks that the file exists.
package TOPLink.Tools.BuilderReader;

import java.io.File;
import java.io.FileNotFoundException;

import TOPLink.Public.Sessions.Project;

public class ProjectReader
{
	public static Project read(String path) throws FileNotFoundException
	{
		if (!new File(path).isFile())
			throw new FileNotFoundException(path);
		return new Project();
	}
}
