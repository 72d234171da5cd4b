/*
 * Serves the duplicate SQL page, which displays its data in an HGrid whose expansion state travels
 * with the client. onDoLoad puts a fresh ClientStateHGridDataProxy in the request. The expand,
 * focus, expandAll and collapseAll events rebuild the proxy from the state, root and node request
 * parameters. Both paths store it as the request attribute proxy, with breadcrumbs turned off, and
 * return the same view. setRequestAttributes adds localized bundles, a flag that hides extra links
 * for two autonomous cloud target types, monitoring links and a collected-time refresh link built
 * from the DuplicateSql bean's target name and type.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.sql.DuplicateSql;
import oracle.sysman.emo.perf.hist.ExceptionLogger;

/**
 * Controller class for duplicate SQL page.
 */

public class DuplicateSqlController extends BaseController 
{


    /** 
     * Returns the default page for duplicate SQL page.
     */
    public String getDefaultPage(PageInfo pageInfo) 
    {
        // View returned by onDoLoad and by every grid event.
        return "/database/instance/sql/duplicateSql";
    }

    /**
     * Returns the bean class for duplicate SQL page.
     */
    public Class getBeanClass(PageInfo pageInfo) 
    {
        return DuplicateSql.class;
    }
    
    
    /**
     * Sets the request attributes of this page.
     */
    protected void setRequestAttributes(PageInfo pageInfo) 
    {
        super.setRequestAttributes(pageInfo);
        
        HttpServletRequest request = pageInfo.getServletRequest();
        
        // Help topic key linked from this page.
        Help.setHelpTopic(request, "oemdba_consens_duplicate_sql_page");
        
        try 
        {
            // The same DBMsg bundle is exposed under two attribute names, ResourceBundle and
            // DBMsgBundle.
            request.setAttribute("ResourceBundle",
                    new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),
                            request)));
            
            request.setAttribute("DBMsgBundle",
                    new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),
                            request)));
        }
        catch ( Exception e ) 
        {
            // A bundle lookup failure is logged at error level, and the remaining attributes are
            // still set.
            if ( m_log.isEnabledFor(Log4jLevel.ERROR) )
                m_log.error("DuplicateSqlController.setRequestAttributes() failed.", e);
        }

        // hide the additional links if DB is Autonomous
        DuplicateSql duplicateSql = getDuplicateSqlBean(pageInfo);
        String targetType = duplicateSql.getTargetType();
        boolean dbIsAutonomous = false;
        // Only oracle_cloud_atp and oracle_cloud_adw, compared case-insensitively, count as
        // autonomous. The attribute holds the negated flag autoboxed to a Boolean.
        if ("oracle_cloud_atp".equalsIgnoreCase(targetType) || "oracle_cloud_adw".equalsIgnoreCase(targetType)) {
            dbIsAutonomous = true;
        }
        request.setAttribute("showAdditionalLinks", !dbIsAutonomous);
        // Failures in the monitoring links or the collected time are swallowed, so the method
        // still returns normally.
        try {
            setupMonitoringLinks(pageInfo, duplicateSql, null);
            // For target db1 of type oracle_database this is the request URI followed by
            // "?event=doLoad&target=db1&type=oracle_database".
            String refreshDest = request.getRequestURI() + "?event=doLoad&target=" + duplicateSql.getTargetName() + "&type=" + duplicateSql.getTargetType();
            TimeUtil.setCollectedFromTarget(request, duplicateSql.getDateCollected(), refreshDest);
        }
        catch (Exception e) {
            // here we cannot do anything so we skip that
        }
    }

    /**
     * Gets the bean of this page.
     */
    protected DuplicateSql getDuplicateSqlBean(PageInfo pageInfo) {
        return (DuplicateSql) super.getBean(pageInfo);
    }


    
    /**
     * Handles the grid events.
     */
    protected String onEvent(String event, PageInfo pageInfo) 
    throws ServletException, IOException 
    {
        // Only the four grid events are handled; any other event makes this method return null.
        if( event.equals("expand")    ||
            event.equals("focus")     ||
            event.equals("expandAll") ||
            event.equals("collapseAll") )
        {
            return onGridEvent(pageInfo, event);
        }
        return null;
    }
    
    /**
     * Handles all grid events: expand, focus, expandAll, collapseAll.
     */
    private String onGridEvent(PageInfo pageInfo, String event) {
        
        HttpServletRequest request = pageInfo.getServletRequest();
        
        // set the state.
        String state = request.getParameter("state");
        
        // set the top of the grid.
        String root = request.getParameter("root");
        
        // set the expanded node.
        String node = request.getParameter("node");
        
        // Falls back to the _root parameter when root is absent.
        if (root == null) {
            root = request.getParameter("_root");
        }
        
        // handle this event.
        HGridDataProxy proxy = null;
        // expand passes state, root and node; focus passes state and root; expandAll passes true
        // and collapseAll false.
        if (event.equals("expand")) {
            proxy = new ClientStateHGridDataProxy(state, root, node);
        } else if (event.equals("focus")) {
            proxy = new ClientStateHGridDataProxy(state, root);
        } else if (event.equals("expandAll")) {
            proxy = new ClientStateHGridDataProxy(state, root, true);
        } else if (event.equals("collapseAll")) {
            proxy = new ClientStateHGridDataProxy(state, root, false);
        }
        
        // Switch off the client side breadcrumbs.
        ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
        
        // set proxy as an attribute in the request.
        request.setAttribute("proxy", proxy);
        
        return getDefaultPage(pageInfo);
    }

    /**
     * Returns the Navigator links of this page.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo) 
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links = new Vector();
        ResourceBundle rb = ResourceBundle.getBundle(
                DBMsg.class.getName(), request.getLocale());
        
        Link tmpLink = new Link();
        tmpLink.setName("Database");
        
        DBMonitoringLinkFactory.addTabsInfo(pageInfo, links);
        // Tab info comes first, then the database target links, then a crumb that reloads this
        // page with doLoad for the bean's target.
        DBMonitoringLinkFactory.addDBTargetLinks(pageInfo.getServletContext(),
                request, tmpLink, links, 2);
        
        // add link for duplicate SQL page.
        Link tmpLink2 = new Link();
        tmpLink2.setName("Duplicate SQL");
        
        DuplicateSql duplicateSql = getDuplicateSqlBean(pageInfo);
        tmpLink2.setDestination(request.getRequestURI() + "?event=doLoad&target=" + duplicateSql.getTargetName()
                + "&type=" + duplicateSql.getTargetType());
        tmpLink2.setText(rb.getString("DUP_SQL_STMTS"));
        links.addElement(tmpLink2);
      
        // convert the vector of links to an array.
        Link path[] = new Link[links.size()];
        links.copyInto(path);
        return (path);
    }

    /**
     * Handles onLoad event.
     */
    protected String onDoLoad(PageInfo pageInfo) 
    {        
        HttpServletRequest request = pageInfo.getServletRequest();
        
        // Starts a proxy with no client state and breadcrumbs off, matching what onGridEvent sets.
        ClientStateHGridDataProxy proxy = new ClientStateHGridDataProxy();
        
        // Switch off the client state breadcrumbs.
        proxy.setBreadCrumbsEnabled(false);
        
        request.setAttribute("proxy", proxy);
        return getDefaultPage(pageInfo);
    }
    
    /**
     * Returns page header of this page.
     */
    protected String getPageHeader(PageInfo pageInfo) 
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        // The same DUP_SQL_STMTS text is used for the navigator crumb.
        return rb.getString("DUP_SQL_STMTS");
    }
   
    /**
     * Logs stack trace of exception.
     */
    private static final void logStackTrace(Throwable t){
        // Writes the whole stack trace into one string, with a buffer that starts at 1000 chars,
        // and logs it as a single error entry when error logging is enabled.
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        ExceptionLogger log = new ExceptionLogger(m_log);
        if (log.isErrorEnabled()) {
            m_log.error(stack.toString());
        }
    }
    
    /**
     * Overrides BaseController::willingToShowInstList().
     */
    protected boolean willingToShowInstList() {
        // Returns true so the base controller may show the instance list.
        return true;
    }
    
    private static final Log4jLogger m_log =
            Log4jLogger.getInstance("em.db.perf.sql");
}
