/*
 * Supplies the English text for the RMAN database image profile content page as a list resource
 * bundle, keyed by the string constants of DNFSProfileContentMsgID. A ResourceBundle lookup calls
 * getContents, which hands back the static contents table. Each lookup by one of those constants
 * returns the paired label or help text.
 */
package oracle.sysman.db.provisioning.ui.dnfs.rb;

import java.util.ListResourceBundle;

public class DNFSProfileContentMsg extends ListResourceBundle
{
  @Override
  protected Object[][] getContents()
  {
    // The shared static array itself is returned, not a copy, so every instance of this bundle
    // reads the same rows.
    return contents;
  }

  /**
   * Each row pairs a key with its text; looking up a key that has no row here makes the bundle
   * throw MissingResourceException.
   */
  static final protected Object[][] contents = {
    {DNFSProfileContentMsgID.NEW_DNFS_PROFILE, "RMAN Database Image Profile Contents"},
    {DNFSProfileContentMsgID.TYPE, "Backup Type"},
    {DNFSProfileContentMsgID.MODE, "RMAN Image Mode"},
    {DNFSProfileContentMsgID.BACKUP_MODE_ONLINE, "Online Backup"},
    {DNFSProfileContentMsgID.BACKUP_MODE_OFFLINE, "Offline Backup"},
    {DNFSProfileContentMsgID.BACKUP_TYPE_OS_IMAGE, "OS Image"},
    {DNFSProfileContentMsgID.BACKUP_TYPE_RMAN_IMAGE, "RMAN Image"},
    {DNFSProfileContentMsgID.ONLINE_BACKUP_HELP, "Online backup mode can backup database file while your database is up and running."},
    {DNFSProfileContentMsgID.OFFLINE_BACKUP_HELP, "Offline Backup will shutdown the database for the duration of backup and bring it back once backup is complete."},
    {DNFSProfileContentMsgID.LOCAL_BACKUP_LOCATION, "Backup Location"},
    {DNFSProfileContentMsgID.FRA, "Fast Recovery Area"},
    {DNFSProfileContentMsgID.DIRECTORY, "Directory"},
    {DNFSProfileContentMsgID.FRA_HELP, "Backup will be taken in Fast Recovery Area of selected reference database."},
    {DNFSProfileContentMsgID.DIR_HELP, "Backup will be taken in selected Directory."},
    {DNFSProfileContentMsgID.OS_IMAGE_HELP, "Backup of database will done using simple OS copy of data files."},
    {DNFSProfileContentMsgID.RMAN_IMAGE_HELP, "Recovery Manager will be used to take Image Copy backup of database."},
    {DNFSProfileContentMsgID.ONLINE_BACKUP_DISABLED_TEXT, "Online backup is disabled since database is not in archive log mode."}
};
}
