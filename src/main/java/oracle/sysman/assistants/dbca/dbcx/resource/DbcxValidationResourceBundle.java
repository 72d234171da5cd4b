/*
 * Supplies English text for database creation and validation messages, looked up by fixed string
 * keys through the standard ResourceBundle mechanism. It is the default bundle and the parent of
 * the locale-suffixed classes beside it, so a key absent from a translation resolves to the text
 * here.
 */
package oracle.sysman.assistants.dbca.dbcx.resource;

import java.util.ListResourceBundle;

public class DbcxValidationResourceBundle extends ListResourceBundle
{
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself; ListResourceBundle reads it to build its key lookup
    // table.
    return contents;
  }

  /**
   * Keys must stay identical across all translations. The {0} in TEMPLATE_LOADED_ERROR is left in
   * place by the bundle; callers substitute it, for example with MessageFormat.
   */
  static final Object[][] contents    = {
      { "CREATE_DATABASE_ERROR", "Database creation failed." },
      { "CREATE_DATABASE_PREREQS_ERROR", "Prerequisite checks for database creation failed." },
      { "CREATE_DATABASE_PREREQS_SUCCESS", "Prerequisite checks for database creation succeeded." },
      { "CREATE_TEMPLATE_ERROR", "Database template creation failed." },
      { "TEMPLATE_VALIDATION_SHORT", "Database Template check" },
      { "TEMPLATE_LOADED_SUCCESS", "Database template exists and loaded successfully." },
      { "TEMPLATE_LOADED_ERROR", "Error loading Database template {0}." },
      { "CHECK_NODE_ACCESSIBILITY", "Checking Node Accessibility" },
      { "VALIDATE_VIPS", "Validating Node Vips" },
      { "VALIDATE_DAEMONS", "Checking CRS Integrity" },
      { "CHECK_STORAGE_TYPE", "Checking Storage Type of Database File Locations" },
      { "CHECK_RAC_LISTENERS", "Checking for Default and Scan Listeners" },
      { "VALIDATE_SERVER_POOLS", "Validating Server Pools" },
      { "VALIDATE_FILE_LOCATIONS", "Validating File Locations" },
      { "VALIDATE_STORAGE_SPACE", "Validating Required Storage Space" },
      { "VALIDATE_CRS_VERSION", "Validating Grid Infrastructure Version" },
      { "VALIDATE_CLONE_TEMPLATE", "Validating Datafiles in Template" },
      { "VALIDATE_DBIDENTIFICATION", "Validating Database Identification Attributes" } };
}
