/*
 * Unlocks a database user and sets its password on a target database, taking the user name and
 * password as the function's two arguments. execute reads the target name and database type from
 * the execution data and resolves a credential reference for that target. The reference comes
 * either from the TARGET_DB_CRED value or from a SYS password found in the context. unlockUser
 * then checks the name and password, builds an ALTER USER statement and runs it over a connection
 * from TargetUtil.
 */
package oracle.sysman.db.config.model.common.dpfunc;

import java.sql.Connection;
import java.sql.Statement;

import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.TargetUtil;

public class DBUnlockUser extends DBConfigDpFunction
{
    private ExecutionContext ctx = null;
    /**
     * Credential set type used only when resolving the credentials named by TARGET_DB_CRED.
     */
    private static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";

    public DBUnlockUser()
    {
    }

    @Override
    public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
    {
        // Any argument count other than two makes the call a no-op that returns null instead of
        // failing.
        if(arg == null || arg.length != 2)
        {
            return null;
        }

        String runAsUser = (String) arg[0];
        String runAsPwd  = (String) arg[1];

        // Both arguments are required; the check runs before the context or execution data is
        // touched.
        if(isNullOrEmpty(runAsUser) || isNullOrEmpty(runAsPwd))
        {
            throw new ProcedureException("RUN_AS_USER and RUN_AS_USER_PWD are mandatory parameters.");
        }

        this.ctx = ctx;
        ExecutionData data = ctx.getExecutionData();
        if (data == null)
        {
            return null;
        }

        String newDBTargetName = getVariableValueAsString(data, "DB_TARGET_NAME");
        writeDebugMsgToJobLog(ctx, "Target DB: "+newDBTargetName);

        String dbType = getVariableValueAsString(data, "DATABASE_TYPE");
        // Only the exact value "dbTypeRAC" switches to rac_database; any other or missing
        // DATABASE_TYPE keeps oracle_database.
        String newDBTargetType = "oracle_database";

        if ("dbTypeRAC".equals(dbType))
        {
            newDBTargetType = "rac_database";
        }

        try
        {
            // Get Target DB credentials
            String targetDBCreds = getVariableValueAsString(data, "TARGET_DB_CRED");
            EMCredentialReference targetDBCredRef = null;

            // With no TARGET_DB_CRED, the password is looked up on the context rather than the
            // execution data: COMMON_DB_SYS_PASSWORD first, then DATABASE_PASSWORDS.
            if(isNullOrEmpty(targetDBCreds))
            {
                // No pref target DB creds set... Derive DBCreds from DB password
                String dbPassword = getVariableValueAsString(ctx, "COMMON_DB_SYS_PASSWORD");

                if(isNullOrEmpty(dbPassword))
                {
                    // COMMON_DB_SYS_PASSWORD is not set, fall back to DATABASE_PASSWORDS
                    dbPassword = getVariableValueAsString(ctx, "DATABASE_PASSWORDS");
                    if(isNullOrEmpty(dbPassword))
                    {
                        throw new ProcedureException("DB SYS Password is required for unlocking user.");
                    }
                }

                targetDBCredRef = createDBSYSCredential(ctx, newDBTargetName, newDBTargetType, dbPassword);
            }
            else
            {
                // Pref target DB creds are set. Use EM API to get cred store entry pointed by
                // EMCredentialReference object
                targetDBCredRef = getCredentialReference(targetDBCreds, newDBTargetName, newDBTargetType, DB_CRED_SET_TYPE);
            }

            unlockUser(newDBTargetName, newDBTargetType, targetDBCredRef, runAsUser, runAsPwd);

        }
        catch (Exception e)
        {
            // Every exception from the try, including the missing-password ProcedureException and
            // unlock failures, is rewrapped with this message and keeps the original as cause.
            throw new ProcedureException("Error while get target db credential reference.", e);
        }

        return null;
    }

    /**
     * Runs the unlock as plain SQL, so the inputs are checked before they are concatenated into
     * the statement.
     */
    private void unlockUser(String srcDBName, String srcDBType, EMCredentialReference srcDBCredRef, String user, String password) throws Exception {

        // DDL cannot use bind variables: only accept a plain user name and quote the password
        if (user == null || !user.matches("[A-Za-z][A-Za-z0-9_$#]*") || password == null || password.indexOf('"') >= 0)
        {
            throw new Exception("Invalid user name or password.");
        }

        // For user SCOTT and password tiger this gives: alter user SCOTT identified by "tiger"
        // account unlock.
        String sql = "alter user " + user + " identified by \"" + password + "\" account unlock";

        Connection conn = null;
        Statement stmt = null;
        try
        {
            conn = TargetUtil.getTargetDBConnection(srcDBName, srcDBType, srcDBCredRef);
            stmt = conn.createStatement();
            stmt.executeUpdate(sql);
        }
        catch (Exception e)
        {
            throw new Exception("Error while getting source db users.", e);
        }

        finally
        {
            // Runs on success and on failure so the connection and statement are released either
            // way.
            JDBCUtil.close(conn, stmt);
        }

    }

}
