/*
 * Builds the rows of a high-availability advisor table for a database target and, when all
 * databases are shown, for the other members of its Data Guard configuration. initAdvisor resets
 * the feature flags and calls populate. populate runs checkConfigurationSettings, which fills the
 * flags from the HABean's member beans and from repository queries, then derives the
 * protection-category flags and the level in getConfigurationLevel, then appends recommendation
 * rows, each gated by showRow. Row helpers take the index of the last added row and return the new
 * last index. selectValue serves cell values by column key, and setPageInfo must precede any path
 * that opens a connection.
 */
package oracle.sysman.emo.ha;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.ha.HAPageMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.adm.olap.util;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
 * Bean that contains the MAA Advisor data.
 */
public class HAConfigAdvisorBean extends UIXDataSource
{
  /**
   * Logger for the class; query failures are reported here instead of being thrown to the caller.
   */
  public static final Category m_log = Category.getInstance("em.db.ha");

  /** Column indexes */
  public static final int OUTAGE_TYPE_INDEX     = 0;
  public static final int ORACLE_SOL_TEXT_INDEX = 1;
  public static final int ORACLE_PRI_TEXT_INDEX = 2;
  public static final int NAME_ROLE_INDEX       = 3;
  public static final int ORACLE_IMAGE          = 4;
  public static final int BENEFITS_INDEX        = 5;
  public static final int ORACLE_SOL_URL_INDEX  = 6;
  public static final int ORACLE_IMAGE_DESC     = 7;
  /**
   * Holds "1", "2" or "3" for high, medium or low priority, so sorting on priority orders by rank
   * rather than by the localized text.
   */
  public static final int ORACLE_PRI_SORT_INDEX = 8;
  public static final int ORACLE_IS_SUPPORTED = 9;

  /**
   * The parent target name and type.
   */
  private String m_targetName;
  /**
   * Both are replaced by the primary database's name and type in the constructor when the HABean
   * reports a Data Guard configuration, so every query and URL built from them targets the
   * primary.
   */
  private String m_targetType;
  
  /**
   * The page info object.
   */
  private PageInfo m_pageInfo;

  /** the HABean */
  public HABean m_haBean;

  /** Is the target a RAC database */
  public boolean isRac = false;

  /** Is the target a Dataguard database */
  public boolean isDG = false;

  /** Does the target run streams processes */
  public boolean isStreams = false;

  /** Is the target database archiving logs */
  public boolean isArchiveLog = false;

  /** Is the target database using ASM */
  public boolean isAsm = false;

  /** Is the target database supplemental logging enabled */
  public boolean isSuppLog = false;

  /** Is the target database backed up using RMAN */
  public boolean isBackup = false;

  /** Is DB_ULTRA_SAFE set */
  public boolean isDB_ULTRA_SAFE = false;

  /** Are DB_BLOCK_CHECKING and DB_BLOCK_CHECKSUM set */
  public boolean isDB_BLOCK_CHECKING_CHECKSUM = false;

  /** Is DB_BLOCK_CHECKSUM set */
  public boolean isDB_BLOCK_CHECKSUM = false;

  /** Is Oracle Secure Backup configured for the target */
  public boolean isOSB = false;

  /** Is the target database a standby database */
  public boolean isStandby = false;

  /** Is the target database a physical standby database */
  public boolean isPhysicalStandby = false;

  /** Is the target database Flashback on */
  public boolean isFlashback = false;

  /** Is the target database RECYCLEBIN on */
  public boolean isRecycleBin = false;

  /**
   * Constant for no MAA.
   */
  public static final int NO_MAA    = 0;

  /**
   * Constant for very low MAA.
   */
  public static final int VLOW      = 1;

  /**
   * Constant for low MAA.
   */
  public static final int LOW       = 2;
  
  /**
   * Constant for medium MAA.
   */
  public static final int MEDIUM    = 3;
  
  /**
   * Constant for high MAA.
   */
  public static final int HIGH      = 4;
  
  /** properties file */
  private ResourceBundle rb;


  /**
   * Flag to determine whether or not to show just the data for the primary or for the entire dataguard config.
   */
  public boolean showPrimaryOnly = true;
  /**
   * When true, showRow hides every row whose setting is already configured; it is copied from the
   * HABean in initAdvisor.
   */
  public boolean showRecommendationsOnly = true;

  /**
   * The current level of the MAA score.
   */
  public int level = NO_MAA;

  // The SQL statements used to determine what is configured.
  
  private static final String DB_INIT_SQL   = " select name,value from mgmt$db_init_params where target_name=? and target_type=? and name in ('db_block_checking','db_block_checksum','db_ultra_safe','recyclebin')";
  /**
   * Reads the two parameters that getStbyInitParamValues checks on each non-primary Data Guard
   * member.
   */
  private static final String STBY_INIT_SQL = " select name,value from mgmt$db_init_params where target_name=? and target_type=? and name in ('db_block_checksum','db_lost_write_protect')";
  /**
   * The target's GUID is looked up by name and type; getOSB only checks whether any client host
   * row comes back.
   */
  private static final String OSB_SQL       = "SELECT OB_CLIENT_HOST FROM MGMT_OB_ADMIN_CLIENT_DB WHERE OB_TARGET_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type = ? )";
  /**
   * Reads the target's current configuration snapshot; getECMValues keeps the values of the last
   * row returned.
   */
  private static final String ECM_SQL       = "SELECT log_mode, force_logging, flashback_on, supplemental_logging FROM mgmt_ha_info_ecm  WHERE ecm_snapshot_id in (select ecm_snapshot_id from mgmt$ecm_current_snapshots where target_name = ? and target_type = ?) ";
  /**
   * Sums the latest apply, propagation and capture process counts; a sum above zero marks the
   * target as running streams.
   */
  private static final String STREAMS_SQL   = " SELECT sum(value) FROM gc$metric_values_latest  WHERE ENTITY_NAME = ? AND ENTITY_TYPE = ?  AND (METRIC_GROUP_NAME = 'streams_processes_count' AND  (METRIC_COLUMN_NAME  = 'APPLY_COUNT' OR METRIC_COLUMN_NAME  = 'PROP_COUNT' OR   METRIC_COLUMN_NAME  = 'CAPTURE_COUNT'))";

  /**
   * Values compared case-insensitively against repository data.
   */
  public static final String ARCHIVELOG    = "ARCHIVELOG";
  public static final String NOARCHIVELOG  = "NOARCHIVELOG";
  public static final String YES           = "YES";
  public static final String NO            = "NO";
  public static final String TRUE          = "TRUE";
  public static final String OFF           = "OFF";
  public static final String FALSE         = "FALSE";
  public static final String NONE          = "NONE";

  /** connection */
  private EMConnection m_conn = null;

  /** if any computer failure protection is configured or not */
  public boolean computer_failure_protection = false;

  /** if any human failures dbwide protection is configured or not */
  public boolean human_failures_dbwide_protection = false;

  /** if any human failures accidental drop protection is configured or not */
  public boolean human_failures_accidental_drop_protection = false;

  /** if any human failures err/txn protection is configured or not */
  public boolean human_failures_err_txn_protection = false;

  /** if any storage failures protection is configured or not */
  public boolean storage_failure_protection = false;

  /** if any data corruption protection is configured or not */
  public boolean data_corruptions_protection = false;

  /** if any site failures protection is configured or not */
  public boolean site_failures_protection = false;

  /**
   * Navigation links built by populate and the row helpers; racUrl, asmUrl and fraDBUrl are
   * overwritten for each row added, so after populate they hold the link of the last such row.
   */
  public String dgUrl = "";
  public String racUrl = "";
  public String streamsUrl = "";
  public String rmanUrl = "";
  public String bkpSettingsUrl = "";
  public String fraUrl = "";
  public String archUrl = "";
  public String fraDBUrl = "";
  public String unDropUrl = "";
  public String asmUrl = "";
  public String dbUltra = "";

 /**
   * The types of the columns in this table model.
   */
  private static int[] m_colTypes = { 
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0,
    0 };

  /**
   * The locale for the table object.
   */  
  private Locale locale = null;

  /**
   * Constructor
   * @param locale The locale used for data and messages.
   * @param tname The target name
   * @param ttype The target type
   */
  public HAConfigAdvisorBean(Locale locale, String tname, String ttype, HABean habean)
  {
    // Ten column types, one for each index from OUTAGE_TYPE_INDEX to ORACLE_IS_SUPPORTED.
    super(m_colTypes);
    // Rows are shown in blocks of 25; getTableBlockSize reports this value.
    setBlockSize(25); 

    this.locale = locale;

    this.m_targetName = tname;
    this.m_targetType = ttype;
    this.m_haBean = habean;
     
    // Each step of the bean chain is null-checked, and the target is swapped only when Data Guard
    // is confirmed.
    if ((m_haBean != null) &&
        (m_haBean.getDGBean() != null) &&
        (m_haBean.getDGBean().getIsDataGuard()))
    {
      // After the swap both fields name the primary, even when the bean was built for a standby.
      m_targetName = m_haBean.getDGBean().getPrimaryDatabase();
      m_targetType = m_haBean.getDGBean().getPrimaryTargetType();
    }
  }

  /**
   * Supplies the "alterText" key in selectValue with an empty string.
   */
  public String getAlterText()
  {
    return "";
  }

  public boolean isInitialized()
  {
    return false;
  }

  /**
   * Initialize the advisor.  Populate it with various pieces of data.
   */
  public void initAdvisor()
  {
    // The flags are reset here because the bean can be reinitialized on the same instance;
    // getDBInitParamValues, getECMValues, getOSB and getStreams only ever set flags to true, so
    // stale true values would otherwise survive a refresh. isStandby and isPhysicalStandby are not
    // reset here.
    showPrimaryOnly      = !m_haBean.getShowMaaForAllDatabases();
    // Read from the HABean on each initialisation, so the view can change between refreshes of the
    // same bean.
    showRecommendationsOnly = m_haBean.getShowMaaRecommendationsOnly();
    // The name/role column is shown only when all Data Guard databases are listed, since
    // single-target rows carry an empty name/role.
    setColumnRendered(NAME_ROLE_INDEX, !showPrimaryOnly);
    // Cleared before rebuilding because setConfigured turns it on whenever a row is for a mounted
    // physical standby.
    m_haBean.setShowMountedTip(false);

    isRecycleBin = false;
    isFlashback = false;
    isArchiveLog = false;
    isStreams = false;
    isDG = false;
    isRac = false;
    isDB_BLOCK_CHECKSUM = false;
    isSuppLog = false;
    isAsm = false;
    isOSB = false;
    isDB_BLOCK_CHECKING_CHECKSUM = false;
    isBackup = false;
    isDB_ULTRA_SAFE = false;

    // Uses m_targetName and m_targetType, which may already point to the primary database.
    this.populate(m_targetName, m_targetType);
  }

  /**
   * Set the page info
   */
  public void setPageInfo(PageInfo pageInfo)
  {
    // getConnection and isStandbyMounted read the servlet context and request from this object.
    m_pageInfo = pageInfo;
  }

  public void checkConfigurationSettings()
  {

    // Without an HABean no flag is filled and the method leaves them as they are.
    if (m_haBean == null)
    {
      return;
    }

    // RAC is judged only from the target type string, which the constructor may have switched to
    // the primary's type.
    isRac = m_targetType.equals("rac_database");
    // Data Guard and standby status come from the HABean's beans rather than from the repository.
    isDG =  m_haBean.getDGBean().getIsDataGuard();
    isStandby = HAUtil.isStandby(m_haBean.m_dgDatabase);
    // The connection is opened before any query because checkSettingsOnPrimary receives it as an
    // argument and getECMValues, getDBInitParamValues, getOSB and getStreams all use m_conn
    // directly without opening it themselves.
    getConnection();

    checkSettingsOnPrimary(m_conn);

    // Each query method only sets flags to true and logs its own failures, so one failed query
    // does not stop the others.
    getECMValues();
    getDBInitParamValues();
    getOSB();
    getStreams();
  }

  /**
   * Recomputes the seven protection-category flags from the feature flags and returns HIGH only
   * when archive logging, backups and the computer, human-failure, data-corruption and site
   * categories are all covered; any other combination returns LOW, so VLOW, MEDIUM and NO_MAA
   * never come from here. The storage flag feeds getSummary and the row gates but is not part of
   * the HIGH test.
   */
  public int getConfigurationLevel()
  {
    // Reset first because each flag below is only ever set to true.
    computer_failure_protection              = false;
    human_failures_dbwide_protection         = false;
    human_failures_accidental_drop_protection = false;
    human_failures_err_txn_protection          = false;
    storage_failure_protection                = false;
    data_corruptions_protection               = false;
    site_failures_protection                  = false;

    // Any of Data Guard, RAC or streams counts as protection against computer failures.
    if (isDG || isRac || isStreams)
    {
      computer_failure_protection = true;
    }

    if (isFlashback)
    {
      human_failures_dbwide_protection          = true;
    }
    if (m_haBean.getIsDB11gOrHigher())
    {
      if (isSuppLog)
      {
        human_failures_err_txn_protection = true;
      }
    }
    else
    {
      // Before 11g this category counts as protected regardless of supplemental logging.
      human_failures_err_txn_protection = true;
    }
    if (isRecycleBin)
    {
      human_failures_accidental_drop_protection = true;
    }

    if (m_haBean.getIsDB11gOrHigher())
    {
      if (isDB_ULTRA_SAFE)
      {
        data_corruptions_protection               = true;
      }
    }
    else
    {
      // Before 11g both the checksum flag and the combined checking-and-checksum flag are
      // required; the combined flag is only set when the checksum one is too.
      if (isDB_BLOCK_CHECKSUM && isDB_BLOCK_CHECKING_CHECKSUM)
      {
        data_corruptions_protection               = true;
      }
    }

    if (isDG || isAsm || isStreams)
    {
      storage_failure_protection = true;
    }

    if (isDG || isStreams)
    {
      site_failures_protection = true;
    }

    // Example: archive logging, backups, Data Guard, flashback, recycle bin, supplemental logging
    // on 11g and DB_ULTRA_SAFE give HIGH even without ASM; turning flashback off alone drops the
    // result to LOW.
    if ((isArchiveLog) && 
        (isBackup) &&
        (computer_failure_protection) &&
        (human_failures_dbwide_protection) &&
        (human_failures_accidental_drop_protection) &&
        (human_failures_err_txn_protection) &&
        (data_corruptions_protection) &&
        (site_failures_protection) )
    {
      return HIGH;
    }
    else
    {
      return LOW;
    }
  }

  /**
   * Priority text for single-target rows: empty when configured, otherwise the localized high
   * priority.
   */
  public String getRecLevel(boolean level)
  {
    return getRecLevel(level, "", false);
  }
  
  /**
   * Returns an empty priority when the category is protected. Otherwise it returns the localized
   * HIGH text for the primary or for a row without a role, and an empty priority for standby and
   * other roles. Example: level false with role "Physical Standby" gives "", while the same level
   * with role "" gives the HIGH text.
   */
  public String getRecLevel(boolean level, String role, boolean isConfigured)
  {
    if (level)
    {
      return "";
    }

    if ((role.equals("")) ||
        (role.equalsIgnoreCase("Primary")))
    {
      return rb.getString("HIGH");
    }
    else
    {
      return "";
    }
  }
  
  /**
   * True only when populate computed HIGH.
   */
  public boolean getIsMaaCompliant()
  {
    if (level == HIGH)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Maps the numeric level to a localized label; an unknown value falls through to the NONE text,
   * like NO_MAA.
   */
  public String getLevel()
  {
    switch (level)
    {
      case VLOW:
        return rb.getString("VLOW");
      case LOW:
        return rb.getString("LOW");
      case MEDIUM:
        return rb.getString("MEDIUM");
      case HIGH:
        return rb.getString("MAA_HIGH_RECOMMEND");
      case NO_MAA:
      default:
        return rb.getString("NONE");
    }
  }

  /**
   * Get the summary of the MAA to be displayed in the title bar.
   * @return the summary which consists of some of the following:
   * Computer Failures, Protecting against Human failures, Storage Failures, Data Corruptions, Site Failures
   */
  public String getSummary()
  {
    // Lists each unprotected category, separated by commas; the three human-failure flags share
    // one entry. Example: with only storage and site protection missing, the result is the summary
    // prefix, the storage text, a comma, then the site text.
    String types = "";
    
    if (!computer_failure_protection)
    {
      types += rb.getString("COMPUTER_FAILURES");
    }

    if (!human_failures_dbwide_protection ||
        !human_failures_accidental_drop_protection ||
        !human_failures_err_txn_protection)
    {
      if (!types.equals(""))
      {
        types += ", ";
      }
      types += rb.getString("PROT_HUMAN_FAILURES");
    }

    if (!storage_failure_protection)
    {
      if (!types.equals(""))
      {
        types += ", ";
      }
      types += rb.getString("STORAGE_FAILURES");
    }

    if (!data_corruptions_protection)
    {
      if (!types.equals(""))
      {
        types += ", ";
      }
      types += rb.getString("DATA_CORRUPTIONS");
    }

    if (!site_failures_protection)
    {
      if (!types.equals(""))
      {
        types += ", ";
      }
      types += rb.getString("SITE_FAILURES");
    }

    // When every category is protected, types stays empty and only the prefix text is returned.
    return rb.getString("MAA_SUMMARY_DESC") + types;
  }
  
  /**
   * Get the recommendation
   * Will contain text to the user on which protective measures should be enabled
   * if MAA is not high.
   * 
   * @return String - recommendation.
   */
  public String getRecommendation()
  {
    // Only HIGH yields the NONE text; every other level yields the general recommendation.
    switch (level)
    {
      case HIGH:
        return rb.getString("NONE");
      case NO_MAA:
      default:
        return rb.getString("MAA_RECOMMENDATION");        
    }
  }

  /*
   * Determine the ASM, flashback and backup settings of the primary DB
   * and the backup settings of the other databases in the Dataguard config.
   */
  public void checkSettingsOnPrimary(EMConnection m_conn)
  {
    // Without a Data Guard bean the ASM, flashback and backup flags keep their reset values.
    if (m_haBean.getDGBean() == null)
    {
      return;
    }

    // An empty member list means no Data Guard configuration, so the primary's own beans on the
    // HABean supply the values.
    Vector dgAll = m_haBean.getDGBean().getDgAllList();
    int size = dgAll.size();

    if (size == 0)
    {
      // only primary information
      isAsm = m_haBean.getAVBean().getShowAsm();
      isFlashback = m_haBean.getBRBean().isFlashbackEnabled();
      isBackup = m_haBean.getBRBean().getShowBackupInfo();
    }
    else
    {
      for (int i = 0; i < size; i++)
      {
        DGTableItem nItem = (DGTableItem) dgAll.get(i);

        String role = nItem.getRole();

        // if one of the standbys is set up for backups, show them
        if ((role != null) && (!role.equalsIgnoreCase("Logical Standby")))
        {
          if (nItem.brBean != null)
          {
            // Backups on the primary or on any physical standby count, and the OR keeps a true
            // found earlier in the loop; logical standbys and members with no role are skipped.
            isBackup |= nItem.brBean.getShowBackupInfo();
          }
        }

        // only primary/self information
        if (nItem.getName().equals(m_targetName) && nItem.getType().equals(m_targetType))
        {
          // The availability bean is created on demand; the next lines rely on initAV to fill
          // nItem.avBean.
          if (nItem.avBean == null)
          {
            m_haBean.initAV(nItem, m_conn); 
          }

          // ASM and flashback are taken only from the member whose name and type match the target,
          // that is, the primary chosen in the constructor.
          isAsm = nItem.avBean.getShowAsm();

          if (nItem.brBean != null)
          {
            isFlashback = nItem.brBean.isFlashbackEnabled();
          }
        }
      }
    }
  }

  /**
   * Lets a caller supply the connection; getConnection reuses it while it is open.
   */
  public void setConnection(EMConnection conn)
  {
    this.m_conn = conn;
  }

  /**
   * Get the external data source connection.
   * @return The datasource connection.
   */
  public EMConnection getConnection()
  {
    try
    {
      // An open connection is reused, so repeated calls share one connection.
      if (m_conn != null && (!m_conn.isClosed()))
      {
        return m_conn;
      }

      // Gets a new connection from the connection service registered in the servlet context, using
      // the page info set by setPageInfo.
      ConnectionService connSrv =
          (ConnectionService)ServiceUtil.getService(
              m_pageInfo.getServletContext(),
              ConnectionService.class.getName());

      m_conn = ((EMConnection)connSrv.getConnection(m_pageInfo.getServletRequest()));
    }
    catch (SQLException se)
    {
      // On failure the stack trace is printed and the previous m_conn value, possibly null or
      // closed, is returned.
      se.printStackTrace();         
    }

    return m_conn;
  }

  /*
   * Using the ECM snapshot data, determine the various settings for HA
   */

  public void getECMValues()
  {

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = m_conn.prepareCall(ECM_SQL);

      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);

      result             = stmt.executeQuery();

      String log_mode        = null;
      String force_logging   = null;
      String flashback_on    = null;
      String supp_logging   = null;

      // Each row overwrites the previous values, so with several snapshots only the last row
      // counts; with no rows all values stay null and no flag changes.
      while ((result != null) && result.next())
      {
        log_mode         = result.getString(1);
        force_logging    = result.getString(2);
        flashback_on     = result.getString(3);
        supp_logging     = result.getString(4);
      }
      
      JDBCUtil.close(stmt, result);

      // Only ARCHIVELOG, in any case, sets the flag; NOARCHIVELOG or null leaves it false.
      if (log_mode != null && log_mode.equalsIgnoreCase(ARCHIVELOG))
      {
        isArchiveLog        = true;
      }
       
      // Supplemental logging counts only when the column is YES, ignoring case.
      if (supp_logging != null && supp_logging.equalsIgnoreCase(YES))
      {
        isSuppLog           = true;
      }
    }
    catch (Exception e)
    {
      // Failures are only logged; flags set before the failure keep their values.
      m_log.error("Exception: "+e.getMessage());
    }
    finally 
    {
      // Runs on both the success and the failure path, so the statement and result set are
      // released either way.
      JDBCUtil.close(stmt, result);
    }
  }

  public void getDBInitParamValues()
  {

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = m_conn.prepareCall(DB_INIT_SQL);

      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);

      result = stmt.executeQuery();

      // Local flags collect both parameters across rows because the combined flag needs both rows
      // to have been seen.
      boolean db_block_check = false;
      boolean db_block_checksum = false;

      while ((result != null) && result.next())
      {
        String name = result.getString(1);
        String value = result.getString(2);

        // A parameter counts as enabled for any value except FALSE or OFF, ignoring case; for
        // example TYPICAL or FULL both count.
        if ((name != null) & (name.equals("db_block_checking")) &&
            (value != null) && 
            ((!value.equalsIgnoreCase(FALSE))) &&
            ((!value.equalsIgnoreCase(OFF))))
        {
          db_block_check = true;
        }

        if ((name != null) & (name.equals("db_block_checksum")) &&
            (value != null) && 
            ((!value.equalsIgnoreCase(FALSE))) &&
            ((!value.equalsIgnoreCase(OFF))))
        {
          db_block_checksum = true;
        }

        // Only OFF disables DB_ULTRA_SAFE; any other non-null value sets the flag.
        if ((name != null) & (name.equals("db_ultra_safe")) &&
            (value != null) && (!value.equalsIgnoreCase(OFF)))
        {
          isDB_ULTRA_SAFE = true;
        }

        // Recycle bin is on unless its value is OFF.
        if ((name != null) & (name.equals("recyclebin")) &&
            (value != null) && (!value.equalsIgnoreCase(OFF)))
        {
          isRecycleBin = true;
        }
      }

      JDBCUtil.close(stmt, result);

      if (db_block_checksum)
      {
        isDB_BLOCK_CHECKSUM = true;
      }
      
      // Example: db_block_checking=MEDIUM and db_block_checksum=TYPICAL set both local flags, so
      // isDB_BLOCK_CHECKSUM and isDB_BLOCK_CHECKING_CHECKSUM both become true;
      // db_block_checking=FALSE leaves only the first.
      if (db_block_check && db_block_checksum)
      {
        isDB_BLOCK_CHECKING_CHECKSUM = true;
      }
    }
    catch (Exception e)
    {
      m_log.error("DB init Exception: "+e.getMessage());
    }
    finally 
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Queries one Data Guard member, given by name and type rather than by the fields. Returns true
   * only when db_block_checksum is enabled and db_lost_write_protect is not NONE. Any exception is
   * logged and yields false, so that member's row shows as not configured.
   */
  public boolean getStbyInitParamValues(String tname, String ttype)
  {

    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = m_conn.prepareCall(STBY_INIT_SQL);

      stmt.setString(1, tname);
      stmt.setString(2, ttype);

      result = stmt.executeQuery();

      boolean db_block_check = false;
      boolean db_lost_write_protect = false;

      while ((result != null) && result.next())
      {
        String name = result.getString(1);
        String value = result.getString(2);

        // db_block_checksum follows the same FALSE/OFF rule as on the primary, although it is
        // stored in the local flag named db_block_check.
        if ((name != null) & (name.equals("db_block_checksum")) &&
            (value != null) && 
            ((!value.equalsIgnoreCase(FALSE))) &&
            ((!value.equalsIgnoreCase(OFF))))
        {
          db_block_check = true;
        }

        // db_lost_write_protect counts for any value except NONE, ignoring case.
        if ((name != null) & (name.equals("db_lost_write_protect")) &&
            (value != null) && 
            (!value.equalsIgnoreCase(NONE)))
        {
          db_lost_write_protect = true;
        }
      }

      JDBCUtil.close(stmt, result);

      if (db_block_check && db_lost_write_protect)
      {
        return true;
      }
      
      return false;
    }
    catch (Exception e)
    {
      m_log.error("STBY init Exception: "+e.getMessage());
      return false;
    }
    finally 
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Sets isOSB when the repository has at least one Oracle Secure Backup client row for the
   * target; errors are logged and leave the flag unchanged.
   */
  public void getOSB()
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = m_conn.prepareCall(OSB_SQL);

      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);

      result = stmt.executeQuery();

      if ((result != null) && result.next())
      {
        isOSB = true;
      }
      JDBCUtil.close(stmt, result);
    }
    catch (Exception e)
    {
      m_log.error("OSB Exception: "+e.getMessage());
    }
    finally 
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Sets isStreams when the summed streams process counts exceed zero; errors are logged and leave
   * the flag unchanged.
   */
  public void getStreams()
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      stmt = m_conn.prepareCall(STREAMS_SQL);

      stmt.setString(1, m_targetName);
      stmt.setString(2, m_targetType);

      result = stmt.executeQuery();

      if ((result != null) && result.next())
      {
        // A SUM over no matching rows is SQL NULL, which getInt returns as 0, so the flag stays
        // false.
        int val = result.getInt(1);
        if (val > 0)
        {
          isStreams = true;
        }
      }

      JDBCUtil.close(stmt, result);
    }
    catch (Exception e)
    {
      m_log.error("Streams Exception: "+e.getMessage());
    }
    finally 
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Sets the configuration level for a particular row.
   * @param rb the resource bundle
   * @param rowNum the row number
   * @param isConfigured if the setting is configured
   * @param priority the priority.
   */
  public void setConfigured(ResourceBundle rb, int rowNum, boolean isConfigured, String priority)
  {
    // Default overload: the row is supported and is not a mounted standby.
    setConfigured(rb, rowNum, isConfigured, priority, true, false);
  }

  /**
   * Same as the full form with isMounted false.
   */
  public void setConfigured(ResourceBundle rb, int rowNum, boolean isConfigured, String priority, boolean isSupported)
  {
    setConfigured(rb, rowNum, isConfigured, priority, isSupported, false);
  }

  /**
   * Sets the configuration level for a particular row.
   * @param rb the resource bundle
   * @param rowNum the row number
   * @param isConfigured if the setting is configured
   * @param priority the priority.
   */
  public void setConfigured(ResourceBundle rb, int rowNum, boolean isConfigured, String priority, boolean isSupported, boolean isMounted)
  {
    // Chooses the status icon and its localized description from isConfigured.
    if (isConfigured)
    {
      putDataAt(rowNum, ORACLE_IMAGE, "/em/images/ok.gif");
      putDataAt(rowNum, ORACLE_IMAGE_DESC, rb.getString("CONFIGURED"));
    }
    else
    {
      putDataAt(rowNum, ORACLE_IMAGE, "/em/images/sysdash_notappl.gif");
      putDataAt(rowNum, ORACLE_IMAGE_DESC, rb.getString("NOT_CONFIGURED"));
    }

    // A mounted standby overrides the configured or not-configured icon and description, and the
    // HABean is told to show the mounted tip.
    if (isMounted)
    {
      m_haBean.setShowMountedTip(true);
      putDataAt(rowNum, ORACLE_IMAGE, "/em/images/sysdash_unknown.gif");
      putDataAt(rowNum, ORACLE_IMAGE_DESC, rb.getString("MOUNTED_STBY"));
    }

    putDataAt(rowNum, ORACLE_PRI_TEXT_INDEX, priority);
    
    // Set the sort index for the priority
    if (priority.equals(rb.getString("HIGH")))
    {
      // Rank follows the localized text: HIGH is 1, MEDIUM is 2, LOW is 3; any other priority text
      // leaves the sort cell unset.
      putDataAt(rowNum, ORACLE_PRI_SORT_INDEX, "1");
    }
    else if (priority.equals(rb.getString("MEDIUM")))
    {
      putDataAt(rowNum, ORACLE_PRI_SORT_INDEX, "2");
    }
    else if (priority.equals(rb.getString("LOW")))
    {
      putDataAt(rowNum, ORACLE_PRI_SORT_INDEX, "3");
    }

    // Stored as a Boolean object for the renderer's ORACLE_IS_SUPPORTED key.
    putDataAt(rowNum, ORACLE_IS_SUPPORTED, new Boolean(isSupported));

    // Clears the name/role cell; the multi-database helpers set it after calling this method, so
    // that call order matters.
    putDataAt(rowNum, NAME_ROLE_INDEX, "");
  }

  public void populate(String name, String type)
  {
    // The bundle is loaded first because every row and getRecLevel read from it.
    rb = ResourceBundle.getBundle(HAPageMsg.class.getName(), locale);

    // Flags must be filled before getConfigurationLevel runs, and the level must be computed
    // before any row is added, because the protection flags it sets drive the showRow gates and
    // the priorities below.
    checkConfigurationSettings();
    
    rb.getString("HIGH");
    rb.getString("MEDIUM");
    rb.getString("LOW");

    // figure out level
    level = getConfigurationLevel();

    // URLs are built from the method arguments, which initAdvisor passes as the possibly
    // primary-swapped target.
    dgUrl = HAUtil.buildGenericURL("/console/database/dataguard", name, type);

    String[] sparams = {"event", "previousPage"};
    String[] svals = {"showOptions", "dbMain"};
    streamsUrl = HAUtil.buildGenericURL("/console/database/dist/streams", name, type, sparams, svals);

    String[] rparams = {"event"};
    String[] rvals = {"start"};
    rmanUrl = HAUtil.buildGenericURL("/console/database/rec/backup", name, type, rparams, rvals);
    bkpSettingsUrl = HAUtil.buildGenericURL("/console/database/rec/config", name, type);

    fraUrl = HAUtil.buildGenericURL("/console/database/instance/recovery", name, type);
    String[] iparams1 = {"event", "initParamName"};
    String[] ivals1 = {"findParameter", "db_block_check"};
    String[] iparams2 = {"event", "initParamName"};
    String[] ivals2 = {"findParameter", "db_ultra_safe"};
    String[] iparams3 = {"event", "initParamName"};
    String[] ivals3 = {"findParameter", "recyclebin"};

    // Three init-parameter search links; the ultra-safe and recycle-bin ones are also kept in
    // fields, and the block-check one is used only by the pre-11g corruption row.
    String initParamUrl1 = HAUtil.buildGenericURL("/console/database/instance/initParameters", name, type, iparams1, ivals1, false, false);
    String initParamUrl2 = HAUtil.buildGenericURL("/console/database/instance/initParameters", name, type, iparams2, ivals2, false, false);
    String initParamUrl3 = HAUtil.buildGenericURL("/console/database/instance/initParameters", name, type, iparams3, ivals3, false, false);
    // RAC targets use the cluster pages for recovery and init parameters instead.
    if (type.equals("rac_database"))
    {
      fraUrl = HAUtil.buildGenericURL("/console/rac/racRecovery", name, type);
      initParamUrl1 = HAUtil.buildGenericURL("/console/rac/racInitParameters", name, type, iparams1, ivals1, false, false);
      initParamUrl2 = HAUtil.buildGenericURL("/console/rac/racInitParameters", name, type, iparams2, ivals2, false, false);
      initParamUrl3 = HAUtil.buildGenericURL("/console/rac/racInitParameters", name, type, iparams3, ivals3, false, false);
    }

    dbUltra = initParamUrl2;
    // archUrl is copied before the FRA anchor is appended, so archUrl has no #FRA anchor while
    // fraUrl does.
    archUrl = fraUrl;
    fraUrl += "#FRA";
    unDropUrl = initParamUrl3;

    reset();

    // rowNum holds the index of the last added row, with -1 meaning none; each block increments it
    // before addARow so putDataAt writes to the new row.
    int rowNum = -1;

    // database backups using RMAN
    if (showRow(isBackup))
    {
      rowNum++;
      addARow();
      putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("ALL_FAILURES"));
      putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("CONFIG_BR"));
      putDataAt(rowNum, ORACLE_SOL_URL_INDEX, rmanUrl);
      // Backup rows use the single-target form of getRecLevel, so an unconfigured backup gets HIGH
      // priority.
      setConfigured(rb, rowNum, isBackup, getRecLevel(isBackup));

      if (isPhysicalStandby)
      {
        putDataAt(rowNum, BENEFITS_INDEX, rb.getString("CONFIG_BR_DESC_PS"));
      }
      else
      {
        putDataAt(rowNum, BENEFITS_INDEX, rb.getString("CONFIG_BR_DESC"));
      }      
    }

    // archive logs
    if (showRow(isArchiveLog))
    {
      rowNum++;
      addARow();
      putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("ALL_FAILURES"));
      putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("CONFIG_ARCHLOG"));
      putDataAt(rowNum, ORACLE_SOL_URL_INDEX, archUrl);
      // The archive-log row links to the recovery page without the FRA anchor.
      setConfigured(rb, rowNum, isArchiveLog, getRecLevel(isArchiveLog));
      putDataAt(rowNum, BENEFITS_INDEX, rb.getString("CONFIG_ARCHLOG_DESC"));
    }

    // dataguard
    if (showRow(isDG || computer_failure_protection))
    {
      // computer_failure_protection already includes isDG, so this row is hidden in
      // recommendations-only mode whenever Data Guard, RAC or streams is in place; its icon still
      // reflects Data Guard alone.
      rowNum++;
      addARow();
      putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("COMPUTER_FAILURES"));
      putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("CONFIG_DG"));
      putDataAt(rowNum, ORACLE_SOL_URL_INDEX, dgUrl);
      // Marked as supported only when the HABean reports enterprise mode.
      setConfigured(rb, rowNum, isDG, getRecLevel(computer_failure_protection), m_haBean.getIsEnterpriseMode());
      putDataAt(rowNum, BENEFITS_INDEX, rb.getString("CONFIG_DG_DESC"));
    }

    // RAC
    rowNum = doRACCheck(rowNum);




    // Streams

    if (showRow(true))
    {
      // showRow(true) is false when only recommendations are shown, so this streams row and the
      // other showRow(true) rows appear only in the full listing.
      rowNum++;
      addARow();
      putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("COMPUTER_FAILURES"));
      putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("CONFIG_STREAMS"));
      putDataAt(rowNum, ORACLE_SOL_URL_INDEX, streamsUrl);
      // Empty priority, so the row carries no priority and no sort rank.
      setConfigured(rb, rowNum, isStreams, "");
      putDataAt(rowNum, BENEFITS_INDEX, rb.getString("CONFIG_STREAMS_DESC"));
    }

    // error and transaction - supplemental logging enabled.

    if (showRow(isSuppLog || human_failures_err_txn_protection))
    {
      rowNum++;

      addARow();

      String et_str     = rb.getString("HUMAN_ERRORS_ET_LINK_10");
      String et_desc    = rb.getString("HUMAN_ERRORS_ET_DESC_10");
      // Before 11g the feature is reported as configured, with the 10g link and description,
      // matching the unconditional err/txn protection in getConfigurationLevel.
      boolean et_config = true;

      if (m_haBean.getIsDB11gOrHigher())
      {
        et_config = isSuppLog;
        et_str    = rb.getString("HUMAN_ERRORS_ET_LINK");
        et_desc   = rb.getString("HUMAN_ERRORS_ET_DESC");
      }


      putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("HUMAN_ERRORS_ET"));
      putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, et_str);
      putDataAt(rowNum, ORACLE_SOL_URL_INDEX, fraUrl);
      // The link goes to the FRA section of the recovery page; the row counts as supported from
      // 10g on.
      setConfigured(rb, rowNum, et_config, getRecLevel(human_failures_err_txn_protection), m_haBean.getIsDB10gOrHigher());
      putDataAt(rowNum, BENEFITS_INDEX, et_desc);
    }

    // undrop
    if (showRow(isRecycleBin || human_failures_accidental_drop_protection) && m_haBean != null && m_haBean.getIsDB10gR2OrHigher())
    {
      // This row is added only for 10gR2 or later, whatever showRow returns.
      rowNum++;
      addARow();
      putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("HUMAN_ERRORS_DT"));
      putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("HUMAN_ERRORS_DT_LINK"));
      putDataAt(rowNum, ORACLE_SOL_URL_INDEX, unDropUrl);
      setConfigured(rb, rowNum, isRecycleBin, getRecLevel(human_failures_accidental_drop_protection), m_haBean.getIsDB10gR2OrHigher());
      putDataAt(rowNum, BENEFITS_INDEX, rb.getString("HUMAN_ERRORS_DT_DESC"));
    }

    // DB-wide failures
    rowNum = doFBCheck(rowNum);

    // Storage failures
    if (showRow(isDG || storage_failure_protection))
    {
      // Same Data Guard link as the computer-failure row, now gated on storage protection, which
      // ASM or streams can also supply.
      rowNum++;
      addARow();
      putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("STORAGE_FAILURES"));
      putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("CONFIG_DG"));
      putDataAt(rowNum, ORACLE_SOL_URL_INDEX, dgUrl);
      setConfigured(rb, rowNum, isDG, getRecLevel(storage_failure_protection), m_haBean.getIsEnterpriseMode());
      putDataAt(rowNum, BENEFITS_INDEX, rb.getString("CONFIG_DG_DESC"));
    }

    // ASM
    rowNum = doASMCheck(rowNum);

    // streams
    if (showRow(true))
    {
      rowNum++;
      addARow();
      putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("STORAGE_FAILURES"));
      putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("CONFIG_STREAMS"));
      putDataAt(rowNum, ORACLE_SOL_URL_INDEX, streamsUrl);
      putDataAt(rowNum, ORACLE_SOL_URL_INDEX, streamsUrl);
      setConfigured(rb, rowNum, isStreams, "");
      putDataAt(rowNum, BENEFITS_INDEX, rb.getString("CONFIG_STREAMS_DESC"));
    }

    // corruption
    if (m_haBean != null && m_haBean.getIsDB11gOrHigher())
    {
      // 11g and later are checked through DB_ULTRA_SAFE; earlier releases through the block
      // checking and checksum pair.
      if (showRow(isDB_ULTRA_SAFE || data_corruptions_protection))
      {
        rowNum++;
        addARow();
        putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("DATA_CORRUPTIONS"));
        putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("ULTRA_SAFE"));
        putDataAt(rowNum, ORACLE_SOL_URL_INDEX, initParamUrl2);
        setConfigured(rb, rowNum, isDB_ULTRA_SAFE, getRecLevel(data_corruptions_protection), m_haBean.getIsDB11gOrHigher());
        putDataAt(rowNum, BENEFITS_INDEX, rb.getString("CONFIG_DB_BLOCK_DESC"));
      }
    }
    else
    {
      if (showRow(isDB_BLOCK_CHECKING_CHECKSUM || data_corruptions_protection))
      {
      rowNum++;
      addARow();
      putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("DATA_CORRUPTIONS"));
      putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("CONFIG_DB_BLOCK"));
      putDataAt(rowNum, ORACLE_SOL_URL_INDEX, initParamUrl1);
      setConfigured(rb, rowNum, isDB_BLOCK_CHECKING_CHECKSUM, getRecLevel(data_corruptions_protection));
      putDataAt(rowNum, BENEFITS_INDEX, rb.getString("CONFIG_DB_BLOCK_DESC"));
      }
    }

    // Standby corruption rows follow the primary corruption row, so addStbyDataCorruptions can
    // label that row as the primary's.
    rowNum = addStbyDataCorruptions(rowNum);

    // Site failures
    if (showRow(isDG || site_failures_protection))
    {
      // Site protection comes only from Data Guard or streams.
      rowNum++;
      addARow();
      putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("SITE_FAILURES"));
      putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("CONFIG_DG"));
      putDataAt(rowNum, ORACLE_SOL_URL_INDEX, dgUrl);
      setConfigured(rb, rowNum, isDG, getRecLevel(site_failures_protection), m_haBean.getIsEnterpriseMode());
      putDataAt(rowNum, BENEFITS_INDEX, rb.getString("CONFIG_DG_DESC"));
    }

    if (showRow(true))
    {
    rowNum++;
    addARow();
    putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("SITE_FAILURES"));
    putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("CONFIG_OSM"));
    putDataAt(rowNum, ORACLE_SOL_URL_INDEX, bkpSettingsUrl);
    // The Oracle Secure Backup row links to the backup settings page.
    setConfigured(rb, rowNum, isOSB, "");
    putDataAt(rowNum, BENEFITS_INDEX, rb.getString("CONFIG_OSM_DESC"));
    }

    if (showRow(true))
    {
    rowNum++;
    addARow();
    putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("SITE_FAILURES"));
    putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("CONFIG_STREAMS"));
    putDataAt(rowNum, ORACLE_SOL_URL_INDEX, streamsUrl);
    setConfigured(rb, rowNum, isStreams, "");
    putDataAt(rowNum, BENEFITS_INDEX, rb.getString("CONFIG_STREAMS_DESC"));
    }
  }

  /**
   * Should we show the row?
   * @return if we should show the row
   * Only if we're showing all rows or the specific row is not configured properly.
   */
  public boolean showRow(boolean isConfigured)
  {
    if (this.showRecommendationsOnly)
    {
      // Example: a configured feature (true) returns false and is hidden, while an unconfigured
      // one (false) is shown.
      return !isConfigured;
    }
    else
    {
      return true;
    }
  }

  
  /**
   * Adds a data-corruption row for each non-primary Data Guard member when all databases are
   * listed, using the same data_corruptions_protection gate that, in effect, also decides the
   * primary corruption row. Returns the new last row index, or rowNum unchanged when nothing is
   * added.
   */
  public int addStbyDataCorruptions(int rowNum)
  {
    // The gate uses the data_corruptions_protection setting.
    if (!showRow(data_corruptions_protection))
    {
      return rowNum;
    }

    if ((isDG) && (m_haBean.getDGBean() != null) && (!showPrimaryOnly))
    {
      // The gate above matches the primary corruption row's gate, so the last added row is that
      // row, and here it gets the primary's name and role.
      putDataAt(rowNum, NAME_ROLE_INDEX, updateNameRole(m_targetName, m_targetType, "Primary"));

      Vector dgAll = m_haBean.getDGBean().getDgAllList();
      int size = dgAll.size();

      for (int i = 0; i < size; i++)
      {
        DGTableItem nItem = (DGTableItem) dgAll.get(i);
        String role = nItem.getRole();

        // The primary is skipped because its row already exists; members with no role get no row.
        if ((role != null) && (!role.equalsIgnoreCase("Primary")))
        {
          rowNum = addStbyDataCorruptionsRow(rowNum, nItem.getName(), nItem.getType(), role, nItem);
        }
      }
      
      return rowNum;
    }
    else
    {
      return rowNum;
    }
  }

  /**
   * Add a data corruption status line for a non-primary database in the Dataguard config
   * @param rowNum the index of the row after which this data is placed.
   * @param name the database name
   * @param type the database target type
   * @param role role of the DB name
   * @param nItem the Dataguard item of the database
   */
  public int addStbyDataCorruptionsRow(int rowNum, String name, String type, String role, DGTableItem nItem)
  {
    String[] iparams1 = {"event", "initParamName"};
    // The search value asks for both parameters that the standby check reads.
    String[] ivals1 = {"findParameter", "db_lost_write_protect|db_block_checksum"};

    String initParamUrl1 = HAUtil.buildGenericURL("/console/database/instance/initParameters", name, type, iparams1, ivals1, false, false);
    if (type.equals("rac_database"))
    {
      initParamUrl1 = HAUtil.buildGenericURL("/console/rac/racInitParameters", name, type, iparams1, ivals1, false, false);
    }

    boolean isPhysMounted = false;

    // Only physical standbys are checked for the mounted state; other roles are not marked mounted
    // here.
    if (HAUtil.isPhysicalStandby(role))
    {
      if (isStandbyMounted(name, type, nItem))
      {
        isPhysMounted = true;
      }
    }
    // Queries the standby's own parameters, not the primary's.
    boolean isStbyDBSettings = getStbyInitParamValues(name, type);

    rowNum++;
    addARow();
    String stdbyMsg = util.stringSubstitute(rb.getString("CONFIG_DB_BLOCK"), "DB_BLOCK_CHECKING", "DB_LOST_WRITE_PROTECT");
    putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("DATA_CORRUPTIONS"));
    putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, stdbyMsg);
    putDataAt(rowNum, ORACLE_SOL_URL_INDEX, initParamUrl1);
    // Non-primary roles get an empty priority from getRecLevel, so these rows carry no rank.
    setConfigured(rb, rowNum, isStbyDBSettings, 
                  getRecLevel(data_corruptions_protection, role, isStbyDBSettings), m_haBean.getIsDB10gOrHigher(), isPhysMounted);
    putDataAt(rowNum, NAME_ROLE_INDEX, updateNameRole(name, type, role));
    String desc = rb.getString("CONFIG_DB_BLOCK_DESC");

    // Standby roles get a standby-specific description; other roles keep the general one.
    if (HAUtil.isStandby(role))
    {
      desc = rb.getString("CORR_STBY_DESC");
    }
    putDataAt(rowNum, BENEFITS_INDEX, desc);

    return rowNum;
  }

  
  /**
   * Add any rac entries
   * @param rowNum add the next row
   * @return the row number.
   */
  public int doRACCheck(int rowNum)
  {

    // Gated on RAC or on any computer protection; with Data Guard or streams in place the RAC rows
    // are hidden when only recommendations are shown.
    if (!showRow(isRac || computer_failure_protection))
    {
      return rowNum;
    }

    if ((isDG) && (m_haBean.getDGBean() != null) && (!showPrimaryOnly))
    {
      Vector dgAll = m_haBean.getDGBean().getDgAllList();
      int size = dgAll.size();
      int numSet = 0;
      // Counts RAC members; an empty list gives numSet == size == 0 and leads to the single
      // all-configured row.
      for (int i = 0; i < size; i++)
      {
        DGTableItem nItem = (DGTableItem) dgAll.get(i);
        nItem.getRole();
        boolean isDBRac = nItem.getType().equals("rac_database");
        if (isDBRac)
        {
           numSet++;
        }
      }
      if (numSet == size)
      {
        // When every member is RAC, one row for the primary, labeled with the all-databases text,
        // takes the place of per-member rows.
        rowNum = addRACRow(rowNum, true, m_targetName, m_targetType, rb.getString("ALL_DB_CONFIGURED"));
      }
      else
      {
        // Otherwise one row per member, including the primary and members that are already RAC.
        for (int i = 0; i < size; i++)
        {
          DGTableItem nItem = (DGTableItem) dgAll.get(i);
          String role = nItem.getRole();
          boolean isDBRac = nItem.getType().equals("rac_database");
          rowNum = addRACRow(rowNum, isDBRac, nItem.getName(), nItem.getType(), role);
        }
      } 
      return rowNum;
    }
    else
    {
      // Single-target form: the empty role leaves name/role blank and gives the unprotected case
      // HIGH priority.
      return addRACRow(rowNum, isRac, m_targetName, m_targetType, "");
    }

  }

  
  public int addRACRow(int rowNum, boolean isRac, String name, String type, String role)
  {
    String[] cparams = {
      "event"
    };
    String[] cvals = {
      "start"
    };
    // Conversion link for this row's database; racUrl keeps the last one built.
    racUrl = HAUtil.buildGenericURL("/console/database/rconfig/rconvert", name, type, cparams, cvals);

    rowNum++;
    addARow();
    putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("COMPUTER_FAILURES"));
    putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("CONFIG_RAC"));
    putDataAt(rowNum, ORACLE_SOL_URL_INDEX, racUrl);
    // Supported from 10gR2 on; only the primary or a role-less row gets a priority.
    setConfigured(rb, rowNum, isRac, getRecLevel(computer_failure_protection, role, isRac), m_haBean.getIsDB10gR2OrHigher());
    putDataAt(rowNum, NAME_ROLE_INDEX, updateNameRole(name, type, role));
    putDataAt(rowNum, BENEFITS_INDEX, rb.getString("CONFIG_RAC_DESC"));

    return rowNum;
  }


  
  /**
   * Builds the name/role cell: "name : role" for a real role, "(role)" for the all-databases text,
   * and empty for an empty role. Example: db2 with role Physical Standby gives "db2 : Physical
   * Standby"; the all-configured label comes out in parentheses with no name.
   */
  public String updateNameRole(String name, String type, String role)
  {
    String name_role = "";

    if (!role.equals(""))
    {
      name_role = name+" : "+role;
    }

    if (role.equals(rb.getString("ALL_DB_CONFIGURED")) || 
        role.equals(rb.getString("ALL_DB_CONFIGURED")))
    {
      name_role = "("+role+")";
    }

    return name_role;

  }

  
  /**
   * Add any ASM entries
   * @param rowNum add the next row
   * @return the row number.
   */
  public int doASMCheck(int rowNum)
  {

    // Follows the same pattern as doRACCheck, for ASM and storage protection.
    if (!showRow(isAsm || storage_failure_protection))
    {
      return rowNum;
    }

    if ((isDG) && (m_haBean.getDGBean() != null) && (!showPrimaryOnly))
    {
      Vector dgAll = m_haBean.getDGBean().getDgAllList();
      int size = dgAll.size();
      int numSet = 0;
      for (int i = 0; i < size; i++)
      {
        DGTableItem nItem = (DGTableItem) dgAll.get(i);
        // avBean is created on demand, so both this count and the per-member loop below can read
        // it.
        if (nItem.avBean == null)
        {
          m_haBean.initAV(nItem, m_conn);
        }

        if (nItem.avBean.getShowAsm())
        {
           numSet++;
        }
      }
      // Example: a primary and one standby both on ASM give one all-configured row; if only the
      // primary uses ASM, two rows follow, one per member.
      if (numSet == size)
      {
        rowNum = addASMRow(rowNum, true, m_targetName, m_targetType, rb.getString("ALL_DB_CONFIGURED"));
      }
      else
      {
        for (int i = 0; i < size; i++)
        {
          DGTableItem nItem = (DGTableItem) dgAll.get(i);
          boolean isDBAsm = nItem.avBean.getShowAsm();
          String role = nItem.getRole();
          rowNum = addASMRow(rowNum, isDBAsm, nItem.getName(), nItem.getType(), role);
        }
      } 
      return rowNum;
    }
    else
    {
      return addASMRow(rowNum, isAsm, m_targetName, m_targetType, "");
    }
  }


  
  public int addASMRow(int rowNum, boolean isDBAsm, String name, String type, String role)
  {
    String[] aparams = {
      "event"
    };
    String[] avals = {
      "reset"
    };
    // Storage conversion link for this row's database; asmUrl keeps the last one built.
    asmUrl = HAUtil.buildGenericURL("/console/database/convert/convert", name, type, aparams, avals);

    rowNum++;
    addARow();
    putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("STORAGE_FAILURES"));
    putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("CONFIG_ASM"));
    putDataAt(rowNum, ORACLE_SOL_URL_INDEX, asmUrl);
    // Supported from 10g on; only the primary or a role-less row gets a priority.
    setConfigured(rb, rowNum, isDBAsm, getRecLevel(storage_failure_protection, role, isDBAsm), m_haBean.getIsDB10gOrHigher());
    putDataAt(rowNum, NAME_ROLE_INDEX, updateNameRole(name, type, role));
    putDataAt(rowNum, BENEFITS_INDEX, rb.getString("CONFIG_ASM_DESC"));
    return rowNum;
  }
  
  /**
   * Add any flashback entries
   * @param rowNum add the next row
   * @return the row number.
   */
  public int doFBCheck(int rowNum)
  {

    // Gated on flashback alone or on database-wide human-failure protection, which
    // getConfigurationLevel derives only from flashback.
    if (!showRow(isFlashback || human_failures_dbwide_protection))
    {
      return rowNum;
    }

    if ((isDG) && (m_haBean.getDGBean() != null) && (!showPrimaryOnly))
    {
      Vector dgAll = m_haBean.getDGBean().getDgAllList();
      int size = dgAll.size();
      int numSet = 0;
      for (int i = 0; i < size; i++)
      {
        DGTableItem nItem = (DGTableItem) dgAll.get(i);
 
        // A missing brBean counts as flashback not enabled.
        if ((nItem.brBean != null) && nItem.brBean.isFlashbackEnabled())
        {
           numSet++;
        }
      }
      if (numSet == size)
      {
        rowNum = addFBRow(rowNum, true, m_targetName, m_targetType, rb.getString("ALL_DB_CONFIGURED"));
      }
      else
      {
        for (int i = 0; i < size; i++)
        {
          DGTableItem nItem = (DGTableItem) dgAll.get(i);
          // Same null rule as the count above, so a member without brBean gets a not-configured
          // row.
          boolean isDBFB = (nItem.brBean != null) && nItem.brBean.isFlashbackEnabled();
          String role = nItem.getRole();
          rowNum = addFBRow(rowNum, isDBFB, nItem.getName(), nItem.getType(), role);
        }
      } 
      return rowNum;
    }
    else
    {
      return addFBRow(rowNum, isFlashback, m_targetName, m_targetType, "");
    }
  }

  public int addFBRow(int rowNum, boolean isFB, String name, String type, String role)
  {
    // Recovery page for this row's database, with the RAC variant for clusters; the FRA anchor is
    // added in both cases.
    fraDBUrl = HAUtil.buildGenericURL("/console/database/instance/recovery", name, type);
    if (type.equals("rac_database"))
    {
      fraDBUrl = HAUtil.buildGenericURL("/console/rac/racRecovery", name, type);
    }
    fraDBUrl += "#FRA";

    rowNum++;
    addARow();
    putDataAt(rowNum, OUTAGE_TYPE_INDEX, rb.getString("HUMAN_ERRORS_DB"));
    putDataAt(rowNum, ORACLE_SOL_TEXT_INDEX, rb.getString("HUMAN_ERRORS_DB_LINK"));
    putDataAt(rowNum, ORACLE_SOL_URL_INDEX, fraDBUrl);
    // Supported from 10g on; only the primary or a role-less row gets a priority.
    setConfigured(rb, rowNum, isFB, getRecLevel(human_failures_dbwide_protection, role, isFB), m_haBean.getIsDB10gOrHigher());
    putDataAt(rowNum, NAME_ROLE_INDEX, updateNameRole(name, type, role));

    String desc = rb.getString("HUMAN_ERRORS_DB_DESC");

    // Standby members get a flashback description aimed at standbys.
    if (HAUtil.isStandby(role))
    {
      desc = rb.getString("FB_STBY_DESC");
    }
    putDataAt(rowNum, BENEFITS_INDEX, desc);
 
    return rowNum;
 
  }

  /**
   * Select the value object using the column key.
   * @param context The rendering context.
   * @param select The column key.
   * @return Object The value object.
   */
  @Override
  public Object selectValue(RenderingContext context,
                            Object           select)
  {
    // Keys are matched exactly; m_rowIndex is the row being rendered, kept by the superclass.
    Object retObj = null;
    
    if(select.equals("OUTAGE_TYPE"))
    {
      retObj = getDataAt(m_rowIndex, OUTAGE_TYPE_INDEX);
    }
    else if(select.equals("ORACLE_SOL_TEXT"))
    {
      retObj = getDataAt(m_rowIndex, ORACLE_SOL_TEXT_INDEX);
    }
    else if(select.equals("ORACLE_PRI_TEXT_INDEX"))
    {
      retObj = getDataAt(m_rowIndex, ORACLE_PRI_TEXT_INDEX);
    }
    else if(select.equals("ORACLE_PRI_SORT_INDEX"))
    {
      retObj = getDataAt(m_rowIndex, ORACLE_PRI_SORT_INDEX);
    }
    else if(select.equals("ORACLE_SOL_URL"))
    {
      retObj = getDataAt(m_rowIndex, ORACLE_SOL_URL_INDEX);
    }
    else if(select.equals("BENEFITS"))
    {
      retObj = getDataAt(m_rowIndex, BENEFITS_INDEX);
    }
    else if(select.equals("ORACLE_IS_SUPPORTED"))
    {
      retObj = getDataAt(m_rowIndex, ORACLE_IS_SUPPORTED);
    }
    else if(select.equals("alterText"))
    {
      retObj = getAlterText();
    }
    else if(select.equals("ORACLE_IMAGE"))
    {
      retObj = getDataAt(m_rowIndex, ORACLE_IMAGE);
    }
    else if (select.equals("ORACLE_IMAGE_DESC"))
    {
      retObj = getDataAt(m_rowIndex, ORACLE_IMAGE_DESC);
    }
    else if(select.equals("numRows"))
    {
      // The row count is returned as an Integer object for the rendering layer.
      retObj = new Integer(getRowCount());
    }
    else if(select.equals("NAME_ROLE"))
    {
      retObj = getDataAt(m_rowIndex, NAME_ROLE_INDEX);
    }
    else
    {
      // Unknown keys go to UIXDataSource.
      retObj = super.selectValue(context, select);
    }
    return retObj;
  }

  public void putDataAt(int row, int col, Object data)
  {
    this.setDataAt(row, col, data);
  }

  /**
   * Appends one empty row; callers increment rowNum first so it indexes the new row.
   */
  public void addARow()
  {
    this.addRows(1);
  }

  public int getTableBlockSize()
  {
    return super.getBlockSize();
  }

  /**
   * Maps a displayed column index to the data column to read or sort. When only the primary is
   * shown, the name/role column is hidden, so displayed indexes from NAME_ROLE_INDEX on shift up
   * by one. Example: with showPrimaryOnly, displayed column 3 maps to ORACLE_IMAGE (4), while
   * displayed 2 still maps to ORACLE_PRI_SORT_INDEX (8).
   */
  public int getUpdatedColIndex(int colIndex)
  {
    // HACK!  ORACLE_PRI_TEXT_INDEX is the column displayed, but we wanted to
    // sort on ORACLE_PRI_SORT_INDEX, so get it from the table.
    if (colIndex == ORACLE_PRI_TEXT_INDEX)
    {
      return ORACLE_PRI_SORT_INDEX;
    }

    if (this.showPrimaryOnly)
    {
      if (colIndex >= NAME_ROLE_INDEX)
      {
        colIndex++;
      }
    }
    return colIndex;
  }


  /**
   * Reports whether a standby is in mounted mode by reading the third value of the first Response
   * metric row and comparing it with Mounted, ignoring case. A member with real-time query enabled
   * returns false at once. A RAC standby is checked through one instance found via its master
   * agent, and is treated as mounted if none is found. Missing or short metric rows give false.
   */
  public boolean isStandbyMounted(String name, String type, DGTableItem nItem)
  {
    if (nItem.getIsRTQEnabled())
    {
      return false;
    }
    
    if (type.equals("rac_database"))
    {
      name = RacDatabaseUtil.getInstOnMasterAgent(m_conn, name);
      if (name == null)
      {
         if (m_log.isDebugEnabled())
         {
           m_log.debug("HAConfigAdvisor: cannot determine if rac instance is mounted");
         }
         return true;
      }
      // The metric is read for the single instance, so the type changes to oracle_database.
      type = "oracle_database";
      if (m_log.isDebugEnabled())
      {
        m_log.debug("HAConfigAdvisor: running Response metric for "+name+":"+type);
      }
    }
    if (m_log.isDebugEnabled())
    {
      m_log.debug("HAConfigAdvisor: getting standby mode");
    }
    Vector result = HAUtil.getMetricResult(m_pageInfo.getServletRequest(), m_pageInfo.getServletContext(), name, type, "Response");

    if (result != null && !result.isEmpty())
    {
      ValueRow valueRow = (ValueRow) result.elementAt(0);
      // The size() > 2 check means index 2 exists in the values list before getValue(2) reads it.
      if ((valueRow != null) && 
          ((valueRow.getValues() != null) &&
          (!valueRow.getValues().isEmpty())) &&
          (valueRow.getValues().size() > 2))
      {
        String value = valueRow.getValue(2);
        if (m_log.isDebugEnabled())
        {
          m_log.debug("HAConfigAdvisor: standby is "+value);
        }
        if ((value != null) &&
            (value.equalsIgnoreCase("Mounted")))
        {
          return true;
        }
      }
    }
    return false;
  }


}
