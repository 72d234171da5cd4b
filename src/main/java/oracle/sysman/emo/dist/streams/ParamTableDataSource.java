package oracle.sysman.emo.dist.streams;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.emSDK.data.TwoDDataSource;

/**
 * ParamTableDataSource backs a table whose rows are either plain Strings or ArrayLists of column values.
 * By default it has a single "Name" column and is read-only.
 */
public class ParamTableDataSource
        implements TwoDDataSource
  {

  static final int USER_COL = 0;
  static final int CURR_INIT_GROUP_COL = 1;
  /**
   * Only one column exists by default, so CURR_INIT_GROUP_COL has no slot in m_columns until
   * setColumnNames widens it.
   */
  static final int NUM_COLUMNS = 1;
  private Vector m_tableData;
  private String[] m_columns = new String[NUM_COLUMNS];
  private boolean m_readOnly = true;

  //databases table support
  protected int[] sortingStatus = null;
  protected int sortedColumnIndex = -1;
  protected boolean sortedColumnAscending = true;

  /**
   * Public constructor with the table data
   * @param tableData Vector
   */
  public ParamTableDataSource(Vector tableData)
    {
    // Sort status is sized from m_columns, which is already allocated, so this can run before the
    // name is set.
    initializeColumnSortStatus();
    setTableData(tableData);
    m_columns[USER_COL] = "Name";
    }

  /**
   * Returns the table data.
   * @return Vector of model data
   */
  public Vector getTableData()
    {
    return m_tableData;
    }

  /**
   * Sets the table model data.
   * @param tableData Vector
   */
  public void setTableData(Vector tableData)
    {
    m_tableData = tableData;
    }

  /**
   * Returns the number of columns in model.
   * @return int
   */
  public int getColumnCount()
    {
    return m_columns.length;
    }

  /**
   * Returns the column type; all columns are of the same type.
   * @param columnIndex int
   * @return int
   */
  public int getColumnType(int columnIndex)
    {
    return 0;
    }

  /**
   * Returns the column names.
   * @return String[]
   */
  public String[] getColumnNames()
    {
    return m_columns;
    }

  public void setColumnNames(String[] columns)
    {
    m_columns = columns;
    // The sort status is rebuilt to the new column count; a null array throws NullPointerException
    // here.
    initializeColumnSortStatus();
        }

        /**
         * Returns the number of rows in the model.
         */
        public int getRowCount()
        {
    int count = 0;
    // Null data counts as zero rows.
    if(null != m_tableData)
    {
      count = m_tableData.size();
    }
    return count;
        }

        /**
         * Returns a String row as is, or the given column of an ArrayList row.
         */
        public Object getDataAt(int rowIndex, int columnIndex)
        {
    Object data;
    data = m_tableData.get(rowIndex);

    // A String row gives the same value for every column.
    if (data instanceof String){
      return data;
    }
    else if (data instanceof ArrayList){
      // An ArrayList row shorter than the column index throws IndexOutOfBoundsException.
      return ((ArrayList)data).get(columnIndex);
     }
    else{
        return null;
    }
        }

  public void setDataAt(int rowIndex,int columnIndex, Object obj){
    if(m_tableData == null){

      m_tableData = new Vector();
    }


    Object data;
    // A row index not yet present is padded with null rows, so the branch for a new row handles it.
    if(rowIndex >= m_tableData.size()){
      m_tableData.setSize(rowIndex + 1);
    }
    data = m_tableData.get(rowIndex);

    if(data != null){
        if (data instanceof String){
          m_tableData.set(rowIndex,obj);

        }
        else if (data instanceof ArrayList){
         ((ArrayList)data).set(columnIndex,obj);
         m_tableData.set(rowIndex,data);
        }

    }
    else{
            ArrayList row = new ArrayList();
            // Columns before the given index are filled with null in a new row.
            while(row.size() < columnIndex){
              row.add(null);
            }
            row.add(columnIndex,obj);
            m_tableData.set(rowIndex,row);
    }
  }

        /**
         * Returns the read-only flag, which applies to all cells.
         */
        public boolean isReadOnly(int rowIndex, int columnIndex)
        {
    return m_readOnly;
        }

  public void setReadOnly(boolean bSet){
    m_readOnly = bSet;
  }


        public void addRows(int howMany)
        {
        }

        public void insertRowAt(int index)
        {
            // Do nothing
        }

        public void removeRowAt(int index)
        {
    m_tableData.remove(index);
        }

        public void removeAllRows()
        {
    m_tableData.removeAllElements();
        }

        public void moveRow(int oldIndex, int newIndex)
        {
        }

    public void sort(int columnIndex, boolean ascending)
    {
    }

        /**
         * Initialize the status of each column of the data
         */
    protected void initializeColumnSortStatus()
    {
        int numCols = getColumnNames().length;
        sortingStatus = new int[numCols];
        for (int i=0; i<numCols; i++)
        {
            // Every column starts with status 0.
            sortingStatus[i] = 0;
        }
    }


        /**
         * @param columnIndex int
         * @return int
         */
    public int getColumnSortingStatus(int columnIndex)
    {
        return sortingStatus[columnIndex];
    }

        public int getMaximumLength(int columnIndex)
        {
            return 0;
        }

    public DateFormat getDateFormat(int columnIndex)
    {
        return null;
    }

    public String[] getEnumValues(int columnIndex)
    {
        return null;
    }

  }
