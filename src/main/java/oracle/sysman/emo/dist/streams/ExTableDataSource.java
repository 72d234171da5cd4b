package oracle.sysman.emo.dist.streams;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * The Exclude Table data source.
 *
 *
 */
public class ExTableDataSource extends AbstractTwoDDataSource {
    
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
	
    private String[] columnNameIDs = {  "TABLE", "REMOVE" }; 
    private static final int[] columnTypes = { 
        106,
        102,
        105 
    };
    private String[] columnNames = null; 
    private ExTableUIDataSource uiDS = null;
    private Vector data = null;
    private String contextPath = null;
    private String targetName = null;
    private String targetType = null;
    private int INITIAL_SIZE = 5;
    private int INCREMENTAL_SIZE = 5;

    /**
     * Creates a new <code>ExTableDataSource</code> object.
     * @param locale The locale to generate string.
     * @param path The context path.
     * @param tname The target name.
     * @param ttype The target type.
     */
    public ExTableDataSource(Locale locale, String path, String tname, String ttype) {
	contextPath = path;
	targetName = tname;
	targetType = ttype;
	setLocale(locale);
	initDataSource();
    }

   
    /**
     * Method to populate data.
     *
     * @param v The vector containing the data.
     */
    public void populateData(Vector v) {
        data = v;
    }

   /**
     * A method to get the populated data.
     *
     * @return Vector The vector containing the data.
     */
    public Vector getPopulatedData() {
	return data;
    }
    
    /**
     * Method to reset.
     */
    public void resetData() {
        if (data != null && !data.isEmpty()) {
           data.removeAllElements();
        }
    }

    /**
     * Returns the column type.
     *
     * @param columnIndex The integer value representing the column index.
     * @return An integer representing the column type.
     */
    public int getColumnType(int columnIndex) {
        return columnTypes[columnIndex];
    }
 

    /**
     * Deletes tuple from a Vector.
     * @param position The position of the Vector to be deleted.
     **/
    public void deleteRow(int position) {
        // Removing a row shifts later rows up by one, so row positions held elsewhere go stale.
        data.removeElementAt(position);
    }

    /**
     * Save data into a Vector.
     * @param rowData The array of rows.
     */
    public void saveLovData(final String[] rowData) {
        // Debug-logs each incoming value before writing anything.
        final int length = rowData.length;
        if (s_log.isDebugEnabled()) {
            for (int i=0; i < length; i++) {
                s_log.debug("### ExTableDataSource saveData : " + rowData[i]);
            }
        }
        // Copies one value per existing row, so rowData must hold at least data.size() entries;
        // extra entries are ignored.
        final int existingSize = data.size();
        for (int j = 0; j < existingSize; j++) {
            final LovObj object = (LovObj)data.elementAt(j);
            object.setName(rowData[j]);
        }
        if (s_log.isDebugEnabled()) {
           s_log.debug("ExTableDataSource :: saveData => OUT");
       }
    }
    
    /**
     * Adds 5 more rows to the table for insert purpose.
     */
    public void add5Rows() {
        if (s_log.isDebugEnabled()) {
           s_log.debug("ExTableDataSource :: add5Rows => IN");
        }
	// Does nothing when data is null; otherwise appends INCREMENTAL_SIZE (5) blank rows.
	if (data != null) {
	    for (int i = 0; i < INCREMENTAL_SIZE; i++) {
		data.addElement(new LovObj());
	    }
	}
        if (s_log.isDebugEnabled()) {
           s_log.debug("ExTableDataSource :: add5Rows => OUT");
       }
    }

    private void initDataSource() {
	if (s_log.isDebugEnabled()) {
	    s_log.debug("ExTableDataSource : initDataSource => IN");
	}
	// A new table starts with five blank rows for entry, matching INITIAL_SIZE.
	if (data == null) {
	    // initialise data with 5 empty rows
	    data = new Vector(INITIAL_SIZE);
	    data.addElement(new LovObj());
	    data.addElement(new LovObj());
	    data.addElement(new LovObj());
	    data.addElement(new LovObj());
	    data.addElement(new LovObj());
 	}
	if (s_log.isDebugEnabled()) {
	    s_log.debug("ExTableDataSource : initDataSource => OUT");
	}
    }
    

	/**
	 * Returns the number of columns in the data source.
	 *
	 * @return int Value of the number of columns in the data source.
	 */

	public int getColumnCount()
	{
		// Two named columns plus the 'Selected' column gives 3, matching columnTypes.
		return columnNameIDs.length + 1;
	}

	/**
	 * Returns the list of column names for the table..
	 *
	 * @return Array of column names
	 */

	public String[] getColumnNames()
	{
		// Labels are built once with the locale at first call and then reused.
		if(columnNames == null)
		{
		    ResourceBundle rb = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), getLocale());			
		    columnNames = new String[3];
		    columnNames[0] = rb.getString("TABLE");
		    columnNames[1] = rb.getString("REMOVE");
		    columnNames[2] = "Selected"; 
		}
		
		return columnNames;
	}

	
	/**
	 * Returns true if the cell value is read only.
	 *
	 * @param r an <code>int</code> value
	 * @param c an <code>int</code> value
	 * @return true if the cell is read only, else false
	 */

	public boolean isReadOnly(int r, int c)
	{
		// only the first column is editable
	    if(c == 0)
	    {
		return false;
	    }
	    else
	    {
		return true;
	    }
	}	

	/**
	 * getRowCount
	 *
	 * @return int
	 */

	public int getRowCount()
	{
		return data.size();
	}
    
	/**
	 * getDataAt
	 *
	 * @param row an <code>int</code> value
	 * @param column an <code>int</code> value
	 * @return The data at the specified Row and Column
	 */
	
	public Object getDataAt(int row, int column)
	{
	    // Only column 0 has a value; other valid columns and invalid indexes return an empty
	    // string.
	    String cellValue = ""; 
	    if ( !(isValidColIndex( column ) && isValidRowIndex( row )) ) {
		if (s_log.isDebugEnabled()) {
		    s_log.debug("Row Index : " + row );
		    s_log.debug("Column Index : " + column );
		}
	    } else {
		LovObj obj = (LovObj)data.get(row);
		switch (column) {
		case 0:
		    cellValue = BeanUtils.prepForDisplay(obj.getName());
		    break;
		default:
		    break;
		} 
	    }
	    return cellValue;
	}
    
	/**
	 * Set the data at the specified row and column position
	 * 
	 * @param row Row position in the table
	 * @param col Column position in the table
	 * @param obj The new data to set at the given position
	 */

	public void setDataAt(int row, int col, Object obj)
	{ 
	    if (s_log.isDebugEnabled()) {
		if (s_log.isDebugEnabled()) {
		    s_log.debug("SetDAta At : ");
		    s_log.debug("Row : " + row + " Column : " + col);
		}
	    }
	    // Unlike getDataAt, there is no bounds check here, so a bad row index throws from the
	    // vector.
	    final LovObj bean = (LovObj)data.elementAt(row);
	     
	    // Only the name column is writable, matching isReadOnly; writes to other columns are
	    // ignored.
	    switch (col) {
	    case 0:
		bean.setName((String)obj);
		break;
	    default:
		break;
	    }
	}
	public ExTableUIDataSource getUIDataSource()
	{
	    // Created once and reused, so later changes to the path or target fields do not reach it.
	    if(uiDS == null)
	    {
		uiDS = new ExTableUIDataSource(this, contextPath, targetName, targetType);
	    }

	    return uiDS;
	}

	
	private boolean isValidRowIndex(int index)
	{
		return ((index > -1) && (index < data.size()));
	}
	private boolean isValidColIndex(int index)
	{
		return ((index > -1) && (index < getColumnCount()));
	}
		
	
}
