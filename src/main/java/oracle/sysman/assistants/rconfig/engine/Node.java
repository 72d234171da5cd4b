package oracle.sysman.assistants.rconfig.engine;

/**
 * A cluster node named in an RConfig document, with the instance it is to run (when named).
 */
public class Node
{
  private final String m_name;
  private String m_instance;

  public Node(String name)
  {
    this(name, null);
  }

  public Node(String name, String instance)
  {
    m_name = name == null ? null : name.trim();
    m_instance = instance;
  }

  /**
   * The name as given (may be fully qualified, node1.example.com).
   */
  public String getQualifiedName()
  {
    return m_name;
  }

  /**
   * The name without the domain (node1).
   */
  public String getNonQualifiedName()
  {
    if (m_name == null)
    {
      return null;
    }
    int dot = m_name.indexOf('.');
    return dot > 0 ? m_name.substring(0, dot) : m_name;
  }

  public String getInstance()
  {
    return m_instance;
  }

  public void setInstance(String instance)
  {
    m_instance = instance;
  }

  public String toString()
  {
    return m_name;
  }
}
