/*
 * Backs a sortable table of raw active-session-history samples, one AshRawData row per sample,
 * with each cell's text and optional link worked out from the row. setData fills the row list,
 * reset and removeData empty it, and _doSort reorders it in place through the row comparator,
 * which calls _compare. getDataAt, getUrlAt, getColumnTypes, getColumnNames and isColumnHidden all
 * index columns by the same positions 0 to 17. Link building reads shared state from the parent
 * bean: connection version, historical or real-time mode, refresh choice, time interval and the
 * wait chart's slider edges.
 */
package oracle.sysman.emo.perf.bean.sesn;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.perf.bean.ActivityDetails;
import oracle.sysman.emo.perf.bean.BaseHistActivityBean;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshRawData;
import oracle.sysman.emo.perf.metric.ash.AshSessDetailData;

public class RawActivityDetailsTable extends BaseActivityDetailsTable
{
	/**
	 * Column positions shared by getDataAt, getUrlAt, _compare and the column type and name
	 * arrays; positions 1 to 3 (SQL ID, SQL type, plan hash) appear only as literals in those
	 * methods, so all of them must stay in step when a column moves.
	 */
	protected static final int COLUMN_SAMPLE_TIME             =  0;
	protected static final int COLUMN_WAIT_EVENT              =  4;
	protected static final int COLUMN_P1					  =  5;
	protected static final int COLUMN_P2					  =  6;
	protected static final int COLUMN_P3					  =  7;
	protected static final int COLUMN_TIME_WAITED	          =  8;
	protected static final int COLUMN_OBJECT				  =  9;
	protected static final int COLUMN_FILE					  = 10;
	protected static final int COLUMN_BLOCK_NUMBER			  = 11;
	protected static final int COLUMN_PROGRAM				  = 12;
	protected static final int COLUMN_MODULE				  = 13;
	protected static final int COLUMN_ACTION				  = 14;	
	protected static final int COLUMN_CLIENT_ID				  = 15;	
	protected static final int COLUMN_QC_SESSION_ID           = 16;
	protected static final int COLUMN_QC_INSTANCE_ID          = 17;
	protected static final int SAMPLE_TIME_COLUMN = 0;

	/**
	 * Rows in display order; _doSort reorders this list in place, so a row index from getDataAt or
	 * getUrlAt is only valid for the current sort. Null means no data is loaded.
	 */
	protected ArrayList m_ashRawData = new ArrayList();

	protected int m_sampleCount;

	public RawActivityDetailsTable(ActivityDetails _parentBean)
	{
		super(_parentBean);
	}

	/**
	 * Replaces the loaded rows with a copy of the given array's elements, kept in array order;
	 * _ashData must be non-null because its length is read.
	 */
	void setData(AshRawData[] _ashData)
	{
		if(m_ashRawData != null)
		{
			removeData();
			m_ashRawData = null;
		}

		m_ashRawData = new ArrayList();

		for(int i = 0; i < _ashData.length; i++)
		{
			m_ashRawData.add(_ashData[i]);
		}

		// Runs only after every sample is in the list, so it sees the complete new row set.
		initTwoDDataSource();
	}

	/**
	 * Empties the rows after the base reset, then nulls the list so _isDataAvailable reports false
	 * and getRowCount returns 0 until setData runs again.
	 */
	protected void reset()
	{
		super.reset();

		removeData();
		m_ashRawData = null;
	}

	/**
	 * Removes every row, working from the last index down to 0 so no element has to shift; with 3
	 * rows it removes index 2, then 1, then 0.
	 */
	void removeData()
	{
		int count = m_ashRawData.size();

		for(int i = 0; i < count; i++)
		{
			m_ashRawData.remove(count - 1 - i);
		}
	}

	protected boolean _isDataAvailable()
	{
		return m_ashRawData != null;
	}

	/**
	 * A null list counts as zero rows, so a table that has not been loaded shows as empty.
	 */
	public int getRowCount()
	{
		int count = (m_ashRawData == null) ? 0 : m_ashRawData.size();

		return (m_ashRawData == null) ? 0 : m_ashRawData.size();
	}

	/**
	 * Sorts the rows in place by the chosen column and direction and reports whether a sort ran; a
	 * single row is left as is and returns false, while an empty list is still passed to
	 * Collections.sort and returns true.
	 */
	protected boolean _doSort(int columnIndex,
							  boolean sortOrder)
	{
		boolean resorted = false;

		if(m_ashRawData != null &&
		   m_ashRawData.size() != 1)
		{
			Collections.sort(m_ashRawData, getRowComparator(columnIndex, sortOrder));

			resorted = true;
		}

		return resorted;
	}
	/**
	 * Returns the cell object for a row and column, or null for an index no case handles.
	 */
	public Object getDataAt(int _row, int _column)
	{
		Object value = null;
		AshRawData rowData = (AshRawData) m_ashRawData.get(_row);
		
		// wait-specific columns are blank when the sample is not in a wait
		if (rowData.getWaitStateIdx() == 0)
			if (_column == COLUMN_P1 ||
					_column == COLUMN_P2 ||
					_column == COLUMN_P3 ||
					_column == COLUMN_TIME_WAITED ||
					_column == COLUMN_OBJECT ||
					_column == COLUMN_FILE ||
					_column == COLUMN_BLOCK_NUMBER )		
				return "";

			// When the row is in a wait, or the column is not wait-specific, the value comes from
			// this switch.
			switch(_column) {
				case COLUMN_SAMPLE_TIME:
					long time = rowData.getSampleTime();

					// Short date plus medium time in the parent bean's locale, built from the
					// sample time in milliseconds since the epoch.
					DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, m_parentBean.getLocale());

					return formatter.format(new java.util.Date(time));

				case 1:
					return rowData.getSqlId();

				case 2:
					// Column 2 shows the command name for the SQL opcode, not the raw number.
					return _getCommandName(rowData.getSqlOpcode());

				case 3:
					return new Long(rowData.getSqlPlanHash());

				case COLUMN_WAIT_EVENT:
					return rowData.getWaitEvent();

				case COLUMN_P1:
					return rowData.getP1();

				case COLUMN_P2:
					return rowData.getP2();

				case COLUMN_P3:
					return rowData.getP3();

				case COLUMN_TIME_WAITED:
					return new Long(rowData.getTime());

				case COLUMN_OBJECT:
					return _getObjName(rowData.getObjNum());

				case COLUMN_FILE:
					long fileNum = rowData.getFileNum();

					// Shows only the short form of the file name looked up for the row's file
					// number.
					return getShortFileName(_getFileName(fileNum));

				case COLUMN_BLOCK_NUMBER:
					return new Long(rowData.getBlockNum());

				case COLUMN_PROGRAM:
					return rowData.getProgram();

				case COLUMN_MODULE:
					return rowData.getModule();

				case COLUMN_ACTION:
					return rowData.getAction();

				case COLUMN_CLIENT_ID:
					return rowData.getClientID();

				case COLUMN_QC_SESSION_ID:
					return new Long(rowData.getQCSessId());

				case COLUMN_QC_INSTANCE_ID:
					return new Long(rowData.getQCInstId());
			}
			return value;
	}

	/**
	 * Returns the link target for a cell, or null when that column has no link or the row does not
	 * qualify.
	 */
	public String getUrlAt(int _row, int _col)
	{
		String value = null;
		AshRawData rowData = (AshRawData) m_ashRawData.get(_row);

		if(_col == 1)
		{
			// SQL ID links use the summary form of the SQL details URL; when isSvrMan is true that
			// form drops the plan hash.
			return getUrlForSql(_row, true);
		}
		else if (_col == 3)
		{
			value = getUrlForSql(_row);
		}
		else if(_col == COLUMN_OBJECT)
		{
			// An object number of -1 gives no link.
			if(rowData.getObjNum() == -1) {

				return null;
			}

			return _getObjURL(rowData.getObjNum());
		}
		else if(_col == COLUMN_FILE)
		{
			long fileNum = rowData.getFileNum();

			String fileName = _getFileName(fileNum);

			return LinkingUtil.getObjectURL("view", "", fileName, "DATAFILE", m_parentBean.getContextPath(), null,
												m_parentBean.getTargetName(), m_parentBean.getTargetType());
		}
		else if (_col == COLUMN_MODULE)
		{
			// Module and action links need the row's service number turned into a service name
			// first.
			String service = _getServiceName(rowData.getService());
			return LinkingUtil.getSMDetailsURL(m_parentBean.getContextPath(), "reload",  m_parentBean.getTargetName() , 
					m_parentBean.getTargetType(), service, rowData.getModule(), "1", m_parentBean.getRefreshChoice());
		}
		else if (_col == COLUMN_ACTION)
		{
			String service = _getServiceName(rowData.getService());
			return LinkingUtil.getSMADetailsURL(m_parentBean.getContextPath(), "reload",  m_parentBean.getTargetName() , 
					m_parentBean.getTargetType(), service, rowData.getModule(), rowData.getAction(), m_parentBean.getRefreshChoice());
		}
		else if (_col == COLUMN_CLIENT_ID)
		{
			return LinkingUtil.getClientDetailsURL(m_parentBean.getContextPath(), "doLoad",  m_parentBean.getTargetName() , 
					m_parentBean.getTargetType(), rowData.getClientID(), m_parentBean.getRefreshChoice());
		}
		else if(_col == COLUMN_WAIT_EVENT)
	    {
	      String waitEvent = rowData.getWaitEvent();

	      // Samples on CPU get no histogram link; any other wait event links to its wait
	      // histogram.
	      if(!"CPU".equals(waitEvent))
	      {
	    	  return LinkingUtil.getWaitHistogramURL( m_parentBean.getContextPath()
													, m_parentBean.getTargetName()
													, m_parentBean.getTargetType()
													, rowData.getWaitEvent()
										 );
	      }
	    }
		else if(_col == COLUMN_QC_SESSION_ID && m_parentBean.getConnection().isVersionEqualOrHigher("11.0") && !m_parentBean.isHistorical())
		{
			String qcSid = String.valueOf(rowData.getQCSessId());

			String qcSSNum = String.valueOf(rowData.getQCSSNum());

			String leftEdge = null;
			String rightEdge = null;

			// Slider edges stay null when there is no wait chart or when an edge is unset, and are
			// passed on as null.
			WaitEventAreaChart mChart = m_parentBean.getWaitAreaChart();

			if (mChart != null)
			{
				Object leftEdgeObj = mChart.getSliderLeft();

				Object rightEdgeObj = mChart.getSliderRight();

				if (leftEdgeObj != null)
					leftEdge = leftEdgeObj.toString();
				if (rightEdgeObj != null)
					rightEdge = rightEdgeObj.toString();
			}

			if (m_parentBean.isHistorical())
			{
				Interval masterInterval =  ((BaseHistActivityBean)m_parentBean).getTimeInterval().getInterval();

				String beginTimestamp = null;

				String endTimestamp =  null;

				if (masterInterval != null)
				{
					beginTimestamp = String.valueOf(masterInterval.getStartTime().getTime());

					endTimestamp = String.valueOf(masterInterval.getEndTime().getTime());

				}

		    		value = LinkingUtil.getQCSessionDetailsHistoricalURL(m_parentBean.getContextPath(),
		    															 "/console/database/instance/sessionDetails",
					  															  "doLoad", 
					  															  m_parentBean.getTargetName() , 
					  															  m_parentBean.getTargetType(), 
					  															  qcSid,
					  															  qcSSNum,
					  															  "sqlDetail", "2", beginTimestamp, endTimestamp, leftEdge, rightEdge);
			}else
			{
				
			    	 value = LinkingUtil.getQCSessionDetailsURL(m_parentBean.getContextPath(),
			    			 									"/console/database/instance/sessionDetails",
						  															  "doLoad", 
						  															  m_parentBean.getTargetName() , 
						  															  m_parentBean.getTargetType(), 
						  															  qcSid,
						  															  qcSSNum,
						  															  "sqlDetail", "2", m_parentBean.getRefreshChoice(), leftEdge, rightEdge);
			}
		}

		return value;
	}

    protected String getUrlForSql(int _row)
    {
      return getUrlForSql(_row, false);
    }

	/**
	 * Builds the SQL details URL for a row, or returns null when the SQL ID is "0". With isSummary
	 * true and isSvrMan true, the plan hash is dropped from the link.
	 */
	protected String getUrlForSql(int _row, boolean isSummary)
	{
		String value = null;

		String sqlId = String.valueOf(((AshRawData)m_ashRawData.get(_row)).getSqlId());
		
		String sqlPlanHash = String.valueOf(((AshRawData)m_ashRawData.get(_row)).getSqlPlanHash());		
		
		int childNum = -1;
		
		childNum = ((AshRawData)m_ashRawData.get(_row)).getSqlChildNum();
		
		if(sqlId != null && !"0".equals(sqlId) && sqlPlanHash != null)
		{
			if(((SessionActivityDetails)m_parentBean).isSvrMan())
			{
	 			if (isSummary)
	 				sqlPlanHash = null;
	 			String beginTimestamp = null;
	 			String endTimestamp = null;
	 			String refreshChoice = m_parentBean.getRefreshChoice();
	 			// With no refresh choice set, a default is picked: "HIST_CUST" in historical mode,
	 			// "RT_15" otherwise.
	 			if (refreshChoice == null || refreshChoice.length() == 0)
	 				refreshChoice = m_parentBean.isHistorical() ? "HIST_CUST" : "RT_15";
	 			// In historical mode the link carries the interval's start and end as millisecond
	 			// strings.
	 			if (m_parentBean.isHistorical())
	 			{	
	 				Interval masterInterval =  ((BaseHistActivityBean)m_parentBean).getTimeInterval().getInterval();
	 				beginTimestamp = String.valueOf(masterInterval.getStartTime().getTime());
	 				endTimestamp = String.valueOf(masterInterval.getEndTime().getTime());	 			    
	 			}

				// The child-number overload is used only when the connection is at version 10.2 or
				// higher and the row has a child number other than -1.
				if(m_parentBean.getConnection().isVersionEqualOrHigher("10.2") && childNum != -1) {
					value = LinkingUtil.getSQLDetailsURL10g(m_parentBean.getContextPath(), m_parentBean.getTargetName(),
																					  m_parentBean.getTargetType(), sqlId, sqlPlanHash, refreshChoice,
																					  beginTimestamp,
																					  endTimestamp,
																					  getSliderEdge(true),
																					  getSliderEdge(false),
																					  null, "2", childNum);
				}
				else {
					value = LinkingUtil.getSQLDetailsURL10g(m_parentBean.getContextPath(), m_parentBean.getTargetName(),
																						  m_parentBean.getTargetType(), sqlId, sqlPlanHash, refreshChoice,
																						  beginTimestamp,
																						  endTimestamp,
																						  getSliderEdge(true),
																						  getSliderEdge(false),
																						  null, "2");
				}
			}
			else
			{
				// When isSvrMan is false, the link is a pre-10g real-time SQL details URL in
				// "RT_MAN" mode with no child number or time range.
				value = LinkingUtil.getRTSQLDetailsURLPre10g(m_parentBean.getContextPath(), m_parentBean.getTargetName(),
																				  m_parentBean.getTargetType(),
																				  null,	sqlId, null, null, sqlPlanHash,
																				  "RT_MAN", null, null);
			}																							    
		}

		return value;
	}
	
	/**
	 * Same link as the full form of getUrlForSql, but it returns "" rather than null when there is
	 * no SQL ID, and passes the refresh choice as is, with no default.
	 */
	protected String getUrlForSQLID(int _row)
	{
		String value = "";
		String sqlId = String.valueOf(((AshRawData)m_ashRawData.get(_row)).getSqlId());
		String sqlPlanHash = String.valueOf(((AshRawData)m_ashRawData.get(_row)).getSqlPlanHash());		
		int childNum = -1;
		childNum = ((AshRawData)m_ashRawData.get(_row)).getSqlChildNum();
		if(sqlId != null && !"0".equals(sqlId) && sqlPlanHash != null)
		{
			if(((SessionActivityDetails)m_parentBean).isSvrMan())
			{
	 			String beginTimestamp = null;
	 			String endTimestamp = null;
	 			if (m_parentBean.isHistorical())
	 			{	
	 				Interval masterInterval =  ((BaseHistActivityBean)m_parentBean).getTimeInterval().getInterval();
	 				beginTimestamp = String.valueOf(masterInterval.getStartTime().getTime());
	 				endTimestamp = String.valueOf(masterInterval.getEndTime().getTime());
	 			    
	 			}

				if(m_parentBean.getConnection().isVersionEqualOrHigher("10.2") && childNum != -1) {
					value = LinkingUtil.getSQLDetailsURL10g(m_parentBean.getContextPath(), m_parentBean.getTargetName(),
																					  m_parentBean.getTargetType(), sqlId, sqlPlanHash, m_parentBean.getRefreshChoice(),
																					  beginTimestamp,
																					  endTimestamp,
																					  getSliderEdge(true),
																					  getSliderEdge(false),
																					  null, "2", childNum);
				}
				else {
					value = LinkingUtil.getSQLDetailsURL10g(m_parentBean.getContextPath(), m_parentBean.getTargetName(),
																						  m_parentBean.getTargetType(), sqlId, sqlPlanHash, m_parentBean.getRefreshChoice(),
																						  beginTimestamp,
																						  endTimestamp,
																						  getSliderEdge(true),
																						  getSliderEdge(false),
																						  null, "2");
				}
			}
			else
			{
				value = LinkingUtil.getRTSQLDetailsURLPre10g(m_parentBean.getContextPath(), m_parentBean.getTargetName(),
																				  m_parentBean.getTargetType(),
																				  null,	sqlId, null, null, sqlPlanHash,
																				  "RT_MAN", null, null);
			}																							    
		}

		return value;
	}
	
	protected String getUrlForSqlPlanHash(int _row)
	{
		return this.getUrlForSQLID(_row);
	}

	/**
	 * Compares two session-detail rows by SQL ID when isSvrMan is true, else by plan hash; both
	 * keys go to compareStrings as text.
	 */
	protected int compareKeys(AshData _ashTopOneDataObj1, AshData _ashTopOneDataObj2, boolean sortOrder)
	{
		String key1 = "";
		String key2 ="";
		
		if (((SessionActivityDetails)m_parentBean).isSvrMan())
		{
			key1 = ((AshSessDetailData)_ashTopOneDataObj1).getSqlId();
			key2 = ((AshSessDetailData)_ashTopOneDataObj2).getSqlId();
		}else
		{
			key1 = String.valueOf(((AshSessDetailData)_ashTopOneDataObj1).getSqlPlanHash());
			key2 = String.valueOf(((AshSessDetailData)_ashTopOneDataObj2).getSqlPlanHash());
		}
		
		return compareStrings(key1, key2, sortOrder);
	}

	/**
	 * Null rows sort after non-null ones whatever the sort order: (null, row) gives +1 and (row,
	 * null) gives -1.
	 */
	protected int _compare(Object e1, Object e2, boolean sortOrder, int columnIndex)
	{
		if(e1 == null && e2 == null)
		{
			return 0;
		}
		else if(e1 == null && e2 != null)
		{
			return +1;
		}
		else if(e1 != null && e2 == null)
		{
			return -1;
		}

		AshRawData a1 = (AshRawData) e1;
		AshRawData a2 = (AshRawData) e2;

		int comparisonRes = 0;
		switch (columnIndex)
		{
			case COLUMN_SAMPLE_TIME:
				return compareLongs(a1.getSampleTime(), a2.getSampleTime(), sortOrder);
			
			case 1:
				return compareStrings(a1.getSqlId(), a2.getSqlId(), sortOrder);
				
			case 2:
				// SQL type sorts by the displayed command name rather than by opcode number, so
				// the order matches what the user sees.
				return compareStrings(_getCommandName(a1.getSqlOpcode()),
									  _getCommandName(a2.getSqlOpcode()),
									  sortOrder);
			case 3:
				return compareLongs(a1.getSqlPlanHash(), a2.getSqlPlanHash(), sortOrder);
				
			case COLUMN_WAIT_EVENT:
				String waitEventName1 = a1.getWaitEvent();
				String waitEventName2 = a2.getWaitEvent();

				return compareStrings(waitEventName1, waitEventName2, sortOrder);
				
			case COLUMN_P1:
				return compareBigIntegers(a1.getP1(),
										  a2.getP1(), sortOrder);
			case COLUMN_P2:
				return compareBigIntegers(a1.getP2(),
										  a2.getP2(), sortOrder);
			case COLUMN_P3:
				return compareBigIntegers(a1.getP3(),
										  a2.getP3(), sortOrder);

			case COLUMN_TIME_WAITED:
				return compareLongs(a1.getTime(), a2.getTime(), sortOrder);

			// Object and file columns sort by the looked-up names, not by the numbers, in line
			// with what getDataAt shows.
			case COLUMN_OBJECT:
				String objName1 = _getObjName(a1.getObjNum());
				String objName2 = _getObjName(a2.getObjNum());

				return compareStrings(objName1, objName2, sortOrder);
			
			case COLUMN_FILE:
				String fileName1 = _getFileName(a1.getFileNum());
				String fileName2 = _getFileName(a2.getFileNum());

				return compareStrings(fileName1, fileName2, sortOrder);
			
			case COLUMN_BLOCK_NUMBER:
                return compareLongs(a1.getBlockNum(),
									a2.getBlockNum(), sortOrder);
				
			case COLUMN_PROGRAM:
				return compareStrings(a1.getProgram(), a2.getProgram(), sortOrder);

			case COLUMN_MODULE:
				return compareStrings(a1.getModule(), a2.getModule(), sortOrder);

			case COLUMN_ACTION:
				return compareStrings(a1.getAction(), a2.getAction(), sortOrder);
				
			case COLUMN_CLIENT_ID:
				return compareStrings(a1.getClientID(), a2.getClientID(), sortOrder);
				
			case COLUMN_QC_SESSION_ID:
	              return compareLongs(a1.getQCSessId(), a2.getQCSessId(), sortOrder);
				
		    case COLUMN_QC_INSTANCE_ID:
                return compareLongs(a1.getQCInstId(), a2.getQCInstId(), sortOrder);
		}

		return comparisonRes;
	}

	/**
	 * Built once and cached, so the connection version and historical flag at the first call fix
	 * the types for this table's lifetime.
	 */
	public int[] getColumnTypes()
	{
		if(m_columnTypes == null)
	    {
	      // 0 = plain text column, 100 = link column
	      int[] columnTypes = {0  , 		// Sample Time
	    		  			   100,		// SQL ID
	    		  			   0,           // SQL Type
	    		  			   100,		// SQL Plan Hash - Use this to link to SQL Details
	                           100,       	// Wait Event
	                           0,           // P1
	                           0,           // P2
	                           0,           // P3
	                           0,           // Time Waited
	                           100,        // Object
	                           100,        // File
	                           0,           // Block Number
	                           0,       	// Program
	                           100,       	// Module
	                           100,       	// Action
	                           100,          // Client Id
	                           100,		// QC Session Id
	                           0
	                         };

	      // Index 16 is the QC session column; it drops to plain text under the same version and
	      // historical test that stops getUrlAt from making its link.
	      if (!m_parentBean.getConnection().isVersionEqualOrHigher("11.0") || m_parentBean.isHistorical())
	    	  	columnTypes[16] = 0;
	      
	      m_columnTypes = columnTypes;
	    }

		return m_columnTypes;
	}

	/**
	 * Headers come from the resource bundle in column order and are cached after the first call;
	 * the order must match the column constants.
	 */
	public String[] getColumnNames()
	{
		if(m_columnNames == null)
	    {
			String[] columnNames = {getBundle().getString("SAMPLE_TIME_HEADER"),	   // Sample Time
									getBundle().getString("SQL_ID"),	               // SQL ID
									getBundle().getString("SQL_TYPE"),				   // SQL Type
									getBundle().getString("PLAN_HASH_VALUE_HEADER"),   // SQL Plan Hash - Use this to link to SQL Details
	                                getBundle().getString("WAIT_EVENT_HEADER"),        // Wait Event
	                                getBundle().getString("P1_HEADER"),                // P1
									getBundle().getString("P2_HEADER"),                // P2
	                                getBundle().getString("P3_HEADER"),                // P3
	                                getBundle().getString("TIME_WAITED_HEADER"),       // Time Waited
	                                getBundle().getString("OBJECT_HEADER"),            // Object
	                                getBundle().getString("FILE_HEADER"),              // File
	                                getBundle().getString("BLOCK_NUM_HEADER"),         // Block Number
	                                getBundle().getString("PROGRAM_HEADER"), 		   // Program
	                                getBundle().getString("MODULE_HEADER"), 		   // Module
	                                getBundle().getString("ACTION_HEADER"), 		   // Action
	                                getBundle().getString("CLIENT_ID_HEADER"),		   // Client ID
	                                getBundle().getString("QC_SESSION_ID_HEADER"),     // QC Session ID
	                                getBundle().getString("QC_INSTANCE_ID_HEADER"),    // QC Instance Id
	                              };

			m_columnNames =  columnNames;
	    }

		return  m_columnNames;
	}

	public boolean isColumnHidden(int columnIndex)
	{
		// Columns 2 and 3 (SQL type and plan hash) are hidden when isSvrMan is false.
		if(columnIndex == 2 || columnIndex == 3)
		{
			if(!((SessionActivityDetails)m_parentBean).isSvrMan())
			{
				return true;
			}
		}

		return false;
	}
}
