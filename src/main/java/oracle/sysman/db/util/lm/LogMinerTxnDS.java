/*
 * Supplies the rows of a transaction table, one LogMinerTxn per row, taken from the bean and
 * optionally narrowed to transactions whose redo SQL contains the bean's search filter. populate
 * or populateIfNecessary must run before getDataAt, getUrlAt or sort, because those read the
 * cached list. clearLM drops that list and the cached LogMinerTxnUI, so the next
 * populateIfNecessary reloads. getDataAt renders each column as a string, getUrlAt links the
 * transaction id column to a details page, and sort reorders the list in place while recording
 * which single column is sorted.
 */
package oracle.sysman.db.util.lm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.lm.LogMinerBean;
import oracle.sysman.emo.util.lm.LogMinerRec;
import oracle.sysman.emo.util.lm.LogMinerTxn;
import oracle.sysman.emo.util.lm.LogMinerUtil;

public class LogMinerTxnDS extends SimpleTableUIDataSource
{
  protected LogMinerBean m_obj;
  protected String[] m_columnNames = null;
  private LogMinerTxnUI m_logMinerTxnUI = null;
  protected ArrayList m_logMinerTxns = null;
  private int m_selectedIndex = 0;
  protected  ResourceBundle m_rb;
  protected int sortedColumnIndex = -1;
  protected boolean sortedColumnAscending = true;
  private String m_filter = null;
  
  /**
   * The array is static, so every instance shares it; sort reorders only for the codes 0, 1 and
   * 100, which covers each of the five entries here.
   */
  protected static int[] m_columnTypes = {100, 0, 
                                        0,1,0};

  public static final int TXN_IDX = 0;
  public static final int USER_IDX = 1;
  public static final int TIME_IDX = 2;
  public static final int SIZE_IDX = 3;
  public static final int TXN_SUMMARY_IDX =4;
  
  // Sorting status per column: 1 = unsorted, 2 = ascending, 3 = descending
  protected int[] m_sortingStatus = { 1,
                                      1,
                                      2,
                                      1,
                                      1};

  public LogMinerTxnDS(LogMinerBean obj, ResourceBundle rb)
  {
    m_obj = obj;
    m_rb = rb;

    m_columnNames = new String[5];
    m_columnNames[0] = rb.getString("TRANSACTION_ID");
    m_columnNames[1] = rb.getString("USER");
    m_columnNames[2] = rb.getString("COMMIT_TIMESTAMP");
    m_columnNames[3] = rb.getString("REDO_RECORDS");
    // The fifth header joins two resource strings with a dash between them.
    m_columnNames[4] = rb.getString("TRANSACTION_SUMMARY") + " - " +
        rb.getString("IUDO_TITLE1");

  }

  public ResourceBundle getRB()
  {
    return m_rb;
  }
  
  public int getColumnType(int columnIndex)
  {
    return m_columnTypes[columnIndex];
  }

  public SimpleTableUIDataSource getLogMinerTxnUI()
  {
    if (m_logMinerTxnUI == null) {
      m_logMinerTxnUI = new LogMinerTxnUI(this);
    }
    return m_logMinerTxnUI;
  }

  /**
   * populate overwrites this with the bean's search filter, so a value set here lasts only until
   * the next populate.
   */
  public void setFilter(String filter)
  {
    m_filter = filter;
  }

  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  public int getRowCount()
  {
    if (m_logMinerTxns != null)
      return m_logMinerTxns.size();
    return 0;
  }

  /**
   * The slot replaced is the bean's selected transaction index, not m_selectedIndex, and it must
   * lie within the current list, which after filtering may be shorter than the bean's.
   */
  public void updateSelected(LogMinerTxn txn)
  {
    if (m_logMinerTxns != null)
    {
      int idx = m_obj.getSelectedTxnIndex();
      m_logMinerTxns.set(idx, txn);
    }
  }

  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  public ArrayList getAllItems()
  {
    return m_logMinerTxns;
  }
  /**
   * populateIfNecessary then reloads, and getLogMinerTxnUI builds a fresh wrapper.
   */
  public void clearLM()
  {
    m_logMinerTxns = null;
    m_logMinerTxnUI = null;
  }

  public void populateIfNecessary()
    throws Exception
  {
    if (m_logMinerTxns == null)
    {
      populate();
    }
  }
  
  public void populate()
    throws Exception
  {
    // Without a filter the table holds the very list object the bean returned, so a later sort
    // reorders that object.
    m_logMinerTxns = m_obj.getLogMinerTxns();
    m_filter = m_obj.getSearchFilter();
    // An empty filter counts as none; otherwise matching ignores case because both the filter and
    // each redo string are upper-cased.
    if (m_filter != null && !m_filter.equals(""))
    {
      m_filter = m_filter.toUpperCase();
      m_logMinerTxns = new ArrayList();
      // The filtered rows go into a new ArrayList, so sorting them leaves the bean's list order as
      // it was.
      ArrayList logMinerTxns = m_obj.getLogMinerTxns();
      for (int i=0; i< logMinerTxns.size(); i++)
      {
        LogMinerTxn txn = (LogMinerTxn)logMinerTxns.get(i);
        ArrayList operations = txn.getOperations();
        // A transaction with no records can never match and is dropped.
        if (operations ==null || operations.size() == 0)
           continue;
        for(int j=0; j<operations.size(); j++)
        {
          LogMinerRec rec = (LogMinerRec)operations.get(j);
          String sqlRedo = rec.getSQLRedo();
          // For example, the filter emp becomes EMP and matches a redo of insert into emp values
          // (1); break stops at the first hit, so each transaction is added at most once.
          if (m_filter == null ||
              (sqlRedo != null && sqlRedo.toUpperCase().indexOf(m_filter) != -1))
          {
            m_logMinerTxns.add(txn);
            break;
          }
          
        }
      }
    }
  }  

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // rowIndex indexes the possibly filtered list, which populate must already have built; an
    // unknown column index falls through to the NA resource string.
    LogMinerTxn txn = (LogMinerTxn)m_logMinerTxns.get(rowIndex);
    if (columnIndex == TXN_IDX)
      return txn.getXIDStr();
    else if (columnIndex == TIME_IDX)
    {
      return m_obj.getFormattedDateTimeStr(txn.getCommitTime()) ;
    }
    else if (columnIndex == TXN_SUMMARY_IDX)
      return txn.getTxnSummary(m_rb);
    else if (columnIndex == SIZE_IDX)
      return new Integer(txn.getNumRecs()).toString();
    else if (columnIndex == USER_IDX)
      return txn.getUser();
    else
      return m_rb.getString("NA");
  }
  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }
  public void setSelectedIndex(int idx)
  {
    m_selectedIndex = idx;
  }

  /**
   * Returns the transaction details url for the transaction id column of the given row
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String dest = null;
    // Only the transaction id column links anywhere, and other columns get null; the page receives
    // the row index as rowIdx and the id string from column 0.
    if (columnIndex == TXN_IDX)
    {
      Hashtable props = new Hashtable();
      props.put("rowIdx", (Integer.toString(rowIndex)));
      dest = LogMinerUtil.getTargetURL(m_obj.getPageInfo(),  "database/lm/logminer", m_obj.getTargetName(),
                                       m_obj.getTargetType(), getDataAt(rowIndex, 0).toString(), "showTxnDetails",
                                       false, props);
    }
    return dest;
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
    // The list is reordered in place by column and direction; the reset loop then leaves exactly
    // one column marked, 2 for ascending or 3 for descending. Until sort first runs, the commit
    // time column is reported as ascending.
    if (m_columnTypes[columnIndex] == 0 ||
        m_columnTypes[columnIndex] == 100 ||
        m_columnTypes[columnIndex] == 1)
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
