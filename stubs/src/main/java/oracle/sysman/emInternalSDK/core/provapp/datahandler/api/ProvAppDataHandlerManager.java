// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppDataHandlerManager (the server is not available here).
package oracle.sysman.emInternalSDK.core.provapp.datahandler.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewParams;

/** Lists the deployment procedures of a provisioning application and runs its data handlers. */
public class ProvAppDataHandlerManager
{
    private final Connection m_conn;

    public ProvAppDataHandlerManager(Connection conn)
    {
        m_conn = conn;
    }

    /** The procedures are registered in the management repository, which is not reachable here. */
    public List<ProvAppProcedureInfo> getProcedureList(String applicationName, Map<String, String> customAttributes,
                                                       boolean includeHidden)
        throws SQLException, ProvAppMissingDataException
    {
        throw new SQLException("Deployment procedures of " + applicationName
                               + " are not available: the management repository is not reachable");
    }

    /** The data handlers are registered with the management server, which is not available here. */
    public InterviewParams invokeCustomDataHandler(String applicationType, String subType, String version,
                                                   String targetName, String targetType,
                                                   Map<String, String> customData)
        throws SQLException, ProvAppMissingDataException, ProvAppMetadataNotFoundException
    {
        throw new ProvAppMetadataNotFoundException("No data handler for " + applicationType + "/" + subType + " "
                                                   + version + ": the management server is not available");
    }
}
