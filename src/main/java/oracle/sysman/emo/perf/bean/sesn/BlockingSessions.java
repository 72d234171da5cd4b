package oracle.sysman.emo.perf.bean.sesn;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitParamLinkUtil;

/**
 * Blocking Sessions class.
 */
public class BlockingSessions extends DBMonitoringObject
{

    /** Table header */
    @Override
    public String getHeader()
    {
        return getBundle().getString("BLOCKING_SESS_HEADER");
    }

    /* Loads the blocking sessions metric data for this object.
     * @param conn the connection
     */
    @Override
    public void init(EMConnection conn) throws Exception
    {
        try
        {
            String target = getTargetName();
            String type = getTargetType();
            HttpServletRequest  req = getServletRequest();
            String cmeTarget = req.getParameter("cmeTarget");
            String cmeType = req.getParameter("cmeType");
            String metric = isAutonomousCloudDB(type)?"CLOUD_DB_BLOCKING_SESSIONS":"BLOCKING_SESSIONS";
            // A PDB target is fetched through its container target passed in the request
            // parameters. Any failure here, or while building the tree, is logged, m_rootNode is
            // cleared and the error message is set.
            m_errMsg = null;
            m_metricResult = isPDB(cmeTarget, cmeType) ? DBUtil.getPdbMetricResult(getServletRequest(),cmeTarget,cmeType,target, type, metric, m_sid) : DBUtil.getMetricResult(getServletRequest(),target, type, metric, m_sid);
            getNodeValue();
        }
        catch (Exception ex)
        {
            logStackTrace(ex);
            m_rootNode = null;
            m_errMsg = ex.toString();
        }
    }

    /** 
     * Builds the blocking sessions tree and returns the node value.
     * @return the node value
     */
    public String getNodeValue()
    {
        m_rootNode = getBlockingSessions();

        // An empty tree leaves m_rootNode null, so getTreeData returns null instead of a root node
        // with nothing under it.
        checkEmptyList();
        return m_nodeValue;
    }

    /**
     * If the lock graph is empty, the entire tree is set to null
     */
    public void checkEmptyList()
    {
        // This assumes m_rootNode is not null. getBlockingSessions always returns a root node, so
        // the assumption holds when it is called through getNodeValue.
        GenDataObjectList   childList = (GenDataObjectList)m_rootNode.selectValue(null, "nodes");
        if (null == childList || 0 == childList.getMax()) m_rootNode = null;
    }

    /** 
     * Returns the error message.
     * @return the error message
     */
    public String getErrorMessage()
    {
        return m_errMsg;
    }

    /** 
     * Returns the retrieval time.
     * @return the retrieval time
     */
    public String getRetrievalTime()
    {
        return NLSUtil.getFormattedDate(getLocale(), new Date());
    }

    /**
     * Gets the column header data.
     * @return the column header data
     */
    public DataObjectList getColumnHeaderData()
    {
        GenDataObjectList dl = new GenDataObjectList(false);
        DictionaryData column = new DictionaryData();

        // setup the 1st column
        column.put("text", getBundle().getString("SESSIONS_BLOCKED"));
        dl.addItem(column);

        column = new DictionaryData();
        column.put("text", getBundle().getString("LOCK_SID"));
        dl.addItem(column);

        column = new DictionaryData();
        column.put("text", getBundle().getString("LOCK_SERIAL_NUMBER"));
        dl.addItem(column);

        column = new DictionaryData();
        column.put("text", getBundle().getString("SQL_ID"));
        dl.addItem(column);

        column = new DictionaryData();
        column.put("text", getBundle().getString("WAIT_CLASS"));
        dl.addItem(column);

        column = new DictionaryData();
        column.put("text", getBundle().getString("WAIT_EVENT"));
        dl.addItem(column);

        column = new DictionaryData();
        column.put("text", getBundle().getString("P1_HEADER"));
        dl.addItem(column);

        column = new DictionaryData();
        column.put("text", getBundle().getString("P2_HEADER"));
        dl.addItem(column);

        column = new DictionaryData();
        column.put("text", getBundle().getString("P3_HEADER"));
        dl.addItem(column);

        column = new DictionaryData();
        column.put("text", getBundle().getString("SECONDS_IN_WAIT"));
        dl.addItem(column);

        return dl;
    }

    /**
     * Gets the column format data.
     * @return column format data
     */
    public DataObjectList getColumnFormatData()
    {
        GenDataObjectList dl = new GenDataObjectList(false);
        DictionaryData column = new DictionaryData();

        // Setup the 1st column
        column.put("columnDataFormat", "numberFormat");
        dl.addItem(column);

        // setup the other 9 columns
        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        dl.addItem(column);
        
        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        dl.addItem(column);
        
        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        dl.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        dl.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        dl.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        dl.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        dl.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        dl.addItem(column);

        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        dl.addItem(column);

        return dl;
    }

    /** 
     * Returns the tree data.
     * @return the tree data
     */
    public DataObject getTreeData()
    {
        return m_rootNode;
    }

    /**
     * Check if there are any deadlocks somewhere in the blocking tree.  Return the root of the tree.
     */
    private DataObject getBlockingSessions()
    {
        m_hasDeadlock = false;
        m_nodeValue = null;

        // construct a disabled root node that holds the top-level blocking sessions
        DictionaryData rootNode = createRootNode();
        HashMap allValueNodes = new HashMap();  // key = SESS_ID, value = node

        // create a HashMap of all value nodes.
        // SESSID->node
        // This is used both to remove nodes from it as we process a deadlock circuit and to also save
        // each node so that we can easily determine which nodes are in danger of deadlock as we add
        // nodes to the tree.  A node is in danger of deadlock when it's parent has previously been visited.
        // This is only used in the event the there is a deadlock somewhere in the blocking tree.
        // A node that's in danger of deadlock means that you can break the deadlock circuit by removing
        // only this node's parent and then moving the parent's ancestor to the parent of this node.
        // So, we always keep a reference to the parent's parent below.
        HashMap deadlockNodes = new HashMap();
        
        Vector valueRows = m_metricResult.getValueRows();
        if (null == valueRows) {
            // nothing to display, return rootNode directly
            return rootNode;
        }

        ValueRow valueRow = null;
        DictionaryData currentNode = null;
        for (int i = 0; i < valueRows.size(); i++)
        {
            valueRow = (ValueRow)valueRows.elementAt(i);
            currentNode = createNode(valueRow, "expanded", false);

            // remember all value nodes
            allValueNodes.put(valueRow.getValue("sessId"), currentNode);

            // remember those that are in danger of deadlock
            deadlockNodes.put(valueRow.getValue("sessId"), currentNode);
        }

        // connect the nodes together based on the blocking session id
        Iterator iter = allValueNodes.values().iterator();
        // This records whether any session is blocked only by the root, meaning its blockingSessId
        // is "-1". It decides whether the counting walk runs before or after the cycles are
        // broken.
        boolean hasRootChild = false;
        while (iter.hasNext())
        {
            DictionaryData currNode = (DictionaryData)iter.next();

            // Every row must have a blockingSessId. A null value would throw here, and that
            // exception is caught and logged in init.
            String blockingSessId = (String)currNode.selectValue(null, "blockingSessId");

            // If the blocking session is equal to the root session, add this node to the root node's child list
            // and continue
            if (blockingSessId.equals("-1"))
            {
                addChildToParent(currNode, rootNode);

                // remember if the root has a child
                if (!hasRootChild) hasRootChild = true;
                continue;
            }

            // add this node to the child list of it's parent
            DictionaryData parentNode = (DictionaryData)(allValueNodes.get(blockingSessId));
            addChildToParent(currNode, parentNode);
        }
 
        // walk the tree from the root, counting blocked sessions
        if (hasRootChild) walkNodeTree(rootNode, true, deadlockNodes);

        // Nodes still left are in deadlock circuits or are blocked by a session absent from the metric.
        Vector currGraph = new Vector();  // temporarily hold onto the nodes that comprise a single deadlock circuit

        // Subtract the nodes that have been added to the tree from the original deadlock node hashmap
        Vector remainingNodes = subtractNodes(deadlockNodes, currGraph);  // returns a Vector

        // Each pass of this loop takes one node not reached from the root and follows its
        // blockingSessId chain upward, marking nodes as "visited", until it either meets a visited
        // node (a cycle) or leaves the set of unplaced nodes. The loop ends only when
        // subtractNodes returns an empty Vector, so every path through the inner loop must call
        // subtractNodes.
        while (remainingNodes.size() > 0)
        {
            // empty out the last deadlock cycle
            currGraph.clear();

            DictionaryData parentNode = null;
            DictionaryData currNode = (DictionaryData)remainingNodes.get(0);
            currNode.put("visited", "true");
            currGraph.add(currNode);  // this node is in deadlock danger too

            while (true)
            {
                // Get this node's parent and see if it's been visited.  If so, we have a cycle, and we
                // want to remove it's parent and move it's grandparent's to  a child of the root.
                // For example:  A->b->C->D (arrows indicate blocking sessions), the deadlock cycle is C->D->C
                // To break the deadlock, remove C, and attach it as a child of the root.
                String parentId = (String)currNode.selectValue(null, "blockingSessId");
                parentNode = (DictionaryData)deadlockNodes.get(parentId);
                if (parentNode != null)
                {
                    // If we've seen this parent before, we have a deadlock cycle.
                    // Found a cycle that needs to be broken
                    String visited = (String)parentNode.selectValue(null, "visited");
                    // A parent already marked visited closes a cycle. For example, with rows C
                    // blocked by D and D blocked by C, starting at C marks C, then D, and finding
                    // C visited again breaks the cycle at C.
                    if ("true".equals(visited))
                    {
                        m_hasDeadlock = true;
                        // Break the cycle, make my parent a child of the root
                        DictionaryData parentOfParent = (DictionaryData)allValueNodes.get(parentNode.selectValue(null, "blockingSessId"));
                        removeChildFromParent(parentNode, parentOfParent);
                        addChildToParent(parentNode, rootNode);

                        // update deadlockNodes HashMap by subtracting out all nodes in the current graph
                        remainingNodes = subtractNodes(deadlockNodes, currGraph);

                        // only because one of the children might have been a valid root child
                        if (hasRootChild) walkNodeTree(parentNode, false, null);
                        // add the icons to show the deadlock cycle
                        parentOfParent.put("iconText", getContextPath() + "/" + DEADLOCK_ICON);
                        parentNode.put("iconText", getContextPath() + "/" + DEADLOCK_ICON);
                        break;
                    }

                    // haven't seen this node yet, lets mark it as visited and add it's parent
                    parentNode.put("visited", "true");
                    currGraph.add(parentNode);
                }
                // parent is not among the remaining nodes
                else
                {
                    // a blocker absent from the metric makes this node a child of the root
                    if (allValueNodes.get(parentId) == null)
                    {
                        addChildToParent(currNode, rootNode);
                        if (hasRootChild) walkNodeTree(currNode, false, null);
                    }
                    // update deadlockNodes HashMap by subtracting out all nodes in the current graph
                    remainingNodes = subtractNodes(deadlockNodes, currGraph);
                    break;
                }

                currNode = parentNode;
            }
        }

        // visit the tree at each node
        dumpNodeAndChildren(rootNode, null);

        // If the root node doesn't have any children, walk the tree to change the numBlocked field
        if (!hasRootChild) walkNodeTree(rootNode, true, null);
        return rootNode;
    }

    /**
     * This visits every node depth first and changes nothing. It would loop forever if any cycle
     * were still present in the tree.
     */
    private static void dumpNodeAndChildren(DictionaryData node, String parent)
    {
        String nodeId = (String)node.selectValue(null, "sessId");

        // visit this node's children
        GenDataObjectList childList = (GenDataObjectList)node.selectValue(null, "nodes");
        if (null != childList)
        {
            for (int i=0; i<childList.getLength(); i++)
            {
                DictionaryData currItem = (DictionaryData)childList.getItem(i);
                dumpNodeAndChildren(currItem, nodeId);
            }
        }
    }

    /**
     * Return a Vector containing nodes that are in danger of deadlock.
     */
    private static Vector subtractNodes(HashMap deadlockNodes, Vector currGraph)
    {
        // subtract the current graph from the nodes as a whole
        for (int i=0; i<currGraph.size(); i++)
        {
            DictionaryData currItem = (DictionaryData)currGraph.get(i);
            deadlockNodes.remove(currItem.selectValue(null, "sessId"));
        }

        Vector remainingNodes = new Vector(deadlockNodes.size());
        Iterator iter = deadlockNodes.values().iterator();
        while (iter.hasNext())
        {
            remainingNodes.add(iter.next());
        }
        return remainingNodes;
    }

    /**
     * Remove the node from the parent's child list if it is present.
     *
     * @param childNode the node to remove based on its session id
     * @param parentNode the parent node
     */
    private static void removeChildFromParent(DictionaryData childNode, DictionaryData parentNode)
    {
        // grab the parent's child list and remove this one from it
        GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");
        if (null != childList)
        {
            for (int i=0; i<childList.getLength(); i++)
            {
                DictionaryData currItem = (DictionaryData)childList.getItem(i);
                // Nodes are matched by sessId rather than by reference, and only the first match
                // is removed.
                if (currItem.selectValue(null, "sessId").equals(childNode.selectValue(null, "sessId")))
                {
                    childList.removeItem(i);
                    return;
                }
            }
        }
    }

    /**
     * Add the child node as a child of the parent node.
     *
     * @param childNode the node to add
     * @param parentNode the parent node to receive the child node
     */
    private void addChildToParent(DictionaryData childNode, DictionaryData parentNode)
    {
        if (null == parentNode) {
            return;
        }

        // grab the parent's child list and add this one to it
        GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");
        if (null == childList)
        {
            childList = new GenDataObjectList(false);
            childList.setColumnInfo(getColumnInfo());
            parentNode.put("nodes", childList);
        }
        childList.addItem(childNode);
    }

    /** Constructs the root node object.
     * @return the root node
     */
    private DictionaryData createRootNode()
    {
        DictionaryData rootNode = new DictionaryData();
        rootNode.put("userName", getBundle().getString("BLOCKING_SESS_HEADER"));
        rootNode.put("iconText", getContextPath() + "/images/smallBlank.gif");
        rootNode.put("sessId", "");
        rootNode.put("serialNum", "");
        rootNode.put("process", "");
        rootNode.put("sqlHashValue", "");
        // "-1" is the blocker id that marks a session as top-level. The root carries it too, and
        // the root's empty sessId is what walkNodeTree skips.
        rootNode.put("blockingSessId", "-1");
        rootNode.put("waitClass", "");
        rootNode.put("waitEvent", "");
        rootNode.put("numBlocked", "");
        rootNode.put("WaitParamTranslator.P1", "");
        rootNode.put("WaitParamTranslator.P2", "");
        rootNode.put("WaitParamTranslator.P3", "");
        rootNode.put("secondsInWait", "");
        rootNode.put("expandable", "expanded");
        rootNode.put("disabled", new Boolean(true));  // readonly
        return rootNode;
    }

    /** Constructs the node object.
     * @param valueRow the metric value row
     * @param expandKey the expandable state of the node
     * @param disabled disabled or not
     * @return a node
     */
    private DictionaryData createNode(ValueRow valueRow, String expandKey, boolean disabled)
    {
        DictionaryData data = new DictionaryData();
        try
        {
            String userName = (String)valueRow.getValue("userName");

            // set up the node's text and icon
            if (null == userName) userName = "";
            data.put("userName", userName);
            data.put("iconText", getContextPath() + "/images/smallBlank.gif");
            data.put("sessId", (String)valueRow.getValue("sessId"));
            data.put("serialNum", (String)valueRow.getValue("serialNum"));
            String process = (String)valueRow.getValue("process");
            if (null == process) process = "";
            data.put("process", process);

            // a value of 0 means there is no SQL
            if (!"0".equals((String)valueRow.getValue("sqlHashValue"))) {
                data.put("sqlHashValue", (String)valueRow.getValue("sqlHashValue"));
            }
            
            data.put("blockingSessId", (String)valueRow.getValue("blockingSessId"));
            data.put("waitClass", (String)valueRow.getValue("waitClass"));
            data.put("waitEvent", (String)valueRow.getValue("waitEvent"));

            String p1Val = (String)valueRow.getValue("p1");
            String p1ValType = (String)valueRow.getValue("p1Type");
            String p1 = WaitParamLinkUtil.getUserVisibleParamVal(p1Val, p1ValType);
            data.put("p1", p1 == null ? "" : p1);

            String p2Val = (String)valueRow.getValue("p2");
            String p2ValType = (String)valueRow.getValue("p2Type");
            String p2 = WaitParamLinkUtil.getUserVisibleParamVal(p2Val, p2ValType);
            data.put("p2", p2 == null ? "" : p2);

            String p3Val = (String)valueRow.getValue("p3");
            String p3ValType = (String)valueRow.getValue("p3Type");
            String p3 = WaitParamLinkUtil.getUserVisibleParamVal(p3Val, p3ValType);
            data.put("p3", p3 == null ? "" : p3);

            data.put("secondsInWait", (String)valueRow.getValue("secondsInWait"));

            if (expandKey != null)
            {
                data.put("expandable", expandKey);
            }

            // set disabled field
            data.put("disabled", new Boolean(disabled));

            // set up sessDetailLink for the non-blank node
            String sessDetailURL = LinkingUtil.getSessionDetailsURL(getContextPath(), (String)valueRow.getValue("sessId"), (String)valueRow.getValue("serialNum"), getTargetName(), getTargetType());
            if (null != sessDetailURL) data.put("sessDetailURL", sessDetailURL);

            if (valueRow.getValue("waitEvent") != null)
                data.put("waitHistogramURL", LinkingUtil.getWaitHistogramURL(getContextPath(), getTargetName(), getTargetType(), (String)valueRow.getValue("waitEvent")));

            String sqlID = (String)valueRow.getValue("sqlHashValue");
            if (sqlID != null && !"0".equals(sqlID)) {
                data.put("sqlDetailURL", LinkingUtil.getSQLDetailsURL10g(getContextPath(), getTargetName(), getTargetType(), sqlID,  null,  null, null, null, null, null, null, null));
            }

            String p1URL = WaitParamLinkUtil.getURLFor(p1Val, (String)valueRow.getValue("isP1Trans"), p1ValType, getContextPath(), getTargetName(), getTargetType(), (String)valueRow.getValue("waitEvent"));
            if (p1URL != null)
            {
                data.put("p1URL", p1URL);
            }
             
            String p2URL = WaitParamLinkUtil.getURLFor(p2Val, (String)valueRow.getValue("isP2Trans") , p2ValType, getContextPath(), getTargetName(), getTargetType(), (String)valueRow.getValue("waitEvent"));
            if (p2URL != null)
            {
                data.put("p2URL", p2URL);
            }
                
            String p3URL = WaitParamLinkUtil.getURLFor(p3Val, (String)valueRow.getValue("isP3Trans"), p3ValType, getContextPath(), getTargetName(), getTargetType(), (String)valueRow.getValue("waitEvent"));
            if (p3URL != null)
            {
                data.put("p3URL", p3URL);
            }

            // this is used for uniquely identifying a node (object)
            data.put("uid", (String)valueRow.getValue("sessId") + "_" + (String)valueRow.getValue("blockingSessId"));

            // return success unless an earlier row failed
            if (!"errNode".equals(m_nodeValue)) m_nodeValue = "okNode";
        }
        catch(Exception ex)
        {
            logStackTrace(ex);
            m_nodeValue = "errNode";
        }

        return data;
    }

    /**
     * Walk the node tree updating all of the nodes sessions field.
     */
    private int walkNodeTree(DictionaryData node, boolean isRoot, HashMap deadlockNodes)
    {
        int numBlocked = 0;

        GenDataObjectList childList = (GenDataObjectList)node.selectValue(null, "nodes");

        // Remove this node from the deadlockNodes HashMap if necessary
        // Skip the root node since the root has no session id.
        if (!isRoot && deadlockNodes != null)
        {
            deadlockNodes.remove(node.selectValue(null, "sessId"));
        }

        // update the blocked session count for each node
        if (childList != null && childList.getLength() != 0)
        {
            for (int i=0; i<childList.getLength(); i++)
            {
                // add one for this child too
                numBlocked++;
                DictionaryData childNode = (DictionaryData)childList.getItem(i);

                // add the number blocked in this child's subtree
                numBlocked += walkNodeTree(childNode, false, deadlockNodes);
            }

            // sort by the number of blocked sessions
            childList.sort(0);

            // don't change root's blocking sessions
            if (!isRoot) node.put("numBlocked", Integer.toString(numBlocked));
        }
        else
        {
            // no blocking sessions
            node.put("numBlocked", "0");
            // A leaf is given a count of "0" and is marked as not expandable. The root is included
            // when it has no children.
            node.put("expandable", "no");
        }

        return numBlocked;
    }

    /**
     * Returns the column info.
     * @return column info array
     */
    private ColumnInfo[] getColumnInfo()
    {
        if (null == m_colInfo)
        {
            m_colInfo = new ColumnInfo[1];
            m_colInfo[0] = new ColumnInfo("nodeCol", getComparator(), false);
        }
        return m_colInfo;
    }

    /**
     * Returns the comparator.
     * @return comparator
     */
    private MyComparator getComparator()
    {
        if (null == m_comparator)
        {
            m_comparator = new MyComparator();
        }
        return m_comparator;
    }

    /**
     * Custom comparator class
     */
    private class MyComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            DictionaryData node1 = (DictionaryData)o1;
            DictionaryData node2 = (DictionaryData)o2;

            // get the number of blocked sessions for each node
            String val1 = (String)node1.selectValue(null, "numBlocked");
            String val2 = (String)node2.selectValue(null, "numBlocked");

            // A null numBlocked is treated as larger than any number. A non-numeric value such as
            // the root's empty string would make parseInt throw.
            if (val1 == null && val2 == null)
            {
                return 0;
            }
            else if (val1 == null && val2 != null)
            {
                return 1;
            }
            else if (val1 != null && val2 == null)
            {
                return -1;
            }

            // both values are not null
            int numBlocked1 = Integer.parseInt(val1);
            int numBlocked2 = Integer.parseInt(val2);
            if (numBlocked1 == numBlocked2)
            {
                return 0;
            }
            else if (numBlocked1 > numBlocked2)
            {
                return 1;
            }
            else
            {
                return -1;
            }
        }

        /**
         * Returns true if the given object is equal to me.
         * @param obj comparator object to test against
         * @return match
         */
        @Override
        public boolean equals(Object obj)
        {
            if (!(obj instanceof MyComparator))
            {
                return false;
            }

            // any MyComparator is considered equal
            return true;
        }
    }

    private ResourceBundle getBundle()
    {
        if (null == m_resBundle)
        {
            m_resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        }
        return m_resBundle;
    }

    /**
     * Returns true if there was a deadlock.
     * @return deadlock
     */
    public boolean getHasDeadlock()
    {
        return m_hasDeadlock;
    }

    /**
     * Date this data was collected
     */
    public Date getDateCollected()
    {
        if (m_metricResult != null)
            return m_metricResult.getComputeDate();
        return new Date();
    }

    public void setSID(String sid) {
        m_sid = sid;
    }

    /**
    * log the stack trace 
    * @param th  throwable
    */
   private static final void logStackTrace(Throwable th)
   {
        StringWriter stack = new StringWriter(1000);
        th.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
   }

    private DataObject      m_rootNode = null;
    private String          m_nodeValue = null;
    private String          m_errMsg = null;
    private boolean m_hasDeadlock;
    private MetricResult    m_metricResult = null;
    private ResourceBundle  m_resBundle = null;
    private MyComparator    m_comparator = null;
    private ColumnInfo[]    m_colInfo = null;
    private String m_sid = null;
    private static String DEADLOCK_ICON = "images/DbLockWaiter.gif";

    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.waits");
}
