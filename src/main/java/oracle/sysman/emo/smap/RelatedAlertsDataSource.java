package oracle.sysman.emo.smap;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 *  This class serves data (Objects array) for the related alerts category tables
 *  like CPU Load Alerts and Memory Load alerts.
*/

public class RelatedAlertsDataSource extends AbstractTwoDDataSource
{
  //Severity,  Target Name,  Target Type,  Category,  Name,  Message, AlertTriggered

  private static final int[] _DATA_INDEXES =
  {  0, 10, 11, 8, 9, 1, 2, 3, 4};// Position of the data in the object array, in the RowComparator compare() function.


  /**
   * Column type per visible column; only column 0 (severity) and column 5 (message) carry non-zero
   * types.
   */
  private int[] columnTypes =
  { 101, 0, 0, 0, 0, 100, 0, 0, 0 };

  /**
   * Per-column sort state: 1 is unsorted, 2 ascending, 3 descending, as written by sort().
   */
  private int[] sortingStatus =
  { 1, 1, 1, 1, 1, 1, 1, 1, 1 };

   //Severity,  Target Name,  Target Type,  Category,  Name,  Message, AlertTriggered
   private String[] columnNames = {
      "SEVERITY", "TARGET_NAME", "TARGET_TYPE", "CATEGORY", "NAME", "MESSAGE", "ALERT_TRIGGERED", "LAST_VALUE", "LAST_TIME"
   };


   private ArrayList m_objects;
   

   private boolean m_isEm2goApp = false;


   public RelatedAlertsDataSource(ArrayList objs)
   {
      m_objects = objs;

      if (objs != null)
      {
         // Sorting by alert time first and then by severity gives severity order with newer alerts
         // first among equal severities, because Collections.sort is stable.
         sort(6, false);
         sort(0, false);
      }
   }

   // May be called when data is to be updated.
   public void setObjects(ArrayList objs)
   {
      m_objects = objs;
   }

   //---------- Begin of special EM methods-------------------------

   /**
    * Return a DateFormat object for a given column. The column index may be
    * used to e.g. return a different format for date2 in a date range or for returning
    * a more precise date format.
    */
   public DateFormat getDateFormat(int columnIndex)
   {
      return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
   }

   /**
    * Return a NumberFormat object for a given column. The column index may be
    * used to e.g. return a different format for the table as input parameter.
    */
   public DecimalFormat  getNumberFormat(int columnIndex)
   {
      DecimalFormat  numFormatter = (DecimalFormat)DecimalFormat.getInstance(getLocale());

      numFormatter.setMaximumFractionDigits(2);
      return numFormatter;
   }


   public void setIsEm2goApp(boolean em2go)
   {
     m_isEm2goApp = em2go;
   }

   public boolean getIsEm2goApp()
   {
     return m_isEm2goApp;
   }

   //----------End of special EM methods-------------------------

   public int getColumnCount()
   {
      return columnTypes.length;
   }

   public int getColumnType(int columnIndex)
   {
      return columnTypes[columnIndex];
   }

   public String[] getColumnNames()
   {
      ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
      String[] newcol = new String[columnNames.length];
      for (int i = 0; i < columnNames.length; i++)
      {
         if (columnNames[i].equals(""))
            newcol[i] = "";
         else
            newcol[i] =  rb.getString(columnNames[i]);
      }
      return newcol;
   }

   public int getColumnSortingStatus(int columnIndex)
   {
      return sortingStatus[columnIndex];
   }

   public int getRowCount()
   {
      return (m_objects == null) ? 0 : m_objects.size();
   }

   public Object getDataAt(int rowIndex, int columnIndex)
   {
      Object data = null;
      // Throws if the row index is out of range or m_objects is null; the row must be an Object
      // array.
      Object[] row = ((Object[])m_objects.get(rowIndex));
      if (0 <= columnIndex)
      {
         // Columns below 9 are remapped through _DATA_INDEXES, e.g. column 1 reads row[10]; higher
         // columns read the row position directly if it exists.
         if (columnIndex < _DATA_INDEXES.length)
         {
            data = row[_DATA_INDEXES[columnIndex]];
            // Only the target type column gets its raw type replaced by a localized label.
            if( columnIndex == 2 && data!=null ){
              data = convertType( data.toString() );
            }
         }
         else if (columnIndex < row.length)
         {
            data = row[columnIndex];
         }
      }

      // format the data correctly
      if (data instanceof Date)
      {
         data = getDateFormat(columnIndex).format((Date)data);
      }
      else if (data instanceof Float)
      {
         data = getNumberFormat(columnIndex).format((Float)data);
      }

      return data;
   }

   public void setDataAt(int rowIndex, int columnIndex, Object value)
   {
      Object[] row = ((Object[])m_objects.get(rowIndex));
      if (0 <= columnIndex)
      {
         if (columnIndex < _DATA_INDEXES.length)
         {
            // Writes use the same column mapping as getDataAt, so a value set at column 1 lands in
            // row[10].
            row[_DATA_INDEXES[columnIndex]] = value;
         }
         else if (columnIndex < row.length)
         {
            row[columnIndex] = value;
         }
      }
   }

    public Object[] getObjectAt(int row)
   {
      return (Object[])m_objects.get(row);
   }

   public boolean isReadOnly(int rowIndex, int columnIndex)
   {
      return true;
   }

   private String convertType( String type ){
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

    if( "oracle_listener".equals( type) ){
      return rb.getString("LISTENER");
    }else if( "host".equals( type ) ){
      return rb.getString("HOST");
    }
    //default return the same
    return type;
  }

  /**
  * In the em2go app only the severity, message and alert triggered columns are shown.
  */
  public boolean isColumnHidden(int column)
  {
    // Throws ArrayIndexOutOfBoundsException for columns outside the nine named columns, even when
    // not in em2go mode.
    if (m_isEm2goApp  && !"SEVERITY".equals(columnNames[column])
                      && !"MESSAGE".equals(columnNames[column])
                      && !"ALERT_TRIGGERED".equals(columnNames[column])){
         return true;
    }
    else
    {
         return false;
    }
  }

  /**
   * Comparator that can compare two rows in the 2D data
   */
  class RowComparator implements Comparator  {
    private int columnIndex;
    private boolean ascending;

    public RowComparator(int columnIndex, boolean ascending) {
        this.columnIndex = columnIndex;
        this.ascending = ascending;
    }

    public boolean equals(Object obj)  {
        if (!(obj instanceof RowComparator)) {
            return false;
        }

        RowComparator other = (RowComparator)obj;
        return (other.columnIndex == this.columnIndex) && (other.ascending == this.ascending);
    }

    // Compare the values of the colum by the columnIndex.
    // Note that o1 and o2 are Object arrays; the column index is mapped
    // to the array position through _DATA_INDEXES.
    public int compare(Object o1, Object o2)  {
        int comparison = 0;

        Object[] row1 = (Object[])o1;
        Object[] row2 = (Object[])o2;
        Object cell1 = null;
        Object cell2 = null;

        if (0 <= columnIndex) {
            if (columnIndex < _DATA_INDEXES.length) {
                cell1 = row1[_DATA_INDEXES[columnIndex]];
                cell2 = row2[_DATA_INDEXES[columnIndex]];
            }
            else if (columnIndex < row1.length) {
                cell1 = row1[columnIndex];
                cell2 = row2[columnIndex];
            }
        }
        // A cell that is not Comparable is compared by its string form; mixed types such as String
        // versus Date can still throw ClassCastException.
        if ((cell1 != null) && (cell2 != null)) {
            if (! (cell1 instanceof Comparable)) {
                cell1 = cell1.toString();
            }
            if (! (cell2 instanceof Comparable)) {
                cell2 = cell2.toString();
            }

            comparison = ascending
                         ? ( (Comparable)cell1).compareTo(cell2)
                         : ( (Comparable)cell2).compareTo(cell1);
        }
        else if (cell1 == null) {
            // Nulls sort before non-null values when ascending and after them when descending.
            comparison = (cell2 == null) ? 0 : ascending ? -1 : 1;
        }
        else {
            comparison = ascending ? 1 : -1;
        }

        return comparison;
    }
  }

  public void sort(int columnIndex, boolean ascending)
  {
    // Throws if m_objects is null, which is why the constructor skips sorting for null input.
    Collections.sort(m_objects, new RowComparator(columnIndex, ascending));

    // Only one column is ever marked sorted; all others are reset to unsorted.
    for (int i = 0; i < sortingStatus.length; i++)
     {
       sortingStatus[i] = 1;
     }

    // Throws for a column index of 9 or more, after the list has already been sorted.
    sortingStatus[columnIndex] = ascending
                                 ? 2
                                 : 3;
  }
}
