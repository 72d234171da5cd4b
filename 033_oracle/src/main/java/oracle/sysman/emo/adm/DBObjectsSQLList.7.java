package oracle.sysman.emo.adm;

/**
 * SQL query string constants for database objects such as datafiles, database links,
 * dimensions, materialized views, refresh groups, OLAP catalogs and cubes, and XML
 * schemas, tables, views and ACLs.
 */
public class DBObjectsSQLList 
{ 
 /**
  * The SQL query string to get the attributes of each datafile.
  */
  public static final String df_1_sql_10gR2 = "SELECT /*+ all_rows use_concat */ " +
                                                  "ddf.file_name, " +  // 1
                                                  "ddf.tablespace_name, " + // 2
                                                  "ddf.online_status, " +         // 3
                                                  "NVL(ddf.bytes/1024/1024/1024, 0), " + // 4
                                                 // column 5: Used Space
                                                 //   --case1: reclaimable space is 0 for current data file
                                                 //     then used space = ddf.bytes - free_space.bytes
                                                 //   --case2: reclaimable space is non zero for current data file
                                                 //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                                  "DECODE(NVL(u.bytes/1024/1024/1024, 0), 0, " +     
                                                  "NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                                                  "NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0)), " +
                                                  
                                                 // column 6: Percent Used
                                                 //   --case1: reclaimable space is 0 for current data file
                                                 //     then used space = ddf.bytes - free_space.bytes
                                                 //   --case2: reclaimable space is non zero for current data file
                                                 //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                                   "DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0, " +    
                                                   "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), " + 
                                                   "((ddf.bytes - NVL(s.bytes, 0) - u.bytes) / ddf.bytes * 100)), " +
                                                  
                                                   "NVL(ddf.maxbytes,0)/1024/1024/1024, " + //column 7
                                                   "ddf.autoextensible " + // column 8
                                              "FROM sys.dba_data_files ddf, (SELECT file_id, SUM(bytes) bytes " +
                                                                             "FROM sys.dba_free_space GROUP BY file_id) s, " +
                                                                             "(SELECT file_id, SUM(bytes) bytes " +
                                                                             "FROM sys.dba_undo_extents WHERE status = 'EXPIRED' " +
                                                                             "GROUP BY file_id) u " +
                                              "WHERE (ddf.file_id = s.file_id(+) " + "AND ddf.file_id=u.file_id(+) " + 
                                                    "AND ddf.file_name LIKE ?)";
 /**
  * Alternative SQL query string to get the attributes of each datafile, computing the
  * free space from sys.file$, sys.dba_lmt_free_space and sys.fet$.
  */
 public static final String df_1_sql_10gR2Priv = "SELECT /*+ all_rows use_concat */ " +
                                             "ddf.file_name, " +  // 1
                                             "ddf.tablespace_name, " + // 2
                                             "ddf.online_status, " +         // 3
                                             "NVL(ddf.bytes/1024/1024/1024, 0), " + // 4
                                            // column 5: Used Space
                                            //   --case1: reclaimable space is 0 for current data file
                                            //     then used space = ddf.bytes - free_space.bytes
                                            //   --case2: reclaimable space is non zero for current data file
                                            //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                             "DECODE(NVL(u.bytes/1024/1024/1024, 0), 0, " +     
                                             "NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                                             "NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0)), " +
                                             
                                            // column 6: Percent Used
                                            //   --case1: reclaimable space is 0 for current data file
                                            //     then used space = ddf.bytes - free_space.bytes
                                            //   --case2: reclaimable space is non zero for current data file
                                            //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                              "DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0, " +    
                                              "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), " + 
                                              "((ddf.bytes - NVL(s.bytes, 0) - u.bytes) / ddf.bytes * 100)), " +
                                             
                                              "NVL(ddf.maxbytes,0)/1024/1024/1024, " + //column 7
                                              "ddf.autoextensible " + // column 8
                                         "FROM sys.dba_data_files ddf, " +
                                              "(SELECT file# file_id, NVL(SUM(e.blocks * ts.blocksize), 0) bytes " +
                                              "FROM  sys.file$ f, sys.dba_lmt_free_space e, sys.ts$ ts " +
                                              "WHERE ts.ts# = e.tablespace_id AND f.ts# = ts.ts# AND f.relfile# = e.file_id " +
                                              "GROUP BY file# " +
                                              "UNION ALL " +
                                              "SELECT file# file_id, NVL(SUM(e.length * ts.blocksize), 0) bytes " +
                                              "FROM sys.fet$ e, sys.ts$ ts WHERE ts.ts# = e.ts# " +
                                              "GROUP BY file#) s, " +
                                              "(SELECT file_id, SUM(bytes) bytes " +
                                              "FROM sys.dba_undo_extents WHERE status = 'EXPIRED' " +
                                              "GROUP BY file_id) u " +
                                         "WHERE (ddf.file_id = s.file_id(+) " + "AND ddf.file_id=u.file_id(+) " + 
                                               "AND ddf.file_name LIKE ?)";
  /**
   * The SQL query string to get the attributes of each datafile.
   */
  public static final String df_1_sql_10g = "SELECT /*+ all_rows use_concat */ " +
                                            "ddf.file_name, " +  // 1
                                            "ddf.tablespace_name, " + // 2
                                            "vdf.status, " +         // 3
                                            "NVL(ddf.bytes/1024/1024/1024, 0), " + // 4
                                           // column 5: Used Space
                                           //   --case1: reclaimable space is 0 for current data file
                                           //     then used space = ddf.bytes - free_space.bytes
                                           //   --case2: reclaimable space is non zero for current data file
                                           //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                            "DECODE(NVL(u.bytes/1024/1024/1024, 0), 0, " +     
                                            "NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                                            "NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0)), " +
                                            
                                           // column 6: Percent Used
                                           //   --case1: reclaimable space is 0 for current data file
                                           //     then used space = ddf.bytes - free_space.bytes
                                           //   --case2: reclaimable space is non zero for current data file
                                           //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                             "DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0, " +    
                                             "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), " + 
                                             "((ddf.bytes - NVL(s.bytes, 0) - u.bytes) / ddf.bytes * 100)), " +
                                            
                                             "NVL(ddf.maxbytes,0)/1024/1024/1024, " + //column 7
                                             "ddf.autoextensible " + // column 8
                                         "FROM sys.dba_data_files ddf, v$datafile vdf, " +
                                              "(SELECT file_id, SUM(bytes) bytes " +
                                              "FROM sys.dba_free_space GROUP BY file_id ) s, " +
                                              "(SELECT file_id, SUM(bytes) bytes " +
                                              "FROM sys.dba_undo_extents WHERE status = 'EXPIRED' " +
                                              "GROUP BY file_id) u " +
                                         "WHERE (ddf.file_id= vdf.file# " + "AND ddf.file_id = s.file_id(+) " + "AND ddf.file_id=u.file_id(+) " + 
                                               "AND ddf.file_name LIKE ?)";
 /**
  * Alternative SQL query string to get the attributes of each datafile, computing the
  * free space from sys.file$, sys.dba_lmt_free_space and sys.fet$.
  */
 public static final String df_1_sql_10gPriv = "SELECT /*+ all_rows use_concat */ " +
                                           "ddf.file_name, " +  // 1
                                           "ddf.tablespace_name, " + // 2
                                           "vdf.status, " +         // 3
                                           "NVL(ddf.bytes/1024/1024/1024, 0), " + // 4
                                          // column 5: Used Space
                                          //   --case1: reclaimable space is 0 for current data file
                                          //     then used space = ddf.bytes - free_space.bytes
                                          //   --case2: reclaimable space is non zero for current data file
                                          //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                           "DECODE(NVL(u.bytes/1024/1024/1024, 0), 0, " +     
                                           "NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                                           "NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0)), " +
                                           
                                          // column 6: Percent Used
                                          //   --case1: reclaimable space is 0 for current data file
                                          //     then used space = ddf.bytes - free_space.bytes
                                          //   --case2: reclaimable space is non zero for current data file
                                          //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                            "DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0, " +    
                                            "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), " + 
                                            "((ddf.bytes - NVL(s.bytes, 0) - u.bytes) / ddf.bytes * 100)), " +
                                           
                                            "NVL(ddf.maxbytes,0)/1024/1024/1024, " + //column 7
                                            "ddf.autoextensible " + // column 8
                                       "FROM sys.dba_data_files ddf, v$datafile vdf, " +
                                            "(SELECT file# file_id, NVL(SUM(e.blocks * ts.blocksize), 0) bytes " +
                                            "FROM  sys.file$ f, sys.dba_lmt_free_space e, sys.ts$ ts " +
                                            "WHERE ts.ts# = e.tablespace_id AND f.ts# = ts.ts# AND f.relfile# = e.file_id " +
                                            "GROUP BY file# " +
                                            "UNION ALL " +
                                            "SELECT file# file_id, NVL(SUM(e.length * ts.blocksize), 0) bytes " +
                                            "FROM sys.fet$ e, sys.ts$ ts WHERE ts.ts# = e.ts# " +
                                            "GROUP BY file#) s, " +
                                            "(SELECT file_id, SUM(bytes) bytes " +
                                            "FROM sys.dba_undo_extents WHERE status = 'EXPIRED' " +
                                            "GROUP BY file_id) u " +
                                       "WHERE (ddf.file_id= vdf.file# " + "AND ddf.file_id = s.file_id(+) " + "AND ddf.file_id=u.file_id(+) " + 
                                             "AND ddf.file_name LIKE ?)";
 
 /**
  * The SQL query string to get the attributes of each datafile.
  */
  public static final String df_1_sql_9i = "SELECT /*+ rule */ " +
                                               "ddf.file_name, " +  // 1
                                               "ddf.tablespace_name, " + // 2
                                               "vdf.status, " +         // 3
                                               "NVL(ddf.bytes/1024/1024/1024, 0), " + // 4
                                            // column 5: Used Space
                                            //   --case1: reclaimable space is 0 for current data file
                                            //     then used space = ddf.bytes - free_space.bytes
                                            //   --case2: reclaimable space is non zero for current data file
                                            //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                               "DECODE(NVL(u.bytes/1024/1024/1024, 0), 0, " +     
                                               "NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                                               "NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes)/1024/1024/1024, 0)), " +
                                            
                                            // column 6: Percent Used
                                            //   --case1: reclaimable space is 0 for current data file
                                            //     then used space = ddf.bytes - free_space.bytes
                                            //   --case2: reclaimable space is non zero for current data file
                                            //     then used space = ddf.bytes - free_space.bytes - undo_space.bytes
                                               "DECODE((NVL(u.bytes, 0) / ddf.bytes * 100), 0, " +    
                                               "NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), " + 
                                               "NVL((ddf.bytes - NVL(s.bytes, 0) - u.bytes) / ddf.bytes * 100, 0)), " +
                                            
                                               "NVL(ddf.maxbytes,0)/1024/1024/1024, " + //column 7
                                               "ddf.autoextensible " + // column 8
                                             "FROM sys.dba_data_files ddf, v$datafile vdf, " +
                                             "(SELECT file_id, SUM(bytes) bytes FROM sys.dba_free_space GROUP BY file_id) s, "+
                                             "(SELECT file_id, SUM(bytes) bytes FROM sys.dba_undo_extents WHERE status = 'EXPIRED' " +
                                             "GROUP BY file_id) u " +
                                              "WHERE (ddf.file_id= vdf.file# " + 
                                                             "AND ddf.file_id = s.file_id(+) " + 
                                                             "AND ddf.file_id=u.file_id(+) " + 
                                                             "AND ddf.file_name LIKE ?)";
 /**
  * The SQL query string to get the attributes of each datafile.
  */
 public static final String df_1_sql = new StringBuffer("SELECT /*+ rule */ " +
                                               "ddf.file_name, " +  // 1
                                               "ddf.tablespace_name, " + // 2
                                               "vdf.status, " +         // 3
                                               "NVL(ddf.bytes/1024/1024/1024, 0), " + // 4
                                               " NVL((ddf.bytes - NVL(s.bytes, 0))/1024/1024/1024, 0), " +
                                               " NVL((ddf.bytes - NVL(s.bytes, 0)) / ddf.bytes * 100, 0), " + 
                                               " NVL(ddf.maxbytes,0)/1024/1024/1024, " + //column 7
                                               "ddf.autoextensible " + // column 8
                                             " FROM sys.dba_data_files ddf, v$datafile vdf, " +
                                             " (SELECT file_id, SUM(bytes) bytes FROM sys.dba_free_space GROUP BY file_id) s ")
                                             .append(" WHERE (ddf.file_id= vdf.file# " + 
                                                             "AND ddf.file_id = s.file_id(+) " + 
                                                             "AND ddf.file_name LIKE ?)").toString();              
                                                             
 /**
  * The SQL query string to get the attributes of each tempfile.
  */
 public static final String df_2_sql_12_2 = new StringBuffer( "SELECT NVL(dtf.file_name, df.name), dtf.tablespace_name ," +
                                                 "dtf.status, NVL(dtf.bytes/1024/1024/1024, 0), " +
                                                 "NVL2(dtf.bytes, t.bytes_used/1024/1024/1024, 0), " +
                                                 "NVL2(dtf.bytes, t.bytes_used / dtf.bytes * 100, 0), " +	// as column#6
                                                 "(NVL(dtf.maxbytes,0)/1024/1024/1024), dtf.autoextensible " + // column 8
                                                 "FROM v$tempfile df, sys.dba_temp_files dtf, gv$temp_extent_pool t "+
                                                 " WHERE dtf.file_id = t.file_id(+) "+
                                                 " AND df.FILE# = dtf.file_id AND df.name LIKE ?").toString();
 
 
 /**
  * The SQL query string to get the attributes of each tempfile.
  */
  public static final String df_2_sql_11gR2 = new StringBuffer( "SELECT dtf.file_name, dtf.tablespace_name ," +
                                                   "dtf.status, NVL(dtf.bytes/1024/1024/1024, 0), " +
                                                   "NVL(t.bytes_used/1024/1024/1024, 0), " +
                                                   "NVL(t.bytes_used / dtf.bytes * 100, 0), " +	// as column#6
                                                   "(NVL(dtf.maxbytes,0)/1024/1024/1024), dtf.autoextensible " + // column 8
                                                    "FROM sys.dba_temp_files dtf, gv$temp_extent_pool t "+
                                                    " WHERE dtf.file_id = t.file_id(+) "+ // to get all tempfiles
                                                    "AND dtf.file_name LIKE ?").toString();
  /**
  * The SQL query string to get the attributes of each tempfile.
  */

 public static final String df_2_sql = new StringBuffer( "SELECT dtf.file_name, dtf.tablespace_name ," +
                                             "vtf.status, NVL(dtf.bytes/1024/1024/1024, 0), " +
                                             "NVL(t.bytes_used/1024/1024/1024, 0), " +
                                             "NVL(t.bytes_used / dtf.bytes * 100, 0), " +	// as column#6
                                             "(NVL(dtf.maxbytes,0)/1024/1024/1024), dtf.autoextensible " + // column 8
                                              "FROM sys.dba_temp_files dtf, v$tempfile vtf, gv$temp_extent_pool t "+
                                              " WHERE dtf.file_id = vtf.file# AND dtf.file_id = t.file_id(+) "+
                                              "AND dtf.file_name LIKE ?").toString();
 
  
 /**
  * The SQL query string to get the attributes of each datafile/tempfile.
  */
  public static final String DatafilesList = 
        "select c1,c2,c3,max(c4),max(c5),max(c6) from ( SELECT  v.name c1, t.name c2, v.status c3, TO_CHAR(NVL(v.bytes / 1024   / 1024, 0), '99999990.000') c4 , "+
        " TO_CHAR(NVL((v.bytes - NVL(s.bytes, 0)) /1024/1024, 0),'99999999.999') c5, TO_CHAR(NVL((v.bytes - NVL(s.bytes, 0)) / v.bytes * 100, 0), '990.00') c6 "+
        "FROM (SELECT file_id, SUM(bytes) bytes  FROM sys.dba_free_space  GROUP BY file_id) s ,"+
        "v$datafile v, sys.ts$ t WHERE ( (s.file_id  = v.file# ) and t.ts# = v.ts# ) UNION "+
        "   SELECT  v.name c1 , t.name c2, v.status c3, TO_CHAR(NVL(v.bytes / 1024 / 1024, 0), '99999990.000') c4,  TO_CHAR( 0,'99999999.999') c5, TO_CHAR( 0, '990.00') c6 From v$datafile v, sys.ts$ t where t.ts#=v.ts# UNION " +
        " SELECT d.file_name c1, d.tablespace_name c2, v.status c3, TO_CHAR(NVL(d.bytes / 1024 / 1024, 0), '99999990.000') c4, "+
        "TO_CHAR(NVL(t.bytes_cached/1024/1024, 0),'99999999.999') c5, TO_CHAR(NVL(t.bytes_cached / d.bytes * 100, 0), '990.00') c6 "+
        "FROM sys.dba_temp_files d, v$temp_extent_pool t, v$tempfile v WHERE t.file_id (+)= d.file_id AND (d.file_id = v.file#)  ) s where UPPER(c1) like UPPER(?) group by c1,c2,c3 ORDER BY 4 DESC";

  /**
   * The SQL query string to get the attributes of each dblink.
   */
 public static final String DbLinkList = "SELECT owner, db_link, username, host, to_char(created,'YYYY-MM-DD HH24:MI:SS') created FROM sys.dba_db_links WHERE owner LIKE ? AND db_link LIKE ?";
 /**
  * Container (CDB) form of DbLinkList. Container name is prepended as column 1, so every later
  * column is one position to the right of its DbLinkList position. For example, created is column
  * 6 here but column 5 in DbLinkList.
  */
 public static final String DbLinkList12CDB = new StringBuilder("SELECT  pdb.name,d.owner,d.db_link,d.username,d.host,")
                                         .append("TO_CHAR(d.created,'").append("YYYY-MM-DD HH24:MI:SS").append("') created ")
                                         .append("FROM sys.cdb_db_links d,v$containers pdb ")
                                         .append("WHERE d.owner LIKE ? AND d.db_link LIKE ? AND pdb.name like ? AND pdb.con_id = d.con_id ")
                                         .toString();
 
 
  /**
   * The SQL query string to test whether an object type is incomplete.
   */
 public static final String ObjectCompleteTest = "SELECT incomplete FROM sys.dba_types WHERE typecode='OBJECT' AND owner=? AND type_name=? ";
  /**
   * The SQL query string to get the attributes of each Dimensions.
   */
 public static final String DimensionsList = "SELECT owner, dimension_name, decode(invalid, 'Y', 'N', 'N', 'Y') FROM sys.dba_dimensions WHERE owner like ? AND dimension_name like ? ORDER BY 1,2";
 /**
  * Container form of DimensionsList, with container name as column 1 and the other columns shifted
  * right by one.
  */
 public static final String DimensionsList12CDB = new StringBuilder("SELECT  pdb.name,d.owner,d.dimension_name,DECODE(d.invalid, 'Y', 'N', 'N', 'Y') ")
                                                           .append("FROM    sys.cdb_dimensions d,v$containers pdb ")
                                                           .append("WHERE   d.owner LIKE ? AND d.dimension_name LIKE ?  AND pdb.name like ? AND pdb.con_id = d.con_id  ")
                                                           .append("ORDER BY 1,2,3")
                                                           .toString();
 
 
 /**
  * The SQL query string to get the attributes of each Mvews.
  */
 public static final String MViewList = "SELECT owner, name, master_owner, master, master_link, type,  " +
         "updatable, can_use_log, " +
         " to_char(last_refresh,'YYYY-MM-DD HH24:MI:SS') last_refresh from dba_snapshots WHERE owner LIKE ? AND name LIKE ?";
 /**
  * Container form of MViewList, reading cdb_snapshots joined to v$containers on con_id. Container
  * name is column 1, and last_refresh moves from column 9 to column 10.
  */
 public static final String MViewList12CDB = new StringBuilder("SELECT  pdb.name,c.owner,c.name,c.master_owner,c.master,c.master_link,c.type,c.updatable,c.can_use_log,")
                                     .append("to_char(c.last_refresh,'YYYY-MM-DD HH24:MI:SS') last_refresh ")
                                     .append("FROM    cdb_snapshots c,v$containers pdb ")
                                     .append("WHERE   c.owner LIKE ? AND c.name LIKE ? AND pdb.name like ? AND pdb.con_id = c.con_id  ")
                                     .toString();
 

  /**
   * The SQL query string to get the attributes of each Mview logs.
   */
 public static final String MViewLogList = "SELECT log_owner, log_table, master FROM dba_snapshot_logs WHERE log_owner LIKE ? and log_table LIKE ?";
 /**
  * Container form of MViewLogList, with container name as column 1 followed by log owner, log
  * table and master.
  */
 public static final String MViewLogList12CDB = new StringBuilder("SELECT pdb.name,d.log_owner,d.log_table,d.master ")
                                         .append("FROM cdb_snapshot_logs d,v$containers pdb ")
                                         .append("WHERE d.log_owner LIKE ? AND d.log_table LIKE ? AND pdb.name like ? AND pdb.con_id = d.con_id  ")
                                         .toString();


  /**
   * The SQL query string to get the attributes of each ref group.
   */
 public static final String RefGroupList = "SELECT rowner, rname, decode(broken, 'Y', 'YES', 'NO'), to_char(next_date,'YYYY-MM-DD HH24:MI:SS') next_date, interval FROM dba_refresh WHERE rowner LIKE ? and rname LIKE ?";
 /**
  * Container form of RefGroupList, with container name as column 1.
  */
 public static final String RefGroupList12CDB = new StringBuilder("SELECT  pdb.name,d.rowner,d.rname,DECODE(d.broken, 'Y', 'YES', 'NO'),")
                                                  .append("to_char(d.next_date,'YYYY-MM-DD HH24:MI:SS') next_date,d.interval ")
                                                  .append("FROM    cdb_refresh d, v$containers pdb ")
                                                  .append("WHERE   d.rowner LIKE ?  AND d.rname LIKE ?  AND pdb.name like ? AND pdb.con_id = d.con_id  ")
                                                  .toString();



 /**  
  * The SQL query string to get the analytic workspace info
  */
  
 public static final String AnalyticsList = "SELECT owner, table_name, 'Y' FROM all_tables WHERE owner like ? AND table_name like ? AND table_name like 'AW$%' ORDER BY 1,2";

 
 /**
  * The SQL query string to get the olap measure folder info
  */
 public static final String MeasfldrsList = "SELECT UNIQUE c.catalog_name, (SELECT catalog_name from olapsys.all$olap_catalogs WHERE catalog_id = c.parent_catalog_id), " +
      "(SELECT COUNT(*) FROM olapsys.all$olap_catalog_entity_uses WHERE catalog_id = c.catalog_id) " +
      "FROM olapsys.all$olap_catalogs c left outer join olapsys.all$olap_catalog_entity_uses ceu ON c.catalog_id = ceu.catalog_id " +
      "WHERE c.catalog_name LIKE ? ORDER BY 1,2,3";
  
 
 /**
   * The SQL query string to get the olap cube info
   */
  public static final String CubesList = "SELECT UNIQUE c.owner, c.cube_name, (SELECT COUNT(*) FROM olapsys.all$olap_cube_measures cm WHERE cm.cube_name = c.cube_name), " +
       "(SELECT COUNT(*) FROM olapsys.all$olap_cube_dim_uses cdu WHERE cdu.cube_name = c.cube_name), " +
       "DECODE(c.invalid, 'Y', 'N', 'N', 'Y') " +
       "FROM olapsys.all$olap_cube_dim_uses cdu, olapsys.all$olap_cubes c WHERE c.owner LIKE ? and c.cube_name LIKE ? and c.cube_name = cdu.cube_name ORDER BY 1,2";
  
  /**
   * The SQL query string to get the list of xml schemas attached to a user's schema
   * matching given owner name and schema name.
   */ 
   public static final String XMLSchemaListForNameAndOwner = "SELECT owner \"Owner\",  schema_url \"Namespace\", "
                                                             +"decode( local, 'NO', 'YES', 'NO') \"Public\" "
                                                             + " , decode( BINARY, 'YES', 'BINARY', "
                                                                +"decode( extract(schema,'/schema/element/@oraxdb:SQLType',' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"'), 'CLOB', 'CLOB', 'CLOB / OBJECT-RELATIONAL'))"
                                                              + "  \"StorageType\" "
                                                              + " FROM SYS.DBA_XML_SCHEMAS "
                                                              + "WHERE owner LIKE ? and schema_url LIKE ? ORDER BY 1, 2";
   
 /**
  * The SQL query string to get the list of xml schemas for a user's schema, matching
  * on given owner name and schema name, without the BINARY column, for 9i databases.
  */
  public static final String XMLSchemaListForNameAndOwner_9 = "SELECT owner \"Owner\",  schema_url \"Namespace\", "
                                                             +"decode( local, 'NO', 'YES', 'NO') \"Public\" "
                                                             + " , decode( extract(schema,'/schema/element/@oraxdb:SQLType',' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"'), 'CLOB', 'CLOB', 'CLOB / OBJECT-RELATIONAL') "
                                                              + " \"StorageType\" "
                                                              + " FROM SYS.DBA_XML_SCHEMAS "
                                                              + "WHERE owner LIKE ? and schema_url LIKE ? ORDER BY 1, 2";
   
  /**
  * The SQL query string to get the list of resources stored in, or a link to a container
  * for the root folder in Oracle XMLDB repository, under the given user schema.
  */
 public static final String XDBResForRootFolderAndNameAndOwner 
     = "SELECT " +
       "extract( res, '/Resource/Owner/text()' ).getStringVal(), " +
       "extract( res, '/Resource/DisplayName/text()' ).getStringVal(), " +
       "TO_CHAR( extractValue( res, '/Resource/CreationDate' ), 'YYYY-DD-MM HH24:MI:SS' ), " +
       "TO_CHAR( extractValue( res, '/Resource/ModificationDate' ), 'YYYY-DD-MM HH24:MI:SS' ), " +
       "decode ( extract ( res, '/Resource/@Container' ).getStringVal(), 'true', 'Container', 'Resource' ) " +
       "FROM resource_view " + 
       "WHERE " +
       "under_path( res, 1, '/' ) = 1 AND " +
       "extract( res, '/Resource/Owner/text()' ).getStringVal() like ? AND " +
       "extract( res, '/Resource/DisplayName/text()' ).getStringVal() like ? " + 
       "ORDER BY 1,2";
 
 
  /**
   * Binds: 1 = owner LIKE pattern, 2 = table name LIKE pattern. Results are sorted by owner, then
   * table name.
   */
  public static final String XMLTablesList = "SELECT owner, table_name, xmlschema, element_name, storage_type FROM SYS.DBA_XML_TABLES WHERE owner like ? AND table_name like ? ORDER BY 1, 2";
  /**
   * The second bind is matched against column_name, not table_name. Binds: 1 = owner pattern, 2 =
   * column name pattern. Results are sorted by owner, then table name.
   */
  public static final String XMLColumnsList = "SELECT owner, table_name, column_name, xmlschema, element_name, storage_type from SYS.DBA_XML_TAB_COLS WHERE owner like ? AND column_name like ? ORDER BY 1, 2";
  
  /**
   * Four columns: owner, view name, XML schema, element name. The first branch returns XMLTYPE
   * views whose object STATUS is not 1, with NULL schema and element. The second branch returns
   * the rows of SYS.DBA_XML_VIEWS.
   */
  public static final String XMLViewsList = "SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME " +
                                             "FROM ( " +
                                             "(SELECT OWNER, VIEW_NAME, NULL AS XMLSCHEMA, NULL AS ELEMENT_NAME " +
                                             "FROM SYS.DBA_VIEWS, SYS.OBJ$ " +
                                             "WHERE NAME=VIEW_NAME AND STATUS!=1 AND VIEW_TYPE='XMLTYPE') " +
                                             "UNION " +
                                             "(SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME FROM SYS.DBA_XML_VIEWS)" +
                                             ") WHERE OWNER LIKE ? " + "AND VIEW_NAME LIKE ? " + "ORDER BY 1,2" ;
  
  /**
   * Same result shape and bind order as XMLViewsList, but the view rows are joined to
   * SYS."_CURRENT_EDITION_OBJ" instead of SYS.OBJ$. The name is double-quoted because it starts
   * with an underscore, and a quoted name is also case-sensitive, so the quotes and upper case
   * must be kept exactly as written.
   */
  public static final String XMLViewsList112E = "SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME " +
                                                "FROM ( " +
                                                "(SELECT OWNER, VIEW_NAME, NULL AS XMLSCHEMA, NULL AS ELEMENT_NAME " +
                                                "FROM SYS.DBA_VIEWS, SYS.\"_CURRENT_EDITION_OBJ\" " +
                                                "WHERE NAME=VIEW_NAME AND STATUS!=1 AND VIEW_TYPE='XMLTYPE') " +
                                                "UNION " +
                                                "(SELECT OWNER, VIEW_NAME, XMLSCHEMA, ELEMENT_NAME FROM SYS.DBA_XML_VIEWS)" +
                                                ") WHERE OWNER LIKE ? " + "AND VIEW_NAME LIKE ? " + "ORDER BY 1,2" ;
  
  /**
   * The SQL query string to get the list of acls, as seen from the view resource_view.
   */
  public static final String XMLACLsList 
       = "SELECT extract( res, '/Resource/Owner/text()' ).getStringVal(), any_path, " +
       "TO_CHAR( extractValue( res, '/Resource/CreationDate' ), 'YYYY-MM-DD HH24:MI:SS' ), " +
       "TO_CHAR( extractValue( res, '/Resource/ModificationDate' ), 'YYYY-MM-DD HH24:MI:SS' ) " +
       "FROM resource_view " +
       "WHERE " +
       "extract( res, '/Resource/Owner/text()' ).getStringVal() like ? AND " +
       "any_path LIKE ? AND " +
       "any_path LIKE ('%/acls%' ) ORDER BY 1, 2";
        
}
