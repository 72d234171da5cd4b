package oracle.sysman.emo.adm.instance.baseline;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * The <code>BaselinesDataSource</code> is a very simple, extremely minimal implementation of
 * a two dimensional data source.  This class defines the columns and rows that appear in the
 * Treetable data.
 *
 *      This is the data model class for each table.
 */
public class BaselinesDataSource extends AbstractTwoDDataSource {

  /**
   * One entry per row cell, indexed like the rows that BaselinesBean builds. All three column
   * arrays must stay the same length.
   */
  private int[] columnTypes = {
   100,
   0,
   0,
   0,
   0,
   0,
   0,
   0,
   0,
   1,
   1 };

  /**
   * A status of 1 means unsorted. sort() sets 2 for ascending and 3 for descending on the sorted
   * column.
   */
  private int[] sortingStatus = {
   1,
   1,
   1,
   1,
   1,
   1,
   1,
   1,
   1,
   1,
   1 };

  private String[] columnNames = {
   "BSLN_EDIT_NAME",
   "BSLN_TYPE",
   "BSLN_VALID",
   "BSLN_STATS_COMPUTED",
   "BSLN_LAST_TIME_COMPUTED",
   "BSLN_AT_ENABLE",
   "BSLN_START_SNAP_TIME",
   "BSLN_END_SNAP_TIME",
   "BSLN_SIZE",
   "BSLN_ID",
   "BSLN_ERROR_COUNT"};

  private ArrayList m_objects;

  //~ Constructor(s) -----------------------------------------------------------------------------------

  /**
   * Creates a new BaselinesDataSource.
   */

  public BaselinesDataSource( ArrayList objs )
  {
    m_objects = objs;
    // Rows start sorted by name ascending. setObjects does not re-sort.
    if (objs != null) sort( 0, true );
  }

  public void setObjects(ArrayList objs)
  {
    m_objects = objs;
  }

  //~ Method(s) ----------------------------------------------------------------------------------------

  /**
   * get number of columns
   *
   * @return    int : number of columns
   */
  public int getColumnCount() {

    return columnTypes.length;

  }

  /**
   * get column type at given index
   *
   * @param columnIndex    int : column Index
   * @return      int : column type
   */
  public int getColumnType(int columnIndex)
  {
      return columnTypes[columnIndex];
   }


  /**
   * get column names
   *
   * @return      String[] : column names
   */
  public String[] getColumnNames()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    String[] newcol = new String[columnNames.length];
    int i = 0;
    for (i = 0; i < columnNames.length; i++)
    {
      // An empty key gives an empty header instead of a bundle lookup.
      if (columnNames[i].equals(""))
      {
        newcol[i] = "";
      }
      else
      {
        newcol[i] = rb.getString(columnNames[i]);
      }
    }
    return newcol;
  }

  /**
   * Get the sorting status of the given column
   *
   * @param columnIndex    int : column Index.
   * @return    int : status of column
   */
  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex];
  }


  /**
   * get number of rows of the Tree Table
   *
   * @return    int : number of rows
   */
  public int getRowCount()
  {
    return m_objects == null ? 0 : m_objects.size();
  }


  /**
   * get data of the Tree Table at given rowIndex, columnIndex
   *
   * @param rowIndex    int : row index
   * @param columnIndex  int : column index
   * @return Object : the Object value at cell column,row
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
     ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
     // A null cell, such as column 5, which is never filled, is shown as "no data available" text.
     Object result = getObjectAt(rowIndex)[columnIndex];
     if (result == null)
     {
       return rb.getString("NO_DATA_AVAILABLE");
     }
     // Columns 6 and 7 hold Timestamps, and column 4 holds a Date. Each is formatted in the
     // locale's medium date and time style.
     if (columnIndex == 6 || columnIndex == 7)
     {
       DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                        DateFormat.MEDIUM, getLocale());
       return formatter.format((Timestamp) result);
     }
     if (columnIndex == 4) // Last Time Computed is a Date
     {
       DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                        DateFormat.MEDIUM, getLocale());
       return formatter.format((Date) result);
     }

     return result;
  }

  /**
   * get value of the Tree Table at given row
   *
   * @param row    int : row no
   * @return      Object : Object value at given row
   */
  public Object[] getObjectAt(int row)
  {
    return ((Object[])m_objects.get(row));
  }

  /**
   * returns true or false based on whether cell is read only for not
   *
   * @param rowIndex    int : row index
   * @param columnIndex    int : column index
   * @return      boolean : true or false
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  //~ Inner Classes ------------------------------------------------------------------------------------


  class RowComparator
            implements Comparator
  {
    private int      columnIndex;
    private boolean  ascending;
    /**
                 * Creates a new RowComparator.
                 *
                 * @param columnIndex    int
                 * @param ascending    boolean
                 */
    public RowComparator(int columnIndex, boolean ascending)
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;

    }


    public boolean equals(Object obj) {
      if (!(obj instanceof RowComparator)) {
        return false;
      }

      RowComparator c = (RowComparator) obj;

      return (c.columnIndex == columnIndex)
             && (c.ascending == ascending);
    }


    /**
     * Compares two rows by the value in the sort column
     *
                 * @param o1    Object
                 * @param o2    Object
                 * @return int : compare Value
                 */
    public int compare(Object o1, Object o2)
    {
      Object[] col1 = (Object[])o1;
      Object[] col2 = (Object[])o2;
      Object s1 = col1[columnIndex];
      Object s2 = col2[columnIndex];
      // The casts here only check types. Nulls are replaced for column 4 by the epoch and for the
      // string columns by an empty string, so those rows sort first ascending. A null in any
      // other sorted column raises a NullPointerException.
      if (columnIndex == 6 || columnIndex == 7)
      {
        s1 = (Timestamp)s1;
        s2 = (Timestamp)s2;
      }
      else if (columnIndex == 4) // Last Time Computed is a Date
      {
        s1 = (s1 != null) ? (Date)s1 : new Date(0);
        s2 = (s2 != null) ? (Date)s2 : new Date(0);
      }
      else if (columnIndex == 0 || columnIndex == 1 || columnIndex == 3 || 
               columnIndex == 8 || columnIndex == 2 || columnIndex == 5)
      {
        s1 = (s1 != null) ? (String)s1 : "";
        s2 = (s2 != null) ? (String)s2 : "";
      }
      else {
        s1 = (Integer)s1;
        s2 = (Integer)s2;
      }

      if (columnIndex == 6 || columnIndex == 7)
      {
        if (ascending)
          return ((Timestamp)s1).compareTo((Timestamp)s2);
        else
          return ((Timestamp)s2).compareTo((Timestamp)s1);
      }
      else if (columnIndex == 4) // Last Time Computed is a Date
      {
        if (ascending)
          return ((Date)s1).compareTo((Date)s2);
        else
          return ((Date)s2).compareTo((Date)s1);
      }
      else if (columnIndex == 0 || columnIndex == 1 || columnIndex == 3 || 
               columnIndex == 8 || columnIndex == 2 || columnIndex == 5)
      {
        if (ascending)
          return ((String)s1).compareTo((String)s2);
        else
          return ((String)s2).compareTo((String)s1);
      }
      if (ascending)
        return ((Integer)s1).compareTo((Integer)s2);
      else
        return ((Integer)s2).compareTo((Integer)s1);
    }

    }

  public void sort(int columnIndex, boolean ascending){
    Collections.sort(m_objects, new RowComparator(columnIndex, ascending));
    for (int i = 0 ; i<sortingStatus.length;i++) {
      sortingStatus[i] = 1;
    }
    // Only the sorted column shows a direction. Every other column is reset to unsorted.
    sortingStatus[columnIndex] = (ascending)?2:3;
  }
  
  /** 
   * Get the Baseline ID from the baseline data selected
   * 
   * @return      Integer : Baseline ID
   */ 
  public static Integer getBaselineID(Object[] o) 
  {
   return (Integer)o[9];
  }
  
  /** 
   * Get the Name from the baseline data selected
   * 
   * @return      String : Baseline Name
   */ 
  public static String getBaselineName(Object[] o) 
  {
   return (String)o[0];
  }
  
  /** 
   * Get the Begin Time Snapshot from the baseline data selected
   * 
   * @return      Timestamp : Begin Time Snapshot
   */ 
  public static Timestamp getBeginCaptureTime(Object[] o) 
  {
    return (Timestamp)o[6];
  }
  
  /** 
   * Get the End Time Snapshot from the baseline data selected
   * 
   * @return      Timestamp : End Time Snapshot
   */ 
  public static Timestamp getEndCaptureTime(Object[] o) 
  {
    return (Timestamp)o[7];
  }
  
  /** 
   * Get the Baseline Type for the baseline data selected 
   * 
   * @return      String : the baseline type, or 'MOVING_WINDOW' for moving window baselines
   */ 
  public static String getBaselineType(Object[] o) 
  {
    String t = (String)o[1];
    
    // Drops the "(n days)" suffix added for moving windows, so callers get the bare type.
    return  (t.indexOf("MOVING_WINDOW") == -1)? t:"MOVING_WINDOW";
  }

  /** 
   * Get the Baseline Statistics Complete Indicator for the baseline data selected 
   * 
   * @return      String : localized yes, no or pending
   */ 
  public static String getBaselineStatsComp(Object[] o) 
  {
    return (String)o[3]; 
  }
}
