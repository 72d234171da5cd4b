/*
 * Gathers the settings for cloning a source database into a test database on a destination host
 * and submits them as one job. initialize fills defaults from the source: init parameters, backup
 * settings, archive destinations, file lists, recovery time and memory sizes. submit adds
 * credentials and the parameters from getJobParametersInHashMap and getCustJobParamsInHashMap.
 * doPreSubmit then writes the edited init file to the destination host and adds file, directory,
 * link and backup lists. initialize must run first, since it creates the init parameter object,
 * backup configuration and recovery calendar that later methods use.
 */
package oracle.sysman.db.util.testdb;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emo.config.ConfigJobManager;
import oracle.sysman.emo.config.dbconfig.InitParamAttributes;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BackupConfig;
import oracle.sysman.emo.util.rec.CatalogInfo;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.testdb.TestDBConfigHelper;

import org.apache.log4j.Category;

/**
 * Extends DBJobObject. Its inherited state (m_targetGUID, m_targetType) and helpers (getHost,
 * getSid, getOracleHome, getAlMode, the version checks) describe the source database. The fields
 * below describe the clone.
 */
public class TestDBObject extends DBJobObject {
	// Static variables
	// Logger
	private   static final Category s_log = Category.getInstance(TestDBObject.class);
  // Point in time recovery types
  public static final int PITR_LATEST = 0;
  /**
   * PITR_LATEST makes getPitrDateTimeString return "LATEST" and sends no recovery target.
   * PITR_SPECIFIC_TIME sends backupTime built from pitrDate. PITR_SPECIFIC_SCN sends pitrScn as
   * the SCN job parameter.
   */
  public static final int PITR_SPECIFIC_TIME = 1;
  public static final int PITR_SPECIFIC_SCN = 2;
  /**
   * With STORAGE_ASM, every database and recovery location sent to the job or written to the init
   * file gets ASM_PREFIX in front of the stored name. getDatabaseFileFormat also forces OMF for
   * it.
   */
  public static final int STORAGE_FILE_SYSTEM = 0;
  public static final int STORAGE_ASM = 1;
  /**
   * POST_CLONE_SCRIPT_FILE sends a script path. POST_CLONE_SCRIPT_STRING sends the script text as
   * the large job parameter.
   */
  public static final int POST_CLONE_SCRIPT_FILE = 0;
  public static final int POST_CLONE_SCRIPT_STRING = 1;
	public static final String ASM_PREFIX = "+";
	/**
	 * SAME_AS_SOURCE sends maintainLocations=YES and makes directories from source file paths. OMF
	 * sends a single db_create_file_dest. OFA uses the per-file destination names held in the
	 * DBFileDetails lists.
	 */
	public static final int SAME_AS_SOURCE = 0;
	public static final int OMF = 1;
  public static final int OFA = 2;
  /**
   * EXPLICIT_MEM_MGMT is compared with memoryMgmtType, while the AUTO and SHARED_AUTO values are
   * compared with explicitMemoryMgmtType, so the shared value 1 never meets itself. AUTO writes
   * memory_target; the other type writes sga_target and pga_aggregate_target.
   */
  public static final int EXPLICIT_MEM_MGMT = 1;
  public static final int EXPLICIT_MEM_MGMT_AUTO=0;
  public static final int EXPLICIT_MEM_MGMT_SHARED_AUTO=1;
  private static final int EM_TARGET = 0;
  private static final int NON_EM_TARGET = 1;
  // Backup encryption types
  public static final int NONE = 0;
  /**
   * NONE and WALLET_ONLY send usePasswordEncryption=NO. PASSWORD_ONLY and DUAL send YES, with the
   * trimmed encryptPassword as userSuppliedPassword.
   */
  public static final int WALLET_ONLY = 1;
  public static final int PASSWORD_ONLY = 2;
  public static final int DUAL = 3;
	
	/**
	 * Sent unchanged as the giHomeType job parameter when the clone is to be registered with the
	 * grid home.
	 */
	public static final String GI_HOME_TYPE_CRS = "CRS";
	public static final String GI_HOME_TYPE_SIHA = "SIHA";
	
	// Credential instance names
	public static final String CREDS_INSTANCE_NAME_SRC_DB_HOST = "srcDBHostCreds";
	/**
	 * Instance names passed to EMCredentialObjectFactory.createCredsSegmentBean by the matching
	 * init*Creds method when that bean does not exist yet.
	 */
	public static final String CREDS_INSTANCE_NAME_DEST_HOST = "destHostCreds";
	public static final String CREDS_INSTANCE_NAME_WINSVC_HOST = "winSvcHostCreds";
    public static final String CREDS_INSTANCE_NAME_ASM = "asmInstCreds";
	/**
	 * Matched case-insensitively as a substring of the OS type in isNT.
	 */
	public static final String OS_TYPE_NT="Windows";

	// Supported Credential types.
	public static final String CREDS_TYPE_HOST_CREDS = "HostCreds";
	// Supported Credential sets.
	public static final String CREDS_SET_DB_HOST_CREDS = "DBHostCreds";
	/**
	 * Credential set names pre-selected in the credential beans. The DB host set is looked up by
	 * the source target type in initSrcHostCreds; the normal host set is looked up by type "host"
	 * in initDestHostCreds.
	 */
	public static final String CREDS_SET_NORMAL_HOST_CREDS = "HostCredsNormal";

	// Source DB properties
	private String sourceDBOSName = null;
  private String sourceDBOSVersion = null;
  private String sourceDBOS = null;
	private Integer sourceDBOSPlatform = null;
	private boolean sourceArchiveLogMode = false;
  /**
   * Redo file size kept as text. getTotalArchiveLogSize parses it as a long and falls back to 0
   * when it is null or not a number.
   */
  private String sourceDBFilesSize = null;
  private String sourceControlFileSize = null;
  private String sourceRedoFileSize = null;
	private boolean sourceOmf = false;
	private boolean srcDBOcmIntrumented = false;
        private String sourceDbServiceName = null; 


	/**
	 * Holds the ArchiveLogAttr entries for the source's archive destinations. initialize fills it,
	 * then splits it into filtered non-local destinations and the copied local list.
	 */
	private Vector srcArchiveLogDestList = new Vector();

	/**
	 * Source file paths stored as Strings. doPreSubmit copies them into String arrays, so any
	 * other element type would make toArray throw. They also drive isSrcDbOnASM and the directory
	 * list for SAME_AS_SOURCE.
	 */
	private Vector srcDatafiles = new Vector();
	private Vector srcTempfiles = new Vector();
	private Vector srcControlFiles = new Vector();
	private Vector srcRedoMembers = new Vector();
	private Vector srcRedoGroups = new Vector();
	
 /**
  * Tables indexed row first, one column per object. For dirObjects, row 0 is the name, row 2 the
  * path and row 3 the container. For sourceDbLinks, rows 0 and 1 (and row 3 in a CDB) are joined
  * with ":". doPreSubmit reads the row 0 length, so both must be set before submit.
  */
 private String[][] dirObjects = null;
 private String[][] sourceDbLinks = null;

	// PTR
	private int pitrType = PITR_LATEST;
	/**
	 * Recovery time as a Calendar in the source instance's time zone. The hour, minute and AM
	 * setters write into it, so it must be non-null before any of them runs.
	 */
	private Calendar pitrDate = null;
	private int pitrHour = 0;
	private int pitrMin = 0;
	private boolean pitrTimeAM = true;
	private String pitrScn = null;
	private String pitrTimeZone = null;
	// RMAN settings
	private CatalogInfo catalogInfo = null;
	/**
	 * Created in initialize. Its auto-backup location, format and tape parameters feed the job
	 * parameters.
	 */
	private BackupConfig backupConfig = null; 
	private boolean backupOnTape = false;
        private String  tapeSettings = null;
	/**
	 * Job parallelism as text. It starts at "4", and initialize may replace it through
	 * initParallelismDegree.
	 */
	private String parallelism = "4";	// Default parallelism.
	private String testOracleBase = null;
	private String testDBTnsAdmin = null;
  private String testDBHost = null;
	private String testDBOracleHome = null;

	private String testGlobalDbName = null;
	private String testDbInstName = null;
	private String testDbUniqueName = null;

	private String destOracleHomeVersion = null;
	
	
  private TestDBASMBean convertBean = null;
  
	private String diagAudFileBaseLoc = null;
	private int memoryMgmtType = 0;
  private int explicitMemoryMgmtType = EXPLICIT_MEM_MGMT_AUTO;
	private String totalMemory = null;
	private String maxMemory = null;
	private String totalSGAMemory = null;
	private String pgaMemory = null;
	private int databaseStorageType = STORAGE_FILE_SYSTEM;
	private String databaseStorageLoc = null;
	private int databaseFileFormat = SAME_AS_SOURCE;
	private boolean flashRecovery = false;
	private int flashRecStorageType = STORAGE_FILE_SYSTEM;
	private String flashRecStorageLoc = null;
	/**
	 * Recovery area size in megabytes. initialize divides the byte value by 1024*1024, and
	 * doPreSubmit writes it back with an "M" suffix.
	 */
	private long flashRecAreaSize = 0;
	private String archiveLogFileFormat = null;
	private boolean archiveLogMode = true;
	/**
	 * Local archive destinations to recreate on the clone; the entry at index i becomes
	 * log_archive_dest_(i+1).
	 */
	private Vector destArchiveLogDestList = new Vector();
	private String listenerName = null;
	private String listenerPort = null;
	private String listenerType = null;
	private String listenerProtocol = "TCP";
	/**
	 * Listeners found on the destination host, loaded on the first getDestListeners call; null
	 * means not yet loaded.
	 */
	private Vector destListeners = null;

  /**
   * knownBackupFiles keeps the list as passed in. backupFiles holds per-element clones that
   * populateBackupDir may rename, so renaming never touches the known list.
   */
  private Vector knownBackupFiles = new Vector();
  private Vector backupFiles = new Vector();

	/**
	 * An empty string means no override directory, and populateBackupDir returns at once in that
	 * case.
	 */
	private String overrideBkupDir = "";
	
	private ScheduleBean scheduleBean = null;
	private ScheduleSegmentBean scheduleSegmentBean = null;
	private int encryptionType=NONE;
	private String encryptPassword = null;
	private String confEncryptPassword=null;
	private String dbTargetName = null;

	private String jobName = null;
	private String jobDesc = null;
	private InitParamAttributes m_initParams = null;
	private String omsPerlPath = null;
	private String rmanScript = null;
	private Locale locale = null;
	// Post clone script options
	private boolean executePostCloneScript = false;
	private int postCloneScriptType = POST_CLONE_SCRIPT_FILE;
	/**
	 * Initial script text, sent when the string script type is chosen and setPostCloneScript is
	 * never called.
	 */
	private String postCloneScript = "select name from v$datafile;";
	private String postCloneScriptFile = null;
	// Stage dir on source
	private String srcStageLoc = null;
	// Stage dir on destination
	private String destStageLoc = null;
	// GI home, if should be added to GI
	private String giHome=null;

	//GI Home type
	private String giHomeType=null;

	private boolean addClonedDbToGIConfig = false;

	//Credentials
	private String winSecUser = null;
	private EMCredsSegmentBean srcHostCreds;
	 private EMCredentialReference srcHostCredsRef;
	private EMCredsSegmentBean destHostCreds;
	 private EMCredentialReference destHostCredsRef;
	 private EMCredentialReference srcDBCredsRef;
	private EMCredsSegmentBean winSvcHostCreds;
	 private EMCredentialReference winSvcHostCredsRef;

	/**
	 * Set from TargetUtil in initialize and left false if that lookup throws. It switches the
	 * directory-object and link encoding and the ASM customization layout.
	 */
	private boolean cDB = false;

  private List<DBFileDetails> datafileDetails = null;
  private List<DBFileDetails> tempfileDetails = null;
  private List<DBFileDetails> logFileDetails = null;
  private List<DBFileDetails> controlFileDetails = null;
  
  private List<DBFileDetails> tablespaceDetails = null;
  private List<DBFileDetails> containerDetails = null;
  
  /**
   * containerTablespaceMap maps a container name to its tablespace names. pdbFilenameMap maps a
   * source file name to its PDB name; overrideDirLocations uses it to insert a PDB subdirectory.
   */
  private Map<String, List<String>> containerTablespaceMap = null;
  private Map<String, String> pdbFilenameMap = null;
  private Map<String, String> diskGroupStateMap = null;
   //Customize location variables
  private boolean custLoc = false;
  
  /**
   * The value "customized" sends OMF jobs down the customized-locations branch instead of a single
   * db_create_file_dest.
   */
  private String asmStorageStatus = null;
  
  private List<DBFileDetails> originalDfLoc = null;
  private List<DBFileDetails> originalTfLoc = null;
  private List<DBFileDetails> originalLFLoc = null;
  private List<DBFileDetails> originalCFLoc = null;
  private List<DBFileDetails> originalDGLoc = null;
  
	/**
	 * Leaves every field at its default; initialize must be called before the object is used.
	 */
	public TestDBObject() {
	}

	/**
	 * Loads the source database's current settings as defaults for the clone. targetConn reads
	 * instance state: init parameters, RMAN config, files, SCN and time zone. reposConn reads
	 * repository data: host, OS, service name, catalog, backup config and parallelism. context is
	 * only used to find the OMS perl path.
	 */
	public void initialize(String sourceDBTarget, String sourceDbTargetType, EMConnection reposConn, EMConnection targetConn, ServletContext context,
			Locale locale) throws SQLException, AdminObjectException {
		// Base-class initialization comes first because later steps read inherited state, such as
		// m_targetGUID, the archive log mode and the version checks.
		super.initialize(targetConn, reposConn, sourceDBTarget, sourceDbTargetType);
    super.initDBMode();
    super.initDBInfo();
		this.m_targetType = sourceDbTargetType;
		TestDBUtil.getInstance().initSourceHostName(this, reposConn);
    setLocale(locale);
    // A failure here is only logged, so the clone setup continues as for a non-CDB.
    try {
     cDB = TargetUtil.isTargetDatabaseCDB(sourceDBTarget,
			sourceDbTargetType);
   } catch (Exception e) {
     s_log.error("Error:" + e.getMessage());
   }
		setOmsPerlPath(DBVerifyRemoteOp.getOMSPerlPath(context, null));
		TestDBUtil.getInstance().initializeSrcOSProperties(this, reposConn);
		TestDBUtil.getInstance().initSrcDBServiceName(this, reposConn);
		TestDBUtil.getInstance().initializeRecCatalog(this, reposConn, ResourceBundle.getBundle(CommonMsg.class.getName(), getLocale()));
		
		// Must be created before any getInitParams call below, since getInitParams returns null
		// until this point.
		m_initParams = new InitParamAttributes();
    getInitParams().initialize(targetConn, isCDB());
    
    // Initialize backup configuration data.
 	  backupConfig = new BackupConfig(new EMLogger(BackupConfig.class));
    backupConfig.initBackupConfiguration(reposConn, m_targetGUID);
    backupConfig.initRmanConfiguration(targetConn);
    
 	  // Initialize the tape device sbt settings
    setTapeSettings(backupConfig.getTapeParms());
     // Does the source database have backup on tape?
  	 backupOnTape = TestDBUtil.getInstance().isAnyBackupOnTape(targetConn);
  	  // Initialize current SCN of the source database.
        TestDBUtil.getInstance().initializeSourceDBCurrScn(this, targetConn);
	 // Initialize source archive log destinations.
        TestDBUtil.getInstance().initializeSrcArchiveLogDest(this, targetConn);
        
        // A non-blank db_recovery_file_dest turns on a recovery area for the clone.
        if((getInitParams().getParameterValue("db_recovery_file_dest") != null) && !(getInitParams().getParameterValue("db_recovery_file_dest").trim().equals(""))) {
        	setFlashRecovery(true);
        	}
		  // The byte value is parsed as a plain number and cut to whole megabytes; for example,
		  // 4294967296 gives 4096.
		  if ((getInitParams().getParameterValue("db_recovery_file_dest_size") != null)
				  && (!(getInitParams().getParameterValue("db_recovery_file_dest_size").trim().equals("")))) {
			  setFlashRecAreaSize(Long.parseLong(getInitParams().getParameterValue(
					  "db_recovery_file_dest_size")) / (1024 * 1024));
		  }
      // A non-blank db_create_file_dest marks the source as OMF and makes OMF the default file
      // format for the clone.
      if ((getInitParams().getParameterValue("db_create_file_dest") != null)
			  && (!(getInitParams().getParameterValue("db_create_file_dest")
					  .trim().equals("")))) {
		  sourceOmf = true;
		  setDatabaseFileFormat(TestDBObject.OMF);
	  }
        
    // The clone's archive log mode starts equal to the source's.
    setSourceArchiveLogMode(getAlMode().equals("ARCHIVELOG")?true:false);
    
    // Non-local archive log destinations are filtered, local ones are copied to the destination.
    setArchiveLogMode(isSourceArchiveLogMode());
    // Each local entry is cloned, so later edits to the destination list leave the source entries
    // unchanged. The filter entries keep non-local destinations out of the written init file.
    // log_archive_format is copied only here, and without archiving the destination list stays
    // empty.
    if(isArchiveLogMode()){
      for(int i=0; i<srcArchiveLogDestList.size(); i++)
      {
        ArchiveLogAttr attr = (ArchiveLogAttr)srcArchiveLogDestList.get(i);
        if (!attr.getLogDestType().trim().equals("LOCAL")) {
          m_initParams.addFilterParam(attr.getLogDestParamName());
        }
        else {
        destArchiveLogDestList.add((ArchiveLogAttr)attr.clone());
        }
    }
    setArchiveLogFileFormat(getInitParams().getParameterValue("log_archive_format"));
    }
    // These calls fill dirObjects, sourceDbLinks and the source file vectors that doPreSubmit
    // later reads.
    TestDBUtil.getInstance().initializeDirectoryObjects(this,targetConn);
    
    TestDBUtil.getInstance().initializeFilterableDBLinks(this, targetConn);
    TestDBUtil.getInstance().initializeSourceDBFilesInfo(this,targetConn);
		
		// The default recovery time is now, in the instance's time zone, cut to the minute.
		// pitrHour uses the 12-hour field, so 14:37 gives pitrHour 2, pitrMin 37 and pitrTimeAM
		// false. setPitrTimeAM then writes AM_PM back into the same calendar.
		Calendar cal = GregorianCalendar.getInstance(targetConn.getInstanceTimeZone());
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.SECOND, 0);
		int min = cal.get(Calendar.MINUTE);
		cal.set(Calendar.MINUTE, min);
		pitrDate = cal;
		pitrHour = pitrDate.get(Calendar.HOUR);
		pitrMin = min;
		if (pitrDate.get(Calendar.AM_PM) == Calendar.AM) {
			setPitrTimeAM(true);
		} else {
			setPitrTimeAM(false);
		}
		// The time zone text is "UTC" followed directly by the database time zone string.
		setPitrTimeZone("UTC"+targetConn.getDBTimeZone());
    // Memory defaults are in megabytes. With memory_target set, total is its MB value, with SGA
    // three quarters and PGA one quarter of its 4 MB units. For example, 2147483648 bytes gives
    // total 2048, SGA 1536 and PGA 512. explicitMemoryMgmtType stays EXPLICIT_MEM_MGMT_AUTO in
    // this branch.
    if (isDB11orHigher()) {
		if (getInitParams().isParameterSet("memory_target")) {
           setTotalMemory(Long
					.toString((Long.parseLong(getInitParams()
							.getParameterValue("memory_target"))) / (1024 * 1024)));
          // Initialize the sga memory.
           setTotalSGAMemory(Long.toString(((Long.parseLong(getInitParams().getParameterValue("memory_target")))/(1024*1024*4))*3));
           // init pga memory
           setPgaMemory(Long.toString(((Long.parseLong(getInitParams().getParameterValue("memory_target")))/(1024*1024*4))));
        } else if (getInitParams().isParameterSet("sga_target")) {
				// With only sga_target set, the type switches to the non-auto value, and total is
				// SGA plus PGA. For example, 1073741824 and 268435456 bytes give 1024 + 256 =
				// 1280.
				setExplicitMemoryMgmtType(EXPLICIT_MEM_MGMT);
           // Initialize the sga memory.
				setTotalSGAMemory(Long.toString((Long.parseLong(getInitParams()
						.getParameterValue("sga_target"))) / (1024 * 1024)));
           // init pga memory
           setPgaMemory(Long.toString((Long.parseLong(getInitParams().getParameterValue("pga_aggregate_target")))/(1024*1024)));
           setTotalMemory(Long.toString((Long.parseLong(
						   getInitParams().getParameterValue("sga_target")) /(1024*1024))+(Long.parseLong(getInitParams().getParameterValue("pga_aggregate_target"))/(1024*1024))));
        } else {
          // Get the memory settings in int values
				setExplicitMemoryMgmtType(EXPLICIT_MEM_MGMT);
				// Otherwise SGA is the sum of five pool sizes, each cut to whole MB before adding.
				// Every one of those parameters, and pga_aggregate_target, must hold a number
				// here.
				setTotalSGAMemory(Long.toString(((Long.parseLong(getInitParams().getParameterValue("shared_pool_size")))/(1024*1024)) + 
						((Long.parseLong(getInitParams().getParameterValue("java_pool_size")))/(1024*1024)) + ((Long.parseLong(getInitParams().getParameterValue("large_pool_size")))/(1024*1024)) + 
						((Long.parseLong(getInitParams().getParameterValue("streams_pool_size")))/(1024*1024)) + ((Long.parseLong(getInitParams().getParameterValue("db_cache_size" )))/(1024*1024))));
          // init pga memory
          setPgaMemory(Long.toString(((Long.parseLong(getInitParams().getParameterValue("pga_aggregate_target")))/(1024*1024))));
          setTotalMemory(Long.toString((Long.parseLong(getTotalSGAMemory()) + Long.parseLong(getPgaMemory()))));
        }
    }
    else {
		
			// Before 11g there is no memory_target, so only SGA and PGA are set and totalMemory
			// stays null.
			setExplicitMemoryMgmtType(EXPLICIT_MEM_MGMT);
		if (getInitParams().isParameterSet("sga_target")) {
          setTotalSGAMemory(Long.toString((Long.parseLong(getInitParams().getParameterValue("sga_target")))/(1024*1024)));
          // init pga memory
          setPgaMemory(Long.toString(((Long.parseLong(getInitParams().getParameterValue("pga_aggregate_target")))/(1024*1024))));
        } else {
          // Get the memory settings in int values
          setTotalSGAMemory(Long.toString(((Long.parseLong(getInitParams().getParameterValue("shared_pool_size")))/(1024*1024)) + 
              ((Long.parseLong(getInitParams().getParameterValue("java_pool_size")))/(1024*1024)) + ((Long.parseLong(getInitParams().getParameterValue("large_pool_size")))/(1024*1024)) + 
              ((Long.parseLong(getInitParams().getParameterValue("streams_pool_size")))/(1024*1024)) + ((Long.parseLong(getInitParams().getParameterValue("db_cache_size" )))/(1024*1024))));
          // init pga memory
          setPgaMemory(Long.toString(((Long.parseLong(getInitParams().getParameterValue("pga_aggregate_target")))/(1024*1024))));
        }
    }
  // Initialize parallelism
    TestDBUtil.getInstance().initParallelismDegree(this, reposConn);
	} // End initialize.

	public String getGuid() {
		return m_targetGUID;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emo.util.DBJobObject#getHostUserName()
	 */
	@Override
	@Deprecated
	public String getHostUserName() {
           // Always returns an empty string; host credentials reach the job through the credential
           // references added in submit.
           return "";
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emo.util.DBJobObject#getHostPassword()
	 */
	@Override
	@Deprecated
	public String getHostPassword() {
           return "";
	}

  public int getPitrType() {
    return pitrType;
  }

  public void setPitrType(int pitrType) {
    this.pitrType = pitrType;
  }

  public Calendar getPitrDate() {
    return pitrDate;
  }

  public void setPitrDate(Calendar pitrDate) {
    this.pitrDate = pitrDate;
  }
  
  public boolean isSourceOmf() {
    return sourceOmf;
  }
  
  /**
   * Formats month/day/year followed directly by the 24-hour time with no separator, the same
   * layout as backupTime in the job parameters. An SCN recovery returns null.
   */
  public String getPitrDateTimeString() {
	  if (getPitrType() == PITR_LATEST) {
		  return "LATEST";
	  } else if (getPitrType() == PITR_SPECIFIC_TIME) {
		  SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyyHH:mm:ss");
		  return f.format(pitrDate.getTime());
	  }
	  return null;
  }

  public int getPitrHour() {
    return pitrHour;
  }

  /**
   * Sets the 12-hour field, so the resulting hour of day also depends on AM_PM; for example, 2
   * with pitrTimeAM false gives 14.
   */
  public void setPitrHour(int pitrHour) {
    this.pitrHour = pitrHour;
    getPitrDate().set(Calendar.HOUR, pitrHour);
  }

  public int getPitrMin() {
    return pitrMin;
  }

  public void setPitrMin(int pitrMin) {
    this.pitrMin = pitrMin;
    getPitrDate().set(Calendar.MINUTE, pitrMin);
  }

  public boolean isPitrTimeAM() {
    return pitrTimeAM;
  }

  /**
   * Switching AM_PM moves the calendar by twelve hours while keeping the 12-hour value set by
   * setPitrHour.
   */
  public void setPitrTimeAM(boolean pitrTimeAM) {
    this.pitrTimeAM = pitrTimeAM;
    if (pitrTimeAM) {
      getPitrDate().set(Calendar.AM_PM, Calendar.AM);
    } else {
      getPitrDate().set(Calendar.AM_PM, Calendar.PM);
    }
  }

  public String getTestDBHost() {
    return testDBHost;
  }

  /**
   * Also resets the file format. It becomes OMF when the clone is on the source's host (compared
   * ignoring case) or the source is OMF, and SAME_AS_SOURCE otherwise. A format chosen earlier is
   * overwritten, so set the host first.
   */
  public void setTestDBHost(String testDBHost) {
    this.testDBHost = testDBHost;
    if (testDBHost != null && testDBHost.equalsIgnoreCase(getHost())) {
      setDatabaseFileFormat(TestDBObject.OMF);
    } else if (isSourceOmf()) {
      setDatabaseFileFormat(TestDBObject.OMF);
    } else {
      setDatabaseFileFormat(TestDBObject.SAME_AS_SOURCE);
    }
  }

  public String getTestDBOracleHome() {
    return testDBOracleHome;
  }

  public void setTestDBOracleHome(String testDBOracleHome) {
    this.testDBOracleHome = testDBOracleHome; 
  }
  
  public int getDatabaseStorageType() {
	  return databaseStorageType;
  }
  
  /**
   * A change of storage type clears both the database and recovery area locations, so a path
   * entered for the old type is not kept. Setting the same type keeps them. The recovery area type
   * always follows the database type.
   */
  public void setDatabaseStorageType(int databaseStorageType) {
	// Switch storage loc between files system and ASM storage types.
	  if (databaseStorageType != this.databaseStorageType) {
		  if (this.getDatabaseStorageLoc() != null) {
			this.setDatabaseStorageLoc(null);
		  }
		  if (this.getFlashRecStorageLoc() != null) {
			  this.setFlashRecStorageLoc(null);
		  }
	  }
	 this.databaseStorageType = databaseStorageType;
	 // For testdb storage type and flash rec. type should match.
	 setFlashRecStorageType(databaseStorageType);
  }
  
  public String getDatabaseStorageLoc() {
	  return databaseStorageLoc;
  }
  
  public void setDatabaseStorageLoc(String databaseStorageLoc) {
	  this.databaseStorageLoc = databaseStorageLoc;
  }

	public boolean isFlashRecovery() {
		return flashRecovery;
	}

	public void setFlashRecovery(boolean flashRecovery) {
		this.flashRecovery = flashRecovery;
	}
	
	public int getFlashRecStorageType() {
		return flashRecStorageType;
	}

	public void setFlashRecStorageType(int flashRecStorageType) {
		this.flashRecStorageType = flashRecStorageType;
	}

	public String getFlashRecStorageLoc() {
		return flashRecStorageLoc;
	}

	public void setFlashRecStorageLoc(String flashRecStorageLoc) {
		this.flashRecStorageLoc = flashRecStorageLoc;
	}

	/**
	 * Created on first call as a one-time schedule starting now, with 5-minute accuracy, the time
	 * zone shown and the locale date format. Later calls return the same bean.
	 */
	public ScheduleBean getScheduleBean() {
		if (this.scheduleBean == null) {
			this.scheduleBean = new ScheduleBean();

			//Type, repeatType, repeatMultiple, startDate, startTime, timezoneRegion, timezoneOffset, repeatMinute
			this.scheduleBean.init("now", "oneTimeOnly", "indefinite", -1, null,
							null, 0, 0, true);
			this.scheduleBean.set5MinuteAccuracy();
			this.scheduleBean.setShowTimeZoneInStartDate(true);
                        this.scheduleBean.setUseLocaleDateFormat(true);
		}
		return this.scheduleBean;
	}

	public void setScheduleBean(ScheduleBean scheduleBean) {
		this.scheduleBean = scheduleBean;
	}
	
	@Override
	public ScheduleSegmentBean getScheduleSegmentBean() {
		return this.scheduleSegmentBean;
	}

	public void setScheduleSegmentBean(ScheduleSegmentBean scheduleSegmentBean) {
		this.scheduleSegmentBean = scheduleSegmentBean;
	}
	
	public String getDbTargetName  ()
    {
		return dbTargetName;
    }

    public void setDbTargetName (String dbTargetName)
    {
		this.dbTargetName = dbTargetName;
    }
    
    /**
     * Builds the scalar job parameters, all as String values. Unset fields, such as the TNS admin
     * path, go in as null values. As a side effect it may set custLoc, which submit reads right
     * after calling it.
     */
    private HashMap getJobParametersInHashMap(EMConnection reposConn) throws Exception {
  	  HashMap params = new HashMap();
  	  // locale must already be set, which initialize does.
  	  params.put("locale", locale.toString());
  	  params.put("omsPerlPath", getOmsPerlPath());
  	  params.put("targetHost", getTestDBHost());
  	  params.put("targetOracleHome", getTestDBOracleHome());
  	  if (getDatabaseStorageType() == STORAGE_ASM) {
  		  params.put("targetAsm", "YES");
  	  } else {
  		  params.put("targetAsm", "NO");
  	  }
  	  // A GRID_INFRA listener is never created. Otherwise creation is requested unless
  	  // listenerName matches a listener already found on the destination; for example, an existing
  	  // LISTENER there gives false. getDestListeners may query the repository on first use.
  	  if (getListenerType() != null && getListenerType().trim().equals("GRID_INFRA")) {
  		  params.put("targetListenerIsCreate", "false");
  	  } else {
  		params.put("targetListenerIsCreate", "true");
  	  Vector destLsnrs = getDestListeners( reposConn  );
  	  for (int i = 0; i < destLsnrs.size(); i++) {
  		  LsnrBean bean = (LsnrBean)destLsnrs.get(i);
  		  if (listenerName.equals(bean.getName())) {
  			  params.put("targetListenerIsCreate", "false");
  		  }
  	  }
  	  }
  	params.put("targetListenerType", getListenerType());
    params.put("targetTnsAdmin", getTestDBTnsAdmin());
  	  params.put("targetPort", getListenerPort());
  	  params.put("targetListener", getListenerName());
  	  params.put("listenerName", getListenerName());
  	  params.put("listenerPort", getListenerPort());
  	  params.put("targetSID", getTestDbInstName());
  	  params.put("targetGdbName", getTestGlobalDbName());
  	  params.put("targetDbUniqueName", getTestDbUniqueName());
  	  params.put("sourceHost", getHost());
  	  params.put("sourcePort", getPort());
          // The source service name is sent only for rac_database targets.
          if ( getTargetType().equals("rac_database") )
             params.put("sourceDbService", getSourceDbServiceName());
  	  params.put("sourceSID", getSid());
  	  params.put("sourceTargetName", getTargetName());
  	  params.put("sourceTargetType", getTargetType());
  	  params.put("sourceOracleHome", getOracleHome());
  	  params.put("sourceDBVersion", getDbVersion());
  	  params.put("sourceDBID", Long.toString(getDbID()));
  	  if (isSourceOmf()) {
  		  params.put("sourceDBOMF", "YES"); 
  	  } else {
  		  params.put("sourceDBOMF", "NO");
  	  }
  	  // The time is built from HOUR_OF_DAY with two-digit padding and a 1-based month. For
  	  // example, 9:05 PM in the first month gives month "01" and "21:05:00" appended right after
  	  // the year. LATEST adds neither SCN nor backupTime.
  	  if (getPitrType() == PITR_SPECIFIC_SCN) {
  		  params.put("SCN", getPitrScn());
  	  } else if (getPitrType() == PITR_SPECIFIC_TIME) {
  		  StringBuffer untilTimeStr = new StringBuffer();
  		  String month = String.valueOf(getPitrDate().get(Calendar.MONTH) + 1);
  		  if (month.length() == 1) {
  			  month = "0" + month;
  		  }
  		  String date = String.valueOf(getPitrDate().get(Calendar.DATE));
  		  if (date.length() == 1) {
  			  date = "0" + date;
  		  }
  		  String year = String.valueOf(getPitrDate().get(Calendar.YEAR));
  		  String hour = String.valueOf(getPitrDate().get(Calendar.HOUR_OF_DAY));
  		  if (hour.length() == 1) {
  			  hour = "0" + hour;
  		  }
  		  String minutes = String.valueOf(getPitrDate().get(Calendar.MINUTE));
  		  if (minutes.length() == 1) {
  			  minutes = "0" + minutes;
  		  }
  		  String seconds = String.valueOf(getPitrDate().get(Calendar.SECOND));
  		  if (seconds.length() == 1) {
  			  seconds = "0" + seconds;
  		  }
             untilTimeStr.append(month+"/"+date+"/"+year+hour+":"+minutes+":"+seconds);
  		  params.put("backupTime", untilTimeStr.toString());
  	  }
  	  // ASM storage never reaches SAME_AS_SOURCE or OFA, since getDatabaseFileFormat forces OMF
  	  // for it. OMF without the "customized" status sends one db_create_file_dest; for example,
  	  // ASM location DATA becomes +DATA.
  	  if (getDatabaseFileFormat() == SAME_AS_SOURCE) {
  		  params.put("maintainLocations", "YES");
  	  } else if (getDatabaseFileFormat() != OFA && !("customized".equals(getAsmStorageStatus()))){
  		  String dbCreateFileDest = getDatabaseStorageLoc();
  		  if (getDatabaseStorageType() == STORAGE_ASM) {
  			dbCreateFileDest = ASM_PREFIX + dbCreateFileDest;
  		  }
  		  params.put("dbCreateFileDest", dbCreateFileDest);
  	  } else {
  		  // Reached for OFA, or for OMF with the "customized" status. Per-file or per-tablespace
  		  // locations then come from getCustJobParamsInHashMap, and ASM still gets a default
  		  // +location.
  		  params.put("customizeLocations", "YES");
        // This is the only assignment to custLoc and nothing resets it, so once a customized
        // layout has been built the flag stays true for this object.
        custLoc = true;
  		  // Need to put if ASM is chosen
        if (getDatabaseStorageType() == STORAGE_ASM) {
           String dbCreateFileDest = getDatabaseStorageLoc();
           dbCreateFileDest = ASM_PREFIX+ dbCreateFileDest;
           params.put("dbCreateFileDest", dbCreateFileDest);   
        }
      }
  	  // The recovery area location takes the ASM prefix based on the database storage type, which
  	  // setDatabaseStorageType keeps equal to the recovery area type.
  	  if (isFlashRecovery()) {
  		  String recoveryFileDest = getFlashRecStorageLoc();
  		  if (getDatabaseStorageType() == STORAGE_ASM) {
  			  recoveryFileDest = ASM_PREFIX + recoveryFileDest;
  		  }
  		  params.put("dbRecoveryFileDest", recoveryFileDest);
  	  }
     // The auto-backup location and format are each sent only when non-empty.
     if (backupConfig.getAutoBackup()){
		  params.put("autoBackup", "YES");
         if(backupConfig.getDiskAutoBackupLoc() != null && backupConfig.getDiskAutoBackupLoc().length() > 0){
		  params.put("autoBackupLoc",backupConfig.getDiskAutoBackupLoc());          
         } 
         if(backupConfig.getDiskAutoBackupFormat() != null && backupConfig.getDiskAutoBackupFormat().length() > 0){
         params.put("autoBackupFormat",backupConfig.getDiskAutoBackupFormat());
         }
 	 }

    if (getTapeSettings() != null && !(getTapeSettings().trim().equals(""))) {
        params.put("tapeParams", getTapeSettings());
   }

       if(backupOnTape) {
        params.put("backupOnTape", "YES");
      } else {
        params.put("backupOnTape", "NO");
     }
     
     // RecUtils inspects the tape parameter string. If either check finds its configuration,
     // runSBTConfig is Y; otherwise it is N.
     boolean isZDLRABackup = RecUtils.isRAConfigured(getTapeSettings());
     boolean isCloudBackup = RecUtils.isOPCConfigured(getTapeSettings());
     if (isZDLRABackup || isCloudBackup) {
       params.put("runSBTConfig", "Y");
     }
     else {
       params.put("runSBTConfig", "N");
     }
     
	  // Catalog connect string, user and password are sent only when the catalog is in use.
	  CatalogInfo catInfo = getRecCatalog();
  	  if (catInfo.getUseRC()) {
  		  params.put("useRC", "YES");
  		  params.put("rcConnectDesc", catInfo.getRcConnStr());
  		  params.put("rcUser", catInfo.getRcUsername());
  		  params.put("rcPassword", catInfo.getRcPassword());
  	  } else {
  		  params.put("useRC", "NO");
  	  }
	 // Password-based decryption is requested for PASSWORD_ONLY and DUAL, and encryptPassword must
	 // then be non-null.
	 if(getEncryptionType() == WALLET_ONLY || getEncryptionType()==NONE){
	 	params.put("usePasswordEncryption", "NO");
	 }else{
         params.put("usePasswordEncryption", "YES");
         StringBuffer decryptPasswords = new StringBuffer();
		  decryptPasswords.append(getEncryptPassword().trim());
   	   params.put("userSuppliedPassword",decryptPasswords.toString());
	 }
  	  return params;
    }   
    
    /**
     * Builds parallel String arrays for customized locations, where index i of one array pairs
     * with index i of the other. ASM storage gives per-tablespace disk groups; a file system gives
     * per-file destinations.
     */
    public Map getCustJobParamsInHashMap() {
    Map params = new HashMap();
    if (getDatabaseStorageType() == STORAGE_ASM && isCDB()) {
  	  List<DBFileDetails> ctrList = getContainerDetails();
      Map<String,List<String>> containerTablespaceMap = getContainerTablespaceMap();
      Map<String,String> containerDiskgroupMap = new HashMap<String,String>();
      
      // In a CDB, each tablespace of a container is mapped to that container's disk group. A
      // tablespace name shared by two containers keeps the later container's group, because map
      // keys are unique.
      for (DBFileDetails iterObj : ctrList) {
        String sourceName = iterObj.getSourceName();
        String diskGroupName = iterObj.getDestName();
        List<String> tablespaces = containerTablespaceMap.get(sourceName);
        for (String iterStr : tablespaces) {
          containerDiskgroupMap.put(iterStr, diskGroupName);  
        }
      }
      
      // Both arrays are filled in one pass over the key set, so pairs stay aligned while their
      // order follows the HashMap. For example, a container with group DATA and tablespaces SYSTEM
      // and SYSAUX gives two entries, both paired with DATA.
      String[] containerName = new String[containerDiskgroupMap.size()];
      String[] diskgroupName = new String[containerDiskgroupMap.size()];
      int ctrCount = 0;
      
      for (String iterKey:containerDiskgroupMap.keySet()) {
        containerName[ctrCount] = iterKey;
        diskgroupName[ctrCount] = containerDiskgroupMap.get(iterKey);
        ctrCount++;
      }
      
      params.put("tablespaceValues", containerName);
      params.put("diskGroupName", diskgroupName);
      
    } else if(getDatabaseStorageType() == STORAGE_ASM) {
      
      // Without a CDB, each tablespace row pairs its source name with its disk group.
      List<DBFileDetails> tblspcList = getTablespaceDetails();
      String[] tablespaceName = new String[tblspcList.size()];
      String[] diskgroupName = new String[tblspcList.size()];
      
      int tblspcCount = 0;
      for (DBFileDetails iterObj : tblspcList) {
        tablespaceName[tblspcCount] = iterObj.getSourceName();
        diskgroupName[tblspcCount] = iterObj.getDestName();
        tblspcCount++;
      }
      
      params.put("tablespaceValues", tablespaceName);
      params.put("diskGroupName", diskgroupName);
      
    } else {
    	// Datafile section
  	  List <DBFileDetails> dfList = getDatafileDetails();
  	  // On a file system, datafiles and tempfiles are keyed by file number. Redo members are keyed
  	  // by group number and carry both source and destination paths, so one group can appear for
  	  // several members.
  	  String datafileNumber[] = new String[dfList.size()];
  	  String datafileName[] = new String[dfList.size()];
  	  int dfCount = 0;
  	  for (DBFileDetails iterDfObj : dfList) {
  	  	datafileNumber[dfCount] = iterDfObj.getFileNumber();
  	  	datafileName[dfCount] = iterDfObj.getDestName();
  	  	dfCount++;
  	  }
  	  params.put("datafilesNumber", datafileNumber);
  	  params.put("datafilesDestValue", datafileName);
  	  
  	  //Tempfiles section
  	  List <DBFileDetails> tfList = getTempfileDetails();
  	  String tempfileNumber[] = new String[tfList.size()];
  	  String tempfileName[] = new String[tfList.size()];
  	  int tfCount = 0;
  	  for (DBFileDetails iterTfObj : tfList) {
  	  	tempfileNumber[tfCount] = iterTfObj.getFileNumber();
  	  	tempfileName[tfCount] = iterTfObj.getDestName();
  	  	tfCount++;
  	  }
  	  params.put("tempfilesNumber", tempfileNumber);
  	  params.put("tempfilesDestValue", tempfileName);
  	  
  	  //DBLogfiles Section
  	  List <DBFileDetails> lfList = getLogFileDetails();
  	  String logFileGroup[] = new String[lfList.size()];
  	  String logFileSrc[] = new String[lfList.size()];
  	  String logFileDest[] = new String[lfList.size()];
  	  int lfCount = 0;
  	  for (DBFileDetails iterLfObj : lfList) {
  		  logFileGroup[lfCount] = iterLfObj.getGroupNumber();
  		  logFileSrc[lfCount] = iterLfObj.getSourceName();
  		  logFileDest[lfCount] = iterLfObj.getDestName();
  		  lfCount++;
  	  }
  	  params.put("logFilesGroupNumber", logFileGroup);
  	  params.put("logFilesSrcValue", logFileSrc);
  	  params.put("logFilesDestValue", logFileDest);
    } //Else customization section loop break
    	return params;
    }
    	/**
    	 * Finalizes the init parameters for the clone, writes them to a local temp file, moves it
    	 * to the destination Oracle home, and adds the remaining array and flag job parameters.
    	 * The path separator is guessed from whether the destination Oracle home contains "/".
    	 */
    	public void doPreSubmit(ConfigJobManager manager, EMConnection repConn) throws Exception {
    		String fileSeparator = null;
    		if (getTestDBOracleHome().indexOf("/") != -1) {
    			fileSeparator = "/";
    		} else {
    			fileSeparator = "\\";
    		}
    		// Save init<SID>.ora on host.
    		File file = File.createTempFile("init"+getSid(), ".ora");
    		// The file lives in the local temp directory, where createTempFile adds a unique part
    		// before ".ora".
    		String filePath = file.getAbsolutePath();
    		// applyFilter runs first so that parameters marked earlier, such as non-local archive
    		// destinations, are dropped. Source values for instance name, unique name and online
    		// log destinations 1 to 5 are removed as well.
    		getInitParams().applyFilter();
    		getInitParams().filterParameter("instance_name");
    		getInitParams().filterParameter("db_unique_name");
    		for (int i = 1; i <= 5; i++) {
    			getInitParams().filterParameter("db_create_online_log_dest_"+Integer.toString(i));
    		}
			// job_queue_processes 0 disables the job queue on the clone.
			getInitParams().setParameterValue("job_queue_processes", "0");
            // local_listener is written only for a non-default port; for example, port 1522 on
            // host h gives (ADDRESS=(PROTOCOL=TCP)(HOST=h)(PORT=1522)). A null port or 1521
            // removes it.
            if(listenerPort!=null && !(listenerPort.equals("1521"))) 
               getInitParams().setParameterValue("local_listener", "(ADDRESS=(PROTOCOL="+getListenerProtocol()+")(HOST="+testDBHost+")(PORT="+listenerPort+"))");
            else
               getInitParams().filterParameter("local_listener");
    		// For OMF with a location, control_files is removed so the database names them itself
    		// under db_create_file_dest. For OFA, control_files becomes the quoted destination
    		// names joined by commas, as 'a','b'.
    		if ((getDatabaseFileFormat() == OMF) && (getDatabaseStorageLoc() != null)) {
    			String dbCreateFileDest = getDatabaseStorageLoc();
    			if (getDatabaseStorageType() == STORAGE_ASM) {
    				dbCreateFileDest = ASM_PREFIX + dbCreateFileDest;
    			}
    			getInitParams().setParameterValue("db_create_file_dest", dbCreateFileDest);
    			getInitParams().filterParameter("control_files");
    		} else if (getDatabaseFileFormat() == OFA) {
              List<DBFileDetails> listControlFiles = getControlFileDetails();
              StringBuilder strBuilder = new StringBuilder();
              int count = 0;
              for (DBFileDetails iterCfObj : listControlFiles) {
                strBuilder.append("\'");
                strBuilder.append(iterCfObj.getDestName());
                strBuilder.append("\'");
                count++;
                if (count < listControlFiles.size()) {
                  strBuilder.append(",");  
                }
              }
              
              String ctrlFileInitParamValue = strBuilder.toString();
              
              getInitParams().setParameterValue("control_files", ctrlFileInitParamValue);
            }      
    		// The recovery area size is written in MB with an "M" suffix, as 4096M.
    		if (isFlashRecovery()) {
    			String recoveryFileDest = getFlashRecStorageLoc();
    			if (getDatabaseStorageType() == STORAGE_ASM) {
    				recoveryFileDest = ASM_PREFIX + recoveryFileDest;
    			}
    			getInitParams().setParameterValue("db_recovery_file_dest", recoveryFileDest);
              getInitParams().setParameterValue("db_recovery_file_dest_size", Long.toString(getFlashRecAreaSize())+"M");
            }
    		// Modify the dump dest params, present in DB 9iR2.
    		if (isDB111orHigher()) {
                // 11.1 and later use one diagnostic_dest. Older versions get bdump, cdump and
                // udump directories under base/admin/<instance>. audit_file_dest is set for every
                // version; for example, base /u01/app and instance tst give
                // /u01/app/admin/tst/adump.
                getInitParams().setParameterValue("diagnostic_dest", getDiagAudFileBaseLoc());
            }
    		else {
              getInitParams().setParameterValue("background_dump_dest", getDiagAudFileBaseLoc() + fileSeparator + "admin" + fileSeparator
              + getTestDbInstName() + fileSeparator + "bdump");
              getInitParams().setParameterValue("core_dump_dest", getDiagAudFileBaseLoc() + fileSeparator + "admin" + fileSeparator
              + getTestDbInstName() + fileSeparator + "cdump");
              getInitParams().setParameterValue("user_dump_dest", getDiagAudFileBaseLoc() + fileSeparator + "admin" + fileSeparator
              + getTestDbInstName() + fileSeparator + "udump");
    		}
            getInitParams().setParameterValue("audit_file_dest", getDiagAudFileBaseLoc() + fileSeparator + "admin" + fileSeparator
            + getTestDbInstName() + fileSeparator + "adump");
        // If explicit memory mgmt is selected.
            if (memoryMgmtType == EXPLICIT_MEM_MGMT) {
				// Memory parameters change only when memoryMgmtType is EXPLICIT_MEM_MGMT. The AUTO
				// type removes the pools and the SGA/PGA targets and writes memory_target. The
				// other type removes the pools and memory targets and writes sga_target and
				// pga_aggregate_target. All values are in MB.
				if (explicitMemoryMgmtType == EXPLICIT_MEM_MGMT_AUTO) {
              getInitParams().filterParameter("shared_pool_size");
              getInitParams().filterParameter("java_pool_size");
              getInitParams().filterParameter("large_pool_size");
              getInitParams().filterParameter("streams_pool_size");
              getInitParams().filterParameter("db_cache_size");
              getInitParams().filterParameter("sga_target");
              getInitParams().filterParameter("pga_aggregate_target");
              getInitParams().filterParameter("memory_max_target");
              getInitParams().setParameterValue("memory_target", getTotalMemory()+"M");
            } else {
              getInitParams().filterParameter("shared_pool_size");
              getInitParams().filterParameter("java_pool_size");
              getInitParams().filterParameter("large_pool_size");
              getInitParams().filterParameter("streams_pool_size");
              getInitParams().filterParameter("db_cache_size");
              getInitParams().filterParameter("memory_target");
              getInitParams().filterParameter("memory_max_target");
              getInitParams().setParameterValue("sga_target", getTotalSGAMemory() + "M");
              getInitParams().setParameterValue("pga_aggregate_target", getPgaMemory() + "M");
            }
            }
            
            // Initialize log_archive_dest_x
            Vector archiveLogDest = getDestArchiveLogDestList();
            // When local destinations exist, plain log_archive_dest is removed and each
            // destination becomes log_archive_dest_N='LOCATION=path', numbered from 1 in list
            // order.
            if (archiveLogDest.size() > 0) {
              getInitParams().filterParameter("log_archive_dest");
              for (int i = 0; i < archiveLogDest.size(); i++) {
                ArchiveLogAttr attr = (ArchiveLogAttr) archiveLogDest.get(i);
                getInitParams().setParameterValue("log_archive_dest_"+Integer.toString(i+1),
                              "\'LOCATION="+attr.getLogDestValue()+"\'");
              }  
            }
            
            // Initialize db_name.
          	if (getTestGlobalDbName() != null) {
          		// The global name is split at the first dot, so abc.xyz gives db_name abc and
          		// db_domain xyz. With no dot, or a dot as the first character, the whole name is
          		// db_name and db_domain is empty.
          		String db_name = getTestGlobalDbName();
          		String db_domain = "";
          		int domainIndex = db_name.indexOf(".");
          		if (domainIndex > 0) {
          			db_name = getTestGlobalDbName().substring(0, domainIndex);
          			db_domain = getTestGlobalDbName().substring(domainIndex+1);
          		}
          		String db_unique_name = getTestDbUniqueName();
          		// On the source's host, the clone gets the new db_name, and db_unique_name only
          		// when it differs. On another host, db_name stays the source's name and
          		// db_unique_name is always set.
          		if (getHost().equalsIgnoreCase(getTestDBHost())) {
          			// Same host as source, use db_name for service name.
          			getInitParams().setParameterValue("db_name", db_name);
          			// Set db_unique_name only if it differs from db_name.
          			if (!db_unique_name.equals(db_name)) {
          				getInitParams().setParameterValue("db_unique_name", db_unique_name);
          		}
          	} else {
          			getInitParams().setParameterValue("db_name", getDbName());
          			// Set db_unique_name to service name.
          			getInitParams().setParameterValue("db_unique_name", db_unique_name);
          		}
          		getInitParams().setParameterValue("db_domain", db_domain);
          	}
          	// The temp file is moved to the default pfile path for the clone instance using the
          	// destination host credential. A non-null error string aborts submit with an
          	// IOException before the job is submitted.
          	getInitParams().saveToFile(filePath);
          	if (s_log.isDebugEnabled())
          		s_log.debug("TestDBObject.submit(): " +filePath+" created.");
          	String destInitOra = TestDBConfigHelper.getDefaultParamfile(testDBOracleHome, testDbInstName, "PFILE");
            String error = getInitParams().moveOMSFileToTarget(repConn, filePath, destInitOra, getTestDBHost(),"host",getDestHostCredsRef());
            if (error != null) {
              throw new IOException(error);
            }
            // Add archive mode parameter
            if (isArchiveLogMode()) {
              manager.addJobParameter(new JobVariable("archiveLogMode", "YES"));
            } else {
              manager.addJobParameter(new JobVariable("archiveLogMode", "NO"));
            }
            
            // Add info is needFileCopy
            if(getTestDBHost().equalsIgnoreCase(getHost())) {
              // The same host needs no file copy. Between hosts, the work directories are
              // <stage>/<jobName>_SRC and _DEST, as /oh/dbs/JOB1_SRC; getJobName in submit has
              // already stored the name they read.
              manager.setNeedFileCopy(false);
            } else {
              manager.setNeedFileCopy(true);
              manager.addJobParameter(new JobVariable("sourceWorkDir", getUniqueStageSubDir(getSrcStageLoc())+"_SRC"));
              manager.addJobParameter(new JobVariable("destWorkDir",  getUniqueStageSubDir(getDestStageLoc())+"_DEST"));
            }
            
            if (getEncryptionType() == WALLET_ONLY) {
          	}
            
            // Add target create directories
            manager.addJobParameter(new JobVariable("targetCreateDirs", getTargetDirsToCreate()));
            
            // Add datafiles, temp files, redo groups etc
            String[] srcDataFilesList = new String[srcDatafiles.size()];
            // toArray fills the pre-sized String arrays; every element of the source vectors must
            // be a String.
            srcDatafiles.toArray(srcDataFilesList);
            
            String[] srcTempFilesList = new String[srcTempfiles.size()];
            srcTempfiles.toArray(srcTempFilesList);
            
            String[] srcRedoMembersList = new String[srcRedoMembers.size()];
            srcRedoMembers.toArray(srcRedoMembersList);
            
            // Set info about number of redo groups 
            String[] srcRedoGroupsList = new String[srcRedoGroups.size()];
            srcRedoGroups.toArray(srcRedoGroupsList);
            
            // Add control files
            String[] srcControlFilesList = new String[srcControlFiles.size()];
            srcControlFiles.toArray(srcControlFilesList);
            
            manager.addJobParameter(new JobVariable("dataFiles", srcDataFilesList));
            manager.addJobParameter(new JobVariable("tempFiles", srcTempFilesList));
            manager.addJobParameter(new JobVariable("controlFiles", srcControlFilesList));
            manager.addJobParameter(new JobVariable("redoFiles",  srcRedoMembersList));
            manager.addJobParameter(new JobVariable("redoGroups", srcRedoGroupsList));
            
            // Add parallelism
            manager.addJobParameter(new JobVariable("parallelism", getParallelism())); 
            
           // Add directory objects
          if(!isCDB()) {
           manager.addJobParameter(new JobVariable("dirObjNames", dirObjects[0]));
          }
          else {
            // In a CDB, each directory object name is prefixed with its container, as
            // container:name.
            String[] dirObjNameAndCon = new String[dirObjects[0].length];
            for(int c=0; c < dirObjects[0].length; c++) {
              dirObjNameAndCon[c] = dirObjects[3][c] + ":" + dirObjects[0][c]; 
            }
            manager.addJobParameter(new JobVariable("dirObjNames", dirObjNameAndCon));
          }
           manager.addJobParameter(new JobVariable("dirObjValues", dirObjects[2]));
           if(isSrcDBOcmIntrumented())
              manager.addJobParameter(new JobVariable("isSrcDbOcmInstrumented", "yes"));

      	  // Add dblinks
        String[] fullyQualifiedDBLinkArray=new String[sourceDbLinks[0].length];
        // Each link becomes row0:row1, or row3:row0:row1 in a CDB.
        for(int i=0;i<fullyQualifiedDBLinkArray.length;i++) {
          if(!isCDB()){
            fullyQualifiedDBLinkArray[i]=sourceDbLinks[0][i]+":"+sourceDbLinks[1][i];
          } else{
            fullyQualifiedDBLinkArray[i]=sourceDbLinks[3][i]+":"+sourceDbLinks[0][i]+":"+sourceDbLinks[1][i];
          }
        }               
        manager.addJobParameter(new JobVariable("dbLinks", fullyQualifiedDBLinkArray));
    
            // Add backup files only if source and destination hosts are different.
            		if (!(getHost().equalsIgnoreCase(getTestDBHost()))) {
            			// Add DATAFILECOPY backup files that needs transfer,
            			// CONTROLFILECOPY
            			// BACKUPPIECE
            			Vector backupList = new Vector();
            			Vector tapeBackupList = new Vector();
            			Vector backupFiles = getBackupFiles();
						// Archived logs and blank names are skipped, and tape pieces go to
						// tapeBackups by name. Disk entries become name,KIND,YES|NO, where
						// DATAFILE maps to DATAFILECOPY, CONTROLFILE to CONTROLFILECOPY, DIR to
						// DIRECTORY and any other type to BACKUPPIECE; for example,
						// x.bkp,DATAFILECOPY,YES. backupFiles is always sent, possibly empty;
						// tapeBackups only when non-empty.
						for (int i = 0; i < getBackupFiles().size(); i++) {
            				BackupFile bfile = (BackupFile) backupFiles.get(i);
            				String bkpFileName = bfile.getFilename();
            				String bkpFileType = bfile.getFileType();
            				if (!("ARCHIVED LOG".equals(bkpFileType))) {
                   //checking for non-null and non-empty backup files 
                 if( bkpFileName != null && !(bkpFileName.trim().equals("")) ) 
              		 {
              		 		if("SBT_TAPE".equals(bfile.getDeviceType())) {
              		 		tapeBackupList.add(bfile.getFilename());
              		 		} else {
                  		      StringBuffer fileInfo = new StringBuffer();
                                fileInfo.append(bkpFileName+",");
                                    if("DATAFILE".equals(bkpFileType)) {
                                    fileInfo.append("DATAFILECOPY"+",");
                                    } else if("CONTROLFILE".equals(bkpFileType)) {
                                    fileInfo.append("CONTROLFILECOPY"+",");
                                    } else if("DIR".equals(bkpFileType)) {
                                    fileInfo.append("DIRECTORY"+",");
                                    } else {
                                    fileInfo.append("BACKUPPIECE"+",");
                                    }
                                    if (bfile.isNeedsTransfer()) {
                                      fileInfo.append("YES");
                                    } else {
                                      fileInfo.append("NO");
                                    }
                              backupList.add(fileInfo.toString());
              		 		}
                      }
              }
            			}
            			String[] backupFilesArray = new String[backupList.size()];
        backupList.toArray(backupFilesArray);
        manager.addJobParameter(new JobVariable("backupFiles", backupFilesArray));
        if (tapeBackupList.size() > 0) {
        String[] tapeBackupFilesArray = new String[tapeBackupList.size()];
        tapeBackupList.toArray(tapeBackupFilesArray);
        manager.addJobParameter(new JobVariable("tapeBackups", tapeBackupFilesArray));
        }
      }
            
            // Add if container db
    		manager.addJobParameter(new JobVariable("isCDB", isCDB()?"YES":"NO"));
            
            // giHome and giHomeType are sent only when registration with the grid home is
            // requested.
            if (isAddClonedDbToGIConfig()) {
            	manager.addJobParameter(new JobVariable("addClonedDbToGIConfig", "YES"));
            	manager.addJobParameter(new JobVariable("giHome", giHome));
            	manager.addJobParameter(new JobVariable("giHomeType", giHomeType));
            } else {
            	manager.addJobParameter(new JobVariable("addClonedDbToGIConfig", "NO"));
            }
      
    	}

    	// Returns true if source database is on ASM, else returns false.
    	public boolean isSrcDbOnASM() {
    		// True when any control file, or failing that any datafile, starts with "+". Tempfiles
    		// and redo members are not checked.
    		boolean isSrcDbOnAsm = false;
    		for (int i = 0; i < srcControlFiles.size(); i++) {
    			String controlFile = (String)srcControlFiles.get(i);
    			if (controlFile.startsWith(ASM_PREFIX)) {
    				isSrcDbOnAsm = true;
    				break;
    			}
    		}
    		if (!isSrcDbOnAsm) {
    			for (int i = 0; i < (srcDatafiles.size()); i++) {
    				String datafile = (String)srcDatafiles.get(i);
    				if (datafile.startsWith(ASM_PREFIX)) {
    					isSrcDbOnAsm = true;
    					break;
    				}
    			}
    		}
    		return isSrcDbOnAsm;
    	}
    	
    	// Returns the stage loc on source host.
    	public String getSrcStageLoc() {
    		// Without an explicit value, the default is under the source Oracle home.
    		if (srcStageLoc == null) {
    			return getDefaultStageLoc(getOracleHome());
    		} else {
    			return srcStageLoc;
    		}
    	}
    	
    	public void setSrcStageLoc(String stageLoc) {
    		this.srcStageLoc = stageLoc;
    	}
    	
    	// Returns the stage loc on dest host.
    	public String getDestStageLoc() {
    		if (destStageLoc == null) {
    			return getDefaultStageLoc(getTestDBOracleHome());
    		} else {
    			return destStageLoc;
    		}
    	}
    	
    	public void setDestStageLoc(String stageLoc) {
    		this.destStageLoc = stageLoc;
    	}
    	
    	/**
    	 * A home containing "/" gets /dbs, otherwise \database; for example, C:\oh gives
    	 * C:\oh\database.
    	 */
    	public String getDefaultStageLoc(String oracleHome) {
    		if (oracleHome.indexOf("/") != -1) {
    			return oracleHome + "/dbs";
    		} else {
    			return (oracleHome + "\\database");
    		}
    	}
    	
    	/**
    	 * Appends the jobName field rather than calling getJobName, so the job name must be set or
    	 * generated before this is called.
    	 */
    	public String getUniqueStageSubDir(String dir) {
    		if (dir.indexOf("/") != -1) {
    			return (dir + "/" + jobName);
    		} else {
    			return (dir + "\\" + jobName);
    		}
    	}
    	
    	/**
    	 * Cuts at the last separator in the destination home's style; for example,
    	 * /u01/data/sys01.dbf gives /u01/data. A path without that separator makes substring throw
    	 * StringIndexOutOfBoundsException.
    	 */
    	public String getDirFromPath(String path) {
			String fileSeparator = null;
			if (getTestDBOracleHome().indexOf("/") != -1) {
				fileSeparator = "/";
			} else {
				fileSeparator = "\\";
			}
    		int index = path.lastIndexOf(fileSeparator);
    		return path.substring(0, index);
    	}
    	
    	/**
    	 * Lists the directories the job must create on the destination, each once, in first-seen
    	 * order. Data locations come from the storage location (OMF on a file system, nothing for
    	 * ASM), the customized destination names (OFA) or the source file paths (otherwise). Then
    	 * come the recovery area on a file system, the diagnostic or dump and audit directories,
    	 * and the local archive directories.
    	 */
    	public String[] getTargetDirsToCreate() {
    		Vector dirs = new Vector();
    		
    		if (getDatabaseFileFormat() == TestDBObject.OMF) {
    			if (getDatabaseStorageType() == TestDBObject.STORAGE_FILE_SYSTEM) {
    						if (!dirs.contains(getDatabaseStorageLoc())) {
    							dirs.add(getDatabaseStorageLoc());
    						}
    			}
    		}

        else if (getDatabaseFileFormat() == TestDBObject.OFA ) {
          // The OFA branch needs all four DBFileDetails lists to be set.
          for(DBFileDetails iterDf : datafileDetails) {
            String dirName = getDirFromPath(iterDf.getDestName());
            if (!dirs.contains(dirName)) {
              dirs.add(dirName);
            }
          }
          
          for(DBFileDetails iterTf : tempfileDetails) {
            String dirName = getDirFromPath(iterTf.getDestName());
            if (!dirs.contains(dirName)) {
              dirs.add(dirName);
            }
          }
          for(DBFileDetails iterLf : logFileDetails) {
            String dirName = getDirFromPath(iterLf.getDestName());
            if (!dirs.contains(dirName)) {
              dirs.add(dirName);
            }
          }
          for(DBFileDetails iterCf : controlFileDetails) {
            String dirName = getDirFromPath(iterCf.getDestName());
            if (!dirs.contains(dirName)) {
              dirs.add(dirName);
            }
          } 
        }
    		else {
    			// Get the control file, redo member file, datafile, tempfile list from source mount
    			// points.
    			for (int i = 0; i < srcDatafiles.size(); i++) {
    				String dir = getDirFromPath((String)srcDatafiles.get(i));
    				if (!dirs.contains(dir)) {
    					dirs.add(dir);
    				}
    			}

    			for (int i = 0; i < srcControlFiles.size(); i++) {
    				String dir = getDirFromPath((String)srcControlFiles.get(i));
    				if (!dirs.contains(dir)) {
    					dirs.add(dir);
    				}
    			}

    			for (int i = 0; i < srcRedoMembers.size(); i++) {
    				String dir = getDirFromPath((String)srcRedoMembers.get(i));
    				if (!dirs.contains(dir)) {
    					dirs.add(dir);
    				}
    			}

    			for (int i = 0; i < srcTempfiles.size(); i++) {
    				String dir = getDirFromPath((String)srcTempfiles.get(i));
    				if (!dirs.contains(dir)) {
    					dirs.add(dir);
    				}
    			}
    		}
    		// Add the recovery area directory if it is on a file system.
    		if (isFlashRecovery()) {
    				if (getFlashRecStorageType() == TestDBObject.STORAGE_FILE_SYSTEM) {
    					if (!dirs.contains(getFlashRecStorageLoc())) {
    						dirs.add(getFlashRecStorageLoc());
    					}
    				}
    		}

    	// These values are read back from the init parameters, so doPreSubmit must have written
    	// them before this runs, as it does.
    	if (isDB111orHigher()) {
          if (!(dirs.contains(getInitParams().getParameterValue("diagnostic_dest")))) {
            dirs.add(getInitParams().getParameterValue("diagnostic_dest"));  
          }
        }
        else {
          if (!(dirs.contains(getInitParams().getParameterValue("background_dump_dest")))) {
            dirs.add(getInitParams().getParameterValue("background_dump_dest"));  
          }
  			  if (!(dirs.contains(getInitParams().getParameterValue("core_dump_dest")))) {
  				  dirs.add(getInitParams().getParameterValue("core_dump_dest"));
  			  }
  			  if (!(dirs.contains(getInitParams().getParameterValue("user_dump_dest")))) {
  				  dirs.add(getInitParams().getParameterValue("user_dump_dest"));
  			  }
        }
        if (!(dirs.contains(getInitParams().getParameterValue("audit_file_dest")))) {
        dirs.add(getInitParams().getParameterValue("audit_file_dest"));
    }
        // Add archive log destination directories.
        Vector archiveLogDest = getDestArchiveLogDestList();
        if (archiveLogDest.size() > 0) {
        for (int i = 0; i < archiveLogDest.size(); i++) {
          ArchiveLogAttr attr = (ArchiveLogAttr)archiveLogDest.get(i);
          String dest = attr.getLogDestValue();
          // Destinations that use the recovery area are skipped. For the rest, the first token
          // split on commas and spaces is taken, and one leading and one trailing quote are
          // removed; for example, '/u01/arch' MANDATORY gives /u01/arch.
          if(dest.toUpperCase().indexOf("USE_DB_RECOVERY_FILE_DEST")>-1){
            continue;
          }
            StringTokenizer tokenizer = new StringTokenizer(dest, ", ");
            if (tokenizer.hasMoreTokens()) {
              String archLogDir = tokenizer.nextToken();
              if (archLogDir.startsWith("\'") || archLogDir.startsWith("\"")) {
                archLogDir = archLogDir.substring(1);
              }
              if (archLogDir.endsWith("\'") || archLogDir.endsWith("\"")) {
                archLogDir = archLogDir.substring(0, archLogDir.length()-1);
              }
              if (!dirs.contains(archLogDir)) {
                dirs.add(archLogDir);
              }
            }
	 
          }  
        }
        String[] array = new String[dirs.size()];
        dirs.toArray(array);
    		return array;
    	}

		/**
		 * Builds and submits the clone job, returning what ConfigJobManager.submitJob returns.
		 * Order matters here. getJobName generates the name used later for stage directories,
		 * getJobParametersInHashMap sets custLoc before it is read, and doPreSubmit runs before
		 * the post-clone parameters and job flags are added.
		 */
		public String[] submit(EMConnection repConn) throws Exception {
			// Initialize ConfigJobManager.
			ConfigJobManager manager = new ConfigJobManager("CONFIG_TYPE_CLONEDB",
					repConn, locale);
			// Set job and target details.
			manager.setJobName(getJobName());
			manager.setJobDescription(getJobDesc());
			manager.setJobScheduleBean(getScheduleBean());
			manager.setTargetName(getTargetName());
			manager.setTargetType(getTargetType());
			// Add credentials
			manager.addJobCredential(new Target(getTargetName(),
					getTargetType()), "source_host_creds", getSrcHostCredsRef());
			// sourcedb_op_creds binds the source DB credential reference. The Windows service
			// credential is added only when its reference is set.
			manager.addJobCredential(new Target(getTargetName(),
					getTargetType()), "sourcedb_op_creds", getSrcDBCredsRef());
			manager.addJobCredential(new Target(getTestDBHost(), "host"),
					"target_host_creds", getDestHostCredsRef());
			if (getWinSvcHostCredsRef() != null) {
			manager.addJobCredential(new Target(getTestDBHost(), "host"),
					"windows_svc_creds", getWinSvcHostCredsRef());
			}
						// Add input params
            HashMap params = getJobParametersInHashMap(repConn);
            // Every value is cast to String, which holds because getJobParametersInHashMap stores
            // only Strings or null.
            Iterator iter = params.keySet().iterator();
            while (iter.hasNext()) {
              String name = (String) iter.next();
              String value = (String) params.get(name);
              JobVariable param = new JobVariable(name, value);
              manager.addJobParameter(param);
            }
            if(custLoc) {
              Map custParams = getCustJobParamsInHashMap();
              if(custParams != null && custParams.size() > 0) {
                Iterator iterCustMap = custParams.keySet().iterator();
                while (iterCustMap.hasNext()) {
                  String name = (String) iterCustMap.next();
                  // Custom values are String arrays, matching what getCustJobParamsInHashMap
                  // stores.
                  String[] value = ((String[]) custParams.get(name));
                  JobVariable custParam = new JobVariable(name,value);
                  manager.addJobParameter(custParam);
              }
          }
        }
      doPreSubmit(manager,repConn);
      JobVariable param;
      if (isExecutePostCloneScript()) {
      	param = new JobVariable("postCloneScriptExist", "yes");
      	manager.addJobParameter(param);
      	if(getPostCloneScriptType() == POST_CLONE_SCRIPT_FILE) {
      		param = new JobVariable("postCloneIsScriptFile", "yes");
      		manager.addJobParameter(param);
      		param = new JobVariable("postCloneScriptFile", getPostCloneScriptFile());
      		manager.addJobParameter(param);
      	} else {
      		param = new JobVariable("postCloneIsScriptFile", "no");
      		// The script text travels as the large job parameter named postCloneScript; the
      		// JobVariable added here only declares that name.
      		JobVariable largeParam = new JobVariable("postCloneScript");
      		manager.addJobParameter(param);
      		manager.addJobParameter(largeParam);
      		manager.setLargeJobParameterName("postCloneScript");
      		manager.setLargeJobParameterValue(getPostCloneScript());
      	}
      }
      else 
			{
				param = new JobVariable("postCloneScriptExist", "no");
      	                manager.addJobParameter(param);
			}

			// Set job flags.
			manager.setNeedPrepareConfig(false);
			// Prepare-config and prerequisite steps are skipped, so only the config operations
			// run.
			manager.setNeedPreReq(false);
			manager.setNeedConfigOperations(true);
			// Submit job.
			return manager.submitJob();
		}

		public String getPitrScn() {
			return pitrScn;
		}

		public void setPitrScn(String pitrScn) {
			this.pitrScn = pitrScn;
		}

	/**
	 * A blank name is replaced by the localized TESTDB_JOB_NAME text plus the current time in
	 * milliseconds. The result is stored, so later calls and the stage directories use the same
	 * name.
	 */
	@Override
	public String getJobName() {
      if (jobName == null || jobName.trim().length() == 0) {
        ResourceBundle rb = ResourceBundle.getBundle(TestDBMsg.class.getName(), getLocale());
        jobName = rb.getString("TESTDB_JOB_NAME")+Long.toString(System.currentTimeMillis());
      }
      return jobName;
    }

    @Override
    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * A blank description falls back to the localized TESTDB_JOB_DESC text, which is then stored.
     */
    public String getJobDesc() {
      if (jobDesc == null || jobDesc.trim().length() == 0) {
        ResourceBundle rb = ResourceBundle.getBundle(TestDBMsg.class.getName(), getLocale());
        jobDesc=rb.getString("TESTDB_JOB_DESC");
      }
        return jobDesc;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }
    

	public String getTestOracleBase() {
		return testOracleBase;
	}

	public void setTestOracleBase(String testOracleBase) {
		this.testOracleBase = testOracleBase;
	}

	public String getTestGlobalDbName() {
		return testGlobalDbName;
	}

	public void setTestGlobalDbName(String testGlobalDbName) {
		this.testGlobalDbName = testGlobalDbName;
	}

	public String getTestDbInstName() {
		return testDbInstName;
	}

	public void setTestDbInstName(String testDbInstName) {
		this.testDbInstName = testDbInstName;
	}

	/**
	 * For ASM storage this stores OMF as well as returning it. Switching back to a file system
	 * therefore keeps OMF until a setter or setTestDBHost changes it.
	 */
	public int getDatabaseFileFormat() {
		if (getDatabaseStorageType() == STORAGE_ASM) {
			setDatabaseFileFormat(TestDBObject.OMF);
		}
		return databaseFileFormat;
	}

	public void setDatabaseFileFormat(int databaseFileFormat) {
		this.databaseFileFormat = databaseFileFormat;
	}
	
	public String getTapeSettings() {
          return tapeSettings;
	}

	public void setTapeSettings(String tapeSettings) {
	  this.tapeSettings = tapeSettings;
	}
  
  public String getSourceDBOSName() {
    return sourceDBOSName;
  }
  
  public void setSourceDBOSName(String sourceDBOSName) {
    this.sourceDBOSName = sourceDBOSName;
  }
  
  public String getSourceDBOSVersion() {
    return sourceDBOSVersion;
  }
  
  public void setSourceDBOSVersion(String sourceDBOSVersion) {
    this.sourceDBOSVersion = sourceDBOSVersion;
  }
	
  public String getSourceDBOS() {
    return sourceDBOS;
  }

  public void setSourceDBOS(String sourceDBOS) {
    this.sourceDBOS = sourceDBOS;
  }
  
  public Integer getSourceDBOSPlatform() {
    return sourceDBOSPlatform;
  }

  public void setSourceDBOSPlatform(Integer sourceDBOSPlatform) {
    this.sourceDBOSPlatform = sourceDBOSPlatform;
  }

  
	/**
	 * Passes this object, the errors table, the page name, both connections and this object's
	 * locale to TestDBValidator.
	 */
	public void validate(Hashtable errors, String pageName, EMConnection repConn, EMConnection targetConn) {
		TestDBValidator validator = TestDBValidator.getInstance();
		validator.validate(this, errors, pageName, repConn, targetConn, locale);
	
	
	}

  public String getOmsPerlPath() {
    return omsPerlPath;
  }

  public void setOmsPerlPath(String omsPerlPath) {
    this.omsPerlPath = omsPerlPath;
  }

  /**
   * Alias for getCatalogInfo; getJobParametersInHashMap reads the catalog through it.
   */
  public CatalogInfo getRecCatalog() {
    return  getCatalogInfo();
  }

  public void setRecCatalog(CatalogInfo catalogInfo) {
       setCatalogInfo(catalogInfo);
  }

  public InitParamAttributes getInitParams() {
    return m_initParams;
  }

  /**
   * memoryMgmtType gates all memory edits in doPreSubmit and getDestInitParamValue; only
   * EXPLICIT_MEM_MGMT triggers them.
   */
  public int getMemoryMgmtType() {
    return memoryMgmtType;
  }

  public void setMemoryMgmtType(int memoryMgmtType) {
    this.memoryMgmtType = memoryMgmtType;
  }

  public int getExplicitMemoryMgmtType() {
    return explicitMemoryMgmtType;
  }

  public void setExplicitMemoryMgmtType(int explicitMemoryMgmtType) {
    this.explicitMemoryMgmtType = explicitMemoryMgmtType;
  }

  public String getTotalMemory() {
    return totalMemory;
  }

  public void setTotalMemory(String totalMemory) {
    this.totalMemory = totalMemory;
  }

  public String getMaxMemory() {
    return maxMemory;
  }

  public void setMaxMemory(String maxMemory) {
    this.maxMemory = maxMemory;
  }

  public String getTotalSGAMemory() {
    return totalSGAMemory;
  }

  public void setTotalSGAMemory(String totalSGAMemory) {
    this.totalSGAMemory = totalSGAMemory;
  }
  
  public String getListenerName() {
    return listenerName;
  }

  public void setListenerName(String listenerName) {
    this.listenerName = listenerName;
  }
  
  public String getListenerPort() {
    return listenerPort;
  }

  public void setListenerPort(String listenerPort) {
    this.listenerPort = listenerPort;
  }

  public String getListenerProtocol() {
		return listenerProtocol;
	}

	public void setListenerProtocol(String listenerProtocol) {
		this.listenerProtocol = listenerProtocol;
	}
  
  public String getDiagAudFileBaseLoc() {
    return diagAudFileBaseLoc;
  }

  public void setDiagAudFileBaseLoc(String diagAudFileBaseLoc) {
    this.diagAudFileBaseLoc = diagAudFileBaseLoc;
  }

  public Vector getSrcArchiveLogDestList() {
    return srcArchiveLogDestList;
  }

  public void setSrcArchiveLogDestList(Vector srcArchiveLogDestList) {
    this.srcArchiveLogDestList = srcArchiveLogDestList;
  }

  public String getArchiveLogFileFormat() {
    return archiveLogFileFormat;
  }

  public void setArchiveLogFileFormat(String archiveLogFileFormat) {
    this.archiveLogFileFormat = archiveLogFileFormat;
  }


  public boolean isArchiveLogMode() {
    return archiveLogMode;
  }

  public void setArchiveLogMode(boolean archiveLogMode) {
    this.archiveLogMode = archiveLogMode;
  }

  public boolean isSourceArchiveLogMode() {
    return sourceArchiveLogMode;
  }

  public void setSourceArchiveLogMode(boolean sourceArchiveLogMode) {
    this.sourceArchiveLogMode = sourceArchiveLogMode;
  }

  public long getFlashRecAreaSize() {
    return flashRecAreaSize;
  }

  public void setFlashRecAreaSize(long flashRecAreaSize) {
    this.flashRecAreaSize = flashRecAreaSize;
  }

  public Vector getDestArchiveLogDestList() {
     return destArchiveLogDestList;
  }

  public void setDestArchiveLogDestList(Vector destArchiveLogDestList) {
    this.destArchiveLogDestList=destArchiveLogDestList;
  }

  @Override
  public Locale getLocale() {
    return locale;
  }

  @Override
  public void setLocale(Locale locale) {
    this.locale=locale;
  }
  
  /**
   * Null or empty input leaves both lists unchanged. Otherwise the given vector is kept as the
   * known list, and each non-null BackupFile is cloned into a new working list. Dropping nulls can
   * shift indexes between the two lists.
   */
  public void initializeBackupFiles(Vector knownBFiles){
    if(s_log.isDebugEnabled()) {
      s_log.debug("Initializing backup files...");
    }
    if (knownBFiles != null && knownBFiles.size() > 0) {
      knownBackupFiles = knownBFiles;
      Vector clonedBFiles = new Vector();
      for(int i=0; i<knownBFiles.size(); i++)
      {
        BackupFile bfile = (BackupFile)knownBFiles.get(i);
        if (bfile != null) {
          clonedBFiles.add((BackupFile)bfile.clone());
        }
      }

      backupFiles = clonedBFiles;
    }
  }

  public Vector getKnownBackupFiles() {
    return knownBackupFiles;
  }
  

  public Vector getBackupFiles() {
    return backupFiles;
  }

  public void setBackupFiles(Vector backupFiles)
  {
    this.backupFiles = backupFiles;
  }
  
   public CatalogInfo getCatalogInfo() {
    return catalogInfo;
  }

  public void setCatalogInfo(CatalogInfo catalogInfo) {
    this.catalogInfo = catalogInfo;
  }
   
   /**
    * Loads destination listeners once. The vector is created before the loader runs, so after an
    * exception it stays empty and later calls do not retry. On failure, a blank listener name
    * defaults to LISTENER on port 1521.
    */
   public Vector getDestListeners(EMConnection reposConn) {
	   if(destListeners == null) {
		   destListeners = new Vector();
		   TestDBUtil util=TestDBUtil.getInstance();
		   try {
                    util.initializeDestListenerNames(this,reposConn);
		 }
                 catch (Exception e) {
                    if (s_log.isDebugEnabled()) {
                      s_log.debug("Exception thrown when populating destListeners ",e);
                    }
                    if( getListenerName() == null || getListenerName().trim().equals("") ){
                      setListenerName("LISTENER");
                      setListenerPort("1521");  
                }
                 }
             }
    return destListeners;
  }
  
   public void setDestListeners(Vector destListeners) {
    this.destListeners = destListeners;
  }
  
   public String getSourceDBFilesSize() {
    return sourceDBFilesSize;
  }

  public void setSourceDBFilesSize(String sourceDBFilesSize) {
    this.sourceDBFilesSize = sourceDBFilesSize;
  }

  public String getSourceControlFileSize() {
    return sourceControlFileSize;
  }

  public void setSourceControlFileSize(String sourceControlFileSize) {
    this.sourceControlFileSize = sourceControlFileSize;
  }

  public String getSourceRedoFileSize() {
    return sourceRedoFileSize;
  }

  public void setSourceRedoFileSize(String sourceRedoFileSize) {
    this.sourceRedoFileSize = sourceRedoFileSize;
  }

  public String getPgaMemory() {
    return pgaMemory;
  }

  public void setPgaMemory(String pgaMemory) {
    this.pgaMemory = pgaMemory;
  }

  public Vector getSrcDatafiles() {
    return srcDatafiles;
  }

  public void setSrcDatafiles(Vector srcDatafiles) {
    this.srcDatafiles = srcDatafiles;
  }

  public Vector getSrcTempfiles() {
    return srcTempfiles;
  }

  public void setSrcTempfiles(Vector srcTempfiles) {
    this.srcTempfiles = srcTempfiles;
  }

  public Vector getSrcControlFiles() {
    return srcControlFiles;
  }
  
  public void setSrcControlFiles(Vector srcControlFiles) {
    this.srcControlFiles = srcControlFiles;
  }
  
  public Vector getSrcRedoMembers() {
    return srcRedoMembers;
  }
  
  public void setSrcRedoMembers(Vector srcRedoMembers) {
    this.srcRedoMembers = srcRedoMembers;
  }

  public Vector getSrcRedoGroups() {
    return srcRedoGroups;
  }

  public void setSrcRedoGroups(Vector srcRedoGroups) {
    this.srcRedoGroups = srcRedoGroups;
  }
  
  public int  getEncryptionType(){
  	return encryptionType;
  }
  public void setEncryptionType(int type){
  	this.encryptionType = type;
  }

  public String  getEncryptPassword(){
  	return encryptPassword;
  }
  
  public void setEncryptPassword(String password){
  	this.encryptPassword = password;
  }

	/** Getter for property confEncryptPassword.
     * @return Value of property confEncryptPassword.
     */
    public java.lang.String getConfEncryptPassword() {
        return confEncryptPassword;
    }
    
    /**
     * Setter for property confEncryptPassword.
     * @param confEncryptPassword New value of property confEncryptPassword.
     */
    public void setConfEncryptPassword(java.lang.String confEncryptPassword) {
        this.confEncryptPassword = confEncryptPassword;
    }

  public String[][] getDirObjects() {
    return dirObjects;
  }

  public void setDirObjects(String[][] dirObjects) {
    this.dirObjects = dirObjects;
  }

  public String[][] getSourceDbLinks() {
  return sourceDbLinks;
  }

  public void setSourceDbLinks(String[][] sourceDbLinks) {
    this.sourceDbLinks = sourceDbLinks;
  }

  public String getDestOracleHomeVersion() {
    return destOracleHomeVersion;
  }

  public void setDestOracleHomeVersion(String destOracleHomeVersion) {
    this.destOracleHomeVersion = destOracleHomeVersion;
  }

  public TestDBASMBean getConvertBean() {
    return convertBean;
  }

  public void setConvertBean(TestDBASMBean convertBean) {
    this.convertBean = convertBean;
  }

  public String getPitrTimeZone() {
    return pitrTimeZone;
  }

  public void setPitrTimeZone(String pitrTimeZone) {
    this.pitrTimeZone = pitrTimeZone;
  }
  
  public String getTestDBTnsAdmin() {
    return testDBTnsAdmin;
  }

  public void setTestDBTnsAdmin(String testDBTnsAdmin) {
    this.testDBTnsAdmin = testDBTnsAdmin;
  }

  /**
   * Predicts the value the clone's init file will hold for one parameter without changing the
   * parameter object. null means the parameter is left out, and "" means it is written empty.
   * Filtered parameters return null, and names not handled below return the source value.
   */
  public String getDestInitParamValue(String initParamName) {
    String initParamValue = null;
		String fileSeparator = null;
		if (getTestDBOracleHome().indexOf("/") != -1) {
			fileSeparator = "/";
		} else {
			fileSeparator = "\\";
		}
    if ((getInitParams().getFilteredParamList()).contains(initParamName)) {
      // Param is filtered, return null.
      return null;
    }
    if (initParamName.equals("instance_name")) {
      initParamValue = null;
    } else if (initParamName.equals("job_queue_processes")) {
			initParamValue = "0";
     }  else if (initParamName.equals("local_listener")) {
        // Same rule as doPreSubmit: a value only for a non-null port other than 1521.
        if (listenerPort != null && !(listenerPort.equals("1521"))) {
            initParamValue = "(ADDRESS=(PROTOCOL="+ getListenerProtocol() +
                ")(HOST="+testDBHost+")(PORT="+listenerPort+"))";
        }
        else {
             initParamValue = null;
          }
    } else if (initParamName.equals("db_create_file_dest")) {
      if ((getDatabaseFileFormat() == OMF) && (getDatabaseStorageLoc() != null)) {
        String dbCreateFileDest = getDatabaseStorageLoc();
        if (getDatabaseStorageType() == STORAGE_ASM) {
          dbCreateFileDest = ASM_PREFIX + dbCreateFileDest;
        }
        initParamValue = dbCreateFileDest;
      }
      else {
        initParamValue = null;
      }
    } else if (initParamName.equals("control_files")) {
      if ((getDatabaseFileFormat() == OMF) && (getDatabaseStorageLoc() != null)) {
        initParamValue = null;
      }
      else  {
        initParamValue = getInitParams().getParameterValue("control_files");
      }
    } else if (initParamName.equals("db_recovery_file_dest")) {
      if (isFlashRecovery()) {
        String recoveryFileDest = getFlashRecStorageLoc();
        if (getDatabaseStorageType() == STORAGE_ASM) {
          recoveryFileDest = ASM_PREFIX + recoveryFileDest;
        }
        initParamValue = recoveryFileDest;
      }
      else {
        initParamValue = "";
      }
    } else if (initParamName.equals("db_recovery_file_dest_size")) {
      if (isFlashRecovery()) {
        initParamValue = Long.toString(getFlashRecAreaSize())+"M";
      }
      else {
        initParamValue = "";
      }
    } else if (initParamName.equals("diagnostic_dest")) {
      if (isDB111orHigher()) {
        // When diagAudFileBaseLoc is blank, the destination Oracle base is used in its place; the
        // dump and audit cases below do the same.
        if ((getDiagAudFileBaseLoc() != null) && !(getDiagAudFileBaseLoc().trim().equals(""))) {
          initParamValue = getDiagAudFileBaseLoc();
        }
        else {
          initParamValue = getTestOracleBase();
        }
      }
      else {
        initParamValue = null;
      }
    } else if (initParamName.equals("background_dump_dest")) {
      if (!(isDB111orHigher())) {
        String baseLoc = getDiagAudFileBaseLoc();
        if (baseLoc == null || baseLoc.trim().equals("")) {
          baseLoc = getTestOracleBase();
        }
          initParamValue = baseLoc + fileSeparator + "admin" + fileSeparator + getTestDbInstName() +
          fileSeparator + "bdump";
      }
      else {
        initParamValue = null;
      }
    } else if (initParamName.equals("core_dump_dest")) {
      if (!(isDB111orHigher())) {
        String baseLoc = getDiagAudFileBaseLoc();
        if (baseLoc == null || baseLoc.trim().equals("")) {
          baseLoc = getTestOracleBase();
        }
          initParamValue = baseLoc + fileSeparator + "admin" + fileSeparator + getTestDbInstName() +
          fileSeparator + "cdump";
      }
      else {
        initParamValue = null;
      }
    } else if (initParamName.equals("user_dump_dest")) {
      if (! (isDB111orHigher())) {
        String baseLoc = getDiagAudFileBaseLoc();
        if (baseLoc == null || baseLoc.trim().equals("")) {
          baseLoc = getTestOracleBase();
        }
        initParamValue = baseLoc + fileSeparator + "admin" + fileSeparator + getTestDbInstName() +
        fileSeparator + "udump";
      } else {
        initParamValue = null;
      }
    } else if (initParamName.equals("audit_file_dest")) {
        String baseLoc = getDiagAudFileBaseLoc();
        if (baseLoc == null || baseLoc.trim().equals("")) {
          baseLoc = getTestOracleBase();
        }
      initParamValue = baseLoc + fileSeparator + "admin" + fileSeparator + getTestDbInstName() +  
      fileSeparator + "adump";
    } else if (initParamName.equals("shared_pool_size")) {
      // With EXPLICIT_MEM_MGMT, the pool sizes and memory_max_target are left out; otherwise the
      // source values pass through.
      if (memoryMgmtType == EXPLICIT_MEM_MGMT) {
        initParamValue = null;
      }
      else {
        initParamValue = getInitParams().getParameterValue("shared_pool_size");
      }
    } else if (initParamName.equals("java_pool_size")) {
      if (memoryMgmtType == EXPLICIT_MEM_MGMT) {
        initParamValue = null;
      }
      else {
        initParamValue = getInitParams().getParameterValue("java_pool_size");
      }
    } else if (initParamName.equals("large_pool_size")) {
      if (memoryMgmtType == EXPLICIT_MEM_MGMT) {
        initParamValue = null;
      }
      else {
        initParamValue = getInitParams().getParameterValue("large_pool_size");
      }
    } else if (initParamName.equals("streams_pool_size")) {
      if (memoryMgmtType == EXPLICIT_MEM_MGMT) {
        initParamValue = null;
      }
      else {
        initParamValue = getInitParams().getParameterValue("streams_pool_size");
      }
    } else if (initParamName.equals("db_cache_size")) {
      if (memoryMgmtType == EXPLICIT_MEM_MGMT) {
        initParamValue = null;
      }
      else {
        initParamValue = getInitParams().getParameterValue("db_cache_size");
      }
    } else if (initParamName.equals("memory_max_target")) {
      if (memoryMgmtType == EXPLICIT_MEM_MGMT) {
        initParamValue = null;
      }
      else {
        initParamValue = getInitParams().getParameterValue("memory_max_target");
      }
    } else if (initParamName.equals("sga_target")) {
      // With EXPLICIT_MEM_MGMT, the AUTO type omits the SGA and PGA targets and gives
      // memory_target as total MB. The other type gives the SGA and PGA values and omits
      // memory_target.
      if (memoryMgmtType == EXPLICIT_MEM_MGMT) {
		if (explicitMemoryMgmtType == EXPLICIT_MEM_MGMT_AUTO) {
          initParamValue = null;
        } else {
          initParamValue = getTotalSGAMemory() + "M";
        }
      }
      else {
        initParamValue = getInitParams().getParameterValue("sga_target");
      }
    } else if (initParamName.equals("pga_aggregate_target")) {
      if (memoryMgmtType == EXPLICIT_MEM_MGMT) {
		if (explicitMemoryMgmtType == EXPLICIT_MEM_MGMT_AUTO) {
          initParamValue = null;
        } else {
          initParamValue = getPgaMemory() + "M";
        }
      }
      else {
        initParamValue = getInitParams().getParameterValue("pga_aggregate_target");
      }
    } else if (initParamName.equals("memory_target")) {
      if (memoryMgmtType == EXPLICIT_MEM_MGMT) {
		if (explicitMemoryMgmtType == EXPLICIT_MEM_MGMT_AUTO) {
          initParamValue = getTotalMemory() + "M";
        } else {
          initParamValue = null;
        }
      }
      else {
        initParamValue = getInitParams().getParameterValue("memory_target");
      }
      
    } else if (initParamName.equals("log_archive_dest")) {
      if (destArchiveLogDestList.size() > 0) {
        initParamValue = null;
      }
      else {
        initParamValue = getInitParams().getParameterValue("log_archive_dest");
      }
    } else if ((initParamName.startsWith("log_archive_dest_")) && 
        !(initParamName.startsWith("log_archive_dest_state"))) {
      // "log_archive_dest_" is 17 characters long, so the rest of the name is the destination
      // number. For example, log_archive_dest_2 reads the entry at index 1, and a number past the
      // list gives "". Names starting log_archive_dest_state are excluded by the condition above.
      int destNum = Integer.parseInt(initParamName.substring(17));
      if (destArchiveLogDestList.size() >= destNum) {
        ArchiveLogAttr attr = (ArchiveLogAttr)destArchiveLogDestList.get(destNum-1);
        initParamValue = "\'LOCATION="+attr.getLogDestValue()+"\'";
      }
      else {
        initParamValue = "";
      }
    } else if (initParamName.startsWith("db_create_online_log_dest_")) {
      initParamValue = null;
    } else if (initParamName.equals("db_name")) {
  		// The part before the first dot, so abc.xyz gives abc and a name without a dot is returned
  		// whole.
  		String db_name = getTestGlobalDbName();
  		String db_domain = "";
  		int domainIndex = getTestGlobalDbName().indexOf(".");
  		if (domainIndex > 0) {
  			db_name = getTestGlobalDbName().substring(0, domainIndex);
  		}
  		initParamValue = db_name;
  	} else if (initParamName.equals("db_domain")) {
      	String db_name = getTestGlobalDbName();
  		String db_domain = "";
  		int domainIndex = getTestGlobalDbName().indexOf(".");
  		if (domainIndex > 0) {
  			db_name = getTestGlobalDbName().substring(0, domainIndex);
  			db_domain = getTestGlobalDbName().substring(domainIndex+1);
          }
  		initParamValue = db_domain;
  	} else {
      initParamValue = getInitParams().getParameterValue(initParamName);
  	}
    return initParamValue;
  }

	public boolean isExecutePostCloneScript() {
		return executePostCloneScript;
	}
	
	public void setExecutePostCloneScript(boolean executePostCloneScript) {
		this.executePostCloneScript = executePostCloneScript;
	}

	public String getPostCloneScript() {
		return postCloneScript;
	}
	
	public void setPostCloneScript(String postCloneScript) {
		this.postCloneScript = postCloneScript;
	}
	
	public int getPostCloneScriptType() {
		return postCloneScriptType;
	}
	
	public void setPostCloneScriptType(int postCloneScriptType) {
		this.postCloneScriptType = postCloneScriptType;
	}
	
	public String getPostCloneScriptFile() {
		return postCloneScriptFile;
	}
	
	public void setPostCloneScriptFile(String postCloneScriptFile) {
		this.postCloneScriptFile = postCloneScriptFile;
	}
  
  /**
   * Estimates archived log space as (archived log entries in the working backup list + 1) × redo
   * size. For example, 3 entries with size 52428800 give 4 × 52428800 = 209715200. A null or
   * non-numeric size gives 0.
   */
  public long getTotalArchiveLogSize() {
    int numLogs = 1;
    long archSize = 0;
    for (int i = 0; i < backupFiles.size(); i++) {
      BackupFile file = (BackupFile)backupFiles.get(i);
      if (file.getFileType().equals("ARCHIVED LOG")) {
        numLogs++;
      }
    }
    try {
    archSize = numLogs * Long.parseLong(sourceRedoFileSize);
    }
    catch (NumberFormatException nfe) {
      
    }
    return archSize;
  }

  /**
   * A blank unique name defaults to the global name before its first dot and is stored. A later
   * change of the global name does not update it unless the unique name is cleared first.
   */
  public String getTestDbUniqueName() {
    if (testDbUniqueName == null || testDbUniqueName.trim().equals("")) {
      if (getTestGlobalDbName() != null) {
        String db_name = getTestGlobalDbName();
        String db_domain = "";
        int domainIndex = db_name.indexOf(".");
        if (domainIndex > 0) {
          db_name = getTestGlobalDbName().substring(0, domainIndex);
          db_domain = getTestGlobalDbName().substring(domainIndex+1);
        }
          testDbUniqueName = db_name;
        }
    }
    return testDbUniqueName;
  }

  public void setTestDbUniqueName(String testDbUniqueName) {
    this.testDbUniqueName = testDbUniqueName;
  }

  public String getParallelism() {
    return parallelism;
  }

  public void setParallelism(String parallelism) {
    this.parallelism = parallelism;
  }


 //  Adding Ocm related info
  public boolean isSrcDBOcmIntrumented() {
    return srcDBOcmIntrumented;
  }

  public void setSrcDBOcmIntrumented(boolean srcDBOcmIntrumented) {
    this.srcDBOcmIntrumented = srcDBOcmIntrumented;
  }

  /**
   * @return the giHome
   */
  public String getGIHome() {
  	return giHome;
  }

  /**
   * @param giHome the giHome to set
   */
  public void setGIHome(String giHome) {
  	this.giHome = giHome;
  }

	/**
	 * @return the giHomeType
	 */
	public String getGIHomeType()
	{
		return giHomeType;
	}

	/**
	 * @param giHomeType the giHome Type to set
	 */
	public void setGIHomeType(String giHomeType)
	{
	  	this.giHomeType = giHomeType;
	}

	public boolean isAddClonedDbToGIConfig() {
  	return addClonedDbToGIConfig;
  }
  public void setAddClonedDbToGIConfig(boolean addClonedDbToGIConfig) {
  	this.addClonedDbToGIConfig = addClonedDbToGIConfig;
  }
  
	/**
	 * True when the destination home is 11.2 or later and a non-blank grid home is set.
	 */
	public boolean getShowLsnrInfoForGridInfra()
	{
		if (isVersion112AndAbove() && (getGIHome() != null) && !(getGIHome().trim().equals("")))
			return true;

		return false;
	}
	
	/**
	 * Returns true if dest db version is 11.2 or higher, else returns false.
	 */
	public boolean isVersion112AndAbove() {
		if ((getDestOracleHomeVersion() != null) && (getDestOracleHomeVersion().compareTo("11.2") >= 0))
			return true;

		return false;
	}

	public String getListenerType() {
		return listenerType;
	}

	public void setListenerType(String listenerType) {
		this.listenerType = listenerType;

	}
  public String getOverrideBkupDir() {
    return overrideBkupDir;
  }

  /**
   * A blank value is ignored and keeps the earlier override. Otherwise the value is passed through
   * DBCloneUtil.trimReqParam before being stored.
   */
  public void setOverrideBkupDir(String overrideBkupDir) {
    if (overrideBkupDir != null && overrideBkupDir.trim().length() > 0) {
      overrideBkupDir = DBCloneUtil.trimReqParam(overrideBkupDir);
      if (!(overrideBkupDir.equals(this.overrideBkupDir))) {
        this.overrideBkupDir = overrideBkupDir;
      }
    }
  }

	/**
	 * Populates the new backup dir 
	 */
	public void populateBackupDir() {
		// Moves every non-archived disk backup in the working list into the override directory,
		// keeping its base name; for example, override /new/bk/ and /old/x.bkp give /new/bk/x.bkp.
		// Trailing separators, chosen by the destination home's style, are stripped first.
		// knownBackupFiles is not touched.
		if ((overrideBkupDir == null) || (overrideBkupDir.trim().length() == 0)) {
			return;
		}
		String newDir = overrideBkupDir;
		String fileSeparator = null;
		if (getTestDBOracleHome().indexOf("/") != -1)
			fileSeparator = "/";
		else
			fileSeparator = "\\";

		while (newDir.length() > 0 && newDir.lastIndexOf(fileSeparator) == (newDir.length() - 1)) {
			newDir = newDir.substring(0, (newDir.length() - 1));
		}
		if (backupFiles != null) {
			for (int i = 0; i < backupFiles.size(); i++) {
				BackupFile file = (BackupFile) backupFiles.get(i);
				if (!"ARCHIVED LOG".equals(file.getFileType())) {
					if (("DISK".equals(file.getDeviceType())) && (file.getFilename() != null) && !(file.getFilename().trim().equals(""))) {
						String oldName = file.getFilename();
						String fileName = "";
						String newName = "";
						int start = oldName.lastIndexOf(fileSeparator);
						int end = oldName.length();
						if (start >= 0) {
							fileName = oldName.substring(start + 1, end);
						}
						newName = newDir + fileSeparator + fileName;
						file.setFilename(newName);
					}
				}
			}
		}
		return;
	}
       public String getSourceDbServiceName(){
      return sourceDbServiceName; 
     }
    public void setSourceDbServiceName(String sourceDbServiceName){
        this.sourceDbServiceName = sourceDbServiceName;
    }
   //BEGIN: Code for credentials. 
   /**
	 * Initializes the source host credentials.
	 */
	public void initSrcHostCreds() {
		// Source host creds bean
		if (srcHostCreds == null) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Creating new source-db host creds bean.");
			}
			srcHostCreds = EMCredentialObjectFactory.createCredsSegmentBean(CREDS_INSTANCE_NAME_SRC_DB_HOST);
		}

		if (s_log.isDebugEnabled()) {
			s_log.debug("Initializing source-db host creds bean.");
		}
		
		// Everything from here runs on every call, so settings are reapplied to a new or existing
		// bean. The target is the source database, authentication is against "host", and the
		// DBHostCreds set for the source target type is pre-selected. An EMCredentialException is
		// only logged, leaving the bean partly set up.
		ResourceBundle testdbRb = ResourceBundle.getBundle(TestDBMsg.class.getName(), getLocale());
    	srcHostCreds.setTitle(testdbRb.getString("SRC_HOST_CREDS"));
		srcHostCreds.setInstruction(testdbRb.getString("SRC_HOST_CREDS_INSTR"));
		
		srcHostCreds.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		srcHostCreds.setStripeName("TARGETS");
		srcHostCreds.setNewCredAllowed(true);
		srcHostCreds.setSearchByCredName(true);
		srcHostCreds.setSearchByCredSet(true);
		srcHostCreds.setAlwaysSaveNewCred(true);
		if (s_log.isDebugEnabled()) {
			s_log.debug("Target Name = " + getTargetName());
			s_log.debug("Target Type = " + getTargetType());
		}
		srcHostCreds.setTarget(getTargetName(), getTargetType());
		
		try {
			EMActivity srcHostCredsActivity = EMCredentialObjectFactory.createDefaultActivity();
			srcHostCreds.setActivity(srcHostCredsActivity);
			srcHostCreds.setAuthenticatingTargetType("host");
			
			if (s_log.isDebugEnabled()) {
				s_log.debug("Applying new settings.");
			}
			srcHostCreds.applyInputSettings();
			if (s_log.isDebugEnabled()) {
				s_log.debug("Selecting DBHostCreds in Preferred Credentials drop down.");
			}
			
			EMCredsExtraInfo srcHostCredsExtraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());

			EMCredentialReferenceForCredSet srcHostCredsRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(getTargetType(), TestDBObject.CREDS_SET_DB_HOST_CREDS, srcHostCredsExtraInfo, srcHostCredsActivity);
			
			srcHostCreds.setCredentialReference(srcHostCredsRefForCredSet, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		} catch (EMCredentialException e) {
			s_log.error("Failed to fully initialize source-db host creds bean.",e);
		}
	}

	/**
	 * Sets complete credential segment bean for source-db host.
	 * @param srcHostCreds
	 */
	public void setSrcHostCreds(EMCredsSegmentBean srcHostCreds) {
		this.srcHostCreds = srcHostCreds;
	}

	/**
	 * Returns complete credential segment bean for source-db host.
	 */
	public EMCredsSegmentBean getSrcHostCreds() {
		return srcHostCreds;
	}

	/**
	 * Sets credential reference for source-db host.
	 * @param srcHostCredsRef
	 */
    public void setSrcHostCredsRef(EMCredentialReference srcHostCredsRef) {
        this.srcHostCredsRef = srcHostCredsRef;
    }

    /**
	 * Returns credential reference for source-db host.
	 */
    public EMCredentialReference getSrcHostCredsRef() {
        return srcHostCredsRef;
    }

    /**
	 * Initializes the destination host credentials.
	 */
	public void initDestHostCreds() {
		// Target host creds bean.
		if (destHostCreds == null) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Creating new destination host creds bean.");
			}
			destHostCreds = EMCredentialObjectFactory.createCredsSegmentBean(CREDS_INSTANCE_NAME_DEST_HOST);
		}

		if (s_log.isDebugEnabled()) {
			s_log.debug("Initializing destination host creds bean.");
		}
		
		ResourceBundle testdbRb = ResourceBundle.getBundle(TestDBMsg.class.getName(), getLocale());
		destHostCreds.setTitle(testdbRb.getString("DEST_HOST_CREDS"));
		destHostCreds.setInstruction(testdbRb.getString("TESTDB_HOST_CREDS_INSTR"));
		
		destHostCreds.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		
		destHostCreds.setStripeName("TARGETS");
		destHostCreds.setNewCredAllowed(true);
		destHostCreds.setSearchByCredName(true);
		destHostCreds.setSearchByCredSet(true); 
		destHostCreds.setAlwaysSaveNewCred(true);
      
		// A blank test host falls back to the source host, and setTarget is skipped only if both
		// are blank.
		String target = getTestDBHost();
		if (target == null || target.trim().length() == 0) {
			target = getHost();
		}
		if (s_log.isDebugEnabled()) {
			s_log.debug("Target = " + target);
		}
		
		if ((target != null) && (target.trim().length() > 0)) {
			destHostCreds.setTarget(target, "host");

		}
		
		try {
			EMActivity destHostCredsActivity = EMCredentialObjectFactory.createDefaultActivity();
			destHostCreds.setActivity(destHostCredsActivity);
			destHostCreds.setAuthenticatingTargetType("host");
			
			if (s_log.isDebugEnabled()) {
				s_log.debug("Applying new settings.");
			}
			destHostCreds.applyInputSettings();
			if (s_log.isDebugEnabled()) {
				s_log.debug("Selecting HostCredsNormal in Preferred Credentials drop down.");
			}
				
			EMCredsExtraInfo destHostCredsExtraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap());

			// Pre-selects the HostCredsNormal set for target type "host"; an EMCredentialException
			// is only logged.
			EMCredentialReferenceForCredSet destHostCredsRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("host", TestDBObject.CREDS_SET_NORMAL_HOST_CREDS, 
					destHostCredsExtraInfo, destHostCredsActivity);
			
			destHostCreds.setCredentialReference(destHostCredsRefForCredSet, EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		} catch (EMCredentialException e) {
			s_log.error("Failed to fully initialize destination host creds bean.",e);
		}
	}

	/**
	 * Sets credential segment bean for destination host.
	 * @param destHostCreds
	 */
	public void setDestHostCreds(EMCredsSegmentBean destHostCreds) {
		this.destHostCreds = destHostCreds;
	}

	/**
	 * Returns credential segment bean for destination host.
	 */
	public EMCredsSegmentBean getDestHostCreds() {
		return destHostCreds;
	}

	/**
	 * Sets credential reference for destination host.
	 * @param destHostCredsRef
	 */
	public void setDestHostCredsRef(EMCredentialReference destHostCredsRef) {
		this.destHostCredsRef = destHostCredsRef;
	}

	/**
	 * Returns credential reference for destination host.
	 */
	public EMCredentialReference getDestHostCredsRef() {
		return destHostCredsRef;
	}

	/**
	 * Returns credential reference for source-db.
	 */
	public EMCredentialReference getSrcDBCredsRef() {
		return srcDBCredsRef;
	}

	/**
	 * Sets source-db credential reference.
	 * @param srcDBCredsRef source-db credential reference
	 */
	public void setSrcDBCredsRef(EMCredentialReference srcDBCredsRef) {
		this.srcDBCredsRef = srcDBCredsRef;
	}

	/**
	 * Initializes the destination host credentials for windows service.
	 */
	public void initWinSvcHostCreds() {
		// windows host creds bean.
		if (winSvcHostCreds == null) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Creating new destination host creds bean.");
			}
			winSvcHostCreds = EMCredentialObjectFactory.createCredsSegmentBean(CREDS_INSTANCE_NAME_WINSVC_HOST);
		}
		if (s_log.isDebugEnabled()) {
			s_log.debug("Initializing destination host creds bean.");
		}
		ResourceBundle testdbRb = ResourceBundle.getBundle(TestDBMsg.class.getName(), getLocale());
		winSvcHostCreds.setTitle(testdbRb.getString("WINSVC_HOST_CREDS"));
		winSvcHostCreds.setInstruction(testdbRb.getString("WINSVC_HOST_CREDS_INSTR"));
		winSvcHostCreds.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
		winSvcHostCreds.setStripeName("TARGETS");
		// This bean allows only the HostCreds type, no credential sets and no test button, and
		// pre-selects no reference. The host falls back as in initDestHostCreds.
		winSvcHostCreds.setSupportedCredTypes(new String[] {TestDBObject.CREDS_TYPE_HOST_CREDS});
		winSvcHostCreds.setNewCredAllowed(true);
		winSvcHostCreds.setSearchByCredName(true);
		winSvcHostCreds.setSearchByCredSet(false);
		winSvcHostCreds.setSupportedCredSets(new String[0]);
		winSvcHostCreds.setShowTestButton(false);
		winSvcHostCreds.setAlwaysSaveNewCred(true);
		String target = getTestDBHost();
		if (target == null || target.trim().length() == 0) {
			target = getHost();
		}
		if (s_log.isDebugEnabled()) {
			s_log.debug("Target = " + target);
		}
		if ((target != null) && (target.trim().length() > 0)) {
			winSvcHostCreds.setTarget(target, "host");
		}
		try {
			EMActivity winSvcHostCredsActivity = EMCredentialObjectFactory.createDefaultActivity();
			winSvcHostCreds.setActivity(winSvcHostCredsActivity);
			winSvcHostCreds.setAuthenticatingTargetType("host");
			if (s_log.isDebugEnabled()) {
				s_log.debug("Applying new settings.");
			}
			winSvcHostCreds.applyInputSettings();
		} catch (EMCredentialException e) {
			s_log.error("Failed to fully initialize destination host creds bean.",e);
		}
	}

	/**
	 * Sets credential segment bean for windows service host.
	 * @param winSvcHostCreds
	 */
	public void setWinSvcHostCreds(EMCredsSegmentBean winSvcHostCreds) {
		this.winSvcHostCreds = winSvcHostCreds;
	}

	/**
	 * Returns credential segment for windows service host.
	 */
	public EMCredsSegmentBean getWinSvcHostCreds() {
		return winSvcHostCreds;
	}

	/**
	 * Sets credential reference for windows service host.
	 * @param winSvcHostCredsRef
	 */
	public void setWinSvcHostCredsRef(EMCredentialReference winSvcHostCredsRef) {
		this.winSvcHostCredsRef = winSvcHostCredsRef;
	}

	/**
	 * Returns credential reference for windows service host.
	 */
	public EMCredentialReference getWinSvcHostCredsRef() {
		return winSvcHostCredsRef;
	}

  
	public String getWinSecUser() {
          return winSecUser;
        }

        public void setWinSecUser(String secUser) {
          winSecUser = secUser;
        }

        /**
         * With no OS type, a ":" in the source Oracle home (a drive letter, as in C:\oh) means
         * Windows. Otherwise the OS type must contain "windows" in any case.
         */
        public boolean isNT(String osType) {
          if ((osType == null) || (osType.equals(""))) {
            String OH = getOracleHome();
            if (OH.indexOf(":") >= 0) {
              return true;
            }
          }
          if ((osType != null ) && (osType.toUpperCase().indexOf(OS_TYPE_NT.toUpperCase()) >= 0))
            return true;
          return false;
        }
        
        /**
         * True for a 12.1-or-later source on Windows with a non-blank Windows user other than NT
         * AUTHORITY\SYSTEM, compared ignoring case.
         */
        public boolean isWinSecHome() {
          if (isDB121orHigher() && isNT(null) && (getWinSecUser() != null) && (getWinSecUser().trim().length() > 0) && !(getWinSecUser().trim().equalsIgnoreCase("NT AUTHORITY\\SYSTEM")))
            return true;
          return false;
        }
  
  @Override
  public boolean isCDB() {
    return cDB;
  }
  /**
   * Each entry's file number and destination name go to the job. The destination names also feed
   * getTargetDirsToCreate and overrideDirLocations.
   */
  public void setDatafileDetails(List<DBFileDetails> df) {
    this.datafileDetails = df;
  }
  
  public List<DBFileDetails> getDatafileDetails() {
    return datafileDetails;
  }
  
  public void setTempfileDetails(List<DBFileDetails> tf) {
    this.tempfileDetails = tf;
  }
  
  public List<DBFileDetails> getTempfileDetails() {
    return tempfileDetails;
  }
  
  public void setLogFileDetails(List<DBFileDetails> lf) {
    this.logFileDetails = lf;
  }
  
  public List<DBFileDetails> getLogFileDetails() {
    return logFileDetails;
  }
  
  public void setControlFileDetails(List<DBFileDetails> cf) {
    this.controlFileDetails = cf;
  }
  
  public List<DBFileDetails> getControlFileDetails() {
    return controlFileDetails;
  }

  /**
   * Returns clones of the chosen DBFileDetails list, with each destination moved to
   * overrideDir/[pdb/]basename. The stored list is not changed, and an unknown type or empty list
   * gives an empty result. In a CDB, a file found in pdbFilenameMap gets its PDB subdirectory; for
   * example, /u02/d/ with users01.dbf in PDB1 gives /u02/d/PDB1/users01.dbf.
   */
  public List<DBFileDetails> overrideDirLocations(String overrideDir , String type) {
    Map<String,String> pdbMap = null;
    List<DBFileDetails> dbFileDetails = null;
    List<DBFileDetails> clonedList = new ArrayList<DBFileDetails>();
    if(isCDB()) {
      pdbMap = getPdbFilenameMap(); 
    }
    String fileSeparator = ((getTestDBOracleHome().indexOf("/") != -1)? "/" : "\\" );
    // Trailing separators are stripped so exactly one separator joins the directory and the rest.
    while(overrideDir.length() > 0 && overrideDir.lastIndexOf(fileSeparator)  == ((overrideDir).length()-1)) {
			overrideDir = overrideDir.substring(0, overrideDir.length()-1);
		}
    if("DATAFILES_LIST".equals(type)) {
      dbFileDetails = getDatafileDetails();
    } 
    else if("TEMPFILES_LIST".equals(type)) {
      dbFileDetails = getTempfileDetails();
    } 
    else if("LOGFILES_LIST".equals(type)) {
      dbFileDetails = getLogFileDetails();
    }
    else if("CONTROLFILES_LIST".equals(type)) {
      dbFileDetails = getControlFileDetails();
    }
    
    if(dbFileDetails != null && dbFileDetails.size() > 0) {
      for(DBFileDetails iterObj : dbFileDetails) {
        String destLoc = iterObj.getDestName();
        String filename = destLoc.substring(destLoc.lastIndexOf(fileSeparator)+1 , destLoc.length());
        StringBuilder newDestLocBuilder = new StringBuilder();
        String srcLoc = iterObj.getSourceName();
        String pdbName;
        newDestLocBuilder.append(overrideDir);
        newDestLocBuilder.append(fileSeparator);
        if(isCDB()) {
          pdbName = pdbMap.get(srcLoc);
          if(pdbName != null) {
            newDestLocBuilder.append(pdbName);
            newDestLocBuilder.append(fileSeparator);
          }
        }
        newDestLocBuilder.append(filename);
        DBFileDetails iterClone = (DBFileDetails)iterObj.clone();
        iterClone.setDestName(newDestLocBuilder.toString());
        clonedList.add(iterClone);
      }
    }
    return clonedList;
  }
  
  /**
   * Each entry pairs a tablespace source name with a disk group destination name for the non-CDB
   * ASM layout.
   */
  public void setTablespaceDetails(List<DBFileDetails> tblspc) {
    this.tablespaceDetails = tblspc;
  }
  
  public List<DBFileDetails> getTablespaceDetails() {
    return tablespaceDetails;
  }
  
  /**
   * Each entry's source name is a container and its destination name a disk group, as read by
   * getCustJobParamsInHashMap.
   */
  public void setContainerDetails(List<DBFileDetails> ctr) {
    this.containerDetails = ctr;
  }
  
  public List<DBFileDetails> getContainerDetails() {
    return containerDetails;
  }
  
  public void setAsmStorageStatus(String asmStatus) {
    this.asmStorageStatus = asmStatus;
  }
  
  public String getAsmStorageStatus() {
    return this.asmStorageStatus;
  }
  
  /**
   * getCustJobParamsInHashMap looks up every container from containerDetails here and walks the
   * result, so each such container needs a list.
   */
  public void setContainerTablespaceMap(Map<String,List<String>> map) {
    this.containerTablespaceMap = map;
  }
  
  public Map<String,List<String>> getContainerTablespaceMap() {
    return containerTablespaceMap;
  }
  
  public void setPdbFilenameMap(Map<String,String> map) {
    this.pdbFilenameMap = map;
  }
  
  public Map<String,String> getPdbFilenameMap() {
    return pdbFilenameMap;
  }
  
  public void setDiskGroupStateMap(Map<String,String> map) {
    this.diskGroupStateMap = map;
  }
  
  public Map<String,String> getDiskGroupStateMap() {
    return diskGroupStateMap;
  }
  
  public void setOriginalDfLoc(List<DBFileDetails> dfList) {
    this.originalDfLoc = dfList;
  }
  
  public List<DBFileDetails> getOriginalDfLoc() {
    return originalDfLoc;
  }
  
  public void setOriginalTfLoc(List<DBFileDetails> tfList) {
    this.originalTfLoc = tfList;
  }
  
  public List<DBFileDetails> getOriginalTfLoc() {
    return originalTfLoc;
  }
  
  public void setOriginalLFLoc(List<DBFileDetails> lfList) {
    this.originalLFLoc = lfList;
  }
  
  public List<DBFileDetails> getOriginalLFLoc() {
    return originalLFLoc;
  }
  public void setOriginalCFLoc(List<DBFileDetails> cfList) {
    this.originalCFLoc = cfList;
  }
  
  public List<DBFileDetails> getOriginalCFLoc() {
    return originalCFLoc;
  }
  public void setOriginalDGLoc(List<DBFileDetails> dgList) {
    this.originalDGLoc = dgList;
  }
  
  public List<DBFileDetails> getOriginalDGLoc() {
    return originalDGLoc;
  }

}
