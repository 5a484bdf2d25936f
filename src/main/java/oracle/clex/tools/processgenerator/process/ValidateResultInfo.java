/*
 * Publishes as "availableconstants" the names of all public fields, inherited ones included, of
 * the class named by "resultinterface". The class is loaded through this class's own class loader.
 * A class without public fields yields an empty list with "success", and one that cannot be loaded
 * yields "failure".
 */
package oracle.clex.tools.processgenerator.process;

import java.lang.reflect.Field;
import java.util.Vector;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;
import oracle.cle.util.statemachine.TransitionConditionException;

public class ValidateResultInfo extends GenericProcess {

  public ValidateResultInfo(){
    super();
    DEBUG =false;
  }
  
  protected void registerInfo(){
    try{
      registerStringParameter("resultinterface");
      registerResult(new ProcessResult("availableconstants","Vector","constants defined in the interface",this,null));
    }catch(ProcessInfoException pie){reportException(pie,DEBUG);}
    
  }
  public void start(){
    try{
      Vector availableConstants = new Vector();
      String parameterName = getStringInfo("resultinterface");
      ClassLoader classLoader = getClass().getClassLoader();
      Class newclass = classLoader.loadClass(parameterName);
      // getFields returns fields in no particular order, so the list order can vary.
      Field[] fields = newclass.getFields();
      for(int i=0;i<fields.length;i++){
        Field currentField = fields[i];
        availableConstants.addElement(currentField.getName());
      }
      setResult("availableconstants",availableConstants);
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
