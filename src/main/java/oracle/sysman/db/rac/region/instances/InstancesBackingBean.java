/*
 * Backs the RAC instances region. A pre-task method sets the localized region title and asks the
 * repository whether the target is a big cluster, storing that flag; one overload also records the
 * page name. getShowMode combines the flag and the page name, so those values hold their defaults
 * until a pre-task call succeeds. Sorting rebuilds the instances table data through the RAC
 * application module.
 */
package oracle.sysman.db.rac.region.instances;

import java.sql.Connection;
import java.util.ResourceBundle;

import oracle.javatools.resourcebundle.BundleFactory;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.db.rac.model.applicationModule.RACDatabaseAMImpl;
import oracle.sysman.db.rac.model.util.region.RacRegionUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDbAdfUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.SortEvent;

public class InstancesBackingBean
{
  private static final Logger logger = Logger.getLogger(InstancesBackingBean.class);

  /**
   * Outcome strings returned by both pre-task overloads, success or failure.
   */
  private static String PRETASKS_SUCCESS = "pretasks_success";
  private static String PRETASKS_FAILURE = "pretasks_failure";

  /**
   * Starts FALSE, so the getters work before any pre-task call and after one that fails early.
   */
  private Boolean isBigCluster = Boolean.FALSE;
  private String  pageName = "dbRacHome"; // default


  public String regionPreTasks(String targetName, String targetType)
  {
    try
    {
      // Set Region Title
      ResourceBundle bundle = BundleFactory.getBundle("oracle.sysman.db.rac.ui.DbRacUiMsg",
                                                EMExecutionContext.getExecutionContext().getLocale());
      String title = bundle.getString("INSTANCES");
      RegionUtil.setRegionTitle(title);

      // Get Instance Mode
      isBigCluster = isBigClusterDb(targetName, targetType);
    }
    catch (Exception th)
    {
      logger.severe("Exception while initializing Instances Region for target/type: " + targetName + "/" + targetType, th);
      return PRETASKS_FAILURE;
    }
    return PRETASKS_SUCCESS;
  }

  /**
   * Same as the two-argument overload, but also stores titleName, which getShowMode compares with
   * "memberInstance".
   */
  public String regionPreTasks(String targetName, String targetType, String titleName)
  {
    try
    {
      // Set Region Title
      ResourceBundle bundle = BundleFactory.getBundle("oracle.sysman.db.rac.ui.DbRacUiMsg",
                                                EMExecutionContext.getExecutionContext().getLocale());
      String title = bundle.getString("INSTANCES");
      RegionUtil.setRegionTitle(title);

      // Get Instance Mode
      isBigCluster = isBigClusterDb(targetName, targetType);
      // Set only after the cluster check succeeds; if an exception is thrown, pageName keeps its
      // earlier value.
      pageName     = titleName;
    }
    catch (Exception th)
    {
      logger.severe("Exception while initializing Instances Region for target/type: " + targetName + "/" + targetType, th);
      return PRETASKS_FAILURE;
    }
    return PRETASKS_SUCCESS;
  }


  /**
   * Any failure is logged and swallowed, so the sort event itself is not interrupted.
   */
  public void sortEventHandler(SortEvent event)
  {
    RACDatabaseAMImpl racDbAM = (RACDatabaseAMImpl) RacDbAdfUtils.getRacDbApplicationModuleHandle();
    try
    {
      RacRegionUtil.setupInstancesTableData(racDbAM.getInstancesTableVO());
    }
    catch (Exception e)
    {
      logger.severe("Exception while setting up Instances table data on Sort operation: ", e);
    }
  }

  public Boolean getIsBigClusterDb()
  {
    return isBigCluster;
  }

  public Boolean getShowMode()
  {
    // For example, a big cluster on the default "dbRacHome" page yields FALSE; only
    // "memberInstance" yields TRUE.
    if(getIsBigClusterDb() && "memberInstance".equals(pageName)) 
      return Boolean.TRUE;
    else 
      return Boolean.FALSE;
  }

  private Boolean isBigClusterDb(String targetName, String targetType) throws Exception
  {
    boolean retVal = false;
    Connection repConn = null;

    try
    {
      repConn = ConnectionService.getInstance().getPrivateConnection();

      // A missing connection is treated as "not a big cluster" instead of an error.
      if (repConn == null)
      {
        logger.warning("Could not get connection to repository. Rac Home page Instances Region Instance Mode cannot be determined.",
                       new Object[0]);
        return retVal;
      }

      retVal = ClusterUtil.isBigCluster(repConn, targetName, targetType);
    }

    finally
    {
      // Runs on every path, including the early return above and exceptions from ClusterUtil,
      // which still reach the caller.
      JDBCUtil.close(repConn);
    }

    return retVal;
  }

}
