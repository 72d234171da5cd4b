package oracle.sysman.emo.net.common;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;

import org.apache.log4j.Category;

/**
 * 
 * This class implements sorting behavior of the data source object.
 * All the column data operation like setting column names,setting the data of 
 * a row,column value etc are done here.
 * 
 * 
 */


public  abstract  class    CommonDataSource extends SimpleTableUIDataSource
{

  
  private static final Category s_log = Category.getInstance("emo.net.common");


  /**
   * An array to identify which column is not sortable
   */        
   protected  int[]     notSortableColumns   = null;

   /**
   * Sorting status of each column.
   * 1 - Unsorted,      2 - Sorted Ascending,    3 - Sorted Descending
   */        
   protected  int[]     sortingStatus        = null;

   /**
   * To check whether sorting has been done
   */        
   protected  boolean   sortingDone          = false;


  /**
   * Comparator for each column
   **/
  protected  BaseComparator[] columnComparator       = null;

  /**
   * index of the column which was last sorted
   **/
   protected  int     sortedColumnIndex  = -1;

  /**
   * To identify the status of last sorted column
   **/
   protected  boolean   sortedColumnAscending   = true;

  /**
   * Data of the table
   **/
  protected  List           m_rows;   
 
  /**
   * Table column names.
   **/
   protected  String[]       m_columnNames        = null;

  /**
   * Holds the row number that is selected in the table
   **/
  protected int m_selectedIndex;
  
  
  /**
   * 	Holds the list of Column types
   */
 
   protected int[] m_columnTypes;
  
  
  public static final int DEFAULTBLOCKSIZE = 25;

  /**
   * The number of rows per page.
   */
  protected int m_blockSize;


  /**
   * The constructor.
   */
  public  CommonDataSource(int[] columnTypes)
  {
  	m_columnTypes = columnTypes;
    setIndexOfFirstVisibleRow(0);             // Should always be 0.
    notSortableColumns      = new int[0];     // All columns are sortable by default
    m_selectedIndex         = 0;              // Initially row 0 is the selected one
    m_blockSize             = DEFAULTBLOCKSIZE;
  }


  /**
   * Returns this object as its own data source.
   */
  @Override
  public TwoDDataSource getDataSource()
  {
    return this;
  }


  /**
   *  This method returns the column type. 
   */
   @Override
   public  int  getColumnType(int columnIndex)
  {
    return m_columnTypes[columnIndex];
  }
   
  /**
   * Returns the absolute selected index
   */
   public int getAbsoluteSelectedIndex()
   {
         // The result is relative to the whole row list, not the page: with 25 rows per page,
         // first visible row 25 and page index 3, the absolute index is 28.
         int absIdx   =   m_selectedIndex  +  getIndexOfFirstVisibleRow();
         if(m_rows  !=  null)
         {
              // Past the end, the page-relative index is also rewritten so it points at the last
              // row, e.g. 10 rows, first visible 0, selected 12 gives a stored 9 and a return of
              // 9. An empty row list returns -1.
              if(absIdx   >=   m_rows.size()) 
              {
                   m_selectedIndex    =    m_rows.size()-1-getIndexOfFirstVisibleRow();
                   return  m_rows.size()-1;
              }
         }
         return  absIdx;
   }
  

  /**
   * Gets the selected index
   */
   public int  getSelectedIndex()
   {
            return  m_selectedIndex;
   }


  /**
   * Sets the selected index
   */
   public void  setSelectedIndex(int index)
   {
            m_selectedIndex  =   index;
   }



   protected  void   setNotSortableColumns(int[]   columns)
   {
     notSortableColumns    =  columns;
   }


   protected   void  initializeColumnSortStatus()
   {
      // Requires setColumnNames first. Every column starts at 1 (unsorted).
      sortingStatus = new int[m_columnNames.length];
      for(int i=0;i<m_columnNames.length;i++)
         sortingStatus[i]  =  1;
   }

   
  /**
   * Creates the comparators for the columns
   */      
   protected  void   setColumnComparators()
   {
     // Requires setColumnNames first. The comparator is picked from the column type: 1 numeric,
     // 108 listener status, 102 image link, 103 multi-value, any other type compared as a String.
     columnComparator    = new BaseComparator[m_columnNames.length];
     for(int columnIndex    = 0; columnIndex <m_columnNames.length; columnIndex++)
    {
	   if(getColumnType(columnIndex) ==  1)
	   {
      	       columnComparator[columnIndex]         = new NumericComparator(columnIndex);
	   }
	   else if((getColumnType(columnIndex) ==  108))
           {
		columnComparator[columnIndex] = new ListenerUIStatusComparator(columnIndex);
           }
	   else if((getColumnType(columnIndex) ==  102))
           {
		columnComparator[columnIndex]         = new ImageLinkComparator(columnIndex);
           }
	   else if(getColumnType(columnIndex) ==  103)
	   {
		columnComparator[columnIndex]         = new MultiValueComparator(columnIndex);
	   }
	   else
	   {
              columnComparator[columnIndex]         = new StringComparator(columnIndex);
	   }
    }
  }


  /**
   * Returns the number of rows per page.
   */
  public int getBlockSize()
  {
    return m_blockSize;
  }


  /** Sets the block size **/

  public void setBlockSize(int   size)
  {
  	m_blockSize = size;
  }

  
  /***
   * This method returns the table sorting status
   ****/
  @Override
  public   int   getColumnSortingStatus(int   columnIndex)
  {
      return   sortingStatus[columnIndex];
  }

  
  /**
  * Returns the column names.
  */
  @Override
  public String[] getColumnNames()
  {
    return m_columnNames;
  }


  /**
  * Sets the column names.
  */
  public void setColumnNames(String[] colNames)
  {
    m_columnNames = colNames;
  }


  /**
  * Returns the number of columns.
   */
  @Override
  public int getColumnCount()
  {
    return m_columnNames.length;
  }


  /**
  * Returns the number of rows.
  */
  @Override
  public int getRowCount()
  {
    if (s_log.isDebugEnabled())
      s_log.debug("CommonDataSource.m_rows: " + m_rows);

    if (m_rows == null)
      return 0;
    else
      return m_rows.size();
  }

		
  /**  
  * Returns the value of the given cell.
  */
 @Override
 public  Object  getDataAt(int  rowIndex, int  columnIndex)
 {
      // Each row is an Object[] indexed by column. A null row list throws here.
      Object[]     row       = (Object[])m_rows.get(rowIndex);
      return row[columnIndex];
 }



 /**
  * This method is used to do sorting
  * 
  */
 @Override
 public  void  sort(int columnIndex, boolean ascending)
 { 
           // A column listed as not sortable leaves rows and status untouched.
           for(int i=0;  i<notSortableColumns.length;  i++)
           {
                    if(columnIndex   ==  notSortableColumns[i])  return;
           }


           // Re-sorting the last sorted column in the other direction reverses the list in place
           // instead of sorting again.
           if(columnIndex   ==   sortedColumnIndex)
             {
                    // Same column and same direction: rows are left as they are and the status
                    // arrays are not updated.
                    if(sortedColumnAscending == ascending)  return;   /**  Already sorted   **/
                    else
                    {
                          Collections.reverse(m_rows);
                          sortingDone          =   true;
                    }
           }
          else 
          {
                // sortedColumnIndex and sortedColumnAscending are never updated here, so the
                // reverse shortcut above applies only when a subclass sets them.
                columnComparator[columnIndex].setAscending(ascending);
		
		// Hook run after the direction is set and before the sort, so a subclass can prepare data
		// the comparator reads.
		initializeBeforeSorting(columnIndex);
		
                Collections.sort(m_rows, columnComparator[columnIndex]);
                sortingDone          =   true;
          }


          // Only one column is marked sorted at a time: 2 ascending, 3 descending, all others
          // reset to 1.
          for(int i=0;  i<sortingStatus.length;  i++)
              sortingStatus[i]    =   1;
          sortingStatus[columnIndex]  =   ascending  ?   2  :  3;
          
   }

   /**
    * Empty by default; subclasses override it to prepare a column before it is sorted.
    */
   public void  initializeBeforeSorting(int columnIndex)
   {

   }
   
 /*
  *     DEFAULT IMPLEMENTATIONS - USED BY MOST OF THE CONCRETE CLASSES
  */

 public  boolean isReadOnly(int rowIndex, int columnIndex)    {  return  true; }

 @Override
 public  int     getColumnAlignment(int columnIndex)          {  return  201; }

  /**
   * Returns the title, formatted from the header of this data source.
   */
  public String getTitle()
  {
    String[] args = new String[1];
    args[0] = getHeader();
    // The header is the single argument substituted into the TITLE pattern.
    return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName()).getString("TITLE"), args);
  }		
  

  /**
  * Returns the header for the Target NAme.
  */
  public String getHeader()
  {
	  // Subclasses override this to give the title text; by default it is empty.
	  return "";
  }
	
  /**
  * Removed the item at the index specified.
  *
  * @param[in] int index - The index of the row to remove
  */
  public void removeItemAt( int index)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("CommonDataSource.removeItemAt IN");

    // Does nothing when no rows are loaded; otherwise the index must be within the list.
    if (m_rows != null)  m_rows.remove(index);

    if (s_log.isDebugEnabled())
      s_log.debug("CommonDataSource.removeItemAt OUT");
  }


  // ================================================
  // = Line,Column	comparators
  // ================================================



  /**
   * Base class for the Comparators
   **/
  abstract   class     BaseComparator  implements    Comparator
  {
     protected    int      columnIndex;
     protected    boolean  ascending;

     public     BaseComparator(int columnIndex, boolean ascending)
     {
           this.columnIndex  =  columnIndex;
           this.ascending    =  ascending;
     }

     public     BaseComparator(int columnIndex)
     {
           this(columnIndex, true);
     }

     public  void   setAscending(boolean   value)
     {
           ascending   =   value;
     }

     @Override
     public   abstract   int      compare(Object     o1,     Object     o2);
  }


  /**
   * This class is used to sort Strings
   **/
  class StringComparator extends BaseComparator
  {
     public StringComparator(int columnIndex, boolean ascending)
     {
           super(columnIndex, ascending);
     }

     public StringComparator(int columnIndex)
     {
           this(columnIndex, true);
     }

     @Override
     public       int    compare(Object     o1,     Object     o2)
     {
           Object[]   row1     = (Object[])o1;
           Object[]   row2     = (Object[])o2;

           String     value1   = (String)row1[columnIndex];
           String     value2   = (String)row2[columnIndex];
           
           if(ascending)
           {
                    return   value1.compareTo(value2);
           }
           else
           {
                    return   value2.compareTo(value1);
           }
     }
  }
  
  
  
  /**
   * This class is used to sort Listener Status
   **/
  class ListenerUIStatusComparator extends BaseComparator
  {
     public ListenerUIStatusComparator(int columnIndex, boolean ascending)
     {
           super(columnIndex, ascending);
     }

     public ListenerUIStatusComparator(int columnIndex)
     {
           this(columnIndex, true);
     }

     @Override
     public       int    compare(Object     o1,     Object     o2)
     {
           Object[]   row1     = (Object[])o1;
           Object[]   row2     = (Object[])o2;

           String     value1   = null;
           String     value2   = null;
	
    	   value1 = getValue(row1[columnIndex]);
	   value2 = getValue(row2[columnIndex]);

           if(ascending)
           {
                    return   value1.compareTo(value2);
           }
           else
           {
                    return   value2.compareTo(value1);
           }
     }
     public String getValue(Object bean)
     {
	StyledTextBean stb = null;
        if(bean instanceof RowLayoutBean)
	{
		RowLayoutBean rlb = (RowLayoutBean)bean;
		stb = (StyledTextBean)rlb.getIndexedChild(0);
	}
	else if(bean instanceof StyledTextBean)
	{
    		stb = (StyledTextBean)bean;
	}

	return ((stb!=null)?stb.getText():"");	
    }
  }


  /** Comparator for ImageLinks **/
  class ImageLinkComparator extends BaseComparator
  {
     public ImageLinkComparator(int columnIndex, boolean ascending)
     {
           super(columnIndex, ascending);
     }

     public ImageLinkComparator(int columnIndex)
     {
           this(columnIndex, true);
     }

     /**
      * Rows are located by indexOf, so each compare costs a scan of the list, and rows that are
      * equal as objects resolve to the first match. A null description makes the pair compare
      * equal.
      */
     @Override
     public      int    compare(Object     o1,     Object     o2)
     {
           String     value1   = null;
           String     value2   = null;
	
           value1 = getShortDescAt(m_rows.indexOf(o1), columnIndex);
           value2 = getShortDescAt(m_rows.indexOf(o2), columnIndex);
           
           if((value1   !=   null)   &&   (value2  !=  null))
           {
                    if(ascending)
                         return  value1.compareTo(value2);
                    else
                         return  value2.compareTo(value1); 
           }
           return  0;
     }
  }


  /** Comparator for Multivalue link **/
  class    MultiValueComparator   extends   BaseComparator
  {
     public   MultiValueComparator(int  columnIndex,   boolean   ascending)
     {
          super(columnIndex,   ascending);
     }
     public   MultiValueComparator(int  columnIndex)
     {
          this(columnIndex,  true);
     }

     @Override
     public      int   compare(Object   o1,   Object    o2)
     {
           String     value1   =  null;
           String     value2   =  null;
     
           // Reads the multi-value cell's second element (index 1). A null value makes the pair
           // compare equal.
           value1    = (String)getDataAt(m_rows.indexOf(o1), columnIndex, 1);
           value2    = (String)getDataAt(m_rows.indexOf(o2), columnIndex, 1);

           if((value1   !=   null)   &&   (value2  !=  null))
           {
		   if(ascending)
			  return  value1.compareTo(value2);
		   else
			  return  value2.compareTo(value1); 
           }
           return 0;
     }
  }


  // ==========================================
  // = Column Comparator
  // ==========================================

  class NumericComparator extends BaseComparator
  {
     public NumericComparator(int columnIndex, boolean ascending)
     {
           super(columnIndex, ascending);
     }

     public NumericComparator(int columnIndex)
     {
           this(columnIndex, true);
     }

     @Override
     public      int   compare(Object     o1,     Object     o2)
     {
           Object[]   row1     = (Object[])o1;
           Object[]   row2     = (Object[])o2;

           String     value1   = (String)row1[columnIndex];
           String     value2   = (String)row2[columnIndex];

           BigDecimal n1 = null, n2 = null;
           // A value that fails to parse leaves its number null.
           try {
                n1 = new BigDecimal(value1.trim());
           } catch(NumberFormatException ne) {
                // Values that are not numbers are ordered by the null checks below.
           }
           try {
                n2 = new BigDecimal(value2.trim());
           } catch(NumberFormatException ne) {
           }
           if((n1 == null) && (n2 == null)) {
                return 0;
           }
           if(ascending) {
               if((n1 != null) && (n2 != null)) {
                    return  n1.compareTo(n2);
               }
               // Ascending, an unparsed first value sorts before; e.g. "abc" vs "5" gives -1.
               return n1==null ? -1 : 1;
           } else {
              if((n2 != null) && (n1 != null)) {
                    return  n2.compareTo(n1);
              }
              // Descending, the check is on the second value, so an unparsed second value gives
              // -1.
              return n2==null ? -1 : 1;
           }
     }
  }
 
  public static UINode getEmptyUINode()
   {
		// The array is unused; an empty table layout stands for "nothing to show".
		UINode    []  addrList = new UINode[1];
		TableLayoutBean  tableBean = new  TableLayoutBean();
		return  tableBean;
    
   }
    
    public static BaseMutableUINode getLabelValueLayoutUINode()
    {
	   LabeledFieldLayoutBean labeledFieldLayoutBean =  
	   		new LabeledFieldLayoutBean();
	   // Label and field widths add up to more than 100%.
	   labeledFieldLayoutBean.setLabelWidth("25%");
	   labeledFieldLayoutBean.setFieldWidth("80%");
	   return labeledFieldLayoutBean;
    }
    
    public static void addLabelValue(BaseMutableUINode layoutBean, String label, String value)
    {
        // A null layout is ignored. The label and value are added as a pair, so children alternate
        // prompt and data text.
        if(layoutBean != null)
	{
		layoutBean.addIndexedChild(new StyledTextBean(label, "OraPromptText"));
		layoutBean.addIndexedChild(new StyledTextBean(value, "OraDataText"));
	}
    }
    
    public static void addValue(BaseMutableUINode layoutBean, String value)
    {
        if(layoutBean != null)
	{
		layoutBean.addIndexedChild(new StyledTextBean(value, "OraPromptText"));
	}
    }

  // =============================================
  // = Set Data
  // =============================================
   /**  set the data for a row **/

   @Override
   public  void setDataAt(int  rowIndex, int  columnIndex,  Object   obj)
   {     
	if (s_log.isDebugEnabled())
           s_log.debug("  Setting row=" + rowIndex + " col=" + columnIndex + " Data=[" + obj + "]");
		
           // Overwrites the cell in the stored row array directly; a null row list throws.
           Object[]     row        = (Object[])m_rows.get(rowIndex);
           if (s_log.isDebugEnabled())
              s_log.debug("Previous value=[" + row[columnIndex] + "]");
           row[columnIndex]      = obj;
   }
}
