package oracle.sysman.assistants.dbca.backend;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.sysman.assistants.util.step.StepID;

/**
 * Which database options (components) a new database is created with, and which of them the
 * user changed from the template's choice.
 */
public class DBOptionAttributes
{
  private final Map<StepID, Boolean> m_selected = new LinkedHashMap<StepID, Boolean>();
  private final Map<StepID, Boolean> m_changed = new LinkedHashMap<StepID, Boolean>();

  public void setOptionSelected(boolean selected, StepID option)
  {
    m_selected.put(option, Boolean.valueOf(selected));
    m_changed.put(option, Boolean.valueOf(selected));
  }

  public boolean isOptionSelected(StepID option)
  {
    Boolean b = m_selected.get(option);
    return b != null && b.booleanValue();
  }

  /**
   * Forgets the changes (after the template's choice was read).
   */
  void clearChanges()
  {
    m_changed.clear();
  }

  /**
   * The options set since the template was read, with their new selection.
   */
  public Map<StepID, Boolean> getChangedOptions()
  {
    return m_changed;
  }
}
