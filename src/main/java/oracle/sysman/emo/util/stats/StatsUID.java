/*
 * Keeps a table as a Vector of cell arrays plus one metadata object per column, and serves it to
 * the UI layer as a DataSet. Columns are fixed first, by the three-argument constructor or
 * initialize. Rows are then created with addRows or insertRowAt, which size each cell for its
 * column, and filled through the row-and-column set*At accessors, with an extra item index for
 * item-list columns. Row-wide flags sit on each row's column-0 cell. getRowData pages the table by
 * block size from the current start index, getItem moves a shared row cursor, and sort reorders
 * rows and updates every column's sorting status.
 */
package oracle.sysman.emo.util.stats;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataSet;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;

public class StatsUID implements DataSet
{

  /**
   * Each element is a StatsUIDCell array with one cell per column; every row accessor casts
   * elements back to that type, so anything stored here must be such an array with at least as
   * many cells as there are columns.
   */
  protected Vector rows = new Vector();
  /**
   * Column metadata, indexed like the cells of each row; it stays null after the no-argument
   * constructor until initialize is called, and every column accessor dereferences it.
   */
  protected StatsUIDColumn[] columns = null;
  /**
   * Page size: getRowData pages by it, removeRowAt aligns the start index to it, and
   * getSelectedRowIndex reduces the selected index modulo it.
   */
  protected int m_blockSize = 25;
  /**
   * One-based first row of the current page; getRowData subtracts one to get the zero-based offset
   * it passes on.
   */
  private int m_startIndex = 1;
  /**
   * Row cursor written by getItem, so rows are walked by moving this index on the one shared
   * object.
   */
  protected int m_rowIndex = 0;
  /**
   * Absolute row index; getSelectedRowIndex turns it into a position on the page.
   */
  protected int m_selectedRowIndex = 0;

  /**
   * Holds Integer row numbers from addSelectedRow, kept apart from the per-row isSelected flag.
   */
  protected ArrayList m_selectedRowsList = new ArrayList();
  /**
   * Only the exact value "multiSelect" is tested, by getDisplayRemove.
   */
  protected String m_selectType = "multiSelect";
  /**
   * Filled on the first getEMConnection call and reused afterwards.
   */
  private EMConnection m_targetConn = null;

  public StatsUID() {}

  public StatsUID( int[] columnTypes, int[] colItemCount, String selectType)
  {
    // colItemCount is read only where the column type is 103, but there it must have an entry at
    // the same index as columnTypes.
    columns = new StatsUIDColumn[columnTypes.length];
    for (int i = 0; i < columnTypes.length; i++)
    {
      columns[i] = new StatsUIDColumn();
      columns[i].type = columnTypes[i];
      // item list column
      if (columns[i].type == 103)
        columns[i].itemCount = colItemCount[i];
    }
    m_selectType = selectType;

  }

  public void initialize(int[] columnTypes)
  {
    // Unlike the three-argument constructor this sets no item counts, and it replaces all earlier
    // column metadata; rows already created keep their old cell arrays.
    columns = new StatsUIDColumn[columnTypes.length];
    for (int i = 0; i < columnTypes.length; i++)
    {
      columns[i] = new StatsUIDColumn();
      columns[i].type = columnTypes[i];
    }
  }

  public int getColumnCount()
  {
    return columns.length;
  }

  public int getColumnType(int columnIndex)
  {
    return columns[columnIndex].type;
  }

  public void setColumnName(int columnIndex, String columnName)
  {
    columns[columnIndex].name = columnName;
  }

  public void setColumnNames( String[] columnNames)
  {
    for (int i = 0; i < columnNames.length; i++)
      columns[i].name = columnNames[i];
  }

  public String[] getColumnNames()
  {
    // Gives null rather than an array of nulls when no column has a name; for three columns with
    // one named, the result is a three-element array holding two nulls.
    boolean allNull = true;
    String[] names = new String[this.columns.length];
    for (int i = 0; i < this.columns.length; i++) {
      names[i] = this.columns[i].name;
      if (names[i] != null) allNull = false;
    }
    if (allNull) return null;
    return names;
  }

  public void setComparator(int columnIndex, Comparator comparator)
  {
    columns[columnIndex].comparator = comparator;
  }

  public void setColumnSortingStatus(int columnIndex, int sortingStatus)
  {
    columns[columnIndex].sortingStatus = sortingStatus;
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    return columns[columnIndex].sortingStatus;
  }

  public String getColumnSortingStatusString(int columnIndex)
  {
    // Maps the stored code to its keyword: 0 "no", 1 "yes", 2 "ascending", 3 "descending"; any
    // other code yields null.
    int colSortingStatus = getColumnSortingStatus(columnIndex);

    if (colSortingStatus == 0)
    {
      return "no";
    }
    else if (colSortingStatus == 1)
    {
      return "yes";
    }
    else if (colSortingStatus == 2)
    {
      return "ascending";
    }
    else if (colSortingStatus == 3)
    {
      return "descending";
    }
    else
    {
      return null;
    }

  }

  public int getRowCount()
  {
    return rows.size();
  }

  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    // Only an index at or past the end gets this hint; a negative index fails inside
    // Vector.elementAt instead.
    if (rowIndex >= rows.size())
      throw new RuntimeException("rowIndex out of bounds: call addRows(n) first");
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].data = data;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].data;
  }

  public void setReadOnly(int rowIndex, int columnIndex, boolean readOnly)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].readOnly = readOnly;
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].readOnly;
  }

  public boolean isSelected(int rowIndex)
  {
    // Row-level flags (selected, rendered, disabled) are kept on the cell of column 0, so they
    // need a table with at least one column.
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[0].isSelected;
  }

  public boolean isRendered(int rowIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[0].isRendered;
  }

  public void setIsSelected(int rowIndex, boolean isSelected)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[0].isSelected = isSelected;
  }

  public void setIsRendered(int rowIndex, boolean isRendered)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[0].isRendered = isRendered;
  }

  protected StatsUIDCell[] createRow()
  {
    // Cells of item-list columns (type 103) get itemCount sub-cells so the item-indexed accessors
    // have slots to fill; other columns get plain cells whose items stay null.
    StatsUIDCell[] row = new StatsUIDCell[columns.length];
    for (int j = 0; j < columns.length; j++)
      if (columns[j].type == 103)
        row[j] = new StatsUIDCell(columns[j].itemCount);
      else
        row[j] = new StatsUIDCell();
    return row;
  }

  public void addRows(int howMany)
  {
    // setDataAt rejects rows past the end, so rows must be added here before any data is stored in
    // them.
    for (int i = 0; i < howMany; i++)
      rows.addElement(createRow());
  }

  public void insertRowAt(int index)
  {
    // Rows from index onward shift down by one; row numbers held in the selected rows list are not
    // adjusted.
    rows.insertElementAt(createRow(), index);
  }

  /**
   * When removal leaves a whole number of blocks and the current page is past the end, the
   * start index moves to the last full page,
   * e.g. 50 rows with block size 25 gives start index 26.
   */
  public void removeRowAt(int index)
  {
    // If the remaining length is not a whole number of blocks, for example 49 rows, the start
    // index is left unchanged.
    rows.removeElementAt(index);
    if (getLength() >= m_blockSize && getLength() % m_blockSize == 0
        && m_startIndex > getLength())
    {
      m_startIndex = getLength() - m_blockSize + 1;
    }
  }

  public void removeAllRows()
  {
    // Clears rows only; the start index, selected rows list and selected index keep their values.
    rows.removeAllElements();
  }

  public void moveRow(int oldIndex, int newIndex)
  {
    // The new index counts positions after the row is taken out, e.g. moving index 0 to 2 in
    // A,B,C,D gives B,C,A,D.
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(oldIndex);
    rows.removeElementAt(oldIndex);
    rows.insertElementAt(row, newIndex);
  }

  // sorts rows by the given column; all other columns are reset to sortable
  public void sort(int columnIndex, boolean ascending)
  {
    // The comparator must extend StatsUIDComparatorBase, because the order is set on it through a
    // cast; the shared instance keeps that order for later uses.
    Comparator comparator = columns[columnIndex].comparator;
    if (comparator == null)
      throw new RuntimeException("No comparator set for column index " + columnIndex);
    ((StatsUIDComparatorBase)comparator).setAscending(ascending);
    // Collections.sort is stable, so rows with equal keys keep their earlier relative order.
    Collections.sort(rows, comparator);
    for (int i = 0; i < columns.length; i++)
      columns[i].sortingStatus = 1;
    columns[columnIndex].sortingStatus = ascending ? 2 : 3;
  }

  public void setMaximumLength(int columnIndex, int maximumLength)
  {
    columns[columnIndex].maximumLength = maximumLength;
  }

  public int getMaximumLength(int columnIndex)
  {
    return columns[columnIndex].maximumLength;
  }

  public void setDateFormat(int columnIndex, DateFormat dateFormat)
  {
    columns[columnIndex].dateFormat = dateFormat;
  }

  public DateFormat getDateFormat(int columnIndex)
  {
    return columns[columnIndex].dateFormat;
  }

  public void setEnumValues(int columnIndex, String[] enumValues)
  {
    columns[columnIndex].enumValues = enumValues;
  }

  public String[] getEnumValues(int columnIndex)
  {
    return columns[columnIndex].enumValues;
  }

  public void setColumnAlignment(int columnIndex, int alignment)
  {
    columns[columnIndex].alignment = alignment;
  }

  public int getColumnAlignment(int columnIndex)
  {
    return columns[columnIndex].alignment;
  }

  public void setUrlAt(String url, int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].url = url;
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].url;
  }

  public void setImageAt(String image, int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].image = image;
  }

  public String getImageAt(int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].image;
  }

  public void setShortDescAt(String shortDesc, int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].shortDesc = shortDesc;
  }

  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].shortDesc;
  }

  public String getStyleClassAt(int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].styleClass;
  }

  public void setOnClickAt(String onClick, int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].onClick = onClick;
  }

  public String getOnClickAt(int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].onClick;
  }

  public void setImageWidthAt(String imageWidth, int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].imageWidth = imageWidth;
  }
  
  public boolean isDisabled(int rowIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[0].isDisabled;
  }

  public void setIsDisabled(int rowIndex, boolean isDisabled)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[0].isDisabled = isDisabled;
  }

  public String getImageWidthAt(int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].imageWidth;
  }

  public void setImageHeightAt(String imageHeight, int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].imageHeight = imageHeight;
  }

  public String getImageHeightAt(int rowIndex, int columnIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].imageHeight;
  }

  public void setFormValueName(int columnIndex, String formValueName)
  {
    columns[columnIndex].formValueName = formValueName;
  }

  public String getFormValueName(int columnIndex)
  {
    return columns[columnIndex].formValueName;
  }

  public void setColumnHidden(int columnIndex, boolean hidden)
  {
      columns[columnIndex].hidden = hidden;
  }

  public boolean isColumnHidden(int columnIndex)
  {
      return columns[columnIndex].hidden;
  }

  public void setItemCount(int columnIndex, int count)
  {
     columns[columnIndex].itemCount = count;
  }

  public int getItemCount(int columnIndex)
  {
    return columns[columnIndex].itemCount;
  }

  public void setItemLayout(int columnIndex, int layout)
  {
     columns[columnIndex].layout = layout;
  }

  public int getItemLayout(int columnIndex)
  {
    return columns[columnIndex].layout;
  }

  public void setItemSpacing(int columnIndex, int spacing)
  {
     columns[columnIndex].itemSpacing = spacing;
  }

  public int getItemSpacing(int columnIndex)
  {
    return columns[columnIndex].itemSpacing;
  }

  public int getItemType(int columnIndex, int itemIndex)
  {
    return columns[columnIndex].itemTypes[itemIndex];
  }

  public void setDataAt(Object data, int rowIndex, int columnIndex, int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].items[itemIndex].data = data;
  }

  public Object getDataAt(int rowIndex,int columnIndex,int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].items[itemIndex].data;
  }

  public void setImageAt(String image, int rowIndex, int columnIndex, int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].items[itemIndex].image = image;
  }

  public String getImageAt(int rowIndex,int columnIndex,int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].items[itemIndex].image;
  }

  public void setShortDescAt(String shortDesc, int rowIndex, int columnIndex, int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].items[itemIndex].shortDesc = shortDesc;
  }

  public String getShortDescAt(int rowIndex,int columnIndex,int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].items[itemIndex].shortDesc;
  }

  public String getStyleClassAt(int rowIndex,int columnIndex,int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].items[itemIndex].styleClass;
  }

  public void setOnClickAt(String onClick, int rowIndex, int columnIndex, int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].items[itemIndex].onClick = onClick;
  }

  public String getOnClickAt(int rowIndex,int columnIndex,int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].items[itemIndex].onClick;
  }

  public void setImageWidthAt(String imageWidth, int rowIndex, int columnIndex, int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].items[itemIndex].imageWidth = imageWidth;
  }

  public String getImageWidthAt(int rowIndex,int columnIndex,int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].items[itemIndex].imageWidth;
  }

  public void setImageHeightAt(String imageHeight, int rowIndex, int columnIndex, int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].items[itemIndex].imageHeight = imageHeight;
  }

  public String getImageHeightAt(int rowIndex,int columnIndex,int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].items[itemIndex].imageHeight;
  }

  public void setUrlAt(String url, int rowIndex, int columnIndex, int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    row[columnIndex].items[itemIndex].url = url;
  }

  public String getUrlAt(int rowIndex,int columnIndex,int itemIndex)
  {
    StatsUIDCell[] row = (StatsUIDCell[])rows.elementAt(rowIndex);
    return row[columnIndex].items[itemIndex].url;
  }

  public boolean handlePageInfo( PageInfo pageInfo)
  {
    return false;
  }

  public PagedDataObjectList getRowData()
  {
     // Passes a window of blockSize rows from the zero-based offset, e.g. start index 26 with
     // block size 25 gives offset 25, rows 26 to 50.
     return new PagedDataObjectList(this, getBlockSize(), m_startIndex - 1);
  }

  /* DataObjectList interface */

  /**
   * Returns the length of this list.
   *
   * @return length of this list.
   */
  @Override
  public int getLength()
  {
      return rows.size();
  }
  /**
   * Returns a row of this list.
   *
   * @param index index of the row to get.
   * @return the item at the specified index.
   */
  @Override
  public DataObject getItem(int index)
  {
    // Every index yields this same object and only the cursor tells rows apart, so two rows cannot
    // be held at once.
    m_rowIndex = index;
    return this;
  }

  public void setStartIndex(int startIndex)
  {
    m_startIndex = startIndex;
  }

  // 1-based start index of the current page
  public int getStartIndex()
  {
    return m_startIndex;
  }

  public void setSelectType(String selectType)
  {
    m_selectType = selectType;
  }

  public String getSelectType()
  {
    return m_selectType;
  }

  public boolean getDisplayRemove()
  {
    // True for any other select type, null included, because the literal is the receiver of
    // equals.
    return !"multiSelect".equals(m_selectType);
  }

  public void addSelectedRow( int i)
  {
    // Duplicates are kept; removeSelectedRow drops only the first matching entry per call.
    m_selectedRowsList.add(new Integer(i));
  }

  public void removeSelectedRow(int rowNum)
  {
    // indexOf with an Integer matches by value; a row number not in the list leaves it unchanged.
    int index = m_selectedRowsList.indexOf(new Integer(rowNum));
    if (index >= 0)
        m_selectedRowsList.remove(index);
  }

  public void addRow( StatsUIDCell[] theRow )
  {
    // The array is stored as given, not built by createRow, so the caller must size it to the
    // column count and give item-list cells their sub-cells.
    rows.add( theRow );
  }

  /**
   * getSelectedRowsList - the ArrayList of selected row indices
   */
  public ArrayList getSelectedRowsList()
  {
    // Returns the live list, so changes made by the caller show up in this table.
    return m_selectedRowsList;
  }

  public int getSelectedRowIndex()
  {
    // Turns the absolute index into a position on its page, e.g. 27 with block size 25 gives 2.
    return this.m_selectedRowIndex % m_blockSize;
  }

  public void setSelectedRowIndex(int selectedRowIndex)
  {
    m_selectedRowIndex = selectedRowIndex;
  }

  public int getBlockSize()
  {
     return this.m_blockSize;
  }

  @Override
  public Object selectValue (RenderingContext context, Object select)
  {
    return null;
  }

  protected EMConnection getEMConnection(PageInfo pageInfo)
  {
    // The connection comes from the request of the first PageInfo only; later calls return the
    // cached one whatever PageInfo they pass.
    if (m_targetConn == null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      m_targetConn = LoginController.getEMConnection(request);
    }
    return m_targetConn;
  }

}
