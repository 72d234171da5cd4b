/*
 * Class level of the PL/SQL dimension. Its key is the event row's four-part key, so rows that
 * differ only in wait event fold into one class row.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshPlsqlClassLevel extends AshClassLevel
{

  public Object getKey(AshData ashData)
  {
    return ((AshPlsqlEventData)ashData).getKey();
  }

  public AshData createRow(AshData ashData)
  {
    AshPlsqlEventData eData = (AshPlsqlEventData)ashData;
    return new AshPlsqlClassData(eData);
  }

}
