/*
 * Flattens the bean's transactions into one table row per LogMinerRec. By default it keeps only
 * records whose redo SQL contains the search filter; with showAll it keeps every record of each
 * transaction that has at least one match. populate or populateIfNecessary must run before
 * getDataAt, getUrlAt or sort, because they read the built record list. clearLM drops the
 * transaction list and the cached LogMinerTxnUIAll, so the next populateIfNecessary rebuilds.
 * getDataAt shortens long redo SQL, and getUrlAt links the transaction id column to a details
 * page.
 */
package oracle.sysman.db.util.lm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.lm.LogMinerBean;
import oracle.sysman.emo.util.lm.LogMinerConstants;
import oracle.sysman.emo.util.lm.LogMinerRec;
import oracle.sysman.emo.util.lm.LogMinerTxn;
import oracle.sysman.emo.util.lm.LogMinerUtil;

import org.apache.log4j.Category;

public class LogMinerTxnDSAll extends SimpleTableUIDataSource
{
  private static final Category s_log = Category.getInstance("em.logminer");
  
  // Column data types
  protected static int[] s_columnTypes ={100,
                               0,
                               0,
                               0,
                               0,0};
  protected static final int TXN_IDX = 0;
  protected static final int SCN_COL_IDX = 1;
  protected static final int OPERATION_COL_IDX = 2;
  protected static final int TABLE_OWNER_COL_IDX = 3;
  protected static final int TABLE_NAME_COL_IDX = 4;
  protected static final int REDO_SQL_COL_IDX = 5;
  protected static final int MAX_COL = REDO_SQL_COL_IDX + 1;

  protected LogMinerBean m_obj;
  private LogMinerTxnUIAll m_tableUI = null;
  private String[] m_columnNames = null;
  private SimpleTableUIDataSource m_uiDataSource = null;
  /**
   * Holds one entry per displayed row and is rebuilt on each populate.
   */
  private ArrayList m_operations = null;
  /**
   * A non-null value marks the data as loaded; populateIfNecessary tests only this, so a changed
   * showAll has no effect until clearLM.
   */
  protected ArrayList m_logMinerTxns = null;
  private String m_filter;
  // Sorting status per column: 1 = unsorted, 2 = ascending, 3 = descending
  private int[] m_sortingStatus = { 1,
                                      2,
                                      1,
                                      1,
                                      1,
                                      1,
                                      1};

  public LogMinerTxnDSAll(LogMinerBean obj, String filter, ResourceBundle rb)
  {
    m_obj = obj;
    m_filter = filter;
    m_columnNames = new String[6];
    m_columnNames[0] = rb.getString("TRANSACTION_ID");
    m_columnNames[1] = rb.getString("SCN");
    m_columnNames[2] = rb.getString("OPERATION");
    m_columnNames[3] = rb.getString("OWNER");
    m_columnNames[4] = rb.getString("TABLE");
    m_columnNames[5] = rb.getString("REDO_SQL");
  }

  public void clearLM()
  {
    m_logMinerTxns = null;
    m_tableUI = null;
  }

  public void populateIfNecessary(boolean showAll)
    throws Exception
  {
    if (m_logMinerTxns == null)
    {
      populate(showAll);
    }
  }

  /**
   * Defaults to showing only the matching records.
   */
  public void populate()
    throws Exception
  {
    populate(false);
  }

  public void populate(boolean showAll)
    throws Exception
  {
    m_obj.getLogMinerTxnDataSource();
    // The filter is read from the bean on each call, replacing the constructor argument and any
    // setFilter value.
    m_filter = m_obj.getSearchFilter();
    m_logMinerTxns = m_obj.getLogMinerTxns();

    // A null filter keeps every record. An empty filter instead matches every record with a
    // non-null redo, since indexOf of an empty string returns 0.
    if (m_filter != null)
      m_filter = m_filter.toUpperCase();
  
    // A fresh list on each call keeps repeated populates from adding duplicate rows.
    m_operations = new ArrayList();
  
    for(int i=0; i< m_logMinerTxns.size(); i++)
    {
      LogMinerTxn txn = (LogMinerTxn)m_logMinerTxns.get(i);
      ArrayList operations = txn.getOperations();
  
      if (operations ==null || operations.size() == 0)
         continue;
      boolean match = false;
      // Find if the txn matches with the search filter
      for(int j=0; j<operations.size(); j++)
      {
        LogMinerRec rec = (LogMinerRec)operations.get(j);
        String sqlRedo = rec.getSQLRedo();
        if (m_filter == null ||
            (sqlRedo != null && sqlRedo.toUpperCase().indexOf(m_filter) != -1))
        {
          // With showAll the first hit is enough, so scanning stops and the whole transaction is
          // added below; without it, each matching record is added on its own.
          if (showAll)
          {
            match = true;
            break;
          }
          m_operations.add(rec);
        }
      }
  
      // show all records of a matching txn
      if (showAll && match)
      {
        // For a three-record transaction whose second record alone matches, showAll yields three
        // rows and the default mode yields one.
        for(int j=0; j<operations.size(); j++)
        {
          LogMinerRec rec = (LogMinerRec)operations.get(j);
          m_operations.add(rec);
        }
      }
    }
  }

  public SimpleTableUIDataSource getLogMinerTxnUIAll()
  {
    if (m_tableUI == null)
      m_tableUI = new LogMinerTxnUIAll(this);

    return m_tableUI;
  }

  
  public void setFilter(String filter)
  {
    m_filter = filter;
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
    // Reports one row before populate has built the record list.
    return (m_operations == null)?1:m_operations.size();
  }

  public int getColumnCount()
  {
    return MAX_COL;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // rowIndex indexes the built record list; an unknown column index yields an empty string.
    LogMinerRec operation = (LogMinerRec) m_operations.get(rowIndex);
    StringBuffer str = new StringBuffer();

    if (columnIndex == TXN_IDX)
    {
      // Each record reaches its transaction id through its parent transaction.
      str.append(operation.getParent().getXIDStr());
    }
    else if (columnIndex == SCN_COL_IDX)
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
      String sqlRedo = operation.getSQLRedo();
      // A redo longer than LOGMINER_SQL_COL_LEN characters is cut to that many characters and
      // followed by three dots, so a redo one character over the limit loses its last character. A
      // null redo is appended by StringBuffer as the text null.
      if(sqlRedo != null && sqlRedo.length() > LogMinerConstants.LOGMINER_SQL_COL_LEN)
        sqlRedo = sqlRedo.substring(0, 
                                    LogMinerConstants.LOGMINER_SQL_COL_LEN)+"...";
      str.append(sqlRedo);
    }
    return str.toString();
  }

  protected ArrayList getAllItems()
  {
    return m_operations;
  }
   /**
   * Returns the transaction details url for the transaction id column of the given row
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String dest = null;
    // Only the transaction id column links; rowIdx carries the row's position in the record list,
    // not in the transaction list, and the id comes from column 0.
    if (columnIndex == TXN_IDX)
    {
      Hashtable props = new Hashtable();
      props.put("rowIdx", (Integer.toString(rowIndex)));
      dest = LogMinerUtil.getTargetURL(m_obj.getPageInfo(), "database/lm/logminer", m_obj.getTargetName(),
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
    // Every entry in s_columnTypes is 0 or 100, so every column is sorted in place on the record
    // list. The reset loop then clears all status entries before marking the chosen one 2 or 3.
    // Until sort first runs, the SCN column is reported as ascending.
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
