/*
 * Backs the manual add page for a cluster or has target. The constructor runs initialize against
 * the view-scoped page model. The first time, when the model has no agent URL yet, it copies
 * "type" and "emdUrl" from the inter-page message parameters and initializes the cluster target;
 * later constructions reuse the filled model. The page header follows the target type. doSave
 * stores the target and reports the outcome through the stored progress handler.
 */
package oracle.sysman.db.discovery.ui.view.crsdiscovery;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.discovery.beans.crsdiscovery.CrsMemberTarget;
import oracle.sysman.db.discovery.ui.pagemodel.crsdiscovery.DbCrsManualAddPageModel;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbCrsManualAddViewBean extends DbCrsDiscoveryViewBean
{
  private final String ADD_TARGET_MANUAL_PAGE_OUTCOME = "goto_sdk-core-discovery-home-addTargetsManually";
  private final String ADD_TARGET_MANUAL_PAGE = "core-discovery-home-addTargetsManually";
  private final String EL_PAGEMODEL = "viewScope.db_crsManualAddPageModel";
  private final String EL_VIEWBEAN = "db_crsManualAddViewBean";
  private final Logger m_log = Logger.getLogger(DbCrsManualAddViewBean.class);

  private String m_pageHeader = null;
  
  /**
   * Initialization runs in the constructor, so the view-scoped page model must already resolve
   * when the bean is created.
   */
  public DbCrsManualAddViewBean()
  {
    initialize();
    
  }

  private void initialize()
  {
    enteringMethod("initialize", null);
    DbCrsManualAddPageModel pageModel = getPageModel();

    // query parameters to initialize page model
    String emdUrl = pageModel.getEmdUrl();
    // An agent URL already in the model means it was set up before, so the inter-page parameters
    // are read and the target initialized only once.
    if (!Utils.isValidStringValue(emdUrl))
    {
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      Map ipmbMap = ipmb.getParams();
      String targetType = (String) ipmbMap.get("type");
      String emd = (String) ipmbMap.get("emdUrl");
      pageModel.setEmdUrl(emd);
      pageModel.setTargetType(targetType);
      pageModel.initializeClusterTarget();
    }

    setHeaderMsg();

    // Only "has" gives the ADD_HAS header; any other type, null included, gives ADD_CLUSTER.
    if ("has".equals(pageModel.getTargetType()))
    {
      m_pageHeader = getResourceBundle().getString("ADD_HAS");
    }
    else
    {
      m_pageHeader = getResourceBundle().getString("ADD_CLUSTER");
    }
    exitingMethod("initialize");
  }

  @Override
  protected String getDglHeaderMsg()
  {
    // There is no incremental case here, so the dialog header is always the Save label.
    return getResourceBundle().getString("SAVE_BUTTON");
  }

  /**
   * Works like the guided page's save without the incremental branch. A failure reports the
   * exception's localized message with status FAILED. A cluster reports one line plus a host line
   * and a has line per member; any other type reports one has line.
   */
  @Override
  public void doSave()
  {
    enteringMethod("doSave");
    // get handler to current ProgressHandler
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    StringBuilder msg = null;
    DbCrsManualAddPageModel pageModel = getPageModel();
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
      if ("cluster".equals(pageModel.getTargetType()))
      {
        msgfrmt = resourceBundle.getString("CRS_DISCOVERY_ADD_TARGET");
        msg.append(java.text.MessageFormat.format(msgfrmt, pageModel.getTargetName()) + "\n");

        msgfrmt = resourceBundle.getString("CRS_DISCOVERY_TARGET_ADDED");
        for (CrsMemberTarget childTrgt : pageModel.getChildTargets())
        {
          msg.append(java.text.MessageFormat.format(msgfrmt, childTrgt.getHostName(), "host") + "\n");
          msg.append(java.text.MessageFormat.format(msgfrmt, childTrgt.getTargetName(), "has") + "\n");
        }

      }
      else
      {
        msgfrmt = resourceBundle.getString("HAS_DISCOVERY_ADD_TARGET");
        msg.append(java.text.MessageFormat.format(msgfrmt, pageModel.getTargetName()) + "\n");
      }
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }

    ph.setCurrentMessage(msg.toString());
    ph.setValue(0);
    exitingMethod("doSave");
  }

  @Override
  public String onCloseButtonClick()
  {
    // Returns the outcome constant for the manual add targets page.
    return ADD_TARGET_MANUAL_PAGE_OUTCOME;
  }

  public void onCancelButtonClick(ActionEvent event)
  {
    // redirect to add target manually page.
    redirectToView(ADD_TARGET_MANUAL_PAGE);
  }

    public void setPageHeader(String m_pageHeader) {
       this.m_pageHeader = m_pageHeader;
    }

    public String getPageHeader() {
        return m_pageHeader;
    }

  @Override
  protected DbCrsManualAddPageModel getPageModel()
  {
      
        // Resolved on each call, so the bean always works on the current view-scoped model.
        return (DbCrsManualAddPageModel)AdfUtil.resolveVariable(EL_PAGEMODEL);
  }

  @Override
  protected String getViewBeanEL() {
      return EL_VIEWBEAN;
  }

  @Override
  protected Logger getLogger()
  {
    return m_log;

  }
}
