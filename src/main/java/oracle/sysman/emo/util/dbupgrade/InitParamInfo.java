package oracle.sysman.emo.util.dbupgrade;

import java.io.Serializable;

/**
 * An initialization parameter that an upgrade changes: its name, its value and what is done with it
 * (the section of the upgrade checks it was listed in: Update, Migration, NonHandled, Rename or
 * Remove).
 */
public class InitParamInfo implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_name;
  private String m_value;
  private String m_action;

  public InitParamInfo()
  {
  }

  public String getName()
  {
    return m_name;
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getValue()
  {
    return m_value;
  }

  public void setValue(String value)
  {
    m_value = value;
  }

  public String getAction()
  {
    return m_action;
  }

  public void setAction(String action)
  {
    m_action = action;
  }
}
