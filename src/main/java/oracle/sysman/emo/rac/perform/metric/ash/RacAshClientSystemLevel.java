/*
 * Third level of the RAC client hierarchy: it keys client class rows by the base system key plus
 * the instance ID, and copies each into a new RacAshClientClassData.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshClientSystemLevel;
import oracle.sysman.emo.perf.metric.ash.AshData;

/*****************************************************************
* System Level class for RacAshClient Dimension.
*/
public class RacAshClientSystemLevel extends AshClientSystemLevel
{
  public Object getKey(AshData ashData)
  {
    RacAshClientClassData cData = (RacAshClientClassData) ashData;
    // Example: a base key that prints as c1 with instance ID 2 gives the string key "c1.2".
    return (super.getKey(ashData) + "." + cData.getInstID());
  }

  public AshData createRow(AshData ashData)
  {
    RacAshClientClassData cData = (RacAshClientClassData) ashData;
    return new RacAshClientClassData(cData);
  }
}
