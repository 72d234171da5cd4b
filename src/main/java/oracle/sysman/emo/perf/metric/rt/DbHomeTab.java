/*
 * Builds the single-row result for a database home page by merging several agent metrics for one
 * database target into fixed logical columns. getData opens a repository connection and looks up
 * the target's database version and MCResponse property, each cached per target in this instance.
 * It then calls _getAllData, which uses those two strings to choose the metric queries, sends them
 * through a TMClient at the agent URL that EMDLocator finds, and wraps the replies in a
 * MetricResultSet. getData reads the wait-bottleneck, host load, SQL response and incident meter
 * results by position, puts sentinel defaults where a result, row or column is missing, and stores
 * the row with setMetricResult. An exception in any of these steps is caught, and its message goes
 * into the error_msg column instead of being thrown.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.util.EMDLocator;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMCollectionResultList;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.comm.ExceptionTranslator;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.MetricResultSet;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTargetFactory;

/**
 * The query objects and lookup maps below live as long as the instance, so they are built or
 * filled once and reused on later collections of the same target.
 */
public class DbHomeTab extends MetricCached
{
  // Instance variables
  private boolean m_hostQueryConstructed = false;
  /**
   * Lookup caches keyed by "targetName::targetType". Each map is created on its first lookup. Only
   * values actually read from the repository are stored, so a fallback result is queried again on
   * the next call.
   */
  private HashMap m_dbVersionMap;
  private HashMap m_dbMetadataVersionMap;
  private HashMap m_MCResponseMap;

  // Outgoing Tab columns
  public final static String CPU_SESSION_COUNT_COL  = "user_cpu_time_cnt";
  public final static String WAIT_SESSION_COUNT_COL = "other_wait_cnt";
  public final static String IO_SESSION_COUNT_COL   = "userio_wait_cnt";
  public final static String AVG_INST_CPU_COL       = "avg_user_cpu_time_pct";
  public final static String HOST_CPU_USAGE_PCT_COL = "host_cpu_usage_pct";

  public final static String ADDM_TASK_ID_COL       = "task_id";
  public final static String ADDM_START_TIME_COL    = "start_time";
  public final static String ADDM_END_TIME_COL      = "end_time";
  public final static String ADDM_FINDINGS_COL      = "finding_id";
  public final static String ADDM_FINDINGS_COUNT_COL= "findings_count";

  /**
   * "time" is read for every MCResponse value that triggers the query. "baselineTime" and
   * "currentTime" are read only for MCRESPONSE_10_2_0_1.
   */
  public final static String SQL_RESPONSE_TIME_COL  = "time";
  public final static String SQL_RESPONSE_BASELINE_COL = "baselineTime";
  public final static String SQL_RESPONSE_COLLECTION_COL = "currentTime";

  /**
   * getData tries cpuQLen first, then cpuLoad_1min, then cpuLoad, and writes whichever it finds
   * under the cpuLoad logical column.
   */
  public final static String CPU_LOAD_COL           = "cpuLoad";
  public final static String CPU_LOAD_1MIN_COL      = "cpuLoad_1min";
  public final static String CPU_QLEN_COL           = "cpuQLen";
  
  /**
   * Paging is read from pgScanRate, or from pgTrnsfrRate when the scan rate column is absent, and
   * is always written under pgScanRate.
   */
  public final static String PG_SCAN_RATE_COL       = "pgScanRate";
  public final static String PG_TRANSFER_RATE_COL   = "pgTrnsfrRate";
  
  public final static String INCIDENT_METER_SEVERITY_COL = "SEVERITY_INDEX";
  public final static String INCIDENT_METER_CRITICAL_COL = "CRITICAL_INCIDENTS";
  public final static String INCIDENT_METER_WARNING_COL = "WARNING_INCIDENTS";

  // Logical Tab columns
  public final static String LOGICAL_CPU_SESSION_COUNT_COL  = CPU_SESSION_COUNT_COL;
  /**
   * Apart from responseVersion, each logical name is the same string as an outgoing column. Values
   * set under a logical name therefore land in the matching s_header column.
   */
  public final static String LOGICAL_WAIT_SESSION_COUNT_COL = WAIT_SESSION_COUNT_COL;
  public final static String LOGICAL_IO_SESSION_COUNT_COL   = IO_SESSION_COUNT_COL;
  public final static String LOGICAL_AVG_INST_CPU_COL       = AVG_INST_CPU_COL;
  public final static String LOGICAL_HOST_CPU_USAGE_COL     = HOST_CPU_USAGE_PCT_COL;

  public final static String LOGICAL_ADDM_TASK_ID_COL       = ADDM_TASK_ID_COL;
  public final static String LOGICAL_ADDM_START_TIME_COL    = ADDM_START_TIME_COL;
  public final static String LOGICAL_ADDM_END_TIME_COL      = ADDM_END_TIME_COL;
  public final static String LOGICAL_ADDM_FINDINGS_COUNT_COL= ADDM_FINDINGS_COUNT_COL;

  public final static String LOGICAL_SQL_RESPONSE_TIME_COL  = SQL_RESPONSE_TIME_COL;
  public final static String LOGICAL_SQL_RESPONSE_BASELINE_COL = SQL_RESPONSE_BASELINE_COL;
  /**
   * Receives the raw MCResponse property string. This is "" when the property is missing or its
   * lookup failed.
   */
  public final static String LOGICAL_SQL_RESPONSE_VERSION_COL    = "responseVersion";

  public final static String LOGICAL_CPU_LOAD_COL           = CPU_LOAD_COL;
  public final static String LOGICAL_PAGING_COL             = PG_SCAN_RATE_COL;

  public final static String LOGICAL_INCIDENT_METER_SEVERITY_COL = INCIDENT_METER_SEVERITY_COL;
  public final static String LOGICAL_INCIDENT_METER_CRITICAL_COL = INCIDENT_METER_CRITICAL_COL;
  public final static String LOGICAL_INCIDENT_METER_WARNING_COL = INCIDENT_METER_WARNING_COL;

  /**
   * Holds null after a clean collection, or otherwise the message of the exception that was
   * caught.
   */
  public final static String ERROR_MSG_COL          = "error_msg";

  // Metrics involved
  public final static String METRIC_WAIT_BOTTLENECKS= "wait_bottlenecks";
  public final static String METRIC_LATEST_HDM_FINDINGS = "latest_hdm_findings";
  public final static String METRIC_LATEST_HDM_RUN = "latest_hdm_run";
  public final static String METRIC_SQL_RESPONSE    = "sql_response";
  /**
   * Queried against a target of type "host" named after the database target's host name, not
   * against the database target itself.
   */
  public final static String METRIC_HOST_LOAD       = "Load";
  public final static String METRIC_INCIDENT_METER  = "incident_meter";
  
  // Indices into the results
  private final static int INDEX_WAIT_BOTTLENECKS  = 0;
  /**
   * These positions assume every query was sent. The wrapper built in _getAllData maps them around
   * a missing host query. getData reads the incident meter from INDEX_SQL_RESPONSE when the SQL
   * response query was not sent.
   */
  private final static int INDEX_HOST              = 1;
  private final static int INDEX_SQL_RESPONSE      = 2;
  private final static int INDEX_INCIDENT_METER    = 3;

  // m_MCResponse values
  //
  public static final String MCRESPONSE_NOT_CONFIGURED           = "0";

  /**
   * Compared as strings with the MCResponse target property. Only "1", "2" and "3" cause the
   * sql_response metric to be queried. "0" and the "" fallback skip it.
   */
  public static final String MCRESPONSE_PRE_10_2                 = "1";

  public static final String MCRESPONSE_10_2_0_0                 = "2";

  public static final String MCRESPONSE_10_2_0_1 = "3";

  // Type header for DbHomeTab
  private final static TypeHeader s_header;
  /**
   * The header is built once and shared by every result this class returns. Each setValue in
   * getData uses one of these column names, so a new logical column needs a matching entry here.
   */
  static
  {
    // Set up the DbHomeTab metric results type header
    // (TYPES[1] is the string type, TYPES[0] the numeric type)
    //
    s_header = new TypeHeader();
    s_header.addColType(new MetricColType(ERROR_MSG_COL,            Metric.TYPES[1], 0));
    
    s_header.addColType(new MetricColType(CPU_SESSION_COUNT_COL,      Metric.TYPES[0],    0));
    s_header.addColType(new MetricColType(WAIT_SESSION_COUNT_COL,     Metric.TYPES[0],    0));
    s_header.addColType(new MetricColType(IO_SESSION_COUNT_COL,       Metric.TYPES[0],    0));
    s_header.addColType(new MetricColType(AVG_INST_CPU_COL,           Metric.TYPES[0],    0));
    s_header.addColType(new MetricColType(HOST_CPU_USAGE_PCT_COL,     Metric.TYPES[0],    0));

    // The ADDM columns, including the findings count, are declared with the string type.
    s_header.addColType(new MetricColType(ADDM_TASK_ID_COL,           Metric.TYPES[1], 0));
    s_header.addColType(new MetricColType(ADDM_START_TIME_COL,        Metric.TYPES[1], 0));
    s_header.addColType(new MetricColType(ADDM_END_TIME_COL,          Metric.TYPES[1], 0));
    s_header.addColType(new MetricColType(ADDM_FINDINGS_COUNT_COL,    Metric.TYPES[1], 0));

    s_header.addColType(new MetricColType(SQL_RESPONSE_TIME_COL,      Metric.TYPES[0],    0));
    s_header.addColType(new MetricColType(SQL_RESPONSE_BASELINE_COL,  Metric.TYPES[0],    0));
    s_header.addColType(new MetricColType(LOGICAL_SQL_RESPONSE_VERSION_COL, Metric.TYPES[1], 0));
    
    s_header.addColType(new MetricColType(CPU_LOAD_COL,               Metric.TYPES[0],    0));
    s_header.addColType(new MetricColType(PG_SCAN_RATE_COL,           Metric.TYPES[0],    0));
    
    // The severity index is carried as a string, while the two incident counts are numeric.
    s_header.addColType(new MetricColType(INCIDENT_METER_SEVERITY_COL,  Metric.TYPES[1], 0));
    s_header.addColType(new MetricColType(INCIDENT_METER_CRITICAL_COL,  Metric.TYPES[0],    0));
    s_header.addColType(new MetricColType(INCIDENT_METER_WARNING_COL,   Metric.TYPES[0],    0));
  }

  /**
   * Messages from this class are logged under the DbMetricCollectorTarget category name, not under
   * this class's own name.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance(
    "oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget");    

       
  /** getData - Override of MetricCached.getData to retrieve all data values that can
   *            be updated shortly. Constructs a new MetricResult for the Tab, but
   *            populates it with values retrieved from the EMD.
   * @param collectDate Date (w.r.t. agent itself)
   * @param clientContext Object from Metric framework
   */
  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {
    MetricResultSet resultSet = null; // set of results
    MetricResult    result    = null; // result in process
    MetricResult    logicalResult = null; // logical result to be returned
    // Instance of the target
    DbMetricCollectorTarget target = (DbMetricCollectorTarget) getCollectorThread().getTarget();
    MetricCollectorTargetFactory factory = target.getTargetFactory();
    ConnectionService connSvc = factory.getConnectionService();
    // One private connection serves all three repository lookups and is closed in the finally
    // block whether the collection succeeds or fails.
    Connection conn = null;
    ValueRow logicalRow = null;
    // Array to store error strings
    ArrayList errorList = new ArrayList(5);

    try
    {
      // Check the version
      //
      conn = connSvc.getPrivateConnection();
      boolean bIsMetaDataVersion4OrHigher =
	VersionUtil.compareVersion(getDBMetadataVersion(conn, target.getTargetName(), target.getTargetType()),
				   "3.5") >= 0?true:false;
      boolean bR1ADDMInitialized = false; 

      // Neither lookup throws. On failure they return "8.0" and "" respectively, so the query
      // selection below always has strings to compare.
      String version = getDBVersion(conn, target.getTargetName(), target.getTargetType());
      String MCResponse = getMCResponseVersion(conn, target.getTargetName(), target.getTargetType());

      // New logical MetricResult
      logicalResult = new MetricResult();
      logicalResult.setTypeHdr(s_header);

      // The row is created before the agent call. If _getAllData or a later step throws, the row
      // still exists to receive the error message.
      logicalRow = addValueRow(logicalResult);
      // Set compute time
      logicalResult.setComputeTime(collectDate.getTime());

      // A null set means EMDLocator found no agent URL. The exception thrown next is caught below,
      // and its text becomes error_msg.
      resultSet  = _getAllData(collectDate, clientContext, version, MCResponse);
      if (resultSet == null)
      {
        throw new Exception("Agent URL could not be located for target " + target.getTargetName());
      }
      
      // -1 marks a value as unavailable. getNumValue also returns -1 when a read fails, so a
      // missing value and a failed read look the same downstream.
      float cpu_session_count = -1.0F;
      float wait_session_count = -1.0F;
      float io_session_count = -1.0F;
      float instance_cpu_usage = -1.0F;
      float host_cpu_usage = -1.0F;

      // Process data for the WaitBottlenecks metric.
      //
      result = resultSet.getResult(INDEX_WAIT_BOTTLENECKS);
      // A missing or empty result only logs. The five counters keep -1 and are still written
      // below.
      if ((result == null) || (result.getValueRows() == null) ||
          (result.getValueRows().isEmpty())) {
            s_log.debug("DbHomeTab.getData: INDEX_WAIT_BOTTLENECKS result is null");
      }
      else {            
        // Reference the last row, only if it is non-null.

        ValueRow row = (ValueRow) result.getValueRows().lastElement();

        if (row != null) 
        {
          // Each column is read only when the result's header contains it. Absent columns keep
          // their -1 default.
          if (result.findColPos(CPU_SESSION_COUNT_COL) > -1)
          {
            cpu_session_count = getNumValue(row, CPU_SESSION_COUNT_COL);
          }

          if (result.findColPos(WAIT_SESSION_COUNT_COL) > -1)
          {
            wait_session_count = getNumValue(row, WAIT_SESSION_COUNT_COL);
          }

          if (result.findColPos(IO_SESSION_COUNT_COL) > -1)
          {
            io_session_count = getNumValue(row, IO_SESSION_COUNT_COL);
          }

          if (result.findColPos(AVG_INST_CPU_COL) > -1)
          {
            instance_cpu_usage = getNumValue(row, AVG_INST_CPU_COL);
          }

          if (result.findColPos(HOST_CPU_USAGE_PCT_COL) > -1)
          {
            host_cpu_usage = getNumValue(row, HOST_CPU_USAGE_PCT_COL);
          }                
        } else s_log.debug("DbHomeTab.getData: INDEX_WAIT_BOTTLENECKS row is null");
      }

      // These are written unconditionally, so the row always carries all five wait columns even
      // when the metric returned nothing.
      logicalRow.setValue(LOGICAL_CPU_SESSION_COUNT_COL,cpu_session_count);
      logicalRow.setValue(LOGICAL_WAIT_SESSION_COUNT_COL,wait_session_count);
      logicalRow.setValue(LOGICAL_IO_SESSION_COUNT_COL,io_session_count);
      logicalRow.setValue(LOGICAL_AVG_INST_CPU_COL,instance_cpu_usage);                 
      logicalRow.setValue(LOGICAL_HOST_CPU_USAGE_COL,host_cpu_usage);

      // Process data for the Load metric.
      float logical_cpu_load = -1.0F;
      float logical_paging = -1.0F;                   
        
      // When no host query was sent because the target has no host name, the wrapper returns null
      // for this position and both host values stay -1.
      result = resultSet.getResult(INDEX_HOST);
      if ((result == null) || (result.getValueRows() == null) || (result.getValueRows().isEmpty())) {
        s_log.debug("DbHomeTab.getData: INDEX_HOST result is null");
      }
      else {
        // Host values come from the first row, while the wait values above come from the last row.
        ValueRow row = (ValueRow) result.getValueRows().firstElement();

        if (row != null) {

          // Preference order when several columns exist: with both cpuQLen and cpuLoad present,
          // cpuQLen is used and cpuLoad is ignored.
          if (result.findColPos(CPU_QLEN_COL) > -1)
          {
            logical_cpu_load = getNumValue(row, CPU_QLEN_COL);
          }
          else if (result.findColPos(CPU_LOAD_1MIN_COL) > -1)
          {
            logical_cpu_load = getNumValue(row, CPU_LOAD_1MIN_COL);
          }
          else if (result.findColPos(CPU_LOAD_COL) > -1)
          {
            logical_cpu_load = getNumValue(row, CPU_LOAD_COL);
          }

          // A scan rate column, when present, wins over the transfer rate. With neither present,
          // paging stays -1.
          if (result.findColPos(PG_SCAN_RATE_COL) > -1)
          {
            logical_paging = getNumValue(row, PG_SCAN_RATE_COL);
          }
          else if (result.findColPos(PG_TRANSFER_RATE_COL) > -1)
          {
            logical_paging = getNumValue(row, PG_TRANSFER_RATE_COL);
          }                  
        } else s_log.debug("DbHomeTab.getData: INDEX_HOST row is null");
      }

      logicalRow.setValue(LOGICAL_CPU_LOAD_COL,logical_cpu_load);
      logicalRow.setValue(LOGICAL_PAGING_COL,logical_paging);

      // Process data for the Sql Response Time metric.
      float sql_response_time = -5.0F;
      // -5 marks "not queried or column absent", which keeps it apart from the -1 that getNumValue
      // returns on a failed read.
      float sql_response_baseline = -5.0F;

      // The incident meter result follows the sql response result only when that one was queried
      int incidentMeterIndex = INDEX_SQL_RESPONSE;

      if ( -1 != VersionUtil.compareVersion( version, "9.0" ) &&
           ( MCRESPONSE_PRE_10_2.equals(MCResponse) || MCRESPONSE_10_2_0_0.equals(MCResponse) || MCRESPONSE_10_2_0_1.equals(MCResponse) ))
      {
        incidentMeterIndex = INDEX_INCIDENT_METER;

        result = resultSet.getResult(INDEX_SQL_RESPONSE);
        if ((result == null) || (result.getValueRows() == null) || (result.getValueRows().isEmpty())) {
              s_log.debug("DbHomeTab.getData: SQL_RESPONSE result is null");
        }
        else {
          ValueRow row = (ValueRow) result.getValueRows().firstElement();

          if (row != null) {

			if ( MCRESPONSE_10_2_0_1.equals(MCResponse))
			{
              if (result.findColPos(SQL_RESPONSE_TIME_COL) > -1)
              {
                sql_response_time = getNumValue(row, SQL_RESPONSE_TIME_COL);
              }
              if ( sql_response_time >= 0.0F )
              {
                if (result.findColPos(SQL_RESPONSE_BASELINE_COL) > -1)
                {
                  sql_response_baseline = getNumValue(row, SQL_RESPONSE_BASELINE_COL);
                }
                if (result.findColPos(SQL_RESPONSE_COLLECTION_COL) > -1)
                {
                  sql_response_time = getNumValue(row, SQL_RESPONSE_COLLECTION_COL);
                }
              }
              else if ( sql_response_time > -1.0F )
              {
                // Worked example: time -0.25 gives Math.round(-2.5), which rounds half up to -2.
                sql_response_time  = Math.round(sql_response_time * 10);
              }
			} else
			{
              // Other MCResponse values read only time, so the baseline stays at -5.
              if (result.findColPos(SQL_RESPONSE_TIME_COL) > -1)
			  {
                sql_response_time = getNumValue(row, SQL_RESPONSE_TIME_COL);
			  }
			}

          } else s_log.debug("DbHomeTab.getData: SQL_RESPONSE row is null");
        }
      }

      // When the SQL response was not queried, the row still receives -5 for both time and
      // baseline.
      logicalRow.setValue(LOGICAL_SQL_RESPONSE_TIME_COL,sql_response_time);
      logicalRow.setValue(LOGICAL_SQL_RESPONSE_BASELINE_COL,sql_response_baseline);
      logicalRow.setValue(LOGICAL_SQL_RESPONSE_VERSION_COL,MCResponse);

      if (s_log.isEnabledFor(Log4jLevel.DEBUG)) {
          s_log.debug("DbHomeTab.getData: SQLResponse.time = " + sql_response_time);
          s_log.debug("DbHomeTab.getData: SQLResponse.baseline = " + sql_response_baseline);
          s_log.debug("DbHomeTab.getData: SQLResponse.version = " + MCResponse);
      }

      // Process data for the Incident Meter metric.
      String incident_meter_severity = "NORMAL";
      // Without incident data, the row reports NORMAL severity with zero critical and zero warning
      // counts.
      float incident_meter_critical = 0.0F;
      float incident_meter_warning = 0.0F;        

      // Incident meter data is only relevant for 11g onward
      
      if ( -1 != VersionUtil.compareVersion( version, "11.1" ) )
      {
        // Example: version "11.2", MCResponse "0", host query present. The queries are wait, host
        // and incident, so incidentMeterIndex 2 is the incident result. Without a host query, the
        // wrapper shifts position 2 down to 1.
        result = resultSet.getResult(incidentMeterIndex);
        if ((result != null) && (result.getValueRows() != null) && (!result.getValueRows().isEmpty())) {
          ValueRow row = (ValueRow) result.getValueRows().firstElement();

          if (row != null) {
            if (result.findColPos(INCIDENT_METER_SEVERITY_COL) > -1)
            {
              // The cell may hold null, which becomes NORMAL when the value is written below.
              incident_meter_severity = (String)row.getValue(INCIDENT_METER_SEVERITY_COL);
            }

            if (result.findColPos(INCIDENT_METER_CRITICAL_COL) > -1)
            {
              incident_meter_critical = getNumValue(row, INCIDENT_METER_CRITICAL_COL);
            }

            if (result.findColPos(INCIDENT_METER_WARNING_COL) > -1)
            {
              incident_meter_warning = getNumValue(row, INCIDENT_METER_WARNING_COL);
            }                    
          } 
        } 
      }
      
      // A null severity from the row is replaced by NORMAL so the string column is never left null
      // by this step.
      logicalRow.setValue(LOGICAL_INCIDENT_METER_SEVERITY_COL, ((incident_meter_severity == null) ? "NORMAL" : incident_meter_severity));
      logicalRow.setValue(LOGICAL_INCIDENT_METER_CRITICAL_COL, incident_meter_critical);
      logicalRow.setValue(LOGICAL_INCIDENT_METER_WARNING_COL, incident_meter_warning);

    } // end try
    catch (Exception e) {
      // This catches exceptions from every step above, including those the result wrapper rethrows
      // through ExceptionTranslator. Only the exception's text is kept.
      handleException(e, errorList);
    }
    finally {
      JDBCUtil.close(conn);
    }

    //
    // Update error-messages column based on errors caught while running queries
    //
    if(logicalRow != null) 
    {
      // The catch runs at most once per call, so errorList holds either no message or exactly one.
      if(0 == errorList.size()) logicalRow.setValue(ERROR_MSG_COL, (String)null);
      else logicalRow.setValue(ERROR_MSG_COL, (String) errorList.get(0));
    }

    // If the failure came before logicalResult was created, null is both stored and returned.
    setMetricResult(logicalResult);

    return logicalResult;
  } // end getData()

  /**
   * Falls back to toString when an exception carries no message, so the list never receives a null
   * entry. The stack trace is logged only at DEBUG level.
   */
  private void handleException(Exception e, ArrayList list) {
    list.add((e.getMessage() != null) ? e.getMessage() : e.toString());
    if (s_log.isEnabledFor(Log4jLevel.DEBUG)) 
    {
      s_log.debug(e, e);
    }
  }

    /**
     * _getAllData - Gets all the data for DB Console home page
     *
     * @param collectDate Date (w.r.t. agent itself)
     * @param clientContext Object from Metric framework
     */

  private MetricResultSet _getAllData(Date collectDate, final Object clientContext, String version, String MCResponse) throws Exception {

    // Stays null when no agent URL is found, and getData treats that null as an error.
    MetricResultSet result = null;// results of wait bottlenecks metrics.

    try {

      // Instance of the target
      DbMetricCollectorTarget target =(DbMetricCollectorTarget) getCollectorThread().getTarget();

    // Construct a collection of query objects

    Vector queries = new Vector(4);
    // The wait-bottlenecks query is always added first, so its reply is always at position 0.
    queries.add(_getWaitBottlenecksQuery());
    // _getHostQuery caches its answer, so the second call returns the same object without another
    // host-name lookup.
    final boolean hasHostQuery = (_getHostQuery() != null);
    if (hasHostQuery) queries.add(_getHostQuery());

    // This condition must stay identical to the one getData uses to choose incidentMeterIndex.
    if (-1 != VersionUtil.compareVersion( version, "9.0" ) &&
        ( MCRESPONSE_PRE_10_2.equals(MCResponse) || MCRESPONSE_10_2_0_0.equals(MCResponse) || MCRESPONSE_10_2_0_1.equals(MCResponse) ))
    {
      queries.add( _getSqlResponseQuery() );
    }

    // The incident meter query is added last, after the optional host and SQL response queries.
    if (-1 != VersionUtil.compareVersion( version, "11.1" ) )
    {
      queries.add( _getIncidentMeterQuery() );
    }

    MetricCollectorTargetFactory factory = target.getTargetFactory();
    ConnectionService connSvc = factory.getConnectionService();

    // The agent URL is resolved from the repository connection service for this target's name and
    // type.
    String url = EMDLocator.locateEMD(connSvc , target.getTargetName(), target.getTargetType());

    if (null != url && null != queries)
    {
        // metrics and inputs are filled in query order, so the agent's results line up with the
        // positions getData expects.
        List<MetricID> metrics = new ArrayList<MetricID> ();
        List<TMMetricInput> inputs = new ArrayList<TMMetricInput> ();

        Iterator i =  queries.iterator();
        while(i.hasNext())
        {
            MetricQuery query = (MetricQuery) i.next(); 
            metrics.add(MetricID.generateID(TargetID.generateID(query.getTargetType(), query.getTargetName()), query.getMetricName()));
            inputs.add(query.toTMMetricInput());
        }

        TMClient tmClient = TMClientFactory.getTMClient(url);
        final TMCollectionResultList collectionResultList = tmClient.getMetricCollectionResults(metrics, inputs, false);

        // The wrapper builds results on demand. Each getResult call creates a new MetricResult
        // around the stored collection result.
        result = new MetricResultSet(){
                    public int getNumResults()
                    {
                        // This is the count of results actually returned, not counting the
                        // position reserved for a missing host query.
                        return collectionResultList.size();
                    }

                    public MetricResult getResult(int pos) throws MetricGetException, NoSuchTargetException, NoSuchMetricException, OperationException{
                        TMCollectionResult result = null;
                        // Without a host query, position 1 has no result and yields null, and
                        // higher positions shift down by one. Example: getResult(3) reads index 2.
                        if (!hasHostQuery && pos >= INDEX_HOST)
                        {
                            if (pos == INDEX_HOST) return null;
                            pos--;
                        }
                        try
                        {
                            // The return type is MetricResult, so wrap the collection result
                            // in a new MetricResult instance.
                            return new MetricResult(collectionResultList.getResult(pos));
                        }
                        catch(ClientException x)
                        {
                            // A client-side failure is converted by ExceptionTranslator into the
                            // exception types that getResult declares.
                            return new ExceptionTranslator(x).rethrowGetMetricResult();
                        }
                    }
                };
    }

    } catch ( Exception e ) {
       // The exception is rethrown unchanged to getData, where it becomes error_msg.
       throw e;
    }

    return result;
  } // end _getAllData()

  /**
   * Query objects are built on first use and then reused on every collection.
   */
  private MetricQuery m_waitBottlenecksQuery;
  private MetricQuery m_hdmFindingsQuery;
  private MetricQuery m_sqlResponseQuery;
  private MetricQuery m_hostQuery;
  private MetricQuery m_incidentMeterQuery;

  /** _getWaitBottlenecksQuery - Lazy constructor of query on Wait Bottlenecks
   *                   metric for DbHomeTab
   */
  private MetricQuery _getWaitBottlenecksQuery()
  {
    // Target type, name and metric are fixed for the instance, so one query object serves all
    // collections.
    if (m_waitBottlenecksQuery == null) {

      // Get target
      DbMetricCollectorTarget target = (DbMetricCollectorTarget)getCollectorThread().getTarget();
      // Construct
      m_waitBottlenecksQuery = new MetricQuery(target.getTargetType(), target.getTargetName(),
                                               METRIC_WAIT_BOTTLENECKS);
    }
    return m_waitBottlenecksQuery;
  }

  /** _getHostQuery - Lazy constructor of query on Host
   *                  metric for DbHomeTab
   */
  private MetricQuery _getHostQuery()
  {
    // The flag keeps a null host name from being looked up again on each call. Once checked, a
    // target without a host never gets a host query.
    if (m_hostQuery == null && !m_hostQueryConstructed) { // if needed

      // Get target
      DbMetricCollectorTarget target = (DbMetricCollectorTarget)getCollectorThread().getTarget();
      String hostname = target.getHostName();
      if (hostname != null)
      {
        // Construct
        m_hostQuery = new MetricQuery("host", target.getHostName(),
                                        METRIC_HOST_LOAD);
      }

      // The flag is set whether or not a query was built, so a null m_hostQuery from then on means
      // the target has no host query.
      m_hostQueryConstructed = true;
    }
    return m_hostQuery;
  }

  /** _getSqlResponseQuery - Lazy constructor of query on Sql Response
   *                  metric for DbHomeTab
   */

  private MetricQuery _getSqlResponseQuery() {
    // Built only when _getAllData decides the SQL response metric applies.
    if (m_sqlResponseQuery == null) { // if needed

      // Get target
      DbMetricCollectorTarget target =
        (DbMetricCollectorTarget)getCollectorThread().getTarget();
      // Construct
      m_sqlResponseQuery = new MetricQuery(target.getTargetType(), target.getTargetName(),
                                             METRIC_SQL_RESPONSE);
    }
    return m_sqlResponseQuery;
  }

  /** _getIncidentMeterQuery() - Lazy constructor of query on incident meter metric
   */
  
  private MetricQuery _getIncidentMeterQuery() {
    // Built only for versions that VersionUtil does not rank below 11.1.
    if (m_incidentMeterQuery == null) { // if needed

      // Get target
      DbMetricCollectorTarget target =
        (DbMetricCollectorTarget)getCollectorThread().getTarget();
      // Construct
      m_incidentMeterQuery = new MetricQuery(target.getTargetType(), target.getTargetName(),
                                             METRIC_INCIDENT_METER);
    }
    return m_incidentMeterQuery;
  }

  /**
   * Returns the target's "Version" property. Example: a missing property yields "8.0", which is
   * below both 9.0 and 11.1, so neither the SQL response nor the incident meter is queried.
   */
  private String getDBVersion(Connection conn, String targetName, String targetType)
  {
    // Check to see if DB version is cached

    if (m_dbVersionMap == null)
    {
      m_dbVersionMap = new HashMap(10);
    }
    else
    {
      // On the first call the map was just created and is empty, so the lookup is skipped and the
      // repository is queried.
      String version = (String)m_dbVersionMap.get(targetName + "::" + targetType);
      if (version != null)
      {
        return version;
      }
    }

    // Since version not available in the cache. Get it now and cache it.

    PreparedStatement stmt = null;
    ResultSet rs = null;
    MetricResult result = null;

    try
    {
      stmt = conn.prepareStatement(
                                   "select a.property_value from mgmt_target_properties a, mgmt_targets b " +
                                   "where a.target_guid = b.target_guid and " +
                                   "a.property_name = 'Version' and " +
                                   "b.target_name = ? and b.target_type = ?");
      int i = 1;
      stmt.setString(i++, targetName);
      stmt.setString(i++, targetType);
      rs = stmt.executeQuery();
      // The "8.0" fallbacks are not cached, so the repository is asked again on the next
      // collection.
      if (!rs.next()) return "8.0";
      String version = rs.getString(1);
      if (version == null) return "8.0";
      m_dbVersionMap.put(targetName + "::" + targetType, version);
      return version;

    }
    catch(Exception e)
    {
      // Do not throw or handle this exception here. Just return 8.0 so the existing caller code never
      // gets affected
      s_log.error(e, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return "8.0";
  }

  /**
   * Reads type_meta_ver for the target. "" is returned, and not cached, when there is no row, no
   * value or a failure.
   */
  private String getDBMetadataVersion(Connection conn, String targetName, String targetType)
  {
    // Check to see if DB metadata version is cached

    if (m_dbMetadataVersionMap == null)
    {
      m_dbMetadataVersionMap = new HashMap(10);
    }
    else
    {
      String dbMetadataVersion = (String)m_dbMetadataVersionMap.get(targetName + "::" + targetType);
      if (dbMetadataVersion != null)
      {
        return dbMetadataVersion;
      }
    }

    // Since version not available in the cache. Get it now and cache it.

    PreparedStatement stmt = null;
    ResultSet rs = null;
    MetricResult result = null;

    try
    {
      stmt = conn.prepareStatement(
                                   "select type_meta_ver from mgmt_targets " +
                                   "where target_name = ? and target_type = ?");
      int i = 1;
      stmt.setString(i++, targetName);
      stmt.setString(i++, targetType);
      rs = stmt.executeQuery();
      if (!rs.next()) return "";
      String dbMetadataVersion = rs.getString(1);
      if (dbMetadataVersion == null) return "";
      m_dbMetadataVersionMap.put(targetName + "::" + targetType, dbMetadataVersion);
      return dbMetadataVersion;

    }
    catch(Exception e)
    {
      // Do not throw or handle this exception here. Just return empty string
      s_log.error(e, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return "";
  }

  /**
   * Returns the target's MCResponse property. "" means unavailable, and it disables the SQL
   * response query the same way "0" does.
   */
  private String getMCResponseVersion(Connection conn, String targetName, String targetType)
  {
    // Check to see if MCRESPONSE config is cached

    if (m_MCResponseMap == null)
    {
      m_MCResponseMap = new HashMap(10);
    }
    else
    {
      String MCResponseVersion = (String)m_MCResponseMap.get(targetName + "::" + targetType);
      if (MCResponseVersion != null)
      {
        return MCResponseVersion;
      }
    }

    // Since MCRESPONSE not available in the cache. Get it now and cache it.

    PreparedStatement stmt = null;
    ResultSet rs = null;
    MetricResult result = null;

    try
    {
      stmt = conn.prepareStatement(
                                   "select a.property_value from mgmt_target_properties a, mgmt_targets b " +
                                   "where a.target_guid = b.target_guid and " +
                                   "a.property_name = ? and " +
                                   "b.target_name = ? and b.target_type = ?");
      int i = 1;
      // The property name is bound as the first parameter, followed by the target name and type,
      // matching the three placeholders.
      stmt.setString(i++, "MCResponse");
      stmt.setString(i++, targetName);
      stmt.setString(i++, targetType);

      rs = stmt.executeQuery();
      if (!rs.next()) return "";
      String MCResponseVersion = rs.getString(1);
      if (MCResponseVersion == null) return "";

      // Only a non-null value read from the repository is cached, so a property added later is
      // still picked up while the fallback is being returned.
      m_MCResponseMap.put(targetName + "::" + targetType, MCResponseVersion);
      return MCResponseVersion;
    }
    catch(Exception e)
    {
      // Do not throw or handle this exception here. Just return empty string so the existing caller code never
      // gets affected
      s_log.error(e, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return "";
  }

  /**
   * Returns -1 when reading the cell throws for any reason. The failure is logged only at DEBUG
   * level.
   */
  private static float getNumValue(ValueRow row, String columnName)
  {
    float returnVal = -1.0F;

    try
    {
      returnVal = row.getNumValue(columnName);
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Log4jLevel.DEBUG)) {
        s_log.debug(e, e);
      }
    }

    return returnVal;
  }

  // Used by the Metric Framework to determine the target time. For a DB target the time
  // is taken from the agent that monitors the target.

  protected long getTargetTime( MetricCollectorTarget target ) 
  {
    // Database targets take their time from the monitoring agent. Other target types use the
    // inherited behaviour.
    if ( target instanceof DbMetricCollectorTarget ) 
    {
      return ((DbMetricCollectorTarget)target).getTargetTimeFromAgent();
    } 
    else 
    {
      return super.getTargetTime( target );
    }
  }
  
  /**
   * A fixed 500 is returned to the framework for every target.
   */
  protected long getDataWaitPeriod()
  {
    return 500L;
  }
  


} // end class
