/*
 * Holds the SQL text used by the recovery pages as constants. Most are queries on the database's
 * v$ dynamic views for recovery, archiving, flashback and recovery area state, and one is a
 * repository query on mgmt_targets. Constants that end in a space, such as SetArchiveLogMode and
 * ChangeFlashbackPrefix, are prefixes that callers complete with a keyword.
 */
package oracle.sysman.emo.adm.instance.recovery;

public class RecoverySQLList {

	public final static String EstimatedMTTR = "SELECT estimated_mttr FROM v$instance_recovery";
	public final static String ArchiveLogMode = "SELECT log_mode FROM v$database";
	public final static String GetMinSuppLogging = "SELECT supplemental_log_data_min FROM v$database";
	public final static String SetMinSuppLogging = "Alter database add supplemental log data";
	public final static String DropMinSuppLogging = "Alter database drop supplemental log data";
	public final static String SetArchiveLogMode = "ALTER DATABASE ";
	public final static String AutoArchiveLog = "SELECT archiver FROM v$instance";
	public final static String SetAutoArchiveLog = "ALTER SYSTEM ARCHIVE LOG ";

	/**
	 * The three archive destination queries differ in their columns. The 90 form adds quota_size,
	 * the plain form stops at reopen_secs, and the 80 form returns only destination and status,
	 * without ordering.
	 */
	public final static String GetAllArchiveDest90 = "SELECT destination,status,binding,target,reopen_secs, quota_size  FROM v$archive_dest order by dest_id" ;
	public final static String GetAllArchiveDest  	= "SELECT destination,status,binding,target,reopen_secs  FROM v$archive_dest order by dest_id" ;
	public final static String GetAllArchiveDest80 	= "SELECT destination,status FROM v$archive_dest";

	public final static String ArchiveLogCompressPrefix = "ALTER DATABASE ARCHIVELOG COMPRESS ";
	public final static String ArchiveLogCompressionStatus = "SELECT archivelog_compression FROM v$database";
	public final static String DBFlashback = "SELECT flashback_on FROM v$database";
	public final static String GuaranteedRestorePoint = "SELECT count(name) FROM v$restore_point WHERE guarantee_flashback_database = 'YES'";
	public final static String FlashbackStatus = "SELECT retention_target, oldest_flashback_scn, oldest_flashback_time, flashback_size FROM v$flashback_database_log";
	public final static String ChangeFlashbackPrefix = "ALTER DATABASE FLASHBACK ";
	public final static String UsedRecoveryFileDest = "SELECT space_limit, space_used, space_reclaimable FROM v$recovery_file_dest";
	public final static String DatabaseRoleProtection = "SELECT database_role, open_mode, protection_mode FROM v$database";
	public final static String DatabaseRole = "SELECT database_role, open_mode FROM v$database";
	public final static String DatabaseMode817 = "SELECT open_mode FROM v$database";
	/**
	 * PieChartQuery returns percentages for each file type, which getExceptionForPieChart parses
	 * as numbers; PieChartFiles is used only to check that file types exist.
	 */
	public final static String PieChartQuery = "SELECT file_type, percent_space_used, percent_space_reclaimable FROM v$flash_recovery_area_usage";
	public final static String PieChartFiles = "SELECT file_type  FROM v$flash_recovery_area_usage";

	/**
	 * Takes two bind parameters, a target name and its type. It returns the host target named by
	 * that target's HOST_NAME, together with its CATEGORY_PROP_1 value.
	 */
	public final static String GetTargetHostNameAndType =
	 		"select t2.target_name, t2.CATEGORY_PROP_1 " +
	 	    "from mgmt_targets t1, mgmt_targets t2 " +
	 		"where t1.target_name = ? and " +
	 		"t1.target_type = ? and " +
	 		"  t2.target_name = t1.HOST_NAME and " +
	 		"  t2.target_type = 'host'";

}
