/*
 * Adds per-wait-state database-level data arrays and counts to the inherited hierarchy levels.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.HierarchyData;

public class RacHierarchyData extends HierarchyData
{
  protected AshData[][] m_databaseLevelData;
  protected int[] m_databaseLevelCount;

  public AshData[][] getDatabaseLevelData()
  {
    return m_databaseLevelData;
  }

  public void setDatabaseLevelData(AshData[][] newData)
  {
    m_databaseLevelData=newData;
  }

  /**
   * setDatabaseLevelData must be called first; until then this throws a NullPointerException.
   */
  public void setDatabaseLevelDataAt(int index,AshData[] newData)
  {
    m_databaseLevelData[index]=newData;
  }

  public int[] getDatabaseLevelCount()
  {
    return m_databaseLevelCount;
  }


  public void setDatabaseLevelCount(int[] newDatabaseLevelCount)
  {
    m_databaseLevelCount = newDatabaseLevelCount;
  }


  /**
   * Needs setDatabaseLevelCount to have created the array first.
   */
  public void setDatabaseLevelCountAt(int index,int newDatabaseLevelCount)
  {
    m_databaseLevelCount[index] = newDatabaseLevelCount;
  }

}
