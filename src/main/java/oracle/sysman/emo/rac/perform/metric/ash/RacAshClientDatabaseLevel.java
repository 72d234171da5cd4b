/*
 * Database level of the RAC client hierarchy: it keys RAC client class rows by client ID alone and
 * builds plain AshClientClassData rows, which carry no instance ID.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshClientClassData;
import oracle.sysman.emo.perf.metric.ash.AshData;

/*****************************************************************
* Database Level class for RAC ASH Client Dimension.
*/
public class RacAshClientDatabaseLevel extends RacAshDatabaseLevel 
{
  public Object getKey(AshData ashData) {
    RacAshClientClassData cData = (RacAshClientClassData) ashData;
    // The system level's key adds the instance ID, but this key leaves it out.
    return cData.getClientID();
  }

  public AshData createRow(AshData ashData) {
    RacAshClientClassData cData = (RacAshClientClassData) ashData;
    return new AshClientClassData(cData);
  }
  
  /**
   * This two-dimensional overload returns its input unchanged. It is separate from the inherited
   * one-dimensional processData, which does the gathering.
   */
  protected Object[][] processData (Object[][] ashData)
  {
    return ashData;
  }
}
