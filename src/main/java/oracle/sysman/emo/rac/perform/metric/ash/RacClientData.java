/*
 * Client dimension data: matching is delegated to the class row's own isMatching, and
 * database-level rows are ordered by AshCountComparator, with every row kept.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import java.util.ArrayList;
import java.util.Collections;

import oracle.sysman.emo.perf.metric.ash.AshClientClassData;
import oracle.sysman.emo.perf.metric.ash.AshCountComparator;
import oracle.sysman.emo.perf.metric.ash.AshData;

public class RacClientData extends RacDimensionData
{
  RacClientData(int hierarchyCount)
  {
    super(hierarchyCount);
  }

  protected boolean isMatching(AshData classItem, AshData eventItem)
  {
    return ((AshClientClassData) classItem).isMatching(eventItem);
  }
  
  protected AshData[] pruneDatabaseLevelData(AshData[] systemData)
  {
    // With fewer than two rows the same array comes back; otherwise a new sorted array is
    // returned, and the input keeps its original order.
    if(systemData.length < 2)
      return systemData;
    ArrayList dataList = new ArrayList(systemData.length);
    for(int i = 0; i < systemData.length; i++)
      dataList.add(i, systemData[i]);
    Collections.sort(dataList, AshCountComparator.getInstance());
    systemData = new AshData[dataList.size()];
    systemData = (AshData[]) dataList.toArray(systemData);
    return systemData;
  }
}
