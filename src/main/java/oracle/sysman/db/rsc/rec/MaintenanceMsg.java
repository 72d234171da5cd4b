package oracle.sysman.db.rsc.rec;

import java.util.ListResourceBundle;

/**
 * Texts for the backup and recovery maintenance pages.
 */
public class MaintenanceMsg extends ListResourceBundle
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
    {"BACKUP_MGT", "Backup Mgt"},
    {"CANNOT_CROSSCHECK", "Cannot crosscheck."},
    {"CATALOG_FILE", "Catalog File"},
    {"CATA_UNAVAIL_MSG", "Catalog unavailable."},
    {"CHANGE_TO_AVAILABLE", "Change to Available"},
    {"CHANGE_TO_UNAVAILABLE", "Change to unavailable."},
    {"COL_COMPLETION_TIME", "Completion Time"},
    {"COL_COMPRESSED", "Compressed"},
    {"COL_CONTENTS", "Contents"},
    {"COL_DATAFILE_NUM", "Column Datafile Number"},
    {"COL_DEVICE_TYPE", "Device Type"},
    {"COL_FILE_CKP_SCN", "Column File Ckp SCN"},
    {"COL_FILE_CRT_SCN", "Column File Crt SCN"},
    {"COL_FILE_NAME", "Column File Name"},
    {"COL_FILE_TIME", "Column File Time"},
    {"COL_FILE_TYPE", "Column File Type"},
    {"COL_KEEP", "Keep"},
    {"COL_KEY", "Key"},
    {"COL_MEDIA", "Media"},
    {"COL_NAME", "Name"},
    {"COL_PDB_NAME", "Column PDB Name"},
    {"COL_PIECES", "Pieces"},
    {"COL_SIZE", "Column Size"},
    {"COL_STATUS", "Status"},
    {"COL_TABLESPACE", "Column Tablespace"},
    {"COL_TAG", "Tag"},
    {"CONFIRMATION", "Confirmation"},
    {"CONFIRM_MSG", "Confirm: {0}."},
    {"CONTENT_DET_TITLE", "Content Details: {0}"},
    {"CORRECT_ERR_TRY_AGAIN", "Correct error try again."},
    {"CROSSCHECK_ALL", "Crosscheck All"},
    {"CROSSCHECK_BUT", "Crosscheck But"},
    {"DBID_UNAVAIL", "DBID Unavailable"},
    {"DB_DOWN_NO_CATA", "Database down no catalog."},
    {"DB_DOWN_REC_CATA_DOWN", "Database Down Recovery Catalog Down"},
    {"DELETE", "Delete"},
    {"DELETE_ALL_EXPIRED", "Delete All Expired"},
    {"DELETE_ALL_OBSOLETE", "Delete All Obsolete"},
    {"ERROR", "Error"},
    {"ERROR_DET", "Error details."},
    {"ERR_AL_VALIDATE", "Error: al validate."},
    {"ERR_CMD_EXEC", "Error: command execute: {0}."},
    {"ERR_EMPTY_CATALOG_TYPE", "Error: empty catalog type."},
    {"ERR_EMPTY_FILE_NAME", "Error: empty file name."},
    {"ERR_REFRESH", "Error refresh: {0}."},
    {"FOREVER", "Forever"},
    {"JOBS", "Jobs"},
    {"JOB_DESC_DEFAULT", "Job description default: {0}."},
    {"JOB_SUB_FAIL", "Job sub failed."},
    {"JOB_SUB_FAIL_MSG", "Job sub failed ({0}, {1})."},
    {"JOB_SUB_SUC", "Job sub completed successfully."},
    {"JOB_SUB_SUC_MSG", "Job sub completed successfully ({0}, {1})."},
    {"JOB_TITLE", "Job: {0}"},
    {"NON_SEL_RECORD", "Non Selected Record"},
    {"NOT_SUPPORT_MSG", "Not support."},
    {"N_A", "N/A"},
    {"OUTPUT_NA", "Output Na"},
    {"PROCESSING_MSG", "Processing."},
    {"PROCESSING_TITLE", "Processing"},
    {"RC_CREDS_ERROR2", "This database is using recovery catalog {0}. The recovery catalog database credentials could not be found. Either the current user does not have the necessary access privileges, or the credentials are no longer available and must be recreated. Edit the catalog in Recovery Catalogs and update the recovery catalog database credentials."},
    {"RC_OBSOLETE_ERROR", "This database is using recovery catalog {0}. The Cloud Control metadata for this recovery catalog is obsolete and must be updated to use this functionality. Please edit the catalog in Recovery Catalogs and update the recovery catalog database credentials."},
    {"REG_REC_CATALOG", "Reg Recovery Catalog"},
    {"RMAN_SCRIPT", "RMAN Script"},
    {"SEL_AVAIL", "Selected Available"},
    {"SEL_UNAVAIL", "Selected Unavailable"},
    {"STATUS_ERR", "Status error: {0}."},
    {"TSUC_CMD_EXEC", "Tsuc Command Execute: {0}"},
    {"VALIDATE", "Validate"},
    {"VIRTUAL_BACKUP_STATUS_CHANGE_ERROR", "Virtual backup status change error: {0}."},
    {"WARNING_CMD_EXEC", "Warning command execute: {0}."},
    {"WARNING_DET", "Warning details."},
  };
}
