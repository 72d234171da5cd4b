/*
 * Presents a MediaserverDS as a SimpleTableUIDataSource, leaving cell values to the superclass and
 * forwarding icon and link lookups to the wrapped source.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * This class is responsible for the Mediaserver table.
 */
public class MediaserverUI extends SimpleTableUIDataSource 
{
    MediaserverDS ds;

    public MediaserverUI(MediaserverDS ds) 
    {
        super(ds);
        this.ds = ds;
        // Starts on the first row; MediaserverDS adds this offset to page-relative row numbers.
        indexOfFirstVisibleRow  = 0;
    }

    @Override
    public Object getDataAt(int rowIndex, int columnIndex) 
    {
        return super.getDataAt(rowIndex, columnIndex);
    }

    public String getImageAt(int rowIndex, int columnIndex) 
    {
        return ds.getImageAt(rowIndex, columnIndex);
    }
    
    public String getUrlAt(int rowIndex, int columnIndex)
    {
        return ds.getUrlAt(rowIndex,columnIndex);
    }
}
