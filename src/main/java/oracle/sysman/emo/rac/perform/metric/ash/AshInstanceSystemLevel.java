/*
 * Top level of the instance hierarchy: it takes instance class rows, keys them by instance ID and
 * builds each system row as a copy of a class row.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.db.util.HashKey;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSystemLevel;

/*****************************************************************
 * System Level class for Instance Dimension.
 */
public class AshInstanceSystemLevel extends AshSystemLevel
{
  public Object getKey(AshData ashData)
  {
    AshInstanceClassData eData = (AshInstanceClassData) ashData;
    return new HashKey(new Object[] { eData.getInstId() });
  }

  public AshData createRow(AshData ashData)
  {
    AshInstanceClassData eData = (AshInstanceClassData) ashData;
    // The copy keeps the instance ID, the user ID and the same culprit table reference.
    return new AshInstanceClassData(eData);
  }
}
