/*
 * Stops the blackout for each GUID listed in the "blackoutguids" job variable, and writes each
 * attempt to the job log.
 */
package oracle.sysman.db.provisioning.model.cluster.dp.func;

import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;

public class ClusterSwitchPostProcessing extends DbProvCommonComputeStep
{
    @Override
    public Object execute() throws ProcedureException
    {
        List<String> blackGuids = getVariableValueAsList("blackoutguids", getExecData());
        for(String guid : blackGuids){
            // A failure for one GUID is logged and skipped, so the remaining blackouts are still
            // stopped; the exception detail is not written.
            try{
                writeDebugMsgToJobLog("\nStopping blackout for guid:" + guid );
                DbProvisioningUtil.stopBlackout(getConn(), guid);
            }catch(Exception e){
                writeDebugMsgToJobLog("\n\t Unable to stop blackout for guid :" + guid);
            }
        }
        // Returns null; this step yields no result value.
        return null;
    }
}
