/*
 * Keeps the same record for result constants, filed in "savedresults" as interface name to
 * constant name to type. start reads the names chosen in "selectedresult" and merges them into the
 * current interface's entry, adding to whatever earlier runs stored. It then republishes the table
 * and clears the selection. A thrown exception, for example from a null key or type, sets
 * "failure".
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

public class StoreResults extends GenericProcess {

  public StoreResults(){
    super();
    DEBUG =false;
  }
  
  protected void registerInfo(){
    try{
      registerStringParameter("parametertype");
      registerStringParameter("currentinterface");
      registerStringParameter("resultinterface");
      registerParameter(new ProcessParameter("selectedresult","String[]","Selected Parameter",null));
      registerResult(new ProcessResult("selectedresult","String[]","Selected Parameter",this,null));
      registerParameter(new ProcessParameter("savedresults","Hashtable","Selected Parameter",null));
      registerResult(new ProcessResult("savedresults","Hashtable","Saved Parameters",this,null));
      registerStringResult("currentinterface");
      registerStringParameter("constanttype");
      registerStringParameter("selectedprocess");
      
    }catch(ProcessInfoException pie){reportException(pie,DEBUG);}
    
  }
  public void start(){
    try{
      String parameterType = getStringInfo("parametertype");
      String currentInterface = getStringInfo("resultinterface");
      // The incoming resultinterface, whose constants are stored here, is also published as the
      // currentinterface.
      setResult("currentinterface",currentInterface);
      String constantType = getStringInfo("constanttype");
      String selectedProcess = getStringInfo("selectedprocess");
      // For a "String" constant type, the key switches to the selected process name, but the
      // published currentinterface keeps the result interface name.
      if("String".equals(constantType)){
        currentInterface = selectedProcess;
      }
      Hashtable storedResults = new Hashtable();
      Hashtable tableForInterface = new Hashtable();
      ProcessInfo storedInfo = (ProcessInfo)getInfo("savedresults");
      if(storedInfo != null && storedInfo.isReady()){
        storedResults = (Hashtable)storedInfo.getValue();
      }
      // A null key makes Hashtable throw here, sending the run to "failure".
      if(storedResults.containsKey(currentInterface)){
        tableForInterface = (Hashtable)storedResults.get(currentInterface);
      }
      ProcessInfo selectedResultInfo = (ProcessInfo)getInfo("selectedresult");
      String[] selectedResults = CLEUtil.stringArrayForProcessInfo(selectedResultInfo);
      // Each chosen name gets the single parametertype, and repeats replace earlier types. For
      // example, choosing "X" with type "String" under "R" adds "X" -> "String" to the "R" table.
      for(int i=0;i<selectedResults.length;i++){
        String currentConstant = selectedResults[i];
        tableForInterface.put(currentConstant,parameterType);
      }
      storedResults.put(currentInterface,tableForInterface);
      setResult("savedresults",storedResults);
      setResult("selectedresult",null);
      setCondition("success");
      
    }catch(Exception ex){
      reportException(ex,DEBUG);
      try{
        setCondition("failure");
      }catch(TransitionConditionException tce){
        reportException(tce,DEBUG);
      }
    }
  }
}
