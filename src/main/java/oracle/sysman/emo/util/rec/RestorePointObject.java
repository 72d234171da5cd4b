package oracle.sysman.emo.util.rec;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;

import org.apache.log4j.Category;

/**
 * Class used to perform restore point management task.
 */
public class RestorePointObject extends RmanObject
{
  private static final Category m_logger = Category.getInstance("em.util.rec");

  private RestorePoint[] m_restorePoints;
  private ArrayList m_displayedRestorePoints;
  private String    m_searchFilter   = ""; // used for finding restore point
  private String    m_name           = "";
  private String    m_guaranteed     = "NO";
  private long      m_scn            = 0;
  private String    m_errMsg         = "";
  private String    m_recoveryArea   = "";
  private long      m_oldestFlashbackSCN = 0;
  private final static String DELETE     = "delete";
  private final static String CREATE     = "create";
  private String m_action = "";
  private String m_grpname = "";

  private long createRPSCN = 0L;
  private String createRPType;
  private GregorianCalendar untilTime = null;
  private static String[] s_hours;
  private static String[] s_minutes;
  private boolean isDB11 = false;
  private String preserve = "NO";
  private String currentTimeRS = "YES";
  private boolean isDisablePreserve = true;
  private long    m_currentSCN      = 0;

  private String action = "";
  private TimeZone m_dbtimezone = null;
  /**
   * Constructor.
   */
  public RestorePointObject( )
  {
    // The hour list has 12 entries, "12" at index 0 and "01" to "11" after it, lining up with
    // Calendar.HOUR values.
    String[] hours = new String[12];
    for (int i = 1; i < 12; i++)
    {
      hours[i] = new Integer(i).toString();
      if (i < 10)
        hours[i] = "0" + hours[i];
    }
    hours[0] = "12";
    s_hours = hours;

    String[] minutes = new String[60];
    for (int i = 0; i < 60; i++)
    {
      minutes[i] = new Integer(i).toString();
      if (i < 10)
        minutes[i] = "0" + minutes[i];
    }
    s_minutes = minutes;
  }

  /**
   * Intialize information.
   * @param conn DB connection
   * @param repConn rep connection
   * @param targetName target name
   * @param targetType target type
   */
  public void initialize(EMConnection conn, EMConnection repConn, String targetName, String targetType)
  {
    try
    {
      if (conn != null)
      {
        conn.refresh();
        m_dbtimezone = conn.getInstanceTimeZone();
      }
    }
    catch (SQLException e)
    {
      // An invalid session ends initialization early, leaving the recovery area, mode and
      // flashback range unset.
      if (m_logger.isDebugEnabled()) m_logger.error("RestorePointObject.initialize(): Session no longer valid." + e);
      return;
    }

    super.initialize(conn, repConn, targetName, targetType, true);
    initRecoveryArea(conn, repConn, m_targetGUID);

    if (repConn != null)
      initRacDbGUID(repConn);

    if (conn != null)
    {
      initDBMode();

      // The flashback range is only read when flashback is on, so isWithinFlashbackRange()
      // otherwise compares against 0.
      if (getFlashbackOn())
        initializeFlashbackRange();
    }
  }

  /**
   * Initialize recovery area.
   * @param targetConn database connection
   * @param repConn rep db connection
   * @param targetGUID target GUID
   */
  protected void initRecoveryArea(EMConnection targetConn, EMConnection repConn, String targetGUID)
  {
    if (targetConn == null && repConn == null)
      return;

    PreparedStatement  stmt      = null;
    ResultSet          rs        = null;

    try
    {
      // Without a target connection the parameters come from the repository copy for this target
      // GUID.
      if (targetConn == null)
      {
        stmt = repConn.prepareStatement("SELECT name, value " +
                                        "FROM mgmt$db_init_params " +
                                        "WHERE target_guid = HEXTORAW(?) " +
                                        "AND name IN ('db_create_file_dest', 'db_recovery_file_dest', 'db_name', 'db_unique_name')");
        stmt.setString(1, targetGUID);
      }
      else
      {
        stmt = targetConn.prepareStatement("SELECT name, value FROM v$parameter WHERE name in ('db_create_file_dest', 'db_recovery_file_dest', 'db_name', 'db_unique_name')");
      }

      rs = stmt.executeQuery();

      while (rs.next())
      {
        String name  = rs.getString(1);
        String value = rs.getString(2);

        if (name.equals("db_recovery_file_dest"))
        {
          // An empty or null destination leaves the previous recovery area value in place.
          if (value != null && value.length() > 0)
            setRecoveryArea(value);
        }
      }

      stmt.close();
    }
    catch (SQLException e)
    {
      m_logger.error("RestorePointObject.initRecoveryArea() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Get restored points information.
   */
  private void initializeRestorePoints()
  {
    PreparedStatement  stmt     = null;
    ResultSet rs                = null;
    RestorePoint rp             = null;
    Vector          rpVector    = new Vector();

    try
    {
      if (getTargetConnection() == null)
      {
        m_restorePoints = new RestorePoint[0];
        return;
      }

      if (getIsDB11())
      {
        stmt = getTargetConnection().
               prepareStatement("SELECT name, time, guarantee_flashback_database, storage_size, scn, RESTORE_POINT_TIME, PRESERVED FROM v$restore_point");
      }
      else
      {
        stmt = getTargetConnection().
               prepareStatement("SELECT name, time, guarantee_flashback_database, storage_size, scn FROM v$restore_point");
      }
      rs   = stmt.executeQuery();

      while (rs.next())
      {
        rp = new RestorePoint();
        rp.setName(rs.getString(1));
        rp.setTime(rs.getTimestamp(2));
        rp.setSize(rs.getLong(4));
        rp.setSCN(rs.getLong(5));
        String preType = rs.getString(3);
        String type = null;
        if ("YES".equalsIgnoreCase(preType))
          type = "GUARANTEED";
        else
          type = "NORMAL";

        if (getIsDB11())
        {
          // A normal restore point marked PRESERVED by the database is reported as its own type,
          // so callers comparing against "NORMAL" will not see it.
          if ("YES".equalsIgnoreCase(rs.getString(7)) && "NO".equalsIgnoreCase(preType))
            type = "PRESERVED";

          // When the database records a separate restore point time, it replaces the creation time
          // read from column 2.
          Timestamp rpTime = rs.getTimestamp(6);
          if (rpTime != null)
            rp.setTime(rpTime);
        }
        rp.setGuaranteed(type);
        rpVector.add(rp);
      }
    }
    catch (SQLException e)
    {
      m_logger.error("RestorePointObject.initializeRestorePoints() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    // The array is rebuilt even after a query failure, so callers always get a non-null array,
    // empty when nothing could be read.
    m_restorePoints = new RestorePoint[rpVector.size()];
    rpVector.copyInto(m_restorePoints);
    rpVector.removeAllElements();
  }

  /**
   * Get oldest flashback range.
   */
  public void initializeFlashbackRange()
  {
    // A positive value means the range was already read, so the query runs at most once per
    // object; a zero result leaves it free to run again.
    if (m_oldestFlashbackSCN > 0)
      return;

    PreparedStatement  stmt = null;
    ResultSet          rs   = null;

    try
    {
      stmt = m_targetConn.prepareStatement("SELECT oldest_flashback_scn, oldest_flashback_time from v$flashback_database_log");
      rs   = stmt.executeQuery();

      if (rs.next())
        m_oldestFlashbackSCN = rs.getLong(1);

      stmt.close();
    }
    catch (SQLException e)
    {
      m_logger.error("RestorePointObject.initializeFlashbackRange() SQLException: " + e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Return true if given SCN is greater than oldest flashback range.
   * @return true if scn is valid, false otherwise
   */
  public boolean isWithinFlashbackRange()
  {
    // With no flashback range read, the oldest SCN stays 0 and every non-negative SCN counts as
    // within range.
    return m_scn >= m_oldestFlashbackSCN;
  }

  /**
   * Return search filter
   * @return search filter
   */
  public String getSearchFilter()
  {
    return m_searchFilter;
  }

  /**
   * Set search filter
   * @param filter search filter
   */
  public void setSearchFilter(String filter)
  {
    m_searchFilter = filter;
  }

  /**
   * Return restored points based on search filter
   * @return ArrayList of restored points
   */
  public ArrayList getRestorePoints()
  {
    if (m_displayedRestorePoints == null)
      m_displayedRestorePoints = new ArrayList();
    else
      m_displayedRestorePoints.clear();

    // The list is re-read from the database on every call, so the displayed rows always reflect
    // the current v$restore_point contents rather than a cached copy.
    initializeRestorePoints();

    // The filter is upper-cased here and each name is upper-cased below, so matching is a
    // case-insensitive substring test; an empty cleaned filter shows every restore point.
    String cleanedFilter = RecUtils.getCleanedSearchFilter(getSearchFilter()).toUpperCase();
    boolean needFilter = cleanedFilter.length() > 0;

    if (needFilter)
    {
      for (int i = 0; i < m_restorePoints.length; i++)
      {
        if (m_restorePoints[i].getName().toUpperCase().indexOf(cleanedFilter) != -1)
          m_displayedRestorePoints.add(m_restorePoints[i]);
      }
    }
    else
    {
      for (int i = 0; i < m_restorePoints.length; i++)
        m_displayedRestorePoints.add(m_restorePoints[i]);
    }

    return m_displayedRestorePoints;
  }

  /**
   * Set restored point name
   * @param name point name
   */
  public void setRestorePointName(String name)
  {
    m_name = name;
  }

  /**
   * Return restored point name
   * @return point name
   */
  public String getRestorePointName()
  {
    return m_name;
  }

  /**
   * Set restore point type
   * @param type point type
   */
  public void setRestorePointType(String type)
  {
    m_guaranteed = type;
  }

  /**
   * Return restore point type
   * @return restore point type
   */
  public String getRestorePointType()
  {
    return m_guaranteed;
  }

  /**
   * Set restore point scn
   * @param scn scn
   */
  public void setRestorePointSCN(long scn)
  {
    m_scn = scn;
  }

  /**
   * Return restore point scn
   * @return restore point scn
   */
  public long getRestorePointSCN()
  {
    return m_scn;
  }

  /**
   * Set error message
   * @param err Error message
   */
  public void setErrMsg(String err)
  {
    m_errMsg = err;
  }

  /**
   * Get error message
   * @return Error message
   */
  public String getErrMsg()
  {
    return m_errMsg;
  }

  /**
   * Set recovery area
   * @param value recovery area
   */
  public void setRecoveryArea(String value)
  {
    m_recoveryArea = value;
  }

  /**
   * Get recovery area
   * @return recovery area
   */
  public String getRecoveryArea()
  {
    return m_recoveryArea;
  }

  /**
   * Return true if guaranteed restore point exist
   * @return true if guaranteed restore point exist
   */
  public boolean getGuaranteedExist()
  {
    // m_restorePoints is only filled by initializeRestorePoints(), so this and isLastGuaranteed()
    // need getRestorePoints() to have run first.
    for (int i = 0; i < m_restorePoints.length; i++)
    {
      if ("GUARANTEED".equals(m_restorePoints[i].getGuaranteed()))
        return true;
    }

    return false;
  }

  /**
   * Return true if last guaranted restore point
   * @return true is last guaranted restore point
   */
  public boolean isLastGuaranteed()
  {
    // Counting stops at the second guaranteed point, so the result is true for zero or one
    // guaranteed point and false for two or more.
    int count = 0;

    for (int i = 0; i < m_restorePoints.length; i++)
    {
      if ("GUARANTEED".equals(m_restorePoints[i].getGuaranteed()))
        if (count == 1)
          return false;
        else
          count++;
    }

    return true;
  }


  /**
   * Fetch current SCN.
   */
  public void fetchCurrentSCN()
  {
    PreparedStatement  stmt = null;
    ResultSet          rs   = null;

    try
    {
      stmt = getTargetConnection().prepareStatement("SELECT CURRENT_SCN FROM V$DATABASE");
      rs   = stmt.executeQuery();

      if (rs.next())
        m_currentSCN = rs.getLong(1);
    }
    catch (SQLException e)
    {
      m_logger.error("RestorePointObject.fetchCurrentSCN() SQLException: " + e);
      setErrMsg(e.toString());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Create restore point
   * @return true if on success, false on failure
   */
  public boolean createRestorePoint()
  {
    PreparedStatement  stmt = null;
    boolean status = false;
    String restorePointName = getRestorePointName();
    // The name is quoted only when it holds special characters or is not already quoted, and the
    // result is checked before being placed into the DDL text.
    restorePointName = quoteName(restorePointName, false, false);

    try
    {
      SQLCheckUtil.enquoteName(restorePointName, false);
      // The type holds "YES" or "NO"; any other value creates a restore point without a guarantee
      // clause.
      if (getRestorePointType().equals("YES"))
      {
        stmt = getTargetConnection().prepareStatement("CREATE restore point " + restorePointName + getRestorePointCreationType()+ " guarantee flashback database");
      }
      else
      {
        stmt = getTargetConnection().prepareStatement("CREATE restore point " + restorePointName + getRestorePointCreationType());
      }

      stmt.execute();

      if (m_logger.isDebugEnabled()) m_logger.debug("RestorePointObject.createRestorePoint() " + getRestorePointName() + " successfully created");
      stmt.close();

      status = true;
    }
    catch (CheckFailedException cfe)
    {
      m_logger.error("RestorePointObject.createRestorePoint() CheckFailedException: " + cfe);
      setErrMsg(cfe.toString());
    }
    catch (SQLException e)
    {
      m_logger.error("RestorePointObject.createRestorePoint() SQLException: " + e);
      setErrMsg(e.toString());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return status;
  }

  /**
   * Builds the AS OF / PRESERVE clause used for a normal restore point.
   * @return the clause, empty for guaranteed restore points
   */
  public String getRestorePointCreationType()
  {
     StringBuffer sb = new StringBuffer();
     // Only normal restore points get an AS OF or PRESERVE clause; guaranteed ones use the current
     // state.
     if ("NO".equals(getRestorePointType()))
     {
       if ("time".equals(getCreateRPType()))
       {
         sb.append(" AS OF ");
         sb.append(" TIMESTAMP ");
         sb.append("to_timestamp('");
         // The time literal is formatted as YYYY-MM-DD HH24:MI:SS to match the to_timestamp mask,
         // e.g. 2:05:09 pm on 3 March gives "....-03-03 14:05:09".
         sb.append(getTimeStampVal());
         sb.append("','YYYY-MM-DD HH24:MI:SS')");
       }
       else if ("SCN".equals(getCreateRPType()))
       {
         sb.append(" AS OF ");
         sb.append(" SCN ");
         sb.append(getCreateRPSCN());
       }

       if ("YES".equals(getPreserve()))
         sb.append(" PRESERVE ");
     }

     return sb.toString();
  }

  /**
   * Bounces the database and creates/deletes the restore point.
   */
  public void bounceAndCreateOrDeleteRP()
  {
    String action         = getCreateOrDeleteAction();
    ArrayList opResults   = new ArrayList();

    int exitVal    = 0;
    String errMsg  = "";
    String      dbName      = getDbName();
    String      tns         = null;
    String      instanceList= null;
    String[]    preShutdownSQL = null;
    String      toState     = "open";

    //variables for post startup SQL
    String postStartupSQL[] = new String[1];
    String      grpName     = getGRPName();
    // The guaranteed name is always quoted and its surrounding quotes escaped, because the
    // statement is passed on to an external restart script rather than run here.
    grpName = quoteName(grpName, true, true);

    try
    {
      SQLCheckUtil.enquoteName(grpName, false);
      if (action.equals(CREATE))
      {
        postStartupSQL[0] = "CREATE restore point " + grpName + getRestorePointCreationType() +" guarantee flashback database";
      }
      else
      {
        postStartupSQL[0] = "DROP restore point " + grpName;
      }
    }
    catch (CheckFailedException cfe)
    {
      errMsg = cfe.getMessage();
      opResults.add("1");      // exit val
      opResults.add(errMsg);   // command output

      setRemoteOpResult(opResults);

      return;
    }

    // The post-startup statement runs with the database mounted, then the database is returned to
    // its earlier state.
    String      sqlRunState        = "mount";
    boolean     restoreDBState     = true;
    boolean     bounceAfterPostSQL = false;
    boolean     ignoreSQLShutdownError = true;

    DBStateResult result = null;

    String blackoutTargetType = "oracle_database";

    if (this.isRacTarget())
    {
      blackoutTargetType = "rac_database";
    }

    result = DBStateUtil.doDatabaseRestart( getOMSPerlPath(),
                                            getTargetName(), blackoutTargetType, null,
                                            m_oracleHome,
                                            m_sid,
                                            dbName,
                                            getTargetUserName(),
                                            getTargetPassword(),
                                            getTargetRole().toUpperCase(),
                                            tns,
                                            getHostCredRef(),
                                            instanceList,
                                            isDB10orHigher(),
                                            "immediate",
                                            preShutdownSQL,
                                            toState,
                                            postStartupSQL,
                                            sqlRunState,
                                            restoreDBState,
                                            bounceAfterPostSQL,
                                            ignoreSQLShutdownError,
                                            getLocale(),
                                            getEMUserName());

    // The result list always holds the exit value as text first and the command output second.
    opResults.add(new Integer(result.getExitVal()).toString());
    opResults.add(result.getOutput());

    setRemoteOpResult(opResults);
  }

  /**
   * Delete restore point
   * @return true if successful, false otherwise
   */
  public boolean deleteRestorePoint()
  {
    PreparedStatement  stmt = null;
    boolean status = false;
    String restorePointName = getRestorePointName();
    // Drop always quotes the name so it matches names with any case or characters.
    restorePointName = quoteName(restorePointName, true, false);
    try
    {
      SQLCheckUtil.enquoteName(restorePointName, false);
      stmt = getTargetConnection().prepareStatement("DROP restore point " + restorePointName);
      stmt.execute();

      if (m_logger.isDebugEnabled()) m_logger.debug("RestorePointObject.deleteRestorePoint() " + getRestorePointName() + " successfully dropped");
      stmt.close();

      status = true;
    }
    catch (CheckFailedException cfe)
    {
      m_logger.error("RestorePointObject.deleteRestorePoint() CheckFailedException: " + cfe);
      setErrMsg(cfe.toString());
    }
    catch (SQLException e)
    {
      m_logger.error("RestorePointObject.deleteRestorePoint() SQLException: " + e);
      setErrMsg(e.toString());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return status;
  }

  /**
   * Refresh the target DB session.
   * @throws SQLException if the refresh fails
   */
  public void refreshTargetConnection() throws SQLException
  {
    m_targetConn.refresh();
  }

  public void setCreateRPSCN(long createRPSCN)
  {
    this.createRPSCN = createRPSCN;
  }

  public long getCreateRPSCN()
  {
    return createRPSCN;
  }

  /*
   *@param String createRPType
   */
  public void setCreateRPType(String createRPType)
  {
    this.createRPType = createRPType;
  }

  /**
   *@return String createRPType
   */
  public String getCreateRPType()
  {
    return createRPType;
  }

  public String[] getHoursListSource()
  {
    return s_hours;
  }

  /**
   * Returns the values of the "minutes" drop down menu.
   * @return the list source for the minutes drop down menu
   */
  public String[] getMinutesListSource()
  {
    return s_minutes;
  }

  /**
   * Sets the hour of the until time field, given a string from
   * a hour form field. The returned string has to be between
   * 00 and 12 (since we are using a 12 hour clock).
   */
  public void setUntilTimeHour(String value)
  {
    // Calendar.HOUR runs 0 to 11, so the form's "12" is stored as 0; AM_PM then decides noon
    // versus midnight.
    String hour = value.equals("12") ? "00" : value;
    untilTime.set(GregorianCalendar.HOUR, Integer.parseInt(hour));
  }

  /**
   * Returns a string representation of the time that has been specified.
   */
  public String getUntilTimeHour()
  {
    String value = Integer.toString(untilTime.get(GregorianCalendar.HOUR));
    if (value.length() == 1)
    {
      value = "0" + value;
    }
    // The reverse mapping shows hour 0 as "12", matching s_hours where index 0 holds "12".
    value = value.equals("00") ? "12" : value;
    return value;
  }

  /**
   * Sets the minute of the until time field, given a string from
   * a minute field.
   */
  public void setUntilTimeMinute(String value)
  {
    untilTime.set(GregorianCalendar.MINUTE, Integer.parseInt(value));
  }

  /**
   * Returns a string representation of the time that has been specified.
   */
  public String getUntilTimeMinute()
  {
    String value = Integer.toString(untilTime.get(GregorianCalendar.MINUTE));
    if (value.length() == 1)
    {
      value = "0" + value;
    }
    return value;
  }

  /**
   * Sets the second of the until time field, given a string from
   * a second form field.
   */
  public void setUntilTimeSecond(String value)
  {
    // Unlike the other until-time setters, this one tolerates an unset calendar, since
    // getUntilTime() calls it.
    if (untilTime != null)
    {
      untilTime.set(GregorianCalendar.SECOND, Integer.parseInt(value));
    }
  }

  /**
   * Returns a string representation of the time that has been specified.
   */
  public String getUntilTimeSecond()
  {
    String value = Integer.toString(untilTime.get(GregorianCalendar.SECOND));
    if (value.length() == 1)
    {
      value = "0" + value;
    }
    return value;
  }

  /**
   * Set until time am/pm
   * @param value until time am/pm
   */
  public void setUntilTimeAmPm(String value)
  {
    if (value.equals("pm"))
    {
      untilTime.set(GregorianCalendar.AM_PM, 1);
    }
    else
    {
      untilTime.set(GregorianCalendar.AM_PM, 0);
    }
  }

  /**
   * Get until time am/pm
   */
  public String getUntilTimeAmPm()
  {
    if (untilTime.get(GregorianCalendar.AM_PM) == 1)
    {
      return "pm";
    }
    else
    {
      return "am";
    }
  }

  /**
   * set until time
   */
  public void setUntilTime(GregorianCalendar st)
  {
    untilTime = st;
  }

  /**
   * Returns the until time with its seconds reset to zero.
   */
  public GregorianCalendar getUntilTime()
  {
    // Reading the until time always zeroes its seconds, so the created restore point time has
    // whole minutes.
    setUntilTimeSecond("0");
    return untilTime;
  }

  /**
   * Returns the until date.
   */
  public String getUntilDate()
  {
    return getDate(untilTime);
  }

  /**
   * Sets the until date as specified.
   */
  public void setUntilDate(String value)
  {
    setDate(value, untilTime);
  }

  public void setIsDB11(boolean isDB11)
  {
    this.isDB11 = isDB11;
  }

  public boolean getIsDB11()
  {
    return isDB11;
  }

  /**Set Preserve value: YES/NO
    *
    */
  public void setPreserve(String preserve)
  {
    this.preserve = preserve;
  }

  /**
    *Get Preserve value: YES/NO
    */
  public String getPreserve()
  {
    return preserve;

  }
  /**
   * Get TimeStamp Value
   * @return timeStamp
    */

  public String getTimeStampVal()
  {
    GregorianCalendar gregCal = getUntilTime();
    return getTimeStampVal(gregCal);
  }

  public static String getTimeStampVal(GregorianCalendar gregCal)
  {
    // Yr-Month-dd HH24:MI:SS
    StringBuffer untilTimeStr = new StringBuffer();
    String dash = "-";
    String colon = ":";
    String zero = "0";
    String space = " ";
    String blank = "";

    // Calendar months are zero based, so one is added; HOUR_OF_DAY gives the 24 hour value the
    // HH24 mask needs.
    String month = String.valueOf(gregCal.get(gregCal.MONTH) + 1);
    String date = String.valueOf(gregCal.get(gregCal.DATE));
    String hour = String.valueOf(gregCal.get(gregCal.HOUR_OF_DAY));
    String minutes = String.valueOf(gregCal.get(gregCal.MINUTE));
    String seconds = String.valueOf(gregCal.get(gregCal.SECOND));

    untilTimeStr.
    append(String.valueOf(gregCal.get(gregCal.YEAR))).
    append(dash);

    untilTimeStr.
    append((month.length() == 1?zero:blank)).append(month).
    append(dash);

    untilTimeStr.
    append((date.length() == 1?zero:blank)).append(date);
    untilTimeStr.append(space);

    untilTimeStr.
    append((hour.length() == 1?zero:blank)).append(hour).
    append(colon);

    untilTimeStr.
    append((minutes.length() == 1?zero:blank)).append(minutes).
    append(colon);

    untilTimeStr.
    append((seconds.length() == 1?zero:blank)).append(seconds);

    return untilTimeStr.toString();
  }

  /**
   * Set currentTimeRS
   * @param currentTimeRS
   */
  public void setCurrentTimeRS(String currentTimeRS)
  {
    this.currentTimeRS = currentTimeRS;
  }

  /**
   * Get currentTimeRS
   */
  public String getCurrentTimeRS()
  {
    return currentTimeRS;
  }

  public void setCreateOrDeleteAction(String action)
  {
    m_action = action;
  }

  public String getCreateOrDeleteAction()
  {
    return m_action;
  }

  /**
   * Set guaranteed restore point name
   * @param grpname guaranteed restore point name
   */
  public void setGRPName(String grpname)
  {
    m_grpname = grpname;
  }
  /**
   * Get guaranteed restore point name
   */
  public String getGRPName()
  {
    return m_grpname;
  }

  /**
   * Set isDisablePreserve
   * @param isDisablePreserve
   */
  public void setIsDisablePreserve(boolean isDisablePreserve)
  {
    this.isDisablePreserve = isDisablePreserve;
  }

  /**
   * Get isDisablePreserve
   */
  public boolean getIsDisablePreserve()
  {
    // Preserve stays disabled unless both the database version and its compatibility setting are
    // 11 or higher; any earlier set value is overwritten.
    if (isDB11orHigher() && isCompatible11OrHigher())
      this.isDisablePreserve = false;
    else
      this.isDisablePreserve = true;

    return isDisablePreserve;
  }

  /**
   * Set current SCN.
   * @param m_currentSCN current SCN
   */
  public void setcurrentSCN(long m_currentSCN)
  {
    this.m_currentSCN = m_currentSCN;
  }

  /**
   * Return current SCN
   * @return current SCN
   */
  public long getcurrentSCN()
  {
    return m_currentSCN;
  }

  /**
   * Set form actions.
   * @param action form actions
   */
  public void setAction(String action)
  {
    this.action = action;
  }

  /**
   * Get form actions
   * @return form actions
   */
  public String getAction()
  {
    return this.action;
  }

  /**
     * Get DatabaseConnection TimeZone
     * @return database time zone
     */
    public TimeZone getDbTimeZone()
    {
      return m_dbtimezone;
    }

    /**
     * Set TimeZone of Database Connection
     * @param dbtimezone
     */
    public void setDbTimeZone(TimeZone dbtimezone)
    {
      m_dbtimezone = dbtimezone;
    }

    /**
     * Quotes the RP name as necessary.
     * @param rpName Input name
     * @param alwaysQuote Should we always quote the RP name?
     * @param escapeSurroundingQuotes whether or not we should escape any surrounding quotes already in the RP name
     * @return updated name
     */
    private String quoteName(String rpName, boolean alwaysQuote, boolean escapeSurroundingQuotes)
    {
      // Already quoted: leave as is.
      if (rpName.startsWith("\"") && rpName.endsWith("\""))
        return rpName;

      // A name already wrapped in double quotes is returned unchanged, even when escaping was
      // requested.
      if (alwaysQuote || isSpecialChar(rpName))
      {
        if (escapeSurroundingQuotes)
          return "\\\"" + rpName + "\\" + "\"";
        else
          return "\"" + rpName + "\"";
      }

      return rpName;
    }


}
