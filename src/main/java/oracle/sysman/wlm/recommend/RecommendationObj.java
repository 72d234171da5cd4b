package oracle.sysman.wlm.recommend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.wlm.WLMBaseObject;
import oracle.sysman.wlm.WLMUtil;
import oracle.sysman.wlm.client.Deployment;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.sysman.wlm.client.WLMServerProxy;
import oracle.sysman.wlm.policy.PolicyDocObj;
import oracle.sysman.wlm.xml.policyset.PerformancePolicy;
import oracle.sysman.wlm.xml.policyset.PolicySet;
import oracle.sysman.wlm.xml.recommendations.Action;
import oracle.sysman.wlm.xml.recommendations.AlternativeAction;
import oracle.sysman.wlm.xml.recommendations.Message;
import oracle.sysman.wlm.xml.recommendations.PerformanceSatisfactionMetric;
import oracle.sysman.wlm.xml.recommendations.ProblemFound;
import oracle.sysman.wlm.xml.recommendations.Projection;
import oracle.sysman.wlm.xml.recommendations.Proposal;
import oracle.sysman.wlm.xml.recommendations.Recommendations;
import oracle.sysman.wlm.xml.recommendations.Results;
import oracle.sysman.wlm.xml.recommendations.SituationAnalysis;
import oracle.sysman.wlm.xml.status.Status;
import oracle.sysman.wlm.xml.wlmmetrics.Metrics;
import oracle.sysman.wlm.xml.wlmmetrics.PerformanceClassMetrics;
import oracle.sysman.wlm.xml.wlmmetrics.PerformanceDetails;
import oracle.sysman.wlm.xml.wlmmetrics.ResourceMetric;
import oracle.sysman.wlm.xml.wlmmetrics.ServerPoolMetrics;

import org.apache.log4j.Category;

/**
 * Bean of the recommendation pages (performance overview, recommendation details, active policy
 * and enable pages): the latest recommendations of the WLM server and the action they propose,
 * the performance overview and resource wait breakdown of the performance classes, and the
 * active policy and enabled state of workload management.
 */
public class RecommendationObj extends WLMBaseObject
{
  private static final Category s_log = Category.getInstance("wlm");

  /** Time stamp of the recommendations fetched last; what-if analysis is run against it. */
  public static Calendar lastRecoFetchTime = null;

  /** Request parameter naming an action of the details page. */
  public static final String ACTION_ID_PARAM       = "actionId";
  /** Request parameter of the chosen active policy (as on the policy pages). */
  public static final String ACTIVE_POLICY_PARAM   = "PERFOBJ_PERF_POL";
  /** Request parameter of the refresh choice (as on the metrics pages). */
  public static final String REFRESH_CHOICE_PARAM  = "refreshChoice";
  /** Request parameter naming the performance classes to collect work request metrics for. */
  public static final String PC_NAME_PARAM         = "pcName";

  /** Wait time breakdown by performance class; any other choice breaks down by server pool. */
  public static final String WAIT_TIME_BY_PC       = "pc";

  public RecommendationObj(PageInfo pageInfo, ResourceBundle resourceBundle)
  {
    super(pageInfo, resourceBundle);
  }

  // ------------------------------------------------------------------
  // Recommendations
  // ------------------------------------------------------------------

  /**
   * Fetches the latest recommendations and picks the action they propose: the action in progress,
   * else the first recommended action of the problem found.
   */
  public void setRecommendation(PageInfo pageInfo)
  {
    m_recoAction = null;
    m_recoText = "";
    try
    {
      WLMServerProxy proxy = getWLMServerBean(pageInfo);
      m_recommendations = proxy.fetchRecommendations();
      if (m_recommendations == null)
      {
        m_recoText = getResourceBundle().getString("NO_RECO");
        return;
      }
      lastRecoFetchTime = m_recommendations.getTimestamp();
      m_lastRecoFetchTime = lastRecoFetchTime;

      m_recoAction = m_recommendations.getInProgAction();
      if (m_recoAction == null)
      {
        ArrayList<Action> actions = getRecommendedActions();
        if (actions != null && actions.size() > 0)
          m_recoAction = actions.get(0);
      }

      if (m_recoAction != null)
        m_recoText = convArrayToString(m_recoAction.getActionLine().getTextFromMessage());
      else if (!m_recommendations.problemFound() && m_recommendations.getNoProblemFound() != null)
        m_recoText = convArrayToString(m_recommendations.getNoProblemFound().getTextFromMessage());
      else
        m_recoText = getResourceBundle().getString("NO_RECO");
    }
    catch (WLMLibException e)
    {
      WLMUtil.showError(pageInfo, "WLM_SERVER_ERROR", e);
      ClusterUtil.logStackTrace(s_log, "RecommendationObj.setRecommendation()\n", e);
    }
    catch (Exception e)
    {
      ClusterUtil.logStackTrace(s_log, "RecommendationObj.setRecommendation()\n", e);
    }
  }

  /** The recommended actions of the problem found, or null. */
  private ArrayList<Action> getRecommendedActions() throws WLMLibException
  {
    if (m_recommendations == null || !m_recommendations.problemFound())
      return null;
    ProblemFound problem = m_recommendations.getProblemFound();
    if (problem == null || problem.getProposal() == null)
      return null;
    Proposal proposal = problem.getProposal();
    return proposal.hasRecommendedActions() ? proposal.getRecommendedActions() : null;
  }

  public Recommendations getRecommendations()
  {
    return m_recommendations;
  }

  public Action getRecoAction()
  {
    return m_recoAction;
  }

  /** The action line of the proposed action, or the no-recommendation text. */
  public String getRecoText()
  {
    return m_recoText;
  }

  public Calendar getLastRecoFetchTime()
  {
    return m_lastRecoFetchTime;
  }

  public String convArrayToString(String[] msg)
  {
    return WLMUtil.convArrayToString(msg);
  }

  /**
   * Implements the action of the given id and reports the action line as done.
   */
  public void implementReco(PageInfo pageInfo, String actionId, String actionLine)
  {
    if (actionId == null || actionId.length() == 0)
      return;
    try
    {
      WLMServerProxy proxy = getWLMServerBean(pageInfo);
      proxy.makeItSo(actionId);
      showInfo(pageInfo, actionLine);
    }
    catch (WLMLibException e)
    {
      WLMUtil.showError(pageInfo, "WLM_SERVER_ERROR", e);
      ClusterUtil.logStackTrace(s_log, "RecommendationObj.implementReco()\n", e);
    }
  }

  /**
   * Implements the action chosen on the details page: the one named by the actionId parameter,
   * else the selected one.
   */
  public void implementReco(PageInfo pageInfo)
  {
    String actionId = pageInfo.getServletRequest().getParameter(ACTION_ID_PARAM);
    if (actionId == null || actionId.length() == 0)
      actionId = m_selAltActId;
    Action action = findAction(actionId);
    String actionLine = "";
    if (action != null)
    {
      actionId = action.getActionID();
      actionLine = getActionLineText(action);
    }
    implementReco(pageInfo, actionId, actionLine);
  }

  private void showInfo(PageInfo pageInfo, String text)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    Hashtable info = new Hashtable();
    info.put("titleText", getResourceBundle().getString("INFORMATION"));
    info.put("mainText", (text == null) ? "" : text);
    req.setAttribute("errors", info);
    req.setAttribute("messageType", "info");
  }

  /** The recommended or in-progress action whose id or action line is the given key, or null. */
  private Action findAction(String key)
  {
    if (key == null || key.length() == 0)
      return null;
    try
    {
      ArrayList<Action> candidates = new ArrayList<Action>();
      if (m_recommendations != null && m_recommendations.getInProgAction() != null)
        candidates.add(m_recommendations.getInProgAction());
      ArrayList<Action> actions = getRecommendedActions();
      if (actions != null)
        candidates.addAll(actions);
      for (Action action : candidates)
      {
        if (key.equals(action.getActionID()) || key.trim().equals(getActionLineText(action).trim()))
          return action;
      }
    }
    catch (WLMLibException e)
    {
      ClusterUtil.logStackTrace(s_log, "RecommendationObj.findAction()\n", e);
    }
    return null;
  }

  private String getActionLineText(Action action)
  {
    try
    {
      Message line = action.getActionLine();
      return (line == null) ? "" : convArrayToString(line.getTextFromMessage());
    }
    catch (WLMLibException e)
    {
      return "";
    }
  }

  private String getMessageText(Message msg)
  {
    try
    {
      return (msg == null) ? "" : convArrayToString(msg.getTextFromMessage());
    }
    catch (WLMLibException e)
    {
      return "";
    }
  }

  // ------------------------------------------------------------------
  // Recommendation details
  // ------------------------------------------------------------------

  /**
   * Loads the details of the action named by key (its id or its action line), or of the proposed
   * action: its projected results per performance class, the ranked actions to choose from and
   * the alternative actions that were rejected.
   */
  public void loadDetails(PageInfo pageInfo, String key)
  {
    m_detailAction = findAction(key);
    if (m_detailAction == null)
      m_detailAction = m_recoAction;

    m_actionList = new GenDataObjectList(false);
    m_projResults = new GenDataObjectList(false);
    m_altActions = new GenDataObjectList(false);
    try
    {
      ArrayList<Action> actions = getRecommendedActions();
      if (actions != null)
      {
        for (Action action : actions)
        {
          DictionaryData row = new DictionaryData();
          row.put("val", action.getActionID());
          row.put("text", getActionLineText(action));
          row.put("rank", String.valueOf(action.getRank()));
          m_actionList.addItem(row);
        }
      }

      if (m_detailAction != null)
      {
        m_detailActionId = m_detailAction.getActionID();
        m_detailText = getActionLineText(m_detailAction);
        m_detailRationale = getMessageText(m_detailAction.getRationale());
        Results results = m_detailAction.getResults();
        if (results != null)
        {
          m_evaluation = getMessageText(results.getEvaluation());
          Set<String> pcs = results.getPerfClasses();
          if (pcs != null)
          {
            for (String pcName : pcs)
            {
              Projection proj = results.getPerfClassProjection(pcName);
              if (proj == null)
                continue;
              DictionaryData row = new DictionaryData();
              row.put("PC_NAME", pcName);
              row.put("CUR_OBJ_VALUE", nvl(proj.getCurObjValue()));
              row.put("TRGT_OBJ_VALUE", nvl(proj.getTrgtObjValue()));
              row.put("PROJ_OBJ_VALUE", nvl(proj.getProjObjValue()));
              row.put("PROJ_PSM_VALUE", nvl(proj.getProjPSMValue()));
              row.put("PROJ_PSM_DELTA", nvl(proj.getProjPSMDelta()));
              row.put("PROJ_IMPACT", proj.hasProjImpact() ? proj.getProjImpact().toString() : "");
              m_projResults.addItem(row);
            }
          }
        }
      }

      ProblemFound problem = (m_recommendations == null) ? null : m_recommendations.getProblemFound();
      Proposal proposal = (problem == null) ? null : problem.getProposal();
      if (proposal != null && proposal.hasAlternativeActions())
      {
        for (AlternativeAction alt : proposal.getAlternativeActions())
        {
          if (alt.isNoActionPossible())
          {
            DictionaryData row = new DictionaryData();
            row.put("ACTION", getMessageText(alt.getNoActionPossible()));
            row.put("CAUSE", "");
            m_altActions.addItem(row);
          }
          else if (alt.hasRejectedActions())
          {
            for (Action rejected : alt.getRejActions())
            {
              DictionaryData row = new DictionaryData();
              row.put("ACTION", getActionLineText(rejected));
              row.put("CAUSE", getMessageText(rejected.getRationale()));
              m_altActions.addItem(row);
            }
          }
        }
      }
    }
    catch (WLMLibException e)
    {
      WLMUtil.showError(pageInfo, "WLM_SERVER_ERROR", e);
      ClusterUtil.logStackTrace(s_log, "RecommendationObj.loadDetails()\n", e);
    }
  }

  /**
   * Builds the situation analysis of the recommendations: the performance satisfaction of each
   * performance class and the donor classes and server pools.
   */
  public void setSitAnalysis(PageInfo pageInfo)
  {
    m_sitAnalysis = new GenDataObjectList(false);
    m_donorPCs = "";
    m_donorSPs = "";
    if (m_recommendations == null)
      return;
    SituationAnalysis sa = m_recommendations.getSituationAnalysis();
    try
    {
      ArrayList<PerformanceSatisfactionMetric> psms = sa.getAllPerformanceSatisfactionMetrics();
      if (psms != null)
      {
        for (PerformanceSatisfactionMetric psm : psms)
        {
          DictionaryData row = new DictionaryData();
          row.put("PC_NAME", psm.getName());
          row.put("IMPORTANCE", psm.getImportance().toString());
          row.put("PSM", String.valueOf(psm.getValue()));
          m_sitAnalysis.addItem(row);
        }
      }
      m_donorPCs = sa.hasDonorPCs() ? joinMessages(sa.getDonorPCs()) : getMessageText(sa.getNoDonorPCs());
      m_donorSPs = sa.hasDonorSPs() ? joinMessages(sa.getDonorSPs()) : getMessageText(sa.getNoDonorSPs());
    }
    catch (Exception e)
    {
      ClusterUtil.logStackTrace(s_log, "RecommendationObj.setSitAnalysis()\n", e);
    }
  }

  private String joinMessages(ArrayList<Message> msgs)
  {
    StringBuffer sb = new StringBuffer();
    if (msgs != null)
    {
      for (Message msg : msgs)
        sb.append(getMessageText(msg));
    }
    return sb.toString().trim();
  }

  /** Selects the action of the details page named by the actionId parameter. */
  public void setSelAltActId(PageInfo pageInfo)
  {
    m_selAltActId = pageInfo.getServletRequest().getParameter(ACTION_ID_PARAM);
    loadDetails(pageInfo, m_selAltActId);
  }

  public String getSelAltActId()
  {
    return m_selAltActId;
  }

  public Action getDetailAction()
  {
    return m_detailAction;
  }

  public String getDetailActionId()
  {
    return m_detailActionId;
  }

  public String getDetailText()
  {
    return m_detailText;
  }

  public String getDetailRationale()
  {
    return m_detailRationale;
  }

  public String getEvaluation()
  {
    return m_evaluation;
  }

  public GenDataObjectList getActionList()
  {
    return m_actionList;
  }

  public GenDataObjectList getProjResults()
  {
    return m_projResults;
  }

  public GenDataObjectList getAltActions()
  {
    return m_altActions;
  }

  public GenDataObjectList getSitAnalysis()
  {
    return m_sitAnalysis;
  }

  public String getDonorPCs()
  {
    return m_donorPCs;
  }

  public String getDonorSPs()
  {
    return m_donorSPs;
  }

  public void setShowProjRes(boolean show)
  {
    m_showProjRes = show;
  }

  public boolean getShowProjRes()
  {
    return m_showProjRes;
  }

  public void setShowAltAction(boolean show)
  {
    m_showAltAction = show;
  }

  public boolean getShowAltAction()
  {
    return m_showAltAction;
  }

  public void setShowSitAnal(boolean show)
  {
    m_showSitAnal = show;
  }

  public boolean getShowSitAnal()
  {
    return m_showSitAnal;
  }

  // ------------------------------------------------------------------
  // Performance overview and resource wait breakdown
  // ------------------------------------------------------------------

  /** Fetches the current metrics of the performance classes; null when they can't be had. */
  private ArrayList<PerformanceClassMetrics> fetchPCMetrics(PageInfo pageInfo)
  {
    try
    {
      Metrics metrics = getWLMServerBean(pageInfo).fetchMetrics();
      if (metrics != null)
        return metrics.getAllPerformanceClassMetrics();
    }
    catch (WLMLibException e)
    {
      WLMUtil.showError(pageInfo, "WLM_FETCH_METRICS_ERROR", e);
      ClusterUtil.logStackTrace(s_log, "RecommendationObj.fetchPCMetrics()\n", e);
    }
    return null;
  }

  /**
   * Builds the performance overview: one row per performance class with its objective, its
   * current value, its performance satisfaction and its demand.
   */
  public GenDataObjectList getPerfOverList(PageInfo pageInfo)
  {
    m_perfOverList = new GenDataObjectList(false);
    ArrayList<PerformanceClassMetrics> pcMetrics = fetchPCMetrics(pageInfo);
    if (pcMetrics != null)
    {
      for (PerformanceClassMetrics pcm : pcMetrics)
      {
        PerformanceDetails details = pcm.getPerformanceDetails();
        DictionaryData row = new DictionaryData();
        row.put("PC_NAME", pcm.getName());
        row.put("PERFOBJ_TYPE", nvl(pcm.getPerfObjectiveMode()));
        row.put("PERFOBJ_VAL", nvl(pcm.getPerfObjectiveValueStr()));
        row.put("PERFOBJ_RANK", nvl(pcm.getPerfObjectiveRank()));
        row.put("MEASURE_ONLY", Boolean.valueOf(pcm.isMeasureOnly()));
        if (details != null)
        {
          row.put("PERFOBJ_ACTVAL", nvl(details.getAvgValueStr()));
          row.put("PSM", nvl(details.getPSMStr()));
          row.put("DEMAND", nvl(details.getAvgDemandStr()));
        }
        m_perfOverList.addItem(row);
      }
    }
    return m_perfOverList;
  }

  public GenDataObjectList getPerfOverList()
  {
    return m_perfOverList;
  }

  public void setSelWaitTimeMetric(String metric)
  {
    m_selWaitTimeMetric = metric;
  }

  public String getSelWaitTimeMetric()
  {
    return m_selWaitTimeMetric;
  }

  /**
   * Builds the resource wait breakdown tree: performance classes with their server pools and the
   * resources waited on, or server pools with their performance classes, after the wait time
   * metric chosen.
   */
  public void buildHGrid(PageInfo pageInfo)
  {
    ArrayList<PerformanceClassMetrics> pcMetrics = fetchPCMetrics(pageInfo);
    boolean byPC = !(m_selWaitTimeMetric != null && m_selWaitTimeMetric.length() > 0
                     && !WAIT_TIME_BY_PC.equals(m_selWaitTimeMetric));

    m_rootNode = createNode(getTargetName(), "root", "expanded", null);
    if (pcMetrics != null)
    {
      Hashtable<String, DictionaryData> spNodes = new Hashtable<String, DictionaryData>();
      for (PerformanceClassMetrics pcm : pcMetrics)
      {
        PerformanceDetails details = pcm.getPerformanceDetails();
        if (details == null)
          continue;
        DictionaryData pcNode = null;
        if (byPC)
        {
          pcNode = createNode(pcm.getName(), "pc", "collapsed", null);
          addChild(m_rootNode, pcNode);
        }
        ArrayList<ServerPoolMetrics> spMetrics = details.getAllServerPoolMetrics();
        if (spMetrics == null)
          continue;
        for (ServerPoolMetrics spm : spMetrics)
        {
          DictionaryData parent;
          if (byPC)
          {
            parent = createNode(spm.getName(), "sp", "collapsed", null);
            addChild(pcNode, parent);
          }
          else
          {
            DictionaryData spNode = spNodes.get(spm.getName());
            if (spNode == null)
            {
              spNode = createNode(spm.getName(), "sp", "collapsed", null);
              spNodes.put(spm.getName(), spNode);
              addChild(m_rootNode, spNode);
            }
            parent = createNode(pcm.getName(), "pc", "collapsed", null);
            addChild(spNode, parent);
          }
          ArrayList<ResourceMetric> resources = spm.getAllResourceMetrics();
          if (resources == null)
            continue;
          for (ResourceMetric rm : resources)
            addChild(parent, createNode(rm.getName(), "res", "no", rm));
        }
      }
    }
    m_proxy = new ClientStateHGridDataProxy();
    m_proxy.setBreadCrumbsEnabled(false);
  }

  private DictionaryData createNode(String name, String nodeType, String expandable,
                                    ResourceMetric rm)
  {
    DictionaryData node = new DictionaryData();
    node.put("nodeName", nvl(name));
    node.put("nodeType", nodeType);
    node.put("expandable", expandable);
    node.put("nodes", new GenDataObjectList(false));
    if (rm != null)
    {
      node.put("WAIT", rm.getWaitStr());
      node.put("USAGE", rm.getUsageStr());
    }
    return node;
  }

  private void addChild(DictionaryData parent, DictionaryData child)
  {
    ((GenDataObjectList) parent.selectValue(null, "nodes")).addItem(child);
  }

  public DictionaryData getTreeData()
  {
    return m_rootNode;
  }

  public ClientStateHGridDataProxy getProxy()
  {
    return m_proxy;
  }

  public void setProxy(ClientStateHGridDataProxy proxy)
  {
    m_proxy = proxy;
  }

  /**
   * Turns on the collection of work request class metrics for the performance classes named in
   * the request, besides those already collected.
   */
  public void enableWRC(PageInfo pageInfo)
  {
    String[] pcNames = pageInfo.getServletRequest().getParameterValues(PC_NAME_PARAM);
    if (pcNames == null || pcNames.length == 0)
      return;
    try
    {
      WLMServerProxy proxy = getWLMServerBean(pageInfo);
      ArrayList<String> names = new ArrayList<String>();
      String[] enabled = proxy.getEnabledPCNames();
      if (enabled != null)
      {
        for (String name : enabled)
          names.add(name);
      }
      for (String name : pcNames)
      {
        if (!names.contains(name))
          names.add(name);
      }
      proxy.enablePCMetricsCollection(names.toArray(new String[names.size()]));
    }
    catch (WLMLibException e)
    {
      WLMUtil.showError(pageInfo, "WLM_SERVER_ERROR", e);
      ClusterUtil.logStackTrace(s_log, "RecommendationObj.enableWRC()\n", e);
    }
  }

  public void updRefreshChoice(PageInfo pageInfo)
  {
    String choice = pageInfo.getServletRequest().getParameter(REFRESH_CHOICE_PARAM);
    if (choice != null && choice.length() > 0)
      m_refreshChoice = choice;
  }

  public String getRefreshChoice()
  {
    return m_refreshChoice;
  }

  // ------------------------------------------------------------------
  // Active policy and enabled state
  // ------------------------------------------------------------------

  /**
   * Reads the active policy of the server; when it has none, or can't be read, the not available
   * text.
   */
  public String setCurrActPolicyName(PageInfo pageInfo)
  {
    String name = null;
    try
    {
      Status status = getWLMServerBean(pageInfo).fetchStatus();
      name = status.getCurrentPolicyName();
    }
    catch (WLMLibException e)
    {
      WLMUtil.showError(pageInfo, "WLM_FETCH_STATUS_ERROR", e);
      ClusterUtil.logStackTrace(s_log, "RecommendationObj.setCurrActPolicyName()\n", e);
    }
    catch (Exception e)
    {
      ClusterUtil.logStackTrace(s_log, "RecommendationObj.setCurrActPolicyName()\n", e);
    }
    if (name == null || name.trim().length() == 0)
      name = getResourceBundle().getString("NOT_AVALIABLE");
    m_currActPolicyName = name;
    return name;
  }

  public String getCurrActPolicyName()
  {
    return m_currActPolicyName;
  }

  public void setIsEnabled(PageInfo pageInfo)
  {
    m_isEnabled = isEnabled(pageInfo);
  }

  public boolean getIsEnabled()
  {
    return m_isEnabled;
  }

  /** The link to the policy set editor of the target. */
  public void setPolicyLink(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable params = new Hashtable();
    if (request.getParameter("target") != null)
      params.put("target", request.getParameter("target"));
    if (request.getParameter("type") != null)
      params.put("type", request.getParameter("type"));
    m_policyLink = URLUtil.getURL(request.getContextPath() + "/console/wlm/wlmpolicy", params);
  }

  public String getPolicyLink()
  {
    return m_policyLink;
  }

  /** Loads the performance policies of the policy set, as choices. */
  public void loadPolicies(PageInfo pageInfo)
  {
    m_policyList = new GenDataObjectList(false);
    m_policyNames = new ArrayList<String>();
    PolicySet ps = new PolicyDocObj(getWLMServerBean(pageInfo), pageInfo).getPolicySet();
    if (ps == null)
      return;
    ArrayList<PerformancePolicy> policies = ps.getAllPerformancePolicies();
    if (policies == null)
      return;
    for (Iterator<PerformancePolicy> it = policies.iterator(); it.hasNext();)
    {
      String name = it.next().getName();
      DictionaryData row = new DictionaryData();
      row.put("text", name);
      row.put("val", name);
      m_policyList.addItem(row);
      m_policyNames.add(name);
    }
  }

  public GenDataObjectList getPolicyList()
  {
    return m_policyList;
  }

  /** The index of the chosen active policy in the policy list, -1 when not in it. */
  public void setCurrActPolIdx(PageInfo pageInfo)
  {
    m_currActPolIdx = (m_policyNames == null) ? -1 : m_policyNames.indexOf(m_choosenActPolName);
  }

  public int getCurrActPolIdx()
  {
    return m_currActPolIdx;
  }

  public void setChoosenActPolName(String name)
  {
    m_choosenActPolName = name;
  }

  public void setChoosenActPolName(PageInfo pageInfo)
  {
    String name = pageInfo.getServletRequest().getParameter(ACTIVE_POLICY_PARAM);
    if (name != null && name.length() > 0)
      m_choosenActPolName = name;
    setCurrActPolIdx(pageInfo);
  }

  public String getChoosenActPolName()
  {
    return m_choosenActPolName;
  }

  /** Makes the chosen policy the active one; false when it could not be. */
  public boolean saveActivePolicy(PageInfo pageInfo)
  {
    if (m_choosenActPolName == null || m_choosenActPolName.length() == 0)
      return false;
    try
    {
      getWLMServerBean(pageInfo).activatePolicy(m_choosenActPolName);
      return true;
    }
    catch (WLMLibException e)
    {
      WLMUtil.showError(pageInfo, "WLM_ENABLE_POLICYSET_ERROR", e);
      ClusterUtil.logStackTrace(s_log, "RecommendationObj.saveActivePolicy()\n", e);
    }
    return false;
  }

  /**
   * Enables workload management with its current deployment (global when it has none), or
   * disables it.
   */
  public void setWLMEnable(PageInfo pageInfo, boolean enable)
  {
    try
    {
      WLMServerProxy proxy = getWLMServerBean(pageInfo);
      if (enable)
      {
        Deployment deployment = proxy.getDeployment();
        if (deployment == null || deployment == Deployment.NONE)
          deployment = Deployment.GLOBAL;
        proxy.enable(deployment);
      }
      else
      {
        proxy.disable();
      }
      showInfo(pageInfo, getResourceBundle().getString(enable ? "WLM_ENABLE" : "WLM_DISABLE"));
    }
    catch (WLMLibException e)
    {
      WLMUtil.showError(pageInfo, "WLM_SERVER_ERROR", e);
      ClusterUtil.logStackTrace(s_log, "RecommendationObj.setWLMEnable()\n", e);
    }
    m_isEnabled = isEnabled(pageInfo);
  }

  public void setEnableEvent(String event)
  {
    m_enableEvent = event;
  }

  public String getEnableEvent()
  {
    return m_enableEvent;
  }

  public void setEnableText(String text)
  {
    m_enableText = text;
  }

  public String getEnableText()
  {
    return m_enableText;
  }

  private static String nvl(String value)
  {
    return (value == null) ? "" : value;
  }

  private Recommendations           m_recommendations    = null;
  private Action                    m_recoAction         = null;
  private String                    m_recoText           = "";
  private Calendar                  m_lastRecoFetchTime  = null;

  private Action                    m_detailAction       = null;
  private String                    m_detailActionId     = null;
  private String                    m_detailText         = "";
  private String                    m_detailRationale    = "";
  private String                    m_evaluation         = "";
  private String                    m_selAltActId        = null;
  private GenDataObjectList         m_actionList         = null;
  private GenDataObjectList         m_projResults        = null;
  private GenDataObjectList         m_altActions         = null;
  private GenDataObjectList         m_sitAnalysis        = null;
  private String                    m_donorPCs           = "";
  private String                    m_donorSPs           = "";
  private boolean                   m_showProjRes        = true;
  private boolean                   m_showAltAction      = false;
  private boolean                   m_showSitAnal        = false;

  private GenDataObjectList         m_perfOverList       = null;
  private String                    m_selWaitTimeMetric  = WAIT_TIME_BY_PC;
  private DictionaryData            m_rootNode           = null;
  private ClientStateHGridDataProxy m_proxy              = null;
  private String                    m_refreshChoice      = "RT_15";

  private String                    m_currActPolicyName  = "";
  private boolean                   m_isEnabled          = false;
  private String                    m_policyLink         = null;
  private GenDataObjectList         m_policyList         = null;
  private ArrayList<String>         m_policyNames        = null;
  private int                       m_currActPolIdx      = -1;
  private String                    m_choosenActPolName  = "";
  private String                    m_enableEvent        = null;
  private String                    m_enableText         = null;
}
