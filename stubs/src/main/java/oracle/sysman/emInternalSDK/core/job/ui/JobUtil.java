// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.job.ui.JobUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.job.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.svlt.PageInfo;

public class JobUtil
{
    /** A page property, else a query parameter, else a request parameter of the page; null when none. */
    @SuppressWarnings("rawtypes")
    public static String getProperty(PageInfo pageInfo, String name)
    {
        if (pageInfo == null)
            return null;
        Map props = pageInfo.getProperties();
        Object v = props == null ? null : props.get(name);
        if (v == null && pageInfo.getQueryParams() != null)
            v = pageInfo.getQueryParams().get(name);
        if (v == null && pageInfo.getServletRequest() != null)
            v = pageInfo.getServletRequest().getParameter(name);
        if (v instanceof String[])
            v = ((String[]) v).length == 0 ? null : ((String[]) v)[0];
        return v == null ? null : v.toString();
    }

    /** The instant whose wall clock in the time zone tz reads like date's does in this (the OMS's) time zone. */
    public static Date getOmsDate(Date date, String tz)
    {
        if (date == null || tz == null)
            return date;
        Calendar local = Calendar.getInstance();
        local.setTime(date);
        Calendar there = Calendar.getInstance(TimeZone.getTimeZone(tz));
        there.clear();
        there.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH),
                  local.get(Calendar.HOUR_OF_DAY), local.get(Calendar.MINUTE), local.get(Calendar.SECOND));
        there.set(Calendar.MILLISECOND, local.get(Calendar.MILLISECOND));
        return there.getTime();
    }

    /** Replaces the agent's %property% references: they are the agent's settings, not known here. */
    public static String replaceSpecialParams(CommandManager manager, String text, String targetName, String targetType)
    {
        if (text == null || text.indexOf('%') < 0)
            return text;
        throw new IllegalStateException("Cannot resolve the agent properties in \"" + text + "\" for " + targetType + " "
                                        + targetName + ": the management agent is not available");
    }

    /** The name of the job the execution belongs to; the job system's tables are the management server's. */
    public static String getJobName(Connection conn, String executionId) throws SQLException
    {
        throw new SQLException("The job system of the management server is not available here");
    }

    /**
     * The repository date in column dateIndex, shown in the time zone named in column tzIndex
     * (or the server's when tzIndex is negative or the column is empty), formatted for the locale.
     */
    public static String getFormattedReposDate(ResultSet rs, int dateIndex, int tzIndex, HttpServletRequest request,
                                               Locale locale) throws SQLException
    {
        Timestamp ts = rs.getTimestamp(dateIndex);
        if (ts == null)
            return null;
        DateFormat fmt = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                                        locale == null ? Locale.getDefault() : locale);
        String tz = tzIndex < 0 ? null : rs.getString(tzIndex);
        if (tz != null && !tz.trim().isEmpty())
            fmt.setTimeZone(TimeZone.getTimeZone(tz.trim()));
        return fmt.format(ts);
    }

    /** Moves a corrective action's metric association from one target to another; kept by the management server. */
    public static void changeTargetMetricCAAssoc(String jobName, OracleConnection conn, String oldTargetName,
                                                 String oldTargetType, String newTargetName, String newTargetType,
                                                 String metricName, String metricColumn, String keyValue,
                                                 String severity, int fromLevel, int toLevel) throws SQLException
    {
        throw new SQLException("Corrective actions are kept by the management server, which is not available here");
    }

    /** The values of the named variables of a corrective action job; the job system is the management server's. */
    public static Map<String, String> getCAVariableValues(OracleConnection conn, String jobId, String[] names)
        throws SQLException
    {
        throw new SQLException("The job system of the management server is not available here");
    }
}
