/*
 * Holds the display values for one finding: its impact as a percentage and in minutes, message,
 * name, elapsed time, active-session text and whether it is filtered out, each set and read
 * through plain accessors.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.util.ResourceBundle;

public class FindingInfo
{
  protected double m_impactInPct;

  protected long   m_impactInMin;

  protected String m_message;

  // Name of the finding, such as stress on the I/O subsystem
  protected String m_findingName;

  protected long m_dbElapsedTime;

  // Times Database is Active
  protected String         m_activeSession;

  protected boolean  m_bFiltered;

  ResourceBundle m_rb  = null;

  /**
   * Name and active-session text start as empty strings, so they read as non-null before any
   * setter runs, while the message stays null until set. The bundle is only stored here.
   */
  public FindingInfo(ResourceBundle rb)
  {
    m_findingName = "";
    m_activeSession = "";
    m_bFiltered = false;
    
    m_rb = rb;
  }

  public void setImpactInPct(double impact)
  {
    m_impactInPct = impact;
  }

  public double getImpactInPct()
  {
    return m_impactInPct;
  }

  public void setImpactInMin(long impact)
  {
    m_impactInMin = impact;
  }

  public long getImpactInMin()
  {
    return m_impactInMin;
  }

  public void setMessage(String message)
  {
    m_message = message;
  }

  public String getMessage()
  {
    return m_message;
  }

  public void setFindingName(String findingName)
  {
    m_findingName = findingName;
  }

  public String getFindingName()
  {
    return m_findingName;
  }

  public void setActiveSession(String activeSession)
  {
    m_activeSession = activeSession;
  }

  public String getActiveSession()
  {
    return m_activeSession;
  } 

  public void setDbElapsedTime(long dbElapsedTime)
  {
    m_dbElapsedTime = dbElapsedTime;
  }

  public void setFiltered(boolean filtered)
  {
    m_bFiltered = filtered;
  }

  public boolean isFiltered()
  {
    return m_bFiltered;
  }
}
