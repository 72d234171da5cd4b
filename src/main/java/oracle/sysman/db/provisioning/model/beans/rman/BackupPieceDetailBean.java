package oracle.sysman.db.provisioning.model.beans.rman;

/**
 * One file of an RMAN backup (a backup piece or a copy): its name, its size in bytes, the device
 * it is on, the kind of file it holds (DATAFILE, CONTROLFILE ...) and the kind of backup
 * (BACKUP SET or COPY).
 */
public class BackupPieceDetailBean
{
  private String fileNmae;
  private long size;
  private String deviceType;
  private String fileType;
  private String backupType;

  public BackupPieceDetailBean()
  {
  }

  /**
   * @return the file name of the piece (the spelling of the accessor is the one its callers use)
   */
  public String getFileNmae()
  {
    return fileNmae;
  }

  public void setFileNmae(String fileName)
  {
    this.fileNmae = fileName;
  }

  /**
   * @return the size of the piece in bytes
   */
  public long getSize()
  {
    return size;
  }

  public void setSize(long size)
  {
    this.size = size;
  }

  public String getDeviceType()
  {
    return deviceType;
  }

  public void setDeviceType(String deviceType)
  {
    this.deviceType = deviceType;
  }

  public String getFileType()
  {
    return fileType;
  }

  public void setFileType(String fileType)
  {
    this.fileType = fileType;
  }

  public String getBackupType()
  {
    return backupType;
  }

  public void setBackupType(String backupType)
  {
    this.backupType = backupType;
  }

  @Override
  public String toString()
  {
    return fileNmae + ";" + size;
  }
}
