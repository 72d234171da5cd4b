/*
 * Shared text constants and zero-based column positions for the database and ASM dumps. ASMDump
 * implements this interface to pick up DB_DUMP_OWNER without qualification. The int constants form
 * three groups, DBSITEMAP_, DBCOMMON_ and the serviced-database row indices, and each group
 * restarts at 0. The same number therefore means different columns in different groups. Use a
 * constant only against rows of its own group.
 */
package oracle.sysman.emInternalSDK.db.diag.dump;

public interface DBDumpConstants
{  
  // Dump owner and names
  String DB_DUMP_OWNER = "emoms";

  String DATABASE_DUMP_NAME = "databaseInfo";  

  String ASM_DUMP_NAME = "asmInfo";
  
  // DB open modes
  String OPEN_MODE_READ_ONLY = "READ ONLY";
  /**
   * Open-mode strings contain a space between the words, so any comparison must match them
   * exactly.
   */
  String OPEN_MODE_READ_WRITE = "READ WRITE";
  
  // DBSITEMAP_ columns
  int DBSITEMAP_TYPE_DISPLAY_NAME = 0;
  /**
   * DBSITEMAP_ positions run without gaps from 0 to 38, so a row with every column has 39 entries.
   */
  int DBSITEMAP_LAST_UPDATED_TIME = 1;
  int DBSITEMAP_CURRENT_STATUS = 2;
  int DBSITEMAP_AVAIL_PCT = 3;
  int DBSITEMAP_START_TIMESTAMP = 4;
  int DBSITEMAP_TIME_ZONE = 5;
  int DBSITEMAP_INSTANCE_NAME = 6;
  int DBSITEMAP_INSTANCE_STARTTIME = 7;
  int DBSITEMAP_INSTANCE_VERSION = 8;
  int DBSITEMAP_ORACLE_HOME = 9;
  int DBSITEMAP_CPU_COUNT = 10;
  int DBSITEMAP_OPEN_MODE = 11;
  int DBSITEMAP_SQL_COUNT = 12;
  int DBSITEMAP_SQL_SEVERITY = 13;
  int DBSITEMAP_TBSP_COUNT = 14;
  int DBSITEMAP_TBSP_SEVERITY = 15;
  int DBSITEMAP_ARCHLOG_MODE = 16;
  int DBSITEMAP_ARCHAREA_PCTUSED = 17;
  int DBSITEMAP_ARCHAREA_SEVERITY = 18;
  int DBSITEMAP_DUMPAREA_PCTUSED = 19;
  int DBSITEMAP_DUMPAREA_SEVERITY = 20;
  int DBSITEMAP_ALERTLOG_TIMESTAMP = 21;
  int DBSITEMAP_ALERTLOG_SEVERITY = 22;
  int DBSITEMAP_HOST_NAME = 23;
  int DBSITEMAP_TARGET_GUID = 24;
  int DBSITEMAP_DUP_SQL_COUNT = 25;  
  int DBSITEMAP_RESPONSE_SEVERITY = 26;
  int DBSITEMAP_TOPSQL_COUNT = 27;

  int DBSITEMAP_STG_PERF_COUNT = 28;
  int DBSITEMAP_STG_PERF_SEVERITY = 29;
  int DBSITEMAP_ARCH_COUNT = 30;
  int DBSITEMAP_BADARCH_COUNT = 31;
  int DBSITEMAP_LISTENER_NAME = 32;

  int DBSITEMAP_MTTR = 33;
  int DBSITEMAP_ASM_TARGET_NAME = 34;
  int DBSITEMAP_DB_REGISTERED = 35;
  int DBSITEMAP_KEYPROFILE_COUNT = 36;
  int DBSITEMAP_KEYPROFILE_ENABLE = 37;
  int DBSITEMAP_AUTOIMPL_ENABLE = 38;
  
  // "common" columns
  int DBCOMMON_TARGET_GUID = 0;
  /**
   * DBCOMMON_ positions run from 0 to 11, with the target GUID first.
   */
  int DBCOMMON_DB_SIZE = 1;
  int DBCOMMON_DG_ROLE = 2;
  int DBCOMMON_PRMY_EM_NAME = 3;
  int DBCOMMON_PRMY_TYPE = 4;  
  int DBCOMMON_BACKUP_STATUS = 5;
  int DBCOMMON_BACKUP_TIMESTAMP = 6;
  int DBCOMMON_FLASHBACK_TIME = 7;
  int DBCOMMON_RECOVERY_PCT = 8;
  int DBCOMMON_FRA = 9;
  int DBCOMMON_LOG_MODE = 10;
  int DBCOMMON_FLASHBACK_ON = 11;
  
  /**
   * These eight positions follow the row layout that ASMDump.dumpDatabases reads with literal
   * indices 0 to 7. STATUS_ICON_INDEX, 5, is the one it skips.
   */
  int DISPLAY_NAME_INDEX = 0;
  int DG_LIST_INDEX = 1;
  int DG_FAILURE_GROUPS_INDEX = 2;
  int TOTAL_GB_INDEX = 3;
  int TARGET_AVAIL_INDEX = 4;
  int STATUS_ICON_INDEX = 5;
  int WARNING_INDEX = 6;       
  int CRITICAL_INDEX = 7;
}

//Local Variables:
//mode: java
//c-basic-offset: 2
//c-file-offsets: ((arglist-cont-nonempty . (c-lineup-gcc-asms c-lineup-arglist c-lineup-math)))
//End:
