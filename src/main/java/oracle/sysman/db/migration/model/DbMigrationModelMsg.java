package oracle.sysman.db.migration.model;

import java.util.ListResourceBundle;

/**
 * Texts of the database migration model, its prerequisites and validators. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbMigrationModelMsg extends ListResourceBundle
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
    {"EMUSER_PRIV_MSG_CRED_DISPLAY_NAME", "{0} ({1})"},
    {"EMUSER_PRIV_MSG_DB_CREDENTIAL_NOT_FOUND", "Emuser privilege database credential not found"},
    {"EMUSER_PRIV_MSG_DEST_DB_CONFIG", "Emuser privilege destination database configuration"},
    {"EMUSER_PRIV_MSG_DEST_DB_CONNECT", "Emuser privilege destination database connect"},
    {"EMUSER_PRIV_MSG_DEST_DB_VIEW", "Emuser privilege destination database view"},
    {"EMUSER_PRIV_MSG_DEST_HOST_EXECUTE", "Emuser privilege destination host execute"},
    {"EMUSER_PRIV_MSG_HOST_CREDENTIAL_NOT_FOUND", "Emuser privilege host credential not found"},
    {"EMUSER_PRIV_MSG_OCI_CREDENTIAL_NOT_FOUND", "Emuser privilege OCI credential not found"},
    {"EMUSER_PRIV_MSG_RESOLVING_HOST_ERROR", "The host of {0} could not be found."},
    {"EMUSER_PRIV_MSG_SOURCE_DB_CONNECT", "Emuser privilege source database connect"},
    {"EMUSER_PRIV_MSG_SOURCE_DB_VIEW", "Emuser privilege source database view"},
    {"EMUSER_PRIV_MSG_SOURCE_HOST_EXECUTE", "Emuser privilege source host execute"},
    {"EMUSER_PRIV_MSG_SWLIB_CREATE", "Emuser privilege software library create"},
    {"EMUSER_PRIV_MSG_SWLIB_VIEW", "Emuser privilege software library view"},
    {"EMUSER_PRIV_MSG_UPLOADAGENT_HOST_EXECUTE", "Emuser privilege uploadagent host execute"},
    {"EMUSER_PRIV_MSG_UPLOADAGENT_HOST_VIEW", "Emuser privilege uploadagent host view"},
    {"INSTANT_CLIENT", "Instant client"},
    {"INSTANT_CLIENT_BFILE", "Instant client bfile"},
    {"INSTANT_CLIENT_BFILE_DESC", "Instant client bfile description"},
    {"INSTANT_CLIENT_HELP", "Instant client help"},
    {"INSTANT_CLIENT_SFILE", "Instant client sfile"},
    {"INSTANT_CLIENT_SFILE_DESC", "Instant client sfile description"},
    {"INSTANT_CLIENT_TFILE", "Instant client tfile"},
    {"INSTANT_CLIENT_TFILE_DESC", "Instant client tfile description"},
    {"SCHEMA_ADVISOR", "Schema advisor"},
    {"SCHEMA_ADVISOR_FILE", "Schema advisor file"},
    {"SCHEMA_ADVISOR_FILE_DESC", "Schema advisor file description"},
    {"SCHEMA_ADVISOR_HELP", "Schema advisor help"},
    {"aix_ppc64", "IBM AIX on POWER Systems (64-bit)"},
    {"all_platforms", "All Platforms"},
    {"linux32", "Linux x86"},
    {"linux_64", "Linux x86-64"},
    {"solaris_sparc64", "Solaris on SPARC (64-bit)"},
    {"solaris_x64", "Solaris on x86-64 (64-bit)"},
    {"windows64", "Microsoft Windows x64 (64-bit)"},
  };
}
