package oracle.sysman.emo.adm.instance.rsrcmap;

import java.util.Vector;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;

/**
 * Two-column table model: consumer group in column 0, the mapped value in column 1.
 */
public class RsrcmapMapTableDataSource extends AbstractTwoDDataSource 
{
    private Vector m_tableData;
    private RsrcmapMapTableBean m_bean = null;
    private boolean m_viewOnly = false;
    
    protected int[]      sortingStatus                  = null;
    protected BaseComparator[] columnComparator     = null;
    protected int        sortedColumnIndex              = -1;
    protected boolean    sortedColumnAscending          = true;
    
    private Vector m_availGroups = new Vector();
    private Vector m_serviceNames = new Vector();
    private String m_valueColumnName = "";
    
    public RsrcmapMapTableDataSource( RsrcmapMapTableBean bean, String valueColumnName )
    {
        m_bean = bean;
        this.initializeColumnSortStatus();
        this.setColumnComparators(); 
        // Starts with an empty list so the row count and cell access work before any data is set.
        this.setTableData( new Vector() );
        // Assigned after initializeColumnSortStatus, which only needs the column count, so the
        // name being unset at that point does no harm.
        m_valueColumnName = valueColumnName;
    }

    public Vector getTableData()
    {
        return m_tableData;   
    }
    
    
    public void setTableData( Vector tableData )
    {
        m_tableData = tableData;
    }
    
    
    public void setAvailGroups( Vector availGroups )
    {
        this.m_availGroups = availGroups;
    }

    public void setServiceNames( Vector serviceNames )
    {
        this.m_serviceNames = serviceNames;
    }
    
    /*******************************************************************************
     *
     *  <p>
     *   This method is required to tell the UI how many columns
     *   are there in the data.
     *  </p>
     */
    public int getColumnCount()
    {
        // Must match getColumnNames and the columns that the row attributes handle.
        return 2;
    }


    /*******************************************************************************
     *
     *  <p>
     *   Return the array of column names for the column headers.
     *  </p>
     */
    public String[] getColumnNames()
    {
        // The second header is supplied by the caller, e.g. a user or machine label for the
        // mapping kind.
        String[] columnNames =
        {  
            m_bean.getString("CONSUMER_GROUP"),
            m_valueColumnName
        };
        return columnNames;
    }


    /*******************************************************************************
     *
     *  <p>
     *   This method is required to tell the UI how many rows of
     *   data are there.
     *  </p>
     */
    public int getRowCount()
    {
        int count=0;
        if( null != m_tableData )
        {
            count = m_tableData.size();
        }
        return count;
    }

    
    /*******************************************************************************
     *
     *  <p>
     *   This method is required for the UI to get data at the cell location
     *   specified, i.e. rowIndex and columnIndex.
     *  </p>
     *
     *  @param   rowIndex     (int)
     *  @param   columnIndex  (int)
     *
     *  @return  The data at the cell location
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // No bounds check; an out-of-range row throws from Vector.get.
        RsrcmapMapRowAttributes attrib = ( RsrcmapMapRowAttributes )m_tableData.get( rowIndex );
        return attrib.getColumnObject( columnIndex );
    }


    /*******************************************************************************
     *
     *  <p>
     *   This method is required for the UI to set data at the cell location
     *   specified, i.e. rowIndex and columnIndex.
     *  </p>
     *
     *  @param   rowIndex     (int)
     *  @param   columnIndex  (int)
     */
    
    public void setDataAt(int rowIndex, int columnIndex,
        Object obj)
    {
        // Writes past the last row are ignored silently, e.g. rowIndex 3 with 3 rows is dropped.
        // Writes are also ignored while the table is view-only.
        if( m_viewOnly || ( rowIndex + 1 ) > getRowCount() )
        {
            return;
        }

        RsrcmapMapRowAttributes attrib = ( RsrcmapMapRowAttributes )m_tableData.get( rowIndex );
        // Cells are assumed to hold strings; any other type throws ClassCastException.
        String data = ( String )obj;

        // Only the value column is trimmed, so leading or trailing spaces in a value are never
        // stored; group names are kept as given.
        if( ( 1 == columnIndex ) && ( null != data ) && ( 0 != data.length() ) )
        {
            data = data.trim();
        }
        
        attrib.setColumnObject( columnIndex, data );
    }

    public void setViewOnly( boolean viewOnly )
    {
        m_viewOnly = viewOnly;
    }

    /*******************************************************************************
     *
     *  <p>
     *   Access method to the map table bean.
     *  </p>
     *
     *  @return (RsrcmapMapTableBean)
     */
    public RsrcmapMapTableBean getMapTableBean()
    {
        return m_bean;
    }
    
    protected void setColumnComparators()
    {
        int numCols = getColumnCount();
        columnComparator = new BaseComparator[numCols];
        BaseComparator comparator;
        
        for( int columnIndex = 0; columnIndex < numCols; columnIndex++ )
        {
            comparator = RsrcmapMapRowAttributes.getColumnComparator( columnIndex );
            columnComparator[columnIndex] = comparator;
        }
    }
    
    /*
     * Initializes the sort status of every column.
     */
    protected void initializeColumnSortStatus()
    {
        // Calls getColumnNames, which uses m_bean, so the bean must be assigned before this runs
        // in the constructor.
        final int numCols   = getColumnNames().length;
        sortingStatus       = new int[numCols];

        for ( int i=0; i < numCols; i++)
        {
            // Every column starts with sort status 1.
            sortingStatus[i] = 1;
        }
    }    
    
    
}
