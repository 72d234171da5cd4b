/*
 * Supplies the shared behaviour for activity detail tables: a read-only TableUIDataSource whose
 * rows, cell values and key-column heading come from subclasses, while this class builds column
 * metadata, header formatting, sorting status, localized messages and text formatting.
 * getTwoDUIDataSource runs initTwoDDataSource, which sets the node from _isDataAvailable. When
 * data exists it also creates the sorting-status array and requests a descending sort on column 0.
 * Column names, types, header formats and sorting status are built on first use and cached in
 * fields that subclasses share. The resource bundle is cached with the parent bean's locale.
 * Editing, row mutation and per-item styling methods do nothing or return null.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emo.adm.DBMonitoringObject;

/** Base Activity Details Table
 */
public abstract class BaseActivityDetailsTable implements TableUIDataSource
{
  // ----------------------------------- INNER CLASSES ---------------------------------------
  /*
   * Class that implements the java.util.Comparator API which can be used when sorting the
   * data in a particular column
   */
  protected class RowComparator implements Comparator
  {
    /**
     * Stores the column to compare and the direction; ccHandle is the ascending flag.
     */
    public RowComparator(int columnIndex,
                         boolean ccHandle)
    {
      this.columnIndex = columnIndex;
      this.ascending = ccHandle;
    }

    public int compare(Object o1,
                       Object o2)
    {
      // Passes this comparator's current column and direction to the subclass's _compareEvents;
      // getRowComparator may have changed both since construction.
      return _compareEvents(o1, o2, ascending, columnIndex);
    }

    public boolean equals(Object obj)
    {
      if (!(obj instanceof RowComparator))
      {
        return false;
      }

      RowComparator c = (RowComparator) obj;

      // Two comparators are equal when both the column index and the direction match.
      return (c.columnIndex == this.columnIndex) && (c.ascending == this.ascending);
    }

    private int     columnIndex;
    private boolean ascending;

  } // Inner class RowComparator


  protected BaseActivityDetailsTable(DBMonitoringObject parentBean)
  {
    // The parent bean supplies the locale for the bundle and for number formatting.
    m_parentBean = parentBean;
  }

  // ------------------------------------- PUBLIC METHODS ----------------------------------------

  public TableUIDataSource getTwoDUIDataSource()
  {
    // Sets up the node and sorting state before the framework reads from this source, then hands
    // back this object itself.
    initTwoDDataSource();
    return this;
  }

  public String getNoDataMessage()
  {
    // Uses NO_DATA_FOR_INTERVAL when the subclass reports no data; otherwise it uses
    // NO_ACTIVITY_IN_INTERVAL.
    if (!_isDataAvailable())
    {
      return getBundle().getString("NO_DATA_FOR_INTERVAL");
    }

    return getBundle().getString("NO_ACTIVITY_IN_INTERVAL");
  }

  public String getNode()
  {
    // Null until initTwoDDataSource sets it to "emptyNode" or "okNode".
    return m_node;
  }

  public int[] getColumnTypes()
  {
    // Built once and cached in a field that subclasses also fill with their own wider arrays, so
    // the first caller fixes the value.
    if (m_columnTypes == null)
    {
      int[] columnTypes =
      {
        103, 100
      };

      m_columnTypes = columnTypes;
    }

    return m_columnTypes;
  }

  public String[] getColumnNames()
  {
    if (m_columnNames == null)
    {
      // The positions here must match COUNT_COLUMN and KEY_COLUMN; the key column's heading comes
      // from the subclass.
      String[] columnNames =
      {
        getBundle().getString("ACTIVITY_PER"), // COUNT_COLUMN = 0
        getColumnNameForKey()     // KEY_COLUMN = 1
      };
      m_columnNames = columnNames;
    }
    return m_columnNames;
  }

  public Object[] getColumnHeaderFormat()
  {
    if (m_columnHeaderNowrap == null)
    {
      // One map instance marks every header as no-wrap. The array length follows getColumnCount,
      // so a subclass with four names gets four entries, and the array is not rebuilt after the
      // first call.
      HashMap map = new HashMap(1);
      map.put("cellNoWrapFormat", Boolean.TRUE);
      Object[] nowrap = new Object[getColumnCount()];
      for (int i=0; i<nowrap.length; i++)
        nowrap[i] = map;
      m_columnHeaderNowrap = nowrap;

    }
    return m_columnHeaderNowrap;
  }

  public int getColumnCount()
  {
    // Derived from the names array, so a subclass that overrides getColumnNames also changes the
    // sorting-status length and the header formats.
    return getColumnNames().length;
  }

  public int getColumnType(int columnIndex)
  {
    return getColumnTypes()[columnIndex];
  }

  public int getColumnSortingStatus(int columnIndex)
  {
    // An index outside the column count throws ArrayIndexOutOfBoundsException.
    return getSortingStatus()[columnIndex];
  }

  public int getIndexOfFirstVisibleRow()
  {
    return m_indexOfFirstVisibleRow;
  }

  public void setIndexOfFirstVisibleRow(int index)
  {
    m_indexOfFirstVisibleRow = index;
  }

  public String getShowAll()
  {
    return showAll;
  }

  public void setShowAll(String showAll)
  {
    this.showAll = showAll;
  }

  /** Returns formatter object for the specified column (index) */
  public DateFormat getDateFormat(int columnIndex)
  {
    // Ignores the column and returns a new formatter with the default pattern and default locale
    // on each call.
    return new SimpleDateFormat();
  }

  protected static String formatFile(String filename)
  {
    // A null name yields an empty string rather than an exception.
    if (filename == null)
    {
      return "";
    }

    StringBuffer buf = new StringBuffer();

    // Names longer than 27 characters (8 + 3 + 16) are cut to exactly 27. For example, a
    // 40-character path keeps its first 8 and last 16 characters with "..." between them, and
    // shorter names pass through unchanged.
    if (filename.length() > _sFILENAME_UI_LENGTH)
    {
      buf.append(filename.substring(0, _sFILENAME_START_LEN));
      buf.append(_sELLIPSE);
      buf.append(filename.substring(filename.length() - _sFILENAME_END_LEN, filename.length()));
    }
    else
    {
      buf.append(filename);
    }

    return buf.toString();
  }

  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    // Not required
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    // Every cell is read-only, which is why the mutation methods below do nothing.
    return true;
  }

  public void addRows(int howMany)
  {
    // Not required
  }

  public void insertRowAt(int index)
  {
    // Not required
  }

  public void removeRowAt(int index)
  {
    // Not required
  }

  public void removeAllRows()
  {
    // Not required
  }

  public void moveRow(int oldIndex, int newIndex)
  {
    // Not required
  }

  public int getMaximumLength(int columnIndex)
  {
    // The same length is reported for every column.
    return 10;
  }

  public String getImageAt(int rowIndex, int columnIndex)
  {
    return null;
  }

  public String getImageWidthAt(int rowIndex, int columnIndex)
  {
    return null;
  }
  
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    return null;
  }

  public void setStyleClassAt(String styleClass, int rowIndex, int columnIndex, int itemIndex)   
  {
  }

  public void setStyleClassAt(String styleClass, int rowIndex, int columnIndex)   
  {
  }

  public String getStyleClassAt(int rowIndex, int columnIndex)
  {
     return null;
  }

  public String getStyleClassAt(int rowIndex, int columnIndex, int itemIndex)
  {
     return null;
  }
  
  public Object getInlineStyleAt(int rowIndex, int columnIndex, int itemIndex)
  {
     return null;
  }

  public Object getInlineStyleAt(int rowIndex, int columnIndex)
  {
     return null;
  }
  public void setOnClickAt(String onClick, int rowIndex, int columnIndex, int itemIndex) 
  {
  }

  public String getOnClickAt(int rowIndex, int columnIndex, int itemIndex)
  {
     return null;
  }

  public String getOnClickAt(int rowIndex, int columnIndex)
  {
     return null;
  }

  public String getImageHeightAt(int rowIndex, int columnIndex)
  {
    return null;
  }

  public String getFormValueName(int columnIndex)
  {
    return null;
  }
 
  public boolean isColumnHidden(int columnIndex)
  {
    // No column is hidden and no row is selectable.
    return false;
  }

  public boolean isRowSelectable(int rowIndex)
  {
    return false; 
  }

  public int getItemLayout(int columnIndex)
  {
    return 500;
  }

  public int getItemSpacing(int columnIndex)
  {
    return 5;
  }
  
  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)                  
  {
    return null;
  }
  
  public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }

  public String getImageWidthAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }
  
  public String getImageHeightAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }

  public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }

  public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
  {
    return null;
  }

 
  public String[] getEnumValues(int columnIndex)
  {
    return null;
  }
  
  public abstract String getHeader();

  public abstract int getRowCount();

  public abstract Object getDataAt(int rowIndex,
                                   int columnIndex);

  public void sort(int columnIndex,
                   boolean ascending)
  {
    // Status changes only when _doSort reports that a sort took place. The base _doSort returns
    // false, so by default nothing changes.
    if (_doSort(columnIndex, ascending))
    {
      // Columns already marked non-zero are reset to 1, then the sorted column gets 2 for
      // ascending or 3 for descending. For example, [1,1] after sort(0,false) becomes [3,1]. The
      // array must already exist, which initTwoDDataSource ensures by calling getSortingStatus
      // first.
      for (int i = 0; i < m_sortingStatus.length; i++)
      {
        if (m_sortingStatus[i] != 0)
        {
          m_sortingStatus[i] = 1;
        }
      }

      m_sortingStatus[columnIndex] = ascending ? 2 : 3;
    }
  }

  public abstract String getUrlAt(int rowIndex,
                                  int columnIndex);


  // ------------------------------------ PROTECTED METHODS ----------------------------------------

  protected boolean _doSort(int columnIndex,
                            boolean ascending)
  {
    // Subclasses that can sort override this; returning false leaves the sorting status untouched.
    return false;
  }

  protected ResourceBundle getBundle()
  {
    // Loaded once with the parent bean's locale at the time of the first call; later locale
    // changes on the bean are not picked up.
    if (m_resBundle == null)
    {
      m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), m_parentBean.getLocale());
    }

    return m_resBundle;
  }

  protected void initTwoDDataSource()
  {
    // Without data only the node is set, so the sorting status is not created here.
    if (! _isDataAvailable())
    {
      m_node = "emptyNode";
    }
    else
    {
      // getSortingStatus must create the array before sort writes into it. The visible-row index
      // is then reset to 0 so display starts at the first sorted row.
      m_node = "okNode";
      // Initialize sorting status
      getSortingStatus();
      // Default descending sort on the first column
      sort(0, false);
      setIndexOfFirstVisibleRow(0);
    }
  }

  protected int[] getLinkColIndex()
  {
    // By default only the count column, index 0, is a link.
    int[]  cols  = {0};
    return  cols;
  }

  /**
   *
   * This method takes a col index as parameter and checks if the current column is one 
   * of the column who should have a hyperlink
   * @param int i - column index
   * @return boolean - true if the column index is one of colIndexs returned by getLinkColIndex method
   */
  protected boolean isLinkColIndex(int i)
   {
    boolean rs = false;
    {
      // Linear scan that calls getLinkColIndex on every pass, so an override that builds a new
      // array runs repeatedly.
      for ( int j = 0; j < getLinkColIndex().length; j++)
      {
         if ( i == getLinkColIndex()[j]) 
         {
           rs = true;
           break;
         }
      }       
    }
    return rs;
   }

  protected RowComparator getRowComparator(int columnIndex,
                                           boolean ccHandle)
  {
    // A single comparator is reused, and later calls overwrite its column and direction, including
    // for any reference handed out earlier.
    if (m_rowComparator == null)
    {
      m_rowComparator = new RowComparator(columnIndex, ccHandle);
    }
    else
    {
      m_rowComparator.columnIndex = columnIndex;
      m_rowComparator.ascending = ccHandle;
    }

    return m_rowComparator;
  }

  protected abstract boolean _isDataAvailable();

  protected abstract int _compareEvents(Object o1,
                                        Object o2,
                                        boolean ascending,
                                        int columnIndex);

  protected int[] getSortingStatus()
  {
    if (m_sortingStatus == null)
    {
      // Created once with every entry set to 1; its size is the column count at the time of the
      // first call.
      m_sortingStatus = new int[getColumnCount()];

      for (int i = 0; i < getColumnCount(); i++)
      {
        m_sortingStatus[i] = 1;
      }
    }

    return m_sortingStatus;
  }

  protected abstract String getColumnNameForKey();
    
  protected String _formatData(double val)
  {
    // Separators follow the parent bean's locale. The pattern "#.00" always gives two decimals and
    // no forced integer digit, so in an English locale 3.14159 becomes "3.14" and 0.5 becomes
    // ".50".
    DecimalFormat fmt = (DecimalFormat) DecimalFormat.getInstance(m_parentBean.getLocale());
    fmt.applyPattern("#.00");
    return fmt.format(val);
  }

  public void reset()
  {
    // Clears only the sample count; cached column metadata, sorting status and node keep their
    // values.
    m_sampleCount = 0;
  }

  
  public int getItemCount(int columnIndex)
  {
    // Every column reports two items; getItemType gives item 0 type 108 and any other item 0.
    return 2;
  }

  public int getItemType(int columnIndex, int itemIndex)
  {
    if (itemIndex == 0)
    {
      return 108;                
    }

    return 0;                
  }
  
  public int getColumnAlignment(int columnIndex)
  {
    if (columnIndex == 0)
    {
      // Column 0 gets alignment 201; all other columns get 200.
      return 201;
    }
    return 200;
  }
  
  // ---------------------------------- PROTECTED INSTANCE VARIABLES -------------------------------
  protected ResourceBundle       m_resBundle            = null;
  protected DBMonitoringObject   m_parentBean           = null;
  /**
   * Represents the index of the first row that must be displayed
   */
  protected  int                  m_indexOfFirstVisibleRow = 0;
  /**Number of samples available for display*/
  protected int                   m_sampleCount            = 0;
  protected  int[]                 m_columnTypes;
  protected  String[]              m_columnNames;

  /**
   * Per-column sort markers; null until getSortingStatus runs.
   */
  protected int[]                 m_sortingStatus;

  /**
   * Destination page identifier
   */
  protected String                m_node;

  /**
   * The shared instance handed out by getRowComparator.
   */
  protected RowComparator m_rowComparator;

  /**
   * Positions of the count and key columns in the base two-column layout.
   */
  protected static final int  COUNT_COLUMN    = 0;
  protected static final int  KEY_COLUMN    = 1;
  protected static final int   COLUMN_COUNT = 2; 
  protected static final int WAIT_EVENT_COLUMN = 2;

  protected Object[] m_columnHeaderNowrap = null;
 
  // Used for filename trimming
  protected static final String   _sELLIPSE            = "...";
  protected static final int      _sFILENAME_START_LEN = 8;
  protected static final int      _sFILENAME_ELLIPSE_LEN = _sELLIPSE.length();
  protected static final int      _sFILENAME_END_LEN   = 16;
  /**
   * 8 + 3 + 16 = 27, the longest filename that formatFile leaves unshortened.
   */
  protected static final int      _sFILENAME_UI_LENGTH = (_sFILENAME_START_LEN + _sFILENAME_ELLIPSE_LEN + _sFILENAME_END_LEN);

  /**
   * A plain string flag, "no" by default, stored and returned exactly as given.
   */
  protected String showAll="no";

}
