/*
 * Builds HTML table markup from a collection of row objects, reading each cell's value by
 * reflection through a dot-separated chain of getter names. buildTable is the entry point: it
 * stores its settings in instance fields, then for each row and column resolves the value with
 * getBottomObject and hands it to one cell builder (text, link, text box, checkbox, radio or
 * select). buildTableTag, buildHeader, buildLinkTD and isSelected read those fields, so they
 * depend on buildTable having set them first. The checkbox and radio counters are instance state
 * that nothing here resets, so numbering carries on across tables built by the same instance.
 */
package oracle.clex.process.jsp.taglib;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class HTMLUtil {
	/**
	 * Value written into each checkbox; it rises by one per checkbox, so a second table from the
	 * same instance starts where the first ended.
	 */
	private int     checkBoxNumber = 0;
	/**
	 * Counts radios built so far; buildRadioTD uses it as the value for "cle-seq" columns and to
	 * check the first non-Boolean radio.
	 */
	private int     radioNumber = 0;
	/**
	 * In clear mode the table gets no header, no width attribute, a zero border and no alternating
	 * shading.
	 */
	private boolean clear = false;

	private String 		tableParameters = null;
	private Collection 	selected = null;
	/**
	 * List copy of the selection, used for equals-based lookups in isSelected.
	 */
	private ArrayList 	selectedRows = null;
	/**
	 * Prefix placed at the start of every link href built by buildLinkTD.
	 */
	private String 		linkParameters = "";

	/**
	 * Replaces every non-overlapping match, scanning left to right; for example, replace("a(b)c",
	 * "(", "") gives "ab)c". The pattern must be non-empty, because with an empty pattern start
	 * never advances.
	 */
	public static String replace(String source, String pattern, String replace) {                                            
	    int    start = 0;                                                   
	    int    end = 0;                                                     
	    StringBuffer result = new StringBuffer();                           
	                                                                        
	    while( (end = source.indexOf(pattern, start)) >= 0) {               
	       result.append(source.substring(start, end));                     
	       result.append(replace);                                          
	       // Resuming after the match keeps the inserted replacement text from being scanned
	       // again.
	       start = end + pattern.length();                                  
	    }                                                                   
	    // Appends the tail after the last match, or the whole source when nothing matched.
	    result.append(source.substring(start));                             
	   
	    return result.toString();                                           
	}                                                                       
	
	/**
	 * True only when buildTable was given a selection and that selection holds an element equal to
	 * this row object.
	 */
	private Boolean isSelected(Object o) {
		if (selected != null) {
			if (selectedRows.indexOf(o) != -1) {
				return new Boolean(true);
			} else {
				return new Boolean(false);
			}
		} else {
			return new Boolean(false);
		}
	}

	/***************************************************************************
	This method takes a collection and builds an HTML table.
	***************************************************************************/
	
	public String buildTable(Collection 	collection
							,String[] 		columnNames
							,String[] 		inputNames
							,String[] 		methodNames
							,int[] 			displayParameters
							,String[] 		displayFormats
							,int[] 			displayLengths
							,boolean 		clear
							,String 		name
							,String 		linkParameters
							,Collection selected
							,String 		tableParameters) {

		// These values go into fields because the helpers called below read them from there rather
		// than taking them as arguments.
		this.clear = clear;	
		this.tableParameters = tableParameters;
		this.linkParameters = linkParameters;
		this.selected = selected;

		// With a null selection selectedRows keeps whatever an earlier call stored, but isSelected
		// ignores it because selected is null.
		if (selected != null) {
			selectedRows = new ArrayList(selected);
		}

		StringBuffer htmlBuffer = new StringBuffer(1024);
		StringBuffer trBuffer;
		StringBuffer tdBuffer;
		Object       resource;
		int          width;
		int          displayParameter;
		ArrayList 	 data;
		boolean      embeddedParams = false;
		String 		 displayFormat;
		String 		 inputName;

		boolean lightShading = false;

		try {
			// build table tag and header

			width = setTableWidth(displayLengths);
			// Width is the sum of the display lengths, held between the minimum and maximum
			// constants.
			htmlBuffer.append(buildTableTag(width));
		
			if (!clear) {
				htmlBuffer.append(buildHeader(columnNames, displayLengths, width));
			}	

	        // iterate through ro objects to build table contents

			data = new ArrayList(collection);
			// Rows are copied into a list for index access; the index also drives shading, link
			// row numbers and the first-row radio default.
			for(int i = 0; i < data.size(); i++) {

				trBuffer = new StringBuffer();

				// every other line is grey, if clear = true then shading = false
				if (clear) {
					lightShading = false;
				} else {
					// Odd rows are shaded: row 0 is plain, row 1 shaded, row 2 plain.
					if ((i%2) != 0) {
						lightShading = true;
					} else {
						lightShading = false;
					}
				}

		        trBuffer.append("<tr> ");

		        resource = data.get(i);
				
				// start building individual TD's 
				for(int j = 0; j < columnNames.length; j++) {
					// methodNames, displayParameters and displayFormats must be at least as long
					// as columnNames, and displayLengths too for text box columns.
					tdBuffer = new StringBuffer();
				    String    attributeName = methodNames[j];
					inputName    = null;
					
					if (inputNames != null) {
						inputName = inputNames[j];
					}

					embeddedParams = false;
					// A bracket marks a getter that takes string arguments, such as
					// getLabel("en").
					if (attributeName.indexOf("(") != -1) {
						embeddedParams = true;
					}
				
					// initial value of bottom object
					Object returnObject = null;
					displayParameter = displayParameters[j];
				
					// get object to read property from
					try { 
						// Select columns keep the row object itself here; their getter chain is
						// resolved inside the select branch below.
						if (displayParameter != HTMLConstants.SELECT) {
							returnObject = getBottomObject(resource, attributeName);
					 	}  else {
							returnObject = resource;
						}
					}catch (Exception ex) {
						// Any exception here leaves returnObject null, which sends the cell to the
						// fallback branch below.
						System.err.println(ex.toString());
						ex.printStackTrace();				
					}
				
					String methodCall = null;

					if (returnObject != null) {
				
						displayFormat = displayFormats[j];
			            	                     
						if (embeddedParams) {
							// The bracket text, with brackets and quotes stripped, becomes the
							// input name: getLabel("en") gives ("en") and then en.
							int openBracket = attributeName.indexOf("(");
							methodCall = attributeName.substring(openBracket, attributeName.length());
							methodCall = replace(methodCall,"(","");
							methodCall = replace(methodCall,")","");
							methodCall = replace(methodCall,"\"","");
						}
				
						if (displayParameter == HTMLConstants.CHECKBOX) {
							if (embeddedParams) {	
								tdBuffer.append(buildCheckBoxTD(returnObject, lightShading, methodCall));
							} else {
								tdBuffer.append(buildCheckBoxTD(returnObject, lightShading, name)); 				
							}
						} else { 
							if (displayParameter == HTMLConstants.RADIO) {
								tdBuffer.append(buildRadioTD(returnObject, lightShading, name, attributeName, inputName)); 				
							} else { 
								if (displayParameter == HTMLConstants.SELECT) {
									Collection temp;
									if (embeddedParams) {
										temp = (Collection) getBottomObject(resource,attributeName);
										tdBuffer.append(buildSelectTD(temp, null, lightShading, methodCall));
									} else {
										// When the getter returns a Collection, its first element
										// is used as the option list; an empty collection throws
										// here, and the outer catch then ends the table early.
										if (returnObject instanceof Collection) {
											temp = (Collection) returnObject;
											Iterator iterator = temp.iterator();
											tdBuffer.append(buildSelectTD((Collection)iterator.next(), null, lightShading, attributeName));  
										} else {									
											// Otherwise the same getter chain is resolved again,
											// starting from the returned object.
											temp =	(Collection)getBottomObject(returnObject, attributeName);
											tdBuffer.append(buildSelectTD(temp, null, lightShading, attributeName));  
										}
									}
								} else { 
									if (displayParameter == HTMLConstants.TEXTBOX) {
										if (embeddedParams) {
											tdBuffer.append(buildTextBoxTD(returnObject, lightShading, displayLengths[j], methodCall, displayFormat)); 				
										} else {
											tdBuffer.append(buildTextBoxTD(returnObject, lightShading, displayLengths[j], attributeName, displayFormat)); 				
										}
									} else {
										if (displayParameter == HTMLConstants.LINK) {
											tdBuffer.append(buildLinkTD(returnObject, lightShading, attributeName, i));
										} else {
											// Any other display parameter falls through to a plain
											// text cell.
											tdBuffer.append(buildTextTD(returnObject, lightShading, displayFormat)); 				
										}
									}															
								}
							}
				        } 				
				} else {  // if return object is null
					// A null value arises only when getBottomObject could not resolve the chain,
					// since it turns a null result into "". Radio columns then check row 0 and
					// reflect the selection elsewhere, text boxes are left empty, and every other
					// type becomes a selection checkbox.
					if (displayParameters[j] == HTMLConstants.RADIO) {
						if (i==0) {
							tdBuffer.append(buildRadioTD(new Boolean(true), lightShading, name, attributeName, inputName));
						} else {
							tdBuffer.append(buildRadioTD(isSelected(resource), lightShading, name, attributeName, inputName));
						}
					} else {
						if (displayParameters[j] == HTMLConstants.TEXTBOX) {
							tdBuffer.append(buildTextBoxTD("", lightShading, displayLengths[j], attributeName, displayFormats[j])); 				
						} else { 
							tdBuffer.append(buildCheckBoxTD(isSelected(resource), lightShading, name));
						}
					}
				}
					
				trBuffer.append(tdBuffer.toString());
	          } // end of row.
			  // The row is closed only after every column has been appended.
			  trBuffer.append("</tr>\n");
	          htmlBuffer.append(trBuffer.toString());
		  }	
			htmlBuffer.append("</table>\n");
		} catch (Exception ex) {
			// Whatever was built before the failure is returned, without the closing table tag.
			ex.printStackTrace();				
		}
		return htmlBuffer.toString();
	}


	/**
	 * Wraps a select list in a centred cell. It passes a null attribute and select index 0, so
	 * elements must be Strings or Vectors, and the first option is preselected.
	 */
	public String buildSelectTD(Collection ro, String attribute, boolean shading, String name) {
		StringBuffer selectBuffer = new StringBuffer("<td");
		selectBuffer.append(determineClass(shading, "CENTER"));
		selectBuffer.append(">");
		selectBuffer.append(buildSelectList(ro, attribute, null, 0, name));
		selectBuffer.append("</td>\n");
		return selectBuffer.toString();
	} 


	/**
	 * Writes one hidden input per element, named infoName or "hidden", and writes nothing at all
	 * when attribute is null.
	 */
	public String buildHidden(Collection 	collection
							, String attribute
							, String 		infoName) {
								
		StringBuffer htmlBuffer = new StringBuffer();
		Iterator     i = collection.iterator();
		Object       resource;
	
		while (i.hasNext()) {
			resource = i.next();
			if (attribute != null) {
				Object returnObject = getBottomObject(resource, attribute);
				// getBottomObject returns "" for a null result, so this fallback to the element
				// applies only when the chain failed to resolve.
				if (returnObject == null) {
					returnObject = resource;
				}
				String temp = String.valueOf(returnObject);
				htmlBuffer.append("<input type=\"hidden\" name=\"");
				if (infoName == null) {
					htmlBuffer.append("hidden");
				} else {
					htmlBuffer.append(infoName);				
				}
				htmlBuffer.append(("\" value=\"" + temp));
				htmlBuffer.append("\">\n");				
			}	
		}	
		return htmlBuffer.toString();
	}


	/***************************************************************************
Build Select list
   - pass in the collection
   - pass in the attribute to read from each element or null
   - pass in an array of values to select or null
   - pass in the index of the option to select
   - pass in name attribute or null
	***************************************************************************/

public String buildSelectList(Collection 	collection
							, String attribute
							, String[] 		selectValues
							, int    		selectNumber
							, String 		name) {
	// counter advances for every element, skipped ones included, so each option's value is the
	// element's position in the collection.
	int counter = 0;
	StringBuffer htmlBuffer = new StringBuffer();
	htmlBuffer.append("<select name=\"");
	if (name == null)
		htmlBuffer.append("selectList");
	else
		htmlBuffer.append((name + "Select"));
	htmlBuffer.append("\">\n");
				
	Iterator i = collection.iterator();
	String temp;
	Object returnObject;

	while (i.hasNext()) {
		{
			Object resource = i.next();

			if (attribute != null) {
				// If the element itself is null, returnObject stays null and the option is
				// skipped, though counter still advances.
				returnObject = getBottomObject(resource, attribute);
				if (returnObject == null) {
					returnObject = resource;
				}	
				temp = String.valueOf(returnObject);
			} else {
				// A Vector element supplies its entry at the current position, so the third
				// element yields its own elementAt(2); that entry must be a String.
				if (resource instanceof Vector) {
					Vector v = (Vector) resource;
					temp = (String) v.elementAt(counter);
					returnObject = temp;
				} else {
					if (resource != null) {
						temp = (String)resource;
					} else {
						temp = "";
					}
					returnObject = temp;
				}
			}
							
			if (returnObject != null) {  
				htmlBuffer.append(new StringBuffer ("<option value=\"").append(counter).append("\"").toString());
				// Without selectValues only the option at index selectNumber is marked; otherwise
				// any option whose text equals one of the values is marked.
				if (selectValues == null || selectValues.length == 0) {
					if (counter == selectNumber) {
						htmlBuffer.append(" selected");
					} 
				} else {
					for (int j = 0; j < selectValues.length; j++) {
						if ((selectValues[j]).equals(temp)) {
							htmlBuffer.append(" selected");
						} 
					}
				}
						
				// The visible text is the element's string form, while the submitted value is its
				// index.
				htmlBuffer.append(new StringBuffer (">").append(temp).append("</option>\n").toString());
			}
			counter++;
		}
	}
	htmlBuffer.append("</select>\n");
	return htmlBuffer.toString();
}

public static Class[] getParameters(Method m) {
	return m.getParameterTypes();
}

/**
 * Every bracketed getter is looked up as taking exactly one String parameter, whatever number of
 * values was parsed.
 */
public static Class[] getParameters() {
		return new Class[] {String.class};
}


/***************************************************************************
Strips brackets and quotes from a call such as ("a,b") and parses the
parameters it contains.
***************************************************************************/

public static String[] getParsedParameters(String methodCall) {
	String[] 			 params = null;

	methodCall = replace(methodCall,"(","");
	methodCall = replace(methodCall,")","");
	methodCall = replace(methodCall,"\"","");
	// Splitting the stripped text into separate values is left to
	// CollectionHelper.parseParameters.
	params = CollectionHelper.parseParameters(methodCall);
	return params;
}


/***************************************************************************
Follows the dot-separated chain of getters in attributeName, starting at the
initial object, and returns the last result.
***************************************************************************/			 

public static Object getBottomObject(Object initial, String attributeName) {

	String      		     methodName = null;
	Class[] 				 parameters = null;
	String[] 				 parsedParameters = null;
	Object 				 parameterValues[] = null;
	String 				 emptyString = "";
	String 				 methodCall;
	Method 				 method;
	
	// A null starting object or a null chain yields null.
	if ((initial != null) && ((attributeName != null))) {
		// Each dot-separated segment becomes a getter name through getMethodName, so name.label
		// resolves to getName() and then getLabel().
		StringTokenizer st = new StringTokenizer(attributeName, ".");
		String temp;
		try {
			while(st.hasMoreElements()) {
				temp = st.nextElement().toString();
				// a getter without brackets takes no arguments, whatever the one before it took
				parameters = null;
				parameterValues = null;
				methodName = getMethodName(temp);
				int    openBracket = methodName.indexOf("(");
	
				// For a segment such as label("en"), the method name becomes getLabel and the
				// arguments become {"en"}.
				if (openBracket != -1) {
					methodCall = methodName.substring(openBracket, methodName.length());
					System.err.println("methodCall = " + methodCall);	
					methodName = methodName.substring(0, openBracket);	
					System.err.println("methodName = " + methodName);		
					parameters = getParameters();
					parsedParameters = getParsedParameters(methodCall);			
					parameterValues = new Object[parsedParameters.length];
					for (int i = 0; i < parameterValues.length; i++) {
						parameterValues[i] = parsedParameters[i];
					}	
				}
						
				// getMethod finds only public methods; a missing one leads to the
				// NoSuchMethodException branch, which returns null.
				method = initial.getClass().getMethod(methodName, parameters);
				initial = method.invoke(initial, parameterValues);		             	                      
			}
	        // A null final result becomes "", so callers see null only when the chain could not be
	        // resolved.
	        if (initial != null) {
		    	return initial;
  		    } else {
		    	return emptyString;
		    }
		} catch (InvocationTargetException ite) {
			System.err.println("HTMLUtil: " + ite);	
		    // If an invocation or access fails, the last object reached before the failure is
		    // returned.
		    return initial;
		} catch (IllegalAccessException iae) {
			System.err.println("HTMLUtil: " + iae);	
	        return initial;
		} catch (NoSuchMethodException nsme) {
			System.err.println("HTMLUtil: Could not find method read from property - " + methodName);
			return null;
	    }
	} else {
		return null;	
	}
}


	/**
	 * The input is named name plus "CheckBox" and is checked only when ro is Boolean true, so any
	 * other value gives an unchecked box.
	 */
	public String buildCheckBoxTD(Object ro, boolean shading, String name) {
		String      checked = "";
		StringBuffer checkBoxBuffer = new StringBuffer("<td");
		checkBoxBuffer.append(determineClass(shading, "CENTER"));
		checkBoxBuffer.append(">");
		checkBoxBuffer.append("<input type=\"checkbox\" name=\"");
		checkBoxBuffer.append((name + "CheckBox"));				
		checkBoxBuffer.append("\" value=" + "\"" + checkBoxNumber + "\"");
		
		checkBoxNumber++;
		
		if (ro instanceof Boolean) {
			Boolean rob = (Boolean) ro;
		
		    if (rob.booleanValue()) {
				checked = " CHECKED ";
		    }
		}

	          checkBoxBuffer.append(checked);
	          checkBoxBuffer.append(">");
	         checkBoxBuffer.append("</td>\n");
	        return checkBoxBuffer.toString();
	   }


	public String buildRadioTD(Object ro, boolean shading, String name, String attributeName, String inputName) {
		String      checked = "";
		String 		value = "";
		StringBuffer radioBuffer = new StringBuffer("<td");
        radioBuffer.append(determineClass(shading, "CENTER"));
        radioBuffer.append(">");
        radioBuffer.append("<input type=\"radio\" name=\"");
        if (inputName == null) {
	        radioBuffer.append((name + "Radio"));
		} else {
			radioBuffer.append(inputName);
		}

		// Columns named "cle-seq" (in any case) take the radio counter as their value; all others
		// use ro.toString(), so ro must not be null.
		if (attributeName.equalsIgnoreCase("cle-seq")) {		
			value = String.valueOf(radioNumber);
		} else {
			value = ro.toString();
		}

		radioBuffer.append("\" value=" + "\"" + value + "\"");
		
		if (ro instanceof Boolean) {
			Boolean rob = (Boolean) ro;

		    if (rob.booleanValue()) {
			  checked = " CHECKED ";
			}
		} else {
			// A non-Boolean value is checked only for the first radio this instance builds, when
			// the counter is still 0.
			if (radioNumber == 0) {
				checked = " CHECKED ";
			}
		}
		
          radioBuffer.append(checked);
          radioBuffer.append(">");
          radioBuffer.append("</td>\n");
		  // The counter rises after use, so the first radio built gets 0.
		  radioNumber++;
          return radioBuffer.toString();
     }


	/**
	 * The display format chooses both the cell's class, through determineClass, and the way the
	 * value is formatted.
	 */
	protected String buildTextTD(Object ro, boolean shading, String displayFormat) {

		StringBuffer textBuffer = new StringBuffer("<td");
		textBuffer.append(determineClass(shading, displayFormat));
		textBuffer.append(">");
		
		textBuffer.append(formatValue(ro, displayFormat));
			
		textBuffer.append("</td>\n");
		return textBuffer.toString();
   }


   /**
    * The href is linkParameters followed by the row and the value; for example, "page.jsp?a=1"
    * with row 2, name getId and value 7 gives page.jsp?a=1&rowNumber=2&getId=7.
    */
   private String buildLinkTD(Object ro, boolean shading, String name, int row) {
		StringBuffer linkBuffer = new StringBuffer("<td");
		linkBuffer.append(determineClass(shading, "LEFT"));
		linkBuffer.append(">");

		linkBuffer.append((" <a href=\"" + linkParameters + "&rowNumber=" + row + "&" + name + "=" ));	
		linkBuffer.append(ro.toString());	
		linkBuffer.append("\"  METHODS=\"POST\">");	
		linkBuffer.append(ro.toString());
		linkBuffer.append("  </a>");
		linkBuffer.append("</td>\n");
          
		return linkBuffer.toString();
   }


   protected String buildTextBoxTD(Object ro, boolean shading, int colLength, String name, String displayFormat) {
   		// The box is four shorter than the column length, so a length of 20 gives 16.
   		int boxLength = colLength-4;
		
		StringBuffer textBoxBuffer = new StringBuffer("<td");
		textBoxBuffer.append(determineClass(shading, "CENTER"));
		textBoxBuffer.append(">");
		
		textBoxBuffer.append("<input type=\"text\" name=\"");
		textBoxBuffer.append((name + "Text"));				
		textBoxBuffer.append(("\" value=" + "\"" +  formatValue(ro, displayFormat) + "\""));
		textBoxBuffer.append(" length=\"");
		textBoxBuffer.append(boxLength);
		textBoxBuffer.append("\"");
          textBoxBuffer.append(">");
		textBoxBuffer.append("</td>\n");
		return textBoxBuffer.toString();
	}


/**
 * Null, "LEFT" or a date pattern containing "MM" give the plain classes. "RIGHT" or a number
 * pattern containing "#" give the right-aligned ones, and "CENTER" gives the centred ones. Any
 * other format leaves the class as an empty string.
 */
protected String determineClass(boolean shading, String displayFormat) {
		StringBuffer classBuffer = new StringBuffer();
				   classBuffer.append(" class=\"");
				   
			if (displayFormat == null || displayFormat.equalsIgnoreCase("LEFT") || displayFormat.indexOf("MM") != -1) {
				if (shading) {
						classBuffer.append("lightshading");
				} else {
						classBuffer.append("bodytext");
				} 		 				
			} else if (displayFormat.equalsIgnoreCase("RIGHT") || displayFormat.indexOf("#") != -1 || displayFormat == null ) {
				   if (shading) {
						classBuffer.append("lightshadingrightaligned");
				   } else {
						classBuffer.append("bodytextrightaligned");
				   } 		 				
				} else if (displayFormat.equalsIgnoreCase("CENTER") || displayFormat == null) {
							 if (shading) {
								 classBuffer.append("lightshadingcentered");
							 } else {
								 classBuffer.append("bodytextcentered");						
							 } 		 				
					   }
		classBuffer.append("\"");
		return classBuffer.toString();
	}


	/**
	 * A null array gives the maximum width; otherwise the sum of the lengths is raised to the
	 * minimum constant or lowered to the maximum.
	 */
	private int setTableWidth(int[] displayParameters) {

    	int width = 0;

		if (displayParameters == null) {
			return HTMLConstants.MAX_TABLE_WIDTH;
		} else {
			for(int i = 0; i < displayParameters.length; i++) {
				width += displayParameters[i];
			}
			
			if (width < HTMLConstants.MIN_TABLE_WIDTH) {
				return HTMLConstants.MIN_TABLE_WIDTH;
			} else {
				if (width > HTMLConstants.MAX_TABLE_WIDTH) {
					return HTMLConstants.MAX_TABLE_WIDTH;
				} else {
					return width;
				}
			}
		}
	}


 	/**
 	 * Each header cell takes its display length, except that the last cell outside clear mode
 	 * takes the remaining width. For example, width 600 with lengths 100, 200 and 100 gives the
 	 * last cell 600 - 400 = 200.
 	 */
 	public String buildHeader(String[] colNames, int[] displayLengths, int width)  {
	    StringBuffer headerBuffer = new StringBuffer();
		int totalWidth  = 0;
		
		headerBuffer.append("<tr>");

		for (int i = 0; i < colNames.length; i++) {
	    	headerBuffer.append("<td width=\"");
			// without display lengths the columns have none, and the last one takes the width
			totalWidth += displayLengths == null ? 0 : displayLengths[i];
			if (i == colNames.length-1  && width > totalWidth && !clear) {
				headerBuffer.append(width - totalWidth);			
			} else {
				headerBuffer.append(displayLengths == null ? "" : String.valueOf(displayLengths[i]));
			}

	    	headerBuffer.append("\"");

			headerBuffer.append(" class = \"");
			headerBuffer.append("darkshading");
			headerBuffer.append("\"");    		
    		headerBuffer.append(">");
	        headerBuffer.append(colNames[i]);
	        headerBuffer.append("</td>\n");			        
		}
	
		headerBuffer.append("</tr>\n");
		return headerBuffer.toString();
	}


	/**
	 * Turns "name" into "getName" and leaves names that already start with "get", and "toString",
	 * as they are. Brackets are kept, so label("x") becomes getLabel("x"). Empty text throws,
	 * because of substring(0,1).
	 */
	public static String getMethodName(String text) {
		String firstChar   = text.substring(0,1);
			   firstChar   = firstChar.toUpperCase();
		String rest        = text.substring(1, text.length());
		if (text.startsWith("get")) {
			return text;
		} else {
			if (text.equals("toString")) {
				return "toString";
			} else {
				return ("get" + firstChar + rest);
			}
		}	
	}


	private String buildTableTag(int width) {

	    StringBuffer tableBuffer = new StringBuffer();
	    
	    tableBuffer.append("<table ");
		// The width attribute is left out in clear mode.
		if (!clear) {
			tableBuffer.append("width=\"");
		    tableBuffer.append(width);
		    tableBuffer.append("\" ");
		}   	
	        
	    // When tableParameters is given, it replaces all of the default border, alignment,
	    // padding, spacing and colour attributes, and is inserted as given.
	    if (tableParameters == null) {
			tableBuffer.append(" border=\"");		
			if (clear) {
				tableBuffer.append("0");
			} else {
				tableBuffer.append(HTMLConstants.TABLE_BORDER);
			}	 		
			tableBuffer.append("\" align=");		
			tableBuffer.append("CENTER");		
			tableBuffer.append(" ");		
				
			tableBuffer.append("cellpadding=\"");		
			tableBuffer.append(HTMLConstants.TABLE_CELLPADDING);		
			tableBuffer.append("\" ");		
				
			tableBuffer.append("cellspacing=\"");		
			tableBuffer.append(HTMLConstants.TABLE_CELLSPACING);		
			tableBuffer.append("\" ");		
				
			tableBuffer.append("bordercolor=\"");		
			tableBuffer.append("#669966");		
			tableBuffer.append("\" ");		
		} else {
			tableBuffer.append((" " +  tableParameters + " "));
		}
			
		tableBuffer.append(">\n");			
		
		return tableBuffer.toString();
	}

	
	/**
	 * A Double with a "#" pattern goes through DecimalFormat, so 1234.5 with "#,###.##" gives
	 * 1,234.5 in a locale that groups with commas. A Date with exactly "MM/dd/yyyy" is formatted
	 * as a date, and anything else uses toString. displayFormat must not be null.
	 */
	private String formatValue(Object ro, String displayFormat) {

		StringBuffer valueBuffer = new StringBuffer();

		if (displayFormat.indexOf("#") != -1 && ro instanceof Double) {
			Double dv = (Double) ro;
			DecimalFormat df = new DecimalFormat(displayFormat); 
			double value = (dv).doubleValue();
			valueBuffer.append(df.format(value));
		} else if (displayFormat.equalsIgnoreCase("MM/dd/yyyy") && ((ro instanceof Date) || (ro instanceof java.sql.Date))){
				Date inDate = (Date) ro;
				SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
      	        String formattedInDate = sdf.format(inDate);
				valueBuffer.append(formattedInDate);
		} else {
			valueBuffer.append(ro.toString());
		}
		
		return valueBuffer.toString();

	}


	public static void main(String[] args) {  
		HTMLUtil htmlUtil = new HTMLUtil ();
		
		// A String is not a Double, so this call takes the toString branch and prints 1234.01
		// unchanged.
		String formatted = htmlUtil.formatValue("1234.01", "#,###.##");
		System.out.println(formatted);
		
		String date = htmlUtil.formatValue(new Date(), "MM/dd/yyyy");
		System.out.println( "date" + date);
		

	}

}
