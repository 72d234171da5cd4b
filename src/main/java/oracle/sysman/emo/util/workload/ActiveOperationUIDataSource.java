package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.workload.CaptureReplayMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * This class builds a UI data source for the active capture table
 */
public class ActiveOperationUIDataSource extends SimpleTableUIDataSource {

	////////////////////////////////////
	//           CONSTANTS            //
	////////////////////////////////////

	public static final String SOURCE_NAME = "activeOperationUIDataSource";

	/**
	 * Derived from SOURCE_NAME, giving "activeOperationUIDataSource:selected".
	 */
	public static final String SELECTED_KEY = SOURCE_NAME + ":selected";

	public static final int MAX_COLUMN_LENGTH = 30;

	public static final int BLOCK_SIZE = 10;

	////////////////////////////////////
	//          OTHER FIELDS          //
	////////////////////////////////////

	private ActiveOperationDataSource m_dataSource = null;
	private String m_captureBaseUrl = null;
	private String m_replayBaseUrl = null;

	////////////////////////////////////
	//            METHODS             //
	////////////////////////////////////

	/**
	 * Constructor
	 * @param dataSource associated data source
	 */
	public ActiveOperationUIDataSource(ActiveOperationDataSource dataSource) {

		super(dataSource);
		m_dataSource = dataSource;
		// Starts display at the first row.
		setIndexOfFirstVisibleRow(0);

	}
	//----------------- IMPLEMENT 2D Data Source Interface ---------------------//

	/**
	 * Returns this data source
	 * @return this
	 */
	public ActiveOperationUIDataSource getActiveOperationUIDataSource() {

		return this;

	}

	/**
	 * @see TableUIDataSource#getDataAt
	 */
	public Object getDataAt(int rowIndex, int columnIndex) {
		
		Object column = m_dataSource.getDataAt(rowIndex, columnIndex);

		// format the data
		if (columnIndex == ActiveOperationDataSource.COLUMN_INDEX_TYPE) {

			// Type is shown as the localized CAPTURE, REPLAY or UNKNOWN text instead of its
			// number.
			if (column != null && column instanceof Integer) {
				Integer intColumn = (Integer) column;
				return m_dataSource.getTypeFormatted(intColumn.intValue());
			}
			
		} else if (getColumnType(columnIndex) == 2) {
			
			// time column
			if (column != null && column instanceof Timestamp) {
				Timestamp timeColumn = (Timestamp) column;
				// Column type 2 marks the start time, formatted in the request locale.
				return m_dataSource.getTimeFormatted(timeColumn);
			}
			
		}

		return column;

	}

	/**
	 * @see TableUIDataSource#getUrlAt
	 */
	public String getUrlAt(int rowIndex, int columnIndex) {
		
		// Only the name column carries a link, to the capture or replay page of that row.
		if (columnIndex != ActiveOperationDataSource.COLUMN_INDEX_NAME) {
			return null;
		}
		
		// retrieve id
		Integer id = (Integer) m_dataSource.getDataAt(rowIndex, ActiveOperationDataSource.COLUMN_INDEX_ID);
		// A null id means the row index is out of range, so no link is produced.
		if (id == null) {
			return null;
		}
		
		// retrieve type
		int type = getType(rowIndex);
		if (type == ActiveOperationDataSource.TYPE_CAPTURE) {
			// No link is produced until the matching base URL has been set; other types give no
			// link either.
			if (getCaptureBaseUrl() != null) {
				HashMap properties = new HashMap();
				// The id is added as captureId for captures and as replayId for replays.
				properties.put("captureId", id.toString());
				return ParamUtil.appendParams(getCaptureBaseUrl(), properties);
			}
		} else if (type == ActiveOperationDataSource.TYPE_REPLAY) {
			if (getReplayBaseUrl() != null) {
				HashMap properties = new HashMap();
				properties.put("replayId", id.toString());
				return ParamUtil.appendParams(getReplayBaseUrl(), properties);
			}
			
		}
		
		return null;
		
	}

	/**
	 * @see TableUIDataSource#getShortDesc
	 */
	public String getShortDescAt(int rowIndex, int columnIndex) {
		
		if (columnIndex == ActiveOperationDataSource.COLUMN_INDEX_NAME) {
			// The tooltip of the name column is the full name, which display may cut at
			// MAX_COLUMN_LENGTH characters.
			return (String) m_dataSource.getDataAt(rowIndex, columnIndex);
		}
		return super.getShortDescAt(rowIndex, columnIndex);
		
	}
	
	/**
	 * @see SimpleTableUIDataSource#getMaximumLength
	 */
	public int getMaximumLength(int columnIndex) {
		
		return MAX_COLUMN_LENGTH;
		
	}
	
	/**
	 * @see TableDataSource#getBlockSize
	 */
	public int getBlockSize() {
		
		return BLOCK_SIZE;
		
	}

	/**
	 * @see oracle.sysman.emSDK.data.TableUIDataSource#isColumnHidden
	 */
	public boolean isColumnHidden(int columnIndex) {

		// The id is kept in each row for building links but is never shown.
		if (columnIndex == ActiveOperationDataSource.COLUMN_INDEX_ID) {
			return true;
		}
		return super.isColumnHidden(columnIndex);

	}


	///////////////     PERSPECTIVE DISPLAY     ///////////////////////

	/**
	 * Resort the data with the same condition as before
	 */
	public void resort() {
		
		m_dataSource.resort();
		
	}
	
	/**
	 * Marks all sortable columns as not sorted
	 */
	public void resetSortingStatus() {
		
		m_dataSource.resetSortingStatus();
		
	}

	/**
	 * Get whether it is a capture or replay, by specifying the row
	 * @param rowIndex index of row
	 * @return type
	 */
	public int getType(int rowIndex) {

		Object type = m_dataSource.getDataAt(rowIndex, ActiveOperationDataSource.COLUMN_INDEX_TYPE);
		if (type != null && type instanceof Integer) {
			return ((Integer) type).intValue();
		}
		// -1 matches neither TYPE_CAPTURE nor TYPE_REPLAY, so getUrlAt returns null for such rows.
		return -1;
		
	}

	/**
	 * Set the capture base url
	 * @param captureBaseUrl
	 */
	public void setCaptureBaseUrl(String captureBaseUrl) {
		
		m_captureBaseUrl = captureBaseUrl;
		
	}
	
	/**
	 * Get the capture base url
	 * @return this.m_captureBaseUrl
	 */
	public String getCaptureBaseUrl() {
		
		return m_captureBaseUrl;
		
	}

	/**
	 * Set the replay base url
	 * @param replayBaseUrl
	 */
	public void setReplayBaseUrl(String replayBaseUrl) {
		
		m_replayBaseUrl = replayBaseUrl;
		
	}
	
	/**
	 * Get the replay base url
	 * @return the m_replayBaseUrl
	 */
	public String getReplayBaseUrl() {
		
		return m_replayBaseUrl;
		
	}

	//----------------------- INFO POPULATION ------------------------------------//

	/**
	 * Populate the info
	 * @param pageInfo page info
	 */
    public void populate(PageInfo pageInfo) 
    	throws SQLException {
    	
    	m_dataSource.populate(pageInfo);
    	
    }
    
    /**
     * Get the correct table header based on the version
     * @return table header
     */
    public String getTableHeader() {
    	
    	// get msg id
    	String headerMsgId = null;
    	// The header follows the same version check that decides whether replays are queried.
    	if (m_dataSource.isVersion11gOrHigher()) {
    		headerMsgId = "ACTIVE_CAPTURE_REPLAY";
    	} else {
    		headerMsgId = "ACTIVE_CAPTURE";
    	}
    	
    	// get resource bundle
    	ResourceBundle bundle = m_dataSource.getResourceBundle(CaptureReplayMsg.class.getName());
    	return bundle.getString(headerMsgId);
    	
    }

}
