/*
 * Event level for client data: each input must be an AshRawData, keyed by wait event and client
 * identifier and turned into an AshClientEventData row.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshClientEventLevel extends AshEventLevel
{
   public Object getKey(AshData ashData)
   {
      AshRawData rData = (AshRawData)ashData;
      // Key combines the wait event and the client identifier.
      return new HashKey(new Object[] {rData.getWaitEvent(), rData.getClientID()});
   }
   
   public AshData createRow(AshData ashData)
   {
      AshRawData rData = (AshRawData)ashData;     
      return new AshClientEventData(rData);
   }
  
}
