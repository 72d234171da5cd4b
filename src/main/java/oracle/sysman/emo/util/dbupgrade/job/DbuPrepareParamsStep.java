/*
 * Works out the parameters a database upgrade job needs and adds them to the job. Command
 * parameters are taken first, then overridden by the source target's properties, and an instance
 * target is chosen for host operations; for a cluster database this is the instance on the master
 * agent when one matches. Missing Oracle Home versions are queried on that instance's host. The
 * step aborts with -1 when host credentials or the target home version are missing, and rejects
 * hosts that are PaaS targets. When scripts come from the software library or a provisioning
 * component is found, and the job is not prerequisite-only, it also builds staging-directory
 * parameters under ORACLE_BASE, then hands everything to the command manager in one call.
 */
package oracle.sysman.emo.util.dbupgrade.job;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.core.provapp.opc.PaasTargetAPI;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfig;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Only execute does work; undo is a no-op and the step ID is a fixed string.
 */
public class DbuPrepareParamsStep extends DBConfigStep
{
  // Log file instance
  private static final Log4jLogger s_log = Log4jLogger
      .getInstance(DbuPrepareParamsStep.class);
  /**
   * Resolved once per instance for the client locale; every message key written to job output
   * below comes from this bundle.
   */
  private ResourceBundle m_configBundle = ResourceBundle.getBundle(
      "oracle.sysman.db.config.ui.DbConfigUiMsg",
      NLSUtil.getClientLocale());

  /**
   * Returns 0 on success and -1 when host credentials are missing, the target version is empty, or
   * any exception is raised inside the main try block.
   */
  @Override
  public int execute(ConfigContext context) throws ConfigException
  {
    s_log.debug("Entering method: execute in DbuPrepareParamsStep");

    int retVal = 0;

    // populate the UI contextual objects
    DBConfigHelper configHelper = (DBConfigHelper) context
        .getContextObject("DBConfigHelper");
    // The helper is built from the command parameters and stored under the same key only when none
    // is already there, so later lookups in this context find one instance.
    if (configHelper == null)
    {
      configHelper = new DBConfigHelper(context.getCommandParameters());
      context.setContextObject("DBConfigHelper",
          configHelper);
    }

    String newOracleHome = context.getJobCmdParam("targetOracleHome");
    String sourceTargetName = context.getJobCmdParam("sourceTargetName");
    String sourceTargetType = context.getJobCmdParam("sourceTargetType");
    String sourceVersion = context.getJobCmdParam("sourceVersion");
    String targetVersion = context.getJobCmdParam("targetVersion");
    String sourceDbHome = context.getJobCmdParam("sourceOracleHome");
    String sid = context.getJobCmdParam("targetSID");
    String dbname = context.getJobCmdParam("targetDbName");
    String omsPerlPath = context.getJobCmdParam("omsPerlPath");
    String scriptType = context.getJobCmdParam("scriptType");
    String targetHost = null;
    // With scriptType exactly "swlib", these array entries are copied as URNs into entityURNList
    // further down.
    String[] preUpgradeScripts = (String[]) context.getJobCmdParamObject("preUpgradeScripts");
    String[] postUpgradeScripts = (String[]) context.getJobCmdParamObject("postUpgradeScripts");
    String runConfigOperations = context.getJobCmdParam("needConfigOperations");
    // Only the exact value "N" marks a prerequisite-only job; null or any other value leaves
    // staging enabled.
    boolean isPrereqOnlyJob = runConfigOperations != null
        && runConfigOperations.equals("N");
    String dbInstTargetForOperations = null;

    writeOutput(m_configBundle.getString("PREPARE_PARAM_START"),
        context.getCommandManager());

    String urnForProvCommon = null;
    // Kept in its own try so a failure here is only logged at debug level; urnForProvCommon then
    // stays null, provComponentPresent becomes false and no incident staging entry is built.
    try
    {
      // Obtain the connection from the current thread context
      EMConnection conn = ((EMConnection) (EMExecutionContext
          .getExecutionContext()).getConnection());

      ProvisionContext ctx = new SwlibProvisionContext(conn);
      ProvisioningRequest.setContext(ctx);
      StorageManager smgr = StorageManagerFactory.getInstance()
          .getStorageManager();
      // The URN is looked up only when writable storage is configured; otherwise it stays null.
      if (smgr.isWriteableStorageConfigured())
        urnForProvCommon = ConfigUtil
            .getUrnFromInternalPath(DBConfig.INTERNAL_PATH_PROV_COMMON);

    } catch (Exception e)
    {
      s_log.debug("Provisioning Component for incident generation not found.");
    }

    try
    {
      // Sometimes we don't get the version, sid and dbname to begin with,
      // so get them
      // from the database target properties
      TargetProperty[] props = null;
      EntityManager manager = EntityManager.instance();
      ManageableEntity target = new ManageableEntity(sourceTargetType,
          sourceTargetName);
      props = manager.getProperties(context.getCommandManager()
          .getJobOwnerConnection(), target);

      // Property names are matched case-insensitively, and a matched property overrides the
      // command parameter; if a name repeats, the last value wins, and absent properties leave the
      // command value in place.
      for (int j = 0; j < props.length; j++)
      {
        if (props[j].getName().equalsIgnoreCase("DBVersion"))
        {
          sourceVersion = props[j].getValue();
        } else if (props[j].getName().equalsIgnoreCase("OracleHome"))
        {
          sourceDbHome = props[j].getValue();
        } else if (props[j].getName().equalsIgnoreCase("SID"))
        {
          sid = props[j].getValue();
        } else if (props[j].getName().equalsIgnoreCase("DBName"))
        {
          dbname = props[j].getValue();
        }
      }

      // we need to find the instance's target key:
      if (sourceTargetType.equals("rac_database"))
      {

        // The map goes from instance name to instance target, and each loop pass overwrites both
        // sid and dbInstTargetForOperations. The loop stops at the first entry when the master
        // instance is unknown, otherwise at the entry matching it; with no match, the last
        // enumerated entry remains. Example: {db1→racdb_db1, db2→racdb_db2} with master racdb_db2
        // ends with sid db2 and target racdb_db2.
        Hashtable instancesHash = RacDatabaseUtil.getInstNamesMap(
            context.getCommandManager().getJobOwnerConnection(),
            sourceTargetName, sourceTargetType);
        Enumeration enumeration = instancesHash.keys();
        String masterInstance = null;
        masterInstance = RacDatabaseUtil.getInstOnMasterAgent(context
            .getCommandManager().getJobOwnerConnection(),
            sourceTargetName);

        while (enumeration.hasMoreElements())
        {
          // get each instance name:
          sid = (String) enumeration.nextElement();
          // get the corresponding instance's target key:
          dbInstTargetForOperations = (String) instancesHash.get(sid);

          // This condition tries to fetch the instance running on master
          // agent.
          if (masterInstance == null
              || dbInstTargetForOperations.equals(masterInstance))
            break;
        }
      } else
        dbInstTargetForOperations = sourceTargetName;
      // For a cluster database, sid now holds the chosen instance name, so that name becomes the
      // fallback database name.
      if (dbname == null || dbname.length() == 0)
        dbname = sid;

      EMCredentialReference hostCredsRef = context.getCredentialReference(
          "target_host_creds", sourceTargetName,
          sourceTargetType);
      if (hostCredsRef == null)
      {
        writeOutput(m_configBundle.getString("PRECHECK_MISSING_HOST_CRED"),
            context.getCommandManager());
        // Returns directly, so the closing debug log is not written for this case.
        return -1;
      }

      // Obtain source Oracle Home version if not yet obtained.
      if (sourceVersion == null)
      {
        // Queried only when neither the command parameters nor the target properties supplied a
        // version, using the chosen instance target and the host credentials.
        sourceVersion = ConfigUtil.getOracleHomeVersion(
            dbInstTargetForOperations, "oracle_database",
            hostCredsRef, sourceDbHome, omsPerlPath);
      }
      List<Parameter> params = new LinkedList<Parameter>();
      params.add(new Parameter("sourceVersion", sourceVersion));
      writeOutput("sourceVersion = " + sourceVersion + ".", context
          .getCommandManager());
      params.add(new Parameter("sourceOracleHome", sourceDbHome));
      writeOutput("sourceOracleHome = " + sourceDbHome + ".", context
          .getCommandManager());
      params.add(new Parameter("targetSID", sid));
      writeOutput("targetSID = " + sid + ".", context.getCommandManager());
      // targetDbName is always added, but it is echoed to the output only for cluster databases.
      params.add(new Parameter("targetDbName", dbname));
      if (sourceTargetType.equals("rac_database"))
      {
        writeOutput("targetDbName = " + dbname + ".", context
            .getCommandManager());
      }

      params.add(new Parameter("prefInstanceTarget",
          dbInstTargetForOperations));
      // Stored in the context as well as added as a job parameter.
      context.setJobCmdParam("prefInstanceTarget",
          dbInstTargetForOperations);
      if (sourceTargetType.equals("rac_database"))
      {
        writeOutput(
            "prefInstanceTarget = " + dbInstTargetForOperations + ".",
            context.getCommandManager());

        writeOutput(MessageFormat.format(m_configBundle
            .getString("PREPARE_PARAM_VALIDATION_UPGRADE"),
            new Object[] { dbInstTargetForOperations }), context
            .getCommandManager());
      }

      // Obtain target Oracle Home version.
      if (targetVersion == null)
      {
        targetVersion = ConfigUtil.getOracleHomeVersion(
            dbInstTargetForOperations, "oracle_database",
            hostCredsRef, newOracleHome, omsPerlPath);
      }
      params.add(new Parameter("targetVersion", targetVersion));
      writeOutput("targetVersion = " + targetVersion + ".", context
          .getCommandManager());

      // The check comes after the value is echoed, so the output shows "targetVersion = null."
      // before the abort message; an empty string aborts too.
      if (targetVersion == null || targetVersion.length() == 0)
      {
        // If version of the target Oracle Home cannot be obtained, then abort
        // the job.
        writeOutput(MessageFormat.format(m_configBundle
            .getString("PREPARE_PARAM_INVALID_ORACLE_HOME"),
            new Object[] { newOracleHome }), context.getCommandManager());
        retVal = -1;
        return retVal;
      }

      /* Add any necessary default parameters here: */
      if ((preUpgradeScripts != null || postUpgradeScripts != null)
          && !"filesystem".equalsIgnoreCase(scriptType)
          && !"swlib".equalsIgnoreCase(scriptType)) {
        //If the stored preference is not what we expect, set it to default
        params.add(new Parameter("scriptType", "filesystem"));
      }
      // The host is that of the chosen instance target, not the cluster database.
      targetHost = TargetManager.getInstance().getHostForTarget(dbInstTargetForOperations, "oracle_database").getName();
      if (targetHost != null)
      {
        params.add(new Parameter("targetHost", targetHost));
        // The thrown ConfigException is caught by the outer handler, so execute returns -1 and no
        // parameters reach the job.
        if (PaasTargetAPI.isPaasTarget((EMConnection) context
              .getCommandManager().getJobOwnerConnection(),
              targetHost, "host"))
        {
          String message = MessageFormat.format(m_configBundle.getString("DB_UPGRADE_NOT_AVAILABLE"), new String[] {sourceTargetName });
          writeOutput(message, context.getCommandManager());
          s_log.error(message);
          throw new ConfigException(message);
        }
      }

      // Counts as present only for a non-null, non-empty URN.
      boolean isProvCompPresent = urnForProvCommon != null && urnForProvCommon.length()>0;
      params.add(new Parameter("provComponentPresent", Boolean.toString(isProvCompPresent)));
      

      s_log.debug("Urn for provisioning component= "+urnForProvCommon);

      // If scripts come from the software library or the provisioning
      // component is present, add the staging parameters
      if(("swlib".equals(scriptType) || isProvCompPresent) && !isPrereqOnlyJob)
      {
        s_log.debug("Preparing params for software library staging");
        params.add(new Parameter("needSwlibStage","Y"));
        context.setJobCmdParam("needSwlibStage", "Y");
        ArrayList<String> allStagingLocations = new ArrayList<String>();
        // If ORACLE_BASE is empty, only an error is logged: needSwlibStage stays set, but no
        // directory or URN parameters are added and the step still succeeds.
        String oracleBase =  ConfigUtil.getOracleBase((EMConnection)context.getCommandManager().getJobOwnerConnection(), 
          targetHost, hostCredsRef, omsPerlPath, newOracleHome);
        if(oracleBase !=null && oracleBase.length() >0)
        {
          String cmd = HostUtils.getCommandShell(
          context.getCommandManager().getJobOwnerConnection(), targetHost,
          "host");
          String separator = "/";
          // A backslash is used only when the host shell is "cmd". Example: ORACLE_BASE
          // /u01/app/oracle with job id J gives /u01/app/oracle/dbupgrade_job_temp/J, with pre,
          // post and incident below it.
          if (cmd != null && cmd.equals("cmd"))
            separator = "\\";
          String base = oracleBase + separator + "dbupgrade_job_temp"
          + separator + context.getCommandManager().getJobId();
          
          params.add(new Parameter("stageBaseDir", base));
          context.setJobCmdParam("stageBaseDir", base);

          // Positions are fixed: 0 is pre, 1 is post, 2 is incident.
          allStagingLocations.add(0, base + separator + "pre");
          allStagingLocations.add(1, base + separator + "post");
          allStagingLocations.add(2, base + separator + "incident");
        
          s_log.debug("Stage Locations are " + Arrays.toString(allStagingLocations.toArray()));
          // Because values has exactly the list's size, each toArray call fills and returns that
          // same array, so the parameter and the context object reference one array.
          String[] values = new String[allStagingLocations.size()];
          params.add(new Parameter("allStagingLocations",
          allStagingLocations.toArray(values)));
          context.setJobCmdParamObject("allStagingLocations",
          allStagingLocations.toArray(values));
          // Counts are zero unless scriptType is exactly "swlib"; this comparison is
          // case-sensitive, unlike the default check above. Example: 2 pre scripts, 1 post script
          // and the component present give 4 slots: pre URNs at 0–1, the post URN at 2, and the
          // provisioning URN at 3.
          int numPreScripts = preUpgradeScripts!=null && "swlib".equals(scriptType)?preUpgradeScripts.length:0;
          int numPostScripts =postUpgradeScripts!=null && "swlib".equals(scriptType)?postUpgradeScripts.length:0;
          String[] entityURNList = new String[numPreScripts+numPostScripts+(isProvCompPresent?1:0)];
          // Parallel to entityURNList: slot i holds the directory that URN i is staged into.
          String[] stagingLocationList = new String[entityURNList.length];

          // Add the parameters for entity urn list and staging location list
          if(preUpgradeScripts!=null && "swlib".equals(scriptType))
          {
            System.arraycopy(preUpgradeScripts, 0, entityURNList, 0, numPreScripts);
            Arrays.fill(stagingLocationList, 0, numPreScripts, base + separator +"pre");
          }
          if(postUpgradeScripts!=null && "swlib".equals(scriptType))
          {
            System.arraycopy(postUpgradeScripts, 0, entityURNList, numPreScripts, numPostScripts);
            Arrays.fill(stagingLocationList, numPreScripts, numPreScripts+numPostScripts, base + separator +"post");
          }
          if(isProvCompPresent)
          {
            entityURNList[numPreScripts+numPostScripts] = urnForProvCommon;
            stagingLocationList[numPreScripts+numPostScripts] = base + separator + "incident";
          }

          s_log.debug("Adding staging parameters- \nURN List\n"+Arrays.toString(entityURNList)+ "\nStaging Locations\n"+
          Arrays.toString(stagingLocationList));
          params.add(new Parameter("entityURNList", entityURNList));
          params.add(new Parameter("stageLocationList", stagingLocationList));
          s_log.debug("Prepared params for software library staging successfully.");
        }
        else
        {
          s_log.error("Failed to get the ORACLE_BASE, unable to prepare staging directories");
        }
      }

      // Add the additional unspecified parameters to job parameter array.
      Parameter[] values = new Parameter[params.size()];

      // All collected parameters are added in this single call, so a failure at any earlier point
      // adds none of them.
      context.getCommandManager().addJobParams(params.toArray(values));

      writeOutput(m_configBundle.getString("PREPARE_PARAM_SUCCESS"),
          context.getCommandManager());
    } catch (Exception e)
    {
      // Any failure, including the PaaS rejection, is converted to -1 here rather than propagated.
      s_log.error("Exception preparing unspecified parameters  ", e);
      retVal = -1;
    }

    s_log.debug("Leaving method: execute in DbuPrepareParamsStep with "
        + retVal);
    return retVal;
  }

  @Override
  public int undo(ConfigContext context) throws ConfigException
  {
    // Nothing done by execute is reverted; undo always reports success.
    return 0;
  }

  @Override
  public String getConfigStepID()
  {
    // Fixed identifier for this step.
    return "DBU_PREPARE_PARAMS_STEP_ID";
  }
}
