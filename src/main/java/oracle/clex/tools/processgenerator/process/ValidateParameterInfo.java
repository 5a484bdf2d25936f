/*
 * Lists the names of every public field of the class named by "parameterinterface", loaded through
 * this class's own class loader. The names are published as "availableconstants". Public fields
 * inherited from superclasses or superinterfaces are included, and a class with none gives an
 * empty list and "success". A name that cannot be loaded ends in "failure".
 */
package oracle.clex.tools.processgenerator.process;

import java.lang.reflect.Field;
import java.util.Vector;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessResult;
import oracle.cle.util.statemachine.TransitionConditionException;

public class ValidateParameterInfo extends GenericProcess {

  public ValidateParameterInfo(){
    super();
    DEBUG =false;
  }
  
  protected void registerInfo(){
    try{
      registerStringParameter("parameterinterface");
      registerStringParameter("resultinterface");
      registerStringParameter("processtype");
      registerResult(new ProcessResult("availableconstants","Vector","constants defined in the interface",this,null));
      registerStringParameter("selectedprocess");
    }catch(ProcessInfoException pie){reportException(pie,DEBUG);}
    
  }
  public void start(){
    try{
      Vector availableConstants = new Vector();
      String parameterName = getStringInfo("parameterinterface");
      ClassLoader classLoader = getClass().getClassLoader();
      Class newclass = classLoader.loadClass(parameterName);
      // getFields guarantees no order, so the list order is not fixed.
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
