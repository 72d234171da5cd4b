/*
 * Builds a health summary of a database target's replication processes (capture, propagation,
 * apply) by listing them, marking each warning or critical from current repository alerts, and
 * tallying names and counts per type and severity into a StreamsStatusInfo bean. getOverallStatus
 * is the entry point: it calls getStreamsProcessStatus, then populateStreamsRole, and, for an 11.1
 * or later target connection, populatePathStatus. populatePathStatus reads the topology views of
 * the target and builds one PathDetails per path. For each path it fills latency, throughput,
 * bottleneck and the state of every component, mostly by queries over database links named after
 * each component's database. getPathCompAlerts then attaches repository alerts to paths, and the
 * per-path results are rolled up into problem, error, unavailable, bottleneck and alert counts and
 * name lists.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.dist.streams.StreamsOverviewController;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.apply.GGXStreamReplicatComponent;
import oracle.sysman.emo.dist.streams.apply.GGXstreamApplyComponent;
import oracle.sysman.emo.dist.streams.apply.StreamsApplyComponent;
import oracle.sysman.emo.dist.streams.apply.XstreamApplyComponent;
import oracle.sysman.emo.dist.streams.capture.GGXStreamExtractComponent;
import oracle.sysman.emo.dist.streams.capture.GGXstreamCaptureComponent;
import oracle.sysman.emo.dist.streams.capture.StreamsCaptureComponent;
import oracle.sysman.emo.dist.streams.capture.XstreamCaptureComponent;
import oracle.sysman.emo.dist.streams.perfadv.PathDetails;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;
import oracle.sysman.emo.dist.streams.propagate.StreamsPropagationComponent;

public class StreamsStatusUtil 
{

  /**
   * Shared logger for every method here; each debug call is guarded by isDebugEnabled, so messages
   * are only built when debug logging is on.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Lazily created by getInstance; the class keeps no per-call state in instance fields, so one
   * shared object serves every caller and all results live in the beans passed around.
   */
  private static StreamsStatusUtil thisInstance = null;
 
  //To get number of capture, apply and propagations for a particular agent in order to get status of each component specific
  //to that agent.
  private static String m_compCountSQL_PERFPBLM  = " select  SUM(value)  FROM mgmt$metric_current m  WHERE m.target_name = ? and  m.target_type = ? and  m.metric_name = 'streams_processes_count' and  m.metric_column in ('CAPTURE_COUNT', 'APPLY_COUNT', 'PROP_COUNT' )"; 

  /**
   * Column order matters: metric name, metric column, violation level, key_value, key_value2 and
   * message are read by position in getStreamsProcessStatus. Only levels 20 and 25 are returned,
   * and the code treats them as warning and critical.
   */
  private static String m_alertCountSQL = " select metric_name, metric_column,  violation_level, key_value, key_value2, message  from mgmt$alert_current  where target_name = ?  and   target_type = ?  and   metric_name  in ( 'capture', 'apply', 'propagation','streams_latency_throughput', 'apply_queue_buffq', 'capture_queue', 'propagation_msgstate_stats', 'streams_processes_status' )  and   violation_level in ( 20, 25)"; 
 
  /**
   * Same columns and filters as m_alertCountSQL, but it is keyed by a single target GUID bind.
   * getPathCompAlerts runs it once for each path database whose GUID was resolved.
   */
  private static String m_alertCountSQL_guid = " select metric_name, metric_column,  violation_level, key_value, key_value2, message  from mgmt$alert_current  where target_guid = ?  and   metric_name  in ( 'capture', 'apply', 'propagation','streams_latency_throughput', 'apply_queue_buffq', 'capture_queue', 'propagation_msgstate_stats', 'streams_processes_status' )  and   violation_level in ( 20, 25)"; 
 
  /**
   * Runs on the target database itself rather than the repository. It returns name, type literal
   * and status in the same three leading columns as m_compStatusSQL, so one loop in
   * getStreamsProcessStatus can read either result.
   */
  private static String m_compCountDBSQL = " (select capture_name as streams_name,'CAPTURE' as streams_type, status from SYS.DBA_CAPTURE ) union all  (select distinct(propagation_name) as streams_name, 'PROPAGATION' as streams_type, status from DBA_PROPAGATION ) union all  (select apply_name as streams_name,'APPLY' as streams_type, status from DBA_APPLY)";

  /**
   * Variant for databases that getStreamsProcessStatus buckets as 9i or 10.1.0: propagation status
   * is derived from the queue schedule's disabled flag ('Y' gives DISABLED, 'N' gives ENABLED). A
   * schedule is matched when its destination contains the propagation's database link name.
   */
  private static String m_compCountDBSQL_101 = " (select capture_name as streams_name,'CAPTURE' as streams_type, status from SYS.DBA_CAPTURE ) union all  (select distinct(propagation_name) as streams_name, 'PROPAGATION' as streams_type, decode(schedule_disabled,'Y', 'DISABLED','N', 'ENABLED') status from DBA_PROPAGATION,  dba_queue_schedules where DBA_QUEUE_SCHEDULES.SCHEMA = DBA_PROPAGATION.SOURCE_QUEUE_OWNER  AND DBA_QUEUE_SCHEDULES.QNAME = DBA_PROPAGATION.SOURCE_QUEUE_NAME AND DBA_QUEUE_SCHEDULES.DESTINATION LIKE '%'||     DBA_PROPAGATION.DESTINATION_DBLINK||'%' ) union all  (select apply_name as streams_name,'APPLY' as streams_type, status from DBA_APPLY)";


  /**
   * Aggregates the three count columns into one SUM row. When no metric rows exist the SUM is SQL
   * NULL, which getInt reads as 0.
   */
  private static String m_compCountSQL1 = " SELECT sum(value) FROM GC_METRIC_VALUES_LATEST   WHERE   ENTITY_NAME = ? AND ENTITY_TYPE = ?  AND  METRIC_GROUP_NAME = 'streams_processes_count' AND  METRIC_COLUMN_NAME  in ( 'APPLY_COUNT' ,  'PROP_COUNT' , 'CAPTURE_COUNT') ";

  /**
   * The first three columns are process name, type and status, read positionally. The formatted
   * collection time in the fourth column is not read by getStreamsProcessStatus.
   */
  private static String m_compStatusSQL = "select key_part_1 procname, key_part_2 proctype, value procstat, TO_CHAR(last_collection_time, 'YYYY/MM/DD HH24-MI-SS') as collTime  from GC_METRIC_STR_VALUES_LATEST  where entity_name=? and entity_type=?  and metric_group_name = 'streams_processes_status' and metric_column_name='streams_process_status' ";

  private static String compNamesSQL = " select key_value, key_value2, value, target_name  FROM mgmt$metric_current  \tWHERE target_name = ? and \ttarget_type = ? and \tmetric_name = 'streams_processes_status' ";
  private static String capturePurposeSQL = "select purpose from dba_capture where capture_name like ? ";
  private static String applyPurposeSQL = "select purpose from dba_apply where apply_name like ? ";
  // Constructor -- private cos singleton
  private StreamsStatusUtil()
  {

  }

  // Get the instance of this class
  public synchronized static StreamsStatusUtil getInstance()
  {
    // Synchronized on the class, so concurrent first callers still end up sharing one instance.
    if(thisInstance == null)
    {
      thisInstance = new StreamsStatusUtil();
    }
    return thisInstance;
  }
        
        /**
         * Overload method to be called when EMConnection parameter is not passed
         * @param reposConn
         * @param targetName
         * @param targetType
         * @param targetVersion
         * @return
         * @throws SQLException
         */
  public StreamsStatusInfo getOverallStatus(EMConnection reposConn, String targetName, String targetType, String targetVersion)  throws SQLException
  {
    // Passes no target connection and dbHome true, so the component list comes from repository
    // metrics and getStreamsProcessCount acts as a pre-check that skips all queries when the
    // target reports zero processes. No path details are produced on this route.
    StreamsStatusInfo status = getStreamsProcessStatus(targetName, targetType, reposConn, null, true);
    populateStreamsRole(status, reposConn, targetVersion);
    return status;
  }

        /**
         *  Returns the overall status, including the path details for 11.1 and higher databases
         * @param emConn
         * @param reposConn
         * @param targetName
         * @param targetType
         * @param targetVersion
         * @return
         * @throws SQLException
         */
  public StreamsStatusInfo getOverallStatus(EMConnection emConn, EMConnection reposConn, String targetName, String targetType, String targetVersion) throws SQLException
  {
    // dbHome false together with a live target connection makes getStreamsProcessStatus read the
    // component list from the target's dictionary views instead of repository metrics. emConn must
    // not be null, because its version is checked right after.
    StreamsStatusInfo status = getStreamsProcessStatus(targetName, targetType, reposConn, emConn, false);
    populateStreamsRole(status, reposConn, targetVersion);
    if(emConn.isVersionEqualOrHigher("11.1"))
    {
      // When the background refresh is configured off, the performance advisor is run
      // synchronously so the topology and statistics views read by populatePathStatus reflect a
      // current run. Otherwise whatever advisor run already exists is used.
      if(StreamsOverviewController.ENABLE_REFRESH_THREAD.equals("no"))
      {
        PerfAdvisorSQLUtil perfHandler = PerfAdvisorSQLUtil.getInstance();
        perfHandler.runPerfAdvisorNow(emConn,null,null,null);
      }
      // Adds path counts and name lists to the same bean that already holds the process counts, so
      // both sets of figures come back together.
      populatePathStatus(emConn, reposConn, status);
    }
    return status;
  }

  // get the number of components registered in GC for this database
  public int getStreamsProcessCount(String targetName, String targetType, EMConnection reposConn) throws SQLException
  {
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    StreamsStatusInfo statusInfo = new StreamsStatusInfo();
    int compCount = 0;
      
    try
    {
      // Reads the repository's summed capture, apply and propagation counts for this target. The
      // result drives the early exit in getStreamsProcessStatus.
      String query = m_compCountSQL1;
      stmt = ((OracleCallableStatement) reposConn.prepareCall(query));
      stmt.clearParameters();
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      result = stmt.executeQuery();

      // SUM yields a single row, so the loop runs once. Its value is 0 when no metric rows match,
      // because a NULL sum reads as 0.
      while(result.next())
      {
        compCount = result.getInt(1);
      }
    }
    catch (SQLException e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Exception in StreamsStatusUtil:getStreamsProcessCount :: " + e.getMessage());
      // Logged, then rethrown so getStreamsProcessStatus and its caller see the failure.
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    statusInfo.setComponentCount(compCount);
    return compCount;
  }
   
/***
* dbhome is true if this method is invoked from the database home page
*/
  public StreamsStatusInfo getStreamsProcessStatus(String targetName, String targetType, EMConnection reposConn, EMConnection conn, boolean dbHome)   throws SQLException
  {
    String query = null;
    OracleCallableStatement stmt = null;
    OracleCallableStatement stmt2 = null;
    ResultSet result = null;
    ResultSet result2 = null;
    int critCount = 0;
    int warnCount = 0;
    int streamsProcessCount = 0;
    int capCount = 0;
    int capCrit = 0;
    int capWarn = 0;
    int propCount = 0;
    int propCrit = 0;
    int propWarn = 0;
    int aplCount = 0;
    int aplCrit = 0;
    int aplWarn = 0;
    String criticalCapNames = "";
    String warningCapNames = "";
    String healthyCapNames = "";
    String criticalPropNames = "";
    String warningPropNames = "";
    String healthyPropNames = "";
    String criticalAppNames = "";
    String warningAppNames = "";
    String healthyAppNames = "";
    StreamsStatusInfo statusInfo = new StreamsStatusInfo();

    try
    {
      // Maps process name to its status record. Two rows with the same name replace one another in
      // the map, but both are still counted in the per-type totals below, so the totals can exceed
      // the number of map entries.
      Hashtable procStatHT = new Hashtable();
      // Starts at 1 so that when a target connection is given, the repository count pre-check is
      // skipped and the status query always runs.
      int streamsCompCount = 1;
           
      if(conn == null)
      {
        streamsCompCount = getStreamsProcessCount(targetName, targetType, reposConn);
      }
      // A zero count skips every query, and the bean is then filled with zero counts and empty
      // name strings.
      if(streamsCompCount > 0)
      {
        query = m_compStatusSQL;
        // Source selection: the repository metric table is used for the database home page or when
        // no target connection exists; otherwise the target's own dictionary views are queried.
        if(dbHome || conn == null)
        {
          stmt = ((OracleCallableStatement) reposConn.prepareCall(query));
          stmt.clearParameters();
          stmt.setString(1, targetName);
          stmt.setString(2, targetType);
        }
        else 
        {
          String dbversion = "";
          if(conn.isVersionEqualOrHigher("10.1.0"))
          {
            if(conn.isVersionEqualOrHigher("10.2.0"))
            {
              dbversion = "10g";
            }
            else
            {
              dbversion = "10.1.0";
            }
          }
          else
          {
            dbversion = "9i";
          }
          if(dbversion.equals("10.1.0") || dbversion.equals("9i"))
          {
            query = m_compCountDBSQL_101;
          }
          else
            query = m_compCountDBSQL;

          stmt = ((OracleCallableStatement) conn.prepareCall(query));
          stmt.clearParameters();
        }
        result = stmt.executeQuery();

        while(result.next())
        {
          String procName = result.getString(1);
          String procType = result.getString(2);
          String procStat = result.getString(3);

          // Rows with a missing or empty name or type are dropped entirely and contribute to no
          // count.
          if((procName == null || procName.equals("")) || (procType == null || procType.equals("")))
            continue;
          else
          {
            StreamsStatusInfo.StrProcStatusRec procRec = statusInfo.new StrProcStatusRec();

            procRec.procName = procName;
            procRec.procType = procType;
            procRec.procStatus = procStat;

            // The record starts with no severity. A null severity is treated like "normal" by both
            // the alert pass and the listing pass below.
            procStatHT.put(procName, procRec);
            // Counting ignores case, while the later listing pass compares against the exact
            // uppercase words. A record whose type differs only in case is therefore counted but
            // appears in no name list.
            if(procType.equalsIgnoreCase("CAPTURE"))
              capCount++;
            if(procType.equalsIgnoreCase("PROPAGATION"))
              propCount++;
            if(procType.equalsIgnoreCase("APPLY"))
              aplCount++;
          }
        }
        // The first statement is closed before the alert query is prepared, so only one cursor is
        // open at a time.
        JDBCUtil.close(stmt, result);
        streamsProcessCount = capCount + propCount + aplCount;
        statusInfo.setComponentCount(streamsProcessCount);
        
        // Fetch the warning and critical alerts for the streams components of this target
        // and mark the severity of each component accordingly
        query = m_alertCountSQL;

        // Alerts always come from the repository, even when the component list came from the
        // target database, and they are matched to components by name alone.
        stmt2 = ((OracleCallableStatement) reposConn.prepareCall(query));
        stmt2.clearParameters();
        stmt2.setString(1, targetName);
        stmt2.setString(2, targetType);
  
        result2 = stmt2.executeQuery();

        while(result2.next())
        {
          String metric_name = result2.getString(1);
          String metric_col = result2.getString(2);
          int sev_code = result2.getInt(3);
          String key_val = result2.getString(4);
          result2.getString(5);
          String msg = result2.getString(6);
          // For capture, propagation and apply alerts, the process name is taken from the first
          // double-quoted text in the message instead of key_value. For example, a message of the
          // form X "CAP1" Y yields CAP1. With no quote, indexOf gives -1, substring(0) keeps the
          // whole message, the second search fails and key_value stays.
          if(msg != null && (metric_name.equals("capture") || metric_name.equals("propagation") || metric_name.equals("apply")))
          {
            String p1;
            String find = "\"";
            int idx = msg.indexOf(find);
            p1 = msg.substring(idx + find.length());
            idx = p1.indexOf(find);
            if(idx >= 0)
              key_val = p1.substring(0, idx);
          }
         
          StreamsStatusInfo.StrProcStatusRec procRec = null;
            
          // An alert whose name is not in the map, or whose name is null, is skipped without
          // affecting any count.
          if(key_val != null)
            procRec = (StreamsStatusInfo.StrProcStatusRec) procStatHT.get(key_val);
          if(procRec != null)
          {
            String sev;
            sev = sev = procRec.procSeverity;
            int addCrit = 0;
            int addWarn = 0;

            // Severity only escalates. Level 20 turns a null or normal record into a warning, and
            // level 25 turns null, normal or warning into critical. A critical record is never
            // lowered by a later warning, so the order of alert rows does not matter. The metric
            // and column stored are those of the alert that set the current level.
            if(sev_code == 20)
            {
              if(sev == null || sev.equals("normal"))
              {
                procRec.procSeverity = "warning";
                procRec.procSevMetric = metric_name;
                procRec.procSevMetricColumn = metric_col;
                warnCount++;
                addWarn++;
              }
              continue;
            }
            else if(sev_code == 25)
            {
              if((sev == null) || sev.equals("warning") || sev.equals("normal"))
              {
                procRec.procSeverity = "critical";
                procRec.procSevMetric = metric_name;
                procRec.procSevMetricColumn = metric_col;
                critCount++;
                addCrit++;
              }
              continue;
            }
            else
            {
              procRec.procSeverity = "normal";
              continue;
            }
          }
        }
        JDBCUtil.close(stmt2, result2);
        // Second pass: groups each record by type and final severity. Hashtable enumeration order
        // is unspecified, so names appear in no particular order within each list.
        for(Enumeration k = procStatHT.keys(); k.hasMoreElements();)
        {
          String key = (String) k.nextElement();

          if(key == null || key.equals(""))
            continue;
          else
          {
            StreamsStatusInfo.StrProcStatusRec procRec = (StreamsStatusInfo.StrProcStatusRec) procStatHT.get(key);
            if(procRec == null || procRec.procType == null)
              continue;
           
            // Each list keeps a trailing ", " separator. For example, two healthy captures A and B
            // give "A, B, ". Unlike the path lists, these are not trimmed.
            if(procRec.procType.equals("CAPTURE"))
            {
              if(procRec.procSeverity != null && procRec.procSeverity.equalsIgnoreCase("critical"))
              {
                criticalCapNames = criticalCapNames + procRec.procName + ", ";
                capCrit++;
              }
              else if(procRec.procSeverity != null && procRec.procSeverity.equalsIgnoreCase("warning"))
              {
                warningCapNames = warningCapNames + procRec.procName + ", ";
                capWarn++;
              }
              else
              {
                healthyCapNames = healthyCapNames + procRec.procName + ", ";
              }
            }
            else if(procRec.procType.equals("PROPAGATION"))
            {
              if(procRec.procSeverity != null && procRec.procSeverity.equalsIgnoreCase("critical"))
              {
                criticalPropNames = criticalPropNames + procRec.procName + ", ";
                propCrit++;
              }
              else if(procRec.procSeverity != null && procRec.procSeverity.equalsIgnoreCase("warning"))
              {
                warningPropNames = warningPropNames + procRec.procName + ", ";
                propWarn++;
              }
              else
              {
                healthyPropNames = healthyPropNames + procRec.procName + ", ";
              }
            }
            else if(procRec.procType.equals("APPLY"))
            {
              if(procRec.procSeverity != null && procRec.procSeverity.equalsIgnoreCase("critical"))
              {
                criticalAppNames = criticalAppNames + procRec.procName + ", ";
                aplCrit++;
              }
              else if(procRec.procSeverity != null && procRec.procSeverity.equalsIgnoreCase("warning"))
              {
                warningAppNames = warningAppNames + procRec.procName + ", ";
                aplWarn++;
              }
              else
              {
                healthyAppNames = healthyAppNames + procRec.procName + ", ";
              }
            }
          }
        }
      }
      // Overall critical and warning totals are rebuilt from the per-type tallies of this listing
      // pass, so they count records rather than alert rows.
      critCount = capCrit + propCrit + aplCrit;
      warnCount = capWarn + propWarn + aplWarn;
      
      statusInfo.setStrProcStatusHash(procStatHT);
      statusInfo.setEmTargetName(targetName);
      statusInfo.setHealthyCapNames(healthyCapNames);
      statusInfo.setHealthyPropNames(healthyPropNames);
      statusInfo.setHealthyAppNames(healthyAppNames);
      statusInfo.setWarningCapNames(warningCapNames);
      statusInfo.setWarningPropNames(warningPropNames);
      statusInfo.setWarningAppNames(warningAppNames);
      statusInfo.setCriticalCapNames(criticalCapNames);
      statusInfo.setCriticalPropNames(criticalPropNames);
      statusInfo.setCriticalAppNames(criticalAppNames);
      statusInfo.setCritCompCount(critCount);
      statusInfo.setWarnCompCount(warnCount);
        
      statusInfo.setCaptureCount(capCount);
      statusInfo.setCaptureCrit(capCrit);
      statusInfo.setCaptureWarn(capWarn);
      // Healthy is derived, not counted. For example, 5 captures with 1 critical and 2 warnings
      // give 5 - (1 + 2) = 2 healthy.
      statusInfo.setCaptureHealthy(capCount - (capCrit + capWarn));
      statusInfo.setPropagationCount(propCount);
      statusInfo.setPropagationCrit(propCrit);
      statusInfo.setPropagationWarn(propWarn);
      statusInfo.setPropagationHealthy(propCount - (propCrit + propWarn));
      statusInfo.setApplyCount(aplCount);
      statusInfo.setApplyCrit(aplCrit);
      statusInfo.setApplyWarn(aplWarn);
      statusInfo.setApplyHealthy(aplCount - (aplCrit + aplWarn));

      // Uses the count of all rows read, which includes duplicate names, minus the critical and
      // warning records listed from the map.
      int healthyCount = streamsProcessCount - (critCount + warnCount);
      statusInfo.setHealthyCompCount(healthyCount);
    }
    catch (SQLException e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("StreamsStatusUtil.getStreamsProcessStatus: " + e);
      throw e;
    }
    finally
    {
      // The finally block closes both statement and result pairs, including on the exception path.
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(stmt2, result2);

    }
    return statusInfo;
  }
        
        
        /**
         * Sets the streams role of the status bean; always "CRIPPLED"
         * @param statusBean
         * @param conn
         * @param targetVersion
         * @throws SQLException
         */
  private void populateStreamsRole(StreamsStatusInfo statusBean, EMConnection conn, String targetVersion)   throws SQLException
  {
    statusBean.setStreamsRole("CRIPPLED");
  }

  
  /**
   * Method populates all the paths details in the object "StreamsStatusInfo" and also calls 
   * other methods with in this class to populate more details 
   * @param emConn
   * @param reposConn
   * @param statusInfo
   * @throws SQLException
   */
  
  private  void populatePathStatus( EMConnection emConn, EMConnection reposConn, StreamsStatusInfo statusInfo) throws SQLException
  {
		if( s_log.isDebugEnabled() )
			s_log.debug("StreamsStatusUtil:populatePathTable : IN");
    
		PreparedStatement stmt = null;
		ResultSet resultSet = null;
    PathDetails pDetails;
    String srcCompDBName, destCompDBName, pathID, targetGuid;
    String srcCompDBVersion, destCompDBVersion;
    String[] targetAndTypeData;
    
    Hashtable pathDetailsHash = new Hashtable();
    Hashtable pathDBHash = new Hashtable();
		try
    {
		
		  // For each topology path, picks the source database of its lowest-position link and the
		  // destination database of its highest-position link, then joins the database view twice
		  // to get each side's version. Rows come out ordered by path id.
		  stmt = emConn.prepareStatement( " select l1.path_id, l1.source_component_db, l2.destination_component_db ,"
                                  + " d1.version source_component_db_version, d2.version dest_component_db_version " 
                                  + " from dba_streams_tp_component_link l1, dba_streams_tp_component_link l2 , dba_streams_tp_database d1, dba_streams_tp_database d2 "
		                              + " where l1.path_id=l2.path_id and "
                                  + "  l1.source_component_db like ? and l1.position=(select min(position) from dba_streams_tp_component_link where path_id=l1.path_id) and " 
                                  + " l2.destination_component_db like ? and l2.position=(select max(position) from dba_streams_tp_component_link where path_id=l2.path_id) "
                                  + " and l1.path_id like ? "
                                  + " and l1.source_component_db=d1.global_name and l2.destination_component_db=d2.global_name " 
                                  + " order by l1.path_id, l1.position " );
			// All three LIKE binds are '%', so every path whose source, destination and id values
			// are non-null is returned.
			stmt.setString(1, "%");
      stmt.setString(2, "%");
      stmt.setString(3, "%");
		  resultSet = stmt.executeQuery();
		
		  while( resultSet.next() )
			{  
        
        srcCompDBName = resultSet.getString(2);
        destCompDBName = resultSet.getString(3);
        // The id goes through an int, so its text form is a plain decimal. This string is both the
        // key in pathDetailsHash and the bind value for the per-path queries below.
        pathID = new Integer(resultSet.getInt(1)).toString();
        srcCompDBVersion = resultSet.getString(4);
        destCompDBVersion = resultSet.getString(5);
        
        pDetails = new PathDetails();
        pDetails.setPathID(pathID);
        pDetails.setSourceComponentDB(srcCompDBName);
        pDetails.setDestComponentDB(destCompDBName);
        
        // Default display name, for example SRC=>DST:3. populateCaptureDetails replaces it with a
        // three-hop name when the capture runs downstream.
        String pathName = srcCompDBName +"=>"+destCompDBName +":" +pathID;
        pDetails.setPathName( pathName );
        pDetails.setSourceComponentDBVersion(srcCompDBVersion);
        pDetails.setDestComponentDBVersion(destCompDBVersion);
        
        // Order matters: path statistics and bottleneck first, then components. The component step
        // may rewrite the path's source database and name, and the later classification loop needs
        // the component vector.
        populatePathLatencyThroughput(emConn, pDetails);
        populatePathBottleneck(emConn, pDetails);        
        populatePathComponentsState(emConn, pDetails);    
        
        // A repeated path id replaces the earlier entry, so the path count below counts distinct
        // ids.
        pathDetailsHash.put(pathID, pDetails);
        
        // Fill up pathDBHash with db name and GUID pair -- if one is not already found in the hash
        targetGuid = (String)pathDBHash.get(srcCompDBName);
        // Caches each path database's repository GUID, taken from element 2 of the lookup result,
        // so it is resolved once per name. A null GUID is not cached, so the lookup repeats for
        // later paths, and that database gets no alerts in getPathCompAlerts.
        if(targetGuid == null)
        {
          targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(srcCompDBName, srcCompDBVersion, reposConn);
          targetGuid = targetAndTypeData[2];
          if(targetGuid != null)
            pathDBHash.put(srcCompDBName, targetGuid);
        }    
        targetGuid = (String)pathDBHash.get(destCompDBName);
        if(targetGuid == null)
        {
          targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(destCompDBName, destCompDBVersion, reposConn);
          targetGuid = targetAndTypeData[2];
          if(targetGuid != null)
            pathDBHash.put(destCompDBName, targetGuid);
        }        
			}  
      // Get the list of alerts for each component in the path by querying mgmt$alert_current
      // for rows with violation level 20 or 25 for the streams metrics of each path database
      getPathCompAlerts(reposConn, pathDBHash, pathDetailsHash, statusInfo);
      // Set before the classification loop, so it is kept even if a non-SQL exception ends the
      // method early.
      statusInfo.setPathCount(pathDetailsHash.size());
      
      int bottleneckPathCount = 0;
      int errorPathCount = 0;
      int pblmPathCount = 0;
      int alertInPathCount = 0;
      int unavailPathCount = 0;
      String totalPaths = "";
      String unavailPaths = "";
      String errorPaths = "";
      String pblmPaths = "";
      String alertInPaths = "";
      String bottleneckPaths = "";
      
      // Go through each path object and calculate the statistics for each path object
      for(Enumeration e = pathDetailsHash.keys() ; e.hasMoreElements() ;) 
      {
        // Each path is classified once. Name lists are accumulated with a trailing ", " and
        // trimmed after the loop.
        pDetails =(PathDetails)pathDetailsHash.get(e.nextElement());
        
        // Insert into the total path names.. and SQL format it later.
        totalPaths = totalPaths + pDetails.getPathName() + ", ";
        
        Vector alertVec = pDetails.getAlertVec();
        Vector streamsCompsVector = pDetails.getStreamsCompsVector();
        int errorCompInPath = 0, unavailableCompInPath = 0;
        
        //check for error components in the path i.e in its path vector
        ReplicationComponent streamsComp;
        String cType, cStatus;
        // Every component must have non-null type and status, because trim is called on both
        // before any null check. A null value throws, and the general handler at the end of this
        // method logs it, so the statistics below are then not stored.
        for(int index = 0; index < streamsCompsVector.size(); index ++)
        {
          streamsComp = (ReplicationComponent)streamsCompsVector.get(index);
          
          cType = streamsComp.getComponentType().trim();
          cStatus = streamsComp.getStatus().trim();
          if(cType != null && (cType.equalsIgnoreCase("CAPTURE")||cType.equalsIgnoreCase("APPLY")
                               || cType.equalsIgnoreCase("PROPAGATION SENDER") || cType.equalsIgnoreCase("PROPAGATION RECEIVER")))
          {
              // A process counts as an error unless it is ENABLED or its status contains
              // UNAVAILABLE. For example, DISABLED is an error, UNAVAILABLE is only unavailable,
              // and an exception text appended to the status makes it an error.
              if(cStatus.equalsIgnoreCase("ENABLED") || cStatus.indexOf("UNAVAILABLE") != -1);
              else
              {
                  errorCompInPath++;
              }
              // Unavailable is tallied separately and is not part of the problem total below.
              if(cStatus.indexOf("UNAVAILABLE") < 0);
              else
              {
                  unavailableCompInPath++;
              }
          }
          else if(cType != null && (cType.equalsIgnoreCase("QUEUE")))
          {
              // A queue is healthy only if its status equals, ignoring case, the exact combined
              // string that populateQueueStatusAndState builds for both directions enabled. Any
              // other text, including an exception message, counts as an error.
              if(cStatus.equalsIgnoreCase("ENQUEUE ENABLED, DEQUEUE ENABLED"));
              else
              {
                  errorCompInPath++;
              }
          }
        }
        // update count of paths having errored components
        if(errorCompInPath > 0)
        {
            // A path with at least one errored component is listed once, however many of its
            // components failed.
            errorPathCount++;
            errorPaths = errorPaths + pDetails.getPathName() + ", ";
        }
        if(unavailableCompInPath > 0)
        {
            unavailPathCount++;
            unavailPaths = unavailPaths + pDetails.getPathName() + ", ";
        }
        
        
        // check for bottleneck identified and update its dets
        if(pDetails.getBottleneckIdentifiedInPath().trim().equalsIgnoreCase("YES") && errorCompInPath == 0)
        {
            // Bottleneck and alert listing both require an error-free path, so an errored path is
            // never also listed here. A path with both a bottleneck and alerts is counted and
            // named in both.
            bottleneckPathCount++;
            bottleneckPaths = bottleneckPaths + pDetails.getPathName() + ", ";
        }
        
        // alertVec was filled by getPathCompAlerts with records of enabled components that carry
        // warning or critical alerts.
        if(alertVec.size() != 0 && errorCompInPath == 0)
        {
            alertInPathCount++;
            alertInPaths = alertInPaths + pDetails.getPathName() + ", ";
        }
      }      
      
      // problem paths are the errored, bottleneck and alert-in paths together
      pblmPathCount = errorPathCount + bottleneckPathCount + alertInPathCount;
      // Each part still ends with ", ", so the concatenation is well formed and only the final
      // separator is trimmed below. A path with both a bottleneck and alerts appears twice, and
      // pblmPathCount counts it twice as well.
      pblmPaths = errorPaths + bottleneckPaths + alertInPaths;
      
      //Remove the last ", "
      if(totalPaths.length() > 2)
        totalPaths = totalPaths.substring(0, totalPaths.length()-2);
        
      //Remove the last ", "
      if(errorPaths.length() > 2)
        errorPaths = errorPaths.substring(0, errorPaths.length()-2);
      //Remove the last ", "
      if(bottleneckPaths.length() > 2)
          bottleneckPaths = bottleneckPaths.substring(0, bottleneckPaths.length()-2);
      // Only the trailing ", " is removed. Each check of length above 2 leaves an empty string
      // unchanged.
      if(unavailPaths.length() >2)
          unavailPaths = unavailPaths.substring(0, unavailPaths.length()-2);
          
      //Remove the last ", "
      if(pblmPaths.length() > 2)
          pblmPaths = pblmPaths.substring(0, pblmPaths.length()-2);
            
      //Remove the last ", "
      if(alertInPaths.length() > 2)
          alertInPaths = alertInPaths.substring(0, alertInPaths.length()-2);

      // Every figure is stored together only after the whole loop completes. An exception inside
      // the loop leaves all of them unset.
      statusInfo.setAlertInPathCount(alertInPathCount);
      statusInfo.setAlertInPaths(alertInPaths);
      statusInfo.setPblmPathCount(pblmPathCount);
      statusInfo.setPblmPaths(pblmPaths);
      statusInfo.setErrorPathCount(errorPathCount);
      statusInfo.setErrorPaths(errorPaths);
      statusInfo.setUnavailPathCount(unavailPathCount);
      statusInfo.setUnavailPaths(unavailPaths);
      statusInfo.setTotalPaths(totalPaths);
      statusInfo.setBottleneckPathCount(bottleneckPathCount);
      statusInfo.setBottleneckPaths(bottleneckPaths);
      statusInfo.setPathDetails(pathDetailsHash);
    }
    catch (SQLException ex)
    {
      // Database errors from any helper end the path scan and reach getOverallStatus.
      if(s_log.isDebugEnabled())
        s_log.debug("EXCEPTION in StreamsStatusUtil:populatePathTable: " +ex.toString());
      // Database errors propagate to getOverallStatus. Like getStreamsProcessStatus, this method
      // does not swallow them.
      throw ex;
    }
		catch (Exception e)
    {
      // Any other exception, such as a null pointer from a missing component field, is only
      // logged. The bean keeps whatever was set before it, for example the path count.
      if(s_log.isDebugEnabled())
        s_log.debug("EXCEPTION in StreamsStatusUtil:populatePathTable: " +e.toString());
    }
		finally 
		{
			// Closes only the path query. Each helper closes its own statements.
			JDBCUtil.close(stmt, resultSet);
		}
  }
  

	/***
	 * Method get the alerts data for all components in the path augment the hash object 
	 * compAlertHash to have correct values for component status  
	 * @param reposConn
   * @param pathDBHash
   * @param pathDetailsHash
	 * @param statusInfo StreamsStatusInfo Info bean if we want to fill back in that
  */
  private void getPathCompAlerts(EMConnection reposConn, Hashtable pathDBHash, Hashtable pathDetailsHash, StreamsStatusInfo statusInfo) throws SQLException
	{
		OracleCallableStatement stmt2 = null;
    ResultSet result2 = null;
    String compDbName;
    // Keyed by database name + GUID + process name + lowercase type, so records from different
    // databases never merge. Records are created as alert rows arrive and are read back per path
    // below.
    Hashtable compAlertHash = new Hashtable();
    
    try
    {
      String query = m_alertCountSQL_guid;
      // One alert query per path database. Databases whose GUID could not be resolved are not in
      // the map or are skipped.
      for(Enumeration e = pathDBHash.keys() ; e.hasMoreElements() ;)
      {
        compDbName =(String)e.nextElement();
         
        if(compDbName == null || compDbName.equals(""))
          continue;
        else
        {
          String targetGuid = (String)pathDBHash.get(compDbName);
          if(targetGuid == null)
            continue;
          // A new statement is prepared for each database and closed at the end of that iteration.
          // If an exception occurs, the finally block closes the last one.
          stmt2 = ((OracleCallableStatement) reposConn.prepareCall(query));
          stmt2.clearParameters();
          stmt2.setString(1, targetGuid);
          result2 = stmt2.executeQuery();

          while(result2.next())
          {
            String metric_name = result2.getString(1);
            String metric_col = result2.getString(2);
            int sev_code = result2.getInt(3);
            String procName = result2.getString(4);
            String procType = result2.getString(5);
            String msg = result2.getString(6);
            // Same quoted-name extraction as in getStreamsProcessStatus: the first double-quoted
            // text in the message replaces key_value as the process name.
            if(msg != null && (metric_name.equals("capture") || metric_name.equals("propagation") || metric_name.equals("apply")))
            {
              String p1;
              String find = "\"";
              int idx = msg.indexOf(find);
              p1 = msg.substring(idx + find.length());
              idx = p1.indexOf(find);
              if(idx >= 0)
                procName = p1.substring(0, idx);
            }
            // When key_value2 gives no type, it is inferred from the metric group. Rows from
            // streams_latency_throughput or streams_processes_status without a type keep a null
            // type.
            if(procType == null)
            {
              if(metric_name.equals("capture") || metric_name.equals("capture_queue"))
                procType = "CAPTURE";
              if(metric_name.equals("propagation") || metric_name.equals("propagation_msgstate_stats"))
                procType = "PROPAGATION";
              if(metric_name.equals("apply") || metric_name.equals("apply_queue_buffq"))
                procType = "APPLY";
            }
            // The only rows skipped are process-error-count alerts of streams_processes_status on
            // a typed capture or apply process. Such alerts are still kept for propagations and
            // for untyped rows.
            if(!metric_name.equals("streams_processes_status") || !metric_col.equals("streams_process_errors") 
                                     || procType == null || procType.equals("PROPAGATION"))
            {
              // For example, database DB1, GUID G, process CAP1 and type CAPTURE give
              // "DB1GCAP1capture". The path lookups below rebuild exactly this form with the
              // literal words capture, propagation and apply. A null type is appended as the text
              // null.
              String compHashCodeStr = "";
              if(procType != null)
                compHashCodeStr = compDbName +targetGuid + procName + procType.toLowerCase();
              else
                compHashCodeStr = compDbName + targetGuid + procName + procType;
                  
              int compHashCode = compHashCodeStr.hashCode(); 

              // The first alert for a component creates its record. Later alerts for the same key
              // update the same record.
              StreamsStatusInfo.StrProcStatusRec procRec = (StreamsStatusInfo.StrProcStatusRec)compAlertHash.get(compHashCodeStr);
              // comp has not been put in yet..
              if( procRec == null)
              {
                  procRec  = statusInfo.new StrProcStatusRec();
                  procRec.procName = procName;
                  procRec.procType = procType;
                  compAlertHash.put(compHashCodeStr, procRec);
              }

              if(procRec != null )
              {
                String sev;
                sev = sev = procRec.procSeverity;
                // Each alert marks the component ENABLED unless an earlier row already set
                // DISABLED or ABORTED. Those two values stick for the rest of the scan and keep
                // the record out of the path alert lists.
                if(procRec.procStatus == null || (!procRec.procStatus.equals("DISABLED") && !procRec.procStatus.equals("ABORTED")))
                {
                  procRec.procStatus = "ENABLED";
                }

                // Same escalation rule as for process status: level 20 raises to warning, and
                // level 25 raises to critical. In addition, a process-status alert sets the status
                // to DISABLED at warning level or ABORTED at critical level.
                if(sev_code == 20)
                {
                  if(sev == null || sev.equals("normal"))
                  {
                    procRec.procSeverity = "warning";
                    procRec.procSevMetric = metric_name;
                    procRec.procSevMetricColumn = metric_col;
                  }
                  if(metric_name.equals("streams_processes_status") && metric_col.equals("streams_process_status"))
                  {
                    procRec.procStatus = "DISABLED";
                  }
                  continue;
                }
                else if(sev_code == 25)
                {
                  if((sev == null) || sev.equals("warning") || sev.equals("normal"))
                  {
                    procRec.procSeverity = "critical";
                    procRec.procSevMetric = metric_name;
                    procRec.procSevMetricColumn = metric_col;
                  }

                  if(metric_name.equals("streams_processes_status") && metric_col.equals("streams_process_status"))
                  {
                    procRec.procStatus = "ABORTED";
                  }
                  continue;
                }
                else
                {
                  procRec.procSeverity = "normal";
                  procRec.procStatus = "ENABLED";
                  continue;
                }
              }
            }
          }
          JDBCUtil.close(stmt2, result2);
        }
      }
      
      // Now go through the paths and add the alerts of their enabled components to the path objects
  	  
  	  PathDetails  pDetails;
  	  Vector av;
  	  StreamsStatusInfo.StrProcStatusRec procRec; 
  	  String cdbName;
  	  String cName;
  	  String pName;
  	  String adbName;
  	  String aName;
  	  // Second phase: for each path, finds its capture, propagation and apply names in the
  	  // component vector and looks up their alert records.
  	  for(Enumeration ep = pathDetailsHash.keys() ; ep.hasMoreElements() ;)
      {
        pDetails =(PathDetails)pathDetailsHash.get(ep.nextElement());
        if(pDetails == null)
        	continue;
        av = pDetails.getAlertVec();
        cdbName = null;
        cName = null;
        pName = null;
        adbName = null;
        aName = null;
        
        Vector streamsCompsVector = pDetails.getStreamsCompsVector();
        ReplicationComponent streamsComp;
        StreamsPropagationComponent propComp;
        // When a path holds several components of one kind, the last one in position order wins.
        for(int index = 0; index < streamsCompsVector.size(); index ++)
        {
          streamsComp = (ReplicationComponent)streamsCompsVector.get(index);
        	if(streamsComp.getComponentType().trim().equalsIgnoreCase("CAPTURE"))
        	{
        		cdbName = streamsComp.getCurrentDBName();
        		cName = streamsComp.getComponentName();
        	}
        	else if(streamsComp.getComponentType().trim().equalsIgnoreCase("PROPAGATION SENDER") || 
              streamsComp.getComponentType().trim().equalsIgnoreCase("PROPAGATION RECEIVER"))
        	{
            // Propagation components are always built as StreamsPropagationComponent in
            // populatePathComponentsState, so this cast holds for both propagation types.
            propComp = (StreamsPropagationComponent)streamsComp;
            pName = propComp.getPropagationName();
        	}
        	else if(streamsComp.getComponentType().trim().equalsIgnoreCase("APPLY"))
        	{
        		adbName = streamsComp.getCurrentDBName();
        		aName = streamsComp.getComponentName();
        	}
        	
        }
        
        // Capture and propagation alerts are attached only when the capture database, capture name
        // and propagation name are all known. The propagation key uses the capture's database, so
        // only propagation alerts raised on that database match.
        if(cdbName == null || cName == null || pName == null);
        else
        {
        	String ctargetGuid = (String)pathDBHash.get(cdbName);
          String compHashCodeStr;
          int compHashCode;
          compHashCodeStr = cdbName +ctargetGuid + cName + "capture";
          compHashCode = compHashCodeStr.hashCode();
        
          procRec = (StreamsStatusInfo.StrProcStatusRec)compAlertHash.get(compHashCodeStr);
          // Only records still marked ENABLED are added. A disabled or aborted process contributes
          // no alert to its path, so it is reported through component status instead.
          if(procRec != null && procRec.procStatus != null && procRec.procStatus.equals("ENABLED"))
          {
        	  av.add(procRec);
          }
          compHashCodeStr = cdbName +ctargetGuid + pName + "propagation";
          compHashCode = compHashCodeStr.hashCode();
        
          procRec = (StreamsStatusInfo.StrProcStatusRec)compAlertHash.get(compHashCodeStr);
          if(procRec != null && procRec.procStatus != null && procRec.procStatus.equals("ENABLED"))
          {
        	  av.add(procRec );
          }
        }
        
        
        // Apply alerts are matched independently of the capture side, using the apply's own
        // database GUID.
        if(adbName == null || aName == null);
        else
        {
        	String atargetGuid = (String)pathDBHash.get(adbName);
          String compHashCodeStr;
          int compHashCode;
          compHashCodeStr = adbName +atargetGuid + aName + "apply"; 
          compHashCode = compHashCodeStr.hashCode();
        
          procRec = (StreamsStatusInfo.StrProcStatusRec)compAlertHash.get(compHashCodeStr);
          if(procRec != null && procRec.procStatus != null  && procRec.procStatus.equals("ENABLED"))
          {
        	  av.add(procRec );
          }
        }
      }
	
    }
    catch (SQLException e)
    {
    	// Logged and rethrown to populatePathStatus, which propagates SQL errors to
    	// getOverallStatus.
    	if(s_log.isDebugEnabled())
    		s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:getPathCompAlert: " +e.toString());
    		throw e;
    }
    finally
    {
    	JDBCUtil.close(stmt2, result2);
    }
   
  }
  
  /**
   * Method to populate Latency and throughput details in the PathDetails object
   * @param emConnection
   * @param pDetails
   * @throws SQLException
   */
   private void populatePathLatencyThroughput(EMConnection emConnection,  PathDetails pDetails ) throws SQLException
  {
    
    PreparedStatement prepStmt = null;
    ResultSet rs = null;
    
    try
    {
      String pathID = pDetails.getPathID();
      // Throughput is the path's MESSAGE RATE and latency is an APPLY component's LATENCY, both
      // from the newest advisor run and rounded to two decimals. That run id is the global
      // maximum, so a path absent from the newest run gets no row and keeps its defaults.
      prepStmt = emConnection.prepareStatement( " SELECT unique p1.PATH_ID, ROUND(p1.STATISTIC_VALUE, 2) PATH_THROUGHPUT, ROUND(s.STATISTIC_VALUE, 2) PATH_LATENCY " 
                            + " FROM DBA_STREAMS_TP_PATH_STAT p1, DBA_STREAMS_TP_COMPONENT_STAT s "
                            + " WHERE  p1.PATH_ID=? "
                            + " AND p1.advisor_run_id=s.advisor_run_id "
                            + " and p1.ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_PATH_STAT) "
                            + " and p1.statistic_name='MESSAGE RATE' "
                            + " and s.component_type='APPLY' and s.STATISTIC_NAME='LATENCY' " );
      prepStmt.setString(1, pathID);
      rs = prepStmt.executeQuery();
      
      // Only the first row is used. If several apply components report latency in that run, which
      // one is used depends on the order the database returns.
      if( rs.next() )
      {
        rs.getString(1);    
        pDetails.setPathThroughput(rs.getString(2));
        pDetails.setPathLatency(rs.getString(3));       
      }
    }
    catch( SQLException se )
    {
      if( s_log.isDebugEnabled() )
      {
        s_log.debug("EXCEPTION in PerfAdvisorSQLUtil:populatePathTable: GET_PATH_LATENCY_THROUGHT: " +se.toString());
      }
      throw se;
    }
    finally
    {
      JDBCUtil.close( prepStmt, rs );
    }
  }
  /**
   * Method to populate details about the bottleneck of the path, if any.
   * @param emConnection
   * @param pDetails
   * @throws SQLException
   */
   private void populatePathBottleneck(EMConnection emConnection, PathDetails pDetails) throws SQLException
  {
    PreparedStatement prepStmt = null;
    ResultSet rs = null;
    
    try
    {
      String pathID = pDetails.getPathID();
      // The path id is bound to a LIKE without wildcards, so it only matches that exact id text.
      // The run id is the newest in the component statistics view.
      prepStmt = emConnection.prepareStatement( " select path_id, bottleneck_identified, component_name, component_type, component_db "
                                  + " from dba_streams_tp_path_bottleneck "
                                  + " where path_id like ? "
                                  + " and advisor_run_id = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT) "
                                  );
      // Uses the same id string that keys pathDetailsHash.
      prepStmt.setString(1, pathID);
      rs = prepStmt.executeQuery();
      
      // Only the first row is read. With no row, the bottleneck fields keep their PathDetails
      // defaults, and populatePathStatus later trims the identified flag.
      if( rs.next() )
      {
        rs.getString(1);    
        pDetails.setBottleneckIdentifiedInPath(rs.getString(2));
        pDetails.setBottleneckCompName(rs.getString(3));
        pDetails.setBottleneckCompType(rs.getString(4));
        pDetails.setBottleneckCompDB(rs.getString(5));
      }
    }
    catch( SQLException se )
    {
      if( s_log.isDebugEnabled() )
      {
        s_log.debug("EXCEPTION in StreamsStatusUtil:populatePathBottleneck: GET_PATH_BOTTLENECK_STATUS: " +se.toString());
      }
      throw se;
    }
    finally
    {
      JDBCUtil.close( prepStmt, rs );
    }
  }
  
   /**
    * Method to populate Latency and throughput details in the "StreamsCompsVector" vector. 
    * In the process, it also calls other methods of this class to ascertain other component details.
    * @param emConnection
    * @param pDetails
    * @throws SQLException
    */
   private void populatePathComponentsState(EMConnection emConnection, PathDetails pDetails) throws SQLException
   {
     PreparedStatement prepStmt = null;
     ResultSet rs = null;
     PreparedStatement stmt = null;
     ResultSet resultSet = null;
     String isPathInCCAMode = "";
     String isCaptureInCCAMode = "";
     String isApplyInCCAMode = "";

     try
     {
      // get the components of the path ordered by their position
      String pathID = pDetails.getPathID();
      // Lists every link's source component, plus destination components of type APPLY, so the
      // final apply in a path is included. UNION removes duplicate rows, and rows are ordered by
      // link position. In both halves the version comes from the link's source database.
      stmt = emConnection.prepareStatement(" select source_component_name compName, source_component_type compType, source_component_db compDB, position, version "
                                  + " from dba_streams_tp_component_link cl , dba_streams_tp_database d "
                                  + " where cl.source_component_db=d.global_name " 
                                  + " and path_id like ? "

                                  + " union "
                                  
                                  + " select destination_component_name compName, destination_component_type compType, destination_component_db compDB, position, version "
                                  + " from dba_streams_tp_component_link cl, dba_streams_tp_database d "
                                  + " where cl.source_component_db=d.global_name  and path_id like ? and destination_component_type='APPLY'"
                                  
                                  + " order by position " );                          

      // Both halves of the UNION take the same path id.
      stmt.setString(1, pathID);
	  stmt.setString(2, pathID);
      resultSet = stmt.executeQuery();
      ReplicationComponent repComp;
      // Starts at -1 and increments for each row, so components get contiguous zero-based slots.
      // Vector.add at that index therefore appends in position order.
      int compPosition = -1;
      Vector streamsCompVector = new Vector();
	  
      while(resultSet.next())
      {
        String compName = resultSet.getString(1);
        String compType = resultSet.getString(2);
        String compDB = resultSet.getString(3);
        resultSet.getString(4);
        String compDBVersion = resultSet.getString(5);
        compPosition++;
        repComp = null;
        //Get the corresponding component instance (of appropriate comp type)
        String purpose = "";
        try
        {
          // Capture and apply choose one of three classes from their purpose. The first branch
          // takes the four integration purposes, the second takes the two Xstream purposes, and
          // anything else, including an empty or null purpose, takes the base class. Matching
          // trims and ignores case.
          if(compType != null && compType.equalsIgnoreCase("CAPTURE"))
          {
            purpose = getCapturePurpose(emConnection, compName, compDB);
            if((purpose != null && purpose.trim().equalsIgnoreCase("Goldengate Xin")) || (purpose != null && purpose.trim().equalsIgnoreCase("Goldengate Xout")) || (purpose != null && purpose.trim().equalsIgnoreCase("GoldenGate Capture")) || (purpose != null && purpose.trim().equalsIgnoreCase("Goldengate")))
            {
                repComp = new GGXstreamCaptureComponent();
            }
            else if((purpose != null && purpose.trim().equalsIgnoreCase("Xstream In")) ||(purpose != null && purpose.trim().equalsIgnoreCase("Xstream Out")))
            {
                repComp = new XstreamCaptureComponent();
            }
            else
            {
                repComp = new StreamsCaptureComponent();
            }
          }
          else if((compType != null && compType.equalsIgnoreCase("PROPAGATION SENDER")) 
                  || (compType != null && compType.equalsIgnoreCase("PROPAGATION RECEIVER")))
          {
            // Propagation, queue, replicat and extract types get a fixed purpose label instead of
            // a lookup.
            repComp = new StreamsPropagationComponent();
            purpose = "STREAMS PROPAGATION";
          }
          else if(compType != null && compType.equalsIgnoreCase("APPLY"))
          {
            purpose = getApplyPurpose(emConnection, compName, compDB);
            if((purpose != null && purpose.trim().equalsIgnoreCase("Goldengate Xin")) || (purpose != null && purpose.trim().equalsIgnoreCase("Goldengate Xout")) || (purpose != null && purpose.trim().equalsIgnoreCase("GoldenGate Capture")) || (purpose != null && purpose.trim().equalsIgnoreCase("Goldengate")))
            {
                repComp = new GGXstreamApplyComponent();
            }
            else if((purpose != null && purpose.trim().equalsIgnoreCase("Xstream In")) ||(purpose != null && purpose.trim().equalsIgnoreCase("Xstream Out")))
            {
                repComp = new XstreamApplyComponent();
            }
            else
            {
                repComp = new StreamsApplyComponent();
            }
          }
          else if(compType != null && compType.equalsIgnoreCase("QUEUE"))
          {
            repComp = new StreamsQueueComponent();
            purpose = "STREAMS QUEUE";
          }
          else if(compType != null && compType.equalsIgnoreCase("REPLICAT"))
          {
            repComp = new GGXStreamReplicatComponent();
            purpose = "REPLICAT";
          }
          else if(compType != null && compType.equalsIgnoreCase("EXTRACT"))
          {
            repComp = new GGXStreamExtractComponent();
            purpose = "EXTRACT";
          }
        }
        catch(SQLException sqlEx1)
        {
           if( s_log.isDebugEnabled() )
           {
             s_log.debug(" EXCEPTION in PerfAdvisorSQLUtil:populatePathComponentsState:: populating purpose " +sqlEx1.toString());
           }
           throw sqlEx1;
        }
        // Every row type must be one of those handled above. Otherwise repComp stays null, the
        // common fields are skipped, and the error check below throws. populatePathStatus's
        // general handler then absorbs that exception.
        if(repComp != null)
        {
          repComp.setComponentName(compName);
          repComp.setCurrentDBName(compDB);
          repComp.setComponentType(compType);
          repComp.setPathID(pathID);
          repComp.setPurpose(purpose);
          repComp.setCurrentDBVersion(compDBVersion);
        }     
        // Type-specific details are filled after the common fields are set, because each helper
        // reads the name, database and version from the component.
        if(compType != null && compType.equalsIgnoreCase("CAPTURE"))
        {
            // populate capture specific details such as capture type and source db name
            // if capture is on a downstream database the path name gets the downstream database too
            populateCaptureDetails(emConnection, pDetails, repComp);
            StreamsCaptureComponent streamsComp = (StreamsCaptureComponent)repComp;
            // With several captures in a path, the flag of the last one read is kept.
            isCaptureInCCAMode = streamsComp.getIsCaptureInCCAMode();
        }
        else if(compType != null && compType.equalsIgnoreCase("PROPAGATION SENDER"))
        {
            // populate propagation sender specific stuff first... propagationName, state and status 
            populatePropSenderStatusAndState(emConnection, repComp);
        }
        else if(compType != null && compType.equalsIgnoreCase("PROPAGATION RECEIVER"))
        {
            // populate propagation receiver specific stuff first... propagationName, state and status 
            populatePropReceiverStatusAndState(emConnection, repComp);
        }
        else if(compType != null && compType.equalsIgnoreCase("APPLY"))
        {
            // isApplyInCCAMode returns "YES" or an empty string. isXStreamsApply relies on the
            // purpose set just above.
            isApplyInCCAMode = isApplyInCCAMode(emConnection, repComp);
            
            isXStreamsApply(emConnection, repComp);
            // populate apply specific details
            populateApplyStatusAndState(emConnection, repComp);
        }
        else if(compType != null && compType.equalsIgnoreCase("QUEUE"))
        {
            //get the enqueued and dequeue enable states
            populateQueueStatusAndState(emConnection, repComp);
        }
        else if(compType != null && compType.equalsIgnoreCase("REPLICAT"))
          populateGGXStreamReplicatStatusAndState(emConnection, repComp);

        //Mark the path as having errored components
        String error = repComp.getError();
        // A component is marked erroneous when its error text is non-empty and not "0". For
        // example, an apply whose error-count query returned "0" does not mark the path, while a
        // count of "3" or an error message does.
        if(error != null && !error.trim().equals("") && !error.trim().equalsIgnoreCase("0"))
        {
          pDetails.setIsPathHavingErrorComponents("YES");
        }          
        // Every row, including a null component, fills the next slot, so vector order matches
        // position order.
        streamsCompVector.add(compPosition, repComp);
      }
      
      // populate all the component stats last
      populateCompoenentLatencyThroughput(emConnection, streamsCompVector);
      // Combined mode requires an 11.1 or later connection and both the last capture and the last
      // apply flagged "YES". An apply not in that mode yields an empty string, which fails the
      // test.
      if(emConnection.isVersionEqualOrHigher("11.1") && isCaptureInCCAMode.equalsIgnoreCase("YES") && isApplyInCCAMode.equalsIgnoreCase("YES"))
          pDetails.setIsPathInCCAMode("YES");
      pDetails.setStreamsCompsVector(streamsCompVector);
    }
    catch (SQLException sqlEX)
    {
     if( s_log.isDebugEnabled() )
     {
       s_log.debug(" EXCEPTION in PerfAdvisorSQLUtil:populateComponentTable: GET STATUS AND STATE: " +sqlEX.toString());
     }
     throw sqlEX;
    }
     finally
     {
       JDBCUtil.close(stmt, resultSet);
     }
   
  }
   
   /**
    * Method to populate detailed PROPAGATION SENDER status and state
    * @param emConnection
    * @param repComp specific comp sent in as type "ReplicationComponent" -- converted to StreamsComp inside this method
    * @throws SQLException
    */
  private void populatePropSenderStatusAndState(EMConnection emConnection, ReplicationComponent repComp) throws SQLException
  {
     PreparedStatement prepStmt = null;
     ResultSet rs = null;

     // The caller only passes components built as StreamsPropagationComponent for this type, so
     // the cast holds.
     StreamsPropagationComponent streamsComp = (StreamsPropagationComponent)repComp;

     try
     {  
       String componentDB = streamsComp.getComponentDB();
       //original propagation name
       String componentName = streamsComp.getComponentName();
       String compStatusStateSQL = "";
       
       String propSenderDBVersion = streamsComp.getCurrentDBVersion();
       
       prepStmt = null;
       rs = null;
       String srcQSchema="", s1="";
       StringTokenizer st; 
       String srcQName="";
       String destQSchema="";
       String destQName="";
       String destDB="";
       // Version decides the query. 10.2 names are parsed and matched by source queue only. 10.1
       // and 9 cannot be matched and are marked unavailable. For other versions, an '@' after the
       // first character selects the five-bind form with the destination queue, and anything else
       // selects the three-bind form.
       if(propSenderDBVersion != null && propSenderDBVersion.trim().startsWith("10.2"))
       {
           // Delimiters are the characters quote, comma, '=' and '>'. For example,
           // "SRC"."Q1"=>DEST.DB splits into SRC, ., Q1 and DEST.DB, so s1 receives the dot. Too
           // few tokens throws NoSuchElementException, which the general handler catches.
           st = new StringTokenizer(componentName, "\",=>");
        //is a 10g database
           srcQSchema = st.nextToken(); 
           s1 = st.nextToken(); 
           srcQName = st.nextToken(); 
           destDB = st.nextToken(); 
           // Without the sender view on this version, the dictionary status fills both the status
           // and the state.
           compStatusStateSQL = " select p.propagation_name, p.status, p.status state, p.error_message"
				  + " from dba_propagation@" + SQLCheckUtil.enquoteName(componentDB, false) + " p "
				  + " where p.source_queue_owner=? and p.source_queue_name=? ";        
           prepStmt = emConnection.prepareStatement(compStatusStateSQL);
           prepStmt.setString(1, srcQSchema);
           prepStmt.setString(2, srcQName);
       }
       else if(propSenderDBVersion != null && (propSenderDBVersion.trim().startsWith("10.1") || propSenderDBVersion.trim().startsWith("9")))
       {
	   //is a 10.1 or 9 database, the exact component can not be identified
	   compStatusStateSQL = "";
           // The status UNAVAILABLE makes populatePathStatus count this component as unavailable
           // rather than as an error.
           streamsComp.setPropagationName("UNAVAILABLE");
           streamsComp.setStatus("UNAVAILABLE");
           streamsComp.setState("UNAVAILABLE");
       }
       else if(componentName.indexOf("@") > 0)
       {
	   // The outer join keeps a propagation that has no sender row, in which case state comes back
	   // null. The database link must contain the destination database name or be null.
	   compStatusStateSQL = " select p.propagation_name, p.status, s.state, p.error_message"
				  + " from dba_propagation@" + SQLCheckUtil.enquoteName(componentDB, false) + " p, v$propagation_sender@" + SQLCheckUtil.enquoteName(componentDB, false) + " s "
				  + " where p.propagation_name=s.propagation_name (+) "
                                  + " and (s.dblink like '%'||?||'%' or s.dblink is null) "
				  + " and p.source_queue_owner=? "
				  + " and p.source_queue_name=? "
                                  + " and p.destination_queue_owner=? " 
				  + " and p.destination_queue_name=? ";
           // With '@' also a delimiter, "SRC"."Q1"=>"DST"."Q2"@DEST.DB splits into SRC, ., Q1,
           // DST, ., Q2 and DEST.DB. The dots land in s1, and the last token is the destination
           // database.
           st = new StringTokenizer(componentName, "\",@,=>");
           srcQSchema = st.nextToken(); 
           s1 = st.nextToken(); 
           srcQName = st.nextToken();  
           destQSchema = st.nextToken(); 
           s1 = st.nextToken(); 
           destQName = st.nextToken();
           destDB = st.nextToken();
           prepStmt = emConnection.prepareStatement(compStatusStateSQL);
           prepStmt.setString(1, destDB);
           prepStmt.setString(2, srcQSchema);
           prepStmt.setString(3, srcQName);
           prepStmt.setString(4, destQSchema);
           prepStmt.setString(5, destQName);
	     }
	     else
	     {
		// Inner join: a propagation without a sender row, or whose link does not contain the
		// destination name, returns nothing, and the component keeps its prior fields.
		compStatusStateSQL = " select p.propagation_name, p.status, s.state, p.error_message"
				  + " from dba_propagation@" + SQLCheckUtil.enquoteName(componentDB, false) + " p, v$propagation_sender@" + SQLCheckUtil.enquoteName(componentDB, false) + " s "
				  + " where p.propagation_name=s.propagation_name "
                                  + " and s.dblink like '%'||?||'%' "
				  + " and p.source_queue_owner=? "
				  + " and p.source_queue_name=? ";
           st = new StringTokenizer(componentName, "\",=>");
           srcQSchema = st.nextToken(); 
           s1 = st.nextToken(); 
           srcQName = st.nextToken();
           destDB = st.nextToken(); 
           prepStmt = emConnection.prepareStatement(compStatusStateSQL);
           prepStmt.setString(1, destDB);
           prepStmt.setString(2, srcQSchema);
           prepStmt.setString(3, srcQName);
	     }
        // The query runs only when SQL was built. With several matching rows, the values of the
        // last one stay.
        if(compStatusStateSQL != null && !compStatusStateSQL.trim().equals(""))
        {
             rs = prepStmt.executeQuery();

             while( rs.next() )
             {
                streamsComp.setPropagationName(rs.getString(1));
                streamsComp.setStatus(rs.getString(2));
                streamsComp.setState(rs.getString(3));
                streamsComp.setError(rs.getString(4));
            }
          }
   }
  
   catch (SQLException sqlEX)
   {
     if( s_log.isDebugEnabled() )
     {
       s_log.debug(" EXCEPTION:: GETTING PROPAGATION SENDER STATUS AND STATE: " + sqlEX.toString());
     }
     // The exception text, minus its class prefix, is appended to the current status rather than
     // thrown. A null prior status becomes the text null before the message. Either way the
     // component then counts as an error in populatePathStatus.
     String compStatus = sqlEX.toString();
     compStatus = compStatus.replaceAll( "java.sql.SQLException:", "" );
     streamsComp.setStatus(streamsComp.getStatus() + compStatus);
   }
   catch (Exception ex)
   {
     if( s_log.isDebugEnabled() )
     {
       s_log.debug(" General  EXCEPTION:: GETTING PROPAGATION SENDER STATUS AND STATE: " + ex.toString());
     }
     // Non-SQL failures, such as a name with too few tokens, are also absorbed into the status
     // text, so one bad propagation does not stop the path scan.
     streamsComp.setStatus(streamsComp.getStatus() + ex.toString());
   }
   finally
   {
     JDBCUtil.close(prepStmt, rs);
   }
    
        
  }
  /** 
    * Method to populate detailed PROPAGATION RECEIVER status and state
    * @param emConnection
    * @param repComp specific comp sent in as type "ReplicationComponent" cast into specific class within the method
    * @throws SQLException
    */
   private void populatePropReceiverStatusAndState(EMConnection emConnection, ReplicationComponent repComp) throws SQLException 
   {
     PreparedStatement prepStmt = null;
     ResultSet rs = null;
     String compStatus = null;
     
     StreamsPropagationComponent streamsComp = (StreamsPropagationComponent)repComp;
     
     try
     {  
        String componentDB = streamsComp.getComponentDB();
        //original propagation name
        String componentName = streamsComp.getComponentName();
        String compStatusStateSQL = "";
        String srcQSchema ="";
        String srcQName = "";
        String propSrcDB = "";
        String destQSchema = "";
        String destQName = "";
        String s1="";
        StringTokenizer st;
        
        String propReceiverDBVersion = streamsComp.getCurrentDBVersion();

        prepStmt = null;
        rs = null;

        // Receivers on any 9 or 10 release are marked unavailable, which is broader than the
        // sender rule. The status UNAVAILABLE counts as unavailable, not as an error.
        if(propReceiverDBVersion != null && (propReceiverDBVersion.trim().startsWith("10") || propReceiverDBVersion.trim().startsWith("9")))
        {
            compStatusStateSQL = "";
            streamsComp.setPropagationName("UNAVAILABLE");
            streamsComp.setStatus("UNAVAILABLE");
            streamsComp.setState("UNAVAILABLE");
        }
        else if(componentName.indexOf("@") > 0)
        {
            srcQSchema ="";
            srcQName = "";
            propSrcDB = "";
            destQSchema = "";
            destQName = "";
            s1="";
                        
            // For example, "S"."Q"@SRC.DB=>"D"."R" splits into S, ., Q, SRC.DB, D, ., R. The
            // fourth token names the source database used for the dictionary link.
            st = new StringTokenizer(componentName, "\",@,=>");  
            srcQSchema = st.nextToken(); 
            s1 = st.nextToken(); 
            srcQName = st.nextToken(); 
            propSrcDB = st.nextToken(); 
            destQSchema = st.nextToken(); 
            s1 = st.nextToken(); 
            destQName = st.nextToken(); 
            
			prepStmt = null;
			rs = null;
			// The propagation definition is read over a link to the source database, and the
			// receiver runtime view over a link to this component's own database. The outer join
			// keeps propagations without a receiver row.
			compStatusStateSQL = " select p.propagation_name,status,state, p.error_message  "
								+ " from dba_propagation@" + SQLCheckUtil.enquoteName(propSrcDB, false) + " p, v$propagation_receiver@" + SQLCheckUtil.enquoteName(componentDB, false) + " r "
								+ " where p.propagation_name=r.propagation_name (+) "
								+ " and p.source_queue_owner=? "
								+ " and p.source_queue_name=? "
								+ " and p.destination_queue_owner=? "
								+ " and p.destination_queue_name=? ";
                                                
            prepStmt = emConnection.prepareStatement(compStatusStateSQL); 
            prepStmt.setString(1, srcQSchema);
            prepStmt.setString(2, srcQName);
            prepStmt.setString(3, destQSchema);
            prepStmt.setString(4, destQName);
        }
        else
        {
            srcQSchema ="";
            srcQName = "";
            propSrcDB = "";
            destQSchema = "";
            destQName = "";
            s1="";
            // The form without '@' starts with the source database. For example, SRC.DB=>"D"."R"
            // splits into SRC.DB, D, ., R.
            st = new StringTokenizer(componentName, "\",=>");  
            propSrcDB = st.nextToken(); 
            destQSchema = st.nextToken(); 
            s1 = st.nextToken(); 
            destQName = st.nextToken();
		
        // Matches receiver rows for the destination queue to propagations between the same queues
        // whose destination link name equals this component's database exactly.
        compStatusStateSQL = "   select p.propagation_name,status,state, p.error_message "
                             + "   from  v$propagation_receiver@" + SQLCheckUtil.enquoteName(componentDB, false) + " r ,  dba_propagation@" + SQLCheckUtil.enquoteName(propSrcDB, false) + " p "
                             + " where    r.dst_queue_schema=? and  r.dst_queue_name = ? and "
                             + " p.destination_queue_owner=r.DST_QUEUE_SCHEMA  and "
                             + " p.destination_queue_name=r.DST_QUEUE_NAME  and "
                             + " p.source_queue_owner = r.SRC_QUEUE_SCHEMA and " 
                             + " p.source_queue_name = r.SRC_QUEUE_NAME and "
                             + " p.destination_dblink = ? ";
                             
        prepStmt = emConnection.prepareStatement(compStatusStateSQL);
        prepStmt.setString(1, destQSchema);
        prepStmt.setString(2, destQName);
        prepStmt.setString(3, componentDB);
      }
		// The loop keeps the last matching row. With no match, the component keeps its earlier
		// values.
		if(compStatusStateSQL != null && !compStatusStateSQL.trim().equals(""))
        {
			  rs = prepStmt.executeQuery();

			  while( rs.next() )
			  {
				streamsComp.setPropagationName(rs.getString(1));
				streamsComp.setStatus(rs.getString(2));
				streamsComp.setState(rs.getString(3));
				streamsComp.setError(rs.getString(4));
			  }
		}
         
    }
   catch (SQLException sqlEX)
   {
     if( s_log.isDebugEnabled() )
     {
       s_log.debug(" EXCEPTION:: GETTING PROPAGATION RECEIVER STATUS AND STATE: " + sqlEX.toString());
     }
     compStatus = sqlEX.toString();
     compStatus = compStatus.replaceAll( "java.sql.SQLException:", "" );
     streamsComp.setStatus(streamsComp.getStatus() + compStatus);
   }
   catch (Exception ex)
   {
     if( s_log.isDebugEnabled() )
     {
       s_log.debug(" General  EXCEPTION:: GETTING PROPAGATION RECEIVER STATUS AND STATE: " + ex.toString());
     }
     compStatus = ex.toString();
     // Non-SQL failures mark the status UNAVAILABLE plus the message. A name with too few tokens,
     // which raises NoSuchElementException, is reduced to exactly UNAVAILABLE, so
     // populatePathStatus counts it as unavailable rather than as an error.
     streamsComp.setStatus("UNAVAILABLE : " + streamsComp.getStatus() + ex.toString());
	 if(compStatus.indexOf( "java.util.NoSuchElementException" ) != -1)
	 streamsComp.setStatus("UNAVAILABLE");
   }
    finally
    {
      JDBCUtil.close(prepStmt, rs);
    }

  }
   
  /**
   * Method to populate APPLY comp status and state
   * @param emConnection
   * @param repComp specific comp sent in as type "ReplicationComponent" cast into specific class within the method
   * @throws SQLException
   */
  private void populateApplyStatusAndState(EMConnection emConnection, ReplicationComponent repComp) throws SQLException 
   {
     PreparedStatement prepStmt = null;
     ResultSet rs = null;
     String compStatus = null;
     
     StreamsApplyComponent streamsComp = (StreamsApplyComponent)repComp;
     
     try
    {  
      String componentDB = streamsComp.getComponentDB();
      String componentName = streamsComp.getComponentName();
      
      // State comes from the first available source: the smallest non-IDLE apply server state,
      // then a non-IDLE coordinator state, then the reader state. The outer join on appState keeps
      // an apply whose processes are not running, leaving its state null.
      String compStatusStateSQL = " select a.status, appState.state, a.error_message "
                                  + " from dba_apply@" + SQLCheckUtil.enquoteName(componentDB, false) + " a, "
                                  + " \t\t(SELECT a.apply_name apply_name, "
                                  + " \t\t\t  CASE WHEN aps.state IS NOT NULL THEN aps.state "
                                  + " \t\t\t\t   WHEN apc.state != 'IDLE' THEN apc.state "
                                  + " \t\t\t\t   ELSE apr.state "
                                  + " \t\t\t  END AS state "
                                  + " \t\t FROM dba_apply@" + SQLCheckUtil.enquoteName(componentDB, false) + " a, "
                                  + " \t\t\t\t( SELECT apply_name, MIN(state) AS state "
                                  + " \t\t\t\t  FROM ( SELECT apply_name, state "
                                  + " \t\t\t\t\t\t FROM gv$streams_apply_server@" + SQLCheckUtil.enquoteName(componentDB, false)
                                  + "  \t\t\t\t\t\t WHERE state != 'IDLE' ) "
                                  + " \t\t\t\t  GROUP BY apply_name ) aps, "
                                  + " \t\t\t\t (SELECT apply_name, state "
                                  + " \t\t\t\t  FROM gv$streams_apply_coordinator@" + SQLCheckUtil.enquoteName(componentDB, false)
                                  + "  ) apc, "
                                  + " \t\t\t\t (SELECT apply_name, state "
                                  + " \t\t\t\t  FROM gv$streams_apply_reader@" + SQLCheckUtil.enquoteName(componentDB, false)
                                  + "  ) apr "
                                  + " \t\t WHERE a.apply_name = apc.apply_name AND "
                                  + " \t\t\t   apc.apply_name = apr.apply_name AND "
                                  + " \t\t\t   apr.apply_name = aps.apply_name (+) "
                                  + " \t\t)appState  "
								  + " \twhere "
								  + " \ta.APPLY_NAME=? and  "
								  + " \ta.APPLY_NAME=appState.APPLY_NAME(+)  ";

  
     prepStmt = emConnection.prepareStatement(compStatusStateSQL);
     prepStmt.setString(1,componentName);

      rs = prepStmt.executeQuery();
      
      // With one row per apply name, this sets the status, state and dictionary error message
      // once.
      while( rs.next() )
      {
        streamsComp.setStatus(rs.getString(1));
        streamsComp.setState(rs.getString(2));
        streamsComp.setError(rs.getString(3));
      }

      // Closed before the variables are reused for the error-count query. The finally block closes
      // whatever the second query opened.
      JDBCUtil.close(prepStmt, rs);

      try
      {         
        prepStmt = null;
        rs = null;
	    // Replaces the error message from the first query with the number of queued apply errors,
	    // as text. "0" means none, and populatePathComponentsState ignores it.
	    String appErrorsCountSQL = "select to_char(count(ae.error_message)) from dba_apply_error@" 
                  + SQLCheckUtil.enquoteName(componentDB, false)
                  + " ae where APPLY_NAME=?"; 
					
	    prepStmt = emConnection.prepareStatement(appErrorsCountSQL);
        prepStmt.setString(1, componentName);

        rs = prepStmt.executeQuery();
      
        while( rs.next() )
        {
          streamsComp.setError(rs.getString(1));
        }
      }
      catch (SQLException sqlEX)
     {
       if( s_log.isDebugEnabled() )
       {
         s_log.debug(" EXCEPTION:: GETTING APPLY ERROR COUNT : " + sqlEX.toString());
       }
       // A failed count replaces the status with the exception text. The apply is then no longer
       // ENABLED and counts as an error in populatePathStatus.
       streamsComp.setStatus(sqlEX.toString());
     }
    }
    catch (SQLException sqlEX)
     {
       if( s_log.isDebugEnabled() )
       {
         s_log.debug(" EXCEPTION:: GETTING APPLY STATUS AND STATE: " + sqlEX.toString());
       }
       // Any failure of the main query likewise replaces the status with the exception text
       // instead of propagating.
       streamsComp.setStatus(sqlEX.toString());
     }
     finally
     {
       JDBCUtil.close(prepStmt, rs);
     }

  }

   /**
    * Populate appropriate details of Queue specific details such as enablement etc 
    * @param emConnection
    * @param repComp specific comp sent in as type "ReplicationComponent" cast into specific class within the method
    * @throws SQLException
    */
   private void populateQueueStatusAndState(EMConnection emConnection, ReplicationComponent repComp) throws SQLException 
   {
     PreparedStatement prepStmt = null;
     ResultSet rs = null;
     String compStatus = "";
     String compState = "";
     
     StreamsQueueComponent streamsComp = (StreamsQueueComponent)repComp;
     
     try
    {  
      String componentDB = streamsComp.getComponentDB();
      String componentName = streamsComp.getComponentName();

      String qName = componentName, sname ="", oname = "";

      if(qName != null)
      {
        // The name is split on '.': the first token is the owner and the second the queue name,
        // each with surrounding double quotes removed. For example, "OWN"."Q1" gives OWN and Q1. A
        // name without a dot leaves the name empty, no row matches, and the status is left as it
        // was.
        StringTokenizer tokenizer = new StringTokenizer(componentName, ".");
		if(tokenizer.hasMoreTokens())
		{
        sname = tokenizer.nextToken();
		sname = PerfAdvisorSQLUtil.getInstance().stripDoubleQuotes(sname);
		}
        if(tokenizer.hasMoreTokens())
         { 
			oname = tokenizer.nextToken();
			oname = PerfAdvisorSQLUtil.getInstance().stripDoubleQuotes(oname); //to strip off the double quotes if present
		 }
      }
      
      // The queue view is read over a link named after the component's database. Owner and name
      // are bound as plain values.
      String compStatusStateSQL = "select enqueue_enabled, dequeue_enabled from dba_queues@" + SQLCheckUtil.enquoteName(componentDB, false) + " where owner=? and name=?";

       prepStmt = emConnection.prepareStatement(compStatusStateSQL);
       prepStmt.setString(1, sname);
       prepStmt.setString(2, oname);

       rs = prepStmt.executeQuery();
      
       while( rs.next() )
       {
          String enqEnabled = rs.getString(1);
          String deqEnabled = rs.getString(2);
          String status = "";
          // YES for both directions produces "Enqueue Enabled, Dequeue Enabled", the exact text
          // populatePathStatus accepts as healthy when compared ignoring case. Any other
          // combination counts as an error.
          if(enqEnabled != null && enqEnabled.trim().equalsIgnoreCase("YES"))
            status = "Enqueue Enabled";
          else
            status = "Enqueue Disabled";

          if(deqEnabled != null && deqEnabled.trim().equalsIgnoreCase("YES"))
            status = status + ", Dequeue Enabled";
          else
            status = status + ", Dequeue Disabled";
          streamsComp.setStatus(status);
          streamsComp.setState(status);
        }
      }
    
       catch (SQLException sqlEX)
       {
        if( s_log.isDebugEnabled() )
        {
          s_log.debug(" EXCEPTION:: GETTING QUEUE STATUS AND STATE: " + sqlEX.toString());
        }
        // A failed lookup stores the exception text as the status, which populatePathStatus counts
        // as an error.
        streamsComp.setStatus(sqlEX.toString());
       }
       finally
       {
         JDBCUtil.close(prepStmt, rs);
       }
        
   }
   
   /**
    * Populates state and status of a GoldenGate replicat component
    * @param emConnection
    * @param repComp specific comp sent in as type "ReplicationComponent" cast into specific class within the method
    * @throws SQLException
    */
   public void populateGGXStreamReplicatStatusAndState(EMConnection emConnection, ReplicationComponent repComp) throws SQLException
   {
     PreparedStatement prepStmt = null;
     ResultSet rs = null;
     try
     {
       GGXStreamReplicatComponent streamsComp = (GGXStreamReplicatComponent)repComp;
       
       // Unlike the other populators, this query runs on the connected database itself without a
       // database link. The replicat name is matched through the inbound server name, and the last
       // row's state fills both fields.
       prepStmt = emConnection.prepareStatement("select state from gv$gg_apply_receiver ar, dba_goldengate_inbound ggi\n"
                                  +"where ar.apply_name=ggi.server_name\n"
                                  +"and ggi.replicat_name = ?");
      prepStmt.setString(1, streamsComp.getComponentName());
      rs = prepStmt.executeQuery();
      while(rs.next())
      {
        // set both state and status to the same value fetched
        String state = rs.getString(1);
        streamsComp.setState(state);
        streamsComp.setStatus(state);
      }
     }
     catch(SQLException ex)
     {
       if( s_log.isDebugEnabled() )
           {
             s_log.debug(" EXCEPTION in PerfAdvisorSQLUtil:populateGGXStreamReplicatStatusAndState:: " +ex.getMessage());
           }
           // Rethrown rather than stored in the status, so a failure here ends the scan through
           // populatePathComponentsState and populatePathStatus.
           throw ex;
     }
     finally
     {
       JDBCUtil.close(prepStmt, rs);
     }
   }
   /**
    * Method to populate latency and throughput details for the components in this path.
    * @param emConnection
    * @param streamsCompVector
    * @throws SQLException
    */
   public void populateCompoenentLatencyThroughput(EMConnection emConnection, Vector streamsCompVector) throws SQLException 
   {
     
    PreparedStatement prepStmt = null;
    ResultSet rs = null;

    try
    {
      // One query fetches the non-session statistics of the newest advisor run for all components,
      // and each row is matched against the path's components. The cost grows with rows times
      // components.
      prepStmt = emConnection.prepareStatement(" SELECT COMPONENT_NAME, COMPONENT_DB, COMPONENT_TYPE,STATISTIC_NAME, ROUND(STATISTIC_VALUE, 2)  "  
                                  + " FROM DBA_STREAMS_TP_COMPONENT_STAT "
                                  + " WHERE  ADVISOR_RUN_ID = (select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_COMPONENT_STAT)"
                                  + " AND  STATISTIC_NAME IN ('LATENCY', 'CAPTURE RATE', 'SEND RATE', 'MESSAGE APPLY RATE', 'ENQUEUE RATE') "
                                  + " AND SESSION_ID IS NULL AND SESSION_SERIAL# IS NULL "
                                  + " ORDER BY COMPONENT_ID, COMPONENT_NAME, COMPONENT_TYPE, STATISTIC_NAME " );

      
      rs = prepStmt.executeQuery();
     
      while(rs.next())
      {
        String innerCompName = rs.getString(1);
        String innerCompDB = rs.getString(2);
        String innerCompType = rs.getString(3);
        String statName = rs.getString(4);
        statName = statName.trim();
        String statValue = rs.getString(5);
        

        //Go through the streamsCompVector and try finding this guy
        for(int i = 0; i<streamsCompVector.size(); i++)
        {
          ReplicationComponent streamsComp = (ReplicationComponent)streamsCompVector.get(i);
          // Matching is by name, type and database, all ignoring case. A statistic for a component
          // outside this path finds no match and is ignored.
          if(streamsComp.getComponentName().equalsIgnoreCase(innerCompName)
            && streamsComp.getComponentType().equalsIgnoreCase(innerCompType) 
            && streamsComp.getCurrentDBName().equalsIgnoreCase(innerCompDB))
          {
            // Each type takes its own rate statistic as throughput, plus LATENCY for captures,
            // senders and applies. Queues get throughput only, and receivers get neither.
            if(innerCompType.equalsIgnoreCase("CAPTURE"))
            {
              if(statName.equals("CAPTURE RATE"))
                streamsComp.setThroughput(statValue);  
              else if(statName.equals("LATENCY"))
                streamsComp.setLatency(statValue);
            }
            else if(innerCompType.equalsIgnoreCase("PROPAGATION SENDER"))
            {
              if(statName.equals("SEND RATE"))
                streamsComp.setThroughput(statValue);  
              else if(statName.equals("LATENCY"))
                streamsComp.setLatency(statValue);
            }
            else if(innerCompType.equalsIgnoreCase("APPLY"))
            {
              if(statName.equals("MESSAGE APPLY RATE"))
                streamsComp.setThroughput(statValue);  
              else if(statName.equals("LATENCY"))
                streamsComp.setLatency(statValue);
            }
            else if(innerCompType.equalsIgnoreCase("QUEUE"))
            {
              if(statName.equals("ENQUEUE RATE"))
                streamsComp.setThroughput(statValue);  
            }
          }//if
        }
        
      }//While
    }//Try
    catch( SQLException sqlEX )
    {
      if( s_log.isDebugEnabled() )
      {
        s_log.debug(" EXCEPTION in PerfAdvisorSQLUtil:populateComponentTable: GET_COMP_LATENCY_THROUGHT: " +sqlEX.toString());
      }
      throw sqlEX;
    }
    finally
    {
      JDBCUtil.close( prepStmt, rs );
    }
  }
  
    
   /**
    * provides details specific to capture process more useful if its on the Downstream
    * @param emConnection
    * @param pDetails
    * @param repComp specific comp sent in as type "ReplicationComponent" cast into specific class within the method
    * @throws SQLException
    */
   private void populateCaptureDetails(EMConnection emConnection, PathDetails pDetails, ReplicationComponent repComp) throws SQLException 
   {
     PreparedStatement prepStmt = null;
     ResultSet rs = null;
     String pathName = "";
     String isCCA = "NO";
     String captureTypeQry = "";
     StreamsCaptureComponent streamsComp = (StreamsCaptureComponent)repComp;
     
     try
     {
       String captureName = streamsComp.getComponentName();
       String captureCompDB = streamsComp.getComponentDB();
       String sourceDB = "";
       String captureType = "";
       // The version check uses the connected database, not the capture's. On 11.1 or later a
       // sixth column maps OPTIMIZATION 0 to NO and any other value to YES, and that becomes the
       // combined-mode flag. Older connections leave the flag "NO".
       if(emConnection.isVersionEqualOrHigher("11.1"))
       {
       captureTypeQry = "select a.status, a.source_database, a. capture_type,  a.error_message,"
           + " b.state, DECODE(b.OPTIMIZATION,0, 'NO','YES') OPTIMIZATION"
           + " from dba_capture@" + SQLCheckUtil.enquoteName(captureCompDB, false) + " a, V$STREAMS_CAPTURE@" + SQLCheckUtil.enquoteName(captureCompDB, false) +" b"
           + " where a.capture_name=?" 
           + " and a.capture_name=b.capture_name(+) ";   
       }
       else
       {
           captureTypeQry = "select a.status, a.source_database, a. capture_type,  a.error_message,"
           + " b.state from dba_capture@" + SQLCheckUtil.enquoteName(captureCompDB, false) + " a, V$STREAMS_CAPTURE@" + SQLCheckUtil.enquoteName(captureCompDB, false) +" b"
           + " where a.capture_name=?" 
           + " and a.capture_name=b.capture_name(+) ";   
       }
      
       prepStmt = emConnection.prepareStatement(captureTypeQry);
       prepStmt.setString(1, captureName);

       rs = prepStmt.executeQuery();
      
       // Only the first row is read. With no row the source and capture type stay empty, so the
       // downstream test below fails, and the mode flag is not set on the component.
       if(rs.next())
       {
         streamsComp.setStatus(rs.getString(1));
         sourceDB = rs.getString(2);
         streamsComp.setSourceDBName(sourceDB);
         captureType = rs.getString(3);
         streamsComp.setCaptureType(captureType);
         streamsComp.setError(rs.getString(4));
         streamsComp.setState(rs.getString(5));
         if(emConnection.isVersionEqualOrHigher("11.1"))
         {
             isCCA = rs.getString(6);
         }
         streamsComp.setIsCaptureInCCAMode(isCCA);
       }
       
       // A capture is downstream when its database differs from its source database, ignoring case
       // and spaces, and its type is DOWNSTREAM. The path's source becomes the capture's source,
       // and the name gains a hop, for example SRC=>CAPDB=>DST:3.
       if(sourceDB != null && captureCompDB != null && captureType != null && !captureCompDB.trim().equalsIgnoreCase(sourceDB.trim()) && captureType.trim().equalsIgnoreCase("DOWNSTREAM"))
       {
         // capture runs on a downstream database: include it in the path name
         pDetails.setSourceComponentDB(sourceDB);
         pDetails.setDownstreamDB(captureCompDB);
         pathName = sourceDB  +"=>"+  captureCompDB  +"=>"+ pDetails.getDestComponentDB()+":"+ pDetails.getPathID();
         pDetails.setPathName( pathName );
       }
    }
    catch (SQLException sqlEX)
    {
     if( s_log.isDebugEnabled() )
     {
       s_log.debug(" EXCEPTION in PerfAdvisorSQLUtil:checkForCaptureType: " + sqlEX.toString());
     }
     // Failures are appended to the status, not thrown, so the path scan continues and this
     // component counts as an error.
     streamsComp.setStatus(streamsComp.getStatus() + sqlEX.toString());
    }
    finally
    {
      JDBCUtil.close(prepStmt, rs);
    }
  }
  private String isApplyInCCAMode(EMConnection emConnection, ReplicationComponent repComp) throws SQLException
  {
    PreparedStatement prepStmt = null;
    ResultSet rs = null;  
    String isCCA = "";
    String applyCCAModeQry = "";

    StreamsApplyComponent streamsComp = (StreamsApplyComponent)repComp;
    
    try
    {
        // Combined mode is detected only on 11.1 or later connections, as a reader row with a
        // proxy session for this apply. Otherwise the result is an empty string, not "NO".
        if(emConnection.isVersionEqualOrHigher("11.1"))
        {
        String applyName = streamsComp.getComponentName();
        String applyCompDB = streamsComp.getComponentDB();
        applyCCAModeQry = "SELECT APPLY_NAME, PROXY_SID, PROXY_SERIAL, PROXY_SPID, CAPTURE_BYTES_RECEIVED FROM V$STREAMS_APPLY_READER@" + SQLCheckUtil.enquoteName(applyCompDB, false)
                        + " WHERE proxy_sid IS NOT NULL AND apply_name = ?";
        
       
        prepStmt = emConnection.prepareStatement(applyCCAModeQry);
        prepStmt.setString(1, applyName);
        
        rs = prepStmt.executeQuery();
         
        // The component flag is written only when it is YES. The flag on a non-matching apply
        // keeps its default.
        if(rs.next())
        {
            isCCA = "YES";
            streamsComp.setIsApplyInCCAMode(isCCA);
        }
        }
    }
    catch (SQLException sqlEX)
    {
     if( s_log.isDebugEnabled() )
     {
       s_log.debug(" EXCEPTION in StreamsStatusUtil:isApplyInCCAMode: " + sqlEX.toString());
     }
     streamsComp.setStatus(streamsComp.getStatus() + sqlEX.toString());
    }
    finally
    {
      JDBCUtil.close(prepStmt, rs);
    }
    // Returns "YES" or an empty string. On a query failure it returns empty and the error text is
    // appended to the status.
    return isCCA;
  }
  private String isXStreamsApply(EMConnection emConnection, ReplicationComponent repComp) throws SQLException
  {
    String isXStreamApply = "";

    StreamsApplyComponent streamsComp = (StreamsApplyComponent)repComp;
    String purpose = streamsComp.getPurpose();
    
    // Reads the purpose set by populatePathComponentsState. The comparison trims and ignores case,
    // so "Xstream Out" from getApplyPurpose matches here.
    if(purpose != null && purpose.trim().equalsIgnoreCase("XSTREAM OUT"))
    {
        streamsComp.setIsXStreamOutApply("YES");
        isXStreamApply = "YES";
    }
    else if(purpose != null && purpose.trim().equalsIgnoreCase("XSTREAM IN"))
    {
        streamsComp.setIsXStreamInApply("YES");
        isXStreamApply = "YES";
    }
    return isXStreamApply;
  }
  
  private String getCapturePurpose(EMConnection emConnection, String componentName, String componentDB) throws SQLException
  {
    PreparedStatement prepStmt = null;
    ResultSet rs = null;  
    String purpose = "";
    String checkXStreamApplyQry = "";
    
    try
    {
        if(emConnection.isVersionEqualOrHigher("11.2.0.2"))
        {
        String captureName = componentName;
        String captureCompDB = componentDB;
        checkXStreamApplyQry = "select purpose from dba_capture@" + SQLCheckUtil.enquoteName(captureCompDB, false)
                        + " WHERE capture_name = ?";
        
       
        prepStmt = emConnection.prepareStatement(checkXStreamApplyQry);
        prepStmt.setString(1, captureName);
        
        rs = prepStmt.executeQuery();
         
        if(rs.next())
        {
            purpose = rs.getString(1);
        }
        }
        else
        {
           purpose = "STREAMS CAPTURE"; 
        }
    }
    catch (SQLException sqlEX)
    {
     if( s_log.isDebugEnabled() )
     {
       s_log.debug(" EXCEPTION in StreamsStatusUtil:getCapturePurpose: " + sqlEX.toString());
     }
    }
    finally
    {
      JDBCUtil.close(prepStmt, rs);
    }
    // SQL failures are logged and swallowed, so the purpose is empty and the caller falls back to
    // the base capture class.
    return purpose;
  }
  
  private String getApplyPurpose(EMConnection emConnection, String componentName, String componentDB) throws SQLException
  {
    PreparedStatement prepStmt = null;
    ResultSet rs = null;  
    String purpose = "";
    String checkXStreamApplyQry = "";
    
    try
    {
        // Same scheme as getCapturePurpose but with an 11.2 threshold. An older connection gets a
        // fixed value, and a failed or empty lookup returns an empty purpose, leading to the base
        // apply class.
        if(emConnection.isVersionEqualOrHigher("11.2"))
        {
        String applyName = componentName;
        String applyCompDB = componentDB;
        checkXStreamApplyQry = "select purpose from dba_apply@" + SQLCheckUtil.enquoteName(applyCompDB, false)
                        + " WHERE apply_name = ?";
        
       
        prepStmt = emConnection.prepareStatement(checkXStreamApplyQry);
        prepStmt.setString(1, applyName);
        
        rs = prepStmt.executeQuery();
         
        if(rs.next())
        {
            purpose = rs.getString(1);
        }
        }
        else
        {
           purpose = "STREAMS APPLY"; 
        }
    }
    catch (SQLException sqlEX)
    {
     if( s_log.isDebugEnabled() )
     {
       s_log.debug(" EXCEPTION in StreamsStatusUtil:getApplyPurpose: " + sqlEX.toString());
     }
    }
    finally
    {
      JDBCUtil.close(prepStmt, rs);
    }
    return purpose;
  }
}
