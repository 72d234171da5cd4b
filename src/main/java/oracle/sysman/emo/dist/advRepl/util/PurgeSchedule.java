/*
 * Schedules or removes the database's deferred transaction purge job over an EMConnection, and
 * lists the rollback segments the user can pick. The caller sets the connection, delay, segment
 * and enable status, then calls purgeSchedule, which reads the status and either binds the
 * schedule values into a prepared PL/SQL call or looks up the purge job id and removes that job.
 * getSchedule builds a default ARScheduleBean on first use from the constructor's locale, and both
 * the start time and the interval come from it. getRollbackSegmentsList returns null until
 * populateRollbackSegments has completed.
 */
package oracle.sysman.emo.dist.advRepl.util;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Enables or removes the deferred transaction purge job and lists the rollback segments to choose
 * from.
 */
public class PurgeSchedule
{
  /**
   * One logger is shared by every instance, and each debug call is guarded by isDebugEnabled so
   * the message strings are only built when debug logging is on.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.advRepl");
  
  /**
   * Stays null until setSchedule or the first getSchedule call; the enable paths read the start
   * time and interval from it.
   */
  private ARScheduleBean    schedule;
  /**
   * Kept as text but parsed with Integer on the prepared path, so it must hold a whole number, for
   * example "0".
   */
  private String            delaySeconds     = "0";
  /**
   * "DEFAULT" in any case, such as "default", is bound as an empty string rather than as a segment
   * name.
   */
  private String            rollbackSegment  = "DEFAULT";
  private Locale            locale;
  /**
   * Must be set before populateRollbackSegments or purgeSchedule runs; those methods call it
   * directly, so a null connection throws NullPointerException.
   */
  private EMConnection      emConnection     = null;
  private String[]          rollbackSegmentsList = null;
  /**
   * purgeSchedule compares this against "true" and "false" on each call.
   */
  private String		      enableStatus     = "true";
  /**
   * Only held for the caller; no method here uses it.
   */
  private String			  m_xsrfToken		= " ";

  /**
   * The first column of each row is appended after "DEFAULT", in whatever order the query returns
   * the rows, since it has no ORDER BY.
   */
  public static final String GET_ROLLBACK_SEGMENTS = "select segment_name from sys.dba_rollback_segs";
  /**
   * The %s slots are filled in order by doSubs as raw text, so each value lands directly in the
   * PL/SQL.
   */
  public static final String ENABLE_PURGE_SCHEDULE = "BEGIN DBMS_DEFER_SYS.SCHEDULE_PURGE ( next_date => %s, " +
	                                                 "  interval => '%s', " +
										             " delay_seconds => '%s', " +
										             " rollback_segment => '%s'); " +
										             " end;";
  
  /**
   * The four parameters are bound by position: start timestamp, interval text, delay as an int,
   * then segment name.
   */
  public static final String ENABLE_PURGE_SCHEDULE2 = "BEGIN DBMS_DEFER_SYS.SCHEDULE_PURGE ( next_date => ?, " +
                                                      "  interval => ?, " +
                                            		      " delay_seconds => ?, " +
                                            		      " rollback_segment => ?); " +
                                            		      " end;";
  
  /**
   * Finds the job of the purge schedule whose dblink is this database's own global name.
   */
  public static final String GET_REMOVE_JOBID = " select NVL(to_char(j.job), '') from sys.defschedule s, sys.dba_jobs j where " +
                                                " dblink = (select global_name from global_name) " +
                                                " and s.job = j.job ";

  /**
   * The %s receives the job id text from getPurgeJobID.
   */
  public static final String  DISABLE_PURGE_SCHEDULE = "BEGIN " +
                                                       " DBMS_JOB.REMOVE (job => %s); " +
                                                       " END;";
  
  public PurgeSchedule(Locale locale)
  {
    this.locale = locale;
  }

  public void setSchedule(ARScheduleBean schedule)
  {
    this.schedule = schedule;
  }

  public ARScheduleBean getSchedule()
  {
    // Same default as the link schedule except the last init flag is false.
    if (this.schedule == null)
    {
      // A calendar made this way holds the current time, so the default schedule starts now in the
      // given locale.
      Calendar startDate = new GregorianCalendar(this.locale); //Default
      this.schedule = new ARScheduleBean();
      this.schedule.init(
        "later",
        ScheduleBean.INTERVAL,
        "repeatUntilSpecifiedDate",
        null,
        -1,
        startDate,
        null,
        1,
        5,
        false
        );
      this.schedule.setUseLocaleDateFormat(true);
      this.schedule.setLocale(this.locale);
    }
    return this.schedule;
  }

  public void setDelaySeconds(String delaySeconds)
  {
    this.delaySeconds = delaySeconds;
  }

  public String getDelaySeconds()
  {
    return delaySeconds;
  }

  public void setRollbackSegment(String rollbackSegment)
  {
    this.rollbackSegment = rollbackSegment;
  }

  public String getRollbackSegment()
  {
    return this.rollbackSegment;
  }

  public void setEMConnection(EMConnection emConn)
  {
    this.emConnection  = emConn;
  }
  
  public EMConnection getEMConnection()
  {
    return this.emConnection;
  }
  
  public String getEnableStatus() 
  {
    return enableStatus;
  }
  
  public void setEnableStatus(String enableStatus) 
  {
    this.enableStatus = enableStatus;
  }
  public void setXsrfToken(String xsrfToken) {
	  m_xsrfToken = xsrfToken;
  }
  public String getXsrfToken() {
	  return m_xsrfToken;
  }
  /**
   * "DEFAULT" always comes first, ahead of the names from the dictionary view. A query failure
   * leaves the previous list as it was and is rethrown after logging.
   */
  public void populateRollbackSegments() throws SQLException
  {
    // Both are declared outside the try so the finally block can reach them.
    Statement stmt        = null;
    ResultSet resultSet   = null;

    try
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" +++++++ PurgeSchedule:populateRollbackSegments IN");
      }
      
      // Built in a local list and assigned only after the loop finishes, so a partly read result
      // never becomes the field.
      ArrayList segments = new ArrayList();
      stmt = this.emConnection.createStatement();
      resultSet = stmt.executeQuery(GET_ROLLBACK_SEGMENTS);
      segments.add("DEFAULT");
      while (resultSet.next())
      {
        segments.add(resultSet.getString(1));
      }

      // toArray fills the array of exactly that size and returns it typed as String[].
      String[] tmp = new String[segments.size()];
      this.rollbackSegmentsList = (String[])segments.toArray(tmp);
    }
    catch (SQLException sqlEx)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" EXCEPTION ==> PurgeSchedule:populate: " + sqlEx.getMessage());
      }
      
      throw sqlEx;
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
  }

  public String[] getRollbackSegmentsList()
  {
    return this.rollbackSegmentsList;
  }

  /**
   * Only "true" or "false", in any case, trigger an action; any other status does nothing.
   */
  public void purgeSchedule() throws Exception
  {
    try
    {
      // A null status makes equalsIgnoreCase throw NullPointerException, which the catch below
      // logs and rethrows.
      String isEnabled = getEnableStatus();
      if (isEnabled.equalsIgnoreCase("true")) 
      {
        enableSimplePurgeSchedule2();
      }
      else if (isEnabled.equalsIgnoreCase("false")) 
      {
        disablePurgeSchedule();
      }
    }
    catch (Exception sqlEx)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" EXCEPTION ==> PurgeSchedule:purgeSchedule: " + sqlEx.getMessage());
      }
      
      throw sqlEx;
    }
  }

  //Using EMConnection
  private void enableSimplePurgeSchedule() throws Exception
  {
    try
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" +++++++########  PurgeSchedule:enableSimplePurgeSchedule IN");
      }
      
      // "DEFAULT" becomes an empty string so no specific segment is named.
      String[] bindings = new String[4];      
      // next_date is passed as a to_date expression, so it is text that goes into the block
      // without quotes of its own.
      String purgeDateTime = getStartTimeExpression24();
      bindings[0] = purgeDateTime;
      bindings[1] = getSchedule().getIntervalAsSql();
      bindings[2] = getDelaySeconds();
      if (getRollbackSegment().equalsIgnoreCase("DEFAULT"))
      {
        bindings[3] = "";
      }
      else
      {
        bindings[3] = getRollbackSegment();
      }
      String purgeScheduleSQL = ENABLE_PURGE_SCHEDULE;
      // Fills the four %s slots in order: date expression, interval, delay, segment.
      purgeScheduleSQL = doSubs(purgeScheduleSQL, bindings);

      if (s_log.isDebugEnabled())
      {
        s_log.debug(" +++++ Before purging schedule ==> purgeScheduleSQL : " + purgeScheduleSQL);
      }
      // executeDDL runs the finished anonymous block on the connection.
      getEMConnection().executeDDL(purgeScheduleSQL);
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" +++++ PurgeSchedule:enableSimplePurgeSchedule => Purged Scheduled Successfully  OUT " );
      }
    }
    catch (Exception sqlEx)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" EXCEPTION ==> PurgeSchedule:enableSimplePurgeSchedule: " + sqlEx.getMessage());
      }
      
      throw sqlEx;
    }
  }

//Using EMConnection
  private void enableSimplePurgeSchedule2() throws Exception
  {
    // Declared outside the try so the finally block can close it.
    PreparedStatement pstmt = null;
    
    try
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" +++++++########  PurgeSchedule:enableSimplePurgeSchedule2 IN");
      }
      // Binds typed values instead of substituting text into the block.
      pstmt = getEMConnection().prepareStatement(ENABLE_PURGE_SCHEDULE2);
      String rollBackSegment = "";
      
      if (getRollbackSegment().equalsIgnoreCase("DEFAULT"))
      {
        rollBackSegment = "";
      }
      else
      {
        rollBackSegment = getRollbackSegment();
      }
      
      // Reading the schedule creates the default one if none was set.
      Calendar startDate  = getSchedule().getStartTime();
      // A timestamp is bound here so the time of day reaches the database.
      Timestamp date = new Timestamp(startDate.getTimeInMillis());
      
      pstmt.setTimestamp(1, date);
      // The interval is the SQL text the bean builds and is bound as a string parameter.
      pstmt.setString(2, getSchedule().getIntervalAsSql());
      // A non numeric delay throws NumberFormatException, which is logged and rethrown.
      pstmt.setInt(3, (new Integer(getDelaySeconds())).intValue());
      pstmt.setString(4, rollBackSegment);
      
      // executeUpdate runs the anonymous block, and its returned count is not used.
      pstmt.executeUpdate();
      
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" +++++ PurgeSchedule:enableSimplePurgeSchedule2 => Purged Scheduled Successfully  OUT " );
      }
    }
    catch (Exception sqlEx)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" EXCEPTION ==> PurgeSchedule:enableSimplePurgeSchedule: " + sqlEx.getMessage());
      }
      
      throw sqlEx;
    }
    finally {
      // Runs whether the call succeeded or threw.
      JDBCUtil.close(pstmt);
    }

  }
  
  private void enableAdvancedPurgeSchedule()
  {

  }

  private void disablePurgeSchedule() throws SQLException
  {
    try
    {
      // With no job found the method returns quietly, so disabling an absent schedule is not an
      // error.
      String jobID = getPurgeJobID();
      if ((jobID == null) || (jobID.equals("")))
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug(" SOMETHING WRONG ==> PurgeSchedule:disablePurgeSchedule. NO JOBID TO DISABLE");
        }
        
        return;
      }
      
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" +++++++########  PurgeSchedule:enablePurgeSchedule: JOBID: " + jobID);
      }
      
      String[] bindings = new String[1];
      // With job id "42" the block becomes "BEGIN  DBMS_JOB.REMOVE (job => 42);  END;".
      bindings[0] = jobID;
      String disablePurgeScheduleSQL = DISABLE_PURGE_SCHEDULE;
      disablePurgeScheduleSQL = doSubs(disablePurgeScheduleSQL, bindings);

      if (s_log.isDebugEnabled())
      {
        s_log.debug(" +++++ Before purging schedule ==> disablePurgeScheduleSQL: " + disablePurgeScheduleSQL);
      }
      // Removing the job through DBMS_JOB is what stops the purge schedule.
      getEMConnection().executeDDL(disablePurgeScheduleSQL);
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" +++++ PurgeSchedule:enablePurgeSchedule => Purged Scheduled Successfully  OUT " );
      }
    }
    catch (SQLException sqlEx)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" EXCEPTION ==> PurgeSchedule:disablePurgeSchedule");
      }
      
      throw sqlEx;
    }
  }
  
  private String getPurgeJobID() throws SQLException
  {
    Statement stmt = null;
    ResultSet resultSet = null;
    // Stays null when the query returns no rows, and the caller treats both null and an empty
    // string as nothing to remove.
    String jobID = null;
    try
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" +++++++ PurgeSchedule:getPurgeJobID IN");
      }
      
      stmt = this.emConnection.createStatement();
      // The query joins the purge schedule to the job view to get the job number as text.
      resultSet = stmt.executeQuery(GET_REMOVE_JOBID);
      // Only the last row's job id is kept when several match.
      while (resultSet.next())
      {
        jobID = resultSet.getString(1);
      }
      return jobID;
    }
    catch (SQLException sqlEx)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" EXCEPTION ==> PurgeSchedule:getPurgeJobID");
      }
      
      throw sqlEx;
    }
    finally {
      // Statement and result set are closed whether the query succeeded or failed.
      JDBCUtil.close(stmt, resultSet);
    }
  }
  
  /**
   * Replaces each "%s" in turn with the next binding. Extra placeholders become empty and extra
   * bindings are ignored. Example: "a%sb%s" with ["1"] gives "a1b". Null bindings return the
   * statement as it is.
   */
  protected String doSubs(String sqlStatement, String[] bindings)
  {
    // With non-null bindings, a null sqlStatement throws NullPointerException at the first
    // indexOf.
    if (bindings != null)
    {
      StringBuffer newStr = new StringBuffer();
      String searchString = new String("%s");
      int startPos = 0;
      // Each search starts just after the previous placeholder, so text that a binding inserts is
      // never searched again.
      int subPos = sqlStatement.indexOf(searchString, startPos);
      int whichSub = 0;

      while (subPos != -1)
      {
        // Copies the text between the previous placeholder and this one.
        newStr.append(sqlStatement.substring(startPos, subPos));
        if (whichSub < bindings.length)
        {
          newStr.append(bindings[whichSub]);
        }
        // Skips the two characters of "%s".
        startPos = subPos + 2;
        subPos = sqlStatement.indexOf(searchString, startPos);
        whichSub++;
      }
      // Appends what follows the last placeholder, or the whole statement when there is none.
      newStr.append(sqlStatement.substring(startPos));
      sqlStatement = newStr.toString();
    }
    return sqlStatement;
  }
  
  public Calendar getStartDate()
  {
    // Goes through getSchedule so a default schedule exists before its start time is read.
    ARScheduleBean schedule = getSchedule();
    return schedule.getStartTime();
  }

  /**
   * Same conversion as in LinkSchedule: 12 AM becomes 0 and PM hours other than 12 get 12 added.
   */
  public String getStartTimeExpression24() throws ParseException
  {
    Calendar startDate = getStartDate();
    StringBuffer startTimeExp = new StringBuffer("to_date(");
    int startDay    = startDate.get(Calendar.DATE);
    int startMonth  = startDate.get(Calendar.MONTH);
    int startYear   = startDate.get(Calendar.YEAR);
    // Calendar.HOUR is the 12-hour field, which runs from 0 to 11.
    int startHour   = startDate.get(Calendar.HOUR);
    int startMinute = startDate.get(Calendar.MINUTE);
    int startSecond = startDate.get(Calendar.SECOND);
    // AM_VALUE maps to AM and any other value maps to PM. Example: HOUR 3 with PM becomes 15, and
    // HOUR 0 with PM becomes 12.
    String amOrPm = getSchedule().getStartAmPmSB().equals("AM_VALUE")?"AM":"PM";

    if ((amOrPm != null) && (!((amOrPm).trim()).equalsIgnoreCase("")))
    {
      if ((amOrPm).trim().equalsIgnoreCase("AM"))
      {
        if (startHour == 12)
        {
           startHour = 0;
         }
      }
      else if ((amOrPm).trim().equalsIgnoreCase("PM"))
      {
        if (startHour != 12)
        {
          startHour += 12;
        }
      }
    }

    // The month is stored from 0, hence +1; fields are not zero padded.
    startTimeExp = startTimeExp.append("'" + String.valueOf(startMonth+1) + "/" + String.valueOf(startDay) + "/" +
                            String.valueOf(startYear) + " " + String.valueOf(startHour) + "." +
                String.valueOf(startMinute) + "." + String.valueOf(startSecond) + " ','MM/DD/YYYY HH24.MI.SS')");
    // With hour 15, minute 5 and second 0 the time part reads "15.5.0 ", with a trailing space
    // before the closing quote, and the format mask is HH24.MI.SS.
    return startTimeExp.toString();
  }
}
