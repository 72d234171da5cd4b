/*
 * Table view over a UsageSearchTableDataSource that starts on the first row and reports
 * "SearchTable" as the form value name for every column. It forwards image and URL lookups to the
 * data source, and the casts in those lookups require the current two-dimensional source to remain
 * a UsageSearchTableDataSource.
 */
package oracle.sysman.emo.adm.usage;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class UsageSearchTableUIDataSource extends SimpleTableUIDataSource
{

    public UsageSearchTableUIDataSource(UsageSearchTableDataSource ds)
    {
        super(ds);
        indexOfFirstVisibleRow = 0;
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        return super.getDataAt(rowIndex, columnIndex);
    }

    public String getFormValueName(int columnIndex)
    {
        return "SearchTable";
    }

    public String getImageAt(int rowIndex, int columnIndex)
    {
        UsageSearchTableDataSource ds = (UsageSearchTableDataSource) getTwoDDataSource();
        return ds.getImageAt(rowIndex, columnIndex);
    }

    public String getUrlAt(int row, int column)
    {
        UsageSearchTableDataSource ds = (UsageSearchTableDataSource) getTwoDDataSource();
        return ds.getUrlAt(row, column);
    }
}
