package oracle.clex.util.http;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cle.util.CLEUtil;
import oracle.clex.util.PartnerSSOEnabler;

/**
 * HTTP Proxy servlet which performs SSO authentication against Oracle 
 * Single Sign On (OSSO) before relaying requests.
 */
public class SSOProxyServlet
  extends ProxyServlet
{
  /** Enables SSO handling. */
  private static PartnerSSOEnabler ssoEnabler  = null;
    
  /** 
   * Initializes proxy servlet.
   * After running super.init(sc), reads elements of ServletConfig
   * and uses them to construct a PartnerSSOEnabler object that will be
   * used to perform SSO authentication.
   * 
   * @param sc Server Configuration object
   */
  public void init( ServletConfig sc )
    throws ServletException
  {
    // call super to make sure standard stuff is set up
    super.init( sc );
    // Runs after super.init, so the target is already checked. No enabler is built unless
    // "listenerToken" is set.
    initSSOEnabler(sc);
    // if no ssoEnabler was created, the service method simply proxies
  }
  
  /** Initialize SSO Enabler.  Using synchronized to be safe. */
  protected synchronized void initSSOEnabler( ServletConfig sc )
    throws ServletException
  {
    // if ssoEnabler has already been initialized, we don't need to do so again
    if ((ssoEnabler == null) && (sc.getInitParameter( "listenerToken" ) != null))
      if (ssoEnabler == null)
        try 
        { 
          // The enabler is static, so the first instance with a listenerToken configures it for
          // every instance of this class, and later calls leave it as is.
          ssoEnabler = new PartnerSSOEnabler( sc.getInitParameter( "listenerToken" ),
                                              sc.getInitParameter( "requestedUrl" ),
                                              sc.getInitParameter( "onCancelUrl" ),
                                              sc.getInitParameter( "partnerAppCookieName" ),
                                              sc.getInitParameter( "partnerAppCookieDomain" ),
                                              sc.getInitParameter( "partnerAppCookieScope" ),
                                              sc.getInitParameter( "partnerAppCookieDesc" ),
                                              sc.getInitParameter( "providerName" ) );
        }
        catch (Exception e)
        {
          // Any failure building the enabler fails servlet init.
          throw new ServletException("Error Creating PartnerSSOEnabler in "+
                                     CLEUtil.getUnqualifiedClassName(this),e);
        }
  }

  /**
   * Null when no instance was configured with a listenerToken.
   */
  public static PartnerSSOEnabler getSSOEnabler() { return ssoEnabler; }
  
  /** 
   * Attempts to authenticate the client against Oracle SSO, then 
   * relays request via <code>ProxyServlet.service</code> method.
   * 
   * @param request HTTP servlet request object.
   * @param response HTTP servlet response object.
   */
  public void service( HttpServletRequest request, HttpServletResponse response )
    throws IOException, ServletException
  {
    String username = null;
    try
    {
      // Wraps any SSO failure so the error names the proxy target.
      username = handleOSSOLogin( request, response );
    }
    catch (Exception e) 
    { 
      throw new ServletException( "Error handling SSO Login in "+
                                  CLEUtil.getUnqualifiedClassName(this)+
                                  "; proxy target is: "+this.getTarget(),
                                  e );
    }
    // with SSO enabled, no user means the SSO enabler has handled the
    // response itself, so nothing is proxied
    if (getSSOEnabler() != null && username == null)
      return;
    // Reached only when SSO is off or a user name came back.
    super.service(request,response);
  }

  /**
   * Handles SSO login processing by passing the request to the
   * PartnerSSOEnabler, if one has been created.
   * 
   * @param request HTTP servlet request object.
   * @param response HTTP servlet response object.
   * @return the authenticated user name, or null if there is none or
   * no SSO enabler is configured.
   */
  protected String handleOSSOLogin( HttpServletRequest request, HttpServletResponse response )
    throws Exception
  {
    String username = null;
    // Creates the session if none exists, before the enabler handles the request.
    request.getSession();
    
    // process returns the authenticated user name, or null when the enabler has written the
    // response itself.
    if (getSSOEnabler() != null) username = getSSOEnabler().process(request,response);
    return username;
  }


}
