/*
 * Abstract table data source for a two-dimensional monitoring page, filled from a metric result
 * that subclasses supply. init fetches that result and, only when it is non-null, builds the
 * column names, type codes and sort flags from getColumns and the result's type header. The table
 * callbacks then read cells from the result's value rows by column key, and sort reorders those
 * same rows in place, so later reads follow the new order. Rows are read-only, and most editing
 * and styling callbacks do nothing or return fixed values.
 */
package oracle.sysman.emo.adm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

/**
 * <b>Purpose: </b>provide the common data source information of a
 * DatabasseMonitoringTwoD page.<br>
 ****************
 */
public abstract class DBMonitoringTwoDDataSource extends DBMonitoringObject implements TableUIDataSource
{
    /**
     * Only stored and returned through getShowAll and setShowAll; nothing else here reads it.
     */
    protected String showAll = "no";
    /**
     * Stays -1 until setIndexOfFirstVisibleRow is called.
     */
    protected int m_indexOfFirstVisibleRow = -1;
    // the metric data for the two D page
    protected MetricResult m_metricResult;
    // the columns infromation for the two D page
    protected String m_cols[][] = null;
    /**
     * Per-column type codes set by initTwoDDataSource: 0 string, 1 number, 100 link.
     */
    protected int []m_columnTypes;
    protected String [] m_columnNames;
    /**
     * Per-column sort flags: 1 means sortable and unsorted, 2 ascending, 3 descending; an entry
     * left at 0 stays 0 through sort.
     */
    protected int []m_sortingStatus;
    /**
     * Null before init, then "emptyNode" or "okNode" depending on whether a metric result was
     * found.
     */
    protected String                           m_node;

    public DBMonitoringTwoDDataSource getTwoDUIDataSource()
    {
      return this;
    }

    protected void init ( EMConnection conn ) throws Exception
    {
      // When the result is null, initTwoDDataSource is skipped, so m_cols and the column arrays
      // stay null and getColumnCount reports 0.
      m_metricResult = collectMetricResult();
      if ( m_metricResult == null )
      {
        m_node = "emptyNode";
      }
      else
      {
        m_node = "okNode";
        initTwoDDataSource();
      }
    }

    protected abstract MetricResult collectMetricResult () throws Exception;

    /**
     * Return a string which represents the type of this data source.
     *
     * @return the node type
     */
     public String getNode()
     {
      return m_node;
     }

     protected void initTwoDDataSource()
     {
      // Each entry is a pair: [0] is the metric column key used for type-header and value-row
      // lookups, and [1] is the display name.
      m_cols = getColumns();
      int colCount = m_cols.length;
      m_columnNames = new String[colCount];
      m_columnTypes = new int[colCount];
      m_sortingStatus =  new int[colCount];
      // initialize the column types
      TypeHeader typeHeader = null;
      Vector colTypes = new Vector();
      if ( m_metricResult != null )
      {
        typeHeader = m_metricResult.getTypeHdr();
        if ( typeHeader != null )
          colTypes = typeHeader.getColTypes();
      }
      for ( int i =0; i < colCount; i++)
      {
        m_columnNames[i] = m_cols[i][1];
        // initialize the type of each column depending on the metricResult type
        // (0 = string, 1 = number, 100 = link column)
        if ( isLinkColIndex(i) )
        {
          m_columnTypes[i] = 100;
        }
        else if ( typeHeader != null )
        {
            // A key missing from the type header is treated as numeric and sortable; continue
            // skips the shared status assignment below because status is already set.
            int typePos = typeHeader.getColTypePos(m_cols[i][0]);
            if ( typePos < 0 )
            {
              m_columnTypes[i] = 1;
              m_sortingStatus[i] = 1;
              continue;
            }
            // Metric type ID 0 becomes number code 1, and ID 1 becomes string code 0; any other ID
            // keeps the array default 0 (string).
            int typeID = ((ColType)colTypes.elementAt(typePos)).getTypeID();
            if ( typeID == 0 )
               m_columnTypes[i] = 1;
            else if( typeID == 1 )
              m_columnTypes[i] = 0;
          }
          else
          {
            m_columnTypes[i] = 0;
          }
          // Every column, link ones included, ends with status 1, so any column can be sorted.
          m_sortingStatus[i] = 1;
      }
     }

    protected int[] getLinkColIndex()
    {
      // By default only column 0 is a link column; subclasses can override this to return other
      // indexes.
      int [] cols = {0};
      return cols;
    }

    protected boolean isLinkColIndex( int i)
    {
      boolean rs = false;
      // Linear scan of the overridable index list, calling it on each pass; the result is true if
      // i appears anywhere in it.
      for ( int j=0; j< getLinkColIndex().length; j++ )
      {
        if ( i == getLinkColIndex()[j])
        {
          rs = true;
          break;
        }
      }
      return rs;
    }

    protected abstract String[][] getColumns();

    public String[] getColumnNames()
    {
      return this.m_columnNames;
    }

    public int getColumnCount()
    {
      // Null before init, or when init found no metric result.
      if ( this.m_cols == null )
        return 0;
      return this.m_cols.length;
    }

    public int getColumnType(int columnIndex)
    {
      return this.m_columnTypes[columnIndex];
    }

    public int getColumnSortingStatus(int columnIndex)
    {
      return this.m_sortingStatus[columnIndex];
    }

    public int getRowCount()
    {
      // Reports zero rows when there is no metric result or it has no value rows.
      if (  ( m_metricResult != null )
            && (m_metricResult.getValueRows() != null) )
        return this.m_metricResult.getValueRows().size();
      return 0;
    }


    public Object getDataAt(int rowIndex, int columnIndex)
    {
      // Rows are fetched by position, so after sort the same index gives a different row.
      ValueRow valueRow = (ValueRow)this.m_metricResult.getValueRows().elementAt(rowIndex);
      String value = valueRow.getValue(this.m_cols[columnIndex][0]);
      // Numeric cells are returned as a Long from getNumValue cast to long; a null value yields 0
      // rather than null.
      if ( getColumnType(columnIndex) == 1)
      {
        long iVal = 0;
        if ( value != null )
          iVal = (long)valueRow.getNumValue(this.m_cols[columnIndex][0]);
        return ( new Long( iVal) );
      }
      else
      {
        // String and link columns return the raw value, which may be null.
        return value;
      }
    }

    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
      return true;
    }

    public void addRows(int howMany)
    {
      //not support
    }

    public void insertRowAt(int index)
    {
       //not support
    }

    public void removeRowAt(int index)
    {
      //not support
    }

    public void removeAllRows()
    {
      //not support
    }

    public void moveRow(int oldIndex, int newIndex)
    {
      //not suppport
    }
    /**
     * Utility class for row sorting.
     *
     */
    protected class RowComparator implements Comparator
    {
      /**
       * Index into m_cols, shared with the enclosing data source, so it must lie within the column
       * range.
       */
      private int columnIndex;
      private boolean ascending;

      public RowComparator( int columnIndex, boolean ascending )
      {
        this.columnIndex =  columnIndex;
        this.ascending = ascending;
      }

      public int compare(Object o1, Object o2)
      {
        // Both rows are read by the same column key.
        String s1 = ((ValueRow )o1).getValue( m_cols[this.columnIndex][0]);
        String s2 = ((ValueRow )o2).getValue( m_cols[this.columnIndex][0]);
        // Nulls are checked before direction, so rows with a null value sort last whether the
        // order is ascending or descending.
        if ( (s1== null) && (s2== null) )
          return 0;
        if ( ( s1 == null ) && ( s2 != null ) )
          return 1;
        if ( ( s1!= null ) && (s2 == null ) )
          return -1;
        // Numeric columns are parsed with Float.valueOf, so they compare at float precision, and
        // text that is not a number throws NumberFormatException. For example, "10" against "9"
        // gives 1 ascending, whereas string comparison would put "10" first.
        if ( getColumnType(this.columnIndex) == 1 )
        {
          double d1 = Float.valueOf(s1).doubleValue();
          double d2 = Float.valueOf(s2).doubleValue();
          if( ascending ) {
            return (d1 > d2 ? 1 : (d1 < d2 ? -1 : 0));
          }
          else
          {
            return (d2 > d1 ? 1 : (d2 < d1 ? -1 : 0));
          }
        }
        else
        {
          // Other columns compare lexicographically; descending order swaps the operands instead
          // of negating the result.
          if ( ascending )
             return (s1.compareTo( s2 ) );
          else
            return (s2.compareTo( s1) );
        }
      }

      public boolean equals(Object obj)
      {
        if ( !( obj instanceof RowComparator ) )
          return false;
        RowComparator c = (RowComparator)obj;
        // Two comparators are equal when both column and direction match.
        return ( c.columnIndex == this.columnIndex
                 && c.ascending == this.ascending );
      }

    }

    public void sort(int columnIndex, boolean ascending)
    {
      // Without rows, the sort flags are left untouched.
      if ( ( m_metricResult == null ) || m_metricResult.getValueRows()== null )
        return;
      // sort the rows according the column value...
      Collections.sort(m_metricResult.getValueRows(), new RowComparator(columnIndex, ascending));
      // marked the columnIndex status, and update the image...
      for ( int i=0; i < m_sortingStatus.length; i++ )
      {
         // Resets any previous 2 or 3 back to 1 while leaving 0 alone, so only one column carries
         // a direction. Example: sorting column 2 ascending and then column 0 descending leaves
         // status[2]=1 and status[0]=3.
         if ( m_sortingStatus[i] != 0 )
            m_sortingStatus[i] = 1;
      }
      // 2 = sorted ascending, 3 = sorted descending
      m_sortingStatus[columnIndex] = ( (ascending) ? 2 : 3);
    }

    public int getMaximumLength(int columnIndex)
    {
      // The same fixed values are returned for every column, whatever its contents.
      return 10;
    }

    public DateFormat getDateFormat(int columnIndex)
    {
    	return new SimpleDateFormat();
    }

    public String[] getEnumValues(int columnIndex)
    {
      return null;
    }

    public int getColumnAlignment(int columnIndex)
    {
      // A fixed alignment code of 200 is applied to all columns.
      return 200;
    }

    public String getUrlAt(int rowIndex, int columnIndex)
    {
      return "";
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
      return;
    }

    public void setStyleClassAt(String styleClass, int rowIndex, int columnIndex)
    {
      return;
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
      return;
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
      return false;
    }

    public boolean isRowSelectable(int rowIndex)
    {
      return false;
    }

    public int getIndexOfFirstVisibleRow()
    {
      return m_indexOfFirstVisibleRow;
    }

    public void setIndexOfFirstVisibleRow(int index)
    {

      // Stored as given, with no range check against getRowCount.
      m_indexOfFirstVisibleRow = index;
    }

    public String getShowAll()
    {
      return this.showAll;
    }

    public void setShowAll(String showAll)
    {
      this.showAll = showAll;
    }

    //*************START EMTAG ADDITIONS
    public int getItemCount(int columnIndex)
    {
      // Each column reports 2 items with layout code 500 and 5 spacing, but all item-level data,
      // image and URL callbacks below return null.
      return 2;
    }

    public int getItemLayout(int columnIndex)
    {
      return 500;
    }

    //Space in between items.
    public int getItemSpacing(int columnIndex)
    {
      return 5;
    }

    public int getItemType(int columnIndex, int itemIndex)
    {
      return 0;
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
    //*************END EMTAG ADDITIONS



}
