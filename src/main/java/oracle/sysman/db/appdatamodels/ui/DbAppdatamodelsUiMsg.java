package oracle.sysman.db.appdatamodels.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the application data model pages (create, edit, import, export, verify). Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbAppdatamodelsUiMsg extends ListResourceBundle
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
    {"ADD_ASSOC_DB_EXC", "Adding the associated database failed: {0}"},
    {"ADM_HAS_DEPENDENTS", "The application data model {0} is used by other objects and cannot be deleted."},
    {"ARE_YOU_SURE_DELETE_ADM", "Do you want to delete the application data model {0}?"},
    {"CREDS_BEAN_INIT_EXC", "The credentials could not be set up: {0}"},
    {"CREDS_BEAN_PERSIST_EXC", "The credentials could not be saved: {0}"},
    {"CREDS_INITIALIZATION_EXCEPTION", "Credentials initialization exception"},
    {"DATABASE_LOGIN_EXCEPTION", "Database login exception"},
    {"DATABASE_TARGET_REQUIRED", "Database target required"},
    {"DB_LOGIN_EXC_FOR_DB", "The login to the database failed: {0}"},
    {"DM_OR_TDM_LICENSE_NEEDED", "Importing {0} needs the data masking or test data management license ({1} {2})."},
    {"EMPTY_CREDENTIALS", "Empty credentials"},
    {"ENTER_DATABASE_CREDENTIALS", "Enter the database credentials of {0}."},
    {"EXPORT_TO_TSDP_ADM_PKG_NOT_AVAIL", "Export to TSDP ADM package not available"},
    {"EXPORT_TO_TSDP_DATA_AND_TYPES", "Exported {0} sensitive columns and {1} sensitive types to the database."},
    {"EXPORT_TO_TSDP_DB_PKG_NOT_AVAIL", "Export to TSDP database package not available"},
    {"EXPORT_TO_TSDP_NEEDS_EXE_PRIV", "Export to TSDP needs execution privilege"},
    {"GET_SCHEMAS_EXC", "The schemas could not be read: {0}"},
    {"GRANT_DESIGNER_PRIVILEGE", "The designer privilege was granted to {0}."},
    {"GRANT_OPERATOR_PRIVILEGE", "The operator privilege was granted to {0}."},
    {"IMPORT_COMPLETED_WITH_ERRORS", "Import completed with errors"},
    {"IMPORT_CONTENT_ERR_ORACLE_TEMPLATE", "The import file {0} holds a template that cannot be imported ({1} {2})."},
    {"IMPORT_ERR_DUPL_APPSHORTNAME", "The application short name {0} appears more than once ({1} {2})."},
    {"IMPORT_ERR_DUPL_REFREL", "The referential relationship {0} appears more than once ({1} {2})."},
    {"IMPORT_ERR_DUPL_SENCOL_TYPE", "The sensitive column type {0} appears more than once ({1} {2})."},
    {"IMPORT_ERR_DUPL_TABLE", "The table {0} appears more than once ({1} {2})."},
    {"IMPORT_ERR_INV_APPLICATION", "The application {0} is not valid ({1} {2})."},
    {"IMPORT_ERR_INV_SENCOL", "The sensitive column {0} is not valid ({1} {2})."},
    {"IMPORT_ERR_XML_PARSING_ERR", "The import file could not be parsed: {0} {1} {2}"},
    {"IMPORT_ERR_XML_PARSING_EXC", "An error occurred while parsing the import file: {0} {1} {2}"},
    {"IMPORT_FILE_CANNOT_BE_EMPTY", "Import file cannot be empty"},
    {"IMPORT_FILE_INVALID", "Import file invalid"},
    {"IMPORT_FILE_MUST_BE_XML", "Import file must be XML"},
    {"IMPORT_FILE_NOT_ACCESSIBLE", "The import file cannot be read: {0}"},
    {"INTERNAL_ERROR_CHECK_LOG_FILES", "Internal error check log files"},
    {"INVALID", "Invalid"},
    {"JOB_BEAN_IS_NULL", "Job bean is null"},
    {"METADATA_COLL_JOB_SUBMITTED", "The metadata collection job {0} was submitted. Job details: {1}"},
    {"MUST_SELECT_SCHEMA", "Must select schema"},
    {"MUST_SELECT_SCHEMAS", "Must select schemas"},
    {"NEEDS_UPGRADE", "Needs upgrade"},
    {"NEEDS_VERIFICATION", "Needs verification"},
    {"NO_OPTION_SELECTED", "No option selected"},
    {"NO_PATTERN", "No pattern"},
    {"NO_PRIVS_TO_CREATE_MDCOLL_JOB", "No privileges to create mdcoll job"},
    {"NO_PRIVS_TO_CREATE_UPGRADE_JOB", "No privileges to create upgrade job"},
    {"PREFERRED_CREDS_NOT_AVAILABLE", "Preferred credentials not available"},
    {"PRIVILEGES_UPDATED_SUCCESSFULLY", "Privileges updated successfully"},
    {"REMOVE_ASSOC_DB_EXC", "Removing the associated database failed: {0}"},
    {"REVOKE_DESIGNER_PRIVILEGE", "The designer privilege was revoked from {0}."},
    {"REVOKE_OPERATOR_PRIVILEGE", "The operator privilege was revoked from {0}."},
    {"SCHEMA", "Schema"},
    {"SEARCH_AND_SELECT_DATABASE", "Search and select database"},
    {"SET_AS_SOURCE_EXC", "Setting the database as the source failed: {0}"},
    {"SUBMIT_METADATA_COLL_JOB_ERR", "Submit metadata collection job error"},
    {"SUBMIT_METADATA_COLL_JOB_EXC", "Submitting the metadata collection job failed: {0}"},
    {"SUBMIT_VERIFICATION_JOB_ERR", "Submitting the verification job failed: {0}"},
    {"SUBMIT_VERIFICATION_JOB_EXC", "Submitting the verification job failed: {0}"},
    {"TDM_PACKAGE_INSUFF_PRIVS", "Test data management package insuff privileges"},
    {"TSDP_NOT_SUPPORTED", "TSDP not supported"},
    {"UNABLE_TO_OBTAIN_CREDREF", "Unable to obtain credref"},
    {"UNKNOWN", "Unknown"},
    {"VALID", "Valid"},
  };
}
