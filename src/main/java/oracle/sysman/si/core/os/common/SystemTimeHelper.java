/*
 * Runs a shell command through Exec and turns its text output into system time values: the raw
 * output as it is, a boot time string, or the uptime in minutes. Each public getter runs the
 * command it is given and throws a FetchletException when the run yields null. Boot time is read
 * with a month-name pattern first and a numeric year-month-day pattern second. Uptime is summed
 * from separate day, hour and minute parsers, and each of these returns 0 instead of failing when
 * its part is missing or cannot be parsed.
 */
package oracle.sysman.si.core.os.common;

import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

public class SystemTimeHelper
{
    static Logger logger = LoggerFactory.getLogger(SystemTimeHelper.class);
    
    /**
     * Matches a "system boot" line that gives a three-letter month name, a day and an hh:mm time;
     * no year is captured.
     */
    public static final String BOOT_TIME_REGEX =
        ".*system boot\\s+(?<month>[a-zA-Z]{3})\\s+(?<day>[0-9]+)\\s(?<time>[0-9]+:[0-9]+)";

    /**
     * Fallback for "system boot" lines that give a numeric yyyy-mm-dd date before the time.
     */
    public static final String BOOT_TIME_REGEX_2 = "\\s*system boot\\s+(?<year>[0-9]{4})-(?<month>[0-9]{2})-(?<day>[0-9]{2})\\s(?<time>[0-9]+:[0-9]+)";
      
    /**
     * Captures the day count in output such as "... up 3 days, ..."; getDays uses it only when the
     * text contains "day".
     */
    public static final String UP_TIME_WITH_DAYS_REGEX =
        "^.+\\s+up\\s+(?<day>[0-9]+)\\s+day[(s)]*,.+";

    /**
     * Captures an hh:mm pair followed by a comma; getHours and getMinutes both fall back to it
     * when their unit word is absent.
     */
    public static final String UP_TIME_WITHOUT_DAYS_REGEX =
        "^.+\\s+up.*\\s(?<hour>[0-9]+):(?<min>[0-9]+),.+";

    public static final String UP_TIME_WITH_HRS_REGEX =
        "^.+\\s+up.*\\s(?<hour>[0-9]+)\\shr[(s)]*.*";

    public static final String UP_TIME_WITH_MINS_REGEX =
        "^.+\\s+up.*\\s(?<min>[0-9]+)\\smin[(s)]*.*";
    
    public static final int HOUR_PER_DAY = 24;
    
    public static final int MINUTE_PER_HOUR = 60;
    
    /**
     * Serves both as the keyword searched for in the output and as the regex group name passed to
     * the parser; MIN_STR works the same way, while HR_STR is only a keyword because the hour
     * group is named "hour".
     */
    public static final String DAY_STR = "day";
    
    public static final String MIN_STR = "min";
    
    public static final String HR_STR = "hr";

    /**
     * Returns the command output unchanged; only a null result is treated as an error.
     */
    public static String getSystemTime(Properties requestEnv, String command)
        throws FetchletException
    {
        String systemTime = null;

        String result = Exec.exec(requestEnv, command, true, true);

        if (result != null) {
            systemTime = result;
        } else {
            throw new FetchletException(
                FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                "Command execution returns null");
        }

        return systemTime;
    }
    
    public static String getSystemBootTime(Properties requestEnv, String command)
        throws FetchletException
    {
        String bootTime = null;
        Map<String, String> map = null;
        
        String result = Exec.exec(requestEnv, command, true, true);

        if (result != null) {
            
            // The month-name form is tried first, and the numeric form is tried only when this one
            // finds nothing.
            Matcher matcher = ParserUtils.getMatcher(result, BOOT_TIME_REGEX);
            
            if (matcher != null && matcher.find()) {
                
                String monthStr = matcher.group("month");
                String day      = matcher.group("day");
                String time     = matcher.group("time");
                
                try {
                    // An unrecognised month name makes the whole method return null instead of
                    // passing the exception on.
                    int month = ParserUtils.getMonthByName(monthStr);
                    bootTime  = month + "/" + day + " " + time;
                } catch (FetchletException e) {
                    logger.info("Can not parse the output: " + result);
                    return null;
                }
            }
            else {
            
                matcher = ParserUtils.getMatcher(
                    result, BOOT_TIME_REGEX_2);

                if (matcher != null && matcher.find()) {
                    
                    String yearStr  = matcher.group("year");
                    String monthStr = matcher.group("month");
                    String day      = matcher.group("day");
                    String time     = matcher.group("time");
                    
                    bootTime = yearStr + "/" + monthStr + "/" + day +" " + time;
                }
            }

            // Null here means that no pattern matched or the month could not be resolved; only a
            // null command result throws.
            return bootTime;

        } else {
            throw new FetchletException(
                FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                "Command execution returns null");
        }
    }
    
    // Return up time in minutes
    public static Long getSystemUpTime(Properties requestEnv, String command)
        throws FetchletException
    {
        Long  bootTime = null;

        // Unlike the other getters, this one uses the two-argument exec overload.
        String result = Exec.exec(requestEnv, command);

        if (result != null) {
            
            int days  = getDays(result);             
            int hours = getHours(result);
            int mins  = getMinutes(result);

            // For output like "10:15am up 3 days, 4:05, 2 users" the parsers give 3, 4 and 5, so
            // the result is (3*24+4)*60+5 = 4565 minutes. The arithmetic is done in int before
            // boxing.
            bootTime = new Long((days * HOUR_PER_DAY + hours)* MINUTE_PER_HOUR + mins);

            return bootTime;

        } else {
            throw new FetchletException(
                FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                "Command execution returns null");
        }
    }
    
    public static int getDays(String  output)
    {
        int days = 0;

        // The indexOf > 0 test means a keyword at position 0 is not counted; the same test guards
        // getHours and getMinutes.
        if (output.indexOf(DAY_STR) > 0) {
            String pattern = UP_TIME_WITH_DAYS_REGEX;
            String dayStr = null;
            try {
                
                dayStr = ParserUtils.parseStringByPattern(output, pattern, DAY_STR);
                
                if (dayStr != null) {
                    days = ParserUtils.parseInt(dayStr);
                } 
            } catch (FetchletException e)
            {
                // Parse failures count as zero days, so the uptime total can still be computed.
                return 0;
            }
        } else {
            return 0;
        }
            
        return days;
    }
    
    public static int getHours(String output)
    {
        int hours = 0;
        
        String pattern = null;
        
        // An "hr" unit, as in "up 5 hrs", selects the unit pattern; otherwise the hour is taken
        // from the hh:mm form.
        if (output.indexOf(HR_STR) > 0) {
            pattern    = UP_TIME_WITH_HRS_REGEX;
        } else {
            pattern    = UP_TIME_WITHOUT_DAYS_REGEX;
        } 
        String hourStr = null;
    
        try {
            hourStr = ParserUtils.parseStringByPattern(output, pattern, "hour");
            
            if (hourStr != null) {
                hours = ParserUtils.parseInt(hourStr);
            } 
        } catch (FetchletException e)
        {
            return 0;
        }
        
        return hours;
    }
    
    public static int getMinutes(String  output)
    {
        int mins = 0;

        String pattern = null;
        
        // In the same way, "min" selects the "N min(s)" pattern, and otherwise the minutes of
        // hh:mm are used.
        if (output.indexOf(MIN_STR) > 0) {
            pattern = UP_TIME_WITH_MINS_REGEX;
        } else {
            pattern = UP_TIME_WITHOUT_DAYS_REGEX;
        } 
        
        String minStr = null;

        try {
            minStr = ParserUtils.parseStringByPattern(output, pattern, MIN_STR);
            
            if (minStr != null) {
                mins = ParserUtils.parseInt(minStr);
            } 
        } catch (FetchletException e)
        {
            return 0;
        }
        
        return mins;
    }

}
