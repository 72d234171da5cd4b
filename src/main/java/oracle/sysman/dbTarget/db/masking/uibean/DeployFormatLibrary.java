/*
 * Installs the masking format library packages into a target database. It can run as a job command
 * or from a web request, and both paths end in the connection-based addFormatLibPackages. That
 * method reads the login user, password and role from an existing target connection and looks up
 * the database plugin home in the repository. It checks that the package definition and body
 * scripts exist there, then opens its own target connection and runs the two scripts in order
 * through JDBCEngine, which reports progress back to this object. The job path writes progress
 * lines to the job output and returns a status pair, while the request path only returns whether
 * deployment succeeded.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.io.File;
import java.io.Writer;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;

public class DeployFormatLibrary implements ProgressListener, CommandExecutor, LongRunningCommand {
  
  /**
   * Used only for debug messages about missing script files; m_log carries the severe errors.
   */
  private static final org.apache.log4j.Category s_log = org.apache.log4j.Category.getInstance(DeployFormatLibrary.class);
    private static final Logger m_log = Logger.getLogger(DeployFormatLibrary.class);

  /**
   * Each call opens its own job-owner connection, writes one line, then flushes, closes, commits
   * and closes again. Every failure is swallowed, so problems writing output never change the
   * command's result.
   */
  protected void writeOutput(String text, CommandManager manager) {
    Connection conn = null;
    Writer writer = null;
    try {
      conn = manager.getJobOwnerConnection();
      writer = manager.getOutputWriter(conn);
      writer.write(text+"\n");
    } catch(Throwable e) {} finally {
      try {if(writer != null) {writer.flush(); writer.close();}} catch(Throwable e) {}
      try {if(conn != null) conn.commit();} catch(Throwable e) {}
      JDBCUtil.close(conn);
    }
  }
  /**
   * Reads targetName and targetType from the parameters and resolves the DB_Creds credential for
   * that target. For example, if addFormatLibPackages returns false, the method writes the failure
   * line, sets exitCode to -1, writes "Fail" and returns {4, -1}; on success it returns {5, 0}.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters,
                              CommandManager manager) {
    int exitCode = 0;
    Connection reposConn = null;
    Connection targetConn = null;

    try {
      reposConn = manager.getConnection();
      String targetName = (String)commandParameters.get("targetName");
      String targetType = (String)commandParameters.get("targetType");

      Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName,targetType);
      EMCredentialReference credRef = manager.getCredentialReference("DB_Creds",target);
      
      // Used only as the source of the user, password and role; addFormatLibPackages opens a
      // separate connection for running the scripts.
      targetConn = DBConnectionUtil.getConnection(targetName, targetType, credRef.getCredential(), reposConn);
      boolean deployed = addFormatLibPackages(reposConn, targetConn, targetName, targetType);
      if(deployed) writeOutput("Successfully deployed format library package.", manager);
      else {writeOutput("Failed to deploy format library package.", manager); exitCode = -1;}

    } catch (SQLException se) {
      writeOutput("SQLException while deploying format library : "+se.toString(), manager);
      exitCode = -1;
    } catch (Exception ex) {
      writeOutput("Exception while deploying format library : "+ex.toString(), manager);
      exitCode = -1;
    } finally {
      // Both connections are closed before the final status line, which writeOutput sends over its
      // own connection.
      JDBCUtil.close(targetConn);
      JDBCUtil.close(reposConn);
    }

    if(exitCode!=0)
    {
      writeOutput("Fail", manager);
      return new int[] {
          4, exitCode};
    }
    else{
      writeOutput("Success", manager);
      return new int[] {
          5, exitCode};
    }
  }


  /**
   * Index 0 holds the target name and index 1 the type, taken from the target and type request
   * parameters. For a consolidated database they are replaced by cmeTarget and cmeType. If the
   * consolidated check throws, the original values are kept.
   */
  private static String[] getTargetInfo(HttpServletRequest request) {
    String[] targetInfo = new String[2];

    // targetName / targetType
    targetInfo[0] = request.getParameter("target");

    targetInfo[1] = request.getParameter("type");

    try {
      // target may be one of consolidated DB so need to adjust for it
      if (TargetUtils.isConsolidatedDB(targetInfo[0], targetInfo[1])) {
        // consolidated DB / CC
        targetInfo[0] = request.getParameter("cmeTarget");
        targetInfo[1] = request.getParameter("cmeType");
      }
    } catch (Exception e) {
      // no-op
    }

    return targetInfo;
  }

  /**
   * Deploys the format library packages, taking the target and the
   * repository connection from the request.
   */
  public boolean addFormatLibPackages(HttpServletRequest request, ServletContext context, Connection conn) {
    String targetDBName = null;
    String targetType = null;

    Connection repConn = null;
    boolean deployed = false;

    // Any exception while getting the repository connection or deploying leaves the result false.
    String[] targetInfo = getTargetInfo(request);
    targetDBName = targetInfo[0];
    targetType = targetInfo[1];

    try {
      repConn = CMDBUtils.getRepConnection(request, context);
      deployed = addFormatLibPackages(repConn, conn, targetDBName, targetType);
    } catch (Exception ex) {
      // do nothing
    } finally {
      // Closes only the repository connection opened here; conn belongs to the caller and is left
      // open.
      JDBCUtil.close(repConn);
    }

    return deployed;
  }

  /**
   * Returns false early if conn is not an EMConnection or the property lookup throws, if the
   * plugin home query fails, or if either script file is missing.
   */
  public boolean addFormatLibPackages(Connection repConn, Connection conn, String targetDBName, String targetType) {
    String[] genDriverFiles = null;
    String host = null;
    String port = null;
    String sid = null;
    String username = null;
    String password = null;
    String role = null;
    HashMap dbProps = null;

    boolean deployed = false;

    try {
      username = ((EMConnection)conn).getUsername();
      password = ((EMConnection)conn).getPassword();
      role = ((EMConnection)conn).getConnectingRole();
      dbProps = MaskingUtils.getDBProperty(repConn, targetDBName, targetType);
      if (dbProps != null) {
        host = (String)dbProps.get("MachineName");
        port = (String)dbProps.get("Port");
        sid = (String)dbProps.get("SID");
      }
    } catch (Exception ex) {
      // no-op
      return deployed;
    }

    //check for the oms oracle home from the plugin id
    String sql = "select PLUGIN_HOME from gc_current_deployed_plugin where plugin_id='oracle.sysman.db' and destination_type='OMS'";
    Statement stmt = null;
    ResultSet result = null;
    String omsOH = null;
    try {
      stmt = repConn.createStatement();
      result = stmt.executeQuery(sql);
      // The result of next is not checked. An empty result makes getString throw, and a null home
      // makes trim throw; either way the catch returns false.
      result.next();
      omsOH = result.getString(1);
      omsOH = omsOH.trim();
    } catch (Exception e) {
      return deployed;
    } finally {
      JDBCUtil.close(stmt, result);
    }
    // For example, a plugin home of /oms/db gives /oms/db/sql/db/latest/masking/ with a Unix
    // separator, and the two script names are appended to that path.
    String driverPath = omsOH + File.separator + "sql" + File.separator +
      "db" + File.separator + "latest" + File.separator + "masking" + File.separator;
    genDriverFiles = new String[2];
    // The package definition must run before the body, so the array order is the execution order.
    genDriverFiles[0] = driverPath + "dm_fmtlib_pkgdef.sql";
    genDriverFiles[1] = driverPath + "dm_fmtlib_pkgbody.sql";
    File pkgDefSQL = new File(genDriverFiles[0]);
    File pkgBodySQL = new File(genDriverFiles[1]);
    if(!pkgDefSQL.exists())
    {
      s_log.debug("dm_fmtlib_pkgdef sql file does not exist");
      return deployed;
    }
    if(!pkgBodySQL.exists())
    {
      s_log.debug("dm_fmtlib_pkgbody sql file does not exist");
      return deployed;
    }

    JDBCEngine engine = null;
    Connection tgtConn = null;

    // A connection failure is only logged; engine stays null and the method returns false.
    try {
      tgtConn = DBConnectionUtil.getConnection(targetDBName, targetType, username, password, role, repConn);
      engine = new JDBCEngine(tgtConn);
      engine.setEffectiveUser(username);
      engine.setProgressListener(this);
    }
    catch(InvalidArgumentException iae) {
      m_log.severe("Error while getting target connection : "+iae.getMessage(), iae);
    }
    catch(SQLException se) {
      m_log.severe("SQLException while getting target connection : "+se.getMessage(), se);
    }
    if (engine != null) {
      try {
        for (int j = 0; j < genDriverFiles.length; j++) {
          engine.parseNexecuteScript(genDriverFiles[j], "ORACLE");
        }
        // Reached only if both scripts ran without an exception; if the first throws, the second
        // is never run.
        deployed = true;
      } catch (Exception e) {
        m_log.severe("Generic Exception : "+e.getMessage(), e);
      }
    }
    // Closed after the scripts run or fail, and also when the connection attempt failed.
    JDBCUtil.close(tgtConn);

    return deployed;
  }


  /**
   * Progress callbacks from the JDBC engine are ignored.
   */
  @Override
  public void statementExecuted(String filename, String statement) {
  }
}
