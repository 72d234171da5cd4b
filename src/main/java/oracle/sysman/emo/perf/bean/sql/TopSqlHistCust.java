/*
 * Backs a page for searching historical Top SQL data by start and end date and time, leaving the
 * actual data retrieval to the parent TopSqlHist. The constructor copies the target, credentials,
 * locale and page settings from the parent. init sets the default window to the last hour and
 * builds the hour and minute list sources. Page setters then write date, 12-hour clock, minute and
 * am/pm strings into the two GregorianCalendars field by field. generateTopSqlReport turns the
 * calendars into Timestamps, calls the parent's doGetData, and stores the returned TimeInterval,
 * which getBeginSnapshotTime and getEndSnapshotTime later format; init and report generation both
 * need a non-null parent.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.adm.TimeInterval;

/**
 * Stores the searched interval through the base class's setTimeInterval, so the snapshot time
 * getters read whatever the last report call stored.
 */
public class TopSqlHistCust extends DBHistoricalObject 
{     
  //-----------
  // Members   
  //-----------
  protected TopSqlHist            m_parent     = null;
  /**
   * Set to false after a successful generateTopSqlReport and to true when that call throws.
   */
  protected boolean               m_errors     = false;
  /**
   * Set to true by generateTopSqlReport before the parent is called, so it stays true even if the
   * call throws; init and clearResult set it back to false.
   */
  protected boolean               m_bShowReport= false;  
  /**
   * The setters change single calendar fields in place, so the hour, minute, am/pm and date a user
   * picks combine in these two instances until init replaces them.
   */
  protected GregorianCalendar     m_startDate  = new GregorianCalendar();
  protected GregorianCalendar     m_endDate    = new GregorianCalendar();
  protected String                m_module     = null;
   
  
  /**
   * Static and shared by every instance; each init rebuilds both arrays, and they are null until
   * some instance has run init.
   */
  private static String           s_hours[];                           
  private static String           s_minutes[];
  
  /**
   * One hour in milliseconds: 60000 * 60 = 3,600,000.
   */
  private static final int        LONG_1_HOUR   = 60000*60;
  
  //-------------------
  // Constructors
  //-------------------
  public TopSqlHistCust( TopSqlHist parent )
  {
    // initialize data members
    m_parent = parent;
    
    // copy "Common JNDI-bound data" from the parent
    if ( m_parent != null ) 
    {
      // These copies run only when a parent is given, so a null parent leaves the base-class
      // defaults in place.
      setContextPath(                 m_parent.getContextPath() );
      setCredentials(                 m_parent.getCredentials() );
      setLocale(                      m_parent.getLocale() );
      setPageProperties(              m_parent.getPageProperties() );
      setPrefetchRows(                m_parent.getPrefetchRows() );
      setTargetName(                  m_parent.getTargetName() );
      setTargetType(                  m_parent.getTargetType() );     
      setTimestamp(                   m_parent.getTimestamp() );
    }
  }
  
  //-------------------------------------------
  // Interface See: DBObjectImpl.java
  //-------------------------------------------
  public String getHeader()
  {
    // Returns the page header
    ResourceBundle rb = ResourceBundle.getBundle( SQLMsg.class.getName(), getLocale() );
    // Looks up the header text in the SQLMsg bundle for the current locale.
    return rb.getString( "TOP_SQL_BY_SNAP" );
  }
  
  //------------------------------------------------------------------------
  // Resets the initialized flag so that init will be called 
  // at the next opportunity.
  //------------------------------------------------------------------------
  public void resetInitFlag()
  {    
    // The next init call then reruns the whole setup, which resets both dates to the last hour and
    // clears the parent's data.
    m_isInitialized  = false;
  } 
  
  //------------------------------------------------------------------------
  // Clear any result for rendering purposes
  //------------------------------------------------------------------------
  public void clearResult()
  {
    // Hides the report on this page; the parent's data is cleared as well when a parent exists.
    m_bShowReport = false;

    // clear the parent's result for rendering
    if ( m_parent !=null ) m_parent.resetTopSqlData();
  } 
  
  //------------------------------------------------------------------------
  // Initialize for all Top SQL detailed pages
  //------------------------------------------------------------------------
  /*
   * See: DBObjectImpl.java
   */
  public void init(EMConnection conn) throws SQLException
  {
    // check the initialized flag
    if ( !m_isInitialized )
    {
      // initializes the base class
      super.init(conn);

      // Initializes the timestamps for Top SQL through AWR Snapshots search.
      initTimestamps();
      
      // clear the parent's result for rendering
      m_parent.resetTopSqlData();
      
      // and must not be showing a result on this page.
      m_bShowReport = false;
      
      // update the initialized flag
      m_isInitialized = true;
    }
  }

  //------------------------------------------------------------------------
  // No op here; the data is retrieved through the parent
  //------------------------------------------------------------------------
  /*
   * See: DBObjectImpl.java
   */
  public void doGetData() throws Exception
  {
    // Nothing is fetched here; generateTopSqlReport fetches through m_parent.doGetData.
    return;
  }
  
  //--------------------
  // Accessor methods
  //--------------------
  public boolean getShowReport()
  {
    return m_bShowReport;
  }
  
  //---------------------------------------------------------------------------
  // Returns a table with the error title and message if the start
  // timestamp is not before the end timestamp, otherwise null.
  //---------------------------------------------------------------------------
  public Hashtable validateTimes()
  {
    // Compares epoch milliseconds, so equal times are rejected too: a start and end of 10:00 both
    // give the error table.
    if (m_startDate.getTime().getTime() >= m_endDate.getTime().getTime())
    {
      Hashtable errors = new Hashtable(2);

      // The page reads the two entries by the keys titleText and mainText.
      errors.put( "titleText", _getResourceBundle().getString("VALIDATION_ERROR") );
      errors.put( "mainText" , _getSQLResourceBundle().getString("BAD_START_DATE_ERR") );

      return errors;
    }

    // A null result means the interval is valid.
    return null;    
  }

  /**
   * Gets the name of the SQL module.
   */
  public String getModule()
  {
     return m_module;
  }

  /**
   * Sets the name of the SQL module.
   */
  public void setModule(String module) 
  {
     m_module = module;
  }
  
  
  //------------------------------------------
  // Initializes the timestamps for Top SQL through AWR Snapshots search.  
  //------------------------------------------
  private void initTimestamps()
  {
    // set the end date to (now)
    m_endDate = new GregorianCalendar();
    // now() comes from the base class, so the window follows its notion of the current time.
    m_endDate.setTime( now() );
    
    // set the start date to (now -1 hour)
    m_startDate = new GregorianCalendar();
    // Start is exactly one hour earlier; for example, an end of 14:30 gives a start of 13:30.
    m_startDate.setTime( new Date(m_endDate.getTime().getTime()-LONG_1_HOUR) );
                  
    // initialize array of strings representing numbers 1 thru 12       
    String[] hours = new String[12];
    // Index i holds i for 1 through 11, and index 0 is set next to "12", matching Calendar.HOUR
    // where 0 is the twelve o'clock hour.
    for ( int i=1 ; i<12 ; i++ ) hours[i] = (new Integer(i)).toString();
    hours[0] = "12";
    s_hours = hours;
    
    // initialize array of strings representing numbers 0 thru 59
    String[] minutes = new String[60];                             
    for ( int i=0 ; i<60 ; i++ )
    {
      minutes[i] = (new Integer(i)).toString();
      // Pads single digits so the list shows "05" rather than "5", the same form
      // getStartTimeMinute and getEndTimeMinute return.
      if ( i<10 ) minutes[i] = "0" + minutes[i];
    }              
    s_minutes = minutes;
  }
  
  public String[] getHoursListSource()
  {
    return s_hours;
  }
  
  public String[] getMinutesListSource()
  {
    return s_minutes;
  }
  
  public String getCurrentDate()
  {
    // Uses the JVM default locale, unlike getStartDate and getEndDate, which use getLocale().
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
    return df.format(now());
  }
  
  public String getStartDate()
  {
    DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT,getLocale());
    return formatter.format(m_startDate.getTime());
  }
  
  public void setStartDate( String value )
  {
    // Only year, month and day change; the hour, minute and am/pm already set stay as they are.
    setDate( value, m_startDate );
  }
  
  public void setStartTimeHour( String value )
  {
    int hour = Integer.parseInt(value);
    // Calendar.HOUR runs 0 to 11, so "12" becomes 0; AM_PM then decides between midnight and noon,
    // for example "12" with "pm" gives 12:xx noon.
    if ( hour == 12 ) hour = 0;
    m_startDate.set( Calendar.HOUR, hour );
  }
  
  public String getStartTimeHour()
  {
    // Returns "12" rather than 0 for the twelve o'clock hour, since Calendar.HOUR is 0 based and the
    // list source uses "12" at index 0 for that slot.
    int hour = m_startDate.get( Calendar.HOUR );
    return hour == 0 ? "12" : Integer.toString(hour);
  }
  
  public void setStartTimeMinute( String value )
  {
    // A non-numeric value makes Integer.parseInt throw NumberFormatException.
    m_startDate.set( Calendar.MINUTE, Integer.parseInt(value) );
  }
  
  public String getStartTimeMinute()
  {
    String value = Integer.toString(m_startDate.get( Calendar.MINUTE ));
    // Pads to two digits, so minute 7 is returned as "07" to match the minute list source.
    if ( value.length() == 1 )
    {
      value = "0" + value;
    }
    return value;
  }
  
  public void setStartTimeAmPm( String value )
  {
    // Only the exact lowercase "pm" selects PM; any other string sets AM.
    if ( value.equals("pm") )
    {
      m_startDate.set( Calendar.AM_PM, Calendar.PM );
    }
    else
    {
      m_startDate.set( Calendar.AM_PM, Calendar.AM );
    }
  }
    
  public String getStartTimeAmPm()
  {
    if ( m_startDate.get( Calendar.AM_PM ) == Calendar.PM )
    {
      return "pm";
    }
    else
    {
      return "am";
    }
  }
  
  public String getEndDate()  
  {   
     DateFormat formatter = DateFormat.getDateInstance( DateFormat.SHORT, getLocale() );    
     return formatter.format( m_endDate.getTime() );    
  }    
  
  public void setEndDate( String value )    
  {    
     // Same date-only update as setStartDate, applied to the end calendar.
     setDate( value, m_endDate );    
  }
  
  public void setEndTimeHour( String value )
  {
    int hour = Integer.parseInt(value);
    // Same 12-to-0 mapping as setStartTimeHour, because Calendar.HOUR is 0 based.
    if ( hour == 12 )
    {
      hour = 0;
    }
    m_endDate.set( Calendar.HOUR, hour );
  }
  
  public String getEndTimeHour()
  {
    int hour = m_endDate.get( Calendar.HOUR );
    // Maps 0 back to "12" so the value matches index 0 of the hour list source.
    return hour == 0 ? "12" : Integer.toString(hour);
  }
  
  public void setEndTimeMinute( String value )
  {
    m_endDate.set( Calendar.MINUTE, Integer.parseInt(value) );
  }
    
  public String getEndTimeMinute()
  {
    String value = Integer.toString(m_endDate.get( Calendar.MINUTE ));
    if ( value.length() == 1 )
    {
      value = "0" + value;
    }
    return value;
  }
  
  public void setEndTimeAmPm( String value )
  {
    if ( value.equals("pm") )
    {
      // As with the start time, only the exact string "pm" gives PM.
      m_endDate.set( Calendar.AM_PM, Calendar.PM );
    }
    else
    {
      m_endDate.set( Calendar.AM_PM, Calendar.AM );
    }
  }
    
  public String getEndTimeAmPm()
  {
    if ( m_endDate.get( Calendar.AM_PM ) == Calendar.PM )
    {
      return "pm";
    }
    else
    {
      return "am";
    }
  }
  
  protected void setDate( String value, GregorianCalendar calendar )
  {
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT,getLocale());
        
    try
    {
      // Parses with the SHORT date format of the page locale, so the input must follow that
      // locale's pattern.
      Date date = df.parse(value);
      GregorianCalendar c = new GregorianCalendar();
      c.setTime( date );
      calendar.set( Calendar.YEAR , c.get( Calendar.YEAR ) );
      calendar.set( Calendar.MONTH, c.get( Calendar.MONTH ) );
      // Copies just the date fields from the parsed value into the target calendar, so any time
      // fields set earlier are kept.
      calendar.set( Calendar.DAY_OF_MONTH, c.get( Calendar.DAY_OF_MONTH ) );
    }
    catch (ParseException e)
    {
      // On a parse failure the error is only logged, and the calendar keeps its previous date.
      s_log.error("Parse exception in TopSqlHistCust : " + e);
    }
  }
  
  public String generateTopSqlReport()
  {    
    String result = null;    
         
    // Both Timestamps are built from the calendars' epoch milliseconds, combining every date and
    // time field set so far.
    Timestamp beginTimestamp = new Timestamp(m_startDate.getTime().getTime()); 
    Timestamp endtimestamp = new Timestamp(m_endDate.getTime().getTime()); 
    TimeInterval timeInterval = new TimeInterval(getLocale(),beginTimestamp,endtimestamp);     
    
    try 
    {        
      // Initialize the TopSql render object     
      m_bShowReport = true;

      /*
       * Set "showStatusColumn" to false, since this is a historical report.
       */
      m_parent.setShowStatusColumn(false);
      
      // Get and render the summary Top SQL
      timeInterval = m_parent.doGetData( timeInterval, m_module );     
      
      m_errors = false;        
    }
    catch (Exception e) 
    {
      s_log.error(e, e);    
      // The exception message is the return value; a successful run returns null.
      result = e.getMessage();    
      m_errors = true;   
    }     
    
    // After an exception, timeInterval still holds the requested interval, so that is what gets
    // stored.
    setTimeInterval( timeInterval );    
    
    return result;
  }      
  
  //---------------------------------------------------------------------------
  // Returns a localized example date string
  //---------------------------------------------------------------------------
  public String getExampleDate()
  {    
    Calendar myDate = Calendar.getInstance(getLocale());
    myDate.set( Calendar.YEAR, 2003 );
    // Calendar months are zero based, so 11 is the twelfth month; the fixed date only gives a
    // sample in the locale's SHORT format.
    myDate.set( Calendar.MONTH, 11 );
    myDate.set( Calendar.DAY_OF_MONTH, 15 );
    
    ResourceBundle rb = ResourceBundle.getBundle( DBMsg.class.getName(), getLocale() );
    // The EXAMPLE_HINT pattern from the DBMsg bundle is formatted with the sample date as its only
    // argument.
    MessageFormat mf = new MessageFormat(rb.getString( "EXAMPLE_HINT" ));
    
    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT,getLocale());
    String[] s = { df.format(myDate.getTime()) };

    return mf.format(s);
  }
  
  //-----------------------------------------------------------
  // Returns beginning snapshot time
  //-----------------------------------------------------------
  public String getBeginSnapshotTime()
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM,getLocale());
    Timestamp timestamp = null;

    // Returns null when no interval is stored or it has no start time, so the page can show
    // nothing instead of failing.
    if ( getTimeInterval() != null )
    {
      timestamp = getTimeInterval().getInterval().getStartTime();
    }
    
    if ( timestamp == null )
    {
      return null;
    }
    
    return formatter.format(timestamp);
  }
  
  //-----------------------------------------------------------
  // Returns ending snapshot time
  //-----------------------------------------------------------
  public String getEndSnapshotTime()
  {
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM,getLocale());
    Timestamp timestamp = null;

    // Mirrors getBeginSnapshotTime, but reads the interval's end time.
    if ( getTimeInterval() != null )
    {
      timestamp = getTimeInterval().getInterval().getEndTime();
    }
    
    if ( timestamp == null )
    {
      return null;
    }
    
    return formatter.format(timestamp);
  }
  
  //------------------------------------------------------------------------
  // Convenience/helper methods
  //------------------------------------------------------------------------  
  private ResourceBundle _getResourceBundle() 
  {
      // Supplies the validation error title, and _getSQLResourceBundle supplies the message text
      // for bad start dates.
      return ResourceBundle.getBundle( DBMsg.class.getName(), getLocale() );
  }    
  private ResourceBundle _getSQLResourceBundle() 
  {
      return ResourceBundle.getBundle( SQLMsg.class.getName(), getLocale() );
  }    

  //------------------------------------------------------------------------
  // Member Variables
  //------------------------------------------------------------------------   
  private static Log4jLogger        s_log        = Log4jLogger.getInstance("emo.perf.bean.sql");
}
