/*
 * Table UI wrapper that starts at the first row and answers column types from the MCW info of the
 * data source it wraps.
 */
package oracle.sysman.emo.adm.schema;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emo.adm.DBObjectsMCWInfo;

public class TableViewDataBrowsingUIDataSource extends SimpleTableUIDataSource
{

  /**
   * constructor for TableViewDataBrowsingUIDataSource
   *
   * @param TwoDDataSource dataSource
   */
  public TableViewDataBrowsingUIDataSource(TwoDDataSource dataSource)
  {
    super(dataSource);
    setIndexOfFirstVisibleRow(0);
  }

  public int getColumnType(int columnIndex)
  {
    // The wrapped source must be a TableViewDataBrowsingDataSource; any other type throws
    // ClassCastException here.
    TableViewDataBrowsingDataSource ds = (TableViewDataBrowsingDataSource) getTwoDDataSource();
    DBObjectsMCWInfo mcw = ds.getMCWInfo();
    int[] columnTypes = mcw.getColumnTypes();
    return columnTypes[columnIndex];
  }

}
