/*
 * Specializes the dimension data so that database-level entries are kept in sorted order rather
 * than dropped. It also decides whether a class item matches an event item by dispatching on the
 * class item's concrete type.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import java.util.ArrayList;
import java.util.Collections;

import oracle.sysman.emo.perf.metric.ash.AshCountComparator;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMAClassData;
import oracle.sysman.emo.perf.metric.ash.AshSMClassData;
import oracle.sysman.emo.perf.metric.ash.AshServiceClassData;

public class RacSMAData extends RacDimensionData
{
  RacSMAData(int hierarchyCount)
  {
    super (hierarchyCount);
  }


  protected boolean isMatching(AshData classItem, AshData eventItem)
  {
    // Types are tested in the order written and the first instanceof match decides; any other
    // class item, including null, gives false.
    if (classItem instanceof RacAshServiceClassData)
      return ((RacAshServiceClassData)classItem).isMatching(eventItem);
    else if (classItem instanceof RacAshSMClassData)
      return ((RacAshSMClassData)classItem).isMatching(eventItem);
    else if (classItem instanceof RacAshSMAClassData)
      return ((RacAshSMAClassData)classItem).isMatching(eventItem);
    else if (classItem instanceof AshSMAClassData)
      return ((AshSMAClassData)classItem).isMatching(eventItem);
    else if (classItem instanceof AshSMClassData)
      return ((AshSMClassData)classItem).isMatching(eventItem);
    else if (classItem instanceof AshServiceClassData)
      return ((AshServiceClassData)classItem).isMatching(eventItem);
    return false;
  } // isMatching

  protected AshData[] pruneDatabaseLevelData(AshData[] databaseData)
  {
    // Zero or one entry needs no sorting and is returned as is; a null array throws here.
    if (databaseData.length < 2)
      return databaseData;

    ArrayList dataList = new ArrayList(databaseData.length);
    for (int i=0; i<databaseData.length; i++)
      dataList.add(i,databaseData[i]);

    // The order comes from the shared count comparator. The result is a new array, so the array
    // passed in keeps its order.
    Collections.sort(dataList, AshCountComparator.getInstance());

    databaseData = new AshData[dataList.size()];
    databaseData = (AshData[]) dataList.toArray(databaseData);
    return databaseData;
  }
} // RacSMAData
