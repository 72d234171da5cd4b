/*
 * Reads six system metrics per snapshot from the repository metric summary, summed across the
 * database's instances. It converts them into millisecond times, per-interval counts and
 * percentages of logical reads, and returns one MetricResult per snapshot. getData picks one of
 * two SQL texts by database version, binds the snapshot range, and for each row resolves a
 * timestamp and fills a row laid out by the static header s_header. Nothing carries over from one
 * row to the next.
 */
package oracle.sysman.emo.rac.perform.metric.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.hist.TimestampAndSnapIDSet;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

public class RacHistPerfCCC extends DataGatherer
{
    //--------------------------------------------------------------------------
    //Overriding methods
    @Override
    public Object getData( Object clientContext, long dbId, int instanceNumber,
                           Interval interval ) throws Exception
    {
        EMConnection conn = _getConnection();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Vector data = new Vector();

        try
        {
            //Retrieve the SNAP_ID range
            HistoricalDataService service = (HistoricalDataService) m_dataService;
            // Only the first and last entries are used, as the range bounds; the array is also
            // consulted per row for timestamps.
            TimestampAndSnapIDSet[] timeAndSnapIds =
                                         service.getTimestampAndSnapIDSets(
                                                               dbId, instanceNumber,
                                                               interval, true );
            long bSnapId = timeAndSnapIds[ 0 ].getSnapID();
            long eSnapId = timeAndSnapIds[ timeAndSnapIds.length - 1 ].getSnapID();

                // From 12.1 on, only instances in FULL or REGULAR mode are included
                if(conn.isVersionEqualOrHigher("12.1")){
                    // Both SQL texts take the same five placeholders in the same order, so the
                    // single binding below serves either branch.
                    stmt = conn.prepareStatement(
                            "SELECT "+
                                "snap_id, "+
                                "intsize, "+
                                "  SUM(DECODE(metric_id, 2098, average, 0)) AVGCRTIME, "+
                                "  SUM(DECODE(metric_id, 2099, average, 0)) AVGCURTIME, "+
                                "  SUM(DECODE(metric_id, 2094, average, 0)) CRRATIO, "+
                                "  SUM(DECODE(metric_id, 2096, average, 0)) CURRATIO, "+
                                "  SUM(DECODE(metric_id, 2004, average, 0)) PHYSICAL, "+
                                "  SUM(DECODE(metric_id, 2030, average, 0)) LOGICAL, "+
                                "  MAX(end_time)"+
                            " FROM dba_hist_sysmetric_summary"+
                            " WHERE dbid = ? AND group_id = 2 AND snap_id >= ? AND snap_id <= ?"+
                            " AND metric_id IN (2098, 2099, 2094, 2096, 2004, 2030)"+
                            " AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) "+
                            "GROUP BY snap_id,"+
                            " intsize"+
                            " HAVING (snap_id >= ? AND snap_id <= ?)"+
                            " ORDER BY snap_id"
                        );
                }
        else{
            stmt = conn.prepareStatement(
                            "SELECT "+
                                "snap_id, "+
                                "intsize, "+
                                "  SUM(DECODE(metric_id, 2098, average, 0)) AVGCRTIME, "+
                                "  SUM(DECODE(metric_id, 2099, average, 0)) AVGCURTIME, "+
                                "  SUM(DECODE(metric_id, 2094, average, 0)) CRRATIO, "+
                                "  SUM(DECODE(metric_id, 2096, average, 0)) CURRATIO, "+
                                "  SUM(DECODE(metric_id, 2004, average, 0)) PHYSICAL, "+
                                "  SUM(DECODE(metric_id, 2030, average, 0)) LOGICAL, "+
                                "  MAX(end_time)"+
                            " FROM dba_hist_sysmetric_summary"+
                            " WHERE dbid = ? AND group_id = 2 AND snap_id >= ? AND snap_id <= ?"+
                            " AND metric_id IN (2098, 2099, 2094, 2096, 2004, 2030) "+
                            "GROUP BY snap_id,"+
                            " intsize"+
                            " HAVING (snap_id >= ? AND snap_id <= ?)"+
                            " ORDER BY snap_id"
                        );
        }

                // Placeholders 4 and 5 repeat the WHERE range for the HAVING clause and are bound
                // from the same values.
                stmt.setLong( 1, dbId );
                stmt.setLong( 2, bSnapId );
                stmt.setLong( 3, eSnapId );
                stmt.setLong( 4, bSnapId );
                stmt.setLong( 5, eSnapId );

                int snapid;
                float intsize;
                float avgcrtime, avgcurtime, crratio, curratio, physical, logical, total;
                // Each DECODE column sums one metric id's averages and adds 0 for the others, so a
                // metric missing in a snapshot reads as 0. Rows with differing intsize for one
                // snapshot come back as separate rows.
                for (rs = stmt.executeQuery(); rs.next(); )
                {
                    snapid = rs.getInt(1);
                    Timestamp timestamp = TimestampAndSnapIDSet.getTimestampForSnapID(
                                                timeAndSnapIds, snapid);
                    // When the snapshot is not in the array, MAX(end_time) from column 9 is used
                    // instead; the row is dropped only when both are null.
                    if (timestamp == null)
                    {
                        timestamp = rs.getTimestamp(9);
                        if (timestamp == null)
                        {
                            continue;
                        }
                    }

                    intsize = rs.getFloat(2);
                    avgcrtime = rs.getFloat(3);
                    avgcurtime = rs.getFloat(4);
                    crratio = rs.getFloat(5);
                    curratio = rs.getFloat(6);
                    physical = rs.getFloat(7);
                    logical = rs.getFloat(8);

                    // Convert AVGCRTIME and AVGCURTIME from 'centiseconds' to 'ms'
                    avgcrtime *= 10;
                    avgcurtime *= 10;

                    // Compute average number of CR buffers received and
                    // CUR buffers received over the interval
                    intsize /= 100; // Convert intsize from 'centiseconds' to 'seconds'
                    // The ratio columns are per-second rates, and multiplying by the interval
                    // seconds gives counts over the interval. For example, intsize 6000 becomes 60
                    // s, and a crratio of 20 becomes 1200.
                    crratio *= intsize;
                    curratio *= intsize;
                    physical *= intsize;
                    logical *= intsize;
                    // total is CR plus current blocks over the interval, before any normalization.
                    total = crratio + curratio;

                    // When logical is 0, total and physical stay absolute counts rather than
                    // percentages. Otherwise, for example, total 1500 against logical 30000 gives
                    // 5.
                    if (logical != 0)
                    {
                       // Normalize against logical reads
                       total = 100 * total / logical;
                       physical = 100 * physical / logical;
                    }

                    // This restores per-second rates for the two block columns only; physical,
                    // logical and total keep their interval scaling. If intsize is 0, the products
                    // above are 0 and these float divisions yield NaN rather than throwing.
                    crratio /= intsize;
                    curratio /= intsize;

                    MetricResult result = new MetricResult();
                    result.setComputeTime(timestamp.getTime());
                    result.setTypeHdr(s_header);

                    // The row is sized to the header's seven columns, and the setValue names below
                    // must match the names registered in s_header.
                    ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
                    row.setValue("AVGCRTIME", avgcrtime);
                    row.setValue("AVGCURTIME", avgcurtime);
                    row.setValue("CRRATIO", crratio);
                    row.setValue("CURRATIO", curratio);
                    row.setValue("PHYSICAL", physical);
                    row.setValue("LOGICAL", logical);
                    row.setValue("TOTAL", total);

                    data.addElement(result);
                }
        }
        finally
        {
            JDBCUtil.close( stmt, rs );
        }

        return data;
    }

    /**
     * The header is built once at class load and shared by every result. It declares seven
     * columns, all with type Metric.TYPES[0], in the order the rows fill them.
     */
    private static TypeHeader s_header = new TypeHeader();
    static
    {
        s_header.addColType(
            new MetricColType( "AVGCRTIME", Metric.TYPES[ 0 ], 0 ));

        s_header.addColType(
            new MetricColType( "AVGCURTIME", Metric.TYPES[ 0 ], 0 ));

        s_header.addColType(
            new MetricColType( "CRRATIO", Metric.TYPES[ 0 ], 0 ));

        s_header.addColType(
            new MetricColType( "CURRATIO", Metric.TYPES[ 0 ], 0 ));
        
        s_header.addColType(
            new MetricColType( "PHYSICAL", Metric.TYPES[ 0 ], 0 ));

        s_header.addColType(
            new MetricColType( "LOGICAL", Metric.TYPES[ 0 ], 0 ));

        s_header.addColType(
            new MetricColType( "TOTAL", Metric.TYPES[ 0 ], 0 ));
        
    }
}

//CLASS END: RacHistPerfCCC
