/*
 * Supplies the SQL text that a reorganization tool runs against an Oracle database's data
 * dictionary (sys.dba_* views, sys.*$ base tables, v$parameter, session_privs, user_role_privs)
 * and against the mgmt_targets repository tables. A caller picks a statement by kind of object, by
 * search mode (LIKE patterns or exact names, across owners or within one owner for the SCH_
 * names), by variant suffix and by whether a size filter applies. It then binds the ? placeholders
 * by position and executes the statement. Nothing here holds mutable state. Search statements
 * share a seven-column row shape, and the attribute statements share a fifteen-column shape.
 */
package oracle.sysman.emo.util.reorg;

/**
 * Only static members, so the class is used without instances. The variants of one statement
 * differ in fixed ways: V817 puts the literal 'MANUAL' where segment_space_management is read,
 * V10I adds a dropped = 'NO' filter, and WOSIZE drops the size bind and returns 'N/A' as the size.
 * A caller that switches variant must also change how many values it binds. For example,
 * SQL_SEARCH_INDEXES takes five values and SQL_SEARCH_INDEXES_WOSIZE takes four. The five methods
 * differ from the constants only in splicing a relation name in as alias u.
 */
public class ReorgSQLList

{
  //The Source Db Database
  public static final String SRC_DB_PROPERTIES ="select host.target_name, h.property_value, s.property_value, sn.property_value" +
                                         " from mgmt_targets host, mgmt_targets db, mgmt_target_properties h, mgmt_target_properties s, mgmt_target_properties sn" +
                                         " where db.target_type in ('oracle_database','rac_database','oracle_pdb') and host.target_type = 'host'" +
                                         " and db.host_name = host.target_name and s.target_guid = db.target_guid and sn.target_guid (+) = db.target_guid " +
                                         " and h.target_guid = db.target_guid and h.property_name = 'OracleHome'" +
                                         " and s.property_name = 'SID' and sn.property_name (+) = 'ServiceName'"+
                                         " and db.target_name = ?";

  /**
   * Selects the next value of db_job_sequence from dual and takes no bind variables. It returns
   * exactly one row with one numeric column. Every execution advances the sequence, even if the
   * caller discards the value or its transaction rolls back. Numbers taken this way are therefore
   * unique but can leave gaps, so callers must not treat consecutive values as evidence that no
   * job was skipped.
   */
  public static final String NEXT_JOB_SEQUENCE = "select db_job_sequence.nextval from dual";      //Next Job sequence select sql

  //Tablespaces
  public static final String SQL_TABLESPACES = "select tablespace_name, contents, extent_management, " +
                                        "segment_space_management, 'No', allocation_type, NVL(min_extlen, 0)/1024, " +
                                        "extent_management, segment_space_management, allocation_type, " +
                                        "NVL(min_extlen, 0)/1024 from sys.dba_tablespaces where tablespace_name " +
                                        "like ? and extent_management like ?";

  // For 8i, segment_space_management is reported as 'MANUAL'
  public static final String SQL_TABLESPACES_V817 = "select tablespace_name, contents, extent_management, 'MANUAL', " +
                                             "'No', allocation_type, NVL(min_extlen, 0)/1024, " +
                                             "extent_management, 'MANUAL', allocation_type, " +
                                             "NVL(min_extlen, 0)/1024 from sys.dba_tablespaces where tablespace_name " +
                                             "like ? and extent_management like ?";


  //Exact Tablespaces
  public static final String SQL_EXACT_TABLESPACES = "select tablespace_name, contents, extent_management, " +
                                        "segment_space_management, 'No', allocation_type, NVL(min_extlen, 0)/1024, " +
                                        "extent_management, segment_space_management, allocation_type, " +
                                        "NVL(min_extlen, 0)/1024 from sys.dba_tablespaces where tablespace_name " +
                                        "= ? and extent_management like ?";

  // For 8i, segment_space_management is reported as 'MANUAL'
  public static final String SQL_EXACT_TABLESPACES_V817 = "select tablespace_name, contents, extent_management, 'MANUAL', " +
                                                   "'No', allocation_type, NVL(min_extlen, 0)/1024, " +
                                                   "extent_management, 'MANUAL', allocation_type, " +
                                                   "NVL(min_extlen, 0)/1024 from sys.dba_tablespaces where tablespace_name " +
                                                   "= ? and extent_management like ?";

  //Tablespace LOV
  public static final String SQL_LOV_TABLESPACES_LVL0 = "select tablespace_name, extent_management from "+ 
                                              "sys.dba_tablespaces where tablespace_name like ? order by tablespace_name";

  //Tablespace LOV
  public static final String SQL_LOV_TABLESPACES_LVL1 = "select tablespace_name, extent_management from "+ 
                                              "sys.dba_tablespaces where tablespace_name like ? "+
                                              "and status = 'ONLINE' and contents = 'PERMANENT' "+
                                              "order by tablespace_name";

  // Tablespace LOV (for source tablespace)
  public static final String SQL_LOV_TABLESPACES_LVL2 = "select tablespace_name, extent_management from "+
                                              "sys.dba_tablespaces where tablespace_name like ? "+
                                              "and status = 'ONLINE' and contents = 'PERMANENT' and tablespace_name != 'SYSTEM' and tablespace_name != 'SYSAUX' "+
                                              "order by tablespace_name";

  // Tablespace LOV (for dest  tablespace)
  public static final String SQL_LOV_TABLESPACES_LVL3 = "select tablespace_name, extent_management from "+
                                              "sys.dba_tablespaces where tablespace_name like ? "+
                                              "and status = 'ONLINE' and contents = 'PERMANENT' and tablespace_name != 'SYSTEM' and tablespace_name != 'SYSAUX' "+
                                              "and tablespace_name != ? "+
                                              "order by tablespace_name";

  //Tablespace LOV (For drill down of source tablespace select)
  public static final String SQL_LOV_TABLESPACES_LVL4 = "select tablespace_name, extent_management from "+
                                                "sys.dba_tablespaces where tablespace_name = ? "+
                                                "and status = 'ONLINE' and contents = 'PERMANENT' "+
                                                "and tablespace_name != 'SYSTEM' and tablespace_name != 'SYSAUX' ";

  //Tablespace LOV (For drill down of destination tablespace select)
  public static final String SQL_LOV_TABLESPACES_LVL5 = SQL_LOV_TABLESPACES_LVL4 + "and tablespace_name != ? ";

  //Schema LOV
  public static final String SQL_LOV_SCHEMAS = "select username from sys.dba_users " +
                                        "where username like ? and username != 'SYS' order by username";

  //Schemas
  public static final String SQL_SEARCH_SCHEMAS = "select username, 'Schema', " +
                                           "'N/A', 'N/A', " +
                                           "'N/A', 'N/A', 'N/A' from sys.dba_users where username like ? "+
                                           "and username != 'SYS' and rownum <= ? order by username";

  //Schemas
  public static final String SQL_SCHEMAS = "select username, default_tablespace, temporary_tablespace from sys.dba_users where username "+
                                    "like ? and username != 'SYS' and username != 'SYSTEM' and username != 'SYSAUX' order by username";

  //Search IOT tables
  public static final  String SQL_SEARCH_IOT_TABLES = "select concat(concat(t.owner, '.'), t.table_name), 'Table', "+
                                               "i.tablespace_name, "+
                                               "to_char(NVL(s.bytes, 0)/1024), "+
                                               "t.partitioned, 'YES', "+
                                               "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') "+
                                               "from sys.dba_tables t, sys.dba_indexes i, sys.dba_segments s "+
                                               "where t.owner like ? and t.table_name "+
                                               "like ? and NVL(i.tablespace_name(+), ' ') like ? "+
                                               "and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' "+
                                               "and t.cluster_name is NULL and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) and i.table_type='TABLE' and i.owner = s.owner(+) "+
                                               "and i.index_name = s.segment_name(+) "+
                                               "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                               "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search IOT tables w/o size constraint
  public static final  String SQL_SEARCH_IOT_TABLES_WOSIZE = "select concat(concat(t.owner, '.'), t.table_name), 'Table', " +
                                                      "i.tablespace_name, " +
                                                      "'N/A', " +
                                                      "t.partitioned, 'YES', " +
                                                      "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') " +
                                                      "from sys.dba_tables t, sys.dba_indexes i, sys.dba_segments s " +
                                                      "where t.owner like ? and t.table_name " +
                                                      "like ? and NVL(i.tablespace_name(+), ' ') like ? " +
                                                      "and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' " +
                                                      "and t.cluster_name is NULL and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) and i.table_type='TABLE' and i.owner = s.owner(+) " +
                                                      "and i.index_name = s.segment_name(+) " +
                                                      "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search IOT tables for Oracle 10i
  public static final  String SQL_SEARCH_IOT_TABLES_V10I = "select concat(concat(t.owner, '.'), t.table_name), 'Table', "+
                                                    "i.tablespace_name, "+
                                                    "to_char(NVL(s.bytes, 0)/1024), "+
                                                    "t.partitioned, 'YES', "+
                                                    "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') "+
                                                    "from sys.dba_tables t, sys.dba_indexes i, sys.dba_segments s "+
                                                    "where t.owner like ? and t.table_name "+
                                                    "like ? and NVL(i.tablespace_name(+), ' ') like ? and t.dropped = 'NO' "+
                                                    "and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' "+
                                                    "and t.cluster_name is NULL and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) and i.table_type='TABLE' and i.owner = s.owner(+) "+
                                                    "and i.index_name = s.segment_name(+) "+
                                                    "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                    "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search IOT tables w/o size constraint for Oracle 10i
  public static final  String SQL_SEARCH_IOT_TABLES_V10I_WOSIZE = "select concat(concat(t.owner, '.'), t.table_name), 'Table', " +
                                                            "i.tablespace_name, " +
                                                            "'N/A', " +
                                                            "t.partitioned, 'YES', " +
                                                            "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') " +
                                                            "from sys.dba_tables t, sys.dba_indexes i, sys.dba_segments s " +
                                                            "where t.owner like ? and t.table_name " +
                                                            "like ? and NVL(i.tablespace_name(+), ' ') like ? and t.dropped = 'NO' "+
                                                            "and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' " +
                                                            "and t.cluster_name is NULL and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) and i.table_type='TABLE' and i.owner = s.owner(+) " +
                                                            "and i.index_name = s.segment_name(+) " +
                                                            "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search Indexes
  public static final String SQL_SEARCH_INDEXES = "select concat(concat(i.owner, '.'), i.index_name), 'Index', "+
                                           "i.tablespace_name, "+
                                           "to_char(NVL(s.bytes, 0)/1024), "+
                                           "i.partitioned, 'N/A', "+
                                           "'N/A' "+
                                           "from sys.dba_indexes i, sys.dba_segments s where i.owner "+
                                           "like ? and i.index_name like ? "+
                                           "and NVL(i.tablespace_name, ' ') like ? "+
                                           "and i.index_type = 'NORMAL' and i.temporary = 'N' "+
                                           "and i.owner = s.owner(+) "+
                                           "and i.index_name = s.segment_name(+) "+
                                           "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                           "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search Indexes w/o Size constraint
  public static final String SQL_SEARCH_INDEXES_WOSIZE = "select concat(concat(i.owner, '.'), i.index_name), 'Index', " +
                                                  "i.tablespace_name, " +
                                                  "'N/A', " +
                                                  "i.partitioned, 'N/A', " +
                                                  "'N/A' " +
                                                  "from sys.dba_indexes i, sys.dba_segments s where i.owner " +
                                                  "like ? and i.index_name like ? " +
                                                  "and NVL(i.tablespace_name, ' ') like ? " +
                                                  "and i.index_type = 'NORMAL' and i.temporary = 'N' " +
                                                  "and i.owner = s.owner(+) " +
                                                  "and i.index_name = s.segment_name(+) " +
                                                  "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search Indexes for Oracle 10i
  public static final String SQL_SEARCH_INDEXES_V10I = "select concat(concat(i.owner, '.'), i.index_name), 'Index', "+
                                                "i.tablespace_name, "+
                                                "to_char(NVL(s.bytes, 0)/1024), "+
                                                "i.partitioned, 'N/A', "+
                                                "'N/A' "+
                                                "from sys.dba_indexes i, sys.dba_segments s where i.owner "+
                                                "like ? and i.index_name like ? "+
                                                "and NVL(i.tablespace_name, ' ') like ? "+
                                                "and i.dropped = 'NO' and i.index_type = 'NORMAL' and i.temporary = 'N' "+
                                                "and i.owner = s.owner(+) "+
                                                "and i.index_name = s.segment_name(+) "+
                                                "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search Indexes w/o Size constraint for Oracle 10i
  public static final String SQL_SEARCH_INDEXES_V10I_WOSIZE = "select concat(concat(i.owner, '.'), i.index_name), 'Index', " +
                                                       "i.tablespace_name, " +
                                                       "'N/A', " +
                                                       "i.partitioned, 'N/A', " +
                                                       "'N/A' " +
                                                       "from sys.dba_indexes i, sys.dba_segments s where i.owner " +
                                                       "like ? and i.index_name like ? " +
                                                       "and NVL(i.tablespace_name, ' ') like ? " +
                                                       "and i.dropped = 'NO' and i.index_type = 'NORMAL' and i.temporary = 'N' " +
                                                       "and i.owner = s.owner(+) " +
                                                       "and i.index_name = s.segment_name(+) " +
                                                       "and s.segment_type(+) = 'INDEX' and rownum <= ?";


  //Search Table Partitions
  // Partitions of IOT tables are not selected here
  public static final String SQL_SEARCH_TABLE_PARTITIONS_WOSUBPRTS = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                              "p.partition_name), 'Table Partition', "+
                                                              "p.tablespace_name, "+
                                                              "to_char(NVL(s.bytes, 0)/1024), 'NO', "+
                                                              "'N/A', 'N/A' from "+
                                                              "sys.dba_tab_partitions p, "+
                                                              "sys.dba_segments s, "+
                                                              "sys.dba_tables t " +
                                                              "where p.table_owner like ? and p.table_name "+
                                                              "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                              "and p.subpartition_count = 0 "+
                                                              "and p.table_owner = t.owner "+
                                                              "and p.table_name = t.table_name "+
                                                              "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' "+
                                                              "and NVL(t.iot_type, ' ') != 'IOT' "+
                                                              "and p.table_owner = s.owner(+) "+
                                                              "and p.table_name = s.segment_name(+) "+
                                                              "and p.partition_name = s.partition_name(+) "+
                                                              "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                              "and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";

  //Search Table Partitions w/o size contraint
  public static final String SQL_SEARCH_TABLE_PARTITIONS_WOSUBPRTS_WOSIZE = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), " +
                                                                     "p.partition_name), 'Table Partition', " +
                                                                     "p.tablespace_name, " +
                                                                     "'N/A', 'NO', " +
                                                                     "'N/A', 'N/A' from " +
                                                                     "sys.dba_tab_partitions p, " +
                                                                     "sys.dba_segments s, " +
                                                                     "sys.dba_tables t " +
                                                                     "where p.table_owner like ? and p.table_name " +
                                                                     "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                     "and p.subpartition_count = 0 " +
                                                                     "and p.table_owner = t.owner " +
                                                                     "and p.table_name = t.table_name " +
                                                                     "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' " +
                                                                     "and NVL(t.iot_type, ' ') != 'IOT' " +
                                                                     "and p.table_owner = s.owner(+) " +
                                                                     "and p.table_name = s.segment_name(+) " +
                                                                     "and p.partition_name = s.partition_name(+) " +
                                                                     "and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";

  //Search Table Partitions for Oracle 10i
  public static final String SQL_SEARCH_TABLE_PARTITIONS_WOSUBPRTS_V10I = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                                   "p.partition_name), 'Table Partition', "+
                                                                   "p.tablespace_name, "+
                                                                   "to_char(NVL(s.bytes, 0)/1024), 'NO', "+
                                                                   "'N/A', 'N/A' from "+
                                                                   "sys.dba_tab_partitions p, "+
                                                                   "sys.dba_segments s, "+
                                                                   "sys.dba_tables t " +
                                                                   "where p.table_owner like ? and p.table_name "+
                                                                   "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                                   "and p.table_owner = t.owner "+
                                                                   "and p.table_name = t.table_name "+
                                                                   "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' "+
                                                                   "and NVL(t.iot_type, ' ') != 'IOT' "+
                                                                   "and t.dropped = 'NO' "+
                                                                   "and p.subpartition_count = 0 "+
                                                                   "and p.table_owner = s.owner(+) "+
                                                                   "and p.table_name = s.segment_name(+) "+
                                                                   "and p.partition_name = s.partition_name(+) "+
                                                                   "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                                   "and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";

  //Search Table Partitions w/o size constraint for Oracle 10i
  public static final String SQL_SEARCH_TABLE_PARTITIONS_WOSUBPRTS_V10I_WOSIZE = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), " +
                                                                          "p.partition_name), 'Table Partition', " +
                                                                          "p.tablespace_name, " +
                                                                          "'N/A', 'NO', " +
                                                                          "'N/A', 'N/A' from " +
                                                                          "sys.dba_tab_partitions p, " +
                                                                          "sys.dba_segments s, " +
                                                                          "sys.dba_tables t " +
                                                                          "where p.table_owner like ? and p.table_name " +
                                                                          "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                          "and p.table_owner = t.owner " +
                                                                          "and p.table_name = t.table_name " +
                                                                          "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' " +
                                                                          "and NVL(t.iot_type, ' ') != 'IOT' " +
                                                                          "and t.dropped = 'NO' " +
                                                                          "and p.subpartition_count = 0 " +
                                                                          "and p.table_owner = s.owner(+) " +
                                                                          "and p.table_name = s.segment_name(+) " +
                                                                          "and p.partition_name = s.partition_name(+) " +
                                                                          "and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";

  //Search Table Partitions with sub partitions
  public static final String SQL_SEARCH_TABLE_PARTITIONS_WSUBPRTS = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                             "p.partition_name), 'Table Partition', "+
                                                             "NULL, "+
                                                             "'0', 'YES', "+
                                                             "'N/A', 'N/A' from "+
                                                             "sys.dba_tab_partitions p, "+
                                                             "sys.dba_tables t "+
                                                             "where p.table_owner like ? and p.table_name "+
                                                             "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                             "and p.subpartition_count > 0 "+
                                                             "and p.table_owner = t.owner "+
                                                             "and p.table_name = t.table_name "+
                                                             "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' "+
                                                             "and NVL(t.iot_type, ' ') != 'IOT' "+
                                                             "and 0 >= to_number(?) and rownum <= ?";

  //Search Table Partitions with sub partitioned partitions w/o size constraint
  public static final String SQL_SEARCH_TABLE_PARTITIONS_WSUBPRTS_WOSIZE = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), " +
                                                                     "p.partition_name), 'Table Partition', " +
                                                                     "NULL, " +
                                                                     "'N/A', 'YES', " +
                                                                     "'N/A', 'N/A' from " +
                                                                     "sys.dba_tab_partitions p, " +
                                                                     "sys.dba_tables t " +
                                                                     "where p.table_owner like ? and p.table_name " +
                                                                     "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                     "and p.subpartition_count > 0 " +
                                                                     "and p.table_owner = t.owner " +
                                                                     "and p.table_name = t.table_name " +
                                                                     "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' " +
                                                                     "and NVL(t.iot_type, ' ') != 'IOT' " +
                                                                     "and rownum <= ?";

  //Search Table Partitions with sub partitions for Oracle 10i
  public static final String SQL_SEARCH_TABLE_PARTITIONS_WSUBPRTS_V10I = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                                  "p.partition_name), 'Table Partition', "+
                                                                  "NULL, "+
                                                                  "'0', 'YES', "+
                                                                  "'N/A', 'N/A' from "+
                                                                  "sys.dba_tab_partitions p, "+
                                                                  "sys.dba_tables t "+
                                                                  "where p.table_owner like ? and p.table_name "+
                                                                  "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                                  "and p.subpartition_count > 0 "+
                                                                  "and p.table_owner = t.owner "+
                                                                  "and p.table_name = t.table_name "+
                                                                  "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' "+
                                                                  "and NVL(t.iot_type, ' ') != 'IOT' "+
                                                                  "and t.dropped = 'NO' "+
                                                                  "and 0 >= to_number(?) and rownum <= ?";

  //Search Table Partitions with sub partitioned partitions w/o size constraint
  public static final String SQL_SEARCH_TABLE_PARTITIONS_WSUBPRTS_V10I_WOSIZE = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), " +
                                                                          "p.partition_name), 'Table Partition', " +
                                                                          "NULL, " +
                                                                          "'N/A', 'YES', " +
                                                                          "'N/A', 'N/A' from " +
                                                                          "sys.dba_tab_partitions p, " +
                                                                          "sys.dba_tables t " +
                                                                          "where p.table_owner like ? and p.table_name " +
                                                                          "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                          "and p.subpartition_count > 0 " +
                                                                          "and p.table_owner = t.owner " +
                                                                          "and p.table_name = t.table_name " +
                                                                          "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' " +
                                                                          "and NVL(t.iot_type, ' ') != 'IOT' " +
                                                                          "and t.dropped = 'NO' " +
                                                                          "and rownum <= ?";

  //Search IOT table Partitions without sub partitions
  public static final String SQL_SEARCH_IOT_TABLE_PARTITIONS_WOSUBPRTS = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                                  "p.partition_name), 'Table Partition', "+
                                                                  "ind.tablespace_name, "+
                                                                  "to_char(NVL(s.bytes, 0)/1024), 'NO', "+
                                                                  "'N/A', 'N/A' from "+
                                                                  "sys.dba_tab_partitions p, "+
                                                                  "sys.dba_segments s, "+
                                                                  "sys.dba_tables t, "+
                                                                  "sys.dba_ind_partitions ind, "+
                                                                  "sys.dba_indexes i "+
                                                                  "where p.table_owner like ? and p.table_name "+
                                                                  "like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? "+
                                                                  "and p.subpartition_count = 0 "+
                                                                  "and p.table_owner = t.owner "+
                                                                  "and p.table_name = t.table_name "+
                                                                  "and NVL(t.iot_type, ' ') = 'IOT' "+
                                                                  "and p.table_owner = s.owner(+) "+
                                                                  "and ind.index_name = s.segment_name(+) "+
                                                                  "and p.partition_name = s.partition_name(+) "+
                                                                  "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                                  "and s.segment_type(+) = 'INDEX PARTITION' "+
                                                                  "and p.partition_name=ind.partition_name "+
                                                                  "and i.owner=p.table_owner and i.table_name=p.table_name "+
                                                                  "and i.table_type='TABLE' "+
                                                                  "and i.index_type='IOT - TOP' and ind.index_owner=i.owner "+
                                                                  "and ind.index_name=i.index_name "+
                                                                  "and rownum <= ?";

  //Search IOT table partitions without sub partitions w/o size constraint
  public static final String SQL_SEARCH_IOT_TABLE_PARTITIONS_WOSUBPRTS_WOSIZE = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), " +
                                                                          "p.partition_name), 'Table Partition', " +
                                                                          "ind.tablespace_name, " +
                                                                          "'N/A', 'NO', " +
                                                                          "'N/A', 'N/A' from " +
                                                                          "sys.dba_tab_partitions p, " +
                                                                          "sys.dba_segments s, " +
                                                                          "sys.dba_tables t, " +
                                                                          "sys.dba_ind_partitions ind, " +
                                                                          "sys.dba_indexes i " +
                                                                          "where p.table_owner like ? and p.table_name " +
                                                                          "like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? " +
                                                                          "and p.subpartition_count = 0 " +
                                                                          "and p.table_owner = t.owner " +
                                                                          "and p.table_name = t.table_name " +
                                                                          "and NVL(t.iot_type, ' ') = 'IOT' " +
                                                                          "and p.table_owner = s.owner(+) " +
                                                                          "and ind.index_name = s.segment_name(+) " +
                                                                          "and p.partition_name = s.partition_name(+) " +
                                                                          "and s.segment_type(+) = 'INDEX PARTITION' " +
                                                                          "and p.partition_name=ind.partition_name " +
                                                                          "and i.owner=p.table_owner and i.table_name=p.table_name " +
                                                                          "and i.table_type='TABLE' " +
                                                                          "and i.index_type='IOT - TOP' and ind.index_owner=i.owner " +
                                                                          "and ind.index_name=i.index_name " +
                                                                          "and rownum <= ?";

  //Search IOT table Partitions without sub partitions for Oracle 10i
  public static final String SQL_SEARCH_IOT_TABLE_PARTITIONS_WOSUBPRTS_V10I = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                                       "p.partition_name), 'Table Partition', "+
                                                                       "ind.tablespace_name, "+
                                                                       "to_char(NVL(s.bytes, 0)/1024), 'NO', "+
                                                                       "'N/A', 'N/A' from "+
                                                                       "sys.dba_tab_partitions p, "+
                                                                       "sys.dba_segments s, "+
                                                                       "sys.dba_tables t, "+
                                                                       "sys.dba_ind_partitions ind, "+
                                                                       "sys.dba_indexes i "+
                                                                       "where p.table_owner like ? and p.table_name "+
                                                                       "like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? "+
                                                                       "and p.table_owner = t.owner "+
                                                                       "and p.table_name = t.table_name "+
                                                                       "and NVL(t.iot_type, ' ') = 'IOT' "+
                                                                       "and t.dropped = 'NO' "+
                                                                       "and p.subpartition_count = 0 "+
                                                                       "and p.table_owner = s.owner(+) "+
                                                                       "and ind.index_name = s.segment_name(+) "+
                                                                       "and p.partition_name = s.partition_name(+) "+
                                                                       "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                                       "and s.segment_type(+) = 'INDEX PARTITION' "+
                                                                       "and p.partition_name=ind.partition_name "+
                                                                       "and i.owner=p.table_owner and i.table_name=p.table_name "+
                                                                       "and i.table_type='TABLE' "+
                                                                       "and i.index_type='IOT - TOP' and ind.index_owner=i.owner "+
                                                                       "and ind.index_name=i.index_name "+
                                                                       "and rownum <= ?";

  //Search IOT table partitions without sub partitions for Oracle 10i
  public static final String SQL_SEARCH_IOT_TABLE_PARTITIONS_WOSUBPRTS_V10I_WOSIZE = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), " +
                                                                               "p.partition_name), 'Table Partition', " +
                                                                               "ind.tablespace_name, " +
                                                                               "'N/A', 'NO', " +
                                                                               "'N/A', 'N/A' from " +
                                                                               "sys.dba_tab_partitions p, " +
                                                                               "sys.dba_segments s, " +
                                                                               "sys.dba_tables t, " +
                                                                               "sys.dba_ind_partitions ind, " +
                                                                               "sys.dba_indexes i " +
                                                                               "where p.table_owner like ? and p.table_name " +
                                                                               "like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? " +
                                                                               "and p.table_owner = t.owner " +
                                                                               "and p.table_name = t.table_name " +
                                                                               "and NVL(t.iot_type, ' ') = 'IOT' " +
                                                                               "and t.dropped = 'NO' " +
                                                                               "and p.subpartition_count = 0 " +
                                                                               "and p.table_owner = s.owner(+) " +
                                                                               "and ind.index_name = s.segment_name(+) " +
                                                                               "and p.partition_name = s.partition_name(+) " +
                                                                               "and s.segment_type(+) = 'INDEX PARTITION' " +
                                                                               "and p.partition_name=ind.partition_name " +
                                                                               "and i.owner=p.table_owner and i.table_name=p.table_name " +
                                                                               "and i.table_type='TABLE' " +
                                                                               "and i.index_type='IOT - TOP' and ind.index_owner=i.owner " +
                                                                               "and ind.index_name=i.index_name " +
                                                                               "and rownum <= ?";

  //Search IOT table partitions with sub partitions
  public static final String SQL_SEARCH_IOT_TABLE_PARTITIONS_WSUBPRTS = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                                 "p.partition_name), 'Table Partition', "+
                                                                 "NULL, "+
                                                                 "'0', 'YES', "+
                                                                 "'N/A', 'N/A' from "+
                                                                 "sys.dba_tab_partitions p, "+
                                                                 "sys.dba_tables t, "+
                                                                 "sys.dba_ind_partitions ind, "+
                                                                 "sys.dba_indexes i "+
                                                                 "where p.table_owner like ? and p.table_name "+
                                                                 "like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? "+
                                                                 "and p.subpartition_count > 0 "+
                                                                 "and p.table_owner = t.owner "+
                                                                 "and p.table_name = t.table_name "+
                                                                 "and NVL(t.iot_type, ' ') = 'IOT' "+
                                                                 "and 0 >= to_number(?) "+
                                                                 "and p.partition_name=ind.partition_name "+
                                                                 "and i.owner=p.table_owner and i.table_name=p.table_name "+
                                                                 "and i.table_type='TABLE' "+
                                                                 "and i.index_type='IOT - TOP' and ind.index_owner=i.owner "+
                                                                 "and ind.index_name=i.index_name "+
                                                                 "and rownum <= ?";

  //Search IOT table partitions with sub partitions w/o size constraint
  public static final String SQL_SEARCH_IOT_TABLE_PARTITIONS_WSUBPRTS_WOSIZE = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), " +
                                                                         "p.partition_name), 'Table Partition', " +
                                                                         "NULL, " +
                                                                         "'N/A', 'YES', " +
                                                                         "'N/A', 'N/A' from " +
                                                                         "sys.dba_tab_partitions p, " +
                                                                         "sys.dba_tables t, " +
                                                                         "sys.dba_ind_partitions ind, " +
                                                                         "sys.dba_indexes i " +
                                                                         "where p.table_owner like ? and p.table_name " +
                                                                         "like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? " +
                                                                         "and p.subpartition_count > 0 " +
                                                                         "and p.table_owner = t.owner " +
                                                                         "and p.table_name = t.table_name " +
                                                                         "and NVL(t.iot_type, ' ') = 'IOT' " +
                                                                         "and p.partition_name=ind.partition_name " +
                                                                         "and i.owner=p.table_owner and i.table_name=p.table_name " +
                                                                         "and i.table_type='TABLE' " +
                                                                         "and i.index_type='IOT - TOP' and ind.index_owner=i.owner " +
                                                                         "and ind.index_name=i.index_name " +
                                                                         "and rownum <= ?";

  //Search IOT table partitions with sub partitions for Oracle 10i
  public static final String SQL_SEARCH_IOT_TABLE_PARTITIONS_WSUBPRTS_V10I = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                                      "p.partition_name), 'Table Partition', "+
                                                                      "NULL, "+
                                                                      "'0', 'YES', "+
                                                                      "'N/A', 'N/A' from "+
                                                                      "sys.dba_tab_partitions p, "+
                                                                      "sys.dba_tables t, "+
                                                                      "sys.dba_ind_partitions ind, "+
                                                                      "sys.dba_indexes i "+
                                                                      "where p.table_owner like ? and p.table_name "+
                                                                      "like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? "+
                                                                      "and p.subpartition_count > 0 "+
                                                                      "and p.table_owner = t.owner "+
                                                                      "and p.table_name = t.table_name "+
                                                                      "and NVL(t.iot_type, ' ') = 'IOT' "+
                                                                      "and t.dropped = 'NO' "+
                                                                      "and 0 >= to_number(?) "+
                                                                      "and p.partition_name=ind.partition_name "+
                                                                      "and i.owner=p.table_owner and i.table_name=p.table_name "+
                                                                      "and i.table_type='TABLE' "+
                                                                      "and i.index_type='IOT - TOP' and ind.index_owner=i.owner "+
                                                                      "and ind.index_name=i.index_name "+
                                                                      "and rownum <= ?";

  //Search IOT table partitions with sub partitions for Oracle 10i
  public static final String SQL_SEARCH_IOT_TABLE_PARTITIONS_WSUBPRTS_V10I_WOSIZE = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), " +
                                                                              "p.partition_name), 'Table Partition', " +
                                                                              "NULL, " +
                                                                              "'N/A', 'YES', " +
                                                                              "'N/A', 'N/A' from " +
                                                                              "sys.dba_tab_partitions p, " +
                                                                              "sys.dba_tables t, " +
                                                                              "sys.dba_ind_partitions ind, " +
                                                                              "sys.dba_indexes i " +
                                                                              "where p.table_owner like ? and p.table_name " +
                                                                              "like ? and p.partition_name like ? and NVL(ind.tablespace_name, ' ') like ? " +
                                                                              "and p.subpartition_count > 0 " +
                                                                              "and p.table_owner = t.owner " +
                                                                              "and p.table_name = t.table_name " +
                                                                              "and NVL(t.iot_type, ' ') = 'IOT' " +
                                                                              "and t.dropped = 'NO' " +
                                                                              "and p.partition_name=ind.partition_name " +
                                                                              "and i.owner=p.table_owner and i.table_name=p.table_name " +
                                                                              "and i.table_type='TABLE' " +
                                                                              "and i.index_type='IOT - TOP' and ind.index_owner=i.owner " +
                                                                              "and ind.index_name=i.index_name " +
                                                                              "and rownum <= ?";

  // s.segment_type = 'INDEX PARTITION' keeps IOT_OVERFLOW segments out, i.index_type != 'IOT - TOP'
  // excludes the index of an IOT table, p.subpartition_count = 0 keeps only index partitions
  // without sub partitions

  //Search Index Partitions
  public static final String SQL_SEARCH_INDEX_PARTITIONS_WOSUBPRTS = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), "+
                                                              "p.partition_name), 'Index Partition', "+
                                                              "p.tablespace_name, "+
                                                              "to_char(NVL(s.bytes, 0)/1024), 'NO', "+
                                                              "'N/A', 'N/A' from "+
                                                              "sys.dba_ind_partitions p, "+
                                                              "sys.dba_segments s, "+
                                                              "sys.dba_indexes i "+
                                                              "where p.index_owner like ? and p.index_name "+
                                                              "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                              "and p.index_owner = i.owner "+
                                                              "and p.index_name = i.index_name "+
                                                              "and i.index_type != 'IOT - TOP' "+
                                                              "and p.subpartition_count = 0 "+
                                                              "and p.index_owner = s.owner(+) "+
                                                              "and p.index_name = s.segment_name(+) "+
                                                              "and p.partition_name = s.partition_name(+) "+
                                                              "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                              "and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";

  //Search Index Partitions w/o size constraint
  public static final String SQL_SEARCH_INDEX_PARTITIONS_WOSUBPRTS_WOSIZE = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), " +
                                                                      "p.partition_name), 'Index Partition', " +
                                                                      "p.tablespace_name, " +
                                                                      "'N/A', 'NO', " +
                                                                      "'N/A', 'N/A' from " +
                                                                      "sys.dba_ind_partitions p, " +
                                                                      "sys.dba_segments s, " +
                                                                      "sys.dba_indexes i " +
                                                                      "where p.index_owner like ? and p.index_name " +
                                                                      "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                      "and p.index_owner = i.owner " +
                                                                      "and p.index_name = i.index_name " +
                                                                      "and i.index_type != 'IOT - TOP' " +
                                                                      "and p.subpartition_count = 0 " +
                                                                      "and p.index_owner = s.owner(+) " +
                                                                      "and p.index_name = s.segment_name(+) " +
                                                                      "and p.partition_name = s.partition_name(+) " +
                                                                      "and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";

  //Search Index Partitions for Oracle 10i
  public static final String SQL_SEARCH_INDEX_PARTITIONS_WOSUBPRTS_V10I = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), "+
                                                                   "p.partition_name), 'Index Partition', "+
                                                                   "p.tablespace_name, "+
                                                                   "to_char(NVL(s.bytes, 0)/1024), 'NO', "+
                                                                   "'N/A', 'N/A' from "+
                                                                   "sys.dba_ind_partitions p, "+
                                                                   "sys.dba_segments s, "+
                                                                   "sys.dba_indexes i "+
                                                                   "where p.index_owner like ? and p.index_name "+
                                                                   "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                                   "and p.index_owner = i.owner "+
                                                                   "and p.index_name = i.index_name "+
                                                                   "and i.index_type != 'IOT - TOP' "+
                                                                   "and i.dropped = 'NO' "+
                                                                   "and p.subpartition_count = 0 "+
                                                                   "and p.index_owner = s.owner(+) "+
                                                                   "and p.index_name = s.segment_name(+) "+
                                                                   "and p.partition_name = s.partition_name(+) "+
                                                                   "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                                   "and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";

  //Search Index Partitions w/o size constraint for Oracle 10i
  public static final String SQL_SEARCH_INDEX_PARTITIONS_WOSUBPRTS_V10I_WOSIZE = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), " +
                                                                           "p.partition_name), 'Index Partition', " +
                                                                           "p.tablespace_name, " +
                                                                           "'N/A', 'NO', " +
                                                                           "'N/A', 'N/A' from " +
                                                                           "sys.dba_ind_partitions p, " +
                                                                           "sys.dba_segments s, " +
                                                                           "sys.dba_indexes i " +
                                                                           "where p.index_owner like ? and p.index_name " +
                                                                           "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                           "and p.index_owner = i.owner " +
                                                                           "and p.index_name = i.index_name " +
                                                                           "and i.index_type != 'IOT - TOP' " +
                                                                           "and i.dropped = 'NO' " +
                                                                           "and p.subpartition_count = 0 " +
                                                                           "and p.index_owner = s.owner(+) " +
                                                                           "and p.index_name = s.segment_name(+) " +
                                                                           "and p.partition_name = s.partition_name(+) " +
                                                                           "and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";

  //Search Index Partitions
  public static final String SQL_SEARCH_INDEX_PARTITIONS_WSUBPRTS = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), "+
                                                             "p.partition_name), 'Index Partition', "+
                                                             "NULL, "+
                                                             "'0', 'YES', "+
                                                             "'N/A', 'N/A' from "+
                                                             "sys.dba_ind_partitions p, "+
                                                             "sys.dba_indexes i "+
                                                             "where p.index_owner like ? and p.index_name "+
                                                             "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                             "and p.index_owner = i.owner "+
                                                             "and p.index_name = i.index_name "+
                                                             "and i.index_type != 'IOT - TOP' "+
                                                             "and p.subpartition_count > 0 "+
                                                             "and 0 >= to_number(?) and "+
                                                             "rownum <= ?";

  //Search Index Partitions w/o size constraint
  public static final String SQL_SEARCH_INDEX_PARTITIONS_WSUBPRTS_WOSIZE = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), " +
                                                                      "p.partition_name), 'Index Partition', " +
                                                                      "NULL, " +
                                                                      "'N/A', 'YES', " +
                                                                      "'N/A', 'N/A' from " +
                                                                      "sys.dba_ind_partitions p, " +
                                                                      "sys.dba_indexes i " +
                                                                      "where p.index_owner like ? and p.index_name " +
                                                                      "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                      "and p.index_owner = i.owner " +
                                                                      "and p.index_name = i.index_name " +
                                                                      "and i.index_type != 'IOT - TOP' " +
                                                                      "and p.subpartition_count > 0 " +
                                                                      "and rownum <= ?";

  //Search Index Partitions for Oracle 10i
  public static final String SQL_SEARCH_INDEX_PARTITIONS_WSUBPRTS_V10I = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), "+
                                                                  "p.partition_name), 'Index Partition', "+
                                                                  "NULL, "+
                                                                  "'0', 'YES', "+
                                                                  "'N/A', 'N/A' from "+
                                                                  "sys.dba_ind_partitions p, "+
                                                                  "sys.dba_indexes i "+
                                                                  "where p.index_owner like ? and p.index_name "+
                                                                  "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                                  "and p.index_owner = i.owner "+
                                                                  "and p.index_name = i.index_name "+
                                                                  "and i.index_type != 'IOT - TOP' "+
                                                                  "and i.dropped = 'NO' "+
                                                                  "and p.subpartition_count > 0 "+
                                                                  "and 0 >= to_number(?) and "+
                                                                  "rownum <= ?";

  //Search Index Partitions w/o size constraint for Oracle 10i
  public static final String SQL_SEARCH_INDEX_PARTITIONS_WSUBPRTS_V10I_WOSIZE = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), " +
                                                                           "p.partition_name), 'Index Partition', " +
                                                                           "NULL, " +
                                                                           "'N/A', 'YES', " +
                                                                           "'N/A', 'N/A' from " +
                                                                           "sys.dba_ind_partitions p, " +
                                                                           "sys.dba_indexes i " +
                                                                           "where p.index_owner like ? and p.index_name " +
                                                                           "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                           "and p.index_owner = i.owner " +
                                                                           "and p.index_name = i.index_name " +
                                                                           "and i.index_type != 'IOT - TOP' " +
                                                                           "and i.dropped = 'NO' " +
                                                                           "and p.subpartition_count > 0 " +
                                                                           "and rownum <= ?";

  //Exact Search IOT tables
  public static final  String SQL_EXACT_SEARCH_IOT_TABLES = "select concat(concat(t.owner, '.'), t.table_name), 'Table', "+
                                                     "i.tablespace_name, "+
                                                     "to_char(NVL(s.bytes, 0)/1024), "+
                                                     "t.partitioned, 'YES', "+
                                                     "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') "+
                                                     "from sys.dba_tables t, sys.dba_indexes i, sys.dba_segments s "+
                                                     "where t.owner = ? and t.table_name = ? "+
                                                     "and NVL(i.tablespace_name(+), ' ') like ? "+
                                                     "and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' "+
                                                     "and t.cluster_name is NULL and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) and i.table_type='TABLE' and i.owner = s.owner(+) "+
                                                     "and i.index_name = s.segment_name(+) "+
                                                     "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                     "and s.segment_type(+) = 'INDEX'";

  //Exact Search Indexes
  public static final String SQL_EXACT_SEARCH_INDEXES = "select concat(concat(i.owner, '.'), i.index_name), 'Index', "+
                                                 "i.tablespace_name, "+
                                                 "to_char(NVL(s.bytes, 0)/1024), "+
                                                 "i.partitioned, 'N/A', 'N/A' "+
                                                 "from sys.dba_indexes i, sys.dba_segments s where i.owner "+
                                                 "= ? and i.index_name = ? "+
                                                 "and NVL(i.tablespace_name, ' ') like ? "+
                                                 "and i.index_type = 'NORMAL' and i.temporary = 'N' "+
                                                 "and i.owner = s.owner(+) "+
                                                 "and i.index_name = s.segment_name(+) "+
                                                 "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                 "and s.segment_type(+) = 'INDEX'";

  //Exact Search Table Partitions without sub partitions
  public static final String SQL_EXACT_SEARCH_TABLE_PARTITIONS_WOSUBPRTS = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                                     "p.partition_name), 'Table Partition', "+
                                                                     "p.tablespace_name, "+
                                                                     "to_char(NVL(s.bytes, 0)/1024), 'NO', "+
                                                                     "'N/A', 'N/A' from "+
                                                                     "sys.dba_tab_partitions p, "+
                                                                     "sys.dba_segments s "+
                                                                     "where p.table_owner = ? and p.table_name "+
                                                                     "= ? and p.partition_name = ? and NVL(p.tablespace_name, ' ') like ? "+
                                                                     "and p.subpartition_count = 0 "+
                                                                     "and p.table_owner = s.owner(+) "+
                                                                     "and p.table_name = s.segment_name(+) "+
                                                                     "and p.partition_name = s.partition_name(+) "+
                                                                     "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                                     "and s.segment_type(+) = 'TABLE PARTITION'";

  //Exact Search Table Partitions with sub partitions
  public static final String SQL_EXACT_SEARCH_TABLE_PARTITIONS_WSUBPRTS = "select concat(concat(concat(concat(table_owner, '.'), table_name), '.'), "+
                                                                    "partition_name), 'Table Partition', "+
                                                                    "NULL, "+
                                                                    "'0', 'YES', "+
                                                                    "'N/A', 'N/A' from "+
                                                                    "sys.dba_tab_partitions "+
                                                                    "where table_owner = ? and table_name "+
                                                                    "= ? and partition_name = ? and NVL(tablespace_name, ' ') like ? "+
                                                                    "and subpartition_count > 0";

  //Exact Search Index Partitions without sub partitions
  public static final String SQL_EXACT_SEARCH_INDEX_PARTITIONS_WOSUBPRTS = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), "+
                                                                     "p.partition_name), 'Index Partition', "+
                                                                     "p.tablespace_name, "+
                                                                     "to_char(NVL(s.bytes, 0)/1024), 'NO', "+
                                                                     "'N/A', 'N/A' from "+
                                                                     "sys.dba_ind_partitions p, "+
                                                                     "sys.dba_segments s "+
                                                                     "where p.index_owner = ? and p.index_name "+
                                                                     "= ? and p.partition_name "+
                                                                     "= ? and NVL(p.tablespace_name, ' ') like ? "+
                                                                     "and subpartition_count = 0 "+
                                                                     "and p.index_owner = s.owner(+) "+
                                                                     "and p.index_name = s.segment_name(+) "+
                                                                     "and p.partition_name = s.partition_name(+) "+
                                                                     "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                                     "and s.segment_type(+) = 'INDEX PARTITION'";

  //Exact Search Index Partitions with sub partitions
  public static final String SQL_EXACT_SEARCH_INDEX_PARTITIONS_WSUBPRTS = "select concat(concat(concat(concat(index_owner, '.'), index_name), '.'), "+
                                                                    "partition_name), 'Index Partition', "+
                                                                    "NULL, "+
                                                                    "'0', 'YES', "+
                                                                    "'N/A', 'N/A' from "+
                                                                    "sys.dba_ind_partitions "+
                                                                    "where index_owner = ? and index_name "+
                                                                    "= ? and partition_name = ? and NVL(tablespace_name, ' ') like ? "+
                                                                    "and subpartition_count > 0";

  //Table Partitions without sub partitions
  public static final String SQL_TABLE_PARTITIONS_WOSUBPRTS = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                       "p.partition_name), 'Table Partition', p.tablespace_name, p.tablespace_name, "+
                                                       "to_char(NVL(s.bytes, 0)/1024), 'No', "+
                                                       "'N/A', t.extent_management, t.segment_space_management, "+
                                                       "t.extent_management, t.segment_space_management "+
                                                       "from sys.dba_tab_partitions p, sys.dba_tablespaces t, sys.dba_segments s "+
                                                       "where p.table_owner=? and p.table_name=? and "+
                                                       "p.tablespace_name=t.tablespace_name and "+
                                                       "p.subpartition_count = 0 "+
                                                       "and p.table_owner = s.owner(+) "+
                                                       "and p.table_name = s.segment_name(+) "+
                                                       "and p.partition_name = s.partition_name(+) "+
                                                       "and s.segment_type(+) = 'TABLE PARTITION'";

  // For 8i, segment_space_management is reported as 'MANUAL'
  public static final String SQL_TABLE_PARTITIONS_WOSUBPRTS_V817 = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                            "p.partition_name), 'Table Partition', p.tablespace_name, p.tablespace_name, "+
                                                            "to_char(NVL(s.bytes, 0)/1024), 'No', "+
                                                            "'N/A', t.extent_management, 'MANUAL', "+
                                                            "t.extent_management, 'MANUAL' "+
                                                            "from sys.dba_tab_partitions p, sys.dba_tablespaces t, sys.dba_segments s "+
                                                            "where p.table_owner=? and p.table_name=? and "+
                                                            "p.tablespace_name=t.tablespace_name and "+
                                                            "p.subpartition_count = 0 "+
                                                            "and p.table_owner = s.owner(+) "+
                                                            "and p.table_name = s.segment_name(+) "+
                                                            "and p.partition_name = s.partition_name(+) "+
                                                            "and s.segment_type(+) = 'TABLE PARTITION'";
  
  // Table Partitions with sub partitions
  public static final String SQL_TABLE_PARTITIONS_WSUBPRTS = "select concat(concat(concat(concat(table_owner, '.'), table_name), '.'), "+
                                      "partition_name), 'Table Partition', NULL, NULL, '0', 'No', 'N/A', NULL, NULL, "+
                                      "NULL, NULL from sys.dba_tab_partitions where "+
                                      "table_owner=? and table_name=? and "+
                                      "subpartition_count > 0";

  // IOT Table Partitions
  public static final String SQL_IOT_TABLE_PARTITIONS = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                 "p.partition_name), 'Table Partition', i.tablespace_name, i.tablespace_name, "+
                                                 "to_char(NVL(s.bytes, 0)/1024), 'No', "+
                                                 "'N/A', t.extent_management, t.segment_space_management, "+
                                                 "t.extent_management, t.segment_space_management "+
                                                 "from sys.dba_tab_partitions p, sys.dba_ind_partitions i, sys.dba_tablespaces t, sys.dba_segments s, sys.dba_indexes ix "+
                                                 "where p.table_owner=? and p.table_name=? and "+
                                                 "p.table_owner=i.index_owner and p.partition_name=i.partition_name "+
                                                 "and ix.owner=p.table_owner and ix.table_name=p.table_name and ix.index_type='IOT - TOP' "+
                                                 "and i.index_name=ix.index_name "+
                                                 "and i.tablespace_name=t.tablespace_name "+
                                                 "and p.table_owner=s.owner(+) "+
                                                 "and i.index_name=s.segment_name(+) "+
                                                 "and p.partition_name=s.partition_name(+) "+
                                                 "and s.segment_type(+)='INDEX PARTITION' "+
                                                 "order by p.partition_position";

  // IOT Table Partitions
  public static final String SQL_IOT_TABLE_PARTITIONS_V817 = "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                       "p.partition_name), 'Table Partition', i.tablespace_name, i.tablespace_name, "+
                                                       "to_char(NVL(s.bytes, 0)/1024), 'No', "+
                                                       "'N/A', t.extent_management, 'MANUAL', "+
                                                       "t.extent_management, 'MANUAL' "+
                                                       "from sys.dba_tab_partitions p, sys.dba_ind_partitions i, sys.dba_tablespaces t, sys.dba_segments s, sys.dba_indexes ix "+
                                                       "where p.table_owner=? and p.table_name=? and "+
                                                       "p.table_owner=i.index_owner and p.partition_name=i.partition_name "+
                                                       "and ix.owner=p.table_owner and ix.table_name=p.table_name and ix.index_type='IOT - TOP' "+
                                                       "and i.index_name=ix.index_name "+
                                                       "and i.tablespace_name=t.tablespace_name "+
                                                       "and p.table_owner=s.owner(+) "+
                                                       "and i.index_name=s.segment_name(+) "+
                                                       "and p.partition_name=s.partition_name(+) "+
                                                       "and s.segment_type(+)='INDEX PARTITION' "+
                                                       "order by p.partition_position";

  // Index Partitions without sub partitions
  public static final String SQL_INDEX_PARTITIONS_WOSUBPRTS = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), "+
                                                        "p.partition_name), 'Index Partition', p.tablespace_name, p.tablespace_name, "+
                                                        "to_char(NVL(s.bytes, 0)/1024), 'No', "+
                                                        "'N/A', t.extent_management, t.segment_space_management, "+
                                                        "t.extent_management, t.segment_space_management "+
                                                        "from sys.dba_ind_partitions p, sys.dba_tablespaces t, sys.dba_segments s "+
                                                        "where p.index_owner=? and p.index_name=? "+
                                                        "and p.tablespace_name=t.tablespace_name "+
                                                        "and p.index_owner = s.owner(+) "+
                                                        "and p.index_name = s.segment_name(+) "+
                                                        "and p.subpartition_count = 0 "+
                                                        "and p.partition_name = s.partition_name(+) "+
                                                        "and s.segment_type(+) = 'INDEX PARTITION' ";

  // For 8i, segment_space_management is reported as 'MANUAL'
  public static final String SQL_INDEX_PARTITIONS_WOSUBPRTS_V817 = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), "+
                                                        "p.partition_name), 'Index Partition', p.tablespace_name, p.tablespace_name, "+
                                                        "to_char(NVL(s.bytes, 0)/1024), 'No', "+
                                                        "'N/A', t.extent_management, 'MANUAL', "+
                                                        "t.extent_management, 'MANUAL' "+
                                                        "from sys.dba_ind_partitions p, sys.dba_tablespaces t, sys.dba_segments s "+
                                                        "where p.index_owner=? and p.index_name=? "+
                                                        "and p.tablespace_name=t.tablespace_name "+
                                                        "and p.index_owner = s.owner(+) "+
                                                        "and p.index_name = s.segment_name(+) "+
                                                        "and p.subpartition_count = 0 "+
                                                        "and p.partition_name = s.partition_name(+) "+
                                                        "and s.segment_type(+) = 'INDEX PARTITION' ";


  // Index Partitions with sub partitions
  public static final String SQL_INDEX_PARTITIONS_WSUBPRTS = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), "+
                                                      "p.partition_name), 'Index Partition', NULL, NULL, '0', 'No', 'N/A', "+
                                                      "NULL, NULL, NULL, NULL from "+
                                                      "sys.dba_ind_partitions p where p.index_owner=? and "+
                                                      "p.index_name=? and p.subpartition_count > 0 ";

  // Index Partitions with sub partitions for 8i
  public static final String SQL_INDEX_PARTITIONS_WSUBPRTS_V817 = "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), "+
                                                      "p.partition_name), 'Index Partition', NULL, NULL, '0', 'No', 'N/A', "+
                                                      "NULL, NULL, NULL, NULL from "+
                                                      "sys.dba_ind_partitions p where p.index_owner=? and "+
                                                      "p.index_name=? and p.subpartition_count > 0 ";

  //Table Partition attribute details
  public static final String SQL_DEP_TABLE_PARTITIONS = "select p.partition_name, "+
                                                 "p.tablespace_name, "+
                                                 "t.extent_management, "+
                                                 "p.pct_free, p.pct_used, "+
                                                 "p.ini_trans, p.max_trans, "+
                                                 "p.initial_extent/1024, p.next_extent/1024, "+
                                                 "p.pct_increase, p.min_extent, "+
                                                 "p.max_extent, decode(p.freelists, 0, 1, null, -1, p.freelists), "+
                                                 "decode(p.freelist_groups, 0, 1, null, -1, p.freelist_groups), "+
                                                 "'tbd', "+
                                                 "'tbd', "+
                                                 "'tbd' "+
                                                 "from sys.dba_tab_partitions p, sys.dba_tablespaces t "+
                                                 "where p.table_owner=? and p.table_name=? and p.tablespace_name=t.tablespace_name "+
                                                 "order by partition_position";

  //Index Partition attribute details
  public static final String SQL_DEP_INDEX_PARTITIONS = "select p.partition_name, "+
                                                 "p.tablespace_name, "+
                                                 "t.extent_management, "+
                                                 "p.pct_free, "+
                                                 "p.ini_trans, p.max_trans, "+
                                                 "p.initial_extent/1024, p.next_extent/1024, "+
                                                 "p.pct_increase, p.min_extent, "+
                                                 "p.max_extent, decode(p.freelists, 0, 1, null, -1, p.freelists), "+
                                                 "decode(p.freelist_groups, 0, 1, null, -1, p.freelist_groups), "+
                                                 "'tbd' "+
                                                 "from sys.dba_ind_partitions p, sys.dba_tablespaces t "+
                                                 "where p.index_owner=? and p.index_name=? and p.tablespace_name=t.tablespace_name "+
                                                 "order by partition_position";

  //IOT OverFlow Tablespace
  public static final String SQL_TABLE_OVERFLOW_SEG = "select table_name, tablespace_name, tablespace_name "+
                                               "from sys.dba_tables where owner=? and iot_name=?";

  /**
   * Reads storage attributes of the IOT_OVERFLOW table belonging to an index-organized table; bind
   * owner first and then the IOT name. Columns are in this order: table name, tablespace, extent
   * management, segment space management, pct_free, pct_used, ini_trans, max_trans, initial and
   * next extent in KB, pct_increase, min and max extents, freelists and freelist groups. Sizes are
   * divided by 1024, so an initial_extent of 65536 bytes comes back as 64. The freelist decodes
   * map 0 to 1 and null to -1 and leave other values as they are. The inner join to
   * dba_tablespaces drops any row whose tablespace_name is null. SQL_TABLE_OVERFLOW_SEG_ATTR_V817
   * must keep the same column order.
   */
  public static final String SQL_TABLE_OVERFLOW_SEG_ATTR = "select b.table_name, b.tablespace_name, "+
                                                    "t.extent_management, "+
                                                    "t.segment_space_management, "+
                                                    "b.pct_free, b.pct_used, "+
                                                    "b.ini_trans, b.max_trans, "+
                                                    "b.initial_extent/1024, b.next_extent/1024, "+
                                                    "b.pct_increase, b.min_extents, "+
                                                    "b.max_extents, decode(b.freelists, 0, 1, null, -1, b.freelists), "+
                                                    "decode(b.freelist_groups, 0, 1, null, -1, b.freelist_groups) "+
                                                    "from "+
                                                    "sys.dba_tables b, "+
                                                    "sys.dba_tablespaces t "+
                                                    "where b.owner=? and b.iot_name=? and b.iot_type='IOT_OVERFLOW' "+
                                                    "and b.tablespace_name=t.tablespace_name ";
  // For 8i, segment_space_management is reported as 'MANUAL'
  public static final String SQL_TABLE_OVERFLOW_SEG_ATTR_V817 = "select b.table_name, b.tablespace_name, "+
                                                    "t.extent_management, "+
                                                    "'MANUAL', "+
                                                    "b.pct_free, b.pct_used, "+
                                                    "b.ini_trans, b.max_trans, "+
                                                    "b.initial_extent/1024, b.next_extent/1024, "+
                                                    "b.pct_increase, b.min_extents, "+
                                                    "b.max_extents, decode(b.freelists, 0, 1, null, -1, b.freelists), "+
                                                    "decode(b.freelist_groups, 0, 1, null, -1, b.freelist_groups) "+
                                                    "from "+
                                                    "sys.dba_tables b, "+
                                                    "sys.dba_tablespaces t "+
                                                    "where b.owner=? and b.iot_name=? and b.iot_type='IOT_OVERFLOW' "+
                                                    "and b.tablespace_name=t.tablespace_name ";

  //Partitioned IOT table: OverFlow Tablespace
  public static final String SQL_TABLE_PART_OVERFLOW_SEG = "select p.table_name, p.tablespace_name, p.tablespace_name "+
                                                    "from sys.dba_tab_partitions p, sys.dba_tables t where p.table_name "+
                                                    "like 'SYS_IOT_OVER_%' and  p.table_owner=? and p.partition_name=? "+
                                                    "and  t.table_name=p.table_name and t.iot_name=?";

  /**
   * Attribute form of a partitioned IOT's overflow segment, read from dba_tab_partitions. Binds
   * are owner, overflow table name and partition name, in that order. The table name expected here
   * is the first column returned by SQL_TABLE_PART_OVERFLOW_SEG, which finds tables named like
   * SYS_IOT_OVER_% for a given owner, partition and IOT name. The fifteen columns follow the same
   * order as SQL_TABLE_OVERFLOW_SEG_ATTR, so one reader can handle both. That includes KB sizes,
   * for example a next_extent of 1048576 giving 1024, and freelist values where 0 becomes 1 and
   * null becomes -1. A partition with no matching tablespace row returns nothing.
   */
  public static final String SQL_TABLE_PART_OVERFLOW_SEG_ATTR = "select p.table_name, p.tablespace_name, "+
                                                         "t.extent_management, "+
                                                         "t.segment_space_management, "+
                                                         "p.pct_free, p.pct_used, "+
                                                         "p.ini_trans, p.max_trans, "+
                                                         "p.initial_extent/1024, p.next_extent/1024, "+
                                                         "p.pct_increase, p.min_extent, "+
                                                         "p.max_extent, decode(p.freelists, 0, 1, null, -1, p.freelists), "+
                                                         "decode(p.freelist_groups, 0, 1, null, -1, p.freelist_groups) "+
                                                         "from sys.dba_tab_partitions p, "+
                                                         "sys.dba_tablespaces t where p.table_owner=? and p.table_name=? and "+
                                                         "p.partition_name=? and p.tablespace_name=t.tablespace_name ";
  // For 8i, segment_space_management is reported as 'MANUAL'
  public static final String SQL_TABLE_PART_OVERFLOW_SEG_ATTR_V817 = "select p.table_name, p.tablespace_name, "+
                                                         "t.extent_management, 'MANUAL', "+
                                                         "p.pct_free, p.pct_used, "+
                                                         "p.ini_trans, p.max_trans, "+
                                                         "p.initial_extent/1024, p.next_extent/1024, "+
                                                         "p.pct_increase, p.min_extent, "+
                                                         "p.max_extent, decode(p.freelists, 0, 1, null, -1, p.freelists), "+
                                                         "decode(p.freelist_groups, 0, 1, null, -1, p.freelist_groups) "+
                                                         "from sys.dba_tab_partitions p, "+
                                                         "sys.dba_tablespaces t where p.table_owner=? and p.table_name=? and "+
                                                         "p.partition_name=? and p.tablespace_name=t.tablespace_name ";

  //LOB Tablespace
  public static final String SQL_TABLE_LOB_COLUMNS = "select l.column_name, s.tablespace_name, "+
                                              "s.tablespace_name "+
                                              "from sys.dba_lobs l, sys.dba_segments s " +
                                              "where l.owner=? and l.table_name=? "+
                                              "and l.segment_name=s.segment_name";

  //Sub Partition list of a table partition
  public static final String SQL_TABLE_PART_SUB_PARTITIONS= "select subpartition_name, "+
                                                    "tablespace_name, "+
                                                    "tablespace_name "+
                                                    "from sys.dba_tab_subpartitions where "+
                                                    "table_owner=? and table_name=? and partition_name=?";
  //Sub Partition attribute details
  public static final String SQL_TABLE_PART_SUB_PARTITIONS_ATTR = "select p.subpartition_name, "+
                                                            "p.tablespace_name, "+
                                                            "t.extent_management, "+
                                                            "t.segment_space_management, "+
                                                            "p.pct_free, p.pct_used, "+
                                                            "p.ini_trans, p.max_trans, "+
                                                            "p.initial_extent/1024, p.next_extent/1024, "+
                                                            "p.pct_increase, p.min_extent, "+
                                                            "p.max_extent, decode(p.freelists, 0, 1, null, -1, p.freelists), "+
                                                            "decode(p.freelist_groups, 0, 1, null, -1, p.freelist_groups)"+
                                                            " from sys.dba_tab_subpartitions p, "+
                                                            "sys.dba_tablespaces t where p.table_owner=? and "+
                                                            "p.table_name=? and partition_name=? and "+
                                                            "p.tablespace_name=t.tablespace_name "+
                                                            "order by subpartition_position";

  // For 8i, segment_space_management is reported as 'MANUAL'
  public static final String SQL_TABLE_PART_SUB_PARTITIONS_ATTR_V817 = "select p.subpartition_name, "+
                                                            "p.tablespace_name, "+
                                                            "t.extent_management, "+
                                                            "'MANUAL', "+
                                                            "p.pct_free, p.pct_used, "+
                                                            "p.ini_trans, p.max_trans, "+
                                                            "p.initial_extent/1024, p.next_extent/1024, "+
                                                            "p.pct_increase, p.min_extent, "+
                                                            "p.max_extent, decode(p.freelists, 0, 1, null, -1, p.freelists), "+
                                                            "decode(p.freelist_groups, 0, 1, null, -1, p.freelist_groups)"+
                                                            " from sys.dba_tab_subpartitions p, "+
                                                            "sys.dba_tablespaces t where p.table_owner=? and "+
                                                            "p.table_name=? and partition_name=? and "+
                                                            "p.tablespace_name=t.tablespace_name "+
                                                            "order by subpartition_position";

  //Sub Partition list of an index partition
  public static final String SQL_INDEX_PART_SUB_PARTITIONS= "select subpartition_name, "+
                                                    "tablespace_name, "+
                                                    "tablespace_name "+
                                                    "from sys.dba_ind_subpartitions where "+
                                                    "index_owner=? and index_name=? and partition_name=?";
  //Sub Partition attribute details
  public static final String SQL_INDEX_PART_SUB_PARTITIONS_ATTR = "select p.subpartition_name, "+
                                                            "p.tablespace_name, "+
                                                            "t.extent_management, "+
                                                            "t.segment_space_management, "+
                                                            "p.pct_free, "+
                                                            "p.ini_trans, p.max_trans, "+
                                                            "p.initial_extent/1024, p.next_extent/1024, "+
                                                            "p.pct_increase, p.min_extent, "+
                                                            "p.max_extent, decode(p.freelists, 0, 1, null, -1, p.freelists), "+
                                                            "decode(p.freelist_groups, 0, 1, null, -1, p.freelist_groups) "+
                                                            "from sys.dba_ind_subpartitions p, "+
                                                            "sys.dba_tablespaces t where p.index_owner=? "+
                                                            "and p.index_name=? and partition_name=? "+
                                                            "and p.tablespace_name=t.tablespace_name "+
                                                            "order by subpartition_position";

  // For 8i, segment_space_management is reported as 'MANUAL'
  public static final String SQL_INDEX_PART_SUB_PARTITIONS_ATTR_V817 = "select p.subpartition_name, "+
                                                            "p.tablespace_name, "+
                                                            "t.extent_management, "+
                                                            "'MANUAL', "+
                                                            "p.pct_free, "+
                                                            "p.ini_trans, p.max_trans, "+
                                                            "p.initial_extent/1024, p.next_extent/1024, "+
                                                            "p.pct_increase, p.min_extent, "+
                                                            "p.max_extent, decode(p.freelists, 0, 1, null, -1, p.freelists), "+
                                                            "decode(p.freelist_groups, 0, 1, null, -1, p.freelist_groups) "+
                                                            "from sys.dba_ind_subpartitions p, "+
                                                            "sys.dba_tablespaces t where p.index_owner=? "+
                                                            "and p.index_name=? and partition_name=? "+
                                                            "and p.tablespace_name=t.tablespace_name "+
                                                            "order by subpartition_position";

  //Session parameters (9i)
  public static final String SQL_SESSION_PARAMETERS_9i = "select name, value from v$parameter where name='shared_servers' "+
                                                  "or name='workarea_size_policy' or (name='db_file_multiblock_read_count' and value <= 8) union "+
                                                  "select name, to_char(value/1024) from "+
                                                  "v$parameter where name='pga_aggregate_target' or name='sort_area_size' "+
                                                  "or name='db_block_size'";

  //Session parameters (8i)
  public static final String SQL_SESSION_PARAMETERS_8i = "select name, to_char(value/1024) from v$parameter where name='sort_area_size' "+
                                                  "or name='db_block_size'";

  // check for select any dictionary privilege, DBA role or select catalog role
  public static final String SQL_CHECK_FOR_SELECT_ANY_DICTIONARY_PRIV = "select 1 from session_privs where privilege='SELECT ANY DICTIONARY'";
  /**
   * Returns one row holding 1 when the DBA role appears in user_role_privs for the connected user,
   * and no rows otherwise. The caller learns the answer from whether any row comes back, not from
   * the value read. user_role_privs lists roles granted directly to the current user, so a DBA
   * role reached only through another role gives no row here.
   * SQL_CHECK_FOR_SELECT_ANY_DICTIONARY_PRIV reads session_privs instead, which reflects the
   * privileges enabled in the current session.
   */
  public static final String SQL_CHECK_FOR_DBA_ROLE = "select 1 from user_role_privs where granted_role='DBA'";
  /**
   * Same row-presence contract as the DBA check above, for the SELECT_CATALOG_ROLE role granted
   * directly to the connected user. None of the three privilege checks takes a bind variable, so
   * each can run on any connection without parameters. A caller that accepts any one of them has
   * to run them as separate statements, because no single statement here combines the three tests.
   */
  public static final String SQL_CHECK_FOR_SELECT_CATALOG_ROLE = "select 1 from user_role_privs where granted_role='SELECT_CATALOG_ROLE'";


  //Check for validity of the tablespace on which we are going to reorganize the selected objects.
  // Returns status & contents of the tablespace
  public static final String CHECK_TABLESPACE_VALIDITY = "select status, contents from sys.dba_tablespaces where tablespace_name = ?";

  //Search Tables; userorDBA names the users dictionary table joined as u
  public static String SQL_SEARCH_TABLES(String userorDBA)
  {
    // Builds the cross-owner table search by splicing userorDBA in as alias u. The relation named
    // there must have name and user# columns, because it is joined through u.name = t.owner and
    // o.owner# = u.user#. Binds are owner pattern, table pattern, tablespace pattern, minimum size
    // in KB as text, and row limit. NVL(t.tablespace_name, ' ') lets a pattern of '%' still match
    // tables with a null tablespace. The outer join to dba_segments gives size 0 when no TABLE
    // segment exists. A 2097152-byte segment reports as '2048' and passes a threshold of '1000'.
    // The rownum limit applies without any ORDER BY. Rows also need a sys.tab$ entry whose
    // property has the 2147483648 bit clear.
    return ("select concat(concat(t.owner, '.'), t.table_name), 'Table', "+
            "t.tablespace_name, "+
            "to_char(NVL(s.bytes, 0)/1024), "+
            "t.partitioned, 'NO', "+
            "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') "+
            "from sys.dba_tables t, sys.dba_segments s, "+
            " sys.tab$ b, "+userorDBA+" u, sys.obj$ o "+
            "where t.owner like ? and t.table_name like ? "+
            "and NVL(t.tablespace_name, ' ') like ? "+
            "and t.iot_type is NULL "+
            "and t.temporary = 'N' and t.cluster_name is NULL "+
            "and t.owner = s.owner(+) and t.table_name = s.segment_name(+) "+
            "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
            "and s.segment_type(+) = 'TABLE' "+
            "and u.name=t.owner "+
            "and o.name=t.table_name "+
            "and o.type#=2 "+
            "and o.owner#=u.user# "+
            "and o.obj#=b.obj# " +
            "and bitand(b.property, 2147483648) = 0 "+
            "and rownum <= ?");
  }

  //Search Tables w/o size constraint
  public static String SQL_SEARCH_TABLES_WOSIZE(String userorDBA)
  {
    // Same table search as SQL_SEARCH_TABLES without the size filter, so only four values are
    // bound: owner pattern, table pattern, tablespace pattern and row limit. The size column is
    // the literal 'N/A' rather than a KB figure, and callers that parse it as a number must handle
    // that. dba_segments is still outer-joined, but nothing reads it, so it neither adds nor
    // removes tables. The obj$/tab$ joins and the property bit test are unchanged, so both forms
    // exclude the same tables apart from the size test.
    return ("select concat(concat(t.owner, '.'), t.table_name), 'Table', " +
            "t.tablespace_name, " +
            "'N/A', " +
            "t.partitioned, 'NO', " +
            "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') " +
            "from sys.dba_tables t, sys.dba_segments s, " +
            " sys.tab$ b, "+userorDBA+" u, sys.obj$ o " +
            "where t.owner like ? and t.table_name like ? " +
            "and NVL(t.tablespace_name, ' ') like ? " +
            "and t.iot_type is NULL " +
            "and t.temporary = 'N' and t.cluster_name is NULL " +
            "and t.owner = s.owner(+) and t.table_name = s.segment_name(+) " +
            "and s.segment_type(+) = 'TABLE' " +
            "and u.name=t.owner "+
            "and o.name=t.table_name "+
            "and o.type#=2 "+
            "and o.owner#=u.user# "+
            "and o.obj#=b.obj# " +
            "and bitand(b.property, 2147483648) = 0 "+
            "and rownum <= ?");
  }

  //Search Tables for Oracle 10i
  public static String SQL_SEARCH_TABLES_V10I(String userorDBA)
  {
    // Variant of SQL_SEARCH_TABLES that adds t.dropped = 'NO', so it needs a dba_tables that has a
    // dropped column. Binding is unchanged: five values in the order owner pattern, table pattern,
    // tablespace pattern, minimum KB and row limit. Sizes come from NVL(s.bytes, 0)/1024, so a
    // table without a segment counts as 0 KB and is kept only when the threshold is 0 or below.
    // The rownum cap still applies before any sorting, so the rows returned when the cap is
    // reached are not a defined subset.
    return ("select concat(concat(t.owner, '.'), t.table_name), 'Table', "+
            "t.tablespace_name, "+
            "to_char(NVL(s.bytes, 0)/1024), "+
            "t.partitioned, 'NO', "+
            "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') "+
            "from sys.dba_tables t, sys.dba_segments s, "+
            " sys.tab$ b, "+userorDBA+" u, sys.obj$ o "+
            "where t.owner like ? and t.table_name like ? "+
            "and NVL(t.tablespace_name, ' ') like ? "+
            "and t.dropped = 'NO' "+
            "and t.iot_type is NULL "+
            "and t.temporary = 'N' and t.cluster_name is NULL "+
            "and t.owner = s.owner(+) "+
            "and t.table_name = s.segment_name(+) "+
            "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
            "and s.segment_type(+) = 'TABLE' "+
            "and u.name=t.owner "+
            "and o.name=t.table_name "+
            "and o.type#=2 "+
            "and o.owner#=u.user# "+
            "and o.obj#=b.obj# "+
            "and bitand(b.property, 2147483648) = 0 "+
            "and rownum <= ?");
  }

  //Search Tables w/o size constraint for Oracle 10i
  public static String SQL_SEARCH_TABLES_V10I_WOSIZE(String userorDBA)
  {
    // Combines the dropped = 'NO' filter of the V10I form with the missing size filter of the
    // WOSIZE form. It binds four values: owner pattern, table pattern, tablespace pattern and row
    // limit. The size column is always 'N/A'. userorDBA is spliced into the FROM list exactly as
    // in the other table searches, so it must name a relation that exposes name and user#. The row
    // shape stays at seven columns, matching the IOT, index and partition searches, so callers can
    // merge these rows with theirs.
    return ("select concat(concat(t.owner, '.'), t.table_name), 'Table', " +
            "t.tablespace_name, " +
            "'N/A', " +
            "t.partitioned, 'NO', " +
            "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') " +
            "from sys.dba_tables t, sys.dba_segments s, "+
            " sys.tab$ b, "+userorDBA+" u, sys.obj$ o "+
            "where t.owner like ? and t.table_name like ? " +
            "and NVL(t.tablespace_name, ' ') like ? " +
            "and t.dropped = 'NO' "+
            "and t.iot_type is NULL " +
            "and t.temporary = 'N' and t.cluster_name is NULL " +
            "and t.owner = s.owner(+) and t.table_name = s.segment_name(+) " +
            "and s.segment_type(+) = 'TABLE' " +
            "and u.name=t.owner "+
            "and o.name=t.table_name "+
            "and o.type#=2 "+
            "and o.owner#=u.user# "+
            "and o.obj#=b.obj# " +
            "and bitand(b.property, 2147483648) = 0 "+
            "and rownum <= ?");
  }

  //Exact Search Tables
  public static String SQL_EXACT_SEARCH_TABLES(String userorDBA)
  {
    // Looks up one table by exact owner and name instead of LIKE patterns. Binds are owner, table
    // name, tablespace pattern and minimum KB, and there is no row limit bind. Because owner and
    // name are fixed, the result is either that table or nothing: it returns nothing when the
    // table is an IOT, temporary, clustered, fails the tablespace pattern, or has the tab$
    // property bit set. A table with no segment of type TABLE reports size '0'. That row survives
    // only when the threshold bound is 0 or less, because the comparison still applies.
    return ("select concat(concat(t.owner, '.'), t.table_name), 'Table', "+
            "t.tablespace_name, "+
            "to_char(NVL(s.bytes, 0)/1024), "+
            "t.partitioned, 'NO', "+
            "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') "+
            "from sys.dba_tables t, sys.dba_segments s, "+
            " sys.tab$ b, "+userorDBA+" u, sys.obj$ o "+
            "where t.owner = ? and t.table_name = ? "+
            "and NVL(t.tablespace_name, ' ') like ? "+
            "and t.iot_type is NULL "+
            "and t.temporary = 'N' and t.cluster_name is NULL "+
            "and t.owner = s.owner(+) and t.table_name = s.segment_name(+) "+
            "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
            "and s.segment_type(+) = 'TABLE' " +
            "and u.name=t.owner "+
            "and o.name=t.table_name "+
            "and o.type#=2 "+
            "and o.owner#=u.user# "+
            "and o.obj#=b.obj# " +
            "and bitand(b.property, 2147483648) = 0");
  }

  //LOB Tablespace Attributes
  public static String SQL_TABLE_LOB_COLUMNS_ATTR(String userOrDBA)
  {
    // Reads LOB storage from the base tables of a non-partitioned table, binding owner and table
    // name. Extent management is 'DICTIONARY' when ts.bitmapped is 0 and 'LOCAL' otherwise.
    // Initial size is iniexts times block size in KB, so 8 blocks of 8192 bytes give 64. When the
    // low two flag bits equal 1, next extent and pct increase become null. With flag bit 32 set,
    // freelists and groups report -1, and otherwise 0 maps to 1. The segment is matched to lob$ by
    // file#, block# and ts#. The last three columns are chunk, pctversion and in_row.
    return ("select lob.column_name, " +
            "ts.name, " +
            "decode(ts.bitmapped, 0, 'DICTIONARY', 'LOCAL'), " +
            "decode(bitand(ts.flags,32), 32, 'AUTO', 'MANUAL'), " +
            "(seg.iniexts * ts.blocksize)/1024, " +
            "decode(bitand(ts.flags, 3), 1, to_number(NULL), " +
            "seg.extsize * ts.blocksize) /1024, " +
            "decode(bitand(ts.flags, 3), 1, to_number(NULL), seg.extpct), " +
            "seg.minexts, " +
            "seg.maxexts, " +
            "decode(bitand(ts.flags, 32), 32, -1, decode(seg.lists, 0, 1, seg.lists)), " +
            "decode(bitand(ts.flags, 32), 32, -1, decode(seg.groups, 0, 1, seg.groups)), " +
            "lob.chunk, " +
            "lob.pctversion, " +
            "lob.in_row " +
            "from sys.dba_lobs lob, "+userOrDBA+" u, sys.obj$ o, sys.seg$ seg, sys.ts$ ts, sys.lob$ so " +
            "where lob.owner=? and lob.table_name=? " +
            "and u.name=lob.owner " +
            "and u.user#=seg.user# " +
            "and o.name=lob.segment_name " +
            "and ts.ts#=seg.ts# " +
            /* retrieve other segment info */
            "and so.ts# = ts.ts# "+
            "and seg.file# = so.file# "+
            "and seg.block# = so.block# "+
            "and seg.ts# = so.ts# "+
            /* match to seg, lob, table mapping */
            "and o.obj# = so.lobj# "+
            "and o.type# = 21");
  }

  //LOB Column List
  public static String SQL_TABLE_PART_LOB_COLUMNS(String userOrDBA)
  {
    // Lists LOB columns of one table partition as name, tablespace, tablespace. It is a UNION ALL
    // of two branches, and each branch binds owner, table and partition again, so six values are
    // needed in that order repeated. The branches split on mod(pobj.spare2, 256) being 0 or not,
    // so one table's partitioning row satisfies only one branch, and the UNION ALL cannot return
    // duplicates across branches. The column name comes from attrcol$ when property bit 1 is set
    // and from col$ otherwise. The first branch takes its tablespace from seg$. The second branch
    // outer-joins lcp.defts#, so its tablespace may be null.
    return ("select  decode(bitand(c.property, 1), 1, a.name, c.name) column_name, ts.name, ts.name from "+
            "  sys.obj$ o, sys.col$ c, sys.lob$ l, sys.obj$ lo,"+
            "  sys.lobfrag$ lf, sys.obj$ lpo, sys.obj$ po, sys.obj$ lipo,"+
            "  sys.partobj$ pobj, sys.ts$ ts, sys.seg$ s, "+userOrDBA+" u, sys.attrcol$ a "+
            "where "+
            "  u.name = ? "+
            " and o.name = ? "+
            " and po.subname = ? "+
            " and o.owner# = u.user# "+
            " and pobj.obj# = o.obj# "+
            " and mod(pobj.spare2, 256) = 0 "+
            " and o.obj# = c.obj# "+
            " and c.obj# = l.obj# "+
            " and c.intcol# = l.intcol# "+
            " and l.lobj# = lo.obj# "+
            " and l.lobj# = lf.parentobj# "+
            " and lf.tabfragobj# = po.obj# "+
            " and lf.fragobj# = lpo.obj# "+
            " and lf.indfragobj# = lipo.obj# "+
            " and ts.ts# = s.ts# "+
            " and lf.file# = s.file# "+
            " and lf.block# = s.block# "+
            " and lf.ts# = ts.ts# "+
            " and bitand(c.property,32768) != 32768           /* not unused column */ "+
            " and c.obj# = a.obj#(+) and c.intcol# = a.intcol#(+) " +
            "union all "+
            " select "+
            "  decode(bitand(c.property, 1), 1, a.name, c.name) column_name, ts.name, ts.name from "+
            "  sys.obj$ o, sys.col$ c, sys.lob$ l, sys.obj$ lo,"+
            "  sys.lobcomppart$ lcp, sys.obj$ lpo, sys.obj$ po, sys.obj$ lipo,"+
            "  sys.ts$ ts, sys.partobj$ pobj, "+userOrDBA+" u, sys.attrcol$ a "+
            "where "+
            "  u.name = ? "+
            " and o.name = ? "+
            " and po.subname = ? "+
            " and o.owner# = u.user# "+
            " and pobj.obj# = o.obj# "+
            " and mod(pobj.spare2, 256) != 0 "+
            " and o.obj# = c.obj# "+
            " and c.obj# = l.obj# "+
            " and c.intcol# = l.intcol# "+
            " and l.lobj# = lo.obj# "+
            " and l.lobj# = lcp.lobj# "+
            " and lcp.tabpartobj# = po.obj# "+
            " and lcp.partobj# = lpo.obj# "+
            " and lcp.indpartobj# = lipo.obj# "+
            " and lcp.defts# = ts.ts# (+) "+
            " and bitand(c.property,32768) != 32768           /* not unused column */ " +
            " and c.obj# = a.obj#(+) and c.intcol# = a.intcol#(+)");
  }

  // LOB Tablespace Attributes
  public static String SQL_TABLE_PART_LOB_COLUMNS_ATTR(String userOrDBA)
  {
    // Attribute form of SQL_TABLE_PART_LOB_COLUMNS, returning fifteen columns per LOB column with
    // the same six binds in the same order. The first branch computes sizes from seg$ and block
    // size as SQL_TABLE_LOB_COLUMNS_ATTR does, maps freelists 0 to 1 and null to -1, and reports
    // chunk as lf.chunk times block size, for example 1 and 8192 giving 8192. The second branch
    // reads defaults from lobcomppart$: a null definiexts becomes 0 and otherwise bytes become KB,
    // so 65536 gives 64. When its outer-joined tablespace is missing, the decodes fall to their
    // defaults of 'LOCAL' and 'MANUAL'. Column names come from the first branch.
    return ("select  decode(bitand(c.property, 1), 1, a.name, c.name) column_name, "+
            " ts.name tablespace_name, "+
            " decode(ts.bitmapped, 0, 'DICTIONARY', 'LOCAL') extent_management, "+
            " decode(bitand(ts.flags,32), 32,'AUTO', 'MANUAL') "+
            " segment_space_management, "+
            " (s.iniexts * ts.blocksize)/1024, "+
            " decode(bitand(ts.flags, 3), 1, to_number(NULL), "+
            " s.extsize * ts.blocksize)/1024, "+
            " decode(bitand(ts.flags, 3), 1, to_number(NULL),s.extpct), "+
            " s.minexts, "+
            " s.maxexts, "+
            " decode(s.lists, 0, 1, null,-1,s.lists), "+
            " decode(s.groups, 0, 1, null,-1,s.groups), "+
            " lf.chunk * ts.blocksize, "+
            " lf.pctversion$, "+
            " decode(lf.fragpro, 0, 'NO', 'YES') from "+
            "  sys.obj$ o, sys.col$ c,"+
            "  sys.lob$ l, sys.obj$ lo,"+
            "  sys.lobfrag$ lf, sys.obj$ lpo,"+
            "  sys.obj$ po, sys.obj$ lipo,"+
            "  sys.partobj$ pobj,"+
            "  sys.ts$ ts, sys.seg$ s, "+userOrDBA+" u, sys.attrcol$ a "+
            "where "+
            "  u.name = ? "+
            " and o.name = ? "+
            " and po.subname = ? "+
            " and o.owner# = u.user# "+
            " and pobj.obj# = o.obj# "+
            " and mod(pobj.spare2, 256) = 0 "+
            " and o.obj# = c.obj# "+
            " and c.obj# = l.obj# "+
            " and c.intcol# = l.intcol# "+
            " and l.lobj# = lo.obj# "+
            " and l.lobj# = lf.parentobj# "+
            " and lf.tabfragobj# = po.obj# "+
            " and lf.fragobj# = lpo.obj# "+
            " and lf.indfragobj# = lipo.obj# "+
            " and ts.ts# = s.ts# "+
            " and lf.file# = s.file# "+
            " and lf.block# = s.block# "+
            " and lf.ts# = ts.ts# "+
            " and bitand(c.property,32768) != 32768           /* not unused column */ "+
            " and c.obj# = a.obj#(+) and c.intcol# = a.intcol#(+)" +
            " union all "+
            " select  "+
            " decode(bitand(c.property, 1), 1, a.name, c.name), "+
            " ts.name, "+
            " decode(ts.bitmapped, 0, 'DICTIONARY', 'LOCAL'), "+
            " decode(bitand(ts.flags,32), 32,'AUTO', 'MANUAL'), "+
            " decode(lcp.definiexts, NULL, 0, lcp.definiexts)/1024, "+
            " decode(lcp.defextsize, NULL, 0, lcp.defextsize)/1024, "+
            " decode(lcp.defextpct,  NULL, to_number(NULL), lcp.defextpct), "+
            " decode(lcp.defminexts, NULL, to_number(NULL), lcp.defminexts), "+
            " decode(lcp.defmaxexts, NULL, to_NUMBER(NULL), lcp.defmaxexts), "+
            " decode(decode(lcp.deflists,   NULL, 'DEFAULT',  lcp.deflists),0,1,lcp.deflists), "+
            " decode(decode(lcp.defgroups,  NULL, 'DEFAULT',  lcp.defgroups),0,1,lcp.defgroups), "+
            " lcp.defchunk, "+
            " lcp.defpctver$, "+
            " decode(lcp.defpro, 0, 'NO', 'YES') from "+
            "  sys.obj$ o, sys.col$ c,"+
            "  sys.lob$ l, sys.obj$ lo,"+
            "  sys.lobcomppart$ lcp, sys.obj$ lpo,"+
            "  sys.obj$ po, sys.obj$ lipo,"+
            "  sys.ts$ ts, sys.partobj$ pobj, "+userOrDBA+" u, sys.attrcol$ a "+
            "where "+
            "  u.name = ? "+
            " and o.name = ? "+
            " and po.subname = ? "+
            " and o.owner# = u.user# "+
            " and pobj.obj# = o.obj# "+
            " and mod(pobj.spare2, 256) != 0 "+
            " and o.obj# = c.obj# "+
            " and c.obj# = l.obj# "+
            " and c.intcol# = l.intcol# "+
            " and l.lobj# = lo.obj# "+
            " and l.lobj# = lcp.lobj# "+
            " and lcp.tabpartobj# = po.obj# "+
            " and lcp.partobj# = lpo.obj# "+
            " and lcp.indpartobj# = lipo.obj# "+
            " and lcp.defts# = ts.ts# (+) "+
            " and bitand(c.property,32768) != 32768           /* not unused column */ "+
            " and c.obj# = a.obj#(+) and c.intcol# = a.intcol#(+)");
  }

  //LOB Column List (column names only)
  public static String SCH_TABLE_PART_LOB_COLUMNS(String userOrDBA)
  {
    // Name-only form of SQL_TABLE_PART_LOB_COLUMNS: one column per row, the same six binds and the
    // same two branches split on mod(pobj.spare2, 256). It keeps the seg$ and ts$ joins in the
    // first branch even though it selects nothing from them. Partitions whose LOB fragment has no
    // matching segment are therefore left out here, just as in the three-column form, and the two
    // statements return the same columns for the same partition. The unused-column bit test and
    // the attrcol$ name choice are repeated. Any change to one branch must be made in the other
    // statements too.
    return ("select  decode(bitand(c.property, 1), 1, a.name, c.name) column_name from "+
            "  sys.obj$ o, sys.col$ c, sys.lob$ l, sys.obj$ lo,"+
            "  sys.lobfrag$ lf, sys.obj$ lpo, sys.obj$ po, sys.obj$ lipo,"+
            "  sys.partobj$ pobj, sys.ts$ ts, sys.seg$ s, "+userOrDBA+" u, sys.attrcol$ a "+
            "where "+
            "  u.name = ? "+
            " and o.name = ? "+
            " and po.subname = ? "+
            " and o.owner# = u.user# "+
            " and pobj.obj# = o.obj# "+
            " and mod(pobj.spare2, 256) = 0 "+
            " and o.obj# = c.obj# "+
            " and c.obj# = l.obj# "+
            " and c.intcol# = l.intcol# "+
            " and l.lobj# = lo.obj# "+
            " and l.lobj# = lf.parentobj# "+
            " and lf.tabfragobj# = po.obj# "+
            " and lf.fragobj# = lpo.obj# "+
            " and lf.indfragobj# = lipo.obj# "+
            " and ts.ts# = s.ts# "+
            " and lf.file# = s.file# "+
            " and lf.block# = s.block# "+
            " and lf.ts# = ts.ts# "+
            " and bitand(c.property,32768) != 32768           /* not unused column */ "+
            " and c.obj# = a.obj#(+) and c.intcol# = a.intcol#(+) " +
            "union all "+
            " select "+
            "  decode(bitand(c.property, 1), 1, a.name, c.name) column_name from "+
            "  sys.obj$ o, sys.col$ c, sys.lob$ l, sys.obj$ lo,"+
            "  sys.lobcomppart$ lcp, sys.obj$ lpo, sys.obj$ po, sys.obj$ lipo,"+
            "  sys.ts$ ts, sys.partobj$ pobj, "+userOrDBA+" u, sys.attrcol$ a "+
            "where "+
            "  u.name = ? "+
            " and o.name = ? "+
            " and po.subname = ? "+
            " and o.owner# = u.user# "+
            " and pobj.obj# = o.obj# "+
            " and mod(pobj.spare2, 256) != 0 "+
            " and o.obj# = c.obj# "+
            " and c.obj# = l.obj# "+
            " and c.intcol# = l.intcol# "+
            " and l.lobj# = lo.obj# "+
            " and l.lobj# = lcp.lobj# "+
            " and lcp.tabpartobj# = po.obj# "+
            " and lcp.partobj# = lpo.obj# "+
            " and lcp.indpartobj# = lipo.obj# "+
            " and lcp.defts# = ts.ts# (+) "+
            " and bitand(c.property,32768) != 32768           /* not unused column */ " +
            " and c.obj# = a.obj#(+) and c.intcol# = a.intcol#(+)");
  }

  //Search Tables of a schema
  public static final String SCH_SEARCH_TABLES =
                                         "select concat(concat(t.owner, '.'), t.table_name), 'Table', "+
                                         "t.tablespace_name, "+
                                         "to_char(NVL(s.bytes, 0)/1024), "+
                                         "t.partitioned, 'NO', "+
                                         "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') "+
                                         "from sys.dba_tables t, sys.dba_segments s "+
                                         "where t.owner = ? and t.table_name like ? "+
                                         "and NVL(t.tablespace_name, ' ') like ? "+
                                         "and t.iot_type is NULL "+
                                         "and t.temporary = 'N' and t.cluster_name is NULL "+
                                         "and t.owner = s.owner(+) and t.table_name = s.segment_name(+) "+
                                         "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                         "and s.segment_type(+) = 'TABLE' and rownum <= ?";

  //Search Tables w/o size constraint
  public static final String SCH_SEARCH_TABLES_WOSIZE =
                                                 "select concat(concat(t.owner, '.'), t.table_name), 'Table', "+
                                                 "t.tablespace_name, "+
                                                 "'N/A', "+
                                                 "t.partitioned, 'NO', "+
                                                 "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') "+
                                                 "from sys.dba_segments s, sys.dba_tables t "+
                                                 "where t.owner = ? and t.table_name like ? "+
                                                 "and NVL(t.tablespace_name, ' ') like ? "+
                                                 "and t.iot_type is NULL "+
                                                 "and t.temporary = 'N' and t.cluster_name is NULL "+
                                                 "and t.owner = s.owner(+) and t.table_name = s.segment_name(+) "+
                                                 "and s.segment_type(+) = 'TABLE' and rownum <= ?";

  //Search Tables for Oracle 10i
  public static final String SCH_SEARCH_TABLES_V10I =
                                               "select concat(concat(t.owner, '.'), t.table_name), 'Table', "+
                                               "t.tablespace_name, "+
                                               "to_char(NVL(s.bytes, 0)/1024), "+
                                               "t.partitioned, 'NO', "+
                                               "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') "+
                                               "from sys.dba_tables t, sys.dba_segments s "+
                                               "where t.owner = ? and t.table_name like ? "+
                                               "and NVL(t.tablespace_name, ' ') like ? "+
                                               "and t.dropped = 'NO' "+
                                               "and t.iot_type is NULL "+
                                               "and t.temporary = 'N' and t.cluster_name is NULL "+
                                               "and t.owner = s.owner(+) and t.table_name = s.segment_name(+) "+
                                               "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                               "and s.segment_type(+) = 'TABLE' and rownum <= ?";

  //Search Tables w/o size constraint for Oracle 10i
  public static final String SCH_SEARCH_TABLES_V10I_WOSIZE =
                                                      "select concat(concat(t.owner, '.'), t.table_name), 'Table', "+
                                                      "t.tablespace_name, "+
                                                      "'N/A', "+
                                                      "t.partitioned, 'NO', "+
                                                      "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') "+
                                                      "from sys.dba_segments s, sys.dba_tables t "+
                                                      "where t.owner = ? and t.table_name like ? "+
                                                      "and NVL(t.tablespace_name, ' ') like ? "+
                                                      "and t.dropped = 'NO' "+
                                                      "and t.iot_type is NULL "+
                                                      "and t.temporary = 'N' and t.cluster_name is NULL "+
                                                      "and t.owner = s.owner(+) and t.table_name = s.segment_name(+) "+
                                                      "and s.segment_type(+) = 'TABLE' and rownum <= ?";

  //Search IOT tables
  public static final String SCH_SEARCH_IOT_TABLES =
                                              "select concat(concat(t.owner, '.'), t.table_name), 'Table', "+
                                              "i.tablespace_name, "+
                                              "to_char(NVL(s.bytes, 0)/1024), "+
                                              "t.partitioned, 'YES', "+
                                              "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') "+
                                              "from sys.dba_tables t, sys.dba_indexes i, sys.dba_segments s "+
                                              "where t.owner = ? and t.table_name "+
                                              "like ? and NVL(i.tablespace_name(+), ' ') like ? "+
                                              "and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' "+
                                              "and t.temporary = 'N' "+
                                              "and t.cluster_name is NULL and t.owner=i.table_owner(+) "+
                                              "and t.table_name=i.table_name(+) and i.table_type='TABLE' "+
                                              "and i.owner = s.owner(+) and i.index_name = s.segment_name(+) "+
                                              "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                              "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search IOT tables w/o size constraint
  public static final String SCH_SEARCH_IOT_TABLES_WOSIZE =
                                                    "select concat(concat(t.owner, '.'), t.table_name), 'Table', " +
                                                    "i.tablespace_name, " +
                                                    "'N/A', " +
                                                    "t.partitioned, 'YES', " +
                                                    "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') " +
                                                    "from sys.dba_segments s, sys.dba_tables t, sys.dba_indexes i " + 
                                                    "where t.owner = ? and t.table_name " +
                                                    "like ? and NVL(i.tablespace_name(+), ' ') like ? " +
                                                    "and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' " +
                                                    "and t.temporary = 'N' " +
                                                    "and t.cluster_name is NULL and t.owner=i.table_owner(+) " +
                                                    "and t.table_name=i.table_name(+) and i.table_type='TABLE' " +
                                                    "and i.owner = s.owner(+) and i.index_name = s.segment_name(+) " +
                                                    "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search IOT tables for Oracle 10i
  public static final String SCH_SEARCH_IOT_TABLES_V10I =
                                                   "select concat(concat(t.owner, '.'), t.table_name), 'Table', "+
                                                   "i.tablespace_name, "+
                                                   "to_char(NVL(s.bytes, 0)/1024), "+
                                                   "t.partitioned, 'YES', "+
                                                   "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') "+
                                                   "from sys.dba_tables t, sys.dba_indexes i, sys.dba_segments s "+
                                                   "where t.owner = ? and t.table_name "+
                                                   "like ? and NVL(i.tablespace_name(+), ' ') like ? "+
                                                   "and t.dropped = 'NO' "+
                                                   "and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' "+
                                                   "and t.temporary = 'N' "+
                                                   "and t.cluster_name is NULL and t.owner=i.table_owner(+) "+
                                                   "and t.table_name=i.table_name(+) and i.table_type='TABLE' "+
                                                   "and i.owner = s.owner(+) and i.index_name = s.segment_name(+) "+
                                                   "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                   "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search IOT tables w/o size constraint for Oracle 10i
  public static final String SCH_SEARCH_IOT_TABLES_V10I_WOSIZE =
                                                          "select concat(concat(t.owner, '.'), t.table_name), 'Table', " +
                                                          "i.tablespace_name, " +
                                                          "'N/A', " +
                                                          "t.partitioned, 'YES', " +
                                                          "decode(nvl(t.cluster_name, 'NO'), 'NO', 'NO', 'YES') " +
                                                          "from sys.dba_segments s, sys.dba_tables t, sys.dba_indexes i " +
                                                          "where t.owner = ? and t.table_name " +
                                                          "like ? and NVL(i.tablespace_name(+), ' ') like ? " +
                                                          "and t.dropped = 'NO' " +
                                                          "and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' " +
                                                          "and t.temporary = 'N' " +
                                                          "and t.cluster_name is NULL and t.owner=i.table_owner(+) " +
                                                          "and t.table_name=i.table_name(+) and i.table_type='TABLE' " +
                                                          "and i.owner = s.owner(+) and i.index_name = s.segment_name(+) " +
                                                          "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search Indexes
  public static final String SCH_SEARCH_INDEXES =
                                           "select concat(concat(i.owner, '.'), i.index_name), 'Index', "+
                                           "i.tablespace_name, "+
                                           "to_char(NVL(s.bytes, 0)/1024), "+
                                           "i.partitioned, 'N/A', "+
                                           "'N/A' "+
                                           "from sys.dba_indexes i, sys.dba_segments s where i.owner "+
                                           "= ? and i.index_name like ? "+
                                           "and NVL(i.tablespace_name, ' ') like ? "+
                                           "and i.index_type = 'NORMAL' and i.temporary = 'N' "+
                                           "and i.owner = s.owner(+) "+
                                           "and i.index_name = s.segment_name(+) "+
                                           "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                           "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search Indexes w/o size constraint
  public static final String SCH_SEARCH_INDEXES_WOSIZE =
                                                  "select concat(concat(i.owner, '.'), i.index_name), 'Index', " +
                                                  "i.tablespace_name, " +
                                                  "'N/A', " +
                                                  "i.partitioned, 'N/A', " +
                                                  "'N/A' " +
                                                  "from sys.dba_segments s, sys.dba_indexes i " +
                                                  "where i.owner = ? and i.index_name like ? " +
                                                  "and NVL(i.tablespace_name, ' ') like ? " +
                                                  "and i.index_type = 'NORMAL' and i.temporary = 'N' " +
                                                  "and i.owner = s.owner(+) " +
                                                  "and i.index_name = s.segment_name(+) " +
                                                  "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search Indexes for Oracle 10i
  public static final String SCH_SEARCH_INDEXES_V10I =
                                                "select concat(concat(i.owner, '.'), i.index_name), 'Index', "+
                                                "i.tablespace_name, "+
                                                "to_char(NVL(s.bytes, 0)/1024), "+
                                                "i.partitioned, 'N/A', "+
                                                "'N/A' "+
                                                "from sys.dba_indexes i, sys.dba_segments s where i.owner "+
                                                "= ? and i.index_name like ? "+
                                                "and NVL(i.tablespace_name, ' ') like ? "+
                                                "and i.dropped = 'NO' "+
                                                "and i.index_type = 'NORMAL' and i.temporary = 'N' "+
                                                "and i.owner = s.owner(+) "+
                                                "and i.index_name = s.segment_name(+) "+
                                                "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search Indexes w/o size constraint for Oracle 10i
  public static final String SCH_SEARCH_INDEXES_V10I_WOSIZE =
                                                       "select concat(concat(i.owner, '.'), i.index_name), 'Index', " +
                                                       "i.tablespace_name, " +
                                                       "'N/A', " +
                                                       "i.partitioned, 'N/A', " +
                                                       "'N/A' " +
                                                       "from sys.dba_segments s, sys.dba_indexes i " +
                                                       "where i.owner = ? and i.index_name like ? " +
                                                       "and NVL(i.tablespace_name, ' ') like ? " +
                                                       "and i.dropped = 'NO' and i.index_type = 'NORMAL' " +
                                                       "and i.temporary = 'N' " +
                                                       "and i.owner = s.owner(+) " +
                                                       "and i.index_name = s.segment_name(+) " +
                                                       "and s.segment_type(+) = 'INDEX' and rownum <= ?";

  //Search Table Partitions w/o sub partitions
  public static final String SCH_SEARCH_TABLE_PARTITIONS_WOSUBPRTS =
                                                              "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                              "p.partition_name), 'Table Partition', "+
                                                              "p.tablespace_name, "+
                                                              "to_char(NVL(s.bytes, 0)/1024), 'N/A', "+
                                                              "'N/A', 'N/A' from "+
                                                              "sys.dba_tab_partitions p, "+
                                                              "sys.dba_segments s, sys.dba_tables t "+
                                                              "where p.table_owner = ? and p.table_name "+
                                                              "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                              "and p.subpartition_count = 0 "+
                                                              "and p.table_owner = t.owner "+
                                                              "and p.table_name = t.table_name "+
                                                              "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' "+
                                                              "and p.table_owner = s.owner(+) "+
                                                              "and p.table_name = s.segment_name(+) "+
                                                              "and p.partition_name = s.partition_name(+) "+
                                                              "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                              "and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";

  //Search Table Partitions w/o sub partitions w/o size constraint
  public static final String SCH_SEARCH_TABLE_PARTITIONS_WOSUBPRTS_WOSIZE =
                                                                     "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), " +
                                                                     "p.partition_name), 'Table Partition', " +
                                                                     "p.tablespace_name, " +
                                                                     "'N/A', 'N/A', " +
                                                                     "'N/A', 'N/A' from " +
                                                                     "sys.dba_segments s, sys.dba_tab_partitions p, sys.dba_tables t " +
                                                                     "where p.table_owner = ? and p.table_name " +
                                                                     "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                     "and p.subpartition_count = 0 " +
                                                                     "and p.table_owner = t.owner " +
                                                                     "and p.table_name = t.table_name " +
                                                                     "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' " +
                                                                     "and p.table_owner = s.owner(+) " +
                                                                     "and p.table_name = s.segment_name(+) " +
                                                                     "and p.partition_name = s.partition_name(+) " +
                                                                     "and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";

  //Search Table Partitions w/o sub partitions for Oracle 10i
  public static final String SCH_SEARCH_TABLE_PARTITIONS_WOSUBPRTS_V10I =
                                                                   "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                                   "p.partition_name), 'Table Partition', "+
                                                                   "p.tablespace_name, "+
                                                                   "to_char(NVL(s.bytes, 0)/1024), 'N/A', "+
                                                                   "'N/A', 'N/A' from "+
                                                                   "sys.dba_tab_partitions p, "+
                                                                   "sys.dba_segments s, sys.dba_tables t "+
                                                                   "where p.table_owner = ? and p.table_name "+
                                                                   "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                                   "and p.table_owner = t.owner "+
                                                                   "and p.table_name = t.table_name "+
                                                                   "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' "+
                                                                   "and t.dropped = 'NO' "+
                                                                   "and p.subpartition_count = 0 "+
                                                                   "and p.table_owner = s.owner(+) "+
                                                                   "and p.table_name = s.segment_name(+) "+
                                                                   "and p.partition_name = s.partition_name(+) "+
                                                                   "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                                   "and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";

  //Search Table Partitions w/o sub partitions w/o size constraint for Oracle 10i
  public static final String SCH_SEARCH_TABLE_PARTITIONS_WOSUBPRTS_V10I_WOSIZE =
                                                                           "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), " +
                                                                           "p.partition_name), 'Table Partition', " +
                                                                           "p.tablespace_name, " +
                                                                           "'N/A', 'N/A', " +
                                                                           "'N/A', 'N/A' from " +
                                                                           "sys.dba_segments s, sys.dba_tab_partitions p, sys.dba_tables t " +
                                                                           "where p.table_owner = ? and p.table_name " +
                                                                           "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                           "and p.table_owner = t.owner " +
                                                                           "and p.table_name = t.table_name " +
                                                                           "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' " +
                                                                           "and t.dropped = 'NO' " +
                                                                           "and p.subpartition_count = 0 " +
                                                                           "and p.table_owner = s.owner(+) " +
                                                                           "and p.table_name = s.segment_name(+) " +
                                                                           "and p.partition_name = s.partition_name(+) " +
                                                                           "and s.segment_type(+) = 'TABLE PARTITION' and rownum <= ?";

  //Search Table Partitions with sub partitions
  public static final String SCH_SEARCH_TABLE_PARTITIONS_WSUBPRTS =
                                                             "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                             "p.partition_name), 'Table Partition', "+
                                                             "NULL, "+
                                                             "'0', 'YES', "+
                                                             "'N/A', 'N/A' from "+
                                                             "sys.dba_tab_partitions p, "+
                                                             "sys.dba_tables t "+
                                                             "where p.table_owner = ? and p.table_name "+
                                                             "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                             "and p.subpartition_count > 0 "+
                                                             "and p.table_owner = t.owner "+
                                                             "and p.table_name = t.table_name "+
                                                             "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' "+
                                                             "and 0 >= to_number(?) "+
                                                             "and rownum <= ?";

  //Search Table Partitions with sub partitions w/o size constraint
  public static final String SCH_SEARCH_TABLE_PARTITIONS_WSUBPRTS_WOSIZE =
                                                                    "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), " +
                                                                    "p.partition_name), 'Table Partition', " +
                                                                    "NULL, " +
                                                                    "'N/A', 'YES', " +
                                                                    "'N/A', 'N/A' from " +
                                                                    "sys.dba_tab_partitions p, " +
                                                                    "sys.dba_tables t " +
                                                                    "where p.table_owner = ? and p.table_name " +
                                                                    "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                    "and p.subpartition_count > 0 " +
                                                                    "and p.table_owner = t.owner " +
                                                                    "and p.table_name = t.table_name " +
                                                                    "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' " +
                                                                    "and rownum <= ?";
  //Search Table Partitions with sub partitions for Oracle 10i
  public static final String SCH_SEARCH_TABLE_PARTITIONS_WSUBPRTS_V10I =
                                                                  "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), "+
                                                                  "p.partition_name), 'Table Partition', "+
                                                                  "NULL, "+
                                                                  "'0', 'YES', "+
                                                                  "'N/A', 'N/A' from "+
                                                                  "sys.dba_tab_partitions p, "+
                                                                  "sys.dba_tables t "+
                                                                  "where p.table_owner = ? and p.table_name "+
                                                                  "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                                  "and p.subpartition_count > 0 "+
                                                                  "and p.table_owner = t.owner "+
                                                                  "and p.table_name = t.table_name "+
                                                                  "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' "+
                                                                  "and t.dropped = 'NO' "+
                                                                  "and 0 >= to_number(?) "+
                                                                  "and rownum <= ?";

  //Search Table Partitions with sub partitions w/o size constraint for Oracle 10i
  public static final String SCH_SEARCH_TABLE_PARTITIONS_WSUBPRTS_V10I_WOSIZE =
                                                                           "select concat(concat(concat(concat(p.table_owner, '.'), p.table_name), '.'), " +
                                                                           "p.partition_name), 'Table Partition', " +
                                                                           "NULL, " +
                                                                           "'N/A', 'YES', " +
                                                                           "'N/A', 'N/A' from " +
                                                                           "sys.dba_tab_partitions p, " +
                                                                           "sys.dba_tables t " +
                                                                           "where p.table_owner = ? and p.table_name " +
                                                                           "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                           "and p.subpartition_count > 0 " +
                                                                           "and p.table_owner = t.owner " +
                                                                           "and p.table_name = t.table_name " +
                                                                           "and NVL(t.iot_type, ' ') != 'IOT_OVERFLOW' " +
                                                                           "and t.dropped = 'NO' " +
                                                                           "and rownum <= ?";

  //Search Index Partitions w/o sub partitions
  public static final String SCH_SEARCH_INDEX_PARTITIONS_WOSUBPRTS =
                                                              "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), "+
                                                              "p.partition_name), 'Index Partition', "+
                                                              "p.tablespace_name, "+
                                                              "to_char(NVL(s.bytes, 0)/1024), 'N/A', "+
                                                              "'N/A', 'N/A' from "+
                                                              "sys.dba_ind_partitions p, "+
                                                              "sys.dba_segments s, "+
                                                              "sys.dba_indexes i "+
                                                              "where p.index_owner = ? and p.index_name "+
                                                              "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                              "and p.index_owner = i.owner "+
                                                              "and p.index_name = i.index_name "+
                                                              "and i.index_type != 'IOT - TOP' "+
                                                              "and p.subpartition_count = 0 "+
                                                              "and p.index_owner = s.owner(+) "+
                                                              "and p.index_name = s.segment_name(+) "+
                                                              "and p.partition_name = s.partition_name(+) "+
                                                              "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                              "and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";

  //Search Index Partitions w/o sub partitions w/o size constraint
  public static final String SCH_SEARCH_INDEX_PARTITIONS_WOSUBPRTS_WOSIZE =
                                                                     "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), " +
                                                                     "p.partition_name), 'Index Partition', " +
                                                                     "p.tablespace_name, " +
                                                                     "'N/A', 'N/A', " +
                                                                     "'N/A', 'N/A' from " +
                                                                     "sys.dba_segments s, " +
                                                                     "sys.dba_ind_partitions p, " +
                                                                     "sys.dba_indexes i " +
                                                                     "where p.index_owner = ? and p.index_name " +
                                                                     "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                     "and p.index_owner = i.owner " +
                                                                     "and p.index_name = i.index_name " +
                                                                     "and i.index_type != 'IOT - TOP' " +
                                                                     "and p.subpartition_count = 0 " +
                                                                     "and p.index_owner = s.owner(+) " +
                                                                     "and p.index_name = s.segment_name(+) " +
                                                                     "and p.partition_name = s.partition_name(+) " +
                                                                     "and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";

  //Search Index Partitions w/o sub partitions for Oracle 10i
  public static final String SCH_SEARCH_INDEX_PARTITIONS_WOSUBPRTS_V10I =
                                                                   "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), "+
                                                                   "p.partition_name), 'Index Partition', "+
                                                                   "p.tablespace_name, "+
                                                                   "to_char(NVL(s.bytes, 0)/1024), 'N/A', "+
                                                                   "'N/A', 'N/A' from "+
                                                                   "sys.dba_ind_partitions p, "+
                                                                   "sys.dba_segments s, "+
                                                                   "sys.dba_indexes i "+
                                                                   "where p.index_owner = ? and p.index_name "+
                                                                   "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                                   "and p.index_owner = i.owner "+
                                                                   "and p.index_name = i.index_name "+
                                                                   "and i.index_type != 'IOT - TOP' "+
                                                                   "and i.dropped = 'NO' "+
                                                                   "and p.subpartition_count = 0 "+
                                                                   "and p.index_owner = s.owner(+) "+
                                                                   "and p.index_name = s.segment_name(+) "+
                                                                   "and p.partition_name = s.partition_name(+) "+
                                                                   "and NVL(s.bytes, 0)/1024 >= to_number(?) "+
                                                                   "and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";

  //Search Index Partitions for Oracle 10i w/o size constraint
  public static final String SCH_SEARCH_INDEX_PARTITIONS_WOSUBPRTS_V10I_WOSIZE =
                                                                           "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), " +
                                                                           "p.partition_name), 'Index Partition', " +
                                                                           "p.tablespace_name, " +
                                                                           "'N/A', 'N/A', " +
                                                                           "'N/A', 'N/A' from " +
                                                                           "sys.dba_segments s, " +
                                                                           "sys.dba_ind_partitions p, " +
                                                                           "sys.dba_indexes i " +
                                                                           "where p.index_owner = ? and p.index_name " +
                                                                           "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                           "and p.index_owner = i.owner " +
                                                                           "and p.index_name = i.index_name " +
                                                                           "and i.index_type != 'IOT - TOP' " +
                                                                           "and i.dropped = 'NO' " +
                                                                           "and p.subpartition_count = 0 " +
                                                                           "and p.index_owner = s.owner(+) " +
                                                                           "and p.index_name = s.segment_name(+) " +
                                                                           "and p.partition_name = s.partition_name(+) " +
                                                                           "and s.segment_type(+) = 'INDEX PARTITION' and rownum <= ?";

  //Search Index Partitions with sub partitions
  public static final String SCH_SEARCH_INDEX_PARTITIONS_WSUBPRTS =
                                                             "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), "+
                                                             "p.partition_name), 'Index Partition', "+
                                                             "NULL, "+
                                                             "'0', 'YES', "+
                                                             "'N/A', 'N/A' from "+
                                                             "sys.dba_ind_partitions p, "+
                                                             "sys.dba_indexes i "+
                                                             "where p.index_owner = ? and p.index_name "+
                                                             "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                             "and p.index_owner = i.owner "+
                                                             "and p.index_name = i.index_name "+
                                                             "and i.index_type != 'IOT - TOP' "+
                                                             "and p.subpartition_count > 0 "+
                                                             "and 0 >= to_number(?) and "+
                                                             "rownum <= ?";

  //Search Index Partitions with sub partitions w/o size constraint
  public static final String SCH_SEARCH_INDEX_PARTITIONS_WSUBPRTS_WOSIZE =
                                                                    "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), " +
                                                                    "p.partition_name), 'Index Partition', " +
                                                                    "NULL, " +
                                                                    "'N/A', 'YES', " +
                                                                    "'N/A', 'N/A' from " +
                                                                    "sys.dba_ind_partitions p, " +
                                                                    "sys.dba_indexes i " +
                                                                    "where p.index_owner = ? and p.index_name " +
                                                                    "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                    "and p.index_owner = i.owner " +
                                                                    "and p.index_name = i.index_name " +
                                                                    "and i.index_type != 'IOT - TOP' " +
                                                                    "and p.subpartition_count > 0  " +
                                                                    "and rownum <= ?";

  //Search Index Partitions for Oracle 10i
  public static final String SCH_SEARCH_INDEX_PARTITIONS_WSUBPRTS_V10I =
                                                                  "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), "+
                                                                  "p.partition_name), 'Index Partition', "+
                                                                  "NULL, "+
                                                                  "'0', 'YES', "+
                                                                  "'N/A', 'N/A' from "+
                                                                  "sys.dba_ind_partitions p, "+
                                                                  "sys.dba_indexes i "+
                                                                  "where p.index_owner = ? and p.index_name "+
                                                                  "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? "+
                                                                  "and p.index_owner = i.owner "+
                                                                  "and p.index_name = i.index_name "+
                                                                  "and i.index_type != 'IOT - TOP' "+
                                                                  "and i.dropped = 'NO' "+
                                                                  "and p.subpartition_count > 0 "+
                                                                  "and 0 >= to_number(?) and "+
                                                                  "rownum <= ?";

  //Search Index Partitions with sub partitions w/o size constraint for Oracle 10i
  public static final String SCH_SEARCH_INDEX_PARTITIONS_WSUBPRTS_V10I_WOSIZE =
                                                                           "select concat(concat(concat(concat(p.index_owner, '.'), p.index_name), '.'), " +
                                                                           "p.partition_name), 'Index Partition', " +
                                                                           "NULL, " +
                                                                           "'N/A', 'YES', " +
                                                                           "'N/A', 'N/A' from " +
                                                                           "sys.dba_ind_partitions p, " +
                                                                           "sys.dba_indexes i " +
                                                                           "where p.index_owner = ? and p.index_name " +
                                                                           "like ? and p.partition_name like ? and NVL(p.tablespace_name, ' ') like ? " +
                                                                           "and p.index_owner = i.owner " +
                                                                           "and p.index_name = i.index_name " +
                                                                           "and i.index_type != 'IOT - TOP' " +
                                                                           "and i.dropped = 'NO' " +
                                                                           "and p.subpartition_count > 0 " +
                                                                           "and rownum <= ?";


  //Tables (plain and IOT, with an overflow flag) and normal indexes of a schema,
  //excluding queue tables
  public static final String SCH_TABLES_INDEXES =
    "select t.table_name, 'Table', t.tablespace_name, t.partitioned, 'NO', 'N/A' "+
    "from sys.dba_tables t "+
    "where t.owner=? and t.table_name not like 'AQ$_%' "+
    "and t.table_name not in (select queue_table from sys.dba_queue_tables) "+
    "and t.iot_type is NULL and t.temporary = 'N' and t.cluster_name is NULL "+
    "union "+
    "select t.table_name, 'Table', i.tablespace_name, t.partitioned, 'YES', 'NO' "+
    "from sys.dba_tables t, sys.dba_indexes i "+
    "where t.owner=? and t.table_name not like 'AQ$_%' "+
    "and t.table_name not in (select queue_table from sys.dba_queue_tables) "+
    "and t.table_name not in (select iot_name from sys.dba_tables where iot_type='IOT_OVERFLOW') "+
    "and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' and t.cluster_name is NULL "+
    "and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) "+
    "and i.table_type='TABLE' "+
    "union "+
    "select t.table_name, 'Table', i.tablespace_name, t.partitioned, 'YES', 'YES' "+
    "from sys.dba_tables t, sys.dba_indexes i "+
    "where t.owner=? and t.table_name not like 'AQ$_%' "+
    "and t.table_name not in (select queue_table from sys.dba_queue_tables) "+
    "and t.table_name in (select iot_name from sys.dba_tables where iot_type='IOT_OVERFLOW') "+
    "and t.iot_type='IOT' and i.index_type(+)='IOT - TOP' and t.temporary = 'N' and t.cluster_name is NULL "+
    "and t.owner=i.table_owner(+) and t.table_name=i.table_name(+) "+
    "and i.table_type='TABLE' "+
    "union "+
    "select i.index_name, 'Index', i.tablespace_name, i.partitioned, 'N/A', 'N/A' "+
    "from sys.dba_indexes i "+
    "where i.owner=? and i.index_type = 'NORMAL' and i.temporary = 'N'";
 
  //Details about the partitions for the IOT table to see if the overflow exists and if the overflow has been partitioned
  public static final String SCH_IOT_PARTS_W_OVERFLOW_FLAG =
    "select p.partition_name, t.iot_type from sys.dba_tab_partitions p, sys.dba_tables t "+
    "where p.table_owner='SYSMAN' and p.table_name='MGMT_METRICS_RAW' "+
    "and p.table_owner=t.owner(+) and p.table_name=t.iot_name(+)";
 
  //Partitions of a table
  public static final String SCH_TABLE_PARTITIONS =
    "select partition_name from sys.dba_tab_partitions where table_owner=? and table_name=?";  
  //Details of the lob columns on the table
  public static final String SCH_TABLE_LOB_COLUMNS = 
    "select column_name from sys.dba_lobs where owner=? and table_name=?";

    /**
     * Reads the value of the control_management_pack_access initialization parameter from
     * v$parameter and takes no bind variables. v$parameter lists each parameter once per instance,
     * so a connection gets a single row when the parameter exists and no rows when it does not.
     * Callers therefore have to treat an empty result as a separate case, not as any particular
     * value. The value comes back as text.
     */
    public static final String LICENSE_CHECK = "select value from v$parameter where name='control_management_pack_access'";

}//end of ReorgSQLList class
