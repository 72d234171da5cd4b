/*
 * Groups the actions, rationales and finding strings of one recommendation with its task id, task
 * name, recommendation id and benefit, and derives its type from the first action's command.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import java.util.Vector;

public class Recommendation
{
  int m_taskId;
  String m_taskName;
  long recId;
  /**
   * Stays -1 when the no-argument constructor is used and setBenefit is never called.
   */
  int m_benefit = -1;

  Vector actions = new Vector();
  Vector rationales = new Vector();
  Vector m_findings = new Vector();

  Recommendation() {}

  public Recommendation(int taskId, String taskName, long recId, int benefit)
  {
    this.m_taskId = taskId;
    this.m_taskName = taskName;
    this.recId = recId;
    this.m_benefit = benefit;
  }

  public void addAction(Action action)
  {
    actions.addElement(action);
  }

  void addRationale(Rationale rationale)
  {
    rationales.addElement(rationale);
  }

  public Vector getActions()
  {
    // The field itself is returned, so changes by the caller show up in this recommendation.
    return actions;
  }

  public Vector getRationales()
  {
    return rationales;
  }

  public void setBenefit(int benefit)
  {
    m_benefit = benefit;
  }

  public int getBenefit()
  {
    return m_benefit;
  }

  public int getTaskId()
  {
    return m_taskId;
  }

  public String getTaskName()
  {
    return m_taskName;
  }

  public Vector getFindings()
  {
    return m_findings;
  }

  public void addFinding(String finding)
  {
    m_findings.addElement(finding);
  }

  public void addFindings(Vector findings)
  {
    m_findings.addAll(findings);
  }

  public String getType()
  {
    Vector actions = this.getActions();
    String type = null;

    // Null when there are no actions; later actions do not affect the type.
    if ((actions != null) && (actions.size() > 0))
      type = ((Action)actions.get(0)).getCommand();

    return type;
  }

  public long getRecId()
  {
    return recId;
  }
}
