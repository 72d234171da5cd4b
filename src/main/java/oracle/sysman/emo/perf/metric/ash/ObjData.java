package oracle.sysman.emo.perf.metric.ash;

/**
 * This class represents object-related data
 */
 public class ObjData extends DimensionData
{

  /**
   * Constructor
   */
  ObjData(int hierarchyCount)
  {
    super(hierarchyCount);
  }

  /**
   * prune the class-level data
   * 
   * @param classData
   */
  protected AshData[] pruneClassLevelData(AshData[] classData, AshData[] filterData)
  {
    // class level does not need to filter by top sql; It's independent
    // of top sql

    return getTopX(classData, getTopCount(0, 1));
  }

  protected boolean isMatching(AshData classItem, AshData eventItem)
  {
    // Every filter row must be an AshObjClassData, otherwise the cast throws.
    AshObjClassData c = (AshObjClassData) classItem;
    return c.isMatching(eventItem);
  }
}
