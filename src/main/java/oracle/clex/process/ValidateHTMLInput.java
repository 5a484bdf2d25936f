package oracle.clex.process;

import java.util.Enumeration;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessParameter;

/**
 * Generic superclass for GenericProcess implementations that validate 
 * mandatory input data sent via HTTP.
 */
abstract public class ValidateHTMLInput extends GenericProcess {

  protected Vector mandatoryFields = new Vector();

  public void start() {

    debug("starting");
    this.registerMandatoryFields();

    try {
      if (!this.validHttpInput()) {
        debug("One or more mandatory fields are missing ...");
        condition = getCondition("failure");
      } else {
        debug("All mandatory fields exist. calling validateContent()");
        this.validateContent();
      }
    } catch (Exception e) {
      new CLEException("CLE-189", e);
      this.reportException(e, true);
      condition = getCondition("failure");
    }
  } 

   /**
    * All mandatory fields are registered before validation.
    */  
  abstract protected void registerMandatoryFields();

   /**
    * aMandatoryField must be ready and non-empty to be valid.
    */
   protected void registerMandatoryField(ProcessParameter aMandatoryField) {
    mandatoryFields.addElement(aMandatoryField);
  }

   /**
    * The class you are using may contain a method validateContent() if there
    * is content rules to be applied to the fields once the format has been
    * validated. This default method is just a pass-through.
    */
   protected void validateContent() {
    this.condition = getCondition("success");
  }

  /**
   * Checks that every mandatory field is ready and has a non-blank value.
   */
   protected boolean validHttpInput() {

    boolean ok = true;
    Enumeration requiredElements = mandatoryFields.elements();
    ProcessInfo currentInfo = null;
    Object currentValue =  null;

    try {

      while (requiredElements.hasMoreElements()) {
        currentInfo = (ProcessInfo) requiredElements.nextElement();
        currentValue = currentInfo.getValue();
        debug("Current value is " + currentInfo.getValue());
        if (currentInfo.isReady() && currentValue.toString().trim().compareTo("") != 0) { 
          debug("Is OK");
        } else {
          debug(currentInfo.getValue() + " Is Empty");
          ok = false;
        }
      }
      return ok;

    } catch (Exception e) {
      new CLEException("CLE-190", e);
      this.reportException(e, true);
      condition = getCondition("failure");
      ok = false;
    }
    return ok;
  }
}
