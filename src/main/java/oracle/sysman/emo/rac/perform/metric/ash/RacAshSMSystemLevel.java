/*
 * Groups SMA class rows per instance into SM rows: the key is the base key plus "." plus the
 * instance ID, and each new row is a RacAshSMClassData built from the incoming row.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMSystemLevel;

/**
 * <B>RacAshSMSystemLevel</B> is the service_module table
 * in the hierarchical working memory tree.
 */
public class RacAshSMSystemLevel extends AshSMSystemLevel
{
  public Object getKey(AshData ashData)
  {
    RacAshSMAClassData cData = (RacAshSMAClassData) ashData;
    return super.getKey(ashData) + "." + cData.getInstID();
  }
  
  public AshData createRow(AshData ashData)
  {
    RacAshSMAClassData cData = (RacAshSMAClassData) ashData;
    return new RacAshSMClassData(cData);
  }
}
