/*
 * Drives the storage advisor page that lists segment and tablespace space problems, and passes
 * selected objects on to the shrink and reorganization flows. Each request first builds a cancel
 * URL, and for launch events it also stores the table selections. The request then goes through
 * the parent's handleEvent to onEvent, which picks a branch by the "event" parameter. A problems
 * bean and a tablespace bean are built lazily and kept in the controller's cache, so scroll
 * position, sort order and selections survive between requests. Only the doLoad event refreshes
 * their data from the repository. The shrink branches forward to ShrinkAdvController pages, and
 * the reorg branches forward to a URL built by the problems bean.
 */
package oracle.sysman.db.util.stgAdv;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.reorg.ReorgController;
import oracle.sysman.db.util.shrinkAdv.ShrinkAdvController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.stgAdv.DBObject;
import oracle.sysman.emo.util.stgAdv.StgAdvProblemsBean;
import oracle.sysman.emo.util.stgAdv.StgAdvTablespaceBean;
import oracle.sysman.emo.util.stgAdv.StgConfigBean;

/**
 * ProblemsController.java -- processes Performance Problems page actions
 * and maps events to new pages.
 */

public class ProblemsController extends SegFindingsController
{
    /**
     * Key under which the problems bean is cached, and also the request attribute name the page
     * reads it from.
     */
    private static final String S_BEAN_NAME = "stgAdvProblemsBean";
    /**
     * Key for the tablespace bean, used both for the cache and as the request attribute name.
     */
    private static final String S_TABLESPACE_BEAN_NAME = "stgAdvTablespaceBean";

    //*****************************************************************
    // PROTECTED METHODS
    //*****************************************************************

    /**
     * Processing event.
     * Calls super.handleEvent to access cached objects.
     */
    protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
    {
        // Never assigned again, so null is never returned from here; the parent's result is
        // returned instead.
        PageForward newPage = null;
        HttpServletRequest request = pageInfo.getServletRequest();

        String event = request.getParameter("event");
        // Called for every event, so the cancel URL in the request and in the Login cache always
        // points back to this page with doLoad.
        setupCancelURL(pageInfo);

        // before launching a shrink or reorg, update the bean selections first.
        if ( event != null &&
                ( event.equals("shrinkObject") || event.equals("reorgObject") ||
                  event.equals("shrink") || event.equals("reorg") ||
                  event.equals("shrinkTbs") || event.equals("reorgTbs")
                ))
          onSubmitForm(pageInfo);

        // The login variants such as "shrinkLogin" are not in the list above. They skip
        // onSubmitForm and use whatever selections the cached beans already hold.
        return super.handleEvent(pageInfo);
    }
    
    /**
     * Handles the page event.
     * Checks for the event and, depending on the event, sets a new HTML page
     * to forward to.
     *
     * @param event String HTTP request parameter "event"
     * @param pageInfo PageInfo contains Page Event information, such as the HTML page name and the page's servlet
     * @return String
     * @exception ServletException, IOException
     */
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
        // default:
        String newPage = "/database/stgAdv/perfProblems";
        // Stays null for branches that delegate to the shrink and reorg helpers, which fetch their
        // own beans.
        StgAdvProblemsBean bean = null;

       // Any Throwable from a branch is caught below and shown as a page error, so the page still
       // renders with the default path.
       try {
        if (event.equals("doLoad"))
        {
            // Drops the cached problems bean so that getBean below builds a new one. The
            // tablespace bean stays cached and is only refreshed.
            resetBean(pageInfo);   // kill residues
            
            // Get the config bean
            StgConfigBean configBean = ConfigController.getAgentDownOKConfigBean(pageInfo, true);
            // A CommException is only logged, so the page still loads while the agent is down,
            // using whatever the config bean already holds.
            try { configBean.refreshData(getRepositoryConnection(pageInfo), getEMConnection(pageInfo)); }
            catch (CommException e) { logException(e); } // ok.

            newPage = "/database/stgAdv/perfProblems";

            // The agent version flag takes effect here only because resetBean has just removed the
            // cached bean.
            bean = (StgAdvProblemsBean) getBean(pageInfo, configBean.getAgentVerGT101());
            String targetGuid = configBean.getTargetGuid();
            
            bean.setTargetGuid(targetGuid);
            // The problems bean must be refreshed before the tablespace bean, because the
            // tablespace bean reads this bean's tablespace list.
            bean.refreshData(getRepositoryConnection(pageInfo));

            StgAdvTablespaceBean tbBean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
            // Receives the problems bean itself as well as its list, plus the same agent version
            // flag.
            tbBean.refreshData(getRepositoryConnection(pageInfo), targetGuid,
                                bean.getTablespaceList(),  bean, configBean.getAgentVerGT101());
        }

        else if (event.equals("tablespaceTotalTab"))
        {
            // Tab index 1 marks the tablespace view. The shrink and reorg error paths use it to
            // decide which page to return to.
            bean = getProblemsBean(pageInfo);

            // Not shown again here.
            bean.setSelectedTab(1);
            newPage = "/database/stgAdv/perfProblemsTbsp";
        }

        else if (event.equals("segmentTotalTab"))
        {
            // Tab index 0 is the segment view, which the error paths send back to perfProblems.
            bean = getProblemsBean(pageInfo);
            bean.setSelectedTab(0);
            newPage = "/database/stgAdv/perfProblems";
        }
        
        else if (event.equals("shrinkObject"))
        { // shrink only one selected object
             // true makes shrinkSegments read a single row index from "objIdx" instead of the
             // table selections.
             newPage = shrinkSegments(pageInfo, true); 
        }
               
        else if (event.equals("shrink") || event.equals("shrinkLogin"))
        { // shrink all selected objects
            // Returns null after setting a forward to the shrink wizard, or a page path when it
            // reports an error.
            newPage = shrinkSegments(pageInfo, false); 
        }

        else if (event.equals("shrinkTbs") || event.equals("shrinkTbsLogin"))
        { // shrink the requested tablespace
            // The tablespace name comes from the "tablespace" request parameter, not from the
            // tablespace table selections.
            newPage = shrinkTablespace(pageInfo); 
        }

        else if (event.equals("reorgObject"))
        {
            // On success, reorgSegments sets a forward and returns null.
            newPage = reorgSegments(pageInfo, true); // reorg 1 selected object
        }

        else if (event.equals("reorg") || event.equals("reorgLogin"))
        {
            // Uses the bean's reorg objects, which are built from the selections stored by
            // onSubmitForm.
            newPage = reorgSegments(pageInfo, false); // reorg selected objects
        }

        else if (event.equals("reorgTbs") || event.equals("reorgTbsLogin"))
        {
            // Forwards straight to the reorg URL for one tablespace, with no selection or
            // privilege check here.
            newPage = reorgTablespace(pageInfo); // reorg the requested tablespace
        }

        else if (event.equals("configure"))
        {
            // Stores the current selections first, so they are still there after the user comes
            // back from the config page.
            onSubmitForm(pageInfo);

            // Add check for target priv here
            // If user does not have enough privileges to access the target then
            // display error message
            // Get the HTTP request object
            HttpServletRequest request = pageInfo.getServletRequest();

            // Unlike doLoad, this uses getConfigBean rather than the agent-down-tolerant variant.
            StgConfigBean configBean = ConfigController.getConfigBean(pageInfo) ;
            EMConnection reposConn = getRepositoryConnection(pageInfo) ;
            boolean hasPriv = configBean.hasTargetPrivs(LoginUtil.getUserName(request),
                                                        reposConn) ;
            // With privileges, this branch forwards to the config page. Without them, it leaves
            // newPage at the default so the problems page shows the error.
            if ( true == hasPriv )
            {
               // setup login info
               Hashtable pageParams = new Hashtable(3) ;
               // The config page is told to run doLoad, so it builds fresh state.
               pageParams.put("event", "doLoad") ; // event

               //  We would have to go to config page to reset the credential ;
               String destPage = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/database/stgAdv/config";
               // The third argument is null, and the URL carries only the event. The target and
               // type are copied from the current request on the next line.
               String url = URLUtil.getURL(destPage, pageParams, null);
               String newUrl = ParamUtil.appendParams(url, "target,type", request);
               // The true flag is passed unchanged to PageForward.
               PageForward pf = new PageForward(newUrl, true) ;
               setPageForward(pageInfo, pf);
            }
            else
            {
              // Error message
              String errStr = getString(request,
                                       DBConfigMsg.class.getName(),
                                       "TGT_NO_PRIV");
              // The error key TGT_NO_PRIV is looked up in the DBConfigMsg resource bundle, not in
              // this controller's bundle.
              addErrorsToRequest(errStr, null, pageInfo, request);
            }
        }

       } catch (Throwable t) {
            // This empty table is filled only by addErrorsToRequest.
            Hashtable errors = new Hashtable(5);
            logException(t);
            String errStr = t.getMessage();
            // Some exceptions carry no message; falling back to toString still gives the user the
            // exception class name.
            if (errStr == null || errStr.length() == 0)
              errStr = t.toString();

            HttpServletRequest request = pageInfo.getServletRequest();
            // After this, the method returns whatever newPage held before the failure, often the
            // default perfProblems path.
            addErrorsToRequest(errStr, errors, pageInfo, request);
        }

        // null means a PageForward has already been set, for example by a shrink or reorg launch.
        return newPage;
    }

    /**
     * Add getBeans here to keep track of Stg Advisor page info (bean), like scrolling, sorting, and selections.
     */
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // The parent sets up the findings attributes first. This method then adds the storage
        // advisor beans.
        super.setRequestAttributes(pageInfo);   // for findings
        HttpServletRequest request = pageInfo.getServletRequest();
 
        // Make sure that the config bean is in request attribute -- required by navigation panel
        StgConfigBean configBean = null;
        // Each of these failures is only logged. A null bean is still put on the request below,
        // and the method then stops early.
        try { configBean = ConfigController.getAgentDownOKConfigBean(pageInfo, false); }
        catch (SQLException e) { logException(e); }
        catch (NoSuchTargetException e) { logException(e); }
        catch (CommException e) { logException(e); }
        // The navigation panel reads this attribute, so it is set even when it is null.
        request.setAttribute("stgAdvConfigBean", configBean);
        if (configBean == null)
            return;
        
        // The target GUID can be null if the target was not resolved during an earlier request.
        String targetGuid = configBean.getTargetGuid();
        
        // Read before the retry below, so it reflects the config bean's state before
        // setupTargetInfo.
        Boolean agentVerGT101 = configBean.getAgentVerGT101();
        try {
            if (targetGuid == null)
            { // retry ConfigBean
                // Retries the target lookup against the repository. A SQLException leaves
                // targetGuid null, and the bean below still receives it.
                EMConnection reposConn = getRepositoryConnection(pageInfo);
                configBean.setupTargetInfo(reposConn) ;
                targetGuid = configBean.getTargetGuid() ;
            }
        
        } catch (SQLException e) { logException(e); } // ok
         
        // The version flag matters only if no problems bean is cached yet. Otherwise the cached
        // instance is returned unchanged.
        StgAdvProblemsBean bean = (StgAdvProblemsBean) getBean(pageInfo, agentVerGT101);
        // Applied on every request, so a GUID found by the retry above reaches even a cached bean.
        bean.setTargetGuid(targetGuid);
        request.setAttribute(S_BEAN_NAME, bean);
          
        // for Tablespace table
        StgAdvTablespaceBean tbBean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
        // Created lazily here if needed, but not refreshed; only doLoad loads its data.
        request.setAttribute(S_TABLESPACE_BEAN_NAME, tbBean);

        // Get the HTTP request object
        String target = request.getParameter("target");
        String targetType = request.getParameter("type");

        if (s_log.isDebugEnabled())
            s_log.debug("Storage Advisor put bean");

        // Errors cached by an earlier request, for example before a redirect, are copied into this
        // request so the page can show them.
        Object errors = getCachedError(pageInfo, "errors");
        if (errors != null)
        {
            request.setAttribute("errors", errors);
            // The message type is copied only when cached errors exist.
            Object msgType = getCachedError(pageInfo, "msgType");
            if (msgType != null)
                request.setAttribute("msgType", msgType);
        }
    }

    /**
     * Callers that do not know the agent version get FALSE, which only affects a bean created by
     * this call.
     */
    public Object getBean(PageInfo pageInfo)
    {
        // Delegates to the two-argument form, so the caching rules are the same.
        return getBean(pageInfo, Boolean.FALSE);
    }
    
    /**
     * Returns a servlet request attribute bean instance of the controller.
     */
    public Object getBean(PageInfo pageInfo, Boolean agentVerGT101)
    {
        // Builds the bean on the first call and returns the cached instance afterwards. No data is
        // loaded here.
        HttpServletRequest request = pageInfo.getServletRequest();
        // Check if the bean already exists
        StgAdvProblemsBean bean = (StgAdvProblemsBean) getCachedObject(pageInfo, S_BEAN_NAME);
              
        // If construction throws, the error goes onto the request and the return value can be
        // null, so callers that dereference it will fail.
        try {
            if (bean == null)
            {
               // Get the HTTP request object
                String target = request.getParameter("target");
                String targetType = request.getParameter("type");

                // Create a new instance of the bean
                Locale locale = NLSUtil.getClientLocale(request);
                // The target name and type come from the request parameters of the first request
                // that creates the bean.
                bean = new StgAdvProblemsBean(locale, target, targetType);
                // The context path and the version flag are fixed when the bean is created; later
                // calls do not update them.
                bean.setContextPath(request.getContextPath());
                bean.setAgentVerGT101(agentVerGT101);
                // Cached before the connection lookup below, so a failure in that lookup still
                // leaves a usable cached bean.
                setCachedObject(pageInfo, S_BEAN_NAME, bean);

                // The connection is obtained here but not passed to the bean.
                EMConnection conn = getRepositoryConnection(pageInfo);
            }
        }
        
         catch (Throwable t) {
            logException(t);
            String errStr = t.getMessage();
            if (errStr == null || errStr.length() == 0)
              errStr = t.toString();

            addErrorsToRequest(errStr, new Hashtable(), pageInfo, request);
        }

        // the only refresh is on doLoad

        return bean;
    }

    /**
     * Works like getBean: it creates the tablespace bean once from the request's target, type and
     * client locale, and caches it. Data is loaded only during doLoad.
     */
    public Object getTablespaceBean(PageInfo pageInfo)
    {
        // Unlike the problems bean, this bean gets no context path or agent version flag.
        HttpServletRequest request = pageInfo.getServletRequest();
        // Check if the bean already exists
        StgAdvTablespaceBean bean = (StgAdvTablespaceBean) getCachedObject(pageInfo, S_TABLESPACE_BEAN_NAME);

        // On failure, the error goes onto the request and null can be returned.
        try {
            if (bean == null)
            {
               // Get the HTTP request object
                String target = request.getParameter("target");
                String targetType = request.getParameter("type");
               
                // Create a new instance of the bean
                Locale locale = NLSUtil.getClientLocale(request);
                // resetBean does not remove this bean, so after the first request the same
                // instance is used until the cache itself is cleared.
                bean = new StgAdvTablespaceBean(locale, target, targetType);

                // Cached under S_TABLESPACE_BEAN_NAME, the same name setRequestAttributes uses for
                // the request attribute.
                setCachedObject(pageInfo, S_TABLESPACE_BEAN_NAME, bean);
            }
        }
         catch (Throwable t) {
            logException(t);
            String errStr = t.getMessage();
            if (errStr == null || errStr.length() == 0)
              errStr = t.toString();

            addErrorsToRequest(errStr, new Hashtable(), pageInfo, request);
        }

        // the only refresh is on doLoad

        return bean;
    }

    /**
     * Typed shortcut that always uses the FALSE version flag path of getBean.
     */
    private StgAdvProblemsBean getProblemsBean(PageInfo pageInfo)
    {
        // The flag has no effect when the bean is already cached, which is the usual case after
        // doLoad.
        return (StgAdvProblemsBean) getBean(pageInfo);
    }

    /**
     * Static so that other code can get the same repository connection without a controller
     * instance.
     */
    public static EMConnection getRepositoryConnection(PageInfo pageInfo)
        throws SQLException
    {
        // Finds the connection service registered in the servlet context by its class name.
        ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                    ConnectionService.class.getName());
        EMConnection conn = null;
        // The connection is obtained for this request; nothing here closes it.
        conn = (EMConnection) connSrv.getConnection(pageInfo.getServletRequest());
        return conn ;
    }
    
    /**
     * Builds the breadcrumb: the target's links at level 1, followed by a plain link holding the
     * page header.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        Vector links = new Vector();
        HttpServletRequest request = pageInfo.getServletRequest();

        // Get the "target" and "type" parameter
        String target  = request.getParameter("target");
        String type    = request.getParameter("type");

        // The defaults are applied to local variables, which are not used again below.
        if (target == null) target = "";
        if (type   == null) type   = "";

        // The level argument 1 is passed unchanged to the link factory.
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);

        StgAdvProblemsBean bean = getProblemsBean(pageInfo);
        // The last crumb is plain text taken from the problems bean, so it matches the header from
        // getPageHeader.
        DBObjectLinkFactory.addPlainLink(links, bean.getPageHeader());

        Link[] path = new Link[links.size()];
        // Vector.copyInto fills the array in insertion order, so the target links come before the
        // page link.
        links.copyInto( path );
        return (path);
    }

    /**
     * The header text is owned by the problems bean, so this header and the breadcrumb always
     * agree.
     */
    protected String getPageHeader(PageInfo pageInfo)
    {
        return getProblemsBean(pageInfo).getPageHeader();
    }

    /**
     * Handles paging of the two tables. The "source" parameter names the table, and "value" is the
     * new first row index.
     */
    protected String handleGoto(PageInfo pageInfo)
        throws ServletException, IOException
    {
        // Stores the check box selections before moving to another page range, so they are kept
        // across pages.
        onSubmitForm(pageInfo);
        String newPage = "/database/stgAdv/perfProblems";

        HttpServletRequest request = pageInfo.getServletRequest();
        String value = request.getParameter("value");
        String source = request.getParameter("source");
        
        // For an unknown or missing source, no index changes and the segment page is shown.
        if (source != null && source.equals("tableList"))
        {
            StgAdvProblemsBean bean = getProblemsBean(pageInfo);
            // Integer.parseInt requires "value" to be a decimal integer; a missing or non-numeric
            // value throws NumberFormatException.
            bean.setStartIndex(Integer.parseInt(value));
            newPage = "/database/stgAdv/perfProblems";
        }
        else if (source != null && source.equals("tablespaceList"))
        {
            StgAdvTablespaceBean bean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
            bean.setStartIndex(Integer.parseInt(value));
            // Paging the tablespace table keeps the user on the tablespace page.
            newPage = "/database/stgAdv/perfProblemsTbsp";
        }

        return newPage;
    }

    /**
     * Prepares a shrink of either one row or all selected shrinkable segments. It returns a page
     * path when it reports an error, or null after setting the forward to the shrink wizard.
     */
    private String shrinkSegments(PageInfo pageInfo, boolean onlyShrinkSelected)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String newPageStr = null;
        
        // The cancel URL is handed to the shrink wizard, so cancelling there reloads this page
        // with doLoad.
        String cancelURL = setupCancelURL(pageInfo);
        
        ShrinkAdvController sac = new ShrinkAdvController();
        // The wizard forward is built before validation. It is used only if no error is found
        // below.
        PageForward newPage = sac.getLaunchShrinkSchema(pageInfo, cancelURL);

        boolean error = false;
        
        StgAdvProblemsBean problemBean = getProblemsBean(pageInfo);

        // Single-row mode: the row comes from the "objIdx" parameter, not from the check box
        // selections.
        if (onlyShrinkSelected)
        { // user does not select objects, selects row only 
            String idStr = request.getParameter("objIdx");
            // objIdx must be a decimal integer; parseInt throws otherwise, and the exception
            // reaches onEvent's catch.
            int rowid = Integer.parseInt(idStr);
            DBObject obj = problemBean.getDBObject(rowid);
            // A missing object at that row, for example in a bean built fresh after the cache was
            // lost, redirects to the session timeout page instead of the wizard.
            if (obj == null)
            {  
                newPage = new PageForward(request.getContextPath() + "/console/database/sessionTimeout", true);
            } 
            else 
            {
                ArrayList objList = new ArrayList(1);
                objList.add(obj);
                sac.setSelectedObjects(pageInfo, objList);
            }
        } 
        else 
        { // getSelectedObjects
        
            // Only selected objects that are also shrinkable are returned, so a selection made up
            // only of unshrinkable rows gives an empty list.
            ArrayList objList = problemBean.getShrinkableObjects();  // they are selected; Watch for disabled, they are not selectable in table
    
            if (objList.size() == 0)
            { // problemBean.hasSelections()
                String errMsgId = "NO_SHRINK_OBJECTS";
    	 		// Picks the message. NO_REC_OBJECTS means nothing was selected; NO_SHRINK_OBJECTS
    	 		// means rows were selected but none can be shrunk.
    	 		if (!problemBean.hasSelections())
                    errMsgId = "NO_REC_OBJECTS";
                String errStr = getString(request, errMsgId);
                addErrorsToRequest(errStr, new Hashtable(), pageInfo, request);
                // Returns the user to the tab they were on: tab 0 is the segment page, any other
                // value is the tablespace page.
                if (problemBean.getSelectedTab() == 0)
                    newPageStr = "/database/stgAdv/perfProblems";
                else
                    newPageStr = "/database/stgAdv/perfProblemsTbsp";
                error = true;

            } else 
                sac.setSelectedObjects(pageInfo, objList); // all shrinkable objects are set (segment lib), targetType unchecked
        }
        
        // The privilege check runs only after the object checks pass, and also in single-row mode,
        // including the timeout case.
        if (!error)
        {
            Hashtable errors = new Hashtable();
            // hasAdvisorPrivs fills "errors" and the message is read from its "mainText" entry; a
            // missing entry gives a null message.
            if (!sac.hasAdvisorPrivs(pageInfo, errors))
            { 
                String errStr = (String) errors.get("mainText");
                addErrorsToRequest(errStr, new Hashtable(), pageInfo, request);
                if (problemBean.getSelectedTab() == 0)
                    newPageStr = "/database/stgAdv/perfProblems";
                else
                    newPageStr = "/database/stgAdv/perfProblemsTbsp";
                error = true;
            }
        }
        
        if (!error)
        {
            // Success path. newPageStr stays null, and that null tells onEvent a forward has been
            // set.
            setPageForward(pageInfo, newPage);
        }

        return newPageStr;
    }

    /**
     * Like shrinkSegments, but for one tablespace named in the request, launching the tablespace
     * shrink wizard.
     */
    private String shrinkTablespace(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String newPageStr = null;
        
        String cancelURL = setupCancelURL(pageInfo);
        
        ShrinkAdvController sac = new ShrinkAdvController();
        // Built up front; used only when the tablespace has shrinkable objects and the advisor
        // privileges are present.
        PageForward newPage = sac.getLaunchShrinkTablespace(pageInfo, cancelURL);

        boolean error = false;
        
        // Fetched here but not used by this method.
        StgAdvTablespaceBean bean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
        // The problems bean decides which tablespaces have shrinkable objects and which tab to
        // return to.
        StgAdvProblemsBean problemBean = getProblemsBean(pageInfo);

        // Retrieve selected tablespace name from request parameter
        String tbName = request.getParameter("tablespace");
               
        ArrayList selectedTablespace = new ArrayList();
        // The list always holds exactly one entry, the request's tablespace name, even when that
        // name is null.
        selectedTablespace.add(tbName) ;

        if (selectedTablespace.size() == 0)
        {
           String errMsgId = "NO_REC_OBJECTS";
           String errStr = getString(request, errMsgId);
           addErrorsToRequest(errStr, new Hashtable(), pageInfo, request);
           if (problemBean.getSelectedTab() == 0)
               newPageStr = "/database/stgAdv/perfProblems";
           else
               newPageStr = "/database/stgAdv/perfProblemsTbsp";
           error = true;
        }

        // Keep only the tablespaces that have shrinkable objects.
        ArrayList newList = problemBean.getTablespaceWithShrinkableObjects(selectedTablespace);
                      
        // An empty result means the named tablespace has no shrinkable objects, which is reported
        // as NO_SHRINK_OBJECTS.
        if (newList.size() == 0)
        {
                String errMsgId = "NO_SHRINK_OBJECTS";
                String errStr = getString(request, errMsgId);
                addErrorsToRequest(errStr, new Hashtable(), pageInfo, request);
                if (problemBean.getSelectedTab() == 0)
                    newPageStr = "/database/stgAdv/perfProblems";
                else
                    newPageStr = "/database/stgAdv/perfProblemsTbsp";
                error = true;
        } 
        else 
        {
            // Only the filtered list is passed to the shrink controller, never the raw request
            // value.
            sac.setSelectedTablespace(pageInfo, newList);
        }
        
        if (!error)
        {
            Hashtable errors = new Hashtable();
            // Runs only when the tablespace check passed. The message comes from the "mainText"
            // entry.
            if (!sac.hasAdvisorPrivs(pageInfo, errors))
            {
                String errStr =  (String) errors.get("mainText");
                addErrorsToRequest(errStr, new Hashtable(), pageInfo, request);
                if (problemBean.getSelectedTab() == 0)
                    newPageStr = "/database/stgAdv/perfProblems";
                else
                    newPageStr = "/database/stgAdv/perfProblemsTbsp";
                error = true;
            }
        }
        
        if (!error)
        {
            // Success path: the forward is set and null is returned, as in shrinkSegments.
            setPageForward(pageInfo, newPage);
        }

        return newPageStr;
    }

    /**
     * Prepares a reorganization of one row or of the selected objects and forwards to the reorg
     * URL. On an empty list it returns a page path with an error.
     */
    private String reorgSegments(PageInfo pageInfo, boolean onlyReorgSelected)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ArrayList reorgObjects = null;

        StgAdvProblemsBean problemBean = getProblemsBean(pageInfo);
        
        String cancelURL = setupCancelURL(pageInfo);
        
        // The first argument is null, so the URL is not tied to a named tablespace, unlike
        // getReorgURLTablespace.
        String reorgURL = problemBean.getReorgURL(null, cancelURL);
        // The reorg forward is built before the objects are checked and replaced only in the
        // timeout case.
        PageForward newPage = new PageForward(reorgURL, true);
        ReorgController rc = new ReorgController();

        if (onlyReorgSelected)
        { // user does not select objects, selects row only 
            // objIdx must parse as an integer; a parse failure goes to onEvent's catch.
            String idStr = request.getParameter("objIdx");
            int rowid = Integer.parseInt(idStr);
            DBObject obj = problemBean.getDBObject(rowid);
            
            if (obj == null)
            { 
                // A missing row object switches the forward to the session timeout page.
                newPage = new PageForward(request.getContextPath() + "/console/database/sessionTimeout", true);
            }
            reorgObjects = new ArrayList(1);
            reorgObjects.add(obj);
        } 
        else 
        {
            // These objects come from the selections stored by onSubmitForm in handleEvent.
            reorgObjects = problemBean.getReorgObjects();
        }

        // With nothing to reorganize, the method returns early to the current tab without setting
        // a forward.
        if (reorgObjects.size() == 0) 
        {
        	String errStr = getString(request, "NO_REC_OBJECTS");
        	addErrorsToRequest(errStr, new Hashtable(), pageInfo, request);
        	if (problemBean.getSelectedTab() == 0)
            	return "/database/stgAdv/perfProblems";
        	return "/database/stgAdv/perfProblemsTbsp";
        }
        
        // The objects are handed to ReorgController before forwarding, so the reorg flow can read
        // them.
        rc.setSelectedObjects(pageInfo, reorgObjects);  // targetType is only from selection

        setPageForward(pageInfo, newPage);
        return null;
    }

    /**
     * Forwards straight to a reorg URL for the tablespace named in the request. This path skips
     * the selection and privilege checks done by the shrink paths.
     */
    private String reorgTablespace(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ArrayList reorgObjects = null;

        StgAdvProblemsBean problemBean = getProblemsBean(pageInfo);
        
        String cancelURL = setupCancelURL(pageInfo);

        // Retrieve selected tablespace name from request parameter
        String tbName = request.getParameter("tablespace");
        
        // The URL carries both the tablespace name and the cancel URL back to this page.
        String reorgURL = problemBean.getReorgURLTablespace(tbName, cancelURL);
        PageForward newPage = new PageForward(reorgURL, true);

        // Always returns null, so onEvent treats the forward as set.
        setPageForward(pageInfo, newPage);
        return null;
    }

    /**
     * Builds a URL that reloads this page with doLoad and publishes it in three places. The
     * launched flows and the login redirect use it to return here.
     */
    private String setupCancelURL(PageInfo pageInfo)
    {
        // Get the HTTP request object
        HttpServletRequest request = pageInfo.getServletRequest();

        // Example: for a request with target T, type ty and tablespace USERS, the URL carries
        // target=T, type=ty, tablespace=USERS and event=doLoad.
        String cancelURL = getProblemsURL(pageInfo, "doLoad");
        // The page reads the request attribute; the cached copies outlast this request.
        request.setAttribute("cancelURL", cancelURL);
        
        // for any Login credential redirect
        setCachedObject(pageInfo, "cancelURL", cancelURL);
        
        // Same cancelURL needs to be set for Login cached object
        setCachedObject(pageInfo, LoginController.class.getName(), 
                        "cancelURL", cancelURL);

        // Recomputed from the current request each time, so calling it again in the launch helpers
        // returns the same value as in handleEvent.
        return cancelURL;
    }

    /**
     * Rebuilds this page's URL from the request path, keeping the target, type and any tablespace,
     * with the given event added.
     */
    private String getProblemsURL(PageInfo pageInfo, String event)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // The prefix is resolved for this page's own path, so the URL always points back to the
        // page that handled the request.
        String url = resolveURLPrefix(pageInfo, "/" + pageInfo.getPath());
        HashMap params = new HashMap(5);
        String target = request.getParameter("target");
        String targetType = request.getParameter("type");
        params.put("target", target);
        params.put("type", targetType);
        // The tablespace parameter is added only when present, so segment page URLs do not carry
        // an empty tablespace.
        if (request.getParameter("tablespace") != null)
        {
            params.put("tablespace", request.getParameter("tablespace"));
        }
        params.put("event", event);
        // The target and type are put in even when null; how URLUtil handles a null value is up to
        // that library.
        url = URLUtil.getURL(url, params);

        return url;
    }

    /**
     * Clears the parent's state and the problems bean, so the next getBean builds a new one. The
     * tablespace bean is not removed.
     */
    public void resetBean(PageInfo pageInfo)
    {
        super.resetBean(pageInfo);

        removeCachedObject(pageInfo, S_BEAN_NAME);
    }

    /**
     * Fixed help topic for this page, whichever tab is shown.
     */
    protected String getHelpTopic(PageInfo pageInfo) { return "oemdba_consens_fragmentation_issues_page"; }

    /**
     * Copies the check box selections of both tables from the submitted form into their cached
     * beans. Called before paging, launching and configuring, so selections are not lost.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        String source = request.getParameter("source");

        // The parent handles its own form fields first; its error table is returned unchanged.
        Hashtable errors = super.onSubmitForm(pageInfo);

        // The data set name must match the segment table's name on the page, the same name
        // handleGoto and onSort compare with "source".
        ServletRequestDataSet selectDS = new ServletRequestDataSet(request, "tableList");
        int[] selections = SelectionUtils.getSelectedIndices(selectDS);

        StgAdvProblemsBean problemBean = getProblemsBean(pageInfo);
        // Replaces the bean's selections with the indices in this request.
        problemBean.setTableSelections(selections);

        // The same steps are repeated for the tablespace table. Both tables are read on every
        // submit, whichever tab is showing.
        ServletRequestDataSet selectDS2 = new ServletRequestDataSet(request, "tablespaceList");
        int[] selections2 = SelectionUtils.getSelectedIndices(selectDS2);

        StgAdvTablespaceBean bean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);
        bean.setTableSelections(selections2);

        return errors;
    }

    /**
     * Sorts one of the two tables by the clicked column. "source" picks the table, "value" the
     * column and "state" the current direction.
     */
    public void onSort(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String value = request.getParameter("value");
        String source = request.getParameter("source");

        // A missing or unknown source, or an empty value, leaves both tables unsorted.
        if (source != null && source.equals("tableList"))
        {
            if (value != null && !value.equals(""))
            {
                // The value must be an integer column index; this method has no catch for a parse
                // failure.
                int columnIndex = Integer.parseInt(value);
                String state = request.getParameter("state");

                StgAdvProblemsBean theBean = (StgAdvProblemsBean)getBean(pageInfo);

                // select button column is still sortable for descending order
                if (columnIndex == 10 && (state == null || state.length() == 0))
                    state = "ascending";

                // The second argument is true unless state is exactly "ascending", so a missing
                // state counts the same as any other non-ascending value.
                theBean.sort(columnIndex, state == null || !state.equals("ascending"));
            }
        }
        else if (source != null && source.equals("tablespaceList"))
        {
            if (value != null && !value.equals(""))
            {
                int columnIndex = Integer.parseInt(value);
                // Maps the page's column to the bean's column: 0 stays 0, 1 becomes 2, and higher
                // columns move up by 2. For example, 3 becomes 5 and 8 becomes 10.
                if (columnIndex == 1) columnIndex = 2; // user data is true config name
                else if (columnIndex > 1)
                    columnIndex = columnIndex+2; // watch: adjustment for column other than select check box
                // user data is for threshold and the one after.
                String state = request.getParameter("state");

                // Sorts the cached tablespace bean, so the new order lasts until its data is
                // reloaded.
                StgAdvTablespaceBean theBean = (StgAdvTablespaceBean) getTablespaceBean(pageInfo);  // need to cache
                // select button column is still sortable for descending order
                if (columnIndex == 10 && (state == null || state.length() == 0))
                    state = "ascending";
                
                // Column 10 with no state gets "ascending", so the flag is false on its first
                // click. For example, value 8 maps to 10 and takes this path.
                theBean.sort(columnIndex, state == null || !state.equals("ascending"));
            }
        }
    }

}
