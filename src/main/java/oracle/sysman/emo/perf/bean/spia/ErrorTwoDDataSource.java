package oracle.sysman.emo.perf.bean.spia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * ErrorTwoDDataSource provides data to ErrorTableUIDataSource
 */
public class ErrorTwoDDataSource extends AbstractTwoDDataSource
{
  /**
   * Column indexes into each error row, which is an Object array in this order.
   */
  static final int           SQL_ID_COL      = 0;
  static final int           ERROR_MSG_COL   = 1;
  static final int           OBJECT_ID_COL   = 2;
  
  /**
   * Resource keys for the headers; the third header reuses the SQL_ID key.
   */
  private static String[] m_colNames =
  {
    "SQL_ID", "ERROR_MSG", "SQL_ID"
  };
  
  private static int[] m_colTypes =
  {
    100,
    0,
    0
  };
  
  /**
   * Instance state so sorting one table does not change another; 1 means unsorted.
   */
  private int[] m_sortingStatus = {1, 
      1,
      1};
      
  private SPIAReport          m_report;
      
  public ErrorTwoDDataSource(SPIAReport report)
  {
    super();
    m_report = report;
  }

  public SPIAReport getSPIAReport()
  {
    return m_report;
  }

  /**
   * get count of columns in impl
   *
   * @return the count fo columns in this implementation
   */
  public int getColumnCount()
  {
    return m_colNames.length;
  }

  /**
   * get type of column
   *
   * @param columnIndex index of column in question
   * @return column integer type
   */
  public int getColumnType(int columnIndex)
  {
    return m_colTypes[columnIndex];
  }

  /**
   * get the column names as an array for the implementation of TwoDDataSource
   *
   * @return String[] the names of the columns
   */
  public String[] getColumnNames()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(),
                                       m_report.getLocale());
    
    int columnCount = getColumnCount();
    String[] colNames = new String[columnCount];

    for (int i = 0; i < columnCount; i++)
    {
      colNames[i] = rb.getString(m_colNames[i]);
    }

    return colNames;
  }

  /**
   * Get column sorting status.
   * Subclass must implement this to support sorting.
   *
   * @param columnIndex the column index in question.
   * @return column sorting status, which is sorted ascending or descending, or
   *         not sorted.
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    return m_sortingStatus[columnIndex];
  }

  /**
   * A missing report or missing error list both count as zero rows.
   */
  public int getRowCount()
  {
    if(m_report==null)
      return 0;
    ArrayList errors = m_report.getErrors();
    return (errors == null) ? 0 : errors.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    int rowCount = getRowCount();
    // Rows at or beyond the row count give null instead of an index error.
    if (rowCount > 0 && rowCount > rowIndex) 
    {
      Object[] errorMetaData = (Object[])m_report.getErrors().get(rowIndex);
      return errorMetaData[columnIndex];
    } 
    else 
    {
      return null;
    }
  }

  /**
   * Sort data by a specific column.
   */
  public void sort(int columnIndex, boolean ascending)
  {
    if(m_report==null)
      return;
    ArrayList errors = m_report.getErrors();
    if (errors == null) 
      return;
    // Sorts the report's own error list in place, so every later reader sees the new order.
    Collections.sort(errors, new RowComparator(columnIndex, ascending));
          
    //mark all columns as unsorted
    for (int i = 0; i < m_sortingStatus.length; i++)
    {
      m_sortingStatus[i] = 1;
    }

    //mark current column as sorted ascending (2) or descending (3)
    m_sortingStatus[columnIndex] = (ascending ? 2 : 3);
  }

  /**
   * Inner class used by sorting routine.
   */
  class RowComparator implements Comparator
  {
    private int                     m_columnIndex;
    private boolean                 m_ascending;

    public RowComparator(int columnIndex, boolean ascending)
    {
      m_columnIndex = columnIndex;
      m_ascending = ascending;
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof RowComparator))
        return false;

      RowComparator c = (RowComparator)obj;
      return ((c.m_columnIndex == m_columnIndex) &&
              (c.m_ascending == m_ascending));
    }

    /**
     * Casts every value to String; a null or non-String cell in the sorted column throws.
     */
    public int compare(Object o1, Object o2)
    {
      Object v1 = ((Object[])o1)[m_columnIndex];
      Object v2 = ((Object[])o2)[m_columnIndex];
      
      if (m_ascending)
        return ((String)v1).compareTo((String)v2);
      else
        return ((String)v2).compareTo((String)v1);           
    }
  }
}
