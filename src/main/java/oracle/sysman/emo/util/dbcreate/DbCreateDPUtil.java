/*
 * Prepares a database-creation procedure run before its later steps: it reads the execution data,
 * fills real host targets from pseudo host targets in embedded mode, validates the mandatory
 * variables and target properties, and checks each host for the database management plugin.
 * execute drives the run. validateProcConfig picks a single-instance or RAC validator from
 * DATABASE_TYPE, and both share validateMandatoryVariables, validateMandatoryTargetProperties and
 * the null-or-empty checks. Values travel through the shared ExecutionData: pseudo values are
 * copied onto host targets before validation reads them. Any failure is written to the job log,
 * the data is dumped, and the error is rethrown as a ProcedureException.
 */
package oracle.sysman.emo.util.dbcreate;

import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

import org.apache.commons.lang.ArrayUtils;

/**
 * This is a util class holding the common methods used by the create db DP.
 */
public class DbCreateDPUtil extends DBConfigDpFunction
{

  /**
   * Logger used for fine-level dumps of the execution data before, after and on failure of
   * initialization, and for the severe error entry.
   */
  private static final Logger s_log = Logger.getLogger(DbCreateDPUtil.class);

  /**
   * Localized job-log messages; if a key used below is missing, ResourceBundle.getString throws
   * MissingResourceException, which inside execute ends as an initialization failure.
   */
  private ResourceBundle bundle = CreateDBUtil.getConfigJobMsgBundle();

  // mandatory parameters for single instance and RAC db creation
  private static final String[] COMMON_MANDATORY_PARAMS = {"DATABASE_VERSION",
      "DB_TEMPLATE", "DB_STORAGE_TYPE",  "JOB_NEED_CONFIG_OPS", "JOB_NEED_PREREQ"};
 // mandatory parameter needed for Software library
 private static final String[] MANDATORY_SWLIB_PARAM = {"DB_TEMPLATE_STAGE","DB_TEMPLATE_URN"};
  // mandatory parameters for single instance  db creation
  private static final String[] SIDB_MANDATORY_PARAMS = new String[0];

  // mandatory parameters for RAC db creation
  private static final String[] RACDB_MANDATORY_PARAMS = {"RAC_CONFIG_TYPE"};

  // mandatory properties for targets
  private static final String[] MANDATORY_PROPERTIES = {"ORACLE_HOME_LOC",
      "GLOBAL_DB_NAME", "DB_SYS_PASSWORD"};

  /**
   * Counterparts of MANDATORY_PROPERTIES with a "P_" prefix; they are checked instead of those
   * when validation runs in embedded mode against pseudoHostsForDBCreation.
   */
  private static final String[] MANDATORY_PSEUDO_PROPERTIES = {"P_ORACLE_HOME_LOC",
      "P_GLOBAL_DB_NAME", "P_DB_SYS_PASSWORD"};

  /* Em property to check if create database patches need to be applied */
  private static final String CREATEDB_APPLY_PATCHES = "oracle.sysman.db.prov.create.applyPatches";

  
  /**
   * Utility method to get the value of a passed variable
   * from the proc configuration
   *  @param configData - ConfigData object of proc configuration
   *  @param varName - name of the variable
   * @return value the variable
   */
  private static String getVariableValueFromConfig(ConfigData configData, String varName)
  {

    // A null configuration gives null, which isVariableNullOrEmpty and validateProcConfig treat as
    // "not set".
    if(null != configData)
    {
      Variable variable = configData.getVar(varName);
      // The variable must exist and hold a value; a value that is not a ScalarValue would raise
      // ClassCastException here rather than return null.
      if(null != variable && (ScalarValue)variable.getValue() != null)
         return ((ScalarValue)variable.getValue()).getActualValue();
      }

    return null;
  }

  /**
   * Runs the fixed sequence: dump the data, copy pseudo values in embedded mode, log and validate,
   * require a non-empty host list, reject hosts without the plugin, set APPLY_PATCHES, then dump
   * again. The success message is written and null returned only if no step throws.
   */
  public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
  {
    // Declared outside the try so the catch block can still dump it; it stays null if
    // getExecutionData itself fails.
    ExecutionData data = null;

    try
    {
      data = ctx.getExecutionData();
      s_log.fine("Start: Dumping DP variables for Create Database Dp before initialization");
      CreateDBUtil.dumpCreateDbDpVars(data);
      s_log.fine("End: Dumping DP variables for Create Database Dp before initialization");

      // Get embedded mode
      String embeddedMode = getVariableValueAsString(ctx, "EMBEDDED_MODE");
      writeToJobLog(ctx, bundle.getString("EMBEDDED_FLOW") + " : "
          + Boolean.toString(isYes(embeddedMode)), false);

      // dbType is dereferenced without a null check in the embedded branch, so an unset
      // DATABASE_TYPE there ends in a NullPointerException that the outer catch reports as an
      // initialization failure.
      String dbType = getVariableValueAsString(ctx, "DATABASE_TYPE");
      // Embedded mode -> two sets of host target list
      if(embeddedMode != null && embeddedMode.equalsIgnoreCase("Y"))
      {
        // Embedded mode needs both lists: the real hosts receive values and the pseudo hosts
        // supply them under "P_" property names.
        TargetList hostTargets = data.getTargetList("hostsForDBCreation");
        TargetList pseudoHostTargets = data.getTargetList("pseudoHostsForDBCreation");

        if (hostTargets == null || hostTargets.getValues() == null
            || hostTargets.getValues().size() <= 0)
        {
          writeToJobLog(ctx, bundle.getString("HOST_LIST_EMPTY"), true);
          throw new Exception("Host List Empty. ");
        }

        // Names are joined with a trailing space only for the job log, e.g. "h1 h2 ".
        StringBuffer hostTargetsSSV = new StringBuffer();
        for (Target target : hostTargets.getValues())
        {
          hostTargetsSSV.append(target.getName() + " ");

        }

        writeToJobLog(ctx, bundle.getString("TARGET_HOSTS") + " : " + hostTargetsSSV, false);

        // The pseudo list is checked only after the real hosts have been logged, so a failing run
        // still shows which hosts were requested.
        if (pseudoHostTargets == null || pseudoHostTargets.getValues() == null
            || pseudoHostTargets.getValues().size() <= 0)
        {
          writeToJobLog(ctx, bundle.getString("PSEUDO_HOST_LIST_EMPTY"), true);
          throw new Exception(" Pseudo Host List Empty. ");
        }

        // For single instance embedded mode db creation
        if (!dbType.equals("dbTypeRAC"))
        {
          // host list for si db will have 1 host
          Target hostTarget = hostTargets.getValues().get(0);
          // Only the first host is filled in the single-instance case; any further hosts in the
          // list get no pseudo values.
          writeToJobLog(ctx, bundle.getString("HOST") + ": " + hostTarget.getName(), false);
          // The host must already carry ORACLE_HOME_LOC; if the property is missing,
          // getActualValue is called on null and throws NullPointerException.
          String oracleHome = ((ScalarValue)hostTarget.getProperty("ORACLE_HOME_LOC")).getActualValue();
          writeToJobLog(ctx, "Oracle Home: " + oracleHome, false);
          String targetName = hostTarget.getName();
          // fetch the matching pseudo host target to copy details
          for (int j = 0; j < pseudoHostTargets.getValues().size(); j++)
          {
            // Pairing needs both name and Oracle home to match: host "h1" with home /u01/db pairs
            // only with a pseudo target named "h1" whose P_ORACLE_HOME_LOC is /u01/db. With no
            // match nothing is copied, and the host's own values go to validation.
            Target pTarget = pseudoHostTargets.getValues().get(j);
            String pOracleHome = ((ScalarValue)pTarget.getProperty("P_ORACLE_HOME_LOC")).getActualValue();
            String pTargetName = pTarget.getName();
            if (pTargetName.equals(targetName) && pOracleHome.equals(oracleHome))
            {
              // copy host target properties from pseudo host targets
              String pSid = ((ScalarValue)pTarget.getProperty("P_DB_SID")).getActualValue();
              ((ScalarValue)hostTarget.getProperty("DB_SID")).setActualValue(pSid);
              writeToJobLog(ctx, bundle.getString("DATABASE_SID") + ": " + pSid, false);

              String gdbName = ((ScalarValue)pTarget.getProperty("P_GLOBAL_DB_NAME")).getActualValue();
              ((ScalarValue)hostTarget.getProperty("GLOBAL_DB_NAME")).setActualValue(gdbName);
              writeToJobLog(ctx, bundle.getString("GDB_NAME") + ": " + gdbName, false);

              String dbName = ((ScalarValue)pTarget.getProperty("P_DB_NAME")).getActualValue();
              ((ScalarValue)hostTarget.getProperty("DB_NAME")).setActualValue(dbName);
              writeToJobLog(ctx, bundle.getString("DB_NAME") + ": " + dbName, false);

              // Copies the PDB name prefix only for a container database with default PDBs
              // requested; see writePDBDetails.
              writePDBDetails(ctx, pTarget, hostTarget);

              // Each destination property must already exist on the host target, because
              // setActualValue is called on the cast result. The passwords are copied but never
              // written to the job log, unlike the names above.
              String sysPassword = ((ScalarValue)pTarget.getProperty("P_DB_SYS_PASSWORD")).getActualValue();
              ((ScalarValue)hostTarget.getProperty("DB_SYS_PASSWORD")).setActualValue(sysPassword);

              String systemPassword = ((ScalarValue)pTarget.getProperty("P_DB_SYSTEM_PASSWORD")).getActualValue();
              ((ScalarValue)hostTarget.getProperty("DB_SYSTEM_PASSWORD")).setActualValue(systemPassword);

              String dbsnmpPassword = ((ScalarValue)pTarget.getProperty("P_DB_DBSNMP_PASSWORD")).getActualValue();
              ((ScalarValue)hostTarget.getProperty("DB_DBSNMP_PASSWORD")).setActualValue(dbsnmpPassword);

              String emTargetName = ((ScalarValue)pTarget.getProperty("P_DB_TARGET_NAME")).getActualValue();
              ((ScalarValue)hostTarget.getProperty("DB_TARGET_NAME")).setActualValue(emTargetName);
              writeToJobLog(ctx, bundle.getString("DB_TARGET_NAME") + ": " + emTargetName, false);

              String emTargetType = ((ScalarValue)pTarget.getProperty("P_DB_TARGET_TYPE")).getActualValue();
              ((ScalarValue)hostTarget.getProperty("DB_TARGET_TYPE")).setActualValue(emTargetType);
              // Stops at the first match, so a later pseudo entry with the same name and home is
              // ignored.
              break;
            }
          }
        }
        else
        { // Single pseudo host target (pseudo list length is 1) for RAC embedded mode
          // Pairing here is purely by position; no name or Oracle home comparison is made.
          Target pTarget = pseudoHostTargets.getValues().get(0);
          Target hostTarget = hostTargets.getValues().get(0);

          // copy host target properties from pseudo host targets
          String pSid = ((ScalarValue)pTarget.getProperty("P_DB_SID")).getActualValue();
          ((ScalarValue)hostTarget.getProperty("DB_SID")).setActualValue(pSid);
          writeToJobLog(ctx, bundle.getString("DATABASE_SID") + ": " + pSid, false);

          String gdbName = ((ScalarValue)pTarget.getProperty("P_GLOBAL_DB_NAME")).getActualValue();
          ((ScalarValue)hostTarget.getProperty("GLOBAL_DB_NAME")).setActualValue(gdbName);
          writeToJobLog(ctx, bundle.getString("GDB_NAME") + ": " + gdbName, false);

          String dbName = ((ScalarValue)pTarget.getProperty("P_DB_NAME")).getActualValue();
          ((ScalarValue)hostTarget.getProperty("DB_NAME")).setActualValue(dbName);
          writeToJobLog(ctx, bundle.getString("DB_NAME") + ": " + dbName, false);

          writePDBDetails(ctx, pTarget, hostTarget);

          String sysPassword = ((ScalarValue)pTarget.getProperty("P_DB_SYS_PASSWORD")).getActualValue();
          ((ScalarValue)hostTarget.getProperty("DB_SYS_PASSWORD")).setActualValue(sysPassword);

          String systemPassword = ((ScalarValue)pTarget.getProperty("P_DB_SYSTEM_PASSWORD")).getActualValue();
          ((ScalarValue)hostTarget.getProperty("DB_SYSTEM_PASSWORD")).setActualValue(systemPassword);

          String dbsnmpPassword = ((ScalarValue)pTarget.getProperty("P_DB_DBSNMP_PASSWORD")).getActualValue();
          ((ScalarValue)hostTarget.getProperty("DB_DBSNMP_PASSWORD")).setActualValue(dbsnmpPassword);

          // RAC-specific properties
            if(pTarget.getProperty("P_RAC_NODELIST") != null){
                // Each optional RAC value is copied only if the pseudo target has it, and the
                // checks are independent, so node list, server pools and host list can all be
                // copied in one run.
                String nodeList = ((ScalarValue)pTarget.getProperty("P_RAC_NODELIST")).getActualValue();
                ((ScalarValue)hostTarget.getProperty("RAC_NODELIST")).setActualValue(nodeList);
                writeToJobLog(ctx, bundle.getString("NODE_LIST") + ": " + nodeList, false);
            }
            if(pTarget.getProperty("P_RAC_SERVER_POOLS") != null){
                String serverPoolList = ((ScalarValue)pTarget.getProperty("P_RAC_SERVER_POOLS")).getActualValue();
                ((ScalarValue)hostTarget.getProperty("RAC_SERVER_POOLS")).setActualValue(serverPoolList);
                writeToJobLog(ctx, bundle.getString("SERVER_POOL") + ": " + serverPoolList, false);
            }
            if(pTarget.getProperty("P_RAC_HOSTLIST") != null){
                String racHostList = ((ScalarValue)pTarget.getProperty("P_RAC_HOSTLIST")).getActualValue();
                ((ScalarValue)hostTarget.getProperty("RAC_HOSTLIST")).setActualValue(racHostList);
                writeToJobLog(ctx, bundle.getString("RAC_HOST") + ": " + racHostList, false);
            }
            // The new server pool name and cardinality move only as a pair; if just one is
            // present, neither is copied.
            if(pTarget.getProperty("P_NEW_SERVERPOOL_NAME") != null
                && pTarget.getProperty("P_NEW_SERVERPOOL_CARDINALITY") != null){
                String newServerPoolName = ((ScalarValue)pTarget.getProperty("P_NEW_SERVERPOOL_NAME")).getActualValue();
                ((ScalarValue)hostTarget.getProperty("NEW_SERVERPOOL_NAME")).setActualValue(newServerPoolName);
                writeToJobLog(ctx, bundle.getString("SERVER_POOL_NAME") + ": " + newServerPoolName, false);
                String newServerPoolCardinality = ((ScalarValue)pTarget.getProperty("P_NEW_SERVERPOOL_CARDINALITY")).getActualValue();
                ((ScalarValue)hostTarget.getProperty("NEW_SERVERPOOL_CARDINALITY")).setActualValue(newServerPoolCardinality);
                writeToJobLog(ctx, bundle.getString("SERVER_POOL_CARDINALITY") + ": " + newServerPoolCardinality, false);
            }
        }
      }

      // validate the configurations that have been set
      try
      {
        // Outside embedded mode the host values were set directly, so they are logged here; the
        // embedded branch logged them while copying. This test is case-sensitive while the
        // embedded test above ignores case, so a lowercase "y" runs both the copy and this
        // logging.
        if(!"Y".equals(embeddedMode))
          writeVariablesToJob(ctx);
        // validate Proc Config
        validateProcConfig(data, false);

        // Debug statement to dump all execution data
        CreateDBUtil.dumpCreateDbDpVars(data);
      }
      catch (Exception e)
      {
        throw e;
      }

      // Host list is read again from the data after validation, and the plugin check and the rest
      // of initialization run against it.
      TargetList hostTargets = data.getTargetList("hostsForDBCreation");
      if (hostTargets == null || hostTargets.getValues() == null
          || hostTargets.getValues().size() <= 0)
      {
        writeToJobLog(ctx, bundle.getString("HOST_LIST_EMPTY"), true);
        throw new Exception("Host List Empty. ");
      }


      EMConnection reposConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      Target hostTarget = null;
      //   see whether dbmgmt plugin is deployed or not
      // Only hosts with plugin deployed are allowed to be processed
      StringBuffer hostList = new StringBuffer("");
      StringBuffer paasHostList = new StringBuffer("");

      // Every host is checked before failing, so one error names every host without the plugin,
      // e.g. "h1, h2, ".
      for (int i = 0; i < hostTargets.getValues().size(); i++)
      {

        hostTarget = hostTargets.getValues().get(i);

        // Hosts that have the plugin are each confirmed in the job log.
        boolean dbPluginInstalled = CreateDBUtil.doesHostHaveDbMgmtPlugin(hostTarget.getName());
        if (!(dbPluginInstalled))
        {
          hostList.append(hostTarget.getName() + ", ");
        }
        else
          writeToJobLog(ctx, MessageFormat.format(bundle.getString("DB_PLUGIN"),
                                                  new String[]{hostTarget.getName()})
                        , false);
      }

     if (paasHostList != null
          && !paasHostList.toString().trim().equals(""))
      {
        String message = MessageFormat.
          format(bundle.getString("OPC_TARGET"), new String[]{paasHostList.toString()});
        writeToJobLog(ctx, message, false);
        throw new Exception(message);

      }



     // Fails only after the loop has finished, listing all hosts that lack the plugin.
     if (hostList != null && !hostList.toString().trim().equals(""))
      {

        writeToJobLog(ctx, MessageFormat.format(bundle.getString("NO_DB_PLUGIN"),
                                                    new String[]{hostList.toString()})
                      , true);

        throw new Exception("Hosts " + hostList.toString() +
                            " do not have the Oracle Database plugin deployed.");
      }

      // set the APPLY_PATCHES variable based on EM property
      ConfigManager mgr = ConfigManager.getInstance();
      // Defaults to true when the property is not configured; it is stored in APPLY_PATCHES as the
      // string "true" or "false".
      boolean allowpatches = mgr.getBooleanProperty(CREATEDB_APPLY_PATCHES, true);

      setVariableValue("APPLY_PATCHES", allowpatches ? "true" : "false", data);
      writeDebugMsgToJobLog(ctx, "\n Allow patches: " + allowpatches);

      // Debug statement to dump all execution data
      s_log.fine("Start: Dumping DP variables for Create Database Dp after initialization");
      CreateDBUtil.dumpCreateDbDpVars(data);
      s_log.fine("End: Dumping DP variables for Create Database Dp after initialization");

    }
    catch(Exception e)
    {
      // Every failure lands here, including runtime errors such as NullPointerException from
      // missing target properties, and is wrapped with its cause kept.
      writeToJobLog(ctx, bundle.getString("INIT_DP_ERROR") + ":  " + e.getMessage(), true);
      s_log.severe("Error while initializing DP for creating database ", e);
      s_log.fine("Error while initializing Create Database DP : Dumping DP variables");
      CreateDBUtil.dumpCreateDbDpVars(data);
      s_log.fine("End: Dumping DP variables for Create Database Dp ");

      throw new ProcedureException("Error while initializing DP for creating database",e);
    }

    // Written only after every step above has succeeded.
    writeToJobLog(ctx, bundle.getString("INIT_DP_SUCCESS"), false);
    return null;
  }



  /**
   * Checks run in order and the first failure throws: host list present (the pseudo list in
   * embedded mode), DATABASE_TYPE set, the type-specific checks, DB_TEMPLATE_IN_SWLIB set, then
   * the library stage and URN when it is "Y". A DATABASE_TYPE other than dbTypeRAC or dbTypeSI
   * skips the type-specific checks but still reaches the library check.
   */
  public static void validateProcConfig(ConfigData procConfig, boolean isEmbeddedMode) throws Exception
    {

     boolean isHostTargetListExisting = isHostTargetListExisting(procConfig,isEmbeddedMode);
     if(!isHostTargetListExisting)
     throw new Exception("Host target list is empty.");

     String dbType = getVariableValueFromConfig(procConfig,"DATABASE_TYPE");

     if(dbType == null)
       throw new Exception("Mandatory parameter in Create Database DP : " + "DATABASE_TYPE" + " not set");

     // Validate RAC db creation procedure configuration
     if(dbType.equals("dbTypeRAC"))
     validateRACProcConfig(procConfig,isEmbeddedMode);
     // Validate Single instance db creation procedure configuration
     else
     if(dbType.equals("dbTypeSI"))
     validateSiProcConfig(procConfig,isEmbeddedMode);

      // validate software library configuration if template is picked from software library
      String templateFromSWLIB = getVariableValueFromConfig(procConfig,"DB_TEMPLATE_IN_SWLIB");
      // Only presence is required here, so an empty string passes, and only an exact "Y" triggers
      // the MANDATORY_SWLIB_PARAM check.
      if(templateFromSWLIB == null){
          throw new Exception("Mandatory parameter in Create Database DP : " + "DB_TEMPLATE_IN_SWLIB" + " not set");
      }
      if((templateFromSWLIB !=null) && templateFromSWLIB.equals("Y")){
          validateMandatoryVariables(MANDATORY_SWLIB_PARAM,procConfig);
      }
      
     }

  /**
   * Variables are checked before target properties, so a missing variable is reported even when
   * properties are also missing.
   */
  private static void validateSiProcConfig(ConfigData procConfig, boolean isEmbeddedMode) throws Exception{
      // validate single instance variables
      validateSiProcConfigVariables(procConfig);

      // validate target properties
      validateSiProcConfigTargetProperties(procConfig,isEmbeddedMode);
  }

  /**
   * Same order as the single-instance case, but with the RAC variable set and only the first
   * target checked.
   */
  private static void validateRACProcConfig(ConfigData procConfig, boolean isEmbeddedMode) throws Exception{
      // validate RAC variables
      validateRACProcConfigVariables(procConfig);

      // validate RAC target properties
      validateRACProcConfigTargetProperties(procConfig,isEmbeddedMode);
  }


  // Validate single instance variables
  private static void validateSiProcConfigVariables(ConfigData procConfig) throws Exception{

      // ArrayUtils.addAll returns a new array typed like its first argument, which is why the cast
      // to String[] works; with no single-instance extras the list is just the five common names.
      validateMandatoryVariables((String[])ArrayUtils.addAll(COMMON_MANDATORY_PARAMS, SIDB_MANDATORY_PARAMS),procConfig);

  }

  // Validate single instance target properties
  private static void validateSiProcConfigTargetProperties(ConfigData procConfig, boolean isEmbeddedMode) throws Exception{

      // Embedded mode checks the pseudo list with "P_" names; validateProcConfig has already
      // ensured the chosen list is non-empty.
      TargetList hostTargets = isEmbeddedMode?procConfig.getTargetList("pseudoHostsForDBCreation"):procConfig.getTargetList("hostsForDBCreation");
      Target hostTarget = null;
      String[] mandatoryProperties = isEmbeddedMode?MANDATORY_PSEUDO_PROPERTIES:MANDATORY_PROPERTIES;

      // Every single-instance target is checked, unlike the RAC path.
      for (int i = 0; i < hostTargets.getValues().size(); i++)
      {
          hostTarget = hostTargets.getValues().get(i);
          validateMandatoryTargetProperties(mandatoryProperties,hostTarget);
      }
  }

  // Validate RAC variables
  private static void validateRACProcConfigVariables(ConfigData procConfig) throws Exception{

      // Six names in all: the five common ones plus RAC_CONFIG_TYPE.
      validateMandatoryVariables((String[])ArrayUtils.addAll(COMMON_MANDATORY_PARAMS,RACDB_MANDATORY_PARAMS),procConfig);

  }

  // Validate RAC target properties
  private static void validateRACProcConfigTargetProperties(ConfigData procConfig,boolean isEmbeddedMode) throws Exception{

      // Only the first target is passed on, so properties on later RAC targets are never checked.
      TargetList hostTargets = isEmbeddedMode?procConfig.getTargetList("pseudoHostsForDBCreation"):procConfig.getTargetList("hostsForDBCreation");
      String[] mandatoryProperties = isEmbeddedMode?MANDATORY_PSEUDO_PROPERTIES:MANDATORY_PROPERTIES;
      // if RAC then no need to check for all targets, mandatory properties should be present in only the first host target
      validateMandatoryTargetProperties(mandatoryProperties,hostTargets.getValues().get(0));
  }

  // Validate Mandatory variables
  private static void validateMandatoryVariables(String[] variables, ConfigData procConfig) throws Exception
  {
      // Null arguments are reported as errors instead of being skipped.
      if(variables == null)
          throw new Exception("Not able to validate variables as variables array is null.");
      if(procConfig == null)
          throw new Exception("Not able to validate variables as procConfig data is null.");

      for (int i = 0; i < variables.length; i++)
      {
          // Stops at the first unset name; whitespace-only counts as unset, so a DB_TEMPLATE of "
          // " fails.
          if(isVariableNullOrEmpty(variables[i],procConfig))
            throw new Exception("Mandatory variable in Create Database DP : " +
                             variables[i] + " is not set");
      }
  }

  // Validate Mandatory target properties
  private static void validateMandatoryTargetProperties(String[] properties, Target target) throws Exception
  {
      if(properties == null)
          throw new Exception("Not able to validate properties as properties array is null.");
      if(target == null)
          throw new Exception("Not able to validate properties as target is null.");

      for (int i = 0; i < properties.length; i++)
      {
          // Stops at the first missing, null or blank property and names it in the message.
          if(isPropertyNullOrEmpty(properties[i],target))
            throw new Exception("Mandatory target property in Create Database DP : " +
                             properties[i] + " is not set");
      }
  }

  // Utility method to check whether variable value is null or empty string
  public static boolean isVariableNullOrEmpty(String varName, ConfigData configData){


        // Trims before comparing, so a value of blanks counts as empty just like null or a missing
        // variable.
        boolean isNullOrEmpty = false;
        String variableValue = getVariableValueFromConfig(configData,varName);
        if (variableValue == null || variableValue.trim().equals("")){
            isNullOrEmpty = true;
        }
        return isNullOrEmpty;
  }

  // Utility method to check whether target property value is null or empty string
  public static boolean isPropertyNullOrEmpty(String property, Target target){


        // A property missing from the target counts as null and returns true.
        if (target.getProperty(property) != null
            && ((ScalarValue)target.getProperty(property)).getActualValue() != null
            && !((ScalarValue)target.getProperty(property)).getActualValue().trim().equals("")){
            return false;
        }
        return true;
  }

   /**
    * False for a null list, null values or zero entries; embedded mode tests the pseudo list
    * instead of the real one.
    */
   private static boolean isHostTargetListExisting(ConfigData data,boolean isEmbeddedMode){

        TargetList hostTargets = isEmbeddedMode?data.getTargetList("pseudoHostsForDBCreation"):data.getTargetList("hostsForDBCreation");

        if (hostTargets == null || hostTargets.getValues() == null
            || hostTargets.getValues().size() <= 0)
        {
          return false;
        }

        return true;
    }

    /**
     * DB_CONSOLIDATE and IS_CREATE_DEFAULT_PDBS are job-wide variables, so every host gets the
     * same decision. When either is not yes, the host's PDB_NAME_PREFIX is left unchanged.
     */
    private void writePDBDetails(ExecutionContext ctx, Target pTarget, Target hTarget) throws Exception
    {
        // Is the database a Container Database?
        String containerDB = getVariableValueAsString(ctx, "DB_CONSOLIDATE");
        boolean isContainerDB = isYes(containerDB);
        writeToJobLog(ctx, "Container Database: " + Boolean.toString(isContainerDB), false);
        if(isContainerDB)
        {
            String createPDB = getVariableValueAsString(ctx, "IS_CREATE_DEFAULT_PDBS");
            if (isYes(createPDB))
            {
                String pdbName = getTargetPropertyValue(pTarget, "P_PDB_NAME_PREFIX");
                setTargetPropertyValue(hTarget, "PDB_NAME_PREFIX", pdbName);
            }
        }
    }

    /**
     * Logs each host's properties followed by the job-wide variables, so the shared values appear
     * once per host; a null host list logs nothing.
     */
    private void writeVariablesToJob(ExecutionContext ctx)
    {

        TargetList hostTargets = ctx.getExecutionData().getTargetList("hostsForDBCreation");
        if(hostTargets != null)
        {
            for(Target t : hostTargets.getValues())
            {

                writeToJobLog(ctx, bundle.getString("HOST") + ": " + t.getName(), false);
                // Read for each host and dereferenced without a null check at the RAC test below.
                String dbType = getVariableValueAsString(ctx, "DATABASE_TYPE");

                String pSid = getTargetPropertyValue(t, "DB_SID");
                writeToJobLog(ctx, bundle.getString("DATABASE_SID") + ": " + pSid, false);

                String gdbName = getTargetPropertyValue(t, "GLOBAL_DB_NAME");
                writeToJobLog(ctx, bundle.getString("GDB_NAME") + ": " + gdbName, false);

                String dbName = getTargetPropertyValue(t, "DB_NAME");
                writeToJobLog(ctx, bundle.getString("DB_NAME") + ": " + dbName, false);

                String oracleHome = getTargetPropertyValue(t, "ORACLE_HOME_LOC");
                writeToJobLog(ctx, "Oracle Home: " + oracleHome, false);

                String emTargetName = getTargetPropertyValue(t, "DB_TARGET_NAME");
                writeToJobLog(ctx, bundle.getString("DB_TARGET_NAME") + ": " + emTargetName, false);

                String emTargetType = getTargetPropertyValue(t, "DB_TARGET_TYPE");
                writeToJobLog(ctx, bundle.getString("DB_TARGET_TYPE") + ": " + emTargetType, false);

                String dbVersion = getVariableValueAsString(ctx, "DATABASE_VERSION");
                writeToJobLog(ctx, bundle.getString("DATABASE_VERSION") + ": " + dbVersion, false);

                //write the listener machine name
                String lsnrName = getVariableValueAsString(ctx, "LISTENER_MACHINE_NAME");
                writeToJobLog(ctx, "LISTENER_MACHINE_NAME:" + lsnrName, false);

                // Is the database a Container Database?
                String containerDB = getVariableValueAsString(ctx, "DB_CONSOLIDATE");
                boolean isContainerDB = isYes(containerDB);
                writeToJobLog(ctx, "Container Database: " + Boolean.toString(isContainerDB), false);
                if(isContainerDB)
                {
                    String createPDB = getVariableValueAsString(ctx, "IS_CREATE_DEFAULT_PDBS");
                    if (isYes(createPDB))
                    {
                        String pdbName = getTargetPropertyValue(t, "PDB_NAME_PREFIX");
                        String noOfPdbs = getVariableValueAsString(ctx, "NO_OF_PDBS");
                        if(noOfPdbs != null)
                        {
                            // NO_OF_PDBS must be numeric, or NumberFormatException propagates to
                            // execute's catch. "3" logs the prefix under the PDB_PREFIX label, and
                            // "1" logs it as the single PDB_NAME.
                            int num = Integer.parseInt(noOfPdbs);
                            writeToJobLog(ctx, bundle.getString("NUM_PDB") + ": " + num, false);
                            if(num > 1)
                                writeToJobLog(ctx, bundle.getString("PDB_PREFIX") + ": " + pdbName, false);
                            else
                                writeToJobLog(ctx, bundle.getString("PDB_NAME") + ": " + pdbName, false);
                        }
                    }
                }
                String tmpltInSwlib = getVariableValueAsString(ctx, "DB_TEMPLATE_IN_SWLIB");
                writeToJobLog(ctx, "Template in SWLIB: " + Boolean.toString(isYes(tmpltInSwlib)), false);
                String dbTemplate = getVariableValueAsString(ctx, "DB_TEMPLATE");
                writeToJobLog(ctx, "Database Template: " + dbTemplate, false);

                String dbStorageType = getVariableValueAsString(ctx, "DB_STORAGE_TYPE");
                // Anything other than exactly "ASM", including null, is logged as File System.
                if("ASM".equals(dbStorageType))
                {
                    writeToJobLog(ctx, MessageFormat.format(bundle.getString("DB_STORAGE_TYPE"),
                                                        new String[]{"ASM"})
                                        , false);

                }
                else
                { writeToJobLog(ctx, MessageFormat.format(bundle.getString("DB_STORAGE_TYPE"),
                                                        new String[]{"File System"})
                                        , false);

                }

                if(dbType.equals("dbTypeRAC"))
                {
                    String clusterName = getVariableValueAsString(ctx, "CLUSTERNAME");
                    writeToJobLog(ctx, "Cluster Name: " + clusterName, false);
                    String racOne = getVariableValueAsString(ctx, "IS_RAC_ONE");
                    boolean isRacOne = isYes(racOne);
                    writeToJobLog(ctx, "Rac One Node: " + Boolean.toString(isRacOne), false);
                    if(isRacOne)
                    {
                        String racOneServiceName = getVariableValueAsString(ctx, "RAC_ONE_SERVICE_NAME");
                        writeToJobLog(ctx, "RAC One Service Name: " + racOneServiceName, false);
                    }
                    String racConfigType = getVariableValueAsString(ctx, "RAC_CONFIG_TYPE");
                    // Only the exact value "policyManaged" counts as policy managed; any other
                    // value, including null, is logged as admin managed.
                    if("policyManaged".equals(racConfigType))
                    {
                        writeToJobLog(ctx, "RAC Configuration: Policy Managed", false);
                        String serverPoolList = getTargetPropertyValue(t, "RAC_SERVER_POOLS");
                        // A non-blank existing pool list takes precedence; the new pool name and
                        // cardinality are logged only when it is blank.
                        if(serverPoolList != null && !serverPoolList.trim().equals(""))
                            writeToJobLog(ctx, bundle.getString("SERVER_POOL") + ": " + serverPoolList, false);
                        else
                        {
                            String newServerPoolName = getTargetPropertyValue(t, "NEW_SERVERPOOL_NAME");
                            writeToJobLog(ctx, bundle.getString("SERVER_POOL_NAME") + ": " + newServerPoolName, false);
                            String newServerPoolCardinality = getTargetPropertyValue(t, "NEW_SERVERPOOL_CARDINALITY");
                            writeToJobLog(ctx, bundle.getString("SERVER_POOL_CARDINALITY") + ": " + newServerPoolCardinality, false);
                        }
                    }
                    else
                    {
                        writeToJobLog(ctx, "RAC Configuration: Admin Managed", false);
                        String nodeList = getTargetPropertyValue(t,"RAC_NODELIST");
                        writeToJobLog(ctx, bundle.getString("NODE_LIST") + ": " + nodeList, false);
                    }
                    String racHostList = getTargetPropertyValue(t, "RAC_HOSTLIST");
                    writeToJobLog(ctx, bundle.getString("RAC_HOST") + ": " + racHostList, false);
                }

            }
        }
    }
    
    
    /**
     * Checks each name in the initParams list against parameter information fetched for the first
     * host, using its Oracle home and the "dbhostcreds" credential. Unknown names are collected
     * and reported in one exception rather than one at a time.
     */
    private void validateInitParamsPassed(ExecutionContext ctx) throws Exception
    {
    	ExecutionData data = ctx.getExecutionData();
    	 TargetList hostTargets = data.getTargetList("hostsForDBCreation");
    	 // Assumes a non-empty host list; the first host stands for all.
    	 Target hostTarget =  hostTargets.getValues().get(0) ;
    	 String oracleHome = getTargetPropertyValue(hostTarget,"ORACLE_HOME_LOC");
    	 String dbVersion = getVariableValueAsString(ctx, "DATABASE_VERSION");
    	 //Validation of init parameters happens only for database version 12.1.0.2 and later
    	 if(VersionUtil.compareVersions(dbVersion,"12.1.0.2" ) >=0)
    	 {
    		List<String> initparams  = readList(data, "initParams");
    		// A null or empty list means there is nothing to validate.
    		if(initparams != null && initparams.size() >0 )
    		{
	    		ValidatorBean bean = new ValidatorBean(hostTarget.getName(),"host",getOmsPerlPath(ctx),oracleHome,(EMCredentialReference)hostTarget.getCredentials().get("dbhostcreds"),dbVersion);
	    		CreateDBRConfigHelper validator = new CreateDBRConfigHelper(bean);
                InitParamsInfo info = validator.getInitParamInfoTask();
                StringBuffer errStr = new StringBuffer("");
                for(String initParam : initparams)
                {
                	// Unknown names are joined with a trailing separator, e.g. "a, b, ", and
                	// placed into the INVALID_INIT_PARAM message.
                	if(!info.paramExists(initParam))
                		errStr.append(initParam + ", " );
                }
                if(errStr.length() >0 )
                {
                	throw new Exception(MessageFormat.format(bundle.getString("INVALID_INIT_PARAM"),
                            new String[]{errStr.toString()})) ;
                }
            }
    	 }
    	
    	
    }
}
