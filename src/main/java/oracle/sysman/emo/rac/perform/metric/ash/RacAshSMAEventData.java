package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshSMAEventData;

/**
 * <B>RacAshSMAEventData</B> is the cell of the service_module_action table.
 * There is a row in this table for every unique combination of
 * RacAshRawData.sysState, RacAshRawData.clientID, RacAshRawData.service,
 * RacAshRawData.moduleID, RacAshRawData.actionID, and
 * RacAshRawData.instID.
 */
public class RacAshSMAEventData extends AshSMAEventData
{
  /**
   * Instance ID kept so that rows from different instances stay apart.
   */
  protected String m_instID;

  /**
   * Copies the instance ID of the raw row on top of the fields the base class takes.
   */
  public RacAshSMAEventData(RacAshRawData rData)
  {
    super(rData);
    m_instID =  rData.getInstID(); 
  }
  
  public String getInstID()
  {
    return m_instID;
  }
}
