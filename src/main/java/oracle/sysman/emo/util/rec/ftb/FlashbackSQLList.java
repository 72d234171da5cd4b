/*
 * Holds the SQL and PL/SQL text that the flashback table and recycle bin code prepares over JDBC,
 * with each `?` bound by the caller in positional order. The statements look up foreign-key
 * parents and table columns, convert between SCNs and times, read undo retention, privileges and
 * transaction undo SQL, search tables and schemas by LIKE pattern, call dbms_fbt to analyze,
 * execute or discard table changes, list recycle bin tables and their dependents, and look up
 * restore points.
 */
package oracle.sysman.emo.util.rec.ftb;

import oracle.sysman.emo.util.DBJobSQLList;

/**
 * The class only holds public static final strings, so callers read them as FlashbackSQLList.name
 * without making an instance.
 */
public class FlashbackSQLList extends DBJobSQLList
{
  /**
   * Get dependencies (Parent/child foreign key relationships) from all_constraints
   */
  public static final String getDependencies = "select other.owner, other.table_name " +
                                               "from sys.all_constraints this, sys.all_constraints other " +
                                               "where this.owner = ? " + 
                                               "and this.table_name = ? " + 
                                               "and this.r_owner = other.owner " + 
                                               "and this.r_constraint_name = other.constraint_name " +
                                               "and this.constraint_type='R'";

  /*
   * Get table column names 
   */
  public static final String getTableColumns = "select column_name, data_type from sys.all_tab_columns " + 
                                               "where owner = ? and table_name = ?";

  
  /*
   * Get flashback timestamp based on flashback SCN or undo retention
   */
  public static final String getTimestamp = "select max(time_dp) from sys.smon_scn_time where scn_bas <= ?";
  /**
   * Reverse of getTimestamp: binds a time and returns the largest mapped SCN recorded at or before
   * it, or a null max when no mapping row qualifies.
   */
  public static final String getSCN = "select max(scn_bas) from sys.smon_scn_time where time_dp <= ?";
  /**
   * Takes no binds; the two maxima are computed independently, so the returned SCN and time need
   * not come from the same mapping row.
   */
  public static final String getMaxTimeAndSCN = "select max(scn_bas), max(time_dp) from sys.smon_scn_time";
  /**
   * The v$parameter value column is text, so callers get the retention back as a string to parse.
   */
  public static final String getUndoRetention = "select value from v$parameter where name='undo_retention'";
  /**
   * Returns a row only when the session holds the bound privilege, so an empty result means it is
   * not held.
   */
  public static final String getPriv = "select privilege from session_privs where privilege=?";

  /*
   * Get transaction information
   */
  public static final String getTxnInfoBETA = "select logon_user, commit_scn, commit_timestamp, operation, table_owner, table_name, undo_sql " + 
                                              "from dba_transaction_query where xid = hextoraw(?)";

  /**
   * The transaction id is bound as a hex string and converted by hextoraw to RAW to compare with
   * xid; the query yields one row per undo statement of that transaction.
   */
  public static final String getTxnInfo = "select logon_user, commit_scn, commit_timestamp, operation, table_owner, table_name, undo_sql " + 
                                          "from flashback_transaction_query where xid = hextoraw(?)";

  /*
   * Get all tables in a schema
   */
  public static final String getTables = "select owner, table_name from all_tables " + 
                                         "where owner like ? and table_name like ? and dropped='NO'";

  /**
   * Binding "%" lists every user, sorted by name.
   */
  public static final String getSchemas = "select username from all_users where username like ? order by username";
  
  /*
   * sql statements for executing dbms_fbt which handles evaluating tables and backing out changes
   */
  public static final String fbt_analyze = "begin \n" + 
                                           "  sys.dbms_fbt.fbt_analyze(?,?,?); \n" + 
                                           "end; \n";

  /**
   * CREATE OR REPLACE lets this run again while the type exists; each array holds at most 100
   * names of up to 30 characters.
   */
  public static final String createTableArray = "CREATE OR REPLACE TYPE FB_TABLES_ARRAY IS VARRAY(100) OF VARCHAR2(30)";

  /**
   * Can only run after createTableArray has created the type.
   */
  public static final String publicTableArray = "GRANT EXECUTE ON FB_TABLES_ARRAY TO PUBLIC";
  
  /**
   * Fails if the type does not exist.
   */
  public static final String dropTableArray = "DROP TYPE FB_TABLES_ARRAY";  

  /**
   * Takes two binds.
   */
  public static final String fbt_execute = "begin \n" +
                                           "  sys.dbms_fbt.fbt_execute(?,?); \n" + 
                                           "end; \n";

  /**
   * Takes no binds.
   */
  public static final String fbt_discard = "begin \n" + 
                                           "  sys.dbms_fbt.fbt_discard; \n" + 
                                           "end; \n";

  /*
   * Get dropped tables in recycle bin
   */
  public static final String getTablesFromDBARecycleBin = "select original_name, type, ts_name, droptime, createtime, space, " +
                                                          "object_name, can_undrop, can_purge, base_object, owner from dba_recyclebin " +
                                                          "where type='TABLE' " +
                                                          "and original_name like ? " +
                                                          "and owner like ?";

  /**
   * Bound with the numeric base_object of a dropped table; type != 'TABLE' keeps only its
   * dependents, and owner is column 11, which RecycleBinHGrid reads.
   */
  public static final String getDependObjsFromDBARecycleBin = "select original_name, partition_name, type, ts_name, droptime, createtime, " +
                                                              "space, object_name, can_undrop, can_purge, owner from dba_recyclebin " + 
                                                              "where base_object=? and type != 'TABLE'";

  /**
   * Has one bind, the name pattern; user_recyclebin has no owner column, and like 'TABLE' without
   * a wildcard acts as equality.
   */
  public static final String getTablesFromUserRecycleBin = "select original_name, type, ts_name, droptime, createtime, space, "  + 
                                                           "object_name, can_undrop, can_purge, base_object from user_recyclebin " + 
                                                           "where original_name like ? and type like 'TABLE'";

  /**
   * Same as the DBA form minus owner, so a caller must not read column 11 from it.
   */
  public static final String getDependObjsFromUserRecycleBin = "select original_name, partition_name, type, ts_name, droptime, createtime, " +
                                                               "space, object_name, can_undrop, can_purge from user_recyclebin " +
                                                               "where base_object=?  and type != 'TABLE'";


  /*
   * functions for converting between SCNs and timestamps
   */
  public static final String scn_to_timestamp = "{? = call sys.scn_to_timestamp(?)}";

  /**
   * JDBC escape syntax: the first `?` is the function's return value, registered as an output, and
   * the second is the input.
   */
  public static final String timestamp_to_scn = "{? = call sys.timestamp_to_scn(?)}";
  
  /**
   * The bound value is a LIKE pattern.
   */
  public static final String getRestorePoint = "SELECT name FROM v$restore_point WHERE name LIKE ?";
  
  /**
   * Exact name match, so the bound name must match the stored case.
   */
  public static final String getScnForRestorePoint = "SELECT scn FROM v$restore_point WHERE name = ?";

}
