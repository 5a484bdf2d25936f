/*
 * Merges a comma-separated list of constant names into the "processconstants" table. Each trimmed
 * name maps to the literal that ProcessGeneratorValueProvider.convertKey derives from it, and the
 * table's keys are listed as "availableconstants". Entries already in a ready table are kept and
 * the new names are added. Both results are written in the finally block, so callers receive
 * whatever was built even on failure.
 */
package oracle.clex.tools.processgenerator.process;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessInfoException;
import oracle.cle.process.ProcessParameter;
import oracle.cle.process.ProcessResult;

public class CreateProcessConstants extends GenericProcess
{

  public CreateProcessConstants()
  {
    DEBUG = false;  
  }
  
  protected void registerInfo()
  {
    try
    {
    
      registerStringParameter("stringofconstants");
      registerParameter(new ProcessParameter("processconstants", "Hashtable", "Constants to create and display for selection",null));  
      registerResult(new ProcessResult("processconstants", "Hashtable", "Constants to create and display for selection",this, null));        
      registerResult(new ProcessResult("availableconstants","Vector","constants defined in the interface",this,null));
    }
    catch (ProcessInfoException pie) 
      {reportException(pie,DEBUG); }
  }
  
  public void start()
  {
    Hashtable constants = new Hashtable();
    Vector availableConstants = new Vector();
    
    try
    {
      ProcessInfo constantsInfo = (ProcessInfo)getInfo("processconstants");
      
      if (constantsInfo != null && constantsInfo.isReady())
      {
        constants = (Hashtable)(constantsInfo.getValue());
      }
      
      String constantsString = getStringInfo("stringofconstants");
      if (constantsString != null)
      {
        StringTokenizer tokenizer = new StringTokenizer(constantsString,",");  // assumes we are seperated by commas
        String currentConstant = null;
        String currentLiteral = null;
        while (tokenizer.hasMoreTokens())
        {
          // Names are trimmed, so "A, B" yields keys "A" and "B"; a repeated name overwrites its
          // entry with a newly derived literal.
          currentConstant = tokenizer.nextToken().trim();
          currentLiteral = ProcessGeneratorValueProvider.convertKey(currentConstant);
          constants.put(currentConstant,currentLiteral);
        }
      }
      // The key order follows the Hashtable's enumeration, not the order in the input string.
      if (!constants.isEmpty())
      {
        Enumeration keys = constants.keys();
        while (keys.hasMoreElements())
        { 
          availableConstants.addElement(keys.nextElement());
        }
      }
    
      setCondition("success");
    }
    catch (Exception ex)
    {
      reportException(ex,DEBUG);
      try
      {
        setCondition("failure");
      }
      catch (Exception pie) {
      reportException(pie,DEBUG);}
    }
    finally
    {
      setResult("processconstants",constants);
      setResult("availableconstants",availableConstants);  
    }
  }
}
