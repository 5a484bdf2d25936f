/*
 * Gives the deployment connector code its own CLEException subtype; each constructor only passes
 * its arguments on to the matching CLEException constructor.
 */
package oracle.cle.persistence;

import oracle.cle.exception.CLEException;

/** DeploymentConnectorException exceptions within the ConnectionProvider facility.
  * These exceptions are thrown from the ConnectionProvider methods.
*/
public class DeploymentConnectorException extends CLEException
{
  //
  public DeploymentConnectorException(String errorMessage,
    String detailedErrorMessage, String possibleFix, Object callingObject)
  {
    super(errorMessage, detailedErrorMessage, possibleFix, callingObject);
  }
  /**
   * Leaves code and message to the defaults of the CLEException no-argument constructor.
   */
  public DeploymentConnectorException(){}
  public DeploymentConnectorException(String errorCode, Object callingObject)
  {
    super(errorCode, callingObject);
  }
  public DeploymentConnectorException(String errorCode)
  {
    super(errorCode);
  }
  public DeploymentConnectorException(String errCode, String errorMessage)
  {
    super (errCode, errorMessage);
  }
  /**
   * DeploymentConnector.getProvider uses this form with code CLE-135, passing the originating
   * exception along.
   */
  public DeploymentConnectorException(String errCode, String errorMessage, Exception e)
  {
    super (errCode, errorMessage, e);
  }
}
