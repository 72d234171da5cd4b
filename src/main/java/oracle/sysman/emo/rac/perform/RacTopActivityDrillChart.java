/*
 * Builds the two charts of the RAC Top Activity drilldown page from the RAC_TOP_ACT_WAIT_AGG
 * metric history, which is filtered by a service hash when a service is given.
 * _updateWaitAreaChart10i totals, for each instance and each time point, the event counts of the
 * selected wait class. It passes the curves of the selected instances to the wait area chart and a
 * max/avg/min series over all instances to the second chart, and stores that series for
 * _updateMinMaxAvgChart. getURL builds the instance wait-details link that the legend links of
 * RacTopActivityDrillEventChart call once per curve, using the wait class remembered in
 * m_waitClass by the last update.
 */
package oracle.sysman.emo.rac.perform;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.util.ValueResolver;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Drill chart whose per-instance and min/max/avg charts are both RacTopActivityDrillEventChart
 * instances, so their legends link through getURL.
 */
public class RacTopActivityDrillChart extends ClusterWaitDtlDrillChart {
    public RacTopActivityDrillChart(DBMonitoringObject parentBean) {
        super(parentBean);

    }

    @Override
    protected void _updateWaitAreaChart10i(ServletContext context,
            HttpServletRequest request) {
        

        

        // Largest per-time-point total across all instances, which is later passed to
        // setActualMaxValue.
        float maxValue = 0;

        Vector metricHist = null;

        MetricResult metricRes = null;

        DbAshWaitEvents.WaitStateCount waitStateCount = null;

        // Maps an Integer instance id to the EventObj that accumulates that instance's counts per
        // time point.
        HashMap m_eventHash = new HashMap();

        try {
            // getSession() creates a session when the request has none.
            request.getSession();

            // Load the resource bundles.
            NLSUtil.getBundle(DBMsg.class.getName(), request);
            NLSUtil.getBundle(RacCommonMsg.class.getName(), request);

            ArrayList times = new ArrayList();

            ArrayList values = new ArrayList();

            

            ArrayList minMaxAvgChartYdata = new ArrayList();

            ArrayList names = new ArrayList();

            String eventNum = null;

            Long m_earliest = null;

            Long m_latest = null;

            float max1 = 0;

            WaitEventAreaChart chart = this.getWaitAreaChart();

            // m_instsNameTable maps Integer instance ids to instance names and is filled only
            // once, on first use.
            if (m_instsNameTable == null)
                populateInstTable();

            // A non-empty "service" request parameter takes precedence; otherwise the service
            // comes from the parent bean, which must be a RacTopActivityDrillBean or the cast
            // throws into the outer catch.
            String service = request.getParameter("service");

            if (service == null || service.length() == 0) {
                service = ((RacTopActivityDrillBean) m_parentBean).getService();
            }

            Long serviceHash = null;

            // Hands the servlet context and request to the parent bean, with the third slot left
            // null, before any metric history is fetched.
            Object[] creds = { context, request, null };

            m_parentBean.setCredentials(creds);

            // With a service, its hash narrows the metric history to that service; getServiceHash
            // returns null when it cannot resolve one.
            if (service != null && service.length() > 0) {
                serviceHash = getServiceHash(service);

                int retryCount = 0;

                // Up to 10 attempts; only MetricCollectorTimeoutException is retried, and any
                // other exception goes to the outer catch. If all 10 time out, metricHist stays
                // null and the charts get empty names, times and values.
                while (retryCount < 10) {
                    try {
                        metricHist = DBUtil.getMetricHistory(request,
                                m_parentBean.getTargetName(), m_parentBean
                                        .getTargetType(),
                                "RAC_TOP_ACT_WAIT_AGG", serviceHash);

                        break;
                    } catch (MetricCollectorTimeoutException e) {
                        if (s_log.isDebugEnabled()) {
                            s_log
                                    .debug("~~ RactopActivitydrillchart ._updateOverviewAreaChart10i()TimeoutException "
                                            + retryCount + ": " + e);
                        }
                        metricHist = null;
                    }

                    retryCount++;
                }
            } else {
                int retryCount = 0;

                while (retryCount < 10) {
                    try {
                        metricHist = DBUtil.getMetricHistory(request,
                                m_parentBean.getTargetName(), m_parentBean
                                        .getTargetType(),
                                "RAC_TOP_ACT_WAIT_AGG");

                        break;
                    } catch (MetricCollectorTimeoutException e) {
                        if (s_log.isDebugEnabled()) {
                            s_log
                                    .debug("~~ RactopActivitydrillchart ._updateOverviewAreaChart10i() 2TimeoutException "
                                            + retryCount + ": " + e);
                        }
                        metricHist = null;
                    }

                    retryCount++;
                }
            }

            // When no history was fetched, this whole block is skipped and the min/max/avg chart
            // and data keep their previous contents.
            EventObj eventObj = null;

            if (metricHist != null) {
                String selectedEvid = null;

                int numDataPoints = metricHist.size();

                String waitIdxStr = null;

                String selWCName = request.getParameter("wait");

                // A "wait" parameter overrides and is stored in m_waitClass, so later requests
                // without it, and getURL, reuse the last chosen wait class.
                if (selWCName == null) {
                    selWCName = m_waitClass;
                } else {
                    m_waitClass = selWCName;
                }

                int waitStateIdx = AshHelper.getWaitStateIndexForClass(selWCName);

                // Labels in max, avg, min order; the values pushed per time point and the rows of
                // minMaxAvgDataSource follow this same order.
                ArrayList minMaxAvgKeys = new ArrayList();

                String max1StrNormed = RacTargetUtil.getNLSHosts(request, "MAX");

                String avg1StrNormed = RacTargetUtil.getNLSHosts(request, "AVG");

                String min1StrNormed = RacTargetUtil.getNLSHosts(request, "MIN");

                minMaxAvgKeys.add(max1StrNormed);

                minMaxAvgKeys.add(avg1StrNormed);

                minMaxAvgKeys.add(min1StrNormed);

                // Build eventHash with one EventObj for each known instance
                Enumeration en = m_instsNameTable.keys();

                // Seeding one EventObj per known instance gives instances without any events an
                // all-zero curve instead of no curve.
                while (en.hasMoreElements()) {
                    Integer instIdObj = (Integer) en.nextElement();

                    eventObj = new EventObj(instIdObj.intValue(), numDataPoints);

                    m_eventHash.put(instIdObj, eventObj);
                }

                boolean chartTypeSVG = false;

                // Rows of the min/max/avg data source
                Vector minMaxAvgDataSource = new Vector();

                // get an ArrayList of selected Inst
                ArrayList selectedInst = getSelInstNames(request);

                for (int tckcnt = 0; tckcnt < numDataPoints; tckcnt++) {
                    metricRes = (MetricResult) metricHist.elementAt(tckcnt);

                    times.add(new Long(metricRes.getComputeTime()));

                    // With a single data point only m_earliest is set, because the first branch
                    // wins at index 0.
                    if (tckcnt == 0) {
                        m_earliest = new Long(metricRes.getComputeTime());
                    } else if (tckcnt == numDataPoints - 1) {
                        m_latest = new Long(metricRes.getComputeTime());
                    }

                    waitStateCount = (DbAshWaitEvents.WaitStateCount) metricRes
                            .getDataObject();

                    // Events of the selected wait class for this time period
                    ArrayList eventsArray = null;

                    // A time point with no data object or no events for the wait class leaves
                    // every instance's count at 0 for that index.
                    if (waitStateCount != null)
                        eventsArray = waitStateCount
                                .getEventsForWaitState(waitStateIdx);

                    // Innerloop for all unique events
                    if (eventsArray != null) {
                        selectedEvid = request.getParameter("waitEvent");

                        int rows = eventsArray.size();

                        // Sum up the event counts per instance for this time
                        // period
                        for (int r = 0; r < rows; r++) {
                            String eventName = ((DbAshWaitEvents.EventCount)
                                     eventsArray.get(r)).getEventName();

                            int instId = ((DbAshWaitEvents.EventCount) eventsArray.get(r))
                                    .getInstId();

                            float evntCnt = ((DbAshWaitEvents.EventCount) eventsArray.get(r))
                                    .getCount();

                            String instName = (String) m_instsNameTable.get(new Integer(
                                      instId));
                           
                           

                            // Entries with instance id 0 are not added to any instance.
                            if(instId != 0) {
                            // pick the right eventObj from the Hash
                            eventObj = (EventObj) m_eventHash.get(new Integer(
                                            instId));

                            // Instances found in the data but missing from m_instsNameTable get an
                            // EventObj here, so they add a row to the matrix even though their
                            // name lookup is null.
                            if (eventObj == null) {
                                eventObj = new EventObj(instId,
                                        numDataPoints);
                                m_eventHash.put(new Integer(instId),
                                        eventObj);
                            }

                            // Counts of different events on the same instance are summed, e.g.
                            // events of 2 and 3.5 on instance 1 at index 4 give m_countArr[4] =
                            // 5.5.
                            eventObj.m_countArr[tckcnt] = eventObj.m_countArr[tckcnt]
                                    + evntCnt;
                            }
                        }
                    }

                } // HistoryData Collection

                Iterator iter = m_eventHash.values().iterator();

                
                int totalInstCount = m_eventHash.size();

                // The curve count is the number of selected instances, while the matrix below
                // holds every instance in m_eventHash.
                m_waitAreaChart.setCurveCount(selectedInst.size());
                // Each row is replaced by a reference to an EventObj's count array, so the sizes
                // allocated here are not used.
                float[][] valuesMatrix = new float[totalInstCount][numDataPoints];

                EventObj currObj = null;

                int currObjNum = 0;

                ArrayList instList = new ArrayList();

                // names, instList and valuesMatrix rows are filled in the same HashMap iteration
                // order, which keeps row i, instList entry i and the order of selected names
                // aligned.
                while (iter.hasNext()) {
                    currObj = (EventObj) iter.next();

                    String instName = (String) m_instsNameTable.get(new Integer(
                            currObj.m_instId));

                    if (selectedInst.contains(instName))
                        names.add(instName);

                    instList.add(new Integer(currObj.m_instId));

                    valuesMatrix[currObjNum] = currObj.m_countArr;

                    currObjNum++;

                }

                
                float currentVal;

                

                // values is filled time point by time point, one entry per selected instance, e.g.
                // selected A and B over 3 points give A0, B0, A1, B1, A2, B2.
                for (int cnt = 0; cnt < numDataPoints; cnt++) {
                    // max starts at 0, while min is taken from the first instance at i == 0; all
                    // three statistics cover every instance, selected or not.
                    float max = 0, min = 0, avg = 0, sum = 0, w = 0;

                    // Put the curve values of the selected instances in the
                    // values array and compute max, min and avg over all
                    // instances
                    for (int i = 0; i < totalInstCount; i++) {
                        currentVal = valuesMatrix[i][cnt];

                        Integer instanceId = (Integer) instList.get(i);

                        String instName = (String) m_instsNameTable.get(instanceId);

                        if (selectedInst.contains(instName))
                            values.add(new Float(currentVal));

                        // max1 is the total over all instances at this time point, e.g. 2 and 4
                        // give 6, and it is reset to 0 after each point.
                        max1 = max1 + currentVal;

                        if (max < currentVal)
                            max = currentVal;

                        if (i == 0 || min > currentVal)
                            min = currentVal;

                        sum = sum + currentVal;

                        // The instance's value goes to the table data for every time point; at the
                        // last point, element 1 of that instance's tableDataMap entry is
                        // overwritten with the latest value.
                        loadTableData(instanceId.intValue(), currentVal);

                        if (cnt == numDataPoints - 1) {
                            Object[] objArr = (Object[]) tableDataMap.get(instName);

                            objArr[1] = new Float(currentVal);
                        }
                    }

                    if (max1 > maxValue)
                        maxValue = max1;

                    // With no instances, sum is 0, so avg becomes 0 without dividing by zero;
                    // otherwise, e.g. 2, 4 and 0 give avg 6 / 3 = 2.
                    if (totalInstCount == 0)
                        avg = sum;
                    else
                        avg = sum / totalInstCount;

                    // Three Y values per time point, in max, avg, min order, matching
                    // minMaxAvgKeys.
                    minMaxAvgChartYdata.add(new Float(max));

                    minMaxAvgChartYdata.add(new Float(avg));

                    minMaxAvgChartYdata.add(new Float(min));

                    m_minMaxAvgChart.setValues(minMaxAvgChartYdata);

                    // Adds one row per statistic per time point, each holding label, compute time
                    // as a Date and value, so n points give 3n rows.
                    for (int index = 0; index < minMaxAvgKeys.size(); index++) {
                        Object[] objArr = new Object[3];

                        objArr[0] = (String) minMaxAvgKeys.get(index);

                        objArr[1] = new Date(((MetricResult) metricHist.elementAt(cnt)).getComputeTime());

                 if (index == 0)
                            objArr[2] = new Float(max);

                        else if (index == 1)
                            objArr[2] = new Float(avg);

                        else if (index == 2)
                            objArr[2] = new Float(min);

                        minMaxAvgDataSource.add(objArr);
                    }

                    max1 = 0;
                }

                // Exposed later through _updateMinMaxAvgChart.
                m_minMaxAvgData = minMaxAvgDataSource;

             
                m_minMaxAvgChart.setCurveCount(3);

                m_minMaxAvgChart.setNames(minMaxAvgKeys);

                m_minMaxAvgChart.setTimes(times);

                m_minMaxAvgChart.setValues(minMaxAvgChartYdata);

            } // metricHist != null Check

            // These assignments run even without history, so the wait area chart then gets empty
            // lists.
            m_waitAreaChart.setNames(names);

            m_waitAreaChart.setTimes(times);

            m_waitAreaChart.setValues(values);

            // Set chart title
            ResourceBundle rb = NLSUtil.getBundle(RacCommonMsg.class.getName(),
                    request);

            ((RacTopActivityDrillEventChart) m_waitAreaChart).setChartHeader(rb
                    .getString("TOP_CHART_HDR"));
            
            ((RacTopActivityDrillEventChart) m_minMaxAvgChart).setChartHeader(rb
                    .getString("MIN_MAX_AVG_HDR"));

            

                // Both charts are always marked non-historical here.
                m_waitAreaChart.setHistorical(false);

                m_minMaxAvgChart.setHistorical(false);

            // The chart is shown only when at least one selected instance has a curve.
            m_showChart = names.size() != 0;

            setActualMaxValue(maxValue);
            m_instNames = names;
            // The slider spans the first and last compute times found, or null bounds when there
            // was no history.
            setSlider(false, m_earliest, m_latest, null, null);

        } // Enclosing Try
        catch (Exception e) {
            // Failures are printed and logged; whatever chart values were set before the failure
            // are kept.
            e.printStackTrace();
            logStackTrace(e);
        }
    }

    /**
     * Returns the wait area chart, creating it on first use
     * 
     * @return the wait area chart
     */
    @Override
    public WaitEventAreaChart getWaitAreaChart() {
        // Lazily created, so this method and the update code share one chart instance.
        if (m_waitAreaChart == null)
            m_waitAreaChart = new RacTopActivityDrillEventChart(this);
        return m_waitAreaChart;
    }// getWaitAreaChart

    /**
     * Gets the drilldown URL for the specified instance
     * 
     * @param param_name
     *            An instance name
     */
    @Override
    public String getURL(String param_name) {
        try {
            ServletContext context = m_parentBean.getServletContext();
            HttpServletRequest request = m_parentBean.getServletRequest();
            String m_racTargetName = m_parentBean.getTargetName();
            String m_event = request.getParameter("wait");
            // The instance target is resolved from the RAC target name, "_[INST]" and the instance
            // name, as type oracle_database.
            String target = RacTargetUtil.getRacInstTargetName(context, request,
                    m_racTargetName + "_[INST]" + param_name, "oracle_database");

            String url = "";

            Hashtable htParams = new Hashtable();

            htParams.put("target", target);
            htParams.put("type", "oracle_database");

            // Wait class precedence is the "wait" request parameter, then m_waitClass, then
            // "Cluster".
            if (m_event != null) {
                htParams.put("waitClass", m_event);
            } else if (m_waitClass != null) {
                htParams.put("waitClass", m_waitClass);
            } else {
                htParams.put("waitClass", "Cluster");
            }

            htParams.put("drilldown", "wait");
            htParams.put("event", "doLoad");

            // In historical mode the link asks the target page for the HIST_CUST refresh choice.
            if (m_historicalMode) {
                htParams.put("refreshChoice", "HIST_CUST");
            }

            url = URLUtil.getURL("/em/console/database/instance/waitDetails",
                    htParams);

            return url;
        } catch (Exception e) {
            // Any failure yields an empty URL, so the legend item gets no usable link.
            e.printStackTrace();
            return "";
        }
    }// getURL

    /**
     * Returns the rows built by the last _updateWaitAreaChart10i run that had history, or an empty
     * Vector before any such run.
     */
    @Override
    public Vector _updateMinMaxAvgChart() {
        return m_minMaxAvgData;
    }

    protected Vector m_minMaxAvgData = new Vector();

    /**
     * Created with the drill chart itself, so it is never null unless reassigned.
     */
    protected WaitEventAreaChart m_minMaxAvgChart = new RacTopActivityDrillEventChart(
            this);

    @Override
    public WaitEventAreaChart getMinMaxAvgChart()

    {
        return m_minMaxAvgChart;

    }

    /**
     * Any failure while resolving, including getting the connection, is logged at debug level and
     * yields null.
     */
    protected Long getServiceHash(String service) {
        Long serviceHash = null;

        try {
            // Get the service hash using the value resolver
            ValueResolver rslver = ValueResolver.getValueResolver(m_parentBean
                    .getConnection());

            serviceHash = rslver.getServiceHash(service);
        } catch (Exception e) {
            if (s_log.isEnabledFor(Priority.DEBUG)) {
                s_log.debug(e.getMessage());
            }
        }

        return serviceHash;
    }

    /**
     * Logger shared by all instances of this class.
     */
    protected static Category s_log = Category
            .getInstance("emo.rac.perform.cnsmr");
}
