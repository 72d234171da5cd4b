/*
 * Finds, backs out and reports on committed Oracle transactions for a flashback transaction
 * backout, and keeps the outcome for later requests. The versions queries list candidate
 * transactions and skip those already flashed back. flashbackTxQuery loads the undo statements of
 * one transaction. processFlashback or processFlashbackNocascade then calls
 * DBMS_FLASHBACK.TRANSACTION_BACKOUT, stores an FtxResult and sets the in-transaction status.
 * processReport reads the backout report for the same xid and attaches it to that result.
 * m_ftxResult and m_optionCode are shared state, so the backout must run before processReport to
 * record the mode it used, and the backout code here issues no commit, leaving that to commit or
 * rollback.
 */
package oracle.sysman.emo.util.rec.ftx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CLOB;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.rec.ftb.FlashbackObject;
import oracle.sysman.emo.util.rec.ftb.TxnOperation;

import org.apache.log4j.Category;
import org.w3c.dom.Document;

public class FtxObject extends FlashbackObject {

  /**
   * Option flags, bound unchanged as the options argument of the backout call;
   * processFlashbackNocascade uses 3 first and 4 after a conflict.
   */
  public final static byte CODE_NOCASCADE    = 1; /* DBMS_FLASHBACK.NOCASCADE */
  public final static byte CODE_NOCASCADE_FORCE = 2; /* DBMS_FLASHBACK.NOCASCADE_FORCE */
  public final static byte CODE_NONCONFLICT_ONLY = 3; /* DBMS_FLASHBACK.NONCONFLICT_ONLY */
  public final static byte CODE_CASCADE      = 4; /* DBMS_FLASHBACK.CASCADE */

  public final static String REQUIRED_DB_VERSION = "11.1.0.0.0";

  /**
   * Outcome of the latest backout or report read; null until one runs, and set back to null by
   * rollback. isInTransaction, flashbackResultExist and the report getters all read it.
   */
  private FtxResult m_ftxResult = null;
  
  /**
   * Option code of the most recent executeFlashback call, which processReport records as the
   * backout mode; it is CODE_NOCASCADE until a backout runs.
   */
  private byte m_optionCode = 1;

  private static final Category s_log = Category.getInstance("em.util.rec");

  /**
   * Status starts at NONE and becomes IN_TRANSACTION after each backout that returns without an
   * exception.
   */
  public final static int FLASHBACKSTATUS_NONE = 0;
  public final static int FLASHBACKSTATUS_IN_TRANSACTION = 1;

  public ArrayList performQuery(EMConnection conn, String tableName, String whereClause, HttpServletRequest request) throws FtxException {

    // A null table is rejected here, while whereClause is passed on to FtxSQL as it is, null
    // included.
    if (tableName == null) throw new FtxException("table name null");

    // Builds the versions query with no explicit range; the two overloads below add a timestamp
    // range or an SCN range instead.
    String sql = FtxSQL.versionsQuery(tableName, whereClause);

    return performQuery(conn, sql, request);
  }

  public ArrayList performQuery(EMConnection conn, String tableName, String whereClause, GregorianCalendar startTime, GregorianCalendar endTime, HttpServletRequest request) throws FtxException {

    if (tableName == null) throw new FtxException("table name null");

    // Same as the unbounded form, but the query is limited by the two calendar times.
    String sql = FtxSQL.versionsQuery(tableName, whereClause, startTime, endTime);

    return performQuery(conn, sql, request);
  }

  public ArrayList performQuery(EMConnection conn, String tableName, String whereClause, long startSCN, long endSCN, HttpServletRequest request) throws FtxException {

    if (tableName == null) throw new FtxException("table name null");

    // Same as the unbounded form, but the query is limited by the two SCNs.
    String sql = FtxSQL.versionsQuery(tableName, whereClause, startSCN, endSCN);

    return performQuery(conn, sql, request);
  }

  /**
     Each returned row is a String[3]: xid, the second query column and the
     formatted start time. Transactions already flashed back are skipped.
   */
  public ArrayList performQuery(EMConnection conn, String sqlStr, HttpServletRequest request) throws FtxException {

    if (s_log.isDebugEnabled()) {
      s_log.debug("sqlStr=" + sqlStr);
    }
    ArrayList resultList = new ArrayList();

    // The xids already flashed back are fetched once, before the query runs, and each row's xid is
    // checked against this list.
    List doneList = FtxUtil.getFlashbackedXids(conn);

    NLSUtil.getBundle(RecoveryMsg.class.getName(), request);
    // Start times are formatted in the requester's locale, with MEDIUM date and MEDIUM time
    // styles.
    Locale locale = request.getLocale();

    PreparedStatement stmt = null;
    ResultSet result = null;

    try {
      stmt = conn.prepareStatement(sqlStr);
      result = stmt.executeQuery();
      String[] values = null;
      while(result.next()) {
        values = new String[3];

        String xid = result.getString(1);
        values[0] = xid;

        String txType = result.getString(2);
        values[1] = txType;

        Date time1 = result.getTimestamp(3);
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
        String verStartTime = df.format(time1);
        s_log.debug("time1=" + time1 + ", verStartTime=" + verStartTime);
        values[2] = verStartTime;

        // already flashed back transactions are not listed
        if (FtxUtil.existInList(doneList, xid)) {
          s_log.debug("skip txn");
          continue;
        }

        resultList.add(values);
      }
    } catch (SQLException e) {
      throw new FtxException(e);
    } finally {
      // Closes the statement and result set whether the loop finished or threw.
      JDBCUtil.close(stmt, result);
    }

    return resultList;
  }

  public TxDetails flashbackTxQuery(EMConnection conn, String xid, Locale locale) throws FtxException {

    // HEXTORAW turns the bound string into the RAW value held in the xid column, so xid must be
    // passed as hexadecimal text.
    String sql = "SELECT logon_user, start_scn, commit_scn, start_timestamp, commit_timestamp, operation, table_owner, table_name, undo_sql FROM flashback_transaction_query WHERE xid = HEXTORAW(?)";

    if (s_log.isDebugEnabled()) {
      s_log.debug("xid=" + xid + ", sql=" + sql);
    }

    PreparedStatement stmt = null;
    ResultSet result = null;

    try {
      stmt = conn.prepareStatement(sql);
      ((OraclePreparedStatement)stmt).setDisableStmtCaching(true);
      stmt.setString(1, xid);

      result = stmt.executeQuery();
      ArrayList operations = new ArrayList();
      String logonUser = null;
      long startScn = 0;
      long commitScn = 0;
      String startTime = null;
      String commitTime = null;
      // bSet records that the transaction-wide columns (user, SCNs and timestamps) have been
      // copied; they are taken once, from the first row that has undo SQL.
      boolean bSet = false;

      while (result.next()) {
        String undoSQL = result.getString(9);
        // A row without undo SQL adds no operation and is not used for the header fields. If every
        // row lacks it, the TxDetails has a null user and times, zero SCNs and an empty operation
        // list.
        if (undoSQL == null) {
          s_log.debug("undo sql null - continue");
          continue;
        }

        if (!bSet) {
          logonUser = result.getString(1);
          startScn = result.getLong(2);
          commitScn = result.getLong(3);

          Date time1 = result.getTimestamp(4);
          Date time2 = result.getTimestamp(5);
          s_log.debug("time1=" + time1 + ", time2=" + time2);
          DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
          startTime = df.format(time1);
          commitTime = df.format(time2);

          bSet = true;
        }

        String operation = result.getString(6);
        String tableOwner = result.getString(7);
        String tableName = result.getString(8);

        operations.add(new TxnOperation(operation, tableOwner, tableName, undoSQL));
      }

      TxDetails tx = new TxDetails(xid, logonUser, startScn, commitScn, startTime, commitTime, operations);

      return tx;
    } catch (SQLException e) {
      throw new FtxException(e);
    } finally {
      JDBCUtil.close(stmt, result);
    }

  }

  public boolean flashbackResultExist(String xid, byte optCode) throws FtxException {

    if (m_ftxResult == null) {
      throw new FtxException("Flashback result null");
    }

    byte resCode = m_ftxResult.getRecoveryOptionCode();
    // True only when a stored result exists for the same xid and its option code equals optCode; a
    // null xid gives false. Example: a result for xid X with code 3 answers true for (X, 3) and
    // false for (X, 4).
    if (xid != null && xid.equals(m_ftxResult.getXid()) && optCode == resCode) {
      return true;
    }

    return false;
  }

  public void processFlashback(EMConnection conn, String xid, byte optCode, long startScn) throws SQLException {

    // Runs the backout with the caller's option exactly; a SQLException leaves both m_ftxResult
    // and the status as they were.
    m_ftxResult = executeFlashback(conn, xid, optCode, startScn);
    setFlashbackStatus(FLASHBACKSTATUS_IN_TRANSACTION);
  }

  public boolean processFlashbackNocascade(EMConnection conn, String xid, byte optCode, long startScn) throws SQLException {

    if (s_log.isDebugEnabled()) {
      s_log.debug("always do nonconflictonly as default option");
    }

    try {
      // The backout is first tried with CODE_NONCONFLICT_ONLY, whatever option the caller passes.
      m_ftxResult = executeFlashback(conn, xid, CODE_NONCONFLICT_ONLY, startScn);
      setFlashbackStatus(FLASHBACKSTATUS_IN_TRANSACTION);

      return true;
    } catch (SQLException e) {
      // Only an error whose stack trace text contains "conflicts" leads to the retry, and any
      // other SQLException is rethrown. If the CODE_CASCADE retry fails too, its exception
      // propagates, so the method never returns false.
      boolean nonconflict = isNonconflictError(e);
      if (!nonconflict) {
        throw e;
      }

      /* On a conflict, retry with a cascading backout */
      if (s_log.isDebugEnabled()) {
        s_log.debug("3. nonconflict failed. we try cascade");
      }

      // This sets m_optionCode to CODE_CASCADE, so a later processReport records mode 4 for this
      // backout.
      m_ftxResult = executeFlashback(conn, xid, CODE_CASCADE, startScn);
      setFlashbackStatus(FLASHBACKSTATUS_IN_TRANSACTION);

      return true;
    }

  }

  private FtxResult executeFlashback(EMConnection conn, String xid, byte opt, long startScn) throws SQLException {

    if (s_log.isDebugEnabled()) {
      s_log.debug("xid=" + xid + ", opt=" + opt + ", startScn=" + startScn);
    }

    // The date format is set on this connection's session before the call and stays in effect for
    // the rest of that session.
    setNlsDateFormat(conn);
    // Remembered so that processReport can tag the report it reads after this call returns.
    m_optionCode = opt;
    
    // The xid is wrapped in a one-element SYS.XID_ARRAY because the procedure takes an array of
    // transaction ids.
    String[] xids = { xid };

    ArrayDescriptor arrDesc = ArrayDescriptor.createDescriptor("SYS.XID_ARRAY", conn);

    ARRAY xidArray = new ARRAY(arrDesc, conn, xids);

    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement)conn.prepareCall
        ("begin\n dbms_flashback.transaction_backout(1,?,?,?);\n end;\n");
      /*
         * first parameter : one xid at a time, passed as a one element array
         * OPTION_FLAGS     : DBMS_FLASHBACK.NOCASCADE( 1 ), DBMS_FLASHBACK.NOCASCADE_FORCE( 2 ) , DBMS_FLASHBACK.NONCONFLICT_ONLY( 3 ), DBMS_FLASHBACK.CASCADE( 4 )
         * SCN  start SCN
         */

      stmt.clearParameters();
      stmt.setARRAY(1, xidArray);
      stmt.setByte(2, opt);
      stmt.setLong(3, startScn);
      boolean executed = stmt.execute();

      s_log.debug("### why false - after execute: b=" + executed);
      
      // Reaching this line means execute() raised no SQLException. Its boolean only says whether a
      // result set came back, which an anonymous PL/SQL block does not produce, so success does
      // not rest on it.
      FtxResult res = new FtxResult(xid);
      res.setSucceed(true);

      return res;
    } finally {
      JDBCUtil.close(stmt);
    }

  }

  private void setNlsDateFormat(EMConnection conn) throws SQLException {

    String sql = "ALTER SESSION SET nls_date_format='YYYY-MON-DD HH24:MI:SS'";

    PreparedStatement stmt = null;
    try {
      stmt = conn.prepareCall(sql);
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  public void processReport(EMConnection conn, String xid) throws SQLException, FtxException {
    // Uses the option code of the latest executeFlashback on this object, or CODE_NOCASCADE if
    // none has run.
    executeGetReport(conn, xid, m_optionCode);
  }

  private void executeGetReport(EMConnection conn, String xid, byte optCode) throws SQLException, FtxException {
    
    Reader reportReader = null;

    // The subquery finds the compensating transaction recorded for xid, and the outer query
    // fetches that transaction's report. If the state view holds more than one distinct
    // compensating xid, the single-row subquery raises an SQLException.
    String sql = "SELECT xid_report, compensating_xid FROM user_flashback_txn_report WHERE compensating_xid = (SELECT UNIQUE compensating_xid FROM user_flashback_txn_state WHERE xid = HEXTORAW(?))";
    PreparedStatement stmt = null;
    ResultSet result = null;

    StringBuffer buff = new StringBuffer();
    BufferedReader reader = null;
    
    try {
      stmt = conn.prepareStatement(sql);
      ((OraclePreparedStatement)stmt).setDisableStmtCaching(true);
      
      stmt.setString(1, xid);
                
      result = stmt.executeQuery();
      // Only the first report row is read. With no row, m_ftxResult is left untouched and only an
      // error is logged.
      if (result.next()) {
      CLOB clob = (CLOB) result.getObject(1);
        reportReader = clob.getCharacterStream();
        
        try{
          // readLine drops line terminators, so the report lines are joined with no separator
          // before the XML is parsed.
          reader = new BufferedReader(reportReader);
          String line = reader.readLine();
          while (line != null) {
            buff.append(line);
            line = reader.readLine();
          }                
          reader.close();        
        }  
        catch(IOException ioe)
        {
          s_log.error("io err", ioe);
          // The IOException is logged and replaced by an FtxException that carries only a message.
          throw new FtxException("io err");
        }
        
        String reportStr = buff.toString();
        
        Document doc = FtxUtil.xmlToDom(reportStr);                
        
        // take the compensating xid from the query, not from the report string
        String cxid = result.getString(2);
        // Building the FtxReport parses the DOM into the XIDNode tree at once, so a malformed
        // report fails here with an FtxException.
        FtxReport report = new FtxReport(xid, doc, cxid);
        // A result is created when none exists, so the report can be attached even when no backout
        // ran through this object.
        if (m_ftxResult == null) {
          m_ftxResult = new FtxResult(xid);
        }
        m_ftxResult.setReport(report);        
        m_ftxResult.setCompensatingXid(cxid);
        m_ftxResult.setBackoutMode(optCode);
        m_ftxResult.setSucceed(true);
      }
      else
      {
        s_log.error("result not available");
      }
      
    } finally {
      JDBCUtil.close(stmt, result);
    }
  } 

  public void commit(EMConnection conn) throws SQLException {
    conn.commit();
  }

  public void rollback(EMConnection conn) throws SQLException {

    // Rollback runs only while isInTransaction holds; otherwise the call just logs and returns.
    if (!isInTransaction()) {
      s_log.debug("not in a transaction - cannot rollback");
      return;
    }

    conn.rollback();
    // Clearing the result makes later isInTransaction calls return false and the report getters
    // return null.
    m_ftxResult = null;

  }

  public boolean isInTransaction() {

    // All three must hold: a stored result, its succeed flag set, and the status IN_TRANSACTION.
    if (m_ftxResult == null) {
      s_log.debug("ftxreport null - return false");
      return false;
    }

    if (!m_ftxResult.getSucceed()) {
      s_log.debug("flashback not succeeded - return false");
      return false;
    }

    if (getFlashbackStatus() != FLASHBACKSTATUS_IN_TRANSACTION) {
      s_log.debug("status is not in trans - return false");
      return false;
    }

    return true;
  }

  public boolean isNocascadeConflict(SQLException e) {

    String msg = FtxException.getStackTraceMsg(e);
    // A substring test on the whole stack trace text of e rather than on its error code.
    return msg != null && msg.indexOf("ORA-55504") >= 0;
  }

  public boolean isNonconflictError(SQLException e) {

    String msg = FtxException.getStackTraceMsg(e);

    // A plain substring test: any message containing "conflicts" counts, whatever its error code.
    boolean conflicts = msg != null && msg.indexOf("conflicts") >= 0;

    if (s_log.isDebugEnabled()) {
      s_log.debug("b=" + conflicts + ", msg=" + msg);
    }

    return conflicts;

  }

  public FtxResult getResult() {
    return m_ftxResult;
  }

  public FtxReport getReport() {
    return m_ftxResult == null ? null : m_ftxResult.getReport();
  }

  public List getUndoSqlObjs() throws FtxException {

    FtxReport report = getReport();

    if (report != null) {
      XIDNode node = report.getRootXIDNode();

      // Null when there is no report or the report has no root node.
      return node == null ? null : node.getUndoSqlObjs();
    }

    return null;
  }
  /* xidNode methods */
  public XIDNode getRootXIDNode() throws FtxException {

    FtxReport report = getReport();

    return report == null ? null : report.getRootXIDNode();
  }

  public XIDNode getXIDNode(String xid) throws FtxException {
    FtxReport report = getReport();

    return report != null ? report.getXIDNode(xid) : null;
  }

  /**
   * Initialised to NONE when the object is built, although it is declared below the methods.
   */
  private int m_flashbackStatus = FLASHBACKSTATUS_NONE;

  public int getFlashbackStatus() {
    return m_flashbackStatus;
  }

  private void setFlashbackStatus(int status) {
    m_flashbackStatus = status;
  }

  private ProcessBean m_processBean = null;

  public ProcessBean getProcessBean() {
    return m_processBean;
  }

  public void setProcessBean(ProcessBean bean) {
    m_processBean = bean;
  }

}
