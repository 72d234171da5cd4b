/*
 * Builds request-parameter links that ask the tablespace page to re-evaluate the tablespace full
 * metric, and applies only to the problemTbsp metric's pctUsed column. Before building, it queries
 * the repository for the database plugin version deployed on the target's agent; at or above the
 * threshold version the metric counts as agent-based and null is returned instead of a URL.
 * Otherwise the key value becomes the object name, the return URL gains issueID and
 * reportedDateInLong query parameters and becomes the cancel URL, and fixed event and object type
 * values are set.
 */
package oracle.sysman.db.adm.intg;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;

public class ReevalTbspFullURLGenerator extends URLGenerator implements
        Condition
{
    private static Logger s_log = Logger.getLogger(
            ReevalTbspFullURLGenerator.class, null);

    /**
     * Joins the target to the plugin deployed on its agent by agent URL, keeping only the database
     * plugin's Plugin content row.
     */
    private static final String S_DBPLUGIN_VER_SQL = "SELECT version "
            + "FROM sysman.mgmt_targets t, sysman.gc_current_deployed_plugin_agt a "
            + "WHERE t.target_name = ? "
            + "AND t.target_type = ? "
            + "AND t.emd_url = a.emd_url "
            + "AND a.plugin_id = 'oracle.sysman.db' "
            + "AND a.content_type = 'Plugin'";

    /**
     * Versions comparing equal to or above this count as agent-based.
     */
    private static final String S_FIRST_AGENTBASED_DBPLUGIN_VER = "12.1.0.6.0";

    public ReevalTbspFullURLGenerator()
    {
        setEncodeType("REQUEST_PARAMETER");
        setPageName("database/storage/tablespace");

        // Properties carried into the URL, including those getURL fills in itself: oname,
        // cancelURL, event and otype.
        String[] propNames = new String[] { "target", "type", "metric",
                "metricColumn", "severityGuid", "event", "oname", "otype",
                "cancelURL", "eventSeqId", "issueID", "reportedDateInLong",
                "returnUrl", "keyValue" };

        setProperties(propNames);
    }

    public String getURL(ServletContext servletcontext,
            ServletRequest servletrequest, Map tableProperties)
    {
        if (tableProperties != null)
        {
            if (isAgentBasedMetric(servletcontext, servletrequest,
                    tableProperties))
            {
                // Returns null so this generator produces no link for an agent-based target.
                return null;
            }
            String keyValue = (String)tableProperties.get("keyValue");
            if (keyValue != null)
            {
                // The key value is passed on as the object name, oname, whose type is set to
                // TABLESPACE below.
                tableProperties.put("oname", keyValue);
            }
            String retURL = (String)tableProperties
                    .get("returnUrl");
            Object oIssueId = tableProperties
                    .get("issueID");
            Object oRepDate = tableProperties
                    .get("reportedDateInLong");
            // The first parameter is joined with ? or &, e.g. /x becomes /x?issueID=7 and /x?a=1
            // becomes /x?a=1&issueID=7.
            if (oIssueId != null && retURL != null)
            {
                if (retURL.contains("?"))
                {
                    retURL = retURL + "&" + "issueID" + "="
                            + (String)oIssueId;
                }
                else
                {
                    retURL = retURL + "?" + "issueID" + "="
                            + (String)oIssueId;
                }
            }
            // The reported date is added with ? or &, and only when a return URL is present.
            if (oRepDate != null && retURL != null)
            {
                retURL = retURL + (retURL.contains("?") ? "&" : "?")
                        + "reportedDateInLong" + "="
                        + (String)oRepDate;
            }
            // With no return URL, cancelURL keeps whatever value the map already had.
            if (retURL != null)
            {
                tableProperties.put("cancelURL", retURL);
            }

        }
        // Set on every call, overwriting any incoming event or otype values.
        tableProperties.put("event", "reevalTSFullMetric");
        tableProperties.put("otype", "TABLESPACE");

        return super.getURL(servletcontext, servletrequest, tableProperties);
    }

    public boolean isSatisified(ServletContext servletcontext,
            ServletRequest servletrequest, String stringPageType,
            Map tableProperties)
    {
        /* Override should only happen if the metric is TBSP Full */
        String metric = (String)tableProperties.get("metric");
        // Both metric and column must match; a null metric or column gives false.
        String metricCol = (String)tableProperties
                .get("metricColumn");
        return "problemTbsp".equals(metric)
                && "pctUsed".equals(metricCol);
    }

    /**
     * Returns false when no connection is obtained, no plugin row is found, the version is below
     * the threshold, or the query throws SQLException.
     */
    private boolean isAgentBasedMetric(ServletContext servletcontext,
            ServletRequest servletrequest, Map tableProperties)
    {
        String target = (String)tableProperties.get("target");
        String type = (String)tableProperties.get("type");

        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        boolean bRetVal = false;
        try
        {
            ConnectionService connSrv = (ConnectionService)ServiceUtil
                    .getService(servletcontext, ConnectionService.class
                            .getName());
            conn = (EMConnection)connSrv
                    .getConnection((HttpServletRequest)servletrequest);
            if (conn == null)
            {
                return bRetVal;

            }
            String ver = null;
            stmt = conn
                    .prepareStatement(S_DBPLUGIN_VER_SQL);
            stmt.setString(1, target);
            stmt.setString(2, type);
            result = stmt.executeQuery();
            // Only the first row is read.
            if (result.next())
            {
                ver = result.getString(1);
                if (VersionUtil.compareVersion(ver,
                        S_FIRST_AGENTBASED_DBPLUGIN_VER) >= 0)
                {
                    bRetVal = true;
                }
            }

        }
        catch (SQLException e)
        {
            s_log.severe(e.getMessage(), e);
            return bRetVal;
        }
        finally
        {
            JDBCUtil.close(stmt, result);

        }

        return bRetVal;
    }

}
