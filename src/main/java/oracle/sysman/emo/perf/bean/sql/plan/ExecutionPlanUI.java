/*
 * Turns one ExecutionPlan into data the UI can show. The main output is a tree of DictionaryData
 * nodes, keyed by the xp_* constants, for the graphical and tabular views. It also supplies
 * matching column header and format lists, and localized strings for the data source, capture time
 * and general plan notes. getTreeData builds the tree lazily through getExplainPlanSteps:
 * createNode makes the root, addChildToParent adds the children recursively and can fold
 * parallel-query steps into their parents, and then execution order is numbered by a post-order
 * walk. Two trees are cached, one with and one without PQ steps; getPQ and getShowPQ pick which
 * one is returned. The parent DBMonitoringObject supplies the locale, connection, context path and
 * target; several methods cast it to SQLDetailUI.
 */
package oracle.sysman.emo.perf.bean.sql.plan;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.sql.SQLDetailUI;
import oracle.sysman.emo.perf.bean.sql.plan.topo.SqlPlanTopoUtil;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;

/**
 *
 * Capture the UI information for a single execution plan.
 */
public class ExecutionPlanUI
{
  /**
   * The plan being shown. When it is null, most getters return null, false, an empty string or the
   * localized UNAVAILABLE text.
   */
  private ExecutionPlan m_plan  = null;
  /**
   * Cached tree that keeps every step. It is built on the first getTreeData call that needs it.
   */
  private DataObject m_rootNode = null;
  /**
   * Cached tree in which PQ steps are dropped and their children are lifted to the nearest step
   * that is shown.
   */
  private DataObject m_rootNodeExcludePQ = null;
  /**
   * Boxed so that null can mean "not yet computed". getShowObjectNode fills it once.
   */
  private Boolean   m_showObjectNode = null;
  private String    m_nodeValue = null;
  private DBMonitoringObject m_parent = null;
  /**
   * User toggle for showing PQ steps. It only has an effect when the plan actually has PQ steps
   * (see getShowPQ).
   */
  private boolean   m_enableShowPQ = true;
  /**
   * Either "graphical" (the default) or "tabular". getTabularDisplay tests for the latter.
   */
  private String    m_displayType = "graphical";
  /**
   * PDB name cached by getPdbName after the first lookup that returns a value.
   */
  private String    m_pdbName = null;


  /**
   * The parent must be non-null for every locale, URL or connection lookup. Methods that cast it
   * also need it to be a SQLDetailUI.
   */
  public ExecutionPlanUI (DBMonitoringObject parent, ExecutionPlan plan)
  {
    m_parent = parent;
    m_plan = plan;
  }


  /**
   * Only the plan reference changes here. Trees, the object-node flag and the PDB name already
   * cached by other getters stay as they were computed.
   */
  public void setExecutionPlan (ExecutionPlan plan)
  {
    m_plan = plan;
  }


  public ExecutionPlan getExecutionPlan ()
  {
    return m_plan;
  }

  public boolean getPlanAvailable ()
  {
    return m_plan != null;
  }


  /**
   *  The tree data of the plan, with or without the parallel query nodes,
   *  built lazily and cached.
   *
   *  @return the root node of the plan tree, or null if no plan
   */
  public DataObject getTreeData ()
  {
    DataObject rootNode = null;
    // getPQ returns a Boolean that is unboxed here. The PQ-free tree is used only when the plan
    // has PQ steps and the user toggle is off. For example, plan PQ = true and m_enableShowPQ =
    // false gives getShowPQ false, so the excluded tree is returned. A plan without PQ steps
    // always gets the full tree.
    if (getPQ() && !getShowPQ()) {
      // With no plan nothing is cached and null is returned, so a tree is built the first time a
      // call finds a plan.
      if (m_rootNodeExcludePQ == null && m_plan != null) {
        m_rootNodeExcludePQ = getExplainPlanSteps (false);
      }
      rootNode = m_rootNodeExcludePQ;
    } else {
      if (m_rootNode == null && m_plan != null) {
        m_rootNode = getExplainPlanSteps (true);
      }
      rootNode = m_rootNode;
    }
    return rootNode;
  }


  /**
   *  The plan data source for display purpose
   *  The plan data source could be
   *    "Snapshot (snap_id)"
   *    "Cursor Cache"
   *
   *  @return the data source of the plan.
   */
  public String getPlanDataSource ()
  {
    // The cursor cache is checked before the historical source. A historical plan with snapshot id
    // 1234 shows the SNAPSHOT text followed by " (1234)". A snapshot id of zero or less adds
    // nothing.
    String dataSource = null;
    if (m_plan != null) {
      ResourceBundle rb_DBMsg = ResourceBundle.getBundle (DBMsg.class.getName(), m_parent.getLocale());
      ResourceBundle sqlRb = ResourceBundle.getBundle (SQLMsg.class.getName(),
                                                       m_parent.getLocale());
      if (m_plan.getCursorCacheDS ()) {
        dataSource = sqlRb.getString ("CURSOR_CACHE");
      } else if (m_plan.getHistoricalDS()) {
        dataSource = rb_DBMsg.getString ("SNAPSHOT");
        long snapId = m_plan.getSnapId ();
        if (snapId > 0L) {
          dataSource += " (" + snapId + ")";  //$NON-NLS-1$ //$NON-NLS-2$
        }
      }
    }
    // This covers a missing plan and a plan that is neither from the cursor cache nor historical.
    if (dataSource == null) {
      ResourceBundle sdkMsg = ResourceBundle.getBundle (SDKUIMsg.class.getName(),
                                                        m_parent.getLocale ());
      dataSource = sdkMsg.getString ("UNAVAILABLE");
    }
    return dataSource;
  }
  /**
   * 
   * @return Plan time with DB Time Zone;
   * @throws SQLException
   */
  public String getPlanCaptureTime () throws SQLException
  {
    // The capture time is formatted in the parent's locale and in the database's time zone, which
    // is read from the parent's connection.
    String time = null;
    Timestamp captureTime = null;  
    if (m_plan != null) {
      captureTime = m_plan.getPlanCaptureTime();
    }
    if (captureTime != null) {
      time = NLSUtil.getFormattedDateWithTZ(m_parent.getLocale (), captureTime, m_parent.getConnection().getDBTimeZone());
    }
    // This is reached when there is no plan, no capture time, or the formatter returns null. The
    // declared SQLException is passed to the caller and is not mapped to this text.
    if (time == null) {
      ResourceBundle sdkMsg = ResourceBundle.getBundle (SDKUIMsg.class.getName(),
                                                       m_parent.getLocale ());
      time = sdkMsg.getString ("UNAVAILABLE");
    }
    return time;
  }
  /**
   * Return true if the plan data source is snapshot and the snapshot exists.
   *
   * @return "true" if SWRF is enabled and the plan has a snapshot id,
   *         "false" otherwise.
   */
  public String getPlanDataSourceURLForSnapshotExisted ()
  {
    // Returns the text "true" or "false", not a boolean. It checks only the SWRF flag and a
    // positive snapshot id, not the historical data source flag.
    boolean ret = false;
    if ("true".equals(((SQLDetailUI)m_parent).getSWRF()) && m_plan != null) {
      ret = (m_plan.getSnapId() > 0L);
    }
    return new Boolean(ret).toString();
  }
  /**
   * Return the snapshot URL if the plan data source is snapshot and the snapshot exists
   *
   * @return the snapshot details URL if SWRF is enabled and the plan has a snapshot id,
   *         return null if all conditions are not met.
   */
  public String getPlanDataSourceURLForSnapshot ()
  {
    // Uses the same test as getPlanDataSourceURLForSnapshotExisted, so the link flag and the URL
    // agree on when a snapshot link applies.
    String url = null;
    if ("true".equals(((SQLDetailUI)m_parent).getSWRF()) && m_plan != null) {
      long snapId = m_plan.getSnapId();
      if (snapId > 0L) {
        url = LinkingUtil.getSwrfSnapshotDetailsURL(m_parent.getContextPath(), 
                     m_parent.getTargetName(), m_parent.getTargetType(), Long.toString(snapId));
      }
    }
    return url;
  }


  /**
   *  The parsing schema for the sql
   *
   * @return the parsing schema of the captured plan
   * could be null;
   */
  public String getParsingSchema ()
  {
    if (m_plan == null) {
      return null;
    }
    return m_plan.getParsingSchema();
  }

  public String getOptimizerMode ()
  {
    if (m_plan == null) {
      return null;
    }
    return m_plan.getOptimizerMode();
  }

  public String getPdbName() {
    if (m_plan == null) {
        return null;
    }
    // If the lookup returns null, nothing is cached and the next call looks the name up again.
    if (m_pdbName == null) {
        m_pdbName = CDBUtil.getPdbName(m_parent.getConnection(), m_plan.getConId(), m_plan.getConDbId());
    }
    return m_pdbName;
  }
  /**
   *  The general information of the plan which includes:
   *  - sql profile
   *  - outline
   *  - dynamic_sampling
   *  - index size
   *
   *  @return the general information text of the captured plan;
   */

  public String getGeneralInformation ()
  {
    if (!getHasGeneralInformation ()) {
      return ""; //$NON-NLS-1$
    }

    // Lines are added in a fixed order: outline, SQL profile, dynamic sampling, index size. A
    // newline goes before an entry only when text already precedes it, so there is never a leading
    // or trailing newline.
    StringBuffer msg = new StringBuffer ();
    ResourceBundle rb = ResourceBundle.getBundle (SQLMsg.class.getName (),
                                                  m_parent.getLocale ());
    // One argument array is reused for each MessageFormat. Each pattern takes a single argument,
    // {0}.
    String[] args = {""};   //$NON-NLS-1$
    if (m_plan.getOutlineName() != null) {
      MessageFormat mf = new MessageFormat (rb.getString ("OUTLINE_INFO")); //$NON-NLS-1$
      args[0] = m_plan.getOutlineName ();
      msg.append (mf.format (args));
    }

    if (m_plan.getSqlProfileName () != null) {
      MessageFormat mf = new MessageFormat (rb.getString ("SQL_PROFILE_INFO")); //$NON-NLS-1$
      args[0] = m_plan.getSqlProfileName();
      if (msg.length () > 0) {
        msg.append ("\n"); //$NON-NLS-1$
      }
      msg.append (mf.format (args));
    }

    if (m_plan.getDynamicSampling()) {
      if (msg.length () > 0) {
        msg.append ("\n"); //$NON-NLS-1$
      }
      msg.append(rb.getString("DYNAMIC_SAMPLING")); //$NON-NLS-1$
    }

    if (m_plan.getIndexSize() > 0L) {
      MessageFormat mf = new MessageFormat (rb.getString ("INDEX_SIZE_INFO")); //$NON-NLS-1$
      // The index size is scaled in base 1024. For example, 2,097,152 bytes becomes "2M".
      args[0] = formatBigNum (m_plan.getIndexSize (), 1024.0);
      if (msg.length () > 0) {
        msg.append ("\n"); //$NON-NLS-1$
      }
      msg.append (mf.format (args));
    }

    return msg.toString ();
  }


  public boolean getHasGeneralInformation ()
  {
    return (m_plan.getSqlProfileName () != null || m_plan.getOutlineName () != null ||
            m_plan.getDynamicSampling() || m_plan.getIndexSize() > 0L);
  }


  /**
   *  Get the data format of each column of the tabular plan display.
   *
   *  @return the column format list
   */
  public DataObjectList getColumnFormatData ()
  {
    // The 22 entries match getColumnHeaderData by position only: five text columns (id through
    // execution order), six numeric columns (cardinality, bytes, temp space, cost, CPU %, time),
    // then eleven text columns. Adding or moving a column means changing both lists at the same
    // index.
    GenDataObjectList list = new GenDataObjectList (false);
    DictionaryData column = new DictionaryData ();

    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "numberFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "numberFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "numberFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "numberFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "numberFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "numberFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("columnDataFormat", "textFormat");
    list.addItem (column);

    return list;
  }

  public DataObjectList getColumnHeaderData ()
  {
    // Headers are localized through DBMsg. Their order must stay aligned with getColumnFormatData.
    GenDataObjectList list = new GenDataObjectList (false);
    ResourceBundle rb_DBMsg = ResourceBundle.getBundle (DBMsg.class.getName(), m_parent.getLocale());

    DictionaryData column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_LINE_ID"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_OBJECTNAME"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_OBJECTTYPE"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_OBJECTNODE"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_EXE_ORDER"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_CARDINALITY"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_BYTES"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_TEMP_SPACE"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_COST"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_PECT_CPU_COST"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_TIME"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_CPU_COST"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_IO_COST"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_PSTART"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_PSTOP"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_TQ"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_IN_OUT"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_PQ_DISTRIBUTION"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_QBNAME_OALIAS"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_PREDICATE"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_FILTER"));
    list.addItem (column);

    column = new DictionaryData ();
    column.put ("text", rb_DBMsg.getString("XP_PROJECTION"));
    list.addItem (column);

    return list;
  }
  /**
   *  Returns the execution plan to the tree data format
   *  @return the tree object for the execution plan
   */

  private DataObject getExplainPlanSteps (boolean withPQ)
  {
    DictionaryData rootNode = null;
    if (m_plan != null) {
      // The root step is always shown, even when it is a PQ step. PQ filtering applies only to its
      // descendants.
      SqlPlanStepEntity planStep = m_plan.getExecutionPlanSteps ();
      if (planStep != null) {
        // This root node must be expanded
        rootNode = createNode (planStep,
                               "expanded",
                               true);
        ArrayList children = planStep.getChildren ();
        addChildToParent (rootNode, children, withPQ);
        // Two separate counters, each starting at 0, number the UI tree and the step entities in
        // post-order. In the PQ-free tree, dropped steps get no number, so a node's xp_order can
        // differ from its step's order. The step entities always number every step.
        setExecutionOrders (rootNode, new int []{0});   
        setExecutionOrders (planStep, new int []{0});
      }
    }
    return rootNode;
  }


  /**
   *  Whether any step of the plan has an object node.
   *
   *  @return true for display of the object node column
   */

  public Boolean getShowObjectNode ()
  {
    // With no plan, FALSE is returned without caching, so the answer is worked out once a plan is
    // present.
    if ( m_showObjectNode == null ) {
      if (m_plan == null) {
        return Boolean.FALSE;
      }

      SqlPlanStepEntity planStep = m_plan.getExecutionPlanSteps ();
      m_showObjectNode = new Boolean (getShowObjectNode (planStep));
    }

    return m_showObjectNode;
  }


  public boolean getEnableShowPQ ()
  {
    return m_enableShowPQ;
  }


  public void setEnableShowPQ (boolean enable)
  {
    m_enableShowPQ = enable;
  }


  public boolean getShowPQ()
  {
    // Both the user toggle and the plan's own PQ flag must be true.
    return getEnableShowPQ() && getPQ();
  }


  public boolean getDisableShowPQ ()
  {
    // The show-PQ control is disabled when the plan has no PQ steps, whatever the toggle says.
    return !getPQ();
  }


  public Boolean getTempSpace() {
    // These wrappers report false when no plan is loaded, so UI bindings never meet a null plan.
    boolean value = m_plan == null ? false : m_plan.getTempSpace();
    return new Boolean(value);
  }

  public Boolean getPQ() {
    boolean value = m_plan == null ? false : m_plan.getPQ();
    return new Boolean(value);
  }


  public Boolean getPartition() {
    boolean value = m_plan == null ? false : m_plan.getPartition();
    return new Boolean(value);
  }

  public boolean getHasQBlockOAliasData() {
    return m_plan == null ? false : m_plan.getHasQBlockOAliasData();
  }

  public boolean getHasPredicateData() {
    return m_plan == null ? false : m_plan.getHasPredicateData();
  }

  public boolean getHasFilterData() {
    return m_plan == null ? false : m_plan.getHasFilterData();
  }

  public boolean getHasProjectionData() {
    return m_plan == null ? false : m_plan.getHasProjectionData();
  }

  private boolean getShowObjectNode (SqlPlanStepEntity rootStep)
  {
    boolean show = false;

    if (rootStep == null) {
      return false;
    }

    // Depth-first search that stops at the first step with a non-empty object node, so in many
    // plans only part of the tree is visited.
    String rootObjectNode = rootStep.getObjectNode ();

    if (rootObjectNode == null || rootObjectNode.length ()<=0) {

      ArrayList children = rootStep.getChildren();
      for(int i=0;i<children.size();i++) {
        SqlPlanStepEntity child = (SqlPlanStepEntity) children.get (i);
        if (getShowObjectNode(child)) {
          show = true;
          break;
        }
      }

    } else {
      show = true;
    }
    return show;
  }


  private DictionaryData createNode (SqlPlanStepEntity planStep,
                                     String expandKey,
                                     boolean disabled)
  {
    DictionaryData data = new DictionaryData ();

    NumberFormat nf = NumberFormat.getNumberInstance(m_parent.getLocale());

    // A negative value means the step has no value. Id, cost, time, cardinality and bytes all
    // become an empty string in that case, so the column shows blank instead of -1.
    if (planStep.getId() >= 0) {
      data.put (XP_ID, String.valueOf(planStep.getId()));
    } else {
      data.put (XP_ID, "");           //$NON-NLS-1$
    }

    if (planStep.getCost() >= 0) {
      data.put (XP_COST, String.valueOf(nf.format(planStep.getCost())));
    } else {
      data.put (XP_COST, "");           //$NON-NLS-1$
    }

    if (planStep.getTime() >= 0) {
      data.put (XP_TIME, formatTime(planStep.getTime()));
    } else {
      data.put (XP_TIME, "");           //$NON-NLS-1$
    }


    if (planStep.getCardinality() >= 0) {
      data.put (XP_CARDINALITY, String.valueOf(nf.format(planStep.getCardinality())));
    } else {
      data.put (XP_CARDINALITY, "");    //$NON-NLS-1$
    }

    if (planStep.getBytes() >= 0) {
      // Bytes are scaled in base 1024 to K, M or G. Cost and cardinality use locale grouping
      // instead.
      data.put (XP_BYTES, formatBigNum(planStep.getBytes(), 1024.0));   //$NON-NLS-1$
    } else {
      data.put (XP_BYTES, "");          //$NON-NLS-1$
    }

    String objectNode = planStep.getObjectNode();
    if (objectNode == null) {
      objectNode = ""; //$NON-NLS-1$
    }

    data.put (XP_OBJECT_NODE,  objectNode);

    data.put (XP_OBJECT, getObjectName (planStep));

    data.put (XP_TEXT, getOperation (planStep));

    // The root is passed "expanded" and other nodes "no". addChildToParent switches a node to
    // "expanded" once it attaches a shown child.
    data.put (XP_EXPANDABLE, expandKey);

    // The empty child list under "nodes" is the list that addChildToParent fills and that
    // setExecutionOrders walks.
    data.put(XP_NODES, new GenDataObjectList (false));

    data.put (XP_DISABLED, new Boolean(disabled));    //$NON-NLS-1$

    // formatBigNum already returns "" for negative sizes, so no separate check is needed here.
    String tempSpaceSize = formatBigNum(planStep.getTempSpace(), 1024.0);
    data.put(XP_TEMP_SPACE, String.valueOf(tempSpaceSize));  //$NON-NLS-1$

    int pectCpuCost = planStep.getPercentCpuCost();
    String pectCpuCostStr;
    if (pectCpuCost < 0) {
      pectCpuCostStr = ""; //$NON-NLS-1$
    }
    else {
      pectCpuCostStr = String.valueOf(pectCpuCost);
    }
    data.put(XP_PECT_CPU_COST, pectCpuCostStr);

    String pStart = planStep.getPartitionStart ();
    if (pStart == null) {
      pStart = ""; //$NON-NLS-1$
    }
    data.put(XP_PSTART, pStart);

    String pStop = planStep.getPartitionStop();
    if (pStop == null) {
      pStop = ""; //$NON-NLS-1$
    }
    data.put(XP_PSTOP, pStop);

    String tq = planStep.getTQ();
    if (tq == null) {
      tq = ""; //$NON-NLS-1$
    }

    data.put (XP_TQ, tq);

    String inOut = planStep.getInOut();
    if (inOut == null) {
      inOut = ""; //$NON-NLS-1$
    }
    data.put(XP_IN_OUT, inOut);

    String dist = planStep.getPQDistribution();
    if (dist == null) {
      dist = ""; //$NON-NLS-1$
    }
    data.put(XP_PQ_DISTRIBUTION, dist);

    String qbname = planStep.getQblockName();
    String oalias = planStep.getObjectAlias();
    String name;
    // Examples: qbname "SEL$1" with alias "T@SEL$1" gives "SEL$1 / T@SEL$1". Qbname only gives
    // "SEL$1". Alias only gives " / T@SEL$1". An empty alias is ignored.
    if (qbname == null && oalias == null) {
      name = ""; //$NON-NLS-1$
    } else {
      name = (qbname == null) ? "" : qbname;  //$NON-NLS-1$
      if (oalias != null && oalias.length() > 0) {
        name += " / " + oalias; //$NON-NLS-1$
      }
    }
    data.put(XP_QBNAME_OALIAS, name);

    String pred = planStep.getAccessPredicates();
    if (pred == null) {
      pred = ""; //$NON-NLS-1$
    }
    // The full text is kept under the *_full key. The display value is cut to MAX_DISPLAY (30)
    // characters plus "...", so a 50-character predicate shows as 33 characters. The same rule
    // applies to filter and projection below.
    data.put(XP_PREDICATE_FULL, pred);
    String predShort;
    if (pred.length() > MAX_DISPLAY) {
      predShort = pred.substring(0, MAX_DISPLAY) + "..."; //$NON-NLS-1$
    } else {
      predShort = pred;
    }
    data.put(XP_PREDICATE, predShort);

    String filter = planStep.getFilterPredicates();
    if (filter == null) {
      filter = ""; //$NON-NLS-1$
    }

    data.put(XP_FILTER_FULL, filter);
    String filterShort;
    if (filter.length() > MAX_DISPLAY) {
      filterShort = filter.substring(0, MAX_DISPLAY) + "..."; //$NON-NLS-1$
    } else {
      filterShort = filter;
    }

    data.put(XP_FILTER, filterShort);

    String proj = planStep.getProjection();
    if (proj == null) {
      proj = ""; //$NON-NLS-1$
    }

    data.put(XP_PROJECTION_FULL, proj);
    String projShort;
    if (proj.length() > MAX_DISPLAY) {
      projShort = proj.substring(0, MAX_DISPLAY) + "..."; //$NON-NLS-1$
    } else {
      projShort = proj;
    }

    data.put(XP_PROJECTION, projShort);

    // Add clickable link for table, index and view operations
    String operation = planStep.getOperation();
    // Only the bare operation, without options, is passed, so "TABLE ACCESS" can match exactly in
    // getObjectURL. The key is set only when a URL is produced.
    String objURL = getObjectURL(planStep.getObjectOwner(), planStep.getObjectName(),
                                 operation, ((SQLDetailUI)m_parent).getCurrentUrl());
    if (objURL != null) {
      data.put("objURL", objURL);
    }

    String accessPredicates = planStep.getAccessPredicates();
    if (accessPredicates == null) {
      accessPredicates = "";
    }
    // Holds the same access predicate text as XP_PREDICATE_FULL, untruncated, under its own key.
    data.put("xp_access_predicates", accessPredicates);

    m_nodeValue = "okNode";  //$NON-NLS-1$

    return data;
  }


  private void addChildToParent (DictionaryData parentNode,
                                 ArrayList children,
                                 boolean keepPQ)
  {
    if ( children == null || children.size () == 0) {
      return;
    }

    // The literal "nodes" must match XP_NODES, the key under which createNode stores the child
    // list.
    GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null,"nodes");  //$NON-NLS-1$

    if (childList == null) {
      childList = new GenDataObjectList(false);
    }

    int size = children.size();

    for(int i=0; i<size; i++) {

      SqlPlanStepEntity step = (SqlPlanStepEntity)children.get(i);

      // A hidden PQ step's children are attached straight to the current parent, one level up.
      // Nested PQ steps collapse the same way, and a PQ step with no children disappears entirely.
      if (!keepPQ && step.isPQNode ()) {
        // Parallel node - do not display if children exists attach parallel children
        if (step.getChildren().size() > 0) {
          addChildToParent (parentNode,step.getChildren(), keepPQ);
        }
      } else {
        DictionaryData childNode;
        if (step.getChildren().size() > 0) {
          childNode = createNode(step, "no", false); //$NON-NLS-1$
          addChildToParent (childNode,step.getChildren(), keepPQ);
        }
        else {
          childNode = createNode(step, "no", false); //$NON-NLS-1$
        }

        childList.addItem(childNode);
        // A parent becomes expandable only when at least one shown child is added. If all of its
        // children were PQ leaves, it keeps the key it was created with.
        parentNode.put(XP_EXPANDABLE, "expanded"); //$NON-NLS-1$
      }
    }
  }


  private void setExecutionOrders (SqlPlanStepEntity planStep, int[] orders)
  {
    // The one-element array acts as a counter shared across the recursion. Leaves are numbered
    // first and each parent after all of its children. Example: a root with a leaf A and a node B
    // whose only child is leaf C gives A=1, C=2, B=3, root=4.
    ArrayList childList = planStep.getChildren ();

    if (childList == null || childList.size () == 0) {
      planStep.setOrder(++orders[0]);
      return;
    }

    for (int i=0; i<childList.size(); i++) {
      SqlPlanStepEntity childPlanStep = (SqlPlanStepEntity)childList.get(i);
      setExecutionOrders (childPlanStep, orders);
    }
    // All its children have been set, now its order should be increased
    planStep.setOrder(++orders[0]);
  }


  private void setExecutionOrders (DictionaryData rootNode, int[] orders)
  {
    // Same post-order numbering as the entity version, but stored as a string under "xp_order".
    // getMax gives the number of items in the list.
    GenDataObjectList childList = (GenDataObjectList)rootNode.selectValue(null,"nodes");  //$NON-NLS-1$

    // No child, set node order and return
    if (childList == null || childList.getMax() == 0) {
      rootNode.put("xp_order", String.valueOf(++orders[0]));  //$NON-NLS-1$
      return;
    }

    for (int i=0; i < childList.getMax(); i++) {
      DictionaryData childNode = (DictionaryData)childList.getItem(i);
      setExecutionOrders (childNode, orders);
    }
    // All its children have been set, now its order should be increased
    rootNode.put("xp_order", String.valueOf(++orders[0]));  //$NON-NLS-1$
  }


  private String getKBytes (long bytes)
  {
    double kbytes;
    // Always shows exactly three decimals in the parent locale. For example, 1536 bytes gives
    // "1.500" in an English locale.
    kbytes = ((double)bytes)/1024.0;

    NumberFormat threeDigits = NumberFormat.getNumberInstance(m_parent.getLocale());
    threeDigits.setMaximumFractionDigits(3);
    threeDigits.setMinimumFractionDigits(3);
    return threeDigits.format(kbytes);
  }


  private String getOperation (SqlPlanStepEntity planStep)
  {
    String operation = planStep.getOperation();
    String options = planStep.getOptions();
    // Options are appended after a single space, so "TABLE ACCESS" with "FULL" becomes "TABLE
    // ACCESS FULL". Null or empty options leave the operation alone.
    StringBuffer step = new StringBuffer(operation);

    if (options != null && options.length() > 0) {
      step.append (' ');
      step.append (options);
    }

    return step.toString ();
  }


  private String getObjectName (SqlPlanStepEntity planStep)
  {
    String parsingSchema = getParsingSchema ();
    String value = ""; //$NON-NLS-1$

    String objectName = planStep.getObjectName ();
    if (objectName != null && objectName.length()>0) {
      StringBuffer object = new StringBuffer ();

      String owner = planStep.getObjectOwner();
      // The owner is left out when it equals the parsing schema (exact, case-sensitive match).
      // With parsing schema SCOTT, SYS/DUAL shows "SYS.DUAL" and SCOTT/EMP shows "EMP".
      if (owner != null && owner.length() > 0 && !owner.equals (parsingSchema)) {
        object.append (owner);
        object.append ('.');
      }

      object.append (objectName);
      value = object.toString ();
    }
    return value;
  }

  /**
   * Return URL to show table/index/view details. If this object is none of
   * table, index or view, return null.
   *
   * @param owner
   * @param name
   * @param operation
   * @param currentUrl
   */
  protected String getObjectURL(String owner, String name, String operation, String currentUrl)
  {
    String url = null;

    if (name == null)
      return url;

    // Determine if object is TABLE, INDEX or VIEW
    // Don't show VW_NSO_ views owned by SYS
    String oType = null;
    // Tests run in order, so an operation containing both INDEX and VIEW is treated as INDEX.
    // TABLE needs an exact match. INDEX and VIEW need only to be a substring.
    if ("TABLE ACCESS".equals(operation)) {
      oType = "TABLE";
    } else if (operation.indexOf("INDEX") != -1) {
      oType = "INDEX";
    } else if (operation.indexOf("VIEW") != -1) {
      // A VIEW is linked unless the owner is SYS and the name starts with VW_NSO_.
      if (!"SYS".equals(owner) || ((name.startsWith("VW_NSO_") == false))) {
       oType = "VIEW";
      }
    }

    if (oType != null) {
      url = LinkingUtil.getObjectURL("view", owner, name, oType,
                                     m_parent.getContextPath(), ((SQLDetailUI)m_parent).getCurrentUrl(),
                                     m_parent.getTargetName(), m_parent.getTargetType() );
    }

    return url;
  }

  public String getDisplayType()
  {
    return m_displayType;
  }


  public void setDisplayType (String type)
  {
    m_displayType = type;
  }


  public ArrayList getDisplayTypesList ()
  {
    // Passes the current display type and the parent locale, together with the fixed "sqlForm"
    // argument, to the shared topology helper.
    return SqlPlanTopoUtil.getDisplayTypesList ("sqlForm",
                                                m_displayType,
                                                m_parent.getLocale ());
  }

  public boolean getTabularDisplay ()
  {
    return "tabular".equals(getDisplayType ());
  }

  private String formatTime (long seconds)
  {
    String time = null;

    if (seconds < 0L) {
      time = "";        //$NON-NLS-1$
    } else {
      // Splits seconds into hours, minutes and seconds. The "##" pattern adds no zero padding, so
      // 3725 seconds shows as "1:2:5". Hours are not wrapped at 24.
      int s = ((int)seconds)%60;
      int m = (((int)(seconds/60))%60);
      long h = (seconds/(60*60));

      DecimalFormat fmt = new DecimalFormat("##");  //$NON-NLS-1$

      StringBuffer timeBuf = new StringBuffer(fmt.format(h));
      timeBuf.append(':').append(fmt.format(m)).append(':').append(fmt.format(s));
      time = timeBuf.toString();
    }

    return time;
  }


  private String formatDoubleValue (double val)
  {
    NumberFormat threeDigits = NumberFormat.getNumberInstance(m_parent.getLocale());
    // Up to three fraction digits are shown, with the locale's grouping separators. Trailing zeros
    // are dropped, unlike getKBytes.
    threeDigits.setMaximumFractionDigits(3);

    return threeDigits.format(val);
  }


  private String formatBigNum (long num, double unit)
  {
    String res = null;

    // Values below one unit are printed as raw digits without grouping, for example 1023 gives
    // "1023". 1536 gives "1.5K". 5,000,000 divided by 1024² is about 4.768, giving "4.768M". G is
    // the largest suffix, so 2^40 gives "1,024G" in an English locale.
    if (num < 0L) {
      res = "";  //$NON-NLS-1$
    } else if (num < unit) {
      res = ""+num;    //$NON-NLS-1$
    } else if (num < unit*unit) {
      res = formatDoubleValue (num/unit)+"K"; //$NON-NLS-1$
    } else if (num < unit*unit*unit) {
      res = formatDoubleValue (num/(unit*unit))+"M"; //$NON-NLS-1$
    } else {
      res = formatDoubleValue (num/(unit*unit*unit))+"G"; //$NON-NLS-1$
    }

    return res;
  }


  public String outputXML()
  {
    StringBuffer xml = new StringBuffer();

    // Wraps the root step's XML, produced from depth 0, in a plan element. It expects a loaded
    // plan with steps.
    xml.append("<plan>");
    xml.append(m_plan.getExecutionPlanSteps().outputXML(0));
    xml.append("</plan>");
    return xml.toString();
  }

  /**
   * Keys stored in each tree node. XP_EXPANDABLE, XP_NODES, XP_DISABLED and XP_TEXT use the tree
   * component's own key names, and the literal "nodes" elsewhere in the class must stay equal to
   * XP_NODES.
   */
  private final String XP_ID = "xp_id";  //$NON-NLS-1$
  private final String XP_COST = "xp_cost";  //$NON-NLS-1$
  private final String XP_PECT_CPU_COST = "xp_pect_cpu_cost";  //$NON-NLS-1$
  private final String XP_TIME = "xp_time";  //$NON-NLS-1$
  private final String XP_CARDINALITY = "xp_cardinality";  //$NON-NLS-1$
  private final String XP_BYTES = "xp_bytes";  //$NON-NLS-1$
  private final String XP_TEMP_SPACE = "xp_temp_space";  //$NON-NLS-1$
  private final String XP_OBJECT_NODE = "xp_object_node";  //$NON-NLS-1$
  private final String XP_OBJECT = "xp_object";  //$NON-NLS-1$
  private final String XP_EXPANDABLE = "expandable";  //$NON-NLS-1$
  private final String XP_NODES = "nodes";  //$NON-NLS-1$
  private final String XP_DISABLED = "disabled";  //$NON-NLS-1$
  private final String XP_TEXT = "text";      //$NON-NLS-1$
  private final String XP_PSTART = "xp_pstart";  //$NON-NLS-1$
  private final String XP_PSTOP = "xp_pstop";  //$NON-NLS-1$
  private final String XP_TQ = "xp_tq";  //$NON-NLS-1$
  private final String XP_IN_OUT = "xp_in_out";  //$NON-NLS-1$
  private final String XP_PQ_DISTRIBUTION = "xp_pq_distribution";  //$NON-NLS-1$

  private final String XP_QBNAME_OALIAS = "xp_qbn_oa";  //$NON-NLS-1$

  private final String XP_PREDICATE = "xp_predicate";  //$NON-NLS-1$
  private final String XP_FILTER = "xp_filter";  //$NON-NLS-1$
  private final String XP_PROJECTION = "xp_projection";  //$NON-NLS-1$

  private final String XP_PREDICATE_FULL = "xp_predicate_full";  //$NON-NLS-1$
  private final String XP_FILTER_FULL = "xp_filter_full";  //$NON-NLS-1$
  private final String XP_PROJECTION_FULL = "xp_projection_full";  //$NON-NLS-1$

  /**
   * Character limit for the short predicate, filter and projection values, before "..." is added.
   */
  private final int MAX_DISPLAY = 30;
}
