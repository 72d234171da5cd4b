package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshServiceClassData;

/**
 * <B>RacAshServiceClassData</B> is the cell of the service_module table.
 * There is a row in this table for every unique combination of
 * RacAshRawData.sysState, RacAshRawData.clientID, RacAshRawData.service, 
 * and RacAshRawData.moduleID.
 */
public class RacAshServiceClassData extends AshServiceClassData
{
  protected String m_instID;
  
  /**
   * Copy constructor; the instance ID is carried over with the base fields.
   */
  public RacAshServiceClassData(RacAshServiceClassData cData)
  {
    super(cData);
    m_instID = cData.getInstID();
  }
  
  /**
   * Builds a service row from an SM class row, keeping its instance ID.
   */
  public RacAshServiceClassData(RacAshSMClassData eData)
  {
    super(eData);
    m_instID =  eData.getInstID(); 
  }
  
  public String getInstID()
  {
    return m_instID;
  }
  
  /**
   * Service values are compared with ==, and the instance IDs must be equal; a null instance ID on
   * this row throws.
   */
  public boolean isMatching(AshData iData)
  {
    if (iData instanceof RacAshServiceClassData)
    {
      RacAshServiceClassData eData = (RacAshServiceClassData) iData;
      return (getService() == eData.getService() &&
              getInstID().equals(eData.getInstID()));
    }
    else if (iData instanceof RacAshServiceEventData)
    {
      RacAshServiceEventData eData = (RacAshServiceEventData) iData;
      return (getService() == eData.getService() &&
              getInstID().equals(eData.getInstID()));
    }
    
    return false;
  }
}
