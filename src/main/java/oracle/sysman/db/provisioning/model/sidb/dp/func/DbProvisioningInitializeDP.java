/*
 * Prepares a single instance database and Grid Infrastructure provisioning job: it reads and
 * rewrites job variables, checks the chosen hosts, plugins, platform and credentials, and fills
 * named target lists for install, reference and forwarder hosts. execute is the only public method
 * and calls the private helpers in a fixed order, because later helpers read variables or fields
 * that earlier ones set, such as EXEC_MODE, SESSION_TS, IS_OPC and the m_windows flag. State is
 * shared through the job's variables, the named target lists and the resBundle and m_windows
 * fields. Many failures are written to the job error log and rethrown as ProcedureException, which
 * stops the step.
 */
package oracle.sysman.db.provisioning.model.sidb.dp.func;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.bean.plugin.DbProvCommonEMPluginHandler;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.beans.pdp.DbProvCommonPDPNotFoundException;
import oracle.sysman.db.provcommon.pojo.beans.plugin.DbProvCommonPluginNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.common.validate.DbProvisioningValidationException;
import oracle.sysman.db.provisioning.model.common.validate.DbProvisioningValidator;
import oracle.sysman.db.provisioning.model.util.DbProvisioningSIDBProcedureUtil;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyGetter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rconfig.RConfigLogger;

/**
 * Initializes the data used during single instance database provisioning.
 *
 */

public class DbProvisioningInitializeDP extends DbProvCommonComputeStep {

  /**
   * Loaded at the start of execute with the execution context's locale; every helper that reports
   * an error reads its message text from it, so it must be set before validateTargetlist runs.
   */
  private ResourceBundle resBundle;

  private static final String resBundleName = "oracle.sysman.db.provisioning.model.sidb.dp.rb.DbProvisioningDPErrMsg";

  private static final String FALSE = "false";

  private static final String TRUE = "true";
  
  /**
   * Built once per instance as "SIDB-" plus the epoch milliseconds at construction, for example
   * "SIDB-1000" at millisecond 1000. It is written to SESSION_TS only when that variable is empty,
   * so a job that already has a session value keeps it and the directory names built from it.
   */
  private final String sessionTS = "SIDB-" + (new Date()).getTime();

  /**
   * Stays false until setPlatformDetails reads the platform of the first target host; any call to
   * isWindows before that treats the hosts as non-Windows, which is why execute runs
   * setPlatformDetails before the delegation check and the target lists.
   */
  private boolean m_windows = false;

  /**
   * Separates pool member entries in ORACLE_HOME_TARGET_DETAILS, while VAL_SEP separates the host
   * from the Oracle Home target name inside one entry, as in "hostA:ohA;hostB:ohB".
   */
  private String semiColon = ";";

  private static final String VAL_SEP = ":";
  
  /**
   * Plugin id used twice: a missing plugin with this id is the only one deployed by
   * checkAndDeployPlugins, and the SIHA install list compares each agent's version of it against
   * the minimum for its tag.
   */
  private static final String dbPlugin = "oracle.sysman.db";
  
  /**
   * Name of the string property that may give a separator other than ";" for ASM_DISK_LISTS in
   * setAsmDerivedData.
   */
  private static final String DBPROV_DISKGROUP_SEPARATOR = "DBPROV_DISKGROUP_SEPARATOR";

  /**
   * Runs the whole initialization in a fixed order and returns null. Target list validation comes
   * first so an empty or duplicate list fails before anything else is written; platform detection
   * must precede the delegation check and target list creation, and the install lists must exist
   * before the common list is filled from them. A ProcedureException from any helper other than
   * the delegation check ends the step.
   */
  public Object execute() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\n***** SIDB Provisioning Initialize Compute Step Start *****");
    resBundle = ResourceBundle.getBundle(resBundleName, EMExecutionContext.getExecutionContext()
        .getLocale());
    String sTargetList = getVariableValueAsString("TARGET_HOST_LIST");
    writeDebugMsgToJobLog("\n\nSelected Targets for Provisioning : " + sTargetList);

    // May set IS_OPC to "Y" when the validator reports that provisioning is not supported for OPC
    // targets; setOPCTarget right after keeps "Y" only for an INSTALLED_HOME source.
    validateTargetlist(sTargetList);

    setOPCTarget();

    // TARGET_NODE_LIST gets the short OS host names; the raw comma-separated list is still what
    // the rest of this step works with.
    setTargeNodeList(sTargetList);
    
    // JOB_STAGE_LOC and SESSION_TS are filled before any path is composed, since the work and
    // stage directories built later append SESSION_TS.
    setJobStageLoc(getCurrentProcedure(), getExecData());

    setSessionTS(getCurrentProcedure(), getExecData());

    // EXEC_MODE gets its default here, so setPrereqOnlyFlag and updatePrereqPauseFlag, which read
    // it, must run after this call; PREREQ_MODE, read further down, is also set here.
    setExecMode();

    setPrereqOnlyFlag();

    setGIDBCompLoc();

    // Throws when DEPLOY_MODE is empty, so later helpers that call compareToIgnoreCase on
    // DEPLOY_MODE can count on a non-empty value.
    updateDeployAndConfigureFlags();

    // Host names split on commas, in the order given; position i in this list pairs with the i-th
    // named credential when several names are listed.
    List<String> tgtHostList = DbProvCommonUtil.explodeString(sTargetList, ",");

    // Only a missing oracle.sysman.db plugin is deployed; other missing plugins are logged and the
    // step goes on.
    checkAndDeployPlugins(tgtHostList);

    // Fails unless every host reports the same platform, and sets m_windows, NOT_WINDOWS and
    // PLATFORM_DIR from the first host.
    setPlatformDetails(tgtHostList);
    String skipRoot=getVariableValueAsString("SKIP_ROOT");
    // The delegation check runs unless SKIP_ROOT is exactly "true" in lower case; any exception
    // from it, including the ProcedureException it throws for hosts without delegation settings,
    // is only logged here and the step continues.
    if (!Boolean.TRUE.toString().equals(skipRoot))
    {
        try
        {
          validatePdpSettings(tgtHostList);
        }
        catch (Exception e)
        {
          writeErrMsgToJobLog("\n\nError occured while fetching credentials. \n");
        }      
    }

    // Decides RUN_CVU_FROM_OH and PAUSE_AFTER_PREREQ from EXEC_MODE, DEPLOY_MODE and the version
    // checks; it ends the step when running CVU from the Oracle Home was requested where it does
    // not apply.
    updatePrereqPauseFlag();

    // Fills the GI and DB install lists and the reference host lists, and may set product
    // versions, file names and stage locations from a software library component.
    createTargetLists(tgtHostList);

    // Must follow createTargetLists because commonHostsForInstall is filled from the GI or DB
    // install list built there.
    createCommonTargetList();

    String prereqMode = getVariableValueAsString("PREREQ_MODE");
    // IS_POST_11_2_RDBMS is only derived when the prerequisite mode covers the database; for
    // ONLY_GI it keeps whatever value it had.
    if ("ONLY_DB".compareToIgnoreCase(prereqMode) == 0
        || "GI_DB".compareToIgnoreCase(prereqMode) == 0)
    {
      setPost112VersionVariable();
    }

    // The dispatch location built from WORK_DIR_LOC and SESSION_TS is set only for non-Windows
    // hosts.
    if (!isWindows())
    {
      setDispatchLoc("WORK_DIR_LOC", "SESSION_TS");
    }
    
    // Runs after createTargetLists so it sees product versions that updateComponentDetails may
    // have read from a component.
    setGIAndDBVersion();
    replaceQuotes();
    initializeUnsetAgentTNSAdmin();
    
    writeDebugMsgToJobLog("\n\n***** SIDB Provisioning Initialize Compute Step End *****\n");
    return null;
  }
  
  /**
   * Fills GI_PRODUCT_VERSION and DB_PRODUCT_VERSION from each other and raises
   * VERSION_18_AND_ABOVE and VERSION_122_AND_ABOVE from the GI value. When both are empty nothing
   * is filled, and the comparisons run with whatever GI_PRODUCT_VERSION held.
   */
  private void setGIAndDBVersion()throws ProcedureException{
	  String sDBProdVer = getVariableValueAsString("DB_PRODUCT_VERSION");
	  String sGIProdVer = getVariableValueAsString("GI_PRODUCT_VERSION");
	  
	  try{
	  // Each version fills in for the other when only one is given. The comparisons below use the
	  // GI value after any fill-in.
	  if (ProvCommonUtil.isNullOrEmpty(sGIProdVer) && !ProvCommonUtil.isNullOrEmpty(sDBProdVer))
      {
        setVariableValue("GI_PRODUCT_VERSION",
            sDBProdVer, getExecData());
        sGIProdVer = sDBProdVer;
      }
      if (ProvCommonUtil.isNullOrEmpty(sDBProdVer) && !ProvCommonUtil.isNullOrEmpty(sGIProdVer))
      {
        setVariableValue("DB_PRODUCT_VERSION",
            sGIProdVer, getExecData());
      }
      // A result of 0 or more means equal or greater, so exactly 18.0.0.0.0 sets the flag. The
      // variable is only ever set to true, never reset to false.
      if (ProvCommonUtil.compareVersion(sGIProdVer, "18.0.0.0.0") >= 0)
      {
        setVariableValue("VERSION_18_AND_ABOVE" ,TRUE);        
        writeDebugMsgToJobLog("\n\n Version is 18 or above.");
      } 
      // Only a compareVersion result of exactly 1 sets this flag, so unlike the test above a
      // result of 0 leaves it unset.
      if (ProvCommonUtil.compareVersion(sGIProdVer, "12.2.0.0.0") == 1)
      {
        setVariableValue("VERSION_122_AND_ABOVE", TRUE);        
        writeDebugMsgToJobLog("\n\n Version is 122 or above.");
      } 
	  } catch(LockedVariableException e)
      {
	      // A locked variable jumps straight here, so the remaining writes, including both version
	      // flags, are skipped, and the step still continues.
	      writeDebugMsgToJobLog("\n\nCan not set value to GI_PRODUCT_VERSION or DB_PRODUCT_VERSION\n ");
      }
  }

  /* Validates the target host list
   * 
   * Marks the job as OPC when provisioning is not supported for OPC targets
   */
  private void validateTargetlist(String tgtHostList) throws ProcedureException
  {
    // Asks the validator to check the list against host targets in the repository. Empty and
    // duplicate lists end the step with a localized message; the OPC code marks the job with
    // IS_OPC "Y" instead of failing, and any other error code is ignored, so the step continues.
    try
    {
      DbProvisioningValidator.validateTargetList(this.getConn(), tgtHostList,
          "host");
    }
    catch (DbProvisioningValidationException e)
    {
      switch (e.getErrorCode())
      {
        case TARGET_EMPTY:
          writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_TGT_LIST_EMPTY"));
          throw new ProcedureException(
              resBundle.getString("DP_ERR_TGT_LIST_EMPTY"));
        case DUPLICATE_TARGET:
          writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_TGT_LIST_DUPLICATE"));
          throw new ProcedureException(
              resBundle.getString("DP_ERR_TGT_LIST_DUPLICATE"));
        case PROVISIONING_NOT_SUPPORTED_FOR_OPC:
          try
          {
            setVariableValue("IS_OPC",
                "Y");
          }
          catch (LockedVariableException f)
          {
            throw new ProcedureException("Error in setting variable", f);
          }
          break;
        default:
          break;
      }
    }
  }
  
  /**
   * Validate custom credential settings (PDP settings)
   * @param tgtHostList
   */
  private void validatePdpSettings(List<String> tgtHostList) throws ProcedureException, Exception
  {
    // Skipped on Windows, which is only known after setPlatformDetails; a null or empty host list
    // also skips the check. The two lists below are filled in the same order, DB host normal, DB
    // host root, DB reference host, then the same three for GI, and each value is added as read
    // from its variable.
    if ( isWindows())
      return;

    if (null != tgtHostList && tgtHostList.size() > 0)
    {
      writeDebugMsgToJobLog(" \n\n ***** Checking the Privilege Delegation Setting for hosts *****");
      List<String> credNameList = new ArrayList<String>();
      List<String> credSetList = new ArrayList<String>();

      credNameList.add(getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES"));
      credNameList.add(getVariableValueAsString("DB_HOST_ROOT_CREDNAMES"));
      credNameList
          .add(getVariableValueAsString("DB_REFHOST_NORMAL_CREDNAME"));
      credNameList.add(getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES"));
      credNameList.add(getVariableValueAsString("GI_HOST_ROOT_CREDNAMES"));
      credNameList
          .add(getVariableValueAsString("GI_REFHOST_NORMAL_CREDNAME"));

      credSetList.add(getVariableValueAsString("DB_HOST_PREF_CRED_SET"));
      credSetList
          .add(getVariableValueAsString("DB_HOST_ROOT_PREF_CRED_SET"));
      credSetList
          .add(getVariableValueAsString("DB_REFHOST_NORMAL_CRED_SET"));
      credSetList.add(getVariableValueAsString("GI_HOST_PREF_CRED_SET"));
      credSetList
          .add(getVariableValueAsString("GI_HOST_ROOT_PREF_CRED_SET"));
      credSetList
          .add(getVariableValueAsString("GI_REFHOST_NORMAL_CRED_SET"));

      try
      {
        // Throws DbProvCommonPDPNotFoundException naming the hosts without delegation settings, or
        // EMCredentialException; both are logged and turned into ProcedureException below.
        validatePDPForCredentialsAndHosts(tgtHostList, credNameList, credSetList);
        writeDebugMsgToJobLog("\n\n Privilege delegation settings configured on target hosts.");
      }
      catch (DbProvCommonPDPNotFoundException e)
      {
        // Hosts without delegation settings are joined with commas into the message, which goes to
        // both the error and the debug log.
        writeErrMsgToJobLog(
            "\n\n Privilege delegation settings not configured for host(s) "
                + DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",")
                + " . You may set the Privilege "
                +"  Delgation settings for the host using 'Setup > Security > Privilege Delegation.\n");
        writeDebugMsgToJobLog(
            "\n\n Privilege delegation settings not configured for host(s) "
                + DbProvCommonUtil.implodeList(e.getHostWithoutPDP(), ",")
                + " . You may set the Privilege "
                + "  Delgation settings for the host using 'Setup > Security > Privilege Delegation.\n");
        throw new ProcedureException(e.getMessage());
      }
      catch (EMCredentialException e)
      {
        writeErrMsgToJobLog("\n\n " + e.getMessage() + "\n");
        writeDebugMsgToJobLog("\n\n " + e.getMessage() + "\n");
        throw new ProcedureException(e.getMessage());
      }
    }

  }

  /*
   * Decides whether CVU runs from the Oracle Home
   * 
   * Pause after prereq check
   */
  private void updatePrereqPauseFlag() throws ProcedureException
  {
    // When RUN_CVU_FROM_OH is empty it is derived: if isGiVersionGreaterThan12102 or
    // isDbVersionGreaterThan12102 is true, it becomes true when GI is deployed (DEPLOY_BOTH or
    // DEPLOY_GI) or a GI Oracle Home location is given, else false; otherwise it is false.
    // Example: empty value, DB check true, DEPLOY_DB and no GI home gives false. A value the user
    // gave is checked instead, and "true" is rejected exactly where it would have been derived
    // false.
    try
    {

      String runCvuFromOH = getVariableValueAsString("RUN_CVU_FROM_OH");
      String deployMode = getVariableValueAsString("DEPLOY_MODE");
      String sGIOracleHomeLoc = getVariableValueAsString("GI_ORACLE_HOME_LOC");
      boolean isGiVer122andAbove = isGiVersionGreaterThan12102();
      boolean isDbVer122andAbove = isDbVersionGreaterThan12102();
      String customComp = getVariableValueAsString("CUSTOM_CVU_COMP");
      if (DbProvCommonUtil.isNullOrEmpty(runCvuFromOH))
      {
        writeDebugMsgToJobLog("\n\nRun CVU from Oracle Home was not specified.");
        if (isGiVer122andAbove || isDbVer122andAbove)
        {
          if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0
              || deployMode.compareToIgnoreCase("DEPLOY_GI") == 0
              || !DbProvCommonUtil.isNullOrEmpty(sGIOracleHomeLoc))
          {
            setVariableValue("RUN_CVU_FROM_OH", Boolean.toString(true));
            writeDebugMsgToJobLog("\n\nSetting Run CVU from Oracle Home: true");
          }
          else
          {
            setVariableValue("RUN_CVU_FROM_OH", Boolean.toString(false));
            writeDebugMsgToJobLog("\n\nDeploying SIDB without SIHA. Run CVU from Oracle Home: false");
            writeDebugMsgToJobLog("\n\nRunning CVU from component downloaded from ARU");
          }
        }
        else
        {
          setVariableValue("RUN_CVU_FROM_OH", Boolean.toString(false));
          writeDebugMsgToJobLog("\n\nSetting Run CVU from Oracle Home: false");
          if (!DbProvCommonUtil.isNullOrEmpty(customComp))
          {
            writeDebugMsgToJobLog("\n\nRunning CVU from custom component: " + customComp);
          }
        }
      }
      else
      {
        writeDebugMsgToJobLog("\n\nRun CVU from Oracle Home: " + runCvuFromOH);
        if (isGiVer122andAbove || isDbVer122andAbove)
        {
          // Example: RUN_CVU_FROM_OH "true" with DEPLOY_DB and an empty GI_ORACLE_HOME_LOC fails
          // here; the same value with DEPLOY_BOTH passes.
          if (runCvuFromOH.equalsIgnoreCase(TRUE)
              && (deployMode.compareToIgnoreCase("DEPLOY_BOTH") != 0
                  && deployMode.compareToIgnoreCase("DEPLOY_GI") != 0)
              && DbProvCommonUtil.isNullOrEmpty(sGIOracleHomeLoc))
          {
            writeErrMsgToJobLog("\n\n"
                + resBundle.getString("DP_ERR_RUN_FROM_OH_NOT_APPLICABLE"));
            throw new ProcedureException(
                resBundle.getString("DP_ERR_RUN_FROM_OH_NOT_APPLICABLE"));
          }
        }
        else
        {
          // With both version checks false, a user value of "true", in any case, is rejected.
          if (runCvuFromOH.equalsIgnoreCase(TRUE))
          {
            writeErrMsgToJobLog("\n\n"
                + resBundle.getString("DP_ERR_RUN_FROM_OH_NOT_APPLICABLE"));
            throw new ProcedureException(
                resBundle.getString("DP_ERR_RUN_FROM_OH_NOT_APPLICABLE"));
          }
        }
      }

      // PAUSE_AFTER_PREREQ is forced to "false" unless EXEC_MODE is PREREQ or PREREQ_DEPLOY and a
      // pause value is already set; for example EXEC_MODE "DEPLOY" with a pause of "true" becomes
      // "false". An empty EXEC_MODE would leave the pause untouched, but setExecMode has already
      // given it a default.
      String eMode = getVariableValueAsString("EXEC_MODE");
      String pausePrereq = getVariableValueAsString("PAUSE_AFTER_PREREQ");
      if (!DbProvCommonUtil.isNullOrEmpty(eMode))
      {
        boolean prereqEnabled = ((eMode
            .compareToIgnoreCase("PREREQ") == 0 || eMode
            .compareToIgnoreCase("PREREQ_DEPLOY") == 0));

        if ((prereqEnabled && DbProvCommonUtil.isNullOrEmpty(pausePrereq)) || !prereqEnabled)
        {
          setVariableValue("PAUSE_AFTER_PREREQ",
              FALSE, getExecData());
        }
      }

      writeDebugMsgToJobLog("\n\n Pause after prerequisites : "
          + getVariableValueAsString("PAUSE_AFTER_PREREQ"));
    }
    catch (LockedVariableException e)
    {
      String errMsg = MessageFormat.format(
          resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
          "PAUSE_AFTER_PREREQ");
      writeErrMsgToJobLog("\n\n" + errMsg);
      throw new ProcedureException(errMsg);
    }
  }

  /**
   * check for required plugins and deploy if it is the oracle.sysman.db plugin 
   * @param hostList
   * @throws ProcedureException
   */
  private void checkAndDeployPlugins(List<String> hostList) throws ProcedureException
  {
    // Checks, on the given hosts, the plugins that the DBPROV SIHA_SIDB metadata lists under
    // DEPLOY_CONFIG_PLUGINS. A missing plugin does not fail the step: each map entry pairs a
    // plugin id (key) with a host (value), and only entries for the database plugin trigger
    // deployDatabasePlugin for that host. Repository and metadata errors are rethrown as
    // ProcedureException.
    writeDebugMsgToJobLog("\n\n ***** Checking for necessary plugins in the target hosts ***** ");
    DbProvCommonEMPluginHandler pluginHandler = new DbProvCommonEMPluginHandler();
    String propertyNameToCheck = "DEPLOY_CONFIG_PLUGINS";
    try
    {
      pluginHandler.checkRequiredPluginsInHosts(this.getConn(), "DBPROV",
          "SIHA_SIDB", propertyNameToCheck, hostList);
      writeDebugMsgToJobLog("\n\n Plugin check successful");
    }
    catch (DbProvCommonPluginNotFoundException e)
    {
      // A null map carries no host details, so nothing is logged or deployed.
      Map<String, String> errorMap = e.getPluginHostsMap();
      if (null != errorMap)
      {
        Set<Map.Entry<String, String>> set = errorMap.entrySet();
        for (Map.Entry<String, String> me : set)
        {
          writeDebugMsgToJobLog("\n\nThe host " + me.getValue()
              + " does not have the plugin " + me.getKey());
          // The plugin id is matched ignoring case; a null key is skipped rather than compared.
          if (null!=me.getKey() && me.getKey().equalsIgnoreCase(dbPlugin))
          {
            deployDatabasePlugin(me.getValue());
          }
        }
      }
    }
    catch (SQLException e)
    {
      writeErrMsgToJobLog("\n\n Exception found " + e.getMessage());
      throw new ProcedureException(e.getMessage());
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      writeErrMsgToJobLog("\n\n Exception found " + e.getMessage());
      throw new ProcedureException(e.getMessage());
    }
    catch (ProvAppIllegalDataFormatException e)
    {
      writeErrMsgToJobLog("\n\n Exception found " + e.getMessage());
      throw new ProcedureException(e.getMessage());
    }

  }

  /*
   * Checks the execution mode. Enables RUN_PREREQ_ONLY_DISABLED unless the mode is PREREQ.
   */
  private void setPrereqOnlyFlag() throws ProcedureException
  {
    // The flag is inverted: EXEC_MODE "PREREQ" in any case sets RUN_PREREQ_ONLY_DISABLED to
    // "false", and every other value, PREREQ_DEPLOY and empty included, sets it to "true".
    try
    {
      String eMode = getVariableValueAsString("EXEC_MODE");
      if (!DbProvCommonUtil.isNullOrEmpty(eMode)
          && eMode.compareToIgnoreCase("PREREQ") == 0)
      {
        setVariableValue("RUN_PREREQ_ONLY_DISABLED",
            Boolean.toString(false));
      }
      else
      {
        setVariableValue("RUN_PREREQ_ONLY_DISABLED",
            Boolean.toString(true));
      }
    }
    catch (LockedVariableException e)
    {
      String errMsg = MessageFormat.format(
          resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
          "RUN_PREREQ_ONLY_DISABLED");
      writeErrMsgToJobLog("\n\n" + errMsg);
      throw new ProcedureException(errMsg);
    }

  }

  /* 
   * Execution mode checks for PREREQ_DEPLOY , PREREQ
   */
  private void setExecMode() throws ProcedureException
  {

    // An empty EXEC_MODE defaults to PREREQ_DEPLOY. When the mode includes prerequisites,
    // PREREQ_MODE follows DEPLOY_MODE: DEPLOY_BOTH gives GI_DB, DEPLOY_DB gives ONLY_DB, DEPLOY_GI
    // gives ONLY_GI and an empty DEPLOY_MODE gives GI_DB; any other deploy value leaves
    // PREREQ_MODE unchanged. Other execution modes never touch PREREQ_MODE.
    String execMode = getVariableValueAsString("EXEC_MODE");
    if (DbProvCommonUtil.isNullOrEmpty(execMode))
    {
      try
      {
        setVariableValue("EXEC_MODE",
            "PREREQ_DEPLOY");
      }
      catch (LockedVariableException e)
      {
        String errMsg = MessageFormat.format(
            resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
            "EXEC_MODE");
        writeErrMsgToJobLog("\n\n" + errMsg);
        throw new ProcedureException(errMsg);
      }
    }
    // Read again so the default written above is the value compared.
    execMode = getVariableValueAsString("EXEC_MODE");
    if (execMode.compareToIgnoreCase("PREREQ") == 0
        || execMode
            .compareToIgnoreCase("PREREQ_DEPLOY") == 0)
    {

      String deployMode = getVariableValueAsString("DEPLOY_MODE");
      try
      {
        if (!DbProvCommonUtil.isNullOrEmpty(deployMode))
        {
          if (deployMode
              .compareToIgnoreCase("DEPLOY_BOTH") == 0)
          {
            setVariableValue("PREREQ_MODE",
                "GI_DB");
          }
          else if (deployMode
              .compareToIgnoreCase("DEPLOY_DB") == 0)
          {
            setVariableValue("PREREQ_MODE",
                "ONLY_DB");
          }
          else if (deployMode
              .compareToIgnoreCase("DEPLOY_GI") == 0)
          {
            setVariableValue("PREREQ_MODE",
                "ONLY_GI");
          }
        }
        else
        {
          setVariableValue("PREREQ_MODE",
              "GI_DB");
        }
      }
      catch (LockedVariableException e)
      {
        String errMsg = MessageFormat.format(
            resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
            "PREREQ_MODE");
        writeErrMsgToJobLog("\n\n" + errMsg);
        throw new ProcedureException(errMsg);
      }
    }
    writeDebugMsgToJobLog("\n The EXEC_MODE is set to : "
        + getVariableValueAsString("EXEC_MODE"));

    writeDebugMsgToJobLog("\n The PREREQ_MODE is set to : "
        + getVariableValueAsString("PREREQ_MODE"));

  }

  /*
   * Update Deploy and Configure fields based on the inputs.
   */
  private void updateDeployAndConfigureFlags() throws ProcedureException
  {
    // Turns DEPLOY_MODE and CONFIGURE_MODE into four boolean variables. All four are first reset
    // to "false", so no prior value of them survives; DEPLOY_BOTH then sets both DEPLOY_DB and
    // DEPLOY_GI, and CONFIGURE_BOTH sets both CONFIGURE_ASM and CONFIGURE_DB. Only an empty
    // DEPLOY_MODE clears deployOrConfigSpecified, CONFIGURE_MODE never does, and the resulting
    // error is thrown only after the configure flags are written.
    boolean deployOrConfigSpecified = true;
    try
    {
      //Check for Deploy
      String deployMode = getVariableValueAsString("DEPLOY_MODE");
      setVariableValue("DEPLOY_DB", FALSE);
      setVariableValue("DEPLOY_GI", FALSE);

      if (!DbProvCommonUtil.isNullOrEmpty(deployMode))
      {
        if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0
            || deployMode
                .compareToIgnoreCase("DEPLOY_DB") == 0)
        {
          setVariableValue("DEPLOY_DB", TRUE);
          writeDebugMsgToJobLog("\n\nDeploy SIDB : Enabled ");
        }
        else
        {
          writeDebugMsgToJobLog("\n\nDeploy SIDB : Disabled ");
        }
        if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0
            || deployMode
                .compareToIgnoreCase("DEPLOY_GI") == 0)
        {
          setVariableValue("DEPLOY_GI", TRUE);
          writeDebugMsgToJobLog("\n\nDeploy SIHA : Enabled ");
        }
        else
        {
          writeDebugMsgToJobLog("\n\nDeploy SIHA : Disabled ");
        }
      }
      else
      {
        deployOrConfigSpecified = false;
        writeDebugMsgToJobLog("\n\nDeploy Options : No SIHA or SIDB Deploy selected");
      }

    }
    catch (LockedVariableException e)
    {
      String errMsg = MessageFormat.format(
          resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
          "Deploy mode related variable(s)");
      writeErrMsgToJobLog("\n\n" + errMsg);
      throw new ProcedureException(errMsg);
    }

    try
    {
      String configureMode = getVariableValueAsString("CONFIGURE_MODE");
      setVariableValue("CONFIGURE_ASM", FALSE);
      setVariableValue("CONFIGURE_DB", FALSE);
      if (!DbProvCommonUtil.isNullOrEmpty(configureMode))
      {
        if (configureMode
            .compareToIgnoreCase("CONFIGURE_BOTH") == 0
            || configureMode
                .compareToIgnoreCase("CONFIGURE_ASM") == 0)
        {
          setVariableValue("CONFIGURE_ASM", TRUE);
          writeDebugMsgToJobLog("\n\nConfigure ASM : Enabled ");
          // ASM derived data is computed only when ASM configuration is enabled, since it rewrites
          // the ASM disk variables.
          setAsmDerivedData();
        }
        else
        {
          writeDebugMsgToJobLog("\n\nConfigure ASM : Disabled ");
        }
        if (configureMode
            .compareToIgnoreCase("CONFIGURE_BOTH") == 0
            || configureMode
                .compareToIgnoreCase("CONFIGURE_DB") == 0)
        {
          setVariableValue("CONFIGURE_DB", TRUE);
          writeDebugMsgToJobLog("\n\nConfigure DB : Enabled ");
        }
        else
        {
          writeDebugMsgToJobLog("\n\nConfigure DB : Disabled ");
        }
      }
      else
      {
        writeDebugMsgToJobLog("\n\nConfigure Options : Configure of ASM or DB disabled ");
      }

    }
    catch (LockedVariableException e)
    {
      String errMsg = MessageFormat.format(
          resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
          "Configure mode related variable(s)");
      writeErrMsgToJobLog("\n\n" + errMsg);
      throw new ProcedureException(errMsg);
    }

    if (!deployOrConfigSpecified)
    {
      writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_NO_TASK_ERR"));
      throw new ProcedureException(
          resBundle.getString("DP_ERR_NO_TASK_ERR"));
    }
  }

  /*
   * Reads the details of platforms selected
   */
  private void setPlatformDetails(List<String> tgtHostList) throws ProcedureException
  {

    // Each platform is compared with the next one, so any difference fails the step; for three
    // hosts with platforms A, A, B the check fails on the second pair. The first platform then
    // decides m_windows, NOT_WINDOWS and PLATFORM_DIR. A null or empty result also fails, with a
    // message about the repository data.
    List<DbProvCommonPlatform> tgtPlatforms = DbProvCommonTargetUtil.getPlatformDetails(this.getConn(),
        tgtHostList);
    if (null != tgtPlatforms && tgtPlatforms.size() > 0)
    {
      for (int i = 0; i < tgtPlatforms.size() - 1; i++)
      {
        if (!tgtPlatforms.get(i).equals(tgtPlatforms.get(i + 1)))
        {
          writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_TGT_PLAT_DIFF"));
          throw new ProcedureException(
              resBundle.getString("DP_ERR_TGT_PLAT_DIFF"));
        }
      }
      DbProvCommonPlatform platform = tgtPlatforms.get(0);
      try
      {
        // m_windows must be set before NOT_WINDOWS is written, because that value is read back
        // through isWindows.
        m_windows = DbProvCommonTargetUtil.isWindows(platform.getAruId());
        setVariableValue("NOT_WINDOWS",
            Boolean.toString(!isWindows()));
        setVariableValue("PLATFORM_DIR",
            platform.getDirectoryNameForAruId());
        writeDebugMsgToJobLog("\n\nThe platform selected is not windows : "
            + getVariableValueAsString("NOT_WINDOWS"));
        return;
      }
      catch (LockedVariableException e)
      {
        String errMsg = MessageFormat.format(
            resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
            "NOT_WINDOWS");
        writeErrMsgToJobLog("\n\n" + errMsg);
        throw new ProcedureException(errMsg);
      }
    }
    else
    {
      writeDebugMsgToJobLog("Unable to get the platform details for given targets. "
          + "Need to check if the repository has the required data to query\n");
      writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_TGT_PLAT_GET_ERR"));
      throw new ProcedureException(
          resBundle.getString("DP_ERR_TGT_PLAT_GET_ERR"));
    }
  }

  /*
   * Updates the stage location for SIHA and/or SIDB
   */
  private void updateSwlibDetails(boolean setSihaLoc, boolean setSidbLoc) throws ProcedureException
  {
    // CREATE_NEW_STAGE_LOCATION is "true" only when NEW_STAGE_LOCATION is given. Otherwise the
    // stage location defaults to WORK_DIR_LOC, the platform separator and SESSION_TS, for example
    // "/u01/work" and "SIDB-1000" give "/u01/work/SIDB-1000" on non-Windows hosts, with a
    // backslash on Windows. The result goes to GI_NEW_STAGE_LOCATION, DB_NEW_STAGE_LOCATION or
    // both, as the two flags ask.
    String newStageLoc = getVariableValueAsString("NEW_STAGE_LOCATION");
    writeDebugMsgToJobLog("\n\nNew Stage Location is set to : " + newStageLoc);
    try
    {
      setVariableValue("CREATE_NEW_STAGE_LOCATION",
          Boolean.toString(!DbProvCommonUtil.isNullOrEmpty(newStageLoc)));
      writeDebugMsgToJobLog(
          "\n\nCreate New Stage Location Flag is set to : "
              + getVariableValueAsString("CREATE_NEW_STAGE_LOCATION"));
    }
    catch (LockedVariableException e)
    {
      String errMsg = MessageFormat.format(
          resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
          "CREATE_NEW_STAGE_LOCATION");
      writeErrMsgToJobLog("\n\n" + errMsg);
      throw new ProcedureException(errMsg);
    }
    // The separator depends on m_windows, so this must run after setPlatformDetails.
    String SEP = "/";
    if (isWindows())
    {
      SEP = "\\";
    }
    if (DbProvCommonUtil.isNullOrEmpty(newStageLoc))
    {
      newStageLoc = getVariableValueAsString("WORK_DIR_LOC") + SEP
          + getVariableValueAsString("SESSION_TS");
    }

    if (setSihaLoc)
    {
      try
      {
        setVariableValue("GI_NEW_STAGE_LOCATION",
            newStageLoc);
        writeDebugMsgToJobLog("\n\nNew Stage Location For SIHA is set to : "
            + getVariableValueAsString("GI_NEW_STAGE_LOCATION"));
      }
      catch (LockedVariableException e)
      {
        String errMsg = MessageFormat.format(
            resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
            "GI_NEW_STAGE_LOCATION");
        writeErrMsgToJobLog("\n\n" + errMsg);
        throw new ProcedureException(errMsg);
      }

    }

    if (setSidbLoc)
    {
      try
      {
        setVariableValue("DB_NEW_STAGE_LOCATION",
            newStageLoc);
        writeDebugMsgToJobLog("\n\nNew Stage Location For SIDB is set to : "
            + getVariableValueAsString("DB_NEW_STAGE_LOCATION"));
      }
      catch (LockedVariableException e)
      {
        String errMsg = MessageFormat.format(
            resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
            "DB_NEW_STAGE_LOCATION");
        writeErrMsgToJobLog("\n\n" + errMsg);
        throw new ProcedureException(errMsg);
      }

    }

  }

  /*
   * Create a Common Target List for SIDB and SIHA
   */
  private void createCommonTargetList()
  {
    // When a commonHostsForInstall list exists, it is filled from giHostsForInstall if GI is
    // deployed and from hostsForInstall otherwise, so DEPLOY_BOTH uses the GI list. DEPLOY_MODE is
    // not empty here because updateDeployAndConfigureFlags fails on an empty value.
    TargetList commontargetList = getTargetList("commonHostsForInstall");

    if (commontargetList != null)
    {
      TargetList cloneList = null;
      String deployMode = getVariableValueAsString("DEPLOY_MODE");
      if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0
          || deployMode.compareToIgnoreCase("DEPLOY_GI") == 0)
      {
        cloneList = getTargetList("giHostsForInstall");
      }
      else
      {
        cloneList = getTargetList("hostsForInstall");
      }

      shallowCloneTargetList(cloneList, commontargetList);
    }
  }

  /*
   * Create Target List based on the source type, Deploy Mode
   */
  private void createTargetLists(List<String> tgtHostList) throws ProcedureException
  {
    // SOURCE_AGENT_HOME is set from DB_REF_HOST_NAME whatever the source type. A non-empty
    // DEPLOY_MODE without SOURCE_TYPE fails. For each of GI and DB, an INSTALLED_HOME source
    // builds a reference host list to clone from, while any other source reads a software library
    // component, its file, gold image flag and product version, and sets the stage location.
    String deployMode = getVariableValueAsString("DEPLOY_MODE");
    String sourceType = getVariableValueAsString("SOURCE_TYPE");

    writeDebugMsgToJobLog(
        "\n\n The Source Type for Deploy is set as : " + sourceType);

    try
    {
      setVariableValue("SOURCE_AGENT_HOME",
          DbProvCommonUtil.getAgentHome(this.getConn(),
              getVariableValueAsString("DB_REF_HOST_NAME")));

      writeDebugMsgToJobLog("\nSource Agent Home: "
          + getVariableValueAsString("SOURCE_AGENT_HOME"));
    }
    catch (LockedVariableException e)
    {
      throw new ProcedureException("Error in setting variable", e);
    }

    if (DbProvCommonUtil.isNullOrEmpty(sourceType)
        && !DbProvCommonUtil.isNullOrEmpty(deployMode))
    {
      writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_NO_SOURCE_TYPE_ERR"));
      throw new ProcedureException(
          resBundle.getString("DP_ERR_NO_SOURCE_TYPE_ERR"));
    }

    // DEPLOY_BOTH enters both blocks, so the GI lists are always built before the DB lists.
    if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0
        || deployMode.compareToIgnoreCase("DEPLOY_GI") == 0)
    {
      if (null != sourceType
          && sourceType.compareToIgnoreCase(
              "INSTALLED_HOME") == 0)
      {
        writeDebugMsgToJobLog("\n\nCreating the SIHA Reference Host Target List");
        createSihaRefHost(getVariableValueAsString("GI_REF_HOST_NAME"));
      }
      else
      {
        writeDebugMsgToJobLog("\n\nSetting the SIHA Component for deploy");
        updateComponentDetails(getVariableValueAsString("GI_COMPONENT"),
            "SUB_OracleCRS", new String[]
            {"GI_FILENAME",
                "IS_GI_GOLD"});
        updateSwlibDetails(true, false);
      }
      writeDebugMsgToJobLog("\n\nCreating the SIHA Install Target Lists");
      // The install list is built after the component details so its STAGE_DIR and generated home
      // name can use the stage location and product version just set.
      createSihaDeployTargetList(tgtHostList);
    }

    if (deployMode.compareToIgnoreCase("DEPLOY_BOTH") == 0
        || deployMode.compareToIgnoreCase("DEPLOY_DB") == 0)
    {
      if ((null != sourceType)
          && (sourceType.compareToIgnoreCase(
              "INSTALLED_HOME") == 0))
      {
        writeDebugMsgToJobLog("\n\nCreating the SIDB Reference Host List");
        createDbRefHost(getVariableValueAsString("DB_REF_HOST_NAME"));
        try
        {
          setVariableValue("IS_TARGET_HOST_SAME_AS_REF_HOST",
              FALSE);
          // True only for a single target host whose name equals DB_REF_HOST_NAME ignoring case;
          // with two hosts it stays "false" even when one matches. A locked variable is ignored.
          if (tgtHostList != null && tgtHostList.size() == 1
              && tgtHostList.get(0).equalsIgnoreCase(
                  getVariableValueAsString("DB_REF_HOST_NAME")))
          {
            setVariableValue("IS_TARGET_HOST_SAME_AS_REF_HOST",
                TRUE);
            writeDebugMsgToJobLog("\n\nSelected Target Host for Database "
                +
                "Oracle Home deployment is same as Reference Host");
          }

        }
        catch (LockedVariableException e)
        {
        }
      }
      else
      {
        writeDebugMsgToJobLog("\n\nSetting the SIDB Component for Deploy");
        updateComponentDetails(
            getVariableValueAsString("DB_COMPONENT"),
            "SUB_OracleDB", new String[]
            {"DB_FILENAME",
                "IS_DB_GOLD"});
        updateSwlibDetails(false, true);
      }
      writeDebugMsgToJobLog("\n\nCreating the SIDB Install Target Lists");
      createSidbDeployTargetList(tgtHostList);
    }
  }

  /*
   * Creates the SIHA Stage Host target based on the value of the user given input
   */
  private void createSihaStageHostTargetList(String hostName) throws ProcedureException
  {
    // Credentials are checked before any target is built: without a preferred credential set,
    // GI_HOST_NORMAL_CREDNAMES must hold at least one name, and on non-Windows hosts the same
    // holds for root names when no root preferred set is given. Only the first named credential is
    // used. A target is created only when giStageHostList is still empty, so this method adds at
    // most one host.
    writeDebugMsgToJobLog("\n\n**** SIHA STAGE HOST LIST CREATION START ****** ");
    String targetListName = "giStageHostList";
    String prefCredSetName = getVariableValueAsString("GI_HOST_PREF_CRED_SET");
    String credName = null;
    List<String> normalCredNameList = new ArrayList<String>();
    List<String> rootCredNameList = new ArrayList<String>();

    if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      credName = getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");
      if (null != credName)
      {
        normalCredNameList = DbProvCommonUtil.explodeString(credName, ",");
      }

      if (null == normalCredNameList
          || ((null != normalCredNameList) && (normalCredNameList.size() == 0)))
      {
        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        throw new ProcedureException(
            resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
      }
    }

    String prefRootCredSetName = getVariableValueAsString("GI_HOST_ROOT_PREF_CRED_SET");
    if (DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName) && !isWindows())
    {
      credName = getVariableValueAsString("GI_HOST_ROOT_CREDNAMES");
      if (null != credName)
      {
        rootCredNameList = DbProvCommonUtil.explodeString(credName, ",");
      }

      if (null == rootCredNameList
          || ((null != rootCredNameList) && (rootCredNameList.size() == 0)))
      {
        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        throw new ProcedureException(
            resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
      }
    }

    if (DbProvCommonUtil.isNullOrEmpty(hostName) && null != targetListName)
    {
      TargetList tgtList = getTargetList(targetListName);
      if (null != tgtList && tgtList.getValues().size() == 0)
      {
        Target tgt = tgtList.createTarget();
        tgt.setName(hostName);
        writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);
        tgt.setType("host");
        writeDebugMsgToJobLog("\n\nTarget Type : host");
        String workDirPath = getVariableValueAsString("WORK_DIR_LOC") + "/"
            + getVariableValueAsString("SESSION_TS");
        workDirPath = DbProvCommonUtil.getNativePath(workDirPath, isWindows());
        setTargetPropertyForStringVal(tgt, "WORK_DIR_LOC",
            workDirPath);
        writeDebugMsgToJobLog("\n\nWork Dir : " + workDirPath);
        try
        {
          if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
          {
            // A preferred credential set takes precedence over named credentials, for the normal
            // and for the root credential alike.
            addEMCredRefToTarget(tgt, "os_creds",
                getPreferredCredentials(hostName, "host", prefCredSetName));
            writeDebugMsgToJobLog(
                "\n\nPreferred CredSet Name for normal users : " + prefCredSetName);
          }
          else
          {
            addEMCredRefToTarget(tgt, "os_creds",
                getNamedCredentials(normalCredNameList.get(0)));
            writeDebugMsgToJobLog(
                "\n\nNamed Credential for normal users : " + normalCredNameList.get(0));
          }
          if (!isWindows())
          {
            if (!DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName))
            {
              addEMCredRefToTarget(tgt, "root_creds",
                  getPreferredCredentials(hostName, "host", prefRootCredSetName),
                  true);
              writeDebugMsgToJobLog(
                  "\n\nPreferred CredSet Name for root users : " + prefRootCredSetName);
            }
            else
            {
              addEMCredRefToTarget(tgt, "root_creds",
                  getNamedCredentials(rootCredNameList.get(0)), true);
              writeDebugMsgToJobLog(
                  "\n\nNamed Credential for root users : " + rootCredNameList.get(0));
            }
          }
        }
        catch (CredentialException e)
        {
          writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
          throw new ProcedureException(e.getLocalizedMessage());
        }
        catch (EMCredentialException e)
        {
          writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
          throw new ProcedureException(e.getLocalizedMessage());
        }

        tgtList.add(tgt);
        writeDebugMsgToJobLog("\n\n\n\n");
      }
    }
    writeDebugMsgToJobLog("\n\n**** SIHA STAGE HOST LIST CREATION END ****** ");
  }

  /*
   * Creates the SIDB Stage Host Target based on the value of the user given input
   */
  private void createSidbStageHostTargetList(String hostName) throws ProcedureException
  {
    // Follows the same rules as the GI stage host method, for dbStageHostList and the DB_HOST
    // credential variables: missing names fail, only the first name is used, and only an empty
    // list gets a target.
    writeDebugMsgToJobLog("\n\n**** SIDB STAGE HOST LIST CREATION START ****** ");
    String targetListName = "dbStageHostList";
    String prefCredSetName = getVariableValueAsString("DB_HOST_PREF_CRED_SET");
    String credName = null;
    List<String> normalCredNameList = new ArrayList<String>();
    List<String> rootCredNameList = new ArrayList<String>();

    if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      credName = getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES");
      if (null != credName)
      {
        normalCredNameList = DbProvCommonUtil.explodeString(credName, ",");
      }

      if (null == normalCredNameList
          || ((null != normalCredNameList) && (normalCredNameList.size() == 0)))
      {
        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        throw new ProcedureException(
            resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
      }
    }

    String prefRootCredSetName = getVariableValueAsString("DB_HOST_ROOT_PREF_CRED_SET");
    if (DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName) && !isWindows())
    {
      credName = getVariableValueAsString("DB_HOST_ROOT_CREDNAMES");
      if (null != credName)
      {
        rootCredNameList = DbProvCommonUtil.explodeString(credName, ",");
      }
      if (null == rootCredNameList
          || ((null != rootCredNameList) && (rootCredNameList.size() == 0)))
      {
        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        throw new ProcedureException(
            resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
      }
    }

    if (DbProvCommonUtil.isNullOrEmpty(hostName) && null != targetListName)
    {
      TargetList tgtList = getTargetList(targetListName);
      if (null != tgtList && tgtList.getValues().size() == 0)
      {
        Target tgt = tgtList.createTarget();
        tgt.setName(hostName);
        writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);
        tgt.setType("host");
        writeDebugMsgToJobLog("\n\nTarget Type : host");
        String workDirPath = getVariableValueAsString("WORK_DIR_LOC") + "/"
            + getVariableValueAsString("SESSION_TS");
        workDirPath = DbProvCommonUtil.getNativePath(workDirPath, isWindows());
        setTargetPropertyForStringVal(tgt, "WORK_DIR_LOC",
            workDirPath);
        writeDebugMsgToJobLog("\n\nWork Dir : " + workDirPath);
        // SET THE CREDENTIALS
        try
        {
          if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
          {
            addEMCredRefToTarget(tgt, "os_creds",
                getPreferredCredentials(hostName, "host", prefCredSetName));
            writeDebugMsgToJobLog(
                "\n\nPreferred CredSet Name for normal users : " + prefCredSetName);
          }
          else
          {
            addEMCredRefToTarget(tgt, "os_creds",
                getNamedCredentials(normalCredNameList.get(0)));
            writeDebugMsgToJobLog(
                "\n\nNamed Credential for normal users : " + normalCredNameList.get(0));
          }
          if (!isWindows())
          {
            if (!DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName))
            {
              addEMCredRefToTarget(tgt, "root_creds",
                  getPreferredCredentials(hostName, "host", prefRootCredSetName),
                  true);
              writeDebugMsgToJobLog(
                  "\n\nPreferred CredSet Name for root users : " + prefRootCredSetName);
            }
            else
            {
              addEMCredRefToTarget(tgt, "root_creds",
                  getNamedCredentials(rootCredNameList.get(0)), true);
              writeDebugMsgToJobLog(
                  "\n\nNamed Credential for root users : " + rootCredNameList.get(0));
            }

          }

        }
        catch (CredentialException e)
        {
          writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
          throw new ProcedureException(e.getLocalizedMessage());
        }
        catch (EMCredentialException e)
        {
          writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
          throw new ProcedureException(e.getLocalizedMessage());
        }

        tgtList.add(tgt);
        writeDebugMsgToJobLog("\n\n\n\n");
      }
    }
    writeDebugMsgToJobLog("\n\n**** SIDB STAGE HOST LIST CREATION END ****** ");
  }

  /**
   * Builds one host target per host in giHostsForInstall, only when that list is still empty.
   * Named credentials follow a count rule: one name is shared by every host, while several names
   * must number at least the hosts, and host i gets name i. Example: hosts h1, h2, h3 with "c1,c2"
   * fails; "c1" gives every host c1; "c1,c2,c3,c4" leaves c4 unused. The same rule holds for root
   * names on non-Windows hosts.
   */
  private void createSihaDeployTargetList(List<String> hosts) throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\n**** SIHA DEPLOY TARGET LIST CREATION START ****** ");
    String targetListName = "giHostsForInstall";
    String credName = null;
    String prefCredSetName = getVariableValueAsString("GI_HOST_PREF_CRED_SET");
    String prefRootCredSetName = getVariableValueAsString("GI_HOST_ROOT_PREF_CRED_SET");

    List<String> normalCredNameList = new ArrayList<String>();
    List<String> rootCredNameList = new ArrayList<String>();

    if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      credName = getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");
      if (null != credName)
      {
        normalCredNameList = DbProvCommonUtil.explodeString(credName, ",");
      }

      if (null == normalCredNameList
          || ((null != normalCredNameList) && (normalCredNameList.size() == 0)))
      {
        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        throw new ProcedureException(
            resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
      }
      // A single name is accepted whatever the host count; the count check applies only to lists
      // of two or more names.
      if (null != normalCredNameList && normalCredNameList.size() > 1)
      {
        if (normalCredNameList.size() < hosts.size())
        {
          writeErrMsgToJobLog("\n\n"
              + resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
          throw new ProcedureException(
              resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
        }
      }
    }

    if (DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName) && !isWindows())
    {
      credName = getVariableValueAsString("GI_HOST_ROOT_CREDNAMES");
      if (null != credName)
      {
        rootCredNameList = DbProvCommonUtil.explodeString(credName, ",");
      }

      if (null == rootCredNameList
          || ((null != rootCredNameList) && (rootCredNameList.size() == 0)))
      {
        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        throw new ProcedureException(
            resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
      }
      if (null != rootCredNameList && rootCredNameList.size() > 1)
      {
        if (rootCredNameList.size() < hosts.size())
        {
          writeErrMsgToJobLog("\n\n"
              + resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
          throw new ProcedureException(
              resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
        }
      }
    }

    if (null != hosts && hosts.size() > 0 && null != targetListName)
    {
      TargetList tgtList = getTargetList(targetListName);
      if (null != tgtList && tgtList.getValues().size() == 0)
      {
        for (int i = 0; i < hosts.size(); i++)
        {
          String hostName = hosts.get(i);
          Target tgt = tgtList.createTarget();
          tgt.setName(hostName);
          writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);
          tgt.setType("host");
          writeDebugMsgToJobLog("\n\nTarget Type : host");
          String workDirPath = getVariableValueAsString("WORK_DIR_LOC") + "/"
              + getVariableValueAsString("SESSION_TS");
          workDirPath = DbProvCommonUtil.getNativePath(workDirPath, isWindows());
          setTargetPropertyForStringVal(tgt, "WORK_DIR_LOC",
              workDirPath);
          writeDebugMsgToJobLog("\n\nWork Dir : " + workDirPath);

          // STAGE_DIR copies GI_NEW_STAGE_LOCATION as it stands, which updateSwlibDetails filled
          // for a software library source.
          setTargetPropertyForStringVal(tgt, "STAGE_DIR",
              getVariableValueAsString("GI_NEW_STAGE_LOCATION"));
          writeDebugMsgToJobLog("\n\n Stage Dir: "+getVariableValueAsString("GI_NEW_STAGE_LOCATION")); 

          String sOracleHomeLoc = getVariableValueAsString("GI_ORACLE_HOME_LOC");
          // The %GRID_ORACLE_BASE% token in the home location is instantiated with
          // GI_ORACLE_BASE_LOC before the path is used; an empty location is passed on as it is.
          if (!DbProvCommonUtil.isNullOrEmpty(sOracleHomeLoc))
          {
            sOracleHomeLoc = DbProvisioningSIDBProcedureUtil.instantiateText(sOracleHomeLoc,
                "%GRID_ORACLE_BASE%",
                getVariableValueAsString("GI_ORACLE_BASE_LOC"));
          }
          // USER_DIR_LIST is the native base path and native home path joined by one space, for
          // example "/u01/app /u01/app/grid".
          String sUserDirVal = DbProvCommonUtil.getNativePath(
              getVariableValueAsString("GI_ORACLE_BASE_LOC"), isWindows())
              + " "
              + DbProvCommonUtil.getNativePath(sOracleHomeLoc, isWindows());

          setTargetPropertyForStringVal(tgt, "USER_DIR_LIST",
              sUserDirVal);
          writeDebugMsgToJobLog("\n\nUser Dir List : " + sUserDirVal);
          setTargetPropertyForStringVal(tgt, "GI_ORACLE_HOME_LOC",
              sOracleHomeLoc);
          writeDebugMsgToJobLog(
              "\n\n" + getVariableValueAsString("GI_ORACLE_HOME_LOC"));

          setTargetProperty(tgt, "GI_ORACLE_BASE_LOC",
              "GI_ORACLE_BASE_LOC");

          writeDebugMsgToJobLog(
              "\n\n" + getVariableValueAsString("GI_ORACLE_BASE_LOC"));

          String sOHName = getVariableValueAsString("GI_ORACLE_HOME_NAME");
          // Without a given home name, a unique one is made from prefix "siha" and
          // GI_PRODUCT_VERSION; this lookup runs again for each host in the loop.
          if (DbProvCommonUtil.isNullOrEmpty(sOHName))
          {
            sOHName = DbProvCommonTargetUtil.getUniqueHomeName(this.getConn(),
                DbProvCommonTargetUtil.getHomeNameFromPrefix(
                    "siha",
                    getVariableValueAsString("GI_PRODUCT_VERSION")));
          }

          setTargetPropertyForStringVal(tgt, "GI_ORACLE_HOME_NAME",
              sOHName);
          writeDebugMsgToJobLog("\n\nOracle Home Name : " + sOHName);

          String agentDbPluginVersion = "";
          // The agent's database plugin version is read for each host, and a version below the
          // tag's minimum stops the step before that host is added to the list.
          agentDbPluginVersion = ProvCommonDAO.getAgentPluginVersion(getConn(), hostName, dbPlugin);      
          writeDebugMsgToJobLog("\n Current Database plugin version on the agent tagrget "+hostName +" is "+agentDbPluginVersion+ "\n");
          String agentDbPluginMinVersion = PluginMinVersion.getVersionByTagName(dbPlugin);
          // A comparison result below 0 stops the job for this host, so the agent's plugin version
          // must not compare below the minimum for the tag. A version equal to the minimum is
          // accepted.
          if (ProvCommonUtil.compareVersion(agentDbPluginVersion, agentDbPluginMinVersion) < 0)
          {
              writeDebugMsgToJobLog("\n Db plugin version on the agent tagrget "+hostName +" is less than minimum version require "+agentDbPluginMinVersion);
              throw new ProcedureException( "\n Db plugin version on the agent tagrget "+hostName +" is less than minimum version require - "+agentDbPluginMinVersion);
          }
          setTargetPropertyForStringVal(tgt, "DB_PLUGIN_VERSION",
                  agentDbPluginVersion); 
          try
          {
            // normalCredNameList is only filled when no preferred set is given, so it is read only
            // in this branch.
            if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
            {
              if (normalCredNameList.size() == 1)
              {
                EMCredentialReference emCredRef = getNamedCredentials(normalCredNameList.get(0));
                addEMCredRefToTarget(tgt, "os_creds",
                    emCredRef);
                writeDebugMsgToJobLog(
                    "\n\nNamed Credential for normal users: " + normalCredNameList.get(0));
                // A named credential reference with no GUID is saved through the credential
                // service; preferred credential references are not saved here.
                if(null == emCredRef.getReferenceGuid())
                {
                    EMSecurityContext.getCredentialService().saveCredentialReference(this.getConn(),emCredRef);
                }
              }
              else
              {
                EMCredentialReference emCredRef = getNamedCredentials(normalCredNameList.get(i));
                addEMCredRefToTarget(tgt, "os_creds",
                    emCredRef);
                writeDebugMsgToJobLog(
                    "\n\nNamed Credential for normal users: " + normalCredNameList.get(i));
                if(null == emCredRef.getReferenceGuid())
                {
                    EMSecurityContext.getCredentialService().saveCredentialReference(this.getConn(),emCredRef);
                }
              }
            }
            else
            {
              addEMCredRefToTarget(tgt, "os_creds",
                  getPreferredCredentials(hostName, "host", prefCredSetName));
              writeDebugMsgToJobLog(
                  "\n\nPreffered Credential for normal users: " + prefCredSetName);
            }
            // NO_ROOT_ACCESS starts as "false" on every host, so the property exists on Windows,
            // where root credentials are skipped; on other hosts setNoRootAccessTgtProp receives
            // the root reference afterwards.
            setTargetPropertyForStringVal(tgt, "NO_ROOT_ACCESS", FALSE);

            if (!isWindows())
            {
              EMCredentialReference emCredRef = null;
              if (DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName))
              {
                if (rootCredNameList.size() == 1)
                {
                  emCredRef = getNamedCredentials(rootCredNameList.get(0));
                  addEMCredRefToTarget(tgt, "root_creds",
                      emCredRef, true);
                  writeDebugMsgToJobLog(
                      "\n\nNamed Credential for root users: " + rootCredNameList.get(0));
                  if(null == emCredRef.getReferenceGuid())
                  {
                      EMSecurityContext.getCredentialService().saveCredentialReference(this.getConn(),emCredRef);
                  }
                }
                else
                {
                  emCredRef = getNamedCredentials(rootCredNameList.get(i));
                  addEMCredRefToTarget(tgt, "root_creds",
                      emCredRef, true);
                  writeDebugMsgToJobLog(
                      "\n\nNamed Credential for root users: " + rootCredNameList.get(i));
                  if(null == emCredRef.getReferenceGuid())
                  {
                      EMSecurityContext.getCredentialService().saveCredentialReference(this.getConn(),emCredRef);
                  }
                }
              }
              else
              {
                emCredRef = getPreferredCredentials(hostName, "host", prefRootCredSetName);
                addEMCredRefToTarget(tgt, "root_creds",
                    emCredRef, true);
                writeDebugMsgToJobLog(
                    "\n\nPreferred Credential for root users: " + prefRootCredSetName);
              }
              setNoRootAccessTgtProp(tgt, emCredRef);
            }

          }
          catch (CredentialException e)
          {
            writeDebugMsgToJobLog("\n "+e.getLocalizedMessage());
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
          }
          catch (EMCredentialException e)
          {
            writeDebugMsgToJobLog("\n "+e.getLocalizedMessage());
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
          }

          tgtList.add(tgt);
          writeDebugMsgToJobLog("\n\n\n\n");
        }

      }
    }
    writeDebugMsgToJobLog("\n\n**** SIHA DEPLOY TARGET LIST CREATION END ****** ");
  }

  /**
   * Reference host credentials fall back in order: DB_REFHOST_NORMAL_CREDNAME or
   * DB_REFHOST_NORMAL_CRED_SET, then the destination's DB_HOST_NORMAL_CREDNAMES, then
   * DB_HOST_PREF_CRED_SET; with none set the step fails. The chosen value is stored back in the
   * reference variable, a lock being ignored. The same credential serves as both os_creds and
   * root_creds. An empty reference work directory takes WORK_DIR_LOC.
   */
  private void createDbRefHost(String hostName) throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\n**** SIDB REFERENCE HOST TARGET LIST CREATION START ****** ");
    if (DbProvCommonUtil.isNullOrEmpty(hostName))
    {
      writeErrMsgToJobLog("\n\nReference host for Oracle Database Clone is Null or Empty");
      throw new ProcedureException(
          "Reference host for Oracle Database Clone is Null or Empty");
    }
    String targetListName = "dbRefHost";
    String credName = getVariableValueAsString("DB_REFHOST_NORMAL_CREDNAME");
    String prefCredSetName = null;

    // A failure to read the preferred set is only logged, and the set stays null.
    try
    {
      prefCredSetName = getVariableValueAsString(
          "DB_REFHOST_NORMAL_CRED_SET");
    }
    catch(Exception e)
    {
       writeDebugMsgToJobLog("\n\n Prefer creds set name is null for Reference Host");
    }

    if (DbProvCommonUtil.isNullOrEmpty(credName) && DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      writeDebugMsgToJobLog("\n\n No value assinged for Ref host credname");
      String destCredName = getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES");
      String destPrefCredSet = getVariableValueAsString("DB_HOST_PREF_CRED_SET");
      // DB_HOST_NORMAL_CREDNAMES is taken as one value, without splitting it on commas.
      if(!DbProvCommonUtil.isNullOrEmpty(destCredName))
      {
        credName = destCredName;
        writeDebugMsgToJobLog("\n\n Set the value "+destCredName + " to refhost cred name");
        try
        {
          setVariableValue("DB_REFHOST_NORMAL_CREDNAME", credName);
        }
        catch(LockedVariableException e)
        {
        }
      }
      else
      {
        if(DbProvCommonUtil.isNullOrEmpty(destPrefCredSet))
        {
          writeDebugMsgToJobLog("Since the ref host credentials are not available, tried using the destination credentials. But destination credentials are not set.");
                  writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
          throw new ProcedureException(
              resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        }
        else
        {
          prefCredSetName = destPrefCredSet;
          writeDebugMsgToJobLog("\n\n Set the value "+destPrefCredSet + " to refhost cred name");
          try
          {
            setVariableValue("DB_REFHOST_NORMAL_CRED_SET", prefCredSetName);
          }
          catch(LockedVariableException e)
          {
          }
        }

      }

    }

    String tmpWorkDirLoc = getVariableValueAsString("DB_REF_HOST_WORK_DIR_LOC");
    if(DbProvCommonUtil.isNullOrEmpty(tmpWorkDirLoc))
    {
      writeDebugMsgToJobLog("\n\n No value assinged for ref host work dir loc so assigning the global value for dest host to ref host too");
        try
        {
            setVariableValue("DB_REF_HOST_WORK_DIR_LOC", getVariableValueAsString("WORK_DIR_LOC"));
        }
        catch(LockedVariableException e)
        {
        } 
    }

    // Only an empty dbRefHost list gets a target, so this method adds at most one reference host.
    TargetList tgtList = getTargetList(targetListName);
    if (null != tgtList && tgtList.getValues().size() == 0 && null != hostName)
    {
      Target tgt = tgtList.createTarget();
      tgt.setName(hostName);
      writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);
      tgt.setType("host");
      writeDebugMsgToJobLog("\n\nTarget Type : host");
      String workDirPath = getVariableValueAsString("DB_REF_HOST_WORK_DIR_LOC")+ "/"
          + getVariableValueAsString("SESSION_TS");
      workDirPath = DbProvCommonUtil.getNativePath(workDirPath, isWindows());
      setTargetPropertyForStringVal(tgt, "WORK_DIR_LOC",
          workDirPath);
      writeDebugMsgToJobLog("\n\nWork Dir : " + workDirPath);

      try
      {
        if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
        {
          addEMCredRefToTarget(tgt, "os_creds",
              getNamedCredentials(credName));
          writeDebugMsgToJobLog("\n\nNamed Credential for normal users : " + credName);
          addEMCredRefToTarget(tgt, "root_creds",
              getNamedCredentials(credName), true);
          writeDebugMsgToJobLog("\n\nNamed Credential for root users : " + credName);
        }
        else
        {
          addEMCredRefToTarget(tgt, "os_creds",
              getPreferredCredentials(hostName, "host", prefCredSetName));
          writeDebugMsgToJobLog(
              "\n\nPreferred Credential for normal users : " + prefCredSetName);
          addEMCredRefToTarget(tgt, "root_creds",
              getPreferredCredentials(hostName, "host", prefCredSetName), true);
          writeDebugMsgToJobLog(
              "\n\nPreferred Credential for root users : " + prefCredSetName);
        }
      }
      catch (CredentialException e)
      {
        writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
      catch (EMCredentialException e)
      {
        writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
      tgtList.add(tgt);
    }
    writeDebugMsgToJobLog("\n\n**** SIDB REFERENCE HOST TARGET LIST CREATION END ****** ");
  }

  /**
   * Reflects the platform of the first target host as read by setPlatformDetails; before that call
   * it returns false.
   */
  private boolean isWindows()
  {
    return m_windows;
  }

  /**
   * Uses the same fallback as the database reference host, with the GI_ variables and the
   * giRefHost list: reference named credential or set, then GI_HOST_NORMAL_CREDNAMES, then
   * GI_HOST_PREF_CRED_SET, else failure; GI_REF_HOST_WORK_DIR_LOC defaults to WORK_DIR_LOC.
   */
  private void createSihaRefHost(String hostName) throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\n**** SIHA REFERENCE HOST TARGET LIST CREATION START ****** ");
    if (DbProvCommonUtil.isNullOrEmpty(hostName))
    {
      writeErrMsgToJobLog("\n\nReference host for Grid Infrastructure Clone is Null or Empty");
      throw new ProcedureException(
          "Reference host for Grid Infrastructure Clone is Null or Empty");
    }
    String targetListName = "giRefHost";
    String credName = getVariableValueAsString("GI_REFHOST_NORMAL_CREDNAME");
    String prefCredSetName = getVariableValueAsString(
        "GI_REFHOST_NORMAL_CRED_SET");
    if (DbProvCommonUtil.isNullOrEmpty(credName) && DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      writeDebugMsgToJobLog("\n\n No value assinged for Ref host credname");
      String destCredName = getVariableValueAsString("GI_HOST_NORMAL_CREDNAMES");
      String destPrefCredSet = getVariableValueAsString("GI_HOST_PREF_CRED_SET");
      if(!DbProvCommonUtil.isNullOrEmpty(destCredName))
      {
        credName = destCredName;
        writeDebugMsgToJobLog("\n\n Set the value "+destCredName + " to refhost cred name");
        try
        {
          setVariableValue("GI_REFHOST_NORMAL_CREDNAME", credName);
        }
        catch(LockedVariableException e)
        {
        }
      }
      else
      {
        if(DbProvCommonUtil.isNullOrEmpty(destPrefCredSet))
        {
          writeDebugMsgToJobLog("Since the ref host credentials are not available, tried using the destination credentials. But destination credentials are not set.");
                  writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
          throw new ProcedureException(
              resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        }
        else
        {
          prefCredSetName = destPrefCredSet;
          writeDebugMsgToJobLog("\n\n Set the value "+destPrefCredSet + " to refhost cred name");
          try
          {
            setVariableValue("GI_REFHOST_NORMAL_CRED_SET", prefCredSetName);
          }
          catch(LockedVariableException e)
          {
          }
        }

      }

    }
    
    String tmpWorkDirLoc = getVariableValueAsString("GI_REF_HOST_WORK_DIR_LOC");
    if(DbProvCommonUtil.isNullOrEmpty(tmpWorkDirLoc))
    {
      writeDebugMsgToJobLog("\n\n No value assinged for ref host work dir loc so assigning the global value for dest host to ref host too");
        try
        {
            setVariableValue("GI_REF_HOST_WORK_DIR_LOC", getVariableValueAsString("WORK_DIR_LOC"));
        }
        catch(LockedVariableException e)
        {
        } 
    }

    TargetList tgtList = getTargetList(targetListName);
    if (null != tgtList && tgtList.getValues().size() == 0 && null != hostName)
    {
      Target tgt = tgtList.createTarget();
      tgt.setName(hostName);
      writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);
      tgt.setType("host");
      writeDebugMsgToJobLog("\n\nTarget Type : host");
      String workDirPath = getVariableValueAsString("GI_REF_HOST_WORK_DIR_LOC")
          + "/" + getVariableValueAsString("SESSION_TS");
      workDirPath = DbProvCommonUtil.getNativePath(workDirPath, isWindows());
      setTargetPropertyForStringVal(tgt, "WORK_DIR_LOC",
          workDirPath);
      writeDebugMsgToJobLog("\n\nWork Dir : " + workDirPath);

      try
      {
        if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
        {
          addEMCredRefToTarget(tgt, "os_creds",
              getNamedCredentials(credName));
          writeDebugMsgToJobLog("\n\nNamed Credential for normal users : " + credName);
          addEMCredRefToTarget(tgt, "root_creds",
              getNamedCredentials(credName), true);
          writeDebugMsgToJobLog("\n\nNamed Credential for root users : " + credName);
        }
        else
        {
          addEMCredRefToTarget(tgt, "os_creds",
              getPreferredCredentials(hostName, "host", prefCredSetName));
          writeDebugMsgToJobLog(
              "\n\nPreferred Credential for normal users : " + prefCredSetName);
          addEMCredRefToTarget(tgt, "root_creds",
              getPreferredCredentials(hostName, "host", prefCredSetName), true);
          writeDebugMsgToJobLog(
              "\n\nPreferred Credential for root users : " + prefCredSetName);

        }
      }
      catch (CredentialException e)
      {
        writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
      catch (EMCredentialException e)
      {
        writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
        throw new ProcedureException(e.getLocalizedMessage());
      }
      tgtList.add(tgt);

    }
    writeDebugMsgToJobLog("\n\n**** SIHA REFERENCE HOST TARGET LIST CREATION END ****** ");
  }

  /**
   * Builds one host target per host in hostsForInstall, when that list is empty, plus an inner
   * host target in each target's dbConfigTgtList that carries the Oracle Home, base, secure home
   * flag and dbhost_creds. Named credentials follow the same one, or at least as many as hosts,
   * rule as the GI list. For an OPC job the zip locations are set first, and after the loop the
   * first host becomes the destination of the forwarder list.
   */
  private void createSidbDeployTargetList(List<String> hosts) throws ProcedureException
  {
    writeDebugMsgToJobLog("\n\n**** SIDB DEPLOY TARGET LIST CREATION START ****** ");
    String targetListName = "hostsForInstall";
    String credName = null;
    String prefCredSetName = getVariableValueAsString("DB_HOST_PREF_CRED_SET");
    String prefRootCredSetName = getVariableValueAsString("DB_HOST_ROOT_PREF_CRED_SET");
    String prefCredsetTargetType = getVariableValueAsString("CREDSET_TARGET_TYPE");
    String poolMemberDetails = getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS");
    List<String> normalCredNameList = new ArrayList<String>();
    List<String> rootCredNameList = new ArrayList<String>();

    if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      credName = getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES");
      if (null != credName)
      {
        normalCredNameList = DbProvCommonUtil.explodeString(credName, ",");
      }

      if (null == normalCredNameList
          || ((null != normalCredNameList) && (normalCredNameList.size() == 0)))
      {
        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        throw new ProcedureException(
            resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
      }
      if (null != normalCredNameList && normalCredNameList.size() > 1)
      {
        if (normalCredNameList.size() < hosts.size())
        {
          writeErrMsgToJobLog("\n\n"
              + resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
          throw new ProcedureException(
              resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
        }
      }
    }

    if (DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName) && !isWindows())
    {
      credName = getVariableValueAsString("DB_HOST_ROOT_CREDNAMES");
      if (null != credName)
      {
        rootCredNameList = DbProvCommonUtil.explodeString(credName, ",");
      }
      if (null == rootCredNameList
          || ((null != rootCredNameList) && (rootCredNameList.size() == 0)))
      {
        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        throw new ProcedureException(
            resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
      }

      if (null != rootCredNameList && rootCredNameList.size() > 1)
      {
        if (rootCredNameList.size() < hosts.size())
        {
          writeErrMsgToJobLog("\n\n"
              + resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
          throw new ProcedureException(
              resBundle.getString("DP_ERR_CRED_LIST_LESS_THAN_HOST_LIST_ERR"));
        }
      }
    }
    
    String winSecPrefCredSetName = getVariableValueAsString("DB_WINDOWS_SECURE_PREFCREDSET");
    String winSecNamedCred = getVariableValueAsString("DB_WINDOWS_SECURE_NAMEDCRED");
    String isSecureHome = "N";
    // A Windows host is a secure home when either a Windows secure preferred set or a Windows
    // secure named credential is given; on other platforms isSecureHome stays "N".
    if ((!(DbProvCommonUtil.isNullOrEmpty(winSecPrefCredSetName)) || !(DbProvCommonUtil.isNullOrEmpty(winSecNamedCred))) && isWindows()){
        isSecureHome = "Y";
    }
    
    String isOPC = getVariableValueAsString("IS_OPC");
    // The OPC zip variables are set before the loop, and the forwarder list at the end reads the
    // first target built here.
    if ("Y".equalsIgnoreCase(isOPC))
    {
      setVariablesForOPCTarget();      
    }

    if (null != hosts && hosts.size() > 0 && null != targetListName)
    {
      TargetList tgtList = getTargetList(targetListName);
      if (null != tgtList && tgtList.getValues().size() == 0)
      {
        for (int i = 0; i < hosts.size(); i++)
        {
          String hostName = hosts.get(i);
          Target tgt = tgtList.createTarget();
          tgt.setName(hostName);
          writeDebugMsgToJobLog("\n\nTarget Name : " + hostName);
          tgt.setType("host");
          writeDebugMsgToJobLog("\n\nTarget Type : host");
          // The dbConfigTgtList property of each new target is cast to TargetList; the inner DB
          // target is added to it only after its credentials are set.
          TargetList dbTgtListInner = (TargetList) tgt.getProperty(
              "dbConfigTgtList");
          Target dbTarget = dbTgtListInner.createTarget();
          dbTarget.setName(hostName);
          dbTarget.setType("host");
          writeDebugMsgToJobLog("\n\n Created an inner target for DB with hostname :" + hostName);
          String workDirPath = getVariableValueAsString("WORK_DIR_LOC") + "/"
              + getVariableValueAsString("SESSION_TS");
          workDirPath = DbProvCommonUtil.getNativePath(workDirPath, isWindows());
          setTargetPropertyForStringVal(tgt, "WORK_DIR_LOC",
              workDirPath);
          writeDebugMsgToJobLog("\n\nWork Dir : " + workDirPath);

          setTargetPropertyForStringVal(tgt, "STAGE_DIR",
              getVariableValueAsString("DB_NEW_STAGE_LOCATION"));
          writeDebugMsgToJobLog("\n\nStage Dir : "+getVariableValueAsString("DB_NEW_STAGE_LOCATION")); 

          String sOracleHomeLoc = getVariableValueAsString("DB_ORACLE_HOME_LOC");
          if (!DbProvCommonUtil.isNullOrEmpty(sOracleHomeLoc))
          {
            sOracleHomeLoc = DbProvisioningSIDBProcedureUtil.instantiateText(sOracleHomeLoc,
                "%ORACLE_BASE%",
                getVariableValueAsString("DB_ORACLE_BASE_LOC"));
          }
          String sUserDirVal = DbProvCommonUtil.getNativePath(
              getVariableValueAsString("DB_ORACLE_BASE_LOC"), isWindows())
              + " "
              + DbProvCommonUtil.getNativePath(sOracleHomeLoc, isWindows());

          setTargetPropertyForStringVal(tgt, "USER_DIR_LIST",
              sUserDirVal);
          writeDebugMsgToJobLog("\n\nUser Dir List : " + sUserDirVal);
          setTargetPropertyForStringVal(tgt, "DB_ORACLE_HOME_LOC",
              sOracleHomeLoc);
          writeDebugMsgToJobLog("\n\nOracle Home Location : "
              + getVariableValueAsString("DB_ORACLE_HOME_LOC"));
          // The inner target's ORACLE_HOME_LOC gets the same instantiated home as the outer
          // DB_ORACLE_HOME_LOC.
          setTargetPropertyForStringVal(dbTarget, "ORACLE_HOME_LOC",
              sOracleHomeLoc);
          
          writeDebugMsgToJobLog("\n\nDbProvisioningDPConstants.TGT_IS_SECURE_HOME : " + isSecureHome);
          setTargetPropertyForStringVal(dbTarget, "IS_SECURE_HOME",
              isSecureHome);

          setTargetProperty(tgt, "DB_ORACLE_BASE_LOC",
              "DB_ORACLE_BASE_LOC");

          writeDebugMsgToJobLog("\n\nOracle Base Location : " + getVariableValueAsString(
              "DB_ORACLE_BASE_LOC"));

          setTargetProperty(dbTarget, "ORACLE_BASE_LOC",
              "DB_ORACLE_BASE_LOC");

          String sOHName = getVariableValueAsString("DB_ORACLE_HOME_NAME");
          if (DbProvCommonUtil.isNullOrEmpty(sOHName))
          {
            sOHName = DbProvCommonTargetUtil.getUniqueHomeName(this.getConn(),
                DbProvCommonTargetUtil.getHomeNameFromPrefix(
                    "sidb",
                    getVariableValueAsString(
                        "DB_PRODUCT_VERSION")));
          }

          setTargetPropertyForStringVal(tgt, "DB_ORACLE_HOME_NAME",
              sOHName);
          writeDebugMsgToJobLog("\n\nOracle Home Name : " + sOHName);
          // SET THE CREDENTIALS
          try
          {
            
              EMCredentialReference dbWindowsSecureCredential = null;
              // For a secure home the named credential is used only when no preferred set is
              // given. Its host user name and password attributes are copied into
              // DB_WINDOWS_SECURE_USERNAME and DB_WINDOWS_SECURE_PASSWORD, each null when its
              // attribute is missing; only the user name is logged.
              if ("Y".equalsIgnoreCase(isSecureHome)){
                  if (DbProvCommonUtil.isNullOrEmpty(winSecPrefCredSetName)){
                      dbWindowsSecureCredential = getNamedCredentials(winSecNamedCred);
                  }
                  else{
                      dbWindowsSecureCredential = getPreferredCredentials(hostName, "host",winSecPrefCredSetName);
                  }
                  dbTarget.addCredential("windows_security_creds", dbWindowsSecureCredential);
                  String winSecUserName=null;
                  char[] hostUserName=dbWindowsSecureCredential.getCredential().getAttributeValue("HostUserName");
                  if(hostUserName!=null){
                      winSecUserName = new String(hostUserName);
                  }
                  setVariableValue("DB_WINDOWS_SECURE_USERNAME",winSecUserName);
                  String winSecPassword = null;
                  char[] hostPass=dbWindowsSecureCredential.getCredential().getAttributeValue("HostPassword");
                  if(hostPass!=null){
                      winSecPassword = new String(hostPass);
                  }
                  setVariableValue("DB_WINDOWS_SECURE_PASSWORD",winSecPassword);
                  writeDebugMsgToJobLog("\n\ndb windows security username : "+getVariableValueAsString("DB_WINDOWS_SECURE_USERNAME"));
              }  
             
            // The same normal credential goes to os_creds on the host target and dbhost_creds on
            // the inner DB target.
            if (DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
            {
              if (normalCredNameList.size() == 1)
              {
                addEMCredRefToTarget(tgt, "os_creds",
                    getNamedCredentials(normalCredNameList.get(0)));
                writeDebugMsgToJobLog(
                    "\n\nNamed Credential for normal users : " + normalCredNameList.get(0));
                addEMCredRefToTarget(dbTarget, "dbhost_creds",
                    getNamedCredentials(normalCredNameList.get(0)));
              }
              else
              {
                addEMCredRefToTarget(tgt, "os_creds",
                    getNamedCredentials(normalCredNameList.get(i)));
                writeDebugMsgToJobLog(
                    "\n\nNamed Credential for normal users : " + normalCredNameList.get(i));
                addEMCredRefToTarget(dbTarget, "dbhost_creds",
                    getNamedCredentials(normalCredNameList.get(i)));
              }
            }
            else
            {
              // This section has the logic to handle prefered credentials at oracle home level
              if (!DbProvCommonUtil.isNullOrEmpty(prefCredsetTargetType) && prefCredsetTargetType.equalsIgnoreCase("OracleHome"))
              {
                // With CREDSET_TARGET_TYPE "OracleHome", the Oracle Home target for this host is
                // found in ORACLE_HOME_TARGET_DETAILS; for "hostA:ohA;hostB:ohB" and host hostB
                // the name is ohB. The named credential associated with that home's
                // HostCredsNormal preferred credential becomes os_creds and dbhost_creds. With no
                // matching entry OhTgtName stays null and is passed on as it is.
                List<String> poolMembersList =  DbProvCommonUtil.explodeString(poolMemberDetails,semiColon);
                String OhTgtName = null;
                EMCredentialReferenceForCredSet prefCred = null;
                for(String tgtName: poolMembersList)
                {
                  List<String> memberDetails = DbProvCommonUtil.explodeString(tgtName,VAL_SEP);
                  if (memberDetails.get(0).equals(hostName))
                  {
                    OhTgtName = memberDetails.get(1);
                    break;
                  }
                }
                try
                {
                  prefCred = (EMCredentialReferenceForCredSet) DbProvCommonUtil.getCredentialReference(null, OhTgtName, "oracle_home", "HostCredsNormal");
                  EMCredentialReference os_creds = prefCred.getAssociatedNamedCredentialReference(OhTgtName);
                  addEMCredRefToTarget(tgt, "os_creds", os_creds);
                  writeDebugMsgToJobLog("\n\nPreferred Credential for normal users : " + prefCredSetName);
                  addEMCredRefToTarget(dbTarget,"dbhost_creds",os_creds);
                }
                catch (SQLException e)
                {
                  writeErrMsgToJobLog("\n\n Error encountered while fetching the Associakted named credentials for the target " + OhTgtName + e.getLocalizedMessage());
                  throw new ProcedureException(e.getLocalizedMessage());
                }
              }
              else
              { 
                addEMCredRefToTarget(tgt, "os_creds",
                    getPreferredCredentials(hostName, "host", prefCredSetName));
                writeDebugMsgToJobLog(
                    "\n\nPreferred Credential for normal users : " + prefCredSetName);
                addEMCredRefToTarget(dbTarget, "dbhost_creds",
                    getPreferredCredentials(hostName, "host", prefCredSetName));
              }
            }
            // As in the GI list, NO_ROOT_ACCESS starts as "false" and only non-Windows hosts pass
            // their root reference to setNoRootAccessTgtProp.
            setTargetPropertyForStringVal(tgt, "NO_ROOT_ACCESS", FALSE);

            if (!isWindows())
            {
              EMCredentialReference emCredRef = null;
              if (DbProvCommonUtil.isNullOrEmpty(prefRootCredSetName))
              {
                if (rootCredNameList.size() == 1)
                {
                  emCredRef = getNamedCredentials(rootCredNameList.get(0));
                  addEMCredRefToTarget(tgt, "root_creds",
                      emCredRef, true);
                  writeDebugMsgToJobLog(
                      "\n\nNamed Credential for root users : " + rootCredNameList.get(0));
                }
                else
                {
                  emCredRef = getNamedCredentials(rootCredNameList.get(i));
                  addEMCredRefToTarget(tgt, "root_creds",
                      emCredRef, true);
                  writeDebugMsgToJobLog(
                      "\n\nNamed Credential for root users : " + rootCredNameList.get(i));
                }
              }
              else
              {
                emCredRef = getPreferredCredentials(hostName, "host", prefRootCredSetName);
                addEMCredRefToTarget(tgt, "root_creds",
                    emCredRef, true);
                writeDebugMsgToJobLog(
                    "\n\nPreferred Credential for root users : " + prefRootCredSetName);
              }
              setNoRootAccessTgtProp(tgt, emCredRef);
            }

          }
          catch (CredentialException e)
          {
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
          }
          catch (EMCredentialException e)
          {
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
          }
          catch (LockedVariableException e)
          {
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
          }
          dbTgtListInner.add(dbTarget);
          tgtList.add(tgt);
          writeDebugMsgToJobLog("\n\n\n\n");
        }
      }
      // Only an IS_OPC of exactly "Y" builds the forwarder list, using the first host target in
      // hostsForInstall as destination.
      if ("Y".equals(isOPC))
      {
        Target destTarget = (Target) tgtList.getValues().get(0);
        createForwarderTargetList(destTarget);
      }        
    }
    writeDebugMsgToJobLog("\n\n**** SIDB DEPLOY TARGET LIST CREATION END ****** ");
  }

  /**
   * Returns the SSH private key of the credential with a trailing newline added; any other
   * credential type throws an exception naming the credential.
   */
  private String getPrivateKey(EMCredentialReference credRef) throws Exception
  {
      EMCredential cred = credRef.getCredential();
      
      if (cred instanceof HostSSHCreds) 
      {
          HostSSHCreds sshCreds = (HostSSHCreds)cred;
          return sshCreds.getPrivateKey() + "\n";
      }
      else 
      {
          throw new Exception(ConfigUtil.getCredName(credRef) + " is not HostSSHCreds.");
      }
  }

  /**
   * Writes the key as UTF-8 bytes to remotePath on the host through a remote agent client created
   * for that host target, using credRef to access it.
   */
  private void putSSHKeyToSourceHost(String host, String privateKey, String remotePath, 
          EMCredentialReference credRef) throws Exception {
      RemoteCtrl ctrl = null;
      ctrl = DBVerifyRemoteOp.createRemoteEMDClient(this.getConn(), host, "host");    
      InputStream in = new ByteArrayInputStream(privateKey.getBytes("UTF-8"));
      ctrl.remotePut(credRef, in, privateKey.length(), remotePath, false);
  }

  
  /*
   * Retrieve the path of the GI and DB component. Sets the version of GI or DB component.
   */
  private void updateComponentDetails(String path, String key, String[] dpVarNames)
      throws ProcedureException
  {

    // Reads a software library component by internal path and sets job variables from it; the
    // provisioning context must be set before the component manager is used. For key SUB_OracleDB
    // or SUB_OracleCRS, an empty product version is read from the component and written to both DB
    // and GI version variables. The component must exist and be READY or ACTIVE. With exactly two
    // names in dpVarNames, the first receives the main file path and the second the gold image
    // flag.
    ComponentManager compMgr = null;
    String storageType = "";
    String useZipVar = "USE_ZIP_FOR_GOLD_IMAGES"; 
    try
    {
      ProvisioningRequest
          .setContext(new DbProvSwlibProvisionContext(this.getConn(), this.getLoginUserName()));
      compMgr = ComponentManagerFactory.getInstance().getComponentManager();
      URN compURN = compMgr.getURNForInternalPath(path);
      writeDebugMsgToJobLog("\n\n Component Path : " + path);
      writeDebugMsgToJobLog("\n\n Component Type Key : " + key);
      Component component = compMgr.getComponent(compURN);
      // Only the DB key switches the zip variable to its DB specific name; the CRS key keeps
      // USE_ZIP_FOR_GOLD_IMAGES.
      if (key.compareToIgnoreCase("SUB_OracleDB") == 0)
      {
        useZipVar = "USE_ZIP_FOR_GOLD_IMAGES_DB";  
        String sProdVer = getVariableValueAsString(
            "DB_PRODUCT_VERSION");
        writeDebugMsgToJobLog("\n\nThe DB Product version is set to  " + sProdVer);
        if (DbProvCommonUtil.isNullOrEmpty(sProdVer))
        {
          writeDebugMsgToJobLog("\n\nRetrieving the product version from component");
          sProdVer = DbProvCommonUtil.getProductVersion(this.getConn(), path);
          writeDebugMsgToJobLog("\n\nThe Product Version retrieved is " + sProdVer);
          if (DbProvCommonUtil.isNullOrEmpty(sProdVer))
          {
            writeErrMsgToJobLog("\n\n"
                + resBundle.getString("DP_ERR_COMP_NOT_FOUND"));
            throw new ProcedureException(
                resBundle.getString("DP_ERR_COMP_PROD_VER_NOT_SET"));
          }
          try
          {
            setVariableValue("DB_PRODUCT_VERSION", sProdVer,
                this.getExecData());
            setVariableValue("GI_PRODUCT_VERSION", sProdVer,
                this.getExecData());
          }
          catch (LockedVariableException e)
          {
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
          }
        }

      }
      else if (key.compareToIgnoreCase("SUB_OracleCRS") == 0)
      {
        String sProdVer = getVariableValueAsString(
            "GI_PRODUCT_VERSION");
        writeDebugMsgToJobLog("The GI Product version is set to  " + sProdVer);
        if (DbProvCommonUtil.isNullOrEmpty(sProdVer))
        {
          writeDebugMsgToJobLog("\n\nRetrieving the product version from component");
          sProdVer = DbProvCommonUtil.getProductVersion(this.getConn(), path);
          writeDebugMsgToJobLog("\n\nThe Product Version retrieved is " + sProdVer);
          if (DbProvCommonUtil.isNullOrEmpty(sProdVer))
          {
            writeErrMsgToJobLog("\n\n"
                + resBundle.getString("DP_ERR_COMP_NOT_FOUND"));
            throw new ProcedureException(
                resBundle.getString("DP_ERR_COMP_PROD_VER_NOT_SET"));
          }
          try
          {
            setVariableValue("GI_PRODUCT_VERSION", sProdVer,
                this.getExecData());
            setVariableValue("DB_PRODUCT_VERSION", sProdVer,
                this.getExecData());
          }
          catch (LockedVariableException e)
          {
            writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
            throw new ProcedureException(e.getLocalizedMessage());
          }
        }

      }


      // The existence check comes after the version lookup, so a missing component can already
      // fail there when no product version is set.
      if (null == component)
      {
        writeErrMsgToJobLog("\n\n" + resBundle.getString("DP_ERR_COMP_NOT_FOUND"));
        throw new ProcedureException(
            resBundle.getString("DP_ERR_COMP_NOT_FOUND"));
      }

      StateType stateType = component.getStateType();
      if (!StateType.READY.equals(stateType) && !StateType.ACTIVE.equals(stateType))
      {
        throw new ProcedureException(resBundle.getString("DP_ERR_COMP_STATE_ERR"));
      }


      if (null != dpVarNames && dpVarNames.length == 2)
      {
        try
        {

          FileSet compFileSet = component.getFileSet();
          if ((null != compFileSet) && (null != compFileSet.getFileEntries()))
          {
            
            StoragePluginType storagePluginType= compFileSet.getStoragePluginType();
          	if ( storagePluginType != null )
            {
          	  storageType = storagePluginType.toString();
            }
          	
          	// Without a main file entry the first entry of the file set is used; an empty file set
          	// leaves the file name variable unchanged.
          	FileEntry mainFile = compFileSet.getMainFileEntry();

            if (null != mainFile)
            {

              setVariableValue(dpVarNames[0], mainFile.getPath());
              writeDebugMsgToJobLog("\n\nComponent File name : "
                  + getVariableValueAsString(dpVarNames[0]));
            }
            else
            {
              Iterable entries = compFileSet.getFileEntries();
              Iterator<FileEntry> itr = entries.iterator();
              boolean  b = itr.hasNext();
              if (b == true)
              {
                mainFile = itr.next();
                if (null != mainFile)
                {
                  writeDebugMsgToJobLog("\n\n Path : "+mainFile.getPath()+ " : "+ mainFile.getSrcPath()+ " : "+ mainFile.getRelativeSrcPath());
                  setVariableValue(dpVarNames[0], mainFile.getPath());
                  writeDebugMsgToJobLog("\n\nComponent File name : "
                      + getVariableValueAsString(dpVarNames[0]));
                }
                else
                {
                  writeErrMsgToJobLog(
                      "\n\nUnable to get the main file entry for the component. "
                      +"Set a file as a main file");
                  throw new ProcedureException(
                      "Unable to get the main file entry for the component. "
                      +"Set a file as a main file");
                }
              }
            }
          }
        }
        catch (LockedVariableException e)
        {
          String errMsg = MessageFormat.format(
              resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), dpVarNames[0]);
          writeErrMsgToJobLog("\n\n" + errMsg);
          throw new ProcedureException(errMsg);
        }
        catch (StorageException e)
        {
          writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
          throw new ProcedureException(e.getLocalizedMessage());
        }

        try
        {
          // A component is a gold image when its subtype matches the subtype for the key. It is
          // also treated as one for an Installation Media DB component when
          // isDBVersionGreaterThan122 is true, and for any CRS component when
          // isGiVersionGreaterThan12102 is true.
          boolean isGoldImage = component.getSubtype().equals(
              ComponentType.COMPONENT.getSubtypeFromInternalName(key));
          if (isDBVersionGreaterThan122()
              && key.equals("SUB_OracleDB")
              && "Installation Media".equals(component.getSubtype().toString())
              ) 
            {
              isGoldImage= true;    
            }
          if(isGiVersionGreaterThan12102()
              && key.equals("SUB_OracleCRS"))
          {
              isGoldImage= true;
          }
          setVariableValue(dpVarNames[1], Boolean.toString(isGoldImage));
          /* 
           * Use the zip utility for gold images by default
           */
          setVariableValue(useZipVar,TRUE);
          writeDebugMsgToJobLog("\n\nIs the component a Gold Image ? : "
              + getVariableValueAsString(dpVarNames[1]));
          if (isGoldImage)
          {
            try
            {
              PropertyGetter propGetterConfig = component.getConfigurationProperties();
              if (null != propGetterConfig)
              {
                propGetterConfig.getAsString("ohTargetGuid");
              }
                // For a gold image on NFS or AGENT storage the zip variable is set to "true" once
                // more; a PropertyException here only logs a warning and the step continues.
                if (storageType != null && ("NFS".equalsIgnoreCase(storageType) || "AGENT".equalsIgnoreCase(storageType)))
                {
                    setVariableValue(useZipVar,TRUE);
                }

            }
            catch (PropertyException e)
            {
              writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
              writeDebugMsgToJobLog("\n\nWARNING : Unable to get the property to find if the gold image requires the zip utility or not. Assuming it to be true for zip utility\n");
            }
          }
        }
        catch (LockedVariableException e)
        {
          writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
          String errMsg = MessageFormat.format(
              resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"), dpVarNames[1]);
          writeErrMsgToJobLog("\n\n" + errMsg);
          throw new ProcedureException(errMsg);
        }

      }
    }
    catch (ComponentException e)
    {
      writeErrMsgToJobLog("\n\n" + e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }

  }


  /*
   * Retrieves the Job Staging Location for dispatching the files
   */
  private void setJobStageLoc(Procedure p, ExecutionData execData) throws ProcedureException
  {
    /*
     * Retrieve the Job Staging Location. This will be used in the dispatch location
     */
    final String stgArea = p.getStagingArea(false);

    // The staging area is read from the procedure first, but is written to JOB_STAGE_LOC only when
    // that variable is empty; an existing value is kept and logged.
    String jobStageLoc = getVariableValueAsString(
        "JOB_STAGE_LOC");

    if (DbProvCommonUtil.isNullOrEmpty(jobStageLoc))
    {
      try
      {
        setVariableValue("JOB_STAGE_LOC", stgArea);
        writeDebugMsgToJobLog("\n\nJob Staging Location is set to : " + stgArea);
      }
      catch (LockedVariableException e)
      {
        String errMsg = MessageFormat.format(
            resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
            "JOB_STAGE_LOC");
        writeErrMsgToJobLog("\n\n" + errMsg);
        throw new ProcedureException(errMsg);
      }
    }
    else
    {
      writeDebugMsgToJobLog("\n\nJob Staging Location is set to : " + jobStageLoc);
    }
  }

  /*
   * Retrieves the timestamp used to build various directories
   */
  private void setSessionTS(Procedure p, ExecutionData execData) throws ProcedureException
  {
    /*
     * Set the sessionTS variable
     */
    if (DbProvCommonUtil
        .isNullOrEmpty(getVariableValueAsString("SESSION_TS")))
    {
      // SESSION_TS is written once from the sessionTS field and then reused for every work and
      // stage directory composed in this step, so all hosts share the same session directory name.
      try
      {
        setVariableValue("SESSION_TS", sessionTS);
        writeDebugMsgToJobLog(
            "\n\nTimestamp variable to uniquely identify this session is set to: " + sessionTS);
      }
      catch (LockedVariableException e)
      {
        String errMsg = MessageFormat.format(
            resBundle.getString("DP_ERR_CANT_SET_VAR_VAL"),
            "SESSION_TS");
        writeErrMsgToJobLog("\n\n" + errMsg);
        throw new ProcedureException(errMsg);
      }
    }
  }

  /*
   * Sets data required for ASM disk Automation
   */
  private void setAsmDerivedData() throws ProcedureException
  {
    // Cleans the ASM disk variables and derives the OCR and voting disk settings. An
    // ASM_DISK_STRINGS value containing ";" is split on ";" and "," and rejoined with commas
    // without duplicates, in HashSet order; for "/dev/a,/dev/b;/dev/b" the result holds /dev/a and
    // /dev/b once each. A value without ";" is left as it is.
    writeDebugMsgToJobLog("Setting ASM related Derived Data");
    try
    {
      String asm_diskString = getVariableValueAsString("ASM_DISK_STRINGS");
      writeDebugMsgToJobLog("\nRetrieved ASM_DISK_STRINGS as "+ asm_diskString);
      if(!DbProvCommonUtil.isNullOrEmpty(asm_diskString))
      {
        if(asm_diskString.indexOf(";") != -1)
        {
          String[] tokens = asm_diskString.split(";");
          Set<String> tokenSet = new HashSet<String>();
          for(String token : tokens)
          {
            String[] disks = token.split(",");
            for(String disk: disks)
            {
              if (!tokenSet.contains(disks))
              {
                tokenSet.add(disk);
              }
            }
          }
          String new_disk_String = DbProvCommonUtil.implodeList(new ArrayList<String>(tokenSet),
              ",");
          if (DbProvCommonUtil.isNullOrEmpty(new_disk_String))
          {
              setVariableValue("ASM_DISK_STRINGS","");
              writeDebugMsgToJobLog("\nSetting ASM_DISK_STRINGS to EMPTY");
          }
          else
          {
            setVariableValue("ASM_DISK_STRINGS",new_disk_String);
            writeDebugMsgToJobLog("\nSetting ASM_DISK_STRINGS = "+new_disk_String);
          }
        }
        String separator=";";

        String diskLists = getVariableValueAsString("ASM_DISK_LISTS");
        if (!DbProvCommonUtil.isNullOrEmpty(diskLists))
        {
         // An empty or ";" separator takes the plain branch below; any other separator splits
         // ASM_DISK_LISTS here. String.split treats the separator as a regular expression and
         // drops trailing empty parts, so the rejoined list can differ from the input.
         separator = (getStringProperty(DBPROV_DISKGROUP_SEPARATOR)); 
          if(!DbProvCommonUtil.isNullOrEmpty(separator) && !(separator.equals(";")))
          {
            String[] dGDisks = diskLists.split(separator);
            List<String> asmDisksList = new ArrayList<String>();
            for(int i=0; i!=(dGDisks.length); i++)
            {
              asmDisksList.add(dGDisks[i]);
            }
            diskLists = DbProvCommonUtil.implodeList(asmDisksList,separator);
            setVariableValue("ASM_DISK_LISTS", diskLists);
            writeDebugMsgToJobLog("\nCheck seperator for placement: "+separator);
            writeDebugMsgToJobLog("\nSetting ASM_DISK_LISTS = "+diskLists);
       
            String ocrDG = getVariableValueAsString("ASM_DISK_SPFILE");
            writeDebugMsgToJobLog("\nRetrieved ASM_DISK_SPFILE to "+ocrDG);
            String[] dGRed = getVariableValueAsString("REDUNDANCYS").split(",");
            writeDebugMsgToJobLog("\nRetrieved REDUNDANCYS = "+getVariableValueAsString("REDUNDANCYS")+" "+dGRed);
            String[] dGroups = getVariableValueAsString("DISK_GROUP_NAMES").split(",");
            writeDebugMsgToJobLog("\nRetrieved DISK_GROUP_NAMES = "+getVariableValueAsString("DISK_GROUP_NAMES")+" "+dGroups.length);
            // Disk group names, redundancies and disk lists are matched by position. Example:
            // DISK_GROUP_NAMES "DATA,OCR", REDUNDANCYS "EXTERNAL,NORMAL", ASM_DISK_LISTS
            // "d1,d2#d3" with separator "#" and ASM_DISK_SPFILE "OCR" give OCR_VDSK_DISKS "d3" and
            // OCR_VDSK_REDUNDANCY "NORMAL". With no matching name neither variable is set.
            for(int i=0; i!=dGroups.length; i++)
            {
              if(ocrDG.equals(dGroups[i]))
              {
                setVariableValue("OCR_VDSK_DISKS",dGDisks[i]);
                writeDebugMsgToJobLog("\nSetting OCR_VDSK_DISKS to "+dGDisks[i]);
                setVariableValue("OCR_VDSK_REDUNDANCY",dGRed[i]);
                writeDebugMsgToJobLog("\nSetting OCR_VDSK_REDUNDANCY to "+dGRed[i]);
                break;
              }  
            }
           
          }
          else
          {
           
            // With the ";" separator the list is only split and rejoined; the OCR variables are
            // not derived on this path.
            String[] dGDisks = diskLists.split(";");
            List<String> asmDisksList = new ArrayList<String>();
            for(int i=0; i!=(dGDisks.length); i++)
            {
              asmDisksList.add(dGDisks[i]);
            }
            diskLists = DbProvCommonUtil.implodeList(asmDisksList,
                ";");
            setVariableValue("ASM_DISK_LISTS", diskLists);
            writeDebugMsgToJobLog("\nCheck seperator for placement: ;");
            writeDebugMsgToJobLog("\nSetting ASM_DISK_LISTS = "+diskLists);
            
          }
        }
      }
      // An empty CONFIGURE_ASMFD becomes "false", and "true" is turned back to "false" unless
      // isGiVersionGreaterThan12102 is true.
      String configureASMFD = getVariableValueAsString("CONFIGURE_ASMFD");
      if(DbProvCommonUtil.isNullOrEmpty(configureASMFD))
      {
          setVariableValue("CONFIGURE_ASMFD",FALSE);
          writeDebugMsgToJobLog("\nSetting ASMFD to false\n");
      }
      else
      {
          if(!(isGiVersionGreaterThan12102()) && configureASMFD.equalsIgnoreCase(TRUE))
          {
              setVariableValue("CONFIGURE_ASMFD",FALSE);
              writeDebugMsgToJobLog("\nASMFD can be configured for GI versions 12.2.0.0" +
                  " and greater. Setting ASMFD to false\n");
          }
          else if (configureASMFD.equalsIgnoreCase(TRUE))
          {
              writeDebugMsgToJobLog("\nASMFD will be configured during install.\n");
          }
          else
          {
              writeDebugMsgToJobLog("\nASMFD will not be configured during install\n");
          }
      }

    }
    catch (LockedVariableException lve)
    {
      throw new ProcedureException("Error in setting variable", lve);
    }

    writeDebugMsgToJobLog("\nFinished Setting  ASM Derived Data");
  }

  /*
   * Sets the IS_POST_11_2_RDBMS variable 
   */
  private void setPost112VersionVariable() throws ProcedureException
  {
    // IS_POST_11_2_RDBMS is "false" only when DB_PRODUCT_VERSION compares below 11.2.0.0.0; for
    // example 11.1.0.7.0 gives "false", while 11.2.0.0.0, comparing equal, gives "true".
    String productVersion = getVariableValueAsString(
        "DB_PRODUCT_VERSION");
    Boolean retVal = Boolean.TRUE;

    if (ProvCommonUtil.compareVersion(productVersion,
        "11.2.0.0.0") < 0)
    {
      retVal = Boolean.FALSE;
    }

    try
    {
      setVariableValue("IS_POST_11_2_RDBMS", retVal.toString());
      writeDebugMsgToJobLog("\n\nIS_POST_11_2_RDBMS was set to value : " + retVal);
    }
    catch (LockedVariableException lve)
    {
      throw new ProcedureException("Error in setting variable", lve);
    }

  }
  
  /**
   * Empty source and destination zip locations default to the agent stage directory of
   * DB_REF_HOST_NAME and of TARGET_HOST_LIST. Both locations, given or defaulted, then get
   * "/ZIP_LOC_" and one yyyyMMdd_HHmmss timestamp appended, and an empty ZIP_FILENAME becomes
   * "ZIP_FILE_" plus the same timestamp and ".zip", so the three values share one timestamp.
   */
  private void setVariablesForOPCTarget() throws ProcedureException
  {
      String srcZipLoc = getVariableValueAsString("SOURCE_ZIP_LOC");
      if (DbProvCommonUtil.isNullOrEmpty(srcZipLoc))
      {
          srcZipLoc = fetchStageDirectory(getVariableValueAsString("DB_REF_HOST_NAME"));
      }
      String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale()).getTime());
      srcZipLoc = srcZipLoc + "/ZIP_LOC_" + timeStamp;
      String zipFileName  = getVariableValueAsString("ZIP_FILENAME");
      String destZipLocation = getVariableValueAsString("DEST_ZIP_LOC");
      if (destZipLocation == null || destZipLocation.isEmpty())
      {
          destZipLocation = fetchStageDirectory(getVariableValueAsString("TARGET_HOST_LIST"));
      }
      destZipLocation = destZipLocation + "/ZIP_LOC_" + timeStamp;
      if (DbProvCommonUtil.isNullOrEmpty(zipFileName))
      {
          zipFileName = "ZIP_FILE_" + timeStamp +".zip";
      }
      try 
      {
          setVariableValue("SOURCE_ZIP_LOC",srcZipLoc);
          setVariableValue("DEST_ZIP_LOC", destZipLocation);
          setVariableValue("ZIP_FILENAME", zipFileName);
      }    
      catch(LockedVariableException e) 
      {
          throw new ProcedureException("Error in setting variable", e);
      }

  } 
  
  /**
   * Picks the forwarder host and credential, creates its target, and copies an SSH private key
   * from a destination side credential to a temporary file on the forwarder. With FORWARDER_HOSTS
   * empty, a normal job forwards from the reference host with its credentials, while
   * CLONE_FROM_CLOUD "Y" forwards from the destination host with its first named credential and
   * preferred set. With neither a named nor a preferred forwarder credential the step fails.
   */
  private void createForwarderTargetList(Target destTarget) throws ProcedureException
  {
    String cloneFromCloud = getVariableValueAsString(
        "CLONE_FROM_CLOUD");
	boolean cloneFrmCloud = false;
	if(!DbProvCommonUtil.isNullOrEmpty(cloneFromCloud)){
		if(cloneFromCloud.equals("Y")){
			writeDebugMsgToJobLog("\n\nClone From Cloud Use case ");
			cloneFrmCloud = true;
		}
	}
    writeDebugMsgToJobLog("\n\n**** SIDB FORWARDER HOST TARGET LIST CREATION START ****** ");
    String destHost = destTarget.getName();
    // An empty destination host is only logged; the method goes on with it.
    if (DbProvCommonUtil.isNullOrEmpty(destHost))
    {
      writeErrMsgToJobLog("\n\nDestination host for Oracle Database Clone is Null or Empty");
    }
    
    
    String fwdHost = getVariableValueAsString("FORWARDER_HOSTS");
    String fwdCred = getVariableValueAsString("FORWARDER_CREDS");
    String fwdPrefCred = getVariableValueAsString("FORWARDER_PREF_CREDS");
    
    if (DbProvCommonUtil.isNullOrEmpty(fwdHost))
    {
    	 if(!cloneFrmCloud){
    	      fwdHost = getVariableValueAsString("DB_REF_HOST_NAME");
    	      fwdCred = getVariableValueAsString("DB_REFHOST_NORMAL_CREDNAME");
    	      fwdPrefCred = getVariableValueAsString("DB_REFHOST_NORMAL_CRED_SET");
    	 } else {
    	      fwdHost = destHost;
    		  String credName = getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES");
    		      List<String> normalCredNameList = new ArrayList<String>();
    	          if (null != credName)
    	            {
    	              normalCredNameList = DbProvCommonUtil.explodeString(credName,",");
    	            } 
    		  // When cloning from the cloud, the first named credential of the destination host is
    		  // used. An empty DB_HOST_NORMAL_CREDNAMES leaves it null, so the preferred set is used.
    		  fwdCred = normalCredNameList.isEmpty() ? null : normalCredNameList.get(0);
    		  fwdPrefCred = getVariableValueAsString("DB_HOST_PREF_CRED_SET");
    	 }
      try
      {
        setVariableValue("FORWARDER_HOSTS", fwdHost);
        setVariableValue("FORWARDER_CREDS", fwdCred);
        setVariableValue("FORWARDER_PREF_CREDS",fwdPrefCred );
      }
      catch (LockedVariableException e)
      {
        throw new ProcedureException("Error while setting variable value");
      }
    }
    if (DbProvCommonUtil.isNullOrEmpty(fwdCred) && DbProvCommonUtil.isNullOrEmpty(fwdPrefCred))
    {
        writeErrMsgToJobLog("\n\n"
            + resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
        throw new ProcedureException(
            resBundle.getString("DP_ERR_CRED_NAME_EMPTY"));
    }
    
    String fwdStageLoc= getVariableValueAsString("FORWARDER_STAGE_LOCATIONS");
    // The default forwarder stage location is the host's temporary path with the timestamp
    // appended directly, with no separator added here.
    if (DbProvCommonUtil.isNullOrEmpty(fwdStageLoc))
    {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale()).getTime());
        fwdStageLoc = ConfigUtil.getDefaultTempPath(getConn(), fwdHost) + timeStamp;
      try
      {
        setVariableValue("FORWARDER_STAGE_LOCATIONS", fwdStageLoc);
      }
      catch (LockedVariableException e)
      {
      }
    }
    
    Target fwdTgt = null;
    
    if(!cloneFrmCloud){
    	 fwdTgt = createDynamicFwdTargetList(fwdHost,fwdCred,fwdPrefCred);
    } else {
    	String credName2 = getVariableValueAsString("DB_HOST_NORMAL_CREDNAMES");
	      List<String> normalCredNameList2 = new ArrayList<String>();
          if (null != credName2)
            {
              normalCredNameList2 = DbProvCommonUtil.explodeString(credName2,",");
            } 
    	// For a cloud clone the forwarder target is always the destination host with its first
    	// named credential and preferred set, whatever FORWARDER_HOSTS holds.
    	fwdTgt = createDynamicFwdTargetList(destHost,normalCredNameList2.isEmpty() ? null : normalCredNameList2.get(0),getVariableValueAsString("DB_HOST_PREF_CRED_SET"));
    }
    String user = null;
    String privateKey = null;
    try
    {
      EMCredentialReference normal = null;
      EMCredentialReference root = null;
      // A normal job takes the key from the destination target's os_creds, or root_creds when
      // os_creds is absent; a cloud clone takes them from the reference named credential and
      // DB_HOST_ROOT_CREDNAMES. The chosen credential must be HostSSHCreds, or getPrivateKey fails
      // the step.
      if(!cloneFrmCloud){
         normal = (EMCredentialReference)destTarget.getCredentials()
         .get("os_creds");
        root = (EMCredentialReference)destTarget.getCredentials()
         .get("root_creds");
      } else {
    	  String opcCred = getVariableValueAsString("DB_REFHOST_NORMAL_CREDNAME");
    	  normal = getNamedCredentials(opcCred);
    	  String opcRootCred = getVariableValueAsString("DB_HOST_ROOT_CREDNAMES");
    	   root = getNamedCredentials(opcRootCred);
      }

      if (normal != null)
      {
        user = normal.getCredential().getTargetUsername();
        privateKey = getPrivateKey(normal);
      }
      else if (root != null)
      {
        user = root.getCredential().getTargetUsername();
        privateKey = getPrivateKey(root);
      }
    }
    catch (EMCredentialException e)
    {
      throw new ProcedureException("Error in getting the credentials", e);
    }
    catch (Exception f)
    {
      throw new ProcedureException("Error in getting the private key", f);
    }
    // The key file is ".id_rsa_" plus the current epoch milliseconds, under the forwarder's
    // temporary path, with the separator derived from the forwarder stage location.
    String tempPath = ConfigUtil.getDefaultTempPath(getConn(), fwdHost);
    String sep = ConfigUtil.getFileSeparator(fwdStageLoc);
    String remotePath = tempPath + sep + ".id_rsa_" + (System.currentTimeMillis());

    try
    {
        // The key is written with the forwarder's own fwd_host_creds; if no credential was found
        // above, privateKey is null and this write fails with the message below.
        putSSHKeyToSourceHost(fwdHost, privateKey, remotePath, (EMCredentialReference)fwdTgt.getCredentials().get("fwd_host_creds"));
    }
    catch(Exception e)
    {
        throw new ProcedureException("Unable to write key to Forwarder Host ", e);
    }
    // AGENT_HOME is the agent home of the destination host; REMOTE_USER and PRIVATE_KEY are set
    // only outside the cloud clone case.
    setTargetPropertyForStringVal(fwdTgt,"AGENT_HOME",DbProvCommonUtil.getAgentHome(getConn(), destHost));
    if(!cloneFrmCloud){
    	 setTargetPropertyForStringVal(fwdTgt, "REMOTE_USER", user);
         setTargetPropertyForStringVal(fwdTgt,"PRIVATE_KEY",remotePath);
    }
  }
  
  /**
   * Adds one host target to forwarderHosts on every call, without checking for an existing entry.
   * A preferred set wins over the named credential, and then FORWARDER_CREDS is overwritten with
   * the set name, a lock being ignored.
   */
  private Target createDynamicFwdTargetList(String fwdHost,String fwdCred, String fwdPrefCred) throws ProcedureException
  {
    String targetFwdListName = "forwarderHosts";
    TargetList fwdTgtList = null;
    fwdTgtList = getTargetList(targetFwdListName);

    Target fwdTgt = fwdTgtList.createTarget();
    fwdTgt.setName(fwdHost);
    writeDebugMsgToJobLog("\n Forwarder Host Name: "+ fwdHost);
    fwdTgt.setType("host");

    if (DbProvCommonUtil.isNullOrEmpty(fwdPrefCred))
    {
      try
      {
        addEMCredRefToTarget(fwdTgt, "fwd_host_creds", getNamedCredentials(fwdCred));
      }
      catch (CredentialException e)
      {
        throw new ProcedureException("Error in getting the Named Credential for Forwarder Host", e);  
      }
      catch (EMCredentialException e)
      {
        throw new ProcedureException("Error in getting the Named Credential for Forwarder Host", e);
      }
    }
    else
    {
      try
      {
        addEMCredRefToTarget(fwdTgt, "fwd_host_creds", getPreferredCredentials(fwdHost,"host",fwdPrefCred));
        setVariableValue("FORWARDER_CREDS", fwdPrefCred);
      }
      catch(CredentialException e)
      {
          throw new ProcedureException("Error in getting the Named Credential for Forwarder Host", e);
      }
      catch (EMCredentialException e)
      {
        throw new ProcedureException("Error in getting the Named Credential for Forwarder Host", e);
      }
      catch(LockedVariableException e)
      {

      }
    }
    fwdTgtList.add(fwdTgt);
    writeDebugMsgToJobLog("\n\n**** SIDB FORWARDER HOST TARGET LIST CREATION END ****** ");
    return fwdTgt;
  }

  /**
   * Normalizes IS_OPC: null, empty or "N" becomes "N"; "Y" stays "Y" only for an INSTALLED_HOME
   * source and becomes "N" otherwise. The checks are case-sensitive, so any other value, such as
   * "y", is left as it was.
   */
  private void setOPCTarget() throws ProcedureException
  {
    try 
    {
    String isOPC = getVariableValueAsString("IS_OPC");
    if (isOPC == null || isOPC.isEmpty() || "N".equals(isOPC)) 
    {
        setVariableValue("IS_OPC", "N");
    } 
    else 
    {
      if ("Y".equals(isOPC)) 
      {
        String sourceType = getVariableValueAsString("SOURCE_TYPE");
        if (null != sourceType && sourceType.compareToIgnoreCase("INSTALLED_HOME") == 0) 
        {
            writeDebugMsgToJobLog("\n\nSoftware Library will be used for provisioning oracle home");
            setVariableValue("IS_OPC", "Y");
        } 
        else 
        {
            setVariableValue("IS_OPC", "N");
        }
      }
    }
    }    
    catch(LockedVariableException e) 
    {
        throw new ProcedureException("Error in setting variable", e);
    }    
  }
  
  /**
   * Looks up the agent URL of the host target, asks the agent's plugin environment for emStageDir
   * and returns it; a null environment gives null. Every failure is wrapped in ProcedureException.
   */
  private String fetchStageDirectory(String hostName) throws ProcedureException
  {
      String tempStagingLoc = null;

      try 
      {
          String emdURL = TargetManager.getInstance().getAgentEmdUrl(hostName, "host", getConn());
          TMClient tmClient = TMClientFactory.getTMClient(emdURL);

          TMEnvironment env = tmClient.getPluginEnvironment(null);

          if (env != null) 
          {
              tempStagingLoc = env.get("emStageDir");
          }
      }
      catch (TargetException e) 
      {
          throw new ProcedureException("Unable to fetch target instance: "+e.getMessage(), e);
      }
      catch (Exception e) 
      {
          throw new ProcedureException("Unable to fetch TM client agent properties: "+e.getMessage(), e);
      }

      return tempStagingLoc;
  }
  /**
   * Maps each comma-separated host to its short OS host name and leaves out hosts without one.
   * Example: hosts "h1,h2" where only h1 has os.hostname "db1.example.com" give "db1". If none
   * resolve, TARGET_NODE_LIST gets the input list unchanged. Errors writing the variable are only
   * logged.
   */
  private void setTargeNodeList(String sTargetList)
  {
	  String nodeName = null;
	  StringBuilder nodeList = null;
	  // Blank results are skipped, so the joined list never starts with or repeats a comma.
	  String []hosts = sTargetList.split(",");
	  for(String host: hosts)
	  {
		  if(null == nodeList)
		  {
			  nodeName = getNodeName(host);
			  if(nodeName != null && !nodeName.trim().isEmpty())
			  {
				  nodeList = new StringBuilder(nodeName);
			  }
			 
		  } else {
			  nodeName = getNodeName(host);
			  if(nodeName != null && !nodeName.trim().isEmpty())
			  {
				  nodeList.append(",");
				  nodeList.append(nodeName);
			  }
			  
		  }
		  
	  }
	  try {
	   if(null != nodeList && !(nodeList.toString().isEmpty()))
		{
			 setVariableValue("TARGET_NODE_LIST", nodeList.toString());
			 writeDebugMsgToJobLog("\n Target node list set to :"+nodeList.toString());
		} else {
			 setVariableValue("TARGET_NODE_LIST", sTargetList);
			 writeDebugMsgToJobLog("\n Unable to get node list. Target node list set to :"+ sTargetList);
		}
	  } catch (Exception e) {
		  writeDebugMsgToJobLog("\n Exception in setting node list variable");
	  }
	  
  }
  
  /**
   * Reads the os.hostname property of the host target; if several rows come back, the last one
   * wins. The value is cut at the first dot, so "db1.example.com" gives "db1", and a value without
   * a dot is kept whole. SQL errors are logged and give null. Only the statement and result set
   * are closed; the connection comes from the execution context.
   */
  private String getNodeName(String host)
  {
	  String GET_OS_HOSTNAME_PROP = "select property_value from mgmt$target_properties where target_name=? "+
               " and target_type='host' and property_name='os.hostname'";
	  Connection conn= null;
	  PreparedStatement stmt = null;
	  ResultSet rset = null;
	  String nodename = null;
	  try {
		  conn = EMExecutionContext.getExecutionContext().getConnection();
		  stmt = conn.prepareStatement(GET_OS_HOSTNAME_PROP);
		  stmt.setString(1, host);
		  rset = stmt.executeQuery();
		  while (rset.next())
		  {
			  nodename = rset.getString(1);
		  }
	  } catch (SQLException e) {
		  RConfigLogger.debug("Error in Getting node list ");
	  } finally {
		  JDBCUtil.close(stmt,rset);
	  }
	  if(nodename != null){
		  nodename = nodename.split("\\.")[0];
	  }
	  writeDebugMsgToJobLog("\nNode name for host : "+host + " is "+nodename);
	return nodename;
  }

}
