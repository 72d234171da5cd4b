package oracle.sysman.emo.util.rec.ftb;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * A table data provider for the Select Dependent Tables page, containing
 * calculated selection based on values entered in the Select Static Tables
 * page.
 */
public class CustomizeDependDataSource extends AbstractTwoDDataSource implements FlashbackConstants {
    // ========================================================================
    // MEMBERS
    // ========================================================================

    private FlashbackObject m_object = null;

    // the column header data
    private String[] m_columnNames = null;

    // the column informaton required by oracle.cabo.ui.UIDataSource
    SimpleTableUIDataSource m_uiDataSource = null;

    /**
     * The table whose dependents are shown; set by populate.
     */
    private TableObj m_tableObj = null;

    /**
     * Row data; null until populate runs, so the row methods need populate called first.
     */
    private TableObj[] m_depTableObjs = null;

    /**
     * This is the same list object returned by FlashbackObject, and setSelectedRows clears and
     * refills it in place.
     */
    private ArrayList m_selectedDepTableObjs = null;

    // ========================================================================
    // CONSTANTS
    // ========================================================================

    // column indexes and types
    private static final int[] s_columnTypes = {
            // SELECT_TAB_DEPEND_COL_IDX
            0 };

    // the column index of each column in the column header
    private static final int SELECT_TAB_DEPEND_COL_IDX = 0;

    // ========================================================================
    // CONSTRUCTOR METHODS
    // ========================================================================

    public CustomizeDependDataSource(FlashbackObject object, ResourceBundle recoveryBundle) {
        m_object = object;

        m_columnNames = new String[1];
        // One column whose header comes from the recovery bundle; a missing key throws
        // MissingResourceException.
        m_columnNames[SELECT_TAB_DEPEND_COL_IDX] = recoveryBundle.getString("SELECT_TAB_DEPEND_COL");
    }

    // ========================================================================
    // PUBLIC METHODS
    // ========================================================================

    public String getDestination() {
        return FLASHBACK_DEST;
    }

    public int getColumnType(int columnIndex) {
        // Throws for any index other than 0, since only one column exists.
        return s_columnTypes[columnIndex];
    }

    /** @return DataObject UIDataSource for the table */
    public SimpleTableUIDataSource getCustomizeDependUIDataSource() {
        // Created once and reused, so paging state stays across calls.
        if (m_uiDataSource == null) {
            m_uiDataSource = new SimpleTableUIDataSource(this);
        }

        return m_uiDataSource;
    }

    public String[] getColumnNames() {
        return m_columnNames;
    }

    public int getRowCount() {
        // Throws NullPointerException if populate has not been called.
        return m_depTableObjs.length;
    }

    public int getColumnCount() {
        return m_columnNames.length;
    }

    public void populate(TableObj tableObj) throws InvalidTableNameException, InternalErrorException {
        m_tableObj = tableObj;
        // A typed array is passed to toArray so the result can be cast to TableObj[].
        m_depTableObjs = (TableObj[]) m_object.getDependencies(m_tableObj).toArray(new TableObj[0]);

        m_selectedDepTableObjs = m_object.getSelectedDependencies(m_tableObj);
    }

    public Object getDataAt(int rowIndex, int columnIndex) {
        StringBuffer str = new StringBuffer();

        if (columnIndex == 0) {
            TableObj table = m_depTableObjs[rowIndex];
            // Uses TableObj.toString for the cell text; any other column gives an empty string.
            str.append(table);
        }

        return str.toString();
    }

    public String getSelectedTableName() {
        return m_tableObj.toString();
    }

    /**
     * To return a List of java.util.HashMap objects that describes the
     * selection state of each row.
     * 
     * @return the List used for maintaining the selection state of the table
     */
    public List getSelection() {
        // One map per row in row order, with "selected" set to true or false, the way the table's
        // selection model expects.
        ArrayList selected = new ArrayList();

        // get the index of the first displayed row
        this.getCustomizeDependUIDataSource().getIndexOfFirstVisibleRow();

        for (int i = 0; i < m_depTableObjs.length; i++) {
            HashMap hm = new HashMap();

            // Relies on TableObj.equals to match dependents against the selected list.
            if (m_selectedDepTableObjs.contains(m_depTableObjs[i])) {
                hm.put("selected", new Boolean(true));
            } else {
                hm.put("selected", new Boolean(false));
            }

            selected.add(hm);
        }

        return selected;
    }

    /**
     * Updates the selected dependent tables from the request parameters.
     * 
     * @param request
     * @param source
     */
    public void setSelectedRows(HttpServletRequest request, String source) {
        final String SELECTED = "selected";

        // get the number of visible rows
        String lengthParam = request.getParameter(source + ":" + "length");

        int length = 0;

        if (lengthParam != null) {
            // The length is read but not used below.
            length = Integer.parseInt(lengthParam);
        }

        // get all select rows

        m_selectedDepTableObjs.clear();

        Enumeration paramNames = request.getParameterNames();

        while (paramNames.hasMoreElements()) {
            String name = (String) paramNames.nextElement();

            StringTokenizer tokenizer = new StringTokenizer(name, ":");

            // Each parameter name is split on ":" and must look like "<source>:selected"; a name
            // without ":" after a matching source throws NoSuchElementException.
            if (!source.equals(tokenizer.nextToken())) {
                continue;
            }

            String token = tokenizer.nextToken();

            // the second part of the parameter name must be SELECTED
            if (!SELECTED.equals(token)) {
                continue;
            }

            String[] indexes = request.getParameterValues(name);
            for (int i = 0; i < indexes.length; i++) {
                String index = indexes[i];
                // Each value is a row index into m_depTableObjs; an index out of range or not a number
                // throws.
                int idx = Integer.parseInt(index);

                // Selection is rebuilt only from parameters, so rows that are not posted become
                // unselected.
                m_selectedDepTableObjs.add(m_depTableObjs[idx]);
            }
        }

        // Stores the new selection back on the task object for this table.
        m_object.setSelectedDependencies(m_tableObj, m_selectedDepTableObjs);
    }
}
