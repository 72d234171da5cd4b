package oracle.sysman.db.adm.osm;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.osm.clusterasm.ClusterAsmSitemapController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.osm.OsmObjectMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.AccessibilityUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.msg.MessageUtil;
import oracle.sysman.emSDK.page.msg.PageMsgBoxData;
import oracle.sysman.emSDK.page.msg.PageMsgBoxItem;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.JobObject;
import oracle.sysman.emo.adm.LoginBean;
import oracle.sysman.emo.adm.osm.OsmConst;
import oracle.sysman.emo.adm.osm.OsmInstance;
import oracle.sysman.emo.adm.osm.OsmUtil;
import oracle.sysman.emo.adm.osm.TableDataSource;
import oracle.sysman.emo.adm.osm.clusterasm.ClusterAsmUtil;
import oracle.sysman.emo.adm.osm.ofs.util;
import oracle.sysman.emo.adm.osm.util.RemoteOperationObject;

import org.apache.log4j.Category;

public abstract class OsmController extends RootController implements
    OsmConst, JspConstants {
    /**
     * Fully qualified class name, used as the cache namespace for the dbVersion entry that
     * resetBean removes and as the prefix of the login referer attribute name.
     */
    static final String CLASS_NAME = OsmController.class.getName();

    /**
     * Built from CLASS_NAME, so this attribute name stays distinct from keys that other classes
     * build from their own names.
     */
    static final String OSM_LOGIN_REFERER_ATTR =
        CLASS_NAME + ".loginReferer";

    static final String PAGE_FORWARD_ATTR = "fwdRqd";

    /**
     * Same literal as the cancelURL request parameter and cache key read by handleGoto,
     * handleSort, onCancel, onJobSubmit and resetBean.
     */
    static final String CANCEL_URL = "cancelURL";

    /**
     * Compared in _getHelpTopic against the page name; a match selects a fixed help topic instead
     * of the subclass's topic.
     */
    public static final String SHOW_SQL_PAGE = "/database/showSQL";
    /**
     * Cache keys stored under the empty namespace "" by setServicedAsmLinkToRequest, and read back
     * by getServicedAsmDest and by getASMTargetName for database targets.
     */
    public static final String ASM_TARGET_NAME = "asmTargetName";
    public static final String ASM_TARGET_TYPE = "asmTargetType";
    
    /**
     * SQL failures in the repository lookups, URI parse failures and credential failures are
     * logged through this category.
     */
    private static Category s_log =
        Category.getInstance(OsmController.class);

    /**
     * Resets the first page segment's credential bean to the current target.
     * @param pageInfo the PageInfo object
     */
    protected void resetCredentialBeans(PageInfo pageInfo) {
        // Any exception, including an empty segment array or a first segment bean of another
        // class, ends the method with nothing changed and nothing reported to the caller.
        try {
            HttpServletRequest request = pageInfo.getServletRequest();
            PageSegmentContext[] psc = getPageSegmentContexts(request);
            // Only the segment at index 0 is reset, and it must hold an EMCredsSegmentBean for the
            // cast to succeed.
            EMCredsSegmentBean lBeanHost =
                (EMCredsSegmentBean) psc[0].getPageSegmentBean();

            // Target name and type come from the request parameters here, not from pageInfo
            // properties as in prepareData.
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");
            lBeanHost.setTarget(targetName, targetType);
            lBeanHost.applyInputSettings();
        } catch (Exception e) {
            //just catch the exception and do nothing 
        }
    }

    /**
     * Sets the help topic and adds the related links.
     */
    @Override
    protected PageForward prepareData(PageInfo pageInfo) throws IOException,
            ServletException {
        pageInfo.getFileName();
        // The help topic is set before super.prepareData runs, so it is already in place during
        // the superclass's checks.
        setHelpTopic(pageInfo);
        // Always call the super method, which may do additional checks
        super.prepareData(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        // Creates the session if needed so later session reads in this request find one.
        request.getSession(true);
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
                        request);
        NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        ResourceBundle osmRb = NLSUtil.getBundle(OsmObjectMsg.class
                .getName(), request);

        String[] excludeLink = { "ALERT_DETAILS" };

        if (LicenseUtil.isLicensed(request, "/monitoring/severityChart", new Vector()))
        {
          excludeLink = null;
        }

        // props starts with only target and type from the page properties; the metric-errors URL
        // is built from these two, and event and ctxType are added afterwards for the alert log
        // link.
        HashMap props = new HashMap();
        props.put("target", pageInfo.getProperties().get("target"));
        props.put("type", pageInfo.getProperties().get("type"));

        IntegrationManager im = IntegrationManager.getInstance(pageInfo.getServletContext());
        URLGenerator urlG = null;
        // The integration manager resolves the generator registered under METRIC_ERRORS, which
        // turns the servlet context, request and props into the related link's destination.
        urlG = im.getPageURLGenerator("METRIC_ERRORS");
        String metricErrsUrl = urlG.getURL(pageInfo.getServletContext(), request, props);
        Link link2 = new Link();
        link2.setText(osmRb.getString("METRIC_COLLECTION_ERR"));
        link2.setDestination(metricErrsUrl);
        
        addRelatedLink(pageInfo, link2);
    
        // create a link for alertLogContent
        //
        String ctxType = request.getParameter("ctxType");
        // A request without ctxType falls back to Databases, so the alert log link always carries
        // a ctxType value.
        if (ctxType == null)
          ctxType = "Databases";
        props.put("event","launch");
        props.put("ctxType",ctxType);

        // The alert log URL is the context path plus /console/database/instance/alertLogContent,
        // with the four props entries (target, type, event=launch, ctxType) as parameters.
        String alertLink =  URLUtil.getURL(request.getContextPath() + "/console/database/instance/alertLogContent", props);

        Link link3 = new Link();
        link3.setText(rb.getString("ALERT_LOG_CONTENT"));
        link3.setDestination(alertLink);
        addRelatedLink (pageInfo, link3);

        // No page forward is produced here; related links and the help topic are the only outputs.
        return null;
    }

    /**
     * Takes the page name from pageInfo, or from the pageName parameter when pageInfo has none;
     * only the show SQL page gets a fixed topic, every other page gets whatever the subclass's
     * getHelpTopic returns, possibly null.
     */
    private String _getHelpTopic(PageInfo pageInfo) {
        String helpTopic = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = pageInfo.getFileName();
        if (pageName == null) {
            pageName = request.getParameter("pageName");            
        }
        if (pageName != null && pageName.equals(SHOW_SQL_PAGE)) {
            helpTopic = "oemdba_consens_show_sql_page";
        }

        // fall back to the subclass's topic
        if (helpTopic == null) {
            helpTopic = getHelpTopic(pageInfo);
        }

        return helpTopic;
    }

    /**
     * Default of null leaves the help topic unset; subclasses override it to name their page's
     * topic.
     */
    protected String getHelpTopic(PageInfo pageInfo) {
        return null;// child should override
    }

    protected void setHelpTopic(PageInfo pageInfo) {
        String helpTopic = _getHelpTopic(pageInfo);
        Help.setHelpTopic(pageInfo.getServletRequest(), helpTopic);
    }

    /**
     * Reads the DBVersion property of the ASM target named by getASMTargetName, so for a database
     * target the serviced ASM's version is checked. For example, 11.2.0.4.0 compared with 11.0
     * gives a non-negative result and true, 10.2.0.1.0 gives false. A blank name, no connection,
     * no row, a null value or an SQLException all give false.
     */
    protected boolean isAsmInstanceVersionGte11g(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String asmVersion = null;
        String target = getASMTargetName(pageInfo);

        EMConnection repConn = null;
        ResultSet rset = null;
        PreparedStatement stmt = null;

        // Checked before a repository connection is requested, so a blank target name costs no
        // query.
        if (target == null || target.trim().length() <= 0) {
            return false;
        }

        try {
        	ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo
        			.getServletContext(),
        			ConnectionService.class.getName());
        	repConn = (EMConnection) connSrv.getConnection(request);
        	if (repConn == null) {
        		return false;
        	}

        	// The join matches on target name only, not type, and takes the DBVersion property; if
        	// several targets share the name, the first row returned is used.
        	stmt = repConn.prepareStatement("SELECT p.property_value  FROM mgmt_target_properties p, mgmt_targets t  WHERE t.target_guid=p.target_guid    AND t.target_name=?    AND p.property_name='DBVersion'");
        	stmt.setString(1, target);
        	rset = stmt.executeQuery();
        	if (rset != null && rset.next()) {
        		asmVersion = rset.getString(1);
        	}

        	if (asmVersion == null) {
        		return false;
        	} else {
        		return VersionUtil.compareVersion(asmVersion, "11.0") >= 0;
        	}
        } catch (SQLException e) {
        } finally {
        	// The finally block closes the connection, statement and result set on every exit from
        	// the try, including the early returns inside it.
        	JDBCUtil.close(repConn, stmt, rset);
        }
        // Reached only when the query throws an SQLException.
        return false;
    }

    /**
     * Same lookup as isAsmInstanceVersionGte11g but returns the raw version string, or null for a
     * blank target, no connection, no row or an SQLException, so several thresholds can share one
     * query.
     */
    private String getAsmVersion(PageInfo pageInfo){
        HttpServletRequest request = pageInfo.getServletRequest();
        String asmVersion = null;
        String target = getASMTargetName(pageInfo);
        
        EMConnection repConn = null;
        ResultSet rset = null;
        PreparedStatement stmt = null;
        
        if(target == null || target.trim().length() <= 0 ){
            return asmVersion;
        }

        try {
            ConnectionService connSrv = (ConnectionService) ServiceUtil
                .getService(pageInfo.getServletContext(),
                            ConnectionService.class.getName());
            repConn = (EMConnection)connSrv.getConnection(request);
            if (repConn == null)
                return null;
            stmt = repConn.prepareStatement("SELECT p.property_value  FROM mgmt_target_properties p, mgmt_targets t  WHERE t.target_guid=p.target_guid    AND t.target_name=?    AND p.property_name='DBVersion'");
            stmt.setString(1, target);
            rset = stmt.executeQuery();
            if (rset != null && rset.next()) {
                asmVersion = rset.getString(1);
            }
        } catch (SQLException  e) {
            return null;
        }finally {
        	JDBCUtil.close( repConn, stmt, rset );
        }
        return asmVersion;
    }
    protected boolean isAsmInstanceVersionGte11gTB(PageInfo pageInfo){
        String asmVersion = getAsmVersion(pageInfo);
        
        if (asmVersion != null) {
            return VersionUtil.compareVersion(asmVersion, "11.2.0.0") >= 0;
        } else {
            return false;
        }
    }
    protected boolean isAsmInstanceVersionGte12gR1(PageInfo pageInfo){
        String asmVersion = getAsmVersion(pageInfo);
        
        if (asmVersion != null) {
            return VersionUtil.compareVersion(asmVersion, "12.1.0.0") >= 0;
        } else {
            return false;
        }
    }
    
    /**
     * Reads type_meta_ver of the target named by the target and type request parameters, unlike
     * the ASM version checks that go through getASMTargetName. It gives true when the value
     * compares at or above 2.7, and false on a blank target, no connection, no row or an
     * SQLException.
     */
    protected boolean isMetadataVersionGte27(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String metadataVersion = null;
        String target = request.getParameter("target");
        String targetType = request.getParameter("type");

        EMConnection repConn = null;
        ResultSet rset = null;
        PreparedStatement stmt = null;

        if (target == null || target.trim().length() <= 0) {
            return false;
        }

        try {
        	ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo
        			.getServletContext(),
        			ConnectionService.class.getName());
        	repConn = (EMConnection) connSrv.getConnection(request);
        	if (repConn == null) {
        		return false;
        	}    		
        		
        	stmt = repConn.prepareStatement("SELECT type_meta_ver FROM mgmt_targets WHERE target_name=? AND target_type= ? ");
        	stmt.setString(1, target);
        	stmt.setString(2, targetType);
        	rset = stmt.executeQuery();
        	if (rset != null && rset.next()) {
        		metadataVersion = rset.getString(1);
        	}

        	if (metadataVersion == null) {
        		return false;
        	} else {
        		return VersionUtil.compareVersion(metadataVersion, "2.7") >= 0;
        	}
        } catch (SQLException e) {
        } finally {
        	JDBCUtil.close( repConn, stmt, rset );
        }
        return false;
    }    
    
    /**
     * Order per request: handleFwdEvent may claim the event outright, then one handler or onEvent
     * picks a page name, then any registered page forward wins, and only otherwise the page name
     * is stored and request attributes are set.
     */
    @Override
    protected PageForward handleEvent(PageInfo pageInfo)
            throws ServletException, IOException {
        String newPage = null;

        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter("event");
        // A missing event is turned into the empty string so the equals and startsWith checks
        // below need no null tests.
        if (event == null) {
            event = "";
        }

        // Handle the event if it's implemented
        try {
            PageForward pgFwd;
            // By default only cancel is claimed here; a returned forward skips every other step,
            // including the session pageName update.
            PageForward pageFwd = handleFwdEvent(event, pageInfo);

            if (pageFwd != null) {
                return pageFwd;
            }

            if (event.equals("goto")) {
                newPage = handleGoto(pageInfo);
            } else if (event.equals("sort")) {
                newPage = handleSort(pageInfo);
            } else if (event.equals("showCmd")) {
                newPage = handleShowCmd(pageInfo);
            } else if (event.equals("finishShowCmd")) {
                newPage = handleFinishShowCmd(pageInfo);
            } else if (event.equals("submitJob")) {
                newPage = handleSubmitJob(pageInfo);
            } else if (event.equals("applyJobSubmit")) {
                newPage = handleApplyJobSubmit(pageInfo);
            } else if (event.startsWith("credseg_hostinstancecred")
                    || event.startsWith("schedulesegment_")) {
                // All the PageSegment events are handled here. Forward submit
                // event
                BeanUtils.setPropertiesFromRequest(getBean(pageInfo),
                                                   request,
                                                   new Hashtable());
                setTargetPage(request);
                String backURL = (String) getCachedObject(pageInfo,
                                                          "backURL");
                request.setAttribute("backURL", backURL);
                newPage =
                        (String) request.getSession(true).getAttribute("pageName");
            } else if (! event.equals("")) {
                // For any other named event, the session idle check runs first; on timeout newPage
                // stays null and the forward registered by handleCacheMgrTimeout is picked up
                // below.
                if (handleCacheMgrTimeout(pageInfo)) {
                    newPage = null;
                } else {
                    newPage = onEvent(event, pageInfo);
                }
            }
            else {
              // An empty event reaches onEvent without the idle check, so an initial page load is
              // never redirected by it.
              newPage = onEvent ("", pageInfo);
            }

            // We must always check for a page forward after every event call.
            PageForward pageFwd1 = getPageForward(pageInfo);

            if (pageFwd1 != null) {
                return pageFwd1;
            }

            // Storing the page name lets a later page segment event return to it; a null page name
            // clears the stored value.
            request.getSession(true).setAttribute("pageName", newPage);
            pageInfo.setFileName(newPage);
            setRequestAttributes(pageInfo);
        } catch (Exception e) {
            // Log any unhandled exceptions and add them to the request as
            // errors
            logException(e);
            // The exception's toString becomes the error text and the request is marked with
            // msgType error, so the page renders the error instead of failing.
            addErrorsToRequest(e, pageInfo, request);
        }

        return null;
    }

    /**
     * Hook for subclasses, called after a page segment event has been
     * applied to the bean. Does nothing by default.
     */
    protected void setTargetPage(HttpServletRequest request) {}

    /**
     * Create a hashtable of errors info based on a AdminObjectInfoException.
     * 
     * @param e -
     *            the admin object info exception
     * @param pageInfo -
     *            the PageInfo object
     * @return Hashtable the hash table containing error messages.
     */
    protected Hashtable catchAdminObjectInfoException(
            AdminObjectInfoException e, PageInfo pageInfo) {
        // The INFORMATION title marks these entries as information: handleSubmitJob and
        // handleApplyJobSubmit move a table with that title from errors to info.
        Hashtable errors = new Hashtable();
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        errors.put("titleText", rb.getString("INFORMATION"));
        errors.put("mainText", e.getMessage());
        return errors;
    }

    /**
     * Method getCancelURL.
     * 
     * @param pageInfo
     * @return String
     */
    protected String getCancelURL(PageInfo pageInfo) {
        return "";// to be overridden as necessary
    }

    /**
     * To get DB targets type connection at instance level.
     * 
     * @param pageInfo
     * @return Connection user's DB connection.
     */
    protected EMConnection getTargetConnection(PageInfo pageInfo) {
        // Picks one of three connections: applyJobSubmit uses the inherited getEMConnection, an
        // oracle_database target or the showDGs event uses the database login connection, and
        // everything else uses the ASM login connection. For example, type osm_instance with event
        // sort goes to getOSMConnection.
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter("event");
        EMConnection emConnection = null;
        if (event == null)
            event = "";
        boolean useDBConnection = false;
        String targetType =
                (String) pageInfo.getProperties().get("type");
        if ((targetType != null) &&
            ("oracle_database".equalsIgnoreCase(targetType))) {
            useDBConnection = true;
        }
        if (event.equals("applyJobSubmit")) {
            emConnection = getEMConnection(pageInfo);
        } else if (!useDBConnection && !event.equals("showDGs")) {
            emConnection = getOSMConnection(pageInfo);
        } else {
            emConnection = getServicedDBConnection(pageInfo);
        }
        return emConnection;

    }

    /**
     * To get the repository connection.
     * 
     * @param pageInfo
     * @return Connection user's repository connection.
     */
    protected Connection getRepositoryConnection(PageInfo pageInfo) {
        // Returns null when the connection service throws an SQLException; callers such as
        // getHostName close the returned connection themselves.
        Connection conn = null;
        try {
        	ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo
        			.getServletContext(),
        			ConnectionService.class.getName());
        	conn = connSrv.getConnection(pageInfo
        			.getServletRequest());
        } catch (SQLException e) {
        	s_log.info(e);
        }
        return conn;
    }    

    /**
     * To get instance JOB level connection.
     * @param pageInfo
     * @return
     */
    private EMConnection getServicedDBConnection(PageInfo pageInfo) {
        // Target name and type are taken from the request parameters and passed to LoginController
        // to get the database login connection.
        HttpServletRequest request = pageInfo.getServletRequest();

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");

        return LoginController.getEMConnection(request, targetName,
                                               targetType);
    }

    protected String handleGoto(PageInfo pageInfo) throws ServletException,
            IOException {
        // Form values are copied onto the bean before paging is applied; the error table returned
        // by onSubmitForm is not checked in this handler.
        onSubmitForm(pageInfo);

        onGoto(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        // The cancelURL parameter is passed through getLocalUrl, so a URL pointing to another host
        // is stored as a null attribute.
        request.setAttribute("cancelURL",
                             getLocalUrl(request.getParameter("cancelURL"),
                                         request));

        // Returning the submitted pageName re-renders the same page with the new row window.
        return request.getParameter("pageName");
    }

    protected String handleSort(PageInfo pageInfo) throws ServletException,
            IOException {
        // Same sequence as handleGoto, with onSort applying the column order instead of a row
        // window.
        onSubmitForm(pageInfo);

        onSort(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        request.setAttribute("cancelURL",
                             getLocalUrl(request.getParameter("cancelURL"),
                                         request));

        return request.getParameter("pageName");
    }

    protected String handleShowCmd(PageInfo pageInfo)
            throws ServletException, IOException {

        // Conversion errors from the submitted form keep the user on the current page with the
        // errors shown, before any command is built.
        Hashtable errors = onSubmitForm(pageInfo);

        if ((errors != null) && !errors.isEmpty()) {
            HttpServletRequest request = pageInfo.getServletRequest();

            if ((errors != null) && !errors.isEmpty()) {
                request.setAttribute("errors", errors);
            }

            return request.getParameter("pageName");
        }

        // After onShowCmd, the cached remote operation bean's command list decides the outcome: a
        // null list, an empty list or a single empty string means there is no command, so an
        // information message is shown and the page stays.
        onShowCmd(pageInfo);

        Object bean = getCachedObject(pageInfo, "remoteOperationBean");

        if ((bean != null) && (bean instanceof RemoteOperationObject)) {
            RemoteOperationObject object =
                    (RemoteOperationObject) bean;
            Vector cmd = object.getCmdList();

            if ((cmd == null) || cmd.isEmpty() ||
                ((cmd.size() == 1) && cmd.elementAt(0).equals(""))) {
                HttpServletRequest request = pageInfo.getServletRequest();
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                        request);

                if (errors == null) {
                    errors = new Hashtable();
                }

                errors.put("titleText", rb.getString("INFORMATION"));
                errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));
                request.setAttribute("info", errors);

                return request.getParameter("pageName");
            }
        }

        // Otherwise the command display page is shown; its back link comes from getBackURL, set in
        // onShowCmd.
        return "/database/osm/showCmd";
    }

    protected void onShowCmd(PageInfo pageInfo)
            throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();

        request.setAttribute("remoteOperationBean",
                             getCachedObject(pageInfo, "remoteOperationBean"));
        request.setAttribute("backURL", getBackURL(pageInfo));
    }

    /**
     * Builds a link to this controller's path with event=finishShowCmd and prevPage set to the
     * current pageName. For context /em, path database/osm/x and pageName /database/osm/y this
     * gives /em/console/database/osm/x?event=finishShowCmd&prevPage=/database/osm/y.
     */
    protected String getBackURL(PageInfo pageInfo) {
        String baseURL =
                pageInfo.getServletRequest().getContextPath() + "/console/" +
                pageInfo.getPath() + "?event=finishShowCmd&prevPage=" +
                pageInfo.getServletRequest().getParameter("pageName");
        String url = baseURL + "&cancelURL=" + baseURL;

        // The returned URL is baseURL with the request's target and type parameters appended by
        // ParamUtil.appendParams.
        url =
                ParamUtil
                        .appendParams(baseURL,
                                      "target,type,",
                                      pageInfo.getServletRequest());

        return url;
    }

    protected String handleFinishShowCmd(PageInfo pageInfo) {
        // prevPage was placed in the back link by getBackURL, so finishing the command display
        // returns to the page that requested it.
        return pageInfo.getServletRequest().getParameter("prevPage");
    }

    /**
     * Sets every request attribute the pages read for bundles, login label, tab visibility,
     * warnings and Flex ASM state; handleEvent calls it only on the normal path, not when a
     * forward is returned or an exception is caught.
     */
    protected void setRequestAttributes(PageInfo pageInfo) {
        setLoggedInUserNameInRequest(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("uixDBObjectBundle",
                             new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                                    request)));
        request.setAttribute("OsmObjectBundle",
                             new BundleDataObject(NLSUtil.getBundle(OsmObjectMsg.class.getName(),
                                                                    request)));
        request.setAttribute("enterpriseMode",
                             String.valueOf(OsmUtil.isEnterpriseMode(pageInfo)));

        String pageName = pageInfo.getFileName();

        // Only the job page gets the schedule bean and the object bean as request attributes.
        if ((pageName != null) &&
            pageName.equals("/database/osm/util/osmJobPage")) {
            request.setAttribute("scheduleBean",
                                 getEMScheduleBean(pageInfo));
            request.setAttribute("objectBean", getBean(pageInfo));
        }

        // A non-null warning also turns the showAsmResourceWarningMsg flag on, so the flag and the
        // text always agree.
        String warningMsg = getAccessingAsmResourceWrningMsg(pageInfo);
        request.setAttribute("showAsmResourceWarningMsg",
                             new Boolean(warningMsg != null));
        request.setAttribute("asmResourceWarningMsg", warningMsg);

        setServicedAsmLinkToRequest(pageInfo);

        request.getSession(true);

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");

        String loginRole = null;

        // The login role here comes from the security context only, without the embedded console
        // branch used by the other role lookups.
        EMSecurityContext sm = EMSecurityContext.getSecurityContext();
        DBMetaConnection login =
                (DBMetaConnection) (sm.getTargetConnection(targetName,
                                                           targetType));

        if (login != null) {
            loginRole = login.getRole();
        }

        boolean fromDB = false;
        boolean is11gTB = isVersionGte11gTB(pageInfo);

        if ((targetType != null) &&
            targetType.equals("oracle_database")) {
            fromDB = true;
        }

        // An osm_cluster target counts as metadata 2.7 or later, but the repository query still
        // runs first because it is the left operand.
        boolean metadataVersionGte27 =
                isMetadataVersionGte27(pageInfo) ||
                "osm_cluster".equals(targetType);
        request.setAttribute("isMetadataVersionGte27",
                             new Boolean(metadataVersionGte27));
        request.setAttribute("isVersionGte11g",
                             new Boolean(isAsmInstanceVersionGte11g(pageInfo)));
        boolean sysAsmLogin =
                (loginRole == null) ?
                false : loginRole.equalsIgnoreCase("sysasm");
        boolean sysDbaLogin = (loginRole == null) ? 
            false : loginRole.equalsIgnoreCase("sysdba");
        // From 11.2 on, operations other than from a database require a
        // SYSASM login
        boolean z = fromDB || (is11gTB && !sysAsmLogin);
        request.setAttribute("disableNonSysAsmOp", new Boolean(z));
        request.setAttribute("displayGroup",
                             new Boolean(getShowACL(pageInfo)));
        // The performance tab is hidden only for oracle_database, while accessViaAsmConnection
        // below also counts oracle_pdb and rac_database as database access.
        request.setAttribute("showPerformanceTab",
                             new Boolean(!fromDB));
        request.setAttribute("accessViaAsmConnection",
                             new Boolean(!isAccessingThroughDB(pageInfo)));
        request.setAttribute("showOsmHomePage",
                             new Boolean(getShowOsmHomePage(pageInfo)));
        request.setAttribute("showOsmPerfPage",
                             new Boolean(getShowOsmPerfPage(pageInfo)));
        request.setAttribute("showOsmConfigPage",
                             new Boolean(getShowOsmConfigPage(pageInfo)));
        request.setAttribute("showOsmUsersPage",
                             new Boolean(getShowOsmUsersPage(pageInfo)));
        // One OFS check feeds both the volumes tab flag and the OFS flag.
        boolean bShowOfs = getShowOfs(pageInfo);
        
        request.setAttribute("showVolumesTab", new Boolean(bShowOfs));
        request.setAttribute("showOfs", new Boolean(bShowOfs));
        
        // Only these three volume and OFS pages get isFlexAsm and isNonFlexAsm; on other pages
        // neither attribute is set.
        if( "/database/osm/diskGroupVolume".equals(pageName) ||
            "/database/osm/osmOfs".equals(pageName) ||
            "/database/osm/ofs/editVolume".equals(pageName)) {
           // The repository check is ignored for osm_proxy targets; when it gives false, the ASM
           // instance is asked directly whether it has remote volumes.
           boolean bFlexAsm = isFlexASM(pageInfo) && ! "osm_proxy".equalsIgnoreCase(OsmUtil.getTargetType(pageInfo));
           if( ! bFlexAsm ) {
              // fall back to checking for remote volumes
              bFlexAsm = isFlexAsmEnv(pageInfo);
           }
           request.setAttribute("isFlexAsm", new Boolean(bFlexAsm));
           request.setAttribute("isNonFlexAsm", new Boolean(!bFlexAsm));
        }
        
        // The attribute holds the negation, so pages test accessibleModeDisabled rather than the
        // mode itself.
        boolean accessibleModeEnabled =
                AccessibilityUtil.isInAccessibleMode(request);
        request.setAttribute("accessibleModeDisabled",
                             !accessibleModeEnabled);
    }

    @Override
    protected void setLoggedInUserNameInRequest(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        super.setLoggedInUserNameInRequest(pageInfo);

        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");

        // The label is set only for a non-empty user name; otherwise neither loggedInAsLabel nor
        // loggedInUserNameAvailable is set by this method.
        String loggedInUserName = getLoggedInUserName(pageInfo);

        if ((loggedInUserName != null) &&
            !loggedInUserName.equals("")) {
            ResourceBundle bundle =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                      request);
            String loggedInAsLabel = bundle.getString("LOGGED_IN_AS");
            // Locale.US is used for upper casing so the result does not depend on the server's
            // default locale rules.
            String param = loggedInUserName.toUpperCase(Locale.US);

            // The role is appended only for 11g or later. For example, user sys with role sysasm
            // gives SYS / SYSASM, which fills the {0} placeholder of the LOGGED_IN_AS message.
            if (isVersionGte11g(pageInfo)) {
                String role = null;

                // In embedded console mode the role comes from the LoginBean held by
                // LoginController; otherwise from the target connection in the security context.
                if (EMServletUtil.isEmbeddedDBConsoleMode()) {
                    LoginBean bean =
                            (LoginBean) LoginController.getLoginBean(pageInfo);

                    if (bean != null) {
                        role = bean.getRole();
                    }
                } else {
                    EMSecurityContext sm =
                            EMSecurityContext.getSecurityContext();
                    DBMetaConnection login =
                            (DBMetaConnection) (sm.getTargetConnection(targetName,
                                                                       targetType));

                    if (login != null) {
                        role = login.getRole();
                    }
                }

                if (role != null) {
                    param += ((" / ") + role.toUpperCase(Locale.US));
                }
            }

            Object[] arg = new Object[] { param };
            request.setAttribute("loggedInAsLabel",
                                 MessageFormat.format(loggedInAsLabel, arg));
            request.setAttribute("loggedInUserNameAvailable",
                                 Boolean.TRUE);
        }
    }

    /**
     * Overridable hook; setLoggedInUserNameInRequest and getShowOsmUsersPage read the 11g check
     * through it, so an override changes all of them at once.
     */
    protected boolean isVersionGte11g(PageInfo pageInfo) {
        return isAsmInstanceVersionGte11g(pageInfo);
    }

    /**
     * Overridable hook used by setRequestAttributes and getShowACL for the 11.2 check.
     */
    protected boolean isVersionGte11gTB(PageInfo pageInfo) {
        return isAsmInstanceVersionGte11gTB(pageInfo);
    }

    protected void setServicedAsmLinkToRequest(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        // The cached serviced ASM name is preferred; the osmTarget parameter is used only when
        // nothing is cached.
        String asmTarget =
                (String) getCachedObject(pageInfo,
                                         "",
                                         ASM_TARGET_NAME);

        if (asmTarget == null) {
            asmTarget = request.getParameter("osmTarget");
        }

        String asmType =
                (String) getCachedObject(pageInfo, "", ASM_TARGET_TYPE);

        if (asmType == null) {
            asmType = request.getParameter("osmType");
        }

        // When a name is found it is written back to the cache, so a name first seen as a request
        // parameter is used by later requests that lack it; the type is cached even when null.
        if (asmTarget != null) {
            setCachedObject(pageInfo, "", ASM_TARGET_NAME, asmTarget);
            setCachedObject(pageInfo, "", ASM_TARGET_TYPE, asmType);
            request.setAttribute("servicedAsmTarget", asmTarget);
            request.setAttribute("servicedAsmDest",
                                 getServicedAsmDest(pageInfo));
        }
    }

    /**
     * Builds the osmAdmin URL for the serviced ASM target, taking name and type from the cache
     * first and the osmTarget and osmType parameters second. Unlike setServicedAsmLinkToRequest, a
     * blank cached type also falls back to the parameter.
     */
    protected String getServicedAsmDest(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String asmTarget =
                (String) getCachedObject(pageInfo,
                                         "",
                                         ASM_TARGET_NAME);

        if (asmTarget == null) {
            asmTarget = request.getParameter("osmTarget");
        }
        
        String asmType =
            (String) getCachedObject(pageInfo,
                                     "",
                                     ASM_TARGET_TYPE);    
        
        if(asmType == null || asmType.trim().isEmpty()){
            asmType = request.getParameter("osmType");
        }

        HashMap<String, String> props = new HashMap<String, String>();

        props.put("target", asmTarget);
        props.put("type", asmType);

        return URLUtil.getURL(request.getContextPath() +
                              "/console/database/osm/osmAdmin", props);
    }

    /**
     * Returns a warning only when the ASM instance (found through getASMTargetName) is 11g or
     * later, the target type is oracle_database or rac_database, and the login role is SYSDBA or
     * NORMAL; otherwise null.
     */
    protected String getAccessingAsmResourceWrningMsg(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        String wrningMsg = null;
        boolean loginAsSysdba = false;
        boolean loginAsNormal = false;
        boolean isFromDb = false;
        boolean is11g = isAsmInstanceVersionGte11g(pageInfo);
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");

        if ((targetType != null) &&
            ((targetType.equals("oracle_database")) ||
             (targetType.equals("rac_database")))) {
            isFromDb = true;
        }

        // Get login role
        String role = null;

        if (EMServletUtil.isEmbeddedDBConsoleMode()) {
            // The embedded console stores the LoginBean under loginBean followed by target name
            // and type, e.g. target orcl of type oracle_database gives
            // loginBeanorcloracle_database.
            LoginBean login =
                    (LoginBean) session.getAttribute("loginBean" +
                                                     targetName +
                                                     targetType);

            if (login != null) {
                role = login.getRole();
            }
        } else {
            EMSecurityContext sm = EMSecurityContext.getSecurityContext();
            DBMetaConnection login =
                    (DBMetaConnection) (sm.getTargetConnection(targetName,
                                                               targetType));

            if (login != null) {
                role = login.getRole();
            }
        }

        // Roles are compared case-insensitively; any other role, or none, gives no warning.
        if (role != null && role.equalsIgnoreCase("sysdba")) {
            loginAsSysdba = true;
        } else if (role != null && role.equalsIgnoreCase("normal")) {
            loginAsNormal = true;
        }

        // Warn when an 11g or later ASM is accessed from a database as
        // SYSDBA or NORMAL.
        if (is11g && isFromDb) {
            if (loginAsSysdba) {
                wrningMsg =
                        getString("LOGGED_AS_SYSDBA_FROM_DB_WARNING_MSG",
                                  pageInfo);
            } else if (loginAsNormal) {
                wrningMsg =
                        getString("LOGGED_AS_NORMAL_FROM_DB_WARNING_MSG",
                                  pageInfo);
            }
        }

        return wrningMsg;
    }

    /**
     * A database target gets the database login connection; any other type gets the connection
     * held by the security context for the target name (empty string when absent) and type, or
     * null when there is no such login.
     */
    public EMConnection getOSMConnection(PageInfo pageInfo) {
        String targetType =
                (String) pageInfo.getProperties().get("type");

        if ((targetType != null) && "oracle_database".equalsIgnoreCase(targetType))
        {
            return getServicedDBConnection(pageInfo);
        }

        if ((targetType != null) &&
            "oracle_database".equalsIgnoreCase(targetType)) {
            return getServicedDBConnection(pageInfo);
        }

        String targetName =
                (String) pageInfo.getProperties().get("target");

        if (targetName == null) {
            targetName = "";
        }
        EMConnection emConn= null;
        EMSecurityContext sm = EMSecurityContext.getSecurityContext();
        EMTargetConnection metaConn =
                (DBMetaConnection) sm.getTargetConnection(targetName,
                                                           targetType);
        if (metaConn != null) {
            emConn = (EMConnection)metaConn.getConnection();
        }
        return emConn;
    }

    /**
     * Subclasses handle every event not covered above and return the page name to render, or null
     * when they register a page forward.
     */
    protected abstract String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException;

    /**
     * Only cancel is claimed by default; subclasses override this to return a forward for more
     * events before any handler runs.
     */
    protected PageForward handleFwdEvent(String event, PageInfo pageInfo)
            throws ServletException, IOException {
        if (event.equals("cancel")) {
            return onCancel(pageInfo);
        } else {
            return null;
        }
    }

    protected PageForward onCancel(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        // A cancelURL that getLocalUrl rejects is replaced by the context root, so cancel never
        // redirects to another host; a missing parameter is passed on as null.
        String cancelUrl = request.getParameter("cancelURL");
        if (cancelUrl != null && getLocalUrl(cancelUrl, request) == null) {
            cancelUrl = request.getContextPath() + "/";
        }
        return new PageForward(cancelUrl, true);
    }

    /**
     * Returns the given URL if it is relative or points to this server,
     * otherwise null.
     */
    private static String getLocalUrl(String url, HttpServletRequest request) {
        if (url == null) {
            return null;
        }
        try {
            URI uri = new URI(url);
            String scheme = uri.getScheme();
            if (scheme == null && uri.getRawAuthority() == null) {
                return url;
            }
            if (("http".equalsIgnoreCase(scheme) ||
                 "https".equalsIgnoreCase(scheme)) &&
                uri.getHost() != null &&
                uri.getHost().equalsIgnoreCase(request.getServerName())) {
                return url;
            }
        } catch (URISyntaxException e) {
            s_log.info(e);
        }
        return null;
    }

    /**
     * Returns null when there is no bean, otherwise the table of conversion errors from copying
     * request parameters onto the bean, which is empty when all values applied.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo) {
        Object bean = getBean(pageInfo);

        if (bean == null) {
            return null;
        }

        // tag the SQL issued against ASM instance targets
        String type =
                (String) pageInfo.getProperties().get("type");

        // DBObject beans of osm_instance targets are marked so their SQL carries the EM tag.
        if ((bean instanceof DBObject) && type.equals("osm_instance")) {
            ((DBObject) bean).setTargetSqlTagged(true);
            ((DBObject) bean).setTargetTag("EM");
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();

        BeanUtils.setPropertiesFromRequest(bean, request, errors);

        if ((errors != null) && !errors.isEmpty()) {
            return errors;
        }

        return errors;
    }

    /**
     * Clears the stored page name and the cached main bean, version, cancel and back URLs;
     * dbVersion sits under the CLASS_NAME namespace while the others use the default one.
     */
    protected void resetBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        session.setAttribute("pageName", null);
        removeCachedObject(pageInfo, "mainEmoBean");
        removeCachedObject(pageInfo, CLASS_NAME, "dbVersion");
        removeCachedObject(pageInfo, "cancelURL");
        removeCachedObject(pageInfo, "backURL");
    }

    /**
     * Returns the bean corresponding to the selected page.
     */
    @Override
    protected abstract Object getBean(PageInfo pageInfo);

    /**
     * The ASM instance bean is cached under OsmInstanceBean; getHostName and getShowOfs read it
     * back.
     */
    protected void setOsmInstanceBean(PageInfo pageInfo,
                                      OsmInstance osmInstance) {
        setCachedObject(pageInfo, "OsmInstanceBean", osmInstance);
    }

    protected OsmInstance getOsmInstanceBean(PageInfo pageInfo) {
        return (OsmInstance) getCachedObject(pageInfo,
                                             "OsmInstanceBean");
    }

    /**
     * Prefers the cached instance bean's host link label; without it, reads the MachineName
     * property of the current target from the repository. Returns the empty string when the
     * connection, the row or the query is missing or fails.
     */
    protected String getHostName(PageInfo pageInfo) {
        String hostName = "";
        OsmInstance osmInstance = getOsmInstanceBean(pageInfo);

        if (osmInstance != null) {
            hostName = osmInstance.getHostDetailsLinkLabel();
        } else {
			EMConnection emConn;
			if ((emConn = (EMConnection) getRepositoryConnection(pageInfo)) != null) {
				PreparedStatement stmt = null;
				ResultSet rset = null;
				try {
					String targetName = OsmUtil.getTargetName(pageInfo);
					String targetType = OsmUtil.getTargetType(pageInfo);
					stmt = emConn.prepareStatement("select property_value from mgmt_target_properties  where property_name='MachineName'    and target_guid=    (select target_guid       from mgmt_targets      where target_name=?        and target_type=?)");
					stmt.setString(1, targetName);
					stmt.setString(2, targetType);
					rset = stmt.executeQuery();
					if (rset.next()) {
						hostName = rset.getString(1);
					}
				} catch (SQLException e) {
					s_log.info(e);
				} finally {
					// The repository connection, statement and result set are closed here.
					JDBCUtil.close(emConn, stmt, rset);
				}
			}
        }
        return hostName;
    }

    /**
     * Method getString. Looks the message up in the OSM object bundle.
     * 
     * @param MsgID
     * @param pageInfo
     * @return String
     */
    protected String getString(String MsgID, PageInfo pageInfo) {
        // Looks up the key in the OSM message bundle for the request's locale; a missing key
        // throws ResourceBundle's MissingResourceException.
        HttpServletRequest request = pageInfo.getServletRequest();

        String name = OsmObjectMsg.class.getName();
        ResourceBundle rb = NLSUtil.getBundle(name, request);

        return rb.getString(MsgID);
    }

    @Override
    protected Object getSourceObject(final PageInfo pageInfo,
                                     final String source)
            throws IntrospectionException, InvocationTargetException,
            IllegalAccessException {
        // Returns null without a page bean; otherwise BeanUtils reads the bean property named by
        // the source parameter.
        Object bean = getBean(pageInfo);

        if (bean == null) {
            return null;
        }

        return BeanUtils.readBeanProperty(bean, source);
    }

    @Override
    protected void onGoto(PageInfo pageInfo) throws ServletException,
            IOException {
        HttpServletRequest request = pageInfo.getServletRequest();

        try {
            String source = request.getParameter("source");

            if ((source == null) || source.equals("")) {
                return;
            }

            Object sourceObject = getSourceObject(pageInfo, source);

            if (sourceObject == null) {
                return;
            }

            // Row numbers arrive one-based; a value of 11 sets the first visible row to index 10.
            if (sourceObject instanceof TableUIDataSource) {
                TableUIDataSource tableUIDataSource =
                        (TableUIDataSource) sourceObject;
                String value = request.getParameter("value");

                if ((value != null) && !value.equals("")) {
                    int rowIndex = Integer.parseInt(value) - 1;
                    tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
                }
            }

            // Table data sources take the one-based value unchanged and restart at 1 when none is
            // given; a source of both types gets both updates.
            if (sourceObject instanceof TableDataSource) {
                TableDataSource tableDataSource =
                        (TableDataSource) sourceObject;
                String value = request.getParameter("value");

                if ((value != null) && !value.equals("")) {
                    tableDataSource.setStartIndex(Integer.parseInt(value));
                } else {
                    tableDataSource.setStartIndex(1);
                }
            }
        } catch (Exception e) {
            // A non-numeric value or a failed property read is logged and rethrown as a
            // ServletException carrying the original exception's text.
            logException(e);
            throw new ServletException(e.toString());
        }
    }

    @Override
    protected void onSort(PageInfo pageInfo) throws ServletException,
            IOException {
        HttpServletRequest request = pageInfo.getServletRequest();

        try {
            String source = request.getParameter("source");

            if ((source == null) || source.equals("")) {
                return;
            }
            Object sourceObject = getSourceObject(pageInfo, source);
            if (sourceObject == null) {
                return;
            }
            if (sourceObject instanceof TwoDDataSource) {
                TwoDDataSource twoDDataSource =
                        (TwoDDataSource) sourceObject;
                String value = request.getParameter("value");
                if ((value != null) && !value.equals("")) {
                    int columnIndex = Integer.parseInt(value);
                    String state = request.getParameter("state");
                    // The second argument is true unless state is exactly ascending, so a missing
                    // state gives the same call as descending.
                    twoDDataSource.sort(columnIndex, ((state == null) ||
                                                      !state.equals("ascending")));
                    if (twoDDataSource instanceof TableUIDataSource) {
                        TableUIDataSource uiDataSource =
                                (TableUIDataSource) twoDDataSource;
                        // After sorting, a table showing rows is moved back to the first row; -1
                        // is left as is.
                        if (uiDataSource.getIndexOfFirstVisibleRow() !=
                            -1) {
                            uiDataSource.setIndexOfFirstVisibleRow(0);
                        }
                    }
                }
            } else if (sourceObject instanceof TableDataSource) {
                TableDataSource tds = (TableDataSource) sourceObject;
                String value = request.getParameter("value");
                if ((value != null) && !value.equals("")) {
                    int columnIndex = Integer.parseInt(value);
                    String state = request.getParameter("state");
                    tds.sort(columnIndex, ((state == null) ||
                                           !state.equals("ascending")));
                    // A sorted table data source restarts at row 1 so the view opens at the top of
                    // the new order.
                    tds.setStartIndex(1);
                }
            }
        } catch (Exception e) {
            Hashtable errors = new Hashtable(5);
            logException(e);
            // Unlike onGoto, failures here are put on the request as errors instead of being
            // thrown.
            addErrorsToRequest(e, pageInfo, request);
        }
    }

    protected void addErrorsToRequest(Exception e, PageInfo pageInfo,
                                      HttpServletRequest request) {
        // toString includes the exception class name ahead of its message, and that text is shown
        // as the main error.
        String msg = e.toString();
        addErrorsToRequest(msg, null, pageInfo, request);
    }

    protected void addErrorsToRequest(String primaryErrMsg,
                                      Hashtable errors, PageInfo pageInfo,
                                      HttpServletRequest request) {
        // A passed table is reused, so its mainText and titleText are overwritten while other keys
        // stay.
        if (errors == null) {
            errors = new Hashtable(5);
        }
        errors.put("mainText", primaryErrMsg);
        errors.put("titleText",
                   getString(request, SDKUIMsg.class.getName(), "ERROR"));
        request.setAttribute("errors", errors);
        request.setAttribute("msgType", "error");
    }

    protected String getString(HttpServletRequest request,
                               String messageClass,
                               String msgID) {
        Locale locale = NLSUtil.getClientLocale(request);
        // Loads the bundle with the client locale through ResourceBundle directly, unlike the
        // NLSUtil lookups elsewhere; a missing bundle or key throws.
        ResourceBundle msgs =
                ResourceBundle.getBundle(messageClass, locale);

        return msgs.getString(msgID);
    }

    protected String getString(HttpServletRequest request,
                               String msgID) {
        return getString(request,
                         OsmObjectMsg.class.getName(),
                         msgID);
    }

    @Override
    protected boolean useSYSDBACreds() {
        return true;
    }

    /**
     * handleCacheMgrTimeout()
     * Determines if more than 15 minutes have passed since the session was
     * last accessed. If so, forwards the request to the ASM home page with
     * a timeout message.
     *
     * @param pageInfo the PageInfo object
     * @return true if the session was timed out false otherwise.
     */
    protected boolean handleCacheMgrTimeout (PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        
        // 900000 ms is 15 × 60 × 1000; a session last accessed 16 minutes ago gives 960000, which
        // exceeds it and triggers the forward.
        if (System.currentTimeMillis() - session.getLastAccessedTime() 
            > 900000L) {
            ResourceBundle rb = 
                    NLSUtil.getBundle(
                            DBObjectMsg.class.getName(), request);

            HashMap hmForwardUrl = new HashMap();

            hmForwardUrl.put("event", "doLoad");
            hmForwardUrl.put("fromAsm", "true");
            hmForwardUrl.put("operation_information", 
                        rb.getString("OBJECT_TIMEOUT_MSG"));
            // The forward goes to the ASM home page with event doLoad, fromAsm true and the
            // timeout message, then target and type are appended from the request.
            String url = request.getContextPath() + 
                    "/faces/db-asm-home";
            
            url = URLUtil.getURL(url, hmForwardUrl);

            setPageForward(pageInfo,
                    new PageForward(ParamUtil.appendParams(url,
                            "target,type", request), true));
            return true;
        } else {
            return false;
        }
    }
    
    protected Object getMainBean(PageInfo pageInfo) {
        pageInfo.getServletRequest();
        // The main bean is read from cache under mainEmoBean; resetBean removes it.
        return getCachedObject(pageInfo, "mainEmoBean");
    }

    /**
     * Returns the cached schedule segment bean, creating and caching one
     * if none exists yet.
     * 
     * @return ScheduleSegmentBean -
     *         the EMO ScheduleSegment bean
     */
    protected Object getEMScheduleBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Object scheduleSegBean =
                getCachedObject(pageInfo, "scheduleBean");

        // A cached bean is returned as is; only a new one is configured, put on the request and
        // cached, so later calls reuse its settings.
        if (scheduleSegBean == null) {
            scheduleSegBean = new ScheduleSegmentBean();
        } else {
            return scheduleSegBean;
        }

        ((ScheduleSegmentBean) scheduleSegBean).setFormName("shrinkFormm");
        ((ScheduleSegmentBean) scheduleSegBean).setShowDurationOptions(false);
        ((ScheduleSegmentBean) scheduleSegBean).setShowRepeatOption(false);
        ((ScheduleSegmentBean) scheduleSegBean).setShowFrequencyTypeOption(0,
                                                                           true);
        ((ScheduleSegmentBean) scheduleSegBean).setShowFrequencyTypeOption(1,
                                                                           true);
        ((ScheduleSegmentBean) scheduleSegBean).setShowFrequencyTypeOption(2,
                                                                           false);

        // The new bean shows frequency options 0 and 1, hides option 2 and hides the duration and
        // repeat options.
        request.setAttribute("scheduleBean", scheduleSegBean);
        setCachedObject(pageInfo, "scheduleBean", scheduleSegBean);
        return scheduleSegBean;
    }

    /**
     * Validate schedule information.
     * 
     * @return Hashtable the error hashtable; return empty hashtable
     *         if no error.
     */
    private Hashtable validateScheduleInformation(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();

        try {
            // A main bean that is not a JobObject has no schedule to check, so an empty table is
            // returned.
            Object bean = getMainBean(pageInfo);
            if (!(bean instanceof JobObject)) {
                return errors;
            }
            JobObject object = (JobObject) bean;
            Vector checkboxNames = new Vector();
            checkboxNames.addElement("savePrefCreds");
            object.validateScheduleOptions(errors);
            if (errors.isEmpty()) {
                return errors;
            }
        } catch (Exception e) {
            // Any exception replaces the table with SQL_ERROR and FAILED_TO_INITIALIZE plus the
            // exception message, and also puts it on the request.
            errors = new Hashtable();
            logException(e);
            ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                      request);
            errors.put("titleText", rb.getString("SQL_ERROR"));

            String errorString =
                    rb.getString("FAILED_TO_INITIALIZE") + e.getMessage();
            errors.put("mainText", errorString);
            request.setAttribute("errors", errors);
        }
        return errors;
    }

    /**
     * Handle job submittal event.
     */
    protected Hashtable onJobSubmit(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        Hashtable errors = new Hashtable();

        try {
            Object bean = getMainBean(pageInfo);
            if (!(bean instanceof JobObject)) {
                return errors;
            }
            JobObject object = (JobObject) bean;
            ScheduleSegmentBean schedBean = (ScheduleSegmentBean) getEMScheduleBean(pageInfo);
            // submitJob returns the error table; a null or empty result counts as success.
            errors = object.submitJob(pageInfo, schedBean);

            if ((errors == null) || errors.isEmpty()) {
                // The cancel URL is taken from the request parameter if getLocalUrl accepts it,
                // else from the cached cancelURL, else from the session attribute.
                String cancelurl =
                        getLocalUrl(request.getParameter("cancelURL"),
                                    request);
                if (cancelurl == null) {
                    cancelurl =
                            (String) getCachedObject(pageInfo, "cancelURL");
                    if (cancelurl == null) {
                        cancelurl = (String) session.getAttribute("cancelURL");
                    }
                }
                // Display a page message box after job submission
                PageMsgBoxData msgData = new PageMsgBoxData();
                msgData.setMessageType("confirmation");
                ResourceBundle osmrb =
                        ResourceBundle.getBundle(OsmObjectMsg.class.getName(),
                                                 NLSUtil.getClientLocale(request));

                // The message is formatted in the client locale with the job name as its {0}
                // argument.
                MessageFormat mf =
                        new MessageFormat(osmrb.getString("BLCK_RCVY_JOB_SUBMITTED_W_NAME"),
                                          NLSUtil.getClientLocale(request));
                Object[] args = { object.getJobName() };
                msgData.setSummaryMessageText(mf.format(args));
                PageMsgBoxItem msgItem = new PageMsgBoxItem();
                msgItem.setLabel(osmrb.getString("VIEW_JOB_DETAILS"));
                msgItem.setDestination(getJobLinkURL(pageInfo,
                                                     object.getExecId(),
                                                     (String) args[0]));
                msgData.addItem(msgItem);
                MessageUtil.setDestinationPageMsgBoxData(request, msgData);
                // The forward is registered rather than returned; handleApplyJobSubmit returns
                // null and handleEvent then picks it up.
                setPageForward(pageInfo,
                               new PageForward(cancelurl, true));
            }
        } catch (AdminObjectException e) {
            // Both exception types produce an SQL_ERROR title, which handleApplyJobSubmit caches
            // under sqlError.
            errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
        } catch (SQLException ex) {
            errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", ex.getMessage());
        }

        return errors;
    }

    public static String getJobLinkURL(PageInfo pageInfo, String execId,
                                       String jobName) {
        HashMap props = new HashMap(3, 1.0F);

        // Only execId is added; with a null execId the URL is the bare execution details path.
        if (execId != null) {
            props.put("execId", execId);
        }
        return URLUtil.getURL("/em/faces/core-jobs-results-executionDetails",
                              props);
    }

    protected String handleSubmitJob(PageInfo pageInfo)
            throws ServletException, IOException {

        Hashtable errors = onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        // Errors titled INFORMATION are moved to the info attribute and clear the cached sqlError;
        // errors titled SQL_ERROR cache their text under sqlError. The page stays either way.
        if ((errors != null) && !errors.isEmpty()) {
            if ((errors != null) && !errors.isEmpty()) {
                request.setAttribute("errors", errors);

                String title = (String) errors.get("titleText");
                ResourceBundle rb =
                        NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);

                if ((title != null) &&
                    title.equals(rb.getString("INFORMATION"))) {
                    removeCachedObject(pageInfo, "sqlError");
                    request.setAttribute("errors", null);
                    request.setAttribute("info", errors);
                } else if ((title != null) &&
                           title.equals(rb.getString("SQL_ERROR"))) {
                    setCachedObject(pageInfo,
                                    "sqlError",
                                    errors.get("mainText"));
                }
            }

            return request.getParameter("pageName");
        }

        // Seed the jobBean
        String dbUserName = DBLoginUtil.getUsername(pageInfo);
        // The database user name and password are copied onto the job bean so the job can log in
        // to the target.
        String dbPassword = DBLoginUtil.getPassword(pageInfo);

        Object bean = getMainBean(pageInfo);
        if (bean instanceof JobObject) {
            JobObject object = (JobObject) bean;
            object.setTargetUserName(dbUserName);
            object.setTargetPassword(dbPassword);
        }
        request.setAttribute("scheduleBean", getEMScheduleBean(pageInfo));
        request.setAttribute("backURL", getBackURL(pageInfo));
        // backURL is cached so page segment events and a failed applyJobSubmit can restore it on
        // later requests.
        setCachedObject(pageInfo, "backURL", getBackURL(pageInfo));
        return "/database/osm/util/osmJobPage";
    }

    /**
     * Reads the role from the embedded console's LoginBean or from the security context for the
     * page's target and type; falls back to SYSDBA when none is found.
     */
    protected String getLoginRole(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        String target = (String) pageInfo.getProperties().get("target");
        String type = (String) pageInfo.getProperties().get("type");

        String sRole = null;

        if (EMServletUtil.isEmbeddedDBConsoleMode()) {
            LoginBean login =
                    (LoginBean) session.getAttribute("loginBean" +
                                                     target + type);

            if (login != null) {
                sRole = login.getRole();
            }
        } else {
            EMSecurityContext sm = EMSecurityContext.getSecurityContext();
            DBMetaConnection login =
                    (DBMetaConnection) (sm.getTargetConnection(target,
                                                               type));

            if (login != null) {
                sRole = login.getRole();
            }
        }

        if (sRole != null) {
            return sRole;
        } else {
            return "SYSDBA";
        }

    }

    public boolean getShowOfs(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        String target = (String) pageInfo.getProperties().get("target");
        String type = (String) pageInfo.getProperties().get("type");

        // Starts from the ASM connection's version: no connection or a version below 11.2 gives
        // false before the role check.
        EMConnection osmConn = getOSMConnection(pageInfo);
        // OFS needs version 11.2 or later and a SYSASM login
        boolean bResult = (osmConn != null) ? osmConn.isVersionEqualOrHigher("11.2") : false;
        // verify role only if the version is 11.2 or later
        if( bResult ) {
          String role = null;
          if( EMServletUtil.isEmbeddedDBConsoleMode() ) {
            LoginBean login =
                (LoginBean)session.getAttribute("loginBean" + target +
                                                type);
            if( login != null ) {
              role = login.getRole();
            }
          } else {
            EMSecurityContext sm =
              EMSecurityContext.getSecurityContext();
            DBMetaConnection login =
              (DBMetaConnection)(sm.getTargetConnection(target,type));
            if (login != null) {
              role = login.getRole();
            }
          }
          // The role must equal SYSASM ignoring case; util.isValidString guards the comparison
          // against a missing role.
          bResult =
            (util.isValidString(role)) && (role.compareToIgnoreCase("SYSASM") == 0);
        }
        
        // With no connection, or when the checks above pass, let the cached
        // ASM instance bean decide whether OFS is supported
        if( bResult || osmConn == null ) {
          // Reached with a passing check or with no connection; a cached instance bean then
          // decides, e.g. SYSASM on 11.2 still gives false if the bean reports no OFS support.
          // Without any bean the earlier result stands.
          OsmInstance osmInstance = getOsmInstanceBean(pageInfo);
          if ( osmInstance == null ){
              // Cluster targets find the instance bean under the cluster sitemap controller's
              // namespace, others under the single-instance sitemap controller's osmSitemapBean
              // key.
              if("osm_cluster".equals(type)) {
                  osmInstance = (OsmInstance) getCachedObject(pageInfo,
                          ClusterAsmSitemapController.class.getName(),ClusterAsmSitemapController.CLUSTERASM_INSTANCE_BEAN);
              } 
              else
              {
                  osmInstance = (OsmInstance) getCachedObject(pageInfo,
                                                              OsmSitemapController.class.getName(),
                                                              "osmSitemapBean");
              }
          }
          bResult = (osmInstance != null) ? osmInstance.getShowOfs() && osmInstance.isVersionSupportOfs() : bResult;
        }

        return bResult;
    }

    protected String handleApplyJobSubmit(PageInfo pageInfo)
            throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Form conversion errors are sorted into info or sqlError the same way as in
        // handleSubmitJob, and the page stays with its cached backURL restored.
        Hashtable errors = onSubmitForm(pageInfo);
        if ((errors != null) && !errors.isEmpty()) {
            request.setAttribute("errors", errors);
            String title = (String) errors.get("titleText");
            ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                      request);
            if ((title != null) &&
                title.equals(rb.getString("INFORMATION"))) {
                removeCachedObject(pageInfo, "sqlError");
                request.setAttribute("errors", null);
                request.setAttribute("info", errors);
            } else if ((title != null) &&
                       title.equals(rb.getString("SQL_ERROR"))) {
                setCachedObject(pageInfo,
                                "sqlError",
                                errors.get("mainText"));
            }
            String backURL =
                    (String) getCachedObject(pageInfo, "backURL");
            request.setAttribute("backURL", backURL);
            return request.getParameter("pageName");
        } else {
            // Schedule validation runs first; the job is submitted only when it finds no errors.
            errors = validateScheduleInformation(pageInfo);
            if (errors == null || errors.isEmpty()) {
                errors = onJobSubmit(pageInfo);
            }

            if ((errors != null) && !errors.isEmpty()) {
                request.setAttribute("errors", errors);
                String title = (String) errors.get("titleText");
                ResourceBundle rb =
                        NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                          request);
                if ((title != null) &&
                    title.equals(rb.getString("INFORMATION"))) {
                    removeCachedObject(pageInfo, "sqlError");
                    request.setAttribute("errors", null);
                    request.setAttribute("info", errors);
                } else if ((title != null) &&
                           title.equals(rb.getString("SQL_ERROR"))) {
                    setCachedObject(pageInfo,
                                    "sqlError",
                                    errors.get("mainText"));
                }
                String backURL =
                        (String) getCachedObject(pageInfo, "backURL");
                request.setAttribute("backURL", backURL);
                String otype = (String)request.getAttribute("otype");
                request.setAttribute("otype", otype);
                return request.getParameter("pageName");
            }
        }
        // Null on success means no page name; handleEvent then follows the forward registered by
        // onJobSubmit.
        return null;
    }

    public boolean getShowOsmHomePage(PageInfo pageInfo) {
        return !isAccessingThroughDB(pageInfo);
    }

    public boolean getShowOsmPerfPage(PageInfo pageInfo) {
        return !isAccessingThroughDB(pageInfo);
    }

    public boolean getShowOsmConfigPage(PageInfo pageInfo) {
        // The configuration page needs ASM access and the osm_instance type taken from the page
        // properties.
        return !isAccessingThroughDB(pageInfo) &&
               pageInfo.getProperties().get("type").equals("osm_instance");
    }

    public boolean getShowOsmUsersPage(PageInfo pageInfo) {
        return !isAccessingThroughDB(pageInfo) && isVersionGte11g(pageInfo);
    }

    /**
     * Database, pluggable database and cluster database types count as reaching ASM through a
     * database.
     */
    public boolean isAccessingThroughDB(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetType = request.getParameter("type");

        if ((targetType != null) &&
            (targetType.equals("oracle_database") ||
             targetType.equals("oracle_pdb") ||
             targetType.equals("rac_database"))) {
            return true;
        }
        return false;
    }

    protected boolean getShowACL(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        String target_os = null;

        // Reads category_prop_1 of the host target that runs the given target, found through the
        // target's host_name.
        String select_host_name_sql =
                "select h.category_prop_1 " +
                "from mgmt_targets h,mgmt_targets t " +
                "where t.target_name=? and t.target_type=? " +
                "and h.target_name=t.host_name and h.target_type='host'";

        String target = getASMTargetName(pageInfo);
        String targetType = request.getParameter("type");

        EMConnection repConn = null;
        ResultSet rset = null;
        PreparedStatement stmt = null;

        // A blank target name skips the query, leaving target_os null.
        if (target != null && target.trim().length() > 0) {
            try {
            	ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo
            			.getServletContext(),
            			ConnectionService.class.getName());
            	repConn = (EMConnection) connSrv.getConnection(request);
            	if (repConn != null) {
            		stmt = repConn.prepareStatement(select_host_name_sql);
            		stmt.setString(1, target);
            		stmt.setString(2, targetType);
            		rset = stmt.executeQuery();
            		if (rset != null && rset.next()) {
            			target_os = rset.getString(1);
            		}
            	}
            } catch (SQLException e) {
            	s_log.info(e);
            } finally {
                JDBCUtil.close( repConn, stmt, rset );
            }
        } 
        // Shown for 11.2 on non-Windows hosts, and for 12.1 on any host
        return !"Windows".equals(target_os) && isVersionGte11gTB(pageInfo) 
                || isAsmInstanceVersionGte12gR1(pageInfo);
    }

    protected String getASMTargetName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        String type = (String) pageInfo.getProperties().get("type");

        // Only oracle_database resolves to the serviced ASM name from cache or the osmTarget
        // parameter; every other type, rac_database included, uses the target parameter.
        if (type.equals("oracle_database")) {
            String asmTarget =
                    (String) getCachedObject(pageInfo,
                                             "",
                                             ASM_TARGET_NAME);

            if (asmTarget == null) {
                asmTarget = request.getParameter("osmTarget");
            }

            return asmTarget;
        } else {
            return request.getParameter("target");
        }
    }
    /***
     * Determines whether the current target is a Flex ASM target, using the
     * repository. Returns false if the check fails.
     * @param pageInfo
     * @return boolean
     */
    public static boolean isFlexASM(PageInfo pageInfo){
      // Static, so it works on the current target from OsmUtil without controller state; blank
      // names or any exception give false.
      boolean bResult=false;
      String  sTargetName = OsmUtil.getTargetName(pageInfo);
      String  sTargetType = OsmUtil.getTargetType(pageInfo);
      
      try {
        if (util.isValidString(sTargetName) && util.isValidString(sTargetType)) {
          bResult = ClusterAsmUtil.isFlexAsm(sTargetName, sTargetType,ClusterAsmUtil.getRepositoryConnection(pageInfo));
        }
      } catch (Exception e) {}
      
      return bResult;
    }
    
    /**
     * Counts ASM volumes in the REMOTE state on the ASM login connection; any count above zero
     * gives true, and any exception gives false.
     */
    public boolean isFlexAsmEnv(PageInfo pageInfo){
      boolean bResult=false;
      PreparedStatement stmt = null;
      ResultSet rs=null;
      
      try {
        EMConnection conn = getOSMConnection(pageInfo);
        
        stmt =
            conn.prepareStatement(" SELECT count(*) FROM V$ASM_VOLUME where STATE = 'REMOTE'");
        rs = stmt.executeQuery();
        if( rs.next() ) {
          bResult = rs.getInt(1) > 0;
        } 
      } catch (Exception e) {
      } finally {
        // Only the statement and result set are closed here.
        JDBCUtil.close( stmt, rs);
      }

      return bResult;
      
    }
    
    /*
     * Returns true for ASM 12.1 or later in a Flex ASM environment
     */
    public boolean isSrvctlFilesystemEnabled (PageInfo pageInfo){
        // The two Flex ASM checks run only when the version check passes, since && stops at a
        // false first operand.
        return isAsmInstanceVersionGte12gR1(pageInfo) && ( isFlexASM(pageInfo) || isFlexAsmEnv(pageInfo));
    }
    
    /*
     * For multi-instances ASM, get target instance name connection
     */
    public EMConnection getInstConnection( PageInfo pageInfo, String targetName ) throws Exception
    {
       // Connections are cached per session under osm_instance plus the instance name plus
       // emConnection, e.g. instance +ASM1 gives osm_instance+ASM1emConnection.
       String targetType = "osm_instance";

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        
        CacheManager cacheMgr =
                (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), CacheManager.class
                        .getName());

        EMConnection targetConn =
                (EMConnection) cacheMgr.getCachedObject(session,
                                                      targetType + targetName + "emConnection");
        if (targetConn == null) {

        	// On a cache miss, the current ASM login's user name, password and role are reused to
        	// build credentials for the chosen instance.
        	EMConnection loginConnection = getOSMConnection(pageInfo);
            String userName = loginConnection.getUserName();
            String password = loginConnection.getPassword();
            String role = getLoginRole(pageInfo);
            
        	EMCredential creds = null;
                try {
            		creds = ClusterAsmUtil.createASMCreds(targetType, userName, password,
            				role);  
                } catch (EMCredentialException e) {
            		// A credential failure is logged and creds stays null, which is still passed
            		// to getConnection.
            		s_log.error(e.getMessage(), e);
                }
            targetConn =
                    (EMConnection) DBConnectionUtil.getConnection(targetName,targetType, 
                        creds, EMSecurityContext.getConnection());
            // The new connection is cached in the session so later calls for the same instance
            // skip the login.
            cacheMgr.setCachedObject(session,
                                     targetType + targetName + "emConnection",
                                     targetConn);
        }
        return targetConn;        
    }
}
