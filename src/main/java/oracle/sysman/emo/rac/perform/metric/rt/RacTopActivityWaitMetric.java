/*
 * Builds a time series of active-session wait activity across cluster instances, either for all
 * services or for one service whose hash comes from the context. prePopulate reads the last hour
 * of gv$active_session_history grouped into 15-second buckets. It turns each bucket into a
 * MetricResult holding a WaitStateCount, pads empty buckets so the series covers the hour, and
 * hands it to setMetricHistory. getData then adds one point per collection from the raw ASH slice
 * that RacTopActivitySubMetric keeps in the collector thread state. It divides sample counts by
 * the seconds since its previous successful call and remembers that time in m_lastSampleTime.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.rt.AshCtx;
import oracle.sysman.emo.perf.metric.rt.DbAshWaitEvents;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RacTopActivityWaitMetric extends RacAshWaitEvents
{

    private static Category s_log = Category.getInstance("emo.rac.perform.metric.rt");

    public RacTopActivityWaitMetric()
    {

    }

    /**
     * Returns true once the history is set, and false when feature 0 is disabled or any step
     * throws, in which case no history is set.
     */
    protected boolean prePopulate()
    {
        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet resultSet = null;

        this.metHistory = new HashMap();
        // Bucket width in seconds; it must equal the 15 in the SQL's floor(.../15)*15, because the
        // loops below step from one bucket time to the next by this many seconds.
        PRE_POPULATE_TIME_INTERVAL_SEC = 15;

        try
        {
            conn = (EMConnection) getCollectorThread().getConnection();

            // Returning here still runs the finally block, so the connection is closed.
            if(!conn.isFeatureEnabled(0))
            {
                return false;
            }

            // The context is a Long service hash; null or 0 means all services and selects the
            // query variants without a bind variable.
            Long ctx = (Long) getContext();
            long serviceHash = 0;
            if(ctx != null)
            {
                serviceHash = ctx.longValue();
            }

            // The window bounds come from the database clock, so the padding below lines up with
            // the same sysdate the ASH filter uses; minTime is one hour (1/24 day) back.
            String sqlTime = "select sysdate- 1/24 minTime,sysdate maxTime from dual";

            stmt = conn.prepareStatement(sqlTime);
            resultSet = stmt.executeQuery();

            long minDBTime = 0;
            long maxDBTime = 0;

            // Dual returns one row, so the loop reads the bounds once; if no row came back both
            // stay 0 and no padding is added.
            while(resultSet.next())
            {
                minDBTime = resultSet.getTimestamp(1).getTime();
                maxDBTime = resultSet.getTimestamp(2).getTime();
            }

            // Closed here because both variables are reused for the main query.
            JDBCUtil.close(stmt, resultSet);

            String sql;
            // Each sample maps to the start of its 15-second bucket: seconds since midnight are
            // floored to a multiple of 15, so 10:00:37 is 36037 s, 36037/15 = 2402.47, floored to
            // 2402, times 15 = 36030 s, which is 10:00:30. wait_time 0 becomes 'W' (waiting),
            // anything else 'C' (on CPU). Rows are grouped per bucket, event, state and instance
            // and sorted by bucket ascending, which the result loop relies on.
            sql = "select " +
                  " EVENT#, " +
                  "wait_interval," +
                  "count(*)," +
                  "interval,1,inst_id " +
                  " from " +
                  "(select " +
                  "( " +
                  "(trunc( sample_time))" +
                  " + " +
                  "NUMTODSINTERVAL( " +
                  "floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND'))" +
                  " " +
                  " as interval, " +
                  "EVENT#,  " +
                  " DECODE(wait_time, 0, 'W', 'C') as wait_interval,1,inst_id " +
                  "  from gv$active_session_history   " +
                  " WHERE sample_time > sysdate - 1/24  " +
                  ") gv$active_session_history   " +
                  "group by interval, EVENT#,wait_interval,inst_id   " +
                  "order by interval asc  ";

            // From 12.1 on, only samples from instances whose instance_mode is FULL or REGULAR are
            // kept.
            if(conn.isVersionEqualOrHigher("12.1"))
            {
                sql = "select " +
                      " EVENT#, " +
                      "wait_interval," +
                      "count(*)," +
                      "interval,1,inst_id " +
                      " from " +
                      "(select " +
                      "( " +
                      "(trunc( sample_time))" +
                      " + " +
                      "NUMTODSINTERVAL( " +
                      "floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND'))" +
                      " " +
                      " as interval, " +
                      "EVENT#,  " +
                      " DECODE(wait_time, 0, 'W', 'C') as wait_interval,1,inst_id " +
                      "  from gv$active_session_history   " +
                      " WHERE sample_time > sysdate - 1/24 " +
                      " AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )  " +
                      "  ) gv$active_session_history   " +
                      "group by interval, EVENT#,wait_interval,inst_id   " +
                      "order by interval asc  ";

                // Same query with a service_hash bind added.
                if(serviceHash != 0)
                {
                    sql = "select " +
                          " EVENT#, " +
                          "wait_interval," +
                          "count(*)," +
                          "interval,1,inst_id " +
                          " from " +
                          "(select " +
                          "( " +
                          "(trunc( sample_time))" +
                          " + " +
                          "NUMTODSINTERVAL( " +
                          "floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND'))" +
                          " " +
                          " as interval, " +
                          "EVENT#,  " +
                          " DECODE(wait_time, 0, 'W', 'C') as wait_interval,1,inst_id " +
                          "  from gv$active_session_history   " +
                          " WHERE sample_time > sysdate - 1/24 " +
                          " and service_hash = ? " +
                          " AND inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )  " +
                          "  ) gv$active_session_history   " +
                          "group by interval, EVENT#,wait_interval,inst_id   " +
                          "order by interval asc  ";
                }

            }
            else
            {
                // Before 12.1 there is no instance-mode filter; only the service filter is added
                // when a service is chosen.
                if(serviceHash != 0)
                {
                    sql = "select " +
                          " EVENT#, " +
                          "wait_interval," +
                          "count(*)," +
                          "interval,1,inst_id " +
                          " from " +
                          "(select " +
                          "( " +
                          "(trunc( sample_time))" +
                          " + " +
                          "NUMTODSINTERVAL( " +
                          "floor((( CAST(sample_time AS DATE) - trunc( CAST(sample_time AS DATE) )) *24*60*60)/15)*15,'SECOND'))" +
                          " " +
                          " as interval, " +
                          "EVENT#,  " +
                          " DECODE(wait_time, 0, 'W', 'C') as wait_interval,1,inst_id " +
                          "  from gv$active_session_history   " +
                          " WHERE sample_time > sysdate - 1/24 " +
                          " and service_hash = ?  " +
                          ") gv$active_session_history   " +
                          "group by interval, EVENT#,wait_interval,inst_id   " +
                          "order by interval asc  ";
                }
            }

            if(s_log.isEnabledFor(Priority.DEBUG))
            {
                s_log.debug(m_metricLogID + " RacTopActivityWaitMetric Pre-populate : SQL :  " + sql);
            }

            stmt = conn.prepareStatement(sql);
            // Only the service-filtered variants contain a placeholder, so binding depends on the
            // same nonzero test used to choose the SQL.
            if(serviceHash != 0)
            {
                stmt.setLong(1, serviceHash);
            }

            Object[] bindVariables = null;

            if(bindVariables != null)
            {
                for(int i = 0; i < bindVariables.length; i++)
                {
                    stmt.setObject(i + 1, bindVariables[i]);
                }
            }

            if(s_log.isEnabledFor(Priority.DEBUG))
            {
                s_log.debug(" RacTopActivityWaitMetric Pre-populate : SQL :  " + sql);
            }

            // Rows fetched per round trip; an hour of buckets across several instances and events
            // can reach many rows.
            stmt.setFetchSize(750);

            if(s_log.isEnabledFor(Priority.DEBUG))
            {
                s_log.debug(m_metricLogID + " RacTopActivityWaitMetric Pre-populate :Before Query Execution Started");
            }

            resultSet = stmt.executeQuery();

            if(s_log.isEnabledFor(Priority.DEBUG))
            {
                s_log.debug(m_metricLogID + " RacTopActivityWaitMetric Pre-populate : After Query Execution Ended");
            }

            // prevTime of -1 means no bucket has been opened yet. The history capacity of 240 is
            // 3600 s divided by 15 s.
            Timestamp currTimestamp = null;
            long currTimeVal;
            long prevTime = -1;
            Vector history = new Vector(240);

            MetricResult metResult = null;
            int eventNum = 0;
            String eventName;
            int waitStateIdx;
            float count;
            long sqlPlanHash;
            int instId;

            DbAshWaitEvents.WaitStateCount waitStateCount = null;
            // Maps each bucket time to its MetricResult so later rows for the same bucket add to
            // the same counts.
            HashMap metHistory = new HashMap();

            if(s_log.isEnabledFor(Priority.DEBUG))
            {
                s_log.debug(m_metricLogID + " RacTopActivityWaitMetric Pre-populate : ResultSet Processing Started");
            }

            int resultSetCnt = 0;

            while(resultSet.next())
            {
                resultSetCnt++;

                currTimestamp = resultSet.getTimestamp(4);
                // The bucket start from column 4 is passed through computeGrpTime, and that value
                // becomes the key and compute time.
                currTimeVal = computeGrpTime(currTimestamp.getTime());

                // The first row opens the first bucket.
                if(prevTime == -1)
                {
                    metResult = _createMetricResult(currTimeVal);
                    waitStateCount = (DbAshWaitEvents.WaitStateCount) metResult.getDataObject();
                    history.addElement(metResult);

                    metHistory.put(new Long(currTimeVal), metResult);

                    prevTime = currTimeVal;
                }
                else if(prevTime < currTimeVal)
                {
                    // fill every interval up to the current one, including empty ones
                    while(prevTime < currTimeVal)
                    {
                        // Each step creates an empty result, so buckets with no samples still
                        // appear. For prevTime 10:00:00 and currTimeVal 10:00:45 it creates :15,
                        // :30 and :45, and the row's counts go to the last one created.
                        prevTime += PRE_POPULATE_TIME_INTERVAL_SEC * 1000;

                        metResult = _createMetricResult(prevTime);
                        waitStateCount = (DbAshWaitEvents.WaitStateCount) metResult.getDataObject();

                        history.addElement(metResult);
                        metHistory.put(new Long(prevTime), metResult);
                    }
                }
                else if(prevTime == currTimeVal)
                {
                    // The get autoboxes prevTime to a Long, matching the Long keys put above.
                    metResult = (MetricResult) metHistory.get(prevTime);
                    waitStateCount = (DbAshWaitEvents.WaitStateCount) metResult.getDataObject();
                }

                // Samples per bucket divided by 15 s gives average active sessions, so 30 samples
                // give 2.0.
                count = (1.0f * resultSet.getShort(3)) / PRE_POPULATE_TIME_INTERVAL_SEC;
                // This query has no plan hash, so -1 is passed for every row.
                sqlPlanHash = -1;
                instId = resultSet.getInt(6);

                // CPU rows are named "CPU" and also raise the CPU total, besides the add call
                // below.
                if(resultSet.getString(2).equals("C"))
                {
                    eventName = "CPU";
                    if(waitStateCount != null && count > 0)
                    {
                        waitStateCount.incrCpuCount(count);
                    }
                }
                else
                {
                    // Waiting rows are named by looking up the event number.
                    eventNum = resultSet.getInt(1);
                    eventName = WaitsList.getEventNameFromNum(eventNum, conn);
                }

                waitStateIdx = AshHelper.getWaitStateIndexForEvent(eventName, conn);

                // Rows whose event maps to wait-state index 13 are left out of the counts.
                if(waitStateIdx != 13 && waitStateCount != null)
                {
                    waitStateCount.add(sqlPlanHash, waitStateIdx, eventName, count, instId);
                }
            }

            if(s_log.isEnabledFor(Priority.DEBUG))
            {
                s_log.debug(m_metricLogID + " RacTopActivityWaitMetric Pre-populate : ResultSet Processing Ended" +
                            resultSetCnt);
            }

            long stepTime, tgtTime;
            // Padding runs up to the database's current time.
            tgtTime = maxDBTime;

            // With no ASH rows the whole hour is filled with empty buckets, about 240 of them.
            if(history.size() == 0)
            {
                for(stepTime = minDBTime; stepTime < tgtTime; stepTime += PRE_POPULATE_TIME_INTERVAL_SEC * 1000)
                {
                    history.addElement(_createMetricResult(stepTime));
                }
            }
            else
            {
                metResult = (MetricResult) history.elementAt(0);
                long minTime = metResult.getComputeTime();

                metResult = (MetricResult) history.elementAt(history.size() - 1);
                long maxTime = metResult.getComputeTime();

                // Appends empty buckets after the last data bucket up to now.
                for(stepTime = maxTime + PRE_POPULATE_TIME_INTERVAL_SEC * 1000; stepTime < tgtTime;
                    stepTime += PRE_POPULATE_TIME_INTERVAL_SEC * 1000)
                {
                    history.addElement(_createMetricResult(stepTime));
                }

                // Puts empty buckets from the window start up to the first data bucket in front of
                // the data, so the series starts one hour back.
                Vector buf = new Vector();

                for(stepTime = minDBTime; stepTime < minTime; stepTime += PRE_POPULATE_TIME_INTERVAL_SEC * 1000)
                {
                    buf.addElement(_createMetricResult(stepTime));
                }

                buf.addAll(history);
                history = buf;
            }

            // The padded hour becomes the metric's history.
            setMetricHistory(history);
        }
        catch(Exception e)
        {
            if(s_log.isEnabledFor(Priority.ERROR))
            {
                s_log.error(" Pre-populate ", e);
            }

            return false;
        }
        finally
        {
            // Runs on every path, including the early return above.
            JDBCUtil.close(conn, stmt, resultSet);
        }

        return true;
    }

    /**
     * Returns null when feature 0 is disabled or the sub-metric has no slice. Otherwise it returns
     * and stores a result stamped with collectDate.
     */
    protected MetricResult getData(Date collectDate, Object clientContext)
            throws Exception
    {
        MetricResult metResult = new MetricResult();
        metResult.setTypeHdr(s_header);

        EMConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet resultSet = null;

        try
        {
            conn = (EMConnection) getCollectorThread().getConnection();

            if(!conn.isFeatureEnabled(0))
            {
                return null;
            }

            // The sub-metric is taken from thread state keyed by its class and this collectDate,
            // so it must already have collected for the same date.
            RacTopActivitySubMetric subMetric = (RacTopActivitySubMetric) getCollectorThread().getThreadState(RacTopActivitySubMetric.class, collectDate);

            AshRawData[] rawData = subMetric.getAshRawDataSlice(0);

            if(rawData == null)
            {
                return null;
            }

            Long ctx = (Long) getContext();
            long serviceHashParam = 0;
            if(ctx != null)
            {
                serviceHashParam = ctx.longValue();
            }

            String eventName;
            int waitStateIdx;
            float count;
            long serviceHash = 0L;
            int instId;
            // Seconds since the previous successful call, or 15 on the first call. A previous call
            // at 10:00:00 and now 10:00:15.5 give 15.5 s, so 31 samples count as 2.0.
            float deltaTime = ((m_lastSampleTime == -1) ? PRE_POPULATE_TIME_INTERVAL_SEC : ((collectDate.getTime() - m_lastSampleTime) / 1000f));

            DbAshWaitEvents.WaitStateCount waitStateCount = new DbAshWaitEvents.WaitStateCount();

            for(int i = 0; i < rawData.length; i++)
            {
                count = (1.0f * rawData[i].getCount()) / deltaTime;

                eventName = rawData[i].getWaitEvent();
                waitStateIdx = rawData[i].getWaitStateIdx();
                // Instance ids arrive as strings; a non-numeric one throws, and the error is
                // logged and rethrown below.
                instId = Integer.parseInt(((RacAshRawData) rawData[i]).getInstID());
                serviceHash = ((RacAshRawData) rawData[i]).getService();

                // when a service is selected, only its samples count
                if(serviceHashParam != 0)
                {
                    if(serviceHashParam != serviceHash)
                    {
                        continue;
                    }
                }

                // Wait-state index 0 is the CPU state; its event is renamed "CPU" before it is
                // counted.
                if(waitStateIdx == 0)
                {
                    waitStateCount.incrCpuCount(count);
                    eventName = "CPU";
                }

                // Index 13 is skipped here as in prePopulate.
                if(waitStateIdx != 13)
                {
                    long sqlPlanHash = getSqlPlanHash(AshCtx.getBlankCtx(), rawData[i]);
                    incrWaitState(waitStateCount, sqlPlanHash, waitStateIdx, eventName, count, instId, AshCtx.getBlankCtx());
                }
            }

            metResult.setComputeTime(collectDate.getTime());
            metResult.setDataObject(waitStateCount);

            setMetricResult(metResult);

            // Set only after a successful collection, so after a failure the next delta spans the
            // whole gap.
            m_lastSampleTime = collectDate.getTime();
        }
        catch(Exception e)
        {
            if(s_log.isEnabledFor(Priority.ERROR))
            {
                s_log.error(" Pre-populate ", e);
            }

            // The exception is rethrown after logging, unlike prePopulate, which returns false.
            throw e;
        }
        finally
        {
            JDBCUtil.close(conn, stmt, resultSet);
        }

        return metResult;
    }

    /**
     * Fixed value of 500 returned to the base class.
     */
    protected long getDataWaitPeriod()
    {
        return 500;
    }
}
