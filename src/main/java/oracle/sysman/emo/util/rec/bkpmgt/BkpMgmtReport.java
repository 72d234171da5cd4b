/*
 * Builds a backup report from RMAN catalog data and keeps the results for a UI to read. A job or
 * time filter is first set on the database session through DBMS_RCVMAN. Then the summary and
 * details queries chosen for the current details tab each run as a WorkerThreads task on a
 * 15-thread ExtendedExecutor. Results go into string fields and data sources, which the getters
 * and is...Visible methods read. With RC views, each task takes its own pooled connection, sets
 * the filter on it and runs in parallel. Otherwise one shared connection is filtered before each
 * task, and each task is awaited before the next starts.
 */
package oracle.sysman.emo.util.rec.bkpmgt;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.util.rec.ConnectionPoolForRCConnectionsImpl;

public class BkpMgmtReport extends BkpMgmtBaseBean
{
  /**
   * Starts as the no-job sentinel, which has the same value as OPTION_VAL_NO_JOB_SELECTED.
   * isValidJobId and getBackupJobDesc treat that value as no job chosen.
   */
  protected String                     m_filterJobId             = "_no_job_selected_";
  protected String                     m_backupJobName           = "";

  /**
   * Dates are kept as the strings the user entered. setFilterPrivate parses them with the locale's
   * MEDIUM date format. A null or blank value leaves that end of the range open.
   */
  protected String                     m_filterStartDate;
  protected String                     m_filterEndDate;

  /**
   * FILTER_BY_NONE, FILTER_BY_JOB and FILTER_BY_TIME are the only values m_filter_by takes.
   * setFilterPrivate binds the job key or the time range according to which one is set.
   */
  protected static final short         FILTER_BY_NONE            = -1;
  protected static final short         FILTER_BY_JOB             = 0;
  protected static final short         FILTER_BY_TIME            = 1;

  /**
   * Any failure in doPopulate or in a worker sets this back to FILTER_BY_NONE. The job and date
   * fields are not cleared when that happens.
   */
  protected short                      m_filter_by               = FILTER_BY_NONE;

  /**
   * Job options are built lazily by getAvailableJobs. A null value makes the next call query
   * again, which is what resetAvailableJobs relies on.
   */
  protected GenDataObjectList          m_availJobList;

  /*
   * Table names for Input Summary
   */
  public static final String           V_BACKUP_DATAFILE_SUMMARY            = "V$BACKUP_DATAFILE_SUMMARY";

  /**
   * Each V$ name has an RC_ twin. The get...ViewName methods return the RC_ name when
   * getUseRCView() is true and the V$ name otherwise.
   */
  public static final String           RC_BACKUP_DATAFILE_SUMMARY           = "RC_BACKUP_DATAFILE_SUMMARY";

  public static final String           V_BACKUP_ARCHIVELOG_SUMMARY          = "V$BACKUP_ARCHIVELOG_SUMMARY";

  public static final String           RC_BACKUP_ARCHIVELOG_SUMMARY         = "RC_BACKUP_ARCHIVELOG_SUMMARY";

  public static final String           V_BACKUP_CONTROLFILE_SUMMARY         = "V$BACKUP_CONTROLFILE_SUMMARY";

  public static final String           RC_BACKUP_CONTROLFILE_SUMMARY        = "RC_BACKUP_CONTROLFILE_SUMMARY";

  public static final String           V_BACKUP_SPFILE_SUMMARY              = "V$BACKUP_SPFILE_SUMMARY";

  public static final String           RC_BACKUP_SPFILE_SUMMARY             = "RC_BACKUP_SPFILE_SUMMARY";

  /*
   * Table names for Output Summary
   */
  public static final String           V_BACKUP_SET_SUMMARY                 = "V$BACKUP_SET_SUMMARY";

  public static final String           RC_BACKUP_SET_SUMMARY                = "RC_BACKUP_SET_SUMMARY";

  public static final String           V_BACKUP_COPY_SUMMARY                = "V$BACKUP_COPY_SUMMARY";

  public static final String           RC_BACKUP_COPY_SUMMARY               = "RC_BACKUP_COPY_SUMMARY";

  public static final String           V_PROXY_COPY_SUMMARY                 = "V$PROXY_COPY_SUMMARY";

  public static final String           RC_PROXY_COPY_SUMMARY                = "RC_PROXY_COPY_SUMMARY";

  public static final String           V_PROXY_ARCHIVEDLOG_SUMMARY          = "V$PROXY_ARCHIVELOG_SUMMARY";

  public static final String           RC_PROXY_ARCHIVEDLOG_SUMMARY         = "RC_PROXY_ARCHIVELOG_SUMMARY";

  /*
   * Table names for Input Details
   */
  public static final String           V_BACKUP_DATAFILE_DETAILS            = "V$BACKUP_DATAFILE_DETAILS";

  public static final String           RC_BACKUP_DATAFILE_DETAILS           = "RC_BACKUP_DATAFILE_DETAILS";

  public static final String           V_BACKUP_CONTROLFILE_DETAILS         = "V$BACKUP_CONTROLFILE_DETAILS";

  public static final String           RC_BACKUP_CONTROLFILE_DETAILS        = "RC_BACKUP_CONTROLFILE_DETAILS";

  public static final String           V_BACKUP_SPFILE_DETAILS              = "V$BACKUP_SPFILE_DETAILS";

  public static final String           RC_BACKUP_SPFILE_DETAILS             = "RC_BACKUP_SPFILE_DETAILS";

  public static final String           V_BACKUP_ARCHIVELOG_DETAILS          = "V$BACKUP_ARCHIVELOG_DETAILS";

  public static final String           RC_BACKUP_ARCHIVELOG_DETAILS         = "RC_BACKUP_ARCHIVELOG_DETAILS";

  /*
   * Table names for Output Details
   */
  public static final String           V_BACKUP_SET_DETAILS                 = "V$BACKUP_SET_DETAILS";

  public static final String           RC_BACKUP_SET_DETAILS                = "RC_BACKUP_SET_DETAILS";

  public static final String           V_BACKUP_PIECE_DETAILS               = "V$BACKUP_PIECE_DETAILS";

  public static final String           RC_BACKUP_PIECE_DETAILS              = "RC_BACKUP_PIECE_DETAILS";

  public static final String           V_BACKUP_COPY_DETAILS                = "V$BACKUP_COPY_DETAILS";

  public static final String           RC_BACKUP_COPY_DETAILS               = "RC_BACKUP_COPY_DETAILS";

  public static final String           V_PROXY_COPY_DETAILS                 = "V$PROXY_COPY_DETAILS";

  public static final String           RC_PROXY_COPY_DETAILS                = "RC_PROXY_COPY_DETAILS";

  public static final String           V_PROXY_ARCHIVELOG_DETAILS           = "V$PROXY_ARCHIVELOG_DETAILS";

  public static final String           RC_PROXY_ARCHIVELOG_DETAILS          = "RC_PROXY_ARCHIVELOG_DETAILS";

  /**
   * The value of the blank first option in the job list. It is also the sentinel for no job in
   * m_filterJobId.
   */
  public static final String           OPTION_VAL_NO_JOB_SELECTED           = "_no_job_selected_";

  // variables for Backup Input Summary
  protected String                     m_df_files_backed_up;

  /**
   * Summary fields hold the strings of the first row of their summary query, set by the matching
   * retrieve... method. Time values are first reformatted through bdSource.timestampToTime.
   */
  protected String                     m_df_distinct_files;

  protected String                     m_df_distinct_tbs;

  protected String                     m_df_total_size;

  protected String                     m_df_oldest_chkpnt_time;

  protected String                     m_df_newest_chkpnt_time;

  protected String                     m_log_files_backed_up;

  protected String                     m_log_distinct_files;

  protected String                     m_log_total_size;

  protected String                     m_log_recovery_range;

  protected String                     m_cf_files_backed_up;

  protected String                     m_cf_distinct_files;

  protected String                     m_cf_total_size;

  protected String                     m_cf_oldest_chkpnt_time;

  protected String                     m_cf_newest_chkpnt_time;

  protected String                     m_sp_files_backed_up;

  protected String                     m_sp_distinct_files;

  protected String                     m_sp_total_size;

  protected String                     m_sp_oldest_mod_time;

  protected String                     m_sp_newest_mod_time;

  /**
   * True only when the object is a CDB and RC views are not in use. It adds a container column to
   * the datafile details query and its column count. setDataSource recomputes it.
   */
  private boolean                      m_isCDB                   = false;
  // variables for Backup Output Summary
  protected String                     m_bs_total_backup_sets;

  protected String                     m_bs_total_size;

  protected String                     m_bs_oldest_backup;

  protected String                     m_bs_newest_backup;

  protected String                     m_bs_compression_ratio;

  protected String                     m_ic_total_copies;

  protected String                     m_ic_distinct_copies;

  protected String                     m_ic_total_size;

  protected String                     m_ic_oldest_chkpnt_time;

  protected String                     m_ic_newest_chkpnt_time;

  /**
   * The pc_dc fields come from the proxy copy summary query and the pc_log fields from the proxy
   * archived log summary query.
   */
  protected String                     m_pc_dc_total_copies;

  protected String                     m_pc_dc_distinct_copies;

  protected String                     m_pc_dc_total_size;

  protected String                     m_pc_dc_oldest_chkpnt_time;

  protected String                     m_pc_dc_newest_chkpnt_time;

  protected String                     m_pc_log_total_copies;

  protected String                     m_pc_log_distinct_copies;

  protected String                     m_pc_log_total_size;

  protected String                     m_pc_log_recovery_range;

  // backup details
  protected BkpMgmtDFDetDS             m_dfDS;

  /**
   * Each details data source is given its SQL and populated by its own Cases branch in
   * WorkerThreads.run. The NEW_ branches replace some of these fields with New... subclasses
   * before populating them.
   */
  protected BkpMgmtCFDetDS             m_cfDS;

  protected BkpMgmtSPDetDS             m_spDS;

  protected BkpMgmtLogDetDS            m_logDS;

  protected BkpMgmtBSDetDS             m_bsDS;

  /**
   * Built as a NewBkpMgmtBSDetDS in the constructor. It is filled only by the BSDETUNIQUE case,
   * with one row per backup set key.
   */
  protected BkpMgmtBSDetDS             m_bsUniqueDS;

  protected BkpMgmtPcDetDS             m_pcDS;

  /**
   * Populated only by the PCDET_ZDLRA case, and only when RC views are in use.
   */
  protected BkpMgmtPcDetDSZDLRA        m_pcDSZDLRA;

  protected BkpMgmtICDFDetDS           m_icdfDS;

  protected BkpMgmtICCFDetDS           m_iccfDS;

  protected BkpMgmtPCDFDetDS           m_pcdfDS;

  protected BkpMgmtPCCFDetDS           m_pccfDS;

  protected BkpMgmtPCLogDetDS          m_pclogDS;

  /**
   * Chooses the set of Cases that doPopulate runs. Null gives the default set returned by
   * getCasesForDetailsTab.
   */
  private BackupReportUiUtil.DetailsTabType detailsTabType;

  /**
   * Set only by the RECOVERY_APPLIANCE case when RC views are in use. It stays null otherwise.
   */
  private EndToEndBkpData              recoveryApplianceData;

  /** base data source. */
  private BkpMgmtBaseDataSource        bdSource;

  // Counts of backup sets and of the files they contain, as read by the piece summary query
  private String[]                     pieceSummary;

  /**
   * Held for callers through its setter and getter. Nothing in this class reads it.
   */
  private Map<String, List<String[]>> inputFileMap;
  /**
   * Set by setEMConnection. The RECOVERY_APPLIANCE case passes it to
   * BackupReportUiUtil.getE2EBackupDetails.
   */
  private EMConnection repoConnection;
  
  /**
   * Creates the report for the given backup management object.
   * 
   */
  public BkpMgmtReport(BkpMgmtObject obj)
  {
    super(obj);

    // Registers this report on the object, so the object can reach the report that belongs to it.
    obj.setJobReport(this);

    Locale l = getLocale();
    
    // Computed before the data sources are built, because BkpMgmtDFDetDS takes the CDB flag in its
    // constructor.
    m_isCDB = obj.isCDB() && !getUseRCView();
    m_dfDS = new BkpMgmtDFDetDS(l,m_isCDB);
    m_cfDS = new BkpMgmtCFDetDS(l);
    m_spDS = new BkpMgmtSPDetDS(l);
    m_logDS = new BkpMgmtLogDetDS(l);
    m_bsDS = new BkpMgmtBSDetDS(l);
    m_bsUniqueDS = new NewBkpMgmtBSDetDS(l);
    // The fourth argument is true when the object has no target connection. The last three carry
    // the version checks and OSB target that also decide the piece SQL's column list.
    m_pcDS = new BkpMgmtPcDetDS(l, getCurrentDatabaseName(),
                                getCurrentDatabaseType(),
                                (null == obj.getTargetConnection()),
                                 Is11orHigher(), IsOSB102orHigher(), getOsbTarget());
    m_pcDSZDLRA = new BkpMgmtPcDetDSZDLRA(l, getCurrentDatabaseName(),
                                          getCurrentDatabaseType(),
                                          (null == obj.getTargetConnection()),
                                          Is11orHigher(), IsOSB102orHigher(),getOsbTarget());
    m_icdfDS = new BkpMgmtICDFDetDS(l);
    m_iccfDS = new BkpMgmtICCFDetDS(l);
    m_pcdfDS = new BkpMgmtPCDFDetDS(l);
    m_pccfDS = new BkpMgmtPCCFDetDS(l);
    m_pclogDS = new BkpMgmtPCLogDetDS(l);
    // Reads the summary content preference once. A failure is logged and leaves the preference
    // false.
    setE2ESummaryContentPref();
  }

  public void resetAvailableJobs()
  {
    m_availJobList = null;
  }

  // call this method to get the list of available job info
  public GenDataObjectList getAvailableJobs()
  {
    // Queries only when nothing is cached. If the query throws, the field stays null, null is
    // returned, and the next call tries again.
    if (m_availJobList == null)
    {
      try
      {
        String sql = getAllJobsSql();
        Long startTime = System.currentTimeMillis();

        m_logger.debug("SQL getAvailableJobs: " + sql);

        // Four columns, matching the four selected by getAllJobsSql: session_key, session_recid,
        // session_stamp and command_id.
        List rows = getConnection().executeQuery(sql, 4);

        Long endTime = System.currentTimeMillis();

        Long totalSeconds = (endTime - startTime) / 1000;

        m_logger.debug("SQL getAvailableJobs: total seconds: "
            + totalSeconds);

        // The capacity is one more than the row count to leave room for the blank first option.
        // For 5 jobs that is 6.
        int s = rows == null ? 1 : rows.size() + 1;
        m_availJobList = new GenDataObjectList(false, s);

        // first option = ""
        DictionaryData option = new DictionaryData();
        option.put("text", "");
        option.put("value", OPTION_VAL_NO_JOB_SELECTED);
        m_availJobList.addItem(option);

        if (rows != null)
        {
          for (int i = 0; i < rows.size(); i++)
          {
            String[] row = (String[]) rows.get(i);
            option = new DictionaryData();
            // The option shows command_id (row[3]) and submits session_key (row[0]). That key is
            // what setFilterPrivate later parses as a long.
            option.put("text", row[3]);
            option.put("value", row[0]);
            m_availJobList.addItem(option);
          }
        }
      }
      catch (SQLException e)
      {
        m_logger.error(e, e);
      }
    }
    return m_availJobList;
  }

  /**
   * Sets the available backup jobs.
   * 
   * @param l
   */
  public void setAvailableJobs(GenDataObjectList l)
  {
    m_availJobList = l;
  }

  protected String getAllJobsSql()
  {
    // Newest commands come first because the query orders by command_id descending. MessageFormat
    // fills {0} with the job details view name.
    String sql = "SELECT session_key, session_recid, session_stamp, command_id FROM {0} order by command_id desc";
    sql = MessageFormat.format(sql, new Object[]
    { getBackupJobDetailsViewName() });
    return sql;
  }

  public String getDfFilesBackedUp()
  {
    return m_df_files_backed_up;
  }

  public String getDfDistinctFiles()
  {
    return m_df_distinct_files;
  }

  public String getDfDistinctTBS()
  {
    return m_df_distinct_tbs;
  }

  public String getDfTotalSize()
  {
    return m_df_total_size;
  }

  public String getDfOldestChkPntTime()
  {
    return m_df_oldest_chkpnt_time;
  }

  public String getDfNewestChkPntTime()
  {
    return m_df_newest_chkpnt_time;
  }

  public String getLogFilesBackedUp()
  {
    return m_log_files_backed_up;
  }

  public String getLogDistinctFiles()
  {
    return m_log_distinct_files;
  }

  public String getLogTotalSize()
  {
    return m_log_total_size;
  }

  public String getLogRecoveryRange()
  {
    return m_log_recovery_range;
  }

  public String getCfFilesBackedUp()
  {
    return m_cf_files_backed_up;
  }

  public String getCfDistinctFiles()
  {
    return m_cf_distinct_files;
  }

  public String getCfTotalSize()
  {
    return m_cf_total_size;
  }

  public String getCfOldestChkpntTime()
  {
    return m_cf_oldest_chkpnt_time;
  }

  public String getCfNewestChkpntTime()
  {
    return m_cf_newest_chkpnt_time;
  }

  public String getSpFilesBackedUp()
  {
    return m_sp_files_backed_up;
  }

  public String getSpDistinctFiles()
  {
    return m_sp_distinct_files;
  }

  public String getSpTotalSize()
  {
    return m_sp_total_size;
  }

  public String getSpOldestModTime()
  {
    return m_sp_oldest_mod_time;
  }

  public String getSpNewestModTime()
  {
    return m_sp_newest_mod_time;
  }

  public String getBsTotalBackupSets()
  {
    return m_bs_total_backup_sets;
  }

  public String getBsTotalSize()
  {
    return m_bs_total_size;
  }

  public String getBsOldestBackup()
  {
    return m_bs_oldest_backup;
  }

  public String getBsNewestBackup()
  {
    return m_bs_newest_backup;
  }

  public String getBsCompressionRatio()
  {
    return m_bs_compression_ratio;
  }

  public String getIcTotalCopies()
  {
    return m_ic_total_copies;
  }

  public String getIcDistinctCopies()
  {
    return m_ic_distinct_copies;
  }

  public String getIcTotalSize()
  {
    return m_ic_total_size;
  }

  public String getIcOldestChkpntTime()
  {
    return m_ic_oldest_chkpnt_time;
  }

  public String getIcNewestChkpntTime()
  {
    return m_ic_newest_chkpnt_time;
  }

  public String getPcDcTotalCopies()
  {
    return m_pc_dc_total_copies;
  }

  public String getPcDcDistinctCopies()
  {
    return m_pc_dc_distinct_copies;
  }

  public String getPcDcTotalSize()
  {
    return m_pc_dc_total_size;
  }

  public String getPcDcOldestChkpntTime()
  {
    return m_pc_dc_oldest_chkpnt_time;
  }

  public String getPcDcNewestChkpntTime()
  {
    return m_pc_dc_newest_chkpnt_time;
  }

  public String getPcLogTotalCopies()
  {
    return m_pc_log_total_copies;
  }

  public String getPcLogDistinctCopies()
  {
    return m_pc_log_distinct_copies;
  }

  public String getPcLogTotalSize()
  {
    return m_pc_log_total_size;
  }

  public String getPcLogRecoveryRange()
  {
    return m_pc_log_recovery_range;
  }

  // backup details
  public BkpMgmtBaseDataSource getDatafileDataSource()
  {
    return m_dfDS;
  }

  public boolean isDatafileDetailsVisible()
  {
    // A result counts only after populate has run on this data source. Before that the row count
    // is expected to be zero.
    return m_dfDS.getRowCount() != 0;
  }

  public BkpMgmtBaseDataSource getControlfileDataSource()
  {
    return m_cfDS;
  }

  public boolean isControlfileDetailsVisible()
  {
    return m_cfDS.getRowCount() != 0;
  }

  public BkpMgmtBaseDataSource getSpfileDataSource()
  {
    return m_spDS;
  }

  public boolean isSpfileDetailsVisible()
  {
    return m_spDS.getRowCount() != 0;
  }

  public BkpMgmtBaseDataSource getArchivedLogDataSource()
  {
    return m_logDS;
  }

  public boolean isArchivedLogDetailsVisible()
  {
    return m_logDS.getRowCount() != 0;
  }

  public BkpMgmtBaseDataSource getBackupSetDataSource()
  {
    return m_bsDS;
  }

  public BkpMgmtBaseDataSource getBackupSetUniqueDataSource()
  {
    return m_bsUniqueDS;
  }

  public boolean isBackupSetDetailsVisible()
  {
    return m_bsDS.getRowCount() != 0;
  }

  public BkpMgmtBaseDataSource getPieceDataSource()
  {
    return m_pcDS;
  }

  public boolean isPieceDetailsVisible()
  {
    // Goes through the getter rather than the field, so a subclass that overrides
    // getPieceDataSource also changes this check.
    return getPieceDataSource().getRowCount() != 0;
  }

  public BkpMgmtBaseDataSource getPieceDataSourceZDLRA()
  {
    return m_pcDSZDLRA;
  }

  public boolean isPieceDetailsVisibleZDLRA()
  {
    // Guards against a null data source and treats it as having no rows.
    return getPieceDataSourceZDLRA() == null ? false : getPieceDataSourceZDLRA().getRowCount() != 0;
  }

  public BkpMgmtBaseDataSource getICDatafileDataSource()
  {
    return m_icdfDS;
  }

  public boolean isICDatafileDetailsVisible()
  {
    return m_icdfDS.getRowCount() != 0;
  }

  public BkpMgmtBaseDataSource getICControlfileDataSource()
  {
    return m_iccfDS;
  }

  public boolean isICControlfileDetailsVisible()
  {
    return m_iccfDS.getRowCount() != 0;
  }

  public BkpMgmtBaseDataSource getPCDatafileDataSource()
  {
    return m_pcdfDS;
  }

  public boolean isPCDatafileDetailsVisible()
  {
    return m_pcdfDS.getRowCount() != 0;
  }

  public BkpMgmtBaseDataSource getPCControlfileDataSource()
  {
    return m_pccfDS;
  }

  public boolean isPCControlfileDetailsVisible()
  {
    return m_pccfDS.getRowCount() != 0;
  }

  public BkpMgmtBaseDataSource getPCLogDataSource()
  {
    return m_pclogDS;
  }

  public boolean isPCLogDetailsVisible()
  {
    return m_pclogDS.getRowCount() != 0;
  }

  /**
   * Expects "name.id", optionally wrapped in double quotes. When the text starts with a quote,
   * both the first and the last character are dropped, whatever the last one is. An empty string
   * fails at charAt(0), and null fails with a NullPointerException.
   */
  public void setBackupJobDesc(String jobDesc)
  {
    String tmpJobDesc = jobDesc;

    if (jobDesc.charAt(0) == '"')
    {
      tmpJobDesc = jobDesc.substring(1, jobDesc.length() - 1);
    }

    // job name and job id are separated by the last dot
    int index = tmpJobDesc.lastIndexOf(".");

    // The split uses the last dot, so "a.b.42" gives name "a.b" and id "42". Text with no dot
    // clears the name and sets the no-job sentinel.
    if (index >= 0)
    {
      setBackupJobName(tmpJobDesc.substring(0, index));
      setFilterJobId(tmpJobDesc.substring(index + 1));
    }
    else
    {
      setBackupJobName("");
      setFilterJobId(OPTION_VAL_NO_JOB_SELECTED);
    }
  }

  public String getBackupJobDesc()
  {
    // Rebuilds "name.id" without quotes, which is the form setBackupJobDesc accepts. With no job
    // chosen it returns an empty string.
    if (OPTION_VAL_NO_JOB_SELECTED.equals(m_filterJobId))
      return "";
    
    return m_backupJobName + "." + m_filterJobId;
  }

  public void setBackupJobName(String name)
  {
    m_backupJobName = name;
  }

  public String getBackupJobName()
  {
    return m_backupJobName;
  }

  public void setFilterJobId(String id)
  {
    m_filterJobId = id;
  }

  public String getFilterJobId()
  {
    return m_filterJobId;
  }

  public boolean isValidJobId()
  {
    // False for null and for the sentinel. Any other text counts as valid here, even text that
    // setFilterPrivate cannot parse as a number.
    return (m_filterJobId != null)
        && (!OPTION_VAL_NO_JOB_SELECTED.equals(m_filterJobId));
  }

  public void setFilterStartDate(String s)
  {
    m_filterStartDate = s;
  }

  public String getFilterStartDate()
  {
    return m_filterStartDate;
  }

  public void setFilterEndDate(String s)
  {
    m_filterEndDate = s;
  }

  public String getFilterEndDate()
  {
    return m_filterEndDate;
  }

  public void setFilterByJob()
  {
    // Choosing the job filter blanks both dates, so a stale range never travels with a job filter.
    m_filter_by = FILTER_BY_JOB;

    m_filterStartDate = "";
    m_filterEndDate = "";
  }

  public void setFilterByTime()
  {
    // Choosing the time filter clears the job name and resets the id to the sentinel.
    m_filter_by = FILTER_BY_TIME;

    m_backupJobName = "";
    m_filterJobId = OPTION_VAL_NO_JOB_SELECTED;
  }

  /**
   * Reset the filter to none.
   */

  public void setFilterByNone()
  {
    // Only the mode changes. The job id and date strings keep their values and take effect again
    // if a filter mode is chosen later.
    m_filter_by = FILTER_BY_NONE;
  }

  public boolean isFilterSet()
  {
    return m_filter_by != FILTER_BY_NONE;
  }

  public boolean isFilterByJob()
  {
    return m_filter_by == FILTER_BY_JOB;
  }

  public boolean isFilterByTime()
  {
    return m_filter_by == FILTER_BY_TIME;
  }

  public void setDetailsTabType(BackupReportUiUtil.DetailsTabType detailsTabType)
  {
    this.detailsTabType = detailsTabType;
  }

  public BackupReportUiUtil.DetailsTabType getDetailsTabType()
  {
    return detailsTabType;
  }

  public EndToEndBkpData getRecoveryApplianceData() {
    return recoveryApplianceData;
  }

   private void setFilter(EMConnection conn) throws SQLException, ParseException
  {
    // Logs the failure here and rethrows it, so callers still see the original exception type.
    try
    {
      setFilterPrivate(conn);
    }
    catch (ParseException e)
    {
      m_logger.error(e,e);     
      throw e;
    }
    catch (SQLException e)
    {
      m_logger.error(e,e);
      throw e;
    }
  }

  private void setFilterPrivate(EMConnection conn) throws SQLException, ParseException
  {
    PreparedStatement stmt = null;

    // The session key and time range are always cleared first, so a range from an earlier call
    // cannot combine with a new job key. With no filter set, the method stops after this reset.
    stmt = conn.prepareStatement(getResetReportParametersSql());
    stmt.execute();
    JDBCUtil.close(stmt);

    if (m_filter_by == FILTER_BY_NONE)
      return;

    String sql;

    if (m_filter_by == FILTER_BY_JOB)
    {
      sql = getSetReportParameterByJobKeySql();

      stmt = conn.prepareStatement(sql);

      long skey;

      try
      {
        // The id must parse as a long. The sentinel or any non-numeric text becomes an
        // SQLException, after the already prepared statement has been closed.
        skey = Long.parseLong(m_filterJobId);
      }
      catch (NumberFormatException e)
      {
        m_logger.error(e, e);
        JDBCUtil.close(stmt);
        throw new SQLException("Invalid format of job id: " + m_filterJobId);
      }

      stmt.setLong(1, skey);
    }
    else
    {
      sql = getSetReportParameterByTimeSql();

      // the date strings are parsed using the client locale
      DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM,
                                                 getLocale());

      // A null Timestamp binds SQL NULL, which leaves that end of the range unset.
      Timestamp sd = null;
      Timestamp ed = null;

      // same time zone as the date format
      Calendar c = Calendar.getInstance(df.getTimeZone());

      if (m_filterStartDate != null && !m_filterStartDate.trim().equals(""))
      {
        // The start date keeps the time the format parsed, which is midnight for a date-only
        // format.
        sd = new Timestamp(df.parse(m_filterStartDate).getTime());
      }

      if (m_filterEndDate != null && !m_filterEndDate.trim().equals(""))
      {
        // The end date is moved to 23:59:59 of the same day, so backups taken during the selected
        // end day stay in range. A date parsed as midnight becomes that day at 23:59:59 in the
        // time zone of the date format. The start date stays at the start of its day.
        c.setTime(df.parse(m_filterEndDate));
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        
        ed = new Timestamp(c.getTime().getTime());
      }

      // Prepared only after both dates have parsed, so a ParseException leaves no open statement
      // on this path.
      stmt = conn.prepareStatement(sql);
      stmt.setTimestamp(1, sd);
      stmt.setTimestamp(2, ed);
    }

    // Starts a timing record. The time point added after execution is labelled with the SQL text.
    DEBUG_startRecord("SQLBegin");
    
    stmt.execute();
    JDBCUtil.close(stmt);

    DEBUG_addTimePoint(sql);
  }

  /**
   * Constants used for processing queries executed on multiple threads.
   */
  enum Cases
  {                       
    /**
     * Each constant has one branch in WorkerThreads.run. The NEW_ variants install New... data
     * sources and use the "nr" forms of the SQL, whose columns come in a different order.
     */
    DFSSUM, LOGSUM, CFSSUM, SPSSUM, BSSUM, ICSUM, PCDCSUM, PCLOGSUM,
    PCSUM, DFDET, CFDET, SPDET, LOGDET, BSDET, BSDETUNIQUE, PCDET,
    PCDET_ZDLRA, ICDFDET, ICCFDET, PCDFDET, PCCFDET, PCLOGDET,
    RECOVERY_APPLIANCE,
    NEW_BSDET, NEW_CFDET, NEW_DFDET, NEW_PCDET, NEW_SPDET
  }
  
  /**
   * The sets are EnumSets, so doPopulate visits cases in enum declaration order. That order
   * matters when tasks run one at a time on a shared connection.
   */
  private Set<Cases> getCasesForDetailsTab() 
  {
    if (detailsTabType != null)
    {
      switch (detailsTabType)
      {
      // The inputs tab uses the NEW_ variants for datafiles, control files and spfiles, but the
      // plain LOGDET for archived logs.
      case BACKUP_INPUTS:                                                  
        return EnumSet.of(Cases.DFSSUM,
                          Cases.LOGSUM,
                          Cases.CFSSUM,
                          Cases.SPSSUM,
                          Cases.NEW_DFDET,
                          Cases.NEW_CFDET,
                          Cases.NEW_SPDET, 
                          Cases.LOGDET);
      // The outputs tab runs the summaries and the piece counts, then the NEW_ backup set and
      // piece details, the unique backup set list and the copy details.
      case BACKUP_OUTPUTS:                                                      
        return EnumSet.of(Cases.BSSUM,
                          Cases.ICSUM, 
                          Cases.PCDCSUM, 
                          Cases.PCLOGSUM,                        
                          Cases.PCSUM,
                          Cases.NEW_BSDET,
                          Cases.BSDETUNIQUE, 
                          Cases.NEW_PCDET, 
                          Cases.ICDFDET, 
                          Cases.ICCFDET, 
                          Cases.PCDFDET,                        
                          Cases.PCCFDET, 
                          Cases.PCLOGDET);     
      // The end-to-end tab loads only the piece details with the appliance classification columns.
      case END_TO_END_DETAILS:
        return EnumSet.of(Cases.PCDET_ZDLRA);
      case RECOVERY_APPLIANCE:
        return EnumSet.of(Cases.RECOVERY_APPLIANCE);
      case BSDETUNIQUE:
        return EnumSet.of(Cases.BSDETUNIQUE);
      }
    }
    // Used when no tab is set, or for a tab the switch does not match. It uses the older DET
    // variants and leaves out BSDETUNIQUE, PCDET_ZDLRA and RECOVERY_APPLIANCE.
    return EnumSet.of(Cases.DFSSUM,
                      Cases.LOGSUM,
                      Cases.CFSSUM,
                      Cases.SPSSUM, 
                      Cases.DFDET,
                      Cases.CFDET, 
                      Cases.SPDET, 
                      Cases.LOGDET, 
                      Cases.BSSUM, 
                      Cases.ICSUM,
                      Cases.PCDCSUM, 
                      Cases.PCLOGSUM, 
                      Cases.PCSUM, 
                      Cases.BSDET,
                      Cases.PCDET, 
                      Cases.ICDFDET, 
                      Cases.ICCFDET, 
                      Cases.PCDFDET,
                      Cases.PCCFDET,
                      Cases.PCLOGDET);
  }               

  /**
   * An inner class, so each task reads and writes the enclosing report's summary fields and data
   * sources directly. Tasks running in parallel each write a different field.
   */
  class WorkerThreads implements Runnable
  {
    EMConnection conn;
    /**
     * Non-null only for tasks built from a pool. It makes run() return the connection to the pool
     * when it finishes.
     */
    ConnectionPoolForRCConnectionsImpl connPool;
    Cases caseToExecute;
    String sql;
    List rows = new Vector();
    /**
     * A failure from getting the connection or setting the filter in the pool constructor. run()
     * throws it before any query, so the task fails through the normal error path.
     */
    Exception filterError;
    
    /**
     * Used with the shared connection. doPopulate has already set the filter on conn before
     * submitting the task.
     */
    WorkerThreads(EMConnection conn, Cases caseToExecute) 
    {
      this.conn = conn;
      this.caseToExecute = caseToExecute;
    }

    WorkerThreads(ConnectionPoolForRCConnectionsImpl connPool, Cases caseToExecute) 
    {
      this.connPool = connPool;
      try
      {
        this.conn = (EMConnection) connPool.getConnection();
        // Each pooled connection is its own session, so the key or time range has to be set on it
        // before the worker's query runs. If this fails, the error is logged and kept, and the
        // worker reports it when it runs.
        setFilter(conn);
      }
      catch (SQLException | ParseException e)
      {
        // The same message is logged whether the connection could not be had or the filter could
        // not be set on it.
        m_logger.error("Unable to get a connection from the pool", e);
        filterError = e;
      }
      this.caseToExecute = caseToExecute;
    }
    
    public void run()
    {
      try
      {
        // Rethrowing here sends a setup failure through the catch below. That catch resets the
        // filter and raises the RuntimeException the executor records.
        if (filterError != null)
          throw filterError;
        Long startTime = System.currentTimeMillis();
        switch (caseToExecute)
        {
        case DFSSUM:
          sql = getDFSummarySql();
          rows = BkpMgmtBaseDataSource.executeQuery(conn, sql, BkpMgmtBaseDataSource.getColNum(sql));
          retrieveDFSummary(rows);
          DEBUG_addTimePoint(sql);
          break;
        case LOGSUM:
          // A failed archived log summary does not fail the report. retrieveLogSummary(null) sets
          // the count to "0", which hides that summary, and the error is only logged.
          try
          {
            sql = getLogSummarySql();
            rows = BkpMgmtBaseDataSource.executeQuery(conn, sql, BkpMgmtBaseDataSource.getColNum(sql));
            retrieveLogSummary(rows);
            DEBUG_addTimePoint(sql);
          }
          catch (SQLException e)
          {
            retrieveLogSummary(null);
            m_logger.error("2 failed: " + e.toString());
          }
          break;
        case CFSSUM:
          sql = getCFSummarySql();
          rows = BkpMgmtBaseDataSource.executeQuery(conn, sql, BkpMgmtBaseDataSource.getColNum(sql));
          retrieveCFSummary(rows);
          DEBUG_addTimePoint(sql);
          break;
        case SPSSUM:
          sql = getSPSummarySql();
          rows = BkpMgmtBaseDataSource.executeQuery(conn, sql, BkpMgmtBaseDataSource.getColNum(sql));
          retrieveSPSummary(rows);
          DEBUG_addTimePoint(sql);
          break;
        case BSSUM:
          sql = getBSSummarySql();
          rows = BkpMgmtBaseDataSource.executeQuery(conn, sql, BkpMgmtBaseDataSource.getColNum(sql));
          retrieveBSSummary(rows);
          DEBUG_addTimePoint(sql);
          break;
        case ICSUM:
          sql = getICSummarySql();
          rows = BkpMgmtBaseDataSource.executeQuery(conn, sql, BkpMgmtBaseDataSource.getColNum(sql));
          retrieveICSummary(rows);
          DEBUG_addTimePoint(sql);
          break;
        case PCDCSUM:
          sql = getPCDCSummarySql();
          rows = BkpMgmtBaseDataSource.executeQuery(conn, sql, BkpMgmtBaseDataSource.getColNum(sql));
          retrievePCDCSummary(rows);
          DEBUG_addTimePoint(sql);
          break;
        case PCLOGSUM:
          try
          {
            sql = getPCLogSummarySql();
            rows = BkpMgmtBaseDataSource.executeQuery(conn, sql, BkpMgmtBaseDataSource.getColNum(sql));
            retrievePCLogSummary(rows);
            DEBUG_addTimePoint(sql);
          }
          catch (SQLException e)
          {
            // A failed proxy archived log summary is handled the same way: the count becomes "0"
            // and the error is logged.
            retrievePCLogSummary(null);
            m_logger.error("8 failed: " + e.toString());
          }
          break;
        case PCSUM:   
          sql = getPieceSummarySql();
          // Five columns, one for each count in getPieceSummarySql. retrievePieceSummary keeps
          // that row as it is.
          rows = BkpMgmtBaseDataSource.executeQuery(conn, sql, 5);
          retrievePieceSummary(rows);
          DEBUG_addTimePoint(sql);
          break;
        case DFDET:         
          sql = getDFDetailsSql(false);
          // 12 is the column count of the non-nr datafile query. In a CDB the container column
          // makes it 13.
          int numCols=12;
          if (m_isCDB)
            numCols=13;
          m_dfDS.setSql(sql, numCols);
          
          m_dfDS.populate(conn);                 
          DEBUG_addTimePoint(sql);
          break;
        case NEW_DFDET:
          // m_dfDS is replaced before populating, so later getters see the New... data source. The
          // nr query has file# plus seven max() columns, 8 in all, or 9 with the container column.
          m_dfDS = new NewBkpMgmtDFDetDS(getLocale(),m_isCDB);

          sql = getDFDetailsSql(true);
          int newNumCols=8;
          if (m_isCDB)
            newNumCols=9;
          m_dfDS.setSql(sql, newNumCols);

          m_dfDS.populate(conn);
          DEBUG_addTimePoint(sql);
          break;
        case CFDET:
          sql = getCFDetailsSql(false);
          m_cfDS.setSql(sql);
          m_cfDS.populate(conn);
          DEBUG_addTimePoint(sql);
          break;
        case NEW_CFDET:
          // Replaced because the nr control file query puts FILESIZE_DISPLAY before
          // CHECKPOINT_TIME, and the New... data source reads that order.
          m_cfDS = new NewBkpMgmtCFDetDS(getLocale());

          sql = getCFDetailsSql(true);
          m_cfDS.setSql(sql);
          m_cfDS.populate(conn);
          DEBUG_addTimePoint(sql);

          break;
        case SPDET:
          sql = getSPDetailsSql(false);
          m_spDS.setSql(sql);
          m_spDS.populate(conn);
          DEBUG_addTimePoint(sql);
          break;
        case NEW_SPDET:
          // The nr spfile query puts FILESIZE_DISPLAY before modification_time, which the New...
          // data source expects.
          m_spDS = new NewBkpMgmtSPDetDS(getLocale());
          sql = getSPDetailsSql(true);
          m_spDS.setSql(sql);
          m_spDS.populate(conn);
          DEBUG_addTimePoint(sql);
          break;
        case LOGDET:
          sql = getLogDetailsSql();
          m_logDS.setSql(sql);
          m_logDS.populate(conn);
          DEBUG_addTimePoint(sql);
          break; 
        case BSDET:
          sql = getBSDetailsSql(false);
          m_bsDS.setSql(sql);
          m_bsDS.populate(conn);
          DEBUG_addTimePoint(sql);
          break;
        case NEW_BSDET:
          // The nr backup set query has its own column order and is sorted by bs_key.
          m_bsDS = new NewBkpMgmtBSDetDS(getLocale());
          sql = getBSDetailsSql(true);
          m_bsDS.setSql(sql);
          m_bsDS.populate(conn);
          DEBUG_addTimePoint(sql);
          break;
        case BSDETUNIQUE:
          // Populates the m_bsUniqueDS made in the constructor. Its query groups by bs_key, so
          // each backup set gives one row.
          sql = getBSDetailsUniqueSql();
          m_bsUniqueDS.setSql(sql);
          m_bsUniqueDS.populate(conn);
          DEBUG_addTimePoint(sql);

          break;
        case PCDET:         
          sql = getPcDetailsSql(false);
          m_pcDS.setSql(sql);
          m_pcDS.populate(conn);
          DEBUG_addTimePoint(sql);
          break;
        case NEW_PCDET:
          // Rebuilt with the same arguments as in the constructor, but as the New... subclass that
          // reads the nr piece columns.
          m_pcDS = new NewBkpMgmtPcDetDS(getLocale(), getCurrentDatabaseName(),
                                   getCurrentDatabaseType(),
                                   (null == getBkpMgmtObject().getTargetConnection()),
                                    Is11orHigher(), IsOSB102orHigher(), getOsbTarget());

          sql = getPcDetailsSql(true);         
          // With 11 or higher and OSB 10.2 or higher, the nr query also selects backed_by_osb,
          // giving 13 columns. The count passed here is 13 in that case and 12 otherwise.
          m_pcDS.setSql(sql, Is11orHigher() && IsOSB102orHigher()? 13: 12);

          m_pcDS.populate(conn);                  
          DEBUG_addTimePoint(sql);
          break;
        case PCDET_ZDLRA:
          if(getUseRCView()) //currently ZDLRA data is only available from the RC views
          {
            sql = getPcDetailsZDLRASql();
            // 17 is the length of the SELECT list in getPcDetailsZDLRASql, from d.bs_key through
            // backed_by_osb.
            m_pcDSZDLRA.setSql(sql, 17);
            m_pcDSZDLRA.populate(conn);
            DEBUG_addTimePoint(sql);
            break;
          }
        case ICDFDET:          
          sql = getICDFDetailsSql();
          m_icdfDS.setSql(sql);
          m_icdfDS.populate(conn);
          DEBUG_addTimePoint(sql);
          break;
        case ICCFDET:                    
          sql = getICCFDetailsSql();
          m_iccfDS.setSql(sql);
          m_iccfDS.populate(conn);
          DEBUG_addTimePoint(sql);
          break;      
        case PCDFDET:           
          sql = getPCDFDetailsSql();
          m_pcdfDS.setSql(sql);
          m_pcdfDS.populate(conn);
          DEBUG_addTimePoint(sql);
          break;
        case PCCFDET:
          sql = getPCCFDetailsSql();
          m_pccfDS.setSql(sql);
          m_pccfDS.populate(conn);
          DEBUG_addTimePoint(sql);
          break;
        case PCLOGDET:
          sql = getPCLogDetailsSql();
          m_pclogDS.setSql(sql);
          m_pclogDS.populate(conn);
          DEBUG_addTimePoint(sql);
          break;
        case RECOVERY_APPLIANCE:
          if(getUseRCView()) //currently the appliance data is only available from the RC views
          {
            // Appliance rows are read on this task's connection with the summary content
            // preference. They are then turned into report data using the repository connection
            // from setEMConnection.
            recoveryApplianceData = BackupReportUiUtil.getE2EBackupDetails(BkpMgmtReport.this, BackupReportUiUtil.getRAData(conn, getE2ESummaryContentPref()), getEMConnection(), getLocale());
          }
          break;
        }
        Long endTime = System.currentTimeMillis();
        // The elapsed time is in seconds with a fraction, so 2500 ms logs as 2.5.
        Double   totalSeconds = new Double(endTime-startTime)/1000;
        
        m_logger.debug("SQL run("+ sql +"): total seconds: " + totalSeconds);
      }
      catch (Exception e)
      {
        // Any failure resets only the mode, so the next doPopulate runs unfiltered unless a filter
        // is chosen again.
        setFilterByNone();
        
        m_logger.error(e.toString());
        
        // Only the message, or the exception text when it has none, is carried forward. That is the
        // text the caller later wraps into an SQLException.
        throw new RuntimeException(e.getMessage() != null ? e.getMessage() : e.toString());
      }
      finally
      {
        // Only pooled connections are released here. The shared connection stays with doPopulate,
        // which resets it.
        if (connPool != null)
        {
          try
          {
            connPool.releaseConnection(conn);
          }
          catch (SQLException e)
          {
            m_logger.error("Unable to release a connection to the pool", e);
          }
        }
      }
    }
  }
  
  /**
   * A fixed pool, with core and maximum both set to size, and an unbounded queue. It keeps the
   * last task failure so doPopulate can report it after all tasks end.
   */
  private static class ExtendedExecutor extends ThreadPoolExecutor 
  {
    Throwable t;
    ExtendedExecutor(int size)
    {
      super(size, size, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    } 
    protected void afterExecute(Runnable r, Throwable t) 
    {
      super.afterExecute(r, t);
      // Tasks passed to execute() fail with t set directly. Tasks from submit() are Futures that
      // hold their exception, so it is pulled out through get(), which does not block once the
      // task has finished.
      if (t == null
              && r instanceof Future<?>) 
      {
        try 
        {
          ((Future<?>) r).get();
        } 
        catch (ExecutionException  ee)
        {
          t = ee.getCause();
        } 
        catch (Exception ce) 
        {
          t = ce;
        }
      }
      // Each failure overwrites the previous one, so only the last recorded error remains.
      if (t != null)
        this.t=t;
    }
    private String getError()
    {
      // Returns the message of the recorded throwable, or null when there is none or the message
      // is null.
      return t==null? null : t.getMessage();
    }
  }
  
  /**
   * Follows getCause() to the innermost throwable and stops if a throwable names itself as its
   * cause. For example, an ExecutionException wrapping a RuntimeException wrapping an SQLException
   * gives the SQLException.
   */
  private Throwable getCause(Throwable e)
  {
    Throwable cause=null;
    Throwable result=e;
    
    while(null!=(cause=result.getCause()))
    {
      if(result==cause)
        break;
      result=cause;
    }
    return result;
  }
  /**
   * Populate report data for the UI data sources.
   */
  
  public void doPopulate() throws SQLException
  {
    EMConnection conn = null;
    ConnectionPoolForRCConnectionsImpl connPool = null;
    ExtendedExecutor es = null;
    try
    {
      // Must come first, because the retrieve... methods format times through bdSource.
      initializeBDSource();
      if(getUseRCView())
        connPool = getRcConnectionPool();
      else
      {
        // V$ views on a mounted database are not queried at all. The method returns with the
        // fields as they were, which is also the case getReadOnly reports.
        if("MOUNTED".equals(getBkpMgmtObject().getDbStatus()))
          return;
      }
      // The shared connection is used whenever no pool is present, including when RC views are on
      // but no pool is returned.
      if(connPool == null)
        conn = getConnection();
      long startTime = System.nanoTime();
      es = new ExtendedExecutor(15);
      Set<Cases> elements = getCasesForDetailsTab();
      Iterator<Cases> itr = elements.iterator();
      while(itr.hasNext())
      {
        Cases c = itr.next();
        // Pooled tasks are queued and run in parallel. Their failures are seen only through the
        // executor's recorded error after termination.
        if (connPool != null)
          es.execute(new WorkerThreads(connPool, c));
        else
        {
          // With one shared connection, the filter is set again before each task and the task is
          // awaited. So tasks run one at a time and the first failure stops the loop.
          setFilter(conn);
          Future future = es.submit(new WorkerThreads(conn, c));
          try
          {
            future.get();
          } 
          catch (ExecutionException e)
          {
            m_logger.error("Unable to fetch the details for the case: " + c.toString(), e);
            // The cause is the task's RuntimeException, whose message came from the original
            // failure. That message becomes this SQLException's text.
            throw new SQLException(e.getCause().getMessage());
          }
        }
      }
      // Shutdown lets the queued pooled tasks finish. The wait is capped at one day.
      es.shutdown();
      es.awaitTermination(1, TimeUnit.DAYS);
      long elapsedTime = System.nanoTime() - startTime;
      m_logger.debug("Total execution time : " + elapsedTime / 1000000);
      DEBUG_printTimePoints();
      // Turns the last recorded task failure into an SQLException. An empty message is not treated
      // as an error.
      if (es.getError() != null && !es.getError().isEmpty())
        throw (new SQLException(es.getError()));
    }         
    catch (SQLException e)
    {
      // Resetting the mode makes later populates run unfiltered after a failure.
      setFilterByNone();
      m_logger.error("Interruption while fetching report data", e);
      throw e;
    }
    catch (ParseException e)      
    {
      setFilterByNone();
      m_logger.error("Interruption while fetching report data", e);
      throw new SQLException(e.toString());
    }
    catch (InterruptedException e) 
    {
      // An interrupted wait is logged and the method returns normally. The filter mode is left as
      // it was.
      m_logger.error("Interruption while fetching report data", e);
      return;
    }
    finally
    {
      if (es != null)
        es.shutdown();
      // The shared connection's session key and time range are cleared, so the filter does not
      // remain on that session. Pooled connections are not reset here.
      if (conn != null)
      {
        PreparedStatement stmt = null;
        try
        {
          stmt = conn.prepareStatement(getResetReportParametersSql());
          stmt.execute();
        }
        catch (Exception e1)
        {
          m_logger.error("Interruption while resetting connection", e1);
        }
        finally
        {
          try
          {
            JDBCUtil.close(stmt);
          }
          catch (Exception e2)
          {
            m_logger.error("Error while closing statement", e2);
          }
        }
      }
    }
  }

  /**
   * RC views call DBMS_RCVMAN without a schema, while V$ views call SYS.DBMS_RCVMAN. Passing nulls
   * clears both the session key and the time range.
   */
  protected String getResetReportParametersSql()
  {
    if (getUseRCView())
      return "begin "
          + "DBMS_RCVMAN.sv_setSessionKey(null);"
          + "DBMS_RCVMAN.SV_SETSESSIONTIMERANGE(null, null); "
          + "end;";
    else
      return "begin "
          + "SYS.DBMS_RCVMAN.sv_setSessionKey(null);"
          + "SYS.DBMS_RCVMAN.SV_SETSESSIONTIMERANGE(null, null); "
          + "end;";
  }

  /**
   * One bind: the job key parsed as a long in setFilterPrivate.
   */
  protected String getSetReportParameterByJobKeySql()
  {
    if (getUseRCView())
      return "begin DBMS_RCVMAN.sv_setSessionKey (?); end;";
    else
      return "begin SYS.DBMS_RCVMAN.sv_setSessionKey (?); end;";
  }

  /**
   * Two binds, the start and end timestamps, and either may be NULL.
   */
  protected String getSetReportParameterByTimeSql()
  {
    if (getUseRCView())
      return "begin DBMS_RCVMAN.SV_SETSESSIONTIMERANGE(?, ?); end;";
    else
      return "begin SYS.DBMS_RCVMAN.SV_SETSESSIONTIMERANGE(?, ?); end;";
  }

  protected String getDFSummarySql()
  {
    // Six columns, in the order retrieveDFSummary reads them: four counts or sizes, then two
    // checkpoint times.
    String sql = "SELECT num_files_backed, num_distinct_files_backed, num_distinct_ts_backed, input_bytes_display, min_checkpoint_time, max_checkpoint_time FROM {0}";
    sql = MessageFormat.format(sql, new Object[]
    { getDFSummaryViewName() });
    return sql;
  }

  protected String getDFSummaryViewName()
  {
    if (getUseRCView())
      return RC_BACKUP_DATAFILE_SUMMARY;
    else
      return V_BACKUP_DATAFILE_SUMMARY;
  }

  /**
   * Chooses among six query shapes by nr, m_isCDB and RC use. The nr forms group by file#, giving
   * one row per file with max() values. The others return one row per backup of a file.
   */
  protected String getDFDetailsSql(boolean nr)
  {
    String sql = null;
    if(nr) 
    {
      // In a CDB the V$ form outer-joins v$pdbs and names rows with no matching container
      // CDB$ROOT. The doubled quotes become single quotes once MessageFormat processes the string.
      if(m_isCDB)
      {
         if(getUseRCView())
      	   sql = "SELECT max(con_id), file#, max(filesize_display), max(tsname), max(marked_corrupt), max(creation_time), max(checkpoint_change#), max(checkpoint_time), max(resetlogs_change#) FROM {0} group by file# order by file#" ;
         else
           sql = "SELECT NVL(b.name, ''CDB$ROOT''), a.file#, a.filesize_display, a.tsname, a.marked_corrupt, a.creation_time, a.checkpoint_change#, a.checkpoint_time, a.resetlogs_change# FROM {0} a, v$pdbs b where a.con_id = b.con_id(+)";
      }
      else
        sql = "SELECT file#, max(filesize_display), max(tsname), max(marked_corrupt), max(creation_time), max(checkpoint_change#), max(checkpoint_time), max(resetlogs_change#) FROM {0} group by file# order by file#" ;
    }
    else
    {
      // The CDB column lists are 13 wide and the plain one 12, matching the counts the DFDET case
      // passes.
      if(m_isCDB)
      {
        if(getUseRCView())
          sql = "SELECT con_id, file#, btype, btype_key, filesize_display, tsname, checkpoint_time, incremental_level, compression_ratio, marked_corrupt, creation_time, checkpoint_change#, resetlogs_change# FROM {0}";
        else
          sql = "SELECT NVL(b.name, ''CDB$ROOT''), a.file#, a.btype, a.btype_key, a.filesize_display, a.tsname, a.checkpoint_time, a.incremental_level, a.compression_ratio, a.marked_corrupt, a.creation_time, a.checkpoint_change#, a.resetlogs_change# FROM {0} a, v$pdbs b where a.con_id = b.con_id(+)";
     
      }
      else
        sql = "SELECT file#, btype, btype_key, filesize_display, tsname, checkpoint_time, incremental_level, compression_ratio, marked_corrupt, creation_time, checkpoint_change#, resetlogs_change# FROM {0}";
    }
    sql = MessageFormat.format(sql, new Object[] { getDFDetailsViewName() });
    return sql;
  }

  protected String getDFDetailsViewName()
  {
    if (getUseRCView())
      return RC_BACKUP_DATAFILE_DETAILS;
    else
      return V_BACKUP_DATAFILE_DETAILS;
  }

  protected String getCFDetailsSql(boolean nr)
  {
    // The two forms differ only in column order. The nr form goes with NewBkpMgmtCFDetDS and the
    // other with BkpMgmtCFDetDS.
    String sql = nr ? "SELECT BTYPE, BTYPE_KEY, FILESIZE_DISPLAY, CHECKPOINT_CHANGE#, CHECKPOINT_TIME, RESETLOGS_CHANGE# FROM {0}"
        : "SELECT BTYPE, BTYPE_KEY, CHECKPOINT_TIME, FILESIZE_DISPLAY, CHECKPOINT_CHANGE#, RESETLOGS_CHANGE# FROM {0}";
    sql = MessageFormat.format(sql, new Object[]
    { getCFDetailsViewName() });
    return sql;
  }

  protected String getCFDetailsViewName()
  {
    if (getUseRCView())
      return RC_BACKUP_CONTROLFILE_DETAILS;
    else
      return V_BACKUP_CONTROLFILE_DETAILS;
  }

  protected String getSPDetailsSql(boolean nr)
  {
    // The nr form puts FILESIZE_DISPLAY before modification_time, for NewBkpMgmtSPDetDS.
    String sql = nr ? "SELECT bs_key, FILESIZE_DISPLAY, modification_time FROM {0}"
        : "SELECT bs_key, modification_time, FILESIZE_DISPLAY FROM {0}";
    sql = MessageFormat.format(sql, new Object[]
    { getSPDetailsViewName() });
    return sql;
  }

  protected String getSPDetailsViewName()
  {
    if (getUseRCView())
      return RC_BACKUP_SPFILE_DETAILS;
    else
      return V_BACKUP_SPFILE_DETAILS;
  }

  protected String getLogDetailsSql()
  {
    // Nine columns for the archived log details data source. Unlike the other inputs, it has no nr
    // variant.
    String sql = "SELECT btype, btype_key, thread#, sequence#, filesize_display, first_time, next_time, compression_ratio, resetlogs_change# FROM {0}";
    sql = MessageFormat.format(sql, new Object[]
    { getLogDetailsViewName() });
    return sql;
  }

  protected String getLogDetailsViewName()
  {
    if (getUseRCView())
      return RC_BACKUP_ARCHIVELOG_DETAILS;
    else
      return V_BACKUP_ARCHIVELOG_DETAILS;
  }

  protected String getBSDetailsUniqueSql()
  {
    // One row per backup set: pieces are summed, and the other columns take their max, ordered by
    // bs_key.
    String sql = "SELECT bs_key, sum(pieces), max(num_copies), max(incremental_level),  max(device_type), max(output_bytes_display), max(completion_time),  max(compression_ratio) FROM {0} group by bs_key order by bs_key";
    sql = MessageFormat.format(sql, new Object[]
    { getBSDetailsViewName() });
    return sql;
  }                 

  protected String getBSDetailsSql(boolean nr)
  {
    // The nr form is sorted by bs_key and moves incremental_level and compression_ratio. The other
    // form has no ORDER BY.
    String sql = nr ? "SELECT bs_key, pieces, num_copies, incremental_level, device_type, output_bytes_display, completion_time, compression_ratio FROM {0} order by bs_key"
        : "SELECT bs_key, pieces, num_copies, completion_time, device_type, output_bytes_display, compression_ratio, incremental_level FROM {0}";
    sql = MessageFormat.format(sql, new Object[]
    { getBSDetailsViewName() });
    return sql;
  }

  protected String getBSDetailsViewName()
  {
    if (getUseRCView())
      return RC_BACKUP_SET_DETAILS;
    else
      return V_BACKUP_SET_DETAILS;
  }

  protected String getPcDetailsZDLRASql()
  {
    // The ZDLRA subquery groups pieces by handle, bs_key and copy#. It labels each group with a
    // type, location and media type from its handle pattern, ba_access, media, and the highest
    // copy# of its backup set (mc#). Piece details are then outer-joined to these labels, and each
    // row's incremental level comes from one backup set details row that has one.
    if(Is11orHigher() && IsOSB102orHigher())
    {
      String sql = "     WITH ZDLRA AS ("
        + "       select p.handle, p.bs_key, p.copy#, "
        + "         MAX(CASE WHEN p.handle LIKE ''RA_SBT%'' THEN CASE "
        + "                 WHEN lower(p.ba_access) = ''tape'' THEN ''Tape Copy'' "
        + "                 WHEN lower(p.ba_access) = ''cloud'' THEN ''Cloud Copy'' "
        + "                 WHEN lower(p.ba_access) = ''replication'' THEN ''Non-Virtual'' END "
        + "                 WHEN p.handle LIKE ''VB$%I'' THEN ''Virtual'' "
        + "                 WHEN p.handle LIKE ''VB$%_%'' THEN ''Virtual'' "
        + "                 ELSE ''Non-Virtual'' END) type, "
        + "         MAX(CASE WHEN p.handle LIKE ''RA_SBT%'' THEN CASE "
        + "                 WHEN lower(p.ba_access) = ''tape'' THEN ''Upstream'' "
        + "                 WHEN lower(p.ba_access) = ''cloud'' THEN ''Upstream'' "
        + "                 WHEN lower(p.ba_access) = ''replication'' THEN ''Downstream'' END "
        + "                 WHEN p.handle LIKE ''VB$%'' THEN CASE "
        + "                 WHEN p.media IS NULL THEN ''Upstream'' "
        + "                 WHEN p.media IS NOT NULL THEN ''Downstream'' END "
        +"                  ELSE ''Upstream'' END) location, "
        + "         MAX(CASE WHEN p.handle LIKE ''RA_SBT%'' THEN CASE "
        + "                 WHEN lower(p.ba_access) = ''tape'' THEN ''Tape'' "
        + "                 WHEN lower(p.ba_access) = ''cloud'' THEN ''Cloud'' "
        + "                 WHEN lower(p.ba_access) = ''replication'' "
        + "                  AND ((mc# > 2 AND p.copy# != mc.mc#) OR (mc# = 2 AND p.copy# = mc.mc#)) THEN ''Disk'' "
        + "                 ELSE ''Tape'' END ELSE ''Disk'' END) media_type "
        + "     FROM rc_backup_piece_details p, "
        + "      (select max(copy#) mc#, bs_key from rc_backup_piece_details group by bs_key) mc "
        + "     WHERE p.bs_key = mc.bs_key(+) "
        + "     GROUP BY p.handle, p.bs_key, p.copy#) "
        + " SELECT d.bs_key, ( select INCREMENTAL_LEVEL from {0} s where s.bs_key = d.bs_key and INCREMENTAL_LEVEL is not null and rownum = 1), tag, bp_key, d.handle, z.type, z.location, ''N/A'', DEVICE_TYPE, media, z.media_type, PIECE#, d.COPY#, compressed, COMPLETION_TIME, SIZE_BYTES_DISPLAY, backed_by_osb "
        + "          FROM {1} d, ZDLRA z "
        + "          where d.bs_key = z.bs_key(+) "
        + "         and d.handle = z.handle(+) "
        + "         and d.copy# = z.copy#(+) "
        + "         order by bs_key, bp_key  ";
      // {0} is the backup set details view used for the incremental level. {1} is the piece
      // details view. The ZDLRA subquery names rc_backup_piece_details directly.
      return MessageFormat.format(sql, new Object[] { getBSDetailsViewName(), getPcDetailsViewName() });
    }
     String sql = "     WITH ZDLRA AS ("
        + "       select p.handle, p.bs_key, p.copy#, "
        + "         MAX(CASE WHEN p.handle LIKE ''RA_SBT%'' THEN CASE "
        + "                 WHEN lower(p.ba_access) = ''tape'' THEN ''Tape Copy'' "
        + "                 WHEN lower(p.ba_access) = ''cloud'' THEN ''Cloud Copy'' "
        + "                 WHEN lower(p.ba_access) = ''replication'' THEN ''Non-Virtual'' END "
        + "                 WHEN p.handle LIKE ''VB$%I'' THEN ''Virtual'' "
        + "                 WHEN p.handle LIKE ''VB$%_%'' THEN ''Virtual'' "
        + "                 ELSE ''Non-Virtual'' END) type, "
        + "         MAX(CASE WHEN p.handle LIKE ''RA_SBT%'' THEN CASE "
        + "                 WHEN lower(p.ba_access) = ''tape'' THEN ''Upstream'' "
        + "                 WHEN lower(p.ba_access) = ''cloud'' THEN ''Upstream'' "
        + "                 WHEN lower(p.ba_access) = ''replication'' THEN ''Downstream'' END "
        + "                 WHEN p.handle LIKE ''VB$%'' THEN CASE "
        + "                 WHEN p.media IS NULL THEN ''Upstream'' "
        + "                 WHEN p.media IS NOT NULL THEN ''Downstream'' END "
        +"                  ELSE ''Upstream'' END) location, "
        + "         MAX(CASE WHEN p.handle LIKE ''RA_SBT%'' THEN CASE "
        + "                 WHEN lower(p.ba_access) = ''tape'' THEN ''Tape'' "
        + "                 WHEN lower(p.ba_access) = ''cloud'' THEN ''Cloud'' "
        + "                 WHEN lower(p.ba_access) = ''replication'' "
        + "                  AND ((mc# > 2 AND p.copy# != mc.mc#) OR (mc# = 2 AND p.copy# = mc.mc#)) THEN ''Disk'' "
        + "                 ELSE ''Tape'' END ELSE ''Disk'' END) media_type "
        + "     FROM rc_backup_piece_details p, "
        + "      (select max(copy#) mc#, bs_key from rc_backup_piece_details group by bs_key) mc "
        + "     WHERE p.bs_key = mc.bs_key(+) "
        + "     GROUP BY p.handle, p.bs_key, p.copy#) "
        + " SELECT d.bs_key, ( select INCREMENTAL_LEVEL from {0} s where s.bs_key = d.bs_key and INCREMENTAL_LEVEL is not null and rownum = 1), tag, bp_key, d.handle, z.type, z.location, ''N/A'', DEVICE_TYPE, media, z.media_type, PIECE#, d.COPY#, compressed, COMPLETION_TIME, SIZE_BYTES_DISPLAY, backed_by_osb "
        + "          FROM {1} d, ZDLRA z "
        + "          where d.bs_key = z.bs_key(+) "
        + "         and d.handle = z.handle(+) "
        + "         and d.copy# = z.copy#(+) "
        + "         order by bs_key, bp_key  ";
      return MessageFormat.format(sql, new Object[] { getBSDetailsViewName(), getPcDetailsViewName() });
  }

  /**
   * When both version checks pass, backed_by_osb is added, so the nr list has 13 columns and the
   * other has 11. Without it they have 12 and 10.
   */
  protected String getPcDetailsSql(boolean nr)
  {
    if(Is11orHigher() && IsOSB102orHigher())
    {
      String sql = nr ? "SELECT bp_key, ( select INCREMENTAL_LEVEL from {0} s where s.bs_key = d.bs_key and INCREMENTAL_LEVEL is not null and rownum = 1), bs_key, tag, handle, SIZE_BYTES_DISPLAY, DEVICE_TYPE, media, PIECE#, COPY#, compressed, COMPLETION_TIME, backed_by_osb FROM {1} d order by bs_key, bp_key "
          : "SELECT bs_key, tag, PIECE#, COPY#, COMPLETION_TIME, DEVICE_TYPE, SIZE_BYTES_DISPLAY, compressed, handle, media, backed_by_osb FROM {0}";
  
  
      // Only the nr form has two placeholders, a subquery on the backup set view and the piece
      // view. The other form formats with just the piece view as {0}.
      return MessageFormat.format(sql, nr ? new Object[] { getBSDetailsViewName(), getPcDetailsViewName() } : new Object[] { getPcDetailsViewName() });
    }
    String sql = nr ? "SELECT bp_key, ( select INCREMENTAL_LEVEL from {0} s where s.bs_key = d.bs_key and INCREMENTAL_LEVEL is not null and rownum = 1), bs_key, tag, handle, SIZE_BYTES_DISPLAY, DEVICE_TYPE, media, PIECE#, COPY#, compressed, COMPLETION_TIME FROM {1} d order by bs_key, bp_key "
        : "SELECT bs_key, tag, PIECE#, COPY#, COMPLETION_TIME, DEVICE_TYPE, SIZE_BYTES_DISPLAY, compressed, handle, media FROM {0}";

    return MessageFormat.format(sql, nr ? new Object[] { getBSDetailsViewName(), getPcDetailsViewName() } : new Object[] { getPcDetailsViewName() });
  }

  protected String getPcDetailsViewName()
  {
    if (getUseRCView())
      return RC_BACKUP_PIECE_DETAILS;
    else
      return V_BACKUP_PIECE_DETAILS;
  }

  protected String getICDFDetailsSql()
  {
    // Rows with FILE# other than 0 go to the datafile copy list. getICCFDetailsSql takes the FILE#
    // 0 rows from the same view.
    String sql = "SELECT copy_key, FILE#, NAME, OUTPUT_BYTES_DISPLAY, COMPLETION_TIME, MARKED_CORRUPT, CREATION_TIME, CHECKPOINT_TIME, CHECKPOINT_CHANGE# FROM {0} WHERE FILE# <> 0";
    sql = MessageFormat.format(sql, new Object[]
    { getICDFCFDetailsViewName() });
    return sql;
  }

  protected String getICCFDetailsSql()
  {
    String sql = "SELECT copy_key, NAME, OUTPUT_BYTES_DISPLAY, COMPLETION_TIME, MARKED_CORRUPT, CREATION_TIME, CHECKPOINT_TIME, CHECKPOINT_CHANGE# FROM {0} WHERE FILE# = 0";
    sql = MessageFormat.format(sql, new Object[]
    { getICDFCFDetailsViewName() });
    return sql;
  }

  protected String getICDFCFDetailsViewName()
  {
    if (getUseRCView())
      return RC_BACKUP_COPY_DETAILS;
    else
      return V_BACKUP_COPY_DETAILS;
  }

  protected String getPCDFDetailsSql()
  {
    // Proxy copies are split by FILE# the same way: not 0 here, and 0 in getPCCFDetailsSql.
    String sql = "SELECT copy_key, FILE#, HANDLE, OUTPUT_BYTES_DISPLAY, COMPLETION_TIME, CREATION_TIME, CHECKPOINT_TIME, CHECKPOINT_CHANGE# FROM {0} WHERE FILE# <> 0";
    sql = MessageFormat.format(sql, new Object[]
    { getPCDFCFDetailsViewName() });
    return sql;
  }

  protected String getPCCFDetailsSql()
  {
    String sql = "SELECT copy_key, HANDLE, OUTPUT_BYTES_DISPLAY, COMPLETION_TIME, CREATION_TIME, CHECKPOINT_TIME, CHECKPOINT_CHANGE# FROM {0} WHERE FILE# = 0";
    sql = MessageFormat.format(sql, new Object[]
    { getPCDFCFDetailsViewName() });
    return sql;
  }

  protected String getPCDFCFDetailsViewName()
  {
    if (getUseRCView())
      return RC_PROXY_COPY_DETAILS;
    else
      return V_PROXY_COPY_DETAILS;
  }

  protected String getPCLogDetailsSql()
  {
    String sql = "SELECT COPY_KEY, THREAD#, SEQUENCE#, OUTPUT_BYTES_DISPLAY, COMPLETION_TIME, FIRST_TIME, NEXT_TIME, RESETLOGS_CHANGE# FROM {0}";
    sql = MessageFormat.format(sql, new Object[]
    { getPCLogDetailsViewName() });
    return sql;
  }

  protected String getPCLogDetailsViewName()
  {
    if (getUseRCView())
      return RC_PROXY_ARCHIVELOG_DETAILS;
    else
      return V_PROXY_ARCHIVELOG_DETAILS;
  }

  protected void retrieveDFSummary(List rows)
  {
    // The count is set to "0" first, so an empty result hides the summary. The other fields then
    // keep whatever values they had before.
    m_df_files_backed_up = "0";

    if (rows != null && rows.size() > 0)
    {
      String[] row = (String[]) rows.get(0);

      int i = 0;

      m_df_files_backed_up = row[i++];
      m_df_distinct_files = row[i++];
      m_df_distinct_tbs = row[i++];
      m_df_total_size = row[i++];
      // The raw timestamp text is reformatted by bdSource. Its input format is read as UTC and its
      // output uses the report locale.
      m_df_oldest_chkpnt_time = bdSource.timestampToTime(row[i++]);
      m_df_newest_chkpnt_time = bdSource.timestampToTime(row[i++]);
    }
  }

  public boolean isDFSummaryVisible()
  {
    // Hidden when the count is null, "0" or blank.
    return m_df_files_backed_up != null
        && !"0".equals(m_df_files_backed_up)
        && !"".equals(m_df_files_backed_up.trim());
  }

  protected String getLogSummarySql()
  {
    String sql = "SELECT num_files_backed, num_distinct_files_backed, input_bytes_display, min_first_time, max_next_time FROM {0}";
    sql = MessageFormat.format(sql, new Object[]
    { getLogSummaryViewName() });
    return sql;
  }

  protected String getLogSummaryViewName()
  {
    if (getUseRCView())
      return RC_BACKUP_ARCHIVELOG_SUMMARY;
    else
      return V_BACKUP_ARCHIVELOG_SUMMARY;
  }

  protected void retrieveLogSummary(List rows)
  {
    m_log_files_backed_up = "0";

    if (rows != null && rows.size() > 0)
    {
      String[] row = (String[]) rows.get(0);

      int i = 0;

      m_log_files_backed_up = row[i++];
      m_log_distinct_files = row[i++];
      m_log_total_size = row[i++];
      // Joins the first and next times into one "start - end" string.
      m_log_recovery_range = bdSource.timestampToTime(row[i++]) + " - " + bdSource.timestampToTime(row[i++]);
    }
  }

  public boolean isLogSummaryVisible()
  {
    // Only "0" hides this summary, so a null count from the query still counts as visible.
    return !"0".equals(m_log_files_backed_up);
  }

  protected String getCFSummarySql()
  {
    String sql = "SELECT num_files_backed, num_distinct_files_backed, input_bytes_display, min_checkpoint_time, max_checkpoint_time FROM {0}";
    sql = MessageFormat.format(sql, new Object[]
    { getCFSummaryViewName() });
    return sql;
  }

  protected String getCFSummaryViewName()
  {
    if (getUseRCView())
      return RC_BACKUP_CONTROLFILE_SUMMARY;
    else
      return V_BACKUP_CONTROLFILE_SUMMARY;
  }

  protected void retrieveCFSummary(List rows)
  {
    m_cf_files_backed_up = "0";

    if (rows != null && rows.size() > 0)
    {
      String[] row = (String[]) rows.get(0);

      int i = 0;

      m_cf_files_backed_up = row[i++];
      m_cf_distinct_files = row[i++];
      m_cf_total_size = row[i++];
      m_cf_oldest_chkpnt_time = bdSource.timestampToTime(row[i++]);
      m_cf_newest_chkpnt_time = bdSource.timestampToTime(row[i++]);
    }
  }

  public boolean isCFSummaryVisible()
  {
    return m_cf_files_backed_up != null
        && !"0".equals(m_cf_files_backed_up)
        && !"".equals(m_cf_files_backed_up.trim());
  }

  protected String getSPSummarySql()
  {
    String sql = "SELECT num_files_backed, num_distinct_files_backed, input_bytes_display, min_modification_time, max_modification_time FROM {0}";
    sql = MessageFormat.format(sql, new Object[]
    { getSPSummaryViewName() });
    return sql;
  }

  protected String getSPSummaryViewName()
  {
    if (getUseRCView())
      return RC_BACKUP_SPFILE_SUMMARY;
    else
      return V_BACKUP_SPFILE_SUMMARY;
  }

  protected void retrieveSPSummary(List rows)
  {
    m_sp_files_backed_up = "0";

    if (rows != null && rows.size() > 0)
    {
      String[] row = (String[]) rows.get(0);

      int i = 0;

      m_sp_files_backed_up = row[i++];
      m_sp_distinct_files = row[i++];
      m_sp_total_size = row[i++];
      m_sp_oldest_mod_time = bdSource.timestampToTime(row[i++]);
      m_sp_newest_mod_time = bdSource.timestampToTime(row[i++]);
    }
  }

  public boolean isSPSummaryVisible()
  {
    return !"0".equals(m_sp_files_backed_up);
  }

  protected String getBSSummarySql()
  {
    String sql = "SELECT num_backupsets, output_bytes_display, oldest_backup_time, newest_backup_time, compression_ratio FROM {0}";
    sql = MessageFormat.format(sql, new Object[]
    { getBSSummaryViewName() });
    return sql;
  }

  protected String getBSSummaryViewName()
  {
    if (getUseRCView())
      return RC_BACKUP_SET_SUMMARY;
    else
      return V_BACKUP_SET_SUMMARY;
  }

  protected void retrieveBSSummary(List rows)
  {
    m_bs_total_backup_sets = "0";

    if (rows != null && rows.size() > 0)
    {
      String[] row = (String[]) rows.get(0);

      int i = 0;

      m_bs_total_backup_sets = row[i++];
      m_bs_total_size = row[i++];
      m_bs_oldest_backup = bdSource.timestampToTime(row[i++]);
      m_bs_newest_backup = bdSource.timestampToTime(row[i++]);
      // The compression ratio is formatted as a number in the report locale rather than kept as
      // raw text.
      m_bs_compression_ratio = formatDouble(row[i++], getLocale());
    }
  }

  public boolean isBSSummaryVisible()
  {
    return !"0".equals(m_bs_total_backup_sets);
  }

  protected String getICSummarySql()
  {
    String sql = "SELECT num_copies, num_distinct_copies, output_bytes_display, min_checkpoint_time, max_checkpoint_time FROM {0}";
    sql = MessageFormat.format(sql, new Object[]
    { getICSummaryViewName() });
    return sql;
  }

  protected String getICSummaryViewName()
  {
    if (getUseRCView())
      return RC_BACKUP_COPY_SUMMARY;
    else
      return V_BACKUP_COPY_SUMMARY;
  }

  protected void retrieveICSummary(List rows)
  {
    m_ic_total_copies = "0";

    if (rows != null && rows.size() > 0)
    {
      String[] row = (String[]) rows.get(0);

      int i = 0;

      m_ic_total_copies = row[i++];
      m_ic_distinct_copies = row[i++];
      m_ic_total_size = row[i++];
      m_ic_oldest_chkpnt_time = bdSource.timestampToTime(row[i++]);
      m_ic_newest_chkpnt_time = bdSource.timestampToTime(row[i++]);
    }
  }

  public boolean isICSummaryVisible()
  {
    return !"0".equals(m_ic_total_copies);
  }

  protected String getPCDCSummarySql()
  {
    String sql = "SELECT num_copies, num_distinct_copies, output_bytes_display, min_checkpoint_time, max_checkpoint_time FROM {0}";
    sql = MessageFormat.format(sql, new Object[]
    { getPCDCSummaryViewName() });
    return sql;
  }

  protected String getPCDCSummaryViewName()
  {
    if (getUseRCView())
      return RC_PROXY_COPY_SUMMARY;
    else
      return V_PROXY_COPY_SUMMARY;
  }

  protected void retrievePCDCSummary(List rows)
  {
    m_pc_dc_total_copies = "0";

    if (rows != null && rows.size() > 0)
    {
      String[] row = (String[]) rows.get(0);

      int i = 0;

      m_pc_dc_total_copies = row[i++];
      m_pc_dc_distinct_copies = row[i++];
      m_pc_dc_total_size = row[i++];
      m_pc_dc_oldest_chkpnt_time = bdSource.timestampToTime(row[i++]);
      m_pc_dc_newest_chkpnt_time = bdSource.timestampToTime(row[i++]);
    }
  }

  public boolean isPCDCSummaryVisible()
  {
    return !"0".equals(m_pc_dc_total_copies);
  }

  protected String getPCLogSummarySql()
  {
    String sql = "SELECT num_files_backed, num_distinct_files_backed, output_bytes_display, min_first_time, max_next_time FROM {0}";
    sql = MessageFormat.format(sql, new Object[]
    { getPCLogSummaryViewName() });
    return sql;
  }

  protected String getPieceSummarySql()
  {
    // Five counts: pieces in the piece view, then the matching rows in the datafile, control file,
    // archived log and spfile views, joined on the backup set key. The RC form counts rows with
    // count(1) and reads RC_BACKUP_SPFILE for the fifth. The V$ form counts distinct bs_key with
    // fixed V$ view names.
    return  getUseRCView()?
        MessageFormat.format(
         "  with inputs as (select bs_key from {0}) "
         + "select "
         + "(select count(1) from inputs) , "
         + "(select count(1) from  {1} d, inputs i where d.BTYPE_KEY = i.bs_key ), "
         + "(select count(1) from {2} d, inputs i where d.BTYPE_KEY = i.bs_key), "
         + "(select count(1) from  {3} d, inputs i where d.BTYPE_KEY = i.bs_key),"
         + "(select count(1) from  {4} d, inputs i where d.BS_KEY = i.bs_key) from dual",
        
        new String[] { getPcDetailsViewName(), getDFDetailsViewName(),
           getCFDetailsViewName(), getLogDetailsViewName(), 
           getUseRCView()? "RC_BACKUP_SPFILE":getSPDetailsViewName() }):
    "with inputs as (select bs_key from V$BACKUP_PIECE_DETAILS) "
    + "select "
    + "(select count(distinct bs_key) from inputs) , "
    + "(select count(distinct bs_key) from  V$BACKUP_DATAFILE_DETAILS d, inputs i where d.BTYPE_KEY = i.bs_key ), "
    + "(select count(distinct bs_key) from V$BACKUP_CONTROLFILE_DETAILS d, inputs i where d.BTYPE_KEY = i.bs_key), "
    + "(select count(distinct bs_key) from  V$BACKUP_ARCHIVELOG_DETAILS d, inputs i where d.BTYPE_KEY = i.bs_key),"
    + "(select count(distinct i.bs_key) from  V$BACKUP_SPFILE_DETAILS d, inputs i where d.BS_KEY = i.bs_key) from dual";

  }
  protected String getPCLogSummaryViewName()
  {
    if (getUseRCView())
      return RC_PROXY_ARCHIVEDLOG_SUMMARY;
    else
      return V_PROXY_ARCHIVEDLOG_SUMMARY;
  }

  public String[] getPieceSummary() {
    return pieceSummary;
  }

  protected void retrievePieceSummary(List rows)
  {
    // Without a row, the result is five nulls, so callers indexing up to 4 still find an entry.
    pieceSummary =new String[5];
    if (rows != null && rows.size() > 0)
    {
      pieceSummary = (String[]) rows.get(0);
    }
  }
  
  protected void retrievePCLogSummary(List rows)
  {
    m_pc_log_total_copies = "0";

    if (rows != null && rows.size() > 0)
    {
      String[] row = (String[]) rows.get(0);

      int i = 0;

      m_pc_log_total_copies = row[i++];
      m_pc_log_distinct_copies = row[i++];
      m_pc_log_total_size = row[i++];
      m_pc_log_recovery_range = bdSource.timestampToTime(row[i++]) + " - " + bdSource.timestampToTime(row[i++]);
    }
  }

  public boolean isPCLogSummaryVisible()
  {
    return !"0".equals(m_pc_log_total_copies);
  }

  /**
   * True when any one of the four input summaries is visible.
   */
  public boolean isInputSummaryVisible()
  {
    return isDFSummaryVisible() || isLogSummaryVisible()
        || isCFSummaryVisible() || isSPSummaryVisible();
  }

  public boolean isOutputSummaryVisible()
  {
    return isBSSummaryVisible() || isICSummaryVisible()
        || isPCDCSummaryVisible() || isPCLogSummaryVisible();
  }

  public boolean isInputDetailsVisible()
  {
    return isDatafileDetailsVisible() || isControlfileDetailsVisible()
        || isSpfileDetailsVisible() || isArchivedLogDetailsVisible();
  }

  /**
   * Covers backup sets, pieces and the five image and proxy copy lists. The ZDLRA piece list and
   * the unique backup set list are not included.
   */
  public boolean isOutputDetailsVisible()
  {
    return isBackupSetDetailsVisible() || isPieceDetailsVisible()
        || isICDatafileDetailsVisible() || isICControlfileDetailsVisible()
        || isPCDatafileDetailsVisible() || isPCControlfileDetailsVisible()
        || isPCLogDetailsVisible();
  }
  
  /**
   * Returns true if there is any data in the report else false.
   */
  public boolean getHasResultData()
  {
    // Reads only results already loaded, so it is meaningful only after doPopulate.
    return ((isInputSummaryVisible()) || (isOutputSummaryVisible()) || (isInputDetailsVisible()) || (isOutputDetailsVisible()));
  }
  
  /**
   * Initialize the base data source. 
   */
  private void initializeBDSource()
  {
    // Built on the first call only. Database timestamps are parsed as UTC with a fractional
    // seconds pattern and printed with a 12-hour pattern in the report locale.
    if (bdSource == null)
    {
      bdSource = new BkpMgmtBaseDataSource();
      bdSource.setLocale(getLocale());
      bdSource.m_dfInput = BkpMgmtBaseDataSource.getDateFormat(getConnection(),
                                                  "yyyy-MM-dd HH:mm:ss.S", getLocale());
      bdSource.m_dfOutput = BkpMgmtBaseDataSource.getDateFormat(getConnection(),
                                                   "MMM dd, yyyy hh:mm:ss a", getLocale());
      bdSource.m_dfInput.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
  }

  private boolean mount()
  {
    return "MOUNTED".equals(getBkpMgmtObject().getDbStatus());
  }

  public boolean getReadOnly()
  {
    // True only when reading V$ views from a mounted database, the same case in which doPopulate
    // returns without querying.
    return !getUseRCView() && mount();
  }

  public  void setInputFileMap(Map<String, List<String[]>> inputFileMap) 
  {
    this.inputFileMap = inputFileMap;
  }
  public  Map<String, List<String[]>> getInputFileMap() 
  {
    return inputFileMap;
  }

  public ConnectionPoolForRCConnectionsImpl getRCConnectionPool()
  {
    return getRcConnectionPool();
  }
  
  public void setEMConnection(EMConnection conn)
  {
    repoConnection = conn;
  }
  
  public EMConnection getEMConnection()
  {
    return repoConnection;
  }
  /**
   * Defaults to false, and is read once in the constructor through setE2ESummaryContentPref.
   */
  private boolean e2ESummaryContentPref = false;

  public boolean getE2ESummaryContentPref()
  {
    return e2ESummaryContentPref;
  }

  private void setE2ESummaryContentPref()
  {
    try
    {
      e2ESummaryContentPref = BackupPreferenceUtil.getE2ESummaryContentPref(
          EMSecurityContext.getConnection());
    } catch (Exception e)
    {
      m_logger.error("setE2ESummaryContentPref :",e);
    }
  }
  
  private String dataSource;
  public void setDataSource(String dataSource)
  {
    this.dataSource = dataSource;

    m_logger.debug("setDataSource :"+this.dataSource);
    // "RC", in any case, switches to RC views, and any other non-empty value switches to V$ views.
    // Null or empty leaves the view choice as it was.
    if (dataSource != null && !dataSource.isEmpty())
    {
      setUseRCView("RC".equalsIgnoreCase(dataSource));
      // m_isCDB depends on the view choice, so it is recomputed here. m_dfDS is rebuilt because it
      // is the only data source whose constructor takes that flag.
      m_isCDB = getBkpMgmtObject().isCDB() && !getUseRCView();
      Locale l = getLocale();
      m_dfDS = new BkpMgmtDFDetDS(l,m_isCDB);
    }
  }
  
  public String getDataSource()
  {
    return dataSource;
  }
}
