/*
 * Builds the data for two stacked charts from the metrics held by one RacDB: active sessions split
 * into CPU, user I/O and other wait, and host CPU split into this database's share and other
 * usage. All the work happens in the constructor, which fills one-row chart data sources plus
 * image maps whose segments and legend items carry tooltip text and links to the database or
 * cluster performance pages. The getters then return these stored results. The width and message
 * getters re-read the RacDB fields each time they are called. Links are built from the context
 * path of the servlet request held in the given PageInfo.
 */
package oracle.sysman.emo.rac;

import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

/**
 * Builds the active sessions and host CPU chart data, legends and links for one RAC database;
 * negative metric values mean the value is not available.
 */
public class RacPerfChart
{
    private static final int _VALUE = 0;

    private static final int _MSGID = 1;

    private static final int _COLOR = 2;

    private static final int _URL = 3;

    private RacDB m_racdb = null;

    private ResourceBundle m_rb;

    // User Active Sessions

    private SimpleChartDataSource m_actSessDS = null;

    private EmChartImageMapDataSource m_actSessImageMapDS = null;

    // Host CPU Chart

    private SimpleChartDataSource m_hostCPUDS = null;

    private EmChartImageMapDataSource m_hostCPUImageMapDS = null;

    private String m_runQueueLink = "";

    private String m_activeSessLink = "";

    /**
     * Keeps its default of "1" when all three session metrics are negative, because the
     * constructor assigns it only in the branch that has data.
     */
    private String m_activeSessMaxValue = "1";

    private String m_userIOLink = "";

    public RacPerfChart(RacDB racdb, PageInfo pageInfo)
    {
        m_racdb = racdb;
        // Every label, tooltip and message in this class comes from this bundle, in the database's
        // locale.
        m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), racdb.getLocale());

        //Get User Active Session Values
        if (m_racdb.m_userCpuTime < 0 && m_racdb.m_userioWait < 0 && m_racdb.m_otherWait < 0)
        {
            // Both branches assign the data source and the image map, so the getters never return
            // null; here they hold empty 0x0 arrays.
            m_actSessDS = new SimpleChartDataSource(new String[0][0]);

            m_actSessImageMapDS = new EmChartImageMapDataSource(new EmChartImageMapItem[0][0]);
        }
        else
        {

            // Only one or two of the metrics may be missing here; each missing one is drawn as 0
            // so the available values still stack.
            double cpu = m_racdb.m_userCpuTime;

            if (cpu < 0)
            {
                cpu = 0;
            }

            // Rounds to one decimal, e.g. 2.36 becomes 2.4.
            cpu = Math.round(cpu * 10.0) / 10.0;

            double io = m_racdb.m_userioWait;

            if (io < 0)
            {
                io = 0;
            }

            io = Math.round(io * 10.0) / 10.0;

            double wait = m_racdb.m_otherWait;

            if (wait < 0)
            {
                wait = 0;
            }

            wait = Math.round(wait * 10.0) / 10.0;

            // A single row, labelled "sessions", holds the three stacked values.
            Object[][] activeSessionsData =
            { // Active Sessions
            { "sessions", new Double(cpu), new Double(io), new Double(wait) } };

            m_actSessDS = new SimpleChartDataSource(activeSessionsData);

            // The sum uses the rounded values, so the axis maximum matches what is drawn.
            double activeSessSum = cpu + io + wait;

            // The axis maximum is the CPU count unless the stacked total is higher, e.g. 4 CPUs
            // and a total of 5.3 give "5.3".
            m_activeSessMaxValue = (racdb.m_maxCpu > activeSessSum) ? Integer
                    .toString(racdb.m_maxCpu) : Double.toString(activeSessSum);

            // Each legend item is the value with two decimals in parentheses, followed by the
            // tooltip text; e.g. a CPU value of 2.4 gives "(2.40) " followed by the CPU_TOOLTIP
            // text.
            EmChartImageMapItem[] activeSessImageMap =
            { new EmChartImageMapItem(getStringForValue(cpu) + m_rb.getString("CPU_TOOLTIP"),
                    getDBPerfLink(pageInfo, racdb)),
                    new EmChartImageMapItem(getStringForValue(io) + m_rb.getString("IO_TOOLTIP"),
                            getDBPerfLink(pageInfo, racdb)),
                    new EmChartImageMapItem(getStringForValue(wait) + m_rb.getString("WAIT_TOOLTIP"),
                            getDBPerfLink(pageInfo, racdb)) };

            // One row of three segments; the order must match the value order cpu, io, wait in the
            // data row above.
            EmChartImageMapItem[][] activeSessMap = new EmChartImageMapItem[1][3];
            activeSessMap[0][0] = new EmChartImageMapItem(m_rb.getString("USING_CPU"),
                    getDBPerfLink(pageInfo, racdb));
            activeSessMap[0][1] = new EmChartImageMapItem(m_rb.getString("IO_HDR"),
                    getDBPerfLink(pageInfo, racdb));
            activeSessMap[0][2] = new EmChartImageMapItem(m_rb.getString("WAIT_HDR"),
                    getDBPerfLink(pageInfo, racdb));
            m_actSessImageMapDS = new EmChartImageMapDataSource(activeSessMap);
            m_actSessImageMapDS.setLegendItems(activeSessImageMap);
        }

        // Set whether or not data exists, so the page always gets a link.
        m_activeSessLink = getDBPerfLink(pageInfo, racdb);

        m_userIOLink = getDBPerfLink(pageInfo, racdb);

        // Host CPU Chart
        if (m_racdb.m_actInstCPU < 0 || m_racdb.m_cpuUsagePct < 0)
        {
            // Unlike the sessions chart, a single missing metric empties the whole host chart,
            // because the other usage is derived from both values.
            m_hostCPUDS = new SimpleChartDataSource(new String[0][0]);
            m_hostCPUImageMapDS = new EmChartImageMapDataSource(new EmChartImageMapItem[0][0]);
        }
        else
        {
            double instCPU = m_racdb.m_actInstCPU;

            if (instCPU <= 0)
            {
                instCPU = 0;
            }

            // Other usage is host CPU minus this database's share, e.g. 70 - 25 = 45; a negative
            // result is drawn as 0.
            double other = m_racdb.m_cpuUsagePct - instCPU;

            if (other <= 0)
            {
                other = 0;
            }

            // The database name labels the data row, the first segment and its legend item.
            String dbName = (m_racdb).m_dbName;

            Object[][] hostCPUData =
            { // Host CPU Data
            { dbName, new Double(instCPU), new Double(other), } };

            m_hostCPUDS = new SimpleChartDataSource(hostCPUData);

            // The other-usage segment links to the cluster page, while the database segment links
            // to the database page.
            String otherLink = getClusterPerfLink(pageInfo, racdb);

            String instLink = getDBPerfLink(pageInfo, racdb);

            // Legend values are shown as percentages; e.g. 25 gives "(25.00%) " followed by the
            // database name.
            EmChartImageMapItem[] hostCPUImageMap =
            { new EmChartImageMapItem(getPecStringForValue(instCPU) + dbName, instLink),
                    new EmChartImageMapItem(getPecStringForValue(other)
                            + m_rb.getString("OTHER"), otherLink), };

            // Segment order must match the data row: database first, then other.
            EmChartImageMapItem[][] hostImageMap = new EmChartImageMapItem[1][2];
            hostImageMap[0][0] = new EmChartImageMapItem(dbName, instLink);
            hostImageMap[0][1] = new EmChartImageMapItem(m_rb.getString("OTHER"),
                    otherLink);
            m_hostCPUImageMapDS = new EmChartImageMapDataSource(hostImageMap);
            m_hostCPUImageMapDS.setLegendItems(hostCPUImageMap);
        }

        m_runQueueLink = getDBPerfLink(pageInfo, racdb);
    }

    /**
     * Both the sessions and the run queue links point at the same database performance page.
     */
    private String getDBPerfLink(PageInfo pageInfo, RacDB racdb)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        // Query parameters select page 2 of the site map, for this target as type rac_database,
        // and trigger the doLoad event.
        Hashtable params = new Hashtable();
        params.put("pageNum", "2");
        params.put("target", racdb.getTargetName());
        params.put("type", "rac_database");
        params.put("event", "doLoad");

        // The path is rooted at the request's context path, so the link works under any deployment
        // prefix.
        return URLUtil.getURL(request.getContextPath() + "/console/rac/racSitemap", params);
    }

    private String getClusterPerfLink(PageInfo pageInfo, RacDB racdb)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Same parameters as the database link, but the target is the cluster name and the type is
        // cluster.
        Hashtable params = new Hashtable();
        params.put("pageNum", "2");
        params.put("target", racdb.getClusterName());
        params.put("type", "cluster");
        params.put("event", "doLoad");

        return URLUtil.getURL(request.getContextPath() + "/console/rac/cluster/"
                + "racClusterSitemap", params);
    }

    public SimpleChartDataSource getActSessDataSource()
    {
        return m_actSessDS;
    }

    public EmChartImageMapDataSource getActSessImageMap()
    {
        return m_actSessImageMapDS;
    }

    public SimpleChartDataSource getHostCPUDataSource()
    {
        return m_hostCPUDS;
    }

    public EmChartImageMapDataSource getHostCPUImageMap()
    {
        return m_hostCPUImageMapDS;
    }

    public String getActiveSessMaxValue()
    {
        // Holds either the integer CPU count, e.g. "4", or the decimal session total, e.g. "5.3".
        return m_activeSessMaxValue;
    }

    /**
     * An empty chart gets a wider area, presumably for the message; a drawn chart is narrow.
     */
    public String getHostChartWidth()
    {
        // Uses the same test as the constructor's empty branch, read again from the current RacDB
        // values.
        if (m_racdb.m_actInstCPU < 0 || m_racdb.m_cpuUsagePct < 0)
        {
            return "200";
        }

        return "90";
    }

    public String getWaitsChartWidth()
    {
        // Same test as the constructor's empty branch for the sessions chart.
        if (m_racdb.m_userCpuTime < 0 && m_racdb.m_userioWait < 0 && m_racdb.m_otherWait < 0)
        {
            return "200";
        }
        // Wider charts for larger values: above 100 gives 150, above 1000 gives 200. A value of
        // exactly 1000 falls through to 100.
        if ((m_racdb.m_userCpuTime > 100 && m_racdb.m_userCpuTime < 1000)
                || (m_racdb.m_userioWait > 100 && m_racdb.m_userioWait < 1000)
                || (m_racdb.m_otherWait > 100 && m_racdb.m_otherWait < 1000))
        {
            return "150";
        }
        // Reached only when no value lies between 100 and 1000, because the 150 test runs first;
        // e.g. values of 500 and 2000 give "150".
        if (m_racdb.m_userCpuTime > 1000 || m_racdb.m_userioWait > 1000
                || m_racdb.m_otherWait > 1000)
        {
            return "200";
        }
        return "100";
    }

    public String getActiveSessLink()
    {
        return m_activeSessLink;
    }

    public String getRunQueueLink()
    {
        return m_runQueueLink;
    }

    public String getUserIOLink()
    {
        return m_userIOLink;
    }

    public String getDbName()
    {
        return (m_racdb).m_dbName;
    }

    public String getCpuColor()
    {
        return PerfColorUtil.getRGBValue(PerfColorUtil.CPU_COLOR);
    }

    public String getWaitColor()
    {
        return PerfColorUtil.getRGBValue(PerfColorUtil.getWaitColor());
    }

    public String getUserIOColor()
    {
        return PerfColorUtil.getRGBValue(PerfColorUtil.USERIO_COLOR);
    }

    public String getSecondaryCpuColor()
    {
        return PerfColorUtil.getRGBValue(PerfColorUtil.CONFIGURATION_COLOR);
    }

    public String getNoResponseDataMessage()
    {
        String message = null;
        // While the home tab metrics are still loading, the loading text is returned instead of
        // the no-data text.
        if (m_racdb.isHomeTabMetricLoading())
        {
            message = m_rb.getString("CHART_LOADING");
        }
        else
        {
            message = m_rb.getString("NO_DATA_AVAILABLE");
        }
        return message;
    }

    /**
     * Two decimals in the database locale, wrapped as "(1.50) " ahead of the tooltip text.
     */
    private String getStringForValue(double value)
    {
        String result = null;
        // Creates a new formatter on each call, using the database locale, so the decimal
        // separator follows that locale; e.g. 1.5 gives "1,50" where a comma is the separator.
        DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(m_racdb.getLocale());
        df.applyPattern("#0.00");
        result = "(" + df.format(value) + ") ";
        return result;
    }

    private String getPecStringForValue(double value)
    {
        String result = null;
        DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance(m_racdb.getLocale());
        df.applyPattern("#0.00");
        // The percent sign is added outside the pattern, so the value is not multiplied by 100;
        // e.g. 45 gives "(45.00%) ".
        result = "(" + df.format(value) + "%) ";
        return result;
    }
}
