package oracle.clex.util;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import oracle.cle.exception.CLEException;
import oracle.cle.persistence.ConnectionManager;

/**
 * This class is a place to put all the logic around handling servlet events listenged
 * for by the application container.  Placing this boilerplate code here keeps it encapsulated
 * rather than peppering into web.xml as additional content that we have to keep our eye on.
 * This class should be in the list of listeners in web.xml
 */
public class ServletEventListener implements HttpSessionListener, ServletContextListener
{

    /**
     * This method is called when a session is destroyed -generally from happening at
     * the point of the app containner to conclude it.  This method calls the ConnectionManager
     * to release any open connections
     * @param anHttpSessionEvent
     */
	public void sessionDestroyed(HttpSessionEvent anHttpSessionEvent)
	{
    	// Declared outside the try so the catch message can name the session; it stays null if
    	// getSession() itself fails.
    	Object sessionId = null;
    	try
    	{
    		sessionId = anHttpSessionEvent.getSession().getId();
    		// Connections are released before the session's providers are removed. Any exception
    		// from either step is caught here, so the container's session teardown always goes on.
    		ConnectionManager cm = ConnectionManager.getInstance();
    		cm.releaseConnections(sessionId);
    		cm.removeSessionProviders(sessionId);
    	}
    	catch (Exception e)
    	{
    		new CLEException("CLE-137","Could not release one ore more connections for " + sessionId,e);
    	}
	}

	/**
	 * Called when a session is created.  This does not currently perform any action,
	 * but the method is here to allow for later use
	 * @param anHttpSessionEvent
	 */
	public void sessionCreated(HttpSessionEvent anHttpSessionEvent)
	{
	}


	/**
	 * Perform tasks when the application context is initialized (aka at application
	 * startup time).  Currently this does nothing.
	 */
	public void contextInitialized(ServletContextEvent event) {
		

	}

	/**
	 * Perform cleanup or reporting tasks when the application is shutting down.
	 * Currently this does not do anything
	 * 
	 */
	public void contextDestroyed(ServletContextEvent event) {
		

	}

}
