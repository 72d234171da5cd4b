package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfMonitoringBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfTargetHelper;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetFactory;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

public class PrelimMetricCollectorTarget extends DbMetricCollectorTarget
{
  public PrelimMetricCollectorTarget()
  {
    super();
  }

  public String[][] getMetricDetails()
  {
    return s_metricDetails;
  }

  // No database connection is used by this target.
  public  synchronized Object getConnection(MetricCollectorThread thread) throws Exception
  {
      return null;
  }

  public String getEmdUrl()
  {
    String targetName = getTargetName();
    // Type of the target this collector represents
    String targetType = getRepresentedTargetType();
    return EmergPerfTargetHelper.getEmdURL(getTargetFactory().getServletContext(), targetName,targetType);
  }

  // Return whether emergency performance methods work for this server's version
  public boolean supportsEmergencyPerfPage()
  {
    String versionCategory = _getTargetVersionCategory();

    boolean supported = (versionCategory!=null);
    if (supported && !"11gR1".equals(versionCategory) && !"10gR204".equals(versionCategory)&& !"11gR2".equals(versionCategory))
    {
        for (int vci = UNSUPPORTED_VERSION_CATEGORIES.length-1; supported && vci >= 0; vci--)
        {
          if (UNSUPPORTED_VERSION_CATEGORIES[vci].equals(versionCategory))
            supported = false;
        }
    }
    return supported;
  }

  // Version categories for which the emergency performance feature is not supported.
  public static final String UNSUPPORTED_VERSION_CATEGORIES[] = { "pre8", "8i", "8iR2", "9i", "9iR2", "10gR1", "10gR2", "10gR203"};
  public static final String SUPPORTED_VERSION_CATEGORY_10GR204 = "10gR204";
  public static final String SUPPORTED_VERSION_CATEGORY_11GR1 = "11gR1";
  public static final String SUPPORTED_VERSION_CATEGORY_11GR2 = "11gR2";
  

  protected MetricCollectorThread createThread(String threadId, int periodSec, int internalId)
  {
    PrelimMetricCollectorThread thread = new PrelimMetricCollectorThread(this, threadId, periodSec, internalId);
    return thread;
  }

  /**
   * The category is fetched from the agent once and cached; after a failure it stays null, so the
   * next call tries again.
   */
  private String _getTargetVersionCategory()
  {
    if ((m_targetVersionCategory == null))
    {
      String targetName = getTargetName();
      String targetType = getRepresentedTargetType();
      try
      {
      TMClient clnt = getTMClient();
      m_targetVersionCategory = EmergPerfTargetHelper.getTargetPropValueFromAgent(clnt, _VERSIONCATEGORY_PROPERTY, targetName, targetType);
      }
      catch(Exception x)
      {
        // Couldn't get version.
        s_log.fine("Failed to get target version" + x.getMessage());
      }

    }
    return m_targetVersionCategory;
  }

  /**
   * The client is created lazily; if creation fails the error is only logged and null is returned,
   * and the next call tries again.
   */
  public TMClient getTMClient()
  {
    try
    {
    if (m_tmClient == null)
    {
      String targetName = getTargetName();
      String targetType = getRepresentedTargetType();
      m_tmClient = EmergPerfTargetHelper.getTMClient(getTargetFactory().getServletContext(), targetName, targetType);
    }
    }
    catch (Exception e)
    {
    s_log.fine("Error " + e.getMessage());
    }
    return m_tmClient;
  }
  
  public String getRepresentedTargetType()
  {
    return "oracle_database";
  }
  
  public long getCalibratedHistDur()
  {
    return m_calibratedHistDur;
  }
  
  public void setCalibratedHistDur(long time)
  {
    m_calibratedHistDur = time;
  }

  // Get up to millisecond accuracy the number of milliseconds since the epoch for when history metric data was requested
  public synchronized long getHistoryRequestTime(String threadId)
  {
    long time = 0;
    Long ts = null;
    if ((ts = m_histRequestTimeStampMap.get(threadId)) != null)
    {
      time = ts; // value retrieved from cache
    }
    else
    {
      // Dropping the sub-second part keeps the value comparable with the database; for example
      // 1234567890987 ms becomes 1234567890000.
      time = System.currentTimeMillis() / 1000; // Up to second accuracy is sufficient for the database
      time *= 1000; // Restore back to milliseconds
      m_histRequestTimeStampMap.put(threadId, time);
      s_log.fine("History metric request time for thread " + threadId + " is " + time);
    }
    return time;
  }
  
  /**
   * Returns the timezone offset in milliseconds
   *
   * @return Long the timezone offset in milliseconds.  Positive numbers indicate the timezone
   * is before UTC.  Negative numbers indicate the UTC is before the timezone.  Null indicates 
   * the timezone offset could not be found for this instance
   */
  public Long getTargetTimezoneOffset()
  {
    String targetName = getTargetName();
    String targetType = getRepresentedTargetType();
    MetricCollectorTargetFactory factory = getTargetFactory();
    ConnectionService connSvc = factory.getConnectionService();
    Connection repConn = null;
    Long offset = null;
    
    try
    {
      repConn = connSvc.getPrivateConnection();
      offset = getTargetTimezoneOffset(repConn, targetName, targetType);
      
      if (offset != null)
        s_log.fine("(" + targetName + "," + targetType + ") target timezone offset " + offset.longValue());
      else
        s_log.fine("(" + targetName + "," + targetType + ") target timezone offset is null");
    }     
    catch(SQLException e)
    {
      s_log.severe(e.getMessage(), e); 
      return offset;
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    
    return offset;
  }
  
  /**
   * Returns the timezone offset in milliseconds for the specified instance
   *
   * @return Long the timezone offset in milliseconds.  Positive numbers indicate the timezone
   * is before UTC.  Negative numbers indicate the UTC is before the timezone.  Null indicates 
   * the timezone offset could not be found for this instance
   */
  public static Long getTargetTimezoneOffset(Connection repConn, String targetName, String targetType)
  {
    Long offset = null;
    
    ResultSet rs = null;
    PreparedStatement stmt = null;
    
    try
    {
      // Takes the first matching row only; when no instance row exists the result stays null.
      stmt = repConn.prepareStatement(GET_INST_TZ_OFFSET_SQL);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      
      rs = stmt.executeQuery();
      if (rs.next())
      {
        // OMS uses milliseconds and repository stores minutes, so convert to milliseconds
        // before returning it.
        offset = new Long(rs.getLong(1)* 60 * 1000);
      }      
    }     
    catch(SQLException e)
    {
      s_log.severe(e.getMessage(), e); 
      return offset;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return offset;
  }
  
  // Called to get the delta in milliseconds to be used to adjust the OMS time to reflect the 
  // target time.
  public Long getOmsTargetTzDelta()
  {
    long omsTzOffset = EmergPerfMonitoringBean.getOmsTZOffset();
    long targetTzOffset = 0;
    String targetName = getTargetName();
    String targetType = getRepresentedTargetType();
    
    Long offset = getTargetTimezoneOffset();
    if (offset != null)
    {
      targetTzOffset = offset;
    }
    
    // if the offset is positive, then you would need to subtrsct it from current OMS time.  For timezones
    // east of UTC, the offset is negative so subtracting it would add it to current OMS time.
    long delta = omsTzOffset - targetTzOffset;
    // eliminate the milliseconds precision to handle the corner case where you might end up with
    // milliseconds from the omstime being a fraction close to 1000 which would result rounding up to a
    // a value larger than the necessary for the query.  Always truncate the milliseconds which is 
    // still allows exact match of values in the database.
    delta = delta / 60000;
    delta = delta * 60000;
    s_log.fine("(" + targetName + "," + targetType + ") oms target tz delta " + delta);
    return new Long(delta);
  }  
 
  // This target collects without a direct connection to the database.
  public boolean isConnectionLess() {
    return true;
  }
  
  /**
   * The returned list is the live one in the map and may be null when the instance has no
   * sessions.
   */
  public ArrayList<String> getHangAnalSessIdList(int instId)
  {
    ArrayList list = null;
    
    synchronized(hangAnalSessIdMap)
    {
      list = hangAnalSessIdMap.get(new Integer(instId));
    }
   
    return list;
  }
  // Returns the session ids of instance 1; ids have the form id_instName_instNum.
  public ArrayList<String> getHangAnalSessIdList()
  {
     synchronized(hangAnalSessIdMap)
     {
       return hangAnalSessIdMap.get(new Integer(1));
     }
  }
  
  /**
   * Old entries are cleared first, so the new list replaces the previous contents rather than
   * adding to them. Each id needs at least three parts separated by underscores, with the third
   * part numeric; otherwise the split or the number parse throws partway through and leaves the
   * map half filled.
   */
  public void setHangAnalSessIdList(ArrayList<String> sessIdList)
  {
     synchronized(hangAnalSessIdMap)
      {
        hangAnalSessIdMap.clear();
        
        for (String id: sessIdList)
        {
          String idList[] = id.split("_");
          ArrayList<String> list = null;
          
          // Add this id to the list for this instance number
          Integer instNum = new Integer(idList[2]);
          
          if ((list = hangAnalSessIdMap.get(instNum)) == null)
          {
            list = new ArrayList<String>();
            hangAnalSessIdMap.put(instNum, list);
          }
          
          list.add(id);
        }
      }
  }

  // array of gather interval, removal interval, time unit, and other insertion parameter details.
  private static final String[][] s_metricDetails = {
      {"DB_PRELIM_ASH_WAIT_CLASS", "DbPrelimAshWaitClass", "PRELIM_THREAD1", "true", "144","true","60"},
      {"DB_PRELIM_HOST", "DbPrelimHost", "PRELIM_THREAD1", "true", "144", "true","60"},
      {"DB_PRELIM_IO", "DbPrelimIO", "PRELIM_THREAD1", "true", "144", "true","60"},
      {"DB_PRELIM_HANGANALYSIS", "DbPrelimHangAnalysis", "PRELIM_THREAD1", "true", "2", "true", "60"},
      {"DB_PRELIM_SESS_DETAILS", "DbPrelimSessDetails", "PRELIM_THREAD1", "true", "2", "true","60"},
      {"DB_PRELIM_CRITICAL_SESS", "DbPrelimCriticalSessions", "PRELIM_THREAD2", "true", "2", "false", "60"}
  };

  // Calibrated duration time in seconds for history data
  long m_calibratedHistDur = 3600;
    
  // Map of thread id to long value of most recent time stamp (as milliseconds from epoch) when we requested
  // history metric data which is used to avoid gaps and overlaps.
  private Map<String, Long> m_histRequestTimeStampMap = new HashMap<String,Long>();


  // TM Clients to perform operations on.
  private TMClient    m_tmClient;
  private String m_targetVersionCategory = null;
  private static final String _VERSIONCATEGORY_PROPERTY = "VersionCategory";
  public static final long DEFAULT_SAMPLE_INTERVAL = 30000;
  // hashmap of the target's timezone offset keyed on the target name and type
  private static HashMap<String,Long> targetTzOffsetMap = new HashMap<String, Long>();
  protected static String GET_INST_TZ_OFFSET_SQL =
    "select i.inst_tz_offset from MGMT$DB_INST_ONLY_INFO i,MGMT_TARGETS t " +
    "where i.target_guid=t.target_guid and " + 
    "t.target_name=? and t.target_type=?";
  private HashMap<Integer,ArrayList<String>> hangAnalSessIdMap=new HashMap<Integer,ArrayList<String>>();   
  private static Logger s_log =  Logger.getLogger(PrelimMetricCollectorTarget.class);
}
