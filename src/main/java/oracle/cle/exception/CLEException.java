package oracle.cle.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This class extends the Exception class and provides more information on the error.
 * Description: This is the application object for an Exception. All exceptions that are generated
 * must be converted to this form.
 *
 */

public class CLEException extends Exception implements CLEExceptionConstants {

  /**
   * Callers such as ConnectionManager pass codes like CLE136 from CLEExceptionConstants.
   * Implementing that interface lets this class and its subclasses name them unqualified.
   */
  protected String errCode;
  protected String errorMessage;
  protected String detailedErrorMessage;
  protected String possibleFix;
  protected Object callingObject;
  /**
   * The wrapped exception is kept only in this field. The constructors never hand it to Throwable,
   * so getCause() returns null and printStackTrace() on this exception omits it.
   */
  protected Exception lastException;

  /**
   * Description: Constructor for the CLEException
   *
   * @param         errorMessage  The error message.
   * @param         detailedErrMsg The detailed error message.
   * @param         fixMessage The fix for the generated error.
   * @param         callingObj The calling object.
   */
  public CLEException(String errorMessage, String detailedErrMsg, String fixMessage,
                      Object callingObj) {
    // Only this constructor sets Throwable's own message. getMessage() is overridden below to
    // return errorMessage either way.
    super(errorMessage);
    this.errorMessage = errorMessage;
    this.detailedErrorMessage = detailedErrMsg;
    this.possibleFix = fixMessage;
    this.callingObject = callingObj;
  }

  public CLEException() {
    super();
  }

  public CLEException(String errorCode, Object callingObject) {
    super();
    this.errCode = errorCode;
    this.callingObject = callingObject;
  }

  public CLEException(String errorCode) {
    super();
    this.errCode = errorCode;
  }

  public CLEException(String errorCode, Exception anEx) {
    super();
    this.errCode = errorCode;
    this.lastException = anEx;
  }

  public CLEException(String errCode, String errMessage) {
    super();
    this.errCode = errCode;
    errorMessage = errMessage;
  }

  public CLEException(String errCode, String errMessage, Exception anEx) {
    super();
    this.errCode = errCode;
    errorMessage = errMessage;
    this.lastException = anEx;
  }

  /**
   * Description: Get the error code.
   *
   * @return      The error code generated.
   */
  public String getErrorCode() {
    return errCode;
  }

  /**
   * Description: Get the detailed error message.
   *
   * @return      The detailed error message.
   */
  public String getDetailedErrorMessage() {
    return detailedErrorMessage;
  }

  public String getPossibleFix() {
    return possibleFix;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public Object getCallingObject() {
    return callingObject;
  }

  public void setDetailedErrorMessage(String aString) {
    detailedErrorMessage = aString;
  }

  public void setErrorMessage(String aString) {
    errorMessage = aString;
  }

  public void setPossibleFix(String aString) {
    possibleFix = aString;
  }

  public Exception getLastException(){
	  return lastException;
  }

  /**
   * Returns the call stack from the last exception that was thrown and caught encompassed by this exception.
   *
   * @return StackTrace  A String representing the Stack Trace, or null if it cannot be produced.
   */
  public String getLastExceptionStackTrace() {
    // When no lastException was supplied, the NullPointerException raised here is caught below,
    // and the method returns null.
    try {
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw, true);
      lastException.printStackTrace(pw);
      StringBuffer errorBuffer = sw.getBuffer();
      return errorBuffer.toString();
    } catch (Exception anEx) {
      System.err.println("Error in returning call stack");
      return null;
    }

  }


  /**
   * Returns errorMessage, so an exception built from an error code alone reports a null message.
   */
  public String getMessage(){
	  return errorMessage;
  }
  /**
   * Demonstration only: wraps a NullPointerException and prints the trace captured from it.
   */
  public static void main(String args[])  {
	  String nullTest = null;
	  try{
	  nullTest.toString();
	  }
	  catch (Exception e){
		  CLEException cleException = new CLEException("TEST", e);
		  System.out.println(cleException.getLastExceptionStackTrace());

	  }
  }

}
