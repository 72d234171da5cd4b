/*
 * Holds the statistics shown for one capture process as preformatted strings, along with chart
 * data sources, transaction and split-merge lists, and a component list, all filled through
 * setters and read back through getters. It does only two pieces of work of its own. getQStatement
 * and getMsgStatement build parameterized queries from the stored connection and capture name, so
 * setEMConnection and setCaptureName must be called before either one. getTitle reads a localized
 * label, so setLocale must be called before it.
 */
package oracle.sysman.emo.dist.streams.capture;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.streams.CaptureMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.dist.streams.SplitMergeList;
import oracle.sysman.emo.dist.streams.TxnList;

public class CaptureStatsBean
{
  /**
   * Writes output only at debug level, from the two statement builders and from
   * getMsgStatsDataSource.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.capture");

  /**
   * Most string fields start as the empty string, so a getter called before its setter returns ""
   * rather than null.
   */
  private String captureName = "";
  private String state = "";
  private String captureTime = "";
  private String enqueueTime = "";
  private String startupTime = "";
  private String elapCapTime = "";
  private String elapRulTime = "";
  private String totalMessagesCaptured = "";

  private String capturedMessageNo = "";
  private String capturedMessageCreateTime = "";

  private String availableMessageNo = "";
  private String availableMessageCreateTime = "";
  private String totalMessageEnqd = "";
  private String enqdMessageNo = "";
  private String enqdMessageCreateTime = "";

  /**
   * These five fields start as null, unlike the other string fields, so callers that read them
   * before they are set get null.
   */
  private String elapLCRTime = null;
  private String sessionID   = null;
  private String sessionIDUrl = null;
  private String serialNo = null;
  private String captureProcessNo = null;

  /**
   * Kept exactly as passed in; the class never builds or changes it.
   */
  private SimpleChartDataSource msgStatsDataSource = null;

  /**
   * Null until setLocale is called, and getTitle passes it straight to ResourceBundle.getBundle,
   * which throws NullPointerException for a null locale.
   */
  private java.util.Locale locale = null;
  private String applyName = "";
  private String applyNameUrl = "";
  private String applyDBLink = "";
  private String applyDBLinkUrl = "";
  private String applyMsgsSent = "";
  private String applyBytesSent = "";
  private String instanceName = "";

  private String elapENQTime = "";


  private String elapPauseTime = "";
  private String elapRedoWaitTime = "";

  /**
   * Both chart statements are stored and returned unchanged. They are separate from the new
   * statements that getQStatement and getMsgStatement build on each call.
   */
  private oracle.sysman.emSDK.chart.EmChartPreparedStatement queChartDataSource = null;
  private oracle.sysman.emSDK.chart.EmChartPreparedStatement msgChartDataSource = null;

  /**
   * Held by reference; the bean neither copies nor fills these lists.
   */
  private TxnList activeTxnList;
  private SplitMergeList splitMergeList;


  //  list of components for this capture
  private CaptureCompList captureCompList = null;

  //Capture Session Statistics
  private String sgaUsed = "";
  private String sgaAllocated = "";
  private String bytesOfRedoMined = "";
  private String sessionRestartSCN = "";
  private String startTime = "";

  // Extract Specific values
  private String spid = "";
  private String extractName = "";

  private String serverSID = "";
  private String serverSerialNum = "";
  private String serverSPID = "";

  //Capture Extract Statistics
  private String totalMessagesSent = "";
  private String sendTime = "";
  private String lastSendMessageNum = "";
  private String lastSendMessageCreateTime = "";
  private String elapsedSendTime = "";
  private String bytesSent = "";

  /**
   * Plain setter; nothing here links this statement to the query built by getQStatement.
   */
  public void setQueChartDataSource(oracle.sysman.emSDK.chart.EmChartPreparedStatement pDataSource)
  {
    queChartDataSource = pDataSource;
  }

  public oracle.sysman.emSDK.chart.EmChartPreparedStatement getQueChartDataSource()
  {
    return queChartDataSource;
  }

  public void setMsgChartDataSource(oracle.sysman.emSDK.chart.EmChartPreparedStatement pDataSource)
  {
    msgChartDataSource = pDataSource;
  }

  public oracle.sysman.emSDK.chart.EmChartPreparedStatement getMsgChartDataSource()
  {
    return msgChartDataSource;
  }

  public void setLocale(java.util.Locale locale)
  {
    this.locale = locale;
  }

  public java.util.Locale getLocale()
  {
    return locale;
  }

  public String getCaptureName()
  {
    return captureName;
  }

  public void setCaptureName(String pString)
  {
    captureName = pString;
  }

  public void setState(String pString)
  {
    state = pString;
  }

  public String getState()
  {
    return state;
  }

  public void setCaptureTime(String pString)
  {
    captureTime = pString;
  }

  public String getCaptureTime()
  {
    return captureTime;
  }

  public void setEnqueueTime(String pString)
  {
    enqueueTime = pString;
  }

  public String getEnqueueTime()
  {
    return enqueueTime;
  }

  public void setStartupTime(String pString)
  {
    startupTime = pString;
  }

  public String getStartupTime()
  {
    return startupTime;
  }

  public void setElapCapTime(String pString)
  {
    elapCapTime = pString;
  }

  public String getElapCapTime()
  {
    return elapCapTime;
  }

  public void setElapRulTime(String pString)
  {
    elapRulTime = pString;
  }

  public String getElapRulTime()
  {
    return elapRulTime;
  }

  public void setTotalMessagesCaptured(String pString)
  {
    totalMessagesCaptured = pString;
  }

  public String getTotalMessagesCaptured()
  {
    return totalMessagesCaptured;
  }

  public void setCapturedMessageNo(String pString)
  {
    capturedMessageNo = pString;
  }

  public String getCapturedMessageNo()
  {
    return capturedMessageNo;
  }

  public void setCapturedMessageCreateTime(String pString)
  {
    capturedMessageCreateTime = pString;
  }

  public String getCapturedMessageCreateTime()
  {
    return capturedMessageCreateTime;
  }

  public void setAvailableMessageNo(String pString)
  {
    availableMessageNo = pString;
  }

  public String getAvailableMessageNo()
  {
    return availableMessageNo;
  }

  public void setAvailableMessageCreateTime(String pString)
  {
    availableMessageCreateTime = pString;
  }

  public String getAvailableMessageCreateTime()
  {
    return availableMessageCreateTime;
  }

  public void setTotalMessageEnqd(String pString)
  {
    totalMessageEnqd = pString;
  }

  public String getTotalMessageEnqd()
  {
    return totalMessageEnqd;
  }

  public void setEnqdMessageNo(String pString)
  {
    enqdMessageNo = pString;
  }

  public String getEnqdMessageNo()
  {
    return enqdMessageNo;
  }

  public void setEnqdMessageCreateTime(String pString)
  {
    enqdMessageCreateTime = pString;
  }

  public String getEnqdMessageCreateTime()
  {
    return enqdMessageCreateTime;
  }

  /**
   * Null until setEMConnection is called. Both statement builders dereference it inside their try
   * blocks, so a missing connection turns into a caught exception and a null return.
   */
  private EMConnection emcon = null;

  public void setEMConnection(EMConnection pEMCon)
  {
    emcon = pEMCon;
  }

  public EMConnection getEMConnection()
  {
    return emcon;
  }

  /**
   * Builds a new statement on every call. It returns two sums for the buffered queue that
   * DBA_CAPTURE names for this capture: spilled messages, and messages still in memory. For
   * example, a spill sum of 5 and a message sum of 12 give 5 and 7. The statement is returned
   * unexecuted, so the caller must execute and close it.
   */
  public java.sql.PreparedStatement getQStatement()
  {
    java.sql.PreparedStatement qStatement = null;
    try
    {
      // The queue name and the queue owner are each found by a separate subquery on DBA_CAPTURE,
      // so the capture name is bound twice. Matching on the owner as well keeps two queues with
      // the same name under different schemas apart.
      qStatement = emcon.prepareStatement(" SELECT SUM(SPILL_MSGS),SUM(NUM_MSGS)-SUM(SPILL_MSGS) FROM V$BUFFERED_QUEUES WHERE QUEUE_NAME = (SELECT QUEUE_NAME FROM DBA_CAPTURE WHERE CAPTURE_NAME = ?) AND QUEUE_SCHEMA = (SELECT QUEUE_OWNER FROM DBA_CAPTURE WHERE CAPTURE_NAME = ?)");
      // Binds whatever captureName holds when the call is made. With the default "", the
      // subqueries match no capture.
      qStatement.setString(1, captureName);
      qStatement.setString(2, captureName);
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("CaptureStatsBean.getQStatsStmt() -> exception : " + ex.toString() );
      }
    }
    // Logs the result even when it is null, which is the only trace of a failure when debug is
    // off.
    if (s_log.isDebugEnabled())
    {
      s_log.debug("CaptureStatsBean.getQStatsStmt() -> qStatement : " + qStatement );
    }

    return qStatement;
  }

  /**
   * Builds a new statement with one placeholder for the capture name. It returns the current
   * database time as text together with this capture's cumulative captured and enqueued message
   * totals. DUAL has a single row, so joining it adds the time column without multiplying rows.
   * Failure handling matches getQStatement: exceptions are logged at debug, and null or a partly
   * bound statement is returned.
   */
  public java.sql.PreparedStatement getMsgStatement()
  {
    java.sql.PreparedStatement msgStatement = null;
    try
    {
      msgStatement = emcon.prepareStatement(" SELECT to_char(SYSDATE,'DD/MM/YYYY HH24:MI AM'), TOTAL_MESSAGES_CAPTURED,  TOTAL_MESSAGES_ENQUEUED FROM V$STREAMS_CAPTURE , DUAL WHERE CAPTURE_NAME = ? ");
      msgStatement.setString(1, captureName);
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("CaptureStatsBean.getMsgStatement() -> exception : " + ex.toString() );
      }
    }
    if (s_log.isDebugEnabled())
    {
      s_log.debug("CaptureStatsBean.getMsgStatement() -> msgStatement : " + msgStatement );
    }
    return msgStatement;
  }

  public void setMsgStatsDataSource(SimpleChartDataSource ds)
  {
    msgStatsDataSource = ds;
  }

  /**
   * Only logs entry at debug level and returns the stored source, which is null unless
   * setMsgStatsDataSource was called.
   */
  public SimpleChartDataSource getMsgStatsDataSource()
  {
     if (s_log.isDebugEnabled())
    {
      s_log.debug("CaptureStatsBean.getMsgStatsData() -> IN ");
    }
    return msgStatsDataSource;
  }

  public String getElapLCRTime()
  {
    return elapLCRTime;
  }

  public void setElapLCRTime(String pString)
  {
    elapLCRTime = pString;
  }

  public String getSessionID()
  {
    return sessionID;
  }

  public void setSessionID(String pString)
  {
    sessionID = pString;
  }

  public String getSessionIDUrl()
  {
    return sessionIDUrl;
  }

  public void setSessionIDUrl(String pString)
  {
    sessionIDUrl = pString;
  }

  public String getSerialNo()
  {
    return serialNo;
  }

  public void setSerialNo(String pString)
  {
    serialNo = pString;
  }

  public String getCaptureProcessNo()
  {
    return captureProcessNo;
  }

  public void setCaptureProcessNo(String pString)
  {
    captureProcessNo = pString;
  }

  /**
   * Looks up the "TITLE" key in the CaptureMsg bundle for the stored locale and appends ": " and
   * the capture name. For a capture named CAP1, the result is the localized label followed by ":
   * CAP1". With the default empty name the title ends in ": ". A missing key throws
   * MissingResourceException.
   */
  public String getTitle()
  {
    ResourceBundle rb = ResourceBundle.getBundle(CaptureMsg.class.getName(), locale);
    return rb.getString("TITLE") + ": " + getCaptureName();
  }

  public String getApplyName()
  {
    return applyName;
  }

  public void setApplyName(String pString)
  {
    applyName = pString;
  }

  public String getApplyNameUrl()
  {
    return applyNameUrl;
  }

  public void setApplyNameUrl(String pString)
  {
    applyNameUrl = pString;
  }

  public String getApplyDBLink()
  {
    return applyDBLink;
  }

  public void setApplyDBLink(String pString)
  {
    applyDBLink = pString;
  }

  public String getApplyDBLinkUrl()
  {
    return applyDBLinkUrl;
  }

  public void setApplyDBLinkUrl(String pString)
  {
    applyDBLinkUrl = pString;
  }

  public String getApplyMsgsSent()
  {
    return applyMsgsSent;
  }

  public void setApplyMsgsSent(String pString)
  {
    applyMsgsSent = pString;
  }

  public String getApplyBytesSent()
  {
    return applyBytesSent;
  }

  public void setApplyBytesSent(String pString)
  {
    applyBytesSent = pString;
  }

  public String getInstanceName()
  {
    return instanceName;
  }

  public void setInstanceName(String pString)
  {
    instanceName = pString;
  }

  /**
   * Returns the same list object that was set, or null if none was.
   */
  public TxnList getActiveTxnList()
  {
    return activeTxnList;
  }

  public void setActiveTxnList(TxnList txnList)
  {
    activeTxnList = txnList;
  }

  public SplitMergeList getSplitMergeList()
  {
    return splitMergeList;
  }

  public void setSplitMergeList(SplitMergeList splitMergeList)
  {
    this.splitMergeList = splitMergeList;
  }

  public void setElapENQTime(String pString)
  {
    elapENQTime = pString;
  }

  public String getElapENQTime()
  {
    return elapENQTime;
  }


  public void setElapPauseTime(String pString)
  {
    elapPauseTime = pString;
  }

  public String getElapPauseTime()
  {
    return elapPauseTime;
  }

  public void setElapRedoWaitTime(String pString)
  {
    elapRedoWaitTime = pString;
  }

  public String getElapRedoWaitTime()
  {
    return elapRedoWaitTime;
  }

  /**
   * Returns the component list as set, or null by default.
   */
  public CaptureCompList getCaptureCompList()
  {
    return captureCompList;
  }

  public void setCaptureCompList(CaptureCompList captureCompList)
  {
    this.captureCompList = captureCompList;
  }

  /**
   * The session statistics are stored as strings exactly as given, with no parsing or unit
   * conversion, so the caller decides their format.
   */
  public void setSgaUsed( String pString )
  {
    sgaUsed = pString;
  }

  public String getSgaUsed()
  {
    return sgaUsed;
  }

  public void setSgaAllocated( String pString )
  {
    sgaAllocated = pString;
  }

  public String getSgaAllocated()
  {
    return sgaAllocated;
  }

  public void setBytesOfRedoMined( String pString )
  {
    bytesOfRedoMined = pString;
  }

  public String getBytesOfRedoMined()
  {
    return bytesOfRedoMined;
  }

  public void setSessionRestartSCN( String pString )
  {

    sessionRestartSCN = pString;
  }

  public String getSessionRestartSCN()
  {
    return sessionRestartSCN;
  }

  public void setStartTime( String pString )
  {
    startTime = pString;
  }

  public String getStartTime()
  {
    return startTime;
  }

  /**
   * The extract and server process identifiers below follow the same pattern: each defaults to ""
   * and is overwritten by its setter with no checks.
   */
  public void setSpid( String input)
  {
    spid = input;
  }

  public String getSpid()
  {
    return spid;
  }

  public void setExtractName( String input)
  {
    extractName = input;
  }

  public String getExtractName()
  {
    return extractName;
  }

  public void setServerSID( String input)
  {
    serverSID = input;
  }

  public String getServerSID()
  {
    return serverSID;
  }

  public void setServerSerialNum( String input)
  {
    serverSerialNum = input;
  }

  public String getServerSerialNum()
  {
    return serverSerialNum;
  }

  public void setServerSPID( String input)
  {
    serverSPID= input;
  }

  public String getServerSPID()
  {
    return serverSPID;
  }

  /**
   * The send statistics are stored as given, and a null passed in is kept as null.
   */
  public void setTotalMessagesSent( String input)
  {
    totalMessagesSent= input;
  }

  public String getTotalMessagesSent()
  {
    return totalMessagesSent;
  }

  public void setSendTime( String input)
  {
    sendTime= input;
  }

  public String getSendTime()
  {
    return sendTime;
  }

  public void setLastSendMessageNum( String input)
  {
    lastSendMessageNum= input;
  }

  public String getLastSendMessageNum()
  {
    return lastSendMessageNum;
  }

  public void setLastSendMessageCreateTime( String input)
  {
    lastSendMessageCreateTime= input;
  }

  public String getLastSendMessageCreateTime()
  {
    return lastSendMessageCreateTime;
  }

  public void setElapsedSendTime( String input)
  {
    elapsedSendTime= input;
  }

  public String getElapsedSendTime()
  {
    return elapsedSendTime;
  }

  public void setBytesSent( String input)
  {
    bytesSent= input;
  }

  public String getBytesSent()
  {
    return bytesSent;
  }


}
