package oracle.clex.process;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.process.ProcessResult;
import oracle.cle.util.statemachine.TransitionConditionException;
import oracle.clex.util.Validate;

/**
 * <P>
 * <b>Synopsis</b><br>
 * Generic superclass for GenericProcess implementations that validate n
 * input fields for proper type and presence of data using HTML Form data.
 * 
 *          using this api:
 *           1. STRINGS 
 *              using registerMandatoryField(...)
 *           2. INTEGER 
 *            
 *           3. INTEGER POSITIVE
 *            
 *           4. DECIMALS
 *            
 *           5. DECIMALS POSITIVE
 *            
 *           6. DATES (E.G. 09/12/2001)
 * 
 *           7. REGULAR EXPRESSIONS (REG EXP) MATCHES
 *                         
 * </P>
 */
public abstract class ValidateHTMLForm extends GenericProcess {
    private Vector mandatoryFields = new Vector();
    private Vector numberFields = new Vector();
    private Vector positiveNumberFields = new Vector();
    private Vector decimalFields = new Vector();
    private Vector positiveDecimalFields = new Vector();
    private Hashtable dateFields = new Hashtable();
    private Hashtable regularExpressionFields = new Hashtable();
    private Hashtable conditionalMandatoryFields = new Hashtable();
    private Hashtable labelHash = new Hashtable();
    protected Vector errorMsgs = new Vector();

    private interface BooleanAdapter {
        boolean isTrue(ProcessParameter pp, Object optionalInputValue);
    }

    @Override
    public void start() throws TransitionConditionException {
        boolean ok = true;

        initRegisteredFields();

        try {
            registerValidation();

            ok = validateMandatoryFields();
            ok &= validateIntegerFields();
            ok &= validatePositiveIntegerFields();
            ok &= validateDecimalFields();
            ok &= validatePositiveDecimalFields();
            ok &= validateDateFields();
            ok &= validateRegularExpressionFields();
            ok &= validateConditionalMandatoryFields();
            ok &= validateContent();
            
            if (ok) setCondition("success");
            else setCondition("failure");
            
            setResult("ValidationErrorMessages", errorMsgs);
            
        } catch (CLEException cle) {
            setCondition("failure");
        } catch (Exception e) {
            new CLEException("CLE-188", e);
            reportException(e, true);
            setCondition("failure");
        }
    }

   /**
    * All checks are registered prior to validation
    */
    abstract protected void registerValidation() throws CLEException;

   /**
    * The parameter must be present to be valid
    *
    * @param aProcessParameterName ProcessParameter to be mandatory
    */
    protected void registerMandatoryField(String aProcessParameterName)
        throws CLEException {
        registerMandatoryField(aProcessParameterName, aProcessParameterName);
    }

   /**
    * The parameter must be present to be valid
    *
    * @param aProcessParameter ProcessParameter whose name is to be mandatory
    */
    protected void registerMandatoryField(ProcessParameter aProcessParameter) {
        registerMandatoryField(aProcessParameter, aProcessParameter.getName());
    }

   /**
    * The parameter must be present to be valid; aLabel
    * will be used in error messages
    *
    * @param aProcessParameterName Name of the ProcessParameter to be mandatory
    * @param aLabel Name to be used in error messages
    * @throws CLEException when aProcessParameterName can not be found
    */
    protected void registerMandatoryField(String aProcessParameterName, String aLabel)
        throws CLEException {
        ProcessParameter aProcessParameter = getParameterNamed(aProcessParameterName);
        if (aProcessParameter == null) {
            CLEException cle = new CLEException("CLE-188", "ProcessParameter not found: " + aProcessParameterName);
            reportException(cle, true);
            throw cle;
        }
        labelHash.put(aProcessParameter, aLabel);
        mandatoryFields.addElement(aProcessParameter);
    }

   /**
    * The parameter must be present to be valid; aLabel
    * will be used in error messages
    *
    * @param aProcessParameter ProcessParameter whose name is to be mandatory
    * @param aLabel Name to be used in error messages
    */
    protected void registerMandatoryField(ProcessParameter aProcessParameter, String aLabel) {
        labelHash.put(aProcessParameter, aLabel);
        mandatoryFields.addElement(aProcessParameter);
    }

   /**
    * The parameter must be an Integer to be valid
    *
    * @param aProcessParameterName Name of the ProcessParameter in question
    * @param aLabel The name to be used in error messages
    */
    protected void registerIntegerField(String aProcessParameterName, String aLabel)
        throws CLEException {
        ProcessParameter aProcessParameter = getParameterNamed(aProcessParameterName);
        if (aProcessParameter == null) {
            CLEException cle = new CLEException("CLE-188", "ProcessParameter not found: " + aProcessParameterName);
            reportException(cle, true);
            throw cle;
        }
        labelHash.put(aProcessParameter, aLabel);
        numberFields.addElement(aProcessParameter);
    }

   /**
    * The parameter must be an Integer to be valid
    *
    * @param aProcessParameter ProcessParameter in question
    * @param aLabel The name to be used in error messages
    */
    protected void registerIntegerField(ProcessParameter aProcessParameter, String aLabel) {
        labelHash.put(aProcessParameter, aLabel);
        numberFields.addElement(aProcessParameter);
    }

   /**
    * The parameter must be an Integer to be valid
    *
    * @param aProcessParameterName Name of the ProcessParameter in question
    */
    protected void registerIntegerField(String aProcessParameterName)
        throws CLEException {
        registerIntegerField(aProcessParameterName, aProcessParameterName);
    }

   /**
    * The parameter must be an Integer to be valid
    *
    * @param aProcessParameter ProcessParameter in question
    */
    protected void registerIntegerField(ProcessParameter aProcessParameter) {
        registerIntegerField(aProcessParameter, aProcessParameter.getName());
    }

   /**
    * The parameter must be a Positive integer to be valid
    *
    * @param aProcessParameterName Name of the ProcessParameter in question
    */
    protected void registerPositiveIntegerField(String aProcessParameterName)
        throws CLEException {
        registerPositiveIntegerField(aProcessParameterName, aProcessParameterName);
    }

   /**
    * The parameter must be a Positive Integer to be valid
    *
    * @param aProcessParameter ProcessParameter in question
    */
    protected void registerPositiveIntegerField(ProcessParameter aProcessParameter) {
        registerPositiveIntegerField(aProcessParameter, aProcessParameter.getName());
    }

   /**
    * The parameter must be a Positive Integer to be valid
    *
    * @param aProcessParameterName Name of the field in question
    * @param aLabel Name to be used in error messages - typically the name used on the fill-in form
    * @throws CLEException when aProcessParameterName can not be found
    */
    protected void registerPositiveIntegerField(String aProcessParameterName, String aLabel)
        throws CLEException {
        ProcessParameter aProcessParameter = getParameterNamed(aProcessParameterName);
        if (aProcessParameter == null) {
            CLEException cle = new CLEException("CLE-188", "ProcessParameter not found: " + aProcessParameterName);
            reportException(cle, true);
            throw cle;
        }
        labelHash.put(aProcessParameter, aLabel);
        positiveNumberFields.addElement(aProcessParameter);
    }

   /**
    * The parameter must be a Positive Integer to be valid
    *
    * @param aProcessParameter ProcessParameter in question
    * @param aLabel Name to be used in error messages - typically the name used on the fill-in form
    */
    protected void registerPositiveIntegerField(ProcessParameter aProcessParameter, String aLabel) {
        labelHash.put(aProcessParameter, aLabel);
        positiveNumberFields.addElement(aProcessParameter);
    }

   /**
    * The parameter must be a Decimal to be valid
    *
    * @param aProcessParameterName Name of the field in question
    */
    protected void registerDecimalField(String aProcessParameterName)
        throws CLEException {
        registerDecimalField(aProcessParameterName, aProcessParameterName);
    }

   /**
    * The parameter must be a Decimal to be valid
    *
    * @param aProcessParameter ProcessParameter in question
    */
    protected void registerDecimalField(ProcessParameter aProcessParameter) {
        registerDecimalField(aProcessParameter, aProcessParameter.getName());
    }

   /**
    * The parameter must be a Decimal to be valid
    *
    * @param aProcessParameterName Name of the field in question
    * @param aLabel Name to be used in error messages - typically the name used on the fill-in form
    * @throws CLEException when aProcessParameterName can not be found
    */
    protected void registerDecimalField(String aProcessParameterName, String aLabel)
        throws CLEException {
        ProcessParameter aProcessParameter = getParameterNamed(aProcessParameterName);
        if (aProcessParameter == null) {
            CLEException cle = new CLEException("CLE-188", "ProcessParameter not found: " + aProcessParameterName);
            reportException(cle, true);
            throw cle;
        }
        labelHash.put(aProcessParameter, aLabel);
        decimalFields.addElement(aProcessParameter);
    }

   /**
    * The parameter must be a Decimal to be valid
    *
    * @param aProcessParameter ProcessParameter in question
    * @param aLabel Name to be used in error messages - typically the name used on the fill-in form
    */
    protected void registerDecimalField(ProcessParameter aProcessParameter, String aLabel) {
        labelHash.put(aProcessParameter, aLabel);
        decimalFields.addElement(aProcessParameter);
    }

   /**
    * The parameter must be a Positive Decimal to be valid
    *
    * @param aProcessParameterName Name of the field in question
    */
    protected void registerPositiveDecimalField(String aProcessParameterName)
        throws CLEException {
        registerPositiveDecimalField(aProcessParameterName, aProcessParameterName);
    }

   /**
    * The parameter must be a Positive Decimal to be valid
    *
    * @param aProcessParameter ProcessParameter in question
    */
    protected void registerPositiveDecimalField(ProcessParameter aProcessParameter) {
        registerPositiveDecimalField(aProcessParameter, aProcessParameter.getName());
    }

   /**
    * The parameter must be a Positive Decimal to be valid
    *
    * @param aProcessParameterName Name of the field in question
    * @param aLabel Name to be used in error messages - typically the name used on the fill-in form
    * @throws CLEException when aProcessParameterName can not be found
    */
    protected void registerPositiveDecimalField(String aProcessParameterName, String aLabel)
        throws CLEException {
        ProcessParameter aProcessParameter = getParameterNamed(aProcessParameterName);
        if (aProcessParameter == null) {
            CLEException cle = new CLEException("CLE-188", "ProcessParameter not found: " + aProcessParameterName);
            reportException(cle, true);
            throw cle;
        }
        labelHash.put(aProcessParameter, aLabel);
        positiveDecimalFields.addElement(aProcessParameter);
    }

   /**
    * The parameter must be a Positive Decimal to be valid
    *
    * @param aProcessParameter ProcessParameter in question
    * @param aLabel Name to be used in error messages - typically the name used on the fill-in form
    */
    protected void registerPositiveDecimalField(ProcessParameter aProcessParameter, String aLabel) {
        labelHash.put(aProcessParameter, aLabel);
        positiveDecimalFields.addElement(aProcessParameter);
    }

   /**
    * The parameter must be a Date to be valid
    * with format MM/dd/yy
    *
    * @param aProcessParameterName Name of the field in question
    */
    protected void registerDateField(String aProcessParameterName)
        throws CLEException {
        registerDateField(aProcessParameterName, "MM/dd/yy", aProcessParameterName);
    }

   /**
    * The parameter must be a Date to be valid
    * with format MM/dd/yy
    *
    * @param aProcessParameter ProcessParameter in question
    */
    protected void registerDateField(ProcessParameter aProcessParameter) {
        registerDateField(aProcessParameter, "MM/dd/yy", aProcessParameter.getName());
    }

   /**
    * The parameter must be a Date to be valid
    *
    * @param aProcessParameterName Name of the field in question
    * @param aLabel Name to be used in error messages - typically the name used on the fill-in form
    * @param format Date format mask, e.g. "MM/dd/yy"
    * @throws CLEException when aProcessParameterName can not be found
    */
    protected void registerDateField(String aProcessParameterName, String format, String aLabel)
        throws CLEException {
        ProcessParameter aProcessParameter = getParameterNamed(aProcessParameterName);
        if (aProcessParameter == null) {
            CLEException cle = new CLEException("CLE-188", "ProcessParameter not found: " + aProcessParameterName);
            reportException(cle, true);
            throw cle;
        }
        labelHash.put(aProcessParameter, aLabel);
        dateFields.put(aProcessParameter, format);
    }

   /**
    * The parameter must be a Date to be valid
    *
    * @param aProcessParameter ProcessParameter in question
    * @param aLabel Name to be used in error messages - typically the name used on the fill-in form
    * @param format Date format mask, e.g. "MM/dd/yy"
    */
    protected void registerDateField(ProcessParameter aProcessParameter, String format, String aLabel) {
        labelHash.put(aProcessParameter, aLabel);
        dateFields.put(aProcessParameter, format);
    }

   /**
    * The parameter must be a Date to be valid
    * using the format provided by user
    * 
    * @param aProcessParameterName Name of the field in question
    * @param formatString Date format mask, e.g. "MM/dd/yy"
    */
    protected void registerDateField(String aProcessParameterName, String formatString)
        throws CLEException {
        registerDateField(aProcessParameterName, formatString, aProcessParameterName);
    }

   /**
    * The parameter must be a Date to be valid
    * using the format provided by user
    * 
    * @param aProcessParameter ProcessParameter in question
    * @param formatString Date format mask, e.g. "MM/dd/yy"
    */
    protected void registerDateField(ProcessParameter aProcessParameter, String formatString) {
        registerDateField(aProcessParameter, formatString, aProcessParameter.getName());
    }

   /**
    * The parameter must match the provided Regular Expression to be valid
    *
    * @param aProcessParameterName Name of the field in question
    * @param formatString Regular Expression to compare
    */
    protected void registerRegularExpressionField(String aProcessParameterName, String formatString)
        throws CLEException {
        ProcessParameter aProcessParameter = getParameterNamed(aProcessParameterName);
        if (aProcessParameter == null) {
            CLEException cle = new CLEException("CLE-188", "ProcessParameter not found: " + aProcessParameterName);
            reportException(cle, true);
            throw cle;
        }
        labelHash.put(aProcessParameter, aProcessParameter.getName());
        regularExpressionFields.put(aProcessParameter, formatString);
    }

   /**
    * The parameter must match the provided Regular Expression to be valid
    *
    * @param aProcessParameter ProcessParameter in question
    * @param formatString Regular Expression to compare
    */
    protected void registerRegularExpressionField(ProcessParameter aProcessParameter, String formatString) {
        labelHash.put(aProcessParameter, aProcessParameter.getName());
        regularExpressionFields.put(aProcessParameter, formatString);
    }

   /**
    * The parameter must exist if the condition is TRUE
    *
    * @param aProcessParameterName Name of the field in question
    * @param condition Parameter
    */
    protected void registerConditionalMandatoryField(String aProcessParameterName, Boolean condition)
        throws CLEException {
        ProcessParameter aProcessParameter = getParameterNamed(aProcessParameterName);
        if (aProcessParameter == null) {
            CLEException cle = new CLEException("CLE-188", "ProcessParameter not found: " + aProcessParameterName);
            reportException(cle, true);
            throw cle;
        }
        labelHash.put(aProcessParameter, aProcessParameter.getName());
        conditionalMandatoryFields.put(aProcessParameter, condition);
    }

   /**
    * The parameter must exist if the condition is TRUE
    *
    * @param aProcessParameter ProcessParameter in question
    * @param condition Parameter
    */
    protected void registerConditionalMandatoryField(ProcessParameter aProcessParameter, Boolean condition) {
        labelHash.put(aProcessParameter, aProcessParameter.getName());
        conditionalMandatoryFields.put(aProcessParameter, condition);
    }

   /**
    * The class you are using may contain a method validateContent() if there
    * is content rules to be applied to the fields once the format has been validated.
    * 
    * Override this function.
    */
    protected boolean validateContent() {
        return true;
    }

    private boolean validateMandatoryFields() {
        return checkFormat(mandatoryFields.elements(), null, "is mandatory!",
            new BooleanAdapter() {
                    public boolean isTrue(ProcessParameter pp, Object optionalInputValue) {
                    return pp.isReady();
                }
            });
    }

    private boolean validateIntegerFields() {
        return checkFormat(numberFields.elements(), null, "is not a integer (whole number)",
            new BooleanAdapter() {
                    public boolean isTrue(ProcessParameter pp, Object optionalInputValue) {
                    if (pp.isReady()) {
                        return Validate.isInteger((String) pp.getValue());
                    } else return true;
                }
            });
    }

    private boolean validatePositiveIntegerFields() {
        return checkFormat(positiveNumberFields.elements(), null, "is not a positive integer (whole number)",
            new BooleanAdapter() {
                    public boolean isTrue(ProcessParameter pp, Object optionalInputValue) {
                    if (pp.isReady()) {
                        return Validate.isPositiveInteger((String) pp.getValue());
                    } else return true;
                }
            });
    }

    private boolean validateDecimalFields() {
        return checkFormat(decimalFields.elements(), null, "is not a decimal",
            new BooleanAdapter() {
                    public boolean isTrue(ProcessParameter pp, Object optionalInputValue) {
                    if (pp.isReady()) {
                        return Validate.isDecimal((String) pp.getValue());
                    } else return true;
                }
            });
    }

    private boolean validatePositiveDecimalFields() {
        return checkFormat(positiveDecimalFields.elements(), null, "is not a positive decimal",
            new BooleanAdapter() {
                    public boolean isTrue(ProcessParameter pp, Object optionalInputValue) {
                    if (pp.isReady()) {
                        return Validate.isPositiveDecimal((String) pp.getValue());
                    } else return true;
                }
            });
    }
    
    private boolean validateDateFields() {
        return checkFormat(dateFields.keys(), dateFields.elements(), "is not a valid date",
            new BooleanAdapter() {
                    public boolean isTrue(ProcessParameter pp, Object optionalInputValue) {
                    if (pp.isReady()) {
                        return Validate.isDate((String) pp.getValue(), (String) optionalInputValue);
                    } else return true;
                }
            });
    }

    private boolean validateRegularExpressionFields() {
        return checkFormat(regularExpressionFields.keys(), regularExpressionFields.elements(), "does not match RE pattern",
            new BooleanAdapter() {
                    public boolean isTrue(ProcessParameter pp, Object optionalInputValue) {
                    if (pp.isReady()) {
                        return Validate.regularExpression((String) pp.getValue(), (String) optionalInputValue);
                    } else return true;
                }
            });
    }

    private boolean validateConditionalMandatoryFields() {

        return checkFormat(conditionalMandatoryFields.keys(), conditionalMandatoryFields.elements(), "must exist for the given condition",
            new BooleanAdapter() {
                    public boolean isTrue(ProcessParameter pp, Object optionalInputValue) {
                    if (((Boolean) optionalInputValue).booleanValue()) {
                        return pp.isReady();
                    } else return true;
                }
            });
    }

    private void initRegisteredFields() {
        mandatoryFields.removeAllElements();
        numberFields.removeAllElements();
        positiveNumberFields.removeAllElements();
        decimalFields.removeAllElements();
        positiveDecimalFields.removeAllElements();
        errorMsgs.removeAllElements();
        dateFields.clear();
        regularExpressionFields.clear();
        conditionalMandatoryFields.clear();
        labelHash.clear();
    }

    private boolean checkFormat(Enumeration processParameters, Enumeration optionalParameters, String errorMsgString, BooleanAdapter validator) {

        ProcessParameter pp = null;
        Object optionalParameter = null;
        boolean ok = true;
        try {

            while (processParameters.hasMoreElements()) {
                pp = (ProcessParameter) processParameters.nextElement();
                if (pp != null) {
                if (optionalParameters == null) optionalParameter = null;
                else optionalParameter = optionalParameters.nextElement();
                if (!validator.isTrue(pp, optionalParameter)) {
                    errorMsgs.addElement((String) labelHash.get(pp) + " " + errorMsgString);
                    ok = false;
                }
                } 
            }
            return ok;
            
        } catch (Exception e) {
            new CLEException(
                "CLE-187",
                "Format error for [" + pp.getName() + "]-->[" + pp.getValue() + "]",
                e);
            debug("Format error for [" + pp.getName() + "]-->[" + pp.getValue() + "]");
            reportException(e, true);
            condition = getCondition("failure");
            ok = false;
        }

        return ok;
    }

    protected void registerInfo() {
        try {
            ProcessResult result = new ProcessResult("ValidationErrorMessages","Vector", "Collection of Validation Error Messages", this, null);
            registerResult(result);
        } catch (ProcessInfoException pie) {
            reportException(pie, DEBUG);
        }
    }
    
}
