/*
 * Turns a semicolon-separated schedule string of name:value fields into a scheduler Schedule.
 * parseSchedule first collects the fields into a map and requires start_time. It then validates
 * the time zone and grace period and builds a one-time schedule, which it replaces with a yearly,
 * monthly, weekly, daily or interval schedule when frequency names one. Dates go through getDate,
 * which parses with a shared formatter under a lock and then checks the hour, minute, month and
 * day by hand. getIntArray turns the comma lists in days and months into ints.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.io.PrintStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProfileScheduleParser
{
    /**
     * SimpleDateFormat is not thread safe, so every call to getDate synchronizes on this shared
     * static instance.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yy-MM-dd HH:mm");

    /**
     * Parse the schedule string
     */
    protected static Schedule parseSchedule(String schedule,
    		ResourceBundle rb, PrintStream err, Logger logger) throws Exception
    {
        // The method returns null after it has printed an error for a bad time zone, grace period,
        // interval or time of day. It throws when start_time is missing or a date is invalid, and
        // lets list parse errors from getIntArray escape.
        Schedule result = null;
        StringTokenizer st = new StringTokenizer(schedule, ";");

        /*
         * First fill in the fields into a map (field_name -> value string)
         * Then this map will be used to construct the result Schedule
         */
        HashMap map = new HashMap();
        while (st.hasMoreTokens())
        {
            String str = st.nextToken();
            // Each field splits at its first colon, so "start_time:24-01-15 10:30" gives the key
            // start_time and the value "24-01-15 10:30". A field with no colon, or one that starts
            // with a colon, is ignored. A repeated name keeps its last value.
            int i = str.indexOf(":");
            if (i > 0)
                map.put(str.substring(0, i), str.substring(i + 1));
        }

        /*
         * Construct the Schedule
         */
        String start_time = (String)map.get("start_time");
        // Without start_time the else branch throws an Exception that has no message.
        if (start_time != null)
        {
            Date d = getDate(start_time, rb, err, logger);
            // getDate returns null only for an hour or minute out of range, and it has already
            // printed the error.
            if (d == null)
                return null;

            // Set timezone
            TimeZoneInfo tzinfo = new TimeZoneInfo();
            String tz = (String)map.get("tz");
            if (tz != null) {
            	// check if the timezone is a valid id, if not, return error
            	TimeZone zone = TimeZone.getTimeZone(tz);
            	if (zone != null){
	            	if (!tz.equals(zone.getID())){
	        			err.print(rb.getString(DbProfileOMSSideMsgID.ERROR));
	    				err.println(rb.getString(DbProfileOMSSideMsgID.INVALID_TIMEZONE));	
	    				return null;
	            	}	            	
                	tzinfo = new TimeZoneInfo(tz);
            	}
            }

            // Set grace period
            String grace_period = (String)map.get("grace_period");
            // If grace_period is absent, -1 is passed to setStartGracePeriod. "grace_period:30"
            // gives 30.
            int grace_period_int = -1;
            if (grace_period != null){
            	try {
            		grace_period_int = Integer.parseInt(grace_period);
            	}catch (NumberFormatException nfe) {
        			err.print(rb.getString(DbProfileOMSSideMsgID.ERROR));
    				err.println(rb.getString(DbProfileOMSSideMsgID.INVALID_GRACE_PERIOD));	
    				logger.warning(rb.getString(DbProfileOMSSideMsgID.ERROR), rb.getString(DbProfileOMSSideMsgID.INVALID_GRACE_PERIOD), nfe);
    				return null;
            	}
            }
            // This one-time schedule is the result when frequency is absent or matches none of the
            // names below.
            result = new Schedule(new Timestamp(d.getTime()), tzinfo);
            
            result.setStartGracePeriod(grace_period_int);

            // Check repeating patterns
            String frequency = (String)map.get("frequency");
            if (frequency != null)
            {
                String end_time = (String)map.get("end_time");
                Timestamp endTimestamp = null;
                int years = 0;
                // An empty end_time is treated like a missing one, which leaves endTimestamp null
                // and years at 0.
                if (end_time != null && !end_time.isEmpty())
                {
                	Date endDate = getDate(end_time, rb, err, logger);
                	if (endDate == null)
                		return null;
                	endTimestamp = new Timestamp(endDate.getTime());
                    // The Date.getYear values are both offsets from 1900, so their difference is
                    // the span in years. A start of 24-01-15 and an end of 27-03-01 give 3. An end
                    // year before the start year gives a negative value, which is passed on
                    // unchanged.
                    years = endDate.getYear() - d.getYear();
                }

                if ("yearly".equalsIgnoreCase(frequency))
                {
                    // years is zero if end_time is not set
                    int count = years;
                    // A count of 0 (no end_time, or an end in the same year) becomes 1.
                    if (count == 0)
                    	count = 1;

                    // Parse the days property
                    String days = (String)map.get("days");
                    // days is required here and months just below it: a null value makes
                    // getIntArray throw NullPointerException, which escapes parseSchedule.
                    int[] daysArray = getIntArray(days);

    				// Parse the months property
                    String months = (String)map.get("months");
                    int[] monthsArray = getIntArray(months);

                    // 6: yearly frequency
                    result = new Schedule(6, count,
                                new Timestamp(d.getTime()), endTimestamp,
                                daysArray, monthsArray, tzinfo);
                }
                else if ("monthly".equalsIgnoreCase(frequency) || "weekly".equalsIgnoreCase(frequency))
                {
                	// Parse the days property
                    String days = (String) map.get("days");
                    // Monthly and weekly both need days. Only one of the two ifs below can match,
                    // because frequency holds a single value.
                    int[] daysArray = getIntArray(days);
                    
                    if ("monthly".equalsIgnoreCase(frequency)){
                    	// 5: monthly frequency
                    	result = new Schedule(5,
								new Timestamp(d.getTime()),
	                			endTimestamp, daysArray, tzinfo);
                    }
                    if ( "weekly".equalsIgnoreCase(frequency)){
                    	// 4: weekly frequency
                    	result = new Schedule(4,
                    			new Timestamp(d.getTime()), endTimestamp,
								daysArray, tzinfo);
                    }
                }
                else if ("daily".equalsIgnoreCase(frequency))
                {
                    // 3: daily frequency
                    result = new Schedule(3, 1,
                                new Timestamp(d.getTime()), endTimestamp, tzinfo);
                }
                else if ("interval".equalsIgnoreCase(frequency))
                {
                	// Parse interval in minutes
                    String intervalMinutesString = (String) map.get("repeat");
                    int intervalMinutes ;
                	try {
                		// A missing repeat field means parseInt(null), which throws
                		// NumberFormatException and lands in the same error path as non-numeric
                		// text. Zero and negative values are not checked.
                		intervalMinutes = Integer.parseInt(intervalMinutesString);
            		}catch (NumberFormatException nfe) {
            			err.print(rb.getString(DbProfileOMSSideMsgID.ERROR));
        				err.println(rb.getString(DbProfileOMSSideMsgID.INVALID_INTERVAL_PERIOD));	
        				logger.warning(rb.getString(DbProfileOMSSideMsgID.ERROR), rb.getString(DbProfileOMSSideMsgID.INVALID_INTERVAL_PERIOD), nfe);
        				return null;
            		}

                    
                    // 2: minutely frequency
                    result = new Schedule(2, intervalMinutes,
                                new Timestamp(d.getTime()), endTimestamp, tzinfo);
                }
            }
        }
        else
            throw new Exception();

        // The result is null if an error was already reported, and a Schedule otherwise.
        return result;
    }

    private static Date getDate(String date, ResourceBundle rb, PrintStream err, Logger logger) throws Exception
    {
    	try {
    		Date d;
    		synchronized (DATE_FORMAT) {
    			// SimpleDateFormat is lenient by default, so text such as "24-02-30 10:00" parses
    			// and rolls over into March. The hand checks below reject such text instead of
    			// accepting the rolled date.
    			d = DATE_FORMAT.parse(date);
    		}
    		String[] tokens = null;
    		String splitPattern = " ";
    		// The time token must be exactly HH:mm after a single space. "9:30" makes
    		// substring(0,2) equal "9:", so the Integer conversion throws and the catch reports an
    		// invalid date. Two spaces leave tokens[1] empty and also end in the catch.
    		tokens = date.split(splitPattern);
    		// Lenient parsing accepts "24-01-15 25:00", so this check is what catches the hour
    		// value 25.
    		int hValue = new Integer(tokens[1].substring(0, 2));
    		int mValue = new Integer(tokens[1].substring(3, 5));
    		// An out-of-range time prints an error and returns null, which parseSchedule then
    		// returns as its result.
    		if ((hValue > 23) || (mValue > 59) || (hValue < 0) || (mValue < 0)){
    			err.print(rb.getString(DbProfileOMSSideMsgID.ERROR));
				err.println(rb.getString(DbProfileOMSSideMsgID.INVALID_TIME));	
				return null;
    		}
    		splitPattern = "-";
    		String[] dateTokens = tokens[0].split(splitPattern);
    		// The year is the two-digit text as typed, so "24" is tested as 24. 24 % 4 == 0 marks
    		// February as leap, and "24-02-29" passes. "00" counts as leap because 0 % 400 == 0.
    		int yearValue = new Integer(dateTokens[0]);
    		int monthValue = new Integer(dateTokens[1]);
    		int dayValue = new Integer(dateTokens[2]);
    		int leapyear = 0;
    		
			if (monthValue == 2	&& 
				   ((yearValue % 400 == 0) || 
					((yearValue % 100 != 0) && (yearValue % 4 == 0)))) {
				leapyear = 1;
			}
			
    		// Months up to 7 have 31 days when odd and 30 when even. From 8 on, even months have
    		// 31 and odd months have 30. February is then limited to 28 or 29 days. "24-04-31"
    		// fails, because 4 is even and at most 7, and 31 > 30.
    		if ((monthValue <= 0) || (dayValue <= 0) || (monthValue > 12) ||
    			((monthValue <= 7) && (dayValue > 31) && (monthValue % 2 == 1)) ||
    			((monthValue <= 7) && (dayValue > 30) && (monthValue % 2 == 0)) ||
    			((monthValue == 2) && ((leapyear == 1 && dayValue > 29) || (leapyear == 0 && dayValue > 28))) ||
    			((monthValue >= 8) && (dayValue > 31) && (monthValue % 2 == 0)) ||
    			((monthValue >= 8) && (dayValue > 30) && (monthValue % 2 == 1))) {
    			throw new Exception();
    		}
    		return d;
    		
    	} catch (Exception e) {
    		// Every failure in the try ends here, including the throw above. err gets only the
    		// "Error: " prefix with no line end, the log gets the exception, and the rethrown
    		// exception carries the invalid date text without the original cause.
    		err.print(rb.getString(DbProfileOMSSideMsgID.ERROR));
			logger.warning(rb.getString(DbProfileOMSSideMsgID.ERROR), rb.getString(DbProfileOMSSideMsgID.INVALID_DATE), e);
			throw new Exception(rb.getString(DbProfileOMSSideMsgID.INVALID_DATE));
    	}
    }

    public static int[] getIntArray(String stringValues) {
    	// "1, 15 ,28" becomes {1, 15, 28}. split drops trailing empty pieces, so "1,2," gives {1,
    	// 2}. An empty string gives [""], and parseInt then throws NumberFormatException; null
    	// throws NullPointerException.
    	String[] stringArray = stringValues.split(",");
        int[] intArray = new int[stringArray.length];
        int i=0;
        for(String str : stringArray) {
        	intArray[i] = Integer.parseInt(str.trim());
        	i++;
        }
        return intArray;
	}
}
