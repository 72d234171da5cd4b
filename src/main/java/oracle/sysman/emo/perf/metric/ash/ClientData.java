package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;
import java.util.Collections;

public class ClientData extends DimensionData
{

  ClientData(int hierarchyCount)
  {
    super(hierarchyCount);
  }

  protected boolean isMatching(AshData classItem, AshData eventItem)
  {
    AshClientClassData cData = (AshClientClassData) classItem;
    return cData.isMatching(eventItem);
  }

  /**
   * Sort system-level Client data by count
   * 
   * @param systemData
   */
  protected AshData[] pruneSystemLevelData(AshData[] systemData)
  {
    // no need to sort?
    if (systemData.length < 2)
      return systemData;

    // convert into a sorted list
    ArrayList dataList = new ArrayList(systemData.length);
    for (int i = 0; i < systemData.length; i++)
    {
      dataList.add(i, systemData[i]);
    }

    // Unlike the base class, client data is sorted at the system level but never truncated.
    Collections.sort(dataList, AshCountComparator.getInstance());

    // convert the array back
    systemData = new AshData[dataList.size()];
    systemData = (AshData[]) dataList.toArray(systemData);

    return systemData;
  }

}
