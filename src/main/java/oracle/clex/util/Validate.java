package oracle.clex.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.cle.exception.CLEException;

import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.PatternMatcher;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.regexp.RE;

/**
 *  A bunch of validation methods.  String based source.
 * 
 */
public final class Validate 
{
	/**
	 *  Is numberString a negative integer
	 * 
	 *  @param numberString something that might look like a negative integer
	 *  @return true if the string is a negative integer
	 */
	public static final boolean isNegativeInteger(String numberString)
	{
		// The sign is read from the trimmed text, so "-0" counts as negative and "0" counts as
		// positive.
		return ((isInteger(numberString)) && (numberString.trim().startsWith("-")));
	}

	/**
	 *  Is numberString a positive integer
	 * 
	 *  @param numberString something that might look like a positive integer
	 *  @return true if the string is a positive integer
	 */
	public static final boolean isPositiveInteger(String numberString)
	{
		return ((isInteger(numberString)) && (!numberString.trim().startsWith("-")));
	}


	/**
	 *  Is numberString an integer
	 * 
	 *  @param numberString something that might look like an integer
	 *  @return true if the string is an integer
	 */
	public static final boolean isInteger(String numberString)
	{
		boolean returnValue = true;
		try
		{
			// Parsing is the check. Null, surrounding spaces, a decimal point or a value outside
			// the long range all throw and give false.
			Long.parseLong(numberString);
		}
		catch (Exception e)
		{
			returnValue = false;
		}

		return returnValue;
	}
	
	/**
	 *  Is numberString a negative decimal
	 * 
	 *  @param numberString something that might look like a negative decimal
	 *  @return true if the string is a negative decimal
	 */
	public static final boolean isNegativeDecimal(String numberString)
	{
		return ((isDecimal(numberString)) && (numberString.trim().startsWith("-")));
	}

	/**
	 *  Is numberString a positive decimal
	 * 
	 *  @param numberString something that might look like a positive decimal
	 *  @return true if the string is a positive decimal
	 */
	public static final boolean isPositiveDecimal(String numberString)
	{
		return ((isDecimal(numberString)) && (!numberString.trim().startsWith("-")));
	}
	
	/**
	 *  Is numberString a decimal
	 * 
	 *  @param numberString something that might look like a decimal
	 *  @return true if the string is a decimal
	 */
	public static final boolean isDecimal(String numberString)
	{
		boolean returnValue = true;
		try
		{
			// parseDouble trims whitespace and accepts forms such as "1e3", "NaN" and "Infinity",
			// so these all count as decimals. Null gives false.
			Double.parseDouble(numberString);
		}
		catch (Exception e)
		{
			returnValue = false;
		}

		return returnValue;
	}
	
	/**
	 *  Is the passed date string formatted in the manner desired?  Includes
	 *  nonlenient checking of things like correct # of days in a month, etc.
	 * 
	 *  @param dateString something that might be a date
	 *  @param dateFormat a date format string.  For example "MM/dd/yyyy h:mm a"
	 *  @return true if the string is a date
	 */
	
	public static final boolean isDate(String dateString, String dateFormat)
	{
		try
		{			
			// A new formatter per call keeps this static method free of shared state, since
			// SimpleDateFormat is not thread-safe. Locale.US fixes month and AM/PM names to
			// English.
			SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.US);
			formatter.setLenient(false);
			// This parse returns null instead of throwing on a mismatch, and it only needs a
			// leading match: "12/31/2020abc" passes for "MM/dd/yyyy". Reaching the catch means a
			// null argument or an invalid pattern.
			Date date = formatter.parse(dateString, new ParsePosition(0));
			return (date != null);
		}
		catch (Exception e)
		{
			new CLEException("CLE-199",e.getClass() + " occurred in Validate.date: " + e.getMessage(),e);
			System.err.println(e.getClass() + " occurred in Validate.date: " + e.getMessage());
			e.printStackTrace();
		}
		
		return false;
	}
	
	// Matching through the ORO library; kept in its own class so that a missing
	// ORO jar shows up as a NoClassDefFoundError when this class is first used.
	private static class Oro
	{
		/**
		 * Perl5Matcher.matches needs the whole input to match. A pattern that fails to compile
		 * lands in the catch and gives false.
		 */
		public boolean regularExpression(String input, String regularExpression)
		{
			try
			{
				PatternCompiler compiler = new Perl5Compiler();
			    if (compiler == null)
			    {
			    	System.out.println("Validate: compiler is null - no exception");
			    }
				
				PatternMatcher matcher = new Perl5Matcher();
				Pattern pattern = compiler.compile(regularExpression);
				return matcher.matches(input, pattern);
			}
			catch (Exception e)
			{
				new CLEException("CLE-198",e.getClass() + " occurred in Validate.RE: " + e.getMessage(),e);
				System.err.println(e.getClass() + " occurred in Validate.RE: " + e.getMessage());
				e.printStackTrace();
			}
			
			return false;
		}
	}
	
	/**
	 *  Validates input against a regular expression using the Regexp RE in the jakarta
	 *  package.
	 * 
	 * 
	 *  @param input what the user submitted
	 *  @param regularExpression the regular expression to validate input against
	 *  @return true if the input matches the regular expression
	 */
	private static final boolean regularExpressionRegexp(String input, String regularExpression)
	{
		try
		{
			// RE.match succeeds when the pattern matches anywhere in the input, so a pattern that
			// must behave the same on both paths needs ^ and $ anchors.
			RE expression = new RE (regularExpression);
			return (expression.match(input));
		}
		catch (Exception e)
		{
			new CLEException("CLE-198",e.getClass() + " occurred in Validate.RE: " + e.getMessage(),e);
			System.err.println(e.getClass() + " occurred in Validate.RE: " + e.getMessage());
			e.printStackTrace();
		}
		
		return false;
	}

	/**
	 * Static and shared by all callers. Once ORO is found missing it stays off for the life of the
	 * class, and every later call goes straight to Jakarta Regexp.
	 */
	private static boolean bUseOro = true;

	/**
	 *  Validates input against a regular expression using the Oro class
	 *  IF the classes exist in the classpath.  If they do not exist, the non-ORO version (this package
	 *  regular expressions) are used
	 * 
	 * 
	 *  @param input what the user submitted
	 *  @param regularExpression the regular expression to validate input against
	 *  @return true if the input matches the regular expression
	 */
	public static final boolean regularExpression(String input, String regularExpression)
	{
		try
		{
			if (bUseOro == true)
			{
				try
				{
					// A missing ORO jar surfaces here as NoClassDefFoundError when Oro is first
					// loaded. Being an Error, it would pass the outer catch of Exception, so only
					// this inner catch handles it.
					Oro oro = new Oro();
					return oro.regularExpression(input,regularExpression);
				}
				catch (NoClassDefFoundError eUseOro)
				{
					// Apparently oro isn't in the classpath because this guy was thrown
					bUseOro = false;
					return regularExpressionRegexp(input,regularExpression);
				}
			}
			else
			{
				return regularExpressionRegexp(input,regularExpression);
			}
		}
		catch (Exception e)
		{
			new CLEException("CLE-198",e.getClass() + " occurred in Validate.RE: " + e.getMessage(),e);
			System.err.println(e.getClass() + " occurred in Validate.RE: " + e.getMessage());
			e.printStackTrace();
		}
		
		return false;
	}	
	
	/**
	 *  Returns random string that fits the given length
	 * 
	 *  @param strLength desired length of string
	 *  @return a random number string
	 */	
	public static final String randomNumberString(int strLength){
		// Gives a number with exactly strLength digits: for 3, offset is 100 and the result falls
		// in 100..998.
		long offset = (long)Math.pow(10, strLength - 1);
		long temp = (long)(Math.random() * (9 * offset - 1) + offset);
		return Long.toString(temp);		
	}
	
} // end of class
