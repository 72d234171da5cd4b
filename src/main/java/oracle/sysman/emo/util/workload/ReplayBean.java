package oracle.sysman.emo.util.workload;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.CLOB;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

public class ReplayBean extends CaptureReplayBaseBean
{
  public static final String INITIAL_OPTIONS_DEFAULT = "DEFAULT";
  public static final String INITIAL_OPTIONS_PREVIOUS = "PREVIOUS";

  private static final String[] s_trainLinkIds =
  {
    "TRAIN_LINK_LOCATE_WORKLOAD",
    "TRAIN_LINK_COPY_WORKLOAD",
    "TRAIN_LINK_SELECT_DIRECTORY",
    "TRAIN_LINK_INITIAL_OPTIONS",
    "TRAIN_LINK_CUSTOMIZE_OPTIONS",
    "TRAIN_LINK_PREPARE_CLIENTS",
    "TRAIN_LINK_WAIT_CLIENTS",
    "TRAIN_LINK_REVIEW"
  };

  private static final String[] s_trainTitleIds =
  {
    "TITLE_LOCATE_WORKLOAD",
    "TITLE_COPY_WORKLOAD",
    "TITLE_SELECT_DIRECTORY",
    "TITLE_INITIAL_OPTIONS",
    "TITLE_CUSTOMIZE_OPTIONS",
    "TITLE_PREPARE_CLIENTS",
    "TITLE_WAIT_CLIENTS",
    "TITLE_REVIEW"
  };

  private int m_replayId = -1;
  private String m_replayURL = null;
  private String m_replayName = null;
  private String m_initialOptions = INITIAL_OPTIONS_DEFAULT;
  private String m_previousReplay = null;
  private boolean m_initialOptionsUpdated = true;
  
  private ReplayedWorkloadBean m_replayedWorkloadBean = null;
  private WorkloadFiltersUIDataSource m_workloadFiltersBean = null;
  private ReplaysDataSource m_replaysDataSource = null;
  private CaptureStatisticsComparisonDataSource m_captureStatisticsComparisonDataSource = null;
  private ReplayStatisticsComparisonDataSource m_replayStatisticsComparisonDataSource = null;
  private ReplayStatisticsDivergenceDataSource m_replayStatisticsDivergenceDataSource = null;
  private ReportBean m_reportBean = null;
  private ReplayClientHostsDataSource m_replayClientHostsDataSource = null;
  private ReplayClientHostsDataSource m_replayClientHostsSelectionDataSource = null;
  private ReplayClientHostsConfigDataSource m_replayClientHostsConfigDataSource = null;
  private ClientConnectionsDataSource m_clientConnectionsDataSource = null;
  private GroupedReplayDivergenceDataSource m_groupedReplayDivergence = null;
  private ReplayDivergingStatementsDataSource m_replayDivergingStatements = null;
  private TableUIDataSource m_divergenceTable;
  
  private boolean m_captureDetailsMode = false;
  private boolean m_invalidReplayName = false;
  private boolean m_replayNameNotUnique = false;
  private int m_replayInfoTabsSelectedIndex = 0;
  private boolean m_replayInfoShowStatistics = true;
  private boolean m_replayInfoShowConnections = true;
  private boolean m_replayInfoShowParameters = true;
  private boolean m_replayInfoShowFilters = true;
  private boolean m_replayInfoShowReport = true;
  private String m_replayInfoStatisticsDest = null;
  private String m_replayInfoConnectionsDest = null;
  private String m_replayInfoParametersDest = null;
  private String m_replayInfoFiltersDest = null;
  private String m_replayInfoReportDest = null;
  private boolean m_replayActive = false;
  private String m_databaseLinksDest = null;
  private String m_directoryObjectsDest = null;
  private String m_streamsDest = null;
  private boolean m_showReplaySummary = true;
  private boolean m_showReplayDivergence = false;
  private boolean m_useCaptureFilters = false;
  private boolean m_monitoringReplay = false;
  private boolean m_confirmReplayStarted = false;
  private String m_processingId = null;
  private Thread m_stopReplayThread = null;
  private String m_prepareProcessId = null;
  private String m_selectedCaptureCopyDest = null;
  private boolean m_replayHistorySelectionRendered = false;
  private boolean m_showDivergedCallConditions = true;
  private String m_dbHostTargetName = null;
  
  /**
   *
   * @return the default purpose of this transfer
   *
   **/
  @Override
  public String getDefaultTransferPurpose()
  {
    return "REPLAY";
  }

  /**
   *
   * Returns the header for the page used to configure the copy of a workload
   *
   * @return the page header
   *
   **/
  public String getCopyWorkloadHeader()
  {
    return getCopyWorkloadPageHeader();
  }

  /**
   *
   * Returns description text to be shown when requested to copy
   * the workload in preparation for staging when the user clicks
   * on the Next button on the prepare workload page.
   *
   * @return the description text
   *
   **/
  public String getCopyWorkloadOnNextDescription()
  {
    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

    if (isConsolidatedReplay())
    {
      return workloadBundle.getString(isRac() ? "COPY_WORKLOAD_ON_NEXT_DESCRIPTION_RAC_CONSOLIDATED"
                                             : "COPY_WORKLOAD_ON_NEXT_DESCRIPTION_CONSOLIDATED");
    }
    else
    {
      String contextMsgID = getWorkloadTransferBean().isSourcePreferred() ? "WORKLOAD_STAGING_AREA_CONTEXT"
                                                                          : "CURRENT_WORKLOAD_LOCATION_CONTEXT";

      return MessageFormat.format(workloadBundle.getString(isRac() ? "COPY_WORKLOAD_ON_NEXT_DESCRIPTION_RAC"
                                                                   : "COPY_WORKLOAD_ON_NEXT_DESCRIPTION"),
                                  workloadBundle.getString(contextMsgID));
    }
  }

  public static boolean isReplayRunning(Connection conn) throws SQLException
  {
    // A replay counts as running only when some row has status IN PROGRESS; the lookup returns -1
    // otherwise.
    return getActiveReplayId(conn) > -1;
  }

  public static boolean isReplayInitialized(Connection conn) throws SQLException
  {
    if (conn == null)
    {
      return false;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = conn.prepareStatement("SELECT id FROM dba_workload_replays WHERE status = ?");

      if (stmt == null)
      {
        return false;
      }

      stmt.setString(1, "INITIALIZED");
      result = stmt.executeQuery();

      if (result == null ||
          !result.next())
      {
        return false;
      }

      return true;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  public boolean isWaitingForClients()
  {
    return m_prepareProcessId != null || "PREPARE".equals(getReplayedWorkloadBean().getStatus());
  }

  public static boolean isWaitingForClients(Connection conn) throws SQLException
  {
    if (conn == null)
    {
      return false;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = conn.prepareStatement("SELECT id FROM dba_workload_replays WHERE status = ?");

      if (stmt != null)
      {
        stmt.setString(1, "PREPARE");
        result = stmt.executeQuery();

        if (result != null &&
            result.next())
        {
          return true;
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }    

    // Clients are also considered waiting while a replay is still only INITIALIZED, so either
    // state returns true.
    return isReplayInitialized(conn);
  }

  public static int getActiveReplayId(Connection conn) throws SQLException
  {
    int id = -1;

    if (conn == null)
    {
      return id;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = conn.prepareStatement("SELECT id FROM dba_workload_replays WHERE status = ?");

      if (stmt != null)
      {
        stmt.setString(1, "IN PROGRESS");
        result = stmt.executeQuery();

        if (result != null &&
            result.next())
        {
          id = result.getInt(1);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return id;
  }

  public static int getReplayIdByName(Connection conn, String name) throws SQLException
  {
    int id = -1;

    if (conn == null ||
        name == null ||
        name.length() == 0)
    {
      return id;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = conn.prepareStatement("SELECT id FROM dba_workload_replays WHERE name = ?");

      if (stmt != null)
      {
        stmt.setString(1, name);
        result = stmt.executeQuery();

        if (result != null &&
            result.next())
        {
          id = result.getInt(1);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return id;
  }

  public static int loadReplayInfo(Connection conn, String directory) throws SQLException
  {
    int id = -1;

    if (conn == null ||
        directory == null ||
        directory.length() == 0)
    {
      return id;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall("BEGIN ? := dbms_workload_replay.get_replay_info(?); END;");

      if (stmt != null)
      {
        stmt.registerOutParameter(1, Types.NUMERIC);
        stmt.setString(2, directory);
        stmt.execute();
        id = stmt.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return id;
  }

  public static void setReplayDirectory(Connection conn, String directory) throws SQLException
  {
    if (conn == null ||
        directory == null ||
        directory.length() == 0)
    {
      return;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall("BEGIN dbms_workload_replay.set_replay_directory(?); END;");

      if (stmt != null)
      {
        stmt.setString(1, directory);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public static boolean replayScheduleExists(Connection conn, String schedule) throws SQLException
  {
    if (conn == null ||
        schedule == null ||
        schedule.length() == 0)
    {
      return false;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try 
    {
      stmt = conn.prepareStatement("SELECT COUNT(*) FROM dba_workload_replay_schedules WHERE schedule_name = ?");

      if (stmt == null)
      {
        return false;
      }

      stmt.setString(1, schedule);

      result = stmt.executeQuery();

      if (result == null ||
          !result.next())
      {
        return false;
      }

      return result.getInt(1) > 0;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  public static void beginReplaySchedule(Connection conn, String schedule) throws SQLException
  {
    if (conn == null ||
        schedule == null ||
        schedule.length() == 0)
    {
      return;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall("BEGIN dbms_workload_replay.begin_replay_schedule(?); END;");

      if (stmt != null)
      {
        stmt.setString(1, schedule);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public static void endReplaySchedule(Connection conn) throws SQLException
  {
    if (conn == null)
    {
      return;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall("BEGIN dbms_workload_replay.end_replay_schedule(); END;");

      if (stmt != null)
      {
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public static void removeReplaySchedule(Connection conn, String schedule) throws SQLException
  {
    if (conn == null ||
        schedule == null ||
        schedule.length() == 0)
    {
      return;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall("BEGIN dbms_workload_replay.remove_replay_schedule(?); END;");

      if (stmt != null)
      {
        stmt.setString(1, schedule);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public static int addScheduleCapture(Connection conn,
                                       String directory,
                                       int delaySeconds,
                                       boolean stopTargetOnReplayStart,
                                       boolean takeInitialSnapshot,
                                       boolean takeFinalSnapshot,
                                       boolean queriesOnly) throws SQLException
  {
    int id = -1;

    if (conn == null ||
        directory == null ||
        directory.length() == 0)
    {
      return id;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall("BEGIN ? := dbms_workload_replay.add_capture(?, ?, ?, ?, ?, ?); END;");

      if (stmt != null)
      {
        // Boolean options are passed to the package as 'Y'/'N' strings.
        String Y = "Y"; String N = "N";

        stmt.registerOutParameter(1, Types.NUMERIC);
        stmt.setString(2, directory);
        stmt.setInt(3, delaySeconds);
        stmt.setString(4, stopTargetOnReplayStart ? Y : N);
        stmt.setString(5, takeInitialSnapshot ? Y : N);
        stmt.setString(6, takeFinalSnapshot ? Y : N);
        stmt.setString(7, queriesOnly ? Y : N);
        stmt.execute();
        id = stmt.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return id;
  }

  public static void addScheduleOrdering(Connection conn, int id, int afterId) throws SQLException
  {
    if (conn == null ||
        id < 1)
    {
      return;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall("BEGIN dbms_workload_replay.add_schedule_ordering(?, ?); END;");

      if (stmt != null)
      {
        stmt.setInt(1, id);

        // A negative afterId binds NULL so the capture is scheduled with no predecessor.
        if (afterId < 0)
        {
          stmt.setNull(2, Types.NUMERIC);
        }
        else
        {
          stmt.setInt(2, afterId);
        }

        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public static void initializeReplay(Connection conn,
                                      String name,
                                      String directory) throws SQLException
  {
    if (conn == null ||
        name == null || name.isEmpty() ||
        directory == null || directory.isEmpty())
    {
      return;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall("BEGIN dbms_workload_replay.initialize_replay(?, ?); END;");

      if (stmt != null)
      {
        stmt.setString(1, name);
        stmt.setString(2, directory);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
 
  public static void initializeConsolidatedReplay(Connection conn,
                                                  String trialName,
                                                  String schedule) throws SQLException
  {
    if (conn == null ||
        trialName == null || trialName.isEmpty() ||
        schedule == null || schedule.isEmpty())
    {
      return;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall("BEGIN dbms_workload_replay.initialize_consolidated_replay(?, ?); END;");

      if (stmt != null)
      {
        stmt.setString(1, trialName);
        stmt.setString(2, schedule);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
 
  public static void prepareReplay(EMConnection conn,
                                   String synchronization,
                                   int connectionTimeScale,
                                   int thinkTimeScale,
                                   boolean thinkTimeAutoCorrect,
                                   boolean createSts,
                                   boolean prepareConsolidatedReplay) throws SQLException
  {
    if (conn == null)
    {
      return;
    }

    boolean objectSynchronizationAvailable = conn.isVersionEqualOrHigher("11.2");
    boolean version11202 = conn.isVersionEqualOrHigher("11.2.0.2");

    if (synchronization == null)
    {
      synchronization = objectSynchronizationAvailable ? "SCN" : "TRUE";
    }

    Object[] arguments = null;
 
    if (version11202)
    {
      // Quote the synchronization value only when object synchronization is available (11.2 and
      // later), where it is a string such as 'SCN'; earlier versions take the bare TRUE/FALSE
      // literal.
      final String[]  NEW_ARGUMENTS =
              {
                (objectSynchronizationAvailable ? "'" + synchronization + "'" : synchronization),
                thinkTimeAutoCorrect ? "TRUE" : "FALSE",
                createSts ? "TRUE" : "FALSE"
              };

      arguments = NEW_ARGUMENTS;
    }
    else
    {
      final String[]  ORIGINAL_ARGUMENTS =
              {
                (objectSynchronizationAvailable ? "'" + synchronization + "'" : synchronization),
                thinkTimeAutoCorrect ? "TRUE" : "FALSE"
              };

      arguments = ORIGINAL_ARGUMENTS;
    }

    String sql;
 
    if (prepareConsolidatedReplay)
    {
      sql = "BEGIN dbms_workload_replay.prepare_consolidated_replay({0}, ?, ?, {1}, {2}); END;";
    }
    else if (version11202)
    {
      sql = "BEGIN dbms_workload_replay.prepare_replay({0}, ?, ?, {1}, 1, {2}); END;";
    }
    else
    {
      sql = "BEGIN dbms_workload_replay.prepare_replay({0}, ?, ?, {1}); END;";
    }

    sql = MessageFormat.format(sql, arguments);
    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall(sql);

      if (stmt != null)
      {
        stmt.setInt(1, connectionTimeScale);
        stmt.setInt(2, thinkTimeScale);

        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   *
   * Invokes {@link dbms_workload_replay.start_replay} and populates the specified bean objects
   * with various attributes from the cursors returned by the PL/SQL procedure.
   * The target of the connection should be the database that will process the replay.
   *
   *   - If a capture bean object is specified, its current attributes will be updated
   *     based on a cursor reflecting information about the capture.
   *   - If a replay bean object is specified, its current attributes will be updated
   *     based on a cursor reflecting information about the new replay.
   *
   * @param conn    the connection
   * @param capture the capture bean object to populate or null
   * @param replay  the replay bean object to populate or null
   * @exception SQLException a database error occurred
   *
   **/
  public static void startReplay(EMConnection conn,
                                 CapturedWorkloadBean capture,
                                 ReplayedWorkloadBean replay) throws SQLException
  {
    if (conn == null)
    {
      return;
    }

    OracleCallableStatement stmt = null;
    ResultSet rset = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(conn.isVersionEqualOrHigher("11.2.0.2") ? WorkloadSQLList.START_REPLAY
                                                                                               : WorkloadSQLList.START_REPLAY_PRE_11_2_0_2);

      if (stmt != null)
      {
        int replayId = -1;

        stmt.registerOutParameter(1, Types.NUMERIC);
        stmt.registerOutParameter(2, OracleTypes.CURSOR);
        stmt.registerOutParameter(3, OracleTypes.CURSOR);
        stmt.execute();
        replayId = stmt.getInt(1);

        // Cursor 2 describes the capture and is closed before cursor 3 is fetched; rset is nulled
        // so the finally block does not close it a second time.
        rset = stmt.getCursor(2);
        if (rset != null)
        {
          if (capture != null)
          {
            capture._populate(rset);
          }

          JDBCUtil.close(rset);
          rset = null;
        }

        rset = stmt.getCursor(3);

        if (rset != null &&
            replay != null)
        {
          // The ID comes from the OUT parameter, set before populate; the capture ID is copied
          // from the replay only when both beans are supplied.
          replay.setId(replayId);
          replay._populate(rset);
        }

        if (replay != null &&
            capture != null)
        {
          capture.setId(replay.getCaptureId());
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  /**
   *
   * Invokes {@link dbms_workload_replay.cancel_replay} and populates the specified
   * bean objects with various attributes from the cursors returned by the
   * PL/SQL procedure. The target of the connection should be the database that will
   * process the cancellation of the replay.
   *
   *   - If a capture bean object is specified, its current attributes will be updated
   *     based on a cursor reflecting information about the capture.
   *   - If a replay bean object is specified, its current attributes will be updated
   *     based on a cursor reflecting information about the replay.
   *
   * @param conn    the connection
   * @param capture the capture bean object to populate or null
   * @param replay  the replay bean object to populate or null
   * @exception SQLException a database error occurred
   *
   **/
  public static void stopReplay(EMConnection conn,
                                CapturedWorkloadBean capture,
                                ReplayedWorkloadBean replay) throws SQLException
  {
    if (conn == null)
    {
      return;
    }

    OracleCallableStatement stmt = null;
    ResultSet rset = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(conn.isVersionEqualOrHigher("11.2.0.2") ? WorkloadSQLList.CANCEL_REPLAY
                                                                                               : WorkloadSQLList.CANCEL_REPLAY_PRE_11_2_0_2);

      if (stmt != null)
      {
        // -1 is bound when no replay bean is given, leaving the choice of replay to the package.
        stmt.setInt(1, replay == null ? -1 : replay.getId());
        stmt.registerOutParameter(2, OracleTypes.CURSOR);
        stmt.registerOutParameter(3, OracleTypes.CURSOR);
        stmt.execute();

        rset = stmt.getCursor(2);
        if (rset != null)
        {
          if (capture != null)
          {
            capture._populate(rset);
          }

          JDBCUtil.close(rset);
          rset = null;
        }

        rset = stmt.getCursor(3);

        if (rset != null &&
            replay != null)
        {
          replay._populate(rset);
        }

        if (capture != null &&
            replay != null)
        {
          capture.setId(replay.getCaptureId());
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  public static void stopReplay(EMConnection conn) throws SQLException
  {
    stopReplay(conn, null, null);
  }

  public static void deleteReplayInfo(Connection conn, int id) throws SQLException
  {
    if (conn == null ||
        id < 1)
    {
      return;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall("BEGIN dbms_workload_replay.delete_replay_info(?); END;");

      if (stmt != null)
      {
        stmt.setInt(1, id);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public static String getWorkloadReport(Connection conn, int id) throws SQLException
  {
    return getWorkloadReport(conn, id, null);
  }

  public static String getWorkloadReport(Connection conn, int id, String sqlReportLink) throws SQLException
  {
    return getWorkloadReport(conn, id, "HTML", sqlReportLink);
  }

  public static String getWorkloadReport(Connection conn, 
                                         int id,
                                         String format,
                                         String sqlReportLink) throws SQLException
  {
    if (conn == null ||
        id < 0 ||
        format == null ||
        format.length() == 0)
    {
      return null;
    }

    OracleCallableStatement stmt = null;
    CLOB result = null;

    try
    {
      // An anonymous PL/SQL block: when an HTML report and a SQL link are both given, an XSL copy
      // transform wraps each cell under a "SQL ID" header in an anchor whose onclick opens the
      // link with the cell value as sqlID; if the transform fails the untransformed report is
      // returned.
      stmt = (OracleCallableStatement)conn.prepareCall("DECLARE PROCEDURE get_report_html(p_report  OUT CLOB, p_id       IN NUMBER, p_format   IN VARCHAR2, p_sql_link IN VARCHAR2 DEFAULT NULL) IS l_report_clob CLOB := NULL; BEGIN l_report_clob := dbms_workload_replay.report(p_id, p_format); IF p_format = DBMS_WORKLOAD_CAPTURE.TYPE_HTML AND p_sql_link IS NOT NULL AND l_report_clob IS NOT NULL THEN DECLARE l_report_xml XMLTYPE := XMLTYPE(l_report_clob); BEGIN IF l_report_xml IS NOT NULL THEN DECLARE l_xsl_doc VARCHAR2(2048) := '<?xml version=\"1.0\"?><xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"><xsl:output encoding=\"utf-8\"/><xsl:preserve-space elements=\"indent\"/><xsl:template match=\"@*|node()\"><xsl:copy><xsl:apply-templates select=\"@*|node()\"/></xsl:copy></xsl:template><xsl:template match=\"td\"><xsl:variable name=\"col\" select=\"position() - count(../@*)\"/><xsl:choose><xsl:when test=\"translate(normalize-space(../../tr[1]/th[$col + count(../@*)]), ''sqlid'', ''SQLID'') = ''SQL ID''\"><xsl:element name=\"td\"><xsl:element name=\"a\"><xsl:attribute name=\"onclick\"><![CDATA[openWindow(window, ''' || p_sql_link || '&sqlID=]]><xsl:value-of select=\".\"/><![CDATA['', ''_blank'', '''', false, ''dialog'', '''')]]></xsl:attribute><xsl:attribute name=\"href\"><![CDATA[#]]></xsl:attribute></xsl:element><xsl:value-of select=\".\"/></xsl:element></xsl:when><xsl:otherwise><xsl:copy><xsl:apply-templates select=\"@*|node()\"/></xsl:copy></xsl:otherwise></xsl:choose></xsl:template></xsl:stylesheet>'; BEGIN p_report := l_report_xml.transform(XMLTYPE(l_xsl_doc)).getClobVal(); EXCEPTION WHEN OTHERS THEN p_report := l_report_clob; END; ELSE p_report := l_report_clob; END IF; END; ELSE p_report := l_report_clob; END IF; END; BEGIN get_report_html(:p_output, :p_replay_id, :p_report_format, :p_sql_report_link); END;");

      if (stmt != null)
      {
        stmt.registerOutParameter(1, OracleTypes.CLOB);
        stmt.setInt(2, id);
        stmt.setString(3, format);

        if (sqlReportLink == null)
        {
          stmt.setNull(4, Types.VARCHAR);
        }
        else
        {
          stmt.setString(4, sqlReportLink);
        }

        stmt.execute();
        result = stmt.getCLOB(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    try
    {
      // The CLOB is read only after the statement is closed; the finally block frees it when it is
      // temporary, whether or not reading succeeded.
      return CaptureReplayBaseBean.clobToString(result);
    }
    catch (IOException ioe)
    {
      s_logger.severe("Failed to get workload report: " + ioe.getMessage());
    }
    finally
    {
      if (result != null && result.isTemporary())
      {
        result.freeTemporary();
      }
    }

    return null;
  }

  public static String getReplayCompareReport(EMConnection conn, String ids) throws SQLException
  {
    if (conn == null ||
        ids == null ||
        ids.length() < 1)
    {
      return null;
    }

    // At most two IDs, split on the first comma: "12,15" gives 12 and 15, while "12,15,18" leaves
    // "15,18" as the second part, which fails parsing and returns null.
    String[] replayIds = ids.split(",", 2);

    if (replayIds == null ||
        replayIds.length < 1 ||
        replayIds[0] == null ||
        replayIds[0].length() < 1)
    {
      return null;
    }

    int id1 = -1;
    int id2 = -1;

    try
    {
      id1 = Integer.parseInt(replayIds[0]);

      if (replayIds.length > 1 &&
          replayIds[1] != null &&
          replayIds[1].length() > 0)
      {
        id2 = Integer.parseInt(replayIds[1]);
      }
    }
    catch (NumberFormatException nfe)
    {
      s_logger.severe("Failed to parse replay ID", nfe);
      return null;
    }

    // An ID of -1 parsed from the input is treated the same as absent.
    if (id1 == -1)
    {
      return null;
    }

    OracleCallableStatement stmt = null;
    CLOB result = null;
    // From 11.2 the package API takes the CLOB as its fourth OUT parameter; the older statement
    // returns it as the first parameter, so bind positions differ between the branches.
    boolean useTargetApi = conn.isVersionEqualOrHigher("11.2");

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall(useTargetApi ? "BEGIN dbms_workload_replay.compare_period_report(?, ?, ?, ?); END;"
                                                                    : WorkloadSQLList.GET_REPLAY_COMPARE_REPORT_PRE_11_2);

      if (stmt != null)
      {
        if (useTargetApi)
        {
          stmt.setInt(1, id1);

          if (id2 > -1)
          {
            stmt.setInt(2, id2);
          }
          else
          {
            stmt.setNull(2, Types.NUMERIC);
          }

          stmt.setString(3, "HTML");
          stmt.registerOutParameter(4, OracleTypes.CLOB);
          stmt.execute();
          result = stmt.getCLOB(4);
        }
        else
        {
          stmt.registerOutParameter(1, OracleTypes.CLOB);
          stmt.setInt(2, id1);

          if (id2 > -1)
          {
            stmt.setInt(3, id2);
          }
          else
          {
            stmt.setNull(3, Types.NUMERIC);
          }

          stmt.execute();
          result = stmt.getCLOB(1);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    try
    {
      return CaptureReplayBaseBean.clobToString(result);
    }
    catch (IOException ioe)
    {
      s_logger.severe("Failed to get replay compare report", ioe);
    }
    finally
    {
      if (result != null && result.isTemporary())
      {
        result.freeTemporary();
      }
    }

    return null;
  }

  public static String getStsCompareReport(Connection conn, String ids) throws SQLException
  {
    if (conn == null ||
        ids == null ||
        ids.length() < 1)
    {
      return null;
    }

    String[] replayIds = ids.split(",", 2);

    if (replayIds == null ||
        replayIds.length < 1 ||
        replayIds[0] == null ||
        replayIds[0].length() < 1)
    {
      return null;
    }

    int id1 = -1;
    int id2 = -1;

    try
    {
      id1 = Integer.parseInt(replayIds[0]);

      if (replayIds.length > 1 &&
          replayIds[1] != null &&
          replayIds[1].length() > 0)
      {
        id2 = Integer.parseInt(replayIds[1]);
      }
    }
    catch (NumberFormatException nfe)
    {
      s_logger.severe("Failed to parse replay ID", nfe);
      return null;
    }

    if (id1 == -1)
    {
      return null;
    }

    OracleCallableStatement stmt = null;
    CLOB result = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN ? := dbms_workload_replay.compare_sqlset_report(?, ?, ?, 'ALL', 'ALL', ?); END;");

      if (stmt != null)
      {
        // Position 1 receives the function's VARCHAR result, which is not read; only the CLOB in
        // position 5 is returned.
        stmt.registerOutParameter(1, Types.VARCHAR);
        stmt.setInt(2, id1);

        if (id2 > -1)
        {
          stmt.setInt(3, id2);
        }
        else
        {
          stmt.setNull(3, Types.NUMERIC);
        }

        stmt.setString(4, "HTML");
        stmt.registerOutParameter(5, OracleTypes.CLOB);
        stmt.execute();
        result = stmt.getCLOB(5);
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    try
    {
      return CaptureReplayBaseBean.clobToString(result);
    }
    catch (IOException ioe)
    {
      s_logger.severe("Failed to get STS comparison report", ioe);
    }
    finally
    {
      if (result != null && result.isTemporary())
      {
        result.freeTemporary();
      }
    }

    return null;
  }

  public static void setConnectionMapping(Connection conn,
                                          int captureConnectionId,
                                          String replayConnection) throws SQLException
  {
    if (conn == null ||
        captureConnectionId < 1)
    {
      return;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall("BEGIN dbms_workload_replay.remap_connection(?, ?); END;");
      stmt.setInt(1, captureConnectionId);
      stmt.setString(2, replayConnection);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  public static void setConsolidatedConnectionMapping(Connection conn,
                                                      int captureConnectionId,
                                                      String replayConnection,
                                                      int scheduleId) throws SQLException
  {
    if (conn == null ||
        captureConnectionId < 1 ||
        scheduleId < 1)
    {
      return;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall("BEGIN dbms_workload_replay.remap_connection(?, ?, ?); END;");
      stmt.setInt(1, scheduleId);
      stmt.setInt(2, captureConnectionId);
      stmt.setString(3, replayConnection);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   *
   * Executes a PL/SQL block to import AWR data on the specified connection
   * using DBMS_SCHEDULER.
   *
   * @param conn        the connection
   * @param plsql       the PL/SQL block to execute
   * @param jobName     the scheduled job identifier
   * @return true if successful, false otherwise
   * @exception SQLException a database error occurred
   *
   **/
  public static boolean importAwr(Connection conn,
                                  String plsql,
                                  String jobName) throws SQLException
  {
    if (conn == null ||
        plsql == null || "".equals(plsql) ||
        jobName == null || "".equals(jobName))
    {
      return false;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall("BEGIN " +
                              "dbms_scheduler.create_job(" +
                              "job_name => ?, " +
                              "job_type => 'PLSQL_BLOCK', " +
                              "job_action => ?, " +
                              "start_date => SYSTIMESTAMP, " +
                              "auto_drop => TRUE, " +
                              "enabled => TRUE);" +
                              "END;");

      if (stmt != null)
      {
        // The job name is wrapped in double quotes so the scheduler keeps its case and characters
        // as given.
        stmt.setString(1, '"' + jobName + '"');
        stmt.setString(2, plsql);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    return true;
  }

  /**
   *
   * Executes a PL/SQL block that invokes DBMS_WORKLOAD_REPLAY.EXPORT_AWR,
   * passing in the specified replay identifier, using DBMS_SCHEDULER.
   *
   * @param conn    the connection
   * @param id      the replay identifier
   * @param jobName the scheduled job identifier
   * @exception SQLException a database error occurred
   *
   **/
  public static void exportAwr(Connection conn,
                               int id,
                               String jobName) throws SQLException
  {
    if (conn == null ||
        id < 1 ||
        jobName == null || "".equals(jobName))
    {
      return;
    }

    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall("BEGIN " +
                              "dbms_scheduler.create_job(" +
                              "job_name => ?, " +
                              "job_type => 'PLSQL_BLOCK', " +
                              "job_action => ?, " +
                              "start_date => SYSTIMESTAMP, " +
                              "auto_drop => TRUE, " +
                              "enabled => TRUE);" +
                              "END;");

      if (stmt != null)
      {
        stmt.setString(1, '"' + jobName + '"');
        // The replay ID is formatted through String.valueOf so MessageFormat does not insert
        // locale grouping separators (e.g. 12345, not 12,345).
        stmt.setString(2, MessageFormat.format("BEGIN dbms_workload_replay.export_awr({0}); END;", String.valueOf(id)));
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   *
   * Invokes {@link dbms_workload_replay.calibrate} for the specified capture
   * directories and returns the calibration report.
   *
   * @param conn        the connection
   * @param directories the directory paths
   * @exception SQLException a database error occurred
   *
   **/
  public static String calibrate(Connection conn, String directories) throws SQLException
  {
    if (conn == null ||
        directories == null ||
        directories.length() == 0)
    {
      return null;
    }

    OracleCallableStatement stmt = null;
    CLOB result = null;

    try
    {
      stmt = (OracleCallableStatement)conn.prepareCall("BEGIN ? := dbms_workload_replay.calibrate(?); END;");

      if (stmt != null)
      {
        stmt.registerOutParameter(1, OracleTypes.CLOB);
        stmt.setString(2, directories);
        stmt.execute();
        result = stmt.getCLOB(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    try
    {
      return CaptureReplayBaseBean.clobToString(result);
    }
    catch (IOException ioe)
    {
      s_logger.severe("Failed to get calibrate report: " + ioe.getMessage());
    }
    finally
    {
      if (result != null && result.isTemporary())
      {
        result.freeTemporary();
      }
    }

    return null;
  }

  /**
   *
   * Returns the count of outstanding replay client alerts on the
   * specified connection.
   *
   * @param conn the connection
   * @return the number of alerts or -1 if the count could not be determined
   * @exception SQLException a database error occurred
   *
   **/
  public static int getActiveReplayClientAlertCount(Connection conn) throws SQLException
  {
    int count = -1;

    if (conn == null)
    {
      return count;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      // Counts outstanding alerts with reason IDs 160 through 162, inclusive at both ends.
      stmt = conn.prepareStatement("SELECT COUNT(*) FROM dba_outstanding_alerts WHERE reason_id between 160 and 162");

      if (stmt != null)
      {
        result = stmt.executeQuery();

        if (result != null &&
            result.next())
        {
          count = result.getInt(1);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return count;
  }

  /**
   *
   * Returns the database identifier and instance number of the
   * database instance with the most executions to query when viewing
   * AWR data for the specified replay and SQL ID. The first index of
   * the array is the database identifier and the second index of the
   * array is the instance number.
   *
   * @param conn          the connection
   * @param replayId      the replay id
   * @param sqlId         the SQL id
   * @return database identifier and instance number
   * @exception SQLException a database error occurred
   *
   **/
  public static long[] getReplayDbInstanceBySqlId(Connection conn, int replayId, String sqlId) throws SQLException
  {
    // The length check is never true, so an empty SQL ID still reaches the query.
    if (conn == null ||
        replayId < 0 ||
        sqlId == null ||
        sqlId.length() < 0)
    {
      if (s_logger.isFinestEnabled())
      {
        s_logger.finest("Invalid argument: replayId=" + replayId + " sqlId=" + sqlId);
      }

      return null;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      // Picks one row per dbid: the instance with the highest summed executions_delta over the
      // replay's AWR snapshot window (begin snap excluded, end snap included); only positive
      // deltas count, and with no matching rows the method returns null.
      stmt = conn.prepareStatement("SELECT DISTINCT dbid, MIN(instance_number) KEEP (DENSE_RANK LAST ORDER BY execs) OVER () as instance_number " +
                                   "FROM (SELECT stat.dbid, stat.instance_number, SUM(executions_delta) AS execs " +
                                         "FROM dba_hist_sqlstat stat, dba_workload_replays rep " +
                                         "WHERE stat.snap_id > rep.awr_begin_snap " +
                                         "AND stat.snap_id <= rep.awr_end_snap " +
                                         "AND stat.dbid = rep.awr_dbid " +
                                         "AND stat.sql_id = ? " +
                                         "AND rep.id = ? " +
                                         "AND executions_delta > 0 " +
                                         "GROUP BY stat.dbid, stat.instance_number)");

      if (stmt == null)
      {
        return null;
      }

      stmt.setString(1, sqlId);
      stmt.setInt(2, replayId);

      result = stmt.executeQuery();

      if (result == null ||
          !result.next())
      {
        return null;
      }

      return new long[] { result.getLong(1),   // DBID
                          result.getLong(2) }; // Instance Number
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  public static String getReplayResultDirectory(EMConnection conn, int replayId) throws SQLException
  {
    if (!conn.isVersionEqualOrHigher("11.2"))
    {
      return null;
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = conn.prepareStatement("SELECT replay_dir_number FROM dba_workload_replays WHERE id = ?");

      if (stmt == null)
      {
        return null;
      }

      stmt.setInt(1, replayId);
      result = stmt.executeQuery();

      if (result != null &&
          result.next())
      {
        // The result directory name is "rep" followed by the replay directory number, e.g. 3 gives
        // "rep3"; before 11.2 it is null.
        return "rep" + result.getInt(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return null;
  }

  public static void setAdvancedParameter(EMConnection conn,
                                          String option,
                                          boolean value) throws SQLException
  {
    if (conn == null ||
        option == null || option.isEmpty() ||
        !conn.isVersionEqualOrHigher("11.1.0.7"))
    {
      return;
    }

    // TRUE/FALSE is substituted into the text because the value is a PL/SQL BOOLEAN, which is not
    // bound through a plain JDBC parameter; only the option name is bound.
    String sql = MessageFormat.format("BEGIN dbms_workload_replay.set_advanced_parameter(?, {0}); END;",
                                      value ? "TRUE" : "FALSE");
    CallableStatement stmt = null;

    try
    {
      stmt = conn.prepareCall(sql);

      if (stmt != null)
      {
        stmt.setString(1, option);
        stmt.execute();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   *
   * Calls CaptureReplayBaseBean.initialize with the specified parameters
   * and initializes the database status for the given target
   * 
   * @param conn the connection
   * @param repConn the repository connection
   * @param targetName the target name
   * @param targetType the target type
   *
   **/
  @Override
  public void initialize(EMConnection conn,
                         EMConnection repConn,
                         String targetName,
                         String targetType)
  {
    super.initialize(conn, repConn, targetName, targetType);
    initDBStatus();
  }

  /**
   *
   * @return the page title
   *
   **/
  public String getViewCaptureDetailsPageTitle()
  {
    CapturedWorkloadBean capturedWorkloadBean = getCapturedWorkloadBean();
    Object[] args = new Object[] { capturedWorkloadBean.getNameFormatted() };

    return getPageTitleWithArgs("TITLE_VIEW_CAPTURE_DETAILS", args);
  }

  /**
   *
   * @return the page header
   *
   **/
  public String getViewCaptureDetailsPageHeader()
  {
    CapturedWorkloadBean capturedWorkloadBean = getCapturedWorkloadBean();
    Object[] args = new Object[] { capturedWorkloadBean.getNameFormatted() };

    return getPageHeaderWithArgs("TITLE_VIEW_CAPTURE_DETAILS", args);
  }

  public String getViewReplayDetailsPageTitle()
  {
    ReplayedWorkloadBean replayedWorkloadBean = getReplayedWorkloadBean();
    Object[] args = new Object[] { replayedWorkloadBean.getReplayNameFormatted() };

    return getPageTitleWithArgs("TITLE_VIEW_REPLAY_DETAILS", args);
  }

  /**
   *
   * @return the page header
   *
   **/
  public String getViewReplayDetailsPageHeader()
  {
    ReplayedWorkloadBean replayedWorkloadBean = getReplayedWorkloadBean();
    Object[] args = new Object[] { replayedWorkloadBean.getReplayNameFormatted() };

    return getPageHeaderWithArgs("TITLE_VIEW_REPLAY_DETAILS", args);
  }

  /**
   *
   * @return the page title
   *
   **/
  public String getReplayPrerequisitesPageTitle()
  {
    return getPageTitle("TITLE_PREREQUISITES");
  }

  /**
   *
   * @return the page header
   *
   **/
  public String getReplayPrerequisitesPageHeader()
  {
    return getPageHeader("TITLE_PREREQUISITES");
  }

  /**
   *
   * @return the page title
   *
   **/
  public String getReplayExternalInteractionPageTitle()
  {
    return getPageTitle("TITLE_EXTERNAL_INTERACTION");
  }

  /**
   *
   * @return the page header
   *
   **/
  public String getReplayExternalInteractionPageHeader()
  {
    return getPageHeader("TITLE_EXTERNAL_INTERACTION");
  }

  /**
   *
   * @return the page title
   *
   **/
  public String getSelectSchemaPageTitle()
  {
    return getPageTitle("TITLE_SELECT_SCHEMA");
  }

  /**
   *
   * @return the page header
   *
   **/
  public String getSelectSchemaPageHeader()
  {
    return getPageHeader("TITLE_SELECT_SCHEMA");
  }

  public String getClientHostsSelectionPageTitle()
  {
    return getPageTitle("TITLE_CLIENT_HOSTS_SELECTION");
  }

  public String getClientHostsSelectionPageHeader()
  {
    return getPageHeader("TITLE_CLIENT_HOSTS_SELECTION");
  }

  public String getClientHostsConfigurationPageTitle()
  {
    return getPageTitle("TITLE_CLIENT_HOSTS_CONFIGURATION");
  }

  public String getClientHostsConfigurationPageHeader()
  {
    return getPageHeader("TITLE_CLIENT_HOSTS_CONFIGURATION");
  }

  public String getReplayClientOutputPageTitle()
  {
    ClientConnectionsDataSource clientConnectionsBean = getClientConnectionsDataSource();
    Object[] args = new Object[] { clientConnectionsBean.getChosenHostName() };

    return getPageTitleWithArgs("TITLE_VIEW_REPLAY_CLIENT_OUTPUT", args);
  }

  public String getReplayClientOutputPageHeader()
  {
    ClientConnectionsDataSource clientConnectionsBean = getClientConnectionsDataSource();
    Object[] args = new Object[] { clientConnectionsBean.getChosenHostName() };

    return getPageHeaderWithArgs("TITLE_VIEW_REPLAY_CLIENT_OUTPUT", args);
  }

  public String getSelectTargetWorkloadPageTitle()
  {
    return getPageTitle("TITLE_SELECT_REPLAYED_WORKLOAD");
  }

  public String getSelectTargetWorkloadPageHeader()
  {
    return getPageHeader("TITLE_SELECT_REPLAYED_WORKLOAD");
  }

  public String getReplayDivergenceDetailsPageTitle()
  {
    // This value was passed in by the user when they initialized the replay
    String replayName = getReplayName();

    // If the value was not passed that means the user is viewing this
    // page in the context of workload analysis rather than in the context
    // of initializing the replay so get the value from the database
    if (replayName == null)
    {
      ReplayedWorkloadBean replayedWorkloadBean = getReplayedWorkloadBean();
      replayName = replayedWorkloadBean.getReplayNameFormatted();
    }

    Object[] args = new Object[] {replayName};

    return getPageTitleWithArgs("TITLE_REPLAY_DIVERGENCE_DETAILS", args);
  }

  public String getReplayDivergenceDetailsPageHeader()
  {
    // This value was passed in by the user when they initialized the replay
    String replayName = getReplayName();

    // if the value was not passed that means the user is viewing this
    // page in the context of workload analysis rather than in the context
    // of initializing the replay so get the value from the database
    if (replayName == null)
    {
      ReplayedWorkloadBean replayedWorkloadBean = getReplayedWorkloadBean();
      replayName = replayedWorkloadBean.getReplayNameFormatted();
    }

    Object[] args = new Object[] {replayName};

    return getPageHeaderWithArgs("TITLE_REPLAY_DIVERGENCE_DETAILS", args);
  }

  /**
   *
   * Returns a reference to a replayed workload bean, through which replay
   * properties may be set or retrieved.
   *
   * @return the replay bean
   *
   **/
  public ReplayedWorkloadBean getReplayedWorkloadBean()
  {
    if (m_replayedWorkloadBean != null)
    {
      return m_replayedWorkloadBean;
    }

    m_replayedWorkloadBean = new ReplayedWorkloadBean();
    m_replayedWorkloadBean.setLocale(getLocale());

    return m_replayedWorkloadBean;
  }

  /**
   *
   * Returns an alternate reference to a workload filters bean through 
   * which workload filters properties may be set or retrieved. If there
   * is a workload filters bean set from another page then it will be
   * returned, otherwise a new instance will be created and returned using
   * the specified page information
   *
   * @param pageInfo the page information
   * @return the workload filters bean
   *
   **/
  public WorkloadFiltersUIDataSource getWorkloadFiltersBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // check to see if there is a workload filters bean set from another page
    if (m_workloadFiltersBean != null)
    {
      m_workloadFiltersBean.setContextPath(request.getContextPath());

      return m_workloadFiltersBean;
    }

    WorkloadFiltersDataSource dataSource = new WorkloadFiltersDataSource();

    if (dataSource == null)
    {
      return null;
    }

    dataSource.setLocale(pageInfo.getServletRequest().getLocale());
    dataSource.populateDefault();

    m_workloadFiltersBean = new WorkloadFiltersUIDataSource(dataSource);
    m_workloadFiltersBean.setContextPath(request.getContextPath());

    return m_workloadFiltersBean;
  }

  /**
   *
   * Returns a replays data source, which may be used to obtain rows
   * describing replays.
   *
   * @return the replays bean
   *
   **/
  public ReplaysDataSource getReplaysDataSource()
  {
    if (m_replaysDataSource != null)
    {
      return m_replaysDataSource;
    }

    m_replaysDataSource = new ReplaysDataSource();
    m_replaysDataSource.setLocale(getLocale());

    return m_replaysDataSource;
  }

  /**
   *
   * Returns an available capture statistics comparison bean
   * or creates a new one and returns it.
   *
   * @return the capture statistics comparison bean
   *
   **/
  public CaptureStatisticsComparisonDataSource getCaptureStatisticsComparisonDataSource()
  {
    if (m_captureStatisticsComparisonDataSource != null)
    {
      return m_captureStatisticsComparisonDataSource;
    }

    m_captureStatisticsComparisonDataSource = new CaptureStatisticsComparisonDataSource();
    m_captureStatisticsComparisonDataSource.setLocale(getLocale());

    return m_captureStatisticsComparisonDataSource;
  }

  /**
   *
   * Returns an available replay statistics comparison bean
   * or creates a new one and returns it.
   *
   * @return the replay statistics comparison bean
   *
   **/
  public ReplayStatisticsComparisonDataSource getReplayStatisticsComparisonDataSource()
  {
    if (m_replayStatisticsComparisonDataSource != null)
    {
      return m_replayStatisticsComparisonDataSource;
    }

    m_replayStatisticsComparisonDataSource = new ReplayStatisticsComparisonDataSource();
    m_replayStatisticsComparisonDataSource.setLocale(getLocale());

    return m_replayStatisticsComparisonDataSource;
  }

  /**
   *
   * Returns an available replay statistics divergence bean
   * or creates a new one and returns it.
   *
   * @return the replay statistics divergence bean
   *
   **/
  public ReplayStatisticsDivergenceDataSource getReplayStatisticsDivergenceDataSource()
  {
    if (m_replayStatisticsDivergenceDataSource != null)
    {
      return m_replayStatisticsDivergenceDataSource;
    }

    m_replayStatisticsDivergenceDataSource = new ReplayStatisticsDivergenceDataSource();
    m_replayStatisticsDivergenceDataSource.setLocale(getLocale());

    return m_replayStatisticsDivergenceDataSource;
  }

  /**
   *
   * Returns an available report bean or creates a new one
   * and returns it.
   *
   * @return the report bean
   *
   **/
  public ReportBean getReportBean()
  {
    if (m_reportBean != null)
    {
      return m_reportBean;
    }

    m_reportBean = new ReportBean();
    m_reportBean.setEMConnection(getTargetConnection());
    m_reportBean.setLocale(getLocale());

    return m_reportBean;
  }

  /**
   *
   * Returns an available client management bean or creates a new one
   * and returns it.
   *
   * @return the client management bean
   *
   **/
  public ReplayClientHostsDataSource getReplayClientHostsDataSource()
  {
    if (m_replayClientHostsDataSource != null)
    {
      return m_replayClientHostsDataSource;
    }

    m_replayClientHostsDataSource = new ReplayClientHostsDataSource();
    m_replayClientHostsDataSource.setLocale(getLocale());

    return m_replayClientHostsDataSource;
  }

  public ReplayClientHostsDataSource getReplayClientHostsSelectionDataSource()
  {
    if (m_replayClientHostsSelectionDataSource != null)
    {
      return m_replayClientHostsSelectionDataSource;
    }

    m_replayClientHostsSelectionDataSource = new ReplayClientHostsDataSource();
    m_replayClientHostsSelectionDataSource.setLocale(getLocale());

    if (getDbReplayWorkloadBeans() != null &&
        getDbReplayWorkloadBeans().size() > 0)
    {
      m_replayClientHostsSelectionDataSource.setDefaultClientCount(getDbReplayWorkloadBeans().size());
    }

    return m_replayClientHostsSelectionDataSource;
  }

  public ReplayClientHostsConfigDataSource getReplayClientHostsConfigDataSource()
  {
    if (m_replayClientHostsConfigDataSource != null)
    {
      return m_replayClientHostsConfigDataSource;
    }

    m_replayClientHostsConfigDataSource = new ReplayClientHostsConfigDataSource();
    m_replayClientHostsConfigDataSource.setLocale(getLocale());

    return m_replayClientHostsConfigDataSource;
  }

  /**
   *
   * Returns an available client connections bean or creates a new one
   * and returns it.
   *
   * @return the client connections bean
   *
   **/
  public ClientConnectionsDataSource getClientConnectionsDataSource()
  {
    if (m_clientConnectionsDataSource != null)
    {
      return m_clientConnectionsDataSource;
    }

    m_clientConnectionsDataSource = new ClientConnectionsDataSource();
    m_clientConnectionsDataSource.setLocale(getLocale());

    return m_clientConnectionsDataSource;
  }

  public GroupedReplayDivergenceDataSource getGroupedReplayDivergenceBean()
  {
    if (m_groupedReplayDivergence == null)
    {
      m_groupedReplayDivergence = new GroupedReplayDivergenceDataSource();

      if (isFromTestConsole())
      {
        m_groupedReplayDivergence.setReplayId(getReplayId());
      }
    }

    return m_groupedReplayDivergence;
  }

  public ReplayDivergingStatementsDataSource getReplayDivergingStatementsBean()
  {
    if (m_replayDivergingStatements == null)
    {
      m_replayDivergingStatements = new ReplayDivergingStatementsDataSource();

      if (isFromTestConsole())
      {
        m_replayDivergingStatements.setReplayId(getReplayId());
      }
    }
    
    return m_replayDivergingStatements;
  }

  public TableUIDataSource getDivergingStatements()
  {
    return m_divergenceTable;
  }

  public void setDivergingStatements(TableUIDataSource divergenceTable)
  {
    m_divergenceTable = divergenceTable;
  }

  public ReplayDivergingStatement getDivergingStatement(int replayId, String streamId, int callCounter)
  {
    ReplayDivergingStatement diverger = new ReplayDivergingStatement();

    diverger.setReplayId(replayId);
    diverger.setStreamId(streamId);
    diverger.setCallCounter(callCounter);

    diverger.setReplayName(getReplayedWorkloadBean().getReplayName());
    diverger.setLocale(getLocale());

    return diverger;
  }

  /**
   *
   * @return the page title
   *
   **/
  public String getPageTitle()
  {
    // Navigation values are 1-based, so value 1 maps to title index 0; out of range returns null.
    int index = getNavValue()-1;

    if ((index > -1) && (index < s_trainTitleIds.length))
    {
      return getPageTitle(s_trainTitleIds[index]);
    }

    return null;
  }

  public String getPageHeader()
  {
    int index = getNavValue()-1;

    if ((index > -1) && (index < s_trainTitleIds.length))
    {
      return getPageHeader(s_trainTitleIds[index]);
    }

    return null;
  }

  /**
   *
   * @return the destination value
   *
   **/
  @Override
  public String getDestination()
  {
    return "/console/database/workload/replay";
  }

  /**
   *
   * Returns the user-friendly name of the DIRECTORY type workload
   * locations to include in the Pick Location from the Enterprise
   * Manager target home directory dialog
   *
   * @return the type name
   *
   **/
  public String getPickDirectoryType()
  {
    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

    if (workloadBundle == null)
    {
      return null;
    }

    return workloadBundle.getString("DIRECTORY_OBJECT");
  }

  /**
   *
   * Returns the prompt that should be shown above the text field
   * that contains the name of the replay location to populate as
   * a result of selecting Pick Location from the Enterprise Manager
   * target home directory dialog.
   *
   * @return the prompt string
   *
   **/
  public String getPickDirectoryPrompt()
  {
    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

    if (workloadBundle == null)
    {
      return null;
    }

    if ("ANALYZE_RESULTS".equals(getPageTitleId()))
    {
      return isRac() ? (workloadBundle.getString("PROMPT_PICK_CAPTURE_REPLAY_DIRECTORY") + " " +
                        workloadBundle.getString(isRacDbTarget() ? "WORKLOAD_MUST_BE_SHARED"
                                                                 : "WORKLOAD_MUST_BE_ACCESSIBLE_BY_INSTANCE"))
                     : workloadBundle.getString("PROMPT_PICK_CAPTURE_REPLAY_DIRECTORY");
    }
    else
    {
      String msgId = isConsolidatedReplay() ? "PROMPT_PICK_CONSOLIDATED_REPLAY_DIRECTORY" : "PROMPT_PICK_REPLAY_DIRECTORY";

      return getServletContext() != null &&
             !EMServletUtil.isEnterpriseMode() && isRac() ? (workloadBundle.getString(msgId) + " " +
                                                             workloadBundle.getString("WORKLOAD_MUST_BE_SHARED"))
                                                          : workloadBundle.getString(msgId);
    }
  }

  /**
   *
   * Returns the message that should be shown above the text field
   * that contains the name of the location to populate as a result
   * of selecting Pick Location from the Enterprise Manager target
   * home directory dialog.
   *
   * @return the message string
   *
   **/
  public String getPickDirectoryMessage()
  {
    if (isInvalidPickDirectory())
    {
      ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

      String directory = getPickDirectory();
      if (directory != null && !directory.equals(""))
      {
        return getInvalidValueMessage(resourceBundle.getString("DIRECTORY_OBJECT"), "MESSAGE_INVALID_REPLAY_DIRECTORY");
      }
      else
      {
        return getInvalidValueMessage(resourceBundle.getString("DIRECTORY_OBJECT"), "MESSAGE_EMPTY_VALUE");
      }
    }

    return null;
  }

  /**
   *
   * Validate the initial options information
   *
   * @param errors - the errors for the page
   *
   **/
  public void validateInitialOptions(Hashtable errors)
  {
    m_invalidReplayName = false;
    m_replayNameNotUnique = false;

    // An empty or null name is flagged; a non-empty name must be unique unless it comes from the
    // test console.
    if (getReplayName() != null &&
        getReplayName().length() >= 1)
    {
      try
      {
        int replayId = getReplayIdByName(getTargetConnection(), getReplayName());

        if (replayId > -1 && !isFromTestConsole())
        {
          ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
          String columnName = resourceBundle.getString("REPLAY_NAME");

          errors.put(columnName, getInvalidValueMessage(columnName, "MESSAGE_VALUE_NOT_UNIQUE"));
          m_replayNameNotUnique = true;
        }
      }
      catch (SQLException sqle)
      {
        errors.put("mainText", sqle.getMessage());
      }
    }
    else
    {
      ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
      String columnName = resourceBundle.getString("REPLAY_NAME");

      errors.put(columnName, getInvalidValueMessage(columnName, "MESSAGE_EMPTY_VALUE"));
      m_invalidReplayName = true;
    }
  }

  /**
   *   Validate the credentials used by the job
   *
   * @param errors - the errors for the page.
   *
   **/
  public void validateJobParameters(Hashtable<String,String> errors)
  {
    // get the database host credentials from the create job webui element
    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
    EMCredsSegmentBean dbHostCredsBean = getWorkloadCredentialsBean().getSourceCredsSegmentBean();
    EMCredentialReference credRef = null;
    EMCredential hostCred = null;

    try
    {
      // verify the database host credentials if valid then set credentials reference for the job
      credRef = dbHostCredsBean.getCredentialReference();
      hostCred = credRef.getCredential();
      validateHostCredentials(errors, getTargetName(), getTargetType(), hostCred);

      // Host credentials are saved only when no error has been recorded so far in this call.
      if (errors == null || errors.size() == 0) // no errors so far
      {
        // save the credentials and get a credential reference to associate with the job
        credRef = getWorkloadCredentialsBean().saveCredential(dbHostCredsBean);
        setHostCredRef(credRef);
      }
      else // report the validation errors
      { 
        String columnName = workloadBundle.getString("DATABASE_HOST_CREDENTIALS");
        errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));         
      }            

      // get the database credentials from the create job webui element
      Hashtable dbCredErrs = new Hashtable();
      EMCredential dbCreds = null;
      EMCredentialReference dbCredRef = null;

      // verify the database credentials
      dbCredRef = getDBCredentials();
      dbCreds = getDBCredentials().getCredential();
      validateDBCredentials(dbCredErrs, getTargetName(), getTargetType(), dbCreds);

      if(dbCredErrs == null || dbCredErrs.size() == 0)
      {
        // new credentials without a reference GUID are saved first
        if (dbCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED
             && dbCredRef.getReferenceGuid() == null)
        {
          EMSecurityContext.getSecurityContext();
          Connection conn = null;
          String credguid = null;

          try
          {
            conn = EMSecurityContext.getConnection();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            credguid = cs.saveCredentialReference(conn, dbCredRef);

            // use the saved credential reference for the job
            dbCredRef = cs.getCredentialReference(credguid);
          }
          catch (SQLException e)
          {
            String columnName = workloadBundle.getString("DATABASE_HOST_CREDENTIALS");
            errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
          }
          catch (EMCredentialException e)
          {
            String columnName = workloadBundle.getString("DATABASE_HOST_CREDENTIALS");
            errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
          }
        }

        setDBCredRef(dbCredRef);
      }
      else
      {
        String columnName = workloadBundle.getString("DATABASE_HOST_CREDENTIALS");
        errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
      }
    }
    catch (Exception e)
    {
      String columnName = workloadBundle.getString("DATABASE_HOST_CREDENTIALS");
      errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
    }

    // storage host credentials are only needed when the results are copied
    if(!isCopyResultNeeded())
    {
      return;
    }

    // get the destination host credentials from the create job webui element
    EMCredsSegmentBean storageHostCredsBean = getWorkloadCredentialsBean().getDestinationCredsSegmentBean();

    try
    {
      // verify the destination host credentials if valid then set credentials reference for the job
      credRef = storageHostCredsBean.getCredentialReference();
      hostCred = credRef.getCredential();
      validateHostCredentials(errors, getDestinationHostName(), "host", hostCred);

      if (errors == null || errors.size() == 0) // no errors so far
      {
        // save the credentials and get a credential reference to associate with the job
        credRef = getWorkloadCredentialsBean().saveCredential(storageHostCredsBean);
      }
      else // report the validation errors
      {
        String columnName = workloadBundle.getString("STORAGE_HOST_CREDENTIALS");
        errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
      }

      getWorkloadCredentialsBean().setDestinationHostCredRef(credRef);
    }
    catch (Exception e)
    {
      String columnName = workloadBundle.getString("STORAGE_HOST_CREDENTIALS");
      errors.put(columnName, getInvalidValueMessage(columnName, "INVALID_JOB_CREDENTIALS"));
    }
  }

  /**
   *
   * Returns an indication as to whether the selected workload directory location
   * requires preprocessing of new workloads before the capture may be populated.
   *
   * @return true or false
   *
   **/
  @Override
  public boolean isPreprocessingRequired()
  {
      if (isFromTestConsole() ||
              "ANALYZE_RESULTS".equals(getPageTitleId()))
      {
          return false;
      }

    CapturedWorkloadBean bean = getCapturedWorkloadBean();

    return bean == null || bean.getLastProcessedVersion() == null;
  }

  /**
   *
   * Returns the type of message to show if preprocessing is required.
   *
   * @return "warning" or "none"
   *
   **/
  @Override
  public String getPreprocessingRequiredMessageType()
  {
    return isPreprocessingRequired() ? "warning" : "none";
  }

  /**
   * Returns the ID of the last replay initialized.
   *
   * @return ID.
   *
   */
  public int getReplayId()
  {
    return m_replayId;
  }

  /**
   *
   * Sets the (ID) of the last replay initialized.
   *
   * @param id the replay ID.
   *
   */
  public void setReplayId(int id)
  {
    m_replayId = id;
  }

  /**
   *
   * Sets the target-relative URL of the last replay initialized.
   *
   * @param url the URL.
   *
   */
  public void setReplayURL(String url)
  {
    m_replayURL = url;
  }

  /**
   *
   * Returns the target-relative URL of the last replay initialized.
   *
   * @return URL.
   *
   */
  public String getReplayURL()
  {
    return m_replayURL;
  }

  /**
   *
   * Sets the mode in which capture details page is entered:
   *   - a valule of true indicates that the page is being shown
   *     in a stand-alone fashion and the user should not be
   *     allowed to copy the workload or populate the directory
   *     location;
   *   - a value of false indicates that the page is part of a
   *     wizard that allows the user to perform these operations.
   *
   * @param captureDetailsMode true or false
   *
   **/
  public void setCaptureDetailsMode(boolean captureDetailsMode)
  {
    m_captureDetailsMode = captureDetailsMode;
  }

  /**
   *
   * Returns a value indicating whether the capture details
   * page has been entered in stand-alone mode:
   *   - a value of true indicates that the page is being shown
   *     in a stand-alone fashion and the user should not be
   *     allowed to copy the workload or populate the directory
   *     location;
   *   - a value of false indicates that the page is part of a
   *     wizard that allows the user to perform these operations.
   *
   * @return true or false
   *
   **/
  public boolean isCaptureDetailsMode()
  {
    return m_captureDetailsMode;
  }

  /**
   *
   * Returns the links to include in the train control representing the tasks
   * that must be performed in order to set up the replay.
   *
   * @return the train links
   *
   **/
  public ListDataObjectList getTrainLinks()
  {
    ListDataObjectList links = new ListDataObjectList(s_trainLinkIds.length);
    ResourceBundle resourceBundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale());

    if (resourceBundle != null)
    {
      // While a workload copy process is running, every train link is disabled.
      boolean allLinksDisabled = getCopyWorkloadDirectoryProcessId() != null;

      for (int i=0; i<s_trainLinkIds.length; i++)
      {
        DictionaryData data = new DictionaryData();
        String linkId = s_trainLinkIds[i];

        data.put("textKey", resourceBundle.getString(s_trainLinkIds[i]));

        if (allLinksDisabled)
        {
          data.put("disabledKey", Boolean.TRUE);
        }
        else if ("TRAIN_LINK_COPY_WORKLOAD".equals(linkId))
        {
          if (getPageSequence() != 1)
          {
            // Copy-workload links stay enabled on the first page; elsewhere they are disabled when
            // no copy is needed.
            data.put("disabledKey", new Boolean(!new Boolean(getWorkloadCopyNeeded()).booleanValue()));
          }
        }
        else if ("TRAIN_LINK_INITIAL_OPTIONS".equals(linkId))
        {
          if (isConsolidatedReplay() && !isStsCaptureAvailable())
          {
            data.put("disabledKey", Boolean.TRUE);
          }
        }

        links.addItem(data);
      }
    }

    return links;
  }

  /**
   *
   * Returns the index of the selected train link shown on the
   * left side of the page.
   *
   * @return the index
   *
   **/
  public int getTrainSelectedIndex()
  {
    return getSelectedIndex();
  }

  /**
   *
   * Returns a value indicating whether the submit button should
   * be disabled.
   *
   * @return true or false
   *
   **/
  @Override
  public boolean isSubmitDisabled()
  {
    return getConnectedClientCount() < 1;
  }

  /**
   *
   * Returns the maximum navigation page value
   *
   * @return the maximum value
   *
   **/
  public int getMaxNavValue()
  {
    return s_trainLinkIds.length;
  }

  /**
   *
   * Returns the current navigation page value, which is a 1-based field
   *
   * @return the current value
   *
   **/
  public int getNavValue()
  {
    return getPageSequence();
  }

  /**
   *
   * Returns an indication as whether the navigation page value represents the
   * last value available.
   *
   * @return true or false
   *
   **/
  public boolean isLastNavValue()
  {
    // nav page values are 1-based
    return getNavValue() == getMaxNavValue();
  }

  /**
   *
   * Return an indication as to whether or not a transfer process is
   * currently running.
   *
   * @return true or false
   *
   **/
  @Override
  public boolean isNotProcessingOnNext()
  {
    return getCopyWorkloadDirectoryProcessId() == null;
  }

  /**
   *
   * By default returns the value false, indicating that capture
   * information should not be shown.
   *
   * @return true or false
   *
   **/
  public boolean getShowCaptureInfo()
  {
    return false;
  }

  /**
   *
   * If a capture has been identified, returns the name of the capture
   * that is being replayed; otherwise returns null.
   *
   * @return the capture name
   *
   **/
  public String getCaptureName()
  {
    if (getCapturedWorkloadBean() != null)
    {
      return getCapturedWorkloadBean().getName();
    }

    return null;
  }

  /**
   *
   * If a capture has been identified, returns the start time of the
   * capture that is being replayed; otherwise returns null.
   *
   * @return the start time
   *
   **/
  public Timestamp getCaptureStartTime()
  {
    if (getCapturedWorkloadBean() != null)
    {
      return getCapturedWorkloadBean().getStartTime();
    }

    return null;
  }

  /**
   *
   * Synchronizes the bean with the specified capture object.
   *
   * @param captureBean a captured workload bean to use for synchronization
   *
   **/
  @Override
  public void selectCapture(CapturedWorkloadBean captureBean)
  {
    super.selectCapture(captureBean);
    setRepositoryId(Integer.toString(captureBean.getRepositoryId()));

    setVersion(captureBean.getLastProcessedVersion());
  }

  /**
   *
   * Sets the name to use when identifying the replay.
   *
   * @param name the replay name
   *
   **/
  public void setReplayName(String name)
  {
    m_invalidReplayName = false;
    m_replayName = name;
  }

  /**
   *
   * Returns the name to use when identifying the replay.
   *
   * @return replay name
   *
   **/
  public String getReplayName()
  {
    if (isFromTestConsole())
    {
      return getDbReplayTrialBean().getTrialName();
    }

    return m_replayName;
  }

  /**
   *
   * Returns the message that should be shown above the text field
   * that contains the name of the replay to initialize.
   *
   * @return the message string
   *
   **/
  public String getReplayNameMessage()
  {
    if (m_invalidReplayName)
    {
      ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
      return getInvalidValueMessage(resourceBundle.getString("REPLAY_NAME"), "MESSAGE_EMPTY_VALUE");
    }
    else if (m_replayNameNotUnique)
    {
      ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
      return getInvalidValueMessage(resourceBundle.getString("REPLAY_NAME"), "MESSAGE_VALUE_NOT_UNIQUE");
    }

    return null;
  }

  /**
   *
   * Returns the message type to use for the replay name message.
   *
   * @return the message type
   *
   **/
  public String getReplayNameMessageType()
  {
    if (m_invalidReplayName ||
        m_replayNameNotUnique)
    {
      return "error";
    }

    return "none";
  }

  /**
   *
   * Returns the value represented by the replay directory location
   * field on the initial options page.
   *
   * @return the directory value
   *
   **/
  public String getReplayDirectory()
  {
    return getPickDirectory();
  }

  /**
   *
   * Sets the initial options to use as defaults when initializing
   * the replay, if valid.
   *
   * @param options the initial options
   * @see ReplayBean#getInitialOptions
   *
   **/
  public void setInitialOptions(String options)
  {
    if ((options != null) &&
        !options.equals(m_initialOptions))
    {
      m_initialOptions = options;
      setInitialOptionsUpdated(true);
    }
  }

  /**
   *
   * Returns the initial options to use as defaults when initializing
   * the replay, which may correspond to one of the following values:
   *   INITIAL_OPTIONS_DEFAULT  - use default values; or
   *   INITIAL_OPTIONS_PREVIOUS - use values from last successful replay.
   *
   * @return either INITIAL_OPTIONS_DEFAULT or INITIAL_OPTIONS_PREVIOUS
   * @see ReplayBean#setInitialOptions
   *
   **/
  public String getInitialOptions()
  {
    return m_initialOptions;
  }

  /**
   *
   * Set to true when initial options information is set to a 
   * new value to trigger page redisplay on next visit:
   *   - a value of true indicates that the defaults for the
   *     subsequent customize options page should be recalculated
   *   - a value of false indicates that the page can be
   *     displayed using the current option defaults.
   *
   * @param updated true or false
   *
   **/
  public void setInitialOptionsUpdated(boolean updated)
  {
    m_initialOptionsUpdated = updated;
  }

  /**
   *
   * Returns the state of the initial options at the time the options
   * have been loaded:
   *   - a value of true indicates that the defaults for the
   *     subsequent customize options page should be recalculated
   *   - a value of false indicates that the page can be
   *     displayed using the current option defaults.
   *
   * @return true or false
   *
   **/
  public boolean isInitialOptionsUpdated()
  {
    return m_initialOptionsUpdated;
  }

  /**
   *
   * Sets the identifier to use when loading the initial options
   * representing the replay that was previously used.
   *
   * @param id the previous replay identifier
   * @see ReplayBean#getPreviousReplay
   *
   **/
  public void setPreviousReplay(String id)
  {
    if ((id != null) &&
        !id.equals(m_previousReplay))
    {
      m_previousReplay = id;
      setInitialOptionsUpdated(true);
    }
  }

  /**
   *
   * Returns the identifier to use when loading the initial options
   * representing the replay that was previously used.
   *
   * @return replay identifier of the previous replay
   * @see ReplayBean#setPreviousReplay
   *
   **/
  public String getPreviousReplay()
  {
    return m_previousReplay;
  }

  /**
   *
   * Returns a list of previous replays, which will be non-null if
   * there is at least one replay for which the end time and
   * export AWR values are non-null
   *
   * @return the list of matching replays
   *
   **/
  public ListDataObjectList getPreviousReplays()
  {
    ReplaysDataSource dataSource = getReplaysDataSource();

    if (dataSource == null)
    {
      return null;
    }

    ListDataObjectList replays = new ListDataObjectList();
    int rows = dataSource.getRowCount();

    for (int i=0; i<rows; ++i)
    {
      // Columns 4 and 5 must both be non-null, and column 1 (name) as well, for a row to be
      // offered; column 0 is the value.
      Object time = dataSource.getDataAt(i, 4);

      if (time != null)
      {
        time = dataSource.getDataAt(i, 5);

        if (time != null)
        {
          Object name = dataSource.getDataAt(i, 1);
          Object id = dataSource.getDataAt(i, 0);

          if (name != null)
          {
            DictionaryData data = new DictionaryData();

            data.put("textKey", name);
            data.put("valueKey", id);
            replays.addItem(data);
          }
        }
      }
    }

    // Returns null rather than an empty list, which isNoPreviousReplays relies on.
    if (replays.getLength() < 1)
    {
      return null;
    }

    return replays;
  }

  /**
   *
   * Returns a value indicating whether or not there is any previous
   * replay available.
   *
   * @return true or false
   *
   **/
  public boolean isNoPreviousReplays()
  {
    return getPreviousReplays() == null;
  }

  /**
   *
   * Returns a value indicating whether the previous replay choice
   * should be disabled or not, which is true if no previous
   * replays exist or the initial options are set to the
   * default value.
   *
   * @return true or false
   *
   **/
  public boolean isPreviousReplayChoiceDisabled()
  {
    return isNoPreviousReplays() || INITIAL_OPTIONS_DEFAULT.equals(getInitialOptions());
  }

  /**
   *
   * Returns a default name to use for the replay, made of the
   * target name and the current time delimited by hyphens;
   *   Format: REPLAY-<target name>-<yyyyMMddHHmmss>
   *
   * @return the default replay name
   *
   **/
  public String getDefaultReplayName()
  {
    StringBuffer buffer = new StringBuffer(32);

    buffer.append("REPLAY");
    buffer.append("-");
    buffer.append(getTargetName());

    GregorianCalendar calendar = new GregorianCalendar(getLocale());

    if (calendar == null)
    {
      return buffer.toString();
    }

    buffer.append("-");
    // The timestamp uses the default locale's calendar digits; with 'ABC' as target the name reads
    // like REPLAY-ABC-20240101093000.
    buffer.append(new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(calendar.getTime()));

    return buffer.toString();
  }

  /**
   *
   * Sets the index of the selected tab on the replay information page.
   *
   * @param index the tab index
   * @see ReplayBean#getReplayInfoTabsSelectedIndex
   *
   **/
  public void setReplayInfoTabsSelectedIndex(int index)
  {
    m_replayInfoTabsSelectedIndex = index;
  }

  /**
   *
   * Returns the index of the selected tab on the replay information pgae.
   *
   * @return the tab index
   * @see ReplayBean#setReplayInfoTabsSelectedIndex
   *
   **/
  public int getReplayInfoTabsSelectedIndex()
  {
    return m_replayInfoTabsSelectedIndex;
  }

  /**
   *
   * Sets the replay info statistics tab enablement.
   *
   * @param showTab true if replay info statistics tab is enabled
   *
   **/
  public void setReplayInfoShowStatistics(boolean showTab)
  {
    m_replayInfoShowStatistics = showTab;
  }

  /**
   *
   * Returns whether to show the replay info statistics tab.
   *
   * @return true if replay info statistics tab should be displayed
   *
   **/
  public boolean isReplayInfoShowStatistics()
  {
    return m_replayInfoShowStatistics;
  }

  /**
   *
   * Sets the replay info connections tab enablement.
   *
   * @param showTab true if replay info connections tab is enabled
   *
   **/
  public void setReplayInfoShowConnections(boolean showTab)
  {
    m_replayInfoShowConnections = showTab;
  }

  /**
   *
   * Returns whether to show the replay info connections tab.
   *
   * @return true if replay info connections tab should be displayed
   *
   **/
  public boolean isReplayInfoShowConnections()
  {
    return m_replayInfoShowConnections;
  }

  /**
   *
   * Sets the replay info parameters tab enablement.
   *
   * @param showTab true if replay info parameters tab is enabled
   *
   **/
  public void setReplayInfoShowParameters(boolean showTab)
  {
    m_replayInfoShowParameters = showTab;
  }

  /**
   *
   * Returns whether to show the replay info parameters tab.
   *
   * @return true if replay info parameters tab should be displayed
   *
   **/
  public boolean isReplayInfoShowParameters()
  {
    return m_replayInfoShowParameters;
  }

  /**
   *
   * Sets the replay info filters tab enablement.
   *
   * @param showTab true if replay info filters tab is enabled
   *
   **/
  public void setReplayInfoShowFilters(boolean showTab)
  {
    m_replayInfoShowFilters = showTab;
  }

  /**
   *
   * Returns whether to show the replay info filters tab; this always
   * evaluates to false.
   *
   * @return true if the replay info filters tab should be displayed
   *
   **/
  public boolean isReplayInfoShowFilters()
  {
    return false;
  }

  /**
   *
   * Sets the replay info report tab enablement.
   *
   * @param showTab true if replay info report tab is enabled
   *
   **/
  public void setReplayInfoShowReport(boolean showTab)
  {
    m_replayInfoShowReport = showTab;
  }

  /**
   *
   * Returns whether to show the replay info report tab.
   *
   * @return true if replay info report tab should be displayed
   *
   **/
  public boolean isReplayInfoShowReport()
  {
    return m_replayInfoShowReport;
  }

  /**
   *
   * Returns a value indicating whether or not the report tab should
   * be disabled; report tab will be disabled if there is no report bean,
   * the replay report is disabled, the replay is in progress or the
   * diagnostic pack is not available.
   *
   * @return true or false
   *
   **/
  public boolean isReplayInfoDisableReport()
  {
    ReportBean reportBean = getReportBean();

    return (reportBean == null) ||
           reportBean.isReplayReportDisabled() ||
           isReplayActive() ||
           isDiagnosticPackNotAvailable();
  }

  /**
   *
   * Returns the prompt to show on the review page.
   *
   * @return prompt text
   *
   **/
  public String getPromptReview()
  {
    ResourceBundle replayBundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale());

    String message = null;
    Object[] arguments = null;

    if (isConsolidatedReplay())
    {
      message = replayBundle.getString("PROMPT_REVIEW_CONSOLIDATED");
      arguments = new Object[] { getTargetName() };
    }
    else
    {
      message = replayBundle.getString("PROMPT_REVIEW");
      arguments = new Object[] { getCaptureName(), getTargetName() };
    }

    return MessageFormat.format(message, arguments);
  }

  /**
   *
   * Returns the prompt for clock reset time instructions, formatted
   * with the start time of the captured workload.
   *
   * @return the prompt text
   *
   **/
  public String getPromptClockResetTime()
  {
    ResourceBundle preprocessBundle = ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale());

    String message = preprocessBundle.getString("PROMPT_CLOCK_RESET_TIME");
    CapturedWorkloadBean capturedWorkloadBean = getCapturedWorkloadBean();

    Object[] arguments = new Object[] { capturedWorkloadBean.getStartTimeFormatted() };

    return MessageFormat.format(message, arguments);
  }

  /**
   *
   * Sets a value indicating whether the replay is in progress.
   *
   * @param active true or false
   *
   **/
  public void setReplayActive(boolean active)
  {
    m_replayActive = active;
  }

  /**
   *
   * Returns a value indicating whether the replay is in progress.
   *
   * @return true or false
   *
   **/
  public boolean isReplayActive()
  {
    try
    {
      // The stored flag is used only while the database reports a replay in progress; a query
      // failure is logged and falls back to the flag.
      if (!isReplayRunning(getTargetConnection()))
      {
        return false;
      }
    }
    catch (SQLException sqle)
    {
      s_logger.severe("ReplayBean: isReplayActive(): ", sqle);
    }

    return m_replayActive;
  }

  public boolean isSetToActive()
  {
    return m_replayActive;
  }

  /**
   *
   * Sets a value indicating whether the user is monitoring a replay.
   *
   * @param monitoring true or false
   *
   **/
  public void setMonitoringReplay(boolean monitoring)
  {
    m_monitoringReplay = monitoring;
  }

  /**
   *
   * Returns a value indicating whether the user is monitoring a replay.
   *
   * @return true or false
   *
   **/
  public boolean isMonitoringReplay()
  {
    return m_monitoringReplay;
  }

  /**
   *
   * Returns the localized string literal representing the value
   * Capture Summary to show on the headers for the capture summary.
   *
   * @return the localized literal
   *
   **/
  public String getCaptureSummaryText()
  {
    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

    return workloadBundle.getString("CAPTURE_SUMMARY");
  }

  public void populateCaptureSummary(PageInfo pageInfo) throws SQLException
  {
    CapturedWorkloadBean workloadBean = getCapturedWorkloadBean();

    workloadBean.populate(pageInfo);
    workloadBean.setAnalyzerReportAvailable(CaptureReplayBaseBean.fileExists(getTargetConnection(),
                                                                             getPickDirectory(),
                                                                             "wcr_cap_analysis.html"));
  }

  public void populateReport(PageInfo pageInfo) throws SQLException
  {
    ReportBean reportBean = getReportBean();
    ReplayedWorkloadBean replayedWorkloadBean = getReplayedWorkloadBean();

    reportBean.setReplayId(replayedWorkloadBean.getId());
    reportBean.setCaptureId(replayedWorkloadBean.getCaptureId());
    reportBean.populate(pageInfo);
    reportBean.onCaptureReplayChanged(pageInfo);
  }

  /**
   *
   * Called by a wizard page to handle the hide/show operation for one of the
   * analytics objects.
   *
   * @param target the object identifier
   * @param show whether rows should be hidden or shown for the object
   *
   **/
  public void handleHideShow(String target, boolean show)
  {
    if ("captureDetails".equals(target))
    {
      setShowCaptureDetails(show);
    }
    else if ("captureSummary".equals(target))
    {
      setShowCaptureSummary(show);
    }
    else if ("replaySummary".equals(target))
    {
      setShowReplaySummary(show);
    }
    else if ("replayDivergence".equals(target))
    {
      setShowReplayDivergence(show);
    }
    else if ("divergedCallConditions".equals(target))
    {
      setShowDivergedCallConditions(show);
    }
  }

  /**
   *
   * Sets a value indicating whether or not to show the replay summary content
   * region for the most recently completed replay.
   *
   * @param show true or false
   *
   **/
  public void setShowReplaySummary(boolean show)
  {
    m_showReplaySummary = show;
  }

  /**
   *
   * Returns a value indicating whether or not to show the content region
   * representing the statistics comparison between the selected capture and
   * the most recently completed replay.
   *
   * @return true or false
   *
   **/
  public boolean isShowReplaySummary()
  {
    return m_showReplaySummary;
  }

  /**
   *
   * Sets a value indicating whether or not to show the replay divergence content
   * region for the most recent replay.
   *
   * @param show true or false
   *
   **/
  public void setShowReplayDivergence(boolean show)
  {
    m_showReplayDivergence = show;
  }

  /**
   *
   * Returns a value indicating whether or not to show the content region
   * representing divergence the selected capture and for the most recently
   * completed replay.
   *
   * @return true or false
   *
   **/
  public boolean isShowReplayDivergence()
  {
    return m_showReplayDivergence;
  }

  /**
   *
   * Sets the destination URL to use when the replay statistics
   * tab is selected on the initial options page.
   *
   * @param dest the target URL
   *
   **/
  public void setReplayInfoStatisticsDest(String dest)
  {
    m_replayInfoStatisticsDest = dest;
  }

  /**
   *
   * Returns the destination URL to use when the replay statistics
   * tab is selected on the initial options page.
   *
   * @return the target URL
   *
   **/
  public String getReplayInfoStatisticsDest()
  {
    return m_replayInfoStatisticsDest;
  }

  /**
   *
   * Sets the destination URL to use when the connections
   * tab is selected on the initial options page.
   *
   * @param dest the target URL
   *
   **/
  public void setReplayInfoConnectionsDest(String dest)
  {
    m_replayInfoConnectionsDest = dest;
  }

  /**
   *
   * Returns the destination URL to use when the connections
   * tab is selected on the initial options page.
   *
   * @return the target URL
   *
   **/
  public String getReplayInfoConnectionsDest()
  {
    return m_replayInfoConnectionsDest;
  }

  /**
   *
   * Sets the destination URL to use when the customized parameters
   * tab is selected on the initial options page.
   *
   * @param dest the target URL
   *
   **/
  public void setReplayInfoParametersDest(String dest)
  {
    m_replayInfoParametersDest = dest;
  }

  /**
   *
   * Returns the destination URL to use when the customized parameters
   * tab is selected on the initial options page.
   *
   * @return the target URL
   *
   **/
  public String getReplayInfoParametersDest()
  {
    return m_replayInfoParametersDest;
  }

  /**
   *
   * Sets the destination URL to use when the workload filters
   * tab is selected on the initial options page.
   *
   * @param dest the target URL
   *
   **/
  public void setReplayInfoFiltersDest(String dest)
  {
    m_replayInfoFiltersDest = dest;
  }

  /**
   *
   * Returns the destination URL to use when the workload filters
   * tab is selected on the initial options page.
   *
   * @return the target URL
   *
   **/
  public String getReplayInfoFiltersDest()
  {
    return m_replayInfoFiltersDest;
  }

  /**
   *
   * Sets the destination URL to use when the report tab
   * is selected on the initial options page.
   *
   * @param dest the target URL
   *
   **/
  public void setReplayInfoReportDest(String dest)
  {
    m_replayInfoReportDest = dest;
  }

  /**
   *
   * Returns the destination URL to use when the report tab
   * is selected on the initial options page.
   *
   * @return the target URL
   *
   **/
  public String getReplayInfoReportDest()
  {
    return m_replayInfoReportDest;
  }

  /**
   *
   * Returns a value indicating whether or not the replay information
   * tabs should submit the form or call a fetch function.
   *
   * @return true or false
   *
   **/
  public boolean isReplayInfoTabsSubmitForm()
  {
    return isReplayInfoShowReport() ||
           !isReplayInfoShowStatistics() ||
           isReplayActive();
  }

  /**
   *
   * Sets the destination URL to use when the capture details page
   * for a particular database link is shown from the initial options
   * or customize parameters pages
   *
   * @param dest the target URL
   *
   **/
  public void setDatabaseLinksDest(String dest)
  {
    m_databaseLinksDest = dest;
  }

  /**
   *
   * Returns the destination URL to use when the capture details
   * page for a database link should be shown from the initial
   * options or parameters page.
   *
   * @return the target URL
   *
   **/
  public String getDatabaseLinksDest()
  {
    return m_databaseLinksDest;
  }

  /**
   *
   * Sets the destination URL to use when the capture details page
   * for a particular directory is shown from the initial options
   * or customize parameters pages
   *
   * @param dest the target URL
   *
   **/
  public void setDirectoryObjectsDest(String dest)
  {
    m_directoryObjectsDest = dest;
  } 

  /**
   *
   * Returns the destination URL to use when the capture details
   * page for a directory object should be shown from the initial
   * options or parameters page.
   *
   * @return the target URL
   *
   **/
  public String getDirectoryObjectsDest()
  {
    return m_directoryObjectsDest;
  }

  /**
   *
   * Sets the destination URL to use when the capture details page
   * for a particular stream is shown from the initial options
   * or customize parameters pages
   *
   * @param dest the target URL
   *
   **/
  public void setStreamsDest(String dest)
  {
    m_streamsDest = dest;
  }

  /**
   *
   * Returns the destination URL to use when the capture details
   * page for a stream should be shown from the initial options
   * or parameters page.
   *
   * @return the target URL
   *
   **/
  public String getStreamsDest()
  {
    return m_streamsDest;
  }

  /**
   *
   * Returns the description of the duration for the current replay.
   *
   * @return
   *       For running replays, returns the time remaining until the
   *       replay should be complete; otherwise returns the duration
   *       of the replay.
   *
   **/
  public String getReplayDurationShortDesc()
  {
    ReplayedWorkloadBean replayedWorkloadBean = getReplayedWorkloadBean();
    CapturedWorkloadBean capturedWorkloadBean = getCapturedWorkloadBean();

    if ("IN PROGRESS".equals(replayedWorkloadBean.getStatus()) &&
        (capturedWorkloadBean.getDurationSecs() >= 0) &&
        (replayedWorkloadBean.getDuration() >= 0))
    {
      // Remaining time is capture duration minus replay elapsed, e.g. 3600 - 900 = 2700 seconds;
      // when the replay has run longer than the capture, the elapsed duration is shown.
      long remainingDuration = capturedWorkloadBean.getDurationSecs() -
                               replayedWorkloadBean.getDuration();

      if (remainingDuration < 0)
      {
        return replayedWorkloadBean.getDurationFormatted();
      }

      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

      return MessageFormat.format(workloadBundle.getString("TIME_REMAINING"), formatDuration(remainingDuration));
    }

    return replayedWorkloadBean.getDurationFormatted();
  }

  /**
   *
   * Returns the SQL statement that should be used to query for capture data
   * of the specified target that has been preprocessed for the version of
   * this target.
   *
   * @return the SQL statement
   *
   **/
  @Override
  protected String getCapturesByTargetNameSQL()
  {
    return "SELECT " +
           "c.capture_id, " +
           "TO_NUMBER(ca.attribute_value, 'FM9999999999999999') dbid, " +
           "c.capture_name, " +
           "c.capture_start, " +
           "FROM_TZ(CAST(c.capture_start AS TIMESTAMP), NVL((SELECT a.attribute_value " +
                                                             "FROM mgmt_workload_capture_attrs a " +
                                                             "WHERE a.capture_id = c.capture_id AND a.attribute_name = 'DBTIMEZONE'), ts.timezone_region)) " +
           "FROM mgmt_targets ts, mgmt_workload_captures c, mgmt_workload_capture_attrs ca " +
           "WHERE ts.target_name = ? " +
             "AND ts.target_type = ? " +
             "AND c.target_guid = ts.target_guid " +
             "AND ca.capture_id = c.capture_id " +
             "AND ca.attribute_name = 'DBID' " +
             "AND c.capture_id IN " +
                   "(SELECT l.capture_id " +
                   "FROM mgmt_targets tc, mgmt_target_properties tp, mgmt_workload_locations l, mgmt_workload_preprocesses p " +
                   "WHERE tc.target_name = ? " +
                     "AND tc.target_type = ? " +
                     "AND tp.target_guid = tc.target_guid " +
                     "AND tp.property_name = 'DBVersion' " +
                     "AND p.location_id = l.location_id " +
                     "AND p.version = tp.property_value) " +
           "ORDER BY c.capture_start DESC";
  }

  /**
   *
   * Binds the target name and target type parameters of the SQL
   * generated by a call to getCapturesByTargetNameSQL
   *
   * @param stmt               the statement
   * @param selectedTargetName the target name selected by the user
   * @param selectedTargetType the target type selected by the user
   * @exception SQLException a problem occurred binding a parameter
   *
   **/
  @Override
  protected void bindCapturesByTargetNameSQL(PreparedStatement stmt,
                                             String selectedTargetName,
                                             String selectedTargetType) throws SQLException
  {
    // The base binds positions 1 and 2; positions 3 and 4 select the preprocessed version matching
    // this target's DBVersion.
    super.bindCapturesByTargetNameSQL(stmt, selectedTargetName, selectedTargetType);

    stmt.setString(3, getTargetName());
    stmt.setString(4, getTargetType());
  }

  /**
   *
   * Returns an alternate version of the SQL statement that should
   * be used to query for capture data on a database target that
   * should be used to perform a replay.
   *
   * @return the SQL statement
   *
   **/
  @Override
  protected String getLocalCapturesSQL()
  {
    return "SELECT " +
           "c.id, " +
           "c.dbid, " +
           "c.name, " +
           "c.status, " +
           "c.directory, " +
           "c.dbname, " +
           "c.dbversion, " +
           "c.parallel, " +
           "c.error_code, " +
           "c.error_message, " +
           "c.capture_size, " +
           "c.duration_secs, " +
           "c.start_time, " +
           "FROM_TZ(CAST(c.start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, " +
           "c.end_time, " +
           "FROM_TZ(CAST(c.end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, " +
           "c.start_scn, " +
           "c.end_scn, " +
           "NVL(c.awr_dbid, -1), " +
           "c.awr_exported, " +
           "c.last_processed_version, " +
           "c.dir_path, " +
           "c.dir_path_shared, " +
           "c.dbtime, " +
           "c.user_calls " +
           "FROM dba_workload_captures c " +
           ", v$database d, " +
           "(SELECT capture_id, awr_dbid, MAX(start_time) start_time " +
           "FROM dba_workload_replays " +
           "WHERE status = 'COMPLETED' " +
           "GROUP BY capture_id, awr_dbid) r " +
           "WHERE r.awr_dbid = d.dbid " +
             "AND c.id = r.capture_id " +
           "ORDER BY r.start_time DESC";
  }

  /**
   *
   * Queries the preprocessed version of the selected capture and
   * populates the specified capture bean with the result.
   *
   * @param pageInfo      the page information
   * @param capturedWorkloadBean the capture bean to populate
   * @param targetName    the name of the target being replayed
   * @param targetType    the type of deployment target
   * @exception SQLException a database error occurred
   *
   **/
  static void addReplayRequiredAttributes(PageInfo pageInfo,
                                          CapturedWorkloadBean capturedWorkloadBean,
                                          String targetName,
                                          String targetType) throws SQLException
  {
    if (pageInfo == null)
    {
      throw new IllegalArgumentException("pageInfo == null");
    }

    if (capturedWorkloadBean == null)
    {
      throw new IllegalArgumentException("capture == null");
    }

    // A repository ID below 1 means the capture has no repository row to look up.
    if (capturedWorkloadBean.getRepositoryId() < 1)
    {
      throw new IllegalArgumentException("repositoryId < 1");
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    ConnectionService cxnSvc =
        (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                                  ConnectionService.class.getName());
    Connection repCxn = cxnSvc.getConnection(request);

    // Without a repository connection the failure is only logged and the bean is left unchanged.
    if (repCxn == null)
    {
      Exception x = new Exception("no repository connection available!");
      s_logger.severe(x.getMessage(), x);
    }
    else
    {
      PreparedStatement stmt = null;
      ResultSet rset = null;

      try
      {
        stmt = repCxn.prepareStatement("SELECT wp.version " +
                                       "FROM (SELECT tp.property_value dbversion " +
                                             "FROM mgmt_targets t, mgmt_target_properties tp " +
                                             "WHERE t.target_name = ? " +
                                               "AND t.target_type = ? " +
                                               "AND tp.target_guid = t.target_guid " +
                                               "AND tp.property_name = 'DBVersion') tv, " +
                                            "mgmt_workload_locations wl, mgmt_workload_preprocesses wp " +
                                       "WHERE wl.capture_id = ? " +
                                         "AND wp.location_id = wl.location_id " +
                                         "AND wp.version = tv.dbversion");
        if (stmt != null)
        {
          stmt.setString(1, targetName);
          stmt.setString(2, targetType);
          stmt.setInt(3, capturedWorkloadBean.getRepositoryId());

          rset = stmt.executeQuery();
          if (rset != null && rset.next())
          {
             capturedWorkloadBean.setLastProcessedVersion(rset.getString(1));
          }
          else
          {
             s_logger.severe("mgmt_workload_capture: " 
                                 + capturedWorkloadBean.getRepositoryId() 
                                 + " has no preprocessed location for the DBVersion of " 
                                 + targetType 
                                 + " " 
                                 + targetName);
          }
        }
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }
    }
  }

  @Override
  protected void addLocationDependentAttributes(PageInfo pageInfo,
          CapturedWorkloadBean capturedWorkloadBean) throws SQLException
  {
    addReplayRequiredAttributes(pageInfo, capturedWorkloadBean, getTargetName(), getTargetType());
  }

  @Override
  public void setLocale(Locale locale)
  {
    super.setLocale(locale);

    if (getCapturedWorkloadBean() != null)
    {
      getCapturedWorkloadBean().setLocale(locale);
    }

    if (m_replayedWorkloadBean != null)
    {
      m_replayedWorkloadBean.setLocale(locale);
    }

    if (m_replaysDataSource != null)
    {
      m_replaysDataSource.setLocale(locale);
    }

    if (m_replayStatisticsComparisonDataSource != null)
    {
      m_replayStatisticsComparisonDataSource.setLocale(locale);
    }

    if (m_replayStatisticsDivergenceDataSource != null)
    {
      m_replayStatisticsDivergenceDataSource.setLocale(locale);
    }

    if (m_groupedReplayDivergence != null)
    {
      m_groupedReplayDivergence.setLocale(locale);
    }

    if (m_replayDivergingStatements != null)
    {
      m_replayDivergingStatements.setLocale(locale);
    }
  }

  /**
   * Sets whether the capture filters are used.
   */
  public void setUseCaptureFilters(boolean useCaptureFilters)
  {
      m_useCaptureFilters = useCaptureFilters;
  }

  /**
   * @return Returns the useCaptureFilters.
   */
  public boolean isUseCaptureFilters()
  {
      return m_useCaptureFilters;
  }

  public void setConfirmReplayStarted(boolean started)
  {
    m_confirmReplayStarted = started;
  }

  public boolean isConfirmReplayStarted()
  {
    return m_confirmReplayStarted;
  }

  public boolean isReplayClientConnected()
  {
    return getConnectedClientCount() > 0;
  }

  public boolean isExportAwrLaterRendered()
  {
      return false;
  }

  @Override
  public boolean isReplayHistoryRendered()
  {
     return getSelectedCapture() > -1;
  }

  public boolean isReplayHistorySelectionRendered()
  {
      return m_replayHistorySelectionRendered;
  }

  public void setReplayHistorySelectionRendered(boolean rendered)
  {
      m_replayHistorySelectionRendered = rendered;
  }

  public String getViewCaptureReportDest()
  {
    CapturedWorkloadBean bean = getCapturedWorkloadBean();

    if (bean == null ||
        bean.getId() < 0)
    {
      return null;
    }

    return MessageFormat.format("submitForm(''form'', true, '{'" +
                                " event: ''runWorkloadReport'', captureId: ''{0}'' " +
                                "'}')", String.valueOf(bean.getId()));
  }

  public String getViewReplayReportDest()
  {
    ReplayedWorkloadBean bean = getReplayedWorkloadBean();

    if (bean == null ||
        bean.getId() < 0)
    {
      return null;
    }

    return MessageFormat.format("submitForm(''form'', true, '{'" +
                                " event: ''runWorkloadReport'', replayId: ''{0}'' " +
                                "'}')", String.valueOf(bean.getId()));
  }

  /**
   *
   * Sets the ID of the current process.
   *
   * @param id the process ID.
   *
   */
  public void setProcessingId(String id)
  {
    m_processingId = id;
  }

  /**
   *
   * Returns the ID of the current process.
   *
   * @return ID.
   *
   */
  public String getProcessingId()
  {
    return m_processingId;
  }

  public String getPrepareProcessId()
  {
    return m_prepareProcessId;
  }

  public void setPrepareProcessId(String id)
  {
    m_prepareProcessId = id;
  }

  public boolean isStartReplayClientCapable()
  {
    return getServletContext() != null &&
           EMServletUtil.isEnterpriseMode();
  }

  public String getSelectTargetWorkloadInstruction()
  {
    return ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale()).getString("SELECT_REPLAYED_WORKLOAD_INSTRUCTION");
  }

  @Override
  public String getSelectCaptureInstruction()
  {
    return ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale()).getString("SELECT_CAPTURE_TO_COPY_INSTRUCTION");
  }

  /**
   *
   * Returns  description of the location field on the copy
   * workload page.
   *
   * @return the description
   *
   **/
  public String getWorkloadLocationInstruction()
  {
    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
    String messageId = null;

    if (isFromTestConsole())
    {
       if (isConsolidatedReplay())
       {
          messageId = "COPY_CAPTURED_WORKLOADS_INSTRUCTION";
       }
       else
       {
          messageId = "COPY_CAPTURED_WORKLOAD_INSTRUCTION";
       }
    }
    else
    {
       messageId = "COPY_PREPROCESSED_WORKLOAD_INSTRUCTION";
    }

    return workloadBundle.getString(messageId);
  }

  public boolean isWorkloadLocationTipRendered()
  {
    return isRac();
  }

  public String getWorkloadLocationTip()
  {
    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
    return workloadBundle.getString("WORKLOAD_MUST_BE_SHARED");
  }

  /**
   *
   * Returns descriptive text representing the prompt that should be used on the
   * first line of the copy workload wizard page.
   *
   * @return the prompt
   *
   **/
  public String getCopyWorkloadInstruction()
  {
     ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
     return bundle.getString("COPY_PREPROCESSED_WORKLOAD_INSTRUCTION");
  }

  /**
   *
   * Returns descriptive text representing how to proceed once the user has finished
   * the copy workload wizard screens.
   *
   * @return the prompt
   *
   **/
  @Override
  public String getCopyWorkloadWizardInstruction()
  {
    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
    return workloadBundle.getString(isConsolidatedReplay() ? "CONTINUE_AFTER_COPY_INSTRUCTION_CONSOLIDATED"
                                                           : "CONTINUE_AFTER_COPY_INSTRUCTION");
  }

  /**
   *
   * Returns the destination URL to use to load the copy
   * workload page for preprocessed workloads.
   *
   * @return the destination URL
   *
   **/
  public String getCopyWorkloadDest()
  {
    return getDeployComponentUrl("preprocessed_workload");
  }

  /**
   *
   * Returns a description of the benefits of copying the workload
   * to the replay directory, depending on the transfer direction.
   *
   * @return the description
   *
   **/
  @Override
  public String getWhyCopyWorkload()
  {
    return ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale()).getString("DOWNLOAD".equals(getTransferDirection()) ? "WHY_DOWNLOAD_WORKLOAD_REPLAY_DIRECTORY"
                                                                                                                                : "WHY_UPLOAD_WORKLOAD_REPLAY_DIRECTORY");
  }

  /**
   *
   * Returns descriptive text explaining that the replay results must
   * be exported prior to copying the workload directory.
   *
   * @return the description
   *
   **/
  @Override
  public String getExportAwrBeforeCopy()
  {
    ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
    String whyTip = workloadBundle.getString("EXPORT_AWR_BEFORE_COPY");
    Object[] args = new Object[] { workloadBundle.getString("REPLAY_DIRECTORY_TYPE") };

    return MessageFormat.format(whyTip, args);
  }

  /**
   *
   * Returns a value indicating whether or not the replay AWR results
   * have not been exported yet.
   *
   * @return true or false
   *
   **/
  @Override
  public boolean isAwrNotExported()
  {
    String awrExported = getReplayedWorkloadBean().getAwrExported();
    return !"YES".equals(awrExported);
  }

  /**
   *
   * Returns the workload type associated with this bean.
   *
   * @return the workload type
   *
   **/
  @Override
  public String getWorkloadType()
  {
    return "replay";
  }

  @Override
  public int getWorkloadId()
  {
    return getReplayId();
  }

  @Override
  public void setWorkloadId(int id)
  {
    setReplayId(id);
  }

  public void setTargetSelectable(boolean selectable)
  {
    m_targetSelectable = selectable;
  }

  public String getSelectedCaptureCopyDest()
  {
      return m_selectedCaptureCopyDest;
  }

  public void setSelectedCaptureCopyDest(String copyDest)
  {
      m_selectedCaptureCopyDest = copyDest;
  }

  public void selectReplay(ReplayedWorkloadBean replay)
  {
    ReplayedWorkloadBean theReplay = getReplayedWorkloadBean();

    theReplay.setId(replay.getId());
    theReplay.setDbId(replay.getDbId());
    theReplay.setReplayName(replay.getReplayName());
    theReplay.setStatus(replay.getStatus());
    theReplay.setDirectory(replay.getDirectory());
    theReplay.setDbName(replay.getDbName());
    theReplay.setDbVersion(replay.getDbVersion());
    theReplay.setParallel(replay.getParallel());
    theReplay.setErrorCode(replay.getErrorCode());
    theReplay.setErrorMessage(replay.getErrorMessage());
    theReplay.setDurationSecs(replay.getDurationSecs());
    theReplay.setStartTime(replay.getStartTime());
    theReplay.setEndTime(replay.getEndTime());
    theReplay.setAwrExported(replay.getAwrExported());
    theReplay.setDirPath(replay.getDirPath());
  }

  public int getConnectedClientCount()
  {
    return getClientConnectionsDataSource().getConnectedClientCount();
  }

  /**
   *
   * Sets the thread used to stop a replay.
   *
   * @param thread the replay stop thread.
   *
   */
  public void setStopReplayThread(Thread thread)
  {
    m_stopReplayThread = thread;
  }

  /**
   *
   * Returns the thread used to stop a replay.
   *
   * @return thread.
   *
   */
  public Thread getStopReplayThread()
  {
    return m_stopReplayThread;
  }

  public boolean isStoppingReplay()
  {
    return getStopReplayThread() != null &&
           getStopReplayThread().isAlive();
  }

  /**
   *
   * Returns a value indicating whether the next page button
   * on the summary page should be disabled or not.
   *
   * @return true or false
   *
   **/
  @Override
  public boolean isSummaryPageNextDisabled()
  {
    // disable the next page button if the summary
    // page does not show replays
    if (!isSummaryPageShowReplays())
    {
      return true;
    }

    ReplaysDataSource dataSource = getReplaysDataSource();

    // if there is a data source then check whether
    // any replays exist before enabling the next
    // page button
    if (dataSource != null)
    {
      return dataSource.getRowCount() < 1;
    }

    // data source is not initialized so disable next
    // page button
    return true;
  }

  public boolean isShowDivergedCallConditions()
  {
    return m_showDivergedCallConditions;
  }

  public void setShowDivergedCallConditions(boolean showSection)
  {
    m_showDivergedCallConditions = showSection;
  }

  public boolean isClockResetInstructionRendered()
  {
    return getReplaysDataSource().getCompletedReplayCount() < 1;
  }

  // APIs for OMS Jobs

  public String getDefaultJobName()
  {
    return "DBReplay_" + getDbReplayTrialBean().getTrialName() + "_" + System.currentTimeMillis() + "_Replay";
  }

  @Override
  public String getJobDescription()
  {
    String jobDescription = getDbReplayTrialBean().getTrialDescription();

    if (jobDescription == null || jobDescription.isEmpty())
    {
      ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
      jobDescription = workloadBundle.getString("DATABASE_REPLAY_REPLAY_JOB_DESC");
    }

    return jobDescription;
  }

  @Override
  public String getJobType()
  {
    return "DBReplay_Replay";
  }

  @Override
  public Parameter[] getJobParameters() throws Exception
  {
    List<Parameter> parameters = new ArrayList<Parameter>();

    DbReplayTrialBean trial = getDbReplayTrialBean();
    DbReplayTaskBean task = trial.getDbReplayTaskBean();

    parameters.add(new Parameter("testType", "DBReplayTest"));
    parameters.add(new Parameter("taskName", task.getTaskName()));
    parameters.add(new Parameter("trialName", trial.getTrialName()));
    parameters.add(new Parameter("trialId", String.valueOf(trial.getTrialId())));

    // The replay is looked up by name at submission time; -1 is sent when it is not found.
    int replayId = getReplayIdByName(getTargetConnection(), getReplayName());
    parameters.add(new Parameter("dbReplayId", String.valueOf(replayId)));

    String dbHostName = getDbHostTargetName();

    if (dbHostName == null || dbHostName.isEmpty())
    {
      dbHostName = getHost();
    }

    parameters.add(new Parameter("dbHostName", dbHostName));
    parameters.add(new Parameter("dbWorkloadDir", getDirectoryObjectPath(getPickDirectory())));

    // Only the first workload supplies the storage host and directory.
    Iterator iterator = getDbReplayWorkloadBeans().iterator();

    if (iterator.hasNext())
    {
      DbReplayWorkloadBean workload = (DbReplayWorkloadBean)iterator.next();

      parameters.add(new Parameter("storageHostName", workload.getStorageHostName()));
      parameters.add(new Parameter("storageDir", isConsolidatedReplay() ? workload.getDirectStorageHostDirectory(task.getTaskId())
                                                                        : workload.getStorageHostDirectory()));
    }

    parameters.add(new Parameter("checkDBSql", "WHENEVER SQLERROR EXIT FAILURE; \n" +
                   "SET SERVEROUTPUT ON; \n" +
                   "DECLARE \n" +
                   "l_count NUMBER; \n" +
                   "BEGIN \n" +
                   "BEGIN \n" +
                   "SELECT count(*) INTO l_count FROM v$option WHERE upper(parameter) = 'REAL APPLICATION TESTING' AND upper(value) = 'TRUE' " +
                   "HAVING count(*) > 0; \n" +
                   "EXCEPTION \n" +
                   "WHEN NO_DATA_FOUND THEN \n" +
                   "DBMS_OUTPUT.PUT_LINE('The Real Application Testing database option is not enabled.'); \n" +
                   "RAISE; \n" +
                   "END; \n" +
                   "BEGIN \n" +
                   "SELECT count(*) INTO l_count FROM (SELECT name FROM dba_workload_captures WHERE status = 'IN PROGRESS' " +
                   "UNION SELECT name FROM dba_workload_replays WHERE status = 'IN PROGRESS') HAVING count(*) = 0; \n" +
                   "EXCEPTION \n" +
                   "WHEN NO_DATA_FOUND THEN \n" +
                   "DBMS_OUTPUT.PUT_LINE('Another capture or replay is running.'); \n" +
                   "RAISE; \n" +
                   "END; \n" +
                   "END; \n" +
                   "/\n"));
    parameters.add(new Parameter("startDBReplaySql", "WHENEVER SQLERROR EXIT FAILURE; \n" +
                                                     "SET SERVEROUTPUT ON; \n" +
                                                     "BEGIN \n" +
                                                     "DBMS_WORKLOAD_REPLAY.START_REPLAY(); \n" +
                                                     "EXCEPTION \n" +
                                                     "WHEN OTHERS THEN \n" +
                                                     "DBMS_OUTPUT.PUT_LINE('Cannot start database replay.'); \n" +
                                                     "RAISE; \n" +
                                                     "END; \n" +
                                                     "/\n"));
    // When an STS is created, the stop script waits in 60-second steps until the scheduler job
    // named after the SQL set has finished.
    parameters.add(new Parameter("stopDBReplaySql", (isCreateSts() ? "WHENEVER SQLERROR EXIT FAILURE; \n" +
                                                                     "SET SERVEROUTPUT ON; \n" +
                                                                     "DECLARE \n" +
                                                                     "l_sqlset_running NUMBER := 0; \n" +
                                                                     "l_sqlset_name VARCHAR2(128); \n" +
                                                                     "BEGIN \n" +
                                                                     "BEGIN \n" +
                                                                     "SELECT sqlset_name INTO l_sqlset_name FROM dba_workload_replays WHERE status = 'IN PROGRESS' \n" +
                                                                     "AND ROWNUM = 1; \n" +
                                                                     "EXCEPTION WHEN NO_DATA_FOUND THEN NULL; \n" +
                                                                     "END; \n" +
                                                                     "DBMS_WORKLOAD_REPLAY.CANCEL_REPLAY(); \n" +
                                                                     "IF l_sqlset_name IS NOT NULL THEN \n" +
                                                                     "LOOP \n" +
                                                                     "SELECT DECODE(COUNT(*), 0, 0, 1) INTO l_sqlset_running FROM dba_scheduler_running_jobs " +
                                                                     "WHERE UPPER(job_name) = UPPER(l_sqlset_name); \n" +
                                                                     "IF l_sqlset_running = 0 THEN \n" +
                                                                     "EXIT; \n" +
                                                                     "ELSE \n" +
                                                                     "DBMS_LOCK.SLEEP(60); \n" +
                                                                     "END IF; \n" +
                                                                     "END LOOP; \n" +
                                                                     "END IF; \n" +
                                                                     "EXCEPTION \n" +
                                                                     "WHEN OTHERS THEN \n" +
                                                                     "DBMS_OUTPUT.PUT_LINE('Cannot stop database replay.'); \n" +
                                                                     "RAISE; \n" +
                                                                     "END; \n" +
                                                                     "/\n"
                                                                   : "WHENEVER SQLERROR EXIT FAILURE; \n" +
                                                                     "SET SERVEROUTPUT ON; \n" +
                                                                     "BEGIN \n" +
                                                                     "DBMS_WORKLOAD_REPLAY.CANCEL_REPLAY(); \n" +
                                                                     "EXCEPTION \n" +
                                                                     "WHEN OTHERS THEN \n" +
                                                                     "DBMS_OUTPUT.PUT_LINE('Cannot stop database replay.'); \n" +
                                                                     "RAISE; \n" +
                                                                     "END; \n" +
                                                                     "/\n")));
    parameters.add(new Parameter("exportAwr", String.valueOf(isDB11107orHigher())));
    if (isDB11107orHigher())
    {
      parameters.add(new Parameter("exportAwrSql", MessageFormat.format("WHENEVER SQLERROR EXIT FAILURE; \n" +
                                                                        "SET SERVEROUTPUT ON; \n" +
                                                                        "BEGIN \n" +
                                                                        "DBMS_WORKLOAD_REPLAY.EXPORT_AWR({0}); \n" +
                                                                        "EXCEPTION \n" +
                                                                        "WHEN OTHERS THEN \n" +
                                                                        "DBMS_OUTPUT.PUT_LINE(''Cannot export AWR.''); \n" +
                                                                        "RAISE; \n" +
                                                                        "END; \n" +
                                                                        "/\n", String.valueOf(replayId))));
    }

    parameters.add(new Parameter("dbCredRefGUID", getDBCredentials().getReferenceGuid()));
    parameters.add(new Parameter("monitorIntervalSeconds", String.valueOf(120)));
    parameters.add(new Parameter("consolidatedReplay", String.valueOf(isConsolidatedReplay())));

    String resultDir = null;

    try
    {
      // Failure to read the result directory is ignored and reported as noDbReplayResultDir=true.
      resultDir = getReplayResultDirectory(getTargetConnection(), replayId);
    }
    catch (SQLException sqle)
    {
    }

    parameters.add(new Parameter("copyResultNeeded", String.valueOf(isCopyResultNeeded())));

    boolean noResultDir = (resultDir == null || resultDir.isEmpty());

    parameters.add(new Parameter("noDbReplayResultDir", String.valueOf(noResultDir)));

    if (!noResultDir)
    {
      parameters.add(new Parameter("dbReplayResultDir", resultDir));
    }

    if (isConsolidatedReplay())
    {
      parameters.add(new Parameter("dbReplayTimelineDir", "schedules"));
      parameters.add(new Parameter("dbReplayTimelineName", task.getScheduleName()));
    }

    parameters.add(new Parameter("isDebugMode", String.valueOf(s_logger.isFineEnabled()).toLowerCase(Locale.US)));
    // importAwrSql is declared empty here; its large value is supplied by
    // getLargeJobParameterValues.
    parameters.add(new Parameter("importAwrSql"));

    return parameters.toArray(new Parameter[0]);
  }

  @Override
  public String[] getLargeJobParameterNames()
  {
    return new String[] {"importAwrSql"};
  }

  @Override
  public String[] getLargeJobParameterValues()
  {
    return new String[] { getDbReplayTrialBean().getImportAwrSql(getReportBean(), getTargetConnection()) };
  }

  public void setDbHostTargetName(String dbHostTargetName)
  {
    m_dbHostTargetName = dbHostTargetName;
  }

  public String getDbHostTargetName()
  {
    return m_dbHostTargetName;
  }

  /**
   *
   * Checks if the replay results should be copied and synced to the storage
   * location.
   * 
   * @return Will it be copied and synced or not
   *
   **/
  public boolean isCopyResultNeeded()
  {
    // If this is a consolidated replay, then the results will always be copied and synced
    // to the storage location.
    if (isConsolidatedReplay())
    {
      return true;
    }

    String destinationStorageHost = null;
    String destinationStorageLocation = null;

    Iterator iterator = getDbReplayWorkloadBeans().iterator();

    if (iterator.hasNext())
    {
      DbReplayWorkloadBean workload = (DbReplayWorkloadBean)iterator.next();
      destinationStorageHost = workload.getStorageHostName();
      destinationStorageLocation = workload.getStorageHostDirectory();
    }

    if ((destinationStorageHost == null || destinationStorageHost.isEmpty()) ||
        (destinationStorageLocation == null || destinationStorageLocation.isEmpty()))
    {
      return false;
    }

    String sourceStorageHost = getDbHostTargetName();

    if (sourceStorageHost == null || sourceStorageHost.isEmpty())
    {
      sourceStorageHost = getHost();

      if (sourceStorageHost == null || sourceStorageHost.isEmpty())
      {
        return false;
      }
    }

    String sourceStorageLocation = getDirectoryObjectPath(getPickDirectory());

    if (sourceStorageLocation == null || sourceStorageLocation.isEmpty())
    {
      return false;
    }

    return !sourceStorageHost.equals(destinationStorageHost) ||
           !sourceStorageLocation.equals(destinationStorageLocation);
  }

  @Override
  protected void beforeSubmitJob(Job job)
  {
    Target [] targets = getTargets();

    // Every job target gets both database host and database credentials; the storage host gets its
    // own reference.
    for (int i = 0; i < targets.length; i++)
    {
      Target target = targets[i];
      job.addJobCredential(target, "dbHostCreds", getHostCredRef());
      job.addJobCredential(target, "dbCreds", getDBCredentials());
    }

    WorkloadCredentialsBean credentialsBean = getWorkloadCredentialsBean();
    Target storageTarget = new Target(getDestinationHostName(), "host");
    job.addJobCredential(storageTarget, "storageHostCreds", credentialsBean.getDestinationHostCredRef());
  }
}
