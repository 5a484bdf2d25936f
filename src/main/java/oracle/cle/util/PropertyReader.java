/*
 * Loads a java.util.Properties set from a resource file found through a configured class. Callers
 * build a reader with a class and file name, then call loadProperties, which opens the stream
 * through getPropertyFileStream, reads it and closes it. A missing or unreadable file raises no
 * exception; the caller gets whatever was read, possibly nothing.
 */
package oracle.cle.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import oracle.cle.exception.CLEException;
import oracle.cle.exception.CLERuntimeException;

public class PropertyReader {

    private Class relativeClass = null ;

    private String propertyFilename = null ;

    public PropertyReader(Class aClass, String aPropertyFilename) {
        super();
        setRelativeClass(aClass) ;
        setPropertyFilename(aPropertyFilename) ;
    }

    public Properties loadProperties() {
        Properties properties = new Properties() ;

        try {
            InputStream in = getPropertyFileStream() ;
            if (in != null) {
                try {
                    properties.load(in) ;
                } finally {
                    // Closing in finally releases the stream even when load fails partway.
                    in.close() ;
                }
            }
        } catch (CLERuntimeException ioe) {
            ioe.printStackTrace() ;
        } catch (IOException e) {
            CLEException cle = new CLEException("CLE-130",e) ;
            cle.printStackTrace() ;
        }

        return properties ;
    }

    public void setRelativeClass(Class aClass) {
        this.relativeClass = aClass ;
    }

    public Class getRelativeClass() {
        return this.relativeClass ;
    }

    public void setPropertyFilename(String aPropertyFilename) {
        this.propertyFilename = aPropertyFilename ;
    }

    public String getPropertyFilename() {
        return this.propertyFilename ;
    }

    /**
     * Opens the property file relative to the configured class, falling back
     * to the class loader's resource lookup.
     */
    protected InputStream getPropertyFileStream() throws CLERuntimeException {
        InputStream in = null ;

        try {
            in = getRelativeClass().getResourceAsStream(getPropertyFilename()) ;
            // Class.getResourceAsStream resolves a name without a leading slash against that
            // class's package; the fallback asks the class loader of this reader's own class,
            // which resolves the name from the classpath root.
            if (in == null) {
                URL aURL = getClass().getClassLoader().getResource(getPropertyFilename());
                in = aURL.openStream() ;
            }
        } catch (Exception e) {
            new CLERuntimeException(new CLEException("CLE-129",
                e.toString() + " happened in opening file stream for " + getPropertyFilename(),e)) ;
        }

        // Null when neither lookup opens the file, because a null URL fails at openStream and the
        // catch swallows that exception.
        return in ;
    }

}
