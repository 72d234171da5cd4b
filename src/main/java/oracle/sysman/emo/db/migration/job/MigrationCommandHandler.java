/*
 * Chooses which configuration steps run in each phase of a migration job, driven by the
 * "configType" and sometimes "migrationType" job command parameters. Both are compared
 * case-insensitively. Each get*Steps method builds a new array, and a missing or unrecognized
 * configType gives an empty array, never null. Standalone import gets a PDB readiness check as
 * prerequisite, directory and common-object setup in Datapump mode, and a DatapumpStep. Standalone
 * export gets directory setup and a Datapump or Describe step. Only export has config-phase undo
 * steps.
 */
package oracle.sysman.emo.db.migration.job;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.IConfigStep;
import oracle.sysman.emo.config.dbconfig.DBConfig;

public class MigrationCommandHandler extends DBConfig {
	private final static Log4jLogger s_log = Log4jLogger.getInstance(MigrationCommandHandler.class);

	@Override
	public IConfigStep[] getPrereqSteps(ConfigContext context)
	{
		s_log.debug("Entering method: getPrereqSteps");
		IConfigStep[] configSteps = null;
		String commandType = context.getJobCmdParam("configType");

		// Only the standalone import type has a prerequisite: the ImportPreReqStep that requires
		// the target PDB to be READ WRITE.
		if("CONFIG_TYPE_STANDALONEDB_IMPORT".equalsIgnoreCase(commandType))
		{
			configSteps = new IConfigStep[1];
			configSteps[0] = new ImportPreReqStep();

		}
		else
		{
			//configsteps will be empty always
			configSteps = new IConfigStep[0];
		}

		return configSteps;
	}

	@Override
	public IConfigStep[] getPreConfigSteps(ConfigContext context)
	{
		s_log.debug("Entering method: getPreConfigSteps");
		String commandType = context.getJobCmdParam("configType");
		String migrationMode = context.getJobCmdParam("migrationType");
		IConfigStep[] configSteps = null;

		// Export in Datapump mode gets a DirectoryPathStep followed by a DirectoryObjectStep; any
		// other migrationType, including a missing one, gets only the path step.
		if("CONFIG_TYPE_STANDALONEDB_EXPORT".equalsIgnoreCase(commandType))
		{
			if("Datapump".equalsIgnoreCase(migrationMode))
			{
				configSteps = new IConfigStep[2];

				// The "export" argument selects the export directory for DirectoryPathStep; no
				// other phase creates this step.
				configSteps[0] = new DirectoryPathStep("export");
				configSteps[1] = new DirectoryObjectStep();
			}
			else
			{
				configSteps = new IConfigStep[1];
				configSteps[0] = new DirectoryPathStep("export");
			}
		}
		else if("CONFIG_TYPE_STANDALONEDB_IMPORT".equalsIgnoreCase(commandType))
		{
			// Import gets setup steps only in Datapump mode, a DirectoryObjectStep followed by a
			// CommonObjectsStep; other modes get none.
			if("Datapump".equalsIgnoreCase(migrationMode))
			{
				configSteps = new IConfigStep[2];
				configSteps[0] = new DirectoryObjectStep();
				configSteps[1] = new CommonObjectsStep();				
			}
			else
				configSteps = new IConfigStep[0];
		}
		else
		{	
			configSteps = new IConfigStep[0];			
		}

		return configSteps;
	}

	@Override
	public IConfigStep[] getPrepareConfigSteps(ConfigContext context)
	{
		s_log.debug("Entering method: getPrepareConfigSteps");
		return new IConfigStep[0];
	}

	@Override
	public IConfigStep[] getConfigSteps(ConfigContext context)
	{
		s_log.debug("Entering method: getConfigSteps");
		String commandType = context.getJobCmdParam("configType");
		IConfigStep[] configSteps = null;

		String migrationMode = context.getJobCmdParam("migrationType");

		if("CONFIG_TYPE_STANDALONEDB_EXPORT".equalsIgnoreCase(commandType))
		{
			// Datapump or Describe gets one step; any other migrationType gets none.
			configSteps = new IConfigStep[1];
			if("Datapump".equalsIgnoreCase(migrationMode))
				configSteps[0] = new DatapumpStep();
			else if("Describe".equalsIgnoreCase(migrationMode))
				configSteps[0] = new DBMSDescribeStep();
			else
				configSteps = new IConfigStep[0];
		}
		else if("CONFIG_TYPE_STANDALONEDB_IMPORT".equalsIgnoreCase(commandType))
		{
			// Import always gets a DatapumpStep here, whatever migrationType holds.
			configSteps = new IConfigStep[1];
			configSteps[0] = new DatapumpStep();
		}
		else if("CONFIG_TYPE_MIG_TARGET_CONFIG".equalsIgnoreCase(commandType))
		{
			configSteps = new IConfigStep[1];
			configSteps[0] = new ApplyInitParamsStep();
		}
		else if("CONFIG_TYPE_POST_PDB_MIGRATE".equalsIgnoreCase(commandType))
		{
			// Post-PDB-migrate puts PostMigrationStep before CleanupStep; the source cleanup type
			// below uses CleanupStep alone.
			configSteps = new IConfigStep[2];
			configSteps[0] = new PostMigrationStep();
			configSteps[1] = new CleanupStep();
		}
		else if("CONFIG_TYPE_MIG_SRC_CLEANUP".equalsIgnoreCase(commandType))
		{
			configSteps = new IConfigStep[1];
			configSteps[0] = new CleanupStep();
		}
		else
		{
			configSteps = new IConfigStep[0];
		}

		return configSteps;
	}

	@Override
	public IConfigStep[] getPostConfigSteps(ConfigContext context)
	{
		s_log.debug("Entering method: getPostConfigSteps");
		context.getJobCmdParam("configType");
		IConfigStep[] configSteps = null;
		configSteps = new IConfigStep[0];
		return configSteps;
	}

	@Override
	public IConfigStep[] getPrereqUndoSteps(ConfigContext context, String failedStepId)
	{
		s_log.debug("Entering method: getPrereqUndoSteps");
		return new IConfigStep[0];
	}

	@Override
	public IConfigStep[] getPreConfigUndoSteps(ConfigContext context, String failedStepId)
	{	
		s_log.debug("Entering method: getPreConfigUndoSteps");
		return new IConfigStep[0];
	}

	@Override
	public IConfigStep[] getConfigUndoSteps(ConfigContext context, String failedStepId)
	{
		s_log.debug("Entering method: getConfigUndoSteps");

		String commandType = context.getJobCmdParam("configType");
		String migrationMode = context.getJobCmdParam("migrationType");
		IConfigStep[] configSteps = null;

		// Undo steps mirror the export config-phase step for the same migrationType, so a Datapump
		// export undoes through DatapumpStep and a Describe export through DBMSDescribeStep;
		// failedStepId is not consulted.
		if("CONFIG_TYPE_STANDALONEDB_EXPORT".equalsIgnoreCase(commandType))
		{
			if("Datapump".equalsIgnoreCase(migrationMode))
			{
				configSteps = new IConfigStep[1];
				configSteps[0] = new DatapumpStep();	
			}
			else if("Describe".equalsIgnoreCase(migrationMode))
			{
				configSteps = new IConfigStep[1];
				configSteps[0] = new DBMSDescribeStep();	
			}
			else
				configSteps = new IConfigStep[0];			
		}		
		else
		{	
			configSteps = new IConfigStep[0];			
		}

		return configSteps;
	}

	@Override
	public IConfigStep[] getPostConfigUndoSteps(ConfigContext context, String failedStepId)
	{
		s_log.debug("Entering method: getPostConfigUndoSteps");
		return new IConfigStep[0];
	}

	@Override
	public String getCustomJobResultsBeanClass(){
		s_log.debug("Entering method: getCustomJobResultsBeanClass");
		// This string names MigrationCustomJobResultsBean in this package by its full name, so
		// renaming or moving that class requires changing this value.
		return "oracle.sysman.emo.db.migration.job.MigrationCustomJobResultsBean";
	}
}
