/*
 * A web-page bean that holds a time window and an optional filter, asks the database workload
 * repository package for an HTML ASH report over that window, and keeps the returned lines. An
 * init method first sets up the connection through the superclass and a default window, and also
 * fills the shared hour and minute dropdown arrays. The page then edits the window through string
 * setters for date, hour, minute and am/pm, and calls validateTimes before generateAshReport.
 * generateAshReport resolves a service name to a hash when needed, binds the parameters and
 * buffers the rows into m_report. getShowReport and getAshReport read that buffer, and m_errors
 * records whether the last generation failed.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;

public class AshReportBean extends DBHistoricalObject
{

 
    // error in generating the report
    protected boolean m_errors=false;
  
    // start time
    protected GregorianCalendar m_startDate =null;
    // end time
    protected GregorianCalendar m_endDate   =null;
    
    // DB ID
    protected long m_dbID=-1;
    
    // Selected Instance ID
    protected int m_instanceID=-1;
    
    // Flag to indicate initial input has been received
    protected boolean m_replayFlag=false;
    
    // Indicates whether selection is TS_SID or SQL_ID or WAIT_CLASS or SERVICE or MODULE or ACTION or CLIENT
    private String m_searchCriteria="TS_SID";
    
    // User-specified search string...
    private String m_searchString="";
    
    // ASH Report
    protected StringBuffer m_report=null;
    
    // values used with dbhist et al
    private static String[] s_hours;
    /**
     * Both arrays are static, so every instance shares them; each initTimestamps call rebuilds
     * them with the same contents, and they are null until some instance has been initialized.
     */
    private static String[] s_minutes;
    
    // 5 minute interval (in milliseconds) orig default
    private static final int LONG_5_MINUTES = 60*5*1000;

    /*CONSTANT TYPES FOR SEARCH CRITERIA*/
    public static final String CRITERIA_SID = "TS_SID";
    /**
     * Accepted by setFilter; setSearchCriteria itself takes any string.
     */
    public static final String CRITERIA_SQLID = "SQL_ID";
    public static final String CRITERIA_WAIT_CLASS = "WAIT_CLASS";
    public static final String CRITERIA_SERVICE = "SERVICE";
    public static final String CRITERIA_MODULE = "MODULE";
    public static final String CRITERIA_ACTION = "ACTION";
    public static final String CRITERIA_CLIENT = "CLIENT";
    
    /*CONSTANT VALUES FOR SQL STATEMENT PARAMETER REORG*/
    public static final int POSITION_SID        = 0;
    /**
     * Filter slot p is bound to statement parameter p + 5 in the long form of the report call. For
     * example, SQL_ID at slot 1 goes to parameter 6, the first placeholder after the two literal
     * zeros.
     */
    public static final int POSITION_SQLID      = 1;
    public static final int POSITION_WAIT_CLASS = 2;
    public static final int POSITION_SERVICE    = 3;
    public static final int POSITION_MODULE     = 4;
    public static final int POSITION_ACTION     = 5;
    public static final int POSITION_CLIENT     = 6;
    /**
     * Number of filter slots and the loop bound in generateAshReport; 4 leading placeholders plus
     * 7 slots make the 11 placeholders of the long statement.
     */
    public static final int POSITION_TOTAL_COUNT= 7;

    /**
     * Reads the page title from the DBMsg bundle in the bean's locale.
     */
    public String getHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(
                DBMsg.class.getName(), getLocale());

        return rb.getString("ASH_REPORT");
    }

    public void init(EMConnection conn) throws SQLException
    {
        super.init(conn);
        
        // -1 for both arguments selects the defaults: end at now(), start five minutes earlier.
        initTimestamps(-1, -1);
    }

    /**
     * startTime and interval are milliseconds, and -1 in either selects that bound's default. For
     * example, startTime 1,000,000 and interval 300,000 give an end of 1,300,000 and a start of
     * 1,000,000. If interval is -1 but startTime is set, the end is now() and the start is
     * startTime.
     */
    public void init(EMConnection conn, long startTime, long interval) 
                throws SQLException
    {
        super.init(conn);
        
        initTimestamps(startTime, interval);
    }

    /**
     * Nothing is loaded here; the report is built only when generateAshReport is called.
     */
    public void doGetData() throws Exception
    {
        // no data required immediately upon instantiation.
    }
    
    /**
     * Whether or not to actually show the generated report to the user.
     */
    public boolean getShowReport()
    {
        // A successful query with zero rows leaves an empty buffer and so returns false; any row
        // adds at least " \n" and makes the length positive.
        return !m_errors && m_report != null && m_report.length() > 0;
    }
    
    /**
     * Run some assertions on the input timestamps and return the error message
     * if they are not valid; return null if they are valid.
     */
    public Hashtable validateTimes()
    {
        // The window passes only when the start is strictly before the end; equal times are
        // rejected as well.
        if (!m_startDate.after(m_endDate) && !m_startDate.equals(m_endDate))
        {
            return null;
        }

        // bad start date: end date is before start date
        m_report = null;
        // Callers read the titleText and mainText keys to show the error; m_report was cleared
        // above, so getShowReport now returns false.
        Hashtable errors = new Hashtable(2);
        errors.put("titleText", _getResourceBundle().
                    getString("VALIDATION_ERROR"));
        errors.put("mainText", _getResourceBundle().
                    getString("SP_BAD_START_DATE_ERR"));
        return errors;
    }

    /** 
     * Initialize the timestamps.
     */
    private void initTimestamps(long startTime, long interval)
    {
        // The end is built first because the default start is derived from it.
        m_endDate = new GregorianCalendar();        
        if (interval == -1)
        {
            m_endDate.setTime(now());
        }
        else
        {
            // The interval is added to startTime as given, -1 included.
            m_endDate.setTime(new Date(startTime + interval));
        }

        m_startDate = new GregorianCalendar();
        if (startTime == -1)
        {
            // Five minutes is 300,000 ms before the end.
            m_startDate.setTime(new Date(m_endDate.getTime().getTime() -
                                         LONG_5_MINUTES));
        }
        else
        {
            m_startDate.setTime(new Date(startTime));
        }

        // set up values used to populate dbhist hr/min dropdowns

        // set up the hours values first
        String[] hours = new String[12];
        // Index 0 is skipped here and filled below, so the list reads "12", "1" through "11",
        // matching the 12-hour Calendar.HOUR values 0 to 11.
        for(int i=1;i<12;i++)
        {
           hours[i]=new Integer(i).toString();
        }
        hours[0] = "12"; // show 12am rather than 0am
        s_hours = hours;

        // set up the minutes values
        String[] minutes = new String[60];
        // Minutes are zero-padded to two digits: 5 becomes "05", while 10 stays "10".
        // getStartTimeMinute and getEndTimeMinute pad the same way, so the current value matches a
        // list entry.
        for(int i=0;i<60;i++)
        {
            minutes[i]=new Integer(i).toString();
            if(i<10)
            {
              minutes[i]="0"+minutes[i];
            }
        }
        s_minutes = minutes;
    }

    /*
     * Convenience methods used when rendering the DatePicker
     */
    public String[] getHoursListSource()
    {
        return s_hours;
    }
    
    public String[] getMinutesListSource()
    {
        return s_minutes;
    }
    
    /**
     * Always uses the US short date style, whatever the bean's locale is, unlike getStartDate and
     * getEndDate.
     */
    public String getCurrentDate()
    {
        DateFormat df = DateFormat.getDateInstance(
                DateFormat.SHORT, Locale.US); 
        return df.format(now());
    }
    
    /*
     * Getters and setters for start and end dates
     */
    public String getStartDate()
    {
        // Uses the same short style and locale that setDate parses, so a value shown on the page
        // can be posted back unchanged.
        DateFormat formatter = DateFormat.getDateInstance(
                    DateFormat.SHORT, getLocale()); 
        return formatter.format(m_startDate.getTime());
    }
    public void setStartDate(String value)
    {
      setDate(value,m_startDate);
    }
    /**
     * Clearing HOUR_OF_DAY lets the 12-hour HOUR field and AM_PM decide the hour rather than an
     * earlier 24-hour value. "12" maps to 0, so "12" with pm gives noon and "12" with am gives
     * midnight. Non-numeric input throws NumberFormatException.
     */
    public void setStartTimeHour(String value)
    {
        m_startDate.clear(Calendar.HOUR_OF_DAY);
        if("12".equals(value))
        {
          value="0";
        }
        m_startDate.set(Calendar.HOUR,Integer.parseInt(value));
    }
    public String getStartTimeHour()
    {
        // Returns "12" for 12 o'clock, matching the "12" label shown in the list.
        int hour = m_startDate.get(Calendar.HOUR);
        return hour == 0 ? "12" : Integer.toString(hour);
    }
    public void setStartTimeMinute(String value)
    {
        // GregorianCalendar is lenient by default, so an out-of-range value such as 75 rolls over
        // into the next hour at minute 15 instead of failing.
        m_startDate.set(Calendar.MINUTE,Integer.parseInt(value));
    }
    public String getStartTimeMinute()
    {
        // Pads to two digits, for example 7 to "07", to match the s_minutes labels.
        String value = Integer.toString(m_startDate.get(Calendar.MINUTE));
        if(value.length()==1)
        {
           value="0"+value;
        }
        return value;
    }
    public void setStartTimeAmPm(String value)
    {
        // Any value other than the exact lowercase "pm", including "PM", is treated as am; a null
        // value throws.
        if(value.equals("pm"))
        {
            m_startDate.set(Calendar.AM_PM,Calendar.PM);
        }
        else
        {
            m_startDate.set(Calendar.AM_PM,Calendar.AM);
        }
    }
    public String getStartTimeAmPm()
    {
        if(m_startDate.get(Calendar.AM_PM)==Calendar.PM)
        {
            return "pm";
        }
        return "am";
    }
    
    public String getEndDate()
    {
        DateFormat formatter = DateFormat.getDateInstance(
                    DateFormat.SHORT, getLocale()); 
        return formatter.format(m_endDate.getTime());
    }
    public void setEndDate(String value)
    {
        setDate(value,m_endDate);
    }
    public void setEndTimeHour(String value)
    {
        m_endDate.clear(Calendar.HOUR_OF_DAY);
        // The same 12-hour mapping as setStartTimeHour.
        if("12".equals(value))
        {
          value="0";
        }
        m_endDate.set(Calendar.HOUR,Integer.parseInt(value));
    }
    public String getEndTimeHour()
    {
        int hour = m_endDate.get(Calendar.HOUR);
        return hour == 0 ? "12" : Integer.toString(hour);
    }
    public void setEndTimeMinute(String value)
    {
        m_endDate.set(Calendar.MINUTE,Integer.parseInt(value));
    }
    public String getEndTimeMinute()
    {
        String value = Integer.toString(m_endDate.get(Calendar.MINUTE));
        if(value.length()==1)
        {
           value="0"+value;
        }
        return value;
    }
    public void setEndTimeAmPm(String value)
    {
        if(value.equals("pm"))
        {
            m_endDate.set(Calendar.AM_PM,Calendar.PM);
        }
        else
        {
            m_endDate.set(Calendar.AM_PM,Calendar.AM);
        }
    }
    public String getEndTimeAmPm()
    {
        if(m_endDate.get(Calendar.AM_PM)==Calendar.PM)
        {
            return "pm";
        }
        return "am";
    }

    /**
     * Copies only year, month and day into the target calendar and keeps its hour and minute. An
     * unparseable string is logged and leaves the calendar unchanged, so the earlier date stays in
     * effect.
     */
    protected void setDate(String value, GregorianCalendar calendar)
    {
        DateFormat df = DateFormat.getDateInstance(
                DateFormat.SHORT, getLocale());
        try
        {
            // Expects the locale's short date form, for example "12/15/03" in the US locale.
            Date date = df.parse(value);
            GregorianCalendar c = new GregorianCalendar();
            c.setTime(date);
            calendar.set(Calendar.YEAR, c.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH, c.get(Calendar.MONTH));
            calendar.set(Calendar.DATE, c.get(Calendar.DATE));
        }
        catch (ParseException e)
        {
            s_log.error("Parse exception in AshReportBean: " + e);
        }
    }
    
    public void setSearchCriteria(String searchCriteria)
    {
        m_searchCriteria = searchCriteria;
    }
    
    public String getSearchCriteria()
    {
        return m_searchCriteria;
    }
    
    public void setSearchString(String searchString)
    {
        // Angle brackets are stripped on the way in; a null argument throws from
        // filterSpecialCharacters.
        m_searchString = filterSpecialCharacters(searchString);
    }
    
    public String getSearchString()
    {
        return m_searchString;
    }

    public void setDbID(long id)
    {
       m_dbID = id;
    }

    public void setInstanceID(int id)
    {
       m_instanceID = id;
    }

    public void setReplayFlag()
    {
       m_replayFlag = true;
    }
   
    public boolean getReplayFlag()
    {
       return m_replayFlag;
    }
    
    /**
     * Returns the output without the less-than and greater-than signals which
     * cause the jsp to rendering issues.
     */
    public static String filterSpecialCharacters(String text)
    {
        // Drops every '<' and '>' and keeps all other characters: "a<b>c" becomes "abc".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < text.length(); i++)
        {
            char currentChar = text.charAt(i);
            if ('<' == currentChar || '>' == currentChar)
            {
                continue;
            }
            
            sb.append(currentChar);
        }
        
        return sb.toString();
    }
    
    /**
     * Only a recognized filter type changes the criterion and the search string together; an
     * unrecognized type leaves both as they were.
     */
    public void setFilter(String filterType, String filterString) {       
        if (CRITERIA_SID.equals(filterType)) {
            setSearchCriteria(CRITERIA_SID);
        }else if (CRITERIA_SQLID.equals(filterType)) {
            setSearchCriteria(CRITERIA_SQLID);
        }else if (CRITERIA_WAIT_CLASS.equals(filterType)) { 
            setSearchCriteria(CRITERIA_WAIT_CLASS);
        }else if (CRITERIA_SERVICE.equals(filterType)) {
            setSearchCriteria(CRITERIA_SERVICE);
        }else if (CRITERIA_MODULE.equals(filterType)) {
            setSearchCriteria(CRITERIA_MODULE);
        }else if (CRITERIA_ACTION.equals(filterType)) {
            setSearchCriteria(CRITERIA_ACTION);
        }else if (CRITERIA_CLIENT.equals(filterType)) {
            setSearchCriteria(CRITERIA_CLIENT);
        } else {
            // unknown filter type: leave the current filter unchanged
            return;
        }
        
        setSearchString(filterString);
    }
    
    /**
     * Returns the ASH report as a single string.
     */
    public String getAshReport()
    {
        // Empty before the first successful generation and after validateTimes rejects a window.
        if (m_report == null)
        {
            return "";
        }

        return m_report.toString();
    }

    /**
     * Generates the ASH report and returns the error message, or null if
     * there were no errors.
     */
    public String generateAshReport()
    {
        // Stays null on success; the catch blocks return the exception message instead.
        String result = null;
        // Bound only for the SERVICE criterion; "0" is also what lookupServiceHash returns when
        // the name is not found.
        String resolvedServiceHash  = "0";

        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
        try
        {
            if (m_connection == null)
            {
                // Caught by the SQLException handler below, so the caller receives this message
                // and m_errors is set.
                throw new SQLException("No database connection");
            }              

            if (CRITERIA_SERVICE.equals(getSearchCriteria()))
            {
               // Runs before the empty-string check, so an empty service name is still looked up.
               resolvedServiceHash = lookupServiceHash(getSearchString());
            }

            // With no search string the short five-argument call is used and no filter slots are
            // bound.
            if (getSearchString() == null || getSearchString().length() == 0)
            {
                sqlStmt = m_connection.prepareStatement(
                        "select output from table(dbms_workload_repository.ash_report_html(?, ?, ?, ?, 0))");
            }
            else
            {
                sqlStmt = m_connection.prepareStatement(
                        "select output from table(dbms_workload_repository.ash_report_html(?, ?, ?, ?, 0, 0, ?, ?, ?, ?, ?, ?, ?))");
                
                // Use this information to figure out which spot in the array
                // should use the user-specified search string
                int position = 0;
                // Position starts at 0, so an unrecognized criterion string is bound to the first
                // slot as a VARCHAR by the generic branch below.
                if (CRITERIA_SID.equals(getSearchCriteria()))
                {
                    position = POSITION_SID;
                }
                if (CRITERIA_SQLID.equals(getSearchCriteria()))
                {
                    position = POSITION_SQLID;
                }
                else if (CRITERIA_WAIT_CLASS.equals(getSearchCriteria()))
                {
                    position = POSITION_WAIT_CLASS;
                } 
                else if (CRITERIA_MODULE.equals(getSearchCriteria()))
                {
                    position = POSITION_MODULE;
                }
                else if (CRITERIA_ACTION.equals(getSearchCriteria()))
                {
                    position = POSITION_ACTION;
                }
                else if (CRITERIA_CLIENT.equals(getSearchCriteria()))
                {
                    position = POSITION_CLIENT;
                }            
                else if (CRITERIA_SERVICE.equals(getSearchCriteria()))
                {
                    position = POSITION_SERVICE;
                }

                // For WAIT_CLASS (slot 2), parameter 7 gets the string and parameters 5, 6 and 8
                // to 11 are bound as null.
                for (int i = 0; i < POSITION_TOTAL_COUNT; i++)
                {
                    // Use our found index to insert user-specified
                    // string into the array
                    if (position == i)
                    {
                        if (CRITERIA_SID.equals(getSearchCriteria()))
                        {    
                          // A SID search must be integer text; "abc" throws NumberFormatException,
                          // which the generic catch turns into the returned message.
                          sqlStmt.setInt(i + 5, Integer.parseInt(getSearchString()));
                        }
                        else if (CRITERIA_SERVICE.equals(getSearchCriteria()))
                        {
                          // The resolved hash is bound instead of the user's service name.
                          sqlStmt.setString(i + 5, resolvedServiceHash);
                        }
                        else
                        {
                          sqlStmt.setString(i + 5, getSearchString());
                        }
                    }
                    else
                    {
                        // Unused parameters are bound as nulls of the
                        // search value's type
                        if (CRITERIA_SID.equals(getSearchCriteria()))
                        {
                          sqlStmt.setNull(i + 5, Types.INTEGER);
                        }
                        else 
                        {
                          sqlStmt.setNull(i + 5, Types.VARCHAR);
                        }
                    }
                }   
            }

            // -1 in m_dbID or m_instanceID falls back to the values from m_oraInstance.
            sqlStmt.setLong(1, (m_dbID == -1 ? m_oraInstance.getDbId()
                                               : m_dbID));
            sqlStmt.setInt(2, (m_instanceID == -1 ? m_oraInstance.
                                   getInstanceNumber() : m_instanceID));
            // The calendar bounds are passed as milliseconds wrapped in SQL timestamps.
            sqlStmt.setTimestamp(3, new Timestamp(
                    m_startDate.getTime().getTime()));
            sqlStmt.setTimestamp(4, new Timestamp(
                    m_endDate.getTime().getTime()));
            
            resultSet = sqlStmt.executeQuery();
            
            // The buffer is replaced only after the query succeeds; on failure the old m_report
            // stays, but m_errors hides it from getShowReport.
            m_report = new StringBuffer();
            
            while (resultSet.next())
            {
                String s = resultSet.getString(1);
                // A null row becomes a single space so that each row still yields one line.
                if (s == null)
                {
                    s = " ";
                }
                m_report.append(s).append("\n");
            }

            m_errors = false;
        }
        catch (SQLException e)
        {
            // The exception is logged and its message is returned to the caller, which then shows
            // no report.
            s_log.error(e, e);
            result = e.getMessage();
            m_errors = true;
            return result;
        }
        catch (Exception e)
        {
            s_log.error(e, e);
            result = e.getMessage();
            m_errors = true;
            return result;
        }
        finally
        {
            // Runs on both the normal path and the early returns from the catch blocks.
            JDBCUtil.close(sqlStmt, resultSet);
        }

        return result;
    }
    
  /**
   * Looks the name up in v$services first and, failing that, in dba_hist_service_name. It returns
   * the hash as text, or "0" when neither query finds a row. Errors are logged, not thrown.
   */
  public String lookupServiceHash(String serviceName)
  {
    String result = "0";
    PreparedStatement sqlStmt = null;
    ResultSet resultSet = null;
    try
    {
      //check first as if a current connection
      if (m_connection == null)
      {
         // This bare exception is caught and logged just below; the result stays "0", so the
         // second block runs and fails the same way.
         throw new SQLException();
      }

      sqlStmt= m_connection.prepareStatement("select name_hash from v$services where name = ?");
      sqlStmt.setString(1, serviceName);
      resultSet = sqlStmt.executeQuery();

      if (resultSet.next())
      {
        result=resultSet.getString(1);
      }
      
    }
    catch(SQLException e)
    {
      s_log.error(e, e);
    }
    finally
    {
      JDBCUtil.close(sqlStmt, resultSet);
    }

    // A found hash that equals "0" also triggers the history lookup.
    if ("0".equals(result))
    {
      try
      {
        //check archive as if not current
        if (m_connection == null)
        {
          throw new SQLException();
        }

        sqlStmt= m_connection.prepareStatement("select service_name_hash from dba_hist_service_name where service_name = ?");
        sqlStmt.setString(1, serviceName);
        resultSet = sqlStmt.executeQuery();
        if (resultSet.next())
        {
          result=resultSet.getString(1);
        }
        
      }
      catch(SQLException e)
      {
        s_log.error(e, e);
      }
      finally
      {
        JDBCUtil.close(sqlStmt, resultSet);
      }
    }
  
    return result;
  }
  
  /**
   * For help tags -- based on the locale, gets the date in format 12/15/03
   * (use date DEC 15, 2003). 
   */
  public String getExampleDate()
  {
      // A fixed date of 15 December 2003 is formatted in the locale's short style and inserted as
      // argument {0} of the EXAMPLE_HINT message. The time of day is left from the current
      // instant, but the date-only format ignores it.
      Calendar myDate = Calendar.getInstance(getLocale());
      myDate.set(Calendar.YEAR, 2003);
      myDate.set(Calendar.MONTH, Calendar.DECEMBER);
      myDate.set(Calendar.DATE, 15);
      
      ResourceBundle rb = ResourceBundle.getBundle(
              DBMsg.class.getName(), getLocale());
      MessageFormat mf = new MessageFormat(rb.getString("EXAMPLE_HINT"));

      DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, 
                  getLocale());
      // The one-element array supplies MessageFormat's arguments.
      String[] s = { df.format(myDate.getTime()) };

      return mf.format(s);
  }
  

   private ResourceBundle _getResourceBundle()
   {
        return ResourceBundle.getBundle(
                DBMsg.class.getName(), getLocale());
   }

    // Logging
    private static Log4jLogger s_log =
                            Log4jLogger.getInstance("em.db.adm.inst.swrf");
}
