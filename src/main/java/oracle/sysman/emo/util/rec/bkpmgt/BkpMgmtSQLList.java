/*
 * Supplies SQL and PL/SQL text, held as static string constants, for RMAN backup reporting: job
 * lists, job output, per-job file, backup set and piece details, recovery appliance counts, and
 * the latest backup per managed database. Most job and detail queries come in families: V$ views
 * read from a database instance, RC_ views read from a recovery catalog, ZDLRA forms sort output
 * into appliance, cloud and tape, and 11 forms add backed_by_osb. Because queries are often read
 * by column position, each sibling's column order matters as much as its filter. The DBMS_RCVMAN
 * blocks set or clear a session key or time range, so the set call must run before the queries it
 * should scope, and the reset call runs afterwards.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

/**
 * Holds SQL text for backup reporting. Strings with {n} markers are patterns for
 * java.text.MessageFormat, where '' becomes one quote after formatting. Strings with ? are JDBC
 * statements whose values are bound at run time.
 */
public class BkpMgmtSQLList
{

  // the following is for reading the backup job information

  public static final String getBackupJobs = 
    "SELECT b.session_key, b.session_recid, b.session_stamp, b.command_id, " 
    + "b.status, b.start_time, b.time_taken_display, b.input_type, b.output_device_type, "
    + "b.input_bytes_display, b.output_bytes_display, b.output_bytes_per_sec_display " 
    + "FROM V$RMAN_BACKUP_JOB_DETAILS b {0} order by b.start_time";
    
  /**
   * Adds backed_by_osb as a thirteenth column.
   */
  public static final String getBackupJobs11 = 
    "SELECT b.session_key, b.session_recid, b.session_stamp, b.command_id, " 
    + "b.status, b.start_time, b.time_taken_display, b.input_type, b.output_device_type, "
    + "b.input_bytes_display, b.output_bytes_display, "
	    + "b.output_bytes_per_sec_display, b.backed_by_osb " 
    + "FROM V$RMAN_BACKUP_JOB_DETAILS b {0} order by b.start_time";
    
  /**
   * Selects raw byte counts and pads with constants to the same 18 columns as the ZDLRA queries.
   * ''CF'' tags the source.
   */
  public static final String getBackupJobsMount = 
    "SELECT b.session_key, b.session_recid, b.session_stamp, b.command_id, " 
    + "b.status, b.start_time, b.time_taken_display, b.input_type, b.output_device_type, "
    + "b.input_bytes, b.output_bytes, b.output_bytes_per_sec,''NO'', 0, 0, 0, 0,''CF'' " 
    + "FROM V$RMAN_BACKUP_JOB_DETAILS b {0} order by b.start_time";
    
  /**
   * Like getBackupJobsMount, with backed_by_osb in place of ''NO''.
   */
  public static final String getBackupJobs11Mount = 
    "SELECT b.session_key, b.session_recid, b.session_stamp, b.command_id, " 
    + "b.status, b.start_time, b.time_taken_display, b.input_type, b.output_device_type, "
	    + "b.input_bytes, b.output_bytes, " 
    + "b.output_bytes_per_sec, b.backed_by_osb, 0, 0, 0, 0,''CF'' " 
    + "FROM V$RMAN_BACKUP_JOB_DETAILS b {0} order by b.start_time";

    /**
     * RC_DATABASE d has no join condition here, so {0} must supply one.
     */
    public static final String getBackupJobs_RC = 
      "SELECT b.session_key, b.session_recid, b.session_stamp, b.command_id, " 
      + "b.status, b.start_time, b.time_taken_display, b.input_type, b.output_device_type, "
      + "b.input_bytes_display, b.output_bytes_display, b.output_bytes_per_sec_display " 
      + "FROM RC_RMAN_BACKUP_JOB_DETAILS b, RC_DATABASE d {0} order by b.start_time";
    
  /**
   * RC form of getBackupJobs11; {0} must also join d.
   */
  public static final String getBackupJobs11_RC = 
    "SELECT b.session_key, b.session_recid, b.session_stamp, b.command_id, " 
    + "b.status, b.start_time, b.time_taken_display, b.input_type, b.output_device_type, "
	    + "b.input_bytes_display, b.output_bytes_display, " 
    + "b.output_bytes_per_sec_display, b.backed_by_osb " 
    + "FROM RC_RMAN_BACKUP_JOB_DETAILS b, RC_DATABASE d {0} order by b.start_time";
    

  // following queries are for ZDLRA.
    
  public static final String getBackupJobsZdlra = 
    "WITH DETAILS AS ( SELECT j.command_id, " +    
    " sum(CASE WHEN j.output_device_type=''SBT_TAPE''" +  
    " THEN CASE WHEN d.media like ''Recovery Appliance%'' THEN 1 ELSE 0 END ELSE 0 END) rc," +    
    " sum(CASE WHEN j.output_device_type=''SBT_TAPE''" +  
    " THEN CASE WHEN d.media like ''%/%'' THEN 1 ELSE 0 END ELSE 0 END) cloud"  +    
    " FROM V$RMAN_BACKUP_JOB_DETAILS j , V$BACKUP_PIECE_DETAILS d, V$RMAN_STATUS s" +
    " WHERE j.session_key = d.session_key and j.session_stamp = d.session_stamp and" + 
    " j.session_stamp = s.session_stamp and s.operation = ''BACKUP'' and s.row_level = ''1'' GROUP BY j.command_id )" +    
    " SELECT b.session_key, b.session_recid, b.session_stamp, b.command_id," +    
    " b.status, b.start_time, b.time_taken_display, b.input_type," +    
    " (CASE WHEN  rc > 0 THEN ''Recovery Appliance'' WHEN cloud > 0 THEN ''Cloud'' WHEN" + 
    " b.output_device_type = ''SBT_TAPE'' THEN ''Tape'' " +   
    " ELSE b.output_device_type END) as output_device_type, " +    
    " b.input_bytes, b.output_bytes," +    
    " b.output_bytes_per_sec, ''NO'', 0, 0, 0, 0,''CF''" +    
    " FROM V$RMAN_BACKUP_JOB_DETAILS b, DETAILS d " +    
    " {0} AND b.command_id = d.command_id(+) order by b.start_time ";

  /**
   * Same as getBackupJobsZdlra, with backed_by_osb in place of the ''NO'' constant.
   */
  public static final String getBackupJobsZdlra11 = 
    "WITH DETAILS AS ( SELECT j.command_id, " +    
    " sum(CASE WHEN j.output_device_type=''SBT_TAPE''" +  
    " THEN CASE WHEN d.media like ''Recovery Appliance%'' THEN 1 ELSE 0 END ELSE 0 END) rc," +    
    " sum(CASE WHEN j.output_device_type=''SBT_TAPE''" +  
    " THEN CASE WHEN d.media like ''%/%'' THEN 1 ELSE 0 END ELSE 0 END) cloud"  +    
    " FROM V$RMAN_BACKUP_JOB_DETAILS j , V$BACKUP_PIECE_DETAILS d, V$RMAN_STATUS s" +
    " WHERE j.session_key = d.session_key and j.session_stamp = d.session_stamp and" + 
    " j.session_stamp = s.session_stamp and s.operation = ''BACKUP'' and s.row_level = ''1'' GROUP BY j.command_id )" +    
    " SELECT b.session_key, b.session_recid, b.session_stamp, b.command_id," +    
    " b.status, b.start_time, b.time_taken_display, b.input_type," +    
    " (CASE WHEN  rc > 0 THEN ''Recovery Appliance'' WHEN cloud > 0 THEN ''Cloud'' WHEN" + 
    " b.output_device_type = ''SBT_TAPE'' THEN ''Tape'' " +   
    " ELSE b.output_device_type END) as output_device_type, " +    
    " b.input_bytes, b.output_bytes," +    
    " b.output_bytes_per_sec, b.backed_by_osb, 0, 0, 0, 0,''CF''" +    
    " FROM V$RMAN_BACKUP_JOB_DETAILS b, DETAILS d " +    
    " {0} AND b.command_id = d.command_id(+) order by b.start_time ";
    

  /**
   * {1} filters the inner per-command counts and {0} filters the outer job rows, so each filter
   * must name its own aliases. In both places the text must begin a WHERE clause, because an AND
   * follows it. RC_DATABASE d is joined with no condition of its own, so each filter must tie d to
   * b, or rows multiply per database.
   */
  public static final String getBackupJobsZdlra_RC = 
    "WITH DETAILS AS ( " + 
    "SELECT max(session_stamp) AS SESSION_STAMP, command_id AS command_id, " +
    "sum(rc) AS rc, sum(cloud) AS cloud, sum(virtual) AS virtual, " + 
    "sum(replication) AS replication, sum(tape) AS tape, " +
    "sum(arcloud) as arcloud FROM " +
    "( SELECT max(s.session_stamp) as session_stamp, b.command_id, " +    
    " sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''Recovery Appliance%'' THEN 1 ELSE 0 END ELSE 0 END) rc," +    
    " sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''%/%'' THEN 1 ELSE 0 END ELSE 0 END) cloud," +    
    " sum(CASE WHEN p.virtual = ''YES'' THEN 1 ELSE 0 END) virtual," +    
    " sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''replication'' " +    
    "THEN 1 ELSE 0 END ELSE 0 END) replication," +    
    " sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''tape'' " +    
    "THEN 1 ELSE 0 END ELSE 0 END) + sum(CASE WHEN DEVICE_TYPE = ''SBT_TAPE'' AND " +
    "HANDLE LIKE ''RA_%'' AND COPY# > 1 AND " +
    "lower(p.ba_access) = ''tape'' "+
    "  AND df.BTYPE_KEY IS NOT NULL " +
    "THEN 1 ELSE 0 END) tape," +    
    " sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN (lower(p.ba_access) = ''cloud'') " +    
    " THEN 1 ELSE 0 END ELSE 0 END) + sum(CASE WHEN DEVICE_TYPE = ''SBT_TAPE'' AND " +
    "HANDLE LIKE ''RA_%'' AND COPY# > 1 AND " +
    "(lower(p.ba_access) = ''cloud'')" +
    "  AND df.BTYPE_KEY IS NOT NULL " +
    "THEN 1 ELSE 0 END) arcloud" +
    " FROM RC_BACKUP_DATAFILE_DETAILS df, RC_RMAN_BACKUP_JOB_DETAILS b , RC_BACKUP_PIECE_DETAILS p, RC_RMAN_STATUS s, RC_DATABASE d" +    
    " {1} AND p.DB_KEY(+) = b.DB_KEY AND df.DB_KEY(+) = b.DB_KEY AND df.SESSION_KEY(+) = b.SESSION_KEY AND p.BS_KEY = df.BTYPE_KEY(+) " +
    " and b.session_key = p.session_key(+) and b.session_stamp = p.session_stamp(+) and" + 
    " b.session_stamp = s.session_stamp and s.operation = ''BACKUP'' and s.row_level = ''1'' GROUP BY b.command_id " +    
    "UNION " +    
    "SELECT max(s.session_stamp) as session_stamp, b.command_id, " +    
    " sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''Recovery Appliance%'' THEN 1 ELSE 0 END ELSE 0 END) rc," +    
    " sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''%/%'' THEN 1 ELSE 0 END ELSE 0 END) cloud," +    
    " sum(CASE WHEN p.virtual = ''YES'' THEN 1 ELSE 0 END) virtual," +    
    " sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''replication'' " +    
    "THEN 1 ELSE 0 END ELSE 0 END) replication," +    
    " sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''tape'' " +    
    " THEN 1 ELSE 0 END ELSE 0 END) tape, " +    
    " sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN (lower(p.ba_access) = ''cloud'') " +    
    " THEN 1 ELSE 0 END ELSE 0 END) arcloud " +    
    " FROM RC_RMAN_BACKUP_JOB_DETAILS b , RC_BACKUP_PIECE_DETAILS p, RC_RMAN_STATUS s,  " + 
    " RC_DATABASE d" +    
    " {1} AND p.DB_KEY(+) = b.DB_KEY " +    
    " and b.session_key = p.session_key(+) and b.session_stamp = p.session_stamp(+) and" + 
    " b.session_stamp = s.session_stamp and s.operation = ''BACKUP'' and s.row_level = ''1'' GROUP BY b.command_id ) " +
    "GROUP BY command_id )" +
    " SELECT b.session_key, b.session_recid, b.session_stamp, b.command_id," +    
    " b.status, b.start_time, b.time_taken_display, b.input_type," +    
    " (CASE WHEN  rc > 0 THEN ''Recovery Appliance'' WHEN cloud > 0 THEN ''Cloud'' WHEN" + 
    " b.output_device_type = ''SBT_TAPE'' THEN ''Tape'' " +   
    " ELSE b.output_device_type END) as output_device_type, " +    
    " b.input_bytes, b.output_bytes," +    
    " b.output_bytes_per_sec, ''NO'', t.virtual, t.tape, t.replication, t.arcloud,''RC''" +    
    " FROM RC_RMAN_BACKUP_JOB_DETAILS b, DETAILS t, RC_DATABASE d" +    
    " {0} AND b.command_id = t.command_id(+) AND t.session_stamp(+) = b.session_stamp order by b.start_time ";

  /**
   * Same shape as getBackupJobsZdlra_RC, but the piece and datafile joins are inner joins. A job
   * with no piece or datafile detail rows gets no counts from the first branch. The outer row
   * carries backed_by_osb instead of ''NO''.
   */
  public static final String getBackupJobsZdlra11_RC = 
    "WITH DETAILS AS ( " + 
    "SELECT max(session_stamp) AS SESSION_STAMP, command_id AS command_id, " +
    "sum(rc) AS rc, sum(cloud) AS cloud, sum(virtual) AS virtual, " + 
    "sum(replication) AS replication, sum(tape) AS tape, " +
    "sum(arcloud) as arcloud FROM " +
    "( SELECT max(s.session_stamp) as session_stamp, b.command_id, " +    
    " sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''Recovery Appliance%'' THEN 1 ELSE 0 END ELSE 0 END) rc," +    
    " sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''%/%'' THEN 1 ELSE 0 END ELSE 0 END) cloud," +    
    " sum(CASE WHEN p.virtual = ''YES'' THEN 1 ELSE 0 END) virtual," +    
    " sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''replication'' " +    
    "THEN 1 ELSE 0 END ELSE 0 END) replication," +    
    " sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''tape'' " +    
    "THEN 1 ELSE 0 END ELSE 0 END) + sum(CASE WHEN DEVICE_TYPE = ''SBT_TAPE'' AND " +
    "HANDLE LIKE ''RA_%'' AND COPY# > 1 AND " +
    "lower(p.ba_access) = ''tape'' "+
    "  AND df.BTYPE_KEY IS NOT NULL " +
    "THEN 1 ELSE 0 END) tape," +    
    " sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN (lower(p.ba_access) = ''cloud'') " +    
    " THEN 1 ELSE 0 END ELSE 0 END) + sum(CASE WHEN DEVICE_TYPE = ''SBT_TAPE'' AND " +
    "HANDLE LIKE ''RA_%'' AND COPY# > 1 AND " +
    "(lower(p.ba_access) = ''cloud'') " +
    "  AND df.BTYPE_KEY IS NOT NULL " +
    "THEN 1 ELSE 0 END) arcloud" +
    " FROM RC_BACKUP_DATAFILE_DETAILS df, RC_RMAN_BACKUP_JOB_DETAILS b , RC_BACKUP_PIECE_DETAILS p, RC_RMAN_STATUS s, RC_DATABASE d" +    
    " {1} AND p.DB_KEY = b.DB_KEY AND df.DB_KEY = b.DB_KEY AND df.SESSION_KEY = b.SESSION_KEY AND p.BS_KEY = df.BTYPE_KEY(+) " +
    " and b.session_key = p.session_key and b.session_stamp = p.session_stamp and" + 
    " b.session_stamp = s.session_stamp and s.operation = ''BACKUP'' and s.row_level = ''1'' GROUP BY b.command_id " +    
    "UNION " +    
    "SELECT max(s.session_stamp) as session_stamp, b.command_id, " +    
    " sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''Recovery Appliance%'' THEN 1 ELSE 0 END ELSE 0 END) rc," +    
    " sum(CASE WHEN b.output_device_type=''SBT_TAPE'' THEN CASE WHEN p.media like ''%/%'' THEN 1 ELSE 0 END ELSE 0 END) cloud," +    
    " sum(CASE WHEN p.virtual = ''YES'' THEN 1 ELSE 0 END) virtual," +    
    " sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''replication'' " +    
    "THEN 1 ELSE 0 END ELSE 0 END) replication," +    
    " sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN lower(p.ba_access) = ''tape'' " +    
    " THEN 1 ELSE 0 END ELSE 0 END) tape, " +    
    " sum(CASE WHEN p.virtual <> ''YES'' THEN CASE WHEN (lower(p.ba_access) = ''cloud'') " +    
    " THEN 1 ELSE 0 END ELSE 0 END) arcloud " +    
    " FROM RC_RMAN_BACKUP_JOB_DETAILS b , RC_BACKUP_PIECE_DETAILS p, RC_RMAN_STATUS s, " + 
    " RC_DATABASE d" +    
    " {1} AND p.DB_KEY = b.DB_KEY " +    
    " and b.session_key = p.session_key and b.session_stamp = p.session_stamp and" + 
    " b.session_stamp = s.session_stamp and s.operation = ''BACKUP'' and s.row_level = ''1'' GROUP BY b.command_id ) " +
    "GROUP BY command_id )" +
    " SELECT b.session_key, b.session_recid, b.session_stamp, b.command_id," +    
    " b.status, b.start_time, b.time_taken_display, b.input_type," +    
    " (CASE WHEN  rc > 0 THEN ''Recovery Appliance'' WHEN cloud > 0 THEN ''Cloud'' WHEN" + 
    " b.output_device_type = ''SBT_TAPE'' THEN ''Tape'' " +   
    " ELSE b.output_device_type END) as output_device_type, " +    
    " b.input_bytes, b.output_bytes," +    
    " b.output_bytes_per_sec, b.backed_by_osb, t.virtual, t.tape, t.replication, t.arcloud,''RC''" +        
    " FROM RC_RMAN_BACKUP_JOB_DETAILS b, DETAILS t, RC_DATABASE d" +    
    " {0} AND b.command_id = t.command_id(+) AND t.session_stamp(+) = b.session_stamp order by b.start_time ";
    

  // following query is for getting the recovery appliance information

  public static final String getRecoveryApplianceData = 
    "SELECT 0, MIN(START_TIME), TRUNC((MAX(COMPLETION_TIME) - MIN(START_TIME))*60*60*24), " +
    "SUM(BYTES) FROM RC_BACKUP_PIECE_DETAILS d " +
    "WHERE lower(d.ba_access) = 'local' " +
    "UNION ALL " +
    "SELECT 1, MIN(START_TIME), TRUNC((MAX(COMPLETION_TIME) - MIN(START_TIME))*60*60*24), " +
    "SUM(BYTES) FROM RC_BACKUP_PIECE_DETAILS d " +
    "WHERE  d.virtual = 'YES' " +
    "UNION ALL " +
    "SELECT 2, MIN(START_TIME), TRUNC((MAX(COMPLETION_TIME) - MIN(START_TIME))*60*60*24), " +
    "SUM(BYTES) FROM RC_BACKUP_PIECE_DETAILS d " +
    "WHERE d.virtual <> 'YES' AND lower(d.ba_access) = 'tape' " +
    "UNION ALL " +
    "SELECT 3, MIN(START_TIME), TRUNC((MAX(COMPLETION_TIME) - MIN(START_TIME))*60*60*24), " +
    "SUM(BYTES) FROM RC_BACKUP_PIECE_DETAILS d " +
    "WHERE d.virtual <> 'YES' AND lower(d.ba_access) = 'replication' ";
    

  /**
   * {0} is a table or view name and {1} is inserted as literal text. Ordering by STAMP keeps
   * output lines in write order.
   */
  public static final String getJobOutputBySessionKey = 
    "SELECT output FROM {0} WHERE session_key = {1} order by STAMP";
    
  /**
   * Same as getJobOutputBySessionKey, but it matches session_recid. {1} is pasted in as text, and
   * MessageFormat formats a Number argument with the locale's grouping, so 12345 becomes 12,345
   * under an English locale. Passing the value as a String keeps the digits unchanged. The STAMP
   * ordering keeps lines in write order here as well.
   */
  public static final String getJobOutputBySessionRECID = 
    "SELECT output FROM {0} WHERE session_recid = {1} order by STAMP";
    
  /**
   * Returns nine columns for one job: the same job fields as getBackupJobs without the key
   * columns, and with status moved after time_taken_display. A caller that reads by position must
   * use this order, not the getBackupJobs order. No row comes back when {0} has no job with the
   * key. The {1} formatting caveat on getJobOutputBySessionRECID applies here too.
   */
  public static final String getABackupJobBySessionKey = 
    "SELECT command_id, start_time, time_taken_display, status, input_type, " 
    + "output_device_type, input_bytes_display, output_bytes_display, " 
    + "output_bytes_per_sec_display FROM {0} WHERE session_key={1}";
    
  /**
   * Has no filter, so every row of {0} is returned. The four columns are the same as the first
   * four of getBackupJobs and come in the same positions. Rows are ordered by command_id
   * descending, unlike the job queries above, which order by start_time.
   */
  public static final String getAllJobs = 
    "SELECT session_key, session_recid, session_stamp, command_id FROM {0} order by command_id desc";
    
  /**
   * The summary queries from here to getLogProxycopySummary read all of {0}, with no WHERE clause,
   * so the chosen source alone decides which rows are counted. This one returns six columns: files
   * backed, distinct files, distinct tablespaces, the input size display, and the earliest and
   * latest checkpoint times.
   */
  public static final String getDatafileSummary = 
    "SELECT num_files_backed, num_distinct_files_backed, num_distinct_ts_backed, " 
    + "input_bytes_display, min_checkpoint_time, max_checkpoint_time FROM {0}";
    
  /**
   * Like getDatafileSummary but without the tablespace count, so it returns five columns. The last
   * two still bound the range by checkpoint time.
   */
  public static final String getControlfileSummary = 
    "SELECT num_files_backed, num_distinct_files_backed, input_bytes_display, " 
    + "min_checkpoint_time, max_checkpoint_time FROM {0}";
    
  /**
   * Five columns. Here the time range comes from min_first_time and max_next_time, which are the
   * span the logs cover, not checkpoint times as in the datafile and control file summaries.
   */
  public static final String getArchivelogSummary = 
    "SELECT num_files_backed, num_distinct_files_backed, input_bytes_display, " 
    + "min_first_time, max_next_time FROM {0}";
    
  /**
   * Five columns. The range is taken from the parameter files' modification times.
   */
  public static final String getSPFileSummary = 
    "SELECT num_files_backed, num_distinct_files_backed, input_bytes_display, " 
    + "min_modification_time, max_modification_time FROM {0}";
    
  /**
   * Counts backup sets rather than files. It reports output size, not input size, and adds
   * compression_ratio after the oldest and newest backup times, for five columns.
   */
  public static final String getBackupsetSummary = 
    "SELECT num_backupsets, output_bytes_display, oldest_backup_time, " 
    + "newest_backup_time, compression_ratio FROM {0}";
    
  /**
   * Copy summaries count num_copies and num_distinct_copies and report output size. The column
   * list is the same as getDFCFProxycopySummary, so readers of the two can share position
   * handling.
   */
  public static final String getImagecopySummary = 
    "SELECT num_copies, num_distinct_copies, output_bytes_display, " 
    + "min_checkpoint_time, max_checkpoint_time FROM {0}";
    
  /**
   * The text is the same as getImagecopySummary, so only the {0} source the caller passes
   * separates image copy totals from datafile and control file proxy copy totals.
   */
  public static final String getDFCFProxycopySummary = 
    "SELECT num_copies, num_distinct_copies, output_bytes_display, " 
    + "min_checkpoint_time, max_checkpoint_time FROM {0}";
    
  /**
   * Log proxy copies use the files_backed counts and the first and next times, like
   * getArchivelogSummary, but report output size instead of input size.
   */
  public static final String getLogProxycopySummary = 
    "SELECT num_files_backed, num_distinct_files_backed, " 
    + "output_bytes_display, min_first_time, max_next_time FROM {0}";
    
  /**
   * count(1) counts join rows, so a backup set matched by several detail rows is counted each
   * time. getPieceSummary counts distinct keys instead. {0} supplies bs_key values and {1} to {4}
   * are the detail sources to match.
   */
  public static final String getPieceSummaryRC = 
    "  with inputs as (select bs_key from {0})" +
    " select (select count(1) from inputs) , " +
    "(select count(1) from  {1} d, inputs i where d.BTYPE_KEY = i.bs_key ), " +
    "(select count(1) from {2} d, inputs i where d.BTYPE_KEY = i.bs_key), " +
    "(select count(1) from  {3} d, inputs i where d.BTYPE_KEY = i.bs_key)," +
    "(select count(1) from  {4} d, inputs i where d.BS_KEY = i.bs_key) from dual";

    /**
     * Counts distinct backup set keys overall and per file kind, in one row from dual.
     */
    public static final String getPieceSummary = 
      "with inputs as (select bs_key from V$BACKUP_PIECE_DETAILS)" +
      " select (select count(distinct bs_key) from inputs) , " +
      "(select count(distinct bs_key) from  V$BACKUP_DATAFILE_DETAILS d, inputs i where d.BTYPE_KEY = i.bs_key ), " +
      "(select count(distinct bs_key) from V$BACKUP_CONTROLFILE_DETAILS d, inputs i where d.BTYPE_KEY = i.bs_key), " +
      "(select count(distinct bs_key) from  V$BACKUP_ARCHIVELOG_DETAILS d, inputs i where d.BTYPE_KEY = i.bs_key)," +
      "(select count(distinct i.bs_key) from  V$BACKUP_SPFILE_DETAILS d, inputs i where d.BS_KEY = i.bs_key) from dual";

  /**
   * The outer join keeps files with no matching v$pdbs row; those show as CDB$ROOT.
   */
  public static final String getNewDatafileDetailsCDB = 
    "SELECT NVL(b.name, ''CDB$ROOT''), a.file#, a.filesize_display, a.tsname, a.marked_corrupt, " + 
    "a.creation_time, a.checkpoint_change#, a.checkpoint_time, a.resetlogs_change# FROM {0} a, v$pdbs b "+
    "where a.con_id = b.con_id(+)";
    
    /**
     * Grouping by file# gives one row per file. Each max is taken separately, so one row can mix
     * values from different source rows.
     */
    public static final String getNewDatafileDetailsCDBForRC = 
      "SELECT max(con_id), file#, max(filesize_display), max(tsname), max(marked_corrupt), " + 
      "max(creation_time), max(checkpoint_change#), max(checkpoint_time), max(resetlogs_change#) " +
      "FROM {0} group by file# order by file#";

  /**
   * One row per file#. Each column's max is taken separately.
   */
  public static final String getNewDatafileDetails = 
    "SELECT file#, " + 
    "max(filesize_display), max(tsname), max(marked_corrupt), max(creation_time), "
    + "max(checkpoint_change#), max(checkpoint_time), max(resetlogs_change#) " 
    + "FROM {0} group by file# order by file#";
    
  /**
   * Unlike getNewDatafileDetails, nothing is grouped. A file that appears in several backups gives
   * one row per source row, each with its own btype and btype_key. It returns twelve columns, with
   * checkpoint_time sixth, ahead of incremental_level and compression_ratio.
   */
  public static final String getDatafileDetails = 
    "SELECT file#, btype, btype_key, filesize_display, tsname, checkpoint_time, " + 
    "incremental_level, compression_ratio, marked_corrupt, creation_time, checkpoint_change#, resetlogs_change# FROM {0}";
        
  /**
   * Not grouped, unlike getNewDatafileDetailsCDB, so each source row keeps its btype, btype_key
   * and level. The first column is the PDB name, or CDB$ROOT for a row whose con_id has no v$pdbs
   * match. The doubled quotes become single quotes once MessageFormat runs, giving the literal
   * 'CDB$ROOT'.
   */
  public static final String getDatafileDetailsCDB = 
    "SELECT NVL(b.name, ''CDB$ROOT''), a.file#, a.btype, a.btype_key, a.filesize_display, a.tsname, " + 
    "a.checkpoint_time, a.incremental_level, a.compression_ratio, a.marked_corrupt, a.creation_time, " +
    "a.checkpoint_change#, a.resetlogs_change# FROM {0} a, v$pdbs b where a.con_id = b.con_id(+)";
    
    /**
     * Catalog form of getDatafileDetailsCDB. It has no v$pdbs join, so the first column is the raw
     * con_id number rather than a container name. The other twelve columns follow the same order
     * as the CDB query.
     */
    public static final String getDatafileDetailsCDBForRC = 
      "SELECT con_id, file#, btype, btype_key, filesize_display, tsname, " + 
      "checkpoint_time, incremental_level, compression_ratio, marked_corrupt, creation_time, " +
      "checkpoint_change#, resetlogs_change# FROM {0}";
    
  /**
   * Six control file columns: type, key, size display, checkpoint SCN and time, and resetlogs SCN.
   * FILESIZE_DISPLAY comes third here.
   */
  public static final String getNewControlfileDetails = 
    "SELECT BTYPE, BTYPE_KEY, FILESIZE_DISPLAY, CHECKPOINT_CHANGE#, " 
    + "CHECKPOINT_TIME, RESETLOGS_CHANGE# FROM {0}";

    /**
     * Same six columns as getNewControlfileDetails, with CHECKPOINT_TIME and FILESIZE_DISPLAY
     * swapped. Each reader must be paired with its own query, or size and time land in the wrong
     * fields.
     */
    public static final String getControlfileDetails = 
      "SELECT BTYPE, BTYPE_KEY, CHECKPOINT_TIME, FILESIZE_DISPLAY, " 
      + "CHECKPOINT_CHANGE#, RESETLOGS_CHANGE# FROM {0}";
  
  /**
   * One row per source row, with nothing grouped or ordered. Each log is shown by thread# and
   * sequence#, with first_time and next_time as its span and resetlogs_change# after the
   * compression ratio, for nine columns.
   */
  public static final String getArchivelogDetails = 
    "SELECT btype, btype_key, thread#, sequence#, filesize_display, "
    + "first_time, next_time, compression_ratio, resetlogs_change# FROM {0}";

  /**
   * Three columns, with size before modification time. getSPFileDetails returns the same two
   * fields in the opposite order.
   */
  public static final String getNewSPFileDetails = 
    "SELECT bs_key, FILESIZE_DISPLAY, modification_time FROM {0}";
    

  /**
   * Same columns as getNewSPFileDetails, but modification_time comes second and FILESIZE_DISPLAY
   * third.
   */
  public static final String getSPFileDetails = 
    "SELECT bs_key, modification_time, FILESIZE_DISPLAY FROM {0}";

  /**
   * Pieces are summed across all rows of a bs_key, while the other columns take their max.
   */
  public static final String getBackupsetDetailsUnique = 
  	"SELECT bs_key, sum(pieces), max(num_copies), max(incremental_level), " + 
  	" max(device_type), max(output_bytes_display), max(completion_time), " + 
  	" max(compression_ratio) FROM {0} group by bs_key order by bs_key";
    
  /**
   * Not grouped, unlike getBackupsetDetailsUnique, so a bs_key with several rows in {0} appears
   * several times, kept together by the bs_key ordering. For example, two rows for bs_key 7 with 1
   * and 2 pieces give two lines here, but a single line showing 3 pieces from the Unique query.
   */
  public static final String getNewBackupsetDetails = 
    "SELECT bs_key, pieces, num_copies, incremental_level, device_type, "
    + "output_bytes_display, completion_time, compression_ratio FROM {0} order by bs_key";

  /**
   * Same eight columns as getNewBackupsetDetails, but completion_time is fourth and
   * incremental_level is last. There is no ORDER BY, so the database picks the row order.
   */
  public static final String getBackupsetDetails = 
    "SELECT bs_key, pieces, num_copies, completion_time, device_type, "
    + "output_bytes_display, compression_ratio, incremental_level FROM {0}";

  /**
   * Ten columns per piece row, with no ordering. PIECE# and COPY# tell apart the pieces and the
   * copies of one backup set that share its bs_key.
   */
  public static final String getPieceDetails = 
    "SELECT bs_key, tag, PIECE#, COPY#, COMPLETION_TIME, DEVICE_TYPE, "
    + "SIZE_BYTES_DISPLAY, compressed, handle, media FROM {0}";

  /**
   * Adds backed_by_osb as the eleventh column, in the same way getBackupJobs11 adds it to the job
   * list. The first ten columns match getPieceDetails.
   */
  public static final String getPieceDetails11 = 
    "SELECT bs_key, tag, PIECE#, COPY#, COMPLETION_TIME, DEVICE_TYPE, "
    + "SIZE_BYTES_DISPLAY, compressed, handle, media, backed_by_osb FROM {0}";
    
  /**
   * {1} supplies the piece rows. {0} is searched once per piece for any non-null INCREMENTAL_LEVEL
   * with the same bs_key. rownum = 1 stops at the first match, so the scalar subquery yields at
   * most one value and never raises a too-many-rows error. With no match the column is null.
   * Ordering by bs_key and then bp_key keeps each set's pieces together.
   */
  public static final String getNewPieceDetails = 
    "SELECT bp_key, ( select INCREMENTAL_LEVEL from {0} s where s.bs_key = d.bs_key and INCREMENTAL_LEVEL is not null and rownum = 1), " + 
    "bs_key, tag, handle, SIZE_BYTES_DISPLAY, DEVICE_TYPE, media, " 
    + "PIECE#, COPY#, compressed, COMPLETION_TIME FROM {1} d order by bs_key, bp_key ";

    /**
     * Each (handle, bs_key, copy#) collapses to one row. RA_SBT handles are classified by
     * ba_access, and an unlisted ba_access leaves type and location null. In LIKE, '_' matches any
     * single character, so ''VB$%_%'' matches every VB$ handle with at least one character after
     * the prefix.
     */
    public static final String getPieceDetailsZDLRA = 
      "     WITH ZDLRA AS (" + 
      "       select p.handle, p.bs_key, p.copy#, " + 
      "        MAX(CASE WHEN p.handle LIKE ''RA_SBT%'' THEN CASE " + 
      "                WHEN lower(p.ba_access) = ''tape'' THEN ''Tape Copy'' " + 
      "                WHEN lower(p.ba_access) = ''cloud'' THEN ''Cloud Copy'' " + 
      "                WHEN lower(p.ba_access) = ''replication'' THEN ''Non-Virtual'' END " + 
      "                WHEN p.handle LIKE ''VB$%I'' THEN ''Virtual'' " + 
      "                WHEN p.handle LIKE ''VB$%_%'' THEN ''Virtual'' " + 
      "                ELSE ''Non-Virtual'' END) type, " +
      "        MAX(CASE WHEN p.handle LIKE ''RA_SBT%'' THEN CASE " + 
      "                WHEN lower(p.ba_access) = ''tape'' THEN ''Upstream'' " + 
      "                WHEN lower(p.ba_access) = ''cloud'' THEN ''Upstream'' " + 
      "                WHEN lower(p.ba_access) = ''replication'' THEN ''Downstream'' END " + 
      "                WHEN p.handle LIKE ''VB$%'' THEN CASE " + 
      "                WHEN p.media IS NULL THEN ''Upstream'' " + 
      "                WHEN p.media IS NOT NULL THEN ''Downstream'' END " + 
      "                ELSE ''Upstream'' END) location, " +
      "        MAX(CASE WHEN p.handle LIKE ''RA_SBT%'' THEN CASE " + 
      "                WHEN lower(p.ba_access) = ''tape'' THEN ''Tape'' " + 
      "                WHEN lower(p.ba_access) = ''cloud'' THEN ''Cloud'' " + 
      "                WHEN lower(p.ba_access) = ''replication'' " + 
      "                 AND ((mc# > 2 AND p.copy# != mc.mc#) OR (mc# = 2 AND p.copy# = mc.mc#)) THEN ''Disk'' " + 
      "                ELSE ''Tape'' END ELSE ''Disk'' END) media_type " + 
      "     FROM rc_backup_piece_details p, " + 
      "      (select max(copy#) mc#, bs_key from rc_backup_piece_details group by bs_key) mc " + 
      "     WHERE p.bs_key = mc.bs_key(+) " + 
      "     GROUP BY p.handle, p.bs_key, p.copy#) " + 
      " SELECT d.bs_key, ( select INCREMENTAL_LEVEL from {0} s where s.bs_key = d.bs_key and INCREMENTAL_LEVEL is not null and rownum = 1), " + 
      "tag, bp_key, d.handle, z.type, z.location, ''N/A'', DEVICE_TYPE, media, z.media_type, PIECE#, d.COPY#, compressed, COMPLETION_TIME, " +
      "SIZE_BYTES_DISPLAY, backed_by_osb " +
      "          FROM {1} d, ZDLRA z " +
      "          where d.bs_key = z.bs_key(+) " + 
      "         and d.handle = z.handle(+) " + 
      "         and d.copy# = z.copy#(+) " + 
      "         order by bs_key, bp_key  ";
    

    /**
     * Identical in text to getPieceDetailsZDLRA.
     */
    public static final String getPieceDetails11ZDLRA = 
        "     WITH ZDLRA AS (" + 
        "       select p.handle, p.bs_key, p.copy#, " + 
        "        MAX(CASE WHEN p.handle LIKE ''RA_SBT%'' THEN CASE " + 
        "                WHEN lower(p.ba_access) = ''tape'' THEN ''Tape Copy'' " + 
        "                WHEN lower(p.ba_access) = ''cloud'' THEN ''Cloud Copy'' " + 
        "                WHEN lower(p.ba_access) = ''replication'' THEN ''Non-Virtual'' END " + 
        "                WHEN p.handle LIKE ''VB$%I'' THEN ''Virtual'' " + 
        "                WHEN p.handle LIKE ''VB$%_%'' THEN ''Virtual'' " + 
        "                ELSE ''Non-Virtual'' END) type, " +
        "        MAX(CASE WHEN p.handle LIKE ''RA_SBT%'' THEN CASE " + 
        "                WHEN lower(p.ba_access) = ''tape'' THEN ''Upstream'' " + 
        "                WHEN lower(p.ba_access) = ''cloud'' THEN ''Upstream'' " + 
        "                WHEN lower(p.ba_access) = ''replication'' THEN ''Downstream'' END " + 
        "                WHEN p.handle LIKE ''VB$%'' THEN CASE " + 
        "                WHEN p.media IS NULL THEN ''Upstream'' " + 
        "                WHEN p.media IS NOT NULL THEN ''Downstream'' END " + 
        "                ELSE ''Upstream'' END) location, " +
        "        MAX(CASE WHEN p.handle LIKE ''RA_SBT%'' THEN CASE " + 
        "                WHEN lower(p.ba_access) = ''tape'' THEN ''Tape'' " + 
        "                WHEN lower(p.ba_access) = ''cloud'' THEN ''Cloud'' " + 
        "                WHEN lower(p.ba_access) = ''replication'' " + 
        "                 AND ((mc# > 2 AND p.copy# != mc.mc#) OR (mc# = 2 AND p.copy# = mc.mc#)) THEN ''Disk'' " + 
        "                ELSE ''Tape'' END ELSE ''Disk'' END) media_type " + 
        "     FROM rc_backup_piece_details p, " + 
        "      (select max(copy#) mc#, bs_key from rc_backup_piece_details group by bs_key) mc " + 
        "     WHERE p.bs_key = mc.bs_key(+) " + 
        "     GROUP BY p.handle, p.bs_key, p.copy#) " + 
        " SELECT d.bs_key, ( select INCREMENTAL_LEVEL from {0} s where s.bs_key = d.bs_key and INCREMENTAL_LEVEL is not null and rownum = 1), " + 
        "tag, bp_key, d.handle, z.type, z.location, ''N/A'', DEVICE_TYPE, media, z.media_type, PIECE#, d.COPY#, compressed, COMPLETION_TIME, " +
        "SIZE_BYTES_DISPLAY, backed_by_osb " +
        "          FROM {1} d, ZDLRA z " +
        "          where d.bs_key = z.bs_key(+) " + 
        "         and d.handle = z.handle(+) " + 
        "         and d.copy# = z.copy#(+) " + 
        "         order by bs_key, bp_key  ";
      

  /**
   * FILE# 0 marks control file copies, so this keeps datafile copies only.
   */
  public static final String getDFImageCopyDetails = 
    "SELECT copy_key, FILE#, NAME, OUTPUT_BYTES_DISPLAY, COMPLETION_TIME, "
    + "MARKED_CORRUPT, CREATION_TIME, CHECKPOINT_TIME, CHECKPOINT_CHANGE# "
    + "FROM {0} WHERE FILE# <> 0";
    
  /**
   * Only FILE# 0, the control file copies.
   */
  public static final String getCFImageCopyDetails = 
    "SELECT copy_key, NAME, OUTPUT_BYTES_DISPLAY, COMPLETION_TIME, MARKED_CORRUPT, "
    + "CREATION_TIME, CHECKPOINT_TIME, CHECKPOINT_CHANGE# FROM {0} WHERE FILE# = 0";
    
  /**
   * Proxy copies split the same way, by FILE# 0.
   */
  public static final String getDFProxyCopyDetails = 
    "SELECT copy_key, FILE#, HANDLE, OUTPUT_BYTES_DISPLAY, COMPLETION_TIME, "
    + "CREATION_TIME, CHECKPOINT_TIME, CHECKPOINT_CHANGE# FROM {0} WHERE FILE# <> 0";
    
  /**
   * Control file counterpart of getDFProxyCopyDetails. The FILE# = 0 filter makes FILE# the same
   * on every row, so it is not selected, leaving seven columns.
   */
  public static final String getCFProxyCopyDetails = 
    "SELECT copy_key, HANDLE, OUTPUT_BYTES_DISPLAY, COMPLETION_TIME, "
    + "CREATION_TIME, CHECKPOINT_TIME, CHECKPOINT_CHANGE# FROM {0} WHERE FILE# = 0";
    
  /**
   * Has no FILE# filter, so every row of {0} is returned. Each log proxy copy is shown by THREAD#
   * and SEQUENCE#, with its first and next times and resetlogs SCN.
   */
  public static final String getLogProxyCopyDetails = 
    "SELECT COPY_KEY, THREAD#, SEQUENCE#, OUTPUT_BYTES_DISPLAY, COMPLETION_TIME, "
    + "FIRST_TIME, NEXT_TIME, RESETLOGS_CHANGE# "
    + "FROM {0}";

  /**
   * Sets the session filter in the SYS package for later view queries. Run resetReportParameters
   * to clear it.
   */
  public static final String setReportParameterByJobKey =
    "begin SYS.DBMS_RCVMAN.sv_setSessionKey (?); end;";
    
  /**
   * Two ? values are bound by position, in the order the procedure takes them.
   * resetReportParameters passes null for both to remove the range. The call is made through JDBC
   * binds, not MessageFormat, so no quote doubling applies.
   */
  public static final String setReportParameterByTime =
    "begin SYS.DBMS_RCVMAN.SV_SETSESSIONTIMERANGE(?, ?); end;";
    
  /**
   * Passing null clears both the session key and the time range.
   */
  public static final String resetReportParameters = 
    "begin SYS.DBMS_RCVMAN.sv_setSessionKey(null);" + 
    "SYS.DBMS_RCVMAN.SV_SETSESSIONTIMERANGE(null, null); end;";

    /**
     * Unqualified, so the name resolves in the connected catalog schema.
     */
    public static final String setReportParameterByJobKey_RC =
      "begin DBMS_RCVMAN.sv_setSessionKey (?); end;";
    
    /**
     * Catalog form of setReportParameterByTime. Like setReportParameterByJobKey_RC it is
     * unqualified, so it needs the same two positional binds but no SYS prefix.
     */
    public static final String setReportParameterByTime_RC =
      "begin DBMS_RCVMAN.SV_SETSESSIONTIMERANGE(?, ?); end;";
    
    /**
     * Clears the session key and then the time range inside one anonymous block, so a single
     * execute undoes either _RC set call. It pairs with the _RC set blocks just as
     * resetReportParameters pairs with the SYS-qualified ones.
     */
    public static final String resetReportParameters_RC = 
      "begin DBMS_RCVMAN.sv_setSessionKey(null);" + 
      "DBMS_RCVMAN.SV_SETSESSIONTIMERANGE(null, null); end;";
    

  /**
   * The MINUS removes databases that are members of a rac_database, so a cluster appears once.
   * DBVersion is compared as text: '19.0' and '10.2' are below '2', while '21' is not. The (+)
   * keeps databases with no backup row, with null backup columns.
   */
  public static final String getLatestBackupAll = 
    "SELECT t.display_name, t.host_name, b.command_id, b.status, b.start_time, "
    + "b.time_taken_display, b.input_type, b.input_bytes_display, "
    + "b.output_bytes_display, b.output_bytes_per_sec_display, b.database_name, "
    + "b.target_type, b.session_key, b.session_recid, b.session_stamp "
    + "FROM mgmt$ha_backup b, mgmt_targets t, "
    + "(SELECT target_guid FROM mgmt_target_properties "
    + "WHERE target_guid in ((SELECT target_guid FROM mgmt_targets " 
    + "WHERE (target_name LIKE ?)"
    + " AND (target_type = 'oracle_database' OR target_type = 'rac_database')) MINUS "
    + "(SELECT member_target_guid FROM mgmt$target_members "
    + "WHERE aggregate_target_type = 'rac_database')) "
    + "and property_name = 'DBVersion' AND property_value < '2' "
    + "AND (NOT property_value LIKE '10.1%')) p "
    + "WHERE b.target_guid(+) = p.target_guid AND p.target_guid = t.target_guid ";

  /**
   * Same filters within one group. NOT EXISTS drops members that belong to a rac_database.
   */
  public static final String getLatestBackupInGroup = 
    "SELECT t.display_name, t.host_name, b.command_id, b.status, b.start_time,"
    + " b.time_taken_display, b.input_type, b.input_bytes_display, "
    + "b.output_bytes_display, b.output_bytes_per_sec_display, t.target_name,"
    + " t.target_type, b.session_key, b.session_recid, b.session_stamp "
    + "FROM mgmt$ha_backup b, mgmt_targets t, "
    + "(SELECT target_guid FROM mgmt_target_properties "
    + "WHERE target_guid in ((SELECT member_target_guid FROM mgmt$target_members m "
    + "WHERE aggregate_target_name = ? AND aggregate_target_type = ? "
    + "AND (member_target_name LIKE ?)"
    + " AND (member_target_type = 'oracle_database' OR member_target_type = 'rac_database')"
    + " and not exists (select 1 from mgmt$target_members where " +
    " aggregate_target_type='rac_database' and member_target_guid=m.member_target_guid))) "
    + "and property_name = 'DBVersion' AND property_value < '2' "
    + "AND (NOT property_value LIKE '10.1%')) p "
    + "WHERE b.target_guid(+) = p.target_guid AND p.target_guid = t.target_guid ";

  /**
   * The version property name depends on type: DBVersion for single databases, Version for RAC.
   */
  public static final String getDatabasesInGroup = 
    "SELECT member_target_name, member_target_type, property_value "
    + "FROM mgmt$target_members s, mgmt_target_properties b "
    + "WHERE s.aggregate_target_name = ? AND s.aggregate_target_type = ? "
    + "AND s.member_target_guid = b.target_guid AND "
    + "((s.member_target_type='oracle_database' and property_name='DBVersion')  "
    + "or (s.member_target_type='rac_database' and property_name='Version')) "
    + "order by s.member_target_name";

}
