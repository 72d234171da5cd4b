package oracle.sysman.ha.gds.ui.admin.gsm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GdsDataBean;
import oracle.sysman.ha.gds.ui.GdsSessionBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.admin.GdsAdmin;
import oracle.sysman.ha.gds.ui.admin.GdsAdminException;
import oracle.sysman.ha.gds.ui.dp.SubmitGDSCTLDP;
import oracle.sysman.ha.gds.ui.progress.GdsProgressHandler;
import oracle.sysman.ha.gds.ui.util.GdsRemoteCtrl;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * Admin page bean for one GSM or shard director target: shows its Response/Status metric, picks
 * start or stop from it, and runs the operation either through the progress handler or, for
 * sharded configurations, as a submitted deployment procedure.
 */
public class GsmAdminViewBean extends GdsAdmin
{
  /**
   * Overrides the oracle.sysman.ha.gds.ui.admin.GdsAdmin initializeData(). All initialize functionality
   * are loaded by the parent class GdsAdmin::initializeData(). Any GsmAdminViewBean specific intializations are
   * done here.
   */
  @Override
  public void initializeData()
  {

    super.initializeData();

    if ((m_selGdsInfo != null) && (m_selGdsInfo.getSelectedGsm() != null))
      refreshGsmStatus();

  }

  /**
   * Refresh the status of the selected GSM.
   */
  private void refreshGsmStatus()
  {
    PreparedStatement stmt      = null;
    ResultSet         rs        = null;
    String            sql       = null;

    // Asks for a new Response collection before reading GC_METRIC_LATEST so the stored Status is
    // as current as possible; a failed collection is only logged and the older value is read.
    refreshMetricCollection();

    try
    {
      Connection conn = HaGdsUtil.getRepConnection();

      // The two queries differ only in ENTITY_TYPE; any target type other than gds_shard_director
      // is read as gds_gsm.
      if(getTargetType().equals("gds_shard_director"))
        sql = "SELECT NUM_VALUE as Status FROM GC_METRIC_LATEST where ENTITY_TYPE = 'gds_shard_director' and ENTITY_NAME = ? and METRIC_GROUP_NAME = 'Response' and METRIC_COLUMN_NAME = 'Status'";
      else
        sql = "SELECT NUM_VALUE as Status FROM GC_METRIC_LATEST where ENTITY_TYPE = 'gds_gsm' and ENTITY_NAME = ? and METRIC_GROUP_NAME = 'Response' and METRIC_COLUMN_NAME = 'Status'";

      stmt = conn.prepareStatement(sql);

      stmt.setString(1, getTargetName());
      rs = stmt.executeQuery();
      // If no metric row exists, the previously held status stays unchanged.
      if(rs != null && rs.next())
      {
        m_selGdsInfo.getSelectedGsm().setStatus(rs.getString("Status"));
      }
    }
    catch (SQLException e)
    {
      s_log.severe("GsmAdminViewBean: refreshGsmStatus, SQLException", e);
    }
    finally
    {
      // Only the statement and result set are closed here; the repository connection is not closed
      // by this method.
      JDBCUtil.close(stmt, rs);
    }
  }


  @Override
  protected void registerProgressHandler()
  {
    // Sharded configurations run through submitDP instead, so no handler is registered for them;
    // m_progressHandler therefore stays null in that case and must not be used.
    if (m_progressHandler == null && !isShardedConfig())
    {
      m_progressHandler = (GdsProgressHandler)AdfUtil.resolveVariable("viewScope.progressHandler");

      m_progressHandler.registerProgressConsumer(this);
    }
  }

  /**
   * Generates the GSM status messages for the Popup dialog.
   * @return the gsm status message.
   */
  public String getGsmStatusMessage()
  {
    // re-query the status in case it has changed.
    String status = m_selGdsInfo.getSelectedGsm().getStatus();

    // Only "1" (running) and "0" (down) count as known; a null, empty or any other value triggers
    // a fresh query before the message is built.
    if (HaGdsUtil.isNullOrEmpty(status) || (!status.equals("1") && !status.equals("0")))
    {
      refreshGsmStatus();
    }

    String statusInfoMsgId = null;

    if(getTargetType().equals("gds_shard_director"))
      statusInfoMsgId = "SHARD_DIRECTOR_STATUS_INFO";
    else
      statusInfoMsgId = "GSM_STATUS_INFO";

    // This branch also sets m_mode, so the popup title, step names, messages and the script
    // appended in runGsmOperation all follow from the status read here; a running target offers
    // STOP, anything else offers START.
    if ("1".equals(m_selGdsInfo.getSelectedGsm().getStatus()))
    {
      m_mode = GenerateGDSCTLScripts.DialogMode.STOP;
      return MessageFormat.format(m_gdsBundle.getString(statusInfoMsgId),
                                  m_gdsBundle.getString("GSM_STATUS_INFO_RUNNING"),
                                  m_gdsBundle.getString("GSM_STATUS_INFO_STOP"));
    }
    else if ("0".equals(m_selGdsInfo.getSelectedGsm().getStatus()))
    {
      m_mode = GenerateGDSCTLScripts.DialogMode.START;
      return MessageFormat.format(m_gdsBundle.getString(statusInfoMsgId),
                                  m_gdsBundle.getString("GSM_STATUS_INFO_DOWN"),
                                  m_gdsBundle.getString("GSM_STATUS_INFO_START"));
    }
    else
    {
      m_mode = GenerateGDSCTLScripts.DialogMode.START;
      return MessageFormat.format(m_gdsBundle.getString(statusInfoMsgId),
                                  m_gdsBundle.getString("GSM_STATUS_INFO_UNKNOWN"),
                                  m_gdsBundle.getString("GSM_STATUS_INFO_START"));
    }
  }


  public void actionPerformed(ActionEvent ae)
  {
    final String id = ae.getComponent().getId();

    // Only the "ok" component starts an operation; every other component id is ignored.
    if (id.equals("ok"))
    {
      // Sharded configurations are submitted as a deployment procedure
      if(isShardedConfig())
      {
        submitDP();
      }
      else
        m_progressHandler.launchProgress();
    }
  }

  /**
   * Gets the String label for progress operation.
   */
  @Override
  public ArrayList<String> getProgressStepNames()
  {
    final ArrayList<String> stepName = new ArrayList<String>();

    // A shard director shows one generic step; a GSM shows one step named after the start or stop
    // mode.
    if(getTargetType().equals("gds_shard_director"))
    {
      stepName.add(m_gdsBundle.getString("OPERATION_STARTED"));
    }
    else
    {
      if (m_mode == GenerateGDSCTLScripts.DialogMode.START)
      {
        stepName.add(m_gdsBundle.getString("STARTING_GSM"));
      }
      else
      {
        stepName.add(m_gdsBundle.getString("STOPPING_GSM"));
      }
    }

    return stepName;
  }

  /**
   * Gets the Map containing messages for progress popup.
   */
  @Override
  public HashMap<String, String> getDisplayMessages()
  {
    // Rebuilt on every call so the TASK_NAME follows the current m_mode instead of the mode at
    // first use.
    initDisplayMessages();
    return m_progressMessages;
  }

  /**
   * Initializes the messages that are shown in the progress popup based on the operation mode.
   */
  public void initDisplayMessages()
  {
    m_progressMessages = new HashMap<String, String>();
    m_progressMessages.put("COMPLETED_MESSAGE", m_gdsBundle.getString("OPERATION_SUCCEEDED"));
    m_progressMessages.put("FAILED_MESSAGE", m_gdsBundle.getString("OPERATION_FAILED"));
    m_progressMessages.put("COMPLETED_WITH_IGNORE_WARNINGS_MESSAGE", m_gdsBundle.getString("OPERATION_COMPLETED_WITH_WARNINGS"));

    if (m_mode == GenerateGDSCTLScripts.DialogMode.START)
    {
      if(getTargetType().equals("gds_shard_director"))
      {
        m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("STARTING_SHARD_DIRECTOR"));
      }
      else
      {
        m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("STARTING_GSM"));
      }
    }
    else
    {
      if(getTargetType().equals("gds_shard_director"))
      {
        m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("STOPPING_SHARD_DIRECTOR"));
      }
      else
      {
        m_progressMessages.put("TASK_NAME", m_gdsBundle.getString("STOPPING_GSM"));
      }
    }
  }

  /**
   * This method is called when the oracle.sysman.ha.gds.ui.progress.GdsProgressHandler forwards
   * the result of an operation with navigation to an action or when a hard
   * error occurs.
   * @return null.
   */
  @Override
  public String onProgressActionFailure()
  {
    // do nothing
    return null;
  }

  /**
   * This method is called when the oracle.sysman.ha.gds.ui.progress.GdsProgressHandler forwards
   * the result of an operation (either successful or with warnings) with
   * navigation to an action.
   * @return navigational outcome, null if not applicable.
   */
  @Override
  public String onProgressActionSuccess()
  {
    String msg = null;
    if (m_mode == GenerateGDSCTLScripts.DialogMode.START)
    {
      if(getTargetType().equals("gds_shard_director"))
      {
        msg = m_gdsBundle.getString("START_SHARD_DIRECTOR_SUCCEEDED");
      }
      else
      {
        msg = m_gdsBundle.getString("START_GSM_SUCCEEDED");
      }
    }
    else
    {
      if(getTargetType().equals("gds_shard_director"))
      {
        msg = m_gdsBundle.getString("STOP_SHARD_DIRECTOR_SUCCEEDED");
      }
      else
      {
        msg = m_gdsBundle.getString("STOP_GSM_SUCCEEDED");
      }
    }

    AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, null, true);

    // Return to home page for the target gds_gsm or gds_shard_director
    AdfUtil.navigateToTargetHome(getTargetName(), getTargetType());
    return null;
  }

  /**
   * This method is called when the oracle.sysman.ha.gds.ui.progress.GdsProgressHandler forwards
   * a failed operation with navigation to an action.
   * @param ex Exception
   * @return null.
   */
  @Override
  public String onProgressException(Exception ex)
  {
    // A null exception adds no message.
    if (ex != null)
    {
      String msg = null;
      if (m_mode == GenerateGDSCTLScripts.DialogMode.START)
      {
        if(getTargetType().equals("gds_shard_director"))
        {
          msg = MessageFormat.format(m_gdsBundle.getString("START_SHARD_DIRECTOR_FAILED_EXC"), ex.getMessage());
        }
        else
        {
          msg = MessageFormat.format(m_gdsBundle.getString("START_GSM_FAILED_EXCEPTION"), ex.getMessage());
        }
      }
      else
      {
        if(getTargetType().equals("gds_shard_director"))
        {
          msg = MessageFormat.format(m_gdsBundle.getString("STOP_SHARD_DIRECTOR_FAILED_EXC"), ex.getMessage());
        }
        else
        {
          msg = MessageFormat.format(m_gdsBundle.getString("STOP_GSM_FAILED_EXCEPTION"), ex.getMessage());
        }
      }

      HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, msg);

    }
    return null;
  }


  /**
   * This method is called when the oracle.sysman.ha.gds.ui.progress.GdsProgressHandler runs the operation.
   * Based on the operation mode runs the start/stop command on the GSM host.
   * @return the result of operation.
   * @throws Exception if a problem occurs.
   */
  @Override
  public boolean performAction() throws Exception
  {
    // Always reports success once runGsmOperation returns; failures reach the handler only as the
    // thrown GdsAdminException.
    runGsmOperation();
    return true;
  }

  /**
   * Generate the Title for the popup dialog based on the type of operation being performed.
   * @return the dialog title.
   */
  public String getPopupTitle()
  {
    String args = getTargetName();

    if (m_mode == GenerateGDSCTLScripts.DialogMode.START)
    {
      if(getTargetType().equals("gds_shard_director"))
      {
        return MessageFormat.format(m_gdsBundle.getString("START_SHARD_DIRECTOR_TITLE"), args);
      }
      return MessageFormat.format(m_gdsBundle.getString("START_SERVICE_TITLE"), args);
    }

    if(getTargetType().equals("gds_shard_director"))
    {
      return MessageFormat.format(m_gdsBundle.getString("STOP_SHARD_DIRECTOR_TITLE"), args);
    }
    return MessageFormat.format(m_gdsBundle.getString("STOP_SERVICE_TITLE"), args);
  }



  public void runGsmOperation() throws GdsAdminException
  {
    try
    {
      // The common script section comes first and the start_gsm()/stop_gsm() call is appended
      // after it, so the call is the last statement of the script.
      final StringBuilder sb = new StringBuilder(getCommonScripts(true));

      Connection repConn = HaGdsUtil.getRepConnection();

      if (m_mode == GenerateGDSCTLScripts.DialogMode.START)
      {
        sb.append("start_gsm();\n");
      }
      else
      {
        sb.append("stop_gsm();\n");
      }

      String [] args = null;

      final ArrayList msgs = GdsRemoteCtrl.runRemoteOperation(
          repConn,
          m_selGdsInfo.getSelectedGsm().getHost(),
          getSelGsmCredRef(),
          sb.toString(),
          "host",
          args);


      // Index 2 of the returned list is read as the error text; a non-empty value turns the remote
      // run into a failure even when no exception was thrown.
      final String errMsg = (String)msgs.get(2);


      if (!HaGdsUtil.isNullOrEmpty(errMsg))
      {
        throw new GdsAdminException(errMsg);
      }
      // Re-collecting after a successful start or stop lets the next status read show the new
      // state.
      refreshMetricCollection();


      setRemoteOpOutput(msgs);

    }
    catch (Exception e)
    {
      // Every failure, including the one thrown just above, is rewrapped keeping only its message
      // text.
      throw new GdsAdminException(e.getMessage());
    }
  }

  private void refreshMetricCollection()
  {
    try
    {
      // The list holds only the "Response" metric group, the one whose Status column
      // refreshGsmStatus reads.
      final ArrayList<String> coll = new ArrayList<String>(0);

      coll.add("Response");

      HaGdsUtil.runCollection(getTargetName(), getTargetType(), coll);
    }
    catch (Exception e)
    {
      s_log.warning("Exception refreshing gsm Response metric collection: ", new Object[]{e.getMessage()});
    }
  }


   /**
    * get cloudTargetName
    * @return the cloud target name
    */
  @Override
  public String getCloudTargetName()
  {
    // Cached after the first lookup; a null result from the expression is not cached and will be
    // looked up again on the next call.
    if (m_cloudTargetName != null)
      return m_cloudTargetName;

    m_cloudTargetName = (String) AdfUtil.evaluateExpression("#{pageFlowScope.loginBean.cloudTargetName}",
                                                            String.class);

    return m_cloudTargetName;

  }

  @Override
  protected Connection getDBConn(GdsSessionBean sessionBean, GdsDataBean gdsDataBean)
  {
    final Connection conn;

    // Get connection in case of Shard Director/GSM.
    if (m_targetType.equals("gds_shard_director")
        || m_targetType.equals("gds_gsm"))
    {
      // Use the sharded database connection for Shard Director, the cloud connection for GSM.

      conn = sessionBean.getConnection(getCloudTargetName(),
                                       (m_targetType.equals("gds_shard_director")) ? "gds_sharded_database"
                                       : "gds_cloud");
    }
    else
      conn = super.getDBConn(sessionBean, gdsDataBean); // For other page plugins, use the super function


    return conn;
  }



  @Override
  protected boolean fetchShardedConfig()
  {
    // Only a shard director is treated as a sharded configuration; this drives the choice between
    // submitDP and the progress handler.
    if(m_targetType.equals("gds_shard_director"))
      return true;
    else
      return false;
  }

  private void submitDP()
  {
    try
    {
      // Assumes m_selGdsInfo is a ShardGdsDataBean; this path is reached only for sharded
      // configurations.
      final String script = GenerateGDSCTLScripts.getGsmScripts((ShardGdsDataBean)m_selGdsInfo,
          m_selGdsInfo.getSelectedGsm(),
          m_mode);
      if(s_log.isFineEnabled())
        s_log.fine("performAdminOper: " + m_mode);
      final SubmitGDSCTLDP dp = new SubmitGDSCTLDP();
      // The cloud name is set on the catalog bean before init so the deployment procedure is built
      // with it.
      m_selGdsInfo.getCatalogDataBean().setEmCloudName(getCloudTargetName());

      dp.init((ShardGdsDataBean)m_selGdsInfo,  m_gdsScheduleBean, script,  false, false, null, null);

      String msg = dp.submitDP();

      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, null, true);

      AdfUtil.navigateToTargetHome(getTargetName(), getTargetType());
      if(s_log.isFineEnabled())
        s_log.fine("performAdminOper: " + m_mode + "/dp submitted: " + msg);

    }
    catch (Exception e)
    {
      s_log.warning("Exception during DP submission", e);
      if (e != null)
      {
        String message = e.getMessage();
        // Prefers the cause's message when it has one, since the outer exception's message may
        // only wrap it; the same text is used as both summary and detail.
        if(e.getCause() != null && e.getCause().getMessage() != null)
        {
          message = e.getCause().getMessage();
        }
        HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, message, message);
      }

    }
  }


}
