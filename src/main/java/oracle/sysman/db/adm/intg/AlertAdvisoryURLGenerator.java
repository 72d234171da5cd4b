/*
 * Maps a metric alert to the page that resolves its open advisory, and allows this only for
 * database targets. Advisory ids are first registered against a page name and optional page
 * properties. getURL then looks up the advisory id for the alert's target, metric, column and key
 * in the current-violation tables through a request-scoped connection. If a page is registered for
 * that id, getURL builds a URL to it; otherwise it returns null. isSatisified decides whether this
 * generator applies at all.
 */
package oracle.sysman.db.adm.intg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class AlertAdvisoryURLGenerator extends URLGenerator implements Condition
{
  // Positions within the page details array stored per advisory id
  private static final int PAGENAME_POSITION   = 0;
  private static final int PROPERTIES_POSITION = 1;

  /**
   * Stores the page map by reference, so later changes to it show in generated URLs; registering
   * the same id again replaces the earlier destination.
   */
  public void registerAdvisoryDestination(String advisoryId, String pageName, Map pageProperties)
  {
    m_advisoryIdToPageDetails.put(advisoryId, new Object[] { pageName, pageProperties } );
  }

  /**
   * The empty map means generated URLs carry only target and type.
   */
  public void registerAdvisoryDestination(String advisoryId, String pageName)
  {
    m_advisoryIdToPageDetails.put(advisoryId, new Object[] { pageName, new HashMap(1) } );
  }

  public String getURL(ServletContext context, ServletRequest request, Map properties)
  {
    // Send to the appropriate advisory resolution page, given what advisory might be open
    // on this metric

    String URL = null;
    // With any of these missing, no lookup is tried and the result is null.
    if (context == null || request == null || properties == null)
      return URL;                                                 // can't do anything :(

    String targetName = (String) properties.get("target");
    String targetType = (String) properties.get("type");

    // A null key value is allowed here; the lookup matches it as a single blank.
    String advisoryId = _getAdvisoryIdFor(targetName, targetType, (String) properties.get("metric"),
      (String) properties.get("metricColumn"), (String) properties.get("keyValue"), context, request);

    String pageName = null;
    Map pageProperties = Collections.EMPTY_MAP;

    // An id with no registration, including a null id from a failed lookup, yields no details and
    // so a null URL.
    Object[] pageDetails = (Object[]) m_advisoryIdToPageDetails.get(advisoryId);
    if (pageDetails != null && pageDetails.length > 0 && pageDetails[PAGENAME_POSITION] instanceof String)
    {
      pageName = (String) pageDetails[PAGENAME_POSITION];
      if (pageDetails.length > 1 && pageDetails[PROPERTIES_POSITION] instanceof Map)
        pageProperties = (Map) pageDetails[PROPERTIES_POSITION];
    }

    if (pageName != null)
    {
      // Registered properties are added after target and type, so a registered "type" entry would
      // replace the alert's type in the URL.
      HashMap props = new HashMap();
      props.put("target", targetName);
      props.put("type", targetType);
      props.putAll(pageProperties);
      URL = URLUtil.getURL(pageName, null, props);
    }

    return URL;
  }


  public boolean isSatisified(ServletContext context, ServletRequest request, String pageType, Map properties)
  {
    // Should we show an advisory resolution for this metric?  Only for database targets

    boolean satisfied = false;
    // Null properties, or any type other than "oracle_database", give false.
    if (properties != null)
      satisfied = "oracle_database".equals(properties.get("type"));

    return satisfied;
  }

  /**
   * Returns the first matching advisory id, or null when an identifying argument is null, the
   * request is not HTTP, no connection is returned, no row matches, or any exception occurs.
   */
  static String _getAdvisoryIdFor(String targetName, String targetType, String metricName, String metricColumn,
    String keyValue, ServletContext context, ServletRequest request)
  {
    String advisoryId = null;
    // Binding null would compare key_value to SQL NULL, which equality never matches.
    if (keyValue == null) keyValue = " ";

    if ( targetName != null && targetType != null && metricName != null && metricColumn != null )
    {
      PreparedStatement stmt   = null;
      ResultSet         rset = null;

      try
      {
        ConnectionService cxnSvc = (ConnectionService) ServiceUtil.getService(context,
          ConnectionService.class.getName());

        // A connection can only be obtained for an HTTP request, so other requests fall through to
        // null.
        if (request instanceof HttpServletRequest)
        {
          Connection cxn = cxnSvc.getConnection((HttpServletRequest)request);
          if (cxn != null)
          {
            // A metric category property matches when it equals the target's or is a single blank.
            // The violation is joined on the target guid, with the metric guid as its policy guid.
            stmt = cxn.prepareStatement(
              "SELECT s.advisory_id " +
                "FROM mgmt_targets t, " +
                "mgmt_metrics m, " +
                "mgmt_current_violation s " +
                "WHERE t.target_name = :1 AND t.target_type = :2 AND " +
                "m.target_type = t.target_type AND " +
                "m.metric_name = :3 AND m.metric_column = :4 AND " +
                "m.type_meta_ver = t.type_meta_ver AND " +
                "(m.category_prop_1 = t.category_prop_1 OR m.category_prop_1 = ' ') AND " +
                "(m.category_prop_2 = t.category_prop_2 OR m.category_prop_2 = ' ') AND " +
                "(m.category_prop_3 = t.category_prop_3 OR m.category_prop_3 = ' ') AND " +
                "(m.category_prop_4 = t.category_prop_4 OR m.category_prop_4 = ' ') AND " +
                "(m.category_prop_5 = t.category_prop_5 OR m.category_prop_5 = ' ') AND " +
                "s.target_guid = t.target_guid AND " +
                "s.policy_guid = m.metric_guid AND " +
                "s.key_value = :5"
            );

            if (stmt != null)
            {
              stmt.setString(1, targetName);
              stmt.setString(2, targetType);
              stmt.setString(3, metricName);
              stmt.setString(4, metricColumn);
              stmt.setString(5, keyValue);
              rset = stmt.executeQuery();
              // Only the first row is read; any further matches are ignored.
              if (rset != null && rset.next())
                advisoryId = rset.getString(1);
            }
          }
        }

      } catch (Exception x) {
        // Failures are logged but not rethrown, so callers just see a null id.
        Category logger = Category.getInstance("em.database.AlertAdvisory");
        if (logger != null && logger.isEnabledFor(Priority.ERROR))
        {
          logger.error("Cannot retrieve advisory_id from alert: target: " + targetType + "." + targetName +
            " metric: " + metricName + "." + metricColumn);
          logger.error(x +  " " + x.getMessage());
        }
      } finally {
        // Runs on success and failure alike, including when the statement was never prepared.
        JDBCUtil.close( stmt, rset );
      }
    }

    return advisoryId;
  }

  /**
   * Each value is a two-element array laid out by the position constants above.
   */
  private HashMap m_advisoryIdToPageDetails = new HashMap();
}
