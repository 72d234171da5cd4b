package oracle.sysman.emo.perf.metric.ash;

/**
 * This class represents File-related data
 */
public class FileData extends DimensionData
{

  /**
   * Constructor
   */
  FileData(int hierarchyCount)
  {
    super(hierarchyCount);
  }

  /**
   * Set class level data and event level data for a given hierarchy;
   * For file IO, class level count and time need to be collected after
   * class-level aggregation. 
   * 
   * @param hierarchy hierarchy index
   * @param eventLevelMem Event level data
   * @param classLevelMem Class level data
   * @param systemLevelMem System level data
   */
  protected void setDataForHierarchy(int hierarchy, WorkingMemory eventLevelMem, WorkingMemory classLevelMem,
      WorkingMemory systemLevelMem)
  {
    // The superclass runs first. Its counts are then replaced with counts taken after class-level
    // aggregation.
    super.setDataForHierarchy(hierarchy, eventLevelMem, classLevelMem, systemLevelMem);
    // overwrite the count and time for each class
    m_hierarchyData[hierarchy].m_classLevelCount = new int[classLevelMem.getWaitStateCount()];
    for (int i = 0; i < classLevelMem.getWaitStateCount(); i++)
    {
      m_hierarchyData[hierarchy].m_classLevelCount[i] = classLevelMem.getCount(i);
    }
    ((FileHierarchyData) m_hierarchyData[hierarchy]).m_time = new long[classLevelMem.getWaitStateCount()];
    for (int i = 0; i < classLevelMem.getWaitStateCount(); i++)
    {
      ((FileHierarchyData) m_hierarchyData[hierarchy]).m_time[i] = classLevelMem.getTime(i);
    }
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

  protected HierarchyData[] createHierarchyArray(int length)
  {
    // The array and its elements must be FileHierarchyData, because setDataForHierarchy and
    // getTime cast to that type.
    return new FileHierarchyData[length];
  }

  protected HierarchyData createHierarchy()
  {
    return new FileHierarchyData();
  }

  public long getTime(int hierarchy, int index)
  {
    return ((FileHierarchyData) m_hierarchyData[hierarchy]).m_time[index];
  }
}
