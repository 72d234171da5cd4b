package oracle.sysman.emo.util.dbcreate;

import java.io.Serializable;

/**
 * A database option (component) that a new database can be created with: its id, the name shown
 * for it, the option it depends on, and whether it can be installed from the chosen home.
 */
public class DBOptionsInfo implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_id;
  private String m_displayName;
  private String m_dependsOn;
  private boolean m_feasible;

  public DBOptionsInfo()
  {
  }

  public String getId()
  {
    return m_id;
  }

  public void setId(String id)
  {
    m_id = id;
  }

  public String getDisplayName()
  {
    return m_displayName;
  }

  public void setDisplayName(String displayName)
  {
    m_displayName = displayName;
  }

  public String getDependsOn()
  {
    return m_dependsOn;
  }

  public void setDependsOn(String dependsOn)
  {
    m_dependsOn = dependsOn;
  }

  public boolean isFeasible()
  {
    return m_feasible;
  }

  public void setFeasible(boolean feasible)
  {
    m_feasible = feasible;
  }
}
