package oracle.sysman.emo.util.stats;

/**
 * Option related SQL Statements.
 *
 */
public class OptionSQLList
{

  /**
   * Get a list tables which has custom option settings for its optimizer stats.
   */
  public static final String GET_TAB_PREFS = " SELECT distinct a.owner, a.table_name "
                                           + "FROM (SELECT owner, table_name FROM all_tab_stat_prefs "
                                           + "WHERE owner LIKE ? and table_name LIKE ?  "
                                           + "UNION SELECT owner, table_name FROM all_stat_extensions "
                                           + "WHERE owner LIKE ? and table_name LIKE ? ) a";

  /**
   * Delete all table options given a table name.
   */
  public static final String DELETE_TAB_PREFS_NULL = "dbms_stats.delete_table_prefs('%s', '%s', NULL)";

  /**
   * Delete a single table option given a table name.
   */
  public static final String DELETE_TAB_PREFS =  "dbms_stats.delete_table_prefs('%s', '%s', '%s');\n";

  /**
   * Set an option.
   */
  public static final String SET_TAB_PREFS = "dbms_stats.set_table_prefs('%s', '%s', '%s', %s);\n";

  // Database options related

  /**
   * Delete a single schema option given a schema name.
   */
  public static final String DELETE_SCHEMA_PREFS =  "dbms_stats.delete_schema_prefs('%s', '%s');\n";

  /**
   * Set an option.
   */
  public static final String SET_SCHEMA_PREFS = "dbms_stats.set_schema_prefs('%s', '%s', %s);\n";

  /**
   * Initialize a simple profile that defines the option settings for statistics gathering
   * for a given table.
   */
  public static final String INITIALIZE_TABLE_PREFS = "SELECT  preference_name, preference_value "
                                                    + "FROM all_tab_stat_prefs "
                                                    + "WHERE owner = ? AND table_name = ?";

  /**
   * Get extensions defined for a table given a schema and a table name.
   */
  public static final String GET_EXTENSIONS = "SELECT  extension, droppable "
                                            + "FROM all_stat_extensions "
                                            + "WHERE owner = ? AND table_name = ?";

  /**
   * Create an extension.
   */
  public static final String CREATE_EXTENED_STATS = "c := sys.dbms_stats.create_extended_stats('%s', '%s', '%s');\n";

  /**
   * Drop an extension.
   */
  public static final String DROP_EXTENED_STATS = "sys.dbms_stats.drop_extended_stats('%s', '%s', '%s');\n";

  /**
   * PL/SQL block starter for extension creation / drop.
   */
  public static final String DECLARE_EXTENED_STATS = "DECLARE\n c varchar2(30);\n";
}
