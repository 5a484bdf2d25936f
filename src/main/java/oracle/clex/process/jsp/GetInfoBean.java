package oracle.clex.process.jsp;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cle.process.ProcessInfo;
import oracle.cle.process.Service;

/**
 * This is a class which defines handy methods to make pulling out value
 * objects from the session data area a little more encapsulated in this base class. 
 * Simply extend this class and pass it the HttpSession object in the body of the
 * main JSP page, then call the sub-pages and they will have access to the request's
 * attributes & values in a very simple way (by means of the additional methods) 
 * implemented/defined within this class. 
 */
 
public class GetInfoBean implements Serializable
{
    /**
     * The HttpSession for this request
     */
    protected HttpSession session;            
    
    /**
     * No Arguement constructor - used internally by JSP Beans
     */
    public GetInfoBean()
    {
    }
    
    /**
     * Sets the HttpSession object (a method, not a constructor)
     */
    public void GetInfoBean(HttpSession session)
    {
        // Despite the name, this is a void method, not a constructor, so new GetInfoBean(session)
        // does not compile. Calling it has the same effect as setSession.
        this.session = session;    
    }
    
    /**
     * Sets the HttpSession for this request - usually, you will want to call this immediately after
     * getting access to the JSP Bean
     */
    public void setSession(HttpSession session)
    {
        // Every getter below reads through this field, so it must be set first. With no session
        // set, getService throws NullPointerException.
        this.session = session;
    }
    
    /**
     * Returns the Object stored in the attributes table of the current request 
     * under the key passed.  If there is no object with the key specified, then 
     * <code>null</code> is returned.
     *
     * @param infoName  The attribute (ProcessInfo) to return the value for.
     * @return The ProcessInfo value or <code>null</code> in not found.
     */
    public Object getInfo(String infoName)
    {
        return getInfoObject(infoName);
    }
    
    /**
     * Returns the <code>String</code> associated with the attribute name in 
     * the current request.  If there is no <code>String</code> value 
     * associated with that attribute, then <code>null</code> is returned.
     *
     * @param infoName The attribute (ProcessInfo) to retrieve the value from.
     * @return The ProcessInfo value or <code>null</code> if not found.
     */

    public String getStringInfo(String infoName)
    {
        // If the stored value has another type, the cast throws ClassCastException instead of
        // returning null. Null comes back only for a missing or not-ready info. The same holds for
        // the typed getters below.
        return (String) getInfoObject(infoName);
    }

    /**
     * Returns the <code>Vector</code> associated with the attribute name in 
     * the current requst.  If there is no <code>Vector</code> value 
     * associated with that attribute, then <code>null</code> is returned.
     *
     * @param infoName The attribute (ProcessInfo) to retrieve the value for.
     * @return The ProcessInfo value or <code>null</code> if not found.
     */
    public Vector getVectorInfo(String infoName)
    {
        return (Vector) getInfoObject(infoName);
    }

    
    /**
     * Returns the <code>Boolean</code> associated with the attribute name in 
     * the current requst.  If there is no <code>Boolean</code> value 
     * associated with that attribute parameter, then <code>null</code> is returned.
     *
     * @param infoName The attribute (ProcessInfo) to retrieve the value for.
     * @return The ProcessInfo value or <code>null</code> if not found.
     */
    public Boolean getBooleanInfo(String infoName)
    {
        return (Boolean) getInfoObject(infoName);
    }
    

    /**
     * Returns the <code>Integer</code> associated with the attribute name in 
     * the current requst.  If there is no <code>Integer</code> value 
     * associated with that attribute, then <code>null</code> is returned.
     *
     * @param infoName The attribute (ProcessInfo) to retrieve the value for.
     * @return The ProcessInfo value or <code>null</code> if not found.
     */
    public Integer getIntegerInfo(String infoName)
    {
        return (Integer) getInfoObject(infoName);
    }
    
    /**
     * Returns the <code>Double</code> associated with the attribute name in 
     * the current requst.  If there is no <code>Double</code> value 
     * associated with that attribute, then <code>null</code> is returned.
     *
     * @param infoName The attribute (ProcessInfo) to retrieve the value for.
     * @return The ProcessInfo value or <code>null</code> if not found.
     */
    public Double getDoubleInfo(String infoName)
    {
        return (Double) getInfoObject(infoName);
    }

    /**
     * Returns the <code>Hashtable</code> associated with the attribute name in 
     * the current requst.  If there is no <code>Hashtable</code> value 
     * associated with that attribute, then <code>null</code> is returned.
     *
     * @param infoName The attribute (ProcessInfo) to retrieve the value for.
     * @return The ProcessInfo value or <code>null</code> if not found.
     */
    public Hashtable getHashtableInfo(String infoName)
    {
        return (Hashtable) getInfoObject(infoName);
    }

    
    /**
     * Retrieves the value of the ready ProcessInfo stored in the session's Service under the given name.
     */
    private Object getInfoObject(String aKey)
    {
        Object infoValue = null;
        Service service = getService();
        // The session must hold a Service under the current service name. When it does not,
        // service is null and this call throws NullPointerException.
        ProcessInfo info = (ProcessInfo) service.getInfo(aKey, false);

        // An info that exists but is not ready is reported as null, the same as a missing one.
        if( info != null && info.isReady() )
            infoValue = info.getValue();

        return infoValue;
    } 
    
    /**
     * Returns the <code>Service</code> object associated with the Service name
     * contained in the <code>servicename</code> attribute of the current 
     * session.  If there is no Service corresponding to the name, then
     * <code>null</code> is returned.
     *
     * @return The <code>Service</code> value.
     */
    private Service getService()
    {
        String serviceName = null;
        
        // getAttribute exists only from Servlet API 2.2 on. On older containers the call fails at
        // link time with NoSuchMethodError, so the deprecated getValue is tried instead.
        try
        {
            // try the getAttribute method first, fall back to getValue
            serviceName = (String) session.getAttribute( "servicename");
        }
        catch( NoSuchMethodError mnfe )
        {
            serviceName = (String) session.getValue( "servicename" );
        }
        
        // The Service is stored under the service name plus ".service", so a servicename of
        // "orders" looks up "orders.service". With no servicename attribute, the key becomes
        // "null.service".
        return (Service)session.getAttribute( serviceName + ".service" );
    }
    
    /**
     * return the attribute value equal to "CurrentPageId"
     */ 
    public String getPageId()
    {
        return (String) getInfoObject( "CurrentPageId" );
    }
}
