package oracle.sysman.emo.perf.bean.spia;

import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 *  Table UI Data source for SPA executions
 */
public class SqlReplayUIDataSource extends SimpleTableUIDataSource
{
  /**
   * Constructs a SqlReplayUIDataSource given a table Data source
   */
  public SqlReplayUIDataSource(SqlReplayDataSource tableDataSource)
  {
   super(tableDataSource);
   // The first visible row starts at -1, before the table has reported a page.
   indexOfFirstVisibleRow = -1;
  }

  /**
   * Clear rows on the current page.
   */
  public void clearRowsSelectedOnPage()

  {
    // This assumes 25 rows per page. Only rows that exist on the current page are cleared, so a
    // final partial page is handled.
    int BLOCK_SIZE = 25;
    SqlReplayDataSource ds = (SqlReplayDataSource) getTwoDDataSource();
    for (int i = 0; i < BLOCK_SIZE; i++)
    {
      if (i + getIndexOfFirstVisibleRow() < getRowCount())
      {
        ds.setRowSelected(i + getIndexOfFirstVisibleRow(), false);
      }
    }
  }

  /**
   * Clear any existing selections and
   * save the selection indexes of selected rows on this page
   *
   * @param rows indexes of selected rows on this page
   */
  public void saveSelection(int[] rows)
  {
    // Selections on this page are cleared first, because the rows array lists only the currently
    // checked rows. Unchecked rows must end up deselected, while selections on other pages are
    // kept.
    clearRowsSelectedOnPage();
    if (getRowCount() == 0 || rows == null || rows.length == 0)
      return;
    SqlReplayDataSource ds = (SqlReplayDataSource) getTwoDDataSource();
    for (int i = 0; i < rows.length; i++)
    {
      // Indexes in rows are relative to the page and are shifted by the first visible row to
      // address the data source.
      ds.setRowSelected(rows[i] + getIndexOfFirstVisibleRow(), true);
    }
  }

  /**
   * Determines if the user has selected exactly two rows to compare
   *
   * @return true if exactly two rows selected, else false
   */
  public boolean getHasTwoSelections()
  {
    return ((SqlReplayDataSource) getTwoDDataSource()).getHasTwoSelections();
  }

  /**
   * Gets two rows that were selected.
   * @return String[] the names of the replays that were selected
   */
  public String[] getTwoSelections()
  {
    return ((SqlReplayDataSource) getTwoDDataSource()).getTwoSelections();
  }

  /**
   * Determines if a row is in completed status
   *
   * @param rowIndex the row index
   * @return true if it is completed status
   */
  public boolean isCompleted(int rowIndex)
  {
    return ((SqlReplayDataSource) getTwoDDataSource()).isCompleted(rowIndex);
  }

  /**
   * Gets all selected rows
   *
   * @return ArrayList of SpiaExecution objects
   */
  public ArrayList getSelectedRows()
  {
    return ((SqlReplayDataSource) getTwoDDataSource()).getSelectedRows();
  }

  /**
   * Get a list of maps describing if each row on the current page is selected or not.
   * @return ArrayList of Maps for selection of each row
   */
  public ArrayList getSelection()
  {
    ArrayList selected = new ArrayList();
    int BLOCK_SIZE = 25;
    int firstVisibleRow = getIndexOfFirstVisibleRow();
    SqlReplayDataSource ds = (SqlReplayDataSource) getTwoDDataSource();
    // One map is added per existing row on the page, in order, so the list may be shorter than 25
    // on the last page.
    for (int i = 0; i < BLOCK_SIZE; i++)
    {
      HashMap hm = new HashMap();
      if (i + firstVisibleRow < getRowCount())
      {
        SpiaExecution exec = ds.getObjectAt(i + firstVisibleRow);
        hm.put("selected", new Boolean(exec.getSelected()));
        selected.add(hm);
      }
    }
    return selected;
  }

  /**
   * isColumnHidden
   *
   * @param  columnIndex
   * @return boolean
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // Column 3 (LAST_MODIFIED_COL) is always hidden.
    if ( columnIndex == 3)
      return true;
    return false;
  }
}
