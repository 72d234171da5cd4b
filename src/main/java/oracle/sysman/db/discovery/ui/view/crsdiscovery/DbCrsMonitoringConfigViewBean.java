/*
 * Backs the page that edits the monitoring configuration of a cluster or "has" target. On
 * construction it finds the target name and type. It checks the page model first, then the
 * interpage message bean, then the EM page context, then the request parameters. It stores them on
 * the view-scoped page model and picks a page header by target type. doSave has the page model
 * save and posts a success or failure text into the stored progress handler, built from the new
 * and deleted member targets. Close and cancel go to a passed return view if there is one,
 * otherwise to the target's home page or the target search page.
 */
package oracle.sysman.db.discovery.ui.view.crsdiscovery;

import java.io.IOException;
import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.discovery.beans.crsdiscovery.CrsMemberTarget;
import oracle.sysman.db.discovery.ui.pagemodel.crsdiscovery.DbCrsMonitoringConfigPageModel;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbCrsMonitoringConfigViewBean extends DbCrsDiscoveryViewBean
{
  /**
   * View id used by close when there is neither a return id nor any child target.
   */
  protected final String ALL_TARGET_PAGE                    = "core-uifwk-targetSearch-home";

  protected final String EL_PAGEMODEL                       = "viewScope.db_crsMonitoringConfigPageModel";

  protected final String EL_VIEWBEAN                        = "db_crsMonitoringConfigViewBean";

  private final Logger   m_log                              =
      Logger.getLogger(DbCrsMonitoringConfigViewBean.class);
  /**
   * Header text chosen in initialize from the target type and read by the page through
   * getPageHeader.
   */
  private String  m_pageHeader = null;


  

  public DbCrsMonitoringConfigViewBean()
  {
    initialize();
  }

  /**
   * The lookup runs only while the page model lacks a valid name and type. A bean rebuilt within
   * the same view scope therefore keeps the earlier target and does not rerun
   * initializeClusterTarget. The header is recomputed every time.
   */
  private void initialize()
  {
    enteringMethod("initialize",null);
    DbCrsMonitoringConfigPageModel pageModel = getPageModel();
    String targetName = pageModel.getTargetName();
    String targetType = pageModel.getTargetType();

    // The target name and type can be passed in from different places.
    // The first place to check is the interpage message bean, then the
    // EM context and the last place is the request map.
    if (!(Utils.isValidStringValue(targetName, targetType)))
    {
      //Find the target name and type from interpageMessageBean.
      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
      @SuppressWarnings ("unchecked")
      Map ipmbMap = ipmb.getParams();
      targetName = (String)ipmbMap.get("target");
      targetType = (String)ipmbMap.get("type");
      
      // Read only from the message bean and stored as the return URL even when absent; close and
      // cancel then fall back to home-page navigation.
      String returnId = (String)ipmbMap.get("returnId");
    
      //If the target is still unknown try finding it from EM context.
      if (!(Utils.isValidStringValue(targetName, targetType)))
      {
        EMContext emContext = EMContext.getCurrentEMContext();
        // Guards against a missing EM context so the request-map fallback can still be tried.
        ContextObject pgContext = null != emContext ? emContext.getPageContext() : null;
        if (pgContext != null)
        {
          targetName = pgContext.getName();
          targetType = pgContext.getType();
        }
      }
  
      //If fail to find the target from context, try request map.
      if (!(Utils.isValidStringValue(targetName, targetType)))
      {
        Map<String, String> map =
          FacesContext.getCurrentInstance().getExternalContext().getRequestParameterMap();
        if (null != map)
        {
          targetName = map.get("target");
          targetType = map.get("type");
        }
      }
      
      if (m_log.isFineEnabled())
      {
        m_log.fine("Target Name: " + targetName + ", Target Type: "+ targetType);
      }
      
      // Whatever the last source supplied is stored, even if it is still empty. Name and type must
      // be set before initializeClusterTarget, which runs last.
      pageModel.setTargetName(targetName);
      pageModel.setTargetType(targetType);
      pageModel.setReturnUrl(returnId);
      pageModel.initializeClusterTarget();

    }
    
    setHeaderMsg();
    
    // Only the exact type "has" gets the HAS header; every other type gets the CRS header.
    if("has".equals(pageModel.getTargetType()))
    {
      m_pageHeader = getResourceBundle().getString("HAS_CONFIG_TARGET");  
    }
    else 
    {
      m_pageHeader = getResourceBundle().getString("CRS_CONFIG_TARGET");  
    }
    exitingMethod("initialize");
  }
  
  
  /**
   * Returns the bundle's UPDATE text, marking this page as an update rather than a promotion.
   */
  @Override
  protected String getDglHeaderMsg()
  {
    return getResourceBundle().getString("UPDATE");
  }
   
  /**
   * msg stays null only when saveTarget returns normally, so a null msg is the success signal. On
   * failure it holds the exception text and the status is FAILED. On both paths the text is posted
   * and the progress value reset to 0.
   */
  @Override
  public void doSave()
  {
    enteringMethod("doSave");
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    StringBuilder msg = null;
    DbCrsMonitoringConfigPageModel pageModel = getPageModel();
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
      // A cluster with no child targets left gets the removed message with the cluster name;
      // otherwise the added and removed members are listed.
      if ("cluster".equals(pageModel.getTargetType()))
      {
        if(!Utils.isValidCollectionObject(pageModel.getChildTargets()))
        {
          msgfrmt = resourceBundle.getString("CRS_DISCOVERY_REMOVED_TARGET_MSG");
          msg.append(MessageFormat.format(msgfrmt, pageModel.getTargetName()));
        }
        else
        {
          List<CrsMemberTarget> newChildTargets = pageModel.getNewMemberTargets();
          List<CrsMemberTarget> deletedChildTargets = pageModel.getDeletedMemberTargets();
          
          msgfrmt = resourceBundle.getString("CRS_DISCOVERY_TARGET_ADDED");
  
          // Keeps the "changed" heading to one occurrence when both lists have entries. If neither
          // list has any, the plain update message is used instead. Example: one new member on
          // host h1 named x gives the heading, the add-host heading, then lines formatted with
          // (h1, "host") and (x, "has").
          boolean updateMsg = false;
          if(Utils.isValidCollectionObject(newChildTargets))
          {
            updateMsg = true;
            msg.append(resourceBundle.getString("CRS_DISCOVERY_UPDATE_TARGET_CHANGED")+"\n");
            msg.append("\n"+resourceBundle.getString("CRS_DISCOVERY_TARGET_UPDATE_ADD_HOST")+"\n");
            for (CrsMemberTarget childTrgt : newChildTargets)
            {
              msg.append(MessageFormat.format(msgfrmt, childTrgt.getHostName(),"host") + "\n");
              msg.append(MessageFormat.format(msgfrmt, childTrgt.getTargetName(),"has") + "\n");
            }
          }
          // Removed members use the same TARGET_ADDED format string as added ones; only the
          // section heading differs.
          if(Utils.isValidCollectionObject(deletedChildTargets))
          {
            if(!updateMsg)
            {
              updateMsg = true;
              msg.append(resourceBundle.getString("CRS_DISCOVERY_UPDATE_TARGET_CHANGED")+"\n");              
            }
            msg.append("\n"+resourceBundle.getString("CRS_DISCOVERY_TARGET_UPDATE_REMOVE_HOST")+"\n");
            for (CrsMemberTarget childTrgt : deletedChildTargets)
            {
              msg.append(MessageFormat.format(msgfrmt, childTrgt.getHostName(),"host") + "\n");
              msg.append(MessageFormat.format(msgfrmt, childTrgt.getTargetName(),"has") + "\n");
            }
          }
          if (!updateMsg)
          {
            msg.append(resourceBundle.getString("CRS_DISCOVERY_UPDATE_TARGET"));
          }
        }
      }
      else
      {
        // Any non-cluster type gets the single HAS update message.
        msg.append(resourceBundle.getString("HAS_DISCOVERY_UPDATE_TARGET"));
      }
      ph.setStatus(ProgressHandler.Status.COMPLETED);
    }
    ph.setCurrentMessage(msg.toString());
    ph.setValue(0);
    
    exitingMethod("doSave");
  }

  /**
   * Navigation order: the stored return id, then the target home page when child targets exist,
   * else the target search page. Returns null so JSF does not navigate again after the redirect.
   */
  @Override
  public String onCloseButtonClick()
  {
    DbCrsMonitoringConfigPageModel pageModel = getPageModel();
    if(Utils.isValidStringValue(pageModel.getReturnUrl()))
    {
      redirectToView(pageModel.getReturnUrl());
    }
    else if(Utils.isValidCollectionObject(pageModel.getChildTargets()))
    {
      returnOnClusterHome(pageModel.getTargetName(), pageModel.getTargetType());
    }
    else
    {
      redirectToView(ALL_TARGET_PAGE);
    }
    return null;
  }
  
  
  
  /**
   * Unlike close, there is no search-page fallback: without a return id it always goes to the
   * target home page.
   */
  public void onCancelButtonClick(ActionEvent event)
  {
    DbCrsMonitoringConfigPageModel pageModel = getPageModel();
    if(Utils.isValidStringValue(pageModel.getReturnUrl()))
    {
      redirectToView(pageModel.getReturnUrl());
    }
    else
    {
      returnOnClusterHome(pageModel.getTargetName(), pageModel.getTargetType());
    }
  }
  /**
   * Builds the home page URL for the type from the target and type properties, then sends an HTTP
   * redirect. responseComplete stops JSF from rendering this page; it is called even when the
   * redirect fails and the error is only logged.
   */
  private void returnOnClusterHome(String targetName, String targetType)
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    ExternalContext extContext = fc.getExternalContext();
    HttpServletResponse response = (HttpServletResponse)extContext.getResponse();
    String crsHomeURL="";
    Map<String,String> props = new HashMap<String,String>();
    props.put("target",targetName);
    props.put("type", targetType);
    crsHomeURL = IntegrationManager.getTargetHomepageURL(targetType, props);
    try
    {
      response.sendRedirect(EMEncodeUtil.encodeRedirectURL(crsHomeURL));
    }
    catch (MalformedURLException e)
    {
      m_log.severe(e.toString(), e);
    }
    catch (IOException e)
    {
      m_log.severe(e.toString(), e);
    }
    fc.responseComplete();
  }


 
  

 /**
  * Resolved through EL on each call, so all page state lives in the view-scoped model rather than
  * in this bean.
  */
 @Override
 protected DbCrsMonitoringConfigPageModel getPageModel()
  {
    return (DbCrsMonitoringConfigPageModel)AdfUtil.resolveVariable(EL_PAGEMODEL);
  }

  @Override
  protected String getViewBeanEL()
  {
    return EL_VIEWBEAN;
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
