/*
 * Presents a Vector of index-recommendation Action objects as a four-column table whose rows are
 * read straight from the vector, so row i is element i. Selection state is kept on each Action
 * rather than in the table. getSelection and saveSelection work on a block of 25 rows starting at
 * the first visible row, while getSelectedRows scans every action. Sorting and data loading do
 * nothing, so the order is the order of the vector.
 */
package oracle.sysman.db.adm.inst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emo.adm.DBHistoricalTwoDDataSource;
import oracle.sysman.emo.perf.bean.sqlt.Action;

/*
** The two dimensional display for the index recommendations table 
*/
public class IndexRecomTableUI extends DBHistoricalTwoDDataSource {
  /**
   * Held by reference, so selection changes show up in the caller's Action objects.
   */
  Vector m_actions;
  public ArrayList selection = new ArrayList();
  String[] columnNames = null;
  private static final int COLUMN_COUNT = 4;

  public IndexRecomTableUI(Vector actions) {
    super();
    m_actions = actions;
    _setupSortingStatus();
    setIndexOfFirstVisibleRow(0);
  }

  public int getColumnCount() {
    return COLUMN_COUNT;
  }

  public String[] getColumnNames() {
    // Built once on first call, in the locale current at that moment, then reused.
    if (columnNames == null) {
      ResourceBundle rb =
        ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
      columnNames = new String[COLUMN_COUNT];
      columnNames[0] = rb.getString("IDX_IDX_NAME");
      columnNames[1] = rb.getString("IDX_IDX_TYPE");
      columnNames[2] = rb.getString("IDX_TABLE_NAME");
      columnNames[3] = rb.getString("IDX_IDX_COLUMNS");
    }
    return columnNames;
  }

  public int getColumnType(int columnIndex) {
    return 0;
  }

  public int getRowCount() {
    return m_actions.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex) {
    Action action = (Action)m_actions.elementAt(rowIndex);
    // The columns do not follow attribute order: the type comes from attr4 and the table name from
    // attr3.
    switch (columnIndex) {
      case 0:
        return action.getAttr1();
      case 1:
        return action.getAttr4();
      case 2:
        return action.getAttr3();
      case 3:
        // Strips the first and last character, e.g. "(A,B)" gives "A,B"; a clause of two
        // characters or fewer, such as "()", gives "". attr5 must be non-null.
        String columnClause = action.getAttr5();
        int length = columnClause.length();
        String columns = "";
        if (length > 2) {
          columns = columnClause.substring(1, length - 1);
        }
        return columns;
      default:
        return null;
    }
  }

  public List getSelection() {
    ArrayList selected = new ArrayList();
    int BLOCK_SIZE = 25;
    int firstVisibleRow = getIndexOfFirstVisibleRow();
     
    // Yields one map per existing row in the block, so near the end of the list fewer than 25
    // entries come back.
    for (int i = 0; i < BLOCK_SIZE; i++) {
      HashMap hm = new HashMap();
            
      if (i + firstVisibleRow < m_actions.size()) {
        Action action = (Action)m_actions.get(i + firstVisibleRow);
        hm.put("selected", new Boolean(action.getSelected()));
        selected.add(hm);
      }
    }
    return selected;
  }

  public void setSelection(int[] rowNums) {
    saveSelection(rowNums);
  }

  /**
   * Clears the selection for the visible block, then marks the given rows. rowNums are relative to
   * the first visible row: with the first visible row at 25, {0, 2} selects actions 25 and 27. A
   * row number past the end of the vector throws.
   */
  public void saveSelection(int[] rowNums) {
    int BLOCK_SIZE = 25; 
    for (int i = 0; i < BLOCK_SIZE; i++) {
      if (i + getIndexOfFirstVisibleRow() < m_actions.size()) {
        Action action =
          (Action)m_actions.get(i + getIndexOfFirstVisibleRow());
        action.setSelected(false);
      }
    }
        
    if (rowNums == null || rowNums.length == 0) {
      return;
    }
    for (int i = 0; i < rowNums.length; i++) {
      Action action =
        (Action)m_actions.get(rowNums[i] + getIndexOfFirstVisibleRow());
      action.setSelected(true);
    }
  }

  /**
   * Covers all actions, including those outside the visible block.
   */
  public ArrayList getSelectedRows() {
    ArrayList al = new ArrayList();
    for (int i = 0; i < m_actions.size(); i++) {
      Action action = (Action)m_actions.get(i);
      if (action.getSelected() == true) {
        al.add(action);
      }
    }
    return al;
  }

  public TwoDDataSource getTwoDUIDataSource() {
    return this;
  }

  public void sort(int columnIndex, boolean ascending) {
    // not implemented
  }

  public void doGetData() throws Exception {
    // no data to be here.
  }

  public String getHeader() {
    return "";
  }

  private void _setupSortingStatus() {
    // All four columns start at status 0.
    m_sortingStatus = new int[COLUMN_COUNT];
    for (int i = 0; i < COLUMN_COUNT; i++) {
      m_sortingStatus[i] = 0;
    }
  }

  public boolean isRowSelectable(int rowIndex) {
    return true;
  }
}
