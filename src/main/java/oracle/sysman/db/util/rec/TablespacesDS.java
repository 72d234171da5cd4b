package oracle.sysman.db.util.rec;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.rec.RmanObject;
import oracle.sysman.emo.util.rec.TablespaceItem;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * Tablespaces data source
 */
public class TablespacesDS extends SortableDataSource
{
  /**
   * Shared logger category; debug helpers only log at debug level.
   */
  private static final Category m_logger = Category.getInstance("em.util.rec");
  private RmanObject m_obj ;
  private String[] m_columnNames ;
  private TablespacesUI m_tablespacesUI ;
  private ArrayList m_tablespaces ;
  // tablespaces whose check boxes are selected

  private ArrayList m_selectedTS ;
  private int[] m_columnTypes = null;
  /**
   * Column positions are fixed by the constructor; without a CDB, TS_NAME_IDX shares 0 with
   * PDB_NAME_IDX and the container column never appears.
   */
  protected int PDB_NAME_IDX = 0;
  protected int TS_NAME_IDX = 0;
  protected int TS_NUM_IDX = 1;
  protected int STATUS_IDX = 2;
  protected int CONTENTS_IDX = 3;

  /******************** Public Interface *******************/

  public TablespacesDS(RmanObject obj, ResourceBundle commonBundle) {
    m_obj = obj ;

    // initialize column names
    // if CDB(show 'Container Name' column), if not (no such column)
    if(obj.isCDB()){ //CDB
      m_columnNames = new String[5] ;
      m_columnNames[0] = commonBundle.getString("CONTAINER_NAME") ;
      m_columnNames[1] = commonBundle.getString("TABLESPACE_NAME") ;
      m_columnNames[2] = commonBundle.getString("TABLESPACE_NUM") ;
      m_columnNames[3] = commonBundle.getString("STATUS") ;
      m_columnNames[4] = commonBundle.getString("CONTENTS") ;

      m_columnTypes = new int[5];
      m_columnTypes[0] = 0;
      m_columnTypes[1] = 0;
      // Type 1 marks the numeric tablespace number column so it sorts numerically.
      m_columnTypes[2] = 1;
      m_columnTypes[3] = 0;
      m_columnTypes[4] = 0;

      TS_NAME_IDX = 1;
      TS_NUM_IDX = 2;
      STATUS_IDX = 3;
      CONTENTS_IDX = 4;
    }else{ //Non-CDB
      m_columnNames = new String[4] ;
      m_columnNames[0] = commonBundle.getString("TABLESPACE_NAME") ;
      m_columnNames[1] = commonBundle.getString("TABLESPACE_NUM") ;
      m_columnNames[2] = commonBundle.getString("STATUS") ;
      m_columnNames[3] = commonBundle.getString("CONTENTS") ;

      m_columnTypes = new int[4];
      m_columnTypes[0] = 0;
      m_columnTypes[1] = 1;
      m_columnTypes[2] = 0;
      m_columnTypes[3] = 0;
    }
  }

  /**
   * getColumnType - get the column type
   * @param columnIndex column index
   * @return integer of the type
   */
  public int getColumnType(int columnIndex)
  {
    return m_columnTypes[columnIndex] ;
  }

  /**
   * getTablespacesUI - get the SimpleTableUIDataSource
   * @return SimpleTableUIDataSource
   */
  public SimpleTableUIDataSource getTablespacesUI()
  {
    if (m_tablespacesUI == null)
      m_tablespacesUI = new TablespacesUI(this) ;
    return m_tablespacesUI ;
  }

  /**
   * getColumnNames - get the column name
   * @return String[]
   */
  public String[] getColumnNames()
  {
    return m_columnNames ;
  }

  /**
   * getRowCount - get the number rows
   * @return number of rows
   */
  public int getRowCount()
  {
    return m_tablespaces.size() ;
  }

  /**
   * getColumnCount - get number of columns
   * @return number of cols
   */
  public int getColumnCount()
  {
    return m_columnNames.length ;
  }

  /**
   * getAllItems - the arrayList
   * @return ArrayList
   */
  public ArrayList getAllItems()
  {
    return m_tablespaces ;
  }

  /**
   * populate - populate the table
   */
  public void populate(boolean showSelected, String type) throws Exception
  {
    if (showSelected) {
      m_tablespaces = m_obj.getSelectedTablespaces(type) ;
    }
    else {
      m_tablespaces = m_obj.getAvailableTablespaces() ;
    }
    // Selections are reset on every populate, because they refer to items from the previous list.
    if (m_selectedTS == null)
      m_selectedTS = new ArrayList() ;
    else
      m_selectedTS.clear() ;
    // The list must be set before the superclass populate, which reads rows through this source.
    super.populate() ;
  }

  /**
   * Populate the tablespace list with either the excluded tablespaces or all available tablespaces.
   */
  public void populateForExclusion(boolean showExcluded) throws Exception
  {
    if (showExcluded) {
      m_tablespaces = m_obj.getExcludedTablespaces() ;
      if(m_logger.isDebugEnabled())
        m_logger.debug("retrieve the excluded tablespaces from m_obj:");
    }
    else {
      if(m_logger.isDebugEnabled())
        m_logger.debug("retrieve ALL available tablespaces from m_obj.");

      m_tablespaces = m_obj.getAvailableTablespaces() ;
    }
    // Both lists are dumped only at debug level, since building them walks every item.
    if(m_logger.isDebugEnabled()) {
      m_obj.printTablespacesForDebug();
      printTablespacesForDebug();

      m_logger.debug("clean up m_selectedTS -");
    }

    if (m_selectedTS == null)
      m_selectedTS = new ArrayList() ;
    else
      m_selectedTS.clear() ;
    super.populate() ;
  }

  /**
   * getDataAt - get the value in a cell
   * @param rowIndex row index
   * @param columnIndex col index
   * @return Object
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
    TablespaceItem tsItem = (TablespaceItem) m_tablespaces.get(rowIndex) ;
    if (columnIndex == TS_NAME_IDX) {
      return tsItem.getName() ;
    }
    if (columnIndex == TS_NUM_IDX) {
      return new Integer(tsItem.getTSNum()) ;
    }
    if (columnIndex == STATUS_IDX) {
      return tsItem.getStatus() ;
    }
    if (columnIndex == CONTENTS_IDX) {
      return tsItem.getContents() ;
    }
    // Fallback for column 0 in a CDB, which is the container name.
    return tsItem.getPDBName() ;
  }

  /**
   * Return check box state for the visible rows of a page.
   */
  public List getSelection() {
    ArrayList selected = new ArrayList() ;
    int index = getTablespacesUI().getIndexOfFirstVisibleRow() ;
    int length ;
    // Assumes a page of 10 rows; the last page returns only the rows that remain, e.g. 23 rows at
    // offset 20 gives 3.
    if (m_tablespaces.size() - index > 10)
      length= 10 ;
    else
      length= m_tablespaces.size() - index ;

    for (int i = index; i< index + length; i++) {
      HashMap hm = new HashMap() ;
      // Membership uses TablespaceItem.equals, so equal items count as selected.
      if(m_selectedTS.contains((TablespaceItem)m_tablespaces.get(i))) {
        hm.put("selected", new Boolean(true)) ;
      } else {
        hm.put("selected", new Boolean(false)) ;
      }
      selected.add(hm);
    }
    return selected;
  }

  /**
   *setSelectedRows
   * Stores the `selected` values of the visible rows into the array m_selectedTS.
   */
  public void setSelectedRows(HttpServletRequest request, String source)
  {
    if(m_logger.isDebugEnabled())
      m_logger.debug("enter: source="+source);

    // iterate through request to see if any stored values have changed
    int firstVisibleRow = getTablespacesUI().getIndexOfFirstVisibleRow() ;

    // get the length and convert to integer
    String lengthParam = request.getParameter(source + ":length") ;
    int length = 0 ;
    if (lengthParam != null) {
      length = Integer.parseInt(lengthParam);
    }

    // The visible rows are cleared first, so unchecked boxes are dropped; the checked ones are
    // then added back from the request.
    for(int i=0; i<length; i++ ) {
      int idx = i + firstVisibleRow ;
      // Stops at the list end when the reported length runs past the last row.
      if(idx >= m_tablespaces.size())
        break;

      TablespaceItem item = (TablespaceItem) m_tablespaces.get(idx);
      int index = m_selectedTS.indexOf(item);
      if(index != -1)
        m_selectedTS.remove(index);
    }

    // multiple params need to get the alternative way
    Enumeration nameEnum = request.getParameterNames();
    String name = null;
    while (nameEnum.hasMoreElements()) {
      name = (String) nameEnum.nextElement() ;
      StringTokenizer tokenizer = new StringTokenizer(name, ":") ;
      // Parameter names without a colon make the second nextToken throw.
      if (source.equals(tokenizer.nextToken()) && "selected".equals(tokenizer.nextToken())) {
        // now set the value of each checked row
        String[] indexes = request.getParameterValues(name);
        for (int j = 0; j < indexes.length; j++) {
          int idx = Integer.parseInt(indexes[j]) + firstVisibleRow;
          // Indexes outside the current list are ignored, and a repeated parameter adds the same
          // item twice.
          if (idx >= 0 && idx < m_tablespaces.size())
            m_selectedTS.add(m_tablespaces.get(idx));
        }
      }
    }
  }
  
  /**
   * setSelectedTablespaces
   * Marks the tablespaces in m_selectedTS as selected or unselected.
   */
  public void setSelectedTablespaces(boolean selected) {
    if(m_logger.isDebugEnabled())
      m_logger.debug("selected="+selected);

    // now set the stored values
    for(int i=0; i<m_selectedTS.size(); i++){
      // Applies the selection to the model; m_selectedTS itself is left unchanged.
      m_obj.setTablespaceItemSelection((TablespaceItem)m_selectedTS.get(i), selected);
    }
  }

  /**
   * setExcludedTablespaces
   * Marks the tablespaces in m_selectedTS as excluded or non-excluded.
   */
  public void setExcludedTablespaces(boolean excluded) {
    if(m_logger.isDebugEnabled())
      m_logger.debug("excluded="+excluded);

    for(int i=0; i<m_selectedTS.size(); i++) {
      // Applies exclusion to the model for every currently checked item.
      m_obj.setTablespaceItemExclusion((TablespaceItem)m_selectedTS.get(i), excluded);
    }
  }

  public void  printTablespacesForDebug() {
    StringBuffer str = new StringBuffer("IN TablespacesDS: ");
    if(m_tablespaces == null) {
      m_logger.debug("m_tablespaces null");
      return;
    }

    Iterator it=m_tablespaces.iterator();
    while (it.hasNext()) {
      TablespaceItem item = (TablespaceItem) it.next();
      str.append(item.getName() + "(" + item.getExcluded() + "), ");
    }
    m_logger.debug(str.toString());
  }

  public void printSelectedTSForDebug() {
    StringBuffer str = new StringBuffer("SelectedTS: ");
    if(m_selectedTS == null) {
      m_logger.debug("m_selectedTS null");
      return;
    }

    Iterator it=m_selectedTS.iterator();
    while (it.hasNext()) {
      TablespaceItem item = (TablespaceItem) it.next();
      str.append(item.getName() + "(" + item.getExcluded() + "), ");
    }
    m_logger.debug(str.toString());
  }
}
