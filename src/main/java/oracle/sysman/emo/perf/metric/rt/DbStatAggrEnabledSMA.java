/*
 * Lists each aggregation of type SERVICE_MODULE_ACTION that the database reports as enabled, one
 * metric row per aggregation holding its service, module and action names. getData runs one query
 * on the collector thread's connection and copies each result row into the three-column header. It
 * then stores the result with setMetricResult and returns it. The connection, statement and result
 * set are passed to JDBCUtil.close whether or not the query fails.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

public class   DbStatAggrEnabledSMA extends MetricCached {

    /**
     * Shared by every result this class builds; all three columns use the same type, and their
     * names are the keys used by setValue below.
     */
    private static TypeHeader   s_header = new TypeHeader();
    static
    {
        s_header.addColType(new ColType("serv", Metric.TYPES[1]));
        s_header.addColType(new ColType("mod", Metric.TYPES[1]));
        s_header.addColType(new ColType("act", Metric.TYPES[1]));
    }

    protected static final Log4jLogger  m_log = Log4jLogger.getInstance("em.db.perf.cnsmr");

    protected MetricResult getData( Date collectTime, Object clientContext ) throws Exception
    {
        if( m_log.isDebugEnabled())
            m_log.debug("DbStatAggrEnabledSMA.getData() in Thread: " + getCollectorThread().getName());
        MetricResult result = new MetricResult();
        result.setTypeHdr(s_header);

        PreparedStatement   stmt = null;
        ResultSet           rs = null;
        Connection connection = null;
        int n = 0;


        try
        {
            connection = (Connection)getCollectorThread().getConnection();
            // The SQL nvl turns a missing module or action into a single space, so a row with only
            // a service reads back with ' ' in those columns rather than null.
            stmt = connection.prepareStatement( "SELECT primary_id, nvl(qualifier_id1,' '), nvl(qualifier_id2,' ') FROM dba_enabled_aggregations WHERE aggregation_type = 'SERVICE_MODULE_ACTION'");
            rs = stmt.executeQuery();
            while( rs.next() )
            {
                ValueRow row = addValueRow( result );
                row.setValue("serv",   rs.getString(1));
                String modCol =  rs.getString(2);
                // Second guard: if the driver still returns null here, an empty string is stored
                // instead.
                if(modCol == null) { modCol = ""; }
                row.setValue("mod", modCol);
                String actCol =  rs.getString(3);
                if(actCol == null) { actCol = ""; }
                row.setValue("act", actCol);
            }
            // Runs only after every row has been read, so a failure partway through the loop
            // stores no partial result.
            setMetricResult(result);
        }
        catch( Exception e )
        {
            if( m_log.isEnabledFor( Log4jLevel.ERROR ))
                m_log.error( "ERROR in DbStatAggrEnabledSMA.getData(): " + e.toString(), e );
            throw e;
        }
        finally
        {
            JDBCUtil.close( connection,stmt, rs );
        }
        return result;
    }
}
