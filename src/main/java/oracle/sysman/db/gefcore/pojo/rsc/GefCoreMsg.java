package oracle.sysman.db.gefcore.pojo.rsc;

import java.util.ListResourceBundle;

/**
 * Texts of the analytics framework jobs and utilities.
 */
public class GefCoreMsg extends ListResourceBundle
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
    {"CHECK_LOG", "Check Log"},
    {"COMPLETE", "Complete"},
    {"DIR_NOT_FOUND", "Directory is not found."},
    {"ERROR", "Error"},
    {"ETL_ERRORS", "ETL error"},
    {"ETL_ERROR_USER_ACTION", "ETL error user action."},
    {"ETL_JOB_STATUS", "ETL Job Status"},
    {"INCORRECT_BASE_URL", "Incorrect Base URL"},
    {"INCORRECT_BUCKET", "Incorrect Bucket"},
    {"INVALID_OCI_BRIDGE", "Invalid OCI bridge."},
    {"INVALID_PRIVATE_KEY", "Invalid private key."},
    {"JOB_USER_ACTION", "Job User Action"},
    {"NONE", "None"},
    {"NOT_APPLICABLE", "Not applicable."},
    {"NOT_SCHEDULED", "Not Scheduled"},
    {"OCI_CONNECTIVITY", "OCI Connectivity"},
    {"OCI_USER_ACTION", "OCI User Action"},
    {"OTH_EXTRACTOR_JOB_STATUS", "Oth Extractor Job Status"},
    {"PREF_CRED_NOT_SET", "Pref credential is not set."},
    {"RUNNING", "Running"},
    {"SCHEDULED", "Scheduled"},
    {"SOURCE_AVAIL_SUMMARY", "Source Available Summary"},
    {"SOURCE_ETL_STA_SUMMARY", "Source ETL Sta Summary"},
    {"SOURCE_USER_ACTION", "Source User Action"},
    {"UNABLE_TO_DETERMINE", "Unable to determine."},
    {"WARNING", "Warning"},
  };
}
