package oracle.clex.process.jsp.taglib;

public class HTMLConstants
{

    //***********Constructor Types of Various Controls */
    //Do not use the value -6, this is reserved for the SUBMIT CONTROL
    public static final int TEXT = 0;
    /**
     * These type codes must stay distinct. As compile-time constants they are copied into the
     * classes that use them, so changing a value means recompiling those classes.
     */
    public static final int CHECKBOX = -1;
    public static final int RADIO = -2;
    public static final int SELECT = -3;
    public static final int LINK = -4;
    public static final int TEXTBOX = -5;
    public static final int SUBMIT = -6;
    public static final int NONE = -7;
    public static final int ERROR = -8;

    // TABLE CONSTANTS
    public static final int MAX_TABLE_WIDTH = 700;
    /**
     * Keep MIN_TABLE_WIDTH at or below MAX_TABLE_WIDTH.
     */
    public static final int MIN_TABLE_WIDTH = 450;

    public static final int TABLE_BORDER = 1;
    public static final String TABLE_ALIGN = "CENTER";
    public static final int TABLE_CELLPADDING = 5;
    public static final int TABLE_CELLSPACING = 0;
    public static final String TABLE_BORDERCOLOR = "#669966";

    // Cascading Style Sheet property constants
    public static final String DARKSHADING = "darkshading"; //Normally Graded Cells
    public static final String LIGHTSHADING = "lightshading"; //Highlighted Cells
    public static final String REGULAR = "bodytext"; //Regular Text
    public static final String REGULAR_RIGHT = "bodytextrightaligned"; //Right Aligned
    public static final String REGULAR_CENTER = "bodytextcentered"; //Center Aligned
    public static final String LIGHTSHADING_RIGHT = "lightshadingrightaligned"; //Right Aligned, Graded
    public static final String LIGHTSHADING_CENTER = "lightshadingcentered"; //Center Aligned, Graded
    public static final String ERROR_FONT = "error";

    // Text Alignment Constants
    public static final String LEFT_ALIGNED = "LEFT";
    public static final String RIGHT_ALIGNED = "RIGHT";
    public static final String CENTER_ALIGNED = "CENTER";

    // Form Item Alignment constant used with a default value of CENTER_ALIGN
    public static final String FORM_ITEM_ALIGNMENT = CENTER_ALIGNED;

    // Default Date and Number Formats
    public static final String DATE_FORMAT = "MM/dd/yyyy";
    /**
     * As a DecimalFormat pattern, "#" prints no fraction digits and no grouping, so 3.7 prints as
     * "4".
     */
    public static final String NUMBER_FORMAT = "#";

}
