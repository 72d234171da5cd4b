/*
 * Finds the OSS settings recorded by an earlier OSS_CONFIG step of this run and copies them into
 * the run's DYNAMIC_CONFIG_DATA. execute keeps the context in execContext, takes the repository
 * connection and hands both to setOssRmanPerlScriptConfigure, which does all the work. That method
 * walks the procedure's top-level steps, opens each recorded state of the matching step, and reads
 * four properties from every host target in that state's data. Only when all four are non-empty
 * are they written, each keeping its existing lock flag, after which the OSS_BACKUP flag is added.
 */
package oracle.sysman.db.config.model.dbclone.dpfunc;

import java.sql.Connection;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.config.model.dbclone.util.DBConfigDataUtil;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.StepType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

/**
 * This DP function reads the OSS configuration from the OSS config step
 * and sets it, together with the OSS backup flag, in the dynamic config data
 *
 */
public class ConfigureTargetForOss extends DBConfigDpFunction
{
	/** Logger */
	private static final Logger s_log = Logger.getLogger(ConfigureTargetForOss.class);
	
	/** ExecutionContext reference for using repository functions */
	private ExecutionContext execContext;
	/**
	 * This is the entry point into execution of the target deployment function.
	 * @param ctx Information about the deployment job including the context for execution.
	 * @param arg Arguments as passed from execution engine.
	 * @return always null
	 * @throws ProcedureException Thrown if any unexpected error during execution.
	 */
	public Object execute(ExecutionContext ctx, Object [] arg) throws ProcedureException {
		execContext = ctx;
		ExecutionData ed = execContext.getExecutionData();

		try
		{
			Connection repConn = execContext.getConnection();
			// Any exception from here, including the ProcedureException for missing settings and
			// LockedVariableException, is caught below, logged and rethrown as a
			// ProcedureException carrying its localized message.
			setOssRmanPerlScriptConfigure(ctx, repConn);
			
		}
		catch (Exception e) {
			s_log.severe("Error while setting rman restore config data for OSS backups: ", e);
			throw new ProcedureException(e.getLocalizedMessage(), e);
		}
		
		return null;
	}
	
	private void setOssRmanPerlScriptConfigure(ExecutionContext ctx, Connection repConn) throws ProcedureException, LockedVariableException
	{
		// Only top-level steps are scanned, so an OSS_CONFIG step nested inside another step is
		// not found.
		List<Step> topLevelSteps = ctx.getCurrentProcedure().getTopLevelSteps();
		ProcedureManagerFactory procMgrFactory = ProcedureManagerFactory.instance(repConn);
		ProcedureExecutionManager execManager = procMgrFactory.getExecutionManager();
		// The execution is looked up by this run's GUID so that the step states read below belong
		// to the current run.
		ProcedureExecution procedureExecution = execManager.getExecution(ctx.getExecutionGUID());

		// The four values stay null unless a matching step state holds at least one host target,
		// which makes the check below fail.
		String sbtLibrary = null, walletDir = null, opcHostOss = null, walletAlias = null;
		

		for (Step step : topLevelSteps)
		{
			StepType sType = step.getStepType();
			String name = step.getName();
			// Both the step type and the exact, case-sensitive name must match; any other step is
			// ignored.
			if (sType.equals(StepType.DYNAMIC_PROC_STEP) && name.equals("OSS_CONFIG"))
			{
				// A step can have several recorded states; each is visited in list order.
				List<StepState> stepStateList = procedureExecution.getStepStates(step);

				for (StepState stepState: stepStateList) 
				{
					// The inner execution data is scoped to one step state, so hostTargets is that
					// state's own list.
					ExecutionData execData = execContext.getExecutionData().getInnerExecutionData(stepState);

					TargetList dbTargets = execData.getTargetList("hostTargets");

					List<oracle.sysman.emSDK.core.job.procedure.configuration.Target> dbTargetsList = dbTargets.getValues();			      
					// A null target list is skipped and leaves the values from earlier states in
					// place.
					if (dbTargetsList!=null){
						Iterator<oracle.sysman.emSDK.core.job.procedure.configuration.Target> dbTargetsIterator = dbTargetsList.iterator() ;
						while (dbTargetsIterator.hasNext()) {

							oracle.sysman.emSDK.core.job.procedure.configuration.Target dbTarget = dbTargetsIterator.next();

							// Every target overwrites all four values, so with targets A then B in
							// the last state visited, B's settings are the ones stored.
							sbtLibrary=((ScalarValue)dbTarget.getProperty("OPC_LIBRARY")).getActualValue();
							walletDir=((ScalarValue)dbTarget.getProperty("WALLET_DIR")).getActualValue();
							opcHostOss=((ScalarValue)dbTarget.getProperty("OPC_HOST")).getActualValue();
							walletAlias=((ScalarValue)dbTarget.getProperty("WALLET_ALIAS")).getActualValue();
						}	

					}
				}			
			}
		}	
		// Missing or empty values are logged and fail the step, so nothing is written below.
		if ((sbtLibrary == null || sbtLibrary.isEmpty()) || (walletDir == null || walletDir.isEmpty()) || (opcHostOss == null || opcHostOss.isEmpty()) ||
				(walletAlias == null || walletAlias.isEmpty())) {
			writeDebugMsgToJobLog(ctx,"Not able to find the OSS configuration parameters from OSS Restore config DP");
			s_log.severe("Not able to find the OSS configuration parameters from OSS Restore config DP", new Object[0]);
			throw new ProcedureException("Not able to find the OSS configuration parameters from OSS Restore config DP");
		}

		// Looked up by name in the outer execution data, not in the OSS_CONFIG step's inner data.
		ConfigData dynamicDPData = getConfigData(execContext.getExecutionData(), "DYNAMIC_CONFIG_DATA");

		// Each write passes the variable's current lock flag back, so the lock state seen here is
		// carried into the write.
		DBConfigDataUtil.setStringToConfigData(dynamicDPData, "OPC_HOST_OSS", opcHostOss, dynamicDPData.isVariableLocked("OPC_HOST_OSS"));
		DBConfigDataUtil.setStringToConfigData(dynamicDPData, "WALLET_ALIAS", walletAlias, dynamicDPData.isVariableLocked("WALLET_ALIAS"));
		DBConfigDataUtil.setStringToConfigData(dynamicDPData, "WALLET_DIR", walletDir, dynamicDPData.isVariableLocked("WALLET_DIR"));
		DBConfigDataUtil.setStringToConfigData(dynamicDPData, "OPC_LIBRARY", sbtLibrary, dynamicDPData.isVariableLocked("OPC_LIBRARY"));
		// OSS_BACKUP is always set to "true" and left unlocked once the OSS values above
		// were found.
		DBConfigDataUtil.setStringToConfigData(dynamicDPData, "OSS_BACKUP", "true", false);
		writeDebugMsgToJobLog(ctx, "RMAN OSS Config Data : ");
		writeDebugMsgToJobLog(ctx, "\nOPC Library Location : "+ sbtLibrary);
		writeDebugMsgToJobLog(ctx, "\nWallet Location : "+ walletDir);
		writeDebugMsgToJobLog(ctx, "\nOPC OSS Location : "+ opcHostOss);

	}
	
	/**
	 * Returns the variable's value only when the variable exists and holds a ConfigData; an absent
	 * variable or a value of any other type gives null.
	 */
	public ConfigData getConfigData(ExecutionData ed, String varName)
	{
		Variable configDataVar = ed.getVar(varName);
		if ((configDataVar != null) && (configDataVar.getValue() instanceof ConfigData))
      {
        return (ConfigData)configDataVar.getValue();
      }
      else
      {
       return null;
      }
	}
}
