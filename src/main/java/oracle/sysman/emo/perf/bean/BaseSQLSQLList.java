/*
 * Holds SQL statements as constants for the SQL search pages. BaseSQLFilterCondition.initSqlTypes
 * runs getSqlTypes, reads column 1 as an int and column 2 as a string, and caches a map from
 * command name to number. Bind parameters are positional, so callers set them in the order the ?
 * marks appear.
 */
package oracle.sysman.emo.perf.bean;

public class BaseSQLSQLList
{
  public static final String GET_BASELINES = "SELECT baseline_name FROM dba_hist_baseline WHERE dbid = ?";
  /**
   * Both binds use LIKE, name first and then owner, so wildcards pass through; GET_SQL_TUNING_SET
   * needs exact values instead.
   */
  public static final String GET_SQL_TUNING_SETS = "SELECT owner, name FROM dba_sqlset WHERE name like ? and owner like ?";
  public static final String GET_SQL_TUNING_SET = "SELECT id FROM dba_sqlset WHERE name = ? and owner = ?";

  // For filter conditions
  public static final String getSqlTypes = "SELECT action, name FROM audit_actions";
  /**
   * The outer join keeps tablespaces that have no free-space rows, and NVL reports them as 0;
   * dividing bytes by 1024 twice gives megabytes, so 5242880 becomes 5.
   */
  public static final String getTablespaces =  "select d.tablespace_name, NVL(f.bytes, 0)/1024/1024 from"
                                      + " dba_tablespaces d,"
                                      + " (select tablespace_name, sum(bytes) bytes from dba_free_space group by tablespace_name) f"
                                      + " where d.tablespace_name = f.tablespace_name(+)"
                                      + " and d.status = 'ONLINE'"
                                      + " and d.contents = 'PERMANENT'"
                                      + " order by 1";

  public static final String GetDirectoryObjectList = "SELECT directory_name, directory_path from all_directories order by directory_name";
  
  public static final String getTargetDBProperties = "select p.property_name, p.property_value, t.host_name "
                       + "from mgmt_targets t, mgmt_target_properties p "
                       + "where t.target_guid = p.target_guid "
                       + "and t.target_name = ? "
                       + "and t.target_type in ('oracle_database', 'oracle_pdb') "
                       + "and p.property_name IN ('SID', 'Port', 'Protocol')";
  
  /**
   * Same as getTargetDBProperties plus MachineName; each property comes back as its own row, with
   * host_name repeated on every row.
   */
  public static final String getTargetDBPropertiesWithHost= "select p.property_name, p.property_value, t.host_name "
      + "from mgmt_targets t, mgmt_target_properties p "
      + "where t.target_guid = p.target_guid "
      + "and t.target_name = ? "
      + "and t.target_type in ('oracle_database', 'oracle_pdb') "
      + "and p.property_name IN ('MachineName', 'SID', 'Port', 'Protocol')";
  

  public BaseSQLSQLList()
  {
  }
}
