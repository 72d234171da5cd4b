package oracle.sysman.emo.util.rec.ftb;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 * UI wrapper for the "Row Changes" table that controls which rows may be selected and the link for
 * the select column.
 */
public class RowVersionsUIDataSource extends SimpleTableUIDataSource
{

  public RowVersionsUIDataSource(TwoDDataSource twoDDataSource)
  {
    super(twoDDataSource);
  }

  /**
   * Indicate whether the row at given index is selectable, this determine wether
   * a radio button should be set in selected select column.
   * @param int rowIndex index of a row
   * @return boolean true if row is selectable
   */
  public boolean isRowSelectable(int rowIndex)
  {
    // Rows without a flashback SCN get no radio button.
    return (getDataAt(rowIndex, RowVersionsDataSource.FLASHBACK_SCN_COL_IDX) != null);
  }

  /**
   * Get event handler for Select column in table.
   * @param int rowIndex index of a row
   * @param int columnIndex index of a column
   * @return string - handler
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String url = null;
    {
      // Builds the same parameter names that RowVersionsDataSource.setSelectedIndex parses, so the
      // table name here must match the name passed there.
      url = "/em/console/database/rec/flashback?" +
            "event=showTxnInfo" +
            "&" + "rowVersionsUIDataSource:selected=" + rowIndex +
            "&" + "rowVersionsUIDataSource:length=" + getRowCount();
    }

    return url;
  }


}
