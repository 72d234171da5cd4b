/*
 * Last level of chain 2: keys service/module class rows by service alone and copies each new one
 * as an AshServiceClassData.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshServiceClassLevel extends AshClassLevel
{
  public Object getKey (AshData ashData)
  {
    AshSMClassData eData = (AshSMClassData)ashData;
    return new Long(eData.getService());
  }

  public AshData createRow(AshData ashData)
  {
    AshSMClassData eData = (AshSMClassData)ashData;
    return new AshServiceClassData(eData);
  }
}
