/*
 * Fills in the backup profile settings for one database target as a job procedure step. execute
 * reads the target name, the type and an optional flag from its arguments, then builds a job-log
 * writer and a procedure factory from the repository connection. loadProfileData then fetches the
 * profile configuration, and storeProperties copies the matching target's properties into it and
 * into a dynamic RMAN configuration. The flag chooses which set of container, tag and control-file
 * inputs is written; the other path may open a SYSDBA connection to the target to look up the
 * control file handle. That target connection is opened inside storeProperties and closed by the
 * finally block in execute.
 */
package oracle.sysman.db.util.rec;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.EMLogger;

public class GenerateBackupProfileSettings
  implements Function
{
  private ExecutionContext execContext;
  private ProcedureManagerFactory m_factory = null;
  private String targetName = null;
  /**
   * Set only in storeProperties, when the matching target carries a dbCredGuid property, and
   * closed in execute's finally block after each run.
   */
  private EMConnection targetConn = null;
  private String targetType = null;
  /**
   * Null until execute creates it; it is passed to every ProfileUtil call so that helper can write
   * to the same job log.
   */
  JobOutputWriter writer;
  private static final HALogger m_logger = new EMLogger("em.util.rec");

  /**
   * Set only when a third argument is present; Boolean.parseBoolean makes it true only for the
   * string "true" in any letter case, so "yes" or null leave it false.
   */
  boolean isIbackupDP = false;
  
  /**
   * args[0] and args[1] must be Strings holding the target name and type. These casts and the flag
   * parse run before the try block, so a bad argument escapes as a runtime exception rather than
   * as a ProcedureException.
   */
  public Object execute(ExecutionContext ctx, Object[] args)
    throws ProcedureException
  {
    this.execContext = ctx;
    ExecutionData ed = this.execContext.getExecutionData();
    this.targetName = ((String)args[0]);
    this.targetType = ((String)args[1]);
    if(args.length > 2)
        this.isIbackupDP = Boolean.parseBoolean((String) args[2]);
    try
    {
      Connection repConn = this.execContext.getConnection();
      // The catch block reports an error to the job log only once the writer exists.
      this.writer = new JobOutputWriter(this.execContext, repConn);
      this.m_factory = ProcedureManagerFactory.instance(repConn);
      // With no execution data nothing is loaded and execute simply returns null.
      if (ed != null) {
        loadProfileData(ed, repConn);
      }
    } catch (Exception ex) {
      // Any failure is logged with its stack trace, reported to the job log when possible, and
      // rethrown as a ProcedureException that carries only ex.toString().
      m_logger.error(ex.getMessage(), ex);
      if (this.writer != null)
        this.writer.writeErrMsgToJobLog("Error initializing Execution Data or Loding Profile Data. See oMS Logs for more details.");
      throw new ProcedureException(ex.toString());
    } finally {
      // Runs on success and on failure, so a connection opened in storeProperties is released
      // either way; a close error is only logged so it cannot replace the original outcome.
      if (this.targetConn != null)
        try {
          this.targetConn.close();
        } catch (SQLException e) {
          m_logger.error("Error closing target connection.", e);
        }
    }
    return null;
  }

  /**
   * Delegates to ProfileUtil with this job's writer; every call in this class passes lock as
   * false.
   */
  private void setStringValueToDPVariable(ConfigData configData, String variableName, String value, boolean lock) throws LockedVariableException
  {
    ProfileUtil.setStringValueToDPVariable(configData, variableName, value, lock, this.writer);
  }

  /**
   * Finds the execution-data target whose name and type both match the job's target, writes its
   * values into the dynamic and profile configurations, and then stores both back into the
   * execution data.
   */
  private void storeProperties(ExecutionData ed, ProcedureConfiguration profileConfiguration, Connection con)
    throws LockedVariableException, Exception
  {
    ProcedureConfigurationManager configManager = this.m_factory.getConfigurationManager();
    ProcedureManager procedureManager = this.m_factory.getManager();

    ProcedureConfiguration dynamicProcedureConfiguration = null;
    ConfigData profileConfData = profileConfiguration.getConfigData();
    // Defaults are written first; the target-specific values below are written afterwards into the
    // same profile config data.
    ProfileUtil.setDefaultParameters(profileConfData, this.writer);
    ConfigData dynamicConfigData = null;
    // The dynamic configuration for "RMAN" is obtained through ProfileUtil from both managers and
    // the repository connection; m_factory must already be set by execute.
    dynamicProcedureConfiguration = ProfileUtil.getDynamicProcedureConfiguration("RMAN", procedureManager, configManager, con);
    dynamicConfigData = dynamicProcedureConfiguration.getConfigData();

    // The "databaseList" variable is preferred and "dbTarget" is the fallback; if both are absent
    // dbTargets stays null and the getValues call fails, which execute reports as a
    // ProcedureException.
    TargetList dbTargets = ed.getTargetList("databaseList");
    if (dbTargets == null)
    {
      dbTargets = ed.getTargetList("dbTarget");
    }
    List dbTargetsList = dbTargets.getValues();

    if (dbTargetsList != null) {
      Iterator dbTargetsIterator = dbTargetsList.iterator();
      // Only the first target matching both name and type is used because of the break below; if
      // none matches, no target values are written but both configurations are still stored after
      // the loop.
      while (dbTargetsIterator.hasNext()) {
        Target dbTarget = (Target)dbTargetsIterator.next();

        if (dbTarget.getName().equals(this.targetName) && dbTarget.getType().equals(this.targetType))
        {
          if(this.isIbackupDP)
          {
            setProfileInputForIBackupDP(dynamicConfigData, dbTarget);
          }
          else
          {
            //connect to the target with the SYSDBA database credentials, if given
            ScalarValue dbCredGuidSV = ((ScalarValue)dbTarget.getProperty("dbCredGuid"));
            // The SYSDBA connection is opened only when the dbCredGuid property exists, and it
            // must be opened before setProfileInputsForSysBackupDP, which passes targetConn to the
            // control-file-handle lookup.
            if(dbCredGuidSV != null)
            {
              String dbCredGuid = dbCredGuidSV.getActualValue();
              EMCredentialReference dbCredRef = HAUtil.getCredsReference(dbCredGuid, this.targetName, this.targetType, "DBCredsSYSDBA");
              this.targetConn = DBJobObject.createConnection(this.targetName, this.targetType, dbCredRef.getCredential());
            }
            setProfileInputsForSysBackupDP(dynamicConfigData, dbTarget);
          }
          
          // These dynamic settings are written on both branches, after the branch-specific inputs.
          setStringValueToDPVariable(dynamicConfigData,"USE_EXISTING_BACKUP", "YES",false);
          setStringValueToDPVariable(dynamicConfigData,"OSS_BACKUP","YES",false);
          //set encryption credentials setting
          setStringValueToDPVariable(dynamicConfigData,"ENCRYPTION_NAMED_CRED", ((ScalarValue)dbTarget.getProperty("ENCRYPTION_CREDENTIALS")).getActualValue(),false);
          setStringValueToDPVariable(dynamicConfigData,"ENCRYPTION_GUID", ((ScalarValue)dbTarget.getProperty("ENCRYPTION_GUID")).getActualValue(),false);
          setStringValueToDPVariable(dynamicConfigData,"ENCRYPTION_TYPE", "ON",false);
          
          //Set input for reference database.
          setStringValueToDPVariable(profileConfData,"REFERENCE_DATABASE",this.targetName,false);
          setStringValueToDPVariable(profileConfData,"REFERENCE_DATABASE_TYPE",this.targetType, false);
          setStringValueToDPVariable(profileConfData,"REF_NODE_SELECTED", ((ScalarValue)dbTarget.getProperty("REF_NODE_SELECTED")).getActualValue(),false);
          setStringValueToDPVariable(profileConfData,"REF_DB_CREDENTIALS",((ScalarValue)dbTarget.getProperty("REF_DB_CREDENTIALS")).getActualValue(),false);
          setStringValueToDPVariable(profileConfData,"REF_HOST_CREDENTIALS", ((ScalarValue)dbTarget.getProperty("REF_HOST_CREDENTIALS")).getActualValue(),false);
          setStringValueToDPVariable(profileConfData,"PROFILE_NAME",((ScalarValue)dbTarget.getProperty("PROFILE_NAME")).getActualValue(), false);
          setStringValueToDPVariable(profileConfData,"PROFILE_LOCATION",((ScalarValue)dbTarget.getProperty("PROFILE_LOCATION")).getActualValue(), false);

          break;
        }
      }
    }

    // The dynamic configuration is nested inside the profile's DYNAMIC_CONFIG_DATA variable, and
    // the profile is then written to the "profileConfigData" execution variable. This is the only
    // way the method's results leave it.
    Variable dynamicVal = profileConfData.getVar("DYNAMIC_CONFIG_DATA");
    dynamicVal.setValue(dynamicConfigData);
    Variable profileConfigDataVal = ed.getVariable("profileConfigData");
    profileConfigDataVal.setValue(profileConfData);
  }
  
  
  
  /**
   * TAG_NAME feeds both tag variables and the control-file-handle lookup, which runs over
   * targetConn.
   */
  private void setProfileInputsForSysBackupDP(ConfigData dynamicConfigData, Target dbTarget) throws SQLException, LockedVariableException
  {
    setStringValueToDPVariable(dynamicConfigData, "BACKUP_FILE_TAG", ((ScalarValue)dbTarget.getProperty("TAG_NAME")).getActualValue(),false);
    setStringValueToDPVariable(dynamicConfigData, "CONTROL_FILE_TAG", ((ScalarValue)dbTarget.getProperty("TAG_NAME")).getActualValue(),false);
    // Host and container are joined with a slash; for example OPC_HOST "h1" and CONTAINER_NAME
    // "c1" give "h1/c1".
    setStringValueToDPVariable(dynamicConfigData, "CONTAINER_NAME",((ScalarValue)dbTarget.getProperty("OPC_HOST")).getActualValue() + "/" + ((ScalarValue)dbTarget.getProperty("CONTAINER_NAME")).getActualValue(),false);
    setStringValueToDPVariable(dynamicConfigData, "CONTROL_FILE_HANDLE",ProfileUtil.getControlFileHandle(((ScalarValue)dbTarget.getProperty("TAG_NAME")).getActualValue(), this.targetConn,this.writer),false);
  }

  /**
   * Loads the profile procedure configuration through ProfileUtil and hands it to storeProperties
   * with the same repository connection.
   */
  private void loadProfileData(ExecutionData ed, Connection con)
    throws Exception
  {
    ProcedureConfiguration profileConfiguration = ProfileUtil.getProfileProcedureConfiguration(con,this.writer);
    storeProperties(ed, profileConfiguration, con);
  }
  
    private void setProfileInputForIBackupDP(ConfigData dynamicConfigData, Target dbTarget) throws LockedVariableException, SQLException
    {
        // The container comes from the target's oss_container_url property. The tag and handle
        // below are fixed strings, and no target connection is used on this path.
        setStringValueToDPVariable(dynamicConfigData, "CONTAINER_NAME",((ScalarValue)dbTarget.getProperty("oss_container_url")).getActualValue(),false);
        setStringValueToDPVariable(dynamicConfigData, "BACKUP_FILE_TAG","TAG20171212T072617",false);
        setStringValueToDPVariable(dynamicConfigData, "CONTROL_FILE_HANDLE","c-378076197-20171212-02",false);
        
    }
  
}
