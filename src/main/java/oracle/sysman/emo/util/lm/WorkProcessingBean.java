/*
 * Runs a LogMiner query on its own thread and groups the rows of v$logmnr_contents into
 * transactions on the shared LogMinerBean. run calls initializeLogMinerTxns, which first starts a
 * daemon WorkerThread to poll query progress, then streams rows into a list and a hash table keyed
 * by each XID's string value. When the query ends, run repopulates the two transaction data
 * sources unless the done flag is already set. cancelProcessing is meant to be called from another
 * thread: it sets the cancel flag, which stops the fetch loop and the worker's polling, then
 * repopulates the data sources itself. The two volatile flags are the only coordination between
 * the three threads.
 */
package oracle.sysman.emo.util.lm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.db.util.lm.LogMinerTxnDS;
import oracle.sysman.db.util.lm.LogMinerTxnDSAll;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * One instance serves one LogMinerBean; run performs the whole load once, and the counters below
 * are never reset.
 */
public class WorkProcessingBean extends Thread
{

    /**
     * numTxns is the live transaction count shown while mining, numRecs counts every fetched row,
     * and numRemoved counts both COMMIT rows with no known transaction and transactions removed
     * once they became empty.
     */
    int numTxns = 0;
    int numRecs = 0;
    int numRemoved = 0;

    /**
     * Volatile because the cancelling thread and the WorkerThread write these flags while the
     * fetch loop and the polling loop read them.
     */
    private volatile boolean cancelledProcessing = false;
    private volatile boolean doneprocessing = false;
    /**
     * Kept as fields rather than locals so that handleClose and the finally block in
     * initializeLogMinerTxns can close whatever statement is open at the time.
     */
    PreparedStatement querystmt = null;
    OracleResultSet rs = null;
    private String m_origName;
    public LogMinerBean m_logMinerBean = null;

    private static final Category s_log = Category.getInstance("em.logminer");

    public WorkProcessingBean(LogMinerBean bean, String name)
    {
        m_logMinerBean = bean;
        m_origName = name;
        // The worker thread reuses m_origName with a "-WT" suffix, so both threads of one load
        // share a recognizable prefix in logs.
        setName(m_origName + "-WPB");
    }

    /**
     * Returns the LogMiner bean served by this Thread.
     * @return LogMinerBean
     */
    public LogMinerBean getLogMinerBean()
    {
        return m_logMinerBean;
    }

    /**
     * Closes the query statement and result set.
     */
    public void handleClose()
    {
        try
        {
            JDBCUtil.close(querystmt, rs);
            querystmt = null;
            rs = null;
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Query has completed.
     */
    public boolean isDoneProcessing()
    {
        // Returns the same flag as isProcessingDone.
        return doneprocessing;
    }

    /**
     * Runs the query in a non-gui thread
     */
    public void run()
    {
        // Initialize screen and set up lists.
        try
        {
            // Blocks until every row is read, the record limit is hit or the query is cancelled.
            initializeLogMinerTxns();

            // Before this point the done flag is set only by the worker thread's finally block,
            // which runs once its polling loop stops, as after a cancel; in that case
            // cancelProcessing performs the populate calls and they are skipped here.
            if (!isProcessingDone())
            {
                // Sort/display by default which is first time.
                LogMinerTxnDS ds = m_logMinerBean.getLogMinerTxnDataSource();

                if (s_log.isDebugEnabled())
                    s_log.debug("Populating txn summ");
                // A null filter shows every transaction, and resetting the first visible row
                // scrolls the view back to the top of the fresh data.
                ds.setFilter(null);
                ds.populate();
                ds.getLogMinerTxnUI().setIndexOfFirstVisibleRow(0);

                LogMinerTxnDSAll xall = m_logMinerBean.getLogMinerTxnDataSourceAll();

                if (s_log.isDebugEnabled())
                    s_log.debug("Populating Sql Redo");
                xall.setFilter(null);
                xall.populate();
                xall.getLogMinerTxnUIAll().setIndexOfFirstVisibleRow(0);

            } // done not cancelled
        }
        catch (Exception ex)
        {
            LogMinerUtil.logStackTrace(ex);
        }
        if (s_log.isDebugEnabled())
        {
            DateFormat df2 = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, m_logMinerBean.getLocale());
            s_log.debug(" done "
                + " at " + df2.format(new Date()));
        }
        // Reached even after an exception, because the catch above swallows it; setting the flag
        // also ends the WorkerThread's polling loop within one sleep of 5 seconds.
        setDoneProcessingFlag(true);
    }

    public void setDoneProcessingFlag(boolean s)
    {
        doneprocessing = s;
    }

    public void setProcessingCancelled(boolean s)
    {
        cancelledProcessing = s;
    }

    /**
     * @return is the search query done?
     */
    public boolean isProcessingDone()
    {
        return doneprocessing;
    }

    /**
     * @return is the query cancelled?
     */
    public boolean isProcessingCancelled()
    {
        return cancelledProcessing;
    }

    /**
     * Cancels the query.
     */
    public void cancelProcessing()
    {
        if (s_log.isDebugEnabled())
            s_log.debug("Thread: " + Thread.currentThread().getName() + "cancelling query");

        // The flag is set first so the fetch loop stops before its next row, and setNumRecs then
        // totals the counts reached so far.
        setProcessingCancelled(true);
        setNumRecs();
        m_logMinerBean.updateSummary();//get correct count of information

        // The list is null only until initializeLogMinerTxns has started, so nothing is populated
        // when cancel arrives before any load began.
        if (m_logMinerBean.m_logMinerTxns != null)
        {
            try
            {
                LogMinerTxnDS ds = m_logMinerBean.getLogMinerTxnDataSource();

                if (s_log.isDebugEnabled())
                    s_log.debug("Populating txns on disc.");
                ds.setFilter(null);
                ds.populate();
                ds.getLogMinerTxnUI().setIndexOfFirstVisibleRow(0);

                LogMinerTxnDSAll xall = m_logMinerBean.getLogMinerTxnDataSourceAll();

                if (s_log.isDebugEnabled())
                    s_log.debug("Populating Sql Redo on disc");
                xall.setFilter(null);
                xall.populate();
                xall.getLogMinerTxnUIAll().setIndexOfFirstVisibleRow(0);

            }
            catch (Exception e)
            {
                // Logged and not rethrown, so a failed repopulate still lets cancel finish.
                s_log.error("Cancel populate Exception: " + e);
            }
        }
        if (s_log.isDebugEnabled())
            s_log.debug("Thread: " + Thread.currentThread().getName() + "done flag set.");
    }

    /**
     * Loads all the data.
     */
    public void initializeLogMinerTxns()
    {

        // Started before the query so it can read v$session_longops while the main connection is
        // busy; as a daemon it does not keep the JVM running.
        WorkerThread wk = new WorkerThread(this);
        wk.setDaemon(true);
        wk.setName(m_origName + "-WT");
        wk.start();

        LogMinerTxn txn = null;
        LogMinerRec rec = null;
        boolean fetchSizeBumped = false;
        EMConnection sess = m_logMinerBean.getConnection();
        // A new list and hash table are created on each call: the list keeps transactions in the
        // order first seen, and the hash finds one by XID string.
        m_logMinerBean.m_logMinerTxns = new ArrayList();
        m_logMinerBean.txnhash = new Hashtable();

        try
        {
            if (s_log.isDebugEnabled())
            {
                DateFormat df2 = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, m_logMinerBean.getLocale());
                s_log.debug("Starting query at " + df2.format(new Date()));
                s_log.debug("query using " + "select " + "xid, "
                    + " timestamp, " + "username, " + "operation, " + "seg_owner, " + "table_name, " + "sql_redo, " + "session_info, " + "scn, " + "start_scn, "
                    + "commit_scn, " + "start_timestamp, " + "commit_timestamp " + "from v$logmnr_contents ");
                s_log.debug("whereClause : " + m_logMinerBean.getWhereClause());
                s_log.debug("Initial Mem (KB):  Free: " + Runtime.getRuntime().freeMemory() / 1024 + " Total: " + Runtime.getRuntime().totalMemory() / 1024);
            }

            // note - scrollable PrepStmt maintains a copy of the whole results set in memory so go with
            // forward only instead (has to go back to the db to get each record)
            querystmt = sess.prepareStatement(
                "select "
                    + "xid, "
                    + " timestamp, "
                    + "username, "
                    + "operation, "
                    + "seg_owner, "
                    + "table_name, "
                    + "sql_redo, "
                    + "session_info, "
                    + "scn, "
                    + "start_scn, "
                    + "commit_scn, "
                    + "start_timestamp, "
                    + "commit_timestamp "
                    + "from v$logmnr_contents "
                    + m_logMinerBean.getWhereClause(),
                ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

            // The default fetch size is read only for logging.
            int origFS = querystmt.getFetchSize();
            if (s_log.isDebugEnabled())
                s_log.debug("Default fetchsize : " + origFS + "... Setting fetch size to 1.");
            // Starting at 1 lets the first rows arrive without waiting for a larger batch; the
            // loop raises it to 20 once numRecs passes 50, i.e. on the 51st row.
            querystmt.setFetchSize(1);

            oracle.jdbc.OraclePreparedStatement opstmt = (oracle.jdbc.OraclePreparedStatement)querystmt;
            // Statement caching is disabled for this statement.
            opstmt.setDisableStmtCaching(true);

            // Execute and return result set
            rs = (OracleResultSet)querystmt.executeQuery();

            if (s_log.isDebugEnabled())
            {
                DateFormat df2 = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, m_logMinerBean.getLocale());
                s_log.debug("Done query at " + df2.format(new Date()));
            }

            // Cancel is tested before each next(), so a cancel takes effect after the row in
            // progress is processed.
            while ((isProcessingCancelled() == false) && rs.next())
            {
                numRecs++;
                // Have a record;  read in and process it.
                rec = new LogMinerRec();
                // Columns 3, 8 and 10 to 13 are not read here; the result set itself is passed to
                // addRec while positioned on this row.
                RAW xid = rs.getRAW(1);
                rec.setTime(rs.getTimestamp(2));
                rec.setOper(rs.getString(4));
                rec.setTableOwner(rs.getString(5));
                rec.setTableName(rs.getString(6));
                rec.setSQLRedo(rs.getString(7));
                rec.setSCN(rs.getString(9));

                txn = (LogMinerTxn)m_logMinerBean.txnhash.get(xid.stringValue());
                if (txn == null)
                {
                    // Before you go creating something lets see if it is a commit
                    // and throw the info away.  AddRec should do that, but it doesn't
                    if (rec.getOper().equals("COMMIT"))
                        numRemoved++;
                    else
                    {

                        txn = new LogMinerTxn();
                        txn.setXID(xid); // time, username etc is already set from addrec
                        txn.addRec(rec, rs, false);
                        m_logMinerBean.txnhash.put(xid.stringValue(), txn);
                        m_logMinerBean.m_logMinerTxns.add(txn);
                        numTxns++;
                    } //end if (rec.getOper()
                } //end if txn == null
                else
                {
                    txn.addRec(rec, rs, false);
                    // If addRec leaves the transaction empty, it leaves both the list and the
                    // hash, so a later row with the same XID starts a new transaction.
                    if (txn.emptyTxn())
                    {
                        m_logMinerBean.m_logMinerTxns.remove(txn);
                        m_logMinerBean.txnhash.remove(xid.stringValue());
                        numTxns--;
                        numRemoved++;
                    }
                    // Logs large transactions only at multiples of 10000 records: 20000 logs,
                    // 20001 does not.
                    if (s_log.isDebugEnabled() && (txn.getNumRecs() >= 10000))
                    {
                        int num = txn.getNumRecs();
                        int xmod = 10000;
                        if ((num % xmod) == 0)
                        {
                            if (s_log.isDebugEnabled())
                                s_log.debug("Large txn " + txn.getXIDStr() + " " + num);
                        }
                    }
                } //end txn !=null

                // Updated on every row so the displayed count follows the mining as it happens.
                m_logMinerBean.setNumTransactions(numTxns);

                if (fetchSizeBumped == false)
                {
                    if (numRecs > 50)
                    {
                        if (s_log.isDebugEnabled())
                            s_log.debug("Setting fetch size to 20");
                        rs.setFetchSize(20);
                        fetchSizeBumped = true;
                    }
                }

                if (s_log.isDebugEnabled())
                {
                    if ((numRecs % 50000) == 0)
                        s_log.debug("Records Mined : " + numRecs + " Free Mem: " + Runtime.getRuntime().freeMemory() / 1024 + " Total Mem: " + Runtime.getRuntime().totalMemory() / 1024);
                }
                // The row that takes numRecs past the limit is still added; with a limit of 1000
                // the loop stops after the 1001st row, recording that row's time and its
                // transaction's start SCN as the new start point.
                if (numRecs > m_logMinerBean.getMaxRecords())
                {
                    m_logMinerBean.setNewStartTime(rec.getTime().getTime(), txn.getStartSCN());//record at what time the problem occurred

                    Object[] args = {m_logMinerBean.getDateTimeFormat().format(rec.getTime())};

                    String info = m_logMinerBean.getMessageBundle().getString("MAX_RECORDS") + " "
                    + MessageFormat.format(m_logMinerBean.getMessageBundle().getString("LAST_TIMESTAMP"), args);
                    m_logMinerBean.setInfoText(info);

                    break;
                }
            } // end of while

            // lets be nice and close the ResultSet & PreparedStatement objects
            JDBCUtil.close(querystmt, rs);

            // End the LogMiner session to release its resources.
            querystmt = sess.prepareStatement("begin dbms_logmnr.end_logmnr; end;");
            // Assigning the end_logmnr statement and its result to the fields lets the finally
            // block close them as well.
            rs = (OracleResultSet)querystmt.executeQuery();
            if (s_log.isDebugEnabled())
                s_log.debug("LogMiner session ended...");

        } // end outer try.
        catch (Exception ex1)
        {
            int sqlCode = 0;
            String msg = ex1.getMessage();
            if (msg == null)
                msg = ex1.toString();

            if (ex1 instanceof SQLException)
            {
                SQLException sql = (SQLException)ex1;
                sqlCode = sql.getErrorCode();
            }

            // Exceptions are logged as warnings and their message is passed to checkConnection
            // with false; other Throwables are logged as errors with a stack trace; in neither
            // case is anything rethrown.
            s_log.warn("LogMiner Exception: " + msg);
            m_logMinerBean.checkConnection(ex1.getMessage(), false);
        }
        catch (Throwable ex2)
        {
            String msg = ex2.getMessage();
            if (msg == null)
                msg = ex2.toString();

            s_log.error("LogMiner Exception: " + msg);
            LogMinerUtil.logStackTrace(ex2);

        }
        finally
        {
            if (s_log.isDebugEnabled())
                s_log.debug("closing statement");
            //lets be nice and close the ResultSet & PreparedStatement objects
            JDBCUtil.close(querystmt, rs);
            // Nulled so a later handleClose finds nothing left to close.
            querystmt = null;
            rs = null;
        }
        // Runs after success, the record limit, cancel or failure alike, since every exception is
        // caught above.
        setNumRecs();
        m_logMinerBean.updateSummary();//get correct count of information
    }

    public void setNumRecs()
    {
        if (m_logMinerBean != null)
        {
            // Counts zero transactions when the list was never created.
            int txns = (m_logMinerBean.m_logMinerTxns != null) ? m_logMinerBean.m_logMinerTxns.size() : 0;
            if (s_log.isDebugEnabled())
                s_log.debug("Mined " + txns + " txns, " + numRecs + " actual records, Max Est. Time: " + m_logMinerBean.m_maxTimeRemaining);
            if (s_log.isDebugEnabled())
                s_log.debug("Empty txns removed : " + numRemoved);
            // Subtracts two per removed entry: 500 rows with 20 removed give 500 - 40 = 460 as the
            // total records.
            numRecs = numRecs - (numRemoved * 2);
            m_logMinerBean.setTotalRecords(numRecs);
            if (s_log.isDebugEnabled())
                s_log.debug("Final Mem (KB) : Free: " + Runtime.getRuntime().freeMemory() / 1024 + " Total: " + Runtime.getRuntime().totalMemory() / 1024);

            m_logMinerBean.setCurrentTimestamp(false);

        }
    } //end method

} // end class
