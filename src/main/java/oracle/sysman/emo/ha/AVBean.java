/*
 * Holds availability data for one database or RAC target and turns it into strings, image paths
 * and counts for a page. initialize must run first: initRegionData loads an object from
 * hapage_database.get_avail_info into the fields and, for RAC targets, counts member instances by
 * status through initHASummary. It then builds day, week and month AVChart objects, and initASM
 * counts the ASM instances. The getters only read these fields, so before initialize they return
 * defaults: status 6, which shows as unknown, -1 percentages shown as 0%, and zero counts. Codes 0
 * to 5 mean down, up, collection error, agent down, unavailable and blackout.
 */
package oracle.sysman.emo.ha;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Locale;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

public class AVBean extends HABaseObject
{
  /**
   * Taken from attribute 0 of the availability object; getSinceTime formats it when the status is
   * not up.
   */
  private java.sql.Timestamp m_lastUpdatedTime;
  /**
   * Starts at 6, outside the codes 0 to 5, so image and text fall to the pending and unknown
   * defaults until initRegionData reads a non-null attribute 1.
   */
  private short m_currentStatus = 6;
  
  // -1 is a special value to indicate unknown
  private double m_availPct = -1.0;
  /**
   * Filled from attributes 3, 4 and 5 in that order; a null attribute leaves -1, which the getters
   * print as 0%.
   */
  private double m_availPctDay = -1.0;
  private double m_availPctWeek = -1.0;
  private double m_availPctMonth = -1.0;
  /**
   * Attribute 6; when it is null getSinceTime returns NA whatever the status.
   */
  private java.sql.Timestamp m_startTimestamp = null;
  private String m_instanceName;
  private java.sql.Timestamp m_instanceStartTime = null;
  private String m_instanceStartTimeStr = null;
  /**
   * Filled from attribute 9; stays 0 when that attribute is null, and getMttr prints it as a plain
   * integer.
   */
  private int m_mttr; // mean time to recovery
  private String m_availOverallUrl;
  private String m_availDayUrl;
  private String m_availWeekUrl;
  private String m_availMonthUrl;
  private String m_racInstsUrl;
  private AVChart m_dayChart;
  private AVChart m_monthChart;
  private AVChart m_weekChart;
  /**
   * RAC instance counts, reset to zero and recounted by initRegionData for RAC targets only; for
   * other targets they stay 0.
   */
  private int m_unkInsts;
  private int m_downInsts;
  private int m_totInsts;
  private int m_unavailInsts;
  private int m_upInsts;
  /**
   * ASM instance counts are not reset first, so each call to initASM adds to the earlier counts.
   */
  private int m_totAsmInsts;
  private int m_downAsmInsts;
  private int m_unkAsmInsts;
  private int m_upAsmInsts;
  /**
   * Set true once initASM finds a row; m_asmTarget and m_asmStatus then hold the values of the
   * last row read.
   */
  private boolean     m_bShowAsm = false;
  private String      m_asmTarget = null;
  private int     m_asmStatus;

  public AVBean(Locale locale, PageInfo pageInfo)
  {
    super(locale, pageInfo);
  }

  public AVChart getDayChart() {
     return m_dayChart;
  }
  
  public AVChart getMonthChart() {
     return m_monthChart;
  }
  
  public AVChart getWeekChart() {
     return m_weekChart;
  }

  
  /**
   * Region data is loaded before any chart is built, so an SQLException from initRegionData stops
   * the method with no charts and no ASM data; each chart shares this bean's locale, page info,
   * connection and m_haBean and is initialized right after being set up.
   */
  public void initialize() throws java.sql.SQLException
  {
    initRegionData();

    m_dayChart = new AVChart (m_locale, m_pageInfo);
    // Each chart width is its time period times 86400: 1 gives 86400.0, 7 gives 604800.0 and 30
    // gives 2592000.0.
    m_dayChart.setWidth(86400.0);
    m_dayChart.setChartLabel(m_haBundle.getString("DAY"));    
    m_dayChart.setTargetName(m_targetName);
    m_dayChart.setTargetType(m_targetType);
    m_dayChart.setTimePeriod(1);    
    m_dayChart.setConnection(getConnection());
    m_dayChart.setHABean(m_haBean);
    m_dayChart.initialize();
      
    m_weekChart = new AVChart (m_locale, m_pageInfo);
    m_weekChart.setTimePeriod(7);    
    m_weekChart.setWidth(604800.0);
    m_weekChart.setChartLabel(m_haBundle.getString("WEEK"));    
    m_weekChart.setTargetName(m_targetName);
    m_weekChart.setTargetType(m_targetType);
    m_weekChart.setConnection(getConnection());
    m_weekChart.setHABean(m_haBean);
    m_weekChart.initialize();
    
    m_monthChart = new AVChart (m_locale, m_pageInfo);    
    m_monthChart.setTimePeriod(30);    
    m_monthChart.setWidth(2592000.0);
    m_monthChart.setChartLabel(m_haBundle.getString("MONTH"));
    m_monthChart.setTargetName(m_targetName);
    m_monthChart.setTargetType(m_targetType);
    m_monthChart.setConnection(getConnection());
    m_monthChart.setHABean(m_haBean);
    m_monthChart.initialize();

    initASM();
  }

  /**
   * Counts the ASM instances tied to this target and keeps the last one's name and status. For
   * rac_database the query matches the cluster's members, otherwise the single database; both
   * queries bind the target name twice. SQL errors are logged, not thrown, so whatever counts were
   * reached remain.
   */
  public void initASM( )
  {
      String sql = DB_ASM_SQL;
      if (getTargetType().equals("rac_database")) {
          sql = RAC_ASM_SQL;
      }

      OraclePreparedStatement stmt = null;
      OracleResultSet result = null;
      Connection conn = getConnection();

      try
      {
          // prepareCall is used for a plain query, and its result is cast to
          // OraclePreparedStatement, which an Oracle callable statement extends.
          stmt = (OraclePreparedStatement) conn.prepareCall(sql);
          stmt.setString(1, getTargetName());
          stmt.setString(2, getTargetName());
          if (m_log.isDebugEnabled()) 
            m_log.debug("AVBean.initASM() ");
          result = (OracleResultSet) stmt.executeQuery();

          while (result != null && result.next())
          {
              m_bShowAsm = true;
              m_asmTarget = result.getString(1);

              m_asmStatus = result.getInt(2);
              if (m_log.isDebugEnabled()) 
                m_log.debug("AVBean.initASM() " + m_asmTarget + " Status: " + m_asmStatus);

              m_totAsmInsts++;
              // Example: statuses 1, 0, 5 give total 3, down 1, up 1, unknown 1; here any code
              // other than 0 or 1 counts as unknown, while the RAC instance count keeps 4
              // separate.
              if (m_asmStatus == 0)
                  m_downAsmInsts++;
              else if (m_asmStatus == 1)
                  m_upAsmInsts++;
              else
                  m_unkAsmInsts++;
          }
          JDBCUtil.close(stmt, result);

      }
      catch (SQLException e) {
          m_log.error("CSBean metric exception: " + e.getMessage());
      } finally
      {
          JDBCUtil.close(stmt, result);
      }
  }

  /**
   * Down and up use the gif icons, and every other code falls back to getAvailStatusImage, so 5
   * gives blackout_16.png; before initASM reads a row m_asmStatus is 0, which shows down.
   */
  public String getAvailAsmImage()
  {
    switch (m_asmStatus)
    {
      case 0: // DOWN
        return "/em/images/down.gif";
      case 1: // UP
        return "/em/images/up.gif";
      default:
        return getAvailStatusImage(m_asmStatus);
    }
}

  public String getAvailAsmImageDesc()
  {
      return getAvailStatusText(m_asmStatus);
  }


  public boolean getShowAsm ()
  {
    return m_bShowAsm;
  }

  /**
   * Falls back to the localized NA string when no ASM row was found.
   */
  public String getAsmTarget()
  {
    if (m_asmTarget != null) 
          return m_asmTarget;
      return m_haBundle.getString("NA");
  }

  /**
   * A non-RAC target with an ASM row links to that ASM target's page; RAC targets, and targets
   * without an ASM row, link to the #instances anchor of the header destination.
   */
  public String getAsmTargetDest()
  {
    if (m_asmTarget != null && 
        !getTargetType().equals("rac_database")) {
          return HAUtil.buildAsmURL(m_pageInfo, m_asmTarget);
      } else { 
          return m_haBean.getTargetHeaderDest() + "#instances";
      }
  }

  public int getTotAsmInsts()
  {
    return m_totAsmInsts;
  }

  public int getDownAsmInsts()
  {
    return m_downAsmInsts;
  }

  /**
   * The three ASM Show flags are true only for a RAC target with a non-zero count of that kind.
   */
  public boolean getShowDownAsmInsts ()
  {
    if (getIsRacTarget() && m_downAsmInsts > 0)
       return true;
    return false;
  }

  public int getUnkAsmInsts()
  {
    return m_unkAsmInsts;
  }

  public boolean getShowUnkAsmInsts ()
  {
    if (getIsRacTarget() && m_unkAsmInsts > 0)
       return true;
    return false;
  }

  public int getUpAsmInsts()
  {
    return m_upAsmInsts;
  }

  public boolean getShowUpAsmInsts ()
  {
    if (getIsRacTarget() && m_upAsmInsts > 0)
       return true;
    return false;
  }

  /**
   * Copies the availability object's attributes by position: 0 last update, 1 status, 2 to 5
   * overall, day, week and month percentages, 6 start time, 7 instance name, 8 instance start, 9
   * mttr. Numeric attributes are read through Number and skipped when null so the defaults remain;
   * a null array returns early, leaving the URLs null and the counts at 0.
   */
  public void initRegionData() throws java.sql.SQLException
  {
    Object[] params = getTargetProperties(getConnection(), getTargetName(), getTargetType());

    if (params == null)
    {
      return;
    }
    m_lastUpdatedTime = (java.sql.Timestamp) params[0];

    if (params[1] != null)
    {
      m_currentStatus = ((Number) params[1]).shortValue();
    }

    if (params[2] != null)
    {
      m_availPct = ((Number) params[2]).doubleValue();
    }
    if (params[3] != null)
    {
      m_availPctDay = ((Number) params[3]).doubleValue();
    }
    if (params[4] != null)
    {
      m_availPctWeek = ((Number) params[4]).doubleValue();
    }
    if (params[5] != null)
    {
      m_availPctMonth = ((Number) params[5]).doubleValue();
    }
    
    m_startTimestamp = (java.sql.Timestamp) params[6];
    m_instanceName = params[7].toString();
    m_instanceStartTime = (java.sql.Timestamp) params[8];
    if ((params[9] != null))
    {
      m_mttr = ((Number) params[9]).intValue();
    }

    // The overall and day links both use byDay, so they lead to the same view.
    m_availOverallUrl = HAUtil.buildAvailURL(getTargetName(), getTargetType(), "byDay");
    m_availDayUrl = HAUtil.buildAvailURL(getTargetName(), getTargetType(), "byDay");
    m_availWeekUrl = HAUtil.buildAvailURL(getTargetName(), getTargetType(), "byWeek");
    m_availMonthUrl = HAUtil.buildAvailURL(getTargetName(), getTargetType(), "byMonth");
    
    // The RAC instances link is built for every target type, not only RAC.
    m_racInstsUrl = HAUtil.buildRacHomeURL(getTargetName(), getTargetType())+"#instances";

    // Counts are zeroed before counting, so repeated calls do not add up, unlike the ASM counters.
    if (getIsRacTarget()) 
    {
      m_unavailInsts = 0;
      m_unkInsts = 0;
      m_upInsts = 0;
      m_downInsts = 0;
      m_totInsts = 0;
      Vector     instvec = new Vector();

      initHASummary( getTargetName(), getTargetType(), (EMConnection)getConnection(), instvec);
      if (m_log.isDebugEnabled()) {
        m_log.debug("total insts = " + instvec.size());
      }
      // Example: statuses 1, 1, 4, 3 give total 4, up 2, unavailable 1, unknown 1; null entries
      // would not be counted.
      for (int i=0; i < instvec.size(); i++) {
        Integer status = (Integer)instvec.get(i);
        m_log.info("status = " + status);
        if (status != null) {
          m_totInsts++;
          if (status == 0) // DOWN
          {
            m_downInsts++;
          } else if (status == 1) // UP
          {
            m_upInsts++;
          } else if (status == 4) // UNAVAILABLE
          {
            m_unavailInsts++;
          } else {
            m_unkInsts++;
          }
        }
      }
    }
  }

  public String getUpDownStr()
  {
    // Picks the label shown before the since time: 0 down, 1 up, 2 error, and any other status,
    // including the default 6, the plain SINCE label.
    if(m_currentStatus == 0)
    {
      return m_haBundle.getString("DOWN_SINCE");
    } else if (m_currentStatus == 1)
    {
      return m_haBundle.getString("UP_SINCE");
    } else if(m_currentStatus == 2)
    {
      return m_haBundle.getString("ERR_SINCE");
    } else
    {
      return m_haBundle.getString("SINCE");
    }
  }

//---------------------------------------------------------------------
  // Helper region methods
//---------------------------------------------------------------------

  public String getAvailImageSM()
  {
    // Same split as getAvailAsmImage but on the target's own status: 0 and 1 get the gif icons,
    // and other codes get the images from getAvailStatusImage.
    switch (m_currentStatus)
    {
      case 0: // DOWN
        return "/em/images/down.gif";
      case 1: // UP
        return "/em/images/up.gif";
      default:
        return getAvailImage();
    }
  }

  public String getAvailImage()
  {
    return getAvailStatusImage(m_currentStatus);
  }
  
  public String getAvailStatusImage(int status)
  {
    // Any code outside 0 to 5, such as the initial 6, maps to pending_16.png.
    switch (status)
    {
      case 0: // DOWN
        return "/em/images/Target_Down_16.png";
      case 1: // UP
        return "/em/images/Target_Up_16.png";  
      case 2: // METRIC COLLECTION ERROR
        return "/em/images/metriccollerror_ena.png";
      case 3: // AGENT DOWN
        return "/em/images/agentdown_ena.png";
      case 4: // UNAVAILABLE
        return "/em/images/agenterror_ena.png";
      case 5: // BLACKOUT
        return "/em/images/blackout_16.png";
      default: 
        return "/em/images/pending_16.png";
    }
  }
  
  public int getAvailStatus ()
  {
    return m_currentStatus;
  }

  public String getAvailStatusStr()
  {
    return getAvailStatusText(m_currentStatus);
  }

  // getAvailStatusText: Returns the status text.
  public String getAvailStatusText(int status)
  {
    // Texts come from m_haBean's SDK bundle, not m_haBundle, so m_haBean must be set before any
    // text is requested; codes outside 0 to 5 read AVAIL_UNKNOWN.
    switch (status)
    {
      case 0: 
        return m_haBean.m_SDKBundle.getString("AVAIL_DOWN");
      case 1: 
        return m_haBean.m_SDKBundle.getString("AVAIL_UP");
      case 2: 
        return m_haBean.m_SDKBundle.getString("AVAIL_ERROR");
      case 3: 
        return m_haBean.m_SDKBundle.getString("AVAIL_AGENT_DOWN");
      case 4: 
        return m_haBean.m_SDKBundle.getString("AVAIL_UNREACHABLE");
      case 5:
        return m_haBean.m_SDKBundle.getString("AVAIL_BLACKOUT");
      default: 
        return m_haBean.m_SDKBundle.getString("AVAIL_UNKNOWN");
    }

  }

  public String getSinceTime()
  {
    // Returns an empty string when the date format or bundle is missing. Otherwise a null
    // m_startTimestamp or an empty formatted time gives NA; an up target returns its instance
    // start time, or NA if none, and any other status returns the formatted last updated time.
    String startTime = "";

    if (m_df != null && m_haBundle != null)
    {
      if (m_startTimestamp != null)
      {
        if (m_currentStatus == 1)
        {
          startTime = m_df.format(m_startTimestamp);
        } else
        {
          startTime = m_df.format(m_lastUpdatedTime);
        }
      }
      if (startTime.trim().equals(""))
      {
        return m_haBundle.getString("NA");
      }
      if (m_currentStatus == 1)
      {
        if (m_instanceStartTime == null && m_instanceStartTimeStr == null)
        {
          return m_haBundle.getString("NA");
        }
        if (m_instanceStartTime != null)
        {
          return m_df.format(m_instanceStartTime);
        } else
        {
          return m_instanceStartTimeStr;
        }
      }
    }
    return startTime;
  }

  public String getAvailPct()
  {
    String ret = "0";
    // Example: 99.5 is passed through formatDouble and gets a percent sign, while the unknown -1.0
    // gives "0%"; the day, week and month getters follow the same rule.
    if (m_availPct != -1.0)
    {
      ret = formatDouble(m_availPct);
    }
    return ret + "%";
  }

  public String getAvailPctDay()
  {
    String ret = "0";

    if (m_availPctDay != -1.0)
    {
      ret = formatDouble(m_availPctDay);
    }
    return ret + "%";
  }

  public String getAvailPctWeek()
  {
    String ret = "0";

    if (m_availPctWeek != -1.0)
    {
      ret = formatDouble(m_availPctWeek);
    }

    return ret + "%";
  }

  public String getAvailPctMonth()
  {
    String ret = "0";

    if (m_availPctMonth != -1.0)
    {
      ret = formatDouble(m_availPctMonth);
    }
    
    return ret + "%";
  }

  public String getMttr ()
  {
    return Integer.toString(m_mttr);
  }

// the urls
  public String getAvailOverallUrl ()
  {
    return m_availOverallUrl;
  }

  public String getAvailDayUrl ()
  {
    return m_availDayUrl;
  }

  public String getAvailWeekUrl ()
  {
    return m_availWeekUrl;
  }

  public String getAvailMonthUrl ()
  {
    return m_availMonthUrl;
  }

  public String getRacInstsUrl ()
  {
    return m_racInstsUrl;
  }

  public int getTotInsts() {
    return m_totInsts;
  }

  public int getDownInsts() {
    return m_downInsts;
  }
    
  /**
   * Each instance Show flag is true only for a RAC target with a non-zero count of that kind, so
   * non-RAC targets never show them.
   */
  public boolean getShowDownInsts ()
  {
    if (getIsRacTarget() && m_downInsts > 0)
       return true;
    return false;
  }

  public int getUnkInsts() {
    return m_unkInsts;
  }

  public int getUnavailInsts()
  {
    return m_unavailInsts;
  }
  
  public String getUnavailStatusText()
  {
    // Always the text for code 4, the status counted as unavailable in the RAC summary.
    return getAvailStatusText(4);
  }
  
  
  public boolean getShowUnavailInsts ()
  {
    if (getIsRacTarget() && m_unavailInsts > 0)
    { 
      return true;
    }
    return false;
  }


  public boolean getShowUnkInsts ()
  {
    if (getIsRacTarget() && m_unkInsts > 0)
       return true;
    return false;
  }

  public int getUpInsts() {
    return m_upInsts;
  }

  public boolean getShowUpInsts ()
  {
    if (getIsRacTarget() && m_upInsts > 0)
       return true;
    return false;
  }

  /**
   * Calls hapage_database.get_avail_info
   * and returns the attributes of the resulting object.
   * 
   * @param conn
   * @param targetName
   * @param targetType
   * @return Object[]
   * @throws java.sql.SQLException
   */
  public Object[] getTargetProperties(Connection conn, String targetName, String targetType) throws SQLException
  {
    // Calls the procedure with target name and type and reads the third, OUT, parameter as an
    // MGMT_HAPAGE_AVAIL_OBJ struct, returning its attributes in the positional order
    // initRegionData reads. A null connection raises an SQLException with no message; every
    // SQLException is logged and rethrown, and the statement is closed on all paths. An empty or
    // null attribute array is logged but still returned.
    OracleCallableStatement stmt = null;

    try
    {
      if (m_log.isDebugEnabled())
      {
        m_log.debug("AVBean:getTargetProperties target: " + targetName + " : " + targetType);
      }

      if (conn == null)
      {
        throw new SQLException();
      }

      stmt = (OracleCallableStatement) conn.prepareCall("begin hapage_database.get_avail_info(?,?,?); end;");

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      stmt.registerOutParameter(3, OracleTypes.STRUCT, "MGMT_HAPAGE_AVAIL_OBJ");

      stmt.execute();

      STRUCT ha_summary_obj = stmt.getSTRUCT(3);
      Object[] params = ha_summary_obj.getAttributes();
      if (params == null || params.length == 0)
          m_log.error("no values");
      return params;
    } catch (SQLException e) {
      m_log.error("SQL Exception: " + e.getMessage());
      throw e;
    } finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns how many member instances of the rac_database are up (status 1), and appends each
   * instance's status, in row order, to instStatusList when it is non-null. Any exception is
   * logged, and the count reached so far is returned.
   */
  public int initHASummary(String target, String type, EMConnection conn, 
                           Vector instStatusList) { 
      
      OraclePreparedStatement stmt = null;
      ResultSet resultSet = null;
      Exception ex = null;
      int count = 0;

      try
      {
          String query =  RAC_INST_SQL;

          stmt = (OraclePreparedStatement)(conn).prepareCall(query);
          stmt.clearParameters();

          stmt.setString(1, target);
          stmt.setFetchSize(100);

          resultSet = (OracleResultSet)stmt.executeQuery();

          while ((resultSet != null) && resultSet.next())
          {
              int targetStatus = 6;

              targetStatus = resultSet.getInt(3);

              if (targetStatus == 1)
                  count++;

              if (instStatusList != null) 
                 instStatusList.addElement(new Integer(targetStatus));
          }
      }
      catch (Exception e) 
      { 
          m_log.error("AVBean.initHASummary: failed to initialize: " + e.getMessage());
      }
      finally 
      {
          JDBCUtil.close(resultSet);
          // The connection belongs to the caller (initRegionData passes the bean's connection),
          // so only the statement is closed here.
          JDBCUtil.close(stmt);
      }

      return count;
  }

  public String getAvailabilityStr()
  {
    // The _SM labels are chosen whenever m_haBean reports a third column, here and in
    // getAdvisorStr.
    if (m_haBean.getShowThirdCol())
    {
      return m_haBundle.getString("OVERALL_AVAIL_SM");// Change display label only
    } else
    {
      return m_haBundle.getString("OVERALL_AVAIL");
    }
  }

  public String getAdvisorStr()
  {
    if (m_haBean.getShowThirdCol())
    {
      return m_haBundle.getString("CONFIG_ADVISOR_SM");
    }
    return m_haBundle.getString("CONFIG_ADVISOR");
  }

  /**
   * Binds the rac_database name once and returns name, type and status for each oracle_database
   * member linked by a cluster_contains association; the outer join plus NVL gives status 0,
   * counted as down, to members without an availability row.
   */
  static public String RAC_INST_SQL = 
      "SELECT inst.target_name, inst.target_type, NVL(avail.current_status, 0) AS current_status " +
      " FROM mgmt_targets inst, mgmt_targets rac, gc_assoc_instances racmem, mgmt_current_availability avail " +
      " WHERE rac.target_name = ? AND rac.target_type = 'rac_database' " +
      "   AND racmem.source_me_guid = rac.target_guid AND racmem.assoc_type = 'cluster_contains' " +
      "   AND inst.target_guid = racmem.dest_me_guid AND inst.target_type = 'oracle_database' " +
      "   AND inst.target_guid = avail.target_guid (+) ";


  /**
   * Finds osm_instance targets whose SID matches, ignoring case, a non-blank OSMInstance property
   * of a cluster member database and whose host runs a member database; both binds take the RAC
   * target name.
   */
  static public String RAC_ASM_SQL = 
      "select target_name, c.current_status " +
      "from   mgmt_targets t, mgmt_target_properties p, mgmt_current_availability c " +
      "where t.target_type = 'osm_instance' and c.target_guid=t.target_guid " +
      "and p.property_name  = 'SID' and  t.target_guid = p.target_guid " +
      "and   upper(p.property_value)  in (select upper(property_value) " +
      "from   mgmt$target_properties " +
      "where  property_name = 'OSMInstance' " +
      "and  target_name in (select MEMBER_TARGET_NAME " +
      "from mgmt$target_members " +
      "where aggregate_target_name=? " +
      "and aggregate_target_type='rac_database') " +
      "and  target_type = 'oracle_database' " +
      "and property_value != ' ') " +
      "and   t.host_name in " +
      " (select host_name from mgmt_targets where  " +
      "target_type = 'oracle_database' " +
      "and target_name in " +
      " (select MEMBER_TARGET_NAME from " +
      "mgmt$target_members " +
      "where aggregate_target_name=? " +
      "and aggregate_target_type='rac_database')) ";

  /**
   * Same match for one oracle_database: both binds take its name, selecting osm_instance targets
   * whose SID matches its OSMInstance property and whose host is the database's host.
   */
  static public String DB_ASM_SQL = 
      "select target_name, c.current_status " +
      "from   mgmt_targets t, mgmt_target_properties p, mgmt_current_availability c " +
      "where t.target_type = 'osm_instance' and c.target_guid=t.target_guid " +
      "and p.property_name  = 'SID' and  t.target_guid = p.target_guid " +
      "and upper(p.property_value)  in (select upper(property_value) " +
      "from   mgmt$target_properties " +
      "where  property_name = 'OSMInstance' " +
      "and target_name = ? " +
      "and target_type = 'oracle_database' " +
      "and property_value != ' ') " +
      "and t.host_name in (select host_name from mgmt_targets where  " +
      "target_type = 'oracle_database' " +
      "and target_name = ? )";



}
