/*
 * Backs a read-only, four-column job table (name, scheduled date, owner, type) held in four
 * parallel vectors, plus a list of per-row selection maps at the same indexes. Rows are only ever
 * removed, never added or edited, and a removal drops the same index from all five lists so they
 * stay aligned. Selection is tracked under the key selected in each row's map, and getSelection
 * exposes only the page of rows currently visible.
 */
package oracle.sysman.db.dg;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SwitchoverJobsDataSource extends SimpleTableUIDataSource {

    /**
     * All four columns report type 0.
     */
    public final int[] columnTypes = {0, 0, 0, 0};

    private ResourceBundle msgBundle;
    private String[] columnNames = new String[4];

    private Vector m_jobNames = null;
    private Vector m_schedule_dates = null;
    private Vector m_owners = null;
    private Vector m_jobTypes = null;

    private List m_selection = null;
    private int m_blockSize = 5;

    /**
     * Column headers come from the bundle keys below. The vectors and the selection list are
     * stored as passed, so removals through this class change the caller's collections.
     */
    public SwitchoverJobsDataSource(ResourceBundle msgBundle, Vector jobNames,
            Vector scheduleDates, Vector owners, Vector jobTypes, List selection)
    {

        columnNames[0] = msgBundle.getString("JOB_NAME");
        columnNames[1] = msgBundle.getString("SCHEDULED_DATE");
        columnNames[2] = msgBundle.getString("JOB_OWNER");
        columnNames[3] = msgBundle.getString("JOB_TYPE");

        m_jobNames = jobNames;
        m_schedule_dates = scheduleDates;
        m_owners = owners;
        m_jobTypes = jobTypes;
        m_selection = selection;

        setIndexOfFirstVisibleRow(0);
        setTwoDDataSource(this);
    }

    /*
     * This method will set the selected index
     */
    public void setSelectedIndex(int index)
    {
        // The index counts from the start of the full list, not the visible page, and the entry
        // must be a HashMap or the cast fails.
        Map rowSelection = (HashMap) m_selection.get(index);
        rowSelection.put("selected", Boolean.TRUE);
        m_selection.set(index, rowSelection);
    }

    /*
     * This method will unset the selected index
     */
    public void unsetSelectedIndex(int index)
    {
        Map rowSelection = (HashMap) m_selection.get(index);
        rowSelection.put("selected", Boolean.FALSE);
        m_selection.set(index, rowSelection);
    }

    public int getColumnType(int columnIndex)
    {
        return columnTypes[columnIndex];
    }

    public String[] getColumnNames()
    {
        return columnNames;
    }

    public int getRowCount()
    {
        if (m_jobNames == null)
            return 0;

        return m_jobNames.size();
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public int getMaximumLength(int columnIndex)
    {
        return 50;
    }

    public void addRow()
    {
    }

    /**
     * An out-of-range index is ignored; otherwise the row is removed from all five lists at once.
     */
    public void removeRowAt(int selectedIndex)
    {
        if (selectedIndex < 0 || selectedIndex >= getRowCount())
            return;

        m_jobNames.removeElementAt(selectedIndex);
        m_schedule_dates.removeElementAt(selectedIndex);
        m_owners.removeElementAt(selectedIndex);
        m_jobTypes.removeElementAt(selectedIndex);
        m_selection.remove(selectedIndex);
    }

    public void removeJob(String jobName)
    {
        // Removes only the first entry equal to jobName; an absent name leaves the table
        // unchanged.
        int jobIndex = m_jobNames.indexOf(jobName, 0);

        if (jobIndex >= 0) {
            removeRowAt(jobIndex);
        }
    }

    public int getColumnSortingStatus(int columnIndex)
    {
        return 0;
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        String data = null;

        // Any column index other than 0, 1 or 2 reads the job type column.
        if (columnIndex == 0)
            data = (String) m_jobNames.elementAt(rowIndex);
        else if (columnIndex == 1)
            data = (String) m_schedule_dates.elementAt(rowIndex);
        else if (columnIndex == 2)
            data = (String) m_owners.elementAt(rowIndex);
        else
            data = (String) m_jobTypes.elementAt(rowIndex);

        return data;
    }

    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
    }

    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        return true;
    }

    public void sort(int columnIndex, boolean ascending)
    {
    }

    public Vector getJobNames()
    {
        return m_jobNames;
    }

    public Vector getOwners()
    {
        return m_owners;
    }

    public Vector getScheduleDates()
    {
        return m_schedule_dates;
    }

    public Vector getJobTypes()
    {
        return m_jobTypes;
    }

    public List getSelection()
    {
        // For example, with first visible row 10, 12 rows and block size 5, this returns
        // subList(10, 12), which holds two rows. The sublist is a view backed by m_selection.
        return m_selection.subList(getIndexOfFirstVisibleRow(), (Math.min(
                getIndexOfFirstVisibleRow() + getBlockSize(), getRowCount())));
    }

    public int getBlockSize()
    {
        return m_blockSize;
    }

    public List getTotalSelection()
    {
        // The whole selection list, ignoring paging.
        return m_selection;
    }

}
