/*
 * Reads the blackout GUIDs that SihaSwitchInitializeDP stored in "blackoutguids" and stops each
 * one over the repository connection.
 */
package oracle.sysman.db.provisioning.model.siha.dp.func;

import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;

public class SihaSwitchPostProcessing extends DbProvCommonComputeStep
{
		
    public Object execute() throws ProcedureException 
	{
		   List<String> blackGuids = (List<String>)getVariableValueAsList("blackoutguids", getExecData());
		   for (String guid : blackGuids) 
		   {
           try
           {
               writeDebugMsgToJobLog("\nStopping blackout for guid:" +guid);
               
				   DbProvisioningUtil.stopBlackout(this.getConn(), guid);
            }
            catch (Exception e)
            {
               writeDebugMsgToJobLog("\n\t Unable to stop blackout for guid :" +guid);
            }
      }
		return null;
     }

}
