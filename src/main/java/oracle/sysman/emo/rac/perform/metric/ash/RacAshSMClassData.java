package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMClassData;

/**
 * <B>RacAshSMClassData</B> is the cell of the service_module table.
 * There is a row in this table for every unique combination of
 * RacAshRawData.sysState, RacAshRawData.clientID, RacAshRawData.service, 
 * and RacAshRawData.moduleID.
 */
public class RacAshSMClassData extends AshSMClassData
{
  protected String m_instID;
  
  /**
   * Copy constructor; the instance ID is carried over with the base fields.
   */
  public RacAshSMClassData(RacAshSMClassData cData)
  {
    super(cData);
    m_instID = cData.getInstID();
  }
  
  /**
   * Builds a module row from an SMA class row, keeping its instance ID.
   */
  public RacAshSMClassData(RacAshSMAClassData eData)
  {
    super(eData);
    m_instID =  eData.getInstID(); 
  }
  
  public String getInstID()
  {
    return m_instID;
  }
  
  /**
   * A row matches when the base fields match, the modules are the same reference or equal, and
   * the instance IDs are equal.
   */
  public boolean isMatching(AshData iData)
  {
    if (iData instanceof RacAshSMClassData)
    {
      RacAshSMClassData eData = (RacAshSMClassData) iData;
      return (super.isMatching(iData) &&
              (getModule() == eData.getModule() ||
               (getModule() != null &&
                getModule().equals(eData.getModule()))) &&
              getInstID().equals(eData.getInstID()));
    }
    else if (iData instanceof RacAshSMEventData)
    {
      RacAshSMEventData eData = (RacAshSMEventData) iData;
      return (super.isMatching(iData) &&
              (getModule() == eData.getModule() ||
               (getModule() != null &&
                getModule().equals(eData.getModule()))) &&
              getInstID().equals(eData.getInstID()));
    }
    
    return false;
  }
}
