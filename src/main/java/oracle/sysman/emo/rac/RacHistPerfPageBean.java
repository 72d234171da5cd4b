/*
 * Builds the chart data, chart image maps and drill-down links for a cluster database's historical
 * performance page, one tab at a time. A request first goes through outputXML or outputTabXML,
 * which keep the servlet context and request. Then doGetData loads the wait-class series, which
 * sets the start and end timestamps that every later query uses, followed by the host load, cache
 * latency and selected-tab series. Loaded series stay in fields (m_ioData, m_pqData, the sysstat
 * lists, the SVG chart objects) that the getters read afterwards. The image-map getters turn the
 * legends held by the lazily created RacChartDataSource into console URLs bound to the same time
 * window.
 */
package oracle.sysman.emo.rac;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacChartDataSource;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacHostsSVGChart;
import oracle.sysman.db.rac.util.RacLinesSVGChart;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.model.OraWaitClass;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.metric.rt.DbIOFunction;
import oracle.sysman.emo.perf.metric.rt.DbPQ;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.HistPerfPageBean;
import oracle.sysman.emo.smap.MetricUIAdaptor;
import oracle.sysman.emo.smap.ServicesHistoricChart;
import oracle.sysman.emo.smap.SitemapConstants;

import org.apache.log4j.Category;

/**
 * Extends HistPerfPageBean and uses its time window, connection and instance fields, replacing
 * most chart loaders with versions that read named RAC_HIST_PERF_* data sets through the
 * instance's HistoricalDataService.
 */
public class RacHistPerfPageBean extends HistPerfPageBean
{
    private static Category s_log = Category.getInstance("db.rac");
    /**
     * Companion bean that receives the hyper-threading flag, supplies the instance version for the
     * SVG host chart header and answers isAddmSupported; those paths read it directly, so
     * setRacDBBean must run before them.
     */
    private RacDB m_racDBBean = null;

    public void setRacDBBean(RacDB racDBBean)
    {
        m_racDBBean = racDBBean;
    }

    public boolean getOnInstancesTab()
    {
        // Tab selection "4" is the instances tab: doGetData calls initInstancesChart only then,
        // and getInstancesImageMap returns null on any other tab.
        return "4".equals(getTabSelection());
    }

    /**
     * GIF-mode chart data filled by initClusterHostLoadAvgChart and initGlobalCacheLatencyChart;
     * while a field is null its getter hands out an empty chart instead.
     */
    private SimpleChartDataSource m_clusterHostLoadAvgChart = null;
    private SimpleChartDataSource m_globalCacheLatencyChart = null;

    // RAC-specific ImageMap objects
    private EmChartImageMapDataSource m_clusterHostLoadAverageImageMap = null;
    /**
     * Each image-map field holds the most recent result of its getter; the getters rebuild the map
     * on every call and never reuse the stored value.
     */
    private EmChartImageMapDataSource m_globalCacheLatencyImageMap = null;
    private EmChartImageMapDataSource m_averageActiveSessionsImageMap = null;

    //Throughput Tab URL for two graphs
    private EmChartImageMapDataSource m_throughputLogonsTransImageMap = null;
    private EmChartImageMapDataSource m_throughputReadsRedoImageMap = null;

    //IO Tab URL for two graphs
    private EmChartImageMapDataSource m_ioLatencyImageMap = null;
    private EmChartImageMapDataSource m_ioThroughputImageMap = null;
    private EmChartImageMapDataSource m_ioRateImageMap = null;

    //RAC PQ tab image maps
    private EmChartImageMapDataSource m_pqSerialParallelImageMap = null;
    private EmChartImageMapDataSource m_pqQCSlavesImageMap = null;
    private EmChartImageMapDataSource m_pqItemsParallelizedImageMap = null;
    private EmChartImageMapDataSource m_pqItemsDowngradedImageMap = null;


    //RAC Services Tab: Service name link
    private EmChartImageMapDataSource m_servicesImageMap = null;
    // RAC Instances Tab: Instance Name link
    private EmChartImageMapDataSource m_instancesImageMap = null;

    /**
     * SVG chart for the instances tab: initInstancesChart fills it in SVG mode,
     * appendInstancesChartData writes it as XML, and getLegendMapping reads its curve legends.
     */
    public ServicesHistoricChart m_instancesChart =
            new ServicesHistoricChart(this);

    //RAC host load average and cache coherency SVG charts
    public RacHostsSVGChart m_hostChartRunQueue = null;
    /**
     * Built by initClusterHostLoadAvgChartFlex (m_hostChartRunQueue) and
     * initGlobalCacheLatencyChartFlex; each is set to null when its data set returns fewer than
     * two results.
     */
    public RacLinesSVGChart m_coherencySVGChart = null;

    /**
     * Resolved target names, one per instances-chart curve, kept at the same index as the matching
     * display name in m_instDispNames so the two XML lists pair by position.
     */
    private ArrayList<String> m_instTgtNames = new ArrayList<String>();

    // target display name
    private ArrayList<String> m_instDispNames = new ArrayList<String>();

    /**
     * Context and request from the latest outputXML or outputTabXML call; getLegendMapping passes
     * them to RacTargetUtil, so they are null until one of those entry points has run.
     */
    private ServletContext m_context = null;
    private HttpServletRequest m_request = null;

    //type of throughput rate
    public String m_racRateType = "statPerSec";

    // RAC IO type
    public String m_racIOType = "0";

    /**
     * @param ctxt           javax.servlet.ServletContext
     * @param request        javax.servlet.http.HttpServletRequest
     */
    public String outputXML(ServletContext ctxt,
                            HttpServletRequest request)
    {
        // Stored before delegating so that getLegendMapping, if reached while this output is
        // rendered, resolves instance targets against the current request.
        m_context = ctxt;
        m_request = request;
        return super.outputXML();
    }

    /**
     * @param ctxt           javax.servlet.ServletContext
     * @param request        javax.servlet.http.HttpServletRequest
     */
    public String outputTabXML(ServletContext ctxt,
                               HttpServletRequest request)
    {
        // As in outputXML, the context and request are kept before the tab XML is rendered.
        m_context = ctxt;
        m_request = request;
        return super.outputTabXML();
    }

    @Override
    public String getRadioButtonLabel(String selectedTab)
    {
        // The label text comes from RacDB's static lookup for the given tab in the current locale.
        return RacDB.getRadioButtonLabel(selectedTab, getLocale());
    }

    /**
     * @param buf            java.lang.StringBuffer
     */
    public void appendInstancesChartData(StringBuffer buf)
    {
        // The chart XML is written first, then the legend mapping is rebuilt from that same
        // chart's curves, so the <map> block describes exactly the curves just written.
        m_instancesChart.outputXML("instancePoint", buf);

        getLegendMapping();

        // All <it> elements come before all <dn> elements, and a reader pairs the i-th of each;
        // with two instance curves the block holds two <it> target names followed by two <dn>
        // instance names.
        buf.append("<map>\n");
        for (int i = 0; i < m_instTgtNames.size(); i++)
            buf.append("<it>" + m_instTgtNames.get(i) + "</it>\n");

        for (int i = 0; i < m_instDispNames.size(); i++)
            buf.append("<dn>" + m_instDispNames.get(i) + "</dn>\n");

        buf.append("</map>\n");
    }

    /**
     * Appends one target name and one display name per chart curve, in curve order, so the two
     * lists stay parallel. The target is resolved from the RAC target name plus "_[INST]" plus the
     * instance name. The lists are cleared first, so repeated calls rebuild them.
     */
    public void getLegendMapping()
    {
        String target;
        String instName;
        String rac_target = getTargetName();
        m_instTgtNames.clear();
        m_instDispNames.clear();

        for (int curveIndex = 0; curveIndex < m_instancesChart.getCurveCount(); curveIndex++)
        {
            instName = m_instancesChart.getCurveLegend(curveIndex);
            // Example: for RAC target X and curve legend inst1 the lookup key is "X_[INST]inst1"
            // with type oracle_database, and whatever name RacTargetUtil returns is stored.
            target = RacTargetUtil.getRacInstTargetName(m_context, m_request,
                    rac_target + "_[INST]" + instName, "oracle_database");
            m_instTgtNames.add(target);
            m_instDispNames.add(instName);
        }

    }

    public String getRacRateType()
    {
        return m_racRateType;
    }

    public void setRacRateType(String t)
    {
        m_racRateType = t;
    }

    public String getRacIOType()
    {
        return m_racIOType;
    }

    public void setRacIOType(String t)
    {
        m_racIOType = t;
    }


    @Override
    public String getFlexWindowHeight11()
    {
        // Returns a fixed height string per tab: on throughput 1000 for rate type 0 and 920
        // otherwise, on I/O 1500, on PQ 1220, and 1060 for every other tab.
        if (getOnThroughputTab())
        {
            // is per second selected?
            if (getRateType() == 0)
            {
                return "1000";
            }
            else
            {
                return "920";
            }
        }
        else if (getOnIOTab())
        {
            return "1500";
        }
        else if (getOnPQTab())
        {
            return "1220";
        }
        else
        {
            return "1060";
        }
    }


    @Override
    public String getFlexKey()
    {
        // The key joins a fixed prefix with the target name, so each target gets its own key;
        // target db1 gives "historicalBean@@db1".
        return "historicalBean@@" + getTargetName();
    }

    @Override
    public void doGetData() throws Exception
    {
        // The no-argument form passes a null request and context, which travel into
        // setupWaitsData112 and from there into the ADDM icon setup.
        doGetData(null, null);
    }

    public void doGetData(HttpServletRequest request, ServletContext ctx) throws Exception
    {

        s_log.debug("~~ RacHistPerfPageBean.doGetData() startTimestamp|endTimestamp: " + m_startTimestamp + "|" + m_endTimestamp);
        s_log.debug("~~ RacHistPerfPageBean.doGetData() interval begin|end: " + m_timeInterval.getBeginInterval() + "|" + m_timeInterval.getEndInterval());
        s_log.debug("~~ RacHistPerfPageBean.doGetData() /ThroughputTab? " + getOnThroughputTab() + " /IOTab? " + getOnIOTab() + " /PQTab? " + getOnPQTab() + " /ServicesTab? " + getOnServicesTab() + " /InstancesTab? " + getOnInstancesTab() + " /RateType: " + getRateType());

        // Nothing loads unless the parent has marked the bean initialized and the chosen interval
        // valid; otherwise every chart field keeps whatever it held before.
        if (m_isInitialized)
        {
            if (m_isIntervalValid)
            {
                try
                {
                    // Waits load first in both branches because they set m_startTimestamp and
                    // m_endTimestamp, the window every later query uses. In this SVG branch the
                    // per-tab loaders called through super run the parent's implementations, not
                    // this class's overrides.
                    if (getUseSVG())
                    {
                        if (getVersion_gte11_2())
                            setupWaitsData112(request, ctx);
                        else
                            setupWaitsData(request, ctx);

                        initClusterHostLoadAvgChartFlex();
                        initGlobalCacheLatencyChartFlex();
                        if (getOnThroughputTab())
                        {
                            initThroughputChart();
                            initSysstatChart();
                            initSysstatBlocksChart();
                        }
                        else if (getOnIOTab())
                        {
                            // Rate type selects the I/O breakdown: 0 by function, 1 by type, 2 by
                            // consumer group, and any other value falls back to type; latency
                            // always loads after the breakdown.
                            if (getRateType() == 0)
                            {
                                super.initIOFunctionChart();
                            }
                            else if (getRateType() == 1)
                            {
                                super.initIOTypeChart();
                            }
                            else if (getRateType() == 2)
                            {
                                super.initIOConsumerGroupChart();
                            }
                            else
                            {
                                super.initIOTypeChart();
                            }
                            super.initIOLatencyChart();
                        }
                        else if (getOnPQTab())
                        {
                            super.initPQChart();
                        }
                        else if (getOnServicesTab())
                        {
                            super.initServicesChart();
                        }
                        else if (getOnInstancesTab())
                        {
                            initInstancesChart();
                        }
                    }
                    else
                    {
                        if (getVersion_gte11_2())
                            setupWaitsData112(request, ctx);
                        else
                            setupWaitsData(request, ctx);

                        // This GIF branch fills SimpleChartDataSource fields instead of SVG charts
                        // and calls this class's overrides; on the throughput tab only
                        // initThroughputChart runs, and the sysstat getters build their rows later
                        // from the lists it fills.
                        initClusterHostLoadAvgChart();
                        initGlobalCacheLatencyChart();
                        if (getOnThroughputTab())
                            initThroughputChart();
                        else if (getOnIOTab())
                        {
                            if (getRateType() == 0)
                            {
                                initIOFunctionChart();
                            }
                            else if (getRateType() == 1)
                            {
                                initIOTypeChart();
                            }
                            else if (getRateType() == 2)
                            {
                                initIOConsumerGroupChart();
                            }
                            else
                            {
                                initIOTypeChart();
                            }
                            // Must follow the breakdown loader: initIOLatencyChart inserts its
                            // list at index 0 of the m_ioData that loader just replaced, giving
                            // [latency, throughput, rate], the layout getIOThroughputGIF (index 1)
                            // and getIORateGIF (index 2) read.
                            initIOLatencyChart();
                        }
                        else if (getOnPQTab())
                            initPQChart();
                        else if (getOnServicesTab())
                            initServicesChart();
                        else if (getOnInstancesTab())
                            initInstancesChart();
                    }

                    // From version 11, the CPU maximum comes from the core query and the instance
                    // counts are loaded; older versions only read the cpu_count parameter. An
                    // exception anywhere in the block is logged, and the method returns normally.
                    if (getVersion_gte11())
                    {
                        initializeMaxCpu();
                        intializeTotActiveInstance();
                    }
                    else
                    {
                        m_cpuCount = m_connection.getDatabaseParameterInt("cpu_count");
                    }
                }
                catch (Exception e)
                {
                    s_log.error(e, e);
                }
            }
        }
    }

    @Override
    protected void initializeMaxCpu()
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            // Versions 12.1 and later use a different query text; either one must return the CPU
            // count in column 2 and the core count in column 3.
            if (m_connection.isVersionEqualOrHigher("12.1"))
                stmt = m_connection.prepareStatement(RacSQLList.cpu_count_cores_query_121);
            else
                stmt = m_connection.prepareStatement(RacSQLList.cpu_count_cores_query);

            rs = stmt.executeQuery();
            int cpu_count = 0;
            int cpu_cores = 0;
            // Sums every row. If the summed cores are fewer than the summed CPUs, the flag is set
            // and the core total becomes m_cpuCount: CPUs 16 and cores 8 give 8 with the flag on,
            // CPUs 8 and cores 8 give 8 with it off. No rows leaves both totals at 0.
            while (rs.next())
            {
                // A null or non-numeric string makes Integer.valueOf throw, which skips every
                // assignment below; the catch logs it and m_cpuCount keeps its earlier value.
                cpu_count = cpu_count + Integer.valueOf(rs.getString(2)).intValue();
                cpu_cores = cpu_cores + Integer.valueOf(rs.getString(3)).intValue();
            }
            if (cpu_cores < cpu_count)
            {
                m_hyperThreaded = true;
                m_cpuCount = cpu_cores;
            }
            else
            {
                m_hyperThreaded = false;
                m_cpuCount = cpu_count;
            }
            // The same CPU maximum and flag go to the waits chart, the RacDB bean and the chart
            // data source, so all three scale against one value.
            if (m_baseWaitsBean != null)
            {
                m_baseWaitsBean.getWaitsChart().setMaxValue(
                        m_cpuCount);
                m_baseWaitsBean.getWaitsChart().m_hyperThreaded =
                        m_hyperThreaded;
            }
            if (m_racDBBean != null)
            {
                m_racDBBean.m_hyperThreaded = m_hyperThreaded;
            }
            getRacChartDS().setMaxCpu(m_cpuCount);
        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log,
                    "Exception in RacSubMetric(): " + e.toString(), e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    protected void intializeTotActiveInstance()
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Locals despite the m_ prefix; each stays 0 when its query fails or returns no row, and
        // the finally block pushes whatever they hold.
        int m_totalInsts = 0;
        int m_activeInstance = 0;
        try
        {
            String sql = RacSQLList.instNumQuery;
            stmt = m_connection.prepareStatement(sql);
            rs = stmt.executeQuery();
            if (rs != null)
            {
                if (rs.next())
                {
                    m_totalInsts = rs.getInt(1);
                }
            }
            // The first statement and result set are closed here before the variables are reused;
            // the finally block then closes the second pair, or the first pair if the failure came
            // before this line.
            JDBCUtil.close(stmt, rs);
            sql = RacSQLList.total_inst;
            if (m_connection.isVersionEqualOrHigher("12.1"))
                sql = RacSQLList.total_inst_121;
            stmt = m_connection.prepareStatement(sql);
            rs = stmt.executeQuery();
            if (rs != null)
            {
                if (rs.next())
                {
                    m_activeInstance = rs.getInt(1);
                }
            }
        }
        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(s_log,
                    "Exception in RacSubMetric(): " + e.toString(), e);
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
            // The counts are set even after an exception, so the chart data source gets 0 for any
            // count whose query did not deliver one.
            getRacChartDS().setTotalInstCount(m_totalInsts);
            getRacChartDS().setActiveInstCount(m_activeInstance);
        }
    }

    @Override
    protected void setupWaitsData()
    {
        setupWaitsData(null, null);
    }

    protected void setupWaitsData(HttpServletRequest req, ServletContext ctx)
    {
        // Slot 0 of the array holds the CPU series and slots 1 to n hold the wait classes in the
        // order WaitsList returns them; with 6 wait classes the array has 7 entries.
        Interval ivl = m_timeInterval.getInterval();
        String[] waitClasses = WaitsList.getNonDiscardedWaitClasses(m_connection);
        final int _WAIT_CLASS_COUNT = waitClasses.length;
        IntervalDataSeries[] waitClassesSeries = new IntervalDataSeries[_WAIT_CLASS_COUNT + 1];
        // Both timestamps start at the current time and are replaced only when the CPU series has
        // more than two timestamps, so without usable CPU data the later queries cover a near-zero
        // window at the present.
        m_startTimestamp = new Timestamp(System.currentTimeMillis());
        m_endTimestamp = new Timestamp(System.currentTimeMillis());

        for (int waitClassI = 0; waitClassI < _WAIT_CLASS_COUNT; ++waitClassI)
        {
            OraWaitClass wc = m_oraInstance.getWaitClass(
                    waitClasses[waitClassI]);
            try
            {
                // A class the instance does not know, or one whose load throws, gets an empty
                // series over the interval, so every class still has a slot filled.
                waitClassesSeries[waitClassI + 1] = (wc != null) ? wc.getDBTotalTime(
                        ivl, null) : new IntervalDataSeries(ivl);
            }
            catch (Exception e)
            {
                waitClassesSeries[waitClassI + 1] = new IntervalDataSeries(ivl);
            }

        }

        IntervalDataSeries cpuIDS = null;
        try
        {
            cpuIDS = m_oraInstance.getDBCpuUsed(m_timeInterval.getInterval(), null);
            // CPU usage is divided by 100 before charting. times[1] is where the first rate ends,
            // matching the pairing of rate i with timestamp i+1 that _extractValueMatrix uses.
            waitClassesSeries[0] = IntervalDataSeries.divideValues(cpuIDS, 100.0);
            Timestamp[] times = cpuIDS.getTimestamps();
            if (times.length > 2)
            {
                m_startTimestamp = times[1];
                m_endTimestamp = times[times.length - 1];
            }
        }
        catch (Exception e)
        {
            // If the CPU load throws, slot 0 stays null and the timestamps stay at the present; a
            // null series is one of the cases _extractValueMatrix charts as a curve with no data.
            s_log.error(e, e);
        }

        setupWaitsChart(waitClassesSeries, req, ctx);
    }

    @Override
    protected void setupWaitsData112()
    {
        setupWaitsData112(null, null);
    }

    protected void setupWaitsData112(HttpServletRequest req, ServletContext ctx)
    {
        Vector v = null;
        Exception ex = null;
        try
        {
            HistoricalDataService ds =
                    m_oraInstance.getHistoricalDataService();
            // The window runs from the second snapshot timestamp to the last. With fewer than two
            // timestamps the index throws before either field is assigned, the catch records it,
            // and the method returns without touching the waits chart.
            java.sql.Timestamp[] times = m_oraInstance.getSnapshotTimestamps(m_timeInterval.getInterval());
            m_startTimestamp = times[1];
            m_endTimestamp = times[times.length - 1];

            v = (Vector) ds.getData("RAC_HIST_PERF_WAITS112",
                    null, m_oraInstance.getDbId(),
                    m_oraInstance.getInstanceNumber(),
                    new Interval(m_startTimestamp, m_endTimestamp));
        }
        catch (Exception e)
        {
            ex = e;
            if (s_log.isDebugEnabled()) s_log.debug("can't get data", e);
        }
        // A failure or a null result leaves the waits chart as it was and skips the ADDM icons as
        // well.
        if (ex != null || v == null) return;
        // The fetched rows go straight into m_waitsChart, applying the m_includeBackground
        // setting; unlike setupWaitsData, no per-class series are built here.
        DBInstanceInitializer.initializeWaits(v,
                m_waitsChart,
                m_connection,
                m_includeBackground);

        DBInstanceInitializer.addHistoricalAddmIcons(this, m_connection, req, ctx);

    }


    @Override
    protected List _extractValueMatrix(
            IntervalDataSeries[] waitClassesSeries,
            List timeLine)
    {
        // Returns one flat list, curve after curve: with 3 curves and a 4-point time line the list
        // has 12 values, and curve 1 point 2 sits at index 1*4+2 = 6.
        final int _CURVE_COUNT = waitClassesSeries.length;
        final int _PERCURVEVALUE_COUNT = timeLine.size();

        ArrayList values =
                new ArrayList(_CURVE_COUNT * _PERCURVEVALUE_COUNT);

        int valueI;
        // One buffer is reused for every curve and reset to NaN first, so points with no matching
        // timestamp stay NaN until _replaceNaNs processes them.
        double[] waitClassValues = new double[_PERCURVEVALUE_COUNT];

        for (int i = 0; i < _CURVE_COUNT; ++i)
        {
            //Fill with Double NaN
            for (valueI = 0; valueI < _PERCURVEVALUE_COUNT; ++valueI)
                waitClassValues[valueI] = Double.NaN;
            IntervalDataSeries ids = waitClassesSeries[i];
            if (ids == null || ids.isEmpty())
                ;
            else
            {
                // Place each rate at the matching point of the time line
                Timestamp[] dataTimes = ids.getTimestamps();
                double[] dataRates = ids.getRacRates();

                final int _TIME_COUNT = dataTimes.length;
                // Rate i covers timestamps i and i+1, so it goes to the time-line point equal to
                // timestamp i+1, searching from index i onward. Example: timestamps t0,t1,t2 with
                // rates r0,r1 and time line t1,t2,t3 put r0 at point 0 and r1 at point 1, and
                // leave NaN at point 2.
                for (int timeI = 1; timeI < _TIME_COUNT; ++timeI)
                {
                    final int rateI = timeI - 1;
                    for (int targetTimeI = rateI; targetTimeI < _PERCURVEVALUE_COUNT; ++targetTimeI)
                    {
                        // A series timestamp that has no equal entry at or after the search start
                        // leaves its rate unplaced; the inner break stops at the first match.
                        if (dataTimes[timeI].equals(timeLine.get(targetTimeI)))
                        {
                            waitClassValues[targetTimeI] = dataRates[rateI];
                            break;
                        }
                    }
                }
            }

            // The output of _replaceNaNs is what gets charted; its values are boxed as Double and
            // appended after the previous curve's values.
            double[] chartedRates = _replaceNaNs(waitClassValues);
            for (valueI = 0; valueI < _PERCURVEVALUE_COUNT; ++valueI
                    )
                values.add(new Double(chartedRates[valueI]));
        }

        return values;
    }

    /**
     * Builds the SVG host load chart from the host load data set for the current window, passing
     * hasLoad() as the data set argument.
     */
    private void initClusterHostLoadAvgChartFlex()
    {
        HistoricalDataService ds = m_oraInstance.getHistoricalDataService();

        Vector data = null;

        try
        {
            data = (Vector) ds.getData("RAC_HIST_PERF_HOST_LOAD_AVG",
                    hasLoad() ? Boolean.TRUE : Boolean.FALSE,
                    m_oraInstance.getDbId(),
                    m_oraInstance.getInstanceNumber(),
                    new Interval(m_startTimestamp, m_endTimestamp));
        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

        // One result or none clears the chart to null and stops here.
        if (data == null || data.size() < 2)
        {
            m_hostChartRunQueue = null;
            return;
        }

        // Called for its side effect of creating m_racChartDS if needed, because the next line
        // reads the field directly.
        getRacChartDS();
        m_racChartDS.setLocale(getLocale());
        RacHostsSVGChart hhc = new RacHostsSVGChart(m_racChartDS, "ROLLUP", m_racDBBean);
        ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());
        String maxLabel = racrb.getString("MAX_HOSTS");
        String minLabel = racrb.getString("MIN_HOSTS");
        String avgLabel = racrb.getString("AVG_HOSTS");
        // Legend order is max, min, avg. The times table maps each label to its list of sample
        // times, and the values table maps each label to a time-to-value map; both are keyed by
        // sample time in milliseconds.
        ArrayList legendNames = new ArrayList();
        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();
        legendNames.add(maxLabel);
        legendNames.add(minLabel);
        legendNames.add(avgLabel);
        for (int i = 0; i < data.size(); i++)
        {
            MetricResult rs = (MetricResult) data.elementAt(i);
            Timestamp timestamp = new Timestamp(rs.getComputeTime());
            ValueRow info = (ValueRow) rs.getValueRows().firstElement();

            // The nested values hold min, avg and max at indexes 0, 1 and 2.
            Vector minavgmaxValues = info.getNestedValues("cpuMetricValue");

            ArrayList maxTimes = (ArrayList) times.get(maxLabel);
            if (maxTimes == null)
            {
                maxTimes = new ArrayList();
                times.put(maxLabel, maxTimes);
            }
            maxTimes.add(timestamp.getTime());

            ArrayList avgTimes = (ArrayList) times.get(avgLabel);
            if (avgTimes == null)
            {
                avgTimes = new ArrayList();
                times.put(avgLabel, avgTimes);
            }
            avgTimes.add(timestamp.getTime());

            ArrayList minTimes = (ArrayList) times.get(minLabel);
            if (minTimes == null)
            {
                minTimes = new ArrayList();
                times.put(minLabel, minTimes);
            }
            minTimes.add(timestamp.getTime());

            HashMap maxMap = (HashMap) values.get(maxLabel);
            if (maxMap == null)
            {
                maxMap = new HashMap();
                values.put(maxLabel, maxMap);
            }

            HashMap avgMap = (HashMap) values.get(avgLabel);
            if (avgMap == null)
            {
                avgMap = new HashMap();
                values.put(avgLabel, avgMap);
            }

            HashMap minMap = (HashMap) values.get(minLabel);
            if (minMap == null)
            {
                minMap = new HashMap();
                values.put(minLabel, minMap);
            }

            // A result without nested values still adds a point, at 0 for all three series, so the
            // three series share the same times.
            if (minavgmaxValues != null)
            {
                maxMap.put(timestamp.getTime(), minavgmaxValues.get(2));
                avgMap.put(timestamp.getTime(), minavgmaxValues.get(1));
                minMap.put(timestamp.getTime(), minavgmaxValues.get(0));
            }
            else
            {
                maxMap.put(timestamp.getTime(), new Float(0f));
                avgMap.put(timestamp.getTime(), new Float(0f));
                minMap.put(timestamp.getTime(), new Float(0f));
            }

        }
        hhc.setCNames(legendNames);
        hhc.setXTimes(times);
        hhc.setYValues(values);

        // The header key depends on whether the RacDB bean reports version 11 or later.
        if (m_racDBBean.getInstanceVersion_gte11())
            hhc.setChartHeader(racrb.getString("HOSTS_LOAD_AVERAGE_CPU_CORE"));
        else
            hhc.setChartHeader(racrb.getString("HOSTS_LOAD_AVERAGE_R2"));
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

        hhc.setYAxisTitle(m_racChartDS.hasLoad() ? rb.getString("RUNNABLE_PROCESSES") : rb.getString("PERCENT"));
        m_hostChartRunQueue = hhc;
    }

    private void initClusterHostLoadAvgChart()
    {
        HistoricalDataService ds = m_oraInstance.getHistoricalDataService();

        Vector data = null;

        try
        {
            data = (Vector) ds.getData("RAC_HIST_PERF_HOST_LOAD_AVG",
                    hasLoad() ? Boolean.TRUE : Boolean.FALSE,
                    m_oraInstance.getDbId(),
                    m_oraInstance.getInstanceNumber(),
                    new Interval(m_startTimestamp, m_endTimestamp));
        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

        // Same data set and same fewer-than-two rule as the SVG version, but here the field gets
        // an empty chart instead of null.
        if (data == null || data.size() < 2)
        {
            m_clusterHostLoadAvgChart = emptyChart();
            return;
        }

        ResourceBundle racrb =
                ResourceBundle.getBundle(RacCommonMsg.class.getName(),
                        getLocale());

        final String maxLabel = racrb.getString("MAX_HOSTS");
        final String minLabel = racrb.getString("MIN_HOSTS");
        final String avgLabel = racrb.getString("AVG_HOSTS");

        // Three rows per result, in the order max, avg, min: result i fills rows 3i, 3i+1 and
        // 3i+2, so 4 results give 12 rows and result 2 lands in rows 6 to 8.
        Object dataRows[][] = new Object[data.size() * 3][3];

        for (int i = 0; i < data.size(); i++)
        {
            MetricResult rs = (MetricResult) data.elementAt(i);
            Timestamp timestamp = new Timestamp(rs.getComputeTime());
            ValueRow info = (ValueRow) rs.getValueRows().firstElement();

            Vector minavgmaxValues = info.getNestedValues("cpuMetricValue");

            if (minavgmaxValues != null)
            {
                dataRows[i * 3] = createGifRow(maxLabel, timestamp, minavgmaxValues.get(2));
                dataRows[i * 3 + 1] = createGifRow(avgLabel, timestamp, minavgmaxValues.get(1));
                dataRows[i * 3 + 2] = createGifRow(minLabel, timestamp, minavgmaxValues.get(0));
            }
            else //dummy position filling
            {
                dataRows[i * 3] = createGifRow(maxLabel, timestamp, new Float(0));
                dataRows[i * 3 + 1] = createGifRow(avgLabel, timestamp, new Float(0));
                dataRows[i * 3 + 2] = createGifRow(minLabel, timestamp, new Float(0));
            }
        }
        m_clusterHostLoadAvgChart = new SimpleChartDataSource(dataRows);
    }

    /**
     * Builds the two-series SVG latency chart from the AVGCURTIME and AVGCRTIME values in the
     * first value row of each cache data set result.
     */
    private void initGlobalCacheLatencyChartFlex()
    {
        HistoricalDataService ds = m_oraInstance.getHistoricalDataService();

        Vector data = null;

        try
        {
            data = (Vector) ds.getData("RAC_HIST_PERF_CCC",
                    null,
                    m_oraInstance.getDbId(),
                    m_oraInstance.getInstanceNumber(),
                    new Interval(m_startTimestamp, m_endTimestamp));

        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

        // As with host load, fewer than two results set the chart to null.
        if (data == null || data.size() < 2)
        {
            m_coherencySVGChart = null;
            return;
        }
        RacLinesSVGChart histCoheChart = new RacLinesSVGChart(getRacChartDS(), "5");
        ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());
        String avgcurtimeLabel =  racrb.getString("AVGCURTIME");
        String avgcrtimeLabel = racrb.getString("AVGCRTIME");
        ArrayList legendNames = new ArrayList();
        Hashtable times = new Hashtable();
        Hashtable values = new Hashtable();
        legendNames.add(avgcurtimeLabel);
        legendNames.add(avgcrtimeLabel);
        for (int i = 0; i < data.size(); i++)
        {
            MetricResult rs = (MetricResult) data.elementAt(i);
            Timestamp timestamp = new Timestamp(rs.getComputeTime());
            ValueRow info = (ValueRow) rs.getValueRows().firstElement();

            ArrayList avgCurTimes = (ArrayList) times.get(avgcurtimeLabel);
            if (avgCurTimes == null)
            {
                avgCurTimes = new ArrayList();
                times.put(avgcurtimeLabel, avgCurTimes);
            }
            avgCurTimes.add(timestamp.getTime());

            ArrayList avgCrTimes = (ArrayList) times.get(avgcrtimeLabel);
            if (avgCrTimes == null)
            {
                avgCrTimes = new ArrayList();
                times.put(avgcrtimeLabel, avgCrTimes);
            }
            avgCrTimes.add(timestamp.getTime());


            HashMap avgCurMap = (HashMap) values.get(avgcurtimeLabel);
            if (avgCurMap == null)
            {
                avgCurMap = new HashMap();
                values.put(avgcurtimeLabel, avgCurMap);
            }
            avgCurMap.put(timestamp.getTime(), info.getNumValue("AVGCURTIME"));

            HashMap avgCrMap =  (HashMap) values.get(avgcrtimeLabel);
            if (avgCrMap == null)
            {
                avgCrMap = new HashMap();
                values.put(avgcrtimeLabel, avgCrMap);
            }
            avgCrMap.put(timestamp.getTime(), info.getNumValue("AVGCRTIME"));

        }
        histCoheChart.setCNames(legendNames);
        histCoheChart.setXTimes(times);
        histCoheChart.setYValues(values);
        histCoheChart.setChartHeader(racrb.getString("TIME_HEADER"));
        histCoheChart.setYAxisTitle(racrb.getString("MS_UNIT"));
        m_coherencySVGChart = histCoheChart;
    }


    private void initGlobalCacheLatencyChart()
    {
        HistoricalDataService ds =
                m_oraInstance.getHistoricalDataService();

        Vector data = null;

        try
        {
            data = (Vector) ds.getData("RAC_HIST_PERF_CCC",
                    null,
                    m_oraInstance.getDbId(),
                    m_oraInstance.getInstanceNumber(),
                    new Interval(m_startTimestamp, m_endTimestamp));

        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

        if (data == null || data.size() < 2)
        {
            m_globalCacheLatencyChart = emptyChart();
            return;
        }

        ResourceBundle racrb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());
        String avgcurtimeLabel = racrb.getString("AVGCURTIME");
        String avgcrtimeLabel = racrb.getString("AVGCRTIME");


        // Two rows per result: AVGCURTIME at row 2i and AVGCRTIME at row 2i+1, the same order as
        // the two items in getGlobalCacheLatencyImageMap.
        Object dataRows[][] = new Object[data.size() * 2][2];

        for (int i = 0; i < data.size(); i++)
        {
            MetricResult rs = (MetricResult) data.elementAt(i);
            Timestamp timestamp = new Timestamp(rs.getComputeTime());
            ValueRow info = (ValueRow) rs.getValueRows().firstElement();
            dataRows[i * 2] = createGifRow(avgcurtimeLabel, timestamp, info.getNumValue("AVGCURTIME"));
            dataRows[i * 2 + 1] = createGifRow(avgcrtimeLabel, timestamp, info.getNumValue("AVGCRTIME"));
        }
        m_globalCacheLatencyChart = new SimpleChartDataSource(dataRows);
    }


    private void initThroughputChart() throws Exception
    {
        ResourceBundle rb =
                ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        // All four lists are cleared first, so a reload replaces their contents; the sysstat
        // getters and the throughput image maps read these lists afterwards.
        m_sysstatCounts.clear();
        m_sysstatCountsNames.clear();
        m_sysstatBlocks.clear();
        m_sysstatBlocksNames.clear();

        // Counts hold logons, then transactions; transactions is the last entry, which
        // getSysstatChartGIF drops for rate type 1.
        m_sysstatCounts.add(m_oraInstance.getDBLogons(m_timeInterval.getInterval()));
        m_sysstatCounts.add(m_oraInstance.getDBTransactions(m_timeInterval.getInterval()));

        for (int i = 0; i < SYSSTAT_COUNTS_NAMES.length; i++)
        {
            m_sysstatCountsNames.add(rb.getString(SYSSTAT_COUNTS_NAMES[i]));
        }

        // Blocks hold physical reads, then redo size; the reads-and-redo image map labels its two
        // items from these names in that order.
        m_sysstatBlocks.add(m_oraInstance.getDBPhysicalReads(m_timeInterval.getInterval()));

        IntervalDataSeries rs = m_oraInstance.getDBRedoSize(m_timeInterval.getInterval());
        String s = m_oraInstance.getParameterData("db_block_size", m_timeInterval.getInterval());
        // Redo size is divided by db_block_size, and a missing or unparsable parameter leaves the
        // divisor at 1; with a block size of 8192, a redo value of 819200 becomes 100.
        double blockSize = 1;
        try
        {
            blockSize = Double.parseDouble(s);
        }
        catch (Exception e)
        {
            // take 1 instead
        }
        m_sysstatBlocks.add(IntervalDataSeries.divideValues(rs, blockSize));
        for (int i = 0; i < SYSSTAT_BLOCKS_NAMES.length; i++)
        {
            m_sysstatBlocksNames.add(rb.getString(SYSSTAT_BLOCKS_NAMES[i]));
        }
    }


    @Override
    public SimpleChartDataSource getIOThroughputGIF()
    {
        // Needs m_ioData to hold at least two lists, with index 1 being throughput in the
        // [latency, throughput, rate] layout; a list with fewer than 10 rows also gives an empty
        // chart.
        if (m_ioData == null)
        {
            return emptyChart();
        }
        if (m_ioData.size() <= 1)
        {
            return emptyChart();
        }
        ArrayList data = (ArrayList) m_ioData.get(1);
        if ((data == null) ||
                (data.size() < 10))
            return emptyChart();

        return convertToChart(data);
    }

    @Override
    public SimpleChartDataSource getIORateGIF()
    {
        if (m_ioData == null)
        {
            return emptyChart();
        }
        // Index 2 is the rate list in the [latency, throughput, rate] layout; the same empty-chart
        // rules apply as in getIOThroughputGIF.
        if (m_ioData.size() <= 2)
        {
            return emptyChart();
        }
        ArrayList data = (ArrayList) m_ioData.get(2);
        if ((data == null) ||
                (data.size() < 10))
            return emptyChart();

        return convertToChart(data);
    }

    @Override
    public void initSysstatChart()
    {
        // The parent setup runs only when both the count series and their names are non-empty;
        // otherwise nothing is built.
        ArrayList wantedStats = new ArrayList(m_sysstatCounts);
        ArrayList wantedStatNames = new ArrayList(m_sysstatCountsNames);

        if ((wantedStats == null)
                || (wantedStats.size() == 0)
                || (wantedStatNames == null)
                || (wantedStatNames.size() == 0))
        {
            return;
        }
        super.initSysstatChart();
    }


    @Override
    public SimpleChartDataSource getSysstatChartGIF()
    {
        ArrayList wantedStats = new ArrayList(m_sysstatCounts);
        ArrayList wantedStatNames = new ArrayList(m_sysstatCountsNames);

        if ((wantedStats == null)
                || (wantedStats.size() == 0)
                || (wantedStatNames == null)
                || (wantedStatNames.size() == 0))
        {
            return emptyChart();
        }

        // For rate type 1 the last series (transactions) and its name are removed from the copies
        // only; the stored lists keep them.
        if (m_rateType == 1)
        {
            wantedStats.remove(wantedStats.size() - 1);
            wantedStatNames.remove(wantedStatNames.size() - 1);
        }

        // The row array is sized from the first series' rate count, and series i writes rows
        // i*count up to i*count+count-1; 2 series of 5 rates give 10 rows, and series 1 rate 3
        // goes to row 8.
        final int pointCount =
                ((IntervalDataSeries) wantedStats.get(0)).getRates().length;

        Object dataRows[][] = new Object[wantedStats.size() *
                pointCount][3];

        IntervalDataSeries transData = null;
        for (int i = 0; i < wantedStats.size(); i++)
        {
            IntervalDataSeries ids = (IntervalDataSeries) wantedStats.get(i);
            double[] rates = null;
            try
            {
                if (m_rateType == 0)
                {
                    rates = _replaceNaNs(ids.getRates());
                }
                else if (m_rateType == 1)
                {
                    // Per-transaction rates are computed against the transactions series, fetched
                    // once on first need and reused for the remaining series.
                    if (transData == null) transData =
                            m_oraInstance.getDBTransactions(m_timeInterval.getInterval());
                    rates = _replaceNaNs(ids.getRates(transData));
                }
                else
                {
                    // unknown rate type, fall back to per-second rates
                    rates = _replaceNaNs(ids.getRates());
                }
            }
            catch (Exception e)
            {
                s_log.error(e, e);
            }
            Timestamp[] times = ids.getTimestamps();
            for (int j = 0; j < rates.length; j++)
            {
                Object[] obj = new Object[3];
                obj[0] = (String) wantedStatNames.get(i);
                // Rate j is stamped with timestamp j+1, the end of the span it covers.
                obj[1] = times[j + 1];
                obj[2] = new Double(rates[j]);
                dataRows[i * rates.length + j] = obj;
            }
        }

        return new SimpleChartDataSource(dataRows);
    }

    @Override
    public void initSysstatBlocksChart()
    {
        // The parent block-chart setup runs only when block series exist.
        if (m_sysstatBlocks == null || m_sysstatBlocks.size() == 0)
        {
            return;
        }
        super.initSysstatBlocksChart();
        return;
    }

    @Override
    public SimpleChartDataSource getSysstatChartBlocksGIF()
    {
        if (m_sysstatBlocks == null || m_sysstatBlocks.size() == 0)
            return emptyChart();

        // Same row layout as getSysstatChartGIF, but always per-second rates with no series
        // dropped, labelled from m_sysstatBlocksNames.
        final int pointCount = ((IntervalDataSeries) m_sysstatBlocks.get(0)).getRates().length;
        Object dataRows[][] = new Object[(m_sysstatBlocks.size()) *
                pointCount][3];

        IntervalDataSeries transData = null;
        for (int i = 0; i < m_sysstatBlocks.size(); i++)
        {
            IntervalDataSeries ids = (IntervalDataSeries) m_sysstatBlocks.get(i);
            double[] rates = null;
            try
            {
                rates = _replaceNaNs(ids.getRates());
            }
            catch (Exception e)
            {
                s_log.error(e, e);
            }
            Timestamp[] times = ids.getTimestamps();
            for (int j = 0; j < rates.length; j++)
            {
                Object[] obj = new Object[3];
                obj[0] = (String) m_sysstatBlocksNames.get(i);
                obj[1] = times[j + 1];
                obj[2] = new Double(rates[j]);
                dataRows[i * rates.length + j] = obj;
            }

        }
        return new SimpleChartDataSource(dataRows);
    }

    @Override
    public void initIOLatencyChart()
    {
        // Before version 11 the latency step is skipped and m_ioData stays as the breakdown loader
        // left it.
        if (!getVersion_gte11()) return;
        HistoricalDataService ds =
                m_oraInstance.getHistoricalDataService();

        Vector data = null;

        try
        {
            data = (Vector) ds.getData("RAC_HIST_PERF_PQ",
                    null,
                    m_oraInstance.getDbId(),
                    m_oraInstance.getInstanceNumber(),
                    new Interval(m_startTimestamp, m_endTimestamp));
        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

        if (data == null)
        {
            return;
        }
        ResourceBundle rb =
                ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        ArrayList results = new ArrayList();

        try
        {
            // One row per result, all labelled with the LATENCY string and valued from the
            // result's first value row; a failure partway through keeps the rows collected so far.
            for (int hist = 0; hist < data.size(); hist++)
            {
                MetricResult rs = (MetricResult) data.elementAt(hist);
                ValueRow row = (ValueRow) rs.getValueRows().elementAt(0);

                Date date = new Date(rs.getComputeTime());

                Object[] histValues = new Object[3];

                histValues[0] = rb.getString("LATENCY");
                histValues[1] = date;

                histValues[2] = new Float(row.getNumValue(DbPQ.LATENCY_METRICID));
                results.add(histValues);

            }
        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

        // Latency data goes to the front of the list.
        m_ioData.add(0, results);

    }


    @Override
    public void initIOFunctionChart()
    {
        // A non-empty window is widened to start one hour earlier, and equal start and end are
        // left as they are; a window of 7200000 ms becomes 10800000 ms.
        if (!getVersion_gte11()) return;
        long startLong = m_startTimestamp.getTime();
        long endLong = m_endTimestamp.getTime();

        if ((endLong - startLong) > 0l)
        {
            // 1 hr = 3600000 milliseconds
            startLong -= 3600000l;
        }

        Interval interval = new Interval(new Timestamp(startLong),
                new Timestamp(endLong));

        HistoricalDataService ds =
                m_oraInstance.getHistoricalDataService();

        Vector data = null;

        try
        {
            data = (Vector) ds.getData("RAC_HIST_PERF_IO_FUNCTION",
                    null,
                    m_oraInstance.getDbId(),
                    m_oraInstance.getInstanceNumber(),
                    interval);
        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

        if (data == null)
        {
            return;
        }

        ArrayList results = new ArrayList();

        ArrayList throughputResults = new ArrayList();
        ArrayList rateResults = new ArrayList();
        MetricResult rs = null;
        final String BYTES_SUM = "COL_BYTES_SUM";
        final String REQS_SUM = "COL_REQS_SUM";
        final String FUNCTION_ID = DbIOFunction.COL_FUNCTION_ID;

        // The helper fills adaptors and functionSet from the results using the FUNCTION_ID key
        // column; functionSet's comparator sets the order in which functions are walked.
        ArrayList adaptors = new ArrayList(270);
        TreeSet functionSet = new TreeSet(DBInstanceInitializer.getIOFunctionComparator());
        DBInstanceInitializer.createMetricAdaptors(data, adaptors, FUNCTION_ID, functionSet);
        ArrayList keys = new ArrayList();
        // Adaptor 0 is skipped. For each later adaptor, every function yields one bytes row and
        // one request row at that adaptor's compute time, so 3 adaptors and 4 functions give 8
        // rows in each list; legend keys are collected on the first pass only.
        for (int hist = 1; hist < adaptors.size(); hist++)
        {
            MetricUIAdaptor adaptor = (MetricUIAdaptor) adaptors.get(hist);
            Iterator iter = functionSet.iterator();
            while (iter.hasNext())
            {
                String key = (String) iter.next();
                if (hist == 1)
                    if (!keys.contains(key))
                        keys.add(key);
                Date date = new Date(adaptor.getComputeTime());

                Object[] histValues = new Object[3];

                histValues[0] = key;
                histValues[1] = date;
                histValues[2] = new Float(adaptor.getValue(key, BYTES_SUM));
                throughputResults.add(histValues);

                histValues = new Object[3];

                histValues[0] = key;
                histValues[1] = date;
                histValues[2] = new Float(adaptor.getValue(key, REQS_SUM));
                rateResults.add(histValues);
            }
        }


        RacChartDataSource racChartDS = getRacChartDS();
        racChartDS.setIOFunctionLegends(keys);
        results.add(throughputResults);
        results.add(rateResults);

        // m_ioData now holds [throughput, rate], leaving room for initIOLatencyChart to insert
        // latency in front.
        m_ioData = results;

    }


    @Override
    public void initIOTypeChart()
    {
        if (!getVersion_gte11()) return;
        long startLong = m_startTimestamp.getTime();
        long endLong = m_endTimestamp.getTime();

        if ((endLong - startLong) > 0l)
        {
            // 1 hr = 3600000 milliseconds
            startLong -= 3600000l;
        }

        Interval interval = new Interval(new Timestamp(startLong),
                new Timestamp(endLong));

        HistoricalDataService ds =
                m_oraInstance.getHistoricalDataService();

        Vector data = null;

        try
        {
            data = (Vector) ds.getData("RAC_HIST_PERF_IO_FUNCTION",
                    null,
                    m_oraInstance.getDbId(),
                    m_oraInstance.getInstanceNumber(),
                    interval);
        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

        if (data == null)
        {
            return;
        }
        ResourceBundle rb =
                ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

        ArrayList results = new ArrayList();

        ArrayList typeThroughputResults = new ArrayList();
        ArrayList typeRateResults = new ArrayList();

        // Result 0 is skipped. Each later result sums the eight columns over all its rows, then
        // adds four throughput rows and four request rows in the fixed order small reads, large
        // reads, small writes, large writes.
        for (int i = 1; i < data.size(); i++)
        {
            MetricResult rs = (MetricResult) data.elementAt(i);
            Vector rows = rs.getValueRows();
            Date date = new Date(rs.getComputeTime());

            float smallReadsMB = 0;
            float largeReadsMB = 0;
            float smallWritesMB = 0;
            float largeWritesMB = 0;

            float smallReadsIO = 0;
            float largeReadsIO = 0;
            float smallWritesIO = 0;
            float largeWritesIO = 0;


            for (int rowNum = 0; rowNum < rows.size(); rowNum++)
            {
                ValueRow row = (ValueRow) rows.elementAt(rowNum);
                smallReadsMB = smallReadsMB + row.getNumValue(DbIOFunction.COL_SMALL_READ_BYTES);
                largeReadsMB = largeReadsMB + row.getNumValue(DbIOFunction.COL_LARGE_READ_BYTES);
                smallWritesMB = smallWritesMB + row.getNumValue(DbIOFunction.COL_SMALL_WRITE_BYTES);
                largeWritesMB = largeWritesMB + row.getNumValue(DbIOFunction.COL_LARGE_WRITE_BYTES);

                smallReadsIO = smallReadsIO + row.getNumValue(DbIOFunction.COL_SMALL_READ_REQS);
                largeReadsIO = largeReadsIO + row.getNumValue(DbIOFunction.COL_LARGE_READ_REQS);
                smallWritesIO = smallWritesIO + row.getNumValue(DbIOFunction.COL_SMALL_WRITE_REQS);
                largeWritesIO = largeWritesIO + row.getNumValue(DbIOFunction.COL_LARGE_WRITE_REQS);
            }

            Object[] histValues = new Object[3];

            histValues[0] = rb.getString("SMALL_READS");
            histValues[1] = date;
            histValues[2] = new Float(smallReadsMB);
            typeThroughputResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("LARGE_READS");
            histValues[1] = date;
            histValues[2] = new Float(largeReadsMB);
            typeThroughputResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("SMALL_WRITES");
            histValues[1] = date;
            histValues[2] = new Float(smallWritesMB);
            typeThroughputResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("LARGE_WRITES");
            histValues[1] = date;
            histValues[2] = new Float(largeWritesMB);
            typeThroughputResults.add(histValues);

            histValues = new Object[3];
            histValues[0] = rb.getString("SMALL_READS");
            histValues[1] = date;
            histValues[2] = new Float(smallReadsIO);
            typeRateResults.add(histValues);

            histValues = new Object[3];
            histValues[0] = rb.getString("LARGE_READS");
            histValues[1] = date;
            histValues[2] = new Float(largeReadsIO);
            typeRateResults.add(histValues);

            histValues = new Object[3];
            histValues[0] = rb.getString("SMALL_WRITES");
            histValues[1] = date;
            histValues[2] = new Float(smallWritesIO);
            typeRateResults.add(histValues);

            histValues = new Object[3];
            histValues[0] = rb.getString("LARGE_WRITES");
            histValues[1] = date;
            histValues[2] = new Float(largeWritesIO);
            typeRateResults.add(histValues);
        }

        results.add(typeThroughputResults);
        results.add(typeRateResults);
        // Replaces m_ioData with [throughput, rate], the same shape the function breakdown
        // produces.
        m_ioData = results;
    }

    @Override
    public void initIOConsumerGroupChart()
    {
        if (!getVersion_gte11()) return;
        HistoricalDataService ds =
                m_oraInstance.getHistoricalDataService();

        Vector data = null;

        try
        {
            data = (Vector) ds.getData("RAC_HIST_PERF_IO_CONSUMER_GROUP",
                    null,
                    m_oraInstance.getDbId(),
                    m_oraInstance.getInstanceNumber(),
                    new Interval(m_startTimestamp, m_endTimestamp));
        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

        if (data == null)
        {
            return;
        }
        // The helper fills the two parent SVG charts, whose rows are then copied out into the
        // throughput and rate lists.
        DBInstanceInitializer.initializeIOConsumerGroupSVG(data, m_IOThroughputChart, m_IORateChart, getLocale(), null);

        ArrayList results = new ArrayList();
        ArrayList throughputResults = new ArrayList();
        ArrayList rateResults = new ArrayList();
        m_IOThroughputChart.getSDKChartData(throughputResults);
        m_IORateChart.getSDKChartData(rateResults);
        results.add(throughputResults);
        results.add(rateResults);

        m_ioData = results;
        // Legends are the distinct first-column names of the throughput rows in first-seen order;
        // rows A, B, A, C give A, B, C.
        ArrayList throughputData = (ArrayList) m_ioData.get(0);
        ArrayList keys = new ArrayList();
        for (int i = 0; i < throughputData.size(); i++)
        {
            Object[] obj = (Object[]) throughputData.get(i);
            String key = (String) obj[0];
            if (!keys.contains(key))
                keys.add(key);
        }

        RacChartDataSource racChartDS = getRacChartDS();
        racChartDS.setIOConsumerGroupLegends(keys);
        ArrayList rateData = (ArrayList) m_ioData.get(1);

    }

    @Override
    public void initPQChart()
    {
        if (!getVersion_gte11()) return;
        HistoricalDataService ds = m_oraInstance.getHistoricalDataService();

        Vector data = null;

        try
        {
            data = (Vector) ds.getData("RAC_HIST_PERF_PQ",
                    null,
                    m_oraInstance.getDbId(),
                    m_oraInstance.getInstanceNumber(),
                    new Interval(m_startTimestamp, m_endTimestamp));
        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

        if (data == null)
        {
            return;
        }
        ResourceBundle rb =
                ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        ArrayList results = new ArrayList();

        ArrayList serialParallelResults = new ArrayList();
        ArrayList qcSlavesResults = new ArrayList();
        ArrayList ddlDmlQueriesResults = new ArrayList();
        ArrayList downgradesResults = new ArrayList();

        // Each result adds 2 rows to the serial/parallel list, 2 to the QC/slaves list, 3 to the
        // DDL/DML/queries list and 6 to the downgrades list, all at the result's compute time and
        // read from its first value row.
        for (int hist = 0; hist < data.size(); hist++)
        {
            MetricResult rs = (MetricResult) data.elementAt(hist);
            ValueRow row = (ValueRow) rs.getValueRows().elementAt(0);

            Date date = new Date(rs.getComputeTime());

            Object[] histValues = new Object[3];

            histValues[0] = rb.getString("ACTIVE_PARALLEL_SESSIONS");
            histValues[1] = date;
            histValues[2] = new Float(row.getNumValue(DbPQ.ACTIVE_PARALLEL_SESSIONS_METRICID));
            serialParallelResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("ACTIVE_SERIAL_SESSIONS");
            histValues[1] = date;
            histValues[2] = new Float(row.getNumValue(DbPQ.ACTIVE_SERIAL_SESSIONS_METRICID));
            serialParallelResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("PARALLEL_SLAVES");
            histValues[1] = date;
            histValues[2] = new Float(row.getNumValue(DbPQ.PARALLEL_SLAVES_METRICID));
            qcSlavesResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("PARALLEL_QC");
            histValues[1] = date;
            histValues[2] = new Float(row.getNumValue(DbPQ.PARALLEL_QC_METRICID));
            qcSlavesResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("DDL_PARALLELIZED");
            histValues[1] = date;
            histValues[2] = new Float(row.getNumValue(DbPQ.DDL_PARALLELIZED_METRICID));
            ddlDmlQueriesResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("DML_PARALLELIZED");
            histValues[1] = date;
            histValues[2] = new Float(row.getNumValue(DbPQ.DML_PARALLELIZED_METRICID));
            ddlDmlQueriesResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("QUERIES_PARALLELIZED");
            histValues[1] = date;
            histValues[2] = new Float(row.getNumValue(DbPQ.QUERIES_PARALLELIZED_METRICID));
            ddlDmlQueriesResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("DOWNGRADED_0");
            histValues[1] = date;
            histValues[2] = new Float(row.getNumValue(DbPQ.DOWNGRADED_0_METRICID));
            downgradesResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("DOWNGRADED_25");
            histValues[1] = date;
            histValues[2] = new Float(row.getNumValue(DbPQ.DOWNGRADED_25_METRICID));
            downgradesResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("DOWNGRADED_50");
            histValues[1] = date;
            histValues[2] = new Float(row.getNumValue(DbPQ.DOWNGRADED_50_METRICID));
            downgradesResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("DOWNGRADED_75");
            histValues[1] = date;
            histValues[2] = new Float(row.getNumValue(DbPQ.DOWNGRADED_75_METRICID));
            downgradesResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("DOWNGRADED_100");
            histValues[1] = date;
            histValues[2] = new Float(row.getNumValue(DbPQ.DOWNGRADED_100_METRICID));
            downgradesResults.add(histValues);

            histValues = new Object[3];

            histValues[0] = rb.getString("SERIALIZED");
            histValues[1] = date;
            histValues[2] = new Float(row.getNumValue(DbPQ.SERIALIZED_METRICID));
            downgradesResults.add(histValues);
        }

        results.add(serialParallelResults);
        results.add(qcSlavesResults);
        results.add(ddlDmlQueriesResults);
        results.add(downgradesResults);
        // m_pqData keeps the four lists in the order serial/parallel, QC/slaves, parallelized
        // items, downgrades.
        m_pqData = results;
    }

    @Override
    public void initServicesChart()
    {
        if (!getVersion_gte11()) return;
        HistoricalDataService ds =
                m_oraInstance.getHistoricalDataService();

        Vector data = null;

        try
        {
            data = (Vector) ds.getData("RAC_HIST_PERF_SERVICE",
                    null,
                    m_oraInstance.getDbId(),
                    m_oraInstance.getInstanceNumber(),
                    new Interval(m_startTimestamp, m_endTimestamp));
        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

        if (data == null)
        {
            return;
        }
        // Here m_ioData becomes one flat list of rows whose first element is the service name, not
        // the list of lists the I/O tab uses.
        m_ioData = DBInstanceInitializer.initializeServicesGIF(data, getLocale());

        ArrayList services = new ArrayList();

        // The distinct service names, in first-seen order, become the legends that
        // getServicesImageMap turns into one link each, so link i belongs to legend i.
        for (int i = 0; i < m_ioData.size(); i++)
        {
            Object[] obj = (Object[]) m_ioData.get(i);
            String service = (String) obj[0];
            if (!services.contains(service))
                services.add(service);
        }

        RacChartDataSource racChartDS = getRacChartDS();
        racChartDS.setServicesLegends(services);

    }

    public void initInstancesChart()
    {
        if (!getVersion_gte11()) return;
        HistoricalDataService ds =
                m_oraInstance.getHistoricalDataService();

        Vector data = null;

        try
        {
            data = (Vector) ds.getData("RAC_HIST_PERF_INSTANCE",
                    null,
                    m_oraInstance.getDbId(),
                    m_oraInstance.getInstanceNumber(),
                    new Interval(m_startTimestamp, m_endTimestamp));
        }
        catch (Exception e)
        {
            s_log.error(e, e);
        }

        if (data == null)
        {
            return;
        }

        // SVG mode fills m_instancesChart, which appendInstancesChartData writes out; GIF mode
        // fills m_ioData and the instance legends, read by getInstanceChartGIF and
        // getInstancesImageMap.
        if (getUseSVG())
            DBInstanceInitializer.initializeServicesSVG(data, m_instancesChart, getLocale());
        else
        {
            m_ioData = DBInstanceInitializer.initializeServicesGIF(data, getLocale());
            ArrayList instances = new ArrayList();

            for (int i = 0; i < m_ioData.size(); i++)
            {
                Object[] obj = (Object[]) m_ioData.get(i);
                String instance = (String) obj[0];
                if (!instances.contains(instance))
                    instances.add(instance);
            }
            RacChartDataSource racChartDS = getRacChartDS();
            racChartDS.setInstancesLegends(instances);
        }

    }

    public SimpleChartDataSource getClusterHostLoadAverageChart()
    {
        // Null until the GIF host chart loads; callers then get an empty chart instead.
        if (m_clusterHostLoadAvgChart == null)
            return emptyChart();
        return m_clusterHostLoadAvgChart;
    }

    public SimpleChartDataSource getGlobalCacheLatencyChart()
    {
        if (m_globalCacheLatencyChart == null)
            return emptyChart();
        return m_globalCacheLatencyChart;
    }

    public SimpleChartDataSource getAverageActiveSessionsChart()
    {
        // Data comes from the parent's historic waits chart, through its tag data source.
        return getHistoricWaitsChart().
                getChartTagDataSource();
    }

    /**
     * Shown only on the throughput tab, and only for rate type 0.
     */
    public boolean getShowThroughputLogonsTransChart()
    {
        if (!getOnThroughputTab()) return false;
        return getShowSysstatChart();
    }

    @Override
    public boolean getShowSysstatChart()
    {
        // The sysstat chart appears only for rate type 0, the per-second choice.
        return getRateType() == 0;
    }

    public SimpleChartDataSource getThroughputLogonsTransChart()
    {
        // Off the throughput tab these two getters return null rather than an empty chart.
        if (!getOnThroughputTab()) return null;
        return getSysstatChartGIF();
    }

    public SimpleChartDataSource getThroughputReadsRedoChart()
    {
        if (!getOnThroughputTab()) return null;
        return getSysstatChartBlocksGIF();
    }

    private PageInfo m_pageInfo = null;

    public void setPageInfo(PageInfo pageInfo)
    {
        m_pageInfo = pageInfo;
    }

    private RacChartDataSource m_racChartDS = null;

    /**
     * Created once with the target name, type and page info current at the first call, then
     * reused; the data source keeps that PageInfo, so setPageInfo must run first. Legends and
     * locale set on it are shared by all image-map getters.
     */
    public RacChartDataSource getRacChartDS()
    {
        if (m_racChartDS == null)
        {
            m_racChartDS = new RacChartDataSource(getTargetName(),
                    getTargetType(),
                    m_pageInfo);
        }
        return m_racChartDS;
    }


    // Add link parameter for Host Load Average
    public EmChartImageMapDataSource getClusterHostLoadAverageImageMap()
    {

        // Every image-map getter needs both window timestamps and the page info, and returns null
        // without them.
        if (m_startTimestamp == null || m_endTimestamp == null ||
                m_pageInfo == null)
        {
            return null;
        }


        // All three items share one URL to the host drill-down of racHistDetails, carrying the
        // current window in milliseconds.
        Hashtable params = new Hashtable();
        params.put("target", getTargetName());
        params.put("type", getTargetType());
        params.put("event", "doLoad");
        params.put("drillDown", "host");
        params.put("startLong", String.valueOf(m_startTimestamp.getTime()));
        params.put("endLong", String.valueOf(m_endTimestamp.getTime()));
        params.put("refreshChoice", "HIST_CUST");


        String path = EMServletUtil.getConsoleServletPath(m_pageInfo.getServletContext());

        String url = URLUtil.getURL(path + "/rac/racHistDetails",
                params);

        ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());

        EmChartImageMapItem[] mapItems =
                new EmChartImageMapItem[3];

        // Items are in MAX, AVG, MIN order, the same order in which the GIF host chart writes its
        // rows.
        mapItems[0] = new EmChartImageMapItem(RacTargetUtil.getNLSHosts(rb, "MAX"),
                url);

        mapItems[1] = new EmChartImageMapItem(RacTargetUtil.getNLSHosts(rb, "AVG"),
                url);

        mapItems[2] = new EmChartImageMapItem(RacTargetUtil.getNLSHosts(rb, "MIN"),
                url);

        m_clusterHostLoadAverageImageMap =
                new EmChartImageMapDataSource((EmChartImageMapItem[][]) null,
                        mapItems,
                        null);
        return m_clusterHostLoadAverageImageMap;
    }

    public EmChartImageMapDataSource getGlobalCacheLatencyImageMap()
    {

        if (m_startTimestamp == null || m_endTimestamp == null ||
                m_pageInfo == null)
        {
            return null;
        }

        Hashtable params = new Hashtable();
        params.put("target", getTargetName());
        params.put("type", getTargetType());
        params.put("event", "doLoad");
        params.put("viewChoice", "CHART");
        // Both items share one URL to racClusterWait with the Cluster wait class and chart view
        // preselected.
        params.put("waitClass", "Cluster");
        params.put("startLong", String.valueOf(m_startTimestamp.getTime()));
        params.put("endLong", String.valueOf(m_endTimestamp.getTime()));
        params.put("refreshChoice", "HIST_CUST");


        String path = EMServletUtil.getConsoleServletPath(m_pageInfo.getServletContext());

        String url = URLUtil.getURL(path + "/rac/racClusterWait",
                params);
        ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());

        EmChartImageMapItem[] mapItems = new EmChartImageMapItem[2];

        mapItems[0] = new EmChartImageMapItem
                (rb.getString("AVGCURTIME"),
                        url);
        mapItems[1] = new EmChartImageMapItem
                (rb.getString("AVGCRTIME"),
                        url);


        m_globalCacheLatencyImageMap =
                new EmChartImageMapDataSource((EmChartImageMapItem[][]) null,
                        mapItems,
                        null);
        return m_globalCacheLatencyImageMap;
    }

    public EmChartImageMapDataSource getAverageActiveSessionsImageMap()
    {

        if (m_startTimestamp == null || m_endTimestamp == null ||
                m_pageInfo == null)
        {
            return null;
        }


        String[] waitClasses = WaitsList.getNonDiscardedWaitClasses(m_connection);
        if (waitClasses == null) return null;

        EmChartImageMapItem[] mapItems = null;

        // From 11.2 the chart has two leading CPU entries, CPU Used and CPU Wait, before the wait
        // classes, so 6 classes give 8 items with class k at index k+2; earlier versions have only
        // CPU Used, giving 7 items with class k at k+1.
        if (getVersion_gte11_2())
        {
            mapItems = new EmChartImageMapItem[waitClasses.length + 2];

            for (int i = 0; i < waitClasses.length + 2; i++)
            {
                String waitClass = "";

                // if index is 0; then CPU
                // if index is 1; then CPU wait
                if (i == 0)
                {
                    mapItems[0] = new EmChartImageMapItem(null);
                    waitClass = "CPU Used";
                }
                else if (i == 1)
                {
                    mapItems[1] = new EmChartImageMapItem(null);
                    waitClass = "CPU Wait";
                }
                else waitClass = waitClasses[i - 2];

                // Each item gets its own URL carrying its wait class; its legend text is empty, so
                // items line up with curves only through their position.
                Hashtable params = new Hashtable();
                params.put("target", getTargetName());
                params.put("type", getTargetType());
                params.put("event", "doLoad");
                params.put("drillDown", "wait");
                params.put("wait", waitClass);
                params.put("startLong",
                        String.valueOf(m_startTimestamp.getTime()));
                params.put("endLong", String.valueOf(m_endTimestamp.getTime()));
                params.put("refreshChoice", "HIST_CUST");

                String path = EMServletUtil.getConsoleServletPath(m_pageInfo.getServletContext());
                String url = URLUtil.getURL(path + "/rac/racHistDetails",
                        params);

                mapItems[i] = new EmChartImageMapItem
                        ("",
                                url);
            }
        }
        else
        {
            mapItems = new EmChartImageMapItem[waitClasses.length + 1];

            for (int i = 0; i < waitClasses.length + 1; i++)
            {
                String waitClass = "";

                // if index is 0; then CPU
                if (i == 0)
                {
                    mapItems[0] = new EmChartImageMapItem(null);
                    waitClass = "CPU Used";
                }
                else
                {
                    waitClass = waitClasses[i - 1];
                }

                Hashtable params = new Hashtable();
                params.put("target", getTargetName());
                params.put("type", getTargetType());
                params.put("event", "doLoad");
                params.put("drillDown", "wait");
                params.put("wait", waitClass);
                params.put("startLong",
                        String.valueOf(m_startTimestamp.getTime()));
                params.put("endLong", String.valueOf(m_endTimestamp.getTime()));
                params.put("refreshChoice", "HIST_CUST");

                String path = EMServletUtil.getConsoleServletPath(m_pageInfo.getServletContext());
                String url = URLUtil.getURL(path + "/rac/racHistDetails",
                        params);

                mapItems[i] = new EmChartImageMapItem
                        ("",
                                url);
            }
        }

        m_averageActiveSessionsImageMap =
                new EmChartImageMapDataSource((EmChartImageMapItem[][]) null,
                        mapItems,
                        null);
        return m_averageActiveSessionsImageMap;
    }

    private String getRacThroughputRateType()
    {
        // Rate type 1 maps to per-transaction statistics and every other value to per-second.
        return getRateType() == 1 ? "statPerTran" : "statPerSec";
    }

    public EmChartImageMapDataSource getThroughputLogonsTransImageMap()
    {

        if (m_startTimestamp == null || m_endTimestamp == null ||
                m_pageInfo == null)
        {
            return null;
        }


        // Also requires the throughput tab and at least one count name; the names are read at
        // positions 0 and 1.
        if (!getOnThroughputTab()) return null;

        if (m_sysstatCountsNames == null ||
                m_sysstatCountsNames.size() == 0)
        {
            return null;
        }

        Hashtable params = new Hashtable();
        params.put("target", getTargetName());
        params.put("type", getTargetType());
        params.put("event", "doLoad");
        params.put("drillDown", "thruput");
        params.put("rateType", getRacThroughputRateType());
        params.put("startLong", String.valueOf(m_startTimestamp.getTime()));
        params.put("endLong", String.valueOf(m_endTimestamp.getTime()));
        params.put("refreshChoice", "HIST_CUST");

        String path = EMServletUtil.getConsoleServletPath(m_pageInfo.getServletContext());

        EmChartImageMapItem[] mapItems =
                new EmChartImageMapItem[2];

        // The params table is reused: throughPut is set, a URL is built, and throughPut is changed
        // before the next URL, so each URL takes the value in place when getURL runs.
        params.put("throughPut", "logons cumulative");
        String url = URLUtil.getURL(path + "/rac/racHistDetails",
                params);


        mapItems[0] = new EmChartImageMapItem
                ((String) m_sysstatCountsNames.get(0),
                        url);
        params.put("throughPut", "user commits");
        url = URLUtil.getURL(path + "/rac/racHistDetails",
                params);


        mapItems[1] = new EmChartImageMapItem
                ((String) m_sysstatCountsNames.get(1),
                        url);

        m_throughputLogonsTransImageMap =
                new EmChartImageMapDataSource((EmChartImageMapItem[][]) null,
                        mapItems,
                        null);

        return m_throughputLogonsTransImageMap;
    }

    public EmChartImageMapDataSource getThroughputReadsRedoImageMap()
    {

        if (m_startTimestamp == null || m_endTimestamp == null ||
                m_pageInfo == null)
        {
            return null;
        }


        if (!getOnThroughputTab() || m_pageInfo == null) return null;


        if (m_sysstatBlocksNames == null ||
                m_sysstatBlocksNames.size() == 0)
        {
            return null;
        }

        Hashtable params = new Hashtable();
        params.put("target", getTargetName());
        params.put("type", getTargetType());
        params.put("event", "doLoad");
        params.put("drillDown", "thruput");
        params.put("rateType", getRacThroughputRateType());
        params.put("startLong", String.valueOf(m_startTimestamp.getTime()));
        params.put("endLong", String.valueOf(m_endTimestamp.getTime()));
        params.put("refreshChoice", "HIST_CUST");

        String path = EMServletUtil.getConsoleServletPath(m_pageInfo.getServletContext());

        EmChartImageMapItem[] mapItems =
                new EmChartImageMapItem[2];

        // Physical reads pair with the first block name and redo size with the second, the order
        // in which initThroughputChart adds them.
        params.put("throughPut", "physical reads");
        String url = URLUtil.getURL(path + "/rac/racHistDetails",
                params);

        mapItems[0] = new EmChartImageMapItem
                ((String) m_sysstatBlocksNames.get(0),
                        url);
        params.put("throughPut", "redo size");
        url = URLUtil.getURL(path + "/rac/racHistDetails",
                params);


        mapItems[1] = new EmChartImageMapItem
                ((String) m_sysstatBlocksNames.get(1),
                        url);

        m_throughputReadsRedoImageMap =
                new EmChartImageMapDataSource((EmChartImageMapItem[][]) null,
                        mapItems,
                        null);

        return m_throughputReadsRedoImageMap;
    }

    public EmChartImageMapDataSource getIOLatencyImageMap()
    {

        if (m_startTimestamp == null || m_endTimestamp == null ||
                m_pageInfo == null)
        {
            return null;
        }

        if (!getOnIOTab() || m_pageInfo == null) return null;

        try
        {
            // The data source builds the latency map from the rate type as a string; its legend
            // links are then rewritten by makeURLsHistorical for the current window.
            RacChartDataSource racChartDS = getRacChartDS();
            racChartDS.setLocale(getLocale());
            m_ioLatencyImageMap = racChartDS.getIOLatencyImgMapDataSource(m_pageInfo.getServletContext(),
                    m_pageInfo.getServletRequest(),
                    String.valueOf(getRateType()));
        }
        catch (Exception e)
        {
            m_ioLatencyImageMap = null;
            s_log.error(e, e);
        }

        if (m_ioLatencyImageMap != null)
            makeURLsHistorical(m_ioLatencyImageMap,
                    "racPerfDetails",
                    String.valueOf(m_startTimestamp.getTime()),
                    String.valueOf(m_endTimestamp.getTime()));

        return m_ioLatencyImageMap;

    }


    @Override
    public EmChartImageMapDataSource getIOThroughputImageMap()
    {

        // The throughput and rate maps both go through getIOImageMap and differ only in the type
        // string passed down.
        m_ioThroughputImageMap = getIOImageMap("THROUGHPUT");
        return m_ioThroughputImageMap;

    }

    @Override
    public EmChartImageMapDataSource getIORateImageMap()
    {

        m_ioRateImageMap = getIOImageMap("RATE");
        return m_ioRateImageMap;

    }


    private EmChartImageMapDataSource getIOImageMap(String ioRateType)
    {

        if (m_startTimestamp == null || m_endTimestamp == null ||
                m_pageInfo == null)
        {
            return null;
        }


        if (!getOnIOTab() || m_pageInfo == null) return null;

        EmChartImageMapDataSource ioImageMap = null;
        try
        {
            RacChartDataSource racChartDS = getRacChartDS();
            racChartDS.setLocale(getLocale());
            int rateType = getRateType();
            // Rate type selects the same breakdown doGetData loaded: 0 function, 1 type, 2
            // consumer group, and anything else type.
            if (rateType == 0)
                ioImageMap = racChartDS.getIOFunctionImgMapDataSource(m_pageInfo.getServletContext(),
                        m_pageInfo.getServletRequest(),
                        String.valueOf(rateType),
                        ioRateType);
            else if (rateType == 1)
                ioImageMap = racChartDS.getIOTypeImgMapDataSource(m_pageInfo.getServletContext(),
                        m_pageInfo.getServletRequest(),
                        String.valueOf(rateType),
                        ioRateType);
            else if (rateType == 2)
                ioImageMap = racChartDS.getIOConsumerGroupImgMapDataSource(m_pageInfo.getServletContext(),
                        m_pageInfo.getServletRequest(),
                        String.valueOf(rateType),
                        ioRateType);
            else
                ioImageMap = racChartDS.getIOTypeImgMapDataSource(m_pageInfo.getServletContext(),
                        m_pageInfo.getServletRequest(),
                        String.valueOf(rateType),
                        ioRateType);
        }
        catch (Exception e)
        {
            s_log.error(e, e);
            ioImageMap = null;
        }

        if (ioImageMap != null)
            makeURLsHistorical(ioImageMap,
                    "racPerfDetails",
                    String.valueOf(m_startTimestamp.getTime()),
                    String.valueOf(m_endTimestamp.getTime()));

        return ioImageMap;

    }
    //RAC PQ tab image maps

    @Override
    public EmChartImageMapDataSource getPQSerialParallelImageMap()
    {

        if (m_startTimestamp == null || m_endTimestamp == null ||
                m_pageInfo == null)
        {
            return null;
        }

        if (!getOnPQTab() || m_pageInfo == null) return null;


        // Each PQ map is rebuilt on every call, so its links carry the current window. A
        // failed build leaves it null.
        m_pqSerialParallelImageMap = null;
        if (m_pqSerialParallelImageMap == null)
        {
            try
            {
                RacChartDataSource racChartDS = getRacChartDS();
                racChartDS.setLocale(getLocale());
                // The data source builds the links, then makeURLsHistorical points them at
                // racHistDetails with the current window; the three PQ getters below follow the
                // same pattern with their own data source call.
                m_pqSerialParallelImageMap = racChartDS.getPQSerialParallelImgMapDataSource(m_pageInfo.getServletContext(),
                        m_pageInfo.getServletRequest());
            }
            catch (Exception e)
            {
                m_pqSerialParallelImageMap = null;
                s_log.error(e, e);
            }
        }

        if (m_pqSerialParallelImageMap != null)
            makeURLsHistorical(m_pqSerialParallelImageMap,
                    "racPerfDetails",
                    String.valueOf(m_startTimestamp.getTime()),
                    String.valueOf(m_endTimestamp.getTime()));

        return m_pqSerialParallelImageMap;


    }


    public EmChartImageMapDataSource getPQQCSlavesImageMap()
    {

        if (m_startTimestamp == null || m_endTimestamp == null ||
                m_pageInfo == null)
        {
            return null;
        }

        if (!getOnPQTab() || m_pageInfo == null) return null;


        m_pqQCSlavesImageMap = null;
        if (m_pqQCSlavesImageMap == null)
        {
            try
            {
                RacChartDataSource racChartDS = getRacChartDS();
                racChartDS.setLocale(getLocale());
                m_pqQCSlavesImageMap = racChartDS.getPQQCSlaveImgMapDataSource(m_pageInfo.getServletContext(),
                        m_pageInfo.getServletRequest());
            }
            catch (Exception e)
            {
                m_pqQCSlavesImageMap = null;
                s_log.error(e, e);
            }
        }

        if (m_pqQCSlavesImageMap != null)
            makeURLsHistorical(m_pqQCSlavesImageMap,
                    "racPerfDetails",
                    String.valueOf(m_startTimestamp.getTime()),
                    String.valueOf(m_endTimestamp.getTime()));

        return m_pqQCSlavesImageMap;


    }

    public EmChartImageMapDataSource getPQItemsParallelizedImageMap()
    {

        if (m_startTimestamp == null || m_endTimestamp == null ||
                m_pageInfo == null)
        {
            return null;
        }

        if (!getOnPQTab()) return null;


        m_pqItemsParallelizedImageMap = null;
        if (m_pqItemsParallelizedImageMap == null)
        {
            try
            {
                RacChartDataSource racChartDS = getRacChartDS();
                racChartDS.setLocale(getLocale());
                m_pqItemsParallelizedImageMap = racChartDS.getPQDdlDmlImgMapDataSource(m_pageInfo.getServletContext(),
                        m_pageInfo.getServletRequest());
            }
            catch (Exception e)
            {
                m_pqItemsParallelizedImageMap = null;
                s_log.error(e, e);
            }
        }

        if (m_pqItemsParallelizedImageMap != null)
            makeURLsHistorical(m_pqItemsParallelizedImageMap,
                    "racPerfDetails",
                    String.valueOf(m_startTimestamp.getTime()),
                    String.valueOf(m_endTimestamp.getTime()));

        return m_pqItemsParallelizedImageMap;


    }


    public EmChartImageMapDataSource getPQItemsDowngradedImageMap()
    {

        if (m_startTimestamp == null || m_endTimestamp == null ||
                m_pageInfo == null)
        {
            return null;
        }

        if (!getOnPQTab()) return null;


        m_pqItemsDowngradedImageMap = null;
        if (m_pqItemsDowngradedImageMap == null)
        {
            try
            {
                RacChartDataSource racChartDS = getRacChartDS();
                racChartDS.setLocale(getLocale());
                m_pqItemsDowngradedImageMap = racChartDS.getPQDowngradesImgMapDataSource(m_pageInfo.getServletContext(),
                        m_pageInfo.getServletRequest());
            }
            catch (Exception e)
            {
                m_pqItemsDowngradedImageMap = null;
                s_log.error(e, e);
            }
        }

        if (m_pqItemsDowngradedImageMap != null)
            makeURLsHistorical(m_pqItemsDowngradedImageMap,
                    "racPerfDetails",
                    String.valueOf(m_startTimestamp.getTime()),
                    String.valueOf(m_endTimestamp.getTime()));

        return m_pqItemsDowngradedImageMap;


    }

    @Override
    public EmChartImageMapDataSource getServicesImageMap()
    {

        if (m_startTimestamp == null || m_endTimestamp == null ||
                m_pageInfo == null)
        {
            return null;
        }

        if (!getOnServicesTab()) return null;
        try
        {
            RacChartDataSource racChartDS = getRacChartDS();
            racChartDS.setLocale(getLocale());

            // One link per services legend, in legend order; any exception, including one from the
            // legend lookup, leaves the map null with nothing logged.
            ArrayList services =
                    racChartDS.getServicesLegends();
            EmChartImageMapItem[] mapItems =
                    new EmChartImageMapItem[services.size()];


            for (int i = 0; i < services.size(); i++)
            {
                String service = (String) services.get(i);

                Hashtable params = new Hashtable();
                params.put("target", getTargetName());
                params.put("type", getTargetType());
                params.put("event", "doLoad");

                // The window here comes from m_timeInterval's begin and end, not from
                // m_startTimestamp and m_endTimestamp as in the other maps.
                params.put("startLong",
                        String.valueOf(m_timeInterval.getBeginInterval().getTime()));
                params.put("endLong", String.valueOf(m_timeInterval.getEndInterval().getTime()));
                params.put("refreshChoice", "HIST_CUST");
                // Each link fixes pageKey 4 and pageNum 2, clears module, action and client, sets
                // the Overview wait class and filters by its own service.
                params.put("pageKey", "4");
                params.put("pageNum", "2");
                params.put("service", service);
                params.put("module","");
                params.put("action", "");
                params.put("client", "");
                params.put("waitClass", "Overview");

                String path = EMServletUtil.getConsoleServletPath(m_pageInfo.getServletContext());
                String url = URLUtil.getURL(path + "/rac/racConsumerDetails",
                        params);

                mapItems[i] = new EmChartImageMapItem
                        ("",
                                url);

            }

            m_servicesImageMap =
                    new EmChartImageMapDataSource((EmChartImageMapItem[][]) null,
                            mapItems,
                            null);

        }
        catch (Exception e)
        {
            m_servicesImageMap = null;
        }

        return m_servicesImageMap;


    }

    public SimpleChartDataSource getInstanceChartGIF()
    {
        // Converts whatever m_ioData holds; after a GIF-mode instances load that is the flat list
        // of instance rows.
        return convertToChart(m_ioData);
    }

    public EmChartImageMapDataSource getInstancesImageMap()
    {

        if (m_startTimestamp == null || m_endTimestamp == null ||
                m_pageInfo == null)
        {
            return null;
        }

        if (!getOnInstancesTab()) return null;
        try
        {
            RacChartDataSource racChartDS = getRacChartDS();
            racChartDS.setLocale(getLocale());

            ArrayList instances =
                    racChartDS.getInstancesLegends();

            // Instance legends are mapped to target names, and each link opens that instance's
            // sitemap performance page over the same window as the services map.
            Hashtable targets = RacDatabaseUtil.getInstNamesMap(m_pageInfo, getTargetName(), getTargetType());
            EmChartImageMapItem[] mapItems =
                    new EmChartImageMapItem[instances.size()];


            for (int i = 0; i < instances.size(); i++)
            {
                String instance = (String) instances.get(i);
                // Hashtable rejects null values, so an instance missing from targets makes put
                // throw and the whole map falls back to null.
                String target = (String) targets.get(instance);
                Hashtable params = new Hashtable();
                params.put("target", target);
                params.put("type", "oracle_database");
                params.put("event", "doLoad");

                params.put("pageNum", SitemapConstants.PERFORMANCE_STR);
                params.put("startLong",
                        String.valueOf(m_timeInterval.getBeginInterval().getTime()));
                params.put("endLong", String.valueOf(m_timeInterval.getEndInterval().getTime()));
                params.put("refreshChoice", "HIST_CUST");
                String path = EMServletUtil.getConsoleServletPath(m_pageInfo.getServletContext());
                String url = URLUtil.getURL(path + "/database/instance/sitemap",
                        params);

                mapItems[i] = new EmChartImageMapItem
                        ("",
                                url);

            }

            m_instancesImageMap =
                    new EmChartImageMapDataSource((EmChartImageMapItem[][]) null,
                            mapItems,
                            null);

        }
        catch (Exception e)
        {
            m_instancesImageMap = null;
        }

        return m_instancesImageMap;


    }


    private static void makeURLsHistorical(EmChartImageMapDataSource imageMapDS,
                                           String controller,
                                           String startLong,
                                           String endLong)
    {
        // For every legend item, the first match of controller (used as a regular expression) in
        // its URL is replaced by racHistDetails, unless controller is racConsumerDetails;
        // startLong, endLong and refreshChoice HIST_CUST are then appended. Callers here pass
        // racPerfDetails, so such links are sent to racHistDetails for the given window.
        EmChartImageMapItem[] items = imageMapDS.getLegendItems();
        Hashtable params = new Hashtable();
        params.put("startLong", startLong);
        params.put("endLong", endLong);
        params.put("refreshChoice", "HIST_CUST");

        for (int i = 0; i < items.length; i++)
        {
            EmChartImageMapItem item = items[i];
            String dest = item.getDestination();
            if (!controller.equals("racConsumerDetails"))
                dest = dest.replaceFirst(controller, "racHistDetails");
            dest = URLUtil.appendQueryParams(dest, params);
            item.setDestination(dest);
        }
    }

    public static SimpleChartDataSource emptyChart()
    {
        try
        {
            // Returns a data source over an empty list, or null if its construction throws.
            return new SimpleChartDataSource(new ArrayList());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Builds the three-element name, time, value row that every GIF chart here uses.
     */
    public static Object[] createGifRow(Object name, Object time, Object value)
    {
        Object[] row = new Object[3];
        row[0] = name;
        row[1] = time;
        row[2] = value;
        return row;
    }

    /**
     * This overload boxes a float into a Float; calls that pass an object such as new Float(0) use
     * the other overload.
     */
    public static Object[] createGifRow(Object name, Object time, float value)
    {
        Object[] row = new Object[3];
        row[0] = name;
        row[1] = time;
        row[2] = new Float(value);
        return row;
    }

    @Override
    protected boolean isAddmSupported()
    {
        // Delegates to the RacDB bean, which must already be set.
        return m_racDBBean.getRunADDMSupported();
    }

    public boolean getIncludeBackground() {
        return m_includeBackground;
    }
}
