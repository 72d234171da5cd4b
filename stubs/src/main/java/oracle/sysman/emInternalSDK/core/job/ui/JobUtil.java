// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.job.ui.JobUtil (the server is not available here).
package oracle.sysman.emInternalSDK.core.job.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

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
}
