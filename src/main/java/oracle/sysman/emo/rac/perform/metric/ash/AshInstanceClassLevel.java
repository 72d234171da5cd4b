/*
 * Second level of the instance hierarchy: it takes instance event rows, keys them by instance ID
 * and builds a class row from each.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.db.util.HashKey;
import oracle.sysman.emo.perf.metric.ash.AshClassLevel;
import oracle.sysman.emo.perf.metric.ash.AshData;

/*****************************************************************
* Class Level class for Instance Dimension.
*/
public class AshInstanceClassLevel extends AshClassLevel {
  /**
   * The event level's key pairs the wait event with the instance ID, but this key holds only the
   * instance ID, for example {"2"} for instance 2.
   */
  public Object getKey(AshData ashData) {
    AshInstanceEventData eData = (AshInstanceEventData) ashData;
    return new HashKey(
      new Object[] { eData.getInstId() });
  }

  public AshData createRow(AshData ashData) {
    AshInstanceEventData eData = (AshInstanceEventData) ashData;
    return new AshInstanceClassData(eData);
  }
}
