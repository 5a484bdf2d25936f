/*
 * Holds a fixed release label and build number as string constants.
 */
package oracle.cle;

public interface Version
{
    public static final String VERSION = "2.0 - Production Version";
    public static final String BUILD = "84";
}
