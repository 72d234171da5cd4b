/*
 * Fills a capture detail bean and a capture statistics bean from the monitored database, using
 * queries for release 12.1.0 and later and handing older databases to the parent handler's
 * methods. populateCaptureDetailsBean reads one row of capture settings and SCNs, then adds
 * latency and throughput from recalculated repository metrics, queue message details, alert
 * details and a link to the queue page. populateCaptureStatsBean reads one statistics row and then
 * calls populateActiveTxnList and getCaptureCompStats to attach the transaction and component
 * lists. Session links point at the session details page, and the instance target is resolved
 * through the htInst map when one is given. One shared instance comes from getInstance, and both
 * populate methods lock on it.
 */
package oracle.sysman.emo.dist.streams.capture;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.dist.streams.StreamsMetricUtil;
import oracle.sysman.emo.dist.streams.TxnList;
import oracle.sysman.emo.dist.streams.TxnObject;

public class GGXstreamCaptureCommandHandler extends CaptureCommandHandler
{
  /**
   * Created lazily by getInstance and reused on every later call.
   */
  private static GGXstreamCaptureCommandHandler handler;
  /**
   * Used only for debug trace messages, each guarded by isDebugEnabled.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.capture");

  /**
   * Private, so instances come only from getInstance.
   */
  private GGXstreamCaptureCommandHandler()
  {
  }

  /**
   * Synchronized so that two concurrent first calls cannot create two instances.
   */
  public static synchronized GGXstreamCaptureCommandHandler getInstance()
  {
    if (handler == null)
      handler = new GGXstreamCaptureCommandHandler();
    return handler;
  }

  /**
   * A null monitored connection returns at once and leaves the bean untouched. Only the first row
   * of the query is used, and with no row the bean keeps its prior values. SQL failures propagate
   * after the finally block closes the statement.
   */
  public synchronized void populateCaptureDetailsBean(CaptureDetailsBean captureBean, EMConnection conn, String captureName, String targetName, String targetType, EMConnection reposConn)
    throws SQLException, DBObjectCommandException, AdminObjectException
  {
    if (conn == null) {
      return;
    }

    PreparedStatement pstmt = null;
    ResultSet rs = null;

    PreparedStatement pstmt_92srcdb = null;
    ResultSet rs_92srcdb = null;
    try
    {
      // The early return runs the finally block with rs and pstmt still null, and it skips the
      // trailing debug message.
      if (!conn.isVersionEqualOrHigher("12.1.0")) {
        super.populateCaptureDetailsBean(captureBean, conn, captureName, targetName, targetType, reposConn);
        return;
      }

      pstmt = conn.prepareStatement(CaptureSQLList.VIEW_GG_CAPTURE_DETAILS_121);
      pstmt.setString(1, captureName);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        captureBean.setCaptureName(rs.getString(1));
        captureBean.setQueueName(rs.getString(2));
        captureBean.setQueueSchema(rs.getString(3));
        captureBean.setStatus(rs.getString(4));

        captureBean.setErrorno(rs.getString(5));
        // The timestamp is formatted for the bean's locale with style 1, as every date in this
        // class is.
        captureBean.setStatusChangeTime(NLSUtil.getFormattedDate(captureBean.getLocale(), rs.getTimestamp(6), 1));

        captureBean.setSrcDb(rs.getString(7));
        captureBean.setSrcDbID(rs.getString(8));
        captureBean.setCaptureType(rs.getString(9));
        captureBean.setUseDbLink(rs.getString(10));

        captureBean.setLogFileAssg(rs.getString(11));
        captureBean.setLogMinerID(rs.getString(12));

        String pvRuleName = rs.getString(13);
        String pvRuleOwner = rs.getString(14);
        captureBean.setPveRuleSetOwner(pvRuleOwner);

        String nvRuleName = rs.getString(15);
        String nvRuleOwner = rs.getString(16);
        captureBean.setNveRuleSetOwner(nvRuleOwner);

        // A real owner is prefixed to the rule set name, so owner STRMADMIN and name RS1 become
        // "STRMADMIN.RS1". A null owner or the text "n/a" leaves the bare name. The same rule
        // applies to the negative rule set below.
        if ((pvRuleOwner != null) && (!pvRuleOwner.equals("n/a")))
          captureBean.setPveRuleSetName(pvRuleOwner + "." + pvRuleName);
        else {
          captureBean.setPveRuleSetName(pvRuleName);
        }
        if ((nvRuleOwner != null) && (!nvRuleOwner.equals("n/a")))
          captureBean.setNveRuleSetName(nvRuleOwner + "." + nvRuleName);
        else {
          captureBean.setNveRuleSetName(nvRuleName);
        }
        captureBean.setFirstSCN(rs.getString(17));
        captureBean.setStartSCN(rs.getString(18));

        captureBean.setCapturedSCN(rs.getString(19));
        captureBean.setAppliedSCN(rs.getString(20));

        captureBean.setMaxChkptSCN(rs.getString(21));
        captureBean.setReqChkptSCN(rs.getString(22));
        String state = rs.getString(23);
        captureBean.setState(state);

        captureBean.setChkptRetnTime(state);

        captureBean.setVersion(rs.getString(24));
        captureBean.setLastEnqSCN(rs.getString(25));
        captureBean.setState(rs.getString(26));
        captureBean.setStartupTime(rs.getString(27));
        captureBean.setStateChangeTime(NLSUtil.getFormattedDate(captureBean.getLocale(), rs.getTimestamp(28), 1));

        captureBean.setErrorNum(rs.getString(29));

        captureBean.setEnqLatency(rs.getString(30));

        captureBean.setClientName(rs.getString(31));

        // Metrics are recalculated from the repository connection for the latency and throughput
        // metric. The result is looked up by capture name, and latency and throughput stay unset
        // if there is no table or no entry. A latency of 2.5 is stored as "2.5".
        StreamsMetricUtil util = StreamsMetricUtil.getInstance();

        MetricQuery latColl = new MetricQuery(targetType, targetName, "streams_latency_throughput");
        Hashtable metResHash = util.recalcMetrics(reposConn, targetName, targetType, latColl, false);

        if (metResHash != null) {
          StreamsMetricUtil.LatThrRec rec = (StreamsMetricUtil.LatThrRec)metResHash.get(captureBean.getCaptureName());

          if (rec != null) {
            captureBean.setLatency(new Float(rec.latency).toString());
            captureBean.setThroughput(new Float(rec.throughput).toString());
          }

        }

        // These helpers are not declared in this class. Queue details use the monitored
        // connection, and alert details use the repository connection.
        getQueueMsgDetails(conn, captureBean);

        getCaptureAlertDetails(reposConn, captureBean, targetName, targetType);

        // The errors display is enabled only when the error number read above is neither null nor
        // empty.
        captureBean.setShowErrs(false);

        String erno = captureBean.getErrorno();
        if ((erno != null) && (!erno.equals("")))
        {
          captureBean.setShowErrs(true);
        }
        // The parameters are added only when the target name, target type, queue name and queue
        // schema are all non-null. Otherwise getURL receives an empty table and its result is
        // still stored as the queue link.
        String qurl = "/em/console/database/dist/streams/queue";
        Hashtable params = new Hashtable();

        if ((targetName != null) && (targetType != null) && (captureBean.getQueueName() != null) && (captureBean.getQueueSchema() != null))
        {
          params.clear();
          params.put("target", targetName);
          params.put("type", targetType);
          params.put("oname", captureBean.getQueueName());
          params.put("sname", captureBean.getQueueSchema());
          params.put("otype", "schema");
          params.put("isBufferQueue", "true");
          params.put("QTYPE", "NORMAL_QUEUE_ID");
          params.put("event", "showBuffQStats");
        }

        qurl = URLUtil.getURL(qurl, params);
        captureBean.setQueueNameUrl(qurl);
      }
    }
    finally
    {
      // The result set is closed before its statement. A failure while closing propagates to the
      // caller.
      if (rs != null) {
        rs.close();
      }

      if (pstmt != null) {
        pstmt.close();
      }
    }

    // Logged only on the 12.1.0-or-later path, whether or not a row was found.
    if (s_log.isDebugEnabled())
      s_log.debug("XStreamCaptureCommandHandler.populateCaptureDetailsBean() -> OUT");
  }

  /**
   * The connection and capture name are stored before the version check, so both paths see them.
   * Unlike the details method, conn must be non-null here because it is used at once.
   */
  public synchronized void populateCaptureStatsBean(CaptureStatsBean statsBean, EMConnection conn, EMConnection reposConn, String captureName, String targetName, String targetType, Hashtable htInst)
    throws SQLException
  {
    statsBean.setEMConnection(conn);

    statsBean.setCaptureName(captureName);

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      if (!conn.isVersionEqualOrHigher("12.1.0")) {
        super.populateCaptureStatsBean(statsBean, conn, reposConn, captureName, targetName, targetType, htInst);
        return;
      }

      // The query is bound to the name just stored on the bean. Only the first row is read.
      pstmt = conn.prepareStatement(CaptureSQLList.GG_CAPTURE_STATS_121);
      pstmt.setString(1, statsBean.getCaptureName());
      rset = pstmt.executeQuery();
      if (rset.next()) {
        statsBean.setCaptureTime(NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(1), 1));
        statsBean.setEnqueueTime(NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(2), 1));
        statsBean.setStartupTime(NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(3), 1));
        statsBean.setElapCapTime(rset.getString(4));
        statsBean.setElapRulTime(rset.getString(5));
        statsBean.setElapLCRTime(rset.getString(6));
        String sessionid = rset.getString(7);
        statsBean.setSessionID(sessionid);
        statsBean.setSerialNo(rset.getString(8));
        statsBean.setCaptureProcessNo(rset.getString(9));
        statsBean.setTotalMessagesCaptured(rset.getString(10));
        statsBean.setCapturedMessageNo(rset.getString(11));
        statsBean.setCapturedMessageCreateTime(NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(12), 1));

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

        statsBean.setStartTime(rset.getString(23));
        statsBean.setSgaUsed(rset.getString(24));
        statsBean.setSgaAllocated(rset.getString(25));
        statsBean.setBytesOfRedoMined(rset.getString(26));
        statsBean.setSessionRestartSCN(rset.getString(27));
        statsBean.setSpid(rset.getString(28));
        statsBean.setExtractName(rset.getString(29));
        statsBean.setServerSID(rset.getString(30));
        statsBean.setServerSerialNum(rset.getString(31));
        statsBean.setServerSPID(rset.getString(32));
        statsBean.setTotalMessagesSent(rset.getString(33));
        statsBean.setSendTime(rset.getString(34));
        statsBean.setLastSendMessageNum(rset.getString(35));
        statsBean.setLastSendMessageCreateTime(rset.getString(36));
        statsBean.setElapsedSendTime(rset.getString(37));
        statsBean.setBytesSent(rset.getString(38));

        // The session link below is built after this call. Any null that getCaptureCompStats
        // writes to the bean's session URL is therefore replaced whenever this method produces its
        // own link.
        populateActiveTxnList(conn, statsBean, targetName, targetType, htInst);

        getCaptureCompStats(conn, statsBean, targetName, targetType, htInst);

        // The url starts as an empty string rather than null. If the target name, target type or
        // session id is missing, getURL runs on "" with no parameters and that result is stored.
        String url = "";
        Hashtable params = new Hashtable();

        if ((targetName != null) && (targetType != null) && (sessionid != null))
        {
          params.clear();
          url = "/em/console/database/instance/sessionDetails";
          params.put("event", "doLoad");
          params.put("SID", sessionid);
          params.put("viewBy", "userLocks");
          params.put("source", "locks");
          params.put("serialNum", statsBean.getSerialNo());

          // Column 19's instance name is looked up in htInst to find the instance target. A
          // missing entry leaves the session link null. Without a map, the database target name is
          // used.
          if (htInst != null) {
            String instname = (String)htInst.get(statsBean.getInstanceName());

            if (instname != null)
              params.put("target", instname);
            else {
              url = null;
              statsBean.setSessionIDUrl(null);
            }
          }
          else {
            params.put("target", targetName);
          }
          params.put("type", "oracle_database");
        }
        if (url != null) {
          url = URLUtil.getURL(url, params);
          statsBean.setSessionIDUrl(url);
        }
      }
      else {
        // With no statistics row, the listed fields get the localized UNAVAILABLE text from the
        // StreamsMsg bundle in the bean's locale, and the session link gets an empty string.
        // Fields not listed keep their earlier values, and neither the transaction list nor the
        // component list is attached.
        ResourceBundle rb = ResourceBundle.getBundle(
          StreamsMsg.class.getName(), 
          statsBean.getLocale());
        String unv = rb.getString("UNAVAILABLE");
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
        statsBean.setAvailableMessageNo(unv);
        statsBean.setAvailableMessageCreateTime(unv);
        statsBean.setTotalMessageEnqd(unv);
        statsBean.setEnqdMessageNo(unv);
        statsBean.setEnqdMessageCreateTime(unv);
        statsBean.setTotalMessageEnqd(unv);
        statsBean.setEnqdMessageNo(unv);
        statsBean.setEnqdMessageCreateTime(unv);
        statsBean.setElapENQTime(unv);
        statsBean.setElapPauseTime(unv);
        statsBean.setElapRedoWaitTime(unv);
        statsBean.setState(unv);
      }
    }
    finally
    {
      // Runs on both the delegate path and the local path. A close failure propagates.
      if (rset != null) {
        rset.close();
      }

      if (pstmt != null) {
        pstmt.close();
      }
    }

    if (s_log.isDebugEnabled())
      s_log.debug("XStreamCaptureCommandHandler.populateCaptureDetailsBean() -> OUT");
  }

  /**
   * Builds a transaction list of kind "CAPTURE" for the bean's capture name and always attaches it
   * to the bean. A null or empty name skips the query, and the list is populated from an empty
   * vector.
   */
  public void populateActiveTxnList(EMConnection con, CaptureStatsBean statsBean, String targetName, String targetType, Hashtable htInst)
    throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    String name = statsBean.getCaptureName();

    TxnList txnList = new TxnList(targetName, targetType, name, "CAPTURE");

    Vector vec = new Vector();
    try
    {
      if ((name != null) && (!name.equals(""))) {
        // Binds the capture name and the kind "CAPTURE" to the two placeholders.
        pstmt = con.prepareStatement(CaptureSQLList.GG_ACTIVE_TXN_LIST_121);

        pstmt.setString(1, name);
        pstmt.setString(2, "CAPTURE");

        rset = pstmt.executeQuery();

        while (rset.next())
        {
          TxnObject txnObj = new TxnObject();
          String txnId = rset.getString(1);

          txnObj.setTxnID(txnId);

          int msgCount = rset.getInt(2);

          // getInt returns 0 both for zero and for SQL NULL, and either case is stored as -1
          // rather than 0.
          if (msgCount == 0)
            txnObj.setTotalMsgCount(-1);
          else {
            txnObj.setTotalMsgCount(msgCount);
          }
          txnObj.setCumulativeMsgCount(rset.getInt(3));

          txnObj.setFirstSCN(rset.getString(4));
          txnObj.setFirstMsgTime(rset.getString(5));
          txnObj.setLastSCN(rset.getString(6));
          txnObj.setLastMsgTime(rset.getString(7));

          String sessionId = rset.getString(8);

          String url = "";
          // A missing session id is shown as "n/a" and the row gets no session link.
          if (sessionId == null) {
            txnObj.setSessionId("n/a");
            url = null;
          }
          else {
            txnObj.setSessionId(sessionId);
          }
          String txnInstName = rset.getString(9);

          Hashtable params = new Hashtable();
          if ((targetName != null) && (targetType != null) && (sessionId != null))
          {
            url = "/em/console/database/instance/sessionDetails";
            params.put("event", "doLoad");
            params.put("SID", sessionId);
            params.put("viewBy", "userLocks");
            params.put("source", "locks");

            // The row's instance name from column 9 is mapped only when both the map and the name
            // are present. A mapped name with no entry leaves this transaction without a link, and
            // otherwise the database target is used.
            if ((htInst != null) && (txnInstName != null)) {
              String instname = (String)htInst.get(txnInstName);

              if (instname != null)
                params.put("target", instname);
              else {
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

          if (url != null) {
            url = URLUtil.getURL(url, params);
            txnObj.setSessionIdUrl(url);
          }
          // Rows are kept in query order.
          vec.addElement(txnObj);
        }
      }
      txnList.populate(vec);
      // Turns on the session id display for the attached list.
      txnList.setShowSid(true);

      statsBean.setActiveTxnList(txnList);
    }
    finally
    {
      // A close failure is rethrown. Under Java rules, it replaces any exception already thrown
      // from the try block.
      try
      {
        if (rset != null)
          rset.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw ex;
      }
    }
  }

  /**
   * Lists the sessions that make up the capture process, on release 12.1.0 and later. Older
   * databases are handed to the parent method, which returns before any statement is prepared
   * here.
   */
  public void getCaptureCompStats(EMConnection conn, CaptureStatsBean statsBean, String targetName, String targetType, Hashtable htInst)
    throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    if (!conn.isVersionEqualOrHigher("12.1.0")) {
      super.getCaptureCompStats(conn, statsBean, targetName, targetType, htInst);
      return;
    }

    // The first branch takes LogMiner or capture sessions whose action matches the bound pattern
    // and joins them to GV$LOGMNR_PROCESS on sid and serial#. The second branch takes sessions
    // whose module is "OGG-", then the capture's extract_name, then "-" and any suffix. Both
    // branches return the instance name as column 8.
    String sql = "SELECT s.action type, s.inst_id, s.sid, s.serial#, s.state, s.status,  s.event, (select i.instance_name from GV$INSTANCE i where i.inst_id = s.inst_id) inst_name  \n FROM GV$SESSION s, GV$LOGMNR_PROCESS p \n WHERE  \n( ( s.action like '%Logminer%' or s.action like '%Capture%' )  \n and s.action like ? \n and p.sid = s.sid  \n and p.serial# = s.serial# \n)\n UNION ALL  \nSelect s.module type, s.inst_id, s.sid, s.serial#, s.state, s.status, s.event, (select i.instance_name from GV$INSTANCE i where i.inst_id = s.inst_id) inst_name \nFROM GV$SESSION s \nwhere (module like 'OGG-'||(select extract_name from v$goldengate_capture where capture_name = ?)||('-%'))";

    String name = statsBean.getCaptureName();

    CaptureCompList compList = new CaptureCompList(targetName, targetType, name, "CAPTURE");

    Vector vec = new Vector();
    try
    {
      pstmt = conn.prepareStatement(sql);
      // A trailing wildcard makes the first placeholder a prefix match. Capture "CAP1" becomes
      // "CAP1%" and matches any action starting with CAP1.
      name = name + "%";
      pstmt.setString(1, name);
      // The second placeholder gets the unmodified capture name for the extract_name lookup.
      pstmt.setString(2, statsBean.getCaptureName());

      rset = pstmt.executeQuery();

      while (rset.next())
      {
        CaptureCompObject obj = new CaptureCompObject();

        obj.setType(rset.getString(1));
        obj.setInstId(rset.getString(2));

        String sessionId = rset.getString(3);
        obj.setSerialNum(rset.getString(4));

        obj.setState(rset.getString(5));
        obj.setStatus(rset.getString(6));
        obj.setEvent(rset.getString(7));

        // A null session id becomes "n/a", and the row gets no link even if the targets are known.
        String url = "";
        if (sessionId == null) {
          obj.setSID("n/a");
          url = null;
        }
        else
        {
          obj.setSID(sessionId);
        }
        Hashtable params = new Hashtable();
        if ((targetName != null) && (targetType != null) && (sessionId != null))
        {
          url = "/em/console/database/instance/sessionDetails";
          params.put("event", "doLoad");
          params.put("SID", sessionId);
          params.put("viewBy", "userLocks");
          params.put("source", "locks");

          // The database target set here is a default. It is replaced by the instance target when
          // the map resolves the row's instance.
          params.put("serialNum", obj.getSerialNum());
          params.put("target", targetName);

          // This uses the instance name of this row's inst_id, so each component row resolves to
          // its own instance target. When no mapping exists, the bean-level
          // session URL is cleared, and this row gets no URL.
          if (htInst != null) {
            String rowInst = rset.getString(8);
            String instname = (rowInst == null) ? null : (String)htInst.get(rowInst);

            if (instname != null)
              params.put("target", instname);
            else {
              url = null;
              statsBean.setSessionIDUrl(null);
            }
          }
          else
          {
            params.put("target", targetName);
          }

          // Every session link uses target type "oracle_database", whatever the capture's own
          // target type.
          params.put("type", "oracle_database");
        }

        if (url != null) {
          url = URLUtil.getURL(url, params);
          obj.setSIDUrl(url);
        }
        vec.addElement(obj);
      }
      // The list is populated and attached even when the query returns no rows.
      compList.populate(vec);

      statsBean.setCaptureCompList(compList);
    }
    finally
    {
      // Unlike populateActiveTxnList, close failures here are only logged at debug level and are
      // not passed to the caller.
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
}
