/*
 * Gathers per-statement SQL statistics between the snapshots of a historical data service and
 * returns them as key rows, single values and interval series. getKeyValues and the private
 * _getRowForKey fill the shared m_sqlData through the first _getSQLData overload. That overload
 * runs one query over the first and last snapshot of the interval and stores one SQLDataRow per
 * result row. getValueAtEnd and getIntervalData then look up a cached row by the key array that
 * getKeyValues produced, while getIntervalDataSeries runs a per-snapshot query through the second
 * overload and never touches the cache. Each overload picks between two query shapes depending on
 * cxn.isFeatureEnabled(0).
 */
package oracle.sysman.emo.perf.hist;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;

public class SQLDataGatherer extends DataGatherer
{

	/**
	 * Logger for the "em.db.perf.sql" category; the two logStackTrace helpers pass it to the
	 * inherited overloads so callers need not supply one.
	 */
	static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");

	static void logStackTrace(Exception e, Level p)
	{
	  logStackTrace(s_log, e, p);
	}
	
	static void logStackTrace(Exception e)
	{
	  logStackTrace(s_log, e);
	}
	
	/**
	 * Figures for one statement. The first constructor serves rows of the isSWRF query, which
	 * carry a signature and plan hash value, and the second serves the other query, which carries
	 * an address; fields a constructor does not set keep their Java defaults.
	 */
	class SQLDataRow
	{
		String m_signature;
		long m_planHashValue;
		long m_hashValue;
		String m_address;
		String m_sqlText; 
		String m_module;
		/**
		 * Both arrays have NUM_STATS slots and are indexed by the *_IDX constants, so
		 * getIntervalData can read one statistic by position.
		 */
		double[] m_diffs;  // these items mirror the items returned in the resultsets.
		double[] m_initialValues;  // these items mirror the items returned in the resultsets.
		

		SQLDataRow(String signature, long planHashValue, long hashValue,
				   String sqlText, String module, double[] diffs, double[] initialValues)
		{
			m_signature = signature;
			m_planHashValue = planHashValue;
			m_hashValue = hashValue;
			m_sqlText = sqlText;
			m_module = module;
			m_diffs = diffs;
			m_initialValues = initialValues;
		}
		
		SQLDataRow(long hashValue, String address, String sqlText, String module, double[] diffs, double[] initialValues)
		{
			m_hashValue = hashValue;
			m_address = address;
			m_sqlText = sqlText;
			m_module = module;
			m_diffs = diffs;
			m_initialValues = initialValues;
		}
		
		/**
		 * Prints the hash value and text, then every diff followed by ", ", e.g. "Hashval: 7,
		 * select 1\n\t3.0, 0.0, ".
		 */
		public String toString()
		{
			StringBuffer res = new StringBuffer("Hashval: " + m_hashValue + ", " + m_sqlText + "\n\t");
			for (int i=0; i < m_diffs.length; i++)
			{
				res.append(m_diffs[i]);
				res.append(", ");
			}
			return res.toString();
		}
		
	}
	
	/**
	 * Rows gathered for one begin/end snapshot pair; _getRowForKey compares the two snapshot ids
	 * to decide whether the cache can be reused, and getIntervalData takes their timestamps as the
	 * ends of its series.
	 */
	class SQLDataForInterval
	{
		Interval m_interval;
		TimestampAndSnapIDSet m_begin;
		TimestampAndSnapIDSet m_end; 
		ArrayList m_sqlDataRows;  // elements of SQLDataRow

		SQLDataForInterval(Interval interval, TimestampAndSnapIDSet begin, TimestampAndSnapIDSet end)
		{
			m_begin = begin;
			m_end = end; 
			m_sqlDataRows = new ArrayList(); // elements of SQLDataRow
			m_interval = interval;
		}
	}
	
	/////////////////////////////////////////////////////////////////////////
	
	private SQLDataForInterval m_sqlData;
	/**
	 * Database id and instance number that m_sqlData was loaded for; _getSQLData sets them
	 * together with m_sqlData.
	 */
	private long m_sqlDbId;
	private int m_sqlInstanceNumber;

	/**
	 * Resolves this class by name and asks DataGatherer.getDataGatherer for the instance bound to
	 * dataService; if the lookup throws, the result is null.
	 */
	public static SQLDataGatherer getDataGatherer(DataService dataService)
	{
		Class dataGathererClass = null;
        try
		{
			dataGathererClass = Class.forName("oracle.sysman.emo.perf.hist.SQLDataGatherer");
		}
        catch (Exception e)
        {
			// There is no class for the provider of this service for this metric. 
			// This is normal when there is no GatheringService for the current 
			// DataService
        }
        
        return (SQLDataGatherer) ((dataGathererClass == null) ? null :
        	DataGatherer.getDataGatherer(dataGathererClass, dataService));
	}

    /**
     * Returns one five-element array per gathered row, holding hash value, SQL text, signature,
     * plan hash value and address, in the order the query returned the rows; three rows give a 3x5
     * array. An empty snapshot set gives an empty array without querying.
     */
    public String[][] getKeyValues(final Interval interval, final long dbId,
    		final int instanceNumber, final TopSpecification tSpec)
		throws SQLException, NoSuchInstanceException
	{
    	TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService)m_dataService).
			getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);
    	
    	// Both ends are taken from the first and last entry; an empty snapshot set has no keys.
    	if (timeAndSnapIds.length == 0)
    		return new String[0][];
    	long begin = timeAndSnapIds[0].getSnapID();
    	long end = timeAndSnapIds[timeAndSnapIds.length - 1].getSnapID();
    	
    	// Always reloads the shared cache using tSpec, so later getValueAtEnd or getIntervalData
    	// calls for the same database, instance and end snapshots reuse these rows instead of
    	// querying again.
    	_getSQLData(dbId, instanceNumber, timeAndSnapIds[0], timeAndSnapIds[timeAndSnapIds.length - 1],
			tSpec, interval);
    	
		// couple of casts is needed as we know that m_sqlDataRows is made up of SQLDataRow objects
    	String[][] keyVals = new String[m_sqlData.m_sqlDataRows.size()][];
    	Iterator iter = m_sqlData.m_sqlDataRows.iterator();
    	int i = 0;
    	SQLDataRow sRow = null;
    	while (iter.hasNext())
    	{
    		sRow = (SQLDataRow)iter.next();
    		
    		keyVals[i] = new String[5];
    		keyVals[i][0] = String.valueOf(sRow.m_hashValue);
			keyVals[i][1] = sRow.m_sqlText;
			keyVals[i][2] = sRow.m_signature;
			keyVals[i][3] = String.valueOf(sRow.m_planHashValue); 
			keyVals[i++][4] = String.valueOf(sRow.m_address);
		}
    	
    	return keyVals;
    }
    
	

	/**
	 * Finds the cached row for a key laid out as getKeyValues returns it. It reloads first, with a
	 * null top spec so _ensureValidTopSpec's defaults apply, when nothing is cached or the
	 * database, instance, first snapshot id or last snapshot id differ. The first row whose hash
	 * value matches wins; the signature is compared only when keyValue[2] is non-null and the plan
	 * hash only when keyValue[3] is non-null. For example, key {"123", text, null, null, ...}
	 * matches the first row with hash 123, whatever its signature or plan.
	 */
	private SQLDataRow _getRowForKey(String[] keyValue, long dbId, int instanceNumber, Interval interval) 
		throws StatisticNameNotFoundException, SQLException, NoSuchInstanceException
 	{
	    // Get the snapids at the ends of this interval
		TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService)m_dataService).
			getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);
		if (m_sqlData == null || m_sqlDbId != dbId || m_sqlInstanceNumber != instanceNumber
			|| m_sqlData.m_begin.getSnapID() != timeAndSnapIds[0].getSnapID()
			|| m_sqlData.m_end.getSnapID() != timeAndSnapIds[timeAndSnapIds.length - 1].getSnapID())
		{
			_getSQLData(dbId, instanceNumber, timeAndSnapIds[0], timeAndSnapIds[timeAndSnapIds.length - 1], null, interval);
		}	

		Iterator iter = m_sqlData.m_sqlDataRows.iterator();
		SQLDataRow sRow = null;
		// keyValue[0] must parse as a long; otherwise the Long constructor throws
		// NumberFormatException.
		long keyAsLong = new Long(keyValue[0]).longValue(); 
		String signature = keyValue[2];
		// -1 acts as "any plan" in the match below when keyValue[3] is absent.
		long planHashValue = -1L;

		if (keyValue[3] != null)
			planHashValue = new Long(keyValue[3]).longValue();

		while (iter.hasNext())
		{
			sRow = (SQLDataRow)iter.next();
			if (sRow.m_hashValue == keyAsLong && (signature == null || signature.equals(sRow.m_signature)) &&
			    (planHashValue == -1L || planHashValue == sRow.m_planHashValue))
				return sRow;
		}
		
		throw new StatisticNameNotFoundException("Key not found");
 	}
	
	/**
	 * Returns the module of the matched row; nonKeyCol plays no part in the result.
	 */
	public Object getValueAtEnd(String[] keyValue, final String nonKeyCol,
			final long dbId, final int instanceNumber, final Interval interval)
			throws StatisticNameNotFoundException, SQLException, NoSuchInstanceException
	{
		SQLDataRow sRow = _getRowForKey(keyValue, dbId, instanceNumber, interval);

		return sRow.m_module;
	}
	
	public IntervalDataSeries getIntervalData(String[] keyValue, String metricName,
			final long dbId, final int instanceNumber, final Interval interval)
			throws StatisticNameNotFoundException, SQLException, NoSuchInstanceException
	{
		// keyValue elements 0 & 3 hold numbers, elements 1, 2 & 4 are String
		SQLDataRow sRow = _getRowForKey(keyValue, dbId, instanceNumber, interval);
		
		// Maps the metric name to its slot in the row's diff and initial-value arrays; unknown
		// names throw before any series is built.
		int statIndex;
		if (MetadataConstants.TOPSQL_BUFFER_GETS.equals(metricName))
			statIndex = BUFFER_GETS_IDX;
		else if (MetadataConstants.TOPSQL_CPU_TIME.equals(metricName))
			statIndex = CPU_TIME_IDX;
		else if (MetadataConstants.TOPSQL_DISK_READS.equals(metricName))
			statIndex = DISK_READS_IDX;
		else if (MetadataConstants.TOPSQL_ELAPSED_TIME.equals(metricName))
			statIndex = ELAPSED_TIME_IDX;
		else if (MetadataConstants.TOPSQL_EXECUTIONS.equals(metricName))
			statIndex = EXECUTIONS_IDX;
		else if (MetadataConstants.TOPSQL_PARSE_CALLS.equals(metricName))
			statIndex = PARSE_CALLS_IDX;
		else if (MetadataConstants.TOPSQL_ROWS_PROCESSED.equals(metricName))
			statIndex = ROWS_PROCESSED_IDX;
		else if (MetadataConstants.TOPSQL_SHARABLE_MEM.equals(metricName))
			statIndex = SHARABLE_MEM_IDX;
		else if (MetadataConstants.TOPSQL_SORTS.equals(metricName))
			statIndex = SORTS_IDX;
		else if (MetadataConstants.TOPSQL_VERSION_COUNT.equals(metricName))
			statIndex =	VERSION_COUNT_IDX;
		else
			throw new StatisticNameNotFoundException("Metric not found: " + metricName);
		
		// Builds a two-timestamp series spanning the cached begin and end snapshots with a single
		// value, the diff for the statistic, and its initial value. Rows from the isSWRF query
		// hold only CPU time, elapsed time and executions diffs, and all their initial values are
		// zero.
		return new IntervalDataSeries(interval, new Timestamp[] { m_sqlData.m_begin.getTimestamp(), m_sqlData.m_end.getTimestamp() }, new double[] { sRow.m_diffs[statIndex] }, sRow.m_initialValues[statIndex]);
	}
	
	/**
	 * Returns the same five per-snapshot series whatever metricName is.
	 */
	public IntervalDataSeries[] getIntervalDataSeries(String[] keyValue, String metricName,
			final long dbId, final int instanceNumber, final Interval interval)
			throws StatisticNameNotFoundException, SQLException,
			NoSuchInstanceException
	{
		return _getSQLData(dbId, instanceNumber, interval, keyValue);
	}
	
    /**
     * Does nothing when _getConnection returns null, so m_sqlData keeps its previous contents.
     */
    private void _getSQLData(long dbId, int instanceNumber,
			TimestampAndSnapIDSet  begin, TimestampAndSnapIDSet end, TopSpecification tSpec,
			Interval interval)
		throws SQLException, NoSuchInstanceException
    {   	
	    EMConnection cxn = _getConnection();
		if (cxn != null)
		{

			// The cache and its ids are replaced before the query runs, so a query that fails
			// leaves an empty or partly filled row list recorded for the new database and
			// instance.
			m_sqlData = new SQLDataForInterval(interval, begin, end);
			m_sqlDbId = dbId;
			m_sqlInstanceNumber = instanceNumber;
			tSpec = _ensureValidTopSpec(tSpec);
			int[] order = tSpec.getOrderBy();
			Object filter = tSpec.getAttribute();
			String query = null;
			// A count of -1 means no limit, and then no count parameter is bound below.
			boolean isLimit = (tSpec.getCount() != -1);
			boolean isSWRF = cxn.isFeatureEnabled(0); 
			boolean b9i = (isSWRF) ? false : cxn.isCompatibleVersionEqualOrHigher("9.0");
			
			ResultSet result = null;				
			SQLDataRow[] sqlRows = null;
			PreparedStatement stmt = null;
			try
			{
				if (isSWRF)
				{
					query = DataGatherersSQLList.get10iTopSQLQuery;
				}
				else
				{
					query = DataGatherersSQLList.getTopSQLQuery( 
						_getStatspackSchemaName(), isLimit, b9i, filter);
				}
				
				if(s_log.isEnabledFor(Log4jLevel.DEBUG))
				{
					s_log.debug(" - SQLDataGatherer._getSQLData query is: " + query);
				}
				stmt = cxn.prepareStatement(query);
				
				// Parameters 1 and 2 are the snapshot range. For example, with the isSWRF query,
				// begin 100 and end 105 bind 101 and 105, while begin and end both 100 bind 100
				// and 100.
				int bSnapId = begin.getSnapID();
				int eSnapId = end.getSnapID();
				// With SWRF the begin snapshot itself is skipped when the
				// range spans more than one snapshot
				if (isSWRF && bSnapId < eSnapId)
				{
					stmt.setInt(1, bSnapId + 1);
				}
				else
				{
					stmt.setInt(1, bSnapId);
				}
				stmt.setInt(2, eSnapId);
				int idx = 3;
				stmt.setLong(idx++, dbId);
				stmt.setInt(idx++, instanceNumber);
				
				// The other query optionally takes the count, then four thresholds, but only when
				// the filter is a long[] of exactly five entries. The first bound threshold is
				// entry 2 when b9i holds and entry 1 otherwise, followed by entries 0, 3 and 4.
				if (!isSWRF)
				{
					if (isLimit && !isSWRF)
					{
						stmt.setInt(idx++, tSpec.getCount());
					}
					
					if (filter != null && filter instanceof long[])
					{
						long[] thresholds = (long[])filter;
						if (thresholds.length == 5)
						{
							if (b9i)
							{
								stmt.setLong(idx, thresholds[2]);
							}
							else
							{
								stmt.setLong(idx, thresholds[1]);
							}
							idx++;
							stmt.setLong(idx, thresholds[0]);
							idx++;
							stmt.setLong(idx, thresholds[3]);
							idx++;						
							stmt.setLong(idx, thresholds[4]);
						}
					}
				}
				result = stmt.executeQuery();


				while (result.next())
				{
					SQLDataRow aRow = null;
					// Column layout for this query: 1 hash value, 2 address, 3 to 18 diff/initial
					// pairs, 19 module and 20 text. Columns 21 to 24 give the CPU and elapsed
					// pairs only when b9i holds; otherwise those slots stay 0.
					if (!isSWRF)
					{
						double[] diffs = new double[NUM_STATS];
						double[] initialValues = new double[NUM_STATS];
	
						diffs[BUFFER_GETS_IDX] = result.getDouble(3);
						initialValues[BUFFER_GETS_IDX] = result.getDouble(4);
						diffs[DISK_READS_IDX] = result.getDouble(5);
						initialValues[DISK_READS_IDX] = result.getDouble(6);
						diffs[EXECUTIONS_IDX] = result.getDouble(7);
						initialValues[EXECUTIONS_IDX] = result.getDouble(8);
						diffs[PARSE_CALLS_IDX] = result.getDouble(9);
						initialValues[PARSE_CALLS_IDX] = result.getDouble(10);
						diffs[SHARABLE_MEM_IDX] = result.getDouble(11);
						initialValues[SHARABLE_MEM_IDX] = result.getDouble(12);
						diffs[ROWS_PROCESSED_IDX] = result.getDouble(13);
						initialValues[ROWS_PROCESSED_IDX] = result.getDouble(14);
						diffs[SORTS_IDX] = result.getDouble(15);
						initialValues[SORTS_IDX] = result.getDouble(16);
						diffs[VERSION_COUNT_IDX] = result.getDouble(17);
						initialValues[VERSION_COUNT_IDX] = result.getDouble(18);
						if (b9i)
						{
							diffs[CPU_TIME_IDX] = result.getDouble(21);
							initialValues[CPU_TIME_IDX] = result.getDouble(22);
							diffs[ELAPSED_TIME_IDX] = result.getDouble(23);
							initialValues[ELAPSED_TIME_IDX] = result.getDouble(24);
						}

						long hashVal = result.getLong(1);
						String address = result.getString(2);
						String sqlPiece = result.getString(20);
						String module = result.getString(19);

						aRow = new SQLDataRow(hashVal, address, sqlPiece, module, diffs, initialValues);
					}
					else
					{
						// Column layout for the isSWRF query: hash value, signature, plan hash,
						// text, elapsed time, CPU time, executions and module. Its initial values
						// are a fresh all-zero array.
						idx = 1;
						long hashValue = result.getLong(idx++);
						String signature = result.getString(idx++);
						long planHashValue = result.getLong(idx++);
						String partialSqlText = result.getString(idx++);
						long elapsedtime = result.getLong(idx++);
						long cpuTime = result.getLong(idx++);
						long executions = result.getLong(idx++);
						String module = result.getString(idx++);
						
						double[] diffs = new double[NUM_STATS];
						diffs[CPU_TIME_IDX] = cpuTime;
						diffs[ELAPSED_TIME_IDX] = elapsedtime;
						diffs[EXECUTIONS_IDX] = executions;
						aRow = new SQLDataRow(signature, planHashValue, hashValue, partialSqlText, module, diffs, new double[NUM_STATS]);
					}
					m_sqlData.m_sqlDataRows.add(aRow);
				}
			}
			finally
			{
				// The result set is closed before the statement, on success and on exception
				// alike.
				if (result != null)
					result.close();
				if (stmt != null)
					stmt.close();
			}
		}	
	}
    
	/**
	 * Builds five series with one slot per snapshot of the interval for the statement named by
	 * keyValue. Unlike the first overload, it reads the 9.0 compatibility level even when the
	 * feature check is true.
	 */
	private IntervalDataSeries[] _getSQLData(long dbId, int instanceNumber,
		Interval interval, String[] keyValue)
	throws SQLException, NoSuchInstanceException
	{

	    TimestampAndSnapIDSet[] timeAndSnapIds = ((HistoricalDataService)m_dataService).
    		getTimestampAndSnapIDSets(dbId, instanceNumber, interval, true);

		EMConnection cxn = _getConnection();
		boolean b9i = cxn.isCompatibleVersionEqualOrHigher("9.0");
		boolean b10i = cxn.isFeatureEnabled(0);

		String query;
		// The isSWRF-style query is keyed by signature (keyValue[2]) and snapshot ids. The other
		// query is keyed by the hash value text (keyValue[0]) and the begin and end timestamps.
		if (b10i)
		{
			query = DataGatherersSQLList.getSQLStatisticsSeriesWithSqlId10i;
		}
		else
		{
			query = DataGatherersSQLList.getSQLStatisticsSeries(
				_getStatspackSchemaName(), b9i);
		}

		if(s_log.isEnabledFor(Log4jLevel.DEBUG))
		{
			s_log.debug(" - SQLDataGatherer._getSQLData query is: " + query);
		}

		PreparedStatement stmt = cxn.prepareStatement(query);
		ResultSet result = null;

		SQLDataRow[] sqlRows = null;
		
		// keyValue[0] contains the hash value of the sql and
		// keyValue[2] contains the signature.
		
		double[][] data = new double[][] { new double[timeAndSnapIds.length],
    			new double[timeAndSnapIds.length],
    			new double[timeAndSnapIds.length],
    			new double[timeAndSnapIds.length],
    			new double[timeAndSnapIds.length] };
		boolean bDataAvailable = false;
		
		// With no snapshots, the statement is closed without being executed and each series gets
		// empty data and no timestamps.
		if (timeAndSnapIds.length > 0)
		{
			try
			{
				if (b10i)
				{
					int bSnapId = timeAndSnapIds[0].getSnapID();
					int eSnapId = timeAndSnapIds[timeAndSnapIds.length - 1].getSnapID();
					
					stmt.setLong(1, dbId);
					stmt.setInt(2, instanceNumber);
					stmt.setString(3, keyValue[2]); //signature = keyValue[2]
					stmt.setInt(4, bSnapId); //bSnapId
					stmt.setInt(5, eSnapId); //eSnapId
				}
				else
				{
					Timestamp bTimestamp = timeAndSnapIds[0].getTimestamp();
					Timestamp eTimestamp = timeAndSnapIds[timeAndSnapIds.length - 1].getTimestamp();
					
					stmt.setString(1, keyValue[0]);
					stmt.setTimestamp(2, bTimestamp);
					stmt.setTimestamp(3, eTimestamp);
					stmt.setLong(4, dbId);
					stmt.setInt(5, instanceNumber);
				}
				result = stmt.executeQuery();
				
				int snapIds[] = TimestampAndSnapIDSet.getSnapIds(timeAndSnapIds);
							
				for (int i = 0; i < 5; i++)
				{
					for (int j = 0; j < timeAndSnapIds.length; j++)
						data[i][j] = 0;
				}
				
				// Column 1 is a snapshot id that getIndexForSnapId maps to a slot, and rows for
				// ids outside the set are skipped. Columns 2, 3 and 4 go to series 0, 2 and 4;
				// columns 5 and 6 go to series 1 and 3 after division by 1,000,000, so 2500000
				// becomes 2.5.
				while (result.next())
				{
					bDataAvailable = true;
					int snapId = result.getInt(1);
					
					int index = getIndexForSnapId(snapId, snapIds);
					if (index == -1)
						continue;
					
					data[0][index] = result.getDouble(2);
					data[2][index] = result.getDouble(3);
					data[4][index] = result.getDouble(4);
					data[1][index] = result.getDouble(5) / 1000000d;
					data[3][index] = result.getDouble(6) / 1000000d;
				}
				// When the query returns no rows, every series gets an empty value array, while
				// the timestamps still have one entry per snapshot.
				if (!bDataAvailable)
				{
					data = new double[][] { new double[0],
	    					new double[0],
	    					new double[0],
	    					new double[0],
	    					new double[0] };
				}
			}
			finally
			{
				JDBCUtil.close(stmt, result);
			}
		}
		else
		{
			JDBCUtil.close(stmt, result);
		}
		// The isSWRF-style series are returned as read. The others become difference series
		// through getDiffIntervalDataSeries when they have at least two timestamps, and are
		// returned unchanged otherwise.
		IntervalDataSeries[] dataSeries = new IntervalDataSeries[5];
		Timestamp[] timestamps = TimestampAndSnapIDSet.getTimestamps(timeAndSnapIds);
		for (int j = 0; j < 5; j++)
		{
			IntervalDataSeries ds = new IntervalDataSeries(interval, timestamps, data[j]);
			if (b10i)
			{
				dataSeries[j] = ds;
			}
			else
			{
				dataSeries[j] = (ds.getTimestamps().length >= 2)
					? (ds.getDiffIntervalDataSeries()) : ds;
			}
		}
		return dataSeries;
	}

	/////////////////////////////////////////////////////////////////////////

	private int ROW_PIECE_COUNT = 10;
	/**
	 * Row count _ensureValidTopSpec applies when the requested count is invalid.
	 */
	private int DEFAULT_ROW_COUNT = 20; 	

	/**
	 * NUM_STATS sizes each row's arrays, and the ten *_IDX constants below assign each statistic a
	 * distinct slot from 0 to 9.
	 */
	private int NUM_STATS = 10;
	private int BUFFER_GETS_IDX = 0;
	private int CPU_TIME_IDX = 1;
	private int DISK_READS_IDX = 2;
	private int ELAPSED_TIME_IDX = 3;
	private int EXECUTIONS_IDX = 4;
	private int PARSE_CALLS_IDX = 5;
	private int SHARABLE_MEM_IDX = 6;
	private int ROWS_PROCESSED_IDX = 7;
	private int SORTS_IDX = 8;
	private int VERSION_COUNT_IDX = 9;

  	/**
  	 * Fills in defaults on the given spec in place, or on a new spec when it is null. A count
  	 * below 1, other than -1, becomes 20: 0 and -5 give 20, while -1 stays unlimited. An order-by
  	 * that is null or has more than one entry becomes {0}.
  	 */
  	private TopSpecification _ensureValidTopSpec(TopSpecification tSpec)
	{
		if (tSpec == null)
		{
			tSpec = new TopSpecification();
		}
		if (tSpec.getCount() < 1 && tSpec.getCount() != -1)
		{
			tSpec.setCount(DEFAULT_ROW_COUNT);
		}
		int[] orderBy = tSpec.getOrderBy();
		if (orderBy == null || orderBy.length > 1)
		{
			orderBy = new int[1];
			orderBy[0] = 0; // default
			tSpec.setOrderBy(orderBy);
		}
		return tSpec;
	}

	/**
	 * Locates snapId in snapIds by trying its offset from the first id, then falling back to a
	 * linear scan. With {100, 101, 103}, 101 hits offset 1 directly; 103 has offset 3, which is
	 * out of range, so the scan returns 2; and 102 returns -1. An empty array also returns -1.
	 */
	private int getIndexForSnapId(int snapId, int[] snapIds)
	{
		int length = snapIds.length;
		if (length == 0)
		{
			return -1;
		}		
		
		// snap ids are usually consecutive, so try the offset from the
		// first one before falling back to a linear search
		int index = (snapId - snapIds[0]);
		if (index < 0 || index >= length || snapId != snapIds[index])
		{
			index = -1;
			for (int i = 0; i < length; i++)
			{
				if (snapId == snapIds[i])
				{
					index = i;
					return index;
				}
			}
			return index;
		}
		return index;
	}
}
