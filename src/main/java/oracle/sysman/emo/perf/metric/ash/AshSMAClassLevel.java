/*
 * Rolls service/module/action event rows up to class rows: each row is keyed by service, module
 * and action but not wait event, and each new key gets an AshSMAClassData.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshSMAClassLevel extends AshClassLevel
{
  public Object getKey (AshData ashData)
  {
    AshSMAEventData eData = (AshSMAEventData)ashData;
    return new HashKey (new Object[] {new Long(eData.getService()),
                                      eData.getModule(),
                                      eData.getAction()});
  }

  public AshData createRow(AshData ashData)
  {
    AshSMAEventData eData = (AshSMAEventData)ashData;
    return new AshSMAClassData(eData);
  }
}
