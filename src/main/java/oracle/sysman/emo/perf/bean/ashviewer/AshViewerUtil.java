/*
 * Supplies string keys that name ASH viewer report sections and dimension selectors, plus static
 * helpers that work against the servlet request and an EMConnection. getReportAttributes builds
 * the root-element attribute text from the request locale, the escaped target parameter,
 * enterprise mode and the database version, using escapeAttr for the target. getReportStatement
 * picks one of two report calls by database version. dataTuningDisable reads a parameter row to
 * decide whether tuning data is off. The helpers share no state beyond the public static keys.
 */
package oracle.sysman.emo.perf.bean.ashviewer;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;

/**
 * Shared keys and helpers for building ASH viewer reports.
 */
public class AshViewerUtil
{

    /**
     * The keys are public static but not final, so any class can reassign them.
     */
    public static String ACTIVITY_CHART = "ACTIVITY_CHART";

    public static String ACTIVITY_CHART_REFLINES = "ACTIVITY_CHART_REFLINES";

    public static String ACTIVITY_TABLE = "ACTIVITY_TABLE";

    public static String ENTIRE_REPORT = "ENTIRE_REPORT";

    public static String INITIAL_PASS = "INITIAL_PASS";

    public static String DIMENSION_SELECTOR = "DIMENSION_SELECTOR";

    public static String TREEMAP = "TREEMAP";

    public static String TIMEPICKER = "TIMEPICKER";

    public static String STATISTICS = "STATISTICS";

    public static String REPORT_KEY_ACTIVITY_CHART_DIM_SELECTOR = "REPORT_KEY_ACTIVITY_CHART_DIM_SELECTOR";

    public static String REPORT_KEY_ACTIVITY_TABLE_LEFT = "REPORT_KEY_ACTIVITY_TABLE_LEFT";

    public static String REPORT_KEY_ACTIVITY_TABLE_LEFT_DIM_SELECTOR = "REPORT_KEY_ACTIVITY_TABLE_LEFT_DIM_SELECTOR";

    public static String REPORT_KEY_ACTIVITY_TABLE_RIGHT = "REPORT_KEY_ACTIVITY_TABLE_RIGHT";

    public static String REPORT_KEY_ACTIVITY_TABLE_RIGHT_DIM_SELECTOR = "REPORT_KEY_ACTIVITY_TABLE_RIGHT_DIM_SELECTOR";

    public static String REPORT_KEY_TREEMAP_DIM_1 = "REPORT_KEY_TREEMAP_DIM_1";

    public static String REPORT_KEY_TREEMAP_DIM_2 = "REPORT_KEY_TREEMAP_DIM_2";

    public static String REPORT_KEY_TREEMAP_DIM_3 = "REPORT_KEY_TREEMAP_DIM_3";


    /**
     * Builds space-separated name="value" attributes for the report's root element. Only the target
     * value is XML-escaped. Any exception stops the appending, and whatever was built so far is returned.
     */
    public static String getReportAttributes(HttpServletRequest request, EMConnection conn)
    {

        // Every attribute ends with a trailing space, so locale en_US and target db1 give
        // em_locale="en_US" target="db1" followed by a space.
        StringBuffer attr = new StringBuffer();

        try
        {
            attr.append("em_locale");
            attr.append("=\"");
            // The locale is appended through its string form and is not escaped.
            attr.append(request.getLocale());
            attr.append("\" ");

            attr.append("target");
            attr.append("=\"");
            // A missing target parameter makes escapeAttr return null, which StringBuffer appends
            // as the text null, giving target="null".
            attr.append(escapeAttr(request.getParameter("target")));
            attr.append("\" ");

            request.getSession().getServletContext();

            // gc_version is written only in enterprise mode.
            if (EMServletUtil.isEnterpriseMode())
            {
                attr.append("gc_version");
                attr.append("=\"");
                attr.append(VersionUtil.getVersion("oracle.sysman.eml.app"));
                attr.append("\" ");
            }
            if (conn != null)
            {
                // db_version is added only for databases older than 11.2.
                boolean b112 = conn.isVersionEqualOrHigher("11.2");

                if (!b112)
                {
                    attr.append("db_version");
                    attr.append("=\"");
                    attr.append(conn.getDBVersion());
                    attr.append("\" ");
                }
            }
        }
        catch (Exception e)
        {
        }

        return attr.toString();

    }

    /**
     * Replaces the five XML-special characters with entities, one character at a time, and returns
     * null for null input. For example a"b&c becomes a&quot;b&amp;c.
     */
    private static String escapeAttr(String s)
    {
        if (s == null)
        {
            return null;
        }
        // The capacity is only the input length; each replaced character adds more, and the buffer
        // grows as needed.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public static OracleCallableStatement getReportStatement(EMConnection conn)
    {
        OracleCallableStatement stmt = null;
        try
        {

            if (conn.isVersionEqualOrHigher("11.2.0.4"))
            {

                stmt = (OracleCallableStatement) conn.prepareCall(AshViewerSQLList.runReport11);
            }
            else
            {
                stmt = (OracleCallableStatement) conn.prepareCall(AshViewerSQLList.runReport);
            }
        }
        catch (Exception e)
        {
        }

        return stmt;

    }

    /**
     * Returns true only when control_management_pack_access reads DIAGNOSTIC. Any other value, no
     * matching row, or an error returns false.
     */
    public static boolean dataTuningDisable(EMConnection conn)
    {

        PreparedStatement preparedStatement = null;
        ResultSet rs = null;


        // Stays false when the query throws, so errors read as tuning enabled.
        boolean disable = false;


        // Starting empty means that with no matching rows neither branch matches and false is
        // kept.
        String valueE = "";

        try
        {
            String selectSQL =
                    "SELECT value  " +
                        "FROM v$parameter " +
                        "WHERE name LIKE '%control_management_pack_access%'";


            // The statement and result set are closed in finally on every path, including the
            // early return from the catch.
            preparedStatement = conn.prepareStatement(selectSQL);
            rs = preparedStatement.executeQuery();

            // When several rows match the LIKE pattern, the last row wins.
            while (rs.next())
            {
                valueE = rs.getString("value");
            }


            // A NULL column value would throw NullPointerException here, and the catch turns that
            // into false.
            if (valueE.equalsIgnoreCase("DIAGNOSTIC"))
            {
                disable = true;
            }
            else if (valueE.equalsIgnoreCase("DIAGNOSTIC+TUNING"))
            {
                // This branch sets the same false that disable already holds.
                disable = false;
            }

        }
        catch (Exception e)
        {
            // Returning from the catch still runs the finally block before control leaves.
            return disable;
        }
        finally
        {
            JDBCUtil.close(rs);
            JDBCUtil.close(preparedStatement);
        }

        return disable;

    }

}
