/*
 * Shows the partitioning and subpartitioning key columns of a table or index as a paged,
 * three-column table of name, data type and position, backed by a DataPartitions model. One
 * instance serves both lists. Calling getPartitionColsUI or getSubpartitionColsUI sets m_currType,
 * and from then on getRowCount, getDataAt, setDataAt, addRow and removeRowAt work on that list.
 * getPcols and getScols offer the columns not yet chosen, and addRow wraps a chosen name and
 * appends it to the model. addRow and the removal methods keep the matching UI source's first
 * visible row on a page of 10 that holds rows. Headers and the validation message come from a
 * locale-specific resource bundle loaded in the constructor.
 */
package oracle.sysman.emo.adm.schema.partitions;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.schm.PartitionsMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.schema.index.IndexColumns;
import oracle.sysman.emo.adm.schema.index.OneIndexColumnAttributes;
import oracle.sysman.emo.adm.schema.table.OneTableColumnAttributes;

public class PartitionColsDataSource extends AbstractTwoDDataSource {
  // Define column and type constants.
  private final static byte PCOLS = 0;
  private final static byte SCOLS = 1;

  private final static int NAME_COL = 0;
  private final static int DATATYPE_COL = 1;
  private final static int ORDER_COL = 2;
  private final static int COLUMN_COUNT = 3;

  /**
   * Rows per page; addRow and removeRowAt use the same figure of 10 as a literal when they move
   * the visible page.
   */
  private final static int BLOCKSIZE = 10;

  /**
   * Resource keys for the three headers, in the order of NAME_COL, DATATYPE_COL and ORDER_COL;
   * loadNLSStrings resolves them into m_columnNames.
   */
  private static final String[] COLUMN_NAME_IDS =
    new String[]{"COLNAME", "DATATYPE", "ORDER"};

  private static final int[] COLUMN_TYPES = new int[]{0, 0, 0};

  // Define variables.
  protected DataPartitions m_partitions = null;
  /**
   * Selects which list the table methods read. Only the two UI getters set it, so the last one
   * called decides.
   */
  private byte m_currType = 0;
  private int m_selectedIndex = 0;

  private String[] m_columnNames = null;

  private String m_columnListStr = null;

  // Error information
  private String m_errNoCols = null;
  private String m_errKey = null;
  /**
   * First name returned by the latest getPcols call, or null when no column was free; addFirst
   * adds it.
   */
  private String m_firstPcol = null;

  private Locale m_locale;

  /**
   * Created lazily by getPartitionColsUI; addRow and removeRowAt page it when m_currType is 0, so
   * that getter must have run before rows are added or removed.
   */
  protected PartitionColsUIDataSource m_partitionColsUIDataSource = null;

  private int m_selectedIndex2 = 0;

  private String m_subColumnListStr = null;

  /**
   * Created lazily by getSubpartitionColsUI and paged by addRow and removeRowAt when m_currType is
   * 1.
   */
  protected PartitionColsUIDataSource m_subpartitionColsUIDataSource = null;

  public PartitionColsDataSource(DataPartitions partitions, Locale locale) {
    m_partitions = partitions;
    m_locale = locale;
    // Loaded here so headers and the error text exist before any getter runs.
    loadNLSStrings();
  }

  public int getSelectedIndex() {
    return this.m_selectedIndex;
  }

  public void setSelectedIndex(int index) {
    this.m_selectedIndex = index;
  }

  public int getSelectedIndex2() {
    return this.m_selectedIndex2;
  }

  public void setSelectedIndex2(int index) {
    this.m_selectedIndex2 = index;
  }


  public oracle.sysman.emo.adm.schema.partitions.PartitionColsUIDataSource getPartitionColsUI() {
    // Switches every table method to the partition list before handing out the UI source.
    this.m_currType = 0;
    if (this.m_partitionColsUIDataSource == null) {
      this.m_partitionColsUIDataSource = new PartitionColsUIDataSource(this);
    }
    return this.m_partitionColsUIDataSource;
  }

  public oracle.sysman.emo.adm.schema.partitions.PartitionColsUIDataSource getSubpartitionColsUI() {
    this.m_currType = 1;
    if (this.m_subpartitionColsUIDataSource == null) {
      this.m_subpartitionColsUIDataSource = new PartitionColsUIDataSource(this);
    }
    return this.m_subpartitionColsUIDataSource;
  }

  /**
   * True while some table or index column is not yet in the current list: 5 defined table columns
   * and 2 chosen rows give 5 - 2 = 3 > 0. For any other object type colCount stays 0.
   */
  public boolean getMultiCols() {
    int colCount = 0;
    if (this.m_partitions.getObjectType() == 1)
      colCount = this.m_partitions.getTableColumns().getDefinedColumns().size();
    else if (this.m_partitions.getObjectType() == 3) {
      colCount = this.m_partitions.getIndexColumns().getNumberColumns();
    }
    return colCount - getRowCount() > 0;
  }

  public boolean getHaveCol() {
    return getRowCount() > 0;
  }

  /**
   * Looks only at partition columns, whatever m_currType is.
   */
  public boolean getHasDate() {
    OnePartitionColAttributes pColAttr = null;

    for (int j = 0; j < getPRowCount(); ++j) {
      pColAttr = getPartitionColAt(j);
      if (pColAttr.isDate())
        return true;
    }
    return false;
  }

  /**
   * Get the columns available to be edited for partitioning
   * @return array of strings to display in the wizard
   */
  public String[] getPcols() {
    String[] names = null;
    OnePartitionColAttributes pColAttr = null;
    int nameCount = 0;
    boolean found = false;

    if (this.m_partitions.getObjectType() == 1) {   // table
      ArrayList tCols = this.m_partitions.getTableColumns().getDefinedColumns();
      names = new String[tCols.size()];

      OneTableColumnAttributes column = null;

      // Enter names for each column
      for (int i = tCols.size() - 1; i >= 0; --i) {
        column = (OneTableColumnAttributes)tCols.get(i);
        found = false;
        for (int j = 0; j < getPRowCount(); ++j) {
          pColAttr = getPartitionColAt(j);
          if (pColAttr.getColAttr() == column) {
            found = true;
            break;
          }
        }
        if (!(found))
          names[(nameCount++)] = column.getColumnName();
      }
    } else if (this.m_partitions.getObjectType() == 3) {    // index
      IndexColumns iCols = this.m_partitions.getIndexColumns();
      int numCols = iCols.getNumberColumns();
      names = new String[numCols];

      OneIndexColumnAttributes column = null;

      // Enter names for each column
      for (int i = 0; i < numCols; ++i) {
        column = iCols.getColumnAt(i);
        found = false;
        for (int j = 0; j < getPRowCount(); ++j) {
          pColAttr = getPartitionColAt(j);
          if (pColAttr.getColAttr() == column) {
            found = true;
            break;
          }
          // Falls back to a name match and rebinds the chosen column to this index column object,
          // so later identity checks succeed.
          if (pColAttr.getColumnName().equals(column.getColumnName())) {
            pColAttr.setColAttr(column);
            found = true;
            break;
          }
        }
        if (!(found)) {
          names[(nameCount++)] = column.getColumnName();
        }
      }
    }

    // names was sized for every column but only its first nameCount entries are filled, so they
    // are copied to an exact-length array.
    String[] names2 = new String[nameCount];
    for (int i = 0; i < nameCount; ++i) {
      names2[i] = names[i];
    }
    this.m_firstPcol = nameCount > 0 ? names2[0] : null;

    return names2;
  }

  public String getPcolsList()
  {
    setPcolsList();
    return this.m_columnListStr;
  }

  /**
   * Joins the partition column names with ", ": A, B and C give "A, B, C", and no columns give an
   * empty string.
   */
  private void setPcolsList()
  {
    this.m_columnListStr = null;

    StringBuffer colList = new StringBuffer("");

    for (int j = 0; j < getPRowCount(); ++j)
    {
      OnePartitionColAttributes pColAttr = getPartitionColAt(j);
      colList.append(pColAttr.getColumnName());
      if (j < getPRowCount() - 1) {
        colList.append(", ");
      }
    }
    this.m_columnListStr = colList.toString();
  }

  public String getScolsList()
  {
    setScolsList();
    return this.m_subColumnListStr;
  }

  /**
   * Builds the same joined list over the subpartition columns.
   */
  private void setScolsList()
  {
    StringBuffer colList = new StringBuffer("");

    for (int j = 0; j < getSRowCount(); ++j) {
      OnePartitionColAttributes pColAttr = getSubpartitionColAt(j);
      colList.append(pColAttr.getColumnName());
      if (j < getSRowCount() - 1) {
        colList.append(", ");
      }
    }
    this.m_subColumnListStr = colList.toString();
  }

  /**
   * Get the columns available to be edited for subpartitioning
   * @return array of strings to display in the wizard
   */
  public String[] getScols()
  {
    String[] names = null;
    int nameCount = 0;
    boolean found = false;

    // Only tables offer subpartition columns here; for any other object type nameCount stays 0 and
    // an empty array is returned.
    if (this.m_partitions.getObjectType() == 1)   // table
    {
      // Get the table columns
      ArrayList tCols = this.m_partitions.getTableColumns().getDefinedColumns();

      // Allocate an array of the table columns to store the non-subpartition columns
      names = new String[tCols.size()];

      // Enter names for each column
      for (int i = tCols.size() - 1; i >= 0; --i) {
        // Get the next column
        OneTableColumnAttributes column = (OneTableColumnAttributes)tCols.get(i);

        // Check whether we have already chosen the column as a subpartition column
        found = false;
        for (int j = 0; j < getSRowCount(); ++j) {
          OnePartitionColAttributes pColAttr = getSubpartitionColAt(j);
          if (pColAttr.getColAttr() == column) {
            found = true;
            break;
          }
        }
        // If not, add it to the list of subpartition columns
        if (!(found)) {
          names[(nameCount++)] = column.getColumnName();
        }
      }
    }

    // Copy the columns into a properly dimensioned array
    String[] names2 = new String[nameCount];
    for (int i = 0; i < nameCount; ++i) {
      names2[i] = names[i];
    }

    return names2;
  }

  @Override
  public int getColumnCount() {
    // Two columns when m_currType is 0 and the partition type is 2, or when m_currType is 1 and
    // the partition type is 4; three otherwise.
    if (this.m_currType == 0) {
      if (this.m_partitions.getPartitionType() == 2)
        return 2;
    }
    else if (this.m_partitions.getPartitionType() == 4) {
      return 2;
    }
    return 3;
  }

  @Override
  public int getColumnType(int columnIndex) {
    // Every column reports type 0; an index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
    return COLUMN_TYPES[columnIndex];
  }

  @Override
  public String[] getColumnNames() {
    return this.m_columnNames;
  }

  @Override
  public Object getDataAt(int rowIndex, int columnIndex) {
    OnePartitionColAttributes pColAttr;
    if (this.m_currType == 0)
      pColAttr = getPartitionColAt(rowIndex);
    else {
      pColAttr = getSubpartitionColAt(rowIndex);
    }

    if (columnIndex == 0)
      return pColAttr.getColumnName();
    if (columnIndex == 1)
      return pColAttr.getDataType();
    // Position is derived from the row rather than stored: row 0 shows "1".
    if (columnIndex == 2) {
      return String.valueOf(rowIndex + 1);
    }
    return null;
  }

  public boolean isReadOnly(int rowIndex, int columnIndex) {
    return true;
  }

  @Override
  public int getRowCount() {
    if (this.m_currType == 0)
      return this.m_partitions.getNumberColumns();
    return this.m_partitions.getNumberSubColumns();
  }

  @Override
  public void setDataAt(int rowIndex, int columnIndex, Object obj) {
    OnePartitionColAttributes pCol;
    if (this.m_currType == 0)
      pCol = getPartitionColAt(rowIndex);
    else
      pCol = getSubpartitionColAt(rowIndex);
    // Only name and data type can be written; other column indexes are ignored.
    switch (columnIndex) {
    case 0:
      pCol.setColumnName((String)obj);
      return;
    case 1:
      pCol.setDataType((String)obj);
      return;
    }
  }

  private int getPRowCount() {
    return this.m_partitions.getNumberColumns(); }

  private int getSRowCount() {
    return this.m_partitions.getNumberSubColumns();
  }

  public void addRow(String colName)
  {
    // Looks up colName among the table or index columns, searching from the end so the last match
    // wins, and wraps it for the model.
    OnePartitionColAttributes pCol = null;

    if (this.m_partitions.getObjectType() == 1) {
      ArrayList tCols = this.m_partitions.getTableColumns().getDefinedColumns();

      OneTableColumnAttributes column = null;

      for (int i = tCols.size() - 1; i >= 0; --i) {
        column = (OneTableColumnAttributes)tCols.get(i);

        if (!(column.getColumnName().equals(colName)))
          continue;
        pCol = new OnePartitionColAttributes(column);
        break;
      }

    }
    else if (this.m_partitions.getObjectType() == 3) {
      IndexColumns iCols = this.m_partitions.getIndexColumns();

      OneIndexColumnAttributes column = null;

      for (int i = iCols.getNumberColumns() - 1; i >= 0; --i) {
        column = iCols.getColumnAt(i);

        if (!(column.getColumnName().equals(colName)))
          continue;
        pCol = new OnePartitionColAttributes(column);
        break;
      }

    }

    // Show the page of rows that holds the new column
    if (this.m_currType == 0) {
      this.m_partitions.addPartitionCol(pCol);
      // Moves to the page holding the new last row: with 23 rows, (23 - 1) / 10 * 10 = 20.
      this.m_partitionColsUIDataSource.setIndexOfFirstVisibleRow((getPRowCount() - 1) / 10 * 10);
    } else {
      this.m_partitions.addSubpartitionCol(pCol);
      this.m_subpartitionColsUIDataSource.setIndexOfFirstVisibleRow((getSRowCount() - 1) / 10 * 10);
    }
  }

  public void addFirst()
  {
    addRow(this.m_firstPcol);
  }

  public void removeRowAt(int index)
  {
    if (this.m_currType == 0) {
      // index is relative to the visible page, so the page start is added to get the model row.
      int rowNum = this.m_partitionColsUIDataSource.getIndexOfFirstVisibleRow() + index;
      this.m_partitions.removePartitionColAt(rowNum);
      // If the removed row was the only row on its page and that page is not the first, the page
      // is now empty, so the view steps back 10 rows. For example, removing row 20 with rows
      // starting at 20 and no rows after it moves the start to 10.
      if ((rowNum >= 10) && (rowNum % 10 == 0) && (rowNum >= getPRowCount()))
        this.m_partitionColsUIDataSource.setIndexOfFirstVisibleRow(rowNum - 10);
    }
    else
    {
      int rowNum = this.m_subpartitionColsUIDataSource.getIndexOfFirstVisibleRow() + index;
      this.m_partitions.removeSubpartitionColAt(rowNum);
      // Steps the page back the same way as for partition columns.
      if ((rowNum >= 10) && (rowNum % 10 == 0) && (rowNum >= getSRowCount()))
        this.m_subpartitionColsUIDataSource.setIndexOfFirstVisibleRow(rowNum - 10);
    }
  }

  public void removeLastRow()
  {
    // removeRowAt adds the first visible row, so the page start is subtracted here to pass an
    // index relative to the visible page.
    PartitionColsUIDataSource ui = (this.m_currType == 0) ? this.m_partitionColsUIDataSource
                                                           : this.m_subpartitionColsUIDataSource;
    // With 21 rows and the page at 20 this passes 21 - 1 - 20 = 0, which removeRowAt turns back
    // into row 20.
    removeRowAt(getRowCount() - 1 - ui.getIndexOfFirstVisibleRow());
  }

  public void validate(Hashtable errors) {
    // Checks partition columns only: when partitions exist but none is chosen, the localized
    // message is stored under the localized PCOLS text as key.
    if ((this.m_partitions.getNumberPartitions() > 0) && (getPRowCount() < 1))
      errors.put(this.m_errKey, this.m_errNoCols);
  }

  private OnePartitionColAttributes getPartitionColAt(int index)
  {
    return this.m_partitions.getPartitionColAt(index);
  }

  private OnePartitionColAttributes getSubpartitionColAt(int index) {
    return this.m_partitions.getSubpartitionColAt(index);
  }

  private void loadNLSStrings() {
    // getBundle and getString throw MissingResourceException when the bundle or a key is absent,
    // so every key used here must resolve for the locale.
    ResourceBundle m_PartitionMsgs = ResourceBundle.getBundle(PartitionsMsg.class.getName(), m_locale);

    this.m_columnNames = new String[COLUMN_NAME_IDS.length];
    for (byte i = 0; i < COLUMN_NAME_IDS.length; ++i)
      this.m_columnNames[i] = m_PartitionMsgs.getString(COLUMN_NAME_IDS[i]);
    this.m_errKey = m_PartitionMsgs.getString("PCOLS");
    this.m_errNoCols = m_PartitionMsgs.getString("ERR_NOPCOLS");
  }
}
