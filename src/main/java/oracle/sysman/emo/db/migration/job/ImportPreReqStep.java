/*
 * Checks before an import that the target pluggable database (PDB) is open READ WRITE, and tries
 * to bring it to that mode when it is not. execute reuses or creates the DBConfigHelper kept in
 * the context. It reads the target name, type and PDB service from job command parameters, then
 * queries the open mode over a fresh connection. A READ ONLY PDB is closed and then opened; any
 * other mode goes straight to the open call. The mode is then queried again. The step returns 0
 * when the PDB ends up READ WRITE, and -1 otherwise, including on any exception in the try block.
 */
package oracle.sysman.emo.db.migration.job;

import java.sql.SQLException;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;

public class ImportPreReqStep extends MigrationJobStep {
	private final static Log4jLogger s_log = Log4jLogger.getInstance(ImportPreReqStep.class);


	@Override
	public int execute(ConfigContext context) throws ConfigException {

		s_log.debug("Entering method: execute in ImportPreReqStep");

		int retVal = 0;

		// The helper is stored in the context under "DBConfigHelper", so any later reader of this
		// context gets this same instance instead of building another.
		DBConfigHelper configHelper = (DBConfigHelper)context.getContextObject("DBConfigHelper");
		if (configHelper == null)
		{
			configHelper = new DBConfigHelper(context.getCommandParameters());
			context.setContextObject("DBConfigHelper", configHelper);
		}	

		try {

			//Retrieving target database details
			String targetDBName = context.getJobCmdParam("importDBName");
			String targetDBType	= context.getJobCmdParam("importDBType");

			//Retrieve target credentials
			EMCredentialReference dbCredRef = retrieveTargetCredentials(context, targetDBName, targetDBType, "sourcedb_op_creds");

			//Check for PDB status
			String pdbName = context.getJobCmdParam("importDBService");

			writeJobOutput(context, "CHECK_PDB_STATUS", new Object[] {pdbName});

			EMConnection targetConn = getTargetConnection(targetDBName, targetDBType, dbCredRef);

			String openMode = MigrationSQLUtil.getPDBOpenMode(targetConn, pdbName);
			closeTargetConnection(targetConn);

			boolean open = false;

			// A null open mode is reported in the job output and makes the step return -1.
			if(openMode == null)
			{
				writeJobOutput(context, "CHECK_PDB_STATUS_FAILED", new Object[] {pdbName});
				s_log.debug("Could not retreive open mode of the PDB: " + pdbName);
				retVal = -1;
			}
			else
			{

				// Only the exact string "READ WRITE" counts as open; any other non-null mode
				// enters the recovery path below.
				if("READ WRITE".equals(openMode))
				{
					writeJobOutput(context, "PDB_OPEN", new Object[] {pdbName});
					open = true;
				}
				else
				{					
					open = false;

					// A READ ONLY PDB is closed before the shared open call; every other non-null
					// mode is only reported as closed and goes straight to the open.
					if("READ ONLY".equals(openMode))
					{
						writeJobOutput(context, "PDB_NOT_READ_WRITE", new Object[] {pdbName});
						targetConn = getTargetConnection(targetDBName, targetDBType, dbCredRef);
						MigrationSQLUtil.closePDB(targetConn, pdbName);
					}
					else 
					{
						writeJobOutput(context, "PDB_CLOSED", new Object[] {pdbName});
					}

					targetConn = getTargetConnection(targetDBName, targetDBType, dbCredRef);
					try{
						MigrationSQLUtil.openPDB(targetConn, pdbName, null);
					} catch(SQLException se) {
						writeJobOutput(context, "PDB_OPEN_FAILED", new Object[] {pdbName, se.getMessage()});
					}

				}

				// open is false here only when the first mode was not READ WRITE, so the mode is
				// read again after the open attempt; a null from this query also counts as not
				// open.
				if(!open)
				{
					targetConn = getTargetConnection(targetDBName, targetDBType, dbCredRef);
					openMode = MigrationSQLUtil.getPDBOpenMode(targetConn, pdbName);
					closeTargetConnection(targetConn);
					if("READ WRITE".equals(openMode))
					{
						open = true;						
					}
					else
					{
						open = false;
					}
				}

				if(! open)
				{
					writeJobOutput(context, "PDB_RW_OPEN_FAILED", new Object[] {pdbName});
					retVal = -1;
				}
			}

		} 
		catch(Exception e)
		{
			retVal = -1;
			s_log.debug("Exception during execute() of ImportPreReqStep : ", e);
		}

		s_log.debug("Leaving method: execute in ImportPreReqStep with " + retVal);

		return retVal;
	}

	@Override
	public int undo(ConfigContext context) throws ConfigException {
		return 0;
	}

	@Override
	public String getConfigStepID() {
		return "";
	}

	@Override
	protected String getPerlCommand(ConfigContext context) {
		return null;
	}

}
