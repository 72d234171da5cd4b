package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshServiceEventData;

/**
 * <B>RacAshServiceEventData</B> is the cell of the service_module_action table.
 * There is a row in this table for every unique combination of
 * RacAshRawData.sysState, RacAshRawData.clientID, RacAshRawData.service,
 * RacAshRawData.moduleID, RacAshRawData.actionID, and
 * RacAshRawData.instID.
 */
public class RacAshServiceEventData extends AshServiceEventData
{
  protected String m_instID;

  /**
   * Builds a service event row from raw data, keeping the instance ID.
   */
  public RacAshServiceEventData(RacAshRawData rData)
  {
    super(rData);
    m_instID =  rData.getInstID(); 
  }
  
  /**
   * Builds a service event row from an SM event row, carrying over its instance ID.
   */
  public RacAshServiceEventData(RacAshSMEventData eData)
  {
    super(eData);
    m_instID =  eData.getInstID();
  }
  
  public String getInstID()
  {
      return m_instID;
  }

}
