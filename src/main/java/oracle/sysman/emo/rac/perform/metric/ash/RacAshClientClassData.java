/*
 * Class-level row for the RAC client dimension: the base client row plus the instance ID, taken
 * from a RAC client event row or from another class row. isMatching accepts a row only when both
 * client ID and instance ID agree, so one client seen on two instances stays as two rows.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshClientClassData;
import oracle.sysman.emo.perf.metric.ash.AshData;

/*****************************************************************
 * Data at Class Level class for RacAshClient Dimension.
 */
public class RacAshClientClassData extends AshClientClassData
{
  // only difference between base class and this is that it has
  // instance ID

  protected String m_instID;

  public RacAshClientClassData(RacAshClientEventData eData)
  {
    super(eData);
    m_instID = eData.getInstID();
  }

  public RacAshClientClassData(RacAshClientClassData cData)
  {
    super(cData);
    m_instID = cData.getInstID();
  }

  public String getInstID()
  {
    return m_instID;
  }

  public boolean isMatching(AshData iData)
  {
    if (iData instanceof RacAshClientClassData)
    {
      RacAshClientClassData eData = (RacAshClientClassData) iData;
      // Client IDs match when both are the same reference, which includes both being null, or when
      // they are equal. Instance IDs are compared without trimming. Example: client "c1" on "1"
      // matches "c1" on "1" but not "c1" on "2".
      return ((getClientID() == eData.getClientID()) || ((getClientID() != null)
          && getClientID().equals(eData.getClientID()))) && getInstID().equals(
          eData.getInstID());
    }
    else if (iData instanceof RacAshClientEventData)
    {
      RacAshClientEventData eData = (RacAshClientEventData) iData;
      return ((getClientID() == eData.getClientID()) || ((getClientID() != null)
          && getClientID().equals(eData.getClientID()))) && getInstID().equals(
          eData.getInstID());
    }
    else
    {
      // Any other row type never matches.
      return false;
    }
  }

}
