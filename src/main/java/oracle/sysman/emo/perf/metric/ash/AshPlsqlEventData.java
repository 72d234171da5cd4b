/*
 * Event row of the PL/SQL dimension, which copies PL/SQL object id, subprogram id and container id
 * from the raw row. The instance id is copied only from RacAshRawData.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

public class AshPlsqlEventData extends AshEventData
{
  public AshPlsqlEventData(AshRawData rData)
  {
    super(rData);
    
    m_plsqlObjectId = rData.getPlsqlObjectId();
    m_plsqlSubprogramId = rData.getPlsqlSubprogramId();
    m_conId = rData.getConId();
    if (rData instanceof RacAshRawData)
    {
      m_InstId = ((RacAshRawData)rData).getInstID();
    }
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
   * Leaves out the wait event, unlike the event-level key, so that this key serves as the
   * class-level grouping.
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

  protected long m_plsqlObjectId;
  protected long m_plsqlSubprogramId;
  protected long m_conId;
  /**
   * Stays "0" for raw rows that are not RacAshRawData.
   */
  protected String m_InstId= "0";
}
