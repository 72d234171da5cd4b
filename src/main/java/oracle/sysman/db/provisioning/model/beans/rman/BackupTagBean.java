package oracle.sysman.db.provisioning.model.beans.rman;

import java.util.Locale;

/**
 * A tag of available full backups of a database: the tag, the day its backup completed (as read
 * and as shown in the user's locale) and the device the backup is on.
 */
public class BackupTagBean
{
  private String tagName;
  private String tagDate;
  private String tagDisplayDate;
  private String deviceType;

  public BackupTagBean()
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

  /**
   * @return the completion day as read (yyyy-MM-dd)
   */
  public String getTagDate()
  {
    return tagDate;
  }

  /**
   * Keeps the completion day and its text in the given locale.
   */
  public void setTagDate(String tagDate, Locale locale)
  {
    this.tagDate = tagDate;
    this.tagDisplayDate = RmanDateText.display(tagDate, locale);
  }

  public String getTagDisplayDate()
  {
    return tagDisplayDate;
  }

  public String getDeviceType()
  {
    return deviceType;
  }

  public void setDeviceType(String deviceType)
  {
    this.deviceType = deviceType;
  }
}
