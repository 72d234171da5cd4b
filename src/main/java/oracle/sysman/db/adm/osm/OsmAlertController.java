/*
 * Serves the alert page for one target: it builds or reuses a per-target OsmAlertDataSource, fills
 * request attributes for the header, last-update time and refresh link, and handles paging and
 * sorting events on the alert table. The bean is cached under the default bean name plus the
 * "target" parameter. getBean creates and populates it on a cache miss and stores it;
 * getInstanceBean reads the cache and falls back to getBean; resetBean stores null under that key.
 * Population errors are not thrown but placed as an errors map on the request. Navigation links
 * depend on enterprise mode and on whether the type is "cluster".
 */
package oracle.sysman.db.adm.osm;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rac.RacLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.OsmAlertDataSource;
import oracle.sysman.emo.adm.osm.OsmUtil;

import org.apache.log4j.Category;

public class OsmAlertController extends BaseController
{

    /**
     * Logger for goto, sort and repository-connection failures.
     */
    private static final Category s_log = Category.getInstance("osm.osmAlert");
    public static final int UIX_PAGE = 0;
    public static final int JSP_PAGE = 1;

    public Class getBeanClass(PageInfo pi)
    {
        return OsmAlertDataSource.class;
    }

    public String getDefaultPage(PageInfo pi)
    {
        return JspConstants.OSM_ALERT_PAGE;
    }

    protected String getDefaultBeanName(PageInfo pi)
    {
        return JspConstants.ATTR_ALERT_LOG_BEAN;
    }

    public boolean isLoginRequired(PageInfo pi)
    {
        return false;
    }

    /**
     * Returns the cached bean for this target, or builds and caches one through getBean.
     * getSession(true) creates a session if none exists before the lookup. A missing target makes
     * the key "osmAlertBeannull", because concatenating null appends "null".
     */
    protected OsmAlertDataSource getInstanceBean(PageInfo pi)
    {
        HttpServletRequest request = pi.getServletRequest();
        request.getSession(true);
        String pName  = request.getParameter("target");
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(pi.getServletContext(),
                CacheManager.class.getName());
        OsmAlertDataSource s = (OsmAlertDataSource)getCachedObject(pi, getDefaultBeanName(pi)+pName);
        if (s == null)
            return (OsmAlertDataSource)getBean(pi);
        else
            return s;
    }


    /**
     * Can trigger a full bean build and populate on a cache miss, since it goes through
     * getInstanceBean.
     */
    protected String getPageHeader(PageInfo pi)
    {
        OsmAlertDataSource s = getInstanceBean(pi);
        return s.getHeader();
    }

    protected void setRequestAttributes(PageInfo pi)
    {
        // The base attributes are set first, then the bean-specific ones are added on top.
        super.setRequestAttributes(pi);
        OsmAlertDataSource s = getInstanceBean(pi);
        HttpServletRequest request = pi.getServletRequest();
        String alertType = request.getParameter("alertType");

        request.setAttribute("pageHeader", s.getHeader());
        request.setAttribute("lastUpdatedTimeLabel",
                             s.getLastUpdatedTimeLabel());
        request.setAttribute("lastUpdatedTime",
                             s.getLastUpdatedTime());
        request.setAttribute("refreshGif",
                             s.getRefreshGif());
        Hashtable refreshUrlParams = new Hashtable();
        // The alert type is kept in the refresh link only when non-blank, so a refresh stays on
        // the same filter. " critical " passes the trimmed-length check but is stored untrimmed.
        if ((alertType != null)&&(alertType.trim().length()>0))
            refreshUrlParams.put("alertType", alertType);
        refreshUrlParams.put("event", JspConstants.EVENT_DOLOAD);
        // The base is the context path plus the alert controller path, so context "/em" gives
        // "/em/console/database/osm/osmAlert". OsmUtil.getURL combines it with the page properties
        // and the parameters above.
        request.setAttribute("refreshUrl",
                             OsmUtil.getURL((new StringBuilder()).append(request.getContextPath()).append("/console/database/osm/osmAlert").toString(),
                                          pi.getProperties(), refreshUrlParams));
    }

    /**
     * Returns null when no bean can be had and an empty Hashtable otherwise. Calling getBean may
     * build and populate the bean as a side effect.
     */
    protected Hashtable onSubmitForm(PageInfo pi)
    {
        Object bObj = getBean(pi);
        if (bObj == null)
            return null;
        pi.getServletRequest();
        return new Hashtable();
    }

    protected String onEvent(String event, PageInfo pi)
    throws ServletException, IOException
    {
        // Only a request without "pageName" is routed to the default alert page. Any pageName
        // leaves the result null.
        String newPage = null;
        HttpServletRequest request = pi.getServletRequest();

        /*** See what kind of request we're handling ***/
        String pageName = request.getParameter("pageName");
        if (pageName == null)
        {
            newPage = getDefaultPage(pi);
        }
        return newPage;
    }

    // Event Handler
    protected void onGoto(PageInfo pi)
            throws ServletException, IOException
    {
        // A missing "value" defaults to "0". Integer.decode also accepts hex ("0x10" gives 16) and
        // leading-zero octal ("010" gives 8). A bad value such as "abc" throws, and the exception
        // is logged and not rethrown.
        try
        {
            HttpServletRequest request = pi.getServletRequest();
            String source = request.getParameter("source");
            if (source == null) source = "";
            String value = request.getParameter("value");
            if (value == null) value = "0";
            // Get the Alert table bean....
            OsmAlertDataSource table = getInstanceBean(pi);
            // Set the Start Index...
            if (table != null)
                table.setStartIndex(Integer.decode(value).intValue());
        }
        catch (Exception e)
        {
            s_log.error( "Unable to perform goto" + e.getMessage());
        }
    }

    // Event Handler
    protected void onSort(PageInfo pi)
            throws ServletException, IOException
    {
        HttpServletRequest request = pi.getServletRequest();
        // Sorting needs both "value" and "source" to be non-empty. Otherwise the table goes back
        // to start index 1. Exceptions are logged with the goto message and not rethrown.
        try {
            String source = request.getParameter("source");
            String value = request.getParameter("value");
            // Get the Alert table bean....
            OsmAlertDataSource table = getInstanceBean(pi);
            // Start The Sort
            if ((value != null && !value.equals("")) && ((source != null && !source.equals(""))))
            {
                int column = Integer.decode(value).intValue();
                String state = request.getParameter("state");
                if (state == null) state = "";
                // The sort direction flips the reported state: a column sent with state
                // "ascending" is sorted descending, and any other state, including a missing one,
                // sorts ascending.
                boolean sortAscending = true;
                if (state.equals("ascending"))
                    sortAscending = false;
                table.sort(column, sortAscending);
            }
            else
                // Set to the first page and get the data...
                table.setStartIndex(1);
        }
        catch (Exception e)
        {
            s_log.error("Unable to perform goto" + e.getMessage());
        }
    }

    protected String onDoLoad(PageInfo pi)
    {
        return getDefaultPage(pi);
    }

    /**
     * Looks up the cache first. On a miss it builds a bean from target, type, alert type and the
     * client locale, then populates it from a repository connection.
     */
    protected Object getBean(PageInfo pi)
    {
        HttpServletRequest request = pi.getServletRequest();
        ServletContext application = pi.getServletContext();

        request.getParameter("event");
        String pName  = request.getParameter("target");
        String pType  = request.getParameter("type");
        String alertType = request.getParameter("alertType");

        request.getSession();
        CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(application,
                CacheManager.class.getName());
        OsmAlertDataSource bean = (OsmAlertDataSource)getCachedObject(pi, getDefaultBeanName(pi)+pName);

        if (bean == null)
        {
            bean = new OsmAlertDataSource(pName, pType, alertType, NLSUtil.getClientLocale(request));
            EMConnection conn = null;
            try
            {
                ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pi.getServletContext(), ConnectionService.class.getName());
                conn = (EMConnection)connSrv.getConnection(request);
            }
            catch (Exception e)
            {
                // If the connection fails, conn stays null and populate is still called with it.
                // Any error there lands in the request's errors map.
                s_log.error("Unable to get Repository Connection");
            }
            try
            {
                bean.populate(conn, request);
            }
            catch(Exception e)
            {
              // Error map keys match the ATTR_ERR_* constants. The title text is SQL_ERROR from
              // the DBObjectMsg bundle, localized for the request.
              ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
              Hashtable errors = new Hashtable();
              errors.put(JspConstants.ATTR_ERR_TITLE, rb.getString("SQL_ERROR"));
              errors.put(JspConstants.ATTR_ERR_TEXT, e.getMessage());
              request.setAttribute(JspConstants.ATTR_ERRORS, errors);
            }
        }
        // The bean is non-null at this point on every path, so each call stores it, re-storing a
        // cached bean under the same key.
        if (bean != null)
            setCachedObject(pi, getDefaultBeanName(pi)+pName, bean);
    	return bean;
  }

  public Link[] getNavigatorPath(PageInfo pi)
  {
      Vector links = new Vector();

      // Outside enterprise mode no links are added and an empty array is returned.
      if (EMServletUtil.isEnterpriseMode())
      {
          HttpServletRequest request = pi.getServletRequest();
          String target  = request.getParameter("target");
          String type = request.getParameter("type");
          // A cluster type with a target gets tab and cluster links plus a trailing empty Link.
          // Every other case gets target links from OsmLinkFactory.
          if (type != null && type.equals("cluster")&&target !=null) {
        	  RacLinkFactory.addTabsInfo(pi.getServletContext(),request, new Link(), links);
        	  RacLinkFactory.addRacClusterLinks(pi.getServletContext(),request, target, 5, links);
        	  links.addElement(new Link());
        	} else
                OsmLinkFactory.addTargetLinks(pi, links, true); // First link is common.
      }

      Link[] path = new Link[links.size()];
      links.copyInto(path);
      return path;
  }

    protected PageForward prepareData(PageInfo pi)
      throws IOException, ServletException
    {
    // Sets the help topic before the base preparation runs, then returns null whatever the base
    // returns.
    HttpServletRequest request = pi.getServletRequest();
    String helpTopic = "alert_about_alerts";
    Help.setHelpTopic(request, helpTopic);
      super.prepareData(pi);
      return null;
    }

    protected void resetBean(PageInfo pi)
    {
        // Must use the same target-based key as getBean, or a different cache entry would be
        // cleared.
        HttpServletRequest request = pi.getServletRequest();
        String pName  = request.getParameter("target");
        setCachedObject(pi, getDefaultBeanName(pi)+pName, null);
    }

    /**
     * Accepts every path without inspecting it.
     */
    protected boolean validateFileNameState(String fPath, PageInfo pi)
    {
        return true;
    }
}
