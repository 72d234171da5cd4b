package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshServiceClassLevel;

/**
 * <B>RacAshServiceClassLevel</B> is the service_module working memory level in
 * the hierarchical working memory tree.
 */
public class RacAshServiceClassLevel extends AshServiceClassLevel
{
  /**
   * Input rows must be RacAshSMClassData; key is base key plus instance ID.
   */
  public Object getKey(AshData ashData)
  {
    RacAshSMClassData eData = (RacAshSMClassData) ashData;
    return super.getKey(ashData) + "." + eData.getInstID();
  }

  /**
   * The new service row keeps the instance ID of the SM class row.
   */
  public AshData createRow(AshData ashData)
  {
    RacAshSMClassData eData = (RacAshSMClassData) ashData;
    return new RacAshServiceClassData(eData);
  }
}
