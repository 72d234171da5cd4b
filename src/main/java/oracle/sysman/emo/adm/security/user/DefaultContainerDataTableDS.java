/*
 * Serves a user's default containers as a one-column, read-only table. Rows come from the user's
 * list, checkbox state from the request marks items selected, and deletions or additions are
 * written back to the user. Outside view mode it keeps an edited list and an original snapshot:
 * apply copies the edited list onto the snapshot, and revert restores it. Sorting reorders the
 * edited list and records status codes for each column. The paging helper is created on first use,
 * and its first visible row anchors the index arithmetic for selection.
 */
package oracle.sysman.emo.adm.security.user;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class DefaultContainerDataTableDS extends AbstractTwoDDataSource {
  static final int CONTAINER_COL = 0;
  
  static final int NUM_COLUMNS = 1;
  
  /**
   * Snapshot used by revert. It is set only outside view mode and is replaced by apply.
   */
  private DefaultContainerDataList m_originalList;
  
  /**
   * Rows the table shows; deleteSelectedRows replaces it and addContainers extends it.
   */
  private DefaultContainerDataList m_currentList;
  
  private DefaultContainerDataTableUI m_containerDataTableUI;
  
  private boolean isView = false;
  
  private User m_user;
  
  /**
   * One code per column: 1 for columns not sorted, 2 when sort was ascending, 3 when descending.
   */
  protected int[] sortingStatus = null;
  
  /**
   * -1 means no column has been sorted yet, so the first sort call does a full sort rather than a
   * reverse.
   */
  protected int sortedColumnIndex = -1;
  
  protected boolean sortedColumnAscending = true;
  
  /**
   * Items removed by the last deleteSelectedRows; null until that runs.
   */
  private DefaultContainerDataList m_currdellist = null;
  
  public DefaultContainerDataTableDS(User user, boolean isView) throws AdminObjectException {
    this.isView = isView;
    
    this.m_user = user;
    
    // The status array is sized from getColumnNames, which reads the resource bundle, before any
    // rows are loaded.
    initializeColumnSortStatus();
    
    initDefaultContainerDataAttributes();
  }
  
  /**
   * In view mode the user's item objects themselves go into a new list. Otherwise each item is
   * cloned with its flags, and the snapshot is a further names-only clone.
   */
  private void initDefaultContainerDataAttributes() throws AdminObjectException {
    if (this.isView) {
      this.m_currentList = this.m_user.getDefaultContainers();
      DefaultContainerDataList templist = new DefaultContainerDataList();
      for (int i = 0; i < this.m_currentList.size(); i++) {
        templist.add((DefaultContainerDataItem)this.m_currentList.elementAt(i));
      }
      this.m_currentList = templist;
    } else {
      this.m_currentList = this.m_user.getDefaultContainers();
      DefaultContainerDataList templist = new DefaultContainerDataList();
      for (int i = 0; i < this.m_currentList.size(); i++) {
        templist.add((DefaultContainerDataItem)((DefaultContainerDataItem)this.m_currentList.elementAt(i)).clone());
      }
      this.m_currentList = templist;
      this.m_originalList = (DefaultContainerDataList)this.m_currentList.clone();
    } 
  }
  
  /**
   * The snapshot is a names-only copy, so a later revert brings back the names with both flags
   * cleared.
   */
  public void apply() {
    this.m_originalList = (DefaultContainerDataList)this.m_currentList.clone();
  }
  
  public void revert() {
    this.m_currentList = (DefaultContainerDataList)this.m_originalList.clone();
  }
  
  /**
   * Created on first use. The selection methods call this, so the helper always exists when they
   * read the first visible row.
   */
  public DefaultContainerDataTableUI getDefaultContainerDataTableUI() {
    if (this.m_containerDataTableUI == null)
      this.m_containerDataTableUI = new DefaultContainerDataTableUI(this); 
    return this.m_containerDataTableUI;
  }
  
  public int getColumnCount() {
    return 1;
  }
  
  public int getColumnType(int columnIndex) {
    return 0;
  }
  
  /**
   * The single header is read under key CONTAINER from the UserMsg bundle for this data source's
   * locale.
   */
  public String[] getColumnNames() {
    String[] columnNames = new String[getColumnCount()];
    ResourceBundle rb = ResourceBundle.getBundle(UserMsg.class.getName(), getLocale());
    
    columnNames[0] = rb.getString("CONTAINER");

    
    return columnNames;
  }
  
  public int getRowCount() {
    int count = 0;
    
    if (this.m_currentList != null)
      count = this.m_currentList.size(); 
    return count;
  }
  
  /**
   * rowIndex is absolute within the current list. Only column 0 has data; any other column gives
   * null.
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
    DefaultContainerDataItem containerItem = (DefaultContainerDataItem)this.m_currentList.elementAt(rowIndex);
    String data = null;
    switch (columnIndex) {
      case 0:
        data = containerItem.name;
        break;
      default:
        data = null;
        break;
    } 
    return data;
  }
  
  public void setDataAt(int rowIndex, int columnIndex, Object obj) {}
  
  public boolean isReadOnly(int rowIndex, int columnIndex) {
    return true;
  }
  
  /**
   * Reconciles checkbox state for the visible page. source:length gives the number of rows on the
   * page, and each parameter named source:selected... holds a page-relative row number. Example:
   * with first visible row 10 and length 3, the off set is "10","11","12"; a selected value of 1
   * marks row 11, removes "11", and then rows 10 and 12 are cleared.
   */
  public void setSelectedRows(HttpServletRequest request, String source) {
    String SELECTED = "selected";
    
    String lengthParam = request.getParameter(source + ":length");
    int length = 0;
    if (lengthParam != null)
      length = Integer.parseInt(lengthParam); 
    // Absolute indexes are kept as strings, so removing Integer.toString(idx) matches by string
    // equality.
    Vector<String> offRows = new Vector();
    for (int i = 0; i < length; i++)
      offRows.addElement(Integer.toString(i + getDefaultContainerDataTableUI().getIndexOfFirstVisibleRow())); 
    Enumeration theEnum = request.getParameterNames();
    while (theEnum.hasMoreElements()) {
      String name = (String)theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      if (source.equals(tokenizer.nextToken()) && "selected".equals(tokenizer.nextToken())) {
        String index = request.getParameter(name);
        // Page-relative value plus first visible row gives the absolute index removed from the off
        // set, and the flag is set at that same absolute index.
        int idx = Integer.parseInt(index) + getDefaultContainerDataTableUI().getIndexOfFirstVisibleRow();
        offRows.remove(Integer.toString(idx));
        ((DefaultContainerDataItem)this.m_currentList.elementAt(idx)).isSelected = true;
        continue;
      } 
    } 
    // Rows on the page that were not submitted as selected are cleared
    for (theEnum = offRows.elements(); theEnum.hasMoreElements(); ) {
      String index = (String)theEnum.nextElement();
      ((DefaultContainerDataItem)this.m_currentList.elementAt(Integer.parseInt(index))).isSelected = false;
    } 
  }
  
  /**
   * Works in two passes. The first pass flags selected items for deletion. The second splits the
   * list by tobedeleted into kept and deleted lists; the kept list becomes current and goes to the
   * user, and the deleted list is kept for getDeletedList.
   */
  public void deleteSelectedRows() {
    int size = this.m_currentList.size();
    for (int i = 0; i < size; i++) {
      DefaultContainerDataItem defaultDataItem = (DefaultContainerDataItem)this.m_currentList.elementAt(i);
      // The root container is never removed
      if (defaultDataItem.isSelected && !"CDB$ROOT".equals(defaultDataItem.name))
        defaultDataItem.tobedeleted = true; 
    } 
    DefaultContainerDataList newlist = new DefaultContainerDataList();
    DefaultContainerDataList deletedlist = new DefaultContainerDataList();
    for (int m = 0; m < this.m_currentList.size(); m++) {
      if (!((DefaultContainerDataItem)this.m_currentList.elementAt(m)).tobedeleted) {
        newlist.add((DefaultContainerDataItem)this.m_currentList.elementAt(m));
      } else {
        deletedlist.add((DefaultContainerDataItem)this.m_currentList.elementAt(m));
      } 
    } 
    this.m_currentList = newlist;
    this.m_currdellist = deletedlist;
    this.m_user.setDefaultContainerDataList(this.m_currentList);
  }
  
  public DefaultContainerDataList getDeletedList() {
    return this.m_currdellist;
  }
  
  /**
   * Builds one map per visible row, at most 10, starting at the first visible row. "selected"
   * mirrors isSelected, and "disabled" is true only for the CDB$ROOT row. Example: 25 rows with
   * first visible row 20 gives 5 maps for rows 20 to 24, while first visible row 0 gives 10.
   */
  public List getSelection() {
    ArrayList selected = new ArrayList();
    int index = getDefaultContainerDataTableUI().getIndexOfFirstVisibleRow();
    if (this.m_currentList.size() - index > 10) {
      for (int i = 0; i < 10; i++) {
        HashMap<Object, Object> hm = new HashMap<Object, Object>();
        if (((DefaultContainerDataItem)this.m_currentList.elementAt(index + i)).isSelected) {
          hm.put("selected", new Boolean(true));
        } else {
          hm.put("selected", new Boolean(false));
        } 
        if ("CDB$ROOT".equals(((DefaultContainerDataItem)this.m_currentList.elementAt(index + i)).name)) {
          hm.put("disabled", new Boolean(true));
        } else {
          hm.put("disabled", new Boolean(false));
        } 
        selected.add(hm);
      } 
    } else {
      int len = this.m_currentList.size() - index;
      for (int i = 0; i < len; i++) {
        HashMap<Object, Object> hm = new HashMap<Object, Object>();
        if (((DefaultContainerDataItem)this.m_currentList.elementAt(index + i)).isSelected) {
          hm.put("selected", new Boolean(true));
        } else {
          hm.put("selected", new Boolean(false));
        } 
        if ("CDB$ROOT".equals(((DefaultContainerDataItem)this.m_currentList.elementAt(index + i)).name)) {
          hm.put("disabled", new Boolean(true));
        } else {
          hm.put("disabled", new Boolean(false));
        } 
        selected.add(hm);
      } 
    } 
    return selected;
  }
  
  public String getDestination() {
    return this.m_user.resolveURLPrefix("/database/security/user");
  }
  
  /**
   * Sorting the same column again only reverses the list, and only when the direction changes. A
   * different column triggers a sort in name order through compareTo, reversed for descending.
   * Example: B, A, C sorted ascending gives A, B, C; descending on the same column then gives C,
   * B, A.
   */
  public void sort(int columnIndex, boolean ascending) {
    if (columnIndex == this.sortedColumnIndex) {
      if (this.sortedColumnAscending != ascending)
        Collections.reverse(this.m_currentList);
    } else {
      
      Collections.sort(this.m_currentList);
      if (!ascending)
        Collections.reverse(this.m_currentList);
    } 
    this.sortedColumnIndex = columnIndex;
    this.sortedColumnAscending = ascending;
    // Every column is reset to 1 before the sorted column gets 2 or 3.
    for (int i = 0; i < this.sortingStatus.length; i++)
      this.sortingStatus[i] = 1; 
    this.sortingStatus[columnIndex] = ascending ? 2 : 3;
  }
  
  protected void initializeColumnSortStatus() {
    int numCols = getColumnNames().length;
    this.sortingStatus = new int[numCols];
    for (int i = 0; i < numCols; i++)
      this.sortingStatus[i] = 1; 
  }
  
  /**
   * View mode reports 0 for every column, whatever status is recorded.
   */
  public int getColumnSortingStatus(int columnIndex) {
    if (this.isView)
      return 0; 
    return this.sortingStatus[columnIndex];
  }
  
  /**
   * Names are checked against a copy of the current list taken before the loop, by exact name, so
   * only names already present beforehand are skipped. The incoming item objects themselves are
   * added, and the result is passed to the user.
   */
  public void addContainers(DefaultContainerDataList list) {
    DefaultContainerDataList tempList = (DefaultContainerDataList)this.m_currentList.clone();
    for (int i = 0; i < list.size(); i++) {
      DefaultContainerDataItem container = (DefaultContainerDataItem)list.elementAt(i);
      boolean exists = false;
      for (int j = 0; j < tempList.size(); j++) {
        DefaultContainerDataItem tempContainer = (DefaultContainerDataItem)tempList.elementAt(j);
        if (container.name.equals(tempContainer.name)) {
          exists = true;
          break;
        } 
      } 
      if (!exists)
        this.m_currentList.add(container); 
    } 
    this.m_user.setDefaultContainerDataList(this.m_currentList);
  }
}
