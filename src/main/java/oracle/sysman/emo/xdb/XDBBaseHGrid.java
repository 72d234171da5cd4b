package oracle.sysman.emo.xdb;

import java.util.Hashtable;
import java.util.Map;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.Level;

/** Base class for defining HGrid data
 *
 */
public abstract class XDBBaseHGrid
{
    /** Constant for defining the mode in which hgrid data is rendered */
    public static final int     NOSEARCH_MODE      = 0;
    /** Constant for defining the mode in which hgrid data is rendered */
    public static final int     SEARCH_MODE        = 1;
    /** Constant for defining the mode in which hgrid data is rendered */
    public static final int     VIEWHIERARCHY_MODE = 2;

    /**
     * One logger named "em.xdb" is shared by all instances and subclasses.
     */
    private static final Log4jLogger m_logger      = Log4jLogger.getInstance("em.xdb");

    protected HGridDataProxy    m_objHGridProxy;
    protected DictionaryData    m_objRootNode      = null;

    protected String            m_strNodeValue;
    protected int               m_iUniqueID        = 0;

    protected String            m_strSchemaName;
    protected String            m_strResNamePattern;

    protected boolean           m_bSearchMode;
    protected String            m_strAlternateText;
    protected String            m_strSummary;
    protected String            m_strDestination;
    protected boolean           m_bViewHierarchy;

    protected boolean           m_bActionsEnabled = true;
    /**
     * Set only through setExceedRowCount; resetRootNode does not clear it.
     */
    protected boolean           m_bExceededRowCount = false;

    /** Constructor */
    public XDBBaseHGrid()
    {
        super();
    }

    /** Getter for the root node of the HGrid
     * @return The root node
     */
    public DictionaryData getRootNode()
    {
        return m_objRootNode;
    }

    /** Called to reser the root node and related properties */
    public void resetRootNode()
    {
        // resetNode does nothing, so the old tree stays whole; only the references held here are
        // cleared.
        resetNode(m_objRootNode);
        m_objRootNode = null;
        // Resetting the counter lets new ids repeat old ones, so ids taken from the old tree must
        // not be used to look up nodes in the new one.
        m_iUniqueID = 0;
        m_bActionsEnabled = true;
    }

    /** Getter for node value of a row
     * @return value of a row in the HGrid
     */
    public String getNodeValue()
    {
        return m_strNodeValue;
    }

    /** Getter for a row in the HGrid with a unique ID
     * @param strUniqueID The unique ID of the row
     * @param objParentNode The parent node start searching from
     * @return The node satisfying the strUniqueID
     */
    public DictionaryData getDataObject(String strUniqueID, DictionaryData objParentNode)
    {
        logDebugMessage(" ##### XDBBaseHGrid.getDataObject called for unique id:[" + strUniqueID
                + "]...");

        DictionaryData objDataObj = null;

        // Null for either argument returns null at once. The walk is depth-first and pre-order:
        // the parent's own id is checked before any child, and the first match found is returned.
        if (objParentNode != null && strUniqueID != null)
        {
            // Every node built by createNode carries a non-null "uniqueID", so equals is only safe
            // on nodes that came from createNode.
            String strCurrID = (String) objParentNode.selectValue(null, "uniqueID");

            if (strCurrID.equals(strUniqueID))
                objDataObj = objParentNode;
            else
            {
                // "nodes" is always a GenDataObjectList when the node came from createNode; a node
                // built elsewhere without it would fail here.
                GenDataObjectList objChildren = (GenDataObjectList) objParentNode.selectValue(null,
                        "nodes");
                DictionaryData objChild;

                for (int i = 0; i < objChildren.getMax(); i++)
                {
                    objChild = (DictionaryData) objChildren.getItem(i);
                    // Recursion depth equals tree depth, so a very deep hierarchy grows the call
                    // stack by one frame per level.
                    objDataObj = getDataObject(strUniqueID, objChild);

                    if (objDataObj != null)
                        return objDataObj;
                }
            }
        }

        logDebugMessage(" ##### XDBBaseHGrid.getDataObject completed for unique id:["
                + strUniqueID + "] and returned:[ " + objDataObj + "]....");

        return objDataObj;
    }

    /**
     * Returns the name for the given index. The base implementation
     * returns null; subclasses may override it.
     * @param iIndex - define the hierarchy of elements which need to be accessed
     * @return the name, or null in the base implementation
     */
    public String getOName(int iIndex)
    {
        return null;
    }

    /**
     * Returns the schema name for the given index. The base implementation
     * returns null; subclasses may override it.
     * @param iIndex - define the hierarchy of elements which need to be accessed
     * @return the schema name, or null in the base implementation
     */
    public String getSName(int iIndex)
    {
        return null;
    }

    /**
     * Getter method for getting the schema name
     * @return name of the schema context
     */
    public String getSchemaName()
    {
        return m_strSchemaName;
    }

    /**
     * Setter method for setting the schema name
     * @param strSchName The schema name
     */
    public void setSchemaName(String strSchName)
    {
        m_strSchemaName = strSchName;
    }

    /** Getter for the search mode for the object
     * @return true if it is using search mode later
     */
    public boolean isInSearch()
    {
        return m_bSearchMode;
    }

    /** Getter for the alternate text for the HGrid component
     * @return The alternate text fot the HGrid compnent
     */
    public String getAlternateText()
    {
        return m_strAlternateText;
    }

    /** Getter for the summary of the HGrid component
     * @return The summary of the HGrid compoenent
     */
    public String getSummary()
    {
        return m_strSummary;
    }

    /** Getter for the destination of the HGrid
     * @return The destination for the HGrid
     */
    public String getDestination()
    {
        return m_strDestination;
    }

    /**
     * Method getSelectedIndex
     * @return 1 if any unique id has been handed out, otherwise 0
     */
    public int getSelectedIndex()
    {
        int iIndex = 0;

        // m_iUniqueID counts nodes created, so any created node (even the root alone) makes this
        // return 1.
        if (m_iUniqueID > 0)
        {
            iIndex = 1;
        }

        return iIndex;
    }

    /** Getter for resource name pattern for the HGrid
     * @return Resource name pattern
     */
    public String getResNamePattern()
    {
        return m_strResNamePattern;
    }

    /** Setter for the resource name pattern of HGrid
     * @param strResNamePattern The resource name pattern for HGrid
     */
    public void setResNamePattern(String strResNamePattern)
    {
        m_strResNamePattern = strResNamePattern;
    }

    /** This method is used to determine if the resource name pattern
     * is specified for the Search Mode
     * @param none
     * @return boolean The result of the check
     */
    public boolean isResNamePatternSpecified()
    {
        // An empty pattern counts as not specified, the same as null.
        return (m_strResNamePattern != null && m_strResNamePattern.length() > 0);
    }

    /**
     * Getter for the mode of VIew pattern of HGrid
     * @return The view hierarchy mode of the HGrid node
     */
    public boolean isViewHierarchy()
    {
        return m_bViewHierarchy;
    }

    /**
     * Setter for the view hierarchy of HGrid
     * @param bViewHierarchy
     */
    public void setViewHierarchy(boolean bViewHierarchy)
    {
        m_bViewHierarchy = bViewHierarchy;
    }

    /**
     * Returns if the result is to be rendered.
     * @return boolean
     */
    public boolean isViewHierarchyRendered()
    {
        // Returns true only when the grid is not in view-hierarchy mode and a non-empty name
        // pattern is set; view-hierarchy mode always returns false.
        boolean bResultRendered = false;

        if (isViewHierarchy())
            bResultRendered = false;
        else
        {
            if (isResNamePatternSpecified())
                bResultRendered = true;
        }

        return bResultRendered;
    }

    /**
     * Returns whether the actions are disabled
     * @return boolean
     */
    public boolean isActionsDisabled()
    {
        return (!m_bActionsEnabled);
    }

    /**
     * Getter for the proxy for HGrid
     * @return proxy for HGrid
     */
    public HGridDataProxy getProxy()
    {
        return m_objHGridProxy;
    }

    /** Setter for the proxy for the HGrid
     * @param objProxy proxy for HGrid
     */
    public void setProxy(HGridDataProxy objProxy)
    {
        m_objHGridProxy = objProxy;
    }

    /**
     * Called to initialize the HGrid object
     * @param conn The connection of the requester
     * @param settings The settings for the HGrid component
     * @param requestParams The parameters from the HTTP requets
     * @param extraParams Extra parameters which may be required by the HGrid
     * @param iMode The mode in which the HGrid render should perform
     */
    public abstract void init(EMConnection conn, Hashtable settings, XDBRequestParams requestParams,
            Map extraParams, int iMode);

    /** Returns a DataObjectList containing the column header data for this instance.
     * The elements in the column header data correspond to the table headers in the static
     * table below the hierarchy grid
     * @return A data object list of column headers
     */
    public abstract DataObjectList getColumnHeaderData();

    /**
     * Get the list of column formats for the table
     * 
     * @return A list containing the column formats for each column
     */
    public abstract DataObjectList getColumnFormats();

    /**
     * This method is used to set the flag for Exceed Row Count
     *
     * @param bFlag
     */
    public void setExceedRowCount(boolean bFlag)
    {
        m_bExceededRowCount = bFlag;
    }

    /**
     * This method return the flag for Exceed Row Count
     *
     * @return exceed row count exceptions
     */
    public boolean isExceedRowCount()
    {
        return m_bExceededRowCount;
    }

    /**
     * This method is used to log messages into the log files based on the level
     * @param String msg, Level priority
     * @return none
     */
    protected void logMessage(String strMsg, Level priority)
    {
        // Debug messages go through logDebugMessage so the isDebugEnabled check runs; other levels
        // are logged without any check.
        if (priority.equals(Log4jLevel.DEBUG))
        {
            logDebugMessage(strMsg);
        }
        else
        {
            m_logger.log(priority, strMsg);
        }
    }

    /**
     * This method is used to log exceptions into the log files based on the level
     * @param String msg, Throwable th, Level priority
     * @return none
     */
    protected void logException(String strMsg, Throwable thExcep, Level priority)
    {
        if (priority.equals(Log4jLevel.DEBUG))
        {
            logDebugMessage(strMsg, thExcep);
        }
        else
        {
            m_logger.log(priority, strMsg, thExcep);
        }
    }

    /**
     * This method is used to log debug messages into the log files
     * @param String msg
     * @return none
     */
    protected void logDebugMessage(String strMsg)
    {
        if (m_logger.isDebugEnabled())
        {
            m_logger.log(Log4jLevel.DEBUG, strMsg);
        }
    }

    /**
     * This method is used to log debug messages into the log files
     * @param String msg, Throwable th
     * @return none
     */
    protected void logDebugMessage(String strMsg, Throwable thExcep)
    {
        if (m_logger.isDebugEnabled())
        {
            m_logger.log(Log4jLevel.DEBUG, strMsg, thExcep);
        }
    }

    /**
     * Utility function to create a row in the HGrid
     * @param strExpandKey
     * @return A new row for the HGrid
     */
    protected DictionaryData createNode(String strExpandKey)
    {
        logDebugMessage(" ### XDBBaseHGrid.createNode() called with expandKey:[" + strExpandKey
                + "]...");

        // Key names here ("uniqueID", "nodes") must match what getDataObject reads, or lookups
        // will fail.
        DictionaryData objReturnNode = new DictionaryData();
        objReturnNode.put("uniqueID", createUniqueID());
        objReturnNode.put("nodes", new GenDataObjectList(false));
        // The expand key is stored as given, null included.
        objReturnNode.put("expandable", strExpandKey);
        // New nodes start with no children fetched and not fully expanded.
        objReturnNode.put("dataFetched", new Boolean(false));
        objReturnNode.put("expandAll", new Boolean(false));

        logDebugMessage(" ### XDBBaseHGrid.createNode() completed and returns:[" + objReturnNode
                + "]...");

        return objReturnNode;
    }

    /** Called to reset the node information; currently does nothing
     * @param objNode the node to reset
     */
    private void resetNode(DictionaryData objNode)
    {
    }

    /** Returns the next unique id for the HGrid compoenent
     * @return The next unique id
     */
    protected String createUniqueID()
    {
        // Post-increment: ids are handed out as "0", "1", "2" in order, so the root built first
        // gets "0". Ids stay unique only until resetRootNode sets the counter back to 0.
        return (new Integer(m_iUniqueID++)).toString();
    }
}
