package oracle.sysman.emo.util.reorg;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * TableUIDataSource implementation.
 */

public class ReorgUIDS extends SimpleTableUIDataSource {

   /**
    * Each element is one row, an array holding one ReorgUIDSCell per column; comparators passed to
    * sort() receive these arrays.
    */
   protected Vector rows = new Vector(); // Vector<ReorgUIDSCell[]>
   protected ReorgUIDSColumn[] columns = null;

   /**
    * Stays -1 until setIndexOfFirstVisibleRow is called; this class only stores the value and
    * never reads it itself.
    */
   protected int indexOfFirstVisibleRow = -1;

   /**
    * Default constructor for initialize() usage.
    *
    * @see #initialize(int[])
    */
   public ReorgUIDS() {
   }

   /**
    * Creates a UIDS with the given column types.
    *
    * @param columnTypes Array of column types. One value of the set
    * {UI.TYPE_STRING, UI.TYPE_INTEGER, UI.TYPE_LONG,
    * UI.TYPE_DOUBLE, UI.TYPE_TIMESTAMP, UI.TYPE_BOOLEAN} per column.
    * @see oracle.sysman.emSDK.ui.UI
    */

   public ReorgUIDS(int[] columnTypes) {
      // Rows created later get exactly this many cells, so replacing the columns after rows exist
      // leaves older rows with the old width.
      this.columns = new ReorgUIDSColumn[columnTypes.length];
      for (int i = 0; i < columnTypes.length; i++)
      {
         this.columns[i] = new ReorgUIDSColumn();
         this.columns[i].type = columnTypes[i];
      }
   }

   /**
    * Initializes a UIDS with the given column types.
    *
    * @param columnTypes Array of column types. One value of the set
    * {UI.TYPE_STRING, UI.TYPE_INTEGER, UI.TYPE_LONG,
    * UI.TYPE_DOUBLE, UI.TYPE_TIMESTAMP, UI.TYPE_BOOLEAN} per column.
    * @see oracle.sysman.emSDK.ui.UI
    */

   public void initialize(int[] columnTypes) {
         // Replaces any previous column setup, including names, comparators and sorting statuses,
         // but leaves existing rows untouched.
         this.columns = new ReorgUIDSColumn[columnTypes.length];
         for (int i = 0; i < columnTypes.length; i++)
         {
            this.columns[i] = new ReorgUIDSColumn();
            this.columns[i].type = columnTypes[i];
         }
   }

   /** {@inheritDoc} */
   public int getColumnCount() {
      // Throws NullPointerException if neither the array constructor nor initialize() has been
      // called.
      return this.columns.length;
   }

   /** {@inheritDoc} */
   public int getColumnType(int columnIndex) {
      return this.columns[columnIndex].type;
   }

   /**
    * Convenience method.
    *
    * @param columnIndex
    * @param columnName
    */
   public void setColumnName(int columnIndex, String columnName) {
      this.columns[columnIndex].name = columnName;
   }

   public void setColumnNames(String[] columnNames) {
      // A names array longer than the column count throws ArrayIndexOutOfBoundsException after the
      // earlier names are already set.
      for (int i = 0; i < columnNames.length; i++)
         this.columns[i].name = columnNames[i];
   }

   /** {@inheritDoc} */
   public String[] getColumnNames() {
      // Stays true only when no column has a name, which lets callers see that no header names
      // were set at all.
      boolean allNull = true;
      String[] names = new String[this.columns.length];
      for (int i = 0; i < this.columns.length; i++)
      {
         names[i] = this.columns[i].name;
         if (names[i] != null)
            allNull = false;
      }

      // Returns null rather than an array of nulls when every name is unset; a partly named set
      // keeps its null entries.
      return (allNull ? null : names);
   }

   /**
    * Sets comparator to use when sorting a column.
    *
    * @param columnIndex
    * @param comparator
    * @see #sort(int,boolean)
    */
   public void setComparator(int columnIndex, Comparator comparator) {
      // sort() casts this comparator to ReorgUIDSComparatorBase, so any other Comparator type
      // fails there with ClassCastException.
      this.columns[columnIndex].comparator = comparator;
   }

   /**
    * Values can be {UI.COLUMN_SORTING_STATUS_DISABLED,
    * UI.COLUMN_SORTING_STATUS_STATIC, UI.COLUMN_SORTING_STATUS_ASC,
    * UI.COLUMN_SORTING_STATUS_DESC}.
    *
    * @param columnIndex
    * @param sortingStatus
    * @see oracle.sysman.emSDK.ui.UI
    */
   public void setColumnSortingStatus(int columnIndex, int sortingStatus) {
      this.columns[columnIndex].sortingStatus = sortingStatus;
   }

   /** {@inheritDoc} */
   public int getColumnSortingStatus(int columnIndex) {
      return this.columns[columnIndex].sortingStatus;
   }

   /** {@inheritDoc} */
   public int getRowCount() {
      return this.rows.size();
   }

   /** {@inheritDoc} */
   public void setDataAt(int rowIndex, int columnIndex, Object data) {
      // Only indexes past the end are caught here; a negative index is left to Vector.elementAt to
      // reject.
      if (rowIndex >= this.rows.size())
         throw new RuntimeException(
            "rowIndex out of bounds: call addRows(n) first");

      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      // Only the cell's top-level data is set; per-item data goes through the overload taking an
      // item index.
      row[columnIndex].data = data;
   }

   /** {@inheritDoc} */
   public Object getDataAt(int rowIndex, int columnIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].data;
   }
   
   /**
    * Sets read-only flag of cell. Default is read-only.
    *
    * @param rowIndex
    * @param columnIndex
    * @param readOnly
    */
   public void setReadOnly(int rowIndex, int columnIndex, boolean readOnly) {
	    ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

	    row[columnIndex].readOnly = readOnly;
   }

   /**
    * Gets read-only flag of cell.
    *
    * @param rowIndex
    * @param columnIndex
    * @return The read-only flag of cell.
    */
   public boolean isReadOnly(int rowIndex, int columnIndex) {
     ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

     return row[columnIndex].readOnly;
   }

   /**
    * Gets selected flag of row.
    *
    * @param rowIndex
    * @return The selected flag of row.
    */
   public boolean isSelected(int rowIndex) {
     ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

     // Selection is stored on the first cell of the row only, so a table with zero columns has no
     // place to keep it.
     return row[0].isSelected;
   }

   /**
    * Sets selected flag of row. Default is false.
    *
    * @param rowIndex
    * @param isSelected
    */
   public void setIsSelected(int rowIndex, boolean isSelected) {
     ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

     row[0].isSelected = isSelected;
   }

   /**
    * Gets the reorgObject. Default is null.
    *
    * @param rowIndex
    * @return The reorgObject of row.
    */
   public Object getReorgObject(int rowIndex) {
	     ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

	     // Like selection, the row's reorg object lives on the first cell, and it travels with the
	     // row when rows are sorted or moved.
	     return row[0].reorgObject;   
   }
   
   /**
    * Sets the reorgObject for the corresponding row.
    *
    * @param rowIndex
    * @param reorgObject
    */
   public void setReorgObject(int rowIndex, Object reorgObject) {
	     ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

	     row[0].reorgObject = reorgObject;
   }

   /**
    * Gets the reorgDependency Index. Default is -1.
    *
    * @param rowIndex
    * @return The reorgDepIndex of row.
    */
   public int getReorgDepIndex(int rowIndex) {
	     ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

	     // Returns -1 for a row whose dependency index was never set, which is the cell's default.
	     return row[0].reorgDepIndex;      
   }
   
   /**
    * Sets the reorgDepIndex for the corresponding row.
    *
    * @param rowIndex
    * @param reorgDepIndex
    */
   public void setReorgDepIndex(int rowIndex, int reorgDepIndex) {
	     ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

	     row[0].reorgDepIndex = reorgDepIndex;
   }

   /*
    * Return an instance of ReorgUIDSCell[]
    *
    * @return New row
    */
   protected ReorgUIDSCell[] createRow() {
      // A table with zero columns produces empty rows, and the row-level accessors that use row[0]
      // then fail.
      ReorgUIDSCell[] row = new ReorgUIDSCell[this.columns.length];
      for (int j = 0; j < this.columns.length; j++)
         row[j] = new ReorgUIDSCell();

      return row;
   }

   /** {@inheritDoc} */
   public void addRows(int howMany) {
      for (int i = 0; i < howMany; i++)
      {
         this.rows.addElement(createRow());
      }
   }

   /**
    * Insert an empty row at given location.
    *
    * @param index
    */
   public void insertRowAt(int index) {
      // Rows at and after index shift down by one, so indexes held from before the insert point at
      // different rows afterwards.
      this.rows.insertElementAt(createRow(), index);
   }

   /** {@inheritDoc} */
   public void removeRowAt(int index) {
      this.rows.removeElementAt(index);
   }

   /** {@inheritDoc} */
   public void removeAllRows() {
      this.rows.removeAllElements();
   }

   /**
    * Moves a row to a new index, in other words, the row contents are
    * not exchanged. Client must fix the selection.
    *
    * @param oldIndex
    * @param newIndex
    */
   public void moveRow(int oldIndex, int newIndex) {
      // The row is taken out before it is reinserted, so newIndex counts positions in the list
      // without the moved row; moving from 1 to 3 in five rows leaves the row third from the end.
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(oldIndex);
      this.rows.removeElementAt(oldIndex);
      this.rows.insertElementAt(row, newIndex);
   }

   /** {@inheritDoc} */
   
   public void sort(int columnIndex, boolean ascending) {
      // Sorting needs a comparator set beforehand with setComparator for this column; without one
      // the call fails before any row moves.
      Comparator comparator = this.columns[columnIndex].comparator;
      if (comparator == null)
         throw new RuntimeException("No comparator set for column index " +
                                    columnIndex);

      ((ReorgUIDSComparatorBase) comparator).setAscending(ascending);
      // The comparator's direction is set just before this call, and because it is shared it keeps
      // that direction for later use.
      Collections.sort(rows, comparator);

      // One column index has sorting status ASC (2) / DESC (3) and others
      // have STATIC (1):
      for (int i = 0; i < this.columns.length; i++)
         this.columns[i].sortingStatus = 1;

      // Only the sorted column ends up ascending or descending; every other column is reset to
      // static by the loop above.
      this.columns[columnIndex].sortingStatus = ascending ? 2 : 3;
   }

   public void setMaximumLength(int columnIndex, int maximumLength) {
      this.columns[columnIndex].maximumLength = maximumLength;
   }

   /** {@inheritDoc} */
   public int getMaximumLength(int columnIndex) {
      return this.columns[columnIndex].maximumLength;
   }

   public void setDateFormat(int columnIndex, DateFormat dateFormat) {
      this.columns[columnIndex].dateFormat = dateFormat;
   }

   /**
    * Returns the date format of the column.
    *
    * @see #setDateFormat(int,DateFormat)
    */
   public DateFormat getDateFormat(int columnIndex) {
      return this.columns[columnIndex].dateFormat;
   }

   public void setEnumValues(int columnIndex, String[] enumValues) {
      this.columns[columnIndex].enumValues = enumValues;
   }

   /**
    * Returns the enum values of the column.
    *
    * @see #setEnumValues(int,String[])
    */
   public String[] getEnumValues(int columnIndex) {
      return this.columns[columnIndex].enumValues;
   }

   /**
    * Values can be {UI.COLUMN_ALIGNMENT_LEFT,
    * UI.COLUMN_ALIGNMENT_CENTER, UI.COLUMN_ALIGNMENT_RIGHT}.
    *
    * @param columnIndex Column index.
    * @param alignment One of {UI.COLUMN_ALIGNMENT_LEFT,
    * UI.COLUMN_ALIGNMENT_CENTER, UI.COLUMN_ALIGNMENT_RIGHT}.
    * @see oracle.sysman.emSDK.ui.UI
    */
   public void setColumnAlignment(int columnIndex, int alignment) {
      this.columns[columnIndex].alignment = alignment;
   }

   /** {@inheritDoc} */
   public int getColumnAlignment(int columnIndex) {
      return this.columns[columnIndex].alignment;
   }

   /**
    * Sets the table cell URL.
    *
    * @param url URL string.
    * @param rowIndex
    * @param columnIndex
    */
   public void setUrlAt(String url, int rowIndex, int columnIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      row[columnIndex].url = url;
   }

   /** {@inheritDoc} */
   public String getUrlAt(int rowIndex, int columnIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].url;
   }

   public void setImageAt(String image, int rowIndex, int columnIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      row[columnIndex].image = image;
   }

   /** {@inheritDoc} */
   public String getImageAt(int rowIndex, int columnIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].image;
   }

   public void setShortDescAt(String shortDesc, int rowIndex, int columnIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      row[columnIndex].shortDesc = shortDesc;
   }

   /** {@inheritDoc} */
   public String getShortDescAt(int rowIndex, int columnIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].shortDesc;
   }

   /** {@inheritDoc} */
   public String getStyleClassAt(int rowIndex, int columnIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      // No setter for the style class is shown here, so within this class the value stays null.
      return row[columnIndex].styleClass;
   }

   public void setOnClickAt(String onClick, int rowIndex, int columnIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      row[columnIndex].onClick = onClick;
   }

   /**
    * Gets the javascript onClick of the cell.
    *
    * @param rowIndex
    * @param columnIndex
    */
   public String getOnClickAt(int rowIndex, int columnIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].onClick;
   }

   /**
    * Sets the imageWidth of the table cell image.
    *
    * @param imageWidth
    * @param rowIndex
    * @param columnIndex
    */
   public void setImageWidthAt(String imageWidth, int rowIndex, int columnIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      row[columnIndex].imageWidth = imageWidth;
   }

   public String getImageWidthAt(int rowIndex, int columnIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].imageWidth;
   }

   /**
    * Sets the imageHeight of the table cell image.
    *
    * @param imageHeight
    * @param rowIndex
    * @param columnIndex
    */
   public void setImageHeightAt(String imageHeight, int rowIndex, int columnIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      row[columnIndex].imageHeight = imageHeight;
   }

   public String getImageHeightAt(int rowIndex, int columnIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].imageHeight;
   }

   /** {@inheritDoc} */
   public int getIndexOfFirstVisibleRow() {
      return indexOfFirstVisibleRow;
   }

   /** {@inheritDoc} */
   public void setIndexOfFirstVisibleRow(int index) {
      indexOfFirstVisibleRow = index;
   }

   public void setFormValueName(int columnIndex, String formValueName) {
      this.columns[columnIndex].formValueName = formValueName;
   }

   /** {@inheritDoc} */
   public String getFormValueName(int columnIndex) {
      return this.columns[columnIndex].formValueName;
   }

   public void setColumnHidden(int columnIndex, boolean hidden) {
      this.columns[columnIndex].hidden = hidden;
   }

   /** {@inheritDoc} */
   public boolean isColumnHidden(int columnIndex) {
      return this.columns[columnIndex].hidden;
   }

   public boolean isRowSelectable(int rowIndex) {
     // Every row is reported as selectable, whatever its read-only or selected flags.
     return true;
   }

   public void setItemCount(int columnIndex, int count) {
      this.columns[columnIndex].itemCount = count;
   }

   /** {@inheritDoc} */
   public int getItemCount(int columnIndex) {
      return this.columns[columnIndex].itemCount;
   }

   public void setItemLayout(int columnIndex, int layout) {
      this.columns[columnIndex].layout = layout;
   }

   public int getItemLayout(int columnIndex) {
      return this.columns[columnIndex].layout;
   }

   public void setItemSpacing(int columnIndex, int spacing) {
      this.columns[columnIndex].itemSpacing = spacing;
   }

   /** {@inheritDoc} */
   public int getItemSpacing(int columnIndex) {
      return this.columns[columnIndex].itemSpacing;
   }

   public void setItemType(int columnIndex, int itemIndex, int itemType) {
      if (this.columns[columnIndex].itemTypes == null) {
         int itemCount = this.columns[columnIndex].itemCount;
         // -1 is taken to mean the item count was never set for this column.
         if (itemCount == -1)
            throw new RuntimeException("item count must be set for column " +
                                       columnIndex);

         // The type array is sized once from the item count at the first call; raising the count
         // afterwards does not grow it.
         this.columns[columnIndex].itemTypes = new int[itemCount];
      }

      this.columns[columnIndex].itemTypes[itemIndex] = itemType;
   }

   /** {@inheritDoc} */
   public int getItemType(int columnIndex, int itemIndex) {
      // Throws NullPointerException if no item type has been set yet for this column.
      return this.columns[columnIndex].itemTypes[itemIndex];
   }

   public void setDataAt(Object data, int rowIndex, int columnIndex,
                         int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      // Rows come from createRow(), which uses the no-argument cell constructor, so items stays
      // null and this throws unless the cells were given items elsewhere.
      row[columnIndex].items[itemIndex].data = data;
   }

   /** {@inheritDoc} */
   public Object getDataAt(int rowIndex, int columnIndex, int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].items[itemIndex].data;
   }

   public void setImageAt(String image, int rowIndex, int columnIndex,
                          int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      row[columnIndex].items[itemIndex].image = image;
   }

   /** {@inheritDoc} */
   public String getImageAt(int rowIndex, int columnIndex, int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].items[itemIndex].image;
   }

   public void setShortDescAt(String shortDesc, int rowIndex, int columnIndex,
                              int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      row[columnIndex].items[itemIndex].shortDesc = shortDesc;
   }

   /** {@inheritDoc} */
   public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].items[itemIndex].shortDesc;
   }

   public String getStyleClassAt(int rowIndex, int columnIndex, int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].items[itemIndex].styleClass;
   }

   public void setOnClickAt(String onClick, int rowIndex, int columnIndex,
                            int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      row[columnIndex].items[itemIndex].onClick = onClick;
   }

   public String getOnClickAt(int rowIndex, int columnIndex, int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].items[itemIndex].onClick;
   }

   public void setImageWidthAt(String imageWidth, int rowIndex, int columnIndex,
                               int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      row[columnIndex].items[itemIndex].imageWidth = imageWidth;
   }

   public String getImageWidthAt(int rowIndex, int columnIndex, int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].items[itemIndex].imageWidth;
   }

   public void setImageHeightAt(String imageHeight, int rowIndex,
                                int columnIndex, int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      row[columnIndex].items[itemIndex].imageHeight = imageHeight;
   }

   public String getImageHeightAt(int rowIndex, int columnIndex,
                                  int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].items[itemIndex].imageHeight;
   }

   public void setUrlAt(String url, int rowIndex, int columnIndex, int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      row[columnIndex].items[itemIndex].url = url;
   }

   /** {@inheritDoc}*/
   public String getUrlAt(int rowIndex, int columnIndex, int itemIndex) {
      ReorgUIDSCell[] row = (ReorgUIDSCell []) this.rows.elementAt(rowIndex);

      return row[columnIndex].items[itemIndex].url;
   }
}
