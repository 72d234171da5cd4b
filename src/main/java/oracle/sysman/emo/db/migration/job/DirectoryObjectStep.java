/*
 * Creates an Oracle directory object for a standalone database export or import job. execute
 * builds the directory name and path from job parameters, and createDirObject opens a connection
 * to the export or import database and creates the object there. For an import with
 * importDBService set, the session is switched to that service first. Outcomes are reported only
 * as job output messages.
 */
package oracle.sysman.emo.db.migration.job;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;

public class DirectoryObjectStep extends MigrationJobStep
{

	private static final Log4jLogger s_log = Log4jLogger.getInstance(DirectoryObjectStep.class);

	@Override
	public String getConfigStepID() {
		return "";
	}

	@Override
	public String getPerlCommand(ConfigContext context) throws Exception {
		s_log.debug("Entering method getPerlcommand: ");
		return null;
	}

	@Override
	public int execute(ConfigContext context) throws ConfigException {
		s_log.debug("Entering method: execute in DirectoryObjectStep");
		int retVal = 0;
		// A DBConfigHelper is built from the command parameters and stored in the context only
		// when none is present, so the context keeps a single helper.
		DBConfigHelper configHelper = (DBConfigHelper) context.getContextObject("DBConfigHelper");
		if (null == configHelper)
		{
			configHelper = new DBConfigHelper(context.getCommandParameters());
			context.setContextObject("DBConfigHelper", configHelper);
		}

		// A configType other than the two handled values leaves dirname and dirpath empty, and
		// createDirObject is still called.
		String commandType = context.getJobCmdParam("configType");
		String dirname = "";
		String dirpath = "";


		if("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(commandType))
		{
			String importDBService   = context.getJobCmdParam("importDBService");
			String exportDBName = context.getJobCmdParam("exportDBName");
			// A non-empty service name takes precedence over the database name, so "EXPORT_null"
			// appears only when both are missing.
			if(importDBService !=null && !importDBService.equals("")){
				dirname = "EXPORT_"+importDBService;
			}else{
				dirname = "EXPORT_"+exportDBName;
			}
			dirpath = context.getJobCmdParam("exportDir"); 

		}else if("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(commandType)){

			String pdbService   = context.getJobCmdParam("importDBService");
			String importDBName = context.getJobCmdParam("importDBName");
			// Example: importDBService PDB1 gives IMPORT_PDB1; with it empty or null, importDBName
			// ORCL gives IMPORT_ORCL.
			if(pdbService != null && !pdbService.equals("")){
				dirname = "IMPORT_"+pdbService;	
			}else{
				dirname = "IMPORT_"+importDBName;
			}
			dirpath = context.getJobCmdParam("importDir"); 
		}

		// The boolean result is ignored, so execute returns 0 even when creation fails.
		createDirObject(context,dirname,dirpath);

		s_log.debug("Leaving method: execute in DirectoryObjectStep with "+ retVal);

		return retVal;

	}

	@Override
	public int undo(ConfigContext context) throws ConfigException {
		return 0;
	}


	/**
	 * 
	 * @param context
	 * @return Boolean - Directory Object addition results (success or failure)
	 */

	private boolean createDirObject(ConfigContext context, String dirname, String dirpath){

		String commandType = context.getJobCmdParam("configType");
		// The same credential usage, sourcedb_op_creds, is used for both the export and the import
		// database.
		String usage = "sourcedb_op_creds";
		String targetName = "";
		String targetType = "";
		boolean dircrt = false;
		EMCredentialReference dbCredRef = null;
		EMConnection targetConn = null;

		if("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(commandType))
		{
			targetName = context.getJobCmdParam("exportDBName");
			targetType = context.getJobCmdParam("exportDBType");

		}else if("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(commandType)){

			targetName = context.getJobCmdParam("importDBName");
			targetType = context.getJobCmdParam("importDBType");
		}
		try{	
			dbCredRef	= retrieveTargetCredentials(context,targetName, targetType,usage);
			targetConn = getTargetConnection(targetName, targetType, dbCredRef);;

			if (null !=targetConn)
			{
				if("CONFIG_TYPE_STANDALONEDB_EXPORT".equals(commandType))
				{
					dircrt = MigrationSQLUtil.createDirectoryObject(targetConn, dirname, dirpath);
					if(dircrt)
						writeJobOutput(context, "SUCCESS_DIROBJ", new Object[]{dirname,targetName});
				}
				else if("CONFIG_TYPE_STANDALONEDB_IMPORT".equals(commandType))
				{
					String pdbName = context.getJobCmdParam("importDBService");				
					// With a service name, the session must switch to it before the object is
					// created. If the switch fails, NO_TARGET_FOUND is reported and dircrt stays
					// false.
					if(null != pdbName && !pdbName.equals("")){
						boolean pdbSession = MigrationSQLUtil.setPDBSession(targetConn,pdbName);
						if(pdbSession) {
							dircrt = MigrationSQLUtil.createDirectoryObject(targetConn, dirname, dirpath);
							if(dircrt)
								writeJobOutput(context, "SUCCESS_DIROBJ", new Object[]{dirname,targetName});
						}else{
							writeJobOutput(context, "NO_TARGET_FOUND", new Object[]{pdbName});	
						}
					}else{
						dircrt = MigrationSQLUtil.createDirectoryObject(targetConn, dirname, dirpath);
						if(dircrt)
							writeJobOutput(context, "SUCCESS_DIROBJ", new Object[]{dirname,targetName});
					}
				}
			}else{
				writeJobOutput(context, "UNABLE_TO_LOGIN", new Object[]{targetName,targetType});
			}
		}
		catch (Exception ce)
		{
			// Failures in credential lookup, connecting or creation are reported with their
			// message instead of propagating; dircrt is still false unless creation had already
			// succeeded.
			s_log.debug("Exception creating directory object on "+targetName + ","+targetType, ce);

			writeJobOutput(context, "EXCEPTION_DIROBJ", new Object[]{dirname,targetName,ce.getMessage()});

		}
		finally
		{
			// Closes the connection on every path once it has been opened.
			if (targetConn !=null)
				closeTargetConnection(targetConn);
		}

		return dircrt;
	}
}
