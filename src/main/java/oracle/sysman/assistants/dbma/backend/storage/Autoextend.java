package oracle.sysman.assistants.dbma.backend.storage;

/**
 * How a data file grows by itself: whether it does, by how much (next) and up to what size
 * (maxsize), in bytes.
 */
public class Autoextend
{
  private final boolean m_enabled;
  private final long m_next;
  private final long m_maxSize;

  public Autoextend(boolean enabled, long next, long maxSize)
  {
    m_enabled = enabled;
    m_next = next;
    m_maxSize = maxSize;
  }

  public boolean isEnabled()
  {
    return m_enabled;
  }

  public long getNext()
  {
    return m_next;
  }

  public long getMaxSize()
  {
    return m_maxSize;
  }
}
