/*
 * Runs the pre-upgrade checks for a database upgrade job and returns 0 to let the job go on or -1
 * to stop it. execute reads the job parameters and first rejects local input problems: the same
 * source and target home, or missing or unsupported credentials. It then runs single validators in
 * a fixed order, returning early on failure: credentials, repository, RAC instance, blackout,
 * Oracle home, version and custom scripts. Next it sends batches of remote validation steps
 * through runValidations, which prints each batch's results and returns its worst status, and
 * folds these into a running maximum with getGreaterSeverity. That maximum, together with the
 * ignoreWarnings flag, decides the outcome, and a shared info-handler map carries storage data
 * from one batch into the later storage-space check.
 */
package oracle.sysman.emo.util.dbupgrade.job;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.info.IInformationHandler;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.config.util.validation.FileValidator;
import oracle.sysman.emo.config.util.validation.OracleHomeValidator;
import oracle.sysman.emo.config.util.validation.SWLibEntityValidator;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.IValidator;
import oracle.sysman.emo.config.validation.Message;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.config.validation.ValidationGroupResult;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.config.validation.ValidationResultSet;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.DBTarget;
import oracle.sysman.emo.util.dbcreate.CustomStorageOptions;
import oracle.sysman.emo.util.dbupgrade.DBPreUpgradeInfoHandler;
import oracle.sysman.emo.util.dbupgrade.DBUpgradeOptions;
import oracle.sysman.emo.util.dbupgrade.ListenerTaskInfo;
import oracle.sysman.emo.util.dbupgrade.StorageSpaceInfo;
import oracle.sysman.emo.util.dbupgrade.UpgradeStorageInfoHandler;
import oracle.sysman.emo.util.dbupgrade.validation.BlackoutValidator;
import oracle.sysman.emo.util.dbupgrade.validation.DBCredsValidator;
import oracle.sysman.emo.util.dbupgrade.validation.DBReposValidator;
import oracle.sysman.emo.util.dbupgrade.validation.RACInstanceValidator;
import oracle.sysman.emo.util.dbupgrade.validation.VersionSupportCheck;
import oracle.sysman.emo.util.rconfig.Credentials;

/**
 * This is a Database upgrade job class.
 */
public class DbuPreChecksStep extends DBConfigStep
{
  /**
   * No setup is done here; all state comes from the context passed to execute.
   */
  public DbuPreChecksStep()
  {
  }

  /**
   * Runs every pre-upgrade check from the job's command parameters and returns 0 to continue or -1
   * to stop. Messages are written with writeOutput to the context's command manager. Checks on the
   * homes and credentials come first, then single validators with early returns, then remote
   * batches whose worst status decides the result.
   */
  @Override
  public int execute(ConfigContext context) throws ConfigException
  {
    s_log.debug("Entering method: execute in DbuPreChecksStep");
    // Starts at 0 and is only ever set to -1 later, so once a custom-script failure or the final
    // severity marks failure, nothing restores success.
    int retVal = 0;
    // Running worst status across the blackout warning and all remote batches; null means no
    // result yet, which the final check treats as a hard stop.
    String maxSeverity = null;
    String curSeverity = null;
    
    // get the DBConfigHelper
    DBConfigHelper configHelper = 
      (DBConfigHelper)context.getContextObject("DBConfigHelper");
    
    // The helper is reused from the context when present; otherwise it is built from the command
    // parameters and stored back under the same key, so a later lookup in this context gets the
    // same instance.
    if (configHelper == null)
    {
      configHelper = new DBConfigHelper(context.getCommandParameters());
      
      context.setContextObject("DBConfigHelper",configHelper);
    }

    String sourceTargetName = context.getJobCmdParam("sourceTargetName");
    String sourceTargetType = context.getJobCmdParam("sourceTargetType");
    
    String newOracleHome = context.getJobCmdParam("targetOracleHome");
    String sourceDbHome =  context.getJobCmdParam("sourceOracleHome");
    
    String sid = context.getJobCmdParam("targetSID");
    String dbname = context.getJobCmdParam("targetDbName");
    String dbuser = null;
    String dbpassword = null;
    String dbrole = null;
    // The preferred instance target is used for the Oracle home and version checks and is the
    // target every remote validation batch runs against, with type oracle_database.
    String dbInstTargetForOperations = context.getJobCmdParam("prefInstanceTarget");
    
    String runConfigOperations = context.getJobCmdParam("needConfigOperations");
    String targetHost = context.getJobCmdParam("targetHost");
    // Only an explicit N marks a prerequisite-only job; null or any other value counts as a full
    // job. A prerequisite-only job never sets ignoreWarnings, so any warning fails it.
    boolean isPrereqOnlyJob = (runConfigOperations!=null && runConfigOperations.equals("N"));
    String omsPerlPath = context.getJobCmdParam("omsPerlPath");
    String sourceVersion = context.getJobCmdParam("sourceVersion");
    String targetVersion = context.getJobCmdParam("targetVersion");
    String scriptType = context.getJobCmdParam("scriptType");
    // Only the first element of each script array is checked later; any further entries are
    // ignored by this step.
    String[] preUpgradeScripts = (String[])context.getJobCmdParamObject("preUpgradeScripts");
    String[] postUpgradeScripts = (String[])context.getJobCmdParamObject("postUpgradeScripts");
    
    // Upgrading into the same home is refused before any credential is read; both homes are
    // printed, then the error.
    if (newOracleHome.equals(sourceDbHome)) {
      writeOutput(
          MessageFormat.format(
              m_configBundle.getString("PRECHECK_SOURCE_OH_MSG"), sourceDbHome),
          context.getCommandManager());
      writeOutput(
          MessageFormat.format(
              m_configBundle.getString("PRECHECK_NEW_OH_MSG"), newOracleHome),
          context.getCommandManager());
      writeOutput(m_configBundle.getString("PRECHECK_ERROR_OH_VERSION_SAME"), 
          context.getCommandManager());
      s_log.debug("Leaving method: execute in DbuPreChecksStep with -1 path:1");
      return -1;
    }
    
    EMCredentialReference dbCredRef;
    EMCredentialReference hostCredRef;
    /*********************************************** 
     * Basic Input validations
     * ***********************************************/
    
    // 1st Basic Input Validation. DB Credential should not be null and should be 
    // of a supported type.
    
    try
    {
      // Any exception while looking up the named DB credential is treated like a missing one, so
      // both cases give the same message below.
      dbCredRef = context.getCredentialReference("sourcedb_op_creds", sourceTargetName, sourceTargetType);
    }
    catch(Exception e)
    {
      s_log.debug("Failed to get the DBCredentialReference.");
      dbCredRef = null;
    }
    
    if (dbCredRef == null) 
    {
      writeOutput(m_configBundle.getString("EMDBU_COMMMON_DB_CREDREF_MISSING"),
          context.getCommandManager());
      s_log.debug("Leaving method with failure: Missing DBCredentialReference");
      return -1; 
    }
    
    // Validate the DB credential type and read the DB credentials.
    
    try
    {
      // Unsupported credential types stop here, before the username, password and role are read
      // from the reference.
      if(!ConfigUtil.isDBCredentialTypeSupported(dbCredRef))
      {
        writeOutput(m_configBundle.getString("UNSUPPORTED_DB_CRED_TYPE"), 
            context.getCommandManager());
        s_log.debug("Leaving method: execute in DbuPreChecksStep with -1 path:2");
        return -1;
      }
      
      dbuser = ConfigUtil.getDBUsername(dbCredRef);
      dbpassword = ConfigUtil.getDBPassword(dbCredRef);
      dbrole = ConfigUtil.getDBRole(dbCredRef);
      hostCredRef = null;
    }
    catch (Exception e)
    {
      writeOutput(
          MessageFormat.format(
              m_configBundle.getString("PRECHECK_EXCEPTION_DB_NAMED_CRED"),
              e.getMessage()) + e.getMessage(),
          context.getCommandManager());
      s_log.debug("Exception caught: ",e);
      s_log.debug("Leaving method: execute in DbuPreChecksStep with -1 path:3");
      return -1;
    }
    
    try
    {
      s_log.debug("About to extract host credential reference");

      // Host credentials are looked up for the source target and are later used for the Oracle
      // home check, for filesystem script checks and for every remote batch.
      hostCredRef = context.getCredentialReference("target_host_creds", sourceTargetName,sourceTargetType);

      if(hostCredRef == null)
      {
        // A null reference logs at error level and prints the missing-host-credential message; a
        // lookup exception instead prints only its own message.
        writeOutput( m_configBundle.getString("PRECHECK_MISSING_HOST_CRED"), context.getCommandManager());
        s_log.error("EMCredentialReference for host creds was null");
        return -1;
      } 
    }
    catch (Exception e)
    {
      s_log.debug("Exception caught: ",e);
      writeOutput(e.getMessage(),context.getCommandManager());
      return -1;
    }

    s_log.debug("Basic input validations passed. Starting remote validations.");
    
    // Source Oracle Home. Used for DB credentials.
    writeOutput(m_configBundle.getString("PRECHECK_START"), context.getCommandManager());
    // The source DB credentials carry the source home; the last two fields are left null.
    Credentials sourceDbCreds = new Credentials(dbuser, dbpassword, dbrole, sourceDbHome, null, null);
    
    DatabaseInfo sourceDbInfo = new DatabaseInfo(sourceDbHome);
    sourceDbInfo.setDbSid(sid);
    sourceDbInfo.setGdbName(dbname);
    sourceDbInfo.setCreds(sourceDbCreds);
    
    // setDbType(1) is applied only for rac_database; every other type keeps the DatabaseInfo
    // default.
    if(sourceTargetType.equals("rac_database")) {
    	// cluster database
    	sourceDbInfo.setDbType(1);
    }
    
    // Target Oracle Home.
    DatabaseInfo targetDbInfo = new DatabaseInfo(newOracleHome);

    String strIgnoreWarnings = context.getJobCmdParam("ignoreWarnings");
    String strApplyKnownFixups = context.getJobCmdParam("applyKnownFixups");
    
    boolean ignoreWarnings = false;
    boolean applyKnownFixups = true;
    
    try
    {
      // parseBoolean never throws and returns false for null or any text other than true, so
      // ignoreWarnings is true only for a full job whose parameter reads true.
      if(!isPrereqOnlyJob)
        ignoreWarnings = Boolean.parseBoolean(strIgnoreWarnings);
    }
    catch (Exception e) { }

    try
    {
      // Because parseBoolean returns false for null, a missing applyKnownFixups parameter turns
      // the true default into false.
      applyKnownFixups = Boolean.parseBoolean(strApplyKnownFixups);
    }
    catch (Exception e) { }

    /*********************************************** 
     * Remote Input Validations
     * ***********************************************/
    
    // 1st Remote Input Validation. DB Credential should be valid
    // 1st validation step is that DB credentials are valid in the first place. 
    // We'll re-use the DBCredsValidator.
    ValidationContext vctx = new ValidationContext();
    // Everything from here to the final severity report runs inside this branch, and each early
    // failure returns -1 at once without running the later checks.
    if(dbCredRef != null)
    {
      s_log.debug("Starting DB CredRef validation.");
      vctx.setEMCredentialReference(dbCredRef);
      
      // DBCredsValidator reads the credential reference from vctx; any ValidationException,
      // whatever its severity, fails the step.
      IValidator validator = new DBCredsValidator();
      try
      {
        validator.validate(vctx);
      }
      catch(ValidationException ve)
      {
        s_log.debug("DB Credential validation failed.");
        writeOutput(ve.getMessage(), context.getCommandManager());
        return -1;
      }
      s_log.debug("Completed DB CredRef validation.");

      // 2nd Remote Input Validation. Source Target must not be a repository database..
      s_log.debug("Starting Repos Validation.");
      // The repository and RAC instance checks share this vctx, which now holds both the
      // credential reference and the source target.
      DBTarget dbTarget = new DBTarget(sourceTargetName, sourceTargetType);
      dbTarget.setCredRef(dbCredRef);
      vctx.setDBTarget(dbTarget);
      
      validator = new DBReposValidator();
      
      try
      {
        validator.validate(vctx);
      }
      catch(ValidationException ve)
      {
        // ERROR always fails. WARNING fails unless ignoreWarnings is set; since a
        // prerequisite-only job never sets it, that job prints the warning and then fails as well.
        // Any other severity falls through and the checks continue.
        if(ve.getSeverity() == ValidationException.Severity.ERROR)
        {
          writeOutput(ve.getMessage(), context.getCommandManager());
          s_log.debug("Leaving method: execute in DbuPreChecksStep with -1; (trying to upgrade the repository database)");
          return -1;
        }
        else if(ve.getSeverity() == ValidationException.Severity.WARNING)
        {
          if(isPrereqOnlyJob)
            writeOutput(ve.getMessage(), context.getCommandManager());
          if(!ignoreWarnings)
          {
            writeOutput(
                m_configBundle.getString("REPOS_UPGRADE_WARNING_JOB_MESSAGE"), 
                context.getCommandManager());
            s_log.debug("Leaving method: execute in DbuPreChecksStep with an error"
              + "as target appears to be the cureent Enterprise Manager repository.");
            return -1;
          }
        }
      } 
      s_log.debug("Completed repos validation.");

      // 3rd Remote Input Validation. Source Target must not be a RAC instance for RAC database

      s_log.debug("Starting RAC instance Validaiton");
 
      IValidator racValidator = new RACInstanceValidator();
      
      try
      {
        racValidator.validate(vctx);
      }
      catch(ValidationException ve)
      {
        // Only ERROR stops the job; a warning from the RAC instance check is dropped with no
        // output and no change to maxSeverity.
        if(ve.getSeverity() == ValidationException.Severity.ERROR)
        {
          writeOutput(ve.getMessage(), context.getCommandManager());
          s_log.debug("Leaving method: execute in DbuPreChecksStep with -1; (Upgrade of the RAC instance instead of the RAC database detected.)");
          return -1;
        }
      } 
      s_log.debug("Completed RAC instance Validation");

 
      // 4th Remote Input Validation: Blackout Validator
      
      vctx = new ValidationContext();
      
      // A fresh context holds only the source target name and type, so the credential and DBTarget
      // set above are not seen by the blackout check.
      vctx.setTargetName(sourceTargetName);
      vctx.setTargetType(sourceTargetType);

      IValidator blackoutValidator = new BlackoutValidator();
      try
      {
        blackoutValidator.validate(vctx);
      }
      catch(ValidationException ve)
      {
        // The message is printed for every severity. A WARNING only raises maxSeverity to
        // FAILED_WARNING, which the final report turns into failure unless ignoreWarnings is set;
        // ERROR returns -1 at once.
        writeOutput(ve.getMessage(), context.getCommandManager());
        
        // if Blackout is active on Target, we can proceed only if we ignoreWarnings
        if(ve.getSeverity() == ValidationException.Severity.WARNING)
        {
          curSeverity = "FAILED_WARNING";
          maxSeverity = getGreaterSeverity(maxSeverity, curSeverity);
        }
        else if(ve.getSeverity() == ValidationException.Severity.ERROR)
        {
          s_log.debug("Leaving precheck execute due to internal error in blackout validation");
          return -1;
        }
      }
      s_log.debug("Blackout check passed, no running blackouts detected on " + sourceTargetName);
  
      vctx = new ValidationContext();
      
      // The Oracle home check runs against the preferred instance target with the host credential,
      // ORACLE_HOME set to the new home and VERSION_TO_COMPARE_WITH set to the target version.
      vctx.setTargetName(dbInstTargetForOperations);
      vctx.setTargetType("oracle_database");
	  
      vctx.setEMCredentialReference(hostCredRef);
      vctx.put("ORACLE_HOME", newOracleHome);
      vctx.put("OMS_PERL_PATH", omsPerlPath);
	  vctx.put("VERSION_TO_COMPARE_WITH", targetVersion);
      // 5th Remote Input Validation: Oracle Home Validation.
      IValidator oracleHomeValidator = new OracleHomeValidator(NLSUtil.getClientLocale());
      try
      {
        // Any ValidationException from the home check stops the job, whatever its severity.
        oracleHomeValidator.validate(vctx);
      }
      catch (ValidationException ve)
      {
        writeOutput(ve.getMessage(), context.getCommandManager());
        s_log.debug("Leaving method: execute in DbuPreChecksStep with -1: ", ve);
        return -1;
      }     
    
      // 6th Remote Input Validation: Version check.
      vctx.put("sourceVersion", sourceVersion);
      // The version check reuses the Oracle home context, so it also sees ORACLE_HOME, the
      // credential and the target; any exception stops the job.
      vctx.put("destVersion", targetVersion);
      IValidator versionChecker = new VersionSupportCheck();
      try
      {
        versionChecker.validate(vctx);
      }
      catch (ValidationException ve)
      {
        writeOutput(ve.getMessage(), context.getCommandManager());
        s_log.debug("Leaving method: execute in DbuPreChecksStep with -1: ", ve);
        return -1;
      }
      
      // 7th Remote Input Validation: Custom Scripts.
      String preUpScript = (preUpgradeScripts != null && preUpgradeScripts.length > 0) 
            ? preUpgradeScripts[0] : null;
        
      String postUpScript = (postUpgradeScripts != null && postUpgradeScripts.length > 0) 
          ? postUpgradeScripts[0] : null;
      
      // Script checks run only if at least one of the two first entries has non-blank text; for
      // example, pre set to two spaces and post set to null skips them entirely.
      if( (preUpScript != null && preUpScript.trim().length() > 0) 
          || (postUpScript != null && postUpScript.trim().length() > 0))
      {
        s_log.debug("Starting custom Script validation");
        // scriptType must be exactly swlib or filesystem. Anything else, including null, prints
        // the allowed values and sets retVal to -1, but the remaining checks still run.
        if(!"swlib".equals(scriptType) && !"filesystem".equals(scriptType))
        {
          s_log.debug("Input script type \"" + scriptType + "\" is invalid.");
          writeOutput(MessageFormat.format(
              m_configBundle.getString("PRECHECK_CUST_SCRIPT_TYPE_INVALID"), 
              scriptType,
              "filesystem",
              "swlib"),
              context.getCommandManager());
          
          retVal = -1;
        }
        else
        {
          ValidationContext ctx = new ValidationContext();
          
          boolean useSWLib = ("swlib".equals(scriptType));

          IValidator scriptValidator = null;          
          // Software library scripts are checked by URN alone; filesystem scripts are checked on
          // targetHost with the host credential, as a file that must be readable.
          if(useSWLib)
          {
            scriptValidator = new SWLibEntityValidator();
          }
          else
          {
            ctx.setEMCredentialReference(hostCredRef);
            ctx.setTargetName(targetHost);
            ctx.setTargetType("host");
      
            ctx.put("ENTITY_CHECK_FILE_ONLY", true);
            ctx.put("PERMISSION_CHECK_READ", true);
      
            scriptValidator = new FileValidator();
          }
          
          // Checked in pre-then-post order; null entries are skipped, and the same ctx is reused,
          // with the script key overwritten on each pass.
          List<String> customScripts = new LinkedList<String>();
          customScripts.add(preUpScript);
          customScripts.add(postUpScript);
          
          for(String script : customScripts)
          {
            if(script != null)
            {
              if(useSWLib)
                ctx.put("ENTITY_URN",script);
              else
                ctx.put("FILE_PATH",script);
              
              try
              {
                scriptValidator.validate(ctx);
              }
              catch (ValidationException ve)
              {
                // ERROR prints the message and sets retVal to -1, but the loop and later checks
                // continue; WARNING only prints. Neither changes maxSeverity.
                if(ve.getSeverity() == ValidationException.Severity.ERROR)
                {
                  // Custom scripts missing is an error
                  s_log.debug("Custom Upgrade Scripts Validation failed",ve);
                  writeOutput(
                          m_configBundle.getString("PRECHECK_CUST_SCRIPT_VALIDATION_ERROR") 
                              + "\n" + ve.getMessage(), context.getCommandManager());
                          retVal = -1;
                }
                else if(ve.getSeverity() == ValidationException.Severity.WARNING)
                {
                  s_log.debug("Warning in custom Upgrade Scripts Validation",ve);
                  writeOutput(ve.getMessage(), context.getCommandManager());
                }
              }
            }
          }
        }
      }
      
      /** 
	   * 8th Remote Input Validation: RConfig Validations.
	   * In these validations, we use rconfig verification classes to perform
	   * validations. However we specify ONLY the required validation tasks in
	   * the validation xml.
	   */
      
      // extract Upgrade options parameters passed as an input 
      String diagdest 	= context.getJobCmdParam("diagnosticDestination");
      String disableArchive = context.getJobCmdParam("disableArchiveLogMode");
      String fraloc = context.getJobCmdParam("flashRecoveryArea");
      String frasize = 	context.getJobCmdParam("flashRecoverySize");
      String backupLocation = context.getJobCmdParam("backupLocation");
      
      // These options go into infoHandlerMap under DBUpgradeOptions and also drive the
      // storage-space check for targets below 12.1.
      DBUpgradeOptions options = new DBUpgradeOptions();
      options.setDiagnosticDest(diagdest);
      
      // parseBoolean does not throw, so a missing value leaves archive log mode enabled (false).
      try {
        options.setDisableArchiveLogMode(Boolean.parseBoolean(disableArchive));
      }
      catch (Exception e) { }//Ignore and keep the default
      
      options.setFlashRecoveryArea(fraloc);
      
      // parseInt throws on null or non-numeric text such as 10G, which leaves the option's default
      // size in place.
      try {
        options.setFlashRecoverySize(Integer.parseInt(frasize));
      }
      catch (Exception e) { }//Ignore and keep the default    
      options.setBackupLocation(backupLocation);

      // extract listeners from the input parameters
      ArrayList<ListenerTaskInfo> lsnrTaskList = null;
      // Each entry is parsed into a ListenerTaskInfo, and entries that fail are logged and
      // skipped. lsnrTaskList stays null only when the parameter is absent or empty, so if every
      // entry fails, the listener check still runs with an empty list.
      String[] listeners = (String[])context.getJobCmdParamObject("listeners");
      if (listeners != null && listeners.length > 0 ) 
      {
        lsnrTaskList = new ArrayList<ListenerTaskInfo>();

        for( int i = 0; i < listeners.length; i++ )
        {
          try
          {
            ListenerTaskInfo task = new ListenerTaskInfo();
            task.parseString(listeners[i]);
            lsnrTaskList.add(task);
          }
          catch (Exception e)
          {
            s_log.debug(
                "Error during parsing listener string " + listeners[i] + ", skipping this entry.", 
                e);
          }
        }
      }
      
           
      // Rconfig output table 
      Hashtable<String, IInformationHandler> infoHandlerMap = new Hashtable<String, IInformationHandler>();
      // One map is shared by the tool, options and storage-space steps. The UpgradeStorageInfoTask
      // handler collects storage data during the second batch, which the below-12.1 space check
      // reads back afterwards, so that batch must run first.
      infoHandlerMap.put("PreUpgradeXml", 
            new DBPreUpgradeInfoHandler());
      infoHandlerMap.put("DBUpgradeOptions", options);
      infoHandlerMap.put("oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageInfoTask",
            new UpgradeStorageInfoHandler());
      
      ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
      ValidationStep step = null;
      
      // Validate Source database versions
      // Check group - Source Database Check
      String stepName = m_configBundle.getString("EMDBU_SOURCE_DATABASE_CHECK_GROUP");
      
      // The first batch holds only the upgradability check, so a source that cannot be upgraded
      // stops the job before the other groups run.
      String[] arrVldnTaskIds = new String[1];
      arrVldnTaskIds[0] = "oracle.sysman.assistants.dbma.dbux.validation.DBUpgradableStatusCheck";     
      
      step = createRConfigValidationStep(stepName, null, sourceDbInfo, null, arrVldnTaskIds);

      // validate sourcedb is up and supported for upgrade
      stepList.add(step);
      
      try
      {
        curSeverity = runValidations(context, stepList, 
                 dbInstTargetForOperations, hostCredRef, newOracleHome, targetVersion, omsPerlPath);
        maxSeverity = getGreaterSeverity(maxSeverity, curSeverity);

        // After only the upgradability check, maxSeverity may still be null if no task reported a
        // result; that is treated as a hard stop, the same as an error or fatal result.
        if(maxSeverity == null || isFatalOrError(maxSeverity))
          throw new ConfigException(m_configBundle.getString("PRECHECK_HARDSTOP_ERROR"));
      }
      catch (ConfigException ce)
      {
        // Both the hard-stop exception thrown above and failures from runValidations end here,
        // printing the message and returning -1.
        s_log.debug("Exception during first step of validations:" + ce.getMessage(), ce);
        writeOutput(ce.getMessage(),context.getCommandManager());
        return -1;
      }

      // For target version 21 onwards, use AutoUpgradeCheck instead of PreUpgradeTool Check.
      if(!isVersion21AndAbove(targetVersion)) 
      {
        // Below 21 the tool check group is PreUpgradeToolGroup, otherwise AutoUpgradeCheck; for
        // example, 19.0.0 is below 21 as a string. Both take their tasks from the group class
        // rather than an id list and use the shared info handlers.
        stepList = new ArrayList<ValidationStep>();
        stepName = m_configBundle.getString("EMDBU_RDBMS_TOOL_CHECK_GROUP");
        step = createRConfigValidationStep(stepName,"oracle.sysman.assistants.dbma.dbux.validation.PreUpgradeToolGroup", 
                sourceDbInfo, targetDbInfo, null);
        step.setInfoHandlerMap(infoHandlerMap);
        stepList.add(step);
      }
      
      else  {
        stepList = new ArrayList<ValidationStep>();
        stepName = m_configBundle.getString("EMDBU_RDBMS_TOOL_CHECK_GROUP");
        step = createRConfigValidationStep(
                stepName,
                "oracle.sysman.assistants.dbma.dbux.validation.AutoUpgradeCheck", 
                sourceDbInfo, 
                targetDbInfo, 
                null);
        step.setInfoHandlerMap(infoHandlerMap);
        stepList.add(step);
      }
      
      // Options Check group
      stepName = m_configBundle.getString("EMDBU_OPTIONS_PERMS_GROUP");

      // The options group runs the database options and oratab tasks and also requests the
      // UpgradeStorageInfoTask info, which fills the storage handler in infoHandlerMap.
      arrVldnTaskIds = new String[2];
      arrVldnTaskIds[0] = "oracle.sysman.assistants.dbma.dbux.validation.DatabaseOptionsCheck";
      arrVldnTaskIds[1] = "oracle.sysman.assistants.common.validation.OratabCheck";
      step = createRConfigValidationStep(stepName, null, sourceDbInfo, targetDbInfo, arrVldnTaskIds);
      step.setInfoHandlerMap(infoHandlerMap);

      ArrayList<String> infoIds = new ArrayList<String>();
      infoIds.add("oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageInfoTask");
      step.setInfoIds(infoIds);
      stepList.add(step);
      
      // A separate DBTarget, with no credential set, is used for the ASM and total file size
      // lookups.
      DBTarget sourceDbTarget = new DBTarget(sourceTargetName, sourceTargetType);
      boolean boolDBUsesASM = sourceDbTarget.usesASMStorage();

      if (!isVersion121AndAbove(targetVersion) && boolDBUsesASM) {
        stepName = m_configBundle.getString("EMDBU_STORAGE_SPACE_CHECK_GROUP");
        arrVldnTaskIds = new String[1];
        arrVldnTaskIds[0] = "oracle.sysman.assistants.common.validation.ASMCheck";
        step = createRConfigValidationStep(stepName, null, sourceDbInfo, targetDbInfo, arrVldnTaskIds);
        stepList.add(step);
      }

      stepName = m_configBundle.getString("EMDBU_HA_SERVICES_CHECK_GROUP");
      // The HA step is built with no tasks, then given the RAC tasks for rac_database or SIHACheck
      // for a single instance registered with HA. It is added only if some task was set. A
      // SQLException in the HA lookup is logged and the SIHA check is left out.
      step = createRConfigValidationStep(stepName, null, sourceDbInfo, targetDbInfo, null);
      ArrayList<String> validationTaskIds = new ArrayList<String>();
      if (sourceTargetType.equals("rac_database")) {

        validationTaskIds.add("oracle.sysman.assistants.common.validation.RACHomeCheck");
        validationTaskIds.add("oracle.sysman.assistants.common.validation.RACListenerCheck");
        validationTaskIds.add("oracle.sysman.assistants.dbma.dbux.validation.RACUpgradeCheck");
      } else {
        //  validate if the node is runnning as an HA instance.
        try {
          if (TargetUtil.isRegisteredWithHA(context.getCommandManager()
              .getJobOwnerConnection(), sourceTargetName, sourceTargetType)) {
            validationTaskIds.add("oracle.sysman.assistants.common.validation.SIHACheck");
          }
        } catch (SQLException sqle) {
          s_log.debug("SQLException in isRegisteredWithHA", sqle);
        }
      }

      step.setValidationTaskIds(validationTaskIds);
      if( (validationTaskIds != null) && (validationTaskIds.size() > 0))
        stepList.add(step);
     
      try
      {
        // The second batch sends the tool, options, optional ASM and optional HA groups in one
        // request. Its worst status joins maxSeverity but, unlike the first batch, does not stop
        // the job here.
        curSeverity = runValidations(context, stepList, 
                 dbInstTargetForOperations, hostCredRef, newOracleHome, targetVersion, omsPerlPath);
        maxSeverity = getGreaterSeverity(maxSeverity, curSeverity);
      }
      catch (ConfigException ce)
      {
        s_log.debug("Exception during first step of validations:" + ce.getMessage(), ce);
        writeOutput(ce.getMessage(),context.getCommandManager());
        return -1;
      }

      // Storage space verifications for target versions below 12.1
      if (!isVersion121AndAbove(targetVersion)) {
        // Below 12.1 the space check is built from three sources: the backup size, storage info
        // from the options step and the recovery area. It runs only if at least one of them was
        // added.
        boolean storageEntryPresent = false;
        int totalFileSize = 0;
        CustomStorageOptions storageOptions = new CustomStorageOptions();

        if (options.getBackupLocation() != null) {
          if (boolDBUsesASM) {
            s_log.debug("DB uses ASM storage. Backup is not supported for DB using ASM in this release. " +
                "Not including backup storage requirement in space checks.");
          } else {
            // The total DB file size in MB is the backup space needed; -1 from the lookup means
            // unknown and adds no entry. Backup space is never counted for ASM databases.
            totalFileSize = sourceDbTarget.getTotalDBFileSizeMB();
            if (totalFileSize > -1) {
              s_log.info("Including Backup location and size");
              storageOptions.addStorageLocation(options.getBackupLocation(),
                  "" + totalFileSize);
              storageEntryPresent = true;
            } else {
              s_log.debug("Got total db size as -1");
            }
          }
        }

        // Get the UpgradeStorageInfo from the infoHandlerMap of the validation.
        UpgradeStorageInfoHandler storageInfoHandler = (UpgradeStorageInfoHandler) 
            infoHandlerMap.get("oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageInfoTask");
  
        // Non-empty only if the options step's UpgradeStorageInfoTask returned data; each location
        // is added with its size as text.
        ArrayList<StorageSpaceInfo> listSpaceInfo = storageInfoHandler.getStorageSpaceInfoList(); 
  
        if (listSpaceInfo != null && listSpaceInfo.size() > 0) {
          s_log.info("Including storage locations from UpgradeStorageInfoTask");
          for (StorageSpaceInfo info : listSpaceInfo) {
            String loc = info.getLocation();
            storageOptions.addStorageLocation(loc, "" + info.getSize());
          }
          storageEntryPresent = true;
        }
  
        // The recovery area counts only when archive log mode stays enabled and a location was
        // given; its size is the parsed flashRecoverySize or the option's default.
        if (!options.isDisableArchiveLogMode()
            && options.getFlashRecoveryArea() != null) {
          s_log.info("Including Fast Recovery area and size");
          storageOptions.setRecoveryArea(options.getFlashRecoveryArea());
          storageOptions.setRecoveryAreaSize(""
              + options.getFlashRecoverySize());
          storageEntryPresent = true;
        }
  
        if (storageEntryPresent) {
          stepList = new ArrayList<ValidationStep>();
  
          stepName = m_configBundle
              .getString("EMDBU_STORAGE_SPACE_CHECK_GROUP");
          arrVldnTaskIds = new String[1];
          arrVldnTaskIds[0] = 
            "oracle.sysman.assistants.common.validation.StorageSpaceCheck";
          step = createRConfigValidationStep(stepName, null, sourceDbInfo, 
                  targetDbInfo, arrVldnTaskIds);
          step.setCustomOptions(storageOptions);
  
          stepList.add(step);
  
          try {
            // On failure this path logs the error and returns -1 without writing to the job
            // output.
            curSeverity = runValidations(context, stepList,
                dbInstTargetForOperations, hostCredRef, newOracleHome,
                targetVersion, omsPerlPath);
            maxSeverity = getGreaterSeverity(maxSeverity, curSeverity);
          } catch (ConfigException ce) {
            s_log.error("Exception during storage space validations:"
                + ce.getMessage(), ce);
            return -1;
          }
  
        } else {
          s_log.debug("No storage entries to validate space");
        }        
      } else {
        // From 12.1 the UpgradeStorageCheck task runs on its own, with BACKUP_LOCATION added only
        // for a non-empty backup location.
        stepList = new ArrayList<ValidationStep>(); 

        stepName = m_configBundle.getString("EMDBU_STORAGE_SPACE_CHECK_GROUP");
        arrVldnTaskIds = new String[1];
        arrVldnTaskIds[0] =
          "oracle.sysman.assistants.dbma.dbux.validation.UpgradeStorageCheck";
        step = createRConfigValidationStep(stepName, null, sourceDbInfo, 
                targetDbInfo, arrVldnTaskIds);
        
        // Custom backup location passed as an option
        if (backupLocation != null && !backupLocation.equals("")) {
          HashMap parameters = new HashMap();
          parameters.put("BACKUP_LOCATION", backupLocation);
          step.setParameters(parameters);
        }
        stepList.add(step);

        try {
          curSeverity = runValidations(context, stepList,
              dbInstTargetForOperations, hostCredRef, newOracleHome,
              targetVersion, omsPerlPath);
          maxSeverity = getGreaterSeverity(maxSeverity, curSeverity);
        } catch (ConfigException ce) {
          s_log.error("Exception during storage space validations:"
              + ce.getMessage(), ce);
          return -1;
        }
      }
        
      // Listener validation
      if(lsnrTaskList != null)
      {
        // If several entries are marked for creation, the last one wins. All other entries are
        // joined as existing names, so LISTENER and LSNR2 give LISTENER,LSNR2.
        ListenerTaskInfo newListener = null;
        StringBuffer existingListenerNames = new StringBuffer("");
        
        for(ListenerTaskInfo lsnrInfo : lsnrTaskList)
        {
          if(lsnrInfo.isCreate())
            newListener = lsnrInfo;
          else
          {
            if(existingListenerNames.length() > 0)
              existingListenerNames.append(",");
            existingListenerNames.append(lsnrInfo.getName());
          }
        }

        stepList = new ArrayList<ValidationStep>();
        
        stepName = m_configBundle.getString("EMDBU_LISTENER_CHECK_GROUP");
        arrVldnTaskIds = new String[1];
        arrVldnTaskIds[0] = "oracle.net.ca.cx.ListenerSelectionCheck";
        
        step = createRConfigValidationStep(stepName, null, sourceDbInfo, 
                  targetDbInfo, arrVldnTaskIds);
        
        HashMap<String, String> params = new HashMap<String, String>();
        
        // Parameters are added only when present, so an empty listener list gives an empty
        // parameter map.
        if(newListener != null)
        {
          params.put("newListenerName", newListener.getName());
          params.put("newListenerPort", newListener.getPort());
        }
        
        if(existingListenerNames.length() > 0)
          params.put("existingListenerNames", existingListenerNames.toString());
        
        step.setParameters(params);
        stepList.add(step);

        try
        {
          curSeverity = runValidations(context, stepList, 
                   dbInstTargetForOperations, hostCredRef, newOracleHome, targetVersion, omsPerlPath);
          maxSeverity = getGreaterSeverity(maxSeverity, curSeverity);
        }
        catch (ConfigException ce)
        {
          s_log.error("Exception during listener validations:" + ce.getMessage(), ce);
          return -1;
        }
      }
      else
      {
        s_log.debug("No listener entries to validate");
      }
      
    // Final decision on the worst status. Null, fatal or error stop the job; a warning prints a
    // message and fails unless ignoreWarnings is set; SUCCESS prints success. retVal may already
    // be -1 from the script checks, and an unrecognised status prints nothing and leaves retVal as
    // it is.
    if ( (maxSeverity == null) || maxSeverity.equals("FAILED_FATAL") || maxSeverity.equals("FAILED_ERROR"))
        {
          writeOutput(m_configBundle.getString("PRECHECK_HARDSTOP_ERROR"), context.getCommandManager());
          retVal = -1;
        }
        else if (maxSeverity.equals("FAILED_WARNING")) {
          writeOutput(m_configBundle.getString("PRECHECK_WARNING_ERROR"), context.getCommandManager());
          if(!ignoreWarnings) {
            retVal = -1;
          } else {
            writeOutput(m_configBundle.getString("PRECHECK_WARNING_IGNORE"), context.getCommandManager());
          }
        } else if (maxSeverity.equals("SUCCESS")) {
          // All is well! Great success! :)
          writeOutput(m_configBundle.getString("PRECHECK_SUCCESS"), context.getCommandManager());
        }

   
    } 
    else // i.e. DB credential reference is null
    {
      writeOutput(m_configBundle.getString("EMDBU_COMMMON_DB_CREDREF_MISSING"),
          context.getCommandManager());
      s_log.debug("Leaving method with failure: Missing DBCredentialReference");
      return -1; 
    }
    
    s_log.debug("Leaving method: execute in DbuPreChecksStep with " + retVal);
    return retVal;
  }
  
  /**
   * Sends one batch of validation steps and returns the worst status among its results, or null if
   * none reported. The request is serialised first, so an XML failure prints its own message and
   * stops before any remote call. performValidation then runs the batch on the preferred instance
   * target of type oracle_database with the host credential, new home, target version and OMS perl
   * path. Every failure is written out and rethrown as ConfigException.
   */
  private String runValidations(ConfigContext context, ArrayList<ValidationStep> stepList, 
                String dbInstTargetForOperations, 
                EMCredentialReference hostCredsRef, String newOracleHome, 
                String targetVersion, String omsPerlPath) throws ConfigException
  {
    String maxSeverity = null;
    
    ValidationRequest request = new ValidationRequest();
    request.setValidationSteps(stepList);
    
    String rconfXml = "";
    try
    {
      rconfXml = request.toXML();
    }
    catch (Exception e)
    {
      s_log.debug("exception creating validation request xml  " + e.getMessage(), e);
      writeOutput(MessageFormat.format(
              m_configBundle.getString("PRECHECK_ERROR_VALIDATION_XML"),e.getMessage()),
              context.getCommandManager());
      throw new ConfigException(e.getMessage());
    }
    
    try
    {
      ValidationResponse response = ConfigUtil.performValidation(
              dbInstTargetForOperations, "oracle_database",
              hostCredsRef, 
              newOracleHome, 
              request, "CONFIG_TYPE_DBUPGRADE", 
              targetVersion, 
              omsPerlPath);
      // The response is parsed before its steps are read.
      response.parseXML();
  
      ArrayList validationSteps = response.getValidationSteps();

      maxSeverity = printValidationResults(validationSteps, context);
      
      return maxSeverity;
     }
     catch (RemoteOperationException ex)
     {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
    catch (CommException ex)
    {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    } catch (EMCredentialException ex) {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    } catch (Exception ex) {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
  }

  /**
   * Prints each returned step's group name, then each result as a localised status label and
   * description, then its messages indented. Every status is folded through getGreaterSeverity.
   * Groups with no results are skipped without a heading, so a response with no results returns
   * null. For example, statuses SUCCESS, FAILED_WARNING and SUCCESS give FAILED_WARNING.
   */
  private String printValidationResults(ArrayList validationSteps, ConfigContext context)
  {
    String maxSeverity = null;
    s_log.debug("Entering method: printValidationResults in DbuPreChecksStep");
    
    writeOutput("\n", context.getCommandManager());
    
    // for each group
    for( int gi = 0; gi < validationSteps.size(); gi++ )
    {
      ValidationStep step = (ValidationStep) validationSteps.get(gi);
      ValidationGroupResult group = step.getGroupResult();

      //for each test in group
      ArrayList results = group.getValidationTaskResults();
      
      if (results == null || results.size() == 0 )
        continue;

      writeOutput(group.getValidationName(),context.getCommandManager());
      
      for (int ri = 0; ri < results.size(); ri++)
      {
        ValidationResultSet result = (ValidationResultSet) results.get(ri);
        
        // The raw status string is used as the bundle key for its label; ResourceBundle.getString
        // throws MissingResourceException for a key it lacks.
        String strStatus = m_configBundle.getString(result.getStatus());
        writeOutput("\t" + strStatus + ": " + result.getValidationDescription(),
                context.getCommandManager()); 

        maxSeverity = getGreaterSeverity(maxSeverity, result.getStatus());
        
        ArrayList msgs = result.getValidationMsgs();

        if (msgs != null && msgs.size() > 0 )
        {
          for( int  mi = 0; mi < msgs.size(); mi++ )
          {
            Message msg = (Message) msgs.get(mi);
            String message = msg.getMessage();
            // HTML line breaks in messages become newlines for the text output.
            if( message.contains("<br>") )
              message = message.replace("<br>","\n");
              
            writeOutput("\t\t" + message, context.getCommandManager());
          }
        }
      }
      writeOutput("\n", context.getCommandManager());
    }
    s_log.debug("Leaving method: printValidationResults in DbuPreChecksStep");
    return maxSeverity;
  }
  
  /**
   * Builds an RConfigValidation step with fixup off. groupClassName is passed through even when
   * null, and task ids are copied into a list only when the array is non-null; the HA step passes
   * neither and sets its ids afterwards.
   */
  private ValidationStep createRConfigValidationStep(String stepName, String groupClassName,
          DatabaseInfo sourceDbInfo, DatabaseInfo targetDbInfo, String[] arrValidationTaskIDs)
  {
    ValidationStep step = null;
    
    step = new ValidationStep("RConfigValidation");
    step.setValidationName(stepName);
    step.setValidationGroupClass(groupClassName);
    if (arrValidationTaskIDs != null) {
      ArrayList<String> validationTaskIds = new ArrayList<String>();
      for (String taskID: arrValidationTaskIDs) {
        validationTaskIds.add(taskID);
      }
      step.setValidationTaskIds(validationTaskIds);
    }
    step.setFixup(false);
    step.setSourceDbInfo(sourceDbInfo);
    step.setTargetDbInfo(targetDbInfo);
    
    return step;
  }
  
  
  /**
   * Ranks statuses as SUCCESS < FAILED_WARNING < FAILED_ERROR < FAILED_FATAL and returns the
   * higher one. A null previous value is replaced outright, even by null, and SUCCESS is replaced
   * by any non-null value. A null current value keeps the previous one. Any status outside the
   * known four never displaces an existing failure, but it can replace SUCCESS.
   */
  private String getGreaterSeverity(String prevMaxSeverity, String currentSeverity)
  {
    // For example, (null, FAILED_WARNING) gives FAILED_WARNING and (SUCCESS, null) keeps SUCCESS.
    if(prevMaxSeverity == null || (prevMaxSeverity.equals("SUCCESS") && currentSeverity != null))
      return currentSeverity;
    else if (currentSeverity == null || prevMaxSeverity.equals(currentSeverity))
      return prevMaxSeverity;
    else if (prevMaxSeverity.equals("FAILED_FATAL"))
    {
      return prevMaxSeverity;
    }
    else if (prevMaxSeverity.equals("FAILED_ERROR") && currentSeverity.equals("FAILED_FATAL"))
    {
       return currentSeverity;
    }
    else if (prevMaxSeverity.equals("FAILED_WARNING") && 
          (currentSeverity.equals("FAILED_FATAL") || currentSeverity.equals("FAILED_ERROR")))
    { 
       return currentSeverity;
    }
    // Reached when the current status ranks lower; for example, (FAILED_ERROR, FAILED_WARNING)
    // keeps FAILED_ERROR.
    return prevMaxSeverity;
  }
  
  /**
   * Expects a non-null status; execute checks for null first with a short-circuit or.
   */
  private boolean isFatalOrError(String statusString)
  {
    if(statusString.equals("FAILED_FATAL") || statusString.equals("FAILED_ERROR"))
      return true;
    return false;
  }

  
  /**
   * Returns 0 without doing anything, since every validation step here is built with fixup off.
   */
  @Override
  public int undo(ConfigContext context) throws ConfigException
  {
    return 0;
  }
  
  /**
   * Fixed identifier for this step.
   */
  @Override
  public String getConfigStepID()
  {
    return "DBU_PRE_CHECKS_STEP_ID";
  }
  
  /**
   * Each instance loads the message bundle for the client locale; its keys supply every output
   * text and the labels for validation statuses.
   */
  private ResourceBundle m_configBundle = 
    ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg",
                             NLSUtil.getClientLocale());
  
  /**
   * A single logger shared by all instances.
   */
  private static final Log4jLogger s_log = 
    Log4jLogger.getInstance(DbuPreChecksStep.class);

  public static boolean isVersion121AndAbove(String version) 
  {
     return (version != null && version.compareTo("12.1") >= 0);
  }

  /**
   * Uses the same lexical comparison: 19.3 against 21 gives false because 1 comes before 2, while
   * 21 and 23.4 give true. Null gives false.
   */
  public static boolean isVersion21AndAbove(String version) 
  {
     return (version != null && version.compareTo("21") >= 0);
  }
}
