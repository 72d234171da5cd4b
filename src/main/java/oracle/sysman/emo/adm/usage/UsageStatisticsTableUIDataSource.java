/*
 * Table view over a UsageStatisticsTableDataSource that starts on the first row and gives
 * "StatisticsTable" as the form value name for every column. It forwards image and URL lookups to
 * the data source, and the casts in those lookups require the current two-dimensional source to
 * stay a UsageStatisticsTableDataSource, even after setTwoDDataSource.
 */
package oracle.sysman.emo.adm.usage;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class UsageStatisticsTableUIDataSource extends SimpleTableUIDataSource
{

    public UsageStatisticsTableUIDataSource(UsageStatisticsTableDataSource ds)
    {
        super(ds);
        indexOfFirstVisibleRow = 0;
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        return super.getDataAt(rowIndex, columnIndex);
    }

    public String getImageAt(int rowIndex, int columnIndex)
    {
        UsageStatisticsTableDataSource ds = (UsageStatisticsTableDataSource) getTwoDDataSource();
        return ds.getImageAt(rowIndex, columnIndex);
    }

    public String getFormValueName(int columnIndex)
    {
        return "StatisticsTable";
    }

    public String getUrlAt(int row, int column)
    {
        UsageStatisticsTableDataSource ds = (UsageStatisticsTableDataSource) getTwoDDataSource();
        return ds.getUrlAt(row, column);
    }
}
