/*
 * Loads the advisor recommendations of one task from the database dictionary views into a paged,
 * sortable table model, and answers the table's per-row lookups by key name. The constructor sets
 * up icon paths, localized descriptions, command-id groups and a number format, then calls
 * getData, which fills one row per recommendation and caches the row list for the current retain
 * setting. changeRetains swaps between the two cached lists, or reloads, and then reapplies the
 * last sort that sort recorded. rebuildChart turns the visible rows into cost-improvement bars,
 * and selectValue maps the row at m_rowIndex to icons, texts, values and sort states.
 */
package oracle.sysman.emo.util.sqlaccess;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * AccessRecUIXDataSource - this class is the data source on the underlying table.
 * It has the data of each row. And it can compare 2 rows to get sorted.
 */
public class AccessRecUIXDataSource extends UIXDataSource 
{
	//column index
	public final static int S_STATUS_COLUMN_IDX   = 0;
	/**
	 * Positions of the values inside each row; status and recommendation id are public so other
	 * code can read those two cells.
	 */
	public final static int S_REC_ID_COLUMN_IDX   = 1;
	private final static int S_ACTION_COLUMN_IDX = 2;
	private final static int S_ACTION_TYPES_COLUMN_IDX = 3;
	private final static int S_COST_IMPR_COLUMN_IDX = 4, S_COST_IMPR_PERC_COLUMN_IDX = 5;
	private final static int S_SPACE_COLUMN_IDX = 6, S_STMT_COLUMN_IDX = 7;
	/**
	 * Must equal the number of indexes above and the length of m_columnTypes, because getData
	 * resets the sorting status of columns 0 to 7 from it.
	 */
	private final static int S_NUM_COLS = 8 ;
	
	//max bar count
	private final static int S_REC_MAX_BAR_COUNT = 20;

	//column type, by column index
	private final static int[] m_columnTypes = { 0, 5, 5, 0, 5, 6, 6, 5 };

	/**
	 * Compared with the status text stored in each row; getStatusByRecID also returns
	 * S_SUCCESS_STATUS when no row matches.
	 */
	private static final String S_SUCCESS_STATUS = "SUCCESS", 
								S_WARNING_STATUS = "PARTIAL", 
								S_FAILURE_STATUS = "FAILED";

	//implement status icons
	private String m_successIcon = null,
				      m_warningIcon = null,
				      m_failureIcon = null,
					  m_notImplIcon = null;

	//implement status desc
	private String m_successDesc = null,
				      m_warningDesc = null,
				      m_failureDesc = null,
					  m_notImplDesc = null;

	// action types icons
	private String m_indexIcon      = null,
		             m_mvsIcon        = null,
					 m_mvLogsIcon     = null,
					 m_partitionsIcon = null,
					 m_othersIcon     = null,
					 m_transparencyIcon = null;

	//action types desc
	private String m_indexDesc      = null,
		             m_mvsDesc        = null,
					 m_mvLogsDesc     = null,
					 m_partitionsDesc = null,
					 m_othersDesc     = null;

	// action types command id
	private Set m_indexSet = new HashSet(), 
		        m_mvsSet = new HashSet(),
			    m_mvLogsSet = new HashSet(), 
			    m_partitionsSet = new HashSet();

	//cached rows with and without retained actions
	private ArrayList m_allRows = null, m_noRetainsRows = null;
	
	/**
	 * Set once in the constructor; when false, no status call is prepared and every row keeps
	 * NOT_ATTEMPTED, which shows the not-implemented icon and text.
	 */
	private boolean m_bIs10gR2OrHigher = false;

	/**
	 * Formats the Space (MB) cell with exactly three decimals, for example 1.5 becomes "1.500"
	 * under an English locale.
	 */
	private NumberFormat m_nf_mb = null;
	
	/**
	 * Stays null until rebuildChart builds a chart source without an exception.
	 */
	private SimpleChartDataSource m_barDataSource;

	//storing previously sorted column index
	private int m_prevSortColIdx = S_COST_IMPR_COLUMN_IDX;
	//storing previously sorted direction
	private boolean m_bPrevSortColAsc = false;
	

	
	/** 
	 * Constructor of class AccessRecUIXDataSource.
	 * 
	 * @param conn db connection
	 * @param task_id task id
	 * @param task_name task name
	 * @param bNotOwner is not same owner
	 * @param bShowRetains show recommendation using sql access
	 * @param path the path for icons.
	 */
	public AccessRecUIXDataSource ( EMConnection conn, 
		                            String task_id,
		                            String task_name,
		                            String task_owner,
		                            boolean bNotOwner,
		                            boolean bShowRetains,
		                            String path, Locale locale )
	{
		// m_columnTypes is static, so it can be passed before the instance fields are initialized.
		super( m_columnTypes );

		//rows per page
		setBlockSize( 10 );
		
		setLocale( locale );
		
		// Decides whether getData asks DBMS_ADVISOR.GET_REC_ATTRIBUTES for each row's
		// implementation status.
		m_bIs10gR2OrHigher = conn.isVersionEqualOrHigher( "10.2.0.0.0" );
		
		//action icons
		//if a path is given, the icon paths are prefixed with it,
		//else the default path is used.
		if ( path != null )
		{
			//implement status icons
			m_successIcon = path + "/images/okind_status.gif";
			m_warningIcon = path + "/images/warning.gif";
			m_failureIcon = path + "/images/critical.gif";
			m_notImplIcon = path + "/images/database/schema/notstartedind_status.gif";

			m_indexIcon      = path + "/images/database/sqla/index.gif";
			m_mvsIcon        = path + "/images/database/sqla/mvs.gif";
			m_mvLogsIcon     = path + "/images/database/sqla/mvlogs.gif";
			m_partitionsIcon = path + "/images/database/sqla/partitions.gif";
			m_othersIcon     = path + "/images/database/sqla/others.gif";
			m_transparencyIcon = path + "/images/database/sqla/transparency.gif";
		}	
		else
		{
			//implement status icons
			m_successIcon = "/images/okind_status.gif";
			m_warningIcon = "/images/warning.gif";
			m_failureIcon = "/images/critical.gif";
			m_notImplIcon = "/images/database/schema/notstartedind_status.gif";

			m_indexIcon      = "/images/database/sqla/index.gif";
			m_mvsIcon        = "/images/database/sqla/mvs.gif";
			m_mvLogsIcon     = "/images/database/sqla/mvlogs.gif";
			m_partitionsIcon = "/images/database/sqla/partitions.gif";
			m_othersIcon     = "/images/database/sqla/others.gif";
			m_transparencyIcon = "/images/database/sqla/transparency.gif";
		}


		// ResourceBundle.getString throws MissingResourceException for an absent key, which ends
		// construction before any data is loaded.
		ResourceBundle rb = ResourceBundle.getBundle( SqlAccessMsg.class.getName(), locale );

		// implementation status desc
		m_successDesc = rb.getString( "SUCC_IMPL" );
		m_warningDesc = rb.getString( "PART_IMPL" );
		m_failureDesc = rb.getString( "FAIL_IMPL" );
		m_notImplDesc = rb.getString( "NOT_IMPL" );
				
		// action types desc
		m_indexDesc      = rb.getString( "ACTION_TYPES_INDEX" );
		m_mvsDesc        = rb.getString( "ACTION_TYPES_MVS" );
		m_mvLogsDesc     = rb.getString( "ACTION_TYPES_MV_LOGS" );
		m_partitionsDesc = rb.getString( "ACTION_TYPES_PARTITIONS" );
		m_othersDesc     = rb.getString( "ACTION_TYPES_OTHERS" );

		// Hardcoding command ids 
		
		m_indexSet.add( new Integer( 2 ) );
		// getActionTypesData checks these groups in a fixed order: index, then mvs, then mvLogs,
		// then partitions. Any command id that is in none of the sets counts as "others".
		m_indexSet.add( new Integer( 5 ) );
		m_indexSet.add( new Integer( 8 ) );
		m_indexSet.add( new Integer( 10 ) );
		m_indexSet.add( new Integer( 17 ) );
		m_indexSet.add( new Integer( 20 ) );
		m_indexSet.add( new Integer( 29 ) );
		
		m_mvsSet.add( new Integer( 3 ) );
		m_mvsSet.add( new Integer( 6 ) );
		m_mvsSet.add( new Integer( 9 ) );
		m_mvsSet.add( new Integer( 18 ) );
		m_mvsSet.add( new Integer( 21 ) );
		m_mvsSet.add( new Integer( 23 ) );
		m_mvsSet.add( new Integer( 24 ) );
		
		m_mvLogsSet.add( new Integer( 4 ) );
		m_mvLogsSet.add( new Integer( 7 ) );
		m_mvLogsSet.add( new Integer( 19 ) );
		m_mvLogsSet.add( new Integer( 22 ) );
		m_mvLogsSet.add( new Integer( 27 ) );
		
		m_partitionsSet.add( new Integer( 38 ) );
		m_partitionsSet.add( new Integer( 39 ) );
		m_partitionsSet.add( new Integer( 40 ) );

		// Gives a locale-specific NumberFormat; the two calls below fix it at three fraction
		// digits.
		m_nf_mb = DecimalFormat.getInstance( locale );
		
		m_nf_mb.setMinimumFractionDigits( 3 );
		m_nf_mb.setMaximumFractionDigits( 3 );
		
		// Runs last because getActionTypesData reads the command-id sets filled above.
		getData( conn, task_id, task_name, task_owner, bNotOwner, bShowRetains );
	}
	

	/**
	 * This method determines whether to get all recommendations or not.
	 * 
	 * @param conn db connection
	 * @param task_id task id
	 * @param task_name task name
	 * @param bNotOwner is not same owner
	 * @param bShowRetains show recommendation using sql access
	 */
	public void changeRetains( EMConnection conn, 
		                       String task_id,
		                       String task_name,
		                       String task_owner,
		                       boolean bNotOwner,
		                       boolean bShowRetains )
	{		
		// Each mode's list is loaded once and then reused, so a switch only queries the database
		// when that mode has not been loaded successfully yet.
		if ( bShowRetains && (m_allRows != null) )
		{		
			// m_rows takes the cached list itself and not a copy, so a later sort reorders that
			// cached list in place.
			m_rows = m_allRows;
			setRowCountInteger( m_rows.size() );
		}
		else if ( ( ! bShowRetains ) && (m_noRetainsRows != null) )
		{
			m_rows = m_noRetainsRows;
			setRowCountInteger( m_rows.size() );
		}
		else
		{
			getData( conn, task_id, task_name, task_owner, bNotOwner, bShowRetains );
		}

		// Reapplies the last column and direction, because the cached list may be in another
		// order; sort also returns to page 1.
		sort(m_prevSortColIdx, m_bPrevSortColAsc);
	}
	

	/**
	 * Replaces the table contents with the recommendations of task_id. bShowRetains chooses the
	 * query and the cache slot, and bNotOwner chooses the status call that passes task_owner.
	 */
	private void getData( EMConnection conn,
		                  String task_id,
		                  String task_name,
		                  String task_owner,
		                  boolean bNotOwner,
		                  boolean bShowRetains )
	{
		ResultSet rset = null;
		PreparedStatement stmt = null;
		CallableStatement cstmt = null;
		ResultSet actionTypeSet = null;
		PreparedStatement actionTypeStmt = null;

		// The table starts empty, so the row index used below matches positions in the new list.
		removeAllRows();
		setRowCountInteger(0);
		
		// initial sorting status of every column
		for ( int i = 0; i < S_NUM_COLS; ++i )
			setColumnSortingStatus( i, 1 );
		
		// Returns the table to paged mode after a reload.
		setShowAll(false);
	
		// Starts at -1 so that the first increment in the loop addresses row 0.
		int numRowsRetrieved = -1;
		
		// Both queries return rec id, action count, benefit, percent of the total benefit, size in
		// MB and statements covered. The benefit and percent columns are 0 when the total benefit
		// sums to 0. Percent example: benefit 250 of a 1000 total gives 25.0. Size example:
		// num_attr1 summing to 5242880 gives 5.0. The second query leaves command ids 20, 21 and
		// 22 out of the counts and sizes, and because of t.a_cnt > 0 it drops any recommendation
		// that has only those actions.
		try
		{

			// get base information and attributes of recommendations.
			if ( bShowRetains )
				stmt = conn.prepareStatement( "SELECT   " +
						"t.rec_id   " +
						",t.a_cnt   " +
						",DECODE(sumben,0,0,a.benefit)   " +  
						",DECODE(sumben,0,0,(benefit/sumben)) * 100.0   " + 
						",NVL(t.a_size / 1024 / 1024, 0)   " +
						",NVL(r.total_stmts,0) FROM   " +
						"dba_advisor_sqla_rec_sum r   " +
						", dba_advisor_recommendations a   " +
						",( SELECT      " +
						"task_id,rec_id      " +
						",count(*) a_cnt,sum(num_attr1) a_size      " +
						"FROM       " +
						"dba_advisor_actions      " +
						"WHERE       " +
						"task_id=:1      " +
						"GROUP BY task_id,rec_id ) t   " +
						",(SELECT NVL(sum(benefit),0) AS sumben from dba_advisor_recommendations      " +
						"WHERE TYPE = 'ACTIONS' AND task_id=:2)  " +
						"WHERE    " +
						"a.task_id = :3    " +
						"AND a.task_id = t.task_id    " +
						"AND a.rec_id = t.rec_id    " +
						"AND t.task_id = r.task_id(+)    " +
						"AND t.rec_id = r.rec_id(+)    " +
						"AND t.a_cnt > 0 \n " +
						"ORDER BY 4 DESC"
						);
			else
				stmt = conn.prepareStatement( "SELECT   " +
						"t.rec_id   " +
						",t.a_cnt   " +
						",DECODE(sumben,0,0,a.benefit)   " +  
						",DECODE(sumben,0,0,(benefit/sumben)) * 100.0   " + 
						",NVL(t.a_size / 1024 / 1024, 0)   " +
						",NVL(r.total_stmts,0) FROM   " +
						"dba_advisor_sqla_rec_sum r   " +
						", dba_advisor_recommendations a   " +
						",( SELECT      " +
						"task_id,rec_id      " +
						",count(*) a_cnt,sum(num_attr1) a_size      " +
						"FROM       " +
						"dba_advisor_actions      " +
						"WHERE       " +
						"task_id=:1 AND command_id NOT IN (20,21,22)      " +
						"GROUP BY task_id,rec_id ) t   " +
						",(SELECT NVL(sum(benefit),0) AS sumben from dba_advisor_recommendations      " +
						"WHERE TYPE = 'ACTIONS' AND task_id=:2)  " +
						"WHERE    " +
						"a.task_id = :3    " +
						"AND a.task_id = t.task_id    " +
						"AND a.rec_id = t.rec_id    " +
						"AND t.task_id = r.task_id(+)    " +
						"AND t.rec_id = r.rec_id(+)    " +
						"AND t.a_cnt > 0  " +
						"ORDER BY 4 DESC"
						);
						
			// The same task id binds the action subquery, the benefit total and the outer filter.
			stmt.setString( 1, task_id );
			stmt.setString( 2, task_id );
			stmt.setString( 3, task_id );
	
			// Rows arrive in descending order of the fourth column, the percentage.
			rset = stmt.executeQuery();

			// get actions types
			actionTypeStmt = conn.prepareStatement( "SELECT DISTINCT command_id FROM dba_advisor_actions WHERE task_id = :1 " +
					                                "      AND rec_id = :2" );
			// The task id is bound once here; the rec id is rebound for each row inside the loop.
			actionTypeStmt.setString( 1, task_id );
			
			//get implementation status
			if ( m_bIs10gR2OrHigher )
			{
				// If preparing this call throws, the exception is dropped and cstmt can stay null.
				// Each row's status call then fails inside its own try, and the row keeps
				// NOT_ATTEMPTED.
				try
				{
					// The six-argument form passes task_owner when the viewer does not own the
					// task.
					if ( bNotOwner )
					{
						cstmt = conn.prepareCall(
												 " BEGIN \n" +
												 "  DBMS_ADVISOR.GET_REC_ATTRIBUTES(:1,:2,:3,:4,:5,:6); \n" +
												 " END;"
												 );
						cstmt.setString( 6, task_owner );
					}
					else
					{
						cstmt = conn.prepareCall(
												 " BEGIN \n" +
												 "  DBMS_ADVISOR.GET_REC_ATTRIBUTES(:1,:2,:3,:4,:5); \n" +
												 " END;"
												 );
					}
						
					// Parameters 1, 3 and 4 stay fixed for every row and 5 is the output; only
					// parameter 2, the rec id, changes in the loop.
					cstmt.setString( 1, task_name );
					cstmt.setInt( 3, 0 );
					cstmt.setString( 4, "IMPLEMENTATION_STATUS" );
					cstmt.registerOutParameter( 5, java.sql.Types.VARCHAR );
				}
				catch ( Exception e ) {}				
			}				
			
			Long rec_id = null;
			
			// get all rows
			while ( rset.next() )
			{								
				// Advances the target row index before addRows, so the new row and the index stay
				// in step.
				++numRowsRetrieved;

				addRows( 1 );
				
				// current recommendation id
				rec_id = new Long( rset.getLong(1) );
				
				// Pre-load all data now in the underlying UIXDataSource object.
				setDataAt( numRowsRetrieved, S_REC_ID_COLUMN_IDX, rec_id );
				
				setDataAt( numRowsRetrieved, S_ACTION_COLUMN_IDX, new Long( rset.getLong(2) ) );

				// The benefit is read as a long, so any fractional part is dropped before display
				// and sorting.
				setDataAt( numRowsRetrieved, S_COST_IMPR_COLUMN_IDX, new Long( rset.getLong(3) ) );
				
				setDataAt( numRowsRetrieved, S_COST_IMPR_PERC_COLUMN_IDX, new Double( rset.getDouble(4) ) );
				
				// Kept as a Double so the three-decimal m_nf_mb format in selectValue can apply.
				setDataAt( numRowsRetrieved, S_SPACE_COLUMN_IDX, new Double( rset.getDouble(5) ) );
				
				setDataAt( numRowsRetrieved, S_STMT_COLUMN_IDX, new Long( rset.getLong(6) ) );
				
				//get implementation status
				setDataAt( numRowsRetrieved, S_STATUS_COLUMN_IDX, "NOT_ATTEMPTED" );
				
				// The NOT_ATTEMPTED default written just above is replaced only when the call
				// succeeds.
				if ( m_bIs10gR2OrHigher )
				{
					try
					{
						// get implementation status
						cstmt.setInt( 2, rec_id.intValue());
						
						cstmt.execute();
						
						// The procedure's text is stored as returned. selectValue recognizes only
						// SUCCESS, PARTIAL and FAILED and shows any other value as not
						// implemented.
						setDataAt( numRowsRetrieved, S_STATUS_COLUMN_IDX , cstmt.getString( 5 ) );	
					}
					catch ( Exception e ) {}				
				}
				
				// get action types
				actionTypeStmt.setInt( 2, rec_id.intValue() );
				actionTypeSet = actionTypeStmt.executeQuery();
				
				// Stores a five-character flag string per row, which selectValue reads by
				// position.
				setDataAt( numRowsRetrieved, S_ACTION_TYPES_COLUMN_IDX, getActionTypesData(actionTypeSet) );
				
				// Closed on every pass, so only one action-type result set is open at a time.
				JDBCUtil.close( actionTypeSet );
			}

			// A copy of the finished rows goes into the cache slot for this mode. If an exception
			// skips this line, that slot stays null and the next changeRetains call queries again.
			if ( bShowRetains )
				m_allRows = new ArrayList( m_rows );
			else
				m_noRetainsRows = new ArrayList( m_rows );
			
			// sorted descending by cost improvement
			setColumnSortingStatus( S_COST_IMPR_COLUMN_IDX, 3 );
		}
		catch ( SQLException sqle ) { }
		catch ( Exception e ) {	}
		finally
		{
			// Runs on success and failure alike; actionTypeSet may already have been closed inside
			// the loop.
			JDBCUtil.close( stmt, rset );
			JDBCUtil.close( cstmt );
			JDBCUtil.close( actionTypeStmt, actionTypeSet );
		}		
	}
	

	/**
	 * Reads every command id of one recommendation and returns one '1' or '0' per group, in the
	 * order index, mvs, mvLogs, partitions, others. Example: ids 5, 21 and 99 give "11001". An
	 * empty result set gives "00000".
	 */
	private String getActionTypesData( ResultSet rset ) throws SQLException
	{
		boolean isIndex = false, isMvs = false, isMvLogs = false, isPartitions = false, isOthers = false;	    
		
		while ( rset.next() )
		{
			int command_id = rset.getInt( 1 );
			
			Integer cid = new Integer( command_id );

			// The else-chain means an id is credited to the first group that contains it.
			if ( m_indexSet.contains( cid ) )
				isIndex = true;
			else if ( m_mvsSet.contains( cid ) )
				isMvs = true;
			else if ( m_mvLogsSet.contains( cid ) )
				isMvLogs = true;
			else if ( m_partitionsSet.contains( cid ) )
				isPartitions = true;
			else
				isOthers = true;
		}
		
		StringBuffer sb = new StringBuffer();
		
		if ( isIndex )
			sb.append( '1' );
		else
			sb.append( '0' );
		
		if ( isMvs )
			sb.append( '1' );
		else
			sb.append( '0' );
		
		if ( isMvLogs )
			sb.append( '1' );
		else
			sb.append( '0' );
		
		if ( isPartitions )
			sb.append( '1' );
		else
			sb.append( '0' );
		
		if ( isOthers )
			sb.append( '1' );
		else
			sb.append( '0' );			

		return sb.toString(); 		
	}
	

	/**
	 * Expects the five-character string from getActionTypesData, with idx from 0 to 4 in that same
	 * order.
	 */
	private boolean isActionType( String encodedActionTypes, int idx )
	{
		char haveType = '1';
		
		return ( encodedActionTypes.charAt(idx) == haveType ) ? true : false;
	}
	
	/**
	 * rebuild BarDataSource
	 */
	public void rebuildChart()
	{		
		// getStartIndex is 1-based, while getDataAt takes 0-based rows.
		int firstRow = getStartIndex() - 1;

		int chartRows = 0;
		
		// In show-all mode the chart shows at most 20 bars from the top; otherwise it
		// shows only the current page, for example 7 bars on a final page starting at row 21 of
		// 27.
		if ( isShowAll() )
		{
			firstRow = 0;
			chartRows = Math.min( S_REC_MAX_BAR_COUNT, getLength() );
		}
		else
			chartRows = Math.min( getBlockSize(), getLength() - firstRow );

		ArrayList m_barRows = new ArrayList( chartRows );

		String rec_id = null;
		Long impr = null;

		for ( int i = 0; i < chartRows; i++ )
		{
			// The bar label is the rec id as text, and the bar value is that row's cost
			// improvement.
			rec_id = String.valueOf( (Long)getDataAt( firstRow + i, S_REC_ID_COLUMN_IDX) );
			impr = (Long)getDataAt( firstRow + i, S_COST_IMPR_COLUMN_IDX );
			
			Object[] oarr = { rec_id, impr };

			m_barRows.add( oarr );
		}

		try
		{ 
			// If construction throws, m_barDataSource keeps whatever chart it held before.
			m_barDataSource = new SimpleChartDataSource( m_barRows );
		}
		catch ( Exception e ) { } 	
	}
	
	
	/** 
	 * Get barDataSource
	 *        
	 * @return SimpleChartDataSource object   
	 */  	
	public SimpleChartDataSource getBarDataSource()
	{
		return m_barDataSource;
	}	
	
	

	/**
	 * This method is used to get the implementation status of 
	 * the recommendation specified.
	 * @param recID
	 * @return implementation status
	 */
	public String getStatusByRecID( Long recID )
	{
		// Linear scan of the current rows; the first row whose id matches supplies the status.
		for ( int i = 0; i < getLength(); i++ )
		{
			if ( recID.longValue() == ((Long)getDataAt( i, S_REC_ID_COLUMN_IDX)).longValue() )
				return (String)getDataAt( i, S_STATUS_COLUMN_IDX );
		}
		
		// An id not present in the table is reported as SUCCESS.
		return S_SUCCESS_STATUS;    
	}

	
	/**
	 * Counts the rows on screen: all rows in show-all mode, otherwise the page size capped by what
	 * remains. Example: 27 rows, block 10, start index 21 gives firstRow 20 and remaining 7, so 7
	 * rows.
	 */
	public int getNumVisibleRows()
	{
		int total = getLength();
		
		int blockSize = getBlockSize();
		
		if ( isShowAll() )
			return total;
		
		int firstRow = getStartIndex() - 1; 
		
		int remaining = total - firstRow;
		
		return ( remaining < blockSize ) ? remaining : blockSize;		
	}
	
	
	public void sort( int columnIndex , boolean bSortAscending)
	{
		// Recorded so that changeRetains can restore this order after swapping row lists.
		m_prevSortColIdx = columnIndex;
		
		m_bPrevSortColAsc = bSortAscending;
		
		super.sort( columnIndex, bSortAscending );
		
		// back to first page
		setStartIndex( 1 );
	}
	

	public Object selectValue(RenderingContext context, Object select) 
	{ 
		Object retVal = null;
		
		// The base class answers first; this method looks up a key only when that answer is null,
		// and any key not listed below returns null.
		retVal = super.selectValue( context, select );
		
		String impl_status;
				
		if ( retVal == null )
		{
			// get action types information.
			String encodedActionTypes = (String)getDataAt( m_rowIndex, S_ACTION_TYPES_COLUMN_IDX );
			
			// statCol: column "Status"
			if ( select.equals("statCol") )
			{
				// Picks the icon from the stored status text; anything other than the three known
				// values, including NOT_ATTEMPTED, gets the not-implemented icon.
				impl_status = (String)getDataAt( m_rowIndex, S_STATUS_COLUMN_IDX );
				
				if ( S_SUCCESS_STATUS.equals( impl_status ) )
					retVal = m_successIcon;
				else if ( S_WARNING_STATUS.equals( impl_status ) )
					retVal = m_warningIcon;
				else if ( S_FAILURE_STATUS.equals( impl_status ) )
					retVal = m_failureIcon;
				else
					retVal = m_notImplIcon;
			}
			else if ( select.equals("statDesc") )
			{
				impl_status = (String)getDataAt( m_rowIndex, S_STATUS_COLUMN_IDX );
				
				if ( S_SUCCESS_STATUS.equals( impl_status ) )
					retVal = m_successDesc;
				else if ( S_WARNING_STATUS.equals( impl_status ) )
					retVal = m_warningDesc;
				else if ( S_FAILURE_STATUS.equals( impl_status ) )
					retVal = m_failureDesc;
				else
					retVal = m_notImplDesc;
			}
			// recIdCol: column "Recommendation ID"
			else if ( select.equals("recIdCol") )
			{
				retVal = getDataAt( m_rowIndex, S_REC_ID_COLUMN_IDX );
			}
			
			//	actionCol: column "Actions"
			else if ( select.equals("actionCol") )
			{
				retVal = getDataAt( m_rowIndex, S_ACTION_COLUMN_IDX );
			}
			
			// actionTypesXXXCol: column "Action types".
			// if the action type exists, display the corresponding icon,
			// else the transparency icon.
			else if ( select.equals("actionTypesIndexCol") )
			{
				// The flag positions match the order used in getActionTypesData: 0 index, 1 mvs, 2
				// mvLogs, 3 partitions, 4 others. A missing type gets the transparency icon, so
				// the icon columns stay aligned.
				if ( isActionType( encodedActionTypes, 0 ) )
					retVal = m_indexIcon;
				else
					retVal = m_transparencyIcon;
			}
			else if ( select.equals("actionTypesMvsCol") )
			{			        
				if ( isActionType( encodedActionTypes, 1 ) )
					retVal = m_mvsIcon;
				else
					retVal = m_transparencyIcon;
			}
			else if ( select.equals("actionTypesMvLogsCol") )
			{
				if ( isActionType( encodedActionTypes, 2 ) )
					retVal = m_mvLogsIcon;
				else
					retVal = m_transparencyIcon;
			}
			else if ( select.equals("actionTypesPartitionsCol") ) 
			{
				if ( isActionType( encodedActionTypes, 3 ) )
					retVal = m_partitionsIcon;
				else
					retVal = m_transparencyIcon;
			}
			else if ( select.equals("actionTypesOthersCol") )
			{
				if ( isActionType( encodedActionTypes, 4 ) )
					retVal = m_othersIcon;
				else
					retVal = m_transparencyIcon;
			}
			
		    //	display actionTypesXXXDesc
			else if ( select.equals("actionTypesIndexDesc") )
			{
				// Description keys return the same localized text for every row.
				retVal = m_indexDesc ;
			}
			else if ( select.equals("actionTypesMvsDesc") ) 
			{
				retVal = m_mvsDesc;
			}
			else if ( select.equals("actionTypesMvLogsDesc") ) 
			{
				retVal = m_mvLogsDesc;
			}
			else if ( select.equals("actionTypesPartitionsDesc") ) 
			{
				retVal = m_partitionsDesc;
			}
			else if ( select.equals("actionTypesOthersDesc") ) 
			{
				retVal = m_othersDesc;
			}
			//	display actionTypesXXXTip
			else if ( select.equals("actionTypesIndexTip") )
			{
				// The tip keys return icon paths, the same values as the matching icon columns.
				retVal = m_indexIcon ;
			}
			else if ( select.equals("actionTypesMvsTip") ) 
			{
				retVal = m_mvsIcon;
			}
			else if ( select.equals("actionTypesMvLogsTip") ) 
			{	
				retVal = m_mvLogsIcon;
			}
			else if ( select.equals("actionTypesPartitionsTip") ) 
			{
				retVal = m_partitionsIcon;
			}
			else if ( select.equals("actionTypesOthersTip") ) 
			{			 
				retVal = m_othersIcon;
			}
			
			// costImprCol: column Cost Improvement
			else if ( select.equals("costImprCol") )
			{	
				retVal = getDataAt( m_rowIndex, S_COST_IMPR_COLUMN_IDX );            	
			}
			
			// costImprPercCol: column Cost Improvement (%) 
			else if ( select.equals("costImprPercCol") )
			{
				// The percentage is formatted by the base class, unlike Space, which uses m_nf_mb.
				retVal = getFormatDataAt( m_rowIndex, S_COST_IMPR_PERC_COLUMN_IDX ); 			
			}
			
			// spaceCol: column Space (MB)	
			else if ( select.equals("spaceCol") )
			{
				// Example: a stored 12.5 is shown as "12.500" under an English locale.
				retVal = m_nf_mb.format( getDataAt( m_rowIndex, S_SPACE_COLUMN_IDX ) ); 
			}
			
			// stmtCol: column Statements covered
			else if ( select.equals("stmtCol") )
			{
				retVal = getDataAt( m_rowIndex, S_STMT_COLUMN_IDX );
			}
			
			// recIdClick:
			else if ( select.equals("recIdClick") )
			{		
				// Builds the click handler for the id link; for rec id 42 it submits form 'review'
				// with event 'rec_details42'.
				retVal = "submitForm('review',1,{event:'rec_details" + getDataAt( m_rowIndex, S_REC_ID_COLUMN_IDX ) + "'});return false;";
			}
			
			// 
			//           Sort status for each column.
			//
			
			// statSort
			else if ( select.equals("statSort") )
			{
				// The sort keys return the base class's sorting-status text for each column,
				// except actionTypesSort, which returns the row's flag string.
				retVal = getColumnSortingStatusString( S_STATUS_COLUMN_IDX );
			}
			
			// recIdSort
			else if ( select.equals("recIdSort") )
			{
				retVal = getColumnSortingStatusString( S_REC_ID_COLUMN_IDX );
			}
			// actionSort
			else if ( select.equals("actionSort") )
			{
				retVal = getColumnSortingStatusString( S_ACTION_COLUMN_IDX );
			}
			// actionTypesSort
			else if ( select.equals("actionTypesSort") )
			{
				// returns the encoded action types of the row
				retVal = encodedActionTypes;
			}
			
			// costImprSort
			else if ( select.equals("costImprSort") )
			{
				retVal = getColumnSortingStatusString( S_COST_IMPR_COLUMN_IDX );
			}
			//	costImprPercSort
			else if ( select.equals("costImprPercSort") )
			{	
				retVal = getColumnSortingStatusString( S_COST_IMPR_PERC_COLUMN_IDX );
			}
			// spaceSort
			else if ( select.equals("spaceSort") )
			{
				retVal = getColumnSortingStatusString( S_SPACE_COLUMN_IDX );
			}
			// stmtSort
			else if ( select.equals("stmtSort") )
			{
				retVal = getColumnSortingStatusString( S_STMT_COLUMN_IDX );
			}
		}
		
		return retVal; 
	}
}
