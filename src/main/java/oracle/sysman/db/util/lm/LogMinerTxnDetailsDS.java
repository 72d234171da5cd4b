package oracle.sysman.db.util.lm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.lm.LogMinerRec;
import oracle.sysman.emo.util.lm.LogMinerTxn;

import org.apache.log4j.Category;

/**
 * Data source for the redo records of one transaction.
 */
public class LogMinerTxnDetailsDS  extends SimpleTableUIDataSource
{
  private static final Category s_log = Category.getInstance("em.logminer");
  
  // Column data types
  private static final int s_columnTypes[] ={0,
                                             0,
                                             0,
                                             0,
                                             0};

  protected static final int SCN_COL_IDX = 0;
  protected static final int OPERATION_COL_IDX = 1;
  protected static final int TABLE_OWNER_COL_IDX = 2;
  protected static final int TABLE_NAME_COL_IDX = 3;
  protected static final int REDO_SQL_COL_IDX = 4;
  protected static final int MAX_COL = REDO_SQL_COL_IDX + 1;

  private LogMinerTxnDetailsUI m_tableUI = null;
  private LogMinerTxn m_object = null;
  private String[] m_columnNames = null;
  private SimpleTableUIDataSource m_uiDataSource = null;
  private ArrayList m_operations = null;
  // Sorting status per column: 1 = unsorted, 2 = ascending, 3 = descending
  private int[] m_sortingStatus = {2,
                                      1,
                                      1,
                                      1,
                                      1,
                                      1};

  public LogMinerTxnDetailsDS(LogMinerTxn object, ResourceBundle rb)
  {
    m_object = object;

    // Keeps the transaction's own operation list, so sorting reorders that list itself; it stays
    // null when there are no operations.
    if (m_object != null && m_object.getOperations() != null &&
        m_object.getOperations().size() > 0)
    {
      m_operations = m_object.getOperations();
    }

    m_columnNames = new String[5];
    m_columnNames[0] = rb.getString("SCN");
    m_columnNames[1] = rb.getString("OPERATION");
    m_columnNames[2] = rb.getString("OWNER");
    m_columnNames[3] = rb.getString("TABLE");
    m_columnNames[4] = rb.getString("REDO_SQL");
  }

  /**
   * Get the table UI encapsulation object corresponding to this datasource
   */
  public LogMinerTxnDetailsUI getTxDetailsTableUI()
  {
    if (m_tableUI == null)
      m_tableUI = new LogMinerTxnDetailsUI(this);

    return m_tableUI;
  }
  
  public int getColumnType(int columnIndex)
  {
    return s_columnTypes[columnIndex];
  }
  
  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  public int getRowCount()
  {
    // Reports no rows when there are no operations.
    return (m_operations == null)?0:m_operations.size();
  }

  public int getColumnCount()
  {
    return MAX_COL;
  }
  
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    LogMinerRec operation = (LogMinerRec) m_operations.get(rowIndex);
    StringBuffer str = new StringBuffer();

    if (columnIndex == SCN_COL_IDX)
    {
      str.append(operation.getSCN());
    }
    else if (columnIndex == OPERATION_COL_IDX)
    {
      str.append(operation.getOper());
    }
    else if (columnIndex == TABLE_OWNER_COL_IDX)
    {
      str.append(operation.getTableOwner());
    } 
    else if (columnIndex == TABLE_NAME_COL_IDX)
    {
      str.append(operation.getTableName());
    } 
    else if(columnIndex == REDO_SQL_COL_IDX)
    {
      // Unlike the all-transactions view, the full redo SQL is shown without truncation.
      str.append(operation.getSQLRedo());
    }
    
    return str.toString();
  }

  protected ArrayList getAllItems()
  {
    return m_operations;
  }

  /**
   * Returns the sorting status of the given column
   * @param columnIndex, the index of the column
   * @return status
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    return m_sortingStatus[columnIndex];
  }


  /**
   * sorts the datasource in the given column using
   * either ascending or descending order
   * @param columnIndex, the index of the column on which to sort
   * @param ascending, boolean indicating whether to do an ascending sort or descending
   */
  public void sort(int columnIndex, boolean ascending)
  {
    // All column types are 0, so every column can be sorted.
    if (s_columnTypes[columnIndex] == 0 ||
        s_columnTypes[columnIndex] == 100)
    {
      Collections.sort(getAllItems(),
                       new TxnStringComparator(columnIndex, ascending, this));
    }
    // Set only the columnIndex status to be SORTED
    for(int i=0 ; i< m_sortingStatus.length ; i++)
       m_sortingStatus[i] = 1;

    m_sortingStatus[columnIndex] = (ascending == true)?
                                    2 :
                                    3;
  }
}
