package oracle.sysman.emo.util.rec.ftb;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;

import org.apache.log4j.Category;

/**
 * A tree-grid data provider for the Display Dependencies page in Flashback
 * Table Task.
 */
public class DependenciesHGrid extends BaseHGrid {
    // ========================================================================
    // CONSTANTS
    // ========================================================================

    // column index constants for the tree grid
    private static final int OWNER_COL_IDX = 0;

    /**
     * These indexes give the positions in the info array passed to createNode, for example {owner,
     * table, disabled}.
     */
    private static final int TABLE_NAME_COL_IDX = 1;

    // The column index of the column which indicates if a node is disabled
    private static final int DISABLED_COL_IDX = 2;

    // ========================================================================
    // MEMBERS
    // ========================================================================

    // The main flashback task object
    private FlashbackObject m_object = null;

    // The resource bundle from which messages are taken
    private ResourceBundle m_recoveryBundle;

    // ========================================================================
    // CONSTRUCTOR METHODS
    // ========================================================================

    public DependenciesHGrid(FlashbackObject obj, ResourceBundle recoveryBundle) {
        m_object = obj;
        m_recoveryBundle = recoveryBundle;
    }

    // ========================================================================
    // PUBLIC METHODS
    // ========================================================================

    protected DictionaryData createNode(String[] info, String expandKey) {
        // The super call runs first and uses a unique ID even when info is null, and it would
        // throw on a null info array before the check below is reached.
        DictionaryData data = super.createNode(info, expandKey);

        // immediately back off if important objects are NULL
        if (info == null) {
            return null;
        }

        if (info[OWNER_COL_IDX] != null) {
            data.put("owner", info[OWNER_COL_IDX]);
        }

        if (info[TABLE_NAME_COL_IDX] != null) {
            data.put("tableName", info[TABLE_NAME_COL_IDX]);
        }

        // indicates if a node is disabled
        if (info[DISABLED_COL_IDX] != null) {
            // Boolean(String) is true only for "true" with case ignored; any other text gives
            // false.
            data.put("disabled", new Boolean(info[DISABLED_COL_IDX]));
        }

        return data;
    }

    /**
     * The tree-table has the flashback tables on its first level, and the
     * dependent tables of each of them on the second level.
     */
    public DataObject getTreeData() {
        // The tree is built once; m_nodeValue keeps the result of the first build until
        // resetRootNode is called.
        if (m_rootNode != null) {
            return m_rootNode;
        }

        // insert root
        String[] root = { m_recoveryBundle.getString("TABLES"), // owner
                "", // table name
                "true" // disabled
        };

        // The root is a disabled, expanded label node and has no table name.
        m_rootNode = createNode(root, "expanded");

        try {
            // figure out the tables
            ArrayList tableObjs = m_object.getFlashbackTables();

            for (int i = 0; i < tableObjs.size(); i++) {
                DictionaryData tableNode = null;
                TableObj currTable = (TableObj) tableObjs.get(i);

                ArrayList dependTables = m_object.getDependencies(currTable);
                ArrayList selectedDependTables = m_object.getSelectedDependencies(currTable);

                // the parent node for this table is created when its first
                // dependency is added
                for (int j = 0; j < dependTables.size(); j++) {
                    TableObj currDependTable = (TableObj) dependTables.get(j);

                    // create a parent for the current table
                    if (tableNode == null) {
                        String[] table = { currTable.schemaName, currTable.tableName, "true" };
                        // The table node gets its unique ID before its children, so IDs follow
                        // pre-order.
                        tableNode = createNode(table, "expanded");
                    }
                    String[] depend = { currDependTable.schemaName, currDependTable.tableName, "false" };
                    DictionaryData dependNode = createNode(depend, "no");

                    // mark the dependent node as selected if this dependent
                    // table is already selected
                    if (selectedDependTables.contains(currDependTable)) {
                        // Overwrites the false default from createNode; this relies on
                        // TableObj.equals.
                        dependNode.put("selected", new Boolean(true));
                    }

                    addChildToParent(tableNode, dependNode);
                }

                // create a parent node if the table didn't have dependencies
                if (tableNode == null) {
                    String[] table = { currTable.schemaName, currTable.tableName, "true" };
                    tableNode = createNode(table, "expanded");
                }

                // Table nodes are direct children of the root, and setSelectedRows depends on that
                // two-level shape.
                addChildToParent(m_rootNode, tableNode);
            }

            // Marks that the build succeeded; getNodeValue returns this to pick the next page
            // branch.
            m_nodeValue = "okNode";

        } catch (Exception e) {
            StringBuffer msg = new StringBuffer();
            msg.append(e.getMessage());
            logStackTrace(e);
            // On failure the partly built tree is still cached and returned, and the error text is
            // kept for the page.
            m_nodeValue = "errNode";
            m_errMsg = msg.toString();
        }

        return m_rootNode;
    }

    /**
     * The headers for the tree-table
     */
    public GenDataObjectList getColumnHeaderData() {
        GenDataObjectList list;
        list = new GenDataObjectList(false);

        DictionaryData column = null;

        column = new DictionaryData();
        column.put("headerName", m_recoveryBundle.getString("TABLE_COL"));
        list.addItem(column);

        return list;
    }

    /**
     * To define the format for the columns
     */
    public GenDataObjectList getColumnFormats() {
        GenDataObjectList list = new GenDataObjectList(false);

        DictionaryData column = null;

        // define the first column
        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        // Only one format entry is defined, which matches the single header above.
        column.put("width", "40%");

        list.addItem(column);

        return list;
    }

    /**
     * To get the owner of a node with the given unique id
     * 
     * @param uniqueID
     *            the unique id
     * @return the owner of the node; null if such an object does not exist.
     */
    public String getOwnerByUniqueID(String uniqueID) {
        DictionaryData obj = getDataObject(uniqueID, getRootNode());

        // Returns null for an unknown ID, and also for a node that was created without an owner.
        return obj == null ? null : (String) obj.selectValue(null, "owner");
    }

    /**
     * To get the table name of a node with the given unique id
     * 
     * @param uniqueID
     *            the unique id
     * @return the table name of the node; null if such an object does not exist.
     */
    public String getTableNameByUniqueID(String uniqueID) {
        DictionaryData obj = getDataObject(uniqueID, getRootNode());

        return obj == null ? null : (String) obj.selectValue(null, "tableName");
    }

    /**
     * To calculate the selected rows after the page is refreshed due to some
     * other event, not on the table
     * 
     * @param request
     *            the HttpServletRequest
     * @param source
     *            the source used to generate the parameter names
     * @param displayedItem
     *            the item that is displayed on the table, and to be used as
     *            part of the parameter name
     */
    public void setSelectedRows(HttpServletRequest request, String source, String displayedItem) {
        // The base pass sets the SELECTED flags first, and the task object is then synced from the
        // tree.
        super.setSelectedRows(request, source, displayedItem);

        // Walks only the first level, meaning the flashback table nodes.
        GenDataObjectList tableList = (GenDataObjectList) getRootNode().selectValue(null, NODES);

        for (int i = 0; i < tableList.getMax(); i++) {
            DictionaryData currTableNode = (DictionaryData) tableList.getItem(i);
            // This includes the table node itself if it is selected, and a selected table would
            // then be stored as its own dependency.
            ArrayList selectedDepends = translateToTableObjs(getAllSelectedItems(currTableNode));

            m_object.setSelectedDependencies(translateToTableObj(currTableNode), selectedDepends);
        }
    }

    private TableObj translateToTableObj(DictionaryData node) {
        // Rebuilds a TableObj from node data; matching existing objects relies on TableObj.equals.
        return new TableObj((String) node.selectValue(null, "owner"), (String) node.selectValue(null, "tableName"));
    }

    private ArrayList translateToTableObjs(ArrayList nodes) {
        ArrayList tableObjs = new ArrayList();

        for (int i = 0; i < nodes.size(); i++) {
            DictionaryData node = (DictionaryData) nodes.get(i);
            TableObj newTab = translateToTableObj(node);
            tableObjs.add(newTab);
        }

        return tableObjs;
    }

    private static Category s_log = Category.getInstance("em.util.rec");

    /**
     * Writes the full stack trace as one error entry to the "em.util.rec" category.
     */
    public final static void logStackTrace(Throwable t) {
        StringWriter stack = new StringWriter(1000);

        t.printStackTrace(new PrintWriter(stack));

        s_log.error(stack.toString());
    }
}
