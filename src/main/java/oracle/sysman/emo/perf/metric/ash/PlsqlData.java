/*
 * Keeps a pruned row only when some filter row, read as AshPlsqlClassData, reports that it
 * matches.
 */
package oracle.sysman.emo.perf.metric.ash;

public class PlsqlData extends DimensionData
{

  PlsqlData(int hierarchyCount)
  {
    super(hierarchyCount);
  }

  protected boolean isMatching(AshData classItem, AshData eventItem)
  {
    // The filter row must be an AshPlsqlClassData, or this cast throws ClassCastException.
    AshPlsqlClassData cData = (AshPlsqlClassData) classItem;
    return cData.isMatching(eventItem);
  }
}
