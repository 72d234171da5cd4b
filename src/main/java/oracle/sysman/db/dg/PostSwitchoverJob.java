package oracle.sysman.db.dg;

import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;

/**
 * Post-switchover step that does no work.
 */
public class PostSwitchoverJob implements CommandExecutor, LongRunningCommand
{
   
  /**
   * Returns step status 5 with code 0, the same success pair PrepareSwitchoverJob returns.
   */
  public int[] executeCommand(String command, HashMap command_params, 
			  CommandManager manager)
  {
    // it is empty job; report the step as succeeded
    return new int[]{5, 0};
  }
}
