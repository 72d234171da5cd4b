// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager (the server is not available here).
package oracle.sysman.emInternalSDK.core.provapp.metadata.api;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;

/** Reads the metadata that provisioning applications register in the repository. */
public class ProvAppMetadataHandlerManager
{
    private final Connection m_conn;

    public ProvAppMetadataHandlerManager(Connection conn)
    {
        m_conn = conn;
    }

    /** The repository holding the application metadata is not available here. */
    public ProvAppMetadataDetails getApplicationMetadata(String appType, String subType)
        throws ProvAppMetadataNotFoundException, java.sql.SQLException
    {
        throw new ProvAppMetadataNotFoundException("Provisioning application metadata " + appType + "/" + subType
                                                   + " is not available: the management repository is not reachable");
    }
}
