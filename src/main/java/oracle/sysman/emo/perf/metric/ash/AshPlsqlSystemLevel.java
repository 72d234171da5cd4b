/*
 * System level of the PL/SQL dimension. It takes class rows, groups them by their four-part key
 * and starts each new row as a copy of the class row.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshPlsqlSystemLevel extends AshSystemLevel
{

  public Object getKey(AshData ashData)
  {
    return ((AshPlsqlClassData)ashData).getKey();
  }

  public AshData createRow(AshData ashData)
  {
    AshPlsqlClassData cData = (AshPlsqlClassData)ashData;
    return new AshPlsqlClassData(cData);
  }

}
