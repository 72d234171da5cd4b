package oracle.sysman.db.provisioning.model.beans.rman;

import java.util.Locale;

/**
 * A completed RMAN backup job of a database: its command id, the kind of input it backed up, when
 * it started (as read and as shown in the user's locale), its status, the record id of its session
 * and whether its backup is encrypted.
 * <p>
 * Two beans are equal when they have the same command id and session record id, so the rows of
 * one job group under one key.
 */
public class BackupJobBean
{
  private String backupName;
  private String backupType;
  private String backupDate;
  private String backupDisplayDate;
  private String backupStatus;
  private String recId;
  private boolean encrypted;

  public BackupJobBean()
  {
  }

  public String getBackupName()
  {
    return backupName;
  }

  public void setBackupName(String backupName)
  {
    this.backupName = backupName;
  }

  public String getBackupType()
  {
    return backupType;
  }

  public void setBackupType(String backupType)
  {
    this.backupType = backupType;
  }

  /**
   * @return the start time as read
   */
  public String getBackupDate()
  {
    return backupDate;
  }

  /**
   * Keeps the start time and its text in the given locale.
   */
  public void setBackupDate(String backupDate, Locale locale)
  {
    this.backupDate = backupDate;
    this.backupDisplayDate = RmanDateText.display(backupDate, locale);
  }

  public String getBackupDisplayDate()
  {
    return backupDisplayDate;
  }

  public String getBackupStatus()
  {
    return backupStatus;
  }

  public void setBackupStatus(String backupStatus)
  {
    this.backupStatus = backupStatus;
  }

  /**
   * @return the record id of the backup job's session
   */
  public String getRecId()
  {
    return recId;
  }

  public void setRecId(String recId)
  {
    this.recId = recId;
  }

  public boolean isEncrypted()
  {
    return encrypted;
  }

  public void setEncrypted(boolean encrypted)
  {
    this.encrypted = encrypted;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (!(obj instanceof BackupJobBean))
    {
      return false;
    }
    BackupJobBean other = (BackupJobBean) obj;
    return same(backupName, other.backupName) && same(recId, other.recId);
  }

  @Override
  public int hashCode()
  {
    int h = (backupName == null) ? 0 : backupName.hashCode();
    return 31 * h + ((recId == null) ? 0 : recId.hashCode());
  }

  private static boolean same(String a, String b)
  {
    return (a == null) ? (b == null) : a.equals(b);
  }
}
