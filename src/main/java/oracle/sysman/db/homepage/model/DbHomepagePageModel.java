/*
 * Loads the data behind the database homepage when the bean is constructed. getData runs after
 * injection and calls three steps in turn. It first fetches the homepage tile metric for the
 * target, with up to three attempts. It then calls a stored procedure whose string array of
 * "name:value" entries is parsed into a map, and caches selected entries for fifteen minutes under
 * keys built from target name, target type and a suffix. Last, it fills the menu item properties
 * through DBUtil. The first two steps catch every exception and only log it, so a failure in one
 * does not stop the next. initializeData is a separate entry point that picks a PDB-specific or
 * general metric by target type.
 */
package oracle.sysman.db.homepage.model;

import java.sql.Connection;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sysman.db.homepage.DbHomepageUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.has.util.HASConstants;

public class DbHomepagePageModel extends EMObject
{
  private static Log4jLogger s_log = Log4jLogger.getInstance(DbHomepagePageModel.class);

  /**
   * 15 * 60 * 1000 = 900000 ms, fifteen minutes; this is the expiry passed with every cached
   * configuration value.
   */
  public static final long CACHE_TIME = 15 * 60 * 1000;

  public DbHomepagePageModel()
  {

  }

  /**
   * For target type "oracle_pdb" the metric history call is given the parent container's name and
   * type, which stay null when no parent is found; every other type uses the general homepage
   * metric. Timeouts are dropped silently, and other failures are logged as warnings.
   */
  public void initializeData()
  {
      HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
      Vector metricResults = null;
      String parentTargetName = null;
      String parentTargetType = null;
      try
      {
          if ("oracle_pdb".equals(getTargetType()))
          {
              ConsolidatedDB cdb= DbHomepageUtil.getParent(getTargetName(), getTargetType());
              if (cdb!=null)
              {
                  parentTargetName = cdb.getTargetName();
                  parentTargetType = cdb.getTargetType();
              }
              s_log.info("DbHomepagePageModel -- PDB_HOME_SUMMARY_TILE_METRIC called ");
              metricResults = DBUtil.getMetricHistory(request, getTargetName(), getTargetType(), parentTargetName, parentTargetType, "PDB_HOME_SUMMARY_TILE_METRIC",null);
          }
          else
          {
              s_log.info("DbHomepagePageModel -- HOMEPAGE_DATA_FROM_TARGET_METRIC called ");
              metricResults = DBUtil.getMetricHistory(request, getTargetName(), getTargetType(),"HOMEPAGE_DATA_FROM_TARGET_METRIC");
          }
      }
      catch (MetricCollectorTimeoutException ex)
      {
          // This is best-effort.  If we fall prey to a collection timeout, just
          // toss the exception on the ground and leave.
      }
      catch (Exception ex)
      {
          // best effort
          s_log.warn(ex.getMessage(), ex);
      }

  }
  /**
   * Runs once after construction: tile data first, then the configuration cache, then the menu
   * properties, all for the same target and its parent type.
   */
  @PostConstruct
  public void getData() {
      populateTileDataFromTarget();
      populateConfigProperties();
      DBUtil.populateDBMenuItemProperties(getTargetName(),getTargetType(),ClusterUtil.getParentType(getTargetType()));
  }

  private void populateConfigProperties() {
      String targetName = getTargetName();
      String targetType = getTargetType();
      // The parent type is derived from the target type and becomes the third procedure argument.
      String parentType = ClusterUtil.getParentType(getTargetType());
      OracleCallableStatement stmt = null;
      Connection conn = null;
      try
      {
          conn = EMSecurityContext.getConnection();
          if (conn != null)
          {
              // Call stored procedure to get the menu configuration data.
              stmt = (OracleCallableStatement) conn.prepareCall("begin emd_rac.get_dbhome_menus_config_data(?,?,?,?); end;");
              stmt.setString(1, targetName);
              stmt.setString(2, targetType);
              stmt.setString(3, parentType);
              // The fourth parameter returns a database string array of the named collection type,
              // and each element holds one "name:value" entry.
              stmt.registerOutParameter(4, Types.ARRAY, "MGMT_MEDIUM_STRING_ARRAY");
              stmt.execute();
              ARRAY arr = (ARRAY) stmt.getARRAY(4);
              String[] config_data = (String[]) arr.getArray();
              Map<String,String> config_data_map = new HashMap<String,String>();
              int numVals = config_data.length;
              for(int i=0; i<numVals;i++)
              {
                  // A split limit of 2 cuts only at the first colon, so "ClusterTargetName:a:b"
                  // gives key "ClusterTargetName" and value "a:b". An entry with no colon throws
                  // ArrayIndexOutOfBoundsException here, which ends the method before anything is
                  // cached. A repeated name keeps its last value.
                  String[] name_value = config_data[i].split(":",2);
                  config_data_map.put(name_value[0], name_value[1]);
              }

              String compositeTargetName = (String) config_data_map.get("CompositeTargetName");
              String emdVersion = (String) config_data_map.get("AgentVersion");
              String clusterTargetName = (String)config_data_map.get("ClusterTargetName");
              String clusterMode= (String)config_data_map.get("ClusterModeTypeKey");
              String compatibleParamValue = (String)config_data_map.get("CompatibleInitParam");
              String inmemoryColumnStoreValue = (String)config_data_map.get("InMemStoreOption");
              HttpServletRequest request = (HttpServletRequest) FacesContext.getCurrentInstance().getExternalContext().getRequest();
              CacheManager cacheManager = (CacheManager)ServiceUtil.getService(request.getSession().getServletContext(), CacheManager.class.getName());
              //Key for storing in the cache.
              String compTargetNameKey=targetName+targetType+"IsRacInstanceOrHost";
              // Each key is target name + target type + suffix with no separator. The composite
              // target name is stored under the IsRacInstanceOrHost suffix.
              String clusterTargetNameKey=targetName+targetType+"ClusterTargetName";
              String emdVersionKey=targetName+targetType+"AgentVersion";
              String clusterModeKey=targetName+targetType+"ClusterModeTypeKey";
              String inmemoryColumnStoreKey=targetName+targetType+"InMemStoreOption";
              String compatibleParamKey = targetName+targetType+"CompatibleInitParam";
              // Cluster mode is cached as a HASConstants.ClusterType enum rather than as the raw
              // string, and only when Utils.isValidStringValue accepts it.
              if(Utils.isValidStringValue(new String[]{clusterMode}))
              {
                  HASConstants.ClusterType mode = HASConstants.ClusterType.asClusterTypeEnum(clusterMode);
                  if (cacheManager != null)
                      cacheManager.setCachedObject(clusterModeKey,  mode, CACHE_TIME);
              }
              // These values are cached whenever they are non-null; the compatible parameter and
              // in-memory values below must also be non-empty.
              if (compositeTargetName!=null)
                  cacheManager.setCachedObject(compTargetNameKey, compositeTargetName, CACHE_TIME);
              if (clusterTargetName!=null)
                  cacheManager.setCachedObject(clusterTargetNameKey,clusterTargetName, CACHE_TIME);

              if (emdVersion!=null)
                  cacheManager.setCachedObject(emdVersionKey, emdVersion, CACHE_TIME);

              if(compatibleParamValue != null && !compatibleParamValue.isEmpty()) {
                  cacheManager.setCachedObject(compatibleParamKey, compatibleParamValue, CACHE_TIME);
              }

              if(inmemoryColumnStoreValue != null && !inmemoryColumnStoreValue.isEmpty()) {
                  cacheManager.setCachedObject(inmemoryColumnStoreKey, inmemoryColumnStoreValue, CACHE_TIME);
              }
          }
          else
          {
              // Without a connection no procedure runs and nothing is cached; the only trace is a
              // debug log.
              if(s_log.isDebugEnabled())
              {
                  s_log.debug("Could not get connection to execute stored procedure for TargetName: " + targetName + "and TargetType :" + targetType);
              }
          }
      }
      catch (Exception e)
      {
          // Any failure, whether in the procedure call, a cast or parsing, is logged only at debug
          // level, and the cache keeps whatever was set before the failure.
          if(s_log.isDebugEnabled())
          {
              s_log.debug("Exception while fetching configuration data and populating cache for TargetName:" + targetName + "and TargetType: " + targetType + e.getMessage());
          }
      }
      finally
      {
          // Runs on every path, including the no-connection one, to release the connection and the
          // statement.
          JDBCUtil.close(conn, stmt);
      }
  }

  /**
   * Makes up to three attempts at the homepage metric and returns on the first one that completes.
   * Timeouts and all other exceptions alike lead to another attempt, and after the third failure
   * the method returns without error.
   */
  private void populateTileDataFromTarget() {
      Vector metricResults = null;
      MetricResult metricResult = null;
      HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
      String targetName = getTargetName();
      String targetType = getTargetType();

      for (int i = 0; i < 3; i++)
      {
          try
          {
              metricResults = DBUtil.getMetricHistory(request, targetName, targetType,"HOMEPAGE_DATA_FROM_TARGET_METRIC");
              // An empty result vector makes get(0) throw, which counts as a failed attempt and
              // leads to another try.
              metricResult = (MetricResult) metricResults.get(0);
              return;
          }
          catch (MetricCollectorTimeoutException tout)
          {
              // This is best-effort.  If we fall prey to a collection timeout, just
              // try again.
              if (s_log.isDebugEnabled())
              {
                  s_log.debug("Timeout exception calling HOMEPAGE_DATA_FROM_TARGET_METRIC for " + "TargetName: " + targetName + ", TargetType: " + targetType
                          + "/" + tout.getMessage());
              }
          }
          catch (Exception ex)
          {
              // best effort
              if (s_log.isDebugEnabled())
              {
                  s_log.debug("Exception calling HOMEPAGE_DATA_FROM_TARGET_METRIC for " + "TargetName: " + targetName + ", TargetType: " + targetType + "/"
                          + ex.getMessage());
              }

          }
      }
  }
}
