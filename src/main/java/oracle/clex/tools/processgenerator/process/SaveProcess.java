/*
 * Stores generated source text in a table of generated processes, keyed by a file name built from
 * the selected process name. start takes the incoming "generatedprocesses" table, or an empty one,
 * and adds the "generictextresult" text to it. It then republishes the table and clears the
 * results that held this process's selections. The incoming table is updated in place, so entries
 * build up across runs, and saving the same class again replaces its earlier text.
 */
package oracle.clex.tools.processgenerator.process;

import java.util.Hashtable;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.process.ProcessResult;
import oracle.cle.util.CLEUtil;
import oracle.cle.util.statemachine.TransitionConditionException;

public class SaveProcess extends GenericProcess {
  
  public static final String JAVA_EXTENSION = ".java";
  
  public SaveProcess(){
    super();
    DEBUG =false;
  }
  
  protected void registerInfo(){
    try{
      registerParameter(new ProcessParameter("user","user","The logged in User",null));
      registerStringParameter("generictextresult");
      registerStringParameter("sourceroot");
      registerStringParameter("selectedprocess");
      registerResult(new ProcessResult("savedresults","String[]","Selected Parameter",this,null));
      registerResult(new ProcessResult("savedparameters","String[]","Selected Parameter",this,null));
      registerStringResult("processtype");
      registerStringResult("selectedprocess");
      registerResult(new ProcessResult("processconstants","Hashtable","Constants of the process",this,null));
      registerResult(new ProcessResult("generatedprocesses","Hashtable","Generated Processes",this,null));
      registerParameter(new ProcessParameter("generatedprocesses","Hashtable","Generated Processes",null));
    }catch(ProcessInfoException pie){reportException(pie,DEBUG);}
    
  }
  public void start(){
    try{
      // "success" is set before any work, so an exception in the steps below is turned into
      // "failure" by the catch.
      setCondition("success");
      String processText = getStringInfo("generictextresult");
      addToProcessesHashtable();
      // Once the text is in the table, these per-process selections are published as null.
      setResult("savedresults",null);
      setResult("savedparameters",null);
      setResult("processtype",null);
      setResult("selectedprocess",null);
      setResult("processconstants",null);
    }catch(Exception ex){
      reportException(ex,DEBUG);
      try{
        setCondition("failure");
      }catch(TransitionConditionException tce){
        reportException(tce,DEBUG);
      }
    }
  }
  
  private void addToProcessesHashtable(){
    // This stays empty unless the incoming parameter is present and ready, in which case the
    // incoming table is used.
    Hashtable generatedProcesses= new Hashtable();
    ProcessInfo processesInfo = (ProcessInfo)getInfo("generatedprocesses");
    if(processesInfo !=null && processesInfo.isReady()){
      generatedProcesses = (Hashtable)processesInfo.getValue();
    }
    String processText = getStringInfo("generictextresult");
    // The key is the converted name plus ".java" and is built even when the name is null. It is
    // stored only when both name and text exist, so missing input leaves the table unchanged but
    // still republished.
    String fullClassName = new StringBuffer().append(getFullClass()).append(JAVA_EXTENSION).toString();
    if(getFullClass() != null && processText != null){
      generatedProcesses.put(fullClassName,processText);
    }
    setResult("generatedprocesses",generatedProcesses);
  }
  
  /**
   * Reads "selectedprocess" and passes the dotted name to CLEUtil.parseString with "." and the
   * platform's "file.separator" property. Returns null when no process is selected.
   */
  private String getFullClass(){
    String fullClass = getStringInfo("selectedprocess");
    if(fullClass != null){
      fullClass = CLEUtil.parseString(fullClass,".",System.getProperty("file.separator"));
    }
    return fullClass;
  }
  private String getClassWithDirectory(){
      String sourceRoot = getStringInfo("sourceroot");
      String classWithDirectory = null;
      String fullClass = getFullClass();
      if(sourceRoot != null && fullClass != null){
        sourceRoot = getStringInfo("sourceroot");
          int lengthOfSource = sourceRoot.length();
        if(lengthOfSource !=sourceRoot.lastIndexOf("\\") && lengthOfSource != sourceRoot.lastIndexOf("/")){
          classWithDirectory = new StringBuffer().append(sourceRoot).append("\\").append(fullClass).toString();
        }else{
          classWithDirectory = new StringBuffer().append(sourceRoot).append(fullClass).toString();
        }
      }
      return classWithDirectory;
    }
    
}
