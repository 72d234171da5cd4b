package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Collections;
import java.util.Vector;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.IntegerComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

/**
 * Title: 		RsrcplnIdleTimeDataSource Class
 * Description:	This class is the backing DataSource for RsrcplnIdleTimeUIDataSource
 */
public class RsrcplnIdleTimeDataSource extends AbstractTwoDDataSource
{
	private static final int GROUP_COL = 0;
	private static final int MAX_IDLE_TIME_COL = 1;
	private static final int MAX_IDLE_BLOCKER_TIME_COL = 2;
	private static final int NUM_COLUMNS = 3;

	/**
	 * Set in the constructor before any column names are built; getColumnNames reads its message
	 * strings through it.
	 */
	RsrcplnIdleTimeBean	m_bean = null;
	private boolean 	   	m_viewOnly = false;
	
	private int [] sortingStatus = null;
	private BaseComparator [] columnComparator = null;

	/**
	 * Records the last sort column and direction; no other shown method of this class reads them.
	 */
	private int sortedColumnIndex = -1;
	private boolean sortedColumnAscending = true;

   // table data is stored in a Vector of specific but arbitrary objects
	private Vector m_tableData = new Vector();
	
	/**
	 * Constructor for the Idle Time table datasource
	 * @param directives
	 * @param idleTimeBean
	 */
	public RsrcplnIdleTimeDataSource(Vector directives, RsrcplnIdleTimeBean idleTimeBean)
	{
		// The caller's Vector is held by reference, so removeRowAt and setDataAt change the
		// caller's list too.
		this.setDirectives(directives);
		m_bean = idleTimeBean;
		
		// Runs after m_bean is set, because sizing the status array calls getColumnNames, which
		// reads labels from the bean.
		initializeColumnSortStatus();
		this.setColumnComparators();
	}
	
   /**
    *  Sets the directives in the Datamember Vector
    */
   
   public void setDirectives(Vector directives)
   {
      m_tableData = directives;
   }

	public boolean getViewOnly()
	{
      return m_viewOnly;
	}

	public void setViewOnly(boolean viewOnly)
	{
      m_viewOnly = viewOnly;
	}
	
	/**
	 * @see oracle.sysman.emSDK.data.DataSource#getColumnCount()
	 */
	public int getColumnCount()
	{
		return getColumnNames().length;
	}
	
	/**
	 * @see oracle.sysman.emSDK.data.TableDataSource#getColumnType(int)
	 */
	public int getColumnType(int columnIndex)
	{
      // Type 0 marks the text group column; 1 covers the two idle time columns.
      int type = 1;
      if (GROUP_COL == columnIndex)
      {
         type = 0;
      }
      return type;
	}
   
	/**
	 * @see oracle.sysman.emSDK.data.TableDataSource#getColumnNames()
     */
	public String[] getColumnNames()
	{
      String columnNames[] = new String[NUM_COLUMNS];
		// Labels come from the bean's message strings, so their order must match the column index
		// constants.
		columnNames[GROUP_COL] = m_bean.getString("GROUP");
		columnNames[MAX_IDLE_TIME_COL] = m_bean.getString("MAX_IDLE_TIME");
		columnNames[MAX_IDLE_BLOCKER_TIME_COL] = m_bean.getString("MAX_IDLE_BLOCKER_TIME");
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
      RsrcplnDirectiveAttributes directive = (RsrcplnDirectiveAttributes)m_tableData.get(rowIndex);
      Object data = null;
      if (GROUP_COL == columnIndex)
      {
         data = directive.name;
      }
      else if (MAX_IDLE_TIME_COL == columnIndex)
      {
         data = directive.getIntAsString(directive.max_idle_time);
      }
      else if (MAX_IDLE_BLOCKER_TIME_COL == columnIndex)
      {
         data = directive.getIntAsString(directive.max_idle_blocker_time);
      }      
      return data;
	}
      
	/**
	 * @see oracle.sysman.emSDK.data.TableDataSource#setDataAt(int, int, Object)
     */
	public void setDataAt(int rowIndex, int columnIndex, Object obj)
   {
      // A row index at or past the end is ignored without error; a negative index still reaches
      // Vector.get.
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
         }
         else if (MAX_IDLE_TIME_COL == columnIndex)
         {
            directive.max_idle_time = directive.getStringAsInt((String)obj);
         }
         else if (MAX_IDLE_BLOCKER_TIME_COL == columnIndex)
         {
            directive.max_idle_blocker_time = directive.getStringAsInt((String)obj);
         }      
      }
	}
	
   /**
    * Remove the row in the datasource at the specified index
    * @param index
    */
	public void removeRowAt(int index)
	{
      m_tableData.removeElementAt(index);
	}

	/**
	 * The group column is always read only; every column is read only in view mode.
     */
	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
      // The group name is never editable, so edits cannot change which group a row belongs to.
      boolean readOnly = (GROUP_COL == columnIndex);
      if (getViewOnly())
      {
         readOnly = true;
      }
      return readOnly;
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
         if (GROUP_COL == columnIndex)
         {
            comparator = new StringComparator(columnIndex);
         }
         else if (MAX_IDLE_TIME_COL == columnIndex)
         {
            // The integer comparators take a fixed number rather than the column index as the
            // group comparator does; keep these values paired with their columns when reordering.
            comparator = new IntegerComparator(21);
         }
         else if (MAX_IDLE_BLOCKER_TIME_COL == columnIndex)
         {
            comparator = new IntegerComparator(22);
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

      columnComparator[columnIndex].setAscending(ascending);
      Collections.sort(tableData, columnComparator[columnIndex]);
      sortedColumnIndex = columnIndex;
      sortedColumnAscending = ascending;

      for (int i = 0; i < sortingStatus.length; i++)
      {
         // Status 1 marks a column as sortable but unsorted; 2 marks ascending and 3 descending,
         // for example sort(2, false) leaves {1, 1, 3}.
         sortingStatus[i] = 1;
      }

      sortingStatus[columnIndex] = (ascending)?2:3;
      
      m_tableData = m_bean.getSelGroups();
	}
      
	protected void initializeColumnSortStatus()
	{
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
      int status = sortingStatus[columnIndex];
      if (getViewOnly())
      {
         // In view mode every column reports status 0, whatever sort has been applied.
         status = 0;
      }
      return status;
	}
	
}
