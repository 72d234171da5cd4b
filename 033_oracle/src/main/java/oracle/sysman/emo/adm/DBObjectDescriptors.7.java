package oracle.sysman.emo.adm;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.storage.datafile.DatafileMCWInfo;
import oracle.sysman.emo.adm.storage.tablespace.TablespaceMCWInfo;

/**
 * Holds the CDB search descriptors and sets their SQL and zero-based result column positions. The
 * positions must match the select lists, so changing a query's column order needs the matching
 * index setters changed too.
 */
public  class DBObjectDescriptors
  
{
  

  // Instances of DBObjectDescptors for CDBs
  public static DBObjectDescriptor  s_cdb_tmptbsgrpDesc;
  /**
   * Each field stays null until assigned. Until then the setup methods leave it unconfigured:
   * setDBObjectDescptr skips a null descriptor, and the datafile method's null dereference is
   * caught.
   */
  public static DBObjectDescriptor  s_cdb_datafileDesc;
  public static DBObjectDescriptor  s_cdb_databaseLinkDesc;
  public static DBObjectDescriptor  s_cdb_dimensionDesc;
  public static DBObjectDescriptor  s_cdb_mViewDesc;
  public static DBObjectDescriptor  s_cdb_mViewLogDesc;
  public static DBObjectDescriptor  s_cdb_refGroupDesc;

  // This is the search SQL and indexes of index fields for tablespace objects,
  // chosen by container type and database version
  private static  void setSearchTablespacesSql(EMConnection conn,
                                         boolean isCDB, DBObjectDescriptor  desc)
  {    
    // With a null connection nothing is set. Any exception inside, including one from a null desc
    // or a descriptor without MCW info, is discarded. The descriptor then keeps whatever was set
    // before the failure.
    if(conn != null)
    {
      try
      {
        DBObjectsMCWInfo mcw       = desc.getMCWInfo();
        
        // The checks run from newest to oldest because isVersionEqualOrHigher("9.0.0") also holds
        // for 10 and later. A container database takes the CDB query whatever its version.
        if(isCDB)
        {
          // Makes column 1, the tablespace name, the name column. The non-CDB branches below set
          // only the SQL, not the name or number indexes.
          setDBObjectDescptr(Boolean.FALSE,Boolean.FALSE, desc);
          // Positions count from 0 in the CDB select list: 0 container name, 1 tablespace name, 2
          // used-percent text, 3 computed used percent, 4 autoext flag, 5 to 7 size, used and free
          // in GB, 8 status. Column 4 is left out because it holds YES or NO, not a number.
          int[] sqlNumberFieldIndexes = { 2, 3, 5, 6, 7 };
          mcw.setSqlNumberIndexes(sqlNumberFieldIndexes);
          // Four bind values are expected in this order: the container name pattern inside the pdb
          // block, then the tablespace name pattern once for each of the three UNION ALL parts.
          // The parts split tablespaces into permanent ones (neither UNDO nor locally managed
          // temporary), locally managed temporary ones sized from temp files, and UNDO ones. For
          // the last two, used space is used_space blocks times block size, e.g. 1000 blocks of
          // 8192 bytes is 8,192,000 bytes.
          mcw.setSQL(
           "WITH df AS (" +
           "  SELECT   con_id, tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext" +
           "  FROM     cdb_data_files" +
           "  GROUP BY con_id, tablespace_name)," +
           " um AS (" +
           "    SELECT  con_id, tablespace_name, used_space ub, used_percent " +
           "    FROM    cdb_tablespace_usage_metrics)," +
           " pdb AS (SELECT con_id, name " +
           "         FROM   v$containers " +
           "         WHERE  name like ?) " +
           
           "SELECT /*+ all_rows use_concat */ p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00')," +
           "       NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), a.autoext, NVL(a.bytes, 0)/1024/1024/1024, " +
           "       NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024,  NVL(f.bytes, 0)/1024/1024/1024, d.status, a.cnt, " +
           "       d.contents, d.extent_management, d.segment_space_management" +
           "  FROM   cdb_tablespaces d, df a, um u, pdb p," +
           "         (SELECT  CON_ID, tablespace_name, " +
           "                  SUM(bytes) bytes " +
           "          FROM     cdb_free_space " +
           "          GROUP BY CON_ID,tablespace_name ) f " +
           "  WHERE  d.tablespace_name = a.tablespace_name(+)" +
           "  AND    d.tablespace_name = f.tablespace_name(+)" +
           "  AND    d.tablespace_name = u.tablespace_name(+) " +
           "  AND    NOT d.contents    = 'UNDO' " +
           "  AND    NOT    " +
           "         (          d.extent_management = 'LOCAL' " +
           "            AND     d.contents          = 'TEMPORARY' ) " +
           "  AND    d.tablespace_name LIKE ? "  +
           "  AND    p.con_id = d.con_id " +
           "  AND    p.con_id = u.con_id(+) " +
           "  AND    p.con_id = a.con_id(+) " +
           "  AND    p.con_id = f.con_id(+) " +
          "UNION ALL " +
          "SELECT p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), " +
          "       NVL((u.ub*d.block_size) / tf.bytes * 100, 0),  tf.autoext, " +
          "       NVL(tf.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, " +
          "       (NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, " +
          "       d.status, tf.cnt,  d.contents, d.extent_management, d.segment_space_management" +
          "  FROM     cdb_tablespaces d, um u, pdb p, " +
          "           (SELECT con_id, tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext" +  
          "            FROM     cdb_temp_files " +
          "            GROUP BY con_id, tablespace_name) tf" +
          "  WHERE    d.tablespace_name = tf.tablespace_name(+) " +
          "  AND      d.tablespace_name = u.tablespace_name(+) " +
          "  AND      d.extent_management = 'LOCAL' " + 
          "  AND      d.contents = 'TEMPORARY' " + 
          "  AND      d.tablespace_name LIKE ? " +
          "  AND      p.con_id = d.con_id " +
          "  AND      p.con_id = u.con_id(+) " +
          "  AND      p.con_id = tf.con_id(+) " +
          "UNION ALL " +
          "SELECT   p.name, d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / a.bytes * 100, 0), a.autoext, " +
          "         NVL(a.bytes, 0)/1024/1024/1024, NVL(u.ub*d.block_size, 0)/1024/1024/1024, (NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, " +
          "         d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management" +
          "  FROM     cdb_tablespaces   d, df a, um u , pdb p" +
          "  WHERE    d.tablespace_name = a.tablespace_name(+)" +
          "  AND      d.tablespace_name = u.tablespace_name(+) " +
          "  AND      d.contents        = 'UNDO' " +
          "  AND      d.tablespace_name LIKE ? " +
          "  AND      p.con_id = d.con_id " +
          "  AND      p.con_id = u.con_id(+) " +
          "  AND      p.con_id = a.con_id(+) "
          );
          // Status 8, used percent 3 and metric used percent 2 point into the same zero-based
          // layout as the number indexes above. Reordering the select list means updating all of
          // them together.
          if(mcw instanceof TablespaceMCWInfo)
          {
             ((TablespaceMCWInfo)mcw).setStatusCol(8);
             ((TablespaceMCWInfo)mcw).setUsedPctCol(3);
             ((TablespaceMCWInfo)mcw).setAvailUsedPctCol(2);
          }
        }
        else if (conn.isVersionEqualOrHigher("10.0"))
        {
          // Without either privilege, free space comes from dba_free_space. With one of them, the
          // other branch reads sys.ts$ and the locally and dictionary managed free-space views
          // instead. Both branches return the same columns in the same order.
          if(!conn.hasAdditionalDbappsPrivs() && !conn.hasOEMMonitorRole())
          {
             // Three tablespace name binds, one per UNION ALL part. For permanent tablespaces used
             // percent is allocated minus free over allocated: 10 GB allocated with 2.5 GB free
             // gives 7.5 GB used and 75. The autoext column is YES when any file can autoextend:
             // three files with one autoextensible sum to 1 and give YES. ORDER BY 5 counts from
             // 1, as SQL does, and sorts by total size in GB, largest first.
             mcw.setSQL(
              "SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), nvl((a.bytes - nvl(f.bytes, 0)) / a.bytes * 100, 0), a.autoext, " +
                     "nvl(a.bytes, 0) / 1024 / 1024 / 1024, nvl(a.bytes - nvl(f.bytes, 0), 0) / 1024 / 1024 / 1024, nvl(f.bytes, 0) / 1024 / 1024 / 1024, " +
              	    "d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management " +
              "FROM dba_tablespaces d, " +
             	   "(SELECT " +
             		    "tablespace_name, " +
             		    "SUM(bytes) bytes, " +
             		    "COUNT(*) cnt, " +
             		    "DECODE(SUM(DECODE(autoextensible, 'NO', 0, 1)), 0, 'NO', 'YES') autoext " +
             	    "FROM dba_data_files " +
             	    "GROUP BY tablespace_name " +
             	  ") a, " +
             	  "(SELECT tablespace_name, used_space ub, used_percent " +
             	    "FROM dba_tablespace_usage_metrics " +
             	  ") u, " +
             	  "(SELECT tablespace_name, SUM(bytes) bytes " +
             	     "FROM dba_free_space " +
             	     "GROUP BY tablespace_name " +
             	  ") f " +
              "WHERE d.tablespace_name = a.tablespace_name (+) " +
             	 "AND d.tablespace_name = f.tablespace_name (+) " +
             	 "AND d.tablespace_name = u.tablespace_name (+) " +
             	 "AND NOT d.contents = 'UNDO' " +
             	 "AND NOT ( " +
             	     "d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' ) " +
             		 "AND d.tablespace_name LIKE ? " +
             "UNION ALL " +
              "SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), nvl((u.ub * d.block_size) / tf.bytes * 100, 0), tf.autoext, " +
             	"nvl(tf.bytes, 0) / 1024 / 1024 / 1024, nvl(u.ub * d.block_size, 0) / 1024 / 1024 / 1024, " +
             	"( nvl(tf.bytes, 0) - nvl(u.ub * d.block_size, 0) ) / 1024 / 1024 / 1024, d.status, tf.cnt, d.contents, d.extent_management, d.segment_space_management " +
              "FROM dba_tablespaces d, " +
             		  "(SELECT tablespace_name, used_space ub, used_percent " +
             			 "FROM dba_tablespace_usage_metrics " +
             		  ") u, " +
             		  "(SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible, 'NO', 0, 1)), 0, 'NO', 'YES') autoext " +
             			  "FROM dba_temp_files " +
             			  "GROUP BY tablespace_name " +
             		  ") tf " +
              "WHERE  d.tablespace_name = tf.tablespace_name (+) " +
             	"AND d.tablespace_name = u.tablespace_name (+) " +
             	"AND d.extent_management = 'LOCAL' " + 
             	"AND d.contents = 'TEMPORARY' " + 
             	"AND d.tablespace_name LIKE ? " +
             "UNION ALL " +
              "SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), nvl((u.ub * d.block_size) / a.bytes * 100, 0), a.autoext, " +
             	"nvl(a.bytes, 0) / 1024 / 1024 / 1024, nvl(u.ub * d.block_size, 0) / 1024 / 1024 / 1024, " +
             	"( nvl(a.bytes, 0) - nvl(u.ub * d.block_size, 0) ) / 1024 / 1024 / 1024, d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management " +
              "FROM dba_tablespaces   d, " +
             	   "(SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible, 'NO', 0, 1)), 0, 'NO', 'YES') autoext " +  
             		  "FROM dba_data_files " +
             		  "GROUP BY tablespace_name " +
             	   ") a, " +
             	   "(SELECT tablespace_name, used_space ub, used_percent " +
             		  "FROM dba_tablespace_usage_metrics " +
             	   ") u " +
              "WHERE d.tablespace_name = a.tablespace_name (+) " +
             		"AND d.tablespace_name = u.tablespace_name (+) " +
             		"AND d.contents = 'UNDO' " +
             		"AND d.tablespace_name LIKE ? " +
             "ORDER BY 5 DESC"
            );
          }
          else
          {
             // Free space here is blocks times the tablespace block size, summed per tablespace
             // from dba_lmt_free_space and dba_dmt_free_space and joined on relative file number.
             // There are three tablespace name binds, and ORDER BY 5 again sorts by total GB,
             // largest first.
             mcw.setSQL(
                "WITH df AS (" +
             		        "SELECT   tablespace_name, " +
             		                 "SUM(bytes) bytes, " +
             		                 "COUNT(*) cnt, " +
             		                 "DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
                      "FROM     dba_data_files " +
                      "GROUP BY tablespace_name" +
                    "), " +
                    "um AS (" +
                     "SELECT tablespace_name, used_space ub, used_percent " +
                      "FROM dba_tablespace_usage_metrics" +
                    ") " +
                      "SELECT d.tablespace_name, " +
             		           "TO_CHAR(u.used_percent, '99999990.00'), " +
             		           "NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0), " +
             		           "a.autoext, " +
             		           "NVL(a.bytes, 0)/1024/1024/1024, " +
             		           "NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024,  " +
             		           "NVL(f.bytes, 0)/1024/1024/1024, " +
             		           "d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management " +   
                      "FROM   dba_tablespaces d, " +
                      "df a, " +
                      "um u, " +
                                   "(SELECT ts.name tablespace_name, " +
                                           "NVL(SUM(e.blocks * ts.blocksize), 0) bytes " +
                                    "FROM     dba_lmt_free_space e, " +
                                              "sys.ts$ ts, " +
                                              "dba_data_files df "+
                                   "WHERE ts.name = df.tablespace_name " +
                                   "AND ts.ts# = e.tablespace_id " +
                                   "AND e.file_id = df.relative_fno " +
                                   "GROUP BY ts.name " +
                                   "UNION ALL " +
                                   "SELECT ts.name tablespace_name, "+
                                          "NVL(SUM(fs.blocks * ts.blocksize), 0) bytes " +
                                   "FROM     dba_dmt_free_space fs, sys.ts$ ts, dba_data_files df " +
                                   "WHERE ts.name = df.tablespace_name " +
                                   "AND ts.ts# = fs.tablespace_id " +
                                   "AND fs.file_id = df.relative_fno " +
                                   "GROUP BY ts.name " +
                                  ") f " +
                      "WHERE    d.tablespace_name = a.tablespace_name(+) "+
                      "AND d.tablespace_name = f.tablespace_name(+) " +
                      "AND d.tablespace_name = u.tablespace_name(+) " +
                      "AND NOT    d.contents    = 'UNDO' " +
                      "AND NOT    " +
                                  "(d.extent_management = 'LOCAL' " +
                                  "AND d.contents          = 'TEMPORARY' ) " +
                                  "AND d.tablespace_name LIKE ? " +
                      "UNION ALL " +
                      "SELECT d.tablespace_name, " +
                             "TO_CHAR(u.used_percent, '99999990.00'), " +
                             "NVL((u.ub*d.block_size) / tf.bytes * 100, 0), " +
                             "tf.autoext, " +
                             "NVL(tf.bytes, 0)/1024/1024/1024, " +
                             "NVL(u.ub*d.block_size, 0)/1024/1024/1024, " +
                             "(NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, " + 
                             "d.status, tf.cnt,  d.contents, d.extent_management, d.segment_space_management " +  
                      "FROM     dba_tablespaces d, " +
                                "um u, " +
                                "(SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
                                 "FROM dba_temp_files GROUP BY tablespace_name" +
                                ") tf " +
                      "WHERE    d.tablespace_name = tf.tablespace_name(+) " +
                      "AND d.tablespace_name = u.tablespace_name(+) " +
                      "AND d.extent_management = 'LOCAL' " + 
                      "AND d.contents = 'TEMPORARY' " + 
                      "AND d.tablespace_name LIKE ? " +
                      "UNION ALL " +
                      "SELECT   d.tablespace_name, " +
                                "TO_CHAR(u.used_percent, '99999990.00'), NVL((u.ub*d.block_size) / a.bytes * 100, 0), " +
                                "a.autoext, " +
                                "NVL(a.bytes, 0)/1024/1024/1024, " +
                                "NVL(u.ub*d.block_size, 0)/1024/1024/1024, " +
                                "(NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, " +
                                "d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management " +
                       "FROM     dba_tablespaces d, df a, um u " +
                       "WHERE    d.tablespace_name = a.tablespace_name(+) " +
                       "AND d.tablespace_name = u.tablespace_name(+) " +
                       "AND d.contents = 'UNDO' " +
                       "AND d.tablespace_name LIKE ? " +
                       "ORDER BY 5 DESC"     
                 );                           
          }
        }
        else if (conn.isVersionEqualOrHigher("9.0.0"))
        {
          // The 9i layout differs from the 10g one: there is no used_percent text. Its columns are
          // name, size, used, used percent, autoext, free, status, count, contents, extent
          // management and segment space management. Temporary used space comes from
          // gv$sort_segment summed over all instances. Undo used space counts only ACTIVE and
          // UNEXPIRED extents. ORDER BY 2 is total size, largest first, and three binds are
          // expected.
          mcw.setSQL("WITH df AS " +
            "(SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext" +
            " FROM dba_data_files GROUP BY tablespace_name),"
            
            +" tf AS"
            
            +" ( SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext"
             
            + "  FROM dba_temp_files GROUP BY tablespace_name) "
             
            
            + "SELECT  " + "d.tablespace_name," + " NVL(a.bytes/1024/1024/1024, 0),"
             
            + " NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024,"
             
            + " NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0),"
             
            + " a.autoext," + " NVL(f.bytes, 0)/1024/1024/1024,"
             
            + " d.status, a.cnt, d.contents, d.extent_management, d.segment_space_management "
             
            + "FROM   dba_tablespaces d, "
            + "df a, " + "(SELECT  tablespace_name,"
             
            + "         SUM(bytes) bytes" + " FROM     dba_free_space"
            + " GROUP BY tablespace_name ) f"
             
            + " WHERE  d.tablespace_name = a.tablespace_name(+)"
             
            + " AND d.tablespace_name = f.tablespace_name(+)"
            + " AND NOT d.contents    = 'UNDO' " + "AND NOT    (          d.extent_management = 'LOCAL'" +
            "     AND d.contents          = 'TEMPORARY' )" +
            " AND d.tablespace_name LIKE ? " 
+ "UNION ALL" +
" SELECT d.tablespace_name," +
" NVL(a.bytes/1024/1024/1024, 0)," +
" NVL(t.ub*d.block_size, 0)/1024/1024/1024," +
" NVL((t.ub*d.block_size) / a.bytes * 100, 0)," +
" a.autoext," +
" (NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024)," +
" d.status," +
" a.cnt, d.contents, d.extent_management, d.segment_space_management " +
"FROM   dba_tablespaces d," +
"       tf a," + " (SELECT  ss.tablespace_name ," +
"          sum(ss.used_blocks) ub" +
" FROM     gv$sort_segment ss" +
" GROUP BY ss.tablespace_name ) t" +
" WHERE  d.tablespace_name   = a.tablespace_name(+)" +
" AND d.tablespace_name   = t.tablespace_name(+)" +
" AND d.extent_management = 'LOCAL' " +
"AND d.contents          = 'TEMPORARY' " + "and d.tablespace_name LIKE ? "
        +" UNION ALL" +
        " SELECT   d.tablespace_name," +
        " NVL(a.bytes/1024/1024/1024, 0)," +
        " NVL(u.bytes, 0)/1024/1024/1024," +
        " NVL(u.bytes / a.bytes * 100, 0)," +
        " a.autoext," +
        " NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024," +
        " d.status," +
        " a.cnt," +
        " d.contents," +
        " d.extent_management, d.segment_space_management " +
       "FROM     dba_tablespaces d, df a, " +
       " (SELECT  tablespace_name," + " SUM(bytes) bytes " +
       "FROM     dba_undo_extents where   status in ('ACTIVE','UNEXPIRED') " +
       "GROUP BY tablespace_name ) u" +
       " WHERE    d.tablespace_name = a.tablespace_name(+)" +
       " AND d.tablespace_name = u.tablespace_name(+)" +
       " AND d.contents        = 'UNDO' " +
       " AND d.tablespace_name LIKE ? " +
       "ORDER BY 2 DESC");
              }


      else
      {
       // The oldest layout has nine columns with no autoext or segment space management, and no
       // UNDO part, so only two binds are expected. Temporary used bytes are sort segment used
       // blocks times block size.
       mcw.setSQL(
        "SELECT  d.tablespace_name," +
        " NVL(a.bytes/1024/1024/1024, 0)," +
        " NVL(a.bytes - NVL(f.bytes, 0), 0)/1024/1024/1024," +
        " NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0)," +
        " NVL(f.bytes, 0)/1024/1024/1024," +
        " d.status," +
        " a.count," +
        " d.contents," +
        " d.extent_management FROM sys.dba_tablespaces d," +
        " (select tablespace_name, sum(bytes) bytes, count(file_id) count from dba_data_files group by tablespace_name) a," +
        " (select tablespace_name, sum(bytes) bytes from dba_free_space group by tablespace_name) f WHERE d.tablespace_name = a.tablespace_name(+) " +
        "AND d.tablespace_name = f.tablespace_name(+) AND NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') and d.tablespace_name like ? " +
        "UNION ALL" +
        " SELECT  d.tablespace_name," +
        " NVL(a.bytes/1024/1024/1024, 0)," +
        " NVL(t.bytes, 0)/1024/1024/1024," +
        " NVL(t.bytes / a.bytes * 100, 0)," +
        " NVL(a.bytes ,0)/1024/1024/1024 - NVL(t.bytes, 0)/1024/1024/1024," +
        " d.status," +
        " a.count," +
        " d.contents," +
        " d.extent_management FROM sys.dba_tablespaces d, (select tablespace_name, sum(bytes) bytes, count(file_id) count from dba_temp_files group by tablespace_name) a," +
        " (SELECT ss.tablespace_name , SUM((ss.used_blocks*ts.block_size)) bytes FROM gv$sort_segment ss, dba_tablespaces ts WHERE ss.tablespace_name = ts.tablespace_name GROUP BY ss.tablespace_name) t WHERE d.tablespace_name = a.tablespace_name(+) " +
        "AND d.tablespace_name = t.tablespace_name(+) AND d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY' and d.tablespace_name like ? "      +
        "ORDER BY 2 DESC"  );
     }
    }
    catch (Exception e)
    {
    }
   }
}   
  // Sets the indexes of the identifier fields for temp tablespace group objects
  private static void setSearchTmptbsgrpSql(EMConnection conn)
  {
    // The connection is only checked for null here and not otherwise used. A null descriptor field
    // is skipped by setDBObjectDescptr.
    if(conn != null)
    {
      try
      {
        // Temp tablespace groups take the non-schema layout, so only column 1 is set, as the name.
        setDBObjectDescptr(Boolean.FALSE,Boolean.FALSE, s_cdb_tmptbsgrpDesc);
      }
      catch(Exception e)
      { 
      }
    }
  }

 

  // Sets the indexes of the identifier fields for materialized view objects
  private static void setSearchMViewSql(EMConnection conn)
  {
    if(conn != null)
    {
      try
      {
        // Materialized views, and likewise the logs, refresh groups, dimensions and database links
        // below, use the schema layout: owner in column 1, name in column 2.
        setDBObjectDescptr(Boolean.TRUE,Boolean.FALSE, s_cdb_mViewDesc);
      }
      catch(Exception e)
      { 
      }
    }

  }

  // Sets the indexes of the identifier fields for materialized view log objects
  private static  void setSearchMViewLogSql(EMConnection conn)
  {
    if(conn != null)
    {
      try
      {
        setDBObjectDescptr(Boolean.TRUE,Boolean.FALSE, s_cdb_mViewLogDesc);
      }
      catch(Exception e)
      { 
      }
     }  

  }

  // Sets the indexes of the identifier fields for refresh group objects
  private static void setSearchRefGroupSql(EMConnection conn)
  {
    if(conn != null)
    {
      try
      {
        setDBObjectDescptr(Boolean.TRUE,Boolean.FALSE, s_cdb_refGroupDesc);
      }
      catch(Exception e)
      { 
      }
    }
  }

  // Sets the indexes of the identifier fields for dimension objects
  private static void setSearchDimensionsSql(EMConnection conn)
  {
    if(conn != null)
    {
      try
      {
        setDBObjectDescptr(Boolean.TRUE,Boolean.FALSE,s_cdb_dimensionDesc);
      }
    catch (Exception e)
    { 
    }
  } 
  }
  // Sets the identifier and number column indexes for datafile objects
  private static void setSearchDatafilesSql(EMConnection conn)
  {
    if(conn != null)
    {
      try
      {
        DBObjectsMCWInfo mcw          = s_cdb_datafileDesc.getMCWInfo();
        setDBObjectDescptr(Boolean.FALSE,Boolean.FALSE,s_cdb_datafileDesc);
        // Number indexes are 4 to 7, and used-percent column 6 is one of them. A null
        // s_cdb_datafileDesc throws at getMCWInfo above, and the catch discards it with nothing
        // set.
        int[] sqlNumberFieldIndexes     = {4,5,6,7};
        mcw.setSqlNumberIndexes(sqlNumberFieldIndexes);
        if (mcw instanceof DatafileMCWInfo)
        {
            ((DatafileMCWInfo)mcw).setUsedPctCol(6);
        }
      }
      catch (Exception e)
      { 
      }
    }
  }


  // Sets the indexes of the identifier fields for database link objects
  private static void setSearchDatabaseLinkSql(EMConnection conn)
  {
    if(conn != null)
    {
      try
      {
        setDBObjectDescptr(Boolean.TRUE,Boolean.FALSE, s_cdb_databaseLinkDesc);
      }
    catch (Exception e)
    { 
    }
  }
  }
  // This sets the identifier fields which occupy name and schema columns
    private static void setDBObjectDescptr(boolean bIsSchema,boolean bIsIndex,
                                           DBObjectDescriptor descptr)
    {
      // Does nothing when descptr or its MCW info is null. When bIsSchema is true, bIsIndex is not
      // looked at.
      if(descptr != null)
      {
        //  get the MCW info from the descriptor
        DBObjectsMCWInfo mcwInfo   = descptr.getMCWInfo();
      
        if(mcwInfo != null)
        {
          // Schema-owned objects: column 1 holds the owner and column 2 the name.
          if(bIsSchema)
          {
            descptr.setNameColumnIndex(2);
            descptr.setSchemaColumnIndex(1);
          }
          else
          {
            // The cast throws ClassCastException unless descptr is an IndexDescriptor; every call
            // in this class passes false here. Index layout: 1 table name, 2 table owner, 4 index
            // owner, 5 index name, 6 table type.
            if(bIsIndex)
            {
              IndexDescriptor indexDesc = (IndexDescriptor)descptr;
              indexDesc.setNameColumnIndex(5);
              indexDesc.setSchemaColumnIndex(4);
              indexDesc.setM_tableNameIndex(1);
              indexDesc.setM_tableOwnerIndex(2);
              indexDesc.setM_tableTypeIndex(6);
          
              mcwInfo.setIndexOwnerCol(4);
            }
            else
            {
              // Only the name column is set; the schema column index keeps whatever value the
              // descriptor already had.
              descptr.setNameColumnIndex(1);
            }
          }
        }
      }
    }
}
