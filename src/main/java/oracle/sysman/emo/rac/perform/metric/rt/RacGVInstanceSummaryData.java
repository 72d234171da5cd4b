/*
 * Collects per-instance summary values into MetricResult rows, either as a history back-fill or as
 * one current sample. Each method chooses its source with isDBTargetAccessAvailable. One source is
 * a direct JDBC connection with a version-specific query; the other is the collector target's
 * agent query through the overridden executeQueryOMSAgent, which returns null instead of throwing.
 * Rows are keyed by instance name through addRow, which sums repeated names within one result.
 * Back-fill groups row timestamps with computeGrpTime and appends a MetricResult to history for
 * each new group, while the current-sample path attaches RacInstsInfo for the distinct instances
 * it read.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbMetricCollectorTarget;

import org.apache.log4j.Category;

/**
 * There is one gv$instance entry for each instance, but within the subMetric API we have to treat this as one
 * gv$instance entry per metric. Thus, we flatten the metric values
 */
public class RacGVInstanceSummaryData extends RacSubMetric
{

    /**
     * Column 1 holds the timestamp and column 3 the value; the instance id is read from column 2
     * by literal index.
     */
    public static final int     TIME_IND            = 1;

    public static final int     METRIC_IND          = 2;

    public static final int     VALUE_IND           = 3;

    /**
     * Interval width passed to computeGrpTime when grouping back-fill timestamps.
     */
    private int                 PRE_POPULATE_TIME_INTERVAL_SEC = 60;

    public RacGVInstanceSummaryData(MetricCollectorThread thread)
            throws Exception
    {
        super(thread);
    }

    /**
     * Builds history entries from the historical query and rebuilds instanceList. It returns early
     * only on the direct path with a null connection. Any exception is logged with its stack trace
     * and rethrown, and the finally block still closes resources.
     */
    public void prePopulateInstanceSummary(MetricCollectorThread thread, Vector history)
            throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        EMConnection conn = null;
        HashMap hostTable = new HashMap();

        try
        {
            if ( isDBTargetAccessAvailable())
            {
                conn = (EMConnection) thread.getConnection();
                if ( conn == null )
                {
                    return;
                }
                // If the feature is disabled, resultSet stays null and no history is produced.
                if (conn.isFeatureEnabled(0))
                {
                    if (m_instsNameTable == null || m_instsNameTable.size() != m_totalInsts)
                    {
                        populateInstTable(conn);
                    }

                    String sql = RacSQLList.getHistoricalInstanceSummaryMetrics;
                    // A version of 12.1 or higher takes the _121 query. Otherwise a version
                    // comparing equal to 10.1 takes the _101 query, and any other version takes
                    // the base query.
                    if (conn.isVersionEqualOrHigher("12.1"))
                    {
                        sql = RacSQLList.getHistoricalInstanceSummaryMetrics_121;
                    }
                    else if(VersionUtil.compareVersion(conn.getDBVersion(), "10.1") == 0)
                    {
                        sql = RacSQLList.getHistoricalInstanceSummaryMetrics_101;
                    }
                    stmt = conn.prepareStatement(sql);
                    stmt.setFetchSize(100);
                    resultSet = stmt.executeQuery();
                }
            }
            else
            {
                // On the agent path no connection is opened, so conn stays null here and in the
                // finally block. The _121 query is used whatever the database version.
                if (m_instsNameTable == null || m_instsNameTable.size() != m_totalInsts)
                {
                    populateInstTable(conn);
                }
                String sql = RacSQLList.getHistoricalInstanceSummaryMetrics_121;
                resultSet = executeQueryOMSAgent(sql);
            }
            
            TreeMap histTable = new TreeMap();
            Hashtable instTable = null;
            // instanceList is rebuilt on every back-fill call.
            instanceList.clear();
            MetricResult result = new MetricResult();

            while ( resultSet != null && resultSet.next() )
            {
                Integer inst_id = new Integer(resultSet.getInt(2));
                String instName = ((String) m_instsNameTable.get(inst_id));
                Timestamp timestamp = resultSet.getTimestamp(TIME_IND);
                /* group the time stamp into intervals of PRE_POPULATE_TIME_INTERVAL_SEC
                */
                timestamp = computeGrpTime(timestamp.getTime(),
                        PRE_POPULATE_TIME_INTERVAL_SEC); 
                // When addResult returns true, a new history entry is started for this grouped
                // timestamp; otherwise the row joins the current entry.
                if (addResult(instName, timestamp, instTable, histTable))
                {
                    if ( s_log.isDebugEnabled() )
                    {
                        s_log
                                .info("## RacGVInstanceSummaryData. add time stamp:"
                                        + timestamp + " first entry is:" + instName);
                    }
                    instTable = new Hashtable();
                    histTable.put(timestamp, instTable);

                    // The header is set before appending, because addRow sizes new rows from its
                    // column count.
                    result = new MetricResult();
                    result.setTypeHdr(RacInstanceSummary.s_header);
                    result.setComputeTime(timestamp.getTime());
                    history.addElement(result);
                }

                float _value = resultSet.getFloat(VALUE_IND);
                // cache Data
                instTable.put(instName, new Float(_value));
                // The instance name is passed as the row name with a null instName, so one row per
                // instance is written. If the same instance lands twice in one result, the values
                // add up, so 2.0 and 3.0 give 5.0.
                addRow(result, instName, null, _value);

                if ( !instanceList.contains(instName) )
                {
                    instanceList.add(instName);
                }
            } // end while

            // remove the last history entry
            if (history != null && history.size() > 1)
                history.removeElementAt(history.size() - 1);
        } // end try
        catch(Exception e)
        {
            // The stack trace is logged here, then the exception is rethrown to the caller
            // unchanged.
            RacTargetUtil.logStackTrace(s_log, "RacGVInstanceSummaryData", e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(conn, stmt, resultSet);
        }

    }

    /**
     * Fills result with one value per instance for collectDate, then attaches RacInstsInfo for the
     * distinct instances read. result needs a type header for addRow.
     */
    public void getInstanceSummary(MetricCollectorThread thread, Date collectDate, MetricResult result)
            throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        EMConnection conn = null;
        ArrayList upInsts = new ArrayList();
        try
        {   
            if(isDBTargetAccessAvailable())
            {
                conn = (EMConnection) thread.getConnection();
                if ( conn == null )
                {
                    return;
                }
                if (conn.isFeatureEnabled(0))
                {
                    if (m_instsNameTable == null || m_instsNameTable.size() != m_totalInsts)
                    {
                        populateInstTable(conn);
                    }

                    String sql = RacSQLList.getInstanceSummaryMetrics;
                    if (conn.isVersionEqualOrHigher("12.1"))
                    {
                        sql = RacSQLList.getInstanceSummaryMetrics_121;
                    }
                    else if(VersionUtil.compareVersion(conn.getDBVersion(), "10.1") == 0)
                    {
                        sql = RacSQLList.getInstanceSummaryMetrics_101;
                    }
                    stmt = conn.prepareStatement(sql);
                    resultSet = stmt.executeQuery();
                }
            }
            else
            {
                if(m_instsNameTable == null || m_instsNameTable.size() != m_totalInsts)
                {
                    populateInstTable(conn);
                }
                String sql = RacSQLList.getInstanceSummaryMetrics_121;
                resultSet = executeQueryOMSAgent(sql);
            }
            // resultSet is null when the connection's feature is disabled, or when the agent query
            // failed and executeQueryOMSAgent returned null. In both cases no rows are added.
            while ( resultSet != null && resultSet.next() )
            {
                Integer inst_id = new Integer(resultSet.getInt(2));
                String instName = ((String) m_instsNameTable.get(inst_id));
                if ( !upInsts.contains(instName) )
                    upInsts.add(instName);
                float _value = resultSet.getFloat(VALUE_IND);
                addRow(result, instName, null, _value);
            }
            // This line is reached even when resultSet is null. A failed agent query or a disabled
            // feature therefore still stamps result with collectDate but adds no rows.
            result.setComputeTime(collectDate.getTime());
        } // end try
        catch(Exception e)
        {
            RacTargetUtil.logStackTrace(s_log, "RacGVInstanceSummaryData", e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(conn, stmt, resultSet);
            // Checked in finally, so instance info is attached whenever any row was read, even if
            // a later step threw.
            if ( upInsts.size() != 0 )
            {
                RacInstsInfo instsInfo = getRacInstsInfo(upInsts.size(), result.getComputeTime());
                result.setDataObject(instsInfo);
            }
        }
    }

    /**
     * Works the same way as the I/O variant, but on the instName and instValue columns. Callers
     * here pass a null instName, so only the name-keyed row is touched and repeated names add
     * their values.
     */
    void addRow(MetricResult result, String name, String instName, float _value)
    {
        if ( instName != null && instName.length() > 0 )
        {
            String s = concateInst(name, instName);
            ValueRow instRow = hasAdded(result, s,
                    "instName");
            if ( instRow == null )
            {
                instRow = result.addValueRow(result.getTypeHdr().getColTypes()
                        .size());
                instRow.setValue("instName", s);
                instRow.setValue("instValue", _value);
            }
            else
            {
                float instValue = instRow
                        .getNumValue("instValue");
                instRow.setValue("instValue", instValue
                        + _value);
            }
        }
        ValueRow dbRow = hasAdded(result, name, "instName");
        if ( dbRow == null )
        {
            dbRow = result.addValueRow(result.getTypeHdr().getColTypes().size());
            dbRow.setValue("instName", name);
            dbRow.setValue("instValue", _value);
        }
        else
        {
            float dbValue = dbRow.getNumValue("instValue");
            dbRow.setValue("instValue", dbValue + _value);
        }
    }

    /**
     * Returns the live Vector, which the next back-fill clears.
     */
    public Vector getInstanceList()
    {
        return instanceList;
    }
    
    /**
     * Delegates to the collector thread's target cast to DbMetricCollectorTarget. Any failure,
     * including a failed cast, is logged and turned into a null result set, which callers treat as
     * no rows.
     */
    @Override
    protected ResultSet executeQueryOMSAgent(String query) throws Exception
    {
        try
        {
            // use the metric collector target for data collection
            DbMetricCollectorTarget tgt = (DbMetricCollectorTarget) getCollectorThread().getTarget();
            return tgt.executeQueryOMSAgent(query);
        }
        catch (Exception ex)
        {
            RacTargetUtil.logStackTrace(s_log, "RacGVInstanceSummaryData", ex);
            return null;
        }
    }

    private Vector              instanceList        = new Vector();

    private static Category     s_log               = Category.getInstance("db.rac");
}
