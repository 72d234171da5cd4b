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
    {"ADD_ASSOC_DB_EXC", "Add assoc database exception: {0}"},
    {"ADM_HAS_DEPENDENTS", "ADM has dependents: {0}"},
    {"ARE_YOU_SURE_DELETE_ADM", "Are you sure delete ADM: {0}"},
    {"CREDS_BEAN_INIT_EXC", "Credentials bean init exception: {0}"},
    {"CREDS_BEAN_PERSIST_EXC", "Credentials bean persist exception: {0}"},
    {"CREDS_INITIALIZATION_EXCEPTION", "Credentials initialization exception"},
    {"DATABASE_LOGIN_EXCEPTION", "Database login exception"},
    {"DATABASE_TARGET_REQUIRED", "Database target required"},
    {"DB_LOGIN_EXC_FOR_DB", "Database login exception for database: {0}"},
    {"DM_OR_TDM_LICENSE_NEEDED", "Data masking or test data management license needed: {0}, {1}, {2}"},
    {"EMPTY_CREDENTIALS", "Empty credentials"},
    {"ENTER_DATABASE_CREDENTIALS", "Enter database credentials: {0}"},
    {"EXPORT_TO_TSDP_ADM_PKG_NOT_AVAIL", "Export to TSDP ADM package not available"},
    {"EXPORT_TO_TSDP_DATA_AND_TYPES", "Export to TSDP data and types: {0}, {1}"},
    {"EXPORT_TO_TSDP_DB_PKG_NOT_AVAIL", "Export to TSDP database package not available"},
    {"EXPORT_TO_TSDP_NEEDS_EXE_PRIV", "Export to TSDP needs execution privilege"},
    {"GET_SCHEMAS_EXC", "Get schemas exception: {0}"},
    {"GRANT_DESIGNER_PRIVILEGE", "Grant designer privilege: {0}"},
    {"GRANT_OPERATOR_PRIVILEGE", "Grant operator privilege: {0}"},
    {"IMPORT_COMPLETED_WITH_ERRORS", "Import completed with errors"},
    {"IMPORT_CONTENT_ERR_ORACLE_TEMPLATE", "Import content error ORACLE template: {0}, {1}, {2}"},
    {"IMPORT_ERR_DUPL_APPSHORTNAME", "Import error duplicate appshortname: {0}, {1}, {2}"},
    {"IMPORT_ERR_DUPL_REFREL", "Import error duplicate refrel: {0}, {1}, {2}"},
    {"IMPORT_ERR_DUPL_SENCOL_TYPE", "Import error duplicate sencol type: {0}, {1}, {2}"},
    {"IMPORT_ERR_DUPL_TABLE", "Import error duplicate table: {0}, {1}, {2}"},
    {"IMPORT_ERR_INV_APPLICATION", "Import error invalid application: {0}, {1}, {2}"},
    {"IMPORT_ERR_INV_SENCOL", "Import error invalid sencol: {0}, {1}, {2}"},
    {"IMPORT_ERR_XML_PARSING_ERR", "Import error XML parsing error: {0}, {1}, {2}"},
    {"IMPORT_ERR_XML_PARSING_EXC", "Import error XML parsing exception: {0}, {1}, {2}"},
    {"IMPORT_FILE_CANNOT_BE_EMPTY", "Import file cannot be empty"},
    {"IMPORT_FILE_INVALID", "Import file invalid"},
    {"IMPORT_FILE_MUST_BE_XML", "Import file must be XML"},
    {"IMPORT_FILE_NOT_ACCESSIBLE", "Import file not accessible: {0}"},
    {"INTERNAL_ERROR_CHECK_LOG_FILES", "Internal error check log files"},
    {"INVALID", "Invalid"},
    {"JOB_BEAN_IS_NULL", "Job bean is null"},
    {"METADATA_COLL_JOB_SUBMITTED", "Metadata collection job submitted: {0}, {1}"},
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
    {"REMOVE_ASSOC_DB_EXC", "Remove assoc database exception: {0}"},
    {"REVOKE_DESIGNER_PRIVILEGE", "Revoke designer privilege: {0}"},
    {"REVOKE_OPERATOR_PRIVILEGE", "Revoke operator privilege: {0}"},
    {"SCHEMA", "Schema"},
    {"SEARCH_AND_SELECT_DATABASE", "Search and select database"},
    {"SET_AS_SOURCE_EXC", "Set as source exception: {0}"},
    {"SUBMIT_METADATA_COLL_JOB_ERR", "Submit metadata collection job error"},
    {"SUBMIT_METADATA_COLL_JOB_EXC", "Submit metadata collection job exception: {0}"},
    {"SUBMIT_VERIFICATION_JOB_ERR", "Submit verification job error: {0}"},
    {"SUBMIT_VERIFICATION_JOB_EXC", "Submit verification job exception: {0}"},
    {"TDM_PACKAGE_INSUFF_PRIVS", "Test data management package insuff privileges"},
    {"TSDP_NOT_SUPPORTED", "TSDP not supported"},
    {"UNABLE_TO_OBTAIN_CREDREF", "Unable to obtain credref"},
    {"UNKNOWN", "Unknown"},
    {"VALID", "Valid"},
  };
}
