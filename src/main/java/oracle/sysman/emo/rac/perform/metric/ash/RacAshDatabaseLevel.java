/*
 * Base for the RAC database level, which sits above the system level. processData takes the system
 * level's working memory and upserts every row from each of its wait states into this level's own
 * single-state memory, always at state 0. Subclasses supply the key and row type.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshLevel;
import oracle.sysman.emo.perf.metric.ash.WorkingMemory;

/*****************************************************************
* Database Level class for RAC ASH Dimensions.
*/
public abstract class RacAshDatabaseLevel extends AshLevel 
{
  protected WorkingMemory m_workingMem;
  public RacAshDatabaseLevel()
  {
    // A single wait state, so every gathered row lands at ALL_STATE_INDEX.
    m_workingMem = new WorkingMemory(SYSTEM_WAIT_STATE_COUNT);
  }

  public void beginProcessing()
  {
    m_workingMem.clear();
  }

  /**
   * ashData[0] must be the system level's WorkingMemory, and any other entries are ignored. The
   * result is a one-element array holding this level's own working memory object, not a copy.
   */
  public Object[] processData(Object[] ashData)
  {
    WorkingMemory sysMem = (WorkingMemory) ashData[0];
    for (int sysIdx=0 ; sysIdx < sysMem.getWaitStateCount(); sysIdx++)
    {
      AshData[] sysData = sysMem.getAshData(sysIdx);
      for (int j=0; j < sysData.length; j++)
      {
        m_workingMem.upsertAshData(ALL_STATE_INDEX, sysData[j], 
          this);    
      }
    }
    Object[] res = new Object[1];
    res[0] = m_workingMem;
    return res;
  }

  /**
   * Returns the input unchanged.
   */
  public Object[] finishProcessing(Object[] ashData)
  {
    return ashData;
  }

  public WorkingMemory getWorkingMemory()
  {
    return m_workingMem;
  }
  public abstract Object getKey(AshData ashData);
  public abstract AshData createRow(AshData ashData);

  //**************************************************************************
  // static fields
  public static int ALL_STATE_INDEX = 0;

  public static int SYSTEM_WAIT_STATE_COUNT = 1;
}
