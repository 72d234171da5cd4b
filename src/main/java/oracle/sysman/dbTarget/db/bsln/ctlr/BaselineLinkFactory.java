/*
 * Builds the breadcrumb links for the baseline and threshold pages. The constructor fills m_nodes
 * with a small tree of PageNode objects, keyed by console page path. getNavigatorPath looks up the
 * leaf's node and climbs to its root through _buildLiveLinkPath. At the root it starts the list
 * with fixed home, targets and pref links plus the target's own links. Each ancestor then adds a
 * live link with a URL, and the leaf adds a text-only link. Titles come from BaselineMsg, and some
 * carry a metric or baseline placeholder, which is filled by resolving an id through a BSLNEngine
 * cached in the session. Two static helpers build standalone links to the AWR baselines and All
 * Metrics pages.
 */
package oracle.sysman.dbTarget.db.bsln.ctlr;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.bsln.BaselineMsg;
import oracle.sysman.db.rsc.oracle_databaseMsg;
import oracle.sysman.dbTarget.db.bsln.model.BSLNConstants;
import oracle.sysman.dbTarget.db.bsln.model.BSLNEngine;
import oracle.sysman.dbTarget.db.bsln.model.Baseline;
import oracle.sysman.dbTarget.db.bsln.model.BaselineMetric;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Creates navigator links for baseline/metric requests.
 * This activity involves rebuilding some of the history of the
 * request.  This is complex in part because we have a lot
 * of choice about what the history events are: the request
 * may reflect an action taken by the user (adding a threshold,
 * computing a baseline), or just being added to the history
 * for convenience (generic links, alternate forms of a link).
 */
public class BaselineLinkFactory extends BaseLinkFactory {
  /**
   * This path is both the URL suffix in getAWRBaselinesLink and the m_nodes key of the AWR
   * baselines node, so both reach the same page.
   */
  private static final String _AWR_BASELINES_URL_PATH =
      "database/instance/swrfBaselines";

  /**
   * Sends out the link for the AWR baselines page.
   * @param pi the page info object
   * @param overridePname name for the database name
   * @param overridePtype type for the database name
   * @return Link
   */
  public static Link  getAWRBaselinesLink(
        PageInfo pi
      , String   overridePname
      , String   overridePtype)
  {
    final Link RETVAL = new Link();


    // The bundle is chosen by the request locale; getString throws MissingResourceException if the
    // key is absent.
    ResourceBundle   msgBundle = ResourceBundle.getBundle(BaselineMsg.class.getName()
                                   , pi.getServletRequest().getLocale());

    RETVAL.setText(msgBundle.getString("TITLE_PAGE_AWRBASELINES")); 

    // With context path "/em" this gives "/em/console/database/instance/swrfBaselines", which
    // URLUtil.getURL then combines with the target and type entries of the map.
    String path = pi.getServletRequest().getContextPath() + "/console/" + _AWR_BASELINES_URL_PATH;
    HashMap hm = new HashMap();
    hm.put("target",overridePname); 
    hm.put("type",overridePtype);

    String allMetricsURL = URLUtil.getURL(path, hm);
    RETVAL.setDestination(allMetricsURL);
    return RETVAL;
  }

  /**
    * Sends out the link for the All Metrics page.
    * @param pi PageInfo
    * @param pname target name
    * @param ptype target type
    * @return Link
    */
   public static Link getAllMetricsLink(
             PageInfo pi
           , String   pname
           , String   ptype
   )
   {
     final Link RETVAL = new Link();
     final HttpServletRequest REQ = pi.getServletRequest();
     final ResourceBundle BUNDLE = ResourceBundle.getBundle(SDKUIMsg.class.getName(), REQ.getLocale());
 
     RETVAL.setText(BUNDLE.getString("13"));
 
     final Map  HASH = new HashMap() ;
     HASH.put("target", pname);
     HASH.put("type", ptype);
 
     // The destination is resolved by IntegrationManager from the page id ALL_METRICS rather than
     // built from a fixed path.
     RETVAL.setDestination (
         IntegrationManager.getPageURL(
               pi.getServletContext()
             , REQ
             , "ALL_METRICS"
             , HASH));
 
     return RETVAL;
   }


  /**
   * m_nodes must exist before _initialize runs, because _initialize clears it and then fills it.
   */
  public BaselineLinkFactory() {
    setName("database/awrbaselines");

    m_nodes = new HashMap();

    _initialize();
  }

  // Method to construct the path to this page when the history
  // requires that it be constructed dynamically
  public Link[] getNavigatorPath(
          ServletContext context
        , HttpServletRequest request
        , Link leaf) {
    Link[] links;

    // Find the link stored for the leaf (retrieved by its anchor name)
    // and use it to obtain the PageNode that contains it.  The PageNode
    // is used to build the full path to this link.
    PageNode   leafNode = (PageNode)m_nodes.get(leaf.getName());
    // Target and type from the request are set on the leaf before the path is built, and that leaf
    // is handed down to LinkUtil.addTargetLinks at the root.
    String leafTarget = request.getParameter("target");
    String leafTargetType = request.getParameter("type");
    leaf.setProperty("target", leafTarget);
    leaf.setProperty("type", leafTargetType);
    // A leaf name with no registered node yields an empty array, via s_linkShape below, rather
    // than null.
    if(leafNode != null)
    {
      ArrayList al;

      // The ancestors come first, root-first, and the leaf's own node is appended last as a
      // non-live link. For editThresholds the result is the root links, then a live
      // alertConfiguration link, then the Edit Thresholds text.
      al = _buildLiveLinkPath(context, request, leafNode.getParent(), leaf);
      al.add(leafNode.createLink(request, false));
      links = (Link[]) al.toArray(s_linkShape);
    } else
    {
      links = null;
    }


    return links == null ? s_linkShape : links;
  }

  /**
   * Recurses to the top of the tree first, so each level appends its node after all its ancestors;
   * the null parent case builds the starting list.
   */
  private ArrayList _buildLiveLinkPath(
          ServletContext context
        , HttpServletRequest request
        , PageNode node
        , Link leaf) {
    ArrayList al;

    if(node != null) {
      al = _buildLiveLinkPath(context, request, node.getParent(), leaf);
      al.add(node.createLink(request, true));
    } else {
      // On a database target page, the correct way to get there is
      // to go home, then database.  We do that here.
      Vector vec;

      vec = new Vector();
      // Three fixed selection links open every path, so any later entries were added by
      // addTargetLinks.
      vec.addElement(new SelectionLink("/"));
      vec.addElement(new SelectionLink("targets"));
      vec.addElement(new SelectionLink("pref"));
      LinkUtil.addTargetLinks(context, request, leaf, vec);
      // A count above 3 means addTargetLinks added at least one link, and the last of them is
      // relabelled "<localized type label>: <target name>" from the request parameters.
      int _LINK_C = vec.size();
      if (_LINK_C > 3)
      {
          String pageTarget = request.getParameter("target");
          String pageTargetType = request.getParameter("type");
          Link xlink = (Link) vec.elementAt(_LINK_C - 1);
          String screenTargetType =
              TargetMetricUtil.getLocalizedTargetTypeLabel(request, pageTargetType);
          xlink.setText(screenTargetType + ": " + pageTarget);
      }
      al = new ArrayList(vec);
    }

    return al;
  }

  /**
   * One page in the breadcrumb tree. It holds its parent, the BaselineMsg key of its title, and
   * its link name, which is both its console path and its m_nodes key. It also holds the
   * parameters to copy into its URL and the parameter names whose resolved values fill the title
   * placeholders.
   */
  class PageNode {
    public PageNode(
          PageNode parent
        , String linkNLSID
        , String linkName
        , String[] inheritParams) {
      m_parent = parent;
      m_linkNLSID = linkNLSID;
      m_paramNames = new ArrayList();
      m_linkName = linkName;
      m_inherited = inheritParams;
    }

    public PageNode(
          PageNode parent
        , String linkNLSID
        , String linkName) {
      // Nodes built this way copy only target and type into their URL.
      this(parent, linkNLSID, linkName, new String[0]);
    }

    public PageNode getParent() {
      return m_parent;
    }

    public String getLinkName() {
      return m_linkName;
    }

    /**
     * Registration order sets placeholder order: the first registered name fills {0}, the next
     * {1}.
     */
    public void registerParameter(String paramName) {
      m_paramNames.add(paramName);
    }

    /**
     * Builds the node's link for this request; live links get a destination URL, and non-live
     * links get only name and text.
     */
    Link createLink(HttpServletRequest request, boolean live) {
      Link link;
      ResourceBundle bundle;
      Locale locale;

      link = new Link();

      locale = request.getLocale();
      link.setName(m_linkName);

      // Set message text of link
      bundle = ResourceBundle.getBundle(BaselineMsg.class.getName(), locale);
      String linkText = bundle.getString(m_linkNLSID);

      ArrayList params = new ArrayList();
      // Only "mtrc" and "bsln" are resolved, to a metric label and a baseline name; other
      // registered names add nothing.
      for (Iterator iter = m_paramNames.iterator(); iter.hasNext();)
      {
          Object i = iter.next();
          if ("mtrc".equals(i)) {
              params.add(_getCurrentMetricLabel(request, (String) i));
          }
          else if ("bsln".equals(i)) {
              params.add(_getCurrentBaselineName(request, (String) i));
          }
      }
      // MessageFormat is applied only when there are arguments, so titles without placeholders are
      // used exactly as the bundle holds them.
      if (!params.isEmpty()) {
          linkText = MessageFormat.format(linkText, params.toArray());
      }
      link.setText(linkText);

      if(live) {
        // Setup destination
        String destUrl;
        HashMap d;

        d = new HashMap();
        destUrl = request.getContextPath() + "/console/" + m_linkName;

        // Inherited parameters are copied first, then target and type; any parameter absent from
        // the request is left out of the URL.
        for(int i = 0;i < m_inherited.length;i++)
          _passParameter(m_inherited[i], request, d);
        _passParameter("target", request, d);
        _passParameter("type", request, d);

        link.setDestination(URLUtil.getURL(destUrl, d));
      }

      return link;
    }

    /**
     * Copies a request parameter into the map only when it is present, so a missing value never
     * appears as a null entry.
     */
    private void _passParameter(String param, HttpServletRequest request, Map map) {
      String value;

      value = request.getParameter(param);
      if(value != null)
        map.put(param, value);
    }

    private String m_linkName;
    private String m_linkNLSID;
    private List m_paramNames;
    private PageNode m_parent;
    private String[] m_inherited;
  }

  // Construct an array of page nodes
  private void _initialize() {
    // Three roots are built. alertConfiguration has children editThresholds, quickConfigPopup and
    // quickConfigEffect. metricAnalysisBasic stands alone. The AWR baselines page has child
    // scheduleCompute. Nodes are linked by parent reference, so each root must be created before
    // its children.
    PageNode parent, child;

    m_nodes.clear();

    parent = null;
    child = new PageNode(
          parent
        , "TITLE_PAGE_BASELINEMETRICTHRESHOLDS"
        , "database/awrbaselines/alertConfiguration"); 
    m_nodes.put(child.getLinkName(), child);

    parent = child;
    child = new PageNode(
          parent
        , "TITLE_PAGE_EDITTHRESHOLDS"
        , "database/awrbaselines/editThresholds");
    // The Edit Thresholds title takes the resolved metric label as its argument.
    child.registerParameter("mtrc");
    m_nodes.put(child.getLinkName(), child);

    child = new PageNode(
          parent
        , "TITLE_PAGE_QUICKCONFIG"          
        , "database/awrbaselines/quickConfigPopup");
    m_nodes.put(child.getLinkName(), child);

    child = new PageNode(
          parent
        , "TITLE_PAGE_QUICKCONFIG"
        , "database/awrbaselines/quickConfigEffect");
    m_nodes.put(child.getLinkName(), child);

    parent = null;
    child = new PageNode(
          parent
        , "TITLE_PAGE_BASELINEMETRICTHRESHOLDS"
        , "database/awrbaselines/metricAnalysisBasic");
    m_nodes.put(child.getLinkName(), child);

    parent = null;
    child = new PageNode(
          parent
        , "TITLE_PAGE_AWRBASELINES"
        , _AWR_BASELINES_URL_PATH);
    m_nodes.put(child.getLinkName(), child);

    parent = child;
    child = new PageNode(
          parent
        , "TITLE_PAGE_SCHEDULECOMPUTE"
        , "database/awrbaselines/scheduleCompute");
    // The Schedule Compute title takes the resolved baseline name as its argument.
    child.registerParameter("bsln");
    m_nodes.put(child.getLinkName(), child);

  }

  // Find (potentially create) the BSLNEngine associated with a request
  BSLNEngine retrieveBSLNEngine(HttpServletRequest req) throws Exception {
    // The engine is looked up in the session cache under a key built from target and type. If the
    // cached object is absent or not a BSLNEngineRef, a new engine is created for this target and
    // stored under that key. Otherwise the cached reference is dereferenced.
    BSLNEngine eng;
    HttpSession s;
    ServletContext context;
    CacheManager cm;
    String bslnCacheKey, targetName, targetType;
    Object bslnEngRef;

    eng = null;

    s = req.getSession();
    context = s.getServletContext();
    cm = (CacheManager)ServiceUtil.getService(
        context,
        CacheManager.class.getName());

    targetName = req.getParameter("target");
    targetType = req.getParameter("type");
    bslnCacheKey =
      RequestHandler.getBSLNEngineCacheKey(
          targetName, targetType);
    bslnEngRef = cm.getCachedObject(s, bslnCacheKey);
    if(!(bslnEngRef instanceof RequestHandler.BSLNEngineRef)) {
      eng = new BSLNEngine(targetName, targetType, new RequestConnectionProvider(req));
      cm.setCachedObject(
          s
        , bslnCacheKey
        , new RequestHandler.BSLNEngineRef(eng)
        , 5 * 60 * 1000L);
    } else
      eng = ((RequestHandler.BSLNEngineRef)bslnEngRef).deref();

    return eng;
  }

  /**
   * Retrieves the named parameter out of the _em.coBM argument.
   */
  private String _unrollParameter(HttpServletRequest request,
                                  String paramName)
  {
    // _em.coBM holds a URL whose query is scanned for the name. For "page?mtrc=12&bsln=3" and
    // "mtrc", qmPos is 4, the first token "mtrc=12" has eqPos 4, and "12" is returned. The name
    // and the value must both be non-empty, and the value is returned without decoding.
    String coBM = request.getParameter("_em.coBM");
    if (coBM != null && paramName != null)
    {
      int qmPos = coBM.indexOf('?');
      if (0 <= qmPos && qmPos < coBM.length() - 1)
      {
        StringTokenizer params = new StringTokenizer(coBM.substring(qmPos + 1), "&");
        while (params.hasMoreTokens())
        {
          String paramNVPair = params.nextToken();
          int eqPos = paramNVPair.indexOf('=');
          if (1 <= eqPos && eqPos < paramNVPair.length() - 1 && paramName.equals(paramNVPair.substring(0, eqPos)))
          {
            return paramNVPair.substring(eqPos + 1);
          }
        }
      }
    }
    return null;
  }

  /**
   * Gets the current metric from the named parameter, resolved to its name.
   * If the metric cannot be named, the id is provided.
   */
  private String _getCurrentMetricLabel(HttpServletRequest request, String paramName)
  {
    // The id is taken from the request parameter first and then from _em.coBM; with neither, the
    // label is the empty string.
    String metricLabel = request.getParameter(paramName);
    if (metricLabel == null)
    {
      metricLabel = _unrollParameter(request, paramName);
    }
    if (metricLabel == null)
    {
      metricLabel = "";
    }
    else
    {
      BSLNEngine eng = null;
      try
      {
        eng = retrieveBSLNEngine(request);
        // The engine may come from the session cache, so it is bound to this request's connections
        // only for this lookup and unbound in the finally block.
        eng.setConnectionProvider(new RequestConnectionProvider(request));
        // A non-numeric id throws NumberFormatException, which is caught below, so the raw id is
        // kept as the label.
        BaselineMetric metric = eng.getMetric(Integer.parseInt(metricLabel));
        if (metric != null)
        {
          String defaultLabel = metric.getDefaultLabel();
          String metricNlsId = metric.getNlsId();
          // Precedence is the oracle_databaseMsg string for the NLS id, then the metric's default
          // label, then the id itself.
          if (metricNlsId != null)
          {
            try
            {
              metricLabel = ResourceBundle
                  .getBundle(oracle_databaseMsg.class.getName(), request.getLocale())
                  .getString(metricNlsId);
            }
            catch (MissingResourceException mrx)
            {
              if (defaultLabel != null)
              {
                metricLabel = defaultLabel;
              }
            }
          }
          else if (defaultLabel != null)
          {
              metricLabel = defaultLabel;
          }
        }
      }
      catch (Throwable t)
      {
        // Any failure, including a missing login or a bad id, is logged, and the id is returned in
        // place of a name.
        BSLNConstants.s_log.error("unable to get metric name: using id instead", t);
      }
      finally
      {
        if (eng != null)
        {
          eng.setConnectionProvider(null);
        }
      }
    }
    return metricLabel;
  }

  /**
   * Gets the current baseline from the named parameter, resolved to its name.
   * If the baseline cannot be named, the id is provided.
   */
  private String _getCurrentBaselineName(HttpServletRequest request, String paramName)
  {
    // Same lookup order as the metric label: request parameter, then _em.coBM, else the empty
    // string.
    String baselineName = request.getParameter(paramName);
    if (baselineName == null)
    {
      baselineName = _unrollParameter(request, paramName);
    }
    if (baselineName == null)
    {
      baselineName = "";
    }
    else
    {
      BSLNEngine eng = null;
      try
      {
        eng = retrieveBSLNEngine(request);
        eng.setConnectionProvider(new RequestConnectionProvider(request));
        Baseline baseline = eng.getBaselineById(Integer.parseInt(baselineName));
        if (baseline != null)
        {
          // The baseline name replaces the id only when a baseline with that id is found.
          baselineName = baseline.getName();
        }
      }
      catch (Throwable t)
      {
        BSLNConstants.s_log.error("unable to get baseline name: using id instead", t);
      }
      finally
      {
        if (eng != null)
        {
          eng.setConnectionProvider(null);
        }
      }
    }
    return baselineName;
  }

  private HashMap m_nodes;
  /**
   * Zero-length array used both as the type argument for toArray and as the empty result of
   * getNavigatorPath.
   */
  private static final Link[] s_linkShape = new Link[0];
}
