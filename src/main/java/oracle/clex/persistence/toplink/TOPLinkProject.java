package oracle.clex.persistence.toplink;

import TOPLink.Public.Sessions.Project;
import TOPLink.Tools.BuilderReader.ProjectReader;


/**
 * Static utility class to return the TOPLink Project for either Runtime or Development implementations
 */
public class TOPLinkProject {
    /**
    * getProject - this method returns the project specified in either the runtime or the deployment
    * configurations.
    *
    * @param projectPackage	Fully qualified package name for the project file. 
    * @param projectName	The name of the TOPLink project.
    * @param isRunTime	Whether the file is being required in a runtime or during development
    * @param projectDirectory The project directory, from the runtime root
    * @return A TOPLink project of class Project, ready for usage in object to data mapping. 
    */
    public static Project getProject(String projectPackage, String projectName, boolean isRunTime, String projectDirectory) {
        Project project = null;

		if (isRunTime) 
		{
			try {
				// The class name is the package and project name joined by a dot: "com.app" and
				// "Proj" give "com.app.Proj". The class needs a public no-argument constructor.
				project = (Project) Class.forName(projectPackage + "." + projectName).newInstance();
			} catch(Exception e) {
				System.err.println("TopLinkProject.java : Project instantiation failed: " + e);
			}
		}
		else 
		{

			System.err.println(projectDirectory + System.getProperty("file.separator") + projectName + ".project");
			try {
				// The path joins directory and name with the platform's separator: "/p" and "Proj"
				// give "/p/Proj.project".
				project = ProjectReader.read(projectDirectory + System.getProperty("file.separator") + projectName + ".project");
			} catch (Exception ex) {
				System.err.println("The exception in reading project occured TOPLinkProject  " + ex.getMessage());
			}			

		}
		// Null if loading failed, since the error is only printed.
		return project;
	}
}
