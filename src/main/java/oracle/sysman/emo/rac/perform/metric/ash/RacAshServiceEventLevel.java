package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshServiceEventLevel;

/**
 * <B>RacAshServiceEventLevel</B> is the service_module_action working memory level in
 * the hierarchical working memory tree.
 */
public class RacAshServiceEventLevel extends AshServiceEventLevel
{
  /**
   * Input rows must be RacAshSMEventData; instance ID is added to the base key.
   */
  public Object getKey(AshData ashData)
  {
    RacAshSMEventData rData = (RacAshSMEventData) ashData;
    return super.getKey(ashData) + "." + rData.getInstID();
  }
  
  /**
   * The new service event row keeps the instance ID of the SM event row.
   */
  public AshData createRow(AshData ashData)
  {
    RacAshSMEventData rData = (RacAshSMEventData) ashData;
    return new RacAshServiceEventData(rData);
  }
}
