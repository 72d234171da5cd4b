package oracle.sysman.emo.dist.streams;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * ProcsDataSource class represents the 
 * table data for Procs table.
 * ProcsDataSource is data source for Procs table
 * and stores the data in vector of vector of data 
 * whose type is String.
 * Using the getDataAt(i,j) method we can get the data at any (i,j) position
 * in Procs table, using (i,j) row columns coordinates.
 */
public class ProcsDataSource extends AbstractTwoDDataSource {

	/**
	 * Log4j logger.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

	/**
	 * Array of columns to be shown in Procs table.
	 */
	private String[] columnNameIDs = 
	 {
		"PN", 
		"QUEUE", 
		"QUEUE_OWNER"
	};
	
	/**
	 * List of column types of table.
	 */
	private static final int columnTypes[] = 
	{
		0,0,0,105	
	};

	 /**
	  * Column names which are appearing on Procs Table
	  */
	 private  String[] columnNames = null;
	
	/**
	 * Represents UI data source of same values
	 * as in DataSource.
	 */
	private ProcsUIDataSource uiDS = null;
	
	/**
	 * Vector to store the data, which will be set at every refresh
	 * of the table
	 */
	 private Vector data = null;
	
	/**
	 *constructor of ProcsDataSource class
	 *takes locale as argument for locale sensitive 
	 *data.
	 */
	public ProcsDataSource(Locale locale)
	{
		// Locale must be set first, because getColumnNames reads it to load the bundle.
		setLocale(locale);
		initDataSource();
	} //ProcsDataSource

	 /**
	  * populate selected items data
	  *
	  * @param v
	  */                       
	 public void populateData(Vector v)
	 {
	 	this.data=v;
	 } //populateData

	 /**
	  * delete selected items data
	  */                       
	 public void resetData() 
	 {
		 if(this.data!=null) 
		 { 
		 	if(!this.data.isEmpty()) this.data.removeAllElements(); 
	 	}
	 } //resetData

	 /**
	  * Method will give the column type of the column
	  * whose index is passed as argument. 
	  */                                   
	 public int getColumnType(int columnIndex)
	 {
		// Has four entries, the last being the Selected checkbox column; an index past 3 throws.
		return columnTypes[columnIndex];
	 }//getColumnType

	/**
	 *Initialization of data.
	 */
	private void initDataSource()
	{
		if ( s_log.isDebugEnabled() )
			 s_log.debug("ProcsDataSource : initDataSource => IN");
		if (data==null) {
		data=new Vector();
		}
		if ( s_log.isDebugEnabled() )
			 s_log.debug("ProcsDataSource : initDataSource => OUT");
	} //initDataSource
	 
	/**
	 * to get the total column count
	 */
	public int getColumnCount()
	{
		// Adds one for the Selected checkbox column after the three data columns, giving 4.
		return columnNameIDs.length+1;
	} //getColumnCount

	 
	/**
	 * to get the column names
	 */
	public String[] getColumnNames()
	{
		// Names are loaded once per instance; later locale changes are not picked up.
		if(columnNames==null)
		{
			ResourceBundle rb = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), getLocale());
			//ColumnName from columnNameIDs
			columnNames = new String[4];
			columnNames[0] = rb.getString("PN");  //Process Name
			columnNames[1] = rb.getString("QUEUE"); //Queue
			columnNames[2] = rb.getString("QUEUE_OWNER"); //Queue Owner
			columnNames[3] = "Selected";
		}
		return columnNames;
	} //getColumnNames

	 
	/**
	 *to get the row count of the data source
	 */
	public int getRowCount()
	{
		// populateData(null) makes this throw NullPointerException.
		return data.size();
	} //getRowCount
	
	
	/**
	 *@param row row index of required cell
	 *@param column column index of required cell
	 *@return object data object containing the data in appropriate for 
	 *        its specific column. As all columns are of string
	 *        type, this returns the data as string.
	 */
	public Object getDataAt(int row, int column)
	{
	     String cellValue = "";
	    
	     // An out-of-range index returns an empty string instead of throwing; column 3 passes the
	     // check but has no case, so it also gives "".
	     if( isValidColIndex(column) && isValidRowIndex(row) ) {
	     	// Each row must be a Vector holding at least three Strings: name, queue, owner.
	     	Vector content = (Vector)data.get(row);
		    switch(column){
		    
		    	case 0 : // First column
		    			 cellValue = BeanUtils.prepForDisplay((String)content.get(0));
		    			 break;                                                
		    			 
		    	case 1 : // second column
		    			 cellValue = BeanUtils.prepForDisplay((String)content.get(1));
		    			 break;
		    			 
		    	case 2 : // Third column
		    			 cellValue = BeanUtils.prepForDisplay((String)content.get(2));
		    			 break;
		    }
		 }
		 else {
		 	if ( s_log.isDebugEnabled())
		 	{
		 		s_log.debug("Row Index : " + row);
		 		s_log.debug("Column Index : " + column);
		 	}
		}	
		
		return cellValue;
	} //getDataAt
	   
	
	
	/**
	 * method for getting the ProcsUIDataSource object
	 * maintaining the symmetry in the data sources
	 */
	public ProcsUIDataSource getUIDataSource()
	{
		if( null == uiDS )
		{
			// Created lazily and reused for the life of this data source.
			uiDS = new ProcsUIDataSource(this);
		}
		return uiDS;
	} //getUIDataSource
	

	private boolean isValidRowIndex(int idx)
	{
		return ((idx>-1)&&(idx<(data.size())))?true:false;
	} //isValidRowIndex
	
	
	private boolean isValidColIndex(int idx)
	{
		return ((idx>-1)&&(idx<(getColumnCount())))?true:false;
	} //isValidColIndex
}
