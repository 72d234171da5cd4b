/*
 * Holds the findings rows, each an Object[], and serves them as an eleven-column two-dimensional
 * data source, formatting some cells as they are read. The constructor sorts the caller's list in
 * place by impact, largest first, and each later call to sort reorders that same list and records
 * which UI column is sorted. The version, RAC, instance-total and task-count setters should run
 * before cells are read, because getDataAt and getFindingDetails read those fields on every call.
 * getFindingDetails copies one matching row into a FindingInfo, and takes the extra fields only
 * when the 11g flag is set.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * this class holds the findings details.
 * this will fill up the Data Model that will be used to instantiate the UI datasource 
 */
public class HDMFindingsDataSource extends AbstractTwoDDataSource
{
    /**
     * Positions inside each row's Object[]; the comparator and the UI data source read the same
     * arrays, and getFindingDetails reads up to position 10, so a row it reaches needs at least
     * eleven entries.
     */
    static final int FINDING_ID_COLUMN = 0;
    public static final int FINDING_MESSAGE_COLUMN = 1;
    static final int IMPACT_COLUMN = 2;
    static final int REC_TYPE_COLUMN = 3;
    static final int REC_COUNT_COLUMN = 4;
    static final int IMPACT_MIN_COLUMN = 10;
    static final int FILTERED_COLUMN = 8;
    static final int NUM_RESULTS_COLUMNS = 11;
    static final int FINDING_COUNT_COLUMN = 5;
    public static final int FINDING_MESSAGE_COLUMN_11g = 6;
    static final int ACTIVE_SESSION_COLUMN = 7;
    static final int INSTANCE_COUNT_COLUMN = 9;
    // sorting status per UI column
    private int[] sortingStatus =
    {
        1, 1,
        1, 1,
        0, 1
    };
    private int m_rowCount;
    private ArrayList m_findingsList; //list of findings, where each item is an Object[]='{findingid, message, impact.....}'
    private long m_dbElapsedTime; // total db elapsed time
    ResourceBundle m_rb = null;
    private boolean m_bFromRepository;
    /**
     * Created on first use by getNumberFormat and then reused.
     */
    private NumberFormat m_numberFormat = null;
    private boolean  m_b11g = false;
    private boolean m_b11g_oldagent = false;
    /**
     * Empty until setTaskCount runs; it fills the second argument of the occurrence cell text.
     */
    private String m_taskCount = "";
    boolean m_bRac = false;
    /**
     * Zero until setTotalInstanceCount runs; it fills the second argument of the instance cell
     * text.
     */
    int m_totalInstCount = 0;
    protected boolean m_bShowAllFindings = false;

    public HDMFindingsDataSource(ArrayList findingsList, ResourceBundle rb)
    {
       this(findingsList, rb, false);
    }

    public HDMFindingsDataSource(ArrayList findingsList, ResourceBundle rb, boolean bFromRepository)
    {
        m_findingsList = findingsList;
        m_rb = rb;

        // Sorting by column 0 descending puts the highest impact first and sets sortingStatus[0]
        // to 3; the list passed in is reordered in place, so the caller sees the new order too.
        sort(0, false);
        m_bFromRepository = bFromRepository;
    }

    /**************************************
     *Setter Methods *
     ***************************************/
    void setDBElapsedTime(long dbElapsedTime)
    {
        m_dbElapsedTime = dbElapsedTime;
    }

    public void setVersion( String version)
    {
        // This flag decides whether getFindingDetails reads the name, active-session and filtered
        // entries.
        if(HDMResultsInitializer.isGte11g(version) )
        {
            m_b11g = true;
        }
        else
        {
            m_b11g = false;
        }
    }

    private NumberFormat getNumberFormat()
    {
        if (m_numberFormat == null)
        {
            // Built once with the locale from getLocale and cached, so later calls keep that first
            // locale.
            m_numberFormat = NumberFormat.getNumberInstance(getLocale());
            // At most one decimal, so an impact of 12.34 is shown as 12.3 in a locale that uses a
            // dot.
            m_numberFormat.setMaximumFractionDigits(1);
        }
        return m_numberFormat;
    }

    public void setTaskCount( String taskCount)
    {
        m_taskCount = taskCount;
    }

    public String getTaskCount()
    {
        return m_taskCount;
    }

    public void setTotalInstanceCount(int totalInstanceCount)
    {
        m_totalInstCount = totalInstanceCount;
    }

    public void setRac( boolean bRac)
    {
        m_bRac = bRac;
    }

    public boolean isRac()
    {
        return m_bRac;
    }

    boolean isGte11g()
    {
        return m_b11g;
    }

    /*
     * implementation of ITwoDDataSource
     */
    public int getRowCount()
    {
        return m_findingsList.size();
    }

    public int getColumnCount()
    {
        // Fixed at eleven whatever the version flags say.
        return(NUM_RESULTS_COLUMNS);
    }

    public Object[] getRowAt(int row)
    {
        return ((Object[]) m_findingsList.get(row));
    }

    public Object getDataAt(int rowIndex, int columnIndex)
    {
        Object[] rowData = getRowAt(rowIndex);

        switch(columnIndex)
        {
            // This position returns the impact percent, formatted, rather than the ID; the UI uses
            // it as the label beside the impact bar in column 0.
            case FINDING_ID_COLUMN:
                double val = ((Double) rowData[IMPACT_COLUMN]).doubleValue();
                return (getNumberFormat().format(val));
            case FINDING_MESSAGE_COLUMN:
                return rowData[FINDING_MESSAGE_COLUMN];
            // Yields the row's instance count and m_totalInstCount as arguments 0 and 1 of the
            // OF_LABEL pattern; a null or empty count gives an empty cell.
            case IMPACT_COLUMN:
            {
                String instanceCount = (String) rowData[INSTANCE_COUNT_COLUMN] ;
                if(instanceCount == null || instanceCount.equals(""))
                    return "";
                MessageFormat mf = new MessageFormat( m_rb.getString( "OF_LABEL"));
                String[] s = { instanceCount, String.valueOf(m_totalInstCount)};
                return mf.format( s );
            }
            // The row's finding count and getTaskCount() fill the same OF_LABEL pattern as
            // arguments 0 and 1.
            case FINDING_COUNT_COLUMN:
                String findingCount = (String) rowData[FINDING_COUNT_COLUMN]; 
                MessageFormat mf = new MessageFormat( m_rb.getString( "OF_LABEL"));
                String[] s = { findingCount, getTaskCount()};
                return mf.format( s );
            // Every other position, FILTERED_COLUMN included, returns the stored value unchanged.
            default:
                return rowData[columnIndex];
        }
    }

    public String getImpactPctAt(int rowIndex)
    {
        Object[] rowData = getRowAt(rowIndex);
        // Unrounded, so 12.34 gives "12.34"; the UI passes this to the bar-width code while
        // getDataAt supplies the rounded label.
        double val = ((Double) rowData[IMPACT_COLUMN]).doubleValue();
        return (Double.toString(val));
    }

    public String getRecCountAt(int rowIndex, int columnIndex)
    {
        Object[] rowData = getRowAt(rowIndex);
        // The entry at REC_TYPE_COLUMN is a list of Object[] pairs, type at 0 and count at 1;
        // columnIndex indexes that list, not a table column, and must be below getRecTypeCountAt.
        ArrayList recSummaryVector = (ArrayList) rowData[REC_TYPE_COLUMN];
        Object[] recSummaryItem = (Object[]) recSummaryVector.get(columnIndex);
        return (String) recSummaryItem[1];
    }

    public String getRecTypeAt(int rowIndex, int columnIndex)
    {
        Object[] rowData = getRowAt(rowIndex);
        ArrayList recSummaryVector = (ArrayList) rowData[REC_TYPE_COLUMN];
        Object[] recSummaryItem = (Object[]) recSummaryVector.get(columnIndex);
        return (String) recSummaryItem[0];
    }

    public int getRecTypeCountAt(int rowIndex)
    {
        Object[] rowData = getRowAt(rowIndex);
        ArrayList recSummaryVector = (ArrayList) rowData[REC_TYPE_COLUMN];
        return recSummaryVector.size();
    }

    protected FindingInfo getFindingDetails(String findingID)
    {
        // Linear scan comparing findingID with position 0 of each row; the first match wins and no
        // match returns null.
        for(int i = 0; i < m_findingsList.size(); i++)
        {
            Object[] rowData = getRowAt(i);

            if(rowData[FINDING_ID_COLUMN].equals(findingID))
            {
                FindingInfo findingDetails = new FindingInfo(m_rb);
                findingDetails.setMessage( ( String ) rowData[ FINDING_MESSAGE_COLUMN]  );
                findingDetails.setImpactInPct( ( Double ) rowData[IMPACT_COLUMN]  );
                findingDetails.setImpactInMin( ( Long ) rowData[IMPACT_MIN_COLUMN]  );
                findingDetails.setDbElapsedTime( m_dbElapsedTime);

                // For 11g rows position 1 holds the finding name and the message moves to position
                // 6; filtered is true only for exactly "Y", so null or any other value gives
                // false.
                if( m_b11g)
                {
                    findingDetails.setFindingName( ( String ) rowData[ FINDING_MESSAGE_COLUMN]  );
                    findingDetails.setMessage( ( String ) rowData[ FINDING_MESSAGE_COLUMN_11g]  );
                    findingDetails.setActiveSession( ( String )rowData[ACTIVE_SESSION_COLUMN]);

                    String filtered = (String) rowData[FILTERED_COLUMN];
                    findingDetails.setFiltered( filtered != null && filtered.equals("Y"));                    
                }

                return findingDetails;
            }
        }

        return null;
    }

    public void setShowAllFindings(boolean val) {
        m_bShowAllFindings = val;
    }

    public boolean getShowAllFindings() {
        return m_bShowAllFindings;
    }
    
    public void sort(int columnIndex, boolean ascending)
    {
       // A new comparator is built per call and the list is sorted in place.
       Collections.sort(m_findingsList, new RowComparator(columnIndex, ascending));
       // Every status is reset to 1, so only the column just sorted shows 2 for ascending or 3 for
       // descending; columnIndex must be 0 to 5 to fit the array.
       for(int i = 0; i < sortingStatus.length; i++)
       {
           sortingStatus[i] = 1;
       }

       sortingStatus[columnIndex] = ascending ? 2 : 3;
    }

    public int getColumnSortingStatus(int columnIndex)
    {
        return sortingStatus[columnIndex];
    }

    public void setB11g_oldagent(boolean m_b11g_oldagent) {
        this.m_b11g_oldagent = m_b11g_oldagent;
    }

    public boolean isB11g_oldagent() {
        return m_b11g_oldagent;
    }

    class RowComparator implements Comparator
    {
        private int m_columnIndex = 0;
        private boolean m_ascending = false;

        public RowComparator(int columnIndex, boolean ascending)
        {
            m_columnIndex = columnIndex;
            m_ascending = ascending;
        }

        public int compare(Object o1, Object o2)
        {
            Object[] col1 = (Object[]) o1;
            Object[] col2 = (Object[]) o2;
            int columnIndex = m_columnIndex;

            // Column 0 displays the formatted impact, so sorting it compares the Double at
            // position 2 instead; descending, 12.0 comes before 9.5, which comparing the strings
            // "12" and "9.5" would not give.
            if (m_columnIndex == 0)
            {
                columnIndex = 2;
                Double s1 = (Double) col1[columnIndex];
                Double s2 = (Double) col2[columnIndex];
                if (m_ascending)
                    return(s1.compareTo(s2));
                return(s2.compareTo(s1));
            }
            else
            {
                // Other columns compare their entries as Strings in natural order, so those
                // entries must be non-null Strings.
                String s1 = (String) col1[columnIndex];
                String s2 = (String) col2[columnIndex];
                if (m_ascending)
                    return(s1.compareTo(s2));
                return(s2.compareTo(s1));
            }
        }
        
        public boolean equals( Object obj)
        {
            if( !(obj instanceof RowComparator))
                return false;
            
            RowComparator c = (RowComparator) obj;

            // Equal when both the column and the direction match.
            return c.m_columnIndex == m_columnIndex &&
            c.m_ascending == m_ascending;
            
        }
    }
}
