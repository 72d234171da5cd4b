package oracle.sysman.emo.db.migration.consolidation.execution.job.dp.func;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;
import oracle.sysman.emo.db.migration.consolidation.validation.ConsValidationUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * This class implements the Function interface, which enables the class to be invoked as a data procedure.
 */
public class TTSConsolidation implements Function
{

  /**
   * Storage types for the destination files.
   */
  private enum STORAGE_TYPE {
    FILESYSTEM, ASM
  }

  private static final Logger s_log = Logger.getLogger(TTSConsolidation.class);

  private static final String STRING_TYPE = "String";

  private ExecutionContext ctx; // To store context properties for future use.

  /**
   * DB Version 11.2.0.2
   */
  private static final String DB_VER_11_2_0_3 = "11.2.0.2";

  /**
   * DB Version 12.1.0.1
   */
  private static final String DB_VER_12_1_0_1 = "12.1.0.1";

  private String EMuser;

  Connection repoCon;

  @Override
  public Object execute(ExecutionContext executionContext, Object[] object) throws ProcedureException
  {
    try {
      this.ctx = executionContext;
      this.EMuser = EMExecutionContext.getExecutionContext().getEMUser();
      String phase = null;
      // Step 1. Collect Input parameters
      Map<String, Object> inputParams = collectParams(ctx.getExecutionData());

      String verify_all = inputParams.get("VERIFY_ALL").toString();

      // Step 2. Populate the config data of the requested phases
      if (verify_all.equalsIgnoreCase("N")) {

        if (inputParams.get("TTS_PHASE") != null) {
          phase = inputParams.get("TTS_PHASE").toString();
        }

        if ((ConfigDataUtil.isNullOrEmpty(phase)) || (phase.equalsIgnoreCase("prepare")))
          PopulateConfigData("prepare", inputParams, "PREPARE_CONFIG_DATA");
        if ((ConfigDataUtil.isNullOrEmpty(phase)) || (phase.equalsIgnoreCase("incremental")))
          PopulateConfigData("incremental", inputParams, "INCREAMENTAL_CONFIG_DATA");
        if ((ConfigDataUtil.isNullOrEmpty(phase)) || (phase.equalsIgnoreCase("final"))) {
          PopulateConfigData("final", inputParams, "FINAL_CONFIG_DATA");
        }
      }

      return null;
    }
    catch (Exception e) {
      s_log.info("Exception is" + e.getMessage());
      s_log.severe("Error during PDB Clone DP function execution: " + e.getLocalizedMessage(), e);

      throw new ProcedureException(e.getLocalizedMessage());
    }
  }

  /**
   * Utility method to set the value of a variable.
   * @param sVarName Name of the variable.
   * @param sValue Value to set
   * @param executionData ExecutionData object.
   * @return ValueObject with set value.
   * @throws LockedVariableException If the variables are locked.
   */
  public ValueObject setVariableValue(String sVarName, String sValue, ExecutionData executionData)
      throws LockedVariableException
  {
    ValueObject retObj = null;
    if (null != executionData) {
      Variable v = executionData.getVar(sVarName);
      if ((null != v) && (null != v.getValue())) {
        if (v.getValue() instanceof ScalarValue) {
          ((ScalarValue) v.getValue()).setActualValue(sValue);
          retObj = v.getValue();
        }
      }
    }
    return retObj;
  }

  /**
   * Read the parameters of the DP, and get values.
   * @param data ExecutionData.
   * @return Map containing parameter-value, key-value pair.
   * @throws Exception if a target is not present, or proper credentials are not available.
   */
  private Map<String, Object> collectParams(ExecutionData data) throws Exception
  {
    Map<String, Object> inputParams = new HashMap<String, Object>();

    setValueToInputParam(data, inputParams, "TTS_PHASE");
    setValueToInputParam(data, inputParams, "SOURCE_DB_TARGET_NAME");
    setValueToInputParam(data, inputParams, "SOURCE_DB_TARGET_TYPE");
    setValueToInputParam(data, inputParams, "SOURCE_DATABASE_CREDENTIALS");
    setValueToInputParam(data, inputParams, "SOURCE_DATABASE_HOST_CREDENTIAL");
    setValueToInputParam(data, inputParams, "DESTINATION_ASM_CREDENTIALS");
    setValueToInputParam(data, inputParams, "SOURCE_WORKING_DIRECTORY");
    setValueToInputParam(data, inputParams, "TABLESPACE_LIST");
    setValueToInputParam(data, inputParams, "STORAGE_TYPE");
    setValueToInputParam(data, inputParams, "DEGREE_OF_PARALLELISM");
    setValueToInputParam(data, inputParams, "DESTINATION_HOST_TARGET_NAME");
    setValueToInputParam(data, inputParams, "DESTINATION_HOST_TARGET_TYPE");
    setValueToInputParam(data, inputParams, "DESTINATION_DATABASE_CREDENTIAL");
    setValueToInputParam(data, inputParams, "DESTINATION_DATABASE_HOST_CREDENTIAL");
    setValueToInputParam(data, inputParams, "DESTINATION_WORKING_DIRECTORY");
    setValueToInputParam(data, inputParams, "DESTINATION_STORAGE_DIRECTORY");
    setValueToInputParam(data, inputParams, "DESTINATION_HOST_NAME");
    setValueToInputParam(data, inputParams, "NEW_PDB_NAME");
    setValueToInputParam(data, inputParams, "PDB_ADMIN_USER");
    setValueToInputParam(data, inputParams, "PDB_ADMIN_PWD");
    setValueToInputParam(data, inputParams, "SPA_TASK_NAME");
    setValueToInputParam(data, inputParams, "SQL_TUNING_SET_NAME");
    setValueToInputParam(data, inputParams, "SPA_STAGING_SCHEMA_NAME");
    setValueToInputParam(data, inputParams, "VERIFY_ALL");


    String SrcDbName = (String) inputParams.get("SOURCE_DATABASE_CREDENTIALS");
    String DestdbName = (String) inputParams.get("DESTINATION_DATABASE_CREDENTIAL");

    // A credential given as "name:user" also carries the EM user
    if (SrcDbName != null && SrcDbName.contains(":")) {
      String[] arr = SrcDbName.split(":");
      inputParams.put("SOURCE_DATABASE_CREDENTIALS", arr[0]);
      this.EMuser = arr[1];
    }
    if (DestdbName != null && DestdbName.contains(":")) {
      String[] arr = DestdbName.split(":");
      inputParams.put("DESTINATION_DATABASE_CREDENTIAL", arr[0]);
      this.EMuser = arr[1];
    }

    inputParams = setDefaultvalues(inputParams);

    if(ConfigDataUtil.isNullOrEmpty(inputParams.get("VERIFY_ALL")))
      inputParams.put("VERIFY_ALL", "N");

    String verify = inputParams.get("VERIFY_ALL").toString();
    setVariableValue("VERIFY_ALL", verify, this.ctx.getExecutionData());

    validateMandatoryFields(inputParams);

    inputParams.put("SOURCE_DATABASE_CREDENTIALS", SrcDbName);
    String DestDbName = inputParams.get("DESTINATION_DATABASE_CREDENTIAL").toString() + ":" + this.EMuser;
    inputParams.put("DESTINATION_DATABASE_CREDENTIAL", DestDbName);
    String IncrParam = getIncrPhase(inputParams.get("SOURCE_DB_TARGET_NAME").toString(),
        inputParams.get("SOURCE_DB_TARGET_TYPE").toString());
    setVariableValue("RUN_INCREAMENTAL_PHASE", IncrParam, this.ctx.getExecutionData());
    inputParams.put("RUN_INCREAMENTAL_PHASE", IncrParam);

    return inputParams;
  }

  /***
   * Utility to get the value of a variable and set it in inputParams.
   * @param data ExecutionData corresponding to this DP's execution.
   * @param inputParams Map of param-value pairs.
   * @param key Key of the element to be set
   */
  private void setValueToInputParam(ExecutionData data, Map<String, Object> inputParams,
      String key)
  {
    String value = getVariableValueAsString(data, key);
    if ((value == null) || (value.trim().equals("")))
      return;

    inputParams.put(key, value);
  }

  /**
   * Get the value of a variable in string format.
   * @param execData ExecutionData object.
   * @param varName Name of the variable.
   * @return String value of the variable.
   */
  private String getVariableValueAsString(ExecutionData execData, String varName)
  {
    if (null != execData) {
      Variable v = execData.getVar(varName);
      if (null != v) {
        return ((ScalarValue) v.getValue()).getActualValue();
      }
    }

    return null;
  }

  /**
   * get inreamental phase flag
   * @return "Y" for versions from 11.2.0.2 below 12.1.0.1, "N" from 12.1.0.1 on, otherwise null
   * @throws SQLException
   */
  private String getIncrPhase(String DbTargetName,String DbTargetType ) throws SQLException
  {
    String version = ConsValidationUtils.getDatabaseVersion(EMExecutionContext.getExecutionContext().getConnection(),DbTargetName, DbTargetType);

    if ((version != null)
        && (VersionUtil.compareVersion(version, "11.2.0.2") != -1)
        && (VersionUtil.compareVersion(version, "12.1.0.1") == -1))
    {
      return "Y";
    }
    if ((version != null) && (VersionUtil.compareVersion(version, "12.1.0.1") != -1)) {
      return "N";
    }
    return null;
}

  /**
   * Builds the config data for the given phase and stores it in configDataVariable.
   * @param Phase
   * @param inputParams
   * @param configDataVariable
   * @throws Exception
   */
  private void PopulateConfigData(String Phase, Map<String, Object> inputParams, String configDataVariable)
      throws Exception
  {
    ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(this.ctx.getContextConnection(),
        "ONLINE_DBCONSOLIDATION_USING_TTS");

    inputParams.put("TTS_PHASE", Phase);

    LoadData(inputParams, dynamicDPData);
    setConfigData(this.ctx.getExecutionData(), configDataVariable, dynamicDPData);
  }

  /**
   * Fetch variable from Execution Data and update it with configData variable
   * @param data executionData
   * @param varName configData Name
   * @param configData value
   * @throws Exception
   */
  public void setConfigData(ExecutionData data, String varName, ConfigData configData) throws Exception
  {
    Variable configDataVar = data.getVar(varName);
    if (configDataVar != null) {
      configDataVar.setValue(configData);
    }
  }

  /**
   * write input params to configData, as a target Property and target Credential.
   * @param inputParams Map containing name-value pairs.
   * @param configData ConfigData to be written to.
   */
  private void LoadData(Map<String, Object> inputParams, ConfigData configData)
      throws Exception
  {
    TargetList DPTargetList = configData.getTargetList("EXPORT_TARGET_LIST");
    String name = inputParams.get("SOURCE_DB_TARGET_NAME").toString();
    String type = inputParams.get("SOURCE_DB_TARGET_TYPE").toString();
    Target target = DPTargetList.createTarget(name, type);

    setConfigDataOfType(target, inputParams, "TTS_PHASE", STRING_TYPE);
    setConfigDataOfType(target, inputParams, "SOURCE_DB_TARGET_NAME", "source_db_target_name",
        STRING_TYPE);
    setConfigDataOfType(target, inputParams, "SOURCE_DB_TARGET_TYPE", "source_db_target_type",
        STRING_TYPE);
    setConfigDataOfType(target, inputParams, "SOURCE_DATABASE_CREDENTIALS", STRING_TYPE);
    setConfigDataOfType(target, inputParams, "SOURCE_WORKING_DIRECTORY", STRING_TYPE);
    setConfigDataOfType(target, inputParams, "TABLESPACE_LIST", STRING_TYPE);
    setConfigDataOfType(target, inputParams, "NEW_PDB_NAME", STRING_TYPE);
    setConfigDataOfType(target, inputParams, "PDB_ADMIN_USER", STRING_TYPE);
    setConfigDataOfType(target, inputParams, "PDB_ADMIN_PWD", STRING_TYPE);
    setConfigDataOfType(target, inputParams, "DEGREE_OF_PARALLELISM", STRING_TYPE);

    String phase = inputParams.get("TTS_PHASE").toString();

    if(phase.equalsIgnoreCase("prepare") || phase.equals("final")) {
      setConfigDataOfType(target, inputParams, "SQL_TUNING_SET_NAME", "sql_tuning_set_name", STRING_TYPE);
      setConfigDataOfType(target, inputParams, "SPA_TASK_NAME", "spa_task_name", STRING_TYPE);
      setConfigDataOfType(target, inputParams, "SPA_STAGING_SCHEMA_NAME", "spa_staging_schema_name", STRING_TYPE);
    }

    setConfigDataOfType(target, inputParams, "DESTINATION_WORKING_DIRECTORY", STRING_TYPE);
    setConfigDataOfType(target, inputParams, "DESTINATION_STORAGE_DIRECTORY", STRING_TYPE);
    setConfigDataOfType(target, inputParams, "DESTINATION_ASM_CREDENTIALS", STRING_TYPE);
    setConfigDataOfType(target, inputParams, "DESTINATION_DATABASE_CREDENTIAL", STRING_TYPE);
    setConfigDataOfType(target, inputParams, "DESTINATION_HOST_NAME", STRING_TYPE);
    setConfigDataOfType(target, inputParams, "DESTINATION_HOST_TARGET_NAME", "dest_host_target_name", STRING_TYPE);
    setConfigDataOfType(target, inputParams, "DESTINATION_HOST_TARGET_TYPE", "dest_host_target_type", STRING_TYPE);

    String sourceDbHost = (String) inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL");
    ConfigDataUtil.addTargetCredential(target, "source_db_host_cred", ExecutionUtils.retrieveNamedCreds(sourceDbHost, this.EMuser));
    String destHostCred = inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL").toString();
    ConfigDataUtil.addTargetCredential(target, "dest_host_cred", ExecutionUtils.retrieveNamedCreds(destHostCred,this.EMuser));
  }

  /**
   * Utility to add a property of a desired type in the target
   * @param dbtarget target where the property is to be added
   * @param inputParams map of param-value variables and their values
   * @param key key of the parameter
   * @param s desired type of property
   * @throws Exception if writing the property fails.
   */
  private void setConfigDataOfType(Target dbtarget, Map<String, Object> inputParams, String key,
      String s) throws Exception
  {
    if (inputParams.containsKey(key)) {
      Object o = inputParams.get(key);

      if ((s.equalsIgnoreCase("String")) && (o instanceof String))
        setStringToConfigData(dbtarget, (String) inputParams.get(key), key);
    }
  }

  /**
   * Utility to add a property of a desired type in the target
   * @param dbtarget target where the property is to be added
   * @param inputParams map of param-value variables and their values
   * @param outerDPVariable key to read parameter form passed on inputParams
   * @param innerDPVariables key to set parameter in Target
   * @param s desired type of property
   * @throws Exception if writing the property fails.
   */
  private void setConfigDataOfType(Target dbtarget, Map<String, Object> inputParams,
      String outerDPVariable, String innerDPVariables, String s) throws Exception
  {

    if (inputParams.containsKey(outerDPVariable)) {
      Object o = inputParams.get(outerDPVariable);

      if ((s.equalsIgnoreCase("String")) && (o instanceof String)) {
        setStringToConfigData(dbtarget, (String) inputParams.get(outerDPVariable),
            innerDPVariables);
      }
    }
  }

  /**
   * Sets parameter name and values in dbTarget.
   * @param dbTarget DB target.
   * @param ipValue Input Value
   * @param nameInDP name of the parameter in DB target.
   * @throws LockedVariableException
   * @throws Exception
   */
  private void setStringToConfigData(Target dbTarget, String ipValue, String nameInDP)
      throws LockedVariableException, Exception
  {
    if ((ipValue == null) || (ipValue.trim().equals("")))
      return;
    ConfigDataUtil.writeTargetProperty(dbTarget, nameInDP, ipValue);
  }

  /**
   * get ProcedureManager instance.
   * @return ProcedureManager
   * @throws Exception
   */
  public static ProcedureManager getProcMgr() throws Exception
  {
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance(EMExecutionContext
        .getExecutionContext().getConnection());
    return factory.getManager();
  }

  /**
   * This method validates the input Variable
   * @param inputParams
   * @throws Exception
   */

  private void validateMandatoryFields(Map<String, Object> inputParams) throws Exception
  {
    this.repoCon = EMSecurityContext.getConnection();
    validateSource(inputParams);
    validateDestination(inputParams);
    validateDbVersionCompatibility(inputParams);
  }

  /**
   * This method is to validate DB version compatibility
   * @param inputParams
   * @throws Exception
   */
  private void validateDbVersionCompatibility(Map<String, Object> inputParams) throws Exception
  {
    String sourceDBTargetName = inputParams.get("SOURCE_DB_TARGET_NAME").toString();
    String sourceDbVersion = ConsValidationUtils.getDatabaseVersion(EMExecutionContext.getExecutionContext().getConnection(),sourceDBTargetName, inputParams.get("SOURCE_DB_TARGET_TYPE").toString());
    if(sourceDbVersion != null &&  VersionUtil.compareVersion(sourceDbVersion, DB_VER_11_2_0_3) == -1)
      throw new SQLException("Please recheck db version supported");

    String destDbVersion = ConsValidationUtils.getDatabaseVersion(EMExecutionContext.getExecutionContext().getConnection(),inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(), inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString());

    if(VersionUtil.compareVersion(sourceDbVersion, destDbVersion) == 1)
      throw new Exception("Source DB version should be lower than Destination DB");

    EMConnection sourceConnection = null;
    EMConnection destConnection = null;
    try {
      sourceConnection = ExecutionUtils.getTargetConnection(this.repoCon, sourceDBTargetName,
          inputParams.get("SOURCE_DB_TARGET_TYPE").toString(), inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString(), this.EMuser);
      destConnection = ExecutionUtils.getTargetConnection(this.repoCon, inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(),inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString(), inputParams.get("DESTINATION_DATABASE_CREDENTIAL").toString(), this.EMuser);
      if (VersionUtil.compareVersion(sourceConnection.getCompatibleVersion(), destConnection.getCompatibleVersion()) == 1) {
        throw new Exception("Source DB Compatible Version  should be lower than or equal to  Destination DB Compatible Version");
      }
      // check for tde encryption
      boolean isTdeEnabled = ExecutionUtils.isTDEConfigured(sourceConnection, sourceDBTargetName,
          inputParams.get("SOURCE_DB_TARGET_TYPE").toString());
      if (isTdeEnabled) {
        throw new Exception("TDE Enabled DB not suported for TTS migrations");
      }

      isTdeEnabled = ExecutionUtils.isTDEConfigured(destConnection, inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(),inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString());
      if (isTdeEnabled) {
        throw new Exception("TDE Enabled DB not suported for TTS migrations");
      }
    }
    finally {
      if (destConnection != null)
        destConnection.close();
      if (sourceConnection != null)
        sourceConnection.close();
    }
  }

  /**
   * This method validates source side variables
   * @param inputParams
   * @throws Exception
   */
  private void validateSource(Map<String, Object> inputParams) throws Exception
  {
    try {
      String sourceDBTargetName = inputParams.get("SOURCE_DB_TARGET_NAME").toString();
      if ((ConfigDataUtil.isNullOrEmpty(inputParams.get("SOURCE_DB_TARGET_NAME")))) {
        throw new Exception(" SourceTarget name cannot be empty or null");
      }
      if (ConfigDataUtil.isNullOrEmpty(inputParams.get("SOURCE_DB_TARGET_TYPE"))) {
        throw new Exception("Source Target type cannot be empty or null");
      }
      if (ConfigDataUtil.isNullOrEmpty(inputParams.get("SOURCE_DATABASE_CREDENTIALS"))) {
        throw new Exception("Source Database credential cannot be empty or null");
      }
      if ((ConfigDataUtil.isNullOrEmpty(inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL")))) {
        throw new Exception("Source Database Host credential cannot be empty or null");
      }
      ConsValidationUtils.validateTargetExistence(sourceDBTargetName, inputParams.get("SOURCE_DB_TARGET_TYPE").toString(),this.repoCon);
      ConsValidationUtils.validateSourceDBCredentials(inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString(), this.EMuser);
      ConsValidationUtils.validateSysdbaCred(sourceDBTargetName,inputParams.get("SOURCE_DB_TARGET_TYPE").toString(), this.EMuser,inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString());
      String hostName = ExecutionUtils.getHostName(this.repoCon, sourceDBTargetName, inputParams.get("SOURCE_DB_TARGET_TYPE").toString());
      ConsValidationUtils.validateSourceHostCredentials(hostName, inputParams.get("SOURCE_DATABASE_HOST_CREDENTIAL").toString(), this.EMuser);
      ConsValidationUtils.validateArchiveLogMode(this.repoCon,sourceDBTargetName, inputParams.get("SOURCE_DB_TARGET_TYPE").toString(), this.EMuser,
          inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString(),ConsValidationUtils.getMessage("ONLINE_DBCONSOLIDATION_USING_TTS_DP_NAME"));
      ConsValidationUtils.validateReadWriteModeForDB(this.repoCon,sourceDBTargetName,inputParams.get("SOURCE_DB_TARGET_TYPE").toString(),this.EMuser,inputParams.get("SOURCE_DATABASE_CREDENTIALS").toString());
      ConsValidationUtils.validateStandbySource(sourceDBTargetName,inputParams.get("SOURCE_DB_TARGET_TYPE").toString(),this.repoCon);
    }
    catch(SQLException sqle) {
      throw new SQLException("Please check db connectio/version supported" + sqle);
    }
    catch (Exception e) {
      throw new Exception("Mandatory fields can not be empty or null" + e);
    }
  }
  /**
   * This method validates the destination side variables
   * @param inputParams
   * @throws Exception
   */
  private void validateDestination(Map<String, Object> inputParams) throws Exception
  {
    try {
      if ((ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_HOST_TARGET_NAME")))) {
        throw new Exception(" Destination Target name cannot be empty or null");
      }
      if (ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_HOST_TARGET_TYPE"))) {
        throw new Exception("Destination Target type cannot be empty or null");
      }
      if (ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_DATABASE_CREDENTIAL"))) {
        throw new Exception("Destination Database credential cannot be empty or null");
      }
      if ((ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL")))) {
        throw new Exception("Destination Database Host credential cannot be empty or null");
      }
      ConsValidationUtils.validateTargetExistence(inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(), inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString(),this.repoCon);
      ConsValidationUtils.validateSysdbaCred(inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(),
          inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString(), this.EMuser,inputParams.get("DESTINATION_DATABASE_CREDENTIAL").toString());
      String hostName = ExecutionUtils.getHostName(this.repoCon, inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(), inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString());
      ConsValidationUtils.validateSourceHostCredentials(
          hostName, inputParams.get("DESTINATION_DATABASE_HOST_CREDENTIAL").toString(), this.EMuser);
      ConsValidationUtils.validateStandbySource(inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(), inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString(),this.repoCon);
    }
    catch(SQLException sqle) {
      throw new SQLException("Please check db connectio/version supported" + sqle);
    }
    catch (Exception e) {
      throw new Exception("Mandatory fields can not be empty or null" + e);
    }

  }

  /***
   * Method to set few values to default values.
   * @param inputParams
   * @return
   * @throws TargetException
   * @throws SQLException
   */
  private Map setDefaultvalues(Map<String, Object> inputParams) throws TargetException,
      SQLException
  {
    String stgDir = null;

    if (ConfigDataUtil.isNullOrEmpty(inputParams.get("SOURCE_WORKING_DIRECTORY"))) {
      String hostTarget = (TargetManager.getInstance().getTargetInstance(inputParams.get("SOURCE_DB_TARGET_NAME").toString(),
          inputParams.get("SOURCE_DB_TARGET_TYPE").toString())).getHost();
      stgDir = ConfigUtil.getStageDirectory(EMExecutionContext.getExecutionContext().getConnection(), hostTarget);
      inputParams.put("SOURCE_WORKING_DIRECTORY", stgDir);

    }

    if (ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_WORKING_DIRECTORY"))) {
      String hostTarget = (TargetManager.getInstance().getTargetInstance(inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(),
          inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString())).getHost();
      stgDir = ConfigUtil.getStageDirectory(EMExecutionContext.getExecutionContext().getConnection(), hostTarget);
      inputParams.put("DESTINATION_WORKING_DIRECTORY", stgDir);

    }

    if (!ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_ASM_CREDENTIALS"))) {
      inputParams.put("STORAGE_TYPE",STORAGE_TYPE.ASM.toString());
      String storageType = (inputParams.get("STORAGE_TYPE")).toString();

      if ((ConfigDataUtil.isNullOrEmpty(inputParams.get("DESTINATION_HOST_NAME"))) && (storageType.equalsIgnoreCase(STORAGE_TYPE.ASM.toString()))) {
        String host = (TargetManager.getInstance().getTargetInstance(inputParams.get("DESTINATION_HOST_TARGET_NAME").toString(),
            inputParams.get("DESTINATION_HOST_TARGET_TYPE").toString())).getHost();
        inputParams.put("DESTINATION_HOST_NAME",host);
      }
    }

   return  inputParams;

  }

}
