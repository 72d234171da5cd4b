/*
 * Holds the search criteria for a violation report form: either a last-N-hours window, or a
 * from/to date range with 12-hour clock times, plus three name filters that default to "%". Form
 * values are kept as entered strings, and optional Calendar fields, when set, take over the date
 * and time getters. validate() checks the fields for the selected mode and puts localized messages
 * into the caller's table, keyed by localized field labels. getFromTimestamp and getToTimestamp
 * combine date, hour, minute and AM/PM into a Timestamp. One SimpleDateFormat, built for the
 * constructor's locale, parses and formats every date string.
 */
package oracle.sysman.emo.adm.security.dv;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.sec.dv.DVMsg;
import oracle.sysman.emo.adm.Validation;

public class DVViolationBean implements Validation
{
    private Locale locale;
    /**
     * When non-null, the from date, hour, minute and AM/PM getters read from this calendar instead
     * of the string fields.
     */
    private Calendar fromDateCal;
    private String fromDate;

    private String fromHour;
    private String fromMinute;
    /**
     * "0" selects AM and "1" selects PM, matching the Calendar.AM_PM values set in getTimestamp.
     */
    private String fromAmPm;

    /**
     * When non-null, the to-side getters read from this calendar instead of the string fields.
     */
    private Calendar toDateCal;
    private String toDate;

    private String toHour;
    private String toMinute;
    private String toAmPm;

    private String violationType;
    /**
     * Starts as "%" rather than null, so validate raises a required message only when a caller
     * sets a blank value.
     */
    private String componentName       = "%";
    private String dbuserName           = "%";
    private String userHost             = "%";
    private String searchChoice;
    /**
     * Kept as text so validate can tell blank, non-numeric and out-of-range input apart.
     */
    private String pastHrs;
    private String invalidQuerymsg;
    /**
     * Also reset to 500 by setDefaultDateValues.
     */
    private int    maxDisplayableRows   = 500;
    private String resultsCriteria;

    private String source;

    /**
     * Bounds for a 12-hour clock; getTimestamp maps 12 to Calendar.HOUR 0.
     */
    private final static int MIN_HOUR_VALUE   = 1;
    private final static int MAX_HOUR_VALUE   = 12;
    private final static int MIN_MINUTE_VALUE = 0;
    private final static int MAX_MINUTE_VALUE = 59;

    /**
     * A MEDIUM date-only pattern, so parsing drops any time of day. SimpleDateFormat is not
     * synchronized, so one bean should be used by one thread at a time.
     */
    private SimpleDateFormat sdf;

    public DVViolationBean( Locale locale ) {
      this.locale = locale;

      // sdf must exist before setDefaultDateValues, which formats today's date with it.
      sdf = (SimpleDateFormat)DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());

      setDefaultDateValues();      
    }

    /**
     * Sets the range to the whole current day, 12:00 AM through 11:59 PM. It clears both calendars
     * so the string fields apply again.
     */
    public void setDefaultDateValues()
    {
        java.util.Date date = new Date(System.currentTimeMillis());        
        fromDate          = toDate          = sdf.format(date);
        fromHour          = "12";
        fromMinute        = "0";
        fromAmPm          = "0";

        toHour            = "11";
        toMinute          = "59";
        toAmPm            = "1";


        maxDisplayableRows = 500;

        fromDateCal        = null;
        toDateCal          = null;
    }

    public boolean isHrsSel()
    {
        // The null check lets an unset choice count as neither mode.
        if(searchChoice != null && searchChoice.equals("hrs"))
            return true;
        else
            return false;
    }

    public boolean isDaysSel()
    {
        if(searchChoice != null && searchChoice.equals("days"))
            return true;
        else
            return false;
    }

    protected String getTodaysDateInString()
    {
        java.util.Date tdt = new Date(System.currentTimeMillis());
        return sdf.format(tdt);
    }

    /**
     * Only adds entries and never removes any. Each key is a localized label, so a later put for
     * the same field replaces an earlier message. Hours mode checks pastHrs. Days mode checks
     * dates, hour and minute ranges, AM/PM, and then the full date-time order. The three filter
     * checks run whatever the mode.
     */
    public void validate(Hashtable errors)
    {
        ResourceBundle rb = ResourceBundle.getBundle(DVMsg.class.getName(), getLocale());
        MessageFormat msgFmt = new MessageFormat(rb.getString("REQUIRED_VALIDATION"));

        String paramName = null;
        String msg = null;

        if(isHrsSel())
        {
            paramName = rb.getString("LAST_HRS");

            // A null pastHrs is not checked at all; only a blank one gets the required message.
            if (pastHrs != null && pastHrs.trim().equals("")) {
                Object[] args = new Object[1];
                args[0] = paramName;
                msg = msgFmt.format(args);
                errors.put(paramName, msg);
            }
            else if(pastHrs != null && !pastHrs.trim().equals(""))
            {
                int hrs = -1;
                boolean didThrowException = false;
                try
                {
                    // parseInt does not trim, so " 5" fails and is reported as not valid. "0"
                    // through "24" pass, "-1" is negative and "25" is over 24.
                    hrs = Integer.parseInt(pastHrs);
                }
                catch (NumberFormatException nfe)
                {
                    errors.put(paramName, rb.getString("NOT_VALID_VALUE"));
                    didThrowException = true;
                }
                if(!didThrowException && hrs < 0)
                    errors.put(paramName, rb.getString("NEGATIVE_VALUE_NOT_ALLOWED"));
                else if(!didThrowException && hrs > 24)
                    errors.put(paramName, rb.getString("NOT_GREATER_THAN_24"));
            }
        }

        if(isDaysSel())
        {
            // A blank date gets the required message here. The parse blocks below skip blank
            // input, so this message is not replaced by NOT_VALID_VALUE under the same key.
            if (fromDate != null && fromDate.trim().equals("")) {
                paramName = rb.getString("FROM_DATE");
                Object[] args = new Object[1];
                args[0] = paramName;
                msg = msgFmt.format(args);
                errors.put(paramName, msg);
            }
            if (toDate != null && toDate.trim().equals("")) {
                paramName = rb.getString("TO_DATE");
                Object[] args = new Object[1];
                args[0] = paramName;
                msg = msgFmt.format(args);
                errors.put(paramName, msg);
            }

            // Unparseable dates are reported as not valid, and the order check is then skipped. The
            // range check is date-only, so the same day always passes.
            if(fromDate != null && toDate != null)
            {
                java.util.Date to = null, from = null;
                try
                {
                    to = sdf.parse(toDate);
                }
                catch (ParseException e)
                {
                    if (!toDate.trim().equals(""))
                        errors.put(rb.getString("TO_DATE"), rb.getString("NOT_VALID_VALUE"));
                }
                try
                {
                    from = sdf.parse(fromDate);
                }
                catch (ParseException e)
                {
                    if (!fromDate.trim().equals(""))
                        errors.put(rb.getString("FROM_DATE"), rb.getString("NOT_VALID_VALUE"));
                }
                if(to != null && from != null && to.before(from))
                {
                    errors.put(rb.getString("DATES"), rb.getString("TO_DATE_LESS_THAN_FROM"));
                }                
            }

            // An out-of-range value is raised as a NumberFormatException so one catch reports it
            // like non-numeric input. Only the INVALID_HRS text is stored, for example for "0" or
            // "13". These checks read the raw string fields, not the calendar-aware getters.
            try
            {
                if (fromHour == null || fromHour.trim().equals(""))
                    throw new NumberFormatException("From hour is required");
                int i = Integer.parseInt(fromHour);
                if ( i < MIN_HOUR_VALUE || i > MAX_HOUR_VALUE )
                    throw new NumberFormatException("From hour value " + i + " is beyound Limits " + MIN_HOUR_VALUE + "-" + MAX_HOUR_VALUE);
            }
            catch (NumberFormatException nfe)
            {
                paramName = rb.getString("FROM_HRS");
                errors.put(paramName, rb.getString("INVALID_HRS"));
            }

            try
            {
                if (fromMinute == null || fromMinute.trim().equals(""))
                    throw new NumberFormatException("From minute is required");
                int i = Integer.parseInt(fromMinute);
                // Minutes must be 0 to 59; "60" is reported as INVALID_MIN.
                if (i < MIN_MINUTE_VALUE || i > MAX_MINUTE_VALUE)
                    throw new NumberFormatException("From minute value " + i + " is beyound Limits " + MIN_MINUTE_VALUE + "-" + MAX_MINUTE_VALUE);
            }
            catch (NumberFormatException nfe)
            {
                paramName = rb.getString("FROM_MIN");
                errors.put(paramName, rb.getString("INVALID_MIN"));
            }

            try
            {
                if (toHour == null || toHour.trim().equals(""))
                    throw new NumberFormatException("To hour is required");
                int i = Integer.parseInt(toHour);
                if ( i < MIN_HOUR_VALUE || i > MAX_HOUR_VALUE )
                    throw new NumberFormatException("Start hour value " + i + " is beyound Limits " + MIN_HOUR_VALUE + "-" + MAX_HOUR_VALUE);
            }
            catch (NumberFormatException nfe)
            {
                paramName = rb.getString("TO_HRS");
                errors.put(paramName, rb.getString("INVALID_HRS"));
            }

            try
            {
                if (toMinute == null || toMinute.trim().equals(""))
                    throw new NumberFormatException("To minute is required");
                int i = Integer.parseInt(toMinute);
                if (i < MIN_MINUTE_VALUE || i > MAX_MINUTE_VALUE)
                    throw new NumberFormatException("To minute value " + i + " is beyound Limits " + MIN_MINUTE_VALUE + "-" + MAX_MINUTE_VALUE);
            }
            catch (NumberFormatException nfe)
            {
                paramName = rb.getString("TO_MIN");
                errors.put(paramName, rb.getString("INVALID_MIN"));
            }

            // This reads the getters, so with a calendar set the value is "0" or "1" and never
            // null.
            if (getFromAmPm() == null)
            {
                errors.put(rb.getString("FROM_AM_PM"), rb.getString("SELECT_AM_PM"));
            }
            if(getToAmPm() == null)
            {
                errors.put(rb.getString("TO_AM_PM"), rb.getString("SELECT_AM_PM"));
            }


            // The combined check runs only when the table is empty, including entries the caller
            // added before this call. For example, from 3:00 PM to 10:00 AM on the same day passes
            // the date-only check but fails here.
            if(errors.isEmpty())
            {
                try
                {
                    if (getToTimestamp() != null && getFromTimestamp() != null &&
                        getToTimestamp().before( getFromTimestamp() ) )
                    {
                        errors.put( rb.getString( "DATE_TIME" ), rb.getString( "TO_DATETIME_NOT_LESS_THAN_FROMDATETIME" ) );
                    }
                }
                catch (Exception e)
                {
                }
            }
        }

        // Applies in both modes and when no mode is chosen. A null filter passes; only a blank one
        // is required.
        if ( componentName != null && componentName.trim().equals("") ) {
                paramName = rb.getString("VIOLATION_REPORT_PROMPT_NAME");
                Object[] args = new Object[1];
                args[0] = paramName;
                msg = msgFmt.format(args);
                errors.put(paramName, msg);
        }

        if ( dbuserName != null && dbuserName.trim().equals("") ) {
                paramName = rb.getString("VIOLATION_COLUMN_HEADER_DB_USER_NAME");
                Object[] args = new Object[1];
                args[0] = paramName;
                msg = msgFmt.format(args);
                errors.put(paramName, msg);
        }

        if ( userHost != null && userHost.trim().equals("") ) {
                paramName = rb.getString("VIOLATION_COLUMN_HEADER_CLIENT_HOST");
                Object[] args = new Object[1];
                args[0] = paramName;
                msg = msgFmt.format(args);
                errors.put(paramName, msg);
        }

    }

    public void setFromDate(String fromDate)
    {
        this.fromDate = fromDate;
    }

    public String getFromDate()
    {
        // The calendar, when set, wins over the string field, and only its date part is formatted.
        if ( fromDateCal != null ) {
            return sdf.format( new Date(fromDateCal.getTimeInMillis()) );
        }
        return fromDate;
    }

    public void setToDate(String toDate)
    {
        this.toDate = toDate;
    }

    public String getToDate()
    {
        if ( toDateCal != null ) {
            return sdf.format( new Date(toDateCal.getTimeInMillis()) );
        }
        return toDate;
    }


    public void setViolationType( String violationType )
    {
        this.violationType = violationType;
    }


    public String getViolationType()
    {
        return violationType;
    }

    public void setComponentName( String componentName )
    {
        this.componentName = componentName;
    }


    public String getComponentName()
    {
        return componentName;
    }

    public void setSource( String source )
    {
        this.source = source;
    }


    public String getSource()
    {
        return source;
    }


    public void setSearchChoice(String searchChoice)
    {
        this.searchChoice = searchChoice;
    }

    public String getSearchChoice()
    {
        return searchChoice;
    }

    public void setPastHrs(String pastHrs)
    {
        this.pastHrs = pastHrs;
    }

    public String getPastHrs()
    {
        return pastHrs;
    }


    public void setDbuserName(String dbuserName)
    {
        this.dbuserName = dbuserName;
    }


    public String getDbuserName()
    {
        return dbuserName;
    }

    public void setUserHost(String userHost)
    {
        this.userHost = userHost;
    }


    public String getUserHost()
    {
        return userHost;
    }

    public void setFromDateCal(Calendar fromDateCal)
    {
        this.fromDateCal = fromDateCal;
    }

    public Calendar getFromDateCal()
    {
        return fromDateCal;
    }

    public void setToDateCal(Calendar toDateCal)
    {
        this.toDateCal = toDateCal;
    }

    public Calendar getToDateCal()
    {
        return toDateCal;
    }

    public void setFromHour(String fromHour)
    {
        this.fromHour = fromHour;
    }

    /**
     * Calendar.HOUR runs 0 to 11, so 0 is shown as 12 to fit the 1 to 12 input range. For example,
     * midnight gives HOUR 0, shown as "12" with AM/PM "0".
     */
    public String getFromHour()
    {
        if(fromDateCal != null)
        {
            int hrs = fromDateCal.get(Calendar.HOUR);
            return Integer.toString(hrs == 0 ? 12:hrs);
        }        
        return fromHour;
    }

    public void setFromMinute(String fromMinute)
    {
        this.fromMinute = fromMinute;
    }

    public String getFromMinute()
    {        
        if(fromDateCal != null)
        {
            return Integer.toString(fromDateCal.get(Calendar.MINUTE));
        }
        return fromMinute;
    }

    public void setFromAmPm(String fromAmPm)
    {
        this.fromAmPm = fromAmPm;
    }

    public String getFromAmPm()
    {        
        if(fromDateCal != null)
        {
            // Calendar.AM_PM yields 0 or 1, the same encoding as the string field.
            return Integer.toString(fromDateCal.get(Calendar.AM_PM));
        }
        return fromAmPm;
    }


    public void setToHour(String toHour)
    {
        this.toHour = toHour;
    }

    public String getToHour()
    {
        if(toDateCal != null)
        {
            int hrs = toDateCal.get(Calendar.HOUR);
            return Integer.toString(hrs == 0 ? 12:hrs);
        }
        return toHour;
    }

    public void setToMinute(String toMinute)
    {
        this.toMinute = toMinute;
    }

    public String getToMinute()
    {        
        if(toDateCal != null)
        {
            return Integer.toString(toDateCal.get(Calendar.MINUTE));
        }
        return toMinute;
    }

    public void setToAmPm(String toAmPm)
    {
        this.toAmPm = toAmPm;
    }

    public String getToAmPm()
    {        
        if(toDateCal != null)
        {
            return Integer.toString(toDateCal.get(Calendar.AM_PM));
        }
        return toAmPm;
    }
    /**
     * Built from the calendar-aware getters, so a set fromDateCal supplies the date, hour, minute
     * and AM/PM.
     */
    public Timestamp getFromTimestamp() throws Exception
    {
        return getTimestamp( getFromDateCal(), getFromDate(), getFromHour(), getFromMinute(), getFromAmPm() );
    }

    public Timestamp getToTimestamp() throws Exception
    {
        return getTimestamp( getToDateCal(), getToDate(), getToHour(), getToMinute(), getToAmPm() );
    }

    /**
     * If any string part is null, no field is set and the result comes from cal as given, so cal
     * must then be non-null. A non-null cal is changed in place; for getFromTimestamp that is the
     * stored fromDateCal, which is fed values read from itself.
     */
    public Timestamp getTimestamp( Calendar cal, String date, String hour, String min, String ampm )
                    throws Exception
    {
        if( ( date != null ) && ( hour != null ) && ( min != null ) && ( ampm != null ) )
        {
            if ( cal == null )
            {
                cal = new GregorianCalendar();
            }

            // Parsing yields midnight of that date, so seconds and milliseconds are zero and AM_PM
            // starts as AM.
            cal.setTime( sdf.parse( date ) );
            
            // A non-numeric hour or minute throws NumberFormatException out of this method.
            int hrs = Integer.parseInt( hour );
            // For example, 12 AM becomes HOUR 0 AM, which is 00:00; 12 PM becomes HOUR 0 PM, which
            // is 12:00; 11 PM gives 23:00.
            cal.set( Calendar.HOUR, ( hrs == 12 ? 0:hrs ) );
            
            int mins   = Integer.parseInt( min );
            cal.set( Calendar.MINUTE, mins );
            
            // Any value other than "0" or "1" leaves the AM set by the parse.
            if ( ampm.equals( "0" ) )
            {
                cal.set( Calendar.AM_PM, 0 );
            }
            
            if ( ampm.equals( "1" ) )
            {
                cal.set( Calendar.AM_PM, 1 );
            }
        }
        
        return new Timestamp( cal.getTimeInMillis() );
    }

    public String getDateFormat()
    {
        // This is a fresh instance for the current locale, separate from the field sdf.
        SimpleDateFormat sdf =
            ( SimpleDateFormat )DateFormat.getDateInstance( DateFormat.MEDIUM, getLocale() );

        return sdf.toLocalizedPattern();
    }
    
    public void setLocale(Locale locale)
    {
      this.locale = locale;
    }
    
    public Locale getLocale()
    {
      return locale;
    } 

    public void setInvalidQuerymsg(String invalidQuerymsg)
    {
        this.invalidQuerymsg = invalidQuerymsg;
    }

    public String getInvalidQuerymsg()
    {
        return invalidQuerymsg;
    }

    /**
     * A blank message counts the same as no message.
     */
    public boolean getInvalidMsgShow()
    {
        if(invalidQuerymsg != null && !invalidQuerymsg.trim().equals(""))
            return true;
        else
            return false;
    }

    public void setMaxDisplayableRows(int maxDisplayableRows)
    {
        this.maxDisplayableRows = maxDisplayableRows;
    }

    public int getMaxDisplayableRows()
    {
        return maxDisplayableRows;
    }

    public String getMaxDisplayableRowsStr()
    {
        return Integer.toString(maxDisplayableRows);
    }

    public void setResultsCriteria(String resultsCriteria)
    {
        this.resultsCriteria = resultsCriteria;
    }    

    /**
     * Builds the summary from the current criteria on each call. For example, hours mode with
     * pastHrs "6" gives the prefix followed by "Last 6 hours".
     */
    public String getResultsCriteria() throws Exception {
        String resultsCriteria = null;
        String prefix = "Database Vault Attempted Violations : ";

        // Uses the JVM default locale's date-time format, not the bean's locale, so the range
        // shows times as well as dates.
        SimpleDateFormat sdf  =
            ( SimpleDateFormat )DateFormat.getDateTimeInstance();

        if (searchChoice != null && searchChoice.equals("days")) {
            resultsCriteria = sdf.format(getFromTimestamp()) + " - " + sdf.format(getToTimestamp());
        } else if (searchChoice != null && searchChoice.equals("hrs")) {
            resultsCriteria = "Last " + getPastHrs() + " hours";
        }

        // When searchChoice is neither value, string concatenation appends "null" after the
        // prefix.
        return prefix + resultsCriteria;
    }
}
