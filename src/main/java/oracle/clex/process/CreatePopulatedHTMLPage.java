/*
 * Fills the form controls of an HTML page, line by line, with the values stored for the current
 * service, so a form that is shown again carries what it held before. postProcessLine is the entry
 * point for each line. It picks a handler by case-insensitive substring tests. Each handler splits
 * the line around the first VALUE or closing marker, looks up the stored value by the control's
 * NAME, rebuilds the line and recurses on the rest. Text inputs and text areas receive the
 * HTML-encoded value, radio buttons and checkboxes gain CHECKED, and options gain SELECTED when
 * their VALUE matches. Two fields carry an open SELECT's state from one line to the next, so lines
 * must arrive in page order.
 */
package oracle.clex.process;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cle.process.ProcessInfo;

public class CreatePopulatedHTMLPage extends CreateHTMLPage {
    /**
     * The service's info table, fetched in start() before the superclass start runs.
     */
    protected Hashtable infoTable = null;

    public void start() {
        infoTable = service.getInfoTable();
        super.start();

    }

    /**
     * Used whenever no stored value exists, so the control is rendered with an empty value.
     */
    public static final String DEFAULT_VALUE = "";
    /**
     * The leading space keeps the added attribute apart from the text before it; processInputTag
     * follows it with the quoted, encoded value.
     */
    public static final String VALUE_TAG = " VALUE=";
    /**
     * Padded with spaces on both sides so they can be spliced between existing attributes without
     * joining them.
     */
    public static final String SELECTED = " SELECTED ";
    public static final String CHECKED = " CHECKED ";

    /**
     * Set to false by a line naming SELECT; while false, OPTION lines on later lines are matched
     * against selectTagName, the NAME taken from that SELECT line.
     */
    private boolean isSelectProcessingComplete = true;
    private String selectTagName = "";

    public CreatePopulatedHTMLPage(String aFileURLString) {
        this(aFileURLString, null);
    }

    public CreatePopulatedHTMLPage(String aFileURLString, String aClassName) {
        super(aFileURLString, aClassName);
    }

    public CreatePopulatedHTMLPage(String aPageLocationKey, String aClassName,
                                   boolean lookup) {
        super(aPageLocationKey, aClassName, lookup);
    }

    public CreatePopulatedHTMLPage(String aPageLocationKey,
                                   boolean lookup) {
        super(aPageLocationKey, lookup);
    }

    /*
     <INPUT TYPE="radio" NAME="colors" VALUE="Blue">Blue<BR>
     */
    protected String processRadioTag(String htmlInputBufferLine) throws
        StringIndexOutOfBoundsException {

        // Any line mentioning RADIO is handled. CHECKED goes just before the first VALUE when the
        // stored value for the control's NAME matches its quoted VALUE, so <INPUT TYPE="radio"
        // NAME="colors" VALUE="Blue"> with Blue stored becomes <INPUT TYPE="radio" NAME="colors"
        // CHECKED VALUE="Blue">.
        if (htmlInputBufferLine.toUpperCase().indexOf("RADIO") != -1) {
            int startValueTag = htmlInputBufferLine.toUpperCase().indexOf(
                "VALUE");

            // if the tag is the type of tag we are looking for
            if (startValueTag != -1) {
                // strValueTag runs from VALUE through its first quote, and the recursion resumes
                // just after that quote; a second radio on the same line is processed in turn, and
                // a remainder without RADIO comes back unchanged, ending the recursion.
                String strUptoValueTag = htmlInputBufferLine.substring(0,
                    startValueTag);
                String strWithValueTag = htmlInputBufferLine.substring(
                    strUptoValueTag.length(),
                    htmlInputBufferLine.length());
                String strValueTag = strWithValueTag.substring(0,
                    strWithValueTag.indexOf("\"") + 1);
                String strAfterValueTag = strWithValueTag.substring(
                    strValueTag.length(),
                    strWithValueTag.length());
                // getDefaultValue needs a quoted VALUE="..." in the text; an unquoted value
                // throws, and postProcessLine then keeps the whole line as read.
                String tagName = getTagName(htmlInputBufferLine);
                if (wasRadioChecked(tagName
                                    ,
                                    getDefaultValue(htmlInputBufferLine)
                    )) {
                    return strUptoValueTag + CHECKED +
                        strValueTag + processRadioTag(strAfterValueTag);
                } else {
                    return strUptoValueTag +
                        strValueTag + processRadioTag(strAfterValueTag);
                }
            } else {
                return htmlInputBufferLine;
            }
        } else {
            return htmlInputBufferLine;

        }
    }

    /*
     * <TEXTAREA NAME="message" ROWS=3 COLS=40></TEXTAREA>
     */
    protected String processTextAreaTag(String htmlInputBufferLine) throws
        StringIndexOutOfBoundsException {
        // The opening tag and /TEXTAREA must be on one line; if /TEXTAREA is absent its index is
        // -1, the substring throws, and postProcessLine returns the line unchanged.
        int startTextAreaTag = htmlInputBufferLine.toUpperCase().indexOf(
            "TEXTAREA");
        // if the tag is the type of tag we are looking for
        if (startTextAreaTag != -1) {
            String strUptoTextAreaTag = htmlInputBufferLine.substring(0,
                startTextAreaTag);
            String strAfterTextAreaTag = htmlInputBufferLine.substring(
                strUptoTextAreaTag.length(),
                htmlInputBufferLine.length());
            // Ends with the first '>' after TEXTAREA, which closes the opening tag.
            String strBeforeCloseTag = strAfterTextAreaTag.substring(0,
                strAfterTextAreaTag.indexOf(">") + 1);
            String strUptoCloseTag = strUptoTextAreaTag + strBeforeCloseTag;
            String strAfterCloseTag = htmlInputBufferLine.substring(
                htmlInputBufferLine.toUpperCase().indexOf("/TEXTAREA"),
                htmlInputBufferLine.length());
            String tagName = getTagName(htmlInputBufferLine);

            String value = getTagValue(tagName);
            if (value == null) {
                value = DEFAULT_VALUE;
            }

            // Whatever stood between the tags is dropped, and the '<' restores the one cut off
            // because strAfterCloseTag starts at /TEXTAREA. <TEXTAREA NAME="message" ROWS=3
            // COLS=40></TEXTAREA> with hi stored becomes <TEXTAREA NAME="message" ROWS=3
            // COLS=40>hi</TEXTAREA>.
            return strUptoCloseTag + encodeHTML(value) + "<" +
                strAfterCloseTag;
        } else {
            return htmlInputBufferLine;
        }
    }

    /*
     <INPUT TYPE=TEXT NAME="IBMLaptop" SIZE=25  VALUE=82327.32>
     <INPUT TYPE="checkbox" NAME="features" VALUE="Bluetooth">
     <INPUT TYPE="password" NAME="passwdtest" VALUE="superuser">
     */
    protected String processInputTag(String htmlInputBufferLine) throws
        StringIndexOutOfBoundsException {
        // Submit buttons are skipped only when written exactly as TYPE="SUBMIT", in any case; any
        // other spelling is filled like an ordinary input.
        if ( (htmlInputBufferLine.toUpperCase().indexOf("INPUT") != -1) &&
            (htmlInputBufferLine.toUpperCase().indexOf("TYPE=\"SUBMIT\"") ==
             -1)) {
            // The first VALUE anywhere in the text decides whether the old value is replaced or a
            // new attribute is added.
            int startValueTag = htmlInputBufferLine.toUpperCase().indexOf(
                "VALUE");

            // if the tag is the type of tag we are looking for
            if (startValueTag != -1) {
                // if the value is already existing
                String strUptoValueTag = htmlInputBufferLine.substring(0,
                    startValueTag);
                String strWithValueTag = htmlInputBufferLine.substring(
                    strUptoValueTag.length(),
                    htmlInputBufferLine.length());
                // the value attribute up to and including its opening quote
                String strValueTag = strWithValueTag.substring(0,
                    strWithValueTag.indexOf("\"") + 1);
                // When no quote follows VALUE, as in VALUE=82327.32, strValueTag is empty and the
                // closing-quote search below returns -1, so the substring throws and the line is
                // kept unchanged.
                String strAfterValueTag = strWithValueTag.substring(
                    strValueTag.length(),
                    strWithValueTag.length());
                // <INPUT TYPE="password" NAME="p" VALUE="old"> with new stored becomes <INPUT
                // TYPE="password" NAME="p" VALUE="new">, and the recursion then sees only "> and
                // returns it.
                String tagName = getTagName(htmlInputBufferLine);
                String value = getTagValue(tagName);
                if (value == null) {
                    value = DEFAULT_VALUE;
                }
                if (value != null) {
                    if (value.trim() == null) {
                        value = DEFAULT_VALUE;
                    }
                }

                // Stored values are HTML-encoded so they cannot close the quoted attribute or
                // start a tag. The old value, up to its closing quote, is replaced.
                return strUptoValueTag + strValueTag +
                    encodeHTML(value) +
                    processInputTag(strAfterValueTag.substring(strAfterValueTag.indexOf("\"")));
            } else {
                // There is no value existing, so we have to create it
                int startInputTag = htmlInputBufferLine.toUpperCase().indexOf(
                    "INPUT");
                // The new attribute goes right before the first '>' after INPUT. For example,
                // <INPUT TYPE=TEXT NAME="q"> with stored a&b becomes <INPUT TYPE=TEXT NAME="q"
                // VALUE="a&amp;b">. A line without '>' throws here.
                String strUptoInputTag = htmlInputBufferLine.substring(0,
                    startInputTag);
                String strAfterInputTag = htmlInputBufferLine.substring(
                    strUptoInputTag.length(),
                    htmlInputBufferLine.length());
                String strBeforeCloseTag = strAfterInputTag.substring(0,
                    strAfterInputTag.indexOf(">"));
                String strUptoCloseTag = strUptoInputTag + strBeforeCloseTag;
                String strAfterCloseTag = htmlInputBufferLine.substring(
                    strUptoCloseTag.length(),
                    htmlInputBufferLine.length());
                String tagName = getTagName(htmlInputBufferLine);
                String value = getTagValue(tagName);
                if (value == null) {
                    value = DEFAULT_VALUE;
                }
                // The recursion resumes at the '>', so later INPUT tags on the same line are
                // filled too.
                return strUptoCloseTag + VALUE_TAG + "\"" + encodeHTML(value) +
                    "\"" + processInputTag(strAfterCloseTag);
            }

        } else {
            return htmlInputBufferLine;
        }
    }

    /*
     * <SELECT NAME="print_options" SIZE=1>
     * <OPTION VALUE="duplex">Double-sided
     * <OPTION VALUE="collate">Collated Copies
     * <OPTION VALUE="inverted">Inverted Image
     * </SELECT>
     */
    protected String processSelectTag(String htmlInputBufferLine) throws
        StringIndexOutOfBoundsException, IOException {
        // Takes the NAME from this very line and applies it to any OPTION on it; postProcessLine
        // tracks the name across lines on its own.
        String tagName = getTagName(htmlInputBufferLine);
        return processOptionTag(tagName, htmlInputBufferLine);
    }

    /*
     * <OPTION VALUE="duplex">Double-sided
     */
    protected String processOptionTag(String selectName,
                                      String htmlInputBufferLine) {

        // selectName is the enclosing SELECT's NAME, since an OPTION carries none. SELECTED goes
        // before the option's first VALUE when a stored entry matches it, compared ignoring case
        // but without trimming.
        if (htmlInputBufferLine.toUpperCase().indexOf("OPTION") != -1) {
            int startValueTag = htmlInputBufferLine.toUpperCase().indexOf(
                "VALUE");

            // if the tag is the type of tag we are looking for
            if (startValueTag != -1) {
                String strUptoValueTag = htmlInputBufferLine.substring(0,
                    startValueTag);
                String strWithValueTag = htmlInputBufferLine.substring(
                    strUptoValueTag.length(),
                    htmlInputBufferLine.length());
                String strValueTag = strWithValueTag.substring(0,
                    strWithValueTag.indexOf("\"") + 1);
                String strAfterValueTag = strWithValueTag.substring(
                    strValueTag.length(), strWithValueTag.length());

                // Recursing on the text after the VALUE's opening quote handles several options
                // written on one line.
                if (wasOptionSelected(selectName,
                                      getDefaultValue(htmlInputBufferLine)
                    )) {
                    return strUptoValueTag + SELECTED +
                        strValueTag +
                        processOptionTag(selectName, strAfterValueTag);
                } else {
                    return strUptoValueTag +
                        strValueTag + processOptionTag(selectName,
                        strAfterValueTag);
                }
            } else {
                return htmlInputBufferLine;
            }
        } else {
            return htmlInputBufferLine;

        }
    }

    /*
     <INPUT TYPE="checkbox" NAME="Extras" checked VALUE="seatcover">Seat Cover
     */
    protected String processCheckBoxTag(String htmlInputBufferLine) throws
        StringIndexOutOfBoundsException {
        // Uses the same splice as processRadioTag with CHECKED. The stored value may be a String[]
        // or a Vector, and the box is checked when any entry matches its VALUE.
        if (htmlInputBufferLine.toUpperCase().indexOf("CHECKBOX") != -1) {
            int startValueTag = htmlInputBufferLine.toUpperCase().indexOf(
                "VALUE");

            // if the tag is the type of tag we are looking for
            if (startValueTag != -1) {
                String strUptoValueTag = htmlInputBufferLine.substring(0,
                    startValueTag);
                String strWithValueTag = htmlInputBufferLine.substring(
                    strUptoValueTag.length(),
                    htmlInputBufferLine.length());
                String strValueTag = strWithValueTag.substring(0,
                    strWithValueTag.indexOf("\"") + 1);
                String strAfterValueTag = strWithValueTag.substring(
                    strValueTag.length(), strWithValueTag.length());
                String tagName = getTagName(htmlInputBufferLine);
                if (wasBoxChecked(tagName,
                                  getDefaultValue(htmlInputBufferLine)
                    )) {
                    return strUptoValueTag + CHECKED +
                        strValueTag +
                        processCheckBoxTag(strAfterValueTag);
                } else {
                    return strUptoValueTag +
                        strValueTag +
                        processCheckBoxTag(strAfterValueTag);
                }
            } else {
                return htmlInputBufferLine;
            }
        } else {
            return htmlInputBufferLine;

        }
    }

    /**
     * Returns the text between the quotes after the first NAME=" (case-insensitive), so
     * ...NAME="colors" VALUE... gives colors. Without NAME=" the index is -1, and the substring
     * throws StringIndexOutOfBoundsException, which postProcessLine catches.
     */
    private String getTagName(String htmlInputBufferLine) {
        String nameTag = htmlInputBufferLine.substring(
            htmlInputBufferLine.toUpperCase().indexOf("NAME=\""));
        String nameFirst = nameTag.substring(nameTag.indexOf("\""));
        String nameSecond = nameFirst.substring(nameFirst.indexOf("\"") + 1);
        return nameSecond.substring(0, nameSecond.indexOf("\""));
    }

    /**
     * A missing entry and a null value both give DEFAULT_VALUE, so callers always receive a
     * non-null string; any other value is turned into text with toString.
     */
    private String getTagValue(String tagName) {
        ProcessInfo info = (ProcessInfo) (getInfo(tagName));
        if (info != null) {
            if (info.getValue() != null) {
                return info.getValue().toString();
            } else {
                return DEFAULT_VALUE;
            }
        } else {
            return DEFAULT_VALUE;
        }
    }

    /**
     * Example: Tom & "Jerry" becomes Tom &amp; &quot;Jerry&quot;. The buffer starts at the input
     * length, since the output is never shorter.
     */
    private static String encodeHTML(String text) {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Normalizes the stored value to an array: a String[] is used as is, a Vector is copied
     * element by element, and anything else becomes a one-element array of its toString. Entries
     * and the tag's VALUE are compared trimmed and case-sensitively, so stored " Blue " checks
     * VALUE="Blue" while "blue" does not. A missing entry, a null value or an empty array yields
     * false.
     */
    private boolean wasBoxChecked(String tagName, String defaultTagValue) {
        ProcessInfo info = (ProcessInfo) (getInfo(tagName));
        boolean returnVal = false;
        if (info != null) {
            if (info.getValue() != null) {
                // it can be a String[] or a Vector or a String
                Object[] values = null;
                if (info.getValue() instanceof String[]) {
                    values = (Object[]) info.getValue();
                } else {
                    if (info.getValue() instanceof Vector) {
                        Vector valuesVector = (Vector) (info.getValue());
                        values = new Object[valuesVector.size()];
                        for (int i = 0; i < valuesVector.size(); i++) {
                            values[i] = valuesVector.elementAt(i);
                        }
                    } else {
                        String value = info.getValue().toString();
                        values = new String[1];
                        values[0] = value;
                    }
                }
                for (int i = 0; i < values.length; i++) {
                    String s = values[i].toString();
                    if (s.trim().equals(defaultTagValue.trim())) {
                        returnVal = true;
                    }
                } // for
            } // if info.getValue() != null
        } // if info != null

        return returnVal;
    }

    /**
     * Uses the same normalization as wasBoxChecked, but compares with equalsIgnoreCase and no
     * trimming: stored DUPLEX selects VALUE="duplex", while " duplex" does not.
     */
    private boolean wasValueSelected(String tagName, String defaultTagValue) {
        ProcessInfo info = (ProcessInfo) (getInfo(tagName));
        boolean returnVal = false;
        if (info != null) {
            if (info.getValue() != null) {
                // it can be a String[] or a Vector or a String
                Object[] values = null;
                if (info.getValue() instanceof String[]) {
                    values = (Object[]) info.getValue();
                } else {
                    if (info.getValue() instanceof Vector) {
                        Vector valuesVector = (Vector) (info.getValue());
                        values = new Object[valuesVector.size()];
                        for (int i = 0; i < valuesVector.size(); i++) {
                            values[i] = valuesVector.elementAt(i);
                        }
                    } else {
                        String value = info.getValue().toString();
                        values = new String[1];
                        values[0] = value;
                    }
                }
                for (int i = 0; i < values.length; i++) {
                    String s = values[i].toString();
                    if (s.equalsIgnoreCase(defaultTagValue)) {
                        returnVal = true;
                    }
                } // for
            } // if info.getValue() != null
        } // if info != null

        return returnVal;
    }

    /**
     * Options use the case-insensitive, untrimmed comparison.
     */
    private boolean wasOptionSelected(String tagName, String defaultTagValue) {
        return wasValueSelected(tagName, defaultTagValue);
    }

    /**
     * Radio buttons share the checkbox rule: a trimmed, case-sensitive comparison against every
     * stored entry.
     */
    private boolean wasRadioChecked(String tagName, String defaultTagValue) {
        return wasBoxChecked(tagName, defaultTagValue);
    }

    /**
     * Returns the text between the quotes of the first VALUE=" (case-insensitive), so VALUE="Blue"
     * gives Blue; an unquoted value makes indexOf return -1, and the substring throws.
     */
    private String getDefaultValue(String htmlInputBufferLine) {
        String tag = htmlInputBufferLine.substring(
            htmlInputBufferLine.toUpperCase().indexOf("VALUE=\""));
        String first = tag.substring(tag.indexOf("\""));
        String second = first.substring(first.indexOf("\"") + 1);
        return second.substring(0, second.indexOf("\""));
    }

    /**
     * The tests run in a fixed order: a line containing INPUT is never treated as a select, option
     * or text area, and among inputs RADIO is tested before CHECKBOX and IMAGE.
     */
    protected String postProcessLine(String htmlInputBufferLine) {
        try {
            if (htmlInputBufferLine.toUpperCase().indexOf("INPUT") != -1) {
                if (htmlInputBufferLine.toUpperCase().indexOf("RADIO") != -1) {
                    return processRadioTag(htmlInputBufferLine);
                } else if (htmlInputBufferLine.toUpperCase().indexOf("CHECKBOX") !=
                           -1) {
                    return processCheckBoxTag(htmlInputBufferLine);
                } else if (htmlInputBufferLine.toUpperCase().indexOf("IMAGE") != -1) {
                    return processCheckBoxTag(htmlInputBufferLine);
                } else {
                    return processInputTag(htmlInputBufferLine);
                }
            } else {
                // A line naming SELECT opens select tracking and remembers its NAME for the OPTION
                // lines that follow; an OPTION on the same line is handled at once.
                if (htmlInputBufferLine.toUpperCase().indexOf("SELECT") != -1) {
                    isSelectProcessingComplete = false;
                    selectTagName = getTagName(htmlInputBufferLine);

                    if (htmlInputBufferLine.toUpperCase().indexOf("OPTION") !=
                        -1) {
                        return processOptionTag(selectTagName,
                            htmlInputBufferLine);
                    } else {
                        return htmlInputBufferLine;
                    }
                } else {
                    // OPTION lines are filled only while a select is open.
                    if (isSelectProcessingComplete == false &&
                        htmlInputBufferLine.toUpperCase().indexOf("OPTION") !=
                        -1) {
                        return processOptionTag(selectTagName,
                            htmlInputBufferLine);
                    } else if (htmlInputBufferLine.toUpperCase().indexOf(
                        "/SELECT") != -1) {
                        isSelectProcessingComplete = true;
                        return htmlInputBufferLine;
                    } else {
                        if (htmlInputBufferLine.toUpperCase().indexOf(
                            "TEXTAREA") != -1) {
                            return processTextAreaTag(
                                htmlInputBufferLine);
                        } else {
                            // Matched case-insensitively, so the page id markup from getPageIDTag
                            // is printed on its own line right after the line that opens the form.
                            if (htmlInputBufferLine.toUpperCase().indexOf(
                                "<FORM") != -1) {
                                // this must be the <form ....> tag - so add a PageID field to this
                                HTMLString pageIDTag = getPageIDTag();
                                return htmlInputBufferLine +
                                    "\n" + pageIDTag;
                            } else {
                                return htmlInputBufferLine;
                            }
                        }
                    }
                }
            }

        } catch (StringIndexOutOfBoundsException e) {
            // Markup the handlers cannot split, such as a missing NAME=" or an unquoted VALUE on a
            // matched control, lands here, and the line is emitted exactly as read.
            return htmlInputBufferLine;
        }
    }
}
