/*
 * Backs a one-column table of user names in which each row carries a selection flag. The
 * constructor stores the names, sets the locale and loads the localized column header. It then
 * builds one map per row with "selected" set to false, using the row count. A lazily created
 * paging object supplies the first visible row. setMultiSelection writes one page of checkbox
 * values into the maps, getMultiSelection reads a 10-row block back, and getSelectedUsers collects
 * the names of flagged rows.
 */
package oracle.sysman.emo.adm.security.dirobject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

import org.apache.log4j.Category;

public class AvailableUsersTableDS extends AbstractTwoDDataSource {

  /*
   *  Category definition for logging
   */
  private static Category cat = Category
      .getInstance("oracle.sysman.emo.adm.security");

  /**
   * Column index passed to getDataAt when reading a row's name; getDataAt itself ignores the
   * column argument.
   */
  public static final short USER_NAME_INDEX = 0;

  // Stores column names
  private String[] columnNames;

  //  Array of user names
  private String[] userNames;

  private AvailableUsersTableUI tableUI;

  /**
   * One HashMap per row, in row order, whose "selected" key holds a Boolean; built by
   * initializeSelection and updated by setMultiSelection.
   */
  private ArrayList userSelection;
  /*
   * Constructor
   */
  public AvailableUsersTableDS(String[] userNames, Locale locale) {
    this.userNames = userNames;
    setLocale(locale);
    // Runs after setLocale because the header text is read from the resource bundle for
    // getLocale().
    initialize();
    initializeSelection();
  }

  /*
   * @return total number of columns
   */
  public int getColumnCount() {
    return columnNames.length;
  }

  /*
   * @return column type
   */
  public int getColumnType(int columnIndex) {
    return 0;
  }

  /*
   * @return Array of column names
   */
  public String[] getColumnNames() {
    return columnNames;
  }

  /*
    *  @return total number of rows, otherwise -1
    */
  public int getRowCount() {
    if (userNames != null) {
      return userNames.length;
    } else {
      return -1;
    }
  }

  public AvailableUsersTableUI getAvailableUsersTableUI() {
    // Created on first request and then reused, so the first visible row it tracks persists
    // between calls; it starts at row 0.
    if (tableUI == null) {
      tableUI = new AvailableUsersTableUI(this);
    }
    return tableUI;
  }

  /*
   * @return Object containing data at specified row and column index
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
    // A row past the end, or a null name array, yields an empty string rather than an exception.
    if ((userNames != null) && (rowIndex < userNames.length)) {
      return userNames[rowIndex];
    }

    return "";
  }

  /*
   * Initializes column names
   */
  private void initialize() {
    setColumnNames();

  }

  /*
   * Sets column names 
   */
  private void setColumnNames() {
    columnNames = new String[1];
    ResourceBundle rb = ResourceBundle
        .getBundle(DBObjectMsg.class.getName(), getLocale());
    columnNames[0] = rb.getString("USER");

  }

  public List getMultiSelection() {
    int firstRow = getAvailableUsersTableUI().getIndexOfFirstVisibleRow();
    final int BLOCK_SIZE = 10;
    // Returns at most one 10-row block starting at the first visible row; with 25 rows and first
    // row 20, size is 5 and the maps for rows 20 to 24 are returned.
    int size = Math.min(BLOCK_SIZE, (getRowCount() - firstRow));
    ArrayList selection = new ArrayList();
    for (int i = 0; i < size; i++) {
      selection.add(userSelection.get(firstRow + i));
    }
    return selection;
  }

  /**
   * Set multi selected data 
   * @param selectedIndex multi selected indeces  
   */
  public void setMultiSelection(short[] selectedIndex, int firstRow) {
    if ((selectedIndex == null) || (selectedIndex.length == 0)) {
      return;
    }

    for (int i = 0; i < selectedIndex.length; ++i) {
      // Entry i of the page array maps to row firstRow + i; e.g. firstRow 10 with 10 entries and
      // 15 rows updates rows 10 to 14, then stops.
      int index = firstRow + i;
      if (index < getRowCount()) {
        HashMap hm = (HashMap) userSelection.get(index);
        hm.put("selected", new Boolean(
            massageIndexToBoolean(selectedIndex[i])));
      } else {
        break;
      }
    }
  }

  private boolean massageIndexToBoolean(short value) {
    // Only 1 means selected; -1 and every other value give false.
    if (value == -1) {
      return false;
    } else if (value == 1) {
      return true;
    }
    return false;
  }

  private void initializeSelection() {
    int listSize = getRowCount();
    userSelection = new ArrayList();
    for (int i = 0; i < listSize; i++) {
      HashMap hm = new HashMap();
      hm.put("selected", new Boolean(false));
      userSelection.add(hm);
    }
  }

  public String[] getSelectedUsers() {
    // When nothing is selected the result is null, not an empty array.
    if (getNumberOfUsersSelected() <= 0) {
      return null;
    }

    // Sized from a first counting pass, then filled in row order by a second pass over the same
    // flags.
    String[] nameArray = new String[getNumberOfUsersSelected()];
    int nameArrayIndex = 0;

    for (int i = 0; i < getRowCount(); i++) {
      HashMap hm = (HashMap) userSelection.get(i);
      if (((Boolean) hm.get("selected")).equals(Boolean.TRUE)) {
        nameArray[nameArrayIndex++] = (String) getDataAt(i, USER_NAME_INDEX);
      }
    }

    return (nameArray);
  }

  public int getNumberOfUsersSelected() {
    int noOfUsersSelected = 0;
    HashMap hm = new HashMap();

    for (int i = 0; i < getRowCount(); i++) {
      hm = (HashMap) userSelection.get(i);
      if (((Boolean) hm.get("selected")).equals(Boolean.TRUE)) {
        noOfUsersSelected = noOfUsersSelected + 1;
      }
    }

    return (noOfUsersSelected);

  }

}
