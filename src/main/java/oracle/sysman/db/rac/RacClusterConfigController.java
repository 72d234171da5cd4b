/*
 * Drives the pages that add, promote, reconfigure and delete cluster and "has" targets, turning
 * each submitted event into a page name or a page forward. State that must outlive one request is
 * kept as cached objects through the base class: the ClusterCFG bean, the return URL and page id,
 * the dependent targets found for a delete, and the running save. An apply reads the form into the
 * bean, validates it against the repository and then starts a SavingThread on a new thread. The
 * browser keeps sending refresh events until that thread reports finished, and then sees either
 * discovery warnings or the HTML result message. saveClusterEntity runs the same save
 * synchronously on a connection that the caller supplies.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.BulletedListBean;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.rac.clscfg.ClusterCFG;
import oracle.sysman.emo.rac.clscfg.ClusterDeletionUtl;
import oracle.sysman.has.util.HASUtil;

import org.xml.sax.SAXException;

/**
 * The event handlers share one ClusterCFG per page flow, and most of them read it back with
 * getBean, so onInitializePage or onDeleteCluster must have run earlier in the flow.
 */
public class RacClusterConfigController extends RacBaseController
{
  private static final Log4jLogger m_logger = Log4jLogger.getInstance(RacClusterConfigController.class.getName());

  /**
   * These keys name the cached per-flow objects; resetCachedObjects clears the bean, cancel URL
   * and database list, but it leaves the saving-thread entry and the returnPageId entry alone.
   */
  protected static final String BEAN_NAME = "RacClusterConfigController.cfgBean";
  protected static final String CANCEL_URL = "RacClusterConfigController.cancelUrl";
  protected static final String SAVING_THREAD_KEY = "RacClusterConfigController.savingThread";
  protected static final String RAC_DB_LIST = "RacClusterConfigController.racDbList";

  /**
   * These are the JSP pages that the handlers return by name; onEvent falls back to the
   * configuration page whenever a handler returns null.
   */
  protected static final String CLS_CONFIG_PAGE = "/rac/clscfg/clusterCfg.jsp";
  protected static final String CLS_SAVE_PAGE = "/rac/clscfg/clusterSave.jsp";
  protected static final String CLS_WARNINGS_PAGE = "/rac/clscfg/clusterWarnings.jsp";
  protected static final String CLS_SAVE_PROGRESS_PAGE = "/rac/clscfg/clusterSaveProgress.jsp";
  protected static final String CLS_DELETE_CONFIRM_PAGE = "/rac/clscfg/delete.jsp";
  /**
   * The save result is assembled as HTML from these fragments and shown as markup, so each line of
   * the message ends in HTML_BR and each target name is wrapped in bold tags.
   */
  protected static final String HTML_SPACES = "&nbsp;&nbsp;&nbsp;&nbsp;";
  protected static final String HTML_BR = "<br>";
  protected static final String HTML_BB = "<b>";
  protected static final String HTML_EB = "</b>";
  protected static final String HTML_BRED = "<font color=\"red\">";
  protected static final String HTML_ERED = "</font>";

  /**
   * Only the listed event names do any work; any other event leaves pg null and renders the
   * configuration page. The "confirmYes" event re-enters apply with confirmed set to true, so the
   * form is not read again and the agent discovery check is skipped. A SQLException or
   * SAXException is logged with its stack and rethrown as a ServletException that carries only its
   * toString text.
   */
  @Override
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    String pg = null;
    try
    {
      if ((event.equals("load")) || (event.equals("promote")))
        pg = onInitializePage(pageInfo);
      else if (event.equals("cancel"))
        pg = onCancel(pageInfo, false);
      else if (event.equals("apply"))
        pg = onApply(pageInfo);
      else if (event.equals("confirmYes"))
        pg = onApply(pageInfo, true);
      else if (event.equals("okAfterApply"))
        pg = onCancel(pageInfo, true);
      else if (event.equals("refresh"))
        pg = onRefresh(pageInfo);
      else if (event.equals("delete"))
        pg = onDeleteCluster(pageInfo);
    }
    catch (SQLException e)
    {
      m_logger.error(e, e);
      throw new ServletException(e.toString());
    }
    catch (SAXException e)
    {
      m_logger.error(e, e);
      throw new ServletException(e.toString());
    }
    // A handler returns null when the configuration page should be drawn again, or when it has
    // already registered a page forward.
    if (pg == null)
      return getDefaultPage(pageInfo);
    else
      return pg;
  }

  /**
   * Clears the earlier flow's state, builds a fresh bean for the target named in the request, and
   * records where cancel and OK should return to.
   */
  protected String onInitializePage(PageInfo pageInfo) throws SQLException, SAXException
  {
    // The reset comes first so that a bean or database list left over from an earlier flow cannot
    // leak into this one.
    resetCachedObjects(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String clusterName = request.getParameter("target");
    ClusterCFG obj = createBean(pageInfo, clusterName);
    setCachedObject(pageInfo, BEAN_NAME, obj);
    // The bean must already be cached at this point, because getBean and getPageHeader both read
    // it from the cache; getPageHeader also sets the label attributes.
    request.setAttribute("CLSCFGBEAN", getBean(pageInfo));
    request.setAttribute("PageTitle", getPageHeader(pageInfo));
    String cancelUrl = request.getParameter("returnUrl");
    setCachedObject(pageInfo, CANCEL_URL, cancelUrl);
    String returnPageId = request.getParameter("returnPageId");
    setCachedObject(pageInfo, "returnPageId", returnPageId);
    return null;
  }

  /**
   * Prepares the delete confirmation page. It finds the rac_database and osm_cluster targets that
   * run on the cluster's member hosts and lists them. When any are found it switches the message
   * to an error text and caches them so that the save deletes them before the cluster.
   */
  protected String onDeleteCluster(PageInfo pageInfo) throws SQLException, SAXException
  {
    resetCachedObjects(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String clusterName = request.getParameter("target");
    ClusterCFG obj = createBean(pageInfo, clusterName);
    setCachedObject(pageInfo, BEAN_NAME, obj);

    String cancelUrl = request.getParameter("returnUrl");
    setCachedObject(pageInfo, CANCEL_URL, cancelUrl);

    EMConnection repCon = null;
    PreparedStatement stmt = null;
    ResultSet result = null;

    ResourceBundle msgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), request.getLocale());
    // The default message asks the user to confirm removal; it is replaced below only when
    // dependent targets exist.
    request.setAttribute("notRemoveable", Boolean.FALSE);
    request.setAttribute("deleteMsg", MessageFormat.format(msgBundle.getString("REMOVE_CONFIRM"), clusterName));

    try
    {
      repCon = (EMConnection) Utils.getReposConnection();
      Vector<String> racAsmsDelMsg = new Vector<String>();
      Hashtable<String, String> racAsmToDelMap = new Hashtable<String, String>();
      // The query selects every rac_database or osm_cluster target whose host_name is one of the
      // member targets of the cluster composite with the given name.
      stmt = repCon.prepareStatement("select target_name,target_type from mgmt_targets where target_type IN "
          + "('rac_database','osm_cluster') and host_name in (select member_target_name from mgmt$rac_memberships where "
          + "composite_target_name=? and composite_target_type='cluster')");
      stmt.setString(1, clusterName);
      result = stmt.executeQuery();
      while (result.next())
      {
        String racasm = result.getString(1);
        String type = result.getString(2);
        // Rows whose type is null, or whose name is null or empty, are skipped, so they appear
        // neither in the message list nor in the delete map.
        if ((type != null) && (racasm != null) && !"".equals(racasm))
        {

          if (type.equals("rac_database"))
          {
            racAsmsDelMsg.addElement(MessageFormat.format(msgBundle.getString("CLUSTER_DATABASE"), racasm));
            // The map is keyed by target name, so if a later row has the same name with another
            // type, it overwrites the type while both message lines stay in the vector.
            racAsmToDelMap.put(racasm, type);
          }
          else if (type.equals("osm_cluster"))
          {
            racAsmsDelMsg.addElement(MessageFormat.format(msgBundle.getString("CLUSTER_ASM_TARGET"), racasm));
            racAsmToDelMap.put(racasm, type);
          }
        }
      }
      if (racAsmsDelMsg.size() > 0)
      {

        // The error text depends on what was found: both kinds give the combined message,
        // osm_cluster alone gives the ASM message, and any other mix, which here means
        // rac_database only, gives the database message.
        if (racAsmToDelMap.containsValue("rac_database") && racAsmToDelMap.containsValue("osm_cluster"))
        {
          request.setAttribute("deleteMsg", MessageFormat.format(msgBundle.getString("REMOVE_ERROR_RACCLUSTERASM"),
              clusterName));
        }
        else if (racAsmToDelMap.containsValue("osm_cluster"))
        {
          request.setAttribute("deleteMsg", MessageFormat.format(msgBundle.getString("REMOVE_ERROR_CLUSTERASM"),
              clusterName));
        }
        else
        {
          request.setAttribute("deleteMsg", MessageFormat.format(msgBundle.getString("REMOVE_ERROR_RACDB"), clusterName));
        }
        BulletedListBean uiNode = new BulletedListBean();
        // The list gets two rows more than it has entries; for example, three dependent targets
        // give five rows.
        Integer rscasmSize = racAsmsDelMsg.size() + 2;
        uiNode.setRows(rscasmSize);
        for (int i = 0; i < racAsmsDelMsg.size(); i++)
        {
          StyledTextBean textBean = new StyledTextBean();
          textBean.setText(racAsmsDelMsg.elementAt(i));
          textBean.setStyleClass("OraDataText");
          uiNode.addIndexedChild(textBean);
        }
        request.setAttribute("racDBList", uiNode);

        // The map is cached only when something was found; otherwise the entry stays null from the
        // reset, and the save skips the dependent-deletion phase.
        setCachedObject(pageInfo, RAC_DB_LIST, racAsmToDelMap);
      }
    }
    finally
    {
      // The connection, statement and result set are closed even when the query throws.
      JDBCUtil.close(repCon, stmt, result);
    }

    // After the switch to delete mode, getSelHosts is an empty vector, which onCancel and onApply
    // read as "no host remains".
    obj.setInDeleteMode();
    obj.setSelHosts(new Vector<String>());

    return CLS_DELETE_CONFIRM_PAGE;
  }

  /**
   * Chooses the URL to forward to when leaving the flow, where applied says whether a save has
   * just finished. A returnPageId wins over any URL. A return URL that is not local is dropped,
   * and the flow falls back to the homepage or overview URLs chosen from the bean's mode.
   */
  protected String onCancel(PageInfo pageInfo, boolean applied)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();
    ClusterCFG bean = (ClusterCFG) getBean(pageInfo);
    String cancelUrl = (String) getCachedObject(pageInfo, CANCEL_URL);
    if (cancelUrl == null)
      cancelUrl = request.getParameter("returnUrl");
    // A non-local URL is treated exactly like a missing one, so it leads to the homepage or
    // overview branch below.
    if ((cancelUrl != null) && !isLocalUrl(request, cancelUrl))
      cancelUrl = null;
    String pageId = (String) getCachedObject(pageInfo, "returnPageId");
    if (pageId == null)
    {
      pageId = request.getParameter("returnPageId");
    }
    // A page id resolved through the integration service replaces any cancelUrl gathered above.
    if (pageId != null)
    {
      // If a page ID was provided, then we'll do a nice lookup in the
      // integration service to find the target URL
      cancelUrl = IntegrationManager.getPageURL(context, request, pageId, null);
    }
    else
    {
      // If no page ID was provided, then we'll fall back on the alternate
      // URL parameter.
      if ((cancelUrl != null) && (cancelUrl.trim().length() > 0))
      {
        // An add flow that started from the cluster sitemap page returns to the "add targets
        // manually" page instead.
        if (bean.isInAddMode() && (cancelUrl.indexOf("racClusterSitemap") >= 0))
        {
          cancelUrl = getAddManuallyPageURL(context, request);
        }
        else if (applied && bean.isInUpdateMode())
        {
          Vector selHosts = bean.getSelHosts();
          if ((selHosts == null) || (selHosts.size() == 0))
          {
            cancelUrl = getTargetOverviewPageURL(context, request);
          }
          else
          {
            if (!cancelUrl.startsWith(request.getContextPath()))
              cancelUrl = request.getContextPath() + request.getServletPath() + "/" + cancelUrl;
          }
        }
        else if (bean.isInDeleteMode() && (cancelUrl.indexOf("deleteTargetInt") >= 0))
        {
          cancelUrl = getTargetOverviewPageURL(context, request);
        }
      }
      else
      {
        // With no usable URL, an applied update goes to the target's own homepage and every other
        // case goes to the overview.
        if (applied && bean.isInUpdateMode())
        {
          cancelUrl = RacLinkingUtil.getHomepageURL(bean.getTargetName(), bean.getTargetType());
        }
        else
        {
          cancelUrl = getTargetOverviewPageURL(context, request);
        }
      }
    }
    // The forward is registered with the base class, and the null return lets onEvent supply the
    // default page name.
    setPageForward(pageInfo, new PageForward(cancelUrl, true));
    return null;
  }

  /**
   * Accepts a relative reference, or an absolute URL whose scheme, server name and optional port
   * match the current request; it rejects anything that begins with "//", "\" or "/\".
   */
  private boolean isLocalUrl(HttpServletRequest request, String url)
  {
    String u = url.trim();
    if (u.startsWith("//") || u.startsWith("\\") || u.startsWith("/\\"))
      return false;
    int colon = u.indexOf(':');
    // A value with no colon, or whose first colon comes after a '/', '?' or '#', is a relative
    // path; for example, "a/b:c" has the prefix "a/b", so it is accepted.
    if ((colon < 0) || u.substring(0, colon).matches(".*[/?#].*"))
      return true;
    // An absolute value must begin with the request scheme, "://" and the server name, compared
    // without regard to case.
    String origin = request.getScheme() + "://" + request.getServerName();
    if (!u.regionMatches(true, 0, origin, 0, origin.length()))
      return false;
    String rest = u.substring(origin.length());
    // An optional ":" plus the request port is stripped. With port 7788, the remainder ":7788/em"
    // becomes "/em" and passes, while ":7789/em" is not stripped and fails on its leading ':'.
    String port = ":" + request.getServerPort();
    if (rest.startsWith(port))
      rest = rest.substring(port.length());
    return (rest.length() == 0) || (rest.charAt(0) == '/');
  }

  /**
   * Both helpers resolve fixed integration page ids to URLs for the current request.
   */
  private String getAddManuallyPageURL(ServletContext context, HttpServletRequest request)
  {
    return IntegrationManager.getPageURL(context, request, "sdk-core-discovery-home-addTargetsManually", null);
  }

  private String getTargetOverviewPageURL(ServletContext context, HttpServletRequest request)
  {
    return IntegrationManager.getPageURL(context, request, "sdk-core-uifwk-console-overview", null);
  }

  @SuppressWarnings("unused")
  private String getClusterHomePageURL(ServletContext context, HttpServletRequest request, String target, String type)
  {
    HashMap<String, String> props = new HashMap<String, String>();
    props.put("target", target);
    props.put("type", type);
    return IntegrationManager.getTargetHomepageURL(context, request, type, props);

  }

  /**
   * A plain apply is unconfirmed, so the form is read and the discovery check runs.
   */
  protected String onApply(PageInfo pageInfo) throws SQLException, SAXException
  {
    return onApply(pageInfo, false);
  }

  /**
   * Applies the bean: it reads the form unless the call is confirmed, validates unless in delete
   * mode, and may stop on a warning. Otherwise it starts the background save and returns the
   * progress page, which polls through refresh events.
   */
  protected String onApply(PageInfo pageInfo, boolean confirmed) throws SQLException, SAXException
  {
    ClusterCFG bean = (ClusterCFG) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // On a confirmed call the bean keeps the values submitted with the first apply, because the
    // confirmation page does not post the form fields.
    if (!confirmed)
    {
      // first submit page form
      onSubmitForm(pageInfo);
    }

    // Then validate input
    if (!bean.isInDeleteMode())
    {
      // Errors are placed on the request and null is returned, so the configuration page is drawn
      // again showing them; nothing is saved.
      Hashtable errors = validateCluster(pageInfo);
      if (errors.size() > 0)
      {
        // Some fatal errors were validated. We have to stop processing now
        // and
        // return additional error info.
        request.setAttribute("errors", errors);
        return null;
      }
    }

    final ResourceBundle msgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), request.getLocale());

    // Removing every host from a cluster ends with the cluster target being deleted, so an
    // unconfirmed update with no selected hosts stops at a warning page; "confirmYes" resumes past
    // this check.
    if (bean.isInUpdateMode() && (!confirmed) && ("cluster".equals(bean.getTargetType())))
    {
      // cannot remove all hosts, cluster target will be removed!
      Vector selHosts = bean.getSelHosts();
      if ((selHosts == null) || (selHosts.size() == 0))
      {
        Hashtable<String, String> warnings = new Hashtable<String, String>();
        warnings.put("mainText", msgBundle.getString("REMOVE_CLS_WRN"));
        request.setAttribute("warnings", warnings);
        return CLS_WARNINGS_PAGE;
      }
    }

    // The thread object is cached before it starts so that the next refresh can find it.
    // ignoreValidate follows confirmed, so a save the user has confirmed skips the discovery
    // check. The delete list is null unless onDeleteCluster cached one.
    SavingThread sThrd = new SavingThread(bean, msgBundle);
    sThrd.setFinished(false);
    sThrd.setIgnoreValidate(confirmed);
    sThrd.setDelRacDbAsms((Hashtable) getCachedObject(pageInfo, RAC_DB_LIST));
    setCachedObject(pageInfo, SAVING_THREAD_KEY, sThrd);
    Thread thrd = new Thread(sThrd);
    thrd.start();

    return CLS_SAVE_PROGRESS_PAGE;
  }

  /**
   * Runs the save on the caller's thread and connection, with the discovery check always skipped
   * and no dependent-target deletion. The caller owns the connection and must commit or roll back.
   * The HTML message stays in the local SavingThread and is not returned.
   */
  public List<ManageableEntity> saveClusterEntity(Connection conn, ClusterCFG bean, final ResourceBundle msgBundle)
  {
    m_logger.debug("in save cluster method");
    SavingThread saveProc = new SavingThread(bean, msgBundle);
    saveProc.setFinished(false);
    saveProc.setIgnoreValidate(true);
    m_logger.debug("in save cluster method: start save");
    List<ManageableEntity> savedEntity = saveProc.executeCluterConfigSave(conn);
    m_logger.debug("in save cluster method: done save");
    return savedEntity;
  }

  /**
   * Polled by the progress page. A missing thread is treated as a finished apply and leaves
   * through onCancel. A finished thread is removed from the cache, so a later refresh also leaves,
   * and then its warnings or its message are shown.
   */
  protected String onRefresh(PageInfo pageInfo)
  {
    SavingThread t = (SavingThread) getCachedObject(pageInfo, SAVING_THREAD_KEY);
    if (t == null)
    {
      return onCancel(pageInfo, true);
    }

    // m_finished is volatile and is written last in run, so the message and warnings written
    // before it are visible to this request thread once it reads true.
    if (t.getFinished())
    {
      setCachedObject(pageInfo, SAVING_THREAD_KEY, null);
      HttpServletRequest request = pageInfo.getServletRequest();
      if (t.hasValidatingWarning())
      {
        request.setAttribute("warnings", t.getValidatingWarnings());
        return CLS_WARNINGS_PAGE;
      }
      request.setAttribute("message", t.getMsg());
      return CLS_SAVE_PAGE;
    }
    return CLS_SAVE_PROGRESS_PAGE;
  }

  /**
   * Looks up the ConnectionService registered in the servlet context and returns its private
   * connection for this request; the caller must close it.
   */
  private EMConnection getPrivateRepConnection(PageInfo pageInfo) throws SQLException
  {
    EMConnection repconn = null;
    HttpServletRequest request = pageInfo.getServletRequest();

    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
    repconn = (EMConnection) connSrv.getPrivateConnection(request);

    return repconn;
  }

  /**
   * Runs target discovery on each selected host, or on the single "has" host, and groups the hosts
   * by the name of the discovered target of the bean's type. Errors go into errors keyed by host
   * list or field label: a newly added host with nothing found, more than one cluster in add mode,
   * a name other than the current one, or an invalid home reported by discovery.
   */
  protected void validateNewClusterNodesOnEMD(ClusterCFG bean, Hashtable<String, String> errors, final ResourceBundle msgBundle)
  {
    Hashtable<String, String> clsHostMap = new Hashtable<String, String>();
    String type = bean.getTargetType();

    Vector<String> selHosts = bean.getSelHosts();
    Vector<String> newHosts = bean.getAddedHosts();

    // For a "has" target only its own host is checked, whatever the selection holds.
    if ("has".equals(type))
    {
      selHosts = new Vector<String>();
      selHosts.addElement(bean.getHasTargetHost());
    }

    String invalidCrsHomeHostList = null;

    for (int i = 0; i < selHosts.size(); i++)
    {
      String hst = selHosts.elementAt(i);

      Vector<TargetInstance> tgtList = new Vector<TargetInstance>();
      Vector<DiscoveryWarning> warnList = new Vector<DiscoveryWarning>();
      try
      {
        // A discovery failure is recorded under the host and the loop goes on; because the key is
        // the host, a later not-found message for a newly added host replaces this one.
        bean.discoverCluster(hst, tgtList, warnList, false);
      }
      catch (Exception e)
      {
        m_logger.error(e, e);
        errors.put(hst, e.getMessage());
      }
      TargetInstance clsTgt = null;
      for (int j = 0; j < tgtList.size(); j++)
      {
        TargetInstance t = tgtList.elementAt(j);
        // The first discovered target whose type equals the bean's type is taken as that host's
        // cluster.
        if (bean.getTargetType().equals(t.getType()))
        {
          clsTgt = t;
          break;
        }
      }
      // Hosts are grouped by cluster name; for example, a and b finding C1 and c finding C2 give
      // {C1: "a, b", C2: "c"}.
      if (clsTgt != null)
      {
        String clsName = clsTgt.getName();
        String hostNames = clsHostMap.get(clsName);
        if (hostNames == null)
        {
          hostNames = hst;
        }
        else
        {
          hostNames += ", " + hst;
        }
        clsHostMap.put(clsName, hostNames);
      }
      else if (newHosts.contains(hst))
      {
        if ("cluster".equals(bean.getTargetType()))
          errors.put(hst, msgBundle.getString("WARN_NO_CLUSTER_FOUND"));
        else
          errors.put(hst, msgBundle.getString("WARN_NO_SIHA_FOUND"));
      }
      for (int j = 0; j < warnList.size(); j++)
      {
        DiscoveryWarning w = warnList.elementAt(j);
        // Each host is added to the invalid-home list at most once, because the scan stops at its
        // first INVALID_CRSHOME warning.
        if ("INVALID_CRSHOME".equals(w.getScriptName()))
        {
          if (invalidCrsHomeHostList != null)
          {
            invalidCrsHomeHostList += ", " + hst;
          }
          else
          {
            invalidCrsHomeHostList = hst;
          }
          break;
        }
      }
    }

    String curClusterName = null;
    // if add mode, curCluster must be null
    if (!bean.isInAddMode())
    {
      curClusterName = bean.getPropClusterName();
    }
    if (curClusterName == null)
    {
      // With no current name, one or zero discovered clusters is accepted; with two or more, each
      // gets an error keyed by its joined host list.
      if (clsHostMap.size() > 1)
      {
        // more than 1 cluster on all selected hosts
        // not allowed to create
        String hstNames = null;
        Enumeration e = clsHostMap.keys();
        while (e.hasMoreElements())
        {
          String clsName = (String) e.nextElement();
          hstNames = clsHostMap.get(clsName);
          errors.put(hstNames, MessageFormat.format(msgBundle.getString("WARN_CLUSTER_DETECTED"), clsName));
        }
      }
    }
    else
    {
      // there is already 1 cluster discovered
      // if any other different cluster names are found in host list
      // not allowed
      String hstNames = null;
      // With a current name, every different discovered name is flagged; for example, current C1
      // and {C1: "a", C2: "b"} give one error keyed "b" naming C2.
      Enumeration e = clsHostMap.keys();
      while (e.hasMoreElements())
      {
        String clsName = (String) e.nextElement();
        if (!curClusterName.equals(clsName))
        {
          hstNames = clsHostMap.get(clsName);
          errors.put(hstNames, MessageFormat.format(msgBundle.getString("WARN_DIF_CLUSTER_DETECTED"), clsName));
        }
      }
    }

    // The cluster and "has" types use different field labels and texts, and both texts are filled
    // with the home and the joined host list.
    if (invalidCrsHomeHostList != null)
    {
      // invalid cluster register script on some hosts
      if ("cluster".equals(type))
        errors
            .put(msgBundle.getString("CRS_HOME"), MessageFormat.format(msgBundle.getString("WARN_INVALID_CRSHOME"), bean.getCRSHome(),
                invalidCrsHomeHostList));
      else
        errors.put(msgBundle.getString("HAS_HOME"), MessageFormat.format(msgBundle.getString("WARN_INVALID_SIHAHOME"), bean.getCRSHome(),
            invalidCrsHomeHostList));
    }

    if (errors.size() > 0)
    {
      // mainText is added only when other errors already exist, so an empty table still means that
      // nothing was found.
      errors.put("mainText", MessageFormat.format(msgBundle.getString("WARN_MAIN_TEXT"), bean.getClusterName()));
    }
  }

  /**
   * Builds and initialises the bean. A promote event builds it from the entityGuids parameter;
   * every other event builds it from the cluster name. A request type overrides the bean's type,
   * and an emdUrl that matches a host target initialises the bean with that single host and the
   * manual-add flag.
   */
  protected ClusterCFG createBean(PageInfo pageInfo, String clusterName) throws SQLException, SAXException
  {
    m_logger.debug("in RacClusterConfigController.createBean with clusterName " + clusterName);
    PreparedStatement stmt = null;
    ResultSet result = null;
    EMConnection repCon = null;
    boolean isClusterManualAdd = false;
    try
    {
      repCon = (EMConnection) Utils.getReposConnection();

      final String event = pageInfo.getServletRequest().getParameter("event");
      final String entityGuid = pageInfo.getServletRequest().getParameter("entityGuids");
      final String clusterAddCtxt = pageInfo.getServletRequest().getParameter("crsaddctxt");
      // The manual-add flag is set only when crsaddctxt equals "manual_add" exactly.
      if (clusterAddCtxt != null && "manual_add".equals(clusterAddCtxt))
      {
        isClusterManualAdd = true;
      }
      ClusterCFG obj = null;
      if ("promote".equals(event))
      {
        obj = new ClusterCFG(entityGuid, true);
      }
      else
      {
        obj = new ClusterCFG(clusterName);
      }
      String type = pageInfo.getServletRequest().getParameter("type");
      if (type != null && !"".equals(type))
        obj.setTargetType(type);

      // emdUrl is read from the query parameters, not from the request parameters used elsewhere.
      String emdURL = (String) pageInfo.getQueryParams().get("emdUrl");
      if (Utils.isValidStringValue(emdURL))
      {
        try
        {
          // get Host Name
          stmt = repCon.prepareStatement("select target_name from mgmt_targets where target_type = ? and emd_url = ?");
          stmt.setString(1, "host");
          stmt.setString(2, emdURL);
          result = stmt.executeQuery();
          // Only the first host row for the agent URL is used; when no row matches, the bean is
          // initialised as if no agent URL had been given.
          if (result.next())
          {
            // invoke initialize method passing Host Name and the flag
            // which determines if target is being added manually
            String hostName = result.getString(1);

            ArrayList<String> hosts = new ArrayList<String>();
            hosts.add(hostName);
            obj.initialize(repCon, hosts, isClusterManualAdd);
          }
          else
          {
            obj.initialize(repCon);
          }
        }
        catch (Exception e)
        {
          // Any failure in this block, a SQLException included, is rethrown as a new SQLException
          // that carries only the original toString text.
          m_logger.error(e, e);
          throw new SQLException(e.toString());
        }
      }
      else
      {
        obj.initialize(repCon);
      }
      return obj;
    }
    finally
    {
      JDBCUtil.close(repCon, stmt, result);
    }
  }

  protected void resetCachedObjects(PageInfo pageInfo)
  {
    setCachedObject(pageInfo, BEAN_NAME, null);
    setCachedObject(pageInfo, CANCEL_URL, null);
    setCachedObject(pageInfo, RAC_DB_LIST, null);
  }

  /**
   * Returns the cached ClusterCFG, which is null until onInitializePage or onDeleteCluster has
   * stored one in this flow.
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    return getCachedObject(pageInfo, BEAN_NAME);
  }

  @Override
  @SuppressWarnings("unused")
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // The target type comes from the bean when it has one and otherwise from the request's type
    // parameter.
    HttpServletRequest request = pageInfo.getServletRequest();
    ClusterCFG bean = (ClusterCFG) getBean(pageInfo);
    String type = null;
    if ((null != bean) && (null != bean.getTargetType()))
    {
      type = bean.getTargetType();
    }
    if (type == null)
    {
      type = request.getParameter("type");
    }
    request.setAttribute("showTBFeatures", true);
    request.setAttribute("clusterTarget", type);
    request.setAttribute("CLSCFGBEAN", bean);
    request.setAttribute("PageTitle", getPageHeader(pageInfo));
    // set the help topic
    Help.setHelpTopic(request, "rac_cs_configure_target_cluster_page");
  }

  /**
   * The host shuttle posts its left list as "leading" (available hosts) and its right list as
   * "trailing" (selected hosts).
   */
  protected Vector<String> getSubmittedAvailableHosts(PageInfo pageInfo)
  {
    return getShuttleVector(pageInfo, "hostList", "leading");
  }

  protected Vector<String> getSubmittedSelectedHosts(PageInfo pageInfo)
  {
    return getShuttleVector(pageInfo, "hostList", "trailing");
  }

  /**
   * Reads the parameter named shuttleName:comp:items and splits it on ';'. StringTokenizer drops
   * empty pieces, so "hostList:trailing:items" = "h1;h2;;h3" gives [h1, h2, h3]. The parameter
   * must be present, because it is handed straight to the tokenizer.
   */
  protected Vector<String> getShuttleVector(PageInfo pageInfo, String shuttleName, String comp)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String vkey = shuttleName + ":" + comp + ":" + "items";
    String strs = request.getParameter(vkey);
    StringTokenizer t = new StringTokenizer(strs, ";");
    Vector<String> v = new Vector<String>();
    while (t.hasMoreTokens())
      v.addElement(t.nextToken());
    return v;

  }

  /**
   * Validate the user input from the form.
   */
  protected Hashtable validateCluster(PageInfo pageInfo) throws SQLException
  {
    Hashtable<String, String> errors = new Hashtable<String, String>();
    String type = pageInfo.getServletRequest().getParameter("type");
    final ResourceBundle msgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale());
    ClusterCFG bean = (ClusterCFG) getBean(pageInfo);
    // The bean's type is the one used for every check below.
    type = bean.getTargetType();

    String clsName = bean.getClusterName();
    // An empty name and a name that contains a space are reported differently for the cluster and
    // "has" types.
    if (clsName == null || clsName.equals(""))
    {
      // Name must not be empty
      if ("cluster".equals(type))
        errors.put(msgBundle.getString("CLUSTER_NAME"), msgBundle.getString("ERR_EMP_NAME"));
      else
        errors.put(msgBundle.getString("HAS_NAME"), msgBundle.getString("ERR_EMP_NAME_HAS"));
    }
    else if (clsName.indexOf(" ") >= 0)
    {
      if ("cluster".equals(type))
        errors.put(clsName, msgBundle.getString("ERR_SPC_NAME"));
      else
        errors.put(clsName, msgBundle.getString("ERR_SPC_NAME_HAS"));
    }

    Vector newHosts = bean.getAddedHosts();

    // Add mode needs at least one added host for a cluster, and a non-empty host for a "has"
    // target.
    if ("cluster".equals(type))
    {
      if (bean.isInAddMode() && newHosts.size() == 0)
      {
        // No hosts selected!
        errors.put(msgBundle.getString("SEL_HOSTS"), msgBundle.getString("ERR_EMP_HOST"));
      }
    }
    else
    {
      if (bean.isInAddMode())
      {
        if (!HASUtil.isProperString(bean.getHasTargetHost()))
        {
          errors.put(msgBundle.getString("HOST_NAME"), msgBundle.getString("ERR_EMP_HOST_HAS"));
        }
      }
    }

    // Validate that the target name is not a duplicate
    // and all selected hosts are not in another cluster
    Hashtable hostClusterMap = bean.getHostClusterMap();
    Vector allClusters = bean.getAllClusters();
    Hashtable hostSihaMap = bean.getHostSihaMap();
    Vector allSihas = bean.getAllSihas();
    EMConnection repCon = null;

    repCon = (EMConnection) Utils.getReposConnection();
    try
    {
    // The cluster and "has" lookups are loaded once from the repository when any of the four is
    // missing; the connection opened above is closed in the outer finally.
    if ((hostClusterMap == null) || (allClusters == null) || (hostSihaMap == null) || (allSihas == null))
    {
      bean.initAllClusterNHosts(repCon);
      hostClusterMap = bean.getHostClusterMap();
      allClusters = bean.getAllClusters();
      hostSihaMap = bean.getHostSihaMap();
      allSihas = bean.getAllSihas();
    }

    // Duplicate names are checked only in add mode, against all the clusters or all the "has"
    // targets.
    if (bean.isInAddMode())
    {
      if ("cluster".equals(type) && allClusters.contains(clsName))
      {
        String m = msgBundle.getString("ERR_DUP_NAME");
        errors.put(clsName, MessageFormat.format(m, clsName));
      }
      if ("has".equals(type) && allSihas.contains(clsName))
      {
        String m = msgBundle.getString("ERR_DUP_NAME_HAS");
        errors.put(clsName, MessageFormat.format(m, clsName));
      }
    }

    // A cluster checks only its newly added hosts against the existing membership maps; a "has"
    // target checks its single host in every mode.
    if ("cluster".equals(type))
    {
      for (int i = 0; i < newHosts.size(); i++)
      {
        String h = (String) newHosts.elementAt(i);
        String c = (String) hostClusterMap.get(h);
        if (c != null)
        {
          String m = msgBundle.getString("ERR_HST_IN_CLS");
          errors.put(h, MessageFormat.format(m, h, c));
        }
        String s = (String) hostSihaMap.get(h);
        if (s != null)
        {
          String m = msgBundle.getString("ERR_HST_IN_CLS_HAS");
          errors.put(h, MessageFormat.format(m, h, s));
        }
      }
    }
    else
    {
      String h = bean.getHasTargetHost();
      String c = (String) hostClusterMap.get(h);
      if (c != null)
      {
        String m = msgBundle.getString("ERR_HST_IN_CLS");
        errors.put(h, MessageFormat.format(m, h, c));
      }
      String s = (String) hostSihaMap.get(h);
      if (s != null)
      {
        String m = msgBundle.getString("ERR_HST_IN_CLS_HAS");
        errors.put(h, MessageFormat.format(m, h, s));
      }
    }

    // Deleted hosts must not hold RAC database or cluster ASM instances
    if (!bean.isInAddMode() && "cluster".equals(type))
    {
      Vector delHosts = bean.getDeletedHosts();
      for (int i = 0; i < delHosts.size(); i++)
      {
        String h = (String) delHosts.elementAt(i);
        PreparedStatement stmt = null;
        ResultSet result = null;
        String insts = null;
        try
        {
          String racDbInstances = null, clusterASMInstances = null;
          // The query finds targets on the host that are oracle_database members of a rac_database
          // composite or osm_instance members of an osm_cluster composite.
          stmt = repCon
              .prepareStatement("SELECT t1.target_name, t1.target_type, t2.composite_target_name , t2.composite_target_type "
                  + "FROM mgmt_targets t1, mgmt$rac_memberships t2 WHERE "
                  + "t1.host_name=? AND t2.member_target_guid = t1.target_guid AND ( "
                  + "( t2.composite_target_type = 'rac_database' AND t2.member_target_type = 'oracle_database') "
                  + "OR       ( t2.composite_target_type = 'osm_cluster' AND t2.member_target_type = 'osm_instance'))");
          stmt.setString(1, h);
          result = stmt.executeQuery();
          while (result.next())
          {
            String instance = result.getString(1);
            String instanceType = result.getString(2);
            result.getString(3);
            result.getString(4);
            if ((instance != null) && (instanceType != null))
            {
              if (instanceType.equals("oracle_database"))
              {
                if (null == racDbInstances)
                {
                  racDbInstances = instance;
                }
                else
                {
                  racDbInstances += ", " + instance;
                }
              }
              else if (instanceType.equals("osm_instance"))
              {
                if (null == clusterASMInstances)
                {
                  clusterASMInstances = instance;
                }
                else
                {
                  clusterASMInstances += ", " + instance;
                }
              }
            }
          }

          // The message names the instances; for example, db1, db2 and asm1 give the combined text
          // filled with "db1, db2" and "asm1".
          if ((null != racDbInstances) && (null != clusterASMInstances))
          {
            errors.put(h, MessageFormat.format(msgBundle.getString("CANNOT_REMOVE_HOST_MSG_BOTH_RAC_AND_ASM"), racDbInstances,
                clusterASMInstances));
          }
          else if (null != racDbInstances)
          {
            errors.put(h, MessageFormat.format(msgBundle.getString("CANNOT_REMOVE_HOST_MSG"), racDbInstances));
          }
          else if (null != clusterASMInstances)
          {
            errors.put(h, MessageFormat.format(msgBundle.getString("CANNOT_REMOVE_HOST_MSG_ASM"), clusterASMInstances));
          }

        }
        finally
        {
          // The statement and result set are closed for each host, while the shared connection
          // stays open until the outer finally.
          JDBCUtil.close(stmt, result);
        }
      }
    }

    return errors;
    }
    finally
    {
      JDBCUtil.close(repCon);
    }
  }

  /**
   * Copies the posted fields into the bean. Scan name, scan port and both host lists are taken
   * only for the cluster type, so a "has" bean keeps the host lists it already had; the null
   * return means no errors are reported here.
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    ClusterCFG obj = (ClusterCFG) getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    obj.setClusterName(request.getParameter("clusterName"));
    obj.setCRSHome(request.getParameter("CRSHome"));

    if ("cluster".equals(obj.getTargetType()))
      obj.setScanName(request.getParameter("ScanName"));
    if ("cluster".equals(obj.getTargetType()))
      obj.setScanPort(request.getParameter("ScanPort"));

    obj.setEONSPort(request.getParameter("EONSPort"));

    if ("cluster".equals(obj.getTargetType()))
    {
      obj.setAvailHosts(getSubmittedAvailableHosts(pageInfo));
      obj.setSelHosts(getSubmittedSelectedHosts(pageInfo));
    }

    return null;
  }

  @Override
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return CLS_CONFIG_PAGE;
  }

  @Override
  protected Class getBeanClass(PageInfo pageInfo)
  {
    return null;
  }

  @Override
  public boolean isLoginRequired(PageInfo pageInfo)
  {
    return false;
  }

  /**
   * Returns the page title for the bean's mode, and in add, promote or update mode also sets the
   * home and name labels for the type. An empty type gives "" with no labels, and any other mode
   * falls through to the delete title.
   */
  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    final ResourceBundle msgBundle = ResourceBundle.getBundle(RacCommonMsg.class.getName(), pageInfo.getServletRequest().getLocale());

    ClusterCFG obj = (ClusterCFG) getBean(pageInfo);

    String type = obj.getTargetType();
    if (type == null || "".equals(type.trim()))
      return "";

    if (obj.isInAddMode() || obj.isInPromoteMode() || obj.isInUpdateMode())
    {
      if (("cluster").equals(type))
      {
        request.setAttribute("targetHomeLabel", msgBundle.getString("CRS_HOME"));
        request.setAttribute("targetHomeTip", msgBundle.getString("CRS_HOME_TIP"));
        request.setAttribute("targetNameLabel", msgBundle.getString("CLUSTER_NAME"));
      }
      else
      {
        request.setAttribute("targetHomeLabel", msgBundle.getString("HAS_HOME"));
        request.setAttribute("targetHomeTip", msgBundle.getString("HAS_HOME_TIP"));
        request.setAttribute("targetNameLabel", msgBundle.getString("HAS_NAME"));
      }
    }

    if (obj.isInAddMode())
    {
      if (("cluster").equals(type))
        return msgBundle.getString("ADD_CLUSTER");
      else
        return msgBundle.getString("ADD_HAS");
    }

    if (obj.isInPromoteMode())
    {
      if (("cluster").equals(type))
        return msgBundle.getString("ADD_CLUSTER");
      else
        return msgBundle.getString("ADD_HAS");
    }
    if (obj.isInUpdateMode())
    {
      if (("cluster").equals(type))
        return msgBundle.getString("CONFIGURE_CLUSTER");
      else
        return msgBundle.getString("CONFIGURE_HAS");
    }
    return msgBundle.getString("DELETE_CLUSTER");
  }

  /**
   * Builds the tab links, then one unlinked crumb named by ctxType, or "All Targets" when that
   * parameter is missing.
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector<Link> links = new Vector<Link>();
    RacLinkFactory.addTabsInfo(pageInfo.getServletContext(), pageInfo.getServletRequest(), new Link(), links);

    HttpServletRequest request = pageInfo.getServletRequest();
    String ctxType = request.getParameter("ctxType");
    if (ctxType == null)
      ctxType = "All Targets";
    Link tmpLnk = new Link();
    tmpLnk.setName(ctxType);
    links.addElement(tmpLnk);
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  /**
   * Performs the save away from the request thread. It writes its progress and its outcome into
   * fields that onRefresh reads on later requests.
   */
  private class SavingThread implements Runnable
  {
    private ClusterCFG m_bean;
    private ResourceBundle m_msgBundle;
    private EMSecurityContext m_sc;
    /**
     * Volatile because onRefresh reads these fields from other request threads while run is still
     * writing them.
     */
    private volatile boolean m_finished = false;
    private volatile String m_msg;
    /**
     * These non-volatile fields are set before the thread starts, and the warnings are written
     * before m_finished, so readers see them in order.
     */
    private Hashtable<String, String> m_validateWarnings;
    private boolean m_ignoreValidate;
    private Hashtable<String, String> m_delRacDbAsms = null;

    SavingThread(ClusterCFG bean, final ResourceBundle msgBundle)
    {
      m_bean = bean;
      m_msgBundle = msgBundle;
      // The creating request thread's security context is captured here so that run can install it
      // on the worker thread.
      m_sc = EMSecurityContext.getSecurityContext();
      m_finished = false;
      m_msg = null;
      m_validateWarnings = null;
      m_ignoreValidate = false;
    }

    public boolean getFinished()
    {
      return m_finished;
    }

    public void setFinished(boolean finished)
    {
      m_finished = finished;
    }

    public void setIgnoreValidate(boolean ig)
    {
      m_ignoreValidate = ig;
    }

    public boolean hasValidatingWarning()
    {
      return (m_validateWarnings != null) && (m_validateWarnings.size() > 0);
    }

    public String getMsg()
    {
      return m_msg;
    }

    public Hashtable getValidatingWarnings()
    {
      return m_validateWarnings;
    }

    public void setDelRacDbAsms(Hashtable<String, String> v)
    {
      m_delRacDbAsms = v;
    }

    /**
     * Records that the cluster contains the host, and that both the host and the "has" target are
     * instances of the cluster. Any failure becomes a SQLException, which the per-host catch in
     * the save turns into that host's message while the loop goes on.
     */
    protected void saveMembership(Connection repCon, ManageableEntity cluster, ManageableEntity has, ManageableEntity host)
        throws SQLException
    {
      try
      {
        // 3 assoc: cluster contains host, host and has are instances of the cluster

        AssocInstance assoc = new AssocInstance();
        assoc.setSource(cluster);
        assoc.setDestination(host);
        assoc.setAssocType("cluster_contains");
        AssociationManager.instance().saveAssocInstance(repCon, assoc, true);

        assoc = new AssocInstance();
        assoc.setSource(host);
        assoc.setDestination(cluster);
        assoc.setAssocType("cluster_instance");
        AssociationManager.instance().saveAssocInstance(repCon, assoc, true);

        assoc = new AssocInstance();
        assoc.setSource(has);
        assoc.setDestination(cluster);
        assoc.setAssocType("cluster_instance");
        AssociationManager.instance().saveAssocInstance(repCon, assoc, true);
      }
      catch (Exception e)
      {
        m_logger.error(e, e);
        throw new SQLException(e.toString());
      }
    }

    @Override
    public void run()
    {
      // Installs the captured security context, saves and commits. Most failures are caught inside
      // the save and only reported in the message, so the rollback mainly covers errors from
      // getting the connection or from the commit. The finally block clears the context and then
      // marks the thread finished.
      m_logger.debug("RacClusterConfigController.SavingThread.run");
      Connection repCon = null;
      try
      {
        EMSecurityContext.setSecurityContext(m_sc);
        repCon = EMSecurityContext.getConnection();
        executeCluterConfigSave(repCon);
        repCon.commit();
      }
      catch (SQLException ex)
      {
        m_logger.error("Error during cluster config save", ex);
        // FAILED is appended after a line break when a message exists; for example, "A<br>DONE"
        // becomes "A<br>DONE<br>" followed by the FAILED text.
        m_msg = (m_msg == null ? "" : m_msg + HTML_BR) + m_msgBundle.getString("FAILED");
        try
        {
          repCon.rollback();
        }
        catch (SQLException e)
        {
          m_logger.error("Error during cluster config save rollback", e);
        }
      }
      finally
      {
        JDBCUtil.close(repCon);
        EMSecurityContext.clearSecurityContext();
        m_finished = true;
      }
    }

    /**
     * Validates unless told not to, then reports the mode, deletes dependent databases and ASM
     * targets, and saves each selected host. It then removes deleted hosts and, when neither list
     * has any host, deletes the cluster target itself. It returns the entities it created or
     * promoted, and the finally block always publishes the HTML message.
     */
    private List<ManageableEntity> executeCluterConfigSave(Connection conn)
    {
      ArrayList<ManageableEntity> savedEnties = new ArrayList<ManageableEntity>();
      StringBuffer msg = new StringBuffer();
      // A new warnings table is made on each call, so hasValidatingWarning reflects only this run.
      m_validateWarnings = new Hashtable<String, String>();
      try
      {
        if (!m_ignoreValidate)
        {
          validateNewClusterNodesOnEMD(m_bean, m_validateWarnings, m_msgBundle);
          if (m_validateWarnings.size() > 0)
          {
            // Returning early here leaves the message empty and the warnings set, so onRefresh
            // shows the warnings page.
            return savedEnties;
          }
        }

        TargetInstance clsTgt = m_bean.getClusterTargetInstance();
        Vector setSelHosts = m_bean.getSelectedHostTargetInstances();

        String m = null;
        if (m_bean.isInAddMode())
        {
          m_logger.debug("RacClusterConfigController.SavingThread.run in add mode for " + clsTgt.getName());
          if ("cluster".equals(m_bean.getTargetType()))
            m = m_msgBundle.getString("SAVE_CLUST");
          else
            m = m_msgBundle.getString("SAVE_SIHA");
        }
        else if (m_bean.isInPromoteMode())
        {
          m_logger.debug("RacClusterConfigController.SavingThread.run in promote mode for " + clsTgt.getName());
          if ("cluster".equals(m_bean.getTargetType()))
            m = m_msgBundle.getString("SAVE_CLUST");
          else
            m = m_msgBundle.getString("SAVE_SIHA");
        }
        else if (m_bean.isInUpdateMode())
        {
          m_logger.debug("RacClusterConfigController.SavingThread.run in update mode for " + clsTgt.getName());
          if ("cluster".equals(m_bean.getTargetType()))
            m = m_msgBundle.getString("UPDATE_CLUST");
          else
            m = m_msgBundle.getString("UPDATE_SIHA");
        }
        else
        {
          m_logger.debug("RacClusterConfigController.SavingThread.run in delete mode for " + clsTgt.getName());
          m = m_msgBundle.getString("DELETE_CLUST");
        }

        // The mode message is filled with the bolded cluster name and ends the first line.
        m = MessageFormat.format(m, HTML_BB + clsTgt.getName() + HTML_EB);
        msg = msg.append(m).append(HTML_BR);

        // osm_cluster targets are deleted through EntityManager, and all others through
        // RacTargetUtil, which returns false on failure. The first failure ends the loop and the
        // whole save, so the message ends with FAILED twice. Hashtable enumeration order is
        // unspecified, so which targets are deleted before a failure is not fixed.
        if (m_delRacDbAsms != null && m_delRacDbAsms.size() > 0)
        {
          m_logger.debug("RacClusterConfigController.SavingThread.run deleting racdatabase/asm targets " + m_delRacDbAsms.toString());
          boolean racDbDelSuc = true;
          Enumeration<String> reE = m_delRacDbAsms.keys();
          while (reE.hasMoreElements())
          {
            String racasm = reE.nextElement();
            String type = m_delRacDbAsms.get(racasm);
            if ((type != null) && (type.equals("osm_cluster")))
              m = m_msgBundle.getString("DEL_CLUSTERASM_MSG");
            else
              m = m_msgBundle.getString("DEL_RACDB_MSG");
            m = MessageFormat.format(m, HTML_BB + racasm + HTML_EB);
            msg.append(HTML_SPACES).append(m);
            if ((type != null) && (type.equals("osm_cluster")))
            {
              // delete the cluster ASM target directly
              m_logger.debug("RacClusterConfigController.SavingThread.run deleting asm target " + racasm);
              try
              {
                ManageableEntity asmEntity = new ManageableEntity("osm_cluster", racasm);
                EntityManager.instance().deleteEntity(conn, asmEntity, true);
                msg.append(m_msgBundle.getString("DELETED")).append(HTML_BR);
              }
              catch (Exception e)
              {
                racDbDelSuc = false;
                msg.append(m_msgBundle.getString("FAILED")).append(HTML_BR);
                break;
              }
            }
            else
            {
              m_logger.debug("RacClusterConfigController.SavingThread.run deleting rac database target " + racasm);
              if (RacTargetUtil.deleteRacTarget(conn, racasm))
                msg.append(m_msgBundle.getString("DELETED")).append(HTML_BR);
              else
              {
                racDbDelSuc = false;
                msg.append(m_msgBundle.getString("FAILED")).append(HTML_BR);
                break;
              }
            }
          }

          if (!racDbDelSuc)
          {
            msg.append(m_msgBundle.getString("FAILED"));
            return savedEnties;
          }
        }

        m_logger.debug("RacClusterConfigController.SavingThread.run(): Original Target Name: " + m_bean.getOriginalTargetName());
        boolean isRenameEntityRequired = false;

        // A promote first renames the existing target when the chosen name differs from the
        // original. The flag is cleared on the first host, so the rename is tried only once.
        if (m_bean.isInPromoteMode() && (!(m_bean.getOriginalTargetName().equals(clsTgt.getName()))))
        {
          isRenameEntityRequired = true;
        }

        Vector newHosts = m_bean.getAddedHosts();
        // Each host is saved inside its own try block, so one host's failure adds its exception
        // text to the message and the remaining hosts are still processed.
        for (int i = 0; i < setSelHosts.size(); i++)
        {
          TargetInstance hostTgt = (TargetInstance) setSelHosts.elementAt(i);
          String emdUrl = m_bean.getEmdUrl(hostTgt);

          if ("cluster".equals(m_bean.getTargetType()))
            m = m_msgBundle.getString("SAVE_CLUST_T_HOST");
          else
            m = m_msgBundle.getString("SAVE_SIHA_T_HOST");
          m = MessageFormat.format(m, HTML_BB + clsTgt.getName() + HTML_EB, HTML_BB + hostTgt.getName() + HTML_EB);
          msg.append(HTML_SPACES).append(m);
          try
          {
            ManageableEntity cluster = new ManageableEntity(clsTgt.getType(), clsTgt.getName());
            m_logger.debug("RacClusterConfigController.SavingThread.run(): Target Name: " + clsTgt.getName());
            m_logger.debug("RacClusterConfigController.SavingThread.run(): Discovered Target Name: " + m_bean.getDiscoveredTargetName());
            cluster.setDiscoveredName(m_bean.getDiscoveredTargetName());
            cluster.setAgent(emdUrl);
            cluster.setDisplayName(clsTgt.getDisplayName());
            cluster.setHostName(hostTgt.getName());
            TargetProperties props = clsTgt.getProperties();

            TargetProperty[] propsArray = new TargetProperty[1];
            // toArray with a one-slot array fills it when there is one property and returns a new
            // array when there are more; for example, three properties give a three-element array.
            propsArray = (TargetProperty[]) java.util.Collections.list(props.elements()).toArray(propsArray);
            cluster.setProperties(propsArray);

            ManageableEntity[] entities = null;
            ManageableEntity has = null;
            boolean hasMissing = false;
            // For a cluster added in add mode, or a new host in update mode, a new "has" entity is
            // built, named "has_" plus the host (for example "has_n1"). Otherwise the host's
            // existing "has" entity is looked up, and if it is absent a new one is built and
            // flagged as missing.
            if ("cluster".equals(m_bean.getTargetType()))
            {
              if (m_bean.isInAddMode() || (m_bean.isInUpdateMode() && newHosts.contains(hostTgt.getName())))
              {
              }
              else
              {
                has = ClusterUtil.getHASForHost(conn, hostTgt.getName());
                if (has == null)
                  hasMissing = true;
              }
              if (has == null)
              {
                has = new ManageableEntity("has", "has_" + hostTgt.getName());
                has.setAgent(emdUrl);
                has.setDisplayName(has.getDisplayName());
                has.setHostName(hostTgt.getName());
              }

              // The "has" target gets the cluster properties without scanName and scanPort; the
              // cluster's own array was built earlier and still holds them.
              props = clsTgt.getProperties();
              props.removeProperty("scanName");
              props.removeProperty("scanPort");
              propsArray = new TargetProperty[1];
              propsArray = (TargetProperty[]) java.util.Collections.list(props.elements()).toArray(propsArray);
              has.setProperties(propsArray);

              // When the "has" entity was missing, only the cluster goes through the mode action;
              // the "has" is created separately further down.
              if (hasMissing)
              {
                entities = new ManageableEntity[1];
                entities[0] = cluster;
              }
              else
              {
                entities = new ManageableEntity[2];
                entities[0] = cluster;
                entities[1] = has;
              }
            }
            else
            {
              entities = new ManageableEntity[1];
              entities[0] = cluster;
            }

            EntityManager entmgr = EntityManager.instance();

            // The action depends on the mode. Add mode and new hosts create the entities and, for
            // a cluster, the memberships; promote mode promotes after any rename, and a failed
            // rename is only logged; existing hosts in update mode just save their properties.
            if (m_bean.isInAddMode() || (m_bean.isInUpdateMode() && newHosts.contains(hostTgt.getName())))
            {
              entmgr.createEntities(conn, entities, true);
              savedEnties.addAll(Arrays.asList(entities));
              if ("cluster".equals(m_bean.getTargetType()))
              {
                ManageableEntity host = new ManageableEntity(hostTgt.getType(), hostTgt.getName());
                saveMembership(conn, cluster, has, host);
              }
            }
            else if (m_bean.isInPromoteMode())
            {
              if (isRenameEntityRequired)
              {
                isRenameEntityRequired = false;
                try
                {
                  entmgr.renameEntity(conn, new ManageableEntity("cluster", m_bean.getOriginalTargetName()), cluster);
                }
                catch (Exception e)
                {
                  if (m_logger.isDebugEnabled())
                  {
                    m_logger.debug("RacClusterConfigController.SavingThread.run(): Failed to rename target before promote.", e);
                  }
                }
              }

              entmgr.promoteEntities(conn, entities, true);
              savedEnties.addAll(Arrays.asList(entities));
            }
            else if (m_bean.isInUpdateMode() && !newHosts.contains(hostTgt.getName()))
            {
              entmgr.saveProperties(conn, entities);
            }
            // A missing "has" entity is created after the mode action and linked through the same
            // three associations, which puts the cluster, the host and the "has" target in one
            // membership.
            if (hasMissing)
            {
              entmgr.createEntities(conn, new ManageableEntity[]
              { has });
              ManageableEntity host = new ManageableEntity(hostTgt.getType(), hostTgt.getName());
              saveMembership(conn, cluster, has, host);
              savedEnties.add(has);
            }

            msg.append(m_msgBundle.getString("SAVED")).append(HTML_BR);
          }
          catch (Exception e)
          {
            m_logger.error(e, e);
            msg.append(e.getMessage()).append(HTML_BR);
          }
        }

        // Deleted hosts
        Vector delHosts = m_bean.getDeletedHosts();
        m_logger.debug("RacClusterConfigController.SavingThread.run deleting hosts " + delHosts.toString());
        for (int i = 0; i < delHosts.size(); i++)
        {
          String hst = (String) delHosts.elementAt(i);
          m_logger.debug("RacClusterConfigController.SavingThread.run deleting host " + hst);
          m = m_msgBundle.getString("DEL_HOST_MSG");
          m = MessageFormat.format(m, HTML_BB + clsTgt.getName() + HTML_EB, HTML_BB + hst + HTML_EB);
          msg.append(HTML_SPACES).append(m);
          try
          {
            ClusterDeletionUtl.deleteHostClusterAssoc(conn, hst, clsTgt.getName());
            msg.append(m_msgBundle.getString("DELETED")).append(HTML_BR);
          }
          catch (Exception e)
          {
            // fall back to a job that removes the host from the cluster
            m_logger.warn("RacClusterConfigController.SavingThread.run failed in ClusterDeletionUtl.deleteHostClusterAssoc deleting host "
                + hst);
            try
            {
              m_logger.debug("RacClusterConfigController.SavingThread.run submitting job to remove host " + hst + " from cluster "
                  + clsTgt.getName());
              submitDeletionJob(conn, hst, clsTgt.getName());
              msg.append(m_msgBundle.getString("DELETION_JOB_SUBMITTED")).append(HTML_BR);
            }
            catch (Exception ex)
            {
              msg.append(ex.getMessage()).append(HTML_BR);
            }
          }
        }

        // With no selected host and no removed host left, the cluster target itself is deleted; a
        // failure only adds its text to the message.
        if ((setSelHosts.size() == 0) && (delHosts.size() == 0))
        {
          // Cluster target removal from EM
          try
          {
            ManageableEntity clsEntity = new ManageableEntity("cluster", clsTgt.getName());
            m_logger.debug("RacClusterConfigController.SavingThread.run deleting cluster target " + clsTgt.getName());
            EntityManager.instance().deleteEntity(conn, clsEntity, false);
          }
          catch (Exception e)
          {
            msg.append(e.getMessage()).append(HTML_BR);
          }
        }
        msg.append(m_msgBundle.getString("DONE"));
      }
      catch (SAXException e)
      {
        // A SAXException skips the rest of the save and the DONE line, and the finally block still
        // publishes the message.
        msg.append(e.getMessage());
      }
      finally
      {
        m_msg = msg.toString();
      }
      return savedEnties;
    }
  }

  /**
   * Submits a retrying system job that removes the host from the cluster and runs against the host
   * target. The job is named with the current time in milliseconds, carries the host and cluster
   * names as variables, and uses a default schedule. It returns the job id and the execution id.
   */
  protected String[] submitDeletionJob(Connection repCon, String hostName, String clusterName) throws SQLException
  {
    // build job here
    String jobName = "RemoveHostFromCluster" + System.currentTimeMillis();
    String jobDesc = "Remove the host " + hostName + " from the cluster " + clusterName;
    Job job = Job.createForNew(jobName, "RemoveHostFromCluster", jobDesc);
    Target target = new JobTarget(hostName, "host");
    job.addTarget(target);

    List<Variable> jParams = new ArrayList<Variable>(2);
    jParams.add(new JobVariable("HostName", hostName));
    jParams.add(new JobVariable("ClusterName", clusterName));
    job.addVariables(jParams);
    job.setSchedule(new Schedule());
    job.setSystemJobType(Job.SystemJobType.RETRY);

    // submit job
    JobManager.instance().submitJob(repCon, job);
    return new String[]
    { job.getJobId(), job.getExecutionId() };
  }
}
