/*
 * Validates one attribute's string value against named rules and collects readable error messages.
 * Callers register rules, optional replacement messages and dependent rules, then call validate.
 * validate runs the datatype check first, then every other rule by reflection on a method named
 * after the rule plus Check, then the dependent rules. The currentRule field tells addErrorMessage
 * which replacement message applies, and the datatype field tells min and max whether to compare
 * as integers. Messages accumulate until clear is called.
 */
package oracle.clex.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.cle.exception.CLEException;
import oracle.cle.util.CLEUtil;

public class AttributeValidator
{
	private String 		name;
	private String		descriptiveName;
	private String		datatype;
	private String		currentRule;

	/**
	 * Maps a rule name to its value, for example min to 10; the name chooses the check method, so
	 * a name with no matching method only prints a stack trace.
	 */
	private Hashtable 	rules = new Hashtable();
	private Hashtable	ruleMessages = new Hashtable();
	private Vector		errorMessages = new Vector();

	//DependentRules
	private Hashtable	dependentRules = new Hashtable();
	/**
	 * Set once a dependent rule is registered under REQUIRED in any case; from then on
	 * validateDependentRules looks up the key REQUIRED for every non-null value instead of the
	 * value itself.
	 */
	private boolean		useDefaultDependentRuleKey = false;

	//Special characters
	private static char[] stripCharacters = {',','$'};

	public static final String RULE_DATATYPE 		= "datatype";
	public static final String RULE_DATEFORMAT 		= "dateFormat";
	public static final String RULE_LENGTH 			= "length";
	public static final String RULE_MIN 			= "min";
	public static final String RULE_MAX 			= "max";
        public static final String RULE_MANDATORY       = "mandatory";
	public static final String RULE_REGEXP 			= "regexp";

	public static final String DEPENDENT_RULE_DEFAULT_KEY = "REQUIRED";
	public static final String DEPENDENT_RULE_NULL_VALUE = "NULL";

	public static final String DEFAULT_DATEFORMAT 	= "MM/dd/yyyy";

	public static final String DATATYPE_DATE 		= "date";
	public static final String DATATYPE_DECIMAL 	= "decimal";
	public static final String DATATYPE_INT 		= "int";
	
	public String getName()
	{
		return name;
	}

	public String getDescriptiveName()
	{
		return descriptiveName;
	}

	public String getRuleValue( String ruleName )
	{
		if (rules.containsKey(ruleName))
		{
			return( (String)rules.get( ruleName ) );
		}
		else
		{
			return(null);
		}
	}

	/**
	 * Messages pile up over repeated validate calls, so call this between values.
	 */
	public void clear()
	{
		errorMessages.clear();
	}

	public Vector getErrorMessages()
	{
		return errorMessages;
	}

	/**
	 * Gathers the dependent keys of every table; a key listed under several values appears more
	 * than once.
	 */
	public Vector getDependents()
	{
		Enumeration keys = dependentRules.keys();
		Vector allDependents = new Vector();

		while (keys.hasMoreElements())
		{
			Hashtable dependents = (Hashtable)dependentRules.get((String)keys.nextElement());
			Enumeration dependentskey = dependents.keys();
			while (dependentskey.hasMoreElements())
			{
				allDependents.addElement(dependentskey.nextElement());
			}
		}
		return(allDependents);
	}

	public boolean hasErrors()
	{
		if (errorMessages.size() > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public boolean hasDependentRules()
	{
		if (dependentRules.isEmpty())
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public void setName( String attributeName )
	{
		name = attributeName;
	}

	public void setDescriptiveName(String aDescriptiveName)
	{
		descriptiveName = aDescriptiveName;
	}

	public void addRule( String ruleName, String ruleValue )
	{
		rules.put( ruleName, ruleValue );
	}

	public void addRuleMessage( String ruleName, String ruleMessage )
	{
		ruleMessages.put( ruleName, ruleMessage );
	}

	/**
	 * dependents maps a dependent attribute key to the name shown in messages, for example zip to
	 * Zip Code.
	 */
	public void addDependentRule( String dependentRule, Hashtable dependents )
	{
		dependentRules.put( dependentRule, dependents );
		if (dependentRule.equalsIgnoreCase(DEPENDENT_RULE_DEFAULT_KEY))
		{
			useDefaultDependentRuleKey = true;
		}
	}

	/**
	 * Example: with a rule message registered for min, a failing min check records that message
	 * instead of the text passed in.
	 */
	protected void addErrorMessage( String errorMessage )
	{
		String message = null;
		// Dependent rules have no rule of their own, so no rule message replaces theirs.
		if (currentRule != null)
			message = (String)ruleMessages.get(currentRule);
		if (message == null)
		{
			errorMessages.addElement( errorMessage );
		}
		else
		{
			errorMessages.addElement(message);
		}
	}
		
	public void validate( String value, Hashtable dependentValues )
	{
		// Runs first because it sets the datatype field that the min and max comparisons read.
		datatypeCheck(value);

		if (!hasErrors())
		{
		}
		
		// Rules come out in Hashtable order, which is unspecified, so no check may rely on another
		// having run.
		Enumeration enumeration = rules.keys();

		while (enumeration.hasMoreElements())
		{
			String ruleName = (String)enumeration.nextElement();
			String ruleValue = (String)rules.get( ruleName );

			this.currentRule = ruleName;

			// datatype has already run above, and dateFormat is only an input to dateCheck, not a
			// check of its own.
			if (!ruleName.equals(RULE_DATATYPE) && !ruleName.equals(RULE_DATEFORMAT))
			{
				runValidation( ruleName, ruleValue, value );
			}
		}

		if (hasDependentRules())
		{
			this.currentRule = null;
			validateDependentRules( value, dependentValues );
		}
	}

	/**
	 * Example: after addDependentRule(CA, {zip: Zip Code}), validating CA with zip mapped to NULL
	 * records Zip Code is required for State of CA, given the descriptive name State.
	 * dependentValues must hold every dependent key, and a value with no table passes.
	 */
	private void validateDependentRules( String value, Hashtable dependentValues )
	{
		if ( value != null )
		{
			String dependentRule = value;

			if (useDefaultDependentRuleKey)
			{
				dependentRule = DEPENDENT_RULE_DEFAULT_KEY;
			}

			Hashtable dependents = (Hashtable)dependentRules.get(dependentRule);

			if (dependents == null)
			{
				return;
			}

			Enumeration keys = dependents.keys();

			while (keys.hasMoreElements())
			{
				String dependentKey = (String)keys.nextElement();
				String dependentValue = (String)dependentValues.get(dependentKey);

				if (dependentValue.equalsIgnoreCase(DEPENDENT_RULE_NULL_VALUE))
				{
					if (useDefaultDependentRuleKey)
					{
						addErrorMessage(getDescriptiveName() + " requires " + (String)dependents.get(dependentKey) + " to be provided." );
					}
					else
					{
						addErrorMessage((String)dependents.get(dependentKey) + " is required for " + getDescriptiveName() + " of " + value );
					}
				}
			}
		}
	}

	private void datatypeCheck( String value )
	{
		if (value != null )
		{
			if (rules.containsKey(RULE_DATATYPE))
			{
				datatype = getRuleValue(RULE_DATATYPE);
				this.currentRule = RULE_DATATYPE;
				// The rule's value names the check: datatype int invokes intCheck(int, value),
				// decimal invokes decimalCheck and date invokes dateCheck.
				runValidation(datatype, datatype, value);
			}
		}
	}

	// invokes the matching <ruleName>Check(ruleValue, value) method by reflection
	private void runValidation( String ruleName, String ruleValue, String value )
	{
		// A missing check method, or an exception thrown inside one, is printed and the method
		// returns normally, so validation goes on with the remaining rules.
		try
		{
			Class[] paramTypes = {String.class, String.class};
			String[] paramValues = {ruleValue, value};

			Method method = getClass().getDeclaredMethod(ruleName + "Check", paramTypes );

      method.invoke( this, paramValues );
	  }
		catch(NoSuchMethodException nsme)
		{
		  new CLEException( "CLE-192", nsme );
			nsme.printStackTrace();
		}
		catch(IllegalAccessException iae ) 
		{
		  new CLEException( "CLE-192", iae );
			iae.printStackTrace();
    }
		catch(InvocationTargetException ite ) 
		{
		  new CLEException( "CLE-192", ite );
			ite.printStackTrace();
    }
	}

	private void stringCheck( String ruleValue, String value )
	{
	}


	/**
	 * The value must be exactly the given length; an unparseable rule value leaves -1, which no
	 * length equals, so two messages are recorded.
	 */
	private void lengthCheck( String ruleValue, String value )
	{
		int lengthRule = -1;
		
		try
		{
			lengthRule = Integer.parseInt(ruleValue);
		}
		catch(Exception e)
		{
			addErrorMessage("Invalid RuleValue specified for " + getDescriptiveName() );
			lengthRule = -1;
		}

		if (value.length() != lengthRule)
		{
			addErrorMessage(getDescriptiveName() + " must be of length " + ruleValue);
		}
	}

	/**
	 * Before the integer test, the value goes through CLEUtil.stripString with the comma and
	 * dollar sign in stripCharacters.
	 */
	private void intCheck( String ruleValue, String value )
	{
		String numericValue = CLEUtil.stripString(value, stripCharacters);
		if (!Validate.isInteger(numericValue))
		{
			addErrorMessage(getDescriptiveName() + " must be an integer.");
		}
	}

	private void decimalCheck( String ruleValue, String value )
	{
                String numericValue = CLEUtil.stripString(value, stripCharacters);
                if (!Validate.isDecimal(numericValue))
                {
                        addErrorMessage(getDescriptiveName() + " must be a number.");
                }
	}

	private void dateCheck( String ruleValue, String value )
	{
		String dateFormat = getRuleValue(RULE_DATEFORMAT);

		if (dateFormat == null) dateFormat = DEFAULT_DATEFORMAT;

		if (!Validate.isDate(value, dateFormat))
		{
			addErrorMessage(getDescriptiveName() + " is not a valid date or valid format.  The date format should be " + dateFormat);
		}
	}

	private void mandatoryCheck( String ruleValue, String value )
	{
		// Only Y, true or yes, in any case, make the value required; a null or empty value then
		// fails.
		if ((ruleValue.equalsIgnoreCase("Y") || ruleValue.equalsIgnoreCase("true") || ruleValue.equalsIgnoreCase("yes")) && (isNull(value) || value.compareTo("")==0))
		{
			addErrorMessage(getDescriptiveName() + " is required.");
		}
	}

	private void maxCheck( String ruleValue, String value )
	{
		// isLessThan(max, value) is true when the value exceeds the maximum: max 100 and value 150
		// give 100 < 150, so the message is recorded; a null value is skipped.
		if (!isNull(value) && isLessThan(ruleValue, value))
		{
			addErrorMessage(getDescriptiveName() + " is greater than the maximum allowed");
		}
	}

	private void minCheck( String ruleValue, String value )
	{
		// The arguments are reversed from maxCheck: min 10 and value 5 give 5 < 10, so the check
		// fails.
		if (!isNull(value) && isLessThan(CLEUtil.stripString(value, stripCharacters), ruleValue))
		{
			addErrorMessage(getDescriptiveName() + " is less than the minimum allowed");
		}
	}

	private void regexpCheck( String ruleValue, String value )
	{
		String regexpString = getRuleValue( RULE_REGEXP );
		
		if (regexpString == null)
		{
			regexpString = "";
		}

		if ( !Validate.regularExpression( value, regexpString ) )
		{
			addErrorMessage( getDescriptiveName() + " does not match the expected input format " );
		}
	}

	/**
	 * Strips only the right-hand argument, then compares as longs when the datatype rule is int
	 * and that argument has no point, otherwise as doubles. Anything that fails to parse yields
	 * false, so a non-numeric value never fails min or max.
	 */
	private boolean isLessThan( String left, String right )
	{
		String numericValue = CLEUtil.stripString(right, stripCharacters);

		try
		{
			if (DATATYPE_INT.equalsIgnoreCase(this.datatype))
			{
				if (numericValue.indexOf(".") == -1)
				{
					return isIntLessThan( left, numericValue );
				}
				else
				{
					return isDecimalLessThan( left, numericValue );
				}
			}
			else
			{
				return isDecimalLessThan(left, numericValue);
			}
		}
		catch(Exception e)
		{
		}

		return(false);
	}

	private boolean isIntLessThan( String left, String right ) throws Exception
	{
		if (new Long(left).longValue() < new Long(right).longValue())
		{
			return(true);
		}
		return(false);
	}

	private boolean isDecimalLessThan( String left, String right ) throws Exception
	{
		if (new Double(left).doubleValue() < new Double(right).doubleValue())
		{
			return(true);
		}
		return(false);
	}

	private boolean isNull( String value )
	{
		if (value == null)
		{
			return( true );
		}
		else
		{
			return( false );
		}
	}

}
