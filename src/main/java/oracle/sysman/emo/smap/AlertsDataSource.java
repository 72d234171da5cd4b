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
 * 
 * Data source for the alerts table.
 * 
 */
public class AlertsDataSource extends AbstractTwoDDataSource
{

  /*
   * indices of columns to be displayed in grid
   * SEVERITY, CATEGORY, NAME, IMPACT, MESSAGE, ALERT_TRIGGERED, LAST_VALUE, LAST_VALUE_COLLECTED
   */
  private final static int[] _DATA_INDEXES = { 0, 8, 9, 13, 1, 2, 3, 4 };

  /**
   * One entry per displayed column, in the order of _DATA_INDEXES and _columnNames. All three
   * arrays must stay the same length.
   */
  private int[] columnTypes = 
    { 101,
      0,
      0,
      0,
      100,
      2,
      0,
      2 }; 

  private int[] sortingStatus = {
      1, 
      1,
      1,
      1,
      1,
      1,
      1,
      1
    };

  /**
   * Default column names
   */
  private String[] _columnNames =
    { "SEVERITY", "CATEGORY", "NAME", "IMPACT", "MESSAGE", "ALERT_TRIGGERED", "LAST_VALUE", "LAST_VALUE_COLLECTED" };

  /**
   * The alert rows
   */
  private ArrayList m_objects;

  /**
   * Is this an em2go app?
   */
  private boolean m_isEm2goApp = false;
  
  /**
   * Is target down
   */
  private boolean m_isTargetDown = false;
  
  /**
   * response alert
   */
  private String m_responseAlert = null;

  /**
   * Database instance if setInstanceBean called
   */
  private DBInstance m_instance = null;

  /**
   * targetDown initialized?
   */
  private boolean b_targetDownInitialized = false;

  /**
   * Constructor takes the array of alert objects and sorts by severity,
   * then by message
   * 
   * @param objs The array of alert objects
   */
  public AlertsDataSource(ArrayList objs)
  {
    if (objs != null)
    {
      // The list is copied so that sorting does not reorder the caller's list. A null argument
      // leaves m_objects null, giving zero rows.
      m_objects = new ArrayList(objs);  
      if(m_objects != null)
      {
        // Sorts by message, then by severity. Collections.sort is stable, so rows with equal
        // severity keep their descending message order.
        sort(4, false);
        sort(0, false);
      }
    }
  }

  /**
   * Set the alert objects
   * 
   * @param objs The array of alert objects
   */
  public void setObjects(ArrayList objs)
  {
    if (objs != null)
    {
      m_objects = new ArrayList(objs);
    }
  }


  /**
   * Set the alert objects
   * 
   * @param objs The array of alert objects
   * @param filter The filter to determine which alerts to show
   */
  public void setObjects(ArrayList objs, String filter)
  {
    if (objs == null)
    {
      return;
    }
 
    // Start from an empty list of rows, whether or not a list was given earlier.
    m_objects = new ArrayList();
    
    // With "ALL" every row is copied, then the loop below still appends rows whose category equals
    // "ALL". The category filter is always applied in addition.
    if ("ALL".equals(filter))
    {
      m_objects = new ArrayList(objs);
    }
    

    for (int i = 0; i < objs.size(); i++)
    {
      Object[] row = (Object[])objs.get(i);
      // Index 8 of the raw row is the CATEGORY cell, matching _DATA_INDEXES[1].
      if (row[8].equals(filter))
      { 
        m_objects.add(row);
      }      
    }
  }

  /**
   * @param columnIndex
   * @return The date format for the given column index.
   */
  public DateFormat getDateFormat(int columnIndex)
  {
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
  }

  /**
   * @param columnIndex
   * @return The number format for the given column index.
   */
  public DecimalFormat getNumberFormat(int columnIndex)
  {
    DecimalFormat numFormatter = (DecimalFormat)DecimalFormat.getInstance(getLocale());
    // Example: 3.14159 is shown as 3.14.
    numFormatter.setMaximumFractionDigits(2);
    return numFormatter;
  }

  /**
   * Is em2go app
   * 
   * @param em2go
   */
  public void setIsEm2goApp(boolean em2go)
  {
    m_isEm2goApp = em2go;
  }

  /**
   * Is em2go app
   * 
   * @return em2go
   */
  public boolean getIsEm2goApp()
  {
    return m_isEm2goApp;
  }

  /**
   * @return Length of columns.
   */
  @Override
  public int getColumnCount()
  {
    return columnTypes.length;
  }

  /**
   * Return the Data Type of the column
   * 
   * @param columnIndex position of col
   * 
   * @return Data type of the column
   */
  @Override
  public int getColumnType(int columnIndex)
  {
    return columnTypes[columnIndex];
  }

  /**
   * Returns the names of all the columns in an array
   * 
   * @return String array containing the names of the columns
   */
  @Override
  public String[] getColumnNames()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale()); 
    String[] newcol = new String[_columnNames.length];
    for (int i = 0; i < _columnNames.length; i++)
    {
      if (_columnNames[i].equals(""))
      {
        newcol[i] = "";
      }
      else
      {
        newcol[i] = rb.getString(_columnNames[i]);
      }
    }
    return newcol;
  }

  @Override
  public int getColumnSortingStatus(int columnIndex)
  {
    return sortingStatus[columnIndex]; 
  }
  /**
   * Returns the total # of alerts
   * 
   * @return Number of rows of the grid
   */
  @Override
  public int getRowCount()
  {
    return (m_objects == null)?0: m_objects.size();
  }


  /**
   * Gets the cell value at row and column
   * 
   * @param rowIndex The row
   * @param columnIndex The column
   * @return The value
   */
  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    Object data = null;
    Object[]  row = (Object[])m_objects.get(rowIndex);
    // Display columns are mapped through _DATA_INDEXES. Higher indexes address the raw row
    // directly, and anything out of range yields null.
    if(0 <= columnIndex)
    {
      if(columnIndex < _DATA_INDEXES.length)
      {
        data = row[_DATA_INDEXES[columnIndex]];
      }
      else if(columnIndex < row.length)
      {
        data = row[columnIndex];
      }
    }
    // Dates and Floats are turned into locale text here. Other values are returned unformatted.
    if(data instanceof Date){
      data = getDateFormat(columnIndex).format((Date)data);
    }
    else if (data instanceof Float){
      data = getNumberFormat(columnIndex).format((Float)data);
    }
    return data;
  }

  /**
   * Sets the cell value at row and column
   * 
   * @param rowIndex The row
   * @param columnIndex The column
   * @param obj The value
   */
  @Override
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    //NOTE: the value is stored as given; no date or number formatting is applied
    Object[]  row = (Object[])m_objects.get(rowIndex);
    if(0 <= columnIndex)
    {
      if(columnIndex < _DATA_INDEXES.length)
      {
        row[_DATA_INDEXES[columnIndex]] = obj;
      }
      else if(columnIndex < row.length)
      {
        row[columnIndex] = obj;
      }
    }
  }

  /**
   * Get the array for a row
   * 
   * @param row Row of interest
   * 
   * @return Array with all the data
   */
  public Object[] getObjectAt(int row)
  {
    return (Object[])m_objects.get(row);
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    return true;
  }

  /**
   * Returns whether the given column is hidden
   */
  public boolean isColumnHidden(int column)
  {
    // for 11g or later instances only the last two columns are hidden,
    // otherwise IMPACT is hidden as well
    if( m_instance != null && m_instance.getInstanceVersion_gte11())
    {
      // Columns 6 and 7 are the last value and its collection time, which are always hidden.
      // IMPACT (3) is shown only for 11g or later instances.
      if (column == 6 || column == 7)
      {
        return true;
      }
    }
    else if (column == 3 || column == 6 || column == 7)
    {
      return true;
    }

    if (m_isEm2goApp)
    {
      // In the em2go app, only severity, message and alert triggered stay visible.
      if (!("SEVERITY").equals(_columnNames[column]) && !("MESSAGE").equals(_columnNames[column]) && !("ALERT_TRIGGERED").equals(_columnNames[column]))
      {
        return true;
      }
    }

    return false;

  }

  /**
   * Is target down?
   * 
   * @return boolean
   */
  public boolean isTargetDown()
  {
    // The down check runs once and is then cached. Later setObjects or setInstanceBean calls do
    // not refresh it.
    if (!b_targetDownInitialized)
    {
      checkTargetDown();
    }
    return m_isTargetDown;
  }

  /**
   * Checks to determine if a critical down alert is in list
   * 
   */
  private void checkTargetDown()
  {
    m_isTargetDown = false;
    b_targetDownInitialized = true;
    for (int i = 0; i < getRowCount(); i++)
    {
      Object[] obj = getObjectAt(i);

      // && binds tighter than ||. A row counts as down when it is a health_check not in
      // Maintenance, or a Response/Status alert.
      if ("health_check".equals(obj[5]) && !"Maintenance".equals(obj[6]) || 
           ("Response".equals(obj[5]) && "Status".equals(obj[6])))
      {
        //for an HA physical Standby database it's normal for Health Check to show down (value=Mounted) 
        if (m_instance != null && "Physical Standby".equalsIgnoreCase(m_instance.getDGRole()) && "health_check".equals(obj[5]) &&
            "Mounted".equals(obj[6]))
        {
          //target is NOT really down, so ignore this alert
        }
        else
        {
          m_isTargetDown = true;
          // The first Response/Status alert stops the scan and supplies the message at index 1. A
          // health_check match alone leaves getResponseAlert null.
          if ("Response".equals(obj[5]) && "Status".equals(obj[6]))
          {
            this.m_responseAlert = (String)obj[1];
            return;
          }
        }

      }
    }

  }

  /**
   * Set database instance bean
   * 
   * @param instance
   */
  public void setInstanceBean(DBInstance instance)
  {
    m_instance = instance;
  }
  
  /**
   * Response alert message
   * 
   * @return the response alert message, or null if none was found
   */
  public String getResponseAlert()
  {
    return m_responseAlert;
  }
  
  /**
   * Class which does the comparisons for sorting.
   */
  class RowComparator implements Comparator
  {
    private int columnIndex;
    private boolean ascending;

    /**
     * Don't let this object be created empty
     * 
     * @param columnIndex The index of the column by which to sort
     * @param ascending true if sort is ascending; false if sort is descending
     */
    public RowComparator(int columnIndex, boolean ascending)
    {
      this.columnIndex = columnIndex;
      this.ascending = ascending;
    }

    /**
     * Test equality
     * 
     * @param obj
     * @return true if equal
     */
    @Override
    public boolean equals(Object obj)
    {
      if (!(obj instanceof RowComparator))
        return false;

      RowComparator c = (RowComparator)obj;
      return (c.columnIndex == this.columnIndex) && (c.ascending == this.ascending);
    }

    /**
     * Translates the columnIndex to the index of the _DATA_INDEXES array and
     * then compares o1[] and o2[] at that index position; if the values are not
     * comparable, convert to string before comparing
     * 
     * @param o1 List #1
     * @param o2 List #2
     * 
     * @return int comparison result
     */
    @Override
    public int compare(Object o1, Object o2)
    {
      int comparison = 0;
      Object[] row1 = (Object[])o1;
      Object[] row2 = (Object[])o2;
      Object cell1 = null;
      Object cell2 = null;

      if(0 <= this.columnIndex)
      {
        if(this.columnIndex < _DATA_INDEXES.length)
        {
          cell1 = row1[_DATA_INDEXES[this.columnIndex]];
          cell2 = row2[_DATA_INDEXES[this.columnIndex]];
        }
        else if(this.columnIndex < row1.length)
        {
          cell1 = row1[this.columnIndex];
          cell2 = row2[this.columnIndex];
        }
      }
      if (cell1 != null && cell2 != null)
      {
        // Values that are not Comparable are compared by their toString text. Both cells must then
        // be of mutually comparable types.
        if (!(cell1 instanceof Comparable))
          cell1 = cell1.toString();

        if (!(cell2 instanceof Comparable))
          cell2 = cell2.toString();

        comparison = this.ascending ? ((Comparable)cell1).compareTo(cell2) : ((Comparable)cell2).compareTo(cell1);
      }
      else if (cell1 == null)
      {
        // Nulls sort first when ascending and last when descending. Two nulls are equal.
        comparison = (cell2 == null ? 0 : (this.ascending ? -1 : 1));
      }
      else
      {
        comparison = (this.ascending ? 1 : -1);
      }
      return comparison;
    }
  }

  @Override
  public void sort(int columnIndex, boolean ascending)
  {
    Collections.sort(m_objects, new RowComparator(columnIndex, ascending));

    // Every column is reset to unsorted, including ones never sorted, before the chosen one is
    // marked 2 (ascending) or 3 (descending).
    for(int i = 0; i < sortingStatus.length;i++)
    {
       sortingStatus[i] = 1;
    }
    sortingStatus[columnIndex] = ascending?2:3; 
  }
}
