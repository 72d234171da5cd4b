/*
 * Class-level row of the object dimension, which copies object number, container id and instance
 * id from its first event row. isMatching accepts object class or event rows only when all three
 * values agree.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshObjClassData extends AshClassData
{
  
  public AshObjClassData(AshObjEventData eData)
  {
    super(eData);
    m_objNum = eData.getObjNum();
    m_conId = eData.getConId();
    m_InstId = eData.getInstId();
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

  protected long m_objNum;
  protected long m_conId;
  protected String m_InstId;
  
  protected boolean isMatching(AshData iData)
  {
    if (iData instanceof AshObjClassData)
    {
      AshObjClassData eData = (AshObjClassData) iData;
      // The numbers are compared with == and the instance id with equals, so equal id strings held
      // by separate objects still match.
      return ((eData.getObjNum() == getObjNum()) && (eData.getConId() == getConId()) && (m_InstId.equals(eData.getInstId())));
    }
    else if (iData instanceof AshObjEventData)
    {
      AshObjEventData eData = (AshObjEventData) iData;
      return ((eData.getObjNum() == getObjNum()) && (eData.getConId() == getConId()) && (m_InstId.equals(eData.getInstId())));
    }
    return false;
  }

}
