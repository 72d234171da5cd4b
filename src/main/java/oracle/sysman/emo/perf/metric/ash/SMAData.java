package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;
import java.util.Collections;

/**
 * SMAData has an array rollUp but is used to hold a single item ClassData
 * and only the total. The start index is used to find somewhere within
 * this array for the fixed item. This fixed item is at any level of the
 * classification, ie, RDBMS, 11.3, SMA_WAIT, BUSY etc.
 * 
 */
public class SMAData extends DimensionData
{
  SMAData(int hierarchyCount)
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
    // Only the three class-data types below can match; any other fixed item type never matches an
    // event, so the method returns false rather than throwing.
    if (classItem instanceof AshSMAClassData)
      return ((AshSMAClassData)classItem).isMatching(eventItem);

    if (classItem instanceof AshSMClassData)
      return ((AshSMClassData)classItem).isMatching(eventItem);

    if (classItem instanceof AshServiceClassData)
      return ((AshServiceClassData)classItem).isMatching(eventItem);

    return false;
  }

  /**
   * Sorts the system level data with the count comparator.
   * @param systemData the system level data
   * @return the sorted data
   */
  protected AshData[] pruneSystemLevelData(AshData[] systemData)
  {
    // Arrays of zero or one element are already in order and are returned as given, without
    // copying.
    if (systemData.length < 2)
      return systemData;


    // Sort by count

    ArrayList dataList = new ArrayList(systemData.length);
    for (int i=0; i<systemData.length; i++)
      dataList.add(i, systemData[i]);

    // The order comes entirely from AshCountComparator; the method name says prune, but nothing is
    // removed, only reordered.
    Collections.sort(dataList, AshCountComparator.getInstance());

    systemData = new AshData[dataList.size()];
    systemData = (AshData[])dataList.toArray(systemData);

    return systemData;
  }

}
