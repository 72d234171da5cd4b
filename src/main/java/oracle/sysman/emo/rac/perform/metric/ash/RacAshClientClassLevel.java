package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshClassLevel;
import oracle.sysman.emo.perf.metric.ash.AshData;

/*****************************************************************
* Class Level class for RacAshClient Dimension.
*/
public class RacAshClientClassLevel extends AshClassLevel 
{
  // base class clientID, rac class includes instanceID as well
  public Object getKey(AshData ashData)
  {
    RacAshClientEventData eData = (RacAshClientEventData) ashData;
    // A key like "C1.2" for client C1 on instance 2; a null client gives "null.2".
    return (eData.getClientID() + "." + eData.getInstID());
  }

  public AshData createRow(AshData ashData)
  {
    RacAshClientEventData eData = (RacAshClientEventData) ashData;
    return new RacAshClientClassData(eData);
  }
}
