/*
 * Serves a table's cells and column settings from two structures: a fixed array of
 * DependUIDSColumn built from the type codes given to the constructor, and a Vector whose elements
 * are DependUIDSCell arrays with one cell per column. Cell accessors fetch the row array by
 * position and then the cell by column index, and the list-style accessors go one level further
 * into that cell's items array. Rows have to exist, through addRows or insertRowAt, before any
 * cell value is set. Sorting, moving, inserting and removing all reorder the Vector itself, so a
 * row index names a position, not a fixed record, and it shifts after those calls.
 */
package oracle.sysman.emo.adm.showdep;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/*
**  Table data source backed by a Vector (rows) whose elements are arrays
**      of DependUIDSCell, one cell per column.  Per-column metadata is
**      kept in an array of DependUIDSColumn (columns).
*/
public class DependUIDS extends SimpleTableUIDataSource
{
  // useful information for each column (same length as each row)
  protected DependUIDSColumn[] columns = null;
  // contains elements for each row
  protected Vector rows = new Vector();
  // index of the first visible row, -1 until set
  protected int indexOfFirstVisibleRow = -1;

  /**
   * The column count is fixed here as columnTypes.length, and every row later built by createRow
   * has that many cells; an empty array gives a table with no columns.
   */
  public DependUIDS(int[] columnTypes)
  {
    // build up concrete columns
    columns = new DependUIDSColumn[columnTypes.length];
    for(int i = 0; i < columnTypes.length; i++)
    {
      columns[i] = new DependUIDSColumn();
      columns[i].type = columnTypes[i];
    }
  }

  @Override
  public int getColumnCount()
  {
    return columns.length;
  }

  @Override
  public int getColumnType(int columnIndex)
  {
    return columns[columnIndex].type;
  }

  // takes care of columns piece...
  public void setColumnName(int columnIndex, String columnName)
  {
    columns[columnIndex].name = columnName;
  }

  // takes care of columns piece...
  public void setColumnNames(String[] columnNames)
  {
    // Names are assigned by position for as many entries as columnNames has: a shorter array
    // leaves the remaining column names as they were, and a longer one throws
    // ArrayIndexOutOfBoundsException partway through, after the earlier names are already set.
    for(int i = 0; i < columnNames.length; i++)
    {
      columns[i].name = columnNames[i];
    }
  }

  @Override
  public String[] getColumnNames()
  {
    // Returns null instead of an array when no column has a name, which includes a table with no
    // columns; with three columns and only the second named, the result is {null, name, null}.
    boolean allNull = true;
    String[] names = new String[columns.length];
    for(int i = 0; i < columns.length; i++)
    {
      names[i] = columns[i].name;
      if(names[i] != null)
        allNull = false;
    }
    return allNull ? null : names;
  }

  // takes care of the columns piece
  public void setComparator(int columnIndex, Comparator comparator)
  {
    columns[columnIndex].comparator = comparator;
  }

  public void setColumnSortingStatus(int columnIndex, int sortingStatus)
  {
    // Values follow the codes that sort writes (1 unsorted, 2 ascending, 3 descending), and a
    // later sort overwrites whatever is set here.
    columns[columnIndex].sortingStatus = sortingStatus;
  }

  @Override
  public int getColumnSortingStatus(int columnIndex)
  {
    return columns[columnIndex].sortingStatus;
  }

  @Override
  public int getRowCount()
  {
    return rows.size();
  }

  /*
  **  Set the value of a row/column entry of the table.  The row/column
  **      indices refer to table positions, which change when the table
  **      is sorted.
  */
  @Override
  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    // Only indices past the end get this message; a negative index fails inside elementAt with
    // ArrayIndexOutOfBoundsException, and the other accessors do no bounds check of their own.
    if (rowIndex >= rows.size())
      throw new RuntimeException("rowIndex out of bounds: call addRows(n) first");

    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));

    // The cell is changed in place, so the value travels with its row when the table is sorted or
    // rows are moved.
    row[columnIndex].data = data;
  }

  /*
  **  Get the object stored in a row/column entry of the table.  This is the same
  **      as the object passed in to setDataAt().
  */
  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Returns exactly the stored object, or null for a cell never set, since new cells start with
    // null data.
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));

    return row[columnIndex].data;
  }

  public void setReadOnly(int rowIndex, int columnIndex, boolean readOnly)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    row[columnIndex].readOnly = readOnly;
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].readOnly;
  }


  /**
   * Builds a fresh row of columns.length cells, so no two rows share cell objects; the cells come
   * from the no-argument constructor and so have a null items array.
   */
  protected DependUIDSCell[] createRow()
  {
    DependUIDSCell[] row = new DependUIDSCell[columns.length];

    for(int j = 0; j < columns.length; j++)
    {
      row[j] = new DependUIDSCell();
    }

    return row;
  }


  // Note how the data in the "cells" are initialized to null
  @Override
  public void addRows(int howMany)
  {
    // Each new cell also starts read-only, because readOnly defaults to true in the cell; a
    // howMany of zero or less adds nothing.
    for(int i = 0; i < howMany; i++)
    {
      rows.addElement(createRow());
    }
  }

  public void insertRowAt(int index)
  {
    // index may range from 0 to getRowCount(); the row already there and every row after it shift
    // down one position.
    rows.insertElementAt(createRow(), index);
  }

  @Override
  public void removeRowAt(int index)
  {
    // Rows after index shift up by one, so removing several rows by index has to go from the
    // highest index down or rows get skipped.
    rows.removeElementAt(index);
  }

  @Override
  public void removeAllRows()
  {
    rows.removeAllElements();
  }

  public void moveRow( int oldIndex, int newIndex )
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(oldIndex));
    // newIndex is applied after the removal, so it counts positions in the shorter list: with rows
    // A,B,C,D, moveRow(0, 2) gives B,C,A,D, and the largest valid newIndex is getRowCount() - 1.
    rows.removeElementAt(oldIndex);
    rows.insertElementAt(row, newIndex);
  }

  // This does the most basic form of sorting: a toggle between ascending and
  // descending.  All columns are marked unsorted (1), then the sorted column
  // is marked ascending (2) or descending (3).
  @Override
  public void sort(int columnIndex, boolean ascending)
  {
    // The comparator receives whole rows, that is DependUIDSCell arrays, not single cell values,
    // and it has to be a DependUIDSComparatorBase or the cast below throws ClassCastException.
    Comparator comparator = columns[columnIndex].comparator;
    if (comparator == null)
      throw new RuntimeException("No comparator set for column index " + columnIndex);

    ((DependUIDSComparatorBase)comparator).setAscending(ascending); // important
    // The direction is set on the comparator just before sorting because the one comparator stored
    // for the column serves both directions; Collections.sort is stable, so rows that compare
    // equal keep their earlier relative order.
    Collections.sort(rows, comparator);
    // Every column is reset to 1 first so that only the sorted column shows a direction: sort(2,
    // false) on four columns leaves the statuses 1,1,3,1.
    for(int i = 0; i < columns.length; i++)
    {
      columns[i].sortingStatus = 1;
    }
    columns[columnIndex].sortingStatus = ascending ? 2 : 3;
  }

  public void setMaximumLength(int columnIndex, int maximumLength)
  {
    columns[columnIndex].maximumLength = maximumLength;
  }

  @Override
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

  @Override
  public int getColumnAlignment(int columnIndex)
  {
    return columns[columnIndex].alignment;
  }

  // Panel Support:
  public void setUrlAt(String url, int rowIndex, int columnIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    row[columnIndex].url = url;
  }

  @Override
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].url;
  }

  public void setImageAt(String image, int rowIndex, int columnIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    row[columnIndex].image = image;
  }

  @Override
  public String getImageAt(int rowIndex, int columnIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].image;
  }

  public void setShortDescAt(String shortDesc, int rowIndex, int columnIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    row[columnIndex].shortDesc = shortDesc;
  }

  @Override
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].shortDesc;
  }

  @Override
  public String getStyleClassAt(int rowIndex, int columnIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].styleClass;
  }

  public void setOnClickAt(String onClick, int rowIndex, int columnIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    row[columnIndex].onClick = onClick;
  }

  public String getOnClickAt(int rowIndex, int columnIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].onClick;
  }

  public void setImageWidthAt(String imageWidth, int rowIndex, int columnIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    row[columnIndex].imageWidth = imageWidth;
  }

  public String getImageWidthAt(int rowIndex, int columnIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].imageWidth;
  }

  public void setImageHeightAt(String imageHeight, int rowIndex, int columnIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    row[columnIndex].imageHeight = imageHeight;
  }

  public String getImageHeightAt(int rowIndex, int columnIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].imageHeight;
  }

  @Override
  public int getIndexOfFirstVisibleRow()
  {
    return indexOfFirstVisibleRow;
  }


  @Override
  public void setIndexOfFirstVisibleRow(int index)
  {
    // The index is stored as given, with no check against the row count.
    indexOfFirstVisibleRow = index;
  }

  public void setFormValueName(int columnIndex, String formValueName)
  {
    columns[columnIndex].formValueName = formValueName;
  }

  @Override
  public String getFormValueName(int columnIndex)
  {
    return columns[columnIndex].formValueName;
  }

  public void setColumnHidden(int columnIndex, boolean hidden)
  {
    columns[columnIndex].hidden = hidden;
  }

  @Override
  public boolean isColumnHidden(int columnIndex)
  {
    return columns[columnIndex].hidden;
  }

  public boolean isRowSelectable(int rowIndex)
  {
    // Every row is reported unselectable, whatever rowIndex is.
    return false;
  }

  // widget.List

  public void setItemCount(int columnIndex, int count)
  {
    columns[columnIndex].itemCount = count;
  }

  @Override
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

  @Override
  public int getItemSpacing(int columnIndex)
  {
    return columns[columnIndex].itemSpacing;
  }

  public void setItemType(int columnIndex, int itemIndex, int itemType)
  {
    // The per-item type array is allocated on the first call for a column, sized from that
    // column's itemCount, which therefore has to be set beforehand; changing itemCount after this
    // point does not resize the array.
    if(columns[columnIndex].itemTypes == null)
    {
      int itemCount = columns[columnIndex].itemCount;
      if(itemCount == -1)
        throw new RuntimeException("item count must be set for column " + columnIndex);
      columns[columnIndex].itemTypes = new int[itemCount];
    }
    // With an itemCount of 3, itemIndex values 0 to 2 are accepted and 3 throws
    // ArrayIndexOutOfBoundsException.
    columns[columnIndex].itemTypes[itemIndex] = itemType;
  }

  @Override
  public int getItemType(int columnIndex, int itemIndex)
  {
    // Reads the array that setItemType allocates, so at least one setItemType call for the column
    // has to come before this.
    return columns[columnIndex].itemTypes[itemIndex];
  }

  public void setDataAt(Object data, int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    // Item-level accessors index the cell's items array by itemIndex, so they need cells whose
    // items array holds at least itemIndex + 1 entries.
    row[columnIndex].items[itemIndex].data = data;
  }

  @Override
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].items[itemIndex].data;
  }

  public void setImageAt(String image, int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    row[columnIndex].items[itemIndex].image = image;
  }

  @Override
  public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].items[itemIndex].image;
  }

  public void setShortDescAt(String shortDesc, int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    row[columnIndex].items[itemIndex].shortDesc = shortDesc;
  }

  @Override
  public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].items[itemIndex].shortDesc;
  }

  public String getStyleClassAt(int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].items[itemIndex].styleClass;
  }

  public void setOnClickAt(String onClick, int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    row[columnIndex].items[itemIndex].onClick = onClick;
  }

  public String getOnClickAt(int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].items[itemIndex].onClick;
  }

  public void setImageWidthAt(String imageWidth, int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    row[columnIndex].items[itemIndex].imageWidth = imageWidth;
  }

  public String getImageWidthAt(int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].items[itemIndex].imageWidth;
  }

  public void setImageHeightAt(String imageHeight, int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    row[columnIndex].items[itemIndex].imageHeight = imageHeight;
  }

  public String getImageHeightAt(int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].items[itemIndex].imageHeight;
  }

  public void setUrlAt(String url, int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    row[columnIndex].items[itemIndex].url = url;
  }

  @Override
  public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
  {
    DependUIDSCell[] row = (DependUIDSCell[])(rows.elementAt(rowIndex));
    return row[columnIndex].items[itemIndex].url;
  }
}
