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
    {"BACKUP_COMPONENT_VALIDATION_FAILED_2", "The backup component could not be validated: {0}"},
    {"DUMP_DIRECTORY_ASM_VALIDATION_FAILED", "The dump directory {0} ({1}) is on ASM; a dump directory must be on a file system."},
    {"DUMP_DIRECTORY_PATH_VALIDATION_FAILED", "The path of the dump directory {0} could not be found."},
    {"DUMP_DIRECTORY_SHAREDNESS_VALIDATION_FAILED_1", "The dump directory {0} is not shared with the nodes {1}."},
    {"DUMP_DIRECTORY_SHAREDNESS_VALIDATION_FAILED_2", "The dump directory could not be checked for sharing: {0}"},
    {"DUMP_DIRECTORY_SHAREDNESS_VALIDATION_SUCCESS", "The dump directory {0} is shared by all nodes."},
    {"DUMP_FILE_VALIDATION_FAILED_1", "The dump files could not be validated: {0}"},
    {"DUMP_FILE_VALIDATION_FAILED_2", "No dump files were found on host {0}."},
    {"DUMP_FILE_VALIDATION_FAILED_3", "The dump files on host {0} could not be validated: {1}"},
    {"DUMP_FILE_VALIDATION_SUCCESS", "The dump files on host {0} were validated:\\n{1}"},
    {"FILE_TRANSFER_VALIDATION_FAILED_1", "The file transfer could not be validated: {0}"},
    {"INVALID_HOST_CREDS_DETAILS", "The host credential {0} is not valid."},
    {"INVALID_HOST_CREDS_SUMMAY", "Invalid host credentials summay"},
    {"MANDATORY_PARAMETERS_VALIDATION_FAILED_1", "The mandatory parameters {0} are missing."},
    {"NOT_APPLICABLE", "Not applicable"},
    {"NOT_AVAILABLE", "Not available"},
    {"OCI_BUCKET_ACCESS_VALIDATION", "Bucket {0}: private access {1}."},
    {"OCI_BUCKET_VALIDATION_FAILED_1", "The bucket details or the response status could not be read."},
    {"OCI_BUCKET_VALIDATION_SUCCESS", "The bucket was validated: {0} (status {1})."},
    {"OCI_CREDENTIAL_VALIDATION_SUCCESS", "OCI credential validation succeeded."},
    {"OCI_NAMESPACE_VALIDATION_FAILED_1", "OCI namespace validation failed 1"},
    {"OCI_NAMESPACE_VALIDATION_FAILED_2", "The namespace could not be validated (status {0}): {1}"},
    {"OCI_NAMESPACE_VALIDATION_SUCCESS", "The namespace {0} was validated (status {1})."},
    {"PROFILE_VERSION_STATUS_ACTIVE", "Profile version status active"},
    {"PROFILE_VERSION_STATUS_DRAFT", "Profile version status draft"},
    {"PROFILE_VERSION_STATUS_FAILED", "Profile version status failed."},
    {"PROFILE_VERSION_STATUS_KEEP_ALIVE", "Profile version status keep alive"},
    {"PROFILE_VERSION_STATUS_RETIRED", "Retired {0} days ago"},
    {"STAGE_DIRECTORY_VALIDATION_FAILED_1", "Stage directory validation failed 1"},
    {"STAGE_DIRECTORY_VALIDATION_FAILED_2", "The stage directory could not be validated: {0}"},
    {"UPLOAD_HOST_CREDENTIAL_VALIDATION_FAILED", "Upload host credential validation failed."},
    {"UPLOAD_HOST_CREDENTIAL_VALIDATION_SUCCESS", "Upload host credential validation succeeded."},
  };
}
