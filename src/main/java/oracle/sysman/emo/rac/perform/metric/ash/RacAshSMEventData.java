package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshSMEventData;

/**
 * <B>RacAshSMEventData</B> is the cell of the service_module_action table.
 * There is a row in this table for every unique combination of
 * RacAshRawData.sysState, RacAshRawData.clientID, RacAshRawData.service,
 * RacAshRawData.moduleID, RacAshRawData.actionID, and
 * RacAshRawData.instID.
 */
public class RacAshSMEventData extends AshSMEventData
{
  protected String m_instID;

  /**
   * Builds an event row from raw data, keeping the instance ID.
   */
  public RacAshSMEventData(RacAshRawData rData)
  {
    super(rData);
    m_instID =  rData.getInstID(); 
  }
  
  /**
   * Builds an SM event row from an SMA event row, carrying over its instance ID.
   */
  public RacAshSMEventData(RacAshSMAEventData eData)
  {
    super(eData);
    m_instID =  eData.getInstID();
  }
  
  public String getInstID()
  {
      return m_instID;
  }

}
