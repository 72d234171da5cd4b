package oracle.sysman.has;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.has.util.HASConstants;

/**
 * Menu command that hides its item unless every registered visible checker accepts the current
 * cluster target's render criteria.
 */
public class HASNavigationMenuCommand extends EMNavigationMenuCommand
{

  /** Logger object */
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.clusterhas.menucommand");  
  /** a map containing the classes which check if the menu item should be shown */
  protected HashMap m_visibleCheckers = new HashMap();

  public HASNavigationMenuCommand() {
    super();
    registerVisibleChecker();
  }
  
  /**
   * Registers the visible checkers. Can be overridden by subclasses to register 
   * more than one checker.
   */
  protected void registerVisibleChecker()
  {
    // The key names the command value holding the criteria map for this checker; getMenuItem reads
    // that value and passes it to the checker stored here.
    m_visibleCheckers.put("menuItemRenderCriteriaMap", this);
  }
  
  /**
   * Checks the current cluster against the criteria in the renderCriteriaMap:
   * the minimum cluster version (key "clusterVersionOrHigher"), the cluster
   * mode (key "clusterMode") and whether the management database is
   * configured (key "mgmtDbConfigured").
   * Returns false if any of the given criteria is not met.
   */
   public boolean Check(EMContext emContext, Map renderCriteriaMap)
   {
     if (renderCriteriaMap == null)
     {
       return true;
     }

     String clsVersion     = (String)renderCriteriaMap.get("clusterVersionOrHigher") ;
     String currClsVersion = getCRSVersion(emContext);
     String clsMode = (String)renderCriteriaMap.get("clusterMode");
     String mgmtDbConfigured = (String)renderCriteriaMap.get("mgmtDbConfigured");

     if (s_log.isDebugEnabled()) 
     {
       s_log.debug("Check :: currClsVersion ="+currClsVersion);
     }

     // A required version with no known current version hides the item; compareVersion below zero
     // means the cluster is older than required.
     if (clsVersion!= null &&(currClsVersion==null || VersionUtil.compareVersion(currClsVersion, clsVersion) <0))
     {
       return false; 
     }
     if (clsMode != null) 
     {
       String currClsMode = getClusterMode(emContext);

       if (s_log.isDebugEnabled()) 
       {
         s_log.debug("Check :: currClsMode="+currClsMode);
       }
        
       // getClusterMode never returns null, so this comparison is safe; it is case-insensitive
       // against the ClusterType name.
       if (!currClsMode.equalsIgnoreCase(clsMode)) 
       {
         return false;
       }
     }
     if (s_log.isDebugEnabled()) 
     {
       s_log.debug("Check :: mgmtDbConfigured ="+mgmtDbConfigured);
     }
     if (mgmtDbConfigured != null) 
     {
       String isMgmtDbConfigured = getIsMgmtDbConfigured(emContext);

       // getIsMgmtDbConfigured always yields "true" or "false", so the criterion value is compared
       // case-insensitively with those words.
       if (!isMgmtDbConfigured.equalsIgnoreCase(mgmtDbConfigured)) 
       {
         return false;
       }
     }
     return true;
   }

   /**
    * Gets whether the cluster management database is configured
    * 
    * @return            "true" if mgmtdb is configured, "false" otherwise
    */
   protected String getIsMgmtDbConfigured(
           EMContext emContext) {
       boolean isMgmtDbConfigured = false;
       try {
           // Any failure, including a missing connection, is swallowed and reported as "false",
           // which hides items that require "true".
           isMgmtDbConfigured = ClusterUtil.isMgmtDbConfigured(Utils.getReposConnection(), emContext.getPageContext().getName());
           if (s_log.isDebugEnabled()) {
               s_log.debug("Value returned for isMgmtDbConfigured : " + isMgmtDbConfigured);
           }
       } catch (Throwable e) {
           if (s_log.isDebugEnabled()) {
               s_log.debug("Failed to check isMgmtDbConfigured: ", e);
           }
       }
       return isMgmtDbConfigured ? "true" : "false";
   }

  /**
   * Gets the CRS version to be used to check against the menu item criteria
   * 
   * @param emContext   The context object
   * @return            String indicating CRS version
   */
  protected String getCRSVersion(EMContext emContext)
  {
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();

    // Fallback when the property lookup throws; a criterion version will usually compare higher
    // than this and hide the item.
    String crsVersion = "0.0.0.0.0";

    try  {
      crsVersion = ClusterUtil.getTargetPropertyValue(targetName, targetType, "CRSVersion");

      if (s_log.isDebugEnabled()) {
        s_log.debug("CRS version: "+ crsVersion);
      }
    }  catch (Exception e) {
       // The error is logged and the fallback version is returned instead of propagating, so a
       // lookup failure hides version-gated items.
       s_log.error("Failed to check CRSversion: "+e.getMessage());
    }
    return crsVersion;
  }
  
  /**
   * Gets the Cluster mode to be used to check against the menu item criteria
   * 
   * @param emContext   The context object
   * @return            String indicating Cluster Mode
   */
  protected String getClusterMode(EMContext emContext)
  {
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    HASConstants.ClusterType clusterMode = HASConstants.ClusterType.REGULAR;
    
    try
    {
      clusterMode = ClusterUtil.getClusterModeType(targetName, targetType);

      if (s_log.isDebugEnabled())
      {
        s_log.debug ("Got CRS Mode : "+clusterMode);
      }
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug ("Failed to get Cluster mode: "+e.getMessage());
      }
    }
    
    // A null mode from the lookup is treated like a failed lookup: REGULAR.
    if (null == clusterMode) {
      clusterMode = HASConstants.ClusterType.REGULAR;
    }
    
    return clusterMode.toString();
  }
  
  @Override
  public EMMenuCommandResult execute(EMContext emContext) {
  	EMMenuCommandResult cmdResult = super.execute(emContext);
  	String targetType = emContext.getPageContext().getType();
  	String targetName = emContext.getPageContext().getName();
  	String id = getId();
    // The stored map is copied before it goes into the result, but the returnUrl put
    // below still writes into the stored map itself.
    Map<String,String> paramsMap = (Map)getValue("paramsMap");
    if (paramsMap == null)
      paramsMap = new HashMap<String,String>();    
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = 
      (HttpServletRequest)context.getExternalContext().getRequest();
    // Only this command id adds a link back to the target's home page.
    if ("cluster_goto_mntr_config".equals(id)) {
      paramsMap.put("returnUrl", RacLinkingUtil.getHomepageURL(targetName, targetType));
    }
    cmdResult.setParamsMap(new HashMap<String,String>(paramsMap));
  	return cmdResult;
  }
  
  /**
    Hides the menu item if any of the registered visible checkers rejects it
     * @param emContext
     * @return EMMenuItem for the command executed
     */
    @Override
    public EMMenuItem getMenuItem(EMContext emContext) {
       EMMenuItem mi = super.getMenuItem(emContext);
       Iterator keys;
       String renderCriteria;
       Map renderCriteriaMap;
       // An item already hidden by the base class is never made visible here.
       boolean isVisible = mi.isVisible();

       // If command is visible, ...otherwise the command should not get visible anyway..
       if (isVisible)
       {
           keys = m_visibleCheckers.keySet().iterator();
           while(keys.hasNext())
           {
              // get the render criteria map for this checker
              renderCriteria    = (String)keys.next();
              // Each key is both the checker's registration key and the name of the command value
              // holding its criteria; a missing value gives null, which Check accepts.
              renderCriteriaMap = (Map)getValue(renderCriteria);

              // get the result of the checker
              isVisible = ((HASNavigationMenuCommand)m_visibleCheckers.get(renderCriteria)).Check( emContext,
                                                                                                  renderCriteriaMap
                                                                                                 );

              // The first rejecting checker hides the item and the remaining checkers are skipped.
              if (!isVisible) {
                mi.setVisible(isVisible);
                break;
              }
           } // loop
       }

       return mi;
    }
}
