/*
 * Backs the Streams capture pages of the management console by reading a capture process's
 * dictionary rows, runtime statistics, parameters, rules, alerts and split-merge history into
 * beans, and by issuing DBMS_CAPTURE_ADM calls that start, stop, drop, alter and reparameterize
 * it. Nearly every query picks its SQL text and its column positions by the monitored database's
 * version, so a column index is only valid within the version branch that chose the statement.
 * Configuration editing runs through a StreamsCaptureComponent: initCompConfig stores a cloned
 * baseline, getUpdatedParamsList diffs the current bean against it, getCommands turns the
 * differences into PL/SQL blocks, and applyConfig runs them and resets the baseline. A second,
 * repository connection is used only for metric, alert and target lookups. One shared instance
 * comes from getInstance, and most public entry points synchronize on it.
 */
package oracle.sysman.emo.dist.streams.capture;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.common.ConfigurationParameter;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.SQLStatementManager;
import oracle.sysman.emo.dist.streams.SplitMergeList;
import oracle.sysman.emo.dist.streams.StreamsMetricUtil;
import oracle.sysman.emo.dist.streams.StreamsRemoteHelper;
import oracle.sysman.emo.dist.streams.TxnList;
import oracle.sysman.emo.dist.streams.TxnObject;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;

/**
 * Builds on ComponentCommandHandler, reusing its executeSQL, restoreToDefault and bindSQLParams2;
 * the overridden start, stop, drop, initCompConfig, applyConfig, showCommands and restore methods
 * are the component-level entry points, and they delegate to the capture-specific methods below.
 */
public class CaptureCommandHandler extends ComponentCommandHandler
{
  /**
   * Column positions inside one parameter row: name, value and the set-by flag;
   * setKnownDefaultsForPre11107 writes default values into the PARAM_VALUE_INDEX column of a
   * CaptureParamsList row.
   */
  public static final int PARAM_NAME_INDEX = 0;
  public static final int PARAM_VALUE_INDEX = 1;
  public static final int PARAM_SETBY_INDEX = 2;

  /**
   * Created lazily by getInstance; because every caller shares this one object, the synchronized
   * methods of the class serialize all callers against each other, not just calls on one capture.
   */
  private static CaptureCommandHandler s_CaptureCommandHandler = null;
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.capture");
  /**
   * Returns 13 columns per split-merge record, newest status update first; the capture name is
   * bound twice so a row matches whether it names the capture as the original capture or as the
   * original streams name, and the update time is formatted to text in SQL rather than through the
   * locale.
   */
  private static String m_splitDetailsSQL = "SELECT  cloned_capture_name, original_streams_name, cloned_streams_name,  " +
  		                                      "streams_type, Action_type, lag, recoverable_script_id,  to_char(status_update_time,'Mon DD, YYYY HH24:MI:SS'),  " +
  		                                      "status, error_number, error_message,  JOB_NAME || ': ' || JOB_STATE,  JOB_NEXT_RUN_DATE  FROM dba_streams_split_merge " +
  		                                      " WHERE  original_capture_name = ? or original_streams_name = ? " +
  		                                     " ORDER by status_update_time desc ";

  /**
   * Synchronized so that two first callers cannot each construct a handler; after the first call
   * the same instance is always returned.
   */
  public static synchronized CaptureCommandHandler getInstance()
  {
    if (s_CaptureCommandHandler == null)
      s_CaptureCommandHandler = new CaptureCommandHandler();

    return s_CaptureCommandHandler;
  }

  public  synchronized Object commandIssued(String commandId, EMConnection conn, String captureName) throws SQLException
  {
    // The command id, passed through SQLCheckUtil.QualifiedSQLName, is itself used as the
    // statement text, with the capture name bound as its only parameter.
    String cmd = SQLCheckUtil.QualifiedSQLName(commandId);
    return executeQuery(cmd, conn, captureName);
  }

  public Vector executeQuery(String commandSQL, EMConnection conn, String captureName) throws SQLException
  {
    Vector v = null;

    PreparedStatement pstmt = conn.prepareStatement(commandSQL);

    pstmt.setString(1, captureName);

    ResultSet rset = pstmt.executeQuery();
    v = new Vector();

    if (rset != null)
      rset.close();
    if (pstmt != null)
      pstmt.close();

    return v;
  }

  /**
   * No delete SQL is built here; dropping a capture goes through drop and deleteCapture instead.
   */
  public String getDeleteSQL(AdminObjectContext context)
  {
    return null;
  }

  /**
   * Fills the config bean with one ConfigurationParameter per row of DBA_CAPTURE_PARAMETERS, marks
   * each as default or modified, then adds the SCN, checkpoint, LogMiner and version values
   * through getSCNs; nothing happens when conn is null.
   */
  public void populateCaptureConfigBean(CaptureComponentConfig configBean, EMConnection conn, String captureName,
                                        String targetName, String targetType)
    throws SQLException
  {
    if (conn != null)
    {
      PreparedStatement pstmt = null;
      ResultSet rs = null;

    /*
    Below SQL is selecting parameter list for Capture.
    */
      try
      {
        pstmt = conn.prepareStatement(" SELECT PARAMETER, VALUE, SET_BY_USER FROM DBA_CAPTURE_PARAMETERS " +
                                                         " WHERE CAPTURE_NAME = ? order by set_by_user desc, parameter asc ");
        pstmt.setString(1, captureName);

        Hashtable paramsHash = new Hashtable();
        ConfigurationParameter obj = null;

        rs = pstmt.executeQuery();
        String str="";
        String set_by_user ="";
        while (rs.next())
        {
          obj = new ConfigurationParameter();

          String name = rs.getString(1);
          if (name != null)
          {
            obj.setName(name);
          }

          String value = rs.getString(2);
          if (value != null)
          {
            obj.setValue(value);
          }

          if (conn.isVersionEqualOrHigher("11.1.0.7"))
            set_by_user = rs.getString(3);       //returns set_by_user = YES/NO
          else
            set_by_user = checkDefaultForPre11gDB(name, value); //returns NO/YES if value is default/modified respectively
          
          if (set_by_user.equalsIgnoreCase("y") || set_by_user.equalsIgnoreCase("yes"))
            str="N"; //value is modified
          else
            str ="Y"; //value is a default value
          
          obj.setIsDefault(str);

          // Keyed by parameter name, so a second row with the same name replaces the first object
          // in the table.
          paramsHash.put(rs.getString(1), obj);
        }
        configBean.add(paramsHash.values());
        // Runs after the parameter rows so the bean carries both the parameter list and the
        // SCN-related entries; it uses the same connection and capture name.
        getSCNs(conn, configBean, captureName);
      }
      finally
      {
        if (rs != null)
          rs.close();
        if (pstmt != null)
          pstmt.close();
      }

      if (s_log.isDebugEnabled())
        s_log.debug("CaptureCommandHandler.populateCaptureConfigBean() -> OUT");
    }
  }

  /**
   * Loads one capture's dictionary row, runtime state, latency metrics, queue counts, alerts,
   * apply links and split status into the details bean, choosing one of three SQL shapes for 10.1
   * and later and a simpler DBA_CAPTURE query for 9i; conn null leaves the bean untouched.
   */
  public synchronized void populateCaptureDetailsBean(CaptureDetailsBean captureBean, EMConnection conn, String captureName,
          String targetName ,String targetType ,EMConnection reposConn)
    throws SQLException, DBObjectCommandException, AdminObjectException
  {
    if (conn != null)
    {
      PreparedStatement pstmt = null;
      ResultSet rs = null;

      PreparedStatement pstmt_92srcdb = null; 
      ResultSet rs_92srcdb = null;

      try
      {
        if (conn.isVersionEqualOrHigher("10.1.0"))
        {
          if (conn.isVersionEqualOrHigher("11.1.0"))
          {
            // 11.1 and later: the 10.2 column list plus APPLY_NAME and APPLY_DBLINK as columns 31
            // and 32; the outer joins keep the dictionary row even when the capture has no running
            // process in GV$STREAMS_CAPTURE.
            pstmt = conn.prepareStatement(" SELECT a.CAPTURE_NAME, a.QUEUE_NAME, a.QUEUE_OWNER, a.STATUS, a.ERROR_MESSAGE, " +
                                                             " cast(a.STATUS_CHANGE_TIME as TIMESTAMP), " +
                                                             " a.SOURCE_DATABASE, a.SOURCE_DBID, a.CAPTURE_TYPE, a.USE_DATABASE_LINK, " +
                                                             " a.LOGFILE_ASSIGNMENT, a.LOGMINER_ID, " +
                                                             " NVL(a.RULE_SET_NAME, 'n/a' ), NVL(a.RULE_SET_OWNER, 'n/a' ),  " + 
                                                             " NVL(a.NEGATIVE_RULE_SET_NAME, 'n/a' ), " + 
                                                             " NVL(a.NEGATIVE_RULE_SET_OWNER, 'n/a' ),"+
                                                             "a.FIRST_SCN, a.START_SCN, " +
                                                             " a.CAPTURED_SCN, a.APPLIED_SCN, " +
                                                             " a.MAX_CHECKPOINT_SCN,a.REQUIRED_CHECKPOINT_SCN,a.CHECKPOINT_RETENTION_TIME, " +
                                                             " a.VERSION, a.LAST_ENQUEUED_SCN, b.STATE " +
                                                             " , b.STARTUP_TIME, " +
                                                             " cast(b.STATE_CHANGED_TIME as TIMESTAMP), " +
                                                             " ERROR_NUMBER, " +
                                                             " ROUND ((b.ENQUEUE_TIME-b.ENQUEUE_MESSAGE_CREATE_TIME)*86400, 2) enqlat, b.APPLY_NAME, b.APPLY_DBLINK " +
                                                             " FROM DBA_CAPTURE a, GV$STREAMS_CAPTURE b, GV$INSTANCE c " +
                                                             " WHERE a.capture_name = ? " +
                                                             " AND b.INST_ID=c.INST_ID (+) " +
                                                             " AND a.CAPTURE_NAME = b.CAPTURE_NAME (+) "
                                                             );
          }
          else if (conn.isVersionEqualOrHigher("10.2.0"))
          {
            // 10.2: 30 columns, with CHECKPOINT_RETENTION_TIME at 23, VERSION 24,
            // LAST_ENQUEUED_SCN 25, STATE 26, STARTUP_TIME 27, STATE_CHANGED_TIME 28, ERROR_NUMBER
            // 29 and the latency at 30.
            pstmt = conn.prepareStatement(" SELECT a.CAPTURE_NAME, a.QUEUE_NAME, a.QUEUE_OWNER, a.STATUS, a.ERROR_MESSAGE, " +
                                                             " cast(a.STATUS_CHANGE_TIME as TIMESTAMP), " +
                                                             " a.SOURCE_DATABASE, a.SOURCE_DBID, a.CAPTURE_TYPE, a.USE_DATABASE_LINK, " +
                                                             " a.LOGFILE_ASSIGNMENT, a.LOGMINER_ID, " +
                                                             " NVL(a.RULE_SET_NAME, 'n/a' ), NVL(a.RULE_SET_OWNER, 'n/a' ),  " + 
                                                             " NVL(a.NEGATIVE_RULE_SET_NAME, 'n/a' ), " + 
                                                             " NVL(a.NEGATIVE_RULE_SET_OWNER, 'n/a' ),"+
                                                             "a.FIRST_SCN, a.START_SCN, " +
                                                             " a.CAPTURED_SCN, a.APPLIED_SCN, " +
                                                             " a.MAX_CHECKPOINT_SCN,a.REQUIRED_CHECKPOINT_SCN,a.CHECKPOINT_RETENTION_TIME, " +
                                                             " a.VERSION, a.LAST_ENQUEUED_SCN, b.STATE " +
                                                             " , b.STARTUP_TIME, " +
                                                             " cast(b.STATE_CHANGED_TIME as TIMESTAMP), " +
                                                             " ERROR_NUMBER, " +
                                                             " ROUND((b.ENQUEUE_TIME-b.ENQUEUE_MESSAGE_CREATE_TIME)*86400, 2) enqlat " +
                                                             " FROM DBA_CAPTURE a, GV$STREAMS_CAPTURE b, GV$INSTANCE c " +
                                                             " WHERE a.capture_name = ? " +
                                                             " AND b.INST_ID=c.INST_ID (+) " +
                                                             " AND a.CAPTURE_NAME = b.CAPTURE_NAME (+) "
                                                             );
          }
          else
          {
            // 10.1 only: 23 columns, where column 23 is the runtime STATE instead of the
            // checkpoint retention time that the newer queries put there.
            pstmt = conn.prepareStatement(" SELECT a.CAPTURE_NAME, QUEUE_NAME, QUEUE_OWNER, a.STATUS, ERROR_MESSAGE, cast(STATUS_CHANGE_TIME as TIMESTAMP), " +
                                                             " SOURCE_DATABASE, SOURCE_DBID, CAPTURE_TYPE, USE_DATABASE_LINK, " +
                                                             " LOGFILE_ASSIGNMENT, a.LOGMINER_ID, " +
                                                             " NVL(RULE_SET_NAME, 'n/a' ), NVL(RULE_SET_OWNER, 'n/a' ),  " +
                                                             " NVL(NEGATIVE_RULE_SET_NAME, 'n/a' ), " +
                                                             " NVL(NEGATIVE_RULE_SET_OWNER, 'n/a' ),"+
                                                             "FIRST_SCN, START_SCN, CAPTURED_SCN, APPLIED_SCN, MAX_CHECKPOINT_SCN," +
                                                             "REQUIRED_CHECKPOINT_SCN, b.STATE " +
	                                                         "FROM DBA_CAPTURE a, GV$STREAMS_CAPTURE b, GV$INSTANCE c " +
	                                                         "WHERE a.CAPTURE_NAME = ? " +
	                                                         "AND b.INST_ID=c.INST_ID (+)  " +
                                                             "AND a.CAPTURE_NAME = b.CAPTURE_NAME (+) "
                                                             );
          }

          pstmt.setString(1, captureName);

          rs = pstmt.executeQuery();

          // Only the first row is read; with the outer join to a per-instance view, further rows
          // for other instances are ignored.
          if (rs.next())
          {
            captureBean.setCaptureName(rs.getString(1));
            captureBean.setQueueName(rs.getString(2));
            captureBean.setQueueSchema(rs.getString(3));
            captureBean.setStatus(rs.getString(4));
            // setErrorno receives the ERROR_MESSAGE column (column 5), and the showErrs flag
            // further down is driven by that value.
            captureBean.setErrorno(rs.getString(5));
            captureBean.setStatusChangeTime(NLSUtil.getFormattedDate(captureBean.getLocale(), rs.getTimestamp(6), 1));
            captureBean.setSrcDb(rs.getString(7));
            captureBean.setSrcDbID(rs.getString(8));
            captureBean.setCaptureType(rs.getString(9));
            captureBean.setUseDbLink(rs.getString(10));
            captureBean.setLogFileAssg(rs.getString(11));
            captureBean.setLogMinerID(rs.getString(12));

            // Rule set owner and name come back as 'n/a' through NVL when no rule set is attached.
            String pvRuleName = rs.getString(13);
            String pvRuleOwner = rs.getString(14);
            captureBean.setPveRuleSetOwner(pvRuleOwner);
            String nvRuleName = rs.getString(15);
            String nvRuleOwner = rs.getString(16);
            captureBean.setNveRuleSetOwner(nvRuleOwner);

            // With a real owner the displayed name is qualified, e.g. owner STRMADMIN and name RS1
            // give "STRMADMIN.RS1"; with owner 'n/a' the bare name, itself 'n/a', is shown.
            if (pvRuleOwner != null && !pvRuleOwner.equals("n/a"))
            {
             captureBean.setPveRuleSetName(pvRuleOwner + "." + pvRuleName);
            }
            else
            {
              captureBean.setPveRuleSetName(pvRuleName);
            }

            if (nvRuleOwner != null && !nvRuleOwner.equals("n/a"))
            {
              captureBean.setNveRuleSetName(nvRuleOwner + "." + nvRuleName);
            }
            else
            {
              captureBean.setNveRuleSetName(nvRuleName);
            }

            captureBean.setFirstSCN(rs.getString(17));
            captureBean.setStartSCN(rs.getString(18));
            captureBean.setCapturedSCN(rs.getString(19));
            captureBean.setAppliedSCN(rs.getString(20));
            captureBean.setMaxChkptSCN(rs.getString(21));
            captureBean.setReqChkptSCN(rs.getString(22));

            // Column 23 means different things per version: on 10.1 it is STATE, on 10.2 and later
            // it is CHECKPOINT_RETENTION_TIME, so it is read once and routed by the version checks
            // that follow.
            String chkptOrState = rs.getString(23);
            
            // This branch only runs on 10.1 or later, so the state is always set first; on 10.2
            // and later it is then overwritten from column 26.
            if (conn.isVersionEqualOrHigher("10.1.0"))
              captureBean.setState(chkptOrState);

            if (conn.isVersionEqualOrHigher("10.2.0"))
            {
              captureBean.setChkptRetnTime(chkptOrState);
              captureBean.setVersion(rs.getString(24));
              captureBean.setLastEnqSCN(rs.getString(25));
              captureBean.setState(rs.getString(26));
              captureBean.setStartupTime(rs.getString(27));
              captureBean.setStateChangeTime(NLSUtil.getFormattedDate(captureBean.getLocale(), rs.getTimestamp(28), 1));
              captureBean.setErrorNum(rs.getString(29));                             //Populate Error #
              captureBean.setEnqLatency(rs.getString(30));

              // The apply columns exist only in the 11.1 query; the apply name link needs the
              // repository to resolve the database link to a console target.
              if (conn.isVersionEqualOrHigher("11.1.0"))
              {
	            captureBean.setApplyName(rs.getString(31));
	            captureBean.setApplyDBLink(rs.getString(32));
	            String appUrl = getApplyNameUrl(reposConn, captureBean.getApplyDBLink(), captureBean.getApplyName());
	            captureBean.setApplyNameUrl(appUrl);
                String dblUrl = getApplyLinkUrl(captureBean.getApplyDBLink(), targetName, targetType);
                captureBean.setApplyDBLinkUrl(dblUrl);
              }

              //Latency and throughput values
              StreamsMetricUtil util = StreamsMetricUtil.getInstance();
              // Latency and throughput come from the repository through a recalculation of the
              // streams_latency_throughput metric for the target, not from the monitored database.
              MetricQuery latColl = new MetricQuery(targetType, targetName, "streams_latency_throughput");
              Hashtable metResHash = util.recalcMetrics(reposConn, targetName, targetType, latColl, false);
              if (metResHash != null)
              {
	            // The result table is keyed by component name; a capture missing from it keeps
	            // whatever latency and throughput the bean held before.
	            StreamsMetricUtil.LatThrRec rec = (StreamsMetricUtil.LatThrRec)metResHash.get(captureBean.getCaptureName());
	            if (rec != null)
	            {
	              // Floats are rendered with Float.toString, so a latency of 2.5 becomes "2.5"
	              // with no locale formatting.
	              captureBean.setLatency(new Float(rec.latency).toString());
	              captureBean.setThroughput(new Float(rec.throughput).toString());
	            }
              }
              // Both helpers run only on 10.2 and later; getQueueMsgDetails logs and swallows its
              // own SQL errors, while getCaptureAlertDetails lets them propagate.
              getQueueMsgDetails(conn, captureBean); // Populate total/spilled message count for buffered queue
              getCaptureAlertDetails(reposConn, captureBean, targetName, targetType);
            }

            // Split status is read only from 11.2 on, after the other details are in place.
            if (conn.isVersionEqualOrHigher("11.2.0"))
            {
              getCaptureSplitStatus(conn, captureBean, targetName, targetType);
            }

            // Errors are shown only when the value stored by setErrorno, the error message, is
            // neither null nor empty.
            captureBean.setShowErrs(false);
            String erno= captureBean.getErrorno();
            if( erno != null && !erno.equals("") )
            	{
            		 captureBean.setShowErrs(true);
            	}
            //Buffered queue EM URL
            String qurl = "/em/console/database/dist/streams/queue";
            
            Hashtable<String, String> params= new Hashtable<String, String>();
            // Parameters are added only when target name, type, queue name and queue schema are
            // all known; otherwise the base path is passed to URLUtil.getURL with an empty
            // parameter table.
            if(!(targetName == null || targetType == null || captureBean.getQueueName() == null || captureBean.getQueueSchema() == null))
            {
              params.clear();
              params.put("target", targetName);
              params.put("type", targetType);
              params.put("oname", captureBean.getQueueName());
              params.put("sname", captureBean.getQueueSchema());
              params.put("otype", "schema");
              params.put("isBufferQueue", "true");
              params.put("QTYPE","NORMAL_QUEUE_ID"); 
              params.put("event" ,"showBuffQStats");
            }

            qurl = URLUtil.getURL(qurl, params);
            captureBean.setQueueNameUrl(qurl);
          }
        }
        else //'Capture' database logic for 9i
        {
          // 9i: only 9 columns exist, and the source database is not in DBA_CAPTURE, so it is
          // looked up from the rule views by get92SourceDBName.
          pstmt = conn.prepareStatement(" SELECT CAPTURE_NAME, QUEUE_NAME, QUEUE_OWNER, STATUS, NVL(RULE_SET_NAME, 'n/a' ), " +
                                                           "NVL(RULE_SET_OWNER, 'n/a' ), START_SCN, CAPTURED_SCN, APPLIED_SCN " +
                                                           "FROM DBA_CAPTURE WHERE CAPTURE_NAME = ?");
          pstmt.setString(1, captureName);

          rs = pstmt.executeQuery();

          if (rs.next())
          {
            captureBean.setCaptureName(rs.getString(1));
            captureBean.setQueueName(rs.getString(2));
            captureBean.setQueueSchema(rs.getString(3));
            captureBean.setStatus(rs.getString(4));
            captureBean.setPveRuleSetName(rs.getString(5));
            captureBean.setPveRuleSetOwner(rs.getString(6));
            captureBean.setStartSCN(rs.getString(7));
            captureBean.setCapturedSCN(rs.getString(8));
            captureBean.setAppliedSCN(rs.getString(9));
            captureBean.setSrcDb(get92SourceDBName(conn, captureName));
          }
        }
      }
      finally
      {
        // Only the main statement is closed here; the helper methods called above open and close
        // their own statements.
        if (rs != null)
          rs.close();
        if (pstmt != null)
          pstmt.close();
      }

      if (s_log.isDebugEnabled())
        s_log.debug("CaptureCommandHandler.populateCaptureDetailsBean() -> OUT");
    }
  }

  /**
   * Finds the source database of a 9i capture by looking in its schema, table and global rules,
   * returning "n/a" when no rule exists; SQL failures are rethrown as AdminObjectException.
   */
  public String get92SourceDBName(EMConnection conn, String captureName) throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;

    String srcdb = "n/a";
    try
    {
      // UNION removes duplicate source names across the three rule views; the capture name fills
      // all three placeholders.
      pstmt = conn.prepareStatement(" SELECT NVL(SOURCE_DATABASE,'n/a') FROM DBA_STREAMS_SCHEMA_RULES WHERE STREAMS_NAME = ? " +
          " AND STREAMS_TYPE = 'CAPTURE' UNION " +
          " SELECT NVL(SOURCE_DATABASE,'n/a') FROM DBA_STREAMS_TABLE_RULES WHERE STREAMS_NAME = ? " +
          " AND STREAMS_TYPE = 'CAPTURE' UNION " +
          " SELECT NVL(SOURCE_DATABASE,'n/a') FROM DBA_STREAMS_GLOBAL_RULES WHERE STREAMS_NAME = ? " +
          " AND STREAMS_TYPE = 'CAPTURE'");

      pstmt.setString(1, captureName);
      pstmt.setString(2, captureName);
      pstmt.setString(3, captureName);

      rs = pstmt.executeQuery();

      // Only the first row is used, so if rules name several source databases just one of them is
      // returned.
      if(rs.next())
      {
        srcdb = rs.getString(1);
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception gettting streams capture errors");

      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();

        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException e)
      {
        //do nothing
      }
    }

    return srcdb;
  }


  public synchronized void populateCaptureStatsBean(CaptureStatsBean statsBean, EMConnection conn, EMConnection reposConn, String captureName,
                                                    String targetName, String targetType, Hashtable htInst)
    throws SQLException
  {
    // The bean gets the connection and capture name first; the capture name bound below is read
    // back from the bean.
    statsBean.setEMConnection(conn);

    statsBean.setCaptureName(captureName);
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      // 10.1 and later: 22 columns, including available-message columns 13 and 14 and the enqueue,
      // pause and redo-wait times 20 to 22; the elapsed times are multiplied by 10 in SQL. Older
      // databases get 17 columns without those.
      if (conn.isVersionEqualOrHigher("10.1.0"))
        pstmt = conn.prepareStatement(" SELECT cast(CAPTURE_TIME as TIMESTAMP)," +
                                                         "cast(ENQUEUE_TIME as TIMESTAMP) " +
                                                         ", cast(GV$STREAMS_CAPTURE.STARTUP_TIME as TIMESTAMP), " +
                                                         "ELAPSED_CAPTURE_TIME * 10, ELAPSED_RULE_TIME * 10, ELAPSED_LCR_TIME * 10, " +
                                                         "SID, SERIAL#, CAPTURE#,TOTAL_MESSAGES_CAPTURED, CAPTURE_MESSAGE_NUMBER, " +
                                                         " cast(CAPTURE_MESSAGE_CREATE_TIME as TIMESTAMP) " +
                                                         ", AVAILABLE_MESSAGE_NUMBER, cast(AVAILABLE_MESSAGE_CREATE_TIME as TIMESTAMP), " +
                                                         "TOTAL_MESSAGES_ENQUEUED, ENQUEUE_MESSAGE_NUMBER, cast(ENQUEUE_MESSAGE_CREATE_TIME as TIMESTAMP)," +
                                                         "STATE, INSTANCE_NAME,  " +
                                                         "ELAPSED_ENQUEUE_TIME * 10, ELAPSED_PAUSE_TIME * 10, ELAPSED_REDO_WAIT_TIME * 10 " +
                                                         " FROM gv$streams_capture, GV$INSTANCE WHERE capture_name = ? and " +
                                                         " GV$STREAMS_CAPTURE.INST_ID=GV$INSTANCE.INST_ID");
      else
        pstmt = conn.prepareStatement(" SELECT cast(CAPTURE_TIME as TIMESTAMP)," +
                                                         "cast(ENQUEUE_TIME as TIMESTAMP) " +
                                                         ", cast(GV$STREAMS_CAPTURE.STARTUP_TIME as TIMESTAMP), " +
                                                         "ELAPSED_CAPTURE_TIME * 10, ELAPSED_RULE_TIME * 10, ELAPSED_LCR_TIME * 10, " +
                                                         "SID, SERIAL#, CAPTURE#,TOTAL_MESSAGES_CAPTURED, CAPTURE_MESSAGE_NUMBER, " +
                                                         " cast(CAPTURE_MESSAGE_CREATE_TIME as TIMESTAMP) " +
                                                         ",TOTAL_MESSAGES_ENQUEUED, ENQUEUE_MESSAGE_NUMBER, cast(ENQUEUE_MESSAGE_CREATE_TIME as TIMESTAMP)," +
                                                         "STATE,INSTANCE_NAME FROM gv$streams_capture, GV$INSTANCE WHERE capture_name = ? " +
                                                         " and GV$STREAMS_CAPTURE.INST_ID=GV$INSTANCE.INST_ID");

      pstmt.setString(1, statsBean.getCaptureName());

      rset = pstmt.executeQuery();

      // Only the first runtime row is used; the inner join means no row when the capture process
      // is not running on any instance.
      if (rset.next())
      {
        statsBean.setCaptureTime(NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(1), 1) );
        statsBean.setEnqueueTime(NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(2), 1));
        statsBean.setStartupTime(NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(3), 1));
        statsBean.setElapCapTime(rset.getString(4));
        statsBean.setElapRulTime(rset.getString(5));
        statsBean.setElapLCRTime(rset.getString(6));
        String sessionid = rset.getString(7);
        statsBean.setSessionID(sessionid);                                           // Populate Session ID
        statsBean.setSerialNo(rset.getString(8));
        statsBean.setCaptureProcessNo(rset.getString(9));
        statsBean.setTotalMessagesCaptured(rset.getString(10));
        statsBean.setCapturedMessageNo(rset.getString(11));
        statsBean.setCapturedMessageCreateTime(NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(12), 1));

        // Indices 13 to 22 apply only to the 22-column query; the 9i branch reads the same fields
        // from 13 to 17.
        if (conn.isVersionEqualOrHigher("10.1.0"))
        {
          statsBean.setAvailableMessageNo(rset.getString(13));
          statsBean.setAvailableMessageCreateTime(NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(14), 1));
          statsBean.setTotalMessageEnqd(rset.getString(15));
          statsBean.setEnqdMessageNo(rset.getString(16));
          statsBean.setEnqdMessageCreateTime(NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(17), 1));
          statsBean.setState(rset.getString(18));
          statsBean.setInstanceName(rset.getString(19));
          statsBean.setElapENQTime(rset.getString(20));
          statsBean.setElapPauseTime(rset.getString(21));
          statsBean.setElapRedoWaitTime(rset.getString(22));

          // Each helper adds a list to the bean; a SQLException from any of them escapes this
          // method after the finally block closes the main statement.
          if (conn.isVersionEqualOrHigher("10.2.0"))
          {
            populateActiveTxnList(conn, statsBean, targetName, targetType, htInst);
            getCaptureCompStats(conn, statsBean, targetName, targetType, htInst);
          }

          if (conn.isVersionEqualOrHigher("11.2.0"))
          {
            populateSplitMergeList(conn, statsBean, targetName, targetType);
          }

          if (conn.isVersionEqualOrHigher("11.2.0.2"))
          {
            populateCapture11202Stats(conn, statsBean);
          }
        }
        else //for 9i
        {
          statsBean.setTotalMessageEnqd(rset.getString(13));
          statsBean.setEnqdMessageNo(rset.getString(14));
          statsBean.setEnqdMessageCreateTime(NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(15), 1));
          statsBean.setState(rset.getString(16));
          statsBean.setInstanceName(rset.getString(17));
        }

        // Apply details are read for 11.1 and later on every path, even though the check sits
        // outside the 10.1 branch.
        if (conn.isVersionEqualOrHigher("11.1.0"))
        {
        	getApplyDetails(conn, reposConn, statsBean,targetName,targetType);
        }

        String url = "";
		Hashtable<String, String> params = new Hashtable<String, String>();
		// A session link needs target name, type and session id; on RAC, htInst maps the row's
		// instance name to the instance's console target, and an unmapped instance leaves the link
		// null.
		if (!(targetName == null || targetType == null || sessionid == null))
		{
			params.clear();
			url = "/em/console/database/instance/sessionDetails";
			params.put("event","doLoad");
			params.put("SID",sessionid);
			params.put("viewBy", "userLocks");
			params.put("source", "locks");
			params.put("serialNum",statsBean.getSerialNo());

			if (htInst != null)
			{
				String instname = (String)htInst.get(statsBean.getInstanceName());
				if (instname != null)
					params.put("target",instname);
				else
				{
					url = null;
					statsBean.setSessionIDUrl(null);
				}
			}
			else
			{
				// Without an instance map the session page is opened against the database target
				// itself.
				params.put("target", targetName);
			}
			
			params.put("type", "oracle_database");
		}
		if (url != null)
		{
			url = URLUtil.getURL(url, params);
			statsBean.setSessionIDUrl(url);
		}
      }
      else
      {
        // No runtime row: every displayed field gets the localized UNAVAILABLE text and the
        // session link is emptied, so the page shows placeholders rather than values left from an
        // earlier load.
        ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), statsBean.getLocale());
        String unv =rb.getString("UNAVAILABLE");
        statsBean.setCaptureTime(unv);
        statsBean.setEnqueueTime(unv);
        statsBean.setStartupTime(unv);
        statsBean.setElapCapTime(unv);
        statsBean.setElapRulTime(unv);
        statsBean.setElapLCRTime(unv);
        statsBean.setSessionID(unv);
        statsBean.setSessionIDUrl("");
        statsBean.setSerialNo(unv);
        statsBean.setCaptureProcessNo(unv);
        statsBean.setTotalMessagesCaptured(unv);
        statsBean.setCapturedMessageNo(unv);
        statsBean.setCapturedMessageCreateTime(unv);

        if (conn.isVersionEqualOrHigher("10.1.0"))
        {
          statsBean.setAvailableMessageNo(unv);
          statsBean.setAvailableMessageCreateTime(unv);
          statsBean.setTotalMessageEnqd(unv);
          statsBean.setEnqdMessageNo(unv);
          statsBean.setEnqdMessageCreateTime(unv);
          statsBean.setElapENQTime(unv);
          statsBean.setElapPauseTime(unv);
          statsBean.setElapRedoWaitTime(unv);
        }
        else //for 9i
        {
          statsBean.setTotalMessageEnqd(unv);
          statsBean.setEnqdMessageNo(unv);
          statsBean.setEnqdMessageCreateTime(unv);
          statsBean.setElapENQTime(unv);
          statsBean.setElapPauseTime(unv);
          statsBean.setElapRedoWaitTime(unv);
        }

        statsBean.setState(unv);
      }
    }
    finally
    {
      if (rset != null)
        rset.close();
      if (pstmt != null)
        pstmt.close();
    }

    if (s_log.isDebugEnabled())
      s_log.debug("CaptureCommandHandler.populateCaptureDetailsBean() -> OUT");
  }

  /**
   * Runs restore SQL for the selected parameters, counting each statement in count[0], then
   * reloads the configuration, stores a clone as the component's new baseline and returns that
   * clone's parameters; errors are recorded under "Exception" and the result is null when nothing
   * ran or loading failed.
   */
  public Collection restoreDefaults(Hashtable selectedParams,Integer[] count,Hashtable errors, ReplicationComponent repComp, EMConnection emconn, Locale locale)
  {
	Collection<ConfigurationParameter> cloneValues = null;
    try
    {
      String captureName = repComp.getComponentName();

      ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), locale);

      Vector sql = null;
      Boolean isRealTime = new Boolean(false);
      
      if (emconn != null && emconn.isVersionEqualOrHigher("11.1.0.7") )
        sql = getRestoreSQL(errors, captureName, selectedParams, emconn);
      else
        sql = getRestoreSQLForOldDB(errors, captureName, selectedParams , emconn);

      for (Iterator itr = sql.iterator(); itr.hasNext(); )
      {
        int i =0;
        // count is a one-element array so the caller sees the total; it counts statements
        // attempted, including ones that fail.
        count[0]= new Integer(count[0].intValue()+1);
        String sqlStr = (String) itr.next();

        try
        {
          // A failing statement records its error and the loop continues, so later statements
          // still run; each failure overwrites the single "Exception" entry.
          super.restoreToDefault(sqlStr, emconn);
        }
        catch (Exception sqe)
        {
          errors.put("Exception", sqe.toString());
        }
      }
      if (count[0].intValue() > 0)
      {
        	boolean flag= true;
			StreamsCaptureComponent scc	= (StreamsCaptureComponent)repComp;
        	// The forced reload bypasses the cached bean so the baseline reflects the values just
        	// restored.
        	CaptureComponentConfig currentBean = getCurrentCaptureConfigBean(emconn, flag, scc);
			CaptureComponentConfig clone = currentBean.clone();
			scc.setOriginalConfigBean(clone);
			
			cloneValues = clone.getParamsList();
		
			Hashtable clearSelected = new Hashtable();
			// Passing a new empty table clears the restore selection held by
			// CaptureComponentConfig.
			CaptureComponentConfig.setSelectedForRestore(clearSelected);
      }
    }
    catch (Exception sqe)
    {
      errors.put("Exception", sqe.toString());
    }
    return cloneValues;
  }


  public void setKnownDefaultsForPre11107(CaptureParamsList paramList, Hashtable selectedParams)
  {
	Enumeration e = selectedParams.keys();
	int i =0;
	String paramNameCurr ="";
	  
	while(e.hasMoreElements())
	{
		// Here the table maps Integer row index to the parameter name as a String, unlike
		// getDefaultValues, whose values are ConfigurationParameter objects.
		i = ((Integer)e.nextElement()).intValue();
			
		paramNameCurr = (String)selectedParams.get(new Integer(i));
				
		if (paramNameCurr.equalsIgnoreCase("PARALLELISM"))
			paramList.setData(i, PARAM_VALUE_INDEX, "1");
		
		else if (paramNameCurr.equalsIgnoreCase("STARTUP_SECONDS"))  
			paramList.setData(i,PARAM_VALUE_INDEX , "0");

		else if (paramNameCurr.equalsIgnoreCase("TRACE_LEVEL"))
			paramList.setData(i,PARAM_VALUE_INDEX , "0");

		else if (paramNameCurr.equalsIgnoreCase("TIME_LIMIT"))
			paramList.setData(i,PARAM_VALUE_INDEX , "INFINITE");

		else if (paramNameCurr.equalsIgnoreCase("MESSAGE_LIMIT"))
			paramList.setData(i,PARAM_VALUE_INDEX , "INFINITE");

		else if (paramNameCurr.equalsIgnoreCase("MAXIMUM_SCN"))
			paramList.setData(i,PARAM_VALUE_INDEX , "INFINITE");
		    	    
		else if (paramNameCurr.equalsIgnoreCase("WRITE_ALERT_LOG"))
			paramList.setData(i,PARAM_VALUE_INDEX , "Y");
		
		else if (paramNameCurr.equalsIgnoreCase("DISABLE_ON_LIMIT"))
			paramList.setData(i,PARAM_VALUE_INDEX , "N");
				    	    
		else if (paramNameCurr.equalsIgnoreCase("DOWNSTREAM_REAL_TIME_MINE"))
			paramList.setData(i,PARAM_VALUE_INDEX , "N");
		    	    
		else if (paramNameCurr.equalsIgnoreCase("ALLOW_DUPLICATE_ROWS"))
			paramList.setData(i,PARAM_VALUE_INDEX , "N");

		else if (paramNameCurr.equalsIgnoreCase("COMMIT_SERIALIZATION"))
			paramList.setData(i,PARAM_VALUE_INDEX , "FULL");
	}
  }

  @Override
  public Collection restoreDefaultParams(Integer[] count, Hashtable errors, ReplicationComponent repComp, EMConnection emconn, Locale locale)
  {
	Collection<ConfigurationParameter> cloneValues = null;
    
	try
	{
		StreamsCaptureComponent scc	= (StreamsCaptureComponent)repComp;
		
		// Ensures the component has a cached current config bean, loading it from the database if
		// none exists yet.
		CaptureComponentConfig cast = getCurrentCaptureConfigBean(emconn, scc);
		Hashtable selectedParams = CaptureComponentConfig.getSelectedForRestore();

		if (emconn != null && emconn.isVersionEqualOrHigher("11.1.0.7"))
			cloneValues = restoreDefaults(selectedParams, count, errors, repComp, emconn, locale);

		else //for pre-11g database
		{
			Hashtable selected = getDefaultValues(selectedParams);
		        cloneValues = restoreDefaults(selected, count, errors, repComp, emconn,locale);
		      }
	    }
	    catch (Exception sqe)
	    {
	    	errors.put("Exception", sqe.toString());
	    }
    
    return cloneValues;
  }

  /**
   * Sets one capture parameter through DBMS_CAPTURE_ADM.SET_PARAMETER and returns executeUpdate's
   * count; the parameter name and value are bound as given.
   */
  public synchronized int updateCaptureParameters(EMConnection conn, String captureName, String paramName, String value)
                                           throws SQLException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("CaptureAdminObject.executeUpdate() ->  captureName: " + captureName + ", paramName:" + paramName + ", value" + value);

    PreparedStatement pstmt = null;

    try
    {
      pstmt = conn.prepareStatement(" BEGIN \n DBMS_CAPTURE_ADM.SET_PARAMETER( " +
                                                       "   capture_name  => ? , " +
                                                       "   parameter   => ? , " +
                                                       "   value   => ? );" +
                                                       "\n  END; \n");

      // The capture name goes through StreamsRemoteHelper.prepForSQL before binding, as in the
      // other ALTER, START, STOP and DROP calls here.
      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(captureName, false));
      pstmt.setString(2,paramName);
      pstmt.setString(3, value);
      int i = pstmt.executeUpdate();
      return i;
    }
    finally
    {
      if (pstmt != null)
        pstmt.close();
    }
  }

  /**
   * Returns the smaller of the parallel_max_servers and processes settings, which serves as an
   * upper bound.
   */
  public synchronized int getParallelServerMaxValue(EMConnection conn) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      pstmt = conn.prepareStatement("SELECT VALUE FROM v$parameter WHERE NAME='parallel_max_servers' OR NAME='processes'");
      rset = pstmt.executeQuery();

      int val1 = -1;
      int val2 = -1;

      // Row order does not matter because only the minimum is kept; a missing row leaves -1, which
      // then wins the minimum.
      if (rset.next())
        val1 = rset.getInt(1);
      if (rset.next())
        val2 = rset.getInt(1);

      // For example parallel_max_servers 20 and processes 150 give 20; a single row returned gives
      // -1.
      return Math.min(val1, val2);

    }
    finally
    {
      if (rset != null)
        rset.close();
      if (pstmt != null)
        pstmt.close();
    }
  }

  /**
   * Lists capture processes per RAC instance: for each key of htRac, bound as the instance name,
   * selects the captures whose queue table is owned by that instance, appends the runtime state
   * and, when isRacCluster, the mapped value; any failure becomes an AdminObjectException.
   */
  public Vector getStrmCaptureDataForRac(EMConnection conn, Hashtable htRac, boolean isRacCluster) throws AdminObjectException
  {
	PreparedStatement pstmt = null;
	PreparedStatement pstmt_state = null;
	ResultSet rset = null;
	ResultSet rset_state = null;
	Vector<Vector> vCapData = new Vector<Vector>();

    try
    {
      if (conn.isVersionEqualOrHigher("10.1.0"))
      {
        // 10.1 and later: 11 columns, with ERROR_NUMBER as column 10 and QUEUE_OWNER as column 11.
        pstmt = conn.prepareStatement(" SELECT C.CAPTURE_NAME, SOURCE_DATABASE, " +
	                                                     "RULE_SET_NAME,NEGATIVE_RULE_SET_NAME, QUEUE_NAME, STATUS, FIRST_SCN, " +
	                                                     "START_SCN, CAPTURE_TYPE, ERROR_NUMBER,QUEUE_OWNER " +
	                                                     "FROM DBA_CAPTURE C, " +
	                                                     "DBA_QUEUE_TABLES T, " +
	                                                     "DBA_QUEUES Q " +
	                                                     "WHERE C.QUEUE_OWNER = Q.OWNER " +
	                                                     "AND C.QUEUE_NAME = Q.NAME " +
	                                                     "AND Q.QUEUE_TABLE = T.QUEUE_TABLE " +
	                                                     "AND Q.OWNER = T.OWNER " +
	                                                     "AND T.OWNER_INSTANCE = (SELECT INSTANCE_NUMBER FROM GV$INSTANCE " +
	                                                     "WHERE INSTANCE_NAME = ?)"
	                                                     );
      }
      else //for 9.2
      {
        // 9.2: 7 columns, with no source database; it is appended per row from the rule views.
        pstmt = conn.prepareStatement(" SELECT C.CAPTURE_NAME, RULE_SET_NAME, QUEUE_NAME, STATUS, START_SCN, QUEUE_OWNER, STATE " +
	                                                     "FROM DBA_CAPTURE C, " +
		                                                 "GV$STREAMS_CAPTURE  V, " +
	                                                     "DBA_QUEUE_TABLES T, " +
	                                                     "DBA_QUEUES Q " +
	                                                     "WHERE C.QUEUE_OWNER = Q.OWNER " +
	                                                     "AND C.QUEUE_NAME = Q.NAME " +
	                                                     "AND Q.QUEUE_TABLE = T.QUEUE_TABLE " +
	                                                     "AND Q.OWNER = T.OWNER " +
	                                                     "AND T.OWNER_INSTANCE = (SELECT INSTANCE_NUMBER FROM GV$INSTANCE " +
	                                                     "WHERE INSTANCE_NAME = ?) " +
	                                                     "AND V.CAPTURE_NAME (+)=C.CAPTURE_NAME"
	                                                     );
      }

      // Prepared once and reused for every row; it yields the state per instance and capture, with
      // 'n/a' for a null state.
      pstmt_state = conn.prepareStatement("SELECT NVL(GV$STREAMS_CAPTURE.STATE,'n/a') FROM GV$STREAMS_CAPTURE, GV$INSTANCE " +
                                          "WHERE GV$STREAMS_CAPTURE.INST_ID=GV$INSTANCE.INST_ID " +
                                          "AND GV$INSTANCE.INSTANCE_NAME =? " +
                                          "AND CAPTURE_NAME = ? ");

      Enumeration theEnum = htRac.keys();

      while(theEnum.hasMoreElements())
      {
        String inst_id = (String)theEnum.nextElement();
        String inst_name = (String)htRac.get(inst_id);
        pstmt.setString(1, inst_id);

        rset = pstmt.executeQuery();
        // Column count is read from the metadata so the same loop serves both the 11-column and
        // 7-column queries.
        int noCol = rset.getMetaData().getColumnCount();

        while(rset.next())
        {
          Vector<String> vRow = new Vector<String>();
        
          for(int i = 1; i<= noCol; i++)
          {
            String value = rset.getString(i);
        
            // Null or empty values become "n/a" except column 10, the error number on 10.1 and
            // later, which becomes an empty string.
            if (value == null || value.equals(""))
            {
              if (i == 10)
                value = "";
              else
                value = "n/a";
            }
            
            vRow.addElement(value);
          }
         
          // Final row layout on 10.1 and later: 11 query columns, state, then the instance value
          // when isRacCluster; on 9.2: 7 columns, source database, state, then the instance value.
          if (!conn.isVersionEqualOrHigher("10.1.0"))
          {
            vRow.addElement(get92SourceDBName(conn, (String)vRow.elementAt(0)));
          }
          

          pstmt_state.setString(1, inst_id);
          pstmt_state.setString(2,(String)vRow.elementAt(0));
          rset_state = pstmt_state.executeQuery();

          if(rset_state.next())
          {
            vRow.addElement(rset_state.getString(1));
          }
          else
          {
            vRow.addElement("n/a");
          }

          // Each state result is closed at once because the state statement is executed again for
          // the next row.
          rset_state.close();

          if(isRacCluster == true)
          {
            vRow.addElement(inst_name);
          }

          vCapData.addElement(vRow);
        }
      }
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception gettting streams capture errors");

      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (rset != null)
          rset.close();
        if (pstmt != null)
          pstmt.close();
        
        if (rset_state != null)
          rset_state.close();
        
        if (pstmt_state != null)
          pstmt_state.close();
        
      }
      catch (SQLException e)
      {
        //do nothing
      }
    }

    return vCapData;
  }

  /**
   * Lists every capture on a single instance with its runtime state, using the same null-to-"n/a"
   * rule as the RAC variant; failures become AdminObjectException.
   */
  public synchronized Vector getStrmCaptureData(EMConnection conn) throws AdminObjectException
  {
    ResultSet rset = null;
    PreparedStatement pstmt = null;
    Vector<Vector> vCapData = new Vector<Vector>();
    try
    {
      if (conn.isVersionEqualOrHigher("10.1.0"))
      {
        // 10.1 and later: 12 columns ending in STATE; the outer join keeps captures with no
        // running process, whose state then shows "n/a".
        pstmt = conn.prepareStatement(" SELECT DBA_CAPTURE.CAPTURE_NAME, SOURCE_DATABASE, " +
          "RULE_SET_NAME, NEGATIVE_RULE_SET_NAME, QUEUE_NAME, STATUS, FIRST_SCN, " +
          "START_SCN, CAPTURE_TYPE, ERROR_NUMBER,QUEUE_OWNER, STATE " +
          "FROM DBA_CAPTURE , V$STREAMS_CAPTURE " +
          "WHERE V$STREAMS_CAPTURE.CAPTURE_NAME (+)= DBA_CAPTURE.CAPTURE_NAME"
          );
      }
      else //for 9.2
      {
        pstmt = conn.prepareStatement(" SELECT DBA_CAPTURE.CAPTURE_NAME, RULE_SET_NAME, QUEUE_NAME, STATUS, START_SCN, QUEUE_OWNER, STATE " +
          "FROM DBA_CAPTURE, V$STREAMS_CAPTURE WHERE V$STREAMS_CAPTURE.CAPTURE_NAME (+)= DBA_CAPTURE.CAPTURE_NAME"
          );
      }
      rset = pstmt.executeQuery();

      int noCol = rset.getMetaData().getColumnCount();

      while(rset.next())
      {
        Vector<String> vRow = new Vector<String>();

        for(int i = 1; i<= noCol; i++)
        {
          String value = rset.getString(i);

          if (value == null || value.equals(""))
          {
            if (i == 10)
              value = "";
            else
              value = "n/a";
          }

          vRow.addElement(value);
        }
        
        // On 9.2 the row holds 7 query columns followed by the source database from the rule
        // views.
        if (!conn.isVersionEqualOrHigher("10.1.0"))
        {
          vRow.addElement(get92SourceDBName(conn, (String)vRow.elementAt(0)));
        }

        vCapData.addElement(vRow);
      }
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception gettting streams capture errors");

      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (rset != null)
          rset.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException e)
      {
        //do nothing
      }
    }

    return vCapData;
  }

  /**
   * Alters the start SCN, and where the version supports them the first SCN and checkpoint
   * retention time, through DBMS_CAPTURE_ADM.ALTER_CAPTURE; returns executeUpdate's count.
   */
  public synchronized int updateSCNs(EMConnection con, String captureName, String startSCN, String firstSCN, String chkptRetn)
    throws SQLException
  {
    PreparedStatement pstmt = null;
    try
    {
      if (con.isVersionEqualOrHigher("10.2.0"))
      {
        // "INFINITE" is written into the call as the package constant, so that statement has only
        // three placeholders and parameter 4 is never bound.
        if ("INFINITE".equals(chkptRetn))
          pstmt = con.prepareStatement(" BEGIN\n DBMS_CAPTURE_ADM.ALTER_CAPTURE(   capture_name => ?, " +
            "  start_scn    => ?, " +
            "  first_scn    => ?, " +
            "  checkpoint_retention_time  => DBMS_CAPTURE_ADM.INFINITE); END; \n");
        else
          pstmt = con.prepareStatement(" BEGIN\n DBMS_CAPTURE_ADM.ALTER_CAPTURE(   capture_name => ?, " +
            "  start_scn    => ?, " +
            "  first_scn    => ?, " +
            "  checkpoint_retention_time  => ?); END; \n");
      }
      else if (con.isVersionEqualOrHigher("10.1.0"))
        pstmt = con.prepareStatement(" BEGIN\n DBMS_CAPTURE_ADM.ALTER_CAPTURE(   capture_name => ?, " +
          "  start_scn    => ?, " +
          "  first_scn    => ?); END; \n");
      else
        pstmt = con.prepareStatement(" BEGIN\n DBMS_CAPTURE_ADM.ALTER_CAPTURE(   capture_name => ?, " +
          "  start_scn    => ?); END; \n");

      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(captureName, false));

      // Empty or null SCNs are bound as SQL NULL; a non-numeric SCN throws NumberFormatException
      // before anything runs.
      if (startSCN != null && !startSCN.equals(""))
        pstmt.setLong(2, Long.parseLong(startSCN));
      else
        pstmt.setNull(2, Types.NUMERIC, null);

      if (con.isVersionEqualOrHigher("10.1.0"))
      {
        if (firstSCN != null && !firstSCN.equals(""))
          pstmt.setLong(3, Long.parseLong(firstSCN));
        else
          pstmt.setNull(3, Types.NUMERIC, null);
      }

      // Retention examples: "7" binds 7, "" or null binds NULL, and "INFINITE" binds nothing
      // because the statement has no fourth placeholder.
      if (con.isVersionEqualOrHigher("10.2.0"))
      {
        if (chkptRetn != null && !chkptRetn.equals(""))
        {
          if (!chkptRetn.equals("INFINITE"))
            pstmt.setInt(4, Integer.parseInt(chkptRetn));
        }
        else
          pstmt.setNull(4, Types.NUMERIC, null);
      }

      int i = pstmt.executeUpdate();
      return i;
    }
    finally
    {
      if (pstmt != null)
        pstmt.close();
    }
  }

  /**
   * Starts the capture unless DBA_CAPTURE already reports it ENABLED; a missing capture reports
   * "N/A", so the start call is still issued and the database decides the outcome.
   */
  public synchronized void startCapture(EMConnection con, String captureName) throws SQLException
  {
    String status = checkCaptureStatus(con, captureName);
    if(s_log.isDebugEnabled())
    	s_log.debug("CaptureCmmandHandler : startCapture -> status : "+status);
    
    if(!status.equalsIgnoreCase("ENABLED"))
    {
	    PreparedStatement pstmt = null;
	    try
	    {
	      SQLStatementManager mgr = new SQLStatementManager( con );
	      pstmt = mgr.prepareStatement(" BEGIN\n DBMS_CAPTURE_ADM.START_CAPTURE(   capture_name => ?);\n END; \n");
	      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(captureName, false));
	      mgr.executeUpdate();
	    }
	    finally
	    {
	      if (pstmt != null)
	        pstmt.close();
	    }
    }
  }

  /**
   * Stops the capture with the given force setting; a null connection or a blank name returns
   * without doing anything.
   */
  public synchronized void stopCapture(EMConnection con, String captureName, boolean force) throws SQLException
  {
    PreparedStatement pstmt = null;
    try
    {
      if (captureName == null || captureName.trim().equals("") || con == null)
        return;

      SQLStatementManager mgr = new SQLStatementManager(con);

      if(force == true)
        pstmt = mgr.prepareStatement(" BEGIN\n  DBMS_CAPTURE_ADM.STOP_CAPTURE(   capture_name      => ? , " +
                                     "  force              => true);\n END;\n");
      else
        pstmt = mgr.prepareStatement(" BEGIN\n  DBMS_CAPTURE_ADM.STOP_CAPTURE(     capture_name => ?," +
                                     "     force        => false);\n  END;");

      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(captureName, false));
      mgr.executeUpdate();

      // The statement is closed and nulled on success so the finally block does not close it
      // twice.
      pstmt.close();
      pstmt = null;
    }
    finally
    {
      if (pstmt != null)
        pstmt.close();
    }
  }

  /**
   * Returns the STATUS column for the capture, or "N/A" when no such capture exists.
   */
  public synchronized String checkCaptureStatus( EMConnection con, String captureName) throws SQLException
  {
	PreparedStatement pstmt = null;
	ResultSet rs  = null;
	try
	{
	  pstmt = con.prepareStatement("SELECT STATUS FROM DBA_CAPTURE WHERE CAPTURE_NAME = ?");
	  pstmt.setString(1, captureName);
      rs = pstmt.executeQuery();

      String status = "N/A";

      if(rs.next() )
      {
        status = rs.getString(1);
      }
      return status;
    }
    finally
    {
      if (rs != null)
    	  rs.close();
      if (pstmt != null)
  	    pstmt.close();
    }
  }
  
  /**
   * Adds the SCN and checkpoint-related values of the capture to the config bean as named
   * ConfigurationParameters, reading more columns on newer versions; nothing is added when the
   * capture is not found.
   */
  public void getSCNs(EMConnection con, CaptureComponentConfig obj, String captureName) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Vector<String> params = new Vector<String>();
    try
    {
      // 10.2 and later: 10 columns; CAPTURED_SCN (3) and MAX_CHECKPOINT_SCN (5) are selected but
      // not stored, and chkptRetn comes from column 7.
      if (con.isVersionEqualOrHigher("10.2.0"))
      {
        pstmt = con.prepareStatement(" SELECT FIRST_SCN, START_SCN, CAPTURED_SCN, APPLIED_SCN, "
                      + "MAX_CHECKPOINT_SCN,"
                      + "REQUIRED_CHECKPOINT_SCN,CHECKPOINT_RETENTION_TIME, "
                      + " LOGFILE_ASSIGNMENT, LOGMINER_ID, VERSION "
                      + " FROM DBA_CAPTURE WHERE CAPTURE_NAME = ?");
        pstmt.setString(1, captureName);
        
        rs = pstmt.executeQuery();

        if (rs.next())
        {
        	ConfigurationParameter fscn = new ConfigurationParameter();
        	fscn.setName("firstSCN");
        	fscn.setValue(rs.getString(1));
        	obj.setFirstSCN(fscn);
        	
        	ConfigurationParameter sscn = new ConfigurationParameter();
        	sscn.setName("startSCN");
        	sscn.setValue(rs.getString(2));
        	obj.setStartSCN(sscn);
        	
        	ConfigurationParameter ascn = new ConfigurationParameter();
        	ascn.setName("appliedSCN");
        	ascn.setValue(rs.getString(4));
        	obj.setAppliedSCN(ascn);
        	
        	ConfigurationParameter rcheckpt = new ConfigurationParameter();
        	rcheckpt.setName("reqCheckPointSCN");
        	rcheckpt.setValue(rs.getString(6));
        	obj.setReqCheckPointSCN(rcheckpt);
        	
        	ConfigurationParameter chkpt = new ConfigurationParameter();
        	chkpt.setName("chkptRetn");
        	chkpt.setValue(rs.getString(7));
        	obj.setChkptRetn(chkpt);
   
        	ConfigurationParameter lofile = new ConfigurationParameter();
        	lofile.setName("logFileAssg");
        	lofile.setValue(rs.getString(8));
        	obj.setLogFileAssg(lofile);
   
           	ConfigurationParameter logminer = new ConfigurationParameter();
        	logminer.setName("logMinerID");
        	logminer.setValue(rs.getString(9));
        	obj.setLogMinerID(logminer);

           	ConfigurationParameter version = new ConfigurationParameter();
        	version.setName("version");
        	version.setValue(rs.getString(10));
        	obj.setVersion(version);  
        }
      }
      else if (con.isVersionEqualOrHigher("10.1.0"))
      {
        // 10.1: the same list without CHECKPOINT_RETENTION_TIME, so log file assignment, LogMiner
        // id and version shift to columns 7, 8 and 9.
        pstmt = con.prepareStatement(" SELECT FIRST_SCN, START_SCN, CAPTURED_SCN, APPLIED_SCN, "
                      + "MAX_CHECKPOINT_SCN,"
                      + "REQUIRED_CHECKPOINT_SCN,"
                      + " LOGFILE_ASSIGNMENT, LOGMINER_ID, VERSION "
                      + "FROM DBA_CAPTURE WHERE CAPTURE_NAME = ?");
        pstmt.setString(1, captureName);

        rs = pstmt.executeQuery();
        if (rs.next())
        {
	    	ConfigurationParameter fscn = new ConfigurationParameter();
	    	fscn.setName("firstSCN");
	    	fscn.setValue(rs.getString(1));
	    	obj.setFirstSCN(fscn);
	    	
	    	ConfigurationParameter sscn = new ConfigurationParameter();
	    	sscn.setName("startSCN");
	    	sscn.setValue(rs.getString(2));
	    	obj.setStartSCN(sscn);
	    	
	    	ConfigurationParameter ascn = new ConfigurationParameter();
	    	ascn.setName("appliedSCN");
	    	ascn.setValue(rs.getString(4));
	    	obj.setAppliedSCN(ascn);
	    	
	    	ConfigurationParameter rcheckpt = new ConfigurationParameter();
	    	rcheckpt.setName("reqCheckPointSCN");
	    	rcheckpt.setValue(rs.getString(6));
	    	obj.setReqCheckPointSCN(rcheckpt);
	    	
	    	ConfigurationParameter lofile = new ConfigurationParameter();
        	lofile.setName("logFileAssg");
        	lofile.setValue(rs.getString(7));
        	obj.setLogFileAssg(lofile);
       
           	ConfigurationParameter logminer = new ConfigurationParameter();
        	logminer.setName("logMinerID");
        	logminer.setValue(rs.getString(8));
        	obj.setLogMinerID(logminer);
       
           	ConfigurationParameter version = new ConfigurationParameter();
        	version.setName("version");
        	version.setValue(rs.getString(9));
        	obj.setVersion(version);  
        }
      }
      else //9i
      {
        // 9i: only start and applied SCN are stored; there is no first SCN or checkpoint entry for
        // getModifiedSCN to compare.
        pstmt = con.prepareStatement(" SELECT START_SCN, CAPTURED_SCN, APPLIED_SCN FROM DBA_CAPTURE WHERE CAPTURE_NAME = ?");
        pstmt.setString(1, captureName);

        rs = pstmt.executeQuery();

        if (rs.next())
        {
        	ConfigurationParameter sscn = new ConfigurationParameter();
    	    sscn.setName("startSCN");
    	    sscn.setValue(rs.getString(1));
    	    obj.setStartSCN(sscn);
    	    
    	    ConfigurationParameter ascn = new ConfigurationParameter();
 	     	ascn.setName("appliedSCN");
 	     	ascn.setValue(rs.getString(3));
 	     	obj.setAppliedSCN(ascn);
        }
      }
    }
    catch (SQLException ex)
    {
      // The error is rewrapped as a new SQLException carrying only the original's text.
      throw new SQLException(ex.toString());
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();

        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException e)
      {
        //do nothing
      }
    }
  }

  /**
   * Drops the capture; with force, an enabled capture is stopped first and, on 10.1 and later,
   * unused rule sets are dropped with it.
   */
  public void deleteCapture(EMConnection conn, String captureName, boolean force) throws SQLException
  {
    PreparedStatement pstmt = null;
    String status = checkCaptureStatus(conn, captureName);

    // a forced drop stops an enabled capture first
    if (status != null && status.equals("ENABLED") && force)
      stopCapture(conn, captureName, true);

    try
    {
      SQLStatementManager mgr = new SQLStatementManager(conn);

      // drop_unused_rule_sets follows force only on 10.1 and later; 9i gets the single-argument
      // call.
      if (conn.isVersionEqualOrHigher("10.1.0"))
      {
        if (force)
          pstmt = mgr.prepareStatement(" BEGIN\n  DBMS_CAPTURE_ADM.DROP_CAPTURE(     capture_name          => ?," +
                                       "     drop_unused_rule_sets => true);\n  END;");
        else
          pstmt = mgr.prepareStatement(" BEGIN\n  DBMS_CAPTURE_ADM.DROP_CAPTURE(     capture_name          => ?," +
                                       "     drop_unused_rule_sets => false);\n  END;");
      }
      else
        pstmt = mgr.prepareStatement(" BEGIN\n  DBMS_CAPTURE_ADM.DROP_CAPTURE(     capture_name          => ?);\n  END;");

      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(captureName, false));
      mgr.executeUpdate();
    }
    finally
    {
      if (pstmt != null)
        pstmt.close();
    }
  }

  /**
   * Returns the error number and message of the capture as a two-element array; both stay null
   * when the connection is null, the version is below 10.1 or the capture is absent.
   */
  public synchronized String[] getErrorDetails(EMConnection conn, String captureName) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String[] data = new String[2];

    try
    {
      if (conn != null && conn.isVersionEqualOrHigher("10.1.0"))
      {
        pstmt = conn.prepareStatement(" SELECT ERROR_NUMBER, NVL(ERROR_MESSAGE,'n/a') FROM SYS.DBA_CAPTURE WHERE CAPTURE_NAME = ?");
        pstmt.setString(1, captureName);

        rset = pstmt.executeQuery();
        // If several rows came back the last one would win; the message is 'n/a' when null.
        while(rset.next())
        {
          data[0] = rset.getString(1);
          data[1] = rset.getString(2);
        }

        rset.close();
        pstmt.close();
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception getting streams capture errors");

      throw ex;
    }
    finally
    {
      try
      {
        if (rset != null)
          rset.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException e)
      {
        //do nothing
      }
    }

    return data;
  }
  
  // Databases before 11.1.0.7 have no SET_BY_USER column: returns "NO" when the value
  // equals the known default of the parameter, "YES" otherwise.
  public String checkDefaultForPre11gDB(String paramName, String paramValue)
  {
	  // A name not listed, or a null name, keeps "YES", meaning treated as user-set; for example
	  // TRACE_LEVEL "0" gives "NO" while TRACE_LEVEL "1" gives "YES".
	  String defaultFlag = "YES";
	  
	  if (paramName != null && paramName.equalsIgnoreCase("PARALLELISM"))
		{
			if ( paramValue != null && paramValue.equals("1") )
				defaultFlag = "NO";
		}
		else if (paramName != null && paramName.equalsIgnoreCase("STARTUP_SECONDS"))
		{
			if ( paramValue != null && paramValue.equals("0") )
				defaultFlag = "NO";
		}
		else if (paramName != null &&  paramName.equalsIgnoreCase("TRACE_LEVEL"))
		{
			if ( paramValue != null && paramValue.equals("0") )
				defaultFlag = "NO";
		}
		else if (paramName != null &&  paramName.equalsIgnoreCase("TIME_LIMIT"))
		{
			if ( paramValue != null && paramValue.equalsIgnoreCase("INFINITE") )
				defaultFlag = "NO";
		}
		else if (paramName != null &&  paramName.equalsIgnoreCase("MESSAGE_LIMIT"))
		{
			if ( paramValue != null && paramValue.equalsIgnoreCase("INFINITE") )
				defaultFlag = "NO";
		}
		else if (paramName != null &&  paramName.equalsIgnoreCase("MAXIMUM_SCN"))
		{
			if ( paramValue != null && paramValue.equalsIgnoreCase("INFINITE") )
				defaultFlag = "NO";
		}
		else if (paramName != null &&  paramName.equalsIgnoreCase("WRITE_ALERT_LOG"))
		{
			if ( paramValue != null && paramValue.equalsIgnoreCase("Y") )
				defaultFlag = "NO";
		}
		else if (paramName != null &&  paramName.equalsIgnoreCase("DISABLE_ON_LIMIT"))
		{
			if ( paramValue != null && paramValue.equalsIgnoreCase("N") )
				defaultFlag = "NO";
		}
		else if (paramName != null &&  paramName.equalsIgnoreCase("DOWNSTREAM_REAL_TIME_MINE"))
		{
			if ( paramValue != null && paramValue.equalsIgnoreCase("Y") )
				defaultFlag = "NO";
		}
		else if (paramName != null &&  paramName.equalsIgnoreCase("ALLOW_DUPLICATE_ROWS"))
		{
			if ( paramValue != null && paramValue.equalsIgnoreCase("N") )
				defaultFlag = "NO";
		}
		else if (paramName != null &&  paramName.equalsIgnoreCase("COMMIT_SERIALIZATION"))
		{
			if ( paramValue != null && paramValue.equals("1"))
				defaultFlag = "NO";
		}
	  
	  return defaultFlag;
  }

  /**
   * Returns parameter rows as three-element String arrays (name, value, set-by flag); on an SQL
   * error it logs and returns what was collected so far.
   */
  public Vector getParamsList(EMConnection conn, String captureName)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    Vector params = new Vector();

    try
    {
      pstmt = conn.prepareStatement(" SELECT PARAMETER, VALUE, SET_BY_USER FROM DBA_CAPTURE_PARAMETERS " +
                                                       " WHERE CAPTURE_NAME = ? order by set_by_user desc, parameter asc ");
      pstmt.setString(1, captureName);

      rset = pstmt.executeQuery();
      while(rset.next())
      {
        String[] data = new String[3];
        data[0] = rset.getString(1);
        data[1] = rset.getString(2);

        if (conn.isVersionEqualOrHigher("11.1.0.7"))
          data[2] = rset.getString(3);
        else
          data[2] = checkDefaultForPre11gDB(data[0], data[1]);

        // hidden parameters are listed only when set by the user
        if (data[0].startsWith("_"))
        {
          if (data[2].equalsIgnoreCase("yes"))
            params.addElement(data);
          continue;
        }

        params.addElement(data);
      }

      if (rset != null)
        rset.close();
      if (pstmt != null)
        pstmt.close();
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception gettting streams capture parameters info =>" + ex.toString());
    }
    finally
    {
      try
      {
        if (rset != null)
          rset.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException e)
      {
      }
    }

    return params;
  }

  /**
   * Searches the rules of a capture for the rules page: RULE_TYPE with TABLE, SCHEMA or GLOBAL
   * lists one rule view, CHANGE_TYPE filters all three views by rule type, and PVE filters all
   * three by rule name; any other searchType returns an empty vector.
   */
  public Vector populateSearchData92(EMConnection conn, String captureName, String searchType, String searchString) throws AdminObjectException
  {
    Vector<Vector> vSearchData = new Vector<Vector>();
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      // Each result row is four strings: object (schema.table, schema or empty), owner.rule, the
      // rule's change type, and TABLE, SCHEMA or GLOBAL.
      if(searchType.equals("RULE_TYPE"))
      {
        // A searchString other than TABLE, SCHEMA or GLOBAL matches no branch and yields an empty
        // result.
        if(searchString.equals("TABLE"))
        {
          pstmt = conn.prepareStatement(" SELECT TABLE_OWNER,TABLE_NAME , RULE_TYPE CHANGE_TYPE, RULE_OWNER, RULE_NAME, " +
                  "'TABLE' RULE_TYPE " +
                  " FROM DBA_STREAMS_TABLE_RULES WHERE STREAMS_NAME=? AND STREAMS_TYPE='CAPTURE' "
          );
          pstmt.setString(1, captureName);

          rset = pstmt.executeQuery();

          while(rset.next())
          {
            Vector<String> vRow = new Vector<String>();

            String schName = rset.getString(1);
            String objName = rset.getString(2);
            String ruleType = rset.getString(3);
            String ruleOwner = rset.getString(4);
            String ruleName = rset.getString(5);
            String streamsRuleType = rset.getString(6);

            vRow.addElement(schName + "." + objName);
            vRow.addElement(ruleOwner + "." + ruleName);
            vRow.addElement(ruleType);
            vRow.addElement(streamsRuleType);
            vSearchData.addElement(vRow);
          }
        }
        else if(searchString.equals("SCHEMA"))
        {
          pstmt = conn.prepareStatement(" SELECT SCHEMA_NAME , RULE_TYPE CHANGE_TYPE, RULE_OWNER, RULE_NAME, " +
                                                           "'SCHEMA' RULE_TYPE " +
                                                           " FROM DBA_STREAMS_SCHEMA_RULES WHERE STREAMS_NAME= ? AND STREAMS_TYPE='CAPTURE'"
                                                           );
          pstmt.setString(1, captureName);

          rset = pstmt.executeQuery();

          while(rset.next())
          {
            Vector<String> vRow = new Vector<String>();

            String schName = rset.getString(1);
            String ruleType = rset.getString(2);
            String ruleOwner = rset.getString(3);
            String ruleName = rset.getString(4);
            String streamsRuleType = rset.getString(5);

            vRow.addElement(schName);
            vRow.addElement(ruleOwner + "." + ruleName);
            vRow.addElement(ruleType);
            vRow.addElement(streamsRuleType);
            vSearchData.addElement(vRow);
          }
        }
        else if(searchString.equals("GLOBAL"))
        {
          pstmt = conn.prepareStatement(" SELECT RULE_TYPE CHANGE_TYPE, RULE_OWNER, RULE_NAME, " +
            "'GLOBAL' RULE_TYPE  FROM DBA_STREAMS_GLOBAL_RULES " +
            "WHERE STREAMS_NAME= ? AND STREAMS_TYPE='CAPTURE'"
            );
          pstmt.setString(1, captureName);

          rset = pstmt.executeQuery();
          while(rset.next())
          {
            Vector<String> vRow = new Vector<String>();

            String ruleType = rset.getString(1);
            String ruleOwner = rset.getString(2);
            String ruleName = rset.getString(3);
            String streamsRuleType = rset.getString(4);

            // Global rules have no object, so the first column is an empty string to keep the
            // four-column layout.
            vRow.addElement("");
            vRow.addElement(ruleOwner + "." + ruleName);
            vRow.addElement(ruleType);
            vRow.addElement(streamsRuleType);

            vSearchData.addElement(vRow);
          }
        }
      }
      else if (searchType.equals("CHANGE_TYPE"))
      {
        // Three unioned rule views share one shape: schema, object, change type, owner, rule name
        // and a literal rule kind; schema rules have an empty object and global rules empty schema
        // and object.
        pstmt = conn.prepareStatement(" SELECT TABLE_OWNER,TABLE_NAME , RULE_TYPE CHANGE_TYPE, RULE_OWNER, RULE_NAME, " +
                                                         "'TABLE' RULE_TYPE " +
                                                         " FROM DBA_STREAMS_TABLE_RULES WHERE " +
                                                         "STREAMS_NAME=? AND STREAMS_TYPE='CAPTURE' AND RULE_TYPE LIKE ? AND RULE_NAME LIKE ? UNION " +
                                                         "SELECT SCHEMA_NAME,'' , RULE_TYPE CHANGE_TYPE, RULE_OWNER, RULE_NAME, " +
                                                         "'SCHEMA' RULE_TYPE " +
                                                         " FROM DBA_STREAMS_SCHEMA_RULES WHERE " +
                                                         "STREAMS_NAME=? AND STREAMS_TYPE='CAPTURE' AND RULE_TYPE LIKE ? " +
                                                         "AND RULE_NAME LIKE ? UNION " +
                                                         "SELECT '','' , RULE_TYPE CHANGE_TYPE, RULE_OWNER, RULE_NAME, " +
                                                         "'GLOBAL' RULE_TYPE  FROM DBA_STREAMS_GLOBAL_RULES " +
                                                         "WHERE STREAMS_NAME=? AND STREAMS_TYPE='CAPTURE' AND RULE_TYPE LIKE ? " +
                                                         "AND RULE_NAME LIKE ?"
                                                         );

        // Each view takes three values: capture name, change-type pattern and rule-name pattern;
        // here searchString filters RULE_TYPE with LIKE and the rule name matches anything.
        pstmt.setString(1, captureName);
        pstmt.setString(2, searchString);
        pstmt.setString(3, "%");
        pstmt.setString(4, captureName);
        pstmt.setString(5, searchString);
        pstmt.setString(6, "%");
        pstmt.setString(7, captureName);
        pstmt.setString(8, searchString);
        pstmt.setString(9, "%");

        rset = pstmt.executeQuery();
        while(rset.next())
          {
          Vector<String> vRow = new Vector<String>();

          String schName = rset.getString(1);
          String objName = rset.getString(2);
          String ruleType = rset.getString(3);
          String ruleOwner = rset.getString(4);
          String ruleName = rset.getString(5);
          String streamsRuleType = rset.getString(6);

          // Object text: schema and object give "S.T", schema alone gives "S", and no schema gives
          // an empty string.
          if (schName != null && !schName.equals(""))
          {
            if (objName != null && !objName.equals(""))
              vRow.addElement(schName + "." + objName);
            else
              vRow.addElement(schName);
          }
          else
          {
            vRow.addElement("");
          }
          vRow.addElement(ruleOwner + "." + ruleName);
          vRow.addElement(ruleType);
          vRow.addElement(streamsRuleType);
          vSearchData.addElement(vRow);
        }
      }
      else if (searchType.equals("PVE"))
      {
    	// An empty or null rule-name pattern becomes "%", so every rule of the capture is listed.
    	if(searchString == null || searchString.equals(""))
    		searchString = "%";
    	
    	pstmt = conn.prepareStatement(" SELECT TABLE_OWNER,TABLE_NAME , RULE_TYPE CHANGE_TYPE, RULE_OWNER, RULE_NAME, " +
                "'TABLE' RULE_TYPE " +
                " FROM DBA_STREAMS_TABLE_RULES WHERE " +
                "STREAMS_NAME=? AND STREAMS_TYPE='CAPTURE' AND RULE_TYPE LIKE ? AND RULE_NAME LIKE ? UNION " +
                "SELECT SCHEMA_NAME,'' , RULE_TYPE CHANGE_TYPE, RULE_OWNER, RULE_NAME, " +
                "'SCHEMA' RULE_TYPE " +
                " FROM DBA_STREAMS_SCHEMA_RULES WHERE " +
                "STREAMS_NAME=? AND STREAMS_TYPE='CAPTURE' AND RULE_TYPE LIKE ? " +
                "AND RULE_NAME LIKE ? UNION " +
                "SELECT '','' , RULE_TYPE CHANGE_TYPE, RULE_OWNER, RULE_NAME, " +
                "'GLOBAL' RULE_TYPE  FROM DBA_STREAMS_GLOBAL_RULES " +
                "WHERE STREAMS_NAME=? AND STREAMS_TYPE='CAPTURE' AND RULE_TYPE LIKE ? " +
                "AND RULE_NAME LIKE ?"
                );

        // The reverse of CHANGE_TYPE: any change type, with searchString applied as a LIKE pattern
        // on RULE_NAME.
        pstmt.setString(1, captureName);
        pstmt.setString(2, "%");
        pstmt.setString(3, searchString);
        pstmt.setString(4, captureName);
        pstmt.setString(5, "%");
        pstmt.setString(6, searchString);
        pstmt.setString(7, captureName);
        pstmt.setString(8, "%");
        pstmt.setString(9, searchString);

        rset = pstmt.executeQuery();
        while(rset.next())
          {
          Vector<String> vRow = new Vector<String>();

          String schName = rset.getString(1);
          String objName = rset.getString(2);
          String ruleType = rset.getString(3);
          String ruleOwner = rset.getString(4);
          String ruleName = rset.getString(5);
          String streamsRuleType = rset.getString(6);

          if (schName != null && !schName.equals(""))
          {
            if (objName != null && !objName.equals(""))
              vRow.addElement(schName + "." + objName);
            else
              vRow.addElement(schName);
          }
          else
          {
            vRow.addElement("");
          }
          vRow.addElement(ruleOwner + "." + ruleName);
          vRow.addElement(ruleType);
          vRow.addElement(streamsRuleType);
          vSearchData.addElement(vRow);
        }
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception getting streams capture errors");

      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (rset != null)
          rset.close();

        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException e)
      {
        //do nothing
      }
    }

    return vSearchData;
  }

  /**
   * Reads the first split-status row for the capture into the details bean and turns on the
   * split-merge section unless the status is empty, NONSPLITTABLE or NOTHING_TO_SPLIT.
   */
  public void getCaptureSplitStatus(EMConnection conn, CaptureDetailsBean detailsBean, String targetName, String targetType) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String name = detailsBean.getCaptureName();

    try
    {
      pstmt = conn.prepareStatement(CaptureSQLList.CAPTURE_SPLIT_STATUS_112);
      pstmt.setString(1, name);

      rset = pstmt.executeQuery();
      if(rset.next())
      {
    	detailsBean.setCaptureSplitStatusUpdateTime(NLSUtil.getFormattedDate(detailsBean.getLocale(), rset.getTimestamp(1), 1));
      	detailsBean.setCaptureSplitStatus(rset.getString(2));
      }

      // The flag is reset first so a bean reused across loads does not keep an earlier true value.
      detailsBean.setShowSplitMerge(false);
      String stat = detailsBean.getCaptureSplitStatus();
      if(stat !=  null && !stat.equals("") && !stat.equals("NONSPLITTABLE") && !stat.equals("") && !stat.equals("NOTHING_TO_SPLIT"))
      {
    	detailsBean.setShowSplitMerge(true);
      }
    }
    finally
    {
      try
      {
       	if (rset != null)
          rset.close();

       	if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Exception  =>", ex);
      }
    }
  }

  /**
   * Lists the LogMiner and capture sessions working for the capture, each with a link to its
   * session page, and stores them as a CaptureCompList on the stats bean.
   */
  public void getCaptureCompStats(EMConnection conn, CaptureStatsBean statsBean, String targetName, String targetType, Hashtable htInst) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String name = statsBean.getCaptureName();

    CaptureCompList compList = new CaptureCompList(targetName, targetType, name, "CAPTURE");
    Vector<CaptureCompObject> vec = new Vector<CaptureCompObject>();

    try
    {
      if (conn.isVersionEqualOrHigher("11.2.0.2"))
      {
    	pstmt = conn.prepareStatement(" SELECT s.action type, s.inst_id, s.sid, s.serial#, s.state, s.status,  s.event, "+
                                                         " (select i.instance_name from GV$INSTANCE i where i.inst_id = s.inst_id) inst_name "+
                                                         "  FROM GV$SESSION s, GV$LOGMNR_PROCESS p "+
                                                         " WHERE   ( s.action like '%Logminer%' or s.action like '%Capture%' )   and s.action like ? "+
                                                         " and p.sid = s.sid   and p.serial# = s.serial# "+
                                                         " ");
    	// Turns the bound value into a prefix pattern, e.g. capture CAP1 matches actions LIKE
    	// 'CAP1%'.
    	name += "%";
      }
      else
      {
    	pstmt = conn.prepareStatement(" SELECT s.action type, s.inst_id, s.sid, s.serial#, s.state, s.status,  s.event, "+
                                                         " (select i.instance_name from GV$INSTANCE i where i.inst_id = s.inst_id) inst_name "+
                                                         "from GV$SESSION s, GV$LOGMNR_PROCESS p, GV$STREAMS_CAPTURE c "+
                                                         " WHERE s.module='STREAMS' "+
                                                         " and ( s.action like 'Logminer%' or s.action like '%Capture%' ) "+
                                                         " and c.capture_name= ? "+
                                                         " and c.logminer_id=p.session_id "+
                                                         " and p.sid = s.sid "+
                                                         " and p.serial# = s.serial# ");
      }
      
      pstmt.setString(1, name);

      rset = pstmt.executeQuery();
      while(rset.next())
      {
    	CaptureCompObject obj = new CaptureCompObject();

    	obj.setType(rset.getString(1));
    	obj.setInstId(rset.getString(2));

    	String sessionId = rset.getString(3);

    	obj.setSerialNum(rset.getString(4));
    	obj.setState(rset.getString(5));
    	obj.setStatus(rset.getString(6));
    	obj.setEvent(rset.getString(7));

    	String url = "";
    	// A session without a SID shows "n/a" and gets no link.
    	if (sessionId == null)
    	{
	      obj.setSID("n/a");
	      url = null;
    	}
    	else
    	{
    	  obj.setSID(sessionId);
    	}

    	Hashtable<String, String> params = new Hashtable<String, String>();
	    if (!(targetName == null || targetType == null || sessionId == null))
	    {
	      url = "/em/console/database/instance/sessionDetails";
	      params.put("event","doLoad");
	      params.put("SID",sessionId);
	      params.put("viewBy", "userLocks");
	      params.put("source", "locks");
	      params.put("serialNum",obj.getSerialNum());
	      params.put("target", targetName);

          // On RAC the link target is the console target of the session's instance taken from
          // column 8; if the instance name is null or not in htInst, the link is dropped.
          if (htInst != null)
          {
		    String rowInst = rset.getString(8);
		    String instname = (rowInst == null) ? null : (String)htInst.get(rowInst);
		    if (instname != null)
		    	params.put("target",instname);
		    else
		    {
		      url = null;
		      statsBean.setSessionIDUrl(null);
		    }
          }
    	  else
    	  {
    	    params.put("target",targetName);
    	  }

	      params.put("type", "oracle_database");
    	}

    	if (url != null)
    	{
	      url = URLUtil.getURL(url, params);
	      obj.setSIDUrl(url);
    	}

    	vec.addElement(obj);
      }

      compList.populate(vec);
      statsBean.setCaptureCompList(compList);
    }
    finally
    {
      try
      {
       	if (rset != null)
          rset.close();

       	if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Exception  =>", ex);
      }
    }
  }

  /**
   * Sets latency, throughput and spilled-queue alert severities and messages for the capture from
   * the repository's current alerts of the target; severities start as "normal" with empty text.
   */
  public void getCaptureAlertDetails(EMConnection reposConn, CaptureDetailsBean detailsBean, String targetName, String targetType) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String name = detailsBean.getCaptureName();

    try
    {
      pstmt = reposConn.prepareStatement(CaptureSQLList.CAPTURE_ALERTS_102);
      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);

      rset = pstmt.executeQuery();
      
      // Defaults are set before reading so a capture with no open alerts shows normal rather than
      // stale values.
      detailsBean.setLatAlertSrv("normal");
      detailsBean.setLatAlertDesc("");
      detailsBean.setThrAlertSrv("normal");
      detailsBean.setThrAlertDesc("");
      detailsBean.setQAlertSrv("normal");
      detailsBean.setQAlertDesc("");
      
      while(rset.next())
      {
        String metric = rset.getString(1);
        String metricCol = rset.getString(2);
        int sevcode = rset.getInt(3);
        String keyval1 = rset.getString(4);
        String keyval2 = rset.getString(5);
        String msg = rset.getString(6);
        
        // Rows missing the metric name or either key value are skipped, because all three are
        // compared below.
        if(metric == null || keyval1 == null || keyval2 == null)
          continue;

        // Latency and throughput alerts must have key value 2 "CAPTURE" and key value 1 equal to
        // the capture name, compared ignoring case.
        if(msg != null && metric.equalsIgnoreCase("streams_latency_throughput") &&
           keyval2.equalsIgnoreCase("CAPTURE") && keyval1.equalsIgnoreCase(detailsBean.getCaptureName()))
        {
          if(metricCol != null && metricCol.equalsIgnoreCase("streams_latency"))
          {
        	// Severity code 20 maps to warning and 25 to critical; any other code keeps the
        	// earlier severity but still replaces the message, and a later matching row overrides
        	// an earlier one.
        	if(sevcode == 20)
        	  detailsBean.setLatAlertSrv("warning");
        	if(sevcode == 25)
        	  detailsBean.setLatAlertSrv("critical");

        	detailsBean.setLatAlertDesc(msg);
          }
          if(metricCol != null && metricCol.equalsIgnoreCase("streams_throughput"))
          {
        	if(sevcode == 20)
        	  detailsBean.setThrAlertSrv("warning");
        	if(sevcode == 25)
        	  detailsBean.setThrAlertSrv("critical");

        	detailsBean.setThrAlertDesc(msg);
          }
        }
        // The spilled-message queue alert compares key value 1 with the capture name
        // case-sensitively.
        if(msg != null && metric.equalsIgnoreCase("capture_queue") && metricCol != null && metricCol.equalsIgnoreCase("capture_queue_perc_spilled_msgs") && keyval1.equals(detailsBean.getCaptureName()))
        {
        	if(sevcode == 20)
        		detailsBean.setQAlertSrv("warning");
        	if(sevcode == 25)
        		detailsBean.setQAlertSrv("critical");
        	detailsBean.setQAlertDesc(msg);
        }
      }
	}
	finally
	{
	  try
	  {
	   	if (rset != null)
          rset.close();

	   	if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
          s_log.debug("Exception  =>", ex);
      }
    }
  }

  /**
   * Stores the total and spilled message counts of the capture's buffered queue; SQL errors are
   * logged and leave the counts unchanged.
   */
  public void getQueueMsgDetails(EMConnection conn, CaptureDetailsBean detailsBean)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    Vector<String> params = new Vector<String>();
    try
    {
      // The buffered queue is found by joining on the queue name and owner recorded in
      // DBA_CAPTURE.
      pstmt = conn.prepareStatement(" SELECT NUM_MSGS, SPILL_MSGS FROM V$BUFFERED_QUEUES q, DBA_CAPTURE c " +
                                                       " WHERE q.QUEUE_NAME = c.QUEUE_NAME AND q.QUEUE_SCHEMA = c.QUEUE_OWNER " +
                                                       " AND c.CAPTURE_NAME = ? ");

      pstmt.setString(1, detailsBean.getCaptureName());

      rset = pstmt.executeQuery();
      if (rset.next())
      {
    	detailsBean.setNumQMsg(rset.getString(1));
    	detailsBean.setSpillQMsg(rset.getString(2));
      }
    }
    catch (SQLException ex)
    {
    	 if (s_log.isDebugEnabled())
    	          s_log.debug("Exception  =>", ex);
    }
    finally
    {
      try
      {
        if (rset != null)
        	rset.close();
        if (pstmt != null)
        	pstmt.close();
      }
      catch (SQLException e)
      {
      }
    }
  }

  /**
   * Stores the apply process the capture sends to, its database link and the sent message and byte
   * counts, then builds both links; SQL errors are logged and swallowed.
   */
  public void getApplyDetails(EMConnection conn, EMConnection reposConn, CaptureStatsBean statsBean, String targetName, String targetType)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    Vector<String> params = new Vector<String>();
    try
    {
      pstmt = conn.prepareStatement("SELECT APPLY_NAME, APPLY_DBLINK, APPLY_MESSAGES_SENT, APPLY_BYTES_SENT " +
                                                       "FROM GV$STREAMS_CAPTURE WHERE CAPTURE_NAME = ?");

      pstmt.setString(1, statsBean.getCaptureName());

      rset = pstmt.executeQuery();
      if (rset.next())
      {
    	statsBean.setApplyName(rset.getString(1));
    	statsBean.setApplyDBLink(rset.getString(2));
    	statsBean.setApplyMsgsSent(rset.getString(3));
    	statsBean.setApplyBytesSent(rset.getString(4));
      }

      // Links are built even when no row was found; a null database link makes both URLs null.
      String appUrl = getApplyNameUrl(reposConn, statsBean.getApplyDBLink(), statsBean.getApplyName());
      statsBean.setApplyNameUrl(appUrl);

      String dblUrl = getApplyLinkUrl(statsBean.getApplyDBLink(), targetName, targetType);
      statsBean.setApplyDBLinkUrl(dblUrl);
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception  =>", ex);
    }
    finally
    {
      try
      {
        if (rset != null)
          rset.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException e)
      {
      }
    }
  }

  /**
   * Lists capture transactions open for more than a minute, oldest first, each with its session
   * link, and stores the list on the stats bean; an empty capture name stores an empty list.
   */
  public void populateActiveTxnList(EMConnection con, CaptureStatsBean statsBean, String targetName, String targetType, Hashtable htInst) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String name = statsBean.getCaptureName();

    TxnList txnList = new TxnList(targetName, targetType, name, "CAPTURE");
    Vector<TxnObject> vec = new Vector<TxnObject>();
    try
    {
      if(name != null && !name.equals(""))
      {
        // The one-minute filter compares day differences with 1/(60*24); ACTIVE_SINCE converts the
        // age to seconds rounded to two places, so 0.002 days gives 172.8.
        pstmt = con.prepareStatement(" SELECT A.TXNID, A.TOTAL_MESSAGE_COUNT, A.CUMULATIVE_MESSAGE_COUNT, " +
            " A.FIRST_MESSAGE_NUMBER, A.FIRST_MESSAGE_TIME, A.LAST_MESSAGE_NUMBER, " +
            "  A.ACTIVE_SINCE , A.SID, I.INSTANCE_NAME " +
            " FROM " +
            "  ( SELECT ST.XIDUSN || '.' || ST.XIDSLT || '.' || ST.XIDSQN TXNID, " +
            "    ST.TOTAL_MESSAGE_COUNT, ST.CUMULATIVE_MESSAGE_COUNT, ST.FIRST_MESSAGE_NUMBER, " +
            "  ST.FIRST_MESSAGE_TIME, ST.LAST_MESSAGE_NUMBER, " +
            "  ROUND( (ABS(SYSDATE - ST.FIRST_MESSAGE_TIME))*24*60*60, 2) ACTIVE_SINCE , " +
            " S.SID, T.INST_ID instid " +
            " FROM GV$STREAMS_TRANSACTION ST, GV$SESSION S, GV$TRANSACTION T " +
            "  WHERE ST.STREAMS_NAME = ? AND ST.STREAMS_TYPE = ? " +
            " AND ABS(SYSDATE - ST.FIRST_MESSAGE_TIME) > 1/(60*24) " +
            "  AND S.SADDR (+) = T.SES_ADDR " +
            "   AND S.INST_ID  = ST.INST_ID " +
            "   AND ST.XIDUSN = T.XIDUSN (+) " +
            " AND ST.XIDSLT = T.XIDSLOT (+) AND ST.XIDSQN = T.XIDSQN (+) " +
            "  ) A " +
            " LEFT OUTER JOIN GV$INSTANCE I " +
            " ON A.instid = I.inst_id " +
            "  ORDER BY A.FIRST_MESSAGE_TIME "
            );
        pstmt.setString(1, name);
        pstmt.setString(2, "CAPTURE");
        rset = pstmt.executeQuery();
      
        while(rset.next())
        {
    	  TxnObject txnObj = new TxnObject();

    	  String txnId = rset.getString(1);
    	  txnObj.setTxnID(txnId);
    	  // A total message count of 0 is stored as -1.
    	  int t = rset.getInt(2);
    	  
    	  if( t == 0)
    		  txnObj.setTotalMsgCount(-1);
    	  else
    		  txnObj.setTotalMsgCount(t);
    	  
    	  txnObj.setCumulativeMsgCount(rset.getInt(3));
    	  txnObj.setFirstSCN(rset.getString(4));
    	  txnObj.setFirstMsgTime(rset.getString(5));
    	  txnObj.setLastSCN(rset.getString(6));
    	  // setLastMsgTime receives the ACTIVE_SINCE seconds from column 7.
    	  txnObj.setLastMsgTime(rset.getString(7));
	
    	  String sessionId = rset.getString(8);
    	  String url = "";
    	  if (sessionId == null)
    	  {
    	    txnObj.setSessionId("n/a");
    	    url = null;
    	  }
    	  else
    	  {
    	    txnObj.setSessionId(sessionId);
    	  }
    	  
    	  String txnInstName = rset.getString(9);

    	  Hashtable<String, String> params = new Hashtable<String, String>();
  	      if (!(targetName == null || targetType == null || sessionId == null))
  	      {
  	    	url = "/em/console/database/instance/sessionDetails";
  	    	params.put("event","doLoad");
  	    	params.put("SID",sessionId);
  	    	params.put("viewBy", "userLocks");
  	        params.put("source", "locks");
  	  
  	        // On RAC the link uses the console target of the transaction's instance; an instance
  	        // name missing from htInst drops the link.
  	        if (htInst != null && txnInstName != null)
  	        {
  		      String instname = (String)htInst.get(txnInstName);
  		      if (instname != null)
   	 		    params.put("target",instname);
  		      else
  		      {
  		        url = null;
  		        txnObj.setSessionIdUrl(null);
  		      }
  	        }
  	        else
  	        {
  	          params.put("target", targetName);
  	        }

  	        params.put("type", "oracle_database");
  	      }

  	      if (url != null)
  	      {
  	        url = URLUtil.getURL(url, params);
  	        txnObj.setSessionIdUrl(url);
  	      }

  	      vec.addElement(txnObj);
        }
      }

      txnList.populate(vec);
      txnList.setShowSid(true);
      statsBean.setActiveTxnList(txnList);
    }
    finally
    {
      try
      {
        if (rset != null)
          rset.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        // Errors while closing are rethrown from the finally block.
        throw ex;
      }
    }
  }

  /**
   * Returns the CAPTURE_TYPE of the capture, or null when the capture is absent or the query
   * fails; with several rows the last one would win.
   */
  public String getCaptureType(EMConnection conn, String captureName)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    String captureType = null;
    try
    {
      pstmt = conn.prepareStatement("SELECT CAPTURE_TYPE FROM DBA_CAPTURE WHERE CAPTURE_NAME=?");
      pstmt.setString(1, captureName);

      rset = pstmt.executeQuery();
      while(rset.next())
      {
        captureType = rset.getString(1);
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception gettting streams capture type info =>" + ex.toString());
    }
    finally
    {
      try
      {
        if (rset != null)
          rset.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException e)
      {
      }
    }
    return captureType;
  }
  /**
   * Loads the split and merge history of the capture into a 12-column SplitMergeList on the stats
   * bean; SQL errors are logged and rethrown, other errors only logged, and in both cases no list
   * is stored.
   */
  public static void populateSplitMergeList(EMConnection conn,CaptureStatsBean statsBean,String targetName,String targetType) throws SQLException
  {
	  PreparedStatement stmt1 = null;
	  ResultSet result1 = null;
	  String ver = null;
	  String compName = statsBean.getCaptureName();
	  SplitMergeList splitList = new SplitMergeList(targetName,targetType,compName,"CAPTURE");
	  try
	  {
		  String splitQry = m_splitDetailsSQL;		 
		  // The query is prepared as a callable statement but run as a plain query with two bound
		  // names.
		  stmt1 = (OracleCallableStatement) conn.prepareCall(splitQry);
		  stmt1.clearParameters();
		  stmt1.setString(1,compName);
		  stmt1.setString(2,compName);
		  result1 = stmt1.executeQuery();	
		  // rowNum starts at -1 and is raised after addARow, so it always names the row just
		  // added.
		  int rowNum = -1;
		  while (result1.next()) 
		  {
			  splitList.addARow();
			  rowNum++;
			  String scnm = result1.getString(1);
			  String opnm = result1.getString(2);
			  String spnm = result1.getString(3);
			  String strType = result1.getString(4);
			  String actType = result1.getString(5);
			  String actThr = result1.getString(6);
			  String scrId = result1.getString(7);
			  String statChangeTime = result1.getString(8);
			  String status = result1.getString(9);
			  String errno = result1.getString(10);			  
			  String err = result1.getString(11);
			  
			  String job = result1.getString(12);
			  String jobRunTime = result1.getString(13);
			  
			  splitList.putDataAt(rowNum,0,scnm);
			  splitList.putDataAt(rowNum,1,opnm);
			  splitList.putDataAt(rowNum,2,spnm);
			  splitList.putDataAt(rowNum,3,strType);
			  splitList.putDataAt(rowNum,4,actType);
			  splitList.putDataAt(rowNum,5,actThr);
			  splitList.putDataAt(rowNum,6,scrId);
			  splitList.putDataAt(rowNum,7,statChangeTime);
			  splitList.putDataAt(rowNum,8,status);
			  // Error number and text are combined into one cell, e.g. "26744" and "failed" give
			  // "26744: failed", a message alone gives ": failed", and neither gives an empty
			  // string.
			  String errmsg = "";
			  if(errno != null && !errno.equals(""))
				  errmsg += errno;
			  if(err != null && !err.equals(""))
			  {
				  errmsg +=": ";
				  errmsg += err;
			  }
			  splitList.putDataAt(rowNum, 9, errmsg);
			  
			  splitList.putDataAt(rowNum, 10, job);
			  splitList.putDataAt(rowNum, 11, jobRunTime);
		  }
		  statsBean.setSplitMergeList(splitList);
	  }
	  catch(SQLException ex)
	  {
		s_log.debug(ex,ex);
		throw ex;
	  }
	  catch(Exception e)
	  {
		s_log.debug(e,e);
	  }
	  finally
	  {	  
		JDBCUtil.close(stmt1, result1);
	  }
  }

  /**
   * Builds a link to the apply details page of the named apply process; the repository resolves
   * the apply database name to a console target, and the link stays null when that name is null or
   * any part cannot be resolved.
   */
  public String getApplyNameUrl(EMConnection reposConn, String applyDBName, String applyName)
  {
    String appUrl = null;
    
    Hashtable<String, String> params = new Hashtable<String, String>();
    
    String targetName = null;
    String targetType = null;

    if (applyDBName != null)
    {
      String[] targetAndTypeData = PerfAdvisorSQLUtil.getEMTargetNameAndType(applyDBName, reposConn);

      // The helper returns an array of target name followed by target type.
      targetName = targetAndTypeData[0];
      targetType = targetAndTypeData[1];

      if (!(targetName == null || targetType == null || applyName == null))
      {
        appUrl = "/em/console/database/dist/streams/apply";
        params.clear();
        params.put("target", targetName);
        params.put("type", targetType);
        params.put("applyName", applyName);
        params.put("event", "applyDetails");
        appUrl = URLUtil.getURL(appUrl, params);
      }
    }

    return appUrl;
  }

  /**
   * Builds a link to the database-link search page of the source target; the apply database name
   * only gates the link and is not put into its parameters.
   */
  public String getApplyLinkUrl(String applyDBName, String srcTarget, String srcType)
  {
	Hashtable<String, String> params = new Hashtable<String, String>();
	
	String targetName = null;
	String targetType = null;
	
	String dblUrl = null;

	if(!(srcTarget == null || srcType == null || applyDBName == null))
	{
	  dblUrl = "/em/console/database/databaseObjectsSearch";
	  params.clear();
	  params.put("target", srcTarget);
	  params.put("type", srcType);
	  params.put("otype", "schema");
	  params.put("objectType", "DATABASE_LINK");
	  params.put("event", "search");
	  dblUrl = URLUtil.getURL(dblUrl, params);
	}

	return dblUrl;
  }

	/**
	 * Builds the PL/SQL for a configuration change: one SET_PARAMETER block per changed parameter,
	 * then at most one ALTER_CAPTURE block for changed start SCN, first SCN and checkpoint
	 * retention; a non-numeric SCN value records "Invalid Value For SCN's" and skips only the
	 * ALTER block.
	 */
	@Override
	public Vector getCommands(Hashtable errors,String captureName, Vector updatedParams,  Vector updatedSCN, EMConnection con) 
	{
			
		int start=0;
		int first =0;
		int chckpt=0;
			
		Iterator itrParams = updatedParams.iterator();
		Iterator itrSCN = updatedSCN.iterator();
			
		// num counts the changed SCN entries; it sizes the value array for the ALTER block after
		// one more slot is added for the capture name.
		Iterator scn = updatedSCN.iterator();
		int num = 0; //Holds the count of updated SCN entries
		while(scn.hasNext())
	    {	
			num++;
			ConfigurationParameter parameter = (ConfigurationParameter)scn.next();
	    }
			
		Vector sqlList = new Vector();
		sqlList.clear();

		try
		{
		    while(itrParams.hasNext() )
		    {
			    ConfigurationParameter param =  (ConfigurationParameter)itrParams.next();
		    	String paramName = param.getName();
		    	String paramValue = param.getValue();

			    String[] data = new String[3];
				data[0]= captureName;
				data[1]= paramName;
				data[2]= paramValue;
							    
			    // Parameter values are placed inside quotes in the block, so every value is passed
			    // as a string literal.
			    String returnStr = ComponentCommandHandler.bindSQLParams2(	" BEGIN \n DBMS_CAPTURE_ADM.SET_PARAMETER( " +
						                                                    "   capture_name  => '?' , " +
								                                            "   parameter   => '?' , " +
								                                            "   value   =>'?' );"+
								                                            "\n  END; \n", data) ;
							    
				sqlList.addElement(returnStr);    
		    }
			
			// The ALTER block starts with the capture name and gets the chosen named arguments
			// appended after it.
			String common = " BEGIN\n DBMS_CAPTURE_ADM.ALTER_CAPTURE(   capture_name => '?',";
					    
			StringBuffer str = new StringBuffer();
					    
			String startScnSQL = null;
			String firstScnSQL = null;
			String chkptRetnSQL = null;
					    
			String startSCN = null;
			String firstSCN = null;
			String chkptRetn = null;
					    
			// Append the common prefix to the string buffer
			str.append(common);
			    		    	    		    
			 // Each recognized SCN name sets its flag and argument text; names other than
			 // startSCN, firstSCN and chkptRetn are ignored.
			 while(itrSCN.hasNext())
			 {
			    ConfigurationParameter param =  (ConfigurationParameter)itrSCN.next();	
		    	String paramName = param.getName();
			  
		    	if(paramName.equals("startSCN"))
		    	{
		    	    startSCN = param.getValue();
		    	    start=1;
		    	    startScnSQL = "start_scn    => ?";
		    	} 
		    	else if(paramName.equals("firstSCN"))
		    	{
		    	   firstSCN = param.getValue();
		    	   first =1;
		    	   firstScnSQL = "first_scn    => ?";
		    	} 
		    	else if(paramName.equals("chkptRetn"))
		    	{
		    	    chkptRetn = param.getValue();
		    	    chckpt =1;
		    	    chkptRetnSQL ="checkpoint_retention_time  => ?";
			    }
			}
						    
			// Parsing only validates: a bad number throws NumberFormatException, which the outer
			// catch turns into an error entry after the SET_PARAMETER blocks are already in the
			// list.
			try
			{
				if(startSCN != null)
				   Long.valueOf(Long.parseLong(startSCN));
				   if(firstSCN != null)
				   Long.valueOf(Long.parseLong(firstSCN));
				   if(chkptRetn != null)
				   Integer.valueOf(Integer.parseInt(chkptRetn));
			}
		    catch(NumberFormatException ex)
			{
		    	throw ex;
			}

		    // Example: start and first SCN changed gives num 2, then 3, so data holds name, start
		    // SCN and first SCN in the order their placeholders appear.
		    num++;
			String[] data = new String[num];
			data[0]= captureName;
							    
			// The argument order in each combination matches the order of values in data, since
			// the values are bound by position.
			if(start==1 && first==0 && chckpt==0)
			{
		      str.append(startScnSQL);
			  data[1]=startSCN;
			}
			if(start==0 && first==1 && chckpt==0)
			{
			  str.append(firstScnSQL);
			  data[1]= firstSCN;				
			}
			else if(start==0 && first==0 && chckpt==1)
			{
			  str.append(chkptRetnSQL);
			  data[1]= chkptRetn;
			}
			else if(start==1 && first==1 && chckpt==1)
			{
			  str.append(startScnSQL);
			  str.append(",");
			  str.append(firstScnSQL);
			  str.append(",");
			  str.append(chkptRetnSQL);
			  data[1]=startSCN;
			  data[2]=firstSCN;
			  data[3]=chkptRetn;
		    }
			else if(start==1 && first==1 && chckpt==0)
			{
			  str.append(startScnSQL);
			  str.append(",");
			  str.append(firstScnSQL);
			  data[1]=startSCN;
			  data[2]= firstSCN;
			}
            // With only first SCN and retention changed, retention is written first and its value
            // is put in data[1] to keep the positions aligned.
            if (start==0 && first==1 && chckpt==1)
            {
            	str.append(chkptRetnSQL);
            	str.append(",");
            	str.append(firstScnSQL);
            	data[1]= chkptRetn;
            	data[2]=firstSCN;
            }
            if (start==1 && first==0 && chckpt==1)
            {
            	str.append(startScnSQL);
            	str.append(",");
            	str.append(chkptRetnSQL);
            	data[1]=startSCN;
            	data[2]=chkptRetn;
            }
		    String end=");\n END; \n";
	        str.append(end);
	        String returnStr = str.toString();
                    
            returnStr = ComponentCommandHandler.bindSQLParams2(returnStr, data);
            // num is greater than 1 only when at least one SCN entry changed; with none the ALTER
            // block is built but not added.
            if (num > 1)
             sqlList.addElement(returnStr);
		}						
		catch(Exception ex)
		{
			if(ex instanceof NumberFormatException)
				errors.put("Invalid Value For SCN's" , ex.toString());
			else
				errors.put("SQL" , ex.toString());
		}
		return sqlList;
	}

	/**
	 * Start, stop and drop take the capture name from the component and delegate to the
	 * capture-specific methods.
	 */
	@Override
	public void start(EMConnection emConn,ReplicationComponent repComp)throws SQLException
	{
		String compName = repComp.getComponentName();
		startCapture(emConn,compName);		
	}

	@Override
	public void stop(EMConnection emConn,ReplicationComponent repComp, boolean force)throws SQLException
	{
		String compName = repComp.getComponentName();
		stopCapture(emConn,compName,force);		
	}

	@Override
	public void drop(EMConnection emConn,ReplicationComponent repComp, boolean force)throws Exception
	{
		String compName = repComp.getComponentName();
		deleteCapture(emConn,compName,force);
	}

	/**
	 * Returns the component's cached current config bean, loading and caching it on first use;
	 * load errors are rethrown as a new SQLException with the original's text.
	 */
	public CaptureComponentConfig getCurrentCaptureConfigBean(EMConnection emConn, StreamsCaptureComponent scc)throws SQLException
	{
		CaptureComponentConfig currentConfig = scc.getCurrentConfigBean();
        if ( currentConfig == null )
        {
        	currentConfig = new CaptureComponentConfig();
        	try
        	{	
        	    populateCaptureConfigBean(currentConfig, emConn, scc.getComponentName(), scc.getEMTargetName(), scc.getEMTargetType());
				scc.setCurrentConfigBean( currentConfig );
			}
			catch(SQLException ex)
			{
				throw new SQLException(ex.toString());
			}
         }
         return currentConfig;
	}

	/**
	 * Always loads a fresh bean from the database and replaces the component's cached one,
	 * whatever the cache held.
	 */
	public CaptureComponentConfig getCurrentCaptureConfigBean(EMConnection emConn, boolean flag, StreamsCaptureComponent scc)throws SQLException
	{
		CaptureComponentConfig currentConfig = new CaptureComponentConfig();
        	try
        	{	
        	    populateCaptureConfigBean(currentConfig, emConn, scc.getComponentName(), scc.getEMTargetName(), scc.getEMTargetType());
				scc.setCurrentConfigBean( currentConfig );
				return currentConfig;
			}
			catch(SQLException ex)
			{
				throw new SQLException(ex.toString());
			}
	}

	/**
	 * Returns the modified parameters at index 0 and the modified SCN entries at index 1, each
	 * compared against the stored baseline; on an SQL error both stay null and the error is
	 * recorded under "EXCEPTION".
	 */
	public Vector[] getUpdatedParamsList(StreamsCaptureComponent scc, Hashtable errors, EMConnection emconn)
	{
    	Vector[] updatedValues = new Vector[2];
		try
		{
			CaptureComponentConfig originalBean = scc.getOriginalConfigBean();
			CaptureComponentConfig current = getCurrentCaptureConfigBean(emconn, scc);
			
			updatedValues[1] = current.getModifiedSCN(originalBean);
		    updatedValues[0] = current.getModifiedParamsList(originalBean);
		}
		catch(SQLException ex)
		{
			errors.put("EXCEPTION", ex.toString());
		}
		return updatedValues;
	}

	/**
	 * Prepares a component for editing: reloads the current configuration and stores a clone as
	 * the baseline that later diffs are taken against.
	 */
	@Override
	public void initCompConfig(EMConnection emConn,ReplicationComponent repComp)throws SQLException
	{
		StreamsCaptureComponent scc = (StreamsCaptureComponent)repComp;
		try
		{
			scc.setGotoFlag(0);
			CaptureComponentConfig ccc = getCurrentCaptureConfigBean(emConn, true, scc);
			CaptureComponentConfig original = ccc.clone();
			scc.setOriginalConfigBean(original);
		}
		catch(SQLException ex)
		{
			throw new SQLException(ex.toString());
		}
	}

	/**
	 * Applies pending edits: diffs against the baseline, builds and runs the commands, reloads the
	 * configuration, returns the execution results with the fresh parameter list under
	 * "paramList", and makes a clone of the fresh bean the new baseline.
	 */
	@Override
	public Hashtable applyConfig(EMConnection emConn,ReplicationComponent repComp, Hashtable errors)throws SQLException
	{
		Hashtable stats = new Hashtable();
		try
		{
			String captureName = repComp.getComponentName();

			StreamsCaptureComponent scc = (StreamsCaptureComponent)repComp;

			Vector[] updatedValues = getUpdatedParamsList(scc,errors, emConn);
			Vector commands = getCommands(errors,captureName,updatedValues[0],updatedValues[1], emConn);

			// The reload follows execution so the returned list and the new baseline show what the
			// database holds after the commands.
			stats = super.executeSQL(errors,commands,emConn);

			CaptureComponentConfig ccc = getCurrentCaptureConfigBean(emConn, true, scc);				
			Collection<ConfigurationParameter> paramListValues = ccc.getParamsList();
			
			stats.put("paramList",paramListValues);
			
			CaptureComponentConfig org = ccc.clone();
			scc.setOriginalConfigBean(org);				
		}
		catch(SQLException ex)
		{
			throw new SQLException(ex.toString());
		}
		return stats;
	}

	/**
	 * Returns the commands applyConfig would run, without executing them.
	 */
	@Override
	public Vector showCommands(EMConnection emConn,ReplicationComponent repComp, Hashtable errors, Hashtable info)throws Exception
	{
		try
		{
			String captureName = repComp.getComponentName();

			StreamsCaptureComponent scc = (StreamsCaptureComponent)repComp;

			Vector[] updatedValues = getUpdatedParamsList(scc, errors, emConn);
			return getCommands(errors, captureName, updatedValues[0],updatedValues[1], emConn);
		}
		catch(Exception ex)
		{
			throw new Exception(ex.toString());
		}
	}

	public Hashtable getDefaultValues(Hashtable selectedIndices)
	{
		Hashtable selected = new Hashtable();
		Enumeration e = selectedIndices.keys();
		
		while(e.hasMoreElements())
		{
			Integer index = (Integer)e.nextElement();
			ConfigurationParameter obj = (ConfigurationParameter)selectedIndices.get(index);
			String paramNameCurr = obj.getName();
		    	    
			if (paramNameCurr.equalsIgnoreCase("PARALLELISM"))
			{
				obj.setValue("1");
				obj.setIsDefault("YES");
				selected.put(index, obj);
			}
		    	    
			else if (paramNameCurr.equalsIgnoreCase("STARTUP_SECONDS"))
			{
				obj.setValue("0");
				obj.setIsDefault("YES");
				selected.put(index, obj);
			}
		    	    
			else if (paramNameCurr.equalsIgnoreCase("TRACE_LEVEL"))
			{
				obj.setValue("0");
				obj.setIsDefault("YES");
				selected.put(index, obj);
			}
		    	    
			else if (paramNameCurr.equalsIgnoreCase("TIME_LIMIT"))
			{
				obj.setValue("INFINITE");
				obj.setIsDefault("YES");
			    selected.put(index, obj);
			}
		    	    
		 	else if (paramNameCurr.equalsIgnoreCase("MESSAGE_LIMIT"))
		    {
		        obj.setValue("INFINITE");
		        obj.setIsDefault("YES");
		        selected.put(index, obj);
		    }
		    	    
			else if (paramNameCurr.equalsIgnoreCase("MAXIMUM_SCN"))
			{
				obj.setValue("INFINITE");
				obj.setIsDefault("YES");
			    selected.put(index, obj);
			}
		    	    
			else if (paramNameCurr.equalsIgnoreCase("WRITE_ALERT_LOG"))
			{
				obj.setValue("Y");
				obj.setIsDefault("YES");
			    selected.put(index, obj);
			}
		    else if (paramNameCurr.equalsIgnoreCase("DISABLE_ON_LIMIT"))
		    {
		        obj.setValue("N");
		        obj.setIsDefault("YES");
		        selected.put(index, obj);
		    }
		    	    
			else if (paramNameCurr.equalsIgnoreCase("DOWNSTREAM_REAL_TIME_MINE"))
			{
				obj.setValue("Y");
				obj.setIsDefault("YES");
			    selected.put(index, obj);
			}
		    	    
			else if (paramNameCurr.equalsIgnoreCase("ALLOW_DUPLICATE_ROWS"))
			{
				obj.setValue("N");
				obj.setIsDefault("YES");
			    selected.put(index, obj);
			}

			else if (paramNameCurr.equalsIgnoreCase("COMMIT_SERIALIZATION"))
			{
				obj.setValue("1");
				obj.setIsDefault("YES");
			    selected.put(index, obj);
			}
		}
		return selected;
	}
	
	/**
	 * Returns the restore SQL that restoreDefaultParams would run, choosing the same version path,
	 * without executing it.
	 */
	@Override
	public Vector getRestoreDefaultSQLs(EMConnection emConn,ReplicationComponent repComp, Hashtable errors, Hashtable info)throws Exception
	{
		
		try
		{
			String captureName = repComp.getComponentName();
			StreamsCaptureComponent scc	= (StreamsCaptureComponent)repComp;
			CaptureComponentConfig cast = getCurrentCaptureConfigBean(emConn, scc);
			
			Vector sqlList = null;
			
			Hashtable selectedIndices = CaptureComponentConfig.getSelectedForRestore();
			
			if (emConn != null && emConn.isVersionEqualOrHigher("11.1.0.7"))
				sqlList = getRestoreSQL(errors, captureName, selectedIndices, emConn);
			
			else
			{		
			Hashtable selected = getDefaultValues(selectedIndices);
			sqlList = getRestoreSQLForOldDB(errors, captureName, selected, emConn);
			}
			return sqlList;
		}
		catch(Exception ex)
		{
			throw new Exception(ex.toString());
		}
	}

	/**
	 * Builds one SET_PARAMETER block per selected parameter with the value NULL; the connection
	 * and errors table are not used.
	 */
	public Vector getRestoreSQL(Hashtable errors, String captureName, Hashtable selectedIndices, EMConnection conn)
	{
		Vector sqlList = new Vector();
		sqlList.clear();
		Enumeration key = selectedIndices.keys();
	    
		while(key.hasMoreElements())
		{
			int index =((Integer)key.nextElement()).intValue();
			ConfigurationParameter obj = (ConfigurationParameter)selectedIndices.get(new Integer(index));
			
			String[] data = new String[2];
			data[0]= captureName;
			data[1]= obj.getName();
			String returnStr = ComponentCommandHandler.bindSQLParams2(	" BEGIN \n DBMS_CAPTURE_ADM.SET_PARAMETER( " +
		                                                                "   capture_name  => '?' , " +
		                                                                "   parameter   => '?' , " +
		                                                                " value=>NULL);\n  END; \n",data) ;
		    
		    sqlList.addElement(returnStr);
		}
		
		return sqlList;
	}

	/**
	 * Builds one SET_PARAMETER block per selected parameter using the explicit value it carries,
	 * normally a default set by getDefaultValues.
	 */
	public Vector getRestoreSQLForOldDB(Hashtable errors, String captureName, Hashtable selectedIndices,EMConnection conn)
	{
		Vector sqlList= new Vector();
		sqlList.clear();
		Enumeration key = selectedIndices.keys();
	    
		while(key.hasMoreElements())
		{
			Integer index =(Integer)key.nextElement();
			ConfigurationParameter obj = (ConfigurationParameter)selectedIndices.get(index);
			
 			String paramName = obj.getName();

			String[] data = new String[3];
			data[0]= captureName;
			data[1]= paramName;
			
			// DOWNSTREAM_REAL_TIME_MINE applies to downstream capture only
			if(paramName!=null && paramName.equals("DOWNSTREAM_REAL_TIME_MINE"))
			{
				// A capture whose type is not DOWNSTREAM gets an "ERROR" entry and no block; each
				// such skip overwrites the same entry.
				String captureType = getCaptureType(conn,captureName);
				if(captureType==null || !captureType.equalsIgnoreCase("DOWNSTREAM"))
				{
					String str = captureName +" is not a Downstream Capture Process hence cannot modify DOWNSTREAM_REAL_TIME_MINE parameter";
					errors.put("ERROR",str);
					continue;
				}
			}
			
			data[2]= obj.getValue();
			
			String returnStr = ComponentCommandHandler.bindSQLParams2(	" BEGIN \n DBMS_CAPTURE_ADM.SET_PARAMETER( " +
                                                                        "   capture_name  => '?' , " +
                                                                        "   parameter   => '?' , " +
                                                                        "   value   =>'?' );" +
                                                                        "\n  END; \n",data) ;
		    
		    sqlList.addElement(returnStr);
		}
		
		return sqlList;
	}

	/**
	 * Nothing is loaded here; the detail and statistics beans are filled by the populate methods
	 * above.
	 */
	@Override
	public void populate(EMConnection emConn,ReplicationComponent repComp)throws SQLException
	{
	}
	
	@Override
	public boolean isComponentEnabled(EMConnection emConn, ReplicationComponent repComp)throws Exception
	{
		String compName = repComp.getComponentName();

		return isCaptureEnabled(emConn,compName);	
	}
	
	/**
	 * Returns true only when DBA_CAPTURE reports ENABLED, ignoring case; any exception is rethrown
	 * as a plain Exception carrying its text.
	 */
	public boolean isCaptureEnabled(EMConnection emConn, String captureName)throws Exception
	{
		boolean enabled  = false;
		try
		{
		  String status = checkCaptureStatus(emConn, captureName);	
		  if(status.equalsIgnoreCase("ENABLED"))
		  {
			enabled = true;
		  }
		  else
			enabled  = false;
		}
		catch(Exception ex)
		{
			throw new Exception(ex.toString());
		}
		return enabled;
	}
	
	public void populateCapture11202Stats(EMConnection conn, CaptureStatsBean statsBean) throws SQLException
	{

	   PreparedStatement pstmt = null;
       ResultSet rset = null;

       try
	   {     	
		  pstmt = conn.prepareStatement(CaptureSQLList.GET_CAPTURE_11202_STATS);
		  pstmt.setString(1, statsBean.getCaptureName());
          rset = pstmt.executeQuery();

          while(rset.next())
          {
            statsBean.setStartTime(rset.getString(1));
            statsBean.setSgaUsed(rset.getString(2));
            statsBean.setSgaAllocated(rset.getString(3));
            statsBean.setBytesOfRedoMined(rset.getString(4));
            statsBean.setSessionRestartSCN(rset.getString(5));
          }
	    }
	    catch(SQLException ex)
	    {
			s_log.debug(ex,ex);
			throw ex;
	    }
	    finally
	    {
		  JDBCUtil.close(pstmt, rset);
	    }
	}

}
