/*
 * Builds a configuration for the config_pdb_unplug_procedure procedure from this step's own
 * variables and stores it in UNPLUG_PDB_CONFIG_DATA. execute calls setConfigData, which copies
 * each container database in the step's cdbListForPDBUnplug list into the new configuration with
 * its credentials and its host, home and PDB properties. The loop leaves the host credential, host
 * name and Oracle home of the last target in fields. The code after the loop uses them to read the
 * home's version and to name the host credential. Fixed unplug settings and dump file names are
 * then written as unlocked variables.
 */
package oracle.sysman.db.provisioning.model.pdb.profile;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

public class PDBProfileBuilderInitializeDP extends PDBProfileBuilderAbstractComputeStep {
  

  /**
   * Holds the dbhost_creds reference of the last copied target that has one; it must be a
   * named-credential reference, since its name is read through a cast after the loop.
   */
  EMCredentialReference hostNamedCred = null;
  ConfigData m_PDBConfigData = null;
  
  /**
   * Set for every copied target, so after the loop these two hold the last target's values.
   */
  String hostTargetName = null;
  String oraHomeLoc = null;
  
  private void setConfigData() throws ProcedureException, Exception {
    
    try {
    
        // The configuration filled below is created fresh from the procedure that
        // getLatestOOBProcByName returns for this name.
        Procedure proc = ProcedureManagerFactory.instance(getConn()).getMetadataManager().getLatestOOBProcByName(
                "config_pdb_unplug_procedure");
        ProcedureConfiguration config = ProcedureManagerFactory.instance(getConn()).getConfigurationManager().createProcedureConfiguration(proc);
        m_PDBConfigData = config.getConfigData();
        
        /* Construct the PDB new config data
         * */
        TargetList cdbTargetList = m_PDBConfigData.getTargetList("cdbListForPDBUnplug");
        
        // Targets are read from this step's own list and recreated by name and type in the new
        // configuration's list of the same name.
        TargetList unplugpdbCDBTargetList = getTargetList("cdbListForPDBUnplug");
        List<Target> targetList = unplugpdbCDBTargetList.getValues();
        for (Target cdbTarget : targetList)
        {
            Target t = cdbTargetList.createTarget(cdbTarget.getName(), cdbTarget.getType());
            Map<String,EMCredentialReference> credsMap = cdbTarget.getCredentials();
            
            // Only credentials present on the source target are copied; a target without
            // dbhost_creds leaves the field from an earlier target in place.
            if(credsMap.containsKey("dbhost_creds")){
               hostNamedCred = credsMap.get("dbhost_creds");
               addTargetCredential(t, "dbhost_creds", hostNamedCred);
            }
            if(credsMap.containsKey("target_database_creds"))
            {
              EMCredentialReference ref = credsMap.get("target_database_creds");
              // The database credential is completed with this target's name and type before it is
              // attached to the copy.
              ConfigUtil.populatePrefCredRef(ref, cdbTarget.getName(), cdbTarget.getType());           
              t.addCredential("target_database_creds", ref);
            }
            
            String val = DbProvCommonUtil.getOracleHomeLocation(this.getConn(), cdbTarget.getName(), cdbTarget.getType());
            writeDebugMsgToJobLog("ORACLE_HOME_LOC:" + val + "\n");            
            oraHomeLoc = val;
            // writeTargetProperty needs each property to exist already as a scalar on the created
            // target.
            writeTargetProperty(t,"ORACLE_HOME_LOC",val);
            
            val = getTargetPropertyValue(cdbTarget,"HOST_TARGET_NAME");
            writeTargetProperty(t, "HOST_TARGET_NAME", val);
            writeDebugMsgToJobLog("HOST_TARGET_NAME:" +val +"\n");
            hostTargetName = val;
            
            // The host type is always written as host, whatever the source target holds.
            writeTargetProperty(t, "HOST_TARGET_TYPE", "host");
            writeDebugMsgToJobLog("HOST_TARGET_TYPE:" +"host\n");
            
            val = getVariableValueAsString("PDB_NAME");
            // The PDB name written comes from the source target's property, replacing the value
            // read from the variable just above.
            val = getTargetPropertyValue(cdbTarget,"PDB_NAME");
            writeTargetProperty(t, "PDB_NAME", val);
            writeDebugMsgToJobLog("PDB_NAME:" +val +"\n");
            
        }
        
        String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(getExecutionContext().getServletContext(), null);
        // The version is read with the last loop target's host, credential and home, plus the path
        // returned by getOMSPerlPath through the servlet context.
        String oraVersion = ConfigUtil.getOracleHomeVersion(hostTargetName, hostNamedCred, oraHomeLoc, omsPerlPath);
        
        EMCredentialReferenceForCredName hostNamedCred1 =(EMCredentialReferenceForCredName)hostNamedCred;
        setCreatePDPDPStringValue("NAME_FOR_NEW_HOST",hostNamedCred1.getCredName());
        writeDebugMsgToJobLog("NAME_FOR_NEW_HOST:" +hostNamedCred1.getCredName()+"\n");
        
        // These settings and the ones at the end of this block are fixed: no software library, an
        // RMAN dump, configuration steps on, prerequisites off and the target kept.
        setCreatePDPDPStringValue("UNPDB_IS_SWLIB","N");
        writeDebugMsgToJobLog("UNPDB_IS_SWLIB:" +"N\n");
        
        setCreatePDPDPStringValue("UNPDB_DUMP_TYPE","RMAN");
        writeDebugMsgToJobLog("UNPDB_DUMP_TYPE:" +"RMAN\n");
        
        String filename = getVariableValueAsString("DUMP_METADATA_FILE");
        setCreatePDPDPStringValue("UNPDB_DUMP_METADATA_FILE",filename);
        writeDebugMsgToJobLog("UNPDB_DUMP_METADATA_FILE:" +filename+"\n");
        
        filename = getVariableValueAsString("DUMP_DATAFILE_BACKUP");
        setCreatePDPDPStringValue("UNPDB_DUMP_DATAFILE_BACKUP",filename);
        writeDebugMsgToJobLog("UNPDB_DUMP_DATAFILE_BACKUP:" +filename+"\n");        
        
        setCreatePDPDPStringValue("DATABASE_VERSION",oraVersion);
        writeDebugMsgToJobLog("DATABASE_VERSION:" +oraVersion+"\n");
        
        setCreatePDPDPStringValue("JOB_NEED_CONFIG_OPS","Y");
        setCreatePDPDPStringValue("IS_DELETE_TARGET","N");
        setCreatePDPDPStringValue("JOB_NEED_PREREQ","N");
        
        String tmpDir = getVariableValueAsString("SWLIB_TEMPORARY_STAGE_LOCATION");
        // A missing or empty stage location falls back to /tmp.
        if (DbProvCommonUtil.isNullOrEmpty(tmpDir))
          tmpDir = "/tmp";
        setCreatePDPDPStringValue("SWLIB_TEMPORARY_STAGE_LOCATION",tmpDir);
        writeDebugMsgToJobLog("SWLIB_TEMPORARY_STAGE_LOCATION:" +tmpDir);
        
        // These three values are only read for the job log and are not copied into the new
        // configuration.
        String val = getVariableValueAsString("UNPLUGPDB");
        writeDebugMsgToJobLog("\nUNPLUGPDB:" +val +"\n");
        String swlibCompName = getVariableValueAsString("UNPLUG_PDB_SWLIB_COMPONENET_NAME");
        writeDebugMsgToJobLog("UNPLUG_PDB_SWLIB_COMPONENT_NAME:" +swlibCompName +"\n");
        String swlibCompDesc = getVariableValueAsString("UNPLUG_PDB_SWLIB_COMPONENET_DESC");
        writeDebugMsgToJobLog("UNPLUG_PDB_SWLIB_COMPONENT_DESC:" +swlibCompDesc +"\n");
        
        
        // set updated config data
        Variable<ConfigData> configDataVar = getExecData().getVar("UNPLUG_PDB_CONFIG_DATA");
        // The filled configuration is stored only when every step above has succeeded.
        configDataVar.setValue(m_PDBConfigData);
    }
    catch (PAFException e)
    {          
      // A PAFException is logged and turned into a ProcedureException by throwError; other
      // exceptions pass to execute.
      writeDebugMsgToJobLog("\n Exception while setting DP variable Unplug PDB Config data. \n " + e.getMessage());
      this.throwError(
      "Exception while setting DP variable Unplug PDB Config data. " + e.getMessage() + e + "\n");
    }
      
  }
  
  private void setCreatePDPDPStringValue(String varName,String varValue)throws LockedVariableException{
   
    setStringValueToDPVariable(m_PDBConfigData, varName, varValue, false);
  }
  
  /**
   * Writes an unlocked value into the given configuration; the value comes before the variable
   * name in the arguments.
   */
  public void setStringToConfigData(ConfigData configData, String paramVariableValue, String nameInDP) throws LockedVariableException{
    DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, nameInDP, paramVariableValue, false);
  }
  
  private void addTargetCredential(Target t,String credUsage, EMCredentialReference credRef) throws Exception{
     t.addCredential(credUsage, credRef);
  }

  
  /**
   * The property is cast without a null check, so it must already exist as a scalar on the target.
   */
  public static void writeTargetProperty(Target t,String propertyName, String propertyValue) throws Exception{
    ((ScalarValue)(t.getProperty(propertyName))).setActualValue(propertyValue);
}
  
  
  /**
   * Any exception from setConfigData, including a ProcedureException raised by throwError there,
   * is logged and rethrown as a new ProcedureException; success returns null.
   */
  @Override
  public Object execute() throws ProcedureException {
    try
    {
      
      writeDebugMsgToJobLog("\n=============================Start of Pluggable Database ProfileBuilder InitializeDP=============\n");
      setConfigData();
    }
    catch (Exception e)
    {
      writeErrMsgToJobLog("Exception occured while setting config data for  pluggable database procedure" + e.getMessage());
      this.throwError(
        "Exception occured while setting config data for  pluggable database procedure. " + e.getMessage() + e + "\n");
    }  
    
    
    return null;
  }
}
