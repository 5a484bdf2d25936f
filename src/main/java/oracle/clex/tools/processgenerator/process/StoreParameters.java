/*
 * Records which constants of an interface were chosen as parameters and the type given to them.
 * They build up in a two-level "savedparameters" table that maps an interface name to a table of
 * constant name to type. start merges the selected names into the current interface's entry,
 * republishes the whole table and clears the selection. Any exception, such as a null key or type,
 * ends in "failure".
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

public class StoreParameters extends GenericProcess {

  public StoreParameters(){
    super();
    DEBUG =false;
  }
  
  protected void registerInfo(){
    try{
      registerStringParameter("parametertype");
      registerStringParameter("currentinterface");
      registerStringParameter("parameterinterface");
      registerParameter(new ProcessParameter("selectedparameter","String[]","Selected Parameter",null));
      registerResult(new ProcessResult("selectedparameter","String[]","Selected Parameter",this,null));
      registerParameter(new ProcessParameter("savedparameters","Hashtable","Selected Parameter",null));
      registerResult(new ProcessResult("savedparameters","Hashtable","Saved Parameters",this,null));
      registerStringResult("currentinterface");
      registerStringParameter("constanttype");
      registerStringParameter("selectedprocess");
      
    }catch(ProcessInfoException pie){reportException(pie,DEBUG);}
    
  }
  public void start(){
    try{
      String parameterType = getStringInfo("parametertype");
      String currentInterface = getStringInfo("parameterinterface");
      // The incoming parameterinterface, whose constants are stored here, is also published as the
      // currentinterface.
      setResult("currentinterface",currentInterface);
      String constantType = getStringInfo("constanttype");
      String selectedProcess = getStringInfo("selectedprocess");
      // With constant type "String", entries are filed under the selected process name instead of
      // the interface. The currentinterface already published stays the interface name.
      if("String".equals(constantType)){
        currentInterface = selectedProcess;
      }
      Hashtable storedParameters = new Hashtable();
      Hashtable tableForInterface = new Hashtable();
      ProcessInfo storedInfo = (ProcessInfo)getInfo("savedparameters");
      if(storedInfo != null && storedInfo.isReady()){
        storedParameters = (Hashtable)storedInfo.getValue();
      }
      // Hashtable rejects null keys, so a missing key throws here and the run ends in "failure".
      if(storedParameters.containsKey(currentInterface)){
        tableForInterface = (Hashtable)storedParameters.get(currentInterface);
      }
      ProcessInfo selectedParaInfo = (ProcessInfo)getInfo("selectedparameter");
      String[] selectedParameters = CLEUtil.stringArrayForProcessInfo(selectedParaInfo);
      // Every selected name maps to the same parametertype, and a name already present is
      // overwritten. For example, "A" and "B" with type "int" under interface "I" give {"I": {"A":
      // "int", "B": "int"}}.
      for(int i=0;i<selectedParameters.length;i++){
        String currentConstant = selectedParameters[i];
        tableForInterface.put(currentConstant,parameterType);
      }
      storedParameters.put(currentInterface,tableForInterface);
      setResult("savedparameters",storedParameters);
      setResult("selectedparameter",null);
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
