/*
 * Fills a WindowAttributes object from ALL_SCHEDULER_WINDOWS for the window named in it.
 * initialize first runs the general query, which sets plan, enabled flag, priority, comment, start
 * and end dates with their time zones, duration, and either a named schedule or an inline repeat
 * interval, then returns the time zone to use. For an inline schedule it then seeds the schedule
 * bean with that zone, the dates, the interval and the duration. For a named schedule it only
 * passes the duration to the bean.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.instance.scheduler.sch.ScheduleBean;

/** This class is used to initialize attributes for a scheduler window object
 */
public class WindowInitializer extends EMObjectInitializer
{
  private static WindowInitializer s_instance=null;

  /** Returns an initializer for window objects.
   *  @param dbVersion the database version
   */
  public static EMObjectInitializer getInitializer(String dbVersion)
  {
    // The version is not consulted; every caller gets the same shared instance.
    return getInstance();
  }

  public static WindowInitializer getInstance()
  {
    if (s_instance==null)
      s_instance=new WindowInitializer();
    return s_instance;
  }

  public void initialize(Attributes attribute, EMConnection con ) throws AdminObjectException
  {
    WindowAttributes winAttr=(WindowAttributes)attribute;
    String timezone=initializeGeneral(winAttr,con);
    // CALENDAR_STRING is set by the general step when the row has no schedule name, so the window
    // repeats by its own interval.
    if (winAttr.m_scheduleType.equals("CALENDAR_STRING"))
    {
      initializeSchedule(winAttr,con,timezone);
    }
    else
    {
      winAttr.m_scheduleBean.setDuration(winAttr.m_duration);
    }
  }

  private String initializeGeneral(Attributes attribute, EMConnection con) throws AdminObjectException
  {
    java.lang.String timeZone=null;
    PreparedStatement stmt=null;
    ResultSet result=null;
    try
    {
      WindowAttributes attr=(WindowAttributes)attribute;
      int i=1;
      // A missing connection is turned into an SQLException, so it reaches the same
      // AdminObjectException path as a query failure.
      if (con==null)
        throw new java.sql.SQLException();
      // Columns 7 and 10 give the date's region name or, when the region is UNKNOWN, its numeric
      // offset in TZH:TZM form such as +05:00; duration is converted to minutes as days*1440 +
      // hours*60 + minutes.
      stmt=con.prepareStatement("SELECT resource_plan, enabled, window_priority, comments, "+
        " start_date, CAST(start_date AS TIMESTAMP), "+
        " decode(extract(timezone_region from start_date), 'UNKNOWN', to_char(start_date, 'TZH:TZM'), extract(timezone_region from start_date)), "+
        " end_date, CAST(end_date AS TIMESTAMP), "+
        " decode(extract(timezone_region from end_date), 'UNKNOWN', to_char(end_date, 'TZH:TZM'), extract(timezone_region from end_date)), "+
        " EXTRACT(DAY FROM duration)*24*60+EXTRACT(HOUR FROM duration)*60+EXTRACT(MINUTE FROM duration), "+
        "  schedule_name, schedule_owner, repeat_interval FROM all_scheduler_windows WHERE window_name = ?");
      ((oracle.jdbc.OraclePreparedStatement)stmt).setDisableStmtCaching(true);
      stmt.setString(i++,attr.name);
      result= stmt.executeQuery();
      // Only the first matching row is read; when none matches, the attributes keep their values
      // and null is returned as the time zone.
      if ( result!=null && result.next() )
        timeZone=initializeGeneral(result,attr,con);
    }
    catch(SQLException e)
    {
      throw new AdminObjectException("Failed initialize window object: " + e.getMessage());
    }
    finally
    {
      // Statement and result set are closed whether the query succeeded or failed.
      JDBCUtil.close(stmt, result);
    }
    return timeZone;
  }

  private String initializeGeneral(ResultSet result, WindowAttributes current, EMConnection con) throws AdminObjectException
  {
    String startTZ=null, endTZ=null;
    try
    {
      ResultSet rs=result;
      current.m_resourcePlan=rs.getString(1);  // resource plan
      // A null plan, and below a null comment or duration, becomes an empty string, so later
      // string handling never sees null.
      if (current.m_resourcePlan==null)
        current.m_resourcePlan="";
      current.m_enabled=rs.getString(2);

      current.m_priority=rs.getString(3);  // window priority
      current.m_comment=rs.getString(4);
      if (current.m_comment==null)
        current.m_comment="";

      // Extract the start date information and store in the GregorianCalendar class
      // as well as a string format to be displayed
      java.lang.String startDateTZ=rs.getString(5);
      java.sql.Timestamp startDate=rs.getTimestamp(6);
      startTZ=rs.getString(7);
      // The raw date in column 5 is only checked for null; the displayed text is built from the
      // timestamp in the locale's format plus the zone.
      if (startDateTZ!=null&&startDate!=null)
      {
        current.m_startDateExpr=NLSUtil.getFormattedDate(getLocale(), startDate);
        if (startTZ!=null)
        {
          // An offset that ScheduleBean does not treat as a region is prefixed with GMT, so +05:00
          // becomes GMT+05:00, while a region name is kept unchanged.
          if (!ScheduleBean.isRegionTimeZone(startTZ))
            startTZ="GMT"+startTZ;
          current.m_startDateExpr += " "+startTZ;
        }
        java.util.GregorianCalendar startCal=null;
        if (startDate!=null)
        {
          startCal=new java.util.GregorianCalendar();
          startCal.setTime(startDate);
        }
        current.m_startDateCal=startCal;
      }
      else
      {
        current.m_startDateExpr="";
        current.m_startDateCal=null;
      }

      // Extract the end date information and store in the GregorianCalendar class
      // as well as a string format to be displayed
      java.lang.String endDateTZ=rs.getString(8);
      java.sql.Timestamp endDate=rs.getTimestamp(9);
      endTZ=rs.getString(10);
      if (endDateTZ!=null&&endDate!=null)
      {
        current.m_endDateExpr=NLSUtil.getFormattedDate(getLocale(), endDate);
        if (endTZ!=null)
        {
          if (!ScheduleBean.isRegionTimeZone(endTZ))
            endTZ="GMT"+endTZ;
          current.m_endDateExpr += " "+endTZ;
        }
        java.util.GregorianCalendar endDateCal=null;
        if (endDate!=null)
        {
          endDateCal=new java.util.GregorianCalendar();
          endDateCal.setTime(endDate);
        }
        current.m_endDateCal=endDateCal;
      }
      else
      {
        current.m_endDateExpr="";
        current.m_endDateCal=null;
      }
      current.m_duration=rs.getString(11);
      if (current.m_duration==null)
        current.m_duration="";

      // set m_repeatInterval and m_scheduleName to db values
      current.m_scheduleType="CALENDAR_STRING";
      // The schedule type defaults to an inline calendar string; a non-null schedule name switches
      // it to NAMED, and then the repeat interval is left unread.
      current.m_scheduleName=rs.getString(12);
      current.m_scheduleSchema=rs.getString(13);
      if (current.m_scheduleName!=null)
        current.m_scheduleType="NAMED";
      else
        current.m_repeatInterval=rs.getString(14);
    }
    catch(SQLException e)
    {
      throw new AdminObjectException("Failed initialize window object: " + e.getMessage());
    }

    // The returned zone prefers the start date's zone, then the end date's, then the bean's
    // default; e.g. no start date and an end zone of GMT+05:00 returns GMT+05:00.
    String tzStr=null;
    if (startTZ!=null)
        tzStr=startTZ;
    if (tzStr==null&&endTZ!=null)
        tzStr=endTZ;
    if (tzStr==null)
      tzStr=current.m_scheduleBean.getDefaultTimeZone();
    return tzStr;
  }

  private void initializeSchedule(Attributes attribute, EMConnection con, String timeZone) throws AdminObjectException
  {
    try
    {
      WindowAttributes winAttr=(WindowAttributes)attribute;
      winAttr.m_scheduleBean.setConnection(con);
      // With no start date the bean is told "now", otherwise "later"; with no end date the repeat
      // runs "indefinite", otherwise until a "custom" end, while repeatType is always oneTimeOnly
      // here.
      String scheduleType=winAttr.m_startDateCal==null?"now":"later";
      String repeatType="oneTimeOnly";
      String repeatUntilType=winAttr.m_endDateCal==null?"indefinite":"custom";
      winAttr.m_scheduleBean.init(scheduleType,repeatType,repeatUntilType,timeZone,
                      winAttr.m_startDateCal,winAttr.m_endDateCal,
                      winAttr.m_repeatInterval,false,winAttr.m_duration);
    }
    catch(java.sql.SQLException e)
    {
      throw new AdminObjectException("Failed initialize schedule: "+e.getMessage());
    }
  }
}
