/*
 * Event-level row that adds a service number to the inherited event fields. It is filled either
 * from a raw sample or by copying another row of the same type.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshServiceEventData extends AshEventData {
  protected long m_service;

  public AshServiceEventData(AshRawData rData) {
    super(rData);
    m_service = rData.getService();
  }


  public AshServiceEventData(AshServiceEventData eData) {
    super(eData);
    m_service = eData.getService();
  }



  public long getService() {
    return m_service;
  }

}
