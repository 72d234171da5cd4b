/*
 * Supplies the console URLs used to add, edit and delete a target. Adding and editing both go to
 * the cluster configuration page, and they differ only in the mode value written into the query
 * properties, next to an event that asks the page to load. Deleting goes to the generic target
 * delete page with the properties passed through untouched. Each URL is the console servlet path,
 * a slash and the page path, with the properties as its query.
 */
package oracle.sysman.db.adm.osm;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class OsmTargetConfigHandler extends TargetConfigHandler {
  private static String CONFIG_PAGE = "admin/rep/emdConfig/targetConfig";
  private static String DELETE_PAGE = "admin/rep/emdConfig/targetDelete";
  public static String CLUSTERASM_CONFIG_PAGE = "database/osm/clusterasm/clusterAsmConfig";
    
  /**
   * Key and value names written into the query properties that the configuration page reads.
   */
  public static String MODE = "mode";
  public static String ADD  = "add";
  public static String EDIT = "edit";
  public static String PROMOTE = "promote";
    

  public static String EVENT = "event" ;
  public static String DO_LOAD = "doLoad";

  public String getAddURL(ServletContext context,
                          ServletRequest request,
                          Map properties)
  {
      // Writes into the caller's map, replacing any mode or event entry it already held.
      properties.put(MODE, ADD);
      properties.put(EVENT, DO_LOAD);
      return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" +
                         CLUSTERASM_CONFIG_PAGE, properties, null, true);
  }

  /**
   * Return the URL to edit the target on the cluster ASM configuration page.
   *
   * @param context the servlet context
   * @param request the servlet request
   * @param properties the query parameters
   *
   * @return the URL to edit the target
   */
  @Override
  public String getModifyURL(ServletContext context,
                             ServletRequest request,
                             Map properties)
  {
      // Same as the add URL except for the mode value.
      properties.put(MODE, EDIT);
      properties.put(EVENT, DO_LOAD);
      return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" +
                         CLUSTERASM_CONFIG_PAGE, properties, null, true);
  }
  public String getDeleteURL(ServletContext context,
                             ServletRequest request,
                             Map properties)
  {
      HttpServletRequest req = (HttpServletRequest)request;
      
      // No mode or event entry is added, so the delete page gets only what the caller put in
      // properties.
      return URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + "/" + DELETE_PAGE , properties, null, true);
  }
}
