package oracle.sysman.db.adm.osm.clusterasm;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Config handler
 */
public class ClusterAsmConfigHandler extends TargetConfigHandler
{

  /** Defines the path to config job wizard      */
  public static String CLUSTERASM_CONFIG_PAGE = "database/osm/clusterasm/clusterAsmConfig";
   
  /** Defines the path to io proxy delete submenu      */
  public static String IO_PROXY_DELETE_PAGE = "admin/rep/emdConfig/targetDelete";

  /** key to retrieve mode      */
  public static String MODE          = "mode";
  
  /** value for add mode      */
  public static String ADD            = "add";
  
  /** value for edit mode      */
  public static String EDIT           = "edit";
  
  /** value for delete mode      */
  public static String DELETE         = "delete";
  
  /** value for promote mode      */
  public static String PROMOTE        = "promote";
    
  /** Event key */
  public static String EVENT         = "event";

  /** Event doLoad */
  public static String DO_LOAD       = "doLoad";


  public ClusterAsmConfigHandler()
  {
    super();
  }


  public ClusterAsmConfigHandler(boolean useHomePage)
  {
    super(useHomePage);
  }


  /**
   * This method returns the URL required to add a new target.
   */
  public String getAddURL(ServletContext context, ServletRequest request,
      Map properties)
  {
    // Writes into the caller's map, so the mode and event pairs stay in it after return and become
    // query parameters of the built URL.
    properties.put(MODE, ADD);
    properties.put(EVENT, DO_LOAD);
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context)
        + "/" + CLUSTERASM_CONFIG_PAGE, properties, null, true);
  }

  /**
   * This method returns the URL required to modify target information.
   */
  @Override
  public String getModifyURL(ServletContext context, ServletRequest request,
      Map properties)
  {
    // Same map mutation as the add URL; the sitemap passes its page properties here, so those also
    // gain mode=edit and event=doLoad.
    properties.put(MODE, EDIT);
    properties.put(EVENT, DO_LOAD);
    return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context)
        + "/" + CLUSTERASM_CONFIG_PAGE, properties, null, true);
  }

  /**
   * This method returns the URL required to delete target information.
   */
  public String getDeleteURL(ServletContext context, ServletRequest request,
      Map properties)
  {
    // The mode and event are set before the type check, so both delete destinations receive them.
    properties.put(MODE, DELETE);
    properties.put(EVENT, DO_LOAD);
    
    //For I/O servers or I/O proxies we go to the common UI for I/O / I/O proxy
    if ("osm_ioserver".equals(properties.get("type")) ||
        "osm_proxy".equals(properties.get("type")))
      return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context)
        + "/" + IO_PROXY_DELETE_PAGE, properties, null, true);
    else
      return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context)
        + "/" + CLUSTERASM_CONFIG_PAGE, properties, null, true);
  }
}
