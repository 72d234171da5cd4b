package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

/**
 * This implements a data source for a table displaying some
 * directive attributes. This only displays the group name and
 * its group directive.
 *
 * This class subclasses
 * AbstractTwoDDataSource. For each displayed attribute, an integer
 * index is defined which designates its position as a column in the
 * data source.
 *
 */

public class RsrcplnGroupDirectiveDataSource extends AbstractTwoDDataSource
{
   /**
    * Stored by setGrpsPlns but never read within this class.
    */
   Vector m_selGrpsPlns = null;
   // The integer column constants which are used to keep track of what
    // kind of data is at what column
   final private static int   GROUP_COL                 = 0;
   final private static int   GROUP_DIRECTIVE_COL       = 1;
   

   // This MUST be the number of integer columns
   final private static int   NUM_COLUMNS = 2;

   /**
    * The bean must be non-null before any column name is needed, because every column name is
    * looked up through it.
    */
   private RsrcplnGroupDirectiveBean m_bean = null;

   private boolean            m_viewOnly = false;

   private int[] sortingStatus = null;
   private BaseComparator[] columnComparator = null;
   private int sortedColumnIndex = -1;
   private boolean sortedColumnAscending = true;
   private Vector m_availGroupDirectives = new Vector();

   // Object used to store the data in the table
   private Vector m_tableData = new Vector();
   
   /**
    * Constructor. Creates data source with the provided directives.
    *
    * @param tableData the table data
    * @param bean the owning group directive bean
    */
   public RsrcplnGroupDirectiveDataSource (final Vector tableData, RsrcplnGroupDirectiveBean bean)
   {
      // The bean is assigned before the sort setup because both initializeColumnSortStatus and
      // setColumnComparators build column names through m_bean. Swapping these steps would throw a
      // NullPointerException.
      setDirectives(tableData);
      m_bean = bean;
      initializeColumnSortStatus();
      setColumnComparators();
      
   }
    
 

   public void setDirectives (Vector directives)
   {
      // The caller's vector is kept by reference, so sorting and row removal change the caller's
      // list too.
      m_tableData = directives;
   }

   public Vector getDirectives ()
   {
      return (Vector)m_tableData;
   }
   
   
   /**
    * Returns the number of columns
    * @return The column count
    */
   public int  getColumnCount()
   {


      // Built from getColumnNames, so each call looks up the localized names through the bean.
      return getColumnNames().length;
   }
   

   /**
    * Returns the types of the columns in the matrix.
    * @return The column types
    */
   public int  getColumnType (final int columnIndex)
   {
     

      // Every column other than the group directive column is type 0; type 4 makes that column a
      // drop-down.
      int    type = 0;

     

      // the group directive column is a drop-down choice
      if (GROUP_DIRECTIVE_COL == columnIndex)
          type = 4;

      return type;
   }

   /**
    * Returns the names of the columns.
    * @return The column names
    */
   public String[]  getColumnNames()
   {
       String[] columnNames = new String[NUM_COLUMNS] ;
       columnNames[GROUP_COL] = m_bean.getString("GROUP");
       columnNames[GROUP_DIRECTIVE_COL]   = m_bean.getString("GROUP_DIRECTIVE");
             
      return columnNames;
   }


   
    /**
    * Returns the type of sorting (ascending or descending) for the given
    * column
    * @param columnIndex the integer index of the column
    * @return The sorting type
    */
   public int  getColumnSortingStatus(int columnIndex)
   {
       // An index outside 0 to NUM_COLUMNS-1 throws ArrayIndexOutOfBoundsException, even for a
       // view-only table.
       int status = sortingStatus[columnIndex];
       // view only tables cannot be sorted
       if (getViewOnly())
        status = 0;
       
       
       return status ;
      
   }
    
    
    
   
    
    /**
     * Returns the number of rows in the table
     * @return The number of rows
     */
    public int  getRowCount()
    {
       
        return m_tableData.size() ;
         
        
    }
    
   

   /**
    * Returns the list of valid enumerated values (used to populate the
    * dropdown list in the group directive column), preceded by a blank entry
    * @return The possible values for group_directive
    */
   public String[]  getEnumValues (int columnIndex)
   {
      // Only the group directive column has a choice list; every other column returns null.
      if (GROUP_DIRECTIVE_COL != columnIndex)
          return null;
      
      Vector availGroupDirectives = getAvailGroupDirectives();
      // One extra slot holds a leading blank choice. For example, 3 available directives give 4
      // entries, and the blank is at index 0.
      String[]    enumValues = new String[availGroupDirectives.size() + 1];
      int         i=1;
      
      Enumeration e = null;
      enumValues[0]  = new String("");
      
      e = availGroupDirectives.elements();
      while (e.hasMoreElements())
      {
          enumValues[i] = (String)e.nextElement();
          i++;
          
      }
      
      
      return enumValues;

      
   }


   /**
    * sets the vector holding the available group directive enum list
    * @param availGroupDirectives The possible values for group_directive
    */
   public void setAvailGroupDirectives(Vector availGroupDirectives)
   {
       m_availGroupDirectives = availGroupDirectives;
       
   }
   

   /**
    * returns the vector holding the available group directive enum list
    * @return The possible values for group_directive
    */
   public Vector getAvailGroupDirectives()
   {
       return m_availGroupDirectives;
       
   }
   
   public void setGrpsPlns (Vector selGrpsPlns)
   {
       m_selGrpsPlns = selGrpsPlns;
   }

 
  
    /**
    * The getDataAt method is called with a row number and a column number, and
    *    returns the data at that row/column location.
    *
    * @param rowIndex the row index of the data
    * @param columnIndex the column index of the data
    * @return The data associated with the specified index.
    */
   public Object  getDataAt (final int rowIndex, final int columnIndex)
   {
       RsrcplnDirectiveAttributes   directive = null;
       
       // There is no bounds check here, unlike setDataAt, so a row index past the end throws.
       directive = (RsrcplnDirectiveAttributes) m_tableData.get(rowIndex); 

      Object objectData = null;
      // defaultPercentage is never used in this method.
      String defaultPercentage = "NULL";
      
      if (GROUP_COL == columnIndex)
          objectData = directive.name;
      else if (GROUP_DIRECTIVE_COL == columnIndex)
      {
         
          objectData = directive.group_directive;
 
      }
      
      return objectData;
  }

     
        
        
  
   /**
    * Sets the data at the given row/column to the new text value.
    *
    * @param rowIndex the row index of the data
    * @param columnIndex the column index of the data
    * @param obj the data to replace the old data with
    */

   public void  setDataAt (final int rowIndex, final int columnIndex, final Object    obj)
   {
      // Ignore rows beyond the end of the table
        if (rowIndex+1 > getRowCount())
            return;
  
        // Values are cast to String, so a value of any other type throws ClassCastException.
        // Column indexes other than the two known ones are ignored.
        RsrcplnDirectiveAttributes   directive = null;
        
       
        directive = (RsrcplnDirectiveAttributes) m_tableData.get(rowIndex); 
        
        if (GROUP_COL == columnIndex)
        {
            directive.name = (String) obj;
             
        }
        else if (GROUP_DIRECTIVE_COL == columnIndex)
        {
            directive.group_directive = (String) obj;
           
        }
       
      
   }

     
   /**
    * Removes a row from the table. No undo allowed for this at this time.
    *
    * @param rowIndex the row to be removed
    */
   public void  removeRowAt (final int rowIndex)
   {
       // The row is removed from the shared vector, so the caller's list loses it too.
       m_tableData.removeElementAt(rowIndex);
  
   }


   /**
    * Returns the flag indicating if the cell at the given row/column is
    * read only. This method is used by the table to set the table cells to be
    * editable or not.
    *
    * @param rowIndex the row index of the cell
    * @param columnIndex the column index of the cell
    * @return true if the cell should not be editable, false otherwise
    */
   public boolean  isReadOnly (final int rowIndex, final int columnIndex)
   {
        // The group name column is always read-only, and in view-only mode every column is.
        boolean readOnly = false;
        
        if (GROUP_COL == columnIndex)
            readOnly = true;
        
        if (getViewOnly())
            readOnly = true;
        
      return readOnly;
   }





   /*******************************************************************************************************************/
   /**
    * Get the viewonly boolean
    *
    * @return m_viewOnly the viewOnly variable
    */
   public boolean  getViewOnly()
   {
      return     m_viewOnly;
   }
   
   /*** Set *****/
   public void  setViewOnly (boolean viewOnly)
   {
      m_viewOnly = viewOnly;
   }
   
   
   /**
     * Sets the array of comparators used for sorting 
     */
   protected void  setColumnComparators()
   {
      // Get the number of columns
    
      final int     numCols = getColumnCount();

      // One StringComparator per column, keyed by its column index, so every column sorts as text.
      columnComparator = new BaseComparator[numCols];

      BaseComparator comparator = null;

      for (int  columnIndex = 0; columnIndex < numCols; columnIndex++)
      {
       
         comparator = new StringComparator(columnIndex);
        
         columnComparator[columnIndex] = comparator;
      }
   }
   
   
   
    /**
     * General sorting method called by client when table data needs to be sorted 
     * according to particular column. The supplied column index indicates which 
     * column the data should be sorted on. The columnComparator[] array is used 
     * to get the comparison methods that will be used during the sort algorithm. 
     *
     * This sort method will also be responsible for storing the status of the 
     * most recently sorted column. 
     *
     * @param columnIndex the index of the column to sort on
     * @param ascending true if the sorting is to be done in ascending order
     */
    public void  sort (final int columnIndex, final boolean  ascending)
    {
       
       columnComparator[columnIndex].setAscending(ascending);
       
       // The sort works in place on the shared vector, so the row indexes used by getDataAt and
       // setDataAt follow the new order.
       Collections.sort(m_tableData, columnComparator[columnIndex]);
       
       sortedColumnIndex = columnIndex;
       sortedColumnAscending = ascending;
       
       // Reset every column's indicator to default,
       // meaning that it can still be sorted
       for (int i = 0; i < sortingStatus.length; i++)
       {
         // Status values are 1 for unsorted but sortable, 2 for ascending and 3 for descending.
         // Only the column just sorted keeps 2 or 3.
         sortingStatus[i] = 1;
       }
       
       sortingStatus[columnIndex] = 
                          ascending ? 2
                                    : 3;
    }

    /**
     * Initializes the array of sorting status values used to keep track of 
     * status for each column.
     */
    protected void  initializeColumnSortStatus()
    {
       final int     numCols = getColumnNames().length;
	
       // This array has one entry per column, so getColumnSortingStatus can index it by column
       // number.
       sortingStatus = new int[numCols];
	
       for (int  i = 0; i < numCols; i++)
       {
          sortingStatus[i] = 1;
       }
    }

    
    /*
     *  Given a column, return the maximum length that the contents of that column may be
     */
    public int getMaximumLength(final int  columnIndex) 
    {
      int  maxlen;

      // This only delegates; there is no per-column limit of its own.
      maxlen = super.getMaximumLength(columnIndex); 
      
      return maxlen;
   }

}
