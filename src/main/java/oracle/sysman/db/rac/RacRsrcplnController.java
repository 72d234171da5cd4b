/*
 * Handles the cluster-specific events for choosing which instances a resource plan is active on,
 * layered over the single-instance resource plan controller. onEvent sends the active-instance
 * events to their handlers and passes every other event to the base class, and so does a
 * "generalTab" event when finish, cancel or confirm-yes return null. Editing builds the active and
 * inactive instance lists for the active-plan page. Finishing checks newly added instances against
 * the plan each one already runs, then either stores the list in the plan bean or keeps it in the
 * session under "NewActiveInstanceList" for the confirmation page. The list of all instances is
 * cached in the session under ALL_INSTANCE_LIST and cleared by resetBean; when the request
 * parameter "from" is "databaseObjectsSearch", changes are applied at once and the user is
 * forwarded back to the database objects search page.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.inst.RsrcplnController;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.rac.RacRsrcplnMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.rac.rsrcpln.RacRsrcplnActInstInitializer;
import oracle.sysman.emo.rac.rsrcpln.RacRsrcplnActiveInstanceList;
import oracle.sysman.emo.rac.rsrcpln.RacRsrcplnBean;
import oracle.sysman.emo.rac.rsrcpln.RacRsrcplnPlanBean;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Adds the active-instance pages to the inherited resource plan flow and overrides the title, help
 * topic, breadcrumb and bean reset so these pages fit into it.
 */
public class RacRsrcplnController extends RsrcplnController
{
  //*********************************************************************
  // Members
  //*********************************************************************

  private static final Category s_log = Category.getInstance("Console.DB.RAC");

  //*********************************************************************
  // Static Initializers
  //*********************************************************************

  public static final String  ALL_INSTANCE_LIST      = "ALL_INSTANCE_LIST";

  /**
   * View returned by the edit and confirm-no handlers. getPageHeader, setRequestAttributes and
   * getNavigatorPath compare the page file name with this path to choose the title, help topic and
   * breadcrumb.
   */
  public static final String ACTIVE_PLAN_JSP = "/rac/rsrcpln/activePlan.jsp";
  /**
   * View returned by onFinishActiveInstance only when validation produces a warning about
   * instances already running another plan.
   */
  public static final String CONFIRM_ACTIVE_JSP = "/rac/rsrcpln/confirmActive.jsp";

  //*********************************************************************
  // Event handling
  //*********************************************************************
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    /** debug **/
    if ( s_log.isEnabledFor(Priority.INFO) )
    {
      // The debug line is built only when INFO is enabled, so the request and session lookups cost
      // nothing otherwise; note that getSession(true) creates a session if none exists.
      HttpServletRequest request  = pageInfo.getServletRequest();
      HttpSession session = request.getSession(true);
      StringBuffer info = new StringBuffer();

      info = info.append(session.getId())
                 .append(" - RacRsrcplnController.onEvent - event: ").append(event)
                 .append(" - query string: ").append(request.getQueryString());

      s_log.info(info.toString());
    }


    try
    {
      // Handlers return a view name, or null to mean "show the general tab". For finish, cancel
      // and confirm-yes, null rewrites the event to "generalTab" and falls through to the base
      // class. Edit and confirm-no return their result directly, null included.
      if ( event.equals("editActiveInstance") )
      {
        return onEditActiveInstance(pageInfo);
      }
      else if ( event.equals("finishActiveInstance") )
      {
        String rst = onFinishActiveInstance(pageInfo);
        if (rst != null)
        {
           return rst;
        }
        // For example, finishing with no warning outside the search flow returns null, so the base
        // class renders the general tab with the bean already updated.
        event = "generalTab";
      }
      else if ( event.equals("cancelActiveInstance") )
      {
        String rst = onCancelActiveInstance(pageInfo);
        if (rst != null)
        {
          return rst;
        }
        event = "generalTab";
      }
      else if ( event.equals("confirmActiveYes") )
      {
        String rst = onConfirmActiveYes(pageInfo);
        if (rst != null)
        {
          return rst;
        }
        event = "generalTab";
      }
      else if ( event.equals("confirmActiveNo") )
      {
        return onConfirmActiveNo(pageInfo);
      }
    }
    catch (SQLException e)
    {
        // Only the exception text is carried over, because onEvent may throw only ServletException
        // or IOException; the SQLException's stack is not attached.
        throw new ServletException(e.toString());
    }

    // use the base class onEvent for other events
    // that are not defined or overided in this class
    return super.onEvent(event, pageInfo);
  }

  //*********************************************************************
  // Servlet -> JSP
  //*********************************************************************
  protected String onEditActiveInstance(PageInfo pageInfo) throws SQLException
  {
    HttpServletRequest request  = pageInfo.getServletRequest();

    String from =null;
    from = request.getParameter("from");

    // Coming from the search page, the cancel URL is kept in the session so that
    // onCancelActiveInstance can return there later, and the bean is reset so that a stale plan
    // and the cached instance list are not reused.
    if ((from != null) && (from.equals("databaseObjectsSearch")))
    {
      HttpSession session = request.getSession(true);

      session.setAttribute("databaseObjectsSearch.url", request.getParameter("cancelURL"));

      // reset the bean
      resetBean(pageInfo);

      request.setAttribute("from", from);
    }
    else
    {
      // make sure change from previous tab has been made
      Hashtable errors = onSubmitForm(pageInfo);

      // A null return leaves the "errors" attribute for the caller; onEvent hands this null
      // straight back instead of turning it into "generalTab".
      if ( (errors != null) && (!errors.isEmpty()) )
      {
                // validation failed, forward back to general tab
                request.setAttribute("errors", errors);
                return null;
      }
    }

    // redirect to activeInstance page
    RacRsrcplnPlanBean bean = (RacRsrcplnPlanBean)getRsrcplnPlanBean(pageInfo);

    RacRsrcplnActiveInstanceList actInstList =  bean.getActivatInstanceList();

    RacRsrcplnActiveInstanceList allInstList = getAllInstanceList(pageInfo);

    // The inactive instances are derived from the session-cached list of all instances, so a reset
    // is needed before newly started instances show up here.
    Vector inactInstList = actInstList.getInactiveInstanceList(allInstList);

    request.setAttribute("inactiveInstances", inactInstList);
    request.setAttribute("activeInstances", actInstList);

    return ACTIVE_PLAN_JSP;
  }

  /**
   * Reads the chosen instances from the request and validates only those not already active for
   * the plan. It then either applies the new list or sends the user to the confirmation page.
   */
  protected String onFinishActiveInstance(PageInfo pageInfo) throws SQLException, ServletException, IOException
  {
    HttpServletRequest request  = pageInfo.getServletRequest();

    // first get the assigned instances
    Vector actInsts = getActiveInstanceVectorFromRequest(pageInfo);

    RacRsrcplnActiveInstanceList newActList = new RacRsrcplnActiveInstanceList(actInsts);

    // compare with original
    RacRsrcplnPlanBean bean = (RacRsrcplnPlanBean)getRsrcplnPlanBean(pageInfo);

    RacRsrcplnActiveInstanceList oldActList = bean.getActivatInstanceList();

    // A copy is used so that removeAll leaves newActList whole. For example, old {A,B} and new
    // {B,C} give verifyList {C}; removed instances need no check.
    Vector verifyList = new Vector(newActList);

    verifyList.removeAll(oldActList);

    // verify the new instance list against active plans
    String warning = validateActiveInstanceAssignment(pageInfo, verifyList, getEMConnection(pageInfo), bean.getPlanName());

    String from = null;
    from = request.getParameter("from");
    // "from" is copied to a request attribute so that the next view and its title, help and
    // breadcrumb still know which flow is running.
    request.setAttribute("from", from);

    if (warning == null)
    {
        // store the new active instance list in the bean
        bean.setActivatInstanceList(newActList);

       // In the search flow the plan is saved at once and a page forward is set; the null return
       // still makes onEvent continue to the base class with "generalTab".
       if ((from != null) && (from.equals("databaseObjectsSearch")))
       {
         // Same as in DBObjectsController, save all the changes
         handleApply(pageInfo);

         // handleApply reports problems through the request's "errors" table; on failure its
         // "mainText" entry becomes the message sent back to the search page.
         Hashtable errors = (Hashtable)request.getAttribute("errors");

         String operationParam;
         String msg;
         if ((errors  != null) && (!errors.isEmpty()))
         {
                 operationParam = "operation_failed";
                 msg = (String) errors.get("mainText");
         }
         else
         {
                 operationParam = "operation_successful";
                 ResourceBundle msgBundle =
                        ResourceBundle.getBundle(RacRsrcplnMsg.class.getName(), pageInfo.getServletRequest().getLocale());
                 msg = msgBundle.getString("CHANGE_MADE_MSG");
         }

         // Now we call the DbObjectsController to clean bean etc and return to DbObject page
         HashMap hmForwardUrl = new HashMap();

         hmForwardUrl.put(operationParam, msg);
         hmForwardUrl.put("event", "redisplay");

         // The forward URL carries the outcome as operation_successful or operation_failed, plus
         // event=redisplay. The target, type and otype values from the current request are
         // appended so the search page reopens on the same object.
         String forwardUrl = URLUtil.getURL(resolveURLPrefix(pageInfo, "/database/databaseObjectsSearch"), hmForwardUrl);

         PageForward pageFwd = new PageForward(ParamUtil.appendParams(forwardUrl,
                                                         "target,type,otype",
                                                         request), true);
         setPageForward(pageInfo, pageFwd);
       }

       return null;
    }

    // On a warning the bean is left unchanged; the pending list waits in the session until
    // onConfirmActiveYes applies it or onConfirmActiveNo reopens the editor with it.
    request.setAttribute("mainText", warning);

    // save new list in session and goto confirmation page
    HttpSession session = request.getSession(true);
    session.setAttribute("NewActiveInstanceList", newActList);

    return CONFIRM_ACTIVE_JSP;
  }

  /**
   * Only the search flow leaves this controller. It returns an empty string, which is not null, so
   * onEvent stops there. Otherwise null sends the user to the general tab.
   */
  protected String onCancelActiveInstance(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();

    String from = null;
    from = request.getParameter("from");

    if ((from != null) && (from.equals("databaseObjectsSearch")))
    {
      HttpSession session = request.getSession(true);

      // Is there a better solution for this than access tru session?
      String cancelUrl = (String)session.getAttribute("databaseObjectsSearch.url");

      s_log.info("cancelUrl=");
      s_log.info(cancelUrl);

      // The stored cancel URL came from a request parameter, so it is kept only if isSameHostURL
      // accepts it. Otherwise it is replaced by the search page URL rebuilt with target, type and
      // otype.
      if ((cancelUrl != null) && !isSameHostURL(cancelUrl, request))
      {
        cancelUrl = ParamUtil.appendParams(resolveURLPrefix(pageInfo, "/database/databaseObjectsSearch"),
                                           "target,type,otype",
                                           request);
      }

      setPageForward(pageInfo, new PageForward(cancelUrl, true));
      return "";
    }
    else
    {
       return null;
    }

  }

  /**
   * Applies the pending list from the session to the bean without validating again, since the user
   * accepted the warning. Both paths return null, so onEvent goes on to "generalTab".
   */
  protected String onConfirmActiveYes(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    // set the new instance list in the general bean
    RacRsrcplnActiveInstanceList newActList = (RacRsrcplnActiveInstanceList)session.getAttribute("NewActiveInstanceList");

    RacRsrcplnPlanBean bean = (RacRsrcplnPlanBean)getRsrcplnPlanBean(pageInfo);

    bean.setActivatInstanceList(newActList);

    String from = null;
    from = request.getParameter("from");

    // The search flow saves and forwards just as onFinishActiveInstance does, so the two blocks
    // must be kept in step.
    if ((from != null) && (from.equals("databaseObjectsSearch")))
    {
      request.setAttribute("from", from);

      // Same as in DbObjectsController, save all the changes before overwritting bean
      handleApply(pageInfo);

      Hashtable errors = (Hashtable)request.getAttribute("errors");

      String operationParam;
      String msg;
      if ((errors  != null) && (!errors.isEmpty()))
      {
               operationParam = "operation_failed";
               msg = (String) errors.get("mainText");
      }
      else
      {
               operationParam = "operation_successful";
               ResourceBundle msgBundle =
                    ResourceBundle.getBundle(RacRsrcplnMsg.class.getName(), pageInfo.getServletRequest().getLocale());
               msg = msgBundle.getString("CHANGE_MADE_MSG");
      }

      // Now we call the DbObjectsController to clean bean etc and return to DbObject page
      HashMap hmForwardUrl = new HashMap();

      hmForwardUrl.put(operationParam, msg);
      hmForwardUrl.put("event", "redisplay");

      String forwardUrl = URLUtil.getURL(resolveURLPrefix(pageInfo, "/database/databaseObjectsSearch"), hmForwardUrl);

      PageForward pageFwd = new PageForward(ParamUtil.appendParams(forwardUrl,
                                                        "target,type,otype",
                                                        request), true);
      setPageForward(pageInfo, pageFwd);
      return null;
    }

    return null;
  }

  /**
   * Reopens the active-plan page with the list the user declined to confirm, so the selection made
   * before the warning is not lost.
   */
  protected String onConfirmActiveNo(PageInfo pageInfo) throws SQLException
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    // get the new instance list from the session
    RacRsrcplnActiveInstanceList actInstList = (RacRsrcplnActiveInstanceList)session.getAttribute("NewActiveInstanceList") ;

    RacRsrcplnActiveInstanceList allInstList = getAllInstanceList(pageInfo);

    Vector inactInstList = actInstList.getInactiveInstanceList(allInstList);

    request.setAttribute("from", request.getParameter("from"));
    request.setAttribute("inactiveInstances", inactInstList);
    request.setAttribute("activeInstances", actInstList);

    return ACTIVE_PLAN_JSP;
  }

  /**
   * Accepts a redirect target only if it stays on this server. After trimming, any control
   * character below 0x20 is rejected. So are URLs starting with "//", a backslash or "/\", because
   * browsers treat them as pointing to another host. A URL with no colon is a relative path and is
   * accepted. Otherwise a parsed URI with no scheme passes only if it has no authority. An
   * absolute URL passes only with http or https and a host equal, ignoring case, to getServerName;
   * the port is not compared.
   */
  private static boolean isSameHostURL(String url, HttpServletRequest request)
  {
    String u = url.trim();
    for (int i = 0; i < u.length(); i++)
    {
      if (u.charAt(i) < 0x20)
      {
        return false;
      }
    }
    if (u.startsWith("//") || u.startsWith("\\") || u.startsWith("/\\"))
    {
      return false;
    }
    // For example, "/database/databaseObjectsSearch?event=x" contains no colon and is accepted
    // without parsing.
    if (u.indexOf(':') < 0)
    {
      return true;
    }
    try
    {
      URI uri = new URI(u);
      if (uri.getScheme() == null)
      {
        return uri.getRawAuthority() == null;
      }
      String scheme = uri.getScheme();
      return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
             && (uri.getHost() != null)
             && uri.getHost().equalsIgnoreCase(request.getServerName());
    }
    catch (URISyntaxException e)
    {
      return false;
    }
  }

  /**
   * The list control posts instance names joined by ';'. StringTokenizer skips empty tokens and
   * keeps their order, so "inst1;;inst2" gives [inst1, inst2].
   */
  protected Vector  getActiveInstanceVectorFromRequest(PageInfo pageInfo)
        {
    HttpServletRequest request  = pageInfo.getServletRequest();
    String insts = request.getParameter("activeInstanceList:trailing:items");

    StringTokenizer t = new StringTokenizer(insts, ";");
    Vector v = new Vector();

    while (t.hasMoreTokens())
    {
      v.addElement(t.nextToken());
    }

    return v;
        }


  /**
   * Queried once per session and then served from the ALL_INSTANCE_LIST attribute; resetBean
   * clears that attribute so the next call reloads it through the connection.
   */
  protected RacRsrcplnActiveInstanceList getAllInstanceList(PageInfo pageInfo) throws SQLException
        {
    HttpServletRequest request  = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    RacRsrcplnActiveInstanceList v = (RacRsrcplnActiveInstanceList)session.getAttribute(ALL_INSTANCE_LIST);
    if (v == null)
    {
      v = new RacRsrcplnActiveInstanceList();

      // initialize with all active instnaces
      RacRsrcplnActInstInitializer.initializeAllInst(v, getEMConnection(pageInfo));

      // set attribute
      session.setAttribute(ALL_INSTANCE_LIST, v);
    }

    return v;
        }

    //*********************************************************************
    // JSP Access
    //*********************************************************************
  protected void setRequestAttributes(PageInfo pageInfo)
    {
        // Marks every page as a cluster page and provides the cluster message bundle. For the two
        // active-instance views it also picks the help topic by whether the user came from the
        // search page.
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request  = pageInfo.getServletRequest();

        request.setAttribute("isRac", Boolean.TRUE);
        request.setAttribute("racRsrcPlanBundle", new oracle.cabo.ui.data.BundleDataObject(
                NLSUtil.getBundle(oracle.sysman.db.rsc.rac.RacRsrcplnMsg.class.getName(), request)));

        String s = pageInfo.getFileName();

        if ( s.equals(ACTIVE_PLAN_JSP)
                || s.equals(CONFIRM_ACTIVE_JSP))
    {
            String from = null;
            from = request.getParameter("from");

            if ((from != null) && (from.equals("databaseObjectsSearch")))
            {
                Help.setHelpTopic(request, "rac_cs_resource_plan_activate_deactivate_page");
    }
    else
    {
                Help.setHelpTopic(request, "rac_cs_resource_plan_edit_instances_page");
            }

        }
    }

    //*********************************************************************
    // new bean - overide the clear bean
    //*********************************************************************
    protected void resetBean(PageInfo pageInfo) 
    {
        // Dropping the cached instance list here makes the next getAllInstanceList call query the
        // instances again, before the base class resets its own bean state.
        HttpServletRequest request  = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        // clear the active instance list
        session.setAttribute(ALL_INSTANCE_LIST, null);

    super.resetBean(pageInfo);
    }

    //*********************************************************************
    // Validation
    //*********************************************************************
  protected String validateActiveInstanceAssignment(PageInfo pageInfo,  Vector newInstList, EMConnection conn, String curPlan) throws SQLException
  {
    // Returns null, meaning no warning, for an empty or null list; otherwise it returns a
    // localized message naming each instance whose top plan differs from curPlan. Release 10.0 and
    // later read the top plan from gv$rsrc_plan. Older releases read the resource_manager_plan
    // parameter, both joined to gv$instance by instance name.
    if ((null == newInstList) || (newInstList.size() == 0))
    {
      return null;
    }

    Vector instList = new Vector(); // List of instances who have active plans
    Vector actPlanList = new Vector(); // List of active plans

    // Get active plan for each instance and validate against current plan
    String sql = conn.isVersionEqualOrHigher("10.0") ?
            "SELECT p.name "
            + "FROM gv$rsrc_plan p, gv$instance i "
            + "WHERE p.is_top_plan = 'TRUE' "
            + "AND i.inst_id = p.inst_id "
            + "AND instance_name = ?" :
            "SELECT value "
            + "FROM gv$parameter p, gv$instance i "
            + "WHERE name = 'resource_manager_plan' "
            + "AND i.inst_id = p.inst_id "
            + "AND instance_name = ?" ;  
    for (int i=0; i < newInstList.size(); i++)
    {
      String inst = (String)newInstList.elementAt(i);

      List activePlan = (List)conn.executeQuery(sql, new String[] {inst}, 1);

      // Only the first column of the first row is used. A null or blank plan means the instance
      // runs no plan and can take this one without conflict.
      if ( (null != activePlan) && (activePlan.size() > 0) )
      {
        String actPlan = ((String[])activePlan.get(0))[0];

        // If there is an active plan, has to be same as current plan
        if ( (null != actPlan) && (!actPlan.trim().equals(""))
                              && (!actPlan.equals(curPlan)))
        {
          instList.addElement(inst);
          actPlanList.addElement(actPlan);
        }
      }
    }

    ResourceBundle msgBundle =
                         ResourceBundle.getBundle(RacRsrcplnMsg.class.getName(), pageInfo.getServletRequest().getLocale());

    String rst = null;

    if (instList.size() > 0)
    {
      // One conflict fills VALIDATEMSG1 with instance, plan and current plan. Several fill
      // VALIDATEMSG2 with comma-joined lists; for example, inst2 on P1 and inst3 on P2, with
      // curPlan P0, give "inst2, inst3", "P1, P2" and P0.
      if (instList.size() == 1)
      {
        rst = MessageFormat.format(msgBundle.getString("VALIDATEMSG1"),
                    new Object[] {(String)instList.elementAt(0),
                                  (String)actPlanList.elementAt(0),
                                  curPlan});
      }
      else
      {
        String instString = (String)instList.elementAt(0);
        String planString = (String)actPlanList.elementAt(0);

        for (int i=1; i<instList.size(); i++)
        {
          instString += (", " + ((String)instList.elementAt(i)));
          planString += (", " + ((String)actPlanList.elementAt(i)));
        }

        rst = MessageFormat.format(msgBundle.getString("VALIDATEMSG2"),
                    new Object[] {instString,
                                  planString,
                                  curPlan});

      }
    }

    return rst;
  }

  /**
   * For the two active-instance views it builds the title from the cluster bundle, stores it as
   * "RacRsrcplnPageTitle" for the JSP and returns it; other pages use the base title.
   */
  protected String getPageHeader(PageInfo pageInfo)
  {
    String s = pageInfo.getFileName();

        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle msgBundle =
                ResourceBundle.getBundle(RacRsrcplnMsg.class.getName(), request.getLocale());

    if ( s != null && (s.equals(ACTIVE_PLAN_JSP) || s.equals(CONFIRM_ACTIVE_JSP)) )
        {
            String racPageTitle = null;

      if ( s.equals(ACTIVE_PLAN_JSP) )
      {
                String from = null;
                from = request.getParameter("from");

                if ((from != null) && (from.equals("databaseObjectsSearch")))
                {
                    // In the search flow the title names the plan being edited, because the
                    // general-tab breadcrumb entry that would show it is left out.
                    racPageTitle = MessageFormat.format(msgBundle.getString("ACTIVERSPLNTITLE_1"),
                            new Object[] {getCurrentResourcePlanName(pageInfo)});
                }
                else
                {
                    racPageTitle = msgBundle.getString("ACTIVERSPLNTITLE");
        }

            }
            else if (s.equals(CONFIRM_ACTIVE_JSP) )
            {
                racPageTitle = msgBundle.getString("CONFIRMATIONTITLE");
            }

            request.setAttribute("RacRsrcplnPageTitle", racPageTitle);
            return racPageTitle;
        }
        else
        {
            return super.getPageHeader(pageInfo);
        }
    }

    //*********************************************************************
    // other methods
    //*********************************************************************
    protected String getCurrentResourcePlanName(PageInfo pageInfo)
    {
        // Reads the plan name from the same plan bean that the active-instance handlers update.
        RacRsrcplnPlanBean bean = (RacRsrcplnPlanBean)getRsrcplnPlanBean(pageInfo);
        return bean.getPlanName();

    }

   // overide base class
   public Link[] getNavigatorPath(PageInfo pageInfo)
   {
      // Builds the breadcrumb. A selectButton event gives no path, the confirmation page gets only
      // tab links, and requests from resource monitors use the base path. Otherwise the path runs
      // through target, search results, then the plan link unless coming from search, and finally
      // an unlinked title on the active-plan page.
      HttpServletRequest request  = pageInfo.getServletRequest();
     Link[] path = null;
     RacRsrcplnBean rsrcplnBean = (RacRsrcplnBean)getRsrcplnBean(pageInfo);
     Vector  links = new Vector();
     String otype = getString("RAC_RESOURCE_PLAN", pageInfo);
     String oname = rsrcplnBean.getName();
     getString("RAC_RESOURCE_PLANS", pageInfo);

     String originParam  = request.getParameter("originParam");
     String event        = request.getParameter("event");

     // For example, event=selectButton leaves links empty, so null is returned and no breadcrumb
     // is drawn.
     if (null != event && event.equals("selectButton"))
     {
       path = null;
     }
      // for confirmation page, the path should NOT include the plan name
     else if (CONFIRM_ACTIVE_JSP.equals (pageInfo.getFileName()))
     {
        // add in Tab info
        DBObjectLinkFactory.addTabsInfo(pageInfo, links);
     }
     else if(null != originParam && originParam.equals("fromRsrcMonitors"))
     {
        return super.getNavigatorPath(pageInfo);
     }
     else // path is of form: [Target] > [Search results] > [Plan Name] > [General/Properties/SQL]
     {
        DBObjectLinkFactory.addTargetLinks(pageInfo, links);

        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());
        DBObjectLinkFactory.addSearchResultLink(pageInfo, links, rb.getString("RAC_RESOURCE_PLANS"));

        String from = null;
        from = request.getParameter("from");

        // The plan link goes back to the general tab, so it is left out in the search flow, which
        // edits only the active instances.
        if ((from == null) || (!from.equals("databaseObjectsSearch")))
        {
            String header = getHeader(pageInfo, otype, oname);
            // add "path" after target if we are not editing only active instance property
            Link tmplink = new Link();
                tmplink.setName("racrsrcplnlink");
                tmplink.setText(header);
               tmplink.setDestination("racRsrcpln?event=generalTab");

                links.addElement(tmplink);
        }

        // If any of the active instances management actions are executed from within a
        // Resource Managers page, then have final link on breadcrumb but no navigation link.
        if (ACTIVE_PLAN_JSP.equals (pageInfo.getFileName()))
        {
            // The last entry has text but no destination, so the current page shows in the path
            // without being a link.
            Link tmplink = new Link();
            tmplink.setText(getPageHeader(pageInfo));
           links.addElement(tmplink);
        }
     }

     // The path stays null when no links were collected, which is how the selectButton case ends
     // up with no breadcrumb.
     if (links.size() > 0)
     {
       path = new Link[links.size()];
       links.copyInto(path);
     }

     return path;
   }
}
