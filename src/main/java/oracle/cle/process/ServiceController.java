package oracle.cle.process;

/**
 *
 * ServiceController is an interface defined for use with Cleveland Services and
 * CLE controllers.<p>
 * 
 * The method <code>getConcreteService</code> gives access to the Service
 * driven by the controller.
 *
 */

public interface ServiceController extends Parent, ProcessController {

  /**
   * This method exists to provide access to the active/specifed Service instance for the
   * ServiceController component.
   *
   */
  public Service getConcreteService();

 /**
  * This method is for a Service or any child process to issue
  * an <code>Object</code> request to a ServiceController instance.
  * This method may be used to lookup an Objects from the ServiceController's
  * Information table, or from an external resource, where the Service
  * calling this method is unaware of its location or storage method.
  *
  * @param key the name of the requested info
  * @param callingService the Service issuing the request
  * @return Object
  */
  public Object getInfo(String key, Service callingService);

 /**
  * Returns the unique session id for the given Service.
  */
  public Object getSessionId(Service callingService);

 /**
   * This method is for a Service or any child process to issue
   * a request to a ServiceController instance to have the ServiceController
   * implement a safe shutdown/cleanup procedure for the Service.
   *
   */
  public void terminate();

 /**
   * This method is for a Service or any child process to obtain the
   * default execution result of the ServiceController.
   *
   */
  public Integer getDefaultControllerResultType();

}
