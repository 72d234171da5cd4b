/*
 * Wraps an Oracle JDBC connection that runs through an SSH tunnel, and removes that tunnel,
 * identified by database host and listener port, when the connection is closed.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conn.DBConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListenerManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * SSHDBConnection is a wrapper around the jdbc connection for ssh tunnelling.
 *
 */
public class SSHDBConnection extends DBConnectionWrapper
{
  private static final Logger s_log  = Logger.getLogger(SSHDBConnection.class);

  /**
   * Host and listener port are kept only to name the tunnel passed to
   * SSHTunnelUtil.removeSSHTunnel on close.
   */
  private String m_dbHost;
  private String m_lsnrPort;

  public SSHDBConnection(OracleConnection conn,
                           ConnectionListenerManager mgr,
                           String dbHost,
                           String lsnrPort)
  {
    super(conn, mgr);

    m_dbHost = dbHost;
    m_lsnrPort = lsnrPort;
  }

  @Override
  public void close() throws SQLException
  {
    if (s_log.isFineEnabled())
      s_log.entering(SSHDBConnection.class.getName(), "close", new Object[] {m_dbHost, m_lsnrPort});

    // Closing an already closed connection does nothing here, so the tunnel is removed at most
    // once per wrapper.
    if (!isClosed())
    {
      try
      {
        super.close();
      }
      finally
      {
        // Sits in a finally block, so the tunnel is removed even when closing the JDBC connection
        // throws.
        SSHTunnelUtil.removeSSHTunnel(m_dbHost, m_lsnrPort);
        if (s_log.isFineEnabled())
          s_log.exiting(SSHDBConnection.class.getName(), "close");
      }
    }

    if (s_log.isFineEnabled())
      s_log.exiting(SSHDBConnection.class.getName(), "close");
  }
}
