/*
 * Serves the blocking sessions page. Page setup puts links, a message bundle, a help topic and the
 * collection time into request attributes, all built from the bean's target name and type. The
 * page load and each event store a new tree-grid proxy under "proxy", with breadcrumbs turned off,
 * and return the default page. The session detail, SQL detail and kill session events first parse
 * the selected row's unique ID. If a SID is found, they also set a forward to the matching page.
 * The expand, focus, expandAll and collapseAll events rebuild the proxy from the posted state,
 * root and node values.
 */
package oracle.sysman.db.adm.inst;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.sesn.BlockingSessions;

/**
 * Controller for the Blocking Sessions page
 */
public class BlockingSessionsController extends BaseController
{
  public BlockingSessionsController()
  {
    super();
  }

  public String getDefaultPage(PageInfo pageInfo)
  { return "/database/instance/session/blockingSessions"; }

  public Class getBeanClass(PageInfo pageInfo)
  { return BlockingSessions.class; }

  public String getDefaultBeanName(PageInfo pageInfo)
  { return "blockingSessionsBean"; }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    // The returned session is not used; the call only makes sure a session exists for the rest of
    // the request.
    request.getSession(true);

    request.setAttribute("destURI", request.getRequestURI());
    request.setAttribute("DBMsgBundle",
                         new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));

    // The same doLoad URL, with target and type added, is both the refresh link and the link
    // passed with the collection time below.
    String baseDest = request.getContextPath() +
                      "/console/database/instance/blockingSessions?event=doLoad" +
                      getTargetInfoForLink(pageInfo);
    request.setAttribute("refreshDest", baseDest);

    BlockingSessions blockingSess = (BlockingSessions)getBean(pageInfo);

    setupMonitoringLinks(pageInfo, blockingSess, null);

    //Add the link URLs to be used on this page
    String waitingSessDest = LinkingUtil.getWaitDetailsURL(request.getContextPath(),
                                                           blockingSess.getTargetName(),
                                                           blockingSess.getTargetType(),
                                                           "Application");

    request.setAttribute("waitingSessDest", waitingSessDest);

    String blockLocksDest = LinkingUtil.getBlockingLocksURL(request.getContextPath(),
                                                          blockingSess.getTargetName(),
                                                          blockingSess.getTargetType());
    request.setAttribute("blockLocksDest", blockLocksDest);

    Help.setHelpTopic(request, "oemdba_consens_blocking_sessions_page");

    TimeUtil.setCollectedFromTarget(request, blockingSess.getDateCollected(), baseDest);
  }

  /**
   * The header comes from the bean, and it also ends the navigator path built below.
   */
  protected String getPageHeader(PageInfo pageInfo)
  { return ((BlockingSessions)getBean(pageInfo)).getHeader(); }

  protected String onDoLoad(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // A proxy built with no arguments carries no posted tree state, so loading the page shows the
    // grid in its starting shape.
    ClientStateHGridDataProxy proxy = new ClientStateHGridDataProxy();
    proxy.setBreadCrumbsEnabled(false);

    request.setAttribute("proxy", proxy);
    LockController.checkAndShowKillSessionStatus(request);
    return getDefaultPage(pageInfo);
  }

  // Target links followed by this page's header as plain text.
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    Vector links = new Vector();

    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2);
    DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, getPageHeader(pageInfo));
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected String onEvent(String event, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // When "root" is missing, the value posted as "_root" is used instead.
    String state = request.getParameter("state");
    String root = request.getParameter("root");
    String node = request.getParameter("node");
    if (root == null)
      root = request.getParameter("_root");

    ClientStateHGridDataProxy proxy = null;

    // When no SID can be parsed, no forward is set and the page is shown again with a reset grid.
    if ("viewSessionDetail".equals(event))
    {
        BlockingSessions blockingSess = (BlockingSessions)getBean(pageInfo);
        if(getSelectedSID(pageInfo) != null)
        {
          setPageForward(pageInfo,
                         new PageForward(LinkingUtil.getSessionDetailsURL(request.getContextPath(),
                         getSelectedSID(pageInfo),
                         blockingSess.getTargetName(),
                         blockingSess.getTargetType()),
                         true));
      
        }
        proxy = new ClientStateHGridDataProxy();
    }
    else if ("viewSQLDetail".equals(event))
    {
        BlockingSessions blockingSess = (BlockingSessions)getBean(pageInfo);
        if(getSelectedSID(pageInfo) != null)
        {
          // The hash value and address come from the same selected unique ID as the SID; either
          // may be null if that ID has too few underscores.
          String url = LinkingUtil.getRTSQLDetailsURLPre10g(request.getContextPath(),
                                                     blockingSess.getTargetName(),
                                                     blockingSess.getTargetType(),
                                                     null,
                                                     getSelectedSqlHashValue(pageInfo),
                                                     getSelectedSqlAddress(pageInfo),
                                                     null,
                                                     null,
                                                     "RT_MAN",
                                                     null,
                                                     null);
          setPageForward(pageInfo, new PageForward(url, true));
        }
        proxy = new ClientStateHGridDataProxy();
    }
    else if ("killSession".equals(event))
    {
        BlockingSessions blockingSess = (BlockingSessions)getBean(pageInfo);
        String sid = getSelectedSID(pageInfo);
        if(sid != null)
        {
          String contextPath = request.getContextPath();
          String target = blockingSess.getTargetName();
          String type = blockingSess.getTargetType();
          String url = LinkingUtil.getKillSessionURL(contextPath, sid, target, type);

          // The cancel URL leads back to this page's doLoad, with target and type encoded as
          // UTF-8. That whole URL is then encoded again as the cancelURL parameter, so its '?',
          // '&' and '=' become %3F, %26 and %3D. If encoding throws, the error is logged and the
          // forward still happens, but without cancelURL.
          try
          {
            String cancelURL = contextPath + "/console/database/instance/blockingSessions?" +
                               "event=doLoad" + "&target=" + URLEncoder.encode(target, "UTF-8") +
                               "&type=" + URLEncoder.encode(type, "UTF-8");
            String encodedCancelUrl = "&cancelURL=" + URLEncoder.encode(cancelURL, "UTF-8");
            url = url + encodedCancelUrl;
          }
          catch(Exception e)
          {
            s_log.error("Error while building url for killing session: " + e);
          }
          setPageForward(pageInfo, new PageForward(url, true));
        }
        proxy = new ClientStateHGridDataProxy();
    }
    else if ("expand".equals(event))
       proxy = new ClientStateHGridDataProxy(state, root, node);
    else if ("focus".equals(event))
       proxy = new ClientStateHGridDataProxy(state, root);
    else if ("expandAll".equals(event))
       proxy = new ClientStateHGridDataProxy(state, root, true);
    else if ("collapseAll".equals(event))
       proxy = new ClientStateHGridDataProxy(state, root, false);
    else
       proxy = new ClientStateHGridDataProxy();

    // This runs for every event, so each reply carries a proxy with breadcrumbs turned off.
    proxy.setBreadCrumbsEnabled(false);
    request.setAttribute("proxy", proxy);

    return getDefaultPage(pageInfo);
 }

  // The selected row's unique ID holds the SID, the SQL hash value and the SQL address,
  // each followed by an underscore.

  private String getSelectedSID(PageInfo pageInfo)
  {
    // The selected row index picks the unique ID parameter. With index 3 and ID "42_1234_ABCD_",
    // the SID is "42". With no underscore, the result is null. If "blockSess:selected" is missing,
    // the lookup key ends in "null".
    HttpServletRequest request = pageInfo.getServletRequest();

    String selectedNum = request.getParameter("blockSess:selected");
    String uid = request.getParameter("blockSess:uniqueID:" + selectedNum);
    String sid = null;
    if(uid != null)
    {
      int i = uid.indexOf('_');
      if(i > -1)
        sid = uid.substring(0, i);
    }
    return sid;

  }

 /**
  * The hash value lies between the first and second underscores: "42_1234_ABCD_" gives "1234".
  * Without a second underscore, the result is null.
  */
 private String getSelectedSqlHashValue(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String selectedNum = request.getParameter("blockSess:selected");
    String uid = request.getParameter("blockSess:uniqueID:" + selectedNum);
    String sqlHashValue = null;
    if(uid != null)
    {
      int first = uid.indexOf('_');
      if(first > -1)
      {
        int second = uid.indexOf('_', first + 1);
        if(second > -1)
          sqlHashValue = uid.substring(first + 1, second);
      }
    }
    return sqlHashValue;

  }

  /**
   * The address lies between the second and third underscores, so a trailing underscore is needed:
   * "42_1234_ABCD_" gives "ABCD", while "42_1234_ABCD" gives null.
   */
  private String getSelectedSqlAddress(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String selectedNum = request.getParameter("blockSess:selected");
    String uid = request.getParameter("blockSess:uniqueID:" + selectedNum);
    String sqlAddress = null;
    if(uid != null)
    {
      int first = uid.indexOf('_');
      if(first > -1)
      {
        int second = uid.indexOf('_', first + 1);
        if(second > -1)
        {
          int third = uid.indexOf('_', second + 1);
          if(third > -1)
            sqlAddress = uid.substring(second + 1, third);
        }
      }
    }
    return sqlAddress;

  }

  /**
   * The result is added to the refresh link. It starts with '&' because the link already holds
   * "?event=doLoad".
   */
  private String getTargetInfoForLink(PageInfo pageInfo)
  {
     BlockingSessions s = (BlockingSessions)getBean(pageInfo);
     return "&target=" + s.getTargetName() + "&type=" + s.getTargetType();
  }

  /**
   * Used by the kill session URL error path and by logStackTrace.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.waits");

  // Logs the stack trace of the given throwable as an error.
  private static final void logStackTrace(Throwable t)
  {
    // 1000 is only the starting size of the buffer; it grows to fit longer traces.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }

  protected boolean willingToShowInstList()
  {
    return true;
  }
}
