package oracle.sysman.emo.perf.metric.ash;

/**
 * SqlData has an array rollUp but is used to hold a single item ClassData
 * and only the total. The start index is used to find somewhere within
 * this array for the fixed item. This fixed item is at the SQL level of
 * the classification, ie, RDBMS, 11.3, SMA_WAIT, BUSY, OID, 0x03 OID, etc.
 * 
 */
public class SqlData extends DimensionData
{
  SqlData(int hierarchyCount)
  {
    super(hierarchyCount);
  }

  /**
   * Check whether the current item, eventItem, matches the fixed item,
   * classItem.
   * @param classItem The fixed item
   * @param eventItem The current item from the event
   */
  protected boolean isMatching(AshData classItem, AshData eventItem)
  {
    // The fixed item must be an AshSqlClassData; any other type throws ClassCastException here
    // instead of returning false.
    AshSqlClassData cData = (AshSqlClassData)classItem;
    return cData.isMatching(eventItem);
  }

}
