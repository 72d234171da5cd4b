/*
 * Keeps a rolling window of ASH raw samples, WINDOW_WIDTH_MILLI wide in database time, split into
 * three newest-first lists: samples fetched by the latest refresh (incremental), samples still
 * inside the window (middle), and samples that just aged out (decremental). getSample drives the
 * cycle. The first call fills the middle slice with one full-window query. Later calls move
 * aged-out tail entries of middle to decr, fold the previous incr onto middle's front, then query
 * only the span since the last refresh. Each query picks a SQL variant by database version, binds
 * the time range plus context binds, maps rows to AshRawData and sorts newest first.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.eng.SubMetric;

/**
 * This class collects database ASH data from the database and caches it. It always returns a near realtime view
 * of the ASH data.
 *
 */
public class DbAshSubMetric extends SubMetric
{
    
    public DbAshSubMetric(MetricCollectorThread parentThread) throws Exception
    {
        super(parentThread);
    }

    /**
     * Refreshes the cached ASH slices (incremental, middle and decremental) from the database.
     *
     * @param sampleTime Date Time of the sample (not used).
     * @exception Exception Thrown of there was a problem getting the data.
     */
    protected void getSample(Date sampleTime) throws Exception
    {
        EMConnection conn = null;
        try
        {
            // This connection is closed in the finally block; the slice queries below open and
            // close their own connection.
            conn = (EMConnection)getCollectorThread().getConnection();

            Timestamp nowT = new Timestamp(System.currentTimeMillis());
            // Convert the OMS time to the DB's point of time
            m_dbIntervalEnd = new Timestamp(nowT.getTime()-conn.getDeltaTime());
            Timestamp start5Min = new Timestamp(m_dbIntervalEnd.getTime() - WINDOW_WIDTH_MILLI);

            if ( m_init )
            {
                // Width is measured on the OMS clock since the previous refresh, so refreshes
                // 15000 ms apart give an incremental slice of 15000 ms.
                m_incrSliceWidth = nowT.getTime()-m_omsLastQueryTime.getTime();

                // Create a Decr slice for the things dropping off the back end.
                m_rawDataSlice[ DECR_SLICE ] = new LinkedList();
                // Middle is newest first, so its tail is the oldest sample; the walk stops at the
                // first sample within the window. With window end E, a sample at E-300001 moves to
                // decr, while one at exactly E-300000 stays because the test is inclusive.
                while ( m_rawDataSlice[ MIDDLE_SLICE ].size() > 0 )
                {
                    AshRawData rd = (AshRawData)m_rawDataSlice[ MIDDLE_SLICE ].getLast();
                    if ( ( m_dbIntervalEnd.getTime()-rd.getSampleTime() ) <=WINDOW_WIDTH_MILLI )
                    {
                        break;
                    }
                    // addFirst while taking from middle's tail keeps decr newest first too.
                    m_rawDataSlice[ DECR_SLICE ].addFirst( m_rawDataSlice[ MIDDLE_SLICE ].removeLast() );
                }

                // Add the increment slice to the full slice
                while ( m_rawDataSlice[ INCR_SLICE ].size() > 0 )
                {
                    // Taking incr's oldest entry each time and pushing it onto middle's front
                    // leaves incr's newest sample at middle's head, so the newest-first order is
                    // kept.
                    m_rawDataSlice[ MIDDLE_SLICE ].addFirst( m_rawDataSlice[ INCR_SLICE ].removeLast() );
                }

                // Query for the new increment.
                m_rawDataSlice[ INCR_SLICE ] = _getAshRawDataListForTime( m_dbIntervalEnd.getTime(), m_incrSliceWidth );
            }

            // The first time through do a full query for the window width and set the middle slice.
            else
            {
                // On the first call incr and decr stay the empty lists created with the field, so
                // every slice is non-null after it.
                m_rawDataSlice[ MIDDLE_SLICE ] = _getAshRawDataListForTime( m_dbIntervalEnd.getTime(), WINDOW_WIDTH_MILLI );
                m_init = true;
            }
            // Saved so the next call can size its incremental slice from the real gap between
            // refreshes.
            m_omsLastQueryTime = nowT;
            _logSlices();
        }
        catch(Exception e)
        {
            // Rethrown unchanged; the finally block still closes the connection.
            throw e;
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }

    /**
     * Milliseconds covered by the latest incremental slice; it stays at the field's default until
     * the second getSample call.
     */
    public long getIncrementalSliceWidth()
    {
        return m_incrSliceWidth;
    }

    private void _logSlices()
    {
        Log4jLogger logger = this.getTracingCategory();
        // The slice dump is built only when debug tracing is on, since it formats every sample in
        // all three slices.
        if ( logger != null && logger.isDebugEnabled() )
        {
            StringBuffer buf = new StringBuffer();
            buf.append( "\n" );
            buf.append( "vvv "+this.getClass()+" vvv\n" );
            buf.append( "Decr slice: " );
            buf.append( _printSlice( m_rawDataSlice[ DECR_SLICE ] ) );

            buf.append( "Middle slice: " );
            buf.append( _printSlice( m_rawDataSlice[ MIDDLE_SLICE ] ) );

            buf.append( "Incr slice: " );
            buf.append( _printSlice( m_rawDataSlice[ INCR_SLICE ] ) );
            buf.append( "^^^ "+this.getClass()+" ^^^\n" );
            logger.debug( buf.toString() );
        }
    }

    private String _printSlice( List slice )
    {
        StringBuffer buf = new StringBuffer();
        // A null slice is printed as size 0 with no entries.
        int size = slice==null?0:slice.size();
        buf.append( "size = " );
        buf.append( size );
        buf.append( "\n" );
        for ( int i=0; i<size; i++ )
        {
            buf.append( slice.get( i ) );
            buf.append( "\n" );
        }
        return buf.toString();
    }

    /**
     * Queries the DB and gets the ASH raw data for the window of WINDOW_WIDTH_MILLI ending at the given time.
     *
     * @return an array of raw ASH Data, newest sample first
     */
    public AshRawData[] getAshRawDataForTime( long time ) throws Exception
    {
        // A blank context means the base SQL with no extra bind variables.
        return getAshRawDataForTime(time, AshCtx.getBlankCtx());
    }


    public AshRawData[] getAshRawDataForTime( long time, Object ctx ) throws Exception
    {
        List l = _getAshRawDataListForTime( time, WINDOW_WIDTH_MILLI, ctx );
        // The list is already sorted, so the array is newest first.
        return (AshRawData[])l.toArray( new AshRawData[ l.size() ] );
    }

    private LinkedList _getAshRawDataListForTime( long time, long delta ) throws Exception
    {
        return _getAshRawDataListForTime( time, delta, AshCtx.getBlankCtx() );
    }


  /**
   * Queries the span from queryTimeMillis - deltaMillis to queryTimeMillis; with delta 300000 and
   * time T the range is T-300000 to T.
   */
  private LinkedList _getAshRawDataListForTime( long queryTimeMillis, long deltaMillis, Object o ) throws Exception
  {
      LinkedList rawDataList = null;
      EMConnection conn = null;
      try
      {
          conn = (EMConnection)this.getCollectorThread().getConnection();

          Timestamp now5Min = new Timestamp( queryTimeMillis );
          Timestamp then5Min = new Timestamp( queryTimeMillis - deltaMillis );
          rawDataList = _fetchAshRawData(conn, then5Min, now5Min, o );
      }
      finally
      {
          JDBCUtil.close( conn );
      }
      return rawDataList;
  }


    private static LinkedList _fetchAshRawData(EMConnection conn, Timestamp then5Min, Timestamp now5Min, Object ctx)
        throws Exception
    {
        // A null context falls back to the blank one, so callers may pass null.
        if ( ctx == null )
        {
            ctx = AshCtx.getBlankCtx();
        }
        AshCtx ashCtx = (AshCtx)ctx;

        LinkedList dataArray = new LinkedList();

        ResultSet rs = null;
        PreparedStatement stmt = null;
        try
        {
          String sqlQuery = null;

          // The highest version is tested first because a version-12 connection also passes the 11
          // and 10gR2 checks.
          if(isVersion12gorHigher(conn))
            sqlQuery = ashCtx.getRawAshSql12g();
          else if(isVersion11gorHigher(conn))
            sqlQuery = ashCtx.getRawAshSql11g();
          else if (isVersion10gR2orHigher(conn))
            sqlQuery = ashCtx.getRawAshSql10gR2();
          else
            sqlQuery = ashCtx.getRawAshSql();

          stmt = conn.prepareStatement(sqlQuery);
          stmt.setFetchSize(100);

          // Positions 1 and 2 hold the range start and end; context binds follow from position 3,
          // so binds[0] goes to 3 and binds[1] to 4.
          stmt.setTimestamp(2, now5Min);
          stmt.setTimestamp(1, then5Min);

          Object[] binds = ashCtx.getBindVariables();
          if ( binds != null )
          {
              for ( int i=0; i<binds.length; i++ )
              {
                  stmt.setObject( i+2+1, binds[i] );
              }
          }
          rs = stmt.executeQuery();
          while (rs.next())
          {
              // 13 marks an unknown wait state; such rows are skipped. Column 10 equal to "C"
              // means on CPU and maps to index 0.
              int wsIdx = 13;

              // first check if the current line is ON CPU processing
              if(rs.getString(10).equals("C"))
                  wsIdx = 0;
              else
                  wsIdx = AshHelper.getWaitStateIndexForEvent(rs.getInt(1), conn);

              // if the wait state is unknown continue with the next row
              if (wsIdx == 13)
                  continue;

              AshRawData rawData = new AshRawData();

              rawData.setWaitStateIdx(wsIdx);
              rawData.setCount(rs.getInt(11));
              rawData.setSqlId(rs.getString(2));
              rawData.setSqlPlanHash(rs.getLong(3));
              rawData.setSqlOpcode(rs.getInt(4));
              rawData.setSessionId(rs.getLong(5));


              if (wsIdx == 0)
              {
                rawData.setWaitEvent("CPU");
              }
              else
              {
                int waitEventNum = rs.getInt(1);
                // For waiting rows the event number in column 1 is turned into a name; CPU rows
                // get the fixed name "CPU".
                rawData.setWaitEvent(WaitsList.getEventNameFromNum(waitEventNum, conn));
              }

              rawData.setTime(rs.getLong(12));
              rawData.setModule(rs.getString(7));
              rawData.setAction(rs.getString(8));
              rawData.setClientID(rs.getString(9));
              rawData.setService(rs.getLong(13));
              rawData.setSessionSerialNumber(rs.getLong(6));
              rawData.setUserId(rs.getLong(14));
              rawData.setProgram(rs.getString(15));
              rawData.setSampleTime(rs.getTimestamp(16).getTime());
              // Column 16 is assumed never SQL NULL; a NULL in columns 17 to 19 is stored as zero.
              rawData.setP1(rs.getBigDecimal(17) == null ? java.math.BigInteger.ZERO : rs.getBigDecimal(17).toBigInteger());
              rawData.setP2(rs.getBigDecimal(18) == null ? java.math.BigInteger.ZERO : rs.getBigDecimal(18).toBigInteger());
              rawData.setP3(rs.getBigDecimal(19) == null ? java.math.BigInteger.ZERO : rs.getBigDecimal(19).toBigInteger());
              rawData.setFileNum(rs.getInt(20));
              rawData.setObjNum(rs.getLong(21));
              rawData.setBlockNum(rs.getLong(22));
              rawData.setQCSessId(rs.getLong(23));
              rawData.setQCInstId(rs.getLong(24));

              // check the db version and load the feeded columns into the rawData object
              if (isVersion11gorHigher(conn))
              {
                //fetch session serial# of the  qc session
                rawData.setQCSSNum(rs.getLong(28));
              }

              if (isVersion10gR2orHigher(conn))
              {
                rawData.setSqlChildNum(rs.getInt(25));
                rawData.setPlsqlObjectId(rs.getLong(26));
                rawData.setPlsqlSubprogramId(rs.getLong(27));
              }
              if(isVersion12gorHigher(conn))
              {
                //set the container ID
                rawData.setConId(rs.getLong(29));
              }
              dataArray.add(rawData);
          }
        }
        finally
        {
            JDBCUtil.close( stmt, rs );
        }
        // The rows are sorted here rather than relying on the SQL order, so that every slice and
        // returned array is newest first.
        Collections.sort( dataArray, AshRawDataComparator.getInstance() );
        return dataArray;
    }

    /**
     * Returns null for an index outside 0 to SLICE_COUNT-1 or for a null slice; otherwise a new
     * array holding the slice's current samples.
     */
    public AshRawData[] getAshRawDataSlice( int idx )
    {
        if ( idx<0 || idx> SLICE_COUNT-1 )
        {
            return null;
        }
        LinkedList l = m_rawDataSlice[ idx ];
        if ( l == null )
        {
            return null;
        }
        return (AshRawData[])l.toArray( new AshRawData[ l.size() ] );
    }

    /**
     * Default incremental width in milliseconds, reported until a real gap has been measured.
     */
    protected long m_incrSliceWidth = 15000;
    // Timestamp of last query executed by OMS
    protected Timestamp m_omsLastQueryTime = null;
    // End time of the current window from the DB's point of time
    protected Timestamp m_dbIntervalEnd = null;
    private static Log4jLogger s_log = Log4jLogger.getInstance( "em.db.perf.wait" );
    /**
     * 300000 ms, used both as the full query span and as the cutoff for moving samples to the
     * decremental slice.
     */
    public static long WINDOW_WIDTH_MILLI = 5*60*1000;

    /**
     * False until the first full-window query has been stored in the middle slice.
     */
    private boolean m_init = false;
    public static final int INCR_SLICE = 0;
    public static final int MIDDLE_SLICE = 1;
    public static final int DECR_SLICE = 2;
    public static final int SLICE_COUNT = 3;
    /**
     * Indexed by INCR_SLICE, MIDDLE_SLICE and DECR_SLICE; each list is kept newest first.
     */
    private LinkedList m_rawDataSlice[] = new LinkedList[]{ new LinkedList(), new LinkedList(), new LinkedList() };

    private static class AshRawDataComparator implements Comparator
    {
        private static Comparator s_instance = null;
        /**
         * Lazily creates one shared comparator instance.
         */
        static Comparator getInstance()
        {
            if ( s_instance == null )
            {
                s_instance = new AshRawDataComparator();
            }
            return s_instance;
        }

        public int compare( Object o1, Object o2 )
        {
            AshRawData d1 = (AshRawData)o1;
            AshRawData d2 = (AshRawData)o2;
            // The result is positive when d2 is newer, so sorting puts the newest sample first.
            return (int)(d2.getSampleTime() - d1.getSampleTime());
        }
        public boolean equals( Object o )
        {
            // Equality only checks the type, so any two instances of this comparator are equal.
            return o instanceof AshRawDataComparator;
        }
    }

    public static boolean isVersion10gR2orHigher(EMConnection conn)
    {
      return conn.isVersionEqualOrHigher("10.2.0.2");
    }

    public static boolean isVersion11gorHigher(EMConnection conn)
    {
      return conn.isVersionEqualOrHigher("11.0");
    }

    public static boolean isVersion12gorHigher(EMConnection conn)
    {
      // "12" is the threshold for the 12g SQL variant and the container ID column.
      return conn.isVersionEqualOrHigher("12");
    }
  }
