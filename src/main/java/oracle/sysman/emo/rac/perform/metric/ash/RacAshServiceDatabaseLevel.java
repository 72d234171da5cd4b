/*
 * Merges SM class rows into one AshServiceClassData row per service, so modules and instances
 * collapse together. processData upserts each wait state's rows from the working memory in slot 0
 * into m_workingMem. It then returns that memory as the single element of the result.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMClassData;
import oracle.sysman.emo.perf.metric.ash.AshServiceClassData;
import oracle.sysman.emo.perf.metric.ash.WorkingMemory;

/**
 * <B>RacAshServiceDatabaseLevel</B> is the service working memory level in
 * the hierarchical working memory tree.
 */
public class RacAshServiceDatabaseLevel extends RacAshDatabaseLevel
{
  public Object getKey(AshData ashData)
  {
    AshSMClassData cData = (AshSMClassData) ashData;
    // The key is the service alone, boxed as a Long, so every row with service 7 shares key 7
    // whatever its module or instance.
    return new Long(cData.getService());
  }
  
  public AshData createRow(AshData ashData)
  {
    AshSMClassData cData = (AshSMClassData) ashData;
    return new AshServiceClassData(cData);    
  }
  
  public Object[] processData(Object[] ashData)
  {
    WorkingMemory workingMem = (WorkingMemory) ashData[0];

    for(int idx = 0; idx < workingMem.getWaitStateCount(); idx++)
    {
      AshData[] dataArray = workingMem.getAshData(idx);
      for(int j = 0; j < dataArray.length; j++)
      {
        // The wait-state index is preserved, and m_workingMem is not reset before the merge.
        m_workingMem.upsertAshData(idx,
                                   dataArray[j],
                                   this);
      }
    }
    Object[] res = new Object[1];
    res[0] = m_workingMem;
    return res;
  }
  
  protected Object[][] processData(Object[][] ashData)
  {
    return ashData;
  }
}
