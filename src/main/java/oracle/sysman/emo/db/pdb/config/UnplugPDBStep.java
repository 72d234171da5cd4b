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

/**
 * 	This step of the Unplug pluggable database job calls rconfig to unplug the pdb at the source cdb.
 */

public class UnplugPDBStep extends DBConfigStep 
{

	private static final String YES = "Y";
		
	   /**
	    * This method is responsible for performing pdb unplug from target cdb
	    */  	

   public int execute(ConfigContext context) throws ConfigException {
       
       // Stays 0 because every failure path throws a ConfigException instead of returning a code.
       int retVal = 0;

       // The helper is shared through the context, so later steps in the same job reuse this
       // instance.
       DBConfigHelper configHelper = (DBConfigHelper)context.getContextObject("DBConfigHelper");

       if(configHelper == null)
       {
           configHelper = new DBConfigHelper(context.getCommandParameters());
           context.setContextObject("DBConfigHelper", configHelper);
       }

       context.getJobCmdParam("hostTargetType");
       String targetName = context.getJobCmdParam("targetHost");
       
       Target target = new Target(targetName,"host");
       
       try {
           EMCredentialReference ref = context.getCredentialReference("target_host_creds", targetName, "host");
           String oracleHome = context.getJobCmdParam("targetOracleHome");

           String rconfigXML = getRConfigXML(context);
           String omsPerlPath = context.getJobCmdParam("omsPerlPath");
           String dbHomeVersion = context.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");
           String baseWorkDirectory = context.getJobCmdParam("dbConfigWorkDirectory");
           String correlationKey = getCorrelationKey();

           // Targets monitored by a remote agent also pass the CDB target, so the operation can be
           // routed through that agent.
           boolean isRemoteMonitoredAgent = ConfigUtil.isTargetRemoteMonitored(target.getName(), target.getType());

           if(!isRemoteMonitoredAgent) {
	           ConfigUtil.performAsyncRConfigOperationWithIncident(context.getCommandManager(),
	                   new Target(targetName,"host"),
	                   ref,
	                   oracleHome,
	                   rconfigXML,
	                   "CONFIG_TYPE_DBCONFIGURE", dbHomeVersion,
	                   omsPerlPath,
	                   baseWorkDirectory,
	                   correlationKey);
           } else {
               String cdbTargetName = context.getJobCmdParam("targetCDbName");
               String cdbTargetType = context.getJobCmdParam("targetCDbType");

               ConfigUtil.performAsyncRConfigOperationWithIncident(context.getCommandManager(),
	                   new Target(targetName,"host"),new Target(cdbTargetName, cdbTargetType),
	                   ref,
	                   oracleHome,
	                   rconfigXML,
	                   "CONFIG_TYPE_DBCONFIGURE", dbHomeVersion,
	                   omsPerlPath,
	                   baseWorkDirectory,
	                   correlationKey);
           }

       }
       catch (RemoteOperationException ex) {
           writeOutput(ex.getMessage(), context.getCommandManager());
           throw new ConfigException(ex.getMessage());
       } catch (CommException ex) {
           writeOutput(ex.getMessage(), context.getCommandManager());
           throw new ConfigException(ex.getMessage());
       } catch (Exception ex) {
           writeOutput(ex.getMessage(), context.getCommandManager());
           throw new ConfigException(ex.getMessage());
       }
       return retVal;
   }
   
    /*
     * Returns the correlation key. 
     */
    public String getCorrelationKey()
    {
        return "EM-05505";
    }

    //Create R configure step and get the xml from the same for this specific step
    private String getRConfigXML(ConfigContext context) throws Exception
    {
        // The XML builder reads all of its inputs from this context, so it must be set before
        // toXML is called.
        UnplugPDBRConfigStep rconfStep = new UnplugPDBRConfigStep("ConfigureDB");

        rconfStep.setConfigContext(context);
        String createDbXML = null;
        try
        {
        	createDbXML = rconfStep.toXML();
        }
        catch (Exception e)
        {
            throw new Exception("Error while generating xml for db creation: " , e);
        }

        return createDbXML;
    }
    
	/**
	 * This method is used to get the Step ID.
	 * 
	 * @return STEP ID
	 */
    public String getConfigStepID()
    {
        return "UNPLUGPDB_STEP_ID";
    }
}
