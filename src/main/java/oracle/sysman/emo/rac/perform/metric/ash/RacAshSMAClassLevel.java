package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMAClassLevel;

/*****************************************************************
* Class Level class for RacAshSMA Dimension.
*/
public class RacAshSMAClassLevel extends AshSMAClassLevel {
  // base class key, rac class includes instanceID as well
  public Object getKey(AshData ashData) 
  {
    RacAshSMAEventData eData = (RacAshSMAEventData) ashData;
    // Appends the instance ID, for example base key "K" on instance 1 gives "K.1".
    return (super.getKey(ashData) + "." + eData.getInstID());
  }

  public AshData createRow(AshData ashData) 
  {
    RacAshSMAEventData eData = (RacAshSMAEventData) ashData;
    return new RacAshSMAClassData(eData);
  }
}
