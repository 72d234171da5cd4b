/*
 * Table data source for a two-column grid of database name and DBID, built over copies of the
 * CataData rows passed in, so edits to rows do not reach the caller's objects. The UI reads one
 * page at a time via getPartialTableData, which starts at the 1-based first visible row, takes at
 * most ten rows and refills one reused list. Selection is stored as a flag on each copied row by
 * setSelectedIndex and unSelectedIndex and shows in the next page built. A null input list leaves
 * both the row list and the page list null.
 */
package oracle.sysman.emo.util.rec.vpc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.NLSUtil;

import org.apache.log4j.Category;

public class VpcCatalogPrivTableData extends SimpleTableUIDataSource
{
  private final String m_unregistered;
  /**
   * Localized database-name header plus a literal "DBID" header; its length sets the column count,
   * which is 2.
   */
  private final String[] s_columnNames;
  private final ResourceBundle m_rb;

  /**
   * Copied rows, owned by this object; getDataList returns this same list, not a copy.
   */
  private List m_listData = null;
  /**
   * Reused holder for the current page: getPartialTableData clears and refills it, and
   * getSelection returns it.
   */
  private DataObjectList m_selection = null;
  /**
   * Page size: at most this many rows per call to getPartialTableData.
   */
  private int m_blockSize = 10;

  protected static final Category s_log          = Category.getInstance("em.util.rec");

  public VpcCatalogPrivTableData(PageInfo pageInfo, List listData)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    m_rb = NLSUtil.getBundle(CatalogMsg.class.getName(), request);
    m_unregistered = m_rb.getString("UNREGISTERED");

    String[] colNames = { // database name
                          m_rb.getString("DATABASE_NAME"), "DBID"};
    s_columnNames = colNames;
    setTwoDDataSource(this);
    // First visible row is 1-based; getPartialTableData subtracts 1 to get a list index.
    setIndexOfFirstVisibleRow(1);

    // When the input list is null, m_selection stays null and m_listData stays null. getListSize
    // then throws.
    if (listData  == null)
    {
      m_listData = null;
      s_log.error("listData null");
      return;
    }

    // initialize
    if (m_selection == null)
       m_selection = new ListDataObjectList();

    m_listData = new ArrayList();
    // clone
    for (Iterator it = listData.iterator(); it.hasNext();)
    {
      // A row whose clone fails is logged and left out, so the copy can be shorter than the input.
      try
      {
        CataData item = (CataData)it.next();
        CataData copyItem = (CataData)item.clone();
        m_listData.add(copyItem);   // add copyItem
      }
      catch(CloneNotSupportedException e)
      {
        s_log.error("clone err", e);
      }
    }
  }

  /**
   * clear this list
   */
  public void clear()
  {
    // Empties the list but keeps the list object, so row counts become 0 rather than a null list.
    if (m_listData != null)
      m_listData.clear();
  }

  public boolean isEmpty()
  { return (getRowCount() <= 0); }

  public int getColumnCount()
  { return s_columnNames.length; }

  /**
   * A null list counts as 0 rows, which also makes isEmpty true.
   */
  public int getRowCount()
  { return (m_listData == null ? 0 : m_listData.size()); }

  /**
   * Two formats in header order: text for the name and number for the DBID, each 25% wide.
   */
  public DataObjectList getColumnFormats()
  {
    ListDataObjectList list = new ListDataObjectList();

    // database name
    DictionaryData data = new DictionaryData();
    data.put("columnDataFormat", "textFormat");
    data.put("width", "25%");
    list.addItem(data);

    data = new DictionaryData();
    // DBID
    data.put("columnDataFormat", "numberFormat");
    data.put("width", "25%");
    list.addItem(data);

    return list;
  }

  public DataObjectList getColumnHeaderData()
  {
    ListDataObjectList list = new ListDataObjectList();

    for (int i = 0; i < s_columnNames.length; i++)
    {
      DictionaryData data = new DictionaryData();
      data.put("text", s_columnNames[i]);
      list.addItem(data);
    }
    return list;
  }

  /**
   * Returns null for an empty list or for an index at or past the row count.
   */
  private CataData getItem(int index)
  {
    if (isEmpty())
    {
      s_log.error("list is empty");
      return null;
    }

    if (index >= getRowCount())
    {
      s_log.error("row > rowCount:" + getRowCount());
      return null;
    }

    return(CataData)m_listData.get(index);
  }

  /**
   * Changes only the copied row; setting the DBID of a missing row does nothing.
   */
  public void setDbID(int rowIndex, long dbid)
  {
    CataData rowData = getItem(rowIndex);
    if (rowData != null)
    {
      rowData.setDbID(dbid);
    }
  }

  public List getDataList()
  { return m_listData; }

  public void print()
  {
    if (m_listData == null || m_listData.isEmpty())
    {
      s_log.debug("list data null or empty");
      return;
    }

    CataData tmp = null;
    for (Iterator it = m_listData.iterator(); it.hasNext();)
    {
      tmp = (CataData)it.next();
      s_log.debug(tmp.toString());
    }
  }

  public DataObjectList getSelection()
  { return m_selection; }

  public String getBlockSize()
  { return Integer.toString(m_blockSize); }

  public String getListSize()
  { return (Integer.toString(m_listData.size())); }

  /**
   * Builds one page of rows as dictionaries with dbname, val (DBID), readOnly and isSelected.
   */
  public DataObjectList getPartialTableData()
  {
    if (m_selection == null)
      m_selection  = new ListDataObjectList();
    else
      ((ListDataObjectList)m_selection).clear();

    String dbname = null;
    long dbid = -1;
    boolean b = false;
    boolean selected = false;

    // Example: first visible row 11, block 10 and 15 rows give first=10 and last=20, which is
    // clamped to 15, so rows 10 to 14 are returned.
    int first = getIndexOfFirstVisibleRow() - 1; // start from row 0
    int last = first + m_blockSize;
    if (last > getRowCount())
      last = getRowCount();

    for (int j = first; j < last; j++)
    {
      CataData i = (CataData)m_listData.get(j);
      dbname = i.getDbName();
      // A null or empty name is shown as the localized unregistered label.
      if (dbname == null || dbname.length() <= 0)
        dbname = m_unregistered;
      dbid = i.getDbID();
      b = i.getReadOnly();
      selected = i.getSelected();
      if (s_log.isDebugEnabled() )
        s_log.debug("dbname=" + dbname + ", dbid=" + dbid + ", readOnly=" + b);

      DictionaryData data = new DictionaryData();
      data.put("dbname", dbname);   // database name
      data.put("val", new Long(dbid));
      data.put("readOnly", b);
      data.put("isSelected", selected);
      ((ListDataObjectList)m_selection).addItem(data);
    }
    return m_selection;
  }

  /**
   * marks the row at the given index of the list as selected
   *
   * @param index
   */
  public void setSelectedIndex(int index)
  {
    // An index at or past the end is logged and ignored.
    if (index >= m_listData.size())
    {
      s_log.debug("index out of boundery.");
      return;
    }

    CataData cd = (CataData)m_listData.get(index);
    cd.setSelected(true);
  }

  public void unSelectedIndex(int index)
  {
    if (index >= m_listData.size())
    {
      s_log.debug("index out of boundery.");
      return;
    }

    CataData cd = (CataData)m_listData.get(index);
    cd.setSelected(false);
  }
}
