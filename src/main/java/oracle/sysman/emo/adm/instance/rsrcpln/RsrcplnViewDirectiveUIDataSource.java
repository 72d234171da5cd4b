package oracle.sysman.emo.adm.instance.rsrcpln;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class RsrcplnViewDirectiveUIDataSource extends SimpleTableUIDataSource
{
  public RsrcplnViewDirectiveUIDataSource(RsrcplnViewDirectiveDataSource ds)
  {
    super(ds);
    // by default index of first visible row is zero
    indexOfFirstVisibleRow = 0;
  }

  /**
   * No row heading, so the UI row index maps directly to the data row.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // in this table we do not have row heading, so row index is same as data index
    return super.getDataAt(rowIndex, columnIndex);
  }
  
  public String getFormValueName(int columnIndex)
  {
    // Every column reports the same form value name.
    return "ViewDirective";
  }
}
