/*
 * Builds and submits a separate create-profile procedure that uses the newly created database as
 * its source. It loads the procedure configuration named by the save-profile loader, gathers job
 * variables and fixed overrides into a parameter map, and creates or reuses a SYS credential for
 * the source database. It then loads the map into the configuration data and submits the
 * procedure. The execution context is stored in a field because setValueToInputParam logs through
 * it, so execute must set it before any parameters are copied.
 */
package oracle.sysman.db.config.model.dbclone.dpfunc;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.config.model.common.api.DBConfigDataLoader;
import oracle.sysman.db.config.model.dbclone.DBCloneDataHandlerFactory;
import oracle.sysman.db.config.model.dbclone.util.DBConfigDataUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonDatasourceUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

public class DBCloneProfileDpFunc extends DBConfigDpFunction {
  private static final Logger s_log = Logger.getLogger(DBCloneProfileDpFunc.class);
  /**
   * Set at the start of execute; setValueToInputParam writes its log lines through this context.
   */
  private ExecutionContext ctx = null;

  
  public DBCloneProfileDpFunc(){}

  @Override
  public Object execute(ExecutionContext ctx, Object[] arg)
      throws ProcedureException {
    this.ctx = ctx;
    
    ExecutionData data = ctx.getExecutionData();
    if (data == null){
      return null;
    }
    writeDebugMsgToJobLog(ctx, "Submitting profile creation procedure for database created.\n");
    try {
      Connection conn = ctx.getConnection();

      DBConfigDataLoader saveDataLoader = DBCloneDataHandlerFactory.SAVE_PROFILE.getDBConfigDataLoader();
      // This configuration's ConfigData is the object that loadData fills and that submitProcedure
      // finally sends.
      ProcedureConfiguration createProfileProcedureConfig = DBConfigDataUtil.getProcedureConfigurationForProcedure(conn, saveDataLoader.getDynamicDPName());
      ConfigData profileConfigData = createProfileProcedureConfig.getConfigData();
      
      String targetDbName = getVariableValueAsString(data, "DB_TARGET_NAME");
      String targetDbType = "oracle_database";
      
      Map<String, Object> inputParams = new HashMap<String, Object>();
      TargetInstance tgtInst = null;
      
      // Only "dbTypeSI", in any case, keeps oracle_database; any other value, null included,
      // switches to rac_database and passes the target instance's host as the reference node.
      if (!"dbTypeSI".equalsIgnoreCase(getVariableValueAsString(data, "DATABASE_TYPE"))) {
        targetDbType = "rac_database";
        tgtInst = TargetManager.getInstance().getTargetInstance(targetDbName, targetDbType);
        inputParams.put("REF_NODE_SELECTED", tgtInst.getHost());
      }
     
      inputParams.put("IS_SAVE_PROFILE", "true");
      // setValueToInputParam copies only non-blank variables, so blank ones are left out of the
      // map rather than sent as empty strings.
      setValueToInputParam(data, inputParams, "CLONE_TYPE");
      setValueToInputParam(data, inputParams, "NEW_PROFILE_NAME");
      setValueToInputParam(data, inputParams, "NEW_PROFILE_LOCATION");
      setValueToInputParam(data, inputParams, "PROFILE_NOTES");
      setValueToInputParam(data, inputParams, "PROFILE_VENDOR");
      setValueToInputParam(data, inputParams, "PROFILE_VERSION");
      setValueToInputParam(data, inputParams, "PROFILE_DESC");
      setValueToInputParam(data, inputParams, "DB_TEMPLATE_STAGE");     
      setValueToInputParam(data, inputParams, "DATA_CONTENT_MODE");
      
      //For create profile DP, we need to override the source for create profile to be taken
      //from clone file locations and metadaata
      inputParams.put("SRC_DB_TARGET_NAME", targetDbName);
      // These source overrides point the profile at the cloned database and its host credential,
      // not at the original source.
      inputParams.put("SRC_DB_TARGET_TYPE", targetDbType);
      inputParams.put("SRC_HOST_NORMAL_NAMED_CRED", getVariableValueAsString(data, "HOST_NORMAL_NAMED_CRED"));
      
      
      //to be overridden for data presence
      inputParams.put("DATA_CONTENT","METADATA_AND_DATA");
      // Fixed values that make the profile include metadata and data from an available target.
      inputParams.put("PROFILE_SINGLE_REFRESH","true");
      inputParams.put("DB_TARGET_AVAILABLE","true");
      inputParams.put("CREATE_DATA_OPTION","true");
      
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // DATABASE_PASSWORDS takes precedence here, with COMMON_DB_SYS_PASSWORD as the fallback.
      String dbUserPass = getVariableValueAsString(data, "DATABASE_PASSWORDS");
      if (DbProvCommonUtil.isNullOrEmpty(dbUserPass)) 
      {
          dbUserPass = getVariableValueAsString(data, "COMMON_DB_SYS_PASSWORD");
      }
     
      DBCreds dbcreds = DBCreds.createDBCreds("sys", dbUserPass, "sysdba");
      
      // The nanosecond suffix gives each run its own name, for example "DB_orcl_SYS_" followed by
      // the current nanoTime value.
      String credName = "DB_" + targetDbName + "_SYS_" + System.nanoTime();
      EMCredentialInfo credinfo = EMCredentialObjectFactory.createCredentialInfo();
      credinfo.setCredName(credName);
      
      String ownerName = EMSecurityContext.getSecurityContext().getEMUser();
      
      // A null or empty GUID, whether because the name is absent or because the lookup failed,
      // leads to creating the credential and saving its reference.
      String credGUID = isCredNameExisting(cs, credName, ownerName);
      String credentialName = "";
      if(DbProvCommonUtil.isNullOrEmpty(credGUID))
      {
          credGUID = cs.createCredential(conn, credinfo, dbcreds);
          cs.saveCredentialReference(conn,cs.getCredentialReference(credGUID));
          // SRC_DB_CRED is passed in the form "name:owner".
          credentialName = credinfo.getCredName() + ":" + ownerName;
      }
      else
      {
          credentialName = credName +":" + ownerName;
      }
    
      inputParams.put("SRC_DB_CRED", credentialName);
     
      setValueToInputParam(data, inputParams, "RMAN_BACKUP_LOCATION");
      setValueToInputParam(data, inputParams, "BACKUP_TYPE");
      setValueToInputParam(data, inputParams, "BACKUP_FILE_TAG");
      setValueToInputParam(data, inputParams, "PROFILE_PURGE_POLICY_TYPE");
      setValueToInputParam(data, inputParams, "PROFILE_PURGE_POLICY_VALUE");
      
      
      String hybridDS = getVariableValueAsString(data, "DATA_SOURCE_HYBRID_USECASE");
      Boolean isHybridDataSource = false;
      // Boolean.valueOf is true only for "true" in any case; anything else, or a blank value,
      // means no hybrid settings.
      if ( !DbProvCommonUtil.isNullOrEmpty(hybridDS) )	  
        isHybridDataSource = Boolean.valueOf(hybridDS);
      
      if ( isHybridDataSource == true )
      {
        inputParams.put("OSS_PROFILE" , "true");
        // The hybrid case adds the data source ID, encryption settings and container name so the
        // profile is stored in the data source.
        String dataSourceID = DbProvCommonDatasourceUtil.getDataSourceID(conn, this.getVariableValueAsString(data, "DATA_SOURCE_NAME"));
        inputParams.put("DATA_SOURCE_ID" , dataSourceID);
        inputParams.put("ENCRYPTION_TYPE", "ON");
        inputParams.put("ENCRYPTION_PASSWORD", 
            getVariableValueAsString(data, "DATA_MGMT_ENCRYPTION_PASSWORD"));
        
        
        setValueToInputParam(data, inputParams, "OSS_CONTAINER_NAME");
        
      }
      
      // The loader must fill the configuration before submission, or the procedure would run
      // without these parameters.
      saveDataLoader.loadData(inputParams, profileConfigData);
      
      //Submit procedure
      ProcedureManager procMgr = ProcedureManagerFactory.instance(conn).getManager();
      String guid = procMgr.submitProcedure(createProfileProcedureConfig, DbProvCommonUtil.getDefaultInstanceName("CreateDatabaseProfile"));
      writeDebugMsgToJobLog(ctx, "Create profile procedure submitted. Submission GUID is " + guid +".\n");

    } catch (Exception e) {
      s_log.severe("Error while initializing data for profile creation. ", e);
      // Logs the failure and rethrows it with the original exception attached as cause.
      throw new ProcedureException(e.getLocalizedMessage(), e);
    }
    
    return null;
  }
  
  

  /**
   * Copies a variable into the map and logs it, skipping null or whitespace-only values.
   */
  private void setValueToInputParam(ExecutionData data,
      Map<String, Object> inputParams, String key) {
    String value = getVariableValueAsString(data, key);
    if (value == null || value.trim().equals(""))
      return;
    
    writeDebugMsgToJobLog(ctx, key + " = " + value);
    writeNewLineToJobLog(ctx);
    inputParams.put(key, value);
  }
  

  /**
   * Returns the GUID of an existing credential with this owner and name, or null; a lookup
   * exception is logged at info level and treated as not found.
   */
  private String isCredNameExisting(EMCredentialService cs, String credName, String credOwner)
  {
      String existingCredGuid = null;
      try
      {
          existingCredGuid = cs.getCredentialId(credOwner, credName);
      }
      catch(EMCredentialException ece)
      {
          s_log.info("Error during checking if the cred is available "+ ece.getMessage());
      }
      
      return existingCredGuid;  
  }
  
}
