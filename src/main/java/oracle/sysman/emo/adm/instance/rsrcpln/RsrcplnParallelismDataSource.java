/*
 * Presents the parallelism settings of the selected group directives as an editable table whose
 * columns depend on the version flags reported by the parent bean. The constructor fixes the
 * column count and positions, then builds per-column sort status and comparators. getDataAt and
 * setDataAt read and write fields of the directive objects in the bound Vector directly,
 * converting numbers to and from strings. Sorting reorders the plan bean's selected directives and
 * then rebinds to its selected groups.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Collections;
import java.util.Vector;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.BooleanComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.IntegerComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

/**
 * Title: 		RsrcplnParallelismDataSource Class
 * Description:	This class is the backing DataSource for RsrcplnParallelismUIDataSource.
 */
public class RsrcplnParallelismDataSource extends AbstractTwoDDataSource
{
	private static final int GROUP_COL = 0;
	/**
	 * Used as a column index only when m_is12 is set; otherwise it shares the value 1 with
	 * MAX_DEG_PARALLEL_COL, so every lookup tests m_is12 before comparing it.
	 */
	private static final int PARALLEL_STMT_CRITICAL=1;
	/**
	 * Not final because version 12 shifts these three positions up by one to make room for the
	 * statement critical column.
	 */
	private int MAX_DEG_PARALLEL_COL = 1;
	private int PARALLEL_TARGET_PCT_COL = 2;
	private int PARALLEL_QUEUE_TIMEOUT_COL = 3;
	private static final int NUM_COLUMNS = 2;
	private static final int NUM_COLUMNS_GTE_11202 = 4;

	RsrcplnParallelismBean	m_bean = null;
	
	private int [] sortingStatus = null;
	private BaseComparator [] columnComparator = null;

	private int sortedColumnIndex = -1;
	private int m_numCols = 0;
	private boolean sortedColumnAscending = true;

   // table data is stored in a Vector of specific but arbitrary objects
	private Vector m_tableData = new Vector();
	private boolean m_viewOnly;	
	private boolean m_is11202;
	private boolean m_is12;
	
	/**
	 * Constructor for the Parallelism table datasource
	 * @param directives
	 */
	public RsrcplnParallelismDataSource(Vector directives, RsrcplnParallelismBean bean)
	{
		this.setDirectives(directives);
		m_bean = bean;
	    RsrcplnBean parentBean = bean.getParentBean();
	    m_is11202 = parentBean.getDbVersion11202();
	    m_is12 =  parentBean.getDbVersion12();
	    	    
		// The table has 2 columns by default and 4 when m_is11202 is set, and m_is12 adds one
		// more. With both flags it has 5 columns: group, statement critical, maximum degree,
		// target percent and queue timeout.
		if(m_is11202) 
		{
		  m_numCols = NUM_COLUMNS_GTE_11202;
		} else
		{
		  m_numCols = NUM_COLUMNS;
		}
		if(m_is12) 
		{
		  m_numCols++;
		  MAX_DEG_PARALLEL_COL = 2;
		  PARALLEL_TARGET_PCT_COL = 3 ;
		  PARALLEL_QUEUE_TIMEOUT_COL = 4;
		}		
		
		// These run last because both call getColumnNames, which needs m_bean, m_numCols and the
		// shifted positions set above.
		initializeColumnSortStatus();
		this.setColumnComparators();
	}
	
    /**
     * @return the form names of the statement critical checkboxes
     */
    public Vector getCheckboxNames() {
     // Names exist only when the statement critical column is present; otherwise the Vector is
     // empty.
     Vector checkboxNames = new Vector();
     if(m_is12) {
    	 addColumnCheckboxNames(checkboxNames, 1);
     }
     return checkboxNames;
   }
   
   /**
    * @param checkboxNames
    * @param columnIndex
    */
   private void addColumnCheckboxNames(Vector checkboxNames, int columnIndex) {
       String tablePropertyName = "parallelismTable";
       // With three rows this adds parallelismTable:1:0, parallelismTable:1:1 and
       // parallelismTable:1:2.
       int tableLen = this.getRowCount();
       for(int rowIndex = 0 ; rowIndex < tableLen ; rowIndex++) {
           //name of the form is parallelismTable:<column index>:<row index>
           checkboxNames.addElement(tablePropertyName + ":" + columnIndex + ":" + rowIndex);
       }
   }
   
   /**
    * Sets the directives in the Datamember Vector
    */   
   public void setDirectives(Vector directives)
   {
      // The Vector is held, not copied, so rows read and written here are the caller's directive
      // objects.
      m_tableData = directives;
   }


	/**
	 * @see oracle.sysman.emSDK.data.DataSource#getColumnCount()
	 */
	public int getColumnCount()
	{
		// Equals m_numCols; the name array is rebuilt on each call.
		return getColumnNames().length;
	}
   
   /**
	 * @see oracle.sysman.emSDK.data.TableDataSource#getColumnType(int)
     */

   public int getColumnType(int columnIndex)
   {
      int type = 1;
      if (GROUP_COL == columnIndex)
      {
         type = 0;
      }
      else if(m_is12 && PARALLEL_STMT_CRITICAL == columnIndex) 
      {
    	  // checkbox column
    	  type = 3;
      }
      return type;
   }
   
	/**
	 * @see oracle.sysman.emSDK.data.TableDataSource#getColumnNames()
     */
	public String[] getColumnNames()
	{
      // With m_is12 set and m_is11202 not, the array has 3 entries: group, statement critical and
      // maximum degree.
      String columnNames[] = new String[m_numCols];
		columnNames[GROUP_COL] = m_bean.getString("GROUP");
		if(m_is12) 
		{
		 columnNames[PARALLEL_STMT_CRITICAL] = m_bean.getString("PARALLEL_STMT_CRITICAL");
		}
		columnNames[MAX_DEG_PARALLEL_COL] = m_bean.getString("MAX_DEGREE_PARALLELISM");
		if(m_is11202)
		{
		  columnNames[PARALLEL_TARGET_PCT_COL] = m_bean.getString("PARALLEL_TARGET_PCT");
		  columnNames[PARALLEL_QUEUE_TIMEOUT_COL] = m_bean.getString("PARALLEL_QUEUE_TIMEOUT");
		}
		
      return columnNames;
	}
      
	/**
	 * @see oracle.sysman.emSDK.data.TableDataSource#getRowCount()
	 */
	public int getRowCount()
	{
      return m_tableData.size();
	}
	
	/**
	 * @see oracle.sysman.emSDK.data.TableDataSource#getDataAt(int, int)
     */
	public Object getDataAt(int rowIndex, int columnIndex)
	{
      // A column matching no position returns null; the statement critical cell is the directive's
      // stored Boolean, and numeric cells are strings from getIntAsString.
      RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes)m_tableData.get(rowIndex);
      Object data = null;
      if (GROUP_COL == columnIndex)
      {
         data = directive.name;
      }
      else if (m_is12 && PARALLEL_STMT_CRITICAL == columnIndex)
      {
         data =  directive.parallel_stmt_critical;         
      }
      else if (MAX_DEG_PARALLEL_COL == columnIndex)
      {
         data = directive.getIntAsString(directive.parallel_degree_limit_p1);         
      }
      else if (PARALLEL_TARGET_PCT_COL == columnIndex)
      {
         data = directive.getIntAsString(directive.parallelTargetPerct);
      }
      else if (PARALLEL_QUEUE_TIMEOUT_COL == columnIndex)
      {
         data = directive.getIntAsString(directive.parallelQueueTimeout);
      }
      
      return data;
	}
      
	/**
	 * @see oracle.sysman.emSDK.data.TableDataSource#setDataAt(int, int, Object)
     */
	public void setDataAt(int rowIndex, int columnIndex, Object obj)
   {
      // Rows at or past the row count are ignored; obj must be a String, and numeric columns parse
      // it with getStringAsInt.
      if ((rowIndex + 1) > this.getRowCount())
      {
         return;
      }
      else
      {
         RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes)m_tableData.get(rowIndex);
         if (GROUP_COL == columnIndex)
         {
            directive.name = (String)obj;         
         }else if (m_is12 && PARALLEL_STMT_CRITICAL == columnIndex)
         {
            directive.parallel_stmt_critical = getBooleanData((String)obj);         
         }
         else if(PARALLEL_QUEUE_TIMEOUT_COL == columnIndex)
         {
         	directive.parallelQueueTimeout = directive.getStringAsInt((String)obj);
         }  
         else if (PARALLEL_TARGET_PCT_COL == columnIndex)
         {
            directive.parallelTargetPerct = directive.getStringAsInt((String)obj);
         }
         else if (MAX_DEG_PARALLEL_COL == columnIndex)
         {
            directive.parallel_degree_limit_p1 = directive.getStringAsInt((String)obj);
         } 
      }
	}
	
	/**
	 * Only the exact text on, which a checked HTML checkbox posts, gives true; any other text
	 * gives false, and data must not be null.
	 */
	private Boolean getBooleanData(String data) 
	{
		Boolean result = new Boolean(false);
		
		if(data.equals("on"))
		{
			result = new Boolean(true);	
		}
			
		return result;
	}
	
   /**
    * Remove the row in the datasource at the specified index
    * @param index
    */
	public void removeRowAt(int index)
	{
      m_tableData.removeElementAt(index);
	}

	public boolean getViewOnly() {
		return m_viewOnly;
	}

	public void setViewOnly(boolean viewOnly) {
		m_viewOnly = viewOnly;
	}
	
	/**
	 * The group column is always read only; every column is read only in view mode.
     */
	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
      return ( (GROUP_COL == columnIndex) || (m_viewOnly) );
   }
      
    /**
     * Sets all default column comparators for their respective columns.
     *
     */
   protected void setColumnComparators()
   {
      int numCols = getColumnCount();
      columnComparator = new BaseComparator[numCols];

      BaseComparator comparator = null;
      for (int columnIndex = 0; columnIndex < numCols; columnIndex++)
      {
         // The group comparator takes the column index; the others take fixed arguments.
         if (GROUP_COL == columnIndex)
         {
            comparator = new StringComparator(columnIndex);
         }
         else if (m_is12 && PARALLEL_STMT_CRITICAL == columnIndex)
         {
            comparator = new BooleanComparator(32);
         }
         else if (MAX_DEG_PARALLEL_COL == columnIndex)
         {
            comparator = new IntegerComparator(9);
         }         
         else if (PARALLEL_TARGET_PCT_COL == columnIndex)
         {
            comparator = new IntegerComparator(29);
         }
         else if (PARALLEL_QUEUE_TIMEOUT_COL == columnIndex)
         {
            comparator = new IntegerComparator(30);
         }         
         columnComparator[columnIndex] = comparator;
      }
   }

   /**
    * Sort the datasource on the column represented by columnIndex
    * @param columnIndex
    * @param ascending
    */
	public void sort(int columnIndex, boolean ascending)
	{
      // Sort on the directives rather than the m_tableData
      // this is to ensure that we maintain the proper order for the
      // selected directives
      Vector tableData = m_bean.getSelDirectives();

      // The comparator keeps the chosen direction, and the sort reorders the plan bean's Vector in
      // place.
      columnComparator[columnIndex].setAscending(ascending);
      Collections.sort(tableData, columnComparator[columnIndex]);
      sortedColumnIndex = columnIndex;
      sortedColumnAscending = ascending;

      // Every column reverts to 1 and the sorted one becomes 2 for ascending or 3 for descending,
      // so sorting column 2 descending on a 4-column table gives 1, 1, 3, 1.
      for (int i = 0; i < sortingStatus.length; i++)
      {
         sortingStatus[i] = 1;
      }

      sortingStatus[columnIndex] = (ascending)?2:3;
      
      // Rebinding to the selected groups replaces any Vector set earlier through setDirectives.
      m_tableData = m_bean.getSelGroups();
	}
      
	protected void initializeColumnSortStatus()
	{
      // Starts every column at 1, the same value sort gives unsorted columns.
      int numCols = getColumnNames().length;

      sortingStatus = new int[numCols];

      for (int i = 0; i < numCols; i++)
      {
         sortingStatus[i] = 1;
      }
	}
      
	/**
	 * @see oracle.sysman.emSDK.data.TableDataSource#getColumnSortingStatus(int)
     */
	public int getColumnSortingStatus(int columnIndex)
	{
      // columnIndex must be below the column count fixed at construction.
      return sortingStatus[columnIndex];
	}
	
}
