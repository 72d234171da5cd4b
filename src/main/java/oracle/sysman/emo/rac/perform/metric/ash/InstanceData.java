/*
 * Holds the working memories of the three instance levels for each hierarchy. It also supplies the
 * rule that tells whether an event row falls under a class row, and that rule comes from the class
 * row itself.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.perf.metric.ash.WorkingMemory;

/*****************************************************************
 * It is the container for working memory of Levels in the hierarchies.
 */
public class InstanceData extends DimensionData
{
  /**
   * Constructor.
   * 
   * @param hierarchyCount
   *          number of hierarchies
   */
  InstanceData(int hierarchyCount)
  {
    super(hierarchyCount);
  }

  /**
   * Delegates to AshInstanceClassData.isMatching, so rows match by trimmed instance ID. classItem
   * must be an instance class row, or a ClassCastException follows.
   */
  protected boolean isMatching(AshData classItem, AshData eventItem)
  {
    AshInstanceClassData c = (AshInstanceClassData) classItem;
    return c.isMatching(eventItem);
  }

  /**
   * Redeclaring this method in this package lets AshInstanceDimension, which is in the same
   * package, call it.
   */
  protected void setDataForHierarchy(int hierarchy,
      WorkingMemory eventLevelMem,
      WorkingMemory classLevelMem,
      WorkingMemory systemLevelMem)
  {
    super.setDataForHierarchy(hierarchy, eventLevelMem, classLevelMem,
        systemLevelMem);
  }
}
