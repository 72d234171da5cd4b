package oracle.sysman.emo.adm.schema;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * This is the UI Data Source for DestSchemaAndObjectDataSource
 *
 */
public class DestSchemaAndObjectUIDataSource extends SimpleTableUIDataSource
{
    public DestSchemaAndObjectUIDataSource(DestSchemaAndObjectDataSource destSchemaAndObjectDataSource)
    {
        super(destSchemaAndObjectDataSource);
        indexOfFirstVisibleRow = 0;
    }

    /**
     * Get the data at (rowIndex, columnIndex) point.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        return super.getDataAt(rowIndex, columnIndex);
    }


    /**
     * Returns the control name used to identify
     * the selected rows
     */
    public String getFormValueName(int columnIndex)
    {
        // Same name for every column, so all selected rows are posted under one form value.
        return "Object";
    }


}
