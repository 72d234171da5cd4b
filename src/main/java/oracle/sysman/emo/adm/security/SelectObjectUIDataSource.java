/*
 * Wraps SelectObjectDataSource for paged display, starting at row 0. It fills the third column
 * with the object name, or "object.column" for column types, hides the column-name column for
 * other types, and gives every column the form value name "obj".
 */
package oracle.sysman.emo.adm.security;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SelectObjectUIDataSource extends SimpleTableUIDataSource
{
  /*=======================================================================
   * Public Constructor
   * =======================================================================
   */

  public SelectObjectUIDataSource(SelectObjectDataSource selectObjectDataSource)
  {
    super(selectObjectDataSource);

    // Start at first row
    setIndexOfFirstVisibleRow(0);
  }

  /*=======================================================================
   * SimpleTableUIDataSource Methods
   * =======================================================================
   */

  //
  // Column 2 shows the object name, qualified with the column name
  // when columns are being selected
  //
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // For example, object "EMP" and column "SAL" show as "EMP.SAL" when columns are being
    // selected.
    if (columnIndex == 2)
    {
      columnIndex = 0;

      SelectObjectDataSource ds = (SelectObjectDataSource)getTwoDDataSource();
      if (ds.isSelectColumn())
      {
        String objname = (String)super.getDataAt(rowIndex, columnIndex);
        String colname = (String)super.getDataAt(rowIndex, columnIndex+ 1);
        return objname + "." + colname;
      }
      else
        return super.getDataAt(rowIndex, columnIndex);
    }
    else
      return super.getDataAt(rowIndex, columnIndex);

  }

  // All columns share the form value name "obj"
  public String getFormValueName(int columnIndex)
  {
    return "obj";
  }

  public boolean isColumnHidden(int columnIndex)
  {
    SelectObjectDataSource ds = (SelectObjectDataSource)getTwoDDataSource();
    // The column-name column is shown only for types that list columns.
    if (columnIndex == 1 && ds.isSelectColumn() == false)
      return true;
    return false;
  }
}
