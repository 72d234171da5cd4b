package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Table view over BkprptDS that sends column hiding back to the data source.
 */
public class BkprptUI extends SimpleTableUIDataSource
{
    BkprptDS ds;

    public BkprptUI(BkprptDS dataSource)
    {
        super(dataSource);
        ds = dataSource;
        // Starts at the first page; BkprptDS adds this offset to posted row indexes.
        indexOfFirstVisibleRow = 0;
    }

    /**
     * Returns the value from the underlying data source.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        return super.getDataAt(rowIndex, columnIndex);
    }

    // Override for hiding columns

    public boolean isColumnHidden(int columnIndex)
    {
        return ds.isColumnHidden(columnIndex);
    }

}
