package oracle.clex.process.controller;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.cle.exception.CLEException;
import oracle.cle.exception.CLERuntimeException;
import oracle.cle.persistence.ConnectionManager;
import oracle.cle.persistence.UserImpl;
import oracle.cle.process.Child;
import oracle.cle.process.Parent;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessResult;
import oracle.cle.process.ResultTypes;
import oracle.cle.process.Service;
import oracle.cle.process.ServiceController;
import oracle.cle.resource.User;
import oracle.cle.util.CLEUtil;
import oracle.cle.util.SimpleDate;
import oracle.cle.util.statemachine.TransitionTable;
import oracle.clex.process.PageConstants;
import oracle.clex.util.MultipartRequest;
import oracle.clex.util.PartnerSSOEnabler;

public class HttpServletController
         extends HttpServlet
         implements ServiceController, PageConstants
{
  // debug flag
  protected boolean DEBUG = false;

  // Name of pageflow info Hashtable object put on session
  public static final String INFOTABLEPOOL = "InfoTablePool";
  public static final String REQUESTEDVALUES = "RequestedValues";
  
  // name of the info holding the session id
  public static final String HTTPSESSIONID = "HTTPSessionId";

  // controller properties
   public static final String IS_SESSION_RESET = "IsSessionReset";
   public static final String HTTPREQUEST = "HTTPRequest";
   public static final String HTTPRESPONSE = "HTTPResponse";
   public static final String MULTIPARTREQUEST = "MultipartRequest";
   public static final String CONTROLLER = "controller";

  // default multipart upload directory & limit
  protected static final String DEFAULT_UPLOAD_DIRECTORY = "/upload";
  /**
   * 5 * 1024 * 1024 = 5,242,880 bytes.
   */
  protected static final int DEFAULT_UPLOAD_LIMIT = 5 * 1024 * 1024;

  public static String MULTIPART_UPLOAD_DIRECTORY = DEFAULT_UPLOAD_DIRECTORY;
  public static int MULTIPART_UPLOAD_LIMIT = DEFAULT_UPLOAD_LIMIT;

  protected static PartnerSSOEnabler ssoEnabler = null;

  /**
   * initialize the servlet.  Reads the service descriptor name from the
   * init parameters and sets up the SSO enabler.
   *
   * @param sc the servlet config object
   *
   * @exception ServletException when the SSO enabler cannot be created
   */
  public void init(ServletConfig sc)
  throws ServletException
  {
    super.init(sc);
    setServiceDescriptorName(getInitParameter("cle-service-descriptor"));
    initSSOEnabler(sc);
  }

   /**
   * Inits the SSO Enabler.  Only 1 of these created across all
   * controllers to insure app has only one Listener Token
   * @param sc
   * @exception ServletException
   */
  protected synchronized void initSSOEnabler(ServletConfig sc) throws ServletException
  {

    // The enabler is a static shared by every controller instance. The first init that finds a
    // listenerToken creates it, and later inits keep that one. Without a listenerToken init
    // parameter this controller creates nothing.
    if (ssoEnabler == null)  // first check
    {
      String token = sc.getInitParameter("listenerToken");
      if (token != null)
      {
        // Checked again inside the synchronized method. The lock is this instance, so it orders
        // calls on one controller only.
        if (ssoEnabler == null) // second check
        {
          try
          {
            ssoEnabler = new PartnerSSOEnabler(token,
                                               sc.getInitParameter("requestedUrl"),
                                               sc.getInitParameter("onCancelUrl"),
                                               sc.getInitParameter("partnerAppCookieName"),
                                               sc.getInitParameter("partnerAppCookieDomain"),
                                               sc.getInitParameter("partnerAppCookieScope"),
                                               sc.getInitParameter("partnerAppCookieDesc"),
                                               sc.getInitParameter("providerName")
                                               );
          }
          catch (Exception e)
          {
            // Any construction failure aborts servlet init, and the enabler stays null.
            throw new ServletException("Error Creating PartnerSSOEnabler in "
                                       + CLEUtil.getUnqualifiedClassName(this), e);
          }
        }
      }
    }
  }


 /**
  * handle a post request from the client.  Prepares the service, starts it
  * and handles its results.
  *
  * @param request the original request from the servlet engine
  * @param response the original response from the servlet engine
  *
  * @exception ServletException when an unhandled exception occurs
  */
 public void doPost(HttpServletRequest request, HttpServletResponse response)
 throws MalformedURLException, ServletException, IOException
 {

  // Per request, preServiceStart builds or restores the service, start runs it, and
  // postServiceStart saves state and writes the result. A null service, as on logoff or while SSO
  // has no user yet, ends the request with nothing started.
  try
  {
    // Calls method that handles a user's processing of a service, if present
    Service service = preServiceStart(request, response);

    // Starts the service, callback to postServiceStart after process returns
    if (service != null)
    {
      service.start();
      postServiceStart(service, request, response);
    }

  }
  catch (PreServiceException preSE)
  {
    // call user's overridable handler for pre-service exception and proceed.
    handlePreServiceException(preSE);
  }
  catch (PostServiceException postSE)
  {
    // call user's overridable handler for post-service exception and proceed.
    handlePostServiceException(postSE);
  }
  catch (Exception e)
  {
    // The hook may return a different exception, and whatever it returns is what gets wrapped.
    // PreServiceException and PostServiceException never reach here; they go to their own hooks
    // and the request ends without a ServletException.
    Exception rethrown  = handleUnhandledException(e);
    
    ServletException servletException  = null;
    
    try
    {
      servletException = new ServletException(rethrown);
    }
    catch (NoSuchMethodError nsme) // older servlet API without the cause constructor
    {
      servletException = new ServletException(rethrown.getMessage());
    }
    throw servletException;
    
  }
  finally
  {
    // always return the request-scoped connections back to the pool.
   try
   {
     // A session ended by logoff is not replaced here; its connections go when it is destroyed.
     // Any failure in this block is swallowed, so it cannot replace the outcome of the try block.
     HttpSession session = request.getSession(false);

     ConnectionManager cm = ConnectionManager.getInstance();
     cm.releaseRequestScopedConnections(session.getId());
   }
   catch (Exception e) {}
  }
 }


  /**
   * Contains logic to handle a user's processing of service/process for
   * pre-start stuff. After returning a Service object, the service and model
   * are started, and then postServiceStart is called.
   *
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return Service - the current Service to be processed
   */
  protected Service preServiceStart(HttpServletRequest request,
                                    HttpServletResponse response)
    throws PreServiceException, Exception
  {

    HttpSession session = null;
    Service service = null;
    User user  = null;
    
    // This is for OSSO             
   user = handleOSSOLogin(request, response);           

   // Need to pass ALL requests through to server for user to be authenticated
   if (getSSOEnabler() != null)
   {
     // With SSO configured, no service runs until a user is known. Returning null makes doPost
     // skip both start and postServiceStart.
     if (user == null) // nobody home yet, aka not qualified to go on
       return null;
   }
    
     try
     {
       session = request.getSession(true);
     }
     catch (Exception e)
     {
       System.err.println(e.getMessage());
       e.printStackTrace();
     }

     ProcessInfo userInfo = null;
     Vector globalInfos = new Vector();
     MultipartRequest multipartRequest = null;
     String previousServiceString = null;
     Boolean isSessionReset = new Boolean(true);

     //If the session is new, set the isSessionReset to true
     //If the session isn't new, get the isSessionReset attribute from the session
     //in the event that it is null, set it to false.
     if (session.isNew())
     {
       // A brand-new session starts with the reset flag true, so the service is built from its
       // descriptor below.
       setSessionAttribute(session, IS_SESSION_RESET, isSessionReset);
       debug("Session IS NEW");
     }
     else
     {
       // An older session keeps whatever saveState or initSessionObjects last stored there. A
       // missing flag means false.
       isSessionReset = (Boolean) getSessionAttribute(session, IS_SESSION_RESET);
       debug("Session IS NOT NEW");
     }
     
     if (isSessionReset == null)
       isSessionReset = new Boolean(false);

     previousServiceString = (String) getSessionAttribute(session, "servicename");
     String currentServiceName = getName();

     //If the previous service name is not equal to the current service name,
     //that means that we are starting at a new service and may need to port
     //information from the previous service into the current (such as User).
     if (previousServiceString != null && currentServiceName != null &&
         !previousServiceString.equals(currentServiceName))
     {
       // This runs only when the session last served a different controller name. The old
       // service's user and session attributes are gathered for the new service, and its session
       // objects are cleared, which also sets the reset flag.
       globalInfos = handleNewService(session);
     }

     String logoff = null;

    multipartRequest = handleMultipartRequest(request);
    // Stored on every request, replacing the previous one. A non-multipart request stores null,
    // which is kept as an empty String and reads back as null in loadServiceInfo.
    setSessionAttribute(session, MULTIPARTREQUEST, multipartRequest);
    
     // getValue marks "logoff" as read for the rest of this request.
     if ( (logoff = getValue("logoff", request, multipartRequest)) != null)
     {
       // Redirect target priority: the configured logged-off page, then the given value if it
       // points at this server, otherwise this request's own URI. For example, "/app/home" is
       // kept, while an absolute http URL naming another host is replaced by the request URI.
       String logoffLocation = getLoggedOffPageLocation();
       if (logoffLocation != null)
         logoff = logoffLocation;
       else if (!isLocalLocation(logoff, request))
         logoff = request.getRequestURI();

       response.setStatus(HttpServletResponse.SC_MOVED_TEMPORARILY);
       response.setHeader("Location", logoff);

       PartnerSSOEnabler pSSOEnabler = getSSOEnabler();
       if (pSSOEnabler != null)
         pSSOEnabler.removeAppCookie(response);

       // The session is invalidated only after the redirect headers are set and the app cookie is
       // removed. Returning null means no service runs against the dead session.
       session.invalidate();
       return null;
     }

      // Without a page id, or on an explicit restart, the session objects are
      // cleaned up and the service starts over; only the user is kept.

    if ( (getPageId(request, multipartRequest) == null) ||
         (getValue("restart", request, multipartRequest) != null) )
    {
      // Looked up under the previous controller's name so that its user survives the cleanup
      // below. initSessionObjects keeps only the "user" session attribute, not the info tables.
      Service theService = (Service) getSessionAttribute(session, previousServiceString + ".service");
      Hashtable theInfoTable = null;
      if (theService != null)
        theInfoTable = theService.getInfoTable();


       // need to keep user object
       if (theInfoTable != null)
       {
         if (userInfo == null)
           userInfo = (ProcessInfo) theInfoTable.get("user");
       }

       // Clears every session attribute except "user" and sets the reset flag to true, so the
       // branch below rebuilds the service.
       initSessionObjects(session);
    }

    // Read again because handleNewService or initSessionObjects above may have switched the flag
    // to true since it was first read.
    isSessionReset = (Boolean) getSessionAttribute(session, IS_SESSION_RESET);
    // A session that another page started holds neither the flag nor a service, so, as in
    // handleNewService, the service is built afresh.
    if (isSessionReset == null)
      isSessionReset = new Boolean(true);
    //If the session has been reset, we obtain the concrete service.
    //Otherwise we proceed with the service stored in the session.
    if (isSessionReset)
    {
      debug("Session IS New");
      // A fresh service is built from the descriptor and bound to this controller. The controller
      // takes the service's name, which then keys the service's session entry in saveState.
      service = getConcreteService();
      try
      {

         setName(service.getName());
         service.setParent(this);
         service.setService(service);
       }
       catch (Exception ex)
       {
         if (DEBUG)
         {
           // Setup failures are not rethrown; an error page is written instead. The log link
           // appears only in DEBUG mode and only when getWebServerLogLocation returns a non-empty
           // path.
           String logLocation = getWebServerLogLocation();
          StringBuffer buffer = new StringBuffer();
          buffer.append("<html><head>");
          buffer.append("<title> Service Error</title>");
          buffer.append("</head>");
          buffer.append("<body><B>Your service has an error.  ");
          buffer.append("Please see the appropriate log ");
          buffer.append("file for your web server.  </b><br>");
          if (logLocation != null && !logLocation.equals(""))
          {
            buffer.append("<a href=\"file:///" + logLocation);
            buffer.append("\">click here for log file</a>");
          }
          buffer.append("</body>");
          buffer.append("</html>");
          response.getWriter().print(buffer.toString());
          response.getWriter().flush();
        }
        else
        {
          response.getWriter().print(
             "<html><head>" +
             "<title>" +
             " Application Error" +
             "</title>" +
             "</head>" +
             "<body><B>" +
             "An error occured.  Contact System Adminstrator." +
             "</b><br>" +
             "</body>" +
             "</html>");
          response.getWriter().flush();
        }
       }
    }
    //If the session is not reset, the service comes from a previous request.
    else
    {
      debug("Session NOT New");
      response.setContentType("text/html");

      Hashtable infoTablePool = new Hashtable();

      try  // session storage
      {

        // The service comes from the session under this controller's name, where saveState stored
        // it on the previous request.
        infoTablePool = (Hashtable) getSessionAttribute(session, INFOTABLEPOOL);

        //The previous service will be null, if the session is just created, however,
        //if it's not, we can get the service from the session.
        if (service == null)
          service = (Service) getSessionAttribute(session, getName() + ".service");
        else
          service = (Service) getSessionAttribute(session, service.getName() +".service");

      }
      catch (Exception e)
      {
        System.err.println("Exception getting values from session.getValue()");
        e.printStackTrace();
      }

      // try to get hashtable of values for iterative pages
      // using the supplied PageId as a group we're interested in
      String pageId = getPageId(request, multipartRequest);
      String currentPageId = "";
      try
      {

        // get the current page stored in our Service object
        try
        {
          // Any failure reading the stored page id is treated as no page id, which then compares
          // as the empty string.
          currentPageId = service.getStringInfo("CurrentPageId");

        }
        catch (Exception currPageIdException)
        {
          currentPageId = null;
        }

        if (currentPageId == null)
          currentPageId = "";

        debug("We should be at: " + currentPageId);
        debug("We are at: " + pageId);

        // did we request another page than stored in the current
        // service (i.e. 'start' or BACK)
        if (pageId.compareTo(currentPageId) != 0)
        {
          // yes
          debug("" + infoTablePool.size());
          // The requested page differs from the one the service is on, for example on back
          // navigation. The info table saved for that page replaces the live one.
          Hashtable pooledInfoTable = (Hashtable) infoTablePool.get(pageId);
          // The pooled table is cloned, so entries the service adds or removes do not change the
          // snapshot kept in the pool. The clone is shallow, so the values themselves are shared.
          // A later return to the same page starts from the same set of entries.
          Hashtable replacementInfoTable = (pooledInfoTable == null) ? null : (Hashtable) pooledInfoTable.clone();

          // get hashtable for our chosen page group
          if (replacementInfoTable == null)  // can't ever happen unless the url is put in manually
          {
            // An unknown page id leaves the current info table in place and only logs the known
            // page ids.
            System.err.println("Controller Error: InfoTable Not Found For PageId " + pageId);
            Enumeration keys = infoTablePool.keys();
            System.err.print("Available Groups are: [");
            while (keys.hasMoreElements())
            {
              System.err.print(keys.nextElement() + " ");
            }
            System.err.println("]");
          }
          else // update service
          {
            service.setInfoTable(replacementInfoTable);
          }
        }
      }
      catch (Exception e)
      {
        System.err.println("Exception in: " + this.getClass().getName());
        e.printStackTrace();
      }
     }

      // put request-level data into the service
      loadServiceInfo(service, request, response);

      // Inserts a user's object into the infoTable for the Service and
      // keeps it on the session.
      if (userInfo == null && user != null)
      {
        // A user from SSO is wrapped and put on the session only when no user was recovered from a
        // previous service's info table.
        userInfo = new ProcessInfo("user", "User", "The Application's User",
                               service, user);

        setSessionAttribute(session, "user", userInfo);
      }
      if (userInfo != null)
        service.putInfo(userInfo);

      // Global infos gathered by handleNewService are added last, after the entries from
      // loadServiceInfo and the user. Null entries are skipped.
      for (int k = 0; k < globalInfos.size(); k++)
      {
        if (globalInfos.elementAt(k) != null)
        {
          //Using the keys that we stored away, we can iterate through and obtain
          //them.  Since the object is a ProcessInfo, we just put it directly.
          service.putInfo((ProcessInfo) globalInfos.elementAt(k));
        }
      }

    return service;
  }


  /**
   * Contains logic to handle a user's processing of service/process for
   * stuff after start is done. Includes session state, result handling
   *
   * @param service the Service that was started
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   */
  protected void postServiceStart(Service service, HttpServletRequest request,
                                  HttpServletResponse response)
  throws PostServiceException, Exception
  {
    // getSession(false) relies on preServiceStart having created the session earlier in the same
    // request.
    HttpSession session = request.getSession(false);
    
    // The service may have set or replaced the user while it ran, so the user is copied back to
    // the session.
    ProcessInfo userInfo = (ProcessInfo) service.getInfoTable().get("user");
    if (userInfo != null)
    {
      setSessionAttribute(session, "user", userInfo);
    }

    // The snapshot is taken before handleResults, so result entries that handleResults later
    // removes from the live table are still in the pooled snapshot for this page. RequestedValues
    // is cleared only after the results are written, so parameter reads stay one-shot for the
    // whole request.
    saveState(service, session);

    handleResults(service, request, response);

    // clean up
    clearRequestedValues(session);
  }


  /**
   * handles a get request from the client.<p>
   *
   * Currently redirects all GET requests to be handled by POST requests.
   * @param request the original request from the servlet engine
   * @param response the original response from the servlet engine
   *
   * @exception ServletException when an unhandled exception occurs
   */
  public void doGet(HttpServletRequest request, HttpServletResponse response) throws MalformedURLException, ServletException, IOException
  {
    debug("request: " + request + "; " +
              "response: " + response);
    // GET requests take exactly the POST path, including the logoff and restart parameters.
    doPost(request, response);
  }

  /**
   * Method responsible for handling when a new service is run from the
   * HttpServletController.  This method should only be called if the Service
   * name has changed.
   *
   * @param session Value of the property session.
   * @return Vector
   */
  protected Vector handleNewService(HttpSession session)
  {
    Vector globalInfos = new Vector();
    Boolean isSessionReset = (Boolean) getSessionAttribute(session, IS_SESSION_RESET);
    if (isSessionReset == null)
      isSessionReset = new Boolean(true);

    String previousServiceString = (String) getSessionAttribute(session, "servicename");
    String currentServiceName = getName();

    if (previousServiceString != null && currentServiceName != null &&
        !previousServiceString.equals(currentServiceName))
    {
      // Nothing is carried over when the previous service is no longer in the session, but
      // initSessionObjects still runs below.
      Service theService = (Service) getSessionAttribute(session, previousServiceString + ".service");
      Hashtable theInfoTable = null;
      ProcessInfo user = null;
      if (theService != null)
        theInfoTable = theService.getInfoTable();

      if (theInfoTable != null)
      {
        // move user from old info table to new if not already moved it.
        user = (ProcessInfo) getSessionAttribute(session, "user");

        // The user is taken from the old info table only when the session does not already hold
        // one.
        if (user == null)
        {
          user = (ProcessInfo) theInfoTable.get("user");
          if (user != null)
          {
            globalInfos.addElement(user);
          }
        }

        // store ALL previous session objects into the new service's infotable
        Enumeration attributeNames = session.getAttributeNames();

        while (attributeNames.hasMoreElements())
        {
          String key = attributeNames.nextElement().toString();
          // The info table pool is left out, so page snapshots of the old service do not travel to
          // the new one. The key is compared ignoring case.
          if (!key.equalsIgnoreCase(INFOTABLEPOOL))
          {
            Object value = getSessionAttribute(session, key);
            if (DEBUG)
            {
              debug("Adding attr key to globalinfo: " + key);
              debug("Adding attr value to globalinfo: " + value.toString());
            }

            ProcessInfo sessionAttributesInfo = null;
            // the user attribute already is a ProcessInfo
            if ( (!globalInfos.contains("user")) &&
                  (key.equals("user")) )
            {
              // The "user" session attribute is already a ProcessInfo and is added as is. Every
              // other attribute is wrapped in a new ProcessInfo under its own key.
              sessionAttributesInfo = (ProcessInfo) value;
              globalInfos.addElement(sessionAttributesInfo);
            }
            else
            {
              sessionAttributesInfo = new ProcessInfo(key, "Object",
                                                      "A Session Attribute Object",
                                                      value);
              globalInfos.addElement(sessionAttributesInfo);
            }
          }
        }

        // get names of service's informed objects
        Vector globalInfoNames = theService.getGlobalInfoNames();
        String globalInfoName = "";

        //Loops through all the names of the informed objects and stores them in a vector
        //The vector is then used by the next service in getting the information which
        //will become it's global information store.
        ProcessInfo globalInfo = null;
        // Names the old service lists as global are looked up in its info table. An exception for
        // one name is logged, and the remaining names still transfer.
        for (int n = 0; n < globalInfoNames.size(); n++)
        {
          try
          {
            if (globalInfoNames.elementAt(n) != null)
            {

              globalInfoName = (String) globalInfoNames.elementAt(n);
              globalInfo = (ProcessInfo) theInfoTable.get(globalInfoName);

              //Using the keys that we stored away, we can iterate through and obtain
              //them.  Since the object is a ProcessInfo, we just put it directly.
              globalInfos.addElement(globalInfo);
            }
          }
          catch (Exception globalInfoException)
          {
            System.err.println("Exception getting global info named: '" +
                               globalInfoName +
                               "' for transfer to " + "subsequent service");
            globalInfoException.printStackTrace();
          }
        }
      }

      // remove old session objects from previous service
      initSessionObjects(session);

    }

    return globalInfos;
  }

  /**
   * Method responsible for initially placing informed objects in data store
   * for a service that is about to run. Adds a HTTPSession object and the
   * HTTPRequest/HTTPResponse to the Service.
   *
   * @param service Value of the property service.
   * @param request Value of the property request.
   * @param response Value of the property response.
   */
  protected void loadServiceInfo(Service service, HttpServletRequest request,
                                 HttpServletResponse response)
  {
    // Expects the session to exist already; it is not created here.
    HttpSession session = request.getSession(false);
    // Creates a new ProcessInfo object which should be the sessionId for this
    // Service.
    ProcessResult sessionInfo = new ProcessResult(HTTPSESSIONID, "String", "this session's id", service, session.getId());
    service.putInfo(sessionInfo);

    if (DEBUG) debug("After put sessionInfo: " + service.getInfoTable());

    CLEUtil.sessionId.set(session.getId());

    // Creates a new ProcessInfo object which should be the request for this
    // Service.
    ProcessResult requestInfo = new ProcessResult(HTTPREQUEST, "HttpServletRequest", "this session's request", service, request);
    service.putInfo(requestInfo);

    if (DEBUG) debug("After put requestInfo: " + service.getInfoTable());
    
    ProcessInfo infoController = (ProcessInfo)service.getInfo(CONTROLLER);
    // The controller path is set only while the info has no value, so it keeps the URI of the
    // first request that set it.
    if (infoController.getValue() == null)
    {
      String controllerValue = getControllerValue(request);
      ProcessResult controllerInfo = new ProcessResult(CONTROLLER, "String", "Controller Path", service, controllerValue);
      service.putInfo(controllerInfo);
    }

    // Creates a new ProcessInfo object which should be the response for this
    // Service.
    ProcessResult responseInfo = new ProcessResult(HTTPRESPONSE, "HttpServletResponse", "this session's response", service, response);
    service.putInfo(responseInfo);

    if (DEBUG) debug("After put responseInfo: " + service.getInfoTable());
    
    // Null for requests that were not multipart, because the stored empty String reads back as
    // null.
    MultipartRequest multipartRequest = (MultipartRequest)getSessionAttribute(session, MULTIPARTREQUEST);    
    
    ProcessResult multipartRequestInfo = new ProcessResult(MULTIPARTREQUEST, "MultipartRequest", "A MultipartRequest Object", service, multipartRequest);
    service.putInfo(multipartRequestInfo);

    if (DEBUG) debug("After put multipartRequestInfo: " + service.getInfoTable());
    
    // Every session attribute except the info table pool becomes an info of the service under its
    // session key. This includes "user", the multipart request and RequestedValues.
    Enumeration attributeNames = session.getAttributeNames();
    Object value = null;
    if (attributeNames.hasMoreElements())
    {
      debug("Setting request attributes in the session");
      ProcessResult requestAttributesInfo = null;
      while (attributeNames.hasMoreElements())
      {
        String key = attributeNames.nextElement().toString();
        if (!key.equalsIgnoreCase(INFOTABLEPOOL))
        {
          value = getSessionAttribute(session, key);
          // The user attribute already is a ProcessInfo, so it is put as it is, not wrapped.
          if (key.equals("user"))
            service.putInfo((ProcessInfo) value);
          else
          {
            requestAttributesInfo = new ProcessResult(key, "Object",
                                             "A Session Attribute Object",
                                             service, value);
            service.putInfo(requestAttributesInfo);
          }
        }
      }
    }
  }

  /**
   * Method responsible for saving state information into the HTTPSession.
   *
   * @param service Value of the property service.
   * @param session Value of the property session.
   * @exception CLEException
   */
  protected void saveState(Service service, HttpSession session)
  throws CLEException, Exception
  {
    // we have finished formatting our page. save the current info object
    Hashtable tableSnapshot = cloneInfoTable(service.getInfoTable());
    
    // qualified string representation of the current state (aka page id)
    String currentServiceInitialStateString = ((oracle.cle.process.Process) service.getStateMachine().getCurrentState()).getName();
    // A failure to read the pool is rethrown as CLE-227.
    Hashtable infoTablePool = null;
    try  // session storage
    {

      infoTablePool = (Hashtable)getSessionAttribute(session, INFOTABLEPOOL);

      if (infoTablePool == null)
        infoTablePool = new Hashtable();

    }
    catch (Exception e)
    {
      CLEException cle = new CLEException("CLE-227", e);
      System.err.println("Exception getting infoTablePool from session.getValue()");
      e.printStackTrace();
      throw cle;
    }

    // One snapshot is kept per state name, so revisiting a state overwrites its earlier snapshot.
    infoTablePool.put(currentServiceInitialStateString,
                      tableSnapshot);

    setSessionAttribute(session, INFOTABLEPOOL, infoTablePool);

    // If service is null, this is the start.  Otherwise, we can put the
    // service in the session.
    if (service == null)
    {
      Service aService = getConcreteService();

      setSessionAttribute(session,
                                  aService.getName() + ".service",
                                  service);
    }
    else
    {
      setSessionAttribute(session,
                                  service.getName() + ".service",
                                  service);
    }

    // Records this controller's name so the next request can tell whether a different service is
    // starting.
    setSessionAttribute(session, "servicename", getName());

    // Clears the reset flag so the next request resumes this stored service instead of building a
    // new one.
    setSessionAttribute(session, IS_SESSION_RESET, new Boolean(false));
  }

  /**
   * Returns the user stored on the session when there is one. The SSO enabler is asked only when
   * none is stored. With no enabler, the result is the session user or null.
   */
  protected User handleOSSOLogin(HttpServletRequest request,
                                 HttpServletResponse response) throws Exception
  {
    String username = null;
    User user = null;
        
    // used to test if we are currently logged or not
    HttpSession session = request.getSession();

    // this is a nice case, because we don't have to set the user
    ProcessInfo userInfo  = (ProcessInfo)getSessionAttribute(session,
                                                             "user");
    if (userInfo != null)
    {
      user = (User)userInfo.getValue();
    }
    
    if (getSSOEnabler() != null)
    {
      // only ask the SSO enabler if no user is known yet
      if (user == null)
      {
        username = getSSOEnabler().process(request, response);

        if(username != null)
        {
          // A user from SSO gets only the name, with an empty second argument, and is marked
          // logged in.
          user = new UserImpl(username, "");
          
          user.setLoggedIn(true);
        }
      }
    }
    
    return user;
  }

  /**
   * Handles results after a particular service is run.
   *
   * @param service
   * @param request
   * @param response
   * @exception IOException
   */
  protected void handleResults(Service service, HttpServletRequest request, HttpServletResponse response)
   throws IOException, Exception
  {
    // A missing "resulttype" info fails the request with CLE-229 at the end of this method. That
    // is the only CLEException that leaves this method, because the ones thrown inside the try
    // below are caught and logged.
    ProcessInfo resultInfo = (ProcessInfo) service.getInfo("resulttype", false); // false to not throw exception

    Integer resultType = null;
    if (resultInfo != null) // no result type, no content!
    {
      resultType = (Integer) resultInfo.getValue();

      // fall back to the controller's default result type
      if (resultType == null)
      {
        // A result type info with a null value falls back to the controller default, which is HTML
        // in this class.
        resultType = getDefaultControllerResultType();
      }

      try
      {
        // Generic Text Section
        if (ResultTypes.GENERIC_TEXT.equals(resultType))
        {
          try
          {
            response.setContentType(getCurrentContentType(service));
            // This branch uses the writer, so it only works while getOutputStream has not been
            // used on this response. The result entry is removed only after a successful write.
            response.getWriter().print(((ProcessInfo) service.getInfo("generictextresult")).getValue());
           response.getWriter().flush();
            // clean up after self
            service.getInfoTable().remove("generictextresult");
          }
          catch (Exception eGeneric)
          {
            response.getWriter().println("Error Writing GENERIC_TEXT result");

            throw new CLEException("CLE-229", "Error Writing GENERIC_TEXT result", eGeneric);
          }
        }

        // Generic Binary Section
        else if (ResultTypes.GENERIC_BINARY.equals(resultType))
        {
          try
          {
            response.setContentType(getCurrentContentType(service));

            BufferedInputStream theBinaryStream = (BufferedInputStream) ((ProcessInfo) service.getInfo("genericbinaryresult")).getValue();

             Integer binarySize = (Integer) ((ProcessInfo) service.getInfo("binarysize")).getValue();

            // The buffer length comes from the "binarysize" info. For example, 2048 gives a
            // 2048-byte buffer, which is written in full.
            byte[] binaryBytes = new byte[binarySize.intValue()];

            theBinaryStream.read(binaryBytes);

            response.getOutputStream().write(binaryBytes);
            response.getOutputStream().flush();

            service.getInfoTable().remove("genericbinaryresult");
          }
          catch (Exception ePDF)
         {
           response.getWriter().println("Error Writing PDF result");

           throw new CLEException("CLE-229", "Error Writing PDF result", ePDF);
         }
        }

        // JSP Section
        else if (ResultTypes.JSP.equals(resultType))
        {
          try
          {
            // path to JSP displayable entity, should be relative to application root
            ProcessInfo pi = (ProcessInfo) service.getInfo("jspresult", false);
            String url = (String) pi.getValue();

            ServletContext servletContext = getServletContext();
            try // JSP page is in a servlet container
            {
              // Forwarding is the normal path. Redirect is used only when the running container
              // lacks the dispatcher method. The path is trimmed in both cases and, for
              // getRequestDispatcher, is taken relative to the application root.
              RequestDispatcher dispatcher = servletContext.getRequestDispatcher(url.trim());
              dispatcher.forward(request, response);
            }
            catch (NoSuchMethodError e) // JSP page is a 'lone' document
            {
              response.sendRedirect(url.trim());
            }

            // Removed only after the forward or redirect returned without an exception.
            service.getInfoTable().remove("jspresult");
          }
          catch (Exception eJSP)
          {
            eJSP.printStackTrace();

            response.getWriter().println("Error Writing JSP result");
            throw new CLEException("CLE-229", "Error Writing JSP result", eJSP);
          }
        }
        else if (handleAdditionalResults(service, request, response) == false)
        {
          // a generic 'base' controller can't do anything, be sure to
          // override 'handleAdditionalResults' to add capability.
          System.err.println("Unknown Result Type from: " + service.getName());
          // Reached for every result type not handled above, unless an override of
          // handleAdditionalResults returns true.
          response.getWriter().println("Unknown Result Type from: " + service.getName());

          throw new CLEException("CLE-229", "Unknown Result Type from: " + service.getName());
        }
      }
      catch (CLEException e)
      {
        // Errors from the branches above end here. The message is written to the response and
        // logged, and the request then completes normally.
        System.err.println(e.getMessage());
        response.getWriter().println("Uncaught Exception in " + service.getName() + " doPost()");
        e.printStackTrace();
      }
    }
    else
    {
      // for this to happen, there has to have been an internal application
      // error. Really shouldn't be here.
      System.err.println("Result Type is NULL: " + service.getName());
      response.getWriter().println("Result Type is NULL: " + service.getName());

      throw new CLEException("CLE-229", "Result Type is NULL: " + service.getName());
    }
  }

  /*
   * Default capability is not to handle any additional results at this level of
   * the class hierarchy
   *
   * Override may or may not intercept base case result types.
   *
   * e.g. WML controllers may be needed to handle the default XML response type
   * specially.
   *
   * e.g. Handled results may be based on 'mime-type' rather than by name.
   */
  protected boolean handleAdditionalResults(Service service, HttpServletRequest request, HttpServletResponse response)
  {
    return false;
  }

  // when info needs to come from sources other than CLE info tables
  public Object getInfo(String key)
  {
    return null;
  }

  /**
   * Gets passed info for the given key from the current request (or the
   * multipart request) of the Service requesting it.
   *
   * @param key Name of the info.
   * @param service Service that is requesting the information.
   * @return Object
   */
  public Object getInfo(String key, Service service)
  {
    String values[] = null;
    Hashtable infoTable = service.getInfoTable();
    Object multipartRequest = null;
    
    debug("getInfo for: " + key);

    if (infoTable.get(MULTIPARTREQUEST) != null)
    {
      multipartRequest = ((ProcessInfo)infoTable.get(MULTIPARTREQUEST)).getValue();
    }

    // Expects HTTPREQUEST in the info table; loadServiceInfo puts it there on every request.
    HttpServletRequest request = (HttpServletRequest)((ProcessInfo)infoTable.get(HTTPREQUEST)).getValue();
    if (request == null)
    {
      //we don't have a request for some reason
      return null;
    }
    else if (isMultipartFormData(request) && multipartRequest != null)
    {
      // For multipart form data only a single value is used. A file field yields its file system
      // name when there is no plain parameter of that name.
      values = new String[1];
      values[0] = ((MultipartRequest)multipartRequest).getParameter(key);

      if (values[0] == null)
      {
        values[0] = ((MultipartRequest)multipartRequest).getFilesystemName(key);
      }
    }
    else
      values = getValues(key, request, (MultipartRequest)multipartRequest);

    debug("Values are: " + values);

    if (values == null || values.length <= 0)
    {
       //we don't have a value for this key
       return null;
    }
    else
    {
       // An empty string value removes the key's info from the service, yet the empty string is
       // still returned.
       for (int i=0; i<values.length; i++)
       {
          if (values[i] instanceof String)
             if (values[i].compareTo("") == 0)
                service.removeInfo(key, service);
       }

       // One value is returned as a String, several as the String array.
       if (values.length == 1)
       {
         debug("Returning A STRING");
         return values[0];
       }
       
       debug("Returning AN ARRAY");
       return values;
    }
  }

  /**
   * gets a property from the HTTPRequest.  This method sits in front of the
   * standard getParameter to provide a means to filter through multiple reads
   * on properties.
   *
   * @param key the name of the property to be retrieved.
   *
   * @return a String representation of the value of the property.
   */
  protected String getValue(String key, HttpServletRequest aRequest, MultipartRequest aMultipartRequest)
  {
    String value = null;

    if (aRequest != null)
    {
      HttpSession session = aRequest.getSession(false);

      Hashtable requestedValues = (Hashtable) getSessionAttribute(session, REQUESTEDVALUES);

      if (requestedValues == null)
      {
        requestedValues = new Hashtable();
      }

      // Each parameter is read from the request at most once per request. After the first non-null
      // read the key sits in the RequestedValues table, and later calls skip the request and can
      // only get a value from the multipart request. postServiceStart empties the table at the end
      // of the request.
      if (!requestedValues.containsKey(key))
      {
        value = aRequest.getParameter(key);
        if (value != null)
        {
          // Only keys that produced a value are recorded, so a missing parameter can be asked for
          // again.
          requestedValues.put(key, key);

          setSessionAttribute(session, REQUESTEDVALUES, requestedValues);
        }
      }
    }

    // The multipart body is consulted only when the plain request gave nothing, including when the
    // key was already consumed.
    if (aMultipartRequest != null && value == null)
    {
      value = aMultipartRequest.getParameter(key);
    }

    return value;
  }

  protected String[] getValues(String key, HttpServletRequest aRequest, MultipartRequest aMultipartRequest)
  {
    String[] values = null;

    if (aRequest != null)
    {
      HttpSession session = aRequest.getSession(false);

      Hashtable requestedValues = (Hashtable) getSessionAttribute(session, REQUESTEDVALUES);

      if (requestedValues == null)
      {
        requestedValues = new Hashtable();
      }

      // Same one-read rule as getValue, but here the multipart fallback is inside this branch too.
      // A key already consumed returns null even when a multipart request exists.
      if (!requestedValues.containsKey(key))
      {
        values = aRequest.getParameterValues(key);

        if (aMultipartRequest != null && values == null)
        {
          String multipartValue = aMultipartRequest.getParameter(key);
          if (multipartValue != null)
            values = new String[] { multipartValue };
        }

        // An empty array does not mark the key as read.
        if (values != null && values.length != 0)
        {
          requestedValues.put(key, key);

          setSessionAttribute(session, REQUESTEDVALUES, requestedValues);
        }
      }
    }

    return values;
  }

  protected String getPageId(HttpServletRequest aRequest, MultipartRequest aMultipartRequest)
  {
    String pageId = null;

    // first, see if PageId is in the HTTPRequest
     if (aRequest != null)
     {
       // Lookup order: request parameter, then multipart parameter, then the "PageId" session
       // attribute.
       pageId = aRequest.getParameter("PageId");
     }

     // second, if MultipartRequest exists, check for the pageId in MultipartRequest
     if (aMultipartRequest != null && pageId == null)
     {
       pageId = aMultipartRequest.getParameter("PageId");
     }

    // third, if pageId is still null, try the session
     if (pageId == null)
     {
       HttpSession session = aRequest.getSession();
       pageId = (String)getSessionAttribute(session, "PageId");
     }

    return pageId;
  }

  /**
   * A method for determining if this HTTPServletRequest object possesses
   * multi-part form data.
   *
   * @param httpRequest the HTTPServletRequest object which is being examined.
   * @return true if the HTTPServletRequest conatins multi-part form data,
   * false if not.
   */
  protected boolean isMultipartFormData(HttpServletRequest httpRequest)
  {
    if ( httpRequest.getContentType() != null )
    {
      debug(httpRequest.getContentType());
      // A case-sensitive prefix match on the trimmed content type, so a boundary parameter after
      // the type does not matter.
      if ( httpRequest.getContentType().trim().startsWith("multipart/form-data") )
      {
        return true;
      }
    }
    return false;
  }

  /**
   * clone the infotable hashtable (shallow copy)
   *
   */
  protected Hashtable cloneInfoTable(Hashtable aTable)
  {
    Hashtable returnTable = (Hashtable) aTable.clone();
    
    if (DEBUG) debug("Result of infoTable clone: " + returnTable);

    return returnTable;
  }

  /**
   * Sends a debug message to err with formatting.  If DEBUG is false, this
   * message is not printed.
   *
   * @param text Value of the property text.
   */
  public void debug(String text)
  {
    if (DEBUG)
    {
      String classname = CLEUtil.getUnqualifiedClassName(this);
      System.err.println(SimpleDate.dateTimeStamp()
                         + ": "
                         + classname
                         + ": "
                         + text);
    }
  }

  /**
   * Method called when a service is terminated. Does nothing by default.
   */
  public void terminate()
  {
  }

  /**
   * Removes all session objects except the user and marks the session
   * as reset.
   *
   * @param session Value of the property session.
   */
  protected void initSessionObjects(HttpSession session)
  {
    //Do away with old infoTablePools
    String[] valueNames = session.getValueNames();
    for (int i=0; i<valueNames.length; i++)
    {
      String valueName = valueNames[i];
      // "user" is the only attribute kept. Everything else is removed, including the info table
      // pool, servicename and RequestedValues.
      if (!valueName.equals("user"))
      {
        try
        {
          session.removeAttribute(valueName);
        }
        catch (NoSuchMethodError nsme)
        {
          session.removeValue(valueName);
        }
      }
    }
    // Set after the removals, so this flag survives and marks the session for a fresh service.
    setSessionAttribute(session, IS_SESSION_RESET, new Boolean(true));

     debug("number of SessionObjects: " + session.getValueNames().length);
  }

  /**
   * Method responsible for handling the right HttpServletRequest object being
   * passed back.
   *
   * @param request Value of the property request.
   * @return MultipartRequest
   * @exception IOException
   */
  protected MultipartRequest checkMultipartRequest(HttpServletRequest request)
  throws IOException, Exception
  {
    return handleMultipartRequest(request);
  }

  /**
   * Method that determines if the <code>HttpServletRequest</code> object
   * possesses multi-part form data.
   *
   * @param request Value of the property request.
   * @return MultipartRequest
   * @exception IOException
   */
  protected MultipartRequest handleMultipartRequest(HttpServletRequest request)
  throws IOException, Exception
  {
    MultipartRequest multipartRequest = null;

    if ( request.getContentType() != null )
    {
      debug(request.getContentType());
      if ( request.getContentType().trim().startsWith("multipart/form-data") )
      {
        multipartRequest = newMultipartRequest(request);
      }
    }
    return multipartRequest;
  }

  /**
   * Receives a <code>HttpServletRequest</code> object and returns a
   * <code>MultipartRequest</code> object.
   *
   * @param request Value of the property request.
   * @return MultipartRequest
   */
  protected MultipartRequest newMultipartRequest(HttpServletRequest request)
  throws Exception
  {
    // The upload directory and size limit come from getUploadDirectory and getUploadLimit, so
    // overriding those changes what is passed here.
    new java.io.File(getUploadDirectory()).mkdirs();
    return new MultipartRequest(request,
                                getUploadDirectory(),
                                getUploadLimit());
  }

  /**
   * A method for getting the directory to temporarily store a multi-part
   * HttpRequest.
   *
   * Default is "/upload".
   *
   */
  public String getUploadDirectory()
  {
    return DEFAULT_UPLOAD_DIRECTORY;
  }

  /**
   * The max size of the multi-part request. Default is 5MB.
   *
   * @return the Upload limit.
   */
  public int getUploadLimit()
  {
    return DEFAULT_UPLOAD_LIMIT;
  }

  /**
   * The location of where the log file is located for a particular web
   * server instance.
   *
   * @return String.
   */
  public String getWebServerLogLocation()
  {
    return "";
  }

  /**
   * A convienent method for recieving a session by passing the Service.
   *
   * @param aService This is a service or process that is known to the server.
   * @return the sessionId taken from the InfoTable
   */
  public Object getSessionId(Service aService)
  {
    try
    {
      Hashtable infoTable = aService.getInfoTable();
      ProcessInfo info = (ProcessInfo) infoTable.get(HTTPSESSIONID);
      return info.getValue();
    }
    catch (Exception e)
    {
    }
    // Any failure, such as a missing HTTPSESSIONID info, yields null.
    return null;
  }

  /**
   * Clears the RequestedValues Hashtable from the HttpSession object if
   * it exists
   *
   * @param session Value of the property session.
   */
  protected void clearRequestedValues(HttpSession session)
  {
    Hashtable requestedValues = (Hashtable) getSessionAttribute(session, REQUESTEDVALUES);
    if (requestedValues != null)
    {
      // The table is cleared in place and stored again, so the next request starts with no keys
      // marked as read.
      requestedValues.clear();
      setSessionAttribute(session, REQUESTEDVALUES, requestedValues);
    }
  }

  /**
   * Defaults to ResultTypes.HTML.
   */
  public Integer getDefaultControllerResultType()
  {
    return ResultTypes.HTML;
  }

  /**
   * Gets the default content type.
   *
   * @return the content-type.
   */
  public String getDefaultContentType()
  {
    return "text/html";
  }

  /**
   * Returns the content-type of the files being used by the Controller.
   *
   * @param service Value of the property service.
   * @return the content-type.
   */
  public String getCurrentContentType(Service service)
  {
    String defaultContentType = getDefaultContentType();
    ProcessInfo contentTypePI = (ProcessInfo) service.getInfo("contenttype");

    // Service.getInfo answers an info with no value for an absent key, so only a value counts.
    if (contentTypePI != null && contentTypePI.getValue() != null)
    {
      return (String) contentTypePI.getValue();
    }
    else
    {
      return defaultContentType;
    }
  }

  /**
   * gets the content-type.
   *
   * Can be optionally overidden by developers, to for example, base decision
   * on 'mime-type' rather than an info name/type pair.
   *
   * @param service
   * @return String Value of content-type.
   * @see getCurrentContentType(Service service)
   */
  public String getSetContentType(Service service)
  {
    return getCurrentContentType(service);
  }

  /**
   * Gets the Log off page location. Can be optionally overridden by
   * developers
   *
   * @return Value of the property loggedOffPageLocation.
   */
  public String getLoggedOffPageLocation()
  {
     return null;
  }

  /**
   * Returns an empty Vector.
   */
  public Vector getChildren()
  {
    return new Vector();
  }

  /**
   * Does nothing by default.
   */
  public void processParameters(Child aChildProcess)
  {
  }

  /**
   * Does nothing by default.
   */
  public void processResults(Child aChildProcess)
  {
  }

  /**
   * Should place any programmatic finite state machine transition builder
   * logic in the overriding method
   */
  public void buildTransitionTable(TransitionTable aTable)
  {
  }

  /**
   * @return null by default
   */
  public Vector getParents()
  {
    return null;
  }

  /**
   * @return null by default
   */
  public Parent getParent()
  {
    return null;
  }

  /**
   * Get the unique ID of this controller.
   * @return String Value of property name.
   */
  public final String getName()
  {
    return serviceName;
  }

  /**
   * Pairs with setSessionAttribute. An empty String read back is turned into null, so a null
   * stored through setSessionAttribute reads back as null. Any other value is returned as stored.
   */
  private Object getSessionAttribute(HttpSession session, String attributeName)
  {
    Object attributeValue = null;
    try
    {
      attributeValue = session.getAttribute(attributeName);
    }
    catch (NoSuchMethodError mnfe)
    {
      attributeValue = session.getValue(attributeName);
    }

    // don't return Strings that have a length==0
    if (attributeValue instanceof String)
    {
      String value = (String)attributeValue;
      if ( value.equals(new String()) )
      {  attributeValue = null; }
    }

    return attributeValue;
  }

  /**
   * Null is stored as an empty String, so the attribute stays in the session instead of being
   * skipped, and getSessionAttribute maps it back to null. A null session is reported as a
   * CLERuntimeException only through the catch for setAttribute throwing an Exception.
   */
  private void setSessionAttribute(HttpSession session, String attributeName, Object attributeValue)
  {
    // null values are stored as an empty String
    if (attributeValue == null)
    {attributeValue = new String();}

    try
    {
      session.setAttribute(attributeName, attributeValue);
    }
    catch (NoSuchMethodError mnfe)
    {
      if (attributeValue == null)
        attributeValue = new String();
      session.putValue(attributeName, attributeValue);
    }

    catch (Exception e)
    {
      //if the session is null, wrap a CLEException in a CLERuntimeException and throw it.
      if (session == null)
      {
        CLEException ce = new CLEException("CLE-224", e);
        throw new CLERuntimeException(ce);
      }
      //otherwise report it and fall back to putValue.
      System.err.println("" + CLEUtil.getUnqualifiedClassName(this) +
                     ": unknown occured found while performing session.setAttribute. Trying session.putValue\n");
      if (attributeValue == null)
        attributeValue = new String();
        session.putValue(attributeName, attributeValue);
    }
  }

  /**
   * Returns value of the controller.  Typically this will be the request
   * mapping but for OSSO it is different,  so we leave flexible
   * @return String Value of controller
   */
  public String getControllerValue(HttpServletRequest request)
  {
    return request.getRequestURI();
  }

  public static PartnerSSOEnabler getSSOEnabler()
  {
    return ssoEnabler;
  }

  private boolean isLocalLocation(String location, HttpServletRequest request)
  {
    try
    {
      java.net.URI uri = new java.net.URI(location);
      String scheme = uri.getScheme();
      // A relative reference with no scheme and no authority, such as "/home" or "page.jsp",
      // counts as local. A scheme-relative "//host/x" has an authority and goes on to the check
      // below, where its missing scheme makes it non-local; "///host/x", which browsers also
      // read as another host, is not local either.
      if (scheme == null && uri.getRawAuthority() == null && !location.startsWith("//"))
        return true;
      // Absolute locations count as local only for http or https with a host equal to this
      // request's server name, compared ignoring case. Ports are not compared.
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
             && uri.getHost() != null
             && uri.getHost().equalsIgnoreCase(request.getServerName());
    }
    catch (java.net.URISyntaxException e)
    {
      // An unparseable location is not local, so logoff falls back to the request URI.
      return false;
    }
  }

  
  protected PreServiceException handlePreServiceException(
    PreServiceException preSE)
  {
    System.err.println(preSE.getMessage());
    preSE.printStackTrace();
    return preSE;
  }

  protected PostServiceException handlePostServiceException(
    PostServiceException postSE)
  {
    System.err.println(postSE.getMessage());
    postSE.printStackTrace();
   return postSE;
 }

 protected Exception handleUnhandledException(Exception e)
 {
   System.err.println(e.getMessage());
   e.printStackTrace();
   return e;
 }

 /**
 * Gets the concrete <code>Service</code> using the
 * {@link #getServiceDescriptorName() xml name}.
 * @return Value of the property concreteService.
 */
public Service getConcreteService()
{
    Service service = null;

    String descriptorName = getServiceDescriptorName();

   try
   {
     // Returns null when the descriptor cannot be loaded, and the error is only logged. The ".xml"
     // suffix is added only to the logged name.
     service = new Service(this, descriptorName);
   }
   catch (Exception e)
   {
     System.err.println("Service could not be instantiated...");

     if (!descriptorName.endsWith(".xml"))
       descriptorName = (descriptorName + ".xml");

     System.err.println("Check your service definition (XML) file: " + descriptorName);

     System.err.println(e.getMessage());
    e.printStackTrace();
   }

   return service;
 }

  /**
   * Returns a String containing the name of the XML file describing
   * the concrete <code>Service</code> encapsulated by this
   * <code>ServiceControler</code> system.
   * @return Value of the property serviceDescriptorName.
   */
  public String getServiceDescriptorName()
  {
    return serviceDescriptorName;
  }

  private String serviceName = "";  // can't let this get a null value
  private String serviceDescriptorName = "";

  /**
   * Set the service descriptor name, typically the XML file name.
   * @param aServiceDescriptorName Value of the property serviceDescriptorName.
   */
  protected void setServiceDescriptorName(String aServiceDescriptorName)
  {
    this.serviceDescriptorName = aServiceDescriptorName;
  }

  /**
   * Set the unique ID of this controller.
   * @param aServiceName Value of property name.
   */
  protected void setName(String aServiceName)
  {
    this.serviceName = aServiceName;
  }
}
/* vim: set sw=2 sts=0 et tw=80:                                              */
