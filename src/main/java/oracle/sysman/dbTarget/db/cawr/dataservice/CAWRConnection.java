package oracle.sysman.dbTarget.db.cawr.dataservice;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListenerManager;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * Connection wrapper handed out for CAWR connections obtained from the
 * CAWR connection cache.
 */
public class CAWRConnection extends ConnectionWrapper
{

    private static Logger   m_log          = Logger.getLogger(CAWRConnection.class);

    // When true, close() does not close the underlying connection.
    private boolean         m_overrideClose;

    // Data needed to get connection from connection cache.
    private String          m_connUser     = null;

    private String          m_connPwd      = null;

    private String          m_connRole     = null;

    private String          m_trueUserName = null;

    private String          m_connType     = null;

    // Cache object through which the connection was obtained.
    private CAWRConnectionCache m_cache    = null;

    /**
     * A connection is closed through close() unless overrideClose is true; in that case only
     * forceClose() closes it.
     */
    public CAWRConnection(OracleConnection conn, ConnectionListenerManager mgr,
            String trueUserName, boolean overrideClose, String connType,
            String connUser, String connPwd, String connRole)
            throws SQLException
    {
        super(conn, mgr);
        // Auto-commit is switched on before the fields are set, so a failure there throws before
        // the wrapper holds any state.
        m_overrideClose = false;

        // Setting auto commit to true since applications that use this do not
        // really use transaction semantics.
        conn.setAutoCommit(true);
        m_trueUserName = trueUserName;
        m_overrideClose = overrideClose;
        m_connType = connType;
        m_connUser = connUser;
        m_connPwd = connPwd;
        m_connRole = connRole;
        // The listener manager must be a CAWRConnectionCache, or this cast throws
        // ClassCastException.
        m_cache = (CAWRConnectionCache) mgr;
    }

    public String getTrueUserName()
    {
        return m_trueUserName;
    }

    public void close() throws SQLException
    {
        if (!m_overrideClose) forceClose();
    }

    public void forceClose() throws SQLException
    {
        super.close();
    }

    /**
     * A forced refresh with no underlying connection takes a fresh one from the owning cache;
     * every other case falls back to the plain refresh.
     */
    public void refresh(boolean force) throws SQLException
    {
        if (force && m_conn == null)
            m_conn = (OracleConnection) m_cache.getUnwrappedConnection();
        else super.refresh();
    }

}
