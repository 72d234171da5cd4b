package oracle.sysman.db.dg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/** Single-column table listing failover condition names, with a YES/NO
 *  selection status kept for each row.
 *
 */
public class FailoverCondsTable extends SimpleTableUIDataSource implements Cloneable
{
    /**
     * The table has one column, so this is the only valid column index.
     */
    public static final int NAME_COLUMN_INDEX = 0;     // Text column
    
    // Column type of every column in the table.
    public final int [] columnTypes =
    {
        0,
    };
    
    private ResourceBundle msgBundle;
    private String        [] columnNames = new String[1];     // Column headers
    public Vector m_condName = null;                         // The condition names displayed as a 
                                                             // string
    public Vector m_condStatus = null;                       // The status YES = selected/NO = not 
                                                             // selected
    
    /** Constructor
     */
    public FailoverCondsTable(ResourceBundle _bundle, Vector condName, Vector condStatus)
    {
        msgBundle = _bundle;
        
        // Initialize column name array
        columnNames[NAME_COLUMN_INDEX] = msgBundle.getString("CONDITION_NAME");

        // Copy the condition names and statuses
        if (condName != null) m_condName = new Vector(condName);
        // Status is indexed by the same row as the name; getSelection reads status for every row
        // counted from the names, so it must have at least as many entries.
        if (condStatus != null) m_condStatus = new Vector(condStatus);


        // Set the index of the first table row to display
        setIndexOfFirstVisibleRow(0);
        
        // Set this table as its own table data source.
        setTwoDDataSource(this);
    }
    
    public Vector getConditionName()
    {
       return m_condName;
    }
   
    public Vector getConditionStatus()
    {
       return m_condStatus;
    }
    
    /** setSelectedIndex sets the status of the selected rows
     *  as YES (selected)
     */
    public void setSelectedIndex(int _index)
    {
        // Throws ArrayIndexOutOfBoundsException if the index is outside the status list, and
        // NullPointerException if no status list was given.
        m_condStatus.setElementAt("YES",_index);
    }
    
    /** unsetSelectedIndex unsets the status of the de selected rows
     *  as no (not selected)
     */
    public void unsetSelectedIndex(int _index)
    {
        m_condStatus.setElementAt("NO",_index);
    }
    
    // Returns one map per row holding a "selected" flag derived from the
    // row's status.
    public List getSelection()
    {
        ArrayList tableSelection = new ArrayList();

        // Cycles through each of the rows of the table                 
        for(int i = 0; i < getRowCount(); i++ )
        {          
          boolean selected = false;
          // Only a case-insensitive "YES" marks a row selected; null or any other value leaves it
          // unselected.
          String status = (String)m_condStatus.get(i);
          if (status != null && status.equalsIgnoreCase("YES"))
          {
              selected =true;
          }
          
          // Create a new hashMap object for each client row
          HashMap rowSelection = new HashMap();
          // One map per row, in row order, each holding only the "selected" flag.
          rowSelection.put("selected", new Boolean(selected));
          
          // Add the rowSelection  object to the tableSelection list
          tableSelection.add(rowSelection);
        }
        
        return tableSelection;
    }

    
    /** Rows cannot be added; does nothing.
     */
    public void addRow()
    {
        // Do nothing
    }
    
    /** Rows cannot be removed; does nothing.
     */
    public void removeRowAt(int _selectedIndex)
    {
        // Do nothing
    }
    
    
    /** Returns the number of columns in the SimpleTable
     */
    public int getColumnCount()
    {
        return columnNames.length;
    }
    
    /** Returns the type of the given column.
     */
    public int getColumnType(int _columnIndex)
    {
        return columnTypes[_columnIndex];
    }
    
    /** Returns an array of Strings containing the column names.
     */
    public String[] getColumnNames()
    {
        return columnNames;
    }
    
    /** Columns are never sorted.
     */
    public int getColumnSortingStatus(int _columnIndex)
    {
        return 0;
    }
    
    /** Returns the number of condition names in this table.
     */
    public int getRowCount()
    {  
      // No condition list means an empty table.
      if (m_condName == null) return 0;
      return m_condName.size();
    }
    
    /** Returns the value at the specified cell coordinate.
     *  @param _rowIndex the row index (0..rowCount-1)
     *  @param _columnIndex the column index (0..columnCount-1)
     */
    public Object getDataAt(int _rowIndex, int _columnIndex)
    {
        if (m_condName == null) return null;
        
        // Calculate the row where we start displaying the table
        // after paging.
        if (getIndexOfFirstVisibleRow() >= 0)
        {
            // Row indexes are relative to the first visible row; with offset 2, row 0 returns the
            // third name.
            _rowIndex += getIndexOfFirstVisibleRow();
        }             

        // Return the value at this cell coordinate
        return m_condName.elementAt(_rowIndex);

    }           
    
    /** Cells are not editable; does nothing.
     *  @param _rowIndex the row index (0..rowCount-1)
     *  @param _columnIndex the column index (0..columnCount-1)
     *  @param _obj the new value
     */
    public void setDataAt(int _rowIndex, int _columnIndex, Object _obj)
    {
    }
    
    /** All cells are read-only.
     *  @param _rowIndex the row index (0..rowCount-1)
     *  @param _columnIndex the column index (0..columnCount-1)
     */
    public boolean isReadOnly(int _rowIndex, int _columnIndex)
    {
        return true;
    }
    
    
    /** Sorting is not supported; does nothing.
     *  @param _columnIndex the column index of the column to be sorted
     *  @param _isAscending the ordering criterion
     */
    public void sort(int _columnIndex, boolean _isAscending)
    {
        // No sorting required
    }
    
    
    /** Returns the maximum number of characters that the column may hold.
     */
    public int getMaximumLength(int _columnIndex)
    {
       return 50;
    }

    /**
     * Name and status Vectors are cloned so the copy's selection changes do not alter this table;
     * their elements are shared.
     */
    public Object clone()
    {
            FailoverCondsTable  obj = null;

            try 
            {
                obj = (FailoverCondsTable)super.clone();
                if(m_condName != null) 
                {
                            obj.m_condName  = (Vector)m_condName.clone();
                }
            if(m_condStatus != null) 
                {
                            obj.m_condStatus  = (Vector)m_condStatus.clone();
                }
                
            return obj;
            } 
            catch (CloneNotSupportedException e) 
            {
                // If cloning is refused, null is returned.
                return obj;
            }
        }
}
