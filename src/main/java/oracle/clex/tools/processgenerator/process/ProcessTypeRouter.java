/*
 * Chooses the next transition from the "processtype" value. The "persisting" condition is set only
 * when that value equals "persisting" exactly. Any other value, or none, leaves "generic" in
 * place.
 */
package oracle.clex.tools.processgenerator.process;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.util.statemachine.TransitionCondition;

public class ProcessTypeRouter extends GenericProcess {

  public ProcessTypeRouter(){
    super();
    addCondition(new TransitionCondition("persisting",2));
    addCondition(new TransitionCondition("generic",3));
    DEBUG =false;
  }
  
  protected void registerInfo(){
    try{
      registerStringParameter("processtype");
    }catch(ProcessInfoException pie){reportException(pie,DEBUG);}
    
  }
  public void start(){
    try{
      // Setting "generic" first makes it the default, so a null value, or one like "Persisting" in
      // another case, still yields "generic".
      setCondition("generic");
      String processType = getStringInfo("processtype");
      if(processType != null && processType.equals("persisting")){
        setCondition("persisting");
      }
    }catch(Exception ex){
      reportException(ex,DEBUG);
      try{
        setCondition("failure");
      }catch(Exception cex){
        reportException(cex,DEBUG);
      }
    }
  }
  
}
