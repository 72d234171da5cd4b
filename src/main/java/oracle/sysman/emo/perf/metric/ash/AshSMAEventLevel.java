/*
 * Event level fed by raw rows: each row is keyed by wait event, service, module and action and
 * turned into an AshSMAEventData, so this grouping keeps all four values.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshSMAEventLevel extends AshEventLevel
{
  public Object getKey (AshData ashData)
  {
    AshRawData rData = (AshRawData)ashData;
    return new HashKey (new Object[] {rData.getWaitEvent(),
                                      new Long(rData.getService()),
                                      rData.getModule(),
                                      rData.getAction()});
  }

  public AshData createRow(AshData ashData)
  {
    AshRawData rData = (AshRawData)ashData;
    return new AshSMAEventData(rData);
  }
}
