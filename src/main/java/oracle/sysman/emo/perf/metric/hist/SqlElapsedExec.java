package oracle.sysman.emo.perf.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;

/**
 * This class gets the historical elapsed time, execution, disk read and
 * buffer get data of a SQL statement.
 */
public class SqlElapsedExec extends DataGatherer
{
    // logger
    private static Log4jLogger s_log =
        Log4jLogger.getInstance( "em.db.perf.metric" );
    // miliseconds per hour
    private static final int MS_PER_HR = 60*60*1000;

    // show a set of data used plans
    private static final int SHOW_TYPE_EACH     = 0;
    // show one data of all plans
    private static final int SHOW_TYPE_ONE      = 1;
    // show one data of a choosed plan
    private static final int SHOW_TYPE_CHOOSED  = 2;

    /**
     * Retrieve the elapsed/execution data.
     */
    @Override
    public Object getData(Object clientContext, long dbId, int instanceNumber,
                          Interval interval) throws Exception
    {
        // get the database version so we can dispatch the data gathering
        // to the appropriate method
        EMConnection cxn = _getConnection();

        // With no connection no version can be read, so null is returned and no query runs.
        if (cxn == null)
            return null;

        // get the data using the right logic for the specific database version
        if (cxn.isVersionEqualOrHigher("10"))
            return getData10g12c(clientContext, dbId, instanceNumber, interval,cxn.isVersionEqualOrHigher("12.2.0.1"));
        else
            return getData89(clientContext, dbId, instanceNumber, interval);
    }

    /**
     * Client context layout: keys[0] is the statistic type ("exec", "diskReads", "bufGets",
     * anything else meaning elapsed time), keys[1] the SQL id, optional keys[2] a plan hash value
     * or "each", and keys[3] the number of plans when keys[2] is "each".
     */
    public Object getData10g12c(Object clientContext, long dbId, int instanceNumber,
             Interval interval, boolean is12c) throws Exception
    {
        // get the snapshot IDs for the query
        TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService) m_dataService).
            getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);

        // No snapshots in the interval gives null rather than an empty Vector.
        if (timeAndSnapIds.length == 0)
            return null;

        int bSnapId = timeAndSnapIds[0].getSnapID();
        int eSnapId = timeAndSnapIds[timeAndSnapIds.length - 1].getSnapID();

        // The client context must be a String[], or this cast throws ClassCastException.
        String[] keys = (String[]) clientContext;

        if (keys == null || keys.length == 0)
            return null;

        Vector elapsedExecData = new Vector();

        String type = keys[0];
        String sqlId = keys[1];
        String planHashValue = null;
        int showType = -1;
        // Two keys give SHOW_TYPE_ONE (all plans combined); "each" gives one series per plan; any
        // other third key is taken as a plan hash value to filter on.
        if(keys.length>2){
            planHashValue = keys[2];
            if("each".equals(planHashValue)){
                showType = SHOW_TYPE_EACH;
            } else {
                showType = SHOW_TYPE_CHOOSED;
            }
        } else {
            showType = SHOW_TYPE_ONE;
        }

        // Six queries in all: one per show type, in a 12c form when is12c is true and a 10g form
        // otherwise.
        String query = null;
        if(SHOW_TYPE_ONE == showType){
            query = is12c?
              SqlSQLList.getSQLElapsedExec12c:
              SqlSQLList.getSQLElapsedExec10g;
        } else if(SHOW_TYPE_EACH == showType){
            query = is12c?
                    SqlSQLList.getSQLElapsedExecEachPlan12c:
                    SqlSQLList.getSQLElapsedExecEachPlan10g;
        } else {
            query = is12c?
                    SqlSQLList.getSQLElapsedExecPlan12c:
                    SqlSQLList.getSQLElapsedExecPlan10g;
        }

        EMConnection cxn = _getConnection();

        // Unlike the checks above, a missing connection here returns an empty Vector rather than
        // null.
        if (cxn == null)
            return elapsedExecData;
        ResultSet result = null;
        PreparedStatement stmt = null;

        try
        {
            stmt = cxn.prepareStatement(query);
            // Bind order matches every query: dbid, instance number, SQL id, first snap id, last
            // snap id, then the plan hash value only for a chosen plan.
            int idx = 1;
            stmt.setLong(idx++, dbId);
            stmt.setInt(idx++, instanceNumber);
            stmt.setString(idx++, sqlId);
            stmt.setInt(idx++, bSnapId);
            stmt.setInt(idx++, eSnapId);
            if(SHOW_TYPE_CHOOSED == showType){
                stmt.setString(idx++,planHashValue);
            }
            result = stmt.executeQuery();
            if(SHOW_TYPE_EACH == showType){
                // keys[3] sets the number of plan columns, and non-numeric text throws
                // NumberFormatException.
                Integer planTN = new Integer(keys[3]);
                int planTotalNum = planTN.intValue();
                // One row per snap id from first to last, including ids with no snapshot set;
                // column 0 holds the timestamp and columns 1 to planTotalNum one value per plan.
                Object[][] chartData = new Object[eSnapId-bSnapId+1][planTotalNum+1];
                Long[] sqlPlans = new Long[planTotalNum];
                // Snap ids that have no snapshot set get no timestamp, and their rows are left out
                // of the output below.
                for(int i = bSnapId; i <= eSnapId; i++){
                    chartData[i-bSnapId][0] = TimestampAndSnapIDSet
                         .getTimestampForSnapID(timeAndSnapIds, i);
                }
                long oldPlanHashValue = -1l;
                long newPlanHashValue = -1l;
                int snapID      = -1;
                int planNum     = 0;
                if(result != null){
                    while (result.next())
                    {
                        newPlanHashValue = result.getLong(1);
                        //diff plan values.
                        if(newPlanHashValue != oldPlanHashValue){
                            sqlPlans[planNum] = new Long(newPlanHashValue);
                            planNum++;
                            oldPlanHashValue = newPlanHashValue;
                        }
                        // Each-plan result columns: 1 plan hash, 2 snap id, 3 executions, 4
                        // elapsed time, 5 disk reads, 6 buffer gets.
                        snapID = result.getInt(2);
                        long executions = result.getLong(3);
                        double stat = 0;
                        if ("exec".equals(type))
                        {
                            long ms =
                                TimestampAndSnapIDSet.getSnapIntervalTime(snapID, timeAndSnapIds);
                             // executions per hour
                            double execPerSec = (double)executions/(double)ms*3600*1000;
                            chartData[snapID-bSnapId][planNum] = new Double(execPerSec);
                        }
                        else if ("diskReads".equals(type))
                            stat = result.getLong(5) * 1D;
                        else if ("bufGets".equals(type))
                            stat = result.getLong(6) * 1D;
                        else
                            stat = result.getLong(4) / 1000000D;

                        if (!"exec".equals(type))
                        {
                            double statPerExec = 0;
                            // if there aren't any executions, snap to zeros
                            if (executions > 0)
                                statPerExec = stat / executions;

                            chartData[snapID-bSnapId][planNum] = new Double(statPerExec);
                        }
                    } // while rs

                    // Emits one [plan hash text, timestamp, value] row per plan for each snapshot
                    // that has a timestamp, so a plan with no data in a snapshot still appears
                    // with 0.
                    for(int i = bSnapId; i <= eSnapId; i++){
                        if(chartData[i-bSnapId][0]!=null){
                            for(int j = 0; j < planTotalNum; j++){
                                if(chartData[i-bSnapId][j+1] == null)
                                    chartData[i-bSnapId][j+1] = new Double(0);
                                Object[] row = new Object[3];
                                row[0] = sqlPlans[j].toString();
                                row[1] = chartData[i-bSnapId][0];
                                row[2] = chartData[i-bSnapId][j+1];
                                elapsedExecData.add(row);
                            }
                        }
                    }
                } // if(result!=null)
            } else {
                // chartData2 holds [timestamp, value] for the exec, disk read and buffer get
                // types; chartData4 holds [timestamp, CPU, I/O wait, other wait] for elapsed time.
                Object[][] chartData2 = new Object[eSnapId-bSnapId+1][2];
                Object[][] chartData4 = new Object[eSnapId-bSnapId+1][4];

                for(int i = bSnapId; i <= eSnapId; i++){
                    chartData2[i-bSnapId][0] = TimestampAndSnapIDSet
                             .getTimestampForSnapID(timeAndSnapIds, i);
                    chartData4[i-bSnapId][0] = chartData2[i-bSnapId][0];
                }
                    int snapID      = -1;
                    if(result != null){
                        while (result.next())
                        {
                            // Result columns here: 1 snap id, 2 executions, 3 CPU time, 4 I/O
                            // wait, 5 other wait, 6 disk reads, 7 buffer gets.
                            snapID = result.getInt(1);
                            long executions = result.getLong(2);

                            double stat = 0;
                            if ("exec".equals(type))
                            {
                                long ms =
                                    TimestampAndSnapIDSet.getSnapIntervalTime(snapID, timeAndSnapIds);
                                 // executions per hour
                                double execPerSec = (double)executions/(double)ms*3600*1000;
                                // continue skips the CPU and wait time work below, which only the
                                // elapsed case reaches.
                                chartData2[snapID-bSnapId][1] = new Double(execPerSec);
                                continue;
                            }
                            else if ("diskReads".equals(type))
                            {
                                stat = result.getLong(6) * 1D;
                                double statPerExec = 0;
                                // if there aren't any executions, snap to zeros
                                if (executions > 0)
                                    statPerExec = stat / executions;

                                chartData2[snapID-bSnapId][1] = new Double(statPerExec);
                                continue;
                            }
                            else if ("bufGets".equals(type))
                            {
                                stat = result.getLong(7) * 1D;
                                double statPerExec = 0;
                                // if there aren't any executions, snap to zeros
                                if (executions > 0)
                                    statPerExec = stat / executions;

                                chartData2[snapID-bSnapId][1] = new Double(statPerExec);
                                continue;
                            }

                            double cpuTime = result.getLong(3) / 1000000D;
                            double ioTime = result.getLong(4) / 1000000D;
                            double otherWaitTime = result.getLong(5) / 1000000D;
                            // A negative other wait time is clamped to 0 before it is divided by
                            // executions.
                            if(otherWaitTime < 0D) otherWaitTime = 0D;

                            // if there aren't any executions, snap to zeros
                            if (executions > 0){
                                cpuTime /= executions;
                                ioTime /= executions;
                                otherWaitTime /= executions;
                            } else {
                                cpuTime = 0D;
                                ioTime = 0D;
                                otherWaitTime = 0D;
                            }
                            chartData4[snapID-bSnapId][1] = new Double(cpuTime);
                            chartData4[snapID-bSnapId][2] = new Double(ioTime);
                            chartData4[snapID-bSnapId][3] = new Double(otherWaitTime);
                        } // while result.next
                        // Only type "elapsedTime" emits four-column rows; every other type emits
                        // the two-column rows, with 0 where no value was stored.
                        for(int i = bSnapId; i <= eSnapId; i++){
                          if(chartData2[i-bSnapId][0]!=null){
                             if(!"elapsedTime".equals(type)){
                                if(chartData2[i-bSnapId][1] == null){
                                    chartData2[i-bSnapId][1] = new Double(0);
                                }
                                elapsedExecData.add(chartData2[i-bSnapId]);
                            } else {
                                // A null CPU column means no row came back for that snapshot, so
                                // all three time columns become 0.
                                if(chartData4[i-bSnapId][1] == null){
                                    for(int j = 1; j < 4; j++)
                                        chartData4[i-bSnapId][j] = new Double(0);
                                }
                                elapsedExecData.add(chartData4[i-bSnapId]);
                            }
                          }
                        }

                    } // if(result != null)
                } // if not ShowEach

        }
        finally
        {
            // Statement and result set are closed whether the query succeeds or throws.
            JDBCUtil.close(stmt, result);
        }

        return elapsedExecData;
    }

    /**
     * Older-release path: keys[0] is the statistic type and keys[1] the statement hash, and the
     * returned values are differenced between snapshots before rows are built.
     */
    public Object getData89(Object clientContext, long dbId, int instanceNumber,
                          Interval interval) throws Exception
    {
        // get the snapshot IDs for the query
        TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService) m_dataService).
            getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);

        if (timeAndSnapIds.length == 0)
            return null;

        int bSnapId = timeAndSnapIds[0].getSnapID();
        int eSnapId = timeAndSnapIds[timeAndSnapIds.length - 1].getSnapID();

        String[] keys = (String[]) clientContext;

        if (keys == null || keys.length == 0)
            return null;

        Vector elapsedExecData = new Vector();

        String type = keys[0];
        String hash = keys[1];

        EMConnection cxn = _getConnection();

        if (cxn == null)
            return elapsedExecData;

        String query = null;
        // Elapsed time and executions come from a release 9 or release 8 query; disk reads and
        // buffer gets share one query for both releases.
        if ("elapsedTime".equals(type) || "exec".equals(type))
        {
            if (cxn.isVersionEqualOrHigher("9"))
                query=SqlSQLList.getSQLElapsedExec9;
            else
                query=SqlSQLList.getSQLElapsedExec8;
        }
        else
        {
            query=SqlSQLList.getSQLDiskReadBufGets;
        }

        ResultSet result = null;
        PreparedStatement stmt = null;

        try
        {
              stmt = cxn.prepareStatement(query);
              int idx = 1;
            stmt.setLong(idx++, dbId);
            stmt.setInt(idx++, instanceNumber);
            stmt.setString(idx++, hash);
            // Bind order: dbid, instance number, hash, first snap id, last snap id.
            stmt.setInt(idx++, bSnapId);
            stmt.setInt(idx++, eSnapId);

            result = stmt.executeQuery();

            TimestampAndSnapIDSet.getSnapIds(timeAndSnapIds);
            if ("elapsedTime".equals(type))
            {
                // Arrays are sized to the number of snapshot sets, so the query must return at
                // most one row per snapshot.
                double executions[] = new double[timeAndSnapIds.length];
                double cpus[] = new double[timeAndSnapIds.length];
                double elapsed[] = new double[timeAndSnapIds.length];
                int snaps[] = new int[timeAndSnapIds.length];
                int count = 0;
                while (result != null && result.next())
                {
                    snaps[count] = result.getInt(1);
                    executions[count] = result.getDouble(2) ;
                    cpus[count] = result.getDouble(3) ;
                    elapsed[count] = result.getDouble(4) ;
                    count++;
                }
                if(count > 0)
                {
                    double[] nexecutions = null;
                    double[] ncpus = null;
                    double[] nelapsed = null;
                    // When fewer rows than snapshots came back, the filled part is copied into
                    // arrays of exactly count entries so the series carry no trailing zeros.
                    if(count != timeAndSnapIds.length)
                    {
                        nexecutions = new double[count];
                        ncpus = new double[count];
                        nelapsed = new double[count];
                        for(int i = 0; i < count; i++)
                        {
                            nexecutions[i] = executions[i];
                            ncpus[i] = cpus[i];
                            nelapsed[i] = elapsed[i];
                        }
                    }
                    else
                    {
                        nexecutions = executions;
                        ncpus = cpus;
                        nelapsed = elapsed;
                    }
                    Timestamp[] timestamps = new Timestamp[count];
                    for(int i = 0; i < count; i++) {
                        timestamps[i] = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, snaps[i]);
                    }
                    // The series interval runs from the first to the last returned snapshot, not
                    // the requested interval.
                    Interval ninterval = new Interval(timestamps[0], timestamps[count-1]);
                    IntervalDataSeries dsExecutions = new IntervalDataSeries(ninterval, timestamps, nexecutions);
                    IntervalDataSeries dsCpus = new IntervalDataSeries(ninterval, timestamps, ncpus);
                    IntervalDataSeries dsElapsed = new IntervalDataSeries(ninterval, timestamps, nelapsed);
                    // Other time is elapsed minus CPU, taken before differencing.
                    IntervalDataSeries dsOthers = IntervalDataSeries.substractValues(dsElapsed, dsCpus);
                    // With more than one point each series is replaced by its difference series; a
                    // single point is used as it stands.
                    if(count > 1)
                    {
                        dsExecutions = dsExecutions.getDiffIntervalDataSeries();
                        dsCpus = dsCpus.getDiffIntervalDataSeries();
                        dsOthers = dsOthers.getDiffIntervalDataSeries();
                    }
                    Timestamp[] ts = dsExecutions.getTimestamps();
                    double[] vExecutions = dsExecutions.getValues();
                    double[] vCpus = dsCpus.getValues();
                    double[] vOthers = dsOthers.getValues();
                    // The loop stops at the shorter of the timestamp and value arrays.
                    for (int i = 0; i < ts.length && i < vExecutions.length; i++)
                    {
                        Object[] row = null;
                        if (vExecutions[i]>0)
                        {
                           double cpu = vCpus[i];
                           if (cpu < 0)
                            cpu = 0;
                           double other = vOthers[i];
                           if (other < 0)
                            other = 0;
                           // For example, a CPU difference of 4,000,000 over 8 executions gives
                           // 4,000,000 / (8 * 1,000,000) = 0.5 per execution.
                           row = new Object[] { ts[i], new Double(cpu /(vExecutions[i] *1000000)), new Double(other/(vExecutions[i] *1000000))  };
                        }
                        else
                        {
                           // With no executions in the interval both columns are 0.
                           row = new Object[] { ts[i], new Double(0),new Double(0) };
                        }
                        elapsedExecData.add(row);
                    }
                }
            }
            else if ("exec".equals(type))
            {
                double data[] = new double[timeAndSnapIds.length];
                int sdata[] = new int[timeAndSnapIds.length];
                int count = 0;

                while (result != null && result.next())
                {
                    sdata[count] = result.getInt(1);
                    data[count] = result.getDouble(2) ;
                    count++;
                }
                if(count > 0)
                {
                    double[] ndata = null;
                    if(count != timeAndSnapIds.length)
                    {
                        ndata = new double[count];
                        for(int i = 0; i < count; i++)
                        {
                            ndata[i] = data[i];
                        }
                    }
                    else
                    {
                        ndata = data;
                    }
                    Timestamp[] timestamps = new Timestamp[count];
                    for(int i = 0; i < count; i++) {
                        timestamps[i] = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, sdata[i]);
                    }
                    Interval ninterval = new Interval(timestamps[0], timestamps[count-1]);
                    IntervalDataSeries ds = new IntervalDataSeries(ninterval, timestamps, ndata);
                    if(count > 1)
                    {
                        ds = ds.getDiffIntervalDataSeries();
                    }
                    Timestamp[] ts = ds.getTimestamps();
                    double[] values = ds.getValues();
                    for (int i = 0; i < ts.length && i < values.length; i++)
                    {
                        double value = values[i];
                        // The value becomes a rate per 1,000 ms, e.g. 90 executions over 60,000 ms
                        // give 90 / 60,000 * 1000 = 1.5.
                        long ms = getIntervalTime(ts[i], timestamps);
                        value = (value/ms)*1000;
                        if (value < 0)
                              value = 0;
                        Object[] row = new Object[] { ts[i], new Double(value) };
                        elapsedExecData.add(row);
                    }
                }
            }
            else
            {
                double data[] = new double[timeAndSnapIds.length];
                double exec[] = new double[timeAndSnapIds.length];
                int sdata[] = new int[timeAndSnapIds.length];

                // Column 3 holds disk reads and column 4 buffer gets; any type other than
                // "diskReads" reads column 4.
                int loc = "diskReads".equals(type) ? 3 : 4;
                int count = 0;
                while (result != null && result.next())
                {
                    sdata[count] = result.getInt(1);
                    exec[count] = result.getDouble(2) ;
                    data[count] = result.getDouble(loc) ;
                    count++;
                }

                if(count > 0)
                {
                    double[] ndata = null;
                    double[] nexec = null;
                    if(count != timeAndSnapIds.length)
                    {
                        ndata = new double[count];
                        nexec = new double[count];
                        for(int i = 0; i < count; i++)
                        {
                            ndata[i] = data[i];
                            nexec[i] = exec[i];
                        }
                    }
                    else
                    {
                        ndata = data;
                        nexec = exec;
                    }
                    Timestamp[] timestamps = new Timestamp[count];
                    for(int i = 0; i < count; i++) {
                        timestamps[i] = TimestampAndSnapIDSet.getTimestampForSnapID(timeAndSnapIds, sdata[i]);
                    }
                    Interval ninterval = new Interval(timestamps[0], timestamps[count-1]);
                    IntervalDataSeries ds = new IntervalDataSeries(ninterval, timestamps, ndata);
                    IntervalDataSeries dsExec = new IntervalDataSeries(ninterval, timestamps, nexec);
                    if(count > 1)
                    {
                        ds = ds.getDiffIntervalDataSeries();
                        dsExec = dsExec.getDiffIntervalDataSeries();
                    }
                    Timestamp[] ts = ds.getTimestamps();
                    double[] values = ds.getValues();
                    double[] vExec = dsExec.getValues();
                    for (int i = 0; i < ts.length && i < values.length; i++)
                    {
                        Object[] row = null;
                        // Divides by the executions difference of the same interval, so 600 reads
                        // over 3 executions give 200.
                        if (vExec[i]>0)
                        {
                           double value = values[i];
                           if (value < 0)
                              value = 0;
                           row = new Object[] { ts[i], new Double(value/vExec[i])};
                        }
                        else
                        {
                           row = new Object[] { ts[i], new Double(0)};
                        }
                        elapsedExecData.add(row);
                    }
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

        return elapsedExecData;
    }
    /**
     * Returns the gap in milliseconds around snapTime in snapTimes: the gap to the next entry for
     * the first one, otherwise the gap to the previous one. For entries at 0, 60,000 and 120,000
     * it returns 60,000 for both the first and the last.
     */
    private long getIntervalTime(Timestamp snapTime, Timestamp[] snapTimes)
    {
        long mSeconds = 1000;
        for (int i = 0; i < snapTimes.length; i++)
        {
            if (snapTime.equals(snapTimes[i]))
            {
                // The first entry has no predecessor, so the following gap is used instead.
                if (i == 0 && snapTimes.length > 1)
                {
                    mSeconds = snapTimes[i+1].getTime() - snapTime.getTime();
                    break;
                }
                else
                if (snapTimes.length > 1)
                {
                    mSeconds = snapTime.getTime() - snapTimes[i-1].getTime();
                    break;
                }
            }
        }
        // 1000 is returned when snapTime is not found or the array has a single entry, leaving the
        // value as it is once multiplied by 1000 in the caller.
        return mSeconds;
    }
}
