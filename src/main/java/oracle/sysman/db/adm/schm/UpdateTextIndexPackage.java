/*
 * Job command that installs two SQL package scripts on a target database and records the
 * deployment in the repository. It looks up the plugin home for the current console server and
 * builds the script paths from it. It then runs each script through a JDBCEngine on the target's
 * monitoring connection, as the user named in the monitoring credential, and updates the target's
 * row in the repository. Progress and errors go to the job output through writeOutput. The result
 * is {stepStatus, statusCode}: {5, 0} on success or when no plugin home is found, {4, -1} on any
 * exception, and {4, 7} when the repository connection is null.
 */
package oracle.sysman.db.adm.schm;

import java.io.File;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class UpdateTextIndexPackage implements CommandExecutor
{

    /**
     * Credential set name passed to the credential service when fetching the monitoring user.
     */
    private static final String DB_MONITORING_SET_NAME = "DBCredsMonitoring";

   private static Logger s_log = Logger.getLogger(UpdateTextIndexPackage.class);
	
    /**
     * Asks the manager for a connection for each message and closes it afterwards. Every failure
     * is swallowed, so writing output never changes the step result.
     */
    protected void writeOutput(String text, CommandManager manager)
    {
        Connection conn = null;
        Writer writer = null;
        try
        {
            conn = manager.getConnection();
            writer = manager.getOutputWriter(conn);
            writer.write(text + "\n");
        }
        catch (Throwable e)
        {
            // Ignore
        }
        finally
        {
            // Close the writer and commit the writes
            try
            {
                if (writer != null)
                {
                    writer.flush();
                    writer.close();
                }
            }
            catch (Throwable e)
            {
                // Ignore
            }

            try
            {
                if (conn != null)
                {
                    conn.commit();
                }
            }
            catch (Throwable e)
            {
                // Ignore
            }

            JDBCUtil.close(conn);
        }
    }	
	
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        // Starts as the success pair {5, 0}; only the catch block changes it, to {4, -1}.
        int stepStatus = 5;
        int statusCode = 0;
        Connection reposConn = null;

        String host = (String)commandParameters.get("db_host");
        String port = (String)commandParameters.get("db_port");
        String sid = (String)commandParameters.get("db_sid");
        String targetName = (String)commandParameters.get("targetName");
        String targetType = (String)commandParameters.get("targetType");
        String[] pkgFiles = null;

        JDBCEngine engine = null;
        Connection monitoringConn = null;
        try
        {
            reposConn = manager.getConnection();
            if (reposConn == null)
            {
               s_log.severe(getNLSString("NULL_CONN_ERROR"), new Object[0]);
               writeOutput(getNLSString("NULL_CONN_ERROR"), manager);
               // Returns before any script runs; the finally block still executes.
               return new int[] { 4, 7 };
            }
            // A null result means no plugin home was found; nothing is deployed and the step still
            // returns {5, 0}.
            pkgFiles = getPackageFiles(reposConn);

            if (pkgFiles != null)
            {
                monitoringConn = DBConnectionUtil.getMonitoringConnection(targetName, targetType, reposConn);
                engine = new JDBCEngine(monitoringConn);

                if (engine != null)
                {
                    EMCredentialService cs = EMSecurityContext.getCredentialService();
                    EMCredential creds = cs.getMonitoringCredential(reposConn, targetName, targetType, DB_MONITORING_SET_NAME);
                    String monitoring_user = new String(creds.getAttributeValue("DBUserName")); 

                    // The scripts execute as the monitoring user read from the credential set.
                    engine.setEffectiveUser(monitoring_user);

                    for (String pkgFile : pkgFiles)
                    {
                        // Array order is kept: the package definition runs before the body.
                        engine.parseNexecuteScript(pkgFile, "ORACLE");
                    }

                    writeOutput("Succesfully updated the text index package on the target", manager);

                    // Called only after every script succeeded. A RuntimeException from it is
                    // caught below, producing {4, -1} even though the success line was already
                    // written.
                    updateTargetDeployment(reposConn, targetName, targetType);
                }
            }
        }
        catch (Exception exe)
        {
            // Covers failures from connections, credentials, script execution and the repository
            // update alike.
            writeOutput("Encountered Exception while deploying package: " + exe.toString(), manager);
            stepStatus = 4;
            statusCode = -1;
        }
        finally
        {
            try
            {
                // Errors from done() are ignored so that both connections still get closed.
                if (engine != null)
                {
                    engine.done();
                }
            }
            catch (Exception e)
            {
            }

            // Both the monitoring connection and the repository connection from the manager are
            // closed here.
            JDBCUtil.close(monitoringConn);
            JDBCUtil.close(reposConn);

        }
        return new int[] { stepStatus, statusCode };

    }

    /**
     * Returns null when the console server name is not configured or the query returns no row.
     * Only the first row is used. For a PLUGIN_HOME of /p on a '/' system, the files are
     * /p/sql/db/latest/storage/text_index_evaluate_rebuild_pkgdef.sql and then …pkgbody.sql.
     */
    private String[] getPackageFiles(Connection conn) throws SQLException
    {
        String[] packageFiles = null;
        String pluginHome = null;
        String sqlHome = null;
        String omsName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
        String sql = "select PLUGIN_HOME from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS' and destination_name = ?";

        PreparedStatement stmt = null;
        ResultSet result = null;

        if (omsName != null)
        {

            try
            {
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, omsName);
                result = stmt.executeQuery();

                if (result.next())
                {
                    pluginHome = result.getString(1);
                }

            }
            catch (SQLException e)
            {
                // Rethrown to executeCommand after the finally block closes the statement and
                // result set.
                throw e;
            }

            finally
            {
                JDBCUtil.close(stmt, result);
            }

        }

        if (pluginHome != null)
        {
            sqlHome = pluginHome + File.separator + "sql" + File.separator + "db" + File.separator + "latest" + 
                      File.separator + "storage" + File.separator;

            packageFiles = new String[] { sqlHome + "text_index_evaluate_rebuild_pkgdef.sql", sqlHome + "text_index_evaluate_rebuild_pkgbody.sql" };

        }

        return packageFiles;

    }

    /**
     * This sets the evaluated job version from the repository function and clears is_deploying for
     * the target. SQL errors are rethrown unchecked, so a failure here fails the step.
     */
    private void updateTargetDeployment(Connection reposConn, String targetName, String targetType)
    {
        String updateSql = "UPDATE mgmt_db_text_index_eval set eval_job_version = db_schema.get_text_index_pkg_version , is_deploying = 0 WHERE target_name = ? AND target_type= ?";

        PreparedStatement ps = null;

        try
        {
            ps = reposConn.prepareStatement(updateSql);

            ps.setString(1, targetName);
            ps.setString(2, targetType);

            ps.executeUpdate();
            // JDBC rejects an explicit commit on an auto-commit connection, so the commit is made
            // only when auto-commit is off.
            if (!reposConn.getAutoCommit())
            {
                reposConn.commit();
            }
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
        finally
        {
            JDBCUtil.close(ps);
        }

    }
    
    private String getNLSString(String key)
    {
       // Uses the client locale. A missing key throws MissingResourceException, which
       // executeCommand's catch block turns into a failed step.
       ResourceBundle bundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(),NLSUtil.getClientLocale());
       return bundle.getString(key);
    }	
}
