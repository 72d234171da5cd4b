package oracle.sysman.assistants.rconfig.engine;

/**
 * A server pool a policy-managed database runs in: an existing one, or a new one of some
 * cardinality (number of servers).
 */
public class ServerPool
{
  private final String m_name;
  private final boolean m_new;
  private final int m_cardinality;
  private final String m_category;

  public ServerPool(String name, boolean isNew, int cardinality, String category)
  {
    m_name = name;
    m_new = isNew;
    m_cardinality = cardinality;
    m_category = category;
  }

  public String getName()
  {
    return m_name;
  }

  public boolean isNew()
  {
    return m_new;
  }

  public int getCardinality()
  {
    return m_cardinality;
  }

  /**
   * The server category ("rim" for leaf servers), or null.
   */
  public String getCategory()
  {
    return m_category;
  }

  public String toString()
  {
    return m_name;
  }
}
