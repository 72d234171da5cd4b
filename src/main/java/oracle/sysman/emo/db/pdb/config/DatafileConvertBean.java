package oracle.sysman.emo.db.pdb.config;

import java.io.Serializable;

/**
 * One data file (or temp file) of a PDB and the name it gets on the destination: the from/to pair
 * of a FILE_NAME_CONVERT or SOURCE_FILE_NAME_CONVERT clause, with the file's tablespace and size
 * (in MB) shown on the storage pages.
 */
public class DatafileConvertBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_from;
  private String m_to;
  private long m_size;
  private String m_tablespace;
  private boolean m_temp;

  public DatafileConvertBean()
  {
  }

  public String getFrom()
  {
    return m_from;
  }

  public void setFrom(String from)
  {
    m_from = from;
  }

  public String getTo()
  {
    return m_to;
  }

  public void setTo(String to)
  {
    m_to = to;
  }

  /** Size of the file in MB. */
  public long getSize()
  {
    return m_size;
  }

  public void setSize(long size)
  {
    m_size = size;
  }

  public String getTablespace()
  {
    return m_tablespace;
  }

  public void setTablespace(String tablespace)
  {
    m_tablespace = tablespace;
  }

  /** Whether this is a temp file. */
  public boolean isTemp()
  {
    return m_temp;
  }

  public void setTemp(boolean temp)
  {
    m_temp = temp;
  }

  @Override
  public String toString()
  {
    return m_from + " => " + m_to;
  }
}
