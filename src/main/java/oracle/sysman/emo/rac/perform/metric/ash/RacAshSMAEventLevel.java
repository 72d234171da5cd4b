package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMAEventLevel;

/**
 * <B>RacAshSMAEventLevel</B> is the service_module_action_event working memory level in
 * the hierarchical working memory tree.
 */
public class RacAshSMAEventLevel extends AshSMAEventLevel
{
  /**
   * Adds the instance ID to the base key, so equal base keys from two instances give two rows.
   */
  public Object getKey(AshData ashData)
  {
    RacAshRawData rData = (RacAshRawData) ashData;
    return super.getKey(ashData) + "." + rData.getInstID();
  }
  
  /**
   * Only accepts RacAshRawData; any other AshData fails the cast.
   */
  public AshData createRow(AshData ashData)
  {
    RacAshRawData rData = (RacAshRawData) ashData;
    return new RacAshSMAEventData(rData);
  }
}
