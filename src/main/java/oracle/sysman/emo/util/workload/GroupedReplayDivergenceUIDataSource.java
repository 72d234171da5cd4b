/*
 * Adapts a GroupedReplayDivergenceDataSource to the table UI model. The constructor hands that
 * object to the superclass and also keeps it in m_dataSource, and nearly every method here
 * forwards to it. The wrapper itself holds only selection state on top of the inherited paging.
 * Moving the first visible row resets the selected row to 0, and reading the selection clamps it
 * to the current page. A cell value comes from the data source first, and the superclass is asked
 * only when that value is null. The filter, grouping, replay id and URL setters change only the
 * data source's state.
 */
package oracle.sysman.emo.util.workload;

import java.sql.SQLException;

import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * GroupedReplayDivergenceUIDataSource defines the abstraction layer between a specific type of replay processing data 
 *     and the UI data model that may be used for displaying the data in a GroupedReplayDivergence set of tables.
 *     <ul>
 *     <li> Before getting data, call method populate() to fetch the data.
 *     <li> All other methods use the data just fetched.
 *     </ul>
 */
public class GroupedReplayDivergenceUIDataSource  extends SimpleTableUIDataSource
{
    /**
     * UIDataSource name for GroupedReplayDivergence table so as to get the table data.
     */
    public static final String SOURCE_NAME = "groupedDivergenceDetailsTable";

    /**
     * Create a GroupedReplayDivergenceUIDataSource with GroupedReplayDivergenceDataSource.
     */
    public GroupedReplayDivergenceUIDataSource(GroupedReplayDivergenceDataSource replayDivergenceDataSource)
    {
 
        // The superclass receives the same data source that is kept in m_dataSource below, so
        // inherited table behaviour and the delegating methods here read one model. The assignment
        // must come after super returns, because the field's null initializer runs between the
        // two.
        super(replayDivergenceDataSource);
        m_dataSource = replayDivergenceDataSource;
        // Starts on the first page, and the override below also sets the selected index to 0.
        setIndexOfFirstVisibleRow(0);
    }

    /**
     * Returns a placeholder object.
     */
    public Object getReplayDivergingStatementsUIDataSource()
    {
        // Builds a new plain Object on every call, not a data source.
        return new Object();
    }

    /**
     * Returns this same instance, not a copy.
     */
    public GroupedReplayDivergenceUIDataSource getGroupedReplayDivergenceUIDataSource()
    {
        return this;
    }

    /**
     *  Return the data in the table for the given row/column of this table. 
     */    
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // The data source's value wins, and a null from it sends the lookup to the superclass. A
        // cell that is null in both places stays null.
        Object retVal = m_dataSource.getDataAt(rowIndex, columnIndex);
        
        if (retVal == null)
        {
            retVal = super.getDataAt(rowIndex, columnIndex);
        }
        
        return retVal;
    }    
    
    public int getColumnAlignment(int columnIndex)
    { 
    	// Column 0 gets a fixed alignment code only when rows are grouped by errorObserved or by
    	// session. For any other grouping, including null, and for every other column, the
    	// superclass decides. The constant-first equals calls keep a null group-by from throwing.
    	if (columnIndex == 0 &&
    		("errorObserved".equals(getDivergenceGroupBy()) ||
    		"session".equals(getDivergenceGroupBy())))
    	{
    		return 202;
    	}
    	else
    	{
    		return super.getColumnAlignment(columnIndex);
    	}
    }

    /**
     * Will this column be displayed or hidden?
     */
    public boolean isColumnHidden(int columnIndex)
    {
        // The isXRendered methods below rely on this with fixed column indexes.
        return m_dataSource.isColumnHidden(columnIndex);
    } 
    
    public void resetSortingStatus()
    {
        m_dataSource.resetSortingStatus();
    }   
    
    public boolean isEmpty()
    {
        // Uses less than 1 rather than equality with 0, so any non-positive count reads as empty.
        return getRowCount() < 1;
    }    
    
    public int  getSelectedIndex()
    {
        // Keep the selected index within the rows shown on the current page.
        int maxPageIndex = getRowCount() - getIndexOfFirstVisibleRow() - 1;
        // maxPageIndex is the offset of the last row counted from the first visible row. With 25
        // rows and first visible row 20 it is 4, so a stored selection of 7 is lowered to 4. With
        // no rows from the first visible row on, the bound is negative: 0 rows and first row 0
        // give -1, which is then stored and returned. Only values above the bound are adjusted.
        if (m_selectedIndex > maxPageIndex)
        {
            setSelectedIndex(maxPageIndex); 
        }
        return m_selectedIndex;
    }
    
    public void setSelectedIndex( int index)
    {
        m_selectedIndex = index;
    }    
    
    public void setIndexOfFirstVisibleRow(int firstRow)
    {
        // Paging is delegated first and the selection reset follows. So every page change,
        // including the ones in the constructor and in reset, starts with row 0 of the page
        // selected.
        super.setIndexOfFirstVisibleRow(firstRow);
        // Reset the selected index for the new page
        setSelectedIndex(0);        
    }
    
    public void disclose(int selectedIndex, boolean expandAllRegion)
    {
        // The row index is forwarded as given, not shifted by the first visible row.
        m_dataSource.disclose(selectedIndex, expandAllRegion);
    }
    
    public DataObjectList getColumnData()
    {
        return m_dataSource.getColumnData();
    }
    
    public boolean isErrorMessageRendered()
    {
        // Each isXRendered method reads one fixed data source column (1, 2, 4, 5, 6, 8 or 9).
        // Reordering the data source's columns changes which flag each method reports.
        return !isColumnHidden(1);
    }
    
    public boolean isThreadFailureRendered()
    {
        return !isColumnHidden(2);
    }

    public boolean isCountAllRendered()
    {
        return !isColumnHidden(4);
    }

    public boolean isFirstErrorRendered()
    {
        return !isColumnHidden(5);
    }

    public boolean isLastErrorRendered()
    {
        return !isColumnHidden(6);
    }

    public boolean isDmlMagnitudeRendered()
    {
        return !isColumnHidden(8);
    }

    public boolean isQueryMagnitudeRendered()
    {
        return !isColumnHidden(9);
    }
    
    public DataObjectList getTableData()
    {
    	return m_dataSource.getTableData();
    }
        
    public DataObjectList getDetailDisclosure()
    {
        return m_dataSource.getDetailDisclosure();
    }
    
    public ReplayDivergingStatementsUIDataSource getDetailTableUIDataSource(int index)
    {
        return m_dataSource.getDetailTableUIDataSource(index);
    }

    public String getReplayDivergenceDetailsTableExplained() 
    {
        // The text is looked up under a fixed key in the ReplayMsg bundle that the data source
        // returns.
        return m_dataSource.getBundle(ReplayMsg.class.getName()).getString("REPLAY_GROUPED_DIVERGENCE_TABLE_EXPLAINED");
    }
      
    public void reset()
    {
        // Clears the data source first, then returns to the first page, which also sets the
        // selection back to 0.
        m_dataSource.reset();
        setIndexOfFirstVisibleRow(0);
    }
    
    public void populate(PageInfo pageInfo) throws SQLException 
    {
        // Only the data source is refreshed, and page and selection are kept. If the new result is
        // shorter, getSelectedIndex lowers the selection when it is next read.
        m_dataSource.populate(pageInfo);
    }
    
    public void populateDetails(PageInfo pageInfo, int selectedIndex) throws SQLException 
    {
        // selectedIndex is passed through unchanged and is not adjusted for the current page.
        m_dataSource.populateDetails(pageInfo, selectedIndex);
    }
    
    public String getContextPath()
    {
        return m_dataSource.getContextPath();
    }
    
    public void setContextPath(String contextPath)
    {
        m_dataSource.setContextPath(contextPath);
    }
    
    public void setLoadVisibleCallsBaseUrl(String baseUrl)
    {
        m_dataSource.setLoadVisibleCallsBaseUrl(baseUrl);
    }
    
    /*______________________ Getters/Setters for Replay Id ______________________*/

    public int getReplayId()
    {
        return m_dataSource.getReplayId();
    }
    
    public void setReplayId(int replayId)
    {
        m_dataSource.setReplayId(replayId);
    }
    
    /*____________________ Getter and Setters for Divergence Filters ___________________*/

    public String getDivergenceGroupBy()
    {
        return m_dataSource.getDivergenceGroupBy();
    }
    
    public void setDivergenceGroupBy(String groupBy)
    {
        m_dataSource.setDivergenceGroupBy(groupBy);
    }
    
    public String getDivergenceFilterByType()
    {
        return m_dataSource.getDivergenceFilterByType();
    }
    
    public void setDivergenceFilterByType(String type)
    {
        m_dataSource.setDivergenceFilterByType(type);
    }
    
    public String getDivergenceFilterByErrorObserved()
    {
        return m_dataSource.getDivergenceFilterByErrorObserved();        
    }
    
    public void setDivergenceFilterByErrorObserved(String errorObserved)
    {
        m_dataSource.setDivergenceFilterByErrorObserved(errorObserved);        
    }
    
    public String getDivergenceFilterBySqlId()
    {
        return m_dataSource.getDivergenceFilterBySqlId();        
    }
    
    public void setDivergenceFilterBySqlId(String sqlId)
    {
        m_dataSource.setDivergenceFilterBySqlId(sqlId);        
    }
    
    public String getDivergenceFilterBySessionId()
    {
        return m_dataSource.getDivergenceFilterBySessionId();        
    }
    
    public void setDivergenceFilterBySessionId(String sessionId)
    {
        m_dataSource.setDivergenceFilterBySessionId(sessionId);        
    }
    
    public String getDivergenceFilterBySessionSerialNum()
    {
        return m_dataSource.getDivergenceFilterBySessionSerialNum();        
    }
    
    public void setDivergenceFilterBySessionSerialNum(String sessionSerialNum)
    {
        m_dataSource.setDivergenceFilterBySessionSerialNum(sessionSerialNum);        
    }

    public String getDivergenceFilterByService()
    {
        return m_dataSource.getDivergenceFilterByService();        
    }
    
    public void setDivergenceFilterByService(String service)
    {
        m_dataSource.setDivergenceFilterByService(service);        
    }
    
    public String getDivergenceFilterByModule()
    {
        return m_dataSource.getDivergenceFilterByModule();        
    }
    
    public void setDivergenceFilterByModule(String module)
    {
        m_dataSource.setDivergenceFilterByModule(module);        
    }
    
    public String getDivergenceFilterByAction()
    {
        return m_dataSource.getDivergenceFilterByAction();        
    }
    
    public void setDivergenceFilterByAction(String action)
    {
        m_dataSource.setDivergenceFilterByAction(action);        
    }
    
    public String getDivergingStatementBaseUrl()
    {
        return m_dataSource.getDivergingStatementBaseUrl();        
    }
    
    public void setDivergingStatementBaseUrl(String divergingStatementBaseUrl)
    {
        m_dataSource.setDivergingStatementBaseUrl(divergingStatementBaseUrl);                
    }
    
    /**
     * The grouped divergence model the superclass also received, set once in the constructor.
     */
    private GroupedReplayDivergenceDataSource m_dataSource = null;
    /**
     * Selected row as an offset from the first visible row. It is reset to 0 on every page change
     * and clamped when read.
     */
    private int m_selectedIndex =  0;
}
