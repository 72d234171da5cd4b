/*
 * Pairs an IncidentSummary with display strings for severity, message, creation date, last-update
 * date and escalation level, each null until set. The severity icon path is not stored here but
 * read from the summary on each call.
 */
package oracle.sysman.emo.ob;

import oracle.sysman.emSDK.events.IncidentSummary;

public class IncidentItem
{
  private IncidentSummary m_summary = null;
  private String m_severity = null;
  private String m_message = null;
  private String m_creation = null;
  private String m_last_updated = null;
  private String m_escalation_level = null;

  public IncidentItem(IncidentSummary summary)
  {
    m_summary = summary;
  }

  public String getSeverity()
  {
    return m_severity;
  }

  public void setSeverity(String s)
  {
    m_severity = s;
  }

  public String getMessage()
  {
    return m_message;
  }

  public void setMessage(String s)
  {
    m_message = s;
  }

  public String getCreationDate()
  {
    return m_creation;
  }

  /**
   * Stores the value that getCreationDate returns.
   */
  public void setCreation(String s)
  {
    m_creation = s;
  }

  public String getLastUpdatedDate()
  {
    return m_last_updated;
  }

  public void setLastUpdatedDate(String s)
  {
    m_last_updated = s;
  }

  public String getEscalationLevel()
  {
    return m_escalation_level;
  }

  public void setEscalationLevel(String s)
  {
    m_escalation_level = s;
  }

  public String getSeverityIconPath()
  {
    return m_summary.getSeverityIconPath();
  }

  public IncidentSummary getIncidentSummary()
  {
    return m_summary;
  }

  public void setIncidentSummary(IncidentSummary summary)
  {
    m_summary = summary;
  }
}
