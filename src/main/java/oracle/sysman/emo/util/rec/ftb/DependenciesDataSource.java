package oracle.sysman.emo.util.rec.ftb;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * A table data provider for the Select Static Tables page.
 */
public class DependenciesDataSource extends AbstractTwoDDataSource {
    // ========================================================================
    // MEMBERS
    // ========================================================================

    private FlashbackObject m_object = null;

    // the column header data
    private String[] m_columnNames = null;

    // the column informaton required by oracle.cabo.ui.UIDataSource
    private SimpleTableUIDataSource m_uiDataSource = null;

    /**
     * When true, populate lists every dependency; otherwise it lists only the selected ones.
     */
    private boolean m_showAllDependencies = false;

    // The list of tables (in TableObj format) returned by
    // m_object.getFlashbackTables()
    private TableObj[] m_tableObjs = null;

    // The data to be displayed in each row: for each table in m_tableObjs,
    // m_depTableObjs holds an array of its dependent tables.
    private TableObj[][] m_depTableObjs = null;

    // ========================================================================
    // CONSTANTS
    // ========================================================================

    // column indexes and types
    private static final int[] s_columnTypes = {
            // TABLE_COL_IDX
            0,

            // SELECT_TAB_DEPEND_COL_IDX
            0

    };

    // the column index of each column in the column header
    private static final int TABLE_COL_IDX = 0;

    /**
     * Must match the position in s_columnTypes and in m_columnNames.
     */
    private static final int SELECT_TAB_DEPEND_COL_IDX = 1;

    // The destnation for use by oracle.cabo.ui.UIDataSource
    public static final String FLASHBACK_DEST = "/console/database/rec/flashback";

    // ========================================================================
    // CONSTRUCTOR METHODS
    // ========================================================================

    public DependenciesDataSource(FlashbackObject object, ResourceBundle recoveryBundle) {
        m_object = object;

        m_columnNames = new String[2];
        m_columnNames[TABLE_COL_IDX] = recoveryBundle.getString("TABLE_COL");
        m_columnNames[SELECT_TAB_DEPEND_COL_IDX] = recoveryBundle.getString("SELECT_TAB_DEPEND_COL");

    }

    /**
     * The showAll flag is set after the base constructor, and it takes effect only on the next
     * populate.
     */
    public DependenciesDataSource(FlashbackObject object, ResourceBundle recoveryBundle, boolean showAllDependencies) {
        this(object, recoveryBundle);
        m_showAllDependencies = showAllDependencies;
    }

    // ========================================================================
    // PUBLIC METHODS
    // ========================================================================

    public String getDestination() {
        // This class has its own FLASHBACK_DEST because it does not implement FlashbackConstants;
        // both values are the same string.
        return FLASHBACK_DEST;
    }

    public int getColumnType(int columnIndex) {
        return s_columnTypes[columnIndex];
    }

    /** @return DataObject UIDataSource for the table */
    public SimpleTableUIDataSource getDependenciesUIDataSource() {
        if (m_uiDataSource == null) {
            m_uiDataSource = new SimpleTableUIDataSource(this);
        }

        return m_uiDataSource;
    }

    /** @return DataObject UIDataSource for the table */
    public SimpleTableUIDataSource getShowAllDependUIDataSource() {
        // Shares one cached instance with getDependenciesUIDataSource, so whichever getter runs
        // first creates it for both.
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
        return m_tableObjs.length;
    }

    public int getColumnCount() {
        return m_columnNames.length;
    }

    /*
     * Retrieves the flashback tables and, for each of them, either all
     * dependent tables or only the selected ones.
     * 
     * @throws InvalidTableNameException
     */
    public void populate() throws InvalidTableNameException, InternalErrorException {
        // Note: a typed array must be passed to toArray; the result of a
        // plain toArray() cannot be cast to TableObj[].
        m_tableObjs = (TableObj[]) m_object.getFlashbackTables().toArray(new TableObj[0]);

        // A jagged array: row i holds the dependents of m_tableObjs[i], and its length can be
        // zero.
        m_depTableObjs = new TableObj[m_tableObjs.length][];

        for (int i = 0; i < m_tableObjs.length; i++) {
            ArrayList dependencies = null;

            if (m_showAllDependencies)
                dependencies = m_object.getDependencies(m_tableObjs[i]);
            else
                dependencies = m_object.getSelectedDependencies(m_tableObjs[i]);

            m_depTableObjs[i] = new TableObj[dependencies.size()];
            // toArray fills the presized array, so the array built above is used as is.
            m_depTableObjs[i] = (TableObj[]) dependencies.toArray(m_depTableObjs[i]);
        }
    }

    public Object getDataAt(int rowIndex, int columnIndex) {
        StringBuffer str = new StringBuffer();

        if (columnIndex == TABLE_COL_IDX) {
            TableObj table = m_tableObjs[rowIndex];
            // Shown as "schema.table", for example "SCOTT.EMP".
            str.append(table.schemaName).append(".").append(table.tableName);
        } else if (columnIndex == SELECT_TAB_DEPEND_COL_IDX) {
            TableObj[] tables = m_depTableObjs[rowIndex];

            // A comma-separated list; it is empty when the table has no dependents in this mode.
            for (int i = 0; i < tables.length; i++) {
                if (i != 0)
                    str.append(", ");

                TableObj currTab = tables[i];
                str.append(currTab);
            }
        }

        return str.toString();
    }

    /**
     * The index is a row index from the table's selection and must be below getRowCount.
     */
    public TableObj getSelectedTable(int selectedIndex) {
        return m_tableObjs[selectedIndex];
    }
}
