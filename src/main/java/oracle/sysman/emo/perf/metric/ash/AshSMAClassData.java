/*
 * Class-level row that adds an action to the service and module held by AshSMClassData, built from
 * an event row or copied from another class row.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshSMAClassData extends AshSMClassData
{
  protected String m_action;

  public AshSMAClassData(AshSMAEventData eData)
  {
    super(eData);
    m_action = eData.getAction();
  }

  public AshSMAClassData(AshSMAClassData cData)
  {
    super(cData);
    m_action = cData.getAction();
  }

  public String getAction()
  {
    return m_action;
  }

  public boolean isMatching (AshData iData)
  {
    if (iData instanceof AshSMAClassData)
    {
      AshSMAClassData eData = (AshSMAClassData)iData;
      // Needs the parent checks to pass and equal actions; == covers two nulls, equals covers the
      // rest, so a null action matches only another null.
      return (super.isMatching(iData) &&
              (getAction() == eData.getAction() ||
               (getAction() != null &&
                getAction().equals(eData.getAction()))));
    }
    else if (iData instanceof AshSMAEventData)
    {
      AshSMAEventData eData = (AshSMAEventData)iData;
      return (super.isMatching(iData) &&
              (getAction() == eData.getAction() ||
               (getAction() != null &&
                getAction().equals(eData.getAction()))));
    }
    else
      return false;
  }
}
