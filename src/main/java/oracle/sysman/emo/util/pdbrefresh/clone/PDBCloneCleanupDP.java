/*
 * Undoes the temporary setup of a PDB clone job. It reads target names, credential names and flags
 * from the job's execution data, optionally drops the temporary database link in the destination
 * CDB, sets the source PDB back to the state in SRC_PDB_ORIG_STATE, and optionally drops the
 * temporary user inside the source PDB. One SYSDBA connection to the source CDB is shared by the
 * state change and the user drop, and it is closed in the finally block. The link drop opens and
 * closes its own destination connection. Errors inside either drop helper are logged and not
 * rethrown, while any other failure is logged and rethrown as a ProcedureException.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;

/***
 * This DP drops the temporary user in the source PDB and the temporary database link
 * in the destination CDB, and restores the original state of the source PDB.
 *
 */
public class PDBCloneCleanupDP extends DBConfigDpFunction {
	
	private static final Logger s_log = Logger.getLogger(PDBCloneCleanupDP.class);
	/**
	 * Localized job-log texts, looked up by keys such as PDB_START_POST, RESTORE_PDB_ARGS and
	 * CHANGE_STATE_PDB_ERROR.
	 */
	private ResourceBundle bundle = PDBConfigUtil.getConfigJobMsgBundle();
	/**
	 * Lets the private helpers write to the job log; it is set near the start of execute, before
	 * either helper can run.
	 */
	private ExecutionContext exeContext;

	/**
	 * These fields are filled from execution data on each execute call and read by the helpers, so
	 * the helpers rely on execute having set them first.
	 */
	private String srcCdbTarget;
	private String srcCdbType;
	private String srcPdbTarget;
	private String srcPdbName;
	private String destCdbTarget;
	private String destCdbType;
	private String destPdbName;
	private String tempDBLinkUser;
	private String tempDBLinkName;
	
	/**
	 * Banner markers that frame step headings in the job log.
	 */
	private static final String LINE_START = "\n\t===========   ";
	private static final String LINE_END = "   ===========\n";

	private static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";

	@Override
	public Object execute(ExecutionContext ctx, Object[] object)
			throws ProcedureException {
		writeToJobLog(ctx, bundle.getString("PDB_START_POST"), false);	
		this.exeContext = ctx;
		ExecutionData data = ctx.getExecutionData();
		// With no execution data there are no inputs to act on, so the step returns after logging
		// only the start message.
		if (data == null) {
			return null;
		}

		Connection srcCdbConn = null;
		try {

			srcCdbTarget = getVariableValueAsString(data, "SRC_CDB_TARGET");
			srcCdbType = getVariableValueAsString(data, "SRC_CDB_TYPE");
			srcPdbTarget = getVariableValueAsString(data, "SRC_PDB_TARGET");
			srcPdbName = getVariableValueAsString(data, "SRC_PDB_NAME");
			destCdbTarget = getVariableValueAsString(data, "DEST_CDB_TARGET");
			destCdbType = getVariableValueAsString(data, "DEST_CDB_TYPE");
			destPdbName = getVariableValueAsString(data, "DEST_PDB_NAME");
			tempDBLinkUser = getVariableValueAsString(data, "TEMP_DB_LINK_USER");
			tempDBLinkName = getVariableValueAsString(data, "TEMP_DB_LINK_NAME");
			
			// Passed to changePDBState; only the exact type string rac_database counts as RAC.
			boolean isRac = "rac_database".equals(srcCdbType); // source cdb is of type rac cdb
			
			
			// The named credential is resolved for the source CDB with the SYSDBA credential set;
			// the destination reference below is built the same way.
			String srcCdbNamedCred = getVariableValueAsString(data, "SRC_CDB_CREDS");
			EMCredentialReference srcCdbRef = getCredentialReference(
					srcCdbNamedCred, srcCdbTarget, srcCdbType, DB_CRED_SET_TYPE);
			ConfigUtil.populatePrefCredRef(srcCdbRef, srcCdbTarget, srcCdbType);
			
			String destCdbNamedCred = getVariableValueAsString(data, "DEST_CDB_CREDS");
			EMCredentialReference destCdbRef = getCredentialReference(
					destCdbNamedCred, destCdbTarget, destCdbType, DB_CRED_SET_TYPE);
			ConfigUtil.populatePrefCredRef(destCdbRef, destCdbTarget, destCdbType);			

			 
			// This connection stays open for both the state change and the user drop, and only the
			// finally block closes it.
			srcCdbConn = DBConnectionUtil.getConnection(srcCdbTarget, srcCdbType, srcCdbRef.getCredential(), exeContext.getConnection());
			// restore state of source pdb to original state
			String intendedState = getVariableValueAsString(data, "SRC_PDB_ORIG_STATE");
			writeToJobLog(ctx, LINE_START + 
					MessageFormat.format(bundle.getString("RESTORE_PDB_ARGS"), srcPdbTarget, intendedState) + 
					LINE_END, false);
			
			boolean isRemoveTempDBLink = getVariableValueAsBoolean(data, "REMOVE_TEMP_DB_LINK");
			// The link drop comes before the state change. Because the helper only logs its own
			// errors, the restore still runs if the drop fails.
			if (isRemoveTempDBLink) {
				removeTempDBLinkFromDestCDB(destCdbRef);
			}
		
			// An exception here skips the user drop and goes straight to the catch block.
			PDBConfigUtil.changePDBState(srcCdbConn, srcPdbTarget, intendedState, isRac);
			
			boolean isRemoveTempDBUser = getVariableValueAsBoolean(data, "REMOVE_TEMP_DB_USER");
			if (isRemoveTempDBUser) {
				removeTempUserFromSourcePDB(srcCdbConn);
			}

		} catch (Exception e) {
			writeToJobLog(ctx, "Error while executing PDB clone cleanup step.",
					true);
			// The original state is read again from execution data because intendedState exists
			// only inside the try block.
			writeErrMsgToJobLog(ctx, MessageFormat.format(bundle.getString("CHANGE_STATE_PDB_ERROR"), srcPdbTarget, getVariableValueAsString(data, "SRC_PDB_ORIG_STATE")) + " : " + e.toString()); 
			s_log.severe("Error while executing PDB clone cleanup step.", e);
			// Rethrowing fails the job step; the finally block still closes the source connection.
			throw new ProcedureException(e.getLocalizedMessage());
		} finally {
			JDBCUtil.close(srcCdbConn);			
		}
		writeToJobLog(ctx, bundle.getString("PDB_END_POST"), false);
		return null;
	}

	// drops the temp user from within the source PDB by switching the container of the CDB session
	private void removeTempUserFromSourcePDB(Connection srcCdbConn) {
		// Both statements run in one batch in this order, so the DROP USER runs after the session
		// has switched into the source PDB. Any error is written to the job log as an error and
		// not rethrown.
		writeToJobLog(exeContext, LINE_START + "Dropping temp user in source PDB" + LINE_END, false);
		String alterSessionSql = "ALTER SESSION SET CONTAINER = " + srcPdbName;
		// The user name is upper-cased with Locale.ROOT so the result does not depend on the
		// server's default locale, and it is then passed through quoteIdentifier. The PDB name
		// above is concatenated as given.
		String createUserSql = "DROP USER " + PDBCloneFunction.quoteIdentifier(tempDBLinkUser.toUpperCase(Locale.ROOT)) + " CASCADE";
		Statement stmt = null;
		try {
			stmt = srcCdbConn.createStatement();
			srcCdbConn.setAutoCommit(false);
			stmt.addBatch(alterSessionSql);
			stmt.addBatch(createUserSql);
			stmt.executeBatch();
			srcCdbConn.commit();
			writeToJobLog(exeContext,"Temp user '" + tempDBLinkUser + "' dropped successfully \n", false);
		}
		catch (Exception e) {			
			String errorMsg = "Error while dropping temp user in source pdb " + srcPdbTarget;
			s_log.severe(errorMsg, e);
			writeToJobLog(exeContext,e.getLocalizedMessage(), true);
		} finally {			
			JDBCUtil.close(stmt);		
		}
	}

	/**
	 * Opens its own connection to the destination CDB with the destination credentials and drops
	 * the link, upper-cased and quoted. It closes the statement and then the connection. Any
	 * failure is logged as a job error and not rethrown, so execute continues with the PDB state
	 * change.
	 */
	private void removeTempDBLinkFromDestCDB(EMCredentialReference destCdbRef) {
		writeToJobLog(exeContext,LINE_START + "Dropping temp DB link in destination CDB" + LINE_END, false);
		String dropDbLinkSql = "drop database link " + PDBCloneFunction.quoteIdentifier(tempDBLinkName.toUpperCase(Locale.ROOT));
		Connection cdbConn = null;
		PreparedStatement dropDBLinkStmt = null;
		try {
			cdbConn = DBConnectionUtil.getConnection(destCdbTarget, destCdbType, destCdbRef.getCredential(), exeContext.getConnection());
			dropDBLinkStmt = cdbConn.prepareStatement(dropDbLinkSql);
			dropDBLinkStmt.execute();
			writeToJobLog(exeContext,"Temp DB link '" + tempDBLinkName + "' dropped successfully \n", false);
		} catch (Exception e) {
			String errorMsg = "Error while dropping temp DB link in destination cdb " + destCdbTarget;
			s_log.severe(errorMsg, e);
			writeToJobLog(exeContext,e.getLocalizedMessage(), true);
		} finally {			
			JDBCUtil.close(dropDBLinkStmt);
			JDBCUtil.close(cdbConn);
		}
	}

}
