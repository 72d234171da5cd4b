/*
 * Wraps a SelTableDataSource for display, starting at row 0, passing cell values through unchanged
 * and giving every column the form value name UserTable.
 */
package oracle.sysman.emo.util.data;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SelTableUIDataSource extends SimpleTableUIDataSource
{


  public SelTableUIDataSource( SelTableDataSource ds )
  {
    super(ds);
    indexOfFirstVisibleRow = 0;
  }

  public Object getDataAt( int rowIndex, int columnIndex )
  {
    return super.getDataAt( rowIndex, columnIndex);//any data processing goes here
  }


  public String getFormValueName( int columnIndex )
  {
    return "UserTable";
  }


}
