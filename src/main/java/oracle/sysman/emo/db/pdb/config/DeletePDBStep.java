/*
 * Checks that the named PDB exists in its CDB, then submits the rconfig request that deletes it on
 * the host. execute keeps a shared DBConfigHelper in the context and builds the request XML
 * through DeletePDBRConfigStep. It checks the PDB name against the ConsolidatedDB loaded for the
 * CDB target, then passes everything to ConfigUtil for an asynchronous run with a fixed
 * correlation key. Every failure is written to the job output and rethrown as a ConfigException.
 */
package oracle.sysman.emo.db.pdb.config;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;

/**
 * Step used to delete PDB using rconfig
 */

public class DeletePDBStep extends DBConfigStep
{
  

  public DeletePDBStep()
  {
    super();
  }

  @Override
  public int execute(ConfigContext context) throws ConfigException
  {
    int retVal = 0;

    // The helper is kept under "DBConfigHelper" in the context so other steps of the same job
    // share it.
    DBConfigHelper configHelper =
      (DBConfigHelper) context.getContextObject("DBConfigHelper");
    if (configHelper == null)
    {
      configHelper = new DBConfigHelper(context.getCommandParameters());
      context.setContextObject("DBConfigHelper", configHelper);
    }

    String targetName = context.getJobCmdParam("targetHost"); 

    try
    {

      EMCredentialReference ref = context.getCredentialReference(
        "target_host_creds", targetName, "host");
      
      String oracleHome = context.getJobCmdParam("targetOracleHome");
      // The XML is generated before the name check, so a generation failure ends the step before
      // the CDB is looked up.
      String rconfigXML = getRConfigXML(context);
      String omsPerlPath = context.getJobCmdParam("omsPerlPath");
      //Need to modify to get the right value
      String dbHomeVersion = context.getJobCmdParam(DeletePDBConfig.JOB_PARAM_TARGET_DB_VERSION);      
      String baseWorkDirectory = context.getJobCmdParam("dbConfigWorkDirectory");      
      String correlationKey = getCorrelationKey();
    
      //remote monitoring changes      
      boolean isTargetRemoteMonitored = ConfigUtil.isTargetRemoteMonitored(targetName,"host");                                                               
                                                                               
      //get cdb target
      String cdbTargetName = context.getJobCmdParam(DeletePDBConfig.JOB_PARAM_CDB_TARGET_NAME);
      String cdbTargetType = context.getJobCmdParam(DeletePDBConfig.JOB_PARAM_CDB_TARGET_TYPE);
      //get the pdb name obtained from the task wizard
      String pdbName = context.getJobCmdParam("targetPDbName");
        
      //validate the pdb name
      try{
              // The name check is best effort: when no ConsolidatedDB is returned, or a
              // PDBException is raised, the check is skipped with a note in the output and
              // deletion still goes ahead.
              ConsolidatedDB cdb = PDBConfigUtil.getConsolidatedDB(cdbTargetName, cdbTargetType);
              if(cdb == null){
                writeOutput("Could not retrieve the ConsolidateDB object. Skipping the PDB name validation...", context.getCommandManager());
              }else{
                writeOutput("About to perform the PDB name validation...", context.getCommandManager());
                // An unknown name throws ConfigException here; as it is not a PDBException it
                // passes the inner catch, reaches the outer catch (Exception) and is rethrown with
                // the same message, so no rconfig request is sent.
                if (cdb.getPluggableDB(pdbName) == null) {
                      String errorMsg = "Invalid PDB Name: '"+pdbName+"'. Exiting.. "; 
                      throw new ConfigException (errorMsg);
                }
                writeOutput("The PDB name '"+pdbName+"' exists in the CDB '"+cdbTargetName+"'", context.getCommandManager());
                writeOutput("Proceeding with the PDB deletion...", context.getCommandManager());
              }
      }catch(PDBException pdbe){
              //log that possible exception is occured.
              StringBuffer excpStrBuf = new StringBuffer();
              excpStrBuf.append("PDB name validation will be skipped due to Exception: ")
                        .append(pdbe.getLocalizedMessage());
              writeOutput(excpStrBuf.toString(), context.getCommandManager());
      }
      
      // A remotely monitored host also gets the CDB target as an extra argument; otherwise only
      // the host target is passed.
      if(!isTargetRemoteMonitored){      
        ConfigUtil.performAsyncRConfigOperationWithIncident(
            context.getCommandManager(),
            new Target(targetName, "host"), ref, oracleHome,
            rconfigXML, "CONFIG_TYPE_DBCONFIGURE", dbHomeVersion,omsPerlPath, baseWorkDirectory,correlationKey);
      }else{
        ConfigUtil.performAsyncRConfigOperationWithIncident(
            context.getCommandManager(),
            new Target(targetName, "host"),new Target(cdbTargetName, cdbTargetType) , ref, oracleHome,
            rconfigXML, "CONFIG_TYPE_DBCONFIGURE", dbHomeVersion,omsPerlPath, baseWorkDirectory,correlationKey);
      }

    }
    catch (RemoteOperationException ex)
    {
      // Each catch writes the message to the job output, then rethrows a ConfigException carrying
      // only that text.
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
    catch (CommException ex)
    {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
    catch (Exception ex)
    {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }

    return retVal;
    
  }

  public String getCorrelationKey()
  {
    return "EM-05506";
  }

  /**
   * The rconfig step gets the context before toXML because DeletePDBRConfigStep reads all its job
   * parameters from it; any generation failure is rethrown with a fixed prefix and the original as
   * cause.
   */
  private String getRConfigXML(ConfigContext context) throws Exception
  {
    DeletePDBRConfigStep rconfStep = new DeletePDBRConfigStep(
      "ConfigureDB");
    rconfStep.setConfigContext(context);
    String createDbXML = null;

    try
    {
      createDbXML = rconfStep.toXML();
    }
    catch (Exception e)
    {
      throw new Exception("Error while generating xml for db creation: ", e);
    }

    return createDbXML;
  }


  @Override
  public String getConfigStepID()
  {
    return DeletePDBConfig.DELETEPDB_STEP_ID;
  }

}
