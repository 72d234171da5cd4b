/*
 * Event level that builds one AshSessDetailData row for each distinct combination of wait event,
 * SQL id, plan hash, module, action, client id and child number.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshSessDetailLevel extends AshEventLevel {

  public AshSessDetailLevel() {
  }

  /**
   * Unlike the row's own key, this one includes the wait event, so the same statement seen under
   * two events yields two rows.
   */
  public Object getKey(AshData ashData) {
    AshRawData rData = (AshRawData) ashData;
    return new HashKey(new Object[] {rData.getWaitEvent(), rData.getSqlId(),
                                     new Long(rData.getSqlPlanHash()),
                                     rData.getModule(),
                                     rData.getAction(),
                                     rData.getClientID(),
                                     new Integer(rData.getSqlChildNum())});
  }

  public AshData createRow(AshData ashData) {
    AshRawData rData = (AshRawData) ashData;
    return new AshSessDetailData(rData);
  }
}
