/*
 * First level of chain 1: keys service/module/action event rows by wait event, service and module,
 * and copies each new one as an AshSMEventData without the action.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshSMEventLevel extends AshEventLevel
{
  public Object getKey (AshData ashData)
  {
    AshSMAEventData rData = (AshSMAEventData)ashData;
    return new HashKey (new Object[] {rData.getWaitEvent(),
                                      new Long(rData.getService()),
                                      rData.getModule()});
  }

  public AshData createRow(AshData ashData)
  {
    AshSMAEventData rData = (AshSMAEventData)ashData;
    return new AshSMEventData(rData);
  }

  protected Object[] processData(final Object[] ashData)
  {
    WorkingMemory workingMem = (WorkingMemory)ashData[0];
    // Each row of each wait state index in the incoming memory is upserted into this level's own
    // memory under the same index.
    for (int idx = 0; idx < workingMem.getWaitStateCount(); idx++)
    {
      AshData[] dataArray = workingMem.getAshData(idx);
      for (int j = 0; j < dataArray.length; j++)
        m_workingMem.upsertAshData(idx, dataArray[j], this);
    }
    Object[] res = new Object[1];
    res[0] = m_workingMem;
    return res;
  }

  protected Object[][] processData(final Object[][] ashData)
  {
    // Reads only ashData[0], which holds the seeded working memory.
    processData(ashData[0]);
    Object[][] res = new Object[1][1];
    res[0][0] = m_workingMem;
    return res;
  }
}
