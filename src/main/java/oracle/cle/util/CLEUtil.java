package oracle.cle.util;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.exception.CLERuntimeException;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.Service;

/**
 * This class provides several utility functions for the CLE
 */
public class CLEUtil
{
  /**
   * Holds one independent value per thread.
   */
  public static final ThreadLocal sessionId = new ThreadLocal();

  /**
   *
   * Gets unqualified class name for an object
   * @param anObject the object for which to get the class name
   * @return the object's class name
   */
  public static synchronized String getUnqualifiedClassName (Object anObject)
  //Get an unqualified class name
  {
    return getUnqualifiedClassName(anObject.getClass());
  } //End of getUnqualifiedClassName

  /**
   * gets unqualified class name for a class
   * @param aClass the class for which to get the class name
   * @return the unqualified class name
   */
  public static synchronized String getUnqualifiedClassName(Class aClass)
  //Get an unqualified class Name
  {
    // Example: "a.b.Outer$Inner" gives "Outer$Inner". A name with no dot, or ending in a dot,
    // comes back whole.
    String classname = aClass.getName();
    if (classname.indexOf(".") != -1 && classname.lastIndexOf(".") != classname.length()-1)
      classname = classname.substring(classname.lastIndexOf(".")+1,classname.length());
    return classname;
  } //End of getUnqualifiedClassName

  /**
   * This method returns String[] based given the given ProcessInfo contains String or String[]
   * @param aProcessInfo the process info containing string or string[]
   * @return String[] whose values are set from the given ProcessInfo.
   */
  public static synchronized String[] stringArrayForProcessInfo (ProcessInfo aProcessInfo)
  //return a string array for an array which is saved in a process info as string array
  {
    // Stays null when the info is not ready or holds neither a String nor a String[].
    String[] stringArray = null;
    //If process info is not ready, return null array.
    if (aProcessInfo.isReady())
    {
       //Process Info is Ready
      if (aProcessInfo.getValue() instanceof String[])
        stringArray = (String[]) aProcessInfo.getValue();
      else if (aProcessInfo.getValue() instanceof String)
      {
        String aString = (String) aProcessInfo.getValue();
        stringArray = new String[1];
        stringArray[0] = aString;
      }
    }
    if (stringArray != null)
    {
      // Entries that are empty or only whitespace are dropped. The index steps back after a
      // removal so the entry that shifted into place is checked too.
      Vector tempVector = vectorForArray(stringArray);
      //Remove blank entries from Vector
      String currentString = "";
      for (int i=0; i<tempVector.size(); i++)
      {
        currentString = (String) tempVector.elementAt(i);
        if (currentString.trim().compareTo("") == 0)
          tempVector.removeElementAt(i--);
      }
      try { stringArray = stringArrayForVector(tempVector); }
      catch (CLERuntimeException e)
      {
        System.err.println(e.getMessage());
        return stringArray;
      }
    }
    return stringArray;
  } //End of stringArrayForProcessInfo

  /**
   * Returns vector for the given array
   * @param anArray the array whose elements needs to be part of vector
   * @return the Vector form the array
   */
  public static synchronized Vector vectorForArray (Object[] anArray)
  //get a vector for an array
  {
    Vector returnVector = new Vector();
    for (int i=0; i<anArray.length; i++)
    {
      returnVector.addElement(anArray[i]);
    }
    return returnVector;
  } //end of vectorForArray

  /**
   *
   * Returns String[] for the elements of the given vector
   * @param aVector the vector from which to extract array
   * @return the String[] derived from vector
   * @throws CLERuntimeException if the entries in the vector are not strings.
   */
  public static synchronized String[] stringArrayForVector (Vector aVector) throws CLERuntimeException
  //Get a string array for a string vector
  {
    // Every element must be a String, otherwise CLE-120 is thrown and no array is returned.
    String[] returnArray = new String[aVector.size()];
    for (int i=0; i<aVector.size(); i++)
    {
      if (aVector.elementAt(i) instanceof String)
        returnArray[i] = (String) aVector.elementAt(i);
      else
        throw (new CLERuntimeException(new CLEException("CLE-120")));
    }
    return returnArray;
  } //end of stringArrayForVector

  /**
   *
   * provides the value in the ProcessInfo in a double format
   * @param info the process info holding the double value in String format
   * @return double form of the string value in the processinfo
   * @throws CLERuntimeException whenever the string value can not be made into double
   */
  public static synchronized double getProcessInfoAsDoubleValue (ProcessInfo info) throws CLERuntimeException
  //get a process info as double
  {
    // A null value gives 0.0 rather than an error.
    double infoValue = 0.0;

    try
    {
      if (info.getValue() != null)
      {
        // Commas and dollar signs are removed before parsing, so "$1,234.50" gives 1234.5. A
        // non-String value raises CLE-122 and unparsable text raises CLE-121.
        String infoString = (String) info.getValue();
        char[] stripChars = {',','$'};
        infoString = stripString(infoString,stripChars);
        infoValue = new Double(infoString).doubleValue();
      }
    }
    catch (NumberFormatException ex) { throw (new CLERuntimeException(new CLEException("CLE-121",ex))); }
    catch (ClassCastException ce) { throw (new CLERuntimeException(new CLEException("CLE-122",ce))); }

    return infoValue;
  } //end of getProcessInfoAsDoubleValue

  /**
   *
   * provides the value in the ProcessInfo in an Integer format
   * @param info the process info holding the integer value in String format
   * @return Integer form of the string value in the processinfo
   * @throws CLERuntimeException whenever the string value can not be made into integer
   */
  public static synchronized Integer getProcessInfoAsInteger (ProcessInfo info) throws CLERuntimeException
  {
    // A null value gives 0. The same stripping applies, so "1,200" gives 1200, while "12.5" fails
    // with CLE-121.
    Integer infoValue = new Integer(0);

    try
    {
      if (info.getValue() != null)
      {
        String infoString = (String) info.getValue();
        char[] stripChars = {',','$'};
        infoString = stripString(infoString,stripChars);
        infoValue = new Integer(infoString);
      }
    }
    catch (NumberFormatException ex) { throw (new CLERuntimeException(new CLEException("CLE-121",ex))); }
    catch (ClassCastException ce) { throw (new CLERuntimeException(new CLEException("CLE-122",ce))); }

    return infoValue;
  }

  /**
   *
   * provides the value in the ProcessInfo in a double object format
   * @param info the process info holding the double value in String format
   * @return double object form of the string value in the processinfo
   * @throws CLERuntimeException whenever the string value can not be made into double object
   */
  public static synchronized Double getProcessInfoAsDouble (ProcessInfo info) throws CLERuntimeException
  //get a process info as double object
  {
    Double infoValue = new Double(0.0);

    try
    {
      if (info.getValue() != null)
      {
        // Same stripping and error codes as getProcessInfoAsDoubleValue, but the result is a
        // Double object.
        String infoString = (String) info.getValue();
        char[] stripChars = {',','$'};
        infoString = stripString(infoString,stripChars);
        infoValue = new Double(infoString);
      }
    }
    catch (NumberFormatException ex) { throw (new CLERuntimeException(new CLEException("CLE-121",ex))); }
    catch (ClassCastException ce) { throw (new CLERuntimeException(new CLEException("CLE-122",ce))); }
    return infoValue;
  } //end of getProcessInfoAsDouble

  /**
   * Returns the contents of the given float array in a string format
   * @param array the array whose content is of interest
   * @return String the values from the array in strings. Each entry separated by new line.
   */
  public static synchronized String floatArrayToString(float[] array)
  //Return the contents of a float array
  {
    StringBuffer buffer = new StringBuffer();
    for (int i=0; i<array.length; i++)
    {
      // Example: {1.5, 2.0} gives "array entry 0: 1.5\narray entry 1: 2.0\n".
      buffer.append("array entry "+i+": "+array[i]+"\n");
    }
    return buffer.toString();
  } //end of floatArrayToString

  public static synchronized String parseURLArgValue(String stringToParse)
  //Parse and replace spaces and other characters and replace them with
  //unicode equivalents to enable them to be used as URL arguments.
  {
    // Only spaces and forward slashes are encoded: "a b/c" becomes "a%20b%2fc".
    String urlArgValue = stringToParse;
    //replace naked spaces with unicode
    urlArgValue = parseString(urlArgValue," ","%"+getUnicodeRepresentation(' '));
    //replace naked forward slashes with unicode
    urlArgValue = parseString(urlArgValue,"/","%"+getUnicodeRepresentation('/'));
    return urlArgValue;
  } //end of parseURLArgValue

  public static synchronized String getUnicodeRepresentation(char charToConvert)
  {
    Character character = new Character(charToConvert);
    // A one-character String's hashCode is that character's code, so ' ' gives "20" and '/' gives
    // "2f".
    return Integer.toHexString(character.toString().hashCode());
  } //end of getUnicodeRepresentation

  public static synchronized String parseString(String stringToParse, String parseString, String replaceString)
  {
    // The first pass sets count to the number of pieces the second pass will emit.
    int count = 0;
    int index = 0;
    do
    {
      ++count;
      index = stringToParse.indexOf(parseString,index);
      if (index != -1) index += parseString.length();
    } while (index != -1);
    StringBuffer parsedString = new StringBuffer();
    index = 0;
    int endIndex = 0;
    for (int i=0; i<count; i++)
    {
      endIndex = stringToParse.indexOf(parseString,index);
      if (endIndex == -1) parsedString.append(stringToParse.substring(index));
      else
      {
        parsedString.append(stringToParse.substring(index,endIndex));
        // A replacement goes after every piece except the last one.
        if (count-i > 1) parsedString.append(replaceString);
      }
      index = endIndex+parseString.length();
    }
    return parsedString.toString();
  } //end of parseString

  /**
   *
   * Strips a String from a String
   * @param aString the string to strip from
   * @param stringToRemove the string to look for and remove from aString
   * @return String newly constructed string that does not contain stringToRemove
   */
  public static synchronized String stripString(String aString, String stringToRemove)
  //remove a string from a string
  {
    // Only the first occurrence is removed: stripping " are a " from "You are a Winner" gives
    // "YouWinner".
    if (aString.indexOf(stringToRemove) == -1) return aString;
    int endIndex = aString.indexOf(stringToRemove)+ stringToRemove.length();
    return aString.substring(0,aString.indexOf(stringToRemove)) + aString.substring(endIndex);
  }

  /**
   * Strip a specified character from a string.
   * @param aString String containing characters to strip.
   * @param stripChar char
   * @return String aString stripped of stripChar
   */
  public static synchronized String stripString (String aString, char stripChar)
  {
    // Removes every occurrence of the character, not just the first.
    StringBuffer returnStringBuffer = new StringBuffer();
    StringBuffer buffer = new StringBuffer(aString);
    for (int i=0; i<buffer.length(); i++)
    {
      if (buffer.charAt(i) != stripChar)
        returnStringBuffer.append(buffer.charAt(i));
    }
    return returnStringBuffer.toString();
  }

  /**
   * Strip the array of Characters from a String
   * @param aString String from which to strip the characters
   * @param chars char[] contains the list of chars to strip.
   * @return String aString stripped of the chars.
   */
  public static synchronized String stripString (String aString, char[] chars)
  //strip a char array from a string
  {
    String returnString = new String();
    for (int i=0; i<chars.length; i++)
    {
      // Each pass feeds the previous result back in, so all listed characters end up removed.
      returnString = stripString(aString,chars[i]);
      aString = returnString;
    }
    return returnString;
  }

  /**
   * Strip extra spaces from a string. Everything between tokens will be one space.
   * @param aString String whose extra spaces needs to be removed.
   * @return String newly constructed string with no extra spaces.
   */
  public static synchronized String stripExtraSpaces (String aString)
  {
    String returnString = new String();
    // The default tokenizer splits on space, tab, newline, carriage return and form feed. Example:
    // "  a \t b " becomes "a b", and all-whitespace input gives "".
    StringTokenizer st = new StringTokenizer(aString);
    while (st.hasMoreTokens())
    {
      returnString = returnString + " " + st.nextToken();
    }
    return returnString.trim();
  }

  /**
   * Fits the String to the totalCells. It will be truncated if it is higher than totalCells or it will be padded with blanks
   * if it is smaller. If padBeginning is set to true, it will be pad the blanks at the beginning.
   * @param aString String to fit within totalCells
   * @param totalCells int representing the length of aString to return
   * @param padBeginning boolean true if the string should be padded at the beginning.
   * @return String object that is now fit to totalCells
   */
  public static synchronized String fitString (String aString, int totalCells, boolean padBeginning)
  {
    // Example: "abc" with 5 cells gives "  abc" or "abc  ". With 2 cells it gives "ab", and an
    // exact fit returns the string unchanged.
    int diff = totalCells - aString.length();
    StringBuffer sb = new StringBuffer();
    if (diff < 1)
    //We need to truncate the string because totalCells is smaller than aString
    {
      for (int i=0; i<totalCells; i++)
        sb.append(aString.charAt(i));
      return new String(sb);
    }
    //We need to pad the aString.
    StringBuffer padding = new StringBuffer();
    for (int i=0; i<diff; i++)
      padding.append(' ');
    if (padBeginning) //pad beginning then string
    {
      sb = new StringBuffer();
      sb.append(padding);
      sb.append(aString);
    }
    else //pad string then padding
    {
      sb = new StringBuffer();
      sb.append(aString);
      sb.append(padding);
    }
    return new String(sb);
  } //end of fitString

  public static synchronized String toMixedCase (String aString)
  {
    // The whole string is lowercased first, so "yOu ARE" becomes "You Are". Only a letter after
    // whitespace is capitalised, not one after punctuation.
    char[] array = aString.toLowerCase().toCharArray();
    for (int i=0; i<array.length; i++)
    {
      if ((i==0)||(Character.isWhitespace(array[i-1])))
        array[i] = Character.toUpperCase(array[i]);
    }
    return new String(array);
  } //end of toMixedCase

  public static synchronized HttpURLConnection getDefaultURLConnection (String strURL)
  //Creates a default URL connection
  {
    // Any failure returns null after printing the message, so callers must check for null.
    try
    {
      URL url = new URL(strURL);
      // Open a connection to the URL
      HttpURLConnection http = (HttpURLConnection) url.openConnection();
      // Signal the http instance we're ready to connect
      http.connect();
      return http;
    }
    catch (Exception e)
    {
      new CLEException("CLE-123",e.getMessage(),e);
      System.err.println(e.getMessage());
    }
    return null;
  } //End of getDefaultURLConnection

  /**
   *
   * Appends an entry in a log file.
   * @param fileName the name of the file into which the append is to happen
   * @param entry the entry that needs to be appended in the file
   * @throws CLEException unable to open the file for appending the entry
   */
  public static synchronized void appendEntryInLog (String fileName, String entry) throws CLEException
  //Helper to append a log to a specified file
  {
    // The file is opened in append mode and created if missing. The entry is written in the
    // platform default charset, followed by a newline.
    try
    {
      //Open the log file in append mode, creating it if needed.
      FileOutputStream fos = new FileOutputStream(fileName,true);

      fos.write(entry.getBytes());
      fos.write('\n');
      fos.close();
    }
    catch (Exception ex)
    {
      // The wrapped message names both the entry and the file.
      throw (new CLEException("CLE-124", "Unable to append Entry "+entry+" to "+fileName+"because of "+ex.toString(), ex));
    }
  } //end of appendEntryInLog

  /**
   *
   * Gets a unique identifier for the args
   * @param aService the service that needs to be provided unique identifier
   * @throws CLEException if the unique identifier could not be created.
   * @return the unique identifier that will be useful for the given service.
   */
  public static synchronized String getUniqueId (Service aService) throws CLEException
  //Get a unique id for the args
  {
    // The service hash code and the time fields are joined with no separators. A null service
    // leaves only the time fields.
    SimpleDate sd = new SimpleDate();
    String uniqueId = "";
    try
    {
      if (aService != null)
        uniqueId = uniqueId +aService.hashCode(); //Service ID
    }
    catch (Exception ex)
    {
        throw (new CLEException("CLE-125", ex));
    }
    uniqueId = uniqueId + sd.getDay() + sd.getHour() + sd.getMinute() + sd.getSecond();
    return uniqueId;
  } //end of getUniqueId

  /**
   *
   * merges hashtables to return one hashtable representing the contents of all
   * hashtables contained in vectorOfHashtables
   * @param vectorOfHashtables the vector of hashtables that holds the sources to merge
   * @throws CLEException unable to correctly merge the hashtables
   * @return a hashtable representing merged contents of all known hashtables
   */
  public static synchronized Hashtable mergeHashtables (Vector vectorOfHashtables) throws CLEException
  //Merges hash tables and returns one
  {
    // Tables are applied in vector order, so a key present in several takes the value from the
    // last one. An empty vector gives an empty table.
    Hashtable outputHashtable = new Hashtable();
    try
    {
      Hashtable currentHashtable = new Hashtable();
      Enumeration enumeration = null;
      Object currentKey = null;
      for (int i=0;i<vectorOfHashtables.size();i++)
      {
        // An element that is not a Hashtable ends the merge with CLE-126.
        currentHashtable = (Hashtable) vectorOfHashtables.elementAt(i);
        enumeration = currentHashtable.keys();
        while (enumeration.hasMoreElements())
        {
          currentKey = enumeration.nextElement();
          outputHashtable.put(currentKey,currentHashtable.get(currentKey));
        }
      }
    }
    catch (Exception ex)
    {
      throw (new CLEException("CLE-126", ex));
    }
    return outputHashtable;
  } //end of mergeHashtables

  /**
   *
   * merges the items of vectorTwo into vectorOne. VectorOne now contains the union of itself and
   * VectorTwo.
   * @param vectorOne original vector which will be modified to hold the contents of VectorTwo
   * @param vectorTwo vector containing the elements that need to be merged into VectorOne
   * @return VectorOne newly modified vector holding the elements from VectorTwo.
   */
  public Vector mergeVectors(Vector vectorOne, Vector vectorTwo)
  //Merge the contents of two vectors
  {
    // vectorOne is changed in place and duplicates are kept; vectorTwo is left untouched.
    for (int i=0; i<vectorTwo.size(); i++)
    {
      vectorOne.addElement(vectorTwo.elementAt(i));
    }
    return vectorOne;
  } //end of mergeVectors

  /**
   * Returns a string representation of the given hashtable
   *
   * @param aTable the Hashtable that needs to be represented as string
   * @return the String representation of the hashtable content.
   */
  public static synchronized String formatHashtable(Hashtable aTable)
  //returns a string representation of the given hashtable
  {
    // Example: {k=v} gives " size: 1\n  key: k, value: v\n". Key order follows the table's
    // enumeration.
    String returnString = "";
    Enumeration keys = aTable.keys();
    Object currentKey = null;
    returnString = returnString + " size: " + aTable.size() + "\n";
    while (keys.hasMoreElements())
    {
      currentKey = keys.nextElement();
      returnString = returnString + "  key: " + currentKey + ", value: " + aTable.get(currentKey) + "\n";
    }
    return returnString;
  } //end of formatHashtable

  /**
   *
   * Creates an object based upon the provided String
   * @param className the string value for the desired class name
   * @return the object representing the desired class instance
   */
  public synchronized Object defaultInstanceForName (String className)
  //Create a default instance of the given class
  {
    // The class needs an accessible no-argument constructor. A null name or any failure returns
    // null after printing the message.
    Class returnClass = null;
    Object returnObject = null;
    if (className != null)
    {
      try
      {
        returnClass = forName(this.getClass(), className.trim());
        returnObject = returnClass.newInstance(); //Create the new class
      }
      catch (Exception e)
      {
        new CLEException("CLE-127","Unable to Instantiate Default Instance for "+className+" because of "+e.getMessage(),e);
        System.err.println(e.getMessage());
      }
    }
    else returnObject = null;
    return returnObject;
  } //end of defaultInstanceForName

  public static Class forName(Class scope, String className)
    //Standard utility for layered containers
    throws ClassNotFoundException
  {
    // The thread's context loader is preferred. The scope's loader is used only if fetching the
    // context loader throws. A null context loader falls back to Class.forName.
    ClassLoader loader=null;
    try { loader = Thread.currentThread().getContextClassLoader(); }
    catch (Exception e) { loader = scope.getClassLoader(); }
    return loader!=null? loader.loadClass(className): Class.forName(className);
  }

  public static synchronized String getRandomString(int stringSize)
  //return a random string
  {
    Random random = new Random();
    String returnString = "";
    int randomInt = 0;
    // Values outside the ASCII digit and letter ranges are discarded and drawn again, so the
    // result holds only those characters.
    while (returnString.length() < stringSize)
    {
      // nextInt() % 75 lies in -74..74, so randomInt lies in -27..121 before filtering.
      randomInt = (random.nextInt() % 75) + 47;
      if ((randomInt >= 48 && randomInt <= 57) ||
          (randomInt >= 65 && randomInt <= 90) ||
          (randomInt >= 97 && randomInt <= 122))
      {
        returnString = returnString + "" + (char) randomInt;
      }
    }
    return returnString;
  } //end of getRandomString

  /**
   *
   * Return a List of type List containing the Strings found in aString as independent tokens based upon delimiter
   * @return List a List of strings where each element is a token based on the delimiter stripped of extra spaces
   * @param delimiter String a String delimiter to separate tokens
   * @param aString String to be tokenized.
   */
  public static List parseTokens (String aString, String delimiter)
  //Parse a String using the specified delimiter returns a list of tokens.
  {
    // Every character of delimiter separates tokens. Runs of delimiters produce no empty entries,
    // and each token is trimmed.
    StringTokenizer tokenizer = new StringTokenizer(aString,delimiter);
    String token = null;
    List tokens = new ArrayList();
    while (tokenizer.hasMoreTokens())
    {
      try
      {
        token = tokenizer.nextToken();
        token = token.trim();  //Strip Spaces
        tokens.add(token);
      }
      catch (Exception ex)
      {
        System.err.println(ex.getMessage());
        ex.printStackTrace();
      }
    }
    return tokens;
  } //End of parseTokens

  /**
   * Obtains an InputStream to either a resource
   * or a URL. This operation attempts to open a resource relative
   * to the given class first. If unsuccessful, it then attempts to
   * open the file from the classpath.  If unsuccessful, it then
   * attempts to open the file as a URL.
   *
   * @param fileOrUrlString The name of the file to read.
   * @param aRelativeClass The class from which to obtain the file.
   * @return An InputStream for the given file.
   */
  public static InputStream getInputStream(String fileOrUrlString, Class aRelativeClass) throws Exception
  {
    InputStream in = null;

    // The CLEUtil class is also the fallback when no relative class is given.
    Class thisClass = CLEUtil.class;
    try
    {
      Class relativeClass = aRelativeClass;
      if (relativeClass == null)
        relativeClass = CLEUtil.class;

      // Try as a resource relative to the class
      try
      {
        in = relativeClass.getResourceAsStream(fileOrUrlString);
      }
      catch(Exception eClass)
      {
        in = null;
      }

      // Try from the classpath
      try
      {
        // A resource missing from the classpath gives a null URL. The resulting exception is
        // caught, so the URL attempt still runs.
        if(in == null)
        {
          URL aURL = thisClass.getClassLoader().getResource(fileOrUrlString);
          in = aURL.openStream();
        }
      }
      catch(Exception eClasspath)
      {
        in = null;
      }

      // Try as a URL
      if(in == null)
      {
        // If the text is not a valid URL, this throws to the caller, so failing all three lookups
        // never returns null silently.
        URL url = new URL(fileOrUrlString);
        in = url.openStream();
      }
    }
    catch(Exception e)
    {
      throw e;
    }

    return in;
  } //end of getInputStream

  /**
   *
   * Method to calculate the standard deviation over a
   * given set of numbers.
   *
   *@param dataSet the Float values to use
   *@param sample true for the sample standard deviation, false for the population one
   *@return the standard deviation for the given data set
   */
  public double calculateStandardDeviation(Vector dataSet, boolean sample)
  {
      // Every element must be a Float. Example: {2,4,4,4,5,5,7,9} gives 2.0 for the population and
      // about 2.14 for the sample.
      int n = dataSet.size();

      float average = 0.0f;
      float deviation = 0.0f;
      float variance = 0.0f;
      float sumOfVariances = 0.0f;
      double aveVariances = 0.0f;

      Float x = null;

      //Find the average
      for(int i=0;i<n;i++)
      {
          x = (Float) dataSet.elementAt(i);
          average+=x.floatValue();
      }
      // All arithmetic is floating point, so an empty set, or a single value with sample true,
      // gives NaN instead of throwing.
      average/=(float)n;

      //Now calc the square of the variances
      //and then add up the variances
      for(int i=0;i<n;i++)
      {
          x = (Float) dataSet.elementAt(i);
          deviation = x.floatValue()-average;
          variance = deviation*deviation;
          sumOfVariances+=variance;
      }

      //Find the average of the variances
      if(sample)
          aveVariances = sumOfVariances/(n-1);
      else
          aveVariances = sumOfVariances/(n);

      return Math.sqrt(aveVariances);
  } //end of calculateStandardDeviation

  /**
   * Demo driver that prints sample output of several helpers.
   */
  public static void main (String args[])
  {
    System.err.println(parseString("you are a winner", " ", "-"));
    System.err.println(toMixedCase("you are a winner"));
    System.err.println(toMixedCase("yOu ARE a WINNER"));
    System.err.println("|"+fitString("you are a winner",21,true)+"|");
    System.err.println("|"+fitString("you are a winner",21,false)+"|");
    System.err.println(stripString("You are a Winner"," are a "));
    System.err.println(parseTokens("you are a winner"," "));
  } //end of main
}
