/*
 * Integer codes, numbered 0 to 6, that name the kinds of result a process can produce.
 */
package oracle.cle.process;

public interface ResultTypes {

    /**
     * Each new Integer is its own object, so compare codes with equals rather than ==.
     */
    public static final Integer HTML              = new Integer(0);
    public static final Integer PDF               = new Integer(1);
    public static final Integer XML               = new Integer(2);
    public static final Integer JSP               = new Integer(3);
    public static final Integer WML               = new Integer(4);
    public static final Integer GENERIC_TEXT      = new Integer(5);
    public static final Integer GENERIC_BINARY    = new Integer(6);
}
