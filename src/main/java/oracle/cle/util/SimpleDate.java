/*
 * Holds a calendar date and time of day as six plain int fields, filled from the clock, from a
 * java.util.Date, from parts or from a parsed string. Ordering (isSame, isBefore, isAfter,
 * liesWithin) compares fields first and falls back to toDate, which rebuilds a GregorianCalendar
 * from the year and the day of year that julianDay computes. Conversions between day of year and
 * month/day treat every year divisible by 4 as a leap year. getDateDifference estimates a span
 * from milliseconds and then steps a calendar one unit at a time to the exact count. The setters
 * accept any value without checks.
 */
package oracle.cle.util;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import oracle.cle.exception.CLEException;

public class SimpleDate implements Serializable {

    public static final int FORMAT_YMD    = 0 ;
    public static final int FORMAT_HMS    = 1 ;
    public static final int FORMAT_YMDHMS = 2 ;
    public static final int FORMAT_MDY    = 3 ;
    public static final int FORMAT_MONDY  = 4 ;
    public static final int FORMAT_DMONY  = 5 ;

    /**
     * 365.25 days of 86400 s; SECONDS_PER_MONTH below is one twelfth of it (2629800), so
     * totalSeconds works on a fixed linear scale rather than real month lengths.
     */
    private static final long SECONDS_PER_YEAR   = 31557600 ;

    private static final long SECONDS_PER_MONTH  = 2629800 ;
    private static final long SECONDS_PER_DAY    = 86400 ;

    private static final long SECONDS_PER_HOUR   = 3600 ;
    private static final long SECONDS_PER_MINUTE = 60 ;

    // approximate lengths used to estimate date differences
    private static final double DAY_MILLIS   = 8.64054E07 ;
    private static final double WEEK_MILLIS  = DAY_MILLIS*7 ;
    /**
     * Used only by getEstDiff to turn a millisecond span into a rough count, which
     * getDateDifference then corrects by stepping.
     */
    private static final double MONTH_MILLIS = 2.62989955845E09;
    private static final double YEAR_MILLIS  = 3.157253316E10;


    /**
     * Indexed by month - 1, so month 1 is January.
     */
    private String[] months = {"January", "February", "March",
                            "April", "May", "June", "July", "August", "September", "October",            "November", "December"} ;


    /**
     * Upper-case names used for FORMAT_DMONY output and matched by setDayMonthYear after it
     * upper-cases the input.
     */
    private String[] shortMonths = {"JAN", "FEB", "MAR",
                            "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT",            "NOV", "DEC"} ;


	/**
	 * Non-leap month lengths; getLastDayOfMonth substitutes 29 for February in leap years.
	 */
	private static int endOfMonths[] = {31,28,31,30,31,30,31,31,30,31,30,31};




    /**
     * Month runs from 1 to 12 and hour from 0 to 23 as read from HOUR_OF_DAY; nothing normalises
     * out-of-range values until toDate hands them to the lenient calendar.
     */
    private int year ;
    private int month ;
    private int day ;
    private int hour ;
    private int minute ;
    private int second ;

    /**
     * Time of day is fixed at midnight.
     */
    public SimpleDate(int aYear,
                      int aMonth,
                      int aDay) {
        super() ;
        this.year = aYear ;
        this.month = aMonth ;
        this.day = aDay ;
        this.hour = 0 ;
        this.minute = 0 ;
        this.second = 0 ;
    }

    public SimpleDate(int aYear,
                      int aMonth,
                      int aDay,
                      int anHour,
                      int aMinute,
                      int aSecond) {
        super() ;
        this.year = aYear ;
        this.month = aMonth ;
        this.day = aDay ;
        this.hour = anHour ;
        this.minute = aMinute ;
        this.second = aSecond ;
    }

    /**
     * Copies the six ints, so later setter calls on either object do not affect the other.
     */
    public SimpleDate(SimpleDate aSimpleDate) {
        super() ;
        this.year = aSimpleDate.getYear() ;
        this.month = aSimpleDate.getMonth() ;
        this.day = aSimpleDate.getDay() ;
        this.hour = aSimpleDate.getHour() ;
        this.minute = aSimpleDate.getMinute() ;
        this.second = aSimpleDate.getSecond() ;
    }

    /**
     * Reads the clock in the default time zone and converts the day of year back to month and day
     * through julianToMonthDay instead of reading MONTH and DAY_OF_MONTH.
     */
    public SimpleDate() {
        super() ;

        Calendar now = Calendar.getInstance() ;
        now.setTime(new Date()) ;

        this.year = now.get(Calendar.YEAR) ;

        int[] monDay = julianToMonthDay(this.year, now.get(Calendar.DAY_OF_YEAR)) ;

        this.month = monDay[0] ;
        this.day = monDay[1] ;
        this.hour = now.get(Calendar.HOUR_OF_DAY) ;
        this.minute = now.get(Calendar.MINUTE) ;
        this.second = now.get(Calendar.SECOND) ;

    }

    /**
     * Only the date part of aDate is kept; the time is reset to midnight.
     */
    public SimpleDate(Date aDate) {
        super() ;

        Calendar cal = Calendar.getInstance() ;
        cal.setTime(aDate) ;
        this.year = cal.get(Calendar.YEAR) ;

        int[] monDay = julianToMonthDay(this.year, cal.get(Calendar.DAY_OF_YEAR)) ;
        this.month = monDay[0] ;
        this.day = monDay[1] ;

        this.hour = 0 ;
        this.minute = 0 ;
        this.second = 0 ;
    }

    /**
     * Calls this() first, so any field the chosen format leaves unset keeps the current clock
     * value; FORMAT_YMD and FORMAT_MDY, for example, leave hour, minute and second at the time of
     * construction.
     */
    public SimpleDate(String aString, int aFormatOption) {
        this() ;

        try {
            switch (aFormatOption) {
                // Example 2004-03-15: the text before the first dash gives 2004, the text between
                // the dashes gives "03" and so 3, and the text after the last dash gives 15.
                case FORMAT_YMD: this.year = new Integer(aString.substring(0,aString.indexOf("-"))).intValue() ;
                                 this.month = new Integer(aString.substring(aString.indexOf("-")+1,aString.lastIndexOf("-"))).intValue() ;
                                 this.day = new Integer(aString.substring(aString.lastIndexOf("-")+1)).intValue() ;
                                 break ;
                // The unsupported formats raise RuntimeException, which the first catch rethrows
                // to the caller.
                case FORMAT_HMS: throwException("FORMAT_HMS not yet supported in Constructor") ;
                                 break ;
                case FORMAT_YMDHMS: throwException("FORMAT_YMDHMS not yet supported in Constructor") ;
                                 break ;
                // Example 04-14-1996 gives month 4, day 14 and year 1996.
                case FORMAT_MDY: this.month = new Integer(aString.substring(0,aString.indexOf("-"))).intValue() ;
                                 this.day = new Integer(aString.substring(aString.indexOf("-")+1,aString.lastIndexOf("-"))).intValue() ;
                                 this.year = new Integer(aString.substring(aString.lastIndexOf("-")+1)).intValue() ;
                                 break ;
                case FORMAT_MONDY: throwException("FORMAT_MONDY not yet supported in Constructor") ;
                                 break ;
                case FORMAT_DMONY: this.setDayMonthYear(aString) ;
                                 break ;

                // An unknown option leaves the object at the current date and time.
                default: break ;
            }
        } catch (RuntimeException rte) {
		// Unchecked failures propagate: NumberFormatException for a non-numeric part, and
		// StringIndexOutOfBoundsException when the dashes are missing.
		throw rte;
	    } catch (Exception e) {
            // Reached only by the checked Exception that setDayMonthYear throws for an unknown
            // month name; the message goes to standard error and the fields keep their
            // current-time values.
            new CLEException("CLE-133",e.toString() + " Error in Parsing " + aString + " as a date",e) ;
            System.err.println("Error parsing date string") ;
        }
    }


    /**
     * Uses an unchecked exception so that the constructor's RuntimeException branch passes it
     * straight to the caller.
     */
    private void throwException(String reason) {

    throw new RuntimeException(reason);
    }

    /**
     * Return a timeStamp() in the format HH:MM:SS
     */

    public static String timeStamp() {
        // Two-digit padding gives values such as 09:05:07.
        return new SimpleDate().toString(SimpleDate.FORMAT_HMS) ;
    }

    /**
     * Return a timeStamp() in the format YYYY-MM-DD HH:MM:SS
     */

    public static String dateTimeStamp() {
        return new SimpleDate().toString(SimpleDate.FORMAT_YMDHMS) ;
    }

    /**
     * Each field is multiplied by a fixed unit length; the unit constants are long, so year *
     * SECONDS_PER_YEAR is computed in long, and year 2000 alone contributes 63115200000 without
     * int overflow.
     */
    public long totalSeconds() {
        long result = 0 ;

        result += (this.year * SECONDS_PER_YEAR) ;
        result += (this.month * SECONDS_PER_MONTH) ;
        result += (this.day * SECONDS_PER_DAY) ;
        result += (this.hour * SECONDS_PER_HOUR) ;
        result += (this.minute * SECONDS_PER_MINUTE) ;
        result += this.second ;

        return result ;
    }

    /**
     * Compare two sets of dates and return true if the sets of dates match
     * false otherwise.
     */
    public boolean isSame(SimpleDate aSimpleDate) {
        // Exact equality of all six raw fields with no normalisation, so an out-of-range value
        // such as hour 24 never matches 00:00 of the next day.
        if (this.year == aSimpleDate.getYear() &&
              this.month == aSimpleDate.getMonth() &&
                 this.day == aSimpleDate.getDay() &&
                    this.hour == aSimpleDate.getHour() &&
                       this.minute == aSimpleDate.getMinute() &&
                          this.second == aSimpleDate.getSecond()) {
            return true ;
        } else {
            return false ;
        }
    }

    /**
     * Return a boolean if this date is before aSimpDate
     */

    public boolean isBefore(SimpleDate aSimpleDate) {

        // Field checks from year down to second return false as soon as this date is later; any
        // case they do not rule out, including every year that is smaller, is decided by comparing
        // toDate() values.
        if (this.isSame(aSimpleDate))
            return false ;

        // extract all the parts
        int aYear = aSimpleDate.getYear() ;
        int aMonth = aSimpleDate.getMonth() ;
        int aDay = aSimpleDate.getDay() ;
        int anHour = aSimpleDate.getHour() ;
        int aMinute = aSimpleDate.getMinute() ;
        int aSecond = aSimpleDate.getSecond() ;

        // if the year is greater compare false
        if (this.year > aYear)
            return false ;

        // if the year is equivalent then check month
        if (this.year == aYear) {
            // Example: 2004-05-01 against 2004-03-20 has equal years and 5 > 3, so the result is
            // false without building any calendar.
            if (this.month > aMonth)
                return false ;
            // if the month is equivalent check day
            if (this.month == aMonth) {
                if (this.day > aDay)
                    return false ;
                // if the day is equivalent check hour
                if (this.day == aDay) {
                    if (this.hour > anHour)
                        return false ;
                    // if hour is equiv then check minute
                    if (this.hour == anHour) {
                        if (this.minute > aMinute)
                            return false ;
                        // if minute is equiv check second
                        if (this.minute == aMinute) {
                            if (this.second > aSecond)
                                return false ;
                        }
                    }
                }
            }
        }
        // the field comparison did not rule it out, so compare the
        // converted dates

        if (this.toDate().before(aSimpleDate.toDate()))
            return true;
        else
            return false;
    }

    /**
     * Return a boolean if this date is after aSimpDate
     */

    public boolean isAfter(SimpleDate aSimpleDate) {
        // Defined as neither same nor before, so for unequal dates it is the exact complement of
        // isBefore, and the two never both hold.
        if (this.isSame(aSimpleDate))
            return false ;

        if (this.isBefore(aSimpleDate)) {
            return false ;
        }

        return true ;
    }


   /**
    * returns true if this date is within firstDate and secondDate
    * inclusive.
    */
    public boolean liesWithin(SimpleDate firstDate, SimpleDate secondDate) {


        // Testing the endpoints first makes both bounds inclusive.
        if (this.isSame(firstDate) || this.isSame(secondDate))
            return true;

        // Expects firstDate no later than secondDate; if the bounds are reversed, any date equal
        // to neither one is before firstDate or after secondDate, so the result is false.
        if (this.isBefore(firstDate))
            return false;

        if (this.isAfter(secondDate))
            return false;
        return  true   ;


    }
    /////////////////////
    // Getters-Setters //
    /////////////////////

    public int getYear() {
        return this.year ;
    }

    public int getMonth() {
        return this.month ;
    }

    public int getDay() {
        return this.day ;
    }

    public int getHour() {
        return this.hour ;
    }

    public int getMinute() {
        return this.minute ;
    }

    public int getSecond() {
        return this.second ;
    }

    public void setYear(int anInt) {
        this.year = anInt ;
    }

    public void setMonth(int anInt) {
        this.month = anInt ;
    }

    public void setDay(int anInt) {
        this.day = anInt ;
    }

    public void setHour(int anInt) {
        this.hour = anInt ;
    }

    public void setMinute(int anInt) {
        this.minute = anInt ;
    }

    public void setSecond(int anInt) {
        this.second = anInt ;
    }


    // STATIC METHODS


    /**
     * Returns a java.util.Date object for the current date/time
     */
    public static Date getCurrentDate() {
        Calendar currentTime = Calendar.getInstance() ;
        return currentTime.getTime() ;
    }

    /**
     * Convert a julian day into a month and day format.
     * @param year The year to compute the julian day.
     * @param jday The julian day from while to compute.
     * @return Array with month as month[0] and day of month at month[1].
     */
    public static int[] julianToMonthDay(int year, int jday) {

        int[] not_leap = {31,28,31,30,31,30,31,31,30,31,30,31};
        int[] leap = {31,29,31,30,31,30,31,31,30,31,30,31};

        boolean leapYear = false ;
        int[] monthAndDay = {0,0} ;

        // Any year divisible by 4 counts as a leap year, the same rule julianDay and
        // getLastDayOfMonth use.
        if (year % 4 == 0) {
            leapYear = true ;
        }

        // A day number above the year's length prints a message and yields null; zero or negative
        // numbers are not rejected and come back as January, e.g. jday 0 gives {1, 0}.
        if (leapYear && jday > 366) {
            System.err.println("Only 366 days in a leap year!!!");
            return null;
        } else if (!leapYear && jday > 365) {
            System.err.println("Only 365 days in a non leap year!!!");
            return null;
        } else {


            int numdays = 0;

            for (int i=0; i < 12; i++) {

                int j;
                if ( leapYear ) {
                    j = leap[i];
                } else {
                    j = not_leap[i];
                }

                numdays += j;
                // Example, year 2004 with jday 60: after January numdays is 31, after February it
                // is 60 >= 60, so the month is 2 and the day is 60 - (60 - 29) = 29.
                if (numdays >= jday) {
                    monthAndDay[0] = i + 1 ;
                    monthAndDay[1] = jday - (numdays-j) ;
                    return monthAndDay ;
                }
            }
        }
        // Reached only if the loop ends without a match, which the range check above rules out.
        return null;

    }

    /**
     * Returns julian day of year.  The day is based on a 365 day year and
     * a 366 day year if a leap year.
     * @param aYear The year to compute the julian day.
     * @param aMonth The month of year to compute
     * @param aDay The day of month to compute
     * @return the julian day as an int
     */
    static public int julianDay(int aYear, int aMonth, int aDay) {

        int[] not_leap = {31,28,31,30,31,30,31,31,30,31,30,31};
        int[] leap = {31,29,31,30,31,30,31,31,30,31,30,31};
        boolean ly = false;

        if (aYear % 4 == 0) {
            ly = true ;
        }

	// Adds the lengths of the months before aMonth and then aDay; e.g. 2004-03-01 gives 31 + 29 +
	// 1 = 61. aDay is unchecked, an aMonth of 1 or less adds nothing, and an aMonth of 14 or more
	// throws ArrayIndexOutOfBoundsException.
	int numdays = 0;
	for (int i=0; i < aMonth - 1; i++) {
	    int j;
	    if ( ly ) {
		j = leap[i];
	    } else {
		j = not_leap[i];
	    }
	    numdays += j;
	}

	return numdays + aDay;
    }

    /**
     * Returns julian day of year of this date.  The day is based on a 365 day
     * year and a 366 day year if a leap year.
     * @return the julian day as an int
     */
    public int julianDay() {
        int aYear = this.getYear() ;
        int aMonth = this.getMonth() ;
        int aDay = this.getDay() ;
        return julianDay(aYear, aMonth, aDay) ;
    }

    public String toString(int aFormatOption) {

        String returnString = "" ;
        // With a minimum of two integer digits, 3 prints as 03 while 2004 prints whole; grouping
        // is off, so years get no separator.
        NumberFormat format = NumberFormat.getInstance();
        format.setMinimumIntegerDigits(2) ;
        format.setGroupingUsed(false) ;

        switch (aFormatOption) {
            // The case labels are the numeric values of the FORMAT_ constants, from 0 for YMD
            // through 5 for DMONY.
            case 0: returnString = "" + format.format(this.year) + "-" +
                            format.format(this.month) + "-" +
                                             format.format(this.day) ;
                break ;
            case 1: returnString = "" + format.format(this.hour) + ":" +
                            format.format(this.minute) + ":" +
                                              format.format(this.second) ;
                break ;
            case 2: returnString = "" + format.format(this.year) + "-" +
                            format.format(this.month) + "-" +
                     format.format(this.day) + " " +
                                    format.format(this.hour) + ":" +
                            format.format(this.minute) + ":" +
                             format.format(this.second) ;
                break ;
            case 3: returnString = "" + format.format(this.month) + "-" +
                            format.format(this.day) + "-" +
                                    format.format(this.year) ;
                break ;
            // For 2004-03-05 this gives March 05, 2004; a month outside 1 to 12 throws
            // ArrayIndexOutOfBoundsException here and in case 5.
            case 4: returnString = "" + months[this.month - 1] + " " +
                                            format.format(this.day) + ", " +
                                                         format.format(this.year) ;
                break ;

            // Gives 05-MAR-2004, the layout setDayMonthYear parses.
            case 5: returnString = "" + format.format(this.day) + "-" +
                                                 getSubStringMonth(this.month) + "-" +
                                                               format.format(this.year) ;
                 break;

            default: returnString = "INVALID FORMAT GIVEN" ;
                break ;
        }
        return returnString ;
    }

    /**
     * monthNo is 1-based; values outside 1 to 12 throw ArrayIndexOutOfBoundsException.
     */
    public String getStringMonth(int monthNo){

       return (months[monthNo-1]);

    }

    public String getSubStringMonth(int monthNo){

       return (shortMonths[monthNo-1]);

    }



    /**
     * Java util class for computing the number of days in a month.
     *
     * @param month The month to compute
     * @param year The year to compute
     * @return The last day of the month.
     */
    public static int getLastDayOfMonth(int month, int year) {
        // February in a year divisible by 4 gives 29, and any other month gives its table value;
        // e.g. (2, 2004) gives 29 and (2, 2003) gives 28.
        return (((year % 4 == 0) & (month == 2)) ? 29 :
		endOfMonths[month - 1]);
    }


    /**
     * A null on either side raises CLEException CLE-134; otherwise the instance method does the
     * work.
     */
    public static int getDateDifference(int calUnit, SimpleDate fromDate, SimpleDate toDate) throws Exception{
        int diff = 0;
        if(fromDate != null && toDate != null){
            diff = fromDate.getDateDifference(calUnit, toDate);
        }else{
            throw new CLEException("CLE-134", "SimpleDate "+ "(fromDate/toDate) is null.");
        }

        return diff;
    }




    /**
     * Positive when toDate is later than this date, negative when earlier, and 0 when the two are
     * the same.
     */
    public int getDateDifference(int calUnit, SimpleDate toDate) throws Exception {
        SimpleDate sd1 = this;
        SimpleDate sd2 = toDate;
        boolean neg = false;
        if(toDate != null){
            // Swapping makes sd1 the earlier date, so the stepping loop only moves forward; neg
            // restores the sign at the end.
            if(sd1.isAfter(sd2)){
                SimpleDate temp = null;
                temp = sd1;
                sd1 = sd2;
                sd2 = temp;
                neg = true;
            }

            // start just below the estimate and step forward until c1 passes c2
            int estimate = getEstDiff(calUnit, sd1, sd2);
            GregorianCalendar c1 = new GregorianCalendar();
            c1.setTime(sd1.toDate());
            GregorianCalendar c2 = new GregorianCalendar();
            c2.setTime(sd2.toDate());

            // c1 is i units past sd1 each time it is tested, and the first offset tested is
            // estimate - 1. Example, Jan 1 to Jan 11 in days: the estimate is 10; the loop tests
            // Jan 10, then Jan 11 (equal, not after), then Jan 12 (after) with i = 11, and returns
            // 10, or 1 - 11 = -10 when neg is set. The first test already passing c2 returns
            // estimate - 2 with no further check, so the estimate must not be more than one unit
            // high.
            c1.add(calUnit, estimate -2);
            int i = estimate -1;
            while(true){
                c1.add(calUnit, 1);
                if(c1.after(c2)){
                    return (neg)? 1 - i : i - 1;
                }
                i++;
            }
        }else{
            throw new CLEException("CLE-134", "SimpleDate "+ "(fromDate/toDate) is null.");
        }
    }

    /**
     * Divides the span by a rough unit length and rounds to nearest by adding 0.5 before the int
     * cast; diff is non-negative after the caller's swap. Calendar.DATE has the same value as
     * DAY_OF_MONTH, so it takes the day case too. Any other unit, such as HOUR, gives 0, and
     * getDateDifference then steps from one unit before sd1.
     */
    private int getEstDiff(int calUnit, SimpleDate sd1, SimpleDate sd2){
        long diff = sd2.toDate().getTime() - sd1.toDate().getTime();

        switch (calUnit) {

            case Calendar.DAY_OF_MONTH:
            case Calendar.DAY_OF_WEEK_IN_MONTH:
                return (int)((diff/DAY_MILLIS) + 0.5);

            case Calendar.WEEK_OF_YEAR:
                return (int)((diff/WEEK_MILLIS) + 0.5);


            case Calendar.MONTH:
                return (int)((diff/MONTH_MILLIS) + 0.5);

            case Calendar.YEAR:
                return (int)((diff/YEAR_MILLIS) + 0.5);

        }
        return 0;
	}





	

    /**
     * Convert a SimpleDate object to a java.util.Date object
     */
	
    public Date toDate() {

        // Starts from the current time in the default zone and overwrites the date and time
        // fields; DAY_OF_YEAR is the only date field set, so together with YEAR it fixes the day,
        // and the lenient calendar carries a day past the year's end into the next year.
        GregorianCalendar gc = new GregorianCalendar();
        
        gc.set(gc.DAY_OF_YEAR, this.julianDay());
        gc.set(gc.YEAR, this.getYear());
        gc.set(gc.HOUR_OF_DAY, this.hour);
        gc.set(gc.MINUTE, this.minute);
        gc.set(gc.SECOND, this.second);
        gc.set(gc.MILLISECOND, 0);

	return gc.getTime() ;
    }

    /**
     * The result keeps the time-of-day milliseconds that toDate produced.
     */
    public java.sql.Date toSqlDate(){

	Date utilDate = this.toDate() ;

	return new java.sql.Date(utilDate.getTime()) ;

    }

    public static java.sql.Date getCurrentSQLDate() {
	return new java.sql.Date(System.currentTimeMillis()) ;
    }

    /**
     * Parse a date string like DD-MON-YYYY into this SimpleDate.
     */

    private void setDayMonthYear(String text) throws Exception {

      // Example 12-Jul-1995: the text between the dashes is Jul, upper-cased to JUL and found at
      // index 6, so aMonth is 7; the outer parts give day 12 and year 1995.
      int aMonth = -1 ;
      String textMonth = text.substring(text.indexOf("-")+1, text.lastIndexOf("-")) ;

      if (textMonth != null) {
          textMonth = textMonth.toUpperCase();
      }

      List shorts = Arrays.asList(shortMonths) ;
      aMonth = shorts.indexOf(textMonth) + 1 ;

      // An unknown name makes indexOf return -1, so aMonth is 0, and the checked Exception is
      // caught by the string constructor.
      if (aMonth == 0) {
          throw new Exception("The month: "+textMonth+" is invalid.") ;
      }

			int aDay = new Integer(text.substring(0,text.indexOf("-"))).intValue() ;
			int aYear = new Integer(text.substring(text.lastIndexOf("-")+1)).intValue() ;


			// Values outside these bounds leave all three fields unchanged with no error; the day
			// is not checked against the month's real length.
			if(0<aDay && aDay<32 && 0<aMonth && aMonth<13 && 0<aYear){
				this.day = aDay;
				this.month = aMonth;
				this.year = aYear;
			}
    }

    /**
     * Test Class
     */
    public static void main(String[] args) {

        // Prints conversions and the day, week, month and year differences from 12-Jul-1995 to
        // 14-Apr-1996 to standard error, once through the instance method and once through the
        // static one.
        SimpleDate sd1 = new SimpleDate("12-Jul-1995", SimpleDate.FORMAT_DMONY);
        SimpleDate sd2 = new SimpleDate("04-14-1996", SimpleDate.FORMAT_MDY);
	SimpleDate sd3 = new SimpleDate() ;

        System.err.println("FirstDate: " + sd1.toString(SimpleDate.FORMAT_DMONY));
        System.err.println("FirstDate: " + sd1.toDate());
        System.err.println("FirstDate: " + sd1.getMonth());
	System.err.println("MyDate: " + sd3.toString(SimpleDate.FORMAT_DMONY));
        int daysDiff   = 0;
        int weeksDiff  = 0;
        int monthsDiff = 0;
        int yearsDiff  = 0;

	System.err.println("Instance Test");

        try{
            daysDiff   = sd1.getDateDifference(Calendar.DAY_OF_MONTH, sd2);
            System.err.println("Difference: " + daysDiff);
            weeksDiff  = sd1.getDateDifference(Calendar.WEEK_OF_YEAR, sd2);
            System.err.println("Difference: " + weeksDiff);
            monthsDiff = sd1.getDateDifference(Calendar.MONTH, sd2);
            System.err.println("Difference: " + monthsDiff);
            yearsDiff  = sd1.getDateDifference(Calendar.YEAR, sd2);
            System.err.println("Difference: " + yearsDiff);
        }catch(Exception e){
            System.err.println(e.toString());
        }


	System.err.println("Static Test");

	try{
            daysDiff   = SimpleDate.getDateDifference(Calendar.DATE, sd1, sd2);
            System.err.println("Difference: " + daysDiff);
            weeksDiff  = SimpleDate.getDateDifference(Calendar.WEEK_OF_YEAR, sd1, sd2);
            System.err.println("Difference: " + weeksDiff);
            monthsDiff = SimpleDate.getDateDifference(Calendar.MONTH, sd1, sd2);
            System.err.println("Difference: " + monthsDiff);
            yearsDiff  = SimpleDate.getDateDifference(Calendar.YEAR, sd1, sd2);
            System.err.println("Difference: " + yearsDiff);
        }catch(Exception e){
            System.err.println(e.toString());
        }

    }


}
