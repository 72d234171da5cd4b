package oracle.sysman.db.provisioning.model;

import java.util.ListResourceBundle;

/**
 * Texts of the database provisioning model and its procedure steps. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbProvisioningModelMsg extends ListResourceBundle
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
    {"BACKUP_COMPONENT_VALIDATION_FAILED_1", "Backup component validation failed 1"},
    {"BACKUP_COMPONENT_VALIDATION_FAILED_2", "Backup component validation failed 2: {0}"},
    {"DUMP_DIRECTORY_ASM_VALIDATION_FAILED", "Dump directory ASM validation failed: {0}, {1}."},
    {"DUMP_DIRECTORY_PATH_VALIDATION_FAILED", "Dump directory path validation failed: {0}."},
    {"DUMP_DIRECTORY_SHAREDNESS_VALIDATION_FAILED_1", "Dump directory sharedness validation failed 1: {0}, {1}"},
    {"DUMP_DIRECTORY_SHAREDNESS_VALIDATION_FAILED_2", "Dump directory sharedness validation failed 2: {0}"},
    {"DUMP_DIRECTORY_SHAREDNESS_VALIDATION_SUCCESS", "Dump directory sharedness validation succeeded: {0}."},
    {"DUMP_FILE_VALIDATION_FAILED_1", "Dump file validation failed 1: {0}"},
    {"DUMP_FILE_VALIDATION_FAILED_2", "Dump file validation failed 2: {0}"},
    {"DUMP_FILE_VALIDATION_FAILED_3", "Dump file validation failed 3: {0}, {1}"},
    {"DUMP_FILE_VALIDATION_SUCCESS", "Dump file validation succeeded: {0}, {1}."},
    {"FILE_TRANSFER_VALIDATION_FAILED_1", "File transfer validation failed 1: {0}"},
    {"INVALID_HOST_CREDS_DETAILS", "Invalid host credentials details: {0}"},
    {"INVALID_HOST_CREDS_SUMMAY", "Invalid host credentials summay"},
    {"MANDATORY_PARAMETERS_VALIDATION_FAILED_1", "Mandatory parameters validation failed 1: {0}"},
    {"NOT_APPLICABLE", "Not applicable"},
    {"NOT_AVAILABLE", "Not available"},
    {"OCI_BUCKET_ACCESS_VALIDATION", "OCI bucket access validation: {0}, {1}"},
    {"OCI_BUCKET_VALIDATION_FAILED_1", "OCI bucket validation failed 1: {0}, {1}"},
    {"OCI_BUCKET_VALIDATION_SUCCESS", "OCI bucket validation succeeded: {0}, {1}."},
    {"OCI_CREDENTIAL_VALIDATION_SUCCESS", "OCI credential validation succeeded."},
    {"OCI_NAMESPACE_VALIDATION_FAILED_1", "OCI namespace validation failed 1"},
    {"OCI_NAMESPACE_VALIDATION_FAILED_2", "OCI namespace validation failed 2: {0}, {1}"},
    {"OCI_NAMESPACE_VALIDATION_SUCCESS", "OCI namespace validation succeeded: {0}, {1}."},
    {"PROFILE_VERSION_STATUS_ACTIVE", "Profile version status active"},
    {"PROFILE_VERSION_STATUS_DRAFT", "Profile version status draft"},
    {"PROFILE_VERSION_STATUS_FAILED", "Profile version status failed."},
    {"PROFILE_VERSION_STATUS_KEEP_ALIVE", "Profile version status keep alive"},
    {"PROFILE_VERSION_STATUS_RETIRED", "Profile version status retired: {0}"},
    {"STAGE_DIRECTORY_VALIDATION_FAILED_1", "Stage directory validation failed 1"},
    {"STAGE_DIRECTORY_VALIDATION_FAILED_2", "Stage directory validation failed 2: {0}"},
    {"UPLOAD_HOST_CREDENTIAL_VALIDATION_FAILED", "Upload host credential validation failed."},
    {"UPLOAD_HOST_CREDENTIAL_VALIDATION_SUCCESS", "Upload host credential validation succeeded."},
  };
}
