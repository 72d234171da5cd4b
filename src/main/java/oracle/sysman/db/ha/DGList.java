package oracle.sysman.db.ha;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ha.CSBean;
import oracle.sysman.emo.ha.DGBean;
import oracle.sysman.emo.ha.DGTableItem;
import oracle.sysman.emo.ha.HABean;
import oracle.sysman.emo.ha.HAPageConstants;
import oracle.sysman.emo.ha.HAUtil;

/**
 * Table model for the Data Guard standby list. Column indexes are fixed positions; FRA and
 * problem-services columns are appended only when initializeStrings makes room for them, so the
 * header array can be shorter than the highest index used by the cell methods.
 */
public class DGList extends SimpleTableUIDataSource implements HAPageConstants
{

	// Column index
	public static final int DB_COLUMN_INDEX 	= 0;
	public static final int HOST_COLUMN_INDEX  	= 1;
	public static final int STATUS_COLUMN_INDEX = 2;
	public static final int ROLE_COLUMN_INDEX 	= 3;
	public static final int TLAG_COLUMN_INDEX   = 4;
	public static final int ALAG_COLUMN_INDEX 	= 5;
	public static final int FRA_COLUMN_INDEX 	= 6;
	public static final int SVCS_COLUMN_INDEX 	= 7;


	// Number of base columns (FRA is DB 10gR2 or higher specific)
	public static final int MAX_COLS 			= 6;

	
	// List of DG config information
	private Vector 	 dgList = new Vector();
	// HABean
	private HABean m_haBean;
	
	// Page Info
	private PageInfo m_pageInfo;
	
	// Arrays of column names
	public String[] m_columnNames;
	
    // Resource bundle 
    private ResourceBundle   m_HABundle;
    
    // Whether to show the problem services or not
    private boolean showProbServices = false;
    
    /**
     * Metric name used for the lag links; the constructor swaps it for the 11.2 variant when the
     * database version compares at or above 11.2.
     */
    private String m_standbyPerfMetric = "dataguard_sperf";
    
	public DGList(HABean haBean, ResourceBundle bundle)
	{
		this.m_HABundle = bundle;
		this.m_haBean = haBean;
		
		// Initialize strings
		initializeStrings();
		
		// When the bean has no table info the constructor stops here, so the data source and first
		// visible row are never set and getRowCount reports 0.
		this.dgList =  haBean.getDGBean().getDgTableInfo();
		if(this.dgList == null) return;

		// Set the TwoDimUIDataSource to be this general model
		setTwoDDataSource(this);

		// Set the first visible row to be 0. 
		setIndexOfFirstVisibleRow(0);
		
		String dbVersion = ((haBean.getDGBean())).m_dbVersion;
		
		if (dbVersion != null && !dbVersion.equals(""))
		{
		    int result = VersionUtil.compareVersion(dbVersion, "11.2");
		    if (result >= 0)
			{
			    m_standbyPerfMetric = "dataguard_sperf_112";
			}
		}
	}
	
	public void setBundle(ResourceBundle bundle)
	{
		this.m_HABundle = bundle;
	}
	
	/**
	 * Builds headers in display order. The array size must match the number of headers written
	 * below, or a slot stays null or the write overruns.
	 */
	private void initializeStrings()
	{
        // Initialize the basic count of all the columns.
		int maxCols = MAX_COLS;

		// Account for FRA column, which is dependent on DB version.
        // If the DB version is 10gR2 or higher, we need to include space in the array.
		if (m_haBean.getIsDB10gR2OrHigher())
			maxCols++;

		// Initialize the showProbServices flag to true if RAC is being used otherwise false.
		// If showProbServices is true, then we need to include space in the array.
        showProbServices = m_haBean.getIsDB10gR2OrHigher() && m_haBean.getDGBean().getIsStandbyRACConfig() && showProblemServices();
        // showProbServices is computed before the array is sized, so the extra slot exists exactly
        // when the CS_PROB header is written.
        if(showProbServices)
        	maxCols++;

        // Example: 10gR2 or higher with a RAC standby that has service data gives 6 + 1 + 1 = 8
        // columns.
        m_columnNames = new String[maxCols];

        int col = 0;
        m_columnNames[col++] = m_HABundle.getString("NAME");
        m_columnNames[col++] = m_haBean.getDGBean().getHostClusterColHeader();
        m_columnNames[col++] = m_HABundle.getString("STATUS");
        m_columnNames[col++] = m_HABundle.getString("ROLE");
        m_columnNames[col++] = m_HABundle.getString("TRANSPORT_LAG");
        m_columnNames[col++] = m_HABundle.getString("APPLY_LAG");
        // Only inserting FRA and Total FRA columns for 10gR2 or higher
        if(m_haBean.getIsDB10gR2OrHigher())
        {
            // Short FRA header when the third column is shown, else the full used FRA header
	        if(m_haBean.getShowThirdCol())
	        	m_columnNames[col++] = m_HABundle.getString("USED_FRA_SM");
	        else
	        	m_columnNames[col++] = m_HABundle.getString("USED_FRA");
	        
	        // Only insert Problem Services column if there is RAC with service data
	        if(showProbServices)
	        	m_columnNames[col++] = m_HABundle.getString("CS_PROB");
        }

	}
	
	/**
	 * A flag method for checking whether to show problem services or not needed by the column init & header.
	 * 
	 * @return boolean - If there are Service Status SMU states that are not empty, this returns true.
	 */
    public boolean showProblemServices()
    {
    	// Get the Service Data Guard information for each standby device.
    	Vector list = m_haBean.getDGBean().getDgTableInfo();
    	// No table info means there is nothing to report, so the problem-services column is not
    	// shown.
    	if(list == null) return false;
    	
    	// Iterate through each SMU item to see if there is service availability/status for standby database.
    	for (int i=0; i<list.size(); i++)
		{			
            // Returns on the first row whose CS bean reports services; rows without a CS bean are
            // skipped.
            DGTableItem nItem = (DGTableItem)list.get(i);
            
            // If the SMU box is not empty, then return true.
            if(nItem.csBean != null && nItem.csBean.getShowServices())
            	return true;
		}
		
    	// Return false if there is no service information details available for Data Guard.
    	return false;
    }

	public void setPageInfo(PageInfo pageInfo)
	{
		this.m_pageInfo = pageInfo;
	}

	public int getColumnCount()
	{
		return m_columnNames.length;
	}
	public String[] getColumnNames()
	{
		return m_columnNames;
	}

	public int getColumnSortingStatus(int columnIndex)
	{
		// No sorting for this table
		return 0;
	}

	public int getRowCount()
	{
		if(dgList != null)
		return dgList.size();
		else
		return 0;
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		// Row index must be below getRowCount; elementAt throws otherwise.
		DGTableItem item = (DGTableItem)dgList.elementAt(rowIndex);
		switch(columnIndex)
		{
		  case DB_COLUMN_INDEX   :  return item.getName();
		  case HOST_COLUMN_INDEX :  return m_haBean.getShortName(item.getHost());
		  case STATUS_COLUMN_INDEX :  return item.getStatus();
		  // Role text gets the bundle's RTQ label appended in parentheses when RTQ is enabled on
		  // the row.
		  case ROLE_COLUMN_INDEX:  String role = item.getRole();
		  						   if (item.getIsRTQEnabled())
		  						   	  role += " (" + m_HABundle.getString("RTQ") + ")";
			   				       return role;
		  case TLAG_COLUMN_INDEX : return item.getTransLag();
		  case ALAG_COLUMN_INDEX : return item.getApplyLag();
		  // FRA value is returned only when the backup bean marks the FRA as valid; otherwise the
		  // cell is empty.
		  case FRA_COLUMN_INDEX: 
							       if (item.brBean.getValidFra())
							       	return item.brBean.getNonReclValue();
		  						   return null; 
		}
		// Problem-services column (7) and any other index have no single-value data and yield
		// null.
		return null;
		
	}

	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
		return true;
	}

    /**
     * All eight columns start at status 1; getColumnSortingStatus returns 0 regardless, so this
     * array is not read here.
     */
    private int[] sortingStatus = {1, 1, 1, 1, 1, 1, 1, 1};

    /**
     * One type code per column index 0 to 7; getColumnType indexes it directly, so an index of 8
     * or more throws.
     */
    public static final int[] columnTypes = {100, 0, 103, 0, 100, 100, 100, 103};
    
	// Same maximum length for every column
    public int getMaximumLength(int columnIndex)
    {
        return 5;
    }
    
	public int getColumnType(int columnIndex)
	{
		return columnTypes[columnIndex];
	}

	/**
	 * Gets the image (name) at the specified row, column and item.
	 *
	 */
	public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
	{
		
		// All column-based lookups pass through mapColumn, which here returns the index unchanged;
		// subclasses can remap.
		columnIndex = mapColumn(columnIndex);
		// Get data corresponding to this row
		DGTableItem dgItem = (DGTableItem)dgList.elementAt(rowIndex);

		if (columnIndex == STATUS_COLUMN_INDEX)
		{
			// Severity 15, 20 and 25 map to ok, warning and critical icons; any other value falls
			// through to the unknown image.
			int sev =  dgItem.getSeverity();
			switch (sev)
			{
				case 15 : return "/em/images/ok.gif";
				case 20 : return "/em/images/warningind_status.gif";
				case 25 : return "/em/images/criticalind_status.gif";
				
			}
		}
		
	    // This is only used if RAC is used
		if(columnIndex == SVCS_COLUMN_INDEX )   
		{
			CSBean csBean = dgItem.csBean;
			
			// Without service data only item 0 shows the not-applicable icon; other items show
			// nothing.
			if (csBean == null || !csBean.getShowServices())
			{
				if(itemIndex == 0 ) return "/em/images/sysdash_notappl.gif";
				return null;
			}

        	// Base the images on whether there is Warning or Critical and setting images accordingly
			switch (itemIndex)
			{
				// Item 0 shows warning when both counts are positive and ok when both are zero; a
				// single kind of problem leaves it empty so item 2 carries the icon.
				case 0 :  if ((csBean.getCriticalCountVal()>0) && (csBean.getWarningCountVal()>0)) { return "/em/images/warningind_status.gif"; }
						  else { if( (csBean.getCriticalCountVal()==0) && (csBean.getWarningCountVal()==0) ) { return "/em/images/ok.gif"; } } return null;
				// Item 2 shows critical whenever criticals exist, warning when only warnings
				// exist; both zero breaks out and yields the unknown image at the end.
				case 2 :  if ((csBean.getWarningCountVal()==0) && (csBean.getCriticalCountVal()>0)) { return "/em/images/criticalind_status.gif"; }
						  else { if( (csBean.getWarningCountVal()>0) && (csBean.getCriticalCountVal()>0) ) { return "/em/images/criticalind_status.gif"; }
				  			     else { if( (csBean.getWarningCountVal()>0) && (csBean.getCriticalCountVal()==0) ) { return "/em/images/warningind_status.gif"; } } } break;
				// Other items fall back to the unknown image
				case 1:
				default : return "/em/images/unknown.gif";
			}
		}

		return "/em/images/unknown.gif";
	}

	public String getImageAt(int rowIndex, int columnIndex)
	{
		return "/em/images/unknown.gif";
	}

	public int mapColumn(int columnIndex)
	{
	  	return columnIndex;
	}


	/** Returns the horizontal alignment code for the specified column
	 */
	public int getColumnAlignment(int columnIndex)
	{
    	columnIndex = mapColumn(columnIndex);
		switch(columnIndex)
		{
			// Alignment codes: name and host use 201, the icon columns 203, everything else 202.
			case DB_COLUMN_INDEX : return 201;
			case HOST_COLUMN_INDEX : return 201;
			case STATUS_COLUMN_INDEX : return 203;
			// For Service Status portion of table
			case SVCS_COLUMN_INDEX : return 203;
			default: return 202;
		}

	}

	// For Service Status portion of table (SVCS_COLUMN_INDEX)
	public int getItemCount(int columnIndex) {

		columnIndex = mapColumn(columnIndex);
		
		// For status icon and status text
		if (columnIndex == STATUS_COLUMN_INDEX)
		{
			return 2;
		}
		
		// for SVCS_COLUMN...
		if (columnIndex == SVCS_COLUMN_INDEX)
		{
			// Service column has four items: icon, count, icon, count, matching getItemType and
			// getDataAt.
			return 4;
		}
		
		// no items for other columns
		
		return 0;
	}

	// For Service Status portion of table (SVCS_COLUMN_INDEX)
	public int getItemLayout(int columnIndex) {
		
		columnIndex = mapColumn(columnIndex);
		if ( (columnIndex == SVCS_COLUMN_INDEX) || (columnIndex == STATUS_COLUMN_INDEX) )
		{
			return 500;
		}
		
		return 0;
	}


	public int getItemSpacing(int columnIndex)
	{
		columnIndex = mapColumn(columnIndex);
		
		// For space under status icon
		if (columnIndex == STATUS_COLUMN_INDEX)
		{
			return 5;
		}
		
		// For space under svcs icons and in between svc icons
		if (columnIndex == SVCS_COLUMN_INDEX)
		{
			return 2;
		}

		return 0;
	}
	
	public int getItemType(int columnIndex, int itemIndex)
	{
		columnIndex = mapColumn(columnIndex);
	 	if(columnIndex == STATUS_COLUMN_INDEX)
	  	{
	  		if(itemIndex == 0)
	    		return 101;
	  		else
	    		return 100;
	 	 }

		// For Service Status portion of table (SVCS_COLUMN_INDEX)
		if (columnIndex == SVCS_COLUMN_INDEX)
		{
			// Items 0 and 2 are the icons
			if (itemIndex == 0 || itemIndex == 2)
				return 101;
			else
				return 0;
		}
		
	  	return 0;
	}

	public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
	{
		columnIndex = mapColumn(columnIndex);
		
		if (columnIndex == STATUS_COLUMN_INDEX && itemIndex == 1)
		{
			// Get the Status corresponding to this row
			DGTableItem item = (DGTableItem)dgList.elementAt(rowIndex);
		  	return item.getStatus();
		}
		
		if(columnIndex == SVCS_COLUMN_INDEX)
	    {
			// Get the service SMU counter info from the object
			DGTableItem dgItem = (DGTableItem)dgList.elementAt(rowIndex);
			CSBean csBean = dgItem.csBean;
			
			// Base the data on whether there is Warning or Critical and setting counts accordingly
			if (csBean == null || !csBean.getShowServices()) return null;
	        switch (itemIndex)
			{
			    // Item 1 shows the warning count only when both counts are positive, pairing with
			    // the warning icon in item 0.
			    case 1: if ((csBean.getCriticalCountVal()>0) && (csBean.getWarningCountVal()>0)) {  return Integer.toString(csBean.getWarningCountVal()); }
				  	    else { return null; }
			    // Item 3 shows the critical count when criticals exist, otherwise the warning
			    // count when only warnings exist; example warning 2, critical 0 gives "2".
			    case 3: if ((csBean.getWarningCountVal()==0) && (csBean.getCriticalCountVal()>0)) {  return Integer.toString(csBean.getCriticalCountVal()); }
				        else { if ((csBean.getWarningCountVal()>0) && (csBean.getCriticalCountVal()>0)) {  return Integer.toString(csBean.getCriticalCountVal()); }
			    		   else { if ((csBean.getWarningCountVal()>0) && (csBean.getCriticalCountVal()==0)) {  return Integer.toString(csBean.getWarningCountVal()); } } } return null;
			}

		}
		return null;
	}

	public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex) {

		columnIndex = mapColumn(columnIndex);
		
		if (columnIndex == SVCS_COLUMN_INDEX)
		{
			// Get the service SMU counter info from the object
			DGTableItem dgItem = (DGTableItem)dgList.elementAt(rowIndex);
			CSBean csBean = dgItem.csBean;
			
			// just set explanatory text for 1st (0th) icon for simplicity
	        if (itemIndex == 0)
			{
	        	// Only item 0 carries hover text: no data, no problems when both counts are zero
	        	// or below, otherwise the problem label.
	        	if (csBean == null || !csBean.getShowServices())
	        		return m_HABundle.getString("SVC_NO_DATA");
	        	else
	        		if ((csBean.getWarningCountVal() <= 0) && (csBean.getCriticalCountVal() <= 0))
	        			return m_HABundle.getString("CS_NO_PROB");
	        		else return m_HABundle.getString("CS_PROB");
	        }
		}
		
		return null;
	}

	public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
	{
		columnIndex = mapColumn(columnIndex);
		String url = null;
		if (columnIndex == STATUS_COLUMN_INDEX)
		{
			DGTableItem item = (DGTableItem)dgList.elementAt(rowIndex);
	  		url = item.getDgTgtUrl();
		}

		return url;
	}

	public String getUrlAt(int rowIndex, int columnIndex)
	{
		columnIndex = mapColumn(columnIndex);
		String url = null;
		DGTableItem item = (DGTableItem)dgList.elementAt(rowIndex);
		if (columnIndex == DB_COLUMN_INDEX)
		{
	   		url = item.getStbyUrl();
		}

		if (columnIndex == TLAG_COLUMN_INDEX)
		{
	   		// Transport and apply lag link to the same metric, chosen by version in the
	   		// constructor, with different column keys.
	   		url = HAUtil.buildMetricURL(m_pageInfo, item.getName(), item.getType(),
	   				m_standbyPerfMetric, "dg_pdl", null);
		}
		
		if (columnIndex == ALAG_COLUMN_INDEX)
		{
	   		url = HAUtil.buildMetricURL(m_pageInfo, item.getName(), item.getType(),
	   				m_standbyPerfMetric, "dg_lag", null);
		}

		if (columnIndex == FRA_COLUMN_INDEX)
		{
	   		url = item.brBean.getChartDest();
		}
		return url;
	}

	public String getShortDescAt(int rowIndex, int columnIndex)
	{
		columnIndex = mapColumn(columnIndex);
		
		DGTableItem item = (DGTableItem)dgList.elementAt(rowIndex);
		if ((columnIndex == ALAG_COLUMN_INDEX) || (columnIndex == TLAG_COLUMN_INDEX))
		{
			return m_HABundle.getString("COLLECTED_AT") + item.getCollectionTS();
		}
		else if (columnIndex == DB_COLUMN_INDEX )
		{
			return item.getName();
		}
		else if (columnIndex == HOST_COLUMN_INDEX )
		{
			return item.getHost();
		}
		else if (columnIndex == FRA_COLUMN_INDEX )
		{
			return m_HABundle.getString("FRA_SPACE_HDR") + " " + item.brBean.getNonReclValue();
		}
		return "";
	}

}
