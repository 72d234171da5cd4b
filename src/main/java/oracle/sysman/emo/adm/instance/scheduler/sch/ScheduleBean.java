package oracle.sysman.emo.adm.instance.scheduler.sch;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Helper bean holding the state of the scheduling UI: start/end dates,
 * repeat type, repeat details and the selected time zone.
 */
public class ScheduleBean implements Cloneable
{

  private static final Category s_log = Category.getInstance(oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean.class);

  /**
   * bean name.
   */
  public static final String BEAN_NAME = "scheduleBean";


  public static final String NOW = "now";
  public static final String LATER = "later";


  public static final String ONE_TIME_ONLY = "oneTimeOnly";
  public static final String BY_SECONDS = "bySeconds";
  public static final String BY_MINUTES = "byMinutes";
  public static final String BY_HOURS = "byHours";
  public static final String BY_DAYS = "byDays";
  public static final String BY_WEEKS = "byWeeks";
  public static final String BY_MONTHS = "byMonths";
  public static final String BY_YEARS = "byYears";
  public static final String INDEFINITE = "indefinite";
  public static final String CUSTOM = "custom";
  // Safe to hard code the following strings - they are also used as HTML element name attributes
  public static final String DAY_OF_WEEK_PREFIX="dayOfWeek";
  public static final String HOUR_OF_DAY_PREFIX="hourOfDay";
  public static final String DAY_OF_MONTH_PREFIX="dayOfMonth";

  // Keys used in the row data of the UI lists
  public static final String VALUE ="value";
  public static final String NAME ="name";
  public static final String CHECKED ="checked";
  public static final String TEXT ="text";
  public static final String VAL ="val";

  public static final String DATE_FORMAT="MMM-dd-yyyy";
  public static final String DATE_FORMAT2="MM-dd-yyyy";
  public static final String AM_VALUE = "AM_VALUE";
  public static final String PM_VALUE = "PM_VALUE";

  private static final String TZ_DATE_TIME_FORMAT="YYYY-MM-DD HH24:MI:SS";
  private static final String TZ_DATE_FORMAT="YYYY-MM-DD";

  public static final String TZ_FORM_DEST = "tzFormDest";
  public static final String SEL_TZ_DEST = "selectTimeZoneDest";
  public static final String SEL_TZ_URL = "selectTimeZoneURL";

  public static final String SEL_TZ = "selectTimeZone";
  public static final String CHG_TZ_SEARCH = "changeTZSearch";

  public static final int BLOCK_SIZE=10;
  public static final String DO_SUBMIT="doSubmit";

  public final static String TZ_TAB = "tzTab";
  public final static String TZO_TAB = "tzoTab";

  public final static String SELECT_TZ_PAGE="database/instance/scheduler/schdl/selectTimeZone";

  public final static String OFFSET="offset";
  public final static String REGION="region";

  private OracleConnection m_conn;


  private String m_formName;


  private Locale m_locale = Locale.getDefault();

  private String m_scheduleType = NOW;

  private String m_repeatType = ONE_TIME_ONLY;
  private String m_oldRepeatType = ONE_TIME_ONLY;
  private String m_repeatUntilType = CUSTOM;
  private boolean m_showOneTimeOnlyRepeatType = true;

  private int m_tzMinuteOffset;  // in minutes

  private java.util.Calendar m_startDate;
  private java.util.Calendar m_endDate;

  private int m_repeatCount = 1;

  private oracle.cabo.ui.data.ArrayDataSet m_repeatChoicesSB = null;

  private HashMap m_daysOfWeek=new HashMap(7);
  private HashMap m_hoursOfDay=new HashMap(24);
  private HashMap m_daysOfMonth=new HashMap(33);
  private ArrayList m_monthOfDaysInYear=new ArrayList();
  private ArrayList m_dayOfDaysInYear=new ArrayList();

  private int m_durationHour = 1;
  private int m_durationMinute = 0;
  private boolean m_showDuration = false;

  private String[] m_intervals;
  private String[] m_minutes;
  private String[] m_seconds;

  private boolean m_showSeconds=true;

  private static final String[] s_hours;

  private static final String[] s_0_60;
  private static final String[] s_0_60_by_5;

  private static final String[] s_timeZones;
  private static final String[] s_repeatHours;

  private static final String[] s_repeat_0_60;
  private static final String[] s_repeat_0_60_by_5;


  public static final String s_GMT="GMT";

  /*
   * AddRows event
   */
  public final static String ADD_ROWS = "addRows";

 /*
  * changeRepeatType event
  */
  public final static String CHANGE_REPEAT_TYPE ="changeRepeatType";

  /*
   * changeMonthInYear event
   */
  public final static String CHANGE_MONTH_IN_YEAR = "changeMonthInYear";

  public final static String REMOVE_DATE_IN_YEAR = "removeDateInYear";

  private static final String STEXT = "stext";
  private static final String SVAL = "sval";

  private static final String MONTH_IN_YEAR="my";
  private static final String MONTH_CHOICES="monthChoices";
  private static final String CHANGE_MON_YEAR="changeMonthInYear";
  private static final String REMOVE_DATE_YEAR="removeDateInYear";

  private static final String DAY_IN_MONTH="dm";
  private static final String DAY_CHOICES="dayChoices";

  private static final String REPEAT_TYPE="repeatTypeSB";

  private static final String LENGTH="length";
  private static final String YEARTAB="yearTab";
  public static final String SOURCE="source";
  private static final String EVENT="event";

  private GenDataObjectList m_dayInYearRow = new GenDataObjectList(false);

  private GenDataObjectList m_monthChoices = null;

  private String m_repeatHr = "";
  private String m_repeatMin = "";
  private String m_repeatSec = "";

  private String m_repeatAMPM = AM_VALUE;

   // Time Zone variables
   private int m_dbTimeZone=-1;
   private GenDataObjectList m_timeZones = null;
   private boolean m_showTimeZone = true;
   private boolean m_useAllTimeZones = false;
   private String m_timeZone = null;

   private GenDataObjectList m_tzList=null;
   private int m_tzVal=1;
   private String m_tzSearchVal="";
   private boolean m_bTimeZoneSearch=true;

   private GenDataObjectList m_tzoList=null;
   private int m_tzoVal=1;

   private String m_timeZoneType=REGION;

   private static String[] m_commonTimeZoneIDs = oracle.i18n.util.OraLocaleInfo.getCommonTimeZoneIDs();



   /**
    * The hour lists hold the 12-hour clock selector values. Index 0 is "12" so that Calendar.HOUR
    * 0 maps straight to "12".
    */
   static
    {
      s_hours = new String[12];
      s_repeatHours = new String[13];
      // first assign 1-11, then index 0 gets "12".  The repeat list
      // starts with a blank entry and ends with "12".
      for (int i = 1; i < 12; i++)
      {
        s_hours[i] = new Integer(i).toString();
        s_repeatHours[i] = s_hours[i];
      }
      // This is assigned after the loop fills 1 to 11, so s_hours has 12 entries: "12","1".."11".
      s_hours[0] = "12";
      s_repeatHours[0]="";
      s_repeatHours[12] = "12";


      // do minutes and seconds
      s_0_60 = new String[60];
      // The repeat lists are shifted one place so that index 0 can be the blank "not set" entry;
      // s_repeat_0_60[i+1] equals s_0_60[i].
      s_repeat_0_60 = new String[61];
      for (int i = 0; i < 60; i++)
      {
        s_0_60[i] = (new Integer(i)).toString();
        if (i < 10)
        {
          // Values below 10 are zero-padded, for example "05", so the string form matches what
          // getCalendarField returns.
          s_0_60[i] = "0" + s_0_60[i];
        }
        s_repeat_0_60[i+1] = s_0_60[i];
      }
      s_repeat_0_60[0] = "";



      s_0_60_by_5 = new String[12];
      s_repeat_0_60_by_5 = new String[13];
      for (int i = 0; i < 12; i++)
      {
        // Entries are taken every 5 minutes: "00","05",...,"55", which gives 12 entries.
        s_0_60_by_5[i] = s_0_60[i*5];
        s_repeat_0_60_by_5[i+1] = s_0_60_by_5[i];
      }
      s_repeat_0_60_by_5[0] = "";

      // Populate the time zone lists.
      java.util.ArrayList timeZoneOptions = new java.util.ArrayList();
      java.util.TimeZone currTimeZone = null;
      String[] allIds = java.util.TimeZone.getAvailableIDs();
      for(int i=0; i<allIds.length; i++)
      {
        String currId = allIds[i];
        try
        {
          currTimeZone = java.util.TimeZone.getTimeZone(currId);
          // getRawOffset is in milliseconds, so dividing by 60000 gives minutes. Daylight saving
          // is ignored here.
          String currOffsetStr = "GMT" + _getOffsetString(currTimeZone.getRawOffset() / 60000);
          // do this test incase we end up with duplicate entries
          // for example, Korea UTC+9 == Japan UTC+9
          if (!timeZoneOptions.contains(currOffsetStr))
          {
            timeZoneOptions.add(currOffsetStr);
          }
        }
        catch (Exception e)
        {
          if ( s_log.isEnabledFor(Priority.INFO) )
          {
            s_log.info("Error using timezone:"+currId+"-- skipping this timezone.");
          }
          continue;
        }
      }
      s_timeZones = (String[]) timeZoneOptions.toArray (new String[0]);
    }

  /**
   * The defaults are one-minute steps for minutes and 5-second steps for seconds. The offset is
   * taken from the JVM default zone.
   */
  public ScheduleBean(String formName)
  {
    m_minutes = s_0_60;
    m_seconds = s_0_60_by_5;

    m_formName = formName;

    // set up the default time zone
    _setDefaultTimeZone();

    // Builds the year-row list at once, which leaves only the blank trailing row because both
    // lists start empty.
    refreshDayInYearRow();
  }

  public void init(String scheduleType,
                   String repeatType,
                   String repeatUntilType,
                   int timeZoneOffset,
                   Calendar startDate,
                   Calendar endDate,
                   boolean   setDefaultTime)
  {
    m_scheduleType = scheduleType;
    m_repeatType = repeatType;
    m_repeatUntilType = repeatUntilType;
    m_tzMinuteOffset = timeZoneOffset;

    // The default start and end times are set before the given dates, so a non-null startDate or
    // endDate overrides them while null ones keep the defaults.
    if (setDefaultTime) _setDefaultTime();

    if (startDate != null) m_startDate = startDate;
    if (endDate != null) m_endDate = endDate;
    // Rebuilt because the month and day lists may have been set before init.
    refreshDayInYearRow();
  }

  /**
   * initialize this bean with the given time zone string
   */
  public void init(String scheduleType,
                   String repeatType,
                   String repeatUntilType,
                   String timeZone,
                   Calendar startDate,
                   Calendar endDate,
                   boolean   setDefaultTime)
  {
    // passing in -1 as the offset because we will
    // save the timezone string to m_timeZone.
    // the _constructTIMESTAMPTZ() will decide
    // how we will format the timestamp.
    init(scheduleType,repeatType,repeatUntilType,
      -1,startDate,endDate,setDefaultTime);

    // These are set after the delegate call because that call stores -1 as the offset. The zone
    // string becomes the only source of time zone, and the time zone selector is hidden.
    m_timeZone = timeZone;
    m_useAllTimeZones = true;
    m_showTimeZone = false;
  }

  /** initialize this bean with the given time zone string
   *  and duration (in minutes)
   */
  public void init(String scheduleType,
                String repeatType,
                String repeatUntilType,
                String timeZone,
                Calendar startDate,
                Calendar endDate,
                boolean   setDefaultTime,
                String duration)
    throws SQLException
  {
    // passing in -1 as the offset because we will
    // save the timezone string to m_timeZone.
    // the _constructTIMESTAMPTZ() will decide
    // how we will format the timestamp.
    init(scheduleType,repeatType,repeatUntilType,
      -1,startDate,endDate,setDefaultTime);

    // Throws NumberFormatException if duration is not an integer string, and does so before the
    // time zone fields are set.
    _saveDuration(duration);

    refreshDayInYearRow();

    m_timeZone = timeZone;
    m_useAllTimeZones = true;
    m_showTimeZone = false;
  }



  /** get the database connection */
  public OracleConnection getConnection()
  {
     return m_conn;
  }
  /** so we can compute the timestamp */
  public void setConnection(OracleConnection conn)
  {
    m_conn = conn;
  }

  /**
   * The month list and the day-in-year rows hold locale text, so they are rebuilt only when the
   * locale really changes. A null locale is still stored.
   */
  public void setLocale(Locale locale)
  {
     if ( m_locale != null && locale != null && !m_locale.toString().equals(locale.toString()) )
     {
	m_locale = locale;

        // Reset the list, so that it gets created based on the new Locale.
        m_monthChoices = null;

        // Refresh the day in year row
        refreshDayInYearRow();
     }
     else
     {
	m_locale = locale;
     }
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public String getFormName()
  {
    return m_formName;
  }

  public void setFormName(String formname)
  {
    m_formName = formname;
  }

  /**  use 5-minute steps for minutes and hide seconds
   */
  public void set5MinuteAccuracy()
  {
    m_minutes = s_0_60_by_5;
    m_showSeconds = false;
  }

  public void setShowSeconds(boolean show)
  {
    m_showSeconds = show;
  }

  /**
   * get the correct DateFormat object based on the bean's locale
   */
  protected java.text.DateFormat getDateFormat()
  {
    return DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
  }

  /**
   * get the date format tooltip based on the bean's locale.
   */
  public String getDateTip()
  {
    ResourceBundle srb =
      ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
        getLocale());
    java.text.DateFormat df =  DateFormat.getDateInstance(DateFormat.MEDIUM,
      getLocale());
    // The tip pattern gets today's date, formatted for the locale, as its
    // only parameter.
    return java.text.MessageFormat.format(srb.getString("DATE_INPUT_TIP_CUSTOM"),
      new Object[] {df.format (new java.util.Date())} );
  }

  /** get the start date/time to be used as a formatted
   *  Oracle TIMESTAMPTZ string using database's to_timestamp_tz().
   */
  public String getStartTIMESTAMPTZStr()
  {
    // In all-time-zones mode the zone always appears in the literal, and the mask follows whether
    // m_timeZone is a region or an offset.
    if(m_useAllTimeZones)
    {
      boolean isRegion = isRegionTimeZone(m_timeZone);
      return  _createToTIMESTAMPTZStr(
        _constructTIMESTAMPTZ(m_startDate,
          // -1 tells it to use m_timeZone.
          -1,
          true,
          getShowStartTime(),
          m_timeZone
          ),
        true,
        getShowStartTime(),
        isRegion
        );
    }

    // Offset mode: m_tzMinuteOffset is used unless it is -1, and the zone is appended only when
    // m_showTimeZone is true.
    return _createToTIMESTAMPTZStr(
            _constructTIMESTAMPTZ( m_startDate, m_tzMinuteOffset, m_showTimeZone,
                                  getShowStartTime(), m_timeZone),
            m_showTimeZone,
            getShowStartTime(),
            false
        );
  }

  /** get the end date/time to be used as a formatted
   *  Oracle TIMESTAMPTZ string using database's to_timestamp_tz().
   */
  public String getEndTIMESTAMPTZStr()
  {
    // The end timestamp uses getShowStartTime() too, so it includes time fields under the same
    // repeat types as the start.
    if(m_useAllTimeZones)
    {
      boolean isRegion = isRegionTimeZone(m_timeZone);
      return _createToTIMESTAMPTZStr(
        _constructTIMESTAMPTZ( m_endDate,
          // -1 tells it to use m_timeZone.
          -1,
          true,
          getShowStartTime(),
          m_timeZone
        ),
        true,
        getShowStartTime(),
        isRegion
      );
    }
    return _createToTIMESTAMPTZStr(
            _constructTIMESTAMPTZ( m_endDate, m_tzMinuteOffset, m_showTimeZone,
                                      getShowStartTime(), m_timeZone),
            m_showTimeZone,
            getShowStartTime()
	    ,false
        );
  }


  /** Override Object.clone() to create a copy of the bean.  This is useful
   * when the BeanScope is scope="page" but it's necessary to keep
   * the information beyond the scope of the page.
   *
   */
  public Object clone()
  {
    ScheduleBean bean = null;
    try
    {
      bean = (ScheduleBean) super.clone();

      if (m_startDate!= null) bean.m_startDate = (java.util.Calendar) m_startDate.clone();

      if (m_endDate != null)  bean.m_endDate = (java.util.Calendar) m_endDate.clone();

      if (m_monthOfDaysInYear!=null)  bean.m_monthOfDaysInYear = (ArrayList)m_monthOfDaysInYear.clone();
      if (m_dayOfDaysInYear!=null) bean.m_dayOfDaysInYear = (ArrayList)m_dayOfDaysInYear.clone();

      if (m_daysOfWeek!=null)bean.m_daysOfWeek = (HashMap)m_daysOfWeek.clone();
      if (m_hoursOfDay!=null)bean.m_hoursOfDay = (HashMap)m_hoursOfDay.clone();
      if (m_daysOfMonth!=null)bean.m_daysOfMonth = (HashMap)m_daysOfMonth.clone();
    } catch (CloneNotSupportedException e) {}
    return bean;
  }

   /*
    * Set the TZ search flag
    */
   public void setTimeZoneSearch(boolean val) { m_bTimeZoneSearch = val; }
   /*
    * Get the TZ search entry box's value.
    */
   public String getTzSearchVal() { return m_tzSearchVal; }
   public void setTzSearchVal(String  val) {  m_tzSearchVal = val; }
   /*
    * Get the current TZ start value.
    */
   public int getTimeZoneVal() { return m_tzVal; }

   public int getTimeZoneMinValue() { return 1; }

   public int getTimeZoneBlockSize()
   {
     if ( m_tzList==null )
       initTZList();

     return m_tzList.getBlockSize();
   }


   public int getTimeZoneMaxValue()
   {
     if ( m_tzList==null )
       initTZList();

     return  m_tzList.getMax();
   }

   /**
    * m_tzList must already exist, because this method does not build it. Paging is applied only
    * when there is more than one block.
    */
   public void setTimeZoneStart(int start)
   {
    int blocksize =m_tzList.getBlockSize();
    // set up the start row
    if ( m_tzList.getMax() > blocksize )
      m_tzList.setStart(start-1);

    m_tzVal=start;
   }
   /*
    *  Init the time zone list for the search/select
    */
   private void initTZList()
   {
     m_tzVal=1;

     java.sql.PreparedStatement stmt= null;
     java.sql.ResultSet result= null;
     m_tzList=new GenDataObjectList();
     DictionaryData oneRow=null;
     
     if ( m_tzSearchVal!=null && !"".equals(m_tzSearchVal) )
     {
       // Each entry is matched against its localised display name, so searching works in the
       // user's language.
       for ( int pj=0; pj<m_commonTimeZoneIDs.length; pj++ )
       {
         String localizedTZ = localizeTZ(m_commonTimeZoneIDs[pj]);
	 
         if ( isEqualAccSearchCriteria(localizedTZ, m_tzSearchVal) )
	 {
	   oneRow=new DictionaryData();
	   oneRow.put(NAME, localizedTZ);
	   m_tzList.addItem(oneRow);
         }
       }
     }
     else
     {
       for ( int pp=0; pp<m_commonTimeZoneIDs.length; pp++)
       {
         oneRow=new DictionaryData();
	 oneRow.put(NAME, localizeTZ(m_commonTimeZoneIDs[pp]));
	 m_tzList.addItem(oneRow);
       }
     }

     m_tzList.setBlockSize(BLOCK_SIZE);
     m_tzList.setStart(m_tzVal-1);
     
     // So that the list is not rebuilt on every request.
     m_bTimeZoneSearch=false;
   }
   /**
    * A quoted key matches case-sensitively, and empty quotes match everything. An unquoted key
    * matches ignoring case. '%' is a wildcard, and the key always matches from the start of the
    * string as a prefix.
    */
   private boolean isEqualAccSearchCriteria(String actStr, String searchKey)
   {
     boolean retVal=false;
     if ( actStr==null || searchKey==null )
       return false;
     searchKey=searchKey.trim();
     actStr=actStr.trim();
     if ( oracle.sysman.db.adm.util.SearchKeyUtils.isDoubleQuoted(searchKey) )
     {
       searchKey=oracle.sysman.db.adm.util.SearchKeyUtils.stripDoubleQuotes(searchKey);
       if ( searchKey.equals("") )
         return true;
     }
     else
     {
       actStr=actStr.toUpperCase();
       searchKey=searchKey.toUpperCase();
     }

     // Regex metacharacters are escaped so they match literally. '%' is turned into ".*" before
     // the parentheses, plus and question mark are escaped, so the ".*" it produces is left alone.
     searchKey=searchKey.replaceAll("\\.","\\\\.");
     searchKey=searchKey.replaceAll("\\[","\\\\[");
     searchKey=searchKey.replaceAll("\\]","\\\\]");
     searchKey=searchKey.replaceAll("\\{","\\\\{");
     searchKey=searchKey.replaceAll("\\}","\\\\}");
     searchKey=searchKey.replaceAll("%",".*");
     searchKey=searchKey.replaceAll("\\(","\\\\(");
     searchKey=searchKey.replaceAll("\\)","\\\\)");
     searchKey=searchKey.replaceAll("\\+","\\\\+");
     searchKey=searchKey.replaceAll("\\?","\\\\?");

     // adding a wild card to back of the searchKey, so that we always search with "begins" logic.
     if ( !searchKey.endsWith(".*") )
       searchKey=searchKey+".*";
     // Any other character that is invalid in a pattern makes the search fail quietly as no match.
     try{ retVal = actStr.matches(searchKey);}
     catch(java.util.regex.PatternSyntaxException e){ return retVal; }

     return retVal;
   }
   /*
    * Change the passed string to its localized equivalent.
    */
   private String localizeTZ(String tzone)
   {
     String timeZone=tzone;
     try
     {
       oracle.i18n.util.OraDisplayLocaleInfo odli = oracle.i18n.util.OraDisplayLocaleInfo.getInstance(getLocale());
       String temp = odli.getDisplayTimeZone(tzone);
       // If it starts with (UTC and find the first occurence of ), if ') is the last
       // char don't localize it.
       if ( temp.startsWith("(UTC") )
       {
         // The search for ')' starts at index 3 so that it finds the bracket that closes the
         // "(UTC" prefix.
         int indx1=temp.indexOf(')', 3);
         if ( indx1>3 )
         {
           String temp2 = temp.substring(indx1+1);
           if ( !temp2.trim().equals("") )
             timeZone=temp;
           else
             s_log.debug("Locale conversion for "+tzone+ " was "+temp+" which doesn't look proper so keeping it as it is.");
         }
       }
     }
     catch(Exception e)
     {
       s_log.debug("Error while converting "+tzone+" so keeping it as it is.");
       timeZone=tzone;
     }
     return timeZone;
   }
   /*
    * Change the passed string from its localized version to non-localized version.
    * If something goes wrong, return the tzone as it is.
    */
   private String deLocalizeTZ(String tzone, int startIndex)
   {
     if ( tzone==null )
       return null;
     String timeZone=tzone;
     try
     {
       if ( tzone.startsWith("(UTC") )
       {
        
         for ( int i=startIndex; i<m_commonTimeZoneIDs.length; i++ )
	 {
           String test = localizeTZ(m_commonTimeZoneIDs[i]);
	   if ( tzone.equals(test) ) 
  	   {
  	     timeZone = m_commonTimeZoneIDs[i];
  	   }
         } 
       }
       
     }
     catch(Exception e)
     {
       timeZone=tzone;
     }
     return timeZone;
   }


   public DataObjectList getTimeZonesList()
   {
     // While the search flag is set the list is rebuilt on each call. initTZList clears the flag
     // after it runs.
     if (m_tzList==null || m_bTimeZoneSearch )
       initTZList();
     return m_tzList;
   }

   public DataObjectList getTimeZoneColFormats()
   {
     GenDataObjectList list = new GenDataObjectList(false);
     DictionaryData column = new DictionaryData();
     column.put("columnDataFormat","textFormat");
     column.put("width","100%");
     list.addItem(column);
     return list;
   }
   public DataObjectList getTimeZoneColHeader()
   {
     ResourceBundle rb =
        ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
        getLocale());
     GenDataObjectList list = new GenDataObjectList(false);
     DictionaryData column = new DictionaryData();
     column.put("text", rb.getString("NAME"));
     list.addItem(column);
     return list;
   }

   public int getTimeZoneOffsetVal() { return m_tzoVal; }

   public int getTimeZoneOffsetMinValue() { return 1; }

   public int getTimeZoneOffsetBlockSize()
   {
     if ( m_tzoList==null )
       initTZOList();
     return m_tzoList.getBlockSize();
   }

   public int getTimeZoneOffsetMaxValue()
   {
     if ( m_tzoList==null )
       initTZOList();
     return  m_tzoList.getMax();
   }

   public void setTimeZoneOffsetStart(int start)
   {
     int blocksize = m_tzoList.getBlockSize();
     // set up the start row
     if ( m_tzoList.getMax() > blocksize )
       m_tzoList.setStart(start-1);
     m_tzoVal=start;
   }
   /**
    *  Init the time zone offset list for the tab.
    */
   private void initTZOList()
   {
     m_tzoVal=1;

     m_tzoList = new GenDataObjectList();

     DictionaryData row = null;
     int size=s_timeZones.length;
     for ( int i=0; i<size; i++ )
     {
       row = new DictionaryData();
       row.put(NAME, s_timeZones[i]);
       m_tzoList.addItem(row);
     }
     m_tzoList.setBlockSize(BLOCK_SIZE);
     m_tzoList.setStart(m_tzoVal-1);
   }
   public DataObjectList getTimeZoneOffsetList() { if ( m_tzoList==null ) initTZOList(); return m_tzoList;  }
   public DataObjectList getTimeZoneOffsetColFormats()
   {
     GenDataObjectList list = new GenDataObjectList(false);
     DictionaryData column = new DictionaryData();
     column.put("columnDataFormat","textFormat");
     column.put("width","100%");
     list.addItem(column);
     return list;
   }
   public DataObjectList getTimeZoneOffsetColHeader()
   {
     ResourceBundle rb =
        ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
        getLocale());
     GenDataObjectList list = new GenDataObjectList(false);
     DictionaryData column = new DictionaryData();
     column.put("text", rb.getString("NAME"));
     list.addItem(column);
     return list;
   }

   /**
    *  get the type of time zone selected. Region or Offset.
    */
   public String getTimeZoneType() { return m_timeZoneType; }

   /**
    * set the selected time zone type
    */
   public void setTimeZoneType(String val) { m_timeZoneType=val; }

  /** get number of times for this schedule to repeat */
  public int getRepeatCount()    { return getRepeatCountSB(); }

  /** get schedule type (NOW,LATER) */
  public String getScheduleTypeSB()    { return m_scheduleType; }

  /** set schedule type (NOW,LATER) */
  public void setScheduleTypeSB(String type) { m_scheduleType = type; }

  /**
   *  Shows the entire repeat Row Time Part for Weekly, Monthly and Yearly
   */
  public String getShowTimeRow()
  {
    if ( m_repeatType!=null && (m_repeatType.equals(BY_WEEKS) || m_repeatType.equals(BY_MONTHS) || m_repeatType.equals(BY_YEARS)) )
    {
      return "true";
    }
    else
      return "false";
  }
  /**
   *  get repeat type
   */
  public String getRepeatTypeSB()
  {
    return m_repeatType ;
  }
  /**
   * set repeat type
   */
  public void setRepeatTypeSB(String type)
  {
    m_oldRepeatType = m_repeatType;
    m_repeatType = type;
  }
  /**
   *  get repeat until options
   */
  public String getRepeatUntilTypeSB()  { return m_repeatUntilType; }


  /**
   * set repeat until option
   */
  public void setRepeatUntilTypeSB(String type) { m_repeatUntilType = type; }

  /**
   *  get the repeat until row state
   */
  public boolean getShowRepeatUntilSB()
  {
     if ( ONE_TIME_ONLY.equals(m_repeatType) )
	return false;
     else
	return true;
  }

  /**
   *  get repeat until time row state .
   */
  public boolean getShowRepeatUntilTimeSB()
  {
    if ( BY_SECONDS.equals(m_repeatType) || BY_MINUTES.equals(m_repeatType) || BY_HOURS.equals(m_repeatType) )
      return true;
    else
      return false;
  }

  /** the start time (hours:minutes:seconds/am,pm) is shown only for
   *  one-time, by-seconds, by-minutes and by-hours schedules */
  public boolean getShowStartTime()
  {
    if ( ONE_TIME_ONLY.equals(m_repeatType) ||
         BY_SECONDS.equals(m_repeatType) ||
         BY_MINUTES.equals(m_repeatType) ||
         BY_HOURS.equals(m_repeatType) )
      return true;
    return false;
  }

  /** get hours */
  public String[] getHoursSB() { return s_hours;}

  /** get minutes */
  public String[] getMinutesSB() { return m_minutes; }


  /** get seconds */
  public String[] getSecondsSB(){ return m_seconds; }

  /** get if show seconds */
  public boolean getShowSeconds() { return m_showSeconds; }


  /** get the time zones
   * @return array of formatted strings such as "GMT-9:00", "GMT+4:00", etc
   */
  public String[] getTimeZonesSB() { return s_timeZones; }


  /** get start date */
  public String getStartDateSB()
  {
    if (m_startDate == null) return null;
    DateFormat f = getDateFormat();
    return f.format(m_startDate.getTime());
  }

  /**
   * parse the date in a locale-specific way
   */
  protected Date parseDate(String date) throws ParseException
  {
    try
    {
      DateFormat f = getDateFormat();
      return f.parse(date);
    }
    catch (ParseException e)
    {
      SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT2);
      return f.parse (date);
    }
  }

  /**  set start date */
  public void setStartDateSB(String date) throws java.text.ParseException
  {
    // Only year, month and day are copied, so the existing time of day is kept. m_startDate must
    // be non-null.
    java.util.Calendar cal = new java.util.GregorianCalendar ();
    cal.setTime(parseDate(date));
    m_startDate.set (Calendar.YEAR, cal.get (Calendar.YEAR));
    m_startDate.set (Calendar.MONTH, cal.get (Calendar.MONTH));
    m_startDate.set (Calendar.DATE, cal.get (Calendar.DATE));
  }

  public Calendar getStartDate()   { return m_startDate; }
  public Calendar getEndDate()     { return m_endDate; }

  public void setStartDate(Calendar cal)
  {
    m_startDate = cal;
    roundOff(m_startDate);
  }

  public void setEndDate(Calendar cal)
  {
    m_endDate = cal;
    roundOff(m_endDate);
  }

  protected String getCalendarField(java.util.Calendar cal, int field)
  {
    // For HOUR the value is 0 to 11 and indexes s_hours, where 0 shows as "12". Other fields index
    // s_0_60, so the value must be 0 to 59.
    int value = cal.get(field);
    String str = null;
    if (Calendar.HOUR == field)
    {
       str = s_hours[value];
    }
    else
    {
       str = s_0_60[value];
    }

    return str;
  }

  /**
   * Hour 12 from the selector becomes 0. The AM or PM half is set separately, so "12" with PM
   * means noon.
   */
  protected void setCalendarField(java.util.Calendar cal, int field, String str) throws NumberFormatException
  {
    int value = Integer.parseInt(str);
    if (Calendar.HOUR == field && 12 == value)
    {
       // "12" on the hour selector is hour 0 of Calendar.HOUR.
       value = 0;
    }
    cal.set(field, value);
  }

  public String getStartHourSB()
  {
    return getCalendarField(  m_startDate, Calendar.HOUR);
  }

  public void setStartHourSB(String hour)
  {
    setCalendarField(  m_startDate, Calendar.HOUR, hour);
  }

  public String getStartMinuteSB()
  {
    return  getCalendarField(  m_startDate,  Calendar.MINUTE);
  }

  public void setStartMinuteSB(String minute)
  {
    setCalendarField(  m_startDate,  Calendar.MINUTE, minute);
  }

  public String getStartSecondSB()
  {
    return  getCalendarField(  m_startDate,  Calendar.SECOND);
  }


  public void setStartSecondSB(String second)
  {
    setCalendarField(  m_startDate,  Calendar.SECOND, second);
  }

  protected String getAMPMStringValue(int calendarAMPM)
  {
    if (calendarAMPM == Calendar.AM)
       return AM_VALUE;
    else if (calendarAMPM == Calendar.PM)
       return PM_VALUE;
    else
       throw new IllegalArgumentException("Invalid Calendar value for AM/PM: " + calendarAMPM);
  }

  protected int getCalendarAMPM(String stringAMPM)
  {
    if (AM_VALUE.equals(stringAMPM))
      return Calendar.AM;
    else

    if (PM_VALUE.equals(stringAMPM))
      return Calendar.PM;
    else
      throw new IllegalArgumentException("Invalid String value for AM/PM: " + stringAMPM);
  }

  public String getStartAmPmSB()
  {
    return getAMPMStringValue(m_startDate.get(Calendar.AM_PM));
  }

  public void setStartAmPmSB(String value)
  {
    m_startDate.set(Calendar.AM_PM, getCalendarAMPM(value));
  }

  public int getTimeZoneMinuteOffset()
  {
     return m_tzMinuteOffset;
  }

  public void setTimeZoneMinuteOffset(int tzMinuteOffset)
  {
     m_tzMinuteOffset = tzMinuteOffset;
  }

  /**
   * In all-time-zones mode a region is shown localised and an offset string is shown as stored.
   * Otherwise the value is built from the minute offset, for example "GMT+5:30".
   */
  public String getStartTimeZoneSB()
  {
    if (m_useAllTimeZones)
    {
      if(isRegionTimeZone(m_timeZone))
      {
        return localizeTZ(m_timeZone);
      }
      return m_timeZone;
    }
    return "GMT" + _getOffsetString(m_tzMinuteOffset);
  }

  public void setStartTimeZoneSB(String timeZone)
  {
    // A localised region name is turned back into an ID first. The paging start is used as the
    // search start, so the reverse lookup looks only at entries from the current page on.
    if (isRegionTimeZone(timeZone))
    {
      String test = deLocalizeTZ(timeZone, getTimeZoneVal()-1);
      if (test != null) timeZone = test;
    }

    if(m_useAllTimeZones)
      m_timeZone = timeZone;
    else
      m_tzMinuteOffset = getOffsetMinutes(timeZone);

    // and register whether this timezone is an offset or not.
    if (isRegionTimeZone(timeZone))
      m_timeZoneType = REGION;
    else
      m_timeZoneType = OFFSET;

  }

  public String getEndDateSB()
  {
    if (m_endDate == null) return null;
    DateFormat f = getDateFormat();
    return f.format(m_endDate.getTime());
  }


  public void setEndDateSB(String date) throws java.text.ParseException
  {
    java.util.Calendar cal = new java.util.GregorianCalendar();
    cal.setTime(parseDate(date));
    m_endDate.set (Calendar.YEAR, cal.get (Calendar.YEAR));
    m_endDate.set (Calendar.MONTH, cal.get (Calendar.MONTH));
    m_endDate.set (Calendar.DATE, cal.get (Calendar.DATE));
  }


  public String getEndHourSB()
  {
    return  getCalendarField( m_endDate, Calendar.HOUR);
  }

  public void setEndHourSB(String hour)
  {
    setCalendarField( m_endDate , Calendar.HOUR, hour);
  }

  public String getEndMinuteSB()
  {
    return  getCalendarField( m_endDate, Calendar.MINUTE);
  }

  public void setEndMinuteSB(String minute)
  {
    setCalendarField( m_endDate, Calendar.MINUTE, minute);
  }

  public String getEndSecondSB()
  {
    return getCalendarField(m_endDate, Calendar.SECOND);
  }

  public void setEndSecondSB(String second)
  {
    setCalendarField(m_endDate, Calendar.SECOND, second);
  }

  public String getEndAmPmSB()
  {
    return getAMPMStringValue(m_endDate.get(Calendar.AM_PM));
  }

  public void setEndAmPmSB(String value)
  {
    m_endDate.set(Calendar.AM_PM, getCalendarAMPM(value));
  }

  public int getRepeatCountSB() { return m_repeatCount; }

  public void setRepeatCountSB(int repeatCount)
  {
    m_repeatCount = repeatCount;
  }


  /**
   *   utility to round off seconds and minutes to specified accuracies.
   */
  protected void roundOff (Calendar cal)
   {
     cal.set(Calendar.MILLISECOND, 0);

     if ( ! m_showSeconds)
     {
       int sec = cal.get(Calendar.SECOND);
       if ( sec > 30 )
         sec = 60;
       else
         sec = 0;
       cal.set(Calendar.SECOND, sec);
     }
     else if (s_0_60_by_5 == m_seconds)
     {
        int sec = cal.get(Calendar.SECOND);

        int secMod = (sec % 5);

        // Example: 33 seconds gives a remainder of 3 and rounds up to 35; 32 rounds down to 30. 58
        // becomes 60, which rolls over to the next minute.
        if ( secMod > 2 )
          sec = (sec - secMod + 5);
        else
          sec = (sec - secMod);

        cal.set(Calendar.SECOND, sec);
     }
     if (s_0_60_by_5 == m_minutes)
     {
        int min = cal.get(Calendar.MINUTE);

        int minMod = (min % 5);

        if ( minMod > 2 )
           min = (min - minMod + 5);
        else
           min = (min - minMod);

        cal.set(Calendar.MINUTE, min);
     }
   }


  /**
   * Start is 15 minutes from now, rounded down to a multiple of 5, and end is 10 minutes after
   * that. The new calendars use the JVM default zone but carry the wall-clock fields of zone tz.
   */
  protected void _setDefaultStartEndDates(String tz)
  {
    Calendar cal = new java.util.GregorianCalendar(java.util.TimeZone.getTimeZone(tz));
    cal.add(Calendar.MINUTE, 15);

    cal.set(Calendar.MILLISECOND, 0);
    cal.set(Calendar.SECOND, 0);

    int min = cal.get(Calendar.MINUTE);
    // Example: 10:07 plus 15 is 10:22, which rounds down to 10:20. The end becomes 10:30.
    min -= (min % 5);

    cal.set(Calendar.MINUTE, min);

    setStartDate( new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DATE),cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),0) );
    // Minute+10 may exceed 59. The lenient GregorianCalendar carries it into the hour, so 10:55
    // gives 11:05.
    setEndDate( new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DATE),cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE)+10,0) );
  }

  protected void _setDefaultTime()
  {
    _setDefaultTimeZone();
    _setDefaultStartTime();
    _setDefaultEndTime();
  }

  /**
   * Same rounding as _setDefaultStartEndDates but in the JVM default zone. setStartDate then
   * applies roundOff for the current accuracy.
   */
  protected void _setDefaultStartTime()
  {
    Calendar cal = GregorianCalendar.getInstance();
    cal.add(Calendar.MINUTE, 15);
    cal.set(Calendar.MILLISECOND, 0);
    cal.set(Calendar.SECOND, 0);
    int min = cal.get(Calendar.MINUTE);
    min -= (min % 5);
    cal.set(Calendar.MINUTE, min);
    setStartDate (cal);
  }

  protected void _setDefaultEndTime()
  {
    Calendar cal = GregorianCalendar.getInstance();
    cal.add(Calendar.MINUTE, 15);
    cal.set(Calendar.MILLISECOND, 0);
    cal.set(Calendar.SECOND, 0);
    int min = cal.get(Calendar.MINUTE);
    min -= (min % 5);
    cal.set(Calendar.MINUTE, min);
    setEndDate( new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DATE),cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE)+10,0) );
  }

  /**
   * get the offset of the default time zone and store it
   * into m_tzMinuteOffset.
   */
  protected void _setDefaultTimeZone()
  {
     java.util.GregorianCalendar defaultCal = new java.util.GregorianCalendar();
     TimeZone tz = defaultCal.getTimeZone();
     // getOffset with these fields includes daylight saving for today, unlike the raw offsets used
     // for s_timeZones. The last argument is the current millisecond of the day.
     m_tzMinuteOffset = tz.getOffset(defaultCal.get(Calendar.ERA),
                                    defaultCal.get(Calendar.YEAR),
                                    defaultCal.get(Calendar.MONTH),
                                    defaultCal.get(Calendar.DATE),
                                    defaultCal.get(Calendar.DAY_OF_WEEK),
                                    ((defaultCal.get(Calendar.HOUR_OF_DAY) * 60
                                      + defaultCal.get(Calendar.MINUTE)) * 60
                                      + defaultCal.get(Calendar.SECOND)) * 1000
                                      + defaultCal.get(Calendar.MILLISECOND))/60000;
  }

  private Calendar getCalendarDate(oracle.sql.TIMESTAMPTZ timestamp) throws java.sql.SQLException
  {
     if (timestamp == null) return null;
     java.util.Date date = oracle.sql.TIMESTAMPTZ.toDate(m_conn, timestamp.toBytes());
     Calendar cal = GregorianCalendar.getInstance();
     cal.setTime(date);
     roundOff(cal);
     return cal;
  }

  private int getOffsetMinutes(oracle.sql.TIMESTAMPTZ timestamp) throws java.sql.SQLException
  {
     if (timestamp == null) return -1;
     String timestampStr = oracle.sql.TIMESTAMPTZ.toString(m_conn, timestamp.toBytes());
     // The offset is taken to be the last space-separated token of the database's timestamp text.
     String offsetStr = timestampStr.substring( timestampStr.trim().lastIndexOf(" ") + 1 );
     return getOffsetMinutes(offsetStr);
  }

  /**
   * get the Oracle TIMESTAMPTZ string
   * using the java.util.Calendar, the TimeZone offset (minutes)
   * and the time zone string.  The offset is used when it is
   * not -1; otherwise the time zone string is appended.
   *
   * @param date the calendar date
   * @param tzOffset the time zone minutes, or -1 to use timeZone
   * @param showTimeZone whether include time zone at the end
   * @param showStartTime whether show start time (hh:mi:ss) or not
   * @param timeZone either region timeZone (such as PST) or offset
   */
  private static String _constructTIMESTAMPTZ(Calendar date,
                                              int tzOffset,
                                              boolean showTimeZone,
                                              boolean showStartTime,
                                              String timeZone)
  {
    // A null date gives "". _createToTIMESTAMPTZStr then returns "" as well, so no to_timestamp_tz
    // call is produced.
    if (date == null) return "";
    StringBuffer timestamp = new StringBuffer();
    SimpleDateFormat f = null;
    if ( ! showStartTime)
    {
      f = new SimpleDateFormat ("yyyy-MM-dd", Locale.US);
    }
    else
    {
      f = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss", Locale.US);
    }
    timestamp.append(f.format(date.getTime()));
    if (showTimeZone)
    {
      // use the offset when given, otherwise the time zone string
      // (region or offset).
      if(tzOffset != -1)
        timestamp.append(" ").append(_getOffsetString(tzOffset));
      else
        timestamp.append(" ").append(_getTimeZoneStr(timeZone));
    }
    return timestamp.toString();
  }

  /**
   * Also turns on the duration display. Example: "135" gives 2 hours 15 minutes.
   */
  protected void _saveDuration(String duration)
  {
    m_showDuration=true;
    int iDuration=Integer.parseInt(duration);
    setDuration(iDuration);
  }
  /**
   *  Sets Duration
   *
   */
  public void setDuration(int duration)
  {
    // A negative duration gives a negative hour and minute; -90 gives -1 and -30.
    m_durationHour=duration/60;
    m_durationMinute=duration % 60;
  }
  /**
   * Create the to_timestamp_tz() string using database's to_timestamp_tz()
   * function.
   * @param timestamp 2003-03-19 17:34:24, etc
   * @param showTimeZone1 whether the time zone is included or not
   * @param showTimeZone2 whether time (hh:mi:ss) is included or not
   * @param isRegion whether the time zone is a region name
   */
  private static String _createToTIMESTAMPTZStr(String timestamp,
					boolean showTimeZone1,
					boolean showTimeZone2,
                                        boolean isRegion)
  {
    // The format mask must match the pieces that _constructTIMESTAMPTZ emitted. TZR is used for
    // region names and TZH:TZM for offsets, and time fields are included only when showTimeZone2
    // is true.
    if (timestamp == null ||
        timestamp.equals("")) return "";
    StringBuffer str = new StringBuffer();
    /* format is, for example,
    to_timestamp_tz('2003-03-19 17:34:24 +10:00',
                    'YYYY-MM-DD HH24:MI:SS TZH:TZM') */
    str.append("to_timestamp_tz(");
    str.append("'").append(timestamp).append("', ");
    if (showTimeZone1)
    {
       if(isRegion)
       {
        if(showTimeZone2)
          str.append("'YYYY-MM-DD HH24:MI:SS TZR')");
        else
          str.append("'YYYY-MM-DD TZR')");
       }
       else
       {
        if(showTimeZone2)
          str.append("'YYYY-MM-DD HH24:MI:SS TZH:TZM')");
        else
          str.append("'YYYY-MM-DD TZH:TZM')");
       }
    }
    else if (showTimeZone2)
       str.append("'YYYY-MM-DD HH24:MI:SS')");
    else
       str.append("'YYYY-MM-DD')");
    return str.toString();
  }

  /**
   *  get job submission schedule string using database's to_timestamp_tz()
   *  function, using java.util.Calendar and the TimeZone offset (minutes)
   *
   * @param date the calendar date
   * @param tzOffset the time zone minutes
   * @param showStartTime whether show start time (hh:mi:ss) or not
   */
  public static String createToTIMESTAMPTZStr(Calendar date,
                                              int tzOffset,
                                              boolean showStartTime)
  {
    if (date == null) return "";
    StringBuffer str = new StringBuffer();
    str.append("to_timestamp_tz(");
    // The time zone is appended only when an offset is given, which keeps the literal and the mask
    // below consistent.
    str.append("'").append(_constructTIMESTAMPTZ(
                date, tzOffset, tzOffset != -1, showStartTime, null)).append("', ");
    if(tzOffset != -1)
    {
      if (showStartTime)
        str.append("'YYYY-MM-DD HH24:MI:SS TZH:TZM')");
      else
        str.append("'YYYY-MM-DD TZH:TZM')");
    }
    else
    {
       if (showStartTime)
          str.append("'YYYY-MM-DD HH24:MI:SS')");
       else
          str.append("'YYYY-MM-DD')");
    }

    return str.toString();
  }

  /**
   * True when the string cannot be parsed as an offset. Null and empty strings also count as
   * regions here.
   */
  public static boolean isRegionTimeZone(String tz)
  {
    return _getOffsetMinutes(tz) == -1;
  }

  /**
   *  get job submission schedule string using database's to_timestamp_tz()
   *  function, using java.util.Calendar and the timeZone String (PST, GMT, etc.)
   *
   * @param date the calendar date
   * @param timeZone timeZone string -- region or offset string like "GMT-7:00"
   * @param showTimeZone whether include time zone or NOT
   * @param showStartTime whether show start time (hh:mi:ss) or not
   */
  public static String createToTIMESTAMPTZStr(Calendar date,
                                              String timeZone,
                                              boolean showTimeZone,
                                              boolean showStartTime)
  {
    if (date == null) return "";
    StringBuffer str = new StringBuffer();
    str.append("to_timestamp_tz(");
    str.append("'").append(_constructTIMESTAMPTZ(
              date, -1, showTimeZone, showStartTime, timeZone)).append("', ");
    if (showTimeZone)
    {
      boolean isRegion = isRegionTimeZone(timeZone);
      if(isRegion)
      {
        if(showStartTime)
          str.append("'YYYY-MM-DD HH24:MI:SS TZR')");
        else
          str.append("'YYYY-MM-DD TZR')");
      }
      else
      {
        if(showStartTime)
          str.append("'YYYY-MM-DD HH24:MI:SS TZH:TZM')");
        else
          str.append("'YYYY-MM-DD TZH:TZM')");
      }
    }
    else
    {
      if (showStartTime)
        str.append("'YYYY-MM-DD HH24:MI:SS')");
      else
        str.append("'YYYY-MM-DD')");
    }

    return str.toString();
  }

  /** converts offset minutes to the offset string such as "+8:00", "-4:15", etc.
   *
   * @param offsetInMinutes time zone offset minutes
   */
  public static String getOffsetString(int offsetInMinutes)
  {
    return _getOffsetString(offsetInMinutes);
  }

  /**
   * Formats a minute offset as "[+|-]H:MM" with no zero-padding of the hour. Example: 330 gives
   * "+5:30", -240 gives "-4:00", -30 gives "0:30" because the hour is 0 and the sign sits on the
   * minutes only.
   */
  private static String _getOffsetString(int offsetInMinutes)
  {
     StringBuffer offset = new StringBuffer();
     int hour = offsetInMinutes / 60;
     int minute = offsetInMinutes % 60;
     // The minute is taken as absolute because the sign already shows on the hour part; -255 gives
     // hour -4, minute 15, so the result is "-4:15".
     if (minute < 0)
       minute = -minute;

     if (hour > 0)
        offset.append("+");
     offset.append( String.valueOf(hour) );   // hour
     offset.append(":");  // :
     // Nonzero minutes are not padded, so an offset of 5 minutes gives "0:5" rather than "0:05".
     if (minute  != 0)
        offset.append( String.valueOf(minute)); // minutes
     else
        offset.append("00");

     return offset.toString();
  }

  /**
   * Returns the offset minutes
   *
   * @param offset GMT with offset hour minutes, such as "GMT+08:00" or
   *                                                     "+08:00" or
   *                                                     "+08"(minutes will be considered as zero)
   */
  public static int getOffsetMinutes(String offset)
  {
     return _getOffsetMinutes(offset);
  }

  /**
   * Parse, for exampe, "GMT+08:00", or "GMT-05:15", then returns
   * offset minutes, or -1 if the string is not an offset
   */
  private static int _getOffsetMinutes(String offset)
  {
     if (offset == null || "".equals(offset)) return -1;

     if (offset.startsWith("GMT"))
     {
       offset = offset.substring("GMT".length());
     }

     if (offset.startsWith("+"))
     {
        offset = offset.substring(1);
     }

     // Example: "-05:15" gives hour -5 and minute 15. The minute is negated to -15, so the result
     // is -315.
     int index = offset.indexOf(":");
     int minute = -1;
     try
     {
        int hour=0;
	minute  = 0;
	if (index==-1)
	{
	  hour = Integer.parseInt(offset);
	}
	else
	{
	  hour = Integer.parseInt( offset.substring(0, index) );
	  minute = Integer.parseInt( offset.substring(index+1) );
	  // The minute is negated only when the hour is negative, so "-0:30" gives +30 because -0
	  // parses as 0.
	  if (hour < 0)
	      minute = -minute;
	}
	minute += hour * 60;
     }
     catch (Exception e)
     {
        // not an offset, e.g. a region name
        minute = -1;
     }

     // A real offset of -60 minutes is distinct from -1, but an offset of exactly -1 minute would
     // read as "not an offset". Callers treat -1 as the region marker.
     return minute;
  }

  /**
   *  private method to get, for example, '+5:45' or the region name,
   *  ready to be placed inside an SQL string literal
   */
  private static String _getTimeZoneStr(String timeZone)
  {
    if(timeZone == null)
      return "";

    int offsetmin = _getOffsetMinutes(timeZone);

    if(offsetmin == -1) // string is region; double the quotes for the SQL literal
      return timeZone.replace("'", "''");

    // string is offset
    return _getOffsetString(offsetmin);
  }

  public int getDurationHourSB()
  {
    return m_durationHour;
  }

  public void setDurationHourSB(int durationHour)
  {
    m_durationHour = durationHour;
  }

  public int getDurationMinuteSB()
  {
    return m_durationMinute;
  }

  public void setDurationMinuteSB(int durationMinute)
  {
    m_durationMinute = durationMinute;
  }

  public int getDuration()
  {
    return m_durationHour * 60 + m_durationMinute;
  }
  /**
   *  Sets Duration
   *
   */
  public void setDuration(String duration)
  {
    _saveDuration(duration);
  }

  public boolean getShowDurationSB()
  {
    return m_showDuration;
  }

  public void setShowDurationSB(boolean showDuration)
  {
    m_showDuration=showDuration;
  }

  public boolean getShowOneTimeOnlyRepeatTypeSB()
  {
    return m_showOneTimeOnlyRepeatType;
  }

  public void setShowOneTimeOnlyRepeatTypeSB(boolean showOneTimeOnlyRepeatType)
  {
    m_showOneTimeOnlyRepeatType = showOneTimeOnlyRepeatType;
  }

  public boolean getShowTimeZone()
  {
    return m_showTimeZone;
  }

  public void setShowTimeZone(boolean show)
  {
    m_showTimeZone = show;
  }


  public boolean getUseAllTimeZones()
  {
    return m_useAllTimeZones;
  }

  public void setUseAllTimeZones(boolean use)
  {
    m_useAllTimeZones = use;
  }

  public DataObjectList getRepeatChoicesSB()
  {
	// Built once and cached, so a later locale change does not relabel these choices.
	int i = 0;
	if (m_repeatChoicesSB == null)
	{
	  ResourceBundle rb =
	                ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
	                m_locale);
	  ResourceBundle drb =
                ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.ScheduleMsg.class.getName(),
                m_locale);

	  DictionaryData[] types = new DictionaryData[8];
	  types[i] = new DictionaryData();
	  types[i].put(STEXT, rb.getString("DO_NOT_REPEAT"));
	  types[i].put(SVAL, ONE_TIME_ONLY);
	  i++;
	  types[i] = new DictionaryData();
	  types[i].put(STEXT, drb.getString("BY_SECONDS") );
	  types[i].put(SVAL, BY_SECONDS);
	  i++;
	  types[i] = new DictionaryData();
	  types[i].put(STEXT, rb.getString("BY_MINUTES") );
	  types[i].put(SVAL, BY_MINUTES);
	  i++;
	  types[i] = new DictionaryData();
	  types[i].put(STEXT, rb.getString("BY_HOURS") );
	  types[i].put(SVAL, BY_HOURS);
	  i++;
	  types[i] = new DictionaryData();
	  types[i].put(STEXT, rb.getString("BY_DAYS") );
	  types[i].put(SVAL, BY_DAYS);
	  i++;
	  types[i] = new DictionaryData();
	  types[i].put(STEXT, rb.getString("BY_WEEKS") );
	  types[i].put(SVAL, BY_WEEKS);
	  i++;
	  types[i] = new DictionaryData();
	  types[i].put(STEXT, drb.getString("BY_MONTHS") );
	  types[i].put(SVAL, BY_MONTHS);
	  i++;
	  types[i] = new DictionaryData();
	  types[i].put(STEXT, drb.getString("BY_YEARS") );
	  types[i].put(SVAL, BY_YEARS);
	  m_repeatChoicesSB = new ArrayDataSet(types);
	}
      return m_repeatChoicesSB;
  }

  //-----------------------------------------------------------------
  //    these are for weekly repeat type
  //------------------------------------------------------------------
  public DataObjectList getDaysOfWeekSB()
  {
    DictionaryData[] days= new DictionaryData[7];
    DictionaryData newData=null;
    java.util.Calendar cal = Calendar.getInstance();
    // Monday is slot 0, so the names dayOfWeek0 to dayOfWeek6 are Monday to Sunday.
    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);    // set calendar to monday, first day of the week for our purposes
    java.text.SimpleDateFormat sdf= new java.text.SimpleDateFormat("EEEEEE",m_locale);
    sdf.setCalendar(cal);
    for (int i=0;i<7;i++)
    {
      days[i] = new DictionaryData();
      days[i].put(TEXT, sdf.format( cal.getTime() ));
      cal.add(Calendar.DAY_OF_WEEK,1);
      days[i].put(NAME, DAY_OF_WEEK_PREFIX + i);
      days[i].put(CHECKED, getDayOfTheWeekSelected(i)?Boolean.TRUE:Boolean.FALSE);
    }

    return new ArrayDataSet(days);
  }

  //-----------------------------------------------------------------
  //    these are for hourly repeat type
  //------------------------------------------------------------------

  public DataObjectList getHoursOfDaySB()
  {
    DictionaryData[] hours= new DictionaryData[24];
    DictionaryData newData=null;

    for (int i=0;i<24;i++)
    {
      hours[i] = new DictionaryData();
      hours[i].put(TEXT, i+"");
      hours[i].put(NAME, HOUR_OF_DAY_PREFIX + i);
      hours[i].put(CHECKED, getHourOfTheDaySelected(i)?Boolean.TRUE:Boolean.FALSE);
    }

    return new ArrayDataSet(hours);
  }

  // these are get-only on purpose
  public HashMap getDaysOfTheWeek() { return m_daysOfWeek; }

  // these are get-only on purpose
  public HashMap getHoursOfTheDay() { return m_hoursOfDay; }

  /**
   * populate the hashtable
   */
  public void setDayOfTheWeek(int day,boolean selected)
  {
    if (day<0 || day>6)
       throw new IllegalArgumentException("Illegal day value - has to between 0-6");

    m_daysOfWeek.put(new Integer(day),selected?Boolean.TRUE:Boolean.FALSE);
  }

  /**
   * populate the hashtable
   */
  public void setHourOfDay(int hour,boolean selected)
  {
    if (hour<0 || hour>23)
       throw new IllegalArgumentException("Illegal hour value - has to between 0-23");

    m_hoursOfDay.put(new Integer(hour),selected?Boolean.TRUE:Boolean.FALSE);
  }

  /**
   * whether the given day of the week is selected
   */
  public boolean getDayOfTheWeekSelected(int day)
  {
    Boolean selValue = (Boolean)m_daysOfWeek.get(new Integer(day));
    if (selValue == null) return false;

    return selValue.booleanValue();
  }

  /**
   * whether the given hour of the day is selected
   */
  public boolean getHourOfTheDaySelected(int hour)
  {
    Boolean selValue = (Boolean)m_hoursOfDay.get(new Integer(hour));
    if (selValue == null) return false;

    return selValue.booleanValue();
  }

  //-----------------------------------------------------------------
  //    these are for monthly repeat type
  //------------------------------------------------------------------

  public DataObjectList getFirstWeekOfMonthSB()
  {
    DictionaryData[] days= new DictionaryData[7];
    DictionaryData newData=null;

    for (int i=0;i<7;i++)
    {
      days[i] = new DictionaryData();
      days[i].put(TEXT, (i+1)+"");
      days[i].put(NAME, DAY_OF_MONTH_PREFIX + i);
      days[i].put(CHECKED, getDayOfTheMonthSelected(i)?Boolean.TRUE:Boolean.FALSE);
    }

    return new ArrayDataSet(days);
  }

  public DataObjectList getSecondWeekOfMonthSB()
  {
    DictionaryData[] days= new DictionaryData[7];
    DictionaryData newData=null;

    for (int i=0;i<7;i++)
    {
      days[i] = new DictionaryData();
      days[i].put(TEXT, (i+8)+"");
      days[i].put(NAME, DAY_OF_MONTH_PREFIX + (i+7));
      days[i].put(CHECKED, getDayOfTheMonthSelected(i+7)?Boolean.TRUE:Boolean.FALSE);
    }

    return new ArrayDataSet(days);
  }

  public DataObjectList getThirdWeekOfMonthSB()
  {
    DictionaryData[] days= new DictionaryData[7];
    DictionaryData newData=null;

    for (int i=0;i<7;i++)
    {
      days[i] = new DictionaryData();
      days[i].put(TEXT, (i+15)+"");
      days[i].put(NAME, DAY_OF_MONTH_PREFIX + (i+14));
      days[i].put(CHECKED, getDayOfTheMonthSelected(i+14)?Boolean.TRUE:Boolean.FALSE);
    }

    return new ArrayDataSet(days);
  }

  public DataObjectList getFourthWeekOfMonthSB()
  {
    DictionaryData[] days= new DictionaryData[7];
    DictionaryData newData=null;

    for (int i=0;i<7;i++)
    {
      days[i] = new DictionaryData();
      days[i].put(TEXT, (i+22)+"");
      days[i].put(NAME, DAY_OF_MONTH_PREFIX + (i+21) );
      days[i].put(CHECKED, getDayOfTheMonthSelected(i+21)?Boolean.TRUE:Boolean.FALSE);
    }

    return new ArrayDataSet(days);
  }

  public DataObjectList getFifthWeekOfMonthSB()
  {
    DictionaryData[] days= new DictionaryData[7];
    DictionaryData newData=null;

    // Only days 29 to 31, which are keys 28 to 30, get real boxes. Slots 3 to 5 are placeholders
    // that are not rendered, so "Last" always sits in the seventh column.
    for (int i=0;i<3;i++)
    {
      days[i] = new DictionaryData();
      days[i].put(TEXT, (i+29)+"");
      days[i].put(NAME, DAY_OF_MONTH_PREFIX + (i+28) );
      days[i].put(CHECKED, getDayOfTheMonthSelected(i+28)?Boolean.TRUE:Boolean.FALSE);

    }

    // hide slots 3-5; the last slot holds the "Last" check box
    for (int i=3; i<6; i++)
      {
        days[i] = new DictionaryData();
        days[i].put("rendered", "false");
      }

    ResourceBundle bundle = ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
                                                     m_locale);
    days[6] = new DictionaryData();
    days[6].put(TEXT, bundle.getString("LAST"));
    // Key -1 is the "Last day of month" choice, and the range check in setDayOfTheMonth allows it.
    days[6].put(NAME, DAY_OF_MONTH_PREFIX + (-1) );
    days[6].put(CHECKED, getDayOfTheMonthSelected(-1)?Boolean.TRUE:Boolean.FALSE);

    return new ArrayDataSet(days);
  }

  /**
   * this is get-only on purpose
   */
  public HashMap getDaysOfTheMonth() { return m_daysOfMonth; }

  /**
   * populate the hashtable
   */
  public void setDayOfTheMonth(int day,boolean selected)
  {
    // Keys are zero-based days 0 to 30 for days 1 to 31, plus -1 for "Last".
    if (day<-1 || day>30)
       throw new IllegalArgumentException("Illegal day value - has to between -1-30");

    m_daysOfMonth.put(new Integer(day),selected?Boolean.TRUE:Boolean.FALSE);
  }

  /**
   * whether the given day of the month is selected (-1 is "Last")
   */
  public boolean getDayOfTheMonthSelected(int day)
  {
    Boolean selValue = (Boolean)m_daysOfMonth.get(new Integer(day));
    if (selValue == null) return false;

    return selValue.booleanValue();
  }


  /*------------------------------------------------------------------------
  * Get/ Set for the array lists.
  --------------------------------------------------------------------------*/
  public ArrayList getMonthsOfDaysOfYear() { return m_monthOfDaysInYear; }
  public void setMonthsOfDaysOfYear(ArrayList months) { m_monthOfDaysInYear=months;}

  public ArrayList getDaysOfDaysOfYear() { return m_dayOfDaysInYear; }
  public void setDaysOfDaysOfYear(ArrayList days) { m_dayOfDaysInYear=days; }


  /**
   * Get the months list for the selcted years month
   */
  public String[] getMonthsOfYearSB()
  {
    String[] months=new String[12];
    java.util.Calendar cal = Calendar.getInstance();
    cal.set(Calendar.MONTH, Calendar.JANUARY);
    java.text.SimpleDateFormat sdf= new java.text.SimpleDateFormat("MMMMM",m_locale);
    sdf.setCalendar(cal);
    for (int i=0;i<12;i++)
    {
      months[i]=sdf.format( cal.getTime() ) ;
      cal.add(Calendar.MONTH,1);
    }

    return months;
  }
  /*
   * Get the months value list for the selcted years month
   */
  public String[] getMonthsOfYearValuesSB()
  {
    String[] months=new String[12];
    java.util.Calendar cal = Calendar.getInstance();
    cal.set(Calendar.MONTH, Calendar.JANUARY);

    for (int i=0;i<12;i++)
    {
      months[i]=cal.get(Calendar.MONTH)+"";
      cal.add(Calendar.MONTH,1);
    }

    return months;
  }

  /**
   * Get the days for the months in the current year.
   */
  public String[] getDaysInMonthSB(int month)
  {
    String[] days=null;
    // Month -1 is the "select a month" row. It gets one blank day entry, paired with the value
    // "-99" in getDaysInMonthValuesSB.
    if (month==-1)
    {
      days=new String[1];
      ResourceBundle bundle =
        ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
        m_locale);

      days[0] = "";
    }
    else if (month!=1)
    {
      // Counts the days of the month in the current year by stepping from day 1 until the month
      // changes.
      int numDays=0;
      java.util.Calendar cal = Calendar.getInstance();
      cal.set(Calendar.MONTH, month);
      cal.set(Calendar.DATE, 1);
      for (int currentMonth= month ; currentMonth==month; cal.add (Calendar.DATE, 1), currentMonth=cal.get(Calendar.MONTH))
      {
        numDays++;
      }
      days = new String[numDays];
      for (int i=0;i<numDays;i++)
      {
        days[i] = (i+1)+"";
      }
    }
    else
    {
      // February (month 1) shows 28 days, or 29 when the connected database is 10.2 or higher,
      // followed by a "Last" entry. This needs a connection that is an EMConnection.
      int daysToShow = 28;
      if ( getIsVersionEqualOrHigher10gR2() )
        daysToShow++;
      days = new String[daysToShow+1];
      for (int i=0;i<daysToShow;i++)
      {
        days[i] = (i+1)+"";
      }
      ResourceBundle bundle =
        ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
        m_locale);
      days[daysToShow]=bundle.getString("LAST");
    }
    return days;
  }

  /**
   * Get the day values for the months in the current year.
   */
  public String[] getDaysInMonthValuesSB(int month)
  {
    String[] days=null;
    if (month==-1)
    {
      days=new String[1];
      days[0] = "-99";
    }
    // This is not an else-if, so for month -1 the branch below replaces the "-99" array. The label
    // array from getDaysInMonthSB has one entry, and getDayChoices reads only as many values as
    // there are labels.
    if (month!=1)
    {
      int numDays=0;
      java.util.Calendar cal = Calendar.getInstance();
      cal.set(Calendar.MONTH, month);
      cal.set(Calendar.DATE, 1);
      for (int currentMonth= month ; currentMonth==month; cal.add (Calendar.DATE, 1), currentMonth=cal.get(Calendar.MONTH))
      {
        numDays++;
      }
      days = new String[numDays];
      for (int i=0;i<numDays;i++)
      {
        days[i] = (i+1)+"";
      }
    }
    else
    {
      int daysToShow = 28;
      if ( getIsVersionEqualOrHigher10gR2() )
        daysToShow++;

      days=new String[daysToShow+1];
      for (int i=0;i<daysToShow;i++)
      {
        days[i] = (i+1)+"";
      }

      // The value -1 goes with the "Last" label, matching the -1 key used for monthly "Last".
      days[daysToShow]= "-1";
    }
    return days;
  }

  /*
   * Check if the database is 10gR2
   */
  public boolean getIsVersionEqualOrHigher10gR2()
  {
   return ((EMConnection)getConnection()).isVersionEqualOrHigher("10.2");
  }

  /*
   * Get the submitForm call string for the change repeat type event.
   */
  public String getChangeRepeatType()
  {
    return "submitForm('"+m_formName+"', true, {'"+EVENT+"':'"+CHANGE_REPEAT_TYPE+"'})";
  }

  /*
   * Get the submitForm call string, with the event=changeMonthInYear and source equals the row no.
   *  changed, so that the backing bean is updated with the new data.
   * Default validate=false, since its not needed here.
   */
  public String getChangeMonthInYear(int row)
  {
    return "submitForm('"+m_formName+"',0,{"+EVENT+":'"+CHANGE_MONTH_IN_YEAR+"',"+SOURCE+":"+row+"}, false); return false;";
  }

  /*
   * Get the submitForm call string, with the event=removeDateInYear  and source equals the row no.
   *  changed.
   * Default validate=false, since its not needed here.
   */
  public String getRemoveDateInYear(int row)
  {
    return "submitForm('"+m_formName+"',0,{"+EVENT+":'"+REMOVE_DATE_IN_YEAR+"',"+SOURCE+":"+row+"}, false); return false;";
  }

  /*
   * Get the processed day in year row
   */
  public GenDataObjectList getDayInYearRow()
  {
    return m_dayInYearRow;
  }

  public int getDayInYearBlockSize()
  {
    return m_dayInYearRow.getMax() ;
  }


  /**
   * The month and day lists are parallel and must be the same length. Pairs with a null entry are
   * skipped, but the row index i still counts them. The list always ends with a blank row whose
   * month and day are -1, for adding a new date.
   */
  public void refreshDayInYearRow()
  {
    m_dayInYearRow = new GenDataObjectList(false);
    ArrayList monthsOfDaysInYear=m_monthOfDaysInYear;
    ArrayList daysOfDaysInYear=m_dayOfDaysInYear;
    int msize=monthsOfDaysInYear.size();
    int dsize=daysOfDaysInYear.size();
    if ( msize!=dsize )
      throw new IllegalStateException("Months and Days part of Days in year are not matching. Internal error");
    Integer sMonth=null;
    Integer sDay=null;
    DictionaryData newDMData=null;
    int i = 0 ;
    GenDataObjectList monthChoices = getMonthChoices();
    for ( ; i<msize; i++ )
    {
      sMonth = (Integer)monthsOfDaysInYear.get(i);
      sDay = (Integer)daysOfDaysInYear.get(i);
      if ( sMonth==null || sDay==null )
        continue;
      newDMData=new DictionaryData();
      newDMData.put("monthInYear", sMonth.toString());
      newDMData.put("dayInMonth", sDay.toString());
      newDMData.put(CHANGE_MON_YEAR, getChangeMonthInYear(i));
      newDMData.put(REMOVE_DATE_YEAR, getRemoveDateInYear(i));
      newDMData.put(MONTH_CHOICES, monthChoices);
      newDMData.put(DAY_CHOICES, getDayChoices(sMonth.intValue()));

      m_dayInYearRow.addItem(newDMData);
    }
    // This row doesn't look and behave exactly like other rows.
    // So treating it specially.
    newDMData=new DictionaryData();
    newDMData.put(REMOVE_DATE_YEAR, getRemoveDateInYear(i));
    newDMData.put(CHANGE_MON_YEAR, getChangeMonthInYear(i));
    newDMData.put("monthInYear","-1");
    newDMData.put("dayInMonth","-1");
    newDMData.put(MONTH_CHOICES,monthChoices);
    newDMData.put(DAY_CHOICES,getDayChoices(-1));

    m_dayInYearRow.addItem(newDMData);
  }
  /*
   * Get the months list
   */
  private GenDataObjectList getMonthChoices()
  {
    if ( m_monthChoices == null )
    {
        GenDataObjectList monthChoices=new GenDataObjectList(false);
        ResourceBundle srb =
	    ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
	    m_locale);
        String[] months=getMonthsOfYearSB();
        String[] monthValues = getMonthsOfYearValuesSB();
        DictionaryData newData=new DictionaryData();
        newData.put(TEXT, srb.getString("SELECT_MONTH_PROMPT"));
        newData.put("value", "-1");
        monthChoices.addItem(newData);
        for ( int i=0; i<months.length; i++ )
        {
          newData=new DictionaryData();
          newData.put(TEXT, months[i]);
          newData.put("value", monthValues[i]);
          monthChoices.addItem(newData);
        }
        m_monthChoices = monthChoices;
     }

     return m_monthChoices;
  }

  /*
   * Get the days list
   */
  private GenDataObjectList getDayChoices(int month)
  {
    GenDataObjectList dayChoices=new GenDataObjectList(false);
    String[] days=null;
    String[] dayValues=null;
    days=getDaysInMonthSB(month);
    dayValues=getDaysInMonthValuesSB(month);
    DictionaryData newData=null;
    for ( int i=0; i<days.length; i++ )
    {
      newData=new DictionaryData();
      newData.put(TEXT, days[i]);
      newData.put("value", dayValues[i]);
      dayChoices.addItem(newData);
    }
    return dayChoices;
  }

  /**
   * Read the yearly month/day selections from the request back into the bean
   */
  public void bindYearly(PageInfo pageInfo)
  {
    if ( m_monthOfDaysInYear==null || m_dayOfDaysInYear == null )
    {
      return;
    }
    // Rebuilds the month and day lists from the request fields yearTab:my:i and yearTab:dm:i. The
    // row named in a removeDateInYear event is dropped, and rows with no month are dropped.
    HttpServletRequest request=pageInfo.getServletRequest();
    String length = request.getParameter(YEARTAB+":"+LENGTH);
    String day = null;
    String month = null;
    String event = request.getParameter(EVENT);
    String source=null;
    String monthKey=null;
    String dayKey=null;

    // The lists are cleared before parsing, so a missing or bad length leaves the yearly selection
    // empty.
    m_monthOfDaysInYear.clear();
    m_dayOfDaysInYear.clear();

    int removeno=-1 ;
    if ( REMOVE_DATE_YEAR.equals(event) )
    {
      source = request.getParameter(SOURCE);
      try{ removeno = Integer.parseInt(source); }catch(NumberFormatException e){}
    }
    if ( length!=null )
    {
      int monthno=-1;
      int dayno=-1;
      int len=-1;
      try{ len = Integer.parseInt(length); }catch(NumberFormatException e){}
      if ( len>0 )
      {
        for ( int i=0; i<len; i++ )
        {
          if ( removeno!=i )
          {
            monthKey = YEARTAB + ":" + MONTH_IN_YEAR + ":" + i;
            month=request.getParameter(monthKey);
            monthno = -1;
            if ( month!=null )
            {
              try{ monthno = Integer.parseInt(month); }catch(Exception e){}
            }
            dayKey = YEARTAB + ":" + DAY_IN_MONTH + ":" + i;
            day = request.getParameter(dayKey);
            dayno = -1;
            if ( day!=null )
            {
              try{ dayno = Integer.parseInt(day); }catch(Exception e){ }
            }
          }
          else
          {
            continue;
          }

          // A row whose day failed to parse is kept with day -1 as long as its month is set.
          if ( monthno!=-1)
          {
            m_monthOfDaysInYear.add(new Integer(monthno));
            m_dayOfDaysInYear.add(new Integer(dayno));
          }
        }
      }
    }
    // Refresh after binding
    refreshDayInYearRow();
  }


  /**
   * Bind the form's checkbox for a monthly schedule
   *   back into bean
   */
  public void bindMonthly(PageInfo pageInfo)
  {
        HttpServletRequest request=pageInfo.getServletRequest();
        String event = request.getParameter(EVENT);
        // Starts at -1 so that the "Last" box is read too. An unchecked box sends no parameter, so
        // anything other than "on" counts as not selected.
        for(int i=-1;i<31;i++)
        {
           String dayOfMonthChecked=request.getParameter(DAY_OF_MONTH_PREFIX+i);
           if (dayOfMonthChecked != null && "on".equals(dayOfMonthChecked))
              this.setDayOfTheMonth(i,true);
           else
              this.setDayOfTheMonth(i,false);
        }
   }

  /**
   * Bind the form's checkbox for a weekly schedule
   *   back into bean
   */
  public void bindWeekly(PageInfo pageInfo)
  {
      HttpServletRequest request=pageInfo.getServletRequest();
      String event = request.getParameter(EVENT);
      for(int i=0;i<7;i++)
      {
         String dayOfWeekChecked=request.getParameter(DAY_OF_WEEK_PREFIX+i);
         if (dayOfWeekChecked != null && "on".equals(dayOfWeekChecked))
           this.setDayOfTheWeek(i,true);
         else
           this.setDayOfTheWeek(i,false);
       }
  }

  /**
   * Bind the form's checkbox for a hourly schedule
   *   back into bean
   */
  public void bindHourly(PageInfo pageInfo)
  {
        HttpServletRequest request=pageInfo.getServletRequest();
        for(int i=0;i<24;i++)
        {
           String hourOfDayChecked=request.getParameter(HOUR_OF_DAY_PREFIX+i);
           if (hourOfDayChecked != null && "on".equals(hourOfDayChecked))
               this.setHourOfDay(i,true);
           else
               this.setHourOfDay(i,false);
        }
   }

  /**
   * Bind the form's checkbox back into bean
   *   NB: assumes in the jsp there are param nodes called 'dayOfWeek0', 'dayOfWeek1', etc. and checkboxes in the form
   */
  public void bindData(PageInfo pageInfo)
  {
    String repeatType = null;


    HttpServletRequest request=pageInfo.getServletRequest();
    String event = request.getParameter(EVENT);

    repeatType=  request.getParameter(REPEAT_TYPE);
    if ( repeatType == null || repeatType.equals("") )
      return;

    // A repeat-type change posts the new type, but the checkboxes on the page belong to the
    // previous type, so the old type is used for binding.
    if( CHANGE_REPEAT_TYPE.equals(event) )
      repeatType=this.m_oldRepeatType;

    if (BY_MINUTES.equals(repeatType))
    {
      bindWeekly(pageInfo);
      bindHourly(pageInfo);
    }
    else if (BY_WEEKS.equals(repeatType))
    {
      bindWeekly(pageInfo);
    }
    else if (BY_MONTHS.equals(repeatType))
    {
      bindMonthly(pageInfo);
    }
    else if (BY_YEARS.equals(repeatType))
    {
      bindYearly(pageInfo);
    }
  }

  public String getDisplayRepeatType()
  {
    ResourceBundle rb =
                ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
                m_locale);
    ResourceBundle drb =
                ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.ScheduleMsg.class.getName(),
                m_locale);
    if ( ONE_TIME_ONLY.equals( m_repeatType ) )
      return rb.getString("DO_NOT_REPEAT");
    else if ( BY_SECONDS.equals( m_repeatType ) )
      return drb.getString("BY_SECONDS") ;
    else if ( BY_MINUTES.equals( m_repeatType ) )
      return rb.getString("BY_MINUTES") ;
    else if ( BY_HOURS.equals( m_repeatType ) )
      return rb.getString("BY_HOURS") ;
    else if ( BY_DAYS.equals( m_repeatType ) )
      return rb.getString("BY_DAYS") ;
    else if ( BY_WEEKS.equals( m_repeatType ) )
      return rb.getString("BY_WEEKS") ;
    else if ( BY_MONTHS.equals( m_repeatType ) )
      return drb.getString("BY_MONTHS") ;
    else if ( BY_YEARS.equals( m_repeatType ) )
      return drb.getString("BY_YEARS") ;
    else return "";
  }
  /**
   * get the job execution freq message from resource bundle.
   */
  public String getDisplayFreq()
  {
    ResourceBundle drb =
                ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.ScheduleMsg.class.getName(),
                m_locale);
    if ( BY_SECONDS.equals( m_repeatType ) )
      return drb.getString("INTERVAL_SECONDS") ;
    else if ( BY_MINUTES.equals( m_repeatType ) )
      return drb.getString("INTERVAL_MINUTES") ;
    else if ( BY_HOURS.equals( m_repeatType ) )
      return drb.getString("INTERVAL_HOURS") ;
    else if ( BY_DAYS.equals( m_repeatType ) )
      return drb.getString("INTERVAL_DAYS") ;
    else if ( BY_WEEKS.equals( m_repeatType ) )
      return drb.getString("INTERVAL_WEEKS") ;
    else if ( BY_MONTHS.equals( m_repeatType ) )
      return drb.getString("INTERVAL_MONTHS") ;
    else if ( BY_YEARS.equals( m_repeatType ) )
      return drb.getString("INTERVAL_YEARS") ;
    else return "";
  }
  /*
   * get the user string from selected weekly days.
   */
  public String getDisplayWeeklyDays()
  {
    String dayStr="";
    java.util.Calendar cal = Calendar.getInstance();
    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
    java.text.SimpleDateFormat sdf= new java.text.SimpleDateFormat("EEEEEE",m_locale);
    sdf.setCalendar(cal);
    for (int i=0;i<7;i++)
    {
      if ( getDayOfTheWeekSelected(i) )
        dayStr=dayStr+sdf.format(cal.getTime()) + ",";
      cal.add(Calendar.DAY_OF_WEEK,1);
    }

    // remove the last comma
    int length=dayStr.length();
    if ( length>0 )
      dayStr=dayStr.substring(0,length-1);

    return dayStr;
  }

  /*
   *  Get hours of the day in one string
   */
  public String getDisplayHoursOfTheDay()
  {
    String hourStr="";
    for ( int i=0; i<24; i++ )
    {
      if ( getHourOfTheDaySelected(i) )
        hourStr=hourStr+i+",";
    }

    // remove the last comma
    int length=hourStr.length();
    if ( length>0 )
      hourStr=hourStr.substring(0,length-1);

    return hourStr;
  }

  /**
   *  get the monthly days and stick it into a string for the finish page
   */
  public String getDisplayMonthlyDays()
  {
    String days="";
    for ( int i=0; i<31; i++ )
    {
      boolean selected = getDayOfTheMonthSelected(i);
      if ( selected )
        days=days + (i+1) + ",";
    }

    // check if Last is selected
    if ( getDayOfTheMonthSelected(-1) )
    {
      ResourceBundle rb =
         ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
                m_locale);

      days=days + rb.getString("LAST") + ",";
    }

    // remove the last comma
    int length=days.length();
    if ( length>0 )
      days=days.substring(0,length-1);

    return days;
  }
  /**
   * get the string for the user selected days and months together
   */
  public String getDisplayYearlyDays()
  {
    String days="";

    String[] months=getMonthsOfYearSB();
    ArrayList monthsOfDaysInYear=this.getMonthsOfDaysOfYear();
    ArrayList daysOfDaysInYear=this.getDaysOfDaysOfYear();
    int msize=monthsOfDaysInYear.size();
    int dsize=daysOfDaysInYear.size();
    if ( msize!=dsize )
      throw new IllegalStateException("Months and Days part of Days in year are not matching. Internal error");
    Integer sMonth=null;
    Integer sDay=null;
    for ( int i=0; i<msize; i++ )
    {
      sMonth = (Integer)monthsOfDaysInYear.get(i);
      sDay = (Integer)daysOfDaysInYear.get(i);
      // Assumes the months are 0 to 11. A day of -1 from an unparsed field would be shown as "-1".
      days=days + sDay.intValue() + " " + months[sMonth.intValue()] + ",";
    }

    // remove last comma
    int length=days.length();
    if ( length>0 )
      days=days.substring(0,length-1);

    return days;
  }

  /**
   * get the start header for the scheduling block on the finish page
   */
  public String getStartHeader()
  {
    ResourceBundle rb =
      ResourceBundle.getBundle(oracle.sysman.emSDK.eml.SDKUIMsg.class.getName(),
      m_locale);
    ResourceBundle drb =
                ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.ScheduleMsg.class.getName(),
                m_locale);
    if ( ONE_TIME_ONLY.equals( m_repeatType ) )
      return rb.getString("START");
    else
      return drb.getString("AVAIL_START");
 }

 // following getters and setters are needed to handle time repeat Date column data (hour, min, sec)
  public String getRepeatHr()
  {
    return m_repeatHr;
  }

  public void setRepeatHr(String val)
  {
    m_repeatHr=val;
  }

  public String getRepeatMin()
  {
    return m_repeatMin;
  }

  public void setRepeatMin(String val)
  {
    m_repeatMin=val;
  }

  public String getRepeatSec()
  {
    return m_repeatSec;
  }

  public void setRepeatSec(String val)
  {
    m_repeatSec=val;
  }

  public String getRepeatAMPM()
  {
    return m_repeatAMPM;
  }

  public void setRepeatAMPM(String val)
  {
    m_repeatAMPM=val;
  }
  /** get repeat hours */
  public String[] getRepeatHoursSB() { return s_repeatHours;}

  /** get repeat minutes */
  public String[] getRepeatMinutesSB() { return s_repeat_0_60; }

  /** get repeat seconds */
  public String[] getRepeatSecondsSB(){ return s_repeat_0_60_by_5; }

  /**
   * get the repeat time result string
   */
  public String getRepeatTime()
  {
    String val = null;
    String repeatTime = "";
    ResourceBundle rb =
      ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.ScheduleMsg.class.getName(),
      m_locale);
    boolean ishour=false;
    val=getRepeatHr();
    if ( val!=null && !val.equals("") )
    {
      repeatTime=repeatTime+rb.getString("HOUR")+":"+val ;
      ishour= true;
    }

    val=getRepeatMin();
    if ( val!=null && !val.equals("") )
    {
      repeatTime=repeatTime+" "+rb.getString("MINUTE")+":"+val ;
    }

    val=getRepeatSec();
    if ( val!=null && !val.equals("") )
    {
      repeatTime=repeatTime+" "+rb.getString("SECOND")+":"+val ;
    }

    val=getRepeatAMPM();
    if ( ishour && val!=null && !(val.equals("")) )
      if ( AM_VALUE.equals(val) )
        repeatTime=repeatTime + " AM";
      else
        repeatTime=repeatTime + " PM";
    return repeatTime;
  }
  /**
   *  Using the DB time zone specified make the corresponding tab and list values.
   *  Make the DBTimeZone and the timeZone equal, so the time zone is
   *  set even when the user doesn't choose one.
   */
  public void setDBTimeZone(String tz)
  {
    // An unparseable time zone leaves the current offset unchanged. A parsed one becomes the
    // default selection and marks its entry in the drop-down.
    m_dbTimeZone=getOffsetMinutes(tz);
    if ( m_dbTimeZone!=-1 )
      m_tzMinuteOffset=m_dbTimeZone;
  }
  /**
   *  Get the time zone list for the drop down selection.
   */
  public GenDataObjectList getTimeZoneList()
  {
     // Rebuilt on each call while a database time zone is known, so the label follows later
     // changes.
     if ( m_timeZones == null || m_dbTimeZone != -1 )
    {
      ResourceBundle rb =
        ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.ScheduleMsg.class.getName(),
        getLocale());
      m_timeZones = new GenDataObjectList(false);

      DictionaryData row=null;
      int size=s_timeZones.length;
      boolean isDone=false;
      for ( int i=0; i<size; i++ )
      {
        row = new DictionaryData();
        // Only the first entry whose offset matches is labelled as the database time zone.
        if ( !isDone && m_dbTimeZone!=-1 && getOffsetMinutes(s_timeZones[i])==m_dbTimeZone )
        {
          row.put(TEXT, rb.getString("DB_TIME_ZONE")+" "+s_timeZones[i]);
          isDone=true;
        }
        else
          row.put(TEXT, s_timeZones[i]);
        row.put(VAL, s_timeZones[i]);
        m_timeZones.addItem(row);
      }
    }

    return m_timeZones;
  }
  /**
   *  set selected time zone
   */
  public void setTimeZone(String timeZone)
  {
    String tz = null;
    if (isRegionTimeZone(timeZone))
    {
      String test = deLocalizeTZ(timeZone, getTimeZoneVal()-1);
      if (test != null) timeZone = test;
      tz = timeZone;
    }
    else
    {
      // An offset is normalised and prefixed with "GMT", so "+08:00" becomes "GMT+8:00" for
      // TimeZone.getTimeZone.
      tz = s_GMT.trim() + _getTimeZoneStr(timeZone);
    }

    if(m_useAllTimeZones)
      m_timeZone = timeZone;
    else
      m_tzMinuteOffset = getOffsetMinutes(timeZone);

    // and register whether this timezone is an offset or not.
    if (isRegionTimeZone(timeZone))
      m_timeZoneType = REGION;
    else
      m_timeZoneType = OFFSET;

    // Picking a time zone resets the start and end dates to the defaults taken from that zone's
    // current time.
    _setDefaultStartEndDates(tz);
  }

  /**
   * Get the selected time zone
   */
  public String getTimeZone()
  {
    return m_timeZone;
  }

  /**
   * Handle navigation requests for the time zones list
   * @param pageInfo
   */
  public void handleNavigation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source=request.getParameter("source");


    // Set the list to be used.
    GenDataObjectList list=m_tzList;
    boolean m_bzt=true;
    if ( TZO_TAB.equals(source) )
    {
      list=m_tzoList;
      m_bzt=false;
    }

    String value = request.getParameter("value");
    if(value == null)
      value = "1";
    int blocksize = list.getBlockSize();
    if ( list.getMax() > blocksize )
    {
      int start = 1;
      if (value!= null)
        try{ start = Integer.parseInt(value); }catch(NumberFormatException e){}
        list.setStart(start-1);

        if ( m_bzt )
          m_tzVal = start;
        else
	  m_tzoVal=start;
    }

  }

  /**
   * get current time
   */
  public String getImmediateStartDate()
  {
    // The zone string is placed in quotes inside SQL, and _getTimeZoneStr doubles any quotes in a
    // region name.
    if(m_timeZone != null && !"".equals(m_timeZone))
      return "systimestamp at time zone '" +
          _getTimeZoneStr(m_timeZone)+"'";

    return "systimestamp";
  }

}
