package oracle.sysman.db.provisioning.model.beans.rman;

import java.util.Locale;

/**
 * One backup piece written by an RMAN backup job: the tag of its backup set, when the set
 * completed (as read and as shown in the user's locale), the device it is on, its file name and
 * the key of its backup set.
 */
public class BackupJobDetailBean
{
  private String tagName;
  private String backupCompletionTime;
  private String backupCompletionDisplayTime;
  private String deviceType;
  private String fileName;
  private String bs_key;

  public BackupJobDetailBean()
  {
  }

  public String getTagName()
  {
    return tagName;
  }

  public void setTagName(String tagName)
  {
    this.tagName = tagName;
  }

  public String getBackupCompletionTime()
  {
    return backupCompletionTime;
  }

  /**
   * Keeps the completion time and its text in the given locale.
   */
  public void setBackupCompletionTime(String backupCompletionTime, Locale locale)
  {
    this.backupCompletionTime = backupCompletionTime;
    this.backupCompletionDisplayTime = RmanDateText.display(backupCompletionTime, locale);
  }

  public String getBackupCompletionDisplayTime()
  {
    return backupCompletionDisplayTime;
  }

  public String getDeviceType()
  {
    return deviceType;
  }

  public void setDeviceType(String deviceType)
  {
    this.deviceType = deviceType;
  }

  public String getFileName()
  {
    return fileName;
  }

  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  /**
   * @return the key of the backup set the piece belongs to
   */
  public String getBs_key()
  {
    return bs_key;
  }

  public void setBs_key(String bs_key)
  {
    this.bs_key = bs_key;
  }
}
