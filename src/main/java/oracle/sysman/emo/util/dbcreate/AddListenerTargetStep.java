/*
 * Registers a database listener as a target once database creation has finished. The step is
 * skipped for RAC databases and when no listener name was supplied. It gets host credentials, then
 * runs a one-line Perl script on the host to read TNS_ADMIN. If that value is empty, it derives
 * the network/admin directory from the Oracle base home or the new Oracle home, using the host's
 * command shell to choose the path separator. It then adds the target through TargetUtil and
 * writes a success or failure message. Each return in execute is 0, so outcomes show only in the
 * written output.
 */
package oracle.sysman.emo.util.dbcreate;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.util.DBVerify;

public class AddListenerTargetStep extends DBConfigStep
{

	//--------------------------------------------------
    // Variables used by configuration steps.
    //--------------------------------------------------
    private ResourceBundle m_configBundle = ResourceBundle.getBundle(
                                          "oracle.sysman.db.config.ui.DbConfigUiMsg",
                                          NLSUtil.getClientLocale());
    @Override
    public int execute(ConfigContext context) throws ConfigException
    {
      String dbType = context.getJobCmdParam("databaseType");
      // A null databaseType does not skip the step; it falls through to the listener-name check.
      if(dbType != null && dbType.equals("dbTypeRAC"))
      {
        return 0;
      }
      String listenerName = context.getJobCmdParam("listenerName");
      if(listenerName == null)
      {
       return 0;
      }
      // The OMS Perl path is used only when TNS_ADMIN is empty, where it is passed to the Oracle
      // base home lookup.
      String omsPerlPath = DBVerify.getOMSPerlPath(context.getCommandManager().getServletContext(), null);
      String listenerPort = context.getJobCmdParam("listenerPort");
      String newOracleHome = context.getJobCmdParam("targetOracleHome");
      // This reads the same "targetHost" parameter as targetHost below, so the credentials, the
      // Perl run and the target name all refer to one host.
      String sourceTargetName = context.getJobCmdParam("targetHost");
      EMCredentialReference hostCredRef = null;
      EMConnection emConn = null;
      RemoteOperationResult res = null;
      try
      {
        // Either a connection failure or a credential failure ends the step with the
        // missing-credential message followed by the exception text.
        hostCredRef  = context.getCredentialReference("target_host_creds",
                                                      sourceTargetName, "host");
        emConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
      }
      catch(SQLException sqle)
      {
        writeOutput(m_configBundle.getString("PRECHECK_MISSING_HOST_CRED")+sqle.getMessage(), context.getCommandManager());
        return 0;
      }
      catch(CredentialException ce)
      {
        writeOutput(m_configBundle.getString("PRECHECK_MISSING_HOST_CRED")+ce.getMessage(), context.getCommandManager());
        return 0;
      }
      try
      {
        // The script prints the host's TNS_ADMIN environment value, so the output is empty when
        // the variable is unset.
        res= 
        ConfigUtil.executePerlScript(sourceTargetName,
                                "host",
                                hostCredRef,
                                "print $ENV{\"TNS_ADMIN\"};",
                                null);
      }
      catch(Exception e)
      {
        writeOutput(m_configBundle.getString("LISTENER_TARGET_CREATION_FAILURE_COMMON"), context.getCommandManager());
        return 0;
      }
      // res can still be null if the Perl call returns no result, in which case the common
      // failure message is written before returning.
      if(res == null)
      {
        writeOutput(m_configBundle.getString("LISTENER_TARGET_CREATION_FAILURE_COMMON"), context.getCommandManager());
        return 0;
      }
      String targetHost = context.getJobCmdParam("targetHost");
      String tnsAdmin = res.getOutput().trim();
      String listenerOraDir = null;
      if(tnsAdmin == null || tnsAdmin.length() <= 0)
      {
        Connection conn= null;
        String cmd = null;
        try
        {
          conn = context.getCommandManager().getContextConnection();
          cmd = HostUtils.getCommandShell(conn, targetHost, "host");
        }
        catch(Exception sqle)
        {
          writeOutput(m_configBundle.getString("LISTENER_TARGET_CREATION_FAILURE_COMMON"), context.getCommandManager());
          return 0;
        }
        finally
        {
          JDBCUtil.close(conn);
        }
        String separator = "/";
        // Only the shell "cmd" selects a backslash; a null or any other shell keeps "/".
        if (cmd != null && cmd.equals("cmd"))
        {
          separator="\\";
        }

        try
        {
          // Both homes are given a trailing separator so the equality test below compares like
          // with like. For example, "/u01/db" becomes "/u01/db/", and a base home "/u01/base"
          // gives "/u01/base/network/admin".
          newOracleHome = newOracleHome.endsWith(separator) ? newOracleHome : newOracleHome + separator ;
          String orabasehome = ConfigUtil.getOracleBaseHome(emConn, targetHost, hostCredRef, omsPerlPath, newOracleHome);
          if(orabasehome != null && !orabasehome.equals("")){
            orabasehome = orabasehome.endsWith(separator) ? orabasehome : orabasehome + separator ;
          }
          if(orabasehome == null || orabasehome.equals("") || orabasehome.equals(newOracleHome))
          {
            listenerOraDir = newOracleHome + "network" + separator + "admin";
          }
          else
          {
            listenerOraDir = orabasehome + "network" + separator + "admin";
          }
        }
        catch(Exception e)
        {
          // Any failure in the base-home lookup falls back to the directory under the new Oracle
          // home.
          listenerOraDir = newOracleHome + "network" + separator + "admin";
        }
      }
      else
      {
        listenerOraDir = tnsAdmin;
      }
      int success = 1;
      String targetName = null;
      Connection conn = null;
      try
      {
        conn = context.getCommandManager().getContextConnection();
        // The name joins listener, host and port, for example "LISTENER_host1_1521".
        targetName = listenerName + "_" + targetHost + "_"+ listenerPort;
        success = 
        TargetUtil.addListenerTarget(conn, targetName, targetHost, listenerName, listenerPort, newOracleHome, listenerOraDir);
      }
      catch(Exception e)
      {
        // success stays 1, so the failure message is shown below
      }
      finally
      {
        JDBCUtil.close(conn);
      }
      // addListenerTarget returning 0 means success; any other value, or an exception, leaves a
      // nonzero result and selects the failure text. The message arguments are the target name and
      // "listener:port".
      String displayMessage = success == 0 ? "LISTENER_TARGET_CREATION_SUCCESS" : "LISTENER_TARGET_CREATION_FAILURE";
      writeOutput(MessageFormat.format( m_configBundle.getString(displayMessage),
            targetName, listenerName + ":" + listenerPort), context.getCommandManager());
      return 0; 
    }



    //----------------------------------------------------
    // Implemented Abstract functions.
    //----------------------------------------------------
    @Override
    public String getConfigStepID()
    {
            return "ADD_LISTENER_TARGET";
    }

}
