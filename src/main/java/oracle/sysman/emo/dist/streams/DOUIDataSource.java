package oracle.sysman.emo.dist.streams;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * The Oracle Directories (Directory Objects) UI data source that works on top of
 * the data source.
 *
 *
 */
public class DOUIDataSource extends SimpleTableUIDataSource {
    private static final Log4jLogger     s_log = Log4jLogger.getInstance("emo.streams");
	
    /**
     * Creates a new <code>DOUIDataSource</code> object.
     * @param ds The data source this UI data source is working on top of.
     */
    public DOUIDataSource(DODataSource ds) {
	super(ds);
	// Paging starts at the first row.
	indexOfFirstVisibleRow = 0;
    }
    
	/**
	 * Implementation of the abstract method in the SimpleTableDataSource.
	 *
	 * @param colindex an <code>int</code> value
	 * @return The name of the column at the specified index
	 */

	public java.lang.String getFormValueName(int colindex)
	{
	    if(colindex == 0)
	    {		
		return "Directory Name";
	    }
	    else if(colindex == 1)
	    {		
		return "Directory Path";
	    }
	    else
	    {
		return "Selected";
	    }

	}
	
	/**
	 * Returns the table data at the specified row and column position.
	 * The 'Selected' column returns the value of the first column.
	 *
	 * @param rowIndex Row position in the table data source
	 * @param columnIndex Column position in the table data source
	 * @return The data at the specified position
	 */
	public Object getDataAt(int rowIndex, int columnIndex)
	{		
	    // The 'Selected' column has no data of its own and reports the directory name from column
	    // 0.
	    if ( 2 == columnIndex ) {
			columnIndex = 0;
		}
		return super.getDataAt(rowIndex, columnIndex);
	}

 
}
