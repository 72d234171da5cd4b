/*
 * Turns per-hierarchy working memories for up to four levels (database, system, class, event) into
 * stored level arrays and counts, one RacHierarchyData slot per hierarchy. Setting data runs
 * top-down: the top entries of the database level filter the system level, the system tops filter
 * the class level, and the per-state class tops filter the event level. The getters read those
 * arrays back by hierarchy and level number, so setDataForHierarchy must have run for a hierarchy
 * before any getter uses it. Subclasses shape the result through the prune methods and the two
 * factory methods.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSystemLevel;
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.perf.metric.ash.WorkingMemory;

public abstract class RacDimensionData extends DimensionData
{
  public RacDimensionData(int hierarchyCount)
  {
    super(hierarchyCount);
    // The slot array comes from an overridable factory, so a subclass can supply its own hierarchy
    // type; each slot stays null until data is first set for it.
    m_hierarchyData = createRacHierarchyArray(hierarchyCount);
  } // constructor


  /**
   * Each non-null memory replaces that level's arrays for the hierarchy. A null memory leaves that
   * level as it was, and for the database, system and class levels it also leaves the filter for
   * the level below null.
   */
  public void setDataForHierarchy(int hierarchy, WorkingMemory eventLevelMem, WorkingMemory classLevelMem, WorkingMemory systemLevelMem, WorkingMemory databaseLevelMem)
  {
    int j=0;
    // Slots are created lazily, so repeated calls for the same hierarchy reuse one object and
    // overwrite its levels.
    if (m_hierarchyData[hierarchy] == null)
     m_hierarchyData[hierarchy] = createRacHierarchy();
    // Agregate and create database level size data, if any.
    AshData[] topDatabaseLevelData=null;
    if (databaseLevelMem != null)
    {
      m_hierarchyData[hierarchy].setDatabaseLevelData(new AshData[databaseLevelMem.getWaitStateCount()][]);
      // These database tops are not stored; they serve only as the filter for the system level
      // below.
      topDatabaseLevelData=getTopX(databaseLevelMem.getAshDataCopy(RacAshDatabaseLevel.ALL_STATE_INDEX),getTopCount(0,3));
      m_hierarchyData[hierarchy].setDatabaseLevelCount(new int[databaseLevelMem.getWaitStateCount()]);
      for (j=0; j<databaseLevelMem.getWaitStateCount(); j++ )
      {
  
        // With the base prune, which returns null, every stored database entry is null unless a
        // subclass overrides it.
        m_hierarchyData[hierarchy].setDatabaseLevelDataAt(j,pruneDatabaseLevelData(databaseLevelMem.getAshData(j)));
        m_hierarchyData[hierarchy].setDatabaseLevelCountAt(j,databaseLevelMem.getCount(j));
      }
    }
    // Create system level size data, if any.
    AshData topSystemLevelData[]=null;
    if (systemLevelMem != null)
    {
      m_hierarchyData[hierarchy].setSystemLevelData(new AshData[systemLevelMem.getWaitStateCount()][]);
      topSystemLevelData=getTopX(systemLevelMem.getAshDataCopy(AshSystemLevel.ALL_STATE_INDEX),getTopCount(0,2));
      m_hierarchyData[hierarchy].setSystemLevelCount(new int[systemLevelMem.getWaitStateCount()]);
      for (j=0; j<systemLevelMem.getWaitStateCount(); j++ )
      {
        // Each state's system data is filtered by the database tops, which are null when
        // databaseLevelMem was null.
        m_hierarchyData[hierarchy].setSystemLevelDataAt(j,
         pruneSystemLevelData(systemLevelMem.getAshData(j), topDatabaseLevelData));
        m_hierarchyData[hierarchy].setSystemLevelCountAt(j,systemLevelMem.getCount(j));
      }
    }
    // Create class level size data, if any.
    AshData topClassLevelData[][]  = null;
    if (classLevelMem != null)
    {
       m_hierarchyData[hierarchy].setClassLevelData(new AshData[classLevelMem.getWaitStateCount()][]);
       // Class tops are kept per wait state, unlike the single all-state lists above, so each
       // event state can be filtered by its own class entries.
       topClassLevelData = new AshData[classLevelMem.getWaitStateCount()][];
       for (j=0; j<classLevelMem.getWaitStateCount(); j++ )
        topClassLevelData[j] = getTopX(classLevelMem.getAshDataCopy(j),getTopCount(0,1));
       // Class data is filtered by the all-state system tops. No class counts are stored, which is
       // why count lookups for level 1 read the event counts.
       for (j=0; j<classLevelMem.getWaitStateCount(); j++ )
        m_hierarchyData[hierarchy].setClassLevelDataAt(j, pruneClassLevelData(classLevelMem.getAshData(j),topSystemLevelData));
    }
    // Create the event level size data.
    if (eventLevelMem != null)
    {
      m_hierarchyData[hierarchy].setEventLevelData(new AshData[eventLevelMem.getWaitStateCount()][]);
      m_hierarchyData[hierarchy].setCount(new int[eventLevelMem.getWaitStateCount()]);
      for (int i=0; i< eventLevelMem.getWaitStateCount(); i++)
      {
        // Writes into the array created just above, so setCount must come before this loop.
        m_hierarchyData[hierarchy].getCount()[i] = eventLevelMem.getCount(i);
        // Pruning applies only when class tops exist for more than one wait state; otherwise the
        // event data is stored unfiltered. Index i is shared, so the class memory needs at least
        // as many wait states as the event memory, or the lookup goes out of bounds.
        if (topClassLevelData != null && topClassLevelData.length > 1)
         m_hierarchyData[hierarchy].setEventLevelDataAt(i, pruneEventLevelData(eventLevelMem.getAshData(i),topClassLevelData[i]));
        else
         m_hierarchyData[hierarchy].setEventLevelDataAt(i,eventLevelMem.getAshData(i));
      }
    }
  } // setDataForHierarchy


  public AshData[][]getLevelData(int hierarchy,int level)
  {
    AshData[][] data=null;
    // Levels are 0 = event, 1 = class, 2 = system, 3 = database; any other level returns null.
    switch(level)
    {
      case 0:
        data=m_hierarchyData[hierarchy].getEventLevelData();
        break;
      case 1:
        data=m_hierarchyData[hierarchy].getClassLevelData();
        break;
      case 2:
        data=m_hierarchyData[hierarchy].getSystemLevelData();
        break;
      case 3:
        data=m_hierarchyData[hierarchy].getDatabaseLevelData();
        break;
    }
    return data;
  }

  // Get the count for a specific hierarchy at a specified level for a wait state
  public int getLevelCountForWaitState(int hierarchy, int level, int waitStateIdx)
  {
    int count=0;

    // Levels 0 and 1 both read the event-level counts; an unknown level returns 0.
    switch(level)
    {
      case 0:
      case 1:
        count = m_hierarchyData[hierarchy].getCount()[waitStateIdx];
        break;
      case 2:
        count = m_hierarchyData[hierarchy].getSystemLevelCount()[waitStateIdx];
        break;
      case 3:
        count = m_hierarchyData[hierarchy].getDatabaseLevelCount()[waitStateIdx];
        break;
    }

    return count;
  }


  public int getCount(int hierarchy, int index)
  {
    return m_hierarchyData[hierarchy].getCount()[index];
  }


  /**
   * Sums the event-level counts over all wait states, so counts {3, 0, 5} give 8; a hierarchy that
   * was never set throws a NullPointerException.
   */
  public int getCount(int hierarchy)
  {
    int totalCount = 0;
    int[] count = m_hierarchyData[hierarchy].getCount();
    for(int i=0; i<count.length; i++)
      totalCount += count[i];

    return totalCount;
  } // getCount


//--------------------------Start:Customizable methods for derived class --------
  protected AshData[] pruneDatabaseLevelData(AshData[] databaseData)
  {
    // This default stores null for every database-level entry; RacSMAData overrides it to return
    // sorted data.
    return null;
  }

  protected AshData[] pruneSystemLevelData(AshData[] systemData, AshData[] filterData)
  {
    // Delegates to the inherited filter, passing the database tops, which may be null.
    return super.pruneData(systemData,filterData);
  }
//--------------------------End:Customizable methods for derived class --------


  protected RacHierarchyData[] createRacHierarchyArray(int length)
  {
    return new RacHierarchyData[length];
  }


  protected RacHierarchyData createRacHierarchy()
  {
    return new RacHierarchyData();
  }


  protected RacHierarchyData [] m_hierarchyData = null;


} // RacDimensionData
