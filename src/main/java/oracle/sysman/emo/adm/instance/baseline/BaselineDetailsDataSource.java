package oracle.sysman.emo.adm.instance.baseline;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Two-dimensional view over the Object[] rows built by BaselineDetailsBean, one row per statistic.
 */
public class BaselineDetailsDataSource extends AbstractTwoDDataSource 
{
  // These constants arbitrarily define what column holds which field
  public static final int COLUMN_NAME           =   0;
  public static final int COLUMN_VALUE          =   1;
  public static final int COLUMN_PER_SEC        =   2;
  public static final int COLUMN_PER_TRANS      =   3;
  public static final int SIZE                  =   4;

  // Represent the column types
  private int[] columnTypes               = 
  {
    0, 
    1,
    1,
    1
  };

  // Represent the sort state of each column
  private int[] sortingStatus = 
  {
    1,
    1,
    1,
    1
   };

   // Represent the names for the columns
   private String [] columnNames  = 
   {
    "NAME",
    "VALUE",
    "SP_PER_SECOND",
    "SP_PER_TRANSACTION"
  };

  // A list of Object arrays
  private ArrayList m_objects;


  public BaselineDetailsDataSource(ArrayList objs)
  {
    m_objects = objs;

    // Sort the data source by name
    if (objs != null)
    {
      sort(0, true);
    }
  }

  /**
   * The list is not re-sorted and the sort state is left unchanged.
   */
  public void setObjects( ArrayList objs )
  {
    m_objects = objs;
  }



  /**
   * @return int Return the number of columns
  **/
  public int getColumnCount()
  {
    return columnTypes.length;
  }

 /**
  * Allows you to define the type of the column
  * @param columnIndex the index of the column
  */
  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  /**
   * @return String[] Return the column names
   */
  public String[] getColumnNames()
  {
    ResourceBundle rb = ResourceBundle.getBundle( DBMsg.class.getName(), getLocale() );
    String newcol[] = new String[columnNames.length];

    for (int i=0; i< columnNames.length; i++)
    {
      // Empty names pass through without a bundle lookup.
      if (columnNames[i].equals("")) newcol[i] = columnNames[i];
      else
        newcol[i] = rb.getString( columnNames[i] );
    }
    return newcol;
  }

 /**
  * Get the sorting status of a column. A column can have only one
  * sorting status for the moment
  * @param columnIndex the index of the column to get information about
  * @return int One of the four states available
  **/
  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }

  /**
   * @return int Return the number of rows
   */
  public int getRowCount()
  {
    return (m_objects == null ? 0 : m_objects.size() );
  }



  public Object getDataAt(int rowIndex, int columnIndex)
  {
    if ( COLUMN_NAME == columnIndex )
      return getObjectAt( rowIndex )[ columnIndex ];
    else
    {
      // Number columns use two decimals with grouping in this locale; 1234.5 becomes 1,234.50 in
      // an English locale. The cast requires the locale's instance to be a DecimalFormat.
      NumberFormat nf = NumberFormat.getNumberInstance( this.getLocale() );
      ((DecimalFormat)nf).applyPattern("###,##0.00");
      return nf.format(getObjectAt( rowIndex )[ columnIndex ]);
    }
  }

  /**
   * Get the object at the specified row
   * @param row the index of the row whose information is requested
   * @return Object[]
   */
  public Object[] getObjectAt(int row)
  {
    return (Object[])m_objects.get(row);
  }

  // -------------------Generic Comparator----------------------------------
  class RowComparator implements Comparator 
  {
    private int columnIndex;
    private boolean ascending;

    public RowComparator(int columnIndex,boolean ascending)
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }

    /** Two comparators are equal when they sort the same column in the same direction. */
    public boolean equals(Object obj)
    {
      if (!(obj instanceof RowComparator))
        return false;
     RowComparator c = (RowComparator)obj;
     return (c.columnIndex==columnIndex && c.ascending==ascending);
    }

    public int compare(Object o1,Object o2)
    {
      Object[] col1 = (Object[])o1;
      Object[] col2 = (Object[])o2;
      int result = 0;

      // Name cells must be String and the others Double; other types throw ClassCastException, and
      // null cells throw NullPointerException.
      if (columnIndex == COLUMN_NAME)
      {
        String s1 = (String)col1[columnIndex];
        String s2 = (String)col2[columnIndex];
        if (ascending)
          result = s1.compareTo(s2);
        else
          result = s2.compareTo(s1);
      }
      else
      {
        Double s1 = (Double)col1[columnIndex];
        Double s2 = (Double)col2[columnIndex];
        if (ascending)
          result = s1.compareTo(s2);
        else
          result = s2.compareTo(s1);
      }

      return(result);
    }
  }

  // Sort the columns accordingly and set their states
  public void sort(int columnIndex, boolean ascending)
  {
    Collections.sort(m_objects, new RowComparator(columnIndex, ascending ));
    for (int i=0; i<sortingStatus.length; i++)
      sortingStatus[i] = 1;
    sortingStatus[columnIndex] = ascending ? 2 : 3;
  }


}
