/*
 * Matches a table whose metric property equals a configured name, and can also require that the
 * target's recorded Version property be at or above a configured version. The version check gets a
 * connection from the servlet context's connection service, reads the property from the repository
 * tables for the table's target type and name, and compares it with the stored version. Any
 * exception is logged with its stack trace and counted as a failed check.
 */
package oracle.sysman.db.adm.intg;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

import org.apache.log4j.Category;

public class MetricCondition implements Condition
{

    private String metricname;

    /**
     * Off by default; setDBVersionCheck must be called before isSatisified for the version query
     * to run.
     */
    private boolean versionCheck = false;

    private String version = "";

    private static Category logger = Category
            .getInstance("em.db.adm.intg.MetricCondition");

    protected final static void logException(Throwable exp)
    {
        // The full stack trace is written into a string so it goes to the log as a single error
        // entry.
        StringWriter sw = new StringWriter(1000);
        exp.printStackTrace(new PrintWriter(sw));

        logger.error(sw.toString());

    }

    public MetricCondition(String metricName)
    {
        metricname = metricName;

    }

    public void setDBVersionCheck(boolean check, String version)
    {
        this.versionCheck = check;
        this.version = version;
    }

    public boolean isSatisified(
                                ServletContext servletcontext,
                                ServletRequest servletrequest,
                                String stringPageType,
                                Map tableProperties)
    {

        // A null map or a different metric short-circuits the version check below, so no database
        // query runs.
        boolean tmpbool = (tableProperties != null && metricname
                .equals(tableProperties.get("metric")));

        if (versionCheck)
        {
            return tmpbool
                    && isVersionEqualOrHigher(
                                              servletcontext,
                                              tableProperties,
                                              servletrequest);
        }
        else
            return tmpbool;
    }

    /**
     * Returns false when no row is found; when several rows come back, the last one decides. Only
     * a comparison result of -1, meaning the target version is lower than the required one, gives
     * false.
     */
    public boolean isVersionEqualOrHigher(
                                             ServletContext servletcontext,
                                             Map tableProperties,
                                             ServletRequest servletrequest)
    {

        ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
                servletcontext, ConnectionService.class.getName());

        OracleConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean retVal = false;

        try
        {

            conn = (OracleConnection)connSrv
                    .getConnection((HttpServletRequest)servletrequest);

            String query = "select p.property_value from mgmt_targets t, mgmt_target_properties p where t.target_type = ? "
                    + "and t.target_name = ? and p.target_guid = t.target_guid and p.property_name='Version'";

            stmt = conn.prepareStatement(query);
            stmt.setString(1, (String)tableProperties.get("type"));
            stmt.setString(2, (String)tableProperties
                    .get("target"));

            rs = stmt.executeQuery();

            while (rs.next())
            {
                if (VersionUtil.compareVersion(rs.getString(1), version) == -1)
                {
                    retVal = false;
                }
                else
                {
                    retVal = true;
                }
            }

        }
        catch (Exception e)
        {
            logException(e);
            retVal = false;
        }
        finally
        {
            // Closes the connection, statement and result set whether the query succeeded or
            // threw.
            JDBCUtil.close(conn, stmt, rs);

        }

        return retVal;
    }

}
