package oracle.sysman.db.provisioning.model.rman.rb;

import java.util.ListResourceBundle;

/**
 * Texts of the validations of the RMAN backup data content pages.
 */
public class RMANBackupDataModelMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {"BACKUP_FILE_TAG_TOO_LONG", "Backup file tag too long."},
    {"ERR_INVALID_MOUNT_POINT", "Error: invalid mount point."},
    {"ERR_INVALID_WRITABLE_SPACE", "Error: invalid writable space."},
    {"ERR_NO_MOUNT_POINT_SPECIFIED", "Error: no mount point specified."},
    {"ERR_NO_STORAGE_HARDWARE_SELECTED", "Error: no storage hardware selected."},
    {"INVALID_BACKUP_FILE_NAME_FORMATE", "Invalid backup file name formate."},
    {"INVALID_BACKUP_FILE_TAG", "Invalid backup file tag."},
    {"INVALID_BACKUP_LOCATION", "Invalid backup location."},
    {"INVALID_BACKUP_LOCATION_IN_ASM", "Backup location specified does not contain a valid path or is a ASM location. Either you choose Fast Recovery Area which is in ASM or the Directory you provided is in ASM. Please provide a File System Location as Backup Location."},
    {"INVALID_CONTROL_FILE_IN_BACKUP", "Invalid control file in backup."},
    {"INVALID_CONTROL_FILE_NAME", "Invalid control file name."},
    {"INVALID_CONTROL_FILE_TAG", "Invalid control file tag."},
    {"INVALID_DATA_FILE_IN_BACKUP", "Invalid data file in backup."},
    {"INVALID_SELECTED_TAG_NAME", "Invalid selected tag name."},
    {"MISSING_ENCRYPTION_PASSWORD", "Missing encryption password."},
    {"MISSING_INPUT_PARAM_SYS_EXCEPTION", "Missing input parameter system exception."},
    {"OSS_CREDS_NOT_FOUND", "Oss credentials are not found."},
    {"PASSWORD_NOT_SAME", "Password is not same."},
  };
}
