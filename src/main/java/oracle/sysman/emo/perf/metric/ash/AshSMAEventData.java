/*
 * Event-level row that also keeps the action of the raw row it was built from.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshSMAEventData extends AshSMEventData
{
  protected String m_action;

  public AshSMAEventData(AshRawData rData)
  {
    super(rData);
    m_action = rData.getAction();
  }

  public String getAction()
  {
    return m_action;
  }
}
