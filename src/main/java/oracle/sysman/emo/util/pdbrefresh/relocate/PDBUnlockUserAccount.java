/*
 * Resets the password of a database user and unlocks the account inside a destination pluggable
 * database. execute checks the user and password arguments, skips SYS, resolves SYSDBA credentials
 * for the destination CDB from job variables and opens a connection. unlockUser then switches that
 * session to the PDB named in DEST_PDB_NAME and runs ALTER USER, passing every spliced name
 * through toSqlIdentifier.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

public class PDBUnlockUserAccount extends DBConfigDpFunction {
  /**
   * Set by execute and read by unlockUser for variables and logging, so unlockUser must not run
   * before execute.
   */
  private ExecutionContext m_ctx = null;
  private static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";
  private static final String SYS_USER = "SYS";

  public Object execute(ExecutionContext executionContext, Object[] args) throws ProcedureException {
    this.m_ctx = executionContext;
    ExecutionData data = this.m_ctx.getExecutionData();
    if (data == null) {
      return null;
    }
    if ((args == null) || (args.length != 2)) {
      return null;
    }
    String runAsUser = (String)args[0];
    String runAsPwd = (String)args[1];

    if ((isNullOrEmpty(runAsUser)) || (isNullOrEmpty(runAsPwd))) {
      throw new ProcedureException("RUN_POST_SQL_USER and RUN_POST_SQL_PWD are mandatory parameters.");
    }

    // The SYS account is left untouched.
    if (runAsUser.equalsIgnoreCase("SYS")) {
      return null;
    }
    try
    {
      // Any exception in this block, including the one unlockUser rethrows after logging, reaches
      // the caller as a single ProcedureException with the cause attached.
      String destCdbTargetName = getVariableValueAsString(this.m_ctx, "DEST_CDB_TARGET_NAME");
      String destCdbTypeName = getVariableValueAsString(this.m_ctx, "DEST_CDB_TARGET_TYPE");
      String destCdbUserCreds = getVariableValueAsString(this.m_ctx, "DEST_CDB_CRED");

      EMCredentialReference targetCDBCredRef = getCredentialReference(destCdbUserCreds, destCdbTargetName, destCdbTypeName, "DBCredsSYSDBA");
      Connection conn = DBConnectionUtil.getConnection(destCdbTargetName, destCdbTypeName, targetCDBCredRef.getCredential(), this.m_ctx.getContextConnection());

      unlockUser(conn, runAsUser, runAsPwd);
    } catch (Exception e) {
      throw new ProcedureException("Error while unlocking the post SQL run as user: ", e);
    }
    return null;
  }

  private void unlockUser(Connection conn, String user, String pwd) throws Exception {
    writeDebugMsgToJobLog(this.m_ctx, "Unlocking the user '" + user + "' in the PDB..\n");
    Statement stmt = null;
    try
    {
    // Example: user scott with password Tiger1 gives alter user scott identified by Tiger1 account
    // unlock, while a password like pa ss is emitted as "pa ss".
    String unlockSql = "alter user " + toSqlIdentifier(user) + " identified by " + toSqlIdentifier(pwd) + " account unlock";

    String destPdbName = getVariableValueAsString(this.m_ctx, "DEST_PDB_NAME");
    // Upper-casing uses the root locale, so the container name does not depend on the server
    // locale.
    destPdbName = destPdbName.trim().toUpperCase(Locale.ROOT);
    String alterSessionSql = "ALTER SESSION SET CONTAINER = " + toSqlIdentifier(destPdbName);
      stmt = conn.createStatement();

      // Switch to the destination PDB before altering the user.
      stmt.execute(alterSessionSql);

      // The container switch must run first on the same session, so that the ALTER USER applies
      // inside the PDB rather than in the container the connection opened on.
      stmt.executeUpdate(unlockSql);
    } catch (SQLException e) {
      String errMsg = "Error while unlocking the user '" + user + "' in the PDB: " + e.getLocalizedMessage();

      writeErrMsgToJobLog(this.m_ctx, errMsg + "\n");
      throw new Exception(errMsg, e);
    } finally {
      // This also closes the connection opened in execute, so this method owns it from the call
      // onward and it cannot be reused afterwards.
      JDBCUtil.close(conn, stmt);
    }
  }

  /**
   * A value made of a letter followed by letters, digits, _, $ or # passes through bare, as with
   * HR_APP; anything else, such as MY-PDB, is wrapped in double quotes. A value holding a double
   * quote or NUL raises SQLException, which unlockUser catches, logs and rethrows.
   */
  private static String toSqlIdentifier(String value) throws SQLException {
    if (value.matches("[A-Za-z][A-Za-z0-9_$#]*")) {
      return value;
    }
    if (value.indexOf('"') >= 0 || value.indexOf('\0') >= 0) {
      throw new SQLException("Value contains characters that are not allowed in an identifier.");
    }
    return "\"" + value + "\"";
  }
}
