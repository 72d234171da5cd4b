/*
 * Holds, as package-level static strings, the SQL and PL/SQL text the free space checker runs
 * against the target database's dictionary: the tablespace list, quotas, attributes, file sizes,
 * free space, segment sizes, and segment lookups for index-organized tables and LOBs. Most queries
 * take positional ? parameters that the caller binds in order. Most sizes are divided by 1024 in
 * SQL, so results come back in kilobytes. The quota query is built by a method because the user
 * table's name is spliced into its FROM clause.
 */
package oracle.sysman.emo.cmu;

/**
 * All the SQLs used by the free space checker
 *
 */
public class CMFPSQLList
{
   /**
    * Returns one row holding 'TRUE' when the bound grantee has the UNLIMITED TABLESPACE system
    * privilege and no row otherwise, so a caller only needs to test whether a row exists.
    */
   static String m_unlimitedTbspSql ="SELECT 'TRUE' "  
                                   + "FROM sys.dba_sys_privs "
                                   + "WHERE grantee = ? and privilege='UNLIMITED TABLESPACE'";

   /**
    * Takes no parameters and lists the names of the tablespaces in sys.ts$ whose contents$ is not
    * 1.
    */
   static String m_tbspSql = "SELECT ts.name "
                            +"FROM sys.ts$ ts "
                            +"where contents$ != 1";
               
   /**
    * usrDlr is concatenated in as the user table name, and the user name is the only bound
    * parameter. Each row gives the tablespace name, used quota and maximum quota in KB; for
    * example, 100 blocks of 8192 bytes gives 800. A maxblocks of -1 passes through decode
    * unchanged instead of being scaled. Rows with zero maxblocks, online$ 3 or contents$ 1 are
    * left out.
    */
   static String getTbspQuotaSql(String usrDlr)
   {
      return "SELECT ts.name, "
               +" (q.blocks * ts.blocksize)/1024,"
               +" decode(q.maxblocks, -1, -1, (q.maxblocks * ts.blocksize)/1024) "
               +"FROM sys.tsq$ q, sys.ts$ ts, "+usrDlr+" u, sys.ts$ rts "
               +"WHERE u.name = ? "
               +" AND q.user# = u.user#"
               +" AND q.maxblocks != 0"
               +" AND q.ts# = rts.ts#"
               +" AND q.ts# = ts.ts#"
               +" AND ts.online$ != 3"
               +" AND ts.contents$ != 1";
   }

   /**
    * CMFPSpaceUsage.init reads these columns by index 1 to 11, so their order must not change.
    * Status, contents and extent management are decoded to the codes of the TBSP_ constants there,
    * with -1 for any other value. Used when the client reports 9.0 or later.
    */
   static String m_tbspAttrSql90 = "SELECT block_size/1024, "
                    + "initial_extent/1024, "
                    + "next_extent/1024, "
                    + "pct_increase, "
                    + "min_extents, "
                    + "max_extents, "
                    + "min_extlen/1024, " 
                       + "decode(status, 'ONLINE', 1, 'OFFLINE', 2, 'READ ONLY', 3, -1), "
               + "decode(contents, 'PERMANENT', 1, 'TEMPORARY', 2, 'UNDO', 3, -1),  "
               + "decode(extent_management, 'DICTIONARY', 1, 'LOCAL', 2, -1), "
               + "allocation_type "
               + "FROM sys.dba_tablespaces "
               + "WHERE tablespace_name = ?";

   // Note: -1 stands for an invalid block size.   
   static String m_tbspAttrSql = "SELECT -1, "
                    + "initial_extent/1024, "
                    + "next_extent/1024, "
                    + "pct_increase, "
                    + "min_extents, "
                    + "max_extents, "
                    + "min_extlen/1024, " 
                       + "decode(status, 'ONLINE', 1, 'OFFLINE', 2, 'READ ONLY', 3, -1), "
               + "decode(contents, 'PERMANENT', 1, 'TEMPORARY', 2, 'UNDO', 3, -1),  "
               + "decode(extent_management, 'DICTIONARY', 1, 'LOCAL', 2, -1), "
               + "allocation_type "
               + "FROM sys.dba_tablespaces "
               + "WHERE tablespace_name = ?";
                    
   /**
    * Sums the tablespace's free extents in KB; with no GROUP BY, the sum over no rows still yields
    * one row, holding NULL.
    */
   static String m_tbspFreeSpaceSql = "SELECT sum(bytes/1024) "
                    + "FROM sys.dba_free_space "
                    + "WHERE tablespace_name = ?";

   /**
    * Returns one row per data file: current size in KB, maximum size in KB, and 1 if
    * autoextensible, else 0. init adds these up across the rows.
    */
   static String m_dfSpaceSql = "SELECT bytes/1024, "
                    + "maxbytes/1024, "
                    + "decode(autoextensible, 'YES', 1, 0) " 
                    + "FROM sys.dba_data_files "
                    + "WHERE tablespace_name = ?";

   /**
    * Temporary-tablespace counterpart of m_tbspFreeSpaceSql; because of the GROUP BY it returns no
    * row at all when nothing matches, rather than a NULL row.
    */
   static String m_tempTbspFreeSpaceSql = "SELECT SUM(bytes_free/1024) "
                    + "FROM v$temp_space_header "
                    + "WHERE tablespace_name = ? "
                    + "group by tablespace_name";

   /**
    * Temp-file counterpart of m_dfSpaceSql with the same three columns, so init reads either
    * result with the same loop.
    */
   static String m_tempDfSpaceSql = "SELECT bytes/1024, "
                    + "maxbytes/1024, "
                    + "decode(autoextensible, 'YES', 1, 0) " 
                    + "FROM sys.dba_temp_files "
                    + "WHERE tablespace_name = ?";

   /**
    * Database block size in KB; before 9.0, init uses it in place of the -1 that m_tbspAttrSql
    * puts in the block size column.
    */
   static String m_dbBlockSize = "SELECT value/1024 "
                    + "FROM v$parameter "
                    + "WHERE name='db_block_size'";

   /**
    * Unlike most queries here, returns the segment size in bytes, not KB.
    */
   static String m_segmentSize = "SELECT bytes "
            + "FROM sys.dba_segments "
            + "WHERE owner = ? and segment_name = ? and segment_type = ?";

   /**
    * Anonymous PL/SQL block that calls dbms_space.unused_space with ten positional binds; the
    * partitioned form below adds an eleventh bind.
    */
   static String m_DBMSSpaceForNonPart = "BEGIN dbms_space.unused_space(:1,:2,:3,"
                                            +":4,:5,:6,"
                                            +":7,:8,:9,:10); END;";

   static String m_DBMSSpaceForPart = "BEGIN dbms_space.unused_space(:1,:2,:3,"
                                            +":4,:5,:6,"
                                            +":7,:8,:9,:10,:11); END;";

   /**
    * Finds the top index segment of an index-organized table from its table name and owner.
    */
   static String m_getIndexSegForIOT = "SELECT index_name "
                    + "FROM sys.dba_indexes "
                    + "WHERE table_name = ? AND table_owner = ? "
                    + "AND index_type = 'IOT - TOP'";

   /**
    * Same lookup restricted to one partition, by joining index partitions on index name and owner.
    */
   static String m_getIndexSegForPIOT = "SELECT i.index_name "
                    + "FROM sys.dba_indexes i, sys.dba_ind_partitions ip "
                    + "WHERE i.table_name = ? AND i.table_owner = ? "
                    + "AND i.index_type = 'IOT - TOP' "
                    + "AND i.index_name = ip.index_name AND i.owner = ip.index_owner "
                    + "AND ip.partition_name = ? ";

   /**
    * Finds the overflow segment's table name for an index-organized table.
    */
   static String m_getOverflowSegForIOT = "SELECT table_name "
                    + "FROM sys.dba_tables "
                    + "WHERE iot_name = ? AND owner = ? "
                    + "AND iot_type = 'IOT_OVERFLOW'";

   static String m_getOverflowSegForPIOT = "SELECT t.table_name "
                    + "FROM sys.dba_tables t, sys.dba_tab_partitions tp "
                    + "WHERE t.iot_name = ? AND t.owner = ? "
                    + "AND t.iot_type = 'IOT_OVERFLOW' "
                    + "AND t.table_name = tp.table_name AND t.owner = tp.table_owner "
                    + "AND tp.partition_name = ?";

   /**
    * Maps a LOB column, given by table, owner and column name, to its LOB segment name.
    */
   static String m_getSegForLOB = "SELECT segment_name "
                    + "FROM sys.dba_lobs "
                    + "WHERE table_name = ? AND owner = ? AND column_name = ?";
   
   // Test table used to check whether LOBs can be created in a tablespace;
   // an ORA-03001 result means they can't.
   // We should only attempt to create this table when we know that the
   // tablespace we're using is not in AUTO seg management.
   // The tablespace name is appended by the caller.
   static String m_createTestLOBTable = "CREATE TABLE REORG$TEST$LOB (LOBCOL CLOB)" 
                                             + " TABLESPACE ";
   
   /**
    * Carries no schema, so it drops REORG$TEST$LOB from the session's current schema, the same
    * place the unqualified CREATE puts it.
    */
   static String m_dropTestLOBTable = "DROP TABLE REORG$TEST$LOB";
}
