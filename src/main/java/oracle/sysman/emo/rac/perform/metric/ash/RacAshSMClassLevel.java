package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMClassLevel;

/**
 * <B>RacAshSMClassLevel</B> is the service_module working memory level in
 * the hierarchical working memory tree.
 */
public class RacAshSMClassLevel extends AshSMClassLevel
{
  /**
   * Input rows must be RacAshSMAClassData; key is base key plus instance ID.
   */
  public Object getKey(AshData ashData)
  {
    RacAshSMAClassData eData = (RacAshSMAClassData) ashData;
    return super.getKey(ashData) + "." + eData.getInstID();
  }

  public AshData createRow(AshData ashData)
  {
    RacAshSMAClassData eData = (RacAshSMAClassData) ashData;
    return new RacAshSMClassData(eData);
  }
}
