/*
 * Lists baseline names for one dbid in a single-column lookup table, filtered by a LIKE pattern
 * and read from the <AWRLoc>_baseline view. The constructor sets the localized header, loads the
 * rows, installs string comparators and sorts column 0 descending before clearing the sort
 * indicators. After setSearchText or setDbId, populate must be called again for the change to
 * show.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.PerformanceUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.reorg.ReorgUIDS;
import oracle.sysman.emo.util.reorg.ReorgUIDSComparatorString;

public class BaselinesLOVUIDS extends ReorgUIDS 
{
	private static Log4jLogger s_log = Log4jLogger.getInstance("oracle.sysman.emo.adm.instance.swrf.BaselinesLOVUIDS");
	/**
	 * Serves only as the starting value of query in populate, which replaces it with the formatted
	 * SQL_PDB_STR before use.
	 */
	private static String SQL = 
	    "SELECT baseline_name FROM dba_hist_baseline WHERE dbid = ? AND baseline_name LIKE ? ORDER BY 1" ;
	private static String SQL_PDB_STR = 
        "SELECT baseline_name FROM %s_baseline WHERE dbid = ? AND baseline_name LIKE ? ORDER BY 1" ;
	
	private static final int[] columnTypes = { 0 };
		
	private String[] columnNames = null;
		
	/**
	 * In getDataAt, indexes at or above this value are shifted down by it, so column 3 reads
	 * column 0 and passes through prepForDisplay.
	 */
	private int numDisplayedColumns = 3;	
	private long dbId = -1;
	/**
	 * The default "%" matches every baseline name.
	 */
	private String searchText = "%";
	private String AWRLoc;
	
    public BaselinesLOVUIDS(EMConnection connection, long dbId, String AWRLoc)
    {
    	super(columnTypes); 
    	this.dbId  = dbId;
    	this.AWRLoc = AWRLoc;

		// Headers use the client locale, not the connection's.
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale());

		columnNames = new String[columnTypes.length];
		
		columnNames[0] = rb.getString( "AWR_BASELINES" );
	
		setColumnNames(columnNames);

		populate(connection);
	
    	int colCnt = getColumnCount();
		for (int i=0; i<colCnt; i++)
		{
			this.setColumnSortingStatus(i, 1);
			this.setComparator(i, new ReorgUIDSComparatorString(i));
		}
	
		// default sort on the first column
		this.sort(0, false);
		// remove sort indicator
		for (int i=0; i<colCnt; i++)
		{
			// A status of 0 hides the indicator but keeps the row order.
			this.setColumnSortingStatus(i, 0);
		}
		this.setIndexOfFirstVisibleRow(0);
    }

	public Object getDataAt(int rowIndex, int columnIndex) 
	{
		if (columnIndex >= numDisplayedColumns)
		{
			String data = (String)super.getDataAt(rowIndex, columnIndex-numDisplayedColumns);
			return BeanUtils.prepForDisplay(data);
		}
		return super.getDataAt(rowIndex, columnIndex);
    }

	public String getFormValueName( int columnIndex ) {
        return columnNames[columnIndex];
    }
    
    public void sort( int columnIndex, boolean ascending )
    {
    	super.sort(columnIndex, ascending);
    }

    public void populate(EMConnection conn)
    {
        // Clears old rows so that reloading does not stack results.
        removeAllRows();
        
        
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String query = SQL;
		int numColumns = 2;
		try {
			// AWRLoc becomes the view prefix.
			query = String.format(SQL_PDB_STR, this.AWRLoc);
				stmt = conn.prepareStatement( query );
				// The dbid is bound as a String.
				stmt.setString( 1, String.valueOf(dbId) );
				stmt.setString( 2, searchText );
				
				rs = stmt.executeQuery();
				int row = 0;				
				// Each result row adds one table row holding the name in column 0.
				while (rs.next() ) {
					this.addRows( 1 );
					for (int i = 0; i < numColumns; i++) {
						this.setDataAt( row, 0, rs.getString(1)); 
						
					}
				row++;
				}
        } catch (SQLException e) {
            // A failure is only logged as a warning, and rows read before it stay in the table.
            s_log.warn( e, e );
        } finally {
        	JDBCUtil.close(stmt, rs);
        }		

    }
	
	public void setSearchText(String searchText) {
		// The user text is converted into a LIKE value; it applies at the next populate.
		this.searchText = PerformanceUtils.stringtoSqlLikeValue(searchText);
	}
	
	public String getSearchText() {
		return searchText;
	}
	
	public void setDbId(long dbId) {
		this.dbId = dbId;
	}
	
	public long getDbId() {
		return dbId;
	}	
	
	
}
