/*
 * Event row of the object dimension, which adds object number, container id and instance id to the
 * common event data taken from a raw row.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

public class AshObjEventData extends AshEventData
{
  public AshObjEventData(AshRawData rData)
  {
    super(rData);

    m_objNum = rData.getObjNum();
    m_conId = rData.getConId();
    if (rData instanceof RacAshRawData)
    {
      m_InstId = ((RacAshRawData)rData).getInstID();
    }
  }

  public long getObjNum()
  {
    return m_objNum;
  }

  public long getConId()
  {
    return m_conId;
  }
  public String getInstId()
   {
    return m_InstId;
   }

  /**
   * Raw rows other than RacAshRawData keep the default "0", so all such rows share one instance
   * id.
   */
  protected String m_InstId = "0";
  
  protected long m_objNum;
  protected long m_conId;
}
