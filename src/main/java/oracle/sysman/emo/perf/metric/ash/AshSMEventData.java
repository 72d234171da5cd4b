/*
 * Event-level row that adds the module to what AshServiceEventData holds, taken from a raw row or
 * from another event row.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshSMEventData extends AshServiceEventData
{
  protected String m_module;

  public AshSMEventData(AshRawData rData)
  {
    super(rData);
    m_module = rData.getModule();
  }

  public AshSMEventData(AshSMEventData eData)
  {
    super(eData);
    m_module = eData.getModule();
  }

  public String getModule()
  {
    return m_module;
  }
}
