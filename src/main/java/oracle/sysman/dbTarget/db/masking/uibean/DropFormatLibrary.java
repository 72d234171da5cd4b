/*
 * Job command that removes the masking objects from a target database. It connects with the
 * target's DB_Creds credential and then drops, in order, the DM_FMTLIB package, the mgmt$mask_util
 * package and the mgmt_dm_formatmap type. Each drop has its own try block, so a failing drop is
 * reported in the job output and the next drop still runs. The exit code turns to -1 only when
 * getting the connections or credential fails, or some other exception escapes.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.model.Target;

public class DropFormatLibrary implements ProgressListener, CommandExecutor, LongRunningCommand {

    /**
     * Writes one line through a fresh job-owner connection, then flushes, closes, commits and
     * closes. All errors are swallowed so that output failures cannot alter the result.
     */
    protected void writeOutput(String text, CommandManager manager) {
        Connection conn = null;
        Writer writer = null;
        try {
            conn = manager.getJobOwnerConnection();
            writer = manager.getOutputWriter(conn);
            writer.write(text + "\n");
        } catch (Throwable e) {
        } finally {
            try {
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
            } catch (Throwable e) {
            }
            try {
                if (conn != null) {
                    conn.commit();
                }
            } catch (Throwable e) {
            }
            JDBCUtil.close(conn);
        }
    }

    @Override
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
        int exitCode = 0;
        Connection reposConn = null;
        Connection targetConn = null;

        try {
            reposConn = manager.getConnection();
            String targetName = (String) commandParameters.get("targetName");
            String targetType = (String) commandParameters.get("targetType");

            Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType);
            EMCredentialReference credRef = manager.getCredentialReference("DB_Creds", target);

            // A null credential reference or a connection failure here skips all three drops and
            // lands in the outer catch blocks.
            targetConn = DBConnectionUtil.getConnection(targetName, targetType, credRef.getCredential(), reposConn);
            
            //drop package DM_FMTLIB
            try (Statement stmt = targetConn.createStatement()) {
              stmt.execute("DROP PACKAGE DM_FMTLIB");
              writeOutput("Successfully dropped format library package.", manager);
          } catch (SQLException se) {
            writeOutput("Failed to drop format library package: " + se.toString(), manager);
          }

            //drop package mgmt$mask_util
            try (Statement stmt = targetConn.createStatement()) {
              stmt.execute("DROP PACKAGE mgmt$mask_util");
              writeOutput("Successfully dropped DM package.", manager);
          } catch (SQLException se) {
            writeOutput("Failed to drop DM package: " + se.toString(), manager);
          }
            
            //drop type mgmt_dm_formatmap
                try (Statement stmt = targetConn.createStatement()) {
              stmt.execute("DROP TYPE mgmt_dm_formatmap");
              writeOutput("Successfully dropped DM type.", manager);
          } catch (SQLException se) {
            writeOutput("Failed to drop DM type: " + se.toString(), manager);
          }
            
          
        } catch (SQLException se) {
            writeOutput("SQLException while dropping DM packages : " + se.toString(), manager);
            exitCode = -1;
        } catch (Exception ex) {
            writeOutput("Exception while dropping DM packages : " + ex.toString(), manager);
            exitCode = -1;
        } finally {
            // Both connections are closed before the final status line, which writeOutput sends
            // over its own connection.
            JDBCUtil.close(targetConn);
            JDBCUtil.close(reposConn);
        }

        // A nonzero exit code produces "Fail" and {4, -1}; otherwise "Success" and {5, 0}.
        if (exitCode != 0) {
            writeOutput("Fail", manager);
            return new int[]{
                4, exitCode
            };
        } else {
            writeOutput("Success", manager);
            return new int[]{
                5, exitCode
            };
        }
    }

    /**
     * No statement-level progress is recorded.
     */
    public void statementExecuted(String filename, String statement) {
    }
}
