/*
 * Polls v$session_longops every 5 seconds on a separate connection for the progress of the
 * LogMiner query run by its WorkProcessingBean, and pushes time remaining and sofar/total to the
 * LogMinerBean. The query's session is identified by the main connection's SID and serial number,
 * captured in the constructor. The loop ends when the bean is done or cancelled; on cancel it
 * kills the main session and refreshes that connection. Once the loop has been entered, the
 * finally block closes its own connection and sets the bean's done flag.
 */
package oracle.sysman.emo.util.lm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

//works with WorkProcessingBean
class WorkerThread extends Thread
{
    WorkProcessingBean wpbean = null;
    /**
     * Shared by all instances and used only to give each worker a numeric name.
     */
    public static int threadCount = 0;
    PreparedStatement stmt = null;
    int m_timeRemaining = 0;

    EMConnection m_conn = null;

    private static final Category s_log = Category.getInstance("em.logminer");
    /**
     * SID and serial number of the main connection, used both to filter longops rows and to name
     * the session to kill.
     */
    int sid = 0;
    int sn = 0;

    public WorkerThread(WorkProcessingBean bean)
    {
        wpbean = bean;
        setName(String.valueOf(threadCount++));

        String connectionDescriptor = wpbean.getLogMinerBean().getConnectionDescriptor();
        EMCredential emCredential = wpbean.getLogMinerBean().getEMCredential();

        // A separate connection is needed because the main connection is occupied by the running
        // query.
        m_conn = LogMinerUtil.getNewConnection(connectionDescriptor, emCredential, null);
        sid = wpbean.getLogMinerBean().getConnection().getSID();
        sn = wpbean.getLogMinerBean().getConnection().getSessionSerialNumber();

        if (m_conn != null)
        try
        {
            // The subquery picks the row with the latest start_time for this session and
            // operation, so progress from an earlier query in the same session is not read.
            stmt = m_conn.prepareStatement("select time_remaining,sofar,totalwork from v$session_longops l "
                + " where opname='select from v$logmnr_contents' and sid=? and serial#=? and start_time=(select max(start_time)"
                + " from v$session_longops where opname=l.opname and sid=l.sid and serial#=l.serial#)");
            stmt.setString(1, Integer.toString(sid));
            stmt.setString(2, Integer.toString(sn));
            if (s_log.isDebugEnabled())
                s_log.debug("WPB.WT sid:" + sid + " sn: " + sn);
        }
        catch (SQLException e)
        {
            s_log.error("WPB.WT SQLException: " + e);
        }

    }

    public void getTimeRemaining()
    {
        ResultSet result = null;
        // stmt stays null when the connection or the prepare failed, and polling then does
        // nothing.
        if (stmt == null)
            return;
        try
        {
            result = stmt.executeQuery();
            if (result.next())
            {
                m_timeRemaining = result.getInt(1);
                long sofar = result.getLong(2);
                long total = result.getLong(3);
                // Convert this to units of recs?
                if (m_timeRemaining > 0)
                {
                    wpbean.m_logMinerBean.setTimeRemaining(m_timeRemaining);
                    wpbean.m_logMinerBean.updateProgress(sofar, total);
                }
                // Logs only until the first row marks time remaining as valid.
                if (s_log.isDebugEnabled() && (wpbean.m_logMinerBean.getTimeRemainingValid() == false))
                    s_log.debug("Worker Thread " + Thread.currentThread().getName() + " Time Rem: " + m_timeRemaining + " Sofar: " + sofar + " Total: " + total);
                wpbean.m_logMinerBean.setTimeRemainingValid(true);
            }
        }
        catch (SQLException e)
        {
            s_log.error("WPB.WT: getTimeRem: SQLException: " + e);
        }
        finally
        {
            JDBCUtil.close(result);
        }

    }

    public void run()
    {
        // Returns outside the try, so with no connection this thread does not set the done flag.
        if (m_conn == null)
            return;

        try
        {
            if (s_log.isDebugEnabled())
                s_log.debug("Worker Thread " + Thread.currentThread().getName() + " started");

            // Both flags are rechecked only between sleeps, so the loop may notice a change up to
            // 5 seconds late.
            while (wpbean.isProcessingDone() == false && wpbean.isProcessingCancelled() == false)
            {
                getTimeRemaining();
                try
                {
                    sleep(5000);
                }
                catch (InterruptedException ex3)
                {
                }
            }
            // The main session is killed only on cancel, not when the query finished normally.
            if (wpbean.isProcessingCancelled() == true)
                disconnectSess();
        }
        finally
        {
            JDBCUtil.close(m_conn, stmt);
            if (s_log.isDebugEnabled())
                s_log.debug("Worker Thread " + Thread.currentThread().getName() + " Done.");

            // On cancel this sets done, which makes WorkProcessingBean.run skip its own
            // repopulate.
            wpbean.setDoneProcessingFlag(true);
        }
    } // end run

    /**
     * Used to disconnect the logminer session
     */
    public void disconnectSess()
    {
        PreparedStatement stmt1 = null;
        EMConnection sess = null;
        try
        {
            // The session is named as 'sid,serial#', for example '123,45', and killed through the
            // worker's own connection.
            String sql = "alter system kill session '" + Integer.toString(sid) + "," + Integer.toString(sn) + "' immediate";
            if (s_log.isDebugEnabled())
                s_log.debug("Logminer: disconnecting session " + Integer.toString(sid) + "," + Integer.toString(sn));
            stmt1 = m_conn.prepareStatement(sql);
            stmt1.execute();
            if (s_log.isDebugEnabled())
                s_log.debug("Refreshing session.");

            sess = wpbean.getLogMinerBean().getConnection();
            sess.refresh();
        }
        catch (SQLException ex)
        {
            s_log.warn("DisconnectSession() SQLException: " + ex);
        }
        finally
        {
            JDBCUtil.close(stmt1);
        }

        // Called even when the kill failed; sess is still null if the exception came before the
        // main connection was fetched.
        LogMinerUtil.showConnInfo(sess);

        if (s_log.isDebugEnabled())
            s_log.debug("Logminer: Done disconnect.");
    }
} // end Class
