/*
 * Wraps an Oracle connection to a tunnelled database so that closing it also calls
 * removeSSHTunnel. Each of the four constructors passes its arguments to the parent wrapper and
 * stores the SSH host and remote port that key the tunnel.
 */
package oracle.sysman.db.conn;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.conn.SSHTunnelUtil;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListenerManager;

public class SSHDBConnectionWrapper extends DBConnectionWrapper
{
    /**
     * Tunnel key passed to removeSSHTunnel on close.
     */
    private String m_remoteHost;
    private String m_remotePort;
    public  SSHDBConnectionWrapper(String targetName, String targetType,
                           OracleConnection conn, ConnectionListenerManager mgr, 
                           String remoteHost, String remotePort)
    {
        super(targetName, targetType, conn, mgr);
        m_remoteHost = remoteHost;
        m_remotePort = remotePort;
    }

    public SSHDBConnectionWrapper(String targetName, String targetType,
				   OracleConnection conn, ConnectionListenerManager mgr, boolean isReadOnly,
                                   String remoteHost, String remotePort)
    {
   	super(targetName, targetType, conn, mgr, isReadOnly);
        m_remoteHost = remoteHost;
        m_remotePort = remotePort;
    }

    public SSHDBConnectionWrapper(OracleConnection conn, ConnectionListenerManager mgr,
                                  String remoteHost, String remotePort)
    {
    	super(conn, mgr);
        m_remoteHost = remoteHost;
        m_remotePort = remotePort;
    }

    public SSHDBConnectionWrapper(OracleConnection conn, ConnectionListenerManager mgr, boolean readOnly,
                                 String remoteHost, String remotePort)
    {
	super(conn, mgr, readOnly);
        m_remoteHost = remoteHost;
        m_remotePort = remotePort;
    }


    /**
     * The tunnel is removed in finally, so removal happens even when the parent close throws. Once
     * isClosed() reports true, a repeated call does nothing, so one wrapper removes the tunnel at
     * most once.
     */
    @Override
    public void close() throws SQLException
    {        
        if (!isClosed())
        {
            try
            {
               super.close();
            }
            finally
            {
                SSHTunnelUtil.removeSSHTunnel(m_remoteHost, m_remotePort);
            }
        }
    }

}
