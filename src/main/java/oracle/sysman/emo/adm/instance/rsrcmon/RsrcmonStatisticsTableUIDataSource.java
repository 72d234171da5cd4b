package oracle.sysman.emo.adm.instance.rsrcmon;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class RsrcmonStatisticsTableUIDataSource extends SimpleTableUIDataSource
{
  /** Constructor
   */
  public RsrcmonStatisticsTableUIDataSource(RsrcmonStatisticsTableDataSource ds) {
    super(ds);
    // Shows the table from the first row.
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt(int rowIndex, int columnIndex) {
    return super.getDataAt(rowIndex, columnIndex);
  }

 
  /**
  * The HTML form value name for a cell that acts
  * like an input control.
  * @param columnIndex Ignored.
  */
  public String getFormValueName(int columnIndex) {
    // The same name is returned for every column.
    return "StatisticsTable";
  }

  public String getUrlAt(int row, int column) 
  {
    // The cast holds because the constructor only accepts a RsrcmonStatisticsTableDataSource.
    RsrcmonStatisticsTableDataSource ds = (RsrcmonStatisticsTableDataSource) getTwoDDataSource();

    String destination = ds.getUrlAt(row, column);
    return (destination);
  }
  
}
