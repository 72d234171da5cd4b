package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.inst.SchedulesMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Form bean for database scheduler schedules. It turns a calendar string into repeat fields and
 * back, classifies ical, event-based and calendar schedule types, and pages the agent list of a
 * queue.
 */
public class DBScheduleBean extends ScheduleBean implements Cloneable
{

  /**
   * Calendar string the bean was initialised with; getScheduleExpr rebuilds it from the repeat
   * fields before returning it. An empty string means one time only.
   */
  private String m_scheduleExpr;
  // Cumulative Number of days in each month (start from January) for positive day value.
  private static final int[]     s_posBase      = {  0,  0,  31,  59,  90, 120, 151, 181,
                                                   212, 243, 273, 304, 334, 365 };
  // Cumulative Number of days in each month (start from December) for negative day value.
  private static final int[]     s_negBase      = {  -365, -334, -306, -275, -245, -214, -184,
                                                   -153, -122,  -92,  -61,  -31,  0, 0 };
  // Number of days in each month (start from January).
  private static final int[]     s_monthDays    = {  0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
                                                   30, 31, 0 };

  /**
   * Frequency codes returned by getRepeatInterval, one per repeat type; 0 means no interval
   * repeat.
   */
  private static final int YEARLY   = 1;
  private static final int MONTHLY  = 2;
  private static final int WEEKLY   = 3;
  private static final int DAILY    = 4;
  private static final int HOURLY   = 5;
  private static final int MINUTELY = 6;
  private static final int SECONDLY = 7;

  /**
   * FREQ keywords written into the generated calendar strings.
   */
  private static final String SYEARLY   = "YEARLY";
  private static final String SMONTHLY  = "MONTHLY";
  private static final String SWEEKLY   = "WEEKLY";
  private static final String SDAILY    = "DAILY";
  private static final String SHOURLY   = "HOURLY";
  private static final String SMINUTELY = "MINUTELY";
  private static final String SSECONDLY = "SECONDLY";


  public DBScheduleBean(String formName)
  {
    super(formName);
    // Set the start date default to NOW, and the repeating default to oneTimeOnly.
    // We have to do this here, because init(scheduleExpr) will actually override
    // the values set in init(formName), and scheduleExpr will be null in the generic
    // handle GET code.
    super.init("now", "oneTimeOnly", "indefinite", 0, null, null, true/*show default time*/);
  }

  /**
   * A non-empty scheduleDays overrides the passed repeatType with the type resolved by the
   * database, so the parse must run before super.init. Null or empty input leaves repeatType
   * unchanged.
   */
  public void init(String scheduletype, String repeatType, String repeatUntilType, int startTimeOffsetMinutes,
                   Calendar startDate, Calendar endDate, String scheduleDays, boolean setDefaultTime)
  throws SQLException
  {
    m_scheduleExpr = scheduleDays;
    if(m_scheduleExpr != null && !m_scheduleExpr.equals(""))
    {
      // Resolving also fills the weekday, hour, month-day and year-day selections and may switch
      // the bean to ical.
      repeatType = resolveScheduleExpr();
    }
    super.init(scheduletype, repeatType, repeatUntilType, startTimeOffsetMinutes, startDate, endDate, setDefaultTime);
  }

  /**
   * Same rule as the overload above, with the start time zone given as a string instead of an
   * offset in minutes.
   */
  public void init(String scheduletype, String repeatType, String repeatUntilType, String startTimeZoneSB,
                   Calendar startDate, Calendar endDate, String scheduleDays, boolean setDefaultTime)
  throws SQLException
  {
    m_scheduleExpr = scheduleDays;
    if(m_scheduleExpr != null && !m_scheduleExpr.equals(""))
    {
      repeatType = resolveScheduleExpr();
    }
    super.init(scheduletype, repeatType, repeatUntilType, startTimeZoneSB, startDate, endDate, setDefaultTime);
  }

  /**
   * Same rule again, also passing a duration through to super.init.
   */
  public void init(String scheduletype, String repeatType, String repeatUntilType, String startTimeZoneSB,
                   Calendar startDate, Calendar endDate, String scheduleDays, boolean setDefaultTime, String duration)
    throws SQLException
  {
    m_scheduleExpr = scheduleDays;
    if(m_scheduleExpr != null && !m_scheduleExpr.equals(""))
    {
      repeatType = resolveScheduleExpr();
    }
    super.init(scheduletype, repeatType, repeatUntilType, startTimeZoneSB, startDate, endDate, setDefaultTime, duration);
  }

  /**
   * True only for the seven interval repeat types; oneTimeOnly and any other value give false.
   */
  public boolean isRepeatInterval()
  {
    String repeatType = getRepeatTypeSB();
    if ("bySeconds".equals(repeatType)  ||
        "byMinutes".equals(repeatType) ||
        "byHours".equals(repeatType)   ||
        "byDays".equals(repeatType)    ||
        "byWeeks".equals(repeatType)   ||
        "byMonths".equals(repeatType)  ||
        "byYears".equals(repeatType))
     {
      return true;
     }
    else
     {
      return false;
     }
  }

  /**
   * Maps the repeat type to the YEARLY..SECONDLY codes; an unknown type gives 0.
   */
  public int getRepeatInterval()
  {
    String repeatType = getRepeatTypeSB();
    if ("byYears".equals(repeatType) )
      return YEARLY;
    else if ("byMonths".equals(repeatType)  )
      return MONTHLY;
    else if ("byWeeks".equals(repeatType)   )
      return WEEKLY;
    else if ("byDays".equals(repeatType)    )
      return DAILY;
    else if ("byHours".equals(repeatType)   )
      return HOURLY;
    else if ("byMinutes".equals(repeatType) )
      return MINUTELY;
    else if ("bySeconds".equals(repeatType) )
      return SECONDLY;
    else
      return 0;
  }

  /**
   * Rebuilds the expression from the current repeat fields on every call, so it reflects edits
   * made after init, not the original string.
   */
  public String getScheduleExpr() throws SQLException
  {
      _createCalendarString();
      return m_scheduleExpr;
  }

  public Object clone()
  {
    return super.clone();
  }

  /**
   * Tokens are parsed as 1-based day numbers and stored 0-based (1 -> index 0). Non-numeric tokens
   * are skipped silently, and null input does nothing.
   */
  private void setWeeklyExpr(String scheduleExpr) {
    if(scheduleExpr != null) {
      StringTokenizer st = new StringTokenizer(scheduleExpr,",");
      String day;
      while(st.hasMoreTokens())
      {
        day = st.nextToken();
        try {
          int dayofweek = Integer.parseInt(day);
          setDayOfTheWeek(dayofweek - 1, true);
        }
        catch(Exception e) {
          // just continue...;
        }
      }
    }
  }

  /**
   * Hours are stored unchanged (0-23). Unparsable tokens are skipped.
   */
  private void setHourlyExpr(String scheduleExpr) {
    if(scheduleExpr != null) {
      StringTokenizer st = new StringTokenizer(scheduleExpr,",");
      String day;
      while(st.hasMoreTokens())
      {
        day = st.nextToken();
        try {
          int hourofday = Integer.parseInt(day);
          setHourOfDay(hourofday, true);
        }
        catch(Exception e) {
          // just continue...;
        }
      }
    }
  }

  /**
   * Callers must pass a non-null string, because StringTokenizer throws on null. Unlike the weekly
   * and hourly parsers there is no null check.
   */
  private void setMonthlyExpr(String scheduleExpr) {
    StringTokenizer st = new StringTokenizer(scheduleExpr,",");
    String day;
    while(st.hasMoreTokens())
    {
      day = st.nextToken();

      try {
        // Non-positive values other than -1 are folded by computeDay (0 -> 32, -3 -> 29), then
        // shifted to a 0-based index. -1 stays -1 to mean the last day.
        int dayofmonth = Integer.parseInt(day);
        //The last day of the month is represented as -1, however for RepeatCal
        //it is 31.
        dayofmonth = computeDay(dayofmonth);
        if(dayofmonth != -1)
          dayofmonth = dayofmonth -1; //dayOfTheMonth starts from 0
        setDayOfTheMonth(dayofmonth, true);
      }
      catch(Exception e) {
        // just continue...;
      }
    }
  }

  /**
   * Replaces the month and day lists with one entry per year day. The two lists stay the same
   * length because each parsed token adds to both.
   */
  private void setYearlyExpr(String scheduleExpr) {
    ArrayList monthsOfDaysInYear = getMonthsOfDaysOfYear();
    ArrayList daysOfDaysInYear = getDaysOfDaysOfYear();
    monthsOfDaysInYear.clear();
    daysOfDaysInYear.clear();
    StringTokenizer st = new StringTokenizer(scheduleExpr,",");
    String day;
    while(st.hasMoreTokens())
    {
      day = st.nextToken();

      try {
        int dayofyear = Integer.parseInt(day);

        // For example, 60 -> {2, 1}, which is March 1 with a 0-based month. Negative values count
        // back from the end of the year.
        int[] monthday = computeMonthDay(dayofyear);

        monthsOfDaysInYear.add(new Integer(monthday[0])); // this will be 0-11 index for the Combo Box month value
        daysOfDaysInYear.add(new Integer(monthday[1]));
      }
      catch(Exception e) {
        // just continue...;
      }
    }
  }

  /**
   * Parses BYDATE tokens in MMDD form: the last two characters are the day, and the rest is the
   * 1-based month, stored 0-based. For example, "0229" -> month 1, day 29.
   */
  private void setYearlyExprBasedOnByDate(String scheduleExpr)
  {
    ArrayList monthsOfDaysInYear = getMonthsOfDaysOfYear();
    ArrayList daysOfDaysInYear = getDaysOfDaysOfYear();
    monthsOfDaysInYear.clear();
    daysOfDaysInYear.clear();
    StringTokenizer st = new StringTokenizer(scheduleExpr,",");
    String day;
    while(st.hasMoreTokens())
    {
      day = st.nextToken();

      int size = day.length();
      // Tokens shorter than 3 characters are ignored. A non-numeric token throws
      // NumberFormatException, which is not caught here and ends the whole parse.
      if(size >= 3 )
      {
    	int month = Integer.parseInt(day.substring(0, size - 2)) - 1;
        monthsOfDaysInYear.add( new Integer(month));
        daysOfDaysInYear.add( new Integer(day.substring(size -2, size)));
      }
    }
  }

  /**
   * Asks the database to parse m_scheduleExpr and copies the result into the bean fields. If the
   * call or the parse fails, the error is printed and thrown as an SQLException.
   */
  private String resolveScheduleExpr() throws SQLException
  {
    //Convert the scheduleExpr into beanData
    String repeatType = "oneTimeOnly";
    try {
      OracleCallableStatement stmt = null;
      OracleResultSet result = null;
      // Each bylist is flattened to a comma-separated string in PL/SQL, because the collection
      // types cannot be returned directly as VARCHAR outputs. An empty list comes back as ''.
      String resolveQuery = "declare \n" +
        "  freq pls_integer; \n" +
        "  intv pls_integer; \n" +
        "  sbdd VARCHAR2(4000); \n" +
        "  sbmonthday VARCHAR2(4000); \n" +
        "  sbyearday VARCHAR2(4000); \n" +
        "  sbh VARCHAR2(4000); \n" +
        "  sbm VARCHAR2(4000); \n" +
        "  sbs VARCHAR2(4000); \n" +
        "  sbdo VARCHAR2(4000); \n" +
        "  sbwk VARCHAR2(4000); \n" +
        "  sbmonth VARCHAR2(4000); \n" +
        "  bs sys.dbms_scheduler.bylist; \n" +
        "  bm sys.dbms_scheduler.bylist; \n" +
        "  bh sys.dbms_scheduler.bylist; \n" +
        "  bdd sys.dbms_scheduler.bylist; \n" +
        "  bdo sys.dbms_scheduler.bylist; \n" +
        "  bwk sys.dbms_scheduler.bylist; \n" +
        "  bmonthday sys.dbms_scheduler.bylist; \n" +
        "  byearday sys.dbms_scheduler.bylist; \n" +
        "  bmonth sys.dbms_scheduler.bylist; \n" +
        "begin \n" +
        "  sys.dbms_scheduler.resolve_calendar_string(?,freq,intv,bs,bm,bh,bdd,bdo,bwk,bmonthday,byearday,bmonth); \n" +
        "  if bdd IS NULL then \n" +
        "    sbdd := ''; \n" +
        "  else \n" +
        "   for i in bdd.FIRST..bdd.LAST LOOP \n" +
        "     if i > 1 then   sbdd := sbdd || ','; \n" +
        "     end if; \n" +
        "     sbdd := sbdd || bdd(i); \n" +
        "   end loop; \n" +
        "  end if; \n" +
        "  if bmonthday IS NULL then \n" +
        "    sbmonthday := ''; \n" +
        "  else \n" +
        "   for i in bmonthday.FIRST..bmonthday.LAST LOOP \n" +
        "     if i > 1 then   sbmonthday := sbmonthday || ','; \n" +
        "     end if; \n" +
        "     sbmonthday := sbmonthday || bmonthday(i); \n" +
        "   end loop; \n" +
        "  end if; \n" +
        "  if byearday IS NULL then \n" +
        "    sbyearday := ''; \n" +
        "  else \n" +
        "   for i in byearday.FIRST..byearday.LAST LOOP \n" +
        "     if i > 1 then   sbyearday := sbyearday || ','; \n" +
        "     end if; \n" +
        "     sbyearday := sbyearday || byearday(i); \n" +
        "   end loop; \n" +
        "  end if; \n" +
        "  if bh IS NULL then \n" +
        "    sbh := ''; \n" +
        "  else \n" +
        "   for i in bh.FIRST..bh.LAST LOOP \n" +
        "     if i > 1 then   sbh := sbh || ','; \n" +
        "     end if; \n" +
        "     sbh := sbh || bh(i); \n" +
        "   end loop; \n" +
        "  end if; \n" +
        "  if bm IS NULL then \n" +
        "    sbm := ''; \n" +
        "  else \n" +
        "   for i in bm.FIRST..bm.LAST LOOP \n" +
        "     if i > 1 then   sbm := sbm || ','; \n" +
        "     end if; \n" +
        "     sbm := sbm || bm(i); \n" +
        "   end loop; \n" +
        "  end if; \n" +
        "  if bs IS NULL then \n" +
        "    sbs := ''; \n" +
        "  else \n" +
        "   for i in bs.FIRST..bs.LAST LOOP \n" +
        "     if i > 1 then   sbs := sbs || ','; \n" +
        "     end if; \n" +
        "     sbs := sbs || bs(i); \n" +
        "   end loop; \n" +
        "  end if; \n" +
        "  if bdo IS NULL then \n" +
        "    sbdo := ''; \n" +
        "  else \n" +
        "   for i in bdo.FIRST..bdo.LAST LOOP \n" +
        "     if i > 1 then   sbdo := sbdo || ','; \n" +
        "     end if; \n" +
        "     sbdo := sbdo || bdo(i); \n" +
        "   end loop; \n" +
        "  end if; \n" +
        "  if bwk IS NULL then \n" +
        "    sbwk := ''; \n" +
        "  else \n" +
        "   for i in bwk.FIRST..bwk.LAST LOOP \n" +
        "     if i > 1 then   sbwk := sbwk || ','; \n" +
        "     end if; \n" +
        "     sbwk := sbwk || bwk(i); \n" +
        "   end loop; \n" +
        "  end if; \n" +
        "  if bmonth IS NULL then \n" +
        "    sbmonth := ''; \n" +
        "  else \n" +
        "   for i in bmonth.FIRST..bmonth.LAST LOOP \n" +
        "     if i > 1 then   sbmonth := sbmonth || ','; \n" +
        "     end if; \n" +
        "     sbmonth := sbmonth || bmonth(i); \n" +
        "   end loop; \n" +
        "  end if; \n" +
        "  ? := freq; \n" +
        "  ? := intv; \n" +
        "  ? := sbdd;  \n" +
        "  ? := sbmonthday;  \n" +
        "  ? := sbyearday;  \n" +
        "  ? := sbh;  \n" +
        "  ? := sbm;  \n" +
        "  ? := sbs;  \n" +
        "  ? := sbdo;  \n" +
        "  ? := sbwk;  \n" +
        "  ? := sbmonth;  \n" +
        "end; \n";

          // For 10.2, scheduler$_int_array_type is defined instead of dbms_scheduler.bylist
          boolean isVersion10_2OrMore = getIsVersionEqualOrHigher10gR2();
          // From 10gR2 on, the procedure has a different signature with the extra cal, bdy, bdm
          // and bsetpos lists, so both the text and the out-parameter count must change together.
          if (isVersion10_2OrMore)
              {
              resolveQuery =  "declare \n" +
              "  freq pls_integer; \n" +
              "  intv pls_integer; \n" +
              "  sbdd VARCHAR2(4000); \n" +
              "  sbmonthday VARCHAR2(4000); \n" +
              "  sbyearday VARCHAR2(4000); \n" +
              "  sbh VARCHAR2(4000); \n" +
              "  sbm VARCHAR2(4000); \n" +
              "  sbs VARCHAR2(4000); \n" +
              "  sbdo VARCHAR2(4000); \n" +
              "  sbwk VARCHAR2(4000); \n" +
              "  sbmonth VARCHAR2(4000); \n" +
              "  bs sys.scheduler$_int_array_type; \n" +
              "  bm sys.scheduler$_int_array_type; \n" +
              "  bh sys.scheduler$_int_array_type; \n" +
              "  bdd sys.scheduler$_int_array_type; \n" +
              "  bdo sys.scheduler$_int_array_type; \n" +
              "  bwk sys.scheduler$_int_array_type; \n" +
              "  bmonthday sys.scheduler$_int_array_type; \n" +
              "  byearday sys.scheduler$_int_array_type; \n" +
              "  bmonth sys.scheduler$_int_array_type; \n" +
              "  cal boolean; \n" +
              "  sbdm VARCHAR2(4000); \n" +
              "  sbdy VARCHAR2(4000); \n" +
              "  sbsetpos VARCHAR2(4000); \n" +
              "  scal VARCHAR2(5); \n" +
              "  bdy sys.scheduler$_int_array_type; \n" +
              "  bdm sys.scheduler$_int_array_type; \n" +
              "  bsetpos sys.scheduler$_int_array_type; \n" +
              "begin \n" +
              "  sys.dbms_scheduler.resolve_calendar_string(?,freq,intv,cal,bs,bm,bh,bdd,bdo,bdy,bdm,bwk,bmonthday,byearday,bmonth,bsetpos); \n" +
              "  if bdd IS NULL then \n" +
              "    sbdd := ''; \n" +
              "  else \n" +
              "   for i in bdd.FIRST..bdd.LAST LOOP \n" +
              "     if i > 1 then   sbdd := sbdd || ','; \n" +
              "     end if; \n" +
              "     sbdd := sbdd || bdd(i); \n" +
              "   end loop; \n" +
              "  end if; \n" +
              "  if bmonthday IS NULL then \n" +
              "    sbmonthday := ''; \n" +
              "  else \n" +
              "   for i in bmonthday.FIRST..bmonthday.LAST LOOP \n" +
              "     if i > 1 then   sbmonthday := sbmonthday || ','; \n" +
              "     end if; \n" +
              "     sbmonthday := sbmonthday || bmonthday(i); \n" +
              "   end loop; \n" +
              "  end if; \n" +
              "  if byearday IS NULL then \n" +
              "    sbyearday := ''; \n" +
              "  else \n" +
              "   for i in byearday.FIRST..byearday.LAST LOOP \n" +
              "     if i > 1 then   sbyearday := sbyearday || ','; \n" +
              "     end if; \n" +
              "     sbyearday := sbyearday || byearday(i); \n" +
              "   end loop; \n" +
              "  end if; \n" +
              "  if bh IS NULL then \n" +
              "    sbh := ''; \n" +
              "  else \n" +
              "   for i in bh.FIRST..bh.LAST LOOP \n" +
              "     if i > 1 then   sbh := sbh || ','; \n" +
              "     end if; \n" +
              "     sbh := sbh || bh(i); \n" +
              "   end loop; \n" +
              "  end if; \n" +
              "  if bm IS NULL then \n" +
              "    sbm := ''; \n" +
              "  else \n" +
              "   for i in bm.FIRST..bm.LAST LOOP \n" +
              "     if i > 1 then   sbm := sbm || ','; \n" +
              "     end if; \n" +
              "     sbm := sbm || bm(i); \n" +
              "   end loop; \n" +
              "  end if; \n" +
              "  if bs IS NULL then \n" +
              "    sbs := ''; \n" +
              "  else \n" +
              "   for i in bs.FIRST..bs.LAST LOOP \n" +
              "     if i > 1 then   sbs := sbs || ','; \n" +
              "     end if; \n" +
              "     sbs := sbs || bs(i); \n" +
              "   end loop; \n" +
              "  end if; \n" +
              "  if bdo IS NULL then \n" +
              "    sbdo := ''; \n" +
              "  else \n" +
              "   for i in bdo.FIRST..bdo.LAST LOOP \n" +
              "     if i > 1 then   sbdo := sbdo || ','; \n" +
              "     end if; \n" +
              "     sbdo := sbdo || bdo(i); \n" +
              "   end loop; \n" +
              "  end if; \n" +
              "  if bwk IS NULL then \n" +
              "    sbwk := ''; \n" +
              "  else \n" +
              "   for i in bwk.FIRST..bwk.LAST LOOP \n" +
              "     if i > 1 then   sbwk := sbwk || ','; \n" +
              "     end if; \n" +
              "     sbwk := sbwk || bwk(i); \n" +
              "   end loop; \n" +
              "  end if; \n" +
              "  if bmonth IS NULL then \n" +
              "    sbmonth := ''; \n" +
              "  else \n" +
              "   for i in bmonth.FIRST..bmonth.LAST LOOP \n" +
              "     if i > 1 then   sbmonth := sbmonth || ','; \n" +
              "     end if; \n" +
              "     sbmonth := sbmonth || bmonth(i); \n" +
              "   end loop; \n" +
              "  end if; \n" +
              "  if bdm IS NULL then \n" +
              "    sbdm := ''; \n" +
              "  else \n" +
              "   for i in bdm.FIRST..bdm.LAST LOOP \n" +
              "     if i > 1 then   sbdm := sbdm || ','; \n" +
              "     end if; \n" +
              "     sbdm := sbdm || bdm(i); \n" +
              "   end loop; \n" +
              "  end if; \n" +
              "  if bdy IS NULL then \n" +
              "    sbdy := ''; \n" +
              "  else \n" +
              "   for i in bdy.FIRST..bdy.LAST LOOP \n" +
              "     if i > 1 then   sbdy := sbdy || ','; \n" +
              "     end if; \n" +
              "     sbdy := sbdy || bdy(i); \n" +
              "   end loop; \n" +
              "  end if; \n" +
              "  if bsetpos IS NULL then \n" +
              "    sbsetpos := ''; \n" +
              "  else \n" +
              "   for i in bsetpos.FIRST..bsetpos.LAST LOOP \n" +
              "     if i > 1 then   sbsetpos := sbsetpos || ','; \n" +
              "     end if; \n" +
              "     sbsetpos := sbsetpos || bsetpos(i); \n" +
              "   end loop; \n" +
              "  end if; \n" +
              "  if cal then \n" +
              "    scal := 'true'; \n" +
              "  else \n" +
              "    scal := 'false'; \n" +
              "  end if; \n" +
              "  ? := freq; \n" +
              "  ? := intv; \n" +
              "  ? := sbdd;  \n" +
              "  ? := sbmonthday;  \n" +
              "  ? := sbyearday;  \n" +
              "  ? := sbh;  \n" +
              "  ? := sbm;  \n" +
              "  ? := sbs;  \n" +
              "  ? := sbdo;  \n" +
              "  ? := sbwk;  \n" +
              "  ? := sbmonth;  \n" +
              "  ? := sbdm;  \n" +
              "  ? := sbdy;  \n" +
              "  ? := sbsetpos;  \n" +
              "  ? := scal;  \n" +
              "end; \n";
              }

      try
      {
        stmt = (OracleCallableStatement)getConnection().prepareCall(resolveQuery);
        stmt.clearParameters();
        // Bind 1 is the input string. Binds 2-12 are the outputs in the same order as the trailing
        // "? :=" lines, and binds 13-16 are only present in the 10gR2 text.
        stmt.setString(1, m_scheduleExpr);
        stmt.registerOutParameter(2, Types.INTEGER);
        stmt.registerOutParameter(3, Types.INTEGER);
        stmt.registerOutParameter(4, Types.VARCHAR);
        stmt.registerOutParameter(5, Types.VARCHAR);
        stmt.registerOutParameter(6, Types.VARCHAR);
        stmt.registerOutParameter(7, Types.VARCHAR);
        stmt.registerOutParameter(8, Types.VARCHAR);
        stmt.registerOutParameter(9, Types.VARCHAR);
        stmt.registerOutParameter(10, Types.VARCHAR);
        stmt.registerOutParameter(11, Types.VARCHAR);
        stmt.registerOutParameter(12, Types.VARCHAR);
        if (isVersion10_2OrMore) // For 10.2
        {
            stmt.registerOutParameter(13, Types.VARCHAR);
            stmt.registerOutParameter(14, Types.VARCHAR);
            stmt.registerOutParameter(15, Types.VARCHAR);
            stmt.registerOutParameter(16, Types.VARCHAR);
        }
        stmt.execute();

       int freq=stmt.getInt(2);
       int interval=stmt.getInt(3);
       String bdd=stmt.getString(4);
       String bmonthday = stmt.getString(5);
       String byearday = stmt.getString(6);
       String bh=stmt.getString(7);
       String bm=stmt.getString(8);
       String bs=stmt.getString(9);
       String bdo=stmt.getString(10);
       String bwk=stmt.getString(11);
       String bmonth=stmt.getString(12);
       String bdm = null, bdy = null, bsetpos = null;
       boolean cal = false;
       if (isVersion10_2OrMore)
       {
           bdm = stmt.getString(13);
           bdy = stmt.getString(14);
           bsetpos = stmt.getString(15);
           // The PL/SQL boolean cannot be bound directly, so it comes back as 'true' or 'false'
           // and is converted here.
           cal = Boolean.valueOf(stmt.getString(16));
       }

       // Determine if this calendar string can be an Ical or not!
       if(isIcal(bdo, bwk, bmonth, cal))
       {
         m_eventScheduleType = "ical";
         m_icalExpr = m_scheduleExpr;
         initICalDates();
       }

       // Interval becomes the repeat count, and createIntervalCalExpr writes it back only when it
       // is above 1.
       setRepeatCountSB(interval);

       // The 24-hour value is converted to 12-hour format: 0 -> 12 AM, 12 -> 12 PM, 13 -> 1 PM. A
       // multi-value list fails to parse and falls back to 0, shown as 12 AM.
       if(bh != null && !bh.equals(""))
       {
         int hr = 0;
         try {
           hr = Integer.parseInt(bh);
         }
         catch(Exception e)
         {
           //do nothing, we'll just go with the default value of 00
         }
         if(hr > 12) {
           hr -= 12;
           setRepeatAMPM("PM_VALUE");
         }
         else if(hr == 12) {
           setRepeatAMPM("PM_VALUE");
         }
         else {
           if(hr == 0)
             hr=12;
           setRepeatAMPM("AM_VALUE");
         }
         //Just in case 12:00:00 AM should actually be 00:00:00
         setRepeatHr(hr + "");
       }

       if(bm != null && !bm.equals("")) {
         String minStr="00";
         int min = 0;
         try {
           min = Integer.parseInt(bm);
         }
         catch(Exception e) {
           //just use default
         }

         // Minutes are zero-padded to two digits so they match the combo box values (5 -> "05").
         if(min < 10)
           minStr = "0" + min;
         else
           minStr = min + "";

         setRepeatMin(minStr);
       }

       if(bs != null && !bs.equals("")) {
         String secStr="00";
         int sec = 0;
         try {
           sec=Integer.parseInt(bs);
           //we need to adjust for the fact that the user is allowed
           //to select 0,5,10,15,20,25,30,35,40,45,50,55 but the
           //schedule expression stores the second interval as 0,1,2,3,4,5,6...59
           //So we need to adjust down to 0,5,10,etc if the numbers are in between those values.
           int secMod = sec%5;
           // Rounds to the nearest multiple of 5: 7 -> 5, 8 -> 10. A result above 55 is
           // capped at 55.
           if(secMod > 2) sec = sec - secMod + 5;
           else sec = sec - secMod;
           if(sec > 55) sec = 55;
         }
         catch(Exception e) {
           //just leave it default
         }

         if(sec < 10)
           secStr = "0" + sec;
         else
           secStr = sec + "";

         setRepeatSec(secStr);
       }

       // Freq codes 1-7 run from yearly to secondly. The checks run in a fixed order: the seconds,
       // minutes and hours frequencies win first, then the first non-empty BY list decides, and
       // only then the bare freq.
       if(freq == 7)
         repeatType = "bySeconds";
       else if(freq == 6) {
         repeatType = "byMinutes";
         setWeeklyExpr(bdd);
         // The expression is rebuilt here and at the similar calls below, so m_scheduleExpr
         // reflects the parsed selections. For MINUTELY, the hourly selection is applied after the
         // rebuild.
         _createCalendarString();
         setHourlyExpr(bh);
       }
       else if(freq == 5)
         repeatType = "byHours";
       else if(bdd != null && !bdd.equals("")) {
         repeatType = "byWeeks";
         setWeeklyExpr(bdd);
         _createCalendarString();
       }
       else if(bmonthday != null && !bmonthday.equals(""))
       {
     	  // setMonthlyExpr from generated bmonthday expr
    	  repeatType = "byMonths";
    	  setMonthlyExpr(bmonthday);
    	  _createCalendarString();
       }
       else if(byearday != null && !byearday.equals(""))
       {
	     // setYearlyExpr from generated byearday expr
	     repeatType = "byYears";
    	 setYearlyExpr(byearday);
    	 _createCalendarString();
       }
       else if(bdm != null && !bdm.equals("")) // Applicable to DB version 10.2 or later only
       {
	     // setYearlyExpr from generated bdm expr
	     repeatType = "byYears";
         // bdm is only non-null in the 10gR2 branch.
         setYearlyExprBasedOnByDate(bdm);
         _createCalendarString();
       }
       else if(freq == 4)
         repeatType = "byDays";
       else if(freq == 3)
         repeatType = "byWeeks";
       else if(freq == 2)
         repeatType = "byMonths";
       else if(freq == 1)
         repeatType = "byYears";
      }
      finally {
        JDBCUtil.close(stmt);
      }
    }
    catch (Exception e)
    {
    	e.printStackTrace();
    	if (e instanceof SQLException)
    	  throw (SQLException)e;
    	SQLException se = new SQLException(e.toString());
    	se.initCause(e);
    	throw se;
    }
    return repeatType;
  }

  /**
   * Returns true when the expression cannot be shown with the standard repeat fields. The checks
   * are: the cal flag, a non-zero day offset, a week number or month list, or a part holding a
   * number list.
   */
  private boolean isIcal(String bdo, String bwk, String bmonth, boolean cal)
  {
	if(cal)
		return true;

    // Any non-zero day offset means an ical expression
    if(bdo != null && !bdo.equals(""))
    {
      StringTokenizer st = new StringTokenizer(bdo,",");
      while(st.hasMoreTokens())
      {
        String tok = st.nextToken();
        if(!"0".equals(tok))
          return true;
      }
    }

    // A week number or month list also means an ical expression
    if((bwk != null && !bwk.equals("")) ||
        (bmonth != null && !bmonth.equals("")))
    {
      return true;
    }

    // Use regex check to verify if the provided calendar string is ICAL
    boolean isCalExpr = false;
    // Strip trailing and leading spaces then strip extra spaces between each occurrence,
    // also, strip any new lines
    String expr = m_scheduleExpr.trim().replace(" ", "").replace("\n", "");

    // Split the expr into its parts that are seperated with ; and handle them seperately
    // as they might have a ',' which could give a false CAL detection
    StringTokenizer allTokens = new StringTokenizer(expr,";");
    String[] tokens = new String[allTokens.countTokens()];
    // Daily, hourly and minutely expressions are checked part by part with a looser regex
    Boolean isDHM = Boolean.FALSE;
    // This has a side effect: m_icalExpr is set to the raw expression even when the method returns
    // false.
    setIcalExpr(m_scheduleExpr);
    for (int i = 0; allTokens.hasMoreTokens(); i++)
    {
      tokens[i] = allTokens.nextToken().trim().toUpperCase();
      if ((tokens[i].endsWith("DAILY")) || tokens[i].endsWith("HOURLY") || tokens[i].endsWith("MINUTELY"))
      {
        isDHM = Boolean.TRUE;
      }
    }

    // For DAILY, HOURLY and MINUTELY, one comma-separated number list in any part is enough. For
    // other frequencies, the whole string must show lists in two parts, or the BYHOUR part must
    // hold a list.
    if (isDHM)
    {
      for (String temp : tokens)
      {
        // any part holding a list of numbers marks an ical expression
        String regex1 = "^\\S*\\d,\\d\\S*$";
        Pattern p1 = Pattern.compile(regex1);
        Matcher m1 = p1.matcher(temp);
        if (m1.matches())
        {
          isCalExpr = true;
          break;
        }
      }
    }
    else
    {
      // YMW calendar expression should match the following format
      // key=value;byXXXXday|day=3,5,7
      // then another segment starts with 2 to 4 words followed by =(optionally number i.e digits)
      // then another list of multiple numbers that are seperated with ','
      //it also works for hours & minutes strings
      String regex2 = "^\\S*\\d,\\d\\S*;\\S*\\d,\\d\\S*$";
      Pattern p2 = Pattern.compile(regex2);
      Matcher m2 = p2.matcher(expr);
      if (m2.matches())
      {
        isCalExpr = true;
      }
      for (String temp : tokens)
      {
        if (temp.startsWith("BYHOUR=") && temp.indexOf(',') >= 0)
          isCalExpr = true;
      }
    }
    return isCalExpr;
  }

  /**
   * Method to Initialize ICALDates variable 
   */
  public void initICalDates()
  {
	// The list is reset on every call. With no ical expression it stays empty.
	m_icalDates = new IcalDatesDatasource();
	if((m_icalExpr == null) || ("".equals(m_icalExpr)))
	  return;
	  
	OracleCallableStatement stmt = null;
    OracleResultSet result = null;
    try
    {
      // Evaluates the calendar string five times, starting one second before the start date so
      // that the start itself can count as the first run.
      stmt = (OracleCallableStatement)getConnection().prepareCall(
        "declare \n" +
        " type timestmp_varray is varray(5) of timestamp with local time zone; \n" +
        " out_arr timestmp_varray:=timestmp_varray(); \n" +
        " cal_string VARCHAR2(4000) := ?; \n" +
        " nr_of_dates pls_integer := 5; \n" +
        " start_date timestamp with local time zone := ?; \n" +
        " date_after timestamp with local time zone := start_date - interval '1' second; \n" +
        " next_execution_date timestamp with local time zone; \n" +
        " begin \n" +
        " for i in 1 .. nr_of_dates \n" +
        " loop \n" +
        " dbms_scheduler.evaluate_calendar_string(cal_string, start_date, date_after, next_execution_date); \n" +
        " date_after := next_execution_date; \n" +
        " out_arr.EXTEND; \n" +
        " out_arr(i):= next_execution_date; \n" +
        " end loop; \n" +
        " ? := out_arr(1); \n" +
        " ? := out_arr(2); \n" +
        " ? := out_arr(3); \n" +
        " ? := out_arr(4); \n" +
        " ? := out_arr(5); \n" +
        " end; \n");

      stmt.clearParameters();
      stmt.setString(1, m_icalExpr);
      java.sql.Timestamp st = new Timestamp(getStartDate().getTimeInMillis());
      stmt.setTimestamp(2, st);
      stmt.registerOutParameter(3, Types.TIMESTAMP);
      stmt.registerOutParameter(4, Types.TIMESTAMP);
      stmt.registerOutParameter(5, Types.TIMESTAMP);
      stmt.registerOutParameter(6, Types.TIMESTAMP);
      stmt.registerOutParameter(7, Types.TIMESTAMP);

      stmt.execute();

      m_icalDates.addRow(NLSUtil.getFormattedDate(getLocale(), stmt.getTimestamp(3)));
      m_icalDates.addRow(NLSUtil.getFormattedDate(getLocale(), stmt.getTimestamp(4)));
      m_icalDates.addRow(NLSUtil.getFormattedDate(getLocale(), stmt.getTimestamp(5)));
      m_icalDates.addRow(NLSUtil.getFormattedDate(getLocale(), stmt.getTimestamp(6)));
      m_icalDates.addRow(NLSUtil.getFormattedDate(getLocale(), stmt.getTimestamp(7)));

	}
	catch(SQLException e)
	{
	}
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public DataObjectList getIcalDates()
  {
	if(m_icalDates == null)
	{
	    initICalDates();
	}
	return m_icalDates;
  }

  //This class extends a UIX Datasource to add selectValue() method that gets the "date"
  //attribute of this class correctly
  class IcalDatesDatasource extends UIXDataSource
  {
    /**
     * Each row holds a single column, which holds the formatted date.
     */
    private static final int DATE = 0;  

    public IcalDatesDatasource()
    {
      super(1);
    }

    public void addRow(String date)
    {
      addRows(1);
      setDataAt((getLength() - 1), DATE, date);
    }

    public Object selectValue(RenderingContext context, Object select)
    {
      if(select.equals("date"))
        return getDataAt(m_rowIndex, DATE);
      else
        return super.selectValue(context, select);
    }
  }
  /**
   * Method to check and return whether to display the Repeat Until column on UI or not.
   * It is based on the event schedule type.
   * @return true to display
   */
  public boolean getShowRepeatUntilSB()
  {
    return super.getShowRepeatUntilSB() || "ical".equals(m_eventScheduleType);
  }

  /**
   * Method to check and return whether to display the Repeat Until Time option on UI or not.
   * It is based on the event schedule type.
   * @return true to display
   */
  public boolean getShowRepeatUntilTimeSB()
  {
    return super.getShowRepeatUntilTimeSB() || ("ical".equals(m_eventScheduleType)) || ("useEvent".equals(m_eventScheduleType));
  }

  /**
   * Method to check and return whether to display the Start Time on UI or not.
   * It is based on the repeat type and the event schedule type.
   * @return true to display
   */
  public boolean getShowStartTime()
  {
    return super.getShowStartTime() || ("ical".equals(m_eventScheduleType)) || ("useEvent".equals(m_eventScheduleType));
  } 

  public String getIcalExpr()
  {
    return m_icalExpr;
  }

  public void setIcalExpr(String s)
  {
    m_icalExpr = s;
  }

  /**
   * The result is "FREQ=X" or "FREQ=X;INTERVAL=n". The trailing ';' is removed, and a null or
   * empty interval leaves m_scheduleExpr unchanged.
   */
  private void createIntervalCalExpr(String interval)
  {
    if(interval != null && !interval.equals(""))
    {
      String expr = "FREQ=" + interval + ";";
      int repeatCount = getRepeatCount();
      if(repeatCount > 1)
        expr = expr + "INTERVAL=" + repeatCount + ";";
      // drop the trailing ';'
      int length = expr.length();
      m_scheduleExpr = expr.substring(0, length - 1);
    }
  }

  /**
   * Builds the ";BYHOUR=..;BYMINUTE=..;BYSECOND=.." part from the repeat time fields.
   */
  private String getTimeExpr()
  {
    // The result is empty, or starts with ';' and has no trailing ';'. For example, 2 PM, 05, 00
    // -> ";BYHOUR=14;BYMINUTE=5;BYSECOND=0".
    String time = "";
    String hour = getRepeatHr();
    if(hour != null && !hour.equals(""))
    {
      String hrStr = "";
      int hr = 0;
      try {
        hr = Integer.parseInt(hour);
      }
      catch(Exception e) {
        //just use default
      }
      // convert the 12 hour clock value to 0-23
      if(hr == 12)
      {
        if("AM_VALUE".equals(getRepeatAMPM()))
          hr = 0;
      }
      else if("PM_VALUE".equals(getRepeatAMPM()))
        hr += 12;
      time = time + "BYHOUR=" + hr + ";";
    }

    String min = getRepeatMin();
    if(min != null && !min.equals(""))
    {
      int m = 0;
      try {
        m = Integer.parseInt(min);
      }
      catch(Exception e) {
        //just use default
      }
      time = time + "BYMINUTE=" + m + ";";
    }

    String sec = getRepeatSec();
    if(sec != null && !sec.equals(""))
    {
      int s = 0;
      try {
        s = Integer.parseInt(sec);
      }
      catch(Exception e) {
        //just use default
      }
      time = time + "BYSECOND=" + s + ";";
    }

    int length = time.length();
    if(length > 0)
      time = ";" + time.substring(0, length - 1);
    return time;
  }

  /**
   * Lists the selected hours 0-23, for example ";BYHOUR=3,15", or returns "" when none are
   * selected.
   */
  private String createHourlyExpr()
  {
    String hour = "";
    for(int i = 0; i < 24; i++)
    {
      boolean selected = getHourOfTheDaySelected(i);
      if(selected)
        hour = hour + i + ",";
    }
    int length = hour.length();
    if(length > 0)
      hour = ";BYHOUR=" + hour.substring(0, length - 1);
    return hour;
  }

  private void createWeeklyCalExpr(String freq)
  {
    m_scheduleExpr = "FREQ=" + freq + ";";
    int repeatCount = getRepeatCount();
    if(repeatCount > 1)
      m_scheduleExpr = m_scheduleExpr + "INTERVAL=" + repeatCount + ";";

    String days = "";
    boolean selected = getDayOfTheWeekSelected(0);
    if(selected) days = days + "MON,";
    selected = getDayOfTheWeekSelected(1);
    if(selected) days = days + "TUE,";
    selected = getDayOfTheWeekSelected(2);
    if(selected) days = days + "WED,";
    selected = getDayOfTheWeekSelected(3);
    if(selected) days = days + "THU,";
    selected = getDayOfTheWeekSelected(4);
    if(selected) days = days + "FRI,";
    selected = getDayOfTheWeekSelected(5);
    if(selected) days = days + "SAT,";
    selected = getDayOfTheWeekSelected(6);
    if(selected) days = days + "SUN,";

    int length = days.length();
    if(length > 0)
      m_scheduleExpr = m_scheduleExpr + "BYDAY=" + days;
    // drop the trailing separator
    length = m_scheduleExpr.length();
    if(length > 0)
      m_scheduleExpr = m_scheduleExpr.substring(0, length - 1);

    // MINUTELY uses the selected hours list, not a single BYHOUR/BYMINUTE/BYSECOND time.
    if(!freq.equals(SMINUTELY))
      m_scheduleExpr = m_scheduleExpr + getTimeExpr();
    if(freq.equals(SMINUTELY))
      m_scheduleExpr = m_scheduleExpr + createHourlyExpr();
  }

  private void createMonthlyCalExpr()
  {
    m_scheduleExpr = "FREQ=MONTHLY;";
    int repeatCount = getRepeatCount();
    if(repeatCount > 1)
      m_scheduleExpr = m_scheduleExpr + "INTERVAL=" + repeatCount + ";";

    // The month indexes are 0-based (0 -> day 1), and the last-day entry is written first as -1.
    String days = "";
    // -1 stands for the last day of the month
    boolean selected = getDayOfTheMonthSelected(-1);
    if(selected) days = days + "-1,";
    for(int i = 0; i < 31; i++)
    {
      selected = getDayOfTheMonthSelected(i);
      if(selected)
        days = days + (i + 1) + ",";
    }

    int length = days.length();
    if(length > 0)
      m_scheduleExpr = m_scheduleExpr + "BYMONTHDAY=" + days;
    length = m_scheduleExpr.length();
    if(length > 0)
      m_scheduleExpr = m_scheduleExpr.substring(0, length - 1);
    m_scheduleExpr = m_scheduleExpr + getTimeExpr();
  }

  private void createYearlyCalExpr()
  {
    m_scheduleExpr = "FREQ=YEARLY;";
    int repeatCount = getRepeatCount();
    if(repeatCount > 1)
      m_scheduleExpr = m_scheduleExpr + "INTERVAL=" + repeatCount + ";";

    String days = "";
    ArrayList monthsOfDaysInYear = getMonthsOfDaysOfYear();
    ArrayList daysOfDaysInYear = getDaysOfDaysOfYear();
    int msize = monthsOfDaysInYear.size();
    int dsize = daysOfDaysInYear.size();
    // Both lists must have equal length because entries are paired by index.
    if(msize != dsize)
      throw new IllegalStateException("Months and Days part of Days in year are not matching. Internal error");

    // February 29th can not be expressed as a day of the year, so BYDATE is used then
    boolean useByDate = false;
    for(int i = 0; i < msize; i++)
    {
      Integer sMonth = (Integer)monthsOfDaysInYear.get(i);
      Integer sDay = (Integer)daysOfDaysInYear.get(i);
      // Month index 1 is February. Any Feb 29 switches the whole list to BYDATE, because the
      // year-day mapping has no slot for it.
      if(sMonth.intValue() == 1 && sDay.intValue() == 29)
      {
        useByDate = true;
        break;
      }
      days = days + getDayofYear(sMonth.intValue() + 1, sDay.intValue()) + ",";
    }

    if(useByDate)
    {
      days = "";
      for(int i = 0; i < msize; i++)
      {
        Integer sMonth = (Integer)monthsOfDaysInYear.get(i);
        Integer sDay = (Integer)daysOfDaysInYear.get(i);
        // In BYDATE mode, last-day (-1) and other non-positive days are dropped.
        if(sDay.intValue() > 0)
          days = days + getByDateString(sMonth.intValue() + 1, sDay.intValue()) + ",";
      }
    }

    int length = days.length();
    if(length > 0)
    {
      if(useByDate)
        m_scheduleExpr = m_scheduleExpr + "BYDATE=" + days;
      else
        m_scheduleExpr = m_scheduleExpr + "BYYEARDAY=" + days;
    }
    length = m_scheduleExpr.length();
    if(length > 0)
      m_scheduleExpr = m_scheduleExpr.substring(0, length - 1);
    m_scheduleExpr = m_scheduleExpr + getTimeExpr();
  }

  /**
   * Rebuilds the calendar string from the bean values.
   */
  private void _createCalendarString() throws SQLException
  {
    String repeatType = getRepeatTypeSB();
    if("oneTimeOnly".equals(repeatType))
    {
      m_scheduleExpr = "";
      return;
    }
    if("bySeconds".equals(repeatType))
      createIntervalCalExpr(SSECONDLY);
    else if("byMinutes".equals(repeatType))
      createWeeklyCalExpr(SMINUTELY);
    else if("byHours".equals(repeatType))
      createIntervalCalExpr(SHOURLY);
    else if("byDays".equals(repeatType))
    {
      createIntervalCalExpr(SDAILY);
      // Daily schedules append the time of day, but SECONDLY and HOURLY never do.
      m_scheduleExpr = m_scheduleExpr + getTimeExpr();
    }
    else if("byWeeks".equals(repeatType))
      createWeeklyCalExpr(SWEEKLY);
    else if("byMonths".equals(repeatType))
      createMonthlyCalExpr();
    else if("byYears".equals(repeatType))
      createYearlyCalExpr();
  }
  
  
/************  Schedule types ***************/
  //"ICAL" is being used in 2 ways, to refer to repeat types
  //and also as the event type
  public static final String STANDARD = "standard";
  public static final String USE_EVENT = "useEvent"; //agent schedule type
  public static final String CALENDAR = "calendar";
  public static final String ICAL = "ical";  //ical expression

  public static final String ICAL_REFRESH = "icalRefresh";

  // Schedule type: standard, useEvent, calendar or ical
  private String m_eventScheduleType   = STANDARD;
  private String m_scheduleEventCondition = new String();
  private String m_scheduleEventAgent = new String();
  private String m_queueSchema = "";
  private String m_queueObject = "";
  private boolean m_secure = false;
  private String m_icalExpr = null;
  private IcalDatesDatasource m_icalDates;
  private ArrayDataSet m_scheduleTypeChoicesSB = null;
  private String m_calendarType = null;

  public String getScheduleEventConditionExpr()
  {
    return m_scheduleEventCondition;
  }

  public void setScheduleEventConditionExpr(String val)
  {
    m_scheduleEventCondition = val;
  }

  public String getScheduleEventAgent()
  {
    return m_scheduleEventAgent;
  }

  /**
   * Unquoted names are uppercased, and quoted names keep their case.
   */
  public void setScheduleEventAgent(String val)
  {
    m_scheduleEventAgent = val;
    if (!SearchKeyUtils.isDoubleQuoted(val)){
      m_scheduleEventAgent = m_scheduleEventAgent.toUpperCase();
    }
  }

  public String getQueueSchema()
  {
    return m_queueSchema;
  }

  public void setQueueSchema(String val)
  {
    m_queueSchema = val;
    if (!SearchKeyUtils.isDoubleQuoted(val)){
      m_queueSchema = m_queueSchema.toUpperCase();
    }
  }

  public String getQueueObject()
  {
    return m_queueObject;
  }

  public void setQueueObject(String val)
  {
    m_queueObject = val;
    if (!SearchKeyUtils.isDoubleQuoted(val)){
      m_queueObject = m_queueObject.toUpperCase();
    }
  }

  public String getDisplayScheduleQueueSpecExpr()
  {
    return m_queueSchema + "." + m_queueObject;
  }

  /**
   * Unquoted schema and object names are passed to BeanUtils.addQuotes before joining, so "a" and
   * "b" become schema.object built from the quoted forms.
   */
  public String getScheduleQueueSpecExpr()
  {    
    String schema = m_queueSchema;
    if (!SearchKeyUtils.isDoubleQuoted(schema)){
      schema = BeanUtils.addQuotes(schema);
    }

    String object = m_queueObject;
    if (!SearchKeyUtils.isDoubleQuoted(object)){
      object = BeanUtils.addQuotes(object);
    }
    return schema + "." + object;
  }

  public String getEventScheduleTypeSB()
  {
    return m_eventScheduleType;
  }

  public void setEventScheduleTypeSB(String type)
  {
    m_eventScheduleType = type;
  }

 
  /**
   * This getter clears the agent name when the secure flag is off, so reading it changes state.
   */
  public boolean getIsSecure()
  {
    if (!m_secure)
    {
      // if the checkbox is unchecked then set the agentname to null (not required)
      m_scheduleEventAgent = null;
    }
    return m_secure;
  }

  public void setIsSecure(boolean secure)
  {
    m_secure = secure;
  }

  public boolean getIsCalendar()
  {
    if(m_calendarType == null || m_calendarType.trim().equals(""))
      return false;

    return true;
  }
  
  public boolean getIsNotCalendar()
  {
    return !getIsCalendar();
  }
  
  /**
   * This is the init method used by UI pages for managing Schedules
   */
  public void init(String schedtype, String queueSchema, String queueSpec, String agentName, String condition, String timezone, Calendar startDate, Calendar endDate, boolean setDefaultTime)
  {
    // Derive the repeat until type from the end date.
    String repeatUntilType = "indefinite"; // default
    if(endDate != null) 
      repeatUntilType = "custom";

    init(schedtype, repeatUntilType, queueSchema, queueSpec, agentName, condition, timezone, startDate, endDate, setDefaultTime);
  }

  /**
   * This is the init method used by UI pages for managing Schedules
   * @param schedtype Defines the schedule type as one of USE_EVENT, CALENDAR or ICAL. 
   * @param repeatUntilType Defines the repeat until type, as one of "indefinite", "count" or "custom".
   *                           The "count" type case is only applicable for the standard type and should be 
   *                              ignored for other types.
   */
  public void init(String schedtype, String repeatUntilType, String queueSchema, String queueSpec, String agentName, String condition, String timezone, Calendar startDate, Calendar endDate, boolean setDefaultTime)
  {
    setScheduleTypeSB(schedtype);
    setRepeatUntilTypeSB(repeatUntilType);

    // Provide the Event schedule type and map to the Schedule bean values
    m_scheduleEventAgent = agentName;

    // The secure flag follows the agent name: a non-empty name sets it, and null or empty clears
    // it.
    if (agentName != null && ! "".equals(agentName))
    {
      m_secure = true;
    }
    else
    {
      m_secure = false;
    }

    m_queueSchema = queueSchema;
    m_queueObject = queueSpec;
    m_scheduleEventCondition  = condition;

    // Show Selected TimeZone
    setStartTimeZoneSB(timezone);   // this must match one of the item values but will not be checked
    setUseAllTimeZones(true);
    setShowTimeZone(false);

    m_eventScheduleType = USE_EVENT;

    if (setDefaultTime) _setDefaultTime();

    if (startDate != null) 
      setStartDate(startDate);
    if (endDate != null) 
      setEndDate(endDate);

    refreshDayInYearRow();
  }

  public void init(String calendartypeSB)
  {
    m_calendarType = calendartypeSB;

    m_eventScheduleType = CALENDAR;
  }
  
  /**********************************************************/
  public static final String SEL_AGENT = "selectAgent";
  public static final String CHG_AGENT_SEARCH = "changeAgentSearch";
  public static final String AGENT_TABLE = "agentTable";
  public static final String SELECT_AGENT_PAGE = "database/instance/scheduler/schdl/selectAgent";
  public static final String AGENT_FORM_DEST = "agentFormDest";
  public static final String SEL_AGENT_DEST = "selectAgentDest";
  public static final String SEL_AGENT_URL = "selectAgentURL";

  private static final String DISPLAY_NAME = "displayName";

  private String m_consumerSearchVal = "";
  public String getConsumerSearchVal()
  {
    return m_consumerSearchVal;
  }

  /**
   * Unquoted search values are uppercased, and quoted values keep their case.
   */
  public void setConsumerSearchVal(String val)
  {
    m_consumerSearchVal = val;
    if (val != null && !SearchKeyUtils.isDoubleQuoted(val)){
      m_consumerSearchVal = m_consumerSearchVal.toUpperCase();
    }
  }

  private GenDataObjectList   m_agentList = null;

  private int m_agentVal = 1;


  /**
   * Key of the displayed text of a choice
   */
  private static final String STEXT    = "stext";

  /**
   * Key of the value of a choice
   */
  private static final String SVAL    = "sval";  

  public int getAgentVal()
  {
    return m_agentVal;
  }

  public int getAgentMinValue()
  {
    return 1;
  }

  public int getAgentBlockSize()
  {
    if(m_agentList == null) initAgentList();
    return m_agentList.getBlockSize();
  }

  public int getAgentMaxValue()
  {
    if(m_agentList == null) initAgentList();
    return m_agentList.getMax();
  }


  /**
   * Requires initAgentList to have run, because m_agentList is dereferenced without a check. The
   * value is 1-based, while the list start is 0-based.
   */
  public void setAgentStart(int start)
  {
    int blocksize = m_agentList.getBlockSize();
    if(m_agentList.getMax() > blocksize)
      m_agentList.setStart(start - 1);
    m_agentVal = start;
  }

  /**
   * Loads subscribers for the queue with no paging. Without a connection or queue name the list
   * stays empty. SQL errors are swallowed, leaving a partial or empty list.
   */
  public void initAgentList()
  {
    m_agentVal = 1;
    PreparedStatement stmt = null;
    ResultSet result = null;

    m_agentList = new GenDataObjectList();

    try
    {
      EMConnection conn = (EMConnection)getConnection();
      // Get the agent list
      if (conn != null && m_queueObject != null && m_queueObject.trim().length() > 0)
      {
        String queueOwner = m_queueSchema;
        // If there is no owner, use the current login user
        if (queueOwner == null || queueOwner.trim().length() <= 0)
        {
          String loginUser = conn.getUsername();
          if (loginUser == null) loginUser = "";
          queueOwner = loginUser;
        }
        // if queue owner is double-quoted, strip it
        if (SearchKeyUtils.isDoubleQuoted(queueOwner))
        {
            queueOwner = SearchKeyUtils.stripDoubleQuotes(queueOwner);
        }

        // If the queue spec is double quoted, strip the quotes
        String queueName = m_queueObject;
        if (SearchKeyUtils.isDoubleQuoted(queueName))
        {
          queueName = SearchKeyUtils.stripDoubleQuotes(queueName);
        }

        // Get the consumer name search value and convert to the search criteria
        String consumerSearch;
        if (m_consumerSearchVal != null && ! "".equals(m_consumerSearchVal))
        {
          consumerSearch = m_consumerSearchVal;
          if (SearchKeyUtils.isDoubleQuoted(consumerSearch))
          {
            consumerSearch = SearchKeyUtils.stripDoubleQuotes(consumerSearch);
          }
          // Append the search criteria
          String query = "select consumer_name from all_queue_subscribers " +
                         "where queue_name = ? and owner = ? and consumer_name like ?";

          stmt = conn.prepareStatement(query);
          stmt.setString(1, queueName);
          stmt.setString(2, queueOwner);
          stmt.setString(3, SearchKeyUtils.convertSearchKey(consumerSearch));
        }
        else
        {
          String query = "select consumer_name from all_queue_subscribers " +
                         "where queue_name = ? and owner = ? and consumer_name like ?";
          stmt = conn.prepareStatement(query);
          stmt.setString(1, queueName);
          stmt.setString(2, queueOwner);
          // "%" matches every consumer when no search value is given.
          stmt.setString(3, "%");
        }

        result = stmt.executeQuery();
        /** Populate the agent list */
        while (result != null && result.next())
        {
          DictionaryData oneRow = new DictionaryData();
          String agentName = result.getString(1);
          oneRow.put("name", BeanUtils.prepForDisplay(agentName));
          oneRow.put(DISPLAY_NAME, agentName);
          m_agentList.addItem(oneRow);
        }
      }
    }
    catch (SQLException e) {}
    finally {
      JDBCUtil.close(stmt,result);
    }
    //set the block size to 10 entries on a page.
    m_agentList.setBlockSize(10);
    m_agentList.setStart(m_agentVal-1);
  }

  public DataObjectList getAgentList()
  {
    if(m_agentList == null) initAgentList();
    return m_agentList;
  }

  public DataObjectList getAgentColFormats()
  {
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "100%");
    list.addItem(column);
    return list;
  }

  public DataObjectList getAgentColHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("text", rb.getString("NAME"));
    list.addItem(column);
    return list;
  }

  public void handleNavigation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");

    GenDataObjectList list = m_agentList;

    if(AGENT_TABLE.equals(source))
    {
      list = m_agentList;
      String value = request.getParameter("value");

      // A missing value means the first page.
      if(value == null) value = "1";

      int blocksize = list.getBlockSize();
      // Paging changes only when there are more rows than fit on one page.
      if(list.getMax() > blocksize)
      {
        int start = 1; // default start for agent

        if(value != null)
        {
          try
          {
            start = Integer.parseInt(value);
          }
          catch (NumberFormatException e)
          {
          }
        }
        list.setStart(start - 1);
        m_agentVal = start;
      }
    }
    else super.handleNavigation(pageInfo);
  }

  public static GenDataObjectList _toGenDataObjectList(String[] items)
  {
    GenDataObjectList list = new GenDataObjectList(false);
    for (int i=0; i<items.length; i++)
    {
      DictionaryData row = new DictionaryData();
      row.put("text", items[i]);
      row.put("value", items[i]);
      list.addItem(row);
    }

    return list;
  }
  
  /**
   * Parses "+HH:MM", "-HH:MM" or "HH" into minutes; null, empty or unparsable input gives -1. For
   * example, "-05:30" -> -330. A value of "-00:30" gives +30 because hour 0 is not negative, and a
   * real offset of -1 minute cannot be told apart from the error value.
   */
  public static int convertOffsetMinutes(String startTimeZoneOffset)
  {
    int offset;
    if(startTimeZoneOffset == null || startTimeZoneOffset.equals(""))
    {
      offset = -1;
    }
    else 
    {
      int index = startTimeZoneOffset.indexOf(":");
      int hour  = 0;
      int minute = 0;
      
      try
      {
        if ( index == -1 )
        {
          hour = Integer.parseInt(startTimeZoneOffset);
        }
        else
        {
          int start = 0;
          if ( "+".equals(startTimeZoneOffset.substring(0, 1)))
          {
            start = 1;
          }          
          hour   = Integer.parseInt(startTimeZoneOffset.substring(start, index));
          
          minute = Integer.parseInt(startTimeZoneOffset.substring(index+1));
          
          // Combine the negative offset minutes
          if (hour < 0) { minute = -minute;}          
          
        }      
        
        offset = hour * 60 + minute;
        
      }
      catch(NumberFormatException e)
      {
        offset = -1;
      }      
    }
    
    return offset;
  }
  
  /**
   * Method to get the date string in "mmdd" format.  Which will be used for BYDATE calendar type.
   *
   */
  public String getByDateString(int month, int day)
  {
    String mnthStr = "" + month;
    String dayStr = "" + day;

    // Zero-pads to MMDD, for example (2, 9) -> "0209". Day -1 stays unpadded, giving "02-1".
    if (month < 10) mnthStr = "0"+mnthStr;
    if (day < 10 && day > 0) dayStr = "0"+dayStr;
    
    return mnthStr + dayStr;
  }
  
  /**
   * Method to get the day of the year according to the provided month & day.
   */
  public int getDayofYear(int month, int day)
  {
    int dayofyear = 0;

        // Months 1-2 count forward from Jan 1, except the last days of February. For example, (3,
        // 1) -> s_negBase[3] - (31 - 1 + 1) = -306.
        if((month <= 2) && (month < 2 || (day <= 28 && day != -1)))
        {
            dayofyear = s_posBase[month] + day;
        }
        else if((month == 2) && (day == -1 || day > 28))
        {
            // A Feb day over 28 or last day maps to -307, one before the March base, so leap and
            // non-leap years both work.
            dayofyear = s_negBase[2] - 1;
        }
        else
        {
            // Other dates count back from Dec 31 = -1. For example, (12, 31) -> 0 - (31 - 31 + 1)
            // = -1.
            dayofyear = s_negBase[month] - (s_monthDays[month] - day + 1);
        }
        return dayofyear;
  }

  /**
   * This is the reverse of getDayofYear above.  We need to find out the month/day that correspond to the
   * dayofyear.
   * It will use the following rules to find the month/day out of the dayofyear value:
   *    For a negative value, the resultant month is how many months we have away from December,
   *    and the day is counted back from the end of that month.  The value right before the
   *    last day of February is an exception: it gives February with day -1.
   *
   *    For a positive dayofyear value, the resultant month is based on January 1st.  We simply
   *    move forward the month for each 30 days block.  If the dayofyear can not divisible by 30, then it will be
   *    in the next month block.  When you find the month, the resultant day is just a normal day in that specific
   *    month.
   */
  public int[] computeMonthDay(int dayofyear)
  {
    int[] monthday = new int[2];
    monthday[0] = 0;
    monthday[1] = 0;

    // 0 gives {0, 0}, which is January with day 0.
    if (dayofyear == 0) return monthday; // nothing

    int month = 0;
    int day = 0;

        if(dayofyear > 0)
        {
      // get the month approximation
            month = dayofyear / 30 + 1;
      // refine the month value, and this is the final month value
            if(dayofyear <= s_posBase[month])
            {
                month--;
            }
      // compute the day number
            day = dayofyear - s_posBase[month];
        }
        else if(dayofyear == s_negBase[2] - 1)
        {
      month = 2;
      day = -1;
        }
        else
        {
      // get the month approximation
            month = 12 + dayofyear / 30;
      // refine the month value, and this is the final month value
            if(dayofyear >= s_negBase[month])
            {
                month++;
            }
      // compute the day number
            day = dayofyear - s_negBase[month] + s_monthDays[month] + 1;
        }

    // month must match with the ComboBox index, which starts from 0.
    monthday[0] = month - 1;
    monthday[1] = day;

    return monthday;
  }

  /**
   * Maps a non-positive day of the month other than -1 (the last day) to 32 + monthday;
   * any other value is returned unchanged.
   */
  public int computeDay(int monthday)
  {
    // 0 -> 32 and -5 -> 27. Positive values and -1 are returned unchanged.
    if(monthday != -1 && monthday <= 0)
    {
      return 31 + monthday + 1;
    }
    return monthday;
  }

  private String m_defaultTimeZone=null;
  /**
   * The result is cached after the first lookup. The order tried is the scheduler attribute, then
   * the database time zone, then the offset of this JVM.
   */
  public String getDefaultTimeZone(){ 

    if(m_defaultTimeZone != null) return m_defaultTimeZone;
       //get the default Time Zone
       PreparedStatement stmt = null;
       ResultSet result = null;

       EMConnection conn = (EMConnection)getConnection();

       try{
         if(conn != null){
           stmt = conn.prepareStatement("select value from all_scheduler_global_attribute where attribute_name =\'DEFAULT_TIMEZONE\'");
           result = stmt.executeQuery();
           if (result != null &&  result.next() )
           {
      m_defaultTimeZone = result.getString(1);
      //If Region timezone provided (windows), don't use GMT preffix
      if(!ScheduleBean.isRegionTimeZone(m_defaultTimeZone))
        m_defaultTimeZone = "GMT" + m_defaultTimeZone;
           }
         }
       }
       catch (Exception e)
       {

       }
       finally
       {
         JDBCUtil.close(stmt,result);
       }

       if(m_defaultTimeZone == null || "".equals(m_defaultTimeZone)){
   try {
     if(conn!=null) m_defaultTimeZone ="GMT" + conn.getDBTimeZone();
   }catch(Exception e){}

   if(m_defaultTimeZone == null || "".equals(m_defaultTimeZone)){
     // fall back to the time zone of this JVM
     GregorianCalendar defaultCal = new GregorianCalendar();
     java.util.TimeZone tz=defaultCal.getTimeZone();
     // The offset is taken at the current time. Dividing by 60000 converts it to minutes.
     int tzoffset=tz.getOffset(defaultCal.getTimeInMillis())/60000;
     m_defaultTimeZone ="GMT" + getOffsetString(tzoffset);
   }
       }
  

       return m_defaultTimeZone;
  }
  
  /* Used for creating schedule type combo boxes, 
      currently used only for Database Scheduler Creation */
  public DataObjectList getScheduleTypeChoicesSB()
  {
    int i = 0;
    
    ResourceBundle rb = ResourceBundle.getBundle(SchedulesMsg.class.getName(), getLocale());
    // The array size must match the number of entries filled below, because the last slot is
    // written without i++.
    int size = 3;
    DictionaryData[] types = new DictionaryData[size];
    
    types[i] = new DictionaryData();
    types[i].put(STEXT, rb.getString("STANDARD"));
    types[i].put(SVAL, STANDARD);
    i++;

    types[i] = new DictionaryData();
    types[i].put(STEXT, rb.getString("USE_EVENT"));
    types[i].put(SVAL, USE_EVENT);
    i++;
    
    types[i] = new DictionaryData();
    types[i].put(STEXT, rb.getString("ICAL"));
    types[i].put(SVAL, ICAL);

    return new ArrayDataSet(types);
  }
  
  /* Used for creating schedule type combo boxes for WINDOW */
  public DataObjectList getWindowScheduleTypeChoicesSB()
  {
    int i = 0;
    
    ResourceBundle rb = ResourceBundle.getBundle(SchedulesMsg.class.getName(), getLocale());
    int size = 2;
    DictionaryData[] types = new DictionaryData[size];
    
    types[i] = new DictionaryData();
    types[i].put(STEXT, rb.getString("STANDARD"));
    types[i].put(SVAL, STANDARD);
    i++;
    
    types[i] = new DictionaryData();
    types[i].put(STEXT, rb.getString("ICAL"));
    types[i].put(SVAL, ICAL);

    return new ArrayDataSet(types);
  }
}
