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

/**
 * This is a model bean for the Database Vault policy changes search.
 */

public class DVPolicyChangesBean implements Validation
{
    /**
     * Locale.
     */
	
    private Locale locale;

    /**
     * From Date in Calendar presentation.
     */
    private Calendar fromDateCal;

    /**
     * From Date in String presentation.
     */
    
    private String fromDate;
    /**
     * From Hour.
     */
    private String fromHour;

    /**
     * From Min.
     */
    private String fromMinute;

    /**
     * AM, PM 0, 1
     */
    private String fromAmPm;
    /**
     * To Date in Calendar presentation.
     */
    private Calendar toDateCal;
    
    /**
     * To Date.
     */
    private String toDate;
    
    /**
     * To Hour.
     */
    private String toHour;

    /**
     * To Min.
     */
    private String toMinute;

    /**
     * AM, PM 0, 1
     */
    private String toAmPm;

    /**
     * Object Name.
     */
    private String objectName;

    /**
     * Action Name.
     */
    private String actionName = "%";

    /**
     * DB User Name.
     */
    private String dbuserName = "%";

    /**
     * Client Host Name.
     */
    private String userHost = "%";

    /**
     * Search Choice i.e Days or Hrs.
     */
    private String searchChoice;

    /**
     * Past Hrs.
     */
    private String pastHrs;

    /**
     * Maximum displayable Rows
     */
    private int maxDisplayableRows = 500;

    /**
     * Source
     */
    private String source;

    /**
     * resultsCriteria
     */
    private String resultsCriteria;

    /**
     * Minimum value for hour
     */    
    private static final int MIN_HOUR_VALUE = 1;
    
    /** 
     * Maximum value for hour
     */
    private static final int MAX_HOUR_VALUE = 12;
    
    /**
     * Minimum value for minute
     */
    private static final int MIN_MINUTE_VALUE = 0;
    
    /** 
     * Maximum value for minute
     */
    private static final int MAX_MINUTE_VALUE = 59;
    
    /**
     * Custom date format
     */
    private SimpleDateFormat sdf;
    
    /**
     * Constructor
     */
    public DVPolicyChangesBean(Locale locale) 
    {
      // The locale must be set before the formatter is built, because getLocale is read right
      // after. A later setLocale does not rebuild sdf.
      this.locale = locale;
      
      // initialize a custom date formatter
      sdf = (SimpleDateFormat)DateFormat.getDateInstance(
          DateFormat.MEDIUM, getLocale());
      
      // initialize the default values to be use
      setDefaultDateValues();
    }

    /**
     * Resets the search form to the whole of today, 12:00 AM to 11:59 PM, formatted with the
     * locale's MEDIUM date style. The calendar fields are cleared here because any non-null
     * calendar would override these strings in the getters.
     */
    public void setDefaultDateValues()
    {
      //initialize the input fields for date/time
      java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
      String date = sdf.format(today);
      
      // Get today's date and use that for the end date.
      toDate = date;
      toHour = "11";
      toMinute = "59";
      toAmPm = "1";
      
      // default range starts at 12:00 AM today
      fromDate = date;
      fromHour = "12";
      fromMinute = "0";
      fromAmPm = "0";
      maxDisplayableRows = 500;
      
      //clear the calendar values
      fromDateCal = null;
      toDateCal = null;
    }
    
    /**
     * Returns true if the search choice is Hours else false.
     */
    public boolean isHrsSel()
    {
        if (searchChoice != null && searchChoice.equals("hrs"))
            return true;
        else 
            return false;
    }
    
    /**
     * Returns true if the search choice is Days else false.
     */
    public boolean isDaysSel()
    {
        if (searchChoice != null && searchChoice.equals("days"))
            return true;
        else
            return false;
    }

    /**
     * Returns Current Date.
     */
    protected String getTodaysDateInString()
    {
        java.util.Date tdt = new java.sql.Date(System.currentTimeMillis());
        return sdf.format(tdt);
    }

    
    /**
     * validates the elements of this object.
     */
    public void validate(Hashtable errors)
    {
        // Errors are keyed by localized field labels, so a second error on the same field replaces
        // the first one.
        ResourceBundle rb = ResourceBundle.getBundle(
                    DVMsg.class.getName(),getLocale());
        MessageFormat msgFmt =  new MessageFormat(rb.getString("REQUIRED_VALIDATION"));
        Object[] args;
        String paramName = null;
        String msg = null;
                
        if(isHrsSel())
        {
            paramName = rb.getString("LAST_HRS");
            // A null pastHrs is not reported at all. Only a blank value counts as missing.
            if( pastHrs!=null && pastHrs.trim().equals("") )
            {
                args = new Object[] { paramName };
                msg = msgFmt.format(args);
                errors.put(paramName, msg);
            }
            else if( pastHrs!=null && !pastHrs.trim().equals("") )
            {
                int hrs = -1;
                boolean didThrowException = false;
                try
                {
                    hrs = Integer.parseInt(pastHrs);
                }
                catch(NumberFormatException nfe)
                {
                    errors.put(paramName, rb.getString("NOT_VALID_VALUE"));
                    didThrowException = true;
                }

                // 0 through 24 are accepted. For example, "25" is rejected and " 5" fails to
                // parse, since the parse step does not trim.
                if( !didThrowException  && hrs < 0 )
                    errors.put(paramName, rb.getString("NEGATIVE_VALUE_NOT_ALLOWED"));
                else if(!didThrowException && hrs > 24)
                    errors.put(paramName, rb.getString("NOT_GREATER_THAN_24"));
            }
        }
            
        if(isDaysSel())
        {
            if( fromDate!=null && fromDate.trim().equals("") )
            {
                paramName = rb.getString("FROM_DATE");
                args = new Object[] { paramName };
                msg = msgFmt.format(args);
                errors.put(paramName, msg);
            }
            
            if( toDate!=null && toDate.trim().equals("") )
            {
                paramName = rb.getString("TO_DATE");
                args = new Object[] { paramName };
                msg = msgFmt.format(args);
                errors.put(paramName, msg);
            }
            
            // A non-blank date that fails to parse is reported as an invalid value for its field.
            if(fromDate != null && toDate != null)
            {
                java.util.Date to   = null;
                java.util.Date from = null;
                try
                {
                    to   = sdf.parse(toDate);
                }
                catch(ParseException e)
                {
                    if (!toDate.trim().equals(""))
                        errors.put(rb.getString("TO_DATE"), rb.getString("NOT_VALID_VALUE"));
                }
                try
                {
                    from = sdf.parse(fromDate);
                }
                catch(ParseException e)
                {
                    if (!fromDate.trim().equals(""))
                        errors.put(rb.getString("FROM_DATE"), rb.getString("NOT_VALID_VALUE"));
                }
                if (to != null && from != null)
                {
                    // This is a date-only comparison. The time of day is checked afterwards.
                    if (to.before(from))
                        errors.put(rb.getString("DATES"), rb.getString("TO_DATE_LESS_THAN_FROM"));
                }
            }
            
            
            // check FROM_HOUR
            try
            {
              // Blank, non-numeric and out-of-range values all end up in the same INVALID_HRS
              // error through the catch.
              if (fromHour == null || fromHour.trim().equals(""))
                throw(new NumberFormatException("From hour is required"));
              
              int i = Integer.parseInt(fromHour);              
              if (i < MIN_HOUR_VALUE || i > MAX_HOUR_VALUE) 
                throw(new NumberFormatException("From hour value " + i + 
                    " is beyound Limits " + MIN_HOUR_VALUE + "-" + MAX_HOUR_VALUE));
              
            }
            catch(NumberFormatException nfe)
            {
               paramName = rb.getString("FROM_HRS");
               errors.put(paramName, rb.getString("INVALID_HRS"));
            }
              
            //check FROM_MINUTES
            try
            {              
              if (fromMinute == null || fromMinute.trim().equals(""))
                throw(new NumberFormatException("From minute is required"));

              int i = Integer.parseInt(fromMinute);              
              if (i < MIN_MINUTE_VALUE || i > MAX_MINUTE_VALUE) 
                throw(new NumberFormatException("From minute value " + i + 
                     " is beyound Limits " + MIN_MINUTE_VALUE + "-" + MAX_MINUTE_VALUE));
              
            }
            catch(NumberFormatException nfe)
            {
               paramName = rb.getString("FROM_MIN");
               errors.put(paramName, rb.getString("INVALID_MIN"));
            }  
            
            // check TO_HOUR
            try
            {
              if (toHour == null || toHour.trim().equals(""))
                throw(new NumberFormatException("To hour is required"));
              
              int i = Integer.parseInt(toHour);              
              if (i < MIN_HOUR_VALUE || i > MAX_HOUR_VALUE) 
                throw(new NumberFormatException("Start hour value " + i + 
                    " is beyound Limits " + MIN_HOUR_VALUE + "-" + MAX_HOUR_VALUE));

              
            }
            catch(NumberFormatException nfe)
            {
               paramName = rb.getString("TO_HRS");
               errors.put(paramName, rb.getString("INVALID_HRS"));
            }
              
            //check TO_MINUTES
            try
            {              
              if (toMinute == null || toMinute.trim().equals(""))
                throw(new NumberFormatException("To minute is required"));

              int i = Integer.parseInt(toMinute);              
              if (i < MIN_MINUTE_VALUE || i > MAX_MINUTE_VALUE) 
                throw(new NumberFormatException("To minute value " + i + 
                     " is beyound Limits " + MIN_MINUTE_VALUE + "-" + MAX_MINUTE_VALUE));
              
            }
            catch(NumberFormatException nfe)
            {
               paramName = rb.getString("TO_MIN");
               errors.put(paramName, rb.getString("INVALID_MIN"));
            }

            if (getFromAmPm() == null)
              errors.put(rb.getString("FROM_AM_PM"), rb.getString("SELECT_AM_PM"));
            
            if (getToAmPm() == null)
              errors.put(rb.getString("TO_AM_PM"), rb.getString("SELECT_AM_PM"));
                        
            // The combined date-time check runs only when no error has been recorded so far,
            // including errors from the hours branch. Exceptions from parsing are swallowed.
            if(errors.isEmpty()) // Only If there are no errors in the Date Validation Proceed.
            {
                try
                {                   
                    // now do overall date check
                    if (getToTimestamp() != null && getFromTimestamp() != null)
                    {
                      if (getToTimestamp().before(getFromTimestamp()))
                        errors.put(rb.getString("DATE_TIME"), rb.getString("TO_DATETIME_NOT_LESS_THAN_FROMDATETIME"));                        
                    }
                }
                catch(Exception e)
                {
                }
            }
        }
        
        // These three filters default to the wildcard "%". Null is allowed, but blank is reported
        // as required.
        if( actionName!=null && actionName.trim().equals("") )
        {
            paramName = rb.getString("VIOLATION_REPORT_PROMPT_NAME");
            args = new Object[] { paramName };
            msg = msgFmt.format(args);
            errors.put(paramName, msg);
        }

        
        if( dbuserName!=null && dbuserName.trim().equals("") )
        {
            paramName = rb.getString("VIOLATION_COLUMN_HEADER_DB_USER_NAME");
            args = new Object[] { paramName };
            msg = msgFmt.format(args);
            errors.put(paramName, msg);
        }
        
        if( userHost!=null && userHost.trim().equals("") )
        {
            paramName = rb.getString("VIOLATION_COLUMN_HEADER_CLIENT_HOST");
            args = new Object[] { paramName };
            msg = msgFmt.format(args);
            errors.put(paramName, msg);
        }
    
    }
    
    /**
     * Sets the FromDate property (java.lang.String) value.
     * @param fromDate The new value for the property.
     * @see #getFromDate
     */
    public void setFromDate(String fromDate)
    {
        this.fromDate = fromDate;
    }

    public String getFromDate()
    {
      // A non-null calendar overrides the string set through setFromDate.
      if(fromDateCal!=null)
      {
        return sdf.format(new java.sql.Date(fromDateCal.getTimeInMillis()));
      }
      return fromDate;
    }

    /**
     * Sets the ToDate property (java.lang.String) value.
     * @param toDate The new value for the property.
     * @see #getToDate
     */
    public void setToDate(String toDate)
    {
        this.toDate = toDate;
    }

    public String getToDate()
    {
      if(toDateCal!=null)
      {
        return sdf.format(new java.sql.Date(toDateCal.getTimeInMillis()));
      }
      return this.toDate;
    }

    /**
     * Sets the name of the object involved in a violation
     * @param objectName The new value for the property.
     * @see #getObjectName
     */
    public void setObjectName(String objectName)
    {
        this.objectName = objectName;
    }

    public String getObjectName()
    {
        return objectName;
    }

    /**
     * Sets the ActionName property (java.lang.String) value.
     * @param actName The new value for the property.
     * @see #getActionName
     */
    public void setActionName(String actName)
    {
        actionName = actName;
    }

    public String getActionName()
    {
        return actionName;
    }

    /**
     * Sets the Source property (java.lang.String) value.
     * @param source The new value for the property.
     * @see #getSource
     */
    public void setSource(String source)
    {
        this.source = source;
    }

    public String getSource()
    {
        return this.source;
    }

    /**
     * Sets the SearchChoice property
     * @param searchChoice The new value for the property.
     * @see #getSearchChoice
     */
    public void setSearchChoice(String searchChoice)
    {
        this.searchChoice = searchChoice;
    }

    public String getSearchChoice()
    {
        return this.searchChoice;
    }
    
    /**
     * Sets the PastHrs property (java.lang.String) value.
     * @param pastHrs The new value for the property.
     * @see #getPastHrs 
     */
    public void  setPastHrs(String pastHrs)
    {
        this.pastHrs = pastHrs;
    }

    public String getPastHrs()
    {
        return pastHrs;
    }   
    
    /**
     * Sets the DbuserName property (java.lang.String) value.
     * @param dbuserName The new value for the property.
     * @see #getDbuserName
     */
    public void setDbuserName(String dbuserName)
    {
       this.dbuserName = dbuserName;
    }

    public String getDbuserName()
    {
       return dbuserName;
    }   
    
    /**
     * Sets the UserHost property (java.lang.String) value.
     * @param userHost The new value for the property.
     * @see #getUserHost
     */
    public void setUserHost(String userHost)
    {
       this.userHost = userHost;
    }

    public String getUserHost()
    {
       return userHost;
    }   
    
    /**
     * Sets the From date/time as a Calendar.
     * @param fromDateCal The new value for the property.
     * @see #getFromDateCal
     */
    public void setFromDateCal(Calendar fromDateCal)
    {
        this.fromDateCal = fromDateCal;
    }

    public Calendar getFromDateCal()
    {
        return this.fromDateCal;
    }
    
    /**
     * Sets the To date/time as a Calendar.
     * @param toDateCal The new value for the property.
     */
    
    public void setToDateCal(Calendar toDateCal)
    {
        this.toDateCal = toDateCal;
    }

    public Calendar getToDateCal()
    {
      return this.toDateCal;
    }


    /**
     * Sets the FromHour property (java.lang.String) value.
     * @param fromHour The new value for the property.
     * @see #getFromHour 
     */
    public void setFromHour(String fromHour)
    {
       this.fromHour = fromHour;
    }

    public String getFromHour()
    {
      // A set calendar takes precedence over the string field. Calendar.HOUR 0 is shown as 12 so
      // the value stays inside the 1-12 range that validate checks.
      if(fromDateCal!=null)
      {
        int hrs = fromDateCal.get(Calendar.HOUR);
        return Integer.toString((hrs == 0 ? 12 : hrs));
      }
      return fromHour;
    }   

    /**
     * Sets the FromMinute property (java.lang.String) value.
     * @param fromMinute The new value for the property.
     * @see #getFromMinute 
     */
    public void setFromMinute(String fromMinute)
    {
       this.fromMinute = fromMinute;
    }

    public String getFromMinute()
    {
      if(fromDateCal!=null)
      {
        return  Integer.toString(fromDateCal.get(Calendar.MINUTE));
      }
      return fromMinute;
    }   

    /**
     * Sets the FromAmPm property (java.lang.String) value.
     * @param fromAmPm The new value for the property.
     * @see #getFromAmPm 
     */
    public void setFromAmPm(String fromAmPm)
    {
       this.fromAmPm = fromAmPm;
    }

    public String getFromAmPm()
    {
      if(fromDateCal!=null)
      {
        // Yields "0" for AM and "1" for PM, the same encoding that getTimestamp reads back.
        return Integer.toString(fromDateCal.get(Calendar.AM_PM));
      }
      return this.fromAmPm;
    }   

    /**
     * Sets the ToHour property (java.lang.String) value.
     * @param toHour The new value for the property.
     * @see #getToHour 
     */
    public void setToHour(String toHour)
    {
       this.toHour = toHour;
    }

    public String getToHour()
    {
      if(toDateCal!=null)
      {
        int hrs = toDateCal.get(Calendar.HOUR);
        return Integer.toString((hrs == 0 ? 12 : hrs));
      }
      return this.toHour;
    }   

    /**
     * Sets the ToMinute property (java.lang.String) value.
     * @param toMinute The new value for the property.
     * @see #getToMinute 
     */
    public void setToMinute(String toMinute)
    {
       this.toMinute = toMinute;
    }

    public String getToMinute()
    {
      if(toDateCal!=null)
      {
        return Integer.toString(toDateCal.get(Calendar.MINUTE));
      }
      return this.toMinute;
    }   

    /**
     * Sets the ToAmPm property (java.lang.String) value.
     * @param toAmPm The new value for the property.
     * @see #getToAmPm 
     */
    public void setToAmPm(String toAmPm)
    {
       this.toAmPm = toAmPm;
    }

    public String getToAmPm()
    {
      if(toDateCal!=null)
      {
        return Integer.toString(toDateCal.get(Calendar.AM_PM));
      }
      return this.toAmPm;
    }   

    /**
     * Gets the FROM date time in Timestamp.
     * @return The From Date-Time.
     */
    public Timestamp getFromTimestamp() 
      throws Exception
    { 
         return getTimestamp(getFromDateCal(), getFromDate(), getFromHour(), getFromMinute(), getFromAmPm());
    }
    
    /**
     * Gets the TO date time in Timestamp.
     * @return The To Date-Time.
     */
    public Timestamp getToTimestamp() 
      throws Exception
    { 
         return getTimestamp(getToDateCal(), getToDate(), getToHour(), getToMinute(), getToAmPm());
    }
    
    /**
     * Builds a Timestamp from the date string and 12-hour clock fields,
     * updating the given calendar (or a new one) with them.
     */
    public Timestamp getTimestamp(Calendar cal, String date, String hour, String min, String ampm) 
      throws Exception
    {  
         // When any field is null the calendar is left unchanged. A null cal in that case throws
         // NullPointerException at the return.
         if(date!=null&&hour!=null&&min!=null&&ampm!=null)
         {
           // A supplied calendar is mutated in place, so building a timestamp also updates
           // fromDateCal or toDateCal.
           if(cal==null) cal = new GregorianCalendar();
           // The date string is parsed with the MEDIUM locale format from the constructor, so it
           // must match what getFromDate and getToDate produce. A mismatch throws ParseException.
           cal.setTime(sdf.parse(date));
           int hrs = Integer.parseInt(hour);
           // Calendar.HOUR runs 0-11, so 12 on the form becomes 0. For example, 12:05 with ampm
           // "0" gives 00:05, and 12:05 with ampm "1" gives 12:05.
           cal.set(Calendar.HOUR, hrs == 12 ? 0 : hrs);
           int mins = Integer.parseInt(min);
           cal.set(Calendar.MINUTE, mins);
           // Only "0" and "1" change AM_PM. Any other value keeps whatever AM_PM the parsed date
           // had, which after parsing a date-only string is AM.
           if (ampm.equals("0"))
             cal.set(Calendar.AM_PM, Calendar.AM);
           if (ampm.equals("1"))
             cal.set(Calendar.AM_PM, Calendar.PM);
         }
         return new java.sql.Timestamp(cal.getTimeInMillis());
    }

    
    /**
     * Returns date format based on current locale for the given object.
     * The format patterns are derived from an instance created by 
     * DateFormat.getDateInstance.
     * The format patterns contain specific date format code such as
     * dd for the day/date, mm for the month, and yyyy for the year.
     *
     * @see DateFormat#getDateInstance
     * 
     * @return Date format based on current locale for the given object
     **/
    public String getDateFormat()
    {
        // use a predefined style for now
        SimpleDateFormat sdf = (SimpleDateFormat)DateFormat.getDateInstance(
        DateFormat.
        MEDIUM , getLocale());
      
        return sdf.toLocalizedPattern();
    }    

     public void setLocale(Locale locale) 
     {
        this.locale = locale;
     }
         
    /**
     * Return value of locale.
     *
     * @return  Value of locale.
     */
     public Locale getLocale() 
     {
         return locale;
     }

    /**
     * Sets the Maximum displayable rows based on the given value.
     */
     public void setMaxDisplayableRows(int maxDisplayableRows) 
     {
        // No range check is done here. setDefaultDateValues restores 500.
        this.maxDisplayableRows = maxDisplayableRows;
     }

    /**
     * Gets maximum value.
     * 
     * @return value.
     */
     public String getMaxDisplayableRowsStr() 
     {
         return Integer.toString(this.maxDisplayableRows);
     }

     public int getMaxDisplayableRows() 
     {
         return maxDisplayableRows;
     }

     /**
     * setResultsCriteria
     */
     public void setResultsCriteria(String resultsCriteria)
     {
         this.resultsCriteria = resultsCriteria;
     }

     /**
     * getResultsCriteria
     */
     public String getResultsCriteria() throws Exception
     {
         // Returns the prefix followed by "null" when searchChoice is neither "days" nor "hrs".
         // This method uses the default locale's date-time format rather than the bean's own
         // locale.
         String resultsCriteria = null;
         String prefix = "Database Vault Policy Changes : ";

         SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateTimeInstance();
         if (this.searchChoice != null && this.searchChoice.equals("days"))
            resultsCriteria = sdf.format(getFromTimestamp()) + " - " + sdf.format(getToTimestamp());
         else if(this.searchChoice!=null && this.searchChoice.equals("hrs"))
            resultsCriteria = "Last " + getPastHrs() + " hours";

         return prefix + resultsCriteria;
     }


}
