/*
 * Merges SMA class rows from every instance into one AshSMClassData row per service and module
 * pair, because the instance ID is left out of the key. processData reads the working memory
 * passed in slot 0 and upserts every row of each wait state into this level's own m_workingMem. It
 * then returns that memory in a one-element array.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMAClassData;
import oracle.sysman.emo.perf.metric.ash.AshSMClassData;
import oracle.sysman.emo.perf.metric.ash.WorkingMemory;

/**
 * <B>RacAshSMDatabaseLevel</B> is the service_module working memory level in
 * the hierarchical working memory tree.
 */
public class RacAshSMDatabaseLevel extends RacAshDatabaseLevel
{
  public Object getKey(AshData ashData)
  {
    AshSMAClassData cData = (AshSMAClassData) ashData;
    // Service 7 and module "BILLING" give "7.BILLING"; a null module becomes "7.null".
    return cData.getService() + "." + cData.getModule();
  }
  
  public AshData createRow(AshData ashData)
  {
    AshSMAClassData cData = (AshSMAClassData) ashData;
    return new AshSMClassData(cData);    
  }
  
  public Object[] processData(Object[] ashData)
  {
    WorkingMemory workingMem = (WorkingMemory) ashData[0];

    for(int idx = 0; idx < workingMem.getWaitStateCount(); idx++)
    {
      AshData[] dataArray = workingMem.getAshData(idx);
      for(int j = 0; j < dataArray.length; j++)
      {
        // Rows keep the wait-state index they came from, and nothing here clears m_workingMem
        // first.
        m_workingMem.upsertAshData(idx,
                                   dataArray[j],
                                   this);
      }
    }
    Object[] res = new Object[1];
    res[0] = m_workingMem;
    return res;
  }
  
  /**
   * The two-dimensional overload returns its input unchanged.
   */
  protected Object[][] processData(Object[][] ashData)
  {
    return ashData;
  }
}
