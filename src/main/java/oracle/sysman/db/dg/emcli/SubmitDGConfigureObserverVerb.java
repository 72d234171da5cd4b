/*
 * Implements an EM CLI verb that starts, stops, shows or sets the master of Data Guard observers
 * for a primary database, and can delete an alternate observer. validateInputParameters checks the
 * version and which options may be combined. For start and stop it loads the observer properties
 * file, and for start it resolves each observer's host credentials and wallet password into
 * ObsCredArray and ObsWalletPwdArray. prepareProcedureData then turns the flags, the arrays and
 * obsStopList into target lists and global variables for a deployment procedure. execute either
 * submits that procedure or, for show, runs a Perl script on the primary host at once, so
 * validation must run before prepareProcedureData reads the arrays.
 */
package oracle.sysman.db.dg.emcli;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.RestartObserverObject;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.dbclone.emcli.EMCLIUtil;

import org.apache.log4j.Category;

/**
 * Sub-command class for managing Data Guard observers:
 * -start|-stop|-show|-setMaster [-master_observer_name] and -delete_alternate_observer
 */
public class SubmitDGConfigureObserverVerb extends AbstractDGEMCLIVerb{

  /**
   * Logger for validation failures that are also printed to the user.
   */
  private static final Category s_log = Category.getInstance(SubmitDGConfigureObserverVerb.class);

  /**
   * The five flags are set from the boolean options in validateInputParameters; execute tests them
   * in the order start, stop, show, setMaster, delete, and the first true one decides what is run.
   */
  private boolean startObserver = false;
  private boolean stopObserver = false;
  private boolean showObserver = false;
  private boolean setMasterObserver = false;
  private boolean delAltObserver = false;


  /**
   * Accepted only together with -setMaster; any other use is rejected with code 9.
   */
  private String masterObserverName;
  /**
   * Holds the path of the observer input file, not a list of observer names.
   */
  private String observerList;
  /**
   * Comma-separated observer names for stop, built by appending: names "o1" then "o2" give
   * "o1,o2", while -stop_all alone gives "all".
   */
  private String obsStopList;

  /**
   * Primary Oracle home, host name and SID; filled only for -show, from the repository's target
   * info.
   */
  private String prmryOH;
  private String m_prmryHostName;
  private String m_prmrySid;
  private boolean stopAllObserver = false;
  /**
   * Stays null until loadObserverListFile succeeds; both observer loops do nothing while it is
   * null.
   */
  private Properties m_prop = null;


  // Per-observer host credentials and wallet passwords, indexed by observer number in the input file
  EMCredentialReference[] ObsCredArray = new EMCredentialReference[3];
  /**
   * Both arrays have three slots to match the loops over indexes 0 to 2; slots for observers that
   * were skipped stay null.
   */
  String[] ObsWalletPwdArray = new String[3];

  /**
   * Property keys are built as tag, separator, index, separator, suffix, for example
   * "observer.0.observer_host".
   */
  private static String OBSERVER_TAG = "observer";
  private static String PROP_SEP = ".";
  private static String OBS_NAME_PROP_NAME = "observer_name";
  private static String OBS_HOST_PROP_NAME = "observer_host";
  private static String OBS_HOST_WALLET_CRED = "observer_host_wallet_cred_name";
  private static String OBS_DATA_FILE = "observer_runtime_data_file";
  private static String OBS_LOG_FILE = "observer_log_file";
  private static String OBS_OH_PROP_NAME = "observer_oracle_home";
  private static String OBS_HOST_CRED_PROP_NAME = "observer_host_cred_name";
  /**
   * When this key is missing, the observer is marked "N" before its target is built.
   */
  private static String OBS_IS_MASTER_PROP_NAME = "is_Master";


  /**
   * The page info is kept because show needs its servlet context to find the Perl path.
   */
  public SubmitDGConfigureObserverVerb(Connection repConn, String emUser, PageInfo pageInfo)
  {
    super();
    m_repConn = repConn;
    m_emUser  = emUser;
    m_pageInfo = pageInfo;
  }

  /**
   * Returns 0 after a procedure is submitted, show's own code for -show, and 254 with the message
   * printed if any exception escapes. When -delete_alternate_observer comes with start, stop or
   * setMaster, that branch returns first, and the deletion reaches the procedure only through the
   * deleteAltObserver global variable.
   */
  protected int execute()
  {
    try
    {

      if(startObserver)
      {
        // Use Deployment Procedure to submit code
        submitProcedure(m_primaryTargetName,
            "DGConfigureObserver",
            "ConfigureObserver",
            "CONFIGURE_OBS_OP_START_DESC");

        // The message is filled with the procedure config name and the primary target's name and
        // type.
        printOutput( StandbyUtil.getMessage("DG_START_OBS_DP_SUBMIT",
            new String[]{ getProcedureConfig().getName(),
            m_primaryTargetName,
            m_primaryTargetType},
            m_dgBundle ));

         return 0;
      }

      if (stopObserver)
      {
        // Use Deployment Procedure to submit code
        submitProcedure(m_primaryTargetName,
            "DGConfigureObserver",
            "StopObserver",
            "CONFIGURE_OBS_OP_STOP_DESC");

        printOutput( StandbyUtil.getMessage("DG_STOP_OBS_DP_SUBMIT",
            new String[]{ getProcedureConfig().getName(),
            m_primaryTargetName,
            m_primaryTargetType},
            m_dgBundle ));

        return 0;
      }
      
      if(showObserver)
      {
        // Show does not submit a procedure; it uses the values that validation stored from the
        // repository.
        OracleConnection conn = (OracleConnection)m_repConn;
        return executeShowObserver(conn, m_prmryHostName, prmryOH, m_prmrySid, m_primaryHostCredRef);
      }

      if (setMasterObserver) {
        // Use Deployment Procedure to submit code
        submitProcedure(m_primaryTargetName,
            "DGConfigureObserver",
            "SetMasterObserver",
            "CONFIGURE_OBS_OP_SETMASTER_DESC");

        printOutput( StandbyUtil.getMessage("DG_SET_MASTER_OBS_DP_SUBMIT",
            new String[]{ getProcedureConfig().getName(),
            m_primaryTargetName,
            m_primaryTargetType},
            m_dgBundle ));

         return 0;
      }

      // Reached only when no other flag is set, so the delete-alternate procedure is submitted
      // only when deletion is requested alone.
      if(delAltObserver)
      {
        // Use Deployment Procedure to submit code
        submitProcedure(m_primaryTargetName,
            "DGConfigureObserver",
            "DeleteAlternateObserver",
            "CONFIGURE_OBS_OP_DELALT_DESC");

        printOutput( StandbyUtil.getMessage("DG_DEL_ALT_OBS_DP_SUBMIT",
            new String[]{ getProcedureConfig().getName(),
            m_primaryTargetName,
            m_primaryTargetType},
            m_dgBundle ));
      }
      // With no flag set nothing is submitted and 0 is returned, but validation rejects that case
      // with code 8.
      return 0;
    }
    catch(Exception ex)
    {
      printError(ex.getMessage ());
      return 254;
    }
  }

  /**
   * parse the command line arguments
   */
  protected  int parseArguments()
  {
    // Options marked "!" are later read with getBooleanArg, and those marked "=s" or ":s" with
    // getStringArg, using the same names.
    String optionSpec = "primary_target_name"        + "=s," +
                        "primary_target_type"        + "=s," +
           "primary_db_creds_name" + ":s," +
                        "primary_host_creds_name" + ":s," +
           "start"                + "!," +
           "stop"                   + "!," +
           "setMaster"        + "!," +
           "show"         + "!,"  +
           "delete_alternate_observer" + "!," +
           "master_observer_name"  + ":s," +
           "stop_all"      + "!," +
           "observer_input_file"   + ":s";
            
    return  parseArguments(optionSpec);
  }

  /**
   * Validate the command line arguments
   */
  public int validateInputParameters()
  {
    // The primary target is checked first, and its non-zero code is returned unchanged.
    int returnCode = validatePrimaryTarget();
    if(returnCode != 0)
      return returnCode;

    // Check dbversion if is 12.2 or higher
    // If version is less than 12.2 throw error
    Hashtable errors = new Hashtable();
    // The version is checked with the primary's database credentials; any error collected in the
    // table returns 7 before the version result is used.
    boolean isDBVerEquOrHigher122    = EMCLIUtil.isVersionEqualOrHigher(m_primaryTargetName, m_primaryTargetType,getDBCredReference(m_primaryTargetName, m_primaryTargetType, m_primaryTargetCredName),"12.2.0",errors,m_locale);
    
    if (!errors.isEmpty())
    {
      printError(errors.values().toString());
      return 7;    
    }

    if(!isDBVerEquOrHigher122)
    {
      s_log.error ("emcli dg_configure_observers is supported only for database version " +
           "12.2 and above.");
      printError(MessageUtil.getMessage(m_orb,"EMCLI_CONFIG_OBS_NOT_SUPPORTED"));
      return 1;
    }

    // The action flags are read only after the version check has passed.
    startObserver    = getBooleanArg("start");
    stopObserver     = getBooleanArg("stop");
    setMasterObserver = getBooleanArg("setMaster");
    showObserver     = getBooleanArg("show");
    delAltObserver      = getBooleanArg("delete_alternate_observer");

    // Do not support multiple commands together
    boolean isValidEMCLI;
    // Exactly one action among start, stop, setMaster and show must be chosen. For example, -start
    // alone gives true and -start -stop gives false; with no action flag the else branch gives
    // false.
    if (startObserver)
      isValidEMCLI = !stopObserver && !setMasterObserver && !showObserver;
    else if(stopObserver)
      isValidEMCLI = !setMasterObserver && !showObserver;
    else if(setMasterObserver)
      isValidEMCLI = !showObserver;
    else // if showObserver
      {
      isValidEMCLI = showObserver;
        }

      // The OR allows the delete-alternate option alone or together with start, stop or setMaster,
      // but the next check rejects it together with show.
      isValidEMCLI = isValidEMCLI || delAltObserver;
      // cannot use delete alternate observer with show option
      if(showObserver && delAltObserver)
      {
        isValidEMCLI = false;
      }

      if(!isValidEMCLI)
    {
        printError(MessageUtil.getMessage(m_orb,"SUB_COMMAND_ERROR"));
        return 8;
    }

    masterObserverName   = getStringArg("master_observer_name");

    observerList = getStringArg("observer_input_file");

    stopAllObserver       = getBooleanArg("stop_all");
    
    // Unless deletion is requested, looks up a job for "observer_11g". If one is found, only a
    // message is printed and validation continues; a SQL error is likewise printed and logged
    // without stopping.
    if(!delAltObserver)
    {
      try {
        String jobName = RestartObserverObject.getCAJobName((OracleConnection)m_repConn, m_primaryTargetName, m_primaryTargetType,
          "observer_11g");
        if(!StandbyUtil.checkEmpty(jobName))
        {
          s_log.error ("SubmitDGConfigureObserverVerb:validateInputParameters: Alternate observer " + jobName +
                  " is running. Please delete the alternate observer first. ");
          printOutput(MessageUtil.getMessage(m_orb,"ERROR_ALT_OBS_IS_RUNNING",jobName));
        }
      } catch (SQLException e) {
                  // Not fatal, validation continues
                  printError(e.getMessage());
                  s_log.error(e.getMessage());
      }
    }

    // Cannot use master observer name with any other option
    if(!setMasterObserver && !StandbyUtil.checkEmpty(masterObserverName))
    {
      printError(MessageUtil.getMessage(m_orb,"OPTION_NOT_REQUIRED","master_observer_name"));
      return 9;
    }

    // Cannot use stopAllObserver with any other option
    if(!stopObserver && stopAllObserver)
    {
      printError(MessageUtil.getMessage(m_orb,"OPTION_NOT_REQUIRED","stop_all"));
      return 9;
    }

    // Cannot use list of observer input with any other option
    if(!startObserver && (!stopObserver || stopAllObserver) && !StandbyUtil.checkEmpty(observerList))
    {
      printError(MessageUtil.getMessage(m_orb,"OPTION_NOT_REQUIRED","observer_input_file"));
      return 9;
    }


      if (setMasterObserver && StandbyUtil.checkEmpty(masterObserverName))
      {
        printError(MessageUtil.getMessage(m_orb,"REQUIRED_VALUE_NOT_PROVIDED","master_observer_name"));
        return 1;
      }

      // obsStopList is still null here, so -stop_all turns it into exactly "all"; the file is then
      // not read, because the next block requires !stopAllObserver.
      if(stopObserver && stopAllObserver)
      {
        obsStopList = (obsStopList == null)?(new String()):(obsStopList + ",");
        obsStopList += "all";
      }
      
      // Observer details are read from the input file
      if (startObserver || (stopObserver && !stopAllObserver))
      {
        if (StandbyUtil.checkEmpty(observerList))
        {
          printError(MessageUtil.getMessage(m_orb,"REQUIRED_VALUE_NOT_PROVIDED","observer_input_file"));
          return 1;
        }
        
        int retCode = -1;
        retCode = loadObserverListFile();
        if (retCode != 0)
          return retCode;
        
        retCode = -1; 
        try {
          retCode = parseAndSaveObserverData();
        } catch (Exception e) {
          printError(e.getMessage());
          return -1;
        }
        if (retCode != 0)
          return retCode;
      }

      // Fetch the primary's Oracle home, host and SID for show
      if(showObserver)
      {
        HashMap<String,String> dbInfoMap = new HashMap<String,String>();
        OracleConnection conn = (OracleConnection)m_repConn;
        try {
          dbInfoMap = StandbyUtil.getBasicDBTargetInfo(conn,m_primaryTargetName,
              m_primaryTargetType);
          if(dbInfoMap != null)
          {
            prmryOH = dbInfoMap.get("OracleHome");
            m_prmryHostName = dbInfoMap.get("MachineName");
            m_prmrySid = dbInfoMap.get("SID");
          }
          if (!StandbyUtil.checkEmpty(prmryOH))
            return 0;
          else
          {
            printError(MessageUtil.getMessage(m_orb,"UNABLE_TO_FETCH_OH",m_primaryTargetName+":"+m_primaryTargetType));
            return -1;
          }
        } catch (SQLException e) {
          printError(MessageUtil.getMessage(m_orb,"EXCEPTION_FETCH_ORACLE_HOME",m_primaryTargetName+":"+m_primaryTargetType));
          printError("SQLException : " + e.getMessage());
          return -1;
        }
      }

      return 0;
  }

  /**
   * Replaces any earlier properties. The stream is closed by try-with-resources, and a missing or
   * unreadable file returns 10 after the error is printed and logged.
   */
  private int loadObserverListFile()
  {
    m_prop = new Properties();    
    //load a properties file
    try (InputStream is = new FileInputStream(observerList)) {
      m_prop.load(is);
      return 0;
    } catch (IOException e)
    {
      printError(MessageUtil.getMessage(m_orb,"UNABLE_TO_PARSE_DATA_FILE"));
      printError(e.getMessage());
      s_log.error(e);
      return 10;
    }
  }
  
  /**
   * Returns null for a missing key, and callers test the result with checkEmpty; m_prop must
   * already be loaded.
   */
  private String getPropValue(String propName)
  {
    return m_prop.getProperty(propName);
  }

  /**
   * The primary database is added as a target with the sysdba and host credentials, each only when
   * its reference is set.
   */
  public void prepareProcedureData() throws CredentialException, LockedVariableException, Exception 
  {
    TargetList prmryDbTargetList    = m_configData.getTargetList("primarydbTarget");
    Target target                  = prmryDbTargetList.createTarget();
    target.setName(m_primaryTargetName);
    target.setType(m_primaryTargetType);
    if(m_primaryTargetCredRef != null)
      target.addCredential("sysdbaCreds",m_primaryTargetCredRef);
    if(m_primaryHostCredRef != null)
      target.addCredential("primHostCreds",m_primaryHostCredRef);
    prmryDbTargetList.add(target);

    // The precedence is start, stop, show, setMaster. When deletion is requested alone, no branch
    // matches and the action passed is null.
    String action = null;
    if(startObserver)
      action = "startObserver";
    else if(stopObserver)
      action = "stopObserver";
    else if(showObserver)
      action = "showObserver";
    else if(setMasterObserver)
      action = "setMasterObserver";
    setGlobalVariable ( "action", action);

    if(delAltObserver)
      setGlobalVariable ( "deleteAltObserver", "true");
    else
      setGlobalVariable ( "deleteAltObserver", "false");

    // Adding primary database in Global params
    setGlobalVariable ( "PRIMARY_DB_NAME", m_primaryTargetName);
    setGlobalVariable ( "PRIMARY_DB_TYPE", m_primaryTargetType);

    // For stop, show or setMaster, one host entry is added that carries the primary database
    // target's own name and type with the primary host credentials; its obs_name is the master
    // name or the stop list.
    if(!startObserver && (stopObserver || showObserver || setMasterObserver))
    {
      // host target list entry for the primary database
      TargetList hostTargetList  = m_configData.getTargetList("hostTargets");
      Target hostTargetItem      = hostTargetList.createTarget();
      hostTargetItem.setName(m_primaryTargetName);
      hostTargetItem.setType(m_primaryTargetType);
      hostTargetItem.addCredential("obsHostCreds", m_primaryHostCredRef);

      if(setMasterObserver)
        EMCLIUtil.setPropertyOnTarget(hostTargetItem,"obs_name", masterObserverName);

      if(stopObserver && !StandbyUtil.checkEmpty(obsStopList))
        EMCLIUtil.setPropertyOnTarget(hostTargetItem,"obs_name", obsStopList);

      hostTargetList.add(hostTargetItem);
    }

    // for each observer create a target in hostTargetList
    if(m_prop != null && startObserver)
    {
      TargetList hostTargetList  = m_configData.getTargetList("hostTargets");
      // create host targets for start observer
      for(int i=0; i < 3;i++)
      {
        String obsNameProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_NAME_PROP_NAME;
        String obsHostProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_HOST_PROP_NAME;
        String obsOracleHomeProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_OH_PROP_NAME;
        String obsHostCredProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_HOST_CRED_PROP_NAME;
        String obsIsMasterProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_IS_MASTER_PROP_NAME;
        String obsDataFileProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_DATA_FILE;
        String obsLogFileProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_LOG_FILE;

        String obsName = getPropValue(obsNameProp);
        String obsHostName = getPropValue(obsHostProp);
        String obsOracleHome = getPropValue(obsOracleHomeProp);
        String obsHostCredName = getPropValue(obsHostCredProp);
        String obsIsMaster = getPropValue(obsIsMasterProp);
        String obsDataFile = getPropValue(obsDataFileProp);
        String obsLogFile = getPropValue(obsLogFileProp);

        String obsOraBaseHome = null;
        // isNT is never changed here, so every start target gets isNT "0".
        boolean isNT = false;

        // if only host name is given then it cannot be considered as observer
        // if only oracle home is given that also cannot be considered as observer
        if(StandbyUtil.checkEmpty(obsHostName) || StandbyUtil.checkEmpty(obsOracleHome))
        {
          continue;
        }
        if(StandbyUtil.checkEmpty(obsIsMaster))
          obsIsMaster = "N";
        
        EMCredentialReference obsHostCredRef = ObsCredArray[i];
        ROOHConfig roohConfig = ConfigUtil.getROOHConfigFromReposForOH((EMConnection)m_repConn, obsOracleHome, obsHostName);
        // A missing configuration or Oracle base home only prints an error here; the target is
        // still added with a null base home.
        if (roohConfig == null)
        {
          Object args[] = { obsOracleHome, obsHostName };
          printError(MessageUtil.getMessage(m_orb,"FETCH_ROOH_POJO_FOR_OH_ERROR",args));
        }
        obsOraBaseHome = (roohConfig == null) ? null : roohConfig.getOracleBaseHome();
        if (obsOraBaseHome == null)
        {
          Object args[] = { obsOracleHome, obsHostName };
          printError(MessageUtil.getMessage(m_orb,"EMPTY_ORABASE_HOME",args));
        }
        
        Target hostTarget  = createHostTarget(
            hostTargetList,
            obsHostName,
            "host",
            obsHostCredRef,
            obsOracleHome,
            obsOraBaseHome,
            obsName,
            obsIsMaster,
            isNT,
            ObsWalletPwdArray[i],obsDataFile,obsLogFile);

          
        hostTargetList.add(hostTarget);
      }
    }
  }

  /**
   * Returns 0 when no file was loaded. For start, the observers are checked in index order, and
   * the first failure returns its code: 1 for an unknown host or a missing wallet credential name,
   * 4 for a credential that cannot be resolved, 8 for a wrong credential type, 254 for a missing
   * configuration and 10 for a placement error. The slots of observers that passed before a
   * failure keep their values.
   */
  private int parseAndSaveObserverData() throws CredentialException, LockedVariableException, Exception
  {
    if(m_prop == null)
      return 0;

    if(startObserver)
    {
      for(int i=0; i < 3;i++)
      {
        String obsNameProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_NAME_PROP_NAME;
        String obsHostProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_HOST_PROP_NAME;
        String obsOracleHomeProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_OH_PROP_NAME;
        String obsHostCredProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_HOST_CRED_PROP_NAME;
        String obsIsMasterProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_IS_MASTER_PROP_NAME;
        String obsWalletCredProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_HOST_WALLET_CRED;
        String obsDataFileProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_DATA_FILE;
        String obsLogFileProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_LOG_FILE;

        String obsName = getPropValue(obsNameProp);
        String obsHostName = getPropValue(obsHostProp);
        String obsOracleHome = getPropValue(obsOracleHomeProp);
        String obsHostCredName = getPropValue(obsHostCredProp);
        String obsIsMaster = getPropValue(obsIsMasterProp);
        String obsWalletCred = getPropValue(obsWalletCredProp);
        String obsDataFile = getPropValue(obsDataFileProp);
        String obsLogFile = getPropValue(obsLogFileProp);

        // if only host name is given then it cannot be considered as observer
        // if only oracle home is given that also cannot be considered as observer
        if(StandbyUtil.checkEmpty(obsHostName) || StandbyUtil.checkEmpty(obsOracleHome))
        {
          continue;
        }

        int returnCode = verifyTargetExists(obsHostName,"host");
        if(returnCode != 0)
        {
          // The error names the full property key, for example "observer.1.observer_host".
          printError(MessageUtil.getMessage(m_orb,"INVALID_PROP_PROVIDED",obsHostProp));
          return 1;
        }
        
        if(StandbyUtil.checkEmpty(obsWalletCred))
        {
          printError(MessageUtil.getMessage(m_orb,"REQUIRED_VALUE_NOT_PROVIDED",obsWalletCredProp));
          return 1;
        }
        
        // The wallet credential is found by name with a null owner, and its password is fetched by
        // the reference's GUID and stored for prepareProcedureData.
        EMCredentialReference obsWalletCredRef = DBCloneUtil.getCredentialReferenceGivenCredNameAndOwner(m_repConn,obsWalletCred,null);
        if (obsWalletCredRef == null)
        {
          printError(MessageUtil.getMessage(m_orb,"INVALID_PROP_PROVIDED", obsWalletCredProp));
          return 4;
        }
        
        String obsWalletPasswd = HAUtil.fetchPasswdFromGuid(obsWalletCredRef.getReferenceGuid());
        ObsWalletPwdArray[i] = obsWalletPasswd;
        
        // fetch host cred ref from repository
        EMCredentialReference obsHostCredRef = getHostCredReference(obsHostName,"host",obsHostCredName);
        if (obsHostCredRef == null)
        {
          printError(MessageUtil.getMessage(m_orb,"INVALID_PROP_PROVIDED",obsHostCredProp));
          return 4;
        }
        
        // validate if property credential contains the correct host credentials
        if(obsHostCredName != null && !isValidTargetCredType(obsHostCredRef, obsHostCredName, "HostCreds"))
        {
          printError(MessageUtil.getMessage(m_orb,"INVALID_PROP_PROVIDED",obsHostCredProp));
          return 8;
        }
        
        ObsCredArray[i] = obsHostCredRef;

        // Check compliance verification for equivalent of 12c logfile and runtimedata values (observer_log_file, observer_runtime_data_file)
        if(!StandbyUtil.checkEmpty(obsDataFile) || !StandbyUtil.checkEmpty(obsLogFile))
        {
          ROOHConfig roohConfig = ConfigUtil.getROOHConfigFromReposForOH((EMConnection)m_repConn, obsOracleHome, obsHostName);
          if (roohConfig == null)
          {
            Object args[] = { obsOracleHome, obsHostName };
            printError(MessageUtil.getMessage(m_orb,"FETCH_ROOH_POJO_FOR_OH_ERROR",args));
            return 254;
          }
          boolean roohCompliance = true;
          if(roohConfig != null)
          {
            if(roohConfig.isROOH())
            {
              if(!StandbyUtil.checkEmpty(obsDataFile))
              {
                roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, obsDataFile);
                Object args[] = { OBS_DATA_FILE, obsName };
                if(!roohCompliance)
                {
                  if (roohConfig.isROOHIssueAnError() )
                  {
                    printError(MessageUtil.getMessage(m_orb,"ERROR_OBS_VALUE_INSIDE_ROOH",args));
                    return 10;
                  }
                  else
                  {
                    printOutput(MessageUtil.getMessage(m_orb,"WARN_OBS_VALUE_INSIDE_ROOH",args));
                  }
                } 
              }
              if(!StandbyUtil.checkEmpty(obsLogFile))
              {
                roohCompliance = true;
                roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, obsLogFile);
                Object args[] = { OBS_LOG_FILE, obsName };
                if(!roohCompliance)
                {
                  if (roohConfig.isROOHIssueAnError() )
                  {
                    printError(MessageUtil.getMessage(m_orb,"ERROR_OBS_VALUE_INSIDE_ROOH",args));
                    return 10;
                  }
                  else
                  {
                    printOutput(MessageUtil.getMessage(m_orb,"WARN_OBS_VALUE_INSIDE_ROOH",args));
                  }
                } 
              }
            }
          }
        }
      }
    }
    // for stop, the observer names from the input file form the stop list
    else if(stopObserver)
    {
      // Stop reads names from index 0 and stops at the first gap. Names at 0 and 1 give "o0,o1",
      // while a name only at index 1 leaves the list empty and returns 1.
      for(int i=0; i < 3;i++)
      {
        String obsNameProp = OBSERVER_TAG + PROP_SEP + i + PROP_SEP + OBS_NAME_PROP_NAME;
        String obsName = getPropValue(obsNameProp);
        // if nothing is found, break from here
        if(StandbyUtil.checkEmpty(obsName))
          break;

        if (!StandbyUtil.checkEmpty(obsName))
        {
          obsStopList = (obsStopList == null)?(new String()):(obsStopList + ",");
          obsStopList += obsName;
        }
      }
      if(StandbyUtil.checkEmpty(obsStopList))
      {
        printError(MessageUtil.getMessage(m_orb,"INVALID_PROP_PROVIDED",OBS_NAME_PROP_NAME));
        return 1;
      }
    }
    return 0;
  }

  /**
   * Only the primary target's credentials are checked here; observer credentials are resolved
   * while the input file is parsed.
   */
  protected int validateAndSetCredentials()
  {
    return validatePrimaryTargetCreds();
  }

  /**
   * Builds the target but does not add it; the caller adds it to the list. obs_name, obsDataFile
   * and obsLogFile are set only when not empty, while the base home and wallet password are set
   * even when null.
   */
  private Target createHostTarget( TargetList hostTargetList,
      String targetName,
      String targetType,
      EMCredentialReference hostCredRef,
      String oracleHome,
      String obsOraBaseHome,
      String obsName,
      String isMasterObserver,
      boolean isNT,
      String walletPasswd,
      String obsDataFile,
      String obsLogFile) throws CredentialException, LockedVariableException
  {
    Target hostTargetItem   = hostTargetList.createTarget();
    hostTargetItem.setName(targetName);
    hostTargetItem.setType(targetType);
    hostTargetItem.addCredential("obsHostCreds", hostCredRef);

    EMCLIUtil.setPropertyOnTarget(hostTargetItem, "obs_host", targetName);
    // adding other props on target level
    EMCLIUtil.setPropertyOnTarget(hostTargetItem, "oracle_home", oracleHome);
    EMCLIUtil.setPropertyOnTarget(hostTargetItem,"obs_oracle_base_home", obsOraBaseHome);

    if (!StandbyUtil.checkEmpty(obsName))
    {
      EMCLIUtil.setPropertyOnTarget(hostTargetItem,"obs_name", obsName);
    }
    EMCLIUtil.setPropertyOnTarget(hostTargetItem,"isMasterObserver", isMasterObserver);
    EMCLIUtil.setPropertyOnTarget(hostTargetItem, "isNT", isNT?"1":"0");
    EMCLIUtil.setPropertyOnTarget(hostTargetItem, "walletPwd", walletPasswd);
    
    if (!StandbyUtil.checkEmpty(obsDataFile))
      EMCLIUtil.setPropertyOnTarget(hostTargetItem, "obsDataFile", obsDataFile);

    if (!StandbyUtil.checkEmpty(obsLogFile))
      EMCLIUtil.setPropertyOnTarget(hostTargetItem, "obsLogFile", obsLogFile);
      
    return hostTargetItem;
  }

  /**
   * Loads the helper Perl content from the Perl path, appends lines that call runShowObserver with
   * the Oracle home and SID, and runs the script on the given host with the given credentials.
   */
  public int executeShowObserver(Connection repConn, String hostName, String oracleHome, String sid, EMCredentialReference credRef)
  {
    RemoteOperationResult result = null;
    
    // Get the OMS perl path
    String omsPerlPath = DBVerify.getOMSPerlPath(m_pageInfo.getServletContext(), null);
    
    StringBuilder script;
    try {
      script = new StringBuilder(StandbyUtil.getDgUtilContent(omsPerlPath));
    } catch (IOException e) {
      // A failure to read the helper content returns 1 after the error is printed and logged.
      printError(MessageUtil.getMessage(m_orb,"INVALID_PROP_PROVIDED",OBS_NAME_PROP_NAME));
      printError(e.getMessage());
      s_log.error(e);
      return 1;
    }

    script.append("my $oh = $ARGV[0];\n");
    script.append("my $sid = $ARGV[1];\n");
    script.append("my $retVal = runShowObserver($oh,$sid);\n");
    script.append("print \"$retVal\";\n");
    script.append("exit 0;\n");
    
    // The script reads the Oracle home and SID as $ARGV[0] and $ARGV[1]; here they follow a
    // leading "-".
    String[] args = {"-",oracleHome,sid};
    try {
      result = ConfigUtil.executePerlScript(repConn,hostName,credRef,args,script.toString());
    } catch (Exception e) {
      printError(MessageUtil.getMessage(m_orb,"EXCEPTION_FETCHING_OBSERVER",m_primaryTargetName+":"+m_primaryTargetType));
      printError("Exception : " + e.getMessage());
      return -1;
    }
    // check result and return appropriately
    if(result.getExitVal() == 0)
    {
      printOutput(result.getOutput());
      return 0;
    }
    else
    {
      printError(MessageUtil.getMessage(m_orb,"UNABLE_TO_FETCH_OBSERVER",m_primaryTargetName+":"+m_primaryTargetType));
      return -1;
    }
  }
}
