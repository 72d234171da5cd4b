/*
 * Stops each blackout named in a comma-separated GUID argument, one at a time through
 * DbProvisioningUtil, and can then clear the blackoutguids job variable that StartBlackout fills.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;

/**
 * Step to stop the blackout
 */

public class StopBlackout extends DbProvCommonComputeStep {


  /**
   * Execute method to stop the blackout
   * @return null
   */
  @Override
  public Object execute()
    throws ProcedureException {

    writeDebugMsgToJobLog("Stopping blackout...");
    boolean resetValue = false;
    Object[] args = getArguments();
    
    // With no arguments, or with an empty first argument, the step does nothing and succeeds.
    if (args == null || args.length <= 0)
    {
      //No args so return
      return null;
    }
    String blackOUtGuid = (String)args[0];
    
    if (args.length > 1)
      resetValue = Boolean.valueOf((String)args[1]);
    
    if (blackOUtGuid == null || blackOUtGuid.isEmpty())
    {
      //No blackout guid so return
      return null;
    }
    
    List<String> guids = DbProvCommonUtil.explodeString(blackOUtGuid, ",");
    
    // The first GUID that fails to stop ends the step with an exception, and the GUIDs after it
    // are not attempted.
    for (String guid : guids)
    {
       writeDebugMsgToJobLog("\n Stopping blackout for : " + guid);
       try
        {
          DbProvisioningUtil.stopBlackout(getConn(), guid);    
        }
       catch(Exception e)
       {
         throw new ProcedureException("Error in stopping blackout");
       }
       writeDebugMsgToJobLog("Blackout stopped..");
    }
   
    
    if (resetValue)
    {
      // A locked variable is only logged, so the step still succeeds and the old GUID list stays
      // in place.
      try
      {
        setVariableValue("blackoutguids","");
      }
      catch(LockedVariableException e)
      {
        writeDebugMsgToJobLog("Unable to se blackout guid to null"); 
      }
    }
    return null;
  }

}
