/*
 * Drives a backup wizard's screens and summaries in a web console, on top of the backup state held
 * by BackupObject. The constructors load localized message bundles for the client's locale, and
 * every label the class builds is looked up by key in them. The current strategy ("basic",
 * "recommended" or "advanced"), object type, device type and archive-log mode choose which wizard
 * steps, options, summary rows and job text appear. Summaries are lists of name/value
 * DictionaryData rows, and the configuration summary extends the basic or advanced list with disk,
 * tape and piece-size rows. The tablespace, PDB and datafile table data sources are created on
 * first request and then reused.
 */
package oracle.sysman.db.util.rec;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.ob.OBMsg;
import oracle.sysman.db.rsc.rec.BackupMsg;
import oracle.sysman.db.rsc.rec.ConfigMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.rec.BackupConfig;
import oracle.sysman.emo.util.rec.BackupObject;
import oracle.sysman.emo.util.rec.DatafileItem;
import oracle.sysman.emo.util.rec.PdbItem;
import oracle.sysman.emo.util.rec.TablespaceItem;

public class BackupBean extends BackupObject
{
  /**
   * Created on first call to getTablespacesDataSource and kept for the life of the bean, so every
   * later call returns the same instance.
   */
  private TablespacesDS m_tablespacesDataSource;
  /**
   * Created on first call to getPdbsDataSource; unlike the other two data sources it is given the
   * backup bundle rather than the common one.
   */
  private PdbsDS        m_pdbsDataSource;
  private DatafilesDS   m_datafilesDataSource;

  /**
   * Backup wizard messages; getMsgBundle returns it, and most labels in this class come from here.
   */
  private ResourceBundle m_backupBundle;
  /**
   * Shared labels such as DATABASE, DEFAULT, PASSWORD and NOT_SPECIFIED, taken from the inherited
   * getCommonMsgBundle rather than looked up from the request.
   */
  private ResourceBundle m_commonBundle;
  private ResourceBundle m_configBundle;
  /**
   * Holds the media family and device labels used in the tape part of the configuration summary.
   */
  private ResourceBundle m_obBundle;

  /**
   * Takes the servlet request from the page info and then does the same setup as the request
   * constructor.
   */
  public
  BackupBean(PageInfo pageInfo) {
    HttpServletRequest req =
      pageInfo.getServletRequest();

    m_backupBundle = NLSUtil.getBundle(
      BackupMsg.class.getName(), req);
    // Stores the client's locale on the inherited state, taken from the same request the bundles
    // are resolved against.
    setLocale(NLSUtil.getClientLocale(req));

    m_commonBundle = getCommonMsgBundle();

    m_configBundle = NLSUtil.getBundle(
      ConfigMsg.class.getName(), req);
    m_obBundle = NLSUtil.getBundle(OBMsg.class.getName(), req);
  }

  /**
   * Resolves the four bundles and the locale from the request directly; the steps match the
   * PageInfo constructor and should be kept in step with it.
   */
  public
  BackupBean(HttpServletRequest req) {
    m_backupBundle = NLSUtil.getBundle(
      BackupMsg.class.getName(), req);
    setLocale(NLSUtil.getClientLocale(req));

    m_commonBundle = getCommonMsgBundle();

    m_configBundle = NLSUtil.getBundle(
      ConfigMsg.class.getName(), req);
    m_obBundle = NLSUtil.getBundle(OBMsg.class.getName(), req);
  }

  /**
   * Builds the ordered labels of the wizard's step train. Strategy-specific steps come first and
   * SCHEDULE and REVIEW are always last. For example, advanced with tablespaces gives TABLESPACES,
   * OPTIONS, SETTINGS, SCHEDULE, REVIEW, and basic gives DESTINATION, SETUP, SCHEDULE, REVIEW. For
   * each strategy and object type handled in getMaxPageSequence the count matches the value it
   * returns, so a change to one needs the same change in the other. getBackupStrategy and
   * getObjectType must not return null, or equals throws NullPointerException.
   */
  public String[]
  getTrainLinks() {
    Vector vect = new Vector();

    String linkName = null;
    String objectType = getObjectType();

    if (getBackupStrategy().equals("advanced"))
    {
      // Recovery files, whole database and CDB root have no selection step, so only the four
      // listed object types add one.
      if (!objectType.equals("recoveryfiles"))
      {
        if (objectType.equals("datafiles"))
        {
          linkName = getMsgBundle().getString("DATAFILES");
          vect.addElement(linkName);
        }
        else if (objectType.equals("tablespaces"))
        {
          linkName = getMsgBundle().getString("TABLESPACES");
          vect.addElement(linkName);
        }
        else if (objectType.equals("pdbs"))
        {
          linkName = getMsgBundle().getString("PDBS");
          vect.addElement(linkName);
        }
        else if (objectType.equals("archivelogs"))
        {
          linkName = getMsgBundle().getString("ARCHIVELOGS");
          vect.addElement(linkName);
        }
      }

      // Archived logs get an options step only from 10 onward; every other object type always gets
      // one.
      if (
          !objectType.equals("archivelogs") ||
          isDB10orHigher()
         )
      {
        linkName = getMsgBundle().getString("OPTIONS");
        vect.addElement(linkName);
      }

      linkName = getMsgBundle().getString("SETTINGS");
      vect.addElement(linkName);
    }
    else if (getBackupStrategy().equals("basic"))
    {
      linkName = getMsgBundle().getString("DESTINATION");
      vect.addElement(linkName);
      linkName = getMsgBundle().getString("SETUP");
      vect.addElement(linkName);
    }
    else if (getBackupStrategy().equals("recommended"))
    {
      // the recommended strategy has no extra steps before scheduling
    }
    
    linkName = getMsgBundle().getString("SCHEDULE");
    vect.addElement(linkName);

    linkName = getMsgBundle().getString("REVIEW"); 
    vect.addElement(linkName);

    // The Vector is copied into a plain array of exactly its size so the caller gets a String[].
    String[] links = new String[vect.size()];
    vect.copyInto(links);
    return links;

  }


  /**
   * Returns the number of wizard pages, which equals the number of train links. Recommended is 2
   * (schedule, review) and basic is 4. Advanced is 4 for object types with no selection step
   * (database, cdb_root and, by the default return, recovery files) and 5 for those with one;
   * archived logs are 5 from 10 onward and 4 before.
   */
  @Override
  public int
  getMaxPageSequence()
  {
    if (getBackupStrategy().equals("recommended"))
    {
      return 2;
    }
    else if (getBackupStrategy().equals("basic"))
    {
      return 4;
    }

    String objectType = getObjectType();

    if (objectType.equals("database"))
    {
      return 4;
    }
    else if (objectType.equals("cdb_root"))
    {
      return 4;
    }
    else if (objectType.equals("datafiles"))
    {
      return 5;
    }
    else if (objectType.equals("pdbs"))
    {
      return 5;
    }
    else if (objectType.equals("tablespaces"))
    {
      return 5;
    }
    else if (objectType.equals("archivelogs") )
    {
      if (isDB10orHigher())
        return 5;
      else
        return 4;
    }

    return 4;
  }


  /**
   * Builds the object-type choices as rows with "text", "value" and optional "tip". In ARCHIVELOG
   * mode the list is whole database, CDB root and PDBs for a CDB, then tablespaces, datafiles, and
   * archived logs unless the target is a PDB. In any other mode only whole database is offered,
   * plus CDB root and PDBs for a CDB unless that is disabled. From 10 onward recovery files are
   * appended in both modes. The "value" strings are the object types that the other methods
   * compare against.
   */
  public DataObjectList
  getAllObjectTypes() {
    GenDataObjectList objectTypes =
      new GenDataObjectList(false);
    boolean isCDB = isCDB();
    boolean isPdb = isPDB();

    DictionaryData option = null;

    if (getAlMode().equals("ARCHIVELOG"))
    {
      option = new DictionaryData();
      option.put("text", getMsgBundle().getString("WHOLE_DATABASE"));
      option.put("value", "database");
      // The tip lists excluded tablespaces and is empty when there are none; see getExcludedTSTip.
      option.put("tip", getExcludedTSTip());
      objectTypes.addItem(option);

      if (isCDB)
      {
      	option = new DictionaryData();
        option.put("text", getMsgBundle().getString("CDB_ROOT"));
        option.put("value", "cdb_root");
        objectTypes.addItem(option);

      	option = new DictionaryData();
        option.put("text", getMsgBundle().getString("PDBS"));
        option.put("value", "pdbs");
        objectTypes.addItem(option);
      }

      option = new DictionaryData();
      option.put("text", getMsgBundle().getString("TABLESPACES"));
      option.put("value", "tablespaces");
      objectTypes.addItem(option);

      option = new DictionaryData();
      option.put("text", getMsgBundle().getString("DATAFILES"));
      option.put("value", "datafiles");
      objectTypes.addItem(option);

      if (!isPdb)
      {
      	option = new DictionaryData();
        option.put("text", getMsgBundle().getString("ARCHIVELOGS"));
        option.put("value", "archivelogs");
        objectTypes.addItem(option);
      }
    }
    else
    {
      option = new DictionaryData();
      option.put("text", getMsgBundle().getString("WHOLE_DATABASE"));
      option.put("value", "database");
      // Outside ARCHIVELOG mode the whole-database row gets a fixed tip instead of the
      // excluded-tablespace list.
      option.put("tip", getMsgBundle().getString("DATABASE_NOAL_TIP"));
      objectTypes.addItem(option);

      if (isCDB() && !getDisableCdbNoarchivelog())
      {
      	option = new DictionaryData();
        option.put("text", getMsgBundle().getString("CDB_ROOT"));
        option.put("value", "cdb_root");
        objectTypes.addItem(option);

      	option = new DictionaryData();
        option.put("text", getMsgBundle().getString("PDBS"));
        option.put("value", "pdbs");
        objectTypes.addItem(option);
      }
    }

    if (isDB10orHigher())
    {
      option = new DictionaryData();
      option.put("text", getMsgBundle().getString("RECOVERY_FILES_DISK"));
      option.put("value", "recoveryfiles");
      option.put("tip", getMsgBundle().getString("RECOVERY_FILES_DISK_TIP"));
      objectTypes.addItem(option);
    }

    return objectTypes;
  }

  /**
   * Returns the excluded tablespace list formatted into EXCLUDED_TS_TIP as argument {0}, or the
   * empty list string itself when nothing is excluded, so no tip text is shown. getExcludedTSList
   * must not return null, because length() is called on it.
   */
  private String
  getExcludedTSTip()
  {
    String tsList = getCurrentConfig().getExcludedTSList();

    if (tsList.length() == 0)
    {
      return tsList;
    }

    Object[] args = { tsList };
    return MessageFormat.format(
      getMsgBundle().getString("EXCLUDED_TS_TIP"),
      args);
  }

  /**
   * A recovery area counts as configured when its path string is non-empty.
   */
  public boolean
  getRecoveryAreaConfigured()
  {
    return getCurrentConfig().getRecoveryArea().length() > 0;
  }

  /**
   * True only when a recovery area is set and no separate disk autobackup location is given. For
   * example, a recovery area path with an empty autobackup location gives true, and any autobackup
   * location gives false.
   */
  public boolean
  getUseRAForAutoBackup()
  {
    BackupConfig currentConfig = getCurrentConfig();
    return currentConfig.getRecoveryArea().length() > 0 &&
           currentConfig.getDiskAutoBackupLoc().length() == 0;
  }

  /**
   * Builds the rows shown before the wizard steps: target database, chosen strategy, object type
   * and, when a recovery catalog is used, its user name and database.
   */
  public DataObjectList
  getFrontLoadSummary() {
    GenDataObjectList front =
      new GenDataObjectList(false);
    DictionaryData item = null;

    item = new DictionaryData();
    item.put("name", m_commonBundle.getString("DATABASE"));
    item.put("value", getTargetName());
    front.addItem(item);

    item = new DictionaryData();
    item.put("name", getMsgBundle().getString("SELECT_STRATEGY"));
    // Any strategy other than basic or recommended is shown as the customized choice.
    if (getBackupStrategy().equals("basic"))
    {
      item.put("value", getMsgBundle().getString("SUGGESTED"));
    }
    else if (getBackupStrategy().equals("recommended"))
    {
      item.put("value", getMsgBundle().getString("RECOMMENDED_STRATEGY"));
    }
    else
    {
      item.put("value", getMsgBundle().getString("CUSTOMIZE"));
    }
    front.addItem(item);

    // Only the advanced strategy fills this row with an object type, but the row is added to the
    // list for every strategy.
    item = new DictionaryData();
    if (getBackupStrategy().equals("advanced"))
    {
      item.put("name", getMsgBundle().getString("OBJECT_TYPE"));

      String objectType = getObjectType();

      if (objectType.equals("database"))
      {
        item.put("value", getMsgBundle().getString("WHOLE_DATABASE"));
      }
      else if (objectType.equals("cdb_root"))
      {
        item.put("value", getMsgBundle().getString("CDB_ROOT"));
      }
      else if (objectType.equals("datafiles"))
      {
        item.put("value", getMsgBundle().getString("DATAFILES"));
      }
      else if (objectType.equals("tablespaces"))
      {
        item.put("value", getMsgBundle().getString("TABLESPACES"));
      }
      else if (objectType.equals("pdbs"))
      {
        item.put("value", getMsgBundle().getString("PDBS"));
      }
      else if (objectType.equals("archivelogs") )
      {
        item.put("value", getMsgBundle().getString("ARCHIVELOGS"));
      }
      else
      {
        item.put("value", getMsgBundle().getString("RECOVERY_FILES"));
      }
    }
    front.addItem(item);

    if (getUseRC())
    {
      item = new DictionaryData();
      item.put("name", m_commonBundle.getString("RC_USERNAME"));
      item.put("value", getRcUsername());
      front.addItem(item);

      item = new DictionaryData();
      item.put("name", m_commonBundle.getString("RC_DB"));
      item.put("value", getRcDatabase());
      front.addItem(item);
    }
    return front;
  }


  /**
   * Creates the data source on first call and passes it this bean and the common bundle.
   */
  public TablespacesDS
  getTablespacesDataSource() {
    if (m_tablespacesDataSource == null)
    {
      m_tablespacesDataSource = new TablespacesDS(this, m_commonBundle);
    }
    return m_tablespacesDataSource;
  }

 /**
  * Created on first call like the tablespace source, but it receives the backup bundle.
  */
 public PdbsDS
  getPdbsDataSource() {
      if (m_pdbsDataSource == null)
    {
      m_pdbsDataSource = new PdbsDS(this, m_backupBundle);
    }
    return m_pdbsDataSource;
  }
  public DatafilesDS
  getDatafilesDataSource() {
    if (m_datafilesDataSource == null)
    {
      m_datafilesDataSource = new DatafilesDS(this, m_commonBundle);
    }
    return m_datafilesDataSource;
  }

  /**
   * Protected so inherited and subclass code uses the backup bundle for its labels.
   */
  protected ResourceBundle
  getMsgBundle()
  {
    return m_backupBundle;
  }

  private ResourceBundle
  getConfigMsgBundle()
  {
    return m_configBundle;
  }

  private ResourceBundle
  getObMsgBundle()
  {
    return m_obBundle;
  }

  /**
   * Picks the job description key. Basic chooses by device type: disk, sbt, or any other value,
   * which is treated as disk plus tape. Recommended has one fixed text. All other strategies
   * choose by object type, and unlisted types fall back to the recovery-files text.
   */
  @Override
  public String
  getJobDescription() {
    if (getBackupStrategy().equals("basic"))
    {
      String deviceType = getDeviceType();
      if (deviceType.equals("disk"))
      {
        return getMsgBundle().getString("JOB_DESC_OSS_DISK_BKP");
      }
      else if( deviceType.equals("sbt"))
      {
        return getMsgBundle().getString("JOB_DESC_OSS_TAPE_BKP");
      }
      else
      {
        return getMsgBundle().getString("JOB_DESC_OSS_DISK_TAPE_BKP");
      }
    }
    else if (getBackupStrategy().equals("recommended"))
    {
      return getMsgBundle().getString("JOB_DESC_RECOMMENDED_BKP");
    }
    else
    {
      String objectType = getObjectType();

      if (objectType.equals("database"))
      {
        return getMsgBundle().getString("JOB_DESC_CUST_WHOLE_BKP");
      }
      else if (objectType.equals("cdb_root"))
      {
        return getMsgBundle().getString("JOB_DESC_CUST_CDB_ROOT_BKP");
      }
      else if (objectType.equals("datafiles"))
      {
        return getMsgBundle().getString("JOB_DESC_CUST_DF_BKP");
      }
      else if (objectType.equals("tablespaces"))
      {
        return getMsgBundle().getString("JOB_DESC_CUST_TS_BKP");
      }
      else if (objectType.equals("pdbs"))
      {
        return getMsgBundle().getString("JOB_DESC_CUST_PDB_BKP");
      }
      else if (objectType.equals("archivelogs"))
      {
        return getMsgBundle().getString("JOB_DESC_CUST_ARCH_BKP");
      }
      else
      {
        return getMsgBundle().getString("JOB_DESC_CUST_REC_BKP");
      }
    }
  }

  /**
   * Builds the review rows for the basic strategy. Without incremental support it delegates to
   * getNoIncBasicSummary, which adds no encryption rows. From 10 onward it shows the destination
   * and daily plan, plus a weekly plan for tape, AVM or both. Before 10 it shows disk or tape and
   * a weekly or daily schedule. Encryption rows are appended last on the incremental path.
   */
  public GenDataObjectList
  getBasicSummary() {
    if (!isIncrementalSupported())
    {
      return getNoIncBasicSummary();
    }

    GenDataObjectList basic =
      new GenDataObjectList(false);
    DictionaryData item = null;

    if (isDB10orHigher())
    {
      String deviceType = getDeviceType();

      item = new DictionaryData();
      item.put("name", getMsgBundle().getString("DESTINATION"));
      // Disk gets only a daily row; the tape, AVM and combined cases below also add a weekly row.
      if (deviceType.equals("disk"))
      {
        item.put("value", getMsgBundle().getString("TO_DISK"));
        basic.addItem(item);

        item = new DictionaryData();
        item.put("name", getMsgBundle().getString("DAILY_BACKUP"));
        item.put("value", getMsgBundle().getString("DAILY_10_DISK"));
        basic.addItem(item);
      }
      else if (deviceType.equals("sbt"))
      {
        item.put("value", getMsgBundle().getString("TO_TAPE"));
        basic.addItem(item);

        item = new DictionaryData();
        item.put("name", getMsgBundle().getString("DAILY_BACKUP"));
        // The daily text depends on whether the database archives its logs.
        if (getAlMode().equals("ARCHIVELOG"))
          item.put("value", getMsgBundle().getString("DAILY_10_TAPE"));
        else
          item.put("value", getMsgBundle().getString("DAILY_10_TAPE_NOAL"));
        basic.addItem(item);

        item = new DictionaryData();
        item.put("name", getMsgBundle().getString("WEEKLY_BACKUP"));
        item.put("value", getMsgBundle().getString("WEEKLY_10_TAPE"));
        basic.addItem(item);
      }
      else if (deviceType.equals("avmsbt"))
      {
        item.put("value", getMsgBundle().getString("TO_AVM"));
        basic.addItem(item);

        item = new DictionaryData();
        item.put("name", getMsgBundle().getString("DAILY_BACKUP"));
        if (getAlMode().equals("ARCHIVELOG"))
          item.put("value", getMsgBundle().getString("DAILY_10_AVM"));
        else
          item.put("value", getMsgBundle().getString("DAILY_10_AVM_NOAL"));
        basic.addItem(item);

        item = new DictionaryData();
        item.put("name", getMsgBundle().getString("WEEKLY_BACKUP"));
        item.put("value", getMsgBundle().getString("WEEKLY_10_AVM"));
        basic.addItem(item);
      }
      else
      {
        item.put("value", getMsgBundle().getString("TO_BOTH"));
        basic.addItem(item);

        item = new DictionaryData();
        item.put("name", getMsgBundle().getString("DAILY_BACKUP"));
        if (getAlMode().equals("ARCHIVELOG"))
          item.put("value", getMsgBundle().getString("DAILY_10_BOTH"));
        else
          item.put("value", getMsgBundle().getString("DAILY_10_BOTH_NOAL"));
        basic.addItem(item);

        item = new DictionaryData();
        item.put("name", getMsgBundle().getString("WEEKLY_BACKUP"));
        item.put("value", getMsgBundle().getString("WEEKLY_10_BOTH"));
        basic.addItem(item);
      }
    }
    else
    {
      String deviceType = getDeviceType();

      item = new DictionaryData();
      item.put("name", getMsgBundle().getString("DESTINATION"));
      // Before 10 only disk and tape are told apart; every non-disk device is labeled as tape.
      if (deviceType.equals("disk"))
        item.put("value", getMsgBundle().getString("TO_DISK"));
      else
        item.put("value", getMsgBundle().getString("TO_TAPE"));
      basic.addItem(item);

      item = new DictionaryData();
      item.put("name", getMsgBundle().getString("SCHEDULE"));
      // inc1 selects the weekly text and any other backup type selects the daily text.
      if (getBackupType().equals("inc1"))
        item.put("value", getMsgBundle().getString("WEEKLY_PRE10"));
      else
        item.put("value", getMsgBundle().getString("DAILY_PRE10"));
      basic.addItem(item);
    }

    updateEncryptionSummary(basic);

    return basic;
  }

  /**
   * Summary used when incremental backups are not supported: a destination row and a schedule row,
   * each chosen by disk, sbt or any other device type, which counts as both.
   */
  public GenDataObjectList
  getNoIncBasicSummary() {
    GenDataObjectList basic = new GenDataObjectList(false);
    DictionaryData item = null;

    String deviceType = getDeviceType();

    item = new DictionaryData();
    item.put("name", getMsgBundle().getString("DESTINATION"));
    if (deviceType.equals("disk"))
      item.put("value", getMsgBundle().getString("TO_DISK"));
    else if (deviceType.equals("sbt"))
      item.put("value", getMsgBundle().getString("TO_TAPE"));
    else
      item.put("value", getMsgBundle().getString("TO_BOTH"));
    basic.addItem(item);

    item = new DictionaryData();
    item.put("name", getMsgBundle().getString("SCHEDULE"));
    if (deviceType.equals("disk"))
      item.put("value", getMsgBundle().getString("NOINC_DISK"));
    else if (deviceType.equals("sbt"))
      item.put("value", getMsgBundle().getString("NOINC_TAPE"));
    else
      item.put("value", getMsgBundle().getString("NOINC_BOTH"));
    basic.addItem(item);

    return basic;
  }


  /**
   * Builds the review rows for the customized strategy: destination, backup type, online or
   * offline mode, optional proxy copy rows, then encryption rows. generateRmanScript runs first,
   * before any row is read.
   */
  public GenDataObjectList
  getAdvancedSummary() {
    generateRmanScript();

    GenDataObjectList adv =
      new GenDataObjectList(false);
    DictionaryData item = null;

    String deviceType = getDeviceType();

    item = new DictionaryData();
    item.put("name", getMsgBundle().getString("DESTINATION"));
    // A device type outside these four leaves the destination row without a value.
    if (deviceType.equals("disk"))
      item.put("value", getMsgBundle().getString("TO_DISK"));
    else if (deviceType.equals("sbt"))
      item.put("value", getMsgBundle().getString("TO_TAPE"));
    else if (deviceType.equals("avmsbt"))
      item.put("value", getMsgBundle().getString("TO_AVM"));
    else if (deviceType.equals("opcsbt"))
      item.put("value", getMsgBundle().getString("TO_OPC"));
    adv.addItem(item);

    item = new DictionaryData();
    item.put("name", getMsgBundle().getString("BACKUP_TYPE"));
    // inc1 is shown as cumulative or differential level 1; otherwise the inc0 flag tells level 0
    // from a full backup.
    if (getBackupType().equals("inc1"))
    {
      if (getInc1Cum())
        item.put("value", getMsgBundle().getString("INCREMENTAL_OPTION_1_WITH_CUM"));
      else
        item.put("value", getMsgBundle().getString("INCREMENTAL_OPTION_1_WITH_DIFF"));
    }
    else
    {
      if (getInc0())
        item.put("value", getMsgBundle().getString("INCREMENTAL_OPTION_0"));
      else
        item.put("value", getMsgBundle().getString("FULL_OPTION"));
    }
    adv.addItem(item);

    item = new DictionaryData();
    item.put("name", getMsgBundle().getString("BACKUP_MODE"));
    if (getOfflineBackup())
      item.put("value", getMsgBundle().getString("OFFLINE"));
    else
      item.put("value", getMsgBundle().getString("ONLINE"));
    adv.addItem(item);

    if (getUseProxyCopy())
    {
      item = new DictionaryData();
      item.put("name", getMsgBundle().getString("PROXY_COPY"));
      item.put("value", getMsgBundle().getString("PROXY_YES"));
      adv.addItem(item);

      // The empty name makes this row read as a second line under the proxy copy row.
      item = new DictionaryData();
      item.put("name", "");
      item.put("value", getMsgBundle().getString("PROXY_ONLY_NO"));
      adv.addItem(item);
    }

    updateEncryptionSummary(adv);

    return adv;
  }


  /**
   * Joins the fully qualified names of the selected tablespaces with ", " and drops the last two
   * characters. For example, "USERS, TOOLS, " becomes "USERS, TOOLS". At least one tablespace must
   * be selected: with none the string is empty and substring(0, -2) throws
   * StringIndexOutOfBoundsException.
   */
  public String
  getTablespacesSummary()
  {
    String     tsStr      = "";
    TablespaceItem[] tablespaces =
      getTablespaces();

    for (int i = 0; i < tablespaces.length; i++)
    {
      if (tablespaces[i].getSelected())
      {
         tsStr +=
           tablespaces[i].getFullyQualifiedName(null) + ", ";
      }
    }

    return tsStr.substring(0, tsStr.length()-2);
  }

  /**
   * Joins selected PDB names in the same way as getTablespacesSummary, with the same need for at
   * least one selected entry.
   */
  public String
  getPdbsSummary()
  {
    String     tsStr      = "";
    PdbItem[] pdbs =
      getPdbs();

    for (int i = 0; i < pdbs.length; i++)
    {
      if (pdbs[i].getSelected())
      {
         tsStr +=
           pdbs[i].getName() + ", ";
      }
    }

    return tsStr.substring(0, tsStr.length()-2);
  }

  /**
   * Ends each selected datafile name with a newline and keeps the final one; with no selection it
   * returns an empty string.
   */
  public String
  getDatafilesSummary()
  {
    String     dfStr      = "";
    DatafileItem[] datafiles =
      getDatafiles();

    for (int i = 0; i < datafiles.length; i++)
    {
      if (datafiles[i].getSelected())
      {
        dfStr +=
          datafiles[i].getName() + "\n";
      }
    }

    return dfStr;
  }



  /**
   * Starts from the basic summary for the basic strategy and from the advanced summary otherwise,
   * then appends rows for the current configuration. Disk rows appear unless the device is sbt or
   * avmsbt, and tape rows appear unless it is disk, so a combined device shows both. These
   * conditions match isDiskShown and isTapeShown.
   */
  public DataObjectList
  getConfigurationSummary()
  {
      GenDataObjectList summary = null;
      if (getBackupStrategy().equals("basic"))
      {
        summary = getBasicSummary();
      }
      else
      {
        summary = getAdvancedSummary();
      }
      BackupConfig currentConfig = getCurrentConfig();

      DictionaryData item = null;
      if (!getDeviceType().equals("sbt") &&
	  !getDeviceType().equals("avmsbt"))
      {
      item = new DictionaryData();
      // When the recovery area is used, its path is shown; otherwise the disk location, or the
      // default label when none is set.
      if (getUseRecoveryArea())
      {
         item.put("name", getMsgBundle().getString("RECOVERY_AREA"));
         item.put("value", currentConfig.getRecoveryArea());
      }
      else
      {
         item.put("name", getMsgBundle().getString("DISK_LOCATION"));
         item.put("value", getDiskLocationDisplay());
      }
      summary.addItem(item);

      // Parallelism of 1 is the plain case and is not shown; only values above 1 add a row.
      if (currentConfig.getDiskParallelism() > 1)
      {
        item = new DictionaryData();
        item.put("name", getMsgBundle().getString("DISK_PARALLELISM"));
        item.put("value", "" + currentConfig.getDiskParallelism());
        summary.addItem(item);
      }

      item = new DictionaryData();
      item.put("name", getConfigMsgBundle().getString("SNAPSHOT_CONTROLFILE_LABEL"));
      item.put("value", getSnapshotControlfileDisplay());
      summary.addItem(item);
      }

      if (!getDeviceType().equals("disk"))
      {
        // Media manager parameters are shown unless the configuration uses Oracle backup, except
        // under the basic strategy, where they are always shown.
        if (!getCurrentConfig().getOracleBackup() ||
            getBackupStrategy().equals("basic"))
        {
          item = new DictionaryData();
          item.put("name", getMsgBundle().getString("MMV_PARMS"));
          item.put("value", currentConfig.getTapeParms());
          summary.addItem(item);
        }

        item = new DictionaryData();
        item.put("name", getMsgBundle().getString("NUM_TAPES"));
        item.put("value", "" + currentConfig.getTapeParallelism());
        summary.addItem(item);

        // As with parallelism, copy counts are shown only above 1.
        if (currentConfig.getTapeDFCopies() > 1)
        {
          item = new DictionaryData();
          item.put("name", getMsgBundle().getString("NUM_DF_COPY"));
          item.put("value", "" + currentConfig.getTapeDFCopies());
          summary.addItem(item);
        }

        if (currentConfig.getTapeALCopies() > 1)
        {
          item = new DictionaryData();
          item.put("name", getMsgBundle().getString("NUM_AL_COPY"));
          item.put("value", "" + currentConfig.getTapeALCopies());
          summary.addItem(item);
        }

        String mediaFamily = currentConfig.getMediaFamilyName();
        // Media family and restricted devices are optional strings; a row is added only when they
        // are non-null and non-empty.
        if (mediaFamily != null && mediaFamily.length() > 0)
        {
          item = new DictionaryData();
          item.put("name", getObMsgBundle().getString("MF"));
          item.put("value", mediaFamily);
          summary.addItem(item);
        }

        String restrictedDevices = currentConfig.getRestrictedDevicesSelected();
        if (restrictedDevices != null && restrictedDevices.length() > 0)
        {
          item = new DictionaryData();
          item.put("name", getObMsgBundle().getString("DEVICES"));
          item.put("value", restrictedDevices);
          summary.addItem(item);
        }
      }

      // The piece size is shown with its unit, such as "2 G", and only when a size is set;
      // getMaxPieceSize must not return null.
      if (currentConfig.getMaxPieceSize().length() > 0)
      {
        item = new DictionaryData();
        item.put("name", getMsgBundle().getString("MAX_PIECE_SIZE"));
        item.put("value", currentConfig.getMaxPieceSize() + " " + currentConfig.getPieceSizeUnit());
        summary.addItem(item);
      }

    return summary;
  }

  /**
   * Returns the scripts for the review page, each under a localized heading. Advanced regenerates
   * the RMAN script before reading it, recommended reads the current one, and any other strategy
   * shows the daily script plus the weekly script when it is non-empty.
   */
  public String
  getScriptSummary()
  {
    StringBuffer buf = new StringBuffer();

    if (getBackupStrategy().equals("advanced"))
    {
      generateRmanScript();

      buf.append(getMsgBundle().getString("RMAN_SCRIPT")).append(":\n");
      buf.append(getRmanScript());
    }
    else if (getBackupStrategy().equals("recommended"))
    {
      buf.append(getMsgBundle().getString("RMAN_SCRIPT")).append(":\n");
      buf.append(getRmanScript());
    }
    else
    {
      buf.append(getMsgBundle().getString("DAILY_SCRIPT")).append(":\n");
      buf.append(getDailyBackupScript());

      String weeklyScript = getWeeklyBackupScript();
      if (weeklyScript.length() > 0)
      {
        buf.append(getMsgBundle().getString("WEEKLY_SCRIPT")).append(":\n");
        buf.append(weeklyScript);
      }
    }

    return buf.toString();
  }

  /**
   * Appends two rows when encryption is on: the chosen algorithm, and the modes joined with ", ".
   * For example, transparent plus password gives the ENCRYPT_OEW text, ", " and the PASSWORD text.
   * If neither mode is set the mode row has an empty value.
   */
  public void
  updateEncryptionSummary( GenDataObjectList summary )
  {
    if( this.getEncryptBackup() )
    {

      DictionaryData item = new DictionaryData();
      item.put( "name", getMsgBundle().getString( "ENCRYPT_ALGORITHM") );
      item.put( "value", getSelectedEncryptionAlgorithm() );
      summary.addItem( item );


      item = new DictionaryData();
      item.put( "name", m_commonBundle.getString( "ENCRYPT_MODE") );

      String encryptionModes = "";

      if( this.getTransparentEncryptionMode() )
      {
        encryptionModes = getMsgBundle().getString( "ENCRYPT_OEW");

        // The separator is added only when a password mode will follow, so a single mode has no
        // trailing comma.
        if( this.getPasswordEncryptionMode() )
        {
          encryptionModes += ", " ;
        }
      }

      if( this.getPasswordEncryptionMode() )
      {
        encryptionModes += m_commonBundle.getString( "PASSWORD");
      }

      item.put( "value", encryptionModes );
      summary.addItem( item );
    }
  }

  /**
   * Wizard URL path; the restart path below adds event=restart to the same path.
   */
  public String
  getDestination()
  {
    return "/console/database/rec/backup";
  }

  public String
  getRestartDest()
  {
    return "/console/database/rec/backup?event=restart";
  }

  public String
  getRestartDestText()
  {
    return getMsgBundle().getString("BACK_TO_STRATEGY");
  }

  /**
   * Reads from getBackupConfiguration, while getDiskLocationTip reads getCurrentConfig; a null or
   * empty location is shown as the default label.
   */
  public String
  getDiskLocationDisplay()
  {
    String diskLocation = getBackupConfiguration().getDiskLocation();


    if (diskLocation != null && diskLocation.length() > 0)
      return diskLocation;
    else
      return m_commonBundle.getString("DEFAULT");
  }

  /**
   * Chooses between the tip for an explicit directory and the tip for the default location.
   */
  public String
  getDiskLocationTip()
  {
    String diskLocation = getCurrentConfig().getDiskLocation();
    if (diskLocation != null && diskLocation.length() > 0)
      return getConfigMsgBundle().getString("DISK_LOCATION_TIP_RO_DIR");
    else
      return getConfigMsgBundle().getString("DISK_LOCATION_TIP_RO_DEF");
  }

  /**
   * Like getDiskLocationDisplay, a null or empty snapshot control file path is shown as the
   * default label.
   */
  public String
  getSnapshotControlfileDisplay()
  {
    String snapshotControlfile = getBackupConfiguration().getSnapshotControlfile();
    if (snapshotControlfile != null && snapshotControlfile.length() > 0)
    {
      return snapshotControlfile;
    }
    else
    {
      return m_commonBundle.getString("DEFAULT");
    }
  }

  /**
   * Shows the tape parameters only when the configuration is not set up for a Recovery Appliance;
   * getTapeAMParmsDisplay shows them only when it is, so at most one of the two is not
   * NOT_SPECIFIED.
   */
  public String
  getTapeParmsDisplay()
  {
    String tapeParms = getCurrentConfig().getTapeParms();
    if (tapeParms != null && tapeParms.length() > 0 && !getConfiguredForAM())
      return tapeParms;
    else
      return m_commonBundle.getString("NOT_SPECIFIED");
  }

  public String
  getTapeAMParmsDisplay()
  {
    String tapeParms = getCurrentConfig().getTapeParms();
    if (tapeParms != null && tapeParms.length() > 0 && getConfiguredForAM())
      return tapeParms;
    else
      return m_commonBundle.getString("NOT_SPECIFIED");
  }

  /**
   * Formats DB_STATE_INFO with database status as {0} and archive-log mode as {1}.
   */
  public String
  getDBStateInfo()
  {
    Object[] args = { getDbStatus(), getAlMode() };

    return MessageFormat.format(
      getMsgBundle().getString("DB_STATE_INFO"),
      args);
  }

  /**
   * Disk is not offered for recovery files or when proxy copy is chosen.
   */
  public boolean
  isDiskDisabled() {
    if (getObjectType().equals("recoveryfiles") ||
        getUseProxyCopy())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * An empty or missing Oracle backup version is shown as the unknown label.
   */
  public String
  getOracleBackupVersionDisplay()
  {
    String version = getCurrentConfig().getOracleBackupVersion();
    if (version != null && version.length() > 0)
      return version;
    else
      return m_commonBundle.getString("UNKNOWN");
  }

  public boolean
  getTrackingShown() {
    if (isDB10orHigher())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Incremental choices are shown only when supported, for object types other than archived logs
   * and recovery files, and not under the recommended strategy.
   */
  public boolean
  getIncrementalShown() {
    if (!isIncrementalSupported())
    {
      return false;
    }
    String objectType = getObjectType();
    if (!objectType.equals("archivelogs") && !objectType.equals("recoveryfiles"))
    {
      if (getBackupStrategy().equals("recommended"))
      {
        return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Offline mode is offered only in ARCHIVELOG mode for whole database or CDB root, and never
   * under the recommended strategy.
   */
  public boolean
  getOfflineShown() {
    if (getBackupStrategy().equals("recommended"))
    {
      return false;
    }
    if (getAlMode().equals("ARCHIVELOG") &&
         (getObjectType().equals("database") ||
          getObjectType().equals("cdb_root")))
    {
      return true;
    }
    return false;
  }

  /**
   * Proxy copy is offered for any object type other than archived logs; for archived logs only
   * from 10 onward. It is never offered under the recommended strategy.
   */
  public boolean
  getProxyShown() {
    String objectType = getObjectType();
    if (getBackupStrategy().equals("recommended"))
    {
      return false;
    }
    else if (!objectType.equals("archivelogs") )
    {
      return true;
    }
    else if (isDB10orHigher())
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * The archived-log option is hidden in NOARCHIVELOG mode, for a PDB target, and when the object
   * type itself is archived logs or recovery files.
   */
  public boolean
  getArchivelogShown() {
    if (getAlMode().equals("NOARCHIVELOG"))
    {
      return false;
    }

    boolean isPdb = isPDB();
    if (isPdb)
    {
      return false;
    }

    String objectType = getObjectType();
    if (!objectType.equals("archivelogs") && !objectType.equals("recoveryfiles"))
    {
      return true;
    }
    return false;
  }

  /**
   * Delete-obsolete is shown from 9.0.1 onward for database, CDB root, tablespaces, PDBs and
   * datafiles, but not for a PDB target or the recommended strategy.
   */
  public boolean
  getDeleteObsoleteShown() {
    if (getBackupStrategy().equals("recommended"))
    {
      return false;
    }
    boolean isPdb = isPDB();
    if (isPdb)
    {
      return false;
    }

    String objectType = getObjectType();
    if (isDB901orHigher() &&
      (objectType.equals("database")   ||
       objectType.equals("cdb_root")   ||
      objectType.equals("tablespaces") ||
      objectType.equals("pdbs")        ||
      objectType.equals("datafiles")
      )
    )
    {
      return true;
    }
    return false;
  }

  public boolean
  getFilesPerSetShown() {
    if (getBackupStrategy().equals("recommended"))
    {
      return false;
    }

    String objectType = getObjectType();
    // Every object type here except recovery files allows a files-per-set limit.
    if (objectType.equals("database")   ||
        objectType.equals("cdb_root")   ||
        objectType.equals("tablespaces") ||
        objectType.equals("pdbs") ||
        objectType.equals("datafiles")   ||
        objectType.equals("archivelogs")
       )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean
  getMaxCorruptShown() {
    if (getBackupStrategy().equals("recommended"))
    {
      return false;
    }

    String objectType = getObjectType();
    if (objectType.equals("datafiles"))
    {
      return true;
    }
    return false;
  }

  /**
   * Disk settings are hidden only for the sbt and avmsbt devices; every other device type,
   * including combined ones, shows them.
   */
  public boolean
  isDiskShown() {
    if (getDeviceType().equals("sbt") ||
	getDeviceType().equals("avmsbt"))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Tape settings are hidden only for the disk device.
   */
  public boolean
  isTapeShown() {
    if (getDeviceType().equals("disk"))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * The bean counts as launched from another wizard when the configuration is read-only or
   * overridden.
   */
  public boolean
  getLaunchedFromWizard() {
    return getConfigReadOnly() || getOverrideConfig();
  }

  /**
   * Recovery Appliance controls are disabled when launched from a wizard or when the user lacks
   * the privilege.
   */
  public boolean
  getDisableRecoveryAppliance() {
    return getLaunchedFromWizard() || !getHasRecoveryAppliancePriv();
  }

  /**
   * The no-privileges notice needs all three: disabled appliance controls, discovered appliance
   * targets and a partial appliance configuration.
   */
  public boolean
  getDisplayRecoveryApplianceNoPrivs() {
    BackupConfig currentConfig = getCurrentConfig();

    return getDisableRecoveryAppliance() &&
           currentConfig.getIsAMTargetsDiscovered() &&
           getConfiguredPartiallyForAM();
  }

  /**
   * Each title method uses the recommended-strategy key for the recommended strategy and the
   * general key for all others.
   */
  public String
  getBackupOptionsTitle() {
    if (getBackupStrategy().equals("recommended"))
    {
      return getMsgBundle().getString("BACKUP_RECOMMENDED_OPTIONS");
    }
    return getMsgBundle().getString("BACKUP_OPTIONS");
  }

  public String
  getBackupScheduleTitle() {
    if (getBackupStrategy().equals("recommended"))
    {
      return getMsgBundle().getString("BACKUP_RECOMMENDED_SCHEDULE");
    }

    return getMsgBundle().getString("BACKUP_SCHEDULE");
  }

  public String
  getBackupReviewBasicTitle() {
    if (getBackupStrategy().equals("recommended"))
    {
      return getMsgBundle().getString("BACKUP_RECOMMENDED_REVIEW");
    }

    return getMsgBundle().getString("BACKUP_BASIC_REVIEW");
  }

}
