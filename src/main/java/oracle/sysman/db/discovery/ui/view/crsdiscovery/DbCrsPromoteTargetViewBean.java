/*
 * Backs the page that promotes a discovered, unmanaged cluster or "has" target. If the view-scoped
 * page model has no target guid yet, the constructor takes it from the interpage message bean,
 * stores it and initializes the cluster target. It then picks a header by target type. doSave
 * saves through the page model and posts a result text into the stored progress handler. Close and
 * cancel both lead back to the discovered unmanaged targets page: close through a JSF outcome,
 * cancel through a redirect by view id.
 */
package oracle.sysman.db.discovery.ui.view.crsdiscovery;

import java.text.MessageFormat;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.discovery.beans.crsdiscovery.CrsMemberTarget;
import oracle.sysman.db.discovery.ui.pagemodel.crsdiscovery.DbCrsPromoteTargetPageModel;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbCrsPromoteTargetViewBean extends DbCrsDiscoveryViewBean
{
  /**
   * Navigation outcome returned by close; the next constant is the plain view id used by the
   * cancel redirect.
   */
  protected final String AUTO_DISC_RESULT_PAGE_OUTCOME      =
      "goto_sdk-core-discovery-unmanagedTargets-discoveredUnmanagedTargets";

  protected final String AUTO_DISC_RESULT_PAGE              =
      "core-discovery-unmanagedTargets-discoveredUnmanagedTargets";

  protected static final String EL_PAGEMODEL                = "viewScope.db_crsPromoteTargetPageModel";

  protected static final String EL_VIEWBEAN                 = "db_crsPromoteTargetViewBean";

  private final Logger   m_log                              =
      Logger.getLogger(DbCrsPromoteTargetViewBean.class);

  /**
   * Set only when the guid lookup runs; otherwise it stays null and the page model's own guid is
   * used.
   */
  private String  m_targetGuid = null;
  private String  m_pageHeader = null;


  

  public DbCrsPromoteTargetViewBean()
  {
    initialize();
  }

  private void initialize()
  {
    enteringMethod("initialize",null);
    DbCrsPromoteTargetPageModel pageModel = getPageModel();

    // If the page model has no target guid yet, take it from the
    // interpage message bean and initialize the cluster target.
    if (!(Utils.isValidStringValue(pageModel.getTargetGuid())))
    {
      //Find the entity guid from interpageMessageBean.
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      @SuppressWarnings ("unchecked")
      Map ipmbMap = ipmb.getParams();
      // Read from the "entityGuids" parameter and stored as a single string.
      m_targetGuid = (String)ipmbMap.get("entityGuids");
      
      if (m_log.isFineEnabled())
      {
        m_log.fine("Promoting target. Target Guid: " + m_targetGuid);
      }
      
      pageModel.setTargetGuid(m_targetGuid);
      // Must run after setTargetGuid so the cluster target is loaded for that guid.
      pageModel.initializeClusterTarget();

    }
    
    setHeaderMsg();
    
    // Only the exact type "has" gets the HAS header; every other type gets the cluster header.
    if("has".equals(pageModel.getTargetType()))
    {
      m_pageHeader = getResourceBundle().getString("PROMOTE_HAS");  
    }
    else
    {
      m_pageHeader = getResourceBundle().getString("PROMOTE_CLUSTER");
    }
    exitingMethod("initialize");
  }
  
  @Override
  protected String getDglHeaderMsg()
  {
    return getResourceBundle().getString("PROMOTE");
  }
   
  /**
   * Same convention as the edit page: a null msg after the try means success. On failure the
   * exception text is posted with status FAILED; the progress value is reset to 0 on both paths.
   */
  @Override
  public void doSave()
  {
    enteringMethod("doSave");
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    StringBuilder msg = null;
    DbCrsPromoteTargetPageModel pageModel = getPageModel();
    Logger log = getLogger();
    try
    {
      pageModel.saveTarget();
    }
    catch (Exception e)
    {
      log.severe("Caught Exception while saving target " +
        pageModel.getTargetName(), e);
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
      {
        log.fine("Successfuly saved target " + pageModel.getTargetName());
      }
      String msgfrmt = "";
      ResourceBundle resourceBundle= getResourceBundle();
      // A promoted cluster reports its own name, then two lines per child target: the host name
      // tagged "host" and the member name tagged "has".
      if ("cluster".equals(pageModel.getTargetType()))
      {
        msgfrmt = resourceBundle.getString("CRS_DISCOVERY_PROMOTE_TARGET");
        msg.append(MessageFormat.format(msgfrmt, pageModel.getTargetName()) + "\n");

        msgfrmt = resourceBundle.getString("CRS_DISCOVERY_TARGET_ADDED");
        for (CrsMemberTarget childTrgt : pageModel.getChildTargets())
        {
          msg.append(MessageFormat.format(msgfrmt, childTrgt.getHostName(),"host") + "\n");
          msg.append(MessageFormat.format(msgfrmt, childTrgt.getTargetName(),"has") + "\n");
        }
      }
      else
      {
        // Any non-cluster type reports a single promoted line with the target name.
        msgfrmt = resourceBundle.getString("HAS_DISCOVERY_PROMOTE_TARGET");
        msg.append(MessageFormat.format(msgfrmt, pageModel.getTargetName()) + "\n");
      }
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
    ph.setCurrentMessage(msg.toString());
    ph.setValue(0);
    
    exitingMethod("doSave");
  }

  /**
   * Returns an outcome so JSF navigation performs the move, rather than redirecting here.
   */
  @Override
  public String onCloseButtonClick()
  {
    return AUTO_DISC_RESULT_PAGE_OUTCOME;
  }
  
  
  

 @Override
 protected DbCrsPromoteTargetPageModel getPageModel()
  {
    return (DbCrsPromoteTargetPageModel)AdfUtil.resolveVariable(EL_PAGEMODEL);
  }

  @Override
  protected String getViewBeanEL()
  {
    return EL_VIEWBEAN;
  }
  
  
  /**
   * Cancel leaves by redirect to the same results page that close reaches by outcome.
   */
  public void onCancelButtonClick(ActionEvent event)
  {
    redirectToView(AUTO_DISC_RESULT_PAGE);
  }

  public void setPageHeader(String m_pageHeader)
  {
    this.m_pageHeader = m_pageHeader;
  }

  public String getPageHeader()
  {
    return m_pageHeader;
  }

  @Override
  protected Logger getLogger()
  {
    return m_log;
  }
  
}
