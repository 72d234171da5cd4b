/*
 * Command IDs for the SQL plan topology menu. The controller puts these IDs on menu items and
 * matches them in handleCommand to pick the action to run.
 */
package oracle.sysman.emo.perf.bean.sql.plan.topo;

import oracle.sysman.emSDK.topo.TopoCommand;

public class SqlPlanTopoCommand extends TopoCommand
{
  //menu commands
  public static final String ROOT_ON_TOP = "ROOT_ON_TOP";
  public static final String ROOT_ON_LEFT = "ROOT_ON_LEFT";
  public static final String ROOT_ON_BOTTOM = "ROOT_ON_BOTTOM";
  public static final String ROOT_ON_RIGHT = "ROOT_ON_RIGHT";
  public static final String VIEW_OBJECT = "VIEW_OBJECT";
    public static final String EXPAND_ALL = "expandAll";
    public static final String COLLAPSE_ALL = "collapseAll";
}
