package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * English messages of the OMS side of the database migration verb; ConsolidateDbVerb loads it by
 * name. The locale bundles beside it carry the same keys.
 */
public class ConsolidateDbOMSSideMsg extends ListResourceBundle
{

  /**
   * Keys must match the other locales; the migration type names and cloud_migrate are literal
   * input values and stay as written.
   */
  public static Object[][] contents =
  {
    {"EMPTY_FILE_ERROR", "Error: File content cannot be empty."},
    {"INVALID_EXEC_MODE", "Error: Invalid execution mode."},
    {"MIGRATION_TYPE_EMPTY", "Error: Migration type cannot be empty."},
    {"INVALID_MIGRATION_TYPE", "Error: Invalid migration type. Allowed values are ONLINE_DATAGUARD/ONLINE_TTS/RMAN_CLONE/OFFLINE_DATAPUMP"},
    {"INTERNAL_ERROR", "Internal error: see the log files for details"},
    {"SUBMIT_ERR_MSG", "Error while submitting the cloud migration job"},
    {"INVALID_PAYLOAD_FILE_LOC", "Invalid payload file location"},
    {"INVALID_PAYLOAD_FILE_READ", "Exception while reading the input payload"},
    {"INVALID_PAYLOAD_FILE_PARSE", "Parsing of the cloud_migrate verb command failed"}
  };

  /**
   * Supplies the pairs ListResourceBundle builds its lookup from.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
