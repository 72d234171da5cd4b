package oracle.sysman.db.rac.model.util.region;

import oracle.jbo.server.ViewObjectImpl;

/**
 * Helpers that fill the view objects of the cluster database home page regions.
 */
public class RacRegionUtil
{
  private RacRegionUtil()
  {
  }

  /**
   * Reads the instances table again (with the order by clause the sort has set) and puts the
   * iterator before its first row, so the table shows its rows from the top.
   */
  public static void setupInstancesTableData(ViewObjectImpl instancesVO)
  {
    if (instancesVO == null)
    {
      return;
    }
    instancesVO.executeQuery();
    instancesVO.reset();
  }
}
