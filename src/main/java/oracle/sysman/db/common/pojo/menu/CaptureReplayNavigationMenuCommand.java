/*
 * Fixes the navigation target and label of the Capture and Replay menu item. getValue answers the
 * "url" key with the workload page path and passes every other key to the parent. The label comes
 * from the TITLE_HOME key of the CaptureReplayMsg resource bundle.
 */
package oracle.sysman.db.common.pojo.menu;

import oracle.sysman.db.rsc.workload.CaptureReplayMsg;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;

/**
 * This class manages Capture & Replay workload NavItems on top of EMNavigationMenuCommand.
 * 
 */
public class CaptureReplayNavigationMenuCommand extends EMNavigationMenuCommand
{

  /** Create a CaptureReplayNavigationMenuCommand */
  public CaptureReplayNavigationMenuCommand()
  {
  }

  @Override
  public Object getValue(String name)
  {
    if ("url".equals(name))
      return "/console/database/workload/captureReplay";
    else
      return super.getValue(name);
  }

  public String getLabelBaseRB()
  {
    return CaptureReplayMsg.class.getName();
  }

  public String getLabelRBKey()
  {
    return "TITLE_HOME";
  }

}
