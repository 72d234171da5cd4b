/*
 * Drives the add-shard wizard train. It records the operation the flow was opened for and derives
 * the process title from it. On step 1 the shared view bean checks the page before the train
 * advances. On submit it asks that view bean for an AddShardModelBean and keeps the GUID returned
 * by submitDP. getdpExecURL uses that GUID to find the first execution and its tracking URL, and
 * cancel redirects back with the target name and type as request parameters. The view bean is
 * shared through page-flow scope under the key addShardViewBean.
 */
package oracle.sysman.ha.gds.ui.lcm.addShard;

import java.sql.Connection;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class AddShardTrainBean extends AbstractTrainViewBean {
  
  public static final String BEAN_NAME = "trainBean";
  /**
   * Loaded once per bean instance, using the client locale in effect when the bean is created.
   */
  private ResourceBundle  m_gdsRB =
    ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
  private static final Logger s_log = Logger.getLogger(AddShardTrainBean.class);
  /**
   * Stays empty until a submit succeeds. processSubmit resets it to "" on failure, so a later
   * getdpExecURL searches by an empty submission ID.
   */
  private String executionGuid = "";
  private String  targetName     = null;
  private String  targetType     = null;
  private String  operation      = null;
  /**
   * setOperation only ever sets these to true. If it is called with both operations, both flags
   * end up true and getProcessName prefers the primary title.
   */
  private boolean addPrimaryShards = false;
  private boolean addStandbyShards     = false;
    

   
    public AddShardTrainBean() {
        super();
    }
    
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }
    
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setOperation(String operation) {
      this.operation = operation;
      // The operation is passed on only if the view bean already exists in page-flow scope. If it
      // does not exist yet, only this bean keeps the value.
      AddShardViewBean shardViewObj = (AddShardViewBean)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("addShardViewBean");
      if (shardViewObj != null && operation != null) {
        shardViewObj.setOperation(operation);
      }
      // Any operation other than these two strings, including null, leaves both flags false, and
      // the title falls back to CONFIGURE_SHARD.
      if (operation != null && operation.equals("addPrimaryShardsAdmin")) {
        this.addPrimaryShards = true;
      } else if (operation != null && operation.equals("addStandbyShardsAdmin")) {
        this.addStandbyShards = true;
      }
    }

    public String getOperation() {
      return operation;
    }

    public boolean isAddPrimaryShards() {
      return addPrimaryShards;
    }

    public boolean isAddStandbyShards() {
      return addStandbyShards;
    }


    public Object getResult() {
        return null;
    }

    /**
     * Priority is primary, then standby, then the general configure title.
     */
    public String getProcessName() {
      if (addPrimaryShards) {
        return m_gdsRB.getString("ADD_PRIMARY_SHARDS");
      } else if (addStandbyShards) {
        return m_gdsRB.getString("ADD_STANDBY_SHARDS");
      } else {
        return m_gdsRB.getString("CONFIGURE_SHARD");
      }
    }
    
    public void processCancel(ActionEvent actionEvent) {
        try{
          HttpServletRequest request =
            (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();

          // The target name and type are passed as URL parameters so the home page reopens for the
          // same target. A null name or type is still put into the map.
          HashMap<String, String> props = new HashMap<String, String>();
          props.put("target", targetName);
          props.put("type", targetType);

          // Return to the sharded database home page
          String url = URLUtil.getURL(request.getContextPath() + "/faces/ha_gds_sdb_home", props);
          FacesContext.getCurrentInstance().getExternalContext().redirect(url);
        } catch (Exception e) { s_log.severe("Add Primary Shards cancel exception", e);
        }
    }
    
    
    /**
     * The connection opened here is closed in finally, yet submitDP opens and uses its own. On
     * failure executionGuid is cleared and the error is shown to the user.
     */
    public void processSubmit(ActionEvent actionEvent) {
      AddShardViewBean viewBean =
        (AddShardViewBean) AdfUtil.resolveVariable("pageFlowScope." + "addShardViewBean");
      Connection conn = null;
      try {
        conn = HaGdsUtil.getRepConnection();
        AddShardModelBean modelBean = viewBean.getModelBean(conn);
        executionGuid = modelBean.submitDP(conn);
      } catch (Exception ex) {
        executionGuid = "";
        s_log.severe("Exception submitting CreatePrimaryShard DP " + ex.getMessage(), ex);
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, ex.getMessage(), ex.getMessage());
      } finally {
        JDBCUtil.close(conn);
      }
    }
    
    public String getdpExecURL() {
        String customUrl = null;
        try {
            ProcedureExecutionManager pem =
                ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getExecutionManager();
            // Only the first execution found for the submission is used. When none is found, or
            // any step throws, the method returns null.
            List<ProcedureExecutionInfo> procInfoList = pem.getExecutionInfosBySubmissionID(executionGuid);
            if (procInfoList != null && procInfoList.size() > 0) {
                ProcedureExecutionInfo execInfo = procInfoList.get(0);
                String execGuid = execInfo.getGUID();
                // A second factory instance is built from the execution-context connection to get
                // the UI manager. The servlet context lets it build a URL for this web
                // application.
                customUrl =
                        ProcedureManagerFactory.instance(EMExecutionContext.getExecutionContext().getConnection()).getUIManager().getExecutionTrackingURL(execGuid,
                            (ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext());
            }
        } catch (Exception e) {
            s_log.severe("Error while getting the execution tracking URL for Dp submitted to add primary shard: ",
                         e);
        }
        return customUrl;
    }
    
    @Override
    public String doNext() {
      try {
        String outcome = "";
        // Only step 1 has custom handling. Every other step relies on the base class behaviour
        // alone.
        switch (this.getCurrentStep()) {
        case 1:
          AddShardViewBean addShardViewBean =
            (AddShardViewBean) AdfUtil.resolveVariable("pageFlowScope." + "addShardViewBean");
          outcome = addShardViewBean.onNext();
          break;
        }

        // A null or blank outcome from onNext means the default train move is taken. Any other
        // outcome is returned as is, in place of that move.
        if ((outcome == null) || (outcome.trim().equals("")))
          outcome = super.doNext();

        return outcome;
      } catch (Exception e) {
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, e.getMessage(), e.getMessage());
        return null;
      }
    }  
    
}
