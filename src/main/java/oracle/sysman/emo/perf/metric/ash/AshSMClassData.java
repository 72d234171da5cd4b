/*
 * Class-level row that adds a module to the service held by AshServiceClassData, built from an
 * event row or copied from a class row; AshSMAClassData builds on it.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshSMClassData extends AshServiceClassData
{
  protected String m_module;

  public AshSMClassData(AshSMClassData cData)
  {
    super(cData);
    m_module = cData.getModule();
  }

  public AshSMClassData(AshSMEventData eData)
  {
    super(eData);
    m_module = eData.getModule();
  }

  public String getModule()
  {
    return m_module;
  }

  public boolean isMatching (AshData iData)
  {
    if (iData instanceof AshSMClassData)
    {
      AshSMClassData eData = (AshSMClassData)iData;
      // Requires the service check to pass and equal modules; == covers two nulls, equals covers
      // the rest, and any other row type fails.
      return (super.isMatching(iData) &&
              (getModule() == eData.getModule() ||
               (getModule() != null &&
                getModule().equals(eData.getModule()))));
    }
    else if (iData instanceof AshSMEventData)
    {
      AshSMEventData eData = (AshSMEventData)iData;
      return (super.isMatching(iData) &&
              (getModule() == eData.getModule() ||
               (getModule() != null &&
                getModule().equals(eData.getModule()))));
    }
    else
      return false;
  }
}
