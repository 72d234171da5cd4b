/*
 * Raw ASH row that adds an instance ID and a culprit-instance table to the base raw row. The full
 * constructor passes fixed zero values for the base fields it does not take. The copy constructor
 * shares the culprit table rather than copying it.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import java.util.Hashtable;

import oracle.sysman.emo.perf.metric.ash.AshRawData;

/*****************************************************************
* Ash raw data class.
*/
public class RacAshRawData extends AshRawData 
{
  protected String m_instID;
  protected Hashtable m_culpritIns; 
  
  public RacAshRawData(int count,
    String sqlID, long sqlPlanHash, int sqlOpcode,
    long sessionID, long service, String module, String action, String clientID,
    String waitEvent, int waitStateIdx, long conId, String instID,
    Hashtable culpritInst)
  {
    super(count, sqlID, sqlPlanHash, sqlOpcode, sessionID, service, 
    module, action, clientID, 0, 0, waitEvent,
    waitStateIdx, 0L, 0L,
    "", 0L, 0L, conId);
    // Routed through setInstID, so a null ID becomes "0" and any other ID is interned.
    setInstID(instID);    
    m_culpritIns = culpritInst;
  }

  public RacAshRawData(RacAshRawData rawData)
  {
    super(rawData);
    m_instID = rawData.getInstID();
    // The copy takes the instance ID directly, without going through setInstID.
    m_culpritIns = rawData.getCulpritInst();
  }

  /**
   * Leaves the instance ID and the culprit table null.
   */
  public RacAshRawData()
  {
  }

  /**
   * Null maps to "0". Interning gives one shared String per distinct ID, so the many rows of one
   * instance refer to the same object.
   */
  public void setInstID(String instID)
  {
    if (instID == null)
    {
      m_instID = "0";
    }
    else
    {
      m_instID = instID.intern();
    }
  }

  public String getInstID()
  {
    return m_instID;
  }
  
  public void setCulpritInst(Hashtable culpritIns)
  {
    m_culpritIns = culpritIns;
  }

  public Hashtable getCulpritInst()
  {
    return m_culpritIns;
  }
  
  
}
