package oracle.sysman.db.dg.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * The last transaction that stopped SQL Apply on a logical standby database. It is read from
 * DBA_LOGSTDBY_EVENTS when the standby's details are loaded (DBInfo puts it on the request as
 * "failedTxnBean"), and skipTransaction tells SQL Apply to skip it and starts apply again.
 */
public class LsbySkipTxn
{
    private static final String FAILED_TXN_SQL =
        "SELECT xidusn, xidslt, xidsqn, status, event FROM ( "
      + "SELECT xidusn, xidslt, xidsqn, status, event FROM dba_logstdby_events "
      + "WHERE status_code IS NOT NULL AND xidusn IS NOT NULL ORDER BY event_time DESC ) "
      + "WHERE ROWNUM = 1";

    private static final String SKIP_TXN_SQL =
        "BEGIN DBMS_LOGSTDBY.SKIP_TRANSACTION(?, ?, ?); END;";

    private static final String START_APPLY_SQL =
        "ALTER DATABASE START LOGICAL STANDBY APPLY IMMEDIATE";

    private final DBInfo m_dbInfo;
    private final ConfigBean m_configBean;

    private boolean m_showFailedTxn = false;
    private long m_xidusn;
    private long m_xidslt;
    private long m_xidsqn;
    private String m_status = null;
    private String m_event = null;

    public LsbySkipTxn(DBInfo dbInfo, ConfigBean configBean)
    {
        m_dbInfo = dbInfo;
        m_configBean = configBean;
        loadFailedTxn();
    }

    private Connection getConnection()
    {
        PageInfo pageInfo = (m_configBean == null) ? null : m_configBean.getPageInfo();
        return ConnectionUtil.getDBConnection(pageInfo, m_configBean, m_dbInfo);
    }

    /**
     * Reads the last failed transaction of the standby, if any.
     */
    private void loadFailedTxn()
    {
        m_showFailedTxn = false;
        Connection conn = getConnection();
        if (conn == null)
            return;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement(FAILED_TXN_SQL);
            rs = stmt.executeQuery();
            if (rs.next())
            {
                m_xidusn = rs.getLong(1);
                m_xidslt = rs.getLong(2);
                m_xidsqn = rs.getLong(3);
                m_status = rs.getString(4);
                m_event = rs.getString(5);
                m_showFailedTxn = true;
            }
        }
        catch (SQLException e)
        {
            StandbyUtil.logger.error("LsbySkipTxn: cannot read the failed transaction " + e);
        }
        finally
        {
            close(rs, stmt);
        }
    }

    /**
     * True when a failed transaction stopped SQL Apply and can be skipped.
     */
    public boolean getShowFailedTxn()
    {
        return m_showFailedTxn;
    }

    /** The failed transaction's id, as usn.slot.sequence. */
    public String getTransactionId()
    {
        return m_xidusn + "." + m_xidslt + "." + m_xidsqn;
    }

    public String getStatus()
    {
        return m_status;
    }

    public String getEvent()
    {
        return m_event;
    }

    /**
     * Skips the failed transaction and starts SQL Apply again. A failure is logged and leaves
     * the transaction shown as failed.
     */
    public void skipTransaction()
    {
        if (!m_showFailedTxn)
            return;
        Connection conn = getConnection();
        if (conn == null)
        {
            StandbyUtil.logger.error("LsbySkipTxn: no connection to the logical standby database");
            return;
        }
        CallableStatement call = null;
        Statement stmt = null;
        try
        {
            call = conn.prepareCall(SKIP_TXN_SQL);
            call.setLong(1, m_xidusn);
            call.setLong(2, m_xidslt);
            call.setLong(3, m_xidsqn);
            call.execute();
            stmt = conn.createStatement();
            stmt.execute(START_APPLY_SQL);
            m_showFailedTxn = false;
        }
        catch (SQLException e)
        {
            StandbyUtil.logger.error("LsbySkipTxn: cannot skip transaction " + getTransactionId() + ": " + e);
        }
        finally
        {
            close(null, call);
            close(null, stmt);
        }
    }

    private static void close(ResultSet rs, Statement stmt)
    {
        try
        {
            if (rs != null)
                rs.close();
        }
        catch (SQLException e)
        {
            // nothing to do
        }
        try
        {
            if (stmt != null)
                stmt.close();
        }
        catch (SQLException e)
        {
            // nothing to do
        }
    }
}
