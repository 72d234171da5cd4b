/*
 * Collects every setting of one database clone job, from source and destination hosts to RMAN,
 * listener, OMF/ASM, masking and TDE options, and hands them to the clone job code in this package
 * through getters. Callers fill it through grouped setters such as setSrcAttributes,
 * setDestAttributes and setJobAttributes, which skip null arguments, or through single-field
 * setters that overwrite directly. Some values are derived at assignment time: the unique source
 * and destination subdirectories are appended to backup and work locations, and the destination
 * global name is split into name and domain. Those subdirectory setters must therefore run first,
 * setUseRMANBackup must run before setUseExistingBackupSet, and setSameHostCloning must run before
 * setDestLocationForExistingBS. The init-parameter holder and the database-file holder are created
 * lazily and receive this object. setDatabaseFiles also asks the source host, over the repository
 * connection, which external files exist and keeps only those.
 */
package oracle.sysman.emo.util.dbclone;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.xml.TemplateAttributes;
import oracle.sysman.emo.util.dbclone.xml.TemplateManager;

import org.apache.log4j.Category;

/**
 * Mutable holder for every setting of one database clone job: source and destination hosts, homes
 * and credentials, backup-set locations, file lists, listener, OMF/ASM, RMAN and post-clone
 * masking options. Nothing is synchronized, so one instance belongs to one job setup at a time.
 */
public class DBCloneAttributes 
{
  /**
   * Shared logger for the "em.jobs.dbclone" category. getDatabaseFileAttr and
   * getTemplateAttributes log errors here, and setDatabaseFiles logs debug output;
   * getWalletLocation logs elsewhere.
   */
  private static final Category m_logger = Category.getInstance("em.jobs.dbclone");

  /**
   * Source settings default to "" rather than null, so getters return an empty string until
   * setSrcAttributes fills them.
   */
  protected String             m_srcHostName                      = ""; 
  /**
   * Null until set. setSrcAttributes skips null arguments, so it can never clear a credential
   * reference once one is stored.
   */
  protected EMCredentialReference  m_srcHostCredRef                   = null;
  protected EMCredentialReference  m_srcDBCredRef                   = null;
  protected String             m_srcPassWord                      = "";
  protected String             m_srcOracleHome                    = "";
  /**
   * Boxed flag defaulting to FALSE; setSrcAttributes ignores a null argument, but setIsSrcROOH
   * stores whatever it is given, null included.
   */
  protected Boolean	       m_isSrcROOH			  = Boolean.FALSE;
  protected String	       m_srcOracleBase 			  = "";
  protected String	       m_srcOracleBaseConfig	  	  = "";
  protected String	       m_srcOracleBaseHome 		  = "";
  
  protected String             m_srcDbName                        = ""; // EM: sid
  protected String             m_srcDatabaseName                  = ""; // DB_NAME parameter
  protected String             m_srcDbUniqueName                  = "";
  protected String             m_srcBsLocation                    = ""; // backup set location
  /**
   * Source version string read by every is...OrHigher check and by getInitParamsToRebounceSrcDB to
   * pick the 9i or 10g+ parameter set.
   */
  protected String             m_srcDbVersion                     = "";
  protected String             m_passwordFileUsage                = "";
  /**
   * Kept as a string exactly as given; _printCloneAttributes shows it only when RMAN duplicate is
   * on.
   */
  protected String             m_noOfAllocatedChannels            = "";
  protected String             m_srcDBTargetType                  = "";
  protected String             m_srcDBTargetName                  = "";
  /**
   * Both TNS address fields start as the string "0" and are stored and returned unchanged by their
   * setters and getters.
   */
  protected String             m_srcTNSAddr                       = "0";
  protected String             m_destTNSAddr                      = "0";
  protected String             isDG                               = "N";
  
  // destination database related attributes
  protected String             m_destHostName                     = "";
  protected EMCredentialReference  m_destHostCredRef                  = null;
  protected EMCredentialReference  m_winSvcHostCredRef                = null;
  protected String             m_destOracleHome                   = "";
  protected Boolean	       m_isDestROOH			  = Boolean.FALSE;
  protected String	       m_destOracleBase 			  = "";
  protected String	       m_destOracleBaseConfig	  	  = "";
  protected String	       m_destOracleBaseHome 		  = "";
  /**
   * Full destination global name as given. setDestGlobalName derives m_destDbName and
   * m_destDbDomain from it at assignment time.
   */
  protected String             m_globalName                       = ""; 
  protected String             m_destDbName                       = "";
  protected String             m_destSid                          = "";
  protected String             m_destBsLocation                   = "";
  protected String             m_overrideDfDir                    = "";
  protected String             m_overrideCfDir                    = "";
  protected String             m_overrideLfDir                    = "";
  /**
   * Stays null until a global name with a dot after its first character is set;
   * _printCloneAttributes then reports "name not set".
   */
  protected String             m_destDbDomain                     = null;
  /**
   * Null until setInitParametersAttr stores a name or getPfileName computes and caches a default.
   */
  protected String             m_pfileName                        = null;
  /**
   * Both standby control file names default to null; their getters turn null into "".
   */
  protected String             m_standbyCtlFile = null;
  protected String             m_destStandbyCtlFile = null;

  // job attributes
  protected String             m_jobName                          = "";
  protected String             m_jobDescription                   = "";
  protected ScheduleBean       m_scheduleBean                     = null;
  
  /**
   * Only references are kept; nothing here opens or closes these connections, so the caller owns
   * their lifetime.
   */
  private OracleConnection     m_repConn                          = null;  
  private OracleConnection     m_emConn                           = null;  
  
  /**
   * Shared init-parameter holder, built lazily with this object as argument by whichever
   * init-parameter method runs first.
   */
  protected InitParamAttributes    m_initParam                        = null;
  /**
   * Created only by setDatabaseFiles; getDatabaseFileAttr returns null and logs an error until
   * then.
   */
  protected DatabaseFileAttributes m_dbFileAttr                       = null;
  protected String[]           m_logfileSizes                     = null;
  /**
   * Always stored upper-cased by setClonePurpose; "NORMAL" is the value when no purpose is set.
   */
  protected String             m_clonePurpose                     = "NORMAL";  // default
  
  /**
   * Holds "Y" or "N". setColdCloneMode and setUseRMANBackup both write it.
   */
  private String               m_coldCloneFlag                    = "N";
  /**
   * Null until setArchDestProperties receives a non-empty directory; while null,
   * getInitParamsToRebounceSrcDB returns null.
   */
  private String               m_archDir                          = null;
  private boolean              m_autoArchiving                    = false;
  
  private String               m_srcDBPfile                       = null;
  /**
   * Becomes true only through setSameHostCloning with a non-null directory, and switches the
   * control file path getters to the destination DB path.
   */
  protected boolean          m_sameHost                         = false;      
  protected boolean            m_ftp                              = false;
  /**
   * Can be set directly, and is forced by setUseExistingBackupSet depending on the RMAN flag.
   */
  protected boolean          m_retainBackupSet                  = false;
  protected boolean          m_useExistingBackupSet             = false;
  protected TemplateAttributes m_tempAttr                         = null;
  
  /**
   * Appended to the source backup location, the RMAN working location and the same-host
   * destination backup location when those are assigned, so it has to be set before them.
   */
  private String               m_uniqueSrcSubDir                  = "";
  /**
   * Appended to the destination backup location when it is assigned, and read at call time by
   * getSubDirForSameHostExistingBS.
   */
  private String               m_uniqueDestSubDir                 = "";

  
  /**
   * No initializer, so both listener fields are null until their setters run.
   */
  protected String               m_listenerName; 
  protected String               m_listenerFile; 
  
  
  // network configuration files location
  protected String               m_netConfigFileLocation            = null;
  // oracle base
  protected String               m_oracleBase                       = null;
  // admin dump directories
  protected String[]             m_adminDumpDirs                    = null;   

  /**
   * Null until setRegisterDBName gets a non-empty name.
   */
  private String               m_registerDBName                   = null;
  
  // locale
  protected Locale               m_locale                           = null;

  // directory token
  private String               m_dirToken                         = null;
  
  //nfs mount
  private boolean              m_isNFSMounted                     = false;
  
  // compress backup files
  private boolean              m_compressBackupFiles              = false;
  
  //use file system
  private boolean              m_useFileSystem                    = true;
  
  //Use OMF
  private boolean              m_useOmf                           = false;
  
  //Convert to ASM
  private boolean              m_convertToAsm                     = false;
  private boolean              m_isCustomizedAsm                  = false;
  
  //OMF locations
  private String               m_databaseArea                     = ":::";
  /**
   * The OMF location fields start as the literal ":::" string and are returned unchanged until a
   * setter replaces them.
   */
  private String               m_recoveryArea                     = ":::";
  private String               m_recoveryAreaSize                 = ":::";
  private String               m_multiplexLocs                    = ":::";
  /**
   * Primitive flag with no initializer, so it is false until setUseOMFRecArea runs.
   */
  private boolean              m_useOMFRecArea;
  
  // for create spfile
  private String               m_spfileName                       = null;
  private String               m_logArchiveDest                   = null;

  //Oms perl directory
  private String               m_oms_perl_clone                   = "";
  private String               m_oms_perl_util                    = "";
  private String               m_oms_perl_dg                      = "";
  
  /**
   * setConfigureDatabase writes this flag and the nine password, port and ASM fields below
   * together in one call.
   */
  private boolean              m_configDB                         = false; 
  private String               m_sys_password                     = "";
  private String               m_sysman_password                  = "";
  private String               m_http_port                        = "";
  private String               m_asmOracleHome                    = "";
  private String               m_asmSID                           = "";
  private String               m_asmPort                          = "";
  private String               m_asmRole                          = "";
  private String               m_asmUsername                      = "";
  /**
   * Separate from m_sys_password; setConfigureDatabase fills each from its own argument.
   */
  private String               m_sysPassword                      = "";
  
  // rman duplicate
  protected boolean            m_useRMANBackup                    = false;
  /**
   * True only when setUseRMANBackup receives the exact string "Y" as its level-one flag.
   */
  private boolean              m_levelOneBackup                   = false;
  private String               m_workingLocation;
  private String               m_cfBackupPiece ;
  private String[]             m_dfBackupPieces;
  private String               m_logBackupPiece;
  /**
   * Null until setRMANBackup; getBackupPiece, getBackupPiecesArraySize and getBackupPiecesIDArray
   * all read its length.
   */
  private String[]             m_backupPieces;
  protected boolean            m_useRMANDuplicate                 = false;
  
  // whether the source DB has a recovery area set
  private boolean              m_srcRecoveryAreaSet               = false;

  
  // post clone data mask
  private boolean              m_runPostCloneMask                 = false;
  private String               m_maskScript                       = null;
  /**
   * Kept as a string, stored and returned exactly as given; "-1" is what callers see when no seed
   * is set.
   */
  private String               m_seedNumber                       = "-1";
  private String               m_dirObj                           = "";

  private String               m_stsName                          = "";
  private boolean              m_sTSMask                          = false;
  private boolean              m_spaTrial                         = false;
  private String               m_taskName                         = "";
  private boolean              m_captureFiles                     = false;

  //GI registration 
  private boolean              m_resisterGI                       = false;
  /**
   * GI home and type default to "" and are stored as given by their setters.
   */
  private String               m_GIHome                           = "";
  private String               m_GIHomeType                       = "";
  

  // customer script
  private String               m_customerScript                   = null;
  
  // Filter/Modify init.ora parameters
  private String[]                m_filteredParams;
  /**
   * Stored and returned as the same array references; nothing here copies them or relates them to
   * m_initParam.
   */
  private String[]                  m_modifiedParams;
  private String[]                  m_modifiedValues;

  // Listener parameters
  private String                   m_listenerOracleHome               = null;
  private String                   m_listenerSelection                = null;
  private String                   m_listenerPort                     = null;
  /**
   * Defaults to true, so a new listener is assumed until setIsNewListener says otherwise.
   */
  private boolean                  m_isNewListener                    = true;
  private String                    m_localListenerName = null;

  /**
   * Protocol defaults to "TCP" and is replaced verbatim by setListenerProtocol.
   */
  private String m_listenerProtocol = "TCP";
  /**
   * Filled automatically with the destination host name by setDestAttributes when that argument is
   * non-null.
   */
  private String m_listenerHost = null;

  /**
   * A later setDestAttributes call with a non-null host name replaces the value stored here.
   */
  public void setListenerHost(String listenerHost) {
    m_listenerHost = listenerHost;
  }


  public String getListenerHost() {
    return m_listenerHost;
  }


  public void setListenerProtocol(String protocol) {
    m_listenerProtocol = protocol;
  }


  public String getListenerProtocol() {
    return m_listenerProtocol;
  }


  /**
   * Only a reference to a handler built elsewhere; it stays null until setDBCloneNetConfigHandler
   * is called.
   */
  private DBCloneNetConfigHandler   m_netConfigHandler                 = null;
  
    /**
     * Whether the given oracle home is a secure Windows home.
     */
  private boolean m_winSecHome = false;

  /**
   * purpose must not be null. It is stored upper-cased with the default locale's rules.
   */
  public void setClonePurpose(String purpose)
  {
    m_clonePurpose = purpose.toUpperCase();
  }

  public String getClonePurpose()
  {
    return m_clonePurpose;
  }
  
  public void setIsDG(String dg)
  {
    this.isDG = dg;
  }
    
  /**
   * Always returns "N", whatever setIsDG stored.
   */
  public String getIsDG()
  {
    // always reported as "N", regardless of the value set
    return "N";
  }

  /**
   * Constant false, whatever standby control file names have been stored.
   */
  public boolean getIsBkupStandby()
  {
    return false;
  }
  
  /**
   * Null or empty input keeps the current value, which defaults to "". Addsubdir then gets an
   * empty subdir.
   */
  public void setUniqueSrcSubDir(String srcSubDir)
  {
    if (srcSubDir != null && !srcSubDir.equals(""))
    {
      m_uniqueSrcSubDir = srcSubDir;
    }
  }
  
  /**
   * Same rule as the source variant: null or empty keeps the current value. It must run before
   * setDestAttributes to affect the destination backup location.
   */
  public void setUniqueDestSubDir(String destSubDir)
  {
    if (destSubDir != null && !destSubDir.equals(""))
    {
      m_uniqueDestSubDir = destSubDir;
    }
  }  

  /**
   * Null arguments leave the current value, so the method can fill only some fields. Backup
   * location handling depends on the unique source subdirectory being set first.
   */
  public void setSrcAttributes(String hostName, String databaseName, String dbUniqueName, String sid, String oracleHome, EMCredentialReference hostCredRef, String bsLocation, EMCredentialReference dbCredRef, String dbVersion, String srcDBTargetName, String srcDBTargetType, Boolean isSrcROOH, String srcOracleBase, String srcOracleBaseConfig, String srcOracleBaseHome)
  {
    // Each argument is checked on its own, so a caller can update just a few fields by passing
    // null for the rest.
    if (hostName != null)
      setSrcHostName(hostName);
    if (databaseName != null)
      setSrcDatabaseName(databaseName);
    if (dbUniqueName != null)
      setSrcDbUniqueName(dbUniqueName);
    if (sid != null)
      setSrcDbName(sid);
    if (oracleHome != null)
      setSrcOracleHome(oracleHome);
    if (hostCredRef != null)
      setSrcHostCredRef(hostCredRef);
    // The location passes through setSrcBsLocation, which appends the unique source subdirectory
    // current at this moment.
    if (bsLocation != null)
      setSrcBsLocation(bsLocation);
    if (dbCredRef != null)
      setSrcDBCredRef(dbCredRef);
    // This version string decides every later version check, including which archive parameters
    // getInitParamsToRebounceSrcDB builds.
    if (dbVersion != null)
      m_srcDbVersion = dbVersion;
    if (srcDBTargetName != null)
      m_srcDBTargetName = srcDBTargetName;
    if (srcDBTargetType != null)
      m_srcDBTargetType = srcDBTargetType;
    // Only a non-null Boolean replaces the flag, so null leaves the FALSE default or an earlier
    // value.
    if (isSrcROOH != null)
	m_isSrcROOH = isSrcROOH;
    if (srcOracleBase != null)
	m_srcOracleBase = srcOracleBase;
    if (srcOracleBaseConfig != null)
	m_srcOracleBaseConfig = srcOracleBaseConfig;
    if (srcOracleBaseHome != null) 
	m_srcOracleBaseHome = srcOracleBaseHome;	
       
  }

  private void setSrcHostName(String hostName)
  {
    m_srcHostName = hostName;
  }

  private void setSrcHostCredRef(EMCredentialReference credRef)
  {
    m_srcHostCredRef = credRef;
  }

  /**
   * Public and unguarded, unlike the path through setSrcAttributes, so passing null here does
   * clear the reference.
   */
  public void setSrcDBCredRef(EMCredentialReference credRef)
  {
    m_srcDBCredRef = credRef;
  }

  /**
   * The unique source subdirectory is appended at assignment time. setUniqueSrcSubDir must
   * therefore be called before setSrcAttributes, or the location is stored without it.
   */
  private void setSrcBsLocation(String bsLocation)
  {
      m_srcBsLocation = bsLocation;
    m_srcBsLocation = DBCloneUtil.addSubdir(m_srcBsLocation, m_uniqueSrcSubDir);
  }
    
  private void setSrcDatabaseName(String dbName)
  {
    m_srcDatabaseName = dbName;
  }

  private void setSrcDbUniqueName(String dbUniqueName)
  {
    m_srcDbUniqueName = dbUniqueName;
  }

  private void setSrcDbName(String dbName)
  {
    m_srcDbName = dbName;
  }
  
  /**
   * Protected and called through setSrcAttributes, so a subclass override also takes effect when
   * the grouped setter runs.
   */
  protected void setSrcOracleHome(String oracleHome)
  {
    m_srcOracleHome = oracleHome;
  }

  /**
   * Stored as given, with no null or empty check.
   */
  public void setPasswordFileUsage(String passwordFileUsage)
  {
    m_passwordFileUsage = passwordFileUsage;
  }

  /**
   * The destination host name also becomes the listener host, which replaces any earlier
   * setListenerHost value.
   */
  public void setDestAttributes(String hostName, String globalName, String sid, String oracleHome, EMCredentialReference hostCredRef, EMCredentialReference winSvcHostCredRef, String bsLocation, Boolean isDestROOH, String destOracleBase, String destOracleBaseConfig, String destOracleBaseHome)
  {
    // The host name goes to two fields: the destination host and the listener host.
    if (hostName != null)
    {
      setDestHostName(hostName);
      setListenerHost(hostName);
    }
    // setDestGlobalName splits the name and updates m_destDbName and, when a dot is present,
    // m_destDbDomain.
    if (globalName != null)
      setDestGlobalName(globalName);
    if (sid != null)
      setDestSid(sid);
    if (oracleHome != null)
      setDestOracleHome(oracleHome);
    if (hostCredRef != null)
      setDestHostCredRef(hostCredRef);
    if (winSvcHostCredRef != null)
      setWinSvcHostCredRef(winSvcHostCredRef);
    // The unique destination subdirectory is appended now; a later setSameHostCloning replaces the
    // result.
    if (bsLocation != null)
      setDestBsLocation(bsLocation);
    if (isDestROOH != null)
      m_isDestROOH = isDestROOH;
    if (destOracleBase != null)
      m_destOracleBase = destOracleBase;
    if (destOracleBaseConfig != null)
      m_destOracleBaseConfig = destOracleBaseConfig;
    if (destOracleBaseHome != null)
      m_destOracleBaseHome = destOracleBaseHome;

  }

  /**
   * Null arguments are skipped, but empty strings are stored and overwrite earlier overrides.
   */
  public void setDestDirAttributes(String dfDir, String cfDir, String lfDir)
  {
    if (dfDir != null)
      setOverrideDfDir(dfDir);
    if (cfDir != null)
      setOverrideCfDir(cfDir);
    if (lfDir != null)
      setOverrideLfDir(lfDir);
  }

  private void setDestHostName(String hostName)
  {
    m_destHostName = hostName;
  }

  private void setDestHostCredRef(EMCredentialReference credRef)
  {
    m_destHostCredRef = credRef;
  }

  private void setWinSvcHostCredRef(EMCredentialReference credRef)
  {
    m_winSvcHostCredRef = credRef;
  }

    /**
     * Stored as given; the secure-home flag is not derived from the homes set elsewhere.
     */
    public void setWinSecHome(boolean secHome)
    {
        m_winSecHome = secHome;
    }

    public boolean isWinSecHome()
    {
        return m_winSecHome;
    }

    public EMCredentialReference getWinSvcHostCredRef()
    {
        return m_winSvcHostCredRef;
    }

  /**
   * The unique destination subdirectory is appended now. setUniqueDestSubDir has to run before
   * setDestAttributes to take effect.
   */
  private void setDestBsLocation(String bsLocation)
  {
      m_destBsLocation = bsLocation;
    m_destBsLocation = DBCloneUtil.addSubdir(m_destBsLocation, m_uniqueDestSubDir);
  }

  /**
   * Splits at the first dot. For "orcl.example.com" the name is "orcl" and the domain is
   * "example.com". A leading dot (index 0) or no dot makes the whole string the name and leaves
   * the domain as it was, null by default.
   */
  private void setDestGlobalName(String globalName)
  {
    m_globalName = globalName;
    // indexOf returns -1 when there is no dot, which sends the whole string to the else branch.
    int datIndex = m_globalName.indexOf('.');
    if (datIndex > 0)      // db_name.db_domain
    {
      m_destDbName = m_globalName.substring(0, datIndex);
      // Everything after the first dot becomes the domain, so "a.b.c" gives name "a" and domain
      // "b.c", and "orcl." gives the empty domain "".
      m_destDbDomain = m_globalName.substring(datIndex+1);
    }
    else                   // db_name
    {
      m_destDbName = m_globalName;
    }
  }

  private void setDestSid(String sid)
  {
    m_destSid = sid;
  }

  /**
   * Protected and overridable; getDBPath reads the value back through getDestOracleHome when the
   * home is not read-only.
   */
  protected void setDestOracleHome(String oracleHome)
  {
    m_destOracleHome = oracleHome;
  }
  
  private void setOverrideDfDir(String dir)
  {
    m_overrideDfDir = dir;
  }

  private void setOverrideCfDir(String dir)
  {
    m_overrideCfDir = dir;
  }

  private void setOverrideLfDir(String dir)
  {
    m_overrideLfDir = dir;
  }


  /**
   * Null arguments are skipped, so job name and description stay "" and the schedule stays null
   * unless supplied.
   */
  public void setJobAttributes(String jobName, String description, ScheduleBean scheduleBean)
  {
    if (jobName != null)
      setJobName(jobName);
    if (description != null)
      setJobDescription(description);
    if (scheduleBean != null)
      setScheduleBean(scheduleBean);
  }

  private void setJobName(String jobName)
  {
    m_jobName = jobName;
  }

  private void setJobDescription(String description)
  {
    m_jobDescription = description;
  }

  private void setScheduleBean(ScheduleBean scheduleBean)
  {
    m_scheduleBean = scheduleBean;
  }

  /**
   * Stored even when null. setDatabaseFiles and getWalletLocation read this connection for their
   * remote host lookups.
   */
  public void setRepConnection(OracleConnection repConn)
  {
    m_repConn = repConn;
  }

  /**
   * A null connection is ignored and the earlier connection is kept, unlike setRepConnection.
   */
  public void setEMConnection(OracleConnection emConn)
  {
    if (emConn != null)
      m_emConn = emConn;
  }

  /**
   * For same-host cloning, the destination backup location is derived from the source unique
   * subdirectory, not the destination one. This also overrides any location set by
   * setDestAttributes.
   */
  public void setSameHostCloning(String tempBackupDir)
  {
    if (tempBackupDir != null)
    {
      // The same-host flag is raised only when a directory is supplied; a null call changes
      // nothing.
      m_sameHost = true;
      m_destBsLocation = tempBackupDir;
      m_destBsLocation = DBCloneUtil.addSubdir(m_destBsLocation, m_uniqueSrcSubDir);
    }
  }

  /**
   * Stored as given; isFtpForFileTransfer returns it unchanged.
   */
  public void setFtpForFileTransfer(boolean ftp)
  {
    m_ftp = ftp;
  }

  /**
   * setUseExistingBackupSet overwrites this flag, so a later call there wins over this setter.
   */
  public void setRetainBackupSet(boolean retain)
  {
    m_retainBackupSet = retain;
  }
  
  /**
   * Sets the source backup location verbatim, with no unique subdirectory appended. Whether the
   * set is kept depends on m_useRMANBackup, so setUseRMANBackup must be called first. The set is
   * kept for a non-RMAN clone and not kept for an RMAN clone.
   */
  public void setUseExistingBackupSet(String existingBackupDir)
  {
    if (existingBackupDir != null)
    {
      m_useExistingBackupSet = true;
            if (m_useRMANBackup)
              m_retainBackupSet = false;
      else            
              m_retainBackupSet = true;
      m_srcBsLocation = existingBackupDir;
    }
  }

  /**
   * Only applies to same-host cloning. Call it after setSameHostCloning, or it does nothing.
   */
  public void setDestLocationForExistingBS(String tempBackupDir)
  {
    if (! m_sameHost)
      return;
      
    // Replaces the location verbatim, with no subdirectory appended, unlike setSameHostCloning.
    if (tempBackupDir != null)
      m_destBsLocation = tempBackupDir;
    }
  
    /**
     * Writes "Y" or "N" for getColdCloneFlag; a later setUseRMANBackup replaces it.
     */
    public void setColdCloneMode(boolean cold)
    {
        if (cold)
           m_coldCloneFlag = "Y";
        else
           m_coldCloneFlag = "N";
    }

    public String getArchDir()
    {
        return m_archDir;
    }

    public boolean isAutoArchiving()
    {
        return m_autoArchiving;
    }

    /**
     * Empty or null archDir leaves both the directory and the auto-archiving flag unchanged.
     */
    public void setArchDestProperties(String archDir, boolean autoArchiving)
    {
        if (archDir != null && !archDir.equals(""))
        {
            m_archDir = archDir;
            m_autoArchiving = autoArchiving;
        }
    }

    /**
     * Null or empty input keeps the current pfile, which is null by default.
     */
    public void setSrcDBPfile(String pfile)
    {
        if (pfile != null && !pfile.equals(""))
            m_srcDBPfile = pfile;
    }

    
    /**
     * Same rule: null or empty keeps the previous location.
     */
    public void setNetConfigFileLocation(String location)
    {
        if (location != null && !location.equals(""))
            m_netConfigFileLocation = location;
    }
    
    /**
     * Stored by reference; getAdminPfileLocation later reads its fourth entry.
     */
    public void setAdminDumpDirs(String[] locations)
    {
        m_adminDumpDirs = locations;
    }

    public String[] getAdminDumpDirs()
    {
        return m_adminDumpDirs;
    }

    /**
     * Index 3 of the admin dump directories is used as the pfile location. The array must have at
     * least four entries, or this throws.
     */
    public String getAdminPfileLocation()
    {
        return m_adminDumpDirs[3];
    }

    public void setDirToken(String dirToken)
    {
        m_dirToken = dirToken;
    }

    public String getDirToken()
    {
        return m_dirToken;
    }

    /**
     * Null or empty keeps the previous name, null by default.
     */
    public void setRegisterDBName(String registerDBName)
    {
        if (registerDBName != null && !registerDBName.equals(""))
            m_registerDBName = registerDBName;
    }

    public String getSrcHostName()
    {
        return m_srcHostName;
    }
    
    public EMCredentialReference getSrcHostCredRef()
    {
        return m_srcHostCredRef;
    }

    public EMCredentialReference getSrcDBCredRef()
    {
        return m_srcDBCredRef;
    }

    public String getSrcOracleHome()
    {
        return m_srcOracleHome;
    }

    public String getSrcOracleBaseConfig()
    {
	return m_srcOracleBaseConfig;
    }

    public String getSrcDatabaseName()
    {
        return m_srcDatabaseName;
    }

    public String getSrcDbUniqueName()
    {
        return m_srcDbUniqueName;
    }

    public String getSrcDbName()
    {
        return m_srcDbName;
    }
    
    /**
     * Has the unique subdirectory appended when set through setSrcAttributes, but is verbatim when
     * set through setUseExistingBackupSet.
     */
    public String getSrcBsLocation()
    {
        return m_srcBsLocation;
    }

    public String getSrcDbVersion()
    {
        return m_srcDbVersion;
    }

    public String getPasswordFileUsage()
    {
        return m_passwordFileUsage;
    }

    public String getDestHostName()
    {
        return m_destHostName;
    }

    public EMCredentialReference getDestHostCredRef()
    {
        return m_destHostCredRef;
    }

    public String getDestOracleHome()
    {
        return m_destOracleHome;
    }

    public String getDestGlobalName()
    {
        return m_globalName;
    }

    /**
     * Returns the full global name (name.domain), the same as getDestGlobalName.
     */
    protected String getDestDBUniqueName()
    {
        return m_globalName;
    }


    /**
     * The part of the global name before its first dot, or the whole name when no dot follows the
     * first character.
     */
    public String getDestDbName()
    {
        return m_destDbName;
    }

    public String getDestSid()
    {
        return m_destSid;
    }

    /**
     * Null unless the global name carried a domain.
     */
    String getDestDbDomain()
    {
        return m_destDbDomain;
    }

    /**
     * Returns whichever of setDestAttributes, setSameHostCloning or setDestLocationForExistingBS
     * wrote the field last.
     */
    String getDestBsLocation()
    {
        return m_destBsLocation;
    }
    
    /**
     * The three override directory getters return "" when no override was set.
     */
    String getDfDir()
    {
        return m_overrideDfDir;
    }
    
    String getCfDir()
    {
        return m_overrideCfDir;
    }
    
    String getLfDir()
    {
        return m_overrideLfDir;
    }

    protected String getJobName()
    {
        return m_jobName;
    }

    String getJobDescription()
    {
        return m_jobDescription;
    }

    ScheduleBean getScheduleBean()
    {
        return m_scheduleBean;
    }

    public OracleConnection getRepConnection()
    {
        return m_repConn;
    }

    /**
     * Package-private, and null until setEMConnection gets a non-null connection.
     */
    OracleConnection getEMConnection()
    {
        return m_emConn;
    }

    public boolean getSameHostCloning()
    {
        return m_sameHost;
    }

    public boolean isFtpForFileTransfer()
    {
        return m_ftp;
    }

    boolean getRetainBackupSet()
    {
        return m_retainBackupSet;
    }

    boolean getUseExistingBackupSet()
    {
        return m_useExistingBackupSet;
    }

    /**
     * Reads the destination subdirectory at call time, so its result follows later
     * setUniqueDestSubDir calls.
     */
    String getSubDirForSameHostExistingBS(String dir)
    {
        return DBCloneUtil.addSubdir(dir, m_uniqueDestSubDir);
    }
    
    String getColdCloneFlag()
    {
        return m_coldCloneFlag;
    }

    /**
     * Returns null unless an archive directory was set. Sources older than 10.0 also get
     * log_archive_start. For 10g and higher only log_archive_dest is changed. The directory is
     * wrapped in single quotes for use as an init parameter value.
     */
    protected InitParamAttributes getInitParamsToRebounceSrcDB()
    {
        InitParamAttributes initParam = null;

        // An empty directory counts as unset, so nothing is built for it.
        if (m_archDir != null && !m_archDir.equals(""))
        {
            // A version comparing below 10.0.0.0.0 is treated as 9i.
            if (TemplateManager.compareVersion(m_srcDbVersion, "10.0.0.0.0") < 0)  // 9i
            {
                // For archive directory /arch with auto-archiving on, this builds
                // log_archive_dest='/arch' and log_archive_start=true.
                String[] paramNames = new String[2];
                String[] paramValues = new String[2];
            paramNames[0] = "log_archive_dest";  //archive dest
                paramNames[1] = "log_archive_start";  // auto archiving
                paramValues[0] = "'" + m_archDir + "'"; 
                if (m_autoArchiving)
                    paramValues[1] = "true";
                else
                    paramValues[1] = "false";
                
            // A fresh holder built without this object, separate from m_initParam, so these
            // rebounce changes do not join the job's init parameter changes.
            initParam = new InitParamAttributes();
            initParam.modifyInitParameters(paramNames, paramValues);
            }
            else   // 10g and higher
            {
                 // For 10g and higher the auto-archiving flag plays no part; only the archive
                 // destination is changed.
                 String[] paramNames = new String[1];
                 String[] paramValues = new String[1];
                paramNames[0] = "log_archive_dest";
            paramValues[0] = "'" + m_archDir + "'";
            initParam = new InitParamAttributes();
            initParam.modifyInitParameters(paramNames, paramValues);
        }
        }
        
        return initParam;
    }
  
    public String getSourceDBPfile()
    {
        return m_srcDBPfile;  
    }


    
    public String getNetConfigFileLocation()
    {
        return m_netConfigFileLocation;  
    }

    protected String getRegisterDBName()
    {
        return m_registerDBName;
    }

    protected String getSourceTargetType()
    {
        return m_srcDBTargetType;
    }
    
    protected String getSourceTargetName()
    {
        return m_srcDBTargetName;
    }

    
    /**
     * The init parameter holder is created lazily and shared by every init-parameter setter, so
     * the filters and modifications from all of them add up on one object.
     */
    public void setInitParametersAttr(String[] filterParams, 
                                      String[] modifyParamNames, 
                                      String[] modifyParamValues, 
                                      String   pfileName)
    {
        if (m_initParam == null)
           m_initParam = new InitParamAttributes(this);

        // Filtering is applied first and the modifications after it, both on the shared holder.
        m_initParam.filterInitParameters(filterParams);
        m_initParam.modifyInitParameters(modifyParamNames, modifyParamValues);

        // Stored even when null; a null name lets getPfileName build the default from the
        // destination SID later.
        m_pfileName = pfileName;
    }

    /**
     * Adds to the same lazily created holder, so filters from earlier calls are kept.
     */
    public void filterMoreInitParameters(String[] paramNames)
    {
         if (m_initParam == null)
                 m_initParam = new InitParamAttributes(this);
         m_initParam.filterMoreInitParameters(paramNames);
    }

    /**
     * Adds modifications to the shared holder instead of replacing earlier ones.
     */
    public void modifyMoreInitParameters(String[] paramNames, String[] paramValues)
    {
         if (m_initParam == null)
                 m_initParam = new InitParamAttributes(this);
         m_initParam.modifyMoreInitParameters(paramNames, paramValues);

    }


        /**
         * Stored as given; getStandbyCtlFileName turns null into "".
         */
        public void setStandbyCtlFileName(String standbyCtlFileName) {
                this.m_standbyCtlFile = standbyCtlFileName;
        }


        public void setDestStandbyCtlFileName(String destStandbyCtlFileName) {
                this.m_destStandbyCtlFile = destStandbyCtlFileName;
        }

        
        /**
         * Never returns null: an empty holder is created and kept when none exists yet.
         */
        protected InitParamAttributes getInitParametersAttr()
    {
        if (m_initParam == null)
           m_initParam = new InitParamAttributes(this);

        return m_initParam;
    }
    
     /**
      * Built on every call from the source SID, for example "initorcl.ora" for SID "orcl".
      */
     public String getSrcPfileName()
    {
        return "init" + getSrcDbName() + ".ora";
    }

    /**
     * Defaults lazily to "init<destSid>.ora" and stores it. If the SID changes after the first
     * call, the cached name does not follow.
     */
    public String getPfileName()
    {
        if (m_pfileName == null)
            m_pfileName = "init" + getDestSid() + ".ora";
        return m_pfileName;
    }
    
    
    /**
     * Null becomes "", so callers can concatenate the name without a null check.
     */
    public String getStandbyCtlFileName()
    {
        if (m_standbyCtlFile == null)
                return "";
        return m_standbyCtlFile;
    }

    public String getDestStandbyCtlFileName()
    {
        if (m_destStandbyCtlFile == null)
                return "";
        return m_destStandbyCtlFile;
    }

    public String getSrcTNSAddr()
    {
        return m_srcTNSAddr;
    }

    public void setSrcTNSAddr(String val)
    {
        m_srcTNSAddr = val;
    }

    public String getDestTNSAddr()
    {
        return m_destTNSAddr;
    }

    /**
     * Same value as getDestTNSAddr; there is no separate field for the DG case.
     */
    public String getDestTNSAddrForDG()
    {
        return getDestTNSAddr();
    }

    public void setDestTNSAddr(String val)
    {
        m_destTNSAddr = val;
    }

    public String getListenerName()
    {
        return m_listenerName ;
    }

    public void setListenerName(String val)
    {
        m_listenerName = val;
    }


    public String getListenerFile()
    {
        return m_listenerFile;
    }
    
    public void setListenerFile(String val)
    {
        m_listenerFile = val;
    }



    /**
     * Creates the file holder on the first call and reuses it afterwards, so each call overwrites
     * the lists set before.
     */
    public void setDatabaseFiles(DatabaseFileItem[]    datafiles,
                                 DatabaseFileItem[]    controlFiles,
                                 DatabaseFileItem[]    logFiles,
                                 DatabaseFileItem[]    tempFiles,
                                 TempFileAttributes[]  tempAttrs,
                                 String[]              logfileSizes,
                                 DirObjAttributes []   dirObjAttrs,
                                 DirObjAttributes []   externalFileAttrs,
                                 DirObjAttributes []   archivedLogLocAttrs
                                 )
    {
        if (m_dbFileAttr == null)
            m_dbFileAttr = new DatabaseFileAttributes(this);
        
        // Datafiles and control files go into the holder exactly as passed.
        m_dbFileAttr.setDatafiles(datafiles);
        m_dbFileAttr.setControlfiles(controlFiles);
        // Log files go through the overridable hook before they are stored. Subclasses can change
        // them, and the base class passes them through unchanged.
        m_dbFileAttr.setLogfiles(postProcessLogfiles(logFiles));  // post process logfiles
        
        m_dbFileAttr.setTempfiles(tempFiles);
        m_dbFileAttr.setTempfileAttributes(tempAttrs);
        // Log file sizes are kept on this object, not on the file holder; getLogfileSizes converts
        // them to one string.
        m_logfileSizes = logfileSizes;
        m_dbFileAttr.setDirObjAttributes(dirObjAttrs);
        // Null external attributes skip the existence check and the remote call entirely; the
        // holder keeps its earlier external file attributes.
        if(externalFileAttrs!=null){
            m_dbFileAttr.setExternalFileAttributes(externalFileAttrs);
            
            //Now we have to pick only the files which are there in source database.
            String[] externalFileNames = m_dbFileAttr.getOldExternalFileNamesArray();
            // The local list is replaced by the remote result; the empty placeholders below are
            // overwritten before they are read.
            ArrayList params = new ArrayList();
            String exitVal = "";    // exit value
            String severity = "";         // severity
            String retVal="";
            // With no old external file names there is no remote call, and the unfiltered
            // attributes set just above stay in place.
            if (externalFileNames.length>0){
                // A copy is filtered so that the caller's array keeps its original contents and
                // order.
                List<DirObjAttributes> finalExternalFileAttrList = new ArrayList<DirObjAttributes>(Arrays.asList(externalFileAttrs));
                // Runs a remote file existence check on the source host with the repository
                // connection, the source host credentials and the job locale.
                params = DBVerifyRemoteOp.filesExist(getRepConnection(),getSrcHostName() , "host", getSrcHostCredRef(), externalFileNames, getLocale());
                exitVal = (String)params.get(0);  // exit value
                severity = (String)params.get(1);  // severity
                // An empty error message means the remote call succeeded and the per-file answers
                // can be trusted for filtering.
                String errMsg = (String)params.get(2);  // ErrorMsg

                // When the remote check itself fails, no file is dropped: the full list is kept
                // and only the error is logged.
                if ((errMsg.length() != 0))
                  {
                    // The error is logged only at debug level; nothing is thrown and the job
                    // continues.
                    if (m_logger.isDebugEnabled())
                      {
                        m_logger
                            .debug(" DBCloneBeanValidator.setDatabaseFiles(): DBVerifyRemoteOp filesExist Error: "
                                   + errMsg);
                        m_logger
                            .debug(" DBCloneBeanValidator.setDatabaseFiles(): Since there is the above error, external files are not being copied.");
                      }
                  }
                else
                {
                    // Entries 0 to 2 of the result are exit value, severity and error message.
                    // Entry i (i >= 3) answers for externalFileNames[i - 3], so the name array and
                    // the attribute array must stay in the same order. With 2 external files, the
                    // result has 5 entries, and entry 4 reports on file 1.
                    for (int i = 3; i < params.size();i++){
                       // Every per-file answer other than the exact string "OK" drops that file
                       // from the copy.
                       retVal= (String)params.get(i);
                       if(!retVal.equals("OK")){
                           if (m_logger.isDebugEnabled())
                               m_logger.debug("DBCloneBeanValidator._allFilesExist(): " + externalFileNames[i - 3] + " does not exist ");
                            // List.remove(Object) drops the first element equal to this attribute.
                            // It is removed from the copy, so the indices into externalFileAttrs
                            // stay valid while looping.
                            finalExternalFileAttrList.remove(externalFileAttrs[i-3]);
                       }
                    }
                }
                // The filtered list replaces the unfiltered attributes set just above, so only
                // files that exist on the source host remain.
                externalFileAttrs = finalExternalFileAttrList.toArray(new DirObjAttributes[0]);
                m_dbFileAttr.setExternalFileAttributes(externalFileAttrs);
             
            
            }
            
        }
        // Archived log locations are set on every call, whatever happened to the external files.
        m_dbFileAttr.setArchivedLogLocationAttributes(archivedLogLocAttrs);
    }

    
    // can be overridden by subclasses
    protected DatabaseFileItem[] postProcessLogfiles(DatabaseFileItem[] files)
    {
        return files;
    }
    
    /**
     * Logs and returns null when setDatabaseFiles has not run, so callers must handle null.
     */
    public DatabaseFileAttributes getDatabaseFileAttr()
    {
        if (m_dbFileAttr == null)
        {
            m_logger.error("DBCloneAttributes.getDatabaseFileAttr(): Database file attributes not set!");
            return null;
        }
        else
            return m_dbFileAttr;
    }

    /**
     * With no log file sizes set, the array passed to the converter is null.
     */
    public String getLogfileSizes()
    {
        return DBCloneUtil.convertStringArrayToString(m_logfileSizes);
    }

    

    /**
     * Stored as given; a null leaves getTemplateAttributes logging an error and returning null.
     */
    public void setTemplateAttributes(TemplateAttributes tempAttr)
    {
        m_tempAttr = tempAttr;
    }
    
    public TemplateAttributes getTemplateAttributes()
    {
        if (m_tempAttr == null)
        {
            m_logger.error("DBCloneAttributes.getTemplateAttributes(): Template attributes not set!");
            return null;
        }
        else
            return m_tempAttr;
    }


    
    /**
     * Used for the remote file check in setDatabaseFiles; null until set.
     */
    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }
    
    public Locale getLocale()
    {
        return m_locale;
    }


    public void setNFSMount(boolean mounted)
    {
        m_isNFSMounted = mounted;
    }

    /**
     * Package-private flag, false by default.
     */
    boolean getNFSMount()
    {
        return m_isNFSMounted;
    }

    
    //compress files
    public void setCompressBackupFiles(boolean flag){
        m_compressBackupFiles = flag;
    }
    
    /**
     * The flags are handed on as "Y" or "N" strings rather than booleans.
     */
    public String getCompressBackupFilesFlag(){
        if(m_compressBackupFiles)
            return "Y";
        else
            return "N";
    }
    
    //use file system 
    
    public void setUseFileSystem(boolean flag){
        m_useFileSystem = flag;
    }
    
    /**
     * m_useFileSystem defaults to true, so this returns "Y" until it is switched off.
     */
    String getUseFileSystem(){
        if(m_useFileSystem)
            return "Y";
        else
            return "N";
    }
    
    public void setUseOmf(boolean flag){
        m_useOmf = flag;
    }
    
    public String getUseOmf(){
        if(m_useOmf) return "Y";
        else return "N";
    }
    
    /**
     * The same flag decides getUseAsm and gates isCustomizedAsm.
     */
    public void setUseAsm(boolean flag){
        m_convertToAsm = flag;
    }
    
    public String getUseAsm(){
        if(m_convertToAsm)
            return "Y";
        else
            return "N";
    }
    
    public void setCustomizedAsm(boolean flag){
        m_isCustomizedAsm = flag;
    }
    
    /**
     * Customized ASM counts only while conversion to ASM is also on.
     */
    public String isCustomizedAsm(){
        if(m_convertToAsm && m_isCustomizedAsm)
            return "Y";
        else
            return "N";
    }
    
    /**
     * Stored as given, replacing the ":::" default.
     */
    public void setDatabaseArea(String loc){
        m_databaseArea = loc;
    }
    
    String getDatabaseArea(){
        return m_databaseArea;
    }
  
    public boolean getUseOMFRecArea() {
      return m_useOMFRecArea;
    }

    /**
     * Stored independently of the recovery area string.
     */
    public void setUseOMFRecArea(boolean val) {
      m_useOMFRecArea = val;
    }

    public void setRecoveryArea(String loc){
        m_recoveryArea = loc;
    }
  
    public String getRecoveryArea(){
        return m_recoveryArea;
    }
    
    public void setRecoveryAreaSize(String loc){
        m_recoveryAreaSize = loc;
    }
    
    public String getRecoveryAreaSize(){
        return m_recoveryAreaSize;
    }
    
    public void setMultiplexLocs(String loc){
        m_multiplexLocs = loc;
    }
    
    String getMultiplexLocs(){
        return m_multiplexLocs;
    }
    
    //Update the Perl Location
    public void setOmsPerlPath(String loc) {
        // Sets the directory every perl path getter builds on.
        m_oms_perl_clone = loc;
    }
    
    public String getOmsPerlPath() {
        return m_oms_perl_clone;
    }
    
    /**
     * Each path is the OMS perl directory plus a fixed script name joined with the OMS host's file
     * separator. An empty directory yields a path that starts at the separator.
     */
    public String getOmsPerlClonePath() {
        return m_oms_perl_clone + System.getProperty("file.separator")+"db_clone_10_2.pl";
    }

    /**
     * Built from the same directory as getOmsPerlClonePath, differing only in the script name.
     */
    public String getOmsPerlUtilPath() {
        return m_oms_perl_clone + System.getProperty("file.separator")+"clone_util_10_2.pl";
    }
    
    String getOmsPerlDGPath()
    {
        // Nests db and dg subdirectories with the OMS JVM's separator, so on a Unix OMS with
        // directory /opt/perl the result is /opt/perl/db/dg/dgcreate_o.pl.
        return m_oms_perl_clone + System.getProperty("file.separator")+ "db"+System.getProperty("file.separator")
                                  +"dg"+System.getProperty("file.separator")+"dgcreate_o.pl";
    }
    
    /**
     * All these checks compare the source database version. They use TemplateManager's comparison
     * with five-part versions, except is12OrHigher and is18OrHigher, which use VersionUtil with
     * two-part versions.
     */
    boolean is10gOrHigher()
    {
        if (TemplateManager.compareVersion(m_srcDbVersion, "10.0.0.0.0") >= 0)  // 10g
           return true;
        else
           return false;
    }
    
    public boolean is121OrHigher()
    {
        if (TemplateManager.compareVersion(m_srcDbVersion, "12.1.0.0.0") >= 0)
           return true;
        else
           return false;
    }
    public boolean is11gOrHigher()
    {
        if (TemplateManager.compareVersion(m_srcDbVersion, "11.0.0.0.0") >= 0)
           return true;
        else
           return false;
    }

    public boolean is112OrHigher()
    {
        if (TemplateManager.compareVersion(m_srcDbVersion, "11.2.0.0.0") >= 0)
           return true;
        else
           return false;
    }

    public boolean is102OrHigher()
    {
        if (TemplateManager.compareVersion(m_srcDbVersion, "10.2.0.0.0") >= 0)
           return true;
        else
           return false;
    }
    
    
    public boolean is12OrHigher() {
      return VersionUtil.compareVersion(m_srcDbVersion, "12.0") >= 0;
    }

    public boolean is18OrHigher() {
      return VersionUtil.compareVersion(m_srcDbVersion, "18.0") >= 0;
    }
    
    
    /**
     * Same-host clones put the backup control file under the destination DB path plus the unique
     * destination subdirectory. Otherwise it goes under the destination backup location.
     */
    String getDestinationBackupControlName(String filename)
    {
        if (m_sameHost)
            return DBCloneUtil.addSubdir(getSubDirForSameHostExistingBS(getDBPath()), filename);
        else 
            return DBCloneUtil.addSubdir(getDestBsLocation(), filename);
    }

    /**
     * Equivalent to getDestinationBackupControlName("RESTORED_CONTROL_FILE"), with the same
     * same-host choice of base directory.
     */
    protected String getRestoredControlFileName()
    {
        if (m_sameHost)
            return DBCloneUtil.addSubdir(getSubDirForSameHostExistingBS(getDBPath()), "RESTORED_CONTROL_FILE");
        else
            return DBCloneUtil.addSubdir(getDestBsLocation(), "RESTORED_CONTROL_FILE");
    }
    
    
  /**
   * Overwrites all ten fields on each call, nulls included; setAsmSID can later change only the
   * ASM SID.
   */
  public void setConfigureDatabase(boolean flag, String syspassword, String sysmanpassword,
        String httpport, String asmOracleHome, String asmSID, String asmPort, String asmRole,
        String asmUsername, String sysPassword)
  {
      m_configDB = flag;
      m_sys_password = syspassword;
      m_sysman_password = sysmanpassword;
      m_http_port = httpport;
      m_asmOracleHome = asmOracleHome;
      m_asmSID = asmSID;
      m_asmPort = asmPort;
      m_asmRole = asmRole;
      m_asmUsername = asmUsername;
      m_sysPassword = sysPassword;
  }
  
    
  boolean getConfigDb()
  {
      return m_configDB;
  }
  
  String getSyspassword()
  {
      return m_sys_password;
  }
  
  String getsysmanpassword()
  {
      return m_sysman_password;
  }
  
   String getHttpport()
  {
      return m_http_port;
  }

   String getAsmOracleHome()
  {
      return m_asmOracleHome;
  }
   
    String getAsmSID()
  {
       return m_asmSID;
  }
    
    String getAsmPort()
  {
      return m_asmPort;
  }
    
    String getAsmRole()
  {
      return m_asmRole;
  }
    
    String getAsmUsername()
  {
      return m_asmUsername;
  }
    
    String getSysPassword()
  {
      return m_sysPassword;
  }

    public void setSpfileName(String spfile)
    {
        m_spfileName = spfile;
    }
    /**
     * Null becomes "", so no spfile name reads as an empty string.
     */
    String getSpfileName()
    {
        if (m_spfileName == null)
            return "";
        else
            return m_spfileName;
    }

    public void setLogArchiveDest(String dest)
    {
        m_logArchiveDest = dest;
    }

    String getLogArchiveDest()
    {
        return m_logArchiveDest;
    }

    /**
     * Overwrites only the ASM SID, leaving the other fields from setConfigureDatabase in place.
     */
    public void setAsmSID(String asmSID)
    {
        m_asmSID = asmSID;
        
    }

    /**
     * This overwrites the cold-clone flag set by setColdCloneMode. Backup in archiving mode means
     * "N", otherwise "Y", so whichever of the two is called last wins. Only the exact string "Y"
     * turns on a level-one backup.
     */
    public void setUseRMANBackup(boolean flag, boolean backupArchivingMode, String levelOneFlag)
    {
    	m_useRMANBackup = flag;
    	if(backupArchivingMode)
    		m_coldCloneFlag = "N";
    	else
    		m_coldCloneFlag = "Y";
    	// A null flag or any other string, including lower-case "y", turns the level-one backup
    	// off.
    	if(levelOneFlag!=null && levelOneFlag.equals("Y"))
    		m_levelOneBackup = true;
    	else
    		m_levelOneBackup = false;
    }

    boolean getUseRMANBackup()
    {
        return m_useRMANBackup;
    }
    boolean getLevelOneBackup()
    {
    	return m_levelOneBackup;
    }
    
    /**
     * The working location gets the source unique subdirectory, so set that subdirectory first.
     */
    public void setRMANBackup(String workLoc, String cfBackup, String[] dfBackup, String logBackup, String[] backupPieces)
    {
    	m_workingLocation       = workLoc;
    	m_workingLocation 	= DBCloneUtil.addSubdir(m_workingLocation, m_uniqueSrcSubDir);
    	
        m_cfBackupPiece         = cfBackup;
        m_dfBackupPieces        = dfBackup;
        m_logBackupPiece        = logBackup;
        // All backup piece arrays are stored by reference; later changes by the caller show
        // through the getters.
        m_backupPieces = backupPieces;
    }

    String getRMANWorkLoc()
    {
        return m_workingLocation;
    }

    String getCfBackupPiece()
    {
        return m_cfBackupPiece;
    }

    String [] getDfBackupPiece()
    {
        return m_dfBackupPieces;
    }

    String getLogBackupPiece()
    {
        return m_logBackupPiece;
    }

    public void setUseRMANDuplicate(boolean flag)
    {
        m_useRMANDuplicate = flag;        
    }
    
    public boolean getUseRMANDuplicate()
    {
        return m_useRMANDuplicate;
    }

    
    /**
     * An out-of-range index gives "" instead of an exception. It still throws if setRMANBackup was
     * never called, since m_backupPieces would be null.
     */
    String getBackupPiece(int index)
    {
        String str = "";
        if (index >= 0 && index < m_backupPieces.length)
            str = m_backupPieces[index];
        return str;
    }
    
    /**
     * Needs setRMANBackup with a non-null piece array first, as getBackupPiece does.
     */
    int getBackupPiecesArraySize()
    {
        return m_backupPieces.length;
    }
    
    /**
     * IDs are the positions as strings. Three pieces give {"0", "1", "2"}.
     */
    String[] getBackupPiecesIDArray()
    {
      // Same precondition: a null piece array throws here.
      String[] ids = new String[m_backupPieces.length];
      
      for (int i=0; i<m_backupPieces.length; i++)
      {
        ids[i] = String.valueOf(i);
      }
      return ids;
    }
    
    
    // post-clone stuff
    public boolean getRunPostCloneMask()
    {
        return m_runPostCloneMask;
    }

    /**
     * The post-clone masking settings are only stored here; nothing in this class checks them
     * against each other.
     */
    public void setRunPostCloneMask(boolean runPostCloneMask)
    {
        m_runPostCloneMask = runPostCloneMask;
    }

    //Mask script
    public void setMaskScript(String script)
    {
        m_maskScript = script;
    }

    public String getMaskScript()
    {
        return m_maskScript;
    }

    
    /**
     * Stored as given; getRegisterGI returns it unchanged.
     */
    public void setRegisterGI(boolean value)
    {
        m_resisterGI = value;
    }

    public boolean getRegisterGI()
    {
        return m_resisterGI;
    }

    public void setGIHome(String value)
    {
        m_GIHome = value;
    }

    public String getGIHome()
    {
        return m_GIHome;
    }

    public void setGIHomeType(String value)
    {
        m_GIHomeType = value;
    }

    public String getGIHomeType()
    {
        return m_GIHomeType;
    }

    
    // seed number
    public void setSeedNumber(String seedNumber)
    {
        // Stored as given, with no numeric check.
        m_seedNumber = seedNumber;
    }

    public String getSeedNumber()
    {
        return m_seedNumber;
    }

    // STS info
    
    public String getStsName()
    {
        return m_stsName;
    }
    
    public void setStsName(String stsName)
    {
        m_stsName = stsName;
    }

    public void setSTSMask(boolean stsMask)
    {
        m_sTSMask = stsMask;
    }

    public boolean getSTSMask()
    {
        return m_sTSMask;
    }


    public void setSPATrial(boolean spaTrial)
    {
        m_spaTrial = spaTrial;      
    }
    
    public boolean getSPATrial()
    {
        return m_spaTrial;
    }
    
    public void setTaskName(String taskName)
    {
        m_taskName = taskName;
    }
    
    public String getTaskName()
    {
        return m_taskName;
    }

    public void setCaptureFiles(boolean cf)
    {
        m_captureFiles = cf;
    }
    
    public boolean getCaptureFiles()
    {
        return m_captureFiles;
    }
    
    // dir object for post-clone masking
    public String getDirectoryObject()
    {
        return m_dirObj;
    }

    public void setDirectoryObject(String dirObj)
    {
        m_dirObj = dirObj;
    }
    
    // customer script
  public void setCustomerScript(String script)
  {
    m_customerScript = script;
  }

  String getCustomerScript()
  {
    return m_customerScript;
  }


  /**
   * Stored as given, including ""; getOracleBase returns null for both null and "".
   */
  public void setOracleBase(String base)
  {
    m_oracleBase = base;
  }
  
  /**
   * Treats an empty base the same as unset and returns null, so callers only have to check for
   * null.
   */
  public String getOracleBase()
  {
    if ((m_oracleBase == null) || (m_oracleBase.equals("")))
      return null;
    else
      return m_oracleBase;
  }


    public void setSrcRecoveryAreaSet(boolean flag)
    {
        m_srcRecoveryAreaSet = flag;
    }

    boolean getSrcRecoveryAreaSet()
    {
        return m_srcRecoveryAreaSet;
    }

    
    // Filtered Parameters
    public void setFilteredParams(String[] params)
    {
         // The filtered parameter array is separate from m_initParam; setting it does not change
         // the init-parameter holder.
         m_filteredParams = params;
    }

    String[] getFilteredParams()
    {
        return m_filteredParams;
    }

    
    //Modified Parameters
    public void setModifiedParams(String[] params)
    {
        m_modifiedParams = params;
    }

    String[] getModifiedParams()
    {
        return m_modifiedParams;
    }

    //Modified Values
    public void setModifiedValues(String[] values)
    {
        m_modifiedValues = values;
    }

    String[] getModifiedValues()
    {
        return m_modifiedValues;
    }

    
    //Listener Oracle Home 
    public String getListenerOracleHome()
  {
        return m_listenerOracleHome;
  }

  public void setListenerOracleHome(String location)
  {
        // Null or empty keeps the current listener home, null by default.
        if(location != null && !location.equals("")) 
            m_listenerOracleHome = location;
  }
  
    // number of allocated RMAN channels
  public String getNoOfAllocatedChannels()
  {
    return m_noOfAllocatedChannels;
  }
  
  /**
   * Kept as a string; no numeric check is done.
   */
  public void setNoOfAllocatedChannels(String noOfAllocatedChannels)
  {
    m_noOfAllocatedChannels = noOfAllocatedChannels;
  }
  public void setListenerSelection(String listenerSelection)
  {
    m_listenerSelection = listenerSelection;
  }
  
  public String getListenerSelection()
  {
    return m_listenerSelection;
  }

  public void setListenerPort(String listenerPort)
  {
    m_listenerPort = listenerPort;
  }
  
  public String getListenerPort()
  {
    return m_listenerPort;
  }  

  public void setLocalListenerName(String localListenerName)
  {
    m_localListenerName = localListenerName;
  }
  
  public String getLocalListenerName()
  {
    return m_localListenerName;
  }
  
  
  /**
   * Overrides the default of true.
   */
  public void setIsNewListener(boolean isNewListener)
  {
    m_isNewListener = isNewListener;
  }
  
  public boolean getIsNewListener()
  {
    return m_isNewListener;
  }

 
  public DBCloneNetConfigHandler getDBCloneNetConfigHandler()
  {
      return m_netConfigHandler;
  }

  /**
   * Stores the handler reference; nothing here creates one.
   */
  public void setDBCloneNetConfigHandler(DBCloneNetConfigHandler netConfigHandler)
  {
      m_netConfigHandler = netConfigHandler;
  }

  // *****************************************************************
  // SSH tunnel and intermediate forwarder settings
    private String srcSSHTunnelPort = "";
    /**
     * SSH tunnel ports default to "" and are stored as given.
     */
    public void setSrcSSHTunnelPort(String srcSSHTunnelPort) {
      this.srcSSHTunnelPort = srcSSHTunnelPort;
      }
    public String getSrcSSHTunnelPort() {
      return srcSSHTunnelPort;
      }
    
    private String destSSHTunnelPort = "";
    
    public void setDestSSHTunnelPort(String destSSHTunnelPort) {
      this.destSSHTunnelPort = destSSHTunnelPort;
      }
    public String getDestSSHTunnelPort() {
      return destSSHTunnelPort;
      }
    private boolean isOPCConfigSupported = false;
    /**
     * The argument, named emcliContext, is stored as the OPC configuration flag.
     */
    public void setIsOPCConfigSupported(boolean emcliContext) {
      this.isOPCConfigSupported = emcliContext;
      }
    public boolean isOPCConfigSupported() {
      return isOPCConfigSupported;
      }
    
    // Intermediate forwarder host credentials
    
    private String srcForwarderCredentials=null;
    
    public void setSrcForwarderCredentials(String srcForwarderCredentials) {
      this.srcForwarderCredentials = srcForwarderCredentials;
      }
    public String getSrcForwarderCredentials()
    {
      return srcForwarderCredentials;
      }
    
    public void setDestForwarderCredentials(String destForwarderCredentials) {
      this.destForwarderCredentials = destForwarderCredentials;
      }
    
    public String getDestForwarderCredentials()
    {
      return destForwarderCredentials;
      }
    
    
    /**
     * Declared after their accessors; Java allows this, and all of these start as null.
     */
    private String destForwarderCredentials=null;
    private String destGIHostCredentials=null;
    
    
    
    public void setDestGIHostCredentials(String destGIHostCredentials) {
      this.destGIHostCredentials = destGIHostCredentials;
      }
    public String getDestGIHostCredentials()
    {
      return destGIHostCredentials;
      }
    
    /**
     * No access modifier, so classes in this package can read or write these flags directly as
     * well as through the accessors.
     */
    boolean isSrcOPC =false;
    
    public boolean getIsSrcOPC(){
      return isSrcOPC;
      }
    
    boolean isDestOPC =false;
    public void setIsSrcOPC(boolean isSrcOPC){
      this.isSrcOPC =isSrcOPC;
      }
    
    public void setIsDestOPC(boolean isDestOPC){
      this.isDestOPC =isDestOPC;
      }
    
    public boolean getIsDestOPC(){
      return isDestOPC;
      }
  // *****************************************************************

  public void _printCloneAttributes()
  {
    // Writes the settings through DBVerify._printMesg in a fixed order, mostly from the fields
    // directly; the SSH and forwarder values come through their getters.
    DBVerify._printMesg("DBClone: source host: " + m_srcHostName);
    DBVerify._printMesg("DBClone: source ORACLE_HOME: " + m_srcOracleHome);
    DBVerify._printMesg("DBClone: source Database name: " + m_srcDatabaseName);
    // This dump goes through DBVerify messages. The forwarder and GI credential strings below are
    // printed too.
    DBVerify._printMesg("DBClone: source DB sid: " + m_srcDbName);
    DBVerify._printMesg("DBClone: source temp backup location: " + m_srcBsLocation);
    DBVerify._printMesg("DBClone: source DB version: " + m_srcDbVersion);
    
    // The channel count is printed only for RMAN duplicate clones.
    if(m_useRMANDuplicate)
      DBVerify._printMesg("DBClone: number of channels allocated: " + m_noOfAllocatedChannels);
 
    DBVerify._printMesg("DBClone: destination host: " + m_destHostName);
    DBVerify._printMesg("DBClone: destination ORACLE_HOME: " + m_destOracleHome);
    DBVerify._printMesg("DBClone: destination DB name: " + m_destDbName);
    DBVerify._printMesg("DBClone: destination DB global name: " + m_globalName);
    DBVerify._printMesg("DBClone: destination temp backup location: " + m_destBsLocation);
    DBVerify._printMesg("DBClone: destination grouped datafile directory: " + m_overrideDfDir);
    DBVerify._printMesg("DBClone: ddestination grouped control file directory: " + m_overrideCfDir);
    DBVerify._printMesg("DBClone: destination grouped log file directory: " + m_overrideLfDir);
    DBVerify._printMesg("DBClone: source TNS Addr: " + m_srcTNSAddr);
    DBVerify._printMesg("DBClone: destination TNS Addr: " + m_destTNSAddr);
    DBVerify._printMesg("DBClone: Source SSH Tunnel Port: "+getSrcSSHTunnelPort());
    DBVerify._printMesg("DBClone: Destination SSH Tunnel Port: "+getDestSSHTunnelPort());
    DBVerify._printMesg("DBClone: Source Forwarder Credentials: "+getSrcForwarderCredentials());
    DBVerify._printMesg("DBClone: Destination Forwarder Credentials: "+getDestForwarderCredentials());
    
    DBVerify._printMesg("DBClone: Destination GI Credentials: "+getDestGIHostCredentials());
    DBVerify._printMesg("DBClone: Destination Forwarder Host: "+getDestForwarderHost());
    DBVerify._printMesg("DBClone: Source Forwarder Host: "+getSrcForwarderHost());
    
    // File lists are printed only when setDatabaseFiles has run, and each list is skipped when its
    // getter returns null.
    if (m_dbFileAttr == null)
      DBVerify._printMesg("DBClone: Database file attributes not set!");
    else
    {
      String databaseFiles;
      
      databaseFiles = m_dbFileAttr.getDatafileNames();
      if (databaseFiles != null)
        DBVerify._printMesg("DBClone: Datafiles: " + databaseFiles);
      
      databaseFiles = m_dbFileAttr.getDatafileIDs();
      if (databaseFiles != null)
        DBVerify._printMesg("DBClone: Datafile IDs: " + databaseFiles);
    
      databaseFiles = m_dbFileAttr.getControlFileNames();
      if (databaseFiles != null)
        DBVerify._printMesg("DBClone: Control files: " + databaseFiles);
      databaseFiles = m_dbFileAttr.getLogFileNames();
      if (databaseFiles != null)
        DBVerify._printMesg("DBClone: Log files: " + databaseFiles);
      databaseFiles = m_dbFileAttr.getLogGroupNums();
      if (databaseFiles != null)
        DBVerify._printMesg("DBClone: Log file IDs: " + databaseFiles);
      databaseFiles = m_dbFileAttr.getTempFileNames();
      if (databaseFiles != null)
        DBVerify._printMesg("DBClone: Temp files: " + databaseFiles);
      databaseFiles = m_dbFileAttr.getTempFileIDs();
      if (databaseFiles != null)
        DBVerify._printMesg("DBClone: Temp file IDs: " + databaseFiles);
    }
    
    if (m_destDbDomain != null)
      DBVerify._printMesg("DBClone: destination DB domain: " + m_destDbDomain);
    else
      DBVerify._printMesg("DBClone: destination DB domain: name not set.");
    
    // Reads m_pfileName directly rather than getPfileName, so "name not set" is shown until a name
    // is stored or the default has been computed.
    if (m_pfileName != null)
      DBVerify._printMesg("DBClone: destination init parameter file: " + m_pfileName);      
    else
      DBVerify._printMesg("DBClone: destination init parameter file: name not set.");      
    
    if (m_standbyCtlFile != null)
      DBVerify._printMesg("DBClone: destination standby control file: " + m_standbyCtlFile);      
    else
      DBVerify._printMesg("DBClone: destination standby control file: not backed up.");      
    DBVerify._printMesg("DBClone: job name: " + m_jobName);
    DBVerify._printMesg("DBClone: job describtion: " + m_jobDescription);
    // The start date is printed only when m_scheduleBean is set.
    if (m_scheduleBean != null)
      DBVerify._printMesg("DBClone: job start date: " + m_scheduleBean.getStartDateSB());
        
    // Only null checks: a stored but closed connection would still be reported as OK.
    if (m_repConn != null)
      DBVerify._printMesg("DBClone: repository connection is OK.");
    else
      DBVerify._printMesg("DBClone: repository is not connected!");
    if (m_emConn != null)
      DBVerify._printMesg("DBClone: EM connection is OK.");
    else
      DBVerify._printMesg("DBClone: EM is not connected!");
        
    if (m_sameHost)
      DBVerify._printMesg("DBClone: same-host cloning.");
    else
      DBVerify._printMesg("DBClone: different-host cloning.");
    if (m_retainBackupSet)
      DBVerify._printMesg("DBClone: retain backup set for future use.");
    else
      DBVerify._printMesg("DBClone: delete backup set after restoring.");
    
    if (m_useExistingBackupSet)
      DBVerify._printMesg("DBClone: use existing backup set.");
    else
      DBVerify._printMesg("DBClone: create new backup set.");    
  }
  
  
    /**
     * Package-private credential references, null until their setters run.
     */
    EMCredentialReference destGIHostCredRef =null;
    EMCredentialReference srcForwarderCredRef =null;
    EMCredentialReference destForwarderCredRef =null;
        

    public void setDestGIHostCredRef(EMCredentialReference destGIHostCredRef) {

        this.destGIHostCredRef = destGIHostCredRef;
    }


    public EMCredentialReference getDestGIHostCredRef() {

        return destGIHostCredRef;
    }


    public void setSrcForwarderCredRef(EMCredentialReference srcForwarderCredRef) {

        this.srcForwarderCredRef = srcForwarderCredRef;
    }
 
    public EMCredentialReference getSrcForwarderCredRef() {
        return srcForwarderCredRef;
    }


    public void setDestForwarderCredRef(EMCredentialReference destForwarderCredRef) {

        this.destForwarderCredRef = destForwarderCredRef;
    }
 
    public EMCredentialReference getDestForwarderCredRef() {
        return destForwarderCredRef;
    }

    /**
     * Package-private forwarder host names, null by default; _printCloneAttributes prints them
     * through their getters.
     */
    String srcForwarderHost =null;
    String destForwarderHost =null;
    
    public void setSrcForwarderHost(String srcForwarderHost) {

        this.srcForwarderHost = srcForwarderHost;
    }
 
    public String getSrcForwarderHost(){
        return srcForwarderHost;
    }


    public void setDestForwarderHost(String destForwarderHost) {

        this.destForwarderHost = destForwarderHost;
    }
 
    public String getDestForwarderHost(){
        return destForwarderHost;
    }

   /**
    * Package-private flag, false by default, with public accessors.
    */
   boolean askForTDEPassword=false;
    public void setAskForTDEPassword(boolean askForTDEPassword) {
        this.askForTDEPassword =askForTDEPassword;
    }
    
    public boolean getAskForTDEPassword(){
        return askForTDEPassword;
    }
    
    /**
     * Kept as a plain String, null until setTdePassword runs.
     */
    String tdePassword =null;
    public void setTdePassword(String tdePassword) {
        this.tdePassword =tdePassword;
    }
    
    public String getTdePassword(){
        return tdePassword;
    }
    
    /**
     * Explicit wallet location; when empty, getWalletLocation computes a default and stores it
     * here.
     */
    String walletLocation = null;
	public void setWalletLocation(String walletLocation) {
		this.walletLocation = walletLocation;
	}
	/**
	 * Without an explicit wallet location, the default is <oracle
	 * base>/admin/$ORACLE_UNQNAME/encryption_wallet/ with separators chosen for the destination
	 * OS, and it is cached. If getOracleBase is null, the path starts with "null". The
	 * $ORACLE_UNQNAME token is left for later expansion. If the OS lookup fails, the error is
	 * logged and null is returned, and the lookup is tried again on the next call.
	 */
	public String getWalletLocation() {
		if (StandbyUtil.checkEmpty(walletLocation)){
			try {
			// Asks the repository whether the destination host runs a Unix OS, so the separator
			// matches the destination, not the OMS.
			boolean isDestUnix = ConfigUtil.isTargetOSUnix(getRepConnection(),
                    getDestHostName(), "host");
			String destSep = isDestUnix?"/":"\\";
			// For a Unix destination with base /u01/app/oracle this gives
			// /u01/app/oracle/admin/$ORACLE_UNQNAME/encryption_wallet/.
			walletLocation = getOracleBase() + destSep + "admin"+destSep+"$ORACLE_UNQNAME" + destSep
                    + "encryption_wallet" + destSep;
			}
			catch(SQLException e) {
				// Logged through StandbyUtil's logger, not m_logger.
				StandbyUtil.logger.error("Error fetching Destination Platform."+e);
			}
		}
		return walletLocation;
	}
	
	/**
	 * Stores null too, unlike setSrcAttributes, which ignores a null flag.
	 */
	public void setIsSrcROOH(Boolean m_isSrcROOH) {
		this.m_isSrcROOH = m_isSrcROOH;
	}

	public Boolean getIsSrcROOH() {
		return m_isSrcROOH;
	}

	public void setSrcOracleBase(String m_srcOracleBase) {
		this.m_srcOracleBase = m_srcOracleBase;
	}

	public String getSrcOracleBase() {
		return m_srcOracleBase;
	}

	public void setSrcOracleBaseHome(String m_srcOracleBaseHome) {
		this.m_srcOracleBaseHome = m_srcOracleBaseHome;
	}

	public String getSrcOracleBaseHome() {
		return m_srcOracleBaseHome;
	}

	/**
	 * Stores null as well; getDBPath unboxes this value.
	 */
	public void setIsDestROOH(Boolean m_isDestROOH) {
		this.m_isDestROOH = m_isDestROOH;
	}

	public Boolean getIsDestROOH() {
		return m_isDestROOH;
	}

	public void setDestOracleBase(String m_destOracleBase) {
		this.m_destOracleBase = m_destOracleBase;
	}

	public String getDestOracleBase() {
		return m_destOracleBase;
	}
	

	public void setDestOracleBaseHome(String m_destOracleBaseHome) {
		this.m_destOracleBaseHome = m_destOracleBaseHome;
	}

	public String getDestOracleBaseHome() {
		return m_destOracleBaseHome;
	}
    
	/**
	 * The database path is taken from the Oracle base for a read-only Oracle home, otherwise from
	 * the Oracle home. m_isDestROOH is unboxed here, so a null value set through setIsDestROOH
	 * throws.
	 */
	private String getDBPath(){
		String dbPath;
		if (m_isDestROOH)
		dbPath = DBCloneObject.getDBPath(getDestOracleBase());
		else
		dbPath = DBCloneObject.getDBPath(getDestOracleHome());
		return dbPath;
	}
	/**
	 * Stored as given, with no null check.
	 */
	public void setDestOracleBaseConfig(String m_destOracleBaseConfig) {
		this.m_destOracleBaseConfig = m_destOracleBaseConfig;
	}

	public String getDestOracleBaseConfig() {
		return m_destOracleBaseConfig;
	}
}
