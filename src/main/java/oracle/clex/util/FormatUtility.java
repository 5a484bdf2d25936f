package oracle.clex.util;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import oracle.cle.util.SimpleDate;

/**
 * Provides common methods for string formatting operations.  All methods
 * are defined as static public so they are accessible throughout the
 * system.
 *
 */
public class FormatUtility implements Serializable {
	public static final char ZERO = '0';
	public static final char SPACE = ' ';
	/**
	 * Fixed to Locale.US so amounts always use the dollar sign and US separators, whatever the
	 * server's default locale.
	 */
	private static final NumberFormat currencyFormat =
		NumberFormat.getCurrencyInstance(Locale.US);
	/**
	 * Uses the default locale at class load. The one-argument formatDouble uses it; the
	 * three-argument overload formats with a formatter of its own.
	 */
	private static final NumberFormat doubleFormat =
		NumberFormat.getInstance();
	/**
	 * Indexed by the zero-based Calendar.MONTH, so index 0 is January.
	 */
	private static final String [] sqlMonths = {
		"JAN", "FEB", "MAR", "APR", "MAY", "JUN",
		"JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
		
	
	/**
	 * Right justifies a long so that the result is a string of exactly
	 * <code>width</code> characters, padded on the left. If the long is wider
	 * than <code>width</code>, an empty string is returned.
	 * @param a_longToFormat The long to right justify
	 * @param a_width The final width of the right justified string.
	 * @param a_padCharacter The character to pad any blanks with.
	 * @return A String containing the right justified result.
	 */
	public static String rightJustify(long a_longToFormat, int a_width, char a_padCharacter) {
		// The minus sign counts toward the width: rightJustify(-5, 3, '0') gives "0-5".
		String stringToFormat = String.valueOf(a_longToFormat);
		String formattedString;

		// rightJustify(7, 3, '0') gives "007". rightJustify(1234, 3, '0') gives "" rather than a
		// truncated value.
		if (stringToFormat.length() < a_width) {
			StringBuffer buffer = new StringBuffer(stringToFormat);

			for (int i = stringToFormat.length(); i < a_width; i++) {
				buffer.insert(0, a_padCharacter);
			}

			formattedString = buffer.toString();
		}
		else if (stringToFormat.length() == a_width ) {
			formattedString = stringToFormat;
		}
		else {
			formattedString = "";     
		}

		return formattedString;     
	}

	/**
	 * Right justifies a String so that the result is a string of exactly
	 * <code>width</code> characters, padded on the left. If the String is
	 * wider than <code>width</code>, an empty string is returned.
	 * @param a_string The string to right justify
	 * @param a_width The final width of the right justified string.
	 * @param a_padCharacter The character to pad any blanks with.
	 * @return A String containing the right justified result.
	 */
	public static String rightJustify(String a_string, int a_width, char a_padCharacter) {
		// A null string is treated as empty, so with width 4 it yields four pad characters.
		String stringToFormat = (a_string == null) ? "" : a_string;
		String formattedString;

		if (stringToFormat.length() < a_width) {
			StringBuffer buffer = new StringBuffer(stringToFormat);

			for (int i = stringToFormat.length(); i < a_width; i++) {
				buffer.insert(0, a_padCharacter);
			}

			formattedString = buffer.toString();
		}
		else if (stringToFormat.length() == a_width ) {
			formattedString = stringToFormat;
		}
		else {
			// Over-wide input is dropped, not truncated.
			formattedString = "";     
		}

		return formattedString;     
	}

	/**
	 * Left justifies a String so that the result is a string of exactly
	 * <code>width</code> characters, padded on the right. If the String is
	 * wider than <code>width</code>, an empty string is returned.
	 * @param a_string The string to left justify
	 * @param a_width The final width of the justified string.
	 * @param a_padCharacter The character to pad any blanks with.
	 * @return A String containing the left justified result.
	 */
	public static String leftJustify(String a_string, int a_width, char a_padCharacter) {
		// A null string is treated as empty. leftJustify("", 5, '0') gives "00000".
		String stringToFormat = (a_string == null) ? "" : a_string;
		String formattedString;
		
		if (stringToFormat.length() < a_width) {
			StringBuffer buffer = new StringBuffer(stringToFormat);

			for (int i = stringToFormat.length(); i < a_width; i++) {
				buffer.append(a_padCharacter);
			}
			formattedString = buffer.toString();
		}
		else if (stringToFormat.length() == a_width ) {
			formattedString = stringToFormat;
		}
		else {
			formattedString = "";     
		}

		return formattedString;     
	}

	/**
	 * Returns a string representation of a calendar date.
	 * @param a_dateString The string to format as a calendar date.
	 * @return The calendar date formatted as
	 * MM/DD/YYYY
	 */
	public static String formatDateString(String a_dateString) {
		// Throws NullPointerException on null. Any length other than 6 or 8 after trimming gives
		// an empty string, not "N/A".
		String dateString = a_dateString.trim();
		String formattedString = "";

		if (dateString.length() == 6) {
			//Short date
			formattedString = formatShortDateString(dateString);
		}
		else if (dateString.length() == 8) {
			//Long date
			formattedString = formatLongDateString(dateString);
		}

		return formattedString;
	}
	

	/**
	 * Returns a short string representation of a calendar date. The date
	 * is expected as a six-character string of two-digit fields, the middle
	 * one being the month. If the string is not six characters long, the
	 * string "N/A" is returned.
	 * @param a_shortDateString The string to format as a calendar date.
	 * @return The short calendar date formatted as
	 * MM/DD/YYYY, "N/A" if the short date was not valid.
	 */
	public static String formatShortDateString(String a_shortDateString) {
		String formattedString = null;

		// Null input throws NullPointerException. Non-digit characters make the Integer
		// constructor throw NumberFormatException.
		if (a_shortDateString.length() == 6) {
			// One is subtracted from the middle field before it reaches SimpleDate, so "01" is
			// passed as 0.
			SimpleDate date = new SimpleDate(
				new Integer(a_shortDateString.substring(0,2)).intValue(),
				new Integer(a_shortDateString.substring(2,4)).intValue()  - 1,
				new Integer(a_shortDateString.substring(4,6)).intValue());
			Date d = date.toDate();
			a_shortDateString = new String(d.toString());

			//Build a pretty format.
			String yyyy = new String(a_shortDateString.substring(0,4));
			String mm = new String(a_shortDateString.substring(5,7));
			String dd = new String(a_shortDateString.substring(8,10));

			formattedString = new String(mm + "/" + dd + "/" + yyyy);
		}
		else {
			formattedString = new String("N/A");
		}

		return formattedString;
	}

	/**
	 * Returns a string representation of a calendar date. The date
	 * is expected as an eight-character string whose last six characters
	 * are two-digit fields, the middle one being the month. If the string is
	 * not eight characters long, the string "N/A" is returned.
	 * @param a_longDateString The string to format as a calendar date.
	 * @return The long calendar date formatted as
	 * MM/DD/YYYY, "N/A" if the long date was not valid.
	 */
	public static String formatLongDateString(String a_longDateString) {
		String formattedString;

		if (a_longDateString.length() == 8) {
			// The first two characters are skipped. Positions 2 to 8 supply the three two-digit
			// fields, and one is subtracted from the middle one.
			SimpleDate date = new SimpleDate(
				new Integer(a_longDateString.substring(2,4)).intValue(),
				new Integer(a_longDateString.substring(4,6)).intValue() - 1,
				new Integer(a_longDateString.substring(6,8)).intValue());
			Date d = date.toDate();
			a_longDateString = new String(d.toString());

			//Build a pretty format.
			String yyyy = new String(a_longDateString.substring(0,4));
			String mm = new String(a_longDateString.substring(5,7));
			String dd = new String(a_longDateString.substring(8,10));

			formattedString = new String(mm + "/" + dd + "/" + yyyy);
		}
		else {
			formattedString = new String("N/A");
		}

		return formattedString;
	}

	/**
	 * Returns a string of form HH:MM, given a valid shorttime string.
	 * @param a_shortTimeString The time as an HHmm string, i.e. "0645"
	 * @return The properly formatted time, i.e. 06:45
	 */
	public static String formatShortTimeString(String a_shortTimeString) {
		String HH;
		String MM;
		String formattedString;

		// Only null gives "N/A". Strings shorter than four characters throw
		// StringIndexOutOfBoundsException, and characters past the fourth are ignored.
		if (a_shortTimeString != null) {
			HH = new String(a_shortTimeString.substring(0,2));
			MM = new String(a_shortTimeString.substring(2,4));
			formattedString = new String(HH+":"+MM);
		}
		else {
			formattedString = new String("N/A");
		}

		return formattedString;
	}

	/**
	 * Returns a {@link Calendar} object
	 * representing a calendar date. The date is assumed to be in the form
	 * <em>MM/DD/YYYY</em>.
	 * @param a_date The date in <em>MM/DD/YYYY</em> format.
	 * @return A Calendar object that can be worked with.
	 */
	public static Calendar formatStringToCalendarDate(String a_date) {
		Calendar returnValue = null;

		//If its null, then just return null.
		if (a_date != null && !a_date.equals("")) {
			// Starts from the current instant, so hour, minute, second and millisecond keep their
			// current values. Only the date fields are replaced.
			Calendar calendarDate = Calendar.getInstance();

			// Fields are read by fixed position, so parts must be zero-padded. "03/05/2004"
			// parses, but "3/5/2004" throws NumberFormatException. The separators are never
			// checked.
			int month = Integer.parseInt(a_date.substring(0,2)) - 1;
			int day = Integer.parseInt(a_date.substring(3,5));
			int year = Integer.parseInt(a_date.substring(6,10));
			calendarDate.set(Calendar.MONTH,month);
			calendarDate.set(Calendar.DATE,day);
			calendarDate.set(Calendar.YEAR,year);

			returnValue = calendarDate;          
		}

		return returnValue;
	}

	/**
	 * Returns a string of the form MM/DD/YYYY, given a
	 * calendar date.
	 * @param a_calendar The calendar from which the string of form MM/DD/YYYY
	 * is to be created.
	 * @return A String object that has this calendar in MM/DD/YYYY format.
	 */
	public static String formatCalendarDate(Calendar a_calendar) {
		String returnValue = "N/A";

		if (a_calendar != null) {
			// Calendar.MONTH is zero-based, hence the +1. March gives "03".
			String month = rightJustify(a_calendar.get(Calendar.MONTH)+1,2,ZERO);
			String day = rightJustify(a_calendar.get(Calendar.DATE),2,ZERO);
			int year = a_calendar.get(Calendar.YEAR);

			returnValue = month+"/"+day+"/"+year;
		}

		return returnValue;
	}

	/**
	 * Returns a valid time string from a Calendar object.
	 * @param a_calendar A calendar object to convert to String.
	 * @return A String object of form HH:MM:SS.
	 */
	public static String formatLongCalendarTimeToString(Calendar a_calendar) {
		String returnValue = "N/A";

		if (a_calendar != null) {
			// Calendar.HOUR is the 12-hour field, 0 to 11, so noon and midnight both read 0. No
			// AM/PM marker is added.
			String hour = rightJustify(a_calendar.get(Calendar.HOUR),2,ZERO);
			String minutes = rightJustify(a_calendar.get(Calendar.MINUTE),2,ZERO);
			String seconds = rightJustify(a_calendar.get(Calendar.SECOND),2,ZERO);

			//12-hour clock: show 12 instead of 00
			if(hour.equals("00")){
				hour = "12";
			}
			
			returnValue = hour+":"+minutes+":" + seconds;
		}

		return returnValue;
	}

	/**
	 * Returns an integer representing a given calendar date's
	 * Julian date.
	 * @param cal The calendar date
	 * @return An integer whose value is equivalent to the Julian date.
	 */
	public static int formatToJulianDate(Calendar cal) {
		int returnValue = 0;

		if (cal != null) {
			// Year times 1000 plus day of year: 1 February 2004 gives 2004032. A null calendar
			// gives 0.
			returnValue = cal.get(Calendar.YEAR)*1000+cal.get(Calendar.DAY_OF_YEAR);
		}

		return returnValue;
	}

	/**
	 * Gets a SQL formatted date of the form DD-MON-YYYY
	 * @param a_calendar The calendar from which the string of form DD-MON-YYYY
	 * is to be created.
	 * @return A String object that represents DD-MON-YYYY for the given date.
	 */
	public static String formatToSQLDate(Calendar a_calendar) {
		String returnValue = null;

		if (a_calendar != null) {
			int monthNum = a_calendar.get(Calendar.MONTH);

			// Any month number outside 0 to 11 yields null instead of indexing past the array. 5
			// March 2004 gives "05-MAR-2004".
			if (monthNum >= 0 && monthNum <= 11) {
				String month = sqlMonths[monthNum];
				String day = rightJustify(a_calendar.get(Calendar.DATE),2,ZERO);
				int year = a_calendar.get(Calendar.YEAR);

				returnValue = day+"-"+month+"-"+year;
			}
		}

		return returnValue;
	}

	/**
	 * Formats a double NumberFormat.getCurrencyInstance( Locale.US ).
	 * @param d The double to format as currency.
	 * @return The double in currency form.
	 */
	public static synchronized String formatCurrency(double d) {
		return currencyFormat.format(d);
	}

	/**
	 * Formats a Double using NumberFormat.getCurrencyInstance( Locale.US ).
	 * @param d The double to format as currency.
	 * @return The double in currency form.
	 */
	public static synchronized String formatCurrency(Double d) {
		// This resolves to format(Object), so a null Double throws IllegalArgumentException.
		return currencyFormat.format(d);
	}

	/**
	 * Formats a Integer using NumberFormat.getCurrencyInstance( Locale.US ).
	 * @param i The integer to format as currency.
	 * @return The integer in currency form.
	 */
	public static synchronized String formatCurrency(Integer i) {
		// The value goes through its decimal string, so 1500 prints as "$1,500.00". A null Integer
		// throws NullPointerException.
		return currencyFormat.format(new Double(i.toString()));
	}

	/**
	 * Formats a double using NumberFormat.getInstance().
	 * @param d The double to format.
	 * @return The formatted double, through NumberFormat.getInstance().
	 */
	public static synchronized String formatDouble(double d) {
		// NumberFormat is not thread-safe, so the shared formatters are used one call at a time.
		return doubleFormat.format(d);
	}

	/**
	 * Formats a double using NumberFormat.getInstance().
	 * @param d The double to format.
	 * @param decPlaces The number of decimal places to return.
	 * @param groupingUsed Sets whether or not the number should be grouped by
	 * thousands.
	 * @return The formatted double, through NumberFormat.getInstance().
	 */
	public static String formatDouble(double d, int decPlaces, boolean groupingUsed) {
		// A formatter of its own, so these settings reach neither other callers nor other threads.
		NumberFormat doubleFormat = NumberFormat.getInstance();
		doubleFormat.setGroupingUsed(groupingUsed);
		doubleFormat.setMinimumFractionDigits(decPlaces);
		doubleFormat.setMaximumFractionDigits(decPlaces);

		return doubleFormat.format(d);
	}

	/**
	 * Gets a formatted date of the form MM/DD/YYYY
	 * @return A String object that represents
	 * MM/DD/YYYY for the current date.
	 */
	public static String formattedCurrentDate() {
		Calendar rightNow = Calendar.getInstance();

		// No zero padding here, so 5 March 2004 gives "3/5/2004", unlike formatCalendarDate's
		// "03/05/2004".
		return new StringBuffer().append( rightNow.get( Calendar.MONTH ) +
					1 ).append( "/" ).append( rightNow.get( Calendar.DATE ) ).append( "/" ).append( rightNow.get( Calendar.YEAR ) ).toString();
	}

	/**
	 * Centers a string within <code>width</code> characters, padding
	 * both sides. A string that is already at least <code>width</code>
	 * characters long is returned unchanged.
	 * @param a_string The string to format.
	 * @param a_width The final width of the formatted string.
	 * @param a_padCharacter The character to pad with if necessary.
	 * @return A String containing the centered result with the
	 * right number of pad characters.
	 */
	public static String center(String a_string, int a_width, char a_padCharacter) {
		String stringToFormat = (a_string == null) ? "" : a_string;
		String formattedString;
		// The odd leftover goes on the right: "ab" in width 5 gets one pad on the left and two on
		// the right. The negative pads from over-long input are never used because of the length
		// check below.
		int leftPad = (a_width - stringToFormat.length())/2;
		int rightPad = a_width - (leftPad + stringToFormat.length());

		if (stringToFormat.length() < a_width) {
			StringBuffer buffer = new StringBuffer(stringToFormat);

			//Add in leftPad.
			for (int i = 0; i < leftPad; i++) {
				buffer.insert(0, a_padCharacter);
			}

			//Add in rightPad.
			for (int i = 0; i < rightPad; i++) {
				buffer.append(a_padCharacter);
			}

			formattedString = buffer.toString();
		}
		else {
			formattedString = stringToFormat;
		}

		return formattedString;
	}
	
	/**
	 * Testing
	 */
	public static void main(String[] a_args){
		String test = "";
		
		System.out.println(test.length());
		
		System.out.println(FormatUtility.leftJustify(test, 5, '0'));
	}
}
