package oracle.sysman.db.util.lm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.lm.LogMinerBean;
import oracle.sysman.emo.util.lm.LogMinerUser;

import org.apache.log4j.Category;

/**
 * Table data source listing per-user transaction and record counts taken from the bean's user
 * summary.
 */
public class LogMinerSummaryDS  extends SimpleTableUIDataSource
{
  private static final Category s_log = Category.getInstance("em.logminer");
  
  // Column data types
  private static final int s_columnTypes[] ={0,
                                             1,
                                             1};

  protected static final int USER_COL_IDX = 0;

  protected static final int TXN_COL_IDX = 1;

  protected static final int REC_COL_IDX = 2;

  protected static final int MAX_COL = REC_COL_IDX + 1;


  private LogMinerSummaryUI m_tableUI = null;
  private LogMinerBean m_object = null;
  private String[] m_columnNames = null;
  private ArrayList m_summary = null;
  private ResourceBundle m_rb;
  // Sorting status per column: 1 = unsorted, 2 = ascending, 3 = descending
  private int[] m_sortingStatus = {1,
                                      1,
                                      1};

  public LogMinerSummaryDS(LogMinerBean obj, ResourceBundle rb)
  {
    m_object = obj;
    m_rb = rb;

    // m_summary stays null when the bean is null or its summary is empty; other methods then see
    // that null.
    if (m_object != null && m_object.getUserSummary() != null && m_object.getUserSummary().size() > 0)
    {
      m_summary = m_object.getUserSummary();
    }

    m_columnNames = new String[3];
    m_columnNames[0] = rb.getString("USER");
    m_columnNames[1] = rb.getString("TRANSACTIONS_COL");
    m_columnNames[2] = rb.getString("RECORDS_COL");
  }

  /**
   * Get the table UI encapsulation object corresponding to this datasource
   */
  public LogMinerSummaryUI getLogMinerSummaryUI()
  {
    if (m_tableUI == null)
      m_tableUI = new LogMinerSummaryUI(this);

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
    // Reports one row even with no summary; getDataAt returns an empty cell for that row.
    return (m_summary == null)?1:m_summary.size();
  }

  public int getColumnCount()
  {
    return MAX_COL;
  }
  
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    if (m_summary == null)
      return "";
    LogMinerUser user = (LogMinerUser) m_summary.get(rowIndex);
    StringBuffer str = new StringBuffer();

    if (columnIndex == USER_COL_IDX)
    {
      // A null or empty user name is shown as the "INTERNAL" bundle text rather than as a blank
      // cell.
      if (user.getUser() == null || user.getUser().equals(""))
        return m_rb.getString("INTERNAL");
      else
        str.append(user.getUser());
    }
    else if (columnIndex == TXN_COL_IDX)
    {
      str.append(user.getNumTxns());
    }
    else if (columnIndex == REC_COL_IDX)
    {
      str.append(user.getNumRecs());
    }
    
    return str.toString();
  }

  protected ArrayList getAllItems()
  {
    return m_summary;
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
    // Every column here has type 0 or 1, so every column is sorted; an index beyond MAX_COL fails
    // on the array before the sort.
    if (s_columnTypes[columnIndex] == 0 ||
        s_columnTypes[columnIndex] == 1)
    {
      Collections.sort(getAllItems(),
                       new TxnStringComparator(columnIndex, ascending, this));
    }
    // Set only the columnIndex status to be SORTED
    for(int i=0 ; i< m_sortingStatus.length ; i++)
       m_sortingStatus[i] = 1;

    // Exactly one column ends up marked, 2 for ascending and 3 for descending; every other column
    // is reset to 1.
    m_sortingStatus[columnIndex] = (ascending == true)?
                                    2 :
                                    3;
  }
}
