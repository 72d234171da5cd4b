/*
 * Fetches XML for an activity viewer by running the callable statement that
 * AshViewerUtil.getReportStatement returns. The histogram, treemap, dimension-selector,
 * initial-pass and historical time-picker methods all follow one sequence: shift the caller's
 * epoch-millisecond window by the connection's delta time, format it as text, bind DBID, instance,
 * window, a report spec and an optional filter from getFilterString, then read the CLOB in
 * parameter 7. When the window is recent, the time picker builds its XML from metric-history
 * charts instead. The CPU methods produce a reference-line element. Every method is static, and
 * the logger is the only shared state.
 */
package oracle.sysman.emo.perf.bean.ashviewer;

import java.sql.Clob;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacWaitsSVGChart;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.GenericChart;
import oracle.sysman.emo.util.ValueResolver;

public class AshViewerBean
{

    public static String ACTIVITY_CHART = "ACTIVITY_CHART";

    public static String ACTIVITY_TABLE = "ACTIVITY_TABLE";

    public static String ENTIRE_REPORT = "ENTIRE_REPORT";

    public static String DIMENSION_SELECTOR = "DIMENSION_SELECTOR";

    public static String TREEMAP = "TREEMAP";


    /**
     * Returns null when either bound is missing, and also when the call fails or yields no CLOB.
     * The spec wraps the dimension in angle brackets, so currentDimension "wait_class" becomes
     * "<wait_class>{histogram}".
     */
    public static String getHistogram(HttpServletRequest request, EMConnection conn, String startTime, String endTime, String currentDimension)
    {

        String result = null;

        if ((startTime == null) || (endTime == null))
        {
            return null;
        }
        // A non-numeric time throws NumberFormatException here, outside any try, so it reaches the
        // caller.
        Long startLong = Long.parseLong(startTime);
        Long endLong = Long.parseLong(endTime);
        try
        {
            // Shifts both bounds by the connection's clock delta, so a start of 1000000 with a
            // delta of 2000 becomes 998000. If getDeltaTime throws, neither bound is changed.
            long deltaTime = conn.getDeltaTime();
            startLong = (startLong.longValue() - deltaTime);
            endLong = (endLong.longValue() - deltaTime);
        }
        catch (Exception e)
        {
        }

        OracleCallableStatement stmt = null;
        // SimpleDateFormat is not thread-safe, so a new one is made on each call. It formats in
        // the JVM default time zone with a 24-hour clock.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss MM/dd/yyyy");
        try
        {

            // An invalid filter name throws IllegalArgumentException here. The catch below logs it
            // and the method returns null.
            String filterString = AshViewerBean.getFilterString(request);

            stmt = AshViewerUtil.getReportStatement(conn);
            String dimensionString = "<" + currentDimension + ">{histogram}";
            String startString = df.format(new Date(startLong.longValue()));
            String endString = df.format(new Date(endLong.longValue()));


            // Bind order is 1 DBID, 2 instance, 3 and 4 window bounds, 5 report spec, 6 filter, 7
            // CLOB output.
            stmt.setLong(1, conn.getDBID());
            // Only type oracle_database binds the instance number; any other type value, including
            // a missing one, binds SQL NULL.
            if ("oracle_database".equals(request.getParameter("type")))
            {
                stmt.setInt(2, conn.getInstanceNumber());
            }
            else
            {
                stmt.setNull(2, Types.INTEGER);
            }
            stmt.setString(3, startString);
            stmt.setString(4, endString);
            stmt.setString(5, dimensionString);
            // An empty filter is bound as null rather than as an empty string.
            if (filterString.length() > 0)
            {
                stmt.setString(6, filterString);
            }
            else
            {
                stmt.setString(6, null);
            }
            stmt.registerOutParameter(7, Types.CLOB);

            stmt.execute();
            Clob clob = stmt.getClob(7);
            if (clob != null)
            {
                long length_ = clob.length();
                // CLOB positions start at 1, so this reads the full value from the first
                // character.
                result = clob.getSubString(1L, (int) length_);

                // free the temp clob created by the stored proc; use the Oracle extension to check if the clob is a temporary clob
                if (((CLOB) clob).isTemporary())
                {
                    ((CLOB) clob).freeTemporary();
                }
            }

        }
        catch (Exception e)
        {
            // If freeing the temporary CLOB fails, the text already read into result is still
            // returned.
            s_log.severe(e.getMessage(), e);
        }
        finally
        {
            // Runs on success and on failure alike, so the statement is always released.
            JDBCUtil.close(stmt);
        }
        return result;
    }


    /**
     * Builds one info element whose value is the count from getCpuCoreCount; with 8 cores on
     * version 11 or later it yields id CPU_CORES and value 8. The label comes from the DBMsg
     * bundle in the request's locale. If the version check throws, an empty string is returned.
     */
    public static String getActivityChartReferenceLinesXml(HttpServletRequest request, EMConnection conn, String startTime, String endTime)
    {

        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());


        Integer cpuCores = AshViewerBean.getCpuCoreCount(request, conn);
        try
        {
            if (conn.isVersionEqualOrHigher("11"))
            {
                return "<info id=\"CPU_CORES\" displayName=\"" + rb.getString("CPU_CORES") + "\" value=\"" + cpuCores.intValue() + "\" />";
            }
            else
            {

                // Before version 11 the element is tagged CPU_COUNT instead.
                return "<info id=\"CPU_COUNT\" displayName=\"" + rb.getString("CPU_COUNT") + "\" value=\"" + cpuCores.intValue() + "\" />";
            }
        }
        catch (Exception e)
        {
            s_log.severe(e.getMessage(), e);
        }
        return "";

    }

    /**
     * Picks one source: the RAC core count when the type parameter is rac_database and the
     * connection is RAC, the core count on version 11 or later, and otherwise the cpu_count
     * parameter. Any exception is logged and the count falls back to 0.
     */
    public static Integer getCpuCoreCount(HttpServletRequest request, EMConnection conn)
    {

        Integer cpuCores = 0;
        try
        {
            // Both checks must hold, so a rac_database type on a non-RAC connection falls through
            // to the version test.
            if ("rac_database".equals(request.getParameter("type")) && ValueResolver.isRac(conn))
            {
                ValueResolver resolver = ValueResolver.getValueResolver(conn);
                cpuCores = resolver.getCpuCoresRac();
            }
            else if (conn.isVersionEqualOrHigher("11"))
            {

                ValueResolver resolver = ValueResolver.getValueResolver(conn);
                cpuCores = resolver.getCpuCores();
            }
            else
            {
                cpuCores = conn.getDatabaseParameterInt("cpu_count");
            }
        }
        catch (Exception e)
        {
            s_log.severe(e.getMessage(), e);
        }
        return cpuCores;

    }



    /**
     * Unlike the other report methods, this one takes its window from the startTime and endTime
     * request parameters. It returns null when either is missing or when the report call fails.
     */
    public static String getTimePickerXML(HttpServletRequest request, EMConnection conn)
    {

        String startTime = request.getParameter("startTime");
        String endTime = request.getParameter("endTime");

        if ((startTime == null) || (endTime == null))
        {
            return null;
        }
        Long startLong = Long.parseLong(startTime);
        Long endLong = Long.parseLong(endTime);

        // Declared outside the try so the same delta also shifts now below. It stays 0 if
        // getDeltaTime throws.
        long deltaTime = 0;
        try
        {
            deltaTime = conn.getDeltaTime();
            startLong = (startLong.longValue() - deltaTime);
            endLong = (endLong.longValue() - deltaTime);
        }
        catch (Exception e)
        {
            // if we don't have the delta time, assume the clocks are the same
        }

        // realtime mode: start within the last 65 minutes and end within the last 5 minutes
        long now = (new Date()).getTime() - deltaTime;
        // Both tests are strict. With now at N, a window from N minus 60 minutes to N minus 1
        // minute goes real-time, while one starting at N minus 70 minutes uses the stored report.
        if (startLong > (now - 65 * 60 * 1000) && endLong > (now - 5 * 60 * 1000))
        {
            return getTimePickerRealTimeXML(request, conn);
        }

        String result = null;

        OracleCallableStatement stmt = null;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss MM/dd/yyyy");
        try
        {


            stmt = AshViewerUtil.getReportStatement(conn);
            // The time picker always charts wait classes and binds no filter at parameter 6.
            String dimensionString = "<wait_class>{histogram}";
            String startString = df.format(new Date(startLong.longValue()));
            String endString = df.format(new Date(endLong.longValue()));

            stmt.setLong(1, conn.getDBID());
            if ("oracle_database".equals(request.getParameter("type")))
            {
                stmt.setInt(2, conn.getInstanceNumber());
            }
            else
            {
                stmt.setNull(2, Types.INTEGER);
            }
            stmt.setString(3, startString);
            stmt.setString(4, endString);
            stmt.setString(5, dimensionString);

            stmt.setString(6, null);

            stmt.registerOutParameter(7, Types.CLOB);

            stmt.execute();
            Clob clob = stmt.getClob(7);
            if (clob != null)
            {
                long length_ = clob.length();
                result = clob.getSubString(1L, (int) length_);

                // free the temp clob created by the stored proc; use the Oracle extension to check if the clob is a temporary clob
                if (((CLOB) clob).isTemporary())
                {
                    ((CLOB) clob).freeTemporary();
                }
            }

        }
        catch (Exception e)
        {
            s_log.severe(e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return result;
    }

    /**
     * Joins the dimensions with commas and skips a null second or third one, so wait_class, null,
     * event gives "<wait_class,event>{treemap}". Returns null when a bound is missing or the call
     * fails.
     */
    public static String getTreemap(HttpServletRequest request, EMConnection conn, String startTime, String endTime, String dimension1, String dimension2,
                                    String dimension3)
    {

        String result = null;

        if ((startTime == null) || (endTime == null))
        {
            return null;
        }
        Long startLong = Long.parseLong(startTime);
        Long endLong = Long.parseLong(endTime);
        try
        {
            long deltaTime = conn.getDeltaTime();
            startLong = (startLong.longValue() - deltaTime);
            endLong = (endLong.longValue() - deltaTime);
        }
        catch (Exception e)
        {
        }

        OracleCallableStatement stmt = null;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss MM/dd/yyyy");
        try
        {

            String filterString = AshViewerBean.getFilterString(request);

            stmt = AshViewerUtil.getReportStatement(conn);
            String startString = df.format(new Date(startLong.longValue()));
            String endString = df.format(new Date(endLong.longValue()));

            String dimensionString = dimension1;
            if (dimension2 != null)
                dimensionString += ("," + dimension2);
            if (dimension3 != null)
                dimensionString += ("," + dimension3);


            stmt.setLong(1, conn.getDBID());
            if ("oracle_database".equals(request.getParameter("type")))
            {
                stmt.setInt(2, conn.getInstanceNumber());
            }
            else
            {
                stmt.setNull(2, Types.INTEGER);
            }
            stmt.setString(3, startString);
            stmt.setString(4, endString);
            stmt.setString(5, "<" + dimensionString + ">{treemap}");
            if (filterString.length() > 0)
            {
                stmt.setString(6, filterString);
            }
            else
            {
                stmt.setString(6, null);
            }
            stmt.registerOutParameter(7, Types.CLOB);

            stmt.execute();
            Clob clob = stmt.getClob(7);
            if (clob != null)
            {
                long length_ = clob.length();
                result = clob.getSubString(1L, (int) length_);

                // free the temp clob created by the stored proc; use the Oracle extension to check if the clob is a temporary clob
                if (((CLOB) clob).isTemporary())
                {
                    ((CLOB) clob).freeTemporary();
                }
            }

        }
        catch (Exception e)
        {
            s_log.severe(e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return result;
    }

    /**
     * Returns an empty string, not null, when a bound is missing, but null when the report call
     * fails.
     */
    public static String getDimensionSelectorXml(HttpServletRequest request, EMConnection conn, String startTime, String endTime)
    {

        String result = null;

        if ((startTime == null) || (endTime == null))
        {
            return "";
        }
        Long startLong = Long.parseLong(startTime);
        Long endLong = Long.parseLong(endTime);
        try
        {
            long deltaTime = conn.getDeltaTime();
            startLong = (startLong.longValue() - deltaTime);
            endLong = (endLong.longValue() - deltaTime);
        }
        catch (Exception e)
        {
        }

        OracleCallableStatement stmt = null;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss MM/dd/yyyy");
        try
        {

            String filterString = AshViewerBean.getFilterString(request);

            stmt = AshViewerUtil.getReportStatement(conn);
            String startString = df.format(new Date(startLong.longValue()));
            String endString = df.format(new Date(endLong.longValue()));

            String dimensionString = "<item_list>"; // we just want the dimension selector

            stmt.setLong(1, conn.getDBID());
            if ("oracle_database".equals(request.getParameter("type")))
            {
                stmt.setInt(2, conn.getInstanceNumber());
            }
            else
            {
                stmt.setNull(2, Types.INTEGER);
            }
            stmt.setString(3, startString);
            stmt.setString(4, endString);
            stmt.setString(5, dimensionString);
            if (filterString.length() > 0)
            {
                stmt.setString(6, filterString);
            }
            else
            {
                stmt.setString(6, null);
            }
            stmt.registerOutParameter(7, Types.CLOB);

            stmt.execute();
            Clob clob = stmt.getClob(7);
            if (clob != null)
            {
                long length_ = clob.length();
                result = clob.getSubString(1L, (int) length_);

                // free the temp clob created by the stored proc; use the Oracle extension to check if the clob is a temporary clob
                if (((CLOB) clob).isTemporary())
                {
                    ((CLOB) clob).freeTemporary();
                }
            }

        }
        catch (Exception e)
        {
            s_log.severe(e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return result;
    }


    /**
     * The caller supplies the whole report spec, which is bound unchanged as parameter 5. Returns
     * an empty string when a bound is missing and null on failure.
     */
    public static String getInitialPassXml(HttpServletRequest request, EMConnection conn, String startTime, String endTime, String queryString)
    {

        String result = null;

        if ((startTime == null) || (endTime == null))
        {
            return "";
        }
        Long startLong = Long.parseLong(startTime);
        Long endLong = Long.parseLong(endTime);
        try
        {
            long deltaTime = conn.getDeltaTime();
            startLong = (startLong.longValue() - deltaTime);
            endLong = (endLong.longValue() - deltaTime);
        }
        catch (Exception e)
        {
        }

        OracleCallableStatement stmt = null;
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss MM/dd/yyyy");
        try
        {

            String filterString = AshViewerBean.getFilterString(request);

            stmt = AshViewerUtil.getReportStatement(conn);
            String startString = df.format(new Date(startLong.longValue()));
            String endString = df.format(new Date(endLong.longValue()));


            stmt.setLong(1, conn.getDBID());
            if ("oracle_database".equals(request.getParameter("type")))
            {
                stmt.setInt(2, conn.getInstanceNumber());
            }
            else
            {
                stmt.setNull(2, Types.INTEGER);
            }
            stmt.setString(3, startString);
            stmt.setString(4, endString);
            stmt.setString(5, queryString);
            if (filterString.length() > 0)
            {
                stmt.setString(6, filterString);
            }
            else
            {
                stmt.setString(6, null);
            }
            stmt.registerOutParameter(7, Types.CLOB);

            stmt.execute();
            Clob clob = stmt.getClob(7);
            if (clob != null)
            {
                long length_ = clob.length();
                result = clob.getSubString(1L, (int) length_);

                // free the temp clob created by the stored proc; use the Oracle extension to check if the clob is a temporary clob
                if (((CLOB) clob).isTemporary())
                {
                    ((CLOB) clob).freeTemporary();
                }
            }

        }
        catch (Exception e)
        {
            s_log.severe(e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return result;
    }

    /**
     * Turns filterCount numbered name/value parameter pairs into name='value' terms joined by AND.
     * With filterCount 2, wait_class=User I/O and program=O'x, the result is wait_class='User I/O'
     * AND program='O''x'. A missing, empty, zero or negative count gives an empty string. A
     * non-numeric count throws NumberFormatException.
     */
    public static String getFilterString(HttpServletRequest request)
    {

        StringBuffer result = new StringBuffer();

        String filterCountParam = request.getParameter("filterCount");
        if (filterCountParam == null || filterCountParam.length() == 0)
        {
            return "";
        }
        else
        {

            int filterCount = Integer.parseInt(filterCountParam);
            if (filterCount > 0)
            {
                for (int i = 0; i < filterCount; i++)
                {
                    String filterName = request.getParameter("filterName" + i);
                    String filterValue = request.getParameter("filterValue" + i);

                    // Names go into the condition unquoted, so only letters, digits, underscore,
                    // dollar and hash are accepted. Anything else aborts the whole filter.
                    if (filterName != null && !filterName.matches("[A-Za-z0-9_$#]+"))
                    {
                        throw new IllegalArgumentException("Invalid filter name");
                    }
                    if (filterValue != null)
                    {
                        // Doubling each single quote keeps the value inside its quoted literal.
                        filterValue = filterValue.replace("'", "''");
                    }

                    result.append(filterName + "=" + '\'');
                    result.append(filterValue + '\'');
                    // AND is written only between terms, never after the last one.
                    if (i < (filterCount - 1))
                    {
                        result.append(" AND ");
                    }
                }
            }
        }
        return result.toString();
    }

    /**
     * Routes rac_database targets to the RAC variant. Otherwise it loads DB_WAIT_CLASS metric
     * history for the target and type parameters and renders it as wait_class chart XML. A history
     * failure returns null and is logged only at fine level.
     */
    public static String getTimePickerRealTimeXML(HttpServletRequest request, EMConnection conn)
    {
        if ("rac_database".equals(request.getParameter("type")))
        {
            return getTimePickerRealTimeXMLRAC(request, conn);
        }

        StringBuffer result = new StringBuffer();

        Vector v = null;

        GenericChart chart = new GenericChart();
        try
        {
            v = DBUtil.getMetricHistory(request, request.getParameter("target"), request.getParameter("type"), "DB_WAIT_CLASS");
        }
        catch (Exception e)
        {
            if (s_log.isFineEnabled())
            {
                s_log.fine("can't get realtime timepicker data", e);
            }
            return null;
        }

        // With no history the chart is still written, just without wait data.
        if (v != null)
        {
            DBInstanceInitializer.initializeWaits(v, chart, conn, false);
        }
        chart.outputXMLForAshViewer("wait_class", result);

        return result.toString();
    }

    /**
     * Builds wait_class chart XML from RAC chart data for the target and type parameters. There is
     * no try here, so any exception reaches the caller.
     */
    public static String getTimePickerRealTimeXMLRAC(HttpServletRequest request, EMConnection conn)
    {
        StringBuffer result = new StringBuffer();

        RacChartDataSource rcds = new RacChartDataSource(request.getParameter("target"), request.getParameter("type"), null);
        RacWaitsSVGChart chart = rcds.getWaitsSVGChart(request, conn);
        chart.outputXMLForAshViewer("wait_class", result);

        return result.toString();
    }


    /**
     * Used by every method: report and CPU failures log at severe, and real-time history failures
     * log at fine.
     */
    private static final Logger s_log = Logger.getLogger(AshViewerBean.class.getName());

}
