/*
 * Defines the string keys under which the backup-management text is stored in BkpMgmtMsg and
 * fetched by callers. Each constant's value spells its own identifier, so the key text and the
 * Java name match. BkpMgmtMsg uses the same constants as the first column of its table, so passing
 * a constant rather than a typed literal keeps both sides of a lookup in step.
 */
package oracle.sysman.db.rsc.rec;

/**
 * Holds nothing but public static final String constants. Each is initialized from a literal,
 * which makes it a compile-time constant that the compiler copies into every class using it. A
 * changed value therefore reaches BkpMgmtMsg only after that class is recompiled. Two constants
 * must never share a value, because both would address one bundle row and the later row would win.
 */
public class BkpMgmtMsgID
{
  /**
   * Adding a key means adding a constant here and a matching row in BkpMgmtMsg. Declaration order
   * here is unrelated to row order there. Bundle keys are case-sensitive, so "database" would not
   * find this entry.
   */
  public static final String DATABASE                      = "DATABASE";
  public static final String JOB_NAME                      = "JOB_NAME";
  public static final String START_TIME                    = "START_TIME";
  public static final String TIME_TAKEN                    = "TIME_TAKEN";
  public static final String STATUS                        = "STATUS";
  public static final String TYPE                          = "TYPE";
  public static final String DEVICES                       = "DEVICES";
  public static final String INPUT_SIZE                    = "INPUT_SIZE";
  public static final String OUTPUT_SIZE                   = "OUTPUT_SIZE";
  public static final String OUTPUT_RATE                   = "OUTPUT_RATE";
  public static final String OUTPUT_LOG                    = "OUTPUT_LOG";
  public static final String OK                            = "OK";
  public static final String GENERAL                       = "GENERAL";
  /**
   * The _CF and _RC keys hold alternative wordings of one description, one per data source: the
   * control file or the recovery catalog. The JOB_REP_ and JOB_DET_ pairs below follow the same
   * split.
   */
  public static final String JOB_PAGE_DESC_CF              = "JOB_PAGE_DESC_CF";
  public static final String JOB_PAGE_DESC_RC              = "JOB_PAGE_DESC_RC";
  public static final String VIEW_BKPMGMT                  = "VIEW_BKPMGMT";
  public static final String SEARCH                        = "SEARCH";
  public static final String CURRENT_DATABASE              = "CURRENT_DATABASE";
  /**
   * The OPT_ keys label time-window choices. OPT_ALL reads "All", and in the others the digit and
   * unit match the text, e.g. OPT_2_DAY gives "Within 2 days".
   */
  public static final String OPT_ALL                       = "OPT_ALL";
  public static final String OPT_8_HR                      = "OPT_8_HR";
  public static final String OPT_1_DAY                     = "OPT_1_DAY";
  public static final String OPT_2_DAY                     = "OPT_2_DAY";
  public static final String OPT_1_WK                      = "OPT_1_WK";
  public static final String OPT_1_MON                     = "OPT_1_MON";
  public static final String GO                            = "GO";
  public static final String RESULT                        = "RESULT";
  public static final String NO_JOB_FOUND                  = "NO_JOB_FOUND";
  public static final String BACKUP_REPORT                 = "BACKUP_REPORT"; //backup report
  public static final String BY_JOB                        = "BY_JOB"; //by job
  public static final String BACKUP_JOB                    = "BACKUP_JOB"; //by job
  public static final String BY_DATE                       = "BY_DATE"; //by date
  public static final String START_DATE                    = "START_DATE"; //by date
  public static final String END_DATE                      = "END_DATE"; //by date
  public static final String INPUT_SUMMARY                 = "INPUT_SUMMARY"; //input summary
  public static final String DATAFILE                      = "DATAFILE"; // Ex. Datafile: datafile_0011.dbf
  public static final String FILES_BACKED_UP               = "FILES_BACKED_UP";
  public static final String DISTINCT_FILES                = "DISTINCT_FILES";
  public static final String DISTINCT_TABLESPACES          = "DISTINCT_TABLESPACES";
  public static final String TOTAL_SIZE                    = "TOTAL_SIZE";
  /**
   * The text stored under this key reads "Compression Ratio". Screens show the bundle text, so
   * wording changes go in BkpMgmtMsg while the key stays as is.
   */
  public static final String COMPRESSION_RATE              = "COMPRESSION_RATE";
  public static final String OLDEST_CHECKPOINT_TIME        = "OLDEST_CHECKPOINT_TIME";
  public static final String NEWEST_CHECKPOINT_TIME        = "NEWEST_CHECKPOINT_TIME";
  /**
   * ARCHIVED_LOG ("Archived Log"), ARCHIVE_LOG ("Archive Log", declared further down) and
   * ARCHIVED_LOGS are three distinct keys with different texts.
   */
  public static final String ARCHIVED_LOG                  = "ARCHIVED_LOG";
  public static final String RECOVERY_RANGE                = "RECOVERY_RANGE";
  public static final String CONTROL_FILE                  = "CONTROL_FILE";
  public static final String SPFILE                        = "SPFILE";
  public static final String OLDEST_MODIFICATION_TIME      = "OLDEST_MODIFICATION_TIME";
  public static final String NEWEST_MODIFICATION_TIME      = "NEWEST_MODIFICATION_TIME";
  public static final String OUTPUT_SUMMARY                = "OUTPUT_SUMMARY"; //output summary
  public static final String BACKUP_SET                    = "BACKUP_SET"; // Ex. Backup Set: Incr 136231396
  public static final String TOTAL_BACKUP_SETS             = "TOTAL_BACKUP_SETS";
  public static final String OLDEST_BACKUP                 = "OLDEST_BACKUP";
  public static final String NEWEST_BACKUP                 = "NEWEST_BACKUP";
  public static final String IC_DF_CF                      = "IC_DF_CF"; //Image Copy - Datafile/Control File
  public static final String TOTAL_COPIES                  = "TOTAL_COPIES";
  public static final String DISTINCT_COPIES               = "DISTINCT_COPIES";
  public static final String PC_DF_CF                      = "PC_DF_CF"; //Proxy Copy - Datafile/Control File
  public static final String PC_ARCH_LOG                   = "PC_ARCH_LOG"; //Proxy Copy - Archived Log
  public static final String INPUTS                        = "INPUTS"; // input
  public static final String DATAFILES                     = "DATAFILES"; // DataFiles
  public static final String NO_ITEM_FOUND                 = "NO_ITEM_FOUND";
  public static final String CONTROL_FILES                 = "CONTROL_FILES"; //Control Files
  public static final String ARCHIVED_LOGS                 = "ARCHIVED_LOGS"; //Archived Logs
  public static final String OUTPUTS                       = "OUTPUTS"; //Outputs
  public static final String BACKUP_SETS                   = "BACKUP_SETS"; //Backup Sets
  public static final String PIECES                        = "PIECES"; //Backup Pieces
  public static final String IC_DATAFILE                   = "IC_DATAFILE"; // Image Copies - Datafile
  public static final String IC_CONTROLFILE                = "IC_CONTROLFILE"; // Image Copies - Control File
  public static final String PC_DATAFILE                   = "PC_DATAFILE"; // Proxy Copies - Datafile
  public static final String PC_CONTROLFILE                = "PC_CONTROLFILE"; // Proxy Copies - Control File
  public static final String PC_ARCH_LOGS                  = "PC_ARCH_LOGS"; // Proxy Copies - Archived Log
  public static final String MANAGE_BACKUP_JOBS            = "MANAGE_BACKUP_JOBS"; //Manage Current Backups
  /**
   * Its text, "Summary of Job: {0}", has one argument slot, for the job.
   */
  public static final String SUMMARY_TITLE                 = "SUMMARY_TITLE";
  public static final String KEY                           = "KEY";
  public static final String COPIES                        = "COPIES";
  public static final String COMPLETION_TIME               = "COMPLETION_TIME";
  public static final String SIZE                          = "SIZE";
  public static final String INCREMENTAL_LEVEL             = "INCREMENTAL_LEVEL";
  /**
   * These two keys show "Output Type" and "Output Key", so searching the screens for the key names
   * will not find them.
   */
  public static final String CONTAINED_IN                  = "CONTAINED_IN";
  public static final String CONTAINER_KEY                 = "CONTAINER_KEY";
  public static final String CHECKPOINT_TIME               = "CHECKPOINT_TIME";
  /**
   * Reads "Checkpoint SCN", the same text as CHECKPOINT_SCN near the end.
   */
  public static final String FILE_CHECKPOINT_SCN           = "FILE_CHECKPOINT_SCN";
  public static final String RESETLOGS_SCN                 = "RESETLOGS_SCN";
  public static final String DATAFILE_NUMBER               = "DATAFILE_NUMBER";
  public static final String TABLESPACE                    = "TABLESPACE";
  public static final String CORRUPTIONS                   = "CORRUPTIONS";
  public static final String FILE_CREATION_TIME            = "FILE_CREATION_TIME";
  public static final String NAME                          = "NAME";
  public static final String THREAD_NUMBER                 = "THREAD_NUMBER";
  public static final String SEQUENCE_NUMBER               = "SEQUENCE_NUMBER";
  public static final String LOW_TIME                      = "LOW_TIME";
  public static final String HIGH_TIME                     = "HIGH_TIME";
  public static final String TAG                           = "TAG";
  public static final String PIECE_NUMBER                  = "PIECE_NUMBER";
  public static final String COPY_NUMBER                   = "COPY_NUMBER";
  public static final String DEVICE                        = "DEVICE";
  public static final String COMPRESSED                    = "COMPRESSED";
  public static final String COPY_KEY                      = "COPY_KEY";
  /**
   * The value is spelled exactly as the identifier, MODIFICATON_TIME. The bundle row uses this
   * constant, so lookups through it match. A caller passing a hand-typed "MODIFICATION_TIME" would
   * get MissingResourceException.
   */
  public static final String MODIFICATON_TIME              = "MODIFICATON_TIME";
  /**
   * TOTAL_N and COMPLETED_N read "Total" and "Completed"; the _N suffix belongs to the key only.
   */
  public static final String TOTAL_N                       = "TOTAL_N";
  public static final String COMPLETED_N                   = "COMPLETED_N";
  /**
   * These are the status texts: completed and running, each with warnings or with errors, then
   * FAILED and UNKNOWN. The plain completed status uses COMPLETED_N above.
   */
  public static final String COMPLETED_WITH_WARNINGS       = "COMPLETED_WITH_WARNINGS";
  public static final String COMPLETED_WITH_ERRORS         = "COMPLETED_WITH_ERRORS";
  public static final String RUNNING                       = "RUNNING";
  public static final String RUNNING_WITH_WARNINGS         = "RUNNING_WITH_WARNINGS";
  public static final String RUNNING_WITH_ERRORS           = "RUNNING_WITH_ERRORS";
  public static final String FAILED                        = "FAILED";
  public static final String UNKNOWN                       = "UNKNOWN";
  /**
   * NO_DATA_FOUND_JOB is the empty-result message for a report on one job, and NO_DATA_FOUND_TIME
   * is the one for a chosen time period.
   */
  public static final String NO_DATA_FOUND_JOB             = "NO_DATA_FOUND_JOB";
  public static final String NO_DATA_FOUND_TIME            = "NO_DATA_FOUND_TIME";
  public static final String JOB_REP_PAGE_DESC_CF          = "JOB_REP_PAGE_DESC_CF";
  public static final String JOB_REP_PAGE_DESC_RC          = "JOB_REP_PAGE_DESC_RC";
  public static final String JOB_DET_PAGE_DESC_CF          = "JOB_DET_PAGE_DESC_CF";
  public static final String JOB_DET_PAGE_DESC_RC     = "JOB_DET_PAGE_DESC_RC";
  public static final String INPUT_ERR_NO_JOB_SELECTED  = "INPUT_ERR_NO_JOB_SELECTED";
  public static final String REP_SEARCH_TIP = "REP_SEARCH_TIP";
  public static final String HOST = "HOST";
  public static final String BACKUP_NAME = "BACKUP_NAME";
  public static final String LATEST_BACKUP_INTRO = "LATEST_BACKUP_INTRO";
  public static final String VERSION_TIP = "VERSION_TIP";
  public static final String REFRESH = "REFRESH";
  public static final String RELATED_LINKS = "RELATED_LINKS";
  public static final String RECOVERY_CATALOGS = "RECOVERY_CATALOGS";
  public static final String VIEW_BACKUP_REPORT = "VIEW_BACKUP_REPORT";
  /**
   * BACKUP_REPORT_BY_JOB has one slot and BACKUP_REPORT_BY_DATE has two, with the start first.
   * With MessageFormat, the arguments "a" and "b" give "Backup Report: From a To b".
   */
  public static final String BACKUP_REPORT_BY_JOB = "BACKUP_REPORT_BY_JOB";
  public static final String BACKUP_REPORT_BY_DATE = "BACKUP_REPORT_BY_DATE";
  /**
   * ORACLE_BACKUP and BACKUP_REPORT_NO_JOB appear in the opposite order in the bundle. Order can
   * differ freely because lookup is by value.
   */
  public static final String ORACLE_BACKUP = "ORACLE_BACKUP";
  public static final String BACKUP_REPORT_NO_JOB = "BACKUP_REPORT_NO_JOB";
  /**
   * GROUP_LINK and SYSTEM_LINK each take one argument. For example, a system argument x renders as
   * "System: x".
   */
  public static final String GROUP_LINK = "GROUP_LINK";
  public static final String SYSTEM_LINK = "SYSTEM_LINK";
  /**
   * Its text explains that a * in the Output Devices column means the job's backups are on both
   * DISK and SBT_TAPE.
   */
  public static final String OUTPUT_DEVICES_TIP = "OUTPUT_DEVICES_TIP";
  public static final String OUTPUT_LOG_TIP = "OUTPUT_LOG_TIP";
  public static final String NOT_BACKED_UP =            "NOT_BACKED_UP";
  /**
   * ARCHIVE_LOG through RECVR_AREA label backup kinds with short texts such as "DB Incr" and
   * "Recvr Area". DATAFILE_FULL and DATAFILE_INCR are separate from the plain FULL and INCR keys
   * at the end.
   */
  public static final String ARCHIVE_LOG = "ARCHIVE_LOG";
  public static final String DATAFILE_FULL = "DATAFILE_FULL";
  public static final String DATAFILE_INCR = "DATAFILE_INCR";
  public static final String DB_FULL = "DB_FULL";
  public static final String DB_INCR = "DB_INCR";
  public static final String RECVR_AREA = "RECVR_AREA";
  public static final String PDB_NAME =                 "PDB_NAME";
  public static final String MEDIA = "MEDIA";
  /**
   * Reads "Key", the same text as KEY, while PIECE_KEY reads "Piece Key".
   */
  public static final String BACKUP_PIECE_KEY = "BACKUP_PIECE_KEY";
  public static final String MEDIA_TYPE = "MEDIA_TYPE";
  public static final String LOCATION = "LOCATION";
  public static final String BACKUP_PIECE = "BACKUP_PIECE";
  public static final String LEVEL = "LEVEL";
  public static final String PIECE_KEY = "PIECE_KEY";
  public static final String PIECE_NAME = "PIECE_NAME";
  public static final String TARGET = "TARGET";
  public static final String CREATION_TIME = "CREATION_TIME";
  public static final String CHECKPOINT_SCN = "CHECKPOINT_SCN";
  /**
   * Displays as "N/A"; the key itself is "NA", without a slash.
   */
  public static final String  NA = "NA";
  public static final String INCR = "INCR";
  public static final String FULL = "FULL";
    
}
