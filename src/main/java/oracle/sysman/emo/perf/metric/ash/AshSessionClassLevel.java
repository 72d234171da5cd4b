/*
 * Class level that rolls session event rows up into one AshSessionClassData per session. The key
 * is session id, serial number, container id and instance id; user id and program are checked by
 * isMatching but are not in the key.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshSessionClassLevel extends AshClassLevel {
  public Object getKey(AshData ashData) {
    AshSessionEventData eData = (AshSessionEventData) ashData;
    return new HashKey(new Object[] {new Long(eData.getSessionId()),
                                     new Long(eData.getSessionSerialNumber()),
                                     new Long(eData.getConId()),
                                     eData.getInstId()});
  }

  public AshData createRow(AshData ashData) {
    AshSessionEventData eData = (AshSessionEventData) ashData;
    return new AshSessionClassData(eData);
  }

}
