package oracle.sysman.emo.util.rec.ftb;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * UI data source for the "Tables" selection table.
 */
public class SelectTablesUIDataSource extends SimpleTableUIDataSource
{

  public SelectTablesUIDataSource(SelectTablesDataSource selectTablesDataSource)
  {
    super(selectTablesDataSource);
    // set index of first row visible to be zero
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex, columnIndex);
  }


  /**
   * Method used for setting the HTML value name of the form element generated
   * in the Table for selection.
   * @param columnNum the column number of the table being rendered.
   * @return the name of the selection group.
   */
  public String getFormValueName(int columnNum) {
      // Every column uses the same form element name for the selection group.
      return "SelectedTable";
  }

}
