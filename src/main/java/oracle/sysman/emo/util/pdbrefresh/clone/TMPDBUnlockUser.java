/*
 * Unlocks a run-as database user and resets its password inside the PDB named by SRC_PDB_NAME.
 * execute checks the arguments and looks up the source container database target, type and
 * credential name from job variables. It then connects with the DBCredsSYSDBA credential set and
 * passes the connection to unlockUser, which switches the session container, runs ALTER USER and
 * closes the connection. The context is stored in a field before unlockUser is called because that
 * method logs and reads variables through it.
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

public class TMPDBUnlockUser extends DBConfigDpFunction {
	private ExecutionContext ctx = null;
	private static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";
	private static final String SYS_USER = "SYS";

	/**
	 * execute method to do unlock in the cloned PDB  TMPPDB 
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException {
		// A null array or one not exactly two long is ignored and null returned; an empty user or
		// password throws a ProcedureException instead.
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
		if (runAsUser.equalsIgnoreCase(SYS_USER)) {
			return null;
		}

		// Only SYS is skipped here; there is no admin name check, so every other user goes through
		// the unlock.
		try {
			String cdbTarget = getVariableValueAsString(ctx, "SRC_CDB_TARGET");
			String cdbType = getVariableValueAsString(ctx, "SRC_CDB_TYPE");
			String cdbCreds = getVariableValueAsString(ctx, "SRC_CDB_CREDS");

			EMCredentialReference targetCDBCredRef = getCredentialReference(cdbCreds, cdbTarget, cdbType,
					DB_CRED_SET_TYPE);

			Connection conn = DBConnectionUtil.getConnection(cdbTarget, cdbType,
					targetCDBCredRef.getCredential(), this.ctx.getConnection());
			unlockUser(conn, runAsUser, runAsPwd);
		} catch (Exception e) {
			throw new ProcedureException("Error while unlocking the run as user", e);
		}
		return null;
	}

	/**
	 * unlock the user by running alter user statement in TPDB PDB
	 * @param conn
	 * @param user
	 * @param password
	 * @throws Exception
	 */
	private void unlockUser(Connection conn, String user, String password) throws Exception {

		writeDebugMsgToJobLog(ctx, "Unlocking the user '" + user + "' in the PDB \n");
		Statement stmt = null;

		try {
		String sql = "alter user " + toUserIdentifier(user) + " identified by " + toQuotedPassword(password)
				+ " account unlock";

		// switch to the source pdb container
		String srcpdbName = getVariableValueAsString(ctx, "SRC_PDB_NAME");
		// An unset SRC_PDB_NAME throws a null pointer exception here, which the catch below logs
		// and wraps.
		srcpdbName = srcpdbName.trim().toUpperCase(Locale.ROOT);
		String sql1 = "ALTER SESSION SET CONTAINER = " + srcpdbName;

			stmt = conn.createStatement();
			// The container switch runs first so that ALTER USER applies inside the source PDB and
			// not the root.
			stmt.execute(sql1);
			stmt.executeUpdate(sql);
		} catch (Exception e) {
			writeErrMsgToJobLog(ctx, "Error while unlocking the user '" + user + "' in the PDB \n");
			throw new Exception("Error while unlocking the user.", e);

		} finally {
			// Closing the connection here means the caller's connection is finished after this
			// call.
			JDBCUtil.close(conn, stmt);
		}
	}

	/**
	 * Returns unchanged either an unquoted identifier (a letter, then letters, digits, _, $ or #)
	 * or a quoted one whose only other quote is the closing one and that has no NUL; anything
	 * else, such as 9x, throws IllegalArgumentException.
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
	 * Returns an already quoted password as is; otherwise rejects any embedded quote or NUL and
	 * wraps the rest in double quotes, so pw1 becomes "pw1".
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
