/*
 * Runs the prerequisite checks for creating a pluggable database as one configuration step.
 * execute makes sure the context holds a DBConfigHelper, builds prerequisite-only rconfig XML
 * through getRConfigXML, and submits it as an asynchronous rconfig operation. The operation goes
 * through the host's own agent, or, when the host is remotely monitored, against the container
 * database named in the job parameters. Failures are written to the job output and rethrown as
 * ConfigException, so execute returns 0 whenever it returns at all.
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

/**
 * Class file containing the information for the create database prereqs step functionality.
 */

public class CreatePDBPrereqStep extends DBConfigStep {

	private static final String YES = "Y";

	public CreatePDBPrereqStep() {
		super();
	}

	@Override
	public int execute(ConfigContext context) throws ConfigException {
		int retVal = 0;
		
		// DB configuration helper 
		DBConfigHelper configHelper = (DBConfigHelper)context.getContextObject("DBConfigHelper");
		// The helper is kept in the context under "DBConfigHelper", so it is built from the
		// command parameters only when absent, and later lookups in the same context get this
		// instance.
		if (configHelper == null) {
			configHelper = new DBConfigHelper(context.getCommandParameters());
			context.setContextObject("DBConfigHelper", configHelper);
		}
		String hostTargetType = context.getJobCmdParam("hostTargetType");
		String targetName = context.getJobCmdParam("targetHost");
		Target target = new Target(targetName,"host");
		try {
			EMCredentialReference ref = context.getCredentialReference("target_host_creds", targetName, "host");
			String oracleHome=context.getJobCmdParam("targetOracleHome");
			// The XML is built before the monitoring check, so a failure here reaches the generic
			// catch below and no remote operation is started.
			String rconfigXML = getRConfigXML(context);
			String omsPerlPath =context.getJobCmdParam("omsPerlPath");
		    String dbHomeVersion = context.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");

			// check if target is monitored directly or remotely
			boolean isTargetRemoteMonitored  = ConfigUtil.isTargetRemoteMonitored(target.getName(), target.getType());

			// if the target is not remotely monitored then try using the agent with which the host target is monitored
			if (!isTargetRemoteMonitored) {
		        // Without remote monitoring, the operation is sent with the host as its only
		        // target.
		        ConfigUtil.performAsyncRConfigOperation(context.getCommandManager(), new Target(targetName,"host"), ref,
		                oracleHome, rconfigXML, "CONFIG_TYPE_DBCONFIGURE", dbHomeVersion,omsPerlPath);
			}
		    // if the host is monitored remotely then we have to run this at the CDB on which the PDB is getting created
			else {
                // With remote monitoring, the CDB target from the job parameters is passed
                // alongside the host.
                String cdbTargetName = context.getJobCmdParam("targetCDbName");
                String cdbTargetType = context.getJobCmdParam("targetCDbType");
    		    ConfigUtil.performAsyncRConfigOperation(context.getCommandManager(), new Target(targetName,"host"), new Target(cdbTargetName, cdbTargetType),
    		            ref, oracleHome, rconfigXML, "CONFIG_TYPE_DBCONFIGURE", dbHomeVersion,omsPerlPath);
                            
                }			
			
		} catch (RemoteOperationException ex) {			
			// Each catch branch does the same thing: it prints the message to the job output, then
			// throws a ConfigException that carries only that message.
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

	private String getRConfigXML(ConfigContext context) throws Exception {
		// The step is set to prerequisite-only mode and given this job's context before toXML is
		// called.
		PDBCreateRConfigStep prereqconfStep = new PDBCreateRConfigStep("ConfigureDB");
		prereqconfStep.setPrerequisiteOnlyMode(true);
		prereqconfStep.setConfigContext(context);
		String createDbPrereqXML = null;
		try {
			createDbPrereqXML = prereqconfStep.toXML();
		} catch (Exception e) {
			// The cause is kept here, and execute then turns this exception into a
			// ConfigException.
			throw new Exception("Error while generating xml for pre-requisite checks for pdb database creation ", e);
		}
		return createDbPrereqXML;
	}
	@Override
	public String getConfigStepID() {
		return "CREATEPDB_PREREQ_STEP_ID";
	}

}
