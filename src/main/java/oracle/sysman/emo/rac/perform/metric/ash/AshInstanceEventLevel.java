/*
 * First level of the instance hierarchy: it takes RAC raw rows, keys each by wait event and
 * instance ID, and turns each into an instance event row.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.db.util.HashKey;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshEventLevel;

/*****************************************************************
 * Event Level class for Instance Dimension.
 */
public class AshInstanceEventLevel extends AshEventLevel
{
  public Object getKey(AshData ashData)
  {
    RacAshRawData rData = (RacAshRawData) ashData;
    // Putting the instance ID in the key keeps the same wait event on instance "1" and on instance
    // "2" under different keys.
    return new HashKey(new Object[] { rData.getWaitEvent(), rData
        .getInstID() });
  }

  public AshData createRow(AshData ashData)
  {
    RacAshRawData rData = (RacAshRawData) ashData;
    return new AshInstanceEventData(rData);
  }
}
