/*
 * Captures a baseline on a target database as a Change Manager job. executeCommand calls
 * validateRuntimeParameters first: after the parent's locale check, it reads the target name and
 * type, loads the target's "defaultDBCred" credential into the username, password and role fields,
 * then reads the baseline id. executeSpecific then uses those fields to open a target connection.
 * It hands that connection, with the repository connection, execution id and locale, to
 * CMCaptureProcessor, and records a diagnostic trace with the elapsed time.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.job;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.dbTarget.db.changemgr.emo.util.CMCaptureProcessor;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class CaptureBaselineJob extends ChangeMgrJob
{
  private static final Category s_log = Category.getInstance(CaptureBaselineJob.class.getName());

  protected static final String BASELINEID_PARAM = "baseline_id";

  protected String m_targetName = null;

  protected String m_targetType = null;

  protected String m_username = null;

  protected String m_password = null;

  protected String m_role = null;

  String m_baselineid = null;


  /**
   * Any nonzero return makes executeCommand stop before executeSpecific and return step status 3
   * with this value as the status code, so each failed check here returns 1.
   */
  protected int validateRuntimeParameters(CommandManager manager, HashMap commandParameters, String[] output)
  {

    // Have to give a chance to parent job to do its validations
    int superStatus = super.validateRuntimeParameters(manager, commandParameters, output);
    if (superStatus != 0)
    {
      // Parent job failed validation
      // Return with whatever it had come up with
      return superStatus;
    }

    // destination target name
    if ((m_targetName = CommandHelper.getStringParam(commandParameters, TARGETNAME_PARAM, output)) == null)
    {
      return 1;
    }

    // destination target type
    if ((m_targetType = CommandHelper.getStringParam(commandParameters, TARGETTYPE_PARAM, output)) == null)
    {
      return 1;
    }
    // Lookup or credential exceptions are logged and mapped to 1, just like a missing parameter,
    // and the baseline id is read only after the credentials have loaded.
    try
    {
      Target tgt = new JobTarget(m_targetName, m_targetType);
      EMCredentialReference sourceCredRef = manager.getCredentialReference("defaultDBCred", tgt);
      EMCredential sourceCred = sourceCredRef.getCredential();
      if (sourceCred == null)
      {
        return 1;
      }
      m_username = new String(sourceCred.getAttributeValue("DBUserName"));
      m_password = new String(sourceCred.getAttributeValue("DBPassword"));
      m_role = new String(sourceCred.getAttributeValue("DBRole"));
    }
    catch (EMCredentialException e)
    {
      s_log.error(e, e);
      return 1;
    }
    catch (Exception e)
    {
      s_log.error(e, e);
      return 1;
    }

    // baseline id
    if ((m_baselineid = CommandHelper.getStringParam(commandParameters, BASELINEID_PARAM, output)) == null)
    {
      return 1;
    }

    return 0;
  }

  protected void executeSpecific(CommandManager manager, ServletContext servletContext) throws SQLException, Exception
  {

    // Only the target connection is closed in the finally below; the repository connection from
    // the manager is passed on to the processor and is not closed here.
    Connection connection = null, repConn = manager.getConnection();
    String execID = manager.getExecutionId();
    String msgout = "CaptureBaselineJob";
    final boolean INFO_ENABLED = s_log.isEnabledFor(Priority.INFO);

    if (INFO_ENABLED)
    {
      s_log.info("CaptureBaseline: in executeCommand()");
    }
    msgout += "\n CaptureBaseline: IN executeCommand...";

    if (s_log.isInfoEnabled())
    {
      s_log.info("CaptureBaseline: validated parameters");
    }
    msgout += "\n CaptureBaseline: validated parameters.";

    msgout += "\n Starting capturebaselinejob testing...";
    msgout += "\n m_username : " + (null != m_username ? m_username : " ");
    // The password is masked as ****** because executeCommand writes the diagnostic text to the
    // error log when the step status is not 5.
    msgout += "\n m_password : " + (null != m_password ? "******" : " ");
    msgout += "\n m_role : " + (null != m_role ? m_role : " ");
    msgout += "\n m_targetName : " + (null != m_targetName ? m_targetName : " ");
    msgout += "\n m_baselineid : " + (null != m_baselineid ? m_baselineid : " ");

    long start = new java.util.Date().getTime();

    // If getTargetConnection fails, it sets step status 3 with AUTHORIZATION_EXCEPTION (17) and
    // rethrows. executeCommand's catch keeps those values because the status is 3, and the trace
    // built so far is lost because addDiagMessage below is skipped.
    try
    {
      // Open the connection to the target database
      connection = getTargetConnection(repConn, servletContext, m_targetType, m_targetName, m_username, m_password, m_role);

      CMCaptureProcessor cp = new CMCaptureProcessor(m_baselineid, execID, repConn, connection, servletContext, getLocale());
      cp.setJob(this);

      // Actually do the capture
      cp.process();
      msgout += "\n" + "  Captured the baseline version. ";

    }
    finally
    {
      // Close the connection even if an exception is thrown above.
      JDBCUtil.close(connection);
    }
    // For an elapsed time of 1500 ms this appends " Logging Performance: [ create baseline @ name
    // user u ] Time elapsed = 1500(ms)".
    msgout += logTime("create baseline @ " + m_targetName + " user " + m_username, new java.util.Date().getTime() - start);
    this.addDiagMessage(msgout);
  }

}
