/*
 * System level that merges session class rows across instances. Its key is session id, serial
 * number and container id without the instance id, and createRow copies the given class row.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshSessionSystemLevel extends AshSystemLevel {

  public Object getKey(AshData ashData) {
    AshSessionClassData eData = (AshSessionClassData) ashData;
    return new HashKey(new Object[] {new Long(eData.getSessionId()),
                                     new Long(eData.getSessionSerialNumber()),
                                    new Long(eData.getConId())});
  }

  public AshData createRow(AshData ashData) {
    AshSessionClassData eData = (AshSessionClassData) ashData;
    return new AshSessionClassData(eData);
  }

}
