/*
 * Groups SM class rows per instance into service rows, keyed by the base key plus "." plus the
 * instance ID. Each new row is a RacAshServiceClassData copied from the incoming
 * RacAshSMClassData.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshServiceSystemLevel;

/**
 * <B>RacAshServiceSystemLevel</B> is the service_module table
 * in the hierarchical working memory tree.
 */
public class RacAshServiceSystemLevel extends AshServiceSystemLevel
{
  public Object getKey(AshData ashData)
  {
    RacAshSMClassData cData = (RacAshSMClassData) ashData;
    return super.getKey(ashData) + "." + cData.getInstID();
  }
  
  public AshData createRow(AshData ashData)
  {
    RacAshSMClassData cData = (RacAshSMClassData) ashData;
    return new RacAshServiceClassData(cData);
  }
}
