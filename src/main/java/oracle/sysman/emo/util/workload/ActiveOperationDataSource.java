package oracle.sysman.emo.util.workload;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/**  
 * This class gets all active capture and replay in the form of data source
 */
public class ActiveOperationDataSource extends AbstractTwoDDataSource {

	////////////////////////////////////
	//           CONSTANTS            //
	////////////////////////////////////
	
	// column size
	public static final int COLUMN_SIZE = 5;

	// column index
	public static final int COLUMN_INDEX_ID           = 0;
	/**
	 * These indices must line up with the order of s_columnNames, s_columnTypes and
	 * m_sortingStatus.
	 */
	public static final int COLUMN_INDEX_NAME         = 1;
	public static final int COLUMN_INDEX_TYPE         = 2;
	public static final int COLUMN_INDEX_DIRECTORY    = 3;
	public static final int COLUMN_INDEX_START_TIME   = 4;

	// types
	public static final int TYPE_CAPTURE = 0;
	/**
	 * These match the literal 0 and 1 selected in the populate query for captures and replays.
	 */
	public static final int TYPE_REPLAY  = 1;
	
	////////////////////////////////////
	//        STATIC VARIABLES        //
	////////////////////////////////////
	
    // screening out the id column, which is not to be displayed
	private static final String[][] s_columnNames = new String[][] {
		null,
		{ "NAME", WorkloadMsg.class.getName() },
		{ "TYPE", WorkloadMsg.class.getName() },
		{ "DIRECTORY_OBJECT", WorkloadMsg.class.getName() },
		{ "START_TIME", WorkloadMsg.class.getName() },
	};	
    // column type codes of the two-dimensional data source
    private static final int[] s_columnTypes = new int[] {
    	1,
    	100,
    	0,
    	0,
    	2, // time
    };
		
	// column sorting status: 0 not sortable, 1 not sorted, 2 ascending, 3 descending
    private int[] m_sortingStatus = new int[] {
    	0,
    	1,
    	1,
    	1,
    	1,
    };
    
	////////////////////////////////////
	//          OTHER FIELDS          //
	////////////////////////////////////

	private String m_targetTimeZone;
	
	/**
	 * Each element is an Object[] of length COLUMN_SIZE built by getRow, indexed by the
	 * COLUMN_INDEX_* constants.
	 */
	private List m_dataSource = new ArrayList();
	
	/**
	 * Starts true until populate reads the connection; it decides both the query and the table
	 * header text.
	 */
	private boolean m_version11gOrHigher = true;

	////////////////////////////////////
	//            METHODS             //
	////////////////////////////////////
	
	/**
	 * Constructor
	 */
	public ActiveOperationDataSource() {}
	

	//----------------- IMPLEMENT 2D Data Source Interface ---------------------//
	/**
	 * @see TwoDDataSource#getColumnCount
	 */
	public int getColumnCount() {
		
		return COLUMN_SIZE;
		
	}

	/**
	 * @see oracle.sysman.emSDK.data.AbstractTwoDDataSource#getColumnType(int)
	 */
	public int getColumnType(int columnIndex) {
		
		// get type from inside
		if (columnIndex >= 0 && columnIndex < s_columnTypes.length) {
			// Column 4 has type code 2, which the UI data source checks to format it as a time.
			return s_columnTypes[columnIndex];
		}
		return super.getColumnType(columnIndex);
			
	}
	
	/**
	 * @see oracle.sysman.emSDK.data.AbstractTwoDDataSource#getColumnNames
	 */
	public String[] getColumnNames() {
		
		// The null entry for the id column yields an empty header, keeping the array aligned with
		// the column indices.
		String[] columnNames = new String[s_columnNames.length];

		for (int i = 0; i < columnNames.length; i++) {
			if (s_columnNames[i] == null) {
				columnNames[i] = "";
			} else {
				ResourceBundle resourceBundle = getResourceBundle(s_columnNames[i][1]);
				// Each non-null entry is {message key, bundle class name}, looked up in the
				// current locale.
				columnNames[i] = resourceBundle.getString(s_columnNames[i][0]);
			}
		}
		
		return columnNames;
		
	}

	/**
	 * @see TableDataSource#getColumnSortingStatus
	 */
	public int getColumnSortingStatus(int columnIndex) {
		
		// get type from inside
		if (columnIndex >= 0 && columnIndex < m_sortingStatus.length) {
			// A status of 0 marks the id column as never sortable; sort() and resetSortingStatus()
			// leave it at 0.
			return m_sortingStatus[columnIndex];
		}
		return super.getColumnSortingStatus(columnIndex);
			
	}

	/**
	 * @see oracle.sysman.emSDK.data.AbstractTwoDDataSource#getRowCount
	 */
	public int getRowCount() {
		
		return m_dataSource.size();
		
	}

	/**
	 * @see oracle.sysman.emSDK.data.AbstractTwoDDataSource#getDataAt
	 */
	public Object getDataAt(int rowIndex, int columnIndex) {
		
		// Out-of-range rows or columns give null rather than throwing, which the UI callers rely
		// on when checking for null.
		if (rowIndex >= 0 && rowIndex < m_dataSource.size()) {
			Object[] row = (Object[]) m_dataSource.get(rowIndex);
			if (columnIndex >= 0 && columnIndex < row.length) {
				return row[columnIndex];
			}
			return null;
		}
		return null;
		
	}

	/**
	 * @see TableDataSource#sort
	 */
	public void sort(int columnIndex, boolean ascending) {

		// make sure the column is sortable
		if (columnIndex < 0 || columnIndex >= m_sortingStatus.length || m_sortingStatus[columnIndex] == 0) {
			// Requests for the id column or an out-of-range index are ignored, leaving both order
			// and status unchanged.
			return;
		}

		// sort the list
		Collections.sort(m_dataSource, new RowComparator(columnIndex, ascending));
		
		// reset sort status for all sortable columns
		resetSortingStatus();

		// mark the sorted column
		m_sortingStatus[columnIndex] = ascending ? 2 : 3;

	}

	/**
	 * Resort the data with the same condition as before
	 */
	public void resort() {
		
		// find the last sort column and direction
		int sortColumnIndex = -1;
		// Only one column holds 2 or 3 at a time, since sort() resets the others first, so the
		// first match is the active sort.
		boolean ascending = false;
		for (int i = 0; i < m_sortingStatus.length; i++) {
			if (m_sortingStatus[i] == 2) {
				sortColumnIndex = i;
				ascending = true;
				break;
			} else if (m_sortingStatus[i] == 3) {
				sortColumnIndex = i;
				break;
			}
		}
		
		// sort
		if (sortColumnIndex != -1) {
			// When nothing has been sorted yet, rows keep the order the query returned.
			sort(sortColumnIndex, ascending);
		}
		
	}

	/**
	 * Marks all sortable columns as not sorted
	 */
	public void resetSortingStatus() {
		
		for (int i = 0; i < m_sortingStatus.length; i++) {
			if (m_sortingStatus[i] != 0) {
				// Resets only sortable columns; a 0 stays 0 so the id column never becomes
				// sortable.
				m_sortingStatus[i] = 1;
			}
		}
		
	}

	//----------------------- INFO POPULATION ------------------------------------//

	/**
	 * Retrieve the active capture data
	 * @param pageInfo page info
	 * @exception SQLException if fails to execute sql
	 */
	public void populate(PageInfo pageInfo) throws SQLException {
		
		HttpServletRequest request = pageInfo.getServletRequest();
		EMConnection conn = LoginController.getEMConnection(request);
		if (conn == null) {
			// With no connection the earlier rows are kept and nothing is queried.
			return;
		}

		// set locale
		this.setLocale(request.getLocale());
		
		// set target time zone
        String dbTimeZone = conn.getDBTimeZone();
        // Falls back to the JVM default zone when the connection reports no database time zone.
        if(dbTimeZone == null) {
        	TimeZone tz = TimeZone.getDefault();
        	if(tz != null) {
        		dbTimeZone = tz.getID();
        	}
        }
        setTargetTimeZone(dbTimeZone);

		// version higher equal to 11.1
        setVersion11gOrHigher(conn.isVersionEqualOrHigher("11.1"));        
        
        // clear data source
        m_dataSource.clear();
        
		// query capture table and get capture status
		String sql = null;
		// Below 11.1 only captures are listed; the UNION with replays is used for 11.1 or higher.
		if (isVersion11gOrHigher()) {
			// The third column is the literal type, 0 for capture and 1 for replay, and start_time
			// is tagged with the database time zone.
			sql = "SELECT id, name, 0, directory, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj " +
				  "FROM dba_workload_captures WHERE status = 'IN PROGRESS' " +
				  "UNION " +
				  "SELECT id, name, 1, directory, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj " +
				  "FROM dba_workload_replays WHERE status = 'IN PROGRESS'";
		} else {
			sql = "SELECT id, name, 0, directory, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj " +
			      "FROM dba_workload_captures WHERE status = 'IN PROGRESS'";
		}
		PreparedStatement pstmt = null;
		ResultSet rs = null; 
		try {
			pstmt = conn.prepareStatement(sql);
			if (pstmt != null) {
				rs = pstmt.executeQuery();
				if (rs != null) {
					// The calendar tells the driver which zone to use when building the Timestamp
					// of column 5.
					Calendar cal = Calendar.getInstance(Locale.getDefault());
					while (rs.next()) {
						addOperation(new Operation(
									rs.getInt(1),
									rs.getString(2),
									rs.getInt(3),
									rs.getString(4),
									rs.getTimestamp(5, cal)
								));						
					}
				}
			}
		} finally {
			// Runs even when the query throws, so the statement and result set are always closed.
			JDBCUtil.close(pstmt, rs);
		}
		
		// sort the result
		resort();
		
	}
	
	/**
	 * Set the time zone of the target
	 * @param targetTimeZone
	 */
	public void setTargetTimeZone(String targetTimeZone) {
		
		m_targetTimeZone = targetTimeZone;
		
	}
	
	/**
	 * @return this.m_targetTimeZone
	 */
	public String getTargetTimeZone() {
		
		return m_targetTimeZone;
		
	}
	
	/**
	 * Get the type in formatted string
	 * @param type capture or replay
	 * @return formatted type
	 */
	public String getTypeFormatted(int type) {
		
		ResourceBundle resourceBundle = getResourceBundle(WorkloadMsg.class.getName());
		String formattedType = null;
		if (type == TYPE_CAPTURE) {
			formattedType = resourceBundle.getString("CAPTURE");
		} else if (type == TYPE_REPLAY) {
			formattedType = resourceBundle.getString("REPLAY");
		} else {
			formattedType = resourceBundle.getString("UNKNOWN");
		}
		return formattedType;
		
	}
	
	/**
	 * Get the status in formatted string
	 * @param status original status
	 * @return formatted status
	 */
	public String getStatusFormatted(String status) {
		
		return CaptureReplayBaseBean.getStatusFormatted(status, getLocale());
		
	}
	
	/**
	 * Get the time in formatted string
	 * @param timestamp original date
	 * @return formatted time
	 */
	public String getTimeFormatted(java.sql.Timestamp timestamp) {
		
		return CaptureReplayBaseBean.formatDate(timestamp, getLocale());
		
	}
	
	/**
	 * @see AbstractTwoDDataSource#getResourceBundle
	 */
	public ResourceBundle getResourceBundle(String baseName) {
		
		return ResourceBundle.getBundle(baseName, getLocale());
		
	}
	
	/**
	 * Set whether version is higher or equal to 11.1
	 * @param version11gOrHigher
	 */
	public void setVersion11gOrHigher(boolean version11gOrHigher) {
		
		m_version11gOrHigher = version11gOrHigher;
		
	}
	
	/**
	 * Get whether version is higher or equal to 11.1
	 * @return this.m_version11gOrHigher
	 */
	public boolean isVersion11gOrHigher() {
		
		return m_version11gOrHigher;
		
	}	

	//----------------------- INTERNAL IMPLEMENTATION --------------------------------//
	
	/**
	 * Add the operation in the data source
	 * @param operation
	 */
	private void addOperation(Operation operation) {

		m_dataSource.add(getRow(operation));

	}

	/**
	 * Get the row from the operation object
	 * @param operation 
	 * @return row
	 */
	private Object[] getRow(Operation operation) {

		// Row layout follows the COLUMN_INDEX_* constants; id and type are boxed as Integer, which
		// the UI data source checks with instanceof.
		Object[] row = new Object[COLUMN_SIZE];

		// id
		row[COLUMN_INDEX_ID] = new Integer(operation.m_id);

		// name
		row[COLUMN_INDEX_NAME] = operation.m_name;

		// type
		row[COLUMN_INDEX_TYPE] = new Integer(operation.m_type);

		// directory
		row[COLUMN_INDEX_DIRECTORY] = operation.m_directory;

		// start time
		row[COLUMN_INDEX_START_TIME] = operation.m_startTime;
		
		return row;

	}
	
	////////////////////////////////////
	//      INNER CLASS  
	////////////////////////////////////

	private static class Operation {
		
		int       m_id;
		String    m_name;
		int       m_type;
		String    m_directory;
		Timestamp m_startTime;
		
		/**
		 * Constructor
		 * @param id
		 * @param name
		 * @param type
		 * @param directory
		 * @param startTime
		 */
		Operation(int id, String name, int type, String directory, Timestamp startTime) {
			
			m_id = id;
			m_name = name;
			m_type = type;
			m_directory = directory;
			m_startTime = startTime;
			
		}
		
	}

}
