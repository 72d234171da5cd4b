/*
 * Supplies the English display text for the backup-management screens as a
 * java.util.ListResourceBundle. Each row of one static two-column table pairs a key constant from
 * BkpMgmtMsgID with the label, heading, tip or message shown for it. Callers reach it through
 * ResourceBundle lookup, which calls getContents once, builds a key-to-text map from the rows and
 * then answers getString by key. A few texts carry {0} or {1} slots that a caller fills with
 * values such as a job, a group, a system, or a start and end time.
 */
package oracle.sysman.db.rsc.rec;

import java.util.ListResourceBundle;

/**
 * Its name has no locale suffix, so it is the base bundle for the base name
 * oracle.sysman.db.rsc.rec.BkpMgmtMsg. By the standard naming rule, a localized copy would be a
 * sibling class with a suffix such as _fr, and it would fall back to this one for any key it
 * lacks. A key found neither in a localized bundle nor here makes getString throw
 * MissingResourceException. A new BkpMgmtMsgID constant therefore needs a row in this table before
 * any screen asks for it.
 */
public class BkpMgmtMsg extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this to fill its lookup map, and it does so once per bundle instance,
   * so the rows are read at that point and not again. The lookup requires every key and every
   * value to be non-null, so a row with a null cell makes that first load fail with
   * NullPointerException. If two rows carry the same key, the later row overwrites the earlier one
   * in the map, and the earlier text can never be reached.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static table itself, not a copy. Texts with slots are patterns in
    // java.text.MessageFormat syntax. If a caller formats SUMMARY_TITLE that way with the argument
    // 7, the result is "Summary of Job: 7". A literal apostrophe added to such a pattern would
    // have to be written twice to show up.
    return contents;
  }

  /**
   * Each row is {key, text}. The keys are BkpMgmtMsgID compile-time constants, so the compiler
   * copies their strings into this class, and a changed value there takes effect here only after a
   * recompile. Row order has no effect on lookup, and texts need not be unique: DATABASE and
   * CURRENT_DATABASE both read "Database", and the _CF and _RC description rows for JOB_REP_ and
   * JOB_DET_ repeat the same sentences. Editing one of these rows leaves its twin unchanged.
   */
  static final Object[][] contents =
  {
    { BkpMgmtMsgID.DATABASE,                     "Database" },
    { BkpMgmtMsgID.JOB_NAME,                     "Job Name" }, 
    { BkpMgmtMsgID.START_TIME,                   "Start Time" }, 
    { BkpMgmtMsgID.TIME_TAKEN,                   "Time Taken" }, 
    { BkpMgmtMsgID.STATUS,                       "Status" }, 
    { BkpMgmtMsgID.TYPE,                         "Type" }, 
    { BkpMgmtMsgID.DEVICES,                      "Output Devices" }, 
    { BkpMgmtMsgID.INPUT_SIZE,                   "Input Size" }, 
    { BkpMgmtMsgID.OUTPUT_SIZE,                  "Output Size" },
    { BkpMgmtMsgID.OUTPUT_RATE,                  "Output Rate (Per Sec)" },
    { BkpMgmtMsgID.OUTPUT_LOG,                   "Output Log" },
    { BkpMgmtMsgID.OK,                           "OK" },
    { BkpMgmtMsgID.GENERAL,                      "General" },
    { BkpMgmtMsgID.JOB_PAGE_DESC_CF,             "The following backup jobs are known to the database. The data is retrieved from the database control file." },
    { BkpMgmtMsgID.JOB_PAGE_DESC_RC,             "The following backup jobs are known to the database. The data is retrieved from the recovery catalog." },
    { BkpMgmtMsgID.VIEW_BKPMGMT,                 "View Backup Sets And Image Copies" },
    { BkpMgmtMsgID.SEARCH,                       "Search" },
    { BkpMgmtMsgID.CURRENT_DATABASE,             "Database" },
    { BkpMgmtMsgID.OPT_ALL,                      "All" },
    { BkpMgmtMsgID.OPT_8_HR,                     "Within 8 hours" },
    { BkpMgmtMsgID.OPT_1_DAY,                    "Within 1 day" },
    { BkpMgmtMsgID.OPT_2_DAY,                    "Within 2 days" },
    { BkpMgmtMsgID.OPT_1_WK,                     "Within 1 week" },
    { BkpMgmtMsgID.OPT_1_MON,                    "Within 1 month" },    
    { BkpMgmtMsgID.GO,                           "Go" },
    { BkpMgmtMsgID.RESULT,                       "Results" },
    { BkpMgmtMsgID.NO_JOB_FOUND,                 "No Backup Job Found." },
    { BkpMgmtMsgID.BACKUP_REPORT,                "Backup Report" },
    { BkpMgmtMsgID.BY_JOB,                       "By Job" },
    { BkpMgmtMsgID.BACKUP_JOB,                   "Backup Job" },
    { BkpMgmtMsgID.BY_DATE,                      "By Date"},
    { BkpMgmtMsgID.START_DATE,                   "Start Date"},
    { BkpMgmtMsgID.END_DATE,                     "End Date"},    
    { BkpMgmtMsgID.INPUT_SUMMARY,                "Input Summary" },
    { BkpMgmtMsgID.DATAFILE,                     "Datafile" },
    { BkpMgmtMsgID.FILES_BACKED_UP,              "Files Backed Up" },
    { BkpMgmtMsgID.DISTINCT_FILES,               "Distinct Files" },
    { BkpMgmtMsgID.DISTINCT_TABLESPACES,         "Distinct Tablespaces" },
    { BkpMgmtMsgID.TOTAL_SIZE,                   "Total Size" },
    { BkpMgmtMsgID.COMPRESSION_RATE,             "Compression Ratio" },
    { BkpMgmtMsgID.OLDEST_CHECKPOINT_TIME,       "Oldest Checkpoint Time" },
    { BkpMgmtMsgID.NEWEST_CHECKPOINT_TIME,       "Newest Checkpoint Time" },
    { BkpMgmtMsgID.ARCHIVED_LOG,                 "Archived Log" },
    { BkpMgmtMsgID.RECOVERY_RANGE,               "Recovery Range" },
    { BkpMgmtMsgID.CONTROL_FILE,                 "Control File" },
    { BkpMgmtMsgID.ARCHIVE_LOG,                  "Archive Log" },
    { BkpMgmtMsgID.DATAFILE_FULL,                "Datafile Full" },
    { BkpMgmtMsgID.DATAFILE_INCR,                "Datafile Incr" },
    { BkpMgmtMsgID.DB_FULL,                      "DB Full" },
    { BkpMgmtMsgID.DB_INCR,                      "DB Incr" },
    { BkpMgmtMsgID.RECVR_AREA,                   "Recvr Area" },
    { BkpMgmtMsgID.SPFILE,                       "SPFile" },
    { BkpMgmtMsgID.OLDEST_MODIFICATION_TIME,     "Oldest Modification Time" },
    { BkpMgmtMsgID.NEWEST_MODIFICATION_TIME,     "Newest Modification Time" },
    { BkpMgmtMsgID.OUTPUT_SUMMARY,               "Output Summary" },
    { BkpMgmtMsgID.BACKUP_SET,                   "Backup Set" },
    { BkpMgmtMsgID.TOTAL_BACKUP_SETS,            "Total Backup Sets" },
    { BkpMgmtMsgID.OLDEST_BACKUP,                "Oldest Backup" },
    { BkpMgmtMsgID.NEWEST_BACKUP,                "Newest Backup" },
    { BkpMgmtMsgID.IC_DF_CF,                     "Image Copy - Datafile/Control File" },
    { BkpMgmtMsgID.TOTAL_COPIES,                 "Total Copies" },
    { BkpMgmtMsgID.DISTINCT_COPIES,              "Distinct Copies" },
    { BkpMgmtMsgID.PC_DF_CF,                     "Proxy Copy - Datafile/Control File" },
    { BkpMgmtMsgID.PC_ARCH_LOG,                  "Proxy Copy - Archived Log" },
    { BkpMgmtMsgID.INPUTS,                       "Inputs" },
    { BkpMgmtMsgID.DATAFILES,                    "Datafiles" },
    { BkpMgmtMsgID.NO_ITEM_FOUND,                "No Item Found." },
    { BkpMgmtMsgID.CONTROL_FILES,                "Control Files" },
    { BkpMgmtMsgID.ARCHIVED_LOGS,                "Archived Logs" },
    { BkpMgmtMsgID.OUTPUTS,                      "Outputs" },
    { BkpMgmtMsgID.BACKUP_SETS,                  "Backup Sets" },
    { BkpMgmtMsgID.PIECES,                       "Backup Pieces" },
    { BkpMgmtMsgID.IC_DATAFILE,                  "Image Copies - Datafile" },
    { BkpMgmtMsgID.IC_CONTROLFILE,               "Image Copies - Control File" },
    { BkpMgmtMsgID.PC_DATAFILE,                  "Proxy Copies - Datafile" },
    { BkpMgmtMsgID.PC_CONTROLFILE,               "Proxy Copies - Control File" },
    { BkpMgmtMsgID.PC_ARCH_LOGS,                 "Proxy Copies - Archived Log" },
    { BkpMgmtMsgID.MANAGE_BACKUP_JOBS,           "Manage Current Backups" },
    { BkpMgmtMsgID.SUMMARY_TITLE,                "Summary of Job: {0}" },
    { BkpMgmtMsgID.KEY,                          "Key" },
    { BkpMgmtMsgID.COPIES,                       "Copies" },
    { BkpMgmtMsgID.COMPLETION_TIME,              "Completion Time" },
    { BkpMgmtMsgID.SIZE,                         "Size" },
    { BkpMgmtMsgID.INCREMENTAL_LEVEL,            "Incremental Level" },
    { BkpMgmtMsgID.CONTAINED_IN,                 "Output Type" },
    { BkpMgmtMsgID.CONTAINER_KEY,                "Output Key" },    
    { BkpMgmtMsgID.CHECKPOINT_TIME,              "Checkpoint Time" },
    { BkpMgmtMsgID.FILE_CHECKPOINT_SCN,          "Checkpoint SCN" },
    { BkpMgmtMsgID.RESETLOGS_SCN,                "Resetlogs SCN" },
    { BkpMgmtMsgID.DATAFILE_NUMBER,              "Datafile Number" },
    { BkpMgmtMsgID.TABLESPACE,                   "Tablespace" },
    { BkpMgmtMsgID.CORRUPTIONS,                  "Corrupted Blocks" },
    { BkpMgmtMsgID.FILE_CREATION_TIME,           "File Creation Time" },
    { BkpMgmtMsgID.NAME,                         "Name" },
    { BkpMgmtMsgID.THREAD_NUMBER,                "Thread Number" },
    { BkpMgmtMsgID.SEQUENCE_NUMBER,              "Sequence Number" },
    { BkpMgmtMsgID.LOW_TIME,                     "Low Time" },
    { BkpMgmtMsgID.HIGH_TIME,                    "High Time" },
    { BkpMgmtMsgID.TAG,                          "Tag" },
    { BkpMgmtMsgID.PIECE_NUMBER,                 "Piece Number" },
    { BkpMgmtMsgID.COPY_NUMBER,                  "Copy Number" },
    { BkpMgmtMsgID.DEVICE,                       "Device" },
    { BkpMgmtMsgID.COMPRESSED,                   "Compressed" },
    { BkpMgmtMsgID.COPY_KEY,                     "Copy Key" },    
    { BkpMgmtMsgID.MODIFICATON_TIME,             "Modification Time" },
    { BkpMgmtMsgID.TOTAL_N,                      "Total" },
    { BkpMgmtMsgID.COMPLETED_N,                  "Completed" },
    { BkpMgmtMsgID.COMPLETED_WITH_WARNINGS,      "Completed With Warnings" },
    { BkpMgmtMsgID.COMPLETED_WITH_ERRORS,        "Completed With Errors" },
    { BkpMgmtMsgID.RUNNING,                      "Running" },
    { BkpMgmtMsgID.RUNNING_WITH_WARNINGS,        "Running With Warnings" },
    { BkpMgmtMsgID.RUNNING_WITH_ERRORS,          "Running With Errors" },
    { BkpMgmtMsgID.FAILED,                       "Failed" },
    { BkpMgmtMsgID.UNKNOWN,                      "Unknown" },
    { BkpMgmtMsgID.NO_DATA_FOUND_JOB,            "No data is found for the job. The output of the job may have been deleted." },
    { BkpMgmtMsgID.NO_DATA_FOUND_TIME,           "No data is found in the selected time period." },
    { BkpMgmtMsgID.JOB_REP_PAGE_DESC_CF,         "The data is retrieved from the database control file." },
    { BkpMgmtMsgID.JOB_REP_PAGE_DESC_RC,         "The data is retrieved from the recovery catalog." },    
    { BkpMgmtMsgID.JOB_DET_PAGE_DESC_CF,         "The data is retrieved from the database control file." },
    { BkpMgmtMsgID.JOB_DET_PAGE_DESC_RC,         "The data is retrieved from the recovery catalog." },    
    { BkpMgmtMsgID.INPUT_ERR_NO_JOB_SELECTED,    "A backup job must be selected." },
    { BkpMgmtMsgID.REP_SEARCH_TIP,               "You can select a current database and generate a backup report either by job or by date."},
    { BkpMgmtMsgID.HOST,                         "Host"},
    { BkpMgmtMsgID.BACKUP_NAME,                  "Backup Name"},
    { BkpMgmtMsgID.LATEST_BACKUP_INTRO,          "The most recent backup for each database is listed below. The information is retrieved from the Enterprise Manager repository. You can drill down to view the details of a selected backup or all backups of any database in the list."},
    { BkpMgmtMsgID.VERSION_TIP,                  "Backups of Oracle 10g Release 1 databases or prior are not reported."},
    { BkpMgmtMsgID.REFRESH,                      "Refresh"},
    { BkpMgmtMsgID.RELATED_LINKS,                "Related Links"},
    { BkpMgmtMsgID.RECOVERY_CATALOGS,            "Recovery Catalogs"},
    { BkpMgmtMsgID.VIEW_BACKUP_REPORT,           "View Backup Report"},
    { BkpMgmtMsgID.BACKUP_REPORT_BY_JOB,         "Backup Report: Job {0}"}, //e.g. Job 1
    { BkpMgmtMsgID.BACKUP_REPORT_BY_DATE,        "Backup Report: From {0} To {1}"}, //e.g. From <start time> To <end time>
    { BkpMgmtMsgID.BACKUP_REPORT_NO_JOB,         "Backup Report: No Job Found"}, 
    { BkpMgmtMsgID.ORACLE_BACKUP,                "Oracle Secure Backup"}, 
    { BkpMgmtMsgID.GROUP_LINK,                   "Group: {0}"}, // e.g. Group: default
    { BkpMgmtMsgID.SYSTEM_LINK,                  "System: {0}"}, // e.g. System: host1
    { BkpMgmtMsgID.OUTPUT_DEVICES_TIP,           "* in Output Devices column indicates that backups from this job are on DISK and SBT_TAPE"},
    { BkpMgmtMsgID.OUTPUT_LOG_TIP,               "For jobs submitted from Enterprise Manager, the output log can be viewed from the Job Activity page as well. Failed jobs can be also be retried from that page."},
    { BkpMgmtMsgID.NOT_BACKED_UP,                "Not Backed Up"},
    { BkpMgmtMsgID.PDB_NAME,                     "Container"},
    { BkpMgmtMsgID.MEDIA,                        "Media"},
    { BkpMgmtMsgID.BACKUP_PIECE_KEY,             "Key"},
    { BkpMgmtMsgID.LOCATION,                     "Location"},
    { BkpMgmtMsgID.MEDIA_TYPE,                   "Media Type"},
    { BkpMgmtMsgID.BACKUP_PIECE,                 "Backup Piece"},            // page Backup Piece
    { BkpMgmtMsgID.LEVEL,                        "Level"},              // page Backup Piece
    { BkpMgmtMsgID.PIECE_KEY,                    "Piece Key"},              // page Backup Piece
    { BkpMgmtMsgID.PIECE_NAME,                   "Piece Name"},              // page Backup Piece    
    { BkpMgmtMsgID.TARGET,                       "Target"},              // page Backup Piece    
    { BkpMgmtMsgID.CREATION_TIME,                "Creation Time"},              // page Backup Piece  
    { BkpMgmtMsgID.CHECKPOINT_SCN,               "Checkpoint SCN"}, 
    { BkpMgmtMsgID.NA,                            "N/A"}, 
    { BkpMgmtMsgID.INCR,                         "Incr"},
    { BkpMgmtMsgID.FULL,                         "Full"}
  };

}
