package oracle.sysman.emo.adm.schema;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * This is the UI Data Source for DBLinkDataSource
 *
 */
public class DBLinkUIDataSource extends SimpleTableUIDataSource
{
    public DBLinkUIDataSource(DBLinkDataSource dblinkDataSource)
    {
        super(dblinkDataSource);
        indexOfFirstVisibleRow = 0;
    }

    /**
     * Get the data at (rowIndex, columnIndex) point. The second column
     * shows the same data as the first one.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
	// The second column has no data of its own,
	// so use the dblink name of the first column
	if(columnIndex == 1)
	    {

		// Column 1 is the checkbox column; mapping it to column 0 makes the checkbox value the
		// dblink name.
		columnIndex = 0;
	    }
        return super.getDataAt(rowIndex, columnIndex);
    }


    /**
     * Returns the control name used to identify
     * the selected rows
     */
    public String getFormValueName(int columnIndex)
    {
        // Same name for every column, so all selected rows are posted under one form value.
        return "DBLink";
    }


}
