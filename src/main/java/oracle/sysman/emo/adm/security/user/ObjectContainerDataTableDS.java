/*
 * Keeps a read-only, three-column table model whose rows live in a current list, with a baseline
 * list for revert and a deleted list from the last delete. A request's selection parameters set
 * row flags through setSelectedRows, deleteSelectedRows then moves flagged rows out, and
 * getSelection reports the flags for the visible page. The lazily built table UI supplies the
 * first visible row, which both selection methods add to page-relative indexes. Sorting state is
 * shared by sort and getColumnSortingStatus.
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

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Table source with schema, object and container columns.
 */
public class ObjectContainerDataTableDS extends AbstractTwoDDataSource {
  /**
   * Column positions; getColumnCount returns the literal 3 rather than NUM_COLUMNS, so the two
   * must change together.
   */
  static final int SCHEMA_COL = 0;
  
  static final int OBJECT_COL = 1;
  
  static final int CONTAINER_COL = 2;
  
  static final int NUM_COLUMNS = 3;
  
  /**
   * Baseline that revert restores; apply replaces it with a copy of the current rows.
   */
  private ObjectContainerDataList m_originalList;
  
  /**
   * Rows shown and edited; getRowCount reports 0 while this is null.
   */
  private ObjectContainerDataList m_currentList;
  
  private ObjectContainerDataTableUI m_containerDataTableUI;
  
  /**
   * Only getColumnSortingStatus reads this flag.
   */
  private boolean isView = false;
  
  private User m_user;
  
  /**
   * One status per column, sized from getColumnNames in the constructor.
   */
  protected int[] sortingStatus = null;
  
  /**
   * -1 means nothing is sorted yet, so the first sort call always does a full sort.
   */
  protected int sortedColumnIndex = -1;
  
  protected boolean sortedColumnAscending = true;
  
  /**
   * Null until the first deleteSelectedRows; each call replaces it, so it holds only that call's
   * removed rows.
   */
  private ObjectContainerDataList m_currdellist = null;
  
  public ObjectContainerDataTableDS(User user, boolean isView) throws AdminObjectException {
    this.isView = isView;
    
    this.m_user = user;
    
    // Sizing the status array calls getColumnNames, which loads resource bundles for the current
    // locale.
    initializeColumnSortStatus();
    
    initObjectContainerDataAttributes();
  }

  /**
   * Leaves both lists null, so calls that read them throw until they are set.
   */
  private void initObjectContainerDataAttributes() throws AdminObjectException {
  }

  /**
   * Throws NullPointerException while the current list is null.
   */
  public void apply() {
    this.m_originalList = (ObjectContainerDataList)this.m_currentList.clone();
  }

  /**
   * Throws NullPointerException until apply has set a baseline.
   */
  public void revert() {
    this.m_currentList = (ObjectContainerDataList)this.m_originalList.clone();
  }
  
  /**
   * Created once and reused, so both selection methods see the same first visible row.
   */
  public ObjectContainerDataTableUI getObjectContainerDataTableUI() {
    if (this.m_containerDataTableUI == null)
      this.m_containerDataTableUI = new ObjectContainerDataTableUI(this); 
    return this.m_containerDataTableUI;
  }
  
  public int getColumnCount() {
    return 3;
  }
  
  public int getColumnType(int columnIndex) {
    return 0;
  }
  
  /**
   * Schema and object headings come from the object message bundle, container from the user
   * message bundle.
   */
  public String[] getColumnNames() {
    String[] columnNames = new String[getColumnCount()];
    // A key absent from either bundle makes getString throw MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle(UserMsg.class.getName(), getLocale());
    ResourceBundle rdb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
    
    columnNames[0] = rdb.getString("SCHEMA");
    columnNames[1] = rdb.getString("OBJECT_NAME");
    columnNames[2] = rb.getString("CONTAINER");

    
    return columnNames;
  }
  
  public int getRowCount() {
    int count = 0;
    
    if (this.m_currentList != null)
      count = this.m_currentList.size(); 
    return count;
  }
  
  /**
   * Every cell is reported as null.
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
    return null;
  }
  
  public void setDataAt(int rowIndex, int columnIndex, Object obj) {}
  
  public boolean isReadOnly(int rowIndex, int columnIndex) {
    return true;
  }
  
  /**
   * Visible page rows start as unselected; each submitted "source:selected" value marks its row
   * selected and drops it from that set.
   */
  public void setSelectedRows(HttpServletRequest request, String source) {
    String SELECTED = "selected";
    
    // Without a length parameter no rows are cleared; a non-numeric value throws
    // NumberFormatException.
    String lengthParam = request.getParameter(source + ":length");
    int length = 0;
    if (lengthParam != null)
      length = Integer.parseInt(lengthParam); 
    // Indexes are kept as strings so the later remove matches by string equality.
    Vector<String> offRows = new Vector();
    for (int i = 0; i < length; i++)
      offRows.addElement(Integer.toString(i + getObjectContainerDataTableUI().getIndexOfFirstVisibleRow())); 
    Enumeration theEnum = request.getParameterNames();
    while (theEnum.hasMoreElements()) {
      String name = (String)theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      // Both tokens must match: with source "tbl", "tbl:selected" qualifies while "tbl:length"
      // does not.
      if (source.equals(tokenizer.nextToken()) && "selected".equals(tokenizer.nextToken())) {
        String index = request.getParameter(name);
        // A submitted value "2" with first visible row 10 gives absolute row 12.
        int idx = Integer.parseInt(index) + getObjectContainerDataTableUI().getIndexOfFirstVisibleRow();
        offRows.remove(Integer.toString(idx));
        ((ObjectContainerDataItem)this.m_currentList.elementAt(idx)).isSelected = true;
        continue;
      } 
    } 
    // Rows on the page that were not submitted as selected are cleared
    for (theEnum = offRows.elements(); theEnum.hasMoreElements(); ) {
      String index = (String)theEnum.nextElement();
      ((ObjectContainerDataItem)this.m_currentList.elementAt(Integer.parseInt(index))).isSelected = false;
    } 
  }
  
  /**
   * Flags selected rows and splits them into kept and deleted lists; the user is not updated.
   */
  public void deleteSelectedRows() {
    // First pass only sets flags; the list is not changed while it is being walked.
    int size = this.m_currentList.size();
    for (int i = 0; i < size; i++) {
      ObjectContainerDataItem objectDataItem = (ObjectContainerDataItem)this.m_currentList.elementAt(i);
      if (objectDataItem.isSelected)
        objectDataItem.tobedeleted = true; 
    } 
    ObjectContainerDataList newlist = new ObjectContainerDataList();
    ObjectContainerDataList deletedlist = new ObjectContainerDataList();
    // Second pass keeps the original row order in both the kept and deleted lists.
    for (int m = 0; m < this.m_currentList.size(); m++) {
      if (!((ObjectContainerDataItem)this.m_currentList.elementAt(m)).tobedeleted) {
        newlist.add((ObjectContainerDataItem)this.m_currentList.elementAt(m));
      } else {
        deletedlist.add((ObjectContainerDataItem)this.m_currentList.elementAt(m));
      } 
    } 
    this.m_currentList = newlist;
    this.m_currdellist = deletedlist;
  }
  
  public ObjectContainerDataList getDeletedList() {
    return this.m_currdellist;
  }
  
  /**
   * Returns selected flags for at most 10 rows from the first visible row, with no disabled entry.
   */
  public List getSelection() {
    ArrayList selected = new ArrayList();
    int index = getObjectContainerDataTableUI().getIndexOfFirstVisibleRow();
    // With 25 rows and first visible row 10, 15 remain, so 10 entries are built; with 14 rows only
    // 4 are.
    if (this.m_currentList.size() - index > 10) {
      for (int i = 0; i < 10; i++) {
        HashMap<Object, Object> hm = new HashMap<Object, Object>();
        if (((ObjectContainerDataItem)this.m_currentList.elementAt(index + i)).isSelected) {
          hm.put("selected", new Boolean(true));
        } else {
          hm.put("selected", new Boolean(false));
        } 
        selected.add(hm);
      } 
    } else {
      int len = this.m_currentList.size() - index;
      for (int i = 0; i < len; i++) {
        HashMap<Object, Object> hm = new HashMap<Object, Object>();
        if (((ObjectContainerDataItem)this.m_currentList.elementAt(index + i)).isSelected) {
          hm.put("selected", new Boolean(true));
        } else {
          hm.put("selected", new Boolean(false));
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
   * Same column with a new direction only reverses; otherwise rows sort by name. Status 1
   * unsorted, 2 ascending, 3 descending.
   */
  public void sort(int columnIndex, boolean ascending) {
    // Same column as last time: ascending then descending reverses the already sorted rows instead
    // of sorting again.
    if (columnIndex == this.sortedColumnIndex) {
      if (this.sortedColumnAscending != ascending)
        Collections.reverse(this.m_currentList); 
    } else {
      
      // Ordering comes from the items' own comparison; columnIndex does not choose a key.
      Collections.sort(this.m_currentList);
      if (!ascending)
        Collections.reverse(this.m_currentList); 
    } 
    this.sortedColumnIndex = columnIndex;
    this.sortedColumnAscending = ascending;
    // All columns reset to unsorted so only the chosen one shows a direction, e.g. column 1
    // descending gives [1, 3, 1].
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
   * View mode reports 0 for every column.
   */
  public int getColumnSortingStatus(int columnIndex) {
    // Returned before the array is read, so view mode never indexes sortingStatus.
    if (this.isView)
      return 0; 
    return this.sortingStatus[columnIndex];
  }
}
