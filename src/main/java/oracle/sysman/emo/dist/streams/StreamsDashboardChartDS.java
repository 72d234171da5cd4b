/*
 * Builds the SQL statements and clickable legend maps behind a Streams performance dashboard,
 * charted either per component (capture, propagation, apply) or per apply path. init binds the
 * target through setTarget, switches to path mode for 11g-or-above targets and fills the path SQL
 * with updatePathStmts, then builds the component statements and binds the start time. Statement
 * parameters are bound in stages: metric, target and component in updateChartDS, process names
 * when a statement getter is called, and the cutoff time in setChartDuration, so setChartDuration
 * must follow any rebuild. The instance also holds the time window, the repository time zone,
 * top-five process lists and unavailable-process counts read by the page.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sql.DATE;
import oracle.sql.RAW;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.EmChartPreparedStatement;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;

public class StreamsDashboardChartDS
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

  /**
   * Component query. Parameter 1 is the metric column GUID, 2 the entity GUID, 3 the component
   * type, 4 to 8 the five process names to include and 9 the start time. Rows are ordered by
   * process and then time, so each process reads as one series, and negative values are dropped.
   */
  String m_Stmt =
      "Select  value as latency, collection_time as time ,key_part_1 FROM gc_metric_values  " +
          "WHERE  metric_column_guid = ?  and entity_guid = ? and  key_part_2 = ?  " +
          "and key_part_1 in (?,?,?,?,?)  and collection_time > ?  and  value >=  0" +
          "  order by key_part_1, time ";

  /**
   * Path query template. %pathmap% becomes DECODE pairs that map apply name plus destination GUID
   * to a path name, %s the enquoted destination GUID list and %a% the accepted keys. Parameters 1
   * and 2 are two metric column GUIDs and 3 is the start time.
   */
  String m_Stmt_path_main =
      "select  value as latency, collection_time as time ,\n" +
          "decode(key_part_1||entity_guid, %pathmap%) paths " +
          "\nFROM GC_METRIC_VALUES WHERE  \n" +
          "(metric_column_guid = ? or  metric_column_guid = ? ) \n" +
          "and entity_guid in (%s) \n" +
          "and key_part_2 = 'apply' \n" +
          "and key_part_1||entity_guid in (%a%) \n" +
          "and collection_time > ?  and value >=  0 \n" +
          "order by paths, time";

  /**
   * Uses the same filters as the path query but returns only the distinct path labels, which
   * getPathImageMap turns into legend entries.
   */
  String m_Stmt_path_imageMap_main =
      "Select  distinct decode(key_part_1||entity_guid, %pathmap%) paths  " +
          "FROM GC_METRIC_VALUES WHERE   (metric_column_guid = ? or  metric_column_guid = ? ) " +
          " and entity_guid in (%s) " +
          " and key_part_2 = 'apply' " +
          " and key_part_1||entity_guid in (%a%) " +
          " and collection_time > ? " +
          " and value >=  0 " +
          " order by paths ";

  /**
   * Rebuilt by updateChartDS. The getters bind process names into these before handing them out.
   */
  private EmChartPreparedStatement m_captureLatencyStmt = null;
  private EmChartPreparedStatement m_captureThroughputStmt = null;
  private EmChartPreparedStatement m_propLatencyStmt = null;
  private EmChartPreparedStatement m_propThroughputStmt = null;
  private EmChartPreparedStatement m_applyLatencyStmt = null;
  private EmChartPreparedStatement m_applyThroughputStmt = null;
  private EmChartPreparedStatement m_pathLatencyStmt = null;
  private EmChartPreparedStatement m_pathThroughputStmt = null;

  private Connection targetConn = null;
  private Connection reposConn = null;
  /**
   * Filled by initGlobalName from the target database.
   */
  private String m_globalName = "";
  private String m_global_name = "";

  // True once the performance advisor has been run
  private boolean m_hasAdvisorRun = false;

  //Default duration
  private long m_duration = 1000 * 60 * 60;
  /**
   * Duration keys accepted by setDuration and returned by getDuration: one hour, twelve hours and
   * one day.
   */
  public static final String DT_1 = "DT_1";
  public static final String DT_12 = "DT_12";
  public static final String DT_1D = "DT_1D";

  //  Stats type
  public static final String STREAMS_LATENCY = "streams_latency";
  public static final String STREAMS_THROUGHPUT = "streams_throughput";
  public static final String STREAMS_LATENCY_THROUGHPUT = "streams_latency_throughput";
  public static final String CAPTURE = "capture";
  public static final String PROPAGATION = "propagation";
  public static final String APPLY = "apply";

  // metric guid
  private String m_targetGuid = null;
  /**
   * Set by setTarget only for oracle_database or rac_database targets; any other type leaves both
   * metric GUIDs null.
   */
  private String m_metricGuid_lat = null;
  private String m_metricGuid_thrp = null;
  /**
   * Filled in by updatePathStmts; these stay empty strings until it runs.
   */
  private String m_Stmt_path = "";
  private String m_Stmt_path1day = "";
  private String m_Stmt_path_imageMap = "";
  private String m_Stmt_path1day_imageMap = "";

  //view type::"component" or "path"
  private String m_graphType = "component";

  //latency or throughput
  private String m_statType = "latency";

  /**
   * Maps keys from handler.getPaths to StreamsDashboardPathInfo values; updatePathStmts reads
   * every entry to build the path SQL.
   */
  private HashMap applyPathMapping = new HashMap();
  private HashMap applyGlobalNameMapping = new HashMap();

  // map of links per component(capture/propagation/apply) in the latency/throughput chart
  private EmChartImageMapDataSource m_imageMapCapture = null;
  private EmChartImageMapDataSource m_imageMapPropagate = null;
  private EmChartImageMapDataSource m_imageMapApply = null;

  //Default thresholds
  private Double m_latcCriticalThreshold = null;
  /**
   * This and the other threshold fields stay null when no threshold is configured, and are set
   * back to null when a configured value fails to parse.
   */
  private Double m_thrpCriticalThreshold = null;
  private Double m_latcWarnThreshold = null;
  private Double m_thrpWarnThreshold = null;

  private StreamsStatusInfo m_statusObj;

  /**
   * Starts with the constructor value and is replaced in setTarget when the target connection is
   * an EMConnection. It decides whether path statements are built and bound.
   */
  private boolean isTarget11gOrAbove = true;

  //list for top 5 Processes
  private HashMap topFiveProcesses_lat = null;
  /**
   * Maps a component type to a list of process names. It comes from getTopFiveProcesses called
   * with true, while the latency map uses false. The statement getters dereference these maps, so
   * refreshTopFiveProcesses must have run in component mode first.
   */
  private HashMap leastFiveProcesses_thrp = null;

  /**
   * Legend sizes recorded by getPathImageMap (latency, throughput) and resetImageMaps (capture,
   * propagation, apply).
   */
  private int legendLength_lat = 0;
  private int legendLength_thrp = 0;
  private int legendLength_cap = 0;
  private int legendLength_prop = 0;
  private int legendLength_apl = 0;

  //unavailable path count
  private int unvPathCount_lat = 0;
  /**
   * Names of paths that have no data, each followed by a newline, as set by getPathImageMap.
   */
  private String unvPathList_lat = "";

  private String unvPathURL = "";

  private int unvPathCount_thrp = 0;
  private String unvPathList_thrp = "";

  /**
   * init replaces this with the repository instance time zone. Every cutoff time is formatted in
   * it, so the bound DATE matches the repository's clock.
   */
  private TimeZone TZ = TimeZone.getTimeZone("PST");

  //variables to keep track of complete unavailable processes
  int unvCapCount = 0;

  /**
   * Filled by resetUnavailableProcessData with entries of the form "name, " plus a newline.
   */
  String unvCapList = "";
  int unvPropCount = 0;
  String unvPropList = "";
  int unvAplCount = 0;
  String unvAplList = "";

  /**
   * Leaves both connections null, so setTarget must supply them before any query is built.
   */
  public StreamsDashboardChartDS()
  {
    m_graphType = "component";
    m_statType = "latency";
  }

  /**
   * Stores the connections and the version flag only; init does the lookups and statement
   * building.
   */
  public StreamsDashboardChartDS(OracleConnection rConn, OracleConnection tConn,
                                 boolean is11gOrAbove)
  {
    m_graphType = "component";
    m_statType = "latency";

    reposConn = rConn;
    targetConn = tConn;
    isTarget11gOrAbove = is11gOrAbove;
  }

  /**
   * The order matters. setTarget must come first because every statement binds the GUIDs it loads.
   * The path SQL is filled before updateChartDS so the path statements are built from completed
   * text. setChartDuration runs last to bind the start time into the freshly built statements. The
   * cast below requires the repository connection to be an EMConnection.
   */
  public void init(String targetName, String targetType) throws java.sql.SQLException
  {
    setTarget(reposConn, targetConn, targetName, targetType);
    TZ = ((EMConnection) reposConn).getInstanceTimeZone();

    if (isTarget11gOrAbove)
    {
      m_graphType = "path";
      m_statType = "latency";
      updatePathStmts((OracleConnection) reposConn, (OracleConnection) targetConn);
    }
    updateChartDS(DT_1);
    setChartDuration();
  }

  /**
   * Looks up the target GUID, picks metric GUIDs by target type, refreshes the version flag, then
   * loads thresholds and the global name. initThresholds needs m_targetGuid, which is why it
   * follows the lookup. A SQLException from any step goes to the caller unchanged.
   */
  public void setTarget(Connection rConn, Connection tConn, String targetName,
                        String targetType) throws java.sql.SQLException
  {
    try
    {
      reposConn = rConn;
      targetConn = tConn;

      StreamsCommandHandler handler = StreamsCommandHandler.getInstance();

      m_targetGuid = handler.getTargetGuid((OracleConnection) reposConn, targetName,
                                           targetType);

      // The type is trimmed and compared without case, so " RAC_DATABASE " still selects the
      // cluster GUIDs.
      if (targetType.trim().equalsIgnoreCase("oracle_database"))
      {
        m_metricGuid_lat = "B92115D51F6633C3997191E0A9661EA7";
        m_metricGuid_thrp = "DE353FCB071F2B695CBD6C2CD07A1165";
      }
      else if (targetType.trim().equalsIgnoreCase("rac_database"))
      {
        m_metricGuid_lat = "820B6CAA0CEDB9998A778C108BA59AD1";
        m_metricGuid_thrp = "19BA912F1C438AD70D1A34BDCA3BCC68";
      }

      if (tConn != null)
      {
        // The version is re-read only from an EMConnection; any other connection keeps the earlier
        // flag.
        if (tConn instanceof EMConnection)
        {
          isTarget11gOrAbove = ((EMConnection) tConn).isVersionEqualOrHigher("11.1.0");
        }
      }

      initThresholds();

      initGlobalName();
    }
    catch (SQLException se)
    {
      throw se;
    }
  }

  /**
   * Rebuilds the three component legend maps in two passes over the processes that have data: the
   * first counts each type to size the arrays, the second fills them with detail-page links.
   * Entries with a null or other type are skipped in both passes, so the counts match. For
   * example, rows [C1 capture, P1 propagation, A1 apply, A2 apply] give arrays of length 1, 1 and
   * 2. It ends by recomputing which configured processes lack data.
   */
  public void resetImageMaps(OracleConnection targetConn, OracleConnection reposConn,
                             String contextPath, String targetName,
                             String targetType) throws java.sql.SQLException
  {
    // The cutoff is now minus the window, formatted in the repository zone and parsed into an
    // Oracle DATE. With a one-hour window at 14:30 the text is that day's 13:30:00.
    Date dur = new Date(System.currentTimeMillis() - m_duration);
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    df.setTimeZone(TZ);
    DATE timeInterval = new DATE(df.format(dur));

    StreamsCommandHandler handler = StreamsCommandHandler.getInstance();

    // Any stat type other than "latency" reads the throughput metric.
    String m_metricGuid = m_metricGuid_lat;

    if (!m_statType.equals("latency"))
    {
      m_metricGuid = m_metricGuid_thrp;
    }


    //get process details
    ArrayList processes =
      handler.getProcessDetails(reposConn, m_metricGuid, m_targetGuid, timeInterval,
                                getDuration());

    // Lists every process configured on the target, so resetUnavailableProcessData can find the
    // ones with no rows in the window.
    ArrayList allprocesses = handler.getAllProcesses(targetConn);


    m_imageMapCapture = new EmChartImageMapDataSource();
    m_imageMapPropagate = new EmChartImageMapDataSource();
    m_imageMapApply = new EmChartImageMapDataSource();
    int caplength = 0;
    int prplength = 0;
    int apllength = 0;

    for (int i = 0; i < processes.size(); i++)
    {

      ArrayList al = (ArrayList) processes.get(i);
      String procName = (String) al.get(0);
      String procType = (String) al.get(1);
      if (procType != null && procType.equalsIgnoreCase(CAPTURE))
      {
        caplength++;
      }
      else if (procType != null && procType.equalsIgnoreCase(PROPAGATION))
      {
        prplength++;
      }
      else if (procType != null && procType.equalsIgnoreCase(APPLY))
      {
        apllength++;
      }
    }

    EmChartImageMapItem[] legendCapture = new EmChartImageMapItem[caplength];
    EmChartImageMapItem[] legendPropagate = new EmChartImageMapItem[prplength];
    EmChartImageMapItem[] legendApply = new EmChartImageMapItem[apllength];
    String capurl =
      contextPath + "/console/database/dist/streams/capture?target=" + URLUtil.encode(targetName) +
      "&type=" + URLUtil.encode(targetType) + "&event=viewCaptureDetails&captureName=";
    String prpurl =
      contextPath + "/console/database/dist/streams/propagate?target=" +
      URLUtil.encode(targetName) + "&type=" + URLUtil.encode(targetType) + "&event=viewDetails&propagateName=";
    String aplurl =
      contextPath + "/console/database/dist/streams/apply?target=" + URLUtil.encode(targetName) +
      "&type=" + URLUtil.encode(targetType) + "&event=applyDetails&applyName=";

    // Each index only moves for its own type, with the same test as the counting pass, so each one
    // ends equal to its array's length.
    int icap = 0, iprp = 0, iapl = 0;

    for (int i = 0; i < processes.size(); i++)
    {

      ArrayList al = (ArrayList) processes.get(i);
      String procName = (String) al.get(0);
      String procType = (String) al.get(1);
      if (procType != null && procType.equalsIgnoreCase(CAPTURE))
      {
        // get capture purpose for xstream captures
        if (((EMConnection) targetConn).isVersionEqualOrHigher("11.2.0.2"))
        {
          String[] capType =
            PerfAdvisorSQLUtil.getInstance().getCaptureType((EMConnection) targetConn,
                                                            procName);
          // Index 1 of the returned pair holds the purpose; index 0 is not used here.
          String capturePurpose = capType[1];

          capurl =
              contextPath + "/console/database/dist/streams/capture?target=" +
              URLUtil.encode(targetName) + "&type=" + URLUtil.encode(targetType) + "&purpose=" + capturePurpose +
              "&event=viewCaptureDetails&captureName=";
        }

        legendCapture[icap++] = new EmChartImageMapItem(procName, capurl + procName);
      }
      else if (procType != null && procType.equalsIgnoreCase(PROPAGATION))
      {
        legendPropagate[iprp++] =
            new EmChartImageMapItem(procName, prpurl + procName);
      }
      else if (procType != null && procType.equalsIgnoreCase(APPLY))
      {
        // get apply purpose for xstream applies
        if (((EMConnection) targetConn).isVersionEqualOrHigher("11.2.0.2"))
        {
          String applyPurpose =
            PerfAdvisorSQLUtil.getInstance().getXStreamsApplyType((EMConnection) targetConn,
                                                                  procName);

          aplurl =
              contextPath + "/console/database/dist/streams/apply?target=" +
              URLUtil.encode(targetName) + "&type=" + URLUtil.encode(targetType) + "&purpose=" + applyPurpose +
              "&event=applyDetails&applyName=";
        }
        legendApply[iapl++] = new EmChartImageMapItem(procName, aplurl + procName);
      }
    }

    m_imageMapCapture.setLegendItems(legendCapture);
    m_imageMapPropagate.setLegendItems(legendPropagate);
    m_imageMapApply.setLegendItems(legendApply);

    legendLength_cap = legendCapture.length;
    legendLength_prop = legendPropagate.length;
    legendLength_apl = legendApply.length;

    // Refreshes the unavailable counts and lists from the same process list that the legends were
    // built from.
    resetUnavailableProcessData(allprocesses, processes);
  }

  /**
   * Each threshold entry is a String array, with the critical value at index 0 and the warning
   * value at index 1. A null or single-space entry leaves the field as it was, and text that fails
   * to parse sets it to null. For example, {"300", " "} gives a critical value of 300.0 and leaves
   * the warning value unchanged.
   */
  public void initThresholds() throws java.sql.SQLException
  {
    StreamsCommandHandler handler = StreamsCommandHandler.getInstance();

    HashMap thresholds = handler.getThresholds(reposConn, m_targetGuid);
    if (thresholds != null && thresholds.size() > 0)
    {
      if (thresholds.containsKey(STREAMS_LATENCY))
      {
        String[] thr =
          (String[]) thresholds.get(STREAMS_LATENCY);
        try
        {
          if (thr != null && (thr[0] != null && !thr[0].equals(" ")))
          {
            m_latcCriticalThreshold = new Double(thr[0]);
          }
        }
        catch (NumberFormatException n)
        {
          m_latcCriticalThreshold = null;
        }
        try
        {
          if (thr != null && (thr[1] != null && !thr[1].equals(" ")))
          {
            m_latcWarnThreshold = new Double(thr[1]);
          }
        }
        catch (NumberFormatException n)
        {
          m_latcWarnThreshold = null;
        }
      }
      if (thresholds.containsKey(STREAMS_THROUGHPUT))
      {
        String[] thr =
          (String[]) thresholds.get(STREAMS_THROUGHPUT);
        try
        {
          if (thr != null && (thr[0] != null && !thr[0].equals(" ")))
          {
            if (thr != null && (thr[0] != null && !thr[0].equals(" ")))
            {
              m_thrpCriticalThreshold = new Double(thr[0]);
            }
          }
        }
        catch (NumberFormatException n)
        {
          m_thrpCriticalThreshold = null;
        }
        try
        {
          if (thr != null && (thr[1] != null && !thr[1].equals(" ")))
          {
            m_thrpWarnThreshold = new Double(thr[1]);
          }
        }
        catch (NumberFormatException n)
        {
          m_thrpWarnThreshold = null;
        }
      }
    }
  }

  /**
   * Creates six fresh component statements and binds parameters 1 to 3. Parameters 4 to 8 are
   * bound by the getters and parameter 9 by setChartDuration. Rebuilding drops every earlier
   * binding, so setChartDuration has to follow, as it does in init and setDuration. Path
   * statements are rebuilt from m_Stmt_path only for 11g-or-above targets.
   */
  public void updateChartDS(String duration) throws java.sql.SQLException
  {
    String chartStmt = m_Stmt;
    String pchartStmt = m_Stmt_path;

    m_captureLatencyStmt = new EmChartPreparedStatement(chartStmt);
    m_captureLatencyStmt.setRAW(1, new RAW(m_metricGuid_lat));
    m_captureLatencyStmt.setRAW(2, new RAW(m_targetGuid));
    m_captureLatencyStmt.setString(3, CAPTURE);

    m_captureThroughputStmt = new EmChartPreparedStatement(chartStmt);
    m_captureThroughputStmt.setRAW(1, new RAW(m_metricGuid_thrp));
    m_captureThroughputStmt.setRAW(2, new RAW(m_targetGuid));
    m_captureThroughputStmt.setString(3, CAPTURE);

    m_applyLatencyStmt = new EmChartPreparedStatement(chartStmt);
    m_applyLatencyStmt.setRAW(1, new RAW(m_metricGuid_lat));
    m_applyLatencyStmt.setRAW(2, new RAW(m_targetGuid));
    m_applyLatencyStmt.setString(3, APPLY);

    m_applyThroughputStmt = new EmChartPreparedStatement(chartStmt);
    m_applyThroughputStmt.setRAW(1, new RAW(m_metricGuid_thrp));
    m_applyThroughputStmt.setRAW(2, new RAW(m_targetGuid));
    m_applyThroughputStmt.setString(3, APPLY);

    m_propThroughputStmt = new EmChartPreparedStatement(chartStmt);
    m_propThroughputStmt.setRAW(1, new RAW(m_metricGuid_thrp));
    m_propThroughputStmt.setRAW(2, new RAW(m_targetGuid));
    m_propThroughputStmt.setString(3, PROPAGATION);

    m_propLatencyStmt = new EmChartPreparedStatement(chartStmt);
    m_propLatencyStmt.setRAW(1, new RAW(m_metricGuid_lat));
    m_propLatencyStmt.setRAW(2, new RAW(m_targetGuid));
    m_propLatencyStmt.setString(3, PROPAGATION);


    if (isTarget11gOrAbove)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Streams Path chart SQL =>" + pchartStmt);
      }
      m_pathLatencyStmt = new EmChartPreparedStatement(pchartStmt);
      // Binds both latency GUIDs that setTarget uses for single-instance and RAC targets, so one
      // path query covers either kind of target; the throughput statement does the same with its
      // pair.
      m_pathLatencyStmt.setRAW(1, new RAW("B92115D51F6633C3997191E0A9661EA7"));
      m_pathLatencyStmt.setRAW(2, new RAW("820B6CAA0CEDB9998A778C108BA59AD1"));

      m_pathThroughputStmt = new EmChartPreparedStatement(pchartStmt);
      m_pathThroughputStmt.setRAW(1, new RAW("DE353FCB071F2B695CBD6C2CD07A1165"));
      m_pathThroughputStmt.setRAW(2, new RAW("19BA912F1C438AD70D1A34BDCA3BCC68"));
    }
  }

  /**
   * Only acts in component mode. It first rebinds the start time, then reloads the process list
   * for the current stat type only. The map for the other stat type keeps whatever it held before.
   */
  public void refreshTopFiveProcesses(OracleConnection reposConn) throws
    java.sql.SQLException
  {
    if (m_graphType.equals("component"))
    {
      setChartDuration();
      StreamsCommandHandler handler = StreamsCommandHandler.getInstance();

      if (m_statType.equals("latency"))
      {
        topFiveProcesses_lat =
            handler.getTopFiveProcesses(reposConn, m_metricGuid_lat, m_targetGuid,
                                        false);
      }
      else
      {
        leastFiveProcesses_thrp =
            handler.getTopFiveProcesses(reposConn, m_metricGuid_thrp, m_targetGuid,
                                        true);
      }
    }
  }

  public EmChartImageMapDataSource getImageMapCapture()
  {
    return m_imageMapCapture;
  }

  public void setImageMapCapture(EmChartImageMapDataSource st)
  {
    m_imageMapCapture = st;
  }

  public EmChartImageMapDataSource getImageMapPropagate()
  {
    return m_imageMapPropagate;
  }

  public void setImageMapPropagate(EmChartImageMapDataSource st)
  {
    m_imageMapPropagate = st;
  }

  public EmChartImageMapDataSource getImageMapApply()
  {
    return m_imageMapApply;
  }

  public void setImageMapApply(EmChartImageMapDataSource st)
  {
    m_imageMapApply = st;
  }

  /**
   * Binds parameters 4 to 8 with up to five capture names from the latency list. Slots past the
   * end of the list, or holding null, get the text '%' with its quotes, which the IN list compares
   * as plain text. For example, [C1, C2] binds C1 and C2, then that text three times. If there is
   * no list for this type, earlier bindings stay.
   */
  public EmChartPreparedStatement getCaptureLatencyStmt()
  {
    //set process names in the statement
    ArrayList capList = (ArrayList) topFiveProcesses_lat.get(CAPTURE);
    if (capList != null)
    {
      for (int i = 0; i < 5; i++)
      {
        String capName = "'%'";
        if (i < capList.size())
        {
          String p = (String) capList.get(i);
          if (p != null)
          {
            capName = p;
          }
        }
        m_captureLatencyStmt.setString(i + 4, capName);
      }
    }

    return m_captureLatencyStmt;
  }

  public void setCaptureLatencyStmt(EmChartPreparedStatement st)
  {
    m_captureLatencyStmt = st;
  }

  /**
   * Same binding as the capture latency getter, but the names come from the throughput list.
   */
  public EmChartPreparedStatement getCaptureThroughputStmt()
  {
    //set process names in the statement

    ArrayList capList = (ArrayList) leastFiveProcesses_thrp.get(CAPTURE);
    if (capList != null)
    {
      for (int i = 0; i < 5; i++)
      {
        String capName = "'%'";
        if (i < capList.size())
        {
          String p = (String) capList.get(i);
          if (p != null)
          {
            capName = p;
          }
        }
        m_captureThroughputStmt.setString(i + 4, capName);
      }
    }

    return m_captureThroughputStmt;
  }

  public void setCaptureThroughputStmt(EmChartPreparedStatement st)
  {
    m_captureThroughputStmt = st;
  }

  /**
   * Binds the apply names from the latency list into parameters 4 to 8, filling any empty slot the
   * same way.
   */
  public EmChartPreparedStatement getApplyLatencyStmt()
  {
    //set process names in the statement
    ArrayList aplList = (ArrayList) topFiveProcesses_lat.get(APPLY);
    if (aplList != null)
    {
      for (int i = 0; i < 5; i++)
      {
        String aplName = "'%'";
        if (i < aplList.size())
        {
          String p = (String) aplList.get(i);
          if (p != null)
          {
            aplName = p;
          }
        }
        m_applyLatencyStmt.setString(i + 4, aplName);
      }
    }

    return m_applyLatencyStmt;
  }

  public void setApplyLatencyStmt(EmChartPreparedStatement st)
  {
    m_applyLatencyStmt = st;
  }

  /**
   * Binds the apply names from the throughput list into parameters 4 to 8.
   */
  public EmChartPreparedStatement getApplyThroughputStmt()
  {
    //set process names in the statement

    ArrayList aplList = (ArrayList) leastFiveProcesses_thrp.get(APPLY);
    if (aplList != null)
    {
      for (int i = 0; i < 5; i++)
      {
        String aplName = "'%'";
        if (i < aplList.size())
        {
          String p = (String) aplList.get(i);
          if (p != null)
          {
            aplName = p;
          }
        }
        m_applyThroughputStmt.setString(i + 4, aplName);
      }
    }

    return m_applyThroughputStmt;
  }

  public void setApplyThroughputStmt(EmChartPreparedStatement st)
  {
    m_applyThroughputStmt = st;
  }

  /**
   * Binds the propagation names from the latency list into parameters 4 to 8.
   */
  public EmChartPreparedStatement getPropagationLatencyStmt()
  {
    //set process names in the statement
    ArrayList prpList = (ArrayList) topFiveProcesses_lat.get(PROPAGATION);
    if (prpList != null)
    {
      for (int i = 0; i < 5; i++)
      {
        String prpName = "'%'";
        if (i < prpList.size())
        {
          String p = (String) prpList.get(i);
          if (p != null)
          {
            prpName = p;
          }
        }
        m_propLatencyStmt.setString(i + 4, prpName);
      }
    }

    return m_propLatencyStmt;
  }

  public void setPropagationLatencyStmt(EmChartPreparedStatement st)
  {
    m_propLatencyStmt = st;
  }

  /**
   * Binds the propagation names from the throughput list into parameters 4 to 8.
   */
  public EmChartPreparedStatement getPropagationThroughputStmt()
  {
    //set process names in the statement
    ArrayList prpList = (ArrayList) leastFiveProcesses_thrp.get(PROPAGATION);
    if (prpList != null)
    {
      for (int i = 0; i < 5; i++)
      {
        String prpName = "''%";
        if (i < prpList.size())
        {
          String p = (String) prpList.get(i);
          if (p != null)
          {
            prpName = p;
          }
        }
        m_propThroughputStmt.setString(i + 4, prpName);
      }
    }

    return m_propThroughputStmt;
  }

  public void setPropagationThroughputStmt(EmChartPreparedStatement st)
  {
    m_propThroughputStmt = st;
  }

  public String getTargetGuid()
  {
    return m_targetGuid;
  }

  public void setTargetGuid(String st)
  {
    m_targetGuid = st;
  }

  /**
   * Maps the key to milliseconds; DT_12, for example, gives 43,200,000. An unknown key leaves the
   * window unchanged, but the statements are still rebuilt and rebound.
   */
  public void setDuration(String duration) throws java.sql.SQLException
  {
    if (DT_1.equals(duration))
    {
      m_duration = 1000 * 60 * 60;
    }
    else if (DT_12.equals(duration))
    {
      m_duration = 1000 * 60 * 60 * 12;
    }
    else if (DT_1D.equals(duration))
    {
      m_duration = 1000 * 60 * 60 * 24;
    }
    updateChartDS(duration);
    setChartDuration();

  }

  /**
   * Binds the cutoff to parameter 9 of each component statement and parameter 3 of each path
   * statement. The null checks let it run before any statement has been built.
   */
  public void setChartDuration() throws java.sql.SQLException
  {
    Date dur = new Date(System.currentTimeMillis() - m_duration);

    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    df.setTimeZone(TZ);
    DATE dtdur = new DATE(df.format(dur));


    if (m_captureLatencyStmt != null)
    {
      m_captureLatencyStmt.setDATE(9, dtdur);
    }
    if (m_captureThroughputStmt != null)
    {
      m_captureThroughputStmt.setDATE(9, dtdur);
    }
    if (m_propLatencyStmt != null)
    {
      m_propLatencyStmt.setDATE(9, dtdur);
    }
    if (m_propThroughputStmt != null)
    {
      m_propThroughputStmt.setDATE(9, dtdur);
    }
    if (m_applyLatencyStmt != null)
    {
      m_applyLatencyStmt.setDATE(9, dtdur);
    }
    if (m_applyThroughputStmt != null)
    {
      m_applyThroughputStmt.setDATE(9, dtdur);
    }

    if (isTarget11gOrAbove)
    {
      if (m_pathLatencyStmt != null)
      {
        m_pathLatencyStmt.setDATE(3, dtdur);
      }
      if (m_pathThroughputStmt != null)
      {
        m_pathThroughputStmt.setDATE(3, dtdur);
      }
    }
  }

  /**
   * Reverses setDuration. Any window other than exactly twelve or twenty-four hours reports DT_1.
   */
  public String getDuration()
  {
    if (m_duration == 1000 * 60 * 60 * 24)
    {
      return DT_1D;
    }
    else if (m_duration == 1000 * 60 * 60 * 12)
    {
      return DT_12;
    }
    else
    {
      return DT_1;
    }

  }

  public void setGraphType(String s)
  {
    m_graphType = s;
  }

  public String getGraphType()
  {
    return m_graphType;
  }

  public void setStatType(String s)
  {
    m_statType = s;
  }

  public String getStatType()
  {
    return m_statType;
  }

  public String getGlobalName()
  {
    return m_globalName;
  }

  public void setGlobalName(String st)
  {
    m_globalName = st;
  }

  /**
   * Requires the target connection to be an EMConnection.
   */
  public void initGlobalName() throws SQLException
  {
    StreamSetupCommandHandler handler =
      StreamSetupCommandHandler.getInstance();

    m_globalName = handler.getDBName((EMConnection) this.targetConn);
  }

  /**
   * Runs the performance advisor once per instance, loads the apply paths, resolves each
   * destination's target GUID, substitutes the template placeholders, then builds both path
   * statements and binds the start time. m_statType and m_statusObj must be set beforehand because
   * they decide how paths are filtered.
   */
  public void updatePathStmts(OracleConnection reposConn,
                              OracleConnection targetConn) throws
    java.sql.SQLException
  {
    StreamsCommandHandler handler = StreamsCommandHandler.getInstance();
    if (!m_hasAdvisorRun)
    {
      PerfAdvisorSQLUtil perfHandler = PerfAdvisorSQLUtil.getInstance();
      perfHandler.runPerfAdvisorNow((EMConnection) targetConn, null, null, null);
      m_hasAdvisorRun = true;
    }

    // With more than five paths the stat type is passed to getPaths, which may narrow the set;
    // otherwise, or with no status object, null is passed.
    if (m_statusObj != null && m_statusObj.getPathCount() > 5)
    {
      applyPathMapping = handler.getPaths(targetConn, m_statType);
    }
    else
    {
      applyPathMapping = handler.getPaths(targetConn, null);
    }

    Vector targetList = new Vector();
    // Takes a snapshot of the values, so the loop indexes that array up to the map's size.
    Object[] paths = applyPathMapping.values().toArray();
    for (int i = 0; i < applyPathMapping.size(); i++)
    {
      StreamsDashboardPathInfo pathInfo =
        (StreamsDashboardPathInfo) paths[i];
      String[] targetTypeData =
          PerfAdvisorSQLUtil.getEMTargetNameAndType(pathInfo.getDestGlobalName(),
                                                    (EMConnection) reposConn);
      // The GUID is read from index 2, hence the length check. An empty GUID is still stored on
      // the path, but only non-empty ones go into the IN list.
      if (targetTypeData != null && targetTypeData.length > 2)
      {
        String targetGuid = targetTypeData[2];
        if (targetGuid != null && !targetGuid.equals(""))
        {
          targetList.add(targetGuid);
        }
        pathInfo.setDestTargetGUID(targetGuid);
      }
    }
    // Joins the enquoted GUIDs with commas, for example 'G1','G2'.
    String targets = "";
    for (int j = 0; j < targetList.size(); j++)
    {
      targets += SQLCheckUtil.enquoteLiteral((String) targetList.elementAt(j));
      if (j < targetList.size() - 1)
      {
        targets += ",";
      }
    }

    // An empty list becomes '' so the IN clause stays valid SQL.
    if (targets.equals(""))
    {
      targets = "''";
    }
    // quoteReplacement keeps any $ or backslash in the replacement from being read as a group
    // reference by replaceFirst.
    m_Stmt_path = m_Stmt_path_main.replaceFirst("%s", Matcher.quoteReplacement(targets));
    m_Stmt_path_imageMap =
        m_Stmt_path_imageMap_main.replaceFirst("%s", Matcher.quoteReplacement(targets));

    String pathmap = "";
    String applys = "";
    if (applyPathMapping != null && applyPathMapping.size() > 0)
    {
      Collection applyDBNames = applyPathMapping.keySet();
      boolean first = true;
      for (Iterator i = applyDBNames.iterator(); i.hasNext(); )
      {
        String applyDBName = (String) i.next();

        StreamsDashboardPathInfo pathInfo =
          (StreamsDashboardPathInfo) applyPathMapping.get(applyDBName);

        String applyName = pathInfo.getApplyName();
        String pathName = pathInfo.getPathName();

        if (!first)
        {
          applys += ",";
        }
        else
        {
          first = false;
        }

        // The key is the apply name followed by the destination GUID, matching
        // key_part_1||entity_guid in the SQL. For apply APP1 on GUID G1, 'APP1G1' joins the IN
        // list and the DECODE gains 'APP1G1','pathName',.
        String applyKey =
          SQLCheckUtil.enquoteLiteral(applyName + pathInfo.getDestTargetGUID());
        applys += applyKey;
        pathmap += applyKey + "," + SQLCheckUtil.enquoteLiteral(pathName) + ",";
      }
    }
    else
    {
      // With no paths these placeholders keep both the DECODE and the IN clause valid SQL.
      applys = "''";
      pathmap = "'','',";
    }

    // key_part_1 is the DECODE default, so a row with no mapped path is labeled with its apply
    // name.
    pathmap += "key_part_1";
    m_Stmt_path = m_Stmt_path.replaceFirst("%pathmap%", Matcher.quoteReplacement(pathmap));
    m_Stmt_path = m_Stmt_path.replaceFirst("%a%", Matcher.quoteReplacement(applys));
    m_Stmt_path_imageMap =
        m_Stmt_path_imageMap.replaceFirst("%pathmap%", Matcher.quoteReplacement(pathmap));
    m_Stmt_path_imageMap =
        m_Stmt_path_imageMap.replaceFirst("%a%", Matcher.quoteReplacement(applys));

    String pchartStmt = m_Stmt_path;

    // The statements are recreated from the new text, so the start time has to be bound again
    // below.
    m_pathLatencyStmt = new EmChartPreparedStatement(pchartStmt);
    m_pathLatencyStmt.setRAW(1, new RAW("B92115D51F6633C3997191E0A9661EA7"));
    m_pathLatencyStmt.setRAW(2, new RAW("820B6CAA0CEDB9998A778C108BA59AD1"));

    m_pathThroughputStmt = new EmChartPreparedStatement(pchartStmt);
    m_pathThroughputStmt.setRAW(1, new RAW("DE353FCB071F2B695CBD6C2CD07A1165"));
    m_pathThroughputStmt.setRAW(2, new RAW("19BA912F1C438AD70D1A34BDCA3BCC68"));


    setChartDuration();


    System.out.println("\n\npath stmt latency/thrp: " + pchartStmt + "\n");
    System.out.println("latency guids: B92115D51F6633C3997191E0A9661EA7\n\n");
  }

  public EmChartPreparedStatement getPathLatencyStatement()
  {
    return m_pathLatencyStmt;
  }

  public EmChartPreparedStatement getPathThroughputStatement()
  {
    return m_pathThroughputStmt;
  }

  public EmChartImageMapDataSource getPathLatencyImageMap(OracleConnection repConn,
                                                          OracleConnection targetConn,
                                                          HttpServletRequest request) throws
    java.sql.SQLException
  {
    return getPathImageMap(repConn, targetConn, request, STREAMS_LATENCY);
  }

  public EmChartImageMapDataSource getPathThroughputImageMap(OracleConnection repConn,
                                                             OracleConnection targetConn,
                                                             HttpServletRequest request) throws
    java.sql.SQLException
  {
    return getPathImageMap(repConn, targetConn, request, STREAMS_THROUGHPUT);
  }

  /**
   * Fetches path details, including the paths that have no data, runs the distinct-path query with
   * the current cutoff, and builds one legend item per path that links to the overview page. The
   * unavailable count and list, and the legend length, are stored for the chart type asked for.
   * m_Stmt_path_imageMap must already be filled by updatePathStmts.
   */
  public EmChartImageMapDataSource getPathImageMap(OracleConnection repConn,
                                                   OracleConnection targetConn,
                                                   HttpServletRequest request,
                                                   String chtype) throws
    java.sql.SQLException
  {
    StreamsCommandHandler handler = StreamsCommandHandler.getInstance();
    HashMap pathmap =
      handler.getPathInfo(repConn, targetConn, m_targetGuid, getDuration());
    ArrayList unavailPaths_lat = (ArrayList) pathmap.get("applys_unavailable_lat");
    ArrayList unavailPaths_thrp = (ArrayList) pathmap.get("applys_unavailable_thrp");

    Date dur = new Date(System.currentTimeMillis() - m_duration);
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    df.setTimeZone(TZ);
    DATE timeInterval = new DATE(df.format(dur));
    String stmt = m_Stmt_path_imageMap;

    ArrayList paths = handler.getPathImageMaps(repConn, stmt, timeInterval, chtype);

    EmChartImageMapDataSource imageMapMain = new EmChartImageMapDataSource();
    EmChartImageMapItem[] legend = new EmChartImageMapItem[paths.size()];
    for (int i = 0; i < paths.size(); i++)
    {
      String url =
        request.getContextPath() +
        "/console/database/dist/streams/streamsOverview?target=" +
        URLUtil.encode(request.getParameter("target")) + "&type=" +
        URLUtil.encode(request.getParameter("type")) +
        "&event=search&displayLevel=pathLevel&compType=pathID&compName=";
      String pathname = (String) paths.get(i);
      // The path id is the text after the first colon. With no colon, indexOf returns -1 and the
      // whole name is used, so "Path:3" gives "3" and "P3" gives "P3".
      String pathId = pathname.substring(pathname.indexOf(":") + 1);
      url = url + pathId;
      legend[i] = new EmChartImageMapItem(pathname, url);
    }


    //to count the unavailable path count
    int unvPathCount = 0;
    String unvPathList = "";
    String unvPathURL = "";
    // Any chart type other than STREAMS_LATENCY uses the throughput list.
    ArrayList unavailPaths =
      (STREAMS_LATENCY.equals(chtype) ? unavailPaths_lat : unavailPaths_thrp);
    for (int i = 0; i < unavailPaths.size(); i++)
    {
      StreamsDashboardPathInfo pathInfo =
        (StreamsDashboardPathInfo) unavailPaths.get(i);
      unvPathList += pathInfo.getPathName() + "\n ";
    }
    String url =
      request.getContextPath() +
      "/console/database/dist/streams/streamsOverview?event=search&displayLevel=pathLevel&target=" +
      URLUtil.encode(request.getParameter("target")) + "&type=" + URLUtil.encode(request.getParameter("type"));
    unvPathURL = url;
    if (STREAMS_LATENCY.equals(chtype))
    {
      unvPathCount_lat = unavailPaths_lat.size();
      unvPathList_lat = unvPathList;
    }
    else
    {
      unvPathCount_thrp = unavailPaths_thrp.size();
      unvPathList_thrp = unvPathList;
    }
    imageMapMain.setLegendItems(legend);
    if (STREAMS_LATENCY.equals(chtype))
    {
      legendLength_lat = legend.length;
    }
    else
    {
      legendLength_thrp = legend.length;
    }
    return imageMapMain;
  }

  public void setLatcCriticalThreshold(Double s)
  {
    m_latcCriticalThreshold = s;
  }

  public Double getLatcCriticalThreshold()
  {
    return m_latcCriticalThreshold;
  }

  public void setThrpCriticalThreshold(Double s)
  {
    m_thrpCriticalThreshold = s;
  }

  public Double getThrpCriticalThreshold()
  {
    return m_thrpCriticalThreshold;
  }

  public void setLatcWarnThreshold(Double s)
  {
    m_latcWarnThreshold = s;
  }

  public Double getLatcWarnThreshold()
  {
    return m_latcWarnThreshold;
  }

  public void setThrpWarnThreshold(Double s)
  {
    m_thrpWarnThreshold = s;
  }

  public Double getThrpWarnThreshold()
  {
    return m_thrpWarnThreshold;
  }


  /**
   * Returns the largest value in the window plus ten percent as text, so a maximum of 50 gives
   * "55.0". It returns null when the query fails or the maximum is zero.
   */
  public String getMaxYAxis(OracleConnection reposConn)
  {
    Date dur = new Date(System.currentTimeMillis() - m_duration);
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    df.setTimeZone(TZ);
    DATE timeInterval = new DATE(df.format(dur));

    StreamsCommandHandler handler = StreamsCommandHandler.getInstance();

    String m_metricGuid = m_metricGuid_lat;

    if (!m_statType.equals("latency"))
    {
      m_metricGuid = m_metricGuid_thrp;
    }
    double maxYAxis;

    try
    {
      maxYAxis =
          handler.getMaxValue(reposConn, m_metricGuid, m_targetGuid, timeInterval);
    }
    catch (SQLException se)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Streams Exception=>" + se);
      }
      return null;
    }

    if (maxYAxis == 0.0)
    {
      return null;
    }
    else
    {
      try
      {
        return String.valueOf(maxYAxis + (maxYAxis / 10));
      }
      catch (NumberFormatException ne)
      {
        return null;
      }
    }
  }

  /**
   * Setting false makes the next updatePathStmts run the advisor again.
   */
  public void setHasAdvisorRun(boolean b)
  {
    m_hasAdvisorRun = b;
  }

  public int getUnvPathCount_lat()
  {
    return this.unvPathCount_lat;
  }

  public String getUnvPathList_lat()
  {
    return this.unvPathList_lat;
  }

  public int getUnvPathCount_thrp()
  {
    return this.unvPathCount_thrp;
  }

  public String getUnvPathList_thrp()
  {
    return this.unvPathList_thrp;
  }

  /**
   * Reflects the count from the most recent latency getPathImageMap call.
   */
  public Boolean getAnyPathUnavailable_lat()
  {
    if (unvPathCount_lat > 0)
    {
      return new Boolean(true);
    }
    else
    {
      return new Boolean(false);
    }

  }

  public Boolean getAnyPathUnavailable_thrp()
  {
    if (unvPathCount_thrp > 0)
    {
      return new Boolean(true);
    }
    else
    {
      return new Boolean(false);
    }
  }

  /**
   * This and the next two read the counts from the most recent resetImageMaps call.
   */
  public Boolean getAnyCaptureUnavailable()
  {
    if (unvCapCount > 0)
    {
      return new Boolean(true);
    }
    else
    {
      return new Boolean(false);
    }
  }

  public Boolean getAnyPropagationUnavailable()
  {
    if (unvPropCount > 0)
    {
      return new Boolean(true);
    }
    else
    {
      return new Boolean(false);
    }
  }

  public Boolean getAnyAplUnavailable()
  {
    if (unvAplCount > 0)
    {
      return new Boolean(true);
    }
    else
    {
      return new Boolean(false);
    }
  }

  public int getUnvCapCount()
  {
    return this.unvCapCount;
  }

  public String getUnvCapList()
  {
    return this.unvCapList;
  }

  public int getUnvPropCount()
  {
    return this.unvPropCount;
  }

  public String getUnvPropList()
  {
    return this.unvPropList;
  }

  public int getUnvAplCount()
  {
    return this.unvAplCount;
  }

  public String getUnvAplList()
  {
    return this.unvAplList;
  }

  /**
   * These report the legend sizes stored by the last image-map builds.
   */
  public int getLegendLengthLat()
  {
    return legendLength_lat;
  }

  public int getLegendLengthThrp()
  {
    return legendLength_thrp;
  }

  public int getLegendLengthCap()
  {
    return legendLength_cap;
  }

  public int getLegendLengthProp()
  {
    return legendLength_prop;
  }

  public int getLegendLengthApl()
  {
    return legendLength_apl;
  }

  /**
   * Marks a configured process as unavailable when no row in processes matches both its name and
   * type, ignoring case. The check is a nested scan, so it grows with the product of the two list
   * sizes. Types other than the three components are ignored. For example, all [C1 capture, A1
   * apply] against data [C1 capture] gives an apply count of 1 and an apply list of "A1, " plus a
   * newline.
   */
  public void resetUnavailableProcessData(ArrayList allProcesses, ArrayList processes)
  {
    unvCapCount = 0;
    unvPropCount = 0;
    unvAplCount = 0;
    unvCapList = "";
    unvPropList = "";
    unvAplList = "";

    for (int i = 0; i < allProcesses.size(); i++)
    {

      ArrayList procdet = (ArrayList) allProcesses.get(i);
      String procName = (String) procdet.get(0);
      String procType = (String) procdet.get(1);

      boolean unavail = true;
      for (int j = 0; j < processes.size(); j++)
      {
        ArrayList pdet = (ArrayList) processes.get(j);
        String pName = (String) pdet.get(0);
        String pType = (String) pdet.get(1);

        if (procName.equalsIgnoreCase(pName) && procType.equalsIgnoreCase(pType))
        {
          unavail = false;
          break;
        }
      }
      if (unavail)
      {

        if (procType.equalsIgnoreCase(CAPTURE))
        {
          unvCapCount++;
          unvCapList += procName + ", \n";
        }
        else if (procType.equalsIgnoreCase(PROPAGATION))
        {
          unvPropCount++;
          unvPropList += procName + ", \n";
        }
        else if (procType.equalsIgnoreCase(APPLY))
        {
          unvAplCount++;
          unvAplList += procName + ", \n";
        }
      }
    }

  }

  /**
   * updatePathStmts reads this to decide how paths are filtered, so set it before calling that
   * method.
   */
  public void setStatusObj(StreamsStatusInfo s)
  {
    m_statusObj = s;
  }

  public StreamsStatusInfo getStatusObj()
  {
    return m_statusObj;
  }

  /**
   * Unlike resetImageMaps, the type match here is case-sensitive, and any other type returns null.
   */
  public EmChartPreparedStatement getComponentOverviewChartStmt(String componentName,
                                                                String componentType,
                                                                String metricType)
  {
    if (componentType.equals(CAPTURE))
    {
      return getCaptureChartStmt(componentName, metricType);
    }
    else if (componentType.equals(PROPAGATION))
    {
      return getPropagationChartStmt(componentName, metricType);
    }
    else if (componentType.equals(APPLY))
    {
      return getApplyChartStmt(componentName, metricType);
    }
    else
    {
      return null;
    }
  }

  /**
   * Any metric type other than STREAMS_LATENCY selects throughput; the propagation and apply
   * variants below do the same.
   */
  public EmChartPreparedStatement getCaptureChartStmt(String captureName,
                                                      String metricType)
  {
    if (metricType.equals(STREAMS_LATENCY))
    {
      return getComponentChartStmt(m_captureLatencyStmt, captureName);
    }
    else
    {
      return getComponentChartStmt(m_captureThroughputStmt, captureName);
    }
  }


  public EmChartPreparedStatement getPropagationChartStmt(String propagationName,
                                                          String metricType)
  {
    if (metricType.equals(STREAMS_LATENCY))
    {
      return getComponentChartStmt(m_propLatencyStmt, propagationName);
    }
    else
    {
      return getComponentChartStmt(m_propThroughputStmt, propagationName);
    }
  }

  public EmChartPreparedStatement getApplyChartStmt(String applyName, String metricType)
  {
    if (metricType.equals(STREAMS_LATENCY))
    {
      return getComponentChartStmt(m_applyLatencyStmt, applyName);
    }
    else
    {
      return getComponentChartStmt(m_applyThroughputStmt, applyName);
    }
  }

  /**
   * Binds the same name to all five process slots, so the chart shows that one process. The shared
   * field statement itself is changed, so a later getter or another call here replaces these
   * bindings.
   */
  public EmChartPreparedStatement getComponentChartStmt(EmChartPreparedStatement stmt,
                                                        String componentName)
  {

    for (int i = 4; i <= 8; i++)
    {
      stmt.setString(i, componentName);
    }

    return stmt;
  }
}
