/*
 * Wraps an AddDatafileTableDS as a table UI data source, resetting the first visible row to 0 on
 * creation. It hides every column but the first for the add-datafile and copy-only summary types,
 * and passes the wrapped source's file-browser link through as both the cell URL and its click
 * handler.
 */
package oracle.sysman.db.util.data;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * This is a derivation of SimpleTableUIDataSource that enables the jsp bean
 * facility to render the dataSource.
 *
 */

public class AddDatafileTableUI
      extends   SimpleTableUIDataSource
{
	 AddDatafileTableUI( AddDatafileTableDS filesDS ) {
        super(filesDS);
        indexOfFirstVisibleRow = 0;
    }

    /*
     * Returns one of the supported TwoDDataSourceUIConstants.
     * @param   columnIndex
     */
    public int getColumnType(int columnIndex) {
        return super.getColumnType(columnIndex);
    }

    public boolean isColumnHidden(int columnIndex)
    {
		AddDatafileTableDS tableDS = (AddDatafileTableDS)getTwoDDataSource();
		// Column 0 is never hidden; generate and convert tables show every column.
		if (tableDS != null && columnIndex > 0 &&
				!AddDatafileTableDS.GENERATE_DATAFILE_TABLE.equals(tableDS.getDataSourceType()) &&
				!AddDatafileTableDS.CONVERT_DATAFILE_TABLE.equals(tableDS.getDataSourceType()))
		{
			if (tableDS != null &&
		    (AddDatafileTableDS.ADD_DATAFILE_TABLE.equals(tableDS.getDataSourceType()) ||
		     AddDatafileTableDS.SUMMARY_DF_COPY_ONLY_TABLE.equals(tableDS.getDataSourceType()) )
		    )
				return true;
		}
		return false;
    }

    public String getUrlAt(int rowIndex, int columnIndex) {
    	return ((AddDatafileTableDS)twoDDataSource).getUrlAt(rowIndex, columnIndex);
    }

    public String getOnClickAt(int rowIndex, int columnIndex)
    {
      	// Clicking a cell runs the same javascript link as its URL.
      	return getUrlAt(rowIndex, columnIndex);
    }
}
