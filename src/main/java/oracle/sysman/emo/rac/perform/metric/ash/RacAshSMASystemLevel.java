/*
 * Groups SMA class rows per instance: the key is the base key plus "." plus the instance ID, and
 * each new row copies the incoming RacAshSMAClassData.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMASystemLevel;

/**
 * <B>RacAshSMASystemLevel</B> is the service_module_action table
 * in the hierarchical working memory tree.
 */
public class RacAshSMASystemLevel extends AshSMASystemLevel
{
  public Object getKey(AshData ashData)
  {
    RacAshSMAClassData cData = (RacAshSMAClassData) ashData;
    // With base key K and instance "2", the key is "K.2".
    return super.getKey(ashData) + "." + cData.getInstID();
  }
  
  public AshData createRow(AshData ashData)
  {
    RacAshSMAClassData cData = (RacAshSMAClassData) ashData;
    return new RacAshSMAClassData(cData);
  }
}
