/*
 * Produces a metric result whose data object is a map of SQL counts from the most recent automatic
 * SQL tuning run. getData attaches an empty map to the result and stores the result as one-entry
 * history. It then fills the map in place through an AutoSqlTuneBean when the database is
 * reachable directly and is release 11 or higher; otherwise the map stays empty.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.bean.autosta.AutoSqlTuneBean;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

/**
 * Collects the SQL counts of the last automatic SQL tuning run
 * (database version 11 and higher).
 */
public class DbHomeAutoSQLTuneMetric extends MetricCached
{

    // Get the logger
    private final static Logger logger = Logger.getLogger("db.home");

    /** Get the value of metric */
    protected MetricResult getData(java.util.Date collectDate,
                                 java.lang.Object clientContext)
                          throws java.lang.Exception
    {
        if(logger.isFineEnabled()) {
            logger.entering(this.getClass().getName(), "getData",
                new Object[] {m_metricLogID});
        }

        EMConnection conn = null;
        Map<String, Long> dataMap;
        MetricResult metricResult = new MetricResult();
        dataMap = new HashMap<String, Long>();
        // The map is attached before it is filled, so counts written later by getLastRunSQLCounts
        // show up in the returned result without reattaching.
        metricResult.setDataObject(dataMap);
        Vector<MetricResult> history = new Vector<MetricResult>(1);
        history.add(metricResult);

        try
        {
            if (isDBTargetAccessAvailable())
            {
                conn = (EMConnection)
                            getCollectorThread().getConnection();
                if(conn.isVersionEqualOrHigher("11"))
                {
                    getLastRunSQLCounts(conn, dataMap);
                }
            }
            // Reached only if no exception occurred; after a failure the result is still returned,
            // but the history is not replaced.
            setMetricHistory(history);
        }
        catch (Exception e)
        {
            logger.warning(m_metricLogID + ": " + e.getMessage(), e);
        }
        finally
        {
            // Closes the connection taken from the collector thread on every path where one was
            // taken.
            JDBCUtil.close(conn);
        }
        if(logger.isFineEnabled())
        {
            logger.exiting(this.getClass().getName(), "getData",
                    m_metricLogID);
        }
        return metricResult;

    }

    private void getLastRunSQLCounts(EMConnection conn, Map<String, Long> sqlCounts)
    {
        if(logger.isFineEnabled()) {
            logger.entering(this.getClass().getName(), "getLastRunSQLCounts",
                new Object[] {m_metricLogID});
        }
        AutoSqlTuneBean autoSqlTuneBean = new AutoSqlTuneBean();
        autoSqlTuneBean.setEMConnection(conn);
        // The bean writes the counts straight into the caller's map for the period named "last".
        autoSqlTuneBean.getSQLCountsForTimePeriod(sqlCounts, "last");
        if(logger.isFineEnabled())
        {
            logger.exiting(this.getClass().getName(), "getLastRunSQLCounts",
                    m_metricLogID);
        }
    }


}
