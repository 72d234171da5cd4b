package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * A dimension data holds classLevelData and eventLevel data for each hierarchy.
 * It also has a top list for the system level for all hierarchies.
 */
public class DimensionData
{

  /**
   * Constructor
   */
  public DimensionData(int hierarchyCount)
  {
    // The slots start out null. Each one is created on the first setDataForHierarchy call for that
    // index.
    m_hierarchyData = createHierarchyArray(hierarchyCount);
  }

  /**
   * Set the class level data and event level data for one hierarchy
   * 
   * @param hierarchy hierarchy index
   * @param eventLevelMem Event level data
   * @param classLevelMem Class level data
   * @param systemLevelMem System level data
   */
  protected void setDataForHierarchy(int hierarchy, WorkingMemory eventLevelMem, WorkingMemory classLevelMem,
      WorkingMemory systemLevelMem)
  {
    int j = 0;
    // if hierarchy data is not created yet, create one
    if (m_hierarchyData[hierarchy] == null)
    {
      m_hierarchyData[hierarchy] = createHierarchy();
    }
    // first treat system level data
    AshData[] topSystemLevelData = null;
    if (systemLevelMem != null)
    {
      m_hierarchyData[hierarchy].m_systemLevelData = new AshData[systemLevelMem.getWaitStateCount()][];

      // process Ash data and prune it to the top count
      topSystemLevelData = getTopX(systemLevelMem.getAshDataCopy(AshSystemLevel.ALL_STATE_INDEX),
          getTopCount(0, 2));

      m_hierarchyData[hierarchy].m_systemLevelCount = new int[systemLevelMem.getWaitStateCount()];
      for (j = 0; j < systemLevelMem.getWaitStateCount(); j++)
      {
        // a dimension may have its own prune method for the system level
        m_hierarchyData[hierarchy].m_systemLevelData[j] = pruneSystemLevelData(systemLevelMem.getAshDataCopy(j));
        m_hierarchyData[hierarchy].m_systemLevelCount[j] = systemLevelMem.getCount(j);
      }
    }

    // treat the class level data. A dimension may have its own prune
    // method for the top-nn class level.
    AshData[][] topClassLevelData = null;
    if (classLevelMem != null)
    {
      m_hierarchyData[hierarchy].m_classLevelData = new AshData[classLevelMem.getWaitStateCount()][];
      m_hierarchyData[hierarchy].m_classLevelCount = new int[classLevelMem.getWaitStateCount()];

      topClassLevelData = new AshData[classLevelMem.getWaitStateCount()][];

      for (j = 0; j < classLevelMem.getWaitStateCount(); j++)
      {
        // Each wait state keeps its own top-N class rows, which become that state's filter for
        // event-level pruning.
        topClassLevelData[j] = getTopX(classLevelMem.getAshDataCopy(j), getTopCount(0, 1));
      }

      for (j = 0; j < classLevelMem.getWaitStateCount(); j++)
      {
        m_hierarchyData[hierarchy].m_classLevelCount[j] = classLevelMem.getCount(j);
        // The stored class rows are filtered against the system top list, not against
        // topClassLevelData. If there is no system memory, topSystemLevelData is null and
        // pruneData will throw on it.
        m_hierarchyData[hierarchy].m_classLevelData[j] = pruneClassLevelData(classLevelMem.getAshDataCopy(j),
            topSystemLevelData);
      }
    }
    // now treat event level data
    if (eventLevelMem != null)
    {
      m_hierarchyData[hierarchy].m_eventLevelData = new AshData[eventLevelMem.getWaitStateCount()][];
      for (int i = 0; i < eventLevelMem.getWaitStateCount(); i++)
      {
        // If there is no class top list for a wait state, the event rows are kept unpruned.
        if (topClassLevelData != null && topClassLevelData.length > i)
          m_hierarchyData[hierarchy].m_eventLevelData[i] = pruneEventLevelData(eventLevelMem.getAshDataCopy(i),
              topClassLevelData[i]);
        else
          m_hierarchyData[hierarchy].m_eventLevelData[i] = eventLevelMem.getAshDataCopy(i);
      }
    }
  }

  /**
   * Get the ASH data for the all levels and wait states of the given hierarchy at the given level
   * 
   * @param hierarchy hierarchy index
   * @param level level type index
   * @return AshData[][] Ash data
   */
  public AshData[][] getLevelData(int hierarchy, int level)
  {
    AshData[][] data = null;
    // Levels are numbered 0 = event, 1 = class and 2 = system. Any other value returns null.
    switch (level)
    {
    case 0: // event level
      data = m_hierarchyData[hierarchy].m_eventLevelData;
      break;
    case 1: // class level
      data = m_hierarchyData[hierarchy].m_classLevelData;
      break;
    case 2: // system level
      data = m_hierarchyData[hierarchy].m_systemLevelData;
      break;
    }
    return data;
  }

  /**
   * Set the ASH data for the all levels and wait states of the given hierarchy at the
   * given level
   * 
   * @param hierarchy Hierarchy index
   * @param level Level index
   * @param data Corresponding Ash data
   */
  public void setLevelData(int hierarchy, int level, AshData[][] data)
  {
    switch (level)
    {
    case 0: // event level
      m_hierarchyData[hierarchy].m_eventLevelData = data;
      break;
    case 1: // class level
      m_hierarchyData[hierarchy].m_classLevelData = data;
      break;
    case 2: // system level
      m_hierarchyData[hierarchy].m_systemLevelData = data;
      break;
    }
  }

  
  /**
   * Get the ASH data for a given hierarchy, level and wait state index
   * 
   * @param hierarchy Hierarchy index
   * @param level Level index
   * @param waitStateIdx wait state index
   * @return AshData Ash data
   */
  public AshData[] getLevelDataForWaitState(int hierarchy, int level, int waitStateIdx)
  {
    if (null == getLevelData(hierarchy, level))
      return null;

    // If the level array is present, an index beyond the wait-state count throws an exception.
    return getLevelData(hierarchy, level)[waitStateIdx];
  }

  /**
   * Get the ASH count for a given hierarchy, and wait state index
   * 
   * @param hierarchy index
   * @param waitClassIndex wait class index
   * @return count 
   */
  public int getCount(int hierarchy, int waitClassIndex)
  {
    // Counts are read from the class level, so the index is a wait-class index.
    return m_hierarchyData[hierarchy].m_classLevelCount[waitClassIndex];
  }

  /**
   * Get the ASH count for a given hierarchy.
   * 
   * @param hierarchy Hierarchy index
   * @return count Ash count
   */
  public int getCount(int hierarchy)
  {
    int totalCount = 0;  
    // This throws if class-level data was never set for the hierarchy.
    int[] count = m_hierarchyData[hierarchy].m_classLevelCount;
    for (int i=0; i<count.length; i++)
      totalCount += count[i];
    
    return totalCount;
  }

  /**
   * Get the ASH count for a given hierarchy, level and wait state index
   * 
   * @param hierarchy index
   * @param level index
   * @param waitStateIdx Wait state index
   * @return count 
   */
  public int getLevelCountForWaitState(int hierarchy, int level, int waitStateIdx)
  {
    int count = 0;
    switch (level)
    {
    case 0: // event level
    case 1: // class level
      // The event level has no separate count and reports the class-level count.
      count = m_hierarchyData[hierarchy].m_classLevelCount[waitStateIdx];
      break;
    case 2: // system level
      count = m_hierarchyData[hierarchy].m_systemLevelCount[waitStateIdx];
      break;
    }
    return count;
  }

  /**
   * Set the ASH system level count for a given hierarchy
   * 
   * @param hierarchy Hierarchy index
   * @param count
   */
  public void setSystemLevelCount(int hierarchy, int count)
  {
    // Only slot 0 is written, which matches the single system bucket at
    // AshSystemLevel.ALL_STATE_INDEX.
    m_hierarchyData[hierarchy].m_systemLevelCount[0] = count;
  }

  /**
   * Returns the number of elements to consider at the top of a list
   * @param hierarchy hierarchy
   * @param level ash level
   * @return integer size
   */
  public int getTopCount(int hierarchy, int level)
  {
    // The value ignores both hierarchy and level. It comes from the ashPurgeSize property and
    // defaults to 10.
    return TOP_COUNT;
  }

  /**
   * prune system-level data
   * 
   * @param systemData Ash data
   * @return Pruned Ash data
   */
  protected AshData[] pruneSystemLevelData(AshData[] systemData)
  {
    return null;
  }

  /**
   * prune class-level data using the given filter
   * 
   * @param classData Ash data
   * @param filterData filter
   * @return Pruned Ash data
   */
  protected AshData[] pruneClassLevelData(AshData[] classData, AshData[] filterData)
  {
    return pruneData(classData, filterData);
  }

  protected HierarchyData[] createHierarchyArray(int length)
  {
    return new HierarchyData[length];
  }

  protected HierarchyData createHierarchy()
  {
    return new HierarchyData();
  }

  /**
   * prune the event-level data w/ the given filter
   * 
   * @param eventData
   * @param classData
   */
  protected AshData[] pruneEventLevelData(AshData[] eventData, AshData[] classData)
  {
    return pruneData(eventData, classData);
  }

  /**
   * Gets the top x elements from the given array of AshData
   * if there are more than x elements, it sorts the data according
   * to count and only picks the top x.
   * 
   * @param data Ash data
   * @param topCount count
   * @return Pruned Ash data
   */
  protected AshData[] getTopX(AshData[] data, int topCount)
  {
    // no need to prune?
    if (data == null || data.length < 2)
    {
      return data;
    }

    // convert into a sorted list
    ArrayList dataList = new ArrayList(data.length);
    for (int i = 0; i < data.length; i++)
    {
      dataList.add(i, data[i]);
    }

    Collections.sort(dataList, AshCountComparator.getInstance());

    // drop everything beyond the top count
    if (dataList.size() > topCount)
    {
      // Clearing the subList view removes its elements from dataList. For example, 15 rows with
      // topCount 10 leave the 10 highest counts.
      List pruneList = dataList.subList(topCount, dataList.size());
      pruneList.clear();
    }

    return (AshData[]) dataList.toArray(new AshData[dataList.size()]);
  }

  /**
   * prune the given AshData array using the given filter; it
   * removes any item from the data array that is not in the filter
   * 
   * @param srcData
   * @param filterData
   */
  protected AshData[] pruneData(AshData[] srcData, AshData[] filterData)
  {
    ArrayList filteredList = new ArrayList();
    for (int j = 0; j < srcData.length; j++)
    {
      for (int k = 0; k < filterData.length; k++)
      {
        // A source row is kept if it matches any filter row. It is added at most once, and the
        // original order is preserved.
        if (isMatching(filterData[k], srcData[j]))
        {
          filteredList.add(srcData[j]);
          break;
        }
      }
    }

    // convert to an array
    AshData[] resultData = new AshData[filteredList.size()];
    return (AshData[]) filteredList.toArray(resultData);
  }

  protected boolean isMatching(AshData classItem, AshData eventItem)
  {
    // By default every row matches, so pruneData keeps all source rows unless a filter is empty,
    // in which case nothing is kept.
    return true;
  }

  /**
   * A utility method to print the class-wise data
   * 
   * @return class-wise data
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("Dimension " + getClass() + "\n");
    int size = m_hierarchyData == null ? 0 : m_hierarchyData.length;
    for (int i = 0; i < size; i++)
    {
      buf.append("Hierarchy " + i + "\n");
      buf.append(m_hierarchyData[i]);
      buf.append("\n");
    }
    return buf.toString();
  }

  // hierarchy data; each element represents a hierarchy
  protected HierarchyData[] m_hierarchyData = null;
  
  /**
   * This is read once, when the class is loaded, so later changes to the configuration have no
   * effect.
   */
  private static final int TOP_COUNT = ConfigManager.getInstance().getIntProperty("oracle.sysman.db.ashPurgeSize", 10);
}
