package oracle.sysman.emo.perf.bean.wait;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.ValueResolver;

/**
 * <p>Title: Class WaitDetailsTableJspBean</p>
 *
 * <p>Description: This is a super class for those two tables shown in the
 * drilldown pages. It implements interface TableUIDataSource where some
 * methods like the header are left to sub classes to take care of.
 */
public abstract class WaitDetailsTableJspBean implements TableUIDataSource
{  
   /**
    * Constructor
    * @param parentBean the backing bean this table bean belongs
    */
   protected WaitDetailsTableJspBean(DBMonitoringObject parentBean)
   {
      m_parentBean = parentBean;
   }

   /**
    * Attribute for showAll attrbute. Initially set to "no".
    */
   protected String showAll = "no";


   /**
    * Prepares this table bean for display.
    * @return this (WaitDetailsTableJspBean), which implements
    * TableUIDataSource.
    */
   public TableUIDataSource getTwoDUIDataSource() 
   {
      initTwoDDataSource();
      return this;
   }

   /**
    * @return string indicating the message which will be displayed when there
    * is nothing in the table
    */
   public String getNoDataMessage()
   {
      if (!_isDataAvailable())
         return getBundle().getString("NO_DATA_FOR_INTERVAL");
      else
         return getBundle().getString("NO_ACTIVITY_IN_INTERVAL");
   }

   /**
    * @return string indicating thw node nae in the xml file
    */
   public String getNode()
   {
      return m_node;
   }

   /**
    * This method returns the column types for this class.
    * @return a integer array with each element indicating datatype of that col
    */
   public int[] getColumnTypes()
   {
      // Built once and cached; both sort() and getColumnCount() assume two columns (COUNT_COLUMN,
      // KEY_COLUMN), so a subclass that adds columns must override this together with
      // getColumnNames().
      if (m_columnTypes == null)
      {
         int[] columnTypes = {103,
                               100};

         m_columnTypes = columnTypes;
      }

      return m_columnTypes;
   }

   /**
    * This method overrides TableUIDataSource's. This method returns the
    * column names for this class.
    * @return a String array with each element indicating column name for
    * that col
    */
   public String[] getColumnNames()
   {
      // Cached on first call, so the bundle's locale and getColumnNameForKey() are read only once
      // per bean; later changes of locale are not picked up.
      if (m_columnNames == null)
      {
         // column names are computed once and cached
         String[] columnNames = {getBundle().getString("ACTIVITY_PER"),
                                 this.getColumnNameForKey()};
   
         m_columnNames = columnNames;
      }
      return m_columnNames;
   }

    /**
    * This method is to be used by table in nowrap format for its header.
    * Each element will be an Object indicating whether the corresponding
    * element should be nowrap. In this case, all elements are nowrap.
    * The bean displaying the table will determine how the object will be
    * used.
    *
    * @return an array of object indicating whether a column should be nowrap
    * format
    */
   public Object[] getColumnHeaderFormat()
   {

      if (m_columnHeaderNowrap == null)
      {
         // One map instance is shared by every header cell, so changing it for one column changes
         // it for all.
         HashMap map = new HashMap(1);
         map.put("cellNoWrapFormat", Boolean.TRUE);
         // Sized from getColumnCount(), which forces getColumnNames() and so loads the resource
         // bundle.
         Object[] nowrap = new Object[this.getColumnCount()];

         for ( int i = 0; i < nowrap.length; i++)
         {
            nowrap[i] = map;
         }
         m_columnHeaderNowrap = nowrap;
      }

      return m_columnHeaderNowrap;
   }

   /**
    * This method overrides TableUIDataSource's
    * @return integer indicating how many cols in the table
    */
   public int getColumnCount()
   {
      return this.getColumnNames().length;
   }

   /**
    * This method overrides TableUIDataSource's
    * @return integer indicating the datatype for the index column is of type
    * some column
    */
   public int getColumnType(int columnIndex)
   {
      // No bounds check: an index outside the column types array throws
      // ArrayIndexOutOfBoundsException.
      return this.getColumnTypes()[columnIndex];
   }

   /**
    * This method overrides TableUIDataSource's
    * @return integer indicating whether e given column can be sorted
    */
   public int getColumnSortingStatus(int columnIndex)
   {
      // Calls getSortingStatus() rather than reading m_sortingStatus, so the array is created here
      // if no sort has happened yet.
      return this.getSortingStatus()[columnIndex];
   }

   /**
    * This method overrides TableUIDataSource's
    * Indicate the index of the first visible row. This method supported by
    * TableUIDataSource is used to support the "first page" feature of
    * table+(and "last page" too).
    * @return integer indicating indicating the index of the row on the top
    */
   public int getIndexOfFirstVisibleRow()
   {
      return m_indexOfFirstVisibleRow;
   } //getIndexOfFirstVisibleRow


   /**
    * This method overrides TableUIDataSource's
    * @param index will represent first row of a page
    */
   public void setIndexOfFirstVisibleRow(int index)
   {
      m_indexOfFirstVisibleRow = index;
   } //setIndexOfFirstVisibleRow

   /**
    * Gets the showAll attribute of this bean
    * @return attribute indicating whether all data will be shown
    */
   public String getShowAll()
   {
      return this.showAll;
   }

   /**
    * This method overrides TableUIDataSource's
    */
   public void setShowAll(String showAll)
   {
      this.showAll = showAll;
   }

   /**
    * @return DateFormat, which is used to format date-time column.
    */
   public DateFormat getDateFormat(int columnIndex)
   {
      // A new default-pattern formatter is returned on each call; SimpleDateFormat is not
      // thread-safe, so it is not shared.
      return new SimpleDateFormat();
   }

   /**
    * Format the given filename that it will be abbreviated to the expected
    * length defined in _sFILENAME_UI_LENGTH
    * @param filename to be formatted
    * @return formatted/abbreviated filename
    */
   protected static String formatFile(String filename)
   {
      // A null name is shown as an empty cell rather than raising an exception.
      if (filename == null)
      {
         return "";
      }
      StringBuffer buf = new StringBuffer();

      // The threshold is 8 + 3 + 16 = 27 characters, so a name is only shortened when that leaves
      // it strictly shorter. For example, a 40 character name becomes its first 8 characters,
      // "..." and its last 16 characters, 27 in all.
      if (filename.length() > _sFILENAME_UI_LENGTH)
      {
         buf.append(filename.substring(0, _sFILENAME_START_LEN));
         buf.append(_sELLIPSE);
         buf.append(filename.substring(filename.length() - _sFILENAME_END_LEN,
                                       filename.length()));
      }
      else
      {
         buf.append(filename);
      }

      return buf.toString();
   } //formatFile

   //the following methods are to be implemented if table bean is to support
   //user interaction such as "sorting", "modifying", editing only.

   /**
    * not to be used and this method is not supported
    * @param rowIndex integer indicating row index
    * @param columnIndex integer indicating column index
    * @param obj the object which a data cell will be set to
    */
   public void setDataAt(int rowIndex, int columnIndex, Object obj)
   {
   }

   /**
    * always return true since a table is always readonly
    * @param rowIndex integer indicating row index
    * @param columnIndex integer indicating column index
    * @return boolean which indicates whether a specific cell in table will be
    * readonly
    */
   public boolean isReadOnly(int rowIndex, int columnIndex)
   {
      return true;
   }

   /**
    * not supported and to be taken care of for possible editable support
    * @param howMany number of rows will be appended to the table
    */
   public void addRows(int howMany)
   {
   };

   /**
    * not supported and to be taken care of for possible editable support
    * @param insertedAt indicating at which row we will insert
    */
   public void insertRowAt(int insertedAt)
   {
   }

   /**
    * not supported and to be taken care of for possible editable support
    * @param rowIndex indicating at which row in table model data associated
    * with this row will be removed
    */
   public void removeRowAt(int rowIndex)
   {
   }

   /**
    * not supported and to be taken care of for possible editable support
    */
   public void removeAllRows()
   {
   }

   /**
    * not supported and to be taken care of for possible editable support
    * @param originalRowIndex will be moved to targetRowIndex
    * @param targetRowIndex a row previously with originalRowIndex move to
    * this targetRowIndex
    */
   public void moveRow(int originalRowIndex, int targetRowIndex)
   {
   }

   /**
    * Every column has the same max length which is 10.
    * @param columnIndex integer indicating table column index
    * should be overrided by subclass where some data has longer length.
    * @return integer indicating the maximum length
    */
   public int getMaximumLength(int columnIndex)
   {
      return 10;
   }
  
   /**
    * gets the image path at location
    * @param rowIndex integer indicating row index
    * @param columnIndex integer indicating column index
    * @return null which indicates there is no image at a specific cell in
    * table
    */
   public String getImageAt(int rowIndex, int columnIndex)
   {
      return null;
   } // getImageAt

    /**
    * gets the with of the image
    * @param rowIndex integer indicating row index
    * @param columnIndex integer indicating column index
    * @return null which indicates there is no image at a specific cell in
    * table
    */
   public String getImageWidthAt(int rowIndex, int columnIndex)
   {
      return null;
   } // getImageWidthAt

   /**
    * gets the image description at location
    * @param rowIndex integer indicating row index
    * @param columnIndex integer indicating column index
    * @return null which indicates there is no image at a specific cell in
    * table
    */
    public String getShortDescAt(int rowIndex, int columnIndex)
   {
      return null;
   } //getShortDescAt

   /**
    * sets the style class at location
    * @param className string indicating className which CSS looks for
    * @param rowIndex integer indicating row index
    * @param columnIndex integer indicating column index
    * @param item integer indicating the index of the item in a composite cell
    */
   public void setStyleClassAt(String className, int rowIndex,
                               int columnIndex, int item)
   {

   }

   /**
    * sets the style class at location
    * @param className string indicating className which CSS looks for
    * @param rowIndex integer indicating row index
    * @param columnIndex integer indicating column index
    */
   public void setStyleClassAt(String className, int rowIndex,
                               int columnIndex)
   {

   }

   /**
    * gets the style class at location
    * @param rowIndex integer indicating row index
    * @param columnIndex integer indicating column index
    * @return null which indicates there is no stoyle class at a cell
    */
   public String getStyleClassAt(int rowIndex, int columnIndex)
   {

      return null;
   }

   /**
    * gets the style class at location where the cell is composite and
    * item is the index of item in the composite cell stored at specified
    * location
    *
    * @param rowIndex integer indicating row index
    * @param columnIndex integer indicating column index
    * @param item integer indicating the index of the item in a composite cell
    *
    * @return null which indicates there is no stoyle class at a cell
    */
   public String getStyleClassAt(int rowIndex, int columnIndex, int item)
   {
      return null;
   }

    public Object getInlineStyleAt(int rowIndex, int columnIndex, int item){
        return null;
    }

    public Object getInlineStyleAt(int rowIndex, int columnIndex){
        return null;
    }
    
   /**
    * sets the onclick script function specified by value to the specific
    * location
    * @param value onclick script value
    * @param rowIndex row index indicating the location in the table
    * @param columnIndex col index indicating location in the table
    * @param item the index of the item in a composite cell
    */
   public void setOnClickAt(String value, int rowIndex,
                                   int columnIndex, int item)        
   {

   }

   /**
    * returns the default method used to cater to Javascript callback
    * @param rowIndex row index indicating the location in the table
    * @param columnIndex col index indicating location in the table
    * @param item the index of the item in a composite cell
    * @return the dfault method used to cater to Javascript callback
    */
   public String getOnClickAt(int rowIndex, int columnIndex, int item)        
   { 
      return null;
   }

   /**
    * returns the default method used to cater to Javascript callback
    * @param rowIndex row index indicating the location in the table
    * @param columnIndex col index indicating location in the table
    * @return the dfault method used to cater to Javascript callback
    */
   public String getOnClickAt(int rowIndex, int columnIndex)
   {
      return null;
   }

   /** 
    * gets the height of the image at specified location
    * @param rowIndex row index indicating the location in the table
    * @param columnIndex col index indicating location in the table
    * @return null which indicates there is no image at a specific cell in
    * table 
    */
   public String getImageHeightAt(int rowIndex, int columnIndex)
    {
      return null;
    }

   /** 
    * gets the form value name for the given column
    * @param columnIndex col index indicating location in the table
    * @return null which indicates there is no item
    */
   public String getFormValueName(int columnIndex)
   {
      return null;
   }

   /**
    * Indicates whether the column is to be hidden
    * @param columnIndex col index indicating location in the table
    * @return false because none of cols will be hidden
    */
   public boolean isColumnHidden(int columnIndex)
   {
      return false;
   }

   /**
    * Hide the checkbox for the row
    * @param rowIndex row index indicating the location in the table
    * @return false because none of checkboxes will be hidden
    */
   public boolean isRowSelectable(int rowIndex)
   {
      return false;
   }

   /** 
    * Indicates the layout used for composite column
    * @param columnIndex col index indicating location in the table
    * @return 500, the layout used for every column
    */
   public int getItemLayout(int columnIndex)
   {
      return 500;
   }

   /**
    * Indicates the spacing used between items of a composite column
    * @param columnIndex col index
    * @return 5, which can be overrided by subclass
    */
   public int getItemSpacing(int columnIndex) 
   {
      return 5;
   }

   //following methods are applicable to composite cell

   /**
    * @param i the row index for the location of a composite cell
    * @param j the column index for the location of a composite cell
    * @param k the item index in a composite cell
    * @return null as no composite cell is used now
    */
    public Object getDataAt(int i, int j, int k)
    {
      return null;
    }

    /**
    * @param i the row index for the location of a composite cell
    * @param j the column index for the location of a composite cell
    * @param k the item index in a composite cell
    * @return null as no composite cell is used now
    */
    public java.lang.String getImageAt(int i, int j, int k)
    {
      return null;
    }

    /**
    * @param i the row index for the location of a composite cell
    * @param j the column index for the location of a composite cell
    * @param k the item index in a composite cell
    * @return null as no composite cell is used now
    */
    public java.lang.String getImageWidthAt(int i, int j, int k)
    {
      return null;
    }

    /**
    * @param i the row index for the location of a composite cell
    * @param j the column index for the location of a composite cell
    * @param k the item index in a composite cell
    * @return null as no composite cell is used now
    */
    public java.lang.String getImageHeightAt(int i, int j, int k)
    {
      return null;
    }

    /**
    * @param i the row index for the location of a composite cell
    * @param j the column index for the location of a composite cell
    * @param k the item index in a composite cell
    * @return null as no composite cell is used now
    */
    public java.lang.String getShortDescAt(int i, int j, int k)
    {
      return null;
    }

    /**
    * @param i the row index for the location of a composite cell
    * @param j the column index for the location of a composite cell
    * @param k the item index in a composite cell
    * @return null as no composite cell is used now
    */
    public java.lang.String getUrlAt(int i, int j, int k)
    {
      return null;
    }

    /**
    * @param j the column index for the location of a given column
    * @return null as enum is not applicable now
    */
    public java.lang.String[] getEnumValues(int j)
    {
      return null;
    }

   /**
    * Placeholder which will either get meaningful text from sub-class or
    * through message resource bundle
    * @return string indicating table header
    */
   public abstract String getHeader();

   /**
    * subclass will determine how may rows this table has
    * @return integer indicating how many rows in table
    */
   public abstract int getRowCount();

   /**
    * @param i the row index of the cell
    * @param j the column index of the cell
    * @return the url used at the given cell
    */
   public abstract String getUrlAt(int i, int j);

   //methods for sorting

   /**
    * Sorting status values: 0 disabled, 1 not sorted, 2 ascending,
    * 3 descending.
    * @param colIndex the colindex of a given table
    * @param inAcend indicating whether the table will be sorted in ascending
    * order
    */
   public void sort(int colIndex, boolean inAcend)
   {
      // Status flags change only when the subclass reports that it sorted; the base _doSort
      // returns false, so by default sorting is a no-op.
      if (_doSort(colIndex, inAcend))
      {
         // Every sortable column (not 0, which means disabled) goes back to 1 (not sorted) so that
         // only the chosen column shows a direction.
         for (int i = 0; i < m_sortingStatus.length; i++)
         {
            if (m_sortingStatus[i] != 0)
               m_sortingStatus[i] = 1;
         }
         // An out of range colIndex throws here, after _doSort has already reordered the rows.
         m_sortingStatus[colIndex] = inAcend ? 2 :
            3;
      }
   }

   /**
    * @param rowIndex the row location for specific cell
    * @param colIndex the column location for specific cell
    */
   public abstract Object getDataAt(int rowIndex, int colIndex);

   /**
    * should be overriden by subclass
    * @param colIndex the column location for specific cell
    * @param inAcend whether to sort the given column ascending
    * @return boolean indicating whether do some sorting
    */
   protected boolean _doSort(int colIndex, boolean inAcend)
   { 
      return false;
   }

   protected abstract boolean _isDataAvailable();

   protected ResourceBundle getBundle()
   {
    // Loaded lazily with the parent bean's locale, so m_parentBean must be non-null by the first
    // call.
    if (m_resBundle == null)
      m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(),
                                             m_parentBean.getLocale());
    return m_resBundle; 
   }

   protected void initTwoDDataSource()
   {
      // m_node picks the node used in the page's XML; an empty data set skips sorting entirely.
      if (!_isDataAvailable())
         m_node = "emptyNode";
      else
      {
         m_node = "okNode";
         // Makes sure the status array exists before sort() writes into it; without it sort()
         // would hit a null array whenever _doSort succeeds.
         getSortingStatus();  
         //the following will cause updating comparator and column sorting
         //status
         sort(0, false);
         setIndexOfFirstVisibleRow(0);
      }
   }

   /**
    * Return an array of indexes to indicate which columns need to be 
    * displayed as hyperlinks
    * @return the indexes of the link columns
    */
   protected int[] getLinkColIndex()
   {
      int[] cols = {COUNT_COLUMN};
      return cols;
   }

   /**
    * Judge wheter the passsed column index is one of the link columns
    * @param i the column index to be checked          
    */
   protected boolean isLinkColIndex(int i){
        boolean rs = false;
        // The link columns are computed again on every pass of this loop, so overrides of
        // getLinkColIndex() should stay cheap.
        for(int j = 0; j < getLinkColIndex().length; j++){
            if (i == getLinkColIndex()[j]){
                rs = true;
                break;
            }
        }
        return rs;    
   }
    
   protected abstract String getColumnNameForKey();

   protected class RowComparator implements Comparator
   {
      public RowComparator(int columnIndex, boolean ascending)
      {
         this.columnIndex = columnIndex;
         this.ascending = ascending;
      }

      public int compare(Object o1, Object o2)
      {
         // Ordering is left entirely to the subclass's _compareEvents.
         return _compareEvents(o1, o2, ascending, columnIndex);
      }

      /**
       * equals is overridden without hashCode, so this comparator should not be used as a hash
       * key.
       */
      public boolean equals(Object obj)
      {
         if (!(obj instanceof RowComparator))
         {
            return false;
         }
         RowComparator c = (RowComparator)obj;
         return c.columnIndex == this.columnIndex
            && c.ascending == this.ascending;
      }

      private int columnIndex;
      private boolean ascending;
   }

   protected RowComparator getRowComparator(int columnIndex, boolean ascending)
   {
      // A single comparator is reused and changed in place, so any comparator handed out earlier
      // now sorts by the new column and direction.
      if (m_rowComparator == null)
      {
         m_rowComparator = new RowComparator(columnIndex, ascending);
      }
      else
      {
         m_rowComparator.columnIndex = columnIndex;
         m_rowComparator.ascending = ascending;
      }

      return m_rowComparator;
   }

   /**
    * get the column sorting status
    * @return arry of status, each element of which is one of
    * 0 (disabled), 1 (not sorted), 2 (ascending), 3 (descending).
    */
   protected int[] getSortingStatus()
   {
      if (m_sortingStatus == null)
      {
         // Every column starts as 1 (not sorted); a subclass marks a column 0 to disable sorting
         // on it.
         m_sortingStatus = new int[getColumnCount()];
         for ( int i = 0; i < getColumnCount(); i++)
            m_sortingStatus[i] = 1;
      }
      return m_sortingStatus;
   }

   protected abstract int _compareEvents(Object o1, Object o2,
                                         boolean ascending, int columnIndex);

   /**
    * Convert number into fixed point notation (truncates number of digits
    * after decimal point to 2).  Note that decimal point symbol depends on
    * user's locale.
    */
   protected String _formatData(double val)
   {
      // The cast assumes that the locale's NumberFormat is a DecimalFormat. With "#.00" the
      // integer part may be empty, so 0.5 prints as ".50" and 12.345 as "12.35" under HALF_EVEN
      // rounding, with the locale's decimal separator.
      DecimalFormat fmt = (DecimalFormat)DecimalFormat.
                             getInstance(m_parentBean.getLocale());
      fmt.applyPattern("#.00");
      return fmt.format(val);
   }

   void reset()
   { 
      m_sampleCount = 0;
   }

   public int getItemCount(int columnIndex)
    {
        return 2;
    }

    public int getItemType(int columnindex, int itemindex)
   {
      // the first item has type 108, every other item type 0
      if ( itemindex == 0)
      {
         return 108;
      }
   
      else
      {
         return 0; 
      }
   
   }
      

   public int getColumnAlignment(int columnindex)
   {
      // The count column gets one alignment code and every other column gets another.
      if ( columnindex == WaitDetailsTableJspBean.COUNT_COLUMN)
      {
         return 201; 
      }
      else
      {
         return 200; 
      }
   }

   /**
    * The value resolver for current connection
    */
   protected ValueResolver _getValueResolver()
      throws Exception
   {
      return ValueResolver.getValueResolver(
         this.m_parentBean.getConnection());
   }

  
    /**  
      * Set the pdb map  
      * @ param pdbmap HashMap  
      */  
    public void setPdbMap(HashMap pdbmap)  
    {  
        pdbMap = pdbmap;  
    }
  
   /**  
      * Get the pdb map  
      * @ return HashMap  
      */  

    public HashMap getPdbMap() 
    {
        return pdbMap;
    }
    
    /**  
      * @ return PluggableDB  
      */  
    public PluggableDB getPluggableDB(String serviceName)
    {  
        PluggableDB pdb = null;  
        String targetName = this.m_parentBean.getTargetName();  
        String targetType = this.m_parentBean.getTargetType();      
  
        // if not consolidated database -> return null.   
        try
        {
            // getSession(true) creates an HTTP session if the request has none.
            HttpSession session = this.m_parentBean.getServletRequest().getSession(true);
            
            // A non-consolidated target always yields null, and so does a blank PDB name for the
            // service.
            if(!TargetUtils.isConsolidatedDB(targetName, targetType, session))
            {
                return null;
            }
               
            String pdbName = this._getValueResolver().getPdbName(serviceName);
        
            if(pdbName == null || pdbName.trim().equals(""))
            {
                return pdb;
            }
        
            // construct a unique key for the pdb map
            String pdbMapKey = pdbName + "_" + targetName + "_" + targetType;
        
            if(this.getPdbMap().containsKey(pdbMapKey))  
            {
                pdb = (PluggableDB)this.getPdbMap().get(pdbMapKey);
            }
            else
            {
                // A lookup result is cached even when it is null, so a failed lookup is not
                // retried for this key.
                pdb = TargetUtils.getPluggableDB(targetName, targetType, pdbName);
                this.getPdbMap().put(pdbMapKey, pdb);                
            }
        }  
        catch(Exception ex)
        {
            // Every exception is swallowed and only logged at debug level; the caller sees null,
            // or the PDB found before the failure.
            if(s_log.isDebugEnabled())
                s_log.debug("Exception in WaitDetailsTableJspBean::getPluggableDB() : " 
                            + ex.getMessage());
        }
        return pdb;
    }
    
    protected ResourceBundle m_resBundle = null;
    protected DBMonitoringObject m_parentBean = null;
    protected int m_indexOfFirstVisibleRow = 0;

    //the following are applicable to whatever other table inherit from this
    //class

    protected int m_sampleCount = 0;

    protected int[] m_columnTypes;
    protected String[] m_columnNames;
    protected int[] m_sortingStatus;
    protected String m_node;
    /**
     * The map is per-bean unless setPdbMap installs a shared one; passing null makes
     * getPluggableDB fail and return null.
     */
    private HashMap pdbMap = new HashMap();
    private static Log4jLogger s_log = 
        Log4jLogger.getInstance("em.db.perf.session");
    //cache purpose
    protected RowComparator m_rowComparator;

    /** 
     * Object array is for supporting nowrap format for table header
     */
    protected Object[] m_columnHeaderNowrap = null;
   
    //col constants which can be reused by subclass
    protected static final int COUNT_COLUMN = 0;
    /**
     * WAIT_EVENT_COLUMN equals COLUMN_COUNT, so it indexes past the two base columns and only fits
     * subclasses that add a column.
     */
    protected static final int KEY_COLUMN = 1; 
    protected static final int COLUMN_COUNT = 2;
    protected static final int WAIT_EVENT_COLUMN = 2;

    //the following constants are supposed to be used only in wait class
    //related table
    protected static final String _sELLIPSE = "...";
    protected static final int _sFILENAME_START_LEN = 8;
    protected static final int _sFILENAME_ELLIPSE_LEN = _sELLIPSE.length();
    protected static final int _sFILENAME_END_LEN = 16;
    protected static final int _sFILENAME_UI_LENGTH = _sFILENAME_START_LEN +
                                                      _sFILENAME_ELLIPSE_LEN +
                                                      _sFILENAME_END_LEN;
}
