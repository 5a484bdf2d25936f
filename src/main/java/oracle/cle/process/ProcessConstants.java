package oracle.cle.process;

/**
 * Names of information passed between processes certain processes of
 * the system is included here. This interface allows unambigous usage of
 * constants throughout the system for shared variable names.
 *
 */

public interface ProcessConstants {

    /**
     * These are names for ProcessInfo entries shared between processes.
     */
    public static final String	SERVICENAME				=	"servicename";
    public static final String	SERVICE_DESCRIPTOR		=	"cle-service-descriptor";
    /**
     * reportException stores the trimmed exception message under this name.
     */
    public static final String  ERRORMESSAGE            =   "errormessage";
    /**
     * reportException stores the printed stack trace, as a String, under this name.
     */
    public static final String	STACKTRACE              =	"stacktrace";
    public static final String	RESTART                 =	"restart";
    public static final String	LOGOFF					=	"logoff";
    public static final String	RESULTTYPE				=	"resulttype";
    public static final String	CONTENTTYPE				=	"contenttype";
    /**
     * ProcessInfo.toString matches this same literal and prints only the name for it.
     */
    public static final String	HTMLRESULT				=	"htmlresult";
    public static final String	PDFRESULT				=	"pdfresult";
    public static final String	XMLRESULT				=	"xmlresult";
    public static final String	JSPRESULT				=	"jspresult";
    public static final String 	GENERICTEXTRESULT		=	"generictextresult";
    public static final String 	GENERICBINARYRESULT		=	"genericbinaryresult";
    public static final String	CURRENTSERVICE			=	"currentservice";
    public static final String	SERVICEINITIALSTATE		=	"serviceinitialstate";
    public static final String	USER                    =	"user";
    public static final String	USERROLE				=	"userrole";
    public static final String	ALLINFO                 =	"allinfo";
    public static final String	SESSIONID               =	"sessionid";
    public static final String 	SKIP                    =	"skip";
    public static final String  BINARYSIZE              =	"binarysize";

    /**
     * WML is 3 here but 4 in ResultTypes, where 3 is JSP. Compare a value only against the set it
     * came from.
     */
    public static final Integer HTML		=	new Integer( 0 );
    public static final Integer	PDF			=	new Integer( 1 );
    public static final Integer	XML			=	new Integer( 2 );
    public static final Integer	WML			=	new Integer( 3 );

    /**
     * reportException uses this when the exception message is null or blank.
     */
    public static final String	NOMESSAGE	=	"No Message Given";

    /* CLE-Pre-Group Constants */

    public static final String PRE_GROUP_DTD_NAME				=	"cle-pre-group.dtd";
    /**
     * These are property keys, one per descriptor kind, alongside each DTD file name.
     */
    public static final String PRE_GROUP_VALIDATION_PROPERTY	=	"cle.pregroup.dtdvalidation";

    /* CLE-Service Constants */

    public static final String SERVICE_DTD_NAME					=	"cle-service.dtd";
    public static final String SERVICE_VALIDATION_PROPERTY		=	"cle.service.dtdvalidation";

    /* CLE-Service-Providers Constants */

    public static final String CONNECTION_PROVIDER_DTD_NAME            =   "cle-providers.dtd";
    public static final String CONNECTION_PROVIDER_VALIDATION_PROPERTY =   "cle.providers.dtdvalidation";

    /* The following is the name of the ProcessInfo that can hold feedback text about
     * a ProcessResult.
     */
     
    public static final String PROCESS_FEEDBACK  =  "processfeedback";

    /* CLE Rule Constants */

    public static final String RULES_DTD_NAME = "cle-validation-rules.dtd";

} // END -- ProcessConstants --
