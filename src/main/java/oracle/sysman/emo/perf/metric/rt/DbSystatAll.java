/*
 * Publishes system statistics held by the collector thread's DbMetricStatsCollector as metric
 * rows. When the metric id starts with SYSTAT_, getData emits one row for the named statistic.
 * Otherwise it emits one row per statistic with its current value, delta, per-second and
 * per-transaction rates and class. The static getStatValue helpers read a numeric column back out
 * of such a result, by statistic name or by row position.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.Date;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

public class DbSystatAll extends MetricCached
{
    //The prefix for the statName passed via the metricId
    private static final String SYSTAT_PREFIX = "SYSTAT_";

    public static final String NAME = "statName";
    public static final String CURRENT = "statCurrent";
    public static final String DELTA = "statDelta";
    public static final String PERSEC = "statPerSec";
    public static final String PERTRANS = "statPerTran";
    public static final String CLASS = "statClass";

    public DbSystatAll( String metricId, MetricCollectorThread thd )
    {
        super( metricId, thd );
    }

    protected MetricResult getData( Date collectTime, Object clientContext ) throws Exception
    {
        MetricResult   result   = new MetricResult();
        result.setTypeHdr(s_header);

        // The stats collector is fetched from the collector thread by its class and the collect
        // time, so every value below comes from that one lookup.
        DbMetricStatsCollector  sc = (DbMetricStatsCollector)getCollectorThread().getThreadState(DbMetricStatsCollector.class, collectTime);

        String metricId = getMetricId( );

        if ( metricId.startsWith( SYSTAT_PREFIX ) )
        {
            // Everything after the prefix is the statistic name, e.g. metric id SYSTAT_foo yields
            // foo.
            String statName = metricId.substring(SYSTAT_PREFIX.length(), metricId.length( ) );

            //For the single stat case
            ValueRow    row = addValueRow(result);
            row.setValue( NAME, statName );
            row.setValue( CURRENT, Double.toString(sc.getCurrValueByName(statName)) );
            row.setValue( DELTA,   Double.toString(sc.getDeltaValueByName(statName)) );
            float tmp = sc.getRateValueByName( statName );
            // A negative rate leaves the per-second column unset instead of storing it; the same
            // holds for the per-transaction column below, and this single-stat row never gets a
            // class column.
            if( tmp >= 0 )
                row.setValue( PERSEC,  tmp );

            tmp = sc.getTranValueByName( statName );
            if( tmp >= 0 )
                row.setValue(PERTRANS,  tmp);
        }
        else
        {
            //
            //Get stat information
            //
            String[]    statNames   = sc.getAllStatNames();
            // These arrays are parallel to statNames: entry i of each belongs to statistic i, so
            // each must be at least as long as statNames.
            double[]    currValues  = sc.getCurrValues();
            float[]     deltaValues = sc.getDeltaValues();
            float[]     rateValues  = sc.getRateValues();
            float[]     tranValues  = sc.getTranValues();
            String[]   statClasses  = sc.getAllStatClasses();

            //
            //Stuff the stat info into the result
            //

            for( int i = 0; i < statNames.length; i++ )
            {
                String statName = statNames[i];
                String classID = statClasses[i];
                ValueRow    row = addValueRow(result);
                row.setValue( NAME, statName );
                row.setValue( CURRENT, Double.toString(currValues[i]) );
                // Float values are widened to double before Double.toString, so a delta of 0.1f is
                // stored as the text 0.10000000149011612.
                row.setValue( DELTA,   Double.toString(deltaValues[i]) );
                row.setValue( PERSEC,  Double.toString(rateValues[i]) );
                row.setValue(PERTRANS,  Double.toString(tranValues[i]));
                row.setValue( CLASS,   classID);
            }
        }
        setMetricResult(result);
        return result;
    }


    //
    //  Helper method for processing the metric result for multiple stats
    //
    // type should be either "statCurrent", "statDelta", "statPerSec", or "statPerTran"
    //
    public static Double getStatValue( MetricResult result, String statName, String type )
    {
        // Scans rows in order and stops at the first whose name equals statName; returns null when
        // the result has no rows or no row matches. The column is read as a float and then
        // widened, so only float precision survives.
        Double  value = null;

        Vector rows = result.getValueRows();

        if (rows != null)
        {
            for (int i = 0; i < rows.size(); i++) //Get each row from the vector
            {
                ValueRow row = (ValueRow) rows.elementAt(i);
                if( row.getValue(NAME).compareTo(statName) == 0)
                {
                    float   val = row.getNumValue(type);
                    value = new Double(val);
                    break;
                }
            }
        }
        return value;
    }


    //
    //  Helper method for processing the metric result for a single stats
    //
    public static Double getStatValue( MetricResult result, int statIndex, String type )
    {
        Double  value = null;

        Vector rows = result.getValueRows();

        if (rows != null)
        {
            // statIndex is a row position, not a statistic number; Vector.elementAt throws
            // ArrayIndexOutOfBoundsException when it is negative or not less than the row count.
            ValueRow    row     = (ValueRow)rows.elementAt( statIndex );
            if(row != null )
            {
                float   val = row.getNumValue(type);
                value = new Double(val);
            }
        }
        return value;
    }

    //
    // No wait period for retrieving the data.
    //
    protected long getDataWaitPeriod( )
    {
        return -1L;
    }

    /**
     * Column order is NAME, CURRENT, DELTA, PERSEC, PERTRANS, CLASS; the static block runs at
     * class initialization, before getData can use the header.
     */
    private static TypeHeader   s_header = new TypeHeader();
    static
    {
        // numeric columns use two digits of precision
        s_header.addColType(new ColType(           NAME,      Metric.TYPES[1]));
        s_header.addColType(new MetricColType( CURRENT,  Metric.TYPES[0], 2 ));
        s_header.addColType(new MetricColType( DELTA,    Metric.TYPES[0], 2 ));
        s_header.addColType(new MetricColType( PERSEC,    Metric.TYPES[0], 2));
        s_header.addColType(new MetricColType( PERTRANS, Metric.TYPES[0], 2));
        s_header.addColType(new ColType(           CLASS,     Metric.TYPES[1]));
    }
    public static TypeHeader getHeader( )
    {
        // Returns the shared instance itself, so a change made through it affects every result
        // built afterwards.
        return s_header;
    }
}
