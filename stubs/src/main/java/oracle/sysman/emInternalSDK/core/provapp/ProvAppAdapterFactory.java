// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory (the server is not available here).
package oracle.sysman.emInternalSDK.core.provapp;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppDataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;

/** Hands out the provisioning application managers bound to a repository connection. */
public class ProvAppAdapterFactory
{
    private final Connection m_conn;

    private ProvAppAdapterFactory(Connection conn)
    {
        m_conn = conn;
    }

    public static ProvAppAdapterFactory instance(Connection conn)
    {
        return new ProvAppAdapterFactory(conn);
    }

    public Connection getConnection()
    {
        return m_conn;
    }

    public ProvAppMetadataHandlerManager getMetadataManager()
    {
        return new ProvAppMetadataHandlerManager(m_conn);
    }

    public ProvAppDataHandlerManager getDataHandlerManager()
    {
        return new ProvAppDataHandlerManager(m_conn);
    }
}
