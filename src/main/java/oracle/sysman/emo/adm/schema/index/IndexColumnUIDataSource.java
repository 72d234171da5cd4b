/*
 * Table UI wrapper over an IndexColumnDataSource that starts at the first row and asks that data
 * source which columns to hide.
 */
package oracle.sysman.emo.adm.schema.index;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 *  Index Column UI data model
 */
public class IndexColumnUIDataSource extends SimpleTableUIDataSource
{
    IndexColumnUIDataSource(IndexColumnDataSource columnDataSource)
    {
        super(columnDataSource);
        indexOfFirstVisibleRow = 0;
    }
    public boolean isColumnHidden(int columnIndex){
        IndexColumnDataSource columns = (IndexColumnDataSource)twoDDataSource;
        return columns.isColumnHidden(columnIndex);
    }
}
