/*
 * Builds the paged table of searched tables, one row per table, holding its schema, name, a link
 * cell, a localized list of conflict-resolution options and the option currently chosen. populate
 * clears the grid and then copies each SearchedTable from the list into the row at the same
 * position, so grid row i and myDatalist element i describe one table. selectValue reads cells of
 * the current row by the property name the page asks for. sort reorders the list along with the
 * base grid, and setRowColumnData writes an edited resolution option back to both the table object
 * and the grid.
 */
package oracle.sysman.emo.adm.workspacemgr;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.workspacemgr.WorkspaceObjectMsg;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class SearchedTablesUIXDataSource extends AbstractUIXDataSource
{
    private static final int NUM_COLS = 3;

    private ResourceBundle   commonRB = null;
    private ResourceBundle   workspaceRB = null;

    public final static int MODE_VIEW_PAGE = 1;
    // column types: schema, table, link, resolution options list, selected resolution
    private static int[] colTypes = new int[]{0,
                                              0,
                                              0,
                                              4,
                                              0};

    /**
     * Column positions in the grid, in the same order as colTypes; populate writes cells by these
     * and selectValue and setRowColumnData read or update them.
     */
    public static final int SCHEMA_INDEX = 0;
    public static final int TABLE_INDEX = 1;
    public static final int LINK_INDEX = 2;
    public static final int RESOLVE_CONFLICTS_INDEX = 3;
    public static final int SEL_RESOLVE_CONFLICTS_INDEX = 4;

    /**
     * Property names that selectValue answers: the first gives the row's list of resolution
     * options, the second the option chosen for that row.
     */
    private static final String PARAM_DROP_NAME          = "dropParamOptions";
    private static final String SELECTED_RESOLVE_CONFLICT= "selResolveConflicts";

    public SearchedTablesUIXDataSource(PageInfo pageInfo, int displayMode)
    {
        super(colTypes);
        locale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
        workspaceRB = NLSUtil.getBundle(WorkspaceObjectMsg.class.getName(),
                                        pageInfo.getServletRequest());

        // Only the exact MODE_VIEW_PAGE value gets the short block of 5 rows; any other mode,
        // including unknown ones, gets 25.
        if (displayMode == MODE_VIEW_PAGE)
            setBlockSize(5);
        else
            setBlockSize(25);
    }

    public void populate(SearchedTableList searchedTables)
    {
        // The grid is cleared first because populateSearchedTableList writes row rowIdx right
        // after addARow, which only lines up when the grid starts empty.
        this.reset();
        populateSearchedTableList(searchedTables);
    }

    private void populateSearchedTableList(SearchedTableList searchedTables)
    {
        if (logger.isDebugEnabled())
            logger.debug("populateSearchedTableList IN");

        // The row index doubles as the list index, which setRowColumnData relies on later to find
        // the SearchedTable behind an edited row.
        myDatalist = searchedTables.getMylist();
        for (int rowIdx = 0; rowIdx < myDatalist.size(); rowIdx++)
        {
            SearchedTable searchedTable = (SearchedTable) myDatalist.get(rowIdx);
            addARow();
            // String.valueOf turns a null schema into the text "null" rather than storing null in
            // the cell.
            putDataAt(rowIdx, SCHEMA_INDEX,
                      String.valueOf(searchedTable.getSchema()));
            putDataAt(rowIdx, TABLE_INDEX, searchedTable.getName());
            putDataAt(rowIdx, LINK_INDEX, getLink(searchedTable));
            // Each row gets its own list built from RESOLUTION_TABLE_OPTIONS for the client locale
            // set in the constructor.
            putDataAt(rowIdx, RESOLVE_CONFLICTS_INDEX,WorkspaceUtils.getLocaleDataObjectList(
                                         SearchedTable.RESOLUTION_TABLE_OPTIONS,
                                                      getLocale()));
            putDataAt(rowIdx, SEL_RESOLVE_CONFLICTS_INDEX,
                      searchedTable.getResolveConflictOption());
        }

        if (logger.isDebugEnabled())
            logger.debug("populateSearchedTableList OUT");
    }

    private Object getLink(SearchedTable searchedTable)
    {
        return null;
    }
	
    @Override
    public Object selectValue(RenderingContext context, Object select) 
    {
        // Get the value of the property of the selected object instance.
        Object retObj=null;
        // m_rowIndex is the row the base class is rendering; the first three keys use literal
        // columns 0, 1 and 2, which equal SCHEMA_INDEX, TABLE_INDEX and LINK_INDEX.
        if (select.equals("SCHEMA_HEADER")) {
            // Return the column value based on column id.
            retObj = getDataAt(m_rowIndex,0);
        } else if (select.equals("TABLE_HEADER")) {
            retObj = getDataAt(m_rowIndex,1);
        } else if (select.equals("DIFF_LINK_HEADER")) { 
            retObj = getDataAt(m_rowIndex,2);
        } else if (select.equals(PARAM_DROP_NAME))
        {
            retObj = getDataAt(m_rowIndex, RESOLVE_CONFLICTS_INDEX);
        } else if (select.equals(SELECTED_RESOLVE_CONFLICT))
        {
            retObj = getDataAt(m_rowIndex, SEL_RESOLVE_CONFLICTS_INDEX);
        } else if (select.equals("uiSchemaSort"))
        {
            //return sort status for schema column
            return getColumnSortingStatusString(SCHEMA_INDEX);
        } else if (select.equals("uiTableNameSort"))
        {
            //return sort status for name of table
            return getColumnSortingStatusString(TABLE_INDEX);
        }
        else {
            retObj = super.selectValue(context, select);
        }
        System.out.println("Selected::::::" + m_rowIndex + ":" + select + ":" + retObj);
        return retObj;
    }

    public String getHeader()
    {
        return workspaceRB.getString("SESSIONS_HEADER");
    }
	
    @Override
    public void sort(int columnIdx, boolean sortModeAsc)
    {
        // myDatalist is reordered with the same column and direction because setRowColumnData
        // finds a row's SearchedTable by its position in that list.
        super.sort(columnIdx, sortModeAsc);
        Collections.sort(myDatalist, new SearchedComparator(columnIdx,
                                                            sortModeAsc));
    }
	
    /**
     * Orders SearchedTable rows by schema or by table name, following the column index and
     * direction given when it is built.
     */
    private class SearchedComparator implements Comparator
    {
        private int sortColumnIndex = 0;
        private boolean bAscending = true;
		
        public SearchedComparator(int columnIndex, boolean order)
        {
            sortColumnIndex = columnIndex;
            bAscending = order;
        }
		
        @Override
        public int compare(Object o1, Object o2)
        {
            SearchedTable row1 = (SearchedTable)o1;
            SearchedTable row2 = (SearchedTable)o2;
            String s1 = "";
            String s2 = "";
            if(sortColumnIndex == SCHEMA_INDEX)
            {
                s1 = row1.getSchema();
                s2 = row2.getSchema();
                return compareString(s1, s2);
            }
            else if(sortColumnIndex == TABLE_INDEX)
            {
                s1 = row1.getName();
                s2 = row2.getName();
                return compareString(s1, s2);
            }
            return -1;
        }

        private int compareString(String s1, String s2)
        {
            // String.compareTo orders by character code, so uppercase sorts before lowercase; for
            // example "HR" versus "SCOTT" is negative, putting HR first when ascending, and
            // descending swaps the arguments so SCOTT comes first.
            if (bAscending)
                return s1.compareTo(s2);
            else
                return s2.compareTo(s1);
        }
    }
    
    @Override
    public void setRowColumnData(int rowIdx, String propertyName, String value) {
        //set the data at the row and col
        SearchedTable searchedTable = 
                        (SearchedTable)myDatalist.get(rowIdx-1);

        int colIdx = Integer.MIN_VALUE;
        System.out.println("setRowColumnData rowIndex:" + rowIdx);
        System.out.println("setRowColumnData columnName:" + propertyName);
        System.out.println("setRowColumnData value:" + value);


        // Matched by prefix, so any name that starts with CONFLICT_RESOLUTION_HDR counts as a
        // resolution edit, and the SearchedTable is updated before the grid.
        if(propertyName.startsWith("CONFLICT_RESOLUTION_HDR"))
        {
            colIdx = SEL_RESOLVE_CONFLICTS_INDEX;
            searchedTable.setResolveConflictOption(value);
        }

        // Integer.MIN_VALUE marks a property name that matched nothing; in that case neither the
        // table object nor the grid changes.
        if(colIdx!=Integer.MIN_VALUE)
        {
            if(colIdx == SEL_RESOLVE_CONFLICTS_INDEX)
            {
                setDataAt(rowIdx-1, SEL_RESOLVE_CONFLICTS_INDEX, value);
                System.out.println("setDataAt:" + value);
            }
        }
    }

}
