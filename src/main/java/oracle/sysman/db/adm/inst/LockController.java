package oracle.sysman.db.adm.inst;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.lock.TopLock;

/**
 * This controller is responsible for the functionality of the Instance
 * Locks page.
 * 
 */

public class LockController extends BaseController
{

  @Override
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/instance/lock/topLocks";
  }

  @Override
  protected Class getBeanClass(PageInfo pageInfo)
  {
    return (TopLock.class);
  }

  @Override
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    return "lockBean";
  }

  @Override
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
  {
    super.setBeanProperties(pageInfo, dbObject);
  }

  /**
   * Also builds the link back to this page. That link keeps the bean's current view choice so the
   * collected-time link redisplays the same view.
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    
    // Set the help topic for the page
    Help.setHelpTopic(request, "oemdba_consens_instance_locks_page");
    
    request.setAttribute("destURI", request.getRequestURI());
    request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
    
    TopLock s = getLocksBean(pageInfo);
    
    String baseDest = request.getContextPath() + "/console/database/instance/lock?event=doLoad" 
      + getTargetInfoForLink(pageInfo) + "&viewBy=";
    
    TimeUtil.setCollectedFromTarget(request,s.getDateCollected(),
      baseDest + s.getViewByChoice());

    request.setAttribute("userLocksSelected", 
      new Boolean("userLocks".equals(s.getViewByChoice())));
    // The "mostLocks" view also shows as the all-locks choice.
    request.setAttribute("allLocksSelected", 
      new Boolean(("allLocks".equals(s.getViewByChoice())) || ("mostLocks".equals(s.getViewByChoice()))));

    // Pass the view option chosen by the user on to the page
    request.setAttribute("showMR", request.getParameter("showMR"));

    setupMonitoringLinks(pageInfo, s, null);

    // The blocking-sessions link is set only when the bean reports a 10i or higher target.
    if (s.getIs10iOrHigher())
    {
      request.setAttribute("blockingSessDest", 
                           LinkingUtil.getBlockingSessionsURL(s.getContextPath(), s.getTargetName(),
      s.getTargetType()));
    }

    
    request.setAttribute("tipImage", request.getContextPath() + "/images/tipicon_status.gif");
    request.setAttribute("showInstName", new Boolean(false));
  }

  @Override
  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    TopLock tl = getLocksBean(pageInfo);
    
    if (tl.getShowInstName())
      return rb.getString("database/instance/lock");
    else
      return rb.getString("INSTANCE_LOCKS");
  }

  /**
   * Returns the cached lock bean, creating it if it is not cached yet.
   */
  protected TopLock getLocksBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    TopLock object = (TopLock) getCachedObject(pageInfo,
      getDefaultBeanName(pageInfo));
    
    if (object == null)
      return (TopLock) getBean(pageInfo);
    else
      return object;
  }

  /**
   * doLoad - initial page loading.
   */

  @Override
  protected String onDoLoad(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // disable Bread Crumbs navigation
    ClientStateHGridDataProxy proxy = new ClientStateHGridDataProxy();
    proxy.setBreadCrumbsEnabled(false);
    request.setAttribute("proxy", proxy);

    // Shows any kill-session result left in the session by an earlier request.
    checkAndShowKillSessionStatus(request);
    
    return getDefaultPage(pageInfo);
  }

  /**
  * checkAndShowKillSessionStatus checks if the kill session was successful or not.
  * It shows a successful message or error message depending on the session value "killSessionStatus"
  */
  public static void checkAndShowKillSessionStatus(HttpServletRequest request)
  {
    // since this is a static method, we have to get the session from the request
    HttpSession session = request.getSession(true);

    String killSessionStatus = (String)session.getAttribute("killSessionStatus"); 

    if (killSessionStatus == null)
      return;
    
    // Any status other than "SUCCEED" is taken to be the error text and is shown as-is.
    if (killSessionStatus.equals("SUCCEED"))
    {
      // kill session succeeded, display success message
      Hashtable info = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      info.put("titleText", rb.getString("INFORMATION"));

      rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      MessageFormat msgFmt = new MessageFormat(rb.getString("KS_SUCCEED"));
      String sid = (String)session.getAttribute("killSessionSID");
      Object[] args = {sid};
      String msg = msgFmt.format(args);
      info.put("mainText", msg);  
      request.setAttribute("info", info);
    }
    else
    {
      // kill session failed. Display error message to user
      Hashtable error = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      error.put("titleText", rb.getString("SQL_ERROR"));
      error.put("mainText", killSessionStatus);
      request.setAttribute("errors", error);
    }

    // After we check the kill session status from the session, clear it.
    // Otherwise, next time when the user goes to some page, he will see
    // a "session killed" message. 
    session.setAttribute("killSessionStatus", null);
    session.setAttribute("killSessionSID", null);
  }

  /**
   * Creates a bean or reuses an existing one.
   * @param pageInfo -  A PageInfo object that represents the current 
   *        request being processed.
   * @return The bean associated with the event, or NULL
   *         if one was not created or retrieved.
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    Object object;
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    // The bean is cached under "lockBean". It is created only on the doLoad event and reused on
    // later requests.
    object = getCachedObject(pageInfo, getDefaultBeanName(pageInfo));

    String viewBy = request.getParameter("viewBy");
    String showMR = request.getParameter("showMR");
    
    if (object == null)
    {
      try
      {
        String event = request.getParameter("event");

         // A missing event parameter throws NullPointerException here. The catch swallows it, so
         // the method returns null.
         if (event.equals("doLoad"))
         {
           object = getBeanClass(pageInfo).newInstance();
           setBeanProperties(pageInfo, (DBMonitoringObject) object);
           TopLock tl = (TopLock)object;
           tl.init(getEMConnection(pageInfo), getViewByChoice(viewBy,showMR));
         }
      }
      catch (Exception e)
      {
        // return null if the bean could not be created

      }

      // Cache the bean if we created one in the above try block
      if (object != null)
        {
          // Cached only when creation succeeded, so a failed doLoad is tried again on the next
          // request.
          setCachedObject(pageInfo, getDefaultBeanName(pageInfo), object);
        }
    }
    else
      {
        try
          {
            String event = request.getParameter("event");
            // Credentials are refreshed on every reuse of the cached bean, not only on switch.
            setCredentials(pageInfo, (TopLock)object);
            if (event != null && event.equals("switch"))
              {
                // View code 3 (showMR on) needs the all-locks data. switchType alone may leave
                // none, so init builds it when getHasAllLocks is false.
                int vb = getViewByChoice(viewBy,showMR);
                ((TopLock) object).switchType(vb);
                if((vb == 3)                                   // THIS VIEW NEEDS "ALL LOCKS"
                   && !((TopLock) object).getHasAllLocks())    // BUT "ALL LOCKS" DOES NOT EXIST YET!
                  {
                    ((TopLock) object).init(getEMConnection(pageInfo), vb);    // CREATE "ALL LOCKS" FIRST
                  }
              }

          }
        catch (Exception e)
          {
            // Show the failure to the user instead of the stale view
            Hashtable error = new Hashtable();
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            error.put("titleText", rb.getString("SQL_ERROR"));
            error.put("mainText", e.toString());
            request.setAttribute("errors", error);
          }
      }

    return object;
  }

  /**
   * getNavigatorPath returns an array of links for the EMNavigator
   * @param pageInfo - A PageInfo object that represents the current
   *        request being processed.
   * @return An array of Link objects
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
        
    Vector links = new Vector(); 
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
    // The lock target links come first. The last crumb shows the instance name on RAC and a plain
    // title otherwise.
    DBMonitoringLinkFactory.addLockTargetLinks(pageInfo, links, 2);
    String textMsg;
    
    if (RacTargetUtil.isRac(pageInfo))
    {
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      String instName = RacTargetUtil.getRacInstName(pageInfo.getServletContext(), pageInfo.getServletRequest(), target, type);
      MessageFormat mf = new MessageFormat(rb.getString("INST_TOP_LOCK_HEADER"));
      String[] s = {instName};
      textMsg = mf.format(s);
    }
    else
     textMsg = rb.getString("INSTANCE_LOCKS");
    
    DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links,textMsg);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
  * The onEvent method handles all actions except "doLoad"
  * @return the default page
  */
  @Override
  protected String onEvent(String event, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String state = request.getParameter("state");
    String root = request.getParameter("root");
    String node = request.getParameter("node");

    // Falls back to "_root" when "root" is missing.
    if (root == null)
      root = request.getParameter("_root");
    
    HGridDataProxy proxy = null;

    // Events that leave the page, such as view session, view object, kill session or view SQL, get
    // a fresh grid state. Grid events rebuild the state from the state, root and node parameters.
    if ("vsession".equals(event))
    {
      onViewSession(pageInfo);

      proxy = new ClientStateHGridDataProxy();
    }
    else if ("viewObject".equals(event))
    {
      onViewObject(pageInfo);

      proxy = new ClientStateHGridDataProxy();
    }
    else if ("killSession".equals(event))
    {
      onKillSession(pageInfo);

      proxy = new ClientStateHGridDataProxy();
    }
    else if ("viewSqlDetail".equals(event))
    {
      onViewSqlDetail(pageInfo);

      proxy = new ClientStateHGridDataProxy();
    }
    else if ("expand".equals(event))
    {
      // expand the node with given nodeID
      proxy = new ClientStateHGridDataProxy(state, root, node);
    }
    else if ("focus".equals(event))
    {
      // focus on the given root
      proxy = new ClientStateHGridDataProxy(state, root);
    }
    else if ("expandAll".equals(event))
    {
      proxy = new ClientStateHGridDataProxy(state, root, true);
    }
    else if ("collapseAll".equals(event))
    {
      proxy = new ClientStateHGridDataProxy(state, root, false);
    }
    else
    {
      proxy = new ClientStateHGridDataProxy();
    }

    // --- Navigation --- 
    // disable Bread Crumbs navigation
    ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
    // save the proxy
    request.setAttribute("proxy", proxy);

    // go to default page
    return getDefaultPage(pageInfo);
  }

  /**
   * The grid posts the selected row index as "locks:selected". The row's unique id comes in the
   * "locks:uniqueID:<index>" parameter.
   */
  protected String getSelectedUniqueID(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String selectedNum = request.getParameter("locks:selected");
    return request.getParameter("locks:uniqueID:"+selectedNum);
  }

  /**
   * Redirects the user to the session details page for the selected row.
   * @param pageInfo -  A PageInfo object that represents the current
   *        request being processed.
   */     
  protected void onViewSession(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();    
    TopLock tl = getLocksBean(pageInfo);
    String contextPath = request.getContextPath();
    
    if (getSelectedSID(pageInfo) != null)
    {
      String sid = getSid(getSelectedSID(pageInfo));
      
      setPageForward(pageInfo, new PageForward
                               (LinkingUtil.getSessionDetailsURL
                                (contextPath, sid, tl.getTargetName(), tl.getTargetType()), true));
    }
  }
  
  /**
   * Redirects the user to the object page for the selected row, or
   * shows an error if no object is associated with it.
   * @param pageInfo -  A PageInfo object that represents the current
   *        request being processed.
   */
  protected void onViewObject(PageInfo pageInfo)
  {
    TopLock tl = getLocksBean(pageInfo);
    String url = tl.getObjectURLAt(getSelectedUniqueID(pageInfo));

    if (url == null)
    {
        Hashtable error = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), pageInfo.getServletRequest());
        error.put("titleText", rb.getString("NO_OBJECT_ASSOCIATED"));
        error.put("mainText", rb.getString("OBJECT_TYPE_OWNER_NAME_EMPTY"));     
        pageInfo.getServletRequest().setAttribute("errors", error);
    }
    else
    {
      setPageForward(pageInfo, new PageForward(url, true));
    }
  }

  /**
   * Redirects the user to the SQL detail page for the selected row.
   * @param pageInfo -  A PageInfo object that represents the current
   *        request being processed.
   */
  protected void onViewSqlDetail(PageInfo pageInfo)
  {
    TopLock tl = getLocksBean(pageInfo);
    String url = tl.getSqlURLAt(getSelectedUniqueID(pageInfo));
    if (url != null)
    {
      setPageForward(pageInfo, new PageForward(url, true));
    }
  }

  /**
   * This function first gets all the data needed for
   * LinkingUtil.getKillSessionURL(String, String, String,  String)
   * and then forwards to the kill session page, with a cancel URL
   * that leads back to the current page.
   * Nothing is done if no sid is selected.
   *
   * @param pageInfo for current page
   */
  protected void onKillSession(PageInfo pageInfo)
    {
      HttpServletRequest request = pageInfo.getServletRequest();    
      TopLock tl = getLocksBean(pageInfo);
      String contextPath = request.getContextPath();
      String sid = getSelectedSID(pageInfo);
      sid = getSid(sid);
      String target = tl.getTargetName();
      String type = tl.getTargetType();
      String viewBy = request.getParameter("viewBy");

      String cancelURL =  contextPath + "/console/database/instance/lock?event=doLoad" +
                          "&viewBy=" + viewBy + "&target=" + target + "&type=" + type;

      String url = LinkingUtil.getKillSessionURL(contextPath,sid,target,type)
                      + "&cancelURL=" + URLUtil.encode(cancelURL);

      if (sid != null)
        {
          setPageForward(pageInfo, new PageForward(url, true));
        }
    }

  /* Returns the sid part of the given value, which may be prefixed with   *
   * an instance id.  A normal sid looks like 34, while one with instId    *
   * looks like 3.34; both give 34.  Null stays null.                      */
  protected String getSid(String sid)
  {
    if (sid != null)
      {
        int ind = sid.indexOf(".");
        if (ind != -1)
          {
            sid = sid.substring(ind+1, sid.length());
          }
      }
    return sid;
  }

  /**
   * The SID is the part of the unique id before the first '_'. For example "3.34_7" gives "3.34",
   * which getSid then reduces to "34". An id with no '_' runs past the end and throws
   * StringIndexOutOfBoundsException.
   */
  protected String getSelectedSID(PageInfo pageInfo)
  {
    String uid = getSelectedUniqueID(pageInfo);
    if (uid != null)
    {
      int i = 0;
      while (uid.charAt(i) != '_')
        i++;
      return uid.substring(0,i);
    }
    else
      return null;
  }
  
  
  /**
   * Converts the view options of the page to the view code passed
   * on to the lock bean.
   */
  protected int getViewByChoice(String viewBy,String showMR)
  {
    if ("userLocks".equals(viewBy))
      return 1;
    else if ("blockingLocks".equals(viewBy))
      return 2;
    else if ("on".equals(showMR)) 
      return 3;
    else
      return 5;
  }
    
    /**
     * Builds the target and type query parameters from the bean; the values are not URL-encoded.
     */
    protected String getTargetInfoForLink(PageInfo pageInfo)
    {
        TopLock s = getLocksBean(pageInfo);
        return "&target="+s.getTargetName()+"&type="+s.getTargetType();
    } 
}
