/*
 * Loads one scheduler schedule, looked up by owner and name in all_scheduler_schedules, and fills
 * its ScheduleAttributes and the attached ScheduleBean. initialize casts the attributes and calls
 * the connection overload of initializeGeneral. That overload chooses a query by database version,
 * binds schema and name, and hands the positioned row to the ResultSet overload. The ResultSet
 * overload turns dates and zones into locale-formatted strings and calendars, supplies default
 * times when dates are missing, and sets up the bean for either a time-based or a queue-event
 * schedule. A single lazily created instance is shared by every caller through getInitializer.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;

import org.apache.log4j.Category;

public class ScheduleInitializer extends EMObjectInitializer
{
  private static final Category s_log = Category.getInstance(ScheduleInitializer.class);

  private static ScheduleInitializer s_instance = null;

  /**
   * dbVersion is ignored, so every database version gets the same shared initializer.
   */
  public static EMObjectInitializer getInitializer(String dbVersion)
  {
    return getInstance();
  }

  protected static ScheduleInitializer getInstance()
  {
    // Created on the first call and reused on later calls; the check and the assignment are not
    // synchronized.
    if (s_instance == null)
      s_instance = new ScheduleInitializer();
    return s_instance;
  }

  public void initialize(Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    // Throws ClassCastException if the caller passes any other Attributes type.
    ScheduleAttributes sAttr = (ScheduleAttributes) attribute;
    initializeGeneral(sAttr, con);
  }

  private void initializeGeneral(Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      ScheduleAttributes current = (ScheduleAttributes) attribute;
      int i = 1;
      // A null connection is raised as SQLException so that the catch below reports it as an
      // AdminObjectException, like any other query failure.
      if (con == null)throw new SQLException();
      // From 10.2 on, four event-queue columns are added after the six shared ones; the reader
      // checks the same version before fetching them by name.
      if(con.isVersionEqualOrHigher("10.2"))
      {
        // Dates are cast to TIMESTAMP, which drops their zone, so the zone is fetched separately:
        // the region name, or, when the region is 'UNKNOWN', the numeric offset in TZH:TZM form,
        // such as "+05:30".
        stmt = con.prepareStatement("SELECT repeat_interval, comments, " +
                                           "CAST(start_date AS TIMESTAMP), decode(extract(timezone_region from start_date), 'UNKNOWN', to_char(start_date, 'TZH:TZM'), extract(timezone_region from start_date)), " + 
                                           " CAST(end_date AS TIMESTAMP), " + 
                                           " decode(extract(timezone_region from end_date), 'UNKNOWN', to_char(end_date, 'TZH:TZM'), extract(timezone_region from end_date)), " +
                                           "EVENT_QUEUE_OWNER, EVENT_QUEUE_NAME, EVENT_QUEUE_AGENT, EVENT_CONDITION " + 
                             " FROM all_scheduler_schedules " +
                             " WHERE owner = ? AND schedule_name = ?");
      }
      else
      {
        stmt = con.prepareStatement("SELECT repeat_interval, comments, " +
                                           "CAST(start_date AS TIMESTAMP), decode(extract(timezone_region from start_date), 'UNKNOWN', to_char(start_date, 'TZH:TZM'), extract(timezone_region from start_date)), " + 
                                           " CAST(end_date AS TIMESTAMP), " + 
                                           " decode(extract(timezone_region from end_date), 'UNKNOWN', to_char(end_date, 'TZH:TZM'), extract(timezone_region from end_date))" +
                             " FROM all_scheduler_schedules " +
                             "WHERE owner = ? AND schedule_name = ?");
      }
      // Binding order must follow the placeholders: owner first, then schedule name.
      stmt.setString(i++, current.m_schemaName);
      stmt.setString(i++, current.name);
      result = stmt.executeQuery();
      // A missing row becomes an AdminObjectException; this check also advances the cursor to the
      // row that the reader then uses.
      if (result == null || (!result.next()))throw new AdminObjectException(
          "Failed initialize object: object does not exist");
      initializeGeneral(con, result, current);
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(
          "Failed initialize Schedule object: " + e.getMessage());
    }
    finally
    {
      // Runs on success and on failure, so the statement and result set are closed either way.
      JDBCUtil.close(stmt, result);
    }
  }

  private void initializeGeneral(EMConnection con, ResultSet result, ScheduleAttributes current)
    throws AdminObjectException
  {
    int i = 1;
    try
    {
      ResultSet rs = result;
      // Columns one to six are read by position in SELECT order, so reordering the query breaks
      // this sequence.
      current.m_rExpr = rs.getString(i++);
      current.m_comments = rs.getString(i++);
      String startDateString = rs.getString(i++);
      // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss[.f] form and throws
      // IllegalArgumentException otherwise, which the SQLException catch below does not convert.
      Timestamp startDate = (startDateString !=null) ? Timestamp.valueOf(startDateString) : null;
      String startTZ = rs.getString(i++);
      // A numeric offset gets a "GMT" prefix, so "+05:30" becomes "GMT+05:30"; a zone that
      // isRegionTimeZone accepts is kept unchanged.
      if (startTZ != null && !ScheduleBean.isRegionTimeZone(startTZ)) startTZ = "GMT" + startTZ;
      String eDateString = rs.getString(i++);
      Timestamp endDate   = (eDateString !=null) ? Timestamp.valueOf(eDateString) : null; 
      String endTZ   = rs.getString(i++);
      if (endTZ   != null && !ScheduleBean.isRegionTimeZone(endTZ))   endTZ   = "GMT" + endTZ;
      String agentName = null;
      String queueName = null;
      String queueOwner = null;
      String condition = null;
      if(con.isVersionEqualOrHigher("10.2"))
      {
        agentName = rs.getString("EVENT_QUEUE_AGENT");
        queueName = rs.getString("EVENT_QUEUE_NAME");
        queueOwner = rs.getString("EVENT_QUEUE_OWNER");
        condition = rs.getString("EVENT_CONDITION");
      }
      // Stays empty when the column is null; otherwise it is the locale-formatted date followed by
      // a space and the zone, if one was read.
      current.m_startDate = "";
      if (startDate != null)
      {
        current.m_startDate = NLSUtil.getFormattedDate(getLocale(), startDate);
        if (startTZ != null) current.m_startDate += " " + startTZ;
      }
      current.m_endDate = "";
      if (endDate != null)
      {
        current.m_endDate   = NLSUtil.getFormattedDate(getLocale(), endDate);
        if (endTZ   != null) current.m_endDate   += " " + endTZ;
      }

      // Starting values, replaced below: a missing repeat expression gives "oneTimeOnly", a start
      // date gives "later", and an end date gives "custom".
      String scheduleType   = "now";
      String repeatType     = "byMinutes";
      String repeatUntilType = "indefinite";

      if(current.m_rExpr == null || current.m_rExpr.equals(""))
        repeatType = "oneTimeOnly";

      GregorianCalendar startCal = null;
      if (startDate != null)
      {
        scheduleType   = "later";
        startCal = new GregorianCalendar();
        startCal.setTime(startDate);
      }
      GregorianCalendar endCal = null;
      if (endDate != null)
      {
        repeatUntilType  = "custom";
        endCal = new GregorianCalendar();
        endCal.setTime(endDate);
      }

      // initialize timezone with db value
      String tzStr = null;
      // Zone precedence is the start zone, then the end zone, then the bean's default.
      if ( startTZ != null )
          tzStr = startTZ;
      if (tzStr == null && endTZ != null)
        tzStr = endTZ;
      if (tzStr == null )
        tzStr = current.m_scheduleBean.getDefaultTimeZone();

      // default times: now plus 15 minutes, rounded down to 5 minutes
      GregorianCalendar cal = new GregorianCalendar(TimeZone.getTimeZone(tzStr ));

      cal.add(Calendar.MINUTE, 15);
      cal.set(Calendar.MILLISECOND, 0);
      cal.set(Calendar.SECOND, 0);
      int min = cal.get(Calendar.MINUTE);
      // Worked example: at 10:07 the plus-15 step gives 10:22, 22 % 5 is 2, so the time becomes
      // 10:20:00.
      min -= min % 5;
      cal.set(Calendar.MINUTE, min);

      // Copying the fields of cal into a calendar in the JVM's zone keeps the wall-clock time of
      // tzStr, not the instant.
      if (startCal == null)
        startCal = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                                         cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), 0);
      // Ten minutes after the default start. MINUTE+10 can exceed 59, and the lenient calendar
      // carries the excess, so 10:55 becomes 11:05.
      if (endCal == null)
        endCal = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                                       cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)+ 10, 0);

      // A null or blank queue name selects the time-based init, which takes the repeat expression;
      // otherwise the event-based init takes the queue owner, queue name, agent and condition.
      if (queueName == null || queueName.trim().equals(""))
        current.m_scheduleBean.init(   scheduleType, repeatType,
                                   repeatUntilType, tzStr  ,
                                   startCal,       endCal,

                                   current.m_rExpr, false);
      else
      {
        // quote mixed-case owner and queue names
        String qowner = queueOwner;
        String qname = queueName;
        // A name that differs from its upper-case form, such as "myQueue", is quoted; "MYQUEUE"
        // stays as it is.
        if(qowner != null && !qowner.equals(qowner.toUpperCase()))
          qowner = BeanUtils.addQuotes(qowner);
        if(qname != null && !qname.equals(qname.toUpperCase()))
          qname = BeanUtils.addQuotes(qname);
        current.m_scheduleBean.init(   scheduleType, repeatUntilType,
                                   qowner,      qname   ,
                                   agentName, condition,
                                   tzStr,
                                   startCal,       endCal, false);
      }

      // Built from the calendars, either read from the database or filled with the defaults above,
      // together with the zone read from the database, which is null when that column was null;
      // both expressions use the start-time display flag.
      current.m_startDateExpr = ScheduleBean.createToTIMESTAMPTZStr(startCal, startTZ , true, current.m_scheduleBean.getShowStartTime());
      current.m_endDateExpr   = ScheduleBean.createToTIMESTAMPTZStr(endCal, endTZ  , true, current.m_scheduleBean.getShowStartTime());
    }
    catch (SQLException e)
    {
      // SQL failures become AdminObjectException carrying only the driver message.
      throw new AdminObjectException("Failed initialize Schedule object: " + e.getMessage());
    }
  }
}
