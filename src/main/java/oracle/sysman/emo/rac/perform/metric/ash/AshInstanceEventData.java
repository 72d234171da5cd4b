/*
 * Event-level row for the instance dimension, built from a RAC raw row. It keeps the raw row's
 * instance ID, its user ID boxed as a Long and its culprit-instance table beside the base event
 * data. AshInstanceClassData reads these three values through the getters.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import java.util.Hashtable;

import oracle.sysman.emo.perf.metric.ash.AshEventData;

/*****************************************************************
 * Data at Event Level class for Instance Dimension.
 */
public class AshInstanceEventData extends AshEventData
{
  protected String m_instId;

  protected Long m_userId;

  protected Hashtable m_hashTable;

  public AshInstanceEventData(RacAshRawData rData)
  {
    super(rData);
    m_instId = rData.getInstID();
    m_userId = new Long(rData.getUserId());
    // The culprit table is shared with the raw row rather than copied.
    m_hashTable = rData.getCulpritInst();
  }

  public String getInstId()
  {
    return m_instId;
  }

  public Long getUserId()
  {
    return m_userId;
  }

  public void setInstId(String instId)
  {
    m_instId = instId;
  }

  public void setUserId(Long userId)
  {
    m_userId = userId;
  }

  public Hashtable getCulpritInstance()
  {
    return m_hashTable;
  }
  
  public void setHashTable(Hashtable culpInst)
  {
    m_hashTable = culpInst;
  }
}
