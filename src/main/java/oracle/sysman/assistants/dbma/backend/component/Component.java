package oracle.sysman.assistants.dbma.backend.component;

import java.util.ArrayList;
import java.util.List;

/**
 * A component of the database to be upgraded, as the pre-upgrade information lists it: its
 * name, its ID (RDBMS, JAVAVM, APEX...), the script that upgrades it, and its sub-components.
 */
public class Component
{
  private final String m_name;
  private final String m_componentID;
  private final String m_componentScript;
  private final String m_version;
  private final List<Component> m_subComponents = new ArrayList<Component>();

  public Component(String name, String componentID, String componentScript, String version)
  {
    m_name = name;
    m_componentID = componentID;
    m_componentScript = componentScript;
    m_version = version;
  }

  public String getName()
  {
    return m_name;
  }

  public String getComponentID()
  {
    return m_componentID;
  }

  /** The upgrade script (with {ORACLE_HOME} replaced); null when none is named. */
  public String getComponentScript()
  {
    return m_componentScript;
  }

  public String getVersion()
  {
    return m_version;
  }

  public List<Component> getSubComponents()
  {
    return m_subComponents;
  }

  public String toString()
  {
    return m_name;
  }
}
