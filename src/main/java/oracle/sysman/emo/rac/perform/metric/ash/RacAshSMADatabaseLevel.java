/*
 * Database level of the RacAshSMA hierarchy: it keys RacAshSMA class rows by service, module and
 * action joined with dots, and builds plain AshSMAClassData rows, so the instance ID is left out
 * of both key and row.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMAClassData;

/*****************************************************************
* Database Level class for RacAshSMA Dimension.
*/
public class RacAshSMADatabaseLevel extends RacAshDatabaseLevel 
{
  public Object getKey(AshData ashData) {
    RacAshSMAClassData cData = (RacAshSMAClassData) ashData;
    // Example: service 5, module m and action a give "5.m.a". A null action prints as "null".
    return (cData.getService() + "." + cData.getModule() + "." + cData.getAction());
  }

  public AshData createRow(AshData ashData) {
    RacAshSMAClassData cData = (RacAshSMAClassData) ashData;
    return new AshSMAClassData(cData);
  }

  /**
   * This two-dimensional overload returns its input unchanged.
   */
  protected Object[][] processData(Object[][] ashData)
  {
    return ashData;
  }
}
