/*
 * Holds the SQL text used to show a tablespace's storage: its segments, its numeric id, its extent
 * map, its datafiles, a space summary and the extents of one segment. Most queries come in pairs
 * or families that return the same columns. Callers choose one by whether the tablespace is
 * locally or dictionary managed, and by whether SYS tables such as FILE$ and TS$ can be read. The
 * _NON_PRIV forms read V$ views instead of those tables. Each PART1 constant ends with "AND (" and
 * each PART2 starts with ")", so a caller must join them with its own condition in between.
 */
package oracle.sysman.emo.adm.storage.tablespace;

/**
 * <p>Filename:    ShowSegmentsSQLList.java
 * <p>Description: Lists SQL statements used in the processing of the "Storage" feature
 */
public interface ShowSegmentsSQLList
{
    /**
     *  Query to get segments in tablespace from SYS views
     */    
    public static final String S_TABLESPACE_SEGMENTS_DICT_SQL =
      "SELECT DECODE(partition_name, NULL, owner || '.' || segment_name, " +
      "owner || '.' || segment_name || '.' || partition_name), " +
      "segment_type, bytes/1024, extents, relative_fno, header_block, " +
      "max_extents, NVL(next_extent, 0)/1024, NVL(pct_increase,0) " +
      "FROM sys.sys_dba_segs " +
      "WHERE tablespace_name = :1";
      
    /**
     *  Query to get segments in tablespace from DBA views
     */
    public static final String S_TABLESPACE_SEGMENTS_LOCAL_SQL =
      "SELECT DECODE(partition_name, NULL, owner || '.' || segment_name, " +
      "owner || '.' || segment_name || '.' || partition_name), " +
      "segment_type, bytes/1024, extents, relative_fno, header_block " +
      "FROM sys.dba_segments " +
      "WHERE tablespace_name = :1";
      
    /**
     * Takes the same columns as the dictionary segment query, nine in all. :2 and :3 are LIKE
     * patterns matched against the dotted owner.segment[.partition] name and the segment type. :4
     * is a minimum size in KB, compared against bytes/1024. :5 is a minimum extent count.
     */
    public static final String S_TABLESPACE_SEGMENTS_DICT_SEARCH_SQL = 
      "SELECT DECODE(partition_name, NULL, owner || '.' || segment_name, " +
      "owner || '.' || segment_name || '.' || partition_name), " +
      "segment_type, bytes/1024, extents, relative_fno, header_block, " +
      "max_extents, NVL(next_extent, 0)/1024, NVL(pct_increase,0) " +
      "FROM sys.dba_segments " +
      "WHERE tablespace_name = :1 " +
      "AND DECODE(partition_name, NULL, owner || '.' || segment_name, " +
           "owner || '.' || segment_name || '.' || partition_name) " +
           "LIKE :2 AND segment_type LIKE :3 AND bytes/1024 >= :4 AND " +
           "extents >= :5";
      
    /**
     * Same filters as the dictionary search, but it returns only the first six columns. Row
     * readers must therefore not expect max_extents, next_extent or pct_increase here.
     */
    public static final String S_TABLESPACE_SEGMENTS_LOCAL_SEARCH_SQL =
      "SELECT DECODE(partition_name, NULL, owner || '.' || segment_name, " +
      "owner || '.' || segment_name || '.' || partition_name), " +
      "segment_type, bytes/1024, extents, relative_fno, header_block " +
      "FROM sys.dba_segments " +
      "WHERE tablespace_name = :1 " +
      "AND DECODE(partition_name, NULL, owner || '.' || segment_name, " +
           "owner || '.' || segment_name || '.' || partition_name) " +
           "LIKE :2 AND segment_type LIKE :3 AND bytes/1024 >= :4 AND " +
           "extents >= :5";
           
    /**
     * Turns a tablespace name into the ts# number that the extent queries below take as their
     * tablespace id.
     */
    public static final String S_TABLESPACE_ID_SQL = 
      "SELECT ts# FROM sys.ts$ WHERE NAME = ?";
    
    /**
     * Gives the same ts# lookup through V$TABLESPACE, for sessions that cannot read sys.ts$.
     */
    public static final String S_TABLESPACE_ID_SQL_NON_PRIV =
      "SELECT ts# FROM V$TABLESPACE WHERE NAME = ?";
      
    /**
     * Both halves return six columns, so the UNION ALL lines up. Free-space rows put -1 in segment
     * file, segment block and extent id, which sets them apart from used extents. FNO is the
     * absolute file number, found by matching the relative file number against FILE$.RELFILE#.
     * Both ? placeholders take the same tablespace id, for example 5 and 5.
     */
    public static final String S_TABLESPACE_LOCAL_EXTENTS_SQL = 
      "SELECT DL.SEGMENT_FILEID, DL.SEGMENT_BLOCK, " +
      "F.FILE# FNO, DL.BLOCK BNO, DL.LENGTH, DL.EXTENT_ID FROM " +
      "SYS.DBA_LMT_USED_EXTENTS DL, SYS.FILE$ F WHERE " +
      "DL.TABLESPACE_ID = ? AND DL.TABLESPACE_ID = F.TS# AND " +
      "DL.FILEID = F.RELFILE# UNION ALL " +
      "SELECT -1, -1, F.FILE# FNO, DL.BLOCK_ID BNO, " +
      "DL.BLOCKS, -1 FROM SYS.DBA_LMT_FREE_SPACE DL, " +
      "SYS.FILE$ F WHERE DL.TABLESPACE_ID = ? AND " +
      "DL.TABLESPACE_ID = F.TS# AND DL.FILE_ID = F.RELFILE#";
      
    
    /**
     * Same layout as the privileged local extent map. Here the relative-to-absolute file mapping
     * goes through V$DATAFILE.RFILE#.
     */
    public static final String S_TABLESPACE_LOCAL_EXTENTS_SQL_NON_PRIV = 
      "SELECT DL.SEGMENT_FILEID, DL.SEGMENT_BLOCK, " +
      "F.FILE# FNO, DL.BLOCK BNO, DL.LENGTH, DL.EXTENT_ID FROM " +
      "SYS.DBA_LMT_USED_EXTENTS DL, V$DATAFILE F WHERE " +
      "DL.TABLESPACE_ID = ? AND DL.TABLESPACE_ID = F.TS# AND " +
      "DL.FILEID = F.RFILE# UNION ALL " +
      "SELECT -1, -1, F.FILE# FNO, DL.BLOCK_ID BNO, " +
      "DL.BLOCKS, -1 FROM SYS.DBA_LMT_FREE_SPACE DL, " +
      "V$DATAFILE F WHERE DL.TABLESPACE_ID = ? AND " +
      "DL.TABLESPACE_ID = F.TS# AND DL.FILE_ID = F.RFILE#";
      
    /**
     * The inserted text sits inside the parentheses, so an OR list in it stays bound to the
     * used-extent half only. An empty insertion leaves "AND ()", which is not valid SQL. The first
     * ? is in this piece and the second is in PART2.
     */
    public static final String S_TABLESPACE_LOCAL_EXTENTS_SQL_PART1 = 
      "SELECT DL.SEGMENT_FILEID, DL.SEGMENT_BLOCK, " +
      "F.FILE# FNO, DL.BLOCK BNO, DL.LENGTH, DL.EXTENT_ID FROM " +
      "SYS.DBA_LMT_USED_EXTENTS DL, SYS.FILE$ F WHERE " +
      "DL.TABLESPACE_ID = ? AND DL.TABLESPACE_ID = F.TS# AND " +
      "DL.FILEID = F.RELFILE# AND (";
      
    /**
     * Pairs with PART2_NON_PRIV; mixing it with the privileged PART2 would join FILE$ in one half
     * and V$DATAFILE in the other.
     */
    public static final String S_TABLESPACE_LOCAL_EXTENTS_SQL_PART1_NON_PRIV = 
      "SELECT DL.SEGMENT_FILEID, DL.SEGMENT_BLOCK, " +
      "F.FILE# FNO, DL.BLOCK BNO, DL.LENGTH, DL.EXTENT_ID FROM " +
      "SYS.DBA_LMT_USED_EXTENTS DL, V$DATAFILE F WHERE " +
      "DL.TABLESPACE_ID = ? AND DL.TABLESPACE_ID = F.TS# AND " +
      "DL.FILEID = F.RFILE# AND (";
      
    /**
     * Closes the caller's condition and appends every free extent of the tablespace. The caller's
     * filter does not apply to these rows.
     */
    public static final String S_TABLESPACE_LOCAL_EXTENTS_SQL_PART2 = 
      ") UNION ALL SELECT -1, -1, F.FILE# FNO, DL.BLOCK_ID BNO, " +
      "DL.BLOCKS, -1 FROM SYS.DBA_LMT_FREE_SPACE DL, " +
      "SYS.FILE$ F WHERE DL.TABLESPACE_ID = ? AND " +
      "DL.TABLESPACE_ID = F.TS# AND DL.FILE_ID = F.RELFILE#";
      
    /**
     * Closing piece for PART1_NON_PRIV, using the V$DATAFILE file mapping.
     */
    public static final String S_TABLESPACE_LOCAL_EXTENTS_SQL_PART2_NON_PRIV = 
      ") UNION ALL SELECT -1, -1, F.FILE# FNO, DL.BLOCK_ID BNO, " +
      "DL.BLOCKS, -1 FROM SYS.DBA_LMT_FREE_SPACE DL, " +
      "V$DATAFILE F WHERE DL.TABLESPACE_ID = ? AND " +
      "DL.TABLESPACE_ID = F.TS# AND DL.FILE_ID = F.RFILE#";
    
    /**
     * The dictionary-managed map reads used extents from UET$ and free extents from FET$. It keeps
     * the six-column, -1-marked layout of the local map, so one row reader serves both. :1 appears
     * twice and needs the tablespace number.
     */
    public static final String S_TABLESPACE_DICT_EXTENTS_SQL = 
      "SELECT E.SEGFILE#, E.SEGBLOCK#, F.FILE# FNO, " +
      "E.BLOCK# BNO, E.LENGTH, E.EXT# FROM SYS.UET$ E, " +
      "SYS.FILE$ F WHERE E.TS# = :1 AND E.TS# = F.TS# " + 
      "AND E.FILE# = F.RELFILE# UNION ALL SELECT -1, " +
      "-1, F.FILE# FNO, E.BLOCK# BNO, E.LENGTH, -1 " +
      "FROM SYS.FET$ E, SYS.FILE$ F WHERE E.TS# = :1 AND " +
      "E.TS# = F.TS# AND E.FILE# = F.RELFILE#";                
      
    /**
     * Same as the dictionary map above, with file numbers taken from V$DATAFILE.
     */
    public static final String S_TABLESPACE_DICT_EXTENTS_SQL_NON_PRIV = 
      "SELECT E.SEGFILE#, E.SEGBLOCK#, F.FILE# FNO, " +
      "E.BLOCK# BNO, E.LENGTH, E.EXT# FROM SYS.UET$ E, " +
      "V$DATAFILE F WHERE E.TS# = :1 AND E.TS# = F.TS# " + 
      "AND E.FILE# = F.RFILE# UNION ALL SELECT -1, " +
      "-1, F.FILE# FNO, E.BLOCK# BNO, E.LENGTH, -1 " +
      "FROM SYS.FET$ E, V$DATAFILE F WHERE E.TS# = :1 AND " +
      "E.TS# = F.TS# AND E.FILE# = F.RFILE#";      
    
    /**
     * Takes the caller's condition between the parentheses. The condition narrows only the UET$
     * rows.
     */
    public static final String S_TABLESPACE_DICT_EXTENTS_SQL_PART1 = 
      "SELECT E.SEGFILE#, E.SEGBLOCK#, F.FILE# FNO, " +
      "E.BLOCK# BNO, E.LENGTH, E.EXT# FROM SYS.UET$ E, " +
      "SYS.FILE$ F WHERE E.TS# = :1 AND E.TS# = F.TS# " + 
      "AND E.FILE# = F.RELFILE# AND (";
      
    /**
     * Non-privileged opening piece; it must be followed by PART2_NON_PRIV.
     */
    public static final String S_TABLESPACE_DICT_EXTENTS_SQL_PART1_NON_PRIV = 
      "SELECT E.SEGFILE#, E.SEGBLOCK#, F.FILE# FNO, " +
      "E.BLOCK# BNO, E.LENGTH, E.EXT# FROM SYS.UET$ E, " +
      "V$DATAFILE F WHERE E.TS# = :1 AND E.TS# = F.TS# " + 
      "AND E.FILE# = F.RFILE# AND (";      
      
    /**
     * Appends all FET$ free extents after the caller's condition closes.
     */
    public static final String S_TABLESPACE_DICT_EXTENTS_SQL_PART2 = 
      ") UNION ALL SELECT -1, " +
      "-1, F.FILE# FNO, E.BLOCK# BNO, E.LENGTH, -1 " +
      "FROM SYS.FET$ E, SYS.FILE$ F WHERE E.TS# = :1 AND " +
      "E.TS# = F.TS# AND E.FILE# = F.RELFILE#";     
  
   
    /**
     * Closing piece matching PART1_NON_PRIV.
     */
    public static final String S_TABLESPACE_DICT_EXTENTS_SQL_PART2_NON_PRIV = 
      ") UNION ALL SELECT -1, " +
      "-1, F.FILE# FNO, E.BLOCK# BNO, E.LENGTH, -1 " +
      "FROM SYS.FET$ E, V$DATAFILE F WHERE E.TS# = :1 AND " +
      "E.TS# = F.TS# AND E.FILE# = F.RFILE#"; 
      
    /**
     * The three datafile queries differ only in the optimizer hint: all_rows with use_concat,
     * rule, or none. All three are ordered by file_id.
     */
    public static final String S_TABLESPACE_DATAFILES_SQL =
"SELECT /*+ all_rows use_concat */ file_id, file_name,blocks FROM sys.dba_data_files WHERE tablespace_name = ? ORDER BY 1";
    
    public static final String S_TABLESPACE_DATAFILES_9I_SQL =
"SELECT /*+ rule */ file_id, file_name,blocks FROM sys.dba_data_files WHERE tablespace_name = ? ORDER BY 1";

    public static final String S_TABLESPACE_DATAFILES_8I_SQL =
"SELECT file_id, file_name,blocks FROM sys.dba_data_files WHERE tablespace_name = ? ORDER BY 1";
    
    /**
     * Returns contents, block size in KB (8192 gives 8), extent management and segment space
     * management for one tablespace.
     */
    public static final String S_TABLESPACE_SUMMARY_SQL_PART1 = 
      "SELECT contents, block_size/1024, extent_management, " +
      "segment_space_management FROM dba_tablespaces WHERE " +
      "tablespace_name = ?";
      
    /**
     * Rows come back as total MB, used MB, used percent and an autoextend flag. For example, 100
     * MB allocated with 25 MB free gives "100.0", "75.0" and "75.0". The outer join to s keeps the
     * row when the tablespace has no free extents at all.
     */
    public static final String S_TABLESPACE_SUMMARY_SQL_PART2_PERM_LOCAL =
"SELECT TO_CHAR(NVL(d.bytes,0) / 1024 / 1024, '99999990.9'), " +
"TO_CHAR((NVL(d.bytes,0) - NVL(s.bytes, 0))/1024/1024,'99999990.9'), " +
"TO_CHAR(DECODE(d.bytes, 0, 0, (d.bytes - NVL(s.bytes, 0)) / d.bytes * 100), '990.9'), " +
 "d.autoext " +
"FROM " +
"(SELECT tablespace_name, SUM(bytes) bytes, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_data_files " +
"GROUP BY tablespace_name) d, " +
"(SELECT ts.name tablespace_name, SUM(e.blocks * ts.blocksize) bytes " +
"FROM sys.dba_lmt_free_space e, sys.ts$ ts " +
"WHERE ts.ts# = e.tablespace_id " +
"GROUP BY ts.name) s " +
"WHERE d.tablespace_name = ? AND s.tablespace_name (+)= d.tablespace_name";

    /**
     * Unlike the privileged form, the tablespace name is bound inside the datafile subquery, and
     * rows are grouped per file. The outer join keeps files that have no free space. This
     * statement can return one row per file rather than one row per tablespace.
     */
    public static final String S_TABLESPACE_SUMMARY_SQL_PART2_PERM_LOCAL_NON_PRIV =
"SELECT TO_CHAR(NVL(d.bytes,0) / 1024 / 1024, '99999990.9'), " +
"TO_CHAR((NVL(d.bytes,0) - NVL(s.bytes, 0))/1024/1024,'99999990.9'), " +
"TO_CHAR(DECODE(d.bytes, 0, 0, (d.bytes - NVL(s.bytes, 0)) / d.bytes * 100), '990.9'), " +
"d.autoext FROM " +
"(SELECT tablespace_name, SUM(bytes) bytes, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext, file_id FROM dba_data_files WHERE tablespace_name = ? " +
"GROUP BY tablespace_name, file_id) d, " +
"(SELECT tablespace_name, file_id, SUM(bytes) bytes FROM sys.dba_free_space " +
"GROUP BY tablespace_name, file_id) s " +
"WHERE (s.file_id (+)= d.file_id) AND (s.tablespace_name (+)= d.tablespace_name)";


    /**
     * Free space comes from FET$ lengths in blocks times the tablespace block size. For example,
     * 1000 free blocks at 8192 bytes is 8192000 bytes, about 7.8 MB. autoext is YES if any
     * datafile is autoextensible.
     */
    public static final String S_TABLESPACE_SUMMARY_SQL_PART2_PERM_DICT =
"SELECT TO_CHAR(NVL(d.bytes,0) / 1024 / 1024, '99999990.9'), " +
"TO_CHAR((NVL(d.bytes,0) - NVL(s.bytes, 0))/1024/1024,'99999990.9'), " +
"TO_CHAR(DECODE(d.bytes, 0, 0, (d.bytes - NVL(s.bytes, 0)) / d.bytes * 100), '990.9'), " +
"d.autoext " +
"FROM " +
"(SELECT tablespace_name, SUM(bytes) bytes, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext FROM dba_data_files " +
"GROUP BY tablespace_name) d, " +
"(SELECT ts.name tablespace_name, SUM(e.length * ts.blocksize) bytes " +
"FROM sys.fet$ e, sys.ts$ ts " +
"WHERE ts.ts# = e.ts# " +
 "GROUP BY ts.name) s " +
"WHERE d.tablespace_name = ? AND s.tablespace_name (+)= d.tablespace_name";

    /**
     * Only ACTIVE and UNEXPIRED undo extents count as used, so expired extents show as free. Both
     * subqueries are ungrouped aggregates, so the cross join yields one row even when no undo
     * extents match, and NVL turns that empty sum into 0. For example, 200 MB with 50 MB active
     * gives "200.0", "50.0" and "25.0". Both ? take the tablespace name.
     */
    public static final String S_TABLESPACE_SUMMARY_SQL_PART2_UNDO = 
      "SELECT TO_CHAR(NVL(d.bytes, 0) / 1024 / 1024, '99999990.9'), " + 
      "TO_CHAR(NVL(u.bytes_used, 0)/1024/1024,'99999990.9'), " + 
      "TO_CHAR(DECODE(d.bytes, 0, 0,  (NVL(u.bytes_used, 0) " + 
      "/ d.bytes) * 100),  '990.9'), d.autoext " +
      "FROM (SELECT SUM(bytes) bytes, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
      "FROM dba_data_files WHERE tablespace_name = ?) d, " + 
      "(SELECT SUM(bytes) bytes_used FROM sys.dba_undo_extents e " +
      "WHERE e.tablespace_name = ?  AND status IN ('ACTIVE','UNEXPIRED')) u";
      
    /**
     * Used space is total minus dba_free_space. When the tablespace has no datafiles, the sums are
     * null and NVL turns the size figures into 0.0. The two ? both take the tablespace name.
     */
    public static final String S_TABLESPACE_SUMMARY_SQL_PART2_8I = 
      "SELECT TO_CHAR(NVL(d.bytes / 1024 / 1024, 0),'99999990.9'), " + 
      "TO_CHAR(NVL(d.bytes - NVL(f.bytes, 0), 0)/1024/1024,'99999990.9'), " +
      "TO_CHAR(NVL((d.bytes - NVL(f.bytes, 0)) / d.bytes * 100, 0), '990.9'), d.autoext " +
      "FROM (SELECT SUM(bytes) bytes, DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
      "FROM sys.dba_data_files WHERE tablespace_name = ?) d, " +
      "(SELECT SUM(bytes) bytes FROM sys.dba_free_space " +
      "WHERE tablespace_name = ?) f";

  
    /**
     * Lists the extents of one segment, matched by tablespace id and segment header block. Results
     * are ordered by absolute file number, then extent id.
     */
    public static final String S_SEGMENT_EXTENTS_LOCAL_SQL = 
      "SELECT DL.EXTENT_ID, DL.BLOCK, DL.LENGTH, F.FILE# " +
      "FROM SYS.DBA_LMT_USED_EXTENTS DL, SYS.FILE$ F " +
      "WHERE DL.TABLESPACE_ID = ? AND DL.SEGMENT_BLOCK = ? " +
      "AND DL.TABLESPACE_ID = F.TS# AND DL.FILEID = F.RELFILE# ORDER BY 4,1";
      
     /**
      * Dictionary-managed counterpart that reads UET$. It binds tablespace number and header
      * block, and uses the same order.
      */
     public static final String S_SEGMENT_EXTENTS_DICT_SQL = 
      "SELECT U.EXT#, U.BLOCK#, U.LENGTH, F.FILE# " +
      "FROM SYS.UET$ U, SYS.FILE$ F " +
      "WHERE U.TS# = ? AND U.SEGBLOCK# = ? AND U.TS# = F.TS# " +
      "AND U.FILE# = F.RELFILE# ORDER BY 4,1";
}
