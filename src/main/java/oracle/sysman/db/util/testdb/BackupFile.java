package oracle.sysman.db.util.testdb;

/**
 * One backup file of the source database that a test database is cloned from: its name (a file,
 * or a directory of backups), its type (PIECE, DATAFILE COPY, ARCHIVED LOG, DIR...), its device
 * type (DISK or SBT_TAPE), its status as RMAN reports it (AVAILABLE...), the tag and type of its
 * backup set, whether it is encrypted, and whether it must be transferred to the destination host.
 */
public class BackupFile implements Cloneable
{
  private String m_filename;
  private String m_fileType;
  private String m_deviceType;
  private String m_status;
  private String m_bsTag;
  private String m_bsType;
  private boolean m_encrypted;
  private boolean m_needsTransfer;

  public BackupFile()
  {
  }

  public String getFilename()
  {
    return m_filename;
  }

  public void setFilename(String filename)
  {
    m_filename = filename;
  }

  public String getFileType()
  {
    return m_fileType;
  }

  public void setFileType(String fileType)
  {
    m_fileType = fileType;
  }

  public String getDeviceType()
  {
    return m_deviceType;
  }

  public void setDeviceType(String deviceType)
  {
    m_deviceType = deviceType;
  }

  public String getStatus()
  {
    return m_status;
  }

  public void setStatus(String status)
  {
    m_status = status;
  }

  public String getBSTag()
  {
    return m_bsTag;
  }

  public void setBSTag(String bsTag)
  {
    m_bsTag = bsTag;
  }

  public String getBSType()
  {
    return m_bsType;
  }

  public void setBSType(String bsType)
  {
    m_bsType = bsType;
  }

  public boolean isEncrypted()
  {
    return m_encrypted;
  }

  public void setEncrypted(boolean encrypted)
  {
    m_encrypted = encrypted;
  }

  public boolean isNeedsTransfer()
  {
    return m_needsTransfer;
  }

  public void setNeedsTransfer(boolean needsTransfer)
  {
    m_needsTransfer = needsTransfer;
  }

  /**
   * A copy with the same values (they are all strings and flags), so that the copy can be
   * changed without touching the original.
   */
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      throw new InternalError(e.toString());
    }
  }
}
