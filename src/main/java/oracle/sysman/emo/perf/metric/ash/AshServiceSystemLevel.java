/*
 * System level that keys class rows by service number alone, so all classes of one service
 * collapse into one AshServiceClassData row.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshServiceSystemLevel extends AshSystemLevel {

  public Object getKey(AshData ashData) {
    AshSMClassData cData = (AshSMClassData) ashData;
    return new Long(cData.getService());
  }

  public AshData createRow(AshData ashData) {
    AshSMClassData cData = (AshSMClassData) ashData;
    return new AshServiceClassData(cData);
  }

}
