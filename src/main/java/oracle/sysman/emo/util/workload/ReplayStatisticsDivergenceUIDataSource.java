package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.util.HashMap;

import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/** 
 * A UiDataSource to contain data used to render the error statistics table on the Replay page
 * This is a lightweight class that uses ReplayStatisticsDivergenceDataSource as the underlying data source
 */
public class ReplayStatisticsDivergenceUIDataSource extends SimpleTableUIDataSource
{
    /**
     * Name of this data source
     */
    public static final String SOURCE_NAME = "replayStatisticsDivergenceUIDataSource";

    /**
     * Maximum table column length 
     */
    public static final int MAX_COLUMN_LENGTH = 30;

    private ReplayStatisticsDivergenceDataSource m_dataSource = null;
    
    private String m_replayDivergenceBaseUrl = null;
    
    /**
     * Construct this Object
     * @param dataSource
     */
    public ReplayStatisticsDivergenceUIDataSource(ReplayStatisticsDivergenceDataSource dataSource)
    {
        // Keeps the typed source so divergence-specific setters and getUrlAt can reach it
        // directly.
        super(dataSource);        
        m_dataSource = dataSource;
    }

    /**
     * @return this data source
     */
    public ReplayStatisticsDivergenceUIDataSource getReplayStatisticsDivergenceUIDataSource()
    {
        return this;
    }

    /**
     * {@inheritDoc}
     */
    public int getMaximumLength(int col)
    {
        return MAX_COLUMN_LENGTH;
    }

    /**
     * @return row names of the underlying data source
     */
    public DataObjectList getRowNames()
    {
        return m_dataSource.getRowNames();
    }

    /**
     * {@inheritDoc}
     */
    public int getColumnAlignment(int col)
    {
        // specially for better visual alignment while rendering ...
        if(col==ReplayStatisticsDivergenceDataSource.COLUMN_INDEX_CALLS)
        {
            return 202;
        }
        return super.getColumnAlignment(col);
    }
    
    /**
     * @return String
     */
    public String getReplayDivergenceBaseUrl() 
    {
        return m_replayDivergenceBaseUrl;
    }

    /**
     * Set the base url for replay divergence details
     * @param replayDivergenceBaseUrl
     */
    public void setReplayDivergenceBaseUrl(String replayDivergenceBaseUrl) 
    {
        m_replayDivergenceBaseUrl = replayDivergenceBaseUrl;
    }
    
    /**
     * {@inheritDoc}
     */
    public String getUrlAt(int row, int col) 
    {
        String url = null;
        // Only the calls column links to the details page; the percent column never has a URL.
        if (col == ReplayStatisticsDivergenceDataSource.COLUMN_INDEX_CALLS) 
        {
            HashMap properties = new HashMap();
            properties.put("pageName","/database/workload/replayDivergenceDetails");
            // Each data row maps to a filter value for the details page. Section and blank rows
            // fall to default and get no link.
            switch (row) 
            {
                case ReplayStatisticsDivergenceDataSource.ROW_INDEX_SESSION_FAILURES:
                    properties.put("divergenceFilterByType","sessionFailures");
                    break;
                case ReplayStatisticsDivergenceDataSource.ROW_INDEX_CAPTURE_ERRORS_NEW: 
                    properties.put("divergenceFilterByType","missingErrors");
                    break;
                case ReplayStatisticsDivergenceDataSource.ROW_INDEX_REPLAY_ERRORS_NEW: 
                    properties.put("divergenceFilterByType","newErrors");
                    break;
                case ReplayStatisticsDivergenceDataSource.ROW_INDEX_CAPTURE_ERRORS_MUTATED:
                    properties.put("divergenceFilterByType","mutatedErrors");
                    break;
                case ReplayStatisticsDivergenceDataSource.ROW_INDEX_DML_DIFF: 
                    properties.put("divergenceFilterByType","dmlDataDivergence");
                    break;
                case ReplayStatisticsDivergenceDataSource.ROW_INDEX_QUERY_DIFF: 
                    properties.put("divergenceFilterByType","queryDataDivergence");
                    break;
                default:
                    return url;
            }
            Object calls = m_dataSource.getDataAt(row,col);
            // A link is made only for a positive count. The value is a Long only after populate
            // has filled the row, so a zero count or a string value gives no link.
            if (calls instanceof Long && ((Long) calls).longValue() > 0) 
            {
                url = ParamUtil.appendParams(getReplayDivergenceBaseUrl(),properties);
            }
        }
        
        return url;
    }

    /**
     * Populate the underlying data source
     * @param pageInfo
     * @throws SQLException
     */
    public void populate(PageInfo pageInfo)
        throws SQLException
    {
        // Only this call fills the data, after the replay id and version have been set, because
        // populate reads them.
        m_dataSource.populate(pageInfo);
    }
    
    /**
     * Set the workload replay Id
     * @param replayId
     */
    public void setReplayId(int replayId)
    {
        m_dataSource.setReplayId(replayId);
    }
    
    /**
     * @return int 
     */
    public int getReplayId()
    {
        return m_dataSource.getReplayId();
    }
    
    /**
     * Set the number of user calls
     * @param userCalls
     */
    public void setUserCalls(long userCalls)
    {
        // Must follow populate, which resets the user call count to -1 when it loads data.
        m_dataSource.setUserCalls(userCalls);
    }

    /**
     * @return long 
     */
    public long getUserCalls()
    {
        return m_dataSource.getUserCalls();
    }

    /**
     * Set the replay database version
     * @param replayDbVersion
     */
    public void setReplayDbVersion(String replayDbVersion)
    {
        m_dataSource.setReplayDbVersion(replayDbVersion);  
    }
    
    /**
     * @return String
     */
    public String getReplayDbVersion()
    {
        return m_dataSource.getReplayDbVersion();
    }
}
