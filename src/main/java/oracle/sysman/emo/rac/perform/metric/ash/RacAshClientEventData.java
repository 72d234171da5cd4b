package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshClientEventData;

/*****************************************************************
 * Data at Event Level class for RacAshClient Dimension.
 */
public class RacAshClientEventData extends AshClientEventData
{
  // only difference between base class and this is that it has
  // instance ID

  protected String m_instID;

  public RacAshClientEventData(RacAshRawData rData)
  {
    super(rData);
    // Taken from the raw row, where null was already replaced by "0".
    m_instID = rData.getInstID();
  }

  public String getInstID()
  {
    return m_instID;
  }
}
