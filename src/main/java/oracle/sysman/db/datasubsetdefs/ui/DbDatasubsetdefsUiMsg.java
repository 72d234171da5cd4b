package oracle.sysman.db.datasubsetdefs.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the data subset definition pages and subset jobs. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbDatasubsetdefsUiMsg extends ListResourceBundle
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
    {"APP_DETAIL_COLL_JOB_SUBMITTED", "App detail collection job submitted"},
    {"CREATE_RULE_START", "Creating the rule."},
    {"DATABASE_LOGIN_EXCEPTION", "Database login exception"},
    {"DB_LOGIN_EXC_FOR_DB", "The login to the database failed: {0}"},
    {"ERROR_ADD_COLUMN_RULE", "Error add column rule"},
    {"ERROR_BIND_VARIABLE_NOT_CREATED", "The bind variables {0} were not created."},
    {"ERROR_CREATE_BUNDLE", "Error create bundle"},
    {"ERROR_CREATE_RULE", "Error create rule"},
    {"ERROR_CUSTOM_DIRECTORY_NOT_SPECIFIED", "Error custom directory not specified"},
    {"ERROR_DOWNLOAD_BUNDLE", "Error download bundle"},
    {"ERROR_DSM_EXISTS", "Error DSM exists"},
    {"ERROR_ENCRYPTION_PASS_MISSING", "Error encryption pass missing"},
    {"ERROR_ENCRYPT_PASSWORDS_DO_NOT_MATCH", "Error encrypt passwords do not match"},
    {"ERROR_EXCEPTION_TEXT", "Error: {0}"},
    {"ERROR_EXPORT_FILE_UNAVAILABLE", "Error export file unavailable"},
    {"ERROR_FIELD_WHOLE_NUMBER", "{0} must be a whole number."},
    {"ERROR_IMPORT_FILE_MISSING", "Error import file missing"},
    {"ERROR_IMPORT_READ_EXCEPTION", "Error import read exception"},
    {"ERROR_IMPORT_WRONG_ENCRYPTION_PASSWORD", "Error import wrong encryption password"},
    {"ERROR_INVALID_CONFIRM_ENCRYPT_PASSWORD", "Error invalid confirm encrypt password"},
    {"ERROR_INVALID_ENCRYPT_PASSWORD", "Error invalid encrypt password"},
    {"ERROR_INVALID_RULE_PARAM", "The rule parameter {0} is not valid."},
    {"ERROR_INVALID_RULE_PARAMS", "The rule parameters {0} are not valid."},
    {"ERROR_LICENSE_CHECK_FAILED", "Error license check failed."},
    {"ERROR_LOAD_PROPS", "Error load properties"},
    {"ERROR_MISSING_VALUES_SCHEMA", "Error missing values schema"},
    {"ERROR_MISSING_VALUES_TABLESPACE", "Error missing values tablespace"},
    {"ERROR_NOT_LOGGED_IN", "Error not logged in"},
    {"ERROR_NO_PERMISSION_ON_CUSTOM_DIR", "Error no permission on custom directory"},
    {"ERROR_NO_PERMISSION_ON_EXTERNAL_DIR", "Error no permission on external directory"},
    {"ERROR_NO_PERMISSION_SELECTED_DIR", "Error no permission selected directory"},
    {"ERROR_PARSING_XML", "Error parsing XML"},
    {"ERROR_PICK_VALID_VALUE_LOV", "Pick a valid value for {0} from the list."},
    {"ERROR_REMAP_SCHEMA", "Error remap schema"},
    {"ERROR_REMAP_SCHEMA_ONLY_WITH_IMPORT_ALL", "Error remap schema only with import all"},
    {"ERROR_REPEATED_VALUES", "Error repeated values"},
    {"ERROR_RULE_EXISTS", "Error rule exists"},
    {"ERROR_RULE_PARAMETER_IN_USE", "The rule parameter {0} is in use."},
    {"ERROR_SAVE_SCRIPT_FAILED", "Error save script failed."},
    {"ERROR_SEED_DO_NOT_MATCH", "Error seed do not match"},
    {"ERROR_SPECIFY_VALID_DIRECTORY", "Error specify valid directory"},
    {"ERROR_SPECIFY_VALID_EXTERNAL_DIR", "Error specify valid external directory"},
    {"ERROR_SUBMIT_JOB", "Error submit job"},
    {"ERROR_SUBMIT_JOB_INVALID_CREDENTIALS", "Error submit job invalid credentials"},
    {"ERROR_SYSTEM_TABLESPACE", "Error system tablespace"},
    {"ERROR_UNABLE_TO_USE_SEED", "Error unable to use seed"},
    {"GENERATE_SCRIPT_GENERAL", "Generate script general"},
    {"GENERATE_SCRIPT_PARAMETERS", "Generate script parameters"},
    {"GENERATE_SUBSET_GENERAL", "Generate subset general"},
    {"GENERATE_SUBSET_JOB_SUBMITTED", "Generate subset job submitted"},
    {"GENERATE_SUBSET_PARAMETERS", "Generate subset parameters"},
    {"IMPORT_SUBSET_DUMP_JOB_SUBMITTED", "The job {0} was submitted to import the subset dump."},
    {"MAXIMUM_FILE_SIZE_MB", "Maximum file size MB"},
    {"MAXIMUM_NUMBER_OF_THREADS", "Maximum number of threads"},
    {"PREFERRED_CREDS_NOT_AVAILABLE", "Preferred credentials not available"},
    {"SEARCH_AND_SELECT_DATABASE", "Search and select a database."},
    {"SOURCE_DATABASE", "Source database"},
    {"SUCCESS_CREATE_RULE", "The rule {0} was created."},
    {"SUCCESS_CREATE_RULE_MSG", "The rule was created."},
    {"SYNC_SUBSET_JOB_SUBMITTED", "Sync subset job submitted"},
    {"WARN_DIR_OBJECT_CREATE", "The directory object {0} for {1} could not be created."},
    {"WARN_MASK_NOT_SUPPORTED", "Warning mask not supported"},
  };
}
