/*
 * Builds a five-column table of SQL statements from sampled activity counts. setData merges three
 * arrays of per-statement sample counts (all states, wait, CPU) by each entry's key into one row
 * item per statement. It then sorts the rows by activity count, descending, and returns the
 * leading rows with a nonzero share. Cell reads turn each count into a percentage of the matching
 * total sample count. One reused comparator records the last sort, and per-column status marks
 * which column is sorted and in which direction. Selection flags kept on the row items support
 * paging selection in blocks and building a SQL tuning set from the selected statements.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSqlClassData;
import oracle.sysman.emo.util.ValueResolver;

public class SpotSqlTableDS extends AbstractTwoDDataSource
{


	// ------------------------------------
	// METHODS
	// ------------------------------------

	public SpotSqlTableDS(DBMonitoringObject parentBean)
	{
		// The parent bean supplies the locale for column names, and getUrlAt casts it to SpotSql
		// for the slider bounds, so it must be a SpotSql whenever links are requested.
		this.m_parentBean = parentBean;
		this.columnTypes = new int[COLUMN_NUM];

		// getColumnType returns these codes unchanged: the ID column has its own code, the command
		// name column another, and the three percentage columns share one.
		columnTypes[SQL_ID_COLUMN] = 100;
		columnTypes[SQL_TYPE_COLUMN] = 0;
		columnTypes[ACTIVE_PERCENT_COLUMN] = 1;
		columnTypes[CPU_PERCENT_COLUMN] = 1;
		columnTypes[WAIT_PERCENT_COLUMN] = 1;

		// 1 marks a column as not sorted
		m_sortingStatus = new int[COLUMN_NUM];
		for (int i = 0; i < COLUMN_NUM; i++)
			m_sortingStatus[i] = 1;
	}


	/**
	 * The connection is read only when the value resolver is first built in _getCommandName, so it
	 * must be set before setData for command names to resolve; once the resolver is cached, a
	 * later connection is not used.
	 */
	protected void setConnection(EMConnection conn)
	{
		m_conn = conn;
	}

	/**
	 * Every array element must be an AshSqlClassData, or the cast throws. Rows come only from
	 * allStateData. Wait and CPU entries whose key has no row are logged and dropped, and a row
	 * with no matching entry keeps a count of 0. Returns SqlValue entries for at most topCount
	 * rows.
	 */
	public ArrayList setData(AshData[] allStateData, int allStateCount, AshData[] waitStateData, int waitStateCount, AshData[] cpuStateData, int cpuStateCount, int topCount)
	{
		// These totals are the denominators of the percentage columns, kept apart from the arrays'
		// lengths.
		m_samplesAll = allStateCount;
		m_samplesWait = waitStateCount;
		m_samplesCpu = cpuStateCount;
		HashMap workingHash = new HashMap();

		//Fill in all state data
		AshSqlClassData ashData = null;
		for (int i = 0; i < allStateData.length; ++i)
		{
			ashData = (AshSqlClassData) allStateData[i];
			// A repeated key replaces the earlier item, so only the last entry for a key survives;
			// the command name is resolved once per entry.
			workingHash.put(ashData.getKey(), new SpotSqlItem(ashData.getSqlId(),
															  _getCommandName(ashData.getSqlOpcode()),
															  ashData.getSqlPlanHash(),
															  ashData.getCount()));
		}

		//Fill in wait state data.
		SpotSqlItem sItem = null;
		for (int j = 0; j < waitStateData.length; ++j)
		{
			ashData = (AshSqlClassData) waitStateData[j];
			sItem = (SpotSqlItem) workingHash.get(ashData.getKey());
			if (sItem == null)
			{
				if (s_log.isEnabledFor(Log4jLevel.ERROR))
					s_log.error("Error - item appears in wait but not in all");
			}
			else
				sItem.m_waitCount = ashData.getCount();
		}

		//Fill in cpu state data.
		for (int k = 0; k < cpuStateData.length; ++k)
		{
			ashData = (AshSqlClassData) cpuStateData[k];
			sItem = (SpotSqlItem) workingHash.get(ashData.getKey());
			if (sItem == null)
			{
				if (s_log.isEnabledFor(Log4jLevel.ERROR))
					s_log.error("Error - item appears in cpu but not in all");
			}
			else
				sItem.m_cpuCount = ashData.getCount();
		}

		//Importing data to table data.
		m_tableData = new ArrayList(allStateData.length);
		// HashMap iteration order is unspecified, so row order comes only from the sort below, and
		// rows with equal activity counts may end up in any order.
		Iterator iter = workingHash.values().iterator();
		ArrayList datalists = new ArrayList();

		while (iter.hasNext())
		{
			m_tableData.add(iter.next());
		}


		if (m_tableData == null)//this should never be true
			return null;

		// Besides ordering the rows, this marks the activity column as descending and moves the UI
		// back to the first row; on an empty table nothing changes.
		this.sort(ACTIVE_PERCENT_COLUMN, false);

		// Example: topCount 3, 100 total samples and row counts 50, 20, 0 give SqlValues of 50.0
		// and 20.0, because the scan stops at the first zero.
		return getTopValues(topCount, ACTIVE_PERCENT_COLUMN);
	}




	/**
	 * Returns display strings. Each percentage divides the row's count by the total for that
	 * column: an allCount of 25 out of 200 samples gives "12.50". A zero total yields "0.00"
	 * without reading the row, and a column index outside the five returns null.
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		Object value = null;
		SpotSqlItem sItem = null;
		switch (columnIndex)
		{
			case SQL_ID_COLUMN:
				sItem = (SpotSqlItem) m_tableData.get(rowIndex);
				value = String.valueOf(sItem.m_sqlId);
				break;
			case SQL_TYPE_COLUMN:
				sItem = (SpotSqlItem) m_tableData.get(rowIndex);
				value = sItem.m_sqlCommandName;
				break;
			case ACTIVE_PERCENT_COLUMN:
				if (m_samplesAll > 0)
				{
					sItem = (SpotSqlItem) m_tableData.get(rowIndex);
					value = _formatData(100.0 * (double) sItem.m_allCount / (double) m_samplesAll);
				}
				else
					value = _formatData(0.0);
				break;
			case CPU_PERCENT_COLUMN:
				if (m_samplesCpu > 0)
				{
					sItem = (SpotSqlItem) m_tableData.get(rowIndex);
					value = _formatData(100.0 * (double) sItem.m_cpuCount / (double) m_samplesCpu);
				}
				else
					value = _formatData(0.0);
				break;
			case WAIT_PERCENT_COLUMN:
				if (m_samplesWait > 0)
				{
					sItem = (SpotSqlItem) m_tableData.get(rowIndex);
					value = _formatData(100.0 * (double) sItem.m_waitCount / (double) m_samplesWait);
				}
				else
					value = _formatData(0.0);
				break;
		}
		return value;
	}

	/**
	 * Numeric form of the percentage columns, used by getTopValues; the ID and type columns, or a
	 * zero total, give 0.0.
	 */
	public double getDataValueAt(int rowIndex, int columnIndex)
	{
		double value = 0.0;
		SpotSqlItem sItem = null;

		switch (columnIndex)
		{
			case ACTIVE_PERCENT_COLUMN:
				if (m_samplesAll > 0)
				{
					sItem = (SpotSqlItem) m_tableData.get(rowIndex);
					value = 100.0 * (double) sItem.m_allCount / (double) m_samplesAll;
				}
				break;
			case CPU_PERCENT_COLUMN:
				if (m_samplesCpu > 0)
				{
					sItem = (SpotSqlItem) m_tableData.get(rowIndex);
					value = 100.0 * (double) sItem.m_cpuCount / (double) m_samplesCpu;
				}
				break;
			case WAIT_PERCENT_COLUMN:
				if (m_samplesWait > 0)
				{
					sItem = (SpotSqlItem) m_tableData.get(rowIndex);
					value = 100.0 * (double) sItem.m_waitCount / (double) m_samplesWait;
				}
				break;
		}
		return value;
	}

	protected SpotSqlItem getItemAt(int row)
	{
		return (SpotSqlItem) m_tableData.get(row);
	}

	/**
	 * The resolver is created once from m_conn and then cached. Any exception is logged, and a
	 * missing name falls back to the opcode as a decimal string, so an unresolved opcode 3 shows
	 * as "3".
	 */
	private String _getCommandName(int sqlOpcode)
	{
		String commandName = null;
		try
		{
			//Set up the ValueResolver
			if (m_rtValueResolver == null)
				m_rtValueResolver = ValueResolver.getValueResolver(m_conn);
			commandName = m_rtValueResolver.getSqlCommandName(sqlOpcode);

		}
		catch (Exception e)
		{
			if (s_log.isEnabledFor(Log4jLevel.ERROR))
				s_log.error("Could not resolve command id to name " + e);
		}
		if (commandName == null)
			commandName = String.valueOf(sqlOpcode);
		return commandName;
	}

	protected static String _formatData(double val)
	{
		// The pattern always prints two decimals and at least one integer digit, with no grouping:
		// 7.0 gives "7.00" and 1234.5 gives "1234.50". The decimal separator follows the default
		// locale.
		DecimalFormat fmt = new DecimalFormat("#0.00");
		return fmt.format(val);
	}

	public int getColumnCount()
	{
		return COLUMN_NUM;
	}

	public int getColumnType(int columnIndex)
	{
		return columnTypes[columnIndex];
	}

	public String[] getColumnNames()
	{
		// The names are loaded once, with the parent's locale at the first call, and then reused;
		// a key missing from the bundle throws MissingResourceException.
		if (m_columnNames == null)
		{
			ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.m_parentBean.getLocale());
			m_columnNames = new String[COLUMN_NUM];
			m_columnNames[SQL_ID_COLUMN] = rb.getString("SQL_ID");
			m_columnNames[SQL_TYPE_COLUMN] = rb.getString("SQL_TYPE");
			m_columnNames[ACTIVE_PERCENT_COLUMN] = rb.getString("ACTIVITY_PER");
			m_columnNames[CPU_PERCENT_COLUMN] = rb.getString("CPU_PER");
			m_columnNames[WAIT_PERCENT_COLUMN] = rb.getString("WAIT_PER");
		}
		return m_columnNames;
	}

	/**
	 * Status 1 means not sorted, 2 ascending and 3 descending, as set by sort.
	 */
	public int getColumnSortingStatus(int columnIndex)
	{
		return m_sortingStatus[columnIndex];
	}

	boolean getShowPieChart()
	{
		// True before any sort, or when the last sort was on one of the percentage columns.
		return ((m_rowComparator == null) || (m_rowComparator.columnIndex == ACTIVE_PERCENT_COLUMN) || (m_rowComparator.columnIndex == CPU_PERCENT_COLUMN) || (m_rowComparator.columnIndex == WAIT_PERCENT_COLUMN));
	}

	String getUrlAt(int rowIndex, int columnIndex)
	{
		String value = null;

		if (columnIndex == SQL_ID_COLUMN)
		{
			SpotSqlItem sItem = (SpotSqlItem) m_tableData.get(rowIndex);

			String sqlId = sItem.m_sqlId;
			// A link is built only for a non-null ID other than "0"; any other cell gets null. The
			// slider's left and right bounds are passed as the time window.
			if ((sqlId != null) && !"0".equals(sqlId ))
			{
				String left = new Long(((SpotSql) m_parentBean).getSliderLeft()).toString();
				String right = new Long(((SpotSql) m_parentBean).getSliderRight()).toString();
				value = LinkingUtil.getSQLDetailsURL10g(m_parentBean.getContextPath(),
														m_parentBean.getTargetName(),
														m_parentBean.getTargetType(),
														sqlId,
														String.valueOf(sItem.m_sqlPlanHash),
														"RT_MAN",
														null,
														null,
														left,
														right,
														null,
														"2");
			}
		}

		return value;
	}

	ArrayList sortAndGetTop(int topCount, int columnIndex, boolean ascending)
	{
		ArrayList topValues = null;
		// The first sort of a percentage column that is not yet sorted always runs descending,
		// whatever ascending says, and returns the top values. Any other request honours ascending
		// and returns null. Example: after a descending activity sort, a CPU request sorts CPU
		// descending with a top list; a second CPU request (status 3) sorts as asked and returns
		// null.
		if ((m_sortingStatus[columnIndex] == 1) && ((columnIndex == ACTIVE_PERCENT_COLUMN) || (columnIndex == CPU_PERCENT_COLUMN) || (columnIndex == WAIT_PERCENT_COLUMN)))
		{
			this.sort(columnIndex, false);
			topValues = this.getTopValues(topCount, columnIndex);
		}
		else
			this.sort(columnIndex, ascending);

		return topValues;
	}

	/**
	 * Relies on rows already being sorted descending on columnIndex: the loop stops at the first
	 * value that is not positive, so the rows after it are never included.
	 */
	protected ArrayList getTopValues(int topCount, int columnIndex)
	{

		ArrayList topValues = new ArrayList();
		SqlValue sqlValue = null;
		double percentVal = 0.0;

		for (int i = 0; (i < topCount) && (i < m_tableData.size()); ++i)
		{
			percentVal = this.getDataValueAt(i, columnIndex);

			if (percentVal > 0.0)
			{
				SpotSqlItem sItem = (SpotSqlItem) m_tableData.get(i);
				sqlValue = new SqlValue(sItem.m_sqlId, new Long(sItem.m_sqlPlanHash), new Double(percentVal));
				topValues.add(sqlValue);
			}
			else
				break;
		}
		return topValues;
	}

	public void sort( int columnIndex, boolean ascending)
	{
		// An empty or absent table returns early, leaving the sort status and the visible row
		// untouched.
		if ((m_tableData == null) || m_tableData.size() == 0)
		{
			return;
		}

		Collections.sort(m_tableData, this.getRowComparator(columnIndex, ascending));
		for (int i = 0; i < m_sortingStatus.length; ++i)
		{
			m_sortingStatus[i] = 1;
		}
		m_sortingStatus[columnIndex] = ascending ? 2 : 3;

		// Creates the UI data source if it does not exist yet, then shows the list from its first
		// row again after reordering.
		this.getSpotSqlTableUIDS().setIndexOfFirstVisibleRow(0);
	}


			/**
			 * One comparator instance is kept and updated on each call, and getShowPieChart reads
			 * its column to learn the last sort.
			 */
			protected RowComparator getRowComparator( int columnIndex, boolean ascending)
			{
				if( m_rowComparator == null )
				{
					m_rowComparator = new RowComparator(columnIndex, ascending);
				}
				else
				{
					m_rowComparator.columnIndex = columnIndex;
					m_rowComparator.ascending = ascending;
				}
				return m_rowComparator;
			}


			class RowComparator implements Comparator
			{
				private int columnIndex;
				private boolean ascending;

				public RowComparator( int columnIndex, boolean ascending)
				{
					this.columnIndex = columnIndex;
					this.ascending = ascending;
				}

				/**
				 * Null items always sort after non-null ones, in either direction. Among IDs, a
				 * null ID comes first when ascending and last when descending. Command names
				 * compare as strings, so a fallback "10" sorts before "2".
				 */
				public int compare( Object e1, Object e2)
				{
					if ((e1 == null) && (e2 == null))
					{
						return 0;
					}
					else if ((e1 == null) && (e2 != null))
					{
						return 1;
					}
					else if ((e1 != null) && (e2 == null))
					{
						return -1;
					}

					SpotSqlItem obj1 = (SpotSqlItem) e1;
					SpotSqlItem obj2 = (SpotSqlItem) e2;

					int comparisonRes = 0;

					switch (columnIndex)
					{
						case SQL_ID_COLUMN:
							String sqlId1 = obj1.m_sqlId;
							String sqlId2 = obj2.m_sqlId;

							if ((sqlId1 == null) && (sqlId2 == null))
							{
								comparisonRes = 0;
							}
							else if (sqlId2 == null)
							{
								comparisonRes = ascending ? 1 : -1;
							}
							else if (sqlId1 == null)
							{
								comparisonRes = ascending ? -1 : 1;
							}
							else if (ascending)
							{
								comparisonRes = obj1.m_sqlId.compareTo(obj2.m_sqlId);
							}
							else
							{
								comparisonRes = obj2.m_sqlId.compareTo(obj1.m_sqlId);
							}
							break;
						case SQL_TYPE_COLUMN:
							if (ascending)
							{
								comparisonRes = obj1.m_sqlCommandName.compareTo(obj2.m_sqlCommandName);
							}
							else
							{
								comparisonRes = obj2.m_sqlCommandName.compareTo(obj1.m_sqlCommandName);
							}
							break;
						case ACTIVE_PERCENT_COLUMN:
							comparisonRes = compareInts(obj1.m_allCount, obj2.m_allCount, ascending);
							break;
						case CPU_PERCENT_COLUMN:
							comparisonRes = compareInts(obj1.m_cpuCount, obj2.m_cpuCount, ascending);
							break;
						case WAIT_PERCENT_COLUMN:
							comparisonRes = compareInts(obj1.m_waitCount, obj2.m_waitCount, ascending);
							break;
					}

					return comparisonRes;
				}


				/**
				 * Uses comparisons rather than subtraction; descending swaps the operands, so
				 * counts 5 and 9 give -1 ascending and 1 descending.
				 */
				private int compareInts(int count1, int count2, boolean ascending)
				{
					if (ascending)
						return ((count1 > count2) ? 1 : ((count1 < count2) ? -1 : 0));
					else
						return ((count2 > count1) ? 1 : ((count2 < count1) ? -1 : 0));
		}


				/**
				 * Two comparators are equal when they share both the column and the direction.
				 */
				public boolean equals( Object obj)
				{
					if (!(obj instanceof RowComparator))
					{
						return false;
					}
					RowComparator c = (RowComparator) obj;
					return (c.columnIndex == columnIndex) && (c.ascending == ascending);
				}
			}

	public int getRowCount()
	{
		return m_tableData == null ? 0 : m_tableData.size();
	}

	/**
	 * Created on first use to wrap this table; sort also uses it to reset paging.
	 */
	public SpotSqlTableUIDS getSpotSqlTableUIDS()
	{
		if (m_uiDataSource == null)
		{
			m_uiDataSource = new SpotSqlTableUIDS(this);
		}
		return m_uiDataSource;
	}

	public void setSelectedIndex(int selectedIndex)
	{
		this.m_selectedIndex = selectedIndex;
	}

	public int getSelectedIndex()
	{
		return m_selectedIndex;
	}

	/**
	 * Returns one map, holding a "selected" Boolean, for each existing row in the visible block of
	 * up to BLOCK_SIZE rows. Example: 23 rows with the first visible row at 20 give 3 maps.
	 */
	public ArrayList getSelection()
	{
		ArrayList selected = new ArrayList();

		int firstVisibleRow = getSpotSqlTableUIDS().getIndexOfFirstVisibleRow();

		for (int i = 0; i < BLOCK_SIZE; ++i)
		{
			HashMap hm = new HashMap();

			if ((i + firstVisibleRow) < getRowCount())
			{
				SpotSqlItem ssi = getItemAt(i + firstVisibleRow);
				hm.put("selected", new Boolean(ssi.m_selected));
				selected.add(hm);
			}
		}
		return selected;
	}

	/**
	 * rowNums are offsets within the visible block. Only that block's flags are cleared before the
	 * listed rows are set, so selections on other pages stay. An offset past the last row makes
	 * getItemAt throw.
	 */
	public void saveSelection(int[] rowNums)
	{
		if(getRowCount() == 0)
		{
			return;
		}

		int firstRow = 0;
		for(int i=0;i<BLOCK_SIZE;++i)
		{
			firstRow = getSpotSqlTableUIDS().getIndexOfFirstVisibleRow();

			if((i + firstRow) < getRowCount())
			{
				SpotSqlItem ssi = getItemAt(i + firstRow);
				ssi.m_selected = false;
			}
		}
		if((rowNums == null) || rowNums.length == 0)
		{
			return;
		}

		for(int i=0;i<rowNums.length;++i)
		{
			SpotSqlItem ssi = getItemAt(rowNums[i] + getSpotSqlTableUIDS().getIndexOfFirstVisibleRow());
			ssi.m_selected = true;
		}
	}

	/**
	 * Scans every row, not just the visible block.
	 */
	public boolean somethingSelected()
	{
		for (int i = 0; i < getRowCount(); i++)
		{
			SpotSqlItem ssi = getItemAt(i);

			if (ssi.m_selected)
			{
				return true;
			}
		}

		return false;
	}

	public ArrayList getSelectedRows()
	{
		ArrayList al = new ArrayList();
		for (int i = 0; i < getRowCount(); i++)
		{
			SpotSqlItem ssi = getItemAt(i);
			if (ssi.m_selected)
			{
				al.add(ssi);
			}
		}
		return al;
	}

	/**
	 * The first selected row in the current sort order; null when none is selected.
	 */
	public String getFirstSelectedSqlId()
	{
		ArrayList al = new ArrayList();
		for (int i = 0; i < getRowCount(); i++)
		{
			SpotSqlItem ssi = getItemAt(i);
			if (ssi.m_selected)
			{
				return ssi.m_sqlId;
			}
		}
		return null;
	}

	public String getFirstSelectedSqlPlanHash()
	{
		ArrayList al = new ArrayList();
		for (int i = 0; i < getRowCount(); i++)
		{
			SpotSqlItem ssi = getItemAt(i);
			if (ssi.m_selected)
			{
				return String.valueOf(ssi.m_sqlPlanHash);
			}
		}
		return null;
	}

	/**
	 * The order (wait, all, CPU) must match the order setTableData reads.
	 */
	public ArrayList getSamplesList()
	{
		ArrayList al = new ArrayList();
		al.add(new Integer(m_samplesWait));
		al.add(new Integer(m_samplesAll));
		al.add(new Integer(m_samplesCpu));
		return al;
	}

	/**
	 * Restores rows and totals saved through getSamplesList, with the list in the order wait, all,
	 * CPU. The sort status and comparator are left as they were.
	 */
	public void setTableData(ArrayList al, ArrayList samplesList)
	{
		this.m_tableData = al;
		m_samplesWait = ((Integer) samplesList.get(0)).intValue();
		m_samplesAll = ((Integer) samplesList.get(1)).intValue();
		m_samplesCpu = ((Integer) samplesList.get(2)).intValue();
	}


	/**
	 * @param name		The name of the new SQL Tuning Set
	 * @param owner		The name of the owner
	 * @param desc		The description of the new SQL Tuning Set
	 * @return			always null
	 */
	public String doCreateSTS(String name, String owner, String desc)
	{
		return null;
	}

	/**
	 * creates the SQLTuningSet object and populates the <TT>SQLTuningSet</TT> with the required
	 * parameters and returns the <TT>SQLTuningSet</TT> back.
	 *
	 * @param conn <TT>EMConnection</TT> to use to initialize the <TT>SQLStmt</TT> objects.
	 * @param name name of the <TT>SQLTuningSet</TT>
	 * @param desc description of the tuning set
	 *
	 * @return SQLTuningSet bean
	 *
	 * @exception java.sql.SQLException
	 */
	public SQLTuningSet createSQLTuningSetBean(EMConnection conn, String name, String desc) throws SQLException
	{
		// A null owner makes the connection's user name the owner.
		return createSQLTuningSetBean(conn, name, null, desc);
	}



	/**
	 * creates the SQLTuningSet object and populates the <TT>SQLTuningSet</TT> with the required
	 * parameters and returns the <TT>SQLTuningSet</TT> back.
	 *
	 * @param conn <TT>EMConnection</TT> to use to initialize the <TT>SQLStmt</TT> objects.
	 * @param name name of the <TT>SQLTuningSet</TT>
	 * @param desc description of the tuning set
	 * @param owner name of the tuning set owner
	 *
	 * @return SQLTuningSet bean
	 *
	 * @exception java.sql.SQLException
	 */
	public SQLTuningSet createSQLTuningSetBean(EMConnection conn, String name, String owner, String desc) throws SQLException
	{
		// sqlStmts is a vector of sql items
		Vector sqlStmts = new Vector();
		// Only selected rows become statements, in the current row order, each carrying its ID and
		// plan hash.
		for (int i = 0; i < getRowCount(); ++i)
		{
			SpotSqlItem ssi = getItemAt(i);

			if (ssi.m_selected)
			{
				SQLStmt statement = new SQLStmt(ssi.m_sqlId, null, ssi.m_sqlPlanHash);
				statement.setDataSource(0);
				sqlStmts.addElement(statement);
			}
		}
		//initialize the <TT>SQLStmt</TT> objects using the conn object.
		SQLStmt.initAll(conn, (SQLStmt[]) sqlStmts.toArray(new SQLStmt[0]));

		//initialize the tuningset bean and populate all the required parameters.
		SQLTuningSet tuningset = new SQLTuningSet();
		tuningset.setSTSName(name);
		if (owner == null)
		{
			owner = conn.getUserName();
		}
		tuningset.setSTSOwner(owner);
		tuningset.setSTSDescription(desc);
		tuningset.setStatements(sqlStmts);

		return tuningset;
	}

	/**
	 * One table row. allCount is set at construction; cpu and wait counts are filled in afterwards
	 * by setData and stay 0 when no entry matches.
	 */
	public class SpotSqlItem
	{
		private SpotSqlItem( String sqlId, String sqlCommandName, long sqlPlanHash, int allCount)
		{
			m_sqlId = sqlId;
			m_sqlCommandName = sqlCommandName;
			m_sqlPlanHash = sqlPlanHash;
			m_allCount = allCount;
		}

		public boolean m_selected = false;
		public String m_sqlId;
		public long m_sqlPlanHash;
		int m_allCount;
		int m_cpuCount;
		int m_waitCount;
		String m_sqlCommandName;

	}

	/**
	 * A snapshot of one top row: its ID, plan hash and the percentage for the column that
	 * getTopValues ranked by.
	 */
	public class SqlValue
	{
		String m_sqlId;
		Long m_sqlPlanHash;
		Double m_percent;

		public SqlValue( String sqlId, Long sqlPlanHash, Double percent)
		{
			m_sqlId = sqlId;
			m_sqlPlanHash = sqlPlanHash;
			m_percent = percent;
		}

	}

	protected SpotSqlTableUIDS m_uiDataSource = null;
	private int m_selectedIndex = 0;


	// ------------------------------------
	// CONSTANTS
	// ------------------------------------
	protected static final int SQL_ID_COLUMN = 0;
	/**
	 * Column indices also index columnTypes, m_sortingStatus and m_columnNames, so COLUMN_NUM must
	 * exceed the largest index. BLOCK_SIZE is the number of rows per page used for selection.
	 */
	protected static final int SQL_TYPE_COLUMN = 1;
	public static final int ACTIVE_PERCENT_COLUMN = 2;
	protected static final int CPU_PERCENT_COLUMN = 3;
	protected static final int WAIT_PERCENT_COLUMN = 4;
	public static final int COLUMN_NUM = 5;
	public static final int BLOCK_SIZE = 10;

	// ------------------------------------
	// ATTRIBUTES
	// ------------------------------------
	private String[] m_columnNames;
	/**
	 * Per-column sort status, using the same codes as getColumnSortingStatus.
	 */
	protected int[] m_sortingStatus;
	/**
	 * SpotSqlItem rows in display order; null until setData or setTableData runs.
	 */
	protected ArrayList m_tableData;
	protected int m_samplesAll;
	protected int m_samplesCpu;
	protected int m_samplesWait;
	protected ValueResolver m_rtValueResolver = null;
	protected EMConnection m_conn = null;
	protected DBMonitoringObject m_parentBean = null;
	protected RowComparator m_rowComparator;

	private static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");
}
