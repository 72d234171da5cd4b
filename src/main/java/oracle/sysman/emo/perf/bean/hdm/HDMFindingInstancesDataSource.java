/*
 * Turns parallel per-instance lists for a RAC database finding into a sortable two-column table
 * model. The constructor zips the lists into String[4] rows of instance name, impact percentage,
 * task id and finding id, then sorts them by instance name, ascending. Only the first two are
 * reported as columns, but getDataAt also serves indices 2 and 3, which the UI data source reads
 * to build row links. sort records a per-column status that getColumnSortingStatus reports back.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * A class that will return the instances of RAC DB findings in a data source format
 * suitable for simple table.
 *
 *
 */

public class HDMFindingInstancesDataSource extends  AbstractTwoDDataSource
{
    static final int INSTANCE_NAME_COLUMN = 0;
    static final int METER_COLUMN = 1;
    static final int NUM_COLUMNS =2;
    /**
     * Rows are plain String[4] arrays, so every reader casts and indexes them by position.
     */
    RowDataList m_rowDataList;
    // 1 = unsorted, 2 = ascending, 3 = descending
    private int sortingStatus[] = {1, 1};
    ResourceBundle m_rb = null;

    /**
     * Constructor
     */
    public HDMFindingInstancesDataSource (ArrayList instanceList, ArrayList instanceImpactPctList, ArrayList instanceTaskList, ArrayList instanceFindingList, ResourceBundle rb)
    {
        m_rowDataList = new RowDataList(instanceList, instanceImpactPctList, instanceTaskList, instanceFindingList);
        m_rb = rb;
        this.sort(0,true); // sort by instance name

    }

    @Override
    public int getRowCount()
    {
        return m_rowDataList.size();
    }

    @Override
    public int getColumnCount()
    {
        return NUM_COLUMNS;
    }

    @Override
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        String rowData[] = (String[]) m_rowDataList.get(rowIndex);

        // Indices 2 and 3 lie past getColumnCount yet are served here, holding the task id and
        // finding id; an index of 4 or more yields null.
        if(columnIndex < 4)
        {
            String val = rowData[columnIndex];
            return val;
        }
        return null;
    }

    class RowDataList extends ArrayList
    {

        RowDataList(ArrayList instanceList, ArrayList instanceImpactPctList, ArrayList instanceTaskList, ArrayList instanceFindingList)
        {
            String rowData[] = null;
            // The impact and task lists are read at every index of the instance list, so they must
            // be at least as long or get throws; only the finding list may be shorter.
            for(int i = 0; i < instanceList.size(); i++)
            {
                rowData = new String[4];
                rowData[0] = (String) instanceList.get(i);
                rowData[1] = (String) instanceImpactPctList.get(i);
                rowData[2] = (String) instanceTaskList.get(i);
                // A row without a matching finding gets "-1", which the UI data source treats as
                // having no finding and links to the task result instead.
                if(i < instanceFindingList.size())
                  rowData[3] = (String) instanceFindingList.get(i);
                else
                  rowData[3] = "-1";
                add(rowData);
            }

        }
    }

    @Override
    public void sort(int columnIndex, boolean ascending)
    {
        Collections.sort(m_rowDataList, new RowComparator(columnIndex, ascending));

        // Every column is reset to unsorted before the sorted one is marked, so at most one column
        // reports a direction.
        for (int i=0; i < sortingStatus.length; i++)
        {
            sortingStatus[i] =  1;
        }

        // sortingStatus has two slots, so only column 0 or 1 can be recorded here.
        sortingStatus[columnIndex] = ascending? 2 : 3;
    }

    @Override
    public int getColumnSortingStatus(int columnIndex)
    {
        return sortingStatus[columnIndex];
    }

    /////////////////////////
    // Comparator for sorting
    /////////////////////////

    class RowComparator implements Comparator
    {
        private int m_columnIndex = 0;
        private boolean m_ascending = false;

        public RowComparator(int columnIndex, boolean ascending)
        {
            m_columnIndex = columnIndex;
            m_ascending = ascending;
        }

        @Override
        public int compare(Object o1, Object o2)
        {

            Object col1[] = (Object[]) o1;
            Object col2[] = (Object[]) o2;
            int columnIndex = m_columnIndex;

            // Impact percentages are compared as numbers when they parse, other values as strings;
            // a null value throws.
            String s1 = (String)col1[columnIndex];
            String s2 = (String)col2[columnIndex];

            // Parsing matters for impact values: as strings "12.5" sorts before "9", while as
            // doubles 9 comes first in ascending order.
            if(columnIndex == METER_COLUMN)
            {
                try
                {
                    int c = Double.compare(Double.parseDouble(s1), Double.parseDouble(s2));
                    // Negating the result flips the order for a descending sort.
                    return m_ascending ? c : -c;
                }
                catch(NumberFormatException e)
                {
                    // not numeric; compare as strings below
                }
            }

            if(m_ascending)
            {
                return s1.compareTo(s2);
            }
            else
            {
                return s2.compareTo(s1);
            }

        }

        /**
         * Two comparators are equal when they sort the same column in the same direction.
         */
        @Override
        public boolean equals(Object obj)
        {
            if(!(obj instanceof RowComparator))
            {
                return false;
            }
            RowComparator c = (RowComparator) obj;
            return (c.m_columnIndex == m_columnIndex && c.m_ascending == m_ascending);
        }
    }

}
