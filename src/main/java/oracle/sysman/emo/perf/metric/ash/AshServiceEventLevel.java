/*
 * Event level that groups samples by wait event and service. getKey builds the grouping key,
 * createRow makes a new service row, and processData folds an incoming working memory into this
 * level's own m_workingMem.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshServiceEventLevel extends AshEventLevel {


  /**
   * The key pairs the wait event with the boxed service number, so two samples share a row only
   * when both values match. Any argument that is not an AshSMEventData makes the cast throw
   * ClassCastException.
   */
  public Object getKey(AshData ashData) {
    AshSMEventData rData = (AshSMEventData) ashData;
    return new HashKey(new Object[] {rData.getWaitEvent(),
                                     new Long(rData.getService()) });
  }

  public AshData createRow(AshData ashData) {
    AshSMEventData rData = (AshSMEventData) ashData;
    return new AshServiceEventData(rData);
  }


  /**
   *  Following method merges working memory into current working
   *  memory. This method can also initialize current working memory
   */
  protected Object[] processData(Object ashData[]) {
    // Only the first element is read, and it must be a WorkingMemory. Its rows are upserted one
    // wait state at a time, so each row stays under the same state index.
    WorkingMemory workingMem = (WorkingMemory) ashData[0];
    for (int idx = 0; idx < workingMem.getWaitStateCount(); idx++) {
      AshData[] dataArray = workingMem.getAshData(idx);
      for (int j = 0; j < dataArray.length; j++) {
        m_workingMem.upsertAshData(idx, dataArray[j], this);
      }
    }

    Object res[] = new Object[1];
    res[0] = m_workingMem;
    return res;
  }

  /**
   * Only the first row of the two-dimensional input is used, and the result wraps the same shared
   * m_workingMem.
   */
  protected Object[][] processData(Object ashData[][]) {
    processData(ashData[0]);
    Object res[][] = new Object[1][1];
    res[0][0] = m_workingMem;
    return res;
  }

}
