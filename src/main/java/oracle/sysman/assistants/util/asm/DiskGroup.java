package oracle.sysman.assistants.util.asm;

/**
 * An ASM disk group: name, total and usable free size in MB, redundancy type and state.
 */
public class DiskGroup
{
  private final String m_name;
  private final Long m_diskSize;
  private final Long m_freeSize;
  private final String m_redundancy;
  private final String m_state;

  public DiskGroup(String name, String diskSize, String freeSize, String redundancy, String state)
  {
    m_name = name;
    m_diskSize = toLong(diskSize);
    m_freeSize = toLong(freeSize);
    m_redundancy = redundancy;
    m_state = state;
  }

  private static Long toLong(String s)
  {
    try
    {
      return Long.valueOf(s == null ? "0" : s.trim());
    }
    catch (NumberFormatException e)
    {
      return Long.valueOf(0);
    }
  }

  public String getDiskGroupName()
  {
    return m_name;
  }

  /** Total size in MB. */
  public Long getDiskSize()
  {
    return m_diskSize;
  }

  /** Usable free space in MB. */
  public Long getFreeSize()
  {
    return m_freeSize;
  }

  /** EXTERN, NORMAL, HIGH, FLEX... (empty when unknown). */
  public String getRedundancy()
  {
    return m_redundancy;
  }

  /** MOUNTED, DISMOUNTED... */
  public String getState()
  {
    return m_state;
  }

  public String toString()
  {
    return m_name;
  }
}
