package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.BeanUtil;

import org.apache.log4j.Category;

/**
 * Holds a bit-mask filter of difference classes for one comparison, with a working copy that is
 * edited and then saved back or discarded.
 */
public class DiffClassFilter
{
    //////////////////////////////////////////////////////
    ///////////////// Member Variables ///////////////////
    //////////////////////////////////////////////////////

    public static final String s_beanKey = "diffClassFilterBean";

    /** To hold selected row index and the Differnece Class name for the multiple selection: **/
    /** Key: row index as Integer, value: Difference Class name as String **/
    /** no need to bind the bean property **/
    /** not going to be set from request; requires row id and the def column name **/
    private HashMap m_selectedRowsDiffClassHM = new HashMap(1);

    private DiffClassTableUI m_diffClassTable;

    // The long value, defaulting to 'all' diff classes.
    private long m_filterValue = -1;

    // The working copy of the long value, being inspected/edited.
    private long m_filterValueCopyForEdit = -1;

    /** The request that is servicing the operation **/
    private HttpServletRequest m_request;

    /** The context that is servicing the operation **/
    private ServletContext m_context;

    /** The ResourceBundle **/
    private ResourceBundle m_cmrb;

    public DiffClassFilter(HttpServletRequest request, ServletContext context)
    {
        //do this early from request and context
        updateRequest(request);
        updateContext(context);

        // Needs a non-null request for its locale.
        m_cmrb = ResourceBundle.getBundle(
                ChangeMgrCommonMsg.class.getName(),
                request.getLocale());

        // Built last, because the table's rows read m_cmrb and the static maps while they are
        // being constructed.
        m_diffClassTable = new DiffClassTableUI(new DiffClassTwoDS());
    }

    /**
     Maps the internal name for a diff class, to the bit mask used to indicate
     it in the db.
     **/
    private static final Map<String, Long> s_diffClassToBitMaskMap =
            new HashMap<String, Long>(33);

    /**
     Maps the bit mask used to indicate it in the db, to the internal name
     for a diff class.
     **/
    private static final Map<Long, String> s_bitMaskToDiffClassMap =
            new HashMap<Long, String>(33);

    /**
     Maps the internal name for a diff class to a localizable description.
     **/
    private static final Map<String, String> s_diffClassToDescriptionMap =
            new LinkedHashMap<String, String>(33);

    /**
     * Fills all three maps together, so each name, mask and description stay in step; a repeated
     * mask would leave the reverse map pointing at the later name.
     */
    private static void addDiffClassInfo(
            String diffClass, String description, long bitMask)
    {
        s_diffClassToBitMaskMap.put(diffClass, bitMask);
        s_bitMaskToDiffClassMap.put(bitMask, diffClass);
        s_diffClassToDescriptionMap.put(diffClass, description);
    }

    //////////////////////////////////////////////////////
    //////////////// static initialization ///////////////
    //////////////////////////////////////////////////////
    static
    {
        // Each mask is a single distinct bit, and the order here fixes the initial row order of
        // the table. Masks above bit 31 need the long suffix, e.g. 0x100000000L.
        addDiffClassInfo("DFCLS_COLUMN_EXISTENCE",       "DFCLS_DESC_COLUMN_EXISTENCE",      0x00000001L);
        addDiffClassInfo("DFCLS_COLUMN_DATATYPE",        "DFCLS_DESC_COLUMN_DATATYPE",       0x00000002L);
        addDiffClassInfo("DFCLS_COLUMN_NAME",            "DFCLS_DESC_COLUMN_NAME",           0x20000000L);
        addDiffClassInfo("DFCLS_INDEX_COL_LIST",         "DFCLS_DESC_INDEX_COL_LIST",        0x00000400L);
        addDiffClassInfo("DFCLS_INDEX_TYPE",             "DFCLS_DESC_INDEX_TYPE",            0x00000800L);
        addDiffClassInfo("DFCLS_ON_OBJECT",              "DFCLS_DESC_ON_OBJECT",             0x00000200L);
        addDiffClassInfo("DFCLS_SUBQUERY",               "DFCLS_DESC_SUBQUERY",              0x08000000L);
        addDiffClassInfo("DFCLS_TRIGGER_EVENT",          "DFCLS_DESC_TRIGGER_EVENT",         0x00200000L);
        addDiffClassInfo("DFCLS_TRIGGER_TYPE",           "DFCLS_DESC_TRIGGER_TYPE",          0x00100000L);
        addDiffClassInfo("DFCLS_COLUMN_PROPERTIES",      "DFCLS_DESC_COLUMN_PROPERTIES",     0x02000000L);
        addDiffClassInfo("DFCLS_LOGGING",                "DFCLS_DESC_LOGGING",               0x00800000L);
        addDiffClassInfo("DFCLS_PARTITION_DEFINITION",   "DFCLS_DESC_PARTITION_DEFINITION",  0x00080000L);
        addDiffClassInfo("DFCLS_PARTITION_NUMBER",       "DFCLS_DESC_PARTITION_NUMBER",      0x00040000L);
        addDiffClassInfo("DFCLS_PARTITIONED",            "DFCLS_DESC_PARTITIONED",           0x00010000L);
        addDiffClassInfo("DFCLS_PARTITIONING_TYPE",      "DFCLS_DESC_PARTITIONING_TYPE",     0x00020000L);
        addDiffClassInfo("DFCLS_PHYSICAL_ATTRIBUTES",    "DFCLS_DESC_PHYSICAL_ATTRIBUTES",   0x00002000L);
        addDiffClassInfo("DFCLS_PHYSICAL_PROPERTIES",    "DFCLS_DESC_PHYSICAL_PROPERTIES",   0x04000000L);
        addDiffClassInfo("DFCLS_REFRESH",                "DFCLS_DESC_REFRESH",               0x10000000L);
        addDiffClassInfo("DFCLS_TABLE_ORGANIZATION",     "DFCLS_DESC_TABLE_ORGANIZATION",    0x00004000L);
        addDiffClassInfo("DFCLS_TABLE_PROPERTIES",       "DFCLS_DESC_TABLE_PROPERTIES",      0x01000000L);
        addDiffClassInfo("DFCLS_TABLESPACE",             "DFCLS_DESC_TABLESPACE",            0x00001000L);
        addDiffClassInfo("DFCLS_BODY",                   "DFCLS_DESC_BODY",                  0x00400000L);    //4194304
        addDiffClassInfo("DFCLS_COLUMN_DEFAULT_VAL",     "DFCLS_DESC_COLUMN_DEFAULT_VAL",    0x00000008L);
        addDiffClassInfo("DFCLS_COLUMN_NOT_NULL",        "DFCLS_DESC_COLUMN_NOT_NULL",       0x00000004L);
        addDiffClassInfo("DFCLS_CONSTRAINT_EXISTENCE",   "DFCLS_DESC_CONSTRAINT_EXISTENCE",  0x00000010L);
        addDiffClassInfo("DFCLS_CONSTRAINT_ATTRIBUTES",  "DFCLS_DESC_CONSTRAINT_ATTRIBUTES", 0x00000080L);
        addDiffClassInfo("DFCLS_CONSTRAINT_DEFINITION",  "DFCLS_DESC_CONSTRAINT_DEFINITION", 0x00000020L);
        addDiffClassInfo("DFCLS_CONSTRAINT_INDEX",       "DFCLS_DESC_CONSTRAINT_INDEX",      0x00000100L);
        addDiffClassInfo("DFCLS_CONSTRAINT_NAME",        "DFCLS_DESC_CONSTRAINT_NAME",       0x00000040L);
        addDiffClassInfo("DFCLS_COMMENTS",               "DFCLS_DESC_COMMENTS",              0x00008000L);
        addDiffClassInfo("DFCLS_SEQUENCE_ATTRIBUTES",    "DFCLS_DESC_SEQUENCE_ATTRIBUTES",   0x40000000L);
        addDiffClassInfo("DFCLS_COLUMN_POSITION",        "DFCLS_DESC_COLUMN_POSITION",       0x80000000L);
        addDiffClassInfo("DFCLS_GRANTS",                 "DFCLS_DESC_GRANTS",                0x100000000L);
        addDiffClassInfo("DFCLS_UNCLASSIFIED",           "DFCLS_DESC_UNCLASSIFIED",          0x200000000L);

        // s_log is declared after this block, so it is only assigned here and not read during the
        // static initialisation.
        s_log = Category.getInstance(DiffClassFilter.class);
    }

    public void excludeSelections(
            boolean exclude,
            HttpServletRequest request)
    {
        // save the selections.
        saveDiffClassSelections(request);

        // When nothing is selected, the filter is left unchanged.
        if (noDiffClassSelection())
        {
            CMUIUtils.setupMessaging(request, m_cmrb, "info", null,
                    "NO_SELECTIONS_MADE");

            return;
        }

        String[] selectedDiffClasses = getSelectedDiffClasses();

        for (String className: selectedDiffClasses)
        {
            if (exclude)
            {
                excludeDiffClass(className);
            }
            else
            {
                includeDiffClass(className);
            }
        }
    }

    /**
     Returns the bit mask used to represent the specified diff class
     in the database.

     @param  className The Diff Class.

     @return The bit mask used to represent the specified diff class
             in the database.
     **/
    protected long getDiffClassMask(String className)
    {
        // An unknown name gives a null that fails on unboxing with a NullPointerException.
        return s_diffClassToBitMaskMap.get(className);
    }

    /**
     Returns whether the specified diff class is included in the
     given filter value.

     @param  className   The Diff Class.
     @param  filterValue A long representing the bit values for all
             possible diff classes.

     @return Whether the specified diff class is included.
     **/
    protected boolean isDiffClassIncluded(String className,
            long filterValue)
    {
        long diffClassMask = getDiffClassMask(className);

        // Because every mask is positive and a single bit, the AND is either 0 or the mask itself.
        // The default filter of -1 has all bits set, so every class counts as included.
        return ((diffClassMask & filterValue) > 0);
    }

    public void includeDiffClass(String className)
    {
        long diffClassMask = getDiffClassMask(className);

        long filterValue = getFilterValueCopyForEdit();

        // For example, a copy of 0x3 with the mask 0x8 included becomes 0xB.
        filterValue |= diffClassMask;

        setFilterValueCopyForEdit(filterValue);
    }

    public void excludeDiffClass(String className)
    {
        long diffClassMask = getDiffClassMask(className);

        long filterValue = getFilterValueCopyForEdit();

        // Clearing the bit from -1 leaves all other classes set; e.g. excluding 0x2 gives ...FFFD.
        filterValue &= ~diffClassMask;

        setFilterValueCopyForEdit(filterValue);
    }


    public int getTotalCountDiffClasses()
    {
        return s_diffClassToDescriptionMap.size();
    }

    public int getCountIncludedDiffClasses(long filterValue)
    {
        int result = 0;

        int totalCountDiffClasses = getTotalCountDiffClasses();

        for (String className :
                s_diffClassToDescriptionMap.keySet())
        {
            if (isDiffClassIncluded(className, filterValue))
            {
                result++;
            }
        }

        return result;
    }

    public int getCountIncludedDiffClasses()
    {
        return getCountIncludedDiffClasses(getFilterValue());
    }

    public Set<String> getAllDiffClassNames()
    {
        int totalCountDiffClasses = getTotalCountDiffClasses();

        Set<String> classNames = new HashSet(totalCountDiffClasses);

        for (String className :
                s_diffClassToDescriptionMap.keySet())
        {
            // The set holds display names, not internal names, so two classes with the same
            // localized text would collapse into one entry.
            classNames.add(CMUIUtils.getDisplayString(m_cmrb, className));
        }

        return classNames;
    }

    public static String getDiffClassesCSV(
            long diffClassesMask, ResourceBundle rb)
    {
        // A TreeSet keeps the output sorted by display name no matter how the HashMap iterates.
        Set<String> classNames = new TreeSet();

        for (Map.Entry<Long, String> entry :
                s_bitMaskToDiffClassMap.entrySet())
        {
            // Only the bits known here are listed; unknown bits in the mask are ignored.
            if ((entry.getKey() & diffClassesMask) > 0)
            {
                classNames.add(
                        CMUIUtils.getDisplayString(rb, entry.getValue()));
            }
        }

        return CMUIUtils.getCSVString(
                classNames.toArray(new String[0]), false, null);
    }

    //////////////////////////////////////////////////////
    /////////////////// The TwoDDS Class /////////////////
    //////////////////////////////////////////////////////

    class DiffClassTwoDS extends AbstractTwoDDataSource
    {

        //////////////////////////////////////////////////////
        ///////////////// Member Variables ///////////////////
        //////////////////////////////////////////////////////

        // The collection of row data objects. Each row is represented by an Object array.
        private List<Object[]> m_rows = new ArrayList(33);

        // The column sorting status (unsorted, asc, desc)
        private int[] m_sortingStatus;

        // The index of the currently sorted column; -1 (none) by default
        private int m_sortedColumnIndex = -1;

        // Holds the sorting order during the sort; false (desc) by default
        private boolean m_sortedColumnAscending;

        // Retain array of comparators, one for each sortable column
        private ColumnComparator m_columnComparator[];

        ///////////
        // Constructor
        ///////////

        public DiffClassTwoDS()
        {
            //Set the initial order.
            for (String diffClass : s_diffClassToDescriptionMap.keySet())
            {
                // One row per class in insertion order: display name, description and internal
                // name.
                addRow(diffClass);
            }

            initColumnComparators();

            // all columns unsorted initially
            m_sortingStatus = new int[3];
            for (int i = 0; i < 3; i++)
            {
                // Status 1 means unsorted, 2 ascending and 3 descending, as set in setSortState.
                m_sortingStatus[i] = 1;
            }
        }

        private void addRow(String className)
        {
            m_rows.add (new Object []
                    {
                            CMUIUtils.getDisplayString(m_cmrb, className),
                            CMUIUtils.getDisplayString(m_cmrb, s_diffClassToDescriptionMap.get(className)),
                            className
                    });
        }

        public String getDiffClassName(int rowIndex)
        {
            // the internal name for the diff class; this is not the
            // localized version.
            return (String)getDataAt(rowIndex, 2);
        }

        @Override
        public int getColumnSortingStatus(int columnIndex)
        {
            // only sort by diff class name.
            return (columnIndex == 0) ?
                    m_sortingStatus[columnIndex] : 0;
        }

        @Override
        public void sort(int columnIndex, boolean ascending)
        {
            //repeated sorting on same column
            if (columnIndex == m_sortedColumnIndex)
            {
                if (m_sortedColumnAscending != ascending)
                {
                    // A second sort on the same column only has to reverse the list.
                    Collections.reverse(m_rows);
                }
                else //in same order, do nothing.
                {
                    return;
                }
            }
            else
            {
                m_columnComparator[columnIndex].setAscending(ascending);
                // Row indices change after sorting, so any stored selections keyed by row index
                // then point to different classes.
                Collections.sort(m_rows, m_columnComparator[columnIndex]);
            }

            /////////////////
            // Update the sorting status for all columns. The column by which m_rows is sorted
            // gets its sorting status updated accordingly. All others are reset to unsorted.
            /////////////////

            //save the new state
            setSortState(columnIndex, ascending);
        }

        /**
         *
         * Set the state of sorting to column and ascending or descending
         */

        public void setSortState(int columnIndex, boolean ascending)
        {
            //update m_sortedColumnIndex
            m_sortedColumnIndex = columnIndex;
            m_sortedColumnAscending = ascending;

            //update sorting status array.
            int n = m_sortingStatus.length;

            for (int i = 0; i < n; i++)
            {
                m_sortingStatus[i] = 1;
            }

            // Column index must be 0 to 2, or this throws.
            m_sortingStatus[columnIndex] = ascending ?
                    2 : 3;
        }

        private void initColumnComparators()
        {
            /////////////////
            // Create and initialize the column comparators used by
            // subsequent sorting operations, one per column.
            /////////////////

            m_columnComparator = new ColumnComparator[3];
            for (int index = 0; index < 3; index++)
            {
                m_columnComparator[index] = new StringComparator(index);
            }
        }

        //////////////////////////////////////////////////////
        ////////////// The TwoDds Public Interface ///////////
        //////////////////////////////////////////////////////

        //--- TWO-D UI DATA SOURCE IMPLEMENTATION METHODS BEGIN ---//

        @Override
        public int getColumnType(int columnIndex)
        {
            // the third column shows an image
            return (columnIndex == 2) ?
                    101 : 0;
        }

        @Override
        public String[] getColumnNames()
        {
            return new String[]
            {
                CMUIUtils.getDisplayString(m_cmrb, "DIFF_CLASS_NAME"),
                        CMUIUtils.getDisplayString(m_cmrb, "DESCRIPTION"),
                        CMUIUtils.getDisplayString(m_cmrb, "INCLUDED")
            };
        }

        @Override
        public int getRowCount()
        {
            return m_rows.size();
        }

        @Override
        public int getColumnCount()
        {
            return 3;
        }

        @Override
        public Object getDataAt(int rowIndex, int columnIndex)
        {
            return (Object)m_rows.get(rowIndex)[columnIndex];
        }

        public String getImageAt(int rowIndex, int columnIndex)
        {
            String diffClassName = getDiffClassName(rowIndex);

            // The image reflects the working copy, not the saved filter.
            if (isDiffClassIncluded(diffClassName, getFilterValueCopyForEdit()))
            {
                return m_request.getContextPath() +
                        "/images/exists_not_clickable.gif";
            }

            // Null means no image is shown for an excluded class.
            return null;
        }

        //--- UI DATA SOURCE IMPLEMENTATION METHODS END ---//
    }

    //////////////////////////////////////////////////////
    /////////////////////// The TableUI //////////////////
    //////////////////////////////////////////////////////

    /**
     * This class extends anemone's SimpleTableUIDataSource class. This class has a
     * handle to the two-d-dataSource (DiffClassTwoDS).
     **/

    public class DiffClassTableUI extends SimpleTableUIDataSource
    {

        public DiffClassTableUI(DiffClassTwoDS dataSrc)
        {
            super (dataSrc);
            // to make sure the first row of every page is the first row of the table

            setIndexOfFirstVisibleRow(0);
        }

        @Override
        public String getImageAt(int rowIndex, int columnIndex)
        {
            return ((DiffClassTwoDS)getTwoDDataSource()).
                    getImageAt(rowIndex, columnIndex);
        }

        public String getDiffClassName(int rowIndex)
        {
            return ((DiffClassTwoDS)getTwoDDataSource()).
                    getDiffClassName(rowIndex);
        }
    }

    /////////////////////////////////////////////////
    // Public Utility Methods
    /////////////////////////////////////////////////

    public DiffClassTableUI getDiffClassTable()
    {
        return m_diffClassTable;
    }

    public void copyFilterValueForEdit()
    {
        setFilterValueCopyForEdit(getFilterValue());
    }

    /**
     * Clears the multiple selection of the diff class table.
     **/
    public void refreshDiffClassTable() throws Exception
    {
        //remove all the previously selected rows.
        clearDiffClassSelections();
    }

    /**
     * Get Diff class to describe what is included under filter.
     **/
    public String getCountDiffClassesIncluded()
    {
        int countIncluded = getCountIncludedDiffClasses();
        int countTotal = getDiffClassTable().getRowCount();
        String msg = null;

        // The total comes from the table's row count, which equals the number of classes.
        if (countIncluded == countTotal) //All diff classes were used.
        {
            msg = CMUIUtils.getDisplayString(m_cmrb, "ALL_IN_PARENS");
        }
        else//msg: num_diff_classes_included = {0} of {1} included
        {
            // e.g. 5 of 34 included gives arguments "5" and "34".
            msg = MessageFormat.format((CMUIUtils.getDisplayString(m_cmrb, "NUM_DIFF_CLASSES_INCLUDED")),
                    new String[]{(countIncluded + ""), (countTotal + "")});
        }

        return msg;
    }

    public long getFilterValue()
    {
        return m_filterValue;
    }

    public void setFilterValue(long value)
    {
        m_filterValue = value;
    }

    public long getFilterValueCopyForEdit()
    {
        return m_filterValueCopyForEdit;
    }

    public void setFilterValueCopyForEdit(long value)
    {
        m_filterValueCopyForEdit = value;
    }

    public void loadFilterValue(String comparisonGuid)
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);

            stmt = repConn.prepareStatement(
                    "select diff_classes_filter from mgmt_cm_comparisons " +
                            "where comparison_guid = hextoraw(?)");

            stmt.setString(1, comparisonGuid);

            result = stmt.executeQuery();

            if (result.next())
            {
                // When no row matches, the current filter value is kept.
                m_filterValue = result.getLong(1);
            }
        }
        catch (SQLException e)
        {
            s_log.error(e,e);
        }
        finally
        {
            JDBCUtil.close(repConn, stmt, result);
        }
    }

    public void saveFilterValueCopyForEdit(String comparisonGuid)
    {
        Connection repConn = null;
        PreparedStatement stmt = null;

        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);

            stmt = repConn.prepareStatement(
                    "update mgmt_cm_comparisons " +
                            "set diff_classes_filter = (?) " +
                            "where comparison_guid = hextoraw(?)");

            stmt.setLong(1, getFilterValueCopyForEdit());
            stmt.setString(2, comparisonGuid);

            stmt.executeUpdate();

            // Commits explicitly, so the connection is not relied on to auto-commit.
            repConn.commit();

            // The in-memory filter is updated only after the commit succeeds; a SQLException
            // leaves it unchanged.
            saveFilterValueCopyForEdit();
        }
        catch (SQLException e)
        {
            s_log.error(e,e);
        }
        finally
        {
            JDBCUtil.close(repConn, stmt);
        }
    }

    public void saveFilterValueCopyForEdit()
    {
        setFilterValue(getFilterValueCopyForEdit());
    }

    public int getDiffClassTableBlockSize()
    {
        return m_diffClassTable.getTwoDDataSource().getRowCount();
    }

    public DataObjectList getMultiSelection()
    {
        GenDataObjectList selected = new GenDataObjectList(false);
        int firstRow = 0;     //the selection map is keyed by row index
        int numRows = 0;

        if (m_diffClassTable != null)
        {
            firstRow = m_diffClassTable.getIndexOfFirstVisibleRow();
            numRows =  m_diffClassTable.getTwoDDataSource().getRowCount();
        }

        int size = getDiffClassTableBlockSize();

        for (int i = 0; i < size; i++)
        {
            DictionaryData oneItem  = new DictionaryData();

            // Keys are firstRow + i, matching how saveDiffClassSelections stores them.
            Integer currentRowID = new Integer(firstRow + i);

            //mark as selected
            if (m_selectedRowsDiffClassHM != null &&
                    m_selectedRowsDiffClassHM.containsKey(currentRowID))
            {
                oneItem.put("selected", Boolean.TRUE);
            }  //mark as selected each time to update whenever user navigates to a different sub page.
            else
            {
                oneItem.put("selected", Boolean.FALSE);
            }

            selected.addItem(oneItem);
        }

        return selected;
    }

    public void clearDiffClassSelections()
    {
        if ( m_selectedRowsDiffClassHM != null)
        {
            m_selectedRowsDiffClassHM.clear();
        }
    }

    public boolean noDiffClassSelection()
    {
        return (m_selectedRowsDiffClassHM == null ||
                m_selectedRowsDiffClassHM.size() == 0);
    }

    public void updateRequest(HttpServletRequest request)
    {
        this.m_request = request;
    }

    public String[] getSelectedDiffClasses()
    {
        if (m_diffClassTable == null ||
                m_selectedRowsDiffClassHM == null ||
                m_selectedRowsDiffClassHM.size() == 0)
        {
            // Returns null, not an empty array, when nothing is selected.
            return null;
        }

        Iterator iter  = (m_selectedRowsDiffClassHM.keySet()).iterator();
        String[] selected = new String[m_selectedRowsDiffClassHM.size()];

        for(int i = 0; i < selected.length && iter.hasNext(); i++)
        {
            Integer rowid = (Integer) iter.next();
            // The order follows HashMap iteration, not row order.
            selected[i] = (String)m_selectedRowsDiffClassHM.get(rowid);
        }

        return selected;
    }

    public void saveDiffClassSelections(HttpServletRequest request)
    {
        if ((request == null) || (m_diffClassTable == null))
        {
            return;
        }

        // Indices are relative to the first visible row; the loop below assumes they come in
        // ascending order.
        int[] indecis = CMUIUtils.getSelectedIndicesFor(request, "diffClassTable");

        /** if nothing is selected, clear the selections and return **/
        if (indecis == null || indecis.length <= 0)
        {
            clearDiffClassSelections();
            return;
        }

        //find firstRowID
        int firstRowID = (m_diffClassTable == null) ? 0 :
            m_diffClassTable.getIndexOfFirstVisibleRow();

        //loop to add each selected row (index+firstRow) to the selection HashMap,
        //removing the unselected rows lying between the selected ones
        int i, j, n, rowID;

        // j walks every row from firstRowID up to each selected row, so rows skipped between
        // selections are dropped. Rows after the last selected index are dropped after the loop.
        for (i = 0, j = firstRowID, n = indecis.length; i < n; i++, j++)
        {
            rowID = firstRowID + indecis[i];

            //this deals with rows removed from selection (unselected in the sub page)
            for( ; j < rowID; j++)
            {
                Integer jKey = new Integer(j);

                if (m_selectedRowsDiffClassHM != null &&
                        m_selectedRowsDiffClassHM.containsKey(jKey))
                {
                    m_selectedRowsDiffClassHM.remove(jKey);
                }
            }

            Integer rowKey = new Integer(rowID);

            // Rows already present keep the class name they were stored with.
            if(    m_selectedRowsDiffClassHM != null &&
                    !m_selectedRowsDiffClassHM.containsKey(rowKey))
            {
                /** update HM to add selected row index and Diff class name */
                String diffClassName = m_diffClassTable.getDiffClassName(rowID);
                m_selectedRowsDiffClassHM.put(rowKey, diffClassName);
            }
        }

        //remove rows lying after the last selected one
        for (n = firstRowID + getDiffClassTableBlockSize(); j < n; j++)
        {
            m_selectedRowsDiffClassHM.remove(new Integer(j));
        }
    }

    public void updateContext(ServletContext context)
    {
        m_context = context;
    }

    public HttpServletRequest getRequest()
    {
        return m_request;
    }

    public ServletContext getContext()
    {
        return m_context;
    }

    public void updateFromRequest(HttpServletRequest request)
    {
        // Set the request first so it can be used by the data source
        // or by the table during property evaluation.

        updateRequest(request);

        // Bean properties are filled from request parameters after the request is stored.
        BeanUtil.setPropertiesFromRequest
        (this, request, new java.util.Hashtable (1, 1.0f));
    }

    /** create a category **/
    private static Category s_log;
}
