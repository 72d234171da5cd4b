package oracle.sysman.db.datasubsetdefs.model;

import java.util.ListResourceBundle;

/**
 * Texts of the data subset definition model. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbDatasubsetdefsModelMsg extends ListResourceBundle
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
    {"CONFIRM_ENCRYPTION_PASSWORD_EMPTY_ERROR", "Do you want to encryption password empty error?"},
    {"DB_CRED_BOTH_ERROR", "Give either the preferred database credentials or a named database credential, not both."},
    {"DB_CRED_EMPTY_ERROR", "Either the preferred database credentials or a named database credential must be given."},
    {"ENCRYPTION_PASSWORD_EMPTY_ERROR", "Encryption password empty error"},
    {"EXTERNAL_DIR_OBJECT_EMPTY_ERROR", "External directory object empty error"},
    {"GENERATE_SUBSET_JOB_SUCCESS", "Generate subset job succeeded."},
    {"IMPORT_DUMP_JOB_SUCCESS", "Import subset job submitted successfully."},
    {"IMPORT_MODEL_JOB_SUCCESS", "Import subset definition job submitted successfully."},
    {"INVALID_ADM_NAME", "Invalid application data model name:"},
    {"INVALID_MODEL_NAME", "Invalid model name"},
    {"INVALID_RULE_PARAMETER", "Invalid rule parameter"},
    {"INVALID_TARGET_NAME_TYPE", "Invalid target name type"},
    {"MODEL_NAME_EXISTS", "A subset definition of this name already exists:"},
    {"PASSWORD_MATCH_ERROR", "Password match error"},
    {"RULE_PARAMETERS_PARSE_ERROR", "Rule parameters parse error"},
    {"RULE_PARAMETER_VALUE_EMPTY", "Rule parameter value empty"},
    {"SEED_PASSWORD_EMPTY_ERROR", "Seed password empty error"},
    {"SUBSET_DIR_BOTH_ERROR", "Give either a custom directory or a directory object for the subset, not both."},
    {"SUBSET_DIR_EMPTY_ERROR", "Either a custom directory or a directory object for the subset must be given."},
  };
}
