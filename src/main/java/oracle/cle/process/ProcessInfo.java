package oracle.cle.process;

import java.io.Serializable;

/**
 * This is the top level class for any valid information that can be added to a
 * Service. It can be used directly or sub classed as with
 * <code>ProcessResult</code> and <code>ProcessParameter</code>.
 *
 */
public class ProcessInfo implements Serializable {

    protected String  name;
    protected String  type;
    protected String  description;
    protected Object	value;
    protected Process	producer;

    /**
    * Constructs a <code>ProcessInfo</code> object.
    *
    * @param  nameString
    * @param  typeString
    * @param  descriptionString
    * @param  Object aValue
    */
    public ProcessInfo( String nameString, String typeString, String descriptionString, Object aValue ) {

        name			=	nameString;
        type			=	typeString;
        description	=	descriptionString;
        value			=	aValue;

    } // END -- ProcessInfo --


    public ProcessInfo( String nameString, String typeString, String descriptionString, Process aProducer, Object aValue ) {
        this( nameString, typeString, descriptionString, aValue );
        // The producer is set after the other fields. It stays null when aProducer is null.
        setProducer( aProducer );
    } // END -- ProcessInfo --

    public ProcessInfo( ProcessInfo aProcessInfo ) {
        this( 	aProcessInfo.getName(),
                aProcessInfo.getType(),
                aProcessInfo.getDescription(),
                aProcessInfo.getValue() );

        // The value object is shared with the source, not copied. Changes to a mutable value show
        // in both.
        setProducer( aProcessInfo.getProducer() );

    } // END -- ProcessInfo --


    /**
    * Gets type if not set contains a null value.
    *
    * @return    String
    */
    public String getType() { return( type ); }


    /**
    * Set the type of the object
    */
    public void setType( String aString ) { type  = aString; }

    /**
    * Get the name of the info.
    */
    public String getName() { return( name ); }

    /**
    * Set the name of the info.
    */
    public void setName( String aString ) { name  =	aString; }


    /**
    * Get a text description of the <code>ProcessInfo</code>.
    */
    public String getDescription() { return( description ); }


    /**
    * Set a text description of the info.
    */
    public void setDescription( String aString ) { description = aString; }

    /**
    * @return    Object
    */
    public Object	getValue() { return( value ); }


    /**
    * Set the value Object holder.
    */
    public void setValue( Object anObject ) { value = anObject; }

    /**
    * Set the Process which "produced" or is responsible for setting this information.
    */
    public void setProducer( Process aProcess ) { producer  = aProcess; }

    /**
    * Get the <code>Process</code> which produced this information.
    *
    */
    public Process getProducer() { return( producer ); }


    /**
    * Check to see if the value has been set. This is true if and only if
    * the value is NOT null and is not a blank <code>String</code>.
    *
    */
    public boolean isReady() {

        boolean answer	=	false;

        // A null value is not ready, and neither is a whitespace-only String. Any other object
        // counts as ready, even an empty one.
        if( value != null )
            if( value instanceof String )
                if( ( (String)value ).trim().compareTo( "" ) == 0 ) {
                   answer	=	false;
                } else answer	=	true;
            else
                answer	=	true;
        else answer	= false;

        return( answer );
    } // END -- isReady --


    /**
     * Only the value is cleared. The name, type, description and producer remain.
     */
    public void reset() { value = null; }


    /**
     * Equality in the <code>ProcessInfo</code> world happens when
     * two <code>ProcessInfo's</code> have the same name attribute.
     *
     */
    public boolean equals( Object anObject ) {

        boolean returnValue	=	false;

        // Two ProcessInfo objects are equal when their names match. Any other object falls back to
        // identity.
        if( anObject instanceof ProcessInfo ) {
            if( isSame( (ProcessInfo)anObject ) ) returnValue	=	true;
        } else returnValue	=	super.equals( anObject );

        return( returnValue );
    } // END -- equals --


    /**
    * Equality in the <code>ProcessInfo</code>  world happens when
    * to <code>Objects</code> have the same name attribute.
    *
    * @param    aProcessInfo
    * @return    boolean
    */
    public boolean isSame( ProcessInfo aProcessInfo ) {

        // A null name on either side throws NullPointerException.
        if( aProcessInfo.getName().compareTo( name ) == 0 )
            return( true );
        else return( false );

    } // END -- isSame --

    /**
    * Returns the hash code of the name, the one field that equals compares.
    *
    * @return      int
    */

    public int hashCode () {

        // A null name hashes as the text "null".
        String hashString = String.valueOf(name);

        return( hashString.hashCode() );
    }


    /**
    * Give a text representation of a <code>ProcessInfo</code>.
    */
    public String toString() {
        // Without this exclusion it may overflow to many chars when rendered on the
        // screen.

        if( getName().equals( "htmlresult" ) )
            return( "ProcessInfo: [" + getName() +
                        "]" );
        else return( "ProcessInfo: [" + getName() + ", " +
                        getDescription() + ", " +
                        getProducer() + ", " +
                        getValue() +
                        "]" );

    } // END -- toString --


} // END -- class ProcessInfo() --
