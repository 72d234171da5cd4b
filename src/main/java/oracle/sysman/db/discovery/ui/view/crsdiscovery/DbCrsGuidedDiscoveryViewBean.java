/*
 * Drives the guided cluster discovery page. The user picks one host in a target selector, and the
 * host name and agent URL go into the view-scoped page model. A discover action then runs
 * discoverCluster under a progress handler, which looks for a cluster or has target on that host.
 * The cluster properties panel shows the result: it is repainted by partial refresh and rendered
 * only once the model's bean has a target name. doSave later stores the target and reports either
 * the error text or a summary of the added targets through the stored progress handler.
 */
package oracle.sysman.db.discovery.ui.view.crsdiscovery;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryBean;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsMemberTarget;
import oracle.sysman.db.discovery.ui.pagemodel.crsdiscovery.DbCrsGuidedDiscoveryPageModel;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.error.EMDBErrMsgID;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class DbCrsGuidedDiscoveryViewBean extends DbCrsDiscoveryViewBean
{

  private final String ADD_TARGET_MANUAL_PAGE_OUTCOME = "goto_sdk-core-discovery-home-addTargetsManually";

  private final String ADD_TARGET_MANUAL_PAGE = "core-discovery-home-addTargetsManually";

  /**
   * Resolved by getPageModel on every call, so each method works on the page model currently in
   * view scope rather than a cached copy.
   */
  private final String EL_PAGEMODEL = "viewScope.db_crsGuidedDiscoveryPageModel";

  /**
   * Returned by getViewBeanEL; it matches the bean name used in the discoverCluster expression
   * passed to the progress handler in discoverTarget.
   */
  private final String EL_VIEWBEAN = "db_crsGuidedDiscoveryViewBean";

  private final Logger m_log = Logger.getLogger(DbCrsGuidedDiscoveryViewBean.class);


  private TargetSelectorUIBean m_agentSelectorUIBean;

  private RichPopup m_discoveryConfirmPopup;

  private ComponentReference<RichInputText> m_hostNameInputBox;

  private ComponentReference<RichPanelBox> m_clusterPropertiesPanel;

  public void initAgentSelectorUIBean(ActionEvent event)
  {
    enteringMethod("initAgentSelectorUIBean", null);
    /* start with a fresh agent selector bean */
    m_agentSelectorUIBean = new TargetSelectorUIBean();

    /* Setting targettypes */
    String[] searchTypes = { "host" };
    List<String> searchTypeList = Arrays.asList(searchTypes);
    m_agentSelectorUIBean.getSearchBean().setTargetTypes(searchTypeList);

    // Single selection is why returnFromAgentSelector reads only the first selected target.
    m_agentSelectorUIBean.setSingleSelect(true);

    m_agentSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(searchTypeList);
    TargetSelectorUtils.setTargetSelectorParameters(m_agentSelectorUIBean);
    exitingMethod("initAgentSelectorUIBean");
  }

  public void returnFromAgentSelector(ReturnEvent event)
  {
    enteringMethod("returnFromAgentSelector", event);

    /* get value from 'event' param */
    final TargetSelectorUIBean ret = (TargetSelectorUIBean) event.getReturnValue();

    List<TargetSelectorTarget> selTargets = ret.getSelectedTargets();

    // The model is touched only when the selector returns a valid selection; otherwise the
    // previously chosen host stays.
    if (Utils.isValidCollectionObject(selTargets))
    {
      String newHost = selTargets.get(0).getTargetName();
      String emdUrl = selTargets.get(0).getEmdUrl();

      DbCrsGuidedDiscoveryPageModel pageModel = getPageModel();
      String hostName = pageModel.getHostName();
      // Picking the host already in the model changes nothing. A null model host never equals the
      // new name, so the first pick is always stored together with its agent URL.
      if (!newHost.equals(hostName))
      {
        pageModel.setHostName(newHost);
        pageModel.setEmdUrl(emdUrl);

        RichInputText hostInput = getHostNameInputBox();
        // Partial refresh lets the input show the new host without reloading the page.
        AdfUtil.addPartialTarget(hostInput);
      }
    }
    exitingMethod("returnFromAgentSelector");
  }

  public void onCancelButtonClick(ActionEvent event)
  {
    // redirect to add target manually page.
    redirectToView(ADD_TARGET_MANUAL_PAGE);
  }

  /**
   * A non-empty host launches discoverCluster through a progress handler evaluating the bean's EL
   * method. An empty host shows the localized EMDB8 error dialog instead and starts nothing.
   */
  public void discoverTarget(ActionEvent event)
  {
    enteringMethod("discoverTarget", event);
    DbCrsGuidedDiscoveryPageModel pageModel = getPageModel();

    String hostName = pageModel.getHostName();
    // validate the host name value.
    if (Utils.isValidStringValue(hostName))
    {
      // Run the cluster discovery under a progress handler
      ProgressHandler ph = getProgressHandler(null, "#{db_crsGuidedDiscoveryViewBean.discoverCluster}", getResourceBundle().getString("CRS_DISCOVERY"));
      ph.launchProgress();
    }
    else
    {
      String errMsg = ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB8, null);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, errMsg);
    }
    exitingMethod("discoverTarget");
  }

  /**
   * Runs as the progress handler's task and fetches the handler that discoverTarget stored.
   */
  public void discoverCluster()
  {
    enteringMethod("discoverCluster");
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    DbCrsGuidedDiscoveryPageModel pageModel = getPageModel();

    // Read before the refresh and initialization, so the warning names the host the discovery was
    // launched for.
    String hostName = pageModel.getHostName();
    pageModel.refreshPageModel();
    pageModel.initializeClusterTarget();

    // An empty target name after initialization means nothing was found; the host name fills the
    // {0} slot of the warning format.
    if (!Utils.isValidStringValue(pageModel.getTargetName()))
    {
      String msgFrmt = getResourceBundle().getString("CRS_DISCOVERY_FAILED_MSG");
      String msg = java.text.MessageFormat.format(msgFrmt, hostName);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, msg, msg, true);

      if (m_log.isFineEnabled())
        m_log.fine("No cluster or has target found on selected host " + hostName);
    }
    else
    {
      if (m_log.isFineEnabled())
        m_log.fine("Target found. Target Name: " + pageModel.getTargetName() + ", Target Type: " + pageModel.getTargetType());
      setHeaderMsg();
    }

    // Repainted in both outcomes; isRenderClusterProperties decides whether the panel actually
    // shows.
    RichPanelBox pbox = getClusterPropertiesPanel();
    AdfUtil.addPartialTarget(pbox);

    // Completed is set even when nothing was found, so the outcome reaches the user as a warning
    // dialog rather than a failed status.
    ph.setStatus(ProgressHandler.Status.COMPLETED);
    ph.setValue(0);
    exitingMethod("discoverCluster");
  }

  /**
   * Builds the confirmation text from the host name; with no host it returns an empty string.
   */
  public String getDiscoveryMsg()
  {
    String retVal = "";

    DbCrsGuidedDiscoveryPageModel pageModel = getPageModel();
    // Build the discovery message to confirm.
    String hostName = pageModel.getHostName();
    if (Utils.isValidStringValue(hostName))
    {
      String msg = getResourceBundle().getString("CRS_DISCOVERY_CONTINUE_MSG");
      retVal = MessageFormat.format(msg, hostName);
    }
    return retVal;
  }

  /**
   * Save label for a first discovery, Update label for an incremental one.
   */
  @Override
  protected String getDglHeaderMsg()
  {
    String dlgHeader = getResourceBundle().getString("SAVE_BUTTON");
    DbCrsGuidedDiscoveryPageModel pageModel = getPageModel();
    if (pageModel.isIncrementalDiscovery())
    {
      dlgHeader = getResourceBundle().getString("UPDATE");
    }
    return dlgHeader;
  }

  @Override
  public String onCloseButtonClick()
  {
    return "goto_sdk-core-discovery-home-addTargetsManually";
  }

  /**
   * A null msg after the try marks success. On an exception, msg holds the exception's localized
   * message and the status becomes FAILED. On success a summary is built, for example a new
   * cluster with two member targets gives one cluster line plus two lines per member, five lines
   * in all.
   */
  @Override
  public void doSave()
  {
    enteringMethod("doSave");
    // get handler to current ProgressHandler
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    StringBuilder msg = null;
    DbCrsGuidedDiscoveryPageModel pageModel = getPageModel();
    Logger log = getLogger();
    try
    {
      pageModel.saveTarget();
    }
    catch (Exception e)
    {
      log.severe("Caught Exception while saving target " + pageModel.getTargetName(), e);
      if (null != e)
      {
        msg = new StringBuilder();
        msg.append(e.getLocalizedMessage());
      }
      ph.setStatus(ProgressHandler.Status.FAILED);
    }

    if (msg == null)
    {
      msg = new StringBuilder();
      if (log.isFineEnabled())
        log.fine("Successfuly saved target " + pageModel.getTargetName());
      String msgfrmt = "";
      ResourceBundle resourceBundle = getResourceBundle();

      // Only the type "cluster" gets the cluster summary; every other type is reported with the
      // single has message.
      if ("cluster".equals(pageModel.getTargetType()))
      {

        // An incremental update reports one changed message and no per-member lines.
        if (pageModel.isIncrementalDiscovery())
        {
          msg.append(resourceBundle.getString("CRS_DISCOVERY_UPDATE_TARGET_CHANGED"));
        }
        else
        {
          msgfrmt = resourceBundle.getString("CRS_DISCOVERY_ADD_TARGET");
          msg.append(java.text.MessageFormat.format(msgfrmt, pageModel.getTargetName()) + "\n");
          msgfrmt = resourceBundle.getString("CRS_DISCOVERY_TARGET_ADDED");
          // Each member adds two lines: its host name tagged "host" and its target name tagged
          // "has".
          for (CrsMemberTarget childTrgt : pageModel.getChildTargets())
          {
            msg.append(java.text.MessageFormat.format(msgfrmt, childTrgt.getHostName(), "host") + "\n");
            msg.append(java.text.MessageFormat.format(msgfrmt, childTrgt.getTargetName(), "has") + "\n");
          }
        }
      }
      else
      {
        msgfrmt = resourceBundle.getString("HAS_DISCOVERY_ADD_TARGET");
        msg.append(java.text.MessageFormat.format(msgfrmt, pageModel.getTargetName()) + "\n");
      }
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }

    // The message is set on both the success and the failure path, and the progress value is reset
    // to 0.
    ph.setCurrentMessage(msg.toString());
    ph.setValue(0);
    exitingMethod("doSave");
  }

  /**
   * Controls rendering of the cluster properties panel: false when the model has no bean or the
   * bean's target name is empty.
   */
  public boolean isRenderClusterProperties()
  {
    boolean retVal = false;
    CrsDiscoveryBean bean = getPageModel().getBean();
    if (bean != null && Utils.isValidStringValue(bean.getTargetName()))
    {
      retVal = true;
    }
    return retVal;
  }

  /**
   * @param agentSelectorUIBean the agentSelectorUIBean to set
   */
  public void setAgentSelectorUIBean(TargetSelectorUIBean agentSelectorUIBean)
  {
    this.m_agentSelectorUIBean = agentSelectorUIBean;
  }

  /**
   * @return the agentSelectorUIBean
   */
  public TargetSelectorUIBean getAgentSelectorUIBean()
  {
    return m_agentSelectorUIBean;
  }

  /**
   * @param discoveryConfirmPopup the discoveryConfirmPopup to set
   */
  public void setDiscoveryConfirmPopup(RichPopup discoveryConfirmPopup)
  {
    m_discoveryConfirmPopup = discoveryConfirmPopup;
  }

  /**
   * @return the discoveryConfirmPopup
   */
  public RichPopup getDiscoveryConfirmPopup()
  {
    return m_discoveryConfirmPopup;
  }

  public void setHostNameInputBox(RichInputText hostNameInputBox)
  {
    // The input is held as a ComponentReference and resolved again on each get; the getter returns
    // null if the input was never bound.
    m_hostNameInputBox = ComponentReference.newUIComponentReference(hostNameInputBox);
  }

  public RichInputText getHostNameInputBox()
  {
    return m_hostNameInputBox != null ? m_hostNameInputBox.getComponent() : null;
  }

  @Override
  protected String getViewBeanEL()
  {
    return EL_VIEWBEAN;
  }

  @Override
  protected DbCrsGuidedDiscoveryPageModel getPageModel()
  {
      
  	// The cast assumes the view-scope variable holds the guided page model.
  	return (DbCrsGuidedDiscoveryPageModel)AdfUtil.resolveVariable(EL_PAGEMODEL);
  }

  @Override
  protected Logger getLogger()
  {
    return m_log;

  }


  /**
   * Uses the same label choice as getDglHeaderMsg, driven by the incremental discovery flag.
   */
  public String getSaveButtonLabel()
  {
    String retVal = getResourceBundle().getString("SAVE_BUTTON");
    if (getPageModel().isIncrementalDiscovery())
    {
      retVal = getResourceBundle().getString("UPDATE");
    }

    return retVal;
  }

public void setClusterPropertiesPanel(RichPanelBox clusterPropertiesPanel) {
    // Same reference pattern as the host input; discoverCluster uses it for its partial refresh.
    m_clusterPropertiesPanel = ComponentReference.newUIComponentReference(clusterPropertiesPanel);
}

public RichPanelBox getClusterPropertiesPanel() {
     return m_clusterPropertiesPanel != null ? m_clusterPropertiesPanel.getComponent() : null;
}
}
