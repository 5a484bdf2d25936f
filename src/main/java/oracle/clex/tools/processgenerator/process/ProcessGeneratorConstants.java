/*
 * String keys for the process info values that the generator's processes register and read, plus
 * the condition names its routers set and the type names its value provider matches. The string
 * values are compared with equals, so any change must be made consistently with every page or
 * definition that supplies these strings.
 */
package oracle.clex.tools.processgenerator.process;

/**
 * Constants for the process generator.
 * 
 */
public interface ProcessGeneratorConstants
{
  //Code constants
  //Information used by the processes
  public final static String PROCESSES = "processes";
  public final static String CLASS_PATH = "classpath";
  public final static String SOURCE_ROOT = "sourceroot";
  public final static String CLASS_NAME = "classname";
  public final static String SERVICE_NAME = "servicename";
  public final static String PROCESS_FEEDBACK = "processfeedback";
  public final static String SELECTED_PROCESS = "selectedprocess";
  public final static String PROCESS_TYPE = "processtype";
  public final static String GENERIC = "generic";
  /**
   * getImports adds the handler and resource imports only when PROCESS_TYPE equals this value.
   */
  public final static String PERSISTING = "persisting";
  public final static String CREATE_PARAMETERS = 
    "createparameters.x";
  public final static String CREATE_RESULTS = 
    "createresults.x";
  public final static String PARAMETER_INTERFACE = "parameterinterface";
  public final static String RESULT_INTERFACE = "resultinterface";
  public final static String CURRENT_INTERFACE = "currentinterface";
  public final static String SELECTED_PARAMETER = "selectedparameter";
  public final static String SELECTED_RESULT = "selectedresult";
  public final static String PARAMETER_TYPE = "parametertype";
  public final static String SAVED_PARAMETERS = "savedparameters";
  public final static String SAVED_RESULTS = "savedresults";
  public final static String AVAILABLE_CONSTANTS = "availableconstants";
  /**
   * Also written into generated code as a class name, as in "new Vector()", so it must stay a
   * valid Java type.
   */
  public final static String VECTOR = "Vector";
  /**
   * Serves both as a stored constant type and as the ParameterConstantsRouter condition; any other
   * CONSTANT_TYPE, or none, routes to CLASS.
   */
  public final static String STRING = "String";
  /**
   * getProcessInfoVariable gives this type its own branch, declaring the array as null and filling
   * it through CLEUtil.
   */
  public final static String STRING_ARRAY = "String[]"; 
  /**
   * Generated Boolean and Integer variables start as null rather than a new instance.
   */
  public final static String BOOLEAN = "Boolean"; 
  public final static String INTEGER = "Integer"; 
  public final static String COLLECTION = "Collection";
  public final static String AUTHOR = "author";
  public final static String HANDLER = "handler";
  public final static String RESOURCE = "resource";
  public final static String INFO_SELECTION = "infoselection";
  /**
   * These four values are also the InfoSelectionRouter condition names; a missing or unmatched
   * INFO_SELECTION leaves the condition at "both".
   */
  public final static String INFO_SELECTION_PARAMETER = "parameteronly";
  public final static String INFO_SELECTION_RESULT = "resultonly";
  public final static String INFO_SELECTION_BOTH = "both";
  public final static String INFO_SELECTION_NEITHER = "neither";
  public final static String JAVA_EXTENSION = ".java";
  public final static String ALL_PROCESSES_FOUND = "allprocessesfound";
  public final static String GENERATED_PROCESSES = "generatedprocesses";
  public final static String DOWNLOAD_LOCATION = "downloadlocation";
  public final static String DOWNLOAD_PATH = "downloadpath";
  public final static String ZIP_EXTENSION = ".zip";
  public final static String FILE_SEPARATOR_KEY = "file.separator";
  public final static String URL_PATH = "urlpath";
  public final static String STRING_OF_CONSTANTS = "stringofconstants";
  public final static String PROCESS_CONSTANTS = "processconstants";
  public final static String CLASS = "class";
  public final static String CONSTANT_TYPE = "constanttype";
}
