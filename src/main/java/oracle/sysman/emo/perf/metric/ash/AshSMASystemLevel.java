/*
 * System level of the service/module/action chain: it keys class rows by the same service, module
 * and action as the class level and copies each new one.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshSMASystemLevel extends AshSystemLevel
{
  public Object getKey (AshData ashData)
  {
    AshSMAClassData cData = (AshSMAClassData)ashData;
    return new HashKey (new Object[] {new Long(cData.getService()),
                                      cData.getModule(),
                                      cData.getAction()});
  }

  public AshData createRow(AshData ashData)
  {
    AshSMAClassData cData = (AshSMAClassData)ashData;
    return new AshSMAClassData(cData);
  }
}
