package oracle.sysman.emo.util.workload;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.workload.ReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.VersionUtil;

/**
 * Table of replay divergence counts and their share of user calls. It has nine fixed rows, where
 * the section and blank rows carry no data.
 */
public class ReplayStatisticsDivergenceDataSource extends AbstractTwoDDataSource
{
    /** Number of columns */
    public final static int COLUMN_SIZE = 2;
    
    /** Number of rows */
    public final static int ROW_SIZE = 9;

    /** Column index for calls column */
    public static final int COLUMN_INDEX_CALLS = 0;
    
    /** Column index for percent column */
    public static final int COLUMN_INDEX_PERCENT = 1;

    /** ERROR_DIVERGENCE_SECTION row description */
    public static final int ROW_INDEX_ERROR_DIVERGENCE_SECTION = 0;
    /** SESSION_FAILURES row description */
    public static final int ROW_INDEX_SESSION_FAILURES = 1;
    /** CAPTURE_ERRORS_NOT_IN_REPLAY row description */
    public static final int ROW_INDEX_CAPTURE_ERRORS_NEW = 2;
    /** REPLAY_ERRORS_NOT_IN_CAPTURE row description */
    public static final int ROW_INDEX_REPLAY_ERRORS_NEW = 3;
    /** CAPTURE_ERRORS_MUTATED_IN_REPLAY row description */
    public static final int ROW_INDEX_CAPTURE_ERRORS_MUTATED = 4;
    /** Blank row */
    public static final int ROW_INDEX_BLANK = 5;
    /** DATA_DIVERGENCE_SECTION row description */
    public static final int ROW_INDEX_DATA_DIVERGENCE_SECTION = 6;
    /** DML_DIVERGENCE row description */
    public static final int ROW_INDEX_DML_DIFF = 7;
    /** SELECT_DIVERGENCE row description */
    public static final int ROW_INDEX_QUERY_DIFF = 8;
        
    /** Column names (column values correspond to keys in resource bundle) */
    private final static String[] s_columnNames = { 
        "CALLS",
        "TOTAL_CALLS_PERCENT" 
    };
    
    /** The column types (number, string) */
    private final static int[] s_columnTypes = {
        100, 
        1
    };
    
    int m_replayId = -1;
    /**
     * -1 means unknown. The percent column shows NOT_APPLICABLE until a positive call count is
     * set.
     */
    long m_userCalls = -1;
    
    /**
     * Indexed by the ROW_INDEX constants; entries for section and blank rows stay 0 and are never
     * read.
     */
    Long[] m_dataSource = new Long[9];
    
    String m_replayDbVersion = null;
    boolean m_drilldownSupported = false;
    
    /**
     * Constructor
     */
    public ReplayStatisticsDivergenceDataSource()
    {
        clear();
    }
    
    /**
     * {@inheritDoc}
     */
    public int getColumnCount()
    {
        return COLUMN_SIZE;
    }

    /* (non-Javadoc)
     * @see oracle.cabo.ui.data.IIndexedDataSource#getColumnType(int)
     */
    public int getColumnType(int column)
    {
        if ((column >= 0) && (column < s_columnTypes.length)) 
        {
            // The calls column becomes a string type when drilldown is off, so no link is expected
            // from it.
            if ((column == COLUMN_INDEX_CALLS) && !isDrilldownSupported()) 
            {
                // Use string if drilldown is not supported (resource bundle manages i18n values)
                return 1;
            }
            return s_columnTypes[column];
        }
        return super.getColumnType(column);
    }
    
    /**
     * {@inheritDoc}
     */
    public String[] getColumnNames()
    {
        
        ResourceBundle resourceBundle =
                ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
        
        String[] columnNames = new String[s_columnNames.length];
        for (int i = 0; i < columnNames.length; i++) {
            // A null key gives an empty header instead of a bundle lookup.
            if (s_columnNames[i] == null) {
                columnNames[i] = "";
            }
            else {
                columnNames[i] = resourceBundle.getString(s_columnNames[i]);
            }
        }
        return columnNames;
    }   
 
    /**
     * @return row names of this data source
     */
    public DataObjectList getRowNames()
    {
        ResourceBundle replayBundle =
                ResourceBundle.getBundle(ReplayMsg.class.getName(), getLocale());
        
        // Items must be added in ROW_INDEX order, because getDataAt and getUrlAt address rows by
        // those indexes.
        GenDataObjectList list = new GenDataObjectList(false);
        
        DictionaryData dd;
        
        // Error divergence
        dd = new DictionaryData();
        dd.put("section",replayBundle.getString("ERROR_DIVERGENCE_SECTION"));
        list.addItem(dd);
        
        dd = new DictionaryData();
        dd.put("text",replayBundle.getString("SESSION_FAILURES"));
        list.addItem(dd);
        
        dd = new DictionaryData();
        dd.put("text",replayBundle.getString("CAPTURE_ERRORS_NOT_IN_REPLAY"));
        list.addItem(dd);
        
        dd = new DictionaryData();
        dd.put("text",replayBundle.getString("REPLAY_ERRORS_NOT_IN_CAPTURE"));
        list.addItem(dd);
        
        dd = new DictionaryData();
        dd.put("text",replayBundle.getString("CAPTURE_ERRORS_MUTATED_IN_REPLAY"));
        list.addItem(dd);
        
        dd = new DictionaryData();
        dd.put("text", "");
        list.addItem(dd);

        // Data divergence
        dd = new DictionaryData();
        dd.put("section",replayBundle.getString("DATA_DIVERGENCE_SECTION"));
        list.addItem(dd);
       
        dd = new DictionaryData();
        dd.put("text",replayBundle.getString("DML_DIVERGENCE"));
        list.addItem(dd);
        
        dd = new DictionaryData();
        dd.put("text",replayBundle.getString("SELECT_DIVERGENCE"));
        list.addItem(dd);
       
        return list;       
    }    
    
    /**
     * {@inheritDoc}
     */
    public int getRowCount()
    {
        return ROW_SIZE;
    }

    /**
     * {@inheritDoc}
     */
    public Object getDataAt(int row, int col)
    {
        // Indexes outside the 9 x 2 grid return null instead of throwing.
        if (
            ((col < 0) || (col >= COLUMN_SIZE))
            ||
            ((row < 0) || (row >= ROW_SIZE))
           ) 
        {
            return null;
        }
        Object data = null;
        switch (col) {
        case COLUMN_INDEX_CALLS:
            switch (row) {
                case ROW_INDEX_ERROR_DIVERGENCE_SECTION: // Section (skip)
                    data = null;
                    break;
                case ROW_INDEX_SESSION_FAILURES: // number of failed threads/sessions (one per session)
                    data = m_dataSource[ROW_INDEX_SESSION_FAILURES];
                    break;
                case ROW_INDEX_CAPTURE_ERRORS_NEW: // error: capture_new (count for statements when we have errors in capture but not in replay)
                    data = m_dataSource[ROW_INDEX_CAPTURE_ERRORS_NEW];
                    break;
                case ROW_INDEX_REPLAY_ERRORS_NEW: // error: replay_new (count for statements when we have errors in replay but not in capture)
                    data = m_dataSource[ROW_INDEX_REPLAY_ERRORS_NEW];
                    break;
                case ROW_INDEX_CAPTURE_ERRORS_MUTATED: // error: mutated (different error in capture vs replay)
                    data = m_dataSource[ROW_INDEX_CAPTURE_ERRORS_MUTATED];
                    break;
                case ROW_INDEX_BLANK:
                    data = null;
                    break;
                case ROW_INDEX_DATA_DIVERGENCE_SECTION: // Section (skip)
                    data = null;
                    break;
                case ROW_INDEX_DML_DIFF: // count of DML statements with divergence in data
                    data = m_dataSource[ROW_INDEX_DML_DIFF];
                    break;
                case ROW_INDEX_QUERY_DIFF: // count of select statements with divergence in data
                    data = m_dataSource[ROW_INDEX_QUERY_DIFF];
                    break;
                default:
                    break;
                }
            
            break;
        case COLUMN_INDEX_PERCENT:
            switch (row) {
            case ROW_INDEX_BLANK:
                data = null;
                break;
            case ROW_INDEX_ERROR_DIVERGENCE_SECTION:
                data = null;
                break;
            case ROW_INDEX_DATA_DIVERGENCE_SECTION:
                data = null;
                break;
            default:
                double percent = -1;
                long calls = getUserCalls();
                // Zero or unknown user calls would divide by zero or give a negative share, so
                // NOT_APPLICABLE is shown instead.
                if (calls < 1) {
                    data = getUnavailableValue();
                    break;
                }
                switch (row) {
                case ROW_INDEX_SESSION_FAILURES: // percent of failed threads/sessions (one per session) to total number of calls
                    percent = (double) m_dataSource[ROW_INDEX_SESSION_FAILURES] / calls;
                    break;
                case ROW_INDEX_CAPTURE_ERRORS_NEW: // percent of error: capture_new (count for statements when we have errors in capture but not in replay) to total number of calls
                    percent = (double) m_dataSource[ROW_INDEX_CAPTURE_ERRORS_NEW] / calls;
                    break;
                case ROW_INDEX_REPLAY_ERRORS_NEW: // percent of error: replay_new (count for statements when we have errors in replay but not in capture) to total number of calls
                    percent = (double) m_dataSource[ROW_INDEX_REPLAY_ERRORS_NEW] / calls;
                    break;
                case ROW_INDEX_CAPTURE_ERRORS_MUTATED: // percent of error: mutated (different error in capture vs replay) to total number of calls
                    percent = (double) m_dataSource[ROW_INDEX_CAPTURE_ERRORS_MUTATED] / calls;
                    break;
                case ROW_INDEX_DML_DIFF: // percent of DML statements with divergence in data to total number of calls
                     percent = (double) m_dataSource[ROW_INDEX_DML_DIFF] / calls;
                     break;
                case ROW_INDEX_QUERY_DIFF: // percent of select statements with divergence in data to total number of calls
                     percent = (double) m_dataSource[ROW_INDEX_QUERY_DIFF] / calls;
                     break;
                }
                // percent stays -1 only for a row that none of the cases matched.
                if (percent < 0) {
                    data = getUnavailableValue();
                }
                else {
                    // The fraction is turned into a percent with two decimals. For example 3
                    // failures out of 200 calls gives 1.50.
                    data = CaptureReplayBaseBean.formatNumber(percent * 100,2,2,getLocale());
                }
            }
        break;
        }
        return data;
    }   
    
    /**
     * Load the divergence counts for the current replay
     * @param pageInfo
     * @throws SQLException
     */
    public void populate(PageInfo pageInfo)
        throws SQLException
    {
        // Without a page or a replay id there is nothing to query, and the earlier counts are
        // kept.
        if (pageInfo == null || getReplayId() < 0) return;
        HttpServletRequest request = pageInfo.getServletRequest();
        // Get the EMO Connection
        EMConnection conn = LoginController.getEMConnection(request);
        if (conn == null) return;
        
        // The locale is set before any text is produced, so headers, row names and NOT_APPLICABLE
        // use the request language.
        setLocale(request.getLocale());

        // Drill down on errors is supported for >= 11.2
        try {
            // Both the connected database and the replay database must be 11.2 or higher. An
            // unknown replay version turns drilldown off.
            setDrilldownSupported(conn.isVersionEqualOrHigher("11.2") && getReplayDbVersion() != null && VersionUtil.compareVersions(getReplayDbVersion(), "11.2") >= 0);
        } catch (NumberFormatException nfe) {
            // whatever happened we need our text version
            setDrilldownSupported(false);
        }
        
         PreparedStatement stmt = null;
         ResultSet result = null;
         // Each column counts matching rows, and NVL turns an empty sum into 0. The columns are
         // selected in the order the array slots below are filled.
         final String sql =
             "SELECT" +
             " NVL(SUM(CASE WHEN is_thread_failure = 'Y' THEN 1 ELSE 0 END), 0) AS session_failures_count," +
             " NVL(SUM(CASE WHEN expected_error# != 0 AND observed_error# =  0 AND is_error_divergence = 'Y' THEN 1 ELSE 0 END), 0) AS error_capture_only," +
             " NVL(SUM(CASE WHEN expected_error# = 0 AND observed_error# != 0 AND is_error_divergence = 'Y' THEN 1 ELSE 0 END), 0) AS error_new_errors," +
             " NVL(SUM(CASE WHEN expected_error# != 0 AND observed_error# != 0 AND is_error_divergence = 'Y' THEN 1 ELSE 0 END), 0) AS error_mutated_errors," +
             " NVL(SUM(CASE WHEN is_dml_data_divergence = 'Y' THEN 1 ELSE 0 END), 0) AS dml_data_count," +
             " NVL(SUM(CASE WHEN is_query_data_divergence = 'Y' THEN 1 ELSE 0 END), 0) as query_data_count" +
             " FROM dba_workload_replay_divergence" +
             " WHERE replay_id = ?";
         try
         {
             stmt = conn.prepareStatement(sql);
             if (stmt != null)
             {
                 stmt.setInt(1,getReplayId());
                 result = stmt.executeQuery();
                 if (result != null && result.next())
                 {
                     // The counts are cleared only after a row is returned. Clearing also resets
                     // user calls to -1, so setUserCalls must be called after populate.
                     clear();
                     // Result columns 1 to 6 map to rows 1 to 4, 7 and 8; rows 0, 5 and 6 are
                     // headers or blank.
                     m_dataSource[ROW_INDEX_SESSION_FAILURES] = new Long(result.getLong(1));
                     m_dataSource[ROW_INDEX_CAPTURE_ERRORS_NEW] = new Long(result.getLong(2));
                     m_dataSource[ROW_INDEX_REPLAY_ERRORS_NEW] = new Long(result.getLong(3));
                     m_dataSource[ROW_INDEX_CAPTURE_ERRORS_MUTATED] = new Long(result.getLong(4));
                     m_dataSource[ROW_INDEX_DML_DIFF] = new Long(result.getLong(5));
                     m_dataSource[ROW_INDEX_QUERY_DIFF] = new Long(result.getLong(6));
                 }
             }
         }
     finally
     {
         // The statement and result set are released even when the query throws.
         JDBCUtil.close(stmt, result);
     }
         
    }

    /**
     * Set the workload replay Id
     * @param replayId
     */
    public void setReplayId(int replayId)
    {
        m_replayId = replayId;
    }
    
    /**
     * @return int 
     */
    public int getReplayId()
    {
        return m_replayId;
    }
    
    /**
     * Set the number of user calls
     * @param userCalls
     */
    public void setUserCalls(long userCalls)
    {
        m_userCalls = userCalls;
    }

    /**
     * @return long 
     */
    public long getUserCalls()
    {
        return m_userCalls;
    }
    
    private void clear()
    {
        // Counts start at 0 rather than null, so the percent arithmetic never unboxes a null.
        for (int i = 0; i < m_dataSource.length; i++) m_dataSource[i] = new Long(0);
        setUserCalls(-1);
    }

    private String getUnavailableValue()
    {
        ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
        return bundle.getString("NOT_APPLICABLE");
    }

    /**
     * Set the replay database version
     * @param replayDbVersion
     */
    public void setReplayDbVersion(String replayDbVersion)
    {
        m_replayDbVersion = replayDbVersion;
    }
    
    /**
     * @return String
     */
    public String getReplayDbVersion()
    {
        return m_replayDbVersion;
    }

    /**
     * Set if drilldown is supported for this workload and database version
     * @param drilldownSupported boolean
     */
    public void setDrilldownSupported(boolean drilldownSupported)
    {
        m_drilldownSupported = drilldownSupported;
    }

    /**
     * Check if drilldown is supported for this workload and database version
     * @return boolean
     */
    public boolean isDrilldownSupported()
    {
        return m_drilldownSupported;
    }
}
