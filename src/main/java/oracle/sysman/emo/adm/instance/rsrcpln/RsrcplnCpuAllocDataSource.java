/*
 * Adapts a vector of resource plan directives into a two-dimensional table of CPU allocations
 * whose columns depend on the bean's plan mode, CDB flag and version flag. getColumnNames builds
 * the headings for the current mode, and getDataAt and setDataAt map the same column index to
 * different directive fields according to that mode. The constructor must run setDirectives,
 * initializeColumnSortStatus and setColumnComparators before sort, because sort reads both the
 * comparator and status arrays. The directive vector is shared with the caller and is reordered or
 * shrunk in place by sort and removeRowAt.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.ColumnComparison;
import oracle.sysman.emo.adm.instance.rsrcutil.IntegerComparator;

public class RsrcplnCpuAllocDataSource extends AbstractTwoDDataSource { 
    
    private static Log4jLogger s_log = Log4jLogger.getInstance(RsrcplnCpuAllocDataSource.class);
 
    protected static final int DIRECTIVE_NAME_COL = 0;
    protected static final int CPU_P1_COL = 1;
    private static final int CPU_P2_COL = 2;
    private static final int CPU_P3_COL = 3;
    private static final int CPU_P4_COL = 4;
    private static final int CPU_P5_COL = 5;
    private static final int CPU_P6_COL = 6;
    private static final int CPU_P7_COL = 7;
    private static final int CPU_P8_COL = 8;
    /**
     * Indexes overlap across modes: 2 is level 2 in advanced mode but the share percentage in
     * share mode, 3 is level 3 or share-mode max CPU utilization, and 4 is level 4 or the CDB
     * parallel server limit.
     */
    private static final int MAX_CPU_UTIL_COL_ADVANCED = 9; // advanced plan mode

    private static final int SHARE_PERCENTAGE_COL = 2; // share (share plan mode)
    protected static final int MAX_CPU_UTIL_COL_SHARE = 3; 
    protected static final int PARALLEL_SERVER_LIMIT_COL = 4; // share (share plan mode and it is cdb)

    /**
     * Advanced mode has the name plus eight levels (9), or 10 with max utilization; share mode has
     * name, shares and percentage (3), or 4 with max utilization; CDB share mode has 5 whatever
     * the version flag.
     */
    protected static final int NUM_COLUMNS_11202 = 10;
    protected static final int NUM_COLUMNS = 9; 
    protected static final int SHARE_NUM_COLUMNS_11202 = 4;
    protected static final int SHARE_NUM_COLUMNS = 3;
    protected static final int CDB_SHARE_NUM_COLUMNS = 5;
    
    protected RsrcplnCpuAllocBean m_bean = null;
    protected boolean m_viewOnly = false;
    /**
     * Holds 1 for unsorted columns, 2 for the column sorted ascending and 3 for descending; it is
     * sized once, from the columns of the plan mode at construction.
     */
    protected int[] sortingStatus = null;
    protected BaseComparator[] columnComparator = null;
    protected int sortedColumnIndex = -1;
    protected boolean sortedColumnAscending = true;
    /**
     * Elements are cast to RsrcplnDirectiveAttributes when read and to ColumnComparison by the
     * comparators, so every row must be both.
     */
    protected Vector m_tableData = new Vector();
    /**
     * Read once in the constructor; outside CDB share mode it decides whether a max CPU
     * utilization column exists.
     */
    protected boolean is11202 = false;
    
    /*
     * RsrcplnCpuAllocDataSource. Sets up the directives, sort status and
     * comparators, then sorts by the name column.
     */
    public RsrcplnCpuAllocDataSource(Vector directives, RsrcplnCpuAllocBean bean){
        m_bean = bean;
        // Set before anything else, because getColumnNames, called through
        // initializeColumnSortStatus and setColumnComparators, reads it.
        is11202 = m_bean.isDBVersion11202(); 
        setDirectives(directives);
        initializeColumnSortStatus();
        setColumnComparators();
        // Rows start sorted ascending by name, which gives a status array such as [2, 1, 1, ...].
        sort(0, true);
    }
    
    /*
     * Boolean function to check if the plan is created at cdb level.
     */
    public boolean isCDB(){
        return m_bean.isCDB();
    }
    
    /*
     * Set the directives vector to the ADM object vector
     */
    public void setDirectives( Vector directives ) {
        // A null argument keeps the current vector, which starts empty.
        if(directives == null) {
            return;
        }
        // The caller's vector itself is stored, so later sorting and row removal change the
        // caller's list.
        m_tableData = directives;
        //compute total share 
        if (RsrcplnPlanAttributes.SHARE_MODE.equals(m_bean.getPlanMode())) {
            // Called only in share mode; its return value is not used here.
            m_bean.getTotalShare(); 
        }
    }
    
    /*
    *  getDirectives() Just Returns the the Directive Object Vector in the DS
    */
    public Vector getDirectives() {
        return m_tableData;
    }
    
    
    /*
     *  getColumnCount() Just Returns the Number of Columns in the DS
     */
    public int getColumnCount() {
        return getColumnNames().length;
    }
    

    
    /*
     * getColumnType() will return
     * an int value associated with the DS interface ,which identifies the
     * Data Type
     */
    public int getColumnType( int columnIndex ) {
        // Returns 0 for the name column and 1 for every other column.
        int type = 1;
        if( DIRECTIVE_NAME_COL == columnIndex)
            type = 0;
        return type;
    }
    
    /*
     * getColumnNames() returns an array containing the column headings
     */
    public String[] getColumnNames() {
        String[] columnNames = null;
        // CDB share mode always builds five headings; non-CDB share mode builds three, or four
        // when the version flag adds max utilization.
        if (RsrcplnPlanAttributes.SHARE_MODE.equals(m_bean.getPlanMode())) { 
            if(isCDB()) {
                columnNames = new String[CDB_SHARE_NUM_COLUMNS];
                columnNames[PARALLEL_SERVER_LIMIT_COL] = m_bean.getString("PARALLEL_SERVER_LIMIT");
                columnNames[MAX_CPU_UTIL_COL_SHARE] = m_bean.getString("MAX_CPU_UTILIZATION");
                columnNames[DIRECTIVE_NAME_COL] = m_bean.getString("PDB");
            } else {
                if (is11202) {
                    columnNames = new String[SHARE_NUM_COLUMNS_11202];
                } else {
                    columnNames = new String[SHARE_NUM_COLUMNS];
                }
                columnNames[DIRECTIVE_NAME_COL] = m_bean.getString("GROUP_SUBPLAN");
                if (is11202) {
                    columnNames[MAX_CPU_UTIL_COL_SHARE] = m_bean.getString("MAX_CPU_UTILIZATION");
                }
            }
            // Shares and percentage are filled at indexes 1 and 2 for both share-mode branches.
            columnNames[SHARE_PERCENTAGE_COL] = m_bean.getString("PERCENTAGE");
            columnNames[CPU_P1_COL] = m_bean.getString("SHARES");
        } else {  
            // advanced and default
            if (is11202) {
                columnNames = new String[NUM_COLUMNS_11202];
            } else {
                columnNames = new String[NUM_COLUMNS];
            }
            // Advanced and any other non-share mode use the name plus eight level headings, with
            // max utilization at index 9 only when the version flag is set.
            columnNames[DIRECTIVE_NAME_COL] = m_bean.getString("GROUP_SUBPLAN");
            columnNames[CPU_P1_COL] = m_bean.getString("LEVEL1");
            columnNames[CPU_P2_COL] = m_bean.getString("LEVEL2");
            columnNames[CPU_P3_COL] = m_bean.getString("LEVEL3");
            columnNames[CPU_P4_COL] = m_bean.getString("LEVEL4");
            columnNames[CPU_P5_COL] = m_bean.getString("LEVEL5");
            columnNames[CPU_P6_COL] = m_bean.getString("LEVEL6");
            columnNames[CPU_P7_COL] = m_bean.getString("LEVEL7");
            columnNames[CPU_P8_COL] = m_bean.getString("LEVEL8");
            if (is11202) {
                columnNames[MAX_CPU_UTIL_COL_ADVANCED] = m_bean.getString("MAX_CPU_UTILIZATION");
            }
        }
        return columnNames;
    }
    
    /*
     * getViewOnly will return boolean
     */
    public boolean getViewOnly()
    {
        return m_viewOnly;
    }
    
    public void setViewOnly( boolean viewOnly ){
        m_viewOnly = viewOnly;
    }
    
    /*
     * getRowCount Returns number of Rows in the DS
     */
    public int getRowCount() {
        return m_tableData.size();
    }
    
    /*
     * getDataAt returns the Data of the Object at this particular [row,col]
     */
    public Object getDataAt( int rowIndex, int columnIndex)
    {
        RsrcplnDirectiveAttributes directive =  
                                    (RsrcplnDirectiveAttributes) m_tableData.get(rowIndex);
        Object data = null;
        if (DIRECTIVE_NAME_COL == columnIndex) {
            // A name containing the default CDB directive name is shown as the OTHER_PDBS label
            // followed by the parent bean's available PDB count in parentheses, for example "label
            // (3)".
            data = directive.name;
            if(directive.name.contains(RsrcplnDirectiveAttributes.DEFAULT_CDB_DIRECTIVE_NAME)) {
               data = m_bean.getString("OTHER_PDBS") + " (" + m_bean.getParentBean().getAvailPDBCount() + ")" ;
            }
        } 
        // The chain is checked in order, so mode-specific columns win over a level column with the
        // same index: in share mode index 2 returns the percentage, not cpu_p2.
        if (CPU_P1_COL == columnIndex)
            data = directive.getIntAsString(directive.cpu_p1);
        else if (RsrcplnPlanAttributes.SHARE_MODE.equals(m_bean.getPlanMode())
                && SHARE_PERCENTAGE_COL == columnIndex) {
            String str = String.valueOf(directive.cpu_p1_percent);
            // String.valueOf on the int gives text such as "25"; the value -1 is shown as an empty
            // cell.
            if (str == null || "".equals(str) || "-1".equals(str)) {  // "" indicates -1
                str = "";
            }
            data = str;      
        }
        else if (is11202 && (RsrcplnPlanAttributes.SHARE_MODE.equals(m_bean.getPlanMode())
                && MAX_CPU_UTIL_COL_SHARE == columnIndex
                || RsrcplnPlanAttributes.ADVANCED_MODE.equals(m_bean.getPlanMode())
                && MAX_CPU_UTIL_COL_ADVANCED == columnIndex)) {
            // Reached only with the version flag set, for index 3 in share mode or index 9 in
            // advanced mode, judged by the current plan mode.
            String str = String.valueOf(directive.maxCpuUtil);
            if (str == null || "".equals(str) || "-1".equals(str)) {
                str = "";
            }
            data = str;
        } else if(isCDB() && PARALLEL_SERVER_LIMIT_COL == columnIndex) {
            // In a CDB, index 4 returns the parallel degree limit, with -1 shown as blank.
            String str = String.valueOf(directive.parallel_degree_limit_p1);
            if (str == null || "".equals(str) || "-1".equals(str)) {
                str = "";
            }
            data = str;    
        } else if (CPU_P2_COL == columnIndex)
            data = directive.getIntAsString(directive.cpu_p2);
        else if (CPU_P3_COL == columnIndex)
            data = directive.getIntAsString(directive.cpu_p3);
        else if (CPU_P4_COL == columnIndex)
            data = directive.getIntAsString(directive.cpu_p4);
        else if (CPU_P5_COL == columnIndex)
            data = directive.getIntAsString(directive.cpu_p5);
        else if (CPU_P6_COL == columnIndex)
            data = directive.getIntAsString(directive.cpu_p6);
        else if (CPU_P7_COL == columnIndex)
            data = directive.getIntAsString(directive.cpu_p7);
        else if(CPU_P8_COL == columnIndex)
            data = directive.getIntAsString(directive.cpu_p8);
        return data;
    }
    
    /*
     * setDataAt will set the Data of the Object at this particular [row,col]
     */
    public void setDataAt( int rowIndex, int columnIndex, Object obj)
    {
        // Rows past the end are ignored: with 5 rows, index 5 gives 6 > 5 and returns.
        if ( rowIndex +1 > getRowCount() )
        {
            return;
        }
        
        RsrcplnDirectiveAttributes directive =  
                                    (RsrcplnDirectiveAttributes) m_tableData.get(rowIndex);
        // The name column is never written here.
        if ( DIRECTIVE_NAME_COL != columnIndex)
        {
            // Unlike getDataAt, the max utilization column is chosen by the old plan mode; level 3
            // is written unless the old mode is share and the current mode is advanced.
            if ( CPU_P1_COL == columnIndex)
                directive.cpu_p1 = cpuObjectAsInt(obj);
            else if(is11202 &&
                    (RsrcplnPlanAttributes.SHARE_MODE.equals(m_bean.getOldPlanMode())
                    && MAX_CPU_UTIL_COL_SHARE == columnIndex ||
                    RsrcplnPlanAttributes.ADVANCED_MODE.equals(m_bean.getOldPlanMode())
                    && MAX_CPU_UTIL_COL_ADVANCED == columnIndex)) {
                // Only a non-empty String is parsed; null, empty text or a non-String clears the
                // field to -1.
                if (null != obj && obj instanceof String && !"".equals(obj)) {
                    // Text that is not an integer makes Integer.parseInt throw
                    // NumberFormatException, leaving the field unchanged.
                    directive.maxCpuUtil = Integer.parseInt((String)obj);
                } else {
                    directive.maxCpuUtil = -1; // max cpu utili is cleared
                }
            }
            else if(isCDB() && PARALLEL_SERVER_LIMIT_COL == columnIndex) {
                if (null != obj && obj instanceof String && !"".equals(obj)) {
                    // Parsed like max utilization, with the same exception on non-numeric text.
                    directive.parallel_degree_limit_p1 = Integer.parseInt((String)obj);
                } else {
                    directive.parallel_degree_limit_p1 = -1; // parallel server limit is cleared
                }
            }
            else if ( CPU_P2_COL == columnIndex)
                directive.cpu_p2 = cpuObjectAsInt(obj);
            else if ( CPU_P3_COL == columnIndex &&
                        (!RsrcplnPlanAttributes.SHARE_MODE.equals(m_bean.getOldPlanMode()) ||
                                !RsrcplnPlanAttributes.ADVANCED_MODE.equals(m_bean.getPlanMode())))
                directive.cpu_p3 = cpuObjectAsInt(obj);
            else if ( CPU_P4_COL == columnIndex)
                directive.cpu_p4 = cpuObjectAsInt(obj);
            else if ( CPU_P5_COL == columnIndex)
                directive.cpu_p5 = cpuObjectAsInt(obj);
            else if ( CPU_P6_COL == columnIndex)
                directive.cpu_p6 = cpuObjectAsInt(obj);
            else if ( CPU_P7_COL == columnIndex)
                directive.cpu_p7 = cpuObjectAsInt(obj);
            else if( CPU_P8_COL == columnIndex)
                directive.cpu_p8 = cpuObjectAsInt(obj);
        }
    }
    
    /*
     * Converts a cell value to an int; non-strings and empty strings give 0.
     */
    private int cpuObjectAsInt(Object obj)
    {
        // Non-String and null values give 0, not the -1 used for cleared optional limits.
        int cpuValue=0;
        if ( null != obj && obj instanceof String )
        {
            String data = (String)obj;
            // An empty string stays 0; "50" gives 50 and "abc" throws NumberFormatException.
            if ( 0 != data.length())
                cpuValue = Integer.parseInt(data);
        }
        return cpuValue;
    }
    
    /*
     *  removeRowAt:- This method removes a row from
     *  the associated record set
     */
    public void removeRowAt( int index )
    {
        // Removes from the shared vector; sort status and the sorted column index are left as they
        // are.
        m_tableData.removeElementAt(index);
    }
    
    /*
     * isReadOnly: Used to determine if a cell should be
     * read only or read write.
     * Returns 'true' for column 0 of the table
     */
    public boolean isReadOnly( int rowIndex, int columnIndex )
    {
        // The name column starts read-only and every other column starts editable.
        boolean readOnly = ( DIRECTIVE_NAME_COL == columnIndex);
        // View-only mode makes every cell read-only; otherwise the share percentage is read-only
        // in share mode.
        if (getViewOnly()) {
            readOnly = true;
        } else if (m_bean.getPlanMode().equals(RsrcplnPlanAttributes.SHARE_MODE) 
                    && columnIndex == SHARE_PERCENTAGE_COL) {
            // share percentage column of share mode is read only column.
            readOnly = true;
        }
        return readOnly;
    }
    
    /*
     * This is used to set the comparators for the columns.
     */
    protected void setColumnComparators()
    {  
        // The comparator array is sized from the columns of the plan mode at this call.
        int numCols = getColumnCount();
        columnComparator = new BaseComparator[numCols];
        BaseComparator comparator = null;
        for(int columnIndex = 0; columnIndex < numCols ; columnIndex++)
        {
            if(DIRECTIVE_NAME_COL == columnIndex) {
                // Compares the name objects of two rows and keeps catch-all directives after the
                // others in both directions.
                comparator = new BaseComparator(columnIndex) {
                    public int compare(Object c1, Object c2) {
                        Object o1 = ((ColumnComparison) c1)
                            .getColumnObject(objectIndex);
                        Object o2 = ((ColumnComparison) c2)
                            .getColumnObject(objectIndex);
                        String s1 = (String) o1;
                        String s2 = (String) o2;
                        String other_pdbs = 
                            RsrcplnDirectiveAttributes.DEFAULT_CDB_DIRECTIVE_NAME;
                        String other_groups =
                            RsrcplnDirectiveAttributes.OTHER_GROUPS;
                        // the catch-all directives always sort last
                        if (s1!=null && (s1.contains(other_pdbs) 
                            || s1.contains(other_groups))) {
                            // A first argument that is a catch-all name returns 1 before the
                            // second is looked at, so two catch-alls compare as 1.
                            return 1;
                        }
                        if (s2!=null && (s2.contains(other_pdbs) 
                            || s2.contains(other_groups))) {
                            return -1;
                        }
                        // Descending order swaps the two strings instead of negating the result,
                        // so the catch-all checks above are unaffected.
                        if(!ascending) {
                            s2 = (String) o1;
                            s1 = (String) o2;
                        }
                        return s1.compareTo(s2);
                    }
                };
            } else if(is11202 &&
                (RsrcplnPlanAttributes.SHARE_MODE.equals(m_bean.getPlanMode()) 
                && MAX_CPU_UTIL_COL_SHARE == columnIndex ||
                RsrcplnPlanAttributes.ADVANCED_MODE.equals(m_bean.getPlanMode()) 
                && MAX_CPU_UTIL_COL_ADVANCED == columnIndex)) {
                comparator = new IntegerComparator(28);
            } else if (isCDB() && PARALLEL_SERVER_LIMIT_COL == columnIndex ) {
                comparator = new IntegerComparator(9);
            } else {
                // All remaining columns use an integer comparator built from their own column
                // index.
                comparator = new IntegerComparator(columnIndex);
            }
            columnComparator[columnIndex]=comparator;
        }
    }
    
    /*
     *  Does the actual sorting
     */
    public void sort(int columnIndex, boolean ascending)
    {
        // The direction is set on the shared comparator instance before sorting, so it stays in
        // effect for later sorts of that column.
        columnComparator[columnIndex].setAscending(ascending);
        // Collections.sort reorders m_tableData in place, which is the caller's vector.
        Collections.sort(m_tableData, columnComparator[columnIndex]);
        sortedColumnIndex = columnIndex;
        sortedColumnAscending = ascending;
        // Every column is reset to 1 so that only one column is marked as sorted.
        for(int i=0;i< sortingStatus.length;i++)
        {
            sortingStatus[i]=1;
        }
        // For example, sort(2, false) leaves [1, 1, 3, 1, ...].
        sortingStatus[columnIndex]=ascending?2:
                                             3;
    }
    
    /*
     * initializeColumnSortStatus
     */
    protected void initializeColumnSortStatus()
    {
        // Sized from the headings of the plan mode at this call; later mode changes do not resize
        // it.
        int numCols = getColumnNames().length;
        sortingStatus = new int[numCols];
        for (int i=0 ; i<numCols ; i++)
        {
            sortingStatus[i]= 1;
        }
    }
    
    /*
     * getColumnSortingStatus Returns the sorting status for a column
    */
    public int getColumnSortingStatus( int columnIndex )
    {
        // Headings are recomputed from the current plan mode while sortingStatus keeps its
        // construction size, so the index is checked against both lengths.
        int numCols = getColumnNames().length;
        int numColsSortingStatus = sortingStatus.length;
        if(columnIndex < numCols && columnIndex < numColsSortingStatus)
        {
            int status = sortingStatus[columnIndex];
            // View-only mode reports 0 for every column.
            if(getViewOnly())
                status = 0;
            return status;
        }
        else
        {
            // An out-of-range index is logged with both lengths, the headings and the plan mode,
            // and 0 is returned.
            s_log.error("Index out of bound, numCols "+numCols+
                        " SortingStatus Index "+numColsSortingStatus +
                        " Col Index "+columnIndex+" Col Names "+Arrays.toString(getColumnNames())+" Plan Mode "+m_bean.getPlanMode());
            return 0;
        }
    }

    /* All columns except the name column are limited to three characters. */
    public int getMaximumLength(int columnIndex) {
        // The name column keeps the length from the superclass.
        int maxlen = super.getMaximumLength(columnIndex);
        if(DIRECTIVE_NAME_COL != columnIndex ) {
            // Every other column accepts at most three characters, enough for values such as
            // "100".
            maxlen = 3;
        }
        return maxlen;
    }
}
