/*
 * A process step that reports which process classes named in a service definition do not exist
 * yet. Each name in the "processes" Vector counts as existing if this class's loader can load it,
 * or if the "generatedprocesses" table holds its source path. It ends with "allprocessesfound"
 * when none are missing, "success" when some are, and "failure" on an exception. In every case it
 * writes the missing names back to "processes" and a message to "processfeedback".
 */
package oracle.clex.tools.processgenerator.process;

import java.util.Hashtable;
import java.util.Vector;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.process.ProcessResult;
import oracle.cle.util.CLEUtil;
import oracle.cle.util.statemachine.TransitionCondition;

public class CheckProcessExistence extends GenericProcess
{
  public static final String JAVA_EXTENSION = ".java";
  
  public CheckProcessExistence() 
  { 
    // Code 2 gives the all-found outcome its own transition, separate from success.
    addCondition(new TransitionCondition("allprocessesfound", 2));
    DEBUG = false;  
  }
      
 protected void registerInfo()
  {
    try
    {
      registerParameter(new ProcessParameter("processes", "Vector", "Processes defined in a service def",null));  
      registerResult(new ProcessResult("processes", "Vector", "Processes defined in a service def",this, null));        
      registerStringResult("processfeedback");
      registerParameter(new ProcessParameter("generatedprocesses", "Hashtable", "Generated Processes",null));
    }
    catch (ProcessInfoException pie) 
      {reportException(pie,DEBUG); }
  }



  public void start()
  {
    Vector nonExistingProcesses = new Vector();
    boolean classFound = false;
    Vector definedProcesses = new Vector();
    String feedback = "";
   
    try
    {
      // A missing or unready "processes" leaves the list empty, which ends in allprocessesfound.
      ProcessInfo processesInfo = (ProcessInfo)getInfo("processes");
      String rootLocation = getStringInfo("sourceroot");
      
      if (processesInfo != null && processesInfo.isReady())
      {
        definedProcesses = (Vector)(processesInfo.getValue());
      }
      
      // see if the generatedprocesses parameter is here.
      Hashtable generatedProcesses = new Hashtable();
      ProcessInfo generatedProcessesInfo = (ProcessInfo)getInfo("generatedprocesses");
      
      if (generatedProcessesInfo != null && generatedProcessesInfo.isReady())
      {
        generatedProcesses = (Hashtable)(generatedProcessesInfo.getValue());
      }
      
      for (int i = 0; i < definedProcesses.size(); i++)
      {
        classFound = false;
        String currentProcess = (String)definedProcesses.elementAt(i);
        // see if we can get the class
        try
        {
          // Only classes visible to the loader of this class count as found.
          ClassLoader classLoader = getClass().getClassLoader();
          classLoader.loadClass(currentProcess);
          classFound = true;
        }
        catch (ClassNotFoundException ex)
        {
          classFound = false;
        }
        // see if it was generated.
        if(!classFound)
        {
          classFound = generatedProcesses.containsKey(getStorageString(currentProcess));
        } 
        
        // A name found by neither check is reported as missing.
        if (!classFound)
        {
          nonExistingProcesses.addElement(currentProcess);
        }

      } 
      if(nonExistingProcesses.isEmpty())
      {
        setCondition("allprocessesfound");
        // Returning here still runs the finally block, so the empty missing list is written to the
        // result.
        return;
      }
      else
        setCondition("success");
    }
    catch (Exception ex)
    {
      reportException(ex,DEBUG);
      feedback = "Failure occured when checking for processes";
      try
      {
        setCondition("failure");
      }
      catch (Exception cex) {
      reportException(cex,DEBUG);}
    }
    finally  // guarantee these get set
    {
      // The "processes" result is replaced by just the missing names, so a later step sees only
      // those.
      setResult("processes",nonExistingProcesses);
      setResult("processfeedback",feedback);
    }
  }
  
  /**
   * Turns a class name into a source path. Each "." becomes the platform file separator, so
   * "a.b.Foo" becomes "a/b/Foo.java" on a system using "/", matching the keys of the generated
   * table.
   */
  private String getStorageString(String fullClass)
  {
      if (fullClass != null)
      {
        fullClass = CLEUtil.parseString(fullClass,".",System.getProperty("file.separator"));
      }
      return fullClass + JAVA_EXTENSION;
  }
}
