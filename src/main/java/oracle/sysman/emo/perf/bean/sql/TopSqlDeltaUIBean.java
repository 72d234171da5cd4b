/*
 * Presents the top SQL statements of a monitored database target as a sortable table.
 * collectMetricResult pulls several metrics through DBUtil and passes them to the shared
 * TopSqlDelta in a fixed order: snapshot, timestamps, filter totals, then delta generation and
 * user names. The table framework then reads cells through getDataAt, getUrlAt and getImageAt, all
 * of which index into the same list of SqlEntity rows. sort reorders that list in place with a
 * single reused comparator and records each column's sort state in m_sortingStatus.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.adm.DBMonitoringTwoDDataSource;
import oracle.sysman.emo.adm.OurBajaContext;

public class TopSqlDeltaUIBean extends DBMonitoringTwoDDataSource
{
	/**
	 * Holds the SQL rows and snapshot timestamps that every getter reads; collectMetricResult
	 * refreshes it and sort reorders its list in place.
	 */
	protected TopSqlDelta m_topSql = new TopSqlDelta ();
	/**
	 * Page size, returned by getRows and passed to the assessment as the number of rows to cover.
	 */
	private int m_rows = 25;
	/**
	 * Set by setDBVersion on every collection; when false and m_bSWRF is false, the CPU and
	 * elapsed time columns are hidden.
	 */
	private boolean m_b9i = false;
	/**
	 * When true, isColumnHidden hides only the status column and ignores m_b9i.
	 */
	private boolean m_bSWRF = false;

	/**
	 * Created on the first sort and then reused, so its column and direction always reflect the
	 * most recent sort call.
	 */
	private MyRowComparator m_rowComparator = null;

	private boolean m_bAssessment = false;
	/**
	 * Lazily filled cache of localized headers; after the first call it is never rebuilt.
	 */
	private String []m_columnNames = null;
	/**
	 * Absolute row index into the full list, not the index within the visible page.
	 */
	private int m_indexSelected = 0;
	/**
	 * Passed to the user detail link from getUrlAt as the page to come back to.
	 */
	private String m_currentUrl = "";

	public TopSqlDeltaUIBean ()
	{
		super ();
		setIndexOfFirstVisibleRow (0);
	}

	public String getHeader ()
	{
		ResourceBundle rb = ResourceBundle.getBundle (DBMsg.class.getName (), getLocale ());
		return rb.getString ("TOP_SQL_HEADER");
	}

	public String getTableHeader ()
	{
		return getHeader ();
	}

	public int getRows ()
	{
		return m_rows;
	}

	public boolean isRowSelectable (int rowIndex)
	{
		return true;
	}

	public void setSelectedIndex (int selectedIndex)
	{
		// Turns a page-relative index into an absolute one; with the first visible row at 25 and a
		// selection of 3, this stores 28.
		m_indexSelected = selectedIndex + getIndexOfFirstVisibleRow ();
	}

	public int getSelectedIndex ()
	{
		return m_indexSelected;
	}

	public ArrayList getSqlDataList ()
	{
		return m_topSql.getTopSqlObjects ();
	}

	public void setCurrentUrl (String currentUrl)
	{
		m_currentUrl = currentUrl;
	}

	public String getCurrentUrl ()
	{
		return m_currentUrl;
	}

	public Date getStartDate ()
	{
		// Falls back to the current time only when m_topSql is null; if the snapshot timestamp
		// itself is null, that null is returned.
		if (m_topSql != null)
		{
			return m_topSql.getBeginningSnapshotTimestamp ();
		} // end of if (...)
		else
		{
			return new Date ();
		} // end of else
	}

	public Date getEndDate ()
	{
		if (m_topSql != null)
		{
			return m_topSql.getEndingSnapshotTimestamp ();
		} // end of if (...)
		else
		{
			return new Date ();
		} // end of else
	}

	public String getCollectionInterval ()
	{
		String startTime, endTime;
		// Both timestamps must be present, otherwise an empty string is returned instead of a
		// half-filled interval.
		if ((m_topSql != null) && (m_topSql.getBeginningSnapshotTimestamp () != null)
				&& (m_topSql.getEndingSnapshotTimestamp () != null))
		{
			startTime = DateFormat.getDateTimeInstance
					(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale ())
					.format (m_topSql.getBeginningSnapshotTimestamp ());

			endTime = DateFormat.getDateTimeInstance
					(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale ())
					.format (m_topSql.getEndingSnapshotTimestamp ());
		} // end of if (...)
		else
		{
			return "";
		} // end of else

		ResourceBundle rb =
				ResourceBundle.getBundle (DBMsg.class.getName (), getLocale ());

		// The two formatted times fill the first and second arguments of the localized
		// TIME_INTERVAL_DESC pattern.
		MessageFormat mf = new MessageFormat (rb.getString ("TIME_INTERVAL_DESC"));
		String []args = { startTime, endTime };
		return mf.format (args);
	}

	public MetricResult collectMetricResult ()
	  throws Exception
	{
		m_bAssessment = false;
		String target = getTargetName ();
		String type = getTargetType ();
		getBajaContext ();

		// Computed before the snapshot refresh below, so it is true only when rows were already
		// held from an earlier collection; it is then passed with the summary metric request.
		Boolean isNotFirst = new Boolean (!m_topSql.isEmpty ());

		MetricResult result = DBUtil.getMetricResult (getServletRequest (), target, type,
													   S_TOP_SQL_METRIC, null);
		// The snapshot must be loaded before setDBVersion and generateDeltaBasedTopSqls, both of
		// which depend on it.
		m_topSql.refreshTopSqlSnapshot (result);

		// Uses the same snapshot result to decide m_b9i, which controls column visibility.
		setDBVersion (result);

		MetricResult result1 = DBUtil.getMetricResult (getServletRequest (), target, type,
													   S_TOP_SQL_SUMMARY_METRIC, isNotFirst);
		m_topSql.setTimestamps (result1);

		MetricResult totalStatsValues = DBUtil.getMetricResult (getServletRequest (), target,
				type, S_TOTAL_STATS_VALUES, null);
		// The system-wide totals feed the filter before the delta rows are generated from them.
		m_topSql.refreshTopSqlFilter (totalStatsValues);

		m_topSql.generateDeltaBasedTopSqls ();

		// First call collects the user ids whose names are still needed.
		String []userIds = m_topSql.fillUserName ();

		// The user name metric is requested only when fillUserName reported ids that still lack a
		// name.
		if ((userIds != null) && userIds.length > 0)
		{
			MetricResult result2 = DBUtil.getMetricResult (getServletRequest (), target,
					type, S_GET_USERNAME_METRIC, (Object [])userIds);
			m_topSql.updateUserHashMap (result2);

			// Called again to fill in the user names of the SQL objects.
			m_topSql.fillUserName ();
		} // end of if (...)

		// Only the snapshot result is returned; the summary, totals and user name results are used
		// solely to update m_topSql.
		return result;
	}

	public void doSqlAssessment (EMConnection cxn)
	  throws Exception
	{
		m_bAssessment = true;
		OurBajaContext context = getBajaContext ();
		String target = getTargetName ();
		String type = getTargetType ();
		int idx = getIndexOfFirstVisibleRow ();
		// The assessment receives the absolute first visible row and the page size, so it works on
		// the rows of the current page.
		m_topSql.doSqlAssessment (cxn, context, target, type, idx, m_rows);
	}

	public Timestamp getBeginningTimestamp ()
	{
		return m_topSql.getBeginningSnapshotTimestamp ();
	}

	public Timestamp getEndingTimestamp ()
	{
		return m_topSql.getEndingSnapshotTimestamp ();
	}

	public int getRowCount ()
	{
		int rowNum = 0;

		if ((m_topSql != null) && (m_topSql.getTopSqlObjects () != null))
		{
			rowNum = m_topSql.getTopSqlObjects ().size ();
		} // end of if (...)
		return rowNum;
	}

	public Object getDataAt (int rowIndex, int columnIndex)
	{
		// rowIndex is an absolute index into the full row list.
		Object row = m_topSql.getTopSqlObjects ().get (rowIndex);
		return getRowDataAt (row, columnIndex);
	}


	/**
	 * Builds a selection list of BLOCK_SIZE rows, each marked as not selected.
	 * @return The selection list.
	 */
	public ArrayList getSelection ()
	{
		// Every one of the 25 entries is a map whose only key, "selected", is set to false.
		ArrayList selected = new ArrayList ();

		int BLOCK_SIZE = 25;
		int length = BLOCK_SIZE;
		int firstRow = 1;

		for (int i = 0; i < length; i++)
		{
			String rowid = Integer.toString (firstRow + i);

			HashMap hm = new HashMap ();
			boolean isSelected = false;
			hm.put ("selected", new Boolean (isSelected));
			selected.add (hm);
		}

		return selected;
	}

	protected Object getRowDataAt (Object row, int columnIndex)
	{
		// Every row in the list is expected to be a SqlEntity; the column numbers below must match
		// the column constants and the header order in getColumnNames.
		SqlEntity sql = (SqlEntity)row;
		Object value = null;
		switch (columnIndex)
		{
			case 0:
				value = new Integer (sql.getMaxSeverity ());
				break;
			case 1:
				String sqlText = sql.getSqlText ();
				int length = sqlText.length ();

				// Text longer than 50 characters is cut, so an 80-character statement shows only
				// its first 50.
				value = (length > 50) ? sqlText.substring (0, 50) : sqlText;
				break;
			case 2:
				value = new Long (sql.getBufferGets ());
				break;
			case 3:
				value = new Double (sql.getPercentBufferGets ());
				break;
			case 4:
				value = new Long (sql.getBufferGetsPerExec ());
				break;
			case 5:
				value = new Long (sql.getExecutions ());
				break;
			case 6:
				value = new Float (sql.getDiskReads ());
				break;
			case 7:
				value = new Double (sql.getPercentDiskReads ());
				break;
			case 8:
				value = new Float (sql.getDiskReadsPerExec ());
				break;
			case 9:
				// Convert cputime from micro second to second
				value = formatMicroSecs (sql.getCpuTime ());
				break;
			case 10:
				// Convert elapsed time from micro second to second
				value = formatMicroSecs (sql.getElapsedTime ());
				break;
			case 11:
				value = new Long (sql.getParseCalls ());
				break;
			case 12:
				value = new Integer (sql.getSorts ());
				break;
			case 13:
				value = new Long (sql.getSharableMem ());
				break;
			case 14:
				value = sql.getParsingUser ();
				break;
			case 15:
				value = sql.getApplication ();
				break;
			case 16:
				value = sql.getModule ();
				break;
			default:
				break;
		}
		return value;
	}

	public int getColumnCount ()
	{
		return TABLE_COLUMN_NUM;
	}


	protected String [][]getColumns ()
	{
		return (String[][])null;
	}

	protected int []getColumnTypes ()
	{
		return COLUMN_TYPES;
	}

	public int getColumnType (int columnIndex)
	{
		return COLUMN_TYPES[columnIndex];
	}

	protected void initTwoDDataSource ()
	{
		// Column names are built here as well, so the header cache is filled before the first
		// render.
		m_columnTypes = COLUMN_TYPES;
		getColumnNames ();

		m_sortingStatus = new int[TABLE_COLUMN_NUM];
		// All columns start out sortable; the table is sorted by buffer gets,
		// descending, by default.
		for (int i = 0; i < TABLE_COLUMN_NUM; i++)
		{
			m_sortingStatus[i] = 1;
		} // end of for (...)
		m_sortingStatus[BUFFER_GETS_COLUMN] = 3;

		// Column BUFFER_GETS_COLUMN has status 3 at this point, so sort does not force the
		// direction and the status stays 3.
		sort (BUFFER_GETS_COLUMN, false);
	}

	public String getUrlAt (int rowIndex, int columnIndex)
	{
		String value = null;

		// Only the SQL text, status and parsing user columns get a link; every other column
		// returns null.
		if ((columnIndex == SQL_TEXT_COLUMN) || (columnIndex == STATUS_COLUMN))
		{
			SqlEntity sql =
					(SqlEntity)m_topSql.getTopSqlObjects ().get (rowIndex);
			String pageNum;

			if (columnIndex == SQL_TEXT_COLUMN)
			{
				// Both columns lead to the same SQL details link and differ only in the page
				// argument, "1" for text and "4" for status.
				pageNum = "1";
			} // end of if (...)
			else
			{
				pageNum = "4";
			} // end of else
			value = LinkingUtil.getRTSQLDetailsURLPre10g
					(getContextPath (), getTargetName (), getTargetType (),
					 sql.getParsingSchema (), sql.getHashValue (),
					 sql.getAddress (), Integer.toString (sql.getChildNumber ()),
					 Long.toString (sql.getPlanHashValue ()),
					 "RT_MAN", null, pageNum);
		} // end of if (...)
		else
			if (columnIndex == PARSING_USER_COLUMN)
			{
				//Navigate to user's detail page
				String userName = (String)getDataAt (rowIndex, columnIndex);
				// The parsing user name is read through getDataAt, which returns it unchanged for
				// this column.
				value = LinkingUtil.getViewUserURL
						(getContextPath (), getTargetName (), getTargetType (),
						 userName, getCurrentUrl ());
			} // end of else

		return value;
	}

	public String getImageAt (int rowIndex, int columnIndex)
	{
		String indicator = null;
		if (columnIndex == STATUS_COLUMN)
		{

			SqlEntity sql =
					(SqlEntity)m_topSql.getTopSqlObjects ().get (rowIndex);
			int severity = sql.getMaxSeverity ();
			// A severity of -1 returns no image at all.
			if (severity == -1)
			{
				return null;
			} // end of if (...)
			indicator = "images/ok.gif";

			// Thresholds are checked from highest to lowest; a severity of 22 fails the first test
			// and gets the warning image, while 19 keeps the ok image.
			if (severity >= 25)
			{
				indicator = "images/critical.gif";
			} // end of if (...)
			else
				if (severity >= 20)
				{
					indicator = "images/warning.gif";
				} // end of else if
		} // end of if (...)

		return getContextPath () + "/" + indicator;
	}

	public int getColumnAlignment (int columnIndex)
	{
		if (columnIndex == STATUS_COLUMN)
		{
			// The status column gets its own alignment; every other column uses the inherited one.
			return 203;
		} // end of if (...)
		else
		{
			return super.getColumnAlignment (columnIndex);
		} // end of if (...)
	}

	public boolean isColumnHidden (int columnIndex)
	{
		// m_bSWRF takes priority over m_b9i: in that mode only the status column is hidden.
		if (m_bSWRF)
		{
			if (columnIndex == STATUS_COLUMN)
			{
				return true;
			} // end of if (...)
			else
			{
				return false;
			} // end of if (...)
		} // end of if (...)

		if (m_b9i)
		{
			return false;
		} // end of if (...)
		else
		{
			// Without m_b9i, the CPU time and elapsed time columns are hidden and all others are
			// shown.
			if ((columnIndex == CPU_TIME_COLUMN) ||
					(columnIndex == ELAPSED_TIME_COLUMN))
			{
				return true;
			} // end of if (...)
			else
			{
				return false;
			} // end of else
		} // end of else
	}

	public String []getColumnNames ()
	{
		if (m_columnNames == null)
		{
			m_columnNames = new String [TABLE_COLUMN_NUM];
			ResourceBundle rb =
					ResourceBundle.getBundle (DBMsg.class.getName (), getLocale ());

			int i = 0;
			// Header order must match the column index constants, since each name here is written
			// at the position of the matching column.
			m_columnNames [i++] = rb.getString ("ASSESSMENT");
			m_columnNames [i++] = rb.getString ("TSQL_TEXT");   // SQL_TEXT.
			m_columnNames [i++] = rb.getString ("TSQL_BUFFER_GETS");  // buffer gets.
			m_columnNames [i++] = rb.getString ("TSQL_GETS_PERCENT");  // % buffer gets
			m_columnNames [i++] = rb.getString ("TSQL_EXEC_GETS");  // gets/exec.
			m_columnNames [i++] = rb.getString ("TSQL_EXECS");  // execution.
			m_columnNames [i++] = rb.getString ("TSQL_DISK_READS");  // disk_reads.
			m_columnNames [i++] = rb.getString ("TSQL_READS_PERCENT");  // % disk_reads
			m_columnNames [i++] = rb.getString ("TSQL_EXEC_READS");  // reads/exec.
			m_columnNames [i++] = rb.getString ("2442");  // cpu_time.
			m_columnNames [i++] = rb.getString ("2443");  // elapsed_time.
			m_columnNames [i++] = rb.getString ("TSQL_PARSE_CALLS");  // parse_calls.
			m_columnNames [i++] = rb.getString ("TSQL_SORTS");  // sorts.
			m_columnNames [i++] = rb.getString ("TSQL_SHARE_MEM");  // sharable_mem.
			m_columnNames [i++] = rb.getString ("PARSING_USER");  // parsing user.
			m_columnNames [i++] = rb.getString ("TSQL_APPLICATION");  // application.
			m_columnNames [i] = rb.getString ("TSQL_MODULE");  // module.
		} // end of if (...)

		return m_columnNames;
	}

	public String getNoData ()
	{
		ResourceBundle rb =
				ResourceBundle.getBundle (DBMsg.class.getName (), getLocale ());
		return rb.getString ("TABLE_NO_DATA");
	}

	/**
	 * Format the time from microseconds to seconds.
	 *
	 * @param val the value to be printed
	 */
	private static String formatMicroSecs (float val)
	{
		// Divides by one million, so 2,500,000 microseconds becomes 2.5 seconds.
		double secs = (val * 1.0) / 1000000;

		// Always shows three decimals, so 2.5 is printed as 2.500.
		DecimalFormat fmt = new DecimalFormat ("#0.000");
		return fmt.format (secs);
	}

	/**
	 * Compare method to sort the report according to a particular column.
	 */
	private class MyRowComparator implements Comparator
	{

		/**
		 * The index of the column to sort on.
		 */
		private int m_columnIndex;

		/**
		 * True if sorting ascending. False if descending.
		 */
		private boolean m_ascending;

		/**
		 * The constructor.
		 * @param columnIndex
		 * @param ascending
		 */
		public MyRowComparator (int columnIndex, boolean ascending)
		{
			m_columnIndex = columnIndex;
			m_ascending = ascending;
		}

		public void setRowComparator (int columnIndex, boolean ascending)
		{
			m_columnIndex = columnIndex;
			m_ascending = ascending;
		}

		public int compare (Object o1, Object o2)
		{
			// Both rows are reduced to strings first; for numeric columns those strings are parsed
			// back into numbers below.
			String s1 = getRowDataAt (o1, m_columnIndex).toString ();
			String s2 = getRowDataAt (o2, m_columnIndex).toString ();

			if ((s1 != null) && (s2 != null))
			{
				// Numeric columns
				if (getColumnType (m_columnIndex) == 1)
				{
					// Parsing also works for the formatted CPU and elapsed times, since
					// formatMicroSecs produces plain decimal text such as 2.500.
					double d1 = Float.valueOf (s1).doubleValue ();
					double d2 = Float.valueOf (s2).doubleValue ();

					if (m_ascending)
					{
						return d1 > d2 ? 1 : (d1 < d2 ? -1 : 0);
					}
					else
					{
						// Descending swaps the operands; with 100 and 40 buffer gets this returns
						// -1, so the 100 row sorts first.
						return d2 > d1 ? 1 : (d2 < d1 ? -1 : 0);
					}
				}
				else
				{
					if (m_ascending)
					{
						return s1.compareTo (s2);
					}
					else
					{
						return s2.compareTo (s1);
					}
				}
			}
			else
			{

				return 0;
			}
		}


		@Override
		public boolean equals (Object obj)
		{
			// Two comparators are equal when they sort on the same column in the same direction.
			if (!(obj instanceof MyRowComparator))
			{
				return false;
			}

			MyRowComparator c = (MyRowComparator)obj;

			return (c.m_columnIndex == this.m_columnIndex) &&
					(c.m_ascending == this.m_ascending);

		}
	}

	@Override
	public void sort (int columnIndex, boolean ascending)
	{
		// A column in status 1 is always sorted descending on its first click, whatever the
		// requested direction.
		if (m_sortingStatus [columnIndex] == 1)
		{
			ascending = false;
		}
		Collections.sort (m_topSql.getTopSqlObjects (),
						  getRowComparator (columnIndex, ascending));

		// Every sortable column is reset to status 1; columns with status 0 keep that status.
		for (int i = 0; i < m_sortingStatus.length; i++)
		{
			if (m_sortingStatus [i] != 0)
			{
				m_sortingStatus [i] = 1;
			}
		}

		// Only the sorted column records its direction: 2 for ascending, 3 for descending.
		m_sortingStatus [columnIndex] =
				ascending ? 2 : 3;
	}

	public void setSWRF (boolean isSWRF)
	{
		m_bSWRF = isSWRF;
	}

	public boolean getSWRF ()
	{
		return m_bSWRF;
	}

	public boolean getIs9i ()
	{
		return m_b9i;
	}


	/**
	 * Get the comparator according to a set of parameters.
	 * @param columnIndex
	 * @param ascending
	 * @return The comparator object.
	 */
	private MyRowComparator getRowComparator (int columnIndex, boolean ascending)
	{
		// Returns one shared instance, reconfigured on each call rather than replaced.
		if (m_rowComparator == null)
		{
			m_rowComparator = new MyRowComparator (columnIndex, ascending);
		} // end of if (...)
		else
		{
			m_rowComparator.setRowComparator (columnIndex, ascending);
		} // end of else

		return m_rowComparator;
	}

	///////////////////////////////////////////////////////////////////////////////
	//
	//
	//private helper functions
	//
	///////////////////////////////////////////////////////////////////////////////
	private void setDBVersion (MetricResult result)
	{
		// Reset first, so a missing or short result leaves m_b9i false.
		m_b9i = false;
		if ((result == null) || (result.getValueRows () == null)
				|| (result.getValueRows ().size () < 2))
		{
			return;
		} // end of if (...)
		Vector rows = result.getValueRows ();

		// Only the second row is checked; a sqlCpuTime value of zero or more sets m_b9i to true.
		ValueRow row = (ValueRow)rows.elementAt (1); //just check the 2nd row we get back
		float cputime;

		cputime = row.getNumValue ("sqlCpuTime");
		if (cputime >= 0)
		{
			m_b9i = true;
		} // end of if (...)
	}

	//////////////////////////////////////////////////////////////////////////////
	//
	//
	// Constants
	//
	//////////////////////////////////////////////////////////////////////////////
	private static final int []COLUMN_TYPES = { 102, 100,
									  1, 1, 1,
									  1, 1, 1,
									  1, 1, 1,
									  1, 1, 1,
									  100, 0, 0 };

	/**
	 * These indexes must match the cases in getRowDataAt, the positions in COLUMN_TYPES, and the
	 * header order in getColumnNames.
	 */
	public static final int STATUS_COLUMN = 0;
	public static final int SQL_TEXT_COLUMN = 1;
	public static final int BUFFER_GETS_COLUMN = 2;
	public static final int BUFFER_GETS_PERCENT_COLUMN = 3;
	public static final int BUFFER_GETS_PER_EXEC_COLUMN = 4;
	public static final int EXECUTIONS_COLUMN = 5;
	public static final int DISK_READS_COLUMN = 6;
	public static final int DISK_READS_PERCENT_COLUMN = 7;
	public static final int DISK_READS_PER_EXEC_COLUMN = 8;
	public static final int CPU_TIME_COLUMN = 9;
	public static final int ELAPSED_TIME_COLUMN = 10;
	public static final int PARSE_CALLS_COLUMN = 11;
	public static final int SORTS_COLUMN = 12;
	public static final int SHAREABLE_MEM_COLUMN = 13;
	public static final int PARSING_USER_COLUMN = 14;
	public static final int APPLICATION_COLUMN = 15;
	public static final int MODULE_COLUMN = 16;
	/**
	 * Sizes the header array and the m_sortingStatus array, and is what getColumnCount reports.
	 */
	public static final int TABLE_COLUMN_NUM = 17;

	/**
	 * Metric names passed to DBUtil.getMetricResult during collection.
	 */
	private static final String S_TOP_SQL_METRIC = "DELTA_TOP_SQL";
	private static final String S_TOP_SQL_SUMMARY_METRIC = "TOP_SQL_SUMMARY";
	private static final String S_GET_USERNAME_METRIC = "GET_USERNAMES";
	private static final String S_TOTAL_STATS_VALUES = "TOTAL_STATS_VALUES";

	private static final String SOURCE_NAME = "topSqls";
}
