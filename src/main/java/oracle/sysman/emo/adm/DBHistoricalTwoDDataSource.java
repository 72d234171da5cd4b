/*
 * Presents historical database data as a read-only table through the TableUIDataSource interface.
 * Subclasses fill the protected column arrays and the row count, and supply cell values through
 * the abstract getDataAt. The editing, styling and click setters do nothing, and isReadOnly always
 * returns true. The class also holds a start and end timestamp and a showAll flag.
 */
package oracle.sysman.emo.adm;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import oracle.sysman.emSDK.data.TableUIDataSource;

public abstract class DBHistoricalTwoDDataSource extends DBHistoricalObject implements TableUIDataSource
{
    /**
     * Defaults to the string "no" and is only read or replaced through getShowAll and setShowAll.
     */
    protected String showAll = "no" ;

    public String[] getColumnNames()
    {
        return m_columnNames ; 
    }

    public int getColumnCount()
    {
        // Before a subclass sets the names, the count is 0, while getColumnNames returns null.
        if (m_columnNames == null)
            return 0 ;
        return m_columnNames.length ; 
    }
    
    public int getColumnType(int columnIndex)
    {
        // There is no bounds check: an index outside the array, or an unset array, throws.
        // Subclasses must size m_columnTypes and m_sortingStatus to match m_columnNames.
        return m_columnTypes[columnIndex] ; 
    }
    
    public int getColumnSortingStatus(int columnIndex)
    {
        return m_sortingStatus[columnIndex] ;
    }

    /**
     * m_rowNum starts at 0, so a source whose rows were never loaded reports an empty table.
     */
    public int getRowCount()
    {
        return m_rowNum ;
    }
    
    /**
     * Subclasses return the value of one cell, with rows expected in 0 to getRowCount() - 1 and
     * columns in 0 to getColumnCount() - 1.
     */
    public abstract Object getDataAt(int rowIndex, int columnIndex) ;
    
    public void setDataAt( int rowIndex, int columnIndex, Object obj)
    {
        // The value is discarded, which matches isReadOnly always returning true.
        return ;
    }
    
    public boolean isReadOnly( int rowIndex, int columnIndex)
    {
        return true ;
    }
    
    /**
     * This and the other row changes below leave m_rowNum and the data unchanged.
     */
    public void addRows(int howMany)
    {
        return ;
    }
    
    public void insertRowAt(int index)
    {
        return ;
    }
    
    public void removeRowAt(int index)
    {
        return ;
    }
    
    public void removeAllRows()
    {
        return ;
    }
    
    public void moveRow(int oldIndex, int newIndex)
    {
        return ;
    }
    
    public int getMaximumLength(int columnIndex)
    {
        return 10 ;
    }
    
    public DateFormat getDateFormat(int columnIndex)
    {
        // Each call builds a new formatter with the default pattern and locale, so callers never
        // share one instance.
        return new SimpleDateFormat();
    }
    
    public String[] getEnumValues(int columnIndex)
    {
        return null ;
    }
    
    public int getColumnAlignment (int columnIndex)
    {
        return 200 ;
    }
    
    public String getUrlAt(int rowIndex, int columnIndex)
    {
        // Returns an empty string, while the item-level getUrlAt returns null.
        return "" ;
    }
    
    public String getImageAt(int rowIndex, int columnIndex)
    {
        return null ;
    }
    
    public String getImageWidthAt(int rowIndex, int columnIndex)
    {
        return null ;
    }
    
    public String getShortDescAt(int rowIndex, int columnIndex)
    {
        return null ;
    }
    
    public void setStyleClassAt(String styleClass, int rowIndex, int columnIndex, int itemIndex)
    {
        return ;
    }
    
    public void setStyleClassAt(String styleClass, int rowIndex, int columnIndex)
    {
        return ;
    }
    
    public String getStyleClassAt(int rowIndex, int columnIndex)
    {
        return null ;
    }
    
    public String getStyleClassAt(int rowIndex, int columnIndex, int itemIndex)
    {
        return null ;
    }
    
    public Object getInlineStyleAt(int rowIndex, int columnIndex, int itemIndex)
    {
        return null ;
    }
    
    public Object getInlineStyleAt(int rowIndex, int columnIndex)
    {
        return null ;
    }

    public void setOnClickAt(String onClick, int rowIndex, int columnIndex, int itemIndex)
    {
        return ;
    }
    
    public String getOnClickAt(int rowIndex, int columnIndex, int itemIndex)
    {
        return null ;
    }

    public String getOnClickAt(int rowIndex, int columnIndex)
    {
        return null ;
    }

    public String getImageHeightAt(int rowIndex, int columnIndex)
    {
        return null ;
    }

    public String getFormValueName(int columnIndex)
    {
        return null ;
    }

    public boolean isColumnHidden(int columnIndex)
    {
        return false ;
    }
    
    public boolean isRowSelectable(int rowIndex)
    {
        return false ;
    }

    public int getIndexOfFirstVisibleRow()
    {
        // Holds -1 until setIndexOfFirstVisibleRow is called; the value is stored as given, with
        // no range check.
        return m_indexOfFirstVisibleRow ;
    }
    
    public void setIndexOfFirstVisibleRow(int index)
    {
        m_indexOfFirstVisibleRow = index ;
    }

    public String getShowAll() 
    {
        return showAll;
    }

    public void setShowAll(String showAll) 
    {
        this.showAll = showAll;
    }

    public int getItemCount(int columnIndex)
    {
        // Reports two items for every column, yet the item-level getters below return null, or 0
        // for the item type.
        return 2 ;
    }

    public int getItemLayout(int columnIndex)
    {
        return 500 ;
    }

    public int getItemSpacing(int columnIndex)
    {
        return 5 ;
    }

    public int getItemType (int columnIndex, int itemIndex)
    {
        return 0 ;
    }

    public Object getDataAt( int rowIndex, int columnIndex, int itemIndex)
    {
        return null ;
    }    

    public String getImageAt(int rowIndex, int columnIndex, int itemIndex)
    {
        return null ;
    }
    
    public String getImageWidthAt(int rowIndex, int columnIndex, int itemIndex)
    {
        return null ;
    }

    public String getImageHeightAt(int rowIndex, int columnIndex, int itemIndex)
    {
        return null ;
    }

    public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
    {
        return null ;
    }
    
    public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
    {
        return null ;
    }

    public Timestamp getStartTimestamp()
    {
        // Both timestamps start as null and are only stored and returned here.
        return m_startTimestamp ;
    }

    public void setStartTimestamp(Timestamp t)
    {
        m_startTimestamp = t ;
    }

    public Timestamp getEndTimestamp()
    {
        return m_endTimestamp ;
    }

    public void setEndTimestamp(Timestamp t)
    {
        m_endTimestamp = t ;
    }

    /**
     * The -1 default lets a caller tell that no first visible row has been set yet.
     */
    protected int     m_indexOfFirstVisibleRow = -1;
    protected int[]    m_columnTypes ;
    protected String[] m_columnNames;
    protected int[]    m_sortingStatus;
    protected int      m_rowNum ;
    protected Timestamp m_startTimestamp = null ;
    protected Timestamp m_endTimestamp   = null ;
}
