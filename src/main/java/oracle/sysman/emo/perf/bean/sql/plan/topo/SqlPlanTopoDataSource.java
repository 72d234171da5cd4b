/*
 * Builds a topology graph of a SQL execution plan for a web page. initGraph reads the graphID
 * request parameter and maps it through TopoManager to key parameters. Those keys select a cached
 * root plan step, or an execution plan holding it, from the request cache. The steps are numbered
 * in post-order, then one node is added per step, with a link from each parent to each child.
 * createNode turns step fields into localized attributes at visible levels 2 or 3. expandNode adds
 * one level of children on demand, and both expand and collapse refresh the recommendations
 * attribute.
 */
package oracle.sysman.emo.perf.bean.sql.plan.topo;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.ChainTopoMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.topo.Attribute;
import oracle.sysman.emSDK.topo.Decoration;
import oracle.sysman.emSDK.topo.Graph;
import oracle.sysman.emSDK.topo.Link;
import oracle.sysman.emSDK.topo.Node;
import oracle.sysman.emSDK.topo.TopoDataSource;
import oracle.sysman.emSDK.topo.TopoManager;
import oracle.sysman.emSDK.topo.layout.HierarchicalLayout;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;
import oracle.sysman.emo.perf.bean.sqlt.SqltunePlanStepEntity;

import org.apache.log4j.Category;

public class SqlPlanTopoDataSource extends TopoDataSource
{
  private static final Category log  =  Category.getInstance(SqlPlanTopoDataSource.class);
  
  /**
   * Looks up the cached object under the key derived from keyParams. A cached step entity is
   * returned as is, and a cached execution plan yields its steps. A missing entry or any other
   * type gives null.
   */
  private SqlPlanStepEntity getRootStep(HttpServletRequest request, Map keyParams)
  {
    String key = SqlPlanTopoUtil.getSqlPlanTopoKey(keyParams);
    
    Object obj = SqlPlanTopoUtil.getCachedObject(request, key);
    
    SqlPlanStepEntity entity =null;
    
    if(obj != null && obj instanceof oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity)
    {
      entity = (SqlPlanStepEntity) obj;
    }
    else if(obj != null && obj instanceof oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlan)
    {
      entity = ((oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlan) obj).getExecutionPlanSteps();
    }
    
    return entity;
  }
  
  /**
   * Uses the same cache key as getRootStep but returns only an ExecutionPlan. When the cache holds
   * a bare step entity this gives null, so getObjectName has no parsing schema and qualifies every
   * owned object.
   */
  private oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlan getExecutionPlan(HttpServletRequest request, Map keyParams)
  {
    String key = SqlPlanTopoUtil.getSqlPlanTopoKey(keyParams);
    
    Object obj = SqlPlanTopoUtil.getCachedObject(request, key);
    
    oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlan entity = null;
    
    if(obj != null && obj instanceof oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlan)
    {
      entity = (oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlan) obj;
    }
    return entity;
  }
  
  public void initGraph(ServletRequest request, Graph graph) throws EMException
  {
    HttpServletRequest httpSvltReq = (HttpServletRequest) request;

    TopoManager tm = TopoManager.getInstance(httpSvltReq.getSession().getServletContext());

    ResourceBundle m_rb = ResourceBundle.getBundle(ChainTopoMsg.class.getName(), NLSUtil.getClientLocale(httpSvltReq));

    String graphID = request.getParameter("graphID");


    // A request without graphID fails here with a localized IllegalStateException, before any
    // cache lookup.
    if (graphID == null)
    {
      throw new IllegalStateException(m_rb.getString("GRAPHID_NOT_FOUND"));
    }

    Map keyParams = tm.getKeyParamFromGraphID(request, graphID);

    SqlPlanStepEntity rootStep = getRootStep(httpSvltReq, keyParams);
    
    // Numbering must happen before populateGraph because createNode reads getOrder and adds the
    // execution order attribute only when it is above 0. A null root skips numbering, and
    // populateGraph then adds nothing.
    if (rootStep != null)
    {
      setExecutionOrders(rootStep, new int[]{0});
    }
    
    populateGraph(httpSvltReq, rootStep, graph, keyParams);
    
    // The graph's layout is cast to HierarchicalLayout, so any other layout type throws
    // ClassCastException here.
    HierarchicalLayout hlayout = (HierarchicalLayout) graph.getLayout();
    hlayout.setLayoutDirection(3);
  }
  
  // Numbers the steps in post-order (children before parent); orders[0] is the running counter.
  private void setExecutionOrders(SqlPlanStepEntity rootNode, int[] orders)
  {
    ArrayList childList = rootNode.getChildren();
  
    // Pre-increment makes the first number 1. For example, a root with children A (which has child
    // A1) and B gets A1=1, A=2, B=3, root=4.
    if (childList == null || childList.size() == 0)
    {
      rootNode.setOrder(++orders[0]);
      
      return;
    }
    
    for (int i = 0; i < childList.size(); i++)
    {
      SqlPlanStepEntity childNode = (SqlPlanStepEntity) childList.get(i);
      
      setExecutionOrders(childNode, orders);
    }
    
    rootNode.setOrder(++orders[0]);
  }
  
  /**
   * Works depth-first and adds the parent node before recursing. Each recursive call returns the
   * child's node, and the parent-child link is added once that child's whole subtree is in the
   * graph. A null step adds nothing and returns null.
   */
  private Node populateGraph(HttpServletRequest request, SqlPlanStepEntity planStep, Graph graph, Map keyParams)
  {
    if (planStep != null)
    {
      Node parentNode = createNode(request, planStep, keyParams);
      
      graph.addNode(parentNode);

      ArrayList children = planStep.getChildren();

      if (children != null)
      {
        int count = children.size();

        for (int i = 0; i < count; i++)
        {
          SqlPlanStepEntity step = (SqlPlanStepEntity) children.get(i);
          
          Node childNode = populateGraph(request, step, graph, keyParams);
          
          Link link = createLink(request, parentNode, childNode);
          
          graph.addLink(link);
        }
      }
      
      return parentNode;
    }
    
    return null;
  }

  /**
   * Returns null for a null step. The label is the qualified object name when there is one, and
   * otherwise the operation plus its options. Numeric fields are added only when they are not
   * negative, while execution order and temp space need a value above 0.
   */
  private Node createNode(HttpServletRequest request, SqlPlanStepEntity planStep, Map keyParams)
  {
    if (planStep == null)
    {
      return null;
    }
    
    ResourceBundle rb_DBMsg = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale(request));
    
    SqlPlanTopoNode node = new SqlPlanTopoNode(NLSUtil.getClientLocale(request));
        
    node.setPlanStep(planStep);
    
    String objectName = getObjectName(request, keyParams, planStep);
    
    String operation = getOperation(planStep);
    
    if (objectName != null && objectName.length() > 0)
    {
      node.setLabel(objectName);
    }
    else
    {
      node.setLabel(operation);
    }
    
    node.setTextWrap(2);
    
    node.setStepID(planStep.getId());
    
    // Steps with children start expanded because populateGraph has already added their whole
    // subtree.
    if (planStep.getChildren().size() == 0)
    {
      node.setExpandable(false);
      
      node.setExpanded(false);
    }
    else
    {
      node.setExpandable(true);
      
      node.setExpanded(true);
    }
      
    NumberFormat nf = NumberFormat.getNumberInstance(NLSUtil.getClientLocale(request));
    
    Attribute attr = null;
    
    if (operation != null)
    {
      attr = createAttribute(rb_DBMsg.getString("XP_OPERATION"), operation, 1);
      
      attr.setVisibleLevel(2);
      
      node.addAttribute(attr);
    }
    
    if(planStep instanceof SqltunePlanStepEntity)
    {
      // The line ID attribute appears only for SqltunePlanStepEntity steps, and only when the id
      // is not negative.
      if(planStep.getId() >= 0)
      {
        attr = createAttribute(rb_DBMsg.getString("XP_LINE_ID"), String.valueOf(planStep.getId()), 1);
        
        attr.setVisibleLevel(2);
        
        node.addAttribute(attr);
      }
      
    }
        
    // The URL is built from the raw owner and name, while the attribute text re-derives the
    // qualified name, which may drop the owner. A null URL leaves the attribute without a
    // destination, because createAttribute skips null.
    if (objectName != null && !objectName.equals(""))
    {
      String url = getObjectURL(request, planStep.getObjectOwner(), planStep.getObjectName(), planStep.getOperation(), keyParams);
      
      node.setURL(url);
    
      attr = createAttribute(rb_DBMsg.getString("XP_OBJECTNAME"), getObjectName(request, keyParams, planStep), 1, url);
    
      attr.setVisibleLevel(2);
      
      node.addAttribute(attr);
    }
    
    String objectType = planStep.getObjectType();
    
    if (objectType != null && !objectType.equals(""))
    {
      attr = createAttribute(rb_DBMsg.getString("XP_OBJECTTYPE"), objectType, 1);
    
      attr.setVisibleLevel(2);
      
      node.addAttribute(attr);
    }
    
    String objectNode = planStep.getObjectNode();
    
    if (objectNode != null && !objectNode.equals(""))
    {
      attr = createAttribute(rb_DBMsg.getString("XP_OBJECTNODE"), objectNode, 1);
    
      attr.setVisibleLevel(2);
      
      node.addAttribute(attr);
    }
    
    if (planStep.getOrder() > 0)
    {
      attr = createAttribute(rb_DBMsg.getString("XP_EXE_ORDER"), String.valueOf(nf.format(planStep.getOrder())), 1);
    
      attr.setVisibleLevel(2);
      
      node.addAttribute(attr);
    }
    
    if (planStep.getCardinality() >= 0)
    {
      attr = createAttribute(rb_DBMsg.getString("XP_CARDINALITY"), String.valueOf(nf.format(planStep.getCardinality())), 1);
    
      attr.setVisibleLevel(2);
      
      node.addAttribute(attr);
    }
    
    if (planStep.getBytes() >= 0)
    {      
      // Shown in kilobytes with exactly three decimals, e.g. 1536 bytes becomes 1.500 in an
      // English locale.
      attr = createAttribute(rb_DBMsg.getString("XP_KBYTES"), String.valueOf(getKBytes(planStep.getBytes(), NLSUtil.getClientLocale(request))), 1);
    
      attr.setVisibleLevel(2);
      
      node.addAttribute(attr);
    }
    
    if (planStep.getCost() >= 0)
    {
      attr = createAttribute(rb_DBMsg.getString("XP_COST"), String.valueOf(nf.format(planStep.getCost())), 1);
    
      attr.setVisibleLevel(2);
      
      node.addAttribute(attr);
    }

    if (planStep.getTime() >= 0)
    {
      attr = createAttribute(rb_DBMsg.getString("XP_TIME"), String.valueOf(nf.format(planStep.getTime())), 1);

      attr.setVisibleLevel(2);
      
      node.addAttribute(attr);
    }
    
    if (planStep.getCpuCost() >= 0)
    {
      attr = createAttribute(rb_DBMsg.getString("XP_CPU_COST"), String.valueOf(nf.format(planStep.getCpuCost())), 1);

      attr.setVisibleLevel(2);
      
      node.addAttribute(attr);
    }

    if (planStep.getIoCost() >= 0)
    {
      attr = createAttribute(rb_DBMsg.getString("XP_IO_COST"), String.valueOf(nf.format(planStep.getIoCost())), 1);

      attr.setVisibleLevel(2);
      
      node.addAttribute(attr);
    }
    
    if(planStep instanceof SqltunePlanStepEntity)
    {
      // Only tuning plan steps get a recommendations attribute here, and only when the node
      // reports non-null messages. updateRecMessages later adds or re-levels this attribute.
      if(node.getRecMessages() != null)
      {
        attr = createAttribute(rb_DBMsg.getString("XP_RECOMMENDATIONS"), node.getRecMessages(),1);
        
        attr.setVisibleLevel(3);      
        
        node.addAttribute(attr);
      }
    }

    String otherTag = planStep.getOtherTag();
    
    // A tag of SERIAL is skipped as well as an empty one, so only other tags are shown.
    if (otherTag != null && !otherTag.equals("") && !otherTag.equals("SERIAL"))
    {
      attr = createAttribute(rb_DBMsg.getString("XP_OTHERTAG"), otherTag, 1);

      attr.setVisibleLevel(3);
      
      node.addAttribute(attr);
    }
    
    String distribution = planStep.getDistribution();
    
    if (distribution != null && !distribution.equals(""))
    {
      attr = createAttribute(rb_DBMsg.getString("XP_DISTRIBUTION"), distribution , 1);

      attr.setVisibleLevel(3);
      
      node.addAttribute(attr);
    }
    
    String partitionStart = planStep.getPartitionStart();
    
    if (partitionStart != null && !partitionStart.equals(""))
    {
      attr = createAttribute(rb_DBMsg.getString("XP_PARTITIONSTART"), partitionStart, 1);

      attr.setVisibleLevel(3);
      
      node.addAttribute(attr);
    }
    
    String partitionStop = planStep.getPartitionStop();
    
    if (partitionStop != null && !partitionStop.equals(""))
    {
      attr = createAttribute(rb_DBMsg.getString("XP_PARTITIONSTOP"), partitionStop, 1);

      attr.setVisibleLevel(3);
      
      node.addAttribute(attr);
    }
    
    long tempSpace = planStep.getTempSpace();
    
    // Zero temp space is skipped, unlike cost and cardinality, where 0 is still shown.
    if (tempSpace > 0)
    {
      attr = createAttribute(rb_DBMsg.getString("XP_TEMPSPACE"), String.valueOf(nf.format(planStep.getTempSpace())), 1);

      attr.setVisibleLevel(3);
      
      node.addAttribute(attr);
    }
    
    String accessPredicates = planStep.getAccessPredicates();
    if (accessPredicates != null && !accessPredicates.equals(""))
    {
      attr = createAttribute(rb_DBMsg.getString("XP_ACCESSPREDICATES"), accessPredicates, 1);

      attr.setVisibleLevel(3);
      
      node.addAttribute(attr);
    }
    
    String filterPredicates = planStep.getFilterPredicates();
    if (filterPredicates != null && !filterPredicates.equals(""))
    {
      attr = createAttribute(rb_DBMsg.getString("XP_FILTERPREDICATES"), filterPredicates, 1);

      attr.setVisibleLevel(3);
      
      node.addAttribute(attr);
    }
        
    // Runs after the plan step and all attributes are set on the node.
    node.initImage();
    
    return node;
  }
  
  /**
   * Reads the cancel URL cached under the topo key derived with the "cancelURL" suffix, and
   * returns null when none is cached.
   */
  protected String getCancelURL(HttpServletRequest request, Map keyParams)
  {
    Hashtable parameters = new Hashtable();
    
    String key = SqlPlanTopoUtil.getSqlPlanTopoKey(keyParams, "cancelURL");
    
    return (String) SqlPlanTopoUtil.getCachedObject(request,key);
  }
  
  /**
   * Returns the object link for a plan step: table accesses link to the table,
   * index operations to the index and view operations to the view.
   * Other operations get no link (null).
   */
  private String getObjectURL(HttpServletRequest request, String owner, String name, String operation, Map keyParams)
  {
    HttpSession session = request.getSession(true);
    
    String oType = null;
    
    // TABLE ACCESS must match exactly, while INDEX and VIEW match anywhere in the operation. INDEX
    // is tested first, so an operation containing both words links as an index.
    if("TABLE ACCESS".equals(operation))
    {
      oType = "TABLE";
    }
    else if(operation.indexOf("INDEX") != -1)
    {
      oType = "INDEX";
    }
    else if(operation.indexOf("VIEW") != -1)
    {
      // Only a view that is owned by SYS and named with the VW_NSO_ prefix gets no link. For
      // example SYS.VW_NSO_1 gives null, while SCOTT.VW_NSO_1 links as VIEW.
      if(!"SYS".equals(owner) || (!name.startsWith("VW_NSO_")))
      {
        oType = "VIEW";
      }
    }
    
    String url = null;
    
    // A missing owner means no URL even for a matched type. The target and its type come from the
    // session attributes "target" and "type".
    if(oType != null && owner != null)
    {
      url = LinkingUtil.getObjectURL("view", owner, name, oType, request.getContextPath(),  getCancelURL(request, keyParams),
          (String) session.getAttribute("target"), (String) session.getAttribute("type") );
    }
    
    return url;
  }
  
  private String getKBytes(long bytes, Locale locale)
  {
    // Dividing by 1024.0 keeps the fraction, so 512 bytes gives 0.5 rather than 0.
    double kbytes = bytes / 1024.0;
    
    NumberFormat threeDigits = NumberFormat.getNumberInstance(locale);
    
    threeDigits.setMaximumFractionDigits(3);

    threeDigits.setMinimumFractionDigits(3);

    return threeDigits.format(kbytes);
  }

  private String getOperation(SqlPlanStepEntity planStep)
  {
    String operation = planStep.getOperation();
    String options = planStep.getOptions();
    
    // Joins the operation and its options with one space, e.g. TABLE ACCESS with FULL gives "TABLE
    // ACCESS FULL". Empty options leave the operation alone.
    StringBuffer step = new StringBuffer(operation);
    
    if (options != null && options.length() > 0)
    {
      step.append(' ');
      
      step.append(options);
    }
    
    return step.toString();
  }
  
  /**
   * Returns an empty string when the step has no object name. The owner prefix is left out when it
   * equals the plan's parsing schema. For example, with schema SCOTT the step SCOTT/EMP gives
   * "EMP" and the step HR/EMP gives "HR.EMP". Each call reads the cache again.
   */
  private String getObjectName(HttpServletRequest request, Map keyParams, SqlPlanStepEntity planStep)
  {
    oracle.sysman.emo.perf.bean.sql.plan.ExecutionPlan plan = getExecutionPlan(request, keyParams);
    
    String parsingSchema = "";
    
    if(plan != null)
    {
      parsingSchema = plan.getParsingSchema();
    }
    
    String value = "";
    
    String objectName = planStep.getObjectName();
    
    if (objectName != null && objectName.length() > 0)
    {
      StringBuffer object = new StringBuffer();
      
      // Get the object owner.
      String owner = planStep.getObjectOwner();
      
      if (owner != null && owner.length() > 0  && !owner.equals(parsingSchema))
      {
        object.append(owner);
        
        object.append('.');
      }
      
      object.append(objectName);
          
      value = object.toString();
    }
    
    return value;
  }
  
  /**
   * Takes the link's UI type, color and width from the child node. When the child reports a
   * non-empty row number, it becomes both a cardinality attribute and a decoration. If either node
   * is null the result is null, and a non-SqlPlanTopoNode child throws ClassCastException.
   */
  private Link createLink(HttpServletRequest request, Node fromNode, Node toNode)
  {
    Link link = null;
    
    ResourceBundle rb_DBMsg = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale(request));
    
    if (fromNode != null && toNode != null)
    {
      link = new Link(fromNode, toNode);
      
      link.setDirectional(false);
      
      link.setUIType(((SqlPlanTopoNode) toNode).getLinkType());
      
      Color color = ((SqlPlanTopoNode) toNode).getLinkColor();
      
      link.setColor(color);
      
      link.setWidth(((SqlPlanTopoNode) toNode).getLinkWidth());

      String rownum = ((SqlPlanTopoNode) toNode).getRowNum();
      
      if (rownum != null && rownum.length() > 0)
      {
        StringBuffer str = new StringBuffer(rb_DBMsg.getString("XP_CARDINALITY"));

        Attribute attr = createAttribute(str.toString(), rownum, 1);
      
        link.addAttribute(attr);
      
        Decoration deco = new Decoration(null, "SDK_CURRENT_STATUS", rownum, 4);
      
        link.addDecoration(deco);
      }
    }
    
    return link;
  }
  
  private Attribute createAttribute(String attrName, String attrValue, int attrCategory)
  {
  	return createAttribute(attrName, attrValue, attrCategory, null);
  }
  
  private Attribute createAttribute(String attrName, String attrValue, int attrCategory, String destination)
  {
    Attribute attr = new Attribute();
    
    attr.setName(attrName);
    
    attr.setValue(attrValue);
    
    // A negative category leaves the attribute's default category unchanged.
    if (attrCategory >= 0)
    {
      attr.setCategory(attrCategory);
    }
    
    if (destination != null)
    {
    	attr.setValueDestination(destination);
    }
    
    return attr;
  }
  
  /**
   * Searches depth-first in pre-order and returns the first step whose id matches. With duplicate
   * ids, the earliest one in pre-order wins, and no match gives null.
   */
  private SqlPlanStepEntity locateSqlEntity(int id, SqlPlanStepEntity root)
  {
    if (root == null)
    {
      return null;
    }
    
    if (root.getId() == id)
    {
      return root;
    }
    
    ArrayList children = root.getChildren();
    
    SqlPlanStepEntity step = null;
    
    for (int i = 0; i < children.size(); i++)
    {
      step = (SqlPlanStepEntity) children.get(i);
      
      SqlPlanStepEntity temp = locateSqlEntity(id, step);
      
      if (temp != null)
      {
        return temp;
      }
    }
    
    return null;
  }
  /**
   * Lets the base class collapse the node first, then refreshes that node's recommendations
   * attribute.
   */
  public void collapseNode(ServletRequest request, Node node)
  {
    super.collapseNode(request, node);
    
    updateRecMessages(request, (SqlPlanTopoNode)node);
  }
  
  /**
   * Adds only the direct children of the step whose id matches the node's step ID, each with a
   * link from the expanded node. It always returns null.
   */
  public Collection expandNode(ServletRequest request, Node node) throws EMException
  {
    Graph graph = node.getGraph();
  
    HttpServletRequest httpSvltReq = (HttpServletRequest) request;

    TopoManager tm = TopoManager.getInstance(httpSvltReq.getSession().getServletContext());


    String graphID = graph.getID();

    Map keyParams = tm.getKeyParamFromGraphID(request, graphID);

    SqlPlanTopoNode snode = (SqlPlanTopoNode) node;

    // If the cache has no root step, no step is found and nothing is added.
    SqlPlanStepEntity step = locateSqlEntity(snode.getStepID(), getRootStep(httpSvltReq, keyParams));

    Node subNode = null;
    
    Link link = null;
    
    if (step != null)
    {
      ArrayList children = step.getChildren();

      for (int i = 0; i < children.size(); i++)
      {
        SqlPlanStepEntity curr = (SqlPlanStepEntity) children.get(i);
        
        subNode = createNode(httpSvltReq, curr, keyParams);
        
        graph.addNode(subNode);
        
        // New children are marked collapsed even when they have children of their own, because
        // their subtrees are not added here.
        subNode.setExpanded(false);
        //update recommemndations
        updateRecMessages(request,(SqlPlanTopoNode)subNode);
        
        link = createLink(httpSvltReq, snode, subNode);
      
        if (link != null)
        {
          graph.addLink(link);
        }
      }
    
      node.setExpanded(true);
      //update Rec Messages
      updateRecMessages(request,snode);
    }
    
    return null;
  }
  
  /**
   * Finds the recommendations attribute by its localized name. Non-empty messages create the
   * attribute if it is missing and set it to visible level 3. Empty or null messages lower an
   * existing attribute to level 1 and never create one.
   */
  private void updateRecMessages(ServletRequest request,SqlPlanTopoNode snode)
  {
    HttpServletRequest httpSvltReq = (HttpServletRequest) request;
    String recMessages = snode.getRecMessages();
    ResourceBundle rb_DBMsg = ResourceBundle.getBundle(DBMsg.class.getName(), NLSUtil.getClientLocale(httpSvltReq));
    String attrName = rb_DBMsg.getString("XP_RECOMMENDATIONS");
    Attribute attr = snode.getAttribute(attrName);
    
    if(recMessages != null && recMessages.length() > 0)
    {
      if (attr == null)
      {       
        attr = createAttribute(attrName, recMessages , 1);
      
        snode.addAttribute(attr);
      }
      
      attr.setVisibleLevel(3);
    }
    else
    {
      if(attr != null)
      {
        attr.setVisibleLevel(1);
      }
    }
  }
}
