/*
 * Class-level row of the PL/SQL dimension, identified by PL/SQL object id, subprogram id,
 * container id and instance id. One constructor starts from an event row for the class level, and
 * the other copies a class row for the system level. isMatching and getKey both use these four
 * fields and leave out the wait event, so rows for different events of the same subprogram match.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshPlsqlClassData extends AshClassData
{
  protected long m_plsqlObjectId;
  protected long m_plsqlSubprogramId;
  protected long m_conId;
  protected String m_InstId;  
  public AshPlsqlClassData(AshPlsqlEventData eData)
  {
    super(eData);
    m_plsqlObjectId = eData.getPlsqlObjectId();
    m_plsqlSubprogramId = eData.getPlsqlSubprogramId();
    m_conId = eData.getConId();
    m_InstId = eData.getInstId();

  }
  
  /**
   * Copy constructor, which AshPlsqlSystemLevel.createRow uses to seed a system row.
   */
  public AshPlsqlClassData(AshPlsqlClassData cData)
  {
    super(cData);
    m_plsqlObjectId = cData.getPlsqlObjectId();
    m_plsqlSubprogramId = cData.getPlsqlSubprogramId();
    m_conId = cData.getConId();
    m_InstId = cData.getInstId();
  }
  
  public long getPlsqlObjectId()
  {
    return m_plsqlObjectId;
  }
  
  public long getPlsqlSubprogramId()
  {
    return m_plsqlSubprogramId;
  }
  
  public long getConId()
  {
    return m_conId;
  }

  /**
   * Accepts PL/SQL class or event rows when all four identifying fields agree; any other type is
   * false.
   */
  boolean isMatching(AshData iData)
  {
    if (iData instanceof AshPlsqlClassData)
    {
      AshPlsqlClassData eData = (AshPlsqlClassData)iData;
      return (m_plsqlObjectId == eData.getPlsqlObjectId() &&
              m_conId == eData.getConId() &&
              m_plsqlSubprogramId == eData.getPlsqlSubprogramId() && m_InstId.equals(eData.getInstId()));
    }
    else if (iData instanceof AshPlsqlEventData)
    {
      AshPlsqlEventData eData = (AshPlsqlEventData)iData;
      return (m_plsqlObjectId == eData.getPlsqlObjectId() &&
              m_conId == eData.getConId() &&
              m_plsqlSubprogramId == eData.getPlsqlSubprogramId() && m_InstId.equals(eData.getInstId()));
    }
    return false;
  }
  
  /**
   * Builds the same four-part key, in the same element order, as AshPlsqlEventData.getKey, so
   * class-level and system-level groupings line up.
   */
  public Object getKey()
  {
    return new HashKey(new Object[]
                                  {
                                      new Long(getPlsqlObjectId()),
                                      new Long(getPlsqlSubprogramId()),
                                      new Long(getConId()),
                                      getInstId()
                                  }); 
    
  }
  public String getInstId()
   {
    return m_InstId;
   }
}
