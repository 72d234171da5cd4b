package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.chart.ChartMsg;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/** 
 * A UiDataSource to contain data used to render the results table and chart
 * on the Replay Statistics Comparison page
 */
// Extending from SimpleTableUIDataSource allows us to produce an output
// for HTML tables.
public class ReplayStatisticsComparisonUIDataSource extends SimpleTableUIDataSource
{
    /**
     * Name of this data source
     */
    public static final String SOURCE_NAME = "replayStatisticsComparisonUIDataSource";

    /**
     * Chart type value for elapsed time chart type 
     */
    public static String CHART_TYPE_ELAPSED_TIME = "0";
    
    /**
     * Chart type value for user call chart type 
     */
    public static String CHART_TYPE_USER_CALL = "1";    
    
    /**
     * Maximum table column length 
     */
    public static final int MAX_COLUMN_LENGTH = 30;

    /**
     * Holds the same object passed to super(), so the table and the chart-specific calls read from
     * one source.
     */
    private ReplayStatisticsComparisonDataSource m_dataSource = null;
    private ListDataObjectList m_chartTypes = null;
    /**
     * Starts as the elapsed time chart, which getChartTypes always offers, so a new instance never
     * points at an unavailable chart.
     */
    private String m_chartType = CHART_TYPE_ELAPSED_TIME;

    /**
     * Construct this Object
     * @param dataSource
     */
    public ReplayStatisticsComparisonUIDataSource(ReplayStatisticsComparisonDataSource dataSource)
    {
        // This super() call handles initialization functions relating to
        // the IIndexedDataSource interface
        super(dataSource);
        m_dataSource = dataSource;
    }
    
    /**
     * @return this data source
     */
    public ReplayStatisticsComparisonUIDataSource getReplayStatisticsComparisonUIDataSource()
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
     * {@inheritDoc}
     */
    public int getColumnAlignment(int col)
    {
        //Titles (col==0) and single values (col==2)
        if (col == 2) return 201;
        else return 200;
    }
    
    /**
     * {@inheritDoc}
     */
    public int getItemType(int col, int row)
    {
        // Item 0 (elapsed time chart images) is rendered as a Cabo image
        if (row == 0) return 108;
        return 0;
    }    

    /**
    *  {@inheritDoc}
    */ 
    public Object getDataAt(int row, int col, int role)
    {
        return m_dataSource.getDataAt(row,col,role);
    }

    /**
     * Initialize with given values
     * @param pageInfo
     * @param capturedWorkloadBean
     * @param replayedWorkloadBean
     */
    public void initialize(PageInfo pageInfo,
                           CapturedWorkloadBean capturedWorkloadBean,
                           ReplayedWorkloadBean replayedWorkloadBean)
    {
        // The chart type is checked only after the data source is initialized, because user call
        // availability depends on the captured and replayed workloads.
        m_dataSource.initialize(pageInfo,capturedWorkloadBean,replayedWorkloadBean);
        // A user call selection left over from an earlier page is reset to elapsed time when the
        // new workloads have no user call chart.
        if (!m_dataSource.isUserCallChartAvailable() && CHART_TYPE_USER_CALL.equals(getChartType()))
        {
            setChartType(CHART_TYPE_ELAPSED_TIME);
        }
    }

    /**
    *  @return row names of the underlying data source
    */ 
    public DataObjectList getRowNames()
    {
        return m_dataSource.getRowNames();
    }
    
    /**
    *  @return chart data source for the currently selected chart type
    */ 
    public SimpleChartDataSource getChartDataSource()
    {
        // Any value other than CHART_TYPE_USER_CALL, including null, selects the elapsed time
        // chart.
        if (CHART_TYPE_USER_CALL.equals(getChartType()))
        {
            return m_dataSource.getUserCallChartDataSource();
        }
        else
        {
            return m_dataSource.getElapsedTimeChartDataSource();
        } 
    }

    /**
     * @return EmChartImageMapDataSource
     */
    public EmChartImageMapDataSource getChartImageMapDataSource()
    {
        return m_dataSource.getChartImageMapDataSource();
    }

    /**
     * Returns a DataObjectList containing possible ways to chart replay statistics comparison.  
     * Each row is given as a DictionaryData with the "textKey" attribute set to the text
     * to display for this option, and the "valueKey" attribute is set the value
     * to be returned if this option is selected.
     * @return data list containing possible ways to chart replay statistics comparison
     */
    public DataObjectList getChartTypes()
    {
    	// The list is rebuilt on every call, so it follows the current user call availability
    	// rather than a cached result.
    	ResourceBundle workloadBundle = m_dataSource.getResourceBundle(WorkloadMsg.class.getName());
        m_chartTypes = new ListDataObjectList(2);
        
        DictionaryData data = new DictionaryData();
        data.put("textKey",workloadBundle.getString("ELAPSED_TIME_COMPARISON"));
        data.put("valueKey",CHART_TYPE_ELAPSED_TIME);
        m_chartTypes.addItem(data);
        
        // The user call option is offered only when its chart can be drawn, which keeps the list
        // in step with the reset in initialize.
        if (m_dataSource.isUserCallChartAvailable())
        {
            data = new DictionaryData();
            data.put("textKey",workloadBundle.getString("USER_CALL_PROGRESS"));
            data.put("valueKey",CHART_TYPE_USER_CALL);
            m_chartTypes.addItem(data);
        }
        return m_chartTypes;
    }

    /**
     * Set the currently selected chart
     * @param chartType
     */
    public void setChartType(String chartType)
    {
        m_chartType = chartType;
    }
    
    /**
     * Returns the currently selected chart
     * @return String
     */
    public String getChartType()
    {
        return m_chartType;
    }
    
    /**
     * Check if chart type selection should be rendered as read-only
     * @return boolean
     */
    public boolean isChartTypeSelectionReadOnly()
    {
        // With only the elapsed time option there is nothing to choose, so the selector is shown
        // read-only.
        return getChartTypes().getLength() < 2;
    }    
    
    /**
     * Populate the data source with data from the underlying database
     * based on current configuration as defined by {@link #initialize}
     * Results are cached until the next call to this method
     * @param pageInfo
     * @throws SQLException
     * @see #getDataAt
     */
    public void populate(PageInfo pageInfo) throws SQLException
    {
        // Only the user call chart needs the database query; the elapsed time chart is served
        // without populating.
        if (CHART_TYPE_USER_CALL.equals(getChartType()))
        {
            m_dataSource.populate(pageInfo);
        }
    }

    /**
     * @return String x axis label
     */
    public String getXAxisLabel()
    {
        ResourceBundle bundle = m_dataSource.getResourceBundle(WorkloadMsg.class.getName());
        // The unit word is filled into the ELAPSED_TIME_UNIT pattern, so the label matches whether
        // the data source scales the axis to hours or minutes.
        if (m_dataSource.isUseHoursInChart())
        {
            return MessageFormat.format(bundle.getString("ELAPSED_TIME_UNIT"),
                                        new String[] {bundle.getString("HOURS")});
        }
        else
        {
            return MessageFormat.format(bundle.getString("ELAPSED_TIME_UNIT"),
                                        new String[] {bundle.getString("MINUTES")});
        }
    }    

    /**
     * @return String
     */
    public String getYAxisLabel()
    {
        String label = null;
        // Returns null for the elapsed time chart, which has no y axis label.
        if (CHART_TYPE_USER_CALL.equals(getChartType()))
        {
            ResourceBundle bundle = m_dataSource.getResourceBundle(WorkloadMsg.class.getName());
            label = bundle.getString("USER_CALLS");
        }
        return label;
    }    
    
    /**
     * @return String normalized x axis max value
     */
    public String getXAxisMax()
    {
        // The x maximum is rounded up to a whole number before normalizing, with half steps
        // (factor 10 becomes 5). For example 37 gives step 5 and a result of 40.
        return String.valueOf(normalizeValue((long)Math.ceil(m_dataSource.getXAxisMax()),10,false));
    }

    /**
     * @return String normalized y axis max value 
     */
    public String getYAxisMax()
    {
        // The y maximum keeps the full factor, so steps are multiples of 4 times a power of ten.
        // For example 1234 gives step 400 and a result of 1600.
        return String.valueOf(normalizeValue(m_dataSource.getYAxisMax(),4,true));
    }
    
    /**
     * @return boolean
     */
    public boolean isElapsedTimeChartRendered()
    {
        return CHART_TYPE_ELAPSED_TIME.equals(getChartType());
    }
    
    /**
     * @return boolean
     */
    public boolean isUserCallChartRendered()
    {
        return CHART_TYPE_USER_CALL.equals(getChartType());
    }    
    
    /**
     * @return boolean
     */
    public boolean isUserCallDataExportNeeded()
    {
        // Export is suggested only when the diagnostic pack is licensed and the capture or the
        // replay still needs it.
        return m_dataSource.isDiagnosticPackLicensed() 
               && (m_dataSource.isCaptureUserCallDataExportNeeded() || m_dataSource.isReplayUserCallDataExportNeeded());
    }

    /**
     * @return boolean
     */
    public boolean isUserCallDataImportNeeded()
    {
        return m_dataSource.isDiagnosticPackLicensed() 
               && (m_dataSource.isCaptureUserCallDataImportNeeded() || m_dataSource.isReplayUserCallDataImportNeeded());
    }

    /**
     * @return String
     */
    public String getUserCallDataExportMessage()
    {
        String messageId = null;
        // The combined case is tested first; otherwise a workload needing both would match only
        // the capture message.
        if (m_dataSource.isCaptureUserCallDataExportNeeded() 
            && m_dataSource.isReplayUserCallDataExportNeeded())
        {
            messageId = "CAPTURE_REPLAY_USER_CALL_DATA_EXPORT_NEEDED";
        }
        else if (m_dataSource.isCaptureUserCallDataExportNeeded())
        {
            messageId = "CAPTURE_USER_CALL_DATA_EXPORT_NEEDED";
        }
        else if (m_dataSource.isReplayUserCallDataExportNeeded())
        {
            messageId = "REPLAY_USER_CALL_DATA_EXPORT_NEEDED";
        }
        
        // Returns null when neither side needs an export, so the page can skip the message.
        if (messageId == null) return null;
        
        ResourceBundle workloadBundle = m_dataSource.getResourceBundle(WorkloadMsg.class.getName());
        return workloadBundle.getString(messageId);
    }
    
    /**
     * @return String
     */
    public String getNoChartDataMessage()
    {
        String messageKey = null;
        ResourceBundle bundle = null;
        // Without the diagnostic pack, the reason given is the missing license instead of the
        // generic no-data chart message.
        if (!m_dataSource.isDiagnosticPackLicensed())
        {
            bundle = m_dataSource.getResourceBundle(WorkloadMsg.class.getName());
            messageKey = "DATA_REQUIRE_DIAG_PACK";
            return bundle.getString(messageKey);
        }
        else
        {
            bundle = m_dataSource.getResourceBundle(ChartMsg.class.getName());
            messageKey = "5001";
            return bundle.getString(messageKey);
        }
    }
    
    /**
     * Rounds value up to a coarser step for an axis maximum. A value at or below factor is
     * returned unchanged.
     */
    private long normalizeValue(long value, int factor, boolean forceInt) 
    {
        if (value > factor) 
        {
            if (!forceInt) 
            {
                factor>>=1;
            }
            // A factor of 1 halves to 0 and would give a zero step and a division by zero, so the
            // value is returned as is.
            if (factor < 1) return value;
            // The rounding step is one order of magnitude below the value
            int scale = (int) (Math.log(value)/Math.log(10)) - 1;
            // Values below 10 have a negative scale and are returned unrounded.
            if (scale < 0) 
            {
                return value;
            }
            // Round up to the next multiple of the step
            long scaleFactor = (long) Math.pow(10, scale) * factor;
            // Integer division drops the remainder. For example (37 + 5) / 5 * 5 = 40.
            value = (value + scaleFactor) / scaleFactor * scaleFactor;
        }
        return value;
    }
}
