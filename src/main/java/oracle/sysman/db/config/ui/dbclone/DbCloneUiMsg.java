package oracle.sysman.db.config.ui.dbclone;

import java.util.ListResourceBundle;

/**
 * Texts of the database clone and data source wizards and their initialization parameter checks. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbCloneUiMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"ADD_DATA_SOURCE_PROCESS_NAME", "Add data source process name"},
    {"BACKUP_LIFE_DAYS", "Backup life days"},
    {"BACKUP_LIFE_WEEKS", "Backup life weeks"},
    {"CANCEL", "Cancel"},
    {"CONFIG_TRAINSTOP_DISPLAYNAME", "Configuration"},
    {"CONF_ASM_STORAGE", "Configuration ASM storage"},
    {"CONF_DEST_PWD_INSTR", "Configuration destination password"},
    {"CONF_DEST_PWD_TESTMST_INSTR", "Configuration destination password testmst"},
    {"CONF_FS_STORAGE", "Configuration fs storage"},
    {"CONF_LISTENERS_INSTR", "Configuration listeners"},
    {"CONF_LISTENERS_TESTMST_INSTR", "Configuration listeners testmst"},
    {"CONF_MOUNT_POINT_PATTERN_INFO", "Configuration mount point pattern information"},
    {"CREATE_CANCEL_CONFIRM_DETAIL_TEXT", "Create cancel confirm detail text"},
    {"CREATE_CLONEDB_HDR", "Create clonedb header"},
    {"CREATE_DATA_SOURCE", "Create data source"},
    {"CREATE_DATA_SOURCE_HDR", "Create data source header"},
    {"CREATE_FULL_CLONE_HDR", "Create full clone header"},
    {"CREATE_SNAP_CLONE_HDR", "Create snap clone header"},
    {"CREATE_SPARSE_CLONE_HDR", "Create sparse clone header"},
    {"CREATE_TEST_MASTER_HDR", "Create test master header"},
    {"DATA_MANAGEMENT_TRAINSTOP_DISPLAYNAME", "Data management"},
    {"ENCRYPTION_ALGO_AES128", "Encryption algorithm aes128"},
    {"ENCRYPTION_ALGO_AES192", "Encryption algorithm aes192"},
    {"ENCRYPTION_ALGO_AES256", "Encryption algorithm aes256"},
    {"EXIT_WIZARD", "Exit wizard"},
    {"INITPARAM_TRAINSTOP_DISPLAYNAME", "Initparam"},
    {"INIT_PARAM_FORMAT_INCORRECT", "Init parameter format incorrect"},
    {"POSTPROCESS_TRAINSTOP_DISPLAYNAME", "Postprocess"},
    {"POST_PROC_DATABASE_MODE_READ_ONLY", "Post procedure database mode read only"},
    {"POST_PROC_DATABASE_MODE_READ_WRITE", "Post procedure database mode read write"},
    {"POST_PROC_DATABASE_MODE_SHUTDOWN", "Post procedure database mode shutdown"},
    {"REFRESH_DATABASE", "Refresh database"},
    {"REVIEW_CLONE", "Review clone"},
    {"REVIEW_CONT_SYNC_PROFILE", "Review container sync profile"},
    {"REVIEW_DNFS_OFFLINE", "Review dNFS offline"},
    {"REVIEW_DNFS_ONLINE", "Review dNFS online"},
    {"REVIEW_EXISTING_BACKUP", "Review existing backup"},
    {"REVIEW_IMMEDIATELY", "Review immediately"},
    {"REVIEW_LATER", "Review later"},
    {"REVIEW_NO", "Review no"},
    {"REVIEW_NOT_SPECIFIED", "Review not specified"},
    {"REVIEW_RMAN_IMAGE_PROFILE", "Review RMAN image profile"},
    {"REVIEW_RMAN_OFFLINE", "Review RMAN offline"},
    {"REVIEW_RMAN_ONLINE", "Review RMAN online"},
    {"REVIEW_RMAN_PROFILE", "Review RMAN profile"},
    {"REVIEW_SNAPSHOT_PROFILE", "Review snapshot profile"},
    {"REVIEW_SUBMIT_DP", "Review submit DP"},
    {"REVIEW_TRAINSTOP_DISPLAYNAME", "Review"},
    {"REVIEW_YES", "Review yes"},
    {"SCHEDULE_TRAINSTOP_DISPLAYNAME", "Schedule"},
    {"SELECT_DATABASE_TRAINSTOP_DISPLAYNAME", "Select database"},
    {"SRCDEST_LIVE_CLONE_FOLDER_SEL_INSTR_TEXT", "Srcdest live clone folder select text"},
    {"SRCDEST_NO_BACKUPS_AVAILABLE", "Srcdest no backups available"},
    {"SRCDEST_NO_IMAGE_COPIES_AVAILABLE", "Srcdest no image copies available"},
    {"SRCDEST_NO_SNAPSHOTS_AVAILABLE", "Srcdest no snapshots available"},
    {"SRCDEST_RAC_CONFIG_ADMIN_OPT", "Srcdest RAC configuration administration option"},
    {"SRCDEST_RAC_CONFIG_POLICY_OPT", "Srcdest RAC configuration policy option"},
    {"SRCDEST_RAC_ONE_OPT", "Srcdest RAC one option"},
    {"SRCDEST_RAC_OPT", "Srcdest RAC option"},
    {"SRCDEST_SI_OPT", "Srcdest single instance option"},
    {"SRCDEST_TRAINSTOP_DISPLAYNAME", "Srcdest"},
    {"SWLIB_NOT_SETUP", "Software library not setup"},
    {"TARGET_OH_SEARCH_LABEL_DISPLAY_NAME", "Target OH search display name"},
    {"WIZARD_INIT_ERR", "Wizard init error"},
  };
}
