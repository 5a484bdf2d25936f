package oracle.clex.tools.processgenerator.process;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.util.CLEUtil;
import oracle.clex.process.HTMLString;
import oracle.clex.process.PageValueProvider;

/**
 * This is the value provider for the processes currently generateable.  It includes methods
 * to return HTML for hmtl:options of the avaiable import, the avaialable names of
 * processes and the needed resutlsand parameters.
 * 
 */
public class ProcessGeneratorValueProvider extends PageValueProvider
{
  /**
   * The overrided register call - registering the parameters for this class
   */
  public void registerInfo()
  {
    // Base registrations run first. If any registration below throws, the ones after it are
    // skipped and the exception is only reported.
    super.registerInfo();
    try
    {
      registerParameter(new ProcessParameter(ProcessGeneratorConstants.PROCESSES,
                          ProcessGeneratorConstants.VECTOR,"Processes defined in a service def",null));
      registerParameter(new ProcessParameter(ProcessGeneratorConstants.SAVED_PARAMETERS,
                          "Hashtable","Selected Parameter",null));
      registerStringParameter(ProcessGeneratorConstants.SELECTED_PROCESS);
      registerStringParameter(ProcessGeneratorConstants.PROCESS_TYPE);
      registerStringParameter(ProcessGeneratorConstants.HANDLER);
      registerStringParameter(ProcessGeneratorConstants.RESOURCE);
      registerParameter(new ProcessParameter(ProcessGeneratorConstants.PROCESS_CONSTANTS,
                          "Hashtable",
                          "Constants to create and display for selection",null));
    }
    catch(ProcessInfoException pie)
    {
      reportException(pie,DEBUG);
    }
  }
  
  /**
   * This method will return the html for the constants on a single
   * interface, singular.
   */
  public HTMLString getAvailableResultConstants()
  {
    return getAvailableConstants(ProcessGeneratorConstants.SELECTED_RESULT);
  }
  
  /**
   * This method will return the html for the constants on a single
   * interface, singular.
   */
  public HTMLString getAvailableParameterConstants()
  {
    return getAvailableConstants(ProcessGeneratorConstants.SELECTED_PARAMETER);
  }
  
  /**
   * Returns the available constants as a String of select options
   * 
   * @return Returns the String to be used in the html page for the 
   * select options
   */
  private HTMLString getAvailableConstants(String key)
  {
    // Stays empty when AVAILABLE_CONSTANTS is absent or not ready, which renders a select with no
    // options.
    List constants = new Vector();
    StringBuffer result = new StringBuffer("");
    //Get the available constants from the ProcessInfo
    ProcessInfo constantsInfo =(ProcessInfo)getInfo(ProcessGeneratorConstants.AVAILABLE_CONSTANTS);
    
    if(constantsInfo != null && constantsInfo.isReady())
    {
      constants = (List)constantsInfo.getValue();
      // Sorts the stored list in place. Its elements must all be Strings, or the sort throws
      // ClassCastException.
      Collections.sort(constants);
    }
    
    // The key becomes the field name, so the chosen constants come back under SELECTED_RESULT or
    // SELECTED_PARAMETER. It is always one of this class's constants and is written unescaped.
    result.append(new StringBuffer().append("<select name=\"").append(key).
                  append("\" size=\"10\" multiple>").toString());
    
    for(int i=0;i<constants.size();i++)
    {
      String currentConstant = (String)constants.get(i);
      // Options have no value attribute, so the browser submits the option text. Entities are
      // decoded on submit, so that text equals the unescaped constant.
      result.append(new StringBuffer().append("<option>").append(escapeHtml(currentConstant)).
                      append("</option>").toString());
    }
    
    result.append("</select>");
    
    return new HTMLString(result.toString());
  }
  
  /**
   * Returns the table with the processes found for the services
   * 
   * @return Returns the HTMLString for the processes to be displayed
   * in a table format
   */
  public HTMLString getProcessesTable()
  {
    // Stays empty when PROCESSES is absent or not ready, and the result is then an empty string.
    Vector processes = new Vector();
    StringBuffer result = new StringBuffer("");
    
    //Get the available processes as a vector from the ProcessInfo
    ProcessInfo processesInfo =(ProcessInfo)getInfo(ProcessGeneratorConstants.PROCESSES);
    if(processesInfo!=null&&processesInfo.isReady())
    {
      processes = (Vector)processesInfo.getValue();
    }
    
    //Iterate through the vector and print out a radio button with the name
    //of each process
    for(int i=0;i<processes.size();i++)
    {
      String process = (String)processes.elementAt(i);
      // Every radio shares the SELECTED_PROCESS name, so at most one value is submitted.
      // getFullyQualifiedClassString reads it back as the class to generate.
      result.append("<input type=\"radio\" name=\"");
      result.append(ProcessGeneratorConstants.SELECTED_PROCESS);
      result.append(new StringBuffer().append("\" value=\"").append(escapeHtml(process)).append("\">").toString());
      result.append(new StringBuffer().append(escapeHtml(process)).append("<br>\n").toString());
    }
    
    return new HTMLString(result.toString());
  }
  
  /**
   * This method will iterate through the saved Hashtable of results and assemble
   * the data into a table object.
   * 
   * @return Returns the HTMLString of the table of parameters for a process.
   */
  public HTMLString getStoredResults()
  {
    Hashtable storedResults = getResultsHashtable();
    return getStoredTable(storedResults,"results");
  }
  
  /**
   * This method will iterate through the saved Hashtable of parameters and assemble
   * the data into a table object.
   * 
   * @return Returns the HTMLString of the table of parameters for a process.
   */
  public HTMLString getStoredParameters()
  {
    Hashtable storedParameters = getParameterHashtable();
    return getStoredTable(storedParameters,"parameters");
  }
  
  /**
   * This method is used to return the information for a table of either
   * saved results or parameters.
   * 
   * @param storedParameters The constants to put into the table
   * @return Returns the initial html text for the stored values table
   */
  private HTMLString getStoredTable(Hashtable storedParameters,String display)
  {
    StringBuffer result = new StringBuffer("");
    Hashtable tableForInterface = new Hashtable();
    
    // Expects interface name to Hashtable of constant name to type String. Other value types throw
    // ClassCastException at the casts below, and storedParameters must not be null.
    if(!storedParameters.isEmpty())
    {
      result.append("<table>");
      result.append("</table>");
      result.append("<table width=\"550\" cellspacing=\"0\"");
      result.append(" border=\"0\" cellpadding=\"5\">");
      result.append("<tr><td class=\"headers\">Interface</td>");
      result.append("<td class=\"headers\">Constant</td><td class=\"headers\">Type</td></tr>");
    
      // Rows follow Hashtable enumeration order, which is neither insertion nor sorted order. The
      // interface name repeats on each of its constant rows.
      Enumeration keys = storedParameters.keys();
      //Iteratore over the keys and create a new row for each
      while(keys.hasMoreElements())
      {
        String currentInterface = keys.nextElement().toString();
        tableForInterface = (Hashtable)storedParameters.get(currentInterface);
        Enumeration constantNames = tableForInterface.keys();
        while(constantNames.hasMoreElements())
        {
          String currentConstant = constantNames.nextElement().toString();
          String type = (String)tableForInterface.get(currentConstant);
          result.append(new StringBuffer().
                          append("<tr><td class=\"bodytext\">").
                        append(escapeHtml(currentInterface)).append("</td>").toString());
          result.append(new StringBuffer().append("<td class=\"bodytext\">").
                        append(escapeHtml(currentConstant)).append("</td>").toString());
          result.append(new StringBuffer().append("<td class=\"bodytext\">").
                        append(escapeHtml(type)).append("</td></tr>").toString());
        }
      }
      
      result.append("</table>");
    }
    else
    {
      // display fills the sentence. For example, "results" gives "There are no results selected
      // currently."
      result.append(new StringBuffer().append("There are no ").
        append(display).append(" selected currently.").toString());
    }
    
    return new HTMLString(result.toString());
    
  }
  
  /**
   * Encodes a plain text value for inclusion in HTML content or attributes.
   */
  private static String escapeHtml(String value)
  {
    // String.valueOf turns null into the text "null" instead of throwing.
    String text = String.valueOf(value);
    StringBuffer escaped = new StringBuffer(text.length());
    for(int i=0;i<text.length();i++)
    {
      char c = text.charAt(i);
      // All five characters are replaced so the result fits element text and both double- and
      // single-quoted attributes. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
      switch(c)
      {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }
  
  /**
   * This method will return the html imports for both the parameter
   * and result items for the page.
   * 
   * @return Returns the import statements for these variables
   */
  public HTMLString getImports()
  {
    Hashtable storedResults = getResultsHashtable();
    Hashtable storedParameters = getParameterHashtable();
    // HashMap keys collapse an interface stored in both tables into one import; the values are
    // the import lines. Iteration order is not fixed, so the order of the imports can vary.
    HashMap distinctImports = new HashMap();
    
    //Get the stored parameters
    ProcessInfo storedParameterInfo = 
                      (ProcessInfo)getInfo(ProcessGeneratorConstants.SAVED_PARAMETERS);
    
    if(storedParameterInfo!=null&&storedParameterInfo.isReady())
    {
      //Set the retrieved object back for each objec
      storedParameters =(Hashtable)storedParameterInfo.getValue();
    }
    
    //Save off all the keys
    Enumeration resultsKeys = storedResults.keys();
    Enumeration parameterKeys = storedParameters.keys();
    
    //Iterate through the keys and add them to the list - do not worry about duplicates at this point
    // The constants are used unqualified, so their classes are imported statically.
    while(resultsKeys.hasMoreElements())
    {
      String constants = (String)resultsKeys.nextElement();
      distinctImports.put(constants,"import static " + constants + ".*;\n");
    }
    
    //Look at the parameters now
    while(parameterKeys.hasMoreElements())
    {
      String constants = (String)parameterKeys.nextElement();
      distinctImports.put(constants,"import static " + constants + ".*;\n");
    }
    
    //Get the values for the handler and resource - if necessary
    String handler = null;
    String resource = null;
    String processType = null;
    
    processType = getStringInfo(ProcessGeneratorConstants.PROCESS_TYPE);
    
    // Handler and resource classes are imported only for the persisting process type, and each
    // only when it is set.
    if(processType!=null&&processType.equals(ProcessGeneratorConstants.PERSISTING))
    {
      handler = getStringInfo(ProcessGeneratorConstants.HANDLER);
      if(handler!=null)
      {
        distinctImports.put(handler,"import " + handler + ";\n");
      }
      resource = getStringInfo(ProcessGeneratorConstants.RESOURCE);
      
      if(resource!=null)
      {
        distinctImports.put(resource,"import " + resource + ";\n");
      }
      
    }
    
    //Get the lines of the distinct imports
    Iterator imports = distinctImports.values().iterator();
    StringBuffer results = new StringBuffer("");
    // The heading line is written even when there are no imports.
    results.append("//Constants Imports\n");
    while(imports.hasNext())
    {
      // Keys are written as given, so they must already be fully qualified class names.
      results.append(imports.next());
    }
    
    return new HTMLString(results.toString());
  }
  
  /**
   * Returns the line for the declaration fo the handler within the process.
   */
  public HTMLString getHandlerFactory()
  {
    StringBuffer buffer = new StringBuffer("");
    
    //Get the handler and resource
    String handler = getStringInfo(ProcessGeneratorConstants.HANDLER);
    String resource = getStringInfo(ProcessGeneratorConstants.RESOURCE);
    // Both must be set, otherwise the result is empty.
    if(handler!=null&&resource!=null)
    {
      handler = getClassOnly(handler);
      resource = getClassOnly(resource);
      // convertKey lower-cases the whole name first, so handler x.y.MyHandler with resource
      // x.y.MyResource gives MyHandler myhandler =
      // (MyHandler)HandlerFactory.getHandler(MyResource.class); over two lines.
      String handlerVariable = convertKey(handler);
      buffer.append(new StringBuffer().append("\t\t").append(handler).append(" ").
                    append(handlerVariable).append(" = \n").toString());
      buffer.append(new StringBuffer().append("\t\t\t(").append(handler).
                    append(")HandlerFactory.getHandler(").toString());
      buffer.append(new StringBuffer().append(resource).append(".class);").toString());
    }
    
    return new HTMLString(buffer.toString());
  }
  
  /**
   * Retrieves the results Hashtable from the ProcessInfo
   */
  private Hashtable getResultsHashtable()
  {
    // Returns an empty table when SAVED_RESULTS is absent or not ready, so callers can enumerate
    // without a ready check.
    Hashtable storedResults = new Hashtable();
    ProcessInfo storedInfo = (ProcessInfo)getInfo(ProcessGeneratorConstants.SAVED_RESULTS);
    
    if(storedInfo!=null&&storedInfo.isReady())
    {
      storedResults =(Hashtable)storedInfo.getValue();
    }
    
    return storedResults;
  }
  
  /**
   * Retrieves the paremeter Hashtable from the ProcessInfo
   */
  private Hashtable getParameterHashtable()
  {
    Hashtable storedParameters = new Hashtable();
    ProcessInfo storedParameterInfo = 
                      (ProcessInfo)getInfo(ProcessGeneratorConstants.SAVED_PARAMETERS);
    
    if(storedParameterInfo!=null&&storedParameterInfo.isReady())
    {
      storedParameters =(Hashtable)storedParameterInfo.getValue();
    }
    
    return storedParameters;
  }
  
  /**
   * The Results hashtable consists of a named key with a Hastable of constant:Type pairs
   * so that the types can be retrieved and converted in the infoGettter
   */
  public HTMLString getResultsInfo()
  {
    Hashtable results = getResultsHashtable();
    Enumeration values = results.elements();
    StringBuffer buffer = new StringBuffer("");
    
    //Iterate over the current interfaces and add the correct constants for each type
    while(values.hasMoreElements())
    {
      // Each value must be a Hashtable of constant name to type String. A null type throws
      // NullPointerException at the equals calls below.
      Hashtable currentHashtable = (Hashtable)values.nextElement();
      //Iterate through each pair of constant:Type
      Enumeration resultValues = currentHashtable.keys();
      while(resultValues.hasMoreElements())
      {
        // Keys are emitted unquoted, as references to constants that the generated class must be
        // able to see.
        String currentKey = (String)resultValues.nextElement();
        //Get the currentType
        String currentType = (String)currentHashtable.get(currentKey);
        
        //Add the type to the correct result type
        if(currentType.equals(ProcessGeneratorConstants.STRING))
        {
          buffer.append(new StringBuffer().append(getStringResult(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.COLLECTION))
        {
          buffer.append(new StringBuffer().append(getCollectionResult(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.VECTOR))
        {
          buffer.append(new StringBuffer().append(getVectorResult(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.STRING_ARRAY))
        {
          buffer.append(new StringBuffer().append(getStringArrayResult(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.BOOLEAN))
        {
          buffer.append(new StringBuffer().append(getBooleanResult(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.INTEGER))
        {
          buffer.append(new StringBuffer().append(getIntegerResult(currentKey)).
                        append("\n").toString());
        }
        
      }
    }
    
    // Types other than the six checked above produce no output. One extra blank line is appended
    // after the block.
    return new HTMLString(new StringBuffer().append(buffer.toString()).
                          append("\n").toString());
  }
  
  /**
   * This method is used to set up the variables for this process in its
   * process method.  It is of the format:
   * Vector myResults = (Vector)getInfo(MY_RESULTS_CONSTANT)
   */
  public HTMLString getParameterVariables()
  {
    Hashtable parameters = getParameterHashtable();
    return getVariables(parameters);
  }
    
  /**
   * Generic method for the usage of both results and parameters within the
   * process method
   */
  public HTMLString getVariables(Hashtable results)
  {
    // Dispatches the same way as getResultsInfo and serves parameters too. Types outside the six
    // are skipped.
    Enumeration values = results.elements();
    StringBuffer buffer = new StringBuffer("");
    
    //Iterate over the current interfaces and add the correct constants for each type
    while(values.hasMoreElements())
    {
      Hashtable currentHashtable = (Hashtable)values.nextElement();
      //Iterate through each pair of constant:Type
      Enumeration resultValues = currentHashtable.keys();
      while(resultValues.hasMoreElements())
      {
        String currentKey = (String)resultValues.nextElement();
        //Get the currentType
        String currentType = (String)currentHashtable.get(currentKey);
        
        //Add the type to the correct result type
        if(currentType.equals(ProcessGeneratorConstants.STRING))
        {
          buffer.append(new StringBuffer().append(getStringVariable(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.COLLECTION))
        {
          // Collection is declared as a Vector, because getProcessInfoVariable would otherwise
          // emit new Collection(), which cannot compile for an interface.
          buffer.append(new StringBuffer().append(getVectorVariable(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.VECTOR))
        {
          buffer.append(new StringBuffer().append(getVectorVariable(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.STRING_ARRAY))
        {
          buffer.append(new StringBuffer().append(getStringArrayVariable(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.BOOLEAN))
        {
          buffer.append(new StringBuffer().append(getBooleanVariable(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.INTEGER))
        {
          buffer.append(new StringBuffer().append(getIntegerVariable(currentKey)).
                        append("\n").toString());
        }
        
      }
    }
    
    return new HTMLString(new StringBuffer().append(buffer.toString()).
                          append("\n").toString());
  }
  
  /**
   * This method will give the String result info.
   */
  private String getStringResult(String key)
  {
    // For FIRST_NAME this gives registerStringResult(FIRST_NAME);
    return new String(new StringBuffer().append("      registerStringResult(").
                      append(key).append(");").toString());
  }
  
  /**
   * This method will give the Vector result info.
   */
  private String getVectorResult(String key)
  {
    return getObjectResult(key,ProcessGeneratorConstants.VECTOR);
  }
  
  /**
   * This method will give the Collection result info.
   */
  private String getCollectionResult(String key)
  {
    return getObjectResult(key,ProcessGeneratorConstants.COLLECTION);
  }
  
  private String getStringArrayResult(String key)
  {
    return getObjectResult(key,ProcessGeneratorConstants.STRING_ARRAY);
  }
  
  private String getIntegerResult(String key)
  {
    return new String(new StringBuffer().append("\t\t registerIntegerResult(").
                      append(key).append(");").toString());
  }
  
  private String getBooleanResult(String key)
  {
    return new String(new StringBuffer().append("\t\t registerBooleanResult(").
                      append(key).append(");").toString());
  }
  
  /**
   * This method will give the Objected result info.
   */
  private String getObjectResult(String key,String type)
  {
    // The key is written twice, unquoted, with the type quoted between them. For FOO and Vector:
    // registerResult(new ProcessResult( followed on the next line by FOO,"Vector",FOO,this,null));
    return new String(new StringBuffer().
                        append("      registerResult(new ProcessResult(\n").
                        append(key).append(",\"").
                        append(type).append("\",").append(key).append(",this,null));").toString());
  }
  
  /**
   * This method will get the String get method
   */
  private String getStringVariable(String key)
  {
    // For FIRST_NAME this gives String firstName= (String)getStringInfo(FIRST_NAME);
    return new String(new StringBuffer().append("	 String ").
                        append(convertKey(key)).append("= (String)getStringInfo(").
                        append(key).append(");").toString());
  }
  
  /**
   * This method will get the Vector get method
   */
  private String getVectorVariable(String key)
  {
    return getProcessInfoVariable(key,ProcessGeneratorConstants.VECTOR);
  }
  
  /**
   * This method will get the Collection get method
   */
  private String getCollectionVariable(String key)
  {
    return getProcessInfoVariable(key,ProcessGeneratorConstants.COLLECTION);
  }
  
  /**
   * This method will get the String Array get method
   */
  private String getStringArrayVariable(String key)
  {
    return getProcessInfoVariable(key,ProcessGeneratorConstants.STRING_ARRAY);
  }
  
  /**
   * This method will get the Boolean get method
   */
  private String getBooleanVariable(String key)
  {
    return getProcessInfoVariable(key, ProcessGeneratorConstants.BOOLEAN);
  }
  
  private String getIntegerVariable(String key)
  {
    return getProcessInfoVariable(key,ProcessGeneratorConstants.INTEGER);
  }
  
  /**
   * This method will get the Objected get method
   */
  private String getProcessInfoVariable(String key,String type)
  {
    StringBuffer buffer = new StringBuffer("");
    //Create the key info variable name
    String convertedKey = convertKey(key);
    // For TEXT_TEST_IT, the variable is textTestIt and its info holder is textTestItInfo.
    String convertedKeyInfo = new StringBuffer().append(convertedKey).append("Info").toString();
    
    // String[] cannot be built with new String[](). This branch therefore declares the array as
    // null and fills it inside the ready check through CLEUtil.stringArrayForProcessInfo.
    if(type.equals(ProcessGeneratorConstants.STRING_ARRAY))
    {
      buffer.append(new StringBuffer().append("	  String[] ").append(convertedKey).append(" = null;\n").toString());
      buffer.append(new StringBuffer().append("	  ProcessInfo ").append(convertedKeyInfo).
                                       append(" = \n").toString());
      buffer.append(new StringBuffer().append("		(ProcessInfo)getInfo(").append(key).
                    append(");\n").toString());
      buffer.append(new StringBuffer().
                      append("	  if(").append(convertedKeyInfo).append("!=null&&").toString());
      buffer.append(new StringBuffer().
                    append(convertedKeyInfo).append(".isReady())\n").toString());
      buffer.append("  {\n");
      buffer.append("		");
      buffer.append(new StringBuffer().append(convertedKey).append(" =\n ").toString());
      buffer.append(new StringBuffer().
                    append("			CLEUtil.stringArrayForProcessInfo(").append(convertedKeyInfo).
                    append(");\n").toString());
      buffer.append("  }");
      
    }
    else
    {
      // The variable gets a fresh instance (null for Boolean and Integer, which have no empty
      // constructor) and is replaced by the info value only when the info exists and is ready. For
      // Vector: Vector textTestIt = new Vector(); then textTestIt = (Vector)textTestItInfo.getValue();
      buffer.append(new StringBuffer().append("	  ").append(type).
                                       append(" ").
                                       append(convertedKey).append(" = ").append(type.equals(ProcessGeneratorConstants.BOOLEAN)
                                       || type.equals(ProcessGeneratorConstants.INTEGER) ? "null" : "new " + type + "()").append(";\n").toString());
      buffer.append(new StringBuffer().append("		ProcessInfo ").append(convertedKeyInfo).
                                       append(" = \n").toString());
      buffer.append(new StringBuffer().append("			(ProcessInfo)getInfo(").
                                       append(key).append(");\n").toString());
      buffer.append(new StringBuffer().
                      append("	  if(").append(convertedKeyInfo).append("!=null&&").toString());
      buffer.append(new StringBuffer().
                    append(convertedKeyInfo).append(".isReady())\n").toString());
      buffer.append("  {\n");
      buffer.append(new StringBuffer().append("		    ").append(convertedKey).append(" = (").
                                       append(type).
                                       append(")").toString());
      buffer.append(new StringBuffer().append(convertedKeyInfo).append(".getValue();\n").toString());
      buffer.append("  }");
    }
    
    
    return buffer.toString();
  }
  
  /**
   * returns the Info stubs 
   */
  public HTMLString getParameterInfo()
  {
    Hashtable parameters = getParameterHashtable();
    Enumeration values = parameters.elements();
    StringBuffer buffer = new StringBuffer("");
    
    //Iterate over the current interfaces and add the correct constants for each type
    while(values.hasMoreElements())
    {
      Hashtable currentHashtable = (Hashtable)values.nextElement();
      //Iterate through each pair of constant:Type
      Enumeration resultValues = currentHashtable.keys();
      while(resultValues.hasMoreElements())
      {
        String currentKey = (String)resultValues.nextElement();
        //Get the currentType
        String currentType = (String)currentHashtable.get(currentKey);
        
        //Add the type to the correct parameter type
        if(currentType.equals(ProcessGeneratorConstants.STRING))
        {
          buffer.append(new StringBuffer().append(getStringParameter(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.COLLECTION))
        {
          buffer.append(new StringBuffer().append(getCollectionParameter(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.VECTOR))
        {
          buffer.append(new StringBuffer().append(getVectorParameter(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.STRING_ARRAY))
        {
          buffer.append(new StringBuffer().append(getStringArrayParameter(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.BOOLEAN))
        {
          buffer.append(new StringBuffer().append(getBooleanParameter(currentKey)).
                        append("\n").toString());
        }
        else if(currentType.equals(ProcessGeneratorConstants.INTEGER))
        {
          buffer.append(new StringBuffer().append(getIntegerParameter(currentKey)).
                        append("\n").toString());
        }
        
      }
    }
    
    // Unlike getResultsInfo, no extra trailing newline is added here.
    return new HTMLString(buffer.toString());
      
  }
  
  /**
   * This method will give the String result info.
   */
  private String getStringParameter(String key)
  {
    return new String(new StringBuffer().append("      registerStringParameter(").
                      append(key).append(");").toString());
  }
  
  /**
   * This method will give the Vector result info.
   */
  private String getVectorParameter(String key)
  {
    return getObjectParameter(key,ProcessGeneratorConstants.VECTOR);
  }
  
  /**
   * This method will give the Collection result info.
   */
  private String getCollectionParameter(String key)
  {
    return getObjectParameter(key,ProcessGeneratorConstants.COLLECTION);
  }
  
  private String getStringArrayParameter(String key)
  {
    return getObjectParameter(key,ProcessGeneratorConstants.STRING_ARRAY);
  }
  
  private String getIntegerParameter(String key)
  {
    return new String(new StringBuffer().append("      registerIntegerParameter(").
                      append(key).append(");").toString());
  }
  
  private String getBooleanParameter(String key)
  {
    return new String(new StringBuffer().append("      registerBooleanParameter(").
                      append(key).append(");").toString());
  }
  
  /**
   * This method will give the Objected result info.
   */
  private String getObjectParameter(String key,String type)
  {
    // Same as getObjectResult but without the this argument. For FOO and Vector:
    // registerParameter(new ProcessParameter( then FOO,"Vector",FOO,null));
    return new String(new StringBuffer().
                        append("      registerParameter(new ProcessParameter(\n").
                        append(key).append(",\"").
                        append(type).append("\",").append(key).append(",null));").toString());
  }
  
  /**
   * This method will convert the inputted keys from the Constants format to mixed-case,
   * no-underscore format.
   * 
   * @param key The constants format of the value.  For instance, FIRST_NAME.
   * @return Returns the mixed case format - firstName
   */
  public static String convertKey(String key)
  {
    //Lower-case the whole key
    key = key.toLowerCase();
    //Transform all underscores to spaces
    key = key.replace('_',' ');
    
    //Change to mixedcsase and remove the spaces
    key = CLEUtil.toMixedCase(key);
    // FIRST_NAME becomes first name, is mixed-cased and stripped of spaces, and then has its first
    // character lowered again, giving firstName. The key must not be null. If nothing is left
    // after stripping, the substring call below throws StringIndexOutOfBoundsException.
    key = CLEUtil.stripString(key,' ');
    
    //Create the full key
    key = new StringBuffer().append(key.substring(0,1).toLowerCase()).
          append(key.substring(1,key.length())).toString();
    
    return key;
  }
  
  /**
   * Generates and returns the special process constants.
   * 
   * @return Returns the HTMLString of the constants for a process
   */
  public HTMLString getProcessStaticConstants()
  {
    // The buffer starts with a newline, so even an empty table yields one line break.
    StringBuffer buffer = new StringBuffer("\n");
    Hashtable constants = new Hashtable();
    
    //Get the process constants
    ProcessInfo constantInfo = (ProcessInfo)getInfo(ProcessGeneratorConstants.PROCESS_CONSTANTS);
    
    if(constantInfo != null && constantInfo.isReady())
    {
      constants = (Hashtable)constantInfo.getValue();
    }
    
    Enumeration keys = constants.keys();
    
    String currentKey = null;
    String currentLiteral = null;
    while(keys.hasMoreElements())
    {
      //Get the current key and its literal value
      currentKey = (String)keys.nextElement();
      // Each entry becomes public static final String KEY = "literal"; Keys must be valid Java
      // identifiers, and each literal is written as stored.
      currentLiteral = (String)constants.get(currentKey);
      buffer.append(new StringBuffer().
                      append("	public static final String ").append(currentKey).
                      append(" = \"").append(currentLiteral).append("\";\n").toString());
      
    }
    
    return new HTMLString(buffer.toString());

  }

  /**
   * Returns the package value for the chosen process as an HTMLString
   * 
   * @return Returns the HTMLString of the oackage value
   */
  public HTMLString getPackageValue()
  {
    // A null SELECTED_PROCESS makes getPackageOnly throw NullPointerException.
    String fullClass = getFullyQualifiedClassString();
    return new HTMLString(getPackageOnly(fullClass));
  }
  
  /**
   * strips the class from the package returning just the raw package length
   * of the fully qualified package/class string
   * 
   * @param fullClass A full package.Class represenation of an object
   * @return Returns the String value of the package
   */
  private String getPackageOnly(String fullClass)
  {
    // Keeps everything before the last dot, so oracle.cle.process.Process gives
    // oracle.cle.process. For a name without a dot, lastIndexOf returns -1 and substring throws.
    return fullClass.substring(0,fullClass.lastIndexOf('.'));
  }
  
  /**
   * Returns the class value for the chosen process as an HTMLString
   * 
   * @return Returns the HTMLString of the package value
   */
  public HTMLString getClassValue()
  {
    // A null SELECTED_PROCESS makes getClassOnly throw NullPointerException.
    String fullClass = getFullyQualifiedClassString();
    return new HTMLString(getClassOnly(fullClass));
  }
  
  /**
   * strips the package from the full class returning just the raw class
   * 
   * @param fullClass A full package.Class represenation of an object
   * @return Returns the String value of the class
   */
  private String getClassOnly(String fullClass)
  {
    // Keeps everything after the last dot, so oracle.cle.process.Process gives Process. With no
    // dot, lastIndexOf is -1 and the whole string is returned.
    return fullClass.substring(fullClass.lastIndexOf('.')+1,fullClass.length());
  }
  
  /**
   * Retrieves the selected process as a fully qualified class name.
   */
  private String getFullyQualifiedClassString()
  {
    //The full class is just the selected process.
    return getStringInfo(ProcessGeneratorConstants.SELECTED_PROCESS);
  }
  
  public static void main(String[] args)
  {
    try
    {
      ProcessGeneratorValueProvider valueProvider = new ProcessGeneratorValueProvider();
      String testString = "TEXT_TEST_IT";
      System.err.println(valueProvider.getVectorVariable(testString));
      System.err.println(valueProvider.getClassValue());
      System.err.println(valueProvider.getPackageValue());
    }
    catch(Exception ex)
    {
      System.err.println("");
    }
  }
}
