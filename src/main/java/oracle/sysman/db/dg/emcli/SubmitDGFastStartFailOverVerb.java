/*
 * Submits a fast-start failover configuration procedure for a Data Guard primary and standby pair
 * from the command line. parseArguments declares the accepted options, and validateInputParameters
 * reads them into fields, checks the operation, flashback, recovery-area, observer and threshold
 * values, and returns a distinct exit code per failure. validateAndSetCredentials then resolves
 * the primary, standby and observer credential references. prepareProcedureData reads all of those
 * fields, so it depends on both methods having run: it builds one database target with the
 * resolved credentials and copies every option into procedure global variables, which execute
 * submits.
 */
package oracle.sysman.db.dg.emcli;

import java.sql.Connection;
import java.util.Hashtable;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;
import oracle.sysman.emo.util.dbclone.emcli.EMCLIUtil;

import org.apache.log4j.Category;

public class SubmitDGFastStartFailOverVerb extends AbstractDGEMCLIVerb
{

  private static final Category s_log  = Category.getInstance(SubmitDGFastStartFailOverVerb.class);

  // parameter values
  private String                m_fsfoOp;
  /**
   * Observer and alternate observer values are stored exactly as typed; they are only checked for
   * emptiness and pairing in validateInputParameters and passed on verbatim as global variables.
   */
  private String                m_obsHostName;
  private String                m_obsOrcHome;
  private String                m_altObsHostName;
  private String                m_altObsOrcHome;
  private String                m_foConditions;
  private String                m_foThreshold;
  private String                m_lagLimit;
  private String                m_obsHostCredName;
  private String                m_altObsHostCredName;
  /**
   * Passed through unchanged as global variables; no value check is made on them here.
   */
  private String                m_autoReinstate;
  private String                m_autoShutdown;
  /**
   * Accepted only as yes or no, case-insensitive, and only for the edit or enable operations.
   */
  private String                m_enableFlashbackDB;
  private String                m_primFastRecoveryArea;
  private String                m_stdbyFastRecoveryArea;
  /**
   * Set by the version checks in validateInputParameters; the 11 flag chooses the failover
   * threshold floor and whether lag_limit is allowed.
   */
  private boolean               isDBVerEquOrHigher11;
  private boolean               isDBVerEquOrHigher122;
  
  /**
   * Resolved by validateObsCreds and read by prepareProcedureData; they stay null when the
   * matching host name was not given.
   */
  EMCredentialReference         m_obsHostCredRef;
  EMCredentialReference         m_altObsHostCredRef;

  private boolean               m_swapJobs;
  private boolean               m_swapThresholds;

  /**
   * Constructor
   */
  public SubmitDGFastStartFailOverVerb(Connection repConn, String emUser, PageInfo pageInfo)
  {
    // The repository connection stored here is later used for the ROOH configuration lookups and
    // the GI credential lookups.
    super();
    m_repConn = repConn;
    m_emUser = emUser;
    m_pageInfo = pageInfo;
  }

  /**
   * execute method
   * 
   * @return exit code
   */
  @Override
  public int execute()
  {

    // Any exception from submitting or building the message becomes exit code 254, with only the
    // exception message printed.
    try
    {

      // The FSFO Procedure is submitted with a single DB target
      submitProcedure(m_primaryTargetName, "DataguardFastStartFailOver", "DG_FAST_START_FAIL_OVER",
          m_dgBundle.getString("DATAGUARD_FSFO_CONFIG_DESC"));


      // The procedure name is read back from the configuration after submitProcedure has run; the
      // primary name and type fill the remaining message arguments.
      printOutput(StandbyUtil.getMessage("FSFO_CONFIG_DP_SUBMIT", new String[] {
          getProcedureConfig().getName(), 
          m_primaryTargetName,
          m_primaryTargetType
      }, m_dgBundle));
     
      return 0;

    }
    catch (Exception ex)
    {
      printError(ex.getMessage());
      return 254;
    }
  }

  /**
   * prepareProcedureData method. Allows derived classes to modify the target list.
   * 
   * @throws CredentialException
   * @throws LockedVariableException
   */
  @Override
  public void prepareProcedureData() throws CredentialException, LockedVariableException
  {

    // ---- Begin Set Inputs for FSFO ---------------------
    // Add the DB Target and associated credentials
    TargetList dbTargetList = m_configData.getTargetList("dbTargets");
    // A single target stands for the primary; each credential is bound only when its reference
    // resolved, so omitted options leave that binding out rather than binding null.
    Target target = dbTargetList.createTarget();

    if (m_primaryTargetCredRef != null)
    {
      target.addCredential("sysdbaCreds", m_primaryTargetCredRef);
    }
    if (m_primaryHostCredRef != null)
    {
      target.addCredential("primHostCreds", m_primaryHostCredRef);
    }
    if (m_standbyHostCredRef != null)
    {
      target.addCredential("stbyHostCreds", m_standbyHostCredRef);
    }
    //gi changes
    try {
	    // A GI credential option is either a name or name:owner; for example gicred:admin gives
	    // name gicred and owner admin, while gicred alone passes a null owner. Parts after a
	    // second colon are ignored.
	    if(srcGIHostCreds != null && !srcGIHostCreds.isEmpty())
	    {
	    	String srcGIHostCredsArr[] = srcGIHostCreds.split(":");
			// Lookup failures are passed on by the surrounding catch, so a bad GI credential
			// stops the submission instead of being left off the target.
			srcGIHostCredRef = DBCloneUtil
					.getCredentialReferenceGivenCredNameAndOwner(m_repConn, srcGIHostCredsArr[0], srcGIHostCredsArr.length>1 ? srcGIHostCredsArr[1] : null);
	    	if(srcGIHostCredRef!=null)
	    		target.addCredential("srcGIHostCreds", srcGIHostCredRef);
	    }
	    if(destGIHostCreds != null && !destGIHostCreds.isEmpty())
	    {
	    	String destGIHostCredsArr[] = destGIHostCreds.split(":");
			destGIHostCredRef = DBCloneUtil
					.getCredentialReferenceGivenCredNameAndOwner(m_repConn, destGIHostCredsArr[0], destGIHostCredsArr.length>1 ? destGIHostCredsArr[1]:null);
	    	if(destGIHostCredRef!=null)
	    		target.addCredential("destGIHostCreds", destGIHostCredRef);
	    }
    }catch(Exception e){
      // The checked exception is wrapped because this method may only throw CredentialException
      // and LockedVariableException.
      s_log.error("SubmitDGFastStartFailOverVerb.prepareProcedureData(): GI credential lookup failed: " + e.getMessage());
      throw new RuntimeException(e.getMessage(), e);
    }

    target.setName(m_primaryTargetName);
    target.setType(m_primaryTargetType);

    // observer credentials are only passed on together with their host names
    if (!(StandbyUtil.checkEmpty(m_obsHostName)) || (m_obsHostCredRef == null)
        || ((!StandbyUtil.checkEmpty(m_altObsHostName)) && (m_altObsHostCredRef != null))) {

      //pass the obs cred to procedure only if the obs host name is specified
      if (!StandbyUtil.checkEmpty(m_obsHostName)
          && (m_obsHostCredRef != null))
      {
        target.addCredential("obsHostCreds", m_obsHostCredRef);
      }
      if (!StandbyUtil.checkEmpty(m_altObsHostName)
          && (m_altObsHostCredRef != null))
      {
        target.addCredential("altObsHostCreds", m_altObsHostCredRef);
      }
    }

    // The target is added only after every credential has been attached to it.
    dbTargetList.add(target);

    // set the template input for the procedure
    setGlobalVariable("PRIMARY_DB_NAME", m_primaryTargetName);
    setGlobalVariable("PRIMARY_DB_TYPE", m_primaryTargetType);

    setGlobalVariable("STANDBY_DB_NAME", m_standbyTargetName);
    setGlobalVariable("STANDBY_DB_TYPE", m_standbyTargetType);

    // Observer host types are fixed to host, matching the type used when their credentials were
    // resolved in validateObsCreds.
    setGlobalVariable("OBS_HOST_NAME", m_obsHostName);
    setGlobalVariable("OBS_HOST_TYPE", "host");

    setGlobalVariable("ALT_OBS_HOST_NAME", m_altObsHostName);
    setGlobalVariable("ALT_OBS_HOST_TYPE", "host");

    // setting cred name as global variable
    setGlobalVariable("sysdbaCreds", m_primaryTargetCredName);
    // Credential names are passed alongside the resolved references bound to the target above, and
    // may be null when the user gave no name.
    setGlobalVariable("primHostCreds", m_primaryHostCredName);
    setGlobalVariable("stbyHostCreds", m_standbyHostCredName);
    setGlobalVariable(
        "obsHostCreds", m_obsHostCredName);
    setGlobalVariable(
        "altObsHostCreds", m_altObsHostCredName);

    // The operation is passed as typed; validation compares it case-insensitively, so ENABLE
    // reaches the procedure in upper case.
    setGlobalVariable("OP", m_fsfoOp);
    setGlobalVariable("OBS_HOST", m_obsHostName);
    setGlobalVariable("OBS_ORC_HOME", m_obsOrcHome);
    setGlobalVariable("ALT_OBS_HOST", m_altObsHostName);
    setGlobalVariable("ALT_OBS_ORC_HOME", m_altObsOrcHome);
    setGlobalVariable("FO_THRESHOLD", m_foThreshold);
    setGlobalVariable("LAG_LIMIT", m_lagLimit);
    setGlobalVariable("FO_CONDS", m_foConditions);
    setGlobalVariable("AUT_REINS_PRMRY", m_autoReinstate);
    setGlobalVariable("AUT_SHUTDOWN_PRMRY", m_autoShutdown);
    setGlobalVariable("SWAP_JOBS", String.valueOf(m_swapJobs));
    setGlobalVariable("SWAP_JOBS_TH", String.valueOf(m_swapThresholds));
    
    // The flashback flag keeps the user's case, for example YES or no, since validation accepts
    // either.
    setGlobalVariable("ENABLE_FLASHBACK_DB", m_enableFlashbackDB);
    setGlobalVariable("PRIMARY_FAST_RECOVERY_AREA", m_primFastRecoveryArea);
    setGlobalVariable("STANDBY_FAST_RECOVERY_AREA", m_stdbyFastRecoveryArea);

  }

  /**
   * parseArguments method.
   * 
   * @return exit code
   */
  @Override
  public int parseArguments()
  {

    // Add command line parameters supported by the FSFO verb to the super class's list of
    // supported parameters.

    StringBuilder optionSpec = new StringBuilder();

    // Each entry is an option name plus a type suffix, comma separated with no trailing comma;
    // these names must match the keys read by getStringArg in validateInputParameters.
    optionSpec.append("operation").append("=s,")
        .append("primary_target_name").append("=s,")
        .append("primary_target_type").append("=s,")
        .append("standby_target_name").append("=s,")
        .append("standby_target_type").append("=s,")
        .append("observer_host_name").append(":s,")
        .append("observer_oracle_home").append(":s,")
        .append("observer_host_cred_name").append(":s,")
        .append("alternate_observer_host_name").append(":s,")
        .append("alternate_observer_oracle_home").append(":s,")
        .append("alternate_observer_host_cred_name").append(":s,")
        .append("failover_threshold").append(":s,")
        .append("lag_limit").append(":s,")
        .append("failover_conditions").append(":s,")
        .append("auto_reinstate_primary").append(":s,")
        .append("auto_shutdown_primary").append(":s,")
        .append("primary_db_creds_name").append(":s,")
        .append("primary_host_creds_name").append(":s,")
        .append("standby_db_creds_name").append(":s,")
        .append("standby_host_creds_name").append(":s,")
        .append("primary_gi_host_creds_name").append(":s,")
        .append("standby_gi_host_creds_name").append(":s,")
        .append("enable_flashback_database").append(":s,")
        .append("primary_database_fast_recovery_area").append(":s,")
        .append("standby_database_fast_recovery_area").append(":s");
         

    // Returns the inherited parser's exit code unchanged.
    return parseArguments(optionSpec.toString());

  }

  /**
   * validateInputParameters method
   * 
   * @return exit code
   */
  @Override
  public int validateInputParameters()
  {
    // Primary and then standby targets are validated before any option is read; the first nonzero
    // code is returned at once.
    int returnCode = validatePrimaryTarget(); // validate the common arguments
    if (returnCode != 0)
      return returnCode; // error message already printed

    //
    // validate the command line input parameters
    //
    returnCode = validateStandbyTarget();
    if (returnCode != 0)
      return returnCode; // error message already printed

    m_fsfoOp = getStringArg("operation");
    m_obsHostName = getStringArg("observer_host_name");
    m_obsOrcHome = getStringArg("observer_oracle_home");
    m_obsHostCredName = getStringArg("observer_host_cred_name");
    m_altObsHostName = getStringArg("alternate_observer_host_name");
    m_altObsOrcHome = getStringArg("alternate_observer_oracle_home");
    m_altObsHostCredName = getStringArg("alternate_observer_host_cred_name");
    m_foConditions = getStringArg("failover_conditions");
    m_autoReinstate = getStringArg("auto_reinstate_primary");
    m_autoShutdown = getStringArg("auto_shutdown_primary");
    m_foThreshold = getStringArg("failover_threshold");
    m_lagLimit = getStringArg("lag_limit");
    //GI changes
    srcGIHostCreds = getStringArg("primary_gi_host_creds_name");
    // GI credential strings are kept raw here and resolved into references only in
    // prepareProcedureData.
    destGIHostCreds = getStringArg("standby_gi_host_creds_name");
    
    m_enableFlashbackDB = getStringArg("enable_flashback_database");
    m_primFastRecoveryArea= getStringArg("primary_database_fast_recovery_area");
    m_stdbyFastRecoveryArea= getStringArg("standby_database_fast_recovery_area");

    // Only edit, enable or disable, in any case, get further checks; an empty or other operation
    // falls to the else branch and exits with 1.
    if (!StandbyUtil.checkEmpty(m_fsfoOp) && (m_fsfoOp.equalsIgnoreCase("edit")
        || m_fsfoOp.equalsIgnoreCase("enable") 
        || m_fsfoOp.equalsIgnoreCase("disable")))
    {
      // Flashback and recovery-area options with disable are rejected with exit code 9, before
      // their values are checked.
      if((!StandbyUtil.checkEmpty(m_enableFlashbackDB) || 
          !StandbyUtil.checkEmpty(m_primFastRecoveryArea) || 
          !StandbyUtil.checkEmpty(m_stdbyFastRecoveryArea)) &&
          m_fsfoOp.equalsIgnoreCase("disable"))
      {
        s_log.error("Flashback logging and setting FRA for databases is valid only for enable|edit FSFO configuration");
        printError(MessageUtil.getMessage(m_orb,
            "ENABLE_FB_NOT_SUPPORTED_DISABLE_FSFO"));
        return 9;
      }
      
      // Any nonempty value other than yes or no, in any case, gives exit code 1.
      if (!StandbyUtil.checkEmpty(m_enableFlashbackDB)
          && !m_enableFlashbackDB.equalsIgnoreCase("yes")
          && !m_enableFlashbackDB.equalsIgnoreCase("no"))
      {
        s_log.error("Invalid value for enable_flashback_database parameter");
        printError(MessageUtil.getMessage(m_orb,
            "VERIFY_VERB_INVALID_VALUE_PROVIDED", "enable_flashback_database"));
        return 1;
      }
      
      // Recovery areas are checked against read-only homes only when flashback is being enabled;
      // with no or an empty flag they pass unchecked.
      if (!StandbyUtil.checkEmpty(m_enableFlashbackDB) && m_enableFlashbackDB.equalsIgnoreCase("yes"))
      {
        try
        {
          if(!StandbyUtil.checkEmpty(m_primFastRecoveryArea))
          {
            // A missing repository configuration for the primary stops validation with 254 rather
            // than skipping the check.
            ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForDB(m_repConn, m_primaryTargetName, m_primaryTargetType);
            if (roohConfig == null)
            {
              Object[] args = {m_primaryTargetName, m_primaryTargetType};
              printError(MessageUtil.getMessage(m_orb, "FETCH_ROOH_POJO_FOR_DB_ERROR", args));
              return 254;
            }
          
            // Compliance is assumed unless the database runs from a read-only home, in which case
            // the path is validated against it.
            boolean roohCompliance = true;
            if (roohConfig != null && roohConfig.isROOH())
            {
              roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, m_primFastRecoveryArea);
            }
          
            Object[] args = {m_primFastRecoveryArea};
            if (!roohCompliance)
            {
              // The configuration decides whether a path inside the read-only home fails with exit
              // code 10 or only prints a warning and continues.
              if(roohConfig.isROOHIssueAnError())
              {
                s_log.error("Primary database's fast recovery area is inside a read-only Oracle home.");
                printError(MessageUtil.getMessage(m_orb, "ERROR_VALUE_INSIDE_ROOH", "primary_database_fast_recovery_area"));
                return 10;
              }
              else
                printOutput(MessageUtil.getMessage(m_orb, "WARN_VALUE_INSIDE_ROOH", "primary_database_fast_recovery_area"));
            }
          }
          
          // Same check as for the primary, using the standby target's configuration and recovery
          // area.
          if(!StandbyUtil.checkEmpty(m_stdbyFastRecoveryArea))
          {
            ROOHConfig roohConfig = TargetUtils.getROOHConfigFromReposForDB(m_repConn, m_standbyTargetName, m_standbyTargetType);
            if (roohConfig == null)
            {
              Object[] args = {m_standbyTargetName, m_standbyTargetType};
              printError(MessageUtil.getMessage(m_orb, "FETCH_ROOH_POJO_FOR_DB_ERROR", args));
              return 254;
            }
          
            boolean roohCompliance = true;
            if (roohConfig != null && roohConfig.isROOH())
            {
              roohCompliance = ConfigUtil.validateROOHCompliance(roohConfig, m_stdbyFastRecoveryArea);
            }
          
            Object[] args = {m_stdbyFastRecoveryArea};
            if (!roohCompliance)
            {
              if(roohConfig.isROOHIssueAnError())
              {
                s_log.error("Standby database's fast recovery area is inside a read-only Oracle home.");
                printError(MessageUtil.getMessage(m_orb, "ERROR_VALUE_INSIDE_ROOH", "standby_database_fast_recovery_area"));
                return 10;
              }
              else
                printOutput(MessageUtil.getMessage(m_orb, "WARN_VALUE_INSIDE_ROOH", "standby_database_fast_recovery_area"));
            }
          }
        }
        catch (Exception e)
        {
          // Any exception from the lookups or compliance checks is reported and turned into exit
          // code 254.
          s_log.error("SubmitDGFastStartFailOverVerb.validateInputParameters(): Exception:"+ e.getMessage());
          printError(e.getMessage());
          return 254;
        }
      }

      // An observer host without an observer Oracle home gives exit code 1; a home without a host
      // is not rejected.
      if (!StandbyUtil.checkEmpty(m_obsHostName)
          && StandbyUtil.checkEmpty(m_obsOrcHome))
      {
        s_log.error("Observer Oracle Home is required");
        printError(MessageUtil.getMessage(m_orb,
            "REQUIRED_VALUE_NOT_PROVIDED", "observer_oracle_home"));
        return 1;
      }
      
      // Collects errors from both version checks below; they are reported together later.
      Hashtable errors = new Hashtable();
      if((!StandbyUtil.checkEmpty(m_altObsHostName)) || (!StandbyUtil.checkEmpty(m_altObsOrcHome)))
      {
        // The 12.2 version lookup runs only when an alternate observer host or home is given.
        isDBVerEquOrHigher122 = EMCLIUtil.isVersionEqualOrHigher(
          m_primaryTargetName,
          m_primaryTargetType,
          getDBCredReference(m_primaryTargetName, m_primaryTargetType, m_primaryTargetCredName), 
          "12.2.0", 
          errors,
          m_locale);
        
        // On 12.2 and later an alternate observer is refused unless the EMCTL property allowing it
        // is set.
        if(isDBVerEquOrHigher122 && !StandbyUtil.getEMCTLEnableAltObsProp())
        {
          s_log.error("Alternate Observer Oracle Home is not supported for database version 12.2 and above.");
          printError(MessageUtil.getMessage(m_orb,
              "ALT_OBS_NOT_SUPPORTED", "alternate_observer_oracle_home"));
          return 1;
        }
      }

      // This pairing check runs after the version check, so on 12.2 and later without that
      // property the version error is reported first.
      if (!StandbyUtil.checkEmpty(m_altObsHostName)
          && StandbyUtil.checkEmpty(m_altObsOrcHome))
      {
        s_log.error("Alternate Observer Oracle Home is required");
        printError(MessageUtil.getMessage(m_orb,
            "REQUIRED_VALUE_NOT_PROVIDED", "alternate_observer_oracle_home"));
        return 1;
      }
      
      // Accepts one to five comma-separated groups of digits 1 to 5; for example 1,3,5 and 12
      // match, while 6 or 1,2,3,4,5,1 do not.
      String regex = "([1-5]+((,[1-5]+){0,4}))";
      if (!StandbyUtil.checkEmpty(m_foConditions)
          && m_foConditions.length()>0 && !m_foConditions.matches(regex))
      {
        s_log.error("Fail over conditions format is invalid");
        printError(MessageUtil.getMessage(m_orb,
            "INVALID_FO_CONDS_PROVIDED", "failover_conditions"));
        return 1;
      }
      
      // This version lookup runs for every accepted operation, so its errors can stop even an edit
      // that sets no threshold.
      isDBVerEquOrHigher11 = EMCLIUtil.isVersionEqualOrHigher(
          m_primaryTargetName,
          m_primaryTargetType,
          getDBCredReference(m_primaryTargetName, m_primaryTargetType, m_primaryTargetCredName), 
          "11.0.0", 
          errors,
          m_locale);
      
      // Errors from either version lookup end validation with exit code 7, printed as the
      // collected values.
      if(!errors.isEmpty())
      {
        printError(errors.values().toString());
        return 7;
      }
      
      // The floor is 6 on 11 and later, else 1; for example a threshold of 5 is rejected on 11g
      // but accepted below it.
      int threshold_limit = isDBVerEquOrHigher11?6:1;
      
      // A non-numeric threshold or lag limit is reported as an invalid value.
      if (!StandbyUtil.checkEmpty(m_foThreshold)
          && isIntBelow(m_foThreshold, threshold_limit))
      {
        s_log.error("Threshold should be greater than 5(11g and higher)/1(11g below) seconds");
        printError(MessageUtil.getMessage(m_orb,
            "VERIFY_VERB_INVALID_VALUE_PROVIDED", "failover_threshold"));
        return 1;
      }

      // Below 11 any non-null lag_limit is refused, whatever its value.
      if (!isDBVerEquOrHigher11 && m_lagLimit != null)
      {
        s_log.error("lag_limit is not supported for DB<11");
        printError(m_dgBundle.getString("LAG_LIMIT_NOT_SUPPORTED_PRE11G"));
        return 1;
      }

      // Values below 10 are rejected; 9 gives exit code 1 while 10 passes, and a non-numeric value
      // such as abc is also rejected.
      if (!StandbyUtil.checkEmpty(m_lagLimit)
          && isIntBelow(m_lagLimit, 10))
      {
        s_log.error("Lag limit should be greater than 9 seconds");
        printError(MessageUtil.getMessage(m_orb,
            "VERIFY_VERB_INVALID_VALUE_PROVIDED", "lag_limit"));
        return 1;
      }
    }
    else {
      s_log.error("Invalid Operation");
      printError(MessageUtil.getMessage(m_orb,
          "VERIFY_VERB_INVALID_VALUE_PROVIDED", "operation"));
      return 1;
    }

    // Every failing check has returned already, so this is the 0 left by validateStandbyTarget.
    return returnCode;
  } // validateInputParameters()
  
  /**
   * validateAndSetCredentials() will validate the primary, standby and observer credentials
   * 
   * @return exit code
   */
  @Override
  protected int validateAndSetCredentials()
  {

    // Primary, standby and observer credentials are checked in that order, stopping at the first
    // nonzero code.
    int returnCode = validatePrimaryTargetCreds();
    if (returnCode != 0)
      return returnCode; // error already reported

    returnCode = validateStandbyTargetCreds();
    if (returnCode != 0)
      return returnCode; // error already reported

    // The observer result is returned as is, so 4 or 8 from validateObsCreds becomes the verb's
    // exit code.
    returnCode = validateObsCreds();
    
    return returnCode;
  } // validateAndSetCredentials()
  
  /**
   * validateObsCreds - validate observer credentials if they are
   *                    specified by the user
   * 
   * @return - validation code.
   */
  private int validateObsCreds()
  {
    //If observer host name is specified, we need to make necessary validations on observer creds
    //If observer host credentials are specified then we will validate if these are valid credentials
    if (!StandbyUtil.checkEmpty(m_obsHostName))
    {
      // An unresolvable credential for the observer host gives exit code 4.
      m_obsHostCredRef = getHostCredReference(m_obsHostName, "host", m_obsHostCredName);
      if (m_obsHostCredRef == null)
        return 4;

      // The type check runs only for an explicitly named credential; one that is not of HostCreds
      // type gives exit code 8.
      if (m_obsHostCredName != null)
      {
        // The above credential validation will only confirm that the credentials
        // are valid for the observer host. Let's make sure if these are host
        // credentials
        if (!isValidTargetCredType(m_obsHostCredRef, m_obsHostCredName,
            "HostCreds"))
          return 8;
      }
    }

    //If alternate observer host name is specified, we need to make necessary validations on its creds
    //If alternate observer host credentials are specified then we will validate if these are valid credentials
    if (!StandbyUtil.checkEmpty(m_altObsHostName))
    {
      // Same resolution and checks for the alternate observer, again returning 4 or 8.
      m_altObsHostCredRef = getHostCredReference(m_altObsHostName, "host",
          m_altObsHostCredName);
      if (m_altObsHostCredRef == null)
        return 4;

      if (m_altObsHostCredName != null)
      {
        // The above credential validation will only confirm that the credentials
        // are valid for the alternate observer host. Let's make sure if these are host
        // credentials
        if (!isValidTargetCredType(m_altObsHostCredRef, m_altObsHostCredName,
            "HostCreds"))
          return 8;
      }
    }
    
    // With neither host given no reference is set, and prepareProcedureData binds no observer
    // credentials.
    return 0;
  }

  /**
   * Returns true if the value is not an integer or is below the limit.
   */
  private static boolean isIntBelow(String value, int limit)
  {
    try
    {
      // For example isIntBelow("5", 6) is true and isIntBelow("6", 6) is false; text that
      // Integer.parseInt cannot read, such as abc, a value with a space, or one beyond int range,
      // counts as below.
      return Integer.parseInt(value) < limit;
    }
    catch (NumberFormatException e)
    {
      return true;
    }
  }

} // class SubmitDGFastStartFailOverVerb
