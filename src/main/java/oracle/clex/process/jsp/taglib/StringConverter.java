package oracle.clex.process.jsp.taglib;

import java.util.Date;

import oracle.cle.util.SimpleDate;

/**
 * <p>Turns a string into an object, or an object into a string.</p>
 *
 * <p>The following are examples of usages of this class</p>
 * <code>
 * Date date = new Date();
 * System.out.println( "   text(new Date()):        " + text(date) );
 * System.out.println( "   date(text(new Date())):  " + date(text(date)) );
 * System.out.println( "   date(\"1/10/2001\"):       " + date("1/10/2001") );
 * System.out.println( "   text(date(\"1/10/2001\")): " + text(date("1/10/2001")) );
 * System.out.println( "   date(\"1/8/2001\"):       " + date("1/8/2001") );
 * System.out.println( "   text(date(\"1/8/2001\")): " + text(date("1/8/2001")) );
 * System.out.println( "----------------------" );
 * System.out.println( "   date(\"bad\"): " + date("bad") );
 * System.out.println( "----------------------" );
 * try {
 *  System.out.println( "   date(\"20/5/2001\"): " + date("20/5/2001") );
 * } catch ( Exception e ) {
 *  System.out.println( e );
 * }
 * System.out.println( "----------------------" );
 * String test = null;
 * System.out.println( "   date(\"null\"): " + date(test) );
 * System.out.println( "----------------------" );
 * System.out.println( "--- Integer ---" );
 * System.out.println( "   text(new Integer(1)):        " + text(new Integer(1)) );
 * System.out.println( "   integer(text(new Integer(1))):        " + integer(text(new Integer(1))) );
 * System.out.println( "   integer(\"\"):      " + integer("") );
 * System.out.println( "   integer(\"hello\"):      " + integer("hello") );
 * System.out.println( "   text(new Boolean(true)):      " + text(new Boolean(true)) );
 * System.out.println( "   bool(\"true\"):      " + bool("true") );
 * System.out.println( "Service: DeleteIdentifierSets: " + addSpacesBeforeCapitals("DeleteIdentifierSets") );
 * System.out.println( "Service: TryAssigningSetBook: " + addSpacesBeforeCapitals("TryAssigningSetBook") );
 * </code>
 */
public class StringConverter {

	/**
	 * <p>Adds spaces before all capatial letters, except the first one.</p>
	 */
    public static final String addSpacesBeforeCapitals(String serviceName) {
        if ( (serviceName == null) || serviceName.equals("") ) {
            return "";
        }

        StringBuffer sb = new StringBuffer(serviceName);
        char upperCapitals[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        for ( int i=0; i < upperCapitals.length; i++ ) {
            int index = -1;
            while ( index < sb.length() - 1 ) {
                int found = sb.substring( index + 1 ).indexOf( upperCapitals[i] );
                if ( found == -1 ) {
                    break;
                }
                // position of the match within the whole buffer
                index = index + 1 + found;
                if ( index > 0 ) {
                    sb.insert( index, ' ' );
                    index++;
                }
            }
        }
        return sb.toString();
    }

    /**
     * <p>Turns a Date into a String</p>
     */
    public static final String text(Date value) {
        if ( value == null ) {
            return "";
        }
        SimpleDate date = new SimpleDate(value);
        return date.toString( 3 ).replace( '-', '/' );
    }

    /**
     * <p>Turns a Integer into a String</p>
     */
    public static final String text(Integer value) {
        if ( value == null ) {
            return "";
        }

        return value.toString();
    }

    /**
     * <p>Turns a Boolean into a String</p>
     */
    public static final String text(Boolean value) {
        if ( value == null ) {
            return "";
        }

        return value.toString();
    }

    /**
     * <p>Turns a String into a Date</p>
     */
    public static final Date date(String value) {
        if ( (value == null) || value.equals("") ) {
            return null;
        }

        SimpleDate date = new SimpleDate( value.replace( '/', '-' ), 3 );
        return date.toDate();
    }

    /**
     * <p>Turns a String into an Integer</p>
     */
    public static final Integer integer(String value) {
        if ( (value == null) || value.equals("") ) {
            return null;
        }

        Integer result = null;

        try {
            result = new Integer(value);
        } catch( NumberFormatException nfe ) {
            System.err.println(nfe);
        }
        return result;
    }

    /**
     * <p>Turns a String into a Boolean</p>
     */
    public static final Boolean bool(String value) {
        return new Boolean(value);
    }

    public static void main(String[] args) {
        System.out.println( "--- java.util.Date ---" );
        Date date = new Date();
        System.out.println( "   text(new Date()):        " + text(date) );
        System.out.println( "   date(text(new Date())):  " + date(text(date)) );
        System.out.println( "   date(\"1/10/2001\"):       " + date("1/10/2001") );
        System.out.println( "   text(date(\"1/10/2001\")): " + text(date("1/10/2001")) );
        System.out.println( "   date(\"1/8/2001\"):       " + date("1/8/2001") );
        System.out.println( "   text(date(\"1/8/2001\")): " + text(date("1/8/2001")) );
        System.out.println( "----------------------" );
        System.out.println( "   date(\"bad\"): " + date("bad") );
        System.out.println( "----------------------" );
        try {
            System.out.println( "   date(\"20/5/2001\"): " + date("20/5/2001") );
        } catch ( Exception e ) {
            System.out.println( e );
        }
        System.out.println( "----------------------" );
        String test = null;
        System.out.println( "   date(\"null\"): " + date(test) );
        System.out.println( "----------------------" );
        System.out.println( "--- Integer ---" );
        System.out.println( "   text(new Integer(1)):        " + text(new Integer(1)) );
        System.out.println( "   integer(text(new Integer(1))):        " + integer(text(new Integer(1))) );
        System.out.println( "   integer(\"\"):      " + integer("") );
        System.out.println( "   integer(\"hello\"):      " + integer("hello") );
        System.out.println( "   text(new Boolean(true)):      " + text(new Boolean(true)) );
        System.out.println( "   bool(\"true\"):      " + bool("true") );
        System.out.println( "Service: DeleteIdentifierSets: " + addSpacesBeforeCapitals("DeleteIdentifierSets") );
        System.out.println( "Service: TryAssigningSetBook: " + addSpacesBeforeCapitals("TryAssigningSetBook") );
    }
}
