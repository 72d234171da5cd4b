/*
 * Holds a target name and its selected flag, both as plain strings with no checks.
 */
package oracle.sysman.emo.ob;

public class TargetItem {

  private String m_target;
  private String m_selected;

  public void setTarget(String target) {
    m_target = target;
  }

  public String getTarget() {
    return m_target;
  }

  public void setSelected(String selected) {
    m_selected = selected;
  }

  public String getSelected() {
    return m_selected;
  }

}
