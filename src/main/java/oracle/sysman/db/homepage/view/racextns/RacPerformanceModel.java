/*
 * Supplies chart data for the RAC database performance region. fetchData builds a DataSource for
 * the chosen chart type on first use and caches it. Instance data comes instead from the static
 * initInstancesChartModel, which reads RAC_INSTANCE_SUMMARY metric history with retries. It sets
 * the bean's refresh flag when no history is returned; otherwise it hands the rows to
 * createDataSrc. createDataSrc turns each metric adaptor into one time point of per-key values,
 * records the largest value on the bean and reverses the series order before building the model.
 */
package oracle.sysman.db.homepage.view.racextns;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.faces.bi.model.DataModel;
import oracle.dss.util.DataSource;
import oracle.sysman.db.homepage.view.DbHomePerfRegion;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTimeoutException;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.MetricUIAdaptor;

public class RacPerformanceModel extends DbHomePerfRegion implements Retriever {
    /**
     * Fixed at construction; it selects which builder fetchData calls.
     */
    private RacPerformanceModel.PerfChartType chartType;
    /**
     * Cache for fetchData; because the INSTANCES builder returns null, that chart type rebuilds
     * (and gets null) on every call.
     */
    private DataSource dataSource;
    private static final Logger logger = Logger.getLogger(RacPerformanceModel.class);

    public RacPerformanceModel(String targetName, RacPerformanceModel.PerfChartType chartType) {
        super(targetName, "rac_database");
        this.chartType = chartType;
    }

    /**
     * Lazy: the first non-null result is reused for every later call on this instance.
     */
    public DataSource fetchData() {
        if (this.dataSource == null) {
            switch (this.chartType) {
                case ACTIVE_SESSIONS:
                    this.dataSource = this.activeSessionsData();
                    break;
                case SERVICES:
                    this.dataSource = this.servicesData();
                    break;
                case INSTANCES:
                    this.dataSource = this.instancesData();
                    break;
            }
        }

        return this.dataSource;
    }

    private DataSource activeSessionsData() {
        return this.initChartModel().getDataSource();
    }

    private DataSource servicesData() {
        return this.initServiceModel().getDataSource();
    }

    private DataSource instancesData() {
        // The INSTANCES chart produces no data here; instance data is built by
        // initInstancesChartModel instead.
        return null;
    }

    public static DataModel initInstancesChartModel(DbHomePerfRegion perfRegionBean) {
        Vector data = null;

        try {
            int i = 0;

            // Retry the metric history query up to three times on collector timeouts
            while (i < 3) {
                // A timeout increments i and loops; after three timeouts data is still null. Any
                // other exception skips all remaining attempts via the outer catch.
                try {
                    data = DBUtil.getMetricHistory((HttpServletRequest)AdfUtil.servletRequest(), perfRegionBean.getTargetName(), "rac_database", "RAC_INSTANCE_SUMMARY");
                    break;
                } catch (MetricCollectorTimeoutException tout) {
                    logger.warning("initInstancesChartModel metrictimeout i:" + i, new Object[0]);
                    ++i;
                }
            }
        } catch (Exception e) {
            logger.warning("Exception querying RAC Db Instances Performance Data " + e.getMessage(), e);
        }

        // Null covers both three timeouts and any other failure; the bean is flagged so the
        // instances tab can be refreshed later.
        if (data == null) {
            perfRegionBean.setRefreshInstancesTab(Boolean.TRUE);
            return null;
        } else {
            return createDataSrc(perfRegionBean, data, "instName", "instValue", "REMAINING_INSTANCES");
        }
    }

    /**
     * colSvcName names the key column, colSvcTime the value column, and extrasLabel is the
     * resource key for the combined "remaining" series.
     */
    private static DataModel createDataSrc(DbHomePerfRegion perfRegionBean, Vector data, String colSvcName, String colSvcTime, String extrasLabel) {
        ArrayList<ArrayList<Float>> values = new ArrayList();
        ArrayList<String> names = new ArrayList();
        ArrayList<String> times = new ArrayList();
        // Starts at -1, so any non-negative value raises it; with no adaptors, -1 is what gets
        // stored on the bean.
        float maxValue = -1.0F;
        DateFormat dateFormat = new SimpleDateFormat("h:mm a", getLocale());
        ResourceBundle rb = ResourceBundle.getBundle(RacCommonMsg.class.getName(), getLocale());
        ArrayList adaptors = new ArrayList(270);
        HashSet keySet = new HashSet(15);
        HashSet topSet = new HashSet(15);
        // Fills adaptors, keySet and topSet from the history rows; the loop below treats each
        // adaptor as one time point.
        DBInstanceInitializer.createMetricAdaptorsWithTop(data, adaptors, colSvcName, keySet, topSet, colSvcTime);
        // Keys beyond the top set are summed into a single "remaining" entry
        boolean addTopSet = false;
        if (keySet.size() > DBInstanceInitializer.PERF_TOP_COUNT) {
            addTopSet = true;
        }

        for (int hist = 0; hist < adaptors.size(); ++hist) {
            MetricUIAdaptor adaptor = (MetricUIAdaptor)adaptors.get(hist);
            Iterator iter = keySet.iterator();
            float remainingVal = 0.0F;
            ArrayList<Float> list = new ArrayList();
            values.add(list);

            while (iter.hasNext()) {
                String key = (String)iter.next();
                // Names are collected only on the first adaptor, relying on the unchanged keySet
                // iterating in the same order each time. Without overflow every key is named; with
                // overflow only top keys are, plus the label added below.
                if (!addTopSet && hist == 0) {
                    names.add(key);
                }

                if (topSet.contains(key)) {
                    float val = adaptor.getValue(key, colSvcTime);
                    // The stored value goes through checkForZero, but maxValue is taken from the
                    // raw value.
                    list.add(new Float(checkForZero(val)));
                    maxValue = Math.max(val, maxValue);
                    if (addTopSet && hist == 0) {
                        names.add(key);
                    }
                } else {
                    remainingVal += adaptor.getValue(key, colSvcTime);
                }
            }

            if (addTopSet) {
                // Example: top keys A=1 and B=2 with others C=3 and D=4 give [1, 2, 7] in keySet
                // order, so the remaining sum always sits last, matching the label added last.
                list.add(new Float(checkForZero(remainingVal)));
                maxValue = Math.max(remainingVal, maxValue);
            }

            if (addTopSet && hist == 0) {
                names.add(rb.getString(extrasLabel));
            }

            times.add(dateFormat.format(adaptor.getComputeTime()));
        }

        perfRegionBean.setMaxValue(maxValue);
        // Reversing names and each value list together keeps every value aligned with its name and
        // moves the remaining entry to the front.
        Collections.reverse(names);

        for (int i = 0; i < values.size(); ++i) {
            Collections.reverse(values.get(i));
        }

        return createDataSource(times, names, values);
    }

    public static enum PerfChartType {
        ACTIVE_SESSIONS,
        SERVICES,
        INSTANCES;

        private PerfChartType() {
        }
    }
}
