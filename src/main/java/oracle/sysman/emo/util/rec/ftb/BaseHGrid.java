package oracle.sysman.emo.util.rec.ftb;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.util.GenDataObjectList;

/**
 * This class will be extended by all data providers for hierarchical grids.
 */
public abstract class BaseHGrid
{
    // ========================================================================
    // CONSTANTS
    // ========================================================================

    // The following are common keys for key value pairs

    /**
     * The key to return the data object for the row
     */
    protected static final String UNIQUE_ID = "uniqueID";

    /**
     * The key to return a GenDataObjectList representting the nodes, if there
     * are any
     */
    protected static final String NODES = "nodes";

    /**
     * The key for describing whether or not a node is expandable.
     * The valid values are "yes", "no", and "expanded".
     */
    protected static final String EXPANDABLE = "expandable";

    /**
     * The key for describing whether or not a node is selected.
     */
    protected static final String SELECTED = "selected";

    // ========================================================================
    // MEMBERS
    // ========================================================================

    // The root node
    protected DictionaryData m_rootNode = null;

    // The value of the direct action button "on<ColumnName>Select"
    protected String m_nodeValue;

    // The error message retrieved from the direct action button
    // "on<ColumnName>Select"
    protected String m_errMsg;

    /**
     * Counter for createUniqueID; it starts at 0 and is set back to 0 only by resetRootNode, so
     * IDs are unique only until the next reset.
     */
    private int m_uniqueID = 0;

    // ========================================================================
    // PUBLIC METHODS
    // ========================================================================

    /**
     * To get the root data object
     * 
     * @return the root data object of the tree table, which is the de-facto
     *         provider of nodes.
     */
    public DictionaryData getRootNode() {
        // The tree is built lazily on the first call and then cached until resetRootNode clears
        // it.
        if (m_rootNode == null) {
            m_rootNode = (DictionaryData) getTreeData();
        }

        return m_rootNode;
    }

    /**
     * To set the root data node to null
     */
    public void resetRootNode() {
        m_rootNode = null;
        // The ID counter is reset together with the root, so a rebuilt tree numbers its nodes from
        // "0" again, and IDs from an older page can match different nodes.
        m_uniqueID = 0;
    }

    /**
     * 
     * To make a call to the data provider method through a direct action
     * button.
     * 
     * @return the value of the direct action button "on<ColumnName>Select" so
     *         that the correct branch node in the index faces is executed at
     *         the critical path launch point.
     */

    public String getNodeValue() {
        // Unlike getRootNode, this always calls getTreeData so that m_nodeValue and m_errMsg are
        // set before they are read; a subclass that returns a cached root early leaves them as
        // they were.
        m_rootNode = (DictionaryData) getTreeData();
        return m_nodeValue;
    }

    /**
     * 
     * To get the error message for the flow jumping operation in to the task.
     * 
     * @return the error message retrieved from the direct action button
     *         "on<ColumnName>Select" to be used in the critical path launch
     *         point.
     */

    public String getErrorMessage() {
        return m_errMsg;
    }

    /**
     * To add a child node to a parent node
     * 
     * @param parentNode
     *            the parent node
     * @param childNode
     *            the child node
     */
    protected void addChildToParent(DictionaryData parentNode, DictionaryData childNode) {
        // The child list is the one stored on the parent, so adding to it changes the parent in
        // place.
        GenDataObjectList childList = (GenDataObjectList) parentNode.selectValue(null, NODES);

        if (childList == null) {
            // A new list made here is never stored on the parent, so a child added to it is lost;
            // createNode always gives a node a NODES list, so this branch is reached only for
            // nodes built another way.
            childList = new GenDataObjectList(false);
        }

        childList.addItem(childNode);
    }

    /**
     * To find the node object in a given parent DictionaryData object with a
     * given uniqueID
     * 
     * @param uniqueID
     *            the unique id
     * @param parentNode
     *            the DictionaryData object to start searching from
     * @return the DictionaryData object with the given UNIQUE_ID; null if such
     *         object is not found
     */
    public DictionaryData getDataObject(String uniqueID, DictionaryData parentNode) {
        // A null parent ends the recursion and means "not found".
        if (parentNode == null) {
            return null;
        }

        // check the current node
        String parentID = (String) parentNode.selectValue(null, UNIQUE_ID);

        // Every node must have a non-null UNIQUE_ID, or this throws; a null uniqueID argument
        // never matches a node.
        if (parentID.equals(uniqueID)) {
            return parentNode;
        }

        // check all children
        GenDataObjectList childList = (GenDataObjectList) parentNode.selectValue(null, NODES);

        // Depth-first, pre-order search; the first match wins, so duplicate IDs would hide later
        // nodes.
        for (int i = 0; i < childList.getMax(); i++) {
            DictionaryData childNode = (DictionaryData) childList.getItem(i);
            DictionaryData foundNode = getDataObject(uniqueID, childNode);

            if (foundNode != null) {
                return foundNode;
            }
        }

        return null;
    }

    /**
     * To create a node with the given info and expandKey
     * 
     * @param info
     *            the column information in String array
     * @param expandKey
     *            the expand key
     * @return a DataObject node
     */
    protected DictionaryData createNode(String[] info, String expandKey) {
        DictionaryData data = new DictionaryData();

        // The ID is taken before anything else, so each call uses one counter value even if a
        // subclass later drops the node.
        data.put(UNIQUE_ID, createUniqueID(info));

        // every data object needs a childNode list
        data.put(NODES, new GenDataObjectList(false));

        // specify "expanded" for already expanded node
        // "no" for leaf node, and
        // "yes" for not yet expanded node.
        data.put(EXPANDABLE, expandKey);

        // every data object has a selected value
        data.put(SELECTED, new Boolean(false));

        // Every node leaves here with UNIQUE_ID, NODES, EXPANDABLE and SELECTED set; the tree
        // walkers below rely on NODES and SELECTED being present.
        return data;
    }

    /**
     * This method returns a unique ID to be used for each tree node object.
     * This ID is not table-specific. It just needs to be unique in general
     * within the tree table
     * 
     * @param info
     *            columns in String
     * @return string unique id
     */
    protected String createUniqueID(String[] info) {
        // The info columns are ignored; IDs are the counter in creation order, for example "0" for
        // the root and then "1", "2" and so on.
        String id = m_uniqueID + "";
        m_uniqueID++;
        return id;
    }

    /**
     * To reset all SELECTED items to false
     * 
     * @param parentNode
     *            the DictionaryData object to start from
     */
    protected void resetSelectedForAllNodes(DictionaryData parentNode) {
        // immediately back off if important objects are NULL
        if (parentNode == null) {
            // A null node is skipped quietly, so a null root leaves nothing to reset.
            return;
        }

        // The flag is cleared on the node itself and then on all of its descendants.
        parentNode.put(SELECTED, new Boolean(false));

        // check all children
        GenDataObjectList childList = (GenDataObjectList) parentNode.selectValue(null, NODES);

        for (int i = 0; i < childList.getMax(); i++) {

            DictionaryData childNode = (DictionaryData) childList.getItem(i);

            resetSelectedForAllNodes(childNode);
        }
    }

    /**
     * To get all selected items in a grid. This is the method to be called by
     * clients. It does not take parameters and works off the rootnode of the
     * tree.
     * 
     * @return a ArrayList of selected tree nodes.
     */
    public ArrayList getAllSelectedItems() {
        // Builds the tree if needed, then collects selected nodes from the whole tree, root
        // included.
        return (getAllSelectedItems(getRootNode()));
    }

    /**
     * To get the direct children of a parent node, optionally only the
     * selected ones.
     * 
     * @return a ArrayList of tree nodes.
     */
    public ArrayList getChildItems(DictionaryData parentNode, boolean firstLevelOnly, boolean getSelectedOnly) {

        // immediately back off if important objects are NULL
        if (parentNode == null) {
            // Returns null rather than an empty list when there is no parent; callers must check
            // for it.
            return null;
        }

        ArrayList selectedNodes = new ArrayList();

        // check all children
        GenDataObjectList childList = (GenDataObjectList) parentNode.selectValue(null, NODES);

        for (int i = 0; i < childList.getMax(); i++) {

            DictionaryData childNode = (DictionaryData) childList.getItem(i);

            // Unboxing requires every child to carry a SELECTED Boolean, which createNode
            // provides.
            boolean selected = (Boolean) childNode.selectValue(null, SELECTED);

            // With getSelectedOnly false, every direct child is returned; firstLevelOnly does not
            // change the result.
            if ((getSelectedOnly && selected) || !getSelectedOnly) {
                selectedNodes.add(childNode);
            }
        }

        return selectedNodes;
    }

    /**
     * To traverse from a top-level parent to get all selected items
     * 
     * @param parentNode
     *            the DictionaryData object to start from
     * @return a ArrayList of selected tree nodes.
     */
    public ArrayList getAllSelectedItems(DictionaryData parentNode) {

        // immediately back off if important objects are NULL
        if (parentNode == null) {
            return null;
        }

        ArrayList selectedNodes = new ArrayList();

        // The node itself is checked before its children, so the result is in pre-order.
        boolean selected = (Boolean) parentNode.selectValue(null, SELECTED);

        if (selected) {
            selectedNodes.add(parentNode);
        }

        // check all children
        GenDataObjectList childList = (GenDataObjectList) parentNode.selectValue(null, NODES);

        for (int i = 0; i < childList.getMax(); i++) {

            DictionaryData childNode = (DictionaryData) childList.getItem(i);

            // Recursive calls get non-null children, so addAll never receives null here.
            selectedNodes.addAll(getAllSelectedItems(childNode));
        }

        return selectedNodes;
    }

    /**
     * To calculate the selected rows after a refresh is due to the page are
     * refreshed due to some other event, not on the table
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
        // The selected row indices come from the UIX selection parameters under this source name.
        ServletRequestDataSet dataSet = new ServletRequestDataSet(request, source);
        int[] indices = SelectionUtils.getSelectedIndices(dataSet);

        ArrayList selectedUniqueIDs = new ArrayList();

        for (int i = 0; i < indices.length; i++) {
            StringBuffer parameterName = new StringBuffer();
            parameterName.append(source).append(":");
            parameterName.append(displayedItem).append(":");
            // The hidden parameter "<source>:<displayedItem>:<row>" holds the node's unique ID;
            // for example "tbl:id:3" holds the ID for row 3.
            parameterName.append(indices[i]);
            String uniqueID = request.getParameter(parameterName.toString());

            // IDs are remembered so the second pass does not clear rows just selected.
            selectedUniqueIDs.add(uniqueID);

            // get the corresponding object
            DictionaryData selectedItem = getDataObject(uniqueID, getRootNode());

            if (selectedItem != null) {
                selectedItem.put(SELECTED, new Boolean(true));
            }
        }

        // "<source>:length" gives the number of visible rows; if it is missing, no row is cleared.
        // A value that is not a number throws NumberFormatException.
        String lengthParam = request.getParameter(source + ":" + "length");
        int length = 0;
        if (lengthParam != null) {
            length = Integer.parseInt(lengthParam);
        }

        // Only visible rows that are not selected are set to false; selection on rows not shown is
        // kept.
        for (int i = 0; i < length; i++) {
            StringBuffer parameterName = new StringBuffer();
            parameterName.append(source).append(":");
            parameterName.append(displayedItem).append(":");
            parameterName.append(i);
            String uniqueID = request.getParameter(parameterName.toString());
            if (selectedUniqueIDs.contains(uniqueID) == false) {
                // get the corresponding object
                DictionaryData selectedItem = getDataObject(uniqueID, getRootNode());

                if (selectedItem != null) {
                    selectedItem.put(SELECTED, new Boolean(false));
                }
            }
        }
    }

    // ========================================================================
    // ABSTRACT METHODS
    // ========================================================================

    /**
     * To create the data for the tree
     */
    public abstract DataObject getTreeData();

    /**
     * To create the headers for the table columns
     */
    public abstract GenDataObjectList getColumnHeaderData();

    /**
     * To create the table column format data
     */
    public abstract GenDataObjectList getColumnFormats();
}
