/*
 * Reads service/module/action system rows, keys them by service and module only, and copies each
 * new one as an AshSMClassData without the action.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshSMSystemLevel extends AshSystemLevel
{
  public Object getKey (AshData ashData)
  {
    AshSMAClassData cData = (AshSMAClassData)ashData;
    return new HashKey (new Object[] {new Long(cData.getService()),
                                      cData.getModule()});
  }

  public AshData createRow(AshData ashData)
  {
    AshSMAClassData cData = (AshSMAClassData)ashData;
    return new AshSMClassData(cData);
  }
}
