package oracle.sysman.assistants.dbma.backend.storage;

import java.util.ArrayList;
import java.util.List;

/**
 * Additional space the upgrade needs outside the tablespaces: rollback segments and online redo
 * log files.
 */
public class DBFreeSpacer
{
  /** A rollback segment or redo log file that needs space. */
  public static class SpaceNeed
  {
    private final String m_name;
    private final int m_group;
    private final long m_size;
    private final short m_unit;

    SpaceNeed(String name, int group, long size, short unit)
    {
      m_name = name;
      m_group = group;
      m_size = size;
      m_unit = unit;
    }

    public String getName()
    {
      return m_name;
    }

    public int getGroup()
    {
      return m_group;
    }

    public long getSize()
    {
      return m_size;
    }

    public short getUnit()
    {
      return m_unit;
    }
  }

  private final List<SpaceNeed> m_rollbackSegments = new ArrayList<SpaceNeed>();
  private final List<SpaceNeed> m_redoLogFiles = new ArrayList<SpaceNeed>();

  public void addRollbackSegsFreeSpacer(String name, long size, short unit)
  {
    m_rollbackSegments.add(new SpaceNeed(name, 0, size, unit));
  }

  /**
   * @param size the size, already converted to bytes
   */
  public void addRedologFiles(String name, int group, long size, short unit)
  {
    m_redoLogFiles.add(new SpaceNeed(name, group, size, unit));
  }

  public List<SpaceNeed> getRollbackSegments()
  {
    return m_rollbackSegments;
  }

  public List<SpaceNeed> getRedoLogFiles()
  {
    return m_redoLogFiles;
  }
}
