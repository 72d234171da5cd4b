package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshClientEventLevel;
import oracle.sysman.emo.perf.metric.ash.AshData;

/*****************************************************************
* RAC Event Level class for RacAshClient Dimension.
*/
public class RacAshClientEventLevel extends AshClientEventLevel
{
  // key is the base class key plus the instance ID

  public Object getKey(AshData ashData)
  {
    RacAshRawData rData = (RacAshRawData) ashData;
    // Appends the instance, for example base key "K" on instance 3 gives "K.3".
    return (super.getKey(ashData) + "." + rData.getInstID());
  }

  public AshData createRow(AshData ashData)
  {
    RacAshRawData rData = (RacAshRawData) ashData;
    return new RacAshClientEventData(rData);
  }
}
