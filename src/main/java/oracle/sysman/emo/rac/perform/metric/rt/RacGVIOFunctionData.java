/*
 * Reads per-function I/O metrics from the database and turns them into MetricResult rows, either
 * as a one-off history back-fill or as a single current sample. prePopulateIOFunction walks
 * timestamped rows, appends one MetricResult to the caller's history Vector each time addResult
 * reports a new timestamp, and records each function's derived metric names in functionList.
 * getIOFunction fills a caller-supplied result and attaches a RacInstsInfo built from the number
 * of distinct instances it read. Both paths send every value through addRow, which keeps an
 * instance-qualified row and a database-wide row per metric name and sums repeated names into
 * them. Both reload the instance-name table when it is missing or its size differs from
 * m_totalInsts.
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

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.apache.log4j.Category;

public class RacGVIOFunctionData extends RacSubMetric
{

    /**
     * Result set columns are 1-based: instance id, timestamp and function name, then the four
     * columns reported as Small/Large Read/Write Bytes starting at column 4, and the matching four
     * Reqs columns starting at column 8 (2*VALUE_IND).
     */
    public static final int INST_IND = 1;

    public static final int TIME_IND = 2;

    public static final int METRIC_IND = 3;

    public static final int VALUE_IND = 4;

    public RacGVIOFunctionData(MetricCollectorThread thread)
                                                     throws Exception
    {
        super(thread);
    }

    /**
     * Appends history entries in row order and rebuilds functionList from the rows read. It
     * returns without touching history when the connection is null or feature 0 is not enabled.
     */
    public void prePopulateIOFunction(MetricCollectorThread thread,
                               Vector history) throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        EMConnection conn = null;
        HashMap hostTable = new HashMap();

        try
        {
            conn = (EMConnection) thread.getConnection();
            if ( conn == null )
            {
                return;
            }
            if ( conn.isFeatureEnabled(0) )
            {
                // The name table is reloaded only when absent or when its size no longer matches
                // m_totalInsts, so a stable cluster reuses the cached mapping.
                if ( m_instsNameTable == null
                     || m_instsNameTable.size() != m_totalInsts )
                {
                    populateInstTable(conn);
                }

                String sql = RacSQLList.getHistoricalIOFunctionMetrics;
                // Databases at 12.1 or higher use the _121 query variant, and older ones use the
                // base query.
                if (conn.isVersionEqualOrHigher("12.1"))
                {
                    sql = RacSQLList.getHistoricalIOFunctionMetrics_121;
                }
                stmt = conn.prepareStatement(sql);
                // Asks the driver to fetch 100 rows per round trip.
                stmt.setFetchSize(100);
                resultSet = stmt.executeQuery();
                TreeMap histTable = new TreeMap();
                Hashtable instTable = null;
                // functionList is cleared on each back-fill, so names of functions that are no
                // longer reported drop out.
                functionList.clear();
                MetricResult result = new MetricResult();

                while ( resultSet.next() )
                {
                    Integer inst_id = new Integer(resultSet.getInt(INST_IND));
                    String instName = ((String) m_instsNameTable.get(inst_id));
                    String name = resultSet.getString(METRIC_IND);
                    // Rows for these two function names are skipped before any row or list entry
                    // is made, here and in getIOFunction alike.
                    if ( "Smart Scan".equals(name)
                            || "Archive Manager".equals(name))
                        continue;
                    // s is the instance-qualified key used both for addResult's new-timestamp
                    // check and as the instTable cache key.
                    String s = concateInst(name, instName);

                    Timestamp timestamp = resultSet.getTimestamp(TIME_IND);
                    // When addResult signals a new timestamp, a fresh instTable and MetricResult
                    // are started, and the rows that follow write into them until the next signal,
                    // so result points at the newest history entry.
                    if ( addResult(s, timestamp, instTable, histTable) )
                    {
                        if ( s_log.isDebugEnabled() )
                        {
                            s_log
                                 .info("## RacGVIOFunctionData. add time stamp:"
                                       + timestamp + " first entry is:" + s);
                        }
                        instTable = new Hashtable();
                        histTable.put(timestamp, instTable);

                        // The header and compute time are set before the result is appended,
                        // because addRow sizes new rows from the header's column count.
                        result = new MetricResult();
                        result.setTypeHdr(RacIOFunction.s_header);
                        result.setComputeTime(timestamp.getTime());
                        history.addElement(result);
                    }

                    String thruputName = name + "_" + "COL_BYTES_SUM";
                    String rateName = name + "_" + "COL_REQS_SUM";
                    // Throughput is the sum of the four byte columns. For example, 10 + 20 + 30 +
                    // 40 gives 100, which is stored under '<name>_COL_BYTES_SUM'.
                    float _valueThruput = resultSet.getFloat(VALUE_IND) +
                                          resultSet.getFloat(VALUE_IND + 1) +
                                          resultSet.getFloat(VALUE_IND + 2) +
                                          resultSet.getFloat(VALUE_IND + 3);
                    // cache Data
                    instTable.put(s, new Float(_valueThruput));
                    // addRow adds the 100 both to the instance-qualified row and to the
                    // database-wide row for thruputName.
                    addRow(result, thruputName, instName, _valueThruput);

                    // The rate is built the same way from the four request columns 8 to 11.
                    float _valueRate = resultSet.getFloat(2*VALUE_IND) +
                                       resultSet.getFloat(2*VALUE_IND + 1) +
                                       resultSet.getFloat(2*VALUE_IND + 2) +
                                       resultSet.getFloat(2*VALUE_IND + 3);
                    addRow(result, rateName, instName, _valueRate);

                    // The eight raw counters are also added per instance and for the whole
                    // database, so the database-wide SmallReadBytes row sums across all functions
                    // and instances in this result.
                    addRow(result, "SmallReadBytes", instName, resultSet.getFloat(VALUE_IND));
                    addRow(result, "SmallWriteBytes", instName, resultSet.getFloat(VALUE_IND + 1));
                    addRow(result, "LargeReadBytes", instName, resultSet.getFloat(VALUE_IND + 2));
                    addRow(result, "LargeWriteBytes", instName, resultSet.getFloat(VALUE_IND + 3));
                    addRow(result, "SmallReadReqs", instName, resultSet.getFloat(2*VALUE_IND));
                    addRow(result, "SmallWriteReqs", instName, resultSet.getFloat(2*VALUE_IND + 1));
                    addRow(result, "LargeReadReqs", instName, resultSet.getFloat(2*VALUE_IND + 2));
                    addRow(result, "LargeWriteReqs", instName, resultSet.getFloat(2*VALUE_IND + 3));

                    // Each derived name is kept once, in first-seen order.
                    if ( !functionList.contains(thruputName) )
                    {
                        functionList.add(thruputName);
                    }

                    if ( !functionList.contains(rateName) )
                    {
                        functionList.add(rateName);
                    }
                } // end while
                // remove the last history entry
                if (history != null && history.size() > 1)
                    history.removeElementAt(history.size() - 1);
            } // end if ( conn.isFeatureEnabled(0) )
        } // end try
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            // Runs on every exit, including the early return for a null connection and a rethrown
            // exception.
            JDBCUtil.close(conn, stmt, resultSet);
        }

    }

    /**
     * Adds the current rows for one collection to result and stamps it with collectDate. result
     * must already carry a type header, because addRow sizes new rows from it.
     */
    public void getIOFunction(MetricCollectorThread thread, Date collectDate,
                       MetricResult result) throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        EMConnection conn = null;
        // Holds the distinct instance names seen; their count feeds RacInstsInfo in the finally
        // block.
        ArrayList upInsts = new ArrayList();
        try
        {
            conn = (EMConnection) thread.getConnection();
            if ( conn == null )
            {
                return;
            }
            if ( conn.isFeatureEnabled(0) )
            {
                if ( m_instsNameTable == null
                     || m_instsNameTable.size() != m_totalInsts )
                {
                    populateInstTable(conn);
                }

                String sql = RacSQLList.getIOFunctionMetrics;
                if (conn.isVersionEqualOrHigher("12.1"))
                {
                    sql = RacSQLList.getIOFunctionMetrics_121;
                }
                stmt = conn.prepareStatement(sql);
                resultSet = stmt.executeQuery();
                Hashtable instTable = new Hashtable();

                while ( resultSet.next() )
                {
                    String name = resultSet.getString(METRIC_IND);
                    if ( "Smart Scan".equals(name)
                            || "Archive Manager".equals(name))
                        continue;
                    Integer inst_id = new Integer(resultSet.getInt(INST_IND));
                    String instName = ((String) m_instsNameTable.get(inst_id));
                    if ( !upInsts.contains(instName) )
                        upInsts.add(instName);
                    float _valueThruput = resultSet.getFloat(VALUE_IND) +
                                          resultSet.getFloat(VALUE_IND + 1) +
                                          resultSet.getFloat(VALUE_IND + 2) +
                                          resultSet.getFloat(VALUE_IND + 3);
                    addRow(result, name + "_" + "COL_BYTES_SUM", instName, _valueThruput);

                    float _valueRate = resultSet.getFloat(2*VALUE_IND) +
                                       resultSet.getFloat(2*VALUE_IND + 1) +
                                       resultSet.getFloat(2*VALUE_IND + 2) +
                                       resultSet.getFloat(2*VALUE_IND + 3);
                    addRow(result, name + "_" + "COL_REQS_SUM", instName, _valueRate);

                    addRow(result, "SmallReadBytes", instName, resultSet.getFloat(VALUE_IND));
                    addRow(result, "SmallWriteBytes", instName, resultSet.getFloat(VALUE_IND + 1));
                    addRow(result, "LargeReadBytes", instName, resultSet.getFloat(VALUE_IND + 2));
                    addRow(result, "LargeWriteBytes", instName, resultSet.getFloat(VALUE_IND + 3));
                    addRow(result, "SmallReadReqs", instName, resultSet.getFloat(2*VALUE_IND));
                    addRow(result, "SmallWriteReqs", instName, resultSet.getFloat(2*VALUE_IND + 1));
                    addRow(result, "LargeReadReqs", instName, resultSet.getFloat(2*VALUE_IND + 2));
                    addRow(result, "LargeWriteReqs", instName, resultSet.getFloat(2*VALUE_IND + 3));
                }
                // This is set only after every row has been read. If the loop throws, the finally
                // block reads whatever compute time result already had.
                result.setComputeTime(collectDate.getTime());
            } // end if ( conn.isFeatureEnabled(0) )
        } // end try
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            JDBCUtil.close(conn, stmt, resultSet);
            // Because this runs even after an exception, a partly filled result still gets
            // instance info once any row was read. With no rows, a null connection or a disabled
            // feature, nothing is attached.
            if ( upInsts.size() != 0 )
            {
                RacInstsInfo instsInfo = getRacInstsInfo(upInsts.size(), result
                                                                                .getComputeTime());
                result.setDataObject(instsInfo);
            }
        }
    }

    /**
     * Adds _value to two rows keyed in the ioName column: one for concateInst(name, instName) when
     * instName is non-empty, and one for name alone. Existing rows are summed rather than
     * replaced, so 5 from one instance and 3 from another leave the database-wide row at 8.
     */
    void addRow(MetricResult result, String name, String instName, float _value)
    {
        if ( instName != null && instName.length() > 0 )
        {
            String s = concateInst(name, instName);
            ValueRow instRow = hasAdded(result, s, "ioName");
            if ( instRow == null )
            {
                instRow = result.addValueRow(result.getTypeHdr().getColTypes()
                                                   .size());
                instRow.setValue("ioName", s);
                instRow.setValue("ioValue", _value);
            }
            else
            {
                float instValue = instRow.getNumValue("ioValue");
                instRow.setValue("ioValue", instValue + _value);
            }
        }
        // The database-wide row is written even when instName is null or empty.
        ValueRow dbRow = hasAdded(result, name, "ioName");
        if ( dbRow == null )
        {
            dbRow = result.addValueRow(result.getTypeHdr().getColTypes().size());
            dbRow.setValue("ioName", name);
            dbRow.setValue("ioValue", _value);
        }
        else
        {
            float dbValue = dbRow.getNumValue("ioValue");
            dbRow.setValue("ioValue", dbValue + _value);
        }
    }

    /**
     * Returns the live Vector, which the next prePopulateIOFunction call clears and refills.
     */
    public Vector getFunctionList()
    {
        return functionList;
    }

    private Vector functionList = new Vector();

    private static Category s_log = Category.getInstance("db.rac");
}
