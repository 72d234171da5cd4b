package oracle.sysman.emo.dist.streams;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * The Oracle Directory (Directory Objects) data source.
 *
 *
 */
public class DODataSource extends AbstractTwoDDataSource {
    private static final Log4jLogger     s_log = Log4jLogger.getInstance("emo.streams");
	
    private String[] columnNameIDs = { "DOBJ", "DPATH" };
    /**
     * Three types for two data columns plus the extra 'Selected' column.
     */
    private static final int[] columnTypes = { 0,
                                    0,
                                    105 
                                    };
    private String[] columnNames = null;
    private DOUIDataSource uiDS = null;
    private Vector data = null;

    /**
     * Creates a new <code>DODataSource</code> object.
     * @param locale The locale to generate string.
     */
    public DODataSource(Locale locale) {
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
     * Method to reset.
     */
    public void resetData() {
        // Clears the held vector in place, so a vector passed to populateData is emptied for its
        // other holders too.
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
     * Ensures data is never null, so getRowCount and the index checks work before populateData is
     * called.
     */
    private void initDataSource() {
	if (s_log.isDebugEnabled()) {
	    s_log.debug("DODataSource : initDataSource => IN");
	}
	if (data == null) {
	    // initialise data
	    data = new Vector();
 	}
	if (s_log.isDebugEnabled()) {
	    s_log.debug("DODataSource : initDataSource => OUT");
	}
    }


	/**
	 * Returns the number of columns in the data source.
	 *
	 * @return int Value of the number of columns in the data source.
	 */

	public int getColumnCount()
	{
	    // add 1 for the extra 'Selected' column
		return columnNameIDs.length + 1;
	}

	/**
	 * Returns the list of column names for the table..
	 *
	 * @return Array of column names
	 */

	public String[] getColumnNames()
	{
		// Labels are resolved once with the locale current at first call; a later setLocale does
		// not refresh them.
		if(columnNames == null)
		{
			ResourceBundle rb = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), getLocale());			
			columnNames = new String[3];
			columnNames[0] = rb.getString("DOBJ");
			columnNames[1] = rb.getString("DPATH");			
			columnNames[2] = "Selected";
		}
		
		return columnNames;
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
	    // Invalid indexes, and the 'Selected' column (2), return an empty string instead of
	    // throwing.
	    String cellValue = ""; 
	    if ( !(isValidColIndex( column ) && isValidRowIndex( row )) ) {
		if (s_log.isDebugEnabled()) {
		    s_log.debug("Row Index : " + row );
		    s_log.debug("Column Index : " + column );
		}
	    } else {
		Vector content = (Vector)data.get(row);
		switch (column) {
		case 0:
		    cellValue = (String)content.get(0);
		    break;
		case 1:
		    cellValue = (String)content.get(1);
		    break;              	
		default:
		    break;
		} 
	    }
	    return cellValue;
	}

	public DOUIDataSource getUIDataSource()
	{
	    if(uiDS == null)
	    {
		uiDS = new DOUIDataSource(this);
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
