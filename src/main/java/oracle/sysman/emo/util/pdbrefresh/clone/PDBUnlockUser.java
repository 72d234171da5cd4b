/*
 * Unlocks a run-as database user and resets its password inside the destination pluggable
 * database, as one job step. execute checks the two arguments. It reads the destination container
 * database target, type and credential name from job variables, connects with the DBCredsSYSDBA
 * credential set, and hands the connection to unlockUser. unlockUser switches the session into the
 * PDB named by DEST_PDB_NAME and runs ALTER USER. The context is stored in a field before
 * unlockUser runs, because that method logs and reads variables through it.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Locale;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

public class PDBUnlockUser extends DBConfigDpFunction {
	private ExecutionContext ctx = null;
	private static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";
	private static final String SYS_USER = "SYS";

	/**
	 * An argument array that is null or not exactly two long returns null with no work done, and
	 * an empty user or password throws. SYS is skipped, and so is a user matching
	 * DEST_PDB_ADMIN_NAME ignoring case; an unset admin name never matches, since
	 * equalsIgnoreCase(null) is false. Any later failure, including a rejected name or password,
	 * comes back wrapped in one ProcedureException.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException {
		if (arg == null || arg.length != 2) {
			return null;
		}
	    String runAsUser = (String) arg[0];
	    String runAsPwd = (String) arg[1];
	    if (isNullOrEmpty(runAsUser) || isNullOrEmpty(runAsPwd)) {
	      throw new ProcedureException("RUN_AS_USER and RUN_AS_USER_PWD are mandatory parameters.");
	    }
		this.ctx = ctx;
		ExecutionData data = ctx.getExecutionData();

		if (data == null) {
			return null;
		}
		
		//-- Need to connect as the admin user only in case of a
		//-- custom user. No attempt is needed for SYS user.
		//-- If runAsUser is same as pdbAdminName, we don't need
		//-- to attempt to unlock the user.
		String pdbAdminName = getVariableValueAsString(ctx, "DEST_PDB_ADMIN_NAME");
		if (runAsUser.equalsIgnoreCase(SYS_USER) || runAsUser.equalsIgnoreCase(pdbAdminName)) {
			return null;
		}

		try {
			String destCdbTarget = getVariableValueAsString(ctx, "DEST_CDB_TARGET");
			String destCdbType = getVariableValueAsString(ctx, "DEST_CDB_TYPE");
			String destCdbCreds = getVariableValueAsString(ctx, "DEST_CDB_CREDS");

			EMCredentialReference targetCDBCredRef = getCredentialReference(destCdbCreds, destCdbTarget, destCdbType,
					DB_CRED_SET_TYPE);

			Connection conn = DBConnectionUtil.getConnection(destCdbTarget, destCdbType,
					targetCDBCredRef.getCredential(), this.ctx.getConnection());
			unlockUser(conn, runAsUser, runAsPwd);
		} catch (Exception e) {
			throw new ProcedureException("Error while unlocking the run as user", e);
		}
		return null;
	}

	/**
	 * 
	 * @param conn
	 * @param user
	 * @param password
	 * @throws Exception
	 */
	private void unlockUser(Connection conn, String user, String password) throws Exception {

		// The statement text is built before the container switch, so a bad name or password fails
		// before any SQL runs; that validation error is logged and rethrown wrapped, the same as a
		// JDBC error.
		writeDebugMsgToJobLog(ctx, "Unlocking the user '" + user + "' in the cloned PDB \n");
		Statement stmt = null;

		try {
		String sql = "alter user " + toUserIdentifier(user) + " identified by " + toQuotedPassword(password)
				+ " account unlock";

		// switch to destpdb container
		String destpdbName = getVariableValueAsString(ctx, "DEST_PDB_NAME");
		// Upper-cased with the root locale before being put into the session statement; an
		// unset DEST_PDB_NAME fails here with a null pointer exception.
		destpdbName = destpdbName.trim().toUpperCase(Locale.ROOT);
		String sql1 = "ALTER SESSION SET CONTAINER = " + destpdbName;

			// The container switch must run first, or ALTER USER would act on whatever container
			// the connection opened in rather than the cloned PDB.
			stmt = conn.createStatement();
			stmt.execute(sql1);
			stmt.executeUpdate(sql);
		} catch (Exception e) {
			writeErrMsgToJobLog(ctx, "Error while unlocking the user '" + user + "' in the cloned PDB \n");
			throw new Exception("Error while getting source db users.", e);

		} finally {
			// The connection is closed here, so the caller cannot reuse it; stmt is still null if
			// the failure came before createStatement.
			JDBCUtil.close(conn, stmt);
		}
	}

	/**
	 * Accepts an unquoted name that starts with a letter followed by letters, digits, _, $ or #,
	 * or a double-quoted name whose only other quote is the closing one and holds no NUL; both are
	 * returned unchanged. APP_USER1 and "my user" pass, while 1abc fails.
	 */
	private static String toUserIdentifier(String name) {
		if (name.matches("[A-Za-z][A-Za-z0-9_$#]*")) {
			return name;
		}
		if (name.length() > 2 && name.startsWith("\"") && name.indexOf('"', 1) == name.length() - 1
				&& name.indexOf('\0') < 0) {
			return name;
		}
		throw new IllegalArgumentException("Invalid user name: " + name);
	}

	/**
	 * A password already in double quotes, with no inner quote and no NUL, passes as is; otherwise
	 * any quote or NUL is rejected and the rest is wrapped, so abc becomes "abc".
	 */
	private static String toQuotedPassword(String password) {
		if (password.length() > 2 && password.startsWith("\"") && password.indexOf('"', 1) == password.length() - 1
				&& password.indexOf('\0') < 0) {
			return password;
		}
		if (password.indexOf('"') >= 0 || password.indexOf('\0') >= 0) {
			throw new IllegalArgumentException("Invalid password.");
		}
		return "\"" + password + "\"";
	}

}
