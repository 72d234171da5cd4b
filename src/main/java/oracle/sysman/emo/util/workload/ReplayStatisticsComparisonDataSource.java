package oracle.sysman.emo.util.workload;

import java.awt.Color;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ReplayStatisticsComparisonDataSource extends AbstractTwoDDataSource
{
    /*-------------------------------------------------------------------------
      !                              CONSTANTS
      +-----------------------------------------------------------------------*/
    protected final static Logger s_logger = Logger.getLogger("db.util.workload");

    /*
     * Corresponds to rows in the table in the Capture Versus Replay
     * Comparison section in the replay report.
     */
    public final static int COLUMN_SIZE = 3;
    public final static int ROW_SIZE = 4;
    
    public final static int COLUMN_INDEX_CAPTURE_VALUE   = 0;
    public final static int COLUMN_INDEX_REPLAY_VALUE    = 1;
    public final static int COLUMN_INDEX_CAPTURE_PERCENT = 2;
    
    public final static int ROW_INDEX_DURATION   = 0;
    public final static int ROW_INDEX_DBTIME     = 1;
    public final static int ROW_INDEX_AVG_LOAD   = 2;
    public final static int ROW_INDEX_USER_CALLS = 3;

    public final static Color PERCENT_COLOR = ChartColorTable.getDefault().get();
    
    /** For Elapsed Time chart, the maximum amount of time displayed using minutes is 2 hours. */
    public final static long MAX_SECONDS_DISPLAYED = 120 * 60;
  
    /*------------------------------------------------------------------------
      !                              INSTANCE
      +-----------------------------------------------------------------------*/
    /** Set of convenience data objects for bar chart image maps. */
    private EmChartImageMapItem[][] m_chartImageMapDataItems = new EmChartImageMapItem[2][3];
    private EmChartImageMapDataSource m_chartImageMapDataSource =
        new EmChartImageMapDataSource(m_chartImageMapDataItems);

    /** Used in the user call / transaction chart to determine the scale of the Y-axis. */
    private long m_yAxisMax;

    /** Used in the user call / transaction chart to determine the maximum value of the X-axis. */
    private double m_xAxisMax;
    
    /** Staging area for user call / transaction data. Used to calculate axis dimensions. */
    private ArrayList m_userCallData = new ArrayList();
    
    /** 
     * Indicates whether the local database is missing user call / transaction data
     * for the capture workload. Used to determine if a warning message should be 
     * generated and if this data should be imported.
     */
    private boolean m_captureCallGraphUnavailable = false;

    /** 
     * Indicates whether the local database is missing user call / transaction data
     * for the replay workload. Used to determine if a warning message should be 
     * generated and if this data should be imported.
     */
    private boolean m_replayCallGraphUnavailable = false;
    
    /** Indicates if data is to be displayed in minutes or hours in the user call chart. */
    private boolean m_useHoursInChart = false;
    
    /** Indicates if the user has diagnostic pack access */
    private boolean m_diagnosticPackLicensed = false;
    
    /** Column names display names. */
    private static final String[] s_columnNames =
    {
        "CAPTURE",
        "REPLAY",
        "CAPTURE_PERCENT"
    };

    /** Column data types. */
    private final static int[] s_columnTypes =
    {
        1,
        1,
        103
    };

    private CapturedWorkloadBean m_capturedWorkloadBean;
    private ReplayedWorkloadBean m_replayedWorkloadBean;

    /**
     * Indicates user call data is available.  This is dependent on the database version
     * of the replay workload - it must be 11.2.0.0 and higher.
     */
    private boolean m_userCallChartAvailable = false;
    
    /*-------------------------------------------------------------------------
      !                            CONSTRUCTORS
      +-----------------------------------------------------------------------*/
    /**
     * Constructor.
     * @see #initialize(PageInfo, CapturedWorkloadBean, ReplayedWorkloadBean)
     */
    public ReplayStatisticsComparisonDataSource()
    {
    }

    /*-------------------------------------------------------------------------
      !                               METHODS
      +-----------------------------------------------------------------------*/
    public int getColumnCount()
    {
        return COLUMN_SIZE;
    }
    
    public int getColumnType(int columnIndex)
    {
        // Indexes outside the three known columns fall back to the base class type.
        if ((columnIndex >= 0) && (columnIndex < ReplayStatisticsComparisonDataSource.s_columnTypes.length))
        {
            return ReplayStatisticsComparisonDataSource.s_columnTypes[columnIndex];
        }
       return super.getColumnType(columnIndex);
    }

    public String[] getColumnNames()
    {
        ResourceBundle resourceBundle = getResourceBundle(WorkloadMsg.class.getName());
        String[] columnNames = new String[ReplayStatisticsComparisonDataSource.s_columnNames.length];
        for (int i = 0; i < columnNames.length; i++)
        {
            // A null key gives an empty header instead of a bundle lookup failure.
            if (ReplayStatisticsComparisonDataSource.s_columnNames[i] == null)
            {
                columnNames[i] = "";
            }
            else
            {
                columnNames[i] = resourceBundle.getString(ReplayStatisticsComparisonDataSource.s_columnNames[i]);
            }
        }
        return columnNames;
    } 

    public DataObjectList getRowNames()
    {
        ResourceBundle workloadBundle = getResourceBundle(WorkloadMsg.class.getName());
        ResourceBundle dbMsgBundle = getResourceBundle(DBMsg.class.getName());
        DictionaryData column;
        // Rows must be added in the order of the ROW_INDEX constants, because getDataAt maps rows
        // by index.
        GenDataObjectList list = new GenDataObjectList(false);

        // Row 0
        column = new DictionaryData();
        column.put("text", workloadBundle.getString("DURATION"));
        list.addItem(column);
        
        // Row 1
        column = new DictionaryData();
        column.put("text", workloadBundle.getString("DATABASE_TIME"));
        list.addItem(column);

        // Row 2
        column = new DictionaryData();
        column.put("text", dbMsgBundle.getString("AVERAGE_ACTIVE_SESSIONS"));
        list.addItem(column);
        
        // Row 3
        column = new DictionaryData();
        column.put("text", workloadBundle.getString("USER_CALLS"));
        list.addItem(column);
        
        return list;
    }

    public int getRowCount()
    {
        return ROW_SIZE;
    }
    
    /**
     * Returns the data object for the text value of the given column.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // Any index outside the 4 by 3 grid gives null. The percent column also gives null here
        // because it is rendered through the three-argument overload.
        if (columnIndex < 0 || columnIndex >= COLUMN_SIZE || rowIndex < 0 || rowIndex >= ROW_SIZE)
        {
            return null;
        }
        else if (columnIndex == COLUMN_INDEX_CAPTURE_VALUE)
        {
            if (m_capturedWorkloadBean == null)
            {
                return null;
            }
            else
            {
                switch (rowIndex)
                {
                    case ROW_INDEX_DURATION:
                    {
                        return m_capturedWorkloadBean.getDurationFormatted();
                    }
                    case ROW_INDEX_DBTIME:
                    {
                        return m_capturedWorkloadBean.getDbTimeFormatted();
                    }
                    case ROW_INDEX_AVG_LOAD:
                    {
                        return m_capturedWorkloadBean.getAverageLoadFormatted();
                    }
                    case ROW_INDEX_USER_CALLS:
                    {
                        return m_capturedWorkloadBean.getUserCallsFormatted();
                    }
                }
            }
        }
        else if (columnIndex == COLUMN_INDEX_REPLAY_VALUE)
        {
            if (m_replayedWorkloadBean == null)
            {
                return null;
            }
            else
            {
                switch (rowIndex)
                {
                case ROW_INDEX_DURATION:
                {
                    return m_replayedWorkloadBean.getDurationFormatted();
                }
                case ROW_INDEX_DBTIME:
                {
                    return m_replayedWorkloadBean.getDbTimeFormatted();
                }
                case ROW_INDEX_AVG_LOAD:
                {
                    return m_replayedWorkloadBean.getAverageLoadFormatted();
                }
                case ROW_INDEX_USER_CALLS:
                {
                    return m_replayedWorkloadBean.getUserCallsFormatted();
                }
                }
            }
        }
        return null;
    }

    public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
    {
        // Item 0 is the bar graphic and item 1 is the formatted number; both come from the same
        // ratio.
        Double percent = getPercentAt(rowIndex, columnIndex);
        if (itemIndex == 0)
        {
            if (percent == null)
            {
                // With no ratio an empty layout bean is returned so the cell stays blank instead
                // of null.
                return new FlowLayoutBean();
            }
            else
            {
                // The ratio is stored as a fraction, so it is multiplied by 100 for the bar
                // segment and the text.
                double[] cigarData = {percent.doubleValue() * 100};
                ArrayList cigarDataList = new ArrayList(1);
                cigarDataList.add(cigarData);

                String[] colorChips = new String[cigarData.length];
                colorChips[0] = ChartColorTable.getDefault().getColorChip(PERCENT_COLOR);
                
                EmChartImageMapItem[][] segmentDescriptors = new EmChartImageMapItem[1][cigarData.length];
                segmentDescriptors[0][0] = new
                EmChartImageMapItem(CaptureReplayBaseBean.formatPercent(percent.doubleValue(),
                        2,2, getLocale()), null);
 
                // Bar width is 150 px at 100 percent and capped at 200 px, so any ratio above
                // about 133 percent draws at full width (for example 2.0 gives 300, clamped to
                // 200).
                int columnWidth = Math.min((int)(150 * percent.doubleValue()), 200);
                StackedCigar cigar = new StackedCigar(cigarDataList);
                cigar.setSegmentColorChips(colorChips);
                cigar.setSegmentDescriptors(segmentDescriptors);
                cigar.setColumnWidth(columnWidth);
                return cigar.getCigar(0);

            }
        }        
        else if (itemIndex == 1)
        {
            if (percent == null)
            {
                return getUnavailableValue();
            }
            else
            {
                return CaptureReplayBaseBean.formatNumber
                (percent.doubleValue() * 100, 2, 2, getLocale());
            }
        }
       
        // If itemIndex is > 1 ...
        return null;
    }
    
    /**
     * Returns a percent value for the specified cell.
     */
    public Double getPercentAt(int rowIndex, int columnIndex)
    {
        // Only the percent column has a ratio, and both beans are needed; any other cell returns
        // null.
        if (columnIndex != COLUMN_INDEX_CAPTURE_PERCENT || 
            rowIndex < 0 || rowIndex >= ROW_SIZE ||
            m_capturedWorkloadBean == null ||
            m_replayedWorkloadBean == null)
        {
            return null;
        }

        double percent = 0;
        switch (rowIndex)
        {
        case ROW_INDEX_DURATION:
        {
            // The capture value is the divisor and must be positive; the replay value may be zero
            // here, but a zero ratio is still turned into null at the end.
            if (m_capturedWorkloadBean.getDuration() > 0 &&
                m_replayedWorkloadBean.getDuration() >= 0)
            {
                // Example: a 600 s capture and a 900 s replay give 1.5, shown as 150 percent.
                percent = ((double)m_replayedWorkloadBean.getDuration()) / m_capturedWorkloadBean.getDuration();
                break;
            }
            return null;
        }
        case ROW_INDEX_DBTIME:
        {
            if (m_capturedWorkloadBean.getDbTimeSecs() > 0 &&
                m_replayedWorkloadBean.getDbTimeSecs() >= 0)
            {
                percent = ((double)m_replayedWorkloadBean.getDbTimeSecs()) /
                          m_capturedWorkloadBean.getDbTimeSecs();
                break;
            }
            return null;
        }
        case ROW_INDEX_AVG_LOAD:
        {
            // Both durations and both DB times must be at least one second; otherwise the average
            // load cannot be computed without dividing by zero.
            if (m_capturedWorkloadBean.getDuration() >= 1 &&
                m_capturedWorkloadBean.getDbTimeSecs() >= 1 &&
                m_replayedWorkloadBean.getDuration() >= 1 &&
                m_replayedWorkloadBean.getDbTimeSecs() >= 1)
            {            
                double captureAverageLoad = ((double)m_capturedWorkloadBean.getDbTimeSecs()) /
                                            m_capturedWorkloadBean.getDuration();
                
                // An average load below 0.005 would round to 0.00 at two decimals, so the ratio is
                // suppressed instead of dividing by a value that displays as zero.
                if (captureAverageLoad < 0.005)
                {
                    return null;
                }            
                double replayAverageLoad  = ((double)m_replayedWorkloadBean.getDbTimeSecs()) /
                                            m_replayedWorkloadBean.getDuration();
                
                if (replayAverageLoad < 0.005)
                {
                    return null;
                }
                // Example: capture load 2.0 and replay load 3.0 give 1.5.
                percent = replayAverageLoad / captureAverageLoad;
                break;
            }
            return null;
        }
        case ROW_INDEX_USER_CALLS:
        {
            if (m_capturedWorkloadBean.getUserCalls() > 0 &&
                m_replayedWorkloadBean.getUserCalls() >= 0)
            {
                percent = ((double)m_replayedWorkloadBean.getUserCalls()) /
                          m_capturedWorkloadBean.getUserCalls();
                break;
            }
            return null;
        }
        }

        // A ratio of exactly zero is reported as null, so a replay with zero duration, DB time or
        // user calls shows as not applicable rather than 0 percent.
        return percent != 0 ? new Double(percent) : null;
    }

    /**
     * Retrieves the user call chart data from the feature database.
     */
    public void populate(PageInfo pageInfo) throws SQLException
    {
        // Without pageInfo there is no request or locale, so nothing is computed.
        if (pageInfo == null)
        {
            return;
        }

       // initialize user's locale
       HttpServletRequest request = pageInfo.getServletRequest();
       setLocale(request.getLocale());
        
       /*
        * Step 1)
        * The user call data is only retrieved if the user has a valid diagnostic
        * pack license.
        */
       setDiagnosticPackLicensed(CaptureReplayBaseBean.isDiagnosticPackLicensed(pageInfo));

       /*
        * Step 2)
        * We are enabled to view user call graphs if both the replay report version and our
        * own database version is at least 11.2.0.0.0.  
        */
       if (isUserCallChartAvailable() == true &&
           isDiagnosticPackLicensed() == true)
       {                
           EMConnection conn = LoginController.getEMConnection(request);
           // Without a connection the chart fields keep their previous values.
           if (conn == null)
           {
               return;
           }
           
           /*
            * Step 3)
            * Determine chart axis dimensions. The X axis uses minutes unless
            * the longer workload exceeds 2 hours, in which case it is scaled to hours.
            */
           long maxDuration = Math.max(m_capturedWorkloadBean.getDuration(),
                    m_replayedWorkloadBean.getDuration());
           // Up to 7200 s (2 h) the axis is in minutes, above that in hours. Example: a 9000 s
           // workload gives 9000 / 3600 = 2.5 on the X axis.
           double scale = maxDuration <= ReplayStatisticsComparisonDataSource.MAX_SECONDS_DISPLAYED ? 60 : 60 * 60;
           setUseHoursInChart(scale > 60);
           // This axis bound is derived from the durations; data points below can only raise it.
           m_xAxisMax = maxDuration / scale;
           // The Y axis starts at the larger total call count, so per-slice values rarely raise
           // it.
           m_yAxisMax = Math.max(m_capturedWorkloadBean.getUserCalls(), 
                 m_replayedWorkloadBean.getUserCalls());

           /*
            * Step 4)
            * Now process the actual data rows.  We are going to draw 2 line sets, one
            * for the captured data and one for the replayed data.  If the user call graph
            * is missing for either data set it is flagged as unavailable.
            */
           PreparedStatement stmt = null;
           ResultSet result = null;     
           try
           {    
               // The rows are ordered by type, so all capture points arrive before any replay
               // point. The closing capture point below relies on this order.
               stmt = conn.prepareStatement(
                   "SELECT 0 AS type, time, user_calls, flags " +
                     "FROM TABLE(dbms_workload_capture.user_calls_graph(?)) " +
                   "UNION " +
                   "SELECT 1 AS type, time, user_calls, flags " +
                     "FROM TABLE(dbms_workload_replay.user_calls_graph(?)) " +
                   "ORDER BY type, time");
               if (stmt != null)
               {
                   stmt.setInt(1, m_capturedWorkloadBean.getId());
                   stmt.setInt(2, m_replayedWorkloadBean.getId());
                   result = stmt.executeQuery();
                   if (result != null)
                   {
                       // Number of data points seen per type (capture, replay).
                       long[] typeCounts = new long[2];

                       // Both flags are preset before any rows are read and recomputed from the
                       // row counts after the loop.
                       m_captureCallGraphUnavailable = m_capturedWorkloadBean.getDuration() > 90 ? true : false;
                       m_replayCallGraphUnavailable = m_replayedWorkloadBean.getDuration() > 90 ? true : false;

                       // The staging list is cleared so that calling populate again does not
                       // append a second copy of the curves.
                       m_userCallData.clear();
                       while (result.next())
                       {
                           // 0 = capture, 1 = replay
                           int type = result.getInt(1);
                           // Scale to the chart's time unit.
                           // NOTE: Only values < Duration / scale are considered.
                           //       Values for 'partial' timeslices are ignored.
                           double duration = result.getLong(2) / scale;
                           long calls = result.getLong(3);
                           
                           // Make sure we got a valid type value.
                           // Just discard all other data points if type is bad.
                           // Can't possibly know where to plug them in.
                           if (type < 0 || type >= typeCounts.length)
                           {
                               continue;
                           }

                           ++typeCounts[type];
                           
                           // First data point of this type.  Plug in a data point at the
                           // origin so that the curve starts from 0.
                           if (typeCounts[type] == 1)
                           {
                               // First replay data point: close the capture curve first.
                               if (type == 1)
                               {
                                   // Captures of at most 90 seconds get estimated data
                                   // points if no capture data was seen.
                                   boolean shortCapture = m_capturedWorkloadBean.getDuration() <= 90;
                                   if ((typeCounts[0] < 1) && shortCapture)
                                   {
                                       // Each row is {time, capture calls, replay calls}. A row
                                       // fills only one of the two call columns and leaves the
                                       // other null.
                                       Object[] row = new Object[COLUMN_SIZE];
                                       row[0] = new Double(0); 
                                       row[1] = new Long(0); 
                                       m_userCallData.add(row);
                                   }
                                   
                                   // Make an entry for the last captured point.
                                   if (typeCounts[0] > 0)
                                   {
                                       // Don't bother if there were no user calls (or transactions)
                                       // seen in the capture.
                                       if (m_capturedWorkloadBean.getUserCalls() > 0)
                                       {
                                           Object[] row = new Object[COLUMN_SIZE];
                                           row[0] = new Double(Math.max(m_capturedWorkloadBean.getDuration() / scale, 0)); 
                                           row[1] = new Long(m_capturedWorkloadBean.getUserCalls()); 
                                           m_userCallData.add(row);
                                       }
                                   }
                                   // Add an estimated data point for the missing capture dataset.
                                   else if (shortCapture)
                                   {
                                       Object[] row = new Object[COLUMN_SIZE];
                                       row[0] = new Double(Math.max(m_capturedWorkloadBean.getDuration() / scale, 0)); 
                                       row[1] = new Long(Math.max(m_capturedWorkloadBean.getUserCalls(), 0)); 
                                       m_userCallData.add(row);
                                   }
                               }

                               
                               // Add first capture or replay data point.
                               // Always starts at origin (0, 0).
                               {
                                   Object[] row = new Object[COLUMN_SIZE];
                                   row[0] = new Double(0);
                                   row[type + 1] = new Long(0);
                                   m_userCallData.add(row);
                               }
                           }
                           
                           // Eliminate partial data points (they'll mess up max duration)
                           if (((type == 0) && (duration < ((double)m_capturedWorkloadBean.getDuration() / scale))) || 
                               ((type == 1) && (duration < ((double)m_replayedWorkloadBean.getDuration() / scale))) )
                           {
                               Object[] row = new Object[COLUMN_SIZE];
                               row[0] = new Double(duration);
                               row[type + 1] = new Long(calls);
                               m_userCallData.add(row);

                               // Set max duration to largest individual data point.
                               m_xAxisMax = Math.max(duration, m_xAxisMax);
                               
                               // Figure out the y axis scale dimensions from the 
                               // data as it's happening.
                               m_yAxisMax = Math.max(calls, m_yAxisMax);
                           }                       
                       }
                       
                       // No replay data was seen.  Plug in the last capture data
                       // point matching the capture duration.
                       if (typeCounts[0] > 0 && typeCounts[1] < 1)
                       {
                           Object[] row = new Object[COLUMN_SIZE];
                           row[0] = new Double(Math.max(m_capturedWorkloadBean.getDuration() / scale, 0)); 
                           row[1] = new Long(Math.max(m_capturedWorkloadBean.getUserCalls(), 0)); 
                           m_userCallData.add(row);
                       }
                       
                       // Short workloads (at most 90 seconds) are never flagged as unavailable.
                       m_captureCallGraphUnavailable = 
                           (typeCounts[0] < 1 && m_capturedWorkloadBean.getDuration() > 90);
                       m_replayCallGraphUnavailable = 
                           (typeCounts[1] < 1 && m_replayedWorkloadBean.getDuration() > 90);

                       // Add the last replay data point if the replay graph is available.
                       if (m_replayCallGraphUnavailable == false)
                       {
                           // Replays of at most 90 seconds get estimated data
                           // points if no replay data was seen.
                           boolean shortReplay = m_replayedWorkloadBean.getDuration() <= 90;

                           // No data?  Make up some.
                           if ((typeCounts[1] < 1) && shortReplay)
                           {
                               Object[] row = new Object[COLUMN_SIZE];
                               row[0] = new Double(0); 
                               // Column 2 holds the replay series.
                               row[2] = new Long(0); 
                               m_userCallData.add(row);
                           }
                           
                           // Got valid data, plug in the end point...
                           if (typeCounts[1] > 0)
                           {
                               // Don't bother if there were no user calls (or transactions)
                               // seen in the replay.
                               if (m_replayedWorkloadBean.getUserCalls() > 0)
                               {
                                   Object[] row = new Object[COLUMN_SIZE];
                                   row[0] = new Double(Math.max(m_replayedWorkloadBean.getDuration() / scale, 0)); 
                                   row[2] = new Long(m_replayedWorkloadBean.getUserCalls()); 
                                   m_userCallData.add(row);
                               }
                           }
                           // Add an estimated data point for the missing replay dataset.
                           else if (shortReplay)
                           {
                               Object[] row = new Object[COLUMN_SIZE];
                               row[0] = new Double(Math.max(m_replayedWorkloadBean.getDuration() / scale, 0)); 
                               row[2] = new Long(Math.max(m_replayedWorkloadBean.getUserCalls(), 0)); 
                               m_userCallData.add(row);
                           }
                       }
                   }
               }
           }
           finally
           {
               // The statement and the result set are closed even if the query or the row reading
               // throws.
               JDBCUtil.close(stmt, result);
           }
       }
    }

    /**
     * Imports the user call graph data for the capture and/or the replay workload
     * if it is unavailable locally and the AWR data was exported.
     */
    public void importUserCall(EMConnection conn) throws SQLException
    {
        // This uses the unavailable flags set by populate, so it does nothing unless populate has
        // run first.
        if (conn != null && 
            (isCaptureUserCallDataImportNeeded()
             || isReplayUserCallDataImportNeeded()))
        {
            CallableStatement stmt = null;
            try 
            {
                String sql = null;
                int captureId = -1;
                int replayId = -1;
                
                // When both imports are needed, one anonymous block runs both calls. Parameter 1
                // is the capture id and parameter 2 is the replay id.
                if (isCaptureUserCallDataImportNeeded() &&
                    isReplayUserCallDataImportNeeded())
                {
                    sql = "BEGIN dbms_workload_capture.import_uc_graph(?);" +
                                " dbms_workload_replay.import_uc_graph(?);" +
                          " END;";
                    captureId = m_capturedWorkloadBean.getId();
                    replayId = m_replayedWorkloadBean.getId();                        
                }
                else if (isCaptureUserCallDataImportNeeded())
                {
                    sql = "BEGIN dbms_workload_capture.import_uc_graph(?); END;";
                    captureId = m_capturedWorkloadBean.getId(); 
                }
                else if (isReplayUserCallDataImportNeeded())
                {
                    sql = "BEGIN dbms_workload_replay.import_uc_graph(?); END;";
                    replayId = m_replayedWorkloadBean.getId(); 
                }             

                stmt = conn.prepareCall(sql);
                if (stmt != null)
                {
                    // An id of -1 means that import is not needed, so only the needed parameters
                    // are bound.
                    if (captureId > -1)
                    {
                        stmt.setInt(1, captureId);
                        if (replayId > -1)
                        {
                            stmt.setInt(2, replayId);
                        }
                        stmt.execute();
                    }
                    else if (replayId > -1) 
                    {
                        stmt.setInt(1, replayId);
                        stmt.execute();
                    }                
                }
            }
            finally
            {
                JDBCUtil.close(stmt);
            }
        }
    }

    /**
     * Generates a data set used to generate the horizontal bar graph in the Capture 
     * Vs. Replay Comparison section of the capture reports.
     */
    public SimpleChartDataSource getElapsedTimeChartDataSource()
    {
        // Create 2D array of values based on the bar chart. The first value
        // for each row is the chart label for that row.
        Object[][] data = new Object[2][4];

        // Initialize missing Image Map Items.
        for (int i = 0; i < m_chartImageMapDataItems.length; i++)
        {
            // Image map items are created lazily so that the setDescription calls below never hit
            // null.
            for (int j = 0; j < m_chartImageMapDataItems[i].length; j++)
            {
                if (m_chartImageMapDataItems[i][j] == null)
                {
                    // Initialize new objects to default.
                    m_chartImageMapDataItems[i][j] = new EmChartImageMapItem(null, null);
                }
            }
        }

        ResourceBundle resourceBundle = getResourceBundle(WorkloadMsg.class.getName());
        data[0][0] = resourceBundle.getString("REPLAY");
        data[1][0] = resourceBundle.getString("CAPTURE");

        if (m_capturedWorkloadBean != null && m_replayedWorkloadBean != null)
        {
            double captureDuration = Math.max(0, m_capturedWorkloadBean.getDuration());
            double replayDuration = Math.max(0, m_replayedWorkloadBean.getDuration());

            // If we're limiting the graph to less than two hours, stick with
            // minutes, else use hours. 
            int scale = 60;
            // This uses the same 2 hour threshold as the user call chart and sets the same hours
            // flag.
            if (Math.max(captureDuration, replayDuration) > MAX_SECONDS_DISPLAYED)
            {
                scale *= 60;
            }
            setUseHoursInChart(scale > 60);

            double scaledCaptureDuration = captureDuration / scale;
            
            /*
             * Need to access the actual values so they can be referenced
             * in the image map.
             */
            boolean showReplayBar = true;
            // A completed replay keeps the capture bar as a single full segment. Otherwise the
            // capture bar is split into a replayed part and a remaining part.
            if ("COMPLETED".equals(m_replayedWorkloadBean.getStatus()))
            {
                data[1][2] = new Double(scaledCaptureDuration);
                m_chartImageMapDataItems[1][1].setDescription(m_capturedWorkloadBean.getDurationFormatted());
            }
            else
            {
                // Estimate percent complete and respective time expected at completion.
                // Expected at completion time is really just capture duration since in this
                // case it doesn't hurt to assume that the replay will complete in the same
                // amount of time.
                double percentReplayed = 0; 
                double computedDurationReplayed = 0;
                if (m_capturedWorkloadBean.getUserCalls() > 0 && m_replayedWorkloadBean.getUserCalls() > 0)
                {
                    // The progress estimate is replay calls over capture calls, capped at 1.
                    // Example: 300 of 1000 calls on a 60 min capture gives 18 min done and 42 min
                    // remaining.
                    percentReplayed = 
                        Math.min(((double)m_replayedWorkloadBean.getUserCalls()) / m_capturedWorkloadBean.getUserCalls(), 1);

                    computedDurationReplayed = scaledCaptureDuration * percentReplayed;
                }
                else
                {
                    // Without call counts on both sides, progress cannot be estimated, so the
                    // replay bar stays at zero.
                    showReplayBar = false;
                }

                // Replay duration is really just percentage complete derived from capture's captured user calls.
                data[1][2] = new Double(computedDurationReplayed);
                data[1][3] = new Double(scaledCaptureDuration - computedDurationReplayed);
                String percentReplayedString = 
                    CaptureReplayBaseBean.formatPercent(percentReplayed, 2,
                            2, getLocale());
                String percentNotYetReplayedString = 
                    CaptureReplayBaseBean.formatPercent(1 - percentReplayed, 2,
                            2, getLocale());
                m_chartImageMapDataItems[1][1].setDescription(percentReplayedString);
                m_chartImageMapDataItems[1][2].setDescription(percentNotYetReplayedString);
            }
            if (showReplayBar)
            {
                data[0][1] = new Double(replayDuration / scale);
                m_chartImageMapDataItems[0][0].setDescription(m_replayedWorkloadBean.getDurationFormatted());
            }
            
            // Initialize remaining 0 values.
            for (int i = 0; i < data.length; i++)
            {
                // Column 0 holds the label, so only the value columns are filled with zeros.
                for (int j = 1; j < data[i].length; j++)
                {
                    if (data[i][j] == null)
                    {
                        data[i][j] = new Double(0);
                    }
                }
            }            
        }

        return new SimpleChartDataSource(data);
    }

    /**
     * Generates a data set used to generate the user call chart (line chart) in 
     * the Capture Vs. Replay Comparison section of the capture reports.
     */
    public SimpleChartDataSource getUserCallChartDataSource()
    {
        if (isDiagnosticPackLicensed() == true)
        {
            try
            {
                // A failure to build the chart data is logged and an empty chart is returned
                // instead.
                return new SimpleChartDataSource(m_userCallData);
            }
            catch (Exception e)
            {
                s_logger.severe("Failed to get data for user call graph", e);
            }
        }
        return new SimpleChartDataSource(new Object[0][0]); 
    }
    
    public EmChartImageMapDataSource getChartImageMapDataSource()
    {
        return m_chartImageMapDataSource;
    }

    /**
     * Initializes this data source with the workload beans.
     * @param pageInfo User context and web request meta data.
     * @param capturedWorkloadBean Capture data
     * @param replayedWorkloadBean Replay data.
     */
    public void initialize(PageInfo pageInfo,
                           CapturedWorkloadBean capturedWorkloadBean,
                           ReplayedWorkloadBean replayedWorkloadBean)
    {
        // The beans are stored before the pageInfo and connection checks, so the grid methods work
        // even without a connection.
        m_capturedWorkloadBean = capturedWorkloadBean;
        m_replayedWorkloadBean = replayedWorkloadBean;
        
        if (pageInfo == null)
        {
            return;
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        EMConnection conn = LoginController.getEMConnection(request);
        if (conn == null)
        {
            return;
        }

        /*
         * User call data requires database version >= 11.2.0.0.0
         */
        try
        {
            // Both the local database and the database the replay ran on must be at least 11.2. A
            // missing replay version disables the chart.
            setUserCallChartAvailable(conn.isVersionEqualOrHigher("11.2") &&
                                      replayedWorkloadBean.getDbVersion() != null &&
                                      VersionUtil.compareVersions
                                        (replayedWorkloadBean.getDbVersion(), "11.2") >= 0);
        }
        catch (NumberFormatException e)
        {
            setUserCallChartAvailable(false);
        }
        
    }
    
    /**
     * Sets flag to indicate whether data is to be displayed in minutes or hours in
     * the user call / transaction chart.
     */
    public void setUseHoursInChart(boolean useHoursInChart)
    {
        m_useHoursInChart = useHoursInChart;
    }

    /**
     * Gets flag to indicate whether data is to be displayed in minutes or hours in
     * the user call / transaction chart.
     */
    public boolean isUseHoursInChart() {
        return m_useHoursInChart;
    }

    /**
     * Gets the maximum length value for the user call / transaction X axis.
     * @return maximum length value for the user call / transaction X axis.
     */
    public double getXAxisMax() {
        return m_xAxisMax;
    }
    
    /**
     * Gets maximum length value for the user call / transaction Y axis.
     * @return maximum length value for the user call / transaction Y axis.
     */
    public long getYAxisMax() {
        return m_yAxisMax;
    }

    /**
     * True if user call / transaction flow data is missing for the capture workload.
     * @return True if user call / transaction flow data is missing.
     */
    public boolean isCaptureCallGraphUnavailable() {
        return m_captureCallGraphUnavailable;
    }
    
    /**
     * True if user call / transaction flow data is missing for the replay workload.
     * @return True if user call / transaction flow data is missing.
     */
    public boolean isReplayCallGraphUnavailable() {
        return m_replayCallGraphUnavailable;
    }
    
    /**
     * True if local target is missing captured user call / transaction flow
     * data and no export file was generated on the source system.
     * @return True if local target is missing captured user call / transaction flow
     * data and no export file was generated on the source system.
     */
    public boolean isCaptureUserCallDataExportNeeded()
    {
        // An export is needed when the local data is missing and the source did not record an AWR
        // export as "YES".
        return isCaptureCallGraphUnavailable() &&
               !"YES".equals(m_capturedWorkloadBean.getAwrExported());
    }
    
    /**
     * True if local target is missing replayed user call / transaction flow
     * data and no export file was generated on the source system.
     * @return True if local target is missing replayed user call / transaction flow
     * data and no export file was generated on the source system.
     */
    public boolean isReplayUserCallDataExportNeeded()
    {
        return isReplayCallGraphUnavailable() &&
               !"YES".equals(m_replayedWorkloadBean.getAwrExported());
    }
    
    /**
     * True if local target is missing captured user call / transaction flow
     * data and export file was generated on the source system, False otherwise.
     * @return True if local target is missing captured user call / transaction flow
     * data and export file was generated on the source system, False otherwise.
     */
    public boolean isCaptureUserCallDataImportNeeded()
    {
        // An import is possible only when the data is missing locally and the AWR data was
        // exported.
        return isCaptureCallGraphUnavailable() &&
               "YES".equals(m_capturedWorkloadBean.getAwrExported());
    }
    
    /**
     * True if local target is missing replayed user call / transaction flow
     * data and export file was generated on the source system, False otherwise.
     * @return True if local target is missing replayed user call / transaction flow
     * data and export file was generated on the source system, False otherwise.
     */
    public boolean isReplayUserCallDataImportNeeded()
    {
        return isReplayCallGraphUnavailable() &&
               "YES".equals(m_replayedWorkloadBean.getAwrExported());
    }
    
    public ResourceBundle getResourceBundle(String bundleName)
    {
      return ResourceBundle.getBundle(bundleName, getLocale());
    }

    /**
     * Sets flag whether to generate user call chart based upon license status.
     * @param diagnosticPackLicensed Indicates whether chart data may be generated 
     * based upon license status.
     */
    public void setDiagnosticPackLicensed(boolean diagnosticPackLicensed) {
        m_diagnosticPackLicensed = diagnosticPackLicensed;
    }

    /**
     * True if user call chart should be generated based upon license status.
     * @return True if user call chart should be generated based upon license status.
     */
    public boolean isDiagnosticPackLicensed() {
        return m_diagnosticPackLicensed;
    }

    /**
     * If true the user call chart data is available and may be computed from the
     * feature data.
     */
    public void setUserCallChartAvailable(boolean userCallChartAvailable) {
        m_userCallChartAvailable = userCallChartAvailable;
    }

    /**
     * Returns true if the user call chart data is available and may be computed from the
     * feature data.
     */
    public boolean isUserCallChartAvailable() {
        return m_userCallChartAvailable;
    }

    private String getUnavailableValue()
    {
      ResourceBundle resourceBundle = getResourceBundle(WorkloadMsg.class.getName());
      return  resourceBundle.getString("NOT_APPLICABLE");
    }

}
