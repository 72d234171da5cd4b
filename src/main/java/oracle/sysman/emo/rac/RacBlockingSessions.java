/*
 * Builds the blocking-session tree for a cluster database from the RAC_BLOCKING_SESSIONS metric,
 * on top of BlockingSessions. init fetches the metric result and the instance-name map, then
 * builds the tree through getNodeValue; getTreeData, getHasDeadlock, getErrorMessage and the
 * column header and format lists are read afterwards. Each metric row becomes a DictionaryData
 * node keyed by sessId and is hung under the node of its blockingSessId, with "-1" marking a
 * top-level session under a synthetic root. Sessions not reachable from that root are then traced
 * upward to find blocking cycles, which are cut and moved under the root with a deadlock icon.
 * walkNodeTree fills each node's numBlocked count and sorts child lists with the shared
 * comparator.
 */
package oracle.sysman.emo.rac;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.sesn.BlockingSessions;
import oracle.sysman.emo.perf.bean.wait.WaitParamLinkUtil;

/**
 * Blocking sessions tree for a cluster database, built from the
 * RAC_BLOCKING_SESSIONS metric.
 */
public class RacBlockingSessions extends BlockingSessions

{

  //****************************************************************************************************
  // CONSTANTS
  //****************************************************************************************************

  private static String DEADLOCK_ICON = "images/DbLockWaiter.gif";
  /**
   * Shared by every instance; logStackTrace writes each captured exception here at error level.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance("emo.rac");


  //****************************************************************************************************
  // VARIABLES DEFINITIONS
  //****************************************************************************************************

  private DataObject m_rootNode = null;
  /**
   * Build status set by createNode: stays null when the metric has no rows, becomes "okNode" once
   * a row is built, and is pinned to "errNode" once any row fails; getNodeValue returns it.
   */
  private String m_nodeValue = null;
  /**
   * Holds e.toString() of the last failure in init and is cleared near the start of each init
   * call.
   */
  private String m_errMsg = null;
  /**
   * Reset to false at the start of each tree build and set only when a blocking cycle is found.
   */
  private boolean m_hasDeadlock;
  /**
   * Must be set before getNodeValue runs, because getBlockingSessions reads its value rows without
   * a null check; init sets it first.
   */
  private MetricResult m_metricResult = null;

  private ResourceBundle  m_resBundle    = null;

  private MyComparator m_comparator = null;
  /**
   * Created lazily and then shared: every child list built by addChildToParent gets this same
   * ColumnInfo array, so all lists sort with the one MyComparator.
   */
  private ColumnInfo[] m_colInfo = null;

  private String m_sid = null;
  /**
   * Maps a metric instId to an instance target name; may be null, in which case createNode shows
   * the raw instId.
   */
  private Hashtable<String, String> instNames = null;


  /**
   * get table header
   */
  public String getHeader()
  {
    // Same bundle key as the root node's userName label, so the header and the root text match.
    return getBundle().getString("BLOCKING_SESS_HEADER");
  }

  /**
   * Initilize BlockingSessions.
   * Call methods to retrieve the metric result.
   * Errors are logged and not rethrown.
   * @param conn EMConnection object for doing metric collection
   */
  public void init(EMConnection conn) throws Exception
  {
    // Any exception from fetching the metric, the name map or the tree build is caught below, so
    // callers see failure only through getErrorMessage and a null getTreeData.
    try
    {
      String target = getTargetName();
      String type = getTargetType();
          m_errMsg = null;
          m_metricResult = DBUtil.getMetricResult(getServletRequest(),
                                       target,
                                       type,
                                       "RAC_BLOCKING_SESSIONS");

      ServletContext context = this.getServletContext();
      HttpServletRequest request = this.getServletRequest();
      // This local shadows the instNames field and reaches it only through setInstNames, which
      // must run before getNodeValue because createNode reads the map for every row.
      Hashtable<String, String> instNames = RacTargetUtil.getInstNamesMap(context, request, target, type);
      this.setInstNames(instNames);
      // Builds the tree; the returned status is dropped here but stays available in m_nodeValue.
      getNodeValue();
    }
    catch (Exception e)
    {
      logStackTrace(e);
      // Clears any tree from an earlier call, so a failed init never shows stale rows.
      m_rootNode = null;
      m_errMsg = e.toString();
    }
  }

  // Builds the tree; the root node is cleared when it has no children.

  public String getNodeValue()
  {
    // Rebuilds the whole tree from m_metricResult on each call, resetting the deadlock flag and
    // the status first.
    m_rootNode = getBlockingSessions();
    checkEmptyList(); 
    return m_nodeValue;
  }
  
  public  void  checkEmptyList()
  {
  // m_rootNode must be non-null here; getNodeValue assigns it just before. The root gets a nodes
  // entry only once addChildToParent hangs a child on it, so a metric with no rows or no
  // attachable session leaves this null.
  GenDataObjectList childList = (GenDataObjectList)m_rootNode.selectValue(null,"nodes");

   if (childList == null || childList.getMax() == 0) {
      m_rootNode = null;
  }

 }
  /**
   * Getter for error message.
   * @return m_errMsg error message
   */
  public String getErrorMessage()
  {
    return m_errMsg;
  }

  /**
   * Get the retrieval time stamp.
   * @return time stamp
   */
  public String getRetrievalTime()
  {
    // Formats the current time in the page locale, not the metric's collection time, which
    // getDateCollected gives.
    return NLSUtil.getFormattedDate(getLocale(), new Date());
  }

  /**
   * Gets the column header data.
   *
   * @return GenDataObjectList data object
   */
  public DataObjectList getColumnHeaderData()
  {
    // Eleven header entries in fixed order; entry i must line up with entry i of
    // getColumnFormatData, so add or move entries in both lists together.
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();

    column.put("text", getBundle().getString("SESSIONS_BLOCKED"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", getBundle().getString("LOCK_SID"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", getBundle().getString("INSTANCE_NAME"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", getBundle().getString("LOCK_SERIAL_NUMBER"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", getBundle().getString("SQL_ID"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", getBundle().getString("WAIT_CLASS"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", getBundle().getString("WAIT_EVENT"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", getBundle().getString("P1_HEADER"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", getBundle().getString("P2_HEADER"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", getBundle().getString("P3_HEADER"));
    list.addItem(column);

    column = new DictionaryData();
    column.put("text", getBundle().getString("SECONDS_IN_WAIT"));
    list.addItem(column);

    return list;
  }

  /**
   * Gets the column format data.
   *
   * @return GenDataObjectList data object
   */
  public DataObjectList getColumnFormatData()
  {
    // Same eleven positions as getColumnHeaderData: for example, position 3 (instance name) is
    // textFormat and position 11 (seconds in wait) is numberFormat.
    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    list.addItem(column);

    return list;
  }

  /**
   * Gets the root node.
   *
   * @return DataObject The root node
   */
  public DataObject getTreeData()
  {
    // Null after a failed init or when checkEmptyList found no children.
    return m_rootNode;
  }

  /**
   * Gets all the blocking/blocked sessions. Constructs a tree.
   */
  private DataObject getBlockingSessions()
  {
    // Both per-build outputs are reset so a rebuild keeps no deadlock flag or error status from
    // the previous build.
    m_hasDeadlock = false;
    m_nodeValue = null;
    DictionaryData rootNode = createRootNode();

    // Two maps over the same nodes keyed by sessId: allValueNodes stays complete for parent
    // lookups, while deadlockNodes shrinks as sessions are shown reachable from the root or
    // handled by a pass below.
    HashMap allValueNodes = new HashMap();
    HashMap deadlockNodes = new HashMap();

    // With no value rows the bare root is returned; checkEmptyList then finds no nodes list and
    // clears it.
    Vector valueRows =  m_metricResult.getValueRows();
    if (valueRows == null)
      return rootNode;

    ValueRow valueRow = null;
    DictionaryData currentNode = null;
    for (int i=0; i<valueRows.size(); i++)
    {
      valueRow = (ValueRow)valueRows.elementAt(i);
      currentNode = createNode(valueRow, "expanded", false);
      // A repeated sessId overwrites the earlier node in both maps, so only the last row for that
      // session takes part in linking.
      allValueNodes.put(valueRow.getValue("sessId"), currentNode);
      // Every session starts as a deadlock candidate; walkNodeTree and the passes below remove the
      // ones that get placed.
      deadlockNodes.put(valueRow.getValue("sessId"), currentNode);
    }

    // Attach every node to the node of its blocking session
    Iterator iter = allValueNodes.values().iterator();
    // Records whether any session has blocker "-1"; this decides whether counts are filled during
    // the cycle search or by one walk at the end.
    boolean hasRootChild = false;
    while (iter.hasNext())
    {
      DictionaryData currNode = (DictionaryData)iter.next();
      String blockingSessId = (String)currNode.selectValue(null, "blockingSessId");
      // blockingSessId is read without a null check, so every row must carry one; "-1" marks a
      // top-level session hung directly under the root.
      if (blockingSessId.equals("-1")) // root node
      {
        addChildToParent(currNode, rootNode);
        if (!hasRootChild )
          hasRootChild = true;
      }
      else
      {
        // When the blocker's sessId is absent from the metric, parentNode is null and
        // addChildToParent skips it, leaving the session unattached until the pass below hangs it
        // under the root.
        DictionaryData parentNode =
          (DictionaryData)allValueNodes.get(blockingSessId);
        addChildToParent(currNode, parentNode);
      }
    }

    // Find the deadlock graphs in the tree
    if (hasRootChild )
      walkNodeTree(rootNode, true, deadlockNodes);
    Vector currGraph = new Vector();
    // currGraph is still empty, so this first call only copies the sessions left in deadlockNodes,
    // that is, those not reachable from the root.
    Vector remainingNodes = subtractNodes(deadlockNodes, currGraph);

    // Each pass follows blockingSessId upward from one leftover session. If the chain leaves
    // deadlockNodes, the chain is dropped from the pass, and its top is hung under the root when
    // its blocker is absent from the metric. If the chain returns to a node already visited, a
    // cycle has been found, and only then is m_hasDeadlock set.
    while (remainingNodes.size() > 0)
    {
      currGraph.clear();

      // The visited mark is never cleared, but sessions of earlier passes have left deadlockNodes,
      // so the lookup below returns null for them and a visited hit can only come from the current
      // chain.
      DictionaryData currNode = (DictionaryData)remainingNodes.get(0);
      currNode.put("visited", "true");
      currGraph.add(currNode);

      while (true)
      {
        DictionaryData parentNode = (DictionaryData)
          deadlockNodes.get(currNode.selectValue(null, "blockingSessId"));

        // This node is at top of the deadlock graph
        // since its blocking session id is not in the deadlockNodes
        if (parentNode == null)
        {
          // A blocker that is in the metric but has already left deadlockNodes means this chain
          // already hangs under a placed node, so nothing is moved.
          if (allValueNodes.get(currNode.selectValue(null, "blockingSessId")) == null)
          {
            addChildToParent(currNode, rootNode);
            // When the root had children, its counts were filled by the first walk, so this newly
            // placed subtree needs its own walk; otherwise the final walk after the loop covers
            // it.
            if(hasRootChild)
              walkNodeTree(currNode, false, null);
          }
          // Removing the whole chain means each session is traced in one pass at most.
          remainingNodes = subtractNodes(deadlockNodes, currGraph);
          break;
        }

        // We've found the deadlock graph, disconnect the graph from the tree
        // and move it to the root
        String visited = (String)parentNode.selectValue(null, "visited");
        // Example: sessions 10 and 20 each list the other as blocker and neither is reachable from
        // the root. Starting at 10, the pass marks 10, moves to 20 and marks it, then finds
        // blocker 10 already visited; 10 is cut from 20's child list and hung under the root,
        // giving root, 10, 20.
        if ("true".equals(visited))
        {
          m_hasDeadlock = true;
          // grandParent is the session that parentNode waits on, which is itself on the current
          // chain, so the lookup finds it; cutting the edge from it to parentNode breaks the cycle
          // so the recursive walks end.
          DictionaryData grandParent = (DictionaryData)
            allValueNodes.get(parentNode.selectValue(null, "blockingSessId"));
          removeChildFromParent(parentNode, grandParent);
          addChildToParent(parentNode, rootNode);
          remainingNodes = subtractNodes(deadlockNodes, currGraph);
          if(hasRootChild)
            walkNodeTree(parentNode, false, null);
          // Marks both ends of the cut edge; in the example above these are sessions 20 and 10.
          grandParent.put("iconText", getContextPath() + "/" + DEADLOCK_ICON);
          parentNode.put("iconText", getContextPath() + "/" + DEADLOCK_ICON);
          break;
        }

        parentNode.put("visited", "true");
        currGraph.add(parentNode);
        currNode = parentNode;
      }
    }

    dumpNodeAndChildren(rootNode, null);
    // When no session had blocker "-1", no walk ran earlier, so this single pass fills every
    // numBlocked and sorts every list, including subtrees the loop moved under the root.
    if(!hasRootChild )
      walkNodeTree(rootNode, true, null);
    return rootNode;
  }

  /**
   * Walks the nodes recursively without producing output.
   */
  private static void dumpNodeAndChildren(DictionaryData aNode, String parent)
  {
    String nodeId = (String)aNode.selectValue(null, "sessId");

    GenDataObjectList childList =
      (GenDataObjectList)aNode.selectValue(null, "nodes");
    if (childList != null)
    {
      DictionaryData currItem = null;
      for (int i=0; i<childList.getLength(); i++)
      {
        currItem = (DictionaryData)childList.getItem(i);
        dumpNodeAndChildren(currItem,nodeId);
      }
    }
  }

  /**
   * Remove the nodes in currGraph from deadlockNodes and
   * return remaining nodes
   */
  private static Vector subtractNodes(HashMap deadlockNodes, Vector currGraph)
  {
    // Mutates deadlockNodes in place and returns a fresh snapshot of what is left; HashMap
    // iteration order decides which session starts the next pass.
    DictionaryData currItem = null;
    for (int i = 0; i<currGraph.size(); i++)
    {
      currItem = (DictionaryData)currGraph.get(i);
      deadlockNodes.remove(currItem.selectValue(null, "sessId"));
    }

    Vector remainingNodes = new Vector(deadlockNodes.size());
    Iterator iter = deadlockNodes.values().iterator();
    while(iter.hasNext())
      remainingNodes.add(iter.next());

    return  remainingNodes;
  }

  /**
   * Remove childNode from parentNode's node list
   */
  private static void removeChildFromParent(DictionaryData childNode, DictionaryData parentNode)
  {
    // Matches by sessId with equals rather than identity, removes only the first match, and does
    // nothing when the parent has no child list.
    GenDataObjectList childList =
      (GenDataObjectList)parentNode.selectValue(null,"nodes");

    if (childList != null)
    {
      DictionaryData currItem = null;
      for (int i=0; i < childList.getLength(); i++)
      {
        currItem = (DictionaryData)childList.getItem(i);
        if (currItem.selectValue(null, "sessId").equals(
          childNode.selectValue(null, "sessId")))
        {
          childList.removeItem(i);
          break;
        }
      }
    }
  }

  /**
   * Add childNode to parentNode's node list
   */
  private void addChildToParent(DictionaryData childNode, DictionaryData parentNode)
  {
    // A null parent means the blocker is not in the metric; the child is left unattached instead
    // of causing a failure.
    if (parentNode == null)
      return;

    GenDataObjectList childList =
            (GenDataObjectList)parentNode.selectValue(null, "nodes");
        // The list is created on first use and given the shared ColumnInfo that the sort in
        // walkNodeTree uses.
        if (childList == null)
        {
            childList = new GenDataObjectList(false);
            childList.setColumnInfo(getColumnInfo());
            parentNode.put("nodes", childList);
        }

        childList.addItem(childNode);
  }

  /**
   * Creates the root node for the tree.
   * @return DataObject the created root node
   */
  private DictionaryData createRootNode()
  {
    // The root carries every display key with empty values so it can be shown like a session row;
    // its blockingSessId "-1" matches the top-level marker, and it is disabled, unlike session
    // nodes built with disabled false.
    DictionaryData rootNode = new DictionaryData();
    rootNode.put("userName", getBundle().getString("BLOCKING_SESS_HEADER"));
    rootNode.put("iconText", getContextPath() + "/images/smallBlank.gif");
    rootNode.put("sessId", "");
    rootNode.put("instId", "");
    rootNode.put("serialNum", "");
    rootNode.put("process", "");
    rootNode.put("sqlHashValue", "");
    rootNode.put("blockingSessId", "-1");
    rootNode.put("waitClass", "");
    rootNode.put("waitEvent", "");
    rootNode.put("numBlocked", "");
    rootNode.put("WaitParamTranslator.P1","");
    rootNode.put("WaitParamTranslator.P2","");
    rootNode.put("WaitParamTranslator.P3","");
    rootNode.put("secondsInWait", "");
    rootNode.put("expandable", "expanded");
    rootNode.put("disabled", new Boolean(true));

    return rootNode;
  }

  /**
   * Creates a node (tree node) with the node information basd on the
   * input ValueRow.
   * @param valueRow input ValueRow containing the node information
   * @param expandKey expand or "no"
   * @param disabled disabled or not
   * @return created node
   */
  private DictionaryData createNode(ValueRow valueRow, String expandKey, boolean disabled)
  {
    // Null userName, process and p1 to p3 values become empty strings; any exception leaves a
    // partly filled node that is still returned and linked into the tree.
    DictionaryData data = new DictionaryData();

    try
    {
      String userName = (String)valueRow.getValue("userName");
      if (userName == null)
        userName = "";
      data.put("userName",userName);
      data.put("iconText", getContextPath() + "/images/smallBlank.gif");
      data.put("sessId", valueRow.getValue("sessId"));
              
      String inst_target_name = null;
      // If the map is unavailable or lacks this instId, inst_target_name ends up null. The raw
      // instId is then shown, and null is passed to the URL builders.
      if (getInstNames()!=null)
        inst_target_name = (String) getInstNames().get(valueRow.getValue("instId"));

      if (inst_target_name!=null){
          data.put("instId", inst_target_name);
      }else{
          data.put("instId", valueRow.getValue("instId"));
      }    
      data.put("serialNum", valueRow.getValue("serialNum"));
      String process = (String)valueRow.getValue("process");
      if (process == null)
        process = "";
      data.put("process", process);
      // A hash value of "0" leaves sqlHashValue unset, so the SQL column stays empty and no SQL
      // link is built below; a null value is still stored.
      if (!"0".equals(valueRow.getValue("sqlHashValue")))
      {
      data.put("sqlHashValue", (String)valueRow.getValue("sqlHashValue"));
      }
      data.put("blockingSessId",(String)valueRow.getValue("blockingSessId"));
      data.put("waitClass", (String)valueRow.getValue("waitClass"));
      data.put("waitEvent", (String)valueRow.getValue("waitEvent"));

      String p1 = WaitParamLinkUtil.getUserVisibleParamVal((String)valueRow.getValue("p1"), (String)valueRow.getValue("p1Type"));
      data.put("p1", p1 == null ? "" : p1);
      String p2 = WaitParamLinkUtil.getUserVisibleParamVal((String)valueRow.getValue("p2"), (String)valueRow.getValue("p2Type"));
      data.put("p2", p2 == null ? "" : p2);
      String p3 = WaitParamLinkUtil.getUserVisibleParamVal((String)valueRow.getValue("p3"), (String)valueRow.getValue("p3Type"));
      data.put("p3", p3 == null ? "" : p3);

      data.put("secondsInWait", (String)valueRow.getValue("secondsInWait"));

      if (expandKey != null)
        data.put("expandable", expandKey);

      data.put("disabled", new Boolean(disabled));

      // Each optional URL key below is set only when its builder returns non-null, except the
      // histogram link, which stores whatever the builder returns.
      String sessDetailURL = LinkingUtil.getSessionDetailsURL(
                                                getContextPath(),
                                                (String)valueRow.getValue("sessId"),
                                                (String)valueRow.getValue("serialNum"),
                                                inst_target_name,
                                                "oracle_database"
                                               );
      if (sessDetailURL != null )
        data.put("sessDetailURL", sessDetailURL);

      String instIdURL = LinkingUtil.getBlockingInstanceURL(
                                                getContextPath(),
                                                inst_target_name,
                                                "oracle_database"
                                               );
      if (instIdURL != null )
        data.put("instIdURL", instIdURL);

      if (valueRow.getValue("waitEvent")!=null){
          data.put("waitHistogramURL", LinkingUtil.getWaitHistogramURL(
                                                        getContextPath(),
                                                        inst_target_name,
                                                        "oracle_database",
                                                        (String)valueRow.getValue("waitEvent")
                                                        ));
      }

      String sqlId = (String)valueRow.getValue("sqlHashValue");
      if( sqlId != null && !"0".equals(sqlId))
        {
          data.put("sqlDetailURL", LinkingUtil.getSQLDetailsURL10g(
                                                    getContextPath(),
                                                    inst_target_name,
                                                    "oracle_database",
                                                    sqlId,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null,
                                                    null
                                                    ));
        }
        
      // Each wait parameter gets its own link built from its value, its isPnTrans flag, its type
      // and the row's wait event.
      String p1URL = WaitParamLinkUtil.getURLFor(
                        (String)valueRow.getValue("p1"),
                       (String) valueRow.getValue("isP1Trans"),
                       (String)valueRow.getValue("p1Type"),
                       getContextPath(),
                       inst_target_name,
                       "oracle_database",
                       (String)valueRow.getValue("waitEvent"));

      if(p1URL != null )
        data.put("p1URL", p1URL);

      String p2URL = WaitParamLinkUtil.getURLFor(
                       (String)valueRow.getValue("p2"),
                       (String)valueRow.getValue("isP2Trans"),
                       (String)valueRow.getValue("p2Type"),
                       getContextPath(),
                       inst_target_name,
                       "oracle_database",
                       (String)valueRow.getValue("waitEvent"));
      if(p2URL != null )
        data.put("p2URL", p2URL);

      String p3URL = WaitParamLinkUtil.getURLFor(
                       (String)valueRow.getValue("p3"),
                       (String)valueRow.getValue("isP3Trans"),
                       (String)valueRow.getValue("p3Type"),
                       getContextPath(),
                       inst_target_name,
                       "oracle_database",
                       (String)valueRow.getValue("waitEvent"));
      if(p3URL != null )
        data.put("p3URL", p3URL);

      // uid joins session and blocker: session 42 blocked by 17 gives "42_17", and a top-level
      // session 17 gives "17_-1".
      data.put("uid", (String)valueRow.getValue("sessId") + "_" +
                      (String)valueRow.getValue("blockingSessId"));

      // return success unless an earlier row failed
      if (!"errNode".equals(m_nodeValue)) m_nodeValue="okNode";
    }
    catch(Exception e){
        logStackTrace(e);
        m_nodeValue="errNode";
    }
    return data;
  }

  /**
   * Walks through all the nodes recursively, starting from the root node,
   * to count blocked sessions
   * @param node parent node to start walking
   * @param isRoot whether this is root
   * @param deadlockNodes nodes not yet reached from the root, or null
   * @return total count of blocked sessions
   */
  private int walkNodeTree(DictionaryData node, boolean isRoot, HashMap deadlockNodes)
  {
    // Returns the number of all sessions below node, counted as each child plus that child's own
    // total. Example: A with children B and C, and B with child D: D and C give 0, B gives 1, A
    // gives 1 + 1 + 1 + 0 = 3.
    int numBlocked = 0;

    GenDataObjectList childList =
      (GenDataObjectList)node.selectValue(null,"nodes");
    // Nodes reachable from the root cannot be part of a deadlock
    if (!isRoot && deadlockNodes != null)
      deadlockNodes.remove(node.selectValue(null, "sessId"));

    // Leaves get a count of "0" and become non-expandable; the root only reaches here when it has
    // no children.
    if (childList == null || childList.getLength() ==0)
    {
      node.put("numBlocked", "0");
      node.put("expandable", "no");
      return 0;
    }

    DictionaryData childNode = null;
    for (int i=0; i < childList.getLength(); i++)
    {
      // Children are counted before the sort below, so each child's numBlocked is set by the time
      // MyComparator reads it.
      numBlocked++;
      childNode = (DictionaryData)childList.getItem(i);
      numBlocked += walkNodeTree(childNode, false, deadlockNodes);
    }

    // sort child node list
    childList.sort(0);
    // The root keeps its empty numBlocked label; only session nodes get the count.
    if(!isRoot)
    node.put("numBlocked", Integer.toString(numBlocked));
    return numBlocked;
  }

  /**
   * Gets column info.
   * @return column info
   */
  private ColumnInfo[] getColumnInfo()
  {
    // Built once per instance and shared by every child list; its single column uses MyComparator.
    if (m_colInfo == null)
    {
      m_colInfo = new ColumnInfo[1];
      m_colInfo[0] = new ColumnInfo(
        "nodeCol", getComparator(), false);
    }
    return m_colInfo;
  }

  /**
   * Gets comparator.
   */
  private MyComparator getComparator()
  {
    if (m_comparator == null)
    {
      m_comparator = new MyComparator();
    }

    return m_comparator;
  }

  /**
   * Called by init before the tree build; createNode looks up each row's instId in this map.
   */
  public void setInstNames(Hashtable<String,String> instNames)
    {
     this.instNames = instNames;
    }
  
  public Hashtable<String, String> getInstNames()
    {
      return instNames;
    }
  
 /**
  * Comparator
  */
  private class MyComparator implements Comparator
  {


    /**
     * Compares numBlocked as integers, so "2" ranks below "10" where string order would reverse
     * them; a node without a count ranks after one with a count, and a non-numeric count makes
     * parseInt throw NumberFormatException.
     */
    public int compare(Object o1, Object o2)
    {
      DictionaryData node1 = (DictionaryData)o1;
      DictionaryData node2 = (DictionaryData)o2;

      String val1 = (String)node1.selectValue(null,"numBlocked");
      String val2 = (String)node2.selectValue(null,"numBlocked");

      if (val1 == null && val2 == null )
      {
        return 0;
      }
      else if (val1 == null && val2 != null )
      {
        return 1;
      }
      else if (val1 != null && val2 == null )
      {
        return -1;
      }

      int numBlocked1 = Integer.parseInt(val1);
      int numBlocked2 = Integer.parseInt(val2);

      if( numBlocked1 == numBlocked2 )
        return 0;
      else if( numBlocked1 > numBlocked2 )
        return 1;
      else
        return -1;
    }

    /**
     * Any two MyComparator instances count as equal, which matches their stateless comparison.
     */
    @Override
    public boolean equals(Object obj)
    {
      if (!(obj instanceof MyComparator))
        return false;
      return true;
    }
  }
  /**
   * Retrieval of Resource Bundle
   */
  private ResourceBundle getBundle()
  {
    // Loaded once with the locale at first use; later locale changes on the same instance do not
    // reload it.
    if (m_resBundle == null)
    {
      m_resBundle = ResourceBundle.getBundle(
        RacCommonMsg.class.getName(), getLocale());
    }

    return m_resBundle;
  }

  /**
   * Meaningful only after a tree build; it is false before the first build.
   */
  public boolean getHasDeadlock()
  {
    return m_hasDeadlock;
  }

  /**
   * Falls back to the current time when no metric result was fetched, for example after init
   * failed before the fetch.
   */
  public Date getDateCollected()
  {
      if (m_metricResult != null)
      {
          return m_metricResult.getComputeDate();
      }
      return new Date();
  }

 public void setSID(String sid)
  {
    m_sid = sid;
  }
 
 /**
  * Logs stack trace
  */
 private static final void logStackTrace(Throwable t )
 {
   // Captures the full trace into a buffer and logs it as one error entry instead of printing to
   // the console.
   StringWriter stack = new StringWriter(1000);
   t.printStackTrace(new PrintWriter(stack));
   s_log.error(stack.toString());
 }

}
