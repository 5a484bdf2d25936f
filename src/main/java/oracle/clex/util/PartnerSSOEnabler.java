package oracle.clex.util;

import java.net.InetAddress;
import java.sql.Connection;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cle.persistence.ConnectionManager;
import oracle.security.sso.enabler.SSOEnabler;
import oracle.security.sso.enabler.SSOEnablerException;
import oracle.security.sso.enabler.SSOEnablerUtil;
import oracle.security.sso.enabler.SSOUserInfo;

/**
 * Handles partner single sign-on. It reads the application cookie holding the baked user name,
 * sets that cookie when sign-on returns with urlc, and otherwise writes the sign-on redirect. Each
 * connection is taken from and returned to ConnectionManager under the provider name and the
 * session id.
 */
public class PartnerSSOEnabler {

	  // key for the listener token
	  public static final String LISTENER_TOKEN = "listenerToken"; 

	  // key for the requested url passed to SSOEnabler#generateRedirect()
	  public static final String REQUESTED_URL = "requestedUrl"; 

	  // key for the cancel url passed to SSOEnabler#generateRedirect()
	  public static final String ON_CANCEL_URL = "onCancelUrl"; 

	  // key for the name of the application cookie
	  public static final String PARTNER_APP_COOKIE_NAME = "partnerAppCookieName"; 

	  // key for the domain of the application cookie
	  public static final String PARTNER_APP_COOKIE_DOMAIN = "partnerAppCookieDomain"; 

	  // key for the application cookie scope
	  public static final String PARTNER_APP_COOKIE_SCOPE = "partnerAppCookieScope"; 

	  // key for the application cookie description
	  public static final String PARTNER_APP_COOKIE_DESC = "partnerAppCookieDesc"; 

	  // key for the connection provider name
	  public static final String PROVIDER_NAME    = "providerName"; 

	  /**
	   * All fields start null. Requests are refused with SSOEnablerException until the listener
	   * token, URLs and cookie settings are supplied.
	   */
	  private String mListenerToken = null;
	  private String mRequestedUrl  = null;
	  private String mOnCancelUrl = null;

	  private String mPartnerAppCookieName   = null;
	  private String mPartnerAppCookieDomain = null;
	  private String mPartnerAppCookieScope  = null;
	  private String mPartnerAppCookieDesc   = null;

	  /**
	   * Passed to ConnectionManager together with the session id on every get and release.
	   */
	  private String mCleProviderName = null;

	  /**
	   * creates an instance of PartnerSSOEnabler
	   */ 
	  public PartnerSSOEnabler() {
	  }

	  /**
	   * creates an instance of PartnerSSOEnabler 
	   * @param pListenerToken
	   * @param pRequestedUrl
	   * @param pOnCancelUrl
	   * @param pPappCookieName
	   * @param pPappCookieDomain
	   * @param pPappCookieScope
	   * @param pPappCookieDesc
	   * @param pCleProviderName
	   */ 
	  public PartnerSSOEnabler( 
	                            String pListenerToken,
	                            String pRequestedUrl,
	                            String pOnCancelUrl,
	                            String pPappCookieName,
	                            String pPappCookieDomain,
	                            String pPappCookieScope,
	                            String pPappCookieDesc,
	                            String pCleProviderName
	                          ) 
	  {
	    super();
	    
	    setListenerToken( pListenerToken );
	    setUrls( pRequestedUrl, pOnCancelUrl );
	    setAppCookieInfo( pPappCookieName, pPappCookieDomain, 
	                      pPappCookieScope, pPappCookieDesc);

	    mCleProviderName = pCleProviderName;
	  }

	  /**
	   * set listenerToken
	   */ 
	  public void setListenerToken( String listenerToken ) 
	  {
	     mListenerToken = listenerToken;
	  }

	  /**
	   * set requested url and cancel url
	   */
	  public void setUrls( String requestedUrl, String cancelUrl ) 
	  {
	     mRequestedUrl = requestedUrl;
	     mOnCancelUrl  = cancelUrl;
	  }

	  /**
	   * set application cookie information
	   */
	  public void setAppCookieInfo( String name, String domain, 
	                                String path, String desc ) 
	  {
	      mPartnerAppCookieName   = name;
	      mPartnerAppCookieDomain = domain;
	      mPartnerAppCookieScope  = path;
	      mPartnerAppCookieDesc   = desc;
	  }

	  /**
	   * return application cookie name
	   */
	  public String getAppCookieName() 
	  {
	     return mPartnerAppCookieName;
	  }

	 /**
	  * return application cookie domain
	  */
	  public String getAppCookieDomain() 
	  {
	       return mPartnerAppCookieDomain;
	  }

	 /**
	  * return application cookie scope
	  */
	 public String getAppCookieScope() 
	 {
	       return mPartnerAppCookieScope;
	 }
	 
	 /**
	  * return application cookie description
	  */
	 public String getAppCookieDesc() 
	 {
	       return mPartnerAppCookieDesc;
	 }


	 /**
	   * return the sso user information specified by the listenerToken, 
	   * request and response objects. 
	   * @param request
	   * @param response
	   * @return sso user name
	   * @exception SSOEnablerException
	   */ 
	 public String getSSOUserInfo( HttpServletRequest  request, 
	                               HttpServletResponse response ) 
	              throws SSOEnablerException 
	 {
	    String userName = null;

	    if ( request == null ) {
	       throw new SSOEnablerException("Http object is null");
	    }

	    if ( mListenerToken == null ) {
	       throw new SSOEnablerException("Listener token is null");
	    }

	    if ( (mRequestedUrl == null) || (mOnCancelUrl == null) ) {
		throw new SSOEnablerException("Requested url and cancel url must be set");
	    }

	    // get the session id object
	    Object sessionId = request.getSession().getId();

	    Connection  conn = null;

	    try {
		// A missing cookie name throws here, and the catch below rewraps it.
		userName = getBakedUserInfo(request);
		if (userName == null) {
		    // Without a response no redirect can be written, so the single-argument overload
		    // returns null when the cookie is absent.
		    if ( response == null) {
			userName = null;
		    } else {
			// The redirect form is written here, so a null result after this branch means the
			// response already holds that page.
			conn = this.getConnection(sessionId);
			SSOEnabler ssoEnabler = new SSOEnabler(conn);

			String redirectUrl = 
			    ssoEnabler.generateRedirect( mListenerToken, mRequestedUrl, 
							 mOnCancelUrl );
			
			// print the HTML post form
			response.setContentType("text/html");

			String htmlPostForm = SSOEnablerUtil.genHtmlPostForm( redirectUrl );
			response.getWriter().println(htmlPostForm);
			response.getWriter().flush();

			userName = null;
		    }

		} else {
		    // The cookie holds the baked user name. It is unbaked with the same listener token
		    // used to bake it.
		    conn = this.getConnection(sessionId);
		    
		    SSOEnablerUtil ssoAppUtil = new SSOEnablerUtil( conn );
		    
		    userName = ssoAppUtil.unbakeAppCookie( mListenerToken, userName );
		}

	    } catch ( Exception e ) {
		// Every failure, including an SSOEnablerException, is rewrapped with only its toString
		// text.
		throw new SSOEnablerException( e.toString() );
	    } finally {
		// Runs on every path, including the null-response path that never called getConnection. An
		// exception thrown here replaces any exception already propagating.
		this.releaseConnection(sessionId); 
	    }
	    return userName;
	}

	/**
	 * return the sso user information specified by the listenerToken, 
	 * request objects. 
	 * @param request
	 * @return sso user name
	 * @exception SSOEnablerException
	 */ 
	public String getSSOUserInfo( HttpServletRequest  request ) throws SSOEnablerException 
	{
	    // Never redirects. With no cookie present it returns null.
	    return getSSOUserInfo(request, null);
	}


	/**
	 * return the value of the application cookie carried by the
	 * request, or null if there is none.
	 * @param request
	 * @return the baked user information
	 * @exception SSOEnablerException
	 */
	public String getBakedUserInfo( HttpServletRequest  request ) throws SSOEnablerException 
	{
	    String userInfo = null;

	    // Checked outside the try, so a missing name throws, while every other failure below
	    // returns null.
	    if ( mPartnerAppCookieName == null ) {
		throw new SSOEnablerException("Cookie name is null");
	    }
	    
	    try {
		// getCookies() returns null when the request carries no cookies. The resulting
		// NullPointerException is caught below and yields null.
		Cookie[] cookies = request.getCookies();

		for (int i = 0; i < cookies.length; i++) {
		    Cookie cookie = cookies[i];
		    // The first cookie with a matching name wins.
		    if (cookie.getName().equals(mPartnerAppCookieName)) {
			userInfo = cookie.getValue();
			break;
		    } 
		}
	    } catch (Exception e) {
		return null;
	    }

	    // An empty cookie value counts as absent.
	    if ((userInfo == null) || (userInfo.length() <= 0)) {
		userInfo = null;
	    }

	    return userInfo;
	}

	/**
	 * set cookie to preserve the result of user authentication performed 
	 * between your application and the cle engine that is specified by 
	 * listenerToken, request, response objects and the getAppCookie{Name, 
	 * Domain, Path, Desc} methods.  
	 * @param request
	 * @param response
	 * @return true if the application cookie is created and the user is
	 * redirected back to the requested url; false if the request carries
	 * no urlc parameter
	 * @exception SSOEnablerException
	 */ 
	public boolean setPartnerAppCookie( HttpServletRequest  request, 
	                                    HttpServletResponse response ) 
	               throws SSOEnablerException 
	{
	    SSOUserInfo ssoUserInfo = null;

	    String urlParam = null;

	    if ( (request == null) || (response == null) )
		throw new SSOEnablerException("Http objects are null");

	    if ( mListenerToken == null )
		throw new SSOEnablerException("Listener token is null");

	    // All four settings must be non-null, although the domain may be empty.
	    if ( (mPartnerAppCookieName == null) ||
		 (mPartnerAppCookieDomain == null) ||
		 (mPartnerAppCookieScope == null) ||
		 (mPartnerAppCookieDesc == null) ) {
		throw new SSOEnablerException("Application cookie information is not available");
	    }
	    
	    // get the session id object
	    Object sessionId = request.getSession().getId();

	    Connection  conn = null;

	    try {
		// retrieve the user information (url parameter urlc)
		try {
		    // getParameterValues returns null when urlc is absent. Indexing it then throws
		    // NullPointerException, which is read as "no parameter". An empty array instead
		    // reaches the outer catch.
		    urlParam = request.getParameterValues("urlc")[0];
		} catch ( NullPointerException ex ) {
		    // could not get the url parameter urlc
		    urlParam = null;
		}

		// Returning inside the try still runs the finally, which releases under the session id
		// although no connection was taken.
		if ( urlParam == null ) {
		    // return false, meaning no single sign-on redirect is 
		    // done and also application cookie is not set
		    return false;
		}

		// get a database connection
		conn = this.getConnection(sessionId);

		// instantiate an SSOEnabler object
		SSOEnabler ssoEnabler = new SSOEnabler(conn);

		// get the InetAddress object from the address of the client 
		// machine, which is passed in with request object
		InetAddress clientIP = 
		    InetAddress.getByName( request.getRemoteAddr() );

		// parses the url parameter, urlc, into the sso user information
		ssoUserInfo = 
		    ssoEnabler.getSSOUserInfo( mListenerToken, urlParam, clientIP );

		// instantiate a SSOEnablerUtil object with database connection
		SSOEnablerUtil ssoAppUtil = new SSOEnablerUtil( conn );

		// bake the user name received through 'urlc' then create
		// the application cookie
		String bakedAppCookie = 
		    ssoAppUtil.bakeAppCookie( mListenerToken, 
		                              ssoUserInfo.getSSOUserName() );

		// The cookie holds the baked value, not the plain user name. getSSOUserInfo later unbakes
		// it with the same listener token.
		Cookie jspAppCookie = new Cookie(mPartnerAppCookieName, 
		                                 bakedAppCookie);

		// set the desired domain for your application cookie 
		// if there is any
		if ( (mPartnerAppCookieDomain != null) &&
		     (mPartnerAppCookieDomain.length() > 0) ) {
		    // With an empty domain no Domain attribute is sent, so the cookie stays bound to the
		    // host that set it.
		    jspAppCookie.setDomain(mPartnerAppCookieDomain);
		}

		// -1: cookie only lives for browser's lifetime
		jspAppCookie.setMaxAge(-1);       
		// The scope setting is used as the cookie path.
		jspAppCookie.setPath(mPartnerAppCookieScope);       
		jspAppCookie.setComment(mPartnerAppCookieDesc);

		// add the application cookie to the list of cookies that 
		// will be sent back to the client's browser
		response.addCookie(jspAppCookie);

		// generate the HTML to redirect to the originally requested url
		String reqRedirHtmlStr = 
		    SSOEnablerUtil.genRedirect(ssoUserInfo.getUrlRequested());

		// print the HTML form
		response.setContentType("text/html");
		// After a true return the response already holds the redirect to the URL recorded in urlc.
		response.getWriter().println(reqRedirHtmlStr);

	    } catch ( Exception e ) {
		throw new SSOEnablerException( e.toString() );
	    } finally {
		this.releaseConnection(sessionId); 
	    }
	    return true;
	}

	/**
	 * bake the given value into an application cookie value using the
	 * listenerToken and a connection owned by the given session.
	 * @param sessionId
	 * @param unbakedAppCookie
	 * @return the baked application cookie value
	 * @exception SSOEnablerException
	 */
	public String bakeAppCookie( Object sessionId, String unbakedAppCookie ) 
	              throws SSOEnablerException 
	{
	    Connection  conn = null;

	    try {
		// Uses the caller's session id as the connection key instead of one taken from a request.
		conn = this.getConnection(sessionId);
		
		SSOEnablerUtil ssoAppUtil = new SSOEnablerUtil( conn );

		return ssoAppUtil.bakeAppCookie( mListenerToken, unbakedAppCookie );

	    } catch ( Exception e ) {
		throw new SSOEnablerException( e.toString() );
	    } finally {
		this.releaseConnection(sessionId); 
	    }
	}

	/**
	 * remove cookie set by the setPartnerAppCookie method that is specified 
	 * by the response object and the following methods:
	 * 
	 * getAppCookieName()
	 * getAppCookieDomain()
	 * getAppCookieScope() 
	 * getAppCookieDesc()
	 * 
	 * @param response
	 * @exception SSOEnablerException
	 */
	public void removeAppCookie( HttpServletResponse response ) throws SSOEnablerException 
	{

		if ( response == null )
			throw new SSOEnablerException("HttpServletResponse is null");

		if ( (mPartnerAppCookieName == null) ||
		     (mPartnerAppCookieDomain == null) ||
		     (mPartnerAppCookieScope == null) ||
		     (mPartnerAppCookieDesc == null) ) {
		    throw new SSOEnablerException("Application cookie information is not available");
		}
		
		// The value is irrelevant, because max age 0 tells the browser to delete the cookie, so it is
		// left empty (cookie values may not hold spaces). The name, domain and path must equal those
		// of the cookie being removed, or the browser keeps it.
		Cookie  jspAppCookie = 
		    new Cookie(mPartnerAppCookieName, "");

		// set the desired domain for your application cookie 
		jspAppCookie.setDomain(mPartnerAppCookieDomain);

		// 0: delete cookie
		jspAppCookie.setMaxAge(0);       
		jspAppCookie.setPath(mPartnerAppCookieScope);       
		jspAppCookie.setComment(mPartnerAppCookieDesc);

		// add the application cookie to the list of cookies that 
		// will be sent back to the client's browser
		response.addCookie(jspAppCookie);
	}


	/**
	 * get reference to ConnectionManager and owning db connection.
	 * @param sessionId
	 * @return jdbc Connection
	 * @exception SSOEnablerException
	 */
	private Connection getConnection( Object sessionId ) throws SSOEnablerException {
	    // Any failure, including the cast to Connection, surfaces as SSOEnablerException.
	    try {
		// get a reference to the singleton instance of ConnectionManager
		ConnectionManager connectionManager = 
		    ConnectionManager.getInstance();

		// successfully retrieved a database connection
		return (Connection) connectionManager.getConnection( this.mCleProviderName, sessionId );

	    } catch ( Exception e ) {
		throw new SSOEnablerException( e.toString() );
	    }
	}


	/**
	 * release the connection to ConnectionManager
	 * @param sessionId
	 * @exception SSOEnablerException
	 */	
	private void releaseConnection( Object sessionId ) throws SSOEnablerException {
	    try {
		// get a reference to the singleton instance of ConnectionManager
		ConnectionManager connectionManager = 
		    ConnectionManager.getInstance();

		// Released under the provider name and session id, the same key used to obtain the
		// connection.
		connectionManager.releaseConnection( this.mCleProviderName, sessionId );

	    } catch ( Exception e ) {
		throw new SSOEnablerException( e.toString() );
	    }
	}
	
	/**
	 * Processes the request
	 * @return the sso user
	 */
	public String process( HttpServletRequest request, HttpServletResponse response ) throws Exception {
		// An existing cookie is unbaked. Otherwise a request returning from sign-on with urlc gets
		// the cookie set and a redirect, and any other request gets the sign-on redirect. With no
		// cookie the result is null and the response already holds a redirect page.
		String username = null;
		boolean beingRedirected = false;
		if( request != null && response != null ) {
			username = getBakedUserInfo(request);
			if (username == null) {
				beingRedirected = setPartnerAppCookie( request, response );
				if( !beingRedirected ) {
					username = getSSOUserInfo( request, response );
				}
			} else {
				// getSSOUserInfo reads the cookie again and takes its unbake branch.
				username = getSSOUserInfo( request, response );

			}
		} else {
			// Thrown as ServletException, unlike the SSOEnablerException used by the other null
			// checks.
			throw new ServletException("Http objects are null");
		}
		return username;
	}
	
}
