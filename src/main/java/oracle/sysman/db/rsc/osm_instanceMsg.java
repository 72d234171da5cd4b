package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * Display names of ASM instance target properties, looked up by their NLS IDs.
 */
public class osm_instanceMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {"Protocol_iprop", "Protocol"},
    {"asm_instance", "ASM Instance"},
    {"oracle_database_MachineName_iprop", "Oracle Database Machine Name"},
    {"oracle_database_OracleHome_iprop", "Oracle Database Oracle Home"},
    {"oracle_database_Port_iprop", "Oracle Database Port"},
    {"oracle_database_SID_iprop", "Oracle Database SID"},
    {"oracle_database_UserName_iprop", "Oracle Database User Name"},
    {"oracle_database_password_iprop", "Oracle Database Password"},
    {"oracle_database_role_iprop", "Oracle Database Role"},
  };
}
