/*
 * Samples Oracle system statistics on each collection cycle and keeps, per statistic, the latest
 * cumulative value, the previous one, and three derived figures: the change since the previous
 * sample, that change per second, and that change per transaction. The constructor reads the
 * v$sysstat row count, names and classes once, resolves each name in statsNames to its statistic#
 * through v$statname, then takes a first sample whose derived figures are all -1. Each later
 * getSample(Date) borrows a connection from the collector thread, rereads every value in row order
 * and overwrites the shared arrays. Library cache pin and pin hit totals are tracked alongside as
 * raw values and deltas. Array getters other than getAllStatClasses return copies, indexed either
 * by row position or through the monitored-name constants.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.eng.SubMetric;

/**
 * This class retrieves database statistics from Oracle's V$SYSSTAT performance view
 * and V$LIBRARYCACHE view.
 * 
 * The complete list of statistics names and classes from the V$SYSSTAT 
 * performance view is dynamically queried from the view and stored once, when the
 * collector is created.
 * 
 * NOTE: 
 * Statistics retrieved from V$LIBRARYCACHE (sum of pins and pin hits) are kept
 * separately from the V$SYSSTAT values and are exposed as ratio values.
 */
public class DbMetricStatsCollector extends SubMetric {

    /**
     * Time in milliseconds of the latest sample. Zero means no sample has completed yet, and
     * takeSample then emits -1 instead of derived values.
     */
    private long      m_sampleTime  = 0;
    /**
     * Row count of v$sysstat, read once in the constructor. Every per-stat array is sized by it,
     * and each sample copies exactly this many entries.
     */
    private int       numStats      = 0;
    private boolean   m_firstTime   = true;

    /**
     * Cumulative values of the latest sample, in v$sysstat row order. A statistic# from
     * statsNumbers is used directly as the position in this array and in the other per-stat
     * arrays.
     */
    private double[]  currStatsValues = null;
    /**
     * Cumulative values of the sample before the latest. Both value arrays hold zeros until the
     * constructor's sample replaces them.
     */
    private double[]  prevStatsValues = null;
    // rate is the change of each stat per second during the interval
    private float[]   rateStatsValues = null;
    // tran is the change of each stat per transaction during the interval
    private float[]   tranStatsValues = null;
    // delta is the change of each stat during the interval
    private float[]   deltaStatsValues = null;

    /**
     * Filled in the same row order as the values, so dbStatNames[k] labels currStatsValues[k].
     */
    public String[]   dbStatNames  = null;     // complete list of stats names from v$sysstat view
    public String[]   dbStatClasses= null;     // complete list of stats classes from v$sysstat view

    /**
     * Library cache totals from the latest sample. They are the baseline that the next sample's
     * deltas subtract from.
     */
    private float[]  ratioPrevRawValues = null;
    /**
     * Change in pins and pin hits between the latest two samples. After the first sample it equals
     * the raw totals, because the baseline starts at zero.
     */
    private float[]  ratioCurDeltaValues= null;

    // list of stats names we monitor; the position of each name is its index constant below
    protected static String[] statsNames = { "logons cumulative",
        "user commits",
        "user rollbacks",
        "user calls",
        "recursive calls",
        "recursive cpu usage",
        "session logical reads",
        "CPU used by this session",
        "session uga memory",
        "session uga memory max",
        "session pga memory",
        "enqueue waits",
        "db block gets",
        "consistent gets",
        "physical reads",
        "db block changes",
        "consistent changes",
        "redo synch writes",
        "free buffer requested",
        "dirty buffers inspected",
        "free buffer inspected",
        "physical reads direct",
        "physical writes direct",
        "physical writes",
        "summed dirty queue length",
        "DBWR make free requests",
        "DBWR free buffers found",
        "DBWR lru scans",
        "DBWR summed scan depth",
        "DBWR buffers scanned",
        "DBWR checkpoints",
        "redo entries",
        "redo size",
        "redo buffer allocation retries",
        "redo writes",
        "redo blocks written",
        "redo log space requests",
        "table scans (short tables)",
        "table scans (long tables)",
        "table scans (rowid ranges)",
        "table scans (cache partitions)",
        "table scans (direct read)",
        "table scan rows gotten",
        "table scan blocks gotten",
        "table fetch by rowid",
        "table fetch continued row",
        "index fast full scans (full)",
        "parse time cpu",
        "parse time elapsed",
        "parse count (total)",
        "parse count (hard)",
        "execute count",
        "bytes sent via SQL*Net to client",
        "bytes received via SQL*Net from client",
        "bytes sent via SQL*Net to dblink",
        "bytes received via SQL*Net from dblink",
        "sorts (memory)",
        "sorts (disk)",
        "sorts (rows)",
        "session cursor cache hits",
        "session cursor cache count",
        "buffer is not pinned count",
        "logons current",
        "physical writes non checkpoint",
        "SQL*Net roundtrips to/from client",
        "SQL*Net roundtrips to/from dblink",
        "messages sent",
        "messages received",
        "opened cursors cumulative",
        "opened cursors current",
        "cursor authentications",
        "CPU used when call started"
    };
    // statsNumbers - statistic# of each monitored stat name, -1 if the name is not present
    private int[] statsNumbers = new int[statsNames.length];

    // indexes of the stats names we monitor (positions in statsNames)
    public final static int LOGONS_CUMULATIVE = 0;
    /**
     * Each constant must equal the position of its name in statsNames, since it indexes
     * statsNumbers. Inserting a name into the list means renumbering every constant after it.
     */
    public final static int USER_COMMITS = 1;
    public final static int USER_ROLLBACKS = 2;
    public final static int USER_CALLS = 3;
    public final static int RECURSIVE_CALLS = 4;
    public final static int RECURSIVE_CPU_USAGE = 5;
    public final static int SESSION_LOGICAL_READS = 6;
    public final static int CPU_USED_BY_THIS_SESSION = 7;
    public final static int SESSION_UGA_MEMORY = 8;
    public final static int SESSION_UGA_MEMORY_MAX = 9;
    public final static int SESSION_PGA_MEMORY = 10;
    public final static int ENQUEUE_WAITS = 11;
    public final static int DB_BLOCK_GETS = 12;
    public final static int CONSISTENT_GETS = 13;
    public final static int PHYSICAL_READS = 14;
    public final static int DB_BLOCK_CHANGES = 15;
    public final static int CONSISTENT_CHANGES = 16;
    public final static int REDO_SYNCH_WRITES = 17;
    public final static int FREE_BUFFER_REQUESTED = 18;
    public final static int DIRTY_BUFFERS_INSPECTED = 19;
    public final static int FREE_BUFFER_INSPECTED = 20;
    public final static int PHYSICAL_READS_DIRECT = 21;
    public final static int PHYSICAL_WRITES_DIRECT = 22;
    public final static int PHYSICAL_WRITES = 23;
    public final static int SUMMED_DIRTY_QUEUE_LENGTH = 24;
    public final static int DBWR_MAKE_FREE_REQUESTS = 25;
    public final static int DBWR_FREE_BUFFERS_FOUND = 26;
    public final static int DBWR_LRU_SCANS = 27;
    public final static int DBWR_SUMMED_SCAN_DEPTH = 28;
    public final static int DBWR_BUFFERS_SCANNED = 29;
    public final static int DBWR_CHECKPOINTS = 30;
    public final static int REDO_ENTRIES = 31;
    public final static int REDO_SIZE = 32;
    public final static int REDO_BUFFER_ALLOCATION_RETRIES = 33;
    public final static int REDO_WRITES = 34;
    public final static int REDO_BLOCKS_WRITTEN = 35;
    public final static int REDO_LOG_SPACE_REQUESTS = 36;
    public final static int TABLE_SCANS_SHORT_TABLES = 37;
    public final static int TABLE_SCANS_LONG_TABLES = 38;
    public final static int TABLE_SCANS_ROWID_RANGES = 39;
    public final static int TABLE_SCANS_CACHE_PARTITIONS = 40;
    public final static int TABLE_SCANS_DIRECT_READ = 41;
    public final static int TABLE_SCAN_ROWS_GOTTEN = 42;
    public final static int TABLE_SCAN_BLOCKS_GOTTEN = 43;
    public final static int TABLE_FETCH_BY_ROWID = 44;
    public final static int TABLE_FETCH_CONTINUED_ROW = 45;
    public final static int INDEX_FAST_FULL_SCANS_FULL = 46;
    public final static int PARSE_TIME_CPU = 47;
    public final static int PARSE_TIME_ELAPSED = 48;
    public final static int PARSE_COUNT_TOTAL = 49;
    public final static int PARSE_COUNT_HARD = 50;
    public final static int EXECUTE_COUNT = 51;
    public final static int BYTES_SENT_VIA_SQLNET_TO_CLIENT = 52;
    public final static int BYTES_RECEIVED_VIA_SQLNET_FROM_CLIENT = 53;
    public final static int BYTES_SENT_VIA_SQLNET_TO_DBLINK = 54;
    public final static int BYTES_RECEIVED_VIA_SQLNET_FROM_DBLINK = 55;
    public final static int SORTS_MEMORY = 56;
    public final static int SORTS_DISK = 57;
    public final static int SORTS_ROWS = 58;
    public final static int SESSION_CURSOR_CACHE_HITS = 59;
    public final static int SESSION_CURSOR_CACHE_COUNT = 60;
    public final static int BUFFER_IS_NOT_PINNED_COUNT = 61;
    public final static int LOGONS_CURRENT = 62;
    public final static int PHYSICAL_WRITES_NON_CHECKPOINT = 63;
    public final static int SQLNET_ROUNDTRIPS_TO_OR_FROM_CLIENT = 64;
    public final static int SQLNET_ROUNDTRIPS_TO_OR_FROM_DBLINK = 65;
    public final static int MESSAGES_SENT = 66;
    public final static int MESSAGES_RECEIVED = 67;
    public final static int OPENED_CURSORS_CUMULATIVE =  68;
    public final static int OPENED_CURSORS_CURRENT = 69 ;
    public final static int CURSOR_AUTHETICATIONS = 70 ;
    public final static int CPU_USED_WHEN_CALL_STARTED = 71;

    /**
     * number of statistics read from the V$LIBRARYCACHE view:
     * SUM(PINS) and SUM(PINHITS)
     */
    private static final int SYSTATS_RATIOS_NUM_STATS = 2;

    /**
     * Reverse lookup from a monitored name to its position in statsNames. The static block below
     * fills it once at class load, and the ByName accessors read it.
     */
    private static final Hashtable statsNameTable = new Hashtable( statsNames.length );
    static
    {
        for (int i=0; i<statsNames.length; ++i)    {
            statsNameTable.put( statsNames[i], new Integer(i) );
        }
    }

    private static Log4jLogger s_log;
    static {
        s_log = Log4jLogger.getInstance("em.db.perf.sitemap");
    }

    /**
     * The query order matters. The count sizes the arrays that the name and value reads fill by
     * row position. statsNumbers must be resolved before the first sample, because takeSample
     * reads the commit and rollback counts through it.
     */
    public DbMetricStatsCollector(MetricCollectorThread  collectorThread)
        throws Exception
    {
        super ( collectorThread );
        ratioPrevRawValues = new float[ SYSTATS_RATIOS_NUM_STATS ];
        ratioCurDeltaValues= new float[ SYSTATS_RATIOS_NUM_STATS ];
        for (int i=0; i<SYSTATS_RATIOS_NUM_STATS; ++i) {
            // Makes the ratio baseline explicitly zero before the first library cache read, so the
            // first deltas are the raw totals.
            ratioPrevRawValues[i] = 0;
            ratioCurDeltaValues[i] = 0;
        }

        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection connection = null;

        try {

            // The constructor owns this connection, and the first sample below also uses it. The
            // finally block closes it.
            connection = (Connection)getCollectorThread().getConnection();

            // get total number of stats in the performance view
            stmt = connection.prepareStatement(
                "select count(value) from v$sysstat" );
            rs = stmt.executeQuery();
            // If the count query returns no row, numStats stays 0 and every per-stat array is
            // empty.
            if ( rs.next() ) {
                numStats = rs.getInt(1);
            }
            // Each statement and result set is closed and nulled before the next is opened, so the
            // finally close acts only on whatever was open when an error occurred.
            rs.close();
            stmt.close();
            rs = null;
            stmt = null;

            // allocate numstats to table data
            currStatsValues = new double[numStats];
            prevStatsValues = new double[numStats];
            deltaStatsValues= new float[numStats];
            rateStatsValues = new float[numStats];
            tranStatsValues = new float[numStats];
            dbStatNames = new String[numStats];
            dbStatClasses = new String[numStats];

            // get names of stats from the v$sysstat dynamic performance view
            stmt = connection.prepareStatement(
                "select name, class from v$sysstat");
            stmt.setFetchSize(100);		// increase fetch size

            rs = stmt.executeQuery();
            int nameIndex = 0;
            // Rows land at consecutive positions from 0. The loop expects the view to return no
            // more rows than the count read above.
            while( rs.next() ) {
                dbStatNames[ nameIndex ] = rs.getString(1);
                dbStatClasses[ nameIndex++ ] = rs.getString(2);
            }
            rs.close();
            stmt.close();
            rs = null;
            stmt = null;

            // map the monitored stats names to their statistic numbers
            stmt = connection.prepareStatement( "select name, statistic# from v$statname" );
            stmt.setFetchSize(100);		// increase fetch size
            rs = stmt.executeQuery();
            // Maps every name in v$statname to its statistic#, not just the monitored ones; 297 is
            // only the initial capacity.
            final HashMap statnumMap = new HashMap(297);
            while( rs.next() )
            {
                // i walks column positions 1 and 2 of the current row and restarts for each row.
                int i = 1;

                final String statname = rs.getString( i++ );
                final int statnum = rs.getInt( i++ );

                statnumMap.put( statname, new Integer(statnum) );
            }
            // Resolves each monitored name in list order. For example, statsNumbers[USER_COMMITS]
            // ends up holding the statistic# of "user commits".
            for (int i=0; i<statsNames.length; ++i)
            {
                // -1 statnum is invalid
                int statNum = -1;	
                final Integer indexInt = ( Integer) statnumMap.get( statsNames[i] );
                if ( indexInt != null )
                {
                    statNum = indexInt.intValue();
                }

                // stays -1 when the stat name is not present in the table
                statsNumbers[i] = statNum;
            }
            rs.close();
            stmt.close();
            rs = null;
            stmt = null;

            // The sample time is zero before the first sample, so the first derived values are
            // marked -1 rather than taken against the zero-filled initial arrays.
            m_sampleTime = 0;
            // Fills currStatsValues, sets m_sampleTime and seeds the library cache baseline, so
            // the next getSample produces real deltas.
            getSample( connection );
        }
        catch (SQLException  e) {
            throw e;
        }
        finally {
            // Closes the connection the constructor borrowed, even when a query fails.
            JDBCUtil.close(connection, stmt, rs);
        }
    }

    /**
     * Collector entry point for each cycle; the date argument is not used. The borrowed connection
     * is closed after the sample whether or not sampling throws.
     */
    @Override
    protected void getSample(Date date) throws Exception {
        Connection connection = null;
        try {
            connection = (Connection)getCollectorThread().getConnection();
            getSample( connection );
        }
        finally {
            JDBCUtil.close( connection );
        }
    }

    /**
     * getSample
     */
    private void getSample(Connection connection) throws Exception {

        // Row 0 of the double holder receives the new sample and row 1 the previous one. Float
        // rows 0, 1 and 2 receive the delta, the per-second rate and the per-transaction value.
        float[][] floatDataHolders = new float[3][numStats];
        double[][] doubleDataHolders = new double[2][numStats];
        // The current values become the previous ones before takeSample runs, so its deltas
        // compare against the last sample.
        System.arraycopy( currStatsValues, 0, doubleDataHolders[1], 0, numStats );

        // m_sampleTime still holds the previous sample's time while takeSample runs; only
        // afterwards is it overwritten with the returned time. That order is what lets takeSample
        // compute the elapsed interval.
        m_sampleTime = takeSample( connection, doubleDataHolders, floatDataHolders );

        // The results are copied into the existing field arrays rather than swapping arrays in.
        // The holder arrays are then discarded.
        System.arraycopy( doubleDataHolders[0], 0, currStatsValues, 0, numStats );
        System.arraycopy( doubleDataHolders[1], 0, prevStatsValues, 0, numStats );
        System.arraycopy( floatDataHolders[0], 0, deltaStatsValues, 0, numStats );
        System.arraycopy( floatDataHolders[1], 0, rateStatsValues, 0, numStats );
        System.arraycopy( floatDataHolders[2], 0, tranStatsValues, 0, numStats );

        // Raw pin and pin hit totals of this sample, in the same order as ratioPrevRawValues.
        final float[] currValues = new float[SYSTATS_RATIOS_NUM_STATS];
        final float[] prevValues = new float[SYSTATS_RATIOS_NUM_STATS];

        // local variable: library cache statement/resultset
        // note: library cache statistics do not show up in v$sysstat
        PreparedStatement library_cache_stmt = null;
        ResultSet library_cache_rs = null;

        try
        {
            // get record, library cache statistics come from v$librarycache
            library_cache_stmt = connection.prepareStatement("select sum(pins),sum(pinhits) from  v$librarycache");
            library_cache_rs = library_cache_stmt.executeQuery();
            // The sum query yields a single row; next() positions on it before the columns are
            // read.
            library_cache_rs.next();
            float pins = library_cache_rs.getFloat(1);
            float pinhits = library_cache_rs.getFloat(2);

            currValues[0] = pins;
            currValues[1] = pinhits;

            // deltas against the previous raw values
            for (int j=0; j<SYSTATS_RATIOS_NUM_STATS; ++j) {
                // Example: if the last sample saw 1000 pins and this one sees 1250, the delta is
                // 250 and 1250 becomes the new baseline. Unlike the v$sysstat deltas, these are
                // not clamped at zero.
                ratioCurDeltaValues[j] = currValues[j] - ratioPrevRawValues[j];
                ratioPrevRawValues[j] = currValues[j];
            }
        }
        catch(Exception e) {
            throw e;
        }
        finally {
            // Closes only the statement and result set; the connection belongs to the caller.
            JDBCUtil.close( library_cache_stmt, library_cache_rs );
        }

        return;
    }

    /**
     * Reads every v$sysstat value into doubleDataHolders[0], compares it with the previous values
     * in doubleDataHolders[1], and fills the three float rows. It returns the time taken at the
     * start of the call, which the caller stores as the new m_sampleTime.
     */
    private long takeSample(Connection connection, double[][] doubleDataHolders, float[][] floatDataHolders)
    throws Exception
    {
        // The timestamp is taken before the query, so the interval used for rates runs from one
        // query start to the next.
        long currSampleTime = System.currentTimeMillis();
        double[] newStatsValues = new double[numStats];
        ResultSet rs = null;
        PreparedStatement allStatsStmt = null;

        try {

            allStatsStmt = connection.prepareStatement( "select value from v$sysstat" );
            allStatsStmt.setFetchSize(100);		// increase fetch size
            ((OraclePreparedStatement)allStatsStmt).setRowPrefetch(numStats);// set row prefetch

            int nStat = 0;
            rs = allStatsStmt.executeQuery();
            // Values are stored by row position, the same order in which the constructor stored
            // names and classes.
            while( rs.next() ) {
                newStatsValues[nStat++] = rs.getDouble(1);
            }

            // copy 'numStats' entries to our array
            System.arraycopy(newStatsValues, 0, doubleDataHolders[0], 0, numStats);	// index 0 => new stats

            // number of transactions (commits + rollbacks) during the interval
            float trans = (float) ( doubleDataHolders[0][statsNumbers[USER_COMMITS]] + doubleDataHolders[0][statsNumbers[USER_ROLLBACKS]] );
            // Example: 120 commits and 5 rollbacks now, against 100 and 5 before, gives 20
            // transactions in the interval.
            trans -= (float) ( doubleDataHolders[1][statsNumbers[USER_COMMITS]] + doubleDataHolders[1][statsNumbers[USER_ROLLBACKS]] );
            // With no new commit or rollback the difference is zero. The divisor then becomes 1,
            // so per-transaction values equal the deltas.
            if ( trans <= 0.0f )  {
                trans = 1.0f;
            }

            // find update (delta) & change rates (per second) and per-transaction values of stats
            for (int i=0; i<numStats; ++i)
            {
                // A zero m_sampleTime means there is no earlier sample to compare with. All three
                // figures are then set to -1 as a marker, rather than computed against the
                // zero-filled previous values.
                if ( m_sampleTime != 0 )
                {
                    floatDataHolders[0][i] = (float)(doubleDataHolders[0][i] - doubleDataHolders[1][i]); 
                    // A negative change, such as a counter that restarted from a lower value, is
                    // reported as zero, so rates and per-transaction values are never negative.
                    if ( floatDataHolders[0][i] < 0 ) {
                        floatDataHolders[0][i] = 0.0f;
                    }
                    // Dividing by the elapsed milliseconds and multiplying by 1000 gives a
                    // per-second rate. For example, a delta of 500 over 2000 ms yields 500 / 2000
                    // * 1000 = 250 per second.
                    floatDataHolders[1][i] = ( floatDataHolders[0][i] / (currSampleTime - m_sampleTime) *1000);
                    // With the 20 transactions from the example above, a delta of 500 yields 25
                    // per transaction.
                    floatDataHolders[2][i] = ( floatDataHolders[0][i] / trans );
                }
                else {
                    floatDataHolders[0][i] = -1.0f;
                    floatDataHolders[1][i] = -1.0f;
                    floatDataHolders[2][i] = -1.0f;
                }
            }
        }
        catch(SQLException  e) {
            throw e;
        }
        finally {
            // Closes the statement and result set only; the caller closes the connection.
            JDBCUtil.close( allStatsStmt, rs );
        }
        return currSampleTime;
    }

    /**
     * Returns a copy, so callers cannot alter the collector's stored sample.
     */
    public double[] getCurrValues() {
        double[] currValues = new double[numStats];
        System.arraycopy(currStatsValues, 0, currValues, 0, numStats);
        return currValues;
    }


    /**
     * method - getCurrValueByStatNum - get current value of stat from stat index
     * (using statsNumbers array)
     *
     * @param statNumIndex - index of the stat in statsNames
     * @return current value, 0 if the stat is not present in v$statname
     */
    public double getCurrValueByStatNum( final int statNumIndex )
    {
        // statNumIndex is a position in statsNames, such as USER_COMMITS; statsNumbers turns it
        // into a position in the value arrays.
        final int numIndex = statsNumbers[statNumIndex];
        if ( numIndex < 0 ) return 0;
        return currStatsValues[ numIndex ];
    }

    /**
     * method - getCurrValueByName - get current value of stat from stat name
     * (using statsNumbers array)
     *
     * @param statName - one of the monitored stats names
     * @return current value, 0 if the stat is not present in v$statname
     */
    public double getCurrValueByName( final String statName )
    {
        // The name must be one of statsNames. The name table gives its index, and the rest follows
        // getCurrValueByStatNum.
        final int index = ((Integer) getStatNameTable().get( statName ) ).intValue();
        return  getCurrValueByStatNum( index );
    }

    /**
     * Returns a copy of the latest deltas. While only the constructor's sample exists, every entry
     * is -1.
     */
    public float[] getDeltaValues() {
        float[] deltaValues = new float[numStats];
        System.arraycopy(deltaStatsValues, 0, deltaValues, 0, numStats);
        return deltaValues;
    }

    public float getDeltaValueByStatNum( final int statNumIndex )
    {
        // Returns 0 for a name the database lacks. A resolved stat reads -1 until a second sample
        // exists.
        final int numIndex = statsNumbers[statNumIndex];
        if ( numIndex < 0 ) return 0;
        return deltaStatsValues[statsNumbers[statNumIndex]];
    }

    public float getDeltaValueByName( final String statName )
    {
        // The name must be one of statsNames; the lookup matches getCurrValueByName.
        final int index = ((Integer) getStatNameTable().get( statName ) ).intValue();
        return getDeltaValueByStatNum(index);
    }

    /**
     * Returns a copy of the per-second rates of the latest interval. Entries are -1 until a second
     * sample exists.
     */
    public float[] getRateValues() {
        float[] rateValues = new float[numStats];
        System.arraycopy(rateStatsValues, 0, rateValues, 0, numStats);
        return rateValues;
    }

    /**
     * Returns a copy of the per-transaction values of the latest interval, each divided by at
     * least one transaction.
     */
    public float[] getTranValues() {
        float[] tranValues = new float[numStats];
        System.arraycopy(tranStatsValues, 0, tranValues, 0, numStats);
        return tranValues;
    }

    public float getRateValueByStatNum( final int statNumIndex )
    {
        // Same unresolved-name rule as the delta lookup: 0 when statsNumbers holds -1.
        final int numIndex = statsNumbers[statNumIndex];
        if ( numIndex < 0 ) return 0;
        return rateStatsValues[statsNumbers[statNumIndex]];
    }

    public float getRateValueByName( final String statName )
    {
        // The name must be one of statsNames.
        final int index = ((Integer) getStatNameTable().get( statName ) ).intValue();
        return getRateValueByStatNum(index);
    }

    public float getTranValueByStatNum( final int statNumIndex )
    {
        // Returns 0 when the monitored name has no statistic number.
        final int numIndex = statsNumbers[statNumIndex];
        if ( numIndex < 0 ) return 0;
        return  tranStatsValues[statsNumbers[statNumIndex]];
    }

    public float getTranValueByName( final String statName )
    {
        // The name must be one of statsNames.
        final int index = ((Integer) getStatNameTable().get( statName ) ).intValue();
        return getTranValueByStatNum(index);
    }

    /**
     * raw library cache values of the latest sample
     */
    protected float[] getRatioPrevValues() {
        // Index 0 holds pins and index 1 pin hits, matching getRatioDeltaValues.
        final float prevValues[] = new float[SYSTATS_RATIOS_NUM_STATS];
        System.arraycopy(ratioPrevRawValues, 0, prevValues, 0, SYSTATS_RATIOS_NUM_STATS );
        return prevValues;
    }

    /**
     * library cache deltas between the latest two samples
     */
    protected float[] getRatioDeltaValues() {
        // Index 0 is the pin delta and index 1 the pin hit delta.
        final float deltaValues[] = new float[SYSTATS_RATIOS_NUM_STATS];
        System.arraycopy(ratioCurDeltaValues, 0, deltaValues, 0, SYSTATS_RATIOS_NUM_STATS );
        return deltaValues;
    }

    /**
     * Returns the monitored names in the order that the index constants refer to.
     */
    public String[] getStatNames() {
        String[] nameValues = new String[statsNames.length];
        System.arraycopy(statsNames, 0, nameValues, 0, statsNames.length);
        return nameValues;
    }

    /**
     * Returns the full view's names in row order, matching positions in getCurrValues and the
     * other whole-array getters.
     */
    public String[] getAllStatNames() {
        String[] nameValues = new String[dbStatNames.length];
        System.arraycopy(dbStatNames, 0, nameValues, 0, dbStatNames.length);
        return nameValues;
    }

    /**
     * Returns the stored array itself rather than a copy; its positions match getAllStatNames.
     */
    public String[] getAllStatClasses() {
        return dbStatClasses;
    }

    /**
     * Returns a copy of the resolved statistic numbers, one per monitored name, with -1 for names
     * the database lacks.
     */
    public int[] getStatNumbers() {
        int[] numValues = new int[statsNumbers.length];
        System.arraycopy(statsNumbers, 0, numValues, 0, statsNumbers.length);
        return numValues;
    }

    /**
     * method getStatNameTable - get table that maps stat name to index
     */
    public static Hashtable getStatNameTable()
    {
        // Returns the single static table shared by all instances, not a copy.
        return statsNameTable;
    }

}
