/*
 * Renders a text page by copying a template line by line to a PrintWriter. Each
 * <cle_inc>Name</cle_inc> marker is replaced with a value, and the finished line goes to the
 * subclass's postProcessLine. A marker's value comes from the info table when an entry of that
 * name is ready. Otherwise it comes from calling the public no-argument getName method on a
 * value-provider process, loaded by class name in init. preStart calls processParameters and
 * postStart calls processResults on that provider, and setService keeps it on the same service as
 * this page.
 */
package oracle.clex.process;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;

import oracle.cle.exception.CLEException;
import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.process.ProcessResult;
import oracle.cle.process.Service;
import oracle.cle.util.CLEUtil;
import oracle.cle.util.statemachine.TransitionConditionException;

import org.apache.regexp.RE;

public abstract class CreateTagReplacementPage extends CreateGenericTextPage {

    // filename
    protected String filename = new String("");
    // class name
    protected String className = new String("");

    /**
     * Both stay null when no class name is given, and the instance stays null when loading fails;
     * handleTag then sets the failure condition and returns empty text for any marker not ready in
     * the info table.
     */
    protected Class valueProvider = null;
    protected GenericProcess valueProviderInstance = null;

    protected HTMLString htmlDynamicLine = null;

    protected URL url = null;

    /**
     * When true and pageLocationKey is non-empty, printPage replaces filename with the location
     * looked up for the key.
     */
    protected boolean lookupPage = false;
    protected String pageLocationKey = "";

    protected String htmlInputBufferLine = "";
    protected String htmlInputBufferNextLine = "";
    protected String wrbSubStr = "";
    protected String wrbStr = "";
    protected String valueStr = "";
    /**
     * Group 1 is the whole marker and group 2 the name, matched case-independently, so <CLE_INC>
     * works too. The range A-z also admits the characters between Z and a, such as _, and | is
     * taken literally; <p><cle_inc> UserName </cle_inc></p> yields the name UserName.
     */
    protected String matchString =
        "(<cle_inc>\\s*([A-z|0-9]*)\\s*</cle_inc>)";

    /**
     * Does not call init, so filename stays empty and no value provider exists unless init is
     * called later.
     */
    public CreateTagReplacementPage() {

    }

    public CreateTagReplacementPage(String aFileURLString) {
        this(aFileURLString, null);
    }

    public CreateTagReplacementPage(String aFilename, String aClassName) {
        DEBUG = false;
        try {
            init(aFilename, aClassName);
        } catch (Exception e) {
            reportException(e,true);
        }

    }
    /**
     * The filename is resolved from the key in printPage, so init receives an empty one.
     */
    public CreateTagReplacementPage(String aPageLocationOrKey,String aClassName,boolean lookup) {
      lookupPage = lookup; 
      pageLocationKey = aPageLocationOrKey;  
      try {
        init("", aClassName);
        } catch (Exception e) {
            reportException(e,true);
        }
  }
  /**
   * No class name is passed, so no provider is loaded, and only markers ready in the info table
   * get values.
   */
  public CreateTagReplacementPage(String aPageLocationKey, boolean lookup) {
    lookupPage = lookup;
    pageLocationKey = aPageLocationKey;
    try {
      init(null, null);
    } catch (Exception e) {
      reportException(e, true);
    }
  }

    protected void init(String aFilename, String aClassName) throws Exception {
        filename = aFilename;

        Object[] constructorArgs = {service};
        Constructor constructor = null;

        CLEUtil cleUtil = new CLEUtil();
        if (aClassName != null) {
            className = aClassName;
            try {
                // The provider is built with its public no-argument constructor and bound to this
                // page as parent; setService passes any later service on to it.
                valueProvider = cleUtil.forName(getClass(), className);
                // get the no-argument constructor
                constructor = valueProvider.getConstructor(null);
                valueProviderInstance = (GenericProcess)valueProvider.newInstance();
                valueProviderInstance.setParent(this);
                valueProviderInstance.setService(service);
            } catch (Exception ex) {
                new CLEException("CLE-173", ex.getMessage(), ex);
                condition = getCondition("failure");
                reportException(ex,true);
            }
        } else {
            valueProvider = null;
        }
    }

    public void setService(Service aService) {
      super.setService(aService);
      if (valueProviderInstance != null) {
        valueProviderInstance.setService(service);
      }
    }

    public HTMLString handleTag(String tag) {
      // first check to see if it was pre-processed
      ProcessInfo fromInfoTable = (ProcessInfo) getInfo(tag);
      // Only an entry marked ready is used; otherwise the provider is asked, even when an entry
      // exists.
      if (fromInfoTable != null && fromInfoTable.isReady()) {
        debug("valueStr=[" + valueStr + "]. fromInfoTable=[" + fromInfoTable.getValue() + "]");
        htmlDynamicLine = new HTMLString(fromInfoTable.getValue() + "");
      } else {
        // if not, ask the value provider
        try {
            // call the appropriate method get<tag>()
            if (valueProvider == null) {
                condition = getCondition("failure");
                return new HTMLString("");
            }

            if (valueProviderInstance == null) {
              condition = getCondition("failure");
              return new HTMLString("");
            }

            // Tag UserName calls getUserName(). The getter must be public and take no arguments,
            // or NoSuchMethodException gives an empty result.
            Method method = valueProviderInstance.getClass().getMethod("get"+tag,null);
            try {
                htmlDynamicLine = new HTMLString(
                (String) method.invoke(valueProviderInstance, null));
            } catch(ClassCastException cce) {
                htmlDynamicLine =
                  (HTMLString) method.invoke(valueProviderInstance, null);
            }

        } catch (NoSuchMethodException ex) {
            new CLEException("CLE-174", ex.getMessage(), ex);
            htmlDynamicLine = new HTMLString("");
        } catch (Exception ex) {
            new CLEException("CLE-174", ex.getMessage(), ex);

            ex.printStackTrace();
        }
      }
        return htmlDynamicLine;
    }

    public void printPage(PrintWriter out) {
        try {
            // Open the HTML file
            if (lookupPage && pageLocationKey != null && pageLocationKey.compareTo("") != 0 ) {
                filename = lookupPageLocation(pageLocationKey);
            }
            // A null stream sets the failure condition and reports the error, and nothing is
            // printed.
            InputStream in = getInputStream(filename);
            if (in != null) {
                RE re = new RE(matchString,RE.MATCH_CASEINDEPENDENT);

                // reader over the page file
                BufferedReader inputBuffer = new BufferedReader(new InputStreamReader(in));
                // closed also when reading or post-processing a line fails
                try {
                htmlInputBufferLine = inputBuffer.readLine();
                boolean matchFound = false;
                while(htmlInputBufferLine != null) {
                    matchFound = false;

                    // Text produced by a substitution is scanned again, so a value containing a
                    // marker is expanded in turn. The line goes through postProcessLine once, when
                    // no marker is left.
                    while(htmlInputBufferLine != null && re.match(htmlInputBufferLine, 0)) {
                        matchFound = true;
                        // Only the first marker is replaced in each pass; its span is group 1, and
                        // the text around it is kept.
                        int beginingOfMatch = re.getParenStart(1);
                        int endOfMatch = re.getParenEnd(1);
                        String tag = null;
                        String preMatch = new String("");
                        String postMatch = new String("");
                        tag = re.getParen(2);
                        debug("tag value: " + tag);

                        HTMLString tagResult = handleTag(tag);

                        preMatch = htmlInputBufferLine.substring(0, beginingOfMatch);
                        postMatch = htmlInputBufferLine.substring(endOfMatch);
                        String outputLine = preMatch + tagResult + postMatch;
                        // Once no marker remains, the line is post-processed and printed, and
                        // setting it to null leaves the inner loop.
                        if (outputLine != null && !(re.match(outputLine, 0))) {
                            out.println(postProcessLine(outputLine));
                            htmlInputBufferLine = null;
                        } else {
                            htmlInputBufferLine = outputLine;
                        }
                    }
                    // Lines that never held a marker are post-processed and printed here; lines
                    // with markers were already printed inside the loop.
                    if (!matchFound && htmlInputBufferLine != null) {
                        htmlInputBufferLine = postProcessLine(
                            htmlInputBufferLine);
                        out.println(htmlInputBufferLine);
                    }
                    htmlInputBufferLine = inputBuffer.readLine();
                }
                } finally {
                inputBuffer.close();
                in.close();
                }
            } else {
                Exception ex = new Exception("The InputStream is null and not available");
                new CLEException("CLE-175", ex.getMessage(), ex);
                try {
                  setCondition("failure");
                } catch (TransitionConditionException tce){  }
                reportException(ex, DEBUG);
            }
        } catch (Exception ex) {
                // Any failure while reading or writing sets the failure condition; an exception
                // from setCondition is ignored, so the original error is still reported.
                new CLEException("CLE-175", ex.getMessage(), ex);
                try {
                  setCondition("failure");
                } catch (TransitionConditionException tce){  }
                reportException(ex, DEBUG);
        }
    }

    /**
     * Registers the CurrentPageId result, the Skipable parameter and the currentservice and
     * GroupName string parameters; a ProcessInfoException is reported, not thrown.
     */
    protected void registerInfo() {
        super.registerInfo();
      try {
      // result
      ProcessResult idInfo = new ProcessResult("CurrentPageId", "String",
          "The Id of the page that is currently/should be showing assuming the user has not hit the back button",
          this, null);
      registerResult(idInfo);

      ProcessParameter skipableInfo = new ProcessParameter("Skipable", "Boolean",
          "Is this Service skipable", null);
      registerParameter(skipableInfo);
      registerStringParameter("currentservice");
      registerStringParameter("GroupName");

      } catch (ProcessInfoException pie) {
          reportException(pie,DEBUG);
      }
    }

    protected void preStart() {
      super.preStart();
      if (valueProviderInstance != null) {
        processParameters(valueProviderInstance);
      }
    }

    protected void postStart() {
      if (valueProviderInstance != null) {
        processResults(valueProviderInstance);
      }
    }

    protected abstract String postProcessLine(String htmlInputBufferLine);

    /**
     * Resolves the name through CLEUtil relative to this class; being final, every subclass reads
     * its pages the same way.
     */
    protected final InputStream getInputStream(String aFilename) throws Exception {
        CLEUtil cleUtil = new CLEUtil();
        return cleUtil.getInputStream(aFilename, getClass());
    }

    /**
     * Expects the page file as the first argument and writes the rendered page to standard error;
     * with no argument, args[0] throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) {
        CreateHTMLPage createHTMLPage = new CreateHTMLPage(args[0]);
        // The page is previewed in a service of its own, whose name its forms carry as PageId.
        Service preview = new Service();
        preview.setName("preview");
        createHTMLPage.setService(preview);
        createHTMLPage.setParent(preview);
        ByteArrayOutputStream os = null;
        PrintWriter out = null;
        os = new ByteArrayOutputStream();
        out = new PrintWriter(os);
        // call printPage
        createHTMLPage.printPage(out);
        out.flush();
        // produce output
        System.err.println(os.toString());
    }

}
