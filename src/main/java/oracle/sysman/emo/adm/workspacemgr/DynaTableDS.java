package oracle.sysman.emo.adm.workspacemgr;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Table data source for workspace conflict rows; unless view only, a resolution column is appended
 * after the summary columns.
 */
public class DynaTableDS extends AbstractTwoDDataSource
{
	private String[] columnNames;
	// The table UI associated with this data source, created once and reused.
	private DynaTableUI    tableUI;
	

	private SingleRowData[]      displayRowsWithDetails = new SingleRowData[0];
	
	/**
	 * Index of the appended resolution column, or -1 in view-only mode, where no column matches
	 * it.
	 */
	int resDataListIndex = -1;
	
	// Resource keys of the conflict resolution choices.
	private static final String[] RESOLUTION_ROW_OPTIONS = {
		"CONFLICT_RESOLUTION_NONE",
		"CONFLICT_RESOLVE_TO_BASE",
		"CONFLICT_RESOLVE_TO_CHILD",
		"CONFLICT_RESOLVE_TO_PARENT"
	};
	
	private String [] detailColumnHeaders;
	
	private ResourceBundle workspaceRB  = null;	
    private int selectedIndex  = 0;
    private int finalSelectedIndex = 0;
    
    private boolean viewOnly  = false; // Indicates if this DS is used for viewing only..
    
    private String tip = "";
    
	/** 
	 * Constructor.
	 * @param aPageInfo page info used to load the resource bundle.
	 * @param dataWithDetails This will be used to populate the data in this table.
	 * @param view true if the table is for viewing only.
	 */
	public 	DynaTableDS(PageInfo aPageInfo, TableDataWithRowDetails dataWithDetails, boolean view) {
		super();
		
		workspaceRB  = NLSUtil.getBundle(WorkspaceObjectMsg.class.getName(), aPageInfo.getServletRequest());
		
		viewOnly = view;
		System.out.println("*********DynaTableDS: cons viewOnly::" + viewOnly);
		displayRowsWithDetails = dataWithDetails.getTableRows();
		// Must run after viewOnly is set, since the header count and resDataListIndex depend on
		// it; must also run before initialize, which sizes columnTypes from columnNames.
		columnNames = getTableHeaders(dataWithDetails.getSummaryColumnsHeaders(), aPageInfo);
		detailColumnHeaders = dataWithDetails.getDetailColumnsHeaders();
		initialize();
		tip = dataWithDetails.getTip();
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public int getColumnType(int columnIndex) {
		return columnTypes[columnIndex];
	}
	
	public String[] getColumnNames() {
		return columnNames;
	}
	
	public int getRowCount() {
		// Returns -1 rather than 0 when there are no rows, so callers testing for an empty table
		// must check both.
		if ( displayRowsWithDetails != null)
			return displayRowsWithDetails.length;
		else
			return -1;
	}
	
	/**
	 * Creates the table's UI on first use and returns the same instance afterwards.
	 * @return DynaTableUI UI instance corresponding to the Dataset.
	 */
	public DynaTableUI getDynaTableUI() {
		if (this.tableUI == null) 
			tableUI = new DynaTableUI(this);
		return tableUI;
	}	

	public Object getDataAt(int rowIndex, int columnIndex) {
		if ( (displayRowsWithDetails == null) || ( rowIndex >= displayRowsWithDetails.length)){
			return "";
		}
		
		SingleRowData currentRow = displayRowsWithDetails[rowIndex];
		
		// The resolution column is not in the row's data array; its value is the stored resource
		// key, shown translated, with null or empty shown as an empty string.
		if(resDataListIndex == columnIndex){
			System.out.println("*********DynaTableDS:getDataAt currentRow.getResolutionOption()::"+ currentRow.getResolutionOption());			
			if (currentRow.getResolutionOption() != null && !currentRow.getResolutionOption().equals(""))
				return workspaceRB.getString(currentRow.getResolutionOption());
			else
				return "";
		}
		
		String []data = currentRow.getRowData();
		// Row data must hold at least as many entries as the summary headers.
		return data[columnIndex];
	}
	
	private void initialize() {
		setColumnTypes();
	}

	// The resolution column is an enum list when editable; all others are strings.
	private void setColumnTypes() {
		columnTypes = new int[columnNames.length];
		for (int colIndex=0; colIndex < columnNames.length; colIndex++) {
			// Type 4 marks an editable enum list and 0 a plain string; in view-only mode
			// resDataListIndex is -1, so every column is 0.
			if (colIndex==resDataListIndex && !viewOnly) {
				columnTypes[colIndex] = 4;					
			} else
				columnTypes[colIndex] = 0;	
		}
	}
	/**
	 * Copies the summary headers and, when editable, adds one more, so three headers give four
	 * columns with the resolution column at index 3.
	 */
	private String[] getTableHeaders(String[] coloumnHeaders, PageInfo pageInfo) {
		String[] tableHeaders; 
			if(viewOnly){
				tableHeaders = new String[coloumnHeaders.length];
			}
			else{
				tableHeaders = new String[coloumnHeaders.length + 1];
			}
			
			for (int colIndex=0; colIndex < coloumnHeaders.length; colIndex++) {
				tableHeaders[colIndex] = coloumnHeaders[colIndex];
			}
			
			if(!viewOnly){
				tableHeaders[coloumnHeaders.length] = 
					workspaceRB.getString("CONFLICT_RESOLUTION_HDR");
				resDataListIndex = coloumnHeaders.length;
			}
			
		return tableHeaders;
	}
	
	/**
	 * The same four translated options are offered for any column index; their order follows
	 * RESOLUTION_ROW_OPTIONS.
	 */
	public String[] getEnumValues(int columnIndex){
		
		if(viewOnly) return null;  // views no enum values..	
		
		String[] texts = new String[RESOLUTION_ROW_OPTIONS.length];
		for(int i = 0; i < RESOLUTION_ROW_OPTIONS.length; i++ ) {
			texts[i] = workspaceRB.getString(RESOLUTION_ROW_OPTIONS[i]);
		}

		return texts;	
	}
	
	public boolean isReadOnly(int rowIndex, int columnIndex) {
		// Only the resolution column is editable; in view-only mode it is -1, so every column is
		// read-only.
		if ( resDataListIndex == columnIndex) {
			return false;
		}
		return true;
	}
	
	public void setDataAt(int rowIndex, int columnIndex, Object obj) {
		System.out.println("*********DynaTableDS: setDataAt Called viewOnly::" + viewOnly);
		
        if(viewOnly)
        	return;  // There is no point in doing any thig if it is for viewing only..		
		
		System.out.println("*********DynaTableDS: setDataAt Called rowIndex::" + rowIndex);
		System.out.println("*********DynaTableDS: setDataAt Called columnIndex::" + columnIndex);
		System.out.println("*********DynaTableDS: setDataAt Called obj::" + obj);
		
		// rowIndex is relative to the visible page, so it is shifted by the first visible row to
		// reach the absolute row.
		int indexofVisiblerow =   getDynaTableUI().getIndexOfFirstVisibleRow();
		if(indexofVisiblerow < 0)
			indexofVisiblerow = 0;
		
		if (resDataListIndex == columnIndex && rowIndex >= 0 && rowIndex <= displayRowsWithDetails.length){
			
			int finalIndex =  indexofVisiblerow + rowIndex;
			
			SingleRowData currentRow = displayRowsWithDetails[finalIndex];
			
			System.out.println("*********DynaTableDS: setDataAt finalIndex::" + finalIndex);
			System.out.println("*********DynaTableDS: setDataAt currentRow::" + currentRow);
			
			// Need to get the equivalent DS string for the DisplayString set by the control
			currentRow.setResolutionOption(decryptSelectedOption((String)obj));				
		}
	}
	
	/**
	 * Builds the details data source for the currently selected row.
	 * @return the details data source, or null if the table has no rows.
	 */
	public DynaTableDetailsUIXDS getDynaTableDetailsUIXDS() {
		
		int rowcount = getRowCount();
		
		// getRowCount returns -1 when the row array is null, which this check does not cover.
		if(rowcount == 0)
			return null;
		
		
		int index = getFinalSelectedIndex();
		
		
		// The index is clamped into 0 to rowcount - 1 before use.
		if(index < 0) index = 0;
		
		if(rowcount > 0 && index > ( rowcount - 1) )
			index = rowcount - 1;
		
		SingleRowData currentRow = displayRowsWithDetails[index];
		return new DynaTableDetailsUIXDS(currentRow.getRowDetailData(), detailColumnHeaders, 0);
	}

	public void setSelectedIndex(int index) {		
		
		int temp = index;
		System.out.println("*********setSelectedIndex: zero  temp" + temp);
		// The visible-row offset is added only to test range; the stored selectedIndex stays
		// page-relative and is reset to 0 when the absolute row is past the end.
		if(getDynaTableUI().getIndexOfFirstVisibleRow() > 0 )
			temp  += getDynaTableUI().getIndexOfFirstVisibleRow();
		
		System.out.println("*********setSelectedIndex: 2  temp" + temp);
		
		if(temp >= getRowCount() ){
			index = 0;
		}				
		System.out.println("*********setSelectedIndex: 2  index" + index);
		selectedIndex = index;
	}
	
	// Selected index offset by the first visible row, capped at the last row.
	public int getFinalSelectedIndex() {
		int lfinalSelectedIndex = getSelectedIndex();
		
		System.out.println("*********getDynaTableDetailsUIXDS: zero  finalSelectedIndex" + lfinalSelectedIndex);
		
		if(getDynaTableUI().getIndexOfFirstVisibleRow() > 0 )
			lfinalSelectedIndex   +=  getDynaTableUI().getIndexOfFirstVisibleRow();
		
		System.out.println("*********getDynaTableDetailsUIXDS: zero  getDynaTableUI().getIndexOfFirstVisibleRow()" 
						+ getDynaTableUI().getIndexOfFirstVisibleRow());
		
		
		System.out.println("*********getDynaTableDetailsUIXDS: first getSelectedIndex() " + lfinalSelectedIndex);
		
		
		if(lfinalSelectedIndex >= getRowCount() ){
			lfinalSelectedIndex = getRowCount() - 1;
		}
		
		System.out.println("*********getDynaTableDetailsUIXDS: second getSelectedIndex()" + lfinalSelectedIndex);		

		return lfinalSelectedIndex;
	}

	
	public int getSelectedIndex() {
		// The upper bound includes getRowCount(), so an index equal to the row count is returned
		// as is.
		if(selectedIndex >= 0 && selectedIndex <= getRowCount() )
			return selectedIndex;
		else
			return -1;
	}
    
    // Maps a displayed resolution text back to its resource key.
    private String decryptSelectedOption(String selOption) {
		System.out.println("*********DynaTableDS:decryptSelectedOption selOption::" + selOption);
    	String rtnStr="";
    	if(workspaceRB.getString("CONFLICT_RESOLUTION_NONE").equals(selOption) )
    		rtnStr = "CONFLICT_RESOLUTION_NONE";
    	else if(workspaceRB.getString("CONFLICT_RESOLVE_TO_BASE").equals(selOption) )
    		rtnStr = "CONFLICT_RESOLVE_TO_BASE";
    	else if(workspaceRB.getString("CONFLICT_RESOLVE_TO_CHILD").equals(selOption) )
    		rtnStr = "CONFLICT_RESOLVE_TO_CHILD";
    	else if(workspaceRB.getString("CONFLICT_RESOLVE_TO_PARENT").equals(selOption) )
    		rtnStr = "CONFLICT_RESOLVE_TO_PARENT";	
		System.out.println("*********DynaTableDS:decryptSelectedOption rtnStr::" + rtnStr);
    	return rtnStr;
    }


	public String getTip() {
		return tip;
	}	
	
	public boolean getNeedTip() {
		// An empty tip means no tip is shown.
		return !getTip().equals("");
	}
}
