/*
 * Looks up deployment procedures through a provisioning adapter built on the request's repository
 * connection and wraps the results for the UI. A filtered procedure list becomes
 * ProvisionDeploymentProcedure objects tagged with the request locale, an instance ID becomes a
 * ProvisionDPInstanceInfo, and a chosen procedure's interview is launched as a page forward. Each
 * of these three lookups first fetches a connection, then an adapter, and returns null if either
 * is missing. Adapter failures are logged and turned into a null result rather than thrown, so
 * callers must check for null.
 */
package oracle.sysman.emo.util.workload;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcedureInfo;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.core.provcommon.dp.ProvDPFilter;
import oracle.sysman.emInternalSDK.db.provapp.DbProvisioningAdapter;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProvisionDPManager
{
  // Logger for this class
  private static final Logger s_logger = Logger.getLogger("db.util.workload");

  /**
   * The singleton is created lazily under synchronization. Each public method uses its own
   * local connection and adapter rather than the instance fields of that one shared object.
   */
  private static boolean s_initialized = false;

  // Signleton instance of this class
  private static ProvisionDPManager s_provisionDPManager = null;

  // Provisioning Adapter
  private DbProvisioningAdapter dbProvdapter = null;

  // Repository Connection
  private Connection conn = null;

  // Private constructor
  private ProvisionDPManager()
  {
    super();
  }

  /**
   * Get singleton
   * @return ProvisionDPManager singleton
   */
  public static synchronized ProvisionDPManager getInstance()
  {
    // The flag, not a null check on the instance, decides creation. Synchronizing on the class
    // makes the check and the set one step, so concurrent first calls still share a single object.
    if (!s_initialized) {

      s_initialized = true;
      s_provisionDPManager = new ProvisionDPManager();
    }
    return s_provisionDPManager;
  }

  /**
   * Returns all the dp list for the passed filter and action 
   * @param pageInfo PageInfo Object
   * @param filter DP Filter
   * @return List provision DP list
   * */

  public List getProcedureList(PageInfo pageInfo, ProvDPFilter filter)
  {
    // The filter's TARGET_TYPE and ACTION entries go straight to the adapter. A null filter fails
    // here, before any connection is fetched.
    String targetType = filter.getFilter("TARGET_TYPE");
    String action = filter.getFilter("ACTION");

    Connection conn = getRepositoryConnection(pageInfo);
    if (conn == null) {
      return null;
    }

    DbProvisioningAdapter dbProvdapter = DbProvisioningAdapter.instance(conn);
    if (dbProvdapter == null) {
      return null;
    }

    List<ProvAppProcedureInfo> procedureList = null;

    // The request is read before the try so that its locale can be attached to each wrapped
    // procedure after the call.
    HttpServletRequest request = pageInfo.getServletRequest();
    try {
      // If any caught exception occurs, procedureList stays null and the method returns null. An
      // empty list from the adapter instead yields an empty result list, so callers can tell "none
      // found" from "lookup failed".
      procedureList = dbProvdapter.getProcedureList(targetType, action);
    } catch (ProvAppMissingDataException provappmisse) {
      if (s_logger.isLoggable(Level.INFO)) {
        s_logger.info(
            "Insufficient data provided to fetch the procedure list",
            new Object[0]);
      }
    } catch (SQLException sqle) {
      s_logger.severe("Failed to get repository connection", sqle);
    } catch (PAFException pafe) {
      if (s_logger.isLoggable(Level.INFO)) {
        s_logger.info("Failed to fetch the procedure list",
            new Object[] {pafe});
      }
    }
    if (procedureList == null) {
      return null;
    }
    List provisionDpList = null;
    // The list is sized to procedureList.size() because each ProvAppProcedureInfo maps to exactly
    // one wrapper.
    provisionDpList = new ArrayList(procedureList.size());
    Iterator i = procedureList.iterator();
    while (i.hasNext()) {
      provisionDpList.add(new ProvisionDeploymentProcedure(
          (ProvAppProcedureInfo) i.next(), request.getLocale()));
    }
    return provisionDpList;
  }

  /**
   * Launch interview of selected provisioning deployment procedure
   * @param pageInfo PageInfo object
   * @param action Action String
   * @param targetName Target Name String
   * @param targetType Target type String
   * @param provisionDeploymentProcedure provisionDeploymentProcedure Object
   * @return Page forward for the interview page of the passed action
   */
  public PageForward launchInterview(PageInfo pageInfo, String action,
      String targetName, String targetType,
      ProvisionDeploymentProcedure provisionDeploymentProcedure,
      Map<String, String> customDataMap)
  {
    Connection conn = getRepositoryConnection(pageInfo);
    if (conn == null) {
      return null;
    }

    DbProvisioningAdapter dbProvdapter = DbProvisioningAdapter.instance(conn);
    if (dbProvdapter == null) {
      return null;
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    ProvAppProcedureInfo dpObject = provisionDeploymentProcedure
        .getProcedure();
    PageForward pageForward = null;
    try {
      // customDataMap and the request pass through unchanged. A missing-data, missing-metadata,
      // SQL or procedure exception is only logged, and pageForward stays null.
      pageForward = dbProvdapter.launchInterviewFromUIXPage(dpObject, action,
          targetName, targetType, customDataMap, request);
    } catch (ProvAppMissingDataException provappmisse) {
      if (s_logger.isLoggable(Level.INFO)) {
        s_logger.info(
            "In Clone Case, Target name and target type must be specified in the map.",
            new Object[] {provappmisse});
      }
    } catch (ProvAppMetadataNotFoundException metadatae) {
      if (s_logger.isLoggable(Level.INFO)) {
        s_logger.info("Meta data is not found.", new Object[] {metadatae});
      }
    } catch (SQLException sqle) {
      s_logger.severe("Failed to get repository connection", sqle);
    } catch (PAFException pafe) {
      if (s_logger.isLoggable(Level.INFO)) {
        s_logger.info(
            "Failed to launch the interview of the selected deployment procedure",
            new Object[] {pafe});
      }
    }
    // A null here can mean either a logged failure or an adapter that returned no forward; the
    // caller cannot tell which.
    return pageForward;

  }

  /**
   * Get The procedure Instance Information
   * @param pageInfo PageInfo object
   * @param instanceId Procedure Instance Id
   * @return Procedure Instance object
   */
  public ProvisionDPInstanceInfo getProcedureInfo(PageInfo pageInfo,
      String instanceId)
  {

    Connection conn = getRepositoryConnection(pageInfo);
    if (conn == null) {
      return null;
    }

    DbProvisioningAdapter dbProvdapter = DbProvisioningAdapter.instance(conn);
    if (dbProvdapter == null) {
      return null;
    }

    ProcedureExecution procedureInstanceInfo = null;
    try {
      procedureInstanceInfo = dbProvdapter.getProcedureInstanceInfo(instanceId);
    } catch (ProvAppMissingDataException provappmisse) {
      if (s_logger.isLoggable(Level.INFO)) {
        s_logger.info(
            "Insufficient data provided to fetch the procedure instance info list.",
            new Object[] {provappmisse});
      }
    } catch (SQLException sqle) {
      s_logger.severe("Failed to get repository connection", sqle);
    } catch (PAFException pafe) {
      if (s_logger.isLoggable(Level.INFO)) {
        s_logger.info(
            "Failed to get the get the info of deployment procedure",
            new Object[] {pafe});
      }
    }
    // A null execution, whether caused by a caught exception or returned by the adapter, gives
    // null rather than a wrapper whose getters would all return null.
    if (procedureInstanceInfo == null) {
      return null;
    }

    // The wrapper keeps the execution fetched here. Its getExecutionId later queries again by this
    // same ID, through whatever connection its caller supplies.
    return new ProvisionDPInstanceInfo(instanceId, procedureInstanceInfo);
  }

  /**
   * Get Repository connection
   * @return Connection
   */
  private Connection getRepositoryConnection(PageInfo pageInfo)
  {
    // The connection service is looked up on each call from the servlet context. A SQLException
    // from getConnection is logged and yields null, which every caller in this class treats as a
    // reason to return null itself.
    ConnectionService connectionService = (ConnectionService) ServiceUtil
        .getService(pageInfo.getServletContext(), ConnectionService.class
            .getName());

    Connection conn = null;
    try {
      conn = connectionService.getConnection(pageInfo.getServletRequest());
    } catch (SQLException sqle) {
      s_logger.severe("Failed to get repository connection", sqle);
    }

    return conn;
  }

}
