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
    {"ENCRYPTION_PASSWORD_EMPTY_ERROR", "Encryption password empty error"},
    {"EXTERNAL_DIR_OBJECT_EMPTY_ERROR", "External directory object empty error"},
    {"GENERATE_SUBSET_JOB_SUCCESS", "Generate subset job succeeded."},
    {"INVALID_MODEL_NAME", "Invalid model name"},
    {"INVALID_RULE_PARAMETER", "Invalid rule parameter"},
    {"INVALID_TARGET_NAME_TYPE", "Invalid target name type"},
    {"PASSWORD_MATCH_ERROR", "Password match error"},
    {"RULE_PARAMETERS_PARSE_ERROR", "Rule parameters parse error"},
    {"RULE_PARAMETER_VALUE_EMPTY", "Rule parameter value empty"},
    {"SEED_PASSWORD_EMPTY_ERROR", "Seed password empty error"},
  };
}
