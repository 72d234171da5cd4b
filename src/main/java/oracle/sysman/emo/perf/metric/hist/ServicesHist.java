/*
 * Builds a history of per-service DB time rates for one database instance from the
 * dba_hist_service_stat view. getData asks the historical data service for the snapshot sets
 * covering the interval and queries the 'DB time' statistic for every service between the first
 * and last snapshot. It turns each cumulative value into a rate against the previous value for the
 * same service. Rows of one snapshot are gathered into a map keyed by service name, and each
 * finished map is passed with that snapshot's timestamp and the returned Vector to
 * DbServiceSummary.addSample.
 */
package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;
import oracle.sysman.emo.perf.metric.rt.DbServiceSummary;
import oracle.sysman.emo.perf.metric.rt.DbThroughputSQLList;

/**
 * The historical data gathering agent for the service summary metric values.
 */
public class ServicesHist extends DataGatherer
{

    /**
     *  Retrieve the historical data.
     */
    @Override
    public Object getData(Object clientContext, long dbId, int instanceNumber, Interval interval)
            throws Exception
    {

        EMConnection conn = _getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector v = new Vector();

        try
        {
            TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService) m_dataService)
                    .getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);

            // The first and last snapshot sets give the lower and upper snapshot ids that bound
            // the query.
            long bSnapId = timeAndSnapIds[0].getSnapID();
            long eSnapId = timeAndSnapIds[timeAndSnapIds.length - 1].getSnapID();

            stmt = conn
                    .prepareStatement("select snap_id, SERVICE_NAME, VALUE from dba_hist_service_stat where dbid = ? and "
                            + "      instance_number = ? and "
                            + "      snap_id <= ? and "
                            + "      snap_id >= ? and " + "      stat_name = 'DB time' order by snap_id, SERVICE_NAME");
            int i = 1;

            //Pass parameters to the Statement.
            stmt.setLong(i++, dbId);
            stmt.setInt(i++, instanceNumber);
            // The upper bound is bound before the lower one because the SQL lists snap_id <= ?
            // ahead of snap_id >= ?.
            stmt.setLong(i++, eSnapId);
            stmt.setLong(i++, bSnapId);
            // start query
            rs = stmt.executeQuery();
            // Only tested for null, as a flag that the first row has been seen; the service name
            // stored in it is not read again.
            String firstMetricStr = null;
            int prevSnapId = -1;
            HashMap metricMap = new HashMap(16);
            Timestamp date = null;
            // Holds the last raw cumulative value per service name across all snapshots, so each
            // row is differenced against the same service's previous snapshot.
            HashMap prevValMap = new HashMap();
            while (rs.next())
            {
                int snapId = rs.getInt(1);
                int colIdx = 2;
                String serviceName = rs.getString(colIdx++);
                Float[] values = new Float[DbThroughputSQLList.HISTORICAL_SERVICE_METRIC_ID.length - 1];
                // Length of the interval ending at this snapshot, used as the divisor of the
                // delta.
                long intervalLength = TimestampAndSnapIDSet.getSnapIntervalTime(
                                                                                snapId, timeAndSnapIds);
                for (i = 0; i < values.length; i++)
                {
                    float curVal = rs.getFloat(colIdx++);
                    Float prevVal = (Float)prevValMap.get(serviceName);
                    // A service's first row has no predecessor, so it is differenced against
                    // itself and yields 0.
                    if (prevVal == null)
                        prevVal = new Float(curVal);
                    // For example, current 5,000,000, previous 2,000,000 and interval length 3,000
                    // give 3,000,000 / 3,000 / 1000 = 1.0; a counter that went down gives a
                    // negative value, clamped below.
                    float newVal = (curVal-prevVal)/intervalLength/1000;
                    // negative differences are clamped to zero
                    newVal = newVal<0?0:newVal;
                    values[i] = new Float(newVal);
                    prevValMap.put(serviceName, new Float(curVal));
                }

                // Rows are ordered by snap_id and then SERVICE_NAME, so a change of snap_id marks
                // the start of a new snapshot. The map gathered for the previous
                // snapshot is flushed before the timestamp moves on.
                if (firstMetricStr == null || snapId != prevSnapId)
                {
                    if(firstMetricStr == null)
                    {
                        firstMetricStr = serviceName;
                    }
                    else
                    {
                        // Flushes the map of the snapshot just finished, stamped with that
                        // snapshot's date, before date is moved to the new snap_id.
                        DbServiceSummary.addSample(v,metricMap, date.getTime());
                    }

                    prevSnapId = snapId;
                    date = TimestampAndSnapIDSet.getTimestampForSnapID(
                                                                      timeAndSnapIds, snapId);
                }
                // Stores the values under the service name, so a later row for the same service
                // replaces the earlier array.
                metricMap.put(serviceName, values);
            }

            // date is set only once a row has been read, so an empty result returns an empty
            // Vector and no sample is added.
            if (date != null)
            {
                DbServiceSummary.addSample(v,metricMap, date.getTime());
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return v;
    }

}
