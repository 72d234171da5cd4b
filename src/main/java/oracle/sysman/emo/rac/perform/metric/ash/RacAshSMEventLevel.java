package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMEventLevel;

/**
 * <B>RacAshSMEventLevel</B> is the service_module_action working memory level in
 * the hierarchical working memory tree.
 */
public class RacAshSMEventLevel extends AshSMEventLevel
{
  /**
   * Input rows must be RacAshSMAEventData; instance ID is added to the base key.
   */
  public Object getKey(AshData ashData)
  {
    RacAshSMAEventData rData = (RacAshSMAEventData) ashData;
    return super.getKey(ashData) + "." + rData.getInstID();
  }
  
  /**
   * The new row keeps the instance ID of the SMA event row.
   */
  public AshData createRow(AshData ashData)
  {
    RacAshSMAEventData rData = (RacAshSMAEventData) ashData;
    return new RacAshSMEventData(rData);
  }
}
