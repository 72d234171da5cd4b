/*
 * Backs the upgrade-options page of a database upgrade wizard. initializeData reads the source
 * database's init parameters through EmdbuInitParamsModel and seeds the upgrade options held by
 * the data bean from the base page model: diagnostic destination, backup location, a restore
 * script, parallelism and recovery area. The UI then reads and writes these through the is/get/set
 * pairs, some of which delegate to the data bean while others keep page-local flags.
 * performLocalValidations checks the chosen pre/post upgrade scripts and the Windows service
 * credentials, and getValidationRequestSteps builds a storage-space check step from the same bean
 * state, so initializeData must run before either.
 */
package oracle.sysman.db.config.ui.emdbu;

import java.sql.Connection;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.db.config.model.common.ScriptsBean;
import oracle.sysman.db.config.model.emdbu.EmdbuInitParamsModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.validation.FileValidator;
import oracle.sysman.emo.config.util.validation.SWLibEntityValidator;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.dbcreate.CustomStorageOptions;
import oracle.sysman.emo.util.dbupgrade.DBUpgradeOptions;
import oracle.sysman.emo.util.dbupgrade.StorageSpaceInfo;

/**
 * Upgrade options Summary
 *   1. Backup the database on the source.
 *   2. On source keep archive log mode on.
 *   3. Gather optimizer statistics
 *   4. Upgrade timezone
 *   5. Pre upgrade scripts
 *   6. Post upgrade scripts
*/
public class EmdbuOptionsPageModel extends EmdbuBasePageModel
{

  /**
   * Recovery area size in MB, taken from db_recovery_file_dest_size in initializeData; stays 0
   * when that parameter is missing or cannot be parsed.
   */
  private int    m_minFlashRecoveryAreaSize = 0;
  /**
   * True when the pre/post upgrade scripts are picked as software library entities instead of host
   * file paths; performLocalValidations uses it to choose the validator and the context key.
   */
  private boolean m_swLibSelection = false;
  /**
   * Set in initializeData from whether the storage manager reports writable software library
   * storage.
   */
  private boolean m_swLibConfigured = false;

  private static final Log4jLogger s_log = Log4jLogger.getInstance(EmdbuOptionsPageModel.class);

  /**
   * Built by initializeWindowsCredsBean and read by validateAndSaveWindowsServiceCreds; stays null
   * if creating the segment bean throws.
   */
  private EMCredsSegmentBean windowsSecurityCredsSegBean = null;
  /**
   * Guards the credential save so it happens at most once per page model, even when
   * performLocalValidations runs again.
   */
  private boolean isWindowsCredsSaved = false;
  private boolean existingGRP = false;
  private boolean customExistingBackupRestoreScript = false;
  private boolean useRMAN = true;
  private boolean useFlashbackGuaranteedRP = false;
  /**
   * Starts true; initializeData clears it only when the source reports an existing backup set
   * timestamp.
   */
  private boolean disableExistingBackup = true;

  /*
    * initialize data
    */
  public void initializeData() throws Exception
  {
    s_log.debug("Entering method: initializeData");
    // The param model's initializeData is called before any of its getters below are read, since
    // the init parameters, restore points, backup timestamp and compatibility all come from it.
    EmdbuInitParamsModel paramModel = new EmdbuInitParamsModel(getEmdbuDataBean().getTarget(), getEmdbuDataBean().getType());
    paramModel.initializeData();
    HashMap<String, String> params = paramModel.getInitParams();
    DBUpgradeOptions options = getEmdbuDataBean().getUpgradeOptions();
    // Only non-null parameters overwrite the options, so values already on the options survive
    // when a parameter is absent.
    if(params.get("diagnostic_dest")!=null)
      options.setDiagnosticDest(params.get("diagnostic_dest"));
    if(params.get("audit_file_dest")!=null)
      options.setAuditFileDest(params.get("audit_file_dest"));

    // A source home that does not start with the oracle base forces the placeholder even when
    // diagnostic_dest was read; for example home /u02/db with base /u01/app gives diffOracleBase
    // true.
    boolean diffOracleBase = !getEmdbuDataBean().getSourceDbInfo().getDbHome().startsWith(getEmdbuDataBean().getUpgradeOptions().getOracleBase());
    if(getEmdbuDataBean().getUpgradeOptions().getDiagnosticDest() == null || diffOracleBase)
      getEmdbuDataBean().getUpgradeOptions().setDiagnosticDest("{ORACLE_BASE}");

    // set backup location
    String sep = getEmdbuDataBean().getUpgradeOptions().getOracleBase().startsWith("/")?"/":"\\";
    String dbname = getEmdbuDataBean().getSourceDbInfo().getGdbName();
    // The separator follows the form of the oracle base: base /u01/app and global name orcl give
    // {ORACLE_BASE}/admin/orcl/backup, while a base such as C:\app gives backslashes.
    getEmdbuDataBean().getUpgradeOptions().setBackupLocation("{ORACLE_BASE}"+sep+"admin"+sep+dbname+sep+"backup");

    // Backup starts off and restore-settings starts on; the ASM check further down turns
    // restore-settings back off.
    getEmdbuDataBean().setBackupDatabase(false);
    getEmdbuDataBean().getUpgradeOptions().setRestoreSettings(true);
    
    //Get Size of database file
    getEmdbuDataBean().setTotalDbFileSize(params.get("total_db_file_size"));
    

    //determine if source db is in archive log mode
    String mode = params.get("archive_log_mode");
    // The archive section is shown only when archive_log_mode equals ARCHIVELOG, ignoring case; a
    // missing parameter hides it.
    getEmdbuDataBean().setShowArchiveSection(
                                             (mode != null) && mode.equalsIgnoreCase("ARCHIVELOG"));
    // Keeping archive log mode is the default; isKeepArchiveLogEnabled reads this flag back
    // inverted.
    getEmdbuDataBean().getUpgradeOptions().setDisableArchiveLogMode(false);
     
    String flashbackOn = params.get("flashback_on");
    // Flashback counts as on for YES or RESTORE POINT ONLY, ignoring case; null or any other value
    // counts as off.
    getEmdbuDataBean().setFlashbackOn(((flashbackOn != null) && (flashbackOn.equalsIgnoreCase("YES")||flashbackOn.equalsIgnoreCase("RESTORE POINT ONLY"))));
    
    // Existing restore points are loaded only when both the archive section and flashback are on,
    // the same condition isDisableExistingGRPs tests.
    if(getEmdbuDataBean().isShowArchiveSection() && getEmdbuDataBean().isFlashbackOn())
      getEmdbuDataBean().setExistingGRPs(paramModel.getExistingGRPs());
    
    // A known backup set timestamp enables the existing-backup option and seeds a default restore
    // script built from fixed commands.
    if(paramModel.getBackupSetTimeStamp()!=null) {
      setDisableExistingBackup(false);
      getEmdbuDataBean().setBackupTS(paramModel.getBackupSetTimeStamp());
      // set existing backup and restore script
      Timestamp timeStamp = new Timestamp(new Date().getTime());
      String uniqueControleFile = "ctl_backup_"+timeStamp.getTime();
      StringBuffer restoreScript = new StringBuffer();
      restoreScript.append("connect target /;\n");
      restoreScript.append("startup nomount;\n");
      restoreScript.append("set nocfau;\n");
      // The script keeps the literal text <controlfile name> in the restore command.
      restoreScript.append("restore controlfile from '<controlfile name>';\n");
      restoreScript.append("alter database mount;\n");
      restoreScript.append("restore database;\n");
      restoreScript.append("recover database;\n");
      // The open-resetlogs step is added only when compatibility is known and compares at or above
      // 11.0; for example 10.2.0 gets no open step while 11.2.0 does.
      if(paramModel.getDbCompatibility() != null &&  VersionUtil.compareVersion(paramModel.getDbCompatibility(),"11.0") >= 0)
        restoreScript.append("alter database open resetlogs;\n");
      restoreScript.append("exit;\n");
      
      // Stored as the initial text of the existing-backup restore script.
      getEmdbuDataBean().getUpgradeOptions().setExistingBackupRestoreScriptInit(restoreScript.toString());
    }
    // For ASM storage this overrides the restore-settings default set earlier.
    if(getEmdbuDataBean().isUsesAsm()){
      getEmdbuDataBean().getUpgradeOptions().setRestoreSettings(false);
    }
    // set the CPU parallelism to cpu count
    int cpucount=1;
    // A missing or non-numeric cpu_count makes Integer.parseInt throw, which leaves the default of
    // 1; "8" gives 8 for both parallelism and the stored CPU count.
    try {
        cpucount = Integer.parseInt(params.get("cpu_count"));
    }catch(Exception e){}
    getEmdbuDataBean().getUpgradeOptions().setDegreeOfParallelism(cpucount);
    getEmdbuDataBean().setCpuCount(cpucount);
    // Upgrade parallelism starts at 4 whatever the CPU count; getMaxUpgradeParallelism gives the
    // upper bound the page works with.
    getEmdbuDataBean().getUpgradeOptions().setUpgradeParallelism("4");
    
    // Set even when the parameter is null, so the recovery area may be null afterwards.
    options.setFlashRecoveryArea(params.get("db_recovery_file_dest"));
    try {
      // Bytes become MB by integer division, for example 5368709120 / 1048576 = 5120; if parsing
      // fails, the size, the minimum size and the percent used are all left unset because the rest
      // of the block is skipped.
      long size = Long.parseLong(params.get("db_recovery_file_dest_size"));
      int sizeMB = (int)(size/(1024L*1024));
      options.setFlashRecoverySize(sizeMB);
      m_minFlashRecoveryAreaSize = sizeMB;      
      // Percent used defaults to "0" when the parameter is absent but the size parsed.
      if (params.get("percent_space_used") != null )
      {
        getEmdbuDataBean().setPercentRecoveryAreaUsed(params.get("percent_space_used"));
      }
      else {
        getEmdbuDataBean().setPercentRecoveryAreaUsed("0");
      }
    }catch(Exception e) {
      // its fine
    }

    //Getting the pre and post upgrade scripts
    ScriptsBean bean = getEmdbuDataBean().getPreUpgradeScriptsBean();
    // The pre-upgrade bean gets the continue-on-error text, while the post-upgrade bean hides that
    // option; both allow one script each and get their own host bean.
    bean.setTitle(getConfigBundle().getString("BEFORE_UPGRADE"));
    bean.setRfbHostBean(getEmdbuDataBean().createRfbHostBean());
    bean.setContinueOnErrorText(getConfigBundle().getString("EMDBU_IGNORE_PRESCRIPT_ERROR"));
    bean.setSingleSelection(true);
    bean = getEmdbuDataBean().getPostUpgradeScriptsBean();
    bean.setTitle(getConfigBundle().getString("AFTER_UPGRADE"));
    bean.setRfbHostBean(getEmdbuDataBean().createRfbHostBean());
    bean.setSingleSelection(true);
    bean.setHideContinueOnError(true);
    
    //Creating the credential segment bean to add the windows  service
    initializeWindowsCredsBean();

    // The provisioning context is bound to the current execution connection and set on
    // ProvisioningRequest before the storage manager is obtained from the factory.
    EMConnection conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    ProvisionContext context = new SwlibProvisionContext(conn);
    ProvisioningRequest.setContext(context);
    StorageManager smgr = StorageManagerFactory.getInstance().getStorageManager();
    m_swLibConfigured = smgr.isWriteableStorageConfigured();
        
    s_log.info("Calling parent's initializeData");
    // The parent's initializeData runs last, after this page has seeded its options.
    super.initializeData();
    s_log.debug("Leaving method: initializeData");
  }


 /*
 * initialize the credential segment bean
 */

  private void initializeWindowsCredsBean()
  {
    try
    {
      // Any EMCredentialException from creation or from a setter is logged below, leaving the bean
      // null or only partly configured.
      windowsSecurityCredsSegBean = EMCredentialObjectFactory.createCredsSegmentBean("windowsHomeInstance");
      windowsSecurityCredsSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      windowsSecurityCredsSegBean.setAuthenticatingTargetType("host");
      windowsSecurityCredsSegBean.setSearchByCredName(true);
      // With an empty credential-set list and set search off, credentials are looked up by name
      // only.
      windowsSecurityCredsSegBean.setSupportedCredSets(new String[0]);
      windowsSecurityCredsSegBean.setSearchByCredSet(false);
      windowsSecurityCredsSegBean.setNewCredAllowed(true);
      windowsSecurityCredsSegBean.setTitle("");
      windowsSecurityCredsSegBean.setInstruction(getConfigBundle().getString("WINDOWS_SECURITY_CREDS_INSTRUCTION"));
      windowsSecurityCredsSegBean.setShowTestButton(false);
      windowsSecurityCredsSegBean.setAlwaysSaveNewCred(true);
      windowsSecurityCredsSegBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      windowsSecurityCredsSegBean.setStripeName("TARGETS");
      // applyInputSettings is called after every other setting has been applied.
      windowsSecurityCredsSegBean.applyInputSettings();
    }
    catch(EMCredentialException e)
    {
      s_log.severe("Exception occured while setting the data to cred segment bean. ",e);
    }

  }

  /**
   * Scripts are validated only when at least one of them is non-blank; a null script is then
   * skipped, but a blank non-null one still goes to the validator.
   */
  public boolean performLocalValidations() throws Exception
  {
    s_log.debug("Entering method: performLocalValidations");
    boolean success = true;
    String preUpScript = getEmdbuDataBean().getPreUpgradeScriptsBean().getSelectedScript();
    String postUpScript = getEmdbuDataBean().getPostUpgradeScriptsBean().getSelectedScript();
    
    if( (preUpScript != null && preUpScript.trim().length() > 0 )|| (postUpScript != null && postUpScript.trim().length() > 0) ){
      ValidationContext ctx = new ValidationContext();
      IValidator validator;
      // Library mode uses an entity validator with an otherwise empty context; host mode sends the
      // host credentials and target host, and asks for a file-only check with read permission.
      if(isSwLibSelection()){
        validator = new SWLibEntityValidator();
      }
      else{
        EMCredentialReference credRef = getEmdbuDataBean().getHostCredsSegBean().getCredentialReference();
        ctx.setEMCredentialReference(credRef);
        ctx.setTargetName(getEmdbuDataBean().getTargetHost());
        ctx.setTargetType("host");
        ctx.put("ENTITY_CHECK_FILE_ONLY", true);
        ctx.put("PERMISSION_CHECK_READ", true);
        validator = new FileValidator();
      }
      //building the validation context
      
      List<String> customScripts = new LinkedList<String>();
      // One context serves both scripts: each pass overwrites ENTITY_URN or FILE_PATH before
      // validate, so the second call sees only the post-upgrade script.
      customScripts.add(preUpScript);
      customScripts.add(postUpScript);
      for (String script : customScripts) {
        if (script != null) {
          if(isSwLibSelection()){
            ctx.put("ENTITY_URN", script);
          }
          else{
            ctx.put("FILE_PATH", script);
          }
          //validate the script
          validator.validate(ctx);
        }      
      }
    }
    // Windows service credentials are checked only when the data bean holds a Windows security
    // user.
    if(getEmdbuDataBean().getWindowsSecurityUser()!=null)
    {
      validateAndSaveWindowsServiceCreds();
    }
    return success;
  }

  /**
   * This is a validation and saving happens at the same time here. 
   * 
   * @throws Exception
   */

  private void validateAndSaveWindowsServiceCreds() throws Exception
  {
    EMCredentialReference windowsSecurityCredRef = null;
    EMSecurityContext.getSecurityContext();
    Connection conn = EMSecurityContext.getConnection();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    String cred_guid = null;
    // Nothing is validated or saved when the segment has no credential reference.
    windowsSecurityCredRef = windowsSecurityCredsSegBean.getCredentialReference();
    if(windowsSecurityCredRef != null)
    {
      // The reference is checked against the target host, target home, host credentials, target
      // version and the OMS perl path before being stored on the data bean.
      ConfigUtil.validateWindowsSvcUser(getEmdbuDataBean().getTargetHost(), getEmdbuDataBean().getTargetDbInfo().getDbHome(), getEmdbuDataBean().getHostCredsSegBean().getCredentialReference(), windowsSecurityCredRef, getEmdbuDataBean().getTargetDbInfo().getVersion(), getEmdbuDataBean().getOmsPerlPath());
      getEmdbuDataBean().setWindowsServiceCredRef(windowsSecurityCredRef);
      // Saved only on the first pass, only when the user ticked save, and only while the reference
      // has no GUID yet; the connection is committed right after the save.
      if(!isWindowsCredsSaved && windowsSecurityCredsSegBean.isSaveCredSelected() && windowsSecurityCredRef.getReferenceGuid()==null)
      {
        cred_guid = cs.saveCredentialReference(conn, windowsSecurityCredRef);
        conn.commit();
        isWindowsCredsSaved=true;
      }
    }
  }

  /**
   * Returns true if UI should display Archive log option, else false
   * @return true if UI should display Archive log option, else false
   */
  public boolean isShowArchiveLogOptions()
  {
    return getEmdbuDataBean().isShowArchiveSection();
  }

  /**
   *  Sets if source db's should be kept in archive log mode during upgrade.
   *  This basically sets a flag in DBUpgradeOptions  to false for 
   *  disable the archive log mode
   */
  public void setKeepArchiveLogEnabled(boolean m_keepArchiveLogEnabled)
  {
    // Inverts the UI flag: keep=true stores disable=false.
    getEmdbuDataBean().getUpgradeOptions().setDisableArchiveLogMode(!m_keepArchiveLogEnabled);
  }

  /**
   *  Returns true if source db's should be kept in archive log mode during upgrade
   */
  public boolean isKeepArchiveLogEnabled()
  {
    return !getEmdbuDataBean().getUpgradeOptions().isDisableArchiveLogMode();
  }


  /**
   * Returns true if diagnostic destination directory is to be displayed
   * else returns false
   * @return true if diagnostic destination directory is to be displayed
   */
  public boolean isShowDiagnosticDest()
  {
    s_log.debug("Entering method: isShowDiagnosticDest");
    boolean diffOracleBase = !getEmdbuDataBean().getSourceDbInfo().getDbHome().startsWith(getEmdbuDataBean().getUpgradeOptions().getOracleBase());
    s_log.debug("Leaving method: isShowDiagnosticDest");    
    return ((VersionUtil.compareVersion(getEmdbuDataBean().getSourceDbInfo().getVersion(), "11") == -1) || diffOracleBase);
  }

  /**
   * Returns true if GatherOptimizer stats is to be displayed for the upgrade,
   * else returns false
   * @return true if GatherOptimizer stats is to be displayed for the upgrade,
   * else returns false
   */
  public boolean isShowGatherStats()
  {
    return (VersionUtil.compareVersion(
                                       getEmdbuDataBean().getTargetDbInfo().getVersion(),
                                       "18.0.0.0.0") == -1);
  }

  /**
   * Returns true if upgrade timezone version options is to be displayed
   * @return true if upgrade timezone version options is to be displayed
   */
  public boolean isShowUpgradeTimezone()
  {
    return (! (VersionUtil.compareVersion(getEmdbuDataBean().getTargetDbInfo().getVersion(),
                                          "11.2.0.2") == -1) 
             && getEmdbuDataBean().getUpgradeOptions().getOldTimezoneVersion() != null 
             && getEmdbuDataBean().getUpgradeOptions().getNewTimezoneVersion() != null); 

  }

  /**
   * Returns the upgrade timezone text string, which has the source and dest
   * versions of the timezone file
   */
  public String getUpgradeTimezoneText()
  {
    // The bundle message receives the old and new timezone versions as its two arguments.
    String mesg = MessageFormat.format(getConfigBundle().getString("UPGRADE_TIMEZONE_TIP"), 
                                       getEmdbuDataBean().getUpgradeOptions().getOldTimezoneVersion(),
                                       getEmdbuDataBean().getUpgradeOptions().getNewTimezoneVersion());

    return String.format(mesg, getEmdbuDataBean().getUpgradeOptions().getOldTimezoneVersion(), 
                         getEmdbuDataBean().getUpgradeOptions().getNewTimezoneVersion());
  }

  /**
   *  Returns the validation request steps that contain 
   *  validation and info fetching tasks, or null if there are none.
   * 
   * Note:
   *  "storagespace check" group, under which it contains 
   *   - Storage space check
   *   - Get Listener info
   */
  public ArrayList<ValidationStep> getValidationRequestSteps()
  {
    s_log.debug("Entering method: getValidationRequestSteps");
    ArrayList<ValidationStep> stepList = null;
    boolean storageEntryPresent = false;
    // The list is built empty and filled with at most one step; an empty list is returned as null
    // at the end.
    stepList = new ArrayList<ValidationStep>();
    ValidationStep step  = null;
   
    //=================================================================================
    // Storage space checks - "Storage Space Details" group
    // note : listener info gathering done as part of this group.
    //=================================================================================
    String stepName = getConfigBundle().getString("EMDBU_STORAGE_SPACE_CHECK_GROUP");
    step = new ValidationStep("RConfigValidation");
    step.setValidationName(stepName);
    ArrayList validationTaskIds = new ArrayList();
    
    // Targets below 12.1 get the generic storage space check with explicit locations, while 12.1
    // and above get the upgrade storage check with only a backup location parameter.
    if(!getEmdbuDataBean().isVersion121AndAbove(getEmdbuDataBean().getTargetDbInfo().getVersion()))
    {
       validationTaskIds.add("oracle.sysman.assistants.common.validation.StorageSpaceCheck");
       step.setValidationTaskIds(validationTaskIds);    
       // Listener info is gathered only when the target type is not rac_database.
       if ( ! getEmdbuDataBean().getType().equals("rac_database")) {
          ArrayList infoTaskIds = new ArrayList();
          infoTaskIds.add("oracle.net.ca.cx.GetListenerInfo");
          step.setInfoIds(infoTaskIds);
          step.setInfoHandlerMap(getEmdbuDataBean().getInfoHandlerMap());
       }
       CustomStorageOptions storageOptions = new CustomStorageOptions();
       // set storage locations for validations
       // backup location
       if(isBackupDatabase()) {
         s_log.debug("Including Backup location and size");
         // The backup location is expanded from the placeholder with the actual oracle base, then
         // paired with the total database file size.
         String backupLocation  = substituteStartPattern("{ORACLE_BASE}", getEmdbuDataBean().getUpgradeOptions().getOracleBase(), getEmdbuDataBean().getUpgradeOptions().getBackupLocation());
         storageOptions.addStorageLocation(backupLocation, getEmdbuDataBean().getTotalDbFileSize());
         storageEntryPresent = true;
       }
       // storage locations reported by the upgrade storage info handler
       ArrayList<StorageSpaceInfo> listSpaceInfo = getEmdbuDataBean().getUpgradeStorageInfoHandler().getStorageSpaceInfoList();
       if(listSpaceInfo!= null && listSpaceInfo.size() > 0) {
         s_log.debug("Including storage locations from UpgradeStorageInfoTask");
         for( StorageSpaceInfo info : listSpaceInfo) {
           String loc = info.getLocation();
           // Each reported size is turned into a string by concatenation, as addStorageLocation
           // takes.
           storageOptions.addStorageLocation(loc, "" + info.getSize());
         }
         storageEntryPresent = true;
       }
       // flash recovery area location
       if(isShowArchiveLogOptions() && getEmdbuDataBean().getUpgradeOptions().getFlashRecoveryArea() != null) {
         s_log.debug("Including Fast Recovery area and size");
         storageOptions.setRecoveryArea(getEmdbuDataBean().getUpgradeOptions().getFlashRecoveryArea());
         storageOptions.setRecoveryAreaSize("" + getEmdbuDataBean().getUpgradeOptions().getFlashRecoverySize());
         storageEntryPresent = true;
       }
       // setting custom storage options 
       step.setCustomOptions(storageOptions);
    }
    else 
    {
      //setting the task for 12c and above.
      validationTaskIds.add("oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageCheck");
      step.setValidationTaskIds(validationTaskIds);
          
      // When no backup is chosen, an empty backup location is still passed, so the step is always
      // added for 12.1 and above.
      String backupLocation = "";
      if(isBackupDatabase()){
        s_log.debug("Including Backup location and size");
        backupLocation = substituteStartPattern("{ORACLE_BASE}", 
                                                getEmdbuDataBean().getUpgradeOptions().getOracleBase(),
                                                getEmdbuDataBean().getUpgradeOptions().getBackupLocation());
      }
      
      HashMap parameters = new HashMap();
      parameters.put("BACKUP_LOCATION",backupLocation);
      
      step.setParameters(parameters);
      
      storageEntryPresent = true ;
    }
    
    //setting the database info
    step.setSourceDbInfo(getEmdbuDataBean().getSourceDbInfo());
    
    // For older targets the step is added only when at least one storage location or recovery area
    // was registered.
    if (storageEntryPresent)
       stepList.add(step);
    
    s_log.debug("Leaving method: getValidationRequestSteps"); 
    // An empty list becomes null, so callers treat null as having no steps to run.
    if(stepList!= null && stepList.size()==0){
      stepList = null;
    }
    return stepList;
  }


  public String getValidationCacheKey()
  {
    // Fixed key under which this page's validation results are cached.
    return "emdbuOptions";
  }

  public boolean isBackupDatabase()
  {
    boolean backup = getEmdbuDataBean().isBackupDatabase();
    return (backup);
  }

  public void setBackupDatabase(boolean val)
  {
    getEmdbuDataBean().setBackupDatabase(val);
  }

  public boolean isRestoreSettingsOnly()
  {
    boolean restoreSettings = getEmdbuDataBean().getUpgradeOptions().isRestoreSettings();
    return (restoreSettings);
  }

  public void setRestoreSettingsOnly(boolean val)
  {
    getEmdbuDataBean().getUpgradeOptions().setRestoreSettings(val);
  }

  public boolean isNoBackupRestore()
  {
    // True only when none of the backup or restore choices is made: no backup, no
    // restore-settings, no existing backup, no new restore point and no existing restore point.
    boolean isNoBkp = !isBackupDatabase() && !isRestoreSettingsOnly() && !getEmdbuDataBean().getUpgradeOptions().isExistingBackup() && !getEmdbuDataBean().getUpgradeOptions().isCreateGRP() && !isExistingGRP();
    return (isNoBkp);
  }

  public void setNoBackupRestore(boolean val)
  {
  }

  

  public String getBackupSpaceReqText()
  {
    s_log.debug("Entering method: getBackupSpaceReqText");    
    // The bundle message is filled with the total database file size string read in
    // initializeData.
    String backupSpaceReqText = MessageFormat.format(getConfigBundle().getString("BACKUP_SPACE_REQ_TEXT"), getEmdbuDataBean().getTotalDbFileSize());
    s_log.debug("Leaving method: getBackupSpaceReqText");        
    return backupSpaceReqText;
  }
  
  public void setMinFlashRecoveryAreaSize(int minFlashRecoveryAreaSize) 
  {
    m_minFlashRecoveryAreaSize = minFlashRecoveryAreaSize;
  }

  public int getMinFlashRecoveryAreaSize()
  {
    return m_minFlashRecoveryAreaSize;
  }
  
  public void setSwLibSelection(boolean swLibSelection) 
  {
    // Switching the script source clears both selected scripts, so a path picked in one mode is
    // never validated in the other.
    m_swLibSelection = swLibSelection;
    getEmdbuDataBean().getPreUpgradeScriptsBean().setSwLibSelection(swLibSelection);
    getEmdbuDataBean().getPreUpgradeScriptsBean().setSelectedScript(null);
    getEmdbuDataBean().getPostUpgradeScriptsBean().setSwLibSelection(swLibSelection);
    getEmdbuDataBean().getPostUpgradeScriptsBean().setSelectedScript(null);
  }

  public boolean isSwLibSelection()
  {
    return m_swLibSelection;
  }

  public boolean isSwLibConfigured() {
    return m_swLibConfigured;
  }

  public void setWindowsSecurityCredsSegBean(EMCredsSegmentBean windowsSecurityCredsSegBean)
  {
    this.windowsSecurityCredsSegBean = windowsSecurityCredsSegBean;
  }

  public EMCredsSegmentBean getWindowsSecurityCredsSegBean()
  {
    return windowsSecurityCredsSegBean;
  }
  
  public boolean isVersion121AndAbove() {
    return (getEmdbuDataBean().isVersion121AndAbove(getEmdbuDataBean().getTargetDbInfo().getVersion()));
  }
  
  public boolean isVersion122AndAbove() {
    return (getEmdbuDataBean().isVersion122AndAbove(getEmdbuDataBean().getTargetDbInfo().getVersion()));
  }
  
  
  public void setExistingGRP(boolean existingGRP) {
    this.existingGRP = existingGRP;
  }

  public boolean isExistingGRP() {
    return existingGRP;
  }

  
  public void initializeExistingBackupRestoreScrpt() {
    
  }
  
  public void setCustomExistingBackupRestoreScript(boolean customExistingBackupRestoreScript) {
    this.customExistingBackupRestoreScript = customExistingBackupRestoreScript;
  }

  public boolean isCustomExistingBackupRestoreScript() {
    return customExistingBackupRestoreScript;
  }

  public void setUseRMAN(boolean useRMAN) {
    this.useRMAN = useRMAN;
  }

  public boolean isUseRMAN() {
    return useRMAN;
  }

  public void setUseFlashbackGuaranteedRP(boolean useFlashbackGuaranteedRP) {
    this.useFlashbackGuaranteedRP = useFlashbackGuaranteedRP;
  }

  public boolean isUseFlashbackGuaranteedRP() {
    return useFlashbackGuaranteedRP;
  }
  
  
  public int getMaxUpgradeParallelism() {
    // Twice the CPU count, capped at 8: 2 CPUs give 4, while 6 CPUs give 12, which is capped to 8.
    return (getEmdbuDataBean().getCpuCount()*2 <= 8)?getEmdbuDataBean().getCpuCount()*2:8;
  }
  
  public boolean isDisableExistingGRPs() {
    // Disabled unless existing restore points were loaded and both the archive section and
    // flashback are on.
    return (!(getEmdbuDataBean().getExistingGRPs()!=null && getEmdbuDataBean().getExistingGRPs().size()>0 && getEmdbuDataBean().isShowArchiveSection() && getEmdbuDataBean().isFlashbackOn()));
  }
  
  public boolean isDisableGuaranteedRestorePoint() {
    // Disabled unless both the archive section and flashback are on.
    return (!(getEmdbuDataBean().isShowArchiveSection() && getEmdbuDataBean().isFlashbackOn()));
  }

  public void setDisableExistingBackup(boolean disableExistingBackup) {
    this.disableExistingBackup = disableExistingBackup;
  }

  public boolean isDisableExistingBackup() {
    return disableExistingBackup;
  }
}
