/*
 * Supplies the diagnostic workbench pages for a HAS target: host login, breadcrumb, problem task
 * links, topology and the menu visibility test. Host credentials are stored and read through
 * SwbLoginHelper under the current target type and name. redirectIfNotLoggedIn checks those
 * credentials and, when they are missing, saves the current URL in the session before building the
 * host login URL. getTargetGuid and getCRSVersion read the repository through the
 * EMSecurityContext connection, and isMenuVisible uses that version to decide whether the menu
 * appears.
 */
package oracle.sysman.has.swb.uiProvider;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.BaseUiProvider;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagProblem;
import oracle.sysman.emSDK.swb.IHostLoginSupport;
import oracle.sysman.emSDK.swb.ITopologyManager;
import oracle.sysman.emSDK.swb.RepositorySqlException;
import oracle.sysman.emSDK.swb.console.ISwbPageView;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.SwbLoginHelper;
import oracle.sysman.emSDK.swb.console.TaskLink;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.has.swb.SwbMsg;

public class HasUiProvider extends BaseUiProvider implements IHostLoginSupport
{
  private static Logger   s_logger                = Logger.getLogger(HasUiProvider.class);
  private static final String QUERY_CRS_VERSION = "select property_value from mgmt_target_properties " +
                                                  "where target_guid = ? and property_name = 'CRSVersion'";
  /**
   * Placeholders are type first, then name, the reverse of the query in HasTopologyManager;
   * getTargetGuid binds them in this order.
   */
  private static final String QUERY_TARGET = "SELECT target_name, target_type, target_guid, emd_url FROM mgmt_targets "+
		  "WHERE target_type = ? AND target_name = ?";
  /**
   * Shared by every instance; getProblemTaskLinks hands this fixed set to TaskLink.prepare for
   * each problem.
   */
  private static TaskLink[] s_taskLinks = {
    TASKLINK_VIEW_RELATED_PROBLEMS,
    TASKLINK_VIEW_DIAGNOSTIC_DUMPS,
    TASKLINK_SEARCH_MOS_KNOW_BASE,
    TASKLINK_PACKAGE_PROBLEM,
    TASKLINK_VIEW_PACKAGES,
    TASKLINK_MANAGE_PROBLEM_RESOLUTION,
    TASKLINK_CHECK_SR,
  };

  /**
   * A null result means no host credentials are stored for this target, and redirectIfNotLoggedIn
   * relies on that to detect a missing login.
   */
  public EMCredentialReference getHostCredRef(HttpServletRequest servletRequest)
  {
    return SwbLoginHelper.getInstance().getHostCredentialReference(servletRequest,
                                                    getTargetType(), getTargetName());
  }

  /**
   * Set the host credentials
   */
  public void setHostCredRef(HttpServletRequest servletRequest, EMCredentialReference credentialReference)
  {
    // Stores the reference under the same type and name that getHostCredRef reads, so a later call
    // there finds it.
    SwbLoginHelper.getInstance().setHostCredentialReference(servletRequest, credentialReference, getTargetType(), getTargetName());
  }

  public String getCreateProblemInfoMsg()
  {
    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
    Locale locale = executionContext.getLocale();
    // The bundle is loaded on each call in the execution context's locale, and a missing key makes
    // getString throw MissingResourceException.
    ResourceBundle swbMsgs = ResourceBundle.getBundle(SwbMsg.class.getName(), locale);
    return swbMsgs.getString("NO_MODULES_AVAILABLE");
  }

  public String getHostCredSetName()
  {
    return "HostCreds";
  }

  public String getTargetVersion(PageInfo pageInfo)
  {
    return "";
  }

  public boolean hasCheckers(PageInfo pageInfo)
  {
    return false;
  }

  public String redirectIfNotLoggedIn(PageInfo pageInfo, PageId pageId)
  {
    HttpServletRequest servletRequest = pageInfo.getServletRequest();

    if (getHostCredRef(servletRequest) != null)
    {
      return null;
    }
    else
    {
      // Construct the success url
      HashMap parameters = new HashMap(servletRequest.getParameterMap());
      // The request's parameter map cannot be changed, hence the copy above; _em.coIFR is dropped
      // so it is not carried into the saved URL.
      parameters.remove("_em.coIFR");
      String successUrl = URLUtil.appendQueryParams(servletRequest.getRequestURI(), parameters);
      // The rebuilt URL, the current request URI with its remaining parameters, is kept in the
      // session under loginSuccessUrl.
      servletRequest.getSession().setAttribute("loginSuccessUrl", successUrl);

      // Then forward the user to the host login page
      String returnUrl = servletRequest.getParameter("returnurl");

      Map<String, String> properties = new HashMap<String, String>();
      properties.put("type", getTargetType());
      properties.put("target", getTargetName());

      // returnurl arrives encoded, so it is decoded before being passed on; when it is absent, no
      // returnUrl property is sent.
      if (returnUrl != null)
      {
        returnUrl = URLUtil.decode(returnUrl);
        properties.put("returnUrl", returnUrl);
      }

      ServletContext servletContext = pageInfo.getServletContext();
      // For a faces servlet path of /faces, the result is /faces/core-swb-hostLogin with type,
      // target and, when present, returnUrl as query parameters.
      String baseUrl = EMServletUtil.getFacesServletPath(servletContext) + "/core-swb-hostLogin";
      return URLUtil.getURL(baseUrl, properties);
    }
  }

  public ITopologyManager getTopologyManager(HttpServletRequest servletRequest) throws DiagException
  {
    try
    {
      return new HasTopologyManager(servletRequest, getTargetType(), getTargetName());
    }
    catch (SQLException e)
    {
      // A connection failure in the HasTopologyManager constructor reaches callers as a
      // RepositorySqlException.
      throw new RepositorySqlException(e);
    }
  }


  /**
   * Set the target breadcrumb
   */
  public void setTargetBreadCrumb(PageInfo pageInfo, Vector<Link> links)
  {
    // Appends four links in order: root, targets, rac, then a has link whose text and short
    // description read "label: name".
    Link link;

    link = new Link();
    link.setName("/");
    links.addElement(link);

    link = new Link();
    link.setName("targets");
    links.addElement(link);

    link = new Link();
    link.setName("rac");
    links.addElement(link);

    String targetType = getTargetType();
    String targetName = getTargetName();
    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    ServletContext servletContext = pageInfo.getServletContext();
    String targetTypeLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(servletRequest, targetType);
    // For example, a localized type label Cluster and a target name crs1 give "Cluster: crs1".
    String breadCrumbText = String.format("%s: %s", targetTypeLabel, targetName);
    link = new Link();
    link.setName("has");
    link.setText(breadCrumbText);
    link.setShortDesc(breadCrumbText);

    Map<String,String> args = new HashMap<String,String>(2);
    args.put("type", targetType);
    args.put("target", targetName);
    // The has link points at the target's home page, built from the type and a map holding type
    // and target.
    String url =
      IntegrationManager.getTargetHomepageURL(servletContext, servletRequest,
                                              targetType, args);

    link.setDestination(url);
    links.addElement(link);
  }

  public ListDataObjectList[] getProblemTaskLinks(PageInfo pageInfo, ISwbPageView view, IDiagProblem problem, String currentUrl)
    throws DiagException
  {
    // Values computed by the base class for this problem fill in the shared s_taskLinks set.
    Map<String, String> values = getProblemTaskLinkValues(pageInfo, view, problem, currentUrl);
    return TaskLink.prepare(pageInfo, view, s_taskLinks, 5, values);
  }
    
  
  //
  // Get the target guid for the given target type and name
  //

  public static String getTargetGuid(String targetType, String targetName) throws DiagException
  {
    // Static, so it can be called without a provider. It returns the target_guid of the first
    // matching row, or null when the target is not found, and wraps any SQLException in a
    // RepositorySqlException.
    PreparedStatement preparedStatement = null;
    ResultSet result = null;

    try
    {
      Connection conn = EMSecurityContext.getConnection();
      preparedStatement = conn.prepareStatement(QUERY_TARGET);
      preparedStatement.setString(1, targetType);
      preparedStatement.setString(2, targetName);
      result = preparedStatement.executeQuery();

      if (!result.next())
      {
        // Target not found
        return null;
      }

      return result.getString(3);
    }
    catch (SQLException e)
    {
      throw new RepositorySqlException(e);
    }
    finally
    {
      JDBCUtil.close(preparedStatement, result);
    }
  }

  private String getCRSVersion()
  {
    PreparedStatement statement = null;
    ResultSet resultSet = null;

    try
    {
      // The guid comes from getTargetGuid, a separate query, before the property row is read by
      // that guid.
      String guid = getTargetGuid(getTargetType(), getTargetName());
      Connection connection = EMSecurityContext.getConnection();
      statement = connection.prepareStatement(QUERY_CRS_VERSION);
      statement.setString(1, guid);
      resultSet = statement.executeQuery();

      if (!resultSet.next())
      {
        return null;
      }

      return resultSet.getString(1);
    }
    catch (SQLException | DiagException ex)
    {
      // A failure in either query is logged and reported as null, the same result as a missing
      // CRSVersion property.
      s_logger.severe("Could not obtain CRS Version for HAS Target", ex);
      return null;
    }
    finally
    {
      JDBCUtil.close(statement, resultSet);
    }
  }

  public boolean isMenuVisible()
  {
    String crsVersion = getCRSVersion();
    // The menu is visible when the CRS version is at least 12.1.0.2.0; for example, 12.2.0.1.0
    // compares as newer and gives true, while 11.2.0.4.0 gives false.
    return VersionUtil.compareVersion(crsVersion, "12.1.0.2.0") >= 0;
  }

}
