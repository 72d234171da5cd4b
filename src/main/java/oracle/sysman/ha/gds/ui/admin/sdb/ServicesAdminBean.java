/*
 * Drives service administration dialogs for a sharded database. The current DialogMode picks the
 * title, confirmation text and force label. When the user confirms, it hands the script that
 * GenerateGDSCTLScripts builds for that mode to a SubmitGDSCTLDP job. Refresh mode only reloads
 * the service list. After a submission succeeds, the mode, the selected service and the table
 * selections are cleared. The broker is treated as configured throughout.
 */
package oracle.sysman.ha.gds.ui.admin.sdb;

import java.text.MessageFormat;
import java.util.List;

import javax.faces.application.FacesMessage;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;
import oracle.sysman.ha.gds.ui.ServiceDetailsDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.admin.pool.ServiceAdminViewBean;
import oracle.sysman.ha.gds.ui.dp.SubmitGDSCTLDP;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts;
import oracle.sysman.ha.gds.ui.util.GenerateGDSCTLScripts.DialogMode;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 *
 * ADF Backing Bean Class for Services under SDB. Extension of Services tab for Pool.
 *
 */
public class ServicesAdminBean extends ServiceAdminViewBean
{
  /**
   * Inside this class the getter and setter read and write this private field, not any field of
   * the same name in a superclass.
   */
  private String m_cloudTargetName = null;

  static {
    // The assignment is in a static block, so m_shardedConfig is a static field; it is set once
    // when this class loads, and every class that reads it sees the same value.
    m_shardedConfig = true;
  }

  public ServicesAdminBean()
  {
    // Replaces the selected name with the sharded database name derived from the target name. The
    // broker flag is set directly, not read from the catalog.
    m_selGdsInfo.setName(HaGdsUtil.getShardedDatabaseName(m_selGdsInfo.getTargetName()));
    setBrokerConfigured(true);
  }

  /**
   * Left empty, so this bean registers no progress handler.
   */
  @Override
  protected void registerProgressHandler()
  {
  }

  @Override
  public void setCloudTargetName(String cloudTargetName)
  {
    m_cloudTargetName = cloudTargetName;
  }

  @Override
  public String getCloudTargetName()
  {
    if (m_cloudTargetName != null)
      return m_cloudTargetName;
    else
      m_cloudTargetName = (String) (AdfUtil.evaluateExpression("#{pageFlowScope.loginBean.cloudTargetName}", String.class));
    return m_cloudTargetName;
  }

  @Override
  public String getPopupTitle()
  {
    // Refresh has its own title; every other mode uses the superclass title.
    if (m_mode == DialogMode.REFRESH) {
      return m_gdsBundle.getString("UPDATE_STATUS");
    }

    return super.getPopupTitle();
  }

  @Override
  public String getServicesIntroText()
  {
    return m_gdsBundle.getString("SHARDED_DB_SERVICE_INTRO");
  }

  @Override
  public String getStartConfirmMessage()
  {
    // START names only the service. Any other mode, such as START_DB, adds the selected database
    // names.
    if (m_mode == DialogMode.START)
      return MessageFormat.format(m_gdsBundle.getString("SHARDED_DB_CONFIRM_START_SERVICE"), getCurrService().getName());
    else {
      return MessageFormat.format(m_gdsBundle.getString("SHARDED_DB_CONFIRM_START_DB_SERVICE"), getCurrService().getName(), getSelDatabaseNames()); 
    }
  }

  @Override
  public String getStopConfirmMessage()
  {
    if (m_mode == DialogMode.STOP)
      return MessageFormat.format(m_gdsBundle.getString("SHARDED_DB_CONFIRM_STOP_SERVICE"), getCurrService().getName());
    else {
      return MessageFormat.format(m_gdsBundle.getString("SHARDED_DB_CONFIRM_STOP_DB_SERVICE"), getCurrService().getName(), getSelDatabaseNames());
    }
  }

  @Override
  public String getEnableDisableConfirmMessage()
  {
    // For ENABLE_DB and DISABLE_DB, args holds the database names and the service name is passed
    // separately as the first argument. For ENABLE and DISABLE, args is the service name. Any
    // other mode gets an empty message.
    String args = ((m_mode == DialogMode.ENABLE_DB || m_mode == DialogMode.DISABLE_DB)? getSelDatabaseNames() : getCurrService().getName());

    if (m_mode == DialogMode.ENABLE)
      return MessageFormat.format(m_gdsBundle.getString("SHARDED_DB_CONFIRM_ENABLE_SERVICE"), args);
    else if (m_mode == DialogMode.DISABLE)
      return MessageFormat.format(m_gdsBundle.getString("SHARDED_DB_CONFIRM_DISABLE_SERVICE"), args);
    else if (m_mode == DialogMode.ENABLE_DB)
      return MessageFormat.format(m_gdsBundle.getString("SHARDED_DB_CONFIRM_ENABLE_DB_SERVICE"), getCurrService().getName(), args);
    else if (m_mode == DialogMode.DISABLE_DB)
      return MessageFormat.format(m_gdsBundle.getString("SHARDED_DB_CONFIRM_DISABLE_DB_SERVICE"), getCurrService().getName(),
                                  args);
    else
      return "";
  }

  @Override
  public String getRefreshConfirmMessage()
  {
    return m_gdsBundle.getString("UPDATE_STATUS_CONFIRM");
  }

  @Override
  public String getUseForce()
  {
    // Only DELETE gets the sharded force text; other modes use the superclass label.
    if (m_mode == DialogMode.DELETE)
      return m_gdsBundle.getString("SHARDED_DB_FORCE_DELETE");

    return super.getUseForce();
  }

  @Override
  protected boolean fetchShardedConfig()
  {
    return true;
  }

  @Override
  public void performAdminOper(DialogEvent de)
  {
    if (s_log.isFineEnabled())
      s_log.fine("performAdminOper: " + m_mode);

    // Any outcome other than ok leaves the bean unchanged.
    if (de.getOutcome().equals(DialogEvent.Outcome.ok)) {
      // Refresh reloads the list and submits no script.
      if (m_mode == DialogMode.REFRESH) {
        refreshServiceList(true);
        return;
      }
      List<ServiceDetailsDataBean> serviceDetails = null;

      // Per-database modes act on the selected detail rows only; service-wide modes act on the
      // full detail list.
      if (m_mode == DialogMode.ENABLE_DB || m_mode == DialogMode.DISABLE_DB || m_mode == DialogMode.START_DB || m_mode == DialogMode.STOP_DB) {
        serviceDetails = m_selServiceDetails;
      } else {
        serviceDetails = m_serviceDetails;
      }

      getCurrService().setServiceDetails(serviceDetails);

      try {
        // Set before script generation so the generated script uses the broker-configured form.
        getCurrService().setBrokerConfigured(true);
        String script = GenerateGDSCTLScripts.getServiceScripts((ShardGdsDataBean)m_selGdsInfo, getCurrService(), m_mode);
        SubmitGDSCTLDP dp = new SubmitGDSCTLDP();
        // The catalog bean needs the cloud name before the job is submitted.
        m_selGdsInfo.getCatalogDataBean().setEmCloudName(getCloudTargetName());
        // Example: CREATE with start unset gives false, ENABLE gives false, and STOP_DB gives
        // true. The value is passed for both post-operation arguments of init.
        boolean runPostOp = (((m_mode == DialogMode.CREATE) || (m_mode == DialogMode.CREATE_LIKE)) && getCurrService().isStart())
                            || (m_mode == DialogMode.START) || (m_mode == DialogMode.STOP) || (m_mode == DialogMode.START_DB)
                            || (m_mode == DialogMode.STOP_DB);
        dp.init((ShardGdsDataBean)m_selGdsInfo, m_gdsScheduleBean, script, runPostOp, runPostOp, false, null, null);
        dp.setProcedureName("Service Administration");

        String msg = dp.submitDP();

        AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, msg, msg, true, "emT:inlineMsgParentLayout");

        if (s_log.isFineEnabled())
          s_log.fine("performAdminOper: " + m_mode + "/dp submitted: " + msg);

        if (s_log.isFineEnabled())
          s_log.fine("performAdminOper: " + m_mode + "/before cleanup");

        // This cleanup runs only after a successful submit; if an exception is thrown, the mode
        // and selections stay as they were.
        m_mode = null;
        m_selService = null;
        m_selServiceDetails.clear();

        clearTableSelection("emT:r1:pt1:pc1:sTab");
        clearTableSelection("emT:r1:pt1:pc2:sdTab");
        // m_mode is already null here, so this log line shows null.
        if (s_log.isFineEnabled())
          s_log.fine("performAdminOper: " + m_mode + "/after cleanup");
      } catch (Exception e) {
        s_log.warning("Exception during DP submission", e);
        if(e != null) {
          String message = e.getMessage();
          // The cause's message is preferred when there is one. For example, a wrapper exception
          // whose cause says "service exists" shows "service exists".
          if(e.getCause() != null && e.getCause().getMessage() != null) {
            message = e.getCause().getMessage();
          }

          HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, message, message);
        }
      }
    }
  }
}
