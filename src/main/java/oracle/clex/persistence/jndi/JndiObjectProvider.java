/*
 * Base for providers that fetch an object by name from a JNDI context supplied by a subclass. The
 * jndiname property gives the name to look up, and the sid and drivertype keys are dropped from
 * the accepted properties. connect caches the looked-up object and disconnect clears it, while
 * getConnection performs a fresh lookup on each call instead of reading the cache. Provider
 * identity rests on name, host and port, with the concrete class added for hashing.
 */
package oracle.clex.persistence.jndi;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.cle.exception.CLEException;
import oracle.cle.persistence.ConnectionProvider;
import oracle.cle.util.CLEUtil;

/**
 * JndiObjectProvider
 *
 */

public abstract class JndiObjectProvider extends ConnectionProvider {
    protected Object jndiObject = null;
    /**
     * Set from the jndiname property by the constructor; it becomes null if that property is
     * absent.
     */
    protected String jndiName =  "";

    // constants for Properties
    public static final String JNDINAME = "jndiname";
    protected String NON_SSL_LOGIN = "simple";

    
   

    public JndiObjectProvider() {
    }

    public JndiObjectProvider(Properties connectDescription) {
        super(connectDescription);
        jndiName = connectDescription.getProperty(JNDINAME);
    }

    protected void addPropertyKeys() {
        // The parent's keys are added first, so the two removals below act on them.
        super.addPropertyKeys();
        addPropertyKey(JNDINAME);
        removePropertyKey("sid");
        removePropertyKey("drivertype");
    }
    
    public int hashCode() {
        String hashString =
            new StringBuffer().append(jndiName).append(host).append(port).append(this.getClass().getName()).toString();
        return hashString.hashCode();
    }

    public boolean isSame(ConnectionProvider conn) {
        if (conn instanceof JndiObjectProvider) {
            if (((JndiObjectProvider) conn).getJndiName().equals(jndiName) &&
                ((JndiObjectProvider) conn).getHost().equals(host) &&
                (((JndiObjectProvider) conn).getPort() == port)) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }
    
    public Object getConnection(Object sessionId) {
        // Each call performs a new lookup; the cached jndiObject is neither read nor updated.
        return findJndiObject();   
    }
    
    public Object getConnection(Object sessionId, int failover){
        return null;
    }
    
    

    public void connect() {
        try {
            // The lookup repeats when nothing is cached or the inherited isConnected check fails.
            if (jndiObject == null || (!isConnected())) {
                jndiObject = findJndiObject();
            }
        } catch (Exception e) {
            System.err.println(CLEUtil.getUnqualifiedClassName(this) + e.getMessage());
        }
    }


    public void disconnect() {
        jndiObject = null;
    }

    
    protected void setJndiName(String aString){
        jndiName = aString;
    }
    
    protected String getJndiName(){
        return jndiName;
    }


    protected abstract Context getInitialContext() throws NamingException, Exception;


    /**
     * Returns null when the subclass supplies no context, when the lookup raises NamingException,
     * or on any other exception; errors are printed, not thrown.
     */
    protected Object findJndiObject() {
        Context ctx = null;
        // This local hides the field of the same name, so a lookup here never changes the cache;
        // connect assigns the result to the field.
        Object jndiObject = null;
        try {
            ctx = getInitialContext();
            if(ctx == null) return null;
            jndiObject = ctx.lookup(jndiName);
        } catch (NamingException ne) {
            new CLEException("CLE-211", ne);
            ne.printStackTrace();
        } catch (Exception e) {
            new CLEException("CLE-212", e);
            System.err.println(e.getMessage());
            e.printStackTrace();
        }

        return jndiObject;

    }







}
