/*
 * Loads replays, either for one workload capture or for one replay directory, from
 * dba_workload_replays into an in-memory list of 12-slot Object rows, and exposes them as a
 * two-dimensional table model. populate picks the filter: capture id when it is zero or more,
 * directory otherwise. It builds each row through the Replay holder and getRow, then sorts the
 * list. Sorting state lives in m_sortingStatus: sort records the chosen column, and resort applies
 * that choice again after a reload so an ordering survives repopulation. Display formatting is
 * left to ReplaysUIDataSource, which reads these raw cells through getDataAt.
 */
package oracle.sysman.emo.util.workload;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

public class ReplaysDataSource extends AbstractTwoDDataSource
{

    //=========================================================================
    // CLASS CONSTANTS
    //=========================================================================

    public static final int  COLUMN_SIZE             = 12;
    /**
     * The COLUMN_INDEX_* values are slot positions in each row array; s_columnNames, s_columnTypes
     * and m_sortingStatus are indexed the same way and must each keep COLUMN_SIZE entries in this
     * order.
     */
    public static final int  COLUMN_INDEX_REPLAY_ID  = 0;
    public static final int  COLUMN_INDEX_REPLAY_NAME = 1;
    public static final int  COLUMN_INDEX_STATUS     = 2;
    public static final int  COLUMN_INDEX_DURATION   = 3;
    public static final int  COLUMN_INDEX_START_TIME = 4;
    public static final int  COLUMN_INDEX_END_TIME   = 5;
    public static final int  COLUMN_INDEX_AWR_EXPORTED = 6;
    public static final int  COLUMN_INDEX_AWR_DBID   = 7;
    public static final int  COLUMN_INDEX_AWR_BEGIN_SNAP = 8;
    public static final int  COLUMN_INDEX_AWR_END_SNAP = 9;
    public static final int  COLUMN_INDEX_AWR_EXPORTED_FORM_VALUE = 10;
    public static final int  COLUMN_INDEX_REPLAYED_WORKLOAD = 11;

    /**
     * Each non-null entry is a {resource key, bundle class name} pair resolved by getColumnNames;
     * a null entry gives that column an empty header, as for the id, AWR id, snapshot and bean
     * columns.
     */
    private static final String [][] s_columnNames = {
        null,
        { "NAME", WorkloadMsg.class.getName() },
        { "STATUS", WorkloadMsg.class.getName() },
        { "DURATION", WorkloadMsg.class.getName() },
        { "START_TIME", WorkloadMsg.class.getName() },
        { "END_TIME", WorkloadMsg.class.getName() },
        { "AWR_DATA_EXPORTED", WorkloadMsg.class.getName() },
        null,
        null,
        null,
        null,
        null
    };

    /**
     * Per-column type codes returned as-is by getColumnType; ReplaysUIDataSource formats a
     * Timestamp cell as a localized date whenever its column is typed 2, which here are START_TIME
     * and END_TIME.
     */
    private static final int [] s_columnTypes = {
        1, 108, 0, 1, 2, 2, 0, 1, 1, 1, 105, 0
    };

    //=========================================================================
    // MEMBERS
    //=========================================================================

    // 0 = not sortable, 1 = sortable but unsorted, 2 = ascending, 3 = descending
    private int [] m_sortingStatus      = { 0, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0 };
    /**
     * A negative capture id makes populate filter by m_replayDirectory instead of by capture id.
     */
    private int    m_captureId          = -1;
    private String m_replayDirectory;
    /**
     * Zone ID chosen by populate from the database connection, or the JVM default zone when the
     * connection reports none.
     */
    private String m_targetTimeZone;

    /** Rows of replay data */
    private List   m_dataSource         = new ArrayList();


    //=========================================================================
    // META-DATA
    //=========================================================================

    @Override
    public int getColumnCount()
    {
        return COLUMN_SIZE;
    }

    @Override
    public int getColumnType(int columnIndex)
    {
        // Indexes outside the 12 known columns fall through to the superclass default.
        if ( columnIndex >= 0 && columnIndex < s_columnTypes.length )
        {
            return s_columnTypes [columnIndex];
        }

        return super.getColumnType(columnIndex);
    }

    @Override
    public String [] getColumnNames()
    {
        // Header names are rebuilt on every call so they follow the locale set by the last
        // populate.
        String [] procColumnNames = new String [ s_columnNames.length ];
        for ( int index = 0; index < procColumnNames.length; index++ )
        {
            if ( s_columnNames [index] == null )
            {
                procColumnNames [index] = "";
            }
            else if ( s_columnNames [index] [1] != null )
            {
                // Resolves the header text with the data source locale; ResourceBundle throws
                // MissingResourceException if the bundle or the key cannot be found.
                ResourceBundle resourceBundle = ResourceBundle.getBundle( s_columnNames [index] [1], getLocale() );
                procColumnNames [index] = resourceBundle.getString( s_columnNames [index] [0] );
            }
            else
            {
                procColumnNames [index] = s_columnNames [index] [0];
            }
        }

        return procColumnNames;
    }

    @Override
    public int getColumnSortingStatus(int columnIndex)
    {
        if ( columnIndex >= 0 && columnIndex < m_sortingStatus.length )
        {
            return ( m_sortingStatus [columnIndex] );
        }

        return super.getColumnSortingStatus(columnIndex);
    }

    //=========================================================================
    // DATA RELATED METHODS
    //=========================================================================

    @Override
    public int getRowCount()
    {
        return m_dataSource.size();
    }

    @Override
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        // Out-of-range row or column indexes yield null rather than an exception, so callers must
        // be ready for null cells.
        if ( rowIndex >= 0 && rowIndex < m_dataSource.size() )
        {
            Object [] row = (Object [])m_dataSource.get(rowIndex);

            if ( columnIndex >= 0 && columnIndex < row.length )
            {
                return row [columnIndex];
            }

            return null;
        }

        return null;
    }

    @Override
    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
        // Writes into the row array in place; out-of-range indexes are ignored silently.
        if ( rowIndex >= 0 && rowIndex < m_dataSource.size() )
        {
            Object [] row = (Object [])m_dataSource.get(rowIndex);

            if ( row != null && columnIndex >= 0 && columnIndex < row.length )
            {
                row [columnIndex] = obj;
            }
        }
    }

    //=========================================================================
    // SORTING & COMPARE RELATED METHODS
    //=========================================================================

    @Override
    public void sort(int columnIndex, boolean ascending)
    {
        //
        // There is really no point in sorting if the column is not sortable.
        //

        if ( columnIndex < 0 || columnIndex >= m_sortingStatus.length
             ||
             m_sortingStatus [columnIndex] == 0 )
        {
            return;
        }

        // Collections.sort is stable, so rows with equal cells keep their previous relative order;
        // sorting by STATUS after START_TIME keeps replays with the same status in start-time
        // order.
        Collections.sort(m_dataSource, new RowComparator(columnIndex, ascending) );

        //
        // Reset all column sorting status of the entire model
        // but for the column index
        //
        resetSortingStatus();
        // Only the sorted column ends up at 2 or 3, so isSorted and resort never see more than one
        // sorted column.
        m_sortingStatus [columnIndex] = ( ascending ? 2 : 3 );

    }

    /**
     * Checks if any of the columns of the model are sorted
     * @return true is any of the columns of the model are sorted
     */
    public boolean isSorted()
    {
        for ( int colI = 0; colI < m_sortingStatus.length; colI++ )
        {
            int sortingStatus = m_sortingStatus [colI];
            if ( sortingStatus == 2 || sortingStatus == 3 )
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Resorts the data based on the column and order
     */
    public void resort()
    {
        // -1 means no sorted column was found, in which case resort does nothing.
        int    sortColumn    = -1;
        boolean ascending     = false;

        // Takes the first column whose status is 2 (ascending) or 3 (descending), which recovers
        // the last sort; e.g. statuses {0,1,1,1,3,1,...} re-sort START_TIME descending.
        for ( int index = 0; index < m_sortingStatus.length; index++ )
        {
            if ( m_sortingStatus [index] == 2 )
            {
                sortColumn = index;
                ascending  = true;
                break;
            }
            else if ( m_sortingStatus [index] == 3 )
            {
                sortColumn = index;
                break;
            }
        }

        if ( sortColumn != -1 )
        {
            // Going back through sort checks the column again and rewrites the statuses to the
            // same values.
            sort(sortColumn, ascending);
        }
    }

    /**
     * Resets all column sorting status of the model
     */
    public void resetSortingStatus()
    {
        for ( int i = 0; i < m_sortingStatus.length; i++ )
        {
            // Non-sortable columns (0) stay at 0; every other column goes back to 1.
            if ( m_sortingStatus [i] != 0 )
            {
                m_sortingStatus [i] = 1;
            }
        }
    }

    //=========================================================================
    // POPULATE
    //=========================================================================

    public void populate(PageInfo pageInfo) throws SQLException
    {
        PreparedStatement preparedStatement = null;
        ResultSet         resultSet         = null;

        HttpServletRequest servletRequest = pageInfo.getServletRequest();
    
        // Without a connection populate returns before the list is cleared, so rows from an
        // earlier call stay in place.
        EMConnection emConn = LoginController.getEMConnection(servletRequest);
        if ( emConn == null )
            return;

        // The request locale drives the header names from getColumnNames and the status and time
        // strings handed to ReplaysUIDataSource.
        setLocale(servletRequest.getLocale());

        String targetTimeZone = emConn.getDBTimeZone();
        if ( targetTimeZone == null )
        {
            targetTimeZone = TimeZone.getDefault().getID();
        }
        setTargetTimeZone(targetTimeZone);

        // Cleared before the query so rows from the previous call never mix with the new result;
        // an SQLException from the query propagates after the finally block closes the statement.
        m_dataSource.clear();

        // Capture id wins whenever it is zero or more; e.g. capture id 7 queries capture_id = 7
        // and ignores the directory.
        boolean filterByReplayDirectory = getCaptureId() < 0;

        try
        {
            // The two queries differ only in the WHERE column: both skip replays still IN
            // PROGRESS, map a missing duration or missing AWR values to -1, and return each start
            // and end time twice, raw and converted with FROM_TZ using DBTIMEZONE.
            preparedStatement
                = emConn.prepareStatement( 
                                             (filterByReplayDirectory ?
                                             "SELECT id, name, status, NVL(duration_secs, -1), start_time, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, end_time, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, awr_exported, NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1) FROM dba_workload_replays WHERE directory = ? AND NOT status = 'IN PROGRESS'"
                                             :
                                             "SELECT id, name, status, NVL(duration_secs, -1), start_time, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, end_time, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, awr_exported, NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1) FROM dba_workload_replays WHERE capture_id = ? AND NOT status = 'IN PROGRESS'"
                                             ) );

            if ( preparedStatement == null)
                return;

            // The single bind parameter matches the WHERE clause chosen above: a directory string
            // or an integer capture id.
            if ( filterByReplayDirectory )
                preparedStatement.setString(1, getReplayDirectory());
            else
                preparedStatement.setInt(1, getCaptureId());

            resultSet  = preparedStatement.executeQuery();

            if ( resultSet == null )
                return;

            // getTimestamp with a Calendar builds each Timestamp in that calendar's time zone,
            // here the JVM default zone.
            Calendar calendar = Calendar.getInstance( Locale.getDefault() );

            while ( resultSet.next() )
            {
                // Result columns are read by position in SELECT order: 5 and 7 are the raw times,
                // 6 and 8 the adjusted ones, and 9 to 12 the AWR fields.
                addReplay( new Replay( resultSet.getInt(1),
                                       resultSet.getString(2),
                                       resultSet.getString(3),
                                       resultSet.getLong(4),
                                       resultSet.getTimestamp(5, calendar),
                                       resultSet.getTimestamp(6, calendar),
                                       resultSet.getTimestamp(7, calendar),
                                       resultSet.getTimestamp(8, calendar),
                                       resultSet.getString(9),
                                       resultSet.getLong(10),
                                       resultSet.getInt(11),
                                       resultSet.getInt(12) )
                         );
            }
        }
        finally
        {
            JDBCUtil.close(preparedStatement, resultSet);
        }

        // An empty result is left unsorted and the sorting status keeps its previous values.
        if ( m_dataSource.size() > 0 )
        {
            if ( isSorted() )
            {
                // A sort chosen before the reload is applied again to the fresh rows.
                resort();
            }
            else
            {
                // The first load defaults to newest start time first; this also marks START_TIME
                // as 3, so later reloads take the resort branch.
                sort(4, false /* descending on START_TIME */);
            }
        }
    }

    public void setTargetTimeZone(String targetTimeZone)
    {
        m_targetTimeZone = targetTimeZone;
    }

    public String getTargetTimeZone()
    {
        return ( m_targetTimeZone );
    }

    public String getStatusFormatted(String status)
    {
        return ( CaptureReplayBaseBean.getStatusFormatted(status, getLocale()) );
    }

    public String getTimeFormatted(Timestamp timestamp)
    {
        return ( CaptureReplayBaseBean.formatDate(timestamp, getLocale()) );
    }

    public ResourceBundle getResourceBundle(String bundleName)
    {
        return ( ResourceBundle.getBundle(bundleName, getLocale()) );
    }

    //=========================================================================
    // CAPTURE ID
    //=========================================================================

    public void setCaptureId(int captureId)
    {
        m_captureId = captureId;
    }

    public int getCaptureId()
    {
        return ( m_captureId );
    }

    public void setReplayDirectory(String replayDirectory)
    {
        m_replayDirectory = replayDirectory;
    }

    public String getReplayDirectory()
    {
        return ( m_replayDirectory );
    }

    /**
     * Counts rows whose raw status cell is exactly "COMPLETED", compared before any localized
     * formatting; an empty list gives 0.
     */
    public int getCompletedReplayCount()
    {
        int completedCount = 0;

        final int rowCount = getRowCount();
        for ( int i = 0; i < rowCount; i++ )
        {
            final String status = (String)getDataAt(i, COLUMN_INDEX_STATUS);
            if ( "COMPLETED".equals(status) )
                completedCount++;
        }

        return ( completedCount );
    }

    //=========================================================================
    // PRIVATE METHODS
    //=========================================================================

    private void addReplay(Replay replay)
    {
        // Each Replay becomes one 12-slot array appended in query order; sorting happens
        // afterwards in populate.
        m_dataSource.add( getRow(replay) );
    }

    private Object [] getRow(Replay replay)
    {
        Object [] row = new Object [COLUMN_SIZE];

        row [COLUMN_INDEX_REPLAY_ID      ] = new Integer(replay.m_replayId);
        row [COLUMN_INDEX_REPLAY_NAME    ] = replay.m_replayName;
        row [COLUMN_INDEX_STATUS         ] = replay.m_status;
        row [COLUMN_INDEX_DURATION       ] = new Long(replay.m_duration);
        // The START_TIME and END_TIME cells hold the adjusted timestamps, so display and sorting
        // use them; the raw times reach only the bean in the last column.
        row [COLUMN_INDEX_START_TIME     ] = replay.m_startTimeAdjusted;
        row [COLUMN_INDEX_END_TIME       ] = replay.m_endTimeAdjusted;
        // The same awr_exported string fills both AWR exported slots: ReplaysUIDataSource shows
        // this one as a localized label and emits the one at index 10 as a form value.
        row [COLUMN_INDEX_AWR_EXPORTED   ] = replay.m_awrExported;
        // The -1 sentinels from the query are kept here; isAwrExportPossible treats any negative
        // value as missing AWR data.
        row [COLUMN_INDEX_AWR_DBID       ] = new Long(replay.m_awrDbId);
        row [COLUMN_INDEX_AWR_BEGIN_SNAP ] = new Integer(replay.m_awrBeginSnap);
        row [COLUMN_INDEX_AWR_END_SNAP   ] = new Integer(replay.m_awrEndSnap);
        row [COLUMN_INDEX_AWR_EXPORTED_FORM_VALUE] = replay.m_awrExported;

        // A ReplayedWorkloadBean carrying every field, including the raw times, is stored in the
        // last column, which ReplaysUIDataSource hides.
        ReplayedWorkloadBean bean = new ReplayedWorkloadBean();
        bean.setId(replay.m_replayId);
        bean.setReplayName(replay.m_replayName);
        bean.setStatus(replay.m_status);
        bean.setStartTime(replay.m_startTime);
        bean.setStartTimeAdjusted(replay.m_startTimeAdjusted);
        bean.setEndTime(replay.m_endTime);
        bean.setEndTimeAdjusted(replay.m_endTimeAdjusted);
        bean.setDurationSecs(replay.m_duration);
        bean.setAwrExported(replay.m_awrExported);
        bean.setAwrDbId(replay.m_awrDbId);
        bean.setAwrBeginSnap(replay.m_awrBeginSnap);
        bean.setAwrEndSnap(replay.m_awrEndSnap);
        row [COLUMN_INDEX_REPLAYED_WORKLOAD] = bean;

        return row;
    }

    /**
     * Holds one result row between the ResultSet read and getRow; its fields are package-visible
     * so getRow reads them directly.
     */
    private static class Replay
    {
        int    m_replayId;
        String m_replayName;
        String m_status;
        long   m_duration;
        Timestamp m_startTime;
        Timestamp m_startTimeAdjusted;
        Timestamp m_endTime;
        Timestamp m_endTimeAdjusted;
        String m_awrExported;
        long   m_awrDbId;
        int    m_awrBeginSnap;
        int    m_awrEndSnap;

        Replay(int replayId, String replayName, String status, long duration, Timestamp startTime, Timestamp startTimeAdjusted, Timestamp endTime, Timestamp endTimeAdjusted, String awrExported, long awrDbId, int awrBeginSnap, int awrEndSnap)
        {
            m_replayId          = replayId;
            m_replayName        = replayName;
            m_status            = status;
            m_duration          = duration;
            m_startTime         = startTime;
            m_startTimeAdjusted = startTimeAdjusted;
            m_endTime           = endTime;
            m_endTimeAdjusted   = endTimeAdjusted;
            m_awrExported       = awrExported;
            m_awrDbId           = awrDbId;
            m_awrBeginSnap      = awrBeginSnap;
            m_awrEndSnap        = awrEndSnap;
        }
    }
}
