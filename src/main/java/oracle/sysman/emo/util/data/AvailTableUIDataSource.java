package oracle.sysman.emo.util.data;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class AvailTableUIDataSource extends SimpleTableUIDataSource
{
  public AvailTableUIDataSource(AvailTableDataSource ds)
  {
    super(ds);
    // Resets paging so the table opens on its first row.
    indexOfFirstVisibleRow = 0;

  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return super.getDataAt(rowIndex,columnIndex);
  }


  /**
   * Get the FORM value name of the column for the HTML FORM.
   *
   * @param columnIndex The column index
   * @return The name of the column
   */
  public String getFormValueName(int columnIndex)
  {
    // Columns 0 and 1 have an empty form name, and any index outside 0 to 3 falls back to
    // "AvailUserTable".
    switch (columnIndex)
    {
      case 0:
        return "";
      case 1:
        return "";
      case 2:
        return "2";
      case 3:
        return "3";
      default:
        return "AvailUserTable";
    }
  }


}
