package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * UI data source Simple Table adapter for HostDS.
 */
public class ObHostUI extends SimpleTableUIDataSource
{
    /**
     * OSB Host UI data source.
     */
    ObHostDS ds;

    /**
     * Constructor. Stores the Datasource reference for later use.
     * 
     * @param obHostDS OSB Host data source
     */
    public ObHostUI(ObHostDS obHostDS)
    {
        super(obHostDS);
        ds = obHostDS;

        // Paging starts at the first row; ObHostDS reads and resets this index for selection
        // offsets.
        indexOfFirstVisibleRow = 0;
    }

    /**
     * Returns the data item indexed by 'rowIndex' and 'columnIndex'.
     * 
     * @param rowIndex row index
     * @param columnIndex column index
     * @return data item
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // Delegates to the base adapter, which is built over the ObHostDS passed to the
        // constructor.
        return super.getDataAt(rowIndex, columnIndex);
    }

    /**
     * Returns 'true' if specified column is hidden.
     * 
     * @param columnIndex column index
     * @return hidden flag
     */
    public boolean isColumnHidden(int columnIndex)
    {
        return ds.isColumnHidden(columnIndex);
    }

    public String getImageAt(int rowIndex, int columnIndex)
    {
        return ds.getImageAt(rowIndex, columnIndex);
    }

    /**
     * Overridden to return a specific URL for the cabo UI to display on a cell
     */
    public String getUrlAt(int rowIndex, int columnIndex)
    {
        return ds.getUrlAt(rowIndex, columnIndex);
    }

}
