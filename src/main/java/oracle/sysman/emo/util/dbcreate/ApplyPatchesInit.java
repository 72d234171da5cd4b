/*
 * Initializes an apply-patches job. If the job has no SQL_SEQ, it is taken from a configuration
 * property. Then, for each target in "hostsForDBCreation", the step sets IS_RAC, DB_LOCAL_SID,
 * IS_CDB and IS_EXA and rewrites DB_TEMPLATE_STAGE. Any exception, including the one raised for a
 * missing local SID, is logged and rethrown wrapped in ProcedureException; otherwise execute
 * returns null.
 */
package oracle.sysman.emo.util.dbcreate;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 *Executes the initalization step for apply patch job
 */
public class ApplyPatchesInit extends DBConfigDpFunction
{
    private static final String APPLY_PATCHES_SEQ = "oracle.sysman.db.prov.applyPatches.sqlSeq";
    private String sqlSeq = null;
	
	@Override
	public Object execute(ExecutionContext ctx, Object[] object)
			throws ProcedureException 
	{
		ExecutionData data = ctx.getExecutionData();
		try
        {
			 String dbType = getVariableValueAsString(ctx, "DATABASE_TYPE");
			 writeDebugMsgToJobLog(ctx, "\n  DB Type is :" + dbType);
			 //Get sql sequence and set its value
			 sqlSeq = getVariableValueAsString(data, "SQL_SEQ");
			 
			 // A value supplied by the job wins. Otherwise the configured property is stored, or
			 // "" when that property is missing or blank.
			 if(sqlSeq == null || sqlSeq.trim().isEmpty())
			 {
				 ConfigManager mgr = ConfigManager.getInstance();
		         sqlSeq = mgr.getProperty(APPLY_PATCHES_SEQ);
		         setVariableValue("SQL_SEQ", (sqlSeq != null && !sqlSeq.trim().isEmpty()) ? sqlSeq : "", data);
			 }
				 
			 writeDebugMsgToJobLog(ctx, "\n SQL Sequence is: " + sqlSeq);
			 
			 //Set target properties for DBs
			 TargetList hostTargets = data.getTargetList("hostsForDBCreation");
			 String baseStageLoc = getVariableValueAsString(ctx, "DB_TEMPLATE_STAGE");
			 for(Target target: hostTargets.getValues())
			 {
				String dbTargetName = getTargetPropertyValue(target, "DB_TARGET_NAME");
				String dbSID = getTargetPropertyValue(target, "DB_SID");
							
				if(isNullOrEmpty(dbTargetName))
				{
					// GLOBAL_DB_NAME stands in for an empty DB_TARGET_NAME; this name drives the
					// RAC instance SID lookup below.
					dbTargetName = getTargetPropertyValue(target, "GLOBAL_DB_NAME");
				}
												
				writeDebugMsgToJobLog(ctx, "\n DB Target name is : "+dbTargetName);
				writeDebugMsgToJobLog(ctx, "\n DB SID is : "+dbSID);
				
				// Both "dbTypeRAC" and "dbTypeRACONE" count as RAC, compared without regard to
				// case.
				boolean isRAC = (dbType.equalsIgnoreCase("dbTypeRAC") || dbType.equalsIgnoreCase("dbTypeRACONE"))? true : false;
				
				setTargetPropertyValue(target, "IS_RAC", isRAC?"true":"false");
				String localSid = null;
				if(isRAC)
				{
					// For RAC, the instance SID is looked up for the host that carries this
					// target. For a non-RAC database, DB_SID is used unchanged.
					String hostedOn = TargetManager.getInstance().getHostForTarget(target.getName(), "host").getName();
					writeDebugMsgToJobLog(ctx, "\n Host name is : "+hostedOn);
					
					localSid = CreateDBUtil.getInstanceSIDonHost(
							EMExecutionContext.getExecutionContext().getConnection(), dbTargetName, hostedOn);
				}
				else
				{
					localSid = dbSID;
				}
				
				if(isNullOrEmpty(localSid))
				{
					writeErrMsgToJobLog(ctx, "Local SID cannot be null for a patch opertion.");
					throw new IllegalArgumentException("Local SID cannot be null for a patch opertion.");
				}
				
				setTargetPropertyValue(target, "DB_LOCAL_SID", localSid);
				writeDebugMsgToJobLog(ctx, "\nLocal SID on host is: "+localSid);
				
				// The CDB flag comes from a job-level variable, so every target in the loop gets
				// the same IS_CDB value.
				String containerDB = getVariableValueAsString(ctx, "DB_CONSOLIDATE");
				boolean isContainerDB = isYes(containerDB);
				writeDebugMsgToJobLog(ctx, "\n CDB Property : "+containerDB);
				if(isContainerDB)
				{
					setTargetPropertyValue(target, "IS_CDB", "true");
				}
				else
				{
					setTargetPropertyValue(target, "IS_CDB", "false");
				}
				
				String stageLoc = baseStageLoc;
				// A millisecond timestamp is appended to the stage directory read before the
				// loop, and the result is written back.
				stageLoc += ConfigUtil.getFileSeparator(stageLoc)+System.currentTimeMillis();

				writeDebugMsgToJobLog(ctx, "\n Stage location :"+stageLoc);
				// baseStageLoc is read once, so each pass produces base plus separator plus millis
				// rather than a growing path. The variable is overwritten on every pass, so after
				// the loop it holds the last target's stage path.
				setVariableValue("DB_TEMPLATE_STAGE", stageLoc, ctx.getExecutionData());
				
				// The IS_EXA flag is computed separately for each host target name.
				boolean isExa = CreateDBUtil.isExadata(EMExecutionContext.getExecutionContext().getConnection(), target.getName());
				setTargetPropertyValue(target, "IS_EXA", isExa?"true":"false");
				writeDebugMsgToJobLog(ctx, "\n Is host exadata :"+isExa);
			 }
        }
        catch (Exception e)
        {
			writeErrMsgToJobLog(ctx, "\n Error in initialization step. "+e.getMessage());
            throw new ProcedureException("Exception in initialization of apply patches step", e);
        }
		
		return null;
	}
}
