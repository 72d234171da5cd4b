/*
 * Event level that gives each combination of plan hash, wait event, session id and serial number
 * its own AshSqlDetailData row. Program, user and service come from the sample passed to createRow
 * and are not part of the key.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshSqlDetailLevel extends AshEventLevel {

  public AshSqlDetailLevel() {
  }

  public Object getKey(AshData ashData) {
    AshRawData rData = (AshRawData) ashData;
    return new HashKey(new Object[] {new Long(rData.getSqlPlanHash()),
                                     rData.getWaitEvent(),
                                     new Long(rData.getSessionId()),
                                     new Long(rData.getSessionSerialNumber())
});
  }

  public AshData createRow(AshData ashData) {
    AshRawData rData = (AshRawData) ashData;
    return new AshSqlDetailData(rData);
  }
}
