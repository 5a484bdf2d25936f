package oracle.clex.process.jsp.taglib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cle.process.GenericProcess;
import oracle.cle.process.ProcessInfo;
import oracle.cle.process.ProcessParameter;
import oracle.cle.process.ProcessResult;

public class CollectionHelper
{

  // The token Seperators for the parameter values passed by the user
  static final String PARAM_SEPERATORS = "|,";  
  
	 /** Replace every occurrence of a string with another string inside a
     *  larger string
     *  @param str the original string
     *  @param pattern the string to look for and replace within str
     *  @param replace the string to replace pattern with
     */
	public static String replace(String str, String pattern, String replace) {
		// pattern must be non-empty, because an empty pattern always matches at s and s would
		// never advance. Searching resumes after each match, so replaced text is not searched
		// again: replace("aa", "a", "aa") gives "aaaa".
		int s = 0;
		int e   = 0;
		StringBuffer result = new StringBuffer();
		
		while ((e = str.indexOf(pattern, s)) >= 0) {
			result.append(str.substring(s, e));
			result.append(replace);
			s = e+pattern.length();
		}
		result.append(str.substring(s));
		return result.toString();
	}

	
	/**
	* This method takes the passed in Collection and using reflection to invoke
	* the passed in methodName on each of the objects within the collection
	*
	* @param c The source collection
	* @param methodName The name of the method to be invoked against the objects
	* in this Collection. This name must conform to the getMethodName() method
	* requirements. This can also contain embedded dots ("."), such as "address.state".
	* All of the elements of this expression must be methods in the objects.
	* @return Vector The destinationCollection with the method applied to each of 
	* its elements
	*/
	public static Collection createCollectionByInvocation(Collection c, String methodName)
	{
		if( c != null )
		{
			// There is one entry per element, in iteration order. An entry is null where a getter
			// is missing and "" where the path ends in null.
			Vector destinationCollection = new Vector(c.size());
			Iterator collectionItems = c.iterator();
			Object element = null;

			while (collectionItems.hasNext())
			{
				element = collectionItems.next();
				destinationCollection.add(getBottomObject(element, methodName));
			}

			return destinationCollection;
		}

		return null;
	}

	/**
	* This method makes a single Vector out of a Hashtable. The first element
	* of the Vector is a vector of associated KEYS in the hashtable.  The second
	* element of the Vector is a Vector of associated VALUES in the hashtable.
	*
	* @param table the Hashtable to be converted
	* @return the resulting Vector
	*/
	public static Vector convertToVector(Hashtable table)
	{
		Vector vector = new Vector();

		Collection values = table.values();
		Vector temp = new Vector(values);

		Vector keys = new Vector();
		for (Enumeration keyEnum = table.keys(); keyEnum.hasMoreElements(); )
			keys.add(keyEnum.nextElement());

		vector.add(keys);
		vector.add(temp);
		return vector;
	}

	/**
	* This method takes an array of strings and converts them to a Vector of Integers
	**/
        
	public static Collection convertToCollection(String[] array)
	{
		if( array == null )
		{
			System.err.println( "CollectionHelper: Unable to get the selected items from the session." );
			return null;
		}
                
		int nLength = array.length;
		Vector selected = new Vector();
                
		for( int i = 0; i < nLength; i++ )
		{
			// Each string must parse as a decimal int. An empty or non-numeric entry throws
			// NumberFormatException and nothing is returned.
			selected.addElement( new Integer(array[ i ]) );
		}

		return selected;
	}


	/**
	*This method takes the passed in String and parses them according to
	*the seperators defined in the attributes.
	**/
	public static String[] parseParameters(String temp)
	{
		String[] result = null;
		int i=0;
                
		if( temp != null )
		{
			// Both '|' and ',' separate tokens, and adjacent separators yield no empty token. So
			// "1||2,3" gives {"1", "2", "3"}, and "" gives an empty array, not null.
			StringTokenizer tokenizer = new StringTokenizer(temp, PARAM_SEPERATORS);
			int numTokens = tokenizer.countTokens();
			result = new String[ numTokens ];
			while( tokenizer.hasMoreElements() )
			{
				String token = tokenizer.nextToken();
				result[ i ] = token;
				i++;
			}
			return result;
		}
		
		return null;
	}


	/**
	* This method takes a methodName and converts it to a method.
	*
	* The methodName is usually the attribute of a bean/table/class that you
	* would like the values for.
	* So, if you would like to get the "zip" value from an Address bean, the
	* methodName should be "zip", and this will return the method name to be
	* invoked against the Address bean: getZip().
	*
	* The follow must be adhered to:
	* 1. All methods must begin with "get" and contain no parameters.
	* 2. The properties of (attributes) method names should not contain dots ("."),
	* since dots are used to tell when to traverse down to the next object.
	*
	**/
	public static String getMethodName(String str)
	{
		// str must be non-empty, or substring throws StringIndexOutOfBoundsException. "zip" gives
		// "getZip". Any name already starting with "get", such as "getaway", is used unchanged.
		String firstLetter = str.substring(0, 1);
		firstLetter = firstLetter.toUpperCase();
		String rest = str.substring(1, str.length());
		if (str.startsWith("get"))
			return str;
		else if (str.equals("toString"))
			return "toString";
		else
			return "get" + firstLetter + rest;
	}

	/**
	* This method, given the initial object, will traverse the 
	* methods specified and will invoke them on the previous object.
	* 
	* Once the field to get has been invoked on the object, then that object is 
	* used for all further processing - given that the method was returned
	* non Null.
	*
	* The method names are tokens seperated by a ".". 
	*
	**/
	public static Object getBottomObject(Object initialObject, String methodNames)
	{
		String methodName = null;
		String emptyString = "";
		Object bottomObject = initialObject;

		if (bottomObject == null || methodNames == null) 
			return null;	
		else {
			StringTokenizer st = new StringTokenizer(methodNames, ".");
               		
			try {
				while (st.hasMoreElements())
				{
					String method = st.nextElement().toString();
  
			  		methodName = getMethodName(method);
                      			// Only public methods with no parameters are found.
                      			Method m = bottomObject.getClass().getMethod(methodName, null);
                       			// Every step but the last must return non-null. A null midway
                       			// makes the next getClass call throw NullPointerException, which
                       			// is not caught here.
                       			bottomObject = m.invoke(bottomObject, null);
				}
				// A null end value is turned into "" so callers can tell it apart from the null
				// returned for a missing method.
				if (bottomObject != null)
					return bottomObject;
				else
					return emptyString;
                	}
			catch (InvocationTargetException i)
			{
				// When a getter throws or cannot be accessed, the object reached so far is
				// returned. For "address.state", a failure in getState yields the address object.
				System.err.println( "CollectionHelper: " + i );
				return bottomObject;
			}
			catch (IllegalAccessException e)
			{
				System.err.println( "CollectionHelper: " + e );
				return bottomObject;
			}
			catch (NoSuchMethodException n)
			{
				System.err.println( "CollectionHelper: Could not find method read from property - " + methodName );
				return null;
			}
		}
	}
	/**
	 * 
	 * Returns
	 * the <code>String</code> array associated with the argument ProcessInfo.  If there is no 
	 * <code>String[]</code>
	 * value associated with the ProcessInfo, and the value is an instance of <code>String</code>,
	 * then a <code>String[]</code> with an element equal to the <code>String</code> value is returned.  
	 * If there is no value instance of <code>String</code>, then <code>null</code> is returned.
	 *
	 * @param ProcessInfo argument.
	 * @return The <code>String[]</code> value or <code>null</code> if not found.
	 */
	public static String[] stringArrayForProcessInfo(ProcessInfo aProcessInfo)
	{
		String[] stringArray = null;
		// A ready value that is neither String nor String[] gives null, as does a not-ready info.
		if( aProcessInfo.isReady() )
		{
			if( aProcessInfo.getValue() instanceof String[] )
			{
				stringArray = (String[])aProcessInfo.getValue();
			}
			else
			if( aProcessInfo.getValue() instanceof String )
			{
				String aString = (String)aProcessInfo.getValue();
				stringArray =  new String[1];
				stringArray[0] = aString;
			}
		}
		return stringArray;
	}
	
	/** Returns the object at the given position in a Collection.
     *	@param result collection to get the object from
	 *	@param index position as a String
	 *	@return the object at that position
     */
	public static Object elementAt(Collection result, String index) throws NumberFormatException {
		// index must be a decimal int. A value outside 0..size-1 throws
		// ArrayIndexOutOfBoundsException.
		return elementAt(result, Integer.parseInt(index));
	}
	
	public static Object elementAt(Collection result, int index)
	{
		// Positions follow the collection's iterator order, and each call copies the whole
		// collection into a new array.
		Object[] objects = result.toArray();
		if (objects == null)
			return null;
		else
			return objects[index];
	}
	
	/** Returns a List of the objects at the given positions in a Collection.
     *	@param result collection to get selected objects from
	 *	@param selections positions as Strings
	 *	@return List selected objects, or null if none
     */
	public static List elementsAt(Collection result, String[] selections)
	{
		List list = null;
		if (selections != null && selections.length != 0)
		{
			for (int i=0; i < selections.length; i++)
			{
				// Null and empty selections are skipped, as are positions holding null. The list
				// is created on the first match, so no match gives null rather than an empty list.
				// A repeated position adds its element twice.
				if (selections[i] != null && !(selections[i].equals("")))
				{
					Object object = elementAt(result, selections[i]);
					if (object != null)
					{
						if (list == null)
							list = new Vector();
						list.add(object);
					}
				}
			}
		}
		return list;
	}
	
	/**
	* Utility method used to easily generate a ProcessParameter of type
	* "Collection". The InfoName is used as the infoName and the displayName
	* parameter. The type "Collection" is used as a convenience object instead
	* of a normal String type.
	*/
	public static ProcessParameter parameter( String infoName )
	{
		// An infoName of "orders" gives the display name "orders Collection".
		return new ProcessParameter( infoName,
					infoName + " Collection",
					"Collection",
					null );
	}

	/**
	* Utility method used to easily generate a ProcessResult of type
	* "Collection". The InfoName is used as the displayName.
	* The type "Collection" is used as a convenience object instead
	* of a normal String type.
	*/
	public static ProcessResult result( String infoName,
						oracle.cle.process.Process contents )
	{
		return new ProcessResult( infoName,
					  infoName + " Collection",
					  "Collection",
					  contents,
					  null );
	}
	
	public static Collection getFromInfoTable( GenericProcess process, String infoName )
	{
		ProcessInfo info = (ProcessInfo) process.getInfo( infoName );

		Collection results = null;

		if( info != null && info.isReady() )
		{
			// A ready value that is not a Collection makes this cast throw ClassCastException.
			results = (Collection ) info.getValue();
		}
		return results;
	}
}
