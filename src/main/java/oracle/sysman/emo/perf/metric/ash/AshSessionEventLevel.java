/*
 * Event level that creates one AshSessionEventData per wait event and session. The key is wait
 * event, session id, serial number and container id.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

public class AshSessionEventLevel extends AshEventLevel {


  public Object getKey(AshData ashData) {
    AshRawData rData = (AshRawData)ashData;
    // RacAshRawData adds the instance id to the key, so the same session id and serial on two
    // instances stay in separate rows. Plain raw data has no instance part in its key.
    if (rData instanceof RacAshRawData) {
      return new HashKey(new Object[] {rData.getWaitEvent(), 
                                       new Long(rData.getSessionId()),
                                       new Long(rData.getSessionSerialNumber()),
                                       new Long(rData.getConId()),
                                       ((RacAshRawData)rData).getInstID()});
    } else {
      return new HashKey(new Object[] {rData.getWaitEvent(), 
                                       new Long(rData.getSessionId()),
                                       new Long(rData.getSessionSerialNumber()),
                                       new Long(rData.getConId()) });
    }

  }

  public AshData createRow(AshData ashData) {
    AshRawData rData = (AshRawData)ashData;
    return new AshSessionEventData(rData);
  }


}
