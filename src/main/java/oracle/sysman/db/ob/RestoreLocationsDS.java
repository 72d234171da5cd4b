package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.ob.RestorePreviewItem;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

/**
 * Data source for the restore locations table.
 */
public class RestoreLocationsDS extends SortableDataSource {

	// Logger instance for this class
    private static final Log4jLogger s_log = Log4jLogger.getLogger(RestoreLocationsDS.class);
    /**
     * Five column names, filled in the constructor in VOLUME_IDX to RECALL_TIME_IDX order.
     */
    private String[] m_columnNames;

    private final static int[] s_columnTypes = { 0, 0, 0, 0, 0 };
    // constants for dealing with the data source..
    public static final int VOLUME_IDX     = 0;   // Idx to get volume name
    public static final int BARCODE_IDX    = 1;
    public static final int LOCATION_IDX   = 2;   // Idx to get location items
    public static final int STATUS_IDX     = 3;
    public static final int RECALL_TIME_IDX = 4;


    private RestoreLocationsUI m_restoreLocationsUI = null;

    private ResourceBundle m_obBundle = null;
    private ArrayList m_listRestoreLocations = null;
    private boolean m_enableRecall = false;
        
    /*
     * Constructor
     */
    public RestoreLocationsDS( ResourceBundle obBundle )
    {
    	m_obBundle          = obBundle;
    	
    	m_columnNames       = new String[5];
    	
    	m_columnNames[0]    = m_obBundle.getString("VID");
    	m_columnNames[1]    = m_obBundle.getString("BARCODE");
    	m_columnNames[2]    = m_obBundle.getString("LOCATION");
    	m_columnNames[3]    = m_obBundle.getString("STATUS");
    	m_columnNames[4]    = m_obBundle.getString("RECALL_TIME");
    	
    }

    /**
	 * Get the type of the data class in the given column 
	 * @param columnIndex
	 * @return the column type code.
	 */
	public int getColumnType( int columnIndex )
	{
	  return s_columnTypes[columnIndex];
	}

    
  
    /*
     * UI data source for table
     * Used to access the data in the UI
    */
    public SimpleTableUIDataSource getRestoreLocationsUI()
    {
    	if( m_restoreLocationsUI == null )
    	{
    		m_restoreLocationsUI = new RestoreLocationsUI(this);
    	}
    	return m_restoreLocationsUI;
    }
  
    //-------------------------------------------------
    // Implement Sortable Data source methods
    //-------------------------------------------------

 
    /**
     * Gets an array of the names of the columns in this data source.
     */
    public String[] getColumnNames()
    {
        return m_columnNames;
    }

    /**
     * Gets the number of rows in this data source.
     */
    public int getRowCount()
    {
       if( m_listRestoreLocations == null )  return 0;
       return m_listRestoreLocations.size();
    }


    /**
     * Gets the number of columns in this data source.
     */
    public int getColumnCount()
    {
        return m_columnNames.length;
    }
  
    
    //-------------------------------------------------
    // End of Sortable Data source methods
    //-------------------------------------------------
    
   
    public void setEnableRecall( boolean val )
    {
    	m_enableRecall = val;
    }
    
    public boolean isEnableRecall()
    {
    	return m_enableRecall;
    }
    /*
     * Sets the list of restore locations; recall is enabled
     * when the first location is offsite (type 1)
     */
    public void setRestoreLocations( ArrayList lst ) throws Exception 
    {
    	m_listRestoreLocations = lst;
    	// The list must hold at least one item: an empty list throws here, and a null list throws
    	// NullPointerException.
    	RestorePreviewItem objItem = (RestorePreviewItem)m_listRestoreLocations.get(0);
    	// Only the first location decides the recall flag, which in turn hides or shows the
    	// barcode and recall time columns.
    	setEnableRecall( objItem.getLocationItem().getType() == 1 );    	
    	// The recall flag is set before populate runs, so the rows are built with the current
    	// flag.
    	super.populate();
    }
  
    /*
     * Gets the list of restore locations
    */
    public ArrayList getRestoreLocations()
    {
    	return m_listRestoreLocations;
    }

    public ArrayList getAllItems()
    {
      return getRestoreLocations();
    }
  
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        RestorePreviewItem objItem = (RestorePreviewItem)m_listRestoreLocations.get( rowIndex );        
        if( columnIndex == VOLUME_IDX )
        {
        	return objItem.getVolume();
        }
        else if( columnIndex == BARCODE_IDX )
        {
        	return objItem.getVolumeItem().getBarcode();
        }
        else if( columnIndex == LOCATION_IDX )
        {
        	// Example: a location named "Vault" of type 1 is shown as "Vault (" plus the OFFSITE
        	// text plus ")".
        	String retText = objItem.getLocationItem().getName();
        	retText += " (";
        	if( objItem.getLocationItem().getType() == 1 )
        	{
        		retText += m_obBundle.getString("OFFSITE");
        	}
        	else
        	{
        		retText += m_obBundle.getString("ACTIVEJ");
        	}
        	retText += ")";
        	return retText;
        }                
        else if( columnIndex == STATUS_IDX )
          {
          return objItem.getLocationItem().getTypeText();
          }
        else if( columnIndex == RECALL_TIME_IDX )
        {
        	return objItem.getLocationItem().getRecallTime();
        }
        return objItem;
    }
    
    /**
     * The status column is always hidden; barcode and recall time are shown only when recall is
     * enabled.
     */
    public boolean isColumnHidden(int columnIndex)
    {
    	boolean isHidden = false;
    	if( columnIndex == STATUS_IDX )
    	{
    		isHidden = true;
    	}
    	else if( columnIndex == BARCODE_IDX )
    	{
    		if( !isEnableRecall() )
    		{    			
    			isHidden = true;
    		}    		
    	}
    	else if( columnIndex == RECALL_TIME_IDX )
    	{
    		if( !isEnableRecall() )
    		{    			
    			isHidden = true;
    		}    		
    	}
    	return isHidden;
    }
}
