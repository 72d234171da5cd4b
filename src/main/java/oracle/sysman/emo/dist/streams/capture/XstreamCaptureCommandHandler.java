/*
 * Fills capture detail and capture statistics beans for one named capture process. When the
 * connected database is version 12.1.0 or later it uses 12.1 queries; otherwise it hands the whole
 * call to the superclass. The details path reads one row of capture columns, joins each rule set's
 * owner and name, adds latency and throughput from a repository metric recalculation, runs the
 * queue, alert and split-status helpers, and builds a link to the buffered queue page. The
 * statistics path reads one row, then builds the active transaction list, component statistics and
 * split/merge list, plus a session details link; when no row comes back, every field gets a
 * localized unavailable text. Callers share one instance from getInstance, and the two populate
 * methods are synchronized on it.
 */
package oracle.sysman.emo.dist.streams.capture;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.dist.streams.SplitMergeList;
import oracle.sysman.emo.dist.streams.StreamsMetricUtil;
import oracle.sysman.emo.dist.streams.TxnList;
import oracle.sysman.emo.dist.streams.TxnObject;

public class XstreamCaptureCommandHandler extends CaptureCommandHandler
{
  /**
   * Lazily created single instance, guarded by the synchronized getInstance.
   */
  private static XstreamCaptureCommandHandler handler = null;

  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.capture");

  /**
   * Private, so getInstance is the only way to obtain a handler.
   */
  private XstreamCaptureCommandHandler()
  {
  }

  /**
   * Synchronized so that two threads calling this for the first time at the same moment still
   * create only one handler.
   */
  public static synchronized XstreamCaptureCommandHandler getInstance()
  {
    if (handler == null)
    {
      handler = new XstreamCaptureCommandHandler();
    }
    return handler;
  }

  /**Initialize the bean with the capture details*/
  @Override
  public synchronized void populateCaptureDetailsBean(CaptureDetailsBean captureBean,
                                                      EMConnection conn, String captureName,
                                                      String targetName, String targetType,
                                                      EMConnection reposConn) 
    throws SQLException, DBObjectCommandException, AdminObjectException
  {
    // A null connection leaves the bean untouched and returns without reaching the debug log at
    // the end.
    if (conn == null)
    {
      return;
    }
    
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    PreparedStatement pstmt_92srcdb = null;
    ResultSet rs_92srcdb = null;
    // Query parameters for the queue link; the table stays empty when the target or queue details
    // are missing.
    Hashtable<String, String> params = new Hashtable<String, String>();
    
    try
    {
      // for versions lower than 12.1
      if(!conn.isVersionEqualOrHigher("12.1.0"))
      {
        // The return inside try still runs the finally block, but it skips the debug log after it,
        // because the superclass has filled the bean.
        super.populateCaptureDetailsBean( captureBean, conn, captureName, targetName, targetType, reposConn);
        return;
      }
      
      // The 12.1 details query takes the capture name as its only bind parameter.
      pstmt = conn.prepareStatement(CaptureSQLList.VIEW_XSTREAM_CAPTURE_DETAILS_121);

      pstmt.setString(1, captureName);
      rs = pstmt.executeQuery();

      String stime;
      String pvRuleName;
      String pvRuleOwner;
      String nvRuleName;
      String nvRuleOwner;
      String stateAndChkptRetn;

      // Only the first row is read; when there is no row the bean keeps whatever values it already
      // held, and no queue link is set.
      if (rs.next())
      {
        captureBean.setCaptureName(rs.getString(1));
        captureBean.setQueueName(rs.getString(2));
        captureBean.setQueueSchema(rs.getString(3));
        captureBean.setStatus(rs.getString(4));
        captureBean.setErrorno(rs.getString(5));

        // Timestamps are turned into text in the bean's locale using the long date style, so the
        // bean stores display strings rather than dates.
        stime = NLSUtil.getFormattedDate(captureBean.getLocale(), rs.getTimestamp(6), DateFormat.LONG);
        captureBean.setStatusChangeTime(stime);
        captureBean.setSrcDb(rs.getString(7));
        captureBean.setSrcDbID(rs.getString(8));
        captureBean.setCaptureType(rs.getString(9));
        captureBean.setUseDbLink(rs.getString(10));
        captureBean.setLogFileAssg(rs.getString(11));
        captureBean.setLogMinerID(rs.getString(12));

        // set positive rule name and owner
        pvRuleName = rs.getString(13);
        pvRuleOwner = rs.getString(14);
        captureBean.setPveRuleSetOwner(pvRuleOwner);
        // set negative rule name and owner
        nvRuleName = rs.getString(15);
        nvRuleOwner = rs.getString(16);
        captureBean.setNveRuleSetOwner(nvRuleOwner);
        
        // A null owner or the literal "n/a" means the name is stored without a schema prefix; for
        // example, owner "A" and name "R" give "A.R", while owner "n/a" and name "R" give "R".
        if (pvRuleOwner != null && !pvRuleOwner.equals("n/a"))
        {
          captureBean.setPveRuleSetName(pvRuleOwner + "." + pvRuleName);
        }
        else
        {
          captureBean.setPveRuleSetName(pvRuleName);
        }

        // Same owner-prefix rule as the positive rule set, applied to the negative one.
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

        stateAndChkptRetn = rs.getString(23);
        
        // column 23 feeds both the state and the checkpoint retention time
        captureBean.setState(stateAndChkptRetn);
        captureBean.setChkptRetnTime(stateAndChkptRetn);

        captureBean.setVersion(rs.getString(24));
        captureBean.setLastEnqSCN(rs.getString(25));
        captureBean.setState(rs.getString(26));
        captureBean.setStartupTime(rs.getString(27));

        stime = NLSUtil.getFormattedDate(captureBean.getLocale(), rs.getTimestamp(28), DateFormat.LONG);
        captureBean.setStateChangeTime(stime);
        captureBean.setErrorNum(rs.getString(29));
        captureBean.setEnqLatency(rs.getString(30));


        // Latency and throughput come from the repository connection rather than the monitored
        // database, by recalculating the "streams_latency_throughput" metric for this target.
        StreamsMetricUtil util = StreamsMetricUtil.getInstance();
        MetricQuery latColl = new MetricQuery(targetType, targetName,
          "streams_latency_throughput");
        Hashtable metResHash = util.recalcMetrics(reposConn, targetName, targetType, latColl, false);

        if (metResHash != null)
        {
          // The recalculated table is keyed by component name, so the lookup uses the capture name
          // just read from column 1; a missing entry leaves latency and throughput unset.
          StreamsMetricUtil.LatThrRec rec = (StreamsMetricUtil.LatThrRec) metResHash.get(captureBean.getCaptureName());
          if (rec != null)
          {

            // The float fields become text through Float.toString; for example, 2.5f is stored as
            // "2.5".
            captureBean.setLatency((new Float(rec.latency)).toString());
            captureBean.setThroughput((new Float(rec.throughput)).toString());
          }
        }

        // These helpers run only when a details row was found, after the bean's main fields are
        // set. The alert details use the repository connection; the other two use the database
        // connection.
        getQueueMsgDetails(conn, captureBean);
        getCaptureAlertDetails(reposConn, captureBean, targetName, targetType);
        getCaptureSplitStatus(conn, captureBean, targetName, targetType);
        // The flag is cleared first, so a reused bean does not keep an earlier true value; it
        // becomes true only for a non-null, non-empty error number.
        captureBean.setShowErrs(false);

        String erno = captureBean.getErrorno();
        if (erno != null && !erno.equals(""))
        {
          captureBean.setShowErrs(true);
        }
        // Base path of the queue details page; the parameters below are appended to it by
        // URLUtil.getURL.
        String qurl = "/em/console/database/dist/streams/queue";

        // Create the URL to navigate to the Buffered Queue Details Page
        if (targetName != null && targetType != null && (captureBean.getQueueName() != null) &&
            (captureBean.getQueueSchema() != null))
        {
          // When any of the four values is null, the table stays empty and getURL receives only
          // the base path.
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
      // Both are closed even when a query or helper throws; a failure while closing propagates to
      // the caller.
      if (rs != null)
      {
        rs.close();
      }
      if (pstmt != null)
      {
        pstmt.close();
      }
    }
    // Logged only when the 12.1 path runs to completion, whether or not a row was found.
    if (s_log.isDebugEnabled())
    {
      s_log.debug("XStreamCaptureCommandHandler.populateCaptureDetailsBean() -> OUT");
    }
  }

  /**
   * Sets the split status, the time of its last change, and whether the split/merge section should
   * be shown. The superclass handles databases older than 12.1.0.
   */
  @Override
  public void getCaptureSplitStatus(EMConnection conn, CaptureDetailsBean detailsBean, String targetName, String targetType) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    // The capture name must already be on the bean, because it is the query's only bind value.
    String name = detailsBean.getCaptureName();

    try
    {
      if(!conn.isVersionEqualOrHigher("12.1.0"))
      {
        super.getCaptureSplitStatus(conn, detailsBean, targetName, targetType);
        return;
      }

      pstmt = conn.prepareStatement(CaptureSQLList.XSTREAM_CAPTURE_SPLIT_STATUS_121);

      pstmt.setString(1, name);

      rset = pstmt.executeQuery();
      // Only one row is read; with no row the status and time keep their earlier bean values, and
      // the show flag below is computed from those values.
      if (rset.next())
      {
        String sta;

        sta = NLSUtil.getFormattedDate(detailsBean.getLocale(), rset.getTimestamp(1), DateFormat.LONG);
        detailsBean.setCaptureSplitStatusUpdateTime(sta);
        detailsBean.setCaptureSplitStatus(rset.getString(2));

      }

      // The section is shown for any non-null, non-empty status other than NONSPLITTABLE and
      // NOTHING_TO_SPLIT; a null status therefore hides it.
      detailsBean.setShowSplitMerge(false);
      String stat = detailsBean.getCaptureSplitStatus();
      if (stat != null && !stat.equals("") && !stat.equals("NONSPLITTABLE") && !stat.equals("") && !stat.equals("NOTHING_TO_SPLIT"))
      {
        detailsBean.setShowSplitMerge(true);
      }
    }
    finally
    {
      // Errors while closing are logged at debug level and swallowed, so they never replace an
      // exception thrown from the try block.
      try
      {
        if (rset != null)
        {
          rset.close();
        }
        if (pstmt != null)
        {
          pstmt.close();
        }
      }
      catch (SQLException ex)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Exception in XStreamCaptureCommandHandler::getCaptureSplitStatus =>", ex);
        }
      }
    }
  }

  /**
   * Fills the statistics bean with timings, message counters, memory use and the session link. It
   * also loads the active transaction list, component statistics and split/merge list. For
   * databases older than 12.1.0 the superclass does all of this.
   */
  @Override
  public synchronized void populateCaptureStatsBean(CaptureStatsBean statsBean, EMConnection conn,
                                                    EMConnection reposConn, String captureName,
                                                    String targetName, String targetType,
                                                    Hashtable htInst) throws SQLException
  {
    // The connection and capture name are stored before the version check, so the superclass path
    // receives a bean that already carries them.
    statsBean.setEMConnection(conn);
    statsBean.setCaptureName(captureName);
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String sessionid = null;
    // Starts as an empty string rather than null, so even without a session id getURL is still
    // called with an empty parameter table and the result is stored.
    String url = "";
    Hashtable<String, String> params = new Hashtable<String, String>();

    try
    {
      if(!conn.isVersionEqualOrHigher("12.1.0"))
      {
        // for lower than 12.1 versions
        super.populateCaptureStatsBean(statsBean, conn, reposConn, captureName, targetName, targetType, htInst);
        return;
      }

      pstmt = conn.prepareStatement(CaptureSQLList.XSTREAM_CAPTURE_STATS_121);
      
      // Bound from the bean, which now holds the captureName argument set above.
      pstmt.setString(1, statsBean.getCaptureName());

      rset = pstmt.executeQuery();
      if (rset.next())
      {
        String eqtime;
        String ctime;
        String stime;

        ctime = NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(1), DateFormat.LONG);
        statsBean.setCaptureTime(ctime);

        eqtime = NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(2), DateFormat.LONG);
        statsBean.setEnqueueTime(eqtime);
        stime = NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(3), DateFormat.LONG);
        statsBean.setStartupTime(stime);

        statsBean.setElapCapTime(rset.getString(4));
        statsBean.setElapRulTime(rset.getString(5));
        statsBean.setElapLCRTime(rset.getString(6));

        sessionid = rset.getString(7);

        statsBean.setSessionID(sessionid);
        statsBean.setSerialNo(rset.getString(8));

        statsBean.setCaptureProcessNo(rset.getString(9));
        statsBean.setTotalMessagesCaptured(rset.getString(10));

        statsBean.setCapturedMessageNo(rset.getString(11));

        stime = NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(12), DateFormat.LONG);
        statsBean.setCapturedMessageCreateTime(stime);

        statsBean.setAvailableMessageNo(rset.getString(13));

        stime = NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(14), DateFormat.LONG);
        statsBean.setAvailableMessageCreateTime(stime);

        statsBean.setTotalMessageEnqd(rset.getString(15));
        statsBean.setEnqdMessageNo(rset.getString(16));

        stime = NLSUtil.getFormattedDate(statsBean.getLocale(), rset.getTimestamp(17), DateFormat.LONG);
        statsBean.setEnqdMessageCreateTime(stime);

        statsBean.setState(rset.getString(18));
        statsBean.setInstanceName(rset.getString(19));
        statsBean.setElapENQTime(rset.getString(20));
        statsBean.setElapPauseTime(rset.getString(21));
        statsBean.setElapRedoWaitTime(rset.getString(22));

        // Unlike the other times, this column is stored as returned, without locale formatting.
        String stime2 = rset.getString(23);

        statsBean.setStartTime(stime2);
        statsBean.setSgaUsed(rset.getString(24));
        statsBean.setSgaAllocated(rset.getString(25));
        statsBean.setBytesOfRedoMined(rset.getString(26));
        statsBean.setSessionRestartSCN(rset.getString(27));

        // The three sub-lists are loaded only when a statistics row exists. Each runs its own
        // statements on the same connection, and a SQLException from any of them ends this method.
        populateActiveTxnList(conn, statsBean, targetName, targetType, htInst);

        getCaptureCompStats(conn, statsBean, targetName, targetType, htInst);

        //For populating the SplitMerge status
        populateSplitMergeList(conn, statsBean, targetName, targetType);

        // Create the session URL
        if (targetName != null && targetType != null && sessionid != null)
        {
          params.clear();
          url = "/em/console/database/instance/sessionDetails";

          params.put("event", "doLoad");
          params.put("SID", sessionid);
          params.put("viewBy", "userLocks");
          params.put("source", "locks");
          params.put("serialNum", statsBean.getSerialNo());

          // With an instance table, the instance name from column 19 is looked up to choose the
          // link's target; if it is not in the table, url becomes null and no link is built.
          // Without a table, the page target is used.
          if (htInst != null)
          {
            String instname = (String) htInst.get(statsBean.getInstanceName());
            if (instname != null)
            {
              params.put("target", instname);
            }
            else
            {
              url = null;
              statsBean.setSessionIDUrl(null);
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
          statsBean.setSessionIDUrl(url);
        }
      }
      else
      {
        // no statistics row: show every field as unavailable
        ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), statsBean.getLocale());
        // The text comes from the StreamsMsg bundle in the bean's locale; ResourceBundle.getString
        // throws MissingResourceException if the key is absent.
        String unv = rb.getString("UNAVAILABLE");
        statsBean.setCaptureTime(unv);
        statsBean.setEnqueueTime(unv);
        statsBean.setStartupTime(unv);
        statsBean.setElapCapTime(unv);
        statsBean.setElapRulTime(unv);
        statsBean.setElapLCRTime(unv);
        statsBean.setSessionID(unv);
        // The link is set to an empty string rather than the unavailable text, so no link is shown
        // for the missing session.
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
      // Closed whichever branch ran; a close failure propagates to the caller.
      if (rset != null)
      {
        rset.close();
      }
      if (pstmt != null)
      {
        pstmt.close();
      }
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("XStreamCaptureCommandHandler.populateCaptureDetailsBean() -> OUT");
    }
  }

  /**Initialize the bean with the Capture Active Transaction List details*/
  @Override
  public void populateActiveTxnList(EMConnection con, CaptureStatsBean statsBean,
                                    String targetName, String targetType,
                                    Hashtable htInst) throws SQLException
  {
    // Builds one TxnObject per active transaction row, each with an optional session details link,
    // and stores the resulting TxnList on the stats bean.
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String name = statsBean.getCaptureName();
    // The list is created before the query, so a null or empty capture name still yields an empty
    // list on the bean.
    TxnList txnList = new TxnList(targetName, targetType, name, "CAPTURE");
    Vector<TxnObject> vec = new Vector<TxnObject>();

    try
    {
      if (name != null && !name.equals(""))
      {
        pstmt = con.prepareStatement(CaptureSQLList.XSTREAM_ACTIVE_TXN_LIST_121);
        pstmt.setString(1, name);
        // The second bind value selects capture components, matching the type given to the
        // TxnList.
        pstmt.setString(2, "CAPTURE");

        rset = pstmt.executeQuery();
        TxnObject txnObj;
        String txnId;
        String sessionId;
        Hashtable<String, String> params;
        String txnInstName;
        String url;
        String instname;

        while (rset.next())
        {
          txnObj = new TxnObject();

          txnId = rset.getString(1);
          txnObj.setTxnID(txnId);

          // getInt returns 0 for SQL NULL as well as for a real zero, and both are stored as -1;
          // for example, 0 becomes -1 and 12 stays 12.
          int t = rset.getInt(2);

          if (t == 0)
          {
            txnObj.setTotalMsgCount(-1);

          }
          else
          {
            txnObj.setTotalMsgCount(t);
          }

          txnObj.setCumulativeMsgCount(rset.getInt(3));
          txnObj.setFirstSCN(rset.getString(4));
          txnObj.setFirstMsgTime(rset.getString(5));
          txnObj.setLastSCN(rset.getString(6));
          txnObj.setLastMsgTime(rset.getString(7));

          sessionId = rset.getString(8);
          url = "";

          // With no session id the row shows "n/a" and gets no link, because url is null and the
          // link block below is skipped.
          if (sessionId == null)
          {
            txnObj.setSessionId("n/a");
            url = null;
          }
          else
          {
            txnObj.setSessionId(sessionId);
          }

          txnInstName = rset.getString(9);

          // A new table for each row keeps one transaction's link parameters out of the next.
          params = new Hashtable<String, String>();

          // Create the URL to navigate to the session details page
          if (targetName != null && targetType != null && sessionId != null)
          {
            url = "/em/console/database/instance/sessionDetails";

            params.put("event", "doLoad");
            params.put("SID", sessionId);
            params.put("viewBy", "userLocks");
            params.put("source", "locks");

            // The instance table is used only when both it and the row's instance name exist; an
            // unknown instance clears the link, and otherwise the page target is used.
            if (htInst != null && txnInstName != null)
            {
              instname = (String) htInst.get(txnInstName);
              if (instname != null)
              {
                params.put("target", instname);
              }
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

      // The list is populated and attached even when empty, and session ids are always marked for
      // display.
      txnList.populate(vec);
      txnList.setShowSid(true);
      statsBean.setActiveTxnList(txnList);
    }
    finally
    {
      // Unlike getCaptureSplitStatus, close failures here are rethrown to the caller.
      try
      {
        if (rset != null)
        {
          rset.close();
        }
        if (pstmt != null)
        {
          pstmt.close();
        }
      }
      catch (SQLException ex)
      {
        throw ex;
      }
    }
  }

  /**
   * Static, so it reads only its arguments and the logger; it fills a SplitMergeList with one row
   * per split or merge entry of the capture and attaches it to the bean.
   */
  public static void populateSplitMergeList(EMConnection conn,
                                     CaptureStatsBean statsBean,String targetName, String targetType) throws SQLException
  {
    PreparedStatement stmt1 = null;
    ResultSet result1 = null;
    String ver = null;
    String stproc = CaptureSQLList.XSTREAM_CAPTURE_SPLIT_DETAILS_121;
    String compName = statsBean.getCaptureName();
    SplitMergeList splitList = new SplitMergeList(targetName, targetType,
      compName, "CAPTURE");

    try
    {
      // The prepared call is cast to the Oracle driver type but is run with executeQuery, so its
      // rows are read like an ordinary query.
      stmt1 = (OracleCallableStatement) conn.prepareCall(stproc);
      stmt1.clearParameters();
      // Both bind parameters take the capture name.
      stmt1.setString(1, compName);
      stmt1.setString(2, compName); 
      result1 = stmt1.executeQuery();
      String scnm;
      String opnm;
      String spnm;
      String strType;
      String actType;
      String actThr;
      String scrId;
      String statChangeTime;
      String status;
      String errno;
      String err;
      String job;
      String jobRunTime;

      // Starts at -1 and is raised after addARow, so the first row is written at index 0 and every
      // write goes into a row that already exists.
      int rowNum = -1;
      while (result1.next())
      {
        splitList.addARow();
        rowNum++;
        scnm = result1.getString(1);
        opnm = result1.getString(2);
        spnm = result1.getString(3);
        strType = result1.getString(4);
        actType = result1.getString(5);
        actThr = result1.getString(6);
        scrId = result1.getString(7);
        statChangeTime = result1.getString(8);
        status = result1.getString(9);
        errno = result1.getString(10);
        err = result1.getString(11);
        job = result1.getString(12);
        jobRunTime = result1.getString(13);
        // Cells 0 to 8 take result columns 1 to 9 in order.
        splitList.putDataAt(rowNum, 0, scnm);
        splitList.putDataAt(rowNum, 1, opnm);
        splitList.putDataAt(rowNum, 2, spnm);
        splitList.putDataAt(rowNum, 3, strType);
        splitList.putDataAt(rowNum, 4, actType);
        splitList.putDataAt(rowNum, 5, actThr);
        splitList.putDataAt(rowNum, 6, scrId);
        splitList.putDataAt(rowNum, 7, statChangeTime);
        splitList.putDataAt(rowNum, 8, status);
        // The error cell joins number and text; for example, "123" and "bad" give "123: bad", only
        // "bad" gives ": bad", only "123" gives "123", and neither gives an empty string.
        String errmsg = "";
        if (errno != null && !errno.equals(""))
        {
          errmsg = errmsg + errno;
        }
        if (err != null && !err.equals(""))
        {
          // append the error text after the error number
          errmsg = errmsg + ": ";
          errmsg = errmsg + err;
        }
        // Cell 9 holds the combined error and cells 10 and 11 the job fields, giving twelve cells
        // per row.
        splitList.putDataAt(rowNum, 9, errmsg);
        splitList.putDataAt(rowNum, 10, job);
        splitList.putDataAt(rowNum, 11, jobRunTime);
      }

      // The list reaches the bean only if every row is read. A SQLException is logged and
      // rethrown, while any other exception is logged and swallowed, which leaves the bean's
      // earlier list in place.
      statsBean.setSplitMergeList(splitList);
    }
    catch (SQLException ex)
    {
      s_log.debug(ex, ex);
      throw ex;
    }
    catch (Exception e)
    {
      s_log.debug(e, e);
    }
    finally
    {
       // Closes the statement and result set on every path, including when the prepare step failed
       // and they are still null.
       JDBCUtil.close(stmt1, result1);
    }
  }
}
