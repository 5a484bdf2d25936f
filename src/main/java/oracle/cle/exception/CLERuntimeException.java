package oracle.cle.exception;

/**
 * This class is an unchecked wrapper for a CLEException. This class should be used as the mechanism
 * for propagating exceptions from the CLE to the Controller Layer of a J2EE Application.
 *
 */
public class CLERuntimeException extends RuntimeException
{
  /**
   * Every getter and setter delegates to this wrapped exception, so it must never be null. A null
   * passed to the constructor throws NullPointerException at once.
   */
  protected CLEException cleException = null;

  /**
   * Constructor for the CLERuntimeException object
   *
   * @param  cleException The cleException to set up
   */
  public CLERuntimeException(CLEException cleException)
  {
    // The message is copied once, at construction. A later setErrorMessage() changes
    // getErrorMessage() but not getMessage(), and the wrapped exception is not set as the cause.
    super(cleException.getErrorMessage());
    this.cleException = cleException;
  }

  /**
   * Description: Get the error code.
   *
   * @return      The error code generated.
   */
  public String getErrorCode()
  {
    return cleException.getErrorCode();
  }

  /**
   * Description: Get the detailed error message.
   *
   * @return      The detailed error message.
   */
  public String getDetailedErrorMessage()
  {
    return cleException.getDetailedErrorMessage();
  }

  public String getPossibleFix()
  {
    return cleException.getPossibleFix();
  }

  public Object getCallingObject()
  {
    return cleException.getCallingObject();
  }

  public String getErrorMessage()
  {
    return cleException.getErrorMessage();
  }

  public void setDetailedErrorMessage(String aString)
  {
    cleException.setDetailedErrorMessage(aString);
  }

  public void setErrorMessage(String aString)
  {
    cleException.setErrorMessage(aString);
  }

  public void setPossibleFix(String aString)
  {
    cleException.setPossibleFix(aString);

  }

}
