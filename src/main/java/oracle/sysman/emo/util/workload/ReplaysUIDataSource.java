/*
 * Adapts a ReplaysDataSource for a table view. Every cell read goes through getDataAt here, which
 * turns raw cells into display values: a drill-down link for the name, localized status and AWR
 * labels, and formatted durations and times. populate first records whether the diagnostic pack is
 * licensed and then reloads the wrapped data source, so isAwrExportPossible uses the license state
 * of the same page request. Capture id, directory and sorting calls pass straight through to the
 * wrapped source, while the selected row and the visible-row offset are kept here.
 */
package oracle.sysman.emo.util.workload;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

public class ReplaysUIDataSource extends SimpleTableUIDataSource
{

    //=========================================================================
    // CLASS CONSTANTS
    //=========================================================================

    public static final String SOURCE_NAME = "replaysUIDataSource";
    /**
     * Evaluates to "replaysUIDataSource:selected".
     */
    public static final String SELECTED_KEY = SOURCE_NAME + ":selected";
    /**
     * Form field name reported by getFormValueName for the AWR exported form-value column.
     */
    public static final String AWR_EXPORTED_FORM_VALUE = "awrExported";

    public static final int MAX_COLUMN_LENGTH = 50;
    public static final int BLOCK_SIZE = 5;

    //=========================================================================
    // MEMBERS
    //=========================================================================

    private ReplaysDataSource           m_dataSource = null;
    /**
     * Offset within the current page, not an absolute row index; getSelectedIndex clamps it to the
     * rows on the page.
     */
    private int                         m_selectedIndex = 0;
    /**
     * One LinkBean is reused for every name cell.
     */
    private LinkBean                    m_link = new LinkBean();
    private boolean                     m_diagnosticPackLicensed = false;
    private boolean                     m_drilldownAllowed = false;

    //=========================================================================
    // CONSTRUCTORS
    //=========================================================================

    public ReplaysUIDataSource(ReplaysDataSource dataSource)
    {
        super(dataSource);

        m_dataSource = dataSource;

        // Also resets the selected index to 0 through the override below.
        setIndexOfFirstVisibleRow(0);
    }

    public ReplaysUIDataSource getReplaysUIDataSource()
    {
        return ( this );
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        Object column = m_dataSource.getDataAt(rowIndex, columnIndex);

        if ( columnIndex == ReplaysDataSource.COLUMN_INDEX_REPLAY_NAME )
        {
            if ( column instanceof String )
            {
                String name = (String)column;
                // Link text and tooltip both show the replay name; a non-String cell leaves the
                // previous row's text on the shared link.
                m_link.setText(name);
                m_link.setShortDesc(name);
            }


            if ( isDrilldownAllowed() )
            {
                Integer replayId = (Integer)m_dataSource.getDataAt(rowIndex, ReplaysDataSource.COLUMN_INDEX_REPLAY_ID);
                // In MessageFormat a doubled quote yields one quote and '{' a literal brace, so
                // replay id 42 gives submitForm('form', true, { event: 'viewReplayHistoryDetails',
                // replayId: '42' }); passing the id as a String keeps MessageFormat from grouping
                // digits, as in 1,234.
                m_link.setOnClick(MessageFormat.format("submitForm(''form'', true, '{' event: ''viewReplayHistoryDetails'', replayId: ''{0}'' '}')", String.valueOf(replayId.intValue())));
            }
            else
            {
                // Clearing onClick is needed because the link is shared; otherwise a previous
                // row's handler would remain.
                m_link.setOnClick(null);
            }

            // The same LinkBean is returned for every row, so its state reflects only the most
            // recent call.
            return ( m_link );
        }
        else if ( columnIndex == ReplaysDataSource.COLUMN_INDEX_STATUS )
        {
            if ( column instanceof String )
                return ( m_dataSource.getStatusFormatted((String)column) );
        }
        else if ( columnIndex == ReplaysDataSource.COLUMN_INDEX_DURATION )
        {
            if ( column instanceof Long )
            {
                long duration = ((Long)column).longValue();
                // -1 is the query's marker for a missing duration and renders as an empty cell.
                if ( duration > -1 )
                    return ( CaptureReplayBaseBean.formatDuration(duration) );
                else
                    return ( null );
            }
        }
        else if ( columnIndex == ReplaysDataSource.COLUMN_INDEX_AWR_EXPORTED )
        {
            final ResourceBundle bundle = m_dataSource.getResourceBundle( WorkloadMsg.class.getName() );

            // Anything other than "YES" or "NO", including null, shows the NOT_POSSIBLE label.
            if ( "YES".equals(column) )
                return ( bundle.getString("YES") );
            else if ( "NO".equals(column) )
                 return ( bundle.getString("NO") );
            else
                return ( bundle.getString("NOT_POSSIBLE") );
        }
        else if ( columnIndex == ReplaysDataSource.COLUMN_INDEX_AWR_EXPORTED_FORM_VALUE )
        {
            // When export is possible, the raw awr_exported string passes through unchanged as the
            // form value.
            if ( !isAwrExportPossible(rowIndex) )
                return ( "NOT POSSIBLE" );
        }
        else if ( getColumnType(columnIndex) == 2 && column instanceof Timestamp )
        {
            // Reached for start and end time, whose column type is 2; all other cells are returned
            // unchanged.
            return ( m_dataSource.getTimeFormatted( (Timestamp)column) );
        }

        return ( column );
    }

    public String getFormValueName(int columnIndex)
    {
        if ( columnIndex == ReplaysDataSource.COLUMN_INDEX_AWR_EXPORTED_FORM_VALUE )
            return ( AWR_EXPORTED_FORM_VALUE );

        return ( super.getFormValueName(columnIndex) );
    }

    public boolean isAwrExportPossible(int rowIndex)
    {
        // Export requires a licensed diagnostic pack, all three AWR values at zero or above, and
        // an awr_exported value other than "NOT POSSIBLE"; e.g. a begin snap of -1 returns false.
        if ( !isDiagnosticPackLicensed() )
        {
            return false;
        }

        // rowIndex must be a valid row: an out-of-range index makes getDataAt return null and
        // these unboxing casts throw.
        long awrDbId = ((Long)m_dataSource.getDataAt(rowIndex, ReplaysDataSource.COLUMN_INDEX_AWR_DBID)).longValue();
        int awrBeginSnap = ((Integer)m_dataSource.getDataAt(rowIndex, ReplaysDataSource.COLUMN_INDEX_AWR_BEGIN_SNAP)).intValue();
        int awrEndSnap = ((Integer)m_dataSource.getDataAt(rowIndex, ReplaysDataSource.COLUMN_INDEX_AWR_END_SNAP)).intValue();
        if ( awrDbId < 0 || awrBeginSnap < 0 || awrEndSnap < 0 )
            return ( false );

        String awrExported = (String)m_dataSource.getDataAt(rowIndex, ReplaysDataSource.COLUMN_INDEX_AWR_EXPORTED);

        return ( !"NOT POSSIBLE".equals(awrExported) );

    }

    public int getMaximumLength(int columnIndex)
    {
        return MAX_COLUMN_LENGTH;
    }

    public int getBlockSize()
    {
        return BLOCK_SIZE;
    }

    public boolean isColumnHidden(int columnIndex)
    {
        // The id, AWR id, snapshot and bean columns feed the links and export checks but are not
        // displayed.
        if ( columnIndex == ReplaysDataSource.COLUMN_INDEX_REPLAY_ID
             ||
             columnIndex == ReplaysDataSource.COLUMN_INDEX_AWR_DBID
             ||
             columnIndex == ReplaysDataSource.COLUMN_INDEX_AWR_BEGIN_SNAP
             ||
             columnIndex == ReplaysDataSource.COLUMN_INDEX_AWR_END_SNAP
             ||
             columnIndex == ReplaysDataSource.COLUMN_INDEX_REPLAYED_WORKLOAD )
        {
            return ( true );
        }
        else
        {
            return ( super.isColumnHidden(columnIndex) );
        }
    }

    //=========================================================================
    // SORTING & COMPARE RELATED METHODS
    //=========================================================================

    public void resort()
    {
        m_dataSource.resort();
    }

    public void resetSortingStatus()
    {
        m_dataSource.resetSortingStatus();
    }

    //=========================================================================
    // POPULATE
    //=========================================================================

    public void populate(PageInfo pageInfo) throws SQLException
    {
        // Set before loading so export checks on the fresh rows use this request's license state.
        setDiagnosticPackLicensed( CaptureReplayBaseBean.isDiagnosticPackLicensed(pageInfo) );

        m_dataSource.populate(pageInfo);
    }

    public void setCaptureId(int captureId)
    {
        m_dataSource.setCaptureId(captureId);
    }

    public int getCaptureId()
    {
        return ( m_dataSource.getCaptureId() );
    }

    public void setReplayDirectory(String replayDirectory)
    {
        m_dataSource.setReplayDirectory(replayDirectory);
    }

    public String getReplayDirectory()
    {
        return ( m_dataSource.getReplayDirectory() );
    }

    public void setSelectedIndex(int selectedIndex)
    {
        m_selectedIndex = selectedIndex;
    }

    public int getSelectedIndex()
    {
        // Last valid offset on the current page; e.g. 12 rows with first visible row 10 gives 1,
        // so a stored selection of 4 is clamped to 1. With no rows on the page the result is -1.
        int maxPageIndex = getRowCount() - getIndexOfFirstVisibleRow() - 1;

        if ( m_selectedIndex > maxPageIndex )
        {
           setSelectedIndex(maxPageIndex);
        }

        return ( m_selectedIndex );
    }

    public void setIndexOfFirstVisibleRow(int index)
    {
        super.setIndexOfFirstVisibleRow(index);

        // Moving to another page always puts the selection back on that page's first row.
        setSelectedIndex(0);
    }

    public void setDiagnosticPackLicensed(boolean diagnosticPackLicensed)
    {
        m_diagnosticPackLicensed = diagnosticPackLicensed;
    }

    public boolean isDiagnosticPackLicensed()
    {
        return ( m_diagnosticPackLicensed );
    }

    public void setDrilldownAllowed(boolean drilldownAllowed)
    {
        m_drilldownAllowed = drilldownAllowed;
    }

    public boolean isDrilldownAllowed()
    {
        return ( m_drilldownAllowed );
    }

}
