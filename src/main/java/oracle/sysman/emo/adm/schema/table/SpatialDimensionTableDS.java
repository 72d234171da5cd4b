package oracle.sysman.emo.adm.schema.table;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.sptl.SpatialMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Spatial Dimension Table data source implementation.
 * This class implements the functionality of retrieving data from model for 
 * display in tables.
 */
public class SpatialDimensionTableDS extends AbstractTwoDDataSource
{

	
	/**
	 * Column positions. setColumnNames fills the headers in this same order, so the two must
	 * change together.
	 */
	public static final short DIM_NAME_INDEX = 0;
	public static final short DIM_DESC_INDEX = 1;
	public static final short LOWER_BOUND_INDEX = 2;
	public static final short UPPER_BOUND_INDEX = 3;
	
	private int[] viewModeColumnTypes;
	
	private String[] columnNames;
	
	private boolean viewMode;
	
	
	private String cancelUrl = "";
	private String target = "";
	private String type = "";
	private String contextPath= "";
	private boolean isEditing = false;
	private String sname = "";
	private String oname = "";
	
	
  	/**
   	* Spatial dimensions list
   	*/	
	private SpatialDimensionsList list;

	
	/**
     * Table UI for this data source.
     */
    private SpatialDimensionTableUI tableUI;
    
	  /**
	   * Either flag set to true makes every cell read-only and every row unselectable in
	   * SpatialDimensionTableUI, which reads these public fields directly.
	   */
	  public boolean indexExists = false; 
	  public boolean  viewSpatialDimTable = false;


	/**
     * No-argument constructor.
     */    
	  public SpatialDimensionTableDS()
	  {
		  initialize();
	  }
	
	
    /**
     * Constructor for constructing SpatialDimensionTableDS with initialization parameters.
     * 
     * @param spatialDimList  - Spatial Dimensions list
     * @param viewMode  - boolean specifying view mode Vs edit mode
     * @param loc  - Locale
     */    
	  public SpatialDimensionTableDS(SpatialDimensionsList spatialDimList, boolean viewMode, 
			  Locale loc, String cUrl, String target, String type, String cpath, 
			  boolean isEditing, String sname, String oname, boolean indexExists, boolean viewSpatialDimTable)
	  {
		  this.list = spatialDimList;
		  this.viewMode = viewMode;
		  cancelUrl = cUrl;
		  this.target = target;
		  this.type = type;
		  this.contextPath = cpath;
		  this.isEditing = isEditing;
		  this.sname = sname;
		  this.oname = oname;
		  this.indexExists = indexExists;
		  this.viewSpatialDimTable = viewSpatialDimTable;
		  // The locale must be set before initialize(), because setColumnNames loads the resource
		  // bundle for getLocale().
		  setLocale(loc);
		  initialize();
	  }

	  /**
     * Method to get number of columns.
     * 
     * @return int
     */    	
	  @Override
	  public int getColumnCount()
	  {
		  // The column count comes from the view-mode array. It matches getColumnType in both
		  // modes only because both arrays hold four entries.
		  return viewModeColumnTypes.length;
	  }

	  /**
     * Method to check whether the index exists or not, returns true if exists else false
     * 
     * @return boolean
     */        
	  public boolean isIndexExisting() 
	  {
		  return indexExists;
	  }
	  
	  /**
     * Method to check whether the Spatial Dimension table is only viewed
     * 
     * @return boolean
     */            
	  public boolean isViewSpatialDimensionTable()
	  {
		  return viewSpatialDimTable;
	  }

	  /**
     * Method to get the column type
     * 
     * @param columnIndex int
     * @return int
     */            
	  
	  @Override
	  public int getColumnType(int columnIndex)
	  {
		  if(viewMode)
		  {
			  return viewModeColumnTypes[columnIndex];
		  }
		  return columnTypes[columnIndex];
	  }

	  /**
     * Method to get the column names
     * 
     * @return String[]
     */            
	  
	  @Override
	  public String[] getColumnNames()
	  {
		  return columnNames;
	  }
	  
	  /**
     * Method to get the row count
     * 
     * @return int
     */            
	  
	  @Override
	  public int getRowCount()
	  {
		  if(list != null)
		  {
			  return list.getNoOfDimensions();
		  }
		  // With no list there are two rows, the same count as either default
		  // SpatialDimensionsList. getDataAt returns "" for those rows.
		  return 2;
	  }

	  /**
     * Method to get the spatial dimension table UI
     * 
     * @return SpatialDimensionTableUI
     */            
	  
	  public SpatialDimensionTableUI getSpatialDimensionTableUI() 
	  {		  
		  // Created once and cached. The URL, target and name values are copied into it at that
		  // moment, so later changes to this data source do not reach it.
		  if (tableUI == null) 
		  {
			  tableUI = new SpatialDimensionTableUI(this, cancelUrl, target, type, contextPath, isEditing, sname, oname);
		  }		  
		  return tableUI;
	  }
	  
	  /**
     * Method to get the data at row and column index combination
     * 
     * @param row int
     * @param col int
     * @return Object
     */       
	  
	  @Override
	  public Object getDataAt(int row, int col)
	  {			  
		  // Rows at or past the dimension count, and column indexes outside 0..3, give "" instead
		  // of throwing.
		  if(list != null && row < list.getNoOfDimensions())
		  {
			  SpatialDimension spaDim = list.getDimensions()[row];
					
				  	switch(col) 
				  	{
			  			case DIM_NAME_INDEX :
			  				return massage(spaDim.getDimensionName());
				
			  			case DIM_DESC_INDEX :
			  				return massage(spaDim.getDimensionDesc());
			
			  			case LOWER_BOUND_INDEX :
			  				return massage(spaDim.getLowerBound());
			
			  			case UPPER_BOUND_INDEX :
			  				return massage(spaDim.getUpperBound());
				  	}

		  }
			 

		  return "";

	  }
	  
	  /**
     * Method to determine whether the column is readonly or not
     * 
     * @param rowIndex int
     * @param columnIndex int
     * @return boolean
     */       	  

	  public boolean isReadOnly(int rowIndex, int columnIndex)
	  {
		  // The rules apply in order. First, an existing index or view-only display locks every
		  // cell.
		  if(indexExists || viewSpatialDimTable)
		  {
			  return true;		  
		  }
		  // In view mode, description and bound cells are read-only except on rows 2 and 3, the
		  // optional dimensions. The name column stays editable.
		  if((viewMode) && ((columnIndex == DIM_DESC_INDEX)||(columnIndex == LOWER_BOUND_INDEX) 
				  || columnIndex == UPPER_BOUND_INDEX)&& (!((rowIndex == 2)||(rowIndex == 3))))
		  {
			  return true;
		  }		  
		  else if((!viewMode) && ((columnIndex == DIM_DESC_INDEX)))
		  {
			  return true;
		  }
		  else if((viewMode) && (((rowIndex == 2)||(rowIndex == 3))) && ((columnIndex == DIM_DESC_INDEX)))
		  {
			  return true;
		  }
		  return false;
	  }

	  /**
     * Initializer method
     */       
	  private void initialize()
	  {
	    	setColumnTypes();
	    	setViewModeColumnTypes();
	    	setColumnNames();
	  }

	  
    /**
     * setter method to set column type
     */       	  
	  private void setColumnTypes()
	  {
		  // Every column uses type 0 in both modes. The arrays are sized to the four index
		  // constants.
		  columnTypes = new int [4];
		  columnTypes[DIM_DESC_INDEX] = 0;
		  columnTypes[DIM_NAME_INDEX]  = 0;
		  columnTypes[LOWER_BOUND_INDEX] = 0;
		  columnTypes[UPPER_BOUND_INDEX]  = 0;
	  }
  
	  
    /**
     * setter method to set column type for viewmode
     */       	  
	  private void setViewModeColumnTypes()
	  {
		  viewModeColumnTypes = new int [4];
		  viewModeColumnTypes[DIM_DESC_INDEX] = 0;
		  viewModeColumnTypes[DIM_NAME_INDEX]  = 0;
		  viewModeColumnTypes[LOWER_BOUND_INDEX] = 0;
		  viewModeColumnTypes[UPPER_BOUND_INDEX]  = 0;
	  }

	  
    /**
     * setter method to set column names
     */       
	  private void setColumnNames()
	  {
		  columnNames = new String [4];
		  // Header keys are looked up in the SpatialMsg bundle for the current locale. A missing
		  // key throws MissingResourceException.
		  ResourceBundle rb = ResourceBundle.getBundle (SpatialMsg.class.getName(), getLocale());
		  columnNames[0] = rb.getString("DIM_NAME");
		  columnNames[1] = rb.getString("DIM_DESC");
		  columnNames[2] = rb.getString("LOWER_BOUND");
		  columnNames[3] = rb.getString("UPPER_BOUND");
	  }
	

    /**
     * Helper method.
     * 
     * @param d  - double
     * @return Object
     */
	  
	  private Object massage(double d)
	  {
		  return new Double(d);
	  }
	  
	  
    /**
     * Helper method.
     * 
     * @param s  - String
     * @return Object 
     */  
	  private Object massage(String s)
	  {
		  // Null values are shown as the literal text "NULL", not as an empty cell.
		  s = (s == null)?"NULL" : s;
		  return s;
	  }

	  /**
	   * In editable view mode the value is shown as "Yes"/"No" text. Otherwise it is returned as a
	   * Boolean object.
	   */
	  private Object massageBooleanValue(boolean s)
	  {
		  if(viewMode && !indexExists && !viewSpatialDimTable)
		  {
			  return  (s)?"Yes":"No";
		  }
		  return new Boolean(s);
	  }
}
