/*
 * Holds SQL text constants that check whether the current user has the DBA role, confirm that a
 * table exists, and list its columns.
 */
package oracle.sysman.emo.util.data;

public class LoadSQLList
{
  public static final String isDBA = "SELECT * FROM user_role_privs WHERE granted_role='DBA'";
  public static final String validateLoadTable = "select owner, table_name from all_tables where owner=? and table_name=?";
  /**
   * The two placeholders take the owner, then the table name; the rows come back in column_id
   * order.
   */
  public static final String getTableColumnsInfo = "select column_name, data_type, data_length, column_id "+
	" from all_tab_columns where owner=? and table_name=? order by column_id asc";
}
