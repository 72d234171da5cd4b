/*
 * Reads service/module/action class rows, keys them by service and module only, and copies each
 * new one as an AshSMClassData without the action.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshSMClassLevel extends AshClassLevel
{
  public Object getKey (AshData ashData)
  {
    AshSMAClassData eData = (AshSMAClassData)ashData;
    return new HashKey (new Object[] {new Long(eData.getService()),
                                      eData.getModule()});
  }

  public AshData createRow(AshData ashData)
  {
    AshSMAClassData eData = (AshSMAClassData)ashData;
    return new AshSMClassData(eData);
  }
}
