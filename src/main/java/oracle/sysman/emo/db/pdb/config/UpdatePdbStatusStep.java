package oracle.sysman.emo.db.pdb.config;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * This Class updates the state of the pdb target.
 * 
 * If requested, the pdb target is deleted unless it was provisioned by snap clone in the current EM.
 * Otherwise the response metrics of the cdb and pdb are collected.
 *
 */
public class UpdatePdbStatusStep extends DBConfigStep {
	
	private boolean deleteTarget = false;

	private static final Log4jLogger s_log = Log4jLogger.getInstance(UpdatePdbStatusStep.class);

	//Response metric name
	private static final String PDB_RESPONSE_METRIC_NAME = "pdbResponse_cdb";
    private static final String RESPONSE_METRIC_NAME = "Response";

    
	private ResourceBundle bundle = PDBConfigUtil.getConfigJobMsgBundle();	

	@Override
	public int execute(ConfigContext context)throws ConfigException 
	{
		// These parameters name the CDB target; the PDB target is looked up from the CDB.
		String targetName = context.getJobCmdParam("targetCDbName");
		String targetType = context.getJobCmdParam("targetCDbType");
		String pdbName = context.getJobCmdParam("targetPDbName");
		
		if(!isDeleteTarget()){
			writeOutput(bundle.getString("TARGET_UPDATE_START")+" : "+pdbName,context.getCommandManager());
		}
		try{
			// Fallback name "<CDB>_<PDB in upper case>", e.g. CDB1 and pdb1 give CDB1_PDB1; it is
			// used only when the CDB lookup gives no PDB target name.
			String pdbTargetName = targetName + "_"+ pdbName.toUpperCase(Locale.ROOT);
			
			Database db = TargetUtils.getDatabase(targetName,targetType);
			if( db instanceof ConsolidatedDB){
				ConsolidatedDB cdb = (ConsolidatedDB)db;
				PluggableDB pdb = cdb.getPluggableDB(pdbName);
				if(pdb != null  && pdb.getTargetName() != null){
					pdbTargetName = pdb.getTargetName();
				}
			}

			// check the delete target flag and SMF conditions
			if(isDeleteTarget()){
				Connection conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
				// Defaults to deleting; the SMF check can only clear this flag. On an incompatible
				// plugin or a check error the target is still deleted.
				boolean shouldDeleteTarget = true;
				try {
					if (SMFHelper.getInstance().isSMFPluginVersionCompatible(conn)) {
						shouldDeleteTarget = !SMFHelper.getInstance().isSMFTargetProvisionedByCurrentEM(pdbTargetName, "oracle_pdb", conn);
					}
				} catch (Exception e) {
					s_log.error("Error while evaluation whether PDB target : " + pdbTargetName + " is snap cloned target: " + e.toString());
					s_log.debug("Error while evaluation whether PDB target : " + pdbTargetName + " is snap cloned target ", e );
					// Log error and treat the target as a normal provisioned target
				}
			
				if (shouldDeleteTarget) {
					writeOutput(bundle.getString("PDB_TARGET_DELETE") + ": " + pdbTargetName, context.getCommandManager());
					try {
						//delete target
						TargetUtils.deletePDBTarget(pdbTargetName);
						writeOutput(bundle.getString("PDB_TARGET_DELETE_SUCCESS")+ " : " +pdbTargetName,context.getCommandManager());
						// A successful delete ends the step here; metrics are collected only when
						// no delete was requested, deletion was skipped, or it failed.
						return 0;
					} catch ( Exception e) {
						writeOutput(bundle.getString("PDB_TARGET_DELETE_FALIURE")+  " : " +pdbTargetName + "  "+ e.toString(), context.getCommandManager());
						s_log.error("Error while deleting PDB Target : " + pdbTargetName, e);
					}
				}
			}
						
			// collect metrics for cdb and pdb
			
			EMDClient emdClient = EMDClient.createRemoteEMDClient(targetName, targetType);
			// The CDB's pdbResponse_cdb metric and the PDB's Response metric are both collected
			// through the CDB's agent client.
			MetricQuery query = new MetricQuery(targetType, targetName, PDB_RESPONSE_METRIC_NAME);
			MetricQuery query1 = new MetricQuery("oracle_pdb", pdbTargetName, RESPONSE_METRIC_NAME);
	        s_log.debug("Collecting Metric for targetName : " + targetName + " targetType : " + targetType);
	        emdClient.collectMetric(query);
	        s_log.debug("Collecting metric for PDB: " + pdbName);
	        emdClient.collectMetric(query1);
	        s_log.debug("Metric collected successfully");



			writeOutput(MessageFormat.format(bundle.getString("PDB_TARGET_DELETE_END"), new String[]{pdbName}), context.getCommandManager());			

		} catch (Exception ce) {
			// All errors are only logged; the step always returns 0, so a failed status update
			// never fails the job.
			s_log.error(ce);
		} 
		return 0;
	}
	
	/**
	 * This method is used to get the Step ID.
	 * 
	 * @return STEP ID
	 */
	
	public  String getConfigStepID() 
	{
		return "UPDATEPDB_STATUS_STEP_ID";
	}

	public void setDeleteTarget(boolean deleteTarget) {
		this.deleteTarget = deleteTarget;
	}

	public boolean isDeleteTarget() {
		return deleteTarget;
	}

}
