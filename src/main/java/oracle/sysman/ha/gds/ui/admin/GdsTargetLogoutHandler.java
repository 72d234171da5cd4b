package oracle.sysman.ha.gds.ui.admin;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.logout.DefaultTargetLogoutHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GdsSessionBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * Manages the connection(s) to the GDS cloud associated with a user session
 */
public class GdsTargetLogoutHandler extends DefaultTargetLogoutHandler
{
  /**
   * Per-instance logger. All other helpers here are static.
   */
  private Logger mLogger =  Logger.getLogger(GdsTargetLogoutHandler.class);

  /**
   * Rejects anything that is not one of the GDS target types, so every public method returns early
   * for other types.
   */
  private boolean isValidGdsTarget(String targetType)
  {
    if (   !"gds_cloud".equals(targetType)
        && !"gds_pool".equals(targetType)
        && !"gds_gsm".equals(targetType)
        && !"gds_shard_director".equals(targetType)
        && !"gds_sharded_database".equals(targetType)
        && !"gds_shardspace".equals(targetType)
        && !"gds_shardgroup".equals(targetType)
        && !"gds_pool".equals(targetType)
       )
    {
      return false;
    }
    return true;
  }

  /**
   * Is a connection for the GDS cloud and user currently cached i.e., isUserLoggedIntoTarget()
   * @param targetName target name
   * @param targetType target type
   * @return boolean
   */
  public boolean isUserLoggedIntoTarget(String targetName, String targetType)
  {
    if (!isValidGdsTarget(targetType))
    {
      return false;
    }
    GdsSessionBean sessionBean = getGdsSessionBean();
    if (sessionBean == null)
    {
      // Without the per session bean, there is not much to do
      return false;
    }
    // Shard-related types share the connection of their sharded database. The name and type are
    // mapped to that database before the lookup.
    if ( targetType.equalsIgnoreCase("gds_shard_director") ||
         targetType.equalsIgnoreCase("gds_sharded_database") ||
         targetType.equalsIgnoreCase("gds_shardspace") ||
         targetType.equalsIgnoreCase("gds_shardgroup"))
    {
      targetName = sessionBean.getShardObjInfo(targetName,targetType);
      targetType = "gds_sharded_database";
    }
    Connection conn = sessionBean.getConnection(targetName,targetType);
    try
    {
      // If isClosed throws, the warning is logged and the method still reports logged in.
      if (null == conn || (conn != null && conn.isClosed()))
      {
        return false;
      }
    } catch (SQLException e)
    {
     // Falls through to return true.
     mLogger.warning("isUserLoggedIntoTarget: ",e);
    }
    return true;
  }

  /**
   * Returns the session user name for the associated target connection
   * @param targetName target name
   * @param targetType target type
   * @return session user name for the associated target connection
   */
  public String getLoggedUserName(String targetName,String targetType)
  {

    if (!isValidGdsTarget(targetType))
    {
      return null;
    }
    GdsSessionBean sessionBean = getGdsSessionBean();
    if (sessionBean == null)
    {
      // Without the per session bean, there is not much to do
      return null;
    }
    if ( targetType.equalsIgnoreCase("gds_shard_director") ||
         targetType.equalsIgnoreCase("gds_sharded_database") ||
         targetType.equalsIgnoreCase("gds_shardspace") ||
         targetType.equalsIgnoreCase("gds_shardgroup"))
    {
      targetName = sessionBean.getShardObjInfo(targetName,targetType);
      targetType = "gds_sharded_database";
    }

    try
    {
      Connection conn = retrieveConnection(targetName,targetType);
      if (null == conn)
      {
        return null;
      }
      // The user name comes from the JDBC connection metadata.
      return conn.getMetaData().getUserName();
    }
    catch (SQLException e)
    {
      mLogger.severe("Error retriving user name from connection: ",e);
      return null;
    }
  }
  
  /**
   * Closes and invalidate the connection(s) for the associated cloud target.
   * @param targetName target name
   * @param targetType target type
   */
  public void doTargetLogout(String targetName, String targetType)
  {
    
    if (!isValidGdsTarget(targetType))
    {
      return;
    }
    mLogger.info("GDS Cloud Session Logging out. Cleaning up the jdbc connections",new Object[0]);
    
    if ( targetType.equalsIgnoreCase("gds_shard_director") ||
         targetType.equalsIgnoreCase("gds_sharded_database") ||
         targetType.equalsIgnoreCase("gds_shardspace") ||
         targetType.equalsIgnoreCase("gds_shardgroup"))
    {
      // The session bean is needed only to resolve a shard object to its sharded database. For
      // other types, retrieveConnection checks for null itself.
      GdsSessionBean sessionBean = getGdsSessionBean();
      if (sessionBean == null)
      {
        // Without the per session bean, there is not much to do
        return;
      }
      targetName = sessionBean.getShardObjInfo(targetName, targetType);
      targetType = "gds_sharded_database";
    }
     
    
    // Clean up GDS Cloud connection
    Connection targetConn = retrieveConnection(targetName,targetType);
    if (null == targetConn)
    {
      return;
    }
    // Closes the connection first, then drops the cached entry so the session no longer hands it
    // out.
    JDBCUtil.close(targetConn);
    removeTargetConnection(targetName,targetType);
  }
 
  private static GdsSessionBean getGdsSessionBean()
  {
    return (GdsSessionBean) AdfUtil.resolveVariable("ha_gds_sessionBean");
  }
  
  // Helper method to retrieve cached connection for the cloud/pool target.

  private static Connection retrieveConnection(String targetName,String targetType)
  {
    GdsSessionBean bean = getGdsSessionBean();
    if (null == bean)
    {
      return null;
    }
    return bean.getConnection(targetName, targetType);
  }
  
  // Helper method to remove cached connection for the cloud/pool target.
  private static void removeTargetConnection(String targetName,String targetType)
  {
    GdsSessionBean bean = getGdsSessionBean();
    if (null == bean)
    {
      return;
    }
    bean.removeGdsData(targetName, targetType);
  }
  
  // This method is helper to check whether the login request is for
  // GDS Cloud or to one of the GDS targets.
  private boolean isGdsHome()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    String viewId = context.getViewRoot().getViewId();
    // These view IDs are target home pages. On them the login operation is always gds_home.
    return  viewId.equals("/ha_gds_cloud_home") ||
            viewId.equals("/ha_sharded_gds_config_home") ||
            viewId.equals("/ha_gds_gsm_home") ||
            viewId.equals("/ha_gds_shard_director_home") ||
            viewId.equals("/ha_gds_sdb_home") ||
            viewId.equals("/ha_gds_shardspace_home") ||
            viewId.equals("/ha_gds_shardgroup_home") ||
            viewId.equals("/ha_gds_pool_home");
  }
  
  /**
   * Login Url
   * @param tgtName target name
   * @param tgtType target type
   * @return login URL
   */
  public String getLoginUrl(String tgtName,String tgtType)
  {
    HttpServletRequest req = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
    HashMap<String, String> props = new HashMap<String, String>(6);

    props.put("target", tgtName);
    props.put("type", tgtType);
    String oper= "gds_home";
    // Off a home page, the pending operation is taken from HaGdsUtil and carried through the login
    // page.
    if(!isGdsHome()){
      oper= HaGdsUtil.getOperation();
    }
    // A non-empty operation always goes to the login page. On a home page oper is "gds_home", so
    // the type-specific branches below run only when getOperation returns null or empty.
    if(!HaGdsUtil.isNullOrEmpty(oper)){
        props.put("operation", oper);
     
      return URLUtil.getURL(req.getContextPath() + "/faces/gdsLoginPage", props);
    }else{
    // Comes before the second gds_sharded_database test, so that later ha_gds_sdb_home branch is
    // never reached.
    if(tgtType.equalsIgnoreCase("gds_sharded_database")){
      return URLUtil.getURL(req.getContextPath() + "/faces/ha_sharded_gds_config_home", props);
    }else if(tgtType.equalsIgnoreCase("gds_gsm")){
      return URLUtil.getURL(req.getContextPath() + "/faces/ha_gds_gsm_home", props);
    }else if(tgtType.equalsIgnoreCase("gds_shard_director")){
      return URLUtil.getURL(req.getContextPath() + "/faces/ha_gds_shard_director_home", props);
    }else if(tgtType.equalsIgnoreCase("gds_sharded_database")){
      return URLUtil.getURL(req.getContextPath() + "/faces/ha_gds_sdb_home", props);
    }else if(tgtType.equalsIgnoreCase("gds_shardspace")){
      return URLUtil.getURL(req.getContextPath() + "/faces/ha_gds_shardspace_home", props);
    }else if(tgtType.equalsIgnoreCase("gds_shardgroup")){
      return URLUtil.getURL(req.getContextPath() + "/faces/ha_gds_shardgroup_home", props);
    }else if(tgtType.equalsIgnoreCase("gds_pool")){
      return URLUtil.getURL(req.getContextPath() + "/faces/ha_gds_pool_home", props);
    }
    }

    // Fallback for types with no matching branch, such as gds_cloud.
    return URLUtil.getURL(req.getContextPath() + "/faces/ha_sharded_gds_config_home", props);

  }

}
