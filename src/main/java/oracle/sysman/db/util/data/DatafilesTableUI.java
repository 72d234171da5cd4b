package oracle.sysman.db.util.data;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * This is a derivation of SimpleTableUIDataSource that enables the jsp bean
 * facility to render the dataSource.
 */

public class DatafilesTableUI
      extends   SimpleTableUIDataSource
{
     DatafilesTableUI( DatafilesTableDS filesDS ) {
        super(filesDS);
    }

    /*
     * Returns one of the supported TwoDDataSourceUIConstants.
     * @param   columnIndex
     */
    public int getColumnType(int columnIndex) {
        return super.getColumnType(columnIndex);
    }

    public boolean isColumnHidden(int columnIndex){
        // Every column is shown in the datafiles table.
        return false;
    }

    /**
     * Relies on the wrapped source being a DatafilesTableDS.
     */
    public void setReadOnly(boolean readOnly){
        ((DatafilesTableDS)twoDDataSource).setReadOnly(readOnly);
    }

}
