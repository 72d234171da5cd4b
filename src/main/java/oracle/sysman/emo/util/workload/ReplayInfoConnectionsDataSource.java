/*
 * Serves a replay's connection mappings as a four-column table, reading them from
 * dba_workload_connection_map for the replay id and keeping one row list per workload name.
 * populate builds the map of lists on its first call from the workload beans set at that time,
 * then files each row into the list of the workload owning its schedule capture id, or into the
 * selected workload's list. Every table method (row count, cell access, sorting, editing,
 * validation) works only on the list of the currently selected workload, so setId,
 * setWorkloadBeans and setConsolidatedReplay should be called before populate. The longest replay
 * value seen is tracked as rows are loaded or edited.
 */
package oracle.sysman.emo.util.workload;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

public class ReplayInfoConnectionsDataSource extends AbstractTwoDDataSource
{
    /**
     * Row lists keyed by workload name; when no workload beans exist the only key is the empty
     * string, which matches what getSelectedWorkload falls back to.
     */
    private Map<String, List<Object[]>> m_dataSourceMap = new HashMap<String, List<Object[]>>();

    /**
     * Replay id bound into the query; populate runs no query while it is negative.
     */
    private int                             m_id;
    /**
     * Running maximum, only ever raised by setReplayValueMaxLength and never reset, even when
     * populate reloads the rows.
     */
    private int                             m_replayValueMaxLength;
    private boolean                         m_consolidatedReplay;
    private Set<DbReplayWorkloadBean>       m_workloadBeans;
    /**
     * Lazily filled by getSelectedWorkload and then kept, so beans set later do not change it
     * unless setSelectedWorkload is called.
     */
    private String                          m_selectedWorkload;

    /**
     * Column 0: The id of the connection mapping.
     */
    public static final int                 COLUMN_INDEX_ID = 0;

    /**
     * Column 1: Capture system value.
     */
    public static final int                 COLUMN_INDEX_CAPTURE_VALUE = 1;

    /**
     * Column 2: Replay system value.
     */
    public static final int                 COLUMN_INDEX_REPLAY_VALUE = 2;

    /**
     * Column 3: Schedule Capture Id.
     */
    public static final int                 COLUMN_INDEX_SCHEDULE_CAPTURE_ID = 3;

    /**
     * Total column size.
     */
    public static final int                 COLUMN_SIZE = 4;

    /**
     * Resource keys for headers in WorkloadMsg; null entries give an empty header for the id and
     * schedule id columns.
     */
    private static final String[] s_columnNames = new String[] {
            null,
            "CAPTURE_SYSTEM_VALUE", //$NON-NLS-1$
            "REPLAY_SYSTEM_VALUE", //$NON-NLS-1$
            null
    };

    /**
     * Indexed by the column constants; getColumnType uses the superclass value for any index
     * outside this array.
     */
    private static final int[] s_columnTypes = new int[] {
            1,
            0,
            108,
            1,
    };

    // 0 = not sortable, 1 = sortable, 2 = sorted ascending, 3 = sorted descending
    private int[] m_sortingStatus = new int[] {
            0,
            1,
            1,
            0
    };

    /**
     * Default constructor.
     */
    public ReplayInfoConnectionsDataSource()
    {
    }

    public int getColumnCount()
    {
        return COLUMN_SIZE;
    }

    public int getColumnType(int columnIndex)
    {
        if (columnIndex >= 0 && columnIndex < s_columnTypes.length)
        {
            return s_columnTypes[columnIndex];
        }
        else
        {
            return super.getColumnType(columnIndex);
        }
    }

    /**
     * Headers are looked up in the bundle for getLocale() on every call, so a missing key fails
     * here rather than at construction.
     */
    public String[] getColumnNames()
    {
        ResourceBundle resourceBundle = getResourceBundle(WorkloadMsg.class.getName());
        String[] columnNames = new String[s_columnNames.length];

        for (int i = 0; i < columnNames.length; i++)
        {
            if (s_columnNames[i] == null)
            {
                columnNames[i] = ""; //$NON-NLS-1$
            }
            else
            {
                columnNames[i] = resourceBundle.getString(s_columnNames[i]);
            }
        }

        return columnNames;
    }

    public int getColumnSortingStatus(int columnIndex)
    {
        if (columnIndex >= 0 && columnIndex < m_sortingStatus.length)
        {
            return m_sortingStatus[columnIndex];
        }
        else
        {
            return super.getColumnSortingStatus(columnIndex);
        }
    }

    /**
     * Counts only the selected workload's rows, not the rows of all workloads.
     */
    public int getRowCount()
    {
        return getDataSource().size();
    }

    /**
     * Returns null rather than throwing for a row or column index out of range.
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        if (rowIndex >= 0 && rowIndex < getDataSource().size())
        {
            Object[] row = (Object[])getDataSource().get(rowIndex);

            if (columnIndex >= 0 && columnIndex < row.length)
            {
                return row[columnIndex];
            }
            else
            {
                return null;
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Sorts the selected workload's list in place, so other workloads keep their order; a column
     * whose status is 0 is ignored. After sorting column 1 ascending the statuses become 0, 2, 1,
     * 0.
     */
    public void sort(int columnIndex, boolean asc)
    {
        if (columnIndex >= 0 &&
            columnIndex < m_sortingStatus.length &&
            m_sortingStatus[columnIndex] != 0)
        {
            Collections.sort(getDataSource(), new RowComparator(columnIndex, asc));

            resetSortingStatus();
            m_sortingStatus[columnIndex] = (asc) ? 2 : 3;
        }
    }

    /**
     * Puts every sortable column back to 1 while leaving columns marked 0 unsortable.
     */
    public void resetSortingStatus()
    {
        for (int i = 0;i < m_sortingStatus.length;i++)
        {
            if (m_sortingStatus[i] != 0)
            {
                m_sortingStatus[i] = 1;
            }
        }
    }

    /**
     * The value must be a String when written to the replay column, because its length feeds the
     * running maximum; writing null there leaves the maximum unchanged.
     */
    public void setDataAt(int rowIndex, int columnIndex, Object value)
    {
        if (rowIndex >= 0 && rowIndex < getDataSource().size())
        {
            Object[] row = (Object[])getDataSource().get(rowIndex);

            if (row != null)
            {
                if (columnIndex >= 0 && columnIndex < row.length)
                {
                    row[columnIndex] = value;

                    if (columnIndex == COLUMN_INDEX_REPLAY_VALUE)
                    {
                        if (value != null)
                        {
                            setReplayValueMaxLength(((String)value).length());
                        }
                    }
                }
            }
        }
    }

    /**
     * Reloads the rows for the current replay id, clearing the previous rows of every workload
     * before adding new ones.
     */
    public void populate(EMConnection connection) throws SQLException
    {
        // The map is built once; workloads added to the bean set after the first call get no list
        // of their own.
        if(m_dataSourceMap.isEmpty())
        {
            if(getWorkloadBeans() != null && !getWorkloadBeans().isEmpty())
            {
                for(DbReplayWorkloadBean workload : getWorkloadBeans())
                {
                    m_dataSourceMap.put(workload.getWorkloadName(), new ArrayList<Object[]>());
                }
            }
            else
            {
                m_dataSourceMap.put("", new ArrayList<Object[]>());
            }
        }
        // Without a connection or with a negative id, the lists built above stay as they are.
        if (connection != null && getId() >= 0)
        {
            PreparedStatement pstmt = null;
            ResultSet rset = null;

            try
            {
                // The consolidated query maps a null schedule capture id to -1, the same value
                // ConnectionMapping uses for no schedule capture.
                pstmt = connection.prepareStatement(isConsolidatedReplay() ? "SELECT conn_id, capture_conn, replay_conn, NVL(schedule_cap_id, -1) FROM dba_workload_connection_map WHERE replay_id = ?"
                                                                   : "SELECT conn_id, capture_conn, replay_conn FROM dba_workload_connection_map WHERE replay_id = ?");

                if (pstmt != null)
                {
                    pstmt.setInt(1, getId());

                    rset = pstmt.executeQuery();

                    if (rset != null)
                    {
                        // Every workload's list is cleared, so rows filed by an earlier call are
                        // not kept.
                        for (List<Object[]> list : m_dataSourceMap.values())
                        {
                            list.clear();
                        }
                        ConnectionMapping connectionMapping = null;
                        while(rset.next())
                        {
                            // The three-argument constructor leaves the schedule capture id at -1,
                            // so in a non-consolidated replay every row goes to the selected
                            // workload's list.
                            connectionMapping = isConsolidatedReplay() ? new ConnectionMapping(rset.getInt(1), rset.getString(2), rset.getString(3), rset.getInt(4)) : new ConnectionMapping(rset.getInt(1), rset.getString(2), rset.getString(3));
                            List<Object[]> dataList = null;
                            if(connectionMapping.m_scheduleCaptureId > -1)
                            {
                                // There is no break, so if several workloads hold the schedule
                                // instance, the row goes to the last one in the set's iteration
                                // order.
                                for(DbReplayWorkloadBean workload : getWorkloadBeans())
                                {
                                    if(workload.getScheduleInstance(connectionMapping.m_scheduleCaptureId) != null)
                                    {
                                        dataList = m_dataSourceMap.get(workload.getWorkloadName());
                                    }
                                }
                            }
                            // Rows whose schedule capture matches no workload fall back to the
                            // selected workload's list.
                            if(dataList == null)
                            {
                                dataList = getDataSource();
                            }
                            // The selected workload's list is missing when the selected name is
                            // not a key of the map, and then the row is dropped.
                            if (dataList != null)
                            {
                                dataList.add(getRow(connectionMapping));
                            }
                        }
                    }
                }
            }
            finally
            {
                JDBCUtil.close(pstmt, rset);
            }
        }
    }

    public void setId(int id)
    {
        m_id = id;
    }

    public int getId()
    {
        return m_id;
    }

    /**
     * Checks only the selected workload's rows and records at most one error, keyed by the
     * localized replay column name, using the request's locale rather than getLocale().
     */
    public void validate(PageInfo pageInfo, Hashtable hashtable)
    {
        int rowCount = getRowCount();
        for (int i = 0; i < rowCount; i++)
        {
            String value = (String)getDataAt(i, COLUMN_INDEX_REPLAY_VALUE);
            if (value == null || "".equals(value)) //$NON-NLS-1$
            {
                HttpServletRequest request = pageInfo.getServletRequest();
                Locale locale = request.getLocale();
                ResourceBundle resourceBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), locale);
                String name = resourceBundle.getString("REPLAY_SYSTEM_VALUE"); //$NON-NLS-1$
                String messageFormat = resourceBundle.getString("MESSAGE_EMPTY_VALUE"); //$NON-NLS-1$
                Object[] arguments = new Object[] {name};
                hashtable.put(name, MessageFormat.format(messageFormat, arguments));
                // One empty value is enough to report the error, so the remaining rows are not
                // checked.
                break;
            }
        }
    }

    /**
     * Keeps the larger of the current maximum and the given length; for example lengths 5 then 3
     * leave the maximum at 5.
     */
    public void setReplayValueMaxLength(int length)
    {
        if (length > m_replayValueMaxLength)
        {
            m_replayValueMaxLength = length;
        }
    }

    public int getReplayValueMaxLength()
    {
        return m_replayValueMaxLength;
    }

    public ResourceBundle getResourceBundle(String baseName)
    {
        return ResourceBundle.getBundle(baseName, getLocale());
    }

    public void setConsolidatedReplay(boolean p_consolidatedReplay)
    {
        m_consolidatedReplay = p_consolidatedReplay;
    }

    public boolean isConsolidatedReplay()
    {
        return m_consolidatedReplay;
    }
    
    public void setSelectedWorkload(String selectedWorkload)
    {
        m_selectedWorkload = selectedWorkload;
    }
    
    /**
     * Defaults to the name of the first bean in the set's iteration order, or to the empty string
     * when there are no beans, and caches the result.
     */
    public String getSelectedWorkload()
    {
        if(m_selectedWorkload == null)
        {
            if(getWorkloadBeans() != null && !getWorkloadBeans().isEmpty())
            {
                Iterator iterator = getWorkloadBeans().iterator();
               if(iterator.hasNext())
               {
                   DbReplayWorkloadBean bean = (DbReplayWorkloadBean)iterator.next();
                   m_selectedWorkload = bean.getWorkloadName();
               }
            }
            else
            {
                m_selectedWorkload = ""; //$NON-NLS-1$
            }
        }
        return m_selectedWorkload;
    }
    
    public void setWorkloadBeans(Set<DbReplayWorkloadBean> workloadBeans)
    {
        m_workloadBeans = workloadBeans;
    }
    
    public Set<DbReplayWorkloadBean> getWorkloadBeans()
    {
        return m_workloadBeans;
    }

     /**
      * May return null when the selected workload has no list in the map.
      */
     private List<Object[]> getDataSource()
    {
        return m_dataSourceMap.get(getSelectedWorkload());
    }

    /**
     * Ids are stored as strings, so a row without a schedule capture holds "-1" in column 3.
     */
    private Object[] getRow(ConnectionMapping connectionMapping)
    {
        Object[] row = new Object[COLUMN_SIZE];

        row[COLUMN_INDEX_ID] = String.valueOf(connectionMapping.m_id);
        row[COLUMN_INDEX_CAPTURE_VALUE] = connectionMapping.m_captureValue;
        row[COLUMN_INDEX_REPLAY_VALUE] = connectionMapping.m_replayValue;
        row[COLUMN_INDEX_SCHEDULE_CAPTURE_ID] = String.valueOf(connectionMapping.m_scheduleCaptureId);

        // An empty replay value counts by its capture value instead; for example a null replay
        // value with capture value "abc" raises the maximum to at least 3.
        if (connectionMapping.m_replayValue != null && !"".equals(connectionMapping.m_replayValue))
        {
            setReplayValueMaxLength(connectionMapping.m_replayValue.length());
        }
        else
        {
            if (connectionMapping.m_captureValue != null)
            {
                setReplayValueMaxLength(connectionMapping.m_captureValue.length());
            }
        }

        return row;
    }

    /**
     * One row read from the mapping view before it is turned into an Object[] row.
     */
    private static class ConnectionMapping
    {
        int m_id;
        String m_captureValue;
        String m_replayValue;
        /**
         * A value of -1 means the mapping belongs to no schedule capture.
         */
        int m_scheduleCaptureId = -1;

        /**
         * Uses the same string as both capture and replay value.
         */
        ConnectionMapping(int id, String value)
        {
            this(id, value, value);
        }

        ConnectionMapping(int id, String captureValue, String replayValue)
        {
            m_id = id;

            m_captureValue = captureValue;
            m_replayValue = replayValue;
        }
        
        ConnectionMapping(int id, String captureValue, String replayValue, int scheduleCaptureId)
        {
            this(id, captureValue, replayValue);
            
            m_scheduleCaptureId = scheduleCaptureId;
        }
    }

}
